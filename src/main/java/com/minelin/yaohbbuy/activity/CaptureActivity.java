/*
 * Scans codes from the camera preview one frame at a time. onResume opens the camera once the
 * preview surface exists, either directly or through surfaceCreated. Each one-shot preview frame
 * is decoded off the UI thread by DecodeTask, and a failed decode re-arms the callback for the
 * next frame. A non-empty result goes back to a calling activity; otherwise bind sends it to the
 * server, and BindReceiver stores the reply on success or resumes scanning on failure. onPause
 * releases and nulls the camera, and the null also tells late decode results to be dropped.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.dorbebex.cy.bean.comm.CommPacket;

import com.dradadex.camera.OpenCameraManager;
import com.dradadex.executor.AsyncTaskExecManager;
import com.dradadex.executor.ResultHandler;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

/**
 * 扫一扫：打开相机，逐帧解码二维码/条形码。
 * 以 startActivityForResult 打开时（家庭药箱）把读到的文字放在 "result" 里返回；
 * 否则（我的账户）按读到的药店编码绑定药店（BoundMerchantOfSupplier），结果存为 sweep_company_result。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Non-null only between a successful initCamera and onPause; DecodeTask and nextFrame check it
	 * before touching the camera.
	 */
	private Camera camera;
	/**
	 * True while the preview surface exists; it decides whether onResume can open the camera at
	 * once.
	 */
	private boolean hasSurface;
	private View loadingView;
	/**
	 * Created on the first bind, kept across binds and unregistered in onDestroy.
	 */
	private BindReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		loadingView = findViewById(R.id.loading_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		// After a pause the surface may still exist, so surfaceCreated will not fire again and the
		// camera must be opened here.
		if (hasSurface) {
			initCamera(holder);
		} else {
			// No surface yet: surfaceCreated will open the camera when it arrives.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// Clearing the callback before stopping and releasing stops further frames from being
			// delivered for a released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Null tells DecodeTask.onPostExecute and nextFrame that the camera is gone.
			camera = null;
		}
		// If the surface never appeared, the callback added in onResume is removed, and the next
		// onResume adds it again.
		if (!hasSurface) {
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver exists only if bind ran at least once.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			// The camera comes from OpenCameraManager's default opener. Any failure here, in
			// opening, attaching the display or starting the preview, shows 无法打开相机 (cannot open
			// camera) and closes the screen.
			camera = new OpenCameraManager().build().open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// One-shot delivery hands over just the next frame, so at most one decode runs at a
			// time.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
			MTool.ToastCustom(this, "无法打开相机");
			finish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume will wait for surfaceCreated again.
		hasSurface = false;
	}

	/** 一帧预览（NV21）：在后台解码，读不出时再要下一帧 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The preview size is read for every frame so the decoder knows the buffer's width and
		// height.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// AsyncTaskExecManager supplies the executor, and the frame buffer is the task's only
		// argument.
		new AsyncTaskExecManager().build().execute(new DecodeTask(size.width, size.height), data);
	}

	/**
	 * Decodes one frame in the background and acts on the text back on the UI thread. Width and
	 * height are fixed when the frame arrives.
	 */
	private class DecodeTask extends AsyncTask<byte[], Void, String> {
		private final int width, height;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected String doInBackground(byte[]... data) {
			try {
				// The whole frame is the crop area and is not mirrored; only the luminance plane
				// of the buffer is used.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data[0], width, height, 0, 0, width, height, false);
				// The raw decode goes through ResultParser and ResultHandler, so the text returned
				// is the parsed result's display form.
				return new ResultHandler(ResultParser.parseResult(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)))))
						.getDisplayContents().toString();
			} catch (ReaderException e) {
				// Only a ReaderException counts as no code in this frame; null makes onPostExecute
				// ask for another frame.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String text) {
			// The camera was released after this frame was taken, so the result is dropped.
			if (camera == null) {
				return;
			}
			// Null or empty text means nothing was read, so the callback is re-armed for the next
			// frame.
			if (TextUtils.isEmpty(text)) {
				camera.setOneShotPreviewCallback(CaptureActivity.this);
			} else if (getCallingActivity() != null) {
				setResult(RESULT_OK, new Intent().putExtra("result", text));
				finish();
			} else {
				// Otherwise the text is treated as a pharmacy code. Scanning stays paused until
				// the bind fails.
				bind(text);
			}
		}
	}

	/** 按扫到的药店编码绑定药店 */
	private void bind(final String code) {
		// The spinner stays up until the reply broadcast arrives or preprocessing fails.
		loadingView.setVisibility(View.VISIBLE);
		if (receiver == null) {
			receiver = new BindReceiver();
			// Registered once, so later binds reuse the same receiver.
			registerReceiver(receiver, new IntentFilter("com.minelin.yaohbbuy.BoundMerchantOfSupplier_back_action"));
		}
		// preProccessDone sends the bind request; preProccessFailed hides the spinner, shows a
		// toast and resumes scanning.
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				CommPacket commPacket = new CommPacket();
				// The scanned code is carried as the packet's svcCont and serialized to JSON with
				// Gson.
				commPacket.setSvcCont(code);
				NotificationService.getmXMPPManager().requestServerData(new Gson().toJson(commPacket), "BoundMerchantOfSupplier");
			}

			@Override
			public void preProccessFailed(int failType) {
				loadingView.setVisibility(View.GONE);
				// failType 101 shows the network-failure string; every other type shows the
				// XMPP-login-failure string.
				MTool.ToastCustom(CaptureActivity.this, getString(failType == 101 ? R.string.network_conn_failed : R.string.xmpp_login_failed));
				nextFrame();
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	/**
	 * Re-arms the one-shot preview callback, and does nothing once the camera has been released.
	 */
	private void nextFrame() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * Handles the bind reply broadcast and decides between storing the result and resuming the
	 * scan.
	 */
	public class BindReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadingView.setVisibility(View.GONE);
			String data = intent.getStringExtra("BoundMerchantOfSupplier_bean");
			// The packet is parsed only when ResultCode is "1" and a bean string is present;
			// otherwise it stays null and the failure branch runs.
			CommPacket packet = "1".equals(intent.getStringExtra("ResultCode")) && data != null ? new Gson().fromJson(data, CommPacket.class) : null;
			if (packet != null && "1".equals(packet.getIsSuccess())) {
				// The raw JSON reply, not the parsed packet, is stored under sweep_company_result.
				MSharePrefsUtils.storePrefs("sweep_company_result", data, CaptureActivity.this);
				MyApplication.getInstance().isBangdingSuccess();
				MTool.ToastCustom(CaptureActivity.this, "绑定成功");
				finish();
			} else {
				// The server's errorText is preferred when present; otherwise the generic
				// response-error string is shown.
				MTool.ToastCustom(CaptureActivity.this, packet != null && !TextUtils.isEmpty(packet.getErrorText()) ? packet.getErrorText()
						: getString(R.string.server_response_code_error));
				// After a failed bind, scanning resumes with the next frame.
				nextFrame();
			}
		}
	}
}
