/*
 * Defines the SQLite file and the single timer table whose column names the DAO reuses for every
 * read and write. SQLiteOpenHelper calls onCreate once, when the database file is first created,
 * and the table is built from the constants below. Renaming a constant therefore changes both the
 * schema and every query that refers to it.
 */
package com.lorralix.easylight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDBHelper extends SQLiteOpenHelper {
	/**
	 * Not final, so assigning a new value before the first helper is constructed changes which
	 * database file is opened.
	 */
	public static String DB_NAME = "EasyLighting" + ".db";
	public static final String TIME_TABLE = "time_table";
	public static final String TIME_ID = "time_id";
	public static final String TIME_NAME = "time_name";
	public static final String TIME_SERIAL_NUMBER = "time_serial_number";
	public static final String TIME_ROOMID = "time_roomId";
	public static final String TIME_ISWORK = "time_iswork";
	public static final String TIME_ON = "time_isOn";
	public static final String TIME_TYPE = "time_type";
	public static final String TIME_YEAR = "time_year";
	public static final String TIME_MONTH = "time_month";
	public static final String TIME_DAY = "time_day";
	public static final String TIME_HOUR = "time_hour";
	public static final String TIME_MINUTE = "time_minute";
	public static final String TIME_WEEK = "time_week";

	public SqliteDBHelper(Context context) {
		// Schema version 1. SQLiteOpenHelper compares it with the version stored in the file to
		// decide whether onUpgrade runs.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer time_table = new StringBuffer();
		time_table.append("create table if not exists ").append(TIME_TABLE)
				.append(" (");
		time_table.append(TIME_ID).append(" integer primary key autoincrement,");
		time_table.append(TIME_NAME).append(" text,");
		time_table.append(TIME_ROOMID).append(" integer,");
		time_table.append(TIME_SERIAL_NUMBER).append(" integer,");
		time_table.append(TIME_ISWORK).append(" integer,");
		time_table.append(TIME_ON).append(" integer,");
		time_table.append(TIME_TYPE).append(" integer,");
		time_table.append(TIME_YEAR).append(" integer,");
		time_table.append(TIME_MONTH).append(" integer,");
		time_table.append(TIME_DAY).append(" integer,");
		time_table.append(TIME_HOUR).append(" integer,");
		time_table.append(TIME_MINUTE).append(" integer,");
		// Last column, so it has no trailing comma. time_week is text because it holds a
		// comma-separated list of day indices rather than a single number.
		time_table.append(TIME_WEEK).append(" text");
		time_table.append(")");
		db.execSQL(time_table.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
