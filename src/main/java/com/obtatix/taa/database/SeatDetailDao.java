/*
 * Stores the per-seat entries of a coach check in the seatdetail table, linked to a checkticket
 * record by checkId. Like CheckTicketDao, each method opens a handle into the shared database
 * field and closes it before returning, and readSeats does the closing for the three list queries.
 * A seat's entries form a history: insert first sets every existing row for the same checkId and
 * seat number to "done". The newest row therefore carries the status that updateStatus changes and
 * that findChecked, findArriving and findLatestSeatId filter on. CheckTicketDao calls
 * countByCheckId once for each record it lists.
 */
package com.obtatix.taa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtatix.taa.bean.SeatDeatilVO;
import com.obtatix.taa.bean.TicketRecord;
import com.obtatix.taa.db.SeatDetailDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 车票识别详细信息数据库操作模块
 * 
 */
public class SeatDetailDao {

	private Context context;
	private SeatDetailDbHelper dbHelper;
	/**
	 * Each method sets this field and it is closed within the same call, so a handle is only valid
	 * during one call.
	 */
	private SQLiteDatabase database;
	/**
	 * Holds the last insert result; a value of -1 from SQLiteDatabase.insert makes insert return
	 * false.
	 */
	long rowId;

	public SeatDetailDao(Context c) {
		context = c;
		dbHelper = new SeatDetailDbHelper(context);
	}

	/**
	 * 将游标指向的记录集转为对象列表
	 * @param cur 游标
	 * @return 车票识别结果详细信息 list
	 */
	private List readSeats(Cursor cur) {
		List<SeatDeatilVO> list = new ArrayList<SeatDeatilVO>();
		// An empty cursor gives an empty list.
		while (cur.moveToNext()) {
			int seatId = cur.getInt(cur.getColumnIndex("seatId"));
			int checkId = cur.getInt(cur.getColumnIndex("checkId"));
			String seatNumber = cur.getString(cur.getColumnIndex("seatNumber"));
			String sex = cur.getString(cur.getColumnIndex("sex"));
			String age = cur.getString(cur.getColumnIndex("age"));
			String getOnStation = cur.getString(cur.getColumnIndex("getOnStation"));
			String getOffStation = cur.getString(cur.getColumnIndex("getOffStation"));
			String status = cur.getString(cur.getColumnIndex("status"));
			String offstationlat = cur.getString(cur.getColumnIndex("offStationLat"));
			String time = cur.getString(cur.getColumnIndex("time"));
			String arrivTime = cur.getString(cur.getColumnIndex("arrivTime"));
			String offstationlng = cur.getString(cur.getColumnIndex("offStationLng"));
			
			// Arguments follow SeatDeatilVO's constructor order, which differs from the order the
			// columns are read above.
			list.add(new SeatDeatilVO(age, arrivTime, checkId, seatId, getOffStation, getOnStation,
					offstationlat, offstationlng, seatNumber, sex, status, time));
		}
		cur.close();
		// Closes the handle the calling query opened, so readSeats must follow that query
		// directly.
		database.close();
		return list;
	}

	/**
	 * 通过党前id查询对应乘车信息
	 * @param checkId 当前车票识别结果 ID
	 * @return 车票识别结果详细信息 list
	 */
	public List findByCheckId(int checkId) {
		Log.i("SeatDeatilService", "findAllTrianNumber");
		database = dbHelper.getReadableDatabase();
		// Returns every row for the record, including rows marked "done".
		Cursor cur = database.rawQuery("select * from seatdetail where checkId =" + checkId + " order by seatNumber asc ",
				new String[] {});
		return readSeats(cur);
	}

	/**
	 * 查询状态为 checked 的车票识别详细信息 list，用来计数是否完成并进行校验
	 * @return 车票识别结果详细信息 list
	 */
	public List findChecked() {
		database = dbHelper.getReadableDatabase();
		// Spans all checkIds, with the oldest seatId first.
		Cursor cur = database.rawQuery("select * from seatdetail where status ='checked' order by seatId asc ",
				new String[] {});
		return readSeats(cur);
	}

	/**
	 * 查询状态为 arriving 的车票识别详细信息 list，用来计算剩余需要查询地区码信息的信息
	 * @return list
	 */
	public List findArriving() {
		database = dbHelper.getReadableDatabase();
		Cursor cur = database.rawQuery("select * from seatdetail where status ='arriving' order by seatId asc ",
				new String[] {});
		return readSeats(cur);
	}

	/**
	 * 更新状态
	 * @param id 车票识别详细信息 id
	 * @param status 更新为新状态
	 */
	public void updateStatus(int id, String status) {
		database = dbHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Any exception from the update is swallowed, so callers get no signal; the finally block
		// still closes the handle.
		try {
			database.update("seatdetail", values, "seatId =? ", new String[] { id + "" });
		} catch (Exception e) {
			return;
		} finally {
			database.close();
		}
	}

	/**
	 * 查询该座位号最近一条记录的下车站
	 * @param checkId 车票识别结果 ID
	 * @param seatNumber 当前座位号 
	 * @return 下车站
	 */
	public String findGetOffStation(int checkId, String seatNumber) {
		database = dbHelper.getReadableDatabase();
		// Takes the newest row for this seat whatever its status; returns "" when the seat has
		// none.
		Cursor cur = database.rawQuery("select getOffStation from seatdetail where checkId =" + checkId + " and seatNumber = ?"
				+ " order by seatId desc limit 1", new String[] { String.valueOf(seatNumber) });
		String getOffStation = "";
		while (cur.moveToNext()) {
			getOffStation = cur.getString(cur.getColumnIndex("getOffStation"));
		}
		cur.close();
		database.close();
		return getOffStation;
	}

