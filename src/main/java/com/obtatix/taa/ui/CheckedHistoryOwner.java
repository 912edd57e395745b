package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.task.ExchangeTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换: lists the prizes of the backend's prize list with their scores; choosing one asks
 * the backend to exchange it for the logged-in user.
 */
public class CheckedHistoryOwner extends DialogFragment {
	Context context;
	/**
	 * A JSON array of {"prizeId","name","score"}, all strings.
	 */
	String prizeJson;
	int totalScore;
	List prizeList;
	private ListView listView;
	private TextView totalScoreText;

	private void loadPrizes() {
		// The list is rebuilt on every dialog creation, so it always mirrors prizeJson.
		prizeList = new ArrayList<Map<String, String>>();
		try {
			JSONArray prizes = new JSONArray(prizeJson);
			for (int index = 0; index < prizes.length(); index++) {
				JSONObject prize = prizes.getJSONObject(index);
				Map<String, String> prizeMap = new HashMap<String, String>();
				prizeMap.put("prizeId", prize.getString("prizeId"));
				prizeMap.put("prizeName", prize.getString("name"));
				// For example, a score of "50" is shown as "50积分".
				prizeMap.put("prizeScore", prize.getString("score") + "积分");
				prizeList.add(prizeMap);
			}
		} catch (JSONException e) {
			Log.e("CheckedHistoryOwner", e.toString());
		}
	}

	/**
	 * Exchanges the prize at the given list position for the user stored in the "login"
	 * preferences, then closes the list.
	 */
	void exchangePrize(int position) {
		String userTel = context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("userTel", "");
		// position indexes prizeList, which the adapter shows in the same order.
		String prizeId = ((Map<String, String>) prizeList.get(position)).get("prizeId");
		// ExchangeTask does not use its type argument.
		new ExchangeTask(context, 0).execute(userTel, prizeId);
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// context is the activity stored in onCreate, which runs before onCreateDialog.
		View prizeView = LayoutInflater.from(context).inflate(R.layout.fragment_prize, null);
		totalScoreText = (TextView) prizeView.findViewById(R.id.prize_total_score);
		totalScoreText.setText("当前可用积分：" + totalScore);
		listView = (ListView) prizeView.findViewById(R.id.prize_listview);
		loadPrizes();
		listView.setAdapter(new SimpleAdapter(context, prizeList, R.layout.fragment_prize_item,
				new String[] { "prizeName", "prizeScore" },
				new int[] { R.id.prize_name, R.id.prize_score }));
		listView.setOnItemClickListener(new PrizeItemClickListener(this));
		// The close button only closes the dialog, which the dialog does by itself.
		return new AlertDialog.Builder(context).setTitle("积分兑换").setView(prizeView)
				.setNegativeButton("关闭", new EmptyDialogClickListener(this)).create();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setCancelable(true);
		// This needs arguments set by the caller with "result" and "totalScore"; without them
		// getArguments returns null.
		context = getActivity();
		Bundle args = getArguments();
		prizeJson = args.getString("result");
		totalScore = args.getInt("totalScore");
		super.onCreate(savedInstanceState);
	}
}
