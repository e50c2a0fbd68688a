/*
 * Holds the shared string and number constants of the app: web page and service addresses, a host
 * name and port, and key strings for remote operations. Most operations get three strings: a bare
 * operation name such as "Login", a dotted back-action string, and a key for its response model or
 * bean. A few groups leave one of the three out or use a different prefix. The final fields are
 * compile-time constants that Java copies into every class that reads them, so changing one needs
 * those classes recompiled. The non-final static fields are read from one shared slot and can be
 * reassigned by any code at run time. The class declares no methods and no instance state.
 */
package com.minelin.yaohbbuy.xmpp.util;

/**
 * Every member is static, so callers read them as TagUtil.NAME with no instance ever needed.
 */
public class TagUtil {

    /**
     * Three-character constant; as a compile-time constant its value is copied into each reading
     * class, so editing it here takes effect there only after those classes are recompiled too.
     */
    public static final String GUEST_TYPE_START = "CYS";

    /**
     * Non-final, unlike most fields here: any code can reassign this and the other non-final
     * addresses below at run time. Reads go to the shared static field rather than to a copied
     * literal, so they pick up such assignments without recompiling callers.
     */
    public static String ABOUT_US_WEB_URL = "http://www.shop-host.example/about/about_buyers.html";
    /**
     * Ends with memberId=, so the full address is built by appending the id: appending 42 gives
     * ...index.jhtml?memberId=42. Nothing here encodes the appended part, so it must already be
     * safe to place in a query string.
     */
    public static String MY_BAO_XIAN_URL = "http://www.shop-host.example/wap/insurance/index.jhtml?memberId=";
    public static String FUNCTION_INFO_WEB_URL = "http://www.shop-host.example/about/feature_buyers.html";
    /**
     * This and the next address share the /chest/ path and end in no open parameter, so they are
     * complete addresses as written.
     */
    public static String AGREEMENT_WEB_URL = "http://www.shop-host.example/chest/agreementList.jhtml";
    public static String BAIBAOXIANG_WEB_URL = "http://www.shop-host.example/chest/list.jhtml";


    /**
     * Ends with username=, so a user name is appended: appending abc gives
     * ...buy_down_ewm.jsp?username=abc. An & or space inside the name would alter the query unless
     * it is encoded first.
     */
    public static String POPULARIZE_URL = "http://www.shop-host.example/cyjlb/down/buy_down_ewm.jsp?username=";

    /**
     * Lower-case name, but the same non-final static kind as the addresses above; it ends in no
     * open parameter.
     */
    public static String xy_url = "http://www.shop-host.example/license.html";

    /**
     * Non-final static string, so it can be replaced at run time like the addresses above; nothing
     * in this class reads it.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Format template with two %s slots, filled in order by String.format: the first becomes sn,
     * the second fee. For example String.format(PAY_URL, "A1", "9.90") yields
     * ...payService?sn=A1&bank=ZFB&fee=9.90&source=wap. Passing fewer than two arguments throws
     * MissingFormatArgumentException, and extra arguments are ignored. The bank and source
     * parameters are fixed in the template.
     */
    public static final String PAY_URL = "http://www.shop-host.example/PayServiceTest/payService?sn=%s&bank=ZFB&fee=%s&source=wap";

    /**
     * Non-final, so the upload endpoint can be swapped at run time without touching the constants
     * around it.
     */
    public static String UPLOAD_URL = "http://www.shop-host.example/api/services/UploadFile";

    /**
     * Non-final, and unlike PIC_URL below it fixes no address here, so its value is whatever code
     * last assigned to it.
     */
    public static String PIC_BASE_URL = "";
    /**
     * Fixed image base ending in a slash, so a file name is appended directly: a.jpg becomes
     * .../extImage/a.jpg. Adding another slash before the name would give a double slash.
     */
    public static final String PIC_URL = "http://www.shop-host.example/extImage/";

    /**
     * Non-final like PIC_BASE_URL, so it is shared mutable state with no address fixed here.
     */
    public static String GOODS_DETAILS_URL = "";

    /**
     * Despite the name, the value is a host name and not a numeric address, so connecting with it
     * involves a name lookup first.
     */
    public static final String SERVER_IP = "www.shop-host.example";

    /**
     * A second host name, separate from SERVER_IP; the two values differ, so each connection must
     * use the one meant for it.
     */
    public static final String JD_SERVER_NAME = "logic.shop-host.example";

    /**
     * Port as an int constant within the valid 0 to 65535 range; like the other finals it is
     * inlined into callers.
     */
    public static final int SERVER_PORT = 10001;

    /**
     * Uses a different dotted prefix from the com.minelin.yaohbbuy actions below, so any check
     * that matches actions by that prefix will not match this one.
     */
    public static final String MESSAGE = "com.jd.Message.back.action";

    /**
     * These dotted action strings share the com.minelin.yaohbbuy prefix. Each must stay distinct
     * from the others, or code that tells actions apart by string equality could not separate
     * them.
     */
    public static final String NEW_MESSAGE_ACTION = "com.minelin.yaohbbuy.Message.back.action";
    public static final String PUSH_MESSAGE_ACTION = "com.minelin.yaohbbuy.buyer.PushMessage.back.action";
    /**
     * Named as a response-model key rather than an action, though it carries the same dotted
     * prefix as the actions around it.
     */
    public static final String PUSH_MESSAGE_REPONSE_MODEL = "com.minelin.yaohbbuy.PUSH_MESSAGE_REPONSE_MODEL";

    public static final String CONNECT_SUCCESS = "com.minelin.yaohbbuy.ConnectSuccess.back.action";

    /**
     * Five distinct login-state action strings. ACTION_XMPP_LOGIN_SUCCESS has an extra .buyer
     * segment and an upper-case suffix, unlike the .back.action style of the other four.
     */
    public static final String LOGIN_ALREDY_ACTION = "com.minelin.yaohbbuy.LoginAlready.back.action";
    public static final String ACTION_XMPP_LOGIN_SUCCESS = "com.minelin.yaohbbuy.buyer.ACTION_XMPP_LOGIN_SUCCESS";
    public static final String LOGIN_CONFLICT_ACTION = "com.minelin.yaohbbuy.LoginConflict.back.action";
    public static final String LOGOUT_THEN_LOGIN_SUCCESS_ACTION = "com.minelin.yaohbbuy.logoutThenLoginSuccess.back.action";
    public static final String LOGOUT_BACK_ACTION = "com.minelin.yaohbbuy.logout.back.action";


    /**
     * Plain keys with no dotted prefix. ERROR's value differs from its constant name, so a text
     * search for SERVER_RESPONSE_ERROR finds uses of the value, not of the constant.
     */
    public static final String ERROR = "SERVER_RESPONSE_ERROR";
    public static final String RESULT_CODE = "ResultCode";


    /**
     * Lower-case key; a caller comparing with equals must match the case exactly, since "Token"
     * would not match.
     */
    public static final String TOKEN = "token";

    /**
     * From here, each operation mostly has three constants: the bare operation name, a dotted
     * back-action string and a response-model key. The three values are independent literals and
     * nothing derives one from another, so renaming an operation means editing each of its values
     * by hand.
     */
    public static final String LOGIN = "Login";
    public static final String LOGIN_BACK_ACTION = "com.minelin.yaohbbuy.login_back_action";
    public static final String LOGIN_RESPONSE_MODEL = "login_response_model";


    /**
     * Same three-string pattern as Login, with lower-case suffixes in the values; most later
     * groups use upper case instead.
     */
    public static final String REGIST = "Regist";
    public static final String REGIST_BACK_ACTION = "com.minelin.yaohbbuy.regist_back_action";
    public static final String REGIST_RESPONSE_MODEL = "regist_response_model";


    /**
     * SearchOrders here and SearchOrder below differ only by a trailing s in all three of their
     * values, so a one-letter slip selects the other operation.
     */
    public static final String SEARCH_ORDERS = "SearchOrders";
    public static final String SEARCH_ORDERS_BACK_ACTION = "com.minelin.yaohbbuy.SEARCH_ORDERS_BACK_ACTION";
    public static final String SEARCH_ORDERS_RESPONSE_MODEL = "SEARCH_ORDERS_RESPONSE_MODEL";

