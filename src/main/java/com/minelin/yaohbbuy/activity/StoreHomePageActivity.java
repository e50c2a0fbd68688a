/*
 * Store page with product categories on the left and the selected category's products on the
 * right. onCreate settles companyId from three intent extras and builds whichever of CompanyBean
 * or ShopBean is missing. It then registers MyReceiver and asks for FindSecondCategory. Every
 * request goes through request(), which waits for NotificationService.preProccess and then sends a
 * JSON CommPacket; results come back as broadcasts, not return values. A category reply sets up
 * the left adapter and selects position 0, which asks for FindSecondCategoryProduct; the product
 * reply refills listGoods for GoodsAdapter. loadingView is shown before each request and hidden on
 * each reply or pre-process failure.
 */
package com.minelin.yaohbbuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ReqRroductBean;
import cn.com.dorbebex.cy.bean.ShopBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.ProductCategoryBeanNew;
import cn.dorbebex.cy.beannew.ProductBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.StoreHomePageLeftAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家主页：左边是商家的商品分类，右边是所选分类的商品
 */
public class StoreHomePageActivity extends BaseFlingRightActivity {
	/**
	 * Filled in by onCreate when the extra is missing, so later code can read its name, tel and id
	 * without a null check.
	 */
	private CompanyBean intentCompanyBean;
	private ShopBean shopBean;
	/**
	 * Non-empty once onCreate gets past its check. It is sent with every product request and
	 * passed to product details.
	 */
	private String companyId;
	private View loadingView;
	private ListView leftListView;
	private StoreHomePageLeftAdapter leftAdapter;
	/**
	 * Null until the first category reply. selectCategory indexes it, and the left list only gets
	 * an adapter, and so clicks, after that reply.
	 */
	private List<ProductCategoryBeanNew> listCategory;
	/**
	 * GoodsAdapter reads this same object, so replies clear and refill it in place and never
	 * assign a new list.
	 */
	private List<ProductBean> listGoods = new ArrayList<ProductBean>();
	private GoodsAdapter goodsAdapter;
	/**
	 * Stays null when onCreate finishes early, which is why onDestroy checks it.
	 */
	private MyReceiver receiver = null;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_home_page);
		intentCompanyBean = (CompanyBean) getIntent().getSerializableExtra("intent_obj");
		shopBean = (ShopBean) getIntent().getSerializableExtra("intent_obj_ShopDetails");
		companyId = getIntent().getStringExtra("getCompanyId");
		// Precedence is the getCompanyId extra, then shopBean, then intentCompanyBean. For
		// example, with only intent_obj whose shop id is "5", the first two steps leave companyId
		// empty and the third sets it to "5".
		if (TextUtils.isEmpty(companyId) && shopBean != null) {
			companyId = shopBean.getShopId();
		}
		if (TextUtils.isEmpty(companyId) && intentCompanyBean != null) {
			companyId = intentCompanyBean.getShopId();
		}
		// finish() does not end onCreate, so the return is needed: no views are bound and no
		// receiver is registered on this path.
		if (TextUtils.isEmpty(companyId)) {
			toastShort("暂无商家信息");
			finish();
			return;
		}
		// The order matters. A CompanyBean built here takes its name from shopBean, and a ShopBean
		// built below copies the name back from intentCompanyBean. When neither bean was passed,
		// both names end up null.
		if (intentCompanyBean == null) {
			intentCompanyBean = new CompanyBean();
			intentCompanyBean.setShopId(companyId);
			intentCompanyBean.setName(shopBean == null ? null : shopBean.getShopName());
		}
		if (shopBean == null) {
			shopBean = new ShopBean();
			shopBean.setShopId(companyId);
			shopBean.setShopName(intentCompanyBean.getName());
		}
		bindViews();
		startReceiver();
		loadingView.setVisibility(View.VISIBLE);
		// The whole ShopBean is serialized as the payload of the first request.
		request("FindSecondCategory", gson.toJson(shopBean));
	}

	private void bindViews() {
		loadingView = findViewById(R.id.loading_view);
		((TextView) findViewById(R.id.store_home_name)).setText(intentCompanyBean.getName());
		findViewById(R.id.store_home_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 商家详情
		findViewById(R.id.store_home_details).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(StoreHomePageActivity.this, ShopDetailsActivity.class);
				intent.putExtra("intent_obj_ShopDetails", shopBean);
				intent.putExtra("intent_obj_companybean", intentCompanyBean);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
			}
		});
		// 促销
		findViewById(R.id.store_home_sale).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(StoreHomePageActivity.this, SaleZoneActivity.class);
				intent.putExtra("intent_obj", intentCompanyBean);
				startActivity(intent);
				overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
			}
		});
		leftListView = (ListView) findViewById(R.id.store_home_left);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCategory(position);
			}
		});
		goodsAdapter = new GoodsAdapter();
		((ListView) findViewById(R.id.store_home_goods)).setAdapter(goodsAdapter);
	}

	private void selectCategory(int position) {
		// The row is highlighted before the request, so the selection shows even if the request
		// fails.
		leftAdapter.setCheckID(position);
		ReqRroductBean req = new ReqRroductBean();
		req.setCompanyId(companyId);
		req.setClassId(listCategory.get(position).getClassId());
		loadingView.setVisibility(View.VISIBLE);
		request("FindSecondCategoryProduct", gson.toJson(req));
	}

	/**
	 * name is the server service name. svcCont is JSON that is wrapped into a CommPacket and
	 * serialized a second time for sending.
	 */
	private void request(final String name, final String svcCont) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			public void preProccessDone() {
				CommPacket commPacket = new CommPacket();
				commPacket.setSvcCont(svcCont);
				NotificationService.getmXMPPManager().requestServerData(gson.toJson(commPacket), name);
			}

			public void preProccessFailed(int failType) {
				// Other fail types show no toast, but they still hide the loading view below.
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
					break;
				}
				loadingView.setVisibility(View.GONE);
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	protected void startReceiver() {
		// Both reply actions share one receiver. MyReceiver treats any action other than the
		// category one as a product reply.
		IntentFilter filter = new IntentFilter("com.minelin.yaohbbuy.FINDSECONDCATEGORY_BACK_ACTION");
		filter.addAction("com.minelin.yaohbbuy.FindSecondCategoryProduct_back_action");
		receiver = new MyReceiver();
		registerReceiver(receiver, filter);
	}

	/** The svcCont of a successful CommPacket reply, or null (after a toast). */
	private String svcCont(Intent intent, String extra) {
		// Success needs ResultCode "1", a present extra and an isSuccess of "1" inside the parsed
		// packet. Failing any of these falls through to the toast and null.
		if ("1".equals(intent.getStringExtra("ResultCode")) && intent.getStringExtra(extra) != null) {
			CommPacket packet = gson.fromJson(intent.getStringExtra(extra), CommPacket.class);
			if ("1".equals(packet.getIsSuccess())) {
				return packet.getSvcCont();
			}
		}
		MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
		return null;
	}

	/**
	 * Registered without a handler, so onReceive runs on the main thread and can touch views
	 * directly.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Hidden before parsing, so failed replies also end the loading state.
			loadingView.setVisibility(View.GONE);
			if ("com.minelin.yaohbbuy.FINDSECONDCATEGORY_BACK_ACTION".equals(intent.getAction())) {
				String svc = svcCont(intent, "FINDSECONDCATEGORY_RESPONSE_MODEL");
				if (svc != null) {
					listCategory = gson.fromJson(svc, new TypeToken<List<ProductCategoryBeanNew>>() {
					}.getType());
					// An empty or null category list gives only a toast; the left list keeps
					// whatever adapter it had before.
					if (listCategory == null || listCategory.isEmpty()) {
						toastShort("该商家暂无商品");
					} else {
						leftAdapter = new StoreHomePageLeftAdapter(StoreHomePageActivity.this, listCategory);
						leftListView.setAdapter(leftAdapter);
						// Selecting the first category at once chains into the product request for
						// it.
						selectCategory(0);
					}
				}
			} else {
				String svc = svcCont(intent, "FindSecondCategoryProduct_bean");
				if (svc != null) {
					List<ProductBean> model = gson.fromJson(svc, new TypeToken<List<ProductBean>>() {
					}.getType());
					// Cleared even when the parsed list is null, so products from the previous
					// category never stay on screen.
					listGoods.clear();
					if (model != null) {
						listGoods.addAll(model);
					}
					goodsAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Inner class that reads listGoods and the page's company fields directly, so it needs no list
	 * of its own.
	 */
	class GoodsAdapter extends BaseAdapter {
		public int getCount() {
			return listGoods.size();
		}

		public ProductBean getItem(int position) {
			return listGoods.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled views are reused as they are. The listeners below are set again on each
				// bind so that they capture this row's product.
				convertView = LayoutInflater.from(StoreHomePageActivity.this).inflate(R.layout.store_home_goods_item, parent, false);
			}
			final ProductBean product = getItem(position);
			((TextView) convertView.findViewById(R.id.goods_name)).setText(product.getName());
			((TextView) convertView.findViewById(R.id.goods_price)).setText("￥" + product.getPrice());
			ImageLoader.getInstance().displayImage(product.getImage(), (ImageView) convertView.findViewById(R.id.goods_img));
			// 商品详情
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The details page gets a MerchantBean built from this page's company, with
					// delivery fee fixed at "0".
					MerchantBean merchant = new MerchantBean();
					merchant.setShopId(companyId);
					merchant.setName(intentCompanyBean.getName());
					merchant.setTel(intentCompanyBean.getTel());
					merchant.setDeliveryFee("0");
					Intent intent = new Intent(StoreHomePageActivity.this, GoodsDetailsActivity.class);
					intent.putExtra("intent_obj_GoodsDetails", product);
					intent.putExtra("intent_company", merchant);
					startActivity(intent);
				}
			});
			// 预约服务或预定商品
			convertView.findViewById(R.id.goods_reserve).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(StoreHomePageActivity.this, ServiceReserve.class);
					intent.putExtra("aProductBean", product);
					intent.putExtra("aCompanyBean", intentCompanyBean);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
