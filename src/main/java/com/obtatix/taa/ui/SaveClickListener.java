/*
 * Checks the passenger entry in order: matching boarding and alighting stations first, then an
 * empty sex, then an empty age, each rejected with a toast. A valid entry is compared with the
 * earlier record for the same seat. If the routes overlap, a confirmation dialog opens; otherwise
 * the seat is saved at once.
 */
package com.obtatix.taa.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obtatix.taa.R;

class SaveClickListener implements android.view.View.OnClickListener {
	final PassengerInfoFragment fragment;

	SaveClickListener(PassengerInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		if (fragment.getOnStation.equals(fragment.getOffStation)) {
        	Toast.makeText(fragment.context, 
        			"所选的上车和下车站点相同",
					Toast.LENGTH_SHORT).show();
		} else if(fragment.sex.equals("")){
			Toast.makeText(fragment.context, 
        			"请选择乘客性别",
					Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(fragment.age)){
			Toast.makeText(fragment.context, 
        			"请选择乘客年龄段",
					Toast.LENGTH_SHORT).show();
		}else {
            // Overlap means the earlier passenger's alighting station id is greater than the new
            // boarding station id. Example: alighting id 5 and boarding id 3 open the dialog,
            // while boarding id 5 saves directly.
            String offStation=fragment.seatDao.findGetOffStation(fragment.checkId,fragment.seatNumber);
            if(fragment.stationDao.findStationId(offStation,fragment.checkId)> 
            fragment.stationDao.findStationId(fragment.getOnStation,fragment.checkId)){
				new AlertDialog.Builder(fragment.context)  
				.setTitle("提示")  
				.setMessage(
						"所选旅客上车站：‘"+fragment.getOnStation
	                    + "’ 与上位旅客下车站：‘"+offStation
	                    + "’路线重合，是否继续保存？")
				.setIcon(R.drawable.question)  
				.setPositiveButton(
						"继续",
						new OverlapConfirmListener(this)).setNegativeButton(
								"返回",
								new OverlapCancelListener(this)).create().show();	
			}else{
				// The save comes first, then the refresh message, then the dialog closes.
				fragment.saveSeat();
				fragment.notifyRefresh();
				fragment.dismiss();
			}	
        }
	}
}