    public static final String SEARCH_ORDER = "SearchOrder";
    public static final String SEARCH_ORDER_BACK_ACTION = "com.minelin.yaohbbuy.SEARCH_ORDER_BACK_ACTION";
    public static final String SEARCH_ORDER_RESPONSE_MODEL = "SEARCH_ORDER_RESPONSE_MODEL";

    /**
     * UpdateOrder is a separate operation name from UPDATE_ORDER_STATUS, UPDATEORDERSTATUS and
     * UPDORDER further down; each carries its own string.
     */
    public static final String UPDATE_ORDER = "UpdateOrder";
    public static final String UPDATE_ORDER_BACK_ACTION = "com.minelin.yaohbbuy.UPDATE_ORDER_BACK_ACTION";
    public static final String UPDATE_ORDER_RESPONSE_MODEL = "UPDATE_ORDER_RESPONSE_MODEL";

    public static final String SEARCH_MEMBER = "SearchMember";
    public static final String SEARCH_MEMBER_BACK_ACTION = "com.minelin.yaohbbuy.search_member_back_action";
    public static final String SEARCH_MEMBER_RESPONSE_MODEL = "search_member_response_model";

    public static final String UPDATE_MEMBER = "UpdateMember";
    /**
     * These constant names mix case; only the values take part in string comparisons, and they
     * keep that same mixed case.
     */
    public static final String Update_Member_BACK_ACTION = "com.minelin.yaohbbuy.Update_Member_BACK_ACTION";
    public static final String Update_Member_RESPONSE_MODEL = "Update_Member_RESPONSE_MODEL";

    /**
     * Operation names are case-sensitive strings: this one spells Productdetails with a lower-case
     * d, and GETPRODUCTDETAILSSPECIFICATION below extends that exact spelling.
     */
    public static final String GET_PRODUCT_DETAILS = "GetProductdetails";
    public static final String GET_PRODUCT_DETAILS_BACK_ACTION = "com.minelin.yaohbbuy.GET_PRODUCT_DETAILS_BACK_ACTION";
    public static final String GET_PRODUCT_DETAILS_RESPONSE_MODEL = "GET_PRODUCT_DETAILS_RESPONSE_MODEL";

    public static final String GET_LIST_MERCHANT = "GetListMerchant";
    /**
     * The action and model values spell Get_List_Merchant with underscores and mixed case, unlike
     * the all-caps constant names that hold them.
     */
    public static final String GET_LIST_MERCHANT_BACK_ACTION = "com.minelin.yaohbbuy.Get_List_Merchant_BACK_ACTION";
    public static final String GET_LIST_MERCHANT_RESPONSE_MODEL = "Get_List_Merchant_RESPONSE_MODEL";

    public static final String GET_CATEGORY = "GetCategory";
    public static final String GET_CATEGORY_BACK_ACTION = "com.minelin.yaohbbuy.GET_CATEGORY_BACK_ACTION";
    public static final String GET_CATEGORY_RESPONSE_MODEL = "GET_CATEGORY_RESPONSE_MODEL";

    public static final String GET_PRODUCT_CATEGORY = "GetProductCategory";
    public static final String GET_PRODUCT_CATEGORY_BACK_ACTION = "com.minelin.yaohbbuy.GET_PRODUCT_CATEGORY_BACK_ACTION";
    public static final String GET_PRODUCT_CATEGORY_RESPONSE_MODEL = "GET_PRODUCT_CATEGORY_RESPONSE_MODEL";


    public static final String GET_PRODUCT_LIST = "GetProductList";
    public static final String GET_PRODUCT_LIST_BACK_ACTION = "com.minelin.yaohbbuy.GET_PRODUCT_LIST_BACK_ACTION";
    public static final String GET_PRODUCT_LIST_RESPONSE_MODEL = "GET_PRODUCT_LIST_RESPONSE_MODEL";

    /**
     * The operation value ends in Distance, which the constant names lack, so the value must be
     * read here rather than inferred from the name.
     */
    public static final String GET_PRODUCT_LIST_SPECIFICATION = "GetProductListSpecificationDistance";
    public static final String GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION = "com.minelin.yaohbbuy.GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION";
    public static final String GET_PRODUCT_LIST_SPECIFICATION_RESPONSE_MODEL = "GET_PRODUCT_LIST_SPECIFICATION_RESPONSE_MODEL";

    public static final String GET_COMMODITY_CLASS = "GetCommodityClass";
    public static final String GET_COMMODITY_CLASS_BACK_ACTION = "com.minelin.yaohbbuy.GET_COMMODITY_CLASS_BACK_ACTION";
    public static final String GET_COMMODITY_CLASS_RESPONSE_MODEL = "GET_COMMODITY_CLASS_RESPONSE_MODEL";


    /**
     * These three use the modifier order final static instead of static final; Java treats both
     * orders the same.
     */
    public final static String ADD_ORDER = "AddOrder";
    public final static String ADD_ORDER_BACK_ACTION = "com.minelin.yaohbbuy.ADD_ORDER_BACK_ACTION";
    public final static String ADD_ORDER_RESPONSE_MODEL = "ADD_ORDER_RESPONSE_MODEL";


    public final static String GET_ADDRESS = "GetAddress";
    public static final String GET_ADDRESS_BACK_ACTION = "com.minelin.yaohbbuy.GET_ADDRESS_BACK_ACTION";
    public static final String GET_ADDRESS_RESPONSE_MODEL = "GET_ADDRESS_RESPONSE_MODEL";


    public static final String GET_LIST_ORDER_STATUS = "GetListOrderStatus";
    public static final String GET_LIST_ORDER_STATUS_BACK_ACTION = "com.minelin.yaohbbuy.GET_LIST_ORDER_STATUS_BACK_ACTION";
    public static final String GET_LIST_ORDER_STATUS_RESPONSE_MODEL = "GET_LIST_ORDER_STATUS_RESPONSE_MODEL";


    /**
     * GetDp, AddDp and DeleteDp form one get, add and delete set, and GetSp, AddSp and DeleteSp
     * below form another. Each set keeps its Dp or Sp part exactly as spelled.
     */
    public static final String GET_DP = "GetDp";
    public static final String GET_DP_BACK_ACTION = "com.minelin.yaohbbuy.GET_DP_BACK_ACTION";
    public static final String GET_DP_RESPONSE_MODEL = "GET_DP_RESPONSE_MODEL";


    public static final String ADD_DP = "AddDp";
    public static final String ADD_DP_BACK_ACTION = "com.minelin.yaohbbuy.ADD_DP_BACK_ACTION";
    public static final String ADD_DP_RESPONSE_MODEL = "ADD_DP_RESPONSE_MODEL";


    public static final String DELETE_DP = "DeleteDp";
    public static final String DELETE_DP_BACK_ACTION = "com.minelin.yaohbbuy.DELETE_DP_BACK_ACTION";
    public static final String DELETE_DP_RESPONSE_MODEL = "DELETE_DP_RESPONSE_MODEL";


    public static final String GET_SP = "GetSp";
    public static final String GET_SP_BACK_ACTION = "com.minelin.yaohbbuy.GET_SP_BACK_ACTION";
    public static final String GET_SP_RESPONSE_MODEL = "GET_SP_RESPONSE_MODEL";


    public static final String ADD_SP = "AddSp";
    public static final String ADD_SP_BACK_ACTION = "com.minelin.yaohbbuy.ADD_SP_BACK_ACTION";
    public static final String ADD_SP_RESPONSE_MODEL = "ADD_SP_RESPONSE_MODEL";


    public static final String DELETE_SP = "DeleteSp";
    public static final String DELETE_SP_BACK_ACTION = "com.minelin.yaohbbuy.DELETE_SP_BACK_ACTION";
    public static final String DELETE_SP_RESPONSE_MODEL = "DELETE_SP_RESPONSE_MODEL";


