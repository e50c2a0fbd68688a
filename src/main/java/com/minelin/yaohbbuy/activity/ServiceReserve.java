/*
 * Shows a reservation screen for one product or service passed in through the launching intent,
 * with an order form and a comments panel that a top radio group switches between. The product's
 * getpOrS value picks the form: "2" shows the service-booking form (agreement, day, time, car
 * plate, name, phone), and "1" shows the goods form (quantity, total, name, phone). Submitting
 * validates the fields, builds a JSON request and sends it over the XMPP service once
 * NotificationService.preProccess reports the connection ready. Server replies do not come back to
 * the sender; they arrive as broadcasts that MyReceiver handles, so startReceiver must run before
 * any request is sent.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.entity.CommentsBean;
import cn.dorbebex.cy.bean.entity.ReservationRecord;
import cn.dorbebex.cy.beannew.ProductBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.DiscussAdapter;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.utils.DateTimePickDialogUtil;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 服务预约界面
 */
@SuppressLint("ResourceAsColor")
public class ServiceReserve extends BaseFlingRightActivity {
	private ImageView service_reserve_back;
	// page0
	private RadioGroup radioGroup;
	/**
	 * Only one of reserve_edit, goods_reserve_edit and the comments panel ll is visible at a time;
	 * bindView and the radioGroup listener set all three together.
	 */
	private View reserve_edit;// 服务预约布局
	private View goods_reserve_edit;// 商品预定布局
	RadioButton radio0;
	RadioButton radio1;

	// page1
	private LinearLayout ll;
	private ListView listView;
	private TextView people_number;
	private View reserve_comments_item;
	private ImageView user_icon;
	private ImageView stars;
	private TextView user_pl;
	private TextView user_name;
	DiscussAdapter disadapter;

	// 服务预约
	// top
	private TextView shop_notice;// 商家公告
	private TextView service_click;// 服务点击
	private TextView time;// 到店时间
	private CheckBox checkBox;

	// center
	private RadioGroup rg;
	private RadioButton check0;
	private RadioButton check1;
	private RadioButton check2;

	private EditText car_number;// 车牌号
	private EditText phone;// 电话号
	private EditText real_name;// 真实姓名
	private TextView enter_reserve0;// 进入预约

	private TextView good_name;// 商品名
	private TextView good_numb;// 商品数量
	private TextView price;// 价格
	private TextView jehj;// 价格合计
	private TextView ydsl;// 预定数量
	private EditText real_name_goods;// 预定者姓名
	private EditText phone_goods;// 预定者电话
	private TextView enter_reserve_goods;// 进入预定

	/**
	 * Read from the "aProductBean" intent extra; its getpOrS value ("1" goods, "2" service)
	 * chooses the form and the reply wording throughout.
	 */
	private ProductBean productBean;
	private CompanyBean mCompanyBean;
	/**
	 * Date texts (yyyy-MM-dd) for today, tomorrow and the day after, shown on check0..check2 as
	 * the selectable service days.
	 */
	private String rbtxt0;
	private String rbtxt1;
	private String rbtxt2;

	@SuppressWarnings("unused")
	private boolean isFirstUsed = true;
	/**
	 * Date text of the currently checked day button, kept in sync by OnCheckedChangeListenerImp
	 * and prefixed to the time in bindData1.
	 */
	String temp = null;
	Gson gson = null;
	/**
	 * Non-null once registered; startReceiver uses it to avoid registering twice.
	 */
	private MyReceiver receiver = null;

