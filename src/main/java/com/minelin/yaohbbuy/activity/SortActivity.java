/*
 * Shows a two-level product-category list and opens a search screen when a subcategory is tapped.
 * onCreate registers MyReceiver for two reply actions and then sends the "SelectCategroy" request
 * through NotificationService's XMPP manager. The receiver parses the JSON CommPacket in the reply
 * and installs MyExpandableListAdapter on the shared expandableListView. The child-click listener
 * set in init reads from myEadapter, which the receiver assigns. The "QueryProductClassify" path
 * instead installs ExpandableAdapter and replaces that click listener. onDestroy unregisters the
 * receiver.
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
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.entity.Categroy;
import cn.dorbebex.cy.bean.entity.ProductCategoryBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.ExpandableAdapter;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.io.Serializable;
import java.util.List;

public class SortActivity extends Activity {
    /**
     * Log tag used by onDestroy and by the receiver.
     */
    public static final String tag = SortActivity.class
            .getSimpleName();
    /**
     * Recreated on every broadcast in onReceive; the request methods each build their own local
     * Gson.
     */
    private Gson gson;
    private View rootView;
    private ExpandableListView expandableListView;
    /**
     * Adapter built from a "SelectCategroy" reply; assigned only in MyReceiver and read by the
     * child-click listener from init.
     */
    MyExpandableListAdapter myEadapter;
    /**
     * Adapter built from a "QueryProductClassify" reply; read by the click listener that replaces
     * init's listener.
     */
    ExpandableAdapter eAdapter;
    /**
     * Null until startReceiver registers one; stopReceiver unregisters it but leaves the field
     * set.
     */
    private MyReceiver receiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_sort);
        ImageView back_layout = (ImageView) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so this screen leaves with the right-to-left animation
                // pair.
                overridePendingTransition(R.anim.translate_from_right_to_left_a, R.anim.translate_from_right_to_left_b);
            }
        });
        // The receiver is registered before SelectCategroy sends its request, so the reply
        // broadcast has a listener when it arrives.
        startReceiver();
        init();
        SelectCategroy();
    }



    private void init() {
        expandableListView=(ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Looks up the group's Categroy, then the child at childPosition in that group's
                // getCategroys list.
                Categroy p = myEadapter.getChild(groupPosition, childPosition);
                if (p != null) {
                    // The "ChooseWhichOne" preference defaults to "". For "", "B" or any other
                    // value the intent stays null, and the tap only returns false.
                    String AorB= getSharedPreferences("sp", 0)
                            .getString("ChooseWhichOne", "");
                    Intent intent=null;
                    if(AorB.equals("A")){
                        intent=new Intent(SortActivity.this, NewGoodsSearchListActivityA.class);
                    }else if (AorB.equals("B")){
                    }
                    // only list type "A" has a target screen
                    if (intent != null) {
                        // Passes the tapped child category's id to the search screen as "sort_id".
                        intent.putExtra("sort_id",p.getId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
                    }
                }
                // Returning false leaves the click reported as unhandled.
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        Log.i(tag, "onDestroy...");
        stopReceiver();
        super.onDestroy();
    }

    /**
     * Caches the row's TextView in the view tag, so recycled rows skip findViewById. Group rows
     * and child rows both use it because both layouts hold R.id.tv_sort.
     */
    private static class ViewHolder {
        TextView tv_name;
    }

    /**
     * 调取服务器接口，查询商品分类
     */
    private void SelectCategroy() {
        // NotificationService.preProccess receives this listener. preProccessDone sends the
        // request, and preProccessFailed shows a toast naming the failure.
        PreProccessListener mPreProccessListener = new PreProccessListener() {

            @Override
            public void preProccessDone() {
                CommPacket commPacket = new CommPacket();
                // The packet's svcCont is set to "1" before the packet is serialized to JSON and
                // sent under the "SelectCategroy" service name.
                commPacket.setSvcCont("1");
                Gson gson = new Gson();
                NotificationService.getmXMPPManager()
                        .requestServerData(
                                gson.toJson(commPacket),
                                "SelectCategroy");
            }

            @Override
            public void preProccessFailed(int failType) {
                // Any exception raised while showing the toast is printed, not rethrown.
                try {
                    switch (failType) {
                        case PreProccessListener.FAILED_NETWORK:
                            MTool.ToastCustom(SortActivity.this,
                                    getString(R.string.network_conn_failed));
                            break;
                        case PreProccessListener.FAILED_XMPP_LOGIN:
                            MTool.ToastCustom(SortActivity.this,
                                    getString(R.string.xmpp_login_failed));
                            break;

                        // Fail types other than network and XMPP login pass silently.
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        // The request type is set before the listener is handed to preProccess.
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(SortActivity.this,
                mPreProccessListener);
    }

    /**
     * Same flow as SelectCategroy, but it sends an empty CommPacket under "QueryProductClassify".
     */
    private void getCategory(){
        PreProccessListener mPreProccessListener = new PreProccessListener() {

            @Override
            public void preProccessDone() {
                CommPacket commPacket = new CommPacket();
                Gson gson = new Gson();
                NotificationService.getmXMPPManager()
                        .requestServerData(
                                gson.toJson(commPacket),
                                "QueryProductClassify");
            }

            @Override
            public void preProccessFailed(int failType) {
                try {
                    switch (failType) {
                        case PreProccessListener.FAILED_NETWORK:
                            MTool.ToastCustom(SortActivity.this,
                                    getString(R.string.network_conn_failed));
                            break;
                        case PreProccessListener.FAILED_XMPP_LOGIN:
                            MTool.ToastCustom(SortActivity.this,
                                    getString(R.string.xmpp_login_failed));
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
        NotificationService.preProccess(SortActivity.this,
                mPreProccessListener);
    }

    protected void startReceiver() {
        // The null check keeps a second call from registering another receiver.
        if (receiver == null) {
            try {
                IntentFilter localIntentFilter = new IntentFilter(
                        "com.minelin.yaohbbuy.QUERYPRODUCTCLASSIFY_BACK_ACTION");
                // One filter carries both reply actions, so a single receiver handles both request
                // types.
                localIntentFilter.addAction("com.minelin.yaohbbuy.SelectCategroy_Back_Action");
                receiver = new MyReceiver();
                registerReceiver(receiver, localIntentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
     * 用来接收返回的结果
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The shared gson field is reassigned here, before either branch parses.
            gson = new Gson();
            try {

                if ("com.minelin.yaohbbuy.QUERYPRODUCTCLASSIFY_BACK_ACTION"
                        .equals(intent.getAction())) {
                    // Only ResultCode "1" is processed. The "SERVER_RESPONSE_ERROR" branch does
                    // nothing, and other codes fall through.
                    String code = (String) intent
                            .getStringExtra("ResultCode");

                    if ("1".equals(code)) {
                        // The extra is first checked for presence as a Serializable, then read
                        // again as a String holding the packet JSON.
                        Serializable model = intent
                                .getSerializableExtra("QUERYPRODUCTCLASSIFY_RESPONSE_MODEL");
                        if (model != null) {

                            // 获取服务器返回的数据
                            String castInfo = intent
                                    .getStringExtra("QUERYPRODUCTCLASSIFY_RESPONSE_MODEL");
                            // The outer packet carries an isSuccess flag. Its svcCont holds a JSON
                            // array, which the TypeToken parses with the element type kept.
                            CommPacket bean = gson.fromJson(castInfo,
                                    CommPacket.class);
                            if ("1".equals(bean
                                    .getIsSuccess())) {

                                List<ProductCategoryBean> categroys = gson
                                .fromJson(
                                        bean.getSvcCont(),
                                        new TypeToken<List<ProductCategoryBean>>() {
                                        }.getType());
                                Log.e(tag,"一级   分类接口返回"+categroys.get(0).getClassId());
                                // An empty list leaves whatever adapter the view already had.
                                if (categroys!=null&&categroys.size()>0){
                                    eAdapter = new ExpandableAdapter(
                                            SortActivity.this, categroys);
                                    expandableListView.setAdapter(eAdapter);
                                    // Replaces init's listener. After this, child clicks read
                                    // eAdapter and only play the transition animation; no screen
                                    // is opened.
                                    expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                        @Override
                                        public boolean onChildClick(ExpandableListView parent, View v,
                                                                    int groupPosition, int childPosition, long id) {

                                            ProductCategoryBean p = eAdapter.getChild(groupPosition, childPosition);
                                            if (p != null) {

                                                overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
                                            }
                                            return false;
                                        }
                                    });
                                }
                            }
                        }
                    } else if ("SERVER_RESPONSE_ERROR"
                            .equals(code)) {

                    }
                }

                // This is a separate if rather than an else, but an intent has only one action, so
                // at most one branch runs.
                if("com.minelin.yaohbbuy.SelectCategroy_Back_Action"
                        .equals(intent.getAction())){
                    String code = (String) intent
                            .getStringExtra("ResultCode");

                    if ("1".equals(code)) {
                        Serializable model = intent
                                .getSerializableExtra("SelectCategroy_Bean");
                        if (model != null) {

                            // 获取服务器返回的数据
                            String castInfo = intent
                                    .getStringExtra("SelectCategroy_Bean");
                            CommPacket bean = gson.fromJson(castInfo,
                                    CommPacket.class);
                            if ("1".equals(bean
                                    .getIsSuccess())) {

                                // Each top-level Categroy holds its subcategories in getCategroys,
                                // which gives the list its two levels.
                                List<Categroy> categroys = gson
                                        .fromJson(
                                                bean.getSvcCont(),
                                                new TypeToken<List<Categroy>>() {
                                                }.getType());
                                if (categroys!=null&&categroys.size()>0){
                                    myEadapter = new MyExpandableListAdapter(
                                            SortActivity.this, categroys);
                                    // Swapping in the new adapter also sets myEadapter, which is
                                    // what init's click listener reads.
                                    expandableListView.setAdapter(myEadapter);
                                }
                            }
                        }
                    } else if ("SERVER_RESPONSE_ERROR"
                            .equals(code)) {
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing is printed, and the list is left as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Groups are the top-level Categroy entries, and the children of each group are its
     * getCategroys list.
     */
    private class MyExpandableListAdapter extends BaseExpandableListAdapter {

        private List<Categroy> list;
        private Context mContext;
        LayoutInflater layoutInflater;

        MyExpandableListAdapter(Context context, List<Categroy> model) {
            this.list = model;
            this.mContext = context;
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Categroy getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getCategroys().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which is consistent with hasStableIds returning false.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return list.get(groupPosition).getCategroys().size();
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The row is inflated without a parent and cast to LinearLayout.
                convertView = (LinearLayout) layoutInflater.inflate(
                        R.layout.sort_item, null);

                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_sort);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Categroy p = list.get(groupPosition).getCategroys()
                    .get(childPosition);
            // If the child is null, the row keeps whatever text a recycled view already showed.
            if (p != null) {
                holder.tv_name.setText(p.getName());
            }
            return convertView;
        }

        @Override
        public Categroy getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = (LinearLayout) layoutInflater.inflate(
                        R.layout.sort_group_item, null);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.tv_sort);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Group rows read the name without a null check.
            Categroy p = list.get(groupPosition);

            holder.tv_name.setText(p.getName());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the child-click listeners would never fire.
            return true;
        }

    }

}
