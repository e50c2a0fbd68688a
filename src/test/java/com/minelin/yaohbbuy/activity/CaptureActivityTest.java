/*
 * Tests the scanner screen by feeding the shadow camera synthetic NV21 frames. openScanner builds
 * the screen and fires the surface callbacks so the camera opens, and camera reads its private
 * field by reflection. frame draws a QR code into a buffer the size of the preview, and scan
 * delivers that buffer and waits for the screen to finish. One test binds a store through its code
 * and checks prefs, cache, server and the account page; the other shows that a blank frame returns
 * nothing.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	/** The scanner screen started from the intent its caller sent, with its camera surface created as the device does. */
	static CaptureActivity openScanner(Intent intent, Activity caller) {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		// A calling activity is set only when a caller is given, as for the voucher screen that
		// starts the scanner for a result.
		if (caller != null) {
			shadowOf(capture).setCallingActivity(new ComponentName(caller, caller.getClass()));
		}
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// The callbacks are copied first, so the loop is not disturbed if surfaceCreated changes
		// the holder's callback list.
		for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		return capture;
	}

	static Camera camera(CaptureActivity capture) {
		try {
			// Reads the screen's private field camera; it can be null, which the blank-frame test
			// checks before each use.
			java.lang.reflect.Field f = CaptureActivity.class.getDeclaredField("camera");
			f.setAccessible(true);
			return (Camera) f.get(capture);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** An NV21 preview frame of the camera's preview size showing the code (white where nothing is drawn). */
	static byte[] frame(Camera camera, BarcodeFormat format, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height;
		// The QR code is encoded at half the preview's width and height; for any other format,
		// including null, nothing is drawn.
		BitMatrix m = format == BarcodeFormat.QR_CODE ? new QRCodeWriter().encode(text, format, w / 2, h / 2) : null;
		// NV21 holds a full-size luma plane followed by interleaved chroma at quarter resolution,
		// so a 640x480 preview needs 640*480*3/2 = 460800 bytes.
		byte[] f = new byte[w * h * 3 / 2];
		// A luma of 255 makes the image white, and a chroma of 128 keeps it without colour.
		Arrays.fill(f, 0, w * h, (byte) 255);
		Arrays.fill(f, w * h, f.length, (byte) 128);
		if (m != null) {
			// The code is centred: a matrix 320 wide in a 640-wide frame gives left = (640 - 320)
			// / 2 = 160.
			int left = (w - m.getWidth()) / 2, top = (h - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++)
				for (int x = 0; x < m.getWidth(); x++)
					if (m.get(x, y))
						f[(top + y) * w + left + x] = 0;
		}
		return f;
	}

	/** The camera delivers the frame once; the scanner reads it and finishes. */
	static void scan(CaptureActivity capture, byte[] frame) {
		shadowOf(camera(capture)).invokePreviewCallback(frame);
		Host.waitFor("the scanner to read the code", capture::isFinishing);
	}

	@Test
	public void storeQrCodeBindsThatStore() throws Exception {
		// A time-based suffix keeps the username distinct between runs.
		String user = "scan" + System.nanoTime() % 100000000;
		Host.member(user, "pw123456");
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		account.findViewById(R.id.go).performClick();
		CaptureActivity capture = openScanner(shadowOf(account).getNextStartedActivity(), null);
		shadowOf(camera(capture)).invokePreviewCallback(frame(camera(capture), BarcodeFormat.QR_CODE, "YHB-STORE-999"));
		// An unknown store code brings a refusal toast and leaves the scanner open for another
		// frame.
		Host.waitFor("the refusal of an unknown code", () -> "无法识别的药店二维码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(capture.isFinishing());
		scan(capture, frame(camera(capture), BarcodeFormat.QR_CODE, "YHB-STORE-102"));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The stored prefs value holds the result as escaped JSON, so the shopId appears with
		// backslash-escaped quotes.
		assertTrue(MSharePrefsUtils.getStringPrefs("sweep_company_result", account).contains("\\\"shopId\\\":\\\"102\\\""));
		assertEquals("仁心药店(华强北店)", MyApplication.getInstance().getCacheBean().getSweepResult().getName());
		// The server records the bound store on the member as company_id.
		assertEquals("102", server.state.member(user).get("company_id").getAsString());
		MyAccountActivity again = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		TextView bound = (TextView) again.findViewById(R.id.go2);
		Host.waitFor("the bound pharmacy on the account page", () -> "仁心药店(华强北店)".equals(bound.getText().toString()));
		// With a store bound, the account page shows the store's name and hides the scan entry.
		assertEquals(View.GONE, again.findViewById(R.id.go).getVisibility());
	}

	@Test
	public void frameWithNothingReadableReturnsNothing() throws Exception {
		Host.member("scan" + System.nanoTime() % 100000000, "pw123456");
		GetVoucherActivity voucher = Robolectric.buildActivity(GetVoucherActivity.class).setup().get();
		voucher.findViewById(R.id.saoyisao).performClick();
		CaptureActivity capture = openScanner(shadowOf(voucher).getNextStartedActivityForResult().intent, voucher);
		byte[] blank = frame(camera(capture), null, null);
		// For 1.5 s the blank frame is delivered again and again, with 50 ms of settling between
		// deliveries; the camera is checked for null before each one.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			if (camera(capture) != null) {
				shadowOf(camera(capture)).invokePreviewCallback(blank);
			}
			Host.settle(50);
		}
		assertFalse(capture.isFinishing());
		// No result intent means nothing was returned to the voucher screen.
		assertNull(shadowOf(capture).getResultIntent());
	}
}
