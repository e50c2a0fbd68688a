/*
 * Keeps a local shopping cart and a search-address history in two SQLite tables, using one
 * writable database opened in the constructor. Cart rows are added by insert, addAProductBean and
 * addAProductBean2, changed by updateByProductId and updateProductList, removed by the delete
 * methods, and read by query, queryListProductBean, getTotalPriceInCart and queryProductId. Values
 * are written as strings, so readers parse counts, prices and coordinates back with
 * Integer.parseInt and Double.parseDouble. Most readers report through a RespCallback and also
 * return their result; on an exception they call onError and return whatever was built so far.
 * Write paths share the values field, and each one assigns a fresh ContentValues at its start.
 */
package com.minelin.yaohbbuy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ProductBean;
import cn.com.dorbebex.cy.bean.RespGwcBean;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.model.HistoryAddressBean;
import com.minelin.yaohbbuy.model.MyPackgeBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadDBService {
	
	private final static String tag = DownloadDBService.class.getSimpleName();
	
	public DownloadDBService(Context context) {
		// The helper and its writable database are fetched once here, and every method below runs
		// against this same sqLiteDatabase handle.
		dbHelper = DatabaseHelper.getInstance(context);
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}
	
	private DatabaseHelper dbHelper;
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Cart table: each row holds one product, with shop, product, price, count, coordinate and
	 * owner columns, and every value is put in as a string.
	 */
	public static final String GW_DOWNLOAD = "gw_download";
	public static final String _ID = "_id";
	public static final String UESRNAME = "uesrname";
	public static final String SHOP_ID = "shop_id";
	public static final String SHOP_NAME = "shop_name";
	public static final String PRODUCT_NAME = "product_name";
	public static final String PRODUCT_ID = "product_id";
	public static final String PRODUCT_PRICE = "product_price";
	public static final String PRODUCT_COUNT = "product_count";
	public static final String IMAGE_URL = "image_url";
	public static final String DATE = "date";
	public static final String SHOP_AFFE = "shop_affe";
	/**
	 * The column named download_gw_2 gets the shop's dffe in addAProductBean, the merchant's
	 * shipment in addAProductBean2 and an empty string in insert; queryListProductBean reads it
	 * into setShopDffe.
	 */
	public static final String SHOP_DFFE = "download_gw_2";
	/**
	 * Each insert writes an empty string here, and no reader copies this column into a bean.
	 */
	public static final String DOWNLOAD_GW_3 = "download_gwt_3";
	/**
	 * JING_DU receives the longitude and WEI_DU the latitude. Readers parse both inside their own
	 * try block, so a non-numeric value loses only that row's coordinates.
	 */
	public static final String JING_DU = "jing_du";
	public static final String WEI_DU = "wei_du";
	
	/**
	 * Search-history table. S_DATE also serves as the key for deleteAHistoryAddress, and HISTORY_1
	 * to HISTORY_3 are always written as empty strings.
	 */
	public static final String SEARCH_HISTORY = "t_search_history";
	public static final String S_ID ="s_id";
	public static final String S_UESRNAME ="s_uesrname";
	public static final String S_DATE ="s_date";
	public static final String S_CITY ="s_city";
	public static final String S_SEARCHKEY ="s_searchkey";
	public static final String S_LONGITUDE = "s_longitude";
	public static final String S_LATITUDE = "s_latitude";
	public static final String HISTORY_1 ="history_1";
	public static final String HISTORY_2 ="history_2";
	public static final String HISTORY_3 ="history_3";
	
	/**
	 * Shared scratch map for writes. Within one call it is reused across steps and loop
	 * iterations, so keys put earlier stay in it unless they are overwritten.
	 */
	private ContentValues values;
	
	/**
	 * 存入购物车
	 * @param rgb
	 * @return rgb 为空时返回 false
	 */
	public boolean insert(RespGwcBean rgb, String uesrname){
		boolean res = false;
		if (rgb != null) {
			// One ContentValues serves every product in the loop. Each iteration overwrites the
			// same keys before its insert, so each row gets the current product's fields.
			values = new ContentValues();
			sqLiteDatabase.beginTransaction();
			try {
		        // getProductlist() must not be null. An exception here skips
		        // setTransactionSuccessful, so endTransaction rolls back every row of this call
		        // and the exception reaches the caller.
		        for (int i = 0; i < rgb.getProductlist().size(); i++) {
		        	try {
		        		// The owner is set only when a login is active. A failure anywhere in the
		        		// login chain is printed, and the row is still inserted without a UESRNAME
		        		// put in this iteration.
		        		if (MyApplication.getInstance().isLoginSuccess()){
		        			values.put(UESRNAME, ""+MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername());
		        		}
					} catch (Exception e) {
						e.printStackTrace();
					}
		        	
		        	// Concatenating with "" turns each getter into text, and a null object result
		        	// is stored as the four letters null.
		        	values.put(SHOP_ID, rgb.getProductlist().get(i).getCompanyId()+"");
		        	values.put(PRODUCT_NAME, rgb.getProductlist().get(i).getName()+"");
		        	values.put(PRODUCT_ID, rgb.getProductlist().get(i).getProductId()+"");
		        	values.put(PRODUCT_PRICE, rgb.getProductlist().get(i).getPrice()+"");
		        	values.put(PRODUCT_COUNT, rgb.getProductlist().get(i).getNum()+"");
		        	values.put(DATE, System.currentTimeMillis()+"");
		        	values.put(IMAGE_URL, rgb.getProductlist().get(i).getImage()+"");
		        	values.put(JING_DU, ""+rgb.getProductlist().get(i).getLongitude());
		        	values.put(WEI_DU, ""+rgb.getProductlist().get(i).getLatitude());
		        	values.put(SHOP_DFFE, "");
		        	values.put(DOWNLOAD_GW_3, "");
		        	
					// The _ID null-column hack only matters when values is empty, which it never
					// is here. Each call adds a new row even if the product is already in the
					// cart.
					sqLiteDatabase.insert(GW_DOWNLOAD, _ID, values);
				}
		        // Commits all rows together, so a caller sees either the whole product list stored
		        // or none of it.
		        sqLiteDatabase.setTransactionSuccessful();
			} finally{
				sqLiteDatabase.endTransaction();
			}
	        Log.i(tag, "Have inserted data to TABLE = "+GW_DOWNLOAD);
            res = true;
        }else{
			Log.i(tag, "There is no data was inserted.");
		}
		return res;
	}
	
	/**
	 * 存入购物车
	 * 
	 */
	public boolean addAProductBean(CompanyBean aCompanyBean,ProductBean aProductBean){
		boolean res = false;
		// A fresh map is created so that keys left over from an earlier call cannot reach the
		// update below.
		values = new ContentValues();
		sqLiteDatabase.beginTransaction();
		
			try {	
				try {
	    		// Same owner lookup as in insert. A failure is printed and the method goes on
	    		// without UESRNAME.
	    		if (MyApplication.getInstance().isLoginSuccess()){
	    			values.put(UESRNAME, ""+MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername());
	    		}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					values.put(DATE, System.currentTimeMillis()+"");
					// Runs before the insert with values holding only DATE and maybe UESRNAME.
					// Every existing row of this shop gets the current time, which places that
					// shop's rows among the newest in queryListProductBean's DATE-descending list.
					// The match uses aCompanyBean.getShopId(), while the new row's SHOP_ID comes
					// from aProductBean.getCompanyId().
					sqLiteDatabase.update(GW_DOWNLOAD, values, SHOP_ID+"=?" , new String[] { String.valueOf(aCompanyBean.getShopId()) });
				} catch (Exception e) {
					e.printStackTrace();
				}
	        
	        	// The same map, still holding the owner and timestamp from the update step, is
	        	// filled out here, so the new row gets the same owner as the refreshed rows.
	        	values.put(SHOP_ID, aProductBean.getCompanyId()+"");
	        	values.put(SHOP_NAME, aCompanyBean.getName()+"");
	        	values.put(PRODUCT_NAME, aProductBean.getName()+"");
	        	values.put(PRODUCT_ID, aProductBean.getProductId()+"");
	        	values.put(PRODUCT_PRICE, aProductBean.getPrice()+"");
	        	values.put(PRODUCT_COUNT, aProductBean.getNum()+"");
	        	values.put(IMAGE_URL, aProductBean.getImage()+"");
	        	values.put(DATE, System.currentTimeMillis()+"");
	        	// SHOP_AFFE and SHOP_DFFE take the CompanyBean's affe and dffe as text.
	        	// addAProductBean2 fills them from different MerchantBean fields.
	        	values.put(SHOP_AFFE, aCompanyBean.getAffe()+"");
	        	values.put(SHOP_DFFE, aCompanyBean.getDffe()+"");
	        	values.put(JING_DU, ""+aCompanyBean.getLongitude());
	        	values.put(WEI_DU, ""+aCompanyBean.getLatitude());
	        	values.put(DOWNLOAD_GW_3, "");
	        	
				// Nothing checks for an existing row with this PRODUCT_ID; queryProductId is the
				// lookup for that.
				sqLiteDatabase.insert(GW_DOWNLOAD, _ID, values);
				// One commit covers both the shop-wide DATE refresh and the insert. An exception
				// in the field copying, such as a null aProductBean, rolls the refresh back as
				// well.
				sqLiteDatabase.setTransactionSuccessful();
			} finally{
				sqLiteDatabase.endTransaction();
			}
     
		return res;
	}
	
	/**
	 * 存入购物车
	 * 
	 */
	public boolean addAProductBean2(MerchantBean aCompanyBean,ProductBean aProductBean){
		boolean res = false;
		// Mirrors addAProductBean for a MerchantBean source: the refresh runs first, then the same
		// map is filled out and inserted.
		values = new ContentValues();
		sqLiteDatabase.beginTransaction();
		
			try {	
				try {
	    		if (MyApplication.getInstance().isLoginSuccess()){
	    			values.put(UESRNAME, ""+MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername());
	    		}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					values.put(DATE, System.currentTimeMillis()+"");
					// Refreshes DATE, and UESRNAME when it was put, for every cart row whose
					// SHOP_ID equals the merchant's shop id, before the new row is added.
					sqLiteDatabase.update(GW_DOWNLOAD, values, SHOP_ID+"=?" , new String[] { String.valueOf(aCompanyBean.getShopId()) });
				} catch (Exception e) {
					e.printStackTrace();
				}
	        
	        	values.put(SHOP_ID, aProductBean.getCompanyId()+"");
	        	values.put(SHOP_NAME, aCompanyBean.getName()+"");
	        	values.put(PRODUCT_NAME, aProductBean.getName()+"");
	        	values.put(PRODUCT_ID, aProductBean.getProductId()+"");
	        	values.put(PRODUCT_PRICE, aProductBean.getPrice()+"");
	        	values.put(PRODUCT_COUNT, aProductBean.getNum()+"");
	        	values.put(IMAGE_URL, aProductBean.getImage()+"");
	        	values.put(DATE, System.currentTimeMillis()+"");
	        	// The merchant's delivery fee goes into SHOP_AFFE and its shipment into SHOP_DFFE,
	        	// the two columns that queryListProductBean later reads as shop affe and dffe.
	        	values.put(SHOP_AFFE, aCompanyBean.getDeliveryFee()+"");
	        	values.put(SHOP_DFFE, aCompanyBean.getShipment()+"");
	        	values.put(JING_DU, ""+aCompanyBean.getLongitude());
	        	values.put(WEI_DU, ""+aCompanyBean.getLatitude());
	        	values.put(DOWNLOAD_GW_3, "");
	        	
				sqLiteDatabase.insert(GW_DOWNLOAD, _ID, values);
				// The commit covers the refresh and the insert together.
				sqLiteDatabase.setTransactionSuccessful();
			} finally{
				sqLiteDatabase.endTransaction();
			}
     
		return res;
	}
	/**
	 * 查询购物车
	 * 
	 * @return
	 * @throws SQLException
	 */
	public RespGwcBean query(RespCallback respCallback) throws SQLException {
		// The bean is created up front, so it is returned even if the query fails; in that case
		// its lists may never have been set.
		RespGwcBean rgb = new RespGwcBean();
		try{
		// Reads every cart row of every user, with no selection or ordering.
		Cursor cursor = sqLiteDatabase.query(GW_DOWNLOAD, new String[] {
				_ID, UESRNAME, SHOP_ID, SHOP_NAME, PRODUCT_NAME, PRODUCT_ID,
				PRODUCT_PRICE, PRODUCT_COUNT, SHOP_AFFE, SHOP_DFFE, DOWNLOAD_GW_3, JING_DU,WEI_DU, IMAGE_URL }, null,
				null, null, null, null);
		int cursorNum = cursor.getCount();

		List<CompanyBean> listCompanyBean = new ArrayList<CompanyBean>();
		List<ProductBean> listProductBean = new ArrayList<ProductBean>();
		// Whether rows of the same shop collapse into one entry depends on CompanyBean's equals
		// and hashCode. The company list follows set iteration order, not row order.
		Set<CompanyBean> setCompanyBean = new HashSet<CompanyBean>();
		for (int i = 0; i < cursorNum; i++) {
			cursor.moveToPosition(i);
			ProductBean aProductBean = new ProductBean();
			CompanyBean aCompanyBean = new CompanyBean();
			aProductBean.setProductId(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.PRODUCT_ID)));
			aProductBean.setNum(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.PRODUCT_COUNT)));
			aCompanyBean.setShopId(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.SHOP_ID)));
			// A coordinate that fails to parse is printed and skipped. The company still goes into
			// the set with its shop id.
			try {
				aCompanyBean.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.JING_DU))));
				aCompanyBean.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.WEI_DU))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only product id and count are copied into each ProductBean. The other selected
			// columns are not read into the beans.
			listProductBean.add(aProductBean);
			setCompanyBean.add(aCompanyBean);

		}
		for (CompanyBean aCompanyBean : setCompanyBean) {
			listCompanyBean.add(aCompanyBean);
		}
		
		rgb.setCompanylist(listCompanyBean);
		rgb.setProductlist(listProductBean);

		cursor.close();
			// The callback fires on the calling thread before the same bean is returned.
			respCallback.onFinished(rgb);
		}catch(Exception e){
			// An exception before this point means close was not reached, and the caller gets
			// onError rather than onFinished.
			respCallback.onError();
		}
		return rgb;
	}
	/**
	 * 查询购物车
	 * 
	 * @return
	 * @throws SQLException
	 */
	public List<MyPackgeBean> queryListProductBean(RespCallback respCallback) throws SQLException {
		List<MyPackgeBean> listMyPackgeBean = new ArrayList<MyPackgeBean>();
		try{
		// DATE desc puts the most recently written or refreshed rows first.
		Cursor cursor = sqLiteDatabase.query(GW_DOWNLOAD, new String[] {
				_ID, UESRNAME, SHOP_ID, SHOP_NAME, PRODUCT_NAME, PRODUCT_ID,
				PRODUCT_PRICE, DATE, PRODUCT_COUNT,  SHOP_AFFE, SHOP_DFFE, DOWNLOAD_GW_3, JING_DU,WEI_DU, IMAGE_URL }, null,
				null, null, null, DATE+" desc");
		int cursorNum = cursor.getCount();

		for (int i = 0; i < cursorNum; i++) {
			
			cursor.moveToPosition(i);
			// Rows whose UESRNAME differs from the logged-in username are skipped. A row with no
			// UESRNAME is skipped as well.
			if (TextUtils.equals(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.UESRNAME)), MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername())) {
				MyPackgeBean aMyPackgeBean = new MyPackgeBean();
				aMyPackgeBean.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.UESRNAME)));
				aMyPackgeBean.setCompanyId(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.SHOP_ID)));
				aMyPackgeBean.setShopName(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.SHOP_NAME)));
				aMyPackgeBean.setProductId(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.PRODUCT_ID)));
				// PRODUCT_COUNT must hold integer text: "2" gives 2, while "2.0" or "null" throws.
				// Any exception in this row's lookups or parses ends the whole scan, calls onError
				// and leaves only earlier matching rows in the returned list.
				aMyPackgeBean.setPorductCount(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.PRODUCT_COUNT))));
				aMyPackgeBean.setName(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.PRODUCT_NAME)));
				// PRODUCT_PRICE goes through Double.parseDouble, so "12.5" gives 12.5. Unlike the
				// coordinates below, a failure here aborts the scan.
				aMyPackgeBean.setPrice(Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.PRODUCT_PRICE))));
				aMyPackgeBean.setImage(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.IMAGE_URL)));
				aMyPackgeBean.setShopAffe(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.SHOP_AFFE)));
				aMyPackgeBean.setShopDffe(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.SHOP_DFFE)));
				// Coordinates have their own catch, so a bad value drops only the coordinates of
				// this row.
				try {
					aMyPackgeBean.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.JING_DU))));
					aMyPackgeBean.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.WEI_DU))));
				} catch (Exception e) {
					e.printStackTrace();
				}
				listMyPackgeBean.add(aMyPackgeBean);

			}
		}
		cursor.close();
			respCallback.onFinished(listMyPackgeBean);
		}catch(Exception e){
			respCallback.onError();
		}
		return listMyPackgeBean;
	}
	/**
	 * 某个店铺购物车的价格
	 * 
	 * @param companyBean
	 * @return 当前用户在该店铺购物车中商品的总价
	 * @throws SQLException
	 */
	public double getTotalPriceInCart(CompanyBean companyBean, RespCallback respCallback)
			throws SQLException {
		double mTotalPrice = 0d;
		try{
		// Selects only this shop's rows for all owners. Ordering by SHOP_ID has no effect because
		// every selected row shares the same SHOP_ID.
		Cursor cursor = sqLiteDatabase.query(GW_DOWNLOAD, new String[] { _ID,
				UESRNAME, SHOP_ID, SHOP_NAME, PRODUCT_NAME, PRODUCT_ID,
				PRODUCT_PRICE, DATE, PRODUCT_COUNT, SHOP_AFFE, SHOP_DFFE, DOWNLOAD_GW_3, IMAGE_URL }, SHOP_ID + "=?",
				new String[] { companyBean.getShopId() }, null, null, SHOP_ID);
		int cursorNum = cursor.getCount();

		for (int i = 0; i < cursorNum; i++) {
			cursor.moveToPosition(i);
			// equals is called on the stored name. A row with no UESRNAME returns null and throws,
			// which sends onError and returns the partial sum.
			if (cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.UESRNAME)).equals(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername())) {

				int pCount = Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow(DownloadDBService.PRODUCT_COUNT)));
				double pPrice = Double.parseDouble(cursor.getString(cursor
						.getColumnIndexOrThrow(DownloadDBService.PRODUCT_PRICE)));
				// Adds count times unit price. Rows with count "3" and price "2.5", then "1" and
				// "4.0", give 7.5 and then 11.5.
				mTotalPrice += pCount * pPrice;
			}
		}

		cursor.close();
			respCallback.onFinished(mTotalPrice);
		}catch(Exception e){
			respCallback.onError();
		}
		return mTotalPrice;
	}
	
	/**
	 * 某个店铺购物车的价格
	 * 
	 * @param companyBean
	 * @return 当前用户在该店铺购物车中商品的总价
	 * @throws SQLException
	 */
	public double getTotalPriceInCart2(MerchantBean companyBean,RespCallback respCallback)
			throws SQLException {
		double mTotalPrice = 0d;
		try{
		// Same per-shop query as getTotalPriceInCart; only getShopId() of the MerchantBean is
		// used.
		Cursor cursor = sqLiteDatabase.query(GW_DOWNLOAD, new String[] { _ID,
				UESRNAME, SHOP_ID, SHOP_NAME, PRODUCT_NAME, PRODUCT_ID,
				PRODUCT_PRICE, DATE, PRODUCT_COUNT, SHOP_AFFE, SHOP_DFFE, DOWNLOAD_GW_3, IMAGE_URL }, SHOP_ID + "=?",
				new String[] { companyBean.getShopId() }, null, null, SHOP_ID);
		int cursorNum = cursor.getCount();

		for (int i = 0; i < cursorNum; i++) {
			cursor.moveToPosition(i);
			if (cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.UESRNAME)).equals(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername())) {

				int pCount = Integer.parseInt(cursor.getString(cursor
						.getColumnIndexOrThrow(DownloadDBService.PRODUCT_COUNT)));
				double pPrice = Double.parseDouble(cursor.getString(cursor
						.getColumnIndexOrThrow(DownloadDBService.PRODUCT_PRICE)));
				// The int count is widened to double before multiplying, so "2" and "0.5" add 1.0
				// to the total.
				mTotalPrice += pCount * pPrice;
			}
		}

		cursor.close();
			respCallback.onFinished(mTotalPrice);
		}catch(Exception e){
			respCallback.onError();
		}
		return mTotalPrice;
	}
	
	/**
	 * 判断是否有相同的产品ID
	 * 
	 * @param aProductBean
	 * @return 购物车中该产品的数量，不存在时为 0
	 */
	public int queryProductId(ProductBean aProductBean) {
		int productCount = 0;
		try {
			// Scans every cart row regardless of owner or shop and stops at the first PRODUCT_ID
			// match.
			Cursor cursor = sqLiteDatabase.query(GW_DOWNLOAD, new String[] {
					_ID, UESRNAME, SHOP_ID, SHOP_NAME, PRODUCT_NAME,
					PRODUCT_ID, PRODUCT_PRICE, PRODUCT_COUNT, 
					SHOP_AFFE, SHOP_DFFE, DOWNLOAD_GW_3, IMAGE_URL }, null, null,
					null,
					null, null);
			int cursorNum = cursor.getCount();

			for (int i = 0; i < cursorNum; i++) {
				cursor.moveToPosition(i);
				// A null product id on the bean throws. The empty catch below then returns the
				// default 0.
				if (aProductBean.getProductId().equals(
						cursor.getString(cursor
								.getColumnIndexOrThrow(DownloadDBService.PRODUCT_ID)))) {
					// getInt converts stored text such as "3" to 3. Text that is not numeric gives
					// 0.
					productCount = cursor.getInt(cursor.getColumnIndexOrThrow(PRODUCT_COUNT));
					break;
				}
			}

			cursor.close();
		} catch (Exception e) {
		}

		// A result of 0 means either no row had this product id or the lookup failed.
		return productCount;
	}
	
	/**
	 * 根据produtId 更新数据
	 * 
	 * @param aProductBean
	 */
	public boolean updateByProductId(ProductBean aProductBean) {
		Log.i(tag, "updateById table data...");
		
		// The same map is used for both updates below, so the second one also rewrites DATE.
		values = new ContentValues();

		boolean res = false;
		sqLiteDatabase.beginTransaction();
		try {
        	values.put(DATE, System.currentTimeMillis()+"");
			// First step, in its own transaction: sets DATE to now on every row of the product's
			// company, for all owners.
			sqLiteDatabase.update(GW_DOWNLOAD, values, SHOP_ID+"=?" , new String[] { String.valueOf(aProductBean.getCompanyId()) });
			sqLiteDatabase.setTransactionSuccessful();
		} finally {
			sqLiteDatabase.endTransaction();
		}

		values.put(PRODUCT_COUNT, aProductBean.getNum()+"");
		values.put(PRODUCT_PRICE, aProductBean.getPrice()+"");
		values.put(DATE, System.currentTimeMillis()+"");
		// Second step, outside any transaction: sets count, price and DATE on every row with this
		// PRODUCT_ID for any owner. If no such row exists, 0 rows change and the method returns
		// false.
		int result = sqLiteDatabase.update(GW_DOWNLOAD, values,
				PRODUCT_ID + "=?" , new String[] { String.valueOf(aProductBean.getProductId()) });
		res = result > 0;
		return res;
	}

	/**
	 * 批量跟新购物车里面的商品信息
	 * 
	 * @param listBeans
	 * @return
	 */
	public boolean updateProductList(List<ProductBean> listBeans) {
		Log.i(tag, "updateProductList table data...");
		
		// Created once before the loop. A price or count put for one bean stays in the map and is
		// applied again to later beans that do not overwrite it.
		values = new ContentValues();

		int result = 0;
		sqLiteDatabase.beginTransaction();
		try {
			if (listBeans != null && listBeans.size() > 0) {
				for (ProductBean productBean : listBeans) {
					//flag标签 0 标识单品下架，1标识单品上架，2标识单品修改
					if ("0".equals(productBean.getFlag())) {
						// 下架、删除
						productBean.setProductId(productBean.getCompanyId());
						// As written, flag "0" first copies the company id into the product id and
						// then deletes the rows whose PRODUCT_ID equals that value.
						deleteByProductId(productBean);
					}else if("1".equals(productBean.getFlag())){
						// 上架
						if (productBean.getPrice() != null && !TextUtils.isEmpty(productBean.getPrice()+"")) {
							values.put(PRODUCT_PRICE, productBean.getPrice()+"");
						}
						// getStock()+"" becomes "null" for a null stock, which is not empty, so
						// only an empty-string stock skips this put.
						if (!TextUtils.isEmpty(productBean.getStock()+"")) {
							values.put(PRODUCT_COUNT, productBean.getStock() + "");
						}
						// Updates the rows whose PRODUCT_ID equals the bean's company id. result
						// keeps only the count from the most recent update call.
						result = sqLiteDatabase.update(GW_DOWNLOAD,
								values, PRODUCT_ID + "=?", new String[] { String.valueOf(productBean.getCompanyId()) });
						
					}else if("2".equals(productBean.getFlag())){
						//修改
						if ("0".equals(productBean.getStock())) {
							// 下架、删除
							productBean.setProductId(productBean.getCompanyId());
							// A flag "2" change with stock "0" takes the same removal path as flag
							// "0".
							deleteByProductId(productBean);
						}else{
							if (productBean.getPrice() != null && !TextUtils.isEmpty(productBean.getPrice()+"")) {
								values.put(PRODUCT_PRICE, productBean.getPrice()+"");
							}
							if (!TextUtils.isEmpty(productBean.getStock()+"")) {
								values.put(PRODUCT_COUNT, productBean.getStock() + "");
							}
							result = sqLiteDatabase.update(GW_DOWNLOAD,
									values, PRODUCT_ID + "=?", new String[] { String.valueOf(productBean.getCompanyId()) });
						}
					}
				}
			}
			
			// The deleteByProductId calls use the same database handle, so they are committed or
			// rolled back together with the updates in this transaction.
			sqLiteDatabase.setTransactionSuccessful();
		} finally {
			sqLiteDatabase.endTransaction();
		}

		// True only if the last update made changed at least one row. For example, a list whose
		// last update changed 2 rows returns true, and a list with only deletions returns false.
		return result > 0;
	}

	/**
	 * 更新数据，当前不做任何操作
	 * 
	 * @param loginResult
	 * @return 始终为 false
	 */
	public boolean updateShopAffeDffe(LoginResult loginResult) {
		return false;
	}

	/**
	 * 根据店铺id删除一个店铺里面所有商品
	 * 
	 * @param shopId
	 *            店铺id
	 * @return true 删除成功，false 删除失败
	 */
	public boolean deleteProductListByShopId(String shopId) {
		// Removes that shop's rows for every owner, not just the logged-in user's.
		int isDelete = sqLiteDatabase
				.delete(GW_DOWNLOAD, SHOP_ID + "=?", new String[] { shopId });
		Log.i(tag, "Delete one row data in " + GW_DOWNLOAD + "DOWNLOAD_ID = " + shopId);
		return isDelete > 0;
	}

	/**
	 * 根据产品id删除一行数据
	 * 
	 * @param aProductBean
	 */
	public boolean deleteByProductId(ProductBean aProductBean) {
		boolean res = false;
		// A null or empty product id returns false without touching the table.
		if (!TextUtils.isEmpty(aProductBean.getProductId())) {
			int isDelete = sqLiteDatabase.delete(GW_DOWNLOAD, PRODUCT_ID + "=?",
					new String[] { aProductBean.getProductId() });
			Log.i(tag, "Delete one row data in " + GW_DOWNLOAD + "DOWNLOAD_ID = "
					+ aProductBean.getProductId() + "  is success? " + isDelete);
			res = isDelete > 0;
		}
		return res;
	}

	/**
	 * 根据产品id批量删除数据
	 * 
	 * @param listProductBeans
	 */
	public void deleteProducts(List<ProductBean> listProductBeans) {
		if (listProductBeans != null) {
			int size = listProductBeans.size();
			if (size > 0) {
				// One transaction for the batch. An exception is printed, not rethrown, and
				// because it skips setTransactionSuccessful, the deletes already made in this call
				// are rolled back.
				sqLiteDatabase.beginTransaction();
				try {
					for (int i = 0; i < size; i++) {
						if (!TextUtils.isEmpty(listProductBeans.get(i).getProductId())) {
							sqLiteDatabase
									.delete(GW_DOWNLOAD, PRODUCT_ID + "=?",
											new String[] { listProductBeans.get(i).getProductId() });
							Log.i(tag, "Delete one row data in " + GW_DOWNLOAD
									+ "DOWNLOAD_ID = "
									+ listProductBeans.get(i).getProductId());
						}
					}
					sqLiteDatabase.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					sqLiteDatabase.endTransaction();
				}
				
			}
		}
	}

	/**
	 * 删除购物车所有数据
	 * 
	 * @return Boolean
	 */
	public boolean deleteAll() {
		// Returns true when at least one row was removed, and false for an already empty cart.
		int isDelete = sqLiteDatabase.delete(GW_DOWNLOAD, null, null);
		Log.i(tag, "Delete all data in " + GW_DOWNLOAD);
		return isDelete > 0;
	}
	
	
	/**
	 * 增加一条搜索地址信息
	 * @param historyAddressBean
	 * @return 始终为 false
	 */
	public boolean addHistoryAddress(HistoryAddressBean historyAddressBean){

		// One insert in a transaction. The return value does not reflect whether the insert
		// succeeded.
		values = new ContentValues();
		sqLiteDatabase.beginTransaction();
		
			try {	
				try {
	    		if (MyApplication.getInstance().isLoginSuccess()){
	    			// A name from the login is put first, but the bean's username put below
	    			// replaces it.
	    			values.put(S_UESRNAME, ""+MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername());
	    		}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
	    // S_DATE stores Date.toString() text, and deleteAHistoryAddress uses it as the row key.
	    values.put(S_DATE, ""+new Date());
        // Overwrites S_UESRNAME with the bean's value; a null name on the bean is stored as the
        // text null.
        values.put(S_UESRNAME, historyAddressBean.getUesrname()+"");
        values.put(S_CITY, historyAddressBean.getCity()+"");
        values.put(S_SEARCHKEY, historyAddressBean.getSearchkey()+"");
        values.put(S_LONGITUDE, historyAddressBean.getLongitude()+"");
        values.put(S_LATITUDE, historyAddressBean.getLatitude()+"");
        values.put(HISTORY_1, "");
        values.put(HISTORY_2, "");
        values.put(HISTORY_3, "");
		// Nothing checks for duplicates here; queryAddress is the separate check for a repeated
		// search key.
		sqLiteDatabase.insert(SEARCH_HISTORY, S_ID, values);
		sqLiteDatabase.setTransactionSuccessful();
	} finally{
		sqLiteDatabase.endTransaction();
	}
     
	return false;
	}
	
	/**
	 * 查询地址历史记录
	 * 
	 * @return
	 * @throws SQLException
	 */
	public List<HistoryAddressBean> queryListAddressBean(RespCallback respCallback) throws SQLException {
		List<HistoryAddressBean> listAddressBean = new ArrayList<HistoryAddressBean>();
		try{
		Cursor cursor = sqLiteDatabase.query(SEARCH_HISTORY, new String[] {
				S_ID, S_UESRNAME, S_DATE, S_CITY, S_SEARCHKEY, S_LONGITUDE,S_LATITUDE, HISTORY_1, HISTORY_2, HISTORY_3 }, null,
				null, null, null, "rowid desc");
		int cursorNum = cursor.getCount();

		for (int i = 0; i < cursorNum; i++) {
			
			cursor.moveToPosition(i);
				HistoryAddressBean addressBean = new HistoryAddressBean();
				addressBean.setUesrname(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.S_UESRNAME)));
				// The stored date text is copied back unchanged, so deleteAHistoryAddress can
				// match it exactly.
				addressBean.setDate(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.S_DATE)));
				addressBean.setCity(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.S_CITY)));
				addressBean.setSearchkey(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.S_SEARCHKEY)));
				addressBean.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.S_LATITUDE)));
				addressBean.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow(DownloadDBService.S_LONGITUDE)));
				listAddressBean.add(addressBean);
		}
		cursor.close();
			// Called before returning. On an exception the caller gets onError and a list holding
			// only the rows read so far.
			respCallback.onFinished(listAddressBean);
		}catch(Exception e){
			respCallback.onError();
		}
		return listAddressBean;
	}
	
	/**
	 * 根据日期删除一条搜索历史
	 * 
	 * @param addressBean
	 */
	public boolean deleteAHistoryAddress(HistoryAddressBean addressBean) {
		boolean res = false;
		// Rows are matched by exact S_DATE text. Date.toString has one-second resolution, so two
		// entries added in the same second are deleted together.
		if (!TextUtils.isEmpty(addressBean.getDate()) ) {
			int isDelete = sqLiteDatabase.delete(SEARCH_HISTORY, S_DATE + "=?",
					new String[] { addressBean.getDate() });
			Log.i(tag, "Delete one row data in " + SEARCH_HISTORY + "S_DATE = "
					+addressBean.getDate()); 
			res = isDelete > 0;
		}
		return res;
	}
	
	/**
	 * 删除所有搜索历史
	 * 
	 * @return Boolean
	 */
	public boolean deleteAllHistoryAddress() {
		// Clears the history for every user; an empty table returns false.
		int isDelete = sqLiteDatabase.delete(SEARCH_HISTORY, null, null);
		Log.i(tag, "Delete all data in " + SEARCH_HISTORY );
		return isDelete > 0;
	}
	
	/**
	 * 判断是否搜索历史记录是否有相同的搜索关键
	 * 
	 * @param addressBean
	 * @return false 存在相同关键字，true 没有重复
	 */
	public boolean queryAddress(HistoryAddressBean addressBean) {
		try {
			// Reads every history row, with no filter by user or city.
			Cursor cursor = sqLiteDatabase.query(SEARCH_HISTORY, new String[] {
					S_ID, S_UESRNAME, S_DATE, S_CITY, S_SEARCHKEY, S_LONGITUDE,S_LATITUDE, HISTORY_1, HISTORY_2, HISTORY_3 }, null, null,
					null,
					null, null);
			int cursorNum = cursor.getCount();

			for (int i = 0; i < cursorNum; i++) {
				cursor.moveToPosition(i);
				// The comparison is exact and case-sensitive. A null search key on the bean
				// throws, and the empty catch then lets the method return true.
				if (addressBean.getSearchkey().equals(
						cursor.getString(cursor
								.getColumnIndexOrThrow(DownloadDBService.S_SEARCHKEY)))) {
					// Closes the cursor before the early return that reports a duplicate key.
					cursor.close();
					return false;
				}
			}

			cursor.close();
		} catch (Exception e) {
		}
		// Reached when no row matches or when the scan fails, so callers treat both the same as
		// "no duplicate".
		return true;
	}

}
