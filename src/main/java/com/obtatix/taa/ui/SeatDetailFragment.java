/*
 * Lays out one coach's seats as a list of rows, and opens a PassengerInfoFragment dialog for a
 * touched seat. The train, coach and seat type come from the check preferences. loadSeats turns
 * the stored seat records into one row map per seat number, and SeatDetailAdapter renders those
 * rows. SeatTouchListener sets seatNumber and then calls showSeatDialog. SeatRefreshHandler,
 * registered on the application when the view is created, reloads the rows when it gets a message.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据对应车厢类型进行展示座位信息
 */
@SuppressWarnings("unchecked")
public class SeatDetailFragment extends Fragment {
	SeatDetailAdapter seatAdapter;
	Context context;
	/**
	 * One map per seat row: seatNum holds the 1-based row number, and seatList holds the records
	 * whose seat number matches that row.
	 */
	List<Map<String, Object>> seatList;
	SeatDetailDao seatDao;
	int         checkTicketId;
	int         seatId;
	/**
	 * Set by loadSeats from seatType to 3, 4 or 5; onResume uses 3 and 4 to decide which seat
	 * column titles to hide.
	 */
	int         seatClass = 0;
	/**
	 * The length of one fade in milliseconds, read from a string resource in onCreate.
	 */
	long        flickerCycle = 0;
	String      trainNumber;
	String      selectedSeat = "";
	String      seatType;
	SharedPreferences prefs;
	PassengerInfoFragment seatDialog;
	public  FragmentManager fragmentManager;
	String coachNumber;
	String seatNumber;
	
	View.OnTouchListener seatTouchListener = new SeatTouchListener(this);

	/**
	 * Opens the passenger dialog for the seat in seatNumber, which the caller must set first. It
	 * looks up the latest seat id for the current check and seat, and passes the check id, train
	 * number, seat number and seat id as arguments. The status is kept in selectedSeat.
	 */
	void showSeatDialog(String status) {
		
			seatId = seatDao.findLatestSeatId(checkTicketId, seatNumber);
			selectedSeat = status;
			seatDialog = new PassengerInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("checkId", checkTicketId);
			bundle.putString("trainNumber", trainNumber);
			bundle.putString("seatNumber", seatNumber);
			bundle.putInt("seatId", seatId);
			seatDialog.setArguments(bundle);
			seatDialog.show(fragmentManager, "fragment_edit_name");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View detailView = inflater.inflate(R.layout.fragment_seat_detil, null);
		ListView lv_seat = (ListView) detailView.findViewById(R.id.lv_train_seat);
		// seatList must be filled before the adapter, which is built from this fragment, is
		// attached to the list.
		loadSeats();
		seatAdapter = new SeatDetailAdapter(this);
		lv_seat.setAdapter(seatAdapter);
		// Stored in a static field so that code elsewhere can post a message to refresh this list;
		// each new view replaces the previous handler.
		TaaApplication.refreshHandler = new SeatRefreshHandler(this);
		
		return detailView;

	}

