/*
 * Hosts the ticket-checking screen, a coach label, a menu button and a content area whose child
 * fragment is chosen from the private "check" preferences. While a check is in progress the area
 * shows SeatDetailFragment, otherwise CheckedRecordFragment. The listener objects built below each
 * hold this fragment and read or replace its package-level fields: menuPopup, transaction,
 * fragmentManager, prefs and coachNumberText. onCreate must run before onCreateView, since
 * restoreState reads prefs, and fragmentManager is only set inside restoreState.
 */
package com.obtatix.taa.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.database.CheckTicketDao;
import com.obtatix.taa.database.StationDao;

public class CheckFragment extends Fragment {

    /**
     * Bottom tab views are looked up in the host activity's layout, not this fragment's; onResume
     * recolours them to mark the seat tab.
     */
    public ImageView seatTabIcon,historyTabIcon,moreTabIcon;
    public TextView seatTabText,historyTabText,moreTabText;
    Bundle arguments;
    Context context;
    private LinearLayout contentLayout;
    public android.support.v4.app.FragmentManager fragmentManager;
    android.support.v4.app.FragmentTransaction transaction;
    SharedPreferences prefs;
    Button menuButton;
    TextView coachNumberText;
    /**
     * Stays null until showMenu first runs, and several handlers set it back to null after
     * dismissing it, so every use checks for null first.
     */
    PopupWindow menuPopup;
    String seatType,trainNumber,coachNumber;
    CheckTicketDao ticketDao;
    StationDao stationDao;
    private View rootView;

    /**
     * Each listener is built once per fragment instance; showMenu attaches four of them to the
     * menu rows of every popup it builds.
     */
    private View.OnClickListener menuClickListener = new MenuToggleClickListener(this);
    private View.OnClickListener addClickListener = new OpenHistoryClickListener(this);
    private View.OnClickListener historyClickListener = new ShowSeatClickListener(this);
    private View.OnClickListener finishClickListener = new FinishCheckClickListener(this);
    private View.OnClickListener trainInfoClickListener = new EditNameClickListener(this);
    private View.OnTouchListener dismissTouchListener = new DismissPopupTouchListener(this);

    //恢复状态
    private void restoreState() {
        // Missing keys fall back to false and empty strings, so with no saved state the
        // checked-record view is shown.
        boolean isChecking = prefs.getBoolean("ischecking", false);
        trainNumber = prefs.getString("myChoiceTrain", "");
        coachNumber = prefs.getString("myChoiceCoach", "");
        seatType = prefs.getString("myChoiceType", "");
        fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if (!isChecking) {
            CheckedRecordFragment fragment = new CheckedRecordFragment();
            transaction.replace(R.id.seat_fragment_content, fragment);
        } else {
            SeatDetailFragment fragment = new SeatDetailFragment();
            transaction.replace(R.id.seat_fragment_content, fragment);
            // The label is set only when both values exist; for train "K12" and coach "3" it reads
            // "K12-3车厢", otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(trainNumber) && !TextUtils.isEmpty(coachNumber)) {
                coachNumberText.setText(trainNumber + "-"
                        + coachNumber + "车厢");
            }
        }

        transaction.commit();
    }

    private void bindListeners() {
        menuButton.setOnClickListener(menuClickListener);
        rootView.setOnTouchListener(dismissTouchListener);
        contentLayout.setOnTouchListener(dismissTouchListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train_seat, null);
        // bindViews must run first, because restoreState writes coachNumberText and bindListeners
        // uses menuButton and contentLayout.
        bindViews();
        restoreState();
        bindListeners();

        return rootView;
    }

    public void bindViews() {

        coachNumberText = (TextView) rootView.findViewById(R.id.seat_coachNumber);
        menuButton = (Button) rootView.findViewById(R.id.train_menu1);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.seat_fragment_content);

        seatTabText = (TextView) getActivity().findViewById(R.id.bt_train_seat_text);
        historyTabText = (TextView) getActivity().findViewById(R.id.bt_train_history_text);
        moreTabText = (TextView) getActivity().findViewById(R.id.bt_more_text);
        seatTabIcon = (ImageView) getActivity().findViewById(R.id.bt_train_seat_img);
        historyTabIcon = (ImageView) getActivity().findViewById(R.id.bt_train_history_img);
        moreTabIcon = (ImageView) getActivity().findViewById(R.id.bt_more_img);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        arguments = getArguments();
        ticketDao = new CheckTicketDao(context);
        stationDao = new StationDao(context);
        prefs = context.getSharedPreferences("check", Activity.MODE_PRIVATE);
    }

    /**
     * Each call builds a new full-screen PopupWindow and replaces the one held in menuPopup. It
     * does not show the popup, so the caller must call showAsDropDown afterwards.
     */
    public void showMenu(int layoutResID) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View v = layoutInflater.inflate(layoutResID, null, false);
        menuPopup = new PopupWindow(v,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        LinearLayout menuadd = (LinearLayout) v.findViewById(R.id.menu_add);
        LinearLayout menuchecked = (LinearLayout) v
                .findViewById(R.id.checked_record);
        LinearLayout menuInfo = (LinearLayout) v.findViewById(R.id.check_menu_traininfo);
        LinearLayout menuComplete = (LinearLayout) v.findViewById(R.id.check_menu_complete);
        menuInfo.setOnClickListener(trainInfoClickListener);
        menuComplete.setOnClickListener(finishClickListener);
        menuadd.setOnClickListener(addClickListener);
        menuchecked.setOnClickListener(historyClickListener);
        v.setOnTouchListener(new PopupDismissTouchListener(this));
    }

    @Override
    public void onStop() {
        // A showing menu is closed before the fragment stops, so it is not left on screen.
        if (menuPopup != null) {
            if (menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        // On every resume the seat tab gets the clicked icon and a blue label (76, 185, 228), and
        // the other two tabs turn grey (129, 129, 129).
        historyTabIcon.setImageResource(R.drawable.bottom_history_bt);
        seatTabIcon.setImageResource(R.drawable.bottom_check_bt_click);
        moreTabIcon.setImageResource(R.drawable.bottom_person_bt);

        historyTabText.setTextColor(Color.argb(255, 129, 129, 129));
        seatTabText.setTextColor(Color.argb(255, 76, 185, 228));
        moreTabText.setTextColor(Color.argb(255, 129, 129, 129));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
