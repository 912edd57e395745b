/*
 * Handles the share button: it saves the share image first, then shows an information dialog whose
 * only button starts the sharing through ShareConfirmListener.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obtatix.taa.R;

class ShareClickListener implements android.view.View.OnClickListener {

	final PersonalCenterFragment fragment;

	ShareClickListener(PersonalCenterFragment personalCenterFragment) {
		this.fragment = personalCenterFragment;
	}

	public void onClick(View v) {
		// Runs before the dialog so the picture is already written when sharing starts.
		this.fragment.saveShareImage();

		new AlertDialog.Builder(this.fragment.context)
				.setTitle("提示")
				.setMessage(
						"亲爱的用户，\n      如果你的分享被其他人点击并下载安装包，将会给你添加50积分（积分可以用来兑换话费），每个用户最多可以获取的分享积分为10000分，被同一台电脑或手机多次下载只会加分一次。")
				.setIcon(R.drawable.question)
				.setPositiveButton("确定", new ShareConfirmListener(this))
				.create().show();
	}

}
