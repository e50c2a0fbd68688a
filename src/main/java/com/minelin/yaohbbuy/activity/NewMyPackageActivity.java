/*
 * Shows the buyer's purchase list as an expandable list with one group per shop and one child per
 * product, and turns the chosen products into server requests. Every server call first runs
 * NotificationService.preProccess and, once that succeeds, sends an XMPP request named by a
 * service string; replies return as broadcasts that MyReceiver, registered in onCreate, handles by
 * action. Selection is stored on the model objects themselves (shop isSelect, product
 * isSelectForProduct), and the adapter's notifyDataSetChanged recomputes the select-all box and
 * the total whenever that state changes. A toggle switches between checkout mode, where the bottom
 * button validates the chosen items and opens the order confirmation screen, and edit mode, where
 * quantities are edited in place and the button deletes the chosen items.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.dorbebex.cy.bean.AreaBook;
import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.OrderBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.Order;
import cn.dorbebex.cy.bean.entity.OrderItem;
import cn.dorbebex.cy.bean.entity.OrderParent;
import cn.dorbebex.cy.bean.entity.RemoveProductParam;
import cn.dorbebex.cy.bean.entity.RespPriceCheckingBuy;
import cn.dorbebex.cy.bean.entity.ShoppingCartParam;
import cn.dorbebex.cy.bean.order.OrderItemBean;
import cn.dorbebex.cy.bean.order.OrderManagerBean;
import cn.dorbebex.cy.bean.order.OrderProductBean;
import cn.dorbebex.cy.bean.order.OrderSetBean;
import cn.dorbebex.cy.bean.order.ShippingBean;
import cn.dorbebex.cy.beannew.ProductBean;
import cn.dorbebex.cy.beannew.ShoppingCartResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.callback.CountChangedListener;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.model.OrderHistoryAddress;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.util.Tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进货单
 */
public class NewMyPackageActivity extends Activity {

	public static final String tag = NewMyPackageActivity.class.getSimpleName();

	/**
	 * Progress dialog shown while a delete request is pending; the receiver dismisses it when an
	 * update or remove reply reports success.
	 */
	private ProgressDialog Dialog;
	private PullToRefreshExpandableListView mPullToRefreshListView = null;

	private ExpandableListView list;
	/**
	 * Cart contents parsed from the FindBuyShoppingCart reply, one entry per shop. The adapter is
	 * built on this same list object, so clearing it in place (as pull-to-refresh does) also
	 * empties the adapter's data.
	 */
	private List<ShoppingCartResult> shopingcart_list = null;
	/**
	 * Per-shop order entries built by data() from the selected products, rebuilt on every checkout
	 * press.
	 */
	private List<OrderManagerBean> mOrderManager_list = null;
	/**
	 * Order set returned by a successful ComValidation reply and passed on to SureOrderActivity.
	 */
	OrderSetBean mOrderSetBean = null;

	private MyExpandableListAdapter mAdapter;
	private View rootView = null;
	/**
	 * Guards the quantity field's Enter handling so that one key press submits only once; see the
	 * key listener in getChildView.
	 */
	private boolean flag = false;
	private ImageView back;
	private View ll_money_info;
	private TextView tv_money, tv_distribution_money;

	private CheckBox cb_all;
	private Button btn_balance;

	/** 是否处于删除模式 */
	private Boolean isDel = false;
	int all_count = 0;
	double money = 0.0;

	// 购物车件数改变的接口
	CountChangedListener countChangedListener = null;

	ImageLoader specitalImageLoader = null;
	DisplayImageOptions options = null;
	private MerchantBean intentCompanyBean = null;
	private CompanyBean companyBean = null;

	/**
	 * True while the toggle is on; getChildView shows the quantity editor instead of the read-only
	 * row, and showBalance stops writing the total.
	 */
	private boolean isCanEdit = false;
	private ToggleButton capture_btn;
	private TextView bt_cancel;
	private PopupWindow mPopWindow = null;
	private TextView tv_price;
	private TextView et_address;
	private EditText et_remark;
	private TextView et_name;
	private RadioButton wuliupeis;
	private RadioButton daodianziqu;
	private TextView tv_y_price;
	private TextView tv_s_price;
	OrderParent mOrderParent = new OrderParent();
	private OrderHistoryAddress oAddress;
	private ImageView img5;
	private ImageView tuan;
	private LinearLayout ll_price;
	private String str_productFlag;
	private AreaBook areaBook;
	Order order = new Order();
	private ShippingBean shippingBean;

	OrderSetBean orderSetBean;
	OrderBean mOrderBean;

	/**
	 * Read from the "ChooseWhichOne" preference in onCreate; in the shown code only the value "A"
	 * leads to another screen, and "B" or an empty value leaves navigation idle.
	 */
	private String choose;// 区分头部此时是哪一个，
	private RelativeLayout rl_goods_receipt;
	private ImageView addadr;
	private TextView tv_yh_price;

