/*
 * Builds the home screen of the shopping app: a search box, a location label, shortcut icons, an
 * embedded WebView list, an auto-rotating ad pager and a scrolling news list. Ad data is requested
 * in onResume through NotificationService. The reply comes back as a broadcast to MyReceiver,
 * which was registered in onCreate. MyReceiver splits the reply by tag into the pager list and the
 * news list, then starts the rotation. AutoPlayHandler drives the rotation with delayed messages
 * 1, 2 and 3, and reads the static size field. onStop halts the handler and onDestroy unregisters
 * the receiver. Most icons either open an activity or call MainActivity.turnToStoreFragment with a
 * content URL.
 */
package com.minelin.yaohbbuy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.entity.Ad;
import cn.dorbebex.cy.bean.entity.AdListType;
import cn.dorbebex.cy.beannew.ProductBean;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.DetailInfo;
import com.minelin.yaohbbuy.activity.HealthFileActivity;
import com.minelin.yaohbbuy.activity.HealthNotice;
import com.minelin.yaohbbuy.activity.LocationSettingActivity;
import com.minelin.yaohbbuy.activity.LoginRegisterActivity;
import com.minelin.yaohbbuy.activity.MainActivity;
import com.minelin.yaohbbuy.activity.MessageDialog;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.activity.NewGoodsSearchListActivityA;
import com.minelin.yaohbbuy.activity.SaleZoneActivity;
import com.minelin.yaohbbuy.activity.StoreHomePageActivity;
import com.minelin.yaohbbuy.activity.YCGoodActivity;
import com.minelin.yaohbbuy.adapter.HomeHorizontalLvAdapter;
import com.minelin.yaohbbuy.adapter.HomeLvAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.widget.ClearEditText;
import com.minelin.yaohbbuy.widget.MyViewPager;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.util.NetworkReceiver;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Homefragment extends Fragment implements MyViewPager.OnShowMenu{
	private MyViewPager mViewPager;
	private RadioGroup groupPoint;
	private RelativeLayout layout;
	private ImageView img;
	private ListView newnews;
	private ImageView iv_cancel;
	/**
	 * Stays null until startReceiver runs; the null check there keeps one fragment from
	 * registering twice, and stopReceiver only unregisters when it is set.
	 */
	private MyReceiver receiver = null;
	/**
	 * Number of pager ads; static, so every instance of this fragment shares it. AutoPlayHandler
	 * uses it as the modulus for advancing, and 0 stops the page from moving.
	 */
	private static int size;
	private LocationClient mLocClient;
	private String choose = null;
    /**
     * Gates every branch of MyReceiver; onResume sets it true before super.onResume.
     */
    private boolean isContinue = true;
    private TextView tv_homefragmentlocation;
    ImageLoader imageLoader;
    private View loading_view = null;
    private ScrollView scrollView1;
    private ClearEditText cet_edit;
    private ImageView fragment_home_search;
    private ImageView iv_finddrug;
	private ImageView iv_guide;
    /**
     * Toggled by the key listener so that only every other event with code 66 runs a search. One
     * physical press delivers a down and an up event, so it searches once.
     */
    private boolean flag = false;
    private WebView wv_show;
	private ImageView iv_healthfile;
	private ImageView iv_healthalert;
	private ImageView iv_healthspeak;
	private ImageView iv_nurseknown;
	private ImageView iv_womenchannel;
	private ImageView iv_yanglao;
	/**
	 * Shop record passed by the guide icon as the "shopInfo" extra to MessageDialog; its fields
	 * are set once in onCreate.
	 */
	CompanyBean aCompanyBean;
	private JSONObject jsonName;

	/** 热销药品商品数据 **/
	List<ProductBean> tempmodel = new ArrayList<ProductBean>();
	/** 热销药品商品数据 **/

	/** 广播区域 ADLIST **/
	List<AdListType> adlist_model = new ArrayList<AdListType>();
	List<Ad> FTT_ads_model = new ArrayList<Ad>();// 幻灯片
	List<Ad> FTF_ads_model = new ArrayList<Ad>();// 滚动
	private Gson gson;
	/**
	 * Created with the fragment, so it is bound to the looper of the thread that builds the
	 * fragment; it posts all pager rotation messages.
	 */
	private AutoPlayHandler autoPlayHandler = new AutoPlayHandler();
	/** 广播区域 **/
	HomeHorizontalLvAdapter homeHorizontalLvAdapter;
	private HomeLvAdapter homeLvAdapter;
	private List<CompanyBean> listCompanyBeans = null;
    private View rootView=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the fixed shop record before any click listener can read it.
		aCompanyBean = new CompanyBean();
		aCompanyBean.setUsername("1000000000");
		aCompanyBean.setShopId("261");
		aCompanyBean.setName("示例商户");
		setHasOptionsMenu(true);
		// Registers here, not in onResume, so ad replies are still received while the fragment is
		// stopped; it is paired with stopReceiver in onDestroy.
		startReceiver();// 对广播进行注册

		// 获取存储的用户所选的地址或者用户当前位置
			choose = getActivity()
					.getSharedPreferences("sp", Context.MODE_PRIVATE)
					.getString("ChooseWhichOne", "");
		// 重设置用户位置  
		resetUesrLocationText();
	}
    /**
     * Pager adapter over FTT_ads_model. Each page is a freshly inflated view that is added to the
     * pager and returned as its own key, which is why isViewFromObject compares by identity.
     */
    private class mPics0Adapter extends PagerAdapter{
    	
		@Override
		public int getCount() {
			// Read live from the field, so MyReceiver must set a new adapter after replacing the
			// list, or the count goes stale.
			return FTT_ads_model.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		/**
		 * Nothing is persisted; after a restore the pages are rebuilt from the current ad list.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		// container是ViewPager自身
		@Override
		    public Object instantiateItem(View container, final int position) {
			// Built per page: keeps decoded images in memory and shows the jiazai drawable until
			// the image arrives.
			DisplayImageOptions options;
			options = new DisplayImageOptions.Builder()
					.cacheInMemory().showStubImage(R.drawable.jiazai).build();
			View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.avdert_item, null);
		    ImageView iv = (ImageView)convertView.findViewById(R.id.image);
		    // A null path leaves the ImageView empty, but the page is still clickable.
		    if (FTT_ads_model.get(position).getPath()!=null) {
		    	imageLoader.displayImage(FTT_ads_model.get(position).getPath(), iv, options);
		    }
		    // Passes the Ad object at this position to YCGoodActivity under "intent_obj_AD".
		    iv.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    		startActivity(new Intent(getActivity(), YCGoodActivity.class).putExtra("intent_obj_AD", FTT_ads_model.get(position)));
		    	}
		    });
		    ((MyViewPager)container).addView(convertView);
			// Returning the inflated view itself lets destroyItem cast the key back to a View and
			// remove it.
			return convertView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((MyViewPager)container).removeView((View)object);
		}
		@Override
		public void startUpdate(View container) {}
		@Override
		public void finishUpdate(View container) {}

	}
    /**
     * Keeps the dot indicator in step with the visible page. It also sends message 2 on every
     * scroll callback, so auto-advance is pushed back 3000 ms after the last movement.
     */
    private class mPics0ChangeListener implements ViewPager.OnPageChangeListener {
		/** 前一个选中的位置 */
		private int oldPosition = 0;

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Fires many times during a drag; each message 2 removes pending advances and
			// schedules a single new one.
			autoPlayHandler.sendEmptyMessage(2);
		}

		@Override
		public void onPageSelected(int position) {
			oldPosition = position;
			// The modulo maps the position onto the dot count, e.g. position 4 with 3 ads checks
			// dot 1. An empty ad list would divide by zero, but this listener is only attached
			// when the list is non-empty.
			View child = groupPoint.getChildAt(position
					% FTT_ads_model.size());
			if (child instanceof RadioButton) {
				RadioButton radBtn = ((RadioButton) child);
				radBtn.setChecked(true);
			}
			autoPlayHandler.sendEmptyMessage(2);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			autoPlayHandler.sendEmptyMessage(2);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		// The loader must be initialised here, before either adapter calls displayImage.
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(getActivity());
		imageLoader.init(configuration);
		tv_homefragmentlocation = (TextView) rootView
				.findViewById(R.id.tv_homefragmentlocation);
		loading_view = rootView.findViewById(R.id.loading_view);
		iv_guide = (ImageView) rootView
				.findViewById(R.id.iv_guide);
		// 设置定位结果现实的位置并进行相关初始化
		MyApplication.getInstance().mLocationResult = tv_homefragmentlocation;
		// Must be assigned before autoGetLocation below, which configures and starts this client.
		mLocClient = MyApplication.getInstance().mLocationClient;
		iv_finddrug = (ImageView) rootView
				.findViewById(R.id.iv_finddrug);
		wv_show = (WebView) rootView.findViewById(R.id.wv_show);
		iv_healthfile = (ImageView)rootView.findViewById(R.id.iv_healthfile);
		iv_healthalert = (ImageView)rootView.findViewById(R.id.iv_healthalert);
		iv_healthspeak = (ImageView)rootView.findViewById(R.id.iv_healthspeak);
		iv_nurseknown = (ImageView)rootView.findViewById(R.id.iv_nurseknown);
		iv_womenchannel = (ImageView)rootView.findViewById(R.id.iv_womenchannel);
		iv_yanglao = (ImageView)rootView.findViewById(R.id.iv_yanglao);
		newnews = (ListView) rootView.findViewById(R.id.newnews);
		// A fresh location request is made only when the cached location has no street; otherwise
		// the cached street is shown by resetUesrLocationText.
		if (MyApplication.getInstance().getCacheBean() != null
				&& MyApplication.getInstance().getCacheBean()
				.getUserLocation() != null
				&& !TextUtils.isEmpty(MyApplication.getInstance()
						.getCacheBean()
						.getUserLocation().getStreet())) {
		} else {
			//自动获取位置
			autoGetLocation();			
		}
			tv_homefragmentlocation.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 跳转
					Intent intent = new Intent(getActivity(),
							LocationSettingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent, 1001);
					getActivity().overridePendingTransition(
							R.anim.translate_from_left_to_right_a,
							R.anim.translate_from_left_to_right_b);
				}
			});
		// 绑定Actionbar
		bindActionBar();
		// bindViews
		bindViews();
		iv_finddrug.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳转
				Intent intent = new Intent(getActivity(),
						NewGoodsSearchListActivityA.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.translate_from_left_to_right_a,
						R.anim.translate_from_left_to_right_b);
			}
		});
		rootView.findViewById(R.id.tv_salezone).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SaleZoneActivity.class));
			}
		});
		iv_guide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				// Logged-out users get a toast and the login screen instead of the message dialog;
				// the health file and health alert icons follow the same pattern.
				if (!MyApplication.getInstance().isLoginSuccess()) {
					Toast.makeText(getActivity(), R.string.un_login, Toast.LENGTH_SHORT)
					.show();
					Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
					startActivity(intent);
				} else {
						Intent it = new Intent(getActivity(),MessageDialog.class);
						it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 	// The extra carries the fixed shop record built in onCreate.
					 	it.putExtra("shopInfo", aCompanyBean);
						startActivity(it);
						getActivity().overridePendingTransition(
								R.anim.translate_from_left_to_right_a,
								R.anim.translate_from_left_to_right_b);
					
				}
				
			}
			
		});
		iv_healthfile.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 判断是否登陆
				if(!MyApplication.getInstance().isLoginSuccess()){
					Toast.makeText(getActivity(), R.string.un_login,
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getActivity(),
							LoginRegisterActivity.class);
					startActivity(intent);
				}else{
					// 跳转
					Intent intent = new Intent(getActivity(),HealthFileActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.translate_from_left_to_right_a,
							R.anim.translate_from_left_to_right_b);
				}			
			}
		});
		iv_healthalert.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// 判断是否登陆
				if(!MyApplication.getInstance().isLoginSuccess()){
					Toast.makeText(getActivity(), R.string.un_login,
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(getActivity(),
							LoginRegisterActivity.class);
					startActivity(intent);
				}else{
					// 跳转
					Intent intent = new Intent(getActivity(),HealthNotice.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().overridePendingTransition(
							R.anim.translate_from_left_to_right_a,
							R.anim.translate_from_left_to_right_b);
				}			
			}
		});
		iv_healthspeak.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				MainActivity mainActivity = (MainActivity) getActivity();
				// Static call: the second argument, 1 to 4 across the four icons, goes to
				// MainActivity together with that icon's list URL.
				MainActivity.turnToStoreFragment(healthspeakUrl, 1);
			}
		});
		iv_nurseknown.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				MainActivity mainActivity = (MainActivity) getActivity();
				MainActivity.turnToStoreFragment(nurseknownUrl, 2);
			}
		});
		iv_womenchannel.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				MainActivity mainActivity = (MainActivity) getActivity();
				MainActivity.turnToStoreFragment(womenchannelUrl, 3);
			}
		});
		iv_yanglao.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v){
				MainActivity mainActivity = (MainActivity) getActivity();
				MainActivity.turnToStoreFragment(yanglaoUrl,4);
			}
		});
		return rootView;
	}
	/**
	 * Loaded into wv_show by initWeb. Its query fragment is also the marker
	 * shouldOverrideUrlLoading uses to keep navigation inside the WebView.
	 */
	private String mUrl ="http://portal.example/index.php?c=content&a=list&catid=18&hotinfo=1";
	private String healthspeakUrl = "http://portal.example/index.php?c=content&a=list&catid=19";
	private String nurseknownUrl = "http://portal.example/index.php?c=content&a=list&catid=20";
	private String womenchannelUrl = "http://portal.example/index.php?c=content&a=list&catid=21";
	private String yanglaoUrl = "http://portal.example/index.php?c=content&a=list&catid=22";
	/** 初始化WebView */
	private void initWeb() {
		// Runs from onStart, so the page reloads each time the fragment becomes visible again.
		if (!TextUtils.isEmpty(mUrl)) {
			WebSettings webSettings = wv_show.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setUseWideViewPort(true);
			wv_show.loadUrl(mUrl);
			// Below Android 4.2 every public method of the object, getClass() too, reaches the page's scripts.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				wv_show.addJavascriptInterface(getActivity(), "home");
			}
		}
	}
	private void bindActionBar() {
		cet_edit = (ClearEditText) rootView.findViewById(R.id.cet_edit);
		fragment_home_search = (ImageView)rootView.findViewById(R.id.fragment_home_search);
		
		cet_edit.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Search runs only when the flag is clear, and the flag is set afterwards. Any
				// other key, or the second event of the pair, clears it. Returning false lets the
				// edit box still handle the key.
				if (keyCode == 66 && !flag) {
					InputMethodManager imm = (InputMethodManager) getActivity()
		   					.getSystemService(Context.INPUT_METHOD_SERVICE);
		   			// 隐藏软键盘
		   			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
		   					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// The keyboard is hidden first; getCurrentFocus must be non-null here for the
					// window token lookup.
					search();
					flag = true;
				} else {
					flag = false;
				}
				return false;
			}
			
			/** 搜索实现 */
			private void search() {
				// 获取搜索内容
				String searchContext = cet_edit.getText().toString().trim();
				// Text is trimmed first, so input of only spaces counts as empty and triggers the
				// toast.
				if (TextUtils.isEmpty(searchContext)) {
					MTool.ToastCustom(getActivity(), "请填写搜索内容");
				} else {
					Intent intent = new Intent(getActivity(),
							NewGoodsSearchListActivityA.class);
					intent.putExtra("keyword", searchContext);
					startActivity(intent); 
					getActivity().overridePendingTransition(
							R.anim.translate_from_left_to_right_a,
							R.anim.translate_from_left_to_right_b);
				}
			}
		});
		
		fragment_home_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String cet_edit_str = cet_edit.getText().toString().trim();
					// Same check as the key path. trim never returns null, so only the empty
					// comparison decides.
					if (cet_edit_str==null||"".equals(cet_edit_str)) {
						//提示
						MTool.ToastCustom(getActivity(), "请填写搜索内容!");
					}else{
						Intent intent2 = new Intent(getActivity(),
								NewGoodsSearchListActivityA.class);
						intent2.putExtra("keyword", cet_edit_str);
						startActivity(intent2);
						getActivity().overridePendingTransition(R.anim.translate_from_left_to_right_a,
								R.anim.translate_from_left_to_right_b);
				}
			}
		});
	}
	/**
	 * findById
	 */
	private void bindViews() {
		// All pager and dot views are looked up here. MyReceiver uses them later, so ad replies
		// must arrive after onCreateView has run.
		if (rootView!=null) {
			scrollView1 = (ScrollView) rootView.findViewById(R.id.scrollView1);
			layout = (RelativeLayout) rootView.findViewById(R.id.layout);
			mViewPager = (MyViewPager) rootView
					.findViewById(R.id.vp_myviewpager);
			groupPoint = (RadioGroup) rootView
					.findViewById(R.id.groupPoint);
			iv_cancel = (ImageView) rootView
					.findViewById(R.id.iv_cancel);
			// The fragment itself receives onShow callbacks from the pager.
			mViewPager.setOnShowMenuListerner(this);
			gson = new Gson();
			// Asks the scroll view to treat the pager as the focused child, which makes it scroll
			// to show the pager.
			scrollView1.requestChildFocus(mViewPager, null);
			
		}
	}

	/** 获取首页相关的数据 **/
	private void GetAdListAsync() {
		// The request is only built once NotificationService reports its preprocessing done. A
		// failure is ignored, so the ad areas keep their previous content.
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				/** 请求获取搜索结果的数据 **/
				CommPacket commPacket = new CommPacket();
				List<String> adTags = new ArrayList<String>();
				// Both ad groups are requested in one call. MyReceiver later tells them apart by
				// these same tag strings.
				adTags.add("FTT");
				adTags.add("FTF");
				// The tag list is serialised to a JSON array and used as the packet body. The
				// whole packet is then serialised again for the "GetAdList" request.
				commPacket.setSvcCont(gson.toJson(adTags));
				NotificationService.getmXMPPManager().requestServerData(
						gson.toJson(commPacket), "GetAdList");
			}

			@Override
			public void preProccessFailed(int failType) {

			}
		};
		// The request type must be set before preProccess reads the listener.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getActivity(), mPreProccessListener);
	}
	/**
	 * 注册广播
	 */
	protected void startReceiver() {
		// Four reply actions share one receiver, and onReceive dispatches by action string.
		if (receiver == null) {
			try {
				IntentFilter localIntentFilter = new IntentFilter();
				localIntentFilter.addAction("com.minelin.yaohbbuy.GETADLIST_BACK_ACTION");
				localIntentFilter
						.addAction("com.minelin.yaohbbuy.SelectSeconedCatetroySimpleYh_BACK_ACTION");
				localIntentFilter
						.addAction("com.minelin.yaohbbuy.QUERYMAINDISPLAY_BACK_ACTION");
				localIntentFilter
						.addAction("com.minelin.yaohbbuy.Get_List_Merchant_BACK_ACTION");
				// 注册广播....
				receiver = new MyReceiver();
 				// Registration failures are only printed; receiver has already been set, so
 				// stopReceiver will still try to unregister it.
 				getActivity().registerReceiver(receiver, localIntentFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 取消注册广播 */
	protected void stopReceiver() {
		// Any exception from unregistering, for example when the receiver was never registered, is
		// printed and ignored.
		if (receiver != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 广播接收者类 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The shared gson field is replaced on each broadcast. The same instance is also used
			// by GetAdListAsync.
			gson = new Gson();
			try {
				// 热销药品
				if ("com.minelin.yaohbbuy.QUERYMAINDISPLAY_BACK_ACTION".equals(intent
						.getAction()) && isContinue) {
					// 相应码
					String code = intent.getStringExtra("ResultCode");
					// Handled only for result code "1" and a present model extra; the extra is
					// read back as a JSON string.
					if (("1".equals(code))
							&& intent.getSerializableExtra("QUERYMAINDISPLAY_RESPONSE_MODEL") != null) {
						CommPacket commPacket = null;
						String string = intent
								.getStringExtra("QUERYMAINDISPLAY_RESPONSE_MODEL");
						Log.i("tag","-----------------"+string);
					 	commPacket = gson.fromJson(string, CommPacket.class);
						// 是否成功
						if ("1".equals(commPacket.getIsSuccess())) {
							List<ProductBean> model = null;
							// The service content is itself JSON, parsed a second time into a
							// product list.
							model = gson.fromJson(commPacket.getSvcCont(),
									new TypeToken<List<ProductBean>>() {
									}.getType());
							// 判断一下
							if (model != null && model.size() >0) {
								tempmodel= model;
								Log.d("HomeLog", "----------="+model);
							}
							}
					}
				}

				// 分类列表的搜索结果
				if (intent.getAction().equals(
						"com.minelin.yaohbbuy.SelectSeconedCatetroySimpleYh_BACK_ACTION") && isContinue) {
					intent.getStringExtra("ResultCode");
				}

				// 首页的广告图以及滚动期报
				if ("com.minelin.yaohbbuy.GETADLIST_BACK_ACTION".equals(intent
						.getAction()) && isContinue) {
					String code = intent.getStringExtra("ResultCode");
					if (("1".equals(code))
							&& intent.getSerializableExtra("GETADLIST_RESPONSE_MODEL") != null) {
						CommPacket commPacket = null;
						String string = intent
								.getStringExtra("GETADLIST_RESPONSE_MODEL");
						Log.v("tag", "+++++++++++++++++string" + string);
						// Outer envelope first. svcCont then holds a JSON array of tagged ad
						// groups.
						commPacket = gson.fromJson(string, CommPacket.class);
						// 是否成功
						if ("1".equals(commPacket.getIsSuccess())) {
							Type type = new TypeToken<List<AdListType>>() {
							}.getType();
							// The field is replaced wholesale, so a failed parse leaves it null
							// and the size check below returns early.
							adlist_model = gson.fromJson(
									commPacket.getSvcCont(), type);
							// 判断一下
							if (adlist_model == null || adlist_model.size() <= 0) {
								// 请求错误
								if ("SERVER_RESPONSE_ERROR".equals(code)) {
									MTool.ToastCustom(
											getActivity(),
											getString(R.string.server_response_code_error));
								}
								// Returns before the pager or news list is touched, so both keep
								// their previous adapters.
								return;
							}
							// ADLIST遍历查询
							for (AdListType ad_model : adlist_model) {
								if (ad_model.getAdTag().equals("FTT")) {
									FTT_ads_model = ad_model.getAds();
									Log.v("tag", "++++++++++++"
											+ FTT_ads_model);
								} else if (ad_model.getAdTag().equals("FTF")) {
									FTF_ads_model = ad_model.getAds();
								}
							}
							// 首页广告图片
							if (FTT_ads_model != null
									&& FTT_ads_model.size() > 0) {
								// Order matters: the adapter goes in first, then the listener,
								// then size, so message 1 never advances with a stale modulus. The
								// dots are rebuilt to match before rotation starts.
								mViewPager.setAdapter(new mPics0Adapter());
								mViewPager
										.setOnPageChangeListener(new mPics0ChangeListener());
								// Shared with AutoPlayHandler; e.g. 3 ads make the pages cycle 0,
								// 1, 2, 0.
								size = FTT_ads_model.size();
								addPointView(size);
								// 自动轮播
								autoPlay();
							} else {
								// With no slideshow ads, the whole ad area is hidden.
								layout.setVisibility(View.GONE);
							}
							// 滚动广告
							if (FTF_ads_model != null
									&& FTF_ads_model.size() > 0) {
								// The news adapter is replaced only when FTF ads exist; otherwise
								// the list keeps its old content.
								homeLvAdapter = new HomeLvAdapter(
										getActivity(), FTF_ads_model);
								newnews.setAdapter(homeLvAdapter);
							}
							// Ends this broadcast after the ad branch; the catch below prints any
							// parse or view error.
							return;
						}
					}
				}
			} catch (Exception e) {
				// A malformed reply or missing view lands here, leaving the screen as it was.
				e.printStackTrace();
				Log.v("tag", "-------------" + FTT_ads_model);
			}
		}
	}

	/**
	 * Runs the pager rotation with three message codes: 1 advances and reschedules itself, 2
	 * pushes the next advance back after user movement, and 3 cancels both.
	 */
	class AutoPlayHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 自动轮播
				// Clears pending message 2 so the move this advance causes does not stack extra
				// timers.
				removeMessages(2);
				// Advances with wrap-around, e.g. size 3 at page 2 gives (2 + 1) % 3 = 0. With
				// size 0 the page stays put, but the loop keeps rescheduling.
				if (size != 0) {
					mViewPager.setCurrentItem(
							(mViewPager.getCurrentItem() + 1) % size);
				}
				// Reschedules itself every 3000 ms until message 3 or message 2 removes it.
				sendEmptyMessageDelayed(1, 3000);
				break;
			case 2:// 手动滑动
				// Every pending advance is dropped and one new one is queued, so rotation resumes
				// 3000 ms after the last scroll callback.
				removeMessages(1);
				sendEmptyMessageDelayed(1, 3000);
				break;
			case 3:// 关闭所有消息
				// Posted from onStop; after this no rotation runs until autoPlay is called again.
				if (hasMessages(2)) {
					removeMessages(2);
				}
				if (hasMessages(1)) {
					removeMessages(1);
				}
				break;
			}
		}
	}

	private void autoPlay() {
		// Only starts the loop; message 1 then keeps itself alive.
		Message message = autoPlayHandler.obtainMessage(1);
		autoPlayHandler.sendMessageDelayed(message, 3000);
	}

	/**
	 * 添加底部轮播点
	 */
	private void addPointView(int count) {
		// Old dots are removed first, so repeated ad replies never accumulate indicators.
		groupPoint.removeAllViews();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				RadioButton radBtn = new RadioButton(getActivity());
				// Dots are not clickable; only mPics0ChangeListener changes the checked one.
				radBtn.setClickable(false);
				// Each dot is 16 dp square with a 5 dp left margin, converted to pixels by
				// MTool.convertDipOrPx.
				int scale = MTool.convertDipOrPx(getActivity(), 16);
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(scale, scale);
				radBtn.setButtonDrawable(R.drawable.page_control_sel);
				// 底部轮播点
				int pading = MTool.convertDipOrPx(getActivity(), 5);
				params.setMargins(pading, 0, 0, 0);
				groupPoint.addView(radBtn, params);
			}
		}
		// 默认选中第0位
		View v = groupPoint.getChildAt(0);
		((RadioButton) v).setChecked(true);
	}
	@Override
	public void onStart() {
		
			// The page loads and the client is attached before super.onStart, on every start.
			initWeb();
			webListener();
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.i("tag","onResume");
		// The ads are requested again on each resume, and the reply replaces both ad lists.
		GetAdListAsync();
		// 重设置用户位置
		resetUesrLocationText();
		// 自动轮播
		autoPlay();
		// Set after autoPlay, but before super.onResume returns, so broadcasts handled later are
		// processed.
		isContinue = true;
		super.onResume();
	}

	@Override
	public void onStop() {
		// On stop, the search text is cleared and message 3 halts rotation; onResume restarts it
		// with autoPlay.
		super.onStop();
		// 清空搜索结果
		cet_edit.setText(null);
		// 停止所有任务
		this.autoPlayHandler.sendEmptyMessage(3);
	}

	@Override
	public void onDestroy() {
		// 取消注册广播
		stopReceiver();
		super.onDestroy();
	}

	/** 重设置用户位置 */
	private void resetUesrLocationText() {
		// A street is shown only when a cached location exists, its street is non-empty, and the
		// street does not contain "error". Otherwise the label keeps its current text, and any
		// exception is printed.
		try {
			if (MyApplication.getInstance().getCacheBean() != null
					&& MyApplication.getInstance().getCacheBean()
							.getUserLocation() != null
					&& !TextUtils.isEmpty(MyApplication.getInstance()
							.getCacheBean().getUserLocation().getStreet())
					&& !MyApplication.getInstance().getCacheBean()
							.getUserLocation().getStreet().contains("error")) {
				tv_homefragmentlocation.setText(MyApplication.getInstance()
						.getCacheBean().getUserLocation().getStreet());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 自动获取位置 */
	private void autoGetLocation() {
		// Without a network only a toast is shown and the client is left untouched.
		if (NetworkReceiver.checkNetwork(getActivity())) {
			MTool.ToastCustom(getActivity(), "请求位置中");
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			// Asks for high-accuracy mode with address and direction data before starting the
			// client.
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocClient.setLocOption(option);
			if (!mLocClient.isStarted())
				mLocClient.start();
			// The request is sent only once the client reports started; otherwise it is just
			// logged.
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.requestLocation();
			} else {
				Log.d("LocSDK3", "locClient is null or not started");
			}
		} else {
			MTool.ToastCustom(getActivity(),
					getString(R.string.network_conn_failed));
		}

	}
	@Override
	public void onShow(boolean isMenu) {
	}
	
	/** 跳转 */
	public void toDetail(String url) {
		// Opens the detail screen with the given URL, then passes the current user name into the
		// page.
		Intent intent = new Intent(getActivity(), DetailInfo.class);
		intent.putExtra("url", url);
		startActivity(intent);
		// The user name comes from the XMPP manager; the put call stores it under "userName".
		String username = NotificationService.getmXMPPManager().getUsername();
		jsonName = new JSONObject();
		try {
			// A put failure is printed, leaving jsonName empty.
			jsonName.put("userName", username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 以转义后的字符串字面量传入，避免内容破坏脚本
		wv_show.loadUrl("javascript:showInfoFromJava(" + JSONObject.quote(jsonName
				.toString()) + ")");
	}
	/** 添加监听 */
	private void webListener() {
		// Attached in onStart after initWeb, and replaced on each start.
		wv_show.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap buf) {
				super.onPageStarted(view, url, buf);
				// The loading view shows while a page loads and is hidden again in onPageFinished.
				loading_view.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links without the list marker open DetailInfo instead of navigating inside the
				// WebView.
				if (!url.contains("catid=18&hotinfo=1")) {
					Intent intent = new Intent(getActivity(), DetailInfo.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
				// Returns true for those links so the WebView does not also load them. Marker URLs
				// return false and load in place.
				return !url.contains("catid=18&hotinfo=1");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loading_view.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
	}
	/**
	 * Caches row views for newInfoAdapter so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView tv_newinfo_name;
		public TextView tv_newinfo_time;
		public TextView tv_newinfo_style;
		public ImageView iv_newinfo_logo;
		public LinearLayout ll_newinfo_item;
	}

	/** 定义新闻自定义 */
	public class newInfoAdapter extends BaseAdapter {
		private Context ctx;
		List<CompanyBean> mCompanyBeanList;
		private LayoutInflater inflater;

		/** 构造器 */
		public newInfoAdapter(Context ctx, List<CompanyBean> mCompanyBeanList) {
			this.ctx = ctx;
			// Keeps the caller's list reference; clear empties that same list.
			this.mCompanyBeanList = mCompanyBeanList;
			this.inflater = LayoutInflater.from(ctx);
		}

		public void clear() {
			if (mCompanyBeanList != null) {
				mCompanyBeanList.clear();
			}
		}

		@Override
		public int getCount() {
			return mCompanyBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			return mCompanyBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// A row is inflated only when there is nothing to recycle, and the holder travels in
			// the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				// 根据自定义的Item布局加载布局
				convertView = inflater.inflate(R.layout.newinfo_item, null);
				holder.ll_newinfo_item = (LinearLayout) convertView.findViewById(R.id.ll_newinfo_item);
				holder.iv_newinfo_logo = (ImageView) convertView.findViewById(R.id.iv_newinfo_logo);
				holder.tv_newinfo_name = (TextView) convertView.findViewById(R.id.tv_newinfo_name);
				holder.tv_newinfo_time = (TextView) convertView.findViewById(R.id.tv_newinfo_time);
				holder.tv_newinfo_style = (TextView) convertView
						.findViewById(R.id.tv_newinfo_style);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A null entry returns the row unchanged, possibly still showing a recycled item's
			// data.
			final CompanyBean cr = mCompanyBeanList.get(position);
			if (cr != null) {
				holder.tv_newinfo_name.setText(
						mCompanyBeanList.get(position).getName());
				
				// The announcement is set explicitly to empty so a recycled row does not keep old
				// text.
				if (TextUtils.isEmpty(mCompanyBeanList.get(position).getAnnouncement())) {
					holder.tv_newinfo_style.setText("");
				}else{
					holder.tv_newinfo_style.setText(
							mCompanyBeanList.get(position).getAnnouncement());
				}
				
				DecimalFormat df = new DecimalFormat("0.00");
				if (TextUtils.isEmpty(""+mCompanyBeanList.get(position).getJl())) {
					holder.tv_newinfo_time.setText("距离1.0km");
				}else{
					//>=1
					double kmThreshold=1.0;
					// The distance is in kilometres. Below 1.0 it is shown in metres, e.g. 0.35
					// becomes 350.0 through MTool.doubleFormat2. At 1.0 or above, e.g. 2.4, it
					// goes through MTool.doubleFormat1 with "km".
					double distance = (double) (mCompanyBeanList.get(position).getJl());
					if (distance<kmThreshold) {
						double i = distance*1000;
						holder.tv_newinfo_time.setText("距离:"+MTool.doubleFormat2(i+"")+"m");
					}else{
						holder.tv_newinfo_time.setText("距离:"+MTool.doubleFormat1(distance+"")+"km");
					}
				}
				// The placeholder is set first so a recycled row never shows the previous shop's
				// logo.
				holder.iv_newinfo_logo.setImageResource(R.drawable.no_image);
				// Logo strings ending in "null" are treated as missing, the same as empty ones.
				if(!TextUtils.isEmpty(cr.getLogoImg()) && !cr.getLogoImg().endsWith("null")){
					ImageLoader.getInstance().displayImage(cr.getLogoImg(), holder.iv_newinfo_logo);
				}else{
					ImageLoader.getInstance().displayImage("", holder.iv_newinfo_logo);
				}

				holder.ll_newinfo_item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only shops with status "1" open the store page, which receives both the
						// shop object and its shop id.
						if ("1".equals(cr.getStatus())) {
							
								Log.d("ttttttt", "cr.getShopId()="+cr.getShopId());							
								Intent intent = new Intent(getActivity(), StoreHomePageActivity.class);
								intent.putExtra("intent_obj", cr);
								intent.putExtra("getCompanyId", cr.getShopId());
								startActivity(intent);
								getActivity().overridePendingTransition(
										R.anim.translate_from_left_to_right_a,R.anim.translate_from_left_to_right_b);
						}
					}
				});
			}
			return convertView;
		}
	}
	private void turnToHealthInformationFragment(int which){
		
	}
}
