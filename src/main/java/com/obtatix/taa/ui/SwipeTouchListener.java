/*
 * Touch handler shared by every train group row. Horizontal drags switch the row between its
 * check-ticket and delete buttons, and short taps expand or collapse the row's group. Down records
 * the start x and hides the keyboard, moves add the x travel up in scrollOffset, and an up with a
 * small offset counts as a tap. expandedGroup remembers the one open group, with -1 meaning none.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.obtatix.taa.R;

class SwipeTouchListener implements OnTouchListener
{
    final TrainNumberFragment fragment;
    
    int scrollOffset;
    
    float downX;
    
    boolean isFirstMove;
    
    float moveX;
    
    int expandedGroup;
    
    SwipeTouchListener(TrainNumberFragment fragment)
    {
        this.fragment = fragment;
        this.scrollOffset = 0;
        this.expandedGroup = -1;
        this.isFirstMove = true;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // The buttons are looked up in the touched row and stored on the fragment, so the
        // fragment's fields then point at this row's buttons.
        fragment.checkTicketButton = (Button) v.findViewById(R.id.check_ticket_button);
        fragment.deleteTrainButton = (Button) v.findViewById(R.id.delete_train_button);
        // 按下事件
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            isFirstMove = false;
            // 获取起始x坐标
            downX = event.getX();
            // 去除便宜值
            scrollOffset = 0;
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) fragment.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive())
            {
                imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Consuming the down makes this row the target for the following move and up events.
            return true;
        }
        
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            // isFirstMove starts true and every down clears it, so this block only runs when a
            // move arrives before any down has reached this listener.
            if (isFirstMove)
            {
                // 获取起始x坐标
                downX = (int) event.getX();
                // 去除便宜值
                scrollOffset = 0;
                isFirstMove = false;
            }
            
            // Each move adds the x change since the previous event. For example, a down at 100
            // followed by moves to 110 and 125 gives offsets of 10 and then 25, which crosses the
            // 20 threshold to the right.
            moveX = (int) event.getX();
            // 偏移量
            scrollOffset = (int) (moveX - downX + scrollOffset);
            
            // Advancing downX keeps the offset accumulating per move; each threshold crossing
            // resets it to 0, so a long drag can trigger again.
            downX = moveX;
            
            // 向右滑动 偏移量大于20
            if (scrollOffset > 20)
            {
                // 删除界面隐藏
                fragment.deleteTrainButton.setVisibility(View.GONE);
                // 车票查询界面显示
                fragment.checkTicketButton.setVisibility(View.VISIBLE);
                // 去除便宜值
                scrollOffset = 0;
            }
            
            // 向左滑动 偏移量小于-20
            if (scrollOffset < 0 && Math.abs(scrollOffset) > 20)
            {
                // 去除便宜值
                scrollOffset = 0;
                // 车票删除界面显示
                fragment.deleteTrainButton.setVisibility(View.VISIBLE);
                // 车票查询界面隐藏
                fragment.checkTicketButton.setVisibility(View.GONE);
                // 设置删除监听事件
                fragment.deleteTrainButton.setOnClickListener(fragment.deleteClickListener);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // An up with less than 10 pixels of net travel counts as a tap on the row.
            if (Math.abs(scrollOffset) < 10)
            {
                scrollOffset = 0;
                // 获取上层LinearLayout布局
                
                LinearLayout linearLayout = (LinearLayout) v;
                
                // The row is a direct child of the ExpandableListView, and its flat list position
                // is converted to a group index.
                ExpandableListView expandableLayout = (ExpandableListView) linearLayout.getParent();
                int groupKey = ExpandableListView.getPackedPositionGroup(expandableLayout
                    .getExpandableListPosition(expandableLayout.getPositionForView(v)));
                // Tapping the open group closes it. Any other tap collapses the open group, if
                // there is one, then expands the tapped group and scrolls it to the top.
                if (expandedGroup == groupKey)
                {
                    expandableLayout.collapseGroup(expandedGroup);
                    this.expandedGroup = -1;
                }
                else
                {
                    if (expandedGroup == -1)
                    {
                        expandableLayout.expandGroup(groupKey);
                        // 将选中的组放到第一位
                        expandableLayout.setSelectedGroup(groupKey);
                        this.expandedGroup = groupKey;
                    }
                    else
                    {
                        expandableLayout.collapseGroup(expandedGroup);
                        expandableLayout.expandGroup(groupKey);
                        // 将选中的组放到第一位
                        expandableLayout.setSelectedGroup(groupKey);
                        this.expandedGroup = groupKey;
                    }
                }
            }
        }
        // Move and up events return false, so the view's own touch handling still runs.
        return false;
    }
}
