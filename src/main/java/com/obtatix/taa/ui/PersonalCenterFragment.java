/*
 * Builds the personal center screen. It reads the logged-in phone number from the "login"
 * preferences, inflates the layout, finds its views and attaches one click listener object per
 * action. Each listener holds this fragment and reaches back into its context, userTel and
 * saveShareImage when clicked. onCreate must run before onCreateView, which reads the context
 * stored there, and initViews must run before bindListeners, which uses the views that initViews
 * finds.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatix.taa.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalCenterFragment extends Fragment {
	TextView telText;
	TextView changePwdText;
	TextView aboutText;
	TextView scoreText;
	TextView trainNumText;
	TextView settingText;
	private Button quitButton;
	
	private Button shareButton;
	
	public ImageView seatIcon;
	public ImageView historyIcon;
	public ImageView moreIcon;
	public TextView seatText;
	public TextView historyText;
	public TextView moreText;
	
	/**
	 * Phone number shown on screen and passed to the score query and the share link; it is empty
	 * when none was saved.
	 */
	String userTel;
	
	private View rootView;
	/**
	 * Host activity captured in onCreate; the listeners use it to start activities and build
	 * dialogs.
	 */
	Context context;
	
	
	
	/**
	 * Each listener is built with this fragment and reads its fields only when clicked, so the
	 * views and context need not exist yet.
	 */
	private View.OnClickListener quitListener = new QuitClickListener(this);
	private View.OnClickListener changePwdListener = new ChangePwdClickListener(this);
	private View.OnClickListener aboutListener = new AboutClickListener(this);
	private View.OnClickListener scoreListener = new ScoreClickListener(this);
	private View.OnClickListener settingListener = new SettingClickListener(this);
	private View.OnClickListener trainNumListener = new TrainNumClickListener(this);
	private View.OnClickListener shareListener = new ShareClickListener(this);
	
	// Creates the view of the fragment
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Uses the context set in onCreate, which the fragment lifecycle calls before
		// onCreateView.
		SharedPreferences sp = this.context.getSharedPreferences("login", Context.MODE_PRIVATE);
		userTel = sp.getString("userTel", "");
		
		// Inflated with no parent, so the layout's root parameters are not resolved against the
		// container.
		rootView = inflater.inflate(R.layout.fragment_personal_center, null);
		initViews();
		bindListeners();
		telText.setText(userTel);
		return rootView;
	}

	public void initViews() {
		
		telText= (TextView) rootView.findViewById(R.id.persion_tel);
	
		quitButton = (Button)rootView.findViewById(R.id.quit_system);
		shareButton = (Button)rootView.findViewById(R.id.train_share);
		changePwdText = (TextView)rootView.findViewById(R.id.change_pwdTV);
		aboutText = (TextView)rootView.findViewById(R.id.about_Tv);
		scoreText = (TextView) rootView.findViewById(R.id.socre_Tv);
		trainNumText = (TextView)rootView.findViewById(R.id.personal_trainnum_Tv);
		settingText = (TextView)rootView.findViewById(R.id.personal_settingTv);
		
		// These six views come from the host activity's layout, not from rootView, so the activity
		// must already have its content set.
		seatText = (TextView) this.getActivity().findViewById(R.id.bt_train_seat_text);
		historyText = (TextView) this.getActivity().findViewById(R.id.bt_train_history_text);
	    moreText = (TextView) getActivity().findViewById(R.id.bt_more_text);
		
	    seatIcon = (ImageView) this.getActivity().findViewById(R.id.bt_train_seat_img);
	    historyIcon = (ImageView) this.getActivity().findViewById(R.id.bt_train_history_img);
	    moreIcon = (ImageView) getActivity().findViewById(R.id.bt_more_img);
	
	}

	// Creation of the fragment; keeps the hosting activity as context
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	public void bindListeners() {
		
	    this.quitButton.setOnClickListener(quitListener);
		this.changePwdText.setOnClickListener(changePwdListener);
		this.aboutText.setOnClickListener(aboutListener);
	    this.scoreText.setOnClickListener(scoreListener);
	    this.trainNumText.setOnClickListener(trainNumListener);
	    this.settingText.setOnClickListener(settingListener);
	    this.shareButton.setOnClickListener(shareListener);
	    
	}

	// Writes the "share" drawable to taa/share.jpg on the external storage
	final void saveShareImage() {
		// Compares with the value of Environment.MEDIA_MOUNTED; when storage is not mounted
		// nothing is written and no error is shown.
		if (Environment.getExternalStorageState().equals("mounted")) {
			int identifier = getResources().getIdentifier("share", "drawable", "com.obtatix.taa");
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), identifier);
			File sdCardDir = Environment.getExternalStorageDirectory();
			FileOutputStream stream = null;
			try {
				// Creates the taa directory if it is missing; the boolean result is not checked.
				new File(sdCardDir.getCanonicalPath(), "/taa/").mkdirs();
				String path = sdCardDir.getCanonicalPath() + "/taa/" + "share" + ".jpg";
				// Opened to overwrite, so repeated shares replace the image rather than add to it.
				stream = new FileOutputStream(path, false);
				// Quality 100 is the highest JPEG setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			} catch (Exception e) {
				// Failures are only printed, so the caller gets no signal and the share flow goes
				// on.
				e.printStackTrace();
			} finally {
				try {
					// The stream stays null if opening failed, so only a stream that was opened is
					// flushed and closed.
					if (stream != null) {
						stream.flush();
						stream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
