/*
 * Creates and opens the SQLite file koodata.db through SQLiteOpenHelper. It has three tables that
 * share an autoincrement id and the base device columns, and each adds the fields of its record
 * kind. DBthread reads and writes through getSQLiteDatabase.
 */
package com.quarovo.koodata.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The store of records whose upload failed, a table for each kind, keyed by id.
 */
public class DatabaseOperate extends SQLiteOpenHelper {
	private static final String DB_NAME = "koodata.db";
	private static final String BASE_COLUMNS = "id integer primary key autoincrement, gameId text, gameVer text,"
			+ " model text, imei text, sys text, sysVer text, channelId text, imsi text, time text";

	public DatabaseOperate(Context context) {
		// Schema version 1; onCreate runs only when the database file does not yet exist.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table form2Pay (" + BASE_COLUMNS
				+ ", pointInfo text, price text, payResult text, payUse text, payMethod text)");
		db.execSQL("create table form2OtherEvents (" + BASE_COLUMNS
				+ ", eventInfo text, eventParameter text, eventParameter2 text)");
		// Only Login has an isDelay column, so only its stored rows keep that field.
		db.execSQL("create table Login (" + BASE_COLUMNS
				+ ", isDelay text, channelList text, smsPayModel text, sdkInfo text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase getSQLiteDatabase() {
		// SQLiteOpenHelper caches the opened database, so repeated calls return the same
		// connection rather than reopening it.
		return getWritableDatabase();
	}

	public void deleteDataBySql(String sql, String[] selectionArgs) {
		// Runs any SQL statement with bound arguments. It returns no count, so a delete that
		// matches nothing passes silently.
		getWritableDatabase().execSQL(sql, selectionArgs);
	}
}
