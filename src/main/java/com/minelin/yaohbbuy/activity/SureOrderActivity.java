/*
 * Shows an order-confirmation screen: it takes an order set passed in the launching intent, lists
 * each shop group with its items, fetches the member's default delivery address and lets the user
 * pick another, then submits the order. Each server request first runs
 * NotificationService.preProccess and, once that succeeds, is sent through the XMPP manager.
 * Replies come back as broadcasts that MyReceiver handles, either filling the address views or,
 * when the order is created, opening MainActivity. The chosen address is kept in ab1, which the
 * confirm button requires before it sends anything.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.AreaBook;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.order.OrderItemBean;
import cn.dorbebex.cy.bean.order.OrderManagerBean;
import cn.dorbebex.cy.bean.order.OrderSetBean;
import cn.dorbebex.cy.bean.order.ShippingBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.widget.MListView;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.util.ArrayList;
import java.util.List;

public class SureOrderActivity extends Activity{
	
	private View rootView;
	private TextView tv_money;
	private Button btn_sure;
	private View ll_address;
	private Gson gson;
	private View load_layout;
	private LinearLayout ll_mask;
	
	private ImageView back;
	
	
	
	private TextView name;
	private TextView phone;
	private TextView address;
	private ListView list;
	/**
	 * Replaced by the order set's own list in bindData; the empty list only remains if no order
	 * set was passed in.
	 */
	private List<OrderManagerBean> mOrderManager_list = null;
	private MyListAdapter myListAdapter = null;
	
	ImageLoader specitalImageLoader = null;
	DisplayImageOptions options = null;
	/**
	 * Set when the address picker returns without a result or asks not to refresh; onResume clears
	 * it again.
	 */
	private boolean norefresh = false;
	/**
	 * Delivery mode read from the "sp" preferences; the adapter compares it with "A" and "B" to
	 * choose how each shop row is shown.
	 */
	private String choose;
	/**
	 * Order set received from the launching intent; it gets a ShippingBean attached and is sent
	 * whole as the CreateOrder payload.
	 */
	private OrderSetBean mOrderSetBean = null;
	
	private MyReceiver receiver = null;
	
	/**
	 * Current delivery address, filled either by the default-address broadcast or by the address
	 * picker; while null the order cannot be submitted.
	 */
	private AreaBook ab1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	
	rootView = LayoutInflater.from(this).inflate(R.layout.new_dingdan, null);
	setContentView(rootView);

	gson = new Gson();
	mOrderManager_list = new ArrayList<OrderManagerBean>();
	// Registered before FindAdd runs, so the receiver is already listening when the FindAddress
	// reply is broadcast.
	startReceiver();

	bindView();
	SharedPreferences sharedataA = getSharedPreferences("sp", Activity.MODE_PRIVATE);
	String AorB = sharedataA.getString("ChooseWhichOne", "");
	// Assigned before bindData installs the adapter, because each row's getView reads it; an unset
	// preference yields "", which matches neither mode.
	choose = AorB;
	bindData();
	FindAdd();
	onclik();
	}
	
	/**
	 * Wires the back button, the address picker and the confirm button.
	 */
	private void onclik() {
	
	back.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
		finish();
		}
	});
	// 地址选择
	ll_address.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		
		Intent i = new Intent(SureOrderActivity.this, AddressListActivity.class);
		i.putExtra("flag", "cart");
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 10007 is the one onActivityResult checks before reading the chosen address.
		startActivityForResult(i, 10007);
		overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
		}
	});
	
	btn_sure.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View view) {
			// ab1 stays null until a default address arrives by broadcast or one is picked, so the
			// user gets a toast instead of the dialog.
			if (ab1 ==null){
				MTool.ToastCustom(getApplicationContext(), "请输入收货地址");
			}else {
				// The callback runs when the dialog is confirmed, and it checks ab1 again before
				// building the shipping data.
				MTool.showAlertDialog(SureOrderActivity.this,"温馨提示","当日生成的订单，请当日完成支付，否则订单将会自动取消！", new RespCallback() {
					@Override
					public void onFinished(Object object) {
						if (ab1 !=null){
							
							// A fresh ShippingBean is built on every confirmation, so resubmitting
							// after picking another address sends the new one; the area is the
							// third-level area id of the address.
							ShippingBean bean = new ShippingBean();
							mOrderSetBean.setShipping(bean);
							mOrderSetBean.getShipping().setAddress(ab1.getAddr());
							mOrderSetBean.getShipping().setName1(ab1.getName1());
							mOrderSetBean.getShipping().setName2(ab1.getName2());
							mOrderSetBean.getShipping().setName3(ab1.getName3());
							mOrderSetBean.getShipping().setArea(ab1.getAreaId3());
							mOrderSetBean.getShipping().setPhone(ab1.getPhone());
							mOrderSetBean.getShipping().setConsignee(ab1.getName());

							// 预处理结束后，的监听及状态
							PreProccessListener mPreProccessListener = new PreProccessListener() {
								@Override
								public void preProccessFailed(int failType) {
									// Hides the loading view shown before preProccess, since no
									// CreateOrder reply will come to hide it.
									load_layout.setVisibility(View.GONE);
									switch (failType) {
										// 网络连接失败
										case PreProccessListener.FAILED_NETWORK:
											MTool.ToastCustom(getApplicationContext(),
													getString(R.string.network_conn_failed));
											break;
										// xmpp连接失败
										case PreProccessListener.FAILED_XMPP_LOGIN:
											MTool.ToastCustom(getApplicationContext(),
													getString(R.string.xmpp_login_failed));
											break;
										default:
											break;
										}
									}

									@Override
									public void preProccessDone() {
									// 发送信息
									CommPacket commPacket = new CommPacket();
									// The whole order set, shipping included, is serialized as
									// svcCont; the reply arrives as the CreateOrder_back_action
									// broadcast.
									commPacket.setSvcCont(new Gson().toJson(mOrderSetBean));
									NotificationService.getmXMPPManager().requestServerData(new Gson().toJson(commPacket),
											"CreateOrder");
									}
								};
								mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
								// The loading view stays up until either the failure callback or
								// the CreateOrder broadcast hides it.
								load_layout.setVisibility(View.VISIBLE);
								NotificationService.preProccess(SureOrderActivity.this, mPreProccessListener);
							}else {
							MTool.ToastCustom(getApplicationContext(), "请输入收货地址");
							}
						}
					});
				}
			}
		});
	}
	
	private void bindData(){
	
	// If the extra is missing, no adapter is set and the total text is left as the layout defines
	// it.
	mOrderSetBean = (OrderSetBean) getIntent().getSerializableExtra(
	"intent_ojb_mOrderSetBean");
	if (mOrderSetBean != null) {
	mOrderManager_list = mOrderSetBean.getOrderList();
	myListAdapter = new MyListAdapter(this, mOrderManager_list);
	list.setAdapter(myListAdapter);
	// The total is turned into a string and formatted by MTool.doubleFormat, then shown with a
	// yuan sign in front.
	tv_money.setText("￥" + MTool.doubleFormat(String.valueOf(mOrderSetBean.getTotalAamount())));
	}
	}
	
	private void bindView() {
	
	load_layout = findViewById(R.id.loading_view);
	ll_address = findViewById(R.id.new_ll_address);
	btn_sure = (Button) findViewById(R.id.btn_balance);
	tv_money = (TextView) findViewById(R.id.tv_money);
	name = (TextView) findViewById(R.id.new_receive_name);
	ll_mask = (LinearLayout) findViewById(R.id.ll_mask);
	// The mask is hidden until an address is shown; both address paths make it visible again.
	ll_mask.setVisibility(View.GONE);
	phone = (TextView) findViewById(R.id.new_receive_phone);
	address = (TextView) findViewById(R.id.new_address);
	address.setGravity(Gravity.CENTER_VERTICAL);
	list = (ListView) findViewById(R.id.order_list);
	initDisplayImageOptions();
	specitalImageLoader = ImageLoader.getInstance();
	// The list view is looked up a second time here, and it gets the same view as before.
	list = (ListView) findViewById(R.id.order_list);
	back = (ImageView) findViewById(R.id.back);
	}
	
	private void initDisplayImageOptions() {
	
	// Every case (loading, empty URI, failure) shows the default goods image, images are cached in
	// memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
	options = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.ic_goods_default)
	.showImageForEmptyUri(R.drawable.ic_goods_default)
	.showImageOnFail(R.drawable.ic_goods_default).resetViewBeforeLoading()
	.cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
	.displayer(new SimpleBitmapDisplayer()).build();
	}
	/**
	 * Asks the server for the member's default address; the reply comes back as the
	 * addareabookquery broadcast. Unlike order submission, it shows no loading view.
	 */
	private void FindAdd() {
	
		// 预处理结束后，的监听及状态
		PreProccessListener mPreProccessListener = new PreProccessListener() {
		@Override
		public void preProccessFailed(int failType) {
		switch (failType) {
		// 网络连接失败
			case PreProccessListener.FAILED_NETWORK:
				MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
				break;
			// xmpp连接失败
			case PreProccessListener.FAILED_XMPP_LOGIN:
				MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
				break;
			default:
			break;
			}
		}
		
		@Override
		public void preProccessDone() {
		// 发送信息
		CommPacket commPacket = new CommPacket();
		AreaBook ab = new AreaBook();
		// The member id comes from the cached login result; setting isDefault marks the query as
		// being for the default address.
		ab.setMemberId(MyApplication.getInstance().getCacheBean().getLoginResult()
		.getMemberResult().getUserId());
		ab.setIsDefault(true);
		commPacket.setSvcCont(new Gson().toJson(ab));
		NotificationService.getmXMPPManager().requestServerData(
		new Gson().toJson(commPacket), "FindAddress");
		}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}
	
	/**
	* 广播
	*/
	protected void startReceiver() {
		if (this.receiver == null) {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("com.cheyou.addareabookquery.back.action");
			localIntentFilter.addAction("com.minelin.yaohbbuy.CreateOrder_back_action");
			receiver = new MyReceiver();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				// From API 33 the not-exported flag stops other apps from delivering these actions
				// to this receiver.
				registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, localIntentFilter);
			}
			
		}
	}
	
	/**
	* 停止广播
	*/
	protected void stopReceiver() {
		// Any exception from unregistering, for example when the receiver was never registered, is
		// only printed.
		if (this.receiver != null)
			try {
				unregisterReceiver(this.receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Handles the address picker's result. On RESULT_OK with code 10007 it shows the returned
		 * AreaBook and stores it in ab1; any other result only sets norefresh.
		 */
		@Override public void onActivityResult (int requestCode, int resultCode, Intent data){
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == 10007) {
					Bundle bd = data.getExtras();
					AreaBook ab = (AreaBook) bd.get("addressCart");
					String str = bd.getString("norefresh");
					// Only the exact string "true" sets the flag; a missing or different value
					// leaves it unchanged.
					if ("true".equals(str)) {
						norefresh = true;
					}
					
					address.setGravity(Gravity.TOP);
					// The display text joins the three region names and the street address with no
					// separators, after a fixed label.
					address.setText("收货地址：" + ab.getName1() + ab.getName2()
							+ ab.getName3() + ab.getAddr());
					ll_mask.setVisibility(View.VISIBLE);
					name.setText(ab.getName());
					phone.setText(ab.getPhone());
					ab1 = ab;
				}
			} else {
				norefresh = true;
			}
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// The flag is only cleared here, so it lasts until the next resume.
			if (norefresh) {
				norefresh = false;
			}
		}
		
		@Override
		public void onDestroy() {
			unregisterReceiver(receiver);
			super.onDestroy();
		}
		
		/**
		 * Handles the replies to FindAddress and CreateOrder. One try block covers both branches,
		 * so a JSON parse error or a missing success flag only prints a stack trace and shows
		 * nothing to the user.
		 */
		public class MyReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context arg0, Intent intent) {
				Gson gson = new Gson();
				String code = intent.getStringExtra("ResultCode");
				try {
					// 查询地址
					if ("com.cheyou.addareabookquery.back.action".equals(intent.getAction())) {
						// Needs ResultCode "1" and a non-null extra; the extra is then read as a
						// JSON string holding a CommPacket.
						if ("1".equals(code) && intent.getSerializableExtra("AreaBookQuery") != null) {
							String data = intent.getStringExtra("AreaBookQuery");
							if (!TextUtils.isEmpty(data)) {
								CommPacket commPacket = gson.fromJson(data, CommPacket.class);
								if ("1".equals(commPacket.getIsSuccess())) {
									// svcCont holds a JSON list of addresses, and only the first
									// is used; for example, if two come back, the first fills the
									// views and becomes ab1.
									List<AreaBook> sblist = gson.fromJson(commPacket.getSvcCont(),
											new TypeToken<List<AreaBook>>() {}.getType());
									if (sblist != null && sblist.size() > 0) {
										AreaBook ab = sblist.get(0);
										address.setGravity(Gravity.TOP);
										address.setText("收货地址：" + ab.getName1() + ab.getName2()
												+ ab.getName3() + ab.getAddr());
										ll_mask.setVisibility(View.VISIBLE);
										name.setText(ab.getName());
										phone.setText(ab.getPhone());
										ab1 = ab;
									}
								}
							} else {
								MTool.ToastCustom(SureOrderActivity.this,"-------------");
							}
						} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
							MTool.ToastCustom(getApplicationContext(),
									getString(R.string.server_response_code_error));
						} else {
							MTool.ToastCustom(getApplicationContext(),
									getString(R.string.server_response_error));
						}
					}
					
					// 生成订单
					if ("com.minelin.yaohbbuy.CreateOrder_back_action".equals(intent.getAction())) {
						// The loading view shown by the confirm button is hidden whatever the
						// reply says.
						load_layout.setVisibility(View.GONE);
						if ("1".equals(code) && intent.getSerializableExtra("CreateOrder_bean") != null) {
							String data = intent.getStringExtra("CreateOrder_bean");
							
							Log.e("zzzz",data);
							CommPacket commPacket = gson.fromJson(data, CommPacket.class);
							// On success it opens MainActivity with the clickTag and MainJump
							// extras and closes this screen; a packet whose success flag is not
							// "1" produces no message.
							if (commPacket.getIsSuccess().equals("1")) {
								Log.e("跳转成功","---------");
								Intent i = new Intent(SureOrderActivity.this, MainActivity.class);
								i.putExtra("clickTag", 1);
										i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
										i.putExtra("MainJump", 25);
										SureOrderActivity.this.startActivity(i);
										SureOrderActivity.this.finish();
										overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
									}
						} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
							MTool.ToastCustom(getApplicationContext(),
									getString(R.string.server_response_code_error));
							
						} else {
								MTool.ToastCustom(getApplicationContext(),
										getString(R.string.server_response_error));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			
				}
		}
		
		/**
		 * Caches the views of one shop-group row so a recycled row skips findViewById.
		 */
		private static class GroupViewHolder {
			MListView list;
			TextView tv_dianming;
			TextView tv_pay_money;
			TextView tv_shopnum;
			TextView tv_psfs;
			TextView tv_peisongf;
			TextView yuan;
			TextView tvps;
		}
		
		/**
		 * Shows one row per shop group (OrderManagerBean); each row holds a nested MListView fed
		 * by a ListAdapter over that group's items.
		 */
		private class MyListAdapter extends BaseAdapter {
			private List<OrderManagerBean> mOrderManager_list;
			private Context mContext;
			private List<OrderItemBean> mOrderItemBeans;
			LayoutInflater layoutInflater;
			
			/**
			 * Returns the items of the group at that position and also keeps them in
			 * mOrderItemBeans, which each call overwrites.
			 */
			public List<OrderItemBean> getList(int position) {
				mOrderItemBeans = mOrderManager_list.get(position).getOrderItemList();
				return mOrderItemBeans;
			}
			
			public MyListAdapter(Context context, List<OrderManagerBean> list) {
				mOrderManager_list = list;
				mContext = context;
				layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			@Override
			public int getCount() {
				return mOrderManager_list.size();
			}
			
			@Override
			public Object getItem(int position) {
				return mOrderManager_list.get(position);
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				GroupViewHolder groupHolder;
				// A new row inflates its views and stores the holder in the tag; a recycled row
				// reuses the holder.
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.new_my_pakeage_item, null);
					groupHolder = new GroupViewHolder();
					groupHolder.list = (MListView) convertView.findViewById(R.id.new_lv_item_list);
					groupHolder.tv_dianming = (TextView) convertView.findViewById(R.id.tv_dianming);
					groupHolder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
					groupHolder.tv_psfs = (TextView) convertView.findViewById(R.id.tv_psfs);
					groupHolder.tv_shopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
					groupHolder.tv_peisongf = (TextView) convertView.findViewById(R.id.peisong);
					groupHolder.tvps = (TextView) convertView.findViewById(R.id.tv_peisongfei);
					groupHolder.yuan = (TextView) convertView.findViewById(R.id.yuan);
					convertView.setTag(groupHolder);
				} else {
					groupHolder = (GroupViewHolder) convertView.getTag();
				}
				OrderManagerBean mOrderManagerBean = mOrderManager_list.get(position);
				groupHolder.tv_dianming.setText(mOrderManagerBean.getCompanyName());
				// Mode "A" hides the three delivery-fee views and labels the row as pickup at the
				// store; mode "B" shows them with the group's shipment fee and labels it home
				// delivery. Any other value leaves visibility and labels as they were.
				if (choose.equals("A")){
					groupHolder.tv_peisongf.setVisibility(View.GONE);
					groupHolder.tvps.setVisibility(View.GONE);
					groupHolder.yuan.setVisibility(View.GONE);
					groupHolder.tv_psfs.setText("到店自取");
				}else if (choose.equals("B")){
					groupHolder.tv_peisongf.setVisibility(View.VISIBLE);
					groupHolder.tvps.setVisibility(View.VISIBLE);
					groupHolder.yuan.setVisibility(View.VISIBLE);
					groupHolder.tv_peisongf.setText(MTool.doubleFormat(""+mOrderManagerBean.getShipment()));
					groupHolder.tv_psfs.setText("送货上门");
				}
				
				// Product count and the formatted group total come straight from the bean, for
				// example 3 and the formatted getTotalAmount.
				groupHolder.tv_shopnum.setText(""+mOrderManagerBean.getProductCount());
				groupHolder.tv_pay_money.setText(MTool.doubleFormat(String.valueOf(mOrderManagerBean.getTotalAmount())));
				// A new item adapter is made on every bind, because a recycled row may now show a
				// different group's items.
				ListAdapter listAdapter = new ListAdapter(SureOrderActivity.this, getList(position));
				groupHolder.list.setAdapter(listAdapter);
				groupHolder.list.setVisibility(View.VISIBLE);
				return convertView;
			}
		}
		
		/**
		 * Shows one line per ordered item, with image, name, unit price and quantity, and loads
		 * images through the activity's shared loader and options.
		 */
		public class ListAdapter extends BaseAdapter {
			private List<OrderItemBean> list;
			private Context mContext;
			LayoutInflater layoutInflater;
			
			public ListAdapter(Context context, List<OrderItemBean> list) {
				this.list = list;
				mContext = context;
				layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			@Override
			public int getCount() {
				return list.size();
			}
			
			@Override
			public Object getItem(int position) {
				return list.get(position);
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					convertView = layoutInflater.inflate(R.layout.new_my_pakeage_item_list, null);
					holder = new ViewHolder();
					holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_imageView1);
					holder.tv_goodname = (TextView) convertView.findViewById(R.id.goods_name);
					holder.tv_nowprice = (TextView) convertView.findViewById(R.id.new_now_price);
					holder.tv_shuliang = (TextView) convertView.findViewById(R.id.new_shuliang);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				OrderItemBean mOrderItemBean = list.get(position);
				// The loader uses the activity's options, so the default goods image stands in
				// while loading and when the URI is empty or fails.
				specitalImageLoader.displayImage(mOrderItemBean.getImageAddress(), holder.iv_image,
						options);
				holder.tv_goodname.setText(mOrderItemBean.getFullName());
				// The unit price is shown unformatted after the yuan sign, unlike the totals,
				// which go through doubleFormat; the quantity is shown with an "X" in front, as in
				// X2.
				holder.tv_nowprice.setText("￥" + mOrderItemBean.getPrice());
				holder.tv_shuliang.setText("X" + mOrderItemBean.getQuantity());
				
				return convertView;
			}
			
			/**
			 * Caches the four views of one item line for reuse on recycled rows.
			 */
			private class ViewHolder {
				ImageView iv_image;
				TextView tv_goodname;
				TextView tv_nowprice;
				TextView tv_shuliang;
			}
		}
	}
