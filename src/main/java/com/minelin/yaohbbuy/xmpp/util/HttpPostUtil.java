/*
 * Upload helper that maps the parent class's handler messages onto the codes its own callers
 * receive.
 */
package com.minelin.yaohbbuy.xmpp.util;

import android.os.Handler;
import android.os.Message;

/**
 * 上传文件：what 0 失败，1 进度(KB)，2 成功(obj 为服务器返回的图片路径)
 */
public class HttpPostUtil extends com.minelin.yaohbbuy.utils.HttpPostUtil {

	public HttpPostUtil(String url) throws Exception {
		super(url);
	}

	@Override
	public void uploadFile(final Handler handler) throws Exception {
		// Wraps the caller's handler in one on the same looper, which rewrites the parent's
		// messages before passing them on.
		super.uploadFile(new Handler(handler.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The parent's -3 result is forwarded as what 2 with the trimmed response text.
				if (msg.what == -3) {
					handler.obtainMessage(2, msg.obj.toString().trim()).sendToTarget();
				} else if (msg.what != 2) {
					handler.obtainMessage(msg.what, msg.obj).sendToTarget();
				}
			}
		});
	}
}
