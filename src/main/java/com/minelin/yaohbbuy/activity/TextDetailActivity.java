/*
 * Shows a product's detail page in a WebView, loading the details base address followed by "?id="
 * and the product id taken from the launching intent. When TagUtil's details address is still
 * empty, it first runs the XMPP service's pre-processing and asks for the server configuration.
 * MyReceiver takes the config reply broadcast, fills the three TagUtil addresses from the list,
 * and only then builds the WebView. The receiver is registered in onCreate before any request goes
 * out and is unregistered in onDestroy.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.dorbebex.cy.beannew.ProductBean;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;

import java.io.File;
import java.util.List;

public class TextDetailActivity extends BaseFlingRightActivity{
	public static final String tag = TextDetailActivity.class.getSimpleName();
	private View loadingView = null;
	private View rootView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.pic_tex_details, null);
		setContentView(rootView);
		
		ImageView  back_layout = (ImageView) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				// The transition is set right after finish so that it applies to this exit;
				// WelcomActivity uses the same right-to-left pair.
				overridePendingTransition(R.anim.translate_from_right_to_left_a, R.anim.translate_from_right_to_left_b);
			}
		});
		loadingView = findViewById(R.id.loading_view);
		
		// This can be null if the caller passed no such extra; initWebView then throws inside its
		// try block, the error is only logged, and the page stays blank.
		mProductBean = (ProductBean) getIntent().getSerializableExtra("intent_obj_GoodsDetails");
		// Registered before either branch below, so a config reply to the request made by
		// getWebUrl cannot arrive before the receiver exists.
		startReceiver();
		
		// An empty details address means the configuration has not been filled in yet; otherwise
		// the stored address is reused without a server round trip.
		if(TextUtils.isEmpty(TagUtil.GOODS_DETAILS_URL)){
			getWebUrl();
		}else{
			initWebView();
		}
	}
	 /**
	  * Runs the service pre-processing and, once it succeeds, requests the config with the current
	  * token; the answer is handled by MyReceiver, not here.
	  */
	 private void getWebUrl() {
	    	if(loadingView!=null){
	    		loadingView.setVisibility(View.GONE);
	    	}
	    	PreProccessListener mPreProccessListener = new PreProccessListener() {
	    	    public void preProccessDone() {
	    	    	NotificationService.getmXMPPManager().getConfig(XMPPManager.getToken());
	    	    }	
	    	    // Only the two known failure types show a toast; any other value just hides the
	    	    // loading view.
	    	    public void preProccessFailed(int failType) {
	    	    	 switch(failType) {
		    	    	case PreProccessListener.FAILED_NETWORK:
		    	    		Toast.makeText(getApplicationContext(), R.string.network_conn_failed, Toast.LENGTH_SHORT).show();
		    	    		break;
		    	    	case PreProccessListener.FAILED_XMPP_LOGIN:
		    	    		Toast.makeText(getApplicationContext(), R.string.xmpp_login_failed, Toast.LENGTH_SHORT).show(); 
		    	    		break;
	    	    	 }
	    	    	 if(loadingView!=null){
	    	    		 loadingView.setVisibility(View.GONE);
	    	    	 }
	    	    }
	    	};
	    	mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
	    	NotificationService.preProccess(this,mPreProccessListener);
	    }
	@Override
	public void onPause() {
		Log.i(tag, "onPause");
		super.onPause();
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The pager position is written only when a pager exists.
		if(pager!=null){
			outState.putInt(STATE_POSITION,pager.getCurrentItem());
		}
		
	}
	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy...");
		stopReceiver();
		super.onDestroy();
	}
	
	private MyReceiver receiver = null;
	private void startReceiver(){
		if(receiver == null){
			// Listens for the single action that carries the config list back.
			IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION");				
			receiver = new MyReceiver();	
			// From Android 13 a receiver registered at runtime must state whether other apps may
			// reach it; RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, localIntentFilter);
			}
		}
		
	}
	
	protected void stopReceiver(){
		if(receiver != null){
			// An unregister failure is logged rather than thrown, so onDestroy still reaches
			// super.onDestroy.
			try{				
				unregisterReceiver(receiver);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	private WebView mWebView;
	ViewPager pager;
	private WebSettings webSettings;
	ProductBean mProductBean;
	private static final String STATE_POSITION = "STATE_POSITION";
	/**
	 * Reached either straight from onCreate or from MyReceiver after the config reply fills the
	 * address; it wipes the cache folder first, then sets up the view.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		//清理缓存
		clearCacheFolder(getCacheDir(),System.currentTimeMillis());
		
		mWebView = (WebView) findViewById(R.id.webView1);
		webSettings = mWebView.getSettings();
		// Together with the cache wipe, LOAD_NO_CACHE makes each opening fetch the page fresh from
		// the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Wide viewport plus overview mode fit a desktop-width page to the screen width when it
		// first loads.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		webSettings.setJavaScriptEnabled(true);

		// 设置可以支持缩放，设置出现缩放工具 
		webSettings.setBuiltInZoomControls(true);  
		webSettings.setSupportZoom(true); 
		  
		 
		mWebView.setWebViewClient(new WebViewClient() {
			
		       public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {  
		            Log.w(tag, "onReceivedError = " + description);
		        }  
		       
				// Loading each clicked link in this same view and returning true keeps navigation
				// inside the WebView.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					view.loadUrl(url);
					return true;
				}
			});

		try {
			// Example: a base address <base> and product id 42 give <base>?id=42.
			if(!TextUtils.isEmpty(TagUtil.GOODS_DETAILS_URL)){
			mWebView.loadUrl(TagUtil.GOODS_DETAILS_URL+"?id="+mProductBean.getProductId());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 清除WebView缓存
	 */
	private int clearCacheFolder(File dir, long numDays) {
		// Walks dir depth first and compares numDays directly with lastModified as a millisecond
		// timestamp. The caller passes the current time, so every file modified before the call is
		// removed. A subfolder is tried after its contents and is counted only if its delete
		// succeeds, which fails while it still holds files.
		int deletedFiles = 0;
		if (dir!= null && dir.isDirectory()) {
			try {
				// listFiles returns null for an unreadable folder; the loop then throws, and the
				// catch ends the scan of that folder with the count reached so far.
				for (File child:dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}
	/**
	 * On result code "1" the ConfigBean list's first three entries are taken in order as the
	 * picture base, upload and details addresses. The list is also stored in the application's
	 * cache bean before the page is built.
	 */
	public class MyReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				
				if ("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION".equals(intent.getAction())) {
					if(loadingView!=null){
						loadingView.setVisibility(View.GONE);
					}
					String code = intent.getStringExtra("ResultCode");
					if("1".equals(code)){
						@SuppressWarnings("unchecked")
						List<ConfigBean> listConfigBeans = (List<ConfigBean>) intent.getSerializableExtra("GET_CONFIG_RESPONSE_MODEL");	
						// A list with fewer than three entries throws on get(2) after the earlier
						// addresses are already set. The cache update and initWebView are then
						// skipped and only the stack trace is logged; for example, size 2 fails at
						// index 2.
						if(listConfigBeans!=null&&listConfigBeans.size()>0){
						  try {
							TagUtil.PIC_BASE_URL = listConfigBeans.get(0).getServerAddr();
							TagUtil.UPLOAD_URL = listConfigBeans.get(1).getServerAddr();
							TagUtil.GOODS_DETAILS_URL = listConfigBeans.get(2).getServerAddr();
						    MyApplication.getInstance().getCacheBean().setListConfigBeans(listConfigBeans);
						    initWebView();
						    
						  } catch (Exception e) {
							e.printStackTrace();
							}
						}else{
							Toast.makeText(getApplicationContext().getApplicationContext(), "未知web服务地址", Toast.LENGTH_SHORT).show();
						}
					}else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if(loadingView!=null){
							loadingView.setVisibility(View.GONE);
						}
						Toast.makeText(getApplicationContext(), getString(R.string.server_response_code_error),
								Toast.LENGTH_SHORT).show();																		
				    }
				}				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
