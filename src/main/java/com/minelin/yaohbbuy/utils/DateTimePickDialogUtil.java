/*
 * Shows a 24-hour time picker in a dialog and writes the chosen time as HH:mm into a given
 * TextView, or clears it on cancel. The constructor seeds a calendar from an optional yyyy-MM-dd
 * HH:mm string, and the picker starts at that calendar's hour and minute.
 */
package com.minelin.yaohbbuy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 到店时间选择对话框：日期由预约页的三个日期按钮选，这里选时分（HH:mm）写进输入框；取消则清空，即未选时间
 */
public class DateTimePickDialogUtil {

	private Activity activity;
	private Calendar calendar = Calendar.getInstance();

	/** initDateTime：初始时间 yyyy-MM-dd HH:mm，空则为现在 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		try {
			// A string that cannot be parsed leaves the calendar at the current time. Only the
			// hour and minute are used later.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(initDateTime));
		} catch (ParseException e) {
		}
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		new AlertDialog.Builder(activity).setTitle("选择到店时间").setView(timePicker)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The values are zero-padded, so hour 9 and minute 5 are written as
						// "09:05".
						inputDate.setText(String.format("%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling empties the field, so it also discards a time chosen earlier.
						inputDate.setText("");
					}
				}).show();
	}
}
