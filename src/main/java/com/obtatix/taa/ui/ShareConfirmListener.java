/*
 * Builds and opens the one-key share sheet. The link is the share_url resource followed by the
 * phone number converted by StringUtil.digitsToLetters, and the same link is used as the title
 * link, page link and site link and inside the text.
 */
package com.obtatix.taa.ui;

import android.content.DialogInterface;

import cn.sharesdk.framework.ShareSDK;

import com.obtatix.taa.R;
import com.obtatix.taa.sharesdk.onekeyshare.OnekeyShare;
import com.obtatix.taa.util.StringUtil;

class ShareConfirmListener implements android.content.DialogInterface.OnClickListener {

	final ShareClickListener parentListener;

	ShareConfirmListener(ShareClickListener shareClickListener) {
		this.parentListener = shareClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		String shareUrl = parentListener.fragment.context.getResources().getString(R.string.share_url) + StringUtil.digitsToLetters(parentListener.fragment.userTel);

		// The SDK is initialized with the context before the OnekeyShare is configured and shown.
		ShareSDK.initSDK(parentListener.fragment.context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setNotification(R.drawable.ic_launcher, parentListener.fragment.getString(R.string.app_name));
		oks.setTitle(parentListener.fragment.getString(R.string.share));
		oks.setTitleUrl(shareUrl);
		oks.setText("我正在使用乘务员助手查票，真的很方便，还赢取积分兑换话费，\n点击下载"+ shareUrl);
		oks.setImagePath("/sdcard/taa/share.jpg");
		oks.setUrl(shareUrl);
		oks.setComment("评论:");
		oks.setSite(parentListener.fragment.getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		// 启动分享GUI
		oks.show(parentListener.fragment.context);
	}

}