    /**
     * Unlike its neighbours, the action value has no com.minelin.yaohbbuy prefix and equals its
     * own constant name, so prefix-based matching would not include it.
     */
    public static final String ADD_EVALUATION = "AddEvaluation";
    public static final String ADD_EVALUATION_BACK_ACTION = "ADD_EVALUATION_BACK_ACTION";
    public static final String ADD_EVALUATION_RESPONSE_MODEL = "ADD_EVALUATION_RESPONSE_MODEL";


    public static final String ADD_FEEDBACK = "AddFeedback";
    public static final String ADD_FEEDBACK_BACK_ACTION = "com.minelin.yaohbbuy.ADD_FEEDBACK_BACK_ACTION";
    public static final String ADD_FEEDBACK_RESPONSE_MODEL = "ADD_FEEDBACK_RESPONSE_MODEL";


    /**
     * The values read GET_MESSAGE, without the LIST that the constant names contain, so a search
     * by the name's spelling will not find them.
     */
    public static final String GET_MESSAGELIST = "GetMessagelist";
    public static final String GET_MESSAGELIST_BACK_ACTION = "com.minelin.yaohbbuy.GET_MESSAGE_BACK_ACTION";
    public static final String GET_MESSAGELIST_RESPONSE_MODEL = "GET_MESSAGE_RESPONSE_MODEL";


    public static final String GET_STOREEVAL = "GetStoreeval";
    public static final String GET_STOREEVAL_BACK_ACTION = "com.minelin.yaohbbuy.Get_Storeeval_BACK_ACTION";
    public static final String GET_STOREEVAL_RESPONSE_MODEL = "Get_Storeeval_RESPONSE_MODEL";


    public static final String UPDATE_PASSWORD = "UpdatePassword";
    public static final String UPDATE_PASSWORD_BACK_ACTION = "com.minelin.yaohbbuy.UPDATE_PASSWORD_BACK_ACTION";
    public static final String UPDATE_PASSWORD_RESPONSE_MODEL = "UPDATE_PASSWORD_RESPONSE_MODEL";


    public static final String GET_CONFIG = "GetConfig";
    public static final String GET_CONFIG_BACK_ACTION = "com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION";
    public static final String GET_CONFIG_RESPONSE_MODEL = "GET_CONFIG_RESPONSE_MODEL";


    /**
     * The spelling Deail appears in the names and in all three values; the values must stay
     * exactly as written for string comparisons to match.
     */
    public static final String GET_ORDER_DEAIL = "GetOrderDeail";
    public static final String GET_ORDER_DEAIL_BACK_ACTION = "com.minelin.yaohbbuy.GET_ORDER_DEAIL_BACK_ACTION";
    public static final String GET_ORDER_DEAIL_RESPONSE_MODEL = "GET_ORDER_DEAIL_RESPONSE_MODEL";


    /**
     * The operation name is OrderStatus, without the Update part the constant name has. It differs
     * from UPDATEORDERSTATUS further down, whose value is UpdateOrderStatus.
     */
    public static final String UPDATE_ORDER_STATUS = "OrderStatus";
    public static final String UPDATE_ORDER_STATUS_BACK_ACTION = "com.minelin.yaohbbuy.UPDATE_ORDER_STATUS_BACK_ACTION";
    public static final String UPDATE_ORDER_STATUS_RESPONSE_MODEL = "UPDATE_ORDER_STATUS_RESPONSE_MODEL";


    public static final String RES_YZM = "ResYzm";
    public static final String RES_YZM_BACK_ACTION = "com.minelin.yaohbbuy.RES_YZM_BACK_ACTION";
    public static final String RES_YZM_RESPONSE_MODEL = "RES_YZM_RESPONSE_MODEL";


    public static final String UPDATE_MOBILE = "UpdateMobile";
    public static final String UPDATE_MOBILE_BACK_ACTION = "com.minelin.yaohbbuy.UPDATE_MOBILE_BACK_ACTION";
    public static final String UPDATE_MOBILE_RESPONSE_MODEL = "UPDATE_MOBILE_RESPONSE_MODEL";


    /**
     * ShowAd here and GetAdList below are separate operations, each with its own action and model
     * key.
     */
    public static final String SHOWAD = "ShowAd";
    public static final String SHOWAD_BACK_ACTION = "com.minelin.yaohbbuy.SHOWAD_BACK_ACTION";
    public static final String SHOWAD_RESPONSE_MODEL = "SHOWAD_RESPONSE_MODEL";


    public static final String GET_PHOTO = "GetPhoto";
    public static final String GET_PHOTO_BACK_ACTION = "com.minelin.yaohbbuy.GET_PHOTO_BACK_ACTION";
    public static final String GET_PHOTO_RESPONSE_MODEL = "GET_PHOTO_RESPONSE_MODEL";


    public static final String GETADLIST = "GetAdList";
    public static final String GETADLIST_BACK_ACTION = "com.minelin.yaohbbuy.GETADLIST_BACK_ACTION";
    public static final String GETADLIST_RESPONSE_MODEL = "GETADLIST_RESPONSE_MODEL";


    public static final String GET_VERSION = "GetVersion";
    public static final String GET_VERSION_BACK_ACTION = "com.minelin.yaohbbuy.GET_VERSION_BACK_ACTION";
    public static final String GET_VERSION_RESPONSE_MODEL = "GET_VERSION_RESPONSE_MODEL";


    /**
     * Holds an operation-style value, ListMessageBean, with its own action and model key like the
     * groups above.
     */
    public static final String LIST_MESSAGE_BEAN = "ListMessageBean";
    public static final String LIST_MESSAGE_BEAN_BACK_ACTION = "com.minelin.yaohbbuy.LIST_MESSAGE_BEAN_BACK_ACTION";
    public static final String LIST_MESSAGE_BEAN_RESPONSE_MODEL = "LIST_MESSAGE_BEAN_RESPONSE_MODEL";

    /**
     * A standalone key with no matching operation name or action in this class.
     */
    public static final String CODE_BEAN = "CodeBean";


    /**
     * The cart groups declare the model key and action before the operation name, and name the key
     * _BEAN instead of _RESPONSE_MODEL. Declaration order has no effect on these constants.
     */
    public static final String ADDBUYSHOPPINGCART_BEAN = "ADDBUYSHOPPINGCART_BEAN";

    public static final String ADDBUYSHOPPINGCART_BACK_ACTION = "com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION";

    public static final String ADDBUYSHOPPINGCART = "AddBuyShoppingCart";


    public static final String FINDBUYSHOPPINGCART = "FindBuyShoppingCart";

    public static final String FINDBUYSHOPPINGCART_BEAN = "FINDBUYSHOPPINGCART_BEAN";

    public static final String FINDBUYSHOPPINGCART_BACK_ACTION = "com.minelin.yaohbbuy.FINDBUYSHOPPINGCART_BACK_ACTION";


    /**
     * This and UpdateShoppingCart below omit Buy, unlike AddBuyShoppingCart and
     * FindBuyShoppingCart, so the four names do not share one stem.
     */
    public static final String REMOVESHOPPINGCART = "RemoveShoppingCart";


    public static final String REMOVESHOPPINGCART_BEAN = "REMOVESHOPPINGCART_BEAN";

    public static final String REMOVESHOPPINGCART_BACK_ACTION = "com.minelin.yaohbbuy.REMOVESHOPPINGCART_BACK_ACTION";


    public static final String UPDATESHOPPINGCART = "UpdateShoppingCart";

    public static final String UPDATESHOPPINGCART_BEAN = "UPDATESHOPPINGCART_BEAN";

    public static final String UPDATESHOPPINGCART_BACK_ACTION = "com.minelin.yaohbbuy.UPDATESHOPPINGCART_BACK_ACTION";


    public static final String MEMBERACCOUNTCHARGE = "MemberAccountCharge";

    /**
     * Named RESPONSE_MODEL but holding a value that ends in _bean, while the neighbouring groups
     * name that key _BEAN.
     */
    public static final String MEMBERACCOUNTCHARGE_RESPONSE_MODEL = "MemberAccountCharge_bean";

    public static final String MEMBERACCOUNTCHARGE_BACK_ACTION = "com.minelin.yaohbbuy.MemberAccountCharge_back_action";

    public static final String PREPAIDCARDACCOUNTCHARGE = "PrepaidCardAccountCharge";

