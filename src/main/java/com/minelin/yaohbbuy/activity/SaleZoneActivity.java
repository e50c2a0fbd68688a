/*
 * Lists products near the user in a pull-to-refresh list and lets the user search, page, add items
 * to the cart or buy one item at once. Each server call goes through
 * NotificationService.preProccess, and its reply comes back later as a broadcast that MyReceiver
 * handles. For product lists, the receiver appends each page to mProductBeanList and map, advances
 * pageNo, and then copies the local cart quantities onto the listed products. The search state
 * shared by all requests is pageNo, keyword, classId, mOrderValue and clickTag. executeSearch,
 * onResume and pull-down each reset pageNo to 0 and clear the list before asking for the first
 * page. A buy-now tap sends a one-item order for validation, and a successful reply opens
 * SureOrderActivity.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.bean.ReqProductBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.ProductCategoryBean;
import cn.dorbebex.cy.bean.entity.ShoppingCartParam;
import cn.dorbebex.cy.bean.order.OrderItemBean;
import cn.dorbebex.cy.bean.order.OrderManagerBean;
import cn.dorbebex.cy.bean.order.OrderSetBean;
import cn.dorbebex.cy.bean.order.ShippingBean;
import cn.dorbebex.cy.beannew.ProductBean;

import com.actionbarsherlock.view.Menu;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.ErJiFenLeiExpAdapter;
import com.minelin.yaohbbuy.callback.CountChangedListener;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.model.MyPackgeBean;
import com.minelin.yaohbbuy.model.UserLocation;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.util.NetworkReceiver;
import com.minelin.yaohbbuy.xmpp.util.Tools;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as its own CountChangedListener in onCreate, so onCountPlus on this activity
 * updates the bottom cart bar.
 */
public class SaleZoneActivity extends BaseFlingRightActivity implements CountChangedListener {
	public static final String tag = SaleZoneActivity.class.getSimpleName();
	private TextView salezone_activity_title; // 标题栏
	private TextView salezone_activity_search; // 标题栏
	private LinearLayout ll;
	private ImageView fragment_home_search;
	private LocationClient mLocClient;
	/**
	 * Replaced by a fresh ReqProductBean inside each getProductList call, so fields from an
	 * earlier request never carry over into the next one.
	 */
	ReqProductBean mReqProductBean; // 请求商品列表实体
	CompanyBean mCompanyBean;
	private SampleAdapter adapter = null;
	private List<ProductBean> mProductBeanList = null;
	private List<OrderManagerBean> mOrderManager_list = null;
	private PopupWindow mPopWindow = null;
	CountChangedListener countChangedListener = null;
	private View loadingView = null;
	private View bottomView = null;
	private TextView cartIconTextView;
	/**
	 * Chooses which extra fields getProductList puts into the request: 4 and 5 add the member id,
	 * 5 adds actid, and 1 to 5 all add the cached latitude and longitude. onCreate leaves it at 4.
	 */
	private int clickTag = 1;
	private boolean AisAsc = true;
	private boolean BisAsc = true;
	/**
	 * Direction flag for distance sorting, flipped on each LOCATION_ACTION broadcast so that
	 * successive location fixes alternate between ascending and descending order.
	 */
	private boolean CisAsc = true;
	/**
	 * Sort value sent as the request's order field, formed from one of the RADIO_* prefixes plus
	 * "asc" or "desc". It is read again by the search button, the search icon, Enter in the search
	 * box and pull-to-refresh.
	 */
	private String mOrderValue = "salesasc";
	// 购物车
	private ImageView addToCartImageAnimView = null;
	ImageLoader imageLoader = null;
	DisplayImageOptions options = null;
	/**
	 * Holds the "activity_enter_flag" extra passed in by the launching activity.
	 */
	private String intentTag = null;
	private View allProductLayoutView = null;
	private ImageView downImageView = null;
	/**
	 * Category filter for product requests; null means getProductList leaves the request's class
	 * id unset.
	 */
	private String classId = null;
	/**
	 * Trimmed text of the search box as of the last executeSearch. Pull-to-refresh reuses this
	 * stored value rather than rereading the box, so paging keeps the same search term.
	 */
	private String keyword = null;
	private PullToRefreshListView mPullToRefreshListView = null;
	/**
	 * Zero-based page index sent with each product request. The receiver increments it only after
	 * a non-empty page arrives, so a pull from the end asks for the page that follows the last one
	 * received.
	 */
	private int pageNo = 0;
	/**
	 * Page size sent with every product request.
	 */
	private int pageSize = 20;
	private RadioButton radioButton4;
	private EditText searchEditText;

	private List<ProductCategoryBean> listProductCategoryBean1 = null;
	private List<ProductCategoryBean> listProductCategoryBean2 = null;
	private List<List<ProductCategoryBean>> listListProductCategoryBean = null;
	private ProductCategoryBean mProductCategoryBean1 = null;
	private ProductCategoryBean mProductCategoryBean2 = null;
	private ExpandableListView popExpandableListView;
	private View expandablelistview_loading_view;
	private ErJiFenLeiExpAdapter expAdapter;
	/**
	 * Stops one physical Enter press from searching twice. The key-down event runs the search and
	 * sets this to true; the matching key-up then lands in the else branch and sets it back to
	 * false, ready for the next press.
	 */
	boolean flag;
	/**
	 * 搜索价格
	 */
	public static final String RADIO_B = "price";
	/**
	 * 搜索销量
	 */
	public static final String RADIO_A = "sales";
	/**
	 * 搜索距离
	 */
	public static final String RADIO_C = "jl";
	/**
	 * 搜索优惠方式
	 * 
	 */
	public static final String RADIO_D = "quan";
	/**
	 * Created and registered at most once by startReceiver, which onResume calls each time, and
	 * unregistered in onDestroy.
	 */
	private MyReceiver receiver = null;

	private TextView searchView;
	/**
	 * Label text for the all-products entry.
	 */
	public static final String ALL_PRODUCTS = "所有商品";

	private Animation animationBottom = null;
	private ImageView salezone_nosearch;

	/** 界面是否处于前台，为否时忽略部分广播 */
	private Boolean isContent;

