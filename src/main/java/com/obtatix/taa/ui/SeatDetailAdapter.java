/*
 * Builds one list row per entry in the owner's seatList. Each entry is a map holding a "seatNum"
 * value and a "seatList" of seat details. A row has five seat cells, A, B, C, D and F, and each
 * detail is matched to a cell by the letters of its seat number. The cell's text, tag and
 * background are then set from the detail's status. Seat cells get the owner's seatTouchListener,
 * and the row number is shown padded to two digits.
 */
package com.obtatix.taa.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtatix.taa.R;
import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.util.StringUtil;

import java.util.List;
import java.util.Map;

class SeatDetailAdapter extends BaseAdapter {
    /**
     * These hold values only for the detail currently being applied in getView's loop; they carry
     * no meaning between calls.
     */
    String status;
    String offStation;
    final SeatDetailFragment owner;

    SeatDetailAdapter(SeatDetailFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public int getCount() {
        // The row count is read live from the owner's list, so the list follows whatever seatList
        // holds when the adapter is asked again.
        return owner.seatList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // Each call inflates a fresh row; the converView argument is not used.
        View view = View.inflate(owner.context, R.layout.row_seta_item_detail,null);
        TextView tv_seatA = (TextView) view.findViewById(R.id.seat_A);
        TextView tv_seatB = (TextView) view.findViewById(R.id.seat_B);
        TextView tv_seatC = (TextView) view.findViewById(R.id.seat_C);
        TextView tv_seatD = (TextView) view.findViewById(R.id.seat_D);
        TextView tv_seatF = (TextView) view.findViewById(R.id.seat_F);
        // A seatClass of 4 hides cell B, leaving A, C, D and F; a seatClass of 3 hides B and D,
        // leaving A, C and F. Any other value keeps all five.
        if (owner.seatClass==4) {
            tv_seatB.setVisibility(View.GONE);
        }else if(owner.seatClass==3){
            tv_seatB.setVisibility(View.GONE);
            tv_seatD.setVisibility(View.GONE);
        }
        List<SeatDeatilVO> list = (List<SeatDeatilVO>) owner.seatList.get(position).get("seatList");
        for (int j = 0; j < list.size(); j++) {

            // The letters kept from the seat number pick the cell. A value that matches none of A,
            // B, C, D or F changes no cell, and a later detail with the same letter overwrites an
            // earlier one.
            String position_seat = StringUtil.keepLetters(list.get(j).getSeatNumber());
            if("A".equals(position_seat)){
                status = list.get(j).getStatus();
                offStation = list.get(j).getGetOffStation();
                // The three known statuses each show the get-off station and set a matching
                // background; "arriving" also starts the owner's flicker on the cell. Each view's
                // tag holds the status string.
                if(status.equals("checked")){// 已检过状态
                    tv_seatA.setText(offStation);
                    tv_seatA.setTag("checked");
                    tv_seatA.setBackgroundResource(R.drawable.seat_checked_1);
                }else if(status.equals("arriving")){//正在检查状态
                    tv_seatA.setText(offStation);
                    tv_seatA.setTag("arriving");
                    tv_seatA.setBackgroundResource(R.drawable.seat_arrival_1);
                    owner.startFlicker(tv_seatA);
                }else if(status.equals("done")){//无人
                    tv_seatA.setText(offStation);
                    tv_seatA.setTag("done");
                    tv_seatA.setBackgroundResource(R.drawable.seat_empty_1);
                }else{
                    // Any other status only sets the tag to "uncheck", leaving the cell's layout
                    // text and background unchanged.
                    tv_seatA.setTag("uncheck");
                }
            }
            if("B".equals(position_seat)){
                status = list.get(j).getStatus();
                offStation = list.get(j).getGetOffStation();
                if(status.equals("checked")){// 已检过状态
                    tv_seatB.setText(offStation);
                    tv_seatB.setTag("checked");
                    tv_seatB.setBackgroundResource(R.drawable.seat_checked_1);
                }else if(status.equals("arriving")){//正在检查状态
                    tv_seatB.setText(offStation);
                    tv_seatB.setTag("arriving");
                    tv_seatB.setBackgroundResource(R.drawable.seat_arrival_1);
                    owner.startFlicker(tv_seatB);
                }else if(status.equals("done")){//无人
                    tv_seatB.setText(offStation);
                    tv_seatB.setTag("done");
                    tv_seatB.setBackgroundResource(R.drawable.seat_empty_1);
                }else{
                    tv_seatB.setTag("uncheck");
                }
            }
            if("C".equals(position_seat)){
                status = list.get(j).getStatus();
                offStation = list.get(j).getGetOffStation();
                if(status.equals("checked")){// 已检过状态
                    tv_seatC.setText(offStation);
                    tv_seatC.setTag("checked");
                    tv_seatC.setBackgroundResource(R.drawable.seat_checked_1);
                }else if(status.equals("arriving")){//正在检查状态
                    tv_seatC.setText(offStation);
                    tv_seatC.setTag("arriving");
                    tv_seatC.setBackgroundResource(R.drawable.seat_arrival_1);
                    owner.startFlicker(tv_seatC);
                }else if(status.equals("done")){//无人
                    tv_seatC.setText(offStation);
                    tv_seatC.setTag("done");
                    tv_seatC.setBackgroundResource(R.drawable.seat_empty_1);
                }else{
                    tv_seatC.setTag("uncheck");
                }
            }
            if("D".equals(position_seat)){
                status = list.get(j).getStatus();
                offStation = list.get(j).getGetOffStation();
                if(status.equals("checked")){// 已检过状态
                    tv_seatD.setText(offStation);
                    tv_seatD.setTag("checked");
                    tv_seatD.setBackgroundResource(R.drawable.seat_checked_1);
                }else if(status.equals("arriving")){//正在检查状态
                    tv_seatD.setText(offStation);
                    tv_seatD.setTag("arriving");
                    tv_seatD.setBackgroundResource(R.drawable.seat_arrival_1);
                    owner.startFlicker(tv_seatD);
                }else if(status.equals("done")){//无人
                    tv_seatD.setText(offStation);
                    tv_seatD.setTag("done");
                    tv_seatD.setBackgroundResource(R.drawable.seat_empty_1);
                }else{
                    tv_seatD.setTag("uncheck");
                }
            }
            if("F".equals(position_seat)){
                status = list.get(j).getStatus();
                offStation = list.get(j).getGetOffStation();
                if(status.equals("checked")){// 已检过状态
                    tv_seatF.setText(offStation);
                    tv_seatF.setTag("checked");
                    tv_seatF.setBackgroundResource(R.drawable.seat_checked_1);
                }else if(status.equals("arriving")){//正在检查状态
                    tv_seatF.setText(offStation);
                    tv_seatF.setTag("arriving");
                    tv_seatF.setBackgroundResource(R.drawable.seat_arrival_1);
                    owner.startFlicker(tv_seatF);
                }else if(status.equals("done")){//无人
                    tv_seatF.setText(offStation);
                    tv_seatF.setTag("done");
                    tv_seatF.setBackgroundResource(R.drawable.seat_empty_1);
                }else{
                    tv_seatF.setTag("uncheck");
                }
            }

        }
        // Listeners are attached to all five cells, hidden ones included.
        tv_seatA.setOnTouchListener(owner.seatTouchListener);
        tv_seatB.setOnTouchListener(owner.seatTouchListener);
        tv_seatC.setOnTouchListener(owner.seatTouchListener);
        tv_seatD.setOnTouchListener(owner.seatTouchListener);
        tv_seatF.setOnTouchListener(owner.seatTouchListener);

        TextView tv_seatnum = (TextView) view.findViewById(R.id.seat_num);
        String seatnum = owner.seatList.get(position).get("seatNum").toString();
        // A one-character number is padded with a leading zero: "5" becomes "05", while "12" is
        // shown as it is.
        if(seatnum.length()==1){
            seatnum = "0"+seatnum;
        }
        tv_seatnum.setText(seatnum);
        return view;
    }
}
