/*
 * Shows a pull-to-refresh grid of products found by keyword or category id and sorted by an order
 * string chosen with four radio buttons. It also offers a horizontal category strip, a two-level
 * category popup and an add-to-cart flow. Every server call first goes through
 * NotificationService.preProccess. Once that succeeds, a JSON CommPacket is sent through the XMPP
 * manager, and the replies come back as broadcasts to the single MyReceiver registered in
 * onCreate. Paging state is shared by the refresh listener, the sort buttons, onStart and the
 * receiver: pageNo, mProductBeanList and map are reset together, and the receiver advances pageNo
 * after appending each non-empty page. On a successful add-to-cart reply, an image flies from the
 * tapped button towards the cart label.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.bean.ReqProductBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.entity.ShoppingCartParam;
import cn.dorbebex.cy.bean.dto.MerchantBean;
import cn.dorbebex.cy.bean.entity.ProductCategoryBean;
import cn.dorbebex.cy.bean.order.OrderManagerBean;
import cn.dorbebex.cy.bean.order.OrderSetBean;
import cn.dorbebex.cy.bean.order.ShippingBean;
import cn.dorbebex.cy.beannew.ProductBean;

import com.actionbarsherlock.view.Menu;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.adapter.ErJiFenLeiExpAdapter;
import com.minelin.yaohbbuy.adapter.HorizontalGridViewAdapter;
import com.minelin.yaohbbuy.callback.CountChangedListener;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.model.MyPackgeBean;
import com.minelin.yaohbbuy.model.UserLocation;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.util.NetworkReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:  商品搜索列表页面
 */
public class NewGoodsSearchListActivityA extends BaseFlingRightActivity implements CountChangedListener {
    public static final String tag = NewGoodsSearchListActivityA.class.getSimpleName();

    /**
     * True between onResume and onPause and null before the first onResume. Most receiver branches
     * act only while it is true, so list, category, validation and cart replies that arrive while
     * the screen is paused are ignored.
     */
    private Boolean isContent;
    private ImageView no_search;

    /**
     * Enables the broadcast branches gated by isContent before the framework's resume work runs.
     */
    @Override public void onResume() {
        Log.i(tag, "onResume");
        isContent = true;
        super.onResume();
    }

    /**
     * Clears the flag so that broadcasts received while paused no longer update the grid or open
     * screens.
     */
    @Override public void onPause() {

        Log.i(tag, "onPause");
        isContent = false;
        super.onPause();
    }

    /**
     * Set to this activity in onCreate. btnclick reports added items through it, which ends in
     * onCountPlus here.
     */
    CountChangedListener countChangedListener = null;
    private View loadingView = null;
    private View bottomView = null;

    /**
     * Selects which extra fields getProductList adds to the request. The radio buttons set 1 to 4,
     * and the intent extra may also give 5, which adds the activity id. Values 1, 2 and 3 add only
     * coordinates, while 4 and 5 also add the member id. Any other value adds neither.
     */
    private int clickTag = 1;

    /**
     * Each flag says whether the next click on its button sorts ascending. A click on one button
     * flips its own flag and resets the other two to true, so switching buttons always starts the
     * new one from its first direction.
     */
    private boolean AisAsc = true;
    private boolean BisAsc = true;
    private boolean CisAsc = true;

    /**
     * Order string sent with every product request and reused by pull-to-refresh and
     * executeSearch. It starts as distance ascending and is rebuilt from the RADIO_ prefixes plus
     * "asc" or "desc".
     */
    private String mOrderValue = "jlasc";

    /**
     * Running sum of the prices passed to onCountPlus. Its sign decides the bottom bar background.
     */
    double zongjia = 0;

    /**
     * Prefixes that get "asc" or "desc" appended to build mOrderValue, for example RADIO_B +
     * "desc" gives "pricedesc". RADIO_D is sent alone, with no direction.
     */
    public static final String RADIO_A = "jl";
    public static final String RADIO_B = "price";
    public static final String RADIO_C = "sales";
    public static final String RADIO_D = "quan";


    /**
     * Label that radioButton1 shows after the all-products view in the category popup is clicked.
     */
    public static final String ALL_PRODUCTS = "所有商品";

    /**
     * Target of the add-to-cart animation. Its window y coordinate sets how far the flying image
     * falls.
     */
    private TextView cartIconTextView;

    /**
     * Activity id from the "actid" extra. It is put into the request only when clickTag is 5.
     */
    private String actid;

    CompanyBean mCompanyBean;
    /**
     * Replaced by a fresh instance inside every getProductList call, so page, coordinates, member
     * id and other fields never carry over from an earlier request.
     */
    ReqProductBean mReqProductBean;

    private RadioButton radioButton1, radioButton2, radioButton3, radioButton4;

    ImageLoader specitalImageLoader = null;
    DisplayImageOptions options = null;

    private String intentTag = null;
    /**
     * Gates only the category-strip branch of the receiver. Nothing in this class changes it, so
     * that branch also runs while paused.
     */
    private boolean isContinue = true; //是否允许接受广播

    private ImageView downImageView = null;

    /**
     * Search keyword from the intent. When it is set, onStart searches by keyword and ignores
     * classId.
     */
    private String keyword = null;
    /**
     * Category filter. It starts from the "sort_id" extra and is replaced when a category strip
     * item is tapped, so later sorts and refreshes keep that category.
     */
    private String classId = null;


    private Animation animationBottom = null;

    private PullToRefreshGridView mGridView = null;
    /**
     * Zero-based index of the next page to request. It is incremented only after a non-empty page
     * has been appended and is reset to 0 whenever the list is cleared. Example: after two full
     * pages of 20, it is 2 and a pull-up asks for page 2.
     */
    private int pageNo = 0;
    private int pageSize = 20;



    /**
     * Non-null once registered. startReceiver uses it to avoid registering twice.
     */
    private MyReceiver receiver = null;

    /**
     * Shared location client taken from the application. autoLocation configures and starts it.
     */
    private LocationClient mLocClient;

    /**
     * Indeterminate, cancelable progress dialog. It is shown when a cart request is sent and
     * dismissed by the cart success reply, the validation reply or a failed preProccess in
     * AddBuyShoppingCart.
     */
    private ProgressDialog mDialog;
    private ImageView addToCartImageAnimView = null;

    /**
     * The plus button tapped last. It is set before the cart request goes out so that the success
     * reply can start the animation from its window position.
     */
    private View mView;

    /**
     * Horizontal category strip. Its size is computed from the number of items when the category
     * list arrives.
     */
    private GridView image_grid_view;
    private HorizontalGridViewAdapter Horizontaladapter;

    private LayoutInflater inflater;
    private Gson gson;
    /**
     * Product id to ProductBean for every loaded row. It holds the same instances as
     * mProductBeanList, so saved cart counts can be written straight into the displayed rows. It
     * is cleared whenever the list is.
     */
    private Map<String, ProductBean> map;

    private PopupWindow mPopWindow = null;
    private View allProductLayoutView = null;
    private ExpandableListView popExpandableListView;
    private View expandablelistview_loading_view;
    private ErJiFenLeiExpAdapter expAdapter;
    /**
     * Top-level categories and their children, in parallel lists. childList gets one empty list
     * per group so that a child reply can fill the slot of the clicked group.
     */
    List<ProductCategoryBean> groupList;
    List<List<ProductCategoryBean>> childList;
    /**
     * Group last clicked in the popup. The child-category reply fills childList at this index.
     */
    private int mGroupPosition = 0;

    List<ProductCategoryBean> listLevel2;
    private ShippingBean shippingBean;
    boolean flag;
    private boolean flag1 = false;


