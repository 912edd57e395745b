/*
 * Stores train timetables in the trainsnumber table, one row per stop holding train number, times,
 * city and coordinates, kept in order within a train by trainsNumberId. findCheckStations turns
 * one train's timetable into StationVO rows for a check and passes them to
 * StationDao.saveStations. That call writes them to the station table and marks the stops before
 * the current one passed. As in StationDao, each method opens the database into the shared
 * database field and closes it before returning.
 */
package com.obtatix.taa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtatix.taa.bean.StationVO;
import com.obtatix.taa.bean.TrainsNumberVO;
import com.obtatix.taa.db.TrainsNumberDbHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainsNumberDao {

	/**
	 * Reassigned by every method; toTrainsNumberList closes whatever it holds.
	 */
	private SQLiteDatabase database;
	private TrainsNumberDbHelper dbHelper;
	private Context context;
	/**
	 * Row id of the last insert in saveTrainsNumbers, or -1 if it failed.
	 */
	long lastInsertId;

	public TrainsNumberDao(Context context) {
		this.context = context;
		this.dbHelper = new TrainsNumberDbHelper(context);
	}

	/**
	 * Maps a select * cursor to TrainsNumberVO objects by column name, then closes both the cursor
	 * and the database.
	 */
	private List toTrainsNumberList(Cursor cursor) {
		List trainsNumberList = new ArrayList();
		while (cursor.moveToNext()) {
			int trainsNumberId = cursor.getInt(cursor
					.getColumnIndex("trainsNumberId"));
			String trainsNumber = cursor.getString(cursor
					.getColumnIndex("trainsNumber"));
			String arrTime = cursor.getString(cursor.getColumnIndex("arrTime"));
			String goneTime = cursor.getString(cursor
					.getColumnIndex("goneTime"));
			String cityName = cursor.getString(cursor
					.getColumnIndex("cityName"));
			String longitude = cursor.getString(cursor
					.getColumnIndex("longitude"));
			String latitude = cursor.getString(cursor
					.getColumnIndex("latitude"));

			TrainsNumberVO trainsNumberVO = new TrainsNumberVO(trainsNumberId,
					trainsNumber, arrTime, goneTime, cityName, longitude,
					latitude);
			trainsNumberList.add(trainsNumberVO);
		}
		cursor.close();
		database.close();
		return trainsNumberList;
	}

	public List findAllTrainsNumbers() {
		Log.i("TrainsNumberService", "findAllTrianNumber");
		database = this.dbHelper.getReadableDatabase();
		String sql = "select * from trainsnumber order by trainsNumber,trainsNumberId asc ";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		return toTrainsNumberList(cursor);
	}

	/**
	 * Substring match: the term is wrapped in % on both sides, so 12 matches both G123 and K4120.
	 */
	public List searchTrainsNumbers(String trainNumber) {
		database = this.dbHelper.getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("select * from trainsnumber where trainsNumber like ? ");
		sql.append(" order by trainsNumber asc");

		Cursor cursor = database.rawQuery(sql.toString(), new String[] { "%" + trainNumber + "%" });
		return toTrainsNumberList(cursor);
	}

	/**
	 * Every stop becomes a StationVO with an empty id, the given checkId and isAfter 'false'. Rows
	 * are read in trainsNumberId order, so the station table receives them in route order. The
	 * list is saved through StationDao before it is returned, so the caller gets objects without
	 * the ids that the station table assigned.
	 */
	public List findCheckStations(String trainsNumber, String checkId) {
		Log.i("TrainsNumberService", "findCheckStation");
		List stations = new ArrayList();
		database = this.dbHelper.getReadableDatabase();
		String sql = "select cityName, arrTime, goneTime,longitude,latitude from trainsnumber where trainsNumber= ?  order by trainsNumberId";
		Cursor cursor = database.rawQuery(sql, new String[] { trainsNumber });
		while (cursor.moveToNext()) {
			String cityName = cursor.getString(cursor
					.getColumnIndex("cityName"));
			String arrTime = cursor.getString(cursor.getColumnIndex("arrTime"));
			String goneTime = cursor.getString(cursor
					.getColumnIndex("goneTime"));
			String longitude = cursor.getString(cursor
					.getColumnIndex("longitude"));
			String latitude = cursor
					.getString(cursor.getColumnIndex("latitude"));
			StationVO station = new StationVO("", checkId, cityName, arrTime,
					goneTime, longitude, latitude, "false", trainsNumber);
			stations.add(station);
		}
		// sation详细的存到数据库
		StationDao stationDao = new StationDao(context);
		stationDao.saveStations(stations);

		cursor.close();
		database.close();
		return stations;
	}

	/**
	 * Inserts all timetable rows in one transaction and reports success. endTransaction in the
	 * finally block commits only if setTransactionSuccessful was reached, so an exception rolls
	 * back every insert and returns false.
	 */
	public boolean saveTrainsNumbers(List trainsNumbers) {
		database = this.dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			for (int i = 0; i < trainsNumbers.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("trainsNumber",
						((TrainsNumberVO) trainsNumbers.get(i))
								.getTrainsNumber());
				values.put("cityName",
						((TrainsNumberVO) trainsNumbers.get(i)).getCityName());
				values.put("arrTime",
						((TrainsNumberVO) trainsNumbers.get(i)).getArrTime());
				values.put("goneTime",
						((TrainsNumberVO) trainsNumbers.get(i)).getGoneTime());
				values.put("longitude",
						((TrainsNumberVO) trainsNumbers.get(i)).getLongitude());
				values.put("latitude",
						((TrainsNumberVO) trainsNumbers.get(i)).getLatitude());

				lastInsertId = database.insert("trainsnumber", "", values);
			}
			database.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Log.e("TrainsNumberService", e.toString());
			return false;
		}finally{
			database.endTransaction();  
			database.close();
		}
	}

	/**
	 * group by yields each stored train number once.
	 */
	public List findAllTrainsNumberTitles() {
		Log.i("TrainsNumberService", "findAllTrianTitle");
		List titles = new ArrayList();
		database = this.dbHelper.getReadableDatabase();
		String sql = "select trainsNumber from trainsnumber group by trainsNumber";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			String title = cursor
					.getString(cursor.getColumnIndex("trainsNumber"));
			titles.add(title);
		}
		cursor.close();
		database.close();
		return titles;
	}
	
	/**
	 * Removes the whole timetable of one train, meaning every stop row with that number.
	 */
	public void deleteTrainsNumber(String trainsNumber){
		database = this.dbHelper.getWritableDatabase();
		String sql = "delete from trainsnumber where trainsNumber =?";
		database.execSQL(sql, new String[]{trainsNumber});
		database.close();
	}
}
