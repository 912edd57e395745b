/*
 * Ends the quit flow by finishing the host activity, which it reaches through the parent
 * listener's fragment.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

class QuitConfirmListener implements DialogInterface.OnClickListener {

	final QuitClickListener parentListener;

	QuitConfirmListener(QuitClickListener quitClickListener) {
		this.parentListener = quitClickListener;

	}

	public void onClick(DialogInterface dialog, int which) {

		parentListener.fragment.getActivity().finish();
	}

}
