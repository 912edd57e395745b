/*
 * Lists check records found by status "false" in an expandable list, one group per record and one
 * child row per seat detail. onCreate stores the activity as context and calls loadData, which
 * fills groupData and childData from the two DAOs. onCreateView then binds a RecordAdapter that
 * reads those lists straight from this fragment's fields by index. When no records are found,
 * loadData shows a toast and replaces the main content with a TrainNumberFragment. The continue
 * and touch listeners are created once per fragment and shared by every group row, so their state,
 * and this fragment's transaction and fragmentManager, are shared too.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckedRecordFragment extends Fragment{
	
	/**
	 * Shared with ContinueClickListener, which reassigns it for its own fragment swap.
	 */
	android.support.v4.app.FragmentTransaction transaction;
	public android.support.v4.app.FragmentManager fragmentManager;
	/**
	 * One map per check record, read by key in RecordAdapter.getGroupView; index i here matches
	 * index i in childData.
	 */
	List<Map<String, Object>> groupData= new ArrayList();
	List<List<Map<String, Object>>> childData = new ArrayList();
	CheckTicketDao checkTicketDao;
	SeatDetailDao seatDetailDao;
	private RecordAdapter adapter;
	/**
	 * Created at field initialization, before onCreate, and attached to every group row by
	 * RecordAdapter.
	 */
	View.OnClickListener continueListener = new ContinueClickListener(this);
	View.OnTouchListener touchListener = new GroupTouchListener(this);
	Context context;
	
	private ExpandableListView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root.
		View root = inflater.inflate(R.layout.fragment_checked_record, null);
		listView= (ExpandableListView) root.findViewById(R.id.checked_listview);
		// context is set in onCreate, which runs before onCreateView, so the adapter receives the
		// activity.
		adapter = new RecordAdapter(this,context);
		listView.setAdapter(adapter);
		return root;
	}
		
	public void loadData(){
		checkTicketDao = new CheckTicketDao(context);
		seatDetailDao = new SeatDetailDao(context);
		List<CheckTicketVO> checkTicketList = checkTicketDao.findByStatus("false");
		// On an empty result the toast and navigation run, but the method still continues and
		// leaves both lists empty.
		if(checkTicketList.size() == 0){
			Toast.makeText(context, "没有查票记录", Toast.LENGTH_LONG).show();
			fragmentManager = this.getActivity().getSupportFragmentManager();
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.main_fragment_content, new TrainNumberFragment());
			transaction.addToBackStack("fragment");
			transaction.commit();
		}
		// Both lists are rebuilt on each load, so they stay matched by index.
		groupData= new ArrayList();
		childData = new ArrayList();
		String preDate = "";
		for(int i = 0; i < checkTicketList.size();i++){
			Map<String, Object> group = new HashMap<String, Object>();
			CheckTicketVO checkTicketVO = checkTicketList.get(i);
			String curDate = DateUtils.formatDate(checkTicketVO.getStartTime());
			// Only the first record of each run of equal dates gets the date header, and its total
			// sums the counts of every record with that date. For example, dates A, A, B with
			// counts 2, 3, 4 give headers A/5, blank, B/4.
			if(!preDate.equals(curDate)){
				group.put("checkedDate", DateUtils.formatDate(checkTicketVO.getStartTime()));
				int count =0;
				for(int j = 0; j < checkTicketList.size();j++){
					String  date = DateUtils.formatDate(checkTicketList.get(j).getStartTime());
					if(curDate.equals(date)){
						count = count+checkTicketList.get(j).getCount();
					}
				}
				group.put("totalCount", count);
			}else{
				// Empty strings tell the adapter to hide the date header for this row.
				group.put("checkedDate", "");
				group.put("totalCount", "");
			}
			group.put("isComplete", checkTicketVO.getIsComplete());
			group.put("isUpload", checkTicketVO.getIsUpload());
			group.put("trainNumber", checkTicketVO.getTrainNumber());
			group.put("coachNumber", checkTicketVO.getCoachNumber());
			group.put("checkId", checkTicketVO.getChecktId());
			group.put("checkedCoachType", checkTicketVO.getCoachType());
			group.put("ticketCount", checkTicketVO.getCount());
			groupData.add(group);
			
			
			List child = new ArrayList();
			List<SeatDeatilVO> list = seatDetailDao.findByCheckId(checkTicketVO.getChecktId());
			// Reset for each check, so seat comparison never crosses from one group into another.
			String preSeat ="";
			for(int z=0;z<list.size();z++){
				Map<String, Object> seatRow = new HashMap<String, Object>();
				SeatDeatilVO seatDeatilVO=list.get(z);
				
				String sex=seatDeatilVO.getSex();
				String age = seatDeatilVO.getAge();
				String peopleInfo="";
				int iconRes;
				// Any sex other than "woman" is shown as male, and any age other than "child" or
				// "old" is shown as middle-aged.
				if(sex.equals("woman")){
					if(age.equals("child")){
						peopleInfo="儿童 女";
						iconRes=R.drawable.ic_woman_child;
					}else if(age.equals("old")){
						peopleInfo="老年 女";
						iconRes=R.drawable.ic_woman_old;
					}else{
						peopleInfo="中年 女";
						iconRes=R.drawable.ic_woman_mid;
					}
				}else{
					if(age.equals("child")){
						peopleInfo="儿童 男";
						iconRes=R.drawable.ic_man_child;
					}else if(age.equals("old")){
						peopleInfo="老年 男";
						iconRes=R.drawable.ic_man_old;
					}else{
						peopleInfo="中年 男";
						iconRes=R.drawable.ic_man_mid;
					}
				}
				// Stored as an int drawable id; the adapter parses it back from its string form.
				seatRow.put("peopleimg", iconRes);
				seatRow.put("offstation", seatDeatilVO.getGetOffStation());
				seatRow.put("onstation", seatDeatilVO.getGetOnStation());
				seatRow.put("peopleinfo", peopleInfo);
				
				seatRow.put("seatnumber", seatDeatilVO.getSeatNumber());
				// When consecutive rows share a seat number, the later rows are marked oneSeat,
				// and the adapter draws them with a blank number and ic_no_img.
				if(preSeat.equals(seatDeatilVO.getSeatNumber())){
					seatRow.put("oneSeat", "true");
				}else{
					seatRow.put("oneSeat", "false");
				}
				preSeat = seatDeatilVO.getSeatNumber();
				child.add(seatRow);
			}
			childData.add(child);
			preDate = curDate;
		}	
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must be set before loadData, which uses it for both DAOs and the toast.
		context = this.getActivity();
		loadData();
		// Set after loadData; ContinueClickListener uses it to start its transaction.
		fragmentManager = this.getActivity().getSupportFragmentManager();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
