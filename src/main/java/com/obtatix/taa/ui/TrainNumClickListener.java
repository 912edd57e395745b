/*
 * Replaces the main content area with a new TrainNumberFragment when tapped.
 */
package com.obtatix.taa.ui;

import android.view.View;

import com.obtatix.taa.R;

class TrainNumClickListener implements android.view.View.OnClickListener {

	final PersonalCenterFragment fragment;

	TrainNumClickListener(PersonalCenterFragment personalCenterFragment) {
		this.fragment = personalCenterFragment;
	}

	public void onClick(View v) {
		android.support.v4.app.FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		TrainNumberFragment numberFragment = new TrainNumberFragment();
		transaction.replace(R.id.main_fragment_content, numberFragment);
		// The replace is not added to the back stack, so pressing back does not undo this swap.
		transaction.commit();
	}

}
