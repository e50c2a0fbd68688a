/*
 * Runs an app update from a Version description. checkUpdate shows a prompt, and confirming it
 * runs download, which fetches the file on a background thread through save. Back on the main
 * thread, it either hands the file to the package installer through install or reports failure.
 * For a forced update (ifUpdate "1") the prompt cannot be dismissed or declined, and a failed
 * download reopens it, so the user can only retry. compareVersion is a standalone static helper
 * that orders version strings.
 */
package com.minelin.yaohbbuy.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：提示新版本，下载安装包后交给系统安装；强制升级（ifUpdate 为 "1"）时不能跳过
 */
public class AutoUpdate {

	private static final AutoUpdate INSTANCE = new AutoUpdate();

	public static AutoUpdate getInstance() {
		return INSTANCE;
	}

	public String getVersionName(Context context) {
		return MTool.getVersionName(context);
	}

	/** 按数字逐段比较版本号（1.10 大于 1.9），a 较旧时小于 0 */
	public static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// Missing segments count as "0", so "1.2" and "1.2.0" compare equal.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				// For example, "1.10" against "1.9" compares 10 with 9 and returns a positive
				// value.
				c = Integer.compare(Integer.parseInt(sa), Integer.parseInt(sb));
			} catch (NumberFormatException e) {
				// If either segment is not a whole number, the pair is compared as strings, so
				// "2b" against "2a" is positive.
				c = sa.compareTo(sb);
			}
			if (c != 0) return c;
		}
		return 0;
	}

	public void checkUpdate(final Context context, final Version version) {
		// Any other value, including null, makes the update optional.
		final boolean forced = "1".equals(version.getIfUpdate());
		String message = context.getString(R.string.update_message, version.getFileSize(), version.getVerTime());
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.update_title, version.getVerCode()))
				.setMessage(forced ? message + "\n" + context.getString(R.string.update_forced) : message)
				.setCancelable(!forced)
				.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download(context, version, forced);
					}
				});
		// Only optional updates get a later button, and it just closes the dialog.
		if (!forced) {
			builder.setNegativeButton(R.string.update_later, null);
		}
		builder.show();
	}

	private void download(final Context context, final Version version, final boolean forced) {
		final ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage(context.getString(R.string.update_downloading));
		progress.setCancelable(false);
		progress.show();
		// The handler is bound to the main looper so the dismissal, toast and install run on the
		// UI thread after the worker thread finishes.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = null;
				try {
					file = save(context, version.getDownloadUrl());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A failed download leaves the file null, which the posted runnable treats as
				// failure.
				final File apk = file;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (apk != null) {
							install(context, apk);
						} else {
							MTool.ToastCustom(context, context.getString(R.string.update_failed));
							if (forced) {
								// A forced update reopens the prompt, so the user cannot move past
								// a failed download.
								checkUpdate(context, version);
							}
						}
					}
				});
			}
		}).start();
	}

	private File save(Context context, String downloadUrl) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
		try {
			// Any status other than 200 becomes an IOException before any file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + downloadUrl);
			}
			// The file is named after the URL's last path segment inside the app's external files
			// directory, so a URL ending in app.apk saves as app.apk. An existing file with that
			// name is overwritten.
			File file = new File(context.getExternalFilesDir(null), Uri.parse(downloadUrl).getLastPathSegment());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
			} finally {
				// Both streams are closed in finally, so a failed copy still releases them. The
				// outer finally releases the connection.
				out.close();
				in.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	private void install(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Pairs the file URI with the Android package MIME type so the system installer takes the
		// intent.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK lets the intent start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
