/*
 * Opens station.db at version 3 with one station table: an autoincrement id plus TEXT columns
 * including checkId, city, arrival and departure times and coordinates. A version change in either
 * direction drops the table and recreates it empty.
 */
package com.obtatix.taa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StationDbHelper extends SQLiteOpenHelper{
	public StationDbHelper(Context context) {
		super(context, "station.db", null, 3);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists station "+
				"( id integer primary key  autoincrement,"+
				" checkId TEXT, "+"cityName TEXT, arrTime TEXT, goneTime TEXT, "
						+"lat TEXT, isAfter TEXT, trainnumber TEXT, isComplete TEXT, lng TEXT )";
		db.execSQL(sql);
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS station";
		db.execSQL(sql);
		onCreate(db);
	}
}
