/*
 * Keeps app-wide state for the process and sets up shared services when the app starts. onCreate
 * stores the singleton that getInstance returns, then builds the cache and login-cache objects,
 * the activity set and the database service. It then installs the crash handler, configures
 * ImageLoader and the Baidu location client, initializes the map SDK and starts the notification
 * service. Activities read and write state through the instance getters and the static fields.
 * MyLocationListener writes each location fix into the cache bean and broadcasts
 * "LOCATION_ACTION".
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CardBean;
import cn.com.dorbebex.cy.bean.ResponseWzBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.exception.CrashHandler;
import com.minelin.yaohbbuy.model.CacheBean;
import com.minelin.yaohbbuy.model.CarBean;
import com.minelin.yaohbbuy.model.ResponseLoginCacheBean;
import com.minelin.yaohbbuy.model.UserLocation;
import com.minelin.yaohbbuy.service.IMasterDBService;
import com.minelin.yaohbbuy.service.MasterDBService;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.xmpp.NotificationService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyApplication extends Application {
	private static final String TAG = MyApplication.class.getSimpleName();
	/**
	 * Assigned first in onCreate; getInstance returns null until then.
	 */
	private static MyApplication instance;
	private CacheBean cacheBean = null;
	private UserLocation userLocation = null;
	private IMasterDBService masterDBService = null;
	/**
	 * Created in onCreate, so it is null until the Application has started.
	 */
	public static Set<Activity> setActivities;
	public static int BACK_TAG = 0;
	public static int HOME_LEFT_FLAG = 2;
	public static int WHEN_LOGIN = 0;

	public static String MESSAGE_SHOPID = "";
	
	private static String edit_n_id;
	//保存编辑的商品信息
	private static CardBean edit_card_bean;
	
	/**
	 * No default value; stays null until setCbList is called.
	 */
	private List<CarBean> cbList;
	
	private static boolean isNotGetData = false;
	
	public static String pageType = "search";
	
	public static boolean isTiShi = false;
	
	/**
	 * Returns the bean built in onCreate, or whatever setCacheBean last stored.
	 */
	public CacheBean getCacheBean() {
		return cacheBean;
	}

	public void setCacheBean(CacheBean cacheBean) {
		this.cacheBean = cacheBean;
	}
	private ResponseLoginCacheBean responseLoginCacheBean;
	public ResponseLoginCacheBean getResponseLoginCacheBean() {
		return responseLoginCacheBean;
	}

	public void setResponseLoginCacheBean(
			ResponseLoginCacheBean responseLoginCacheBean) {
		this.responseLoginCacheBean = responseLoginCacheBean;
	}
	
	private boolean packageRefresh;

	public boolean isPackageRefresh() {
		return packageRefresh;
	}

	public void setPackageRefresh(boolean packageRefresh) {
		this.packageRefresh = packageRefresh;
	}
	
	/**
	 * 获取应用程序实例
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * 用户登录信息
	 */
	private LoginResult model;

	public LoginResult getModel() {
		return model;
	}

	public void setModel(LoginResult model) {
		this.model = model;
	}

	public IMasterDBService getMasterDBService() {
		return masterDBService;
	}

	public static String getEdit_n_id() {
		return edit_n_id;
	}

	public static void setEdit_n_id(String edit_n_id) {
		MyApplication.edit_n_id = edit_n_id;
	}

	
	public static CardBean getEdit_card_bean() {
		return edit_card_bean;
	}

	public static void setEdit_card_bean(CardBean edit_card_bean) {
		MyApplication.edit_card_bean = edit_card_bean;
	}

	public List<CarBean> getCbList() {
		return cbList;
	}

	public void setCbList(List<CarBean> cbList) {
		this.cbList = cbList;
	}
	
	public static boolean isNotGetData() {
		return isNotGetData;
	}

	public static void setNotGetData(boolean isNotGetData) {
		MyApplication.isNotGetData = isNotGetData;
	}

	/**
	 * 保存违章用户信息
	 */
	private static ResponseWzBean rwb;

	public static ResponseWzBean getRwb() {
		return rwb;
	}

	public static void setRwb(ResponseWzBean rwb) {
		MyApplication.rwb = rwb;
	}

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate");
		// Set before anything else so that code running later in this method sees this object
		// through getInstance().
		instance = this;
		cacheBean = new CacheBean(this);
		responseLoginCacheBean = new ResponseLoginCacheBean(this);
		setActivities = new HashSet<Activity>();
		masterDBService = new MasterDBService(this);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		initImageLoader();
		initBaiDuLocationInfo();
		initEngineManager(this);
		Intent intent = NotificationService.getIntent();
		// Limiting the intent to this app's package makes it explicit; newer Android releases
		// reject implicit service intents.
		intent.setPackage(this.getPackageName());
		this.startService(intent);
		
	}

	/**
	 * 判断是否登录 如果登陆返回true 否则false
	 * 
	 * @return boolean
	 */
	public boolean isLoginSuccess() {
		// True only when all three levels are non-null. For example, a cached login result whose
		// member result is null gives false.
		if (getInstance().getCacheBean() != null
				&& getInstance().getCacheBean().getLoginResult() != null
				&& getInstance().getCacheBean().getLoginResult().getMemberResult() != null) {
			return true;
		}
		return false;
	}
	
	public boolean isBangdingSuccess(){
		// 从本地缓存中恢复绑定的商家信息到cache中
		Gson gson = new Gson();
		// When the preference holds a string, the stored sweep result replaces the cached one.
		// When it is null, any sweep result already in the cache is kept and can still make this
		// return true.
		String sweepResult = MSharePrefsUtils.getStringPrefs("sweep_company_result", getApplicationContext());
		if(sweepResult != null){
			CommPacket packet = gson.fromJson(sweepResult, CommPacket.class);
			// The packet is parsed twice: first the outer CommPacket, then its svcCont string as a
			// MerchantBean.
			MerchantBean sr = gson.fromJson(packet.getSvcCont(), MerchantBean.class);
			getInstance().getCacheBean().setSweepResult(sr);
		}
		// The try wraps only this check; an exception from the parsing above reaches the caller.
		try{
			if (getInstance().getCacheBean() != null
					&& getInstance().getCacheBean().getSweepResult() != null) {
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	private void initImageLoader() {
		// These options become ImageLoader's defaults. Loading, an empty URI and a failed load all
		// show the same placeholder. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_goods_default) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ic_goods_default) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ic_goods_default). // 设置图片加载或解码过程中发生错误显示的图片
				resetViewBeforeLoading().cacheInMemory() // 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).displayer(new SimpleBitmapDisplayer()).build(); // 创建配置过得DisplayImageOption对象
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options).build();
		// ImageLoader must be initialized before any image is displayed, which is why onCreate
		// calls this.
		ImageLoader.getInstance().init(config);

	}
	
	// *****************************百度坐标系统*******************************************
		public LocationClient mLocationClient;
		/**
		 * Null unless some caller assigns a TextView; setLocationTextView does nothing while it is
		 * null.
		 */
		public TextView mLocationResult;
		private MyLocationListener mMyLocationListener;
		public Vibrator mVibrator;
		

		public NotifyLister mNotifyLister;

		public class NotifyLister extends BDNotifyListener {
			/**
			 * Vibrates for 1000 ms, which is one second.
			 */
			public void onNotify(BDLocation mlocation, float distance) {
				mVibrator.vibrate(1000);

			}
		}
		/**
		 * Attaches MyLocationListener to the client so fixes arrive in onReceiveLocation. Also
		 * creates the notify listener and the vibrator it uses.
		 */
		private void initBaiDuLocationInfo() {
			// 定位初始化
			mLocationClient = new LocationClient(this.getApplicationContext());
			mMyLocationListener=new MyLocationListener();
			mLocationClient.registerLocationListener(mMyLocationListener);
			mNotifyLister = new NotifyLister();
			mVibrator = (Vibrator) getApplicationContext().getSystemService(
					Context.VIBRATOR_SERVICE);

			
		}
		
		public void setLocationTextView(String desc) {
			// Exceptions from setText are printed and swallowed, so a failed UI update does not
			// stop the location callback.
			try{
				if (mLocationResult != null) {
					mLocationResult.setText(desc);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
		
		/**
		 * 
		 *@Description ：接收到地址位置信息后,进行广播发送
		 */
		public class MyLocationListener implements BDLocationListener {
			/**
			 * Handles each fix from the Baidu client: it either caches and broadcasts the location
			 * or clears it and broadcasts without one.
			 */
			@Override
			public void onReceiveLocation(BDLocation location) {
				Log.i("BaiduLocationApiDem", "location="+new Gson().toJson(location));
				// A fix is accepted only when the street is non-empty and does not contain
				// "error". For example, an empty street goes to the else branch.
				if(!TextUtils.isEmpty(location.getStreet()) && !location.getStreet().contains("error")){
					setLocationTextView(location.getStreet());
					userLocation = new UserLocation();
					userLocation.setProvince(location.getProvince());
					userLocation.setCity(location.getCity());
					userLocation.setDistrict(location.getDistrict());
					userLocation.setStreet(location.getStreet());
					userLocation.setLatitude(location.getLatitude());
					userLocation.setLontitude(location.getLongitude());
					// The cache is updated before the broadcast, so receivers that read cacheBean
					// see the new location.
					cacheBean.setUserLocation(userLocation);
					
					Intent intent = new Intent("LOCATION_ACTION");

					// Receivers read the location from the "new_location" extra.
					intent.putExtra("new_location", userLocation);
					intent.setPackage(getPackageName());

					sendBroadcast(intent);
				}else{
					// The cached location is cleared, and the broadcast has no "new_location"
					// extra and no package restriction. Receivers must handle a missing extra.
					cacheBean.setUserLocation(null);
					Intent intent = new Intent("LOCATION_ACTION");
					sendBroadcast(intent);
				}
			}
		}
		// *****************************百度坐标系统*******************************************
		
		public boolean m_bKeyRight = true;

		// 初始化引擎管理类
		public void initEngineManager(Context context) {
			try{
				// Initialized with this Application rather than the context argument. Exceptions
				// are printed and startup continues.
				SDKInitializer.initialize(this);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
}
