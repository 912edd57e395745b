/*
 * Opens trainsNumber.db at version 1 with a trainsnumber table keyed by trainsNumberId, holding
 * train number, city, arrival and departure times and coordinates as TEXT. Upgrades and downgrades
 * both drop and recreate the table, losing its rows.
 */
package com.obtatix.taa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrainsNumberDbHelper extends SQLiteOpenHelper{
	public TrainsNumberDbHelper(Context context) {
		super(context, "trainsNumber.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists trainsnumber "+
				"( trainsNumberId integer primary key autoincrement, trainsNumber TEXT, cityName TEXT, arrTime"
				+" TEXT, goneTime TEXT, longitude TEXT, latitude TEXT)";
		db.execSQL(sql);
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS trainsnumber";
		db.execSQL(sql);
		onCreate(db);
	}
}
