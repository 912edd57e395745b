/*
 * Keeps one row per checked coach in the checkticket table and turns rows into CheckTicketVO
 * objects. Each public method opens a handle from CheckTicketDbHelper into the shared database
 * field and closes it before returning. The two list queries hand their cursor to readTickets,
 * which does that closing. For every row, readTickets also asks SeatDetailDao for the row's
 * seat-entry count and StationDao for its last arrival time. Completion, validity and upload state
 * are stored as the strings "true" and "false"; insert sets them first, and markIncomplete,
 * markComplete and markUploaded change them later.
 */
package com.obtatix.taa.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtatix.taa.bean.CheckTicketVO;
import com.obtatix.taa.bean.CheckedRecord;
import com.obtatix.taa.db.CheckTicketDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 车票识别数据库操作模块
 * 
 */
public class CheckTicketDao {

	private Context context;
	private CheckTicketDbHelper dbHelper;
	/**
	 * Every method reassigns this field, and readTickets closes whatever handle the calling query
	 * stored here, so readTickets must run directly after that query.
	 */
	private SQLiteDatabase database;
	/**
	 * Receives the raw insert result, but insert returns the id read back through
	 * LAST_INSERT_ROWID instead.
	 */
	long rowId;
	SeatDetailDao seatDao;
	

	public CheckTicketDao(Context c) {
		context = c;
		dbHelper = new CheckTicketDbHelper(context);
		
	}

	/**
	 * 将游标指向的结果集读取出来
	 * @param cur 游标
	 * @return 车厢列表
	 */
	private List readTickets(Cursor cur) {
		List<CheckTicketVO> list = new ArrayList<CheckTicketVO>();
		seatDao = new SeatDetailDao(context);
		while (cur.moveToNext()) {
			int checkId = cur.getInt(cur.getColumnIndex("checkId"));
			// Runs one count query against seatdetail per row, so a list of n records costs n
			// extra counts plus n station lookups.
			int countTicket = seatDao.countByCheckId(checkId);
			String arriveTime = new StationDao(context).findLastArrTime(checkId);
			String trainNumber = cur.getString(cur.getColumnIndex("trainNumber"));
			String coachNumber = cur.getString(cur.getColumnIndex("coachNumber"));
			String time = cur.getString(cur.getColumnIndex("checkedTime"));
			String isComplete = cur.getString(cur.getColumnIndex("isComplete"));
			String coachType = cur.getString(cur.getColumnIndex("coachType"));
			String isUploaded = cur.getString(cur.getColumnIndex("isUpload"));
			String endTime = cur.getString(cur.getColumnIndex("endTime"));
			String isValid = cur.getString(cur.getColumnIndex("isValid"));
			list.add(new CheckTicketVO(checkId, trainNumber, coachNumber, isComplete, isUploaded,
					coachType, time, countTicket, arriveTime, endTime, isValid));
		}
		// Closes both the cursor and the handle the caller opened; an empty cursor yields an empty
		// list.
		cur.close();
		database.close();
		return list;
	}

	/**
	 * 通过 checkId 查询识别结果列表
	 * @param checkId
	 * @return 车厢列表
	 */
	public List findById(int checkId) {
		Log.i("CheckTicketService", "findAllTrianNumber");
		database = dbHelper.getReadableDatabase();
		// checkId is an int, so the concatenated text is only its digits; the list is empty when
		// no row matches.
		Cursor cur = database.rawQuery("select * from checkticket where checkId =" + checkId, new String[] {});
		return readTickets(cur);
	}

	/**
	 * 通过 状态状态查询识别结果列表
	 * @param status 表示是否已完成的标记，即“true”和“false”
	 * @return 车厢列表
	 */
	public List findByStatus(String status) {
		Log.i("CheckTicketService", "findAllTrianNumber");
		database = dbHelper.getReadableDatabase();
		// Matches the stored text exactly, so status must be "true" or "false"; the newest
		// checkedTime comes first and ties are sorted by trainNumber.
		Cursor cur = database.rawQuery("select * from checkticket where isComplete = ?"
				+ " order by checkedTime desc ,trainNumber asc ", new String[] { String.valueOf(status) });
		return readTickets(cur);
	}

	/**
	 * 标记车票查询任务未完成
	 * @param checkId 识别结果 ID
	 * @param coachType 车厢类型
	 */
	public void markIncomplete(int checkId, String coachType) {
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Also overwrites coachType, so the coach type is recorded along with the state change.
		values.put("isComplete", "false");
		values.put("coachType", coachType);
		database.update("checkticket", values, "checkId =  " + checkId, null);
		database.close();
	}

