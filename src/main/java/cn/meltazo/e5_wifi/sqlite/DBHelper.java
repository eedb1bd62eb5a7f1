/*
 * Opens the app's SQLite database "E5_Wifi" at schema version 1. On first creation it builds the
 * single Pic table, which holds an autoincrement id, text num and name, and a photo blob.
 */
package cn.meltazo.e5_wifi.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * class-describe：创建数据库
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String NAME = "E5_Wifi";
    private static final int VERSION = 1;
    String sql = "create table  Pic(_id integer primary key autoincrement,num text,name text,photo blob);";

    public DBHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so changing sql later does not
        // alter an installed database.
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