	/**
	 * Starts a fresh first-page load on every return to the foreground. The list and map are
	 * emptied first so the reply is not appended to stale rows. isContent is set to true before
	 * the request goes out, because the receiver drops product replies while it is false.
	 */
	@Override
	public void onResume() {
		Log.i(tag, "onResume");
		isContent = true;

		// map is cleared together with the list so that product-id lookups in the receiver only
		// find products that are currently listed.
		if (mProductBeanList != null) {
			mProductBeanList.clear();
			map.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// Safe to call on every resume, because startReceiver only registers when no receiver
		// exists yet.
		startReceiver();
		// Sorts by RADIO_D without a direction suffix and leaves mOrderValue as it is. The keyword
		// is reread from the search box, so text set from the "keyword" extra still applies.
		executeSearch(RADIO_D);
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i(tag, "onPause");
		// While paused, the receiver ignores list, validation and cart replies. LOCATION_ACTION
		// does not check this flag, so it can still start a search.
		isContent = false;
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salezone_activity);

		ImageView back_layout = (ImageView) findViewById(R.id.back_layout);
		salezone_activity_title = (TextView) findViewById(R.id.salezone_activity_title);
		salezone_activity_search = (TextView) findViewById(R.id.salezone_activity_search);
		ll = (LinearLayout) findViewById(R.id.salezone_activity_ll);
		searchView = (TextView) findViewById(R.id.search_btn);
		fragment_home_search = (ImageView) findViewById(R.id.fragment_home_search);
		fragment_home_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reruns the search from page 0 using the current sort order and whatever text is
				// in the search box.
				executeSearch(mOrderValue);

			}
		});
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaleZoneActivity.this.finish();
				// Plays a right-to-left exit transition instead of the default one.
				overridePendingTransition(R.anim.translate_from_right_to_left_a, R.anim.translate_from_right_to_left_b);
			}

		});

		salezone_activity_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the title and the search link and shows the search row and search button
				// in their place; nothing here switches them back.
				salezone_activity_title.setVisibility(View.GONE);
				salezone_activity_search.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				searchView.setVisibility(View.VISIBLE);
			}
		});
		
		salezone_nosearch = (ImageView) findViewById(R.id.salezone_nosearch);


		// Resets the app-wide HOME_LEFT_FLAG held by MyApplication to 0 whenever this screen is
		// created.
		MyApplication.HOME_LEFT_FLAG = 0;
		intentTag = this.getIntent().getStringExtra("activity_enter_flag");

		countChangedListener = this;

		// Takes the location client from the application object.
		mLocClient = MyApplication.getInstance().mLocationClient;
		mReqProductBean = new ReqProductBean();

		try {
			// Any exception while reading the extras is caught and printed, and setup continues
			// with default values.
			mCompanyBean = (CompanyBean) getIntent().getSerializableExtra("intent_obj");
			clickTag = (getIntent().getIntExtra("clickTag", 1));
			clickTag = 4;
			actid = getIntent().getStringExtra("actid");
			Log.e("linchao", "clickTag =" + clickTag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Maps productId to the ProductBean objects that are in the list. The receiver uses it to
		// match local cart rows to listed products.
		map = new HashMap<String, ProductBean>();
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader with its default configuration. Row images are cached
		// in memory and show ic_goods_default until they load.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.showStubImage(R.drawable.ic_goods_default)
				.build();

		// Progress dialog for the add-to-cart request. It is shown in the quantity dialog callback
		// and dismissed by a successful cart reply, by a ComValidation reply or by a failed
		// preprocess in AddBuyShoppingCart. Tapping outside can cancel it.
		mDialog = new ProgressDialog(this);
		mDialog.setTitle("请等待");
		mDialog.setMessage("加载中，请等待...");
		mDialog.setIndeterminate(true);
		mDialog.setCancelable(true);

		loadingView = findViewById(R.id.loading_view);
		bottomView = (View) findViewById(R.id.bottom_layout);

		downImageView = (ImageView) findViewById(R.id.down_arrow);
		cartIconTextView = (TextView) findViewById(R.id.tv_price);

		searchEditText = (EditText) findViewById(R.id.search_et);
		// A "keyword" extra fills the search box; executeSearch later reads the box, not this
		// field.
		if (getIntent().getStringExtra("keyword") != null) {
			keyword = getIntent().getStringExtra("keyword");
			searchEditText.setText(keyword);
		}

		searchEditText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// onKey fires for both key-down and key-up. Only the first Enter event, with flag
				// false, hides the keyboard and searches.
				if (keyCode == KeyEvent.KEYCODE_ENTER && flag == false) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					search();
					flag = true;
				} else {
					flag = false;
				}
				// Returning false leaves the key event unconsumed, so the EditText still handles
				// it normally.
				return false;
			}

			private void search() {
				String searchContext = searchEditText.getText().toString().trim();
				// Blank or whitespace-only text shows a toast asking for search text and sends no
				// request.
				if (TextUtils.isEmpty(searchContext)) {
					MTool.ToastCustom(SaleZoneActivity.this, "请填写搜索内容");
				} else {
					executeSearch(mOrderValue);
				}

			}
		});

		// A "sort_id" extra becomes the category filter for every product request from this
		// screen.
		if (this.getIntent().getStringExtra("sort_id") != null) {
			classId = (String) this.getIntent().getStringExtra("sort_id");
		}

		// These values make requests carry the member id and location and sort by RADIO_D. They
		// are set before the listeners are bound, so every handler sees them.
		clickTag = 4;
		mOrderValue = RADIO_D;

		bindListeners();
		initPullRefreshListView();
		// Kept as a field for later inflation needs.
		inflater = this.getLayoutInflater();

		// The bottom cart bar sends logged-out users to login. Logged-in users go to
		// NewMyPackageActivity with an empty MerchantBean and a "jump" extra.
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of that activity and closes the
		// activities above it in the task.
		bottomView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!MyApplication.getInstance().isLoginSuccess()) {
					Intent intent = new Intent(SaleZoneActivity.this, LoginRegisterActivity.class);
					SaleZoneActivity.this.startActivity(intent);
					SaleZoneActivity.this.overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
				} else {
					Intent intent = new Intent(SaleZoneActivity.this,NewMyPackageActivity.class);
					MerchantBean bean=new MerchantBean();
					intent.putExtra("intent_companybean", bean);
					intent.putExtra("jump", "jump");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					SaleZoneActivity.this.overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);

				}
			}
		});
	}

	/**
	 * 自动定位
	 */
	private void autoLocation() {
		if (NetworkReceiver.checkNetwork(SaleZoneActivity.this)) {

			MTool.ToastCustom(SaleZoneActivity.this, "请求位置中");

			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向

			mLocClient.setLocOption(option);
			if (!mLocClient.isStarted()) {
				mLocClient.start();
			}

			// 请求定位
			if (mLocClient != null && mLocClient.isStarted()) {
				mLocClient.requestLocation();
			} else
				Log.d("LocSDK3", "locClient is null or not started");

		} else {
			MTool.ToastCustom(SaleZoneActivity.this, getString(R.string.network_conn_failed));
		}
	}

	private void startAnimToBottom() {
	}

	private void stopAnimToBottom() {
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu((android.view.Menu) menu);
	}

	/**
	 * Enables both pull directions. A pull from the start resets pageNo, the list and the map,
	 * then asks for page 0. A pull from the end asks for the current pageNo, which the receiver
	 * has already advanced past the last page it got. Both use the stored keyword and classId.
	 */
	private void initPullRefreshListView() {
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.d(tag, ":::: onRefresh");
				String key = searchEditText.getText().toString().trim();
				if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {

					// 下拉刷新

					pageNo = 0;
					if (mProductBeanList != null) {
						mProductBeanList.clear();
						map.clear();
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// The stored keyword field is passed here, not the box text read into key, so
					// a pull keeps the last executed search.
					getProductList(mOrderValue, keyword, classId);

				} else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
					// 上滑加载
					getProductList(mOrderValue, keyword, classId);
				}
			}
		});
		// Only logs when the last row shows; loading more happens through pull-from-end.
		mPullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				Log.v(tag, "End of List!");
			}
		});
	}

	/**
	 * Called only when the list is first created. The adapter is given the same list object, so
	 * later addAll calls on mProductBeanList show up after notifyDataSetChanged without making a
	 * new adapter. Errors are printed and ignored.
	 */
	private void bindAdapterData(List<ProductBean> mProductBeanList) {
		try {
			adapter = new SampleAdapter(this, R.layout.salezone_new_goods_list_item, mProductBeanList);
			mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindListeners() {

		// The button stays unclickable until a product-list reply or a server error re-enables it,
		// which blocks repeated taps while a request is in flight.
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.setClickable(false);
				executeSearch(mOrderValue);
			}
		});
	}

	/**
	 * 
	 * 搜索
	 */
	private void executeSearch(String orderBy) {

		// The text is trimmed, so a query of "  tea " is stored and sent as "tea". An empty box
		// gives an empty string, which is not null and so is still sent as the keyword.
		String str = searchEditText.getText().toString().trim();
		MTool.closeKeyboard(this, searchEditText.getWindowToken());

		// The page and list are reset before requesting so that the first-page reply replaces the
		// old results instead of being added after them.
		pageNo = 0;
		if (mProductBeanList != null) {
			mProductBeanList.clear();
			map.clear();
		}
		keyword=str;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getProductList(orderBy, keyword, classId);
	}

	private void showPopupWindow() {
		try {
			View view = LayoutInflater.from(this).inflate(R.layout.pop_window_type_exp, null);// 指定了弹出窗口的View
			popExpandableListView = (ExpandableListView) view.findViewById(R.id.elv);
			expandablelistview_loading_view = (View) view.findViewById(R.id.expandablelistview_loading_view);
			allProductLayoutView = view.findViewById(R.id.all_products_layout);
			allProductLayoutView.setVisibility(View.GONE);

			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setFocusable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private void bindPopWindowAdapterTestData1() {
		listProductCategoryBean1 = new ArrayList<ProductCategoryBean>();
		listListProductCategoryBean = new ArrayList<List<ProductCategoryBean>>();
		try {

			for (int i = 1; i < 8; i++) {
				mProductCategoryBean1 = new ProductCategoryBean();
				mProductCategoryBean1.setClassId(i + "");
				mProductCategoryBean1.setTypeName("商品分类" + i);
				listProductCategoryBean1.add(mProductCategoryBean1);

				listProductCategoryBean2 = new ArrayList<ProductCategoryBean>();
				listListProductCategoryBean.add(listProductCategoryBean2);
			}

			if (listListProductCategoryBean != null && listProductCategoryBean1 != null) {
				expAdapter = new ErJiFenLeiExpAdapter(this, listProductCategoryBean1, listListProductCategoryBean);
				popExpandableListView.setAdapter(expAdapter);
			}

			popExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

					listProductCategoryBean2 = new ArrayList<ProductCategoryBean>();

					for (int i = 1; i <= groupPosition; i++) {
						mProductCategoryBean2 = new ProductCategoryBean();
						mProductCategoryBean2.setClassId(i + "");
						mProductCategoryBean2.setTypeName("商品分类" + i);
						listProductCategoryBean2.add(mProductCategoryBean2);
					}

					listListProductCategoryBean.set(groupPosition, listProductCategoryBean2);

					return false;
				}
			});

			popExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					if (mPopWindow != null) {
						mPopWindow.dismiss();
					}
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					return false;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private List<ProductCategoryBean> fengLei(String s){
		mReqProductBean.setClassId(listProductCategoryBean.get(0).getClassId());
		return listProductCategoryBean;
	}

	/**
	 * Array adapter for product rows. It keeps its own objects reference to the same list passed
	 * to super, so getItem(position) and objects.get(position) return the same product.
	 */
	public class SampleAdapter extends ArrayAdapter<ProductBean> {

		List<ProductBean> objects;

		public SampleAdapter(Context context, int textViewResourceId, List<ProductBean> objects) {
			super(context, textViewResourceId, objects);

			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mResourceId = textViewResourceId;
			this.objects = objects;
			this.ctx = context;
		}

		@SuppressWarnings("deprecation")
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Uses the view-holder pattern: views found once per new row are reused when Android
			// recycles that row.
			final ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(mResourceId, null);
				holder = new ViewHolder();
				holder.rView = convertView.findViewById(R.id.root_layout);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.desc = (TextView) convertView.findViewById(R.id.desc);
				holder.now_price = (TextView) convertView.findViewById(R.id.now_price);
				holder.stock = (TextView) convertView.findViewById(R.id.stock);
				holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.plus = (TextView) convertView.findViewById(R.id.image_plus);
				holder.iv_coupon = (ImageView) convertView.findViewById(R.id.iv_coupon);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				holder.salezone_seller_name = (TextView) convertView.findViewById(R.id.salezone_seller_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// product is final so the click listeners below always act on this row's item, even
			// after the row view is recycled.
			final ProductBean product = objects.get(position);
			// The sale-price label is looked up on every call because it is not stored in the
			// holder.
			final TextView goodsCount = (TextView) convertView.findViewById(R.id.goods_count);

			// Loads the image only when the URL is non-empty and does not end with the text
			// "null"; otherwise the image view is left as it was.
			if (!TextUtils.isEmpty(((ProductBean) getItem(position)).getImage()) && !((ProductBean) getItem(position)).getImage().endsWith("null")) {
				imageLoader.displayImage(((ProductBean) getItem(position)).getImage(), holder.imageView1, options);
			}

			// The coupon badge is shown only when getIsHavaCoupon() returns 1.
			if (product.getIsHavaCoupon() == 1) {
				holder.iv_coupon.setVisibility(View.VISIBLE);
			} else {
				holder.iv_coupon.setVisibility(View.GONE);
			}
			// An empty or null stock is shown as 0.
			if (Tools.isEmptyOrNull(product.getStock())) {
				holder.stock.setText("库存:0");
			} else {
				holder.stock.setText("库存:" + product.getStock());
			}
			holder.salezone_seller_name.setText(product.getCompanyName());
			// jl is treated as kilometres. Values below 1 are converted to metres, so 0.35 shows
			// as 350 m. Values of 1 or more keep one decimal place in km, so 2.46 shows as about
			// 2.5 km.
			double jl = product.getJl();
			if (jl < 1) {
				jl = jl * 1000;
				holder.distance.setText(String.valueOf(MTool.doubleFormat2(jl + "")) + "m");
			} else {
				holder.distance.setText(String.valueOf(MTool.doubleFormat1(jl + "")) + "km");
			}
			holder.desc.setText("销量:" + product.getSales());
			holder.name.setText(product.getName());

			// pOrS picks the action icon: "1" is the add-to-cart icon and "2" is the buy-now icon.
			// Any other value leaves whatever background the reused view already had.
			if ("1".equals(product.getpOrS())) {
				holder.plus.setBackgroundResource(R.drawable.gouwuche);
			} else if ("2".equals(product.getpOrS())) {
				holder.plus.setBackgroundResource(R.drawable.buy_now);
			}
			// cost is shown struck through as the old price, and price is shown as the sale price
			// in goodsCount.
			holder.now_price.setText("￥" + MTool.doubleFormat(product.getCost() + ""));
			holder.now_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goodsCount.setText("￥" + MTool.doubleFormat(product.getPrice() + ""));

			// num is the quantity already in the cart, copied from the local database by the
			// receiver, and count is the stock. Empty values count as 0, and non-numeric text
			// throws NumberFormatException. With num 3 and stock 3, the plus button only shows the
			// out-of-stock toast.
			final int num = Integer.valueOf(TextUtils.isEmpty(product.getNum()) ? "0" : "" + product.getNum());
			final int count = Integer.valueOf(TextUtils.isEmpty(product.getStock()) ? "0" : "" + product.getStock());

			// Both icon types first check stock and then login; only after both pass does the cart
			// path or the buy-now path begin.
			holder.plus.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					if ("1".equals(product.getpOrS())) {
						if (num >= count) {
							toastShort("库存不足，请选择其它商品");
						} else {
							if (!MyApplication.getInstance().isLoginSuccess()) {
								Intent intent = new Intent(SaleZoneActivity.this, LoginRegisterActivity.class);
								SaleZoneActivity.this.startActivity(intent);
								SaleZoneActivity.this.overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
							} else {
								// Remembers the tapped button so the cart reply handler can start
								// the fly-to-cart animation from where the button is.
								mView = v;
								// The dialog passes back the confirmed quantity as text. The
								// callback shows the progress dialog, builds a ShoppingCartParam
								// with the user, shop, product and quantity, puts its JSON into a
								// CommPacket's svcCont, and sends the packet through
								// AddBuyShoppingCart.
								showCustomAlertDialog(ctx, product, new RespCallback() {
									@Override
									public void onFinished(Object object) {
										gson = new Gson();
										mDialog.show();
										ShoppingCartParam scp = new ShoppingCartParam();
										scp.setUserId(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
										scp.setShopId(product.getCompanyId());
										scp.setProductId(product.getProductId());
										scp.setNum(Integer.valueOf(object.toString()));
										CommPacket aCommPacket = new CommPacket();
										aCommPacket.setSvcCont(gson.toJson(scp));
										String jsonString = gson.toJson(aCommPacket);
										AddBuyShoppingCart(jsonString);
									}
								});
							}
						}
					} else if ("2".equals(product.getpOrS())) {
						if (num >= count) {
							toastShort("库存不足，请选择其它商品");
						} else if (!MyApplication.getInstance().isLoginSuccess()) {
							Intent intent = new Intent(SaleZoneActivity.this, LoginRegisterActivity.class);
							SaleZoneActivity.this.startActivity(intent);
							SaleZoneActivity.this.overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
						} else {
							// Buy-now builds an order set holding one shop order with one item,
							// quantity 1 at the listed price. The shipping fields are filled with
							// the fixed text "无", and the order is sent to ComValidation.
							// Integer.valueOf throws if the product, company or user id is not
							// numeric.
							OrderSetBean orderSetBean = new OrderSetBean();
							mOrderManager_list = new ArrayList<OrderManagerBean>();
							OrderManagerBean orderManagerBean = new OrderManagerBean();
							List<OrderItemBean> itemBeans = new ArrayList<OrderItemBean>();
							OrderItemBean mOrderItemBean = new OrderItemBean();
							mOrderItemBean.setFullName(product.getName());
							mOrderItemBean.setPrice(BigDecimal.valueOf(product.getPrice()));// 价格
							mOrderItemBean.setProduct(Integer.valueOf(product.getProductId()));// 商品Id
							mOrderItemBean.setImageAddress(product.getImage());
							orderManagerBean.setMemberId(Integer.valueOf(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId()));// 登录用户：用户Id
							orderManagerBean.setOrderType("1");
							orderManagerBean.setCompanyName(product.getCompanyName());
							orderManagerBean.setCompanyId(Integer.valueOf(product.getCompanyId()));// 商铺Id
							orderManagerBean.setBusinessId(1);
							mOrderItemBean.setQuantity(1);// 购买数量
							orderManagerBean.setProductCount(1);// 商铺购买产品数量

							itemBeans.add(mOrderItemBean);
							orderManagerBean.setOrderItemList(itemBeans);
							mOrderManager_list.add(orderManagerBean);
							orderSetBean.setOrderList(mOrderManager_list);
							shippingBean = new ShippingBean();
							shippingBean.setAddress("无");// 地址
							shippingBean.setName1("无");
							shippingBean.setName2("无");
							shippingBean.setName3("无");
							shippingBean.setPhone("无");// 收货电话
							shippingBean.setConsignee("无");// 收货人
							orderSetBean.setShipping(shippingBean);
							// The reply arrives as the ComValidation_back_action broadcast, which
							// opens the order confirmation screen on success.
							jiaGeYanSuan(orderSetBean);
						}
					}
				}

			});

			// A tap on the row opens product details with the product and a MerchantBean built
			// from its shop fields and a delivery fee of "0". This local mCompanyBean hides the
			// activity field of the same name.
			holder.rView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SaleZoneActivity.this, GoodsDetailsActivity.class);
					intent.putExtra("intent_obj_GoodsDetails", (Serializable) getItem(position));
					try {
						MerchantBean mCompanyBean = new MerchantBean();
						mCompanyBean.setShopId(((ProductBean) getItem(position)).getCompanyId());
						mCompanyBean.setName(((ProductBean) getItem(position)).getCompanyName());
						mCompanyBean.setTel(((ProductBean) getItem(position)).getMobile());
						mCompanyBean.setDeliveryFee("0");
						intent.putExtra("intent_company", mCompanyBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
					SaleZoneActivity.this.startActivity(intent);
					SaleZoneActivity.this.overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
				}
			});

			// A tap on the seller name opens that shop's home page, passing the shop id both
			// inside a CompanyBean and as a separate extra, together with the product.
			holder.salezone_seller_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CompanyBean cb = new CompanyBean();
					cb.setShopId(product.getCompanyId());
					cb.setName(product.getCompanyName());
					Intent i_goodlist = new Intent(SaleZoneActivity.this, StoreHomePageActivity.class);
					i_goodlist.putExtra("intent_obj", cb);
					i_goodlist.putExtra("getCompanyId", product.getCompanyId());
					i_goodlist.putExtra("productbean", product);
					SaleZoneActivity.this.startActivity(i_goodlist);
				}
			});
			return convertView;
		}

		private void btnclick(ProductBean currentProductBean, int position, View v) {
			int productCountInDB = (int) MyApplication.getInstance().getMasterDBService().queryProductById(currentProductBean);
			try {
				if (productCountInDB <= 0) {
					currentProductBean.setNum("" + 1);
					MerchantBean mCompanyBean = new MerchantBean();
					mCompanyBean.setShopId(currentProductBean.getCompanyId());
					mCompanyBean.setName(currentProductBean.getCompanyName());
					mCompanyBean.setDeliveryFee("0");
					MyApplication.getInstance().getMasterDBService().insertaProduct2(mCompanyBean, currentProductBean);
				} else {
					currentProductBean.setNum((productCountInDB + 1) + "");
					MyApplication.getInstance().getMasterDBService().updateProductById(currentProductBean);
				}
				if (countChangedListener != null) {
					countChangedListener.onCountPlus(getItem(position), 1);
				}

				Log.d(tag, "++++加入购物车");
				int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
				v.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标

				addToCartImageAnimView = new ImageView(SaleZoneActivity.this);
				addToCartImageAnimView.setImageResource(R.drawable.sign);
				setAnim(addToCartImageAnimView, start_location);// 开始执行动画

				try {
					int num = Integer.valueOf(currentProductBean.getNum());
					int count = Integer.valueOf(currentProductBean.getStock());
					if (num >= count) {
						v.setBackgroundResource(R.drawable.ku_cun);
						v.setEnabled(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			notifyDataSetChanged();
		}

		/**
		 * Caches the row's child views so getView avoids calling findViewById again on reused
		 * rows.
		 */
		private class ViewHolder {
			public TextView desc;
			public TextView stock;
			public TextView name;
			public TextView now_price;
			public TextView plus;
			public TextView distance;
			public TextView salezone_seller_name;
			public ImageView imageView1;
			public ImageView iv_coupon;
			public View rView;
		}

		private Context ctx;
		private int mResourceId;
		private LayoutInflater layoutInflater;
	}

	/**
	 * Listens for the reply actions of every request this screen makes, plus LOCATION_ACTION. It
	 * registers only when no receiver exists, and if registration throws, the error is printed and
	 * receiver stays null.
	 */
	protected void startReceiver() {
		if (receiver == null) {
			try {
				IntentFilter localIntentFilter = new IntentFilter(
						"com.minelin.yaohbbuy.GET_PRODUCT_LIST_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.ComValidation_back_action");
				localIntentFilter.addAction("com.minelin.yaohbbuy.GET_PRODUCT_CATEGORY_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.GET_CATEGORY_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION");
				localIntentFilter.addAction("com.minelin.yaohbbuy.QUERYRECOMMENDLIST_BACK_ACTION");

				localIntentFilter.addAction("LOCATION_ACTION");

				receiver = new MyReceiver();
				registerReceiver(receiver, localIntentFilter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unregisters the receiver and ignores errors such as it never having been registered. The
	 * field keeps its reference.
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
	 * Handles every reply broadcast in one place, with a separate if block for each action. A
	 * return inside any block ends the whole call, and any exception is printed and dropped.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {

			// Replaces the shared gson field on each broadcast; the cart-dialog callback assigns
			// the same field.
			gson = new Gson();
			try {
				String code;

				if ("com.minelin.yaohbbuy.GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION".equals(intent.getAction())) {
					// Replies that arrive while the screen is paused are dropped. onResume then
					// starts a new search, so the list is still rebuilt.
					if (!isContent) {
						return;
					}
					mPullToRefreshListView.onRefreshComplete();
					code = intent.getStringExtra("ResultCode");

					// Goes on only when ResultCode is "1" and the model extra is present; the JSON
					// is then unwrapped twice, first the CommPacket and then its svcCont as a list
					// of ProductBean.
					if ("1".equals(code)
							&& intent
							.getSerializableExtra("GET_PRODUCT_LIST_SPECIFICATION_RESPONSE_MODEL") != null) {
						String jsonData = intent.getStringExtra("GET_PRODUCT_LIST_SPECIFICATION_RESPONSE_MODEL");
						CommPacket aCommPacket = gson.fromJson(jsonData, CommPacket.class);

						if ("1".equals(aCommPacket.getIsSuccess())) {
							List<ProductBean> model = gson.fromJson(aCommPacket.getSvcCont(), new TypeToken<List<ProductBean>>() {
							}.getType());
							// A non-empty page shows the list, hides the no-results image and
							// re-enables the search button. Its products are added to map and to
							// the list, and pageNo moves to the next page.
							if (model != null && model.size() > 0) {
								mPullToRefreshListView.setVisibility(View.VISIBLE);
								salezone_nosearch.setVisibility(View.GONE);
								searchView.setClickable(true);
								searchView.setBackgroundResource(R.drawable.selector_btn_blue);
								for (ProductBean productBean : model) {
									productBean.setCompanyId(productBean.getCompanyId());
									map.put(productBean.getProductId(), productBean);
								}

								if (mProductBeanList != null) {
									mProductBeanList.addAll(model);
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									pageNo++;
								} else {
									// On the first reply the parsed list becomes the backing list
									// and the adapter is created over it.
									mProductBeanList = model;
									bindAdapterData(mProductBeanList);
									pageNo++;
								}
								// Reads the local cart rows and writes each one's quantity into
								// num on the matching listed product. For example, a cart row with
								// 2 of a product whose stock is 2 makes that row's plus button
								// show the out-of-stock toast.
								MyApplication.getInstance().getMasterDBService().queryListProductBean(new RespCallback() {
									@Override
									public void onFinished(Object object) {
										List<MyPackgeBean> listMyPackgeBean = (List<MyPackgeBean>) object;
										if (listMyPackgeBean == null || listMyPackgeBean.size() <= 0 || mProductBeanList == null || mProductBeanList.size() <= 0) {
											return;
										}

										for (int m = 0; m < listMyPackgeBean.size(); m++) {
											MyPackgeBean mBean = listMyPackgeBean.get(m);
											// The product is first found by id through map and
											// then looked up in the list by equality; cart rows
											// for products that are not listed give pos -1 and are
											// skipped.
											ProductBean pb = map.get(mBean.getProductId());
											int pos = mProductBeanList.indexOf(pb);

											if (pos > -1) {
												pb = mProductBeanList.get(pos);
												if (pb != null) {
													pb.setNum(mBean.getPorductCount() + "");
												}
											}
										}

										if (adapter != null) {
											adapter.notifyDataSetChanged();
										} else {
											bindAdapterData(mProductBeanList);
										}

									}
								});
							} else {
								// An empty page with pageNo above 0 means earlier pages were
								// already loaded, so it is reported as the end of the list. With
								// pageNo 0 the search had no results, so the list is hidden and
								// the no-results image is shown.
								if (pageNo > 0) {
									MTool.ToastCustom(SaleZoneActivity.this, "已加载到底部");
								} else {
									searchView.setClickable(true);
									searchView.setBackgroundResource(R.drawable.selector_btn_blue);
									mPullToRefreshListView.setVisibility(View.GONE);
									salezone_nosearch.setVisibility(View.VISIBLE);
								}
							}
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						searchView.setClickable(true);
						searchView.setBackgroundResource(R.drawable.selector_btn_blue);
						MTool.ToastCustom(SaleZoneActivity.this.getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}

				// Same flow as the product-list reply above, but it also hides the loading view
				// and shows a no-data toast when the first page is empty. It advances the same
				// pageNo.
				if ("com.minelin.yaohbbuy.QUERYRECOMMENDLIST_BACK_ACTION".equals(intent.getAction())) {
					if (!isContent) {
						return;
					}
					loadingView.setVisibility(View.GONE);
					mPullToRefreshListView.onRefreshComplete();
					code = intent.getStringExtra("ResultCode");

					if ("1".equals(code)
							&& intent
							.getSerializableExtra("QUERYRECOMMENDLIST_RESPONSE_MODEL") != null) {
						String jsonData = intent.getStringExtra("QUERYRECOMMENDLIST_RESPONSE_MODEL");
						CommPacket aCommPacket = gson.fromJson(jsonData, CommPacket.class);

						if ("1".equals(aCommPacket.getIsSuccess())) {
							List<ProductBean> model = gson.fromJson(aCommPacket.getSvcCont(), new TypeToken<List<ProductBean>>() {
							}.getType());
							if (model != null && model.size() > 0) {
								mPullToRefreshListView.setVisibility(View.VISIBLE);
								salezone_nosearch.setVisibility(View.GONE);
								searchView.setClickable(true);
								searchView.setBackgroundResource(R.drawable.selector_btn_blue);
								for (ProductBean productBean : model) {
									productBean.setCompanyId(productBean.getCompanyId());
									map.put(productBean.getProductId(), productBean);
								}

								if (mProductBeanList != null) {
									mProductBeanList.addAll(model);
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									pageNo++;
								} else {
									mProductBeanList = model;
									bindAdapterData(mProductBeanList);
									pageNo++;
								}
								MyApplication.getInstance().getMasterDBService().queryListProductBean(new RespCallback() {
									@Override
									public void onFinished(Object object) {
										List<MyPackgeBean> listMyPackgeBean = (List<MyPackgeBean>) object;
										if (listMyPackgeBean == null || listMyPackgeBean.size() <= 0 || mProductBeanList == null || mProductBeanList.size() <= 0) {
											return;
										}

										for (int m = 0; m < listMyPackgeBean.size(); m++) {
											MyPackgeBean mBean = listMyPackgeBean.get(m);
											ProductBean pb = map.get(mBean.getProductId());
											int pos = mProductBeanList.indexOf(pb);

											if (pos > -1) {
												pb = mProductBeanList.get(pos);
												if (pb != null) {
													pb.setNum(mBean.getPorductCount() + "");
												}
											}
										}

										if (adapter != null) {
											adapter.notifyDataSetChanged();
										} else {
											bindAdapterData(mProductBeanList);
										}

									}
								});
							} else {
								if (pageNo > 0) {
									MTool.ToastCustom(SaleZoneActivity.this, "已加载到底部");
								} else {
									searchView.setClickable(true);
									searchView.setBackgroundResource(R.drawable.selector_btn_blue);
									mPullToRefreshListView.setVisibility(View.GONE);
									salezone_nosearch.setVisibility(View.VISIBLE);
									MTool.ToastCustom(SaleZoneActivity.this, "未加载到数据");
								}

							}
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(SaleZoneActivity.this.getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}

				if ("com.minelin.yaohbbuy.GET_PRODUCT_CATEGORY_BACK_ACTION".equals(intent.getAction())) {
					if (!isContent) {
						return;
					}
					// Fills the subcategories of the group recorded in mGroupPosition. This relies
					// on the GET_CATEGORY reply having already built childList with one slot per
					// group.
					expandablelistview_loading_view.setVisibility(View.GONE);
					code = intent.getStringExtra("ResultCode");

					if ("1".equals(code) && intent.getSerializableExtra("GET_PRODUCT_CATEGORY_RESPONSE_MODEL") != null) {
						List<ProductCategoryBean> model = (List<ProductCategoryBean>) intent
								.getSerializableExtra("GET_PRODUCT_CATEGORY_RESPONSE_MODEL");
						if (model != null && model.size() > 0) {
							// The slot is replaced in place, so the existing ErJiFenLeiExpAdapter
							// shows the new children after notifyDataSetChanged.
							childList.set(mGroupPosition, model);
							if (expAdapter != null) {
								expAdapter.notifyDataSetChanged();
							}
							popExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

								@Override
								public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
									if (mPopWindow != null) {
										mPopWindow.dismiss();
									}
									// The tapped subcategory's id becomes the stored category
									// filter.
									classId = (childList.get(groupPosition).get(childPosition)).getClassId();
									if (mProductBeanList != null) {
										mProductBeanList.clear();
									}
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									getProductList(mOrderValue, classId, null);
									return false;
								}
							});
						} else
						{
							MTool.ToastCustom(SaleZoneActivity.this, "未加载到数据");
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(SaleZoneActivity.this.getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}

				if ("com.minelin.yaohbbuy.ComValidation_back_action".equals(intent.getAction())) {
					if (!isContent) {
						return;
					}
					// Hides the loading view and progress dialog before the result is checked, so
					// they are also hidden when validation fails.
					loadingView.setVisibility(View.GONE);
					if (mDialog != null) {
						mDialog.dismiss();
					}
					code = intent.getStringExtra("ResultCode");
					if ("1".equals(code) && intent.getSerializableExtra("ComValidation_bean") != null) {

						String data = intent.getStringExtra("ComValidation_bean");
						Log.e("pppppp", data);
						if (!TextUtils.isEmpty(data)) {

							Gson gson = new Gson();
							CommPacket commPacket = gson.fromJson(data, CommPacket.class);
							Log.e("sss", data);
							// An unsuccessful packet is reported as insufficient stock and nothing
							// else happens.
							if (!"1".equals(commPacket.getIsSuccess())) {
								MTool.ToastCustom(SaleZoneActivity.this, "库存不足");
								return;
							}
							// Only a packet with no error code is parsed into an OrderSetBean and
							// passed to SureOrderActivity.
							if (commPacket.getErrorCode() == null) {
								OrderSetBean mOrderSetBean = gson.fromJson(commPacket.getSvcCont(), OrderSetBean.class);
								Log.e("2222", commPacket.getSvcCont());
								if (null != mOrderSetBean) {
									Intent intent1 = new Intent(SaleZoneActivity.this, SureOrderActivity.class);
									intent1.putExtra("intent_ojb_mOrderSetBean", mOrderSetBean);
									SaleZoneActivity.this.startActivity(intent1);
								}
							}
						} else {
							MTool.ToastCustom(SaleZoneActivity.this, "-------------");
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(SaleZoneActivity.this.getApplicationContext(), getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(SaleZoneActivity.this.getApplicationContext(), getString(R.string.server_response_error));
					}

				}

				if ("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION".equals(intent.getAction())) {
					if (!isContent) {
						return;
					}
					String code1 = intent.getStringExtra("ResultCode");

					// Only ResultCode "1" is handled; any other code leaves the progress dialog as
					// it is.
					if ("1".equals(code1)) {
						String data = intent.getStringExtra("ADDBUYSHOPPINGCART_BEAN");
						if (!TextUtils.isEmpty(data)) {
							CommPacket commPacket = gson.fromJson(data, CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								// On success the dialog closes and a marker flies from the button
								// saved in mView to the cart bar before the success toast.
								mDialog.dismiss();
								int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
								mView.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标

								ImageView addToCartImageAnimView = new ImageView(SaleZoneActivity.this);
								addToCartImageAnimView.setImageResource(R.drawable.sign);
								setAnim(addToCartImageAnimView, start_location);// 开始执行动画
								MTool.ToastCustom(SaleZoneActivity.this, "添加购物车成功");
							} else {
								MTool.ToastCustom(SaleZoneActivity.this, "添加购物车失败,请重新添加");
							}
						} else {
							MTool.ToastCustom(SaleZoneActivity.this, "添加购物车失败,请重新添加");
						}
					}
				}

				if ("com.minelin.yaohbbuy.GET_CATEGORY_BACK_ACTION".equals(intent.getAction())) {
					if (!isContent) {
						return;
					}
					// The top-level category reply shows the all-products entry. That entry closes
					// the popup, empties the list, resets pageNo and requests with no order,
					// keyword or category.
					expandablelistview_loading_view.setVisibility(View.GONE);
					code = intent.getStringExtra("ResultCode");

					if ("1".equals(code) && intent.getSerializableExtra("GET_CATEGORY_RESPONSE_MODEL") != null) {
						List<ProductCategoryBean> model = (List<ProductCategoryBean>) intent.getSerializableExtra("GET_CATEGORY_RESPONSE_MODEL");
						if (model != null && model.size() > 0) {
							if (allProductLayoutView != null) {
								allProductLayoutView.setVisibility(View.VISIBLE);
								allProductLayoutView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										try {
											if (mPopWindow != null) {
												mPopWindow.dismiss();
											}

											if (mProductBeanList != null) {
												mProductBeanList.clear();
												pageNo = 0;
												if (adapter != null) {
													adapter.notifyDataSetChanged();
												}
											}
											getProductList(null, null, null);

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
							}
							// Builds one empty child list per group so the GET_PRODUCT_CATEGORY
							// reply can later fill a slot by group index.
							groupList = model;
							childList = new ArrayList<List<ProductCategoryBean>>();
							for (int i = 0; i < groupList.size(); i++) {
								childList.add(i, new ArrayList<ProductCategoryBean>());
							}
							expAdapter = new ErJiFenLeiExpAdapter(SaleZoneActivity.this, groupList, childList);
							popExpandableListView.setAdapter(expAdapter);

							popExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

								@Override
								public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
									// Records which group was tapped so the matching subcategory
									// reply knows which childList slot to fill, and resets pageNo
									// for the new category. Returning false keeps the default
									// expand and collapse behaviour.
									mGroupPosition = groupPosition;
									groupList.get(groupPosition).getClassId();
									pageNo = 0;

									return false;
								}
							});

						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(SaleZoneActivity.this.getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}

				// Runs whatever the pause state is, and needs a non-null "new_location" extra.
				if ("LOCATION_ACTION".equals(intent.getAction())) {
					if (!intent.hasExtra("new_location")
							|| intent.getSerializableExtra("new_location") == null) {
						Log.w(tag, "新的位置：???? ");
						return;
					}
					UserLocation uLocation = (UserLocation) intent.getSerializableExtra("new_location");
					Log.w(tag, "新的位置： " + gson.toJson(uLocation));

					// Searches only when a cached user location exists. mOrderValue alternates
					// between RADIO_C plus "asc" and RADIO_C plus "desc": the first fix sends
					// "jlasc", the next sends "jldesc", and so on.
					if (MyApplication.getInstance().getCacheBean() != null
							&& MyApplication.getInstance().getCacheBean().getUserLocation() != null) {
						if (CisAsc) {
							mOrderValue = RADIO_C + "asc";
							executeSearch(mOrderValue);
							CisAsc = false;
						} else {
							mOrderValue = RADIO_C + "desc";
							executeSearch(mOrderValue);
							CisAsc = true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Running total of the prices passed to onCountPlus; it decides the colour of the bottom cart
	 * bar.
	 */
	double zongjia = 0.0;

	/**
	 * Adds the product's price to the total. For example, one item at 12.5 gives a total of 12.5,
	 * which is above 0, so the bar turns orange; a total of 0 or less keeps it dark. Casting or
	 * other errors are printed and ignored.
	 */
	@Override
	public void onCountPlus(Object object, int count) {
		try {
			ProductBean mProductBean = (ProductBean) object;
			zongjia += mProductBean.getPrice();
			if (zongjia > 0.0) {
				bottomView.setBackgroundResource(R.drawable.selector_btn_orange_dark);
				startAnimToBottom();
			} else {
				bottomView.setBackgroundResource(R.drawable.selector_btn_dark);
				stopAnimToBottom();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCountMinus(Object object, int count) {
	}



	// 创建出抛物动画的内容并返回该View
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	// 抛物动画
	private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * Flies the view from the tapped button toward the cart bar. X ends at window x 40 and Y ends
	 * at the cart label's y. For a start of (600, 900) and a label at y 1700, endX is -560 and
	 * endY is 800. Linear X with accelerating Y over 300 ms draws a falling curve.
	 */
	private void setAnim(final View v, int[] start_location) {
		try {
			anim_mask_layout = null;
			anim_mask_layout = createAnimLayout();

			anim_mask_layout.addView(v);

			View view = addViewToAnimLayout(anim_mask_layout, v, start_location);

			int[] end_location = new int[2]; // 存储动画结束位置的X，Y坐标
			cartIconTextView.getLocationInWindow(end_location);

			// 计算位移
			int endX = 0 - start_location[0] + 40;// 动画位移的X坐标
			int endY = end_location[1] - start_location[1];// 动画位移的y坐标

			// Moving X and Y in separate animations with different interpolators is what makes the
			// path curve; one shared interpolator would give a straight line.
			TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
			translateAnimationX.setInterpolator(new LinearInterpolator());
			translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
			translateAnimationX.setFillAfter(true);

			TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
			translateAnimationY.setInterpolator(new AccelerateInterpolator());
			translateAnimationY.setRepeatCount(0);// 动画重复执行的次数

			translateAnimationX.setFillAfter(true);

			AnimationSet set = new AnimationSet(false);
			// The set does not keep its end position, and the end listener hides the view once the
			// animation stops.
			set.setFillAfter(false);
			set.addAnimation(translateAnimationY);
			set.addAnimation(translateAnimationX);
			set.setDuration(300);// 动画的执行时间

			view.startAnimation(set);

			// 动画监听事件
			set.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// 动画开始的时候显示V
					v.setVisibility(View.VISIBLE);
					Log.i(tag, "onAnimationStart...");
				};

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				// 动画结束的时候隐藏V
				@Override
				public void onAnimationEnd(Animation animation) {
					v.setVisibility(View.GONE);
					Log.i(tag, "onAnimationEnd...");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows a quantity dialog that starts at 1. Minus never shows less than 1, plus adds one, and
	 * confirm passes the text to the callback only when the value is at least 1. Cancel and
	 * confirm both hide the keyboard and close the dialog.
	 */
	public void showCustomAlertDialog(final Context context, final ProductBean sb, final RespCallback callback) {
		try {
			View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.editviewdialog, null);
			final EditText edt_num = (EditText) dialogView.findViewById(R.id.edt_num);
			RelativeLayout rl_minus_sign = (RelativeLayout) dialogView.findViewById(R.id.rl_minus_sign);
			RelativeLayout rl_plus = (RelativeLayout) dialogView.findViewById(R.id.rl_plus);
			Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
			Button btnSure = (Button) dialogView.findViewById(R.id.btnSure);
			edt_num.setText(String.valueOf(1));
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogView);
			dialog.show();

			// 减少购买数量
			rl_minus_sign.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(edt_num.getText().toString())) {
						MTool.ToastCustom(SaleZoneActivity.this, "购买数量不能为空");
					} else {
						int count = Integer.valueOf(edt_num.getText().toString().trim());
						// Going down from 1 would reach 0, so the field is reset to 1 and a toast
						// says the quantity cannot be zero.
						if (--count == 0) {
							edt_num.setText("1");
							MTool.ToastCustom(SaleZoneActivity.this, "购买数量不能为零");
						} else {
							edt_num.setText(String.valueOf(count));
						}
						// Writes the new count into the product's num field.
						sb.setNum(String.valueOf(count));
					}
				}
			});

			// 增加购买数量
			rl_plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(edt_num.getText().toString())) {
						edt_num.setText("1");
					} else {
						int count = Integer.valueOf(edt_num.getText().toString().trim());
						count++;
						edt_num.setText(String.valueOf(count));
					}
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						MTool.Close_Keyboard(context);
						dialog.dismiss();
					}
				}
			});

			btnSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty field is reset to 1 with a toast. A value below 1 shows the
					// zero-quantity toast and keeps the dialog open. A non-numeric value throws
					// from Integer.valueOf inside this handler.
					if (!TextUtils.isEmpty(edt_num.getText().toString().trim())) {
						if (Integer.valueOf(edt_num.getText().toString().trim()) >= 1) {
							try {
								MTool.Close_Keyboard(context);
								if (dialog != null) {
									dialog.dismiss();
								}
								if (callback != null) {
									// The dialog is dismissed before the callback runs, so the
									// callback's progress dialog is not covered by it.
									callback.onFinished(edt_num.getText().toString());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								MTool.ToastCustom(SaleZoneActivity.this, "购买数量不能为零");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						edt_num.setText("1");
						MTool.ToastCustom(SaleZoneActivity.this, "购买数量不能为空");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a product-list request after NotificationService.preProccess has checked the network
	 * and XMPP login. pageNo, pageSize, clickTag and the location are read inside preProccessDone,
	 * when the request is actually built, not when this method is called. The reply arrives as the
	 * GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION broadcast.
	 */
	private void getProductList(String order, String keyword, String classId) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				mReqProductBean = new ReqProductBean();
				try {
					mReqProductBean.setPageNo(pageNo);
					mReqProductBean.setPageSize(pageSize);
					if (clickTag == 4) {
						// The member id is left out when the user is not logged in or the cached
						// login data is missing; that exception is swallowed.
						try {
							String memberId = MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId();
							Log.e("linchao", "memberId = " + memberId);
							mReqProductBean.setMemberId(memberId);
						} catch (Exception e) {
						}
						// If the cached location is missing, the exception is printed, the
						// remaining clickTag branches are skipped, and the request is still sent
						// without coordinates.
						mReqProductBean.setLatitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude() + "");
						mReqProductBean.setLongitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude() + "");
						Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + "," + "Longitude =" + mReqProductBean.getLongitude());
					}
					if (clickTag == 5) {
						try {
							String memberId = MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId();
							Log.e("linchao", "memberId = " + memberId);
							mReqProductBean.setMemberId(memberId);
							mReqProductBean.setActiId(actid);
						} catch (Exception e) {
						}
						mReqProductBean.setLatitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude() + "");
						mReqProductBean.setLongitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude() + "");
						Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + "," + "Longitude =" + mReqProductBean.getLongitude());
					}
					if (clickTag == 3) {
						mReqProductBean.setLatitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude() + "");
						mReqProductBean.setLongitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude() + "");
						Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + "," + "Longitude =" + mReqProductBean.getLongitude());
					}
					if (clickTag == 2) {
						mReqProductBean.setLatitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude() + "");
						mReqProductBean.setLongitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude() + "");
						Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + "," + "Longitude =" + mReqProductBean.getLongitude());
					}
					if (clickTag == 1) {
						mReqProductBean.setLatitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude() + "");
						mReqProductBean.setLongitude(MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude() + "");
						Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + "," + "Longitude =" + mReqProductBean.getLongitude());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Null arguments are left unset in the request, so the all-products entry's call
				// with three nulls sends only paging and location data.
				if (keyword != null) {
					mReqProductBean.setKeyword(keyword);
				}
				if (order != null) {
					mReqProductBean.setOrder(order);
				}
				if (classId != null) {
					mReqProductBean.setClassId(classId);
				}
				CommPacket commPacket = new CommPacket();
				String jsonSvcCont = new Gson().toJson(mReqProductBean);
				commPacket.setSvcCont(jsonSvcCont);
				String jsonString = new Gson().toJson(commPacket);
				NotificationService.getmXMPPManager().requestServerData(jsonString, "GetProductListSpecificationDistance");
			}

			@Override
			public void preProccessFailed(int failType) {
				// Failures only show a toast, and the request is not retried.
				switch (failType) {
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
						break;
					default:
						break;
				}
			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(SaleZoneActivity.this, mPreProccessListener);
	}

	private void QueryRecommendList() {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				String jsonString = "";
				NotificationService.getmXMPPManager().requestServerData(jsonString, "QueryRecommendList");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(SaleZoneActivity.this, getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(SaleZoneActivity.this, getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(SaleZoneActivity.this, mPreProccessListener);
	}

	/**
	 * Sends the one-item buy-now order, wrapped in a CommPacket, for server validation under
	 * "ComValidation" after the same network and login preprocessing.
	 */
	private void jiaGeYanSuan(final OrderSetBean orderSetBean) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {

				CommPacket aCommPacket = new CommPacket();
				aCommPacket.setSvcCont(new Gson().toJson(orderSetBean));
				String jsonString = new Gson().toJson(aCommPacket);
				NotificationService.getmXMPPManager().requestServerData(jsonString, "ComValidation");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(SaleZoneActivity.this, getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(SaleZoneActivity.this, getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(SaleZoneActivity.this, mPreProccessListener);
	}

	/**
	 * Sends the prepared cart JSON as-is. If preprocessing fails, a toast is shown and the
	 * progress dialog opened by the quantity callback is dismissed, because no reply broadcast
	 * will come to close it.
	 */
	private void AddBuyShoppingCart(final String str) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().requestServerData(str, "AddBuyShoppingCart");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(SaleZoneActivity.this, mPreProccessListener);
	}

	/**
	 * One child list per top-level category, indexed like groupList and filled by subcategory
	 * replies.
	 */
	List<List<ProductCategoryBean>> childList;
	List<ProductCategoryBean> groupList;
	List<ProductCategoryBean> listProductCategoryBean;
	List<ProductCategoryBean> listLevel2;
	/**
	 * Progress dialog shared by the cart and validation flows.
	 */
	private ProgressDialog mDialog;
	private LayoutInflater inflater;
	private Gson gson;
	/**
	 * Product id to listed ProductBean; cleared whenever the list is cleared for a fresh search.
	 */
	private Map<String, ProductBean> map;
	/**
	 * Button of the last add-to-cart tap, used as the starting point of the success animation.
	 */
	private View mView;
	private String actid;
	/**
	 * Overlay created by the most recent setAnim call.
	 */
	private ViewGroup anim_mask_layout;
	/**
	 * Index of the last tapped category group; starts at 0.
	 */
	private int mGroupPosition = 0;

	/**
	 * Unregisters the broadcast receiver before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy...");
		stopReceiver();
		super.onDestroy();
	}
	/**
	 * Shipping details of the most recent buy-now order.
	 */
	private ShippingBean shippingBean;
}
