/*
 * Static helpers used across the app. They format and parse date strings, parse integers with a
 * fallback, turn database cursors into bean lists (closing the cursor each time), convert bitmaps
 * to and from Base64 text, and run a thirty-minute elapsed-time check.
 */
package com.minelin.yaohbbuy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.minelin.yaohbbuy.model.CarBean;
import com.minelin.yaohbbuy.model.CjwtBean;
import com.minelin.yaohbbuy.model.JxxxBean;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolsUtil {

	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe to
		// share.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = sdf.format(curDate);
		return str;
	}
	@SuppressLint("SimpleDateFormat")
	public static String dateToString(Date date) {
		SimpleDateFormat sdfDateToStr = null;
		// A null date gives an empty string instead of failing.
		String dateStr="";
		if (date != null) {
			sdfDateToStr = new SimpleDateFormat(
					"yyyy-MM-dd");
			dateStr = sdfDateToStr.format(date);
		}
		return dateStr;
	}
	/**
	 * 时间格式转换
	 */
	@SuppressLint("SimpleDateFormat")
	public static Long stringDateToLong(String strDate){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long l;
		try {
			l =  format.parse(strDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// Text that cannot be parsed falls back to the current time, so callers cannot tell
			// bad input from "now".
			l = System.currentTimeMillis();
		}
		return l;
	}
	public static Date stringToDate(Context context, String dateStr) {
		Date date = null;
		DateFormat dateFormat;
		if (dateStr != null) {
			try {
				// Parsing uses the device's short date format, so the same string can parse on one
				// locale and fail on another; a failure gives null.
				dateFormat = android.text.format.DateFormat
						.getDateFormat(context.getApplicationContext());
				date = dateFormat.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
				date = null;
			}
		}
		return date;
	}

	public static int getStr2int(String str) {
		// Any text that is not a valid int, null included, gives 0; for example "12a" gives 0.
		int ret_int = 0;
		try {
			ret_int = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret_int;
	}

	public static List<CarBean> getHCCar(Cursor c) {
		List<CarBean> retList = new ArrayList<CarBean>();
		if (c != null) {
			try {
				// Rows are visited by absolute position, so the cursor's starting position does
				// not matter.
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					CarBean cb = new CarBean();
					cb.setId(c.getString(c.getColumnIndex(
							"_id")));
					cb.setHplx(c.getString(c.getColumnIndex(
							"hplx")));
					cb.setCphm(c
							.getString(c.getColumnIndex(
									"cphm")));
					cb.setCjh(c
							.getString(c.getColumnIndex(
									"cjh")));
					// The column names do not always match the setters: cx feeds setCllx, njyxq
					// feeds setJyyxq, zjdh feeds setMobile and changetime feeds setDatetime.
					cb.setCllx(c
							.getString(c.getColumnIndex(
									"cx")));
					cb.setJyyxq(c
							.getString(c.getColumnIndex(
									"njyxq")));
					cb.setBxyxq(c
							.getString(c.getColumnIndex(
									"bxyxq")));
					cb.setMobile(c
							.getString(c.getColumnIndex(
									"zjdh")));
					cb.setWzzs(c
							.getString(c.getColumnIndex(
									"wzzs")));
					cb.setFkje(c
							.getString(c.getColumnIndex(
									"fkje")));
					cb.setKf(c
							.getString(c.getColumnIndex(
									"kf")));
					cb.setDatetime(c
							.getString(c.getColumnIndex(
									"changetime")));
					cb.setCode(c
							.getString(c.getColumnIndex(
									"code")));
					cb.setCar_type(c.getInt(c
							.getColumnIndex("car_type")));
					cb.setN_id(c.getInt(c
							.getColumnIndex("n_id")));
					retList.add(cb);
				}
			} finally {
				// The finally block closes the cursor even if reading a row throws, so the caller
				// must not use it after this call.
				if (c != null) {
					c.close();
				}
			}

		}
		return retList;
	}

	public static List<CjwtBean> getFAQList(Cursor c) {
		List<CjwtBean> retList = new ArrayList<CjwtBean>();
		if (c != null) {
			try {
				// Same column layout as getNPList (mid, title, content, datetime), mapped onto
				// CjwtBean instead.
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					CjwtBean cb = new CjwtBean();
					cb.setId(c.getInt(c.getColumnIndex("mid")));
					cb.setTitle(c.getString(c.getColumnIndex("title")));
					cb.setContent(c.getString(c.getColumnIndex("content")));
					cb.setDatetime(c.getString(c.getColumnIndex("datetime")));
					retList.add(cb);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}

		}
		return retList;
	}

	public static List<JxxxBean> getNPList(Cursor c) {
		List<JxxxBean> retList = new ArrayList<JxxxBean>();
		if (c != null) {
			try {
				for (int i = 0; i < c.getCount(); i++) {
					c.moveToPosition(i);
					JxxxBean cb = new JxxxBean();
					cb.setId(c.getInt(c.getColumnIndex("mid")));
					cb.setTitle(c.getString(c.getColumnIndex("title")));
					cb.setContent(c.getString(c.getColumnIndex("content")));
					cb.setDatetime(c.getString(c.getColumnIndex("datetime")));
					retList.add(cb);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}

		}
		return retList;
	}

	public static Bitmap stringtoBitmap(String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			// Bad Base64 throws and is caught, giving null; decodeByteArray also gives null when
			// the bytes are not an image.
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// JPEG at quality 10 is very lossy, so decoding the string back does not give the same
		// pixels.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bStream);
		byte[] bytes = bStream.toByteArray();
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		// Base64.DEFAULT breaks lines every 76 characters; removing the newlines gives one
		// unbroken string.
		string = string.replace("\n", "");
		return string;
	}

	public static boolean getNextUpdateTime(long lastUpdateTime,
			Context appContext) {
		long currentTime = System.currentTimeMillis();
		// 1000*60*30 is 1,800,000 ms; the test is strict, so exactly thirty minutes after
		// lastUpdateTime still returns false.
		if (currentTime - lastUpdateTime > 1000 * 60 * 30) {
			return true;// 大于三十分钟
		} else {
			return false;// 不大于三十分钟
		}
	}


}
