/*
 * Keeps an XMPP connection alive inside a sticky Android service, and lets callers check that the
 * connection is ready before they do network work. Creating the service builds the receivers, the
 * phone-state listener, a single-thread executor and a new XMPPManager, starts connecting, then
 * registers the receivers; destroying it undoes these steps. State is shared through static
 * fields, so the static preProccess can see whether a service instance is live and whether its
 * manager is connected and authenticated. preProccess repairs whichever step is missing and
 * reports failure, or reports success once through the listener.
 */
package com.minelin.yaohbbuy.xmpp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.minelin.yaohbbuy.xmpp.util.NetworkReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class NotificationService extends Service {
	private static final String TAG = "NotificationService";

	public static final String SERVICE_NAME = NotificationService.class.getName();
	/**
	 * Holds the listener from the most recent preProccess call, which replaces any earlier one;
	 * preProccessDone is fired on this field.
	 */
	public static PreProccessListener mPreProccessListener;

	private BroadcastReceiver notificationReceiver;
	private BroadcastReceiver connectivityReceiver;

	private PhoneStateListener phoneStateListener;
	private ExecutorService executorService;
	private TaskSubmitter taskSubmitter;
	private TaskTracker taskTracker;
	/**
	 * Static so that preProccess can reach it without an instance; each init replaces it with a
	 * new manager.
	 */
	private static XMPPManager mXMPPManager;

	/**
	 * Set by init and onStartCommand and cleared by stop; preProccess treats null as a sign that
	 * no service is running.
	 */
	private static NotificationService myInstance;
	// 是否停止服务
	private static boolean mIsShutDown = false;
	private TelephonyManager telephonyManager;

	public static XMPPManager getmXMPPManager() {
		return mXMPPManager;
	}

	private void init() {
		myInstance = this;
		mIsShutDown = false;
		notificationReceiver = new NotificationReceiver();
		connectivityReceiver = new ConnectivityReceiver(this);
		phoneStateListener = new PhoneStateChangeListener(this);

		// A single thread, so tasks passed to TaskSubmitter run one at a time in the order they
		// were submitted.
		executorService = Executors.newSingleThreadExecutor();
		taskSubmitter = new TaskSubmitter(this);
		taskTracker = new TaskTracker(this);

		mXMPPManager = new XMPPManager(this);
		// connect to xmpp and login
		mXMPPManager.connect();

		// Receivers are registered only after connect() has been called.
		registerNotificationReceiver();
		registerConnectivityReceiver();

	}

	@Override
	public void onCreate() {
		Log.i(TAG, "onCreate()...");
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		init();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart()...");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		myInstance = this;

		Log.i(TAG, "onStartCommand()...");
		// START_STICKY asks the system to recreate the service after it is killed, and recreating
		// it runs onCreate and so init again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()...");
		stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "onBind()...");
		return null;
	}

	private void registerNotificationReceiver() {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.minelin.yaohbbuy.buyer.PushMessage.back.action");
			// The flag-taking overload is used only on API 33 and above; RECEIVER_NOT_EXPORTED
			// keeps other apps from delivering this action.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(notificationReceiver, filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterNotificationReceiver() {
		try {
			if (notificationReceiver != null) {
				unregisterReceiver(notificationReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerConnectivityReceiver() {
		Log.i(TAG, "registerConnectivityReceiver()...");
		try {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			registerReceiver(connectivityReceiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterConnectivityReceiver() {
		Log.i(TAG, "unregisterConnectivityReceiver()...");
		try {
			// LISTEN_NONE detaches the listener that registerConnectivityReceiver attached with
			// LISTEN_DATA_CONNECTION_STATE.
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public TaskSubmitter getTaskSubmitter() {
		return taskSubmitter;
	}

	public TaskTracker getTaskTracker() {
		return taskTracker;
	}

	/***
	 * Reconnect to xmpp server
	 */
	public void connect() {
		getmXMPPManager().connect();

	}

	private void stop() {
		Log.i(TAG, "stop()...");
		unregisterNotificationReceiver();
		unregisterConnectivityReceiver();
		mXMPPManager.disConnect(false);
		// After shutdown, TaskSubmitter.submit returns null instead of queueing work.
		executorService.shutdown();
		// Setting this flag makes the next preProccess call restart the service rather than use
		// the torn-down manager.
		mIsShutDown = true;
		myInstance = null;
	}

	public void stopMySelf() {
		stopSelf();
	}

	public static Intent getIntent() {
		// The action string is this class's fully qualified name.
		return new Intent(SERVICE_NAME);
	}

	/**
	 * The checks run in a fixed order: network, then a live service, then the manager, then the
	 * connection, then authentication. A failed step either starts the service or reconnects and
	 * then returns early. When the service has to be started, the listener gets neither a done nor
	 * a failed callback.
	 */
	public static void preProccess(Context mContext, PreProccessListener mPreProccessListener) {
		Log.v(TAG, "preProccess...");

		if (mPreProccessListener == null) {
			return;
		}

		try {
			NotificationService.mPreProccessListener = mPreProccessListener;
			// 先判断有没有网络

			if (!NetworkReceiver.checkNetwork(mContext)) {
				Intent i = new Intent("com.minelin.yaohbbuy.NoNetWork.back.action");
				mContext.sendBroadcast(i);
				Log.i(TAG, "没有网络 ");
				mPreProccessListener.preProccessFailed(PreProccessListener.FAILED_NETWORK);
				return;
			}

			// 判断应用是否销毁 、或者服务是否停止
			if (mIsShutDown || myInstance == null) {
				Intent localIntent = new Intent(mContext, NotificationService.class);
				mContext.startService(localIntent);
				Log.i(TAG, "mIsShutDown || myInstance == null");
				return;
			}

			// 判断xmpp的manager还在不在，如果不在要重新初始化链接下
			if (mXMPPManager == null) {
				Log.i(TAG, "mXMPPManager is null, ready to init mXMPPManager.");
				// Rebuilds everything on the existing instance, and still reports a login failure
				// because the new connection has only just been started.
				myInstance.init();
				mPreProccessListener.preProccessFailed(PreProccessListener.FAILED_XMPP_LOGIN);
				return;
			} else if (mXMPPManager != null) {
				// A null connection skips this check and the authentication check below, so
				// execution reaches the request-type switch.
				if (mXMPPManager.getmConnection() != null) {
					if (!mXMPPManager.getmConnection().isConnected()) {
						Log.i(TAG, "connect is null, ready to init connect.");
						mXMPPManager.connect();
						mPreProccessListener.preProccessFailed(PreProccessListener.FAILED_XMPP_LOGIN);
						return;
					}
				}
			}

			// 判断是否已经成功登录xmpp
			if (mXMPPManager != null) {
				if (mXMPPManager != null) {
					if (mXMPPManager.getmConnection() != null && !mXMPPManager.getmConnection().isAuthenticated()) {
						Log.i(TAG, "xmpp Login is not successfully.");
						mXMPPManager.connect();
						mPreProccessListener.preProccessFailed(PreProccessListener.FAILED_XMPP_LOGIN);
						return;
					}
				}
			}

			// 如果登录类型是匿名登录，则要将其注销，然后进行登录
			switch (mPreProccessListener.requestType) {
			case PreProccessListener.NORMAL_TYPE:
				Log.v(TAG, "PreProccessListener.NORMAL_TYPE");
				break;
			case PreProccessListener.FIRST_CONNECT_TYPE:
				Log.v(TAG, "PreProccessListener.FIRST_CONNECT_TYPE");
				try {
					Intent loginSuccessIntent = new Intent("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS");
					getmXMPPManager().getmNotificationService().sendBroadcast(loginSuccessIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PreProccessListener.RE_LOGIN_AFTER_LOGIN_TYPE:
				Log.v(TAG, "PreProccessListener.RE_LOGIN_AFTER_LOGIN_TYPE");
				mXMPPManager.disconnect();
				mXMPPManager.connect();
				break;

			case PreProccessListener.RE_LOGIN_AFTER_REGIST_TYPE:
				Log.v(TAG, "PreProccessListener.RE_LOGIN_AFTER_REGIST_TYPE");
				mXMPPManager.disconnect();
				// Blanks the stored userName and passWord before reconnecting.
				SharedPreferences.Editor mEditor = NotificationService.getmXMPPManager().getmLoginSharedPreferences().edit();
				mEditor.putString("userName", "");
				mEditor.putString("passWord", "");
				mEditor.commit();
				mXMPPManager.connect();
				break;

			case PreProccessListener.REGIST_TYPE:
				Log.v(TAG, "PreProccessListener.REGIST_TYPE");
				// Reconnects and returns without a callback when the connection is not yet
				// authenticated.
				if (!mXMPPManager.getmConnection().isAuthenticated()) {
					mXMPPManager.connect();
					return;
				}
				break;

			case PreProccessListener.LOGOUT_TYPE:
				Log.v(TAG, "PreProccessListener.LOGOUT_TYPE");
				// Logout returns before the done callback, so the listener is never notified.
				return;

			default:
				Log.v(TAG, "PreProccessListener.default");
				// An anonymous session is logged out, and then the whole check chain runs again
				// with the same listener.
				if (mXMPPManager != null && mXMPPManager.getmConnection() != null && mXMPPManager.getmConnection().isAnonymous()) {
					mXMPPManager.logout();
					preProccess(mContext, mPreProccessListener);
					return;
				}
				break;

			}
			// 前期准备工作已经做完毕，可以进行业务操作
			Log.v(TAG, "preProccess... ready to preProccessDone.");
			// isAlreadyDone makes sure preProccessDone fires at most once per listener object,
			// even when the recursion above reaches this point more than once.
			if (NotificationService.mPreProccessListener != null && !NotificationService.mPreProccessListener.isAlreadyDone) {
				NotificationService.mPreProccessListener.isAlreadyDone = true;
				NotificationService.mPreProccessListener.preProccessDone();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class TaskSubmitter {

		final NotificationService notificationService;

		public TaskSubmitter(NotificationService notificationService) {
			this.notificationService = notificationService;
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public Future submit(Runnable task) {
			Future result = null;
			if (!notificationService.getExecutorService().isTerminated() && !notificationService.getExecutorService().isShutdown()
					&& task != null) {
				result = notificationService.getExecutorService().submit(task);
			}
			return result;

		}

	}

	public class TaskTracker {

		final NotificationService notificationService;
		public int count;

		public TaskTracker(NotificationService notificationService) {
			this.notificationService = notificationService;
			this.count = 0;
		}

		public void increase() {
			// After init this lock is this same tracker object, so increase and decrease are
			// serialized against each other. The count field is public, though, and can be changed
			// without the lock.
			synchronized (notificationService.getTaskTracker()) {
				notificationService.getTaskTracker().count++;
				Log.v(TAG, "Incremented task count to " + count);
			}
		}

		public void decrease() {
			synchronized (notificationService.getTaskTracker()) {
				notificationService.getTaskTracker().count--;
				Log.v(TAG, "Decremented task count to " + count);
			}
		}
	}
}
