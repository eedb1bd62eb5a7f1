/*
 * Stores settings for each host in one SQLite table, with a row per host and one text column per
 * setting. insert creates a row holding only the host name and number. Later settings are written
 * into that row one column at a time through UPDATE and read back through STATUE, both matching on
 * host_name, while nameandnumber rewrites the name and number of a row chosen by id. Each accessor
 * opens the database itself, so callers share only the schema and the host name they pass. Column
 * names are pasted into the SQL text and values are bound as parameters, so callers must pass real
 * column names.
 */
package com.demo.MeltaZo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelp extends SQLiteOpenHelper{
	public DBhelp(Context context) {
		//参数1：当前所在上下文，参数2：建立的数据库名称，参数null:游标工厂，参数3：数据库版本号,数据版本号大于先前版本号时刷新调用onUpgrade(),版本号相同不刷新。
		super(context, Constants.DATABASE_NAME, null, Constants.VERSION);
    }
	//当数据第一次建立时调用，创建各个表格属性，如增加表格属性只改数据版本号
	@Override
	public void onCreate(SQLiteDatabase db) throws SQLException {
		// Every column except id is TEXT, so numeric settings such as the delay are stored and
		// returned as strings. id is INTEGER PRIMARY KEY, which makes SQLite assign it when insert
		// leaves it out. Each column name taken from Constants must differ from all the others, or
		// the CREATE fails.
		db.execSQL(" CREATE TABLE table_name (" +
				
				" id INTEGER PRIMARY KEY," +
				" host_name TEXT," +    //主机名
		        " host_number TEXT," +  //主机电话号码
		        " number1 TEXT," +
		        " number2 TEXT," +
		        " number3 TEXT," +
		        " number4 TEXT," +
		        " number5 TEXT," +
		        " "+Constants.ISMES1+" TEXT," +     //号码1 是否能发送移动情况
		        " "+Constants.ISMES2+" TEXT," +
		        " "+Constants.ISMES3+" TEXT," +
		        " "+Constants.ISMES4+" TEXT," +
		        " "+Constants.ISMES5+" TEXT," +
		        
		        " "+Constants.ISNUM1+" TEXT," +               //号码1 是否能打电话
		        " "+Constants.ISNUM2+" TEXT," +
		        " "+Constants.ISNUM3+" TEXT," +
		        " "+Constants.ISNUM4+" TEXT," +
		        " "+Constants.ISNUM5+" TEXT," +
		  
		        " "+Constants.RFIDNUM+" TEXT," +
 		        " "+Constants.ONECRAD+" TEXT," +
 		       
		        " "+Constants.ZONE1+" TEXT," +               //9个防区
		        " "+Constants.ZONE2+" TEXT," +
		        " "+Constants.ZONE3+" TEXT," +
		        " "+Constants.ZONE4+" TEXT," +
		        " "+Constants.ZONE5+" TEXT," +
		        " "+Constants.ZONE6+" TEXT," +
		        " "+Constants.ZONE7+" TEXT," +
		        " "+Constants.ZONE8+" TEXT," +
		        " "+Constants.ZONE9+" TEXT," +
		        
		        " "+Constants.NAME1+" TEXT," +                //名称
		        " "+Constants.NAME2+" TEXT," +
		        " "+Constants.NAME3+" TEXT," +
		        " "+Constants.NAME4+" TEXT," +
		        
		        " "+Constants.ITEM1+" TEXT," +
		        " "+Constants.ITEM2+" TEXT," +
		        " "+Constants.ITEM3+" TEXT," +
		        " "+Constants.ITEM4+" TEXT," +
		        
		        " "+Constants.DELAYTIME+" TEXT," +
		        " "+Constants.RINGTIME+" TEXT," +
		        " "+Constants.VOLUNM+" TEXT," +
		        " language TEXT," +
		        " "+Constants.PASSWORD+" TEXT," +
		        " "+Constants.DISARM+" TEXT," +
		        " "+Constants.ARM+" TEXT," +
		        " "+Constants.ATHONE+" TEXT," +
		        " "+Constants.DIALOG+" TEXT," +
		        " "+Constants.ALONEDELAY+" TEXT" +
		" ); ");             
     }
 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising the version drops the whole table and rebuilds it empty, so every saved host and
		// setting is lost on upgrade.
		db.execSQL("drop table if exists table_name");
        onCreate(db);
	}
	//-----------------------------手机号码输入保存-----------------------------------------------
	//查询表中最后一条记录的主机名
	public String Hostname(){
		// The loop overwrites hostName on each row, so the name from the row read last is
		// returned. An empty table leaves it null.
		SQLiteDatabase db=this.getReadableDatabase();
		String hostName=null;
		 Cursor cursor=db.rawQuery("select * from table_name",null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				hostName = cursor.getString(cursor
						.getColumnIndex("host_name"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return hostName;
		
	}
	//查询不同属性的sqlite中保存的值string，如语言、号码、防区myColum 属性名hostName为主机名
	public String STATUE(String myColum,String hostName) {
		// Starts as "" so that a host with no matching row yields an empty string rather than
		// null. A matching row whose column was never written still yields null from getString.
		String Statue = "";
		// 得到一个只读的sqlite数据库
		SQLiteDatabase db = this.getReadableDatabase();
		// 这里传入sql语句，也可以传入表中的属性名来查询,如果sql查询语句为"select STATUE from PAUSE where ID=1";
		// cursor相当于sql语句查找到的个体，不过是固定类型的：String int float....
		Cursor cursor = db.rawQuery("select " + myColum + " from table_name"+" where host_name=?",
				new String[] { hostName });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// host_name has no unique constraint, so if two rows share a host name the value
				// from the row read last wins.
				do {
					// 保存当前查找到的值
					Statue = cursor.getString(cursor.getColumnIndex(myColum));
				} while (cursor.moveToNext());
			}
		} else {
			Statue = "";
		}
		cursor.close();
		return Statue;
	}
	//更新不同属性的sqlite中保存的值string，如语言、号码、防区myColum属性名myValue该属性名(设备名)的值 hostName为主机名
	public void UPDATE(String myColum, String myValue, String hostName) {
		// Changes only rows that already carry this host name. If there is none, nothing is
		// written and no row is created, so insert must run first for a new host.
		SQLiteDatabase db = this.getWritableDatabase();
		// 更新语句的书写格式 如："UPDATE PAUSE SET STATUE="+"'"+statue+"'"+" where ID=1";
		// 这里传入的语法如：UPDATE PAUSE SET STATUE = '正在哺乳' where ID='1'
		db.execSQL("UPDATE table_name SET " + myColum + " = ?" + " where host_name=?", new Object[] { myValue, hostName });
	}
	// 查询属性column等于value的记录，返回该属性的值
		public String Hostname(String column, String value) {
			// Returns the stored text of the column it matched on. For example, ("host_name", "A")
			// gives "A" when such a row exists and "" when none does, which lets callers test
			// whether a value is present.
			String result="";
			SQLiteDatabase db = this.getReadableDatabase();
			// 游标能起到指示数据库所在行数
			Cursor cursor = db.rawQuery("select * from table_name where "+column+"=?", new String[] { value });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						result = cursor.getString(cursor.getColumnIndex(column));
					} while (cursor.moveToNext());
				}
			} else {
				result = "";
			}
			cursor.close();
			return result;
		}
		//按id更新sqlite中的主机名和主机号码
		public void nameandnumber(String HOSTNAME,String HOSTNUMBER,String ID){
			// Selects the row by its id instead of its name, so a host can be renamed even though
			// every other accessor looks rows up by name.
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("UPDATE table_name SET host_name = ?, host_number = ? where id=?", new Object[] { HOSTNAME, HOSTNUMBER, ID });
		}
	
	//-----------------------------------------------------------------------------------------
	
	//查询所有数据，类似相当一个指针，Cursor cursor=db.query();查询之后，得到的是一个指定位置，也就是指针从此开始向下查询。
		public Cursor select() {
			// The returned cursor stays open over every row and column, and the caller has to
			// close it.
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.query("table_name", null, null, null, null, null, null);
			return cursor;
		}
		// 插入主机名和主机号码
		public void insert(String hostName, String hostNumber) {
			SQLiteDatabase db = this.getWritableDatabase();
			// Only the name and number are set, and every setting column starts as NULL until
			// UPDATE fills it in.
			ContentValues values = new ContentValues();
			values.put("host_name", hostName);
			values.put("host_number", hostNumber);
			db.insert("table_name", null, values);
		}
		// 根据主机名删除数据
		public void delete(String hostName) {
			// Removes every row with this host name, which includes duplicates created by repeated
			// inserts.
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("table_name", "host_name = ?", new String[] { hostName });
		}
}
