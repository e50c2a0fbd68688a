package com.minelin.yaohbbuy.utils;

import android.app.Activity;
import android.widget.TextView;

// SKELETON: to be written by its issue
public class DateTimePickDialogUtil {

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
	}

	public void dateTimePicKDialog(TextView inputDate) {
	}
}
