/*
 * Dialog for entering one passenger on a seat: the boarding and alighting stations come from two
 * wheels, and sex and age come from icon buttons. onCreate calls loadArguments to read the seat
 * arguments and station names before super.onCreate. onCreateView then fills the wheels, selects
 * the boarding index and calls refreshOffStations to limit the alighting choices. The package's
 * listener classes write sex and age into this fragment and call the update methods.
 * SaveClickListener checks the inputs and then calls saveSeat, notifyRefresh and dismiss in that
 * order.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.TaaApplication;
import com.obtatix.taa.bean.LngLatTime;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.database.SeatDetailDao;
import com.obtatix.taa.database.StationDao;
import com.obtatix.taa.database.TrainsNumberDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 座位信息录入Fragment
 * 
 */
public class PassengerInfoFragment extends DialogFragment implements OnWheelChangedListener {

	/**
	 * Package-private so the listener classes can read and write them. loadArguments resets age
	 * and sex to "", and SaveClickListener treats that as no choice made.
	 */
	String seatNumber, age, sex, getOnStation, getOffStation;
	private String trainNumber;
	int checkId;
	private int seatId;
	/**
	 * Index in stationNames of the first unpassed city, or 0 when none matches. It is the lowest
	 * start index the alighting wheel offers.
	 */
	private int getOnIndex;
	Context context;

	FragmentManager fragmentManager;
	
	List stationNameList;
	
	SeatDeatilVO seatDetail;
	
	/**
	 * stationNames holds every station in the list's order. offStationNames is the tail of it
	 * shown on the alighting wheel, and onChanged indexes into it.
	 */
	private String[] stationNames, offStationNames;

	private WheelView getOnWheel, getOffWheel;
	private TextView seatNumberView;
	private Button manButton, womanButton, childButton, midButton, oldButton,
			saveButton, returnButton;
	/**
	 * Coordinates and arrival time of the chosen alighting station, looked up in saveSeat.
	 */
	LngLatTime offStationInfo;

	private ArrayWheelAdapter getOnAdapter, getOffAdapter;

	TrainsNumberDao routeDao;
	StationDao stationDao;
	SeatDetailDao seatDao;

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		super.show(fragmentManager, tag);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Must run after bindViews, which assigns these buttons. The return button is wired in
	 * bindViews instead.
	 */
	private void bindClickListeners() {
		manButton.setOnClickListener(manListener);
		womanButton.setOnClickListener(womanListener);
		childButton.setOnClickListener(childListener);
		midButton.setOnClickListener(midListener);
		oldButton.setOnClickListener(oldListener);
		saveButton.setOnClickListener(saveListener);
	}
	
	//乘客信息录入点击事件监听器
	private View.OnClickListener manListener=new ManButtonListener(this);
	
	private View.OnClickListener womanListener=new WomanButtonListener(this);
	
	private View.OnClickListener childListener=new ChildButtonListener(this);
	
	private View.OnClickListener midListener=new MidButtonListener(this);
	
	private View.OnClickListener oldListener=new OldButtonListener(this);
	
	
	private View.OnClickListener saveListener=new SaveClickListener(this);
	//乘客信息录入点击事件监听器---结束----------------------------------------

	//根据所选上车站更新下车站滚轮中的可选站点
	private void refreshOffStations() {
		// getOnStation always follows the wheel, even when the alighting list starts later at
		// getOnIndex.
		int stationIndex = getOnWheel.getCurrentItem();
		getOnStation = stationNames[stationIndex];

		// The tail starts at the later of the two indices. Example: with 6 stations and getOnIndex
		// 2, boarding index 0 offers stations[2..5], and boarding index 4 offers stations[4..5].
		if(getOnIndex>stationIndex){
			offStationNames=new String[stationNames.length-getOnIndex];
			System.arraycopy(stationNames, getOnIndex, offStationNames, 0, offStationNames.length);
		}else{
			offStationNames=new String[stationNames.length-stationIndex];
			System.arraycopy(stationNames, stationIndex, offStationNames, 0, offStationNames.length);
		}
			
		// A new adapter replaces the old one on every boarding change.
		getOffAdapter = new ArrayWheelAdapter(
				context, offStationNames);
		
		getOffWheel.setViewAdapter(getOffAdapter);

		// Preselects the next station so the default differs from the boarding station. If only
		// the last station is left, it falls back to itself. The new adapter is set first, so the
		// item is chosen among the new stations.
		if (offStationNames.length > 1){
			getOffStation = offStationNames[1];
			getOffWheel.setCurrentItem(1);
		}
		else{
			getOffStation = offStationNames[0];
			getOffWheel.setCurrentItem(0);
		}
		
	}
	//根据所选上车站更新下车站滚轮中的可选站点---结束----------------------------------------
	
