/*
 * Serves three SQLite tables, car, faq and np, through a ContentProvider. A UriMatcher maps each
 * table path, and the same path followed by a numeric segment, to an integer code that every
 * operation switches on. Row URIs turn that third path segment into an _id filter. Every insert,
 * update and delete notifies observers of the URI, and query registers its cursor for those
 * notifications so open cursors can refresh. The open helper is created in onCreate and kept in a
 * static field that select_sql also uses, so it must run first.
 */
package com.minelin.yaohbbuy.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class THProvider extends ContentProvider {

    /**
     * Stays null until onCreate runs; select_sql depends on the provider having been created
     * first.
     */
    private static SQLiteOpenHelper mOpenHelper;
    private static final UriMatcher sURLMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    /**
     * Odd codes address a whole table and even codes address one row of that table.
     */
    private static final int CAR = 1;
    private static final int CAR_ID = 2;
    private static final int FAQ = 3;
    private static final int FAQ_ID = 4;
    private static final int NP = 5;
    private static final int NP_ID = 6;

    /**
     * Public table URIs used by THData; a row URI is one of these with a numeric id appended.
     */
    public static final Uri CONTENT_CAR = Uri
            .parse("content://com.minelin.yaohbbuy.database/th/car");
    public static final Uri CONTENT_FAQ = Uri
            .parse("content://com.minelin.yaohbbuy.database/th/faq");
    public static final Uri CONTENT_NP = Uri
            .parse("content://com.minelin.yaohbbuy.database/th/np");

    static {
        sURLMatcher.addURI("com.minelin.yaohbbuy.database", "th/car", CAR);

        // The # wildcard matches only a numeric segment, so a path such as th/car/abc matches
        // nothing and falls to each operation's exception branch.
        sURLMatcher.addURI("com.minelin.yaohbbuy.database", "th/car/#", CAR_ID);
        sURLMatcher.addURI("com.minelin.yaohbbuy.database", "th/faq", FAQ);

        sURLMatcher.addURI("com.minelin.yaohbbuy.database", "th/faq/#", FAQ_ID);
        sURLMatcher.addURI("com.minelin.yaohbbuy.database", "th/np", NP);

        sURLMatcher.addURI("com.minelin.yaohbbuy.database", "th/np/#", NP_ID);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        private static final String TEST_DATABASE = "th.db";
        /**
         * Raising this number makes onUpgrade run on existing installs, which drops and recreates
         * every table.
         */
        private static final int VERSION = 11;

        /**
         * Every column is text except the integer _id, car_type and n_id.
         */
        private static final String DATABASE_CAR = "CREATE TABLE car (_id"
                + " integer primary key autoincrement, hplx"
                + " text,cphm text,cjh text,"
                + "cx text,njyxq text,"
                + "bxyxq text,zjdh text,"
                + "wzzs text, fkje text, "
                + "kf text, changetime text,"
                + "code text,car_type integer,n_id integer);";

        private static final String DATABASE_FAQ = "CREATE TABLE faq (_id"
                + " integer primary key autoincrement,mid"
                + " text,title text,content"
                + " text,datetime text)";

        private static final String DATABASE_NP = "CREATE TABLE np (_id"
                + " integer primary key autoincrement,mid"
                + " text,title text,content"
                + " text,datetime text,"
                + "citycode text)";

        public DatabaseHelper(Context context) {
            super(context, TEST_DATABASE, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CAR);
            db.execSQL(DATABASE_FAQ);
            db.execSQL(DATABASE_NP);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Every upgrade, whatever the old version, drops all three tables and rebuilds them
            // empty, so stored data is not migrated.
            Log.w(DatabaseHelper.class.getName(),
                    "onUpgrade database:, from v" + oldVersion + " to v"
                            + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS car");
            db.execSQL("DROP TABLE IF EXISTS faq");
            db.execSQL("DROP TABLE IF EXISTS np");
            onCreate(db);
        }
    }

    /**
     * Runs the given raw SQL with no bound arguments on the writable database. The caller owns and
     * must close the returned cursor.
     */
    public static Cursor select_sql(String sql) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor c = db.rawQuery(sql, null);
        return c;
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        long rowId = 0;
        switch (sURLMatcher.match(url)) {

            case CAR: {
                count = db.delete("car", where, whereArgs);
                break;
            }

            case CAR_ID: {
                // For th/car/12 the path segments are th, car and 12, so index 2 holds the row id.
                String segment = url.getPathSegments().get(2);
                rowId = Long.parseLong(segment);
                count = db
                        .delete("car",
                                !TextUtils.isEmpty(where) ? "_id=" + segment
                                        + " AND (" + where + ")" : "_id="
                                        + segment, whereArgs);
                break;
            }

            case FAQ: {
                count = db.delete("faq", where, whereArgs);
                break;
            }

            case FAQ_ID: {
                String segment = url.getPathSegments().get(2);
                rowId = Long.parseLong(segment);
                count = db
                        .delete("faq",
                                !TextUtils.isEmpty(where) ? "_id=" + segment
                                        + " AND (" + where + ")" : "_id="
                                        + segment, whereArgs);
                break;
            }

            case NP: {
                count = db.delete("np", where, whereArgs);
                break;
            }

            case NP_ID: {
                String segment = url.getPathSegments().get(2);
                rowId = Long.parseLong(segment);
                count = db
                        .delete("np",
                                !TextUtils.isEmpty(where) ? "_id=" + segment
                                        + " AND (" + where + ")" : "_id="
                                        + segment, whereArgs);
                break;
            }

            default:
                throw new IllegalArgumentException("Cannot delete from URL: "
                        + url);
        }

        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    @Override
    public String getType(Uri url) {
        // Table codes map to dir MIME types and row codes to item types.
        int match = sURLMatcher.match(url);
        switch (match) {
            case CAR:
                return "vnd.android.cursor.dir/CAR";
            case FAQ:
                return "vnd.android.cursor.dir/FAQ";

            case CAR_ID:
                return "vnd.android.cursor.item/CAR";

            case FAQ_ID:
                return "vnd.android.cursor.item/FAQ";

            case NP_ID:
                return "vnd.android.cursor.item/np";
            case NP:
                return "vnd.android.cursor.dir/np";

            default:
                throw new IllegalArgumentException("Unknown URL");
        }
    }

    @Override
    public Uri insert(Uri url, ContentValues initialValues) {

        // Only the three table URIs accept inserts; a row URI is rejected before the database is
        // opened.
        if ((sURLMatcher.match(url) != CAR) && (sURLMatcher.match(url) != FAQ)
                && (sURLMatcher.match(url) != NP)) {
            throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }

        ContentValues values;
        if (initialValues != null) {
            // The values are copied into a new ContentValues, and a null argument becomes an empty
            // set.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        long rowid;
        Uri newUrl = null;

        switch (sURLMatcher.match(url)) {

            case CAR: {
                rowid = db.insert("car", null, values);
                // SQLiteDatabase.insert returns -1 on failure, which is turned into an
                // SQLException instead of a null URI.
                if (rowid >= 0) {
                    newUrl = ContentUris.withAppendedId(CONTENT_CAR, rowid);
                } else {
                    throw new SQLException("Failed to insert row into " + url);
                }
                break;
            }

            case FAQ: {
                rowid = db.insert("faq", null, values);
                if (rowid >= 0) {
                    newUrl = ContentUris.withAppendedId(CONTENT_FAQ, rowid);
                } else {
                    throw new SQLException("Failed to insert row into " + url);
                }
                break;
            }

            case NP: {
                rowid = db.insert("np", null, values);
                if (rowid >= 0) {
                    newUrl = ContentUris.withAppendedId(CONTENT_NP, rowid);
                } else {
                    throw new SQLException("Failed to insert row into " + url);
                }
                break;
            }

        }

        // Observers are notified with the new row's URI, for example the faq URI with /8 appended.
        getContext().getContentResolver().notifyChange(newUrl, null);
        return newUrl;

    }

    @Override
    public boolean onCreate() {
        // Only constructs the helper; SQLiteOpenHelper opens or creates the database file on the
        // first getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri url, String[] projection, String where,
                        String[] whereArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        int match = sURLMatcher.match(url);
        switch (match) {

            case CAR: {
                qb.setTables("car");
                break;
            }
            case CAR_ID: {
                qb.setTables("car");
                // SQLiteQueryBuilder ANDs this appended filter with the caller's where, so a FAQ
                // row URI for id 3 plus mid = ? selects only row 3, and only if mid matches.
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(2));
                break;
            }

            case FAQ: {
                qb.setTables("faq");
                break;
            }
            case FAQ_ID: {
                qb.setTables("faq");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(2));
                break;
            }

            case NP: {
                qb.setTables("np");
                break;
            }
            case NP_ID: {
                qb.setTables("np");
                qb.appendWhere("_id=");
                qb.appendWhere(url.getPathSegments().get(2));
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        // A readable database is enough for a select; query makes no writes.
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cur = qb.query(db, projection, where, whereArgs, null, null,
                sortOrder);
        if (cur != null) {
            // Registering the URI lets notifyChange from a later insert, update or delete reach
            // this cursor's content observers.
            cur.setNotificationUri(getContext().getContentResolver(), url);
        }
        return cur;
    }

    @Override
    public int update(Uri url, ContentValues values, String where,
                      String[] whereArgs) {
        // Unlike delete, the row cases filter only on the parsed id. Long.parseLong throws on a
        // non-numeric segment, though the matcher already limits that segment to digits.
        int count;
        int match = sURLMatcher.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String segment;
        long rowId;
        switch (match) {
            case CAR: {
                count = db.update("car", values, where, whereArgs);
                break;
            }

            case CAR_ID: {
                segment = url.getPathSegments().get(2);
                rowId = Long.parseLong(segment);
                // For row URIs the caller's where and whereArgs are ignored.
                count = db.update("car", values, "_id=" + rowId, null);
                break;
            }

            case FAQ: {
                count = db.update("faq", values, where, whereArgs);
                break;
            }

            case FAQ_ID: {
                segment = url.getPathSegments().get(2);
                rowId = Long.parseLong(segment);
                // As with car rows, the FAQ row filter replaces the caller's where and whereArgs
                // entirely.
                count = db.update("faq", values, "_id=" + rowId, null);
                break;
            }

            case NP: {
                count = db.update("np", values, where, whereArgs);
                break;
            }

            case NP_ID: {
                segment = url.getPathSegments().get(2);
                rowId = Long.parseLong(segment);
                count = db
                        .update("np", values, "_id=" + rowId, null);
                break;
            }

            default: {
                // Update signals an unknown URI with UnsupportedOperationException, whereas delete
                // and query throw IllegalArgumentException.
                throw new UnsupportedOperationException(
                        "Cannot update URL: " + url);
            }
        }
        // Observers are notified even when the update matched no rows.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }
}
