/*
 * Reads and updates the station rows of each check, where a row holds a checkId, trainnumber,
 * times, coordinates and the text flags isAfter and isComplete, set to 'true' or 'false'.
 * saveStations inserts a route in one transaction, then findCurrentStationId and markPassed flag
 * the stops before the current one as passed, and the other queries read these flags back. Each
 * public method stores the database it opened in the shared database field and closes it before
 * returning, except findCurrentStationId, which leaves it open.
 */
package com.obtatix.taa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.obtatix.taa.bean.LngLatTime;
import com.obtatix.taa.bean.StationVO;
import com.obtatix.taa.db.StationDbHelper;

import java.util.ArrayList;
import java.util.List;

public class StationDao {

	/**
	 * Reassigned by every method; toStationList closes whatever it holds, so it must be called
	 * right after the caller has opened it.
	 */
	private SQLiteDatabase  database;
	private StationDbHelper    dbHelper;
	private Context    context;
	/**
	 * Row id of the last insert in saveStations, or -1 if that insert failed.
	 */
	long lastInsertId;

	public StationDao(Context context) {
		this.context = context;
		this.dbHelper = new StationDbHelper(this.context);
	}
	
	/**
	 * Maps a select * cursor to StationVO objects by column name, then closes the cursor and the
	 * shared database, leaving nothing open for the caller.
	 */
	private List toStationList(Cursor cursor) {
		List stationList = new ArrayList();  
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			String checkId = cursor.getString(cursor.getColumnIndex("checkId"));
			String arrTime = cursor.getString(cursor.getColumnIndex("arrTime"));
			String goneTime = cursor.getString(cursor.getColumnIndex("goneTime"));
			String cityName = cursor.getString(cursor.getColumnIndex("cityName"));
			String lng = cursor.getString(cursor.getColumnIndex("lng"));
			String lat = cursor.getString(cursor.getColumnIndex("lat"));
			String isAfter = cursor.getString(cursor.getColumnIndex("isAfter"));
			String trainNumber = cursor.getString(cursor.getColumnIndex("trainnumber"));
			StationVO station = new StationVO(id, checkId, cityName, arrTime, goneTime, lng, lat, isAfter, trainNumber);
			stationList.add(station);
		}
		