	/**
	 * 更新按钮状态和对应图标
	 */
	final void updateSexButtons() {

		// Any value other than "man", including "", takes the woman branch. Both branches reset
		// the age icons without a highlight, and the call below restores it.
		if (sex.equals("man")) {
			childButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_man_child, 0, 0);
			midButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_man_mid, 0, 0);
			oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_man_old, 0, 0);
			manButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_man_click, 0, 0);
			womanButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_woman, 0, 0);
		} else {
			childButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_woman_child, 0, 0);
			midButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_woman_mid, 0, 0);
			oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_woman_old, 0, 0);
			manButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_man, 0, 0);
			womanButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_woman_click, 0, 0);
		}
		// Re-highlights the chosen age with the icons of the new sex.
		updateAgeButtons();
	}

	/**
	 * 根据所选性别和年龄段更新按钮状态和对应图标
	 */
	final void updateAgeButtons() {
		// Any sex other than "woman", including "" before a choice, uses the man icons. When age
		// is "", no branch matches and the icons are left unchanged.
		if (sex.equals("woman")) {
			if (age.equals("child")) {
				childButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_child_click, 0, 0);
				midButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_mid, 0, 0);
				oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_old, 0, 0);
			} else if (age.equals("mid")) {
				childButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_child, 0, 0);
				midButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_mid_click, 0, 0);
				oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_old, 0, 0);
			} else if (age.equals("old")) {
				childButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_child, 0, 0);
				midButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_mid, 0, 0);
				oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_woman_old_click, 0, 0);
			}
		} else {
			if (age.equals("child")) {
				childButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_child_click, 0, 0);
				midButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_mid, 0, 0);
				oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_old, 0, 0);
			} else if (age.equals("mid")) {
				childButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_child, 0, 0);
				midButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_mid_click, 0, 0);
				oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_old, 0, 0);
			} else if (age.equals("old")) {
				childButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_child, 0, 0);
				midButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_mid, 0, 0);
				oldButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_man_old_click, 0, 0);
			}
		}

	}


	/**
	 * 绑定页面上的按钮和座位号文本，并设置返回按钮的监听器
	 * 
	 * @param view 对话框的根视图
	 */
	private void bindViews(View view) {
		manButton = (Button) view.findViewById(R.id.passenger_info_manBt);
		womanButton = (Button) view.findViewById(R.id.passenger_info_womanBt);
        
		childButton = (Button) view.findViewById(R.id.passenger_info_childBt);
		midButton = (Button) view.findViewById(R.id.passenger_info_midBt);
		oldButton = (Button) view.findViewById(R.id.passenger_info_olddBt);
		saveButton = (Button) view.findViewById(R.id.passenger_info_saveBt);
		seatNumberView = (TextView) view.findViewById(R.id.seatNum_tV);
		returnButton = (Button) view.findViewById(R.id.passenger_info_returnBt);
		// seatNumber comes from the arguments and is null if none were passed.
		seatNumberView.setText(seatNumber);
		returnButton.setOnClickListener(new ReturnClickListener(this));	
	}

	/**
	 * 读取该fragment的传入参数并加载站点列表
	 */
	public void loadArguments() {
		age = "";
		sex = "";
		Bundle bundle = getArguments();
		// Without arguments, checkId and seatId stay 0 and trainNumber stays null.
		if (bundle != null) {

			seatNumber = bundle.getString("seatNumber");
			trainNumber = bundle.getString("trainNumber");
			checkId = bundle.getInt("checkId");
			seatId = bundle.getInt("seatId");
			
		}
		
		seatDao = new SeatDetailDao(context);
		stationDao = new StationDao(context);
		routeDao = new TrainsNumberDao(context);

		stationNameList = stationDao.findCityNames(checkId);
		// When no names are found for this checkId, findCheckStations is called with the train
		// number and the id as text, and the names are queried again.
		if (stationNameList.size() == 0) {
			routeDao.findCheckStations(trainNumber, checkId + "");
			stationNameList = stationDao.findCityNames(checkId);
		}
		int length = stationNameList.size();
		
		getOnIndex=0;
		
		String stationName = stationDao.findFirstUnpassedCity(checkId);
		this.stationNames = new String[length];
		// getOnIndex ends at the last index whose name equals the first unpassed city, or stays 0
		// when nothing matches.
		for (int i = 0; i < length; i++) {
			this.stationNames[i] = (String) stationNameList.get(i);
			if ((stationNameList.get(i)).equals(stationName)) {
				getOnIndex=i;
			}
		}
	}

	/**
	 * Builds the record from the current selections. The time has minute precision, and the
	 * alighting coordinates and arrival time are looked up by station name and checkId. The status
	 * is "checked", and a toast reports whether insert returned true.
	 */
	public void saveSeat() {
		seatDetail= new SeatDeatilVO();
		seatDetail.setCheckId(checkId);
		seatDetail.setSeatNumber(seatNumber);
		seatDetail.setSex(sex);
		seatDetail.setAge(age);
		seatDetail.setGetOnStation(getOnStation);
		 
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");	 
	    seatDetail.setTime(dateFormat.format(new Date()));
	    
		offStationInfo = stationDao.findOffStation(
				getOffStation, checkId + "");
		seatDetail.setOffStationLng(offStationInfo
				.getOffStationLng());
		seatDetail.setOffStationLat(offStationInfo
				.getOffStationLat());
		String arrivingTime = offStationInfo.getArrivingTime();
		seatDetail.setArrivTime(arrivingTime);
		seatDetail.setGetOffStation(getOffStation);
		seatDetail.setStatus("checked");

		// A fresh DAO replaces the one created in loadArguments.
		seatDao = new SeatDetailDao(context);
		if (seatDao.insert(seatDetail)) {
			Toast.makeText(context,
					"已保存",
					Toast.LENGTH_SHORT).show();
			
		} else {
			Toast.makeText(context,
					"保存失败",
					Toast.LENGTH_SHORT).show();

		}
	}
	
	public void notifyRefresh() {
		// The message carries refresh=true in its data bundle. what is left at its default of 0.
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putBoolean("refresh", true);
		message.setData(bundle);
		TaaApplication.refreshHandler
				.sendMessage(message);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_passenger_info, container);
		this.getOnWheel = (WheelView) view.findViewById(R.id.id_getOn_station);
		this.getOffWheel = (WheelView) view
				.findViewById(R.id.id_getOff_station);

		// Both wheels start with the full list. refreshOffStations below replaces the alighting
		// adapter with the tail.
		getOnAdapter = new ArrayWheelAdapter(context,
				stationNames);

		
		getOffAdapter = new ArrayWheelAdapter(context,
				stationNames);

		getOnWheel.setViewAdapter(getOnAdapter);
		getOffWheel.setViewAdapter(getOffAdapter);
		// Both branches select getOnIndex.
		if (getOnIndex == 0) {
			getOnWheel.setCurrentItem(0);
		} else
			getOnWheel.setCurrentItem(getOnIndex);

		// The listeners are added after the initial selection, so that selection fires no
		// onChanged. That is why refreshOffStations is called explicitly below.
		getOnWheel.addChangingListener(this);
		getOffWheel.addChangingListener(this);

		getOffWheel.setWheelBackground(R.drawable.wheel_bg_stations);
		getOffWheel.setWheelForeground(R.drawable.wheel_val_stations);
		getOnWheel.setWheelBackground(R.drawable.wheel_bg_stations);
		getOnWheel.setWheelForeground(R.drawable.wheel_val_stations);
		getOnWheel.setVisibleItems(3);
		getOffWheel.setVisibleItems(3);

		// Sets getOnStation and getOffStation. Without this call, both stay null until a wheel
		// moves, and SaveClickListener calls equals on getOnStation.
		refreshOffStations();

		bindViews(view);
		bindClickListeners();

		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context must be set before loadArguments, because its DAOs are built with it.
		setCancelable(true);
		setStyle(STYLE_NO_TITLE, 0);
		context = getActivity();
		loadArguments();
		fragmentManager = getActivity().getSupportFragmentManager();

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == getOnWheel) {
			refreshOffStations();

		} else if (wheel == getOffWheel) {
			// newValue indexes offStationNames, which always matches the alighting wheel's current
			// adapter.
			getOffStation = offStationNames[newValue];
		}

	}

	@Override
	public void onResume() {
		// Sizes the dialog to the screen width minus 30 pixels with content height. Example: a 480
		// px screen gives a 450 px dialog.
		WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(dm);


        int width = dm.widthPixels;//屏幕宽（像素，如：480px）  
        

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width  = width-30;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(params); 

		super.onResume();
	}
	
}
