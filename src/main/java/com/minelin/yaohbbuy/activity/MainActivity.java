/*
 * Hosts the main tab bar and switches five fragments inside one frame. Each tab change runs one
 * fragment transaction. The transaction first hides every fragment created so far, then adds the
 * tab's fragment on first use or shows the one already there. The fragment references and the
 * fragment manager sit in static fields, so the static turnToStoreFragment can switch tabs without
 * an activity reference. At startup a broadcast receiver is registered and, if the saved
 * preference asks for it, an auto-login pre-process starts; the receiver then parses the login
 * result and caches it in the application object. A flag in the application object, read in
 * onResume, lets another screen ask for the orders or home tab on return, and exiting takes two
 * back presses.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.google.gson.Gson;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.fragment.HealthInfomationFragment;
import com.minelin.yaohbbuy.fragment.Homefragment;
import com.minelin.yaohbbuy.fragment.Minefragment;
import com.minelin.yaohbbuy.fragment.NoticeFragment;
import com.minelin.yaohbbuy.fragment.Storefragment;
import com.minelin.yaohbbuy.service.DataService;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.util.Iterator;

/**
 * The tab fields below are static, so whatever instance ran onCreate last owns the manager and
 * fragment references that every switch uses.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private static HealthInfomationFragment mHealthInfomationFragment;
	private static Homefragment mHomefragment;
	private static Minefragment minefragment;
	private static NoticeFragment mNoticeFragment;
	private static Storefragment mStorefragment;
	
	private static FragmentManager fragmentManager;
	/**
	 * Compared with the category number passed to turnToStoreFragment to decide whether the
	 * existing health-info fragment can be shown again or a new one is needed.
	 */
	private static int Num = 1;	//记录目前在第几个栏目
	/**
	 * Set only by executeAutoLogin. The receiver handles a supplier-login result only while this
	 * is true, and clears it on the first one it handles, so repeated result broadcasts are
	 * ignored.
	 */
	private boolean isContinue = false;
	/**
	 * healthspeakUrl is the one tab 1 opens, always with category number 1.
	 */
	private String healthspeakUrl = "http://portal.example/index.php?c=content&a=list&catid=19";
	private String nurseknownUrl ="http://portal.example/index.php?c=content&a=list&catid=20";
	private String womenchannelUrl ="http://portal.example/index.php?c=content&a=list&catid=21";
	private String yanglaoUrl ="http://portal.example/index.php?c=content&a=list&catid=22";
	/**
	 * Public static so the static turnToStoreFragment can check this tab after switching.
	 */
	public static   RadioButton rb_tab1;	//读取健康资讯

	private FrameLayout fl_main;
	private RadioButton rb_tab0,  rb_tab2, rb_tab3, rb_tab4;
	/**
	 * Back-press counter: the first press turns it from 1 to 2, and every press after that exits.
	 */
	private int i = 1;
	// 自动登录广播
	private AutoLoginReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null); // 旧实例的fragment不恢复，栏目由本实例重新添加
		setContentView(R.layout.activity_main);

		// Registered before auto-login starts, so a result broadcast sent during that call is
		// received.
		startReceiver();
		executeAutoLogin();

		rb_tab0 = (RadioButton) findViewById(R.id.rb_tab0); // 购物车
		rb_tab1 = (RadioButton) findViewById(R.id.rb_tab1); // 健康资讯
		rb_tab2 = (RadioButton) findViewById(R.id.rb_tab2); // 发现
		rb_tab3 = (RadioButton) findViewById(R.id.rb_tab3); // 我的订单
		rb_tab4 = (RadioButton) findViewById(R.id.rb_tab4); // 我
		fl_main = (FrameLayout) findViewById(R.id.fl_main); // Fragment主布局

		rb_tab0.setOnClickListener(this);
		rb_tab1.setOnClickListener(this);
		rb_tab2.setOnClickListener(this);
		rb_tab3.setOnClickListener(this);
		rb_tab4.setOnClickListener(this);

		// The manager is static, so it is reassigned to this instance's manager before any
		// transaction uses it.
		fragmentManager = getSupportFragmentManager();
		mHealthInfomationFragment = null; // 新的实例不沿用旧实例的fragment
		mHomefragment = null;
		minefragment = null;
		mNoticeFragment = null;
		mStorefragment = null;
		// The home fragment is the first one shown.
		turnTofoundHomePageFragment();

		// The receiver processes the supplier-login result only while this is 1.
		MyApplication.WHEN_LOGIN = 1;

		Log.d("", "getIntent()=" + getIntent().getIntExtra("MainJump", 0));
		// The "MainJump" extra defaults to 0; onResume acts only on the values 25 and 26.
		MyApplication.HOME_LEFT_FLAG = getIntent().getIntExtra("MainJump", 0);

	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// 25 opens the orders tab, and 26 shows the home fragment while checking rb_tab0. Each
		// branch then sets the flag to 24, which matches neither branch, so the switch happens
		// only once per request.
		if (MyApplication.HOME_LEFT_FLAG == 25) {
			rb_tab3.setChecked(true);
			turnTomyOrderFragment();
			MyApplication.HOME_LEFT_FLAG = 24;
		} else if (MyApplication.HOME_LEFT_FLAG == 26) {
			turnTofoundHomePageFragment();
			rb_tab0.setChecked(true);
			MyApplication.HOME_LEFT_FLAG = 24;
		} 

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_tab0:
			turnTomyShoppingCartFragment();
			break;

		case R.id.rb_tab1:
			turnToStoreFragment(healthspeakUrl, 1);    //读取健康资讯
			break;

		case R.id.rb_tab2:
			turnTofoundHomePageFragment();
			break;

		case R.id.rb_tab3:
			// The orders tab needs a logged-in user. Otherwise the tab bar goes back to rb_tab2
			// and the login screen opens, and the orders fragment is not shown.
			if(MyApplication.getInstance().isLoginSuccess()){
				turnTomyOrderFragment();
			}else {
				rb_tab2.setChecked(true);
				Intent intent = new Intent (MainActivity.this,LoginRegisterActivity.class);
				startActivity(intent);
			}
			
			break;

		case R.id.rb_tab4:
			turnTomyMineFragment();
			break;

		
		default:
			break;
		}
	}

	/**
	 * Every turnTo method follows this order: hide all, add on first use or show, then commit.
	 */
	private void turnTofoundHomePageFragment() { // 首页
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (mHomefragment == null) {
			mHomefragment = new Homefragment();
			transaction.add(R.id.fl_main, mHomefragment);
		} else {
			transaction.show(mHomefragment);
		}
		transaction.commit();

	}
	
	/**
	 * If no health-info fragment exists, one is created for url. If one exists and Num_recv equals
	 * the last category, it is shown again and url is not used. Otherwise a new fragment is added,
	 * and the previous one stays in the manager, hidden. For example, calls with category 1, then
	 * 2, then 1 create three fragments, because Num is 2 at the third call.
	 */
	public static   void  turnToStoreFragment(String url ,int Num_recv){// 健康资讯
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (mHealthInfomationFragment == null){
			mHealthInfomationFragment = new HealthInfomationFragment(url);
			transaction.add(R.id.fl_main, mHealthInfomationFragment);
		} else {	
			if(Num_recv == Num){			//返回同一栏目
				transaction.show(mHealthInfomationFragment);
			} else{					//点击不同栏目	添加新fragment
				mHealthInfomationFragment = new HealthInfomationFragment(url);
				transaction.add(R.id.fl_main, mHealthInfomationFragment);
				transaction.show(mHealthInfomationFragment);
			}
				
		}
		transaction.commit();
		// Num is updated only after the commit, so the comparison above always sees the previous
		// category.
		Num =Num_recv;				//保存最后点击的资讯类别
		// Keeps the tab bar showing tab 1 even when this method was not reached through a tab
		// click.
		rb_tab1.setChecked(true);	//点击事件触发
	}

	private void turnTomyShoppingCartFragment() {	//购物车
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (mStorefragment == null) {
			mStorefragment = new Storefragment();
			transaction.add(R.id.fl_main, mStorefragment);
		} else {
			transaction.show(mStorefragment);
		}
		transaction.commit();
	}

	private void turnTomyOrderFragment() {	//我的订单
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (mNoticeFragment == null) {
			mNoticeFragment = new NoticeFragment();
			transaction.add(R.id.fl_main, mNoticeFragment);
		} else {
			transaction.show(mNoticeFragment);
		}
		transaction.commit();
	}
	
	
	


	private void turnTomyMineFragment() {	//我的
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if (minefragment == null) {
			minefragment = new Minefragment();
			transaction.add(R.id.fl_main, minefragment);
		} else {
			transaction.show(minefragment);
		}
		transaction.commit();
	}

	/**
	 * Must run before the add or show in each transaction, so that only the chosen fragment stays
	 * visible. Fragments never created (null) are skipped.
	 */
	private static  void hideFragments(FragmentTransaction transaction) {
		if (mHomefragment != null) {
			transaction.hide(mHomefragment);
		}
		if (mHealthInfomationFragment != null) {
			transaction.hide(mHealthInfomationFragment);
		}
		if (mStorefragment != null) {
			transaction.hide(mStorefragment);
		}
		if (mNoticeFragment != null) {
			transaction.hide(mNoticeFragment);
		}
		if (minefragment != null) {
			transaction.hide(minefragment);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (i == 1) {
				MTool.ToastCustom(this, "再按一次退出应用");
				i++;
			} else {
				// Finishes every activity tracked in MyApplication.setActivities, then kills the
				// process. An exception is printed and the app keeps running.
				try {
					Iterator<Activity> it = MyApplication.setActivities
							.iterator();
					while (it.hasNext()) {
						Activity ac = it.next();
						if (ac != null) {
							ac.finish();
						}
					}
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		Log.i("MainActivity", "onDestroy...");
		// Unregisters before super.onDestroy so no broadcast reaches this activity after teardown.
		stopReceiver();
		super.onDestroy();
	}

	/**
	 * Runs only when no login has succeeded and the "prefs_is_auto_login" preference is true
	 * (default false). Once pre-processing succeeds, the login check is requested; failures are
	 * ignored here. The result comes back as the supplier-login broadcast that AutoLoginReceiver
	 * handles.
	 */
	private void executeAutoLogin() {
		if (!MyApplication.getInstance().isLoginSuccess()
				&& MSharePrefsUtils.getBooleanPrefs(
						"prefs_is_auto_login",
						getApplicationContext(), false)) {
			isContinue = true;
			PreProccessListener mPreProccessListener = new PreProccessListener() {

				@Override
				public void preProccessDone() {
					// 提前登录成功
					NotificationService.getmXMPPManager().checkLogin();
				}

				@Override
				public void preProccessFailed(int failType) {
				}

			};
			mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
			NotificationService.preProccess(this, mPreProccessListener);
		}
	}

	// ////////////////////////// 接收Notification发回的广播
	protected void startReceiver() {
		// The null check means a second call does not register a second receiver.
		if (receiver == null) {
			IntentFilter localIntentFilter = new IntentFilter(
					"com.minelin.yaohbbuy.LoginByNotBoundOfSupplier_back_action");
			localIntentFilter.addAction("com.minelin.yaohbbuy.LoginAlready.back.action");
			localIntentFilter
					.addAction("com.minelin.yaohbbuy.noAccount.back.action");
			localIntentFilter.addAction("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS");
			receiver = new AutoLoginReceiver();
			registerReceiver(receiver, localIntentFilter);
		}
	}

	/**
	 * Exceptions from unregisterReceiver, such as one for a receiver that is not registered, are
	 * printed and not thrown.
	 */
	protected void stopReceiver() {
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the supplier-login result and the XMPP-login-success actions lead to any work. The
	 * other two actions match branches with no body.
	 */
	public class AutoLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent intent) {

			try {

				Log.i("MainActivity", "action = " + intent.getAction());
				if ("com.minelin.yaohbbuy.LoginByNotBoundOfSupplier_back_action".equals(intent
						.getAction()) && isContinue) {
					// 收到自动登录结果广播
					if (MyApplication.WHEN_LOGIN == 1) {
						isContinue = false;

						String code = intent
								.getStringExtra("ResultCode");
						// ResultCode "1" means the extra holds a CommPacket as JSON. Only when its
						// isSuccess is "1" is svcCont parsed again as a LoginResult.
						if ("1".equals(code)) {
							if (intent
									.getSerializableExtra("LoginByNotBoundOfSupplier_bean") != null) {
								String jsonString = intent
										.getStringExtra("LoginByNotBoundOfSupplier_bean");
								CommPacket mCommPacket = new Gson().fromJson(
										jsonString, CommPacket.class);
								if ("1".equals(mCommPacket.getIsSuccess())) {
									LoginResult model = new Gson().fromJson(
											mCommPacket.getSvcCont(),
											LoginResult.class);
									if (model != null) {
										try {
											if (model.getMemberResult() != null) {
												
												
													// 存储登录信息
													MyApplication
															.getInstance()
															.getCacheBean()
															.setLoginResult(
																	(model));
													if (TextUtils.isEmpty(MyApplication
															.getInstance()
															.getCacheBean()
															.getLoginResult()
															.getMemberResult()
															.getJf())) {
													} else {
													}
													// 商户登录
													if (MyApplication
															.getInstance()
															.getCacheBean()
															.getLoginResult()
															.getMerchantBean() != null) {

														if (MyApplication
																.getInstance()
																.getCacheBean()
																.getLoginResult()
																.getMerchantBean() != null
																&& MyApplication
																		.getInstance()
																		.getCacheBean()
																		.getLoginResult()
																		.getMerchantBean()
																		.getSimname() != null
																&& !TextUtils
																		.isEmpty(MyApplication
																				.getInstance()
																				.getCacheBean()
																				.getLoginResult()
																				.getMerchantBean()
																				.getSimname())) {
															MyApplication
																	.getInstance()
																	.getCacheBean()
																	.getLoginResult()
																	.getMerchantBean()
																	.getSimname();
														} else {
															String name = MyApplication
																	.getInstance()
																	.getCacheBean()
																	.getLoginResult()
																	.getMerchantBean()
																	.getName();
															if (name.length() > 4)
																name = name
																		.substring(
																				0,
																				4);
														}
													} else {
														// This branch runs when there is no merchant. A
														// bound account sets HOME_LEFT_FLAG to 22, a value
														// that neither onResume branch handles.
														if (MyApplication
																.getInstance()
																.isBangdingSuccess() == true) {
															MyApplication.HOME_LEFT_FLAG = 22;
															Log.e("MainActivity",
																	"onResume... HOME_LEFT_FLAG 4 = "
																			+ MyApplication.HOME_LEFT_FLAG);

															if (MyApplication
																	.getInstance()
																	.getCacheBean() != null
																	&& MyApplication
																			.getInstance()
																			.getCacheBean()
																			.getSweepResult() != null) {
																String name = MyApplication
																		.getInstance()
																		.getCacheBean()
																		.getSweepResult()
																		.getName();
																if (name
																		.length() > 4)
																	name = name
																			.substring(
																					0,
																					4);
															}
														}
													}
											
												MyApplication.getInstance()
														.setModel(model);
												startService(new Intent(MainActivity.this, DataService.class));
											}
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}

							}
						} else if ("SERVER_RESPONSE_ERROR".equals(code)) {

						}
					}

				} else if (intent.getAction().equals(
						"com.minelin.yaohbbuy.LoginAlready.back.action")) {// 已经绑定过的返回

				} else if (intent.getAction().equals(
						"com.minelin.yaohbbuy.noAccount.back.action")) {// 没有登陆过

				}

				// This check sits outside the if-chain above, so it runs for every action. Calling
				// executeAutoLogin again sets isContinue, so the next supplier-login result will
				// be handled.
				if ("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS"
						.equals(intent.getAction())) {
					try {
						if (!MyApplication.getInstance().isLoginSuccess()) {
							executeAutoLogin();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