		cursor.close();
		database.close();
		return stationList;
	}
	
	/**
	 * Returns -1 when no row matches both city and check; if several match, the last one the
	 * cursor yields wins.
	 */
	public int findStationId(String cityName, int checkId ) {
		Log.i("StationService", "findCountById");
		database = this.dbHelper.getReadableDatabase();
		String sql = "select id from station where checkId ="+checkId+" and cityName = ?";
		Cursor cursor = database.rawQuery(sql, new String[] { String.valueOf(cityName) });
		int id = -1;
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));

		}
		cursor.close();
		database.close();
		return id;
	}
	
	public List findUnpassedStations(int checkId) {
		Log.i("StationService", "findAllTrianNumber");
		database = this.dbHelper.getReadableDatabase();
		String sql = "select * from station where checkId =" + checkId
				+ " and isAfter = 'false' order by checkId asc ";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		return toStationList(cursor);
	}
	
	public List findStationsFrom(int checkId,String cityName) {
		Log.i("StationService", "findAllTrianNumber");
		database = this.dbHelper.getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		String[] args = new String[] {};
		sql.append("select * from station where checkId =" + checkId);
		// An empty or null city returns the whole route of the check. Otherwise only rows from
		// that city's row onward are kept, highest id first: for ids 10 to 15 with the city at 12,
		// the result is 15, 14, 13, 12.
		if (!TextUtils.isEmpty(cityName)) {
			sql.append(" and  id >= (select id from station where cityName = ? and checkId ="+checkId+" )");
			args = new String[] { cityName };
		}
		sql.append(" order by id desc ");
		List statinoList = toStationList(database.rawQuery(sql.toString(), args));
		// city not found: fall back to the whole route
		if (statinoList.size() == 0 && !TextUtils.isEmpty(cityName)) {
			// The non-empty city test in the condition above stops this recursion after one extra
			// call.
			return findStationsFrom(checkId,"");
		}
		return statinoList;
	}
	
	public void deleteByCheckId(String checkId) {
		database = this.dbHelper.getWritableDatabase();
		database.execSQL("delete from station where checkId = ?", new String[]{checkId});
		database.close();
	}
	
	/**
	 * Rows of the check with an id below startStationId become passed, while the current stop and
	 * later ones stay 'false'.
	 */
	public void markPassed(String startStationId, String checkId) {
		database = dbHelper.getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("update  station set isAfter ='true' where checkId = ? and id < ?");
		database.execSQL(sql.toString(), new String[] { checkId, startStationId });
		database.close();	
	}
	
	/**
	 * After the commit, the first element's train number and checkId are used to locate the
	 * current stop and mark earlier rows passed. markPassed closes the database, so the finally
	 * block closes it only if it is still open. Exceptions are logged, not thrown, including the
	 * one from get(0) on an empty list.
	 */
	public void saveStations(List stations) {
		database = this.dbHelper.getWritableDatabase();
		database.beginTransaction();
		try {
			for (int i = 0; i < stations.size(); i++) {
				StationVO station = (StationVO) stations.get(i);
				ContentValues values = new ContentValues();  
				
				values.put("checkId", station.getCheckId());
				values.put("cityName", station.getCityName());
				values.put("arrTime", station.getArrTime());
				values.put("goneTime", station.getGoneTime());
				values.put("lat", station.getLat());
				values.put("lng", station.getLng());
				values.put("isAfter", station.getIsAfter());
				values.put("trainnumber", station.getTrainNumber());
				values.put("isComplete", "false");	
				lastInsertId = database.insert("station", "", values);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			String  currentStationId = findCurrentStationId(((StationVO) stations.get(0)).getTrainNumber());
			markPassed(currentStationId, ((StationVO) stations.get(0)).getCheckId());

		} catch (Exception e) {
			Log.e("StationService", e.toString());
		} finally{
			if(database.isOpen()){
				database.close();
			}
		}
	}
	
	/**
	 * Reads only the first matching row; with no match the returned object is non-null but its
	 * fields are left unset.
	 */
	public LngLatTime findOffStation(String offStation, String checkId) {
		database = this.dbHelper.getReadableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("select lng, lat, arrTime from station where cityName= ? and checkId=? ");
		Cursor cursor = database.rawQuery(sql.toString(), new String[] {offStation, checkId });
		LngLatTime llt = new LngLatTime();
		if (cursor.moveToNext()) {
			llt.setOffStationLng(cursor.getString(cursor.getColumnIndex("lng")));
			llt.setOffStationLat(cursor.getString(cursor.getColumnIndex("lat")));
			llt.setArrivingTime(cursor.getString(cursor.getColumnIndex("arrTime")));
		}
		cursor.close();
		database.close();
		return llt;
	}
	
	/**
	 * First finds the city of the unpassed, not completed row with the lowest checkId for the
	 * train, then the id of the unpassed row in that city with the highest checkId. Returns an
	 * empty string when nothing matches. The database stays open here; in saveStations the
	 * following markPassed call closes it.
	 */
	public String findCurrentStationId(String trainsNumber ){
		String id = "";
		database = this.dbHelper.getWritableDatabase();
		StringBuffer sql = new StringBuffer("select cityName from station where ");
		sql.append("isAfter = 'false' and trainnumber =?");
		sql.append(" and isComplete = 'false' ");
		sql.append("order by checkId asc limit 1");
		Cursor cursor = database.rawQuery(sql.toString(), new String[] {trainsNumber});
		String cityName = "";
		while (cursor.moveToNext()) {
			cityName = cursor.getString(cursor.getColumnIndex("cityName"));
		}	
		cursor.close();
		
		sql = new StringBuffer("select id from station where ");
		sql.append("isAfter = 'false' and trainnumber =? and cityName=? order by checkId desc limit 1");
		cursor = database.rawQuery(sql.toString(), new String[] {trainsNumber,cityName});
		while (cursor.moveToNext()) {
			id = cursor.getString(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return id;
	}
	
	/**
	 * City names in id order, or an empty list when the check has no rows.
	 */
	public List findCityNames(int checkId) {
		List stations = new ArrayList();
		database = this.dbHelper.getReadableDatabase();
		String sql = "select cityName from station where checkId = '"+checkId+"' order by id asc ";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		while (cursor.moveToNext()) {
			stations.add(cursor.getString(cursor.getColumnIndex("cityName")));
		}
		cursor.close();
		database.close();
		return stations;
	}
	
	/**
	 * Completed rows are skipped by the first query in findCurrentStationId.
	 */
	public void markComplete(int checkId) {
		database = dbHelper.getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("update  station set isComplete ='true' where checkId = " + checkId);
		database.execSQL(sql.toString(), new String[] {});
		database.close();
	}
	
	/**
	 * Arrival time of the highest-id row, the last one inserted for the check, or an empty string
	 * when the check has no rows.
	 */
	public String findLastArrTime(int checkId){
		database = dbHelper.getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("select arrTime from station where checkId = ").append("'").append(checkId).append("' order by id desc limit 1");
		Cursor cursor = database.rawQuery(sql.toString(), new String[]{});
		String arrTime = "";
		while (cursor.moveToNext()) {
			arrTime = cursor.getString(cursor.getColumnIndex("arrTime"));
		}
		cursor.close();
		database.close();
		return arrTime;
	}
	
	/**
	 * Lowest-id row still flagged 'false', or an empty string when none is left.
	 */
	public String findFirstUnpassedCity(int checkId){
		database = dbHelper.getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("select cityName from station where isAfter = 'false' and checkId =").append(checkId).append(" order by id asc limit 1");
		Cursor cursor = database.rawQuery(sql.toString(), new String[]{});
		String cityName = "";
		while (cursor.moveToNext()) {
			cityName = cursor.getString(cursor.getColumnIndex("cityName"));
		}
		cursor.close();
		database.close();
		return cityName;
	}
	
	/**
	 * Same row as findFirstUnpassedCity, with only cityName, lng and lat set; null when no
	 * unpassed row exists.
	 */
	public StationVO findFirstUnpassedStation(int checkId){
		database = dbHelper.getWritableDatabase();
		StringBuffer sql = new StringBuffer();
		sql.append("select cityName,lng,lat from station where isAfter = 'false' and checkId =").append(checkId).append(" order by id asc limit 1");
		Cursor cursor = database.rawQuery(sql.toString(), new String[]{});
		StationVO stationVO = null;
		while (cursor.moveToNext()) {
			stationVO = new StationVO();
			stationVO.setCityName(cursor.getString(cursor.getColumnIndex("cityName")));
			stationVO.setLng(cursor.getString(cursor.getColumnIndex("lng")));
			stationVO.setLat(cursor.getString(cursor.getColumnIndex("lat")));
		}
		cursor.close();
		database.close();
		return stationVO;
	}
}
