/*
 * Runs all XMPP work for the notification service through one queue: each public request method
 * wraps its arguments in a task and passes it to addTask, which submits it at once when the queue
 * is idle or appends it otherwise. Every task must end by calling runTask, which clears the
 * running flag, submits the next queued task and lowers the task tracker count; a task that never
 * calls it stalls the queue. Connecting, registering and logging in happen inside
 * ConnectRegisterLoginTask, which reads and writes the stored credentials in the login preferences
 * and the username and password fields. Success is announced by broadcast, and connection or login
 * failures start the reconnection thread.
 */
package com.minelin.yaohbbuy.xmpp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.com.dorbebex.cy.bean.EvaluationBean;
import cn.com.dorbebex.cy.bean.MemberBean;
import cn.com.dorbebex.cy.bean.MemberResult;
import cn.com.dorbebex.cy.bean.MessageBean;
import cn.com.dorbebex.cy.bean.OrderBean;
import cn.com.dorbebex.cy.bean.ReqMerchantBean;
import cn.com.dorbebex.cy.bean.ReqOrderBean;
import cn.com.dorbebex.cy.bean.ReqProductdetail;
import cn.com.dorbebex.cy.bean.ReqRroductBean;
import cn.com.dorbebex.cy.bean.ShopBean;
import cn.com.dorbebex.cy.bean.YzmBean;
import cn.dorbebex.cy.bean.coupon.LoginMemberBean;

import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.model.ChangeFlagBean;
import com.minelin.yaohbbuy.model.Feedback;
import com.minelin.yaohbbuy.model.OrderStatusBean;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.xmpp.task.AddDpTask;
import com.minelin.yaohbbuy.xmpp.task.AddEvaluationTask;
import com.minelin.yaohbbuy.xmpp.task.AddFeedbackTask;
import com.minelin.yaohbbuy.xmpp.task.AddOrderTask;
import com.minelin.yaohbbuy.xmpp.task.AddSpTask;
import com.minelin.yaohbbuy.xmpp.task.DeleteDpTask;
import com.minelin.yaohbbuy.xmpp.task.DeleteSpTask;
import com.minelin.yaohbbuy.xmpp.task.DisConnectTask;
import com.minelin.yaohbbuy.xmpp.task.GetAddressTask;
import com.minelin.yaohbbuy.xmpp.task.GetCategoryTask;
import com.minelin.yaohbbuy.xmpp.task.GetCompanyListTask;
import com.minelin.yaohbbuy.xmpp.task.GetCompanyListTask2;
import com.minelin.yaohbbuy.xmpp.task.GetConfigTask;
import com.minelin.yaohbbuy.xmpp.task.GetDpTask;
import com.minelin.yaohbbuy.xmpp.task.GetListMerchantTask;
import com.minelin.yaohbbuy.xmpp.task.GetListOrderStatusTask;
import com.minelin.yaohbbuy.xmpp.task.GetMessagelistTask;
import com.minelin.yaohbbuy.xmpp.task.GetOrderDeailTask;
import com.minelin.yaohbbuy.xmpp.task.GetPhotoTask;
import com.minelin.yaohbbuy.xmpp.task.GetProductCategoryTask;
import com.minelin.yaohbbuy.xmpp.task.GetProductListTask;
import com.minelin.yaohbbuy.xmpp.task.GetProductdetailsTask;
import com.minelin.yaohbbuy.xmpp.task.GetSpTask;
import com.minelin.yaohbbuy.xmpp.task.GetStoreevalTask;
import com.minelin.yaohbbuy.xmpp.task.GetVersionTask;
import com.minelin.yaohbbuy.xmpp.task.GuestLoginTask;
import com.minelin.yaohbbuy.xmpp.task.ListMessageBeanTask;
import com.minelin.yaohbbuy.xmpp.task.NewLoginTask;
import com.minelin.yaohbbuy.xmpp.task.RegistTask;
import com.minelin.yaohbbuy.xmpp.task.RequestServerDataTask;
import com.minelin.yaohbbuy.xmpp.task.ResYzmTask;
import com.minelin.yaohbbuy.xmpp.task.SearchMemberTask;
import com.minelin.yaohbbuy.xmpp.task.SearchOrderTask;
import com.minelin.yaohbbuy.xmpp.task.SearchOrdersTask;
import com.minelin.yaohbbuy.xmpp.task.SendMessageTask;
import com.minelin.yaohbbuy.xmpp.task.UpdateMemberTask;
import com.minelin.yaohbbuy.xmpp.task.UpdateMobileTask;
import com.minelin.yaohbbuy.xmpp.task.UpdateOrderStatusTask;
import com.minelin.yaohbbuy.xmpp.task.UpdateOrderTask;
import com.minelin.yaohbbuy.xmpp.task.UpdatePasswordTask;
import com.minelin.yaohbbuy.xmpp.util.JDMessage;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.provider.ProviderManager;

public class XMPPManager {
    private static final String TAG = "XMPPManager";
    /**
     * Name of the private preferences file that holds the "userName" and "passWord" keys read by
     * isRegistered, checkLogin and the registration path.
     */
    private static final String LOGIN_SHARED = "LOGIN_SHARED";

    /**
     * Set after a successful registration or copied from the stored preferences, then used by
     * loginOpenfireServer together with username.
     */
    private String password;
    public String getTempRegistUsername() {
		return tempRegistUsername;
	}

