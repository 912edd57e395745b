/*
 * Expandable list adapter that draws one group row per train and one child row per station,
 * reading the fragment's groupList and childList on each call instead of keeping its own copy.
 * Group rows show TRAIN_TITLE and TRAIN_NUM_INFO, change icon and background with their expanded
 * state, and get the fragment's shared query and swipe listeners. Child rows show a station name,
 * its first character and the timing text built by the fragment or SearchClickListener.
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

import java.util.List;
import java.util.Map;

class TrainNumberAdapter extends BaseExpandableListAdapter
{
    final TrainNumberFragment fragment;
    
    /**
     * Used to inflate rows; TrainNumberFragment passes the host activity it stored in onCreate.
     */
    Context context;
    
    public TrainNumberAdapter(TrainNumberFragment fragment, Context context)
    {
        this.fragment = fragment;
        this.context = context;
    }
    
    /**
     * Returns the "start-end" summary stored under TRAIN_NUM_INFO, which getGroupView shows under
     * the title.
     */
    public Object getGroupInfo(int groupPosition)
    {
        return ((Map) fragment.groupList.get(groupPosition)).get("TRAIN_NUM_INFO").toString();
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return ((Map) ((List) fragment.childList.get(groupPosition)).get(childPosition)).get(
            "child_text1").toString();
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
        View convertView, ViewGroup parent)
    {
        // A row is inflated only when the list has no recycled view to give; otherwise the
        // recycled view is refilled with this position's data.
        if (convertView == null)
        {
            // 定义了一个布局对象
            convertView = LayoutInflater.from(context).inflate(R.layout.row_train_num_item_detail,
                null);
        }
        TextView childText = (TextView) convertView.findViewById(R.id.child_text);
        TextView childTextFirst = (TextView) convertView.findViewById(R.id.child_text_first);
        // 将HashMap中的数据填充到控件
        childText.setText(((Map) ((List) fragment.childList.get(groupPosition)).get(childPosition))
            .get("child_text1").toString());
        childTextFirst.setText(((Map) ((List) fragment.childList.get(groupPosition))
            .get(childPosition)).get("CHILD_TEXT_FIRST").toString());
        
        TextView childText2 = (TextView) convertView.findViewById(R.id.child_text2);
        childText2.setText(((Map) ((List) fragment.childList.get(groupPosition))
            .get(childPosition)).get("child_text2").toString());
        
        return convertView;
    }
    
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // 如果小于目前长度就返回相应的子分组信息
        if (groupPosition <= fragment.childList.size())
        {
            // Each group's children come from the list at the same index in childList, which is
            // built alongside groupList.
            return ((List) fragment.childList.get(groupPosition)).size();
        }
        else
        {
            // 否则返回初始化为0
            return 0;
        }
        
    }
    
    @Override
    public Object getGroup(int groupPosition)
    {
        return ((Map) fragment.groupList.get(groupPosition)).get("TRAIN_TITLE").toString();
    }
    
    @Override
    public int getGroupCount()
    {
        // The group count follows groupList, so replacing that list and notifying the adapter
        // changes the rows shown.
        return fragment.groupList.size();
    }
    
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
        ViewGroup parent)
    {
        // 当View为空时重载View,否则重用convertView
        if (convertView == null)
        {
            LayoutInflater flater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // 定义了一个布局对象
            convertView = flater.inflate(R.layout.row_train_num_item, null);
        }
        TextView titleText = (TextView) convertView.findViewById(R.id.train_title);
        TextView trainText = (TextView) convertView.findViewById(R.id.train_text);
        // 将HashMap中的数据填充到控件
        titleText.setText(getGroup(groupPosition).toString());
        trainText.setText(getGroupInfo(groupPosition).toString());
        
        ImageView trainNumImage = (ImageView) convertView.findViewById(R.id.tubiao123);
        // Expanded rows get the "on" icon and a pinkish background; collapsed rows get the "off"
        // icon and a light grey one.
        if (isExpanded)
        {
            trainNumImage.setImageResource(R.drawable.train_num_on);
            convertView.setBackgroundColor(Color.rgb(238, 224, 224));
        }
        else
        {
            trainNumImage.setImageResource(R.drawable.train_num_off);
            convertView.setBackgroundColor(Color.rgb(243, 243, 243));
        }
        
        // The row's check-ticket button is stored on the fragment and given the shared
        // QueryTrainClickListener, which finds the train from the button's parent row.
        fragment.checkTicketButton = (Button) convertView.findViewById(R.id.check_ticket_button);
        // 设置车次信息的查询事件
        fragment.checkTicketButton.setOnClickListener(fragment.queryClickListener);
        // Every group row gets the same SwipeTouchListener instance, so its expandedGroup state
        // spans the whole list.
        convertView.setOnTouchListener(fragment.swipeListener);
        return convertView;
    }
    
    @Override
    public boolean hasStableIds()
    {
        return true;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }
    
}