    public static final String PREPAIDCARDACCOUNTCHARGE_BEAN = "PrepaidCardAccountCharge_bean";

    public static final String PREPAIDCARDACCOUNTCHARGE_BACK_ACTION = "com.minelin.yaohbbuy.PrepaidCardAccountCharge_back_action";


    public static final String GETACCOUNTTRANSACTION = "GetAccountTransaction";

    public static final String GETACCOUNTTRANSACTION_BEAN = "GetAccountTransaction_bean";

    public static final String GETACCOUNTTRANSACTION_BACK_ACTION = "com.minelin.yaohbbuy.GetAccountTransaction_back_action";

    public static final String GETROUTESKIP = "GetRouteSkip";

    public static final String GETROUTESKIP_BEAN = "GetRouteSkip_bean";

    public static final String GETROUTESKIP_BACK_ACTION = "com.minelin.yaohbbuy.GetRouteSkip_back_action";

    /**
     * The value keeps the WeiXin spelling; like the others it is a plain literal matched character
     * for character.
     */
    public static final String REQUNIFIEDSINGLEOFWEIXIN = "ReqUnifiedSingleOfWeiXin";

    public static final String REQUNIFIEDSINGLEOFWEIXIN_BEAN = "ReqUnifiedSingleOfWeiXin_bean";

    public static final String REQUNIFIEDSINGLEOFWEIXIN_BACK_ACTION = "com.minelin.yaohbbuy.ReqUnifiedSingleOfWeiXin_back_action";

    public static final String CREATERORDERVERIFICODE = "CreateOrderVerificode";

    public static final String CREATERORDERVERIFICODE_BEAN = "CreateOrderVerificode_bean";

    public static final String CREATERORDERVERIFICODE_BACK_ACTION = "com.minelin.yaohbbuy.CreateOrderVerificode_back_action";

    public static final String APPLYFORREFUND = "ApplyForRefund";

    public static final String APPLYFORREFUND_BEAN = "ApplyForRefund_bean";

    public static final String APPLYFORREFUND_BACK_ACTION = "com.minelin.yaohbbuy.ApplyForRefund_back_action";

    /**
     * The address-management operation names differ from their constant names: the list operation
     * is FindArea, and add, query, delete, edit and default below map to AddAreaBook, FindAddress,
     * RemoveAreaBook, ModifyAreaBook and ModifyDefaultForAreaBook.
     */
    public static final String ADDRESSMANAGELIST = "FindArea";

    /**
     * The address-management actions use a different dotted prefix and a lower-case .back.action
     * suffix, so matching on the com.minelin.yaohbbuy prefix excludes them.
     */
    public static final String ADDRESSMANAGELIST_BACK_ACTION = "com.cheyou.addressmanagelist.back.action";

    public static final String ADDRESSMANAGENEW = "AddAreaBook";

    /**
     * The address-management model keys are short names such as AreaBook and AreaBookQuery, with
     * no _bean suffix.
     */
    public static final String ADDRESSMANAGENEW_BEAN = "AreaBook";

    public static final String ADDRESSMANAGENEW_BACK_ACTION = "com.cheyou.addareabook.back.action";

    public static final String ADDRESSMANAGEQUERY = "FindAddress";

    public static final String ADDRESSMANAGEQUERY_BEAN = "AreaBookQuery";

    public static final String ADDRESSMANAGEQUERY_BACK_ACTION = "com.cheyou.addareabookquery.back.action";

    public static final String ADDRESSMANAGEDEL = "RemoveAreaBook";

    public static final String ADDRESSMANAGEDEL_BEAN = "AreaBookDel";

    public static final String ADDRESSMANAGEDEL_BACK_ACTION = "com.cheyou.addareabookdel.back.action";

    public static final String ADDRESSMANAGEEDIT = "ModifyAreaBook";

    public static final String ADDRESSMANAGEEDIT_BEAN = "AreaBookEdit";

    public static final String ADDRESSMANAGEEDIT_BACK_ACTION = "com.cheyou.addareabookedit.back.action";

    public static final String ADDRESSMANAGEDEFULT = "ModifyDefaultForAreaBook";

    /**
     * Both the constant name and its value spell Defult; the value must stay exactly as written.
     */
    public static final String ADDRESSMANAGEDEFULT_BEAN = "AreaBookDefult";

    public static final String ADDRESSMANAGEDEFULT_BACK_ACTION = "com.cheyou.addareabookdefult.back.action";

    /**
     * A model key placed with the address group but with no operation name or action of its own.
     */
    public static final String ADDRESSMANAGE_BEAN = "Area";

    /**
     * MyCouponList, CheckCouponList and ReceiveCoupon each follow the pattern of name, _bean key
     * and _back_action string.
     */
    public static final String MYCOUPONLIST = "MyCouponList";

    public static final String MYCOUPONLIST_BEAN = "MyCouponList_bean";

    public static final String MYCOUPONLIST_BACK_ACTION = "com.minelin.yaohbbuy.MyCouponList_back_action";

    public static final String CHECKCOUPONLIST = "CheckCouponList";

    public static final String CHECKCOUPONLIST_BEAN = "CheckCouponList_bean";

    public static final String CHECKCOUPONLIST_BACK_ACTION = "com.minelin.yaohbbuy.CheckCouponList_back_action";

    public static final String RECEIVECOUPON = "ReceiveCoupon";

    public static final String RECEIVECOUPON_BEAN = "ReceiveCoupon_bean";

    public static final String RECEIVECOUPON_BACK_ACTION = "com.minelin.yaohbbuy.ReceiveCoupon_back_action";

    /**
     * CreatePaymentOrderNew and ACCOUNTPAY's AccountPayNew carry a New suffix in their values that
     * the constant names drop.
     */
    public static final String CREATEPAYMENTORDERNEW = "CreatePaymentOrderNew";

    public static final String CREATEPAYMENTORDERNEW_BEAN = "CreatePaymentOrderNew_bean";

    public static final String CREATEPAYMENTORDERNEW_BACK_ACTION = "com.minelin.yaohbbuy.CreatePaymentOrderNew_back_action";

    public static final String ACCOUNTPAY = "AccountPayNew";

    public static final String ACCOUNTPAY_BEAN = "AccountPayNew_bean";

    public static final String ACCOUNTPAY_BACK_ACTION = "com.minelin.yaohbbuy.AccountPayNew_back_action";

    public static final String GETPAYMENTITEMMESSAGE = "GetPaymentItemMessage";

    public static final String GETPAYMENTITEMMESSAGE_BEAN = "GetPaymentItemMessage_bean";

    public static final String GETPAYMENTITEMMESSAGE_BACK_ACTION = "com.minelin.yaohbbuy.GetPaymentItemMessage_back_action";

    public static final String GETPAYMENTLINK = "GetPaymentLink";

    public static final String GETPAYMENTLINK_BEAN = "GetPaymentLink_bean";

    public static final String GETPAYMENTLINK_BACK_ACTION = "com.minelin.yaohbbuy.GetPaymentLink_back_action";

    public static final String CALCULATECOUPON = "CalculateCoupon";

    public static final String CALCULATECOUPON_BEAN = "CalculateCoupon_bean";

    public static final String CALCULATECOUPON_BACK_ACTION = "com.minelin.yaohbbuy.CalculateCoupon_back_action";

    /**
     * From here, groups mix two key styles: some use upper-case _RESPONSE_MODEL keys, others
     * mixed-case _bean keys. A caller must take the exact key from the constant rather than build
     * it from the name.
     */
    public static final String FINDSECONDCATEGORY = "FindSecondCategory";

    public static final String FINDSECONDCATEGORY_RESPONSE_MODEL = "FINDSECONDCATEGORY_RESPONSE_MODEL";

    public static final String FINDSECONDCATEGORY_BACK_ACTION = "com.minelin.yaohbbuy.FINDSECONDCATEGORY_BACK_ACTION";

    public static final String QUERYCARINFOLIST = "QueryCarInfoList";

    public static final String QUERYCARINFOLIST_RESPONSE_MODEL = "QUERYCARINFOLIST_RESPONSE_MODEL";

