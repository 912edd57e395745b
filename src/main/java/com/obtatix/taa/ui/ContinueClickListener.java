/*
 * Handles the continue button on a RecordAdapter group row. It reads the check's train, coach, id
 * and coach type back from the row's text views and saves them with an ischecking flag in the
 * "check" preferences. It then swaps a SeatDetailFragment into the seat content area and shows a
 * train-coach label in the activity.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.obtatix.taa.R;

class ContinueClickListener implements View.OnClickListener {

	final CheckedRecordFragment fragment;

	ContinueClickListener(CheckedRecordFragment checkedRecordFragment) {
		this.fragment = checkedRecordFragment;
	}

	@Override
	public void onClick(View view) {
		// The button's parent must be the row that holds the checked_* text views filled by
		// RecordAdapter.
		View row = (View) view.getParent();
		TextView trainNumber = (TextView) row.findViewById(R.id.checked_train_number);
		String trainNumberString = trainNumber.getText().toString();
		TextView coachNumber = (TextView) row.findViewById(R.id.checked_coach_number);
		// Strips the suffix the adapter appended; for example, "5车厢" becomes "5".
		String coachNumberString = coachNumber.getText().toString().replace("车厢", "");
		TextView checkId = (TextView) row.findViewById(R.id.checked_id);
		String checkIdString = checkId.getText().toString();
		TextView coachType = (TextView) row.findViewById(R.id.checked_coach_type);
		String coachTypeString = coachType.getText().toString();
		
		// 查票状态改成true
		SharedPreferences sp = fragment.context.getSharedPreferences("check", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean("ischecking", true);
		et.putString("myChoiceTrain", trainNumberString);
		et.putString("myChoiceCoach", coachNumberString);
		// The checked_id text must be a decimal int, or parseInt throws.
		et.putInt("checkTicketId", Integer.parseInt(checkIdString));
		et.putString("myChoiceType", coachTypeString);
		// commit writes synchronously, so the values are stored before the fragment swap below.
		et.commit();

		SeatDetailFragment detailFragment = new SeatDetailFragment();
		fragment.transaction = fragment.fragmentManager.beginTransaction();
		fragment.transaction.replace(R.id.seat_fragment_content, detailFragment);
		fragment.transaction.addToBackStack("fragment");
		fragment.transaction.commit();
		
		// The activity must contain seat_coachNumber; the label is rebuilt with the suffix, for
		// example "5车厢".
		TextView showCoach_Number = (TextView)fragment.getActivity().findViewById(R.id.seat_coachNumber);		
		showCoach_Number.setVisibility(View.VISIBLE);
		showCoach_Number.setText(trainNumberString+"-"+coachNumberString+"车厢");
	}
}
