/*
 * Reads every ticket whose status is "true" and turns each one into a group row plus a list of
 * seat child rows for the history ExpandableListView. onCreate stores the context and the shared
 * static fragmentManager, then calls loadHistory, so the lists are filled before onCreateView
 * builds the HistoryAdapter with this fragment. While loadHistory builds the rows, it also packs
 * each ticket that is not uploaded into a CheckedRecord in checkedRecords. When more than ten such
 * tickets exist, it shows a prompt. showFragment swaps in a fresh instance, whose own onCreate
 * reloads everything.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.CheckedRecord;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.database.StationDao;
import com.obtatix.taa.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckedHistoryFragment extends Fragment {
	
	
	/**
	 * One group map per checked ticket, in query order. loadHistory assigns a new list on each
	 * call rather than clearing this one.
	 */
	List<Map<String, Object>> historyRows = new ArrayList(); 
	/**
	 * Child lists, one per ticket and in the same order as historyRows; loadHistory rebuilds this
	 * list on each call too.
	 */
	List<List<Map<String, Object>>> seatGroups = new ArrayList(); 
	
	private ExpandableListView listView;  
	private HistoryAdapter adapter;
	Context context;
	
	CheckTicketDao ticketDao;
	SeatDetailDao seatDao;
	StationDao stationDao;
	
	/**
	 * CheckedRecord objects for the tickets whose isUpload is "false", rebuilt by each loadHistory
	 * call.
	 */
	List checkedRecords;
	/**
	 * Each listener is created with the instance and holds a reference to this fragment.
	 */
	View.OnClickListener uploadClickListener=new UploadRecordClickListener(this);
	View.OnClickListener deleteClickListener=new HistoryDeleteClickListener(this);
	View.OnTouchListener touchListener=new HistoryTouchListener(this);
	
	/**
	 * Static, so it is shared by every instance; showFragment relies on it being set by an earlier
	 * onCreate(Bundle) call.
	 */
	private static FragmentManager fragmentManager;  
	/**
	 * Static and overwritten on every showFragment call.
	 */
	private static FragmentTransaction transaction; 
	
	public static void showFragment(){
		// The new instance goes through onCreate, which reassigns fragmentManager and runs
		// loadHistory again.
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.main_fragment_content, new CheckedHistoryFragment());
		transaction.commit();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout's root view gets no layout parameters from the container.
		View view=inflater.inflate(R.layout.fragment_checked_history, null);
		listView=(ExpandableListView) view.findViewById(R.id.history_checked_listview);
		
		// context is already set here, because onCreate runs before onCreateView.
		adapter=new HistoryAdapter(this,context);
		listView.setAdapter(adapter);

		return view;
	}
	
	@SuppressWarnings("unchecked")
	public void loadHistory(){
		// The prompt fires only when the count is strictly greater, so 11 or more tickets that are
		// not uploaded.
		int historyUploadRemind=10;
		ticketDao=new CheckTicketDao(context);
		seatDao=new SeatDetailDao(context);
		stationDao=new StationDao(context);
		
		// The query order matters: a date header goes only on a ticket whose date differs from the
		// ticket just before it.
		List<CheckTicketVO> checkedTickets=ticketDao.findByStatus("true");
		historyRows = new ArrayList();
		seatGroups = new ArrayList();
		checkedRecords=new ArrayList();
		
		String currentDate="",dateBefore="";
		int ticketCount=0;
		int unuploadCount=0;
		
		for (int i = 0; i < checkedTickets.size(); i++) {
			CheckTicketVO ticket = checkedTickets.get(i);
			
			Map historyRow = new HashMap();
			currentDate=DateUtils.formatDate(ticket.getStartTime());
			// The inner loop scans the whole list, so totalCount sums the counts of every ticket
			// with that date, even ones that are not adjacent. Example: dates A (count 2), A (3),
			// B (1) give rows with totals 5, blank and 1.
			if(!dateBefore.equals(currentDate)){
				historyRow.put("checkedDate",DateUtils.formatDate(ticket.getStartTime()));
				ticketCount=0;
				for(int j=0;j<checkedTickets.size();j++){
					if(currentDate.equals(DateUtils.formatDate(checkedTickets.get(j).getStartTime()))){
						ticketCount+=checkedTickets.get(j).getCount();
					}
				}
				historyRow.put("totalCount", ticketCount);
			}else{
				// Blank strings mark a row that continues the same date. Header rows store an
				// Integer under totalCount, and these rows store a String.
				historyRow.put("checkedDate","");
				historyRow.put("totalCount", "");
			}
			
			//收集未上报的记录，用于提醒用户统一上传
			if(ticket.getIsUpload().equals("false")){
				unuploadCount++;
				
				CheckedRecord checkedRecord = new CheckedRecord();
				checkedRecord.setTrainNumber(ticket.getTrainNumber());
				checkedRecord.setCoachNumber(ticket.getCoachNumber());
				checkedRecord.setStartTime(ticket.getStartTime());
				checkedRecord.setEndTime(ticket.getEndTime());
				checkedRecord.setIsValid(ticket.getIsValid());
			    // Read once per ticket that is not uploaded, defaulting to "" when the "login"
			    // preferences have no userTel.
			    String userTel=context.getSharedPreferences("login", 
			    		Context.MODE_PRIVATE).getString("userTel","");
			    checkedRecord.setUserTel(userTel);
				
			    checkedRecord.setCheckedRecordlist(
			    		new SeatDetailDao(context).findRecordsByCheckId(ticket.getCheckId()));
			    
			    checkedRecord.setCheckid(ticket.getCheckId());
			    
				checkedRecords.add(checkedRecord);
			}

			historyRow.put("isComplete", ticket.getIsComplete());
			historyRow.put("isUpload", ticket.getIsUpload());
			historyRow.put("trainNumber", ticket.getTrainNumber());
			historyRow.put("coachNumber", ticket.getCoachNumber());
			// Stores getChecktId, the same value used for the seat query below, which ties this
			// group row to its child list.
			historyRow.put("checkId", ticket.getChecktId());
			historyRow.put("checkedCoachType", ticket.getCoachType());
			historyRow.put("ticketCount", ticket.getCount());
			historyRows.add(historyRow);

			
			List seatRows = new ArrayList();
			// Holds the previous seat's number so adjacent records with the same seat can be
			// flagged.
			String seatNumber="";
			
			List<SeatDeatilVO> seats = seatDao.findByCheckId(ticket.getChecktId());
			
			for (int j = 0; j < seats.size(); j++) {
				Map seatRow = new HashMap();
				SeatDeatilVO seat=seats.get(j);
				int peopleImg;
				String peopleinfo,age;
				
				age=seat.getAge();
				// Any sex other than "woman" gets the man icons, and any age other than "child" or
				// "old" falls to the middle-age icons.
				if (seat.getSex().equals("woman")) {
					if(age.equals("child")){
						peopleinfo="儿童 女";
						peopleImg=R.drawable.ic_woman_child;
					}else if(age.equals("old")){
						peopleinfo="老年 女";
						peopleImg=R.drawable.ic_woman_old;
					}else{
						peopleinfo="中年 女";
						peopleImg=R.drawable.ic_woman_mid;
					}
				} else {
					if(age.equals("child")){
						peopleinfo="儿童 男";
						peopleImg=R.drawable.ic_man_child;
					}else if(age.equals("old")){
						peopleinfo="老年 男";
						peopleImg=R.drawable.ic_man_old;
					}else{
						peopleinfo="中年 男";
						peopleImg=R.drawable.ic_man_mid;
					}
				}
				
				seatRow.put("peopleimg", peopleImg);
				seatRow.put("offstation", seat.getGetOffStation());
				seatRow.put("onstation", seat.getGetOnStation());
				seatRow.put("peopleinfo", peopleinfo);
				seatRow.put("seatnumber", seat.getSeatNumber());
				// Only immediately repeated numbers count. Example: seats 3A, 3A, 4B give oneSeat
				// false, true, false, so this relies on the DAO's ordering.
				if(seatNumber.equals(seat.getSeatNumber())){
					seatRow.put("oneSeat", "true");
				}else{
					seatRow.put("oneSeat", "false");
				}
				
				seatRows.add(seatRow);
				
				seatNumber=seat.getSeatNumber();
			}
			// Added even when empty, which keeps seatGroups index-aligned with historyRows.
			seatGroups.add(seatRows);
			dateBefore=currentDate;
		}
		
		//未上报的记录超过10条时提醒用户统一上传，避免数据丢失
		if(unuploadCount>historyUploadRemind){
			// Built on the activity context from inside onCreate. The buttons hand this fragment
			// to QueryConfirmListener2 and DialogCancelListener.
			new AlertDialog.Builder(context)
			.setTitle("提示")
			.setMessage("发现未上传的记录大于十五条，是否统一上传，避免数据丢失？")
			.setIcon(R.drawable.question)
			.setPositiveButton(
					"确定",
					new QueryConfirmListener2(this)).setNegativeButton(
					"取消",
					new DialogCancelListener(this)).create().show();			
		}
	}
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // 获取当前的Context  
        this.context = getActivity();  
        // 获取当前FragmentActivity的FragmentManager  
        fragmentManager = getActivity().getSupportFragmentManager();  
        
        // Runs before onCreateView, so the adapter created there sees filled lists.
        loadHistory();
    }  

	/**
	 * This and the following lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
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
