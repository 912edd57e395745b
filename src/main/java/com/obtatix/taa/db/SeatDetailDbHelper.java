/*
 * Opens seatdetail.db at version 1 and creates a seatdetail table keyed by an autoincrement
 * seatId; checkId, passenger fields, stations, coordinates and times are all TEXT columns.
 * onUpgrade drops and recreates the table, and onDowngrade calls onUpgrade, so any version change
 * empties it.
 */
package com.obtatix.taa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SeatDetailDbHelper extends SQLiteOpenHelper{
	public SeatDetailDbHelper(Context context) {
		super(context, "seatdetail.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists seatdetail "+
				"( seatId integer primary key autoincrement, seatNumber"
				+" TEXT, checkId TEXT, sex"
				+" TEXT, age TEXT, getOnStation"
				+" TEXT, getOffStation TEXT,offStationLat"
				+" TEXT,offStationLng TEXT,time"
				+" TEXT,arrivTime TEXT,status"
				+" TEXT)";
		db.execSQL(sql);
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS seatdetail";
		db.execSQL(sql);
		onCreate(db);
	}
}