	List<CommentsBean> CList;
	List<ReservationRecord> RList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_reserve);
		gson=new Gson();
		productBean=(ProductBean) getIntent().getSerializableExtra("aProductBean");
		mCompanyBean = (CompanyBean) getIntent().getSerializableExtra("aCompanyBean");
		Log.e("mCompanyBean", gson.toJson(mCompanyBean));
		Log.e("mCompanyBean", "mCompanyBean.getCpannouncement()="+mCompanyBean.getCpannouncement());
		// bindView must run before bindListener, which reads the rbtxt day texts and the view
		// fields that bindView fills in.
		bindView();
		bindListener();
		startReceiver();
	}

	/**
	 * Looks up every view, picks the visible form from getpOrS, and fills in the static data:
	 * product name, stock, unit price (also the initial total), day labels, current time and the
	 * shop notice.
	 */
	private void bindView() {
		// BACK
		service_reserve_back = (ImageView) findViewById(R.id.service_reserve_back);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		reserve_edit = (View) findViewById(R.id.reserve_edit);
		goods_reserve_edit = (View) findViewById(R.id.goods_reserve_edit);
		ll = (LinearLayout) findViewById(R.id.ll);

		// page0
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		if (productBean!=null) {
			if ("2".equals(productBean.getpOrS())) {
				radio0.setText("服务预约");
				reserve_edit.setVisibility(View.VISIBLE);
				goods_reserve_edit.setVisibility(View.GONE);
				ll.setVisibility(View.GONE);
			}else if("1".equals(productBean.getpOrS())){
				radio0.setText("商品预定");			
				reserve_edit.setVisibility(View.GONE);
				goods_reserve_edit.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);
			}
		}
		

		// The service fields are looked up inside reserve_edit and the goods fields inside
		// goods_reserve_edit, so ids that repeat across the two layouts resolve to the right form.
		shop_notice = (TextView) reserve_edit.findViewById(R.id.shop_notice);
		service_click = (TextView) reserve_edit.findViewById(R.id.service_click);
		// 为服务点击 设置下划线
		service_click.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		time = (TextView) reserve_edit.findViewById(R.id.time);
		checkBox = (CheckBox) reserve_edit.findViewById(R.id.check);

		rg = (RadioGroup) reserve_edit.findViewById(R.id.rg);
		car_number = (EditText) reserve_edit.findViewById(R.id.car_number);
		phone = (EditText) reserve_edit.findViewById(R.id.phone);
		real_name = (EditText) reserve_edit.findViewById(R.id.real_name);
		enter_reserve0 = (TextView) reserve_edit.findViewById(R.id.enter_reserve0);
		check0 = (RadioButton) reserve_edit.findViewById(R.id.check0);
		check1 = (RadioButton) reserve_edit.findViewById(R.id.check1);
		check2 = (RadioButton) reserve_edit.findViewById(R.id.check2);

		// 商品预定
		good_name = (TextView) goods_reserve_edit.findViewById(R.id.good_name);
		good_numb = (TextView) goods_reserve_edit.findViewById(R.id.good_numb);
		price = (TextView) goods_reserve_edit.findViewById(R.id.price);
		jehj = (TextView) goods_reserve_edit.findViewById(R.id.jehj);
		ydsl = (TextView) goods_reserve_edit.findViewById(R.id.ydsl);
		real_name_goods = (EditText) goods_reserve_edit.findViewById(R.id.real_name_goods);
		phone_goods = (EditText) goods_reserve_edit.findViewById(R.id.phone_goods);
		enter_reserve_goods = (TextView) goods_reserve_edit.findViewById(R.id.enter_reserve_goods);
		// 绑定数据
		good_name.setText(productBean.getName());
		good_numb.setText(productBean.getStock());
		price.setText("￥" + productBean.getPrice().toString());
		// The total starts as the unit price, which matches the one-item default offered by the
		// quantity dialog.
		jehj.setText("￥" + productBean.getPrice().toString());

		// page1
		listView = (ListView) findViewById(R.id.list);
		people_number = (TextView) ll.findViewById(R.id.people_number);

		// 单选文字
		rbtxt0 = getCurrentData(0);
		rbtxt1 = getCurrentData(1);
		rbtxt2 = getCurrentData(2);

		// The " HH:mm" pattern gives the time text a leading space, for example " 09:05".
		time.setText(getCurrentTime(0));
		// Falls back to a gray placeholder when the company has no announcement, whether that
		// value is null or empty.
		if (!TextUtils.isEmpty(mCompanyBean.getCpannouncement())) {
			shop_notice.setText(mCompanyBean.getCpannouncement());
		}else{
			shop_notice.setText("暂无公告");
			shop_notice.setTextColor(getResources().getColor(R.color.gray));
		}
	}

	private void bindListener() {
		service_reserve_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 设置单选的文字
		check0.setText(rbtxt0);
		check1.setText(rbtxt1);
		check2.setText(rbtxt2);

		// Seeds temp with today's text, so a booking submitted without touching the day buttons
		// uses today.
		temp = check0.getText().toString();
		rg.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

		enter_reserve0.setEnabled(true);
		enter_reserve0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The service booking is sent only after the user confirms the information dialog;
				// cancelling it sends nothing.
				if (isValidateEnterInfo()) {//判断信息
					MTool.showAlertDialog(ServiceReserve.this, "温馨提示", "请等待商家接受预约订单，请留意客户端提示消息，商家接单后可到店享受服务。",
							new RespCallback() {
								@Override
								public void onFinished(Object object) {
									GetAddReservationRecord(bindData1());
								}
							});
				}
			}
		});
		enter_reserve_goods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isValidateEnterInfo1()) {//判断信息
					// Hiding the goods button blocks a second submit while the request is in
					// flight; every failure path in GetAddReservationRecord and MyReceiver makes
					// it visible again.
					enter_reserve_goods.setVisibility(View.GONE);
					GetAddReservationRecord(bindData2());
				}
			}
		});
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio0:
					// The text check is needed because radio0's label was set in bindView to name
					// the active form.
					if ("2".equals(productBean.getpOrS())||"服务预约".equals(radio0.getText())) {						
						ll.setVisibility(View.GONE);
						goods_reserve_edit.setVisibility(View.GONE);
						reserve_edit.setVisibility(View.VISIBLE);
					}else{						
						ll.setVisibility(View.GONE);
						goods_reserve_edit.setVisibility(View.VISIBLE);
						reserve_edit.setVisibility(View.GONE);
					}
					break;
				case R.id.radio1:
					// Comments are fetched again each time the comments tab is selected; the reply
					// fills listView through MyReceiver.
					GetQueryCommentsList();
					ll.setVisibility(View.VISIBLE);
					goods_reserve_edit.setVisibility(View.GONE);
					reserve_edit.setVisibility(View.GONE);
					break;
				}
			}
		});

		time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ServiceReserve.this, "");
				dateTimePicKDialog.dateTimePicKDialog(time);
			}
		});

		service_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ServiceReserve.this, ReserverWebActivity.class);
				startActivity(intent);
			}
		});

		ydsl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MTool.showChangeCountAlertDialog(ServiceReserve.this, "输入数量", "1", new RespCallback() {
					@Override
					public void onFinished(Object object) {
						// Counts above stock are clamped, for example stock 5 and input 8 gives a
						// toast and a count of 5; the total is then price times count, so 12.5 × 3
						// shows "￥37.5". A "0" result leaves the count and total unchanged.
						if (!"0".equals(object.toString())) {
							int Count = Integer.parseInt(object.toString());
							if (Count>Integer.parseInt(productBean.getStock())) {
								toastShort("该商品库存量为"+productBean.getStock());
								Count=Integer.parseInt(productBean.getStock());
							}
							Double AllPrice = productBean.getPrice() * Count;
							ydsl.setText(String.valueOf(Count));
							jehj.setText("￥" + AllPrice.toString());
						}
					}
				});
			}
		});
	}
	/**
	 * 获取 输入json字串
	 */
	private String bindData1() {
				CommPacket commPacket = new CommPacket();
				ReservationRecord reservation=new ReservationRecord();
				// Joins the chosen day, a space and the time text; with the initial " HH:mm" time
				// this leaves two spaces between date and time.
				reservation.setShopDate(temp+" "+time.getText().toString());
				reservation.setShopTime(temp+" "+time.getText().toString());
				if(!TextUtils.isEmpty(car_number.getText())){
					reservation.setLicenseNumber(car_number.getText().toString());
				}
				reservation.setName(real_name.getText().toString());
				reservation.setPhoneNumber(phone.getText().toString());
				reservation.setType(productBean.getpOrS());
				reservation.setState("1");
				// A service booking is always one unit priced at the unit price; String.valueOf
				// keeps the BigDecimal at the double's short decimal form, such as 12.5.
				reservation.setNum(1);
				BigDecimal bd=new BigDecimal(String.valueOf(productBean.getPrice()));
				reservation.setNumPrice(bd);
				reservation.setProduct_id(Long.valueOf(productBean.getProductId()));
				reservation.setMember_id(Long.valueOf(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId()));
				commPacket.setSvcCont(gson.toJson(reservation));
				return gson.toJson(commPacket);
	}
	/**
	 * Builds the goods request from the form, taking the count from ydsl and the total from jehj,
	 * both as written by the quantity dialog.
	 */
	private String bindData2() {
		CommPacket commPacket = new CommPacket();
		ReservationRecord reservation=new ReservationRecord();
		reservation.setName(real_name_goods.getText().toString());
		reservation.setPhoneNumber(phone_goods.getText().toString());
		reservation.setType(productBean.getpOrS());
		reservation.setState("1");
		reservation.setNum(Integer.parseInt(ydsl.getText().toString()));
		// Drops the leading "￥" so that "￥37.5" becomes BigDecimal 37.5.
		reservation.setNumPrice(new BigDecimal(jehj.getText().toString().substring(1, jehj.getText().toString().length())));
		reservation.setProduct_id(Long.valueOf(productBean.getProductId()));
		reservation.setMember_id(Long.valueOf(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId()));
		commPacket.setSvcCont(gson.toJson(reservation));
		return gson.toJson(commPacket);
}
	/**
	 * 添加预约记录
	 * @param requestServerData
	 */
	private void GetAddReservationRecord(final String requestServerData) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				NotificationService.getmXMPPManager().requestServerData(requestServerData, "AddReservationRecord");
			}

			@Override
			public void preProccessFailed(int failType) {
				// Makes the goods button visible again so the user can retry after a connection or
				// login failure.
				enter_reserve_goods.setVisibility(View.VISIBLE);
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
					break;
				}
			}
		};
		// 参数
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		// 开始异步预处理
		NotificationService.preProccess(ServiceReserve.this, mPreProccessListener);
	}
	/**
	 * 获取商品评论列表
	 */
	private void GetQueryCommentsList() {
		gson=new Gson();
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				//传入商品id
				CommPacket commPacket = new CommPacket();
				commPacket.setSvcCont(productBean.getProductId());
				NotificationService.getmXMPPManager().requestServerData(gson.toJson(commPacket), "QueryCommentsList");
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
				}
			}
		};
		// 参数
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		// 开始异步预处理
		NotificationService.preProccess(ServiceReserve.this, mPreProccessListener);
	}
	/**
	 * 按钮监听
	 */
	private class OnCheckedChangeListenerImp implements OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Records the date text of whichever day button is now checked; ids outside the three
			// buttons leave temp as it was.
			if (check0.getId() == checkedId) {
				temp = check0.getText().toString();
			} else if (check1.getId() == checkedId) {
				temp = check1.getText().toString();
			} else if (check2.getId() == checkedId) {
				temp = check2.getText().toString();
			}
		}
	}
	/**
	 * 判断数据不为空
	 */
	private boolean isValidateEnterInfo() {
		boolean flag = false;
		try {
			if (!checkBox.isChecked()) {
				MTool.ToastCustom(this, "请勾选预约协议");
			} else if (TextUtils.isEmpty(time.getText())) {
				MTool.ToastCustom(this, "请选到点时间");
			} else if (TextUtils.isEmpty(real_name.getText())) {
				MTool.ToastCustom(this, "请输入姓名");
			} else if (TextUtils.isEmpty(phone.getText()) || phone.getText().length() != 11) {
				MTool.ToastCustom(this, "请输入正确的手机号码");
			} else {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MTool.ToastCustom(this, "请确认您的信息");
		}
		return flag;
	}
	/**
	 * 判断数据不为空
	 */
	private boolean isValidateEnterInfo1() {
		boolean flag = false;
		try {
			if (TextUtils.isEmpty(ydsl.getText())||"0".equals(ydsl.getText().toString())) {
				MTool.ToastCustom(this, "请输入数量");
			} else if (TextUtils.isEmpty(real_name_goods.getText())) {
				MTool.ToastCustom(this, "请输入姓名");
			} else if (TextUtils.isEmpty(phone_goods.getText()) || phone_goods.getText().length() != 11) {
				MTool.ToastCustom(this, "请输入正确的手机号码");
			} else {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			MTool.ToastCustom(this, "请确认您的信息");
		}
		return flag;
	}
	/**
	 * 动态注册广播，添加预约记录与评论列表返回
	 */
	private void startReceiver() {
		if (receiver != null) {
			return;
		}
		try {
			IntentFilter localIntentFilter = new IntentFilter();
			localIntentFilter.addAction("com.minelin.yaohbbuy.ADDRESERVATIONRECORD_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.QUERYCOMMENTSLIST_BACK_ACTION");
			receiver = new MyReceiver();
			registerReceiver(receiver, localIntentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 预留：销毁动态注册的广播
	 */
	protected void stopReceiver() {
		if (receiver != null) {

		}
	}
	/**
	 * 动态广播接收器
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (("com.minelin.yaohbbuy.ADDRESERVATIONRECORD_BACK_ACTION").equals(intent.getAction())) {//添加预约纪录返回
					String code = intent.getStringExtra("ResultCode");
					if ("1".equals(code)) {
						CommPacket commPacket;
						Gson gson = new Gson();
						String data = intent.getStringExtra("ADDRESERVATIONRECORD_RESPONSE_MODEL");
						if (!TextUtils.isEmpty(data)) {
							commPacket = gson.fromJson(data,CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
								if ("2".equals(productBean.getpOrS())) {//服务预约--返回提示
									toastShort("预约提交成功");
									Intent intent2 = new Intent(ServiceReserve.this, MyReserveActivity.class);
									startActivity(intent2);
									finish();
								}else if("1".equals(productBean.getpOrS())){//商品预定--返回提示
									toastShort("预定提交成功");
								}
							}else {
								enter_reserve_goods.setVisibility(View.VISIBLE);
								if ("2".equals(productBean.getpOrS())) {//服务预约--返回提示
									toastShort("预约提交失败");
								}else if("1".equals(productBean.getpOrS())){//商品预定--返回提示
									toastShort("预定提交失败");
								}
							}
						}else{
							enter_reserve_goods.setVisibility(View.VISIBLE);
							if ("2".equals(productBean.getpOrS())) {//服务预约--返回提示
								toastShort("预约提交失败");
							}else if("1".equals(productBean.getpOrS())){//商品预定--返回提示
								toastShort("预定提交失败");
							}
						}
					} else {
						enter_reserve_goods.setVisibility(View.VISIBLE);
					}
				}
				if (("com.minelin.yaohbbuy.QUERYCOMMENTSLIST_BACK_ACTION").equals(intent.getAction())){//获取全部商品评论返回
					String code = intent.getStringExtra("ResultCode");
					if ("1".equals(code)) {
						CommPacket commPacket;
						Gson gson = new Gson();
						String data = intent.getStringExtra("QUERYCOMMENTSLIST_RESPONSE_MODEL");
						if (!TextUtils.isEmpty(data)) {
							commPacket=gson.fromJson(data,CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())){
								// svcCont holds the comment list as a JSON string, so it is parsed
								// a second time into CommentsBean objects.
								List<CommentsBean> model=gson.fromJson(commPacket.getSvcCont(),new TypeToken<List<CommentsBean>>() {}.getType());
								// An empty or missing list leaves the current count label and
								// adapter unchanged.
								if (model != null && model.size() > 0) {
									CommentsBean commentBean = new CommentsBean();
									people_number.setText("用户评价 : ( "+model.size()+" )人评论");
									disadapter=new DiscussAdapter(ServiceReserve.this,model);
									listView.setAdapter(disadapter);
								}
							}
						}
					}
				}
			} catch (Exception localException) {

			}
		}
	}
//••••••••••••••••••••••••••••••时 间 设 置•••••••••••••••••••••••••••••••••••
	/**
	 * 时间转换的公共类
	 */
	public static String getCurrent(int day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c = Calendar.getInstance();
		if (day > 0) {
			c.add(Calendar.DAY_OF_MONTH, day);
		}
		return sdf.format(c.getTime());
	}

	/**
	 * 只需要年月日
	 */
	public static String getCurrentData(int day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		if (day > 0) {
			c.add(Calendar.DAY_OF_MONTH, day);
		}
		return sdf.format(c.getTime());
	}

	/**
	 * 只需要时时分
	 */
	public static String getCurrentTime(int day) {
		SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
		Calendar c = Calendar.getInstance();
		if (day > 0) {
			c.add(Calendar.DAY_OF_MONTH, day);
		}
		return sdf.format(c.getTime());
	}

}