    /**
     * Finds views, reads intent extras, binds listeners and then starts loading. The receiver is
     * registered before GetAllCategory and SelectCategroy send anything, so their replies can be
     * received. The first product page itself is requested in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_goods_search_list_activity);

        image_grid_view = (GridView) findViewById(R.id.image_grid_view);

        ImageView back_layout = (ImageView) findViewById(R.id.back_layout);
        no_search = (ImageView) findViewById(R.id.no_search);


        MyApplication.HOME_LEFT_FLAG = 0;

        intentTag = getIntent().getStringExtra("activity_enter_flag");


        countChangedListener = NewGoodsSearchListActivityA.this;

        //百度地图定位

        mLocClient = MyApplication.getInstance().mLocationClient;


        mReqProductBean = new ReqProductBean();


        // Reading a Serializable extra can throw if the class cannot be restored. The catch keeps
        // onCreate going, with clickTag left at its previous value of 1 and actid null.
        try {


            mCompanyBean = (CompanyBean) this.getIntent().getSerializableExtra("intent_obj");

            Log.e("NEWGoodSearch", "mCompanyBean----=" + mCompanyBean);
            // A missing extra falls back to 1, so requests carry coordinates and default to
            // distance ordering.
            clickTag = getIntent().getIntExtra("clickTag", 1);
            actid = getIntent().getStringExtra("actid"); //获取活动Id
            Log.e("linchao", "clickTag =" + clickTag);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        map = new HashMap<String, ProductBean>();


        specitalImageLoader = ImageLoader.getInstance();
        initImageLoaderOptions();

        // Indeterminate and cancelable, so the user can dismiss the wait with Back if a cart reply
        // never comes.
        mDialog = new ProgressDialog(this);
        mDialog.setTitle("请等待");
        mDialog.setMessage("加载中，请等待...");
        // 设置ProgressDialog 是否可以按退回按键取消
        mDialog.setIndeterminate(true);
        mDialog.setCancelable(true);


        loadingView = findViewById(R.id.loading_view);
        bottomView = findViewById(R.id.bottom_layout);
        downImageView = (ImageView) findViewById(R.id.down_arrow);
        cartIconTextView = (TextView) findViewById(R.id.tv_price);
        radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
        radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
        radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
        radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
        // Must run after the four radio buttons are looked up above, because it sets click
        // listeners on them.
        bindListeners();

        back_layout.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                finish();
                // Finishes with the right-to-left slide pair used when leaving this screen.
                overridePendingTransition(R.anim.translate_from_right_to_left_a, R.anim.translate_from_right_to_left_b);


            }

        });



        if (getIntent().getStringExtra("keyword") != null) {
            keyword = getIntent().getStringExtra("keyword");
        }


        // Category id passed by the caller. It may be null, in which case requests carry no class
        // filter unless a category is picked later.
        classId = getIntent().getStringExtra("sort_id");

        initPullRefreshListView();

        // The receiver must exist before the two category requests below are sent, or their
        // broadcast replies would be lost.
        startReceiver();
        GetAllCategory();
        SelectCategroy();
        inflater = getLayoutInflater();


        // The bottom bar opens the package screen only for a logged-in user and otherwise sends
        // the user to login. CLEAR_TOP reuses an existing package screen in the task instead of
        // stacking another one.
        bottomView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (!MyApplication.getInstance().isLoginSuccess()) {
                    Intent intent = new Intent(NewGoodsSearchListActivityA.this, LoginRegisterActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
                } else {
                    Intent intent = new Intent(NewGoodsSearchListActivityA.this, NewMyPackageActivity.class);

                    MerchantBean bean = new MerchantBean();
                    intent.putExtra("intent_companybean", bean);
                    intent.putExtra("jump", "jump");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
                }


            }
        });



    }


    /**
     * Requests a position fix only when the network check passes. It sets high-accuracy mode with
     * bd09ll coordinates, address and direction, starts the client if needed and asks for a
     * location. This method handles no result. The LOCATION_ACTION branch of the receiver only
     * logs the new position.
     */
    private void autoLocation() {

        if (NetworkReceiver.checkNetwork(NewGoodsSearchListActivityA.this)) {
            MTool.ToastCustom(this, "请求位置中");
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
            option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocClient.setLocOption(option);
            if (!mLocClient.isStarted()) {
                mLocClient.start();
            }
            // Re-checks after start so that requestLocation is called only on a running client.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                Log.d("LocSDK3", "locClient is null or not started");
            }

        } else {
            // Shows the failure twice, once as a system toast and once as the app's custom toast.
            Toast.makeText(NewGoodsSearchListActivityA.this, R.string.network_conn_failed, Toast.LENGTH_SHORT).show();
            MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.network_conn_failed));
        }
    }


    /**
     * @Description: 初始化ImageLoader配置参数
     */
    private void initImageLoaderOptions() {
        // Every failure path, from a stub while loading to an empty URI or a load error, shows the
        // default goods image. Images are cached in memory and on disk and decoded as RGB_565 to
        // halve memory per pixel.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_goods_default).showImageForEmptyUri(R.drawable.ic_goods_default)
                .showImageOnFail(R.drawable.ic_goods_default).resetViewBeforeLoading().cacheInMemory().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))// 淡入
                .displayer(new SimpleBitmapDisplayer()).build();
    }


    private void startAnimToBottom() {

    }

    private void stopAnimToBottom() {

    }

    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu((android.view.Menu) menu);
    }



    /** 
    * @Description:   初始化OnPullRefreshListView的相关属性：刷新事件和可视类表最后一项事件
    */
    private void initPullRefreshListView() {
        // BOTH enables pulling from the top to reload and pulling from the bottom to fetch the
        // next page.
        mGridView = (PullToRefreshGridView) findViewById(R.id.list);
        mGridView.setMode(Mode.BOTH);
        // Set a listener to be invoked when the list should be refreshed.
        mGridView.setOnRefreshListener(new OnRefreshListener<GridView>() {
            //刷新事件

            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {

                Log.d(tag, ":::: onRefresh");

                // Pull-down restarts from page 0. The list and map are cleared and the adapter is
                // notified at once, so old rows vanish before the new request is sent.
                if (Mode.PULL_FROM_START == refreshView.getCurrentMode()) {
                    pageNo = 0;
                    if (mProductBeanList != null) {

                        mProductBeanList.clear();
                        map.clear();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    Log.d("mOrderValue", "mOrderValue=" + mOrderValue);

                    getProductList(mOrderValue, keyword, classId);


                } else if (Mode.PULL_FROM_END == refreshView.getCurrentMode()) {
                    getProductList(mOrderValue, keyword, classId);


                }
            }
        });


        // Only logs. Paging is driven by the pull-from-end gesture, not by reaching the last item.
        mGridView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                Log.v(tag, "End of List!");

            }

        });


    }

    /** 
    * @Description:  绑定元素
    * @param mProductBeanList
    */

    private SampleAdapter adapter = null;
    /**
     * Created on the first non-empty product reply. Afterwards it is only cleared and appended to,
     * never set back to null.
     */
    private List<ProductBean> mProductBeanList = null;
    private List<OrderManagerBean> mOrderManager_list = null;
    /**
     * The adapter keeps the very list it is given, so later addAll calls on mProductBeanList
     * followed by notifyDataSetChanged show new rows without rebinding.
     */
    private void bindAdapterData(List<ProductBean> mProductBeanList) {
        try {

            adapter = new SampleAdapter(this, R.layout.new_goods_list_item2, mProductBeanList);
            mGridView.getRefreshableView().setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 
    * @Description:  绑定元素
    * @param mProductBeanList
    */

    private void bindAdapterData1(List<ProductBean> mProductBeanList) {
        try {

            adapter = new SampleAdapter(this, R.layout.new_goods_list_item2, mProductBeanList);
            mGridView.getRefreshableView().setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 
    * @Description: 对元素绑定监听事件
    */
    private void bindListeners() {


        // Distance sort toggle. The first click sends "jlasc" and the second "jldesc", then the
        // cycle repeats. The other two labels are reset to ↑ because their flags are reset.
        radioButton1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickTag = 1;
                if (AisAsc) {

                    mOrderValue = RADIO_A + "asc";
                    executeSearch(mOrderValue);
                    AisAsc = false;
                    BisAsc = true;
                    CisAsc = true;
                    radioButton1.setText("距离 ↑");
                    radioButton2.setText("价格 ↑");
                    radioButton3.setText("销量 ↑");
                } else {
                    mOrderValue = RADIO_A + "desc";
                    executeSearch(mOrderValue);
                    AisAsc = true;
                    BisAsc = true;
                    CisAsc = true;
                    radioButton1.setText("距离 ↓");
                    radioButton2.setText("价格 ↑");
                    radioButton3.setText("销量 ↑");


                }

            }
        });
        // Price sort toggle. The first click sends "priceasc" and the next "pricedesc". Each click
        // clears the list through executeSearch before the new order is requested.
        radioButton2.setOnClickListener(new OnClickListener() {



            @Override
            public void onClick(View v) {
                clickTag = 2;
                if (BisAsc) {

                    mOrderValue = RADIO_B + "asc";
                    executeSearch(mOrderValue);
                    AisAsc = true;
                    BisAsc = false;
                    CisAsc = true;

                    radioButton2.setText("价格 ↑");
                    radioButton1.setText("距离 ↑");
                    radioButton3.setText("销量 ↑");
                } else {
                    mOrderValue = RADIO_B + "desc";
                    executeSearch(mOrderValue);
                    AisAsc = true;
                    BisAsc = true;
                    CisAsc = true;

                    radioButton2.setText("价格  ↓");
                    radioButton1.setText("距离 ↑");
                    radioButton3.setText("销量 ↑");


                }


            }
        });
        // Sales sort. Without a cached user location it only hides the loading view and asks for a
        // position fix, and no search is sent. With a location, the first click sends "salesdesc"
        // and the next "salesasc", so this button starts descending, unlike the other two.
        radioButton3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickTag = 3;
                if (MyApplication.getInstance().getCacheBean().getUserLocation() == null) {
                    loadingView.setVisibility(View.GONE);
                    autoLocation();
                } else {
                    if (CisAsc) {

                        mOrderValue = RADIO_C + "desc";
                        executeSearch(mOrderValue);
                        AisAsc = true;
                        BisAsc = true;
                        CisAsc = false;
                        radioButton3.setText("销量 ↑");
                        radioButton2.setText("价格 ↑");
                        radioButton1.setText("距离 ↑");
                    } else {
                        mOrderValue = RADIO_C + "asc";
                        executeSearch(mOrderValue);
                        AisAsc = true;
                        BisAsc = true;
                        CisAsc = true;
                        radioButton3.setText("销量 ↓");
                        radioButton2.setText("价格 ↑");
                        radioButton1.setText("距离 ↑");


                    }

                }
            }
        });
        // Sends "quan" without a direction. clickTag 4 makes getProductList add the member id and
        // coordinates.
        radioButton4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickTag = 4;
                mOrderValue = RADIO_D;
                executeSearch(mOrderValue);


            }
        });



    }

    /**
     * Runs on every start, including a return from another screen. Without a keyword it clears
     * everything and reloads page 0 for classId. With a keyword it leaves pageNo and the loaded
     * rows as they are, so each return requests the page after those already shown.
     */
    @Override
    protected void onStart() {

        if (keyword == null) {
            pageNo = 0;
            if (mProductBeanList != null) {
                mProductBeanList.clear();
                map.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }


            getProductList(mOrderValue, null, classId);


        } else {
            getProductList(mOrderValue, keyword, null);


        }

        super.onStart();
    }



    /** 
    * @Description: 重置分页并清空当前商品列表，按新的顺序加载第一页
    * @param ascStr  升序或者降序条件
    */
    private void executeSearch(String ascStr) {

        pageNo = 0;
        if (mProductBeanList != null) {

            mProductBeanList.clear();
            map.clear();

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getProductList(ascStr, keyword, classId);

    }


  

    /** 
    * @Description: 填充适配器数据测试数据
    */
    List<ProductCategoryBean> listProductCategoryBean;
    /**
     * Working lists filled by bindPopWindowAdapterTestData1: one group row per generated category
     * plus a parallel list of child lists.
     */
    private List<ProductCategoryBean> listProductCategoryBean1, listProductCategoryBean2;

    private List<List<ProductCategoryBean>> listListProductCategoryBean = null;
    private ProductCategoryBean mProductCategoryBean1, mProductCategoryBean2;

    /**
     * Fills the popup with seven generated groups, class ids "1" to "7", each starting with an
     * empty child list. A group click builds its children on demand, and a child click shows that
     * child's name on radioButton1.
     */
    private void bindPopWindowAdapterTestData1() {

        listProductCategoryBean1 = new ArrayList<ProductCategoryBean>();
        listListProductCategoryBean = new ArrayList<List<ProductCategoryBean>>();

        try {
            //模拟数据
            for (int i = 1; i < 8; i++) {
                mProductCategoryBean1 = new ProductCategoryBean();
                mProductCategoryBean1.setClassId(i + "");
                mProductCategoryBean1.setTypeName("商品分类" + i);
                listProductCategoryBean1.add(mProductCategoryBean1);
                listProductCategoryBean2 = new ArrayList<ProductCategoryBean>();
                listListProductCategoryBean.add(listProductCategoryBean2);
            }
            if (listListProductCategoryBean != null && listProductCategoryBean1 != null) {
                expAdapter = new ErJiFenLeiExpAdapter(this, listProductCategoryBean1, listListProductCategoryBean);

                popExpandableListView.setAdapter(expAdapter);

            }

            //展开分组时触发
            popExpandableListView.setOnGroupClickListener(new OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // A new list replaces the group's slot, so repeated clicks do not accumulate
                    // children. Group position 2 gets children with ids "1" and "2", and position
                    // 0 gets none.
                    listProductCategoryBean2 = new ArrayList<ProductCategoryBean>();
                    for (int i = 1; i <= groupPosition; i++) {
                        mProductCategoryBean2 = new ProductCategoryBean();
                        mProductCategoryBean2.setClassId(i + "");
                        mProductCategoryBean2.setTypeName("商品分类" + i);
                        listProductCategoryBean2.add(mProductCategoryBean2);
                    }
                    listListProductCategoryBean.set(groupPosition, listProductCategoryBean2);
                    // Returning false lets the list view expand or collapse the group as usual.
                    return false;
                }
            });

            //当点击子选项的时候
            popExpandableListView.setOnChildClickListener(new OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // The popup is closed before the label changes, so the selection is visible on
                    // the bar at once.
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }


                    radioButton1.setText(listListProductCategoryBean.get(groupPosition).get(childPosition).getTypeName());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }

    }





    /** 
    * @Description: 分类
    */
    private List<ProductCategoryBean> fengLei(String fenlei_id) {



        mReqProductBean.setClassId(listProductCategoryBean.get(0).getClassId());
        return listProductCategoryBean;
    }

    /**  
    * @see android.app.Activity#onDestroy()
    */
    @Override
    public void onDestroy() {
        // Unregisters the receiver before the framework tears the activity down, so no broadcast
        // reaches a destroyed screen.
        Log.i(tag, "onDestroy...");

        stopReceiver();
        super.onDestroy();

    }

    /**
     * Sends one product-list request. The body runs only when preProccess reports success, so
     * pageNo, clickTag and the cached location are read at that moment, not when the method was
     * called. The reply is handled by the receiver branch for the product-list-by-specification
     * action.
     */
    private void getProductList(final String orderValue, final String keyword, final String classId) {

        // On a first-page request the loading view is hidden, so the empty-state image or the grid
        // decides what the user sees.
        if (pageNo <= 0) {
            loadingView.setVisibility(View.GONE);
        }

        PreProccessListener mPreProccessListener = new PreProccessListener() {
            @Override
            public void preProccessDone() {

                mReqProductBean = new ReqProductBean();

                // If the cached location is null, the coordinate calls throw and this catch skips
                // the remaining coordinate fields. The keyword, order and class id below are still
                // set and the request is still sent.
                try {
                    mReqProductBean.setPageNo(pageNo);
                    mReqProductBean.setPageSize(pageSize);


                    if (clickTag == 4) {
                        // A missing login result makes the member id lookup throw. The inner catch
                        // drops only the member id, and coordinates are still attempted.
                        try {
                            String memberId = MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId();
                            Log.e("linchao", "memberId = " + memberId);
                            mReqProductBean.setMemberId(memberId);

                        } catch (Exception e) {
                        }
                        mReqProductBean.setLatitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude());
                        mReqProductBean.setLongitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude());

                        Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + ",Longitude =" + mReqProductBean.getLongitude());

                    }
                    if (clickTag == 5) {
                        try {
                            String memberId = MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId();
                            Log.e("linchao", "memberId = " + memberId);
                            mReqProductBean.setMemberId(memberId);
                            // The activity id is set only when the member id lookup succeeded,
                            // because both are inside the same try.
                            mReqProductBean.setActiId(actid); //设置活动Id

                        } catch (Exception e) {
                        }
                        mReqProductBean.setLatitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude());
                        mReqProductBean.setLongitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude());

                        Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + ",Longitude =" + mReqProductBean.getLongitude());

                    }
                    if (clickTag == 3) {
                        mReqProductBean.setLatitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude());
                        mReqProductBean.setLongitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude());

                        Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + ",Longitude =" + mReqProductBean.getLongitude());

                    }
                    if (clickTag == 2) {
                        mReqProductBean.setLatitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude());
                        mReqProductBean.setLongitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude());

                        Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + ",Longitude =" + mReqProductBean.getLongitude());

                    }
                    if (clickTag == 1) {
                        mReqProductBean.setLatitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLatitude());
                        mReqProductBean.setLongitude("" + MyApplication.getInstance().getCacheBean().getUserLocation().getLontitude());

                        Log.e("linchao", "Latitude = " + mReqProductBean.getLatitude() + ",Longitude =" + mReqProductBean.getLongitude());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Null arguments leave the field unset in the request. For example, a category
                // strip click passes a null order, so the request has no order field.
                if (keyword != null) {
                    mReqProductBean.setKeyword(keyword);
                }
                if (orderValue != null) {
                    mReqProductBean.setOrder(orderValue);
                }



                if (classId != null) {
                    mReqProductBean.setClassId(classId);
                }
                // The request is encoded twice: its JSON string goes into the packet's svcCont and
                // the whole packet is then serialized again.
                CommPacket commPacket = new CommPacket();
                String jsonSvcCont = new Gson().toJson(mReqProductBean);
                commPacket.setSvcCont(jsonSvcCont);
                String jsonString = new Gson().toJson(commPacket);
                NotificationService.getmXMPPManager().requestServerData(jsonString, "GetProductListSpecificationDistance");
            }

            @Override
            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.network_conn_failed));
                        break;
                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.xmpp_login_failed));
                        break;
                    default:
                        break;
                }
                //处理失败时隐藏加载视图
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }


            }
        };

        // Marks this as a normal request before preProccess checks the connection and calls back
        // into the listener.
        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(this, mPreProccessListener);
    }

    /**
     * Asks for the recommended list with an empty payload. The reply goes through the same paging
     * and append logic as the product list, into the same list and map.
     */
    private void QueryRecommendList() {

        PreProccessListener mPreProccessListener = new PreProccessListener() {

            @Override
            public void preProccessDone() {
                NotificationService.getmXMPPManager().requestServerData("", "QueryRecommendList");

            }

            @Override
            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.network_conn_failed));
                        break;
                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.xmpp_login_failed));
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
     * Sends an OrderSetBean for validation. On success the receiver opens SureOrderActivity with
     * the returned bean, and on failure it shows a stock toast.
     */
    private void jiaGeYanSuan(final OrderSetBean orderSetBean) {

        PreProccessListener mPreProccessListener = new PreProccessListener() {


            @Override
            public void preProccessDone() {
                CommPacket commPacket = new CommPacket();

                String content1 = new Gson().toJson(orderSetBean);
                commPacket.setSvcCont(content1);
                String content = new Gson().toJson(commPacket);

                NotificationService.getmXMPPManager().requestServerData(content, "ComValidation");

            }

            @Override
            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.network_conn_failed));
                        break;
                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.xmpp_login_failed));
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
     * Sends a cart request that the adapter has already serialized into a packet. On failure the
     * progress dialog shown when the request was made is dismissed here, because no reply will
     * arrive to close it.
     */
    private void AddBuyShoppingCart(final String request) {

        PreProccessListener mPreProccessListener = new PreProccessListener() {

            @Override
            public void preProccessDone() {
                NotificationService.getmXMPPManager().requestServerData(request, "AddBuyShoppingCart");

            }

            @Override
            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.network_conn_failed));
                        break;
                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.xmpp_login_failed));
                        break;
                    default:
                        break;
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }

            }
        };

        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(this, mPreProccessListener);


    }



    /**
     * One receiver handles every reply action this screen needs plus location updates. The
     * receiver decides what to do from the action of each intent.
     */
    protected void startReceiver() {

        if (receiver == null) {
            try {

                IntentFilter aIntentFilter = new IntentFilter("com.minelin.yaohbbuy.GET_PRODUCT_LIST_BACK_ACTION");
                aIntentFilter.addAction("com.minelin.yaohbbuy.GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION"); //商品基于规格接受广播
                aIntentFilter.addAction("com.minelin.yaohbbuy.ComValidation_back_action"); //处理价格验算的广播

                aIntentFilter.addAction("com.minelin.yaohbbuy.GET_PRODUCT_CATEGORY_BACK_ACTION");
                aIntentFilter.addAction("com.minelin.yaohbbuy.GET_CATEGORY_BACK_ACTION");



                aIntentFilter.addAction("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION"); //添加购物车广播

                aIntentFilter.addAction("com.minelin.yaohbbuy.QUERYRECOMMENDLIST_BACK_ACTION");
                aIntentFilter.addAction("com.minelin.yaohbbuy.SelectSeconedCatetroySimpleYh_BACK_ACTION");
                aIntentFilter.addAction("com.minelin.yaohbbuy.SelectCategroy_Back_Action");


                // Location broadcasts are received even while paused, because their branch does
                // not check isContent.
                aIntentFilter.addAction("LOCATION_ACTION");
                receiver = new MyReceiver();

                this.registerReceiver(receiver, aIntentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called from onDestroy. Unregistering a receiver that is not registered throws, and the catch
     * absorbs that.
     */
    protected void stopReceiver() {

        if (receiver != null) {
            try {
                this.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each reply type has its own if-block keyed on the action. The whole body sits in one try, so
     * a null extra or malformed JSON in a branch is logged and the rest of that intent is skipped.
     * Registered without a handler, so it runs on the main thread and may touch views directly.
     */
    public class MyReceiver extends BroadcastReceiver {
        /** 
         * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            gson = new Gson();

            try {



                // Category strip reply. It is checked against isContinue, not isContent. A missing
                // ResultCode makes equals throw, which the outer catch absorbs.
                if (intent.getAction().equals("com.minelin.yaohbbuy.SelectSeconedCatetroySimpleYh_BACK_ACTION") && isContinue) {

                    String code = intent.getStringExtra("ResultCode");
                    if (code.equals("1")) {
                        String responseString = intent.getStringExtra("SELECTSECONEDCATETROYSIMPLEYH_RESPONSE_MODEL");
                        CommPacket commPacket = gson.fromJson(responseString, CommPacket.class);

                        if ("1".equals(commPacket.getIsSuccess())) {
                            List<ProductCategoryBean> allCategory = gson.fromJson(commPacket.getSvcCont(), new TypeToken<List<ProductCategoryBean>>() {

                            }.getType());


                            if (allCategory != null && allCategory.size() > 0) {
                                List<ProductCategoryBean> listProductCategoryBean = new ArrayList<ProductCategoryBean>();
                                for (int k = 0; k < allCategory.size(); k++) {
                                    listProductCategoryBean.add(allCategory.get(k));
                                }



                                final List<ProductCategoryBean> listProductCategoryBean2 = new ArrayList<ProductCategoryBean>();

                                // With more than six categories, every category is kept and a
                                // trailing "更多分类" entry with a local image and no class id is
                                // added. For example, 9 categories give 10 items. With six or
                                // fewer, the list is shown as it is.
                                if (listProductCategoryBean.size() > 6) {
                                    for (int i = 0; i < allCategory.size(); i++) {
                                        listProductCategoryBean2.add(listProductCategoryBean.get(i));
                                    }
                                    ProductCategoryBean pro = new ProductCategoryBean();
                                    pro.setTypeName("更多分类");
                                    pro.setMin_image("drawable://2130837871");
                                    listProductCategoryBean2.add(pro);
                                } else {
                                    listProductCategoryBean2.addAll(listProductCategoryBean);
                                }

                                //now fill the icon grid. its height is constant, width is dynamic, depending on column count.
                                int gridItemWidth = getResources().getDimensionPixelSize(R.dimen.image_gridview_width);
                                int gridItemHeight = getResources().getDimensionPixelSize(R.dimen.image_gridview_width);
                                int gapWidth = getResources().getDimensionPixelSize(R.dimen.image_gridview_gap);

                                int dimensions = 2;  //每列显示2行
                                int itemCount = listProductCategoryBean2.size();



                                // An odd count is rounded up so the last, half-filled column still
                                // gets its width.
                                if (itemCount % dimensions != 0) {
                                    itemCount += 1;
                                }
                                int columnCount = itemCount / dimensions;

                                int gridLayoutWidth = (gridItemWidth + gapWidth) * columnCount;
                                int gridLayoutHeight = (gridItemHeight + gapWidth) * dimensions;

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridLayoutWidth, gridLayoutHeight);
                                image_grid_view.setLayoutParams(params);
                                image_grid_view.setColumnWidth(gridItemWidth);
                                image_grid_view.setHorizontalSpacing(gapWidth);
                                image_grid_view.setVerticalSpacing(gapWidth);
                                image_grid_view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

                                Horizontaladapter = new HorizontalGridViewAdapter(NewGoodsSearchListActivityA.this, listProductCategoryBean2);
                                image_grid_view.setAdapter(Horizontaladapter);

                                image_grid_view.setOnItemClickListener(new OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Only the added "more" entry lacks a class id. Tapping it
                                        // opens SortActivity instead of filtering.
                                        if (listProductCategoryBean2.get(position).getClassId() == null) {
                                            startActivity(new Intent(NewGoodsSearchListActivityA.this, SortActivity.class));
                                            return;
                                        }

                                        // The tapped category becomes the current filter for later
                                        // refreshes and sorts. This request itself restarts at
                                        // page 0 with no order and no keyword.
                                        classId = listProductCategoryBean2.get(position).getClassId();

                                        pageNo = 0;

                                        if (mProductBeanList != null) {

                                            mProductBeanList.clear();
                                            map.clear();

                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }

                                        getProductList(null, null, classId);
                                    }
                                });



                            }
                        }

                    }
                }

                // Product page reply. The loading view is hidden and the pull animation ended
                // whatever the result code, so a failed reply does not leave the grid stuck
                // refreshing.
                if ("com.minelin.yaohbbuy.GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION".equals(intent.getAction()) && isContent) {

                    loadingView.setVisibility(View.GONE);
                    mGridView.onRefreshComplete();
                    String code = intent.getStringExtra("ResultCode");

                    if ("1".equals(code)) {
                        // The extra is checked with getSerializableExtra but read as a string. A
                        // String is Serializable, so the check only tests that the extra is
                        // present.
                        if (intent.getSerializableExtra("GET_PRODUCT_LIST_SPECIFICATION_RESPONSE_MODEL") != null) {
                            CommPacket aCommPacket = gson.fromJson(intent.getStringExtra("GET_PRODUCT_LIST_SPECIFICATION_RESPONSE_MODEL"),CommPacket.class);
                            if ("1".equals(aCommPacket.getIsSuccess())) {
                                List<ProductBean> listProductBeanTemp = new ArrayList<ProductBean>();
                                listProductBeanTemp = gson.fromJson(aCommPacket.getSvcCont(), new TypeToken<List<ProductBean>>() {

                                }.getType());
                                // A non-empty page shows the grid, hides the empty-state image and
                                // indexes every product by id for the cart-count merge below.
                                if (listProductBeanTemp != null && listProductBeanTemp.size() > 0) {

                                    mGridView.setVisibility(View.VISIBLE);
                                    no_search.setVisibility(View.GONE);
                                    for (ProductBean productBean : listProductBeanTemp) {
                                        productBean.setCompanyId(productBean.getCompanyId());
                                        map.put(productBean.getProductId(), productBean);
                                    }


                                    // After a clear the list still exists, so the page is
                                    // appended. Only the very first page ever, when the list is
                                    // still null, adopts the decoded list and binds a new adapter.
                                    // Both paths advance pageNo by one.
                                    if (mProductBeanList != null) {

                                        mProductBeanList.addAll(listProductBeanTemp);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        pageNo++;
                                    } else {
                                        mProductBeanList = listProductBeanTemp;
                                        bindAdapterData(mProductBeanList);

                                        pageNo++;
                                    }

                                    // Reads the cart rows saved in the local database, then copies
                                    // each saved count into the displayed row for the same product
                                    // id. The map holds the same instances as the list, so indexOf
                                    // finds them. Saved products that are not loaded give null
                                    // from the map and are skipped.
                                    MyApplication.getInstance().getMasterDBService().queryListProductBean(new RespCallback() {

                                        @Override
                                        public void onFinished(Object object) {
                                            List<MyPackgeBean> listMyPackgeBean = (List<MyPackgeBean>) object;
                                            if (listMyPackgeBean != null && listMyPackgeBean.size() > 0) {

                                                if (mProductBeanList != null && mProductBeanList.size() > 0) {
                                                    for (int m = 0; m < listMyPackgeBean.size(); m++) {
                                                        MyPackgeBean mBean = listMyPackgeBean.get(m);

                                                        ProductBean pb = map.get(mBean.getProductId());
                                                        int pos = mProductBeanList.indexOf(pb);
                                                        if (pos > -1) {
                                                            ProductBean pb1 = mProductBeanList.get(pos);
                                                            if (pb1 != null) {

                                                                pb1.setNum(mBean.getPorductCount() + "");
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    } else {
                                                        bindAdapterData(mProductBeanList);

                                                    }


                                                }
                                            }
                                        }
                                    });

                                } else {
                                    // An empty page after earlier pages means the end was reached,
                                    // so only a toast is shown. An empty first page swaps the grid
                                    // for the empty-state image. pageNo does not advance in either
                                    // case.
                                    if (pageNo > 0) {
                                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, "已加载到底部");
                                    } else {
                                        mGridView.setVisibility(View.GONE);
                                        no_search.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }
                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this.getApplicationContext(), getString(R.string.server_response_code_error));
                    }
                }

                // Recommended-list reply. It mirrors the product-list branch step for step,
                // including paging, the id map and the cart-count merge.
                if ("com.minelin.yaohbbuy.QUERYRECOMMENDLIST_BACK_ACTION".equals(intent.getAction()) && isContent) {
                    loadingView.setVisibility(View.GONE);
                    mGridView.onRefreshComplete();

                    String code = intent.getStringExtra("ResultCode");

                    if ("1".equals(code)) {
                        if (intent.getSerializableExtra("QUERYRECOMMENDLIST_RESPONSE_MODEL") != null) {
                            CommPacket aCommPacket = gson.fromJson(intent.getStringExtra("QUERYRECOMMENDLIST_RESPONSE_MODEL"),CommPacket.class);

                            if ("1".equals(aCommPacket.getIsSuccess())) {
                                List<ProductBean> listProductBeanTemp = new ArrayList<ProductBean>();
                                listProductBeanTemp = gson.fromJson(aCommPacket.getSvcCont(), new TypeToken<List<ProductBean>>() {

                                }.getType());
                                if (listProductBeanTemp != null && listProductBeanTemp.size() > 0) {

                                    mGridView.setVisibility(View.VISIBLE);
                                    no_search.setVisibility(View.GONE);
                                    for (ProductBean productBean : listProductBeanTemp) {
                                        productBean.setCompanyId(productBean.getCompanyId());
                                        map.put(productBean.getProductId(), productBean);
                                    }


                                    if (mProductBeanList != null) {

                                        mProductBeanList.addAll(listProductBeanTemp);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        pageNo++;
                                    } else {
                                        mProductBeanList = listProductBeanTemp;
                                        bindAdapterData(mProductBeanList);

                                        pageNo++;
                                    }

                                    MyApplication.getInstance().getMasterDBService().queryListProductBean(new RespCallback() {

                                        @Override
                                        public void onFinished(Object object) {
                                            List<MyPackgeBean> listMyPackgeBean = (List<MyPackgeBean>) object;
                                            if (listMyPackgeBean != null && listMyPackgeBean.size() > 0) {

                                                if (mProductBeanList != null && mProductBeanList.size() > 0) {
                                                    for (int m = 0; m < listMyPackgeBean.size(); m++) {
                                                        MyPackgeBean mBean = listMyPackgeBean.get(m);

                                                        ProductBean pb = map.get(mBean.getProductId());
                                                        int pos = mProductBeanList.indexOf(pb);
                                                        if (pos > -1) {
                                                            ProductBean pb1 = mProductBeanList.get(pos);
                                                            if (pb1 != null) {

                                                                pb1.setNum(mBean.getPorductCount() + "");
                                                            }
                                                        }
                                                    }
                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    } else {
                                                        bindAdapterData(mProductBeanList);

                                                    }


                                                }
                                            }
                                        }
                                    });

                                } else {
                                    if (pageNo > 0) {
                                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, "已加载到底部");
                                    } else {
                                        mGridView.setVisibility(View.GONE);
                                        no_search.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }
                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this.getApplicationContext(), getString(R.string.server_response_code_error));
                    }
                }

                // Child categories of group mGroupPosition. childList must already have been built
                // by the top-level category branch, or set throws and the outer catch drops the
                // reply.
                if ("com.minelin.yaohbbuy.GET_PRODUCT_CATEGORY_BACK_ACTION".equals(intent.getAction()) && isContent) {

                    expandablelistview_loading_view.setVisibility(View.GONE);
                    String code = intent.getStringExtra("ResultCode");

                    if ("1".equals(code)) {
                        if (intent.getSerializableExtra("GET_PRODUCT_CATEGORY_RESPONSE_MODEL") != null) {
                            List<ProductCategoryBean> listProductCategoryBean1 = (List<ProductCategoryBean>) intent.getSerializableExtra("GET_PRODUCT_CATEGORY_RESPONSE_MODEL");
                            if (listProductCategoryBean1 != null && listProductCategoryBean1.size() > 0) {

                                //填充当前点击分组的子分类
                                childList.set(mGroupPosition, listProductCategoryBean1);
                                if (expAdapter != null) {
                                    expAdapter.notifyDataSetChanged();
                                }

                                //当点击子选项的时候
                                popExpandableListView.setOnChildClickListener(new OnChildClickListener() {

                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        if (mPopWindow != null) {
                                            mPopWindow.dismiss();
                                        }

                                        radioButton1.setText(childList.get(groupPosition).get(childPosition).getTypeName());
                                        classId = childList.get(groupPosition).get(childPosition).getClassId();
                                        if (mProductBeanList != null) {
                                            mProductBeanList.clear();
                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        getProductList(mOrderValue, classId, null);
                                        return false;
                                    }
                                });


                            }
                        }
                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this.getApplicationContext(), getString(R.string.server_response_code_error));
                    }
                }

                // Price validation reply. The progress dialog and loading view are cleared first,
                // so every outcome below leaves the screen usable.
                if ("com.minelin.yaohbbuy.ComValidation_back_action".equals(intent.getAction()) && isContent) {

                    loadingView.setVisibility(View.GONE);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }

                    String code = intent.getStringExtra("ResultCode");

                    if ("1".equals(code)) {
                        if (intent.getSerializableExtra("ComValidation_bean") != null) {
                            String data = intent.getStringExtra("ComValidation_bean");

                            Log.e("pppppp", data);

                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                CommPacket commPacket = gson.fromJson(data, CommPacket.class);
                                Log.e("sss", data);

                                if ("1".equals(commPacket.getIsSuccess())) {

                                    // A success without an error code opens order confirmation
                                    // with the returned bean. A success that carries an error code
                                    // does nothing further.
                                    if (commPacket.getErrorCode() == null) {
                                        OrderSetBean mOrderSetBean = gson.fromJson(commPacket.getSvcCont(), OrderSetBean.class);
                                        Log.e("2222", commPacket.getSvcCont());
                                        if (mOrderSetBean != null) {

                                            Intent intent1 = new Intent(NewGoodsSearchListActivityA.this, SureOrderActivity.class);
                                            intent1.putExtra("intent_ojb_mOrderSetBean", mOrderSetBean);
                                            startActivity(intent1);



                                        }
                                    }
                                } else {
                                    MTool.ToastCustom(NewGoodsSearchListActivityA.this, "库存不足");
                                }

                            } else {
                                MTool.ToastCustom(NewGoodsSearchListActivityA.this, "-------------");
                            }

                        }
                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {

                        MTool.ToastCustom(NewGoodsSearchListActivityA.this.getApplicationContext(), getString(R.string.server_response_code_error));


                    } else {

                        MTool.ToastCustom(NewGoodsSearchListActivityA.this.getApplicationContext(), getString(R.string.server_response_code_error));
                    }
                }

                // Add-to-cart reply. Only on success is the dialog dismissed and the fly-to-cart
                // animation started from mView, the button stored when the request was made. A
                // non-"1" result code shows nothing.
                if ("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION".equals(intent.getAction()) && isContent) {

                    String code = intent.getStringExtra("ResultCode");

                    if ("1".equals(code)) {

                        String data = intent.getStringExtra("ADDBUYSHOPPINGCART_BEAN");

                        if (!TextUtils.isEmpty(data)) {
                            CommPacket commPacket = gson.fromJson(data, CommPacket.class);

                            if ("1".equals(commPacket.getIsSuccess())) {
                                mDialog.dismiss();
                                // Window coordinates are used because the animation overlay covers
                                // the whole window.
                                int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标

                                mView.getLocationInWindow(start_location);

                                ImageView addToCartImageAnimView = new ImageView(NewGoodsSearchListActivityA.this);// 执行动画的图片
                                addToCartImageAnimView.setImageResource(R.drawable.sign);
                                setAnim(addToCartImageAnimView, start_location);// 开始执行动画

                                MTool.ToastCustom(NewGoodsSearchListActivityA.this, "添加购物车成功");

                            } else {
                                MTool.ToastCustom(NewGoodsSearchListActivityA.this, "添加购物车失败,请重新添加");

                            }
                        } else {
                            MTool.ToastCustom(NewGoodsSearchListActivityA.this, "添加购物车失败,请重新添加");
                        }
                    }
                }

                // Top-level category reply. It turns on the all-products entry, rebuilds the group
                // and child lists and attaches a new expandable adapter.
                if ("com.minelin.yaohbbuy.GET_CATEGORY_BACK_ACTION".equals(intent.getAction()) && isContent) {

                    expandablelistview_loading_view.setVisibility(View.GONE);
                    String code = intent.getStringExtra("ResultCode");

                    if ("1".equals(code)) {
                        if (intent.getSerializableExtra("GET_CATEGORY_RESPONSE_MODEL") != null) {
                            List<ProductCategoryBean> listProductCategoryBean1 = (List<ProductCategoryBean>) intent.getSerializableExtra("GET_CATEGORY_RESPONSE_MODEL");
                            if (listProductCategoryBean1 != null && listProductCategoryBean1.size() > 0) {


                                //请求成功后，设置allProductLayoutView可见
                                if (allProductLayoutView != null) {
                                    allProductLayoutView.setVisibility(View.VISIBLE);   //显示全部分类页面

                                    // Showing all products dismisses the popup, empties the grid
                                    // and then requests with no order, keyword or class. pageNo is
                                    // reset only when a list already exists.
                                    allProductLayoutView.setOnClickListener(new OnClickListener() {    //点击查询全部商品

                                        @Override
                                        public void onClick(View arg0) {
                                            try {
                                                if (mPopWindow != null) {
                                                    mPopWindow.dismiss();
                                                }

                                                if (mProductBeanList != null) {
                                                    mProductBeanList.clear();

                                                    pageNo = 0;
                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    }

                                                }
                                                radioButton1.setText(ALL_PRODUCTS);

                                                getProductList(null, null, null);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                }

                                // One empty child list per group keeps childList the same length
                                // as groupList, so the child reply's set at mGroupPosition stays
                                // in range.
                                groupList = listProductCategoryBean1;
                                childList = new ArrayList<List<ProductCategoryBean>>();
                                for (int i = 0; i < groupList.size(); i++) {
                                    childList.add(i, new ArrayList<ProductCategoryBean>());
                                }

                                expAdapter = new ErJiFenLeiExpAdapter(NewGoodsSearchListActivityA.this, groupList, childList);
                                popExpandableListView.setAdapter(expAdapter);


                                //展开分组时触发
                                popExpandableListView.setOnGroupClickListener(new OnGroupClickListener() {

                                    // Records the clicked group for the child reply and resets
                                    // paging. Returning false keeps the default expand behaviour.
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        mGroupPosition = groupPosition;
                                        groupList.get(groupPosition).getClassId();
                                        pageNo = 0;

                                        return false;
                                    }
                                });


                            }
                        }
                    } else if ("SERVER_RESPONSE_ERROR".equals(code)) {
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this.getApplicationContext(), getString(R.string.server_response_code_error));
                    }
                }


                // Only logs the received location. It does not store it, so the sales button
                // relies on a cache filled elsewhere.
                if ("LOCATION_ACTION".equals(intent.getAction())) {
                    if (intent.hasExtra("new_location") && intent.getSerializableExtra("new_location") != null) {
                        UserLocation uLocation = (UserLocation) intent.getSerializableExtra("new_location");
                        Log.w(tag, "新的位置： " + new Gson().toJson(uLocation));

                        if (MyApplication.getInstance().getCacheBean() != null) {
                            MyApplication.getInstance().getCacheBean().getUserLocation();

                        }
                    } else {
                        Log.w(tag, "新的位置：???? ");
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }






    /* (non-Javadoc)
     * @see com.minelin.yaohbbuy.callback.CountChangedListener#onCountPlus()
     */
    @Override
    public void onCountPlus(Object object, int countNum) {
        // Adds the product's price to zongjia, ignoring countNum. A positive total turns the
        // bottom bar orange, and otherwise it shows the dark style. Example: two calls for a
        // product priced 12.5 leave zongjia at 25.0, so the bar is orange.
        try {


            ProductBean mProductBean = (ProductBean) object;
            zongjia = zongjia + mProductBean.getPrice();
            if (zongjia > 0) {
                bottomView.setBackgroundResource(R.drawable.selector_btn_orange_dark);


                startAnimToBottom();
            } else {
                bottomView.setBackgroundResource(R.drawable.selector_btn_dark);
                stopAnimToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /* (non-Javadoc)
     * @see com.minelin.yaohbbuy.callback.CountChangedListener#onCountMinus(java.lang.Object)
     */
    @Override
    public void onCountMinus(Object object, int countNum) {
    }

    /**
     * Overlay created by setAnim for each animation, holding the flying image.
     */
    private ViewGroup anim_mask_layout;//动画层

    /**
     *  创建动画层
     * @return
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,

        LayoutParams.FILL_PARENT);

        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);

        animLayout.setBackgroundResource(android.R.color.transparent);

        rootView.addView(animLayout);

        return animLayout;
    }

    /**
     * 将要执行动画的view 添加到动画层
     * @param vg 动画层
     * @param view 要执行动画的view
     * @param location 动画的坐标
     * @return
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,

    int[] location) {

        int x = location[0];

        int y = location[1];

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(

        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp.leftMargin = x;

        lp.topMargin = y;

        view.setLayoutParams(lp);

        return view;

    }

    /**
     * 设置带动画效果的ImageView
     * @param v 需要设置的ImageView
     * @param start_location 初始坐标
     */
    private void setAnim(final View v, int[] start_location) {

        try {


            anim_mask_layout = null;

            anim_mask_layout = createAnimLayout();

            anim_mask_layout.addView(v);// 把动画小球添加到动画层

            final View view = addViewToAnimLayout(anim_mask_layout, v, start_location);

            int[] end_location = new int[2];// 存储按钮的坐标数组

            cartIconTextView.getLocationInWindow(end_location);// 获取按钮的坐标

            // 计算位移
            int endX = 0 - start_location[0] + 40;// 水平移动到距窗口左边40像素处
            // Example: a cart label at y 1700 and a button at y 800 give endY = 900, so the image
            // falls 900 px.
            int endY = end_location[1] - start_location[1];// 动画位移的y坐标=目标按钮的y坐标-原始y坐标
            // 动画
            TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
            translateAnimationX.setInterpolator(new LinearInterpolator());// 匀速
            translateAnimationX.setRepeatCount(0);// 不循环动画
            translateAnimationX.setFillAfter(true); // 完成后不会回到原来的起始位置

            TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
            translateAnimationY.setInterpolator(new AccelerateInterpolator());
            translateAnimationY.setRepeatCount(0);// 不循环
            translateAnimationX.setFillAfter(true);

            // false keeps each child's own interpolator, which is what makes the path curved
            // rather than straight.
            AnimationSet set = new AnimationSet(false);
            set.setFillAfter(false);

            set.addAnimation(translateAnimationY);
            set.addAnimation(translateAnimationX);

            // The set's duration is applied to both child animations, so they finish together
            // after 300 ms.
            set.setDuration(300);// 两个动画的时长

            view.startAnimation(set);

            // 动画监听
            set.setAnimationListener(new AnimationListener() {



                @Override
                public void onAnimationStart(Animation animation) {
                    v.setVisibility(View.VISIBLE);
                    Log.i(tag, "onAnimationStart...");
                }



                @Override
                public void onAnimationRepeat(Animation animation) {
                }



                @Override
                public void onAnimationEnd(Animation animation) {
                    v.setVisibility(View.GONE);
                    Log.i(tag, "onAnimationEnd...");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示购买数量输入对话框
     * @param context 上下文
     * @param sb 当前商品
     * @param callback 确认后回调输入的数量
     */
    public void showCustomAlertDialog(final Context context, final ProductBean sb, final RespCallback callback) {
        try {
            View dialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.editviewdialog, null);
            final EditText edt_num = (EditText) dialogView.findViewById(R.id.edt_num);
            RelativeLayout rl_minus_sign = (RelativeLayout) dialogView.findViewById(R.id.rl_minus_sign);
            RelativeLayout rl_plus = (RelativeLayout) dialogView.findViewById(R.id.rl_plus);
            Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
            Button btnSure = (Button) dialogView.findViewById(R.id.btnSure);
            edt_num.setText(String.valueOf(1));

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.show();

            rl_minus_sign.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(edt_num.getText().toString())) {
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, "购买数量不能为空");
                    } else {
                        int count = Integer.valueOf(edt_num.getText().toString().trim());
                        // Decrementing from 1 would reach 0, so the field is put back to "1" with
                        // a toast. Otherwise the lower value is shown, for example 3 becomes 2.
                        if (--count == 0) {
                            edt_num.setText("1");
                            MTool.ToastCustom(NewGoodsSearchListActivityA.this, "购买数量不能为零");
                        } else {
                            edt_num.setText(String.valueOf(count));
                        }
                        sb.setNum(String.valueOf(count));
                    }
                }
            });

            rl_plus.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty field is treated as 0, so plus shows "1". Otherwise the number goes
                    // up by one, for example 4 becomes 5.
                    if (TextUtils.isEmpty(edt_num.getText().toString())) {
                        edt_num.setText("1");
                    } else {
                        int count = Integer.valueOf(edt_num.getText().toString().trim());
                        count++;
                        edt_num.setText(String.valueOf(count));
                    }
                }
            });

            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        MTool.Close_Keyboard(context);
                        dialog.dismiss();
                    }
                }
            });

            btnSure.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edt_num.getText().toString().trim())) {
                        // A value below 1, such as "0", keeps the dialog open with a toast. An
                        // empty field is reset to "1" and the dialog also stays open.
                        if (Integer.valueOf(edt_num.getText().toString().trim()) >= 1) {
                            try {
                                MTool.Close_Keyboard(context);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (callback != null) {
                                    callback.onFinished(edt_num.getText().toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                MTool.ToastCustom(NewGoodsSearchListActivityA.this, "购买数量不能为零");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        edt_num.setText("1");
                        MTool.ToastCustom(NewGoodsSearchListActivityA.this, "购买数量不能为空");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ArrayAdapter over the activity's shared product list. It renders name and image and wires
     * the add-to-cart and open-details actions for each row.
     */
    public class SampleAdapter extends ArrayAdapter<ProductBean> {

        private LayoutInflater layoutInflater;
        private int mResourceId;
        List<ProductBean> objects;
        private Context ctx;



        public SampleAdapter(Context context, int textViewResourceId, List<ProductBean> objects) {

            super(context, textViewResourceId, objects);
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mResourceId = textViewResourceId;
            this.objects = objects;
            ctx = context;

        }


        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled rows reuse their ViewHolder, so the finds by view id run only when a row is
            // first inflated.
            if (convertView == null) {

                convertView = layoutInflater.inflate(mResourceId, null);
                holder = new ViewHolder();
                holder.rView = convertView.findViewById(R.id.root_layout);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);


                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            final ProductBean cr = objects.get(position);

            // Loads the product image only when its URL is non-empty and does not end with "null".
            // Otherwise an empty URI makes the loader show the default image, so a recycled row
            // never keeps a previous product's picture.
            if (!TextUtils.isEmpty(getItem(position).getImage()) && specitalImageLoader != null && !getItem(position).getImage().endsWith("null")) {
                specitalImageLoader.displayImage(getItem(position).getImage(), holder.imageView1, options);
            } else {
                specitalImageLoader.displayImage("", holder.imageView1, options);
            }

            holder.name.setText(cr.getName());
            int num = Integer.valueOf(TextUtils.isEmpty(cr.getNum()) ? "0" : cr.getNum());
            int stock = Integer.valueOf(TextUtils.isEmpty(cr.getStock()) ? "0" : cr.getStock());




            // Re-attached on every getView so that the listener captures this row's product. Users
            // who are not logged in go to login. Otherwise the quantity dialog runs, and on
            // confirm the tapped view is kept for the animation, the progress dialog is shown and
            // a cart request is sent.
            convertView.findViewById(R.id.image_plus).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!MyApplication.getInstance().isLoginSuccess()) {
                        startActivity(new Intent(NewGoodsSearchListActivityA.this, LoginRegisterActivity.class));
                        return;
                    }
                    showCustomAlertDialog(ctx, cr, new RespCallback() {
                        @Override
                        public void onFinished(Object object) {
                            mView = v;
                            mDialog.show();
                            ShoppingCartParam scp = new ShoppingCartParam();
                            // Assumes a logged-in user. The login check before the dialog is what
                            // guarantees the login result exists here.
                            scp.setUserId(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
                            scp.setShopId(cr.getCompanyId());
                            scp.setProductId(cr.getProductId());
                            scp.setNum(Integer.valueOf(object.toString()));
                            CommPacket aCommPacket = new CommPacket();
                            aCommPacket.setSvcCont(new Gson().toJson(scp));
                            AddBuyShoppingCart(new Gson().toJson(aCommPacket));
                        }
                    });
                }
            });
            // Opens the product details with a merchant bean built from the product, using a
            // delivery fee of "0". This activity then finishes, so returning from the details does
            // not come back to this list.
            holder.rView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewGoodsSearchListActivityA.this, GoodsDetailsActivity.class);
                    intent.putExtra("intent_obj_GoodsDetails", (Serializable) getItem(position));
                    try {
                        MerchantBean mCompanyBean = new MerchantBean();

                        mCompanyBean.setShopId(getItem(position).getCompanyId());
                        mCompanyBean.setName(getItem(position).getCompanyName());
                        mCompanyBean.setTel(getItem(position).getMobile());
                        mCompanyBean.setDeliveryFee("0");
                        intent.putExtra("intent_company", mCompanyBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.translate_from_left_to_right_a, R.anim.translate_from_left_to_right_b);
                    finish();
                }
            });


            return convertView;
        }


        /**
         * Local cart increment. A product not yet stored is inserted with quantity 1, and
         * otherwise it is updated to the stored count plus one. Once the quantity reaches the
         * stock, the button is disabled. Example: a stored count of 2 and a stock of 3 give "3",
         * and 3 ≥ 3 disables the button.
         */
        private void btnclick(ProductBean currentProductBean, int position, View v) {
      

            int productCountInDB = MyApplication.getInstance().getMasterDBService().queryProductById(currentProductBean);

            try {
                if (productCountInDB <= 0) {
                    currentProductBean.setNum("1");
                    MerchantBean mCompanyBean = new MerchantBean();

                    mCompanyBean.setShopId(currentProductBean.getCompanyId());
                    mCompanyBean.setName(currentProductBean.getCompanyName());
                    mCompanyBean.setDeliveryFee("0");
                    MyApplication.getInstance().getMasterDBService().insertaProduct2(mCompanyBean, currentProductBean);

                } else {
                    currentProductBean.setNum((productCountInDB + 1) + "");
                    MyApplication.getInstance().getMasterDBService().updateProductById(currentProductBean);

                }
                if (countChangedListener != null) {
                    countChangedListener.onCountPlus(getItem(position), 1);
                }


                Log.d(tag, "++++加入购物车");


                int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标

                v.getLocationInWindow(start_location);

                addToCartImageAnimView = new ImageView(NewGoodsSearchListActivityA.this);// 执行动画的图片

                addToCartImageAnimView.setImageResource(R.drawable.sign);
                setAnim(addToCartImageAnimView, start_location);// 开始执行动画


                try {
                    int num = Integer.valueOf(currentProductBean.getNum());
                    int stock = Integer.valueOf(currentProductBean.getStock());
                    // Non-numeric stock or quantity throws here, and the inner catch keeps the
                    // button enabled while still letting the row refresh below.
                    if (num >= stock) {
                        v.setBackgroundResource(R.drawable.ku_cun);
                        v.setEnabled(false);
    				}
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }




            notifyDataSetChanged();
        }

        /**
         * Holds the row views found at inflate time, so recycled rows skip the lookups.
         */
        private class ViewHolder {

            public View rView;
            public TextView name;
            public ImageView imageView1;

        }

    }

    /**
     * Requests the categories for the horizontal strip with an empty packet. Failures are ignored
     * silently, so the strip simply stays empty.
     */
    private void GetAllCategory() {


        PreProccessListener mPreProccessListener = new PreProccessListener() {

            @Override
            public void preProccessDone() {

                CommPacket aCommPacket = new CommPacket();
                NotificationService.getmXMPPManager().requestServerData(new Gson().toJson(aCommPacket), "SelectSeconedCatetroySimpleYh");

            }

            @Override
            public void preProccessFailed(int failType) {

            }
        };

        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(this, mPreProccessListener);
    }

    /**
     * Requests categories with a svcCont of "1". Failures show a toast for network or XMPP-login
     * errors, each wrapped so that a toast error cannot escape the callback.
     */
    private void SelectCategroy() {
        PreProccessListener mPreProccessListener = new PreProccessListener() {

            @Override
            public void preProccessDone() {
                CommPacket mCommPacket = new CommPacket();
                mCommPacket.setSvcCont("1");

                Gson gson = new Gson();
                NotificationService.getmXMPPManager().requestServerData(gson.toJson(mCommPacket), "SelectCategroy");

            }

            @Override
            public void preProccessFailed(int failType) {
                switch (failType) {
                    case PreProccessListener.FAILED_NETWORK:
                        try {
                            MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.network_conn_failed));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case PreProccessListener.FAILED_XMPP_LOGIN:
                        try {
                            MTool.ToastCustom(NewGoodsSearchListActivityA.this, getString(R.string.xmpp_login_failed));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }

            }
        };

        mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
        NotificationService.preProccess(this, mPreProccessListener);
    }




}