	/**
	 * Rebuilds seatList from scratch on every call, so SeatRefreshHandler can call it again. It
	 * also rereads the check preferences, so a changed train, coach or type takes effect on
	 * refresh.
	 */
	public void loadSeats() {
		seatList = new ArrayList<Map<String, Object>>();
		checkTicketId = prefs.getInt("checkTicketId", 0);
		trainNumber = prefs.getString("myChoiceTrain", "");
		coachNumber = prefs.getString("myChoiceCoach", "");
		seatType = prefs.getString("myChoiceType", "");
		
		List<SeatDeatilVO> seatListVO = seatDao.findByCheckId(checkTicketId);
		List<SeatDeatilVO> seatChildList = new ArrayList<SeatDeatilVO>();
		// The row count and seatClass depend on the seat type: 二等座 and 软座 keep 20 rows, and an
		// unmatched type keeps 20 rows and leaves seatClass as it was (0 on the first load).
		int seatAmount = 20;
		if (seatType.equals("商务座")) {
			seatClass = 3;
			seatAmount = 14;
		} else if (seatType.equals("一等座")) {
			seatClass = 4;
			seatAmount = 18;
		} else if (seatType.equals("二等座") || seatType.equals("软座")) {
			seatClass = 5;
		} else if (seatType.equals("硬卧")) {
			seatClass = 3;
			seatAmount = 18;
		} else if (seatType.equals("硬座")) {
			seatClass = 5;
			seatAmount = 24;
		}
		for (int index = 0; index < seatAmount; index++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("seatNum", index + 1);
			seatChildList = new ArrayList<SeatDeatilVO>();
			for (int j = 0; j < seatListVO.size(); j++) {
				// Compares StringUtil.keepDigits of each record's seat number with the row number,
				// written with a leading zero for rows 1 to 9 and plainly from 10 on. Index 0
				// compares against "01", index 11 against "12". Every record is scanned once per
				// row.
				if (StringUtil.keepDigits(seatListVO.get(j).getSeatNumber()).equals((index < 9) ? ("0" + (index + 1)): (index + 1) + "")) {
					seatChildList.add(seatListVO.get(j));
				}
			}
			map.put("seatList", seatChildList);
			seatList.add(map);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		seatDao = new SeatDetailDao(context);
		prefs = context.getSharedPreferences("check", Context.MODE_PRIVATE);
		fragmentManager = getActivity().getSupportFragmentManager();
		// parseLong throws NumberFormatException if the resource text is not a whole number.
		flickerCycle = Long.parseLong(context.getResources().getString(R.string.seat_flicker_cycle));
	}

	// 闪动
	public void startFlicker(TextView seatStatus) {
		// Fades from opaque to transparent over flickerCycle, then back again; the reverse repeat
		// mode turns each pass around, so the text pulses.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(flickerCycle);// 设置动画持续时间

		alphaAnimation.setInterpolator(new LinearInterpolator());

		alphaAnimation.setRepeatCount(Animation.INFINITE);// 设置重复次数
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		seatStatus.startAnimation(alphaAnimation);
	}
	
	/**点击状态座位   颜色
	 * @param seatStatus
	 * @param view
	 */
	public void setSeatClickBackground(String seatStatus, View view) {
		// A status other than uncheck, arriving or checked leaves the background unchanged.
		if (seatStatus.equals("uncheck")) {
			view.setBackgroundResource(R.drawable.seat_empty_click);
		} else if (seatStatus.equals("arriving")) {
			view.setBackgroundResource(R.drawable.seat_arrival_click);
		} else if (seatStatus.equals("checked")) {
			view.setBackgroundResource(R.drawable.seat_checked_click);
		}
	}
	
	/**非点击状态座位   颜色
	 * @param seatStatus
	 * @param view
	 */
	public void setSeatBackground(String seatStatus, View view) {
		// Uses the same status keys as setSeatClickBackground, mapped to the resting drawables.
		if (seatStatus.equals("uncheck")) {
			view.setBackgroundResource(R.drawable.seat_empty_1);
		} else if (seatStatus.equals("arriving")) {
			view.setBackgroundResource(R.drawable.seat_arrival_1);
		} else if (seatStatus.equals("checked")) {
			view.setBackgroundResource(R.drawable.seat_checked_1);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		// Hides the B and D column titles for seatClass 3 and the B title for seatClass 4. The
		// titles are looked up in the activity, not in this fragment's view.
		switch (seatClass) {
		case 3:// 商务座,硬卧
			if (getActivity().findViewById(R.id.seat_title_B) != null
					&& getActivity().findViewById(R.id.seat_title_D) != null) {
				getActivity().findViewById(R.id.seat_title_B).setVisibility(View.GONE);
				getActivity().findViewById(R.id.seat_title_D).setVisibility(View.GONE);
			}
			getActivity().findViewById(R.id.seat_title_B).setVisibility(View.GONE);
			getActivity().findViewById(R.id.seat_title_D).setVisibility(View.GONE);
			break;
		case 4:// 一等座
			if (getActivity().findViewById(R.id.seat_title_B) != null) {
				getActivity().findViewById(R.id.seat_title_B).setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
