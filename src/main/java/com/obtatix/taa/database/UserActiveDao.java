/*
 * Keeps a log of username and date entries in the seatdetail table, with methods to list them all,
 * add one and clear them all; each method opens the database, stores it in the shared field and
 * closes it before returning.
 */
package com.obtatix.taa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obtatix.taa.bean.UserActiveVO;
import com.obtatix.taa.db.UserActiveDbHelper;

import java.util.ArrayList;
import java.util.List;

public class UserActiveDao {

	private SQLiteDatabase  database;
	private UserActiveDbHelper userActiveDbHelper;
	private Context context;
	
	/**
	 * Row id of the last saveUserActive insert, or -1 if that insert failed.
	 */
	long lastInsertId;

	public UserActiveDao(Context context) {
		this.context = context;
		this.userActiveDbHelper = new UserActiveDbHelper(context);
	}
	
	/**
	 * Builds one UserActiveVO per row from the id, username and date columns, then closes the
	 * cursor and the database.
	 */
	private List toUserActiveList(Cursor cursor) {
		List userActiveList = new ArrayList();  
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String username = cursor.getString(cursor.getColumnIndex("username"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			UserActiveVO userActiveVO = new UserActiveVO(id, username, date);
			userActiveList.add(userActiveVO);
		}
		
		cursor.close();
		database.close();
		return userActiveList;
	}
	
	public List findAllUserActives() {
		Log.i("StationService", "findAllTrianNumber");
		database = this.userActiveDbHelper.getReadableDatabase();
		String sql = "select * from seatdetail";
		Cursor cursor = database.rawQuery(sql, new String[] {});
		return toUserActiveList(cursor);
	}
	
	/**
	 * 将查询的用户乘车日志信息保存到数据库
	 * @param userActiveVO
	 */
	public void saveUserActive(UserActiveVO userActiveVO) {
		database = this.userActiveDbHelper.getWritableDatabase();

		try {
			ContentValues values = new ContentValues();
			values.put("date", userActiveVO.getDate());
			values.put("username", userActiveVO.getUsername());
			// An exception from the insert is logged and swallowed; the finally block still closes
			// the database.
			lastInsertId = database.insert("seatdetail", "", values);

		} catch (Exception e) {
			Log.e("StationService", e.toString());
		} finally{
			database.close();
		}
	}
	
	/**
	 * 删除数据库中的所有用户乘车日志
	 */
	public void deleteAllUserActives() {
		Log.i("StationService", "findAllTrianNumber");
		database = this.userActiveDbHelper.getReadableDatabase();
		// No condition, so every row of the table is deleted.
		String sql = "delete from seatdetail";
		database.execSQL(sql, new String[] {});
		database.close();
	}
}