    public static final String QUERYCARINFOLIST_BACK_ACTION = "com.minelin.yaohbbuy.QUERYCARINFOLIST_BACK_ACTION";

    /**
     * These constant names keep the operation's own mixed case, so the constant name and the bare
     * value are the same string, GetCard.
     */
    public static final String GetCard = "GetCard";

    public static final String GetCard_RESPONSE_MODEL = "GetCard_RESPONSE_MODEL";

    public static final String GetCard_BACK_ACTION = "com.minelin.yaohbbuy.GetCard_BACK_ACTION";

    public static final String GetJsz = "GetJsz";

    public static final String GetJsz_RESPONSE_MODEL = "GetJsz_RESPONSE_MODEL";

    public static final String GetJsz_BACK_ACTION = "com.minelin.yaohbbuy.GetJsz_BACK_ACTION";

    public static final String ADDRESERVATIONRECORD = "AddReservationRecord";

    public static final String ADDRESERVATIONRECORD_RESPONSE_MODEL = "ADDRESERVATIONRECORD_RESPONSE_MODEL";

    public static final String ADDRESERVATIONRECORD_BACK_ACTION = "com.minelin.yaohbbuy.ADDRESERVATIONRECORD_BACK_ACTION";

    /**
     * The value spells bymember in lower case inside an otherwise mixed-case name.
     */
    public static final String QUERYRESERVATIONRECORDBYMEMBER = "QueryReservationRecordbymember";

    public static final String QUERYRESERVATIONRECORDBYMEMBER_RESPONSE_MODEL = "QUERYRESERVATIONRECORDBYMEMBER_RESPONSE_MODEL";

    public static final String QUERYRESERVATIONRECORDBYMEMBER_BACK_ACTION = "com.minelin.yaohbbuy.QUERYRESERVATIONRECORDBYMEMBER_BACK_ACTION";


    public static final String UPDATERESERVATIONRECORD = "UpdateReservationRecord";

    public static final String UPDATERESERVATIONRECORD_RESPONSE_MODEL = "UPDATERESERVATIONRECORD_RESPONSE_MODEL";

    public static final String UPDATERESERVATIONRECORD_BACK_ACTION = "com.minelin.yaohbbuy.UPDATERESERVATIONRECORD_BACK_ACTION";

    public static final String GETSERVERCONFIGCONTENT = "GetServerConfigContent";

    public static final String GETSERVERCONFIGCONTENT_BEAN = "GetServerConfigContent_bean";

    public static final String GETSERVERCONFIGCONTENT_BACK_ACTION = "com.minelin.yaohbbuy.GetServerConfigContent_back_action";

    /**
     * FindCompanyProductByV and FindCompanyProductByVCode below are distinct operations, and the
     * shorter name is a prefix of the longer. A startsWith test for the first would also match the
     * second; equals keeps them apart.
     */
    public static final String FINDCOMPANYPRODUCTBYV = "FindCompanyProductByV";

    public static final String FINDCOMPANYPRODUCTBYV_RESPONSE_MODEL = "FINDCOMPANYPRODUCTBYV_RESPONSE_MODEL";

    public static final String FINDCOMPANYPRODUCTBYV_BACK_ACTION = "com.minelin.yaohbbuy.FINDCOMPANYPRODUCTBYV_BACK_ACTION";


    public static final String FINDPRODUCTLISTBYIDS = "FindProductListByIds";

    public static final String FINDPRODUCTLISTBYIDS_RESPONSE_MODEL = "FINDPRODUCTLISTBYIDS_RESPONSE_MODEL";

    public static final String FINDPRODUCTLISTBYIDS_BACK_ACTION = "com.minelin.yaohbbuy.FINDPRODUCTLISTBYIDS_BACK_ACTION";


    /**
     * GetProductdetailsSpecification begins with GET_PRODUCT_DETAILS's value GetProductdetails, so
     * only an equals comparison tells the two apart.
     */
    public static final String GETPRODUCTDETAILSSPECIFICATION = "GetProductdetailsSpecification";

    public static final String GETPRODUCTDETAILSSPECIFICATION_BEAN = "GetProductdetailsSpecification_bean";

    public static final String GETPRODUCTDETAILSSPECIFICATION_BACK_ACTION = "com.minelin.yaohbbuy.GetProductdetailsSpecification_back_action";


    public static final String FINDCOMPANYPRODUCTBYVCODE = "FindCompanyProductByVCode";

    public static final String FINDCOMPANYPRODUCTBYVCODE_RESPONSE_MODEL = "FINDCOMPANYPRODUCTBYVCODE_RESPONSE_MODEL";

    public static final String FINDCOMPANYPRODUCTBYVCODE_BACK_ACTION = "com.minelin.yaohbbuy.FINDCOMPANYPRODUCTBYVCODE_BACK_ACTION";


    public static final String SEARCHGOODSREVIEWS = "SearchGoodsReviews";

    public static final String SEARCHGOODSREVIEWS_BEAN = "SearchGoodsReviews_bean";

    public static final String SEARCHGOODSREVIEWS_BACK_ACTION = "com.minelin.yaohbbuy.SearchGoodsReviews_back_action";


    public static final String GETMERCHANTINFO = "GetMerchantInfo";

    public static final String GETMERCHANTINFO_BEAN = "GetMerchantInfo_bean";

    public static final String GETMERCHANTINFO_BACK_ACTION = "com.minelin.yaohbbuy.GetMerchantInfo_back_action";


    public static final String QUERYAREAINFOBYID = "QueryAreaInfoById";

    public static final String QUERYAREAINFOBYID_RESPONSE_MODEL = "QUERYAREAINFOBYID_RESPONSE_MODEL";

    public static final String QUERYAREAINFOBYID_BACK_ACTION = "com.minelin.yaohbbuy.QUERYAREAINFOBYID_BACK_ACTION";


    /**
     * Car-info operations: remove, query and alter by id, add, and the earlier list query
     * QUERYCARINFOLIST; each has its own three strings.
     */
    public static final String REMOVECARINFOBYID = "RemoveCarInfoById";

    public static final String REMOVECARINFOBYID_RESPONSE_MODEL = "REMOVECARINFOBYID_RESPONSE_MODEL";

    public static final String REMOVECARINFOBYID_BACK_ACTION = "com.minelin.yaohbbuy.REMOVECARINFOBYID_BACK_ACTION";


    public static final String QUERYCARINFOBYID = "QueryCarInfoById";

    public static final String QUERYCARINFOBYID_RESPONSE_MODEL = "QUERYCARINFOBYID_RESPONSE_MODEL";

    public static final String QUERYCARINFOBYID_BACK_ACTION = "com.minelin.yaohbbuy.QUERYCARINFOBYID_BACK_ACTION";


    public static final String ALTERCARINFOBYID = "AlterCarInfoById";

    public static final String ALTERCARINFOBYID_RESPONSE_MODEL = "ALTERCARINFOBYID_RESPONSE_MODEL";

    public static final String ALTERCARINFOBYID_BACK_ACTION = "com.minelin.yaohbbuy.ALTERCARINFOBYID_BACK_ACTION";


    public static final String ADDCARINFO = "AddCarInfo";

    public static final String ADDCARINFO_RESPONSE_MODEL = "ADDCARINFO_RESPONSE_MODEL";

    public static final String ADDCARINFO_BACK_ACTION = "com.minelin.yaohbbuy.ADDCARINFO_BACK_ACTION";


    /**
     * The constant says SCORE, but the operation name is QueryIntegralCount.
     */
    public static final String QUERYSCORECOUNT = "QueryIntegralCount";

    public static final String QUERYSCORECOUNT_RESPONSE_MODEL = "QUERYSCORECOUNT_RESPONSE_MODEL";

    public static final String QUERYSCORECOUNT_BACK_ACTION = "com.minelin.yaohbbuy.QUERYSCORECOUNT_BACK_ACTION";


    public static final String ADDCOMPANYREVIEWFORBASE = "AddCompanyReviewForBase";

    /**
     * These two review groups use all-lower-case model and action suffixes, such as
     * addcompanyreviewforbase_bean, while the operation names stay mixed case.
     */
    public static final String ADDCOMPANYREVIEWFORBASE_BEAN = "addcompanyreviewforbase_bean";

