/*
 * Lists the logged-in member's reservations and lets the member act on each one: mark a service
 * finished, add a comment, read a rejection reason, or pay. Each server call hands a
 * PreProccessListener to NotificationService.preProccess; its preProccessDone sends a JSON
 * CommPacket through the XMPP manager, and its preProccessFailed toasts a network or login
 * failure. Replies come back as broadcasts that MyReceiver handles: it fills the list, re-queries,
 * or opens PayNewWebActivity. MyReceiver is registered in onCreate and unregistered in onDestroy.
 * The query runs on every onResume and after every successful update, so rows redraw from server
 * data. The pay button stores price and trade number in fields that the payment-link reply later
 * reads.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.dto.ReservationRecordDTO;
import cn.dorbebex.cy.bean.entity.ReservationRecord;
import cn.dorbebex.cy.bean.order.PaymentParamsBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.math.BigDecimal;
import java.util.List;

public class MyReserveActivity extends Activity {

    private ImageView reservation_list_back;
    private View loading;
    SampleAdapter eAdapter;
    private ListView list;
    private SampleAdapter adapter = null;
    List<ReservationRecord> reservationRecord = null;
    public static final String tag = MyReserveActivity.class.getSimpleName();
    /**
     * Single receiver instance; startReceiver registers it only while this is null and
     * stopReceiver unregisters it, so onCreate and onDestroy pair up one registration.
     */
    private MyReceiver receiver = null;
    /**
     * Shared Gson reassigned by every request method and by each broadcast; bindData1 and
     * bindData2 read it, relying on the query sent from onResume having assigned it before any row
     * button can be pressed.
     */
    private Gson gson;
    private ImageView img1;
    private View rootView;
    /**
     * Set together by the pay button after the confirm dialog, just before GetPaymentLink; the
     * payment-link branch of MyReceiver reads both to fill the PayNewWebActivity extras, so they
     * describe the last row whose payment was confirmed.
     */
    BigDecimal pay_price = null;
    String sn1 = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(tag, "onCreate...");
        setContentView(R.layout.reservation_list);

        // Views are looked up before the receiver is registered, because reply handling writes to
        // list, img1 and loading.
        init();
        startReceiver();
    }

    /**
     * Sends a prepared update packet, here the state change built by bindData1, under the
     * UpdateReservationRecord request name; a success is handled in the receiver's
     * UPDATERESERVATIONRECORD branch, which re-queries the list.
     */
    private void sendNewReserver(final String requestServerData) {
        gson = new Gson();
        // 预处理监听器
        PreProccessListener mPreProccessListener = new PreProccessListener() {

            public void preProccessDone() {
                NotificationService
                        .getmXMPPManager()
                        .requestServerData(requestServerData,
                                "UpdateReservationRecord");

            }

            public void preProccessFailed(int failType) {
                switch (failType) {
                case PreProccessListener.FAILED_NETWORK:
                    MTool.ToastCustom(getApplicationContext(),
                            (getString(R.string.network_conn_failed)));

                    break;
                case PreProccessListener.FAILED_XMPP_LOGIN:
                    MTool.ToastCustom(getApplicationContext(),
                            (getString(R.string.xmpp_login_failed)));
                    break;
                default:
                    break;
                }

            }
        };
        // Set before the listener is handed to preProccess, so the type is already in place when
        // it is read.
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

        NotificationService.preProccess(this, mPreProccessListener);
    }

    @Override
    public void onResume() {

        // Clears any held records and refreshes an existing adapter, then re-queries, so returning
        // from the payment page shows current states; the query reply also hides the loading view
        // left visible by the payment branch.
        if (reservationRecord != null)
            reservationRecord.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        queryReservationRecordbymember();
        super.onResume();
    }

    /**
     * Same request path and request name as sendNewReserver, but fed with the comment packet from
     * bindData2, so both share the same success handling in MyReceiver.
     */
    private void sendComments(final String requestServerData) {
        gson = new Gson();
        // 预处理监听器
        PreProccessListener mPreProccessListener = new PreProccessListener() {

            public void preProccessDone() {
                NotificationService
                        .getmXMPPManager()
                        .requestServerData(requestServerData,
                                "UpdateReservationRecord");

            }

            public void preProccessFailed(int failType) {
                switch (failType) {
                case PreProccessListener.FAILED_NETWORK:
                    MTool.ToastCustom(getApplicationContext(),
                            (getString(R.string.network_conn_failed)));

                    break;
                case PreProccessListener.FAILED_XMPP_LOGIN:
                    MTool.ToastCustom(getApplicationContext(),
                            (getString(R.string.xmpp_login_failed)));
                    break;
                default:
                    break;
                }

            }
        };
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

        NotificationService.preProccess(this, mPreProccessListener);
    }

    /**
     * Requests a payment link with an empty body; the request names no order, so the reply handler
     * pairs the result with pay_price and sn1, set just before this call.
     */
    private void GetPaymentLink() {
        gson = new Gson();
        // 预处理监听器
        PreProccessListener mPreProccessListener = new PreProccessListener() {

            public void preProccessDone() {

                NotificationService.getmXMPPManager().requestServerData("",
                        "GetPaymentLink");

            }

            public void preProccessFailed(int failType) {
                switch (failType) {
                case PreProccessListener.FAILED_NETWORK:
                    MTool.ToastCustom(getApplicationContext(),
                            getString(R.string.network_conn_failed));
                    break;
                case PreProccessListener.FAILED_XMPP_LOGIN:
                    MTool.ToastCustom(getApplicationContext(),
                            getString(R.string.xmpp_login_failed));
                    MTool.ToastCustom(getApplicationContext(),
                            getString(R.string.xmpp_login_failed));
                    break;
                default:
                    break;
                }

            }
        };
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

        NotificationService.preProccess(this, mPreProccessListener);
    }

    /**
     * Builds the "service finished" update: state "5" plus record id, product id and the member id
     * from the cached login. State 5 is the one getView renders as completed, with the comment
     * button offered.
     */
    private String bindData1(Long id, Long Product_id) {
        CommPacket commPacket = new CommPacket();
        ReservationRecord reservation = new ReservationRecord();
        reservation.setState("5");
        reservation.setId(id);
        reservation.setProduct_id(Product_id);
        reservation.setMember_id(Long.valueOf(MyApplication.getInstance()
                .getCacheBean().getLoginResult().getMemberResult().getUserId()));
        // The record is serialised first and stored as a string in svcCont, then the whole packet
        // is serialised again, so the record JSON travels as an escaped string field inside the
        // outer JSON.
        commPacket.setSvcCont(gson.toJson(reservation));
        return gson.toJson(commPacket);
    }

    /**
     * Builds the comment update from id, product id, comment text and member id; unlike bindData1
     * it sets no state value.
     */
    private String bindData2(Long id, Long ProductId, String object) {
        CommPacket commPacket = new CommPacket();
        ReservationRecord reservation = new ReservationRecord();
        reservation.setId(id);
        reservation.setProduct_id(ProductId);
        reservation.setComments(object);
        reservation.setMember_id(Long.valueOf(MyApplication.getInstance()
                .getCacheBean().getLoginResult().getMemberResult().getUserId()));
        commPacket.setSvcCont(gson.toJson(reservation));
        return gson.toJson(commPacket);
    }

    /**
     * Only wires views and the back button; the list stays empty until the first query reply sets
     * an adapter.
     */
    private void init() {
        reservation_list_back = (ImageView) findViewById(R.id.reservation_list_back);
        list = (ListView) findViewById(R.id.list);
        loading = findViewById(R.id.loading);

        img1 = (ImageView) findViewById(R.id.img1);

        reservation_list_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    @Override
    public void onDestroy() {
        Log.i(tag, "onDestroy...");

        // Unregisters before super.onDestroy so replies stop being handled for this instance.
        stopReceiver();
        super.onDestroy();

    }

    /**
     * Builds the member's reservation query inside preProccessDone, so the member id is read from
     * the cached login only once preprocessing has finished.
     */
    private void queryReservationRecordbymember() {
        gson = new Gson();
        // 预处理监听器
        PreProccessListener mPreProccessListener = new PreProccessListener() {

            public void preProccessDone() {
                CommPacket commPacket = new CommPacket();
                ReservationRecordDTO rrd = new ReservationRecordDTO();
                rrd.setMemberId(MyApplication.getInstance().getCacheBean()
                        .getLoginResult().getMemberResult().getUserId());
                commPacket.setSvcCont(gson.toJson(rrd));
                // The outer packet uses a fresh Gson while the inner DTO uses the shared field;
                // both give plain JSON, producing the same double encoding as bindData1.
                String jsonString = new Gson().toJson(commPacket);
                NotificationService
                        .getmXMPPManager()
                        .requestServerData(
                                jsonString,
                                "QueryReservationRecordbymember");

            }

            public void preProccessFailed(int failType) {
                // Any exception from showing the toast is only printed, so the failure callback
                // never passes an error back to its caller.
                try {
                    switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        Toast.makeText(MyReserveActivity.this,
                                R.string.network_conn_failed,
                                Toast.LENGTH_SHORT).show();
                        break;
                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        Toast.makeText(MyReserveActivity.this,
                                R.string.xmpp_login_failed, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    default:
                        break;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        };
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;

        NotificationService.preProccess(this, mPreProccessListener);
    }

    /**
     * 开始监听广播
     */
    protected void startReceiver() {
        // Registers at most once; a second call while receiver is set does nothing.
        if (receiver == null) {
            try {
                // One filter covers the three reply actions that MyReceiver tells apart by
                // getAction.
                IntentFilter intentFilter = new IntentFilter(
                        "com.minelin.yaohbbuy.QUERYRESERVATIONRECORDBYMEMBER_BACK_ACTION");
                intentFilter
                        .addAction("com.minelin.yaohbbuy.UPDATERESERVATIONRECORD_BACK_ACTION");
                intentFilter
                        .addAction("com.minelin.yaohbbuy.GetPaymentLink_back_action");

                receiver = new MyReceiver();
                // From Android 13 the not-exported flag is passed, so broadcasts from other apps
                // are not delivered to this receiver; older versions use the two-argument
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    MyReserveActivity.this.registerReceiver(receiver, intentFilter,
                            Context.RECEIVER_NOT_EXPORTED);
                } else {
                    MyReserveActivity.this.registerReceiver(receiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止监听广播
     */
    protected void stopReceiver() {
        // receiver is not reset to null here, so after this call startReceiver would not register
        // again.
        if (receiver != null) {
            try {
                MyReserveActivity.this.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广播接收器
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 解析数据
            gson = new Gson();
            try {
                // ResultCode "1" marks a successful reply in every branch, and the isSuccess field
                // inside the CommPacket is then checked as a second condition.
                String code = intent.getStringExtra("ResultCode");
                if ("com.minelin.yaohbbuy.QUERYRESERVATIONRECORDBYMEMBER_BACK_ACTION"
                        .equals(intent.getAction())) {
                    // loading is hidden for every query reply, successful or not, before any
                    // result check.
                    if (loading != null)
                        loading.setVisibility(View.GONE);
                    if ("1".equals(code)) {
                        Gson gson = new Gson();
                        String data = intent
                                .getStringExtra("QUERYRESERVATIONRECORDBYMEMBER_RESPONSE_MODEL");
                        if (!TextUtils.isEmpty(data)) {
                            CommPacket commPacket = gson.fromJson(data,
                                    CommPacket.class);
                            if ("1".equals(commPacket.getIsSuccess())) {
                                // TypeToken supplies the generic List<ReservationRecord> type,
                                // which a plain Class literal cannot express.
                                List<ReservationRecord> listReservationRecord = gson
                                        .fromJson(
                                                commPacket.getSvcCont(),
                                                new TypeToken<List<ReservationRecord>>() {
                                                }.getType());
                                // A non-empty list replaces the adapter with a new one and hides
                                // img1; an empty or missing list shows img1 instead.
                                if (listReservationRecord != null
                                        && listReservationRecord.size() > 0) {

                                    adapter = new SampleAdapter(
                                            MyReserveActivity.this,
                                            R.layout.reservation_item,
                                            listReservationRecord);
                                    list.setAdapter(adapter);

                                    img1.setVisibility(View.GONE);

                                } else {
                                    img1.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                // Separate ifs rather than else-if: each action is tested on its own, and only one
                // can match a given intent.
                if (intent.getAction().equals(
                        "com.minelin.yaohbbuy.UPDATERESERVATIONRECORD_BACK_ACTION")) {
                    if (loading != null)
                        loading.setVisibility(View.GONE);
                    if ("1".equals(code)) {

                        // 解析字符串,转换成对象
                        String responseString = intent
                                .getStringExtra("UPDATERESERVATIONRECORD_RESPONSE_MODEL");
                        CommPacket mPacket = gson.fromJson(responseString,
                                CommPacket.class);
                        if ("1".equals(mPacket.getIsSuccess())) {
                            // Re-querying redraws every row from server data, so a record marked
                            // state 5 by the finish button comes back with the comment button, and
                            // a commented record comes back with it hidden.
                            queryReservationRecordbymember();
                            MTool.ToastCustom(MyReserveActivity.this,
                                    ("成功"));

                        }
                    }

                }
                if (intent.getAction().equals(
                        "com.minelin.yaohbbuy.GetPaymentLink_back_action")) { // 支付

                    // Both the result code and the GetPaymentLink_bean extra must be present
                    // before anything is parsed.
                    if (code.equals("1")
                            && intent.getStringExtra("GetPaymentLink_bean") != null) {
                        String responseString = intent
                                .getStringExtra("GetPaymentLink_bean");
                        CommPacket mPacket = new Gson().fromJson(
                                responseString, CommPacket.class);

                        // The packet must report success and carry a non-empty svcCont before
                        // PaymentParamsBean is read from it.
                        if (mPacket != null
                                && mPacket.getIsSuccess().equals("1")
                                && !TextUtils.isEmpty(mPacket.getSvcCont())) {
                            // loading stays visible while PayNewWebActivity is on top; the query
                            // sent from onResume on return hides it again.
                            if (loading != null)
                                loading.setVisibility(View.VISIBLE);
                            PaymentParamsBean ppBean = new Gson().fromJson(
                                    mPacket.getSvcCont(),
                                    PaymentParamsBean.class);
                            // String concatenation of the BigDecimal, e.g. 25.50 becomes "25.50";
                            // pay_price was set by the pay button before GetPaymentLink ran.
                            String price = pay_price + "";
                            String url = ppBean.getUrl();

                            Intent it = new Intent(MyReserveActivity.this,
                                    PayNewWebActivity.class);
                            it.putExtra("url", url);
                            // ddbh carries sn1, the trade number of the row whose payment was
                            // confirmed.
                            it.putExtra("ddbh", sn1);
                            it.putExtra("intentPrice", price);
                            startActivity(it);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adapter over a caller-owned list: the super constructor gets no list, so getCount, getItem
     * and getItemId are overridden to read objects directly, and ArrayAdapter's own add or remove
     * calls would not change what is shown.
     */
    public class SampleAdapter extends ArrayAdapter<ReservationRecord> {

        private LayoutInflater layoutInflater;

        private int mResourceId;

        List<ReservationRecord> objects;

        public SampleAdapter(Context context, int textViewResourceId,
                List<ReservationRecord> objects) {
            super(context, textViewResourceId);

            this.layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mResourceId = textViewResourceId;
            this.objects = objects;

        }

        @Override
        public int getCount() {
            // objects must be non-null; the receiver only builds this adapter with a non-empty
            // list.
            return objects.size();
        }

        @Override
        public ReservationRecord getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not record ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A fresh row inflates the layout and caches its views in a ViewHolder; a recycled row
            // takes the holder back from its tag, which is written at the end of every call.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the item layout's root layout params are not
                // resolved against the ListView.
                convertView = this.layoutInflater.inflate(mResourceId, null);
                holder.shop_name = (TextView) convertView
                        .findViewById(R.id.shop_name);
                holder.service_name = (TextView) convertView
                        .findViewById(R.id.service_name);
                holder.textView2 = (TextView) convertView
                        .findViewById(R.id.textView2);
                holder.textView3 = (TextView) convertView
                        .findViewById(R.id.textView3);
                holder.service_price = (TextView) convertView
                        .findViewById(R.id.service_price);
                holder.yy_time = (TextView) convertView
                        .findViewById(R.id.yy_time);
                holder.textView4 = (TextView) convertView
                        .findViewById(R.id.textView4);
                holder.order_status = (TextView) convertView
                        .findViewById(R.id.order_status);
                holder.btn_pay = (Button) convertView
                        .findViewById(R.id.btn_pay);
                holder.btn_fwwc = (Button) convertView
                        .findViewById(R.id.btn_fwwc);
                holder.btn_txpl = (Button) convertView
                        .findViewById(R.id.btn_txpl);
                holder.bt_reason = (Button) convertView
                        .findViewById(R.id.bt_reason);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null record leaves the recycled row's earlier text and buttons in place; the tag
            // is still written below.
            if (objects.get(position) != null) {
                holder.shop_name.setText(objects.get(position)
                        .getCompanyName());
                holder.service_name.setText(objects.get(position)
                        .getProductName());
                // Type "1" labels the row as goods and "2" as a service.
                if ("1".equals(objects.get(position).getType())) {
                    holder.textView2.setText("商品名称:");
                    holder.textView3.setText("商品单价:");
                } else if ("2".equals(objects.get(position).getType())) {
                    holder.textView2.setText("服务名称:");
                    holder.textView3.setText("服务单价:");
                }
                // The BigDecimal price is formatted from its string form by MTool.doubleFormat22
                // and prefixed with the yuan sign and a space.
                holder.service_price.setText("￥ "
                        + MTool.doubleFormat22(objects.get(position)
                                .getNumPrice().toString()));

                // a recycled row may still have the time hidden from an earlier item
                holder.yy_time.setVisibility(View.VISIBLE);
                holder.textView4.setVisibility(View.VISIBLE);
                // Whenever the date or the time is non-empty the text is the date, a space, then
                // the time; only when both are empty are the time value and its label hidden,
                // which is why both were made visible first.
                if ((!TextUtils.isEmpty(objects.get(position).getShopTime()) && TextUtils
                        .isEmpty(objects.get(position).getShopDate()))) {
                    holder.yy_time.setText(objects.get(position).getShopDate()
                            + " " + objects.get(position).getShopTime());
                } else if ((!TextUtils
                        .isEmpty(objects.get(position).getShopDate()) && TextUtils
                        .isEmpty(objects.get(position).getShopTime()))) {
                    holder.yy_time.setText(objects.get(position).getShopDate()
                            + " " + objects.get(position).getShopTime());
                } else if ((!TextUtils
                        .isEmpty(objects.get(position).getShopDate()) && !TextUtils
                        .isEmpty(objects.get(position).getShopTime()))) {
                    holder.yy_time.setText(objects.get(position).getShopDate()
                            + " " + objects.get(position).getShopTime());
                } else if ((TextUtils
                        .isEmpty(objects.get(position).getShopDate()) && TextUtils
                        .isEmpty(objects.get(position).getShopTime()))) {
                    holder.yy_time.setVisibility(View.GONE);
                    holder.textView4.setVisibility(View.GONE);
                }

                // State codes drive the status text and buttons: 1 waiting, 2 accepted with pay
                // and finish buttons, 3 timed out, 4 rejected with the reason button, 5 completed
                // and 7 paid online, the last two offering the comment button.
                if ("1".equals(objects.get(position).getState())) {

                    holder.order_status.setText("等待商家接单");
                    holder.bt_reason.setVisibility(View.GONE);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_fwwc.setVisibility(View.GONE);
                    holder.btn_txpl.setVisibility(View.GONE);
                } else if ("2".equals(objects.get(position).getState())) {
                    holder.order_status.setText("商家已接受订单");
                    holder.bt_reason.setVisibility(View.GONE);
                    holder.btn_txpl.setVisibility(View.GONE);
                    holder.btn_pay.setVisibility(View.VISIBLE);
                    holder.btn_fwwc.setVisibility(View.VISIBLE);

                } else if ("3".equals(objects.get(position).getState())) {
                    holder.order_status.setText("已超时订单");
                    holder.bt_reason.setVisibility(View.GONE);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_fwwc.setVisibility(View.GONE);
                    holder.btn_txpl.setVisibility(View.GONE);
                } else if ("4".equals(objects.get(position).getState())) {
                    holder.order_status.setText("已拒绝订单");
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_fwwc.setVisibility(View.GONE);
                    holder.btn_txpl.setVisibility(View.GONE);
                    holder.bt_reason.setVisibility(View.VISIBLE);
                } else if ("5".equals(objects.get(position).getState())) {
                    holder.order_status.setText("预约订单已完成");
                    holder.bt_reason.setVisibility(View.GONE);
                    holder.btn_txpl.setVisibility(View.VISIBLE);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_fwwc.setVisibility(View.GONE);
                    // Once a comment exists the comment button is hidden, so a record can be
                    // commented on here only while its comments are empty.
                    if (!TextUtils.isEmpty(objects.get(position).getComments())) {
                        holder.btn_txpl.setVisibility(View.GONE);
                    }
                } else if ("7".equals(objects.get(position).getState())) {
                    holder.order_status.setText("已在线支付，订单已完成");
                    holder.bt_reason.setVisibility(View.GONE);
                    holder.btn_pay.setVisibility(View.GONE);
                    holder.btn_fwwc.setVisibility(View.GONE);
                    holder.btn_txpl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(objects.get(position).getComments())) {
                        holder.btn_txpl.setVisibility(View.GONE);
                    }
                }

                // Listeners are attached on every getView call, replacing earlier ones, so a
                // recycled row's buttons act on the record at the current position.
                holder.bt_reason.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // An empty or whitespace-only reason is replaced in the record itself with
                        // a placeholder, so later clicks skip this branch and show the same text.
                        if (TextUtils.isEmpty(objects.get(position).getMsg())
                                || TextUtils.isEmpty(objects.get(position).getMsg()
                                .trim())) {
                            objects.get(position).setMsg("   无原因  ");
                        }
                        // The callback does nothing; the dialog only displays the reason.
                        MTool.showChangeCountAlertDialog3(
                                MyReserveActivity.this,
                                "拒单原因： " + objects.get(position).getMsg(),
                                new RespCallback() {

                                    @Override
                                    public void onFinished(Object object) {

                                    }
                                });

                    }
                });

                // The comment dialog's result is trimmed and sent through bindData2 and
                // sendComments; any exception on the way, such as a null result, is only printed.
                holder.btn_txpl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MTool.showEdittextDialog2(MyReserveActivity.this,
                                "填写评论", "请输入评论", new RespCallback() {

                                    @Override
                                    public void onFinished(Object object) {
                                        try {
                                            if (object.toString().trim() != null) {
                                                sendComments(bindData2(
                                                        objects.get(position)
                                                                .getId(),
                                                        objects.get(position)
                                                                .getProduct_id(),
                                                        object.toString()
                                                                .trim()));

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                    }
                });

                // Paying takes two steps: a confirm dialog, then, on its sure button, the row's
                // price and trade number are stored and the payment link is requested.
                holder.btn_pay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        showAlertDialog(MyReserveActivity.this,
                                new RespCallback() {

                                    @Override
                                    public void onFinished(Object object) {

                                        // Stored only after confirmation, so cancelling leaves the
                                        // previous values in place.
                                        pay_price = objects.get(position)
                                                .getNumPrice();
                                        sn1 = objects.get(position)
                                                .getTradeNo();
                                        GetPaymentLink();

                                    }
                                });

                    }
                });

                // Sends the state-5 update straight away, with no confirmation dialog.
                holder.btn_fwwc.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        sendNewReserver(bindData1(objects.get(position).getId(),
                                objects.get(position).getProduct_id()));

                    }
                });

            }
            // The tag is written on every call, recycled or not, keeping the holder attached to
            // the row.
            convertView.setTag(holder);
            return convertView;
        }

        /**
         * Holder for one row's views, filled once per inflated row.
         */
        private class ViewHolder {
            public TextView shop_name; // 商家名称
            public TextView service_name; // 服务名称
            public TextView textView2;
            public TextView textView3;
            public TextView service_price; // 服务价格
            public TextView yy_time; // 预定时间
            public TextView textView4; // 预定时间
            public TextView order_status; // 订单状态
            public Button btn_pay; // 去支付
            public Button btn_fwwc; // 服务完成
            public Button btn_txpl; // 填写评论
            public Button bt_reason;
        }
    }

    /**
     * Static confirm dialog built on the myreserve_dialog layout; each button dismisses first and
     * then calls the callback, cancel with onCancel and sure with onFinished(null), and a null
     * callback only dismisses.
     */
    public static void showAlertDialog(Context context, final RespCallback callBack) {
        View view = null;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.myreserve_dialog, null);
            final Button btnCancel = (Button) view.findViewById(R.id.cancle);
            final Button btnSure = (Button) view.findViewById(R.id.sure);
            final AlertDialog dialog = builder.create();
            // The view is set on the created dialog rather than on the builder, before show.
            dialog.setView(view);
            dialog.show();

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    if (callBack != null) {
                        callBack.onCancel();
                    }

                }
            });

            btnSure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callBack != null) {

                        callBack.onFinished(null);
                    }

                }
            });
        } catch (Exception e) {

            // Failures while building or wiring the dialog are only printed, and the callback is
            // then never called.
            e.printStackTrace();
        }
    }

}
