/*
 * Static reads and writes on the Pic table, keyed by num. Each call uses a fresh DBTools built on
 * CG.context, so that must be set first. Queries copy cursor columns into HeadPhoto objects and
 * close the cursor before closeDB. The Boolean writes return false on any exception instead of
 * throwing.
 */
package cn.meltazo.e5_wifi.sqlite;

import android.database.Cursor;

import cn.meltazo.e5_wifi.util.CG;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现对数据库的增删改查操作
 */

public class PhotoTools {
	public  static List<HeadPhoto> getAllPic(){
		List<HeadPhoto> list = new ArrayList<HeadPhoto>();
		DBTools dbTools = new DBTools(CG.context);
		Cursor cursor = dbTools.selectData("select * from Pic", null);
		while(cursor.moveToNext()){
			HeadPhoto pic = new HeadPhoto();
			pic.setNum(cursor.getString(cursor.getColumnIndex("num")));
			pic.setName(cursor.getString(cursor.getColumnIndex("name")));
			pic.setPhoto(cursor.getBlob(cursor.getColumnIndex("photo")));
			list.add(pic);
		}
		cursor.close();
		dbTools.closeDB();
		return list;
	}
	/**
	 * Seeds fifteen rows, num "0" through "14", with null name and photo, and ignores each
	 * insert's result; the table does not make num unique, so a second call adds duplicates.
	 */
	public static void getInitPic(){
		for(int i=0;i<15;i++)
		{
			HeadPhoto pic = new HeadPhoto();
			pic.setNum(""+i);
			getInsert(pic);
		}
	}
	/**
	 * Returns a HeadPhoto with unset fields when no row matches; if several rows share num, the
	 * loop leaves the last one's values.
	 */
	public static HeadPhoto getPic(String num){
		HeadPhoto pic = new HeadPhoto();
		DBTools dbTools = new DBTools(CG.context);
		Cursor cursor = dbTools.selectData("select * from Pic where num=?",new String[] {num});
		while(cursor.moveToNext()){
			pic.setNum(cursor.getString(cursor.getColumnIndex("num")));
			pic.setName(cursor.getString(cursor.getColumnIndex("name")));
			pic.setPhoto(cursor.getBlob(cursor.getColumnIndex("photo")));
		}
		cursor.close();
		dbTools.closeDB();
		return pic;
	}
	public static Boolean getDeletePic(HeadPhoto pic){
		try{
			DBTools dbTools = new DBTools(CG.context);
			dbTools.execObject("delete from Pic where num=?", new Object[] {pic.getNum()});
		}catch(Exception e){
			return false;
		}
		return true;
	}
	/**
	 * Keeps every row but sets photo and name to null on all of them; any exception is swallowed.
	 */
	public static void getDeleteAll(){
		try{
			DBTools dbTools = new DBTools(CG.context);
			dbTools.execObject("update Pic set photo=?,name=?", new Object[] {null,null});
		}catch(Exception e){
		}

	}
	public static Boolean getUpdate(HeadPhoto pic){
		try{
			DBTools dbTools = new DBTools(CG.context);
			dbTools.execObject("update Pic set photo=?,name=? where num=?", new Object[] {pic.getPhoto(),pic.getName(),pic.getNum()});
		}catch(Exception e){
			return false;
		}
		return true;
	}
	private static Boolean getInsert(HeadPhoto pic){
		try{
			DBTools dbTools = new DBTools(CG.context);
			dbTools.execObject("insert into Pic(num,name,photo) values (?,?,?)", new Object[] {pic.getNum(),pic.getName(),pic.getPhoto()});
		}catch(Exception e){
			return false;
		}
		return true;
	}
}
