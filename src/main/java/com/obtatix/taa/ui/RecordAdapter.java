/*
 * Binds CheckedRecordFragment's groupData and childData to its expandable list. Each group row
 * shows a check record with a per-date header, train, coach, type, id, ticket count and a continue
 * button; each child row shows a passenger's seat, stations and age-sex icon. It holds no data of
 * its own and reads the fragment's lists by position on every bind, so loadData must have filled
 * them before the list asks for rows. ContinueClickListener later reads the text views filled here
 * back from the row.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatix.taa.R;

class RecordAdapter extends BaseExpandableListAdapter {

	Context context;
	final CheckedRecordFragment fragment;

	public RecordAdapter(CheckedRecordFragment checkedRecordFragment, Context c) {
		this.fragment = checkedRecordFragment;
		context = c;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, as returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.row_check_detail_item,null);
		}
		TextView seatNum = (TextView) convertView.findViewById(R.id.seat_num_tv);    //座位号: 
		TextView seatOnStation = (TextView) convertView.findViewById(R.id.seat_on_station_tv);    // 上车站
		TextView seatOffStation = (TextView) convertView.findViewById(R.id.seat_off_station_tv);
		TextView peopleInfo = (TextView) convertView.findViewById(R.id.people_info_tv);
		ImageView peopleImg = (ImageView) convertView.findViewById(R.id.people_sex_imv);
		ImageView seatIng = (ImageView) convertView.findViewById(R.id.seat_num_img);
		// The seat number is set here and again below, where the oneSeat check can blank it.
		seatNum.setText(fragment.childData.get(groupPosition).get(childPosition).get("seatnumber").toString());
		seatOffStation.setText(fragment.childData.get(groupPosition).get(childPosition).get("offstation").toString());
		seatOnStation.setText(fragment.childData.get(groupPosition).get(childPosition).get("onstation").toString());
		peopleInfo.setText(fragment.childData.get(groupPosition).get(childPosition).get("peopleinfo").toString());
		// peopleimg is the drawable id stored by loadData; parsing its string form restores the
		// int.
		peopleImg.setImageResource(Integer.parseInt(fragment.childData.get(groupPosition).get(childPosition).get("peopleimg").toString()));
		// A "true" oneSeat means the same seat as the previous passenger in this check, so the
		// number is blanked and ic_no_img is shown.
		if(!"true".equals(fragment.childData.get(groupPosition).get(childPosition).get("oneSeat").toString())){
			seatIng.setImageResource(com.obtatix.taa.R.drawable.seat_empty);
			seatNum.setText(fragment.childData.get(groupPosition).get(childPosition).get("seatnumber").toString());
		}else{
			seatIng.setImageResource(com.obtatix.taa.R.drawable.ic_no_img);
			seatNum.setText("  ");
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Guards positions past the end of childData, so the list gets zero children rather than
		// an index error.
		if(groupPosition < fragment.childData.size()){
			return fragment.childData.get(groupPosition).size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return fragment.groupData.get(groupPosition).get("").toString(); 
	}

	@Override
	public int getGroupCount() {
		// The group count comes from groupData, which loadData builds in step with childData.
		return fragment.groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		// Reused views keep old state, so icon, background, visibility and texts are all set again
		// below.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_checked_item, null);
		}
		ImageView ing = (ImageView) convertView.findViewById(R.id.listview_open_ic);
		// Expanded rows get rgb(238, 224, 224) and the on icon; collapsed rows get rgb(243, 243,
		// 243) and the off icon.
		if(isExpanded){
			ing.setImageResource(R.drawable.train_num_on);
			convertView.setBackgroundColor(Color.rgb(238, 224, 224));
		} else{
			ing.setImageResource(R.drawable.train_num_off);
			convertView.setBackgroundColor(Color.rgb(243, 243, 243));
		}
		TextView checked_data = (TextView) convertView.findViewById(R.id.checked_date); //查票日期
		TextView total_count = (TextView) convertView.findViewById(R.id.total_count);	//总共查票
		View title = convertView.findViewById(R.id.checked_title);	//查票总计
		
		// totalCount is "" on every record except the first of each date, so the header shows once
		// per date; for example, a totalCount of 5 shows 总共查票5张.
		if("".equals(fragment.groupData.get(groupPosition).get("totalCount").toString())){
			title.setVisibility(View.GONE);
		}else{
			title.setVisibility(View.VISIBLE);
			checked_data.setText(fragment.groupData.get(groupPosition).get("checkedDate").toString());
			total_count.setText("总共查票"+fragment.groupData.get(groupPosition).get("totalCount").toString()+"张");
		}
		
		convertView.findViewById(R.id.checked_content);	//查票内容
		 
		TextView checked_id = (TextView) convertView.findViewById(R.id.checked_id);	//查票id
		Button continueButton = (Button) convertView.findViewById(R.id.continue_bt);	//继续查票
		
		// ContinueClickListener reads checked_id, checked_train_number, checked_coach_number and
		// checked_coach_type back from this row, so the numeric id and the 车厢 suffix must stay in
		// step with it.
		checked_id.setText(fragment.groupData.get(groupPosition).get("checkId").toString());
		TextView checked_coach_type = (TextView) convertView.findViewById(R.id.checked_coach_type);	//查票车厢
		checked_coach_type.setText(fragment.groupData.get(groupPosition).get("checkedCoachType").toString());
		TextView checked_train_number = (TextView) convertView.findViewById(R.id.checked_train_number);	//车次号
		checked_train_number.setText(fragment.groupData.get(groupPosition).get("trainNumber").toString());
		TextView checked_coach_number = (TextView) convertView.findViewById(R.id.checked_coach_number);	//车厢号
		checked_coach_number.setText(fragment.groupData.get(groupPosition).get("coachNumber").toString()+"车厢");
		TextView ticket_count = (TextView) convertView.findViewById(R.id.ticket_count);
		ticket_count.setText("已查"+fragment.groupData.get(groupPosition).get("ticketCount").toString()+"张");
		
		// Both listeners are single fragment-wide instances shared by all rows.
		continueButton.setOnClickListener(fragment.continueListener);
		convertView.setOnTouchListener(fragment.touchListener);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child's seat number as a string.
		return fragment.childData.get(groupPosition).get(childPosition).get("seatnumber").toString();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

}
