package com.obtatix.taa.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.TrainsNumberDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 新增查票: picks a saved train, a coach number and a coach type, opens the check of that coach
 * and shows CheckFragment, which then shows the seat grid.
 */
public class HistoryFragment extends Fragment {

	/**
	 * The coach types SeatDetailFragment lays out a seat grid for.
	 */
	static final String[] COACH_TYPES = { "商务座", "一等座", "二等座", "软座", "硬卧", "硬座" };

	/**
	 * Set in onCreate, which runs before onCreateView builds the adapters with it.
	 */
	Context context;
	private View rootView;
	private Spinner trainSpinner;
	private Spinner typeSpinner;
	EditText coachEdit;
	private Button confirmButton;
	List trainTitles;
	String choiceTrainNumber;
	TrainsNumberDao trainsNumberDao;
	CheckTicketDao checkTicketDao;
	FragmentManager fragmentManager;
	FragmentTransaction transaction;

	/**
	 * Built when the field is set, before any view exists; it only calls startCheck once the
	 * button is clicked.
	 */
	private View.OnClickListener startCheckClickListener = new StartCheckClickListener(this);

	private void initViews() {
		trainSpinner = (Spinner) rootView.findViewById(R.id.history_train_spinner);
		typeSpinner = (Spinner) rootView.findViewById(R.id.history_type_spinner);
		coachEdit = (EditText) rootView.findViewById(R.id.history_coach_edit);
		confirmButton = (Button) rootView.findViewById(R.id.history_confirm_bt);
		confirmButton.setOnClickListener(startCheckClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout parameters of the layout's root are not
		// applied.
		rootView = inflater.inflate(R.layout.fragment_history, null);
		initViews();

		// The list comes from onCreate. With no saved train it is empty, and the spinner then has
		// no selected item.
		ArrayAdapter trainAdapter = new ArrayAdapter(context, R.layout.msimple_gallery_item, trainTitles);
		trainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		trainSpinner.setAdapter(trainAdapter);
		// A train chosen in the timetable list is selected at once.
		int index = trainTitles.indexOf(choiceTrainNumber);
		// indexOf gives -1 with no argument or for a train not in the list; the spinner then keeps
		// its first entry.
		if (index >= 0) {
			trainSpinner.setSelection(index);
		}

		ArrayAdapter typeAdapter = new ArrayAdapter(context, R.layout.msimple_gallery_item, COACH_TYPES);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		fragmentManager = getActivity().getSupportFragmentManager();
		trainsNumberDao = new TrainsNumberDao(context);
		checkTicketDao = new CheckTicketDao(context);
		trainTitles = trainsNumberDao.findAllTrainsNumberTitles();
		// Only a train row's 查票 passes a train number; the check menu passes no arguments.
		Bundle args = getArguments();
		if (args != null) {
			choiceTrainNumber = args.getString("choiceTrainNumber");
		}
	}

	/**
	 * Opens the check of the chosen train and coach: today's unuploaded check of that coach is
	 * reopened, otherwise a new one is inserted and the train's stations are copied for it.
	 */
	void startCheck() {
		// Null when no train is saved, because the adapter is empty.
		String trainNumber = (String) trainSpinner.getSelectedItem();
		String coachNumber = coachEdit.getText().toString().trim();
		String coachType = (String) typeSpinner.getSelectedItem();
		if (trainNumber == null) {
			Toast.makeText(context, "请先添加车次信息！", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(coachNumber)) {
			Toast.makeText(context, "请输入车厢号！", Toast.LENGTH_LONG).show();
		} else {
			// The pattern is zero-padded from year to second, so the first 10 characters are
			// always the "yyyy-MM-dd" day.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String startTime = formatter.format(new Date());
			// The date part "yyyy-MM-dd" limits the search to checks started today.
			int checkId = checkTicketDao.findUnuploadedId(startTime.substring(0, 10), trainNumber, coachNumber);
			// -1 means no unuploaded check of this train and coach today. A reopened check takes
			// the newly picked coach type, and its stations are not copied again.
			if (checkId != -1) {
				checkTicketDao.markIncomplete(checkId, coachType);
			} else {
				CheckTicketVO ticket = new CheckTicketVO();
				ticket.setTrainNumber(trainNumber);
				ticket.setCoachNumber(coachNumber);
				ticket.setCoachType(coachType);
				ticket.setStartTime(startTime);
				ticket.setIsUpload("false");
				ticket.setIsComplete("false");
				// The returned row id is the check id used for the stations and for prefs "check".
				checkId = checkTicketDao.insert(ticket);
				// Each call saves another copy of the stations, so only a new check gets them.
				trainsNumberDao.findCheckStations(trainNumber, checkId + "");
			}

			// 查票状态改成true
			SharedPreferences sp = context.getSharedPreferences("check", Context.MODE_PRIVATE);
			SharedPreferences.Editor et = sp.edit();
			et.putBoolean("ischecking", true);
			et.putString("myChoiceTrain", trainNumber);
			et.putString("myChoiceCoach", coachNumber);
			et.putString("myChoiceType", coachType);
			et.putInt("checkTicketId", checkId);
			// commit() writes before it returns, so the CheckFragment created just after reads
			// these values.
			et.commit();

			// CheckFragment reads "ischecking" and shows the seat grid.
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.main_fragment_content, new CheckFragment());
			// The replace runs when the main thread next handles pending transactions, not during
			// this call.
			transaction.commit();
		}
	}
}