	/**
	 * Refreshes the adapter when a message with that what value is posted; the adapter check keeps
	 * it from acting before the cart has loaded.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1192227 && mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Consumes every key-up event and resets the application-wide BACK_TAG to -1; returning true
	 * stops default key-up handling for all keys.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		MyApplication.BACK_TAG = -1;
		return true;
	}

	/**
	 * Wires the edit toggle. It must run after initControl, because the listener uses
	 * ll_money_info and btn_balance, which are looked up there.
	 */
	private void init2() {
		// 设置开关监听器
		capture_btn = (ToggleButton) rootView.findViewById(R.id.tbt_button);

		capture_btn.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// One switch drives both modes: isCanEdit controls how rows are drawn and isDel
				// controls what the bottom button does, so the two are always set together here.
				isCanEdit = isChecked;
				if (isCanEdit) {
					ll_money_info.setVisibility(View.GONE);
					btn_balance.setText("删除");
					isDel = true;
				} else {
					ll_money_info.setVisibility(View.VISIBLE);
					btn_balance.setText("下一步");
					isDel = false;
				}
				// Redrawing makes every visible row switch between the quantity editor and the
				// read-only layout.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}

		});
	     
	}

	/**
	 * Handles only the first Back press (repeat count 0); held-down repeats return true without
	 * acting, and every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// When the launching intent carried a "jump" extra, Back just closes this screen;
			// otherwise it opens the shop page first.
			if (jump != null) {
				finish();
			} else {
				jump2GoodsList();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * In mode "A" opens the store home page for the shop passed in as "intent_obj", clearing
	 * activities above it, then finishes this screen in every case.
	 */
	private void jump2GoodsList() {
		Intent aIntent = null;
		if (choose.equals("A")) {
			aIntent = new Intent(this, StoreHomePageActivity.class);
			aIntent.putExtra("getCompanyId", companyBean.getShopId());
			aIntent.putExtra("intent_obj", companyBean);
		} else if (choose.equals("B")) {
		}
		if (aIntent != null) {
			aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(aIntent);
			this.overridePendingTransition(R.anim.translate_from_left_to_right_a,
					R.anim.translate_from_left_to_right_b);
		}
		// Runs even when no intent was built, so in other modes Back simply closes the screen.
		this.finish();
	}

	/**
	 * Setup order matters: the receiver is registered before any request can be sent, and choose
	 * is read from preferences before init(), because initControl and the listeners branch on it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.my_package_new_activity, null);
		setContentView(rootView);
		mOrderBean = new OrderBean();
		// Kept only when present; onKeyDown checks it for null to decide how Back behaves.
		if (getIntent().getStringExtra("jump") != null) {
			jump = getIntent().getStringExtra("jump");
		}
		intentCompanyBean = (MerchantBean) getIntent().getSerializableExtra(
				"intent_companybean");
		companyBean = (CompanyBean) getIntent().getSerializableExtra(
				"intent_obj");

		if (MyApplication.setActivities != null) {
			MyApplication.setActivities.add(this);
		}
		// Registered here and unregistered in onDestroy, so broadcast replies are handled for the
		// whole life of the activity, including while it is paused.
		startReceiver();
		gson = new Gson();
		shippingBean = new ShippingBean();
		SharedPreferences s1 = this.getSharedPreferences("sp",
				Context.MODE_PRIVATE);
		// An empty default means neither "A" nor "B" matches, so none of the navigation branches
		// fire.
		String AorB = s1.getString("ChooseWhichOne", "");
		choose = AorB;
		// init() must come before init2(), since init2 uses views that init() looks up.
		init();
		init2();
	}

	private void init() {
		initControl();
		initEvent();
	}

	/**
	 * Looks up the bottom bar, the loading and empty-state views, and the list, then prepares
	 * image loading. The distribution-fee line is shown only in mode "B".
	 */
	private void initControl() {
		back = (ImageView) this.findViewById(R.id.back);
		ll_money_info = this.findViewById(R.id.ll_money_info);
		tv_money = (TextView) this.findViewById(R.id.tv_money);
		tv_distribution_money = (TextView) this
				.findViewById(R.id.tv_distribution_money);
		// Relies on choose already holding the preference value; onCreate sets it before calling
		// init().
		if (choose.equals("A")) {
			tv_distribution_money.setVisibility(View.GONE);
		} else if (choose.equals("B")) {
			tv_distribution_money.setVisibility(View.VISIBLE);
		}
		cb_all = (CheckBox) this.findViewById(R.id.cb_all); // 全选
		btn_balance = (Button) this.findViewById(R.id.btn_balance); // 结算
		load_layout = findViewById(R.id.loading_view);
		tv_money = (TextView) this.findViewById(R.id.tv_money);
		img5 = (ImageView) this.findViewById(R.id.img5);
		shopping_layout = this.findViewById(R.id.shopping_layout);
		specitalImageLoader = ImageLoader.getInstance();
		initImageLoaderOptions();
		initPullToRefreshExpandableListView();
	}

	/**
	 * The list only refreshes by pulling down from the top; reaching the last item just logs.
	 */
	private void initPullToRefreshExpandableListView() {
		mPullToRefreshListView = (PullToRefreshExpandableListView) findViewById(android.R.id.list);
		list = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setMode(Mode.PULL_FROM_START);

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ExpandableListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						Log.d(tag, ":::: onRefresh");
						// Other modes cannot occur with PULL_FROM_START, but the check keeps a
						// refresh from starting on anything else.
						if (Mode.PULL_FROM_START == refreshView
								.getCurrentMode()) {
							// Clears the shared list in place, which also empties the adapter
							// until the reply arrives and a new adapter is built.
							if (shopingcart_list != null) {
								shopingcart_list.clear();
							}
							// A logged-out user gets no request, so the list stays empty after the
							// pull.
							if (MyApplication.getInstance().isLoginSuccess()) {
								getFindShoppingCart(MyApplication.getInstance()
										.getCacheBean().getLoginResult()
										.getMemberResult().getUserId());
							}
						}
					}
				});

		mPullToRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						Log.v(tag, "End of List!");
					}
				});
		// Tapping a shop header opens that shop's page in mode "A", building a CompanyBean from
		// the group's shop id, affe value and name.
		list.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				ShoppingCartResult myPackgeBean = mAdapter
						.getGroup(groupPosition);
				Intent aIntent = null;
				if (choose.equals("A")) {
					CompanyBean mCompanyBean = new CompanyBean();
					mCompanyBean.setShopId(myPackgeBean.getShopId());
					mCompanyBean.setAffe(myPackgeBean.getAffe());
					mCompanyBean.setName(myPackgeBean.getShopName());
					aIntent = new Intent(NewMyPackageActivity.this,
							StoreHomePageActivity.class);
					aIntent.putExtra("getCompanyId", myPackgeBean.getShopId());
					aIntent.putExtra("intent_obj", mCompanyBean);
				} else if (choose.equals("B")) {
				}
				if (aIntent != null) {
					aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(aIntent);
					overridePendingTransition(R.anim.translate_from_left_to_right_a,
							R.anim.translate_from_left_to_right_b);
				}
				// Returning true consumes the click, so the group neither collapses nor expands;
				// all groups stay open as expanded after loading.
				return true;
			}
		});

	}

	/**
	 * Product images use the default goods drawable while loading, for an empty URI and on
	 * failure, are cached in memory and on disk, and are decoded as RGB_565.
	 */
	private void initImageLoaderOptions() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_goods_default)
				.showImageForEmptyUri(R.drawable.ic_goods_default)
				.showImageOnFail(R.drawable.ic_goods_default)
				.resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * Sets up the back arrow, the select-all box and the bottom button, whose behaviour depends on
	 * isDel.
	 */
	private void initEvent() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/** 全选按钮 */
		cb_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				selectAll(cb_all.isChecked());
			}

		});

		btn_balance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checkout mode: validates the chosen products on the server before the
				// confirmation screen opens.
				if (!isDel) {
					if (shopingcart_list == null) {
						MTool.ToastCustom(NewMyPackageActivity.this, "请选择商品");
						return;
					}
					orderSetBean = new OrderSetBean();
					// data() runs before the selection check below, so an empty order list is
					// built when nothing is chosen; it is simply discarded by the early return.
					mOrderManager_list = data();
					orderSetBean.setOrderList(mOrderManager_list);
					// Counts unselected shops; if every shop is unselected the user is asked to
					// choose goods. Example: 3 shops with none selected gives Count 3, equal to
					// the size, so the request is not sent.
					int Count = 0;
					for (int i = 0; i < shopingcart_list.size(); i++) {
						if (!shopingcart_list.get(i).isSelect()) {
							Count++;
						}
					}
					if (Count == shopingcart_list.size()) {
						MTool.ToastCustom(NewMyPackageActivity.this, "请选择商品");
						return;
					}
					// Every shipping field is filled with the same fixed text; the real delivery
					// details are not collected on this screen.
					shippingBean.setAddress("无");
					shippingBean.setName1("无");
					shippingBean.setName2("无");
					shippingBean.setName3("无");
					shippingBean.setPhone("无");
					shippingBean.setConsignee("无");
					orderSetBean.setShipping(shippingBean);
					// The reply arrives as the ComValidation broadcast, which hides this loading
					// view only on its error branches.
					jiaGeYanSuan(orderSetBean);
					load_layout.setVisibility(View.VISIBLE);

				} else {

					MTool.showAlertDialog(NewMyPackageActivity.this, "温馨提示",
							"确定要删除选中项吗", new RespCallback() {
								@Override
								public void onFinished(Object object) {
									// Edit mode: the confirmation callback counts selected
									// products, not shops, so a delete needs at least one ticked
									// product.
									if (getSelectedCount() > 0) {

										CommPacket commPacket = new CommPacket();

										List<String> productIds = new ArrayList<String>();

										// Gathers the product ids of every ticked product across
										// all shops into one removal request for the logged-in
										// user.
										for (int i = 0; i < listProductBean()
												.size(); i++) {
											productIds.add(listProductBean()
													.get(i).getProductId());
										}

										RemoveProductParam removeproductparam = new RemoveProductParam();

										removeproductparam.setUserId(MyApplication
												.getInstance()
												.getCacheBean()
												.getLoginResult()
												.getMemberResult().getUserId());

										removeproductparam
												.setProductIds(productIds);

										// The dialog is cancelable; the receiver dismisses it when
										// the remove reply reports success.
										Dialog = ProgressDialog.show(
												NewMyPackageActivity.this,
												"请等待", "加载中，请等待...", true, true);

										commPacket
												.setSvcCont(new Gson()
														.toJson(removeproductparam));

										String jsonString = new Gson()
												.toJson(commPacket);

										RemoveProduct(jsonString);
									} else {
										MTool.ToastCustom(
												NewMyPackageActivity.this,
												"请选择您将要删除的商品");
									}
								}
							});

				}
			}
		});
	}

	/**
	 * Sends the order set to the "ComValidation" service once preProccess succeeds; on failure it
	 * only shows a network or XMPP-login toast, and nothing else resets the loading view here.
	 */
	private void jiaGeYanSuan(final OrderSetBean orderSetBean) {

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.xmpp_login_failed));
					break;

				default:
					break;
				}

			}

			@Override
			public void preProccessDone() {

				CommPacket commPacket = new CommPacket();

				// The order set is serialized into the packet's svcCont, and the packet itself is
				// serialized again for sending.
				commPacket.setSvcCont(new Gson().toJson(orderSetBean));

				Log.e("-------", new Gson().toJson(commPacket));

				NotificationService.getmXMPPManager().requestServerData(
						new Gson().toJson(commPacket), "ComValidation");
			}

		};
		// Every request in this class uses NORMAL_TYPE before preProccess is called.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	/**
	 * Builds one OrderManagerBean per selected shop, holding an OrderItemBean for each selected
	 * product in it. Quantities and product ids are stored as strings on ProductBean and parsed to
	 * Integer here, so non-numeric values throw NumberFormatException.
	 */
	private List<OrderManagerBean> data() {
		// 遍历订单集合
		int productCount = 0;
		mOrderManager_list = new ArrayList<OrderManagerBean>();
		for (int i = 0; i < shopingcart_list.size(); i++) {
			// A selected shop still yields an entry even if none of its products is selected; its
			// item list is then empty.
			if (shopingcart_list.get(i).isSelect()) {

				List<OrderItemBean> mList = new ArrayList<OrderItemBean>();
				// 遍历订单项集合
				for (int j = 0; j < shopingcart_list.get(i).getProducts()
						.size(); j++) {
					if (shopingcart_list.get(i).getProducts().get(j)
							.isSelectForProduct()) {
						OrderItemBean mOrderItemBean = new OrderItemBean();
						mOrderItemBean.setFullName(shopingcart_list.get(i)
								.getProducts().get(j).getFull_name());
						mOrderItemBean
								.setPrice(BigDecimal.valueOf(shopingcart_list
										.get(i).getProducts().get(j).getPrice()
										.doubleValue()));
						// Price is copied through double into BigDecimal, so the order uses the
						// double value of the product price.
						mOrderItemBean.setQuantity(Integer
								.valueOf(shopingcart_list.get(i).getProducts()
										.get(j).getNum()));
						mOrderItemBean.setProduct(Integer
								.valueOf(shopingcart_list.get(i).getProducts()
										.get(j).getProductId()));
						mOrderItemBean.setImageAddress(shopingcart_list.get(i)
								.getProducts().get(j).getImage());
						// productCount sums the quantities of the selected products in this shop.
						// Example: selected nums "2" and "3" give 5.
						productCount = productCount
								+ Integer.valueOf(shopingcart_list.get(i)
										.getProducts().get(j).getNum());
						mList.add(mOrderItemBean);
					}
				}
				OrderManagerBean mOrderManagerBean = new OrderManagerBean();
				mOrderManagerBean
						.setMemberId(Integer.valueOf(MyApplication
								.getInstance().getCacheBean().getLoginResult()
								.getMemberResult().getUserId()));
				mOrderManagerBean.setOrderType("0");
				mOrderManagerBean.setCompanyName(shopingcart_list.get(i)
						.getShopName());
				mOrderManagerBean.setCompanyId(Integer.valueOf(shopingcart_list
						.get(i).getShopId()));
				// The total is stored on this shop's entry and then reset to 0 after the add
				// below, so each shop counts only its own products.
				mOrderManagerBean.setProductCount(productCount);
				mOrderManagerBean.setBusinessId(1);
				mOrderManagerBean.setOrderItemList(mList);

				mOrderManager_list.add(mOrderManagerBean);
				productCount = 0;
			}
		}
		return mOrderManager_list;
	}

	/**
	 * Caches the child row's views in the row's tag so recycled rows skip the lookups.
	 */
	private static class ViewHolder {
		View favoriteItemLayout;
		TextView goods_name;
		TextView now_price;
		TextView shuliang;
		ImageView imageView1;
		TextView edt_num;
		TextView tv_minus;
		TextView tv_plus;
		CheckBox goods_check;
		TextView change_prompt;
		View ll_layout;
		LinearLayout ll_edit;
	}

	/**
	 * Counts ticked products across all shops, skipping null shops, null or empty product lists
	 * and null products; returns 0 when the cart is null or empty.
	 */
	private int getSelectedCount() {
		int selectedCount = 0;
		if ((shopingcart_list != null) && (shopingcart_list.size() > 0)) {
			for (ShoppingCartResult sr : shopingcart_list) {
				if ((sr != null) && (sr.getProducts() != null)
						&& (sr.getProducts().size() > 0)) {

					for (ProductBean p : sr.getProducts()) {
						if ((p != null) && p.isSelectForProduct()) {
							selectedCount++;

						}
					}
				}
			}
		}
		return selectedCount;
	}

	/**
	 * Same walk as getSelectedCount, but returns the ticked products themselves in list order.
	 */
	private List<ProductBean> listProductBean() {
		List<ProductBean> aProductBeanList = new ArrayList<ProductBean>();
		if ((shopingcart_list != null) && (shopingcart_list.size() > 0)) {
			for (ShoppingCartResult sr : shopingcart_list) {
				if ((sr != null) && (sr.getProducts() != null)
						&& (sr.getProducts().size() > 0)) {
					for (ProductBean p : sr.getProducts()) {
						if ((p != null) && p.isSelectForProduct()) {
							aProductBeanList.add(p);

						}
					}
				}
			}
		}
		return aProductBeanList;
	}

	/**
	 * Adapts the cart to the expandable list and owns the selection logic. It also keeps the
	 * product ids and limits reported by the server so the matching rows can be outlined in red.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter {

		/**
		 * The same list object the activity passed in; changes to selection or quantity are made
		 * on these shared objects.
		 */
		private List<ShoppingCartResult> shopingcart_list;
        /**
         * Product ids flagged by the last price-check or validation reply; paired with numlist.
         */
        private List<String>   idList;
		private int select_count;
		private NewMyPackageActivity mContext;
		LayoutInflater layoutInflater;
        private List<OrderProductBean> orderProductBeans;
        private List<OrderItem>        proList;
        /**
         * Maps a flagged product id to the value the server reported: the order quantity for
         * price-check items, the stock for validation items.
         */
        private Map<String,String>     numlist =new HashMap<>();
        /**
         * Status that produced the flags; only "2" also shows the stock message text on a row.
         */
        private String type=null;


		MyExpandableListAdapter(NewMyPackageActivity context,
				List<ShoppingCartResult> shopingcart_list) {
			this.shopingcart_list = shopingcart_list;
			mContext = context;
			layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            proList=new ArrayList<>();
            idList=new ArrayList<>();
			// Every shop and product is marked selected, so each time the receiver builds a new
			// adapter all previous choices are reset to selected.
			for (int i = 0; i < shopingcart_list.size(); i++) {
				shopingcart_list.get(i).setSelect(true);
				for (int j = 0; j < shopingcart_list.get(i).getProducts()
						.size(); j++) {
					shopingcart_list.get(i).getProducts().get(j)
							.setSelectForProduct(true);
				}
			}
		}

		@Override
		public ProductBean getChild(int groupPosition, int childPosition) {
			
			
			
			return shopingcart_list.get(groupPosition).getProducts()
					.get(childPosition);
		}
        /**
         * Returns the price-check items last stored by setProList.
         */
        public List<OrderItem> getProList(){
            return proList;
        }
        /**
         * Stores price-check items and rebuilds the flag tables; the caller has to refresh the
         * list afterwards to redraw rows.
         */
        public void setProList(String type,List<OrderItem> list){

            this.type =type ;
            this.proList =list;
            GetList();
        }
        /**
         * Clears both tables first, so only items from the latest reply remain flagged; a null or
         * empty list clears all flags.
         */
        private void GetList(){
            idList.clear();
            numlist.clear();
            if (proList != null && proList.size() > 0) {
                for (OrderItem productExistsBean : proList) {
                            idList.add(productExistsBean.getProduct());
                            numlist.put(productExistsBean.getProduct(),productExistsBean.getQuantity());
                }
            }
        }

        /**
         * Stores validation items and rebuilds the flag tables from them; as with setProList, the
         * caller refreshes the list.
         */
        public void setOrderList(String type,List<OrderProductBean> list) {
            this.type = type;
            orderProductBeans =list;
            orderProductList();
        }

		/**
		 * Uses each item's numeric id, as text, as the key and its stock as the value, so these
		 * entries can be compared with ProductBean ids and quantity strings.
		 */
		private void orderProductList(){
			   idList.clear();
               numlist.clear();
            if (orderProductBeans != null && orderProductBeans.size() > 0) {
              for (OrderProductBean productExistsBean : orderProductBeans) {
                       idList.add(String.valueOf(productExistsBean.getId()));
                       numlist.put(String.valueOf(productExistsBean.getId()),String.valueOf(productExistsBean.getStock()));
              }
            }
        }
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are positions within their group, so they repeat across groups.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return shopingcart_list.get(groupPosition).getProducts().size();

		}

		/**
		 * Binds one product row: reuses the holder, applies the server flags, switches between
		 * edit and read-only layouts, loads the image and attaches the row's listeners. The
		 * listeners capture groupPosition and childPosition, so they act on the product that was
		 * bound last.
		 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = (LinearLayout) layoutInflater.inflate(
						R.layout.my_package_item1, null);
				holder = new ViewHolder();
				holder.favoriteItemLayout = convertView
						.findViewById(R.id.favorite_item_layout);
				holder.ll_layout = (View) convertView
						.findViewById(R.id.ll_layout);
				holder.goods_check = (CheckBox) convertView
						.findViewById(R.id.goods_check);
				holder.ll_edit = (LinearLayout) convertView
						.findViewById(R.id.ll_edit);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.shuliang = (TextView) convertView
						.findViewById(R.id.shuliang);
				holder.goods_name = (TextView) convertView
						.findViewById(R.id.goods_name);
				holder.now_price = (TextView) convertView
						.findViewById(R.id.now_price);
				holder.change_prompt = (TextView) convertView
						.findViewById(R.id.change_prompt);
				holder.edt_num = (TextView) convertView
						.findViewById(R.id.edt_num);
				holder.tv_minus = (TextView) convertView
						.findViewById(R.id.tv_minus);
				holder.tv_plus = (TextView) convertView
						.findViewById(R.id.tv_plus);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The first row drawn also hides the loading overlay.
			if (load_layout != null) {
				load_layout.setVisibility(View.GONE);
			}
			// Hides the soft keyboard each time a row is bound, using the row's quantity field as
			// the window token source.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(holder.edt_num.getWindowToken(), 0);
			// A flagged product with a known limit gets a red outline; the stock message is added
			// only for validation replies of type "2".
			if ((idList != null) && (idList.size() > 0)&&idList.contains(getChild(
                    groupPosition, childPosition).getProductId())&&numlist.get(getChild(
					groupPosition, childPosition).getProductId())!= null) {
				// Example: validation reports stock 5 for a product, so its row reads the stock
				// message with 5 and asks the user to change the quantity.
				if ("2".equals(type)) {
                    holder.change_prompt.setVisibility(View.VISIBLE);
					holder.change_prompt.setText("商品最大库存为:"+numlist.get(getChild(groupPosition, childPosition).getProductId())+"!请修改");
				}
				holder.favoriteItemLayout
						.setBackgroundResource(R.drawable.red_box);
			}
			// 区分是否可以编辑
			if (isCanEdit) {
				holder.ll_edit.setVisibility(View.VISIBLE);
				holder.ll_layout.setVisibility(View.GONE);
				// The editor starts from the product's stored quantity string each time the row is
				// bound.
				holder.edt_num.setText(shopingcart_list.get(groupPosition)
						.getProducts().get(childPosition).getNum());
			} else {
				holder.ll_layout.setVisibility(View.VISIBLE);
				holder.ll_edit.setVisibility(View.GONE);
			}

			holder.goods_name.setText(shopingcart_list.get(groupPosition)
					.getProducts().get(childPosition).getFull_name());
			holder.now_price.setText("￥"
					+ shopingcart_list.get(groupPosition).getProducts()
							.get(childPosition).getPrice());
			holder.shuliang.setText("X"
					+ shopingcart_list.get(groupPosition).getProducts()
							.get(childPosition).getNum());

			// Once the product's quantity matches the reported value exactly as text, the prompt
			// is hidden and the outline cleared. Example: stock "5" and num "5" match, but num
			// "05" would not.
			if ((numlist.get(getChild(
					groupPosition, childPosition).getProductId())!= null) && (numlist
					.get(getChild(groupPosition, childPosition).getProductId())
                    .equals(getChild(groupPosition, childPosition).getNum()))) {
				holder.change_prompt.setVisibility(View.GONE);
				holder.favoriteItemLayout
						.setBackgroundResource(android.R.color.transparent);
			}
			
			// Loads only a non-empty image string when the loader exists and the string does not
			// end in the text "null".
			if (!TextUtils.isEmpty(shopingcart_list.get(groupPosition).getProducts()
					.get(childPosition).getImage())
					&& (specitalImageLoader != null)&&!shopingcart_list.get(groupPosition).getProducts()
					.get(childPosition).getImage().endsWith("null")) {

				specitalImageLoader.displayImage(shopingcart_list
						.get(groupPosition).getProducts().get(childPosition)
						.getImage(), holder.imageView1, options);
				;

			}

			// The checkbox shows the model's state; a click writes back through
			// changeSelectedGoodsState, which also updates the shop and totals.
			holder.goods_check.setChecked(shopingcart_list.get(groupPosition)
					.getProducts().get(childPosition).isSelectForProduct());
			/** p复选框点击事件 */
			holder.goods_check.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CheckBox cb = (CheckBox) view;
					changeSelectedGoodsState(groupPosition, childPosition,
							cb.isChecked());
				}
			});
			// 减少商品数量点击事件
			holder.tv_minus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Decrements the quantity and sends it. Example: "3" becomes 2, stored on the
					// product and sent to UpdateShoppingCart; "1" would become 0, so the field is
					// reset to "1" and nothing is sent.
					if (TextUtils.isEmpty(holder.edt_num.getText().toString())) {
						MTool.ToastCustom(NewMyPackageActivity.this, "购买数量不能为空");
					} else {
						int num = Integer.valueOf(holder.edt_num.getText()
								.toString().trim());
						num--;
						if (num == 0) {
							holder.edt_num.setText("1");
							MTool.ToastCustom(NewMyPackageActivity.this,
									"购买数量不能为零");
						} else {
							holder.edt_num.setText(String.valueOf(num));
							CommPacket commPacket = new CommPacket();
							// The model is updated before the request, so the total recalculated
							// after the reply uses the new quantity.
							shopingcart_list.get(groupPosition).getProducts()
									.get(childPosition)
									.setNum(String.valueOf(num));
							ShoppingCartParam ub = new ShoppingCartParam();

							ub.setUserId(MyApplication.getInstance()
									.getCacheBean().getLoginResult()
									.getMemberResult().getUserId());

							ub.setProductId(shopingcart_list.get(groupPosition)
									.getProducts().get(childPosition)
									.getProductId());

							ub.setNum(num);

							commPacket.setSvcCont(new Gson().toJson(ub));

							/**
							 * step 二：调用后台接口，并传入相应的参数
							 */
							String jsonString = new Gson().toJson(commPacket);

							ModifyProductNumForShoppingCart(jsonString);
						}

					}
				}
			});
			// 添加商品数量点击事件
			holder.tv_plus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// An empty field is set to "1" without a request; otherwise the quantity is
					// incremented, stored on the product and sent. Example: "4" becomes 5.
					if (TextUtils.isEmpty(holder.edt_num.getText().toString())) {
						holder.edt_num.setText("1");
					} else {
						int num = Integer.valueOf(holder.edt_num.getText()
								.toString().trim());
						num++;
						holder.edt_num.setText(String.valueOf(num));
						CommPacket commPacket = new CommPacket();
						shopingcart_list.get(groupPosition).getProducts()
								.get(childPosition).setNum(String.valueOf(num));
						ShoppingCartParam ub = new ShoppingCartParam();

						ub.setUserId(MyApplication.getInstance().getCacheBean()
								.getLoginResult().getMemberResult().getUserId());

						ub.setProductId(shopingcart_list.get(groupPosition)
								.getProducts().get(childPosition)
								.getProductId());

						// The server receives the quantity as an int, while the product keeps it
						// as a string.
						ub.setNum(num);
						commPacket.setSvcCont(new Gson().toJson(ub));
						/**
						 * step 二：调用后台接口，并传入相应的参数
						 */
						String jsonString = new Gson().toJson(commPacket);

						ModifyProductNumForShoppingCart(jsonString);
					}
				}
			});

			// 数量输入为0时重置为1
			holder.edt_num.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Replaces a typed "0" with "1"; that second change runs this watcher again,
					// but "1" does not match, so it stops there.
					if (("" + holder.edt_num.getText()).equals("0")) {
						MTool.ToastCustom(NewMyPackageActivity.this,
								" 购买数量不能为零 ");
						holder.edt_num.setText("1");
					}
				}
			});

			holder.edt_num.setOnKeyListener(new OnKeyListener() { // 软键盘输入监听

						@Override
						public boolean onKey(View v, int keyCode,
								KeyEvent event) {

							// Enter arrives both as key down and key up. The first event submits
							// and sets flag; the second finds flag set and only clears it, so one
							// press sends one update.
							if ((keyCode == KeyEvent.KEYCODE_ENTER) && !flag) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(getCurrentFocus()
										.getWindowToken(),
										InputMethodManager.HIDE_NOT_ALWAYS);
								search();
								flag = true;
							} else {
								// 防止重复提交
								flag = false;
							}
							// Returning false lets the field handle the key as well.
							return false;

						}

						// Submits the typed quantity for this product: stores the text on the
						// model and sends it as an int to UpdateShoppingCart; an empty field only
						// shows a toast.
						private void search() {
							String searchContext = holder.edt_num.getText()
									.toString().trim();
							if (TextUtils.isEmpty(searchContext)) {
								MTool.ToastCustom(NewMyPackageActivity.this,
										"请填写搜索内容");
								;
							} else {

								CommPacket commPacket = new CommPacket();
								shopingcart_list.get(groupPosition)
										.getProducts().get(childPosition)
										.setNum(searchContext);

								ShoppingCartParam ub = new ShoppingCartParam();

								ub.setUserId(MyApplication.getInstance()
										.getCacheBean().getLoginResult()
										.getMemberResult().getUserId());

								ub.setProductId(shopingcart_list
										.get(groupPosition).getProducts()
										.get(childPosition).getProductId());

								ub.setNum(Integer.valueOf(searchContext));
								commPacket.setSvcCont(new Gson().toJson(ub));
								/**
								 * step 二：调用后台接口，并传入相应的参数
								 */
								String jsonString = new Gson().toJson(commPacket);
								ModifyProductNumForShoppingCart(jsonString);
							}

						}

					});

			// Opens the goods detail screen in mode "A", passing the product and a MerchantBean
			// built from the shop's id, name and mobile number; other modes do nothing.
			holder.favoriteItemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = null;
					if (choose.equals("A")) {
						intent = new Intent(NewMyPackageActivity.this,
								GoodsDetailsActivity.class);
					} else if (choose.equals("B")) {
					}
					if (intent == null) {
						return;
					}
					// A failure while filling extras is only logged, and the detail screen still
					// opens.
					try {
						MerchantBean mCompanyBean = new MerchantBean();
						mCompanyBean.setShopId(getGroup(groupPosition)
								.getShopId());
						mCompanyBean.setName(getGroup(groupPosition)
								.getShopName());
						mCompanyBean.setTel(getGroup(groupPosition).getMobile());
						intent.putExtra("intent_obj_GoodsDetails",
								getChild(groupPosition, childPosition));
						intent.putExtra("intent_company", mCompanyBean);
					} catch (Exception e) {
						e.printStackTrace();
					}

					startActivity(intent);
					overridePendingTransition(
							R.anim.translate_from_left_to_right_a,
							R.anim.translate_from_left_to_right_b);
				}
			});

			return convertView;
		}

		@Override
		public ShoppingCartResult getGroup(int groupPosition) {
			return shopingcart_list.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return shopingcart_list.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Binds a shop header: hides the divider above the first shop, mirrors the shop's
			// selection, and wires its checkbox.
			final GroupViewHolder groupholder;
			if (convertView == null) {
				convertView = (LinearLayout) layoutInflater.inflate(
						R.layout.my_package_item0, null);
				groupholder = new GroupViewHolder();
				groupholder.view_layout = convertView
						.findViewById(R.id.view_layout);
				groupholder.store_check = (CheckBox) convertView
						.findViewById(R.id.store_check);
				groupholder.shopping_name = (TextView) convertView
						.findViewById(R.id.shopping_name);
			} else {
				// Reuse works because setTag at the end of this method runs for every view,
				// including freshly inflated ones.
				groupholder = (GroupViewHolder) convertView.getTag();
			}
			// 显示分割线
			if (groupPosition == 0) {
				// Only the first shop has no divider above it.
				groupholder.view_layout.setVisibility(View.GONE);
			} else {
				groupholder.view_layout.setVisibility(View.VISIBLE);
			}
			// A click on the shop box cascades to all of its products through
			// changeSelectedShopState.
			groupholder.store_check.setChecked(getGroup(groupPosition)
					.isSelect());
			/** store_check复选框点击事件 */
			groupholder.store_check.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CheckBox cb = (CheckBox) view;
					changeSelectedShopState(groupPosition, cb.isChecked());
				}
			});
			groupholder.shopping_name.setText(shopingcart_list
					.get(groupPosition).getShopName());
			convertView.setTag(groupholder);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * 刷新列表，并更新全选状态和总价
		 */
		@Override
		public void notifyDataSetChanged() {
			// Recounts selected shops, redraws, then syncs the select-all box and the total.
			// Example: 3 shops with 2 selected leaves select_count 2, so select-all is cleared;
			// with 3 it is ticked.
			if ((shopingcart_list != null) && (shopingcart_list.size() > 0)) {
				select_count = 0;
				for (ShoppingCartResult sr : shopingcart_list) {
					if (sr.isSelect()) {
						select_count++;
					}
				}

			}
			super.notifyDataSetChanged();
			if ((shopingcart_list != null) && (shopingcart_list.size() > 0)) {
				// The select-all box follows shop flags only, which changeSelectedGoodsState keeps
				// in line with their products.
				if (select_count == shopingcart_list.size()) {
					mContext.changeAllState(true);
				} else {
					mContext.changeAllState(false);
				}
			} else {
				// An empty or null cart hides the cart layout and shows the empty-state image
				// instead.
				shopping_layout.setVisibility(View.GONE);
				img5.setVisibility(View.VISIBLE);
			}
			// Every redraw also recalculates the displayed total.
			showBalance();

		}

		/**
		 * 改变购物车中符合要求的fenxiao的check状态
		 * 
		 * @param groupPosition
		 *            分销商的位置
		 * @param shopstate
		 *            是否被选中
		 */
		private void changeSelectedShopState(int groupPosition,
				boolean shopstate) {
			if (shopingcart_list.get(groupPosition) != null) {
				ShoppingCartResult sb = shopingcart_list.get(groupPosition);
				sb.setSelect(shopstate);
				// All products follow the shop's new state, so unticking a shop unticks all of its
				// goods.
				for (int i = 0; i < sb.getProducts().size(); i++) {
					sb.getProducts().get(i).setSelectForProduct(shopstate);
				}
				notifyDataSetChanged();// 只要改动店铺的check状态，就需要刷新显示面板
			}
		}

		/**
		 * 改变购物车中符合要求的goods的check状态
		 * 
		 * @param groupPosition
		 *            分销商的位置
		 * @param childPosition
		 *            商品的位置
		 * @param b
		 *            是否被选中
		 */
		private void changeSelectedGoodsState(int groupPosition,
				int childPosition, boolean b) {
			// Updates one product, then sets the shop flag from all of its products.
			getChild(groupPosition, childPosition).setSelectForProduct(b);
			int checkCount = 0;
			for (int i = 0; i < getChildrenCount(groupPosition); i++) {
				if (!getChild(groupPosition, i).isSelectForProduct()) {
					checkCount++;
				}
			}
			// A shop stays selected while at least one product is ticked. Example: a shop with 3
			// products where all 3 are now unticked gives checkCount 3, so the shop is unselected.
			if (checkCount == getChildrenCount(groupPosition)) {
				// 如果这个商店下面的商品全部被反选
				// 那么就应该取消这个商店的check
				getGroup(groupPosition).setSelect(false);
			} else {
				getGroup(groupPosition).setSelect(true);
			}
			notifyDataSetChanged();// 只要改动了商品的check状态，就需要刷新显示面板
		}

		/**
		 * Removes the whole shop when its flag is set, otherwise only the given product, then
		 * redraws.
		 */
		public void remove(int groupPosition, int childPosition) {
			// 对于商店节点就remove整个节点
			if (shopingcart_list.get(groupPosition).isSelect()) {
				shopingcart_list.remove(groupPosition);
			}
			// 对于商品节点直接remove这个子元素就好
			else {
				shopingcart_list.get(groupPosition).getProducts()
						.remove(childPosition);
			}
			notifyDataSetChanged();
		}

	}

	/**
	 * Caches a shop header's views in the header's tag.
	 */
	private static class GroupViewHolder {
		View view_layout;
		CheckBox store_check;
		TextView shopping_name;
	}

	/**
	 * 设置全选状态
	 */
	public void changeAllState(boolean isAll) {

		// Called by the adapter after each redraw to keep the select-all box in step with the
		// shops.
		if (cb_all != null) {
			cb_all.setChecked(isAll);
		}
	}

	/**
	 * 全选 / 反选
	 */
	private void selectAll(boolean flag) {
		// Branches on the checkbox's current state; the click handler passes that same value.
		// Every shop and product is set to it and the adapter redraws.
		if (cb_all.isChecked()) {
			if ((shopingcart_list != null) && (shopingcart_list.size() > 0)) {
				for (ShoppingCartResult gsb : shopingcart_list) {
					gsb.setSelect(true);

					for (ProductBean gb : gsb.getProducts()) {
						gb.setSelectForProduct(true);
					}
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		} else {
			if ((shopingcart_list != null) && (shopingcart_list.size() > 0)) {
				for (ShoppingCartResult gsb : shopingcart_list) {
					gsb.setSelect(false);

					for (ProductBean gb : gsb.getProducts()) {
						gb.setSelectForProduct(false);
					}
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		// Also recalculates when the cart is empty or the adapter does not exist yet, in which
		// case the total becomes 0.
		showBalance();

	}

	/**
	 * 重新计算价格
	 */
	public void showBalance() {
		// Sums price times quantity over all ticked products, reading through the adapter, so the
		// total is 0 before any cart has loaded.
		money = 0.00;
		for (int x = 0; (mAdapter != null) && (x < mAdapter.getGroupCount()); x++) {
			for (int y = 0; y < mAdapter.getChildrenCount(x); y++) {
				ProductBean gb = mAdapter.getChild(x, y);
				if ((gb != null) && gb.isSelectForProduct()) {
					money += Double.valueOf(gb.getPrice().doubleValue())
							* Integer.valueOf(gb.getNum());
					// The running total is rounded to two decimals after each product. Example:
					// 0.1 times 3 gives 0.30000000000000004, rounded to 0.3.
					money = Math.round(money * 100) / 100d;
				}
			}
		}
		// In edit mode the money bar is hidden, so the text is left unchanged until the toggle is
		// turned off and the adapter redraws.
		if (!isCanEdit) {
			tv_money.setText(getString(R.string.cart_all_money,money));
		}
	}

	/**
	 * Reloads the cart on every return to the screen for a logged-in user, unless norefresh is
	 * set, in which case one reload is skipped and the flag cleared.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isContent = true;
		
		if (!norefresh) {
			if (MyApplication.getInstance().isLoginSuccess()) {
				getFindShoppingCart(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getUserId());
			}
		}else{
			norefresh=false;
		}
	}

	/**
	 * True between onResume and onPause.
	 */
	private Boolean isContent;

	private void refreshListData() {

		shopingcart_list = new ArrayList<ShoppingCartResult>();
		if (shopingcart_list != null) {
			shopingcart_list.clear();
		}
		for (int i = 0; i < 2; i++) {

			ShoppingCartResult sb = new ShoppingCartResult();
			sb.setShopId(String.valueOf(i));
			sb.setShopName(String.valueOf("店铺名称" + i));
			sb.setSelect(true);

			List<ProductBean> tmp = new ArrayList<ProductBean>();
			for (int ii = 0; ii < 4; ii++) {
				ProductBean gb = new ProductBean();
				gb.setId(String.valueOf(i));
				gb.setProductId(String.valueOf(+ii));
				gb.setName("商品名称" + ii);
				gb.setPrice(15d);
				gb.setNum(String.valueOf(1));
				gb.setSelectForProduct(true);
				tmp.add(gb);

			}
			sb.setProducts(tmp);
			shopingcart_list.add(sb);
		}
		if (load_layout != null) {
			load_layout.setVisibility(View.GONE);
		}
		mAdapter = new MyExpandableListAdapter(this, shopingcart_list);
		list.setAdapter(mAdapter);
		list.setGroupIndicator(null);
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			list.expandGroup(i);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 修改购买数量的对话框
	 * 
	 */
	public void showCustomAlertDialog(final Context context,
			final ProductBean ab, final RespCallback callback) {
		// Shows a title-less dialog to edit a product's quantity with minus and plus buttons. Sure
		// passes the text to the callback only when it parses to at least 1; any failure to build
		// the dialog is only logged.
		View dialogView;
		try {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialogView = layoutInflater.inflate(R.layout.editviewdialog, null);
			final EditText edt_num = (EditText) dialogView
					.findViewById(R.id.edt_num);
			RelativeLayout rl_minus_sign = (RelativeLayout) dialogView
					.findViewById(R.id.rl_minus_sign);
			RelativeLayout rl_plus = (RelativeLayout) dialogView
					.findViewById(R.id.rl_plus);
			Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
			Button btnSure = (Button) dialogView.findViewById(R.id.btnSure);
			// Starts from the product's current quantity string.
			edt_num.setText(ab.getNum());

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(dialogView);
			dialog.show();

			rl_minus_sign.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(edt_num.getText().toString())) {
						MTool.ToastCustom(context, "购买数量不能为空");
					} else {
						int num = Integer.valueOf(edt_num.getText().toString()
								.trim());
						num--;
						if (num == 0) {
							edt_num.setText("1");
							MTool.ToastCustom(context, "购买数量不能为零");
						} else {
							edt_num.setText(String.valueOf(num));
						}
					}

				}
			});
			rl_plus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(edt_num.getText().toString())) {
						edt_num.setText("1");
					} else {
						int num = Integer.valueOf(edt_num.getText().toString()
								.trim());
						num++;
						edt_num.setText(String.valueOf(num));
					}

				}
			});

			btnCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dialog != null) {
						MTool.closeKeyboard(context, edt_num.getWindowToken());
						dialog.dismiss();
					}
				}
			});
			btnSure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// An empty field is reset to "1" with a toast; a value below 1 shows a toast
					// and keeps the dialog open.
					if (!TextUtils.isEmpty(edt_num.getText().toString().trim())) {
						try {
							if (Integer.valueOf(edt_num.getText().toString()
									.trim()) >= 1) {
								MTool.Close_Keyboard(context);
								if (dialog != null) {
									dialog.dismiss();
								}
								if (callback != null) {
									// The callback receives the quantity as text, not as a number.
									callback.onFinished(edt_num.getText()
											.toString());
								}

							} else {
								MTool.ToastCustom(context, "购买数量不能为零");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						edt_num.setText("1");
						MTool.ToastCustom(context, "购买数量不能为空");
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears isContent before the default pause handling.
	 */
	@Override
	public void onPause() {
		Log.i(tag, "onPause");
		isContent = false;
		super.onPause();
	}

	/**
	 * Wires the order popup: cancel closes it; next checks the delivery details, then either
	 * confirms and submits the order when a payable price is already shown, or runs the price
	 * check first.
	 */
	private void popListener() {
		bt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopWindow != null) {
					mPopWindow.dismiss();
				}
			}
		});
		bt_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty price text means the price check has not succeeded yet, so the next
				// press asks the server for prices instead of submitting.
				if (isFeliveryInfo()) {
					if (!TextUtils
							.isEmpty(tv_price.getText().toString().trim())) {
						MTool.showAlertDialog(NewMyPackageActivity.this,
								"温馨提示", "确认提交订单？", new RespCallback() {
									@Override
									public void onFinished(Object object) {
										addOrderForm();
									}
								});
					} else {
						pricechecking();
					}
				}

			}
		});

	}

	private TextView bt_next;
	private Gson gson;

	/**
	 * Handles every server reply for this screen by action. Each branch accepts data only when
	 * ResultCode is "1" and the packet's isSuccess is "1"; any exception in a branch is caught
	 * once at the end and only logged.
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Gson gson = new Gson();
			// "SERVER_RESPONSE_ERROR" selects the code-error message; any other value other than
			// "1" shows the general response error.
			String code = intent.getStringExtra("ResultCode");
			try {
				 

				// Cart reply: always hides the loading view and ends the pull-to-refresh
				// animation, whether or not the data is usable.
				if ("com.minelin.yaohbbuy.FINDBUYSHOPPINGCART_BACK_ACTION".equals(intent.getAction())) {
					if (load_layout != null) {
						load_layout.setVisibility(View.GONE);
					}
					mPullToRefreshListView.onRefreshComplete();
					// The presence check uses getSerializableExtra, which also returns a String
					// extra, and the value is then read as a string.
					if ("1".equals(code)
							&& (intent
									.getSerializableExtra("FINDBUYSHOPPINGCART_BEAN") != null)) {
						String data = intent
								.getStringExtra("FINDBUYSHOPPINGCART_BEAN");
						if (!TextUtils.isEmpty(data)) {
							CommPacket commPacket = gson.fromJson(data,
									CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								// The svcCont is a JSON array of shops parsed into
								// ShoppingCartResult objects.
								shopingcart_list = gson
										.fromJson(
												commPacket.getSvcCont(),
												new TypeToken<List<ShoppingCartResult>>() {
												}.getType());

								if ((shopingcart_list != null)
										&& (shopingcart_list.size() > 0)) {
									// A new adapter is built for each reply, which marks
									// everything selected again; all groups are then expanded and
									// the edit toggle and cart layout are shown.
									mAdapter = new MyExpandableListAdapter(
											NewMyPackageActivity.this,
											shopingcart_list);
									list.setAdapter(mAdapter);
									list.setGroupIndicator(null);
									for (int i = 0; i < mAdapter
											.getGroupCount(); i++) {
										list.expandGroup(i);
									}
									mAdapter.notifyDataSetChanged();
									capture_btn.setVisibility(View.VISIBLE);
									shopping_layout.setVisibility(View.VISIBLE);
									img5.setVisibility(View.GONE);
								} else {
									// An empty cart hides the edit toggle and cart layout and
									// shows the empty-state image.
									capture_btn.setVisibility(View.INVISIBLE);
									shopping_layout.setVisibility(View.GONE);
									img5.setVisibility(View.VISIBLE);
								}
							}
						} else {
							MTool.ToastCustom(NewMyPackageActivity.this,
									"-------------");
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_error));
					}
				}

				// Price-check reply: status "1" shows the price breakdown and locks the delivery
				// inputs; other statuses lead to the branches below.
				if ("com.minelin.yaohbbuy.BUYERPRICECHECKING_BACK_ACTION".equals(intent.getAction())) {
 					if (load_layout != null) {
						load_layout.setVisibility(View.GONE);
					}
					if ("1".equals(code)
							&& (intent.getSerializableExtra("BUYERPRICECHECKING_BEAN") != null)) {
						String data = intent
								.getStringExtra("BUYERPRICECHECKING_BEAN");
						if (!TextUtils.isEmpty(data)) {
							CommPacket commPacket = gson.fromJson(data,
									CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								RespPriceCheckingBuy respPriceCheckingBuy = gson
										.fromJson(commPacket.getSvcCont(),
												RespPriceCheckingBuy.class);
								if (respPriceCheckingBuy != null) {
									if ("1".equals(respPriceCheckingBuy
											.getStatus())) {
										ll_price.setVisibility(View.VISIBLE);
										tv_s_price.setText("商    品: ￥"
												+ respPriceCheckingBuy
														.getProducdtPrice());
										// When str_productFlag is "1" the postage line is hidden
										// instead of filled.
										if ("1".equals(str_productFlag)) {
											tv_y_price.setVisibility(View.GONE);
										} else {
											tv_y_price
													.setText("运    费: ￥"
															+ respPriceCheckingBuy
																	.getPostage());
										}
										tuan.setVisibility(View.GONE);
										tv_price.setText("应    付: ￥"
												+ respPriceCheckingBuy
														.getPrice());

										order.setTotal_amount(""
												+ respPriceCheckingBuy
														.getPrice());
										// After a successful price check the next button submits,
										// and the price text is no longer empty, so popListener
										// takes the submit path.
										bt_next.setText("提交订单");
										et_address.setEnabled(false);
										et_name.setEnabled(false);
										daodianziqu.setEnabled(false);
										addadr.setVisibility(View.GONE);
										wuliupeis.setEnabled(false);
										et_number.setEnabled(false);
										et_remark.setEnabled(false);
										mOrderParent.setTotal_price(respPriceCheckingBuy
												.getPrice());

									} else if ("08".equals(respPriceCheckingBuy
											.getStatus())) {
										// Status "08": the popup is closed and the returned items
										// are handed to the adapter, which outlines the matching
										// rows in red without showing the stock text.
										if (mPopWindow != null) {
											mPopWindow.dismiss();
										}
										// The status string is passed as the adapter's type, so
										// here it is "08", not "2".
										mAdapter.setProList(respPriceCheckingBuy.getStatus(), respPriceCheckingBuy.getList());
										mAdapter.notifyDataSetChanged();
									} else if ("06".equals(respPriceCheckingBuy
											.getStatus())
											|| "09".equals(respPriceCheckingBuy
													.getStatus())) {
										Toast.makeText(
												NewMyPackageActivity.this,
												"验证失败，请刷新购物车！", 0).show();
									} else if ("11".equals(respPriceCheckingBuy
											.getStatus())) {
										Toast.makeText(
												NewMyPackageActivity.this,
												"对不起，您选择的地区暂不支持物流配送", 0)
												.show();
									} else {
										Toast.makeText(
												NewMyPackageActivity.this,
												"系统服务异常", 0).show();
									}
								}
							}
						} else {
							Toast.makeText(NewMyPackageActivity.this,
									"-------------", 0).show();
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_error));
					}
				}
				// Quantity update reply: success dismisses the progress dialog and redraws,
				// recomputing the total from the quantity already stored on the product.
				if ("com.minelin.yaohbbuy.UPDATESHOPPINGCART_BACK_ACTION".equals(intent.getAction())) {
					if (load_layout != null) {
						load_layout.setVisibility(View.GONE);
					}

					if ("1".equals(code)
							&& (intent
									.getSerializableExtra("UPDATESHOPPINGCART_BEAN") != null)) {
						String data = intent
								.getStringExtra("UPDATESHOPPINGCART_BEAN");
						if (!TextUtils.isEmpty(data)) {
							CommPacket commPacket = gson.fromJson(data,
									CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								if (Dialog != null) {
									Dialog.dismiss();
								}
						        // Both failure branches below show the same code-error string.
						        mAdapter.notifyDataSetChanged();
							}
						} else {
							Toast.makeText(NewMyPackageActivity.this,
									"-------------", 0).show();
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_code_error));
					}
				}
				// Remove reply: on success the cart is requested again from the server and the
				// loading view stays up until that reply arrives.
				if ("com.minelin.yaohbbuy.REMOVESHOPPINGCART_BACK_ACTION".equals(intent.getAction())) {

					if ("1".equals(code)
							&& (intent
									.getSerializableExtra("REMOVESHOPPINGCART_BEAN") != null)) {
						String data = intent
								.getStringExtra("REMOVESHOPPINGCART_BEAN");
						if (!TextUtils.isEmpty(data)) {
							CommPacket commPacket = gson.fromJson(data,
									CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								if (Dialog != null) {
									Dialog.dismiss();
								}

								getFindShoppingCart(MyApplication.getInstance()
										.getCacheBean().getLoginResult()
										.getMemberResult().getUserId());
								load_layout.setVisibility(View.VISIBLE);
							}
						} else {
							Toast.makeText(NewMyPackageActivity.this,
									"-------------", 0).show();
						}

					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_error));
					}

				}
				
				// Checkout validation reply, answering the ComValidation request sent from the
				// bottom button.
				if ("com.minelin.yaohbbuy.ComValidation_back_action".equals(intent.getAction())) {
					if ("1".equals(code)
							&& (intent
									.getSerializableExtra("ComValidation_bean") != null)) {
						String data = intent
								.getStringExtra("ComValidation_bean");
						Log.e("pppppp", data);
						if (!TextUtils.isEmpty(data)) {
							CommPacket commPacket = gson.fromJson(data,
									CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								// Only a success with no error code opens the confirmation screen;
								// a success that carries an error code is ignored.
								if (commPacket.getErrorCode() == null) {
									mOrderSetBean = gson.fromJson(
											commPacket.getSvcCont(),
											OrderSetBean.class);
									Log.e("2222", commPacket.getSvcCont());
									if (mOrderSetBean != null) {

										// The validated order set, as returned by the server, is
										// passed on as "intent_ojb_mOrderSetBean".
										Intent aIntent = new Intent(
												NewMyPackageActivity.this,
												SureOrderActivity.class);
										aIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										aIntent.putExtra(
												"intent_ojb_mOrderSetBean",
												mOrderSetBean);
										startActivity(aIntent);
									} else {
										Toast.makeText(
												NewMyPackageActivity.this
														.getApplicationContext(),
												"+++++++", 0).show();
									}
								}

							} else if ("0".equals(commPacket.getIsSuccess())) {
								// Error "2": the svcCont holds one product with its stock; it is
								// wrapped in a list and passed with type "2", so that row gets the
								// red outline and the stock message.
								if (commPacket.getErrorCode().equals("2")) {
									load_layout.setVisibility(View.GONE);
									OrderProductBean orderProductBean=gson.fromJson(commPacket.getSvcCont(), OrderProductBean.class);
									List<OrderProductBean> mOrderProductBeans=new ArrayList<OrderProductBean>();
									if (mOrderProductBeans!=null) {
										mOrderProductBeans.add(orderProductBean);
										mAdapter.setOrderList("2",mOrderProductBeans);
										mAdapter.notifyDataSetChanged();
									}
								} else if (commPacket.getErrorCode().equals("4")) {
									load_layout.setVisibility(View.GONE);
									// Error "4": the toast shows the packet's totalPage value
									// followed by the minimum-order message, and only when that
									// value is present.
									if (commPacket.getTotalPage()!=null) {
										 Toast.makeText(
												 NewMyPackageActivity.this, 
												 commPacket.getTotalPage()+"，商品价格低于起送费", 0).show();
									} 
								}
							} 
						} else {
							Toast.makeText(NewMyPackageActivity.this,
									"-------------", 0).show();
						}
					} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(
								NewMyPackageActivity.this.getApplicationContext(),
								NewMyPackageActivity.this
										.getString(R.string.server_response_error));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loading overlay shown during checkout and reload, and hidden by the receiver and the first
	 * row bind.
	 */
	private View load_layout;

	/**
	 * Cart area hidden and replaced by the empty-state image img5 when the cart has no shops.
	 */
	private View shopping_layout;

	private MyReceiver receiver = null;

	/**
	 * Set from the launching intent's "jump" extra; non-null makes Back finish without opening the
	 * shop page.
	 */
	private String jump = null;

	/**
	 * One-shot flag: when true, onResume skips one reload and resets it to false.
	 */
	private Boolean norefresh=false;

	/**
	 * Registers one receiver for all seven reply actions; the null check keeps a second call from
	 * registering again.
	 */
	protected void startReceiver() {
		if (receiver == null) {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("com.minelin.yaohbbuy.FINDBUYSHOPPINGCART_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.UPDATESHOPPINGCART_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.REMOVESHOPPINGCART_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.BUYERPRICECHECKING_BACK_ACTION");
			 localIntentFilter.addAction("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION");
			 localIntentFilter.addAction("com.minelin.yaohbbuy.ADDORDERPARENT_BACK_ACTION");
			localIntentFilter
			.addAction("com.minelin.yaohbbuy.ComValidation_back_action");
			receiver = new MyReceiver();
			registerReceiver(receiver, localIntentFilter);
		}
	}

	/**
	 * Unregisters the receiver if one exists; a failure, such as it not being registered, is only
	 * logged.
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

	private void FindAdd() {
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.xmpp_login_failed));
					break;

				default:
					break;
				}

			}

			@Override
			public void preProccessDone() {

				CommPacket commPacket = new CommPacket();

				AreaBook ab = new AreaBook();

				ab.setMemberId(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getUserId());
				ab.setIsDefault(true);

				commPacket.setSvcCont(new Gson().toJson(ab));
				NotificationService.getmXMPPManager().requestServerData(
						new Gson().toJson(commPacket), "FindAddress");
			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	private TextView tv_tishi;

	/**
	 * Unregisters the receiver directly, without the null check and exception handling of
	 * stopReceiver.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Submits the order to "AddOrderParent" using the member id, the chosen delivery flag and the
	 * orders built by listOrder. The JSON is built before preProccess, so it reflects the cart at
	 * the moment of the call.
	 */
	private void addOrderForm() {
		mOrderParent.setList(listOrder());
		mOrderParent.setMember_id(MyApplication.getInstance().getCacheBean()
				.getLoginResult().getMemberResult().getUserId());
		mOrderParent.setDistribution(str_productFlag);
		CommPacket commPacket = new CommPacket();
		String jsonSvcCont = new Gson().toJson(mOrderParent);
		commPacket.setSvcCont(jsonSvcCont);
		// Final so the listener can send the already serialized packet once preProccess reports
		// success.
		final String jsonString = new Gson().toJson(commPacket);

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.xmpp_login_failed));
					break;

				default:
					break;
				}

			}

			@Override
			public void preProccessDone() {

				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "AddOrderParent");

			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getApplicationContext(),
				mPreProccessListener);
	}

	/**
	 * Builds the orders to submit from ticked products using the delivery address in areaBook.
	 * Items flagged pOrS "1" are grouped into one order per shop with psflag "1"; each item
	 * flagged "2" becomes its own order with psflag "2", and those come after all shop orders.
	 */
	private List<Order> listOrder() {
		List<Order> aOrderList = new ArrayList<Order>();
		List<Order> aOrderList1 = new ArrayList<Order>();
		if ((shopingcart_list != null) && (shopingcart_list.size() > 0)) {
			for (int i = 0; i < shopingcart_list.size(); i++) {
				Order aOrder = new Order();
				if ((shopingcart_list.get(i) != null)
						&& (shopingcart_list.get(i).getProducts() != null)
						&& (shopingcart_list.get(i).getProducts().size() > 0)) {
					aOrder.setMember(MyApplication.getInstance()
							.getCacheBean().getLoginResult().getMemberResult()
							.getUserId());
					aOrder.setCompany_id(shopingcart_list.get(i).getShopId());
					aOrder.setArea(areaBook.getAreaId2());
					aOrder.setOrder_status("1");
					aOrder.setConsignee(areaBook.getName());
					aOrder.setPhone(areaBook.getPhone());
					aOrder.setAddress(areaBook.getName1() + areaBook.getName2()
							+ areaBook.getName3() + areaBook.getAddr());
					aOrder.setArea_name(areaBook.getName2());
					aOrder.setPsflag("1");
					List<OrderItem> aListOrderItem = new ArrayList<OrderItem>();
					for (ProductBean p : shopingcart_list.get(i).getProducts()) {
						// Ticked products with an empty pOrS are left out of every order.
						if ((p != null) && p.isSelectForProduct()&&!TextUtils.isEmpty(p.getpOrS())) {
                                if (p.getpOrS().equals("1")) {
									 
									OrderItem aOrderItem = new OrderItem();
									aOrderItem.setQuantity(p.getNum());
									aOrderItem.setProduct(p.getProductId());
									aOrderItem.setPrice(p.getPrice() + "");
									aOrderItem.setName(p.getName());
									aListOrderItem.add(aOrderItem);
								} else if (p.getpOrS().equals("2")) {
									// Example: a shop with A ("1"), B ("2") and C ("2") ticked
									// yields one shop order holding A, plus separate orders for B
									// and C appended at the end.
									Order o=new Order();
									o.setMember(MyApplication.getInstance()
											.getCacheBean().getLoginResult().getMemberResult()
											.getUserId());
									o.setCompany_id(shopingcart_list.get(i).getShopId());
									o.setArea(areaBook.getAreaId2());
									o.setOrder_status("1");
									o.setConsignee(areaBook.getName());
									o.setPhone(areaBook.getPhone());
									o.setAddress(areaBook.getName1() + areaBook.getName2()
											+ areaBook.getName3() + areaBook.getAddr());
									o.setArea_name(areaBook.getName2());
									o.setPsflag("2");
									List<OrderItem> aListOrderItem1 = new ArrayList<OrderItem>();
									OrderItem aOrderItem = new OrderItem();
									aOrderItem.setQuantity(p.getNum());
									aOrderItem.setProduct(p.getProductId());
									aOrderItem.setPrice(p.getPrice() + "");
									aOrderItem.setName(p.getName());
									aListOrderItem1.add(aOrderItem);
									o.setList(aListOrderItem1);
									aOrderList1.add(o);
								}
							}
					}

					// The shop order's list is set only when it has at least one "1" item, and the
					// check below drops the order otherwise.
					if (aListOrderItem.size() > 0) {
						aOrder.setList(aListOrderItem);
					}
				}
				// Keeps a shop order only with a company id and an item list, so shops with only
				// "2" items or none ticked add no shop-level order.
				if ((aOrder.getCompany_id() != null) && (aOrder.getList() != null)) {
					aOrderList.add(aOrder);
				}
			}
		}
		// The single-item orders are added after all shop orders.
		if (aOrderList1!=null&&aOrderList1.size()>0) {
			aOrderList.addAll(aOrderList1);
		}
		return aOrderList;
	}

	/**
	 * Sends the same order structure as addOrderForm to "BuyerPriceChecking" to get prices; the
	 * reply is handled in the receiver's price-check branch.
	 */
	private void pricechecking() {
		// A local OrderParent is used here, so the field mOrderParent is not changed by a price
		// check.
		OrderParent mOrderParent = new OrderParent();
		mOrderParent.setList(listOrder());
		mOrderParent.setMember_id(MyApplication.getInstance().getCacheBean()
				.getLoginResult().getMemberResult().getUserId());
		mOrderParent.setDistribution(str_productFlag);
		CommPacket commPacket = new CommPacket();
		String jsonSvcCont = new Gson().toJson(mOrderParent);
		commPacket.setSvcCont(jsonSvcCont);
		final String jsonString = new Gson().toJson(commPacket);

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.xmpp_login_failed));
					break;

				default:
					break;
				}

			}

			@Override
			public void preProccessDone() {

				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "BuyerPriceChecking");

			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getApplicationContext(),
				mPreProccessListener);
	}

	private TextView et_number;

	private TextView tv_zj_price;

	/** 获取进货单商品列表 */
	private void getFindShoppingCart(final String svcCont) {
		// The user id string itself is sent as the packet's svcCont; the reply arrives as the
		// FINDBUYSHOPPINGCART broadcast.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.xmpp_login_failed));
					break;

				default:
					break;
				}

			}

			@Override
			public void preProccessDone() {
				CommPacket aCommPacket = new CommPacket();
				// The id is placed in svcCont as-is, not serialized as JSON like the other
				// requests' payloads.
				aCommPacket.setSvcCont(svcCont);
				final String jsonString = new Gson().toJson(aCommPacket);

				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "FindBuyShoppingCart");

			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getApplicationContext(),
				mPreProccessListener);

	}

	/**
	 * 修改购物车中的某个商品的数量
	 * 
	 * @param jsonString
	 */
	private void ModifyProductNumForShoppingCart(final String jsonString) {

		// Sends an already serialized quantity change to "UpdateShoppingCart" after preProccess
		// succeeds; failures only show a network or XMPP-login toast.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.xmpp_login_failed));
					break;

				default:
					break;
				}

			}

			@Override
			public void preProccessDone() {
				// The reply arrives as the UPDATESHOPPINGCART broadcast.
				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "UpdateShoppingCart");

			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getApplicationContext(),
				mPreProccessListener);

	}

	/**
	 * 删除购物车中的某个商品
	 * 
	 * @param jsonString
	 */
	private void RemoveProduct(final String jsonString) {

		// Sends an already serialized removal request to "RemoveShoppingCart"; on failure only a
		// toast appears, and the progress dialog shown by the caller stays up.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(NewMyPackageActivity.this
							.getApplicationContext(), NewMyPackageActivity.this
							.getString(R.string.xmpp_login_failed));
					break;

				default:
					break;
				}

			}

			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "RemoveShoppingCart");

			}

		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(getApplicationContext(),
				mPreProccessListener);

	}

	/**
	 * Checks the delivery details in order: address, delivery method, name, then phone number; the
	 * first missing one shows a toast and returns false.
	 */
	private boolean isFeliveryInfo() {
		try {
			if (TextUtils.isEmpty(et_address.getText())) {
				Toast.makeText(NewMyPackageActivity.this, "请添加派送信息", 0).show();
				return false;
			}

			if (Tools.isEmptyOrNull(str_productFlag)) {
				Toast.makeText(NewMyPackageActivity.this, "请选择配送方式", 0).show();
				return false;
			}

			if (TextUtils.isEmpty(et_name.getText().toString())) {
				Toast.makeText(NewMyPackageActivity.this, "请添加派送信息", 0)
						.show();
				return false;
			}
			// The phone number must be exactly 11 characters long.
			if (TextUtils.isEmpty(et_number.getText())
					|| et_number.getText().length() != 11) {
				Toast.makeText(NewMyPackageActivity.this, "请添加派送信息", 0)
						.show();
				return false;
			}

		} catch (Exception e) {
			// Any exception while reading the fields also shows a toast and blocks the order.
			e.printStackTrace();
			Toast.makeText(NewMyPackageActivity.this, "请确认您的信息", 0).show();
			return false;
		}

		return true;
	}
}
