/*
 * Runs the screen for reviewing one order: it shows the merchant name, three star ratings for the
 * business and a list of the order's goods. On create it asks the server over XMPP for any
 * existing reviews of the order. Each request first goes through NotificationService.preProccess,
 * which calls back preProccessDone to send it or preProccessFailed to toast and hide the spinner.
 * Replies arrive as broadcasts that the inner receiver picks out by action. If the business was
 * already rated, the stored scores are shown read-only and submit is hidden; otherwise the user
 * rates and submits doubled star values.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.dto.BusinessReviewBean;
import cn.com.dorbebex.cy.bean.dto.CommentGoods;
import cn.com.dorbebex.cy.bean.dto.OrderReviewBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.entity.Order;
import cn.dorbebex.cy.bean.order.OrderManagerBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.AddCommentAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.util.ArrayList;
import java.util.List;

public class AddCommentActivity extends Activity implements RatingBar.OnRatingBarChangeListener {
	public static final String tag = AddCommentActivity.class.getSimpleName();
	/**
	 * Index of the goods entry removed from ReviewPublic_list when an AddCommodityReview reply
	 * reports success, so it must point inside the list by then.
	 */
	public int pos;
	/**
	 * Member id sent with a business review; it stays null unless the login check in onCreate
	 * passes.
	 */
	public String userId;
	public Order order;
	private View loading_view;
	/**
	 * Goods of this order as returned by FindCommentGoodsByOrder; it backs the adapter, and the
	 * reply replaces it wholesale.
	 */
	private List<CommentGoods> ReviewPublic_list;
	private ListView lv_listview;
	private AddCommentAdapter adapter;
	private TextView tv_shop_name;
	private RatingBar rating_bar1, rating_bar2, rating_bar3;
	private TextView tv_rating_bar1; //分数
	private TextView tv_rating_bar2; //分数
	private TextView tv_rating_bar3; //分数
	private Button bt_shop_submit;
	/**
	 * Order passed in by the caller under "intent_obj_orderbean"; it supplies the company id,
	 * company name and order id for every request, and init reads it unconditionally.
	 */
	private OrderManagerBean orderManagerBean;
	/**
	 * Non-null once startReceiver has run, which keeps the receiver from being registered twice.
	 */
	private AddCommentBroadcastReceiver receiver = null;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_comments_listview);
		// When login has not succeeded, nothing happens here and userId stays null.
		if (!MyApplication.getInstance().isLoginSuccess()) {
		}
		else{
			// The member id is taken only when the app's logged-in username equals the XMPP
			// session's username, so the review belongs to the account the session speaks for.
			if(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUsername().equals(NotificationService.getmXMPPManager().getUsername())){
				userId = MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId();
			}

		}
		if(getIntent().getSerializableExtra("intent_obj_orderbean")!=null){
			orderManagerBean =(OrderManagerBean)getIntent().getSerializableExtra("intent_obj_orderbean");
		}
		// Order matters: views and listeners are bound before the receiver can deliver replies
		// that touch them, and the request goes out last so its reply finds the receiver
		// registered.
		init();
		startReceiver();
		executeSelectOrderItemRewDetail();
	}
	
	private void init()
	{
		ImageView back = (ImageView) findViewById(R.id.back);
		ReviewPublic_list = new ArrayList<CommentGoods>();
		lv_listview = (ListView) findViewById(R.id.lv_addcomments);
		loading_view = (RelativeLayout) findViewById(R.id.loading_view);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
		
		rating_bar1 = (RatingBar) findViewById(R.id.rating_bar1);
		rating_bar2 = (RatingBar) findViewById(R.id.rating_bar2);
		rating_bar3 = (RatingBar) findViewById(R.id.rating_bar3);
		
		tv_rating_bar1 = (TextView) findViewById(R.id.tv_rating_bar1);
		tv_rating_bar2 = (TextView) findViewById(R.id.tv_rating_bar2);
		tv_rating_bar3 = (TextView) findViewById(R.id.tv_rating_bar3);

		bt_shop_submit = (Button) findViewById(R.id.bt_shop_submit);
		
		// All three bars share this activity's onRatingChanged, which tells them apart by view id.
		rating_bar1.setOnRatingBarChangeListener(this);
		rating_bar2.setOnRatingBarChangeListener(this);
		rating_bar3.setOnRatingBarChangeListener(this);
		
		tv_shop_name.setText(orderManagerBean.getCompanyName());
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bt_shop_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//获取评分
				if(rating_bar1.getRating()>0&&rating_bar2.getRating()>0&&rating_bar3.getRating()>0){
					// Submitting needs a nonzero rating on every bar; if any bar is at 0, the
					// toast asks the user to rate before submitting.
					executeAddCompanyReviewForBase();
				}
				else{
					MTool.ToastCustom(AddCommentActivity.this, "请选择评分后，提交");
				}
			}
		});
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		int stars = (int) ratingBar.getNumStars();

		// Each label shows the star rating doubled as a ten-point score; for example 3.5 stars
		// gives "7.0分" through float concatenation. The label is hidden while the rating is 0.
		switch (ratingBar.getId()) {

		case R.id.rating_bar1:
			if(rating>0){
				tv_rating_bar1.setVisibility(View.VISIBLE);
			}else{
				tv_rating_bar1.setVisibility(View.GONE);
			}
			tv_rating_bar1.setText(rating * 2 + "分");
			break;
		case R.id.rating_bar2:
			if(rating>0){
				tv_rating_bar2.setVisibility(View.VISIBLE);
			}else{
				tv_rating_bar2.setVisibility(View.GONE);
			}
			tv_rating_bar2.setText(rating * 2 + "分");
			break;
		case R.id.rating_bar3:
			if(rating>0){
				tv_rating_bar3.setVisibility(View.VISIBLE);
			}else{
				tv_rating_bar3.setVisibility(View.GONE);
			}
			tv_rating_bar3.setText(rating * 2 + "分");
			break;

		default:
			break;
		}
	}
	/**
	 * Shows the spinner and asks FindCommentGoodsByOrder for the reviews of this order, keyed by
	 * company id and order id as strings; the reply is handled under
	 * FindCommentGoodsByOrder_back_action.
	 */
	private void executeSelectOrderItemRewDetail(){
		
		loading_view.setVisibility(View.VISIBLE);
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				CommPacket commPacket = new CommPacket();
				CommentGoods commentGoods = new CommentGoods();
				commentGoods.setCompanyId(orderManagerBean.getCompanyId()+"");
				commentGoods.setEx_order_id(orderManagerBean.getId()+"");
				// The bean is serialized first and stored as a string, so the packet's JSON
				// carries the request JSON nested inside svcCont.
				commPacket.setSvcCont(new Gson().toJson(commentGoods));
				String json = new Gson().toJson(commPacket);
				NotificationService.getmXMPPManager().requestServerData(json,
						"FindCommentGoodsByOrder");
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(AddCommentActivity.this,
							getString(R.string.network_conn_failed));

					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(AddCommentActivity.this,
							getString(R.string.xmpp_login_failed));

					break;

				default:
					break;
				}
				// On failure the spinner is hidden here; on success the receiver hides it when the
				// reply arrives.
				if (loading_view != null) {
					loading_view.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}


	/**
	 * Sends a svcCont built by the caller as an AddCommodityReview request; a successful reply
	 * removes the entry at pos from the goods list.
	 */
	public void  executeAddReviewForBase(final String svcCont) {
		
		loading_view.setVisibility(View.VISIBLE);
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				try {
					CommPacket commPacket = new CommPacket();
					commPacket.setSvcCont(svcCont);
					String json = new Gson().toJson(commPacket);
					NotificationService.getmXMPPManager().requestServerData(json,
							"AddCommodityReview");
				} catch (Exception e) {
					// An exception while building or sending is only printed, and the spinner
					// stays as it was.
					e.printStackTrace();
				}
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(AddCommentActivity.this,
							getString(R.string.network_conn_failed));

					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(AddCommentActivity.this,
							getString(R.string.xmpp_login_failed));

					break;

				default:
					break;
				}
				if (loading_view != null) {
					loading_view.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
		
	}
	/**
	 * Builds the business review from userId, the order's company and id, and the three bar
	 * ratings, then sends it as AddBusinessReview; a successful reply hides the submit button.
	 */
	private void executeAddCompanyReviewForBase(){
		
		loading_view.setVisibility(View.VISIBLE);
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				try {
					CommPacket commPacket = new CommPacket();
					BusinessReviewBean businessReviewBean = new BusinessReviewBean();

					businessReviewBean.setMember(userId);
					businessReviewBean.setCompany(orderManagerBean.getCompanyId()+"");
					businessReviewBean.setEx_order_id(orderManagerBean.getId()+"");
					// The rating is doubled before the cast, so 3.5 stars is sent as 7, matching
					// the label.
					businessReviewBean.setService_attitude((int)(rating_bar1.getRating()*2));
					// The same doubling applies here: 5 stars becomes 10, the top of the ten-point
					// scale.
					businessReviewBean.setQuality_of_service((int)(rating_bar2.getRating()*2));
					businessReviewBean.setSatisfaction((int)(rating_bar3.getRating()*2));

					commPacket.setSvcCont(new Gson().toJson(businessReviewBean));
					String json = new Gson().toJson(commPacket);
					NotificationService.getmXMPPManager().requestServerData(json,
							"AddBusinessReview");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void preProccessFailed(int failType) {
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(AddCommentActivity.this,
							getString(R.string.network_conn_failed));

					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(AddCommentActivity.this,
							getString(R.string.xmpp_login_failed));

					break;

				default:
					break;
				}
				if (loading_view != null) {
					loading_view.setVisibility(View.GONE);
				}
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration made in onCreate.
		stopReceiver();
	}

	private void startReceiver() {
		Log.v(tag, "startReceiver");

		if (receiver == null) {
			IntentFilter filter = new IntentFilter();
			// Each action is the reply to the request of the same name, broadcast back with the
			// "_back_action" suffix.
			filter.addAction("com.minelin.yaohbbuy.AddCommodityReview_back_action");
			filter.addAction("com.minelin.yaohbbuy.FindCommentGoodsByOrder_back_action");
			filter.addAction("com.minelin.yaohbbuy.AddBusinessReview_back_action");
			receiver = new AddCommentBroadcastReceiver();
			registerReceiver(receiver, filter);
		}
	}
	
	private void stopReceiver() {
		if(receiver!=null){
			unregisterReceiver(receiver);
		}
		
	}
	
	/**
	 * Dispatches on the intent action; every branch hides the spinner first, because its request
	 * had shown it.
	 */
	public class AddCommentBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			CommPacket commPacket;
			Gson gson = new Gson();
			// ResultCode is checked only for the FindCommentGoodsByOrder reply; the two submit
			// replies rely on the packet's isSuccess alone.
			String code = intent.getStringExtra("ResultCode");
			Log.v(tag, "code:" + code);
			Log.v(tag, "intent.getAction():" + intent.getAction());
			if(intent.getAction().equals("com.minelin.yaohbbuy.FindCommentGoodsByOrder_back_action")){
				loading_view.setVisibility(View.GONE);
				// Parsing goes in two layers: a ResultCode of "1" lets the packet be read, and an
				// isSuccess of "1" lets svcCont be read as an OrderReviewBean.
				if (code.equals("1")) {
					commPacket = gson.fromJson(intent
							.getStringExtra("FindCommentGoodsByOrder_bean"),
							CommPacket.class);
					if (commPacket != null) {
						if ("1".equals(commPacket.getIsSuccess())) {
							OrderReviewBean orderReviewBean = gson.fromJson(
									commPacket.getSvcCont(),
									new TypeToken<OrderReviewBean>() {
									}.getType());
							if (orderReviewBean != null) {
								if(orderReviewBean.getBusinessReview()!=null){
									//设置评分
									rating_bar1.setRating((float)orderReviewBean.getBusinessReview().getService_attitude() / 2);
									rating_bar2.setRating((float)orderReviewBean.getBusinessReview().getQuality_of_service() / 2);
									rating_bar3.setRating((float)orderReviewBean.getBusinessReview().getSatisfaction() / 2);
									//隐藏提交按钮
									bt_shop_submit.setVisibility(View.GONE);
									if (rating_bar1.getRating() > 0) {
										tv_rating_bar1.setVisibility(View.VISIBLE);
									} else {
										tv_rating_bar1.setVisibility(View.GONE);
									}
									tv_rating_bar1.setText(rating_bar1.getRating() * 2 + "分");
									if (rating_bar2.getRating() > 0) {
										tv_rating_bar2.setVisibility(View.VISIBLE);
									} else {
										tv_rating_bar2.setVisibility(View.GONE);
									}
									tv_rating_bar2.setText(rating_bar2.getRating() * 2 + "分");
									if (rating_bar3.getRating() > 0) {
										tv_rating_bar3.setVisibility(View.VISIBLE);
									} else {
										tv_rating_bar3.setVisibility(View.GONE);
									}
									tv_rating_bar3.setText(rating_bar3.getRating() * 2 + "分");
									// Indicator mode makes the bars display-only, so an existing
									// business review cannot be re-rated here.
									rating_bar1.setIsIndicator(true);
									rating_bar2.setIsIndicator(true);
									rating_bar3.setIsIndicator(true);

								}
								else
								{
									//设置评分
									if (rating_bar1.getRating() > 0) {
										// With no stored business review, the labels just follow
										// whatever the bars show now, and submit stays available.
										tv_rating_bar1.setVisibility(View.VISIBLE);
									} else {
										tv_rating_bar1.setVisibility(View.GONE);
									}
									tv_rating_bar1.setText(rating_bar1.getRating() * 2 + "分");
									if (rating_bar2.getRating() > 0) {
										tv_rating_bar2.setVisibility(View.VISIBLE);
									} else {
										tv_rating_bar2.setVisibility(View.GONE);
									}
									tv_rating_bar2.setText(rating_bar2.getRating() * 2 + "分");
									if (rating_bar3.getRating() > 0) {
										tv_rating_bar3.setVisibility(View.VISIBLE);
									} else {
										tv_rating_bar3.setVisibility(View.GONE);
									}
									tv_rating_bar3.setText(rating_bar3.getRating() * 2 + "分");
									bt_shop_submit.setVisibility(View.VISIBLE);
								}
								// A fresh adapter is built over the returned goods list each time
								// this reply arrives.
								ReviewPublic_list = orderReviewBean.getProductReviews();
								adapter = new AddCommentAdapter(AddCommentActivity.this, ReviewPublic_list);
								lv_listview.setAdapter(adapter);
							}
						}
					}
				}
			}
			if(intent.getAction().equals("com.minelin.yaohbbuy.AddCommodityReview_back_action")){
				loading_view.setVisibility(View.GONE);
				String jsonStr = intent.getStringExtra("AddCommodityReview_bean");
				Log.e("ccc", jsonStr);
				commPacket = gson.fromJson(jsonStr,
						CommPacket.class);
				String flag = commPacket.getIsSuccess();
				if ("1".equals(flag)) {
					Log.e(tag, flag);
					// The entry at pos is dropped from the list the adapter holds, and
					// notifyDataSetChanged redraws the list without it.
					ReviewPublic_list.remove(pos);
					adapter.notifyDataSetChanged();
					MTool.ToastCustom(AddCommentActivity.this, "您的评论已提交成功");
				}
			}
			if(intent.getAction().equals("com.minelin.yaohbbuy.AddBusinessReview_back_action")){
				loading_view.setVisibility(View.GONE);
				String jsonStr = intent.getStringExtra("AddBusinessReview_bean");
				Log.e("bbbbbb", jsonStr);
				commPacket = gson.fromJson(jsonStr,
						CommPacket.class);
				String flag = commPacket.getIsSuccess();
				if ("1".equals(flag)) {
					Log.e(tag, commPacket.getIsSuccess());
					MTool.ToastCustom(AddCommentActivity.this, "提交评分已成功");
					// Hiding submit after a successful reply stops the same business rating from
					// being sent again from this screen.
					bt_shop_submit.setVisibility(View.GONE);
				}
			}
				
			
		}

	}

}
