/*
 * Opens checkticket.db at schema version 3 and creates one checkticket table with an autoincrement
 * checkId, all other columns stored as TEXT. onDowngrade calls onUpgrade, which drops the table
 * and recreates it, so any version change, up or down, leaves it empty.
 */
package com.obtatix.taa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CheckTicketDbHelper extends SQLiteOpenHelper{
	public CheckTicketDbHelper(Context context) {
		super(context, "checkticket.db", null, 3);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists checkticket "+
				"( checkId integer primary key autoincrement, trainNumber"
				+" TEXT, coachNumber TEXT,checkedTime"
				+" TEXT,coachType TEXT,isUpload"
				+" TEXT,isValid TEXT,endTime TEXT,"
				+"isComplete TEXT )";
		db.execSQL(sql);
	}
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS checkticket";
		db.execSQL(sql);
		onCreate(db);
	}
}