	/**
	 * 通过ID标记车票服务完成，将状态设置为完成
	 * 
	 * @param checkId 车票识别结果ID
	 */
	public void markComplete(int checkId, String endTime, String isValid) {
		ContentValues values = new ContentValues();
		values.put("isComplete", "true");
		values.put("isValid", isValid);
		values.put("endTime", endTime);
		database = dbHelper.getWritableDatabase();
		database.update("checkticket", values, "checkId =  " + checkId, new String[] {});
		database.close();
	}

	/**
	 * 	车票识别结果数据插入数据库
	 * @param vo 识别数据
	 * @return 新插入记录的 ID
	 */
	public int insert(CheckTicketVO vo) {
		database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("trainNumber", vo.getTrainNumber());
		values.put("coachNumber", vo.getCoachNumber());
		values.put("checkedTime", vo.getStartTime());
		values.put("isUpload", vo.getIsUpload());
		values.put("isComplete", vo.getIsComplete());
		values.put("coachType", vo.getCoachType());
		// Every new record starts as valid whatever the VO carries; markComplete can change it
		// later.
		values.put("isValid", "true");
		values.put("endTime", vo.getEndTime());
		rowId = database.insert("checkticket", "", values);
		// Runs on the same connection right after the insert, so it gives the id of the row just
		// added, and this value, not rowId, is returned.
		Cursor id_cursor = database.rawQuery("select LAST_INSERT_ROWID() ", null);
		id_cursor.moveToFirst();
		int CheckId = id_cursor.getInt(0);
		id_cursor.close();
		database.close();
		// Sets haveRecord in the lively preferences after every insert; commit writes
		// synchronously before the method returns.
		SharedPreferences shared = context.getSharedPreferences("lively", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = shared.edit();
		edit.putBoolean("haveRecord", true);
		edit.commit();
		return CheckId;
	}

	/**
	 * 将已上传的记录标记为已上传
	 * @param uploadDatas 已上传的记录
	 */
	public void markUploaded(List uploadDatas) {
		database = dbHelper.getWritableDatabase();
		CheckedRecord record = null;
		// Each element must be a CheckedRecord or the cast throws; updates run one at a time on a
		// single handle, so rows updated before a failure stay marked.
		for (int i = 0; i < uploadDatas.size(); i++) {
			record = (CheckedRecord) uploadDatas.get(i);
			ContentValues values = new ContentValues();
			values.put("isUpload", "true");
			database.update("checkticket", values, "checkId =  " + record.getCheckid(), new String[] {});
		}
		database.close();
	}

	/**
	 * 查询未上传的车票
	 * 
	 * @return 车票识别结果ID
	 */
	public int findUnuploadedId(String checkedTime,String trainNumber,String coachNumber) {
		database = dbHelper.getWritableDatabase();
		// checkedTime works as a prefix because "%" is appended, so "ab" matches a stored "abc";
		// only rows with isUpload 'false' count.
		Cursor cursor = database.rawQuery("select checkId from checkticket "
				+ "where checkedTime like ? and trainNumber=? and coachNumber = ? and isUpload = 'false'", new String[] {
				checkedTime+"%", trainNumber, coachNumber });
		int result = -1;
		// With several matches, the last row read wins; -1 means none matched.
		while (cursor.moveToNext()) {
			result = cursor.getInt(cursor.getColumnIndex("checkId"));
		}
		cursor.close();
		database.close();
		return result;
	}

	/**
	 * 通过 ID 读取一条车票识别结果
	 * 
	 * @return 车票识别结果
	 */
	public CheckTicketVO loadTicket(int checkId) {
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("select trainNumber,coachNumber,checkedTime,endtime,isvalid from checkticket where checkId =" + checkId, null);
		// An empty VO, not null, is returned when no row matches.
		CheckTicketVO ticket = new CheckTicketVO();
		while (cursor.moveToNext()) {
			ticket.setTrainNumber(cursor.getString(cursor.getColumnIndex("trainNumber")));
			ticket.setCoachNumber(cursor.getString(cursor.getColumnIndex("coachNumber")));
			ticket.setStartTime(cursor.getString(cursor.getColumnIndex("checkedTime")));
			ticket.setEndTime(cursor.getString(cursor.getColumnIndex("endTime")));
			ticket.setIsValid(cursor.getString(cursor.getColumnIndex("isValid")));
		}
		database.close();
		cursor.close();
		return ticket;
	}

	/**
	 * 删除识别结果
	 * @param checkId 识别结果ID
	 */
	public void deleteById(String checkId) {
		database = dbHelper.getWritableDatabase();
		// Removes only the checkticket row; seat rows for the same id are removed by
		// SeatDetailDao.deleteByCheckId.
		database.execSQL("delete from checkticket where checkId = ?", new String[] { checkId });
		database.close();
	}

}
