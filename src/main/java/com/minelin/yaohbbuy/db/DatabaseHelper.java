/*
 * Creates and versions the local SQLite file gw.db, which holds the gw_download and
 * t_search_history tables, and shares one helper object through getInstance. SQLiteOpenHelper
 * calls onCreate or onUpgrade only when a database is first opened, not when the helper is built.
 * onUpgrade discards both tables and their rows. closeSQLiteDatabase closes the shared helper and
 * clears it, so the next getInstance builds a new one.
 */
package com.minelin.yaohbbuy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 数据库操作助手类(SQLiteOpenHelper 抽象类辅助类，用来对数据库的创建和版本的管理。)
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String tag = DatabaseHelper.class.getSimpleName();
	// 下载用户的购物车-下载--助手

	private static final String DATABASE_NAME = "gw.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on devices that hold an older file,
	 * which empties both tables.
	 */
	private static final int DATABASE_VERSION = 5;
	private static DatabaseHelper instance = null;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private static final String CREATE_TABLE_GW_DOWNLOAD = " create table gw_download ( _id integer primary key autoincrement, uesrname TEXT, shop_id TEXT, shop_name TEXT, product_name TEXT, product_id TEXT , product_price TEXT, product_count TEXT, date TEXT, image_url TEXT, shop_affe TEXT, download_gw_2 TEXT, jing_du TEXT, wei_du TEXT, download_gwt_3 TEXT ); ";

	/**
	 * 参数：uesrname 用户名,s_date日期，s_city城市名称，s_searchkey搜索的关键字，s_longitude用户经度，s_latitude用户纬度，history_1预留1，history_2预留2，history_3预留3
	 */
	private static final String CREATE_TABLE_SEARCH_HISTORY = " create table t_search_history ( s_id integer primary key autoincrement, s_uesrname TEXT, s_date TEXT, s_city TEXT, s_searchkey TEXT, s_longitude TEXT, s_latitude TEXT, history_1 TEXT, history_2 TEXT, history_3 TEXT ); ";

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.w(tag, "onCreate");
		db.execSQL(CREATE_TABLE_GW_DOWNLOAD);
		db.execSQL(CREATE_TABLE_SEARCH_HISTORY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS gw_download");
		db.execSQL("DROP TABLE IF EXISTS t_search_history");
		// The drops must come first because the CREATE statements have no IF NOT EXISTS and would
		// fail on tables that still exist.
		onCreate(db);
	}

	/**
	 * 获取唯一实例.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}

		return instance;
	}

	/**
	 * 关闭数据库
	 */
	public void closeSQLiteDatabase() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}
}
