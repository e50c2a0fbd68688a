/*
 * Formats an epoch-millisecond time for display, using a shorter pattern the closer the time is to
 * now.
 */
package com.minelin.yaohbbuy.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 消息时间显示：今天只显示时间，今年显示月日，其余显示年月日
 */
public class FormatTimeString {

	public static String formatTimeString(long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
