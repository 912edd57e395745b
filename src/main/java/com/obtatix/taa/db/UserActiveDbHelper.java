/*
 * Opens useractive.db at version 1 with one table of an autoincrement id, a TEXT date and a TEXT
 * username, named seatdetail, the same name onUpgrade drops. Any version change drops and
 * recreates it, emptying it.
 */
package com.obtatix.taa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserActiveDbHelper extends SQLiteOpenHelper{
	public UserActiveDbHelper(Context context) {
		super(context, "useractive.db", null, 1);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists seatdetail "+
				"( id integer primary key autoincrement, date"
				+" TEXT, username TEXT )";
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
