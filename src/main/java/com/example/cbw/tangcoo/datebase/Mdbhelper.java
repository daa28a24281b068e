/*
 * Opens the app's SQLite database "sqldb" at schema version 1 and, only on first open, creates the
 * user table with an autoincrement id and userid, username and password columns; upgrades do
 * nothing.
 */
package com.example.cbw.tangcoo.datebase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 描述建表sql
 *
 */


public class Mdbhelper extends SQLiteOpenHelper{
	private static int version=1;
	private static String namedb="sqldb";
	public static String TABLE_NAME1 = "user";
	public Mdbhelper(Context context) {
		super(context, namedb, null, version);
		
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql2="CREATE TABLE "+TABLE_NAME1+" (id integer primary key autoincrement,userid integer,username varchar(20),password varchar(20))";
		db.execSQL(sql2);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	

}
