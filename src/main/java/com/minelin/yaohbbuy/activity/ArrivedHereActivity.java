/*
 * Shows merchants as markers on a Baidu map, tracks the device's location and draws a driving
 * route from that location to a merchant. onCreate sets up the map, a location client that reports
 * a fix every 5 seconds, a route planner and a broadcast receiver, then draws the merchant passed
 * in the intent. Each location fix updates the my-location layer and, when that merchant exists,
 * starts a new driving search toward it. Tapping a marker opens an info window whose three parts
 * call the merchant, open its store page or plan a route. Category and merchant lists arrive as
 * broadcasts and replace what the popup list and the map show.
 */
package com.minelin.yaohbbuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ShopBean;

import com.actionbarsherlock.app.SherlockActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.GoodsCategoryAdapter;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.model.JmsBean;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.util.ArrayList;
import java.util.List;

// 商家地图展示
public class ArrivedHereActivity extends SherlockActivity implements BaiduMap.OnMapClickListener,
		OnGetRoutePlanResultListener {
	private static enum E_BUTTON_TYPE {
		LOC, COMPASS, FOLLOW;
	}

	public static final String tag = ArrivedHereActivity.class.getSimpleName();

	private E_BUTTON_TYPE mCurBtnType;
	// ----------------------------------------

	private  CompanyBean intentCompanyBean = null;
	
	private String mOrderId;

	private View loadingView = null;
	// 标题栏返回按钮
	 ImageView titleTextView = null;

	// 页面相关属性
	// 定位相关
	private MyLocationConfiguration.LocationMode mCurrentMode;
	 /**
	  * Created and started in onCreate and stopped in onDestroy; requestLocClick asks it for one
	  * extra fix.
	  */
	 LocationClient mLocClient;
	/**
	 * Registered with mLocClient before start, so every fix reaches onReceiveLocation.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Inflated by setOverlay and reused as the content of every info window; the four popup fields
	 * below are its children, so they stay null until setOverlay runs with a non-empty merchant
	 * list.
	 */
	private View viewCache = null;
	private View popupInfo = null;
	private View popupLeft = null;
	private View popupRight = null;
	private TextView popupText = null; // 泡泡view
	// 路线相关
	RouteLine route = null;
	/**
	 * Set up in onCreate with this activity as the result listener and destroyed in onDestroy.
	 */
	RoutePlanSearch mSearch = null; // 搜索模块
	/**
	 * Holds the last drawn route so SearchButtonProcess can take it off the map before the next
	 * search.
	 */
	OverlayManager routeOverlay = null;

	// 浏览路线节点相关
	private Button button = null;

	 Button requestLocButton = null;
	 /**
	  * Set by requestLocClick and cleared by the next fix once the map has been recentred.
	  */
	 boolean isRequest = false;// 是否手动触发请求定位
	 boolean isFirstLoc = true;// 是否首次定位

	/**
	 * Belongs to the category popup and is null until showPopupWindow runs, which is why each use
	 * checks it first.
	 */
	private View popLoadingView = null;// 地图网络请求加载

	private View titleRightView = null;
	private PopupWindow mPopWindow = null;
	private ListView categoryListView = null;

	private GoodsCategoryAdapter gCategoryAdapter = null;

	// 定位获取到的地区城市
	private boolean hasLocatinCity = false;
	private String cityName = null;
	/**
	 * Longitude (jd) and latitude (wd) of the first fix that has a street, kept as decimal strings
	 * so a category choice can reload merchants around the same point.
	 */
	private String jd, wd;
	Button mBtnPre = null;// 上一个节点
	Button mBtnNext = null; // 下一个节点
	/**
	 * Starts at -2 before any route exists; each successful route result sets it to -1.
	 */
	int nodeIndex = -2; // 节点索引,供浏览节点时使用
	MapView mMapView;
	BaiduMap mBaiduMap;
	BitmapDescriptor mCurrentMarker;
		boolean useDefaultIcon = false;
		int searchType = -1 ; // 搜索的类型，在显示时区分
	    BitmapDescriptor bd;
	    /**
	     * Selected category id as a string; the first street-level fix resets it and a category
	     * list tap sets it from the chosen item.
	     */
	    private String mClassId = "";
	    private List<JmsBean> listJmsBeansForType = null;
	    /**
	     * Merchants drawn by setOverlay; starts as the single merchant from the intent and is
	     * replaced by each successful merchant-list broadcast.
	     */
	    private List<CompanyBean> listCompanyBeans = null;
	    /**
	     * Non-null once registered, so startReceiver registers at most one receiver.
	     */
	    private BaseReceiver receiver = null;
	    /**
	     * Order matters here: the map must exist before location and route callbacks can use
	     * mBaiduMap, and the intent merchant is drawn only after the map is ready.
	     */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTheme(R.style.Theme_Sherlock_Light_NoActionBar);
			setContentView(R.layout.arrived_here_activity);
			startReceiver();
			// The merchant to show, passed under the key "company_bean"; when absent, no marker
			// appears until a merchant-list broadcast arrives.
			intentCompanyBean =(CompanyBean) getIntent().getSerializableExtra("company_bean");
			loadingView = findViewById(R.id.my_loading_view);
			loadingView.setVisibility(View.GONE);
			titleTextView = (ImageView) findViewById(R.id.tv_title);

			titleRightView = findViewById(R.id.tv_title_right);
			titleRightView.setVisibility(View.GONE);
			
			// The title image acts as a back button, closing the screen with a slide animation.
			findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ArrivedHereActivity.this.finish();
							ArrivedHereActivity.this.overridePendingTransition(
									R.anim.translate_from_right_to_left_a,
									R.anim.translate_from_right_to_left_b);
						}
					});
			// 地图初始化
			
			requestLocButton = (Button) findViewById(R.id.button1);
			mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
			// In NORMAL mode a FOLLOWING configuration is applied and then a NORMAL one, leaving
			// mCurrentMode NORMAL after every click, so each click takes this branch again; any
			// other mode does nothing.
			View.OnClickListener btnClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (mCurrentMode) {
					case NORMAL:
						mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
						mBaiduMap
								.setMyLocationConfigeration(new MyLocationConfiguration(
										mCurrentMode, true, mCurrentMarker));
						mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
						mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
								mCurrentMode, true, mCurrentMarker));
						break;
					default:
						break;
					}
				}
			};
			requestLocButton.setOnClickListener(btnClickListener);
			mMapView = (MapView) findViewById(R.id.bmapView);
			mBaiduMap = mMapView.getMap();
			mBaiduMap.setMyLocationEnabled(true);
		    // Opens at zoom level 14 before the first fix recentres the map.
		    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
			
			// 定位初始化
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			// bd09ll is Baidu's own latitude and longitude system, matching the map so fixes and
			// markers line up.
			option.setCoorType("bd09ll");// 设置坐标类型
			// 5000 ms between fixes, so onReceiveLocation runs about every 5 seconds while the
			// client is started.
			option.setScanSpan(5000);
			// Address data is needed because onReceiveLocation drops fixes without a city and
			// loads merchants only once a street is known.
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			mLocClient.setLocOption(option);
			
			// 定位SDK
			mLocClient.setLocOption(option);// 赋值
			mLocClient.start();// 开启

			// 路线搜索
			mSearch = RoutePlanSearch.newInstance();
			mSearch.setOnGetRoutePlanResultListener(this);

			bindTopRightListeners();
			// 获取数据
			if(intentCompanyBean!=null){
				listCompanyBeans = new ArrayList<CompanyBean>();
				listCompanyBeans.add(intentCompanyBean);
				setOverlay();
			}
	    }

		private void bindTopRightListeners() {

		}

		// ---------------------------------------------------------------
		// 联网请求服务端，获取类型
		private void loadServerCategoryData() {
			if (popLoadingView != null)
				popLoadingView.setVisibility(View.VISIBLE);

			// 请求XMPP进行登录、请求获取服务端参数等
			PreProccessListener mPreProccessListener = new PreProccessListener() {

				@Override
				public void preProccessDone() {
					try {

						// 向服务端发送请求
						Gson gson = new Gson();
						String res = "";
						String input = "";
						// The request body is the JSON encoding of res.
						input = gson.toJson(res);
						NotificationService.getmXMPPManager()
								.requestServerData(input, "GetJmsType");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void preProccessFailed(int failType) {
					// Network and login failures each get their own toast, other failure types are
					// silent, and the spinner is hidden in every case.
					switch (failType) {
					case PreProccessListener.FAILED_NETWORK: // 网络连接失败
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN: // 登录失败
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.xmpp_login_failed));
						break;
					default:
						break;
					}
					if (popLoadingView != null)
						popLoadingView.setVisibility(View.GONE);
				}
			};
			mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
			NotificationService.preProccess(ArrivedHereActivity.this, mPreProccessListener);
		}

		/**
		 * Called after the receiver fills the category list; a tap closes the popup, stores the
		 * chosen type id and reloads merchants around jd and wd.
		 */
		private void bindCategoryListViewListener() {
			if (categoryListView != null) {
				categoryListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								try {

									// 收起类型列表
									if (mPopWindow != null)
										mPopWindow.dismiss();

									// String concatenation turns the type id into text whatever
									// its numeric type.
									mClassId = ""+gCategoryAdapter.getItem(position).getTypeId();
									
									// 联网获取数据，显示
									loadAllJmsData(jd,wd);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		}

		// 右上角分类按钮
		private void showPopupWindow() {
			try {
				View view = LayoutInflater.from(ArrivedHereActivity.this).inflate(
						R.layout.pop_window_type, null);

				mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, false);

				categoryListView = (ListView) view.findViewById(R.id.list_view);
				popLoadingView = view.findViewById(R.id.loading_view);

				// A background drawable is set so touches outside the popup dismiss it together
				// with setOutsideTouchable.
				mPopWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopWindow.setOutsideTouchable(true);
				mPopWindow.setFocusable(true);
				// 设定好位置
				mPopWindow.showAsDropDown(titleRightView);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	    /**
	     * 手动触发一次定位请求
	     */
	    public void requestLocClick(){
			try {
				// Set before the request so the fix it produces recentres the map.
				isRequest = true;
				mLocClient.requestLocation();
				MTool.ToastCustom(getApplicationContext(), "正在定位");
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }

	    
	    /**
	     * Does nothing for a null or empty number; ACTION_CALL dials at once, and any failure to
	     * start it, such as no phone app, is shown as a toast.
	     */
	    private void callNumber(String number) {

			if (!TextUtils.isEmpty(number)) {
				try {
					Intent mobileIntent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + number));
					startActivity(mobileIntent);
				} catch (Exception e) {
					e.printStackTrace();
					MTool.ToastCustom(getApplicationContext(),"没有可用的电话应用");
				}
			}
		}
	    
		/**
		 * Redraws every merchant marker from listCompanyBeans, then prepares the shared
		 * info-window view and the marker click handler.
		 */
		private void setOverlay() {
			// 清除图层,防止重复
			clearOverlay(mMapView);
			if (listCompanyBeans != null && listCompanyBeans.size() > 0) {
				 bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
				LatLng ll = null;
				OverlayOptions oo = null;
				Marker mMarker = null;
				for (CompanyBean jbean : listCompanyBeans) {
					if (jbean != null) {
						try {
							if (TextUtils.isEmpty(jbean.getLatitude() + "")
									|| TextUtils.isEmpty(jbean.getLongitude() + ""))
								continue;

							ll = new LatLng(jbean.getLatitude(),
									jbean.getLongitude());
							oo = new MarkerOptions().position(ll).icon(bd)
									.zIndex(9).draggable(true);
							mMarker = (Marker) (mBaiduMap.addOverlay(oo));
							// The merchant travels with its marker in this bundle under
							// "CompanyBean" and is read back in setInfoWindowClickOne.
							Bundle bundle = new Bundle();  
					         
						      bundle.putSerializable("CompanyBean", jbean); 
							mMarker.setExtraInfo(bundle);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				// -----------泡泡------------
				viewCache = getLayoutInflater().inflate(
						R.layout.custom_text_view, null);
				popupInfo = (View) viewCache.findViewById(R.id.popinfo);
				popupLeft = (View) viewCache.findViewById(R.id.popleft);
				popupRight = (View) viewCache.findViewById(R.id.popright);
				popupText = (TextView) viewCache.findViewById(R.id.textcache);

				// 标注点击事件处理
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						return setInfoWindowClickOne(marker);
					}
				});

			}
		}
		
		/**
		 * Returns true to mark the marker click as handled, including when the marker carries no
		 * merchant; returns false only when the map has no projection.
		 */
		public boolean setInfoWindowClickOne(final Marker marker) {
			if (marker == null||marker.getExtraInfo()==null)
				return true;
			final CompanyBean cb  = (CompanyBean) marker.getExtraInfo().get("CompanyBean");
			if(cb==null)
				return true;
			popupText.setText(cb.getName());
			// 创建InfoWindow展示的view
			final LatLng ll = marker.getPosition();
			// -----------将经纬度转换为坐标,使弹出框正好在图标上方--------
			Projection mProjection = mBaiduMap.getProjection();
			if (mProjection == null)
				return false;
			// Example: a marker at screen point (300, 500) becomes (300, 489) and is turned back
			// into a LatLng, so the window is anchored 11 pixels higher, with -11 also passed as
			// its y offset.
			Point p = mBaiduMap.getProjection().toScreenLocation(ll);
			p.y -= 11; // 将坐标的Y轴向上偏移
			LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

			// 显示InfoWindow
			InfoWindow pointWindow = new InfoWindow(viewCache, llInfo, -11);
			mBaiduMap.showInfoWindow(pointWindow);
			
			// The merchant's announcement, if any, is shown as a toast each time its marker is
			// tapped.
			if(!TextUtils.isEmpty(cb.getAnnouncement()))
			{
				MTool.ToastCustom(getApplicationContext(), ""+ cb.getAnnouncement());
			}
			
			// Listeners are attached on every marker tap, replacing the earlier ones, so each part
			// of the window acts on the last tapped merchant; clicks are ignored while the label
			// reads 我的位置.
			popupLeft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								if (!"我的位置"
										.equals(popupText.getText().toString()))
									{
									// The call is made only after the user confirms in the dialog;
									// without a phone number a toast is shown.
									MTool.showAlertDialog(ArrivedHereActivity.this, "温馨提示", "确定要联系商家吗？", new RespCallback() {
										
										@Override
										public void onFinished(Object object) {
											if(cb!=null&&!TextUtils.isEmpty(cb.getTel()))
												MTool.callPhoneNumber(ArrivedHereActivity.this, cb.getTel());
											else
												MTool.ToastCustom(getApplicationContext(),"暂无商家电话");
										}
									});
									}
							} catch (JsonParseException e) {
								e.printStackTrace();
							}
						}
					});

			// 进入商店
			popupText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!"我的位置"
							.equals(popupText.getText().toString()))
					{
						// The store page receives a ShopBean holding just the merchant's id and
						// name, plus the full merchant object.
						ShopBean shopBean = new ShopBean();
						shopBean.setShopId(cb.getShopId());
						shopBean.setShopName(cb.getName());
							Intent intent = new Intent(ArrivedHereActivity.this, 
									StoreHomePageActivity.class);
							intent.putExtra("intent_obj_ShopDetails", shopBean);
							intent.putExtra("intent_obj", cb);
							ArrivedHereActivity.this.startActivity(intent);
							ArrivedHereActivity.this.overridePendingTransition(R.anim.translate_from_left_to_right_a,
									R.anim.translate_from_left_to_right_b);
					
					}
				}
			});

			// 路线
			popupRight.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							try {
								if (!"我的位置"
										.equals(popupText.getText().toString()))
									SearchButtonProcess(popupRight, ll);
							} catch (JsonParseException e) {
								e.printStackTrace();
							}

						}
					});

			return true;
		}
		
		// 清除图层
		public void clearOverlay(View view) {
			// Exceptions from clearing are printed and swallowed, so a redraw goes on even if
			// clearing fails.
			try {
				if (mBaiduMap != null)
					mBaiduMap.clear(); // 同时删除路线图层
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * 重写生命周期方法
		 */
		@Override
		public void onPause() {
			// The MapView has to be paused and resumed together with the activity.
			if (mMapView != null)
				mMapView.onPause();
			super.onPause();
		}

		@Override
		public void onResume() {
			if (mMapView != null)
				mMapView.onResume();
			super.onResume();
		}

		
		/**
		 * 定位SDK监听
		 */
		public class MyLocationListenner implements BDLocationListener {
			
			/**
			 * Handles every fix from mLocClient: loads merchants once, updates the my-location
			 * layer, plans a route to the intent merchant and recentres the map when needed.
			 */
			@Override
			public void onReceiveLocation(final BDLocation location) {
				// map view 销毁后不在处理新接收的位置
				if (location == null || location.getCity() == null || mMapView == null)
					return;
				cityName = location.getCity();
				try {
					if (!TextUtils.isEmpty(location.getStreet())
							&& !("error".contains(location.getStreet())))// 定位成功
					{
						// Only the first fix with a street starts a merchant load, with the
						// category reset; hasLocatinCity blocks later loads.
						if (!hasLocatinCity) {

							// 设置类型为 空
							mClassId = "";
							jd = ""+location.getLongitude();
							wd = ""+location.getLatitude();
							loadAllJmsData(jd,wd);
						}
						hasLocatinCity = true;
					}

					
					// The accuracy radius comes from the fix itself.
					MyLocationData locData1 = new MyLocationData.Builder()
							.accuracy(location.getRadius())
							// 方向固定为100
							.direction(100).latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					// This must come before the route search below, because SearchButtonProcess
					// takes its start point from the map's location data.
					mBaiduMap.setMyLocationData(locData1);
					
					// 有目标商家时，规划从当前位置到商家的路线
					if(intentCompanyBean!=null)
					{
						LatLng ll = new LatLng(intentCompanyBean.getLatitude(), intentCompanyBean.getLongitude());
						SearchButtonProcess(popupRight, ll);
					}
					// ------------
					if (isRequest || isFirstLoc) {
						isRequest = false;
						LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
					}
					// Cleared after any handled fix, even one without a street.
					isFirstLoc = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onReceivePoi(BDLocation poiLocation) {
			}
		}

		/**
		 * 百度地图搜索最短路线回调
		 */

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			// A null result or any error code shows a toast and draws nothing; otherwise the first
			// route line is drawn and the map zooms to fit it.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				MTool.ToastCustom(this, "抱歉，未找到结果");
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				route = result.getRouteLines().get(0);
				DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
				// Kept in routeOverlay so the next search can remove this route first.
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}

		}
		

		/**
		 * Returning null for both markers leaves the start and end icons to DrivingRouteOverlay.
		 */
		private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

			public MyDrivingRouteOverlay(BaiduMap baiduMap) {
				super(baiduMap);
			}

			@Override
			public BitmapDescriptor getStartMarker() {
				return null;
			}

			@Override
			public BitmapDescriptor getTerminalMarker() {
				return null;
			}
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {

			// Same handling as the driving result: any error gives a toast, otherwise the first
			// transit line is drawn and fitted.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				MTool.ToastCustom(this, "抱歉，未找到结果");
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				route = result.getRouteLines().get(0);
				
				TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaiduMap);
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}

		}

		private class MyTransitRouteOverlay extends TransitRouteOverlay {

			public MyTransitRouteOverlay(BaiduMap baiduMap) {
				super(baiduMap);
			}

			@Override
			public BitmapDescriptor getStartMarker() {
				return null;
			}

			@Override
			public BitmapDescriptor getTerminalMarker() {
				return null;
			}
		}

		// 返回查询出来的路线
		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			// Same handling as the driving result, applied to the first walking route line.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				MTool.ToastCustom(this, "抱歉，未找到结果");
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				// 起终点或途经点地址有岐义
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				route = result.getRouteLines().get(0);
				WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(
						mBaiduMap);
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}

		}

	 	 /**
	 	  * Starts a driving search from the last location set on the map to end_ll; the route
	 	  * arrives later in onGetDrivingRouteResult.
	 	  */
	 	 void SearchButtonProcess(View v,LatLng end_ll) {
	 		try {
				// The old route is cleared before searching so only one route is shown at a time.
				route = null;
				if (routeOverlay != null) {
					routeOverlay.removeFromMap();
				}

				LatLng st_ll = null;
				// Until onReceiveLocation has set location data on the map there is no start point
				// for the search.
				MyLocationData md = mBaiduMap.getLocationData();
				st_ll = new LatLng(md.latitude, md.longitude);
				// 定位起点终点
				PlanNode stNode = PlanNode.withLocation(st_ll);
				PlanNode enNode = PlanNode.withLocation(end_ll);
				mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode)
						.to(enNode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

			public MyWalkingRouteOverlay(BaiduMap baiduMap) {
				super(baiduMap);
			}

			@Override
			public BitmapDescriptor getStartMarker() {
				return null;
			}

			@Override
			public BitmapDescriptor getTerminalMarker() {
				return null;
			}
		}


		// ---------------------------
		/**
		 * 地图自带点击回调 隐藏信息窗
		 */
		
		@Override
		public void onMapClick(LatLng point) {
			// Tapping empty map space closes any open info window.
			mBaiduMap.hideInfoWindow();
		}

		/**
		 * 地图内 Poi 单击事件回调函数
		 */
		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			return false;
		}
		
	 	/**
	 	 * Handles replies from the server broadcasts: the category list goes into the popup and
	 	 * the merchant list replaces the markers; an action matching neither branch only hides the
	 	 * loading view.
	 	 */
	 	public class BaseReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {

				if (loadingView != null)
					loadingView.setVisibility(View.GONE);

				String code = null;
				if (intent.getAction().equals(
						"com.minelin.yaohbbuy.GetJmsType.back.action")) {
					if (popLoadingView != null) {
						popLoadingView.setVisibility(View.GONE);
					}

					code = intent.getStringExtra("ResultCode");

					// 获取服务端请求数据打包好的结果
					try {
						// 判断结果
						if ("1".equals(code) && intent.getSerializableExtra("RESPONSE_GetJmsType") != null) {

							// 获取 返回的数据列表
							listJmsBeansForType = (List<JmsBean>) intent
									.getSerializableExtra("RESPONSE_GetJmsType");

							MyApplication.getInstance().getCacheBean()
									.setListJmsBeansForType(listJmsBeansForType);

							// 填入列表
							gCategoryAdapter = new GoodsCategoryAdapter(
									ArrivedHereActivity.this, listJmsBeansForType);
							// categoryListView exists only once showPopupWindow has run; without
							// it the exception is caught and the list is not shown.
							categoryListView.setAdapter(gCategoryAdapter);

							bindCategoryListViewListener();
						} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
							if (popLoadingView != null)
								popLoadingView.setVisibility(View.GONE);

							MTool.ToastCustom(getApplicationContext(),getString(R.string.server_response_code_error));
						} else {
							MTool.ToastCustom(getApplicationContext(),
									getString(R.string.server_response_error));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// ========================商家列表==============================
				if ("com.minelin.yaohbbuy.Get_List_Merchant_BACK_ACTION".equals(intent.getAction())) {
					// 获取结果
					code = intent.getStringExtra("ResultCode");
					if ("1".equals(code)) {
						// 判断数据
						if (intent.getSerializableExtra("Get_List_Merchant_RESPONSE_MODEL") != null) {

							// 返回的数据
							List<CompanyBean> model = (List<CompanyBean>) intent
									.getSerializableExtra("Get_List_Merchant_RESPONSE_MODEL");

							// A successful reply replaces the list even when empty; an empty list
							// leaves the old markers on the map because setOverlay is not called.
							listCompanyBeans = model;

							if (listCompanyBeans != null
									&& listCompanyBeans.size() > 0) {
								try {
									setOverlay();
								} catch (Exception e) {
									e.printStackTrace();
								} // 加载覆盖物
								
							} else {
								MTool.ToastCustom(getApplicationContext(),"已使用位置附近没有商家");
							}
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (loadingView != null)
							loadingView.setVisibility(View.GONE);
						MTool.ToastCustom(getApplicationContext(),
								getString(R.string.server_response_code_error));
					}

					// The loading view is hidden after every merchant-list reply, whatever its
					// code.
					if (loadingView != null)
						loadingView.setVisibility(View.GONE);
				}

			}
		}
	 	// -----添加\移除其他功能接收器
	 	private void startReceiver() {

			// Listens for the category reply, the "GetJms" reply and the merchant-list reply.
			if (receiver == null) {
				IntentFilter localIntentFilter = new IntentFilter(
						"com.minelin.yaohbbuy.GetJmsType.back.action");
				localIntentFilter.addAction("com.minelin.yaohbbuy.GetJms.back.action");
				localIntentFilter.addAction("com.minelin.yaohbbuy.Get_List_Merchant_BACK_ACTION");

				receiver = new BaseReceiver();
				this.registerReceiver(receiver, localIntentFilter);
			}

		}

		private void stopReceiver() {
			try {
				// The field is not cleared, so the receiver is unregistered only once, on destroy.
				if (receiver != null)
					unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}


		private void loadAllJmsData(final String longitude,final String latitude) {
		}
	 
	 	// 保存状态
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
		}
		
		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
		}
		
		@Override
		public void onDestroy() {
			// Location is stopped before the layer is disabled, and mMapView is set to null so
			// late fixes are ignored; super.onDestroy runs inside the try after this cleanup.
			try {
				// 退出时销毁定位
				if (mLocClient != null)
					mLocClient.stop();
				// 关闭定位图层
				if (mBaiduMap != null)
					mBaiduMap.setMyLocationEnabled(false);
				if (mMapView != null)
				{
					mMapView.onDestroy();
					mMapView = null;
				}
				if (mSearch != null)
					mSearch.destroy();
				stopReceiver();
				super.onDestroy();
				// 回收 bitmap 资源
				bd.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onGetBikingRouteResult(BikingRouteResult result) {
			
		}
}
