/*
 * Maps TimerBean objects to rows of the timer table and back. Each method opens the database
 * through the helper, runs one statement and closes it again, so no connection is held between
 * calls. Booleans are written as SQLite integers and turned back into booleans in query by
 * comparing with 1. Update and delete match rows only by time_id, which SQLite assigns on insert
 * and which reaches a bean only through query.
 */
package com.lorralix.easylight.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorralix.easylight.beans.TimerBean;

import java.util.ArrayList;
import java.util.List;

public class TimerDao {

	/**
	 * Created per DAO. Every method asks it for a database and closes that database before
	 * returning.
	 */
	private SqliteDBHelper helper;
	
	public TimerDao(Context context) {
		helper = new SqliteDBHelper(context);
	}
	
	/**
	 * Writes every column except time_id and lets the autoincrement key choose it. Returns the new
	 * row id, or -1 if SQLite rejects the row. The id is not copied back into the bean.
	 */
	public long insert(TimerBean timerBean){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SqliteDBHelper.TIME_NAME, timerBean.getName());
		values.put(SqliteDBHelper.TIME_ROOMID, timerBean.getRoom_id());
		values.put(SqliteDBHelper.TIME_SERIAL_NUMBER, timerBean.getSerial_number());
		values.put(SqliteDBHelper.TIME_TYPE, timerBean.getType());
		values.put(SqliteDBHelper.TIME_ISWORK, timerBean.isIswork());
		values.put(SqliteDBHelper.TIME_WEEK, timerBean.getWeek());
		values.put(SqliteDBHelper.TIME_YEAR, timerBean.getYear());
		values.put(SqliteDBHelper.TIME_MONTH, timerBean.getMonth());
		values.put(SqliteDBHelper.TIME_DAY, timerBean.getDay());
		values.put(SqliteDBHelper.TIME_HOUR, timerBean.getHour());
		values.put(SqliteDBHelper.TIME_MINUTE, timerBean.getMinute());
		values.put(SqliteDBHelper.TIME_ON, timerBean.isOn());
		long insert = db.insert(SqliteDBHelper.TIME_TABLE, null, values);
		db.close();
		return insert;
	}
	
	public int update(TimerBean timerBean){
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(SqliteDBHelper.TIME_NAME, timerBean.getName());
		values.put(SqliteDBHelper.TIME_ROOMID, timerBean.getRoom_id());
		values.put(SqliteDBHelper.TIME_SERIAL_NUMBER, timerBean.getSerial_number());
		values.put(SqliteDBHelper.TIME_TYPE, timerBean.getType());
		values.put(SqliteDBHelper.TIME_ISWORK, timerBean.isIswork());
		values.put(SqliteDBHelper.TIME_WEEK, timerBean.getWeek());
		values.put(SqliteDBHelper.TIME_YEAR, timerBean.getYear());
		values.put(SqliteDBHelper.TIME_MONTH, timerBean.getMonth());
		values.put(SqliteDBHelper.TIME_DAY, timerBean.getDay());
		values.put(SqliteDBHelper.TIME_HOUR, timerBean.getHour());
		values.put(SqliteDBHelper.TIME_MINUTE, timerBean.getMinute());
		values.put(SqliteDBHelper.TIME_ON, timerBean.isOn());
		// The id becomes a string bind argument. The return value is the number of changed rows,
		// which is 0 when no row has that id.
		int result = db.update(SqliteDBHelper.TIME_TABLE, values, SqliteDBHelper.TIME_ID + "=?", new String[] { timerBean.getId()+"" });
		db.close();
		return result;
	}
	
	public int delete(TimerBean timerBean){
		SQLiteDatabase db = helper.getWritableDatabase();
		// time_id is the primary key, so at most one row is removed. Returns how many rows went.
		int delete = db.delete(SqliteDBHelper.TIME_TABLE, SqliteDBHelper.TIME_ID + "=?", new String[] { timerBean.getId()+"" });
		db.close();
		return delete;
	}
	
	public int deleteAll(){
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause deletes every row. The count of removed rows is returned.
		int delete = db.delete(SqliteDBHelper.TIME_TABLE, null, null);
		db.close();
		return delete;
	}

	
	public List<TimerBean> query(){
		SQLiteDatabase db = helper.getReadableDatabase();
		// Null columns select every column, and no orderBy is given, so the list comes back in
		// whatever order SQLite returns.
		Cursor cursor = db.query(SqliteDBHelper.TIME_TABLE, null, null, null, null, null, null);
		List<TimerBean> timerBeans = new ArrayList<TimerBean>();
		while(cursor.moveToNext()){
			TimerBean timerBean = new TimerBean();
			int id = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_ID));
			String name = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.TIME_NAME));
			int room_id = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.TIME_ROOMID ));
			int serial_number = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_SERIAL_NUMBER));
			int isWork = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.TIME_ISWORK ));
			int on = cursor.getInt(cursor.getColumnIndex(SqliteDBHelper.TIME_ON ));
			int type = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_TYPE));
			String week = cursor.getString(cursor.getColumnIndex(SqliteDBHelper.TIME_WEEK ));
			int year = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_YEAR));
			int month = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_MONTH));
			int day = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_DAY));
			int hour = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_HOUR));
			int minute = cursor.getInt( cursor.getColumnIndex(SqliteDBHelper.TIME_MINUTE));
			
			timerBean.setId(id);
			timerBean.setName(name);
			timerBean.setRoom_id(room_id);
			timerBean.setSerial_number(serial_number);
			// Stored booleans come back as integers, and any value other than 1 becomes false.
			timerBean.setIswork(isWork == 1);
			timerBean.setOn(on == 1);
			timerBean.setType(type);
			timerBean.setWeek(week);
			timerBean.setYear(year);
			timerBean.setMonth(month);
			timerBean.setDay(day);
			timerBean.setHour(hour);
			timerBean.setMinute(minute);
			timerBeans.add(timerBean);
		}
		// The cursor is closed before the database. An empty table yields an empty list, never
		// null.
		cursor.close();
		db.close();
		return timerBeans;
	}
}
