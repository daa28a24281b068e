/*
 * Declares storage operations on user rows: creating the table, inserting, reading all rows, and
 * updating or deleting by integer row id.
 */
package com.example.cbw.tangcoo.dao;

import java.util.List;
import java.util.Map;

/**
 * 
 * 描述增删改查方法
 */

public interface ContactInfoDao {
	     void create();
		 void insert1(String username,String password,int userid);
		 List<Map<String, Object>> selectAll();
		 void update(String username,String password,int userid,int id);
		 void delete(int id);
		 
}
