/*
 * Wraps ContentResolver calls against the provider's car, FAQ and np URIs in static helpers that
 * save, update, delete and select rows. The save and update helpers copy fields from a bean into
 * ContentValues keyed by column name. Every helper catches any exception and only prints its stack
 * trace, so a caller gets no signal of failure except, for the select helpers, a null cursor.
 */
package com.minelin.yaohbbuy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.com.dorbebex.cy.bean.CardBean;

import com.minelin.yaohbbuy.model.CjwtBean;
import com.minelin.yaohbbuy.model.JxxxBean;

public class THData {

    /**
     * Several getters are stored under differently named columns: getCllx into cx, getJyyxq into
     * njyxq, getMobile into zjdh, getDatetime into changetime and getId into n_id. code and
     * car_type are written only here at insert time.
     */
    public static void saveCar(Context ctx, CardBean cb, String code,int type) {
        try {
            ContentValues con = new ContentValues();
            con.put("hplx", cb.getHplx());
            con.put("cphm", cb.getCphm());
            con.put("cjh", cb.getCjh());
            con.put("cx", cb.getCllx());
            con.put("njyxq", cb.getJyyxq());
            con.put("bxyxq", cb.getBxyxq());
            con.put("zjdh", cb.getMobile());
            con.put("wzzs", cb.getWzzs());
            con.put("fkje", cb.getFkje());
            con.put("kf", cb.getKf());
            con.put("changetime", cb.getDatetime());
            con.put("code", code);
            con.put("car_type", type);
            con.put("n_id",cb.getId());
            ctx.getContentResolver().insert(THProvider.CONTENT_CAR, con);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the row by _id through a bound argument and writes the same columns as saveCar
     * except code and car_type, which keep their stored values.
     */
    public static void updateCar(Context ctx, CardBean cb, String id) {
        try {
            ContentValues con = new ContentValues();
            con.put("hplx", cb.getHplx());
            con.put("cphm", cb.getCphm());
            con.put("cjh", cb.getCjh());
            con.put("cx", cb.getCllx());
            con.put("njyxq", cb.getJyyxq());
            con.put("bxyxq", cb.getBxyxq());
            con.put("zjdh", cb.getMobile());
            con.put("wzzs", cb.getWzzs());
            con.put("fkje", cb.getFkje());
            con.put("kf", cb.getKf());
            con.put("changetime", cb.getDatetime());
            con.put("n_id",cb.getId());
            String where = "_id = ?";
            ctx.getContentResolver().update(THProvider.CONTENT_CAR, con, where,
                    new String[] { String.valueOf(id) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds rows by the bean's own hplx, cphm and cjh rather than by _id. Every matching row is
     * updated, and if none match, nothing is written and no row is inserted. Because those three
     * columns are set to the values they were matched on, they stay unchanged.
     */
    public static void updateCar2(Context ctx, CardBean cb) {
        try {
            ContentValues con = new ContentValues();
            con.put("hplx", cb.getHplx());
            con.put("cphm", cb.getCphm());
            con.put("cjh", cb.getCjh());
            con.put("cx", cb.getCllx());
            con.put("njyxq", cb.getJyyxq());
            con.put("bxyxq", cb.getBxyxq());
            con.put("zjdh", cb.getMobile());
            con.put("wzzs", cb.getWzzs());
            con.put("fkje", cb.getFkje());
            con.put("kf", cb.getKf());
            con.put("changetime", cb.getDatetime());
            con.put("n_id",cb.getId());
            String where = "hplx = ? "
                    + " and cphm = ?  "
                    + " and cjh = ? ";
            ctx.getContentResolver().update(THProvider.CONTENT_CAR, con, where,
                    new String[] { String.valueOf(cb.getHplx()),
                            String.valueOf(cb.getCphm()),
                            String.valueOf(cb.getCjh()) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the single car row whose _id equals the given id, passed as a bound argument.
     */
    public static void deleteCar(Context ctx, String id) {
        try {
            String where = "_id = ?";
            ctx.getContentResolver().delete(THProvider.CONTENT_CAR, where,
                    new String[] { String.valueOf(id) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes all query parts straight through to the provider. The returned cursor is null on
     * failure, and the caller must close a non-null one.
     */
    public static Cursor selectCar(Context ctx, String[] projection,
                                   String where, String[] whereArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(THProvider.CONTENT_CAR,
                    projection, where, whereArgs, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public static void saveFAQ(Context ctx, CjwtBean cb) {
        try {
            ContentValues con = new ContentValues();
            // Appending an empty string stores the numeric id as text, so an id of 42 becomes "42"
            // in mid.
            con.put("mid", cb.getId() + "");
            con.put("title", cb.getTitle());
            con.put("content", cb.getContent());
            con.put("datetime", cb.getDatetime());
            ctx.getContentResolver().insert(THProvider.CONTENT_FAQ, con);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateFAQ(Context ctx, CjwtBean cb, int id) {
        try {
            ContentValues con = new ContentValues();
            con.put("mid", cb.getId() + "");
            con.put("title", cb.getTitle());
            con.put("content", cb.getContent());
            con.put("datetime", cb.getDatetime());
            // The id is inlined into the selection with no arguments, so id 7 gives the selection
            // _id = 7.
            String where = "_id = " + id;
            ctx.getContentResolver().update(THProvider.CONTENT_FAQ, con, where,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFAQ(Context ctx, int id) {
        try {
            String where = "_id = " + id;
            ctx.getContentResolver().delete(THProvider.CONTENT_FAQ, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null selection deletes every row in the faq table.
     */
    public static void deleteFAQALL(Context ctx) {
        try {
            ctx.getContentResolver().delete(THProvider.CONTENT_FAQ, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Cursor selectFAQ(Context ctx, String[] projection,
                                   String where, String[] whereArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(THProvider.CONTENT_FAQ,
                    projection, where, whereArgs, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Tags each row with citycode so that deleteNPForCity can later drop one city's rows without
     * touching the others.
     */
    public static void saveNP(Context ctx, JxxxBean cb, String citycode) {
        try {
            ContentValues con = new ContentValues();
            con.put("title", cb.getTitle());
            con.put("mid", cb.getId() + "");
            con.put("content", cb.getContent());
            con.put("datetime", cb.getDatetime());
            con.put("citycode", citycode);
            ctx.getContentResolver().insert(THProvider.CONTENT_NP, con);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateNP(Context ctx, JxxxBean cb, int id, String citycode) {
        try {
            ContentValues con = new ContentValues();
            con.put("title", cb.getTitle());
            con.put("mid", cb.getId() + "");
            con.put("content", cb.getContent());
            con.put("datetime", cb.getDatetime());
            con.put("citycode", citycode);
            // As in updateFAQ, the integer id is inlined into the selection rather than bound.
            String where = "_id = " + id;
            ctx.getContentResolver().update(THProvider.CONTENT_NP, con, where,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteNP(Context ctx, int id) {
        try {
            String where = "_id = " + id;
            ctx.getContentResolver().delete(THProvider.CONTENT_NP, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every np row stored for this city code, for example before saving a fresh set for
     * that city.
     */
    public static void deleteNPForCity(Context ctx, String citycode) {
        try {
            String where = "citycode = ?";
            ctx.getContentResolver().delete(THProvider.CONTENT_NP, where,
                    new String[] { String.valueOf(citycode) });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as selectCar, against the np URI: null on failure, and the caller closes the
     * cursor.
     */
    public static Cursor selectNP(Context ctx, String[] projection,
                                  String where, String[] whereArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = ctx.getContentResolver().query(THProvider.CONTENT_NP,
                    projection, where, whereArgs, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

}
