/*
 * Runs the launch screen. A launch that carries a shop extra is forwarded straight to
 * MessageDialog; a normal launch registers MyReceiver and either triggers the first XMPP
 * connection or starts the notification service and asks for the latest version. When a
 * login-success broadcast arrives, it requests the server config, the version and the route
 * choice, and each answer comes back as a broadcast to MyReceiver, which saves the addresses and
 * route to shared preferences. The version answer is what moves the screen on: init reads the
 * first-run flag and, one second later, the handler opens the guide or the main screen and
 * finishes this activity.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.dto.SelectBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.update.AutoUpdate;
import com.minelin.yaohbbuy.update.Version;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WelcomActivity extends Activity {
	public static final String PREFS_IS_FIRST_GUIDE = "perfs_is_first_guide";
	/**
	 * Set in init from preferences, where it defaults to true when the key was never written.
	 */
	boolean isFirstIn = false;
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001; //定义一个常量， 常量的命名规则使所有的字母大写
	public static final String tag = WelcomActivity.class.getSimpleName();
	private boolean isShopInfo;//是否是加的店铺
	private CompanyBean shopInfo; 
	
	private String chooseProcess = null;//选择是那个项目进入
	Gson gson = new Gson();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(MyApplication.setActivities!=null)MyApplication.setActivities.add(this);
		// The theme is set before setContentView so that the inflated layout uses it, with no
		// title bar.
		setTheme(android.R.style.Theme_Light_NoTitleBar);
		setContentView(R.layout.welcome);
		
		loadingView = findViewById(R.id.loading_view);
		isShopInfo = getIntent().getBooleanExtra("isShopInfo", false);
		if(isShopInfo){
			// getExtras is non-null here because the boolean extra above was present and true.
			// This branch registers no receiver, so stopReceiver in onDestroy finds nothing to
			// remove.
			shopInfo = (CompanyBean) getIntent().getExtras().get("shopInfo");
			Intent it = new Intent(WelcomActivity.this,MessageDialog.class);
			it.putExtra("shopInfo", shopInfo);
			it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(it);
			overridePendingTransition(R.anim.translate_from_right_to_left_a, R.anim.translate_from_right_to_left_b);
			finish();
		}else{//正常加载启动页面
			// The receiver is registered before the connection check so that replies to the
			// requests made from here are not missed.
			startReceiver();
			checkXMPPLoginStatus();
		}
		
	}
	
	/**
	 * With an authenticated XMPP manager, only the first-connect pre-processing runs. With no
	 * manager, or one that is not authenticated, the version is requested and the notification
	 * service is started.
	 */
	private void checkXMPPLoginStatus(){
		if(NotificationService.getmXMPPManager() != null){
			if(NotificationService.getmXMPPManager().isAuthenticated()){
				Log.i(tag, "executeFirstConnectXMPP...");
				executeFirstConnectXMPP();				
			}else{
				Log.i(tag, "startNotificationService...");
				checkNewVersion();
				Intent intent = NotificationService.getIntent();
				// Setting the package makes the service intent explicit to this app.
				intent.setPackage(getPackageName());
				startService(intent);
			}			
		}else{
			Log.i(tag, "startNotificationService...");
			checkNewVersion();
			Intent intent = NotificationService.getIntent();
			intent.setPackage(getPackageName());
			startService(intent);
		}
	}
	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {//用switch 对上面的消息进行分别分开处理
			case GO_HOME://进入主页面
				goHome();
				break;
				
			case GO_GUIDE: //进入引导页面
				goGuide();
				break;
			}
			super.handleMessage(msg);
		}
	};
	private void init() {
		// A missing key reads as true, so only a stored false skips the guide; for example, a
		// fresh install has no key and is sent to GuideActivity after 1000 ms.
		isFirstIn = MSharePrefsUtils.getBooleanPrefs(PREFS_IS_FIRST_GUIDE,this,true);
		if(!isFirstIn){   
			//这个方法发送信息
			mHandler.sendEmptyMessageDelayed(GO_HOME,1000);
		}else{
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, 1000);
		}
	}
	/**
	 * Both callbacks are empty, so only the request type separates this call from the others in
	 * this class.
	 */
	private void executeFirstConnectXMPP() {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
    	    public void preProccessDone() {
    	    }	
    	    public void preProccessFailed(int failType) {
    	    }
    	};
    	mPreProccessListener.requestType = PreProccessListener.FIRST_CONNECT_TYPE;
    	NotificationService.preProccess(this,mPreProccessListener);
	}
	/**
	 * 获取图片地址
	 */
	public void getmusicurl(){
		// Once pre-processing succeeds, an empty CommPacket serialized by Gson is sent with the
		// command GetServerConfigContent; MyReceiver handles the
		// GetServerConfigContent_back_action reply.
		PreProccessListener mPreProccessListener = new PreProccessListener() {
    	    public void preProccessDone() {
					CommPacket commPacket = new CommPacket();
					Gson gson = new Gson();
					String comm_json = gson.toJson(commPacket);
					NotificationService.getmXMPPManager().requestServerData(comm_json,"GetServerConfigContent");
    	    }	
    	    public void preProccessFailed(final int failType) {
    	    	try {
    	    	 switch(failType) {
	    	    	case PreProccessListener.FAILED_NETWORK:
	    	    		MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
	    	    		break;
	    	    	case PreProccessListener.FAILED_XMPP_LOGIN:
	    	    		MTool.ToastCustom(WelcomActivity.this, getString(R.string.xmpp_login_failed)); 
	    	    		break;
    	    	  }
			    } catch (Exception e) {
					e.printStackTrace();
				}
    	    }
    	};
    	mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
    	NotificationService.preProccess(this,mPreProccessListener);
	}
	/**
	 * 检测更新
	 */
	private void checkNewVersion() {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
    	    public void preProccessDone() {
    	    	// The literal "3" and the current token are passed as they stand; MyReceiver's
    	    	// GET_VERSION_BACK_ACTION branch decides when init runs.
    	    	NotificationService.getmXMPPManager().getVersion("3", XMPPManager.getToken());
    	    }	
    	    // Only a network failure shows a message; any other failure type is silent here.
    	    public void preProccessFailed(int failType) {
    	    	 switch(failType) {
	    	    	case PreProccessListener.FAILED_NETWORK:
	    	    		MTool.ToastCustom(WelcomActivity.this, getString(R.string.network_conn_failed));
	    	    		break;
    	    	  }
    	    }
    	};
    	mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
    	NotificationService.preProccess(WelcomActivity.this,mPreProccessListener);
	}
	/**
	 * 业务跳转
	 */
	private void getRouteSkip() {
		// Asks the server which route to take, using the command GetRouteSkip; MyReceiver stores
		// the answer under ChooseWhichOne.
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			public void preProccessDone() {
				CommPacket commPacket = new CommPacket();
				Gson gson = new Gson();
				String comm_json = gson.toJson("");
				NotificationService
						.getmXMPPManager()
						.requestServerData(comm_json,
								"GetRouteSkip");
			}
			public void preProccessFailed(int failType) {
				switch (failType) {
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(WelcomActivity.this,
								getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(WelcomActivity.this,
								getString(R.string.xmpp_login_failed));
						break;
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService
				.preProccess(WelcomActivity.this, mPreProccessListener);
	}

    /**
     * 跳转到应用主界面
     */
	private void goHome() {
		Intent intent = new Intent(WelcomActivity.this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the welcome screen, so pressing back from the main screen does not
		// return here.
		finish();
	}
	/**
	 * 初次进入启动页进入应用指引页面
	 */
	private void goGuide(){
		Intent intent = new Intent(WelcomActivity.this,GuideActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	protected void onResume() {
		Log.i(tag, "onResume");
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		Log.i(tag, "onStop");
		super.onStop();
	}
	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy");		
		stopReceiver();
		super.onDestroy();
	}
	
	/**
	 * 发送广播接收信息部分
	 */
	private MyReceiver receiver = null;
	
	/**
	 * One receiver serves four actions: the login-success action fans out into three requests, and
	 * their replies return here as the other three actions. Any exception inside is logged and the
	 * rest of that broadcast is dropped.
	 */
	public class MyReceiver extends BroadcastReceiver{
		@SuppressLint("CommitPrefEdits")
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Log.i(tag, "onReceive = " + "com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS");
				if ("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS".equals(intent.getAction())) {//判断是匹配上的值
				
					//获得图片地址
					 getmusicurl();
					 
					 // 检查更新
					 checkNewVersion();
					 
					 //业务跳转
					 getRouteSkip();  
				//响应图片地址
				}else if ("com.minelin.yaohbbuy.GetServerConfigContent_back_action".equals(intent.getAction())) {//服务器配置内容
					String code = intent.getStringExtra("ResultCode");
					Gson gson1 = new Gson();
					if ("1".equals(code)) {
						// The extra is tested with getSerializableExtra but read as a string of
						// CommPacket JSON; its svcCont holds a JSON list of SelectBean items keyed
						// by id.
						if(intent.getSerializableExtra("GetServerConfigContent_bean") != null){
							CommPacket commPacket = gson1.fromJson(intent.getStringExtra("GetServerConfigContent_bean"), CommPacket.class);
							if("1".equals(commPacket.getIsSuccess())){
								List<SelectBean> listSelectBeans =gson1.fromJson(commPacket.getSvcCont(), new TypeToken<List<SelectBean>>(){}.getType());
								List<ConfigBean> listConfigBean = new ArrayList<ConfigBean>();
								if(listSelectBeans!=null&&listSelectBeans.size()>0){
									// The addresses also go into the "config" preferences, so they
									// outlast the process.
									SharedPreferences settings = getSharedPreferences("config", Context.MODE_PRIVATE);
									SharedPreferences.Editor et= settings.edit();
									for (int i = 0; i < listSelectBeans.size(); i++) {
										if(listSelectBeans.get(i).getId().equals("imageServer")){//图片下载地址
											ConfigBean configBean = new ConfigBean();
											String downloadUrl = listSelectBeans.get(i).getName();
                                            configBean.setServerAddr(downloadUrl);
                                            et.putString("imageServer", downloadUrl);
											listConfigBean.add(0,configBean);//在数组的0位置加入下载地址
										}
										if(listSelectBeans.get(i).getId().equals("uploadServer")){//上传端
											String uploadUrl = listSelectBeans.get(i).getName();
											ConfigBean configBean = new ConfigBean();
                                            configBean.setServerAddr(uploadUrl);
											// Math.min keeps the insert index in bounds when the
											// upload entry comes first. Example: upload then image
											// gives [upload], then image at 0, so [image, upload];
											// image then upload gives [image], then upload at 1,
											// the same order.
											listConfigBean.add(Math.min(1, listConfigBean.size()),configBean);//在数组的1位置加入上传地址
											et.putString("uploadServer", uploadUrl);
										}
									}
									// The changes are committed and the list cached before the log
									// line below, so an exception there does not lose them.
									et.commit();
								    MyApplication.getInstance().getCacheBean().setListConfigBeans(listConfigBean);
								    // get(1) throws when fewer than two known entries arrived; the
								    // outer catch handles it after the data is already stored.
								    Log.e("alexw" , "下载地址是=" + MyApplication.getInstance().getCacheBean().getListConfigBeans().get(0).getServerAddr() + "上传地址是=" +MyApplication.getInstance().getCacheBean().getListConfigBeans().get(1).getServerAddr());
								}
							}else{
								MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
							}
						}						
					}														
				}else if("com.minelin.yaohbbuy.GET_VERSION_BACK_ACTION".equals(intent.getAction())){//检查更新
					String code = intent.getStringExtra("ResultCode");
					// Every outcome of this reply except a forced update ends in init, so the
					// version answer is what releases the welcome screen.
					if("1".equals(code)){
						Version appVersion = (Version) intent.getSerializableExtra("GET_VERSION_RESPONSE_MODEL");
						if(appVersion != null){
							// A negative compareVersion result for the installed name against the
							// server code leads to checkUpdate; when ifUpdate is "1", init is not
							// called and the screen does not move on by itself.
							if(AutoUpdate.compareVersion(AutoUpdate.getInstance().getVersionName(WelcomActivity.this), appVersion.getVerCode()) < 0){
								if( appVersion.getIfUpdate().equals("1")){//弹出升级对话框
									AutoUpdate.getInstance().checkUpdate(WelcomActivity.this,appVersion);
								}else{//提示可以升级
									AutoUpdate.getInstance().checkUpdate(WelcomActivity.this,appVersion);
									init();
								}
								

							}else{//是最新版本
								init();
							}
						}else{
							init();
						}
					}else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(WelcomActivity.this,
								getString(R.string.server_response_code_error));
						init();
					}else{
						init();
					}
				}else if("com.minelin.yaohbbuy.GetRouteSkip_back_action".equals(intent.getAction())){
					String code = intent.getStringExtra("ResultCode");
					if ("1".equals(code)) {
						if(intent.getSerializableExtra("GetRouteSkip_bean") != null){
							String responseString = intent.getStringExtra("GetRouteSkip_bean");
							CommPacket commPacket = gson.fromJson(responseString, CommPacket.class);
							// svcCont is a JSON object of strings, and only its "route" value is
							// used; it is kept in chooseProcess and saved as ChooseWhichOne in the
							// "sp" preferences.
							Map<String, String> map= gson.fromJson(commPacket.getSvcCont(), new TypeToken<Map<String, String>>(){}.getType());
							String ret_meg = map.get("route");
							chooseProcess = ret_meg;
							
							SharedPreferences sd = getSharedPreferences("sp", Context.MODE_PRIVATE);	
							SharedPreferences.Editor et = sd.edit(); 
							et.putString("ChooseWhichOne", chooseProcess);
							et.commit();
							Log.d(tag, "-----------------------------------华丽分割线-----------------------------------"+ret_meg);
						}
					}else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						// On a server error nothing is written, so any route stored earlier stays.
						if(loadingView!=null){
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(WelcomActivity.this, getString(R.string.server_response_code_error));
					}					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}		
	}
	
	/**
	 * Registers once for the four actions that MyReceiver handles; a later call while the field is
	 * set does nothing.
	 */
	protected void startReceiver(){
		if(receiver == null){			
			try{	
				IntentFilter localIntentFilter = new IntentFilter();		
				localIntentFilter.addAction("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS");
				localIntentFilter.addAction("com.minelin.yaohbbuy.GET_VERSION_BACK_ACTION");//获得版本
				localIntentFilter.addAction("com.minelin.yaohbbuy.GetRouteSkip_back_action");
				localIntentFilter.addAction("com.minelin.yaohbbuy.GetServerConfigContent_back_action");
				receiver = new MyReceiver();	
				// On Android 13 and later the receiver is declared not exported, so other apps
				// cannot send it these actions.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(receiver, localIntentFilter);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Unregister errors are logged, so onDestroy still calls super.onDestroy.
	 */
	protected void stopReceiver(){
		if(receiver != null){
			try{				
				unregisterReceiver(receiver);
			}catch(Exception e){
				e.printStackTrace();
			}			
		}	
	}
	/**
	 * Set in onCreate and used by the route-skip error branch; it stays null if the layout lacks
	 * the view, and every use checks for that.
	 */
	private View loadingView = null;
	
}