    public static final String ADDCOMPANYREVIEWFORBASE_BACK_ACTION = "com.minelin.yaohbbuy.addcompanyreviewforbase_back_action";


    public static final String ADDREVIEWFORBASE = "AddReviewForBase";

    public static final String ADDREVIEWFORBASE_BEAN = "addreviewforbase_bean";

    public static final String ADDREVIEWFORBASE_BACK_ACTION = "com.minelin.yaohbbuy.addreviewforbase_back_action";


    /**
     * SearchCategoryList, SearchScreeningList and SearchSortList form a set with the same key and
     * action pattern.
     */
    public static final String SEARCHCATEGORYLIST = "SearchCategoryList";

    public static final String SEARCHCATEGORYLIST_BEAN = "SearchCategoryList_bean";

    public static final String SEARCHCATEGORYLIST_BACK_ACTION = "com.minelin.yaohbbuy.SearchCategoryList_back_action";


    public static final String SEARCHSCREENINGLIST = "SearchScreeningList";

    public static final String SEARCHSCREENINGLIST_BEAN = "SearchScreeningList_bean";

    public static final String SEARCHSCREENINGLIST_BACK_ACTION = "com.minelin.yaohbbuy.SearchScreeningList_back_action";


    public static final String SEARCHSORTLIST = "SearchSortList";

    public static final String SEARCHSORTLIST_BEAN = "SearchSortList_bean";

    public static final String SEARCHSORTLIST_BACK_ACTION = "com.minelin.yaohbbuy.SearchSortList_back_action";


    public static final String QUERYDRIVINGLICENCELIST = "QueryDrivingLicenceList";

    public static final String QUERYDRIVINGLICENCELIST_RESPONSE_MODEL = "QUERYDRIVINGLICENCELIST_RESPONSE_MODEL";

    public static final String QUERYDRIVINGLICENCELIST_BACK_ACTION = "com.minelin.yaohbbuy.QUERYDRIVINGLICENCELIST_BACK_ACTION";


    public static final String QUERYMAINDISPLAY = "QueryMainDisplay";

    public static final String QUERYMAINDISPLAY_RESPONSE_MODEL = "QUERYMAINDISPLAY_RESPONSE_MODEL";

    public static final String QUERYMAINDISPLAY_BACK_ACTION = "com.minelin.yaohbbuy.QUERYMAINDISPLAY_BACK_ACTION";


    public static final String SEARCHMERCHANTLIST = "SearchMerchantList";

    public static final String SEARCHMERCHANTLIST_BEAN = "SearchMerchantList_bean";

    public static final String SEARCHMERCHANTLIST_BACK_ACTION = "com.minelin.yaohbbuy.SearchMerchantList_back_action";


    public static final String QUERYMOVECARINFOLIST = "QueryMoveCarInfoList";

    public static final String QUERYMOVECARINFOLIST_RESPONSE_MODEL = "QUERYMOVECARINFOLIST_RESPONSE_MODEL";

    public static final String QUERYMOVECARINFOLIST_BACK_ACTION = "com.minelin.yaohbbuy.QUERYMOVECARINFOLIST_BACK_ACTION";


    public static final String QUERYCITYFIRSTCHAR = "QueryCityFirstChar";

    public static final String QUERYCITYFIRSTCHAR_RESPONSE_MODEL = "QUERYCITYFIRSTCHAR_RESPONSE_MODEL";

    public static final String QUERYCITYFIRSTCHAR_BACK_ACTION = "com.minelin.yaohbbuy.QUERYCITYFIRSTCHAR_BACK_ACTION";


    public static final String QUERYCOMMENTSLIST = "QueryCommentsList";

    public static final String QUERYCOMMENTSLIST_RESPONSE_MODEL = "QUERYCOMMENTSLIST_RESPONSE_MODEL";

    public static final String QUERYCOMMENTSLIST_BACK_ACTION = "com.minelin.yaohbbuy.QUERYCOMMENTSLIST_BACK_ACTION";


    public static final String QUERYPRODUCTCLASSIFY = "QueryProductClassify";

    public static final String QUERYPRODUCTCLASSIFY_RESPONSE_MODEL = "QUERYPRODUCTCLASSIFY_RESPONSE_MODEL";

    public static final String QUERYPRODUCTCLASSIFY_BACK_ACTION = "com.minelin.yaohbbuy.QUERYPRODUCTCLASSIFY_BACK_ACTION";


    public static final String QUERYRECOMMENDLIST = "QueryRecommendList";

    public static final String QUERYRECOMMENDLIST_RESPONSE_MODEL = "QUERYRECOMMENDLIST_RESPONSE_MODEL";

    public static final String QUERYRECOMMENDLIST_BACK_ACTION = "com.minelin.yaohbbuy.QUERYRECOMMENDLIST_BACK_ACTION";


    /**
     * The name spells Seconed and Catetroy. The action value joins that mixed-case spelling with
     * an upper-case _BACK_ACTION suffix.
     */
    public static final String SELECTSECONEDCATETROYSIMPLEYH = "SelectSeconedCatetroySimpleYh";

    public static final String SELECTSECONEDCATETROYSIMPLEYH_RESPONSE_MODEL = "SELECTSECONEDCATETROYSIMPLEYH_RESPONSE_MODEL";

    public static final String SELECTSECONEDCATETROYSIMPLEYH_BACK_ACTION = "com.minelin.yaohbbuy.SelectSeconedCatetroySimpleYh_BACK_ACTION";


    public static final String FINDORDERSMEMBER = "FindOrdersMember";

    public static final String FINDORDERSMEMBER_BEAN = "FINDORDERSMEMBER_BEAN";

    public static final String FINDORDERSMEMBER_BACK_ACTION = "com.minelin.yaohbbuy.FINDORDERSMEMBER_BACK_ACTION";


    public static final String INSERTMOBILEMESSAGEINFO = "InsertMobileMessageInfo";

    public static final String INSERTMOBILEMESSAGEINFO_BEAN = "InsertMobileMessageInfo_bean";

    public static final String INSERTMOBILEMESSAGEINFO_BACK_ACTION = "com.minelin.yaohbbuy.InsertMobileMessageInfo_back_action";


    /**
     * SendIphoneMobileForClient here and SendIphoneMobileForSeller further down are separate
     * operations that differ only in the last word.
     */
    public static final String SENDIPHONEMOBILEFORCLIENT = "SendIphoneMobileForClient";

    public static final String SENDIPHONEMOBILEFORCLIENT_BEAN = "SendIphoneMobileForClient_bean";

    public static final String SENDIPHONEMOBILEFORCLIENT_BACK_ACTION = "com.minelin.yaohbbuy.SendIphoneMobileForClient_back_action";


    public static final String FINDORDERSITEM = "FindOrdersItem";

    public static final String FINDORDERSITEM_BEAN = "FINDORDERSITEM_BEAN";

    public static final String FINDORDERSITEM_BACK_ACTION = "com.minelin.yaohbbuy.FINDORDERSITEM_BACK_ACTION";


    /**
     * The constant is BOUNDMERCHANT, but the operation value adds OfSupplier; LOGINBYNOTBOUND
     * below does the same.
     */
    public static final String BOUNDMERCHANT = "BoundMerchantOfSupplier";

    public static final String BOUNDMERCHANT_BEAN = "BoundMerchantOfSupplier_bean";

    public static final String BOUNDMERCHANT_BACK_ACTION = "com.minelin.yaohbbuy.BoundMerchantOfSupplier_back_action";


    /**
     * The spelling Acount recurs in FindAcountPassword, UpdateAcountPassword,
     * SearchMyAcountBaseInfo and UpdateMyAcountBaseInfo, while FINDACCOUNTINFO further down spells
     * Account. Each value must be used exactly as written.
     */
    public static final String FINDACOUNTPASSWORD = "FindAcountPassword";

    public static final String FINDACOUNTPASSWORD_RESPONSE_MODEL = "FindAcountPassword_response_model";

