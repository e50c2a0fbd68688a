/*
 * Robolectric test that drives the family medicine box screen against a fresh server process from
 * Host.newProcess, signed in as a newly registered member. It checks the list and add page
 * addresses that the web view loads, which hosts the web view keeps for itself, and the form
 * callback that passes the user name. It then plays the page asking for an album photo, answers
 * the pick and crop screens with results, and waits for the upload. Finally it compares the file
 * saved on the device with the bytes the server received and checks the photo callback sent back
 * to the page.
 */
package com.minelin.yaohbbuy.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.minelin.yaohbbuy.Host;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

@RunWith(RobolectricTestRunner.class)
public class FamilyMedicineActivityTest {

	private Server server;

	@Before
	public void setUp() {
		server = Host.newProcess();
	}

	@Test
	public void medicineIsAddedOnItsPageAndItsPhotoUploadsToTheServer() throws Exception {
		// The nanoTime remainder keeps each run's user name unique and at most eight digits long,
		// for example "med12345678".
		String user = "med" + System.nanoTime() % 100000000;
		Host.member(user, "pw123456");
		FamilyMedicineActivity family = Robolectric.buildActivity(FamilyMedicineActivity.class).setup().get();
		WebView web = (WebView) family.findViewById(R.id.wv_show);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("a=listmed&catid=31&userName=" + user));
		assertEquals("家庭药箱", ((TextView) family.findViewById(R.id.tv_title)).getText().toString());
		String upload = server.state.seed.getAsJsonObject("config").get("uploadServer").getAsString();
		// Uploads go to TagUtil.UPLOAD_URL, so the test waits until the GetConfig reply has set it
		// to the server's configured address before any photo is sent.
		Host.waitFor("the upload address from GetConfig", () -> upload.equals(TagUtil.UPLOAD_URL));

		// the box's own pages open here, with the page's camera and album bridge; another host's do not
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://medbox.example/index.php?c=content&a=showmedicine&id=1"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/index.php"));

		// add by hand: the add page, then OK hands the user name to the page's form
		family.findViewById(R.id.iv_add).performClick();
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("a=addMedicine&catid=31&userName=" + user));
		assertEquals("添加药品", ((TextView) family.findViewById(R.id.tv_title)).getText().toString());
		family.findViewById(R.id.iv_ok).performClick();
		// OK loads a javascript: URL that passes the form data, here only the user name, as a JSON
		// string.
		assertEquals("javascript:clientCallHtmlWithForm('{\"userName\":\"" + user + "\"}')", shadowOf(web).getLastLoadedUrl());

		// the page asks for a photo from the album; the album and the crop screen answer
		family.HtmlCallClientConnectAlbum();
		ShadowActivity.IntentForResult pick = shadowOf(family).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The album answers with a content URI, and the activity is expected to follow by starting
		// a crop.
		shadowOf(family).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadowOf(family).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop screen answers with a 150x150 solid-colour bitmap in its "data" extra, which
		// becomes the file that is uploaded.
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 40, 40));
		shadowOf(family).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		Host.waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		String name = FamilyMedicineActivity.IMAGE_NAME;
		byte[] saved = Files.readAllBytes(new File(FamilyMedicineActivity.IMAGE_PATH, name).toPath());
		assertTrue(saved.length > 0);
		// The upload must send exactly the bytes written to IMAGE_PATH under IMAGE_NAME, and the
		// page is then given that name as photoUrl.
		assertArrayEquals(saved, server.uploaded(name));
		assertEquals("javascript:clientCallHtmlWithPhoto('{\"photoUrl\":\"" + name + "\"}')", shadowOf(web).getLastLoadedUrl());
	}
}
