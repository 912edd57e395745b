/*
 * Binds a CheckedHistoryFragment's historyRows and seatGroups to an expandable list. Each group
 * row shows one check record with its date header, train, coach, counts and either an upload or a
 * delete button; each child row shows one seat detail. Data is read from the fragment's lists by
 * position on every bind, so index i in historyRows must correspond to index i in seatGroups.
 * Button and row listeners come from the fragment, so click and touch handling lives there.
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

class HistoryAdapter extends BaseExpandableListAdapter {

	Context context;
	final CheckedHistoryFragment fragment;

	public HistoryAdapter(CheckedHistoryFragment checkedHistoryFragment,Context c) {
		this.fragment = checkedHistoryFragment;
		context = c;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, as returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		// Views are reused, so the fields below are set again on every bind.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.row_check_detail_item,null);
		}
		TextView historyseatnum = (TextView) convertView.findViewById(R.id.seat_num_tv);    //座位号: 
		TextView historyonstation = (TextView) convertView.findViewById(R.id.seat_on_station_tv);    // 上车站
		ImageView historyseatimg = (ImageView) convertView.findViewById(R.id.seat_num_img);
		TextView historyoffstation = (TextView) convertView.findViewById(R.id.seat_off_station_tv);
		TextView historypeopleinfor = (TextView) convertView.findViewById(R.id.people_info_tv);
		ImageView historypeopleimg = (ImageView) convertView.findViewById(R.id.people_sex_imv);
		// A "true" oneSeat marks a repeat of the previous row's seat and is drawn with ic_no_img
		// and a blank number; any other value shows the seat number with seat_empty.
		if(!"true".equals(fragment.seatGroups.get(groupPosition).get(childPosition).get("oneSeat").toString())){
			historyseatimg.setImageResource(com.obtatix.taa.R.drawable.seat_empty);
			historyseatnum.setText(fragment.seatGroups.get(groupPosition).get(childPosition).get("seatnumber").toString());
		}else{
			historyseatimg.setImageResource(com.obtatix.taa.R.drawable.ic_no_img);
			historyseatnum.setText("  ");
		}
		historyoffstation.setText(fragment.seatGroups.get(groupPosition).get(childPosition).get("offstation").toString());
		historyonstation.setText(fragment.seatGroups.get(groupPosition).get(childPosition).get("onstation").toString());
		historypeopleinfor.setText(fragment.seatGroups.get(groupPosition).get(childPosition).get("peopleinfo").toString());
		// peopleimg holds a drawable id; parsing its string form restores the int, and a
		// non-numeric value throws.
		historypeopleimg.setImageResource(Integer.parseInt(fragment.seatGroups.get(groupPosition).get(childPosition).get("peopleimg").toString()));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Positions past the end of seatGroups give zero children instead of an index error.
		if(groupPosition < fragment.seatGroups.size()){
			return fragment.seatGroups.get(groupPosition).size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return fragment.historyRows.get(groupPosition).get("").toString(); 
	}

	@Override
	public int getGroupCount() {
		// The group count comes from historyRows alone.
		return fragment.historyRows.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		// Reused views keep old state, so each branch below sets visibility, background and text
		// again.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_checked_history_item, null);
		}
		ImageView ing = (ImageView) convertView.findViewById(R.id.listview_close_ic);
		// Expanded rows get rgb(238, 224, 224) and the on icon; collapsed rows get rgb(243, 243,
		// 243) and the off icon.
		if(isExpanded){
			ing.setBackgroundResource(R.drawable.train_num_on);
			convertView.setBackgroundColor(Color.rgb(238, 224, 224));
		} else{
			ing.setBackgroundResource(R.drawable.train_num_off);
			convertView.setBackgroundColor(Color.rgb(243, 243, 243));
		}
		TextView checked_data = (TextView) convertView.findViewById(R.id.history_checked_date); //查票日期
		TextView total_count = (TextView) convertView.findViewById(R.id.history_total_count);	//总共查票
		View title = convertView.findViewById(R.id.history_checked_title);	//查票总计
		
		// An empty totalCount marks a record that is not first for its date, so the date header is
		// hidden; in that branch the date and total texts are left unchanged.
		if("".equals(fragment.historyRows.get(groupPosition).get("totalCount").toString())){
			title.setVisibility(View.GONE);
		}else{
			title.setVisibility(View.VISIBLE);
			checked_data.setText(fragment.historyRows.get(groupPosition).get("checkedDate").toString());
			// For example, a totalCount of 5 shows 总共查票5张.
			total_count.setText("总共查票"+fragment.historyRows.get(groupPosition).get("totalCount").toString()+"张");
		}
		
		View content = convertView.findViewById(R.id.history_checked_content);	//查票内容
		// A record whose isComplete reads "false" gets a translucent red content background with
		// alpha 85.
		if(((fragment.historyRows.get(groupPosition).get("isComplete")).toString()).equals("false")){
			content.setBackgroundColor(Color.argb(85, 255, 0, 0));
		}else{
			content.setBackgroundColor(Color.argb(85, 243, 255, 255));
		}
		 
		TextView check_id = (TextView) convertView.findViewById(R.id.history_checked_id);	//查票id
		check_id.setText(fragment.historyRows.get(groupPosition).get("checkId").toString());
		TextView checked_coach_type = (TextView) convertView.findViewById(R.id.history_coach_type);	//查票车厢
		checked_coach_type.setText(fragment.historyRows.get(groupPosition).get("checkedCoachType").toString());
		TextView checked_train_number = (TextView) convertView.findViewById(R.id.history_train_number);	//车次号
		checked_train_number.setText(fragment.historyRows.get(groupPosition).get("trainNumber").toString());
		TextView checked_coach_number = (TextView) convertView.findViewById(R.id.history_coach_number);	//车厢号
		checked_coach_number.setText(fragment.historyRows.get(groupPosition).get("coachNumber").toString()+"车厢");
		TextView ticket_count = (TextView) convertView.findViewById(R.id.history_ticket_count);
		ticket_count.setText("已查"+fragment.historyRows.get(groupPosition).get("ticketCount").toString()+"张");

		Button upload = (Button) convertView.findViewById(R.id.history_upload); //上传
		Button delete = (Button) convertView.findViewById(R.id.history_delete); //删除
		// Only upload is shown for a record not yet uploaded with at least one ticket. Only delete
		// is shown when the record is already uploaded, or not uploaded with zero tickets; for
		// example, isUpload "false" with ticketCount 0 shows delete.
		if("false".equals(fragment.historyRows.get(groupPosition).get("isUpload").toString())){
			// ticketCount must parse as an int here.
			if(Integer.parseInt(fragment.historyRows.get(groupPosition).get("ticketCount").toString())>0){
				delete.setVisibility(View.GONE);
				upload.setVisibility(View.VISIBLE);
				upload.setOnClickListener(fragment.uploadClickListener);
			}else{
				delete.setVisibility(View.VISIBLE);
				upload.setVisibility(View.GONE);
				delete.setOnClickListener(fragment.deleteClickListener);
			}
		}else{
			delete.setVisibility(View.VISIBLE);
			upload.setVisibility(View.GONE);
			delete.setOnClickListener(fragment.deleteClickListener);
		}
		
		convertView.setOnTouchListener(fragment.touchListener);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the seat number string, the same value getChildView shows.
		return fragment.seatGroups.get(groupPosition).get(childPosition).get("seatnumber").toString();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

}