    public static final String FINDACOUNTPASSWORD_BACK_ACTION = "com.minelin.yaohbbuy.FindAcountPassword_back_action";


    public static final String COMVALIDATION = "ComValidation";

    public static final String COMVALIDATION_BEAN = "ComValidation_bean";

    public static final String COMVALIDATION_BACK_ACTION = "com.minelin.yaohbbuy.ComValidation_back_action";


    public static final String SELECTCATEGROY = "SelectCategroy";

    /**
     * SelectCategroy's model and action values use Bean and Back_Action capitalisation, unlike the
     * _bean and _back_action of most neighbours.
     */
    public static final String SELECTCATEGROY_BEAN = "SelectCategroy_Bean";

    public static final String SELECTCATEGROY_BACK_ACTION = "com.minelin.yaohbbuy.SelectCategroy_Back_Action";


    public static final String REGISTBYNOTBOUND = "RegistByNotBound";

    public static final String REGISTBYNOTBOUND_BEAN = "RegistByNotBound_bean";

    public static final String REGISTBYNOTBOUND_BACK_ACTION = "com.minelin.yaohbbuy.RegistByNotBound_back_action";


    public static final String LOGINBYNOTBOUND = "LoginByNotBoundOfSupplier";

    public static final String LOGINBYNOTBOUND_BEAN = "LoginByNotBoundOfSupplier_bean";

    public static final String LOGINBYNOTBOUND_BACK_ACTION = "com.minelin.yaohbbuy.LoginByNotBoundOfSupplier_back_action";


    public static final String CREATECONTACTLESSPAYMENTORDER = "CreateContactlessPaymentOrder";

    public static final String CREATECONTACTLESSPAYMENTORDER_BEAN = "CreateContactlessPaymentOrder_bean";

    public static final String CREATECONTACTLESSPAYMENTORDER_BACK_ACTION = "com.minelin.yaohbbuy.CreateContactlessPaymentOrder_back_action";


    public static final String GETPRODUCTREVIEWS = "GetProductReviews";

    public static final String GETPRODUCTREVIEWS_BEAN = "GetProductReviews_Bean";

    public static final String GETPRODUCTREVIEWS_BACK_ACTION = "com.minelin.yaohbbuy.GetProductReviews_Back_Action";


    public static final String SELECTORDERITEMREWDETAIL = "SelectOrderItemRewDetail";

    public static final String SELECTORDERITEMREWDETAIL_BEAN = "selectorderitemrewdetail_bean";

    public static final String SELECTORDERITEMREWDETAIL_BACK_ACTION = "com.minelin.yaohbbuy.selectorderitemrewdetail_back_action";


    public static final String GETMEMBERACCOUNTINFO = "GetMemberAccountInfo";

    /**
     * The model key has a double underscore, GetMemberAccountInfo__response_model, as do the
     * UpdateAcountPassword and FindAccountInfo keys. A key typed with one underscore would not
     * match.
     */
    public static final String GETMEMBERACCOUNTINFO_RESPONSE_MODEL = "GetMemberAccountInfo__response_model";

    public static final String GETMEMBERACCOUNTINFO_BACK_ACTION = "com.minelin.yaohbbuy.GetMemberAccountInfo_back_action";


    public static final String UPDATEACOUNTPASSWORD = "UpdateAcountPassword";

    public static final String UPDATEACOUNTPASSWORD_RESPONSE_MODEL = "UpdateAcountPassword__response_model";

    public static final String UPDATEACOUNTPASSWORD_BACK_ACTION = "com.minelin.yaohbbuy.UpdateAcountPassword_back_action";


    /**
     * The constant ends in INFC while the value ends in Info, so callers should use the constant
     * rather than retype the value.
     */
    public static final String SEARCHMYACOUNTBASEINFC = "SearchMyAcountBaseInfo";

    public static final String SEARCHMYACOUNTBASEINFC_BEAN = "SearchMyAcountBaseInfo_bean";

    public static final String SEARCHMYACOUNTBASEINFC_BACK_ACTION = "com.minelin.yaohbbuy.SearchMyAcountBaseInfo_back_action";


    public static final String UPDATEMYACOUNTBASEINFO = "UpdateMyAcountBaseInfo";

    public static final String UPDATEMYACOUNTBASEINFO_BEAN = "UpdateMyAcountBaseInfo_bean";

    public static final String UPDATEMYACOUNTBASEINFO_BACK_ACTION = "com.minelin.yaohbbuy.UpdateMyAcountBaseInfo_back_action";


    public static final String FINDSECONDCATEGORYPRODUCT = "FindSecondCategoryProduct";

    public static final String FINDSECONDCATEGORYPRODUCT_BEAN = "FindSecondCategoryProduct_bean";

    public static final String FINDSECONDCATEGORYPRODUCT_BACK_ACTION = "com.minelin.yaohbbuy.FindSecondCategoryProduct_back_action";


    /**
     * QueryOrderDetilsNew and SearchOrderListViewFlowANew carry a New suffix that the constant
     * names drop.
     */
    public static final String QUERYORDERDETILS = "QueryOrderDetilsNew";

    public static final String QUERYORDERDETILS_BEAN = "QueryOrderDetilsNew_bean";

    public static final String QUERYORDERDETILS_BACK_ACTION = "com.minelin.yaohbbuy.QueryOrderDetilsNew_back_action";


    /**
     * The FlowA operations here and UpdateOrderStatusFlowA below are separate from their plain
     * counterparts, SearchOrderListView and UpdateOrderStatus.
     */
    public static final String SEARCHORDERSTATUSLISTFLOWA = "SearchOrderStatusListFlowA";

    public static final String SEARCHORDERSTATUSLISTFLOWA_BEAN = "SearchOrderStatusListFlowA_bean";

    public static final String SEARCHORDERSTATUSLISTFLOWA_BACK_ACTION = "com.minelin.yaohbbuy.SearchOrderStatusListFlowA_back_action";


    public static final String SEARCHORDERLISTVIEWFLOWA = "SearchOrderListViewFlowANew";

    public static final String SEARCHORDERLISTVIEWFLOWA_BEAN = "SearchOrderListViewFlowANew_bean";

    public static final String SEARCHORDERLISTVIEWFLOWA_BACK_ACTION = "com.minelin.yaohbbuy.SearchOrderListViewFlowANew_back_action";


    public static final String CHECKEXISTACTITY = "CheckExistActity";

    public static final String CHECKEXISTACTITY_BEAN = "CheckExistActity_bean";

    public static final String CHECKEXISTACTITY_BACK_ACTION = "com.minelin.yaohbbuy.CheckExistActity_back_action";


    public static final String SEARCHORDERLISTVIEW = "SearchOrderListView";

    public static final String SEARCHORDERLISTVIEW_BEAN = "SearchOrderListView_bean";

    public static final String SEARCHORDERLISTVIEW_BACK_ACTION = "com.minelin.yaohbbuy.SearchOrderListView_back_action";


    public static final String SELECTBASEPRODUCTPUBLICBYSN = "SelectBaseProductPublicBySn";

    public static final String SELECTBASEPRODUCTPUBLICBYSN_BEAN = "SelectBaseProductPublicBySn_bean";

    public static final String SELECTBASEPRODUCTPUBLICBYSN_BACK_ACTION = "com.minelin.yaohbbuy.SelectBaseProductPublicBySn_back_action";


    /**
     * CreateOrder differs from ADD_ORDER's AddOrder, and it is a prefix of
     * CREATERORDERVERIFICODE's CreateOrderVerificode, so only equals tells those two apart.
     */
    public static final String CREATEORDER = "CreateOrder";

    public static final String CREATEORDER_BEAN = "CreateOrder_bean";

    public static final String CREATEORDER_BACK_ACTION = "com.minelin.yaohbbuy.CreateOrder_back_action";

    public static final String ADDCOMMODITYREVIEW = "AddCommodityReview";

    public static final String ADDCOMMODITYREVIEW_BEAN = "AddCommodityReview_bean";

    public static final String ADDCOMMODITYREVIEW_BACK_ACTION = "com.minelin.yaohbbuy.AddCommodityReview_back_action";


    public static final String FINDCOMMENTGOODSBYORDER = "FindCommentGoodsByOrder";

