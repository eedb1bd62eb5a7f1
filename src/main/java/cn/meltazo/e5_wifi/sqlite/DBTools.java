/*
 * Runs SQL against the database from DBHelper. Each execObject opens a connection, runs one
 * statement in a transaction marked successful so it commits, then calls closeDB. selectData
 * leaves the connection open for the Cursor it returns, so the caller must close the cursor and
 * then call closeDB.
 */
package cn.meltazo.e5_wifi.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBTools {
	Context context = null;
	DBHelper dbHelper = null;
	SQLiteDatabase db = null;
	public DBTools(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);//打开数据库
	}
	public void execObject(String SQL, Object[] obj ){
		//开启事物
		db = dbHelper.getReadableDatabase();//得到数据连接对象
		db.beginTransaction();
		db.execSQL(SQL, obj);//执行一条SQL语句(带参数)
		db.setTransactionSuccessful ();  
                                                                                                         //default will rollback if not calling it
		db.endTransaction();//结束事物
		//关闭数据库
		closeDB();
	}
	
	public void execObject(String SQL ){
		//开启事物
		db = dbHelper.getReadableDatabase();//得到数据连接对象
		db.beginTransaction();
		db.execSQL(SQL);//执行一条SQL语句 
		db.setTransactionSuccessful();
		db.endTransaction();//结束事物
		//关闭数据库
		closeDB();
	}
	
	public Cursor selectData(String SQL, String[] obj){
		db = dbHelper.getReadableDatabase();//得到数据连接对象
		Cursor cursor = db.rawQuery(SQL, obj);
		return cursor;
	}
	
	/**
	 * Also nulls dbHelper, so this instance cannot open the database again afterwards; PhotoTools
	 * creates a new DBTools for each operation.
	 */
	public void closeDB(){
		if(db != null){
			db.close();
		}
		if(dbHelper != null){
			dbHelper.close();
		}
		db = null;
		dbHelper = null;
	}
}