	/**
	 * 查询该座位号最近一条状态为 checked 的记录
	 * @param checkId 车票识别结果 ID
	 * @param seatNumber 当前座位号 
	 * @return seatId，没有则返回 -1
	 */
	public int findLatestSeatId(int checkId, String seatNumber) {
		Log.i("SeatDeatilService", "findAllTrianNumber");
		database = dbHelper.getReadableDatabase();
		// Only a row still 'checked' counts, so once insert or updateStatus moves it on, the
		// result is -1.
		Cursor cur = database.rawQuery("select seatId from seatdetail where checkId =" + checkId + " and seatNumber = ?"
				+ " and status = 'checked' order by seatId desc limit 1", new String[] { String.valueOf(seatNumber) });
		int seatId = -1;
		while (cur.moveToNext()) {
			seatId = cur.getInt(cur.getColumnIndex("seatId"));
		}
		cur.close();
		database.close();
		return seatId;
	}

	/**
	 * 将条识别结果插入至数据库，同座位号的旧记录标记为 done
	 * @param deatilvo 车票识别详细结果
	 * @return 插入成功返回 true
	 */
	public boolean insert(SeatDeatilVO deatilvo) {
		database = dbHelper.getWritableDatabase();
		ContentValues doneValues = new ContentValues();
		doneValues.put("status", "done");
		// Example: if checkId 3, seat "05A" has one 'checked' row, inserting another entry for
		// 3/"05A" turns the old row to "done" and the new row takes the VO's status. This update
		// is not undone if the insert then fails.
		database.update("seatdetail", doneValues,
				"checkId =  " + deatilvo.getChecktId() + " and seatNumber = ?",
				new String[] { String.valueOf(deatilvo.getSeatNumber()) });

		ContentValues values = new ContentValues();
		values.put("seatNumber", deatilvo.getSeatNumber());
		values.put("checkId", deatilvo.getChecktId());
		values.put("sex", deatilvo.getSex());
		values.put("age", deatilvo.getAge());
		values.put("getOnStation", deatilvo.getGetOnStation());
		values.put("getOffStation", deatilvo.getGetOffStation());
		values.put("status", deatilvo.getStatus());
		values.put("time", deatilvo.getTime());
		values.put("arrivTime", deatilvo.getArrivTime());
		values.put("offStationLat", deatilvo.getOffStationLat());
		values.put("offStationLng", deatilvo.getOffStationLng());
		rowId = database.insert("seatdetail", "", values);
		database.close();

		// SQLiteDatabase.insert returns -1 on failure, so any positive row id counts as success.
		return rowId > 0;
	}

	/**
	 * 统计识别结果下的乘车信息条数
	 * @param checkId 识别结果id
	 * @return count
	 */
	public int countByCheckId(int checkId) {
		int count = 0;
		Log.i("SeatDeatilService", "findCountById");
		database = dbHelper.getReadableDatabase();
		// The aggregate always yields one row, read back by its column name count(*); the count is
		// 0 when no entries exist.
		Cursor cur = database.rawQuery("select count(*) from seatdetail where checkId =" + checkId, new String[] {});
		while (cur.moveToNext()) {
			count = cur.getInt(cur.getColumnIndex("count(*)"));
		}
		cur.close();
		database.close();
		cur.close();
		database.close();
		return count;
	}

	/**
	 * 删除 checkId 识别结果相关车厢及乘车信息
	 * @param checkId 识别结果id
	 */
	public void deleteByCheckId(String checkId) {
		database = dbHelper.getWritableDatabase();
		// Here checkId is bound as a string parameter, unlike the concatenated ints in the other
		// queries.
		database.execSQL("delete from seatdetail where checkId = ?", new String[] { checkId });
		database.close();
	}

	/**
	 * 车次车票详细信息
	 * @param checkId 当前识别结果
	 * @return 车次车票详细信息
	 *
	 */
	public List findRecordsByCheckId(int checkId) {
		Log.i("SeatDeatilService", "findAllTrianNumber");
		database = dbHelper.getReadableDatabase();

		// Unlike findByCheckId, this orders by seatId, keeps rows of every status, maps only six
		// columns into TicketRecord, and closes its own cursor and handle.
		Cursor cur = database.rawQuery("select * from seatdetail where checkId =" + checkId + " order by seatId asc ",
				new String[] {});
		List<TicketRecord> list = new ArrayList<TicketRecord>();
		while (cur.moveToNext()) {
			TicketRecord record = new TicketRecord();
			record.setSeatNumber(cur.getString(cur.getColumnIndex("seatNumber")));
			record.setAge(cur.getString(cur.getColumnIndex("age")));
			record.setSex(cur.getString(cur.getColumnIndex("sex")));
			record.setGetOnStation(cur.getString(cur.getColumnIndex("getOnStation")));
			record.setGetOffStation(cur.getString(cur.getColumnIndex("getOffStation")));
			record.setCheckTime(cur.getString(cur.getColumnIndex("time")));
			list.add(record);
		}
		cur.close();
		database.close();
		return list;
	}
}
