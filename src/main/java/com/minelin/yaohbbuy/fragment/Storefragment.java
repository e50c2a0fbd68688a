/*
 * Shows a paged list of shops near the user's cached location, with keyword search and
 * pull-to-refresh in both directions. getListMerchant runs NotificationService.preProccess, and
 * only when that succeeds does it send the request through the XMPP manager. The reply comes back
 * as a broadcast, which MarketListFragmentReceiver turns into list rows. pageNo, keyword,
 * listCompanyBeans and adapter are shared between the request side and the receiver: the receiver
 * appends each non-empty page and advances pageNo, while search, pull-from-start and a location
 * result reset both. The receiver is registered in onResume and removed in onStop, and isContinue
 * makes it ignore replies after onPause.
 */
package com.minelin.yaohbbuy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.BusiClassBean;
import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ReqMerchantBean;
import cn.dorbebex.cy.beannew.ProductBean;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.activity.StoreHomePageActivity;
import com.minelin.yaohbbuy.adapter.PopItemAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.widget.ClearEditText;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.NetworkReceiver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Storefragment extends Fragment  {
	public final static String tag = Storefragment.class.getSimpleName();
	List<ProductBean> tempmodel = new ArrayList<ProductBean>();
	/**
	 * Recreated by bindAdapterData on the first non-empty page; after that it wraps
	 * listCompanyBeans itself, so changes to that list show up after notifyDataSetChanged.
	 */
	private StoreAdapter adapter;
	private LayoutInflater inflater;
	private List<Map<String, Object>> mData;
	private View loadingView;
	private View popLoadingView = null;
	private ListView popListView1;
	private ListView popListView2;
	private PopItemAdapter popItemAdapter = null;

	private PopupWindow mPopWindow;

	private PopupWindow mPopWindow2 = null;
	private PullToRefreshListView lv_shop_goodslist = null;
	/**
	 * True from onStart until onPause; every receiver branch checks it, so replies that arrive
	 * between onPause and onStop are dropped.
	 */
	private boolean isContinue = true;
	private View rootView = null;
	/**
	 * Set by the first ENTER key event and cleared by the next one, so only every other ENTER
	 * event starts a search.
	 */
	private boolean flag = false;
	/**
	 * Set to "" in onCreateView, so the request always carries an empty order filter instead of
	 * leaving it unset.
	 */
	private String mOrderId;
	private String mClassId;

	/**
	 * Sent with every merchant request; a reply with fewer rows does not stop paging, only an
	 * empty reply does.
	 */
	private int pageSize = 20;
	/**
	 * Number of the next page to request. The receiver raises it only after a non-empty page, so a
	 * failed or empty reply asks for the same page again on the next pull.
	 */
	private int pageNo = 1;
	/**
	 * Stays null until the first non-empty reply, then holds that reply's list. The same list
	 * backs the adapter, so clearing it here also empties the visible rows.
	 */
	private List<CompanyBean> listCompanyBeans = null;

	ImageLoader specitalImageLoader = ImageLoader.getInstance();
	private ClearEditText et_search;
	private LocationClient mLocClient;
	/**
	 * Null until the first search, and getListMerchant then leaves the keyword off the request;
	 * once set, it is kept for later page loads.
	 */
	private String keyword;

	/**
	 * The shared ImageLoader is initialised here with default settings because the adapter's
	 * getView displays logos through it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 初始化
		specitalImageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		super.onCreate(savedInstanceState);
	}

	/**
	 * Wires the views and requests the first page only when a location is already cached; without
	 * one it shows a prompt to pick a location instead.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_store, container, false);// 关联布局文件
		loadingView =rootView.findViewById(R.id.loading_view);
		et_search = (ClearEditText) rootView.findViewById(R.id.et_search);
		tolocation();
		initPullRefreshListView();
		bindListeners();
		// Placeholder adapter over an empty list so the ListView has an adapter before any reply
		// arrives; the first merchant reply replaces it.
		adapter = new StoreAdapter(getActivity(), new ArrayList<CompanyBean>());
        lv_shop_goodslist.getRefreshableView().setAdapter(adapter);
		mOrderId = "";
		mClassId = "";
		if(MyApplication.getInstance().getCacheBean()!=null && MyApplication.getInstance().getCacheBean().getUserLocation()!=null){
			// Sent after this pass of the lifecycle: the reply's receiver is only registered in onResume.
			rootView.post(new Runnable() { public void run() { getListMerchant(mOrderId, mClassId,keyword); } });
		}else{
			MTool.ToastCustom(getActivity(), "请先选择位置");
		}
		return rootView;
	}
	//搜索
	private void search(){

		// Starts over from page 1. Clearing listCompanyBeans and notifying the adapter empties the
		// screen before the new keyword's results arrive.
		pageNo =1;
		if(listCompanyBeans!=null){
			listCompanyBeans.clear();
		}
		if (adapter!=null) {
			adapter.notifyDataSetChanged();

		}
		 keyword =  et_search.getText().toString().trim();
		getListMerchant(mOrderId, mClassId,keyword);
		Log.e("sousuo", "键盘搜索");
	}

	/**
     * 百度定位
     */
    private void tolocation() {
    	// 获取定位工具类
        mLocClient = MyApplication.getInstance().mLocationClient;
        // Automatic locating runs only when no street is cached; a cached street with coordinates
        // is used as it is.
        resetUesrLocationText();
        if (MyApplication.getInstance().getCacheBean() == null  || MyApplication.getInstance().getCacheBean().getUserLocation() == null || TextUtils.isEmpty(MyApplication.getInstance().getCacheBean().getUserLocation().getStreet())) {
            autoGetLocation();
        }
	}

	/**
	 * Registering the receiver here pairs with stopReceiver in onStop, so replies are heard only
	 * while the fragment is visible.
	 */
	public void onResume() {
		startReceiver();
		super.onResume();
	}
	/**
	 * Hides the keyboard using the root view's window token before the view can be torn down.
	 */
	@Override
	public void onStop() {
		Log.i(tag, "onPause");
		MTool.closeKeyboard(getActivity(), rootView.getWindowToken());
		stopReceiver();
		super.onStop();
	}

	/**
	 * Re-enables reply handling that onPause turned off.
	 */
	public void onStart() {
		super.onStart();
		isContinue = true;
	}

	public void onPause() {
		Log.i(tag, "onPause");
		isContinue = false;
		super.onPause();
	}

	public void onDestroy() {
		stopReceiver();
		super.onDestroy();
	}

	// 回车键触发搜索
	private void bindListeners(){ 
		// The listener returns false, so key events still reach the edit text after a search
		// starts.
		et_search.setOnKeyListener(new View.OnKeyListener() {  
			@Override  
			public boolean onKey(View v, int keyCode, KeyEvent event) {  
				// The key listener fires for both key-down and key-up of one ENTER press. The
				// first event sees flag false, runs the search and sets flag; the second sees flag
				// true and only clears it, so a press starts one search.
				if (keyCode == KeyEvent.KEYCODE_ENTER && !flag) { 
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);   
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					et_search.setHint("请输入关键词搜索");
					search();
					flag = true;  
				}else{   
					flag = false;   
				}   
				return false;  
			}  

		});  
	}
	/**
	 * A new adapter is built around the given list, so that list object becomes the adapter's
	 * data; exceptions are printed and the old adapter stays in place.
	 */
	private void bindAdapterData(List<CompanyBean> listModels) {
		try {
            adapter = new StoreAdapter(getActivity(), listModels);
            lv_shop_goodslist.getRefreshableView().setAdapter(adapter);
			adapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 获取选项数据
	 */
	private void getRadioList0(){
		// Asks for the first option list; the reply comes as SEARCH_ORDER_BACK_ACTION and fills
		// popListView1 in the receiver.
		PreProccessListener mPreProccessListener = new PreProccessListener(){
			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().searchOrder(XMPPManager.getToken());
			}
			@Override
			public void preProccessFailed(int failType) {
			    try {
			        // Both failure types show the network-failure text here. Afterwards the popup
			        // and loading view are closed so the UI does not wait for a reply that will
			        // not come.
			        switch(failType){
                        case PreProccessListener.FAILED_NETWORK:
                            MTool.ToastCustom(getActivity(), getString(R.string.network_conn_failed));
                            break;
                        case PreProccessListener.FAILED_XMPP_LOGIN:
                            MTool.ToastCustom(getActivity(), getString(R.string.network_conn_failed));
                            break;
                    }
                    if(mPopWindow!=null){
                        mPopWindow.dismiss();
                    }
                    if(loadingView!=null){
                        loadingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getActivity(), mPreProccessListener);
	}
	
	/**
	 * Same flow as getRadioList0, but for the second option list (SEARCH_ORDERS_BACK_ACTION,
	 * popListView2). A login failure gets its own message here, and mPopWindow2 is the popup
	 * closed on failure.
	 */
	private void getRadioList1(){
		PreProccessListener mPreProccessListener = new PreProccessListener(){
			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().searchOrders(XMPPManager.getToken());
			}
			@Override
			public void preProccessFailed(int failType) {
			    try {
			        switch(failType){
                        case PreProccessListener.FAILED_NETWORK:
                            MTool.ToastCustom(getActivity(), getString(R.string.network_conn_failed));
                            break;
                        case PreProccessListener.FAILED_XMPP_LOGIN:
                            MTool.ToastCustom(getActivity(), getString(R.string.xmpp_login_failed));
                            break;
                    }
                    if(mPopWindow2!=null){
                        mPopWindow2.dismiss();
                    }
                    if(loadingView!=null){
                        loadingView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
            
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getActivity(), mPreProccessListener);
	}
	
	
	// 店铺列表
	private void getListMerchant(final String order_id,final String class_id,final String keyword) {
		// Without a location the refresh spinner is stopped here; otherwise a pull-to-refresh
		// would keep spinning with no request behind it.
		if(MyApplication.getInstance().getCacheBean()==null || MyApplication.getInstance().getCacheBean().getUserLocation()==null){
			lv_shop_goodslist.onRefreshComplete();
			MTool.ToastCustom(getActivity(), "请先选择位置");
			return;
		}
		// Only the first-page load touches the loading view; later pages rely on the
		// pull-to-refresh footer.
		if(pageNo <= 1){
			loadingView.setVisibility(View.GONE);
		}
		Log.e("sjc","测试是否调用接口");
		PreProccessListener mPreProccessListener = new PreProccessListener(){
			@Override
			public void preProccessDone() {
				// The request is built inside preProccessDone, so it uses pageNo and the cached
				// location as they are when preparation finishes, not when getListMerchant was
				// called.
				ReqMerchantBean reqMerchantBean = new ReqMerchantBean();
				reqMerchantBean.setLongitude(""+MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude());
				reqMerchantBean.setLatitude(""+MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude());
				// Null filters are left off the request; an empty string such as the initial
				// mOrderId is still sent.
				if (order_id!=null) {
					reqMerchantBean.setOrder(order_id);
				}
				if (class_id!=null) {
					reqMerchantBean.setClassId(class_id);
				}

				if (keyword!=null) {
					reqMerchantBean.setKeyword(keyword);
				}
				reqMerchantBean.setPageNo(pageNo);
				reqMerchantBean.setPageSize(pageSize);
				NotificationService.getmXMPPManager().getListMerchant(reqMerchantBean,XMPPManager.getToken());
			}
			@Override
			public void preProccessFailed(int failType) {
				switch(failType){
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getActivity(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getActivity(), getString(R.string.xmpp_login_failed));
					break;
				}
				if(loadingView!=null){
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getActivity(), mPreProccessListener);

	}

	/**
	 * Resets to page 1 and reloads with the current filters, but only when a location is cached;
	 * any exception, including a missing cache bean, is printed and ignored.
	 */
	private void getListMerchantAfterXMPPLogined(String classId) {
		try {
			if(MyApplication.getInstance().getCacheBean().getUserLocation()!=null){
				ReqMerchantBean reqMerchantBean = new ReqMerchantBean();
				reqMerchantBean.setLongitude(""+MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude());
				reqMerchantBean.setLatitude(""+MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude());
				if (classId!=null) {
					reqMerchantBean.setOrder(classId);
				}
				loadingView.setVisibility(View.GONE);
				pageNo = 1;
				reqMerchantBean.setPageNo(pageNo);
				reqMerchantBean.setPageSize(pageSize);
				getListMerchant(mOrderId, mClassId,keyword);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Listens for the replies to both option lists and to the merchant list.
	 */
	protected void startReceiver() {
		try {
			IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.SEARCH_ORDER_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.SEARCH_ORDERS_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.Get_List_Merchant_BACK_ACTION");
			// One still registered (a resume without a stop) is dropped first. A new receiver
			// instance is made on each resume, so stopReceiver always unregisters the most recent one.
			stopReceiver();
			receiver = new MarketListFragmentReceiver();
			getActivity().registerReceiver(receiver, localIntentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The receiver reference is kept after unregistering, so a repeated call fails inside the try
	 * and the error is only printed.
	 */
	protected void stopReceiver() {
		if (receiver != null) {
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Null until the first onResume; stopReceiver skips unregistering while it is null.
	 */
	private MarketListFragmentReceiver receiver = null;
	/**
	 * Handles each reply action on its own. ResultCode "1" with a model present is success,
	 * "SERVER_RESPONSE_ERROR" shows a server error, and any other code is ignored.
	 */
	public class MarketListFragmentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String code = "";
				if ("com.minelin.yaohbbuy.SEARCH_ORDER_BACK_ACTION".equals(intent.getAction()) && isContinue) {
					code = intent.getStringExtra("ResultCode");
					// A success code with an empty list is shown as a timeout rather than as an
					// empty option list.
					if ("1".equals(code) && intent.getSerializableExtra("SEARCH_ORDER_RESPONSE_MODEL") != null) {
						List<BusiClassBean> model = (List<BusiClassBean>) intent.getSerializableExtra("SEARCH_ORDER_RESPONSE_MODEL");
						if (model != null && model.size()>0) {
							popItemAdapter = new PopItemAdapter(getActivity(), model);
							popListView1.setAdapter(popItemAdapter);
							popItemAdapter.notifyDataSetChanged();
							if(popLoadingView!=null){
								popLoadingView.setVisibility(View.GONE);
							}
						} else {
							MTool.ToastCustom(getActivity().getApplicationContext(), "请求超时");
						}
					} else if("SERVER_RESPONSE_ERROR".equals(code)){
						if(loadingView!=null){
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getActivity().getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}
				if ("com.minelin.yaohbbuy.SEARCH_ORDERS_BACK_ACTION".equals(intent.getAction()) && isContinue) {
					code = intent.getStringExtra("ResultCode");
					if ("1".equals(code) && intent.getSerializableExtra("SEARCH_ORDERS_RESPONSE_MODEL") != null) {
						List<BusiClassBean> model = (List<BusiClassBean>) intent.getSerializableExtra("SEARCH_ORDERS_RESPONSE_MODEL");
						if (model != null && model.size()>0) {
							popItemAdapter = new PopItemAdapter(getActivity(), model);
							popListView2.setAdapter(popItemAdapter);
							popItemAdapter.notifyDataSetChanged();
							if(popLoadingView!=null){
								popLoadingView.setVisibility(View.GONE);
							}
						} else {
							MTool.ToastCustom(getActivity().getApplicationContext(), "请求超时");
						}
					} else if("SERVER_RESPONSE_ERROR".equals(code)){
						if(loadingView!=null){
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getActivity().getApplicationContext(), getString(R.string.server_response_code_error));
					}
				}
				// Every merchant reply first ends the pull-to-refresh and hides the loading view,
				// whatever its result, so the list never stays in a refreshing state.
				if ("com.minelin.yaohbbuy.Get_List_Merchant_BACK_ACTION".equals(intent.getAction()) && isContinue) {
					loadingView.setVisibility(View.GONE);
					lv_shop_goodslist.onRefreshComplete();
					code = intent.getStringExtra("ResultCode");
					// Example with pageSize 20: the first reply holds 20 shops, becomes
					// listCompanyBeans, is bound, and pageNo goes from 1 to 2. A pull from the end
					// then requests page 2, whose rows are appended, and pageNo becomes 3.
					if ("1".equals(code) && intent.getSerializableExtra("Get_List_Merchant_RESPONSE_MODEL") != null) {
						List<CompanyBean> model = (List<CompanyBean>) intent.getSerializableExtra("Get_List_Merchant_RESPONSE_MODEL");
						Log.e("sjc","测试是否返回接口model======="+model.size());
						if (model != null && model.size()>0) {
							// Later pages are appended to the existing list in place, so the
							// adapter built on it only needs notifyDataSetChanged.
							if (listCompanyBeans!=null) {
								Log.d("", "00000000000");
								if (model!=null && model.size()>0) {
									listCompanyBeans.addAll(model);
									if (adapter!=null) {
										adapter.notifyDataSetChanged();

									}
									Log.d("", "1111111111111");
									pageNo++;
								}
							}else{
								// For the first page, the reply list itself becomes the shared
								// list that later pages are appended to.
								Log.d("", "2222222222");
								if (model!=null && model.size()>0) {
									Log.d("", "3333333333");
									listCompanyBeans=model;

									bindAdapterData(listCompanyBeans);

									pageNo++;

								}
									
							}
						} else {
							// An empty reply after at least one loaded page means the end was
							// reached; an empty first page shows no message.
							if (pageNo>1) {
								MTool.ToastCustom(getActivity().getApplicationContext(), "已加载到底部");
							}else{
								if (listCompanyBeans!=null) {
									int tempInt =listCompanyBeans.size();
								}
							}
						}
					} else if("SERVER_RESPONSE_ERROR".equals(code)){
						if(loadingView!=null){
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(getActivity().getApplicationContext(), getString(R.string.server_response_code_error));
					}
					if(loadingView!=null){
                        loadingView.setVisibility(View.GONE);
                    }
				}
				// When an intent with the XMPP login-success action is handled and no rows are
				// shown yet, the list is reloaded from page 1.
				if ("com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS".equals(intent.getAction()) && isContinue) {
					if(adapter==null || adapter.getCount()<=0){
						getListMerchantAfterXMPPLogined("1");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Rows display a reference to the given list rather than a copy, so the caller's later changes
	 * become visible after notifyDataSetChanged.
	 */
	public class StoreAdapter extends BaseAdapter {
		private Context ctx;
		List<CompanyBean> mCompanyBeanList;
		private LayoutInflater inflater;

		public StoreAdapter(Context ctx, List<CompanyBean> mCompanyBeanList) {
			this.ctx = ctx;
			this.mCompanyBeanList = mCompanyBeanList;
			inflater = LayoutInflater.from(ctx);
		}

		/**
		 * Empties the backing list, which is the fragment's listCompanyBeans once bindAdapterData
		 * has run.
		 */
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

		/**
		 * Reuses recycled row views through ViewHolder. Each call rebinds the name, distance, logo
		 * and click handler, so a recycled row shows nothing from its previous shop.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.store_item, null);
                        holder.ll_store_item = (LinearLayout) convertView.findViewById(R.id.ll_store_item);
				holder.img_store_logo = (ImageView) convertView
						.findViewById(R.id.img_store_logo);
				holder.tv_store_name = (TextView) convertView
						.findViewById(R.id.tv_store_name);
				holder.tv_store_distance = (TextView) convertView
						.findViewById(R.id.tv_store_distance);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// A null entry leaves the recycled row's old content and click listener as they are.
			final CompanyBean cr = mCompanyBeanList.get(position);
			
                
			if(cr!=null){

				holder.tv_store_name.setText(mCompanyBeanList.get(position).getName());
				DecimalFormat   df = new DecimalFormat("0.00");
				//距离
				if(TextUtils.isEmpty(""+mCompanyBeanList.get(position).getJl())){
					holder.tv_store_distance.setText("距离1.0km");
				}else{
					double juli = mCompanyBeanList.get(position).getJl();
					// Distances below 1 are multiplied by 1000 and shown with an "m" suffix: 0.35
					// becomes 350.0, printed as "350.00m" if doubleFormat2 keeps two decimals.
					// Values of 1 or more keep the "km" suffix, for example 2.5 goes through
					// doubleFormat1.
					if(juli<1) {
						juli = juli * 1000.0;// 转换成m为单位
						holder.tv_store_distance.setText("距离:"+MTool.doubleFormat2(""+juli)+"m");
					}else{
						holder.tv_store_distance.setText("距离:"+MTool.doubleFormat1(""+juli)+"km");
					}
				}

				// The placeholder is set first so a recycled row does not show the previous shop's
				// logo while the new one loads.
				holder.img_store_logo.setImageResource(R.drawable.no_image);
				// A missing logo or a URL ending in "null" is passed to the loader as an empty
				// URL, so no real address is requested for it.
				if (TextUtils.isEmpty(cr.getLogoImg()) || cr.getLogoImg().endsWith("null")) {
					ImageLoader.getInstance().displayImage("", holder.img_store_logo);

				} else {
					ImageLoader.getInstance().displayImage(cr.getLogoImg(), holder.img_store_logo);
				}

				holder.ll_store_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only shops with status "1" open the home page; tapping any other row
						// does nothing. The shop bean and its id are passed as extras.
						if ("1".equals(cr.getStatus())) {
							Log.d("ttttttt", "cr.getShopId()=" + cr.getShopId());
							Intent intent = new Intent(getActivity(),StoreHomePageActivity.class);
							intent.putExtra("intent_obj", cr);
							intent.putExtra("getCompanyId", cr.getShopId());
							startActivity(intent);
							getActivity().overridePendingTransition(R.anim.translate_from_left_to_right_a,R.anim.translate_from_left_to_right_b);
						}
					}
				});
			}

			return convertView;
		}
	}
	
	/**
	 * Caches one row's subviews in the row's tag so getView avoids repeated findViewById calls on
	 * recycled rows.
	 */
	public final class ViewHolder {
        	public LinearLayout  ll_store_item;
		public ImageView img_store_logo;
		public TextView tv_store_name;
		public TextView tv_store_distance;
	}


	// 下拉加载数据回调
	private PullToRefreshScrollView mPullToRefreshScrollView;
	ScrollView mScrollView;
	private void initPullRefreshListView() {
		lv_shop_goodslist = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_shop_goodslist);
        // BOTH enables pulling from the top to reload and pulling from the bottom to load the next
        // page.
        lv_shop_goodslist.setMode(PullToRefreshBase.Mode.BOTH);
        lv_shop_goodslist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.d(tag, ":::: onRefresh");
                // A pull from the top resets to page 1 and clears the shared list before
                // requesting, so the reply replaces the rows instead of adding to them.
                if (PullToRefreshBase.Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    pageNo = 1;
                    if (listCompanyBeans!=null) {
                        listCompanyBeans.clear();
                    }
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();

                    }
                    getListMerchant(mOrderId, mClassId,keyword);
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView
                        .getCurrentMode()) {
                    // A pull from the bottom keeps the rows and requests pageNo, which the last
                    // non-empty reply already advanced.
                    getListMerchant(mOrderId, mClassId,keyword);
                }
            }
        });
	}

	// 下拉加载数据回调
	private void initPullRefreshScrollView() {
		// Sets up an alternative scroll-view container that supports loading more only by pulling
		// from the end, with custom label texts.
		mPullToRefreshScrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.mPullToRefreshScrollView);
		mPullToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"");
		mPullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel(
				"请继续拉动。。。。");
		mPullToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
				"数据正在加载。。。");
		mPullToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
				"松手后加载数据");
		// PULL_FROM_END means this container only loads more; it has no reload from the top.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						Log.d(tag, ":::: onRefresh");
						if (PullToRefreshBase.Mode.PULL_FROM_END == refreshView
								.getCurrentMode()) {
							getListMerchant(mOrderId, mClassId,keyword);
						}
					}
				});
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
	}
	
	
	/**
	 * Checks the cached street only when the cache bean, the location and a non-empty street all
	 * exist; any exception is printed.
	 */
	private void resetUesrLocationText(){
		try {
			if(MyApplication.getInstance().getCacheBean()!=null && MyApplication.getInstance().getCacheBean().getUserLocation()!=null && !TextUtils.isEmpty(MyApplication.getInstance().getCacheBean().getUserLocation().getStreet())){
				MyApplication.getInstance().getCacheBean().getUserLocation().getStreet().contains("error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);  
        // -1 is Activity.RESULT_OK, so cancelled results are ignored.
        if(resultCode == -1){
            switch(requestCode){
	            // Reloads only when the result left a cached location. The list is cleared and the
	            // page reset to 1, so the reply is bound as a new first page.
	            case 1001:
	                if (MyApplication.getInstance().getCacheBean()!=null) {
	                    if(MyApplication.getInstance().getCacheBean().getUserLocation()!=null){
	                        resetUesrLocationText();
	                        pageNo = 1;
	                        if (listCompanyBeans != null && listCompanyBeans.size()>0) {
	                            listCompanyBeans.clear();
	                        }
	                        getListMerchant(mOrderId, mClassId,keyword);
	                    }
	                } 
	                break;
	            default:
	                break; 
            }
        }
    }  
    
	private void autoGetLocation() {
		// 先看网络状态
		if (NetworkReceiver.checkNetwork(getActivity())) {
			// Location is requested only with a network connection; without one, a
			// connection-failure toast is shown instead.
			MTool.ToastCustom(getActivity(), "请求位置中");
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
			// "bd09ll" asks for Baidu's own latitude/longitude coordinates, along with the address
			// and device direction.
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
			option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
			mLocClient.setLocOption(option);
			// The client is started if needed before requesting, because requestLocation is only
			// called on a started client.
			if (!mLocClient.isStarted()) {
				mLocClient.start();
			}
			if (mLocClient != null && mLocClient.isStarted()) {
				// 获取当前定位结果
				mLocClient.requestLocation();
			} else {
				Log.d("LocSDK3", "locClient is null or not started");
			}
		} else {
			MTool.ToastCustom(getActivity(),
					getString(R.string.network_conn_failed));
		}
	}

}
