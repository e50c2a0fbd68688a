/*
 * Static helpers shared across screens: toasts, hiding the soft keyboard, dialling, dp-to-pixel
 * conversion, decimal formatting of numeric strings, the version name, sizing a ListView to its
 * content, and simple dialogs that report to a RespCallback. The dialogs call onFinished with null
 * for a plain confirm or with the typed text for input. Only showAlertDialog calls onCancel.
 */
package com.minelin.yaohbbuy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.minelin.yaohbbuy.callback.RespCallback;

import java.text.DecimalFormat;

/**
 * 常用工具方法
 */
public class MTool {

	public static void ToastCustom(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void closeKeyboard(Context context, IBinder token) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when the input method service is unavailable or no window token is given.
		if (imm != null && token != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}

	public static void Close_Keyboard(Context context) {
		// Only an Activity has a focused view to take a token from. Any other context, or no
		// focused view, leaves the keyboard as it is.
		View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		if (focus != null) {
			closeKeyboard(context, focus.getWindowToken());
		}
	}

	public static void callPhoneNumber(Context context, String phone) {
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static int convertDipOrPx(Context context, int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 10 dp gives 15
		// and 3 dp gives 5 (4.5 + 0.5).
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static String format(String pattern, String value) {
		try {
			// Any parse or format failure, including a null value, returns the input unchanged, so
			// "abc" stays "abc". "3.456" with "0.00" becomes "3.46", using the default locale's
			// decimal separator.
			return new DecimalFormat(pattern).format(Double.parseDouble(value));
		} catch (Exception e) {
			return value;
		}
	}

	/** 保留两位小数 */
	public static String doubleFormat(String value) {
		return format("0.00", value);
	}

	/** 保留一位小数 */
	public static String doubleFormat1(String value) {
		return format("0.0", value);
	}

	/** 取整 */
	public static String doubleFormat2(String value) {
		// DecimalFormat rounds half to even by default, so "2.5" becomes "2" and "3.5" becomes
		// "4".
		return format("0", value);
	}

	public static String doubleFormat22(String value) {
		// Gives the same output as doubleFormat.
		return format("0.00", value);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Falls back to an empty string if the package lookup fails.
			return "";
		}
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every row is built fresh through the adapter with a null convertView just to measure
			// it, which costs one getView per item.
			View item = adapter.getView(i, null, listView);
			// Passing 0 for both specs means unspecified, so each row reports its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		// The height is the sum of the row heights plus one divider between each pair. For
		// example, three 100 px rows with 2 px dividers give 304. The list must already have
		// layout params.
		listView.getLayoutParams().height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.requestLayout();
	}

	public static void showAlertDialog(Context context, String title, String message, final RespCallback callback) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirm passes null because there is no input to return.
						callback.onFinished(null);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				}).show();
	}

	/**
	 * Shared by the input dialogs. Cancel has no listener, so the callback is not told when the
	 * user declines.
	 */
	private static void showEditDialog(Context context, String title, final EditText input, final RespCallback callback) {
		new AlertDialog.Builder(context).setTitle(title).setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passes the field's text as typed, with no trimming and no check that it
						// is non-empty.
						callback.onFinished(input.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 输入数量 */
	public static void showChangeCountAlertDialog(Context context, String title, String count, RespCallback callback) {
		EditText edit = new EditText(context);
		// The number input type keeps entry to digits, and the current count is shown as the
		// starting text.
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit.setText(count);
		showEditDialog(context, title, edit, callback);
	}

	public static void showChangeCountAlertDialog3(Context context, String message, final RespCallback callback) {
		// Shows only a message and a single confirm button. Closing the dialog any other way never
		// reaches the callback.
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onFinished(null);
					}
				}).show();
	}

	/** 输入文字 */
	public static void showEdittextDialog2(Context context, String title, String hint, RespCallback callback) {
		EditText edit = new EditText(context);
		// The hint shows only while the field is empty. The result passed on is whatever text was
		// typed.
		edit.setHint(hint);
		showEditDialog(context, title, edit, callback);
	}
}
