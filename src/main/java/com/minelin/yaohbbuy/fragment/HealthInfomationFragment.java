/*
 * Shows a web page in a WebView and sends its links either back into the same view or to the
 * DetailInfo screen. onCreate reads the XMPP username, onCreateView inflates the layout and
 * attaches the page listener, and onStart loads the URL passed to the constructor, so the view
 * must exist before onStart runs. Links to catid 20, 21 or 22 load fixed list pages in place, and
 * a catid=19 list link reloads the constructor's URL. toDetail opens DetailInfo and then passes
 * the username to a page script as JSON.
 */
package com.minelin.yaohbbuy.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.DetailInfo;
import com.minelin.yaohbbuy.xmpp.NotificationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康资讯模块
 */
public class HealthInfomationFragment extends Fragment {
	private WebView wv_show;
	private View rootView;
	private View loading_view;
	protected String detailUrl;
	private String nurseknownUrl = "http://news.example/index.php?c=content&a=list&catid=20";
	private String womenchannelUrl = "http://news.example/index.php?c=content&a=list&catid=21";
	private String yanglaoUrl = "http://news.example/index.php?c=content&a=list&catid=22";
	private int which;
	private Homefragment mHomefragment;
	private String mUrl;
	private String username;
	private JSONObject jsonName;
	private FragmentManager fragmentManager;

	public HealthInfomationFragment(String mUrl) {
		this.mUrl = mUrl;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The name is read once here, so every later toDetail call sends the name held at
		// creation.
		username = NotificationService.getmXMPPManager().getUsername();
		jsonName = new JSONObject();
		fragmentManager = this.getFragmentManager();
	}

	// init webView
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_healthinformatin,
				container, false);
		wv_show = (WebView) rootView.findViewById(R.id.wv_show);
		loading_view = rootView.findViewById(R.id.loading_view);
		webListener();
		return rootView;
	}

	@Override
	public void onStart() {
		initWeb(mUrl);
		super.onStart();
	}

	/**
	 * A null or empty URL leaves the WebView unloaded, and the settings are applied again on every
	 * onStart.
	 */
	private void initWeb(String url) {
		if (!TextUtils.isEmpty(url)) {
			WebSettings settings = wv_show.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setUseWideViewPort(true);
			settings.setBuiltInZoomControls(true);
			settings.setLightTouchEnabled(true);
			settings.setSupportZoom(true);
			wv_show.setHapticFeedbackEnabled(false);
			// Below Android 4.2 every public method of the object, getClass() too, reaches the page's scripts.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				wv_show.addJavascriptInterface(getActivity(), "detail");
			}
			wv_show.loadUrl(url);
		}
	}

	/**
	 * 跳转到详细信息界面
	 * 
	 * @param url
	 */
	public void toDetail(String url) {
		Intent intent = new Intent(getActivity(), DetailInfo.class);
		intent.putExtra("url", url);
		startActivity(intent);
		/**
		 * 把当前用户名传给网页
		 */
		try {
			jsonName.put("userName", username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// jsonName is a field, so each call overwrites the same key, giving for example
		// showInfoFromJava('{"userName":"u1"}'). The script runs in this fragment's page, not in
		// the DetailInfo screen started above.
		wv_show.loadUrl("javascript:showInfoFromJava('" + jsonName + "')");
	}

	/**
	 * webView事件监听
	 */
	private void webListener() {
		wv_show.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The loading view shows while any page loads and is hidden in onPageFinished.
				loading_view.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// These are substring tests checked in order, so a link containing catid=200 also
				// matches catid=20 and loads the nurse list. Returning true stops the WebView from
				// following any link itself.
				if (url.contains("catid=20")) {
					wv_show.loadUrl(nurseknownUrl);
				} else if (url.contains("catid=21")) {
					wv_show.loadUrl(womenchannelUrl);
				} else if (url.contains("catid=22")) {
					wv_show.loadUrl(yanglaoUrl);
				} else if (url
						.contains("c=content&a=list&catid=19")) {
					wv_show.loadUrl(mUrl);
				} else {
					Intent intent = new Intent(getActivity(),
							DetailInfo.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loading_view.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
	}

}
