/*
 * Shows the coupons passed in as JSON as a checkable list and asks the server to price the chosen
 * set. onCreate reads the intent extras, builds one ShopInfoModel per entry of the "checkCoupon"
 * array, pre-selects the ids the caller passed, and registers a receiver for the server's answer.
 * Each adapter refresh recounts the selected rows, syncs the select-all box, and rebuilds money,
 * count and strList from listmodel. The confirm button sends strList and variable through
 * NotificationService; the receiver returns the server's discount, the count and the chosen ids to
 * the caller with RESULT_OK and then finishes.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.coupon.ParamsBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YHQPayActivity extends Activity {
	private ImageView back;
	private List<ShopInfoModel> listmodel;
	private MyShopAdapter myShopAdapter;
	private CheckBox cb_choice;// 每个条目的选择框
	private CheckBox cb_checkall;// 全选按钮
	private View coupon_confirm;
	/**
	 * money is the sum of cutUnitPrice over selected rows and count is their number; both are
	 * rebuilt by totleCouponPrice on every adapter refresh.
	 */
	private double money;
	private int count;
	private ListView lv;
	private TextView tv_shopname;
	private TextView tv_deadline;
	private TextView tv_price;
	private LayoutInflater inflater;
	private View loadingView;
	/**
	 * Ids of the currently selected coupons. totleCouponPrice clears and refills it, the request
	 * sends it as codes, and the result returns it under "strList".
	 */
	private List<String> strList;
	private String couponJsonString;
	private int pageNo=1;
	private int pageSize=20;
	private PullToRefreshListView pullToRefreshListView;
	/**
	 * Ids the caller chose before; rows whose id matches one of them start selected.
	 */
	private List<String> intentStrList;
	/**
	 * Defaults to 0 when the extra is missing and is sent to the server as a string.
	 */
	private int variable;
	private MyReceiver receiver = null; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.djq_pay);
		couponJsonString=getIntent().getStringExtra("couponJsonString");
		// Created before any adapter refresh, because totleCouponPrice clears and fills it.
		strList = new ArrayList<String>();
		intentStrList=getIntent().getStringArrayListExtra("strList");
		variable=getIntent().getIntExtra("variable", 0);
		initView();
		// Must run before init, which sets the adapter on lv.
		initPullRefreshListView();
		init();
		// 广播接收计算优惠券结果
		startReceiver();
		// Runs the adapter's override, which counts the preselected rows, sets the select-all box
		// and fills money, count and strList before the user touches anything.
		if (myShopAdapter != null) {
			myShopAdapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		cb_choice = (CheckBox) findViewById(R.id.cb_choice);
		cb_checkall = (CheckBox) findViewById(R.id.cb_checkall);
		this.loadingView = findViewById(R.id.loading_view1);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);
		tv_deadline = (TextView) findViewById(R.id.tv_deadline);
		tv_price = (TextView) findViewById(R.id.tv_price);
		coupon_confirm = findViewById(R.id.coupon_confirm);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				YHQPayActivity.this.finish();
			}
		});
		cb_checkall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// By the time the click arrives the box has already toggled, and selectAll reads
				// the box itself rather than its argument.
				selectAll(cb_checkall.isChecked());
			}
		});
		 
		coupon_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {	
				//刷新页面
				if (myShopAdapter != null) {
					// Refreshing first rebuilds strList from the current ticks, so the request
					// carries the latest selection.
					myShopAdapter.notifyDataSetChanged();
				}				 
				calculateCoupon();
				Log.e("linchao", "coupon_confirm click,money=" + money + ",count=" + count);
			}
		});	 
	}
	/**
	 * Shows the loading view, then NotificationService.preProccess calls either preProccessDone to
	 * send the request or preProccessFailed. The view is hidden again by MyReceiver when the reply
	 * arrives, or in the failure branch.
	 */
	protected void calculateCoupon(){
		final Gson gson = new Gson();
		this.loadingView.setVisibility(View.VISIBLE);
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				CommPacket mPacket = new CommPacket();
				ParamsBean paramsBean = new ParamsBean();
				paramsBean.setVariable(String.valueOf(variable));
				paramsBean.setCodes(strList);
				// svcCont holds the ParamsBean as a JSON string, so the outgoing packet is JSON
				// with a nested JSON string inside.
				mPacket.setSvcCont(gson.toJson(paramsBean));
				String jsonString = gson.toJson(mPacket);
				Log.e("linchao28", "选择优惠券，入参=" + jsonString);
				//发起请求
				NotificationService.getmXMPPManager().requestServerData(jsonString, "CalculateCoupon");
			}
			@Override
			public void preProccessFailed(int failType) {
				// Fail types other than these two show no toast but still hide the loading view.
				switch(failType){
				case PreProccessListener.FAILED_NETWORK: MTool.ToastCustom(YHQPayActivity.this, getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:MTool.ToastCustom(YHQPayActivity.this, getString(R.string.xmpp_login_failed));
					break;
				}
				if (YHQPayActivity.this.loadingView != null)
				{
					YHQPayActivity.this.loadingView.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType =  PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}
	private void initPullRefreshListView(){
		pullToRefreshListView=(PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// Pull gestures are off; only the inner ListView is used.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		lv=pullToRefreshListView.getRefreshableView();
	}
	private void init() {
		// 解析传入的优惠券数据
		try {
			// A missing key or field throws and aborts the parse. Rows added before that are never
			// shown, because the adapter is set only after the loop.
			JSONArray ja=new JSONObject(couponJsonString).getJSONArray("checkCoupon");
			listmodel=new ArrayList<ShopInfoModel>();
			Log.e("linchao", "ja size()"+ja.length());
			for(int i=0;i<ja.length();i++){
				ShopInfoModel sim=new ShopInfoModel();
				sim.setActiName(ja.getJSONObject(i).getString("actiName"));
				sim.setCutUnitPrice(ja.getJSONObject(i).getString("cutUnitPrice"));
				sim.setId(ja.getJSONObject(i).getString("id"));
				sim.setShopdeadline(ja.getJSONObject(i).getString("endDate"));
				sim.setShopStartTime(ja.getJSONObject(i).getString("startDate"));
				// 传递过来的id也亮
				if (intentStrList != null && intentStrList.size() > 0) {
					for (String str : intentStrList) {
						// get returns the raw JSON value, so equals matches only when the id is a
						// string with the same text.
						if (str.equals(ja.getJSONObject(i).get("id"))) {
							sim.setSelect(true);
						}
					}
				}
				listmodel.add(sim);
			}
			// The adapter keeps a reference to the same list as listmodel, so selection changes
			// made through either are seen by both.
			if(myShopAdapter==null){
				myShopAdapter=new MyShopAdapter(listmodel, this);
				lv.setAdapter(myShopAdapter);// 装填数据	
			}else{
				for (ShopInfoModel goodsModel : listmodel) {
					myShopAdapter.addListModel(goodsModel);
				}
				myShopAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {			
			e.printStackTrace();
		}		
	}

	/**
	 * Each branch sets every row to the box's state and then refreshes, which recomputes the
	 * totals.
	 */
	public void selectAll(boolean checked) {
		// 记录选择框的状态
		if (cb_checkall.isChecked()) {
			if (listmodel != null && listmodel.size() > 0) {
				for (ShopInfoModel model : listmodel) {

					model.setSelect(true);
				}
			}
			if (myShopAdapter != null) {
				myShopAdapter.notifyDataSetChanged();
			}
		} else {
			if (listmodel != null && listmodel.size() > 0) {
				for (ShopInfoModel model : listmodel) {

					model.setSelect(false);
				}
			}
			if (myShopAdapter != null) {
				myShopAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Its notifyDataSetChanged is overridden so that every refresh also updates the select-all box
	 * and the totals.
	 */
	public class MyShopAdapter extends BaseAdapter {
		private List<ShopInfoModel> list;
		private int select_count;// 选中条目数量
		private ViewHolder holder;
		private CheckBox cb_choice;
		private Context context;

		public MyShopAdapter(List<ShopInfoModel> listmodel, Context context) {
			this.list = listmodel;
			this.context = context;
		}

		public int getCount() {

			return this.list.size();
		}
		public void  addListModel(ShopInfoModel shopInfoModel){
			list.add(shopInfoModel);
		}
		public Object getItem(int position) {

			return list.get(position);
		}

		public long getItemId(int position) {

			return position;
		}

		public void notifyDataSetChanged() {
			// With an empty or null list, select_count and the select-all box are left as they
			// were. Example: 3 rows with 2 selected gives select_count 2, not 3, so the box is
			// unchecked.
			if (list != null && list.size() > 0) {
				select_count = 0;
				for (ShopInfoModel shopInfoModel : list) {
					if (shopInfoModel.isSelect()) {
						select_count = select_count + 1;
					}
				}
			}
			// 联动全选的按钮
			// 如果item中的选择框全都选中了，则全选框也被选中,否则不选中
			if (list != null && list.size() > 0) {
				if (select_count == list.size()) {
					cb_checkall.setChecked(true);
				} else {
					cb_checkall.setChecked(false);
				}
			}
			// 统计选中的金额和数量
			totleCouponPrice();

			super.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A recycled row keeps its ViewHolder in the tag, so lookups run only when a row is
			// first inflated.
			if (convertView == null) {// 新建对象
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.djq_pay_items, null);
				holder.shopname = (TextView) convertView
						.findViewById(R.id.tv_shopname);
				holder.shopprice = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.shopdeadline = (TextView) convertView
						.findViewById(R.id.tv_deadline);
				holder.cb_choice = (CheckBox) convertView
						.findViewById(R.id.cb_choice);
				convertView.setTag(holder);
			} else {// 复用历史对象
				holder = (ViewHolder) convertView.getTag();
			}

			final ShopInfoModel shopInfoModel = list.get(position);
			if (TextUtils.isEmpty(shopInfoModel.getActiName())) {
				holder.shopname.setText("");
			} else {
				holder.shopname.setText(shopInfoModel.getActiName());
			}
			// Setting the state before attaching the click listener cannot trigger it, since only
			// a click calls onClick.
			holder.cb_choice.setChecked(shopInfoModel.isSelect());// 得到当前值
			// A new listener on each bind captures the current row's model, so a recycled view
			// updates the right coupon.
			holder.cb_choice.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					shopInfoModel.setSelect(((CheckBox) v).isChecked());
					notifyDataSetChanged();// 注意 : 只要数据变化了,就应该实时刷新

				}
			});

			if (TextUtils.isEmpty(shopInfoModel.getCutUnitPrice())) {
				holder.shopprice.setText("");
			} else {
				holder.shopprice
						.setText("￥" + shopInfoModel.getCutUnitPrice());
			}
			if (TextUtils.isEmpty(shopInfoModel.getShopdeadline())) {
				holder.shopdeadline.setText("");
			} else {
				// Takes the first ten characters of both dates, such as a yyyy-MM-dd prefix, so
				// both strings must be at least that long; only the end date is checked for
				// emptiness.
				holder.shopdeadline
						.setText("使用期限：" + "\n"
								+ shopInfoModel.getShopStartTime().substring(0, 10)
								+ "至"
								+ shopInfoModel.getShopdeadline().substring(0,
										10));
			}

			return convertView;

		}

	}

	static class ViewHolder {
		TextView shopname;
		TextView shopprice;
		TextView shopdeadline;
		CheckBox cb_choice;
	}

	// 统计总价格 和 数量
	private void totleCouponPrice() {
		// The totals are reset on each call so that repeated refreshes do not add up. Example:
		// selected prices "5" and "2.5" plus one unselected row give money 7.5, count 2 and two
		// ids in strList. A selected row with an empty price adds 0 but still counts.
		money = 0;
		count = 0;
		strList.clear();
		for ( ShopInfoModel bean:listmodel) {
			if (bean.isSelect()) {
				money += TextUtils.isEmpty(bean.getCutUnitPrice()) ? 0 : Double.valueOf(bean.getCutUnitPrice());
				count += 1;
				strList.add(bean.getId());
			}
		}
	}

	public void onDestroy() {
		// Unregisters before the activity goes away so the receiver does not outlive it.
		stopReceiver();
		super.onDestroy();
	}

	// 启动广播接收者类
	protected void startReceiver() {
		// The null check keeps repeated calls from registering twice. On Android 13 and later,
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
		if (receiver == null) {
			try {
				IntentFilter localIntentFilter = new IntentFilter();
				localIntentFilter.addAction("com.minelin.yaohbbuy.CalculateCoupon_back_action");
				receiver = new MyReceiver();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(receiver, localIntentFilter);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 停止广播接收者类
	protected void stopReceiver() {
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 广播接收者类
	public class MyReceiver extends BroadcastReceiver {
		public MyReceiver() {
		}

		// 在接收Intent的时候被调用
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.minelin.yaohbbuy.CalculateCoupon_back_action")) {
				// 取消提示框
				YHQPayActivity.this.loadingView.setVisibility(View.GONE);
				// 得到返回参数，1为成功
				String code = intent.getStringExtra("ResultCode");

				// Two levels of success are checked: the broadcast ResultCode must be "1", and
				// then the packet's isSuccess must be "1".
				if (code.equals("1")
						&& intent.getStringExtra("CalculateCoupon_bean") != null) {
					String responseString = intent
							.getStringExtra("CalculateCoupon_bean");
					Log.e("linchao28", "选择优惠券出参=" + responseString);
					Gson gson = new Gson();
					CommPacket mPacket = gson.fromJson(responseString,
							CommPacket.class);
					if (mPacket != null && mPacket.getIsSuccess().equals("1")) {
						// 解析服务端的业务数据内容
						Type type = new TypeToken<Map<String, Object>>() {}.getType();
						Map<String, Object> map = gson.fromJson(mPacket.getSvcCont(), type);
						// The launching intent is reused as the result, so the caller's original
						// extras come back alongside the new ones.
						Intent it = getIntent();
						Bundle data = new Bundle();
						data.putStringArrayList("strList",
								(ArrayList<String>) strList);// 每次选择优惠券后传一个数据给下页
						data.putString("orderTotal",
								MTool.doubleFormat(String.valueOf(map.get("orderTotal"))));// 商品总价
						data.putBoolean("flag",
								Boolean.valueOf(String.valueOf(map.get("flag"))));
						// "money" is the server's discoupon value, not the local sum; "count" is
						// the local selection count from the last refresh.
						it.putExtra("money",
								Double.valueOf(String.valueOf(map.get("discoupon"))));
						it.putExtra("count", count);
						it.putExtras(data);
						YHQPayActivity.this.setResult(Activity.RESULT_OK, it);
						YHQPayActivity.this.finish();
					} else {
						MTool.ToastCustom(getApplicationContext(), "接收数据失败");
					}
				} else {
					// 提示客户端与服务器之间超时
					if ("SERVER_RESPONSE_ERROR".equals(code)) {
						if (YHQPayActivity.this.loadingView != null)
						{
							YHQPayActivity.this.loadingView.setVisibility(View.GONE);
						}

						MTool.ToastCustom(getApplicationContext(),getString(R.string.server_response_code_error));
					} else {
						MTool.ToastCustom(getApplicationContext(), "请求超时");
					}
				}
			}

		}
	}
}
