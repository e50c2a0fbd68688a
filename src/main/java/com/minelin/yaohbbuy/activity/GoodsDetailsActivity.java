/*
 * Shows one product's detail page and adds that product to the shopping cart. onCreate reads a
 * ProductBean and a MerchantBean from the launching Intent and registers MyReceiver. It then sends
 * three requests through NotificationService's XMPP manager: shop info, product detail with
 * specifications, and the first page of reviews. Each request is sent only after
 * NotificationService.preProccess reports success. Replies come back as broadcasts, and MyReceiver
 * matches each one by action string and fills the views, through bindData for details and
 * CheckCommentsAdapter for reviews. Choosing another specification (request code 214) swaps the
 * product id and reloads both details and reviews; the add-to-cart button opens a quantity dialog
 * whose callback sends the cart request.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.AddStorageBean;
import cn.com.dorbebex.cy.bean.AreaBook;
import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.com.dorbebex.cy.bean.ReqProductdetail;
import cn.com.dorbebex.cy.bean.ShopBean;
import cn.com.dorbebex.cy.bean.dto.CommodityReviewBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.Order;
import cn.dorbebex.cy.bean.entity.OrderParent;
import cn.dorbebex.cy.bean.entity.RespPriceCheckingBuy;
import cn.dorbebex.cy.bean.entity.ShoppingCartParam;
import cn.dorbebex.cy.bean.entity.Specification;
import cn.dorbebex.cy.bean.entity.SpecificationValue;
import cn.dorbebex.cy.bean.order.OrderManagerBean;
import cn.dorbebex.cy.bean.order.OrderSetBean;
import cn.dorbebex.cy.bean.order.ShippingBean;
import cn.dorbebex.cy.beannew.ProductBean;
import cn.dorbebex.cy.beannew.ShoppingCartResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;
import com.minelin.yaohbbuy.xmpp.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends Activity {

	/**
	 * Log tag used by the lifecycle logs and by the pager image failure log.
	 */
	public static final String tag = GoodsDetailsActivity.class
			.getSimpleName();
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private View mView;
	private ScrollView mScrollView;
	/**
	 * Detail of the current product as parsed from the latest GetProductdetailsSpecification
	 * reply; each new reply replaces it before bindData runs.
	 */
	AddStorageBean mProductdetail;
	/**
	 * Specifications of the latest detail reply; bindData joins their names into the guige label.
	 */
	List<Specification> list1;
	List<SpecificationValue> list2;
	ReqProductdetail mReqProductdetail;
	ProductBean mProductBean;
	private ProgressDialog mDialog;
	private WebView mWebView;
	private WebSettings webSettings;
	private CompanyBean model;
	private RelativeLayout good_details_new_ll;
	private String pors;
	/**
	 * 商品评论
	 */
	private List<CommodityReviewBean> goods_list = null;
	/**
	 * Created only when the first non-empty review page arrives, so it is null until then; code
	 * that calls it first checks that goods_list is non-empty.
	 */
	private CheckCommentsAdapter check_adapter;
	/**
	 * Product whose reviews are requested; onActivityResult changes it when another specification
	 * is picked.
	 */
	private String productId;
	TextView nocomment;
	
	/**
	 * Must run after setContentView, because findViewById searches the content view that onCreate
	 * has just set.
	 */
	private void bindViews(){
		imageView = (ImageView) findViewById(R.id.image_view);
		proShortDesc = (TextView) findViewById(R.id.desc);
		details = (WebView) findViewById(R.id.wv_details);
		nocomment = (TextView) findViewById(R.id.nocomment);
		tv_price1 = (TextView) findViewById(R.id.tv_price1);
		guige = (TextView) findViewById(R.id.guige);
		// Tapping the specification label opens the picker with the current specificationValues;
		// the picked product id comes back in onActivityResult under request code 214.
		guige.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(GoodsDetailsActivity.this, SpecificationListActivity.class)
						.putExtra("specificationValues", (Serializable) specificationValues), 214);
			}
		});
		findViewById(R.id.tv_text_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes mProductBean, whose product id onActivityResult rewrites after a
				// specification change, so the text detail always follows the selected
				// specification.
				startActivity(new Intent(GoodsDetailsActivity.this, TextDetailActivity.class).putExtra("intent_obj_GoodsDetails", mProductBean));
			}
		});
	}
	
	 /**
	  * Bundle key under which onSaveInstanceState stores the pager position.
	  */
	 private static final String STATE_POSITION = "STATE_POSITION";

	final String[] imageUrls = new String[] { "" };

	private View loadingView = null;
	private View rootView = null;

	private ShippingBean shippingBean;
	private List<OrderManagerBean> mOrderManager_list = null;

	/**
	 * Review page to request next; it starts at 1, the review branch of MyReceiver adds 1 after
	 * each non-empty page, and a specification change resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Number of reviews asked for per request.
	 */
	private int pageSize = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated with no parent and kept in rootView, then set as the content
		// view.
		rootView = LayoutInflater.from(this).inflate(R.layout.goods_details_new, null);
		setContentView(rootView);
		
		bindViews();
		
		// Back button: overridePendingTransition right after finish sets the slide animation used
		// for leaving this screen.
		ImageView back_layout = (ImageView) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(
						R.anim.translate_from_right_to_left_a,
						R.anim.translate_from_right_to_left_b);
			}
		});
		// Starts as an empty list so a specification tap before any detail reply still passes a
		// non-null list; bindData later replaces it with the server's list.
		specificationValues = new ArrayList<List<Specification>>();
		// Progress dialog set up here; the ComValidation branch of MyReceiver dismisses it.
		mDialog = new ProgressDialog(GoodsDetailsActivity.this);
		mDialog.setTitle("请等待");
		mDialog.setMessage("加载中，请等待...");
		mDialog.setIndeterminate(true);
		mDialog.setCancelable(true);

		mReqProductdetail = new ReqProductdetail();
		
		// Any exception thrown while reading the extras is only printed, and onCreate goes on to
		// the requests below.
		try {
			Intent intent = getIntent();
			 mProductBean = (ProductBean) intent.getSerializableExtra("intent_obj_GoodsDetails");
			 Log.d("liulala", "mProductBean=" + mProductBean);
			 // Without a product there is nothing to show: toast, finish, and return so that no
			 // receiver is registered and no request is sent.
			 if (mProductBean == null) {
				MTool.ToastCustom(GoodsDetailsActivity.this, "暂无商品详情");
				finish();
				return;
			 }
			 Log.d("liulala", "mProductBeanID=" + mProductBean.getCompanyId());
			 mCompanyBean = (MerchantBean) intent.getSerializableExtra("intent_company");
			 Log.d("liulala", "mCompanyBeanID=" + mCompanyBean.getShopId());
			 stockNum = mProductBean.getStock();
			 pors= mProductBean.getpOrS();
			 Log.e("guoj", "pors=="+mProductBean.getpOrS());
			Log.e("jiacheng", "库存stockNum = " + stockNum);
			// A product id and a shop id are both required; if either is empty the screen closes
			// the same way as above.
			if (mProductBean == null 
					|| TextUtils.isEmpty(mProductBean.getProductId())
					|| mCompanyBean == null
					|| TextUtils.isEmpty(mCompanyBean.getShopId())) {
				MTool.ToastCustom(GoodsDetailsActivity.this, "暂无商品详情");
				finish();
				return;
			}
			mReqProductdetail.setCommodityId(mProductBean.getProductId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The shared ImageLoader, together with the options built next, is used by bindData and by
		// the review adapter.
		specitalImageLoader = ImageLoader.getInstance();
		initImageLoaderOptions();
		// The receiver is registered before any request goes out, so a reply cannot arrive while
		// no listener exists.
		startReceiver();
		
		// Shop info is requested first; its reply only sets model and does not touch the views.
		getShopInfo();
		// The bare product id string becomes the svcCont of the detail request.
		getGoodsDetails(mProductBean.getProductId());
		// Review request for page 1 with 200 per page and score 1. The bean is turned into JSON
		// and placed in svcCont, then the whole packet is turned into JSON again, so svcCont
		// travels as an escaped JSON string.
		CommPacket commPacket = new CommPacket();
		CommodityReviewBean comreb = new CommodityReviewBean();
		comreb.setPageSize(pageSize);
		comreb.setCurrentPage(pageIndex);
		productId = mProductBean.getProductId();
		comreb.setProduct(productId);
		comreb.setScore(1);
		commPacket.setSvcCont(new Gson().toJson(comreb));
		String jsonString = new Gson().toJson(commPacket);
		getProductReviews(jsonString);
		findViewById(R.id.add_cart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to the login screen and no quantity dialog
				// opens.
				if (!MyApplication.getInstance().isLoginSuccess()) {
					startActivity(new Intent(GoodsDetailsActivity.this, LoginRegisterActivity.class));
					return;
				}
				// The callback receives the quantity text that the dialog has already checked to
				// be at least 1.
				showCustomAlertDialog(GoodsDetailsActivity.this, mProductBean, new RespCallback() {
					@Override
					public void onFinished(Object object) {
						ShoppingCartParam scp = new ShoppingCartParam();
						// The user id comes from the cached login result; the shop id is the
						// product's companyId, not the merchant's shopId.
						scp.setUserId(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
						scp.setShopId(mProductBean.getCompanyId());
						scp.setProductId(mProductBean.getProductId());
						// The quantity text is parsed again as an Integer for the cart parameter.
						scp.setNum(Integer.valueOf(object.toString()));
						final CommPacket commPacket = new CommPacket();
						commPacket.setSvcCont(new Gson().toJson(scp));
						// The cart request is sent only once preProccess succeeds; MyReceiver's
						// ADDBUYSHOPPINGCART branch shows a toast for the outcome.
						PreProccessListener mPreProccessListener = new PreProccessListener() {
							@Override
							public void preProccessDone() {
								NotificationService.getmXMPPManager().requestServerData(new Gson().toJson(commPacket), "AddBuyShoppingCart");
							}

							@Override
							public void preProccessFailed(int failType) {
								MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.xmpp_login_failed));
							}
						};
						// requestType is set before preProccess is called, the same way as in
						// every request in this class.
						mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
						NotificationService.preProccess(GoodsDetailsActivity.this, mPreProccessListener);
					}
				});
			}
		});
	}

	/**
	 * Every loading state (stub, empty URI, failure) shows the no_image drawable. Images are
	 * cached in memory and on disc and decoded as RGB_565, which uses 2 bytes per pixel instead of
	 * the 4 of ARGB_8888.
	 */
	private void initImageLoaderOptions() {
		// 图片设置
		options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.no_image)
					.showImageForEmptyUri(R.drawable.no_image)
					.showImageOnFail(R.drawable.no_image)
					.resetViewBeforeLoading()
					.cacheInMemory()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300))
					.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * Downloads and decodes an image synchronously over HttpURLConnection. It blocks the calling
	 * thread, so it cannot run on the Android main thread. A malformed URL or an IOException
	 * returns null.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// The URL could not be built, so null is returned without opening a connection.
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Binding stops at the first exception, which is only printed, so the views after the failing
	 * step keep their old content; for example, a null specification list leaves the name, price
	 * and image unset.
	 */
	private void bindData(AddStorageBean productdetail) {
		try {
			StringBuffer sBuffer = new StringBuffer();
			list1 = productdetail.getSpecifications();
			// Joins the specification names with single spaces and trims the end, so the names Red
			// and XL give the label "Red XL".
			for (Specification s : list1) {
				sBuffer.append(s.getName()).append(" ");
			}
			guige.setText(sBuffer.toString().trim());
			String url = productdetail.getUrl();
			// The WebView loads the detail page URL given in the reply.
			details.loadUrl(url);
			
			// The server's list replaces specificationValues, so the next specification tap passes
			// these values to the picker.
			specificationValues = productdetail.getList();
			productdetail.getName();
			proShortDesc.setText(productdetail.getName());
			// The price goes through MTool.doubleFormat and gets a ￥ prefix.
			tv_price1.setText("￥" + MTool.doubleFormat(productdetail.getPrice() + ""));
			
			 // The big image is loaded only when its URL is non-empty and the loader exists;
			 // otherwise imageView keeps its current content.
			 if (!TextUtils.isEmpty(productdetail.getBigimg())
						&& null != specitalImageLoader) {
					if (productdetail.getBigimg() != null) {
						specitalImageLoader.displayImage(productdetail.getBigimg(),
								imageView, options);
					} else {
						imageView.setVisibility(View.GONE);
					}
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onPause() {
		Log.i(tag, "onPause");
		super.onPause();
	}

	/**
	 * The pager position is saved only when a pager exists.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (pager != null) {
			outState.putInt(STATE_POSITION, pager.getCurrentItem());
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(tag, "onDestroy...");
		// The receiver is unregistered before super.onDestroy so no broadcast is delivered to a
		// destroyed activity.
		stopReceiver();
		super.onDestroy();
	}

	/**
	 * The argument is placed raw into svcCont; callers pass a product id, either the original one
	 * or the one picked in the specification screen.
	 */
	private void getGoodsDetails(String string) {
		if (null != loadingView) {
			loadingView.setVisibility(View.VISIBLE);
		}
		CommPacket commPacket = new CommPacket();
		commPacket.setSvcCont(string);
		final String jsonString = new Gson().toJson(commPacket);

		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				// The reply is handled by MyReceiver's GetProductdetailsSpecification branch,
				// which parses it and calls bindData.
				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "GetProductdetailsSpecification");
			}

			// A failure toast is shown for network and XMPP login failures; other fail types show
			// nothing. In every case the loading view is hidden again.
			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(GoodsDetailsActivity.this,
				mPreProccessListener);
	}
	/**
	 * 获取评论
	 */
	private void getProductReviews(final String jsonString) {
		if (null != loadingView) {
			loadingView.setVisibility(View.VISIBLE);
		}

		// Same request pattern as getGoodsDetails, except that the caller passes a fully
		// serialized packet; replies are handled by the SearchGoodsReviews branch of MyReceiver.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().requestServerData(
						jsonString, "SearchGoodsReviews");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(GoodsDetailsActivity.this,
				mPreProccessListener);
	}
	

	// -------------------------以下是发送接受广播部分-------------------------
	protected void startReceiver() {
		// The null check makes repeat calls do nothing. The filter lists ten reply actions, and on
		// Android 13 and later the receiver is registered as not exported so other apps cannot
		// send it these broadcasts.
		if (receiver == null) {
			IntentFilter localIntentFilter = new IntentFilter(
					"com.minelin.yaohbbuy.GET_PRODUCT_DETAILS_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.GetProductdetailsSpecification_back_action");
			localIntentFilter.addAction("com.minelin.yaohbbuy.GetCompanyListNew_back_action");
			localIntentFilter.addAction("com.cheyou.addareabookquery.back.action");
			localIntentFilter.addAction("com.minelin.yaohbbuy.ADDORDERPARENT_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.BUYERPRICECHECKING_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.SearchGoodsReviews_back_action");
			localIntentFilter.addAction("com.minelin.yaohbbuy.ComValidation_back_action");
			receiver = new MyReceiver();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, localIntentFilter);
			}
		}
	}

	/**
	 * An exception thrown while unregistering, such as for a receiver that is not registered, is
	 * only printed.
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
	 * Any result other than RESULT_OK, including a cancelled picker, sets norefresh.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Address picker result: the AreaBook comes under "addressCart", and "norefresh" set
			// to "true" also sets the flag.
			if (requestCode == 10007) {
				Bundle bd = data.getExtras();
				selectedAddress = (AreaBook) bd.get("addressCart");
				String str = bd.getString("norefresh");
				if ("true".equals(str)) {
					norefresh = true;
				}
				// The three area names and the street address are joined with no separator to form
				// the address line.
				et_address.setText(selectedAddress.getName1()
						+ selectedAddress.getName2()
						+ selectedAddress.getName3()
						+ selectedAddress.getAddr());
				et_name.setText(selectedAddress.getName());
				et_number.setText(selectedAddress.getPhone());
			}
			// Specification picker result: "productsId" is the product id for the chosen
			// specification.
			if (requestCode == 214) {
				prd_id = (String) data.getExtras().get("productsId");
				Log.e("productsId-------------", prd_id);
				if (prd_id != null) {
					// Review paging restarts at page 1 for the newly chosen product.
					pageIndex = 1;
					getGoodsDetails(prd_id);
					productId = prd_id;
					mProductBean.setProductId(prd_id); // 图文详情和加入购物车用所选规格的商品
					// Builds the same page-1 review request as onCreate, this time for the new
					// productId.
					CommPacket commPacket = new CommPacket();
					CommodityReviewBean comreb = new CommodityReviewBean();
					comreb.setPageSize(pageSize);
					comreb.setCurrentPage(pageIndex);
					comreb.setProduct(productId);
					comreb.setScore(1);
					commPacket.setSvcCont(new Gson().toJson(comreb));
					String jsonString = new Gson().toJson(commPacket);
					getProductReviews(jsonString);
					// The old reviews are cleared after the requests are sent. This still happens
					// before any reply is handled, because broadcasts reach the receiver on the
					// main thread only after this method returns. With the list emptied, the
					// review branch takes its first-page path and builds a new adapter.
					if (goods_list != null && goods_list.size() > 0) {
						goods_list.clear();
						check_adapter.notifyDataSetChanged();
					}
				}
			}
		} else {
			norefresh = true;
		}
	}

	/**
	 * 检查派送信息是否填写完整
	 */
	private boolean isFeliveryInfo() {
		// Checks run in order: address, delivery mode, name, then a phone number of exactly 11
		// characters. The first failing check shows a toast and the method returns false; for
		// example, a 10-character phone gives false. An exception gives a generic toast and false.
		boolean flag = false;
		try {
			if (TextUtils.isEmpty(et_address.getText())) {
				MTool.ToastCustom(this, "请添加派送信息");
			} else if (Tools.isEmptyOrNull(str_productFlag)) {
				MTool.ToastCustom(this, "请选择配送方式");
			} else if (TextUtils.isEmpty(et_name.getText().toString())) {
				MTool.ToastCustom(this, "请添加派送信息");
			} else if (!TextUtils.isEmpty(et_number.getText())
					&& et_number.getText().length() == 11) {
				flag = true;
			} else {
				MTool.ToastCustom(this, "请添加派送信息");
			}
		} catch (Exception e) {
			e.printStackTrace();
			MTool.ToastCustom(this, "请确认您的信息");
		}
		return flag;
	}

	/**
	 * Each reply branch compares the intent action with one string; the actions differ, so at most
	 * one branch runs for a broadcast. ResultCode "1" means success and "SERVER_RESPONSE_ERROR" is
	 * handled separately. The outer try makes a malformed reply (for example, a Gson parse
	 * exception) only print a stack trace.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			try{
			if ("com.minelin.yaohbbuy.GetCompanyListNew_back_action"
					.equals(intent.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				// Shop info reply: on success the CompanyBean is stored in model; otherwise a
				// toast tells a server error code apart from any other failure.
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)
						&& intent.getSerializableExtra("GetCompanyListNew_response_model") != null) {
					model = (CompanyBean) intent
							.getSerializableExtra("GetCompanyListNew_response_model");
				} else {
					if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (null != loadingView) {
							loadingView.setVisibility(View.GONE);
						}
						MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.server_response_error));
					}
				}
			}
			// Stock validation reply: it closes the loading view and the progress dialog before
			// looking at the result.
			if ("com.minelin.yaohbbuy.ComValidation_back_action".equals(intent.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				if (mDialog != null) {
					mDialog.dismiss();
				}
				String code = intent.getStringExtra("ResultCode");
				// The extra is first tested as Serializable and then read as a String; since a
				// String is Serializable, the test only checks that the extra is present.
				if ("1".equals(code)
						&& intent.getSerializableExtra("ComValidation_bean") != null) {

					String data = intent.getStringExtra("ComValidation_bean");
					Log.e("pppppp", data);
					if (!TextUtils.isEmpty(data)) {
						Gson gson = new Gson();
						CommPacket commPacket = gson.fromJson(data,CommPacket.class);
						Log.e("sss", data);
						// Opens SureOrderActivity with the parsed OrderSetBean only when the
						// packet succeeded and has no error code; a packet that did not succeed
						// gives the stock-shortage toast.
						if ("1".equals(commPacket.getIsSuccess())) {
							if (commPacket.getErrorCode() == null) {
								OrderSetBean mOrderSetBean = gson.fromJson(commPacket.getSvcCont(),OrderSetBean.class);
								Log.e("2222", commPacket.getSvcCont());
								if (mOrderSetBean != null) {
									Intent intent1 = new Intent(GoodsDetailsActivity.this, SureOrderActivity.class);
									intent1.putExtra("intent_ojb_mOrderSetBean",mOrderSetBean);
									startActivity(intent1);
								}
							}
						} else {
							MTool.ToastCustom(GoodsDetailsActivity.this, "库存不足");
						}

					} else {
						MTool.ToastCustom(GoodsDetailsActivity.this, "-------------");
					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				} else {
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				}
			}
			// Product detail reply: the svcCont of a successful packet becomes an AddStorageBean
			// and is bound to the views.
			if ("com.minelin.yaohbbuy.GetProductdetailsSpecification_back_action"
					.equals(intent.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				Gson gson = new Gson();
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)
						&& intent.getSerializableExtra("GetProductdetailsSpecification_bean") != null) {

					String data = intent
							.getStringExtra("GetProductdetailsSpecification_bean");
					if (!TextUtils.isEmpty(data)) {
						CommPacket commPacket = gson.fromJson(data,
								CommPacket.class);
						// An unsuccessful packet is ignored without a toast.
						if ("1".equals(commPacket.getIsSuccess())) {
							mProductdetail = gson.fromJson(
									commPacket.getSvcCont(),
									AddStorageBean.class);
							
							String name = mProductBean.getName();
							Log.v(data, "++++++++++++++++++"+mProductdetail.getName());
							bindData(mProductdetail);
						}
					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
					if (null != loadingView) {
						loadingView.setVisibility(View.GONE);
					}
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				} else {
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				}
			}

			// Address query reply: the first returned AreaBook becomes the selected address and
			// fills the address, name and phone fields; an empty list changes nothing.
			if ("com.cheyou.addareabookquery.back.action".equals(intent
					.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				Gson gson = new Gson();
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)
						&& intent.getSerializableExtra("AreaBookQuery") != null) {

					String data = intent.getStringExtra("AreaBookQuery");
					if (!TextUtils.isEmpty(data)) {
						CommPacket commPacket = gson.fromJson(data,
								CommPacket.class);
						if ("1".equals(commPacket.getIsSuccess())) {
							List<AreaBook> sblist = gson.fromJson(
									commPacket.getSvcCont(),
									new TypeToken<List<AreaBook>>() {
									}.getType());
							if (sblist != null && sblist.size() > 0) {
								selectedAddress = sblist.get(0);
								et_address.setText(selectedAddress.getName1()
										+ selectedAddress.getName2()
										+ selectedAddress.getName3()
										+ selectedAddress.getAddr());
								et_name.setText(selectedAddress.getName());
								et_number.setText(selectedAddress.getPhone());
							}
						}
					} else {
						MTool.ToastCustom(GoodsDetailsActivity.this, "-------------");
					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.server_response_error));
				} else {
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.server_response_error));
				}
			}
			// Config reply: the first three entries give the picture, upload and goods detail base
			// URLs in that order.
			if ("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION".equals(intent
					.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)) {
					@SuppressWarnings("unchecked")
					List<ConfigBean> listConfigBeans = (List<ConfigBean>) intent
							.getSerializableExtra("GET_CONFIG_RESPONSE_MODEL");
					if (listConfigBeans != null && listConfigBeans.size() > 0) {
						try {
							// With fewer than three entries, get throws and the exception is
							// caught. URLs already assigned stay, and the cache is not updated;
							// for example, two entries set PIC_BASE_URL and UPLOAD_URL and nothing
							// else.
							TagUtil.PIC_BASE_URL = listConfigBeans.get(0)
									.getServerAddr();
							TagUtil.UPLOAD_URL = listConfigBeans.get(1)
									.getServerAddr();
							TagUtil.GOODS_DETAILS_URL = listConfigBeans.get(2)
									.getServerAddr();
							MyApplication.getInstance().getCacheBean()
									.setListConfigBeans(listConfigBeans);
						}catch(Exception e){
							e.printStackTrace();
						}
					} else {
						// An empty or missing config list shows the unknown-web-service-address
						// toast.
						MTool.ToastCustom(GoodsDetailsActivity.this, "未知web服务地址");
					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
					if (null != loadingView) {
						loadingView.setVisibility(View.GONE);
					}

					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.server_response_error));
				}
			}
			// Order creation reply. Status "1" opens the payment screen with the order sn and
			// total price. "08" means stock shortage, "06" and "09" only close the popup, and "11"
			// concerns delivery area.
			if ("com.minelin.yaohbbuy.ADDORDERPARENT_BACK_ACTION".equals(intent
					.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				Gson gson = new Gson();
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)) {
					String data = intent.getStringExtra("ADDORDERPARENT_BEAN");
					if (!TextUtils.isEmpty(data)) {
						CommPacket commPacket = gson.fromJson(data,
								CommPacket.class);
						if ("1".equals(commPacket.getIsSuccess())) {
							RespPriceCheckingBuy respPriceCheckingBuy = gson
									.fromJson(commPacket.getSvcCont(),
											RespPriceCheckingBuy.class);
							if ("1".equals(respPriceCheckingBuy.getStatus())) {
								Intent intent2 = new Intent(
										GoodsDetailsActivity.this,
										PayNewWebActivity.class);
								intent2.putExtra("ddbh",
										respPriceCheckingBuy.getSn());
								intent2.putExtra("intentPrice", String
										.valueOf(respPriceCheckingBuy
												.getPrice()));
								GoodsDetailsActivity.this.startActivity(intent2);
								rl_goods_paramter.setVisibility(View.GONE);

							} else if ("08".equals(respPriceCheckingBuy
									.getStatus())) {
								// The popup is closed only if one exists.
								if (mPopWindow != null) {
									mPopWindow.dismiss();
								}
								MTool.ToastCustom(GoodsDetailsActivity.this,"商品库存不足，请重新编辑！");
							} else if ("06".equals(respPriceCheckingBuy
									.getStatus())
									|| "09".equals(respPriceCheckingBuy
											.getStatus())) {
								if (mPopWindow != null) {
									mPopWindow.dismiss();
								}
							} else if ("11".equals(respPriceCheckingBuy
									.getStatus())) {
								// Both toasts show when a popup exists; without one, only the
								// contact-the-seller toast appears.
								if (mPopWindow != null) {
									mPopWindow.dismiss();
									MTool.ToastCustom(GoodsDetailsActivity.this,"对不起，您选择的地区暂不支持物流配送");
								}
								MTool.ToastCustom(GoodsDetailsActivity.this,"请联系卖家");
							} else {
								MTool.ToastCustom(GoodsDetailsActivity.this, "服务异常");
							}

						} else {
							 MTool.ToastCustom(GoodsDetailsActivity.this,
							 "订单生成失败");
						}

					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				} else {
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				}
			}
			// Price check reply: status "1" shows the goods price, freight and amount due, then
			// locks the delivery form.
			if ("com.minelin.yaohbbuy.BUYERPRICECHECKING_BACK_ACTION"
					.equals(intent.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				Gson gson = new Gson();
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)
						&& intent.getSerializableExtra("BUYERPRICECHECKING_BEAN") != null) {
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
									// 商品总价
									tv_s_price.setText("商    品: ￥"+ respPriceCheckingBuy.getProducdtPrice());

									// When str_productFlag is "1" the freight line is hidden
									// instead of filled.
									if ("1".equals(str_productFlag)) {
										tv_y_price.setVisibility(View.GONE);
									} else {
										tv_y_price.setText("运    费: ￥"
												+ respPriceCheckingBuy
														.getPostage());
									}

									tuan.setVisibility(View.GONE);
									// 应付总价
									tv_price.setText("应    付: ￥"
											+ respPriceCheckingBuy.getPrice());
									// The total price goes into order and mOrderParent as well as
									// the label.
									order.setTotal_amount(respPriceCheckingBuy
											.getPrice() + "");
									bt_next.setText("提交订单");
									// Once the price is confirmed, the address, name, phone and
									// delivery mode controls stop taking input and the button
									// reads submit order.
									et_address.setEnabled(false);
									et_name.setEnabled(false);
									daodianziqu.setEnabled(false);
									addadr.setVisibility(View.GONE);
									wuliupeis.setEnabled(false);
									ll_edit.setEnabled(false);
									et_number.setEnabled(false);
									mOrderParent
											.setTotal_price(respPriceCheckingBuy
													.getPrice());
								} else if ("08".equals(respPriceCheckingBuy
										.getStatus())) {
									if (mPopWindow != null) {
										mPopWindow.dismiss();
									}
									MTool.ToastCustom(GoodsDetailsActivity.this,"商品库存不足，请重新编辑！");

								} else if ("06".equals(respPriceCheckingBuy
										.getStatus())
										|| "09".equals(respPriceCheckingBuy
												.getStatus())) {
									MTool.ToastCustom(GoodsDetailsActivity.this,"验证失败，请刷新购物车！");
								} else if ("11".equals(respPriceCheckingBuy
										.getStatus())) {
									MTool.ToastCustom(GoodsDetailsActivity.this,"对不起，您选择的地区暂不支持物流配送");
								} else {
									MTool.ToastCustom(GoodsDetailsActivity.this,"系统服务异常");
								}
							}
						}
					} else {
						MTool.ToastCustom(GoodsDetailsActivity.this, "-------------");
					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				} else {
					MTool.ToastCustom(GoodsDetailsActivity.this,getString(R.string.server_response_error));
				}
			}
			// Cart reply: only ResultCode "1" is handled, so any other code gives the user no
			// feedback.
			if ("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION"
					.equals(intent.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				Gson gson = new Gson();
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)) {
					String data = intent
							.getStringExtra("ADDBUYSHOPPINGCART_BEAN");
					if (!TextUtils.isEmpty(data)) {
						CommPacket commPacket = gson.fromJson(data,
								CommPacket.class);
						if ("1".equals(commPacket.getIsSuccess())) {
							MTool.ToastCustom(GoodsDetailsActivity.this, "添加购物车成功");

						} else {
							MTool.ToastCustom(GoodsDetailsActivity.this, "添加购物车失败,请重新添加");
						}
					} else {
						MTool.ToastCustom(GoodsDetailsActivity.this, "添加购物车失败,请重新添加");
					}
				}
			}
			// Review reply: a non-empty page is appended, or starts the list, and advances
			// pageIndex. An empty page shows a reached-the-bottom toast after page 1, or the
			// no-comment label on the first page.
			if ("com.minelin.yaohbbuy.SearchGoodsReviews_back_action"
					.equals(intent.getAction())) {
				if (null != loadingView) {
					loadingView.setVisibility(View.GONE);
				}
				Gson gson = new Gson();
				String code = intent.getStringExtra("ResultCode");
				if ("1".equals(code)) {
					String data = intent
							.getStringExtra("SearchGoodsReviews_bean");
					if (!TextUtils.isEmpty(data)) {
						CommPacket commPacket = gson.fromJson(data,
								CommPacket.class);
						if ("1".equals(commPacket.getIsSuccess())) {
							List<CommodityReviewBean> prb = gson.fromJson(
									commPacket.getSvcCont(),
									new TypeToken<List<CommodityReviewBean>>() {
									}.getType());
							if (prb != null && prb.size() > 0) {
								// The adapter holds a reference to this same list, so addAll
								// followed by notifyDataSetChanged is enough to show the appended
								// rows.
								if (goods_list != null && goods_list.size() > 0) {
									goods_list.addAll(prb);
									check_adapter.notifyDataSetChanged();
									pageIndex++;
								} else {
									// First page: the parsed list becomes goods_list and a new
									// adapter is attached to the comments ListView, then the
									// no-comment label is hidden.
									goods_list = prb;
									pageIndex++;
									check_adapter = new CheckCommentsAdapter(
											GoodsDetailsActivity.this,
											goods_list);
									((ListView) findViewById(R.id.lv_comments)).setAdapter(check_adapter);
									check_adapter.notifyDataSetChanged();
									nocomment.setVisibility(View.GONE);
								}

							} else {
								// For example, after two non-empty pages pageIndex is 3, so an
								// empty third page brings the reached-the-bottom toast instead of
								// the no-comment label.
								if (pageIndex > 1) {
									MTool.ToastCustom(GoodsDetailsActivity.this, "已加载到底部");
								} else {
									nocomment.setVisibility(View.VISIBLE);
								}
								
							}
						}
					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code)) {
					
				}

			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Merchant passed in the "intent_company" extra; onCreate requires its shop id, and
	 * getShopInfo prefers it over the product's company fields.
	 */
	private MerchantBean mCompanyBean = null;

	public static Integer RADIO = 1;

	/**
	 * Address chosen in the picker or taken from the first address query result.
	 */
	private AreaBook selectedAddress;
	ImageView addadr;
	TextView bt_cancel;
	TextView bt_next;
	private View customView;
	RadioButton daodianziqu;
	RadioButton wuliupeis;
	TextView edt_num1;
	TextView et_address;
	TextView et_name;
	TextView et_number;
	TextView guige;
	LinearLayout ll_edit;
	LinearLayout ll_price;
	ViewPager pager;
	String prd_id;
	RelativeLayout rl_goods_paramter;
	RelativeLayout rl_minus_sign;
	RelativeLayout rl_plus;
	ImageView tuan;
	TextView tv2;
	TextView tv_address;
	TextView tv_kucun;
	TextView tv_name;
	TextView tv_number;
	TextView tv_p_name;
	TextView tv_price;
	TextView tv_price1;
	TextView tv_s_price;
	TextView tv_y_price;
	TextView tv_yh_price;
	TextView tv_zj_price;
	ImageView iv_pic2;

	private PopupWindow mPopWindow = null;
	/**
	 * Set to true by onActivityResult on a non-OK result or when the address picker asks for it.
	 */
	private Boolean norefresh = false;
	/**
	 * Receives the checked total price when the price check succeeds.
	 */
	OrderParent mOrderParent = new OrderParent();
	private List<ShoppingCartResult> shopingcart_list = null;

	private WebView details;
	TextView proShortDesc;

	/**
	 * Receives the checked total amount as a string when the price check succeeds.
	 */
	Order order = new Order();
	private String buy_now_or_not;

	Specification selectedSpecification;
	/**
	 * One inner list per specification choice; it is handed to SpecificationListActivity and
	 * replaced by bindData.
	 */
	private List<List<Specification>> specificationValues;
	/**
	 * Stock from the ProductBean, kept as a String.
	 */
	private String stockNum;
	/**
	 * Delivery mode flag: isFeliveryInfo requires it to be non-empty, and "1" hides the freight
	 * line in the price check reply.
	 */
	private String str_productFlag;

	/**
	 * Null until startReceiver runs; stopReceiver skips unregistering while it is null.
	 */
	private MyReceiver receiver = null;

	private ImageView imageView = null;

	/**
	 * Set in onCreate; bindData and the adapters check it or use it to load images with options.
	 */
	ImageLoader specitalImageLoader = null;
	DisplayImageOptions options = null;

	/**
	 * Lists reviews from the list passed in, which it keeps by reference so that changes made by
	 * MyReceiver show after notifyDataSetChanged.
	 */
	class CheckCommentsAdapter extends BaseAdapter {
		private Context ctx;
		private LayoutInflater inflater;
		private List<CommodityReviewBean> prlist;
		
		public CheckCommentsAdapter(Context ctx,
				List<CommodityReviewBean> list) {
			this.ctx = ctx;
			this.prlist = list;
			inflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount() {
			// The list given to the constructor must not be null.
			return prlist.size();
		}

		@Override
		public CommodityReviewBean getItem(int position) {
			return prlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row view is inflated once; a recycled convertView gives its cached ViewHolder
			// back through the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.check_pl_item, null);
				holder = new ViewHolder();
				holder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.tv_details = (TextView) convertView
						.findViewById(R.id.tv_details);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CommodityReviewBean pr = prlist.get(position);
			// A null entry leaves the recycled row showing its previous content.
			if (pr != null) {
				if (!TextUtils.isEmpty(pr.getAvatar_url()) 
						&& null != specitalImageLoader) {
					specitalImageLoader.displayImage(
							pr.getAvatar_url(), holder.iv_pic, options);
				}
				holder.tv_name.setText(pr.getUsername());
				// Removes the last 8 characters of create_date, so a 19-character timestamp keeps
				// its first 11 characters. The value must be at least 8 characters long.
				String date = pr.getCreate_date().substring(0, pr.getCreate_date().length() - 8);
				holder.tv_date.setText(date);
				Log.e("sjc", "时间========="+pr.getCreate_date());
				holder.tv_details.setText(pr.getContent());
			}
			return convertView;
		}

		/**
		 * Caches a row's child views so that getView does not repeat findViewById for recycled
		 * rows.
		 */
		public final class ViewHolder {
			public View rView;
			private ImageView iv_pic;
			private TextView tv_name;
			public TextView tv_date;
			public TextView tv_details;

		}
	}

	/**
	 * 购买数量输入对话框
	 */
	@SuppressLint("InflateParams")
	public void showCustomAlertDialog(final Context context,
			final ProductBean sb, final RespCallback callback) {
		// Quantity dialog that starts at 1; only a confirmed value of at least 1 reaches the
		// callback.
		try {
				LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View dialogView = inflater.inflate(R.layout.editviewdialog, null);
				final EditText edt_num = (EditText) dialogView.findViewById(R.id.edt_num);
				final RelativeLayout rl_minus_sign = (RelativeLayout) dialogView.findViewById(R.id.rl_minus_sign);
				final RelativeLayout rl_plus = (RelativeLayout) dialogView
						.findViewById(R.id.rl_plus);

				final Button btnCancel = (Button) dialogView
						.findViewById(R.id.btnCancel);
				final Button btnSure = (Button) dialogView.findViewById(R.id.btnSure);
				// 赋值
				edt_num.setText(String.valueOf(1));

				// The dialog is built on the given context with no title bar and is shown before
				// its listeners are attached.
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(dialogView);
				// 显示dialog
				dialog.show();

				// Minus keeps the count at 1 or above: 3 becomes 2, while 1 would become 0, so the
				// field is reset to 1 and a toast is shown.
				rl_minus_sign.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (TextUtils.isEmpty(edt_num.getText().toString())) {
							MTool.ToastCustom(context, "购买数量不能为空");
						} else {
							int count = Integer.valueOf(edt_num.getText().toString().trim());
							if (--count == 0) {
								edt_num.setText("1");
								MTool.ToastCustom(context, "购买数量不能为空");
							} else {
								edt_num.setText(String.valueOf(count));
							}
						}
					}
				});

				// Plus turns an empty field into 1 and otherwise adds one, so 2 becomes 3.
				rl_plus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (TextUtils.isEmpty(edt_num.getText().toString())) {
							edt_num.setText("1");
						} else {
							int count = Integer.valueOf(edt_num.getText()
									.toString().trim());
							edt_num.setText(String.valueOf(++count));
						}
					}
				});

				// Cancel hides the keyboard and closes the dialog without calling the callback.
				btnCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (dialog != null) {
							MTool.closeKeyboard(context, edt_num.getWindowToken());
							dialog.dismiss();
						}
					}
				});

				// Confirm: an empty field is reset to 1 with a toast, and a value below 1 only
				// shows a toast. Otherwise the keyboard is hidden, the dialog is closed and the
				// text goes to the callback.
				btnSure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (TextUtils.isEmpty(edt_num.getText().toString().trim())) {
									edt_num.setText("1");
									MTool.ToastCustom(GoodsDetailsActivity.this, "购买数量不能为空");
						} else {
							if (Integer.valueOf(edt_num.getText().toString()
									.trim()) < 1) {
								try {
									MTool.ToastCustom(GoodsDetailsActivity.this, "购买数量不能为空");
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									MTool.Close_Keyboard(context);
								if (dialog != null) {
									dialog.dismiss();
								}
								if (callback != null) {
									callback.onFinished(edt_num.getText()
											.toString());
								}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pager adapter with one page per image URL; each page shows a spinner while its image loads.
	 */
	private class ImagePagerAdapter extends PagerAdapter {

		private String[] images;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.length;
		}

		/**
		 * Inflates a page, starts the image load with options, and returns the layout itself as
		 * the page key used by isViewFromObject.
		 */
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(
					R.layout.goods_details_viewpager_item, view, false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image_view);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading_progress_bar);

			ImageLoader.getInstance().displayImage(images[position], imageView,
					options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// Turns the failure type into a log message and hides the spinner; a
							// type outside the listed cases leaves the message null.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							default:
								break;
							}

							Log.w(tag, "onLoadingFailed : " + message);
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			// The page is added to the container at index 0 before being returned.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * No adapter state is restored, and saveState below returns null, so nothing is kept
		 * across recreation.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	// -----------------------获取商家信息-------------------------------
	private void getShopInfo() {

		// Shop info request, which MyReceiver's GetCompanyListNew branch answers by storing model.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessDone() {
				// The bean is built when preProccess succeeds, so it reads mCompanyBean at send
				// time. Without a merchant it falls back to the product's company id and name, and
				// with neither it is sent empty.
				ShopBean bean = new ShopBean();
				if (null != mCompanyBean) {
					bean.setShopId(mCompanyBean.getShopId());
					bean.setShopName(mCompanyBean.getName());
				} else if (null != mProductBean) {
					bean.setShopId(mProductBean.getCompanyId());
					bean.setShopName(mProductBean.getCompanyName());
				}
				// The request carries the token that XMPPManager holds at send time.
				NotificationService.getmXMPPManager().getCompanyList2(bean,
						XMPPManager.getToken());
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(GoodsDetailsActivity.this, getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
			}
		};
		// Unlike getGoodsDetails, a failure here shows only the toast, because this request does
		// not show the loading view.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

		NotificationService.preProccess(GoodsDetailsActivity.this,
				mPreProccessListener);

	}
}
