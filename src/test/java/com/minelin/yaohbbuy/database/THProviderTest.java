/*
 * Inserts a one-column row into the app's content provider at the th/car URI through the
 * application's ContentResolver, then queries the row URI that insert returned. It expects the
 * same text back, so the provider's insert and query must agree on that table and URI scheme.
 */
package com.minelin.yaohbbuy.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class THProviderTest {

	@Test
	public void insertedCarIsQueriedBackThroughTheResolver() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put("cphm", "粤B12345");
		Uri row = resolver.insert(Uri.parse("content://com.minelin.yaohbbuy.database/th/car"), values);
		Cursor cursor = resolver.query(row, new String[] { "cphm" }, null, null, null);
		cursor.moveToFirst();
		assertEquals("粤B12345", cursor.getString(0));
		cursor.close();
	}
}
