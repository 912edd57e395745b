package com.obtatix.taa.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The app's one-key share panel. The setters only record the share content; show opens Android's
 * share chooser with the title, the text and the link, and the image when its file exists.
 */
public class OnekeyShare {

	private boolean disableSSO;
	private int notificationIcon;
	private String notificationTitle;
	private String title;
	private String titleUrl;
	private String text;
	private String imagePath;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;

	public OnekeyShare() {
	}

	/**
	 * Recorded only; the system chooser has no single sign-on.
	 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	/**
	 * Recorded only; the system chooser posts no notification.
	 */
	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	/**
	 * 打开分享面板
	 */
	public void show(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// title serves both as the mail-style subject and as the chooser's heading.
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The link is added to the text unless the text already carries it.
		String shareText = text;
		// text and url must both be set before show, because contains and the concatenation need
		// non-null values.
		if (!shareText.contains(url)) {
			shareText = shareText + "\n" + url;
		}
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		// imagePath must be set before show; a path to a missing file makes the share plain text.
		File image = new File(imagePath);
		if (image.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		Intent chooser = Intent.createChooser(intent, title);
		// Starting an activity from a context that is not an activity needs a new task.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
