/*
 * Sends a multipart/form-data POST on a background thread and reports back through an Android
 * Handler. Callers fill the text and file maps, then call uploadFile. It connects, writes each
 * text part, each file part and the closing boundary, then reads the whole response. Handler
 * messages use what = 1 for progress, 2 when progress reaches 100, -3 with the response text and 0
 * on failure. The connection, streams and response buffer are instance fields, so two uploads
 * running on one object share them.
 */
package com.minelin.yaohbbuy.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpPostUtil {
	URL url;// 连接地址
	HttpURLConnection conn;
	DataOutputStream dataOutputStream;
	ByteArrayOutputStream byteArrayOutputStream;
	byte[] byteArray = null;
	/**
	 * 分隔符
	 */
	String boundary = "----------cH2gL6ei4Ef1KM7cH2KM7ae0ei4gL6";
	// 存放文本数据的参数
	Map<String, String> textInputParams = new HashMap<String, String>();
	// 存放文件数据的参数
	Map<String, File> fileInputparams = new HashMap<String, File>();

	// URL:服务器地址
	public HttpPostUtil(String url) throws Exception {
		this.url = new URL(url);
	}

	// 设置服务器地址
	public void setUrl(String url) throws Exception {
		this.url = new URL(url);
	}

	// 添加文本参数
	public void addTextParameter(String name, String value) {
		// Adding the same name again replaces the earlier value, because parameters live in a
		// HashMap. Parts are written in HashMap iteration order, not in the order they were added.
		this.textInputParams.put(name, value);
	}

	// 添加文件参数
	public void addFileParameter(String name, File value) {
		fileInputparams.put(name, value);
	}

	// 清空所有文本参数和文件参数
	public void clearAllParameters() {
		this.textInputParams.clear();
		this.fileInputparams.clear();
	}

	// 上传文件参数到服务器，通过handler返回结果
	public void uploadFile(final Handler handler) throws Exception {
		// The work runs on a new thread, so uploadFile returns at once. Request errors do not come
		// out of its throws clause; they reach the handler as what = 0.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// connect() comes before getOutputStream, and the closing boundary has to be
					// written after every part.
					initConnection();
					conn.connect();
					dataOutputStream = new DataOutputStream(
							conn.getOutputStream());
					writeStringParams();
					writeFileParams(handler);
					writeParamsEnd();
					/************************ 获得输入流 ***********************/
					Log.v("xxxx", "writeParamsEnd()");
					// getInputStream finishes sending the request and waits for the server's
					// reply. The reply body is then read one byte at a time until -1.
					InputStream in = conn.getInputStream();
					byteArrayOutputStream = new ByteArrayOutputStream();
					while (true) {
						int data = in.read();
						if (data != -1) {
							byteArrayOutputStream.write(data);
						} else {
							break;
						}
					}
					conn.disconnect();
					byteArray = byteArrayOutputStream.toByteArray();
					if (byteArray != null) {
						Message message = new Message();
						message.what = -3;
						message.obj = new String(byteArray);
						Log.v("upload", "response = " + new String(byteArray));
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				} finally {
					try {
						if (dataOutputStream != null) {
							dataOutputStream.close();
						}
						if (byteArrayOutputStream != null) {
							byteArrayOutputStream.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	// 初始化网络连接
	private void initConnection() throws Exception {
		conn = (HttpURLConnection) url.openConnection();
		conn.setRequestProperty("User-Agent", "");
		// 使用 URL 连接进行输出 true,使用 URL 连接进行输入 true,忽略缓存 false,设定连接超时为15秒
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(1000 * 15);
		conn.setRequestMethod("POST");
		// The boundary in this header must match the one written before each part and at the end.
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="
				+ boundary);

	}

	// 写入文本数据
	private void writeStringParams() throws Exception {
		Log.v("xxxx", "writeStringParams()");
		Set<String> keySet = textInputParams.keySet();
		for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
			String name = it.next();
			String value = textInputParams.get(name);
			// A parameter without a value (such as a user name not stored yet) is left out.
			if (value == null) {
				continue;
			}
			// Each text part is a boundary line, a Content-Disposition line with the name, a blank
			// line, then the URL-encoded value. A value of "a b" is therefore sent as "a+b", and
			// the server must decode it.
			dataOutputStream.writeBytes("--" + boundary + "\r\n");
			dataOutputStream
					.writeBytes("Content-Disposition: form-data; name=\"" + name
							+ "\"\r\n");
			dataOutputStream.writeBytes("\r\n");
			dataOutputStream.writeBytes(encode(value) + "\r\n");
		}
	}

	// 写入文件数据
	private void writeFileParams(final Handler handler) throws Exception {
		Set<String> keySet = fileInputparams.keySet();
		Log.v("xxxx", "writeFileParams(Handler handler)");
		for (Iterator<String> it = keySet.iterator(); it.hasNext();) {

			String name = it.next();
			Log.v("xxxx", "name:" + name);
			File file = fileInputparams.get(name);
			dataOutputStream.writeBytes("--" + boundary + "\r\n");
			dataOutputStream
					.writeBytes("Content-Disposition: form-data; name=\""
							+ name
							+ "\"; filename=\""
							+ encode(file.getAbsolutePath())
							+ "\"\r\n");
			dataOutputStream.writeBytes("Content-Type: "
					+ getContentType(file) + "\r\n");
			dataOutputStream.writeBytes("\r\n");
			// The whole file is read into memory before any of it is written to the stream.
			dataOutputStream.write(getBytesFromFile(file, handler));
			dataOutputStream.writeBytes("\r\n");

		}
	}

	// 文件的MIME type，统一按二进制流处理
	private String getContentType(File f) throws Exception {
		// Every file is labelled application/octet-stream, whatever its contents.
		return "application/octet-stream";
	}

	// 把文件转换成byte[]的形式，可以读取任意文件，并通过handler报告进度
	private byte[] getBytesFromFile(File file, final Handler handler)
			throws Exception {
		FileInputStream in = new FileInputStream(file);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		long count = 0;
		long nownum = 0;
		long length = file.length();
		long divisionLength = 1;
		// divisionLength is one percent of the file size, and at least 1. For a 250,000-byte file
		// it is 2,500, so after three 1,024-byte reads count is 3,072 and nownum becomes 1.
		if (length / 100 != 0)
			divisionLength = length / 100;
		while (true) {
			int len = in.read(b);
			if (len == -1) {
				break;
			}
			long done = 0;
			out.write(b, 0, len);
			count += len;

			// 计算已发送的百分比
			if (count / divisionLength > nownum) {
				done = count / divisionLength - nownum;
			}
			nownum += done;
			System.out.println(nownum + "已发送" + count);

			// obj holds the kilobytes read so far, rounded; 3,072 bytes gives 3, for example. A
			// message is sent as what = 1 while nownum is below 100 and as what = 2 when it equals
			// 100. Above 100, no message is sent.
			Message message = handler.obtainMessage(1, 1, 1, Math
					.round(count / 1024.0));
			message.obj = Math.round(count / 1024.0);
			if (nownum < 100) {
				message.what = 1;
				handler.sendMessage(message);
			}
			if (nownum == 100) {
				message.what = 2;
				handler.sendMessage(message);
			}
		}
		in.close();
		out.close();
		return out.toByteArray();
	}

	// 写入最后的分隔符
	private void writeParamsEnd() throws Exception {
		dataOutputStream.writeBytes("--" + boundary + "--" + "\r\n");
		dataOutputStream.writeBytes("\r\n");
		dataOutputStream.flush();
	}

	// 编码传输方式：普通表单字段和文件字段的处理
	private String encode(String value) throws Exception {
		// Logs the raw value, then URL-encodes it as UTF-8; both text values and file names go
		// through here.
		Log.v("xxxx", value);
		return URLEncoder.encode(value, "UTF-8");
	}

}
