/*
 * Implements the user-row storage contract with raw SQL against the user table, which Mdbhelper
 * opens and creates. Each method asks the helper for the database on every call and keeps it in
 * the db field, so nothing has to be called first beyond the constructor. Values are bound through
 * ? placeholders. selectAll turns each row into a map keyed by column name.
 */
package com.example.cbw.tangcoo.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.cbw.tangcoo.dao.ContactInfoDao;
import com.example.cbw.tangcoo.datebase.Mdbhelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 描述用户表增删改查实现
 */

public class ContactInfoImpl implements ContactInfoDao {
	private SQLiteDatabase db;  
	private Mdbhelper mdbhelper;
	private Context context;
	/**
	 * Only builds the helper; no database is opened until a method runs.
	 */
	public ContactInfoImpl(Context context) {
		super();
		this.context = context;
		 mdbhelper=new Mdbhelper(context);
	}
	@Override
	public void insert1(String username, String password,int userid) {
		db=mdbhelper.getReadableDatabase();
		// Values bind in column order (userid, username, password), not in the method's parameter
		// order.
		String sql="INSERT INTO "+mdbhelper.TABLE_NAME1+"(userid,username,password) values(?,?,?)";
		db.execSQL(sql,new Object[]{userid,username,password});
	}
	@Override
	public List<Map<String, Object>> selectAll() {
		db=mdbhelper.getReadableDatabase();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String sql2="SELECT * FROM "+mdbhelper.TABLE_NAME1;
		Cursor cursor=db.rawQuery(sql2, null);
		// An empty table yields an empty list, never null; a row (1, 7, "a", "b") becomes {id=1,
		// userid=7, username=a, password=b}.
		while (cursor.moveToNext()) {
			Map<String, Object> item = new HashMap<String, Object>();
			int id=cursor.getInt(cursor.getColumnIndex("id"));
			int userid=cursor.getInt(cursor.getColumnIndex("userid"));
			String username=cursor.getString(cursor.getColumnIndex("username"));
			String password=cursor.getString(cursor.getColumnIndex("password"));
			item.put("id", id);
			item.put("userid", userid);
			item.put("username",username);
			item.put("password",password);
			list.add(item);
		}
		cursor.close();
		return list;
	}
	@Override
	public void update(String username, String password,int userid,int id) {
		db=mdbhelper.getReadableDatabase();
		// Binding order is userid, username, password, then id for the WHERE clause; an id with no
		// matching row changes nothing.
		String sql="update "+mdbhelper.TABLE_NAME1+" set userid=?,username=?,password=? where id=?";
		db.execSQL(sql, new Object[]{userid,username,password,id});
	}
	@Override 
	public void delete(int id) {
		db=mdbhelper.getReadableDatabase();
		String sql="delete from  "+mdbhelper.TABLE_NAME1+" where id=?";
		db.execSQL(sql, new Object[]{id});
	}
	@Override
	public void create() {
		db=mdbhelper.getReadableDatabase();
		String sql2="CREATE TABLE "+mdbhelper.TABLE_NAME1+" (id integer primary key autoincrement,userid integer,username varchar(20),password varchar(20))";
		db.execSQL(sql2);
		
	}
}