    public static final String FINDCOMMENTGOODSBYORDER_BEAN = "FindCommentGoodsByOrder_bean";

    public static final String FINDCOMMENTGOODSBYORDER_BACK_ACTION = "com.minelin.yaohbbuy.FindCommentGoodsByOrder_back_action";


    public static final String FINDACCOUNTINFO = "FindAccountInfo";

    public static final String FINDACCOUNTINFO_RESPONSE_MODEL = "FindAccountInfo__response_model";

    public static final String FINDACCOUNTINFO_BACK_ACTION = "com.minelin.yaohbbuy.FindAccountInfo_back_action";


    public static final String ADDBUSINESSREVIEW = "AddBusinessReview";

    public static final String ADDBUSINESSREVIEW_BEAN = "AddBusinessReview_bean";

    public static final String ADDBUSINESSREVIEW_BACK_ACTION = "com.minelin.yaohbbuy.AddBusinessReview_back_action";


    public static final String SENDIPHONEMOBILEFORSELLER = "SendIphoneMobileForSeller";

    public static final String SENDIPHONEMOBILEFORSELLER_BEAN = "SendIphoneMobileForSeller_bean";

    public static final String SENDIPHONEMOBILEFORSELLER_BACK_ACTION = "com.minelin.yaohbbuy.SendIphoneMobileForSeller_back_action";


    /**
     * Declared before its operation name, like the cart groups; constant declaration order has no
     * effect.
     */
    public static final String GETCOMPANYLISTNEW_RESPONSE_MODEL = "GetCompanyListNew_response_model";

    public static final String GETCOMPANYLISTNEW_BACK_ACTION = "com.minelin.yaohbbuy.GetCompanyListNew_back_action";

    public static final String GETCOMPANYLISTNEW = "GetCompanyListNew";


    public static final String BUYERPRICECHECKING = "BuyerPriceChecking";

    public static final String BUYERPRICECHECKING_BEAN = "BUYERPRICECHECKING_BEAN";

    public static final String BUYERPRICECHECKING_BACK_ACTION = "com.minelin.yaohbbuy.BUYERPRICECHECKING_BACK_ACTION";


    public static final String UPDATEORDERSTATUSFLOWA = "UpdateOrderStatusFlowA";

    public static final String UPDATEORDERSTATUSFLOWA_BEAN = "UpdateOrderStatusFlowA_bean";

    public static final String UPDATEORDERSTATUSFLOWA_BACK_ACTION = "com.minelin.yaohbbuy.UpdateOrderStatusFlowA_back_action";


    /**
     * UpdateOrderStatus differs from UPDATE_ORDER_STATUS's OrderStatus, and it is a prefix of
     * UpdateOrderStatusFlowA.
     */
    public static final String UPDATEORDERSTATUS = "UpdateOrderStatus";

    public static final String UPDATEORDERSTATUS_BEAN = "UpdateOrderStatus_bean";

    public static final String UPDATEORDERSTATUS_BACK_ACTION = "com.minelin.yaohbbuy.UpdateOrderStatus_back_action";


    /**
     * AddOrderParent, UpdOrderParent and UpdOrder use the short form Upd in their values, distinct
     * from the UpdateOrder value earlier.
     */
    public static final String ADDORDERPARENT = "AddOrderParent";

    public static final String ADDORDERPARENT_BEAN = "ADDORDERPARENT_BEAN";

    public static final String ADDORDERPARENT_BACK_ACTION = "com.minelin.yaohbbuy.ADDORDERPARENT_BACK_ACTION";


    public static final String UPDORDERPARENT = "UpdOrderParent";

    public static final String UPDORDERPARENT_BEAN = "UPDORDERPARENT_BEAN";

    public static final String UPDORDERPARENT_BACK_ACTION = "com.minelin.yaohbbuy.UPDORDERPARENT_BACK_ACTION";


    public static final String UPDORDER = "UpdOrder";

    public static final String UPDORDER_BEAN = "UPDORDER_BEAN";

    public static final String UPDORDER_BACK_ACTION = "com.minelin.yaohbbuy.UPDORDER_BACK_ACTION";


    /**
     * The GetJms groups put ACTION_, INAME_ or RESPONSE_ at the front of the constant name instead
     * of a suffix, but hold the same three kinds of string.
     */
    public static final String ACTION_GetJms = "com.minelin.yaohbbuy.GetJms.back.action";

    public static final String INAME_GetJms = "GetJms";

    public static final String RESPONSE_GetJms = "RESPONSE_GetJms";


    public static final String ACTION_GetJmsType = "com.minelin.yaohbbuy.GetJmsType.back.action";

    public static final String INAME_GetJmsType = "GetJmsType";

    public static final String RESPONSE_GetJmsType = "RESPONSE_GetJmsType";


    /**
     * The operation name is GetCode; this group has no model key constant.
     */
    public static final String GET_YZCODE = "GetCode";

    public static final String GET_YZCODE_BACK_ACTION = "com.minelin.yaohbbuy.GetCode.back.action";

    /**
     * Two actions with no operation name or model key paired with them.
     */
    public static final String NO_ACCOUNT_FOUND_ACTION = "com.minelin.yaohbbuy.noAccount.back.action";

    public static final String NO_NETWORK_ACTION = "com.minelin.yaohbbuy.NoNetWork.back.action";


    /**
     * Standalone model keys; the Bdcl and Wz parts also appear in the BDCLXX_LIST and GET_WZLIST
     * groups below.
     */
    public static final String RESPONSE_BDCL_BEAN = "ResponseBdclBean";

    public static final String RESPONSE_WZ_BEAN = "ResponseWzBean";


    /**
     * The constant says LIST, but the operation name is UpdateCzzs; its action uses the
     * .back.action suffix style.
     */
    public static final String CZZS_LIST = "UpdateCzzs";

    public static final String CZZS_LIST_BACK_ACTION = "com.minelin.yaohbbuy.UpdateCzzs.back.action";


    /**
     * The operation value is UpdateBdcl, while the action value is built around BdclxxList, so the
     * two do not share one stem.
     */
    public static final String BDCLXX_LIST = "UpdateBdcl";

    public static final String BDCLXX_LIST_BACK_ACTION = "com.minelin.yaohbbuy.BdclxxList.back.action";

    public static final String GET_WZLIST = "WzList";

    public static final String GET_WZLIST_BACK_ACTION = "com.minelin.yaohbbuy.WzList.back.action";


    /**
     * The final groups return to the three-string pattern, with constant names in the operation's
     * own case: InsertTs names the operation InsertTs.
     */
    public static final String InsertTs = "InsertTs";

    public static final String InsertTs_RESPONSE_MODEL = "InsertTs_RESPONSE_MODEL";

    public static final String InsertTs_BACK_ACTION = "com.minelin.yaohbbuy.InsertTs_BACK_ACTION";


    public static final String UpdateXxkz = "UpdateXxkz";

    public static final String UpdateXxkz_RESPONSE_MODEL = "UpdateXxkz_RESPONSE_MODEL";

    public static final String UpdateXxkz_BACK_ACTION = "com.minelin.yaohbbuy.UpdateXxkz_BACK_ACTION";


    public static final String RefundStatus = "RefundStatus";

    public static final String RefundStatus_RESPONSE_MODEL = "RefundStatus_RESPONSE_MODEL";

    public static final String RefundStatus_BACK_ACTION = "com.minelin.yaohbbuy.RefundStatus_BACK_ACTION";


    public static final String InsertBdcl = "InsertBdcl";

    public static final String InsertBdcl_RESPONSE_MODEL = "InsertBdcl_RESPONSE_MODEL";

    public static final String InsertBdcl_BACK_ACTION = "com.minelin.yaohbbuy.InsertBdcl_BACK_ACTION";


    /**
     * The lower-case l in Activitylist is part of each of the three values.
     */
    public static final String Activitylist = "Activitylist";

    public static final String Activitylist_RESPONSE_MODEL = "Activitylist_RESPONSE_MODEL";

    public static final String Activitylist_BACK_ACTION = "com.minelin.yaohbbuy.Activitylist_BACK_ACTION";


}
