/*
 * Shows a dialog listing score records that the host activity's intent carries as a JSON string.
 * onCreate sets the style and context before the dialog exists. onCreateView inflates the layout,
 * binds the close button, parses the JSON into scoreList and attaches a SimpleAdapter over it.
 * onResume then widens the dialog to nearly the full screen width.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.obtatix.taa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreRecordFragment extends DialogFragment {
	Context context;
	String scoreJson;
	/**
	 * Holds one map per record, keyed socreDate, socreType and socre; the adapter maps these keys
	 * to the three row text views.
	 */
	List scoreList;
	private ListView listView;
	Button closeButton;
	
	private View.OnClickListener recordClickListener = new ScoreRecordClickListener(this);
	
	/**
	 * Parses the scoreList extra, which must be an array of objects with date, type and score
	 * fields. A record missing a field throws JSONException, which is logged and ends parsing; the
	 * records read before it are kept.
	 */
	private void loadScores() {
		Intent i = getActivity().getIntent();
		if (i != null) {
			scoreJson = i.getExtras().getString("scoreList");
			if (scoreJson != null) {
				JSONArray scores = null;
				try {
					scores = new JSONArray(scoreJson);
					// Created only after the array parses, so a string that is not a JSON array
					// leaves scoreList at its earlier value.
					scoreList = new ArrayList<Map<String, String>>();
					for (int index = 0; index < scores.length(); index++) {
						Map<String, String> socreMap = new HashMap<String, String>();
						JSONObject score = scores.getJSONObject(index);
						// These keys must match the from array given to the SimpleAdapter in
						// onCreateView.
						socreMap.put("socreDate", score.getString("date"));
						socreMap.put("socreType", score.getString("type"));
						socreMap.put("socre", score.getString("score"));
						scoreList.add(socreMap);
					}
				} catch (JSONException e) {
					Log.e("ScoreRecordFragment", e.toString());
				}
			}
		} else {
			Toast.makeText(context, "无法获取数据", Toast.LENGTH_LONG).show();
		}
	}

	private void bindListeners() {
		closeButton.setOnClickListener(recordClickListener);
	}
	
	private void bindViews(View rootView) {
		closeButton  = (Button) rootView.findViewById(R.id.scord_record_bt);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View score_view = inflater.inflate(R.layout.score_record_layout, container);
		listView = (ListView) score_view.findViewById(R.id.score_record_listview);
		bindViews(score_view);
		bindListeners();
		// Scores must load before the adapter is built, because the adapter receives scoreList
		// itself.
		loadScores();
		listView.setAdapter(new SimpleAdapter(context,
				scoreList, R.layout.row_score_record_item, new String[] {
						"socreDate", "socreType", "socre" }, new int[] {
						R.id.score_record_date, R.id.score_record_type,
						R.id.score_record_score }));
		return score_view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These calls come before super.onCreate; setStyle must be called before the dialog is
		// created.
		setCancelable(true);
		setStyle(STYLE_NO_TITLE, 0);
		context = getActivity();
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onResume() {	
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth = metrics.widthPixels;
	    LayoutParams layoutParams = getDialog().getWindow().getAttributes();
	    // The width is the screen width minus 30 pixels, e.g. 1050 on a screen 1080 pixels wide,
	    // and the height wraps the content.
	    layoutParams.width = screenWidth-30;
	    layoutParams.height = LayoutParams.WRAP_CONTENT;
	    getDialog().getWindow().setAttributes(layoutParams);
	    super.onResume();
	}
}
