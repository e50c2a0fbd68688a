/*
 * Shows one shop's detail screen. onCreate reads a ShopBean and an optional CompanyBean from the
 * launching intent, registers MyReceiver, then requests the company details and the evaluation
 * list. Each request (and the favorite request) goes through NotificationService.preProccess,
 * whose success callback sends it with the XMPP manager. Replies come back as broadcasts that
 * MyReceiver turns into UI updates: bindCompanyBean for the header, or ShopDetailsAdapter for the
 * list. The receiver is registered before any request is sent and unregistered in onDestroy; the
 * model field, set only by a successful company reply, is what the contact button checks.
 */
package com.minelin.yaohbbuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.EvaluationBean;
import cn.com.dorbebex.cy.bean.ShopBean;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.ShopDetailsAdapter;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;

import java.util.List;

/**
 * 商家详情
 *
 */
public class ShopDetailsActivity extends BaseFlingRightActivity {
    /**
     * Used only as the log tag for the onPause and onDestroy lifecycle messages.
     */
    public static final String tag = ShopDetailsActivity.class.getSimpleName();

    private ImageView shop_details_back; // 返回键
    private View loadingView;// 页面加载状态显示提示框
    /**
     * Must carry a non-empty shop id or the screen closes at once; the same object is sent with
     * all three requests.
     */
    private ShopBean intentShopBean; // 取得列表传过来的对象
    /**
     * Optional; when absent the arrive/call bar is hidden, and when present it is handed unchanged
     * to ArrivedHereActivity.
     */
    private CompanyBean intentCompanyBean;
    private ShopDetailsAdapter adapter;
    private ListView lv;
    private TextView tv_contact;// 联系商家
    /**
     * Stays null until startReceiver runs, which keeps the receiver from being registered twice.
     */
    private MyReceiver receiver = null; // 广播接受者
    /**
     * Company details from the server reply; null until a reply with ResultCode "1" arrives, and
     * the contact button refuses to open chat while it is null.
     */
    private CompanyBean model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_details);
        // These extra keys must match the ones the launching screen uses, otherwise both beans
        // come back null.
        intentShopBean = (ShopBean) getIntent().getSerializableExtra("intent_obj_ShopDetails");
        intentCompanyBean = (CompanyBean) getIntent().getSerializableExtra("intent_obj_companybean");
        // Registered before the requests below, so a fast reply broadcast is not sent while
        // nothing is listening.
        startReceiver();
        // With no bean or an empty shop id there is nothing to ask for, so views are never bound
        // and the activity finishes; onDestroy still unregisters the receiver.
        if (intentShopBean != null && !TextUtils.isEmpty(intentShopBean.getShopId())) {
            bindViews();
            if (intentCompanyBean == null) {
                // Must follow bindViews, which is where arriveAndCallLView is assigned.
                arriveAndCallLView.setVisibility(View.GONE);
            }
            // Both requests share one loading view, so whichever reply arrives first hides it.
            getCompnayListFromServer(intentShopBean);
            getStoreeval(intentShopBean);// 获取评论列表
        } else {
            toastShort("暂无介绍");
            finish();
        }
    }

    /**
     * Only caches view references and wires the favorite and back buttons; the contact, phone and
     * arrive listeners are attached later in bindCompanyBean, so those buttons do nothing until
     * the company reply is bound.
     */
    private void bindViews() {
        shop_details_back = (ImageView) findViewById(R.id.shop_details_back);
        loadingView = (View) findViewById(R.id.loading_view);
        arriveAndCallLView = (View) findViewById(R.id.bb_layout);
        temp_view = (View) findViewById(R.id.temp_view);

        imageView1 = (ImageView) findViewById(R.id.imageView1);

        // 联系商家
        tv_contact = (TextView) findViewById(R.id.option_3);

        shop_phone = (TextView) findViewById(R.id.option_2);
        arriveHere = (TextView) findViewById(R.id.option_1);

        name = (TextView) findViewById(R.id.name);// 商家名
        ratingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        shop_status = (TextView) findViewById(R.id.shop_status);// 营业中
        open_time = (TextView) findViewById(R.id.open_time);

        score_1 = (TextView) findViewById(R.id.score_1);
        score_2 = (TextView) findViewById(R.id.score_2);
        score_3 = (TextView) findViewById(R.id.score_3);
        score_4 = (TextView) findViewById(R.id.score_4);

        shop_desc = (TextView) findViewById(R.id.shop_desc);
        shop_address1 = (TextView) findViewById(R.id.shop_address1);
        companydesc = (TextView) findViewById(R.id.companydesc);
        lv = (ListView) findViewById(R.id.shop_details_lv);
        // The favorite result is not handled here; it comes back through the ADD_DP branch of
        // MyReceiver.
        findViewById(R.id.shop_details_favorite).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addToFavoriteList(intentShopBean);
            }
        });

        shop_details_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Assigned in bindViews and filled in bindCompanyBean.
     */
    TextView name, shop_status, open_time, score_1, score_2, score_3, score_4, shop_desc, shop_address1, companydesc,
            shop_phone, arriveHere;

    ImageView imageView1;
    List<EvaluationBean> listBeans;
    private View arriveAndCallLView;
    RatingBar ratingBar1;
    View temp_view;

    /**
     * Called from MyReceiver only with a non-null model. The outer try prints any exception, so
     * the header can be left partly filled; the three click listeners below are attached whether
     * or not the bean is null.
     */
    private void bindCompanyBean(final CompanyBean mCompanyBean) {
        if (mCompanyBean != null) {
            // 填充数据
            try {
                name.setText(mCompanyBean.getName());
                if (mCompanyBean.getScore() != null) {
                    double score = mCompanyBean.getScore();
                    // The score is halved for the rating bar, so a score of 8.0 shows as 4.0
                    // stars.
                    ratingBar1.setRating((float) score / 2);
                } else {
                    ratingBar1.setRating(0);
                }
                // Inner try so a formatting failure in the score row does not skip the
                // announcement, address, status and logo below.
                try {
                    // A null score shows "0"; otherwise score + 0.0 + "" builds a string, e.g. 8.0
                    // becomes "8.0", before doubleFormat1 formats it.
                    score_1.setText(MTool.doubleFormat1(mCompanyBean.getScore() == null ? "0" : mCompanyBean.getScore()
                            + 0.0 + ""));
                    score_2.setText(mCompanyBean.getDeliverytime());
                    score_3.setText(MTool.doubleFormat(mCompanyBean.getAffe()));
                    score_4.setText(MTool.doubleFormat(mCompanyBean.getDffe()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or null announcement shows a "no announcement" placeholder instead of a
                // blank line.
                if (TextUtils.isEmpty(mCompanyBean.getAnnouncement())) {
                    shop_desc.setText("暂无公告");
                } else {
                    shop_desc.setText(mCompanyBean.getAnnouncement());
                }
                shop_address1.setText(mCompanyBean.getAddress());
                companydesc.setText(mCompanyBean.getCompanyDesc());

                // Only status "1" counts as open and shows the badge with "open - close" times;
                // any other value, null included, shows the resting text.
                if ("1".equals(mCompanyBean.getStatus())) {
                    shop_status.setVisibility(View.VISIBLE);
                    open_time.setText(mCompanyBean.getOpenTime() + " - " + mCompanyBean.getClosTime());
                } else {
                    shop_status.setVisibility(View.GONE);
                    open_time.setText("休息中...");
                }
                // Skips loading when the logo path is empty or ends with "null", e.g. a URL whose
                // file part was built from a null value.
                if (!TextUtils.isEmpty(mCompanyBean.getLogoImg()) && !mCompanyBean.getLogoImg().endsWith("null")) {
                    // 加载图片
                    ImageLoader.getInstance().displayImage(mCompanyBean.getLogoImg(), imageView1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Chat needs both a logged-in user and the server model; the model is passed to
        // MessageDialog as "shopInfo".
        tv_contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().isLoginSuccess()) {
                    if (model != null) {
                        Intent it = new Intent(ShopDetailsActivity.this, MessageDialog.class);
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        it.putExtra("shopInfo", model);
                        startActivity(it);
                        overridePendingTransition(R.anim.translate_from_right_to_left_a,
                                R.anim.translate_from_left_to_right_b);
                    } else {
                        MTool.ToastCustom(ShopDetailsActivity.this, "获取商家信息中,请稍候");
                    }
                } else {
                    MTool.ToastCustom(ShopDetailsActivity.this, getString(R.string.un_login));
                }
            }
        });
        // Dials only after the user confirms the dialog and the bean has a non-empty phone number;
        // otherwise a "no phone" toast is shown.
        shop_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MTool.showAlertDialog(ShopDetailsActivity.this, "温馨提示", "确定要联系商家吗？", new RespCallback() {
                    public void onFinished(Object object) {
                        Log.e("商家电话", "+++++  ==== " + mCompanyBean.getTel());
                        if (mCompanyBean != null && !TextUtils.isEmpty(mCompanyBean.getTel())) {
                            MTool.callPhoneNumber(ShopDetailsActivity.this, mCompanyBean.getTel());
                        } else {
                            toastShort("暂无商家电话");
                        }
                    }
                });

            }

        });

        // Passes the CompanyBean from the launching intent, not the server reply, to
        // ArrivedHereActivity.
        arriveHere.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ShopDetailsActivity.this, ArrivedHereActivity.class);
                mIntent.putExtra("company_bean", intentCompanyBean);
                ShopDetailsActivity.this.startActivity(mIntent);
                overridePendingTransition(R.anim.translate_from_left_to_right_a,
                        R.anim.translate_from_left_to_right_b);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onPause() {
        Log.i(tag, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i(tag, "onDestroy...");
        // Unregistered before super.onDestroy so no broadcast reaches views of a finished
        // activity.
        stopReceiver();
        super.onDestroy();
    }

    // 从服务器端获取商家转发过来的商家列表getCompnayListFromServer
    private void getCompnayListFromServer(final ShopBean bean) {
        // Shows the loading view, then lets preProccess decide: preProccessDone sends the company
        // request with the current token, and preProccessFailed shows a toast for network or XMPP
        // login failures and hides the loading view. Any other fail type only hides it. The reply
        // arrives as GetCompanyListNew_back_action.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        PreProccessListener mPreProccessListener = new PreProccessListener() {
            public void preProccessDone() {
                NotificationService.getmXMPPManager().getCompanyList2(bean, XMPPManager.getToken());
            }

            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
                        break;
                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
                        break;
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        };
        // Set before preProccess is called so the listener carries its request type in.
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(this, mPreProccessListener);
    }

    // 加入到收藏列表
    private void addToFavoriteList(final ShopBean bean) {
        // Same pre-process pattern as the company request; the favorite result arrives as
        // ADD_DP_BACK_ACTION.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        PreProccessListener mPreProccessListener = new PreProccessListener() {
            public void preProccessDone() {
                NotificationService.getmXMPPManager().addDp(bean, XMPPManager.getToken());
            }

            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
                        break;

                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
                        break;
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        };
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(this, mPreProccessListener);
    }

    // 获取所有的评论列表
    private void getStoreeval(final ShopBean bean) {
        // Same pre-process pattern again; the evaluation list arrives as
        // Get_Storeeval_BACK_ACTION.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        PreProccessListener mPreProccessListener = new PreProccessListener() {
            public void preProccessDone() {
                NotificationService.getmXMPPManager().getStoreeval(bean, XMPPManager.getToken());
            }

            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.network_conn_failed));
                        break;

                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.xmpp_login_failed));
                        break;
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        };
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(this, mPreProccessListener);
    }

    // 启动广播
    protected void startReceiver() {
        // One filter carries the three reply actions, one for each request this screen sends.
        if (receiver == null) {
            IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.GetCompanyListNew_back_action");
            localIntentFilter.addAction("com.minelin.yaohbbuy.ADD_DP_BACK_ACTION");
            localIntentFilter.addAction("com.minelin.yaohbbuy.Get_Storeeval_BACK_ACTION");
            receiver = new MyReceiver();
            registerReceiver(receiver, localIntentFilter);
        }
    }

    // 停止广播
    protected void stopReceiver() {
        // Exceptions are printed rather than thrown, so an unregister failure does not stop
        // onDestroy.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 广播接受
    public class MyReceiver extends BroadcastReceiver {
        /**
         * Handles the three actions in turn. Each branch hides the loading view, uses the payload
         * when ResultCode is "1" and the payload is present, shows a code-error toast for
         * "SERVER_RESPONSE_ERROR", and shows a generic server-error toast otherwise. The outer try
         * prints any cast or UI exception.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.minelin.yaohbbuy.GetCompanyListNew_back_action".equals(intent.getAction())) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    String code = intent.getStringExtra("ResultCode");
                    // Both conditions are needed: a "1" code with no model falls through to the
                    // generic server-error toast.
                    if ("1".equals(code) && intent.getSerializableExtra("GetCompanyListNew_response_model") != null) {
                        // Stored in the field so the contact button's check passes from now on.
                        model = (CompanyBean) intent.getSerializableExtra("GetCompanyListNew_response_model");
                        if (model != null) {
                            bindCompanyBean(model);
                        }
                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
                    } else {
                        // 服务器返回异常
                        toastShort(getString(R.string.server_response_error));
                    }
                }
                if ("com.minelin.yaohbbuy.ADD_DP_BACK_ACTION".equals(intent.getAction())) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    String code = intent.getStringExtra("ResultCode");
                    // The response string picks the toast: "1" added, "2" already a favorite,
                    // anything else a failure.
                    if ("1".equals(code) && intent.getStringExtra("ADD_DP_RESPONSE_MODEL") != null) {
                        String response = intent.getStringExtra("ADD_DP_RESPONSE_MODEL");
                        if ("1".equals(response)) {
                            toastShort("收藏成功");
                        } else if ("2".equals(response)) {
                            toastShort("已收藏");
                        } else {
                            toastShort("收藏失败");
                        }
                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
                    } else {
                        // 服务器返回异常
                        toastShort(getString(R.string.server_response_error));
                    }
                }
                if ("com.minelin.yaohbbuy.Get_Storeeval_BACK_ACTION".equals(intent.getAction())) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    String code = intent.getStringExtra("ResultCode");
                    if ("1".equals(code) && intent.getSerializableExtra("Get_Storeeval_RESPONSE_MODEL") != null) {
                        // This local list hides the CompanyBean field of the same name inside this
                        // block.
                        List<EvaluationBean> model = (List<EvaluationBean>) intent
                                .getSerializableExtra("Get_Storeeval_RESPONSE_MODEL");
                        // An empty list leaves the ListView without an adapter and shows no
                        // message.
                        if (model != null && model.size() > 0) {
                            adapter = new ShopDetailsAdapter(ShopDetailsActivity.this, model);
                            lv.setAdapter(adapter);
                            MTool.setListViewHeightBasedOnChildren(lv);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                }
                            });
                        }

                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        MTool.ToastCustom(getApplicationContext(), getString(R.string.server_response_code_error));
                    } else {
                        // 服务器返回异常
                        toastShort(getString(R.string.server_response_error));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