	public void setTempRegistUsername(String tempRegistUsername) {
		this.tempRegistUsername = tempRegistUsername;
	}

	public String getTempRegistPassword() {
		return tempRegistPassword;
	}

	public void setTempRegistPassword(String tempRegistPassword) {
		this.tempRegistPassword = tempRegistPassword;
	}

	private String username;
	/**
	 * When set, getNewUsername and getNewPassword use these values instead of a guest name;
	 * registerXmppAccount clears both right after sending the registration request.
	 */
	private String tempRegistUsername;
	private String tempRegistPassword;
    private NotificationService mNotificationService;
    private XMPPConnection mConnection;
    private ConnectionListener mConnectionListener;
    private NotificationPacketListener mNotificationPacketListener;
	private NotificationMessageListener mNotificationMessageListener;
	
    private SharedPreferences sharedPrefs;

    private NotificationService.TaskSubmitter mTaskSubmitter;

    private NotificationService.TaskTracker mTaskTracker;
    
    /**
     * Future of the most recently submitted queue task; null when the queue is idle or when the
     * submitter returned no future.
     */
    private Future<?> mFutureTask;
    private Handler handler;
    /**
     * addTask and runTask work on mTaskList, not on this list; it is handed out by getTaskList and
     * replaced with a new empty list when login fails with an unexpected exception.
     */
    private List<Runnable> taskList;
	/**
	 * Created once in the constructor and started on demand by startReconnectionThread.
	 */
	public  Thread reconnection;
	/**
	 * True from the moment a task is submitted until that task calls runTask; together with an
	 * empty mTaskList it decides between submitting now and queueing. Read and written under the
	 * mTaskList lock.
	 */
	private boolean running = false;
	/**
	 * Tasks waiting to run, in arrival order; runTask always takes index 0.
	 */
	private List<Runnable> mTaskList;
	private Future<?> futureTask;

