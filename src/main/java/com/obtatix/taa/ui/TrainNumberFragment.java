/*
 * Screen that lists saved trains as an expandable list and hosts the search, add, delete, query
 * and swipe handlers defined in sibling listener classes. onCreate loads all stored rows into
 * groupList and childList before onCreateView builds the adapter that reads them. The listeners
 * reach back into this fragment's package-private fields: the context, searchEdit, the row
 * buttons, the DAO and the lists. Navigation goes through the static fragmentManager and
 * fragmentTransaction, which the listeners also write.
 */
package com.obtatix.taa.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.activity.MainActivity;
import com.obtatix.taa.bean.TrainsNumberVO;
import com.obtatix.taa.database.TrainsNumberDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainNumberFragment extends Fragment
{
    /**
     * The host activity, set in onCreate and used by the listeners for toasts, dialogs, the DAO
     * and system services.
     */
    Context context;
    
    private View rootView;
    
    /**
     * Set from whichever group row was last bound or touched, by TrainNumberAdapter and
     * SwipeTouchListener.
     */
    Button checkTicketButton,deleteTrainButton;
    
    EditNameFragment editNameFragment;
    
    private ExpandableListView trainListView;
    
    /**
     * Created in loadTrainData and replaced on each valid search; DeleteConfirmListener deletes
     * through it.
     */
    TrainsNumberDao trainNumberDao;
    
    TrainNumberAdapter trainAdapter;
    
    /**
     * Static so that listeners and navigateToTrainNumber can build transactions without holding an
     * instance. It is set from MainActivity.fragmentManager in onCreate(Bundle).
     */
    static android.support.v4.app.FragmentManager fragmentManager;
    
    /**
     * Shared by every navigation path, and each path begins a new transaction here before using
     * it.
     */
    static android.support.v4.app.FragmentTransaction fragmentTransaction;
    
    private Button searchButton;
    
    private Button addTrainButton;
    
    EditText searchEdit;
    
    public TextView seatText;
    
    public TextView historyText;

    public TextView moreText;
    
    public ImageView seatImage;
    
    public ImageView historyImage;
    
    public ImageView moreImage;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // context must be set before loadTrainData opens the DAO with it.
        // MainActivity.fragmentManager must already be assigned, because loadTrainData may show a
        // dialog through it.
        context = getActivity();
        fragmentManager = MainActivity.fragmentManager;
        loadTrainData();
    }
    
    /**
     * One map per train holding TRAIN_TITLE and TRAIN_NUM_INFO; childList holds that train's list
     * of station maps at the same index.
     */
    List groupList = new ArrayList();
    
    List childList = new ArrayList();
    
    /**
     * The listeners are created in field initializers with this fragment, so each fragment
     * instance gets its own set.
     */
    OnClickListener queryClickListener = new QueryTrainClickListener(this);
    
    OnClickListener deleteClickListener = new DeleteTrainClickListener(this);
    
    // 查询鼠标点击事件
    private OnClickListener searchClickListener = new SearchClickListener(this);
    
    private OnClickListener addClickListener = new AddTrainClickListener(this);
    
    // 隐藏小键盘监听事件
    private OnTouchListener hideKeyboardListener = new HideKeyboardTouchListener(this);
    
    // 列表的滑动事件
    OnTouchListener swipeListener = new SwipeTouchListener(this);
    
    // 绑定控件
    private void bindViews()
    {
        this.addTrainButton = (Button) rootView.findViewById(R.id.add_trainnum_bt);
        this.searchButton = (Button) rootView.findViewById(R.id.train_num_search);
        this.searchEdit = (EditText) rootView.findViewById(R.id.edit_train_search);
        
        this.returnButton = (Button) rootView.findViewById(R.id.trainnum_return_button);
        
        // The bottom-bar views belong to the host activity, so they are looked up through getActivity()
        // rather than rootView.
        this.seatText = (TextView) getActivity().findViewById(R.id.bt_train_seat_text);
        this.historyText = (TextView) getActivity().findViewById(R.id.bt_train_history_text);
        this.moreText = (TextView) getActivity().findViewById(R.id.bt_more_text);
        
        this.seatImage = (ImageView) getActivity().findViewById(R.id.bt_train_seat_img);
        this.historyImage = (ImageView) getActivity().findViewById(R.id.bt_train_history_img);
        this.moreImage = (ImageView) getActivity().findViewById(R.id.bt_more_img);
    }
    
    private Button returnButton;
    
    private OnClickListener openFragmentListener = new OpenFragmentClickListener(this);
    
    // 绑定监听器
    private void bindListeners()
    {
        this.searchButton.setOnClickListener(searchClickListener);
        this.addTrainButton.setOnClickListener(addClickListener);
        this.returnButton.setOnClickListener(openFragmentListener);
        // The keyboard-hiding listener goes on both the list and the root view, so touching either
        // area closes the keyboard.
        trainListView.setOnTouchListener(hideKeyboardListener);
        
        rootView.setOnTouchListener(hideKeyboardListener);
    }
    
    private void loadTrainData()
    {
        trainNumberDao = new TrainsNumberDao(context);
        // Rows are grouped the same way SearchClickListener groups search results. Consecutive
        // rows with one train number form a group; its first row shows departure, middle rows show
        // arrival and departure, and its last row shows arrival only.
        List<TrainsNumberVO> trains = trainNumberDao.findAllTrainsNumbers();
        // 页面初始化时有数据
        if (trains.size() > 1)
        {
            Map groupMap = null;
            Map childMap = null;
            // 出发站和终端信息
            String startStationInfo = "";
            List childrenList = null;
            String tempNumber = "";
            int backNumber = 0;
            for (int i = 0; i < trains.size(); i++)
            {
                
                // 判断是否为同处
                if (!tempNumber.equals(trains.get(i).getTrainsNumber()))
                {
                    tempNumber = trains.get(i).getTrainsNumber();
                    // 定义一个HashMap，用来存放分组显示的内容
                    groupMap = new HashMap();
                    groupMap.put("TRAIN_TITLE", trains.get(i).getTrainsNumber());
                    groupList.add(groupMap);
                    
                    childrenList = new ArrayList();
                    childList.add(childrenList);
                    
                    // 1 marks a group's first row, and the check below replaces it with 2 when the
                    // next row is another train.
                    backNumber = 1;
                }
                // 判断是否为同处最后一个
                if(i+1 < trains.size() && !tempNumber.equals(trains.get(i+1).getTrainsNumber())){
                    backNumber = 2;
                }
                
                childMap = new HashMap();
                childrenList.add(childMap);
                childMap.put("child_text1", trains.get(i).getCityName());
                childMap.put("CHILD_TEXT_FIRST", trains.get(i).getCityName().substring(0, 1));
                if (backNumber == 1)
                {
                    startStationInfo = trains.get(i).getCityName() + "(" + trains.get(i).getGoneTime() + ")";
                    childMap.put("child_text2", "开车:" + trains.get(i).getGoneTime());
                    backNumber = 0;
                }else if(backNumber != 2 && i != trains.size()-1){
                    childMap.put("child_text2", "到站:" + trains.get(i).getArrTime() + "-" + "开车:"
                        + trains.get(i).getGoneTime());
                }else{
                    childMap.put("child_text2", "到站:" + trains.get(i).getArrTime());
                    backNumber = 0;
                }
                
                String endStationInfo = trains.get(i).getCityName() + "(" + trains.get(i).getArrTime()
                    + ")";
                // Rewritten for every row of a group, so it ends as "first station(departure)-last
                // station(arrival)".
                groupMap.put("TRAIN_NUM_INFO", startStationInfo + "-" + endStationInfo);
            }
        }
        else
        {
            // This branch runs with zero or one stored row, so the list starts empty and the
            // EditNameFragment dialog that the add button opens appears at once.
            editNameFragment = new EditNameFragment();
            editNameFragment.show(fragmentManager, "fragment_edit_name");
        }
    }
    
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_train_number, null);
        bindViews();
        // bindListeners uses trainListView, so it must be assigned before that call, and bindViews
        // needs rootView first.
        trainListView = (ExpandableListView) rootView.findViewById(R.id.lv_train_num);
        // The adapter holds this fragment and reads its lists, which onCreate has already filled.
        trainAdapter = new TrainNumberAdapter(this, context);
        trainListView.setAdapter(trainAdapter);
        // 绑定监听器
        bindListeners();
        
        return rootView;
    }
    
    public static void navigateToTrainNumber()
    {
        // Replaces the current content with a new instance without adding to the back stack; its
        // onCreate reloads every row, which is how a delete refreshes the list.
        fragmentTransaction = fragmentManager.beginTransaction();
        TrainNumberFragment fragment = new TrainNumberFragment();
        fragmentTransaction.replace(R.id.main_fragment_content, fragment);
        fragmentTransaction.commit();
    }
    
    @Override
    public void onResume()
    {
        // Highlights the bottom bar's "more" entry in blue and greys the other two whenever this
        // screen resumes; the views come from the activity in bindViews.
        historyImage.setImageResource(R.drawable.bottom_history_bt);
        seatImage.setImageResource(R.drawable.bottom_check_bt);
        moreImage.setImageResource(R.drawable.bottom_person_bt_click);
        
        historyText.setTextColor(Color.argb(255, 129, 129, 129));
        seatText.setTextColor(Color.argb(255, 129, 129, 129));
        moreText.setTextColor(Color.argb(255, 76, 185, 228));
        super.onResume();
        
    }
}