	/**
	 * The submitter and tracker come from the service, so the service must already provide them;
	 * the listeners receive this manager. Any exception is printed and swallowed, so the object
	 * can be left partly built.
	 */
	public XMPPManager(NotificationService notificationService) {
		try {
			mNotificationService = notificationService;
			mTaskSubmitter = notificationService.getTaskSubmitter();
			mTaskTracker = notificationService.getTaskTracker();
			mConnectionListener = new PersistentConnectionListener(this);
			mNotificationPacketListener = new NotificationPacketListener(
					this);
			mNotificationMessageListener = new NotificationMessageListener(
					this);
			mTaskList = new ArrayList<Runnable>();
			sharedPrefs = mNotificationService.getSharedPreferences(
					LOGIN_SHARED, Context.MODE_PRIVATE);

			handler = new Handler();
            taskList = new ArrayList<Runnable>();
            reconnection = new ReconnectionThread(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取用户名.
	 *
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 设置用户名.
	 *
	 * @param username
	 *            the new username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 获取密码.
	 *
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * 设置密码.
	 *
	 * @param password
	 *            the new password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * 获取mNotificationService.
	 *
	 * @return the NotificationService
	 */
	public NotificationService getmNotificationService() {
		return mNotificationService;
	}

	/**
	 * 设置mNotificationService.
	 *
	 * @param mNotificationService
	 *            the new mNotificationService
	 */
	public void setmNotificationService(NotificationService mNotificationService) {
		this.mNotificationService = mNotificationService;
	}

	/**
	 * 获取mConnection.
	 *
	 * @return the mConnection
	 */
	public XMPPConnection getmConnection() {
		return mConnection;
	}

	/**
	 * 设置mConnection.
	 *
	 * @param mConnection
	 *            the new mConnection
	 */
	public void setmConnection(XMPPConnection mConnection) {
		this.mConnection = mConnection;
	}

	/**
	 * 获取mConnectionListener.
	 *
	 * @return the mConnectionListener
	 */
	public ConnectionListener getmConnectionListener() {
		return mConnectionListener;
	}

	/**
	 * 设置mConnectionListener.
	 *
	 * @param mConnectionListener
	 *            the new mConnectionListener
	 */
	public void setmConnectionListener(ConnectionListener mConnectionListener) {
		this.mConnectionListener = mConnectionListener;
	}

	/**
	 * 获取mNotificationPacketListener.
	 *
	 * @return the mNotificationPacketListener
	 */
	public NotificationPacketListener getmNotificationPacketListener() {
		return mNotificationPacketListener;
	}

	/**
	 * 设置mNotificationPacketListener.
	 *
	 * @param mNotificationPacketListener
	 *            the new mNotificationPacketListener
	 */
	public void setmNotificationPacketListener(
			NotificationPacketListener mNotificationPacketListener) {
		this.mNotificationPacketListener = mNotificationPacketListener;
	}

	/**
	 * 获取mNotificationMessageListener.
	 *
	 * @return the mNotificationMessageListener
	 */
	public NotificationMessageListener getmNotificationMessageListener() {
		return mNotificationMessageListener;
	}

	/**
	 * 设置mNotificationMessageListener.
	 *
	 * @param mNotificationMessageListener
	 *            the new mNotificationMessageListener
	 */
	public void setmNotificationMessageListener(
			NotificationMessageListener mNotificationMessageListener) {
		this.mNotificationMessageListener = mNotificationMessageListener;
	}

	/**
	 * 获取mLoginSharedPreferences.
	 *
	 * @return the mLoginSharedPreferences
	 */
	public SharedPreferences getmLoginSharedPreferences() {
		return sharedPrefs;
	}

	/**
	 * 设置mLoginSharedPreferences.
	 * @param mLoginSharedPreferences
	 *            the new mLoginSharedPreferences
	 */
	public void setmLoginSharedPreferences(SharedPreferences mLoginSharedPreferences) {
		this.sharedPrefs = mLoginSharedPreferences;
	}

	public void startReconnectionThread() {
    	// Locking on the thread object stops two callers from both seeing it not alive and both
    	// calling start.
    	synchronized (reconnection) {
			if(!reconnection.isAlive()){
				reconnection.setName("Xmpp Reconnection Thread");
				reconnection.start();
			}
		}
    }
	public Handler getHandler() {
		return handler;
	}
	/**
	 * 注销账号并重新注册连接.
	 */
	public  void reregisterAccount() {
		removeAccount();
		addTask(new ConnectRegisterLoginTask());
		runTask();
	}
	public List<Runnable> getTaskList() {
		return taskList;
	}

	public Future<?> getFutureTask() {
		return futureTask;
	}
	/**
	 * 增加任务.
	 *
	 * @param runnable
	 *            the runnable
	 */
	private  void addTask(Runnable runnable) {
		mTaskTracker.increase();
		synchronized (mTaskList) {
			if (mTaskList.isEmpty() && !running) {
				running = true;
				// Idle case: the task goes straight to the submitter and the queue stays empty.
				mFutureTask = mTaskSubmitter.submit(runnable);
				if (mFutureTask == null) {
					mTaskTracker.decrease();
				}
				Log.i(TAG, "over addTask(runnable)a: "
						+ runnable.getClass().getSimpleName());

			} else {
				boolean hasExist = false;
				for (Runnable historyRunnable : mTaskList) {
					// Only ConnectRegisterLoginTask is deduplicated, compared by simple class
					// name; any other task type can be queued many times.
					if (runnable instanceof ConnectRegisterLoginTask
							&& ConnectRegisterLoginTask.class.getSimpleName()
							.equals(historyRunnable.getClass().getSimpleName())) {
						hasExist = true;
						break;
					}
				}
				if (!hasExist) {
					mTaskList.add(runnable);
					Log.i(TAG, "over addTask(runnable)b: "
							+ runnable.getClass().getSimpleName());
				} else {
					mTaskTracker.decrease();
				}
			}
		}
	}

	/**
	 * Called by the task that is finishing. If nothing is queued the manager becomes idle, so the
	 * next addTask submits at once; the final decrease pairs with the increase made when the
	 * finishing task was added.
	 */
	public void runTask() {
		synchronized (mTaskList) {
			running = false;
			mFutureTask = null;
			if (!mTaskList.isEmpty()) {
				Runnable runnable = mTaskList.get(0);
				mTaskList.remove(0);
				running = true;
				Log.i(TAG,"runTask()......is: "+runnable.getClass().getSimpleName());
				mFutureTask = mTaskSubmitter.submit(runnable);
				if (mFutureTask == null) {
					mTaskTracker.decrease();
				}
			}
		}
		mTaskTracker.decrease();
	}

	/**
	 * 是否连接.
	 *
	 * @return true, if is connected
	 */
	public boolean isConnected() {
		return mConnection != null && mConnection.isConnected();
	}

	/**
	 * 是否认证.
	 *
	 * @return true, if is authenticated
	 */
	public boolean isAuthenticated() {
		// Checks connected as well as authenticated, so a dropped connection reads as not
		// authenticated.
		return mConnection != null && mConnection.isConnected()
				&& mConnection.isAuthenticated();
	}

	/**
	 * 检测是否已经注册Account.
	 *
	 * @return true, if is registered
	 */
	private boolean isRegistered() {
		// An empty default means a missing key counts as not registered; both keys must be
		// non-empty.
		return !TextUtils.isEmpty(sharedPrefs.getString("userName", ""))
				&& !TextUtils.isEmpty(sharedPrefs.getString("passWord", ""));
	}

	/**
	 * 删除账号.
	 */
	private  void removeAccount() {
		// Removes only the two credential keys, other entries in the file stay; commit writes
		// synchronously.
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.remove("userName");
		editor.remove("passWord");
		editor.commit();
	}

	public void disconnect() {
		terminatePersistentConnection();
	}

	/**
	 * 终止与openfire的长连接.
	 */
	public void terminatePersistentConnection() {
		// The disconnect runs as a queued task, so it happens only after earlier queued tasks
		// finish.
		Log.i(TAG, "terminatePersistentConnection()...");
		final XMPPManager xmppManager = this;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					if (isConnected()) {
						Log.d(TAG, "terminatePersistentConnection()... run()");
						// Listeners are detached before disconnecting, and the connection is set
						// to null so isConnected is false and the next connect builds a new
						// connection.
						xmppManager.getmConnection()
								.removePacketListener(
										xmppManager.getmNotificationPacketListener());
						xmppManager.getmConnection()
								.removePacketListener(
										xmppManager.getmNotificationMessageListener());
						xmppManager.getmConnection().disconnect();
						Log.d(TAG, "terminatePersistentConnection()... disconnect()");
						setmConnection(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(TAG, "terminatePersistentConnection()... error()");
				}finally{
					// Runs even when not connected or when disconnect throws, so the queue is
					// always released.
					xmppManager.runTask();
				}
			}
		};
		addTask(runnable);
	}
	/**
	 * 连接并登录openfire服务器.
	 */
	public void connect() {
		addTask(new ConnectRegisterLoginTask());
		Log.i(TAG, "connect()...");
	}

	/**
	 * 注销当前账户并重新连接openfire服务器.
	 * 	@param isUseGuestAccountLogin 是否需要用游客身份登录
	 */
	public  void logouCurrentAccount(boolean isUseGuestAccountLogin) {
		try {
			// The cached login result is cleared first even when there is no connection;
			// everything else happens only when a connection object exists.
			MyApplication.getInstance().getCacheBean().setLoginResult(null);
			if (mConnection != null) {
				try {
					disconnect();
					// A stored guest name is restored only if it passes isGuestAccount; writing it
					// with the fixed guest password makes isRegistered true, so the next connect
					// logs in instead of registering.
					if (isUseGuestAccountLogin) {
						String cacheGuestAccount = MSharePrefsUtils.getStringPrefs(
								"prefs_xmpp_guest_username",
								mNotificationService.getApplicationContext());
						if (!TextUtils.isEmpty(cacheGuestAccount)
								&& isGuestAccount(cacheGuestAccount)) {
							setUsername(cacheGuestAccount);
							setPassword("123456");
							SharedPreferences.Editor editor = getmLoginSharedPreferences().edit();
							editor.putString("userName", cacheGuestAccount);
							editor.putString("passWord", "123456");
							editor.commit();
						}
					}
					// Both the termination task and this connect are queued, so the connect runs
					// after the disconnect has finished.
					NotificationService.getmXMPPManager().connect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void sendXmppLoginSuccessBoradcast(){
		// Sends two broadcasts, each skipped when the service is null.
		Intent intent = new Intent("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS");
		if(mNotificationService != null){
			mNotificationService.sendBroadcast(intent);
		}
		Intent logoutThenLoginSuccessIntent = new Intent("com.minelin.yaohbbuy.logoutThenLoginSuccess.back.action");
		if(mNotificationService != null){
			mNotificationService.sendBroadcast(logoutThenLoginSuccessIntent);
		}

	}

	/**
	 * 判断是否是游客账户
	 * @param loginUsername
	 * @return
	 */
	public boolean isGuestAccount(String loginUsername) {
		// Accepts names starting with "CYS" whose length matches "CYS" plus the current
		// millisecond count; with a 13-digit count that is 16 characters, so a name generated by
		// getNewUsername passes. Null or empty names return false.
		boolean isGuestAccount = false;
		if (!TextUtils.isEmpty(loginUsername)
				&& loginUsername
						.startsWith("CYS")
				&& loginUsername.length() == ("CYS" + System
						.currentTimeMillis()).length()) {
			isGuestAccount = true;
		}
		return isGuestAccount;
	}
	/**
	 * 断开连接.
	 *
	 */
	public void disConnect(boolean isReturn) {
		// Queued like every other request; isReturn is handed to DisConnectTask unchanged.
		addTask(new DisConnectTask(this,isReturn));
	}
	
	//生成随机数
	public static String getToken()
	{
		// A random UUID without its four dashes: 36 characters become 32 hex digits.
		return UUID.randomUUID().toString().replaceAll("-", "");
	}
	/**检查登录状态*/
	public void checkLogin(){
		// "-1" is the default when a key is missing, which leads to the noAccount broadcast and an
		// early return; a stored empty string does not match it.
		String userName =getmLoginSharedPreferences().getString("userName", "-1");
		String passWord = getmLoginSharedPreferences().getString("passWord", "-1");
		if(userName.equals("-1") || passWord.equals("-1")){
			Intent intent = new Intent("com.minelin.yaohbbuy.noAccount.back.action");
            mNotificationService.sendBroadcast(intent);
            return;
		}
		// The LoginAlready broadcast does not return, so a non-guest account still gets a login
		// task queued below.
		if(isAuthenticated()){
			Intent intent = new Intent("com.minelin.yaohbbuy.LoginAlready.back.action");
            mNotificationService.sendBroadcast(intent);
		}
		LoginMemberBean mLoginBean=new LoginMemberBean();
		mLoginBean.setUsername(userName);
		mLoginBean.setPassword(passWord);
		// The bean carries client type "0" and an empty token, while a fresh token from getToken
		// is passed to login separately.
		mLoginBean.setClentType("0");
		mLoginBean.setToken("");
		// Guest accounts never get a login task from here.
		if(!isGuestAccount(userName)){
			login(mLoginBean, getToken());
		}
		}
	public  void logout() {

		// Passing false keeps the stored credentials.
		logout(false);

	}
	/* * 登出，
	 * @param isReturn 是否立即返回，即不等待服务器返回 */
	public  void logout(boolean isReturn) {
		// With isReturn true, clear removes every key in the login preferences file, not only the
		// two credential keys, and this happens before the disconnect task is queued.
		if(isReturn){
			//清除用户名和密码信息
			SharedPreferences.Editor mEditor=getmLoginSharedPreferences().edit();
			mEditor.clear();
			mEditor.commit();
			}
		disConnect(isReturn);
	}
	public  void guestLogin() {
		addTask(new GuestLoginTask(this));
	}
	
	/**
	 * 注册
	 * @param memberResult
	 * @param token
	 */
	public void regist(MemberResult memberResult,String token){
		// Like every request method below, this only queues a task and returns before the server
		// answers; the task runs after any earlier queued work.
		addTask(new RegistTask(this,memberResult, token));
	}
	
	/**
	 * 登录
	 * @param loginMemberBean
	 * @param token
	 */
	public void login(LoginMemberBean loginMemberBean,String token){
		addTask(new NewLoginTask(this,loginMemberBean, token));
	}
	/**
	 * 用户信息search接口
	 * @param memberBean
	 * @param token
	 */
	public void searchMember(MemberBean memberBean,String token){
		addTask(new SearchMemberTask(this,memberBean,token));
	}
	/**
	 * 修改密码
	 * @param memberBean
	 * @param token
	 */
	public void updatePassword(MemberBean memberBean,String token){
		addTask(new UpdatePasswordTask(this,memberBean,token));
	}
	/**
	 * 修改手机号
	 * @param memberBean
	 * @param token
	 */
	public void updateMobile(MemberBean memberBean,String token){
		addTask(new UpdateMobileTask(this,memberBean,token));
	}
	/**
	 * 修改或完善资料
	 * @param memberBean
	 * @param token
	 */
	public void updateMember(MemberBean memberBean,String token){
		addTask(new UpdateMemberTask(this,memberBean,token));
	}
	/**
	 * 获取店铺列表
	 * @param reqMerchantBean
	 * @param token
	 */
	public void getListMerchant(ReqMerchantBean reqMerchantBean,String token){
		addTask(new GetListMerchantTask(this,reqMerchantBean,token));
	}
	/**
	 * 获取店铺列表详细
	 * @param shopBean
	 * @param token
	 */
	public void getCompanyList(ShopBean shopBean,String token){
		addTask(new GetCompanyListTask(this,shopBean,token));
	}
	/**
	 * 获取店铺列表详细
	 * @param shopBean
	 * @param token
	 */
	public void getCompanyList2(ShopBean shopBean,String token){
		addTask(new GetCompanyListTask2(this,shopBean,token));
	}
	/**
	 * 
	 * @param shopBean
	 * @param token
	 */
	public void getStoreeval(ShopBean shopBean,String token){
		addTask(new GetStoreevalTask(this,shopBean,token));
	}
	/**
	 * 点名商品分类列表接口（getProductCategory）
	 * @param shopBean
	 * @param token
	 */
	public void getProductCategory(ShopBean shopBean,String token){
		addTask(new GetProductCategoryTask(this,shopBean,token));
	}
	
	/**
	 * 游客商品分类列表接口（getCategory）
	 * @param shopBean
	 * @param token
	 */
	public void getCategory(ShopBean shopBean,String token){
		addTask(new GetCategoryTask(this,shopBean,token));
	}
	/**
	 * getProductList
	 * @param reqRroductBean
	 * @param token
	 */
	public void getProductList(ReqRroductBean reqRroductBean,String token){
		addTask(new GetProductListTask(this,reqRroductBean,token));
	}
	/**
	 * 点名订单查询（search）
	 * @param token
	 */
	public void searchOrder(String token){
		addTask(new SearchOrderTask(this,token));
	}
	/**
	 * 游客调用订单查询（searchs）
	 * @param token
	 */
	public void searchOrders(String token){
		addTask(new SearchOrdersTask(this,token));
	}
	/**
	 * 调用商圈商品详情
	 * @param reqProductdetail
	 * @param token
	 */
	public void getProductdetails(ReqProductdetail reqProductdetail,String token){
		addTask(new GetProductdetailsTask(this,reqProductdetail,token));
	}
	/**
	 * 新增订单（addOrder）
	 * @param reqOrderBean
	 * @param token
	 */
	public void addOrder(ReqOrderBean reqOrderBean,String token){
		addTask(new AddOrderTask(this,reqOrderBean,token));
	}
	/**
	 * 获取包含该订单的状态列表
	 * @param orderBean
	 * @param token
	 */
	public void getListOrderStatus(OrderBean orderBean,String token){
		addTask(new GetListOrderStatusTask(this,orderBean,token));
	}
	/**
	 * 点名全部订单详情（getOrderDeail）
	 * @param orderBean
	 * @param token
	 */
	public void getOrderDeail(OrderBean orderBean,String token){
		addTask(new GetOrderDeailTask(this,orderBean,token));
	}
	/**
	 * addEvaluation（订单评价）
	 * @param evaluationBean
	 * @param token
	 */
	public void addEvaluation(EvaluationBean evaluationBean,String token){
		addTask(new AddEvaluationTask(this,evaluationBean,token));
	}
	/**
	 * 消息列表
	 * @param messageBean
	 * @param token
	 */
	public void getMessagelist(MessageBean messageBean,String token){
		addTask(new GetMessagelistTask(this,messageBean,token));
	}
	/**
	 * 添加店铺点赞
	 * @param shopBean
	 * @param token
	 */
	public void addDp(ShopBean shopBean,String token){
		addTask(new AddDpTask(this,shopBean,token));
	}
	
	/**
	 * 删除店铺点赞
	 * @param shopBean
	 * @param token
	 */
	public void deleteDp(ShopBean shopBean,String token){
		addTask(new DeleteDpTask(this,shopBean,token));
	}
	/**
	 * 添加商品收藏
	 * @param shopBean
	 * @param token
	 */
	public void addSp(ShopBean shopBean,String token){
		
		addTask(new AddSpTask(this,shopBean,token));
		
	}
	
	/**
	 * 删除商品收藏
	 * @param shopBean
	 * @param token
	 */
	public void deleteSp(ShopBean shopBean,String token){
		addTask(new DeleteSpTask(this,shopBean,token));
	}	

	/**
	 * 收藏的店铺列表
	 * @param shopBean
	 * @param token
	 */
	public void getDp(ShopBean shopBean,String token){
		addTask(new GetDpTask(this,shopBean,token));
	}
	
	/**
	 * 收藏的商品列表
	 * @param shopBean
	 * @param token
	 */
	public void getSp(ShopBean shopBean,String token){
		addTask(new GetSpTask(this,shopBean,token));
	}
	/**
	 * 获取验证码
	 * @param yzmBean
	 * @param token
	 */
	public void resYzm(YzmBean yzmBean,String token){
		addTask(new ResYzmTask(this,yzmBean,token));
	}
	/**
	 * 地址列表详情
	 * @param m
	 * @param token
	 */
	public void getAddress(MemberBean m,String token){
		addTask(new GetAddressTask(this,m,token));
	}
	/**
	 * 收货地址修改
	 * @param orderBean
	 * @param token
	 */
	public void updateOrder(OrderBean orderBean,String token){
		addTask(new UpdateOrderTask(this,orderBean,token));
	}
	/**
	 * 用户头像接口
	 * @param memberBean
	 * @param token
	 */
	public void getPhoto(MemberBean memberBean,String token){
		addTask(new GetPhotoTask(this,memberBean,token));
	}
	/**
	 * 获取系统配置
	 * @param token
	 */
	public void getConfig(String token){
		addTask(new GetConfigTask(this,token));
	}
	/**
	 * 获取版本信息
	 * @param flag
	 * @param token
	 */
	public void getVersion(String flag,String token){
		addTask(new GetVersionTask(this,flag,token));
	}
	/**
	 * 退货申请
	 * @param orderStatusBean
	 * @param token
	 */
	public void UpdateOrderStatus(OrderStatusBean orderStatusBean,String token){
		addTask(new UpdateOrderStatusTask(this,orderStatusBean,token));
	}
	/**
	 * 获取消息内容
	 * @param changeFlagBean
	 * @param token
	 */
	public void ListMessageBean(ChangeFlagBean changeFlagBean, String token) {
		addTask(new ListMessageBeanTask(this,changeFlagBean, token));
	}
	/**
	 * 发送聊天信息
	 * @param mJDMessage
	 */
	public void sendMessage(JDMessage mJDMessage){
		addTask(new SendMessageTask(this,mJDMessage));
	}

	/**
	 * 发送反馈信息
	 * @param feedback
	 * @param token
	 */
	public void addFeedback(Feedback feedback,String token){
		addTask(new AddFeedbackTask(this,feedback, token));
	}
	/**
	 * 通用接口请求服务器数据task
	 * @param jsonString 请求的接口数据json，拼接好格式即可达到请求目的
	 * @param interfaceName 请求接口方法名，以和服务器统一标准
	 */
	public void requestServerData(String jsonString, String interfaceName){
		// Unlike the other request methods, the token is generated here with getToken for each
		// call rather than taken from the caller.
		addTask(new RequestServerDataTask(this, jsonString, interfaceName,getToken()));
	}

	/**
	 * 与openfire的创建连接任务.
	 */
	private class ConnectRegisterLoginTask implements Runnable {
		final XMPPManager xmppManager;
		private ConnectRegisterLoginTask() {
			this.xmppManager = XMPPManager.this;
		}

		@Override
		public void run() {
			Log.i(TAG, "ConnectTask.run()...");
			// When no live connection exists a new one is built and connected; otherwise it goes
			// straight to registration.
			if (!xmppManager.isConnected()) {
				
				// Create the configuration for this new connection
				ConnectionConfiguration connConfig = new ConnectionConfiguration("im.example",10001);
				// TLS is required, SASL authentication and stream compression are turned off.
				connConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
				connConfig.setSASLAuthenticationEnabled(false);
				connConfig.setCompressionEnabled(false);

				final XMPPConnection connection = new XMPPConnection(connConfig);
				// Stored before connect so terminatePersistentConnection and isConnected see this
				// connection; if connect fails, isConnected still reports false.
				xmppManager.setmConnection(connection);
				
				try {
					// Connect to the server
					connection.connect();
					Log.i(TAG, "XMPP connected successfully");

					// packet provider
					ProviderManager.getInstance().addIQProvider("notification", "androidpn:iq:notification", new NotificationIQProvider());
					
					// 设置过滤器
			        PacketFilter mIqPacketFilter = new PacketTypeFilter(NotificationIQ.class);
                    PacketFilter mMessagePacketFilter = new PacketTypeFilter(Message.class);
					
					
					// 注册消息监听
					NotificationService.getmXMPPManager().getmConnection().addPacketListener(NotificationService.getmXMPPManager().getmNotificationPacketListener(),mIqPacketFilter);
					// 注册消息监听
					NotificationService.getmXMPPManager().getmConnection().addPacketListener(NotificationService.getmXMPPManager().getmNotificationMessageListener(),mMessagePacketFilter);
					
					// 发送消息监听
					PacketListener packetListener = new PacketListener() {
						@Override
						public void processPacket(Packet arg0) {
						}
					};
					
					// 只用于打印发出的通知消息，不拦截任何包
					PacketFilter filter = new PacketFilter() {
						
						@Override
						public boolean accept(Packet arg0) {
							// Logs outgoing NotificationIQ messages after URL-decoding them as
							// GBK; a decoding failure is only printed.
							if (arg0 instanceof NotificationIQ) {
								
								String msg = ((NotificationIQ)arg0).getMessage();
								
								if(msg != null){
									String encode = "gbk";
									try {
										
											Log.e(TAG, "send msg ==" + URLDecoder.decode(msg, encode));
										
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
								}	
							}	
							// Always false, so the no-op listener is never invoked and sending is
							// not affected.
							return false;
						}
					};
				
					// 注册发送监听
					NotificationService.getmXMPPManager().getmConnection().addPacketSendingListener(packetListener, filter);
					// Registration continues in the same task; the registration or login path
					// calls runTask later.
					registerXmppAccount();
				} catch (XMPPException e) {
					// This task ends here, so runTask releases the queue while the reconnection
					// thread retries.
					Log.w(TAG, "XMPP connection failed...");
					xmppManager.startReconnectionThread();
					xmppManager.runTask();
				} 
			} else {
				Log.i(TAG, "XMPP connected already");
				registerXmppAccount();
			}
		}

		
		/**
		 * 获取待注册的用户名
		 * 
		 */
		private String getNewUsername(){
			// Order of choice: a pending temp registration name; otherwise the stored guest name
			// when it passes isGuestAccount; otherwise "CYS" followed by the current milliseconds,
			// such as "CYS" plus a 13-digit count.
			String stringPrefs;
			if(TextUtils.isEmpty(getTempRegistUsername())){//不是注册流程生成的用户
				stringPrefs = MSharePrefsUtils.getStringPrefs(
						"prefs_xmpp_guest_username",
						mNotificationService.getApplicationContext());
				if (TextUtils.isEmpty(stringPrefs) || !isGuestAccount(stringPrefs)) {
					stringPrefs = "CYS"
							+ System.currentTimeMillis();
				}
			}else{
				stringPrefs = getTempRegistUsername();
			}
			return stringPrefs;
		}
		private String getNewPassword(String tusername){
			// Guest names always get "123456"; other names get the temp password, or "123456" when
			// that is empty.
			return isGuestAccount(tusername) ? "123456"
					 : (TextUtils.isEmpty(getTempRegistPassword()) ? "123456" : getTempRegistPassword());
		}
		
		public void registerXmppAccount() {
			// Locks on the outer manager so two tasks cannot send registrations at the same time.
			synchronized(XMPPManager.this){
				// Three cases: not registered and connected sends a registration; registered and
				// connected logs in with stored credentials; not connected just releases the
				// queue.
				if (!xmppManager.isRegistered() && xmppManager.isConnected() ) {
					final String newUsername = getNewUsername();
					final String newPassword = getNewPassword(newUsername);

					Log.i(TAG, "ready to register...useranme= " + newUsername);
					Registration registration = new Registration();
					// Matches only the IQ reply that carries this registration's packet ID.
					PacketFilter packetFilter = new AndFilter(
							new PacketIDFilter(registration.getPacketID()),
							new PacketTypeFilter(IQ.class));

					PacketListener packetListener = new PacketListener() {

						@Override
						public void processPacket(Packet packet) {

							Log.w("RegisterTask.PacketListener",
									"processPacket().....");
							Log.w("RegisterTask.PacketListener", "packet="
									+ packet.toXML());

							if (packet instanceof IQ) {
								IQ response = (IQ) packet;
								if (response.getType() == IQ.Type.ERROR) {
									// The error string containing "409" only changes the log text;
									// both branches just release the queue and do not retry.
									if (!response.getError().toString()
											.contains("409")) {
										Log.w(TAG,
												"Unknown error while registering XMPP account! "
														+ response.getError().getCondition());
									}else{
										Log.w(TAG,
												"error while registering XMPP account! "
														+ response.getError().toString());
									}
									xmppManager.runTask();
								} else if (response.getType() == IQ.Type.RESULT) {
									// Credentials go into the fields and the preferences before
									// login, so a later connect finds isRegistered true.
									xmppManager.setUsername(newUsername);
									xmppManager.setPassword(newPassword);
									Log.w(TAG, "username=" + newUsername);
									// The guest name is saved only when none is stored yet, so an
									// existing one is not overwritten.
									if(isGuestAccount(newUsername) && TextUtils.isEmpty(MSharePrefsUtils.getStringPrefs(
											"prefs_xmpp_guest_username",
											mNotificationService.getApplicationContext()))){
										MSharePrefsUtils.storePrefs(
												"prefs_xmpp_guest_username",
												newUsername,
												mNotificationService.getApplicationContext());
									}
									SharedPreferences.Editor editor = sharedPrefs.edit();
									editor.putString("userName",newUsername);
									editor.putString("passWord",newPassword);
									editor.commit();
									Log.i(TAG, "Account registered successfully");
									loginOpenfireServer();
								} else {
									Log.w(TAG,
											"Unknown error while registering XMPP account ?????");
									xmppManager.runTask();
								}
							}
						}
					};
					
					// The listener is attached before sending so the reply cannot arrive
					// unobserved.
					mConnection.addPacketListener(packetListener, packetFilter);
					registration.setType(IQ.Type.SET);
					registration.setAttributes(new HashMap<String, String>());
					registration.getAttributes().put("username", newUsername);
					registration.getAttributes().put("password", newPassword);
					mConnection.sendPacket(registration);
					// Clearing right after sending is possible because the listener uses the final
					// copies captured above.
					setTempRegistUsername(null);
					setTempRegistPassword(null);
				} else if (xmppManager.isConnected()) {
					Log.i(TAG, "Account registered already");
					Log.i(TAG,
							"Account registered already...useranme= "
									+ sharedPrefs.getString("userName", ""));
					// The default repeats the same lookup, so a missing key ends up as an empty
					// string.
					xmppManager.setUsername(sharedPrefs.getString("userName",
							sharedPrefs.getString("userName", "")));
					xmppManager.setPassword(sharedPrefs.getString("passWord",
							sharedPrefs.getString("passWord", "")));
					loginOpenfireServer();
				}else{
					Log.i(TAG, "when register :: xmppManager.isConnected() = "+ xmppManager.isConnected());
					xmppManager.runTask();
				}
			}

		}


		/**
		 * Empty body; calling it has no effect.
		 */
		private void notifiytServerForRequestLatestMsg(String username) {
			// 暂未实现
		}
		/**
		 * 登录服务器(openfire服务器)
		 * 
		 */
		public void loginOpenfireServer() {
			Log.i(TAG, "LoginTask.run()...");
			// Logs in only when connected, not yet authenticated and a username is known;
			// otherwise the else branch handles it.
			if (xmppManager.isConnected() && !xmppManager.isAuthenticated()
					&& !TextUtils.isEmpty(xmppManager.getUsername())) {
					Log.d(TAG, "ready to Login in username="+username);
				try {
					xmppManager.getmConnection().login(xmppManager.getUsername(),xmppManager.getPassword());
					Log.d(TAG, "Loggedn in successfully");

					// The connection listener is attached only after a successful login.
					if (xmppManager.getmConnectionListener() != null) {
						xmppManager.getmConnection().addConnectionListener(xmppManager.getmConnectionListener());
					}
					// packet filter
					PacketFilter packetFilter = new PacketTypeFilter(NotificationIQ.class);
					PacketFilter mMessagepacketFilter = new PacketTypeFilter(Message.class);
					
					// packet listener
					PacketListener packetListener = xmppManager.getmNotificationPacketListener();
					PacketListener mMessagepacketListener =  xmppManager.getmNotificationMessageListener();
					
					mConnection.addPacketListener(packetListener, packetFilter);
					mConnection.addPacketListener(mMessagepacketListener, mMessagepacketFilter);
					
					// The queue is released before the broadcast, so the next task can start while
					// receivers react.
					xmppManager.runTask();
					sendXmppLoginSuccessBoradcast();
					notifiytServerForRequestLatestMsg(username);

				} catch (XMPPException e) {
					Log.i(TAG, "LoginTask.run()... xmpp error");
					Log.i(TAG,"Failed to login to xmpp server. Caused by: "+ e.getMessage());
					e.printStackTrace();
					// Codes are matched as substrings of the exception message. Example: a message
					// containing "401" removes the stored credentials and queues a fresh
					// registration through reregisterAccount, which also calls runTask, so this
					// path must return without calling it again.
					String INVALID_CREDENTIALS_ERROR_CODE="401";
					String NOT_ARROWED = "405";
					String errorMessage = e.getMessage();
					if (errorMessage != null) {
						if (errorMessage.contains(INVALID_CREDENTIALS_ERROR_CODE)) {
							xmppManager.reregisterAccount();
							return;
						}
						// A "405" message gets the same handling as any other XMPP failure:
						// reconnection thread plus runTask.
						if (errorMessage.contains(NOT_ARROWED)) {
							xmppManager.startReconnectionThread();
							xmppManager.runTask();
							return;
						}
						
					}
					xmppManager.startReconnectionThread();
					xmppManager.runTask();
				} catch (Exception e) {
					// Locks the old list, then replaces it; the connection is set to null so the
					// next connect creates a new one.
					synchronized (taskList) {
						XMPPManager.this.taskList = new ArrayList<Runnable>();
						XMPPManager.this.mConnection = null;
					}
					xmppManager.startReconnectionThread();
					xmppManager.runTask();
				}
			} else {
				// Covers the already authenticated case: success is broadcast only when connected
				// with a known username, and the queue is released either way.
				if (xmppManager.isConnected()
						&& !TextUtils.isEmpty(xmppManager.getUsername())) {
					Log.i(TAG, "Logged in already");
					sendXmppLoginSuccessBoradcast();
				}
				xmppManager.runTask();
			}
		}
	}
}
