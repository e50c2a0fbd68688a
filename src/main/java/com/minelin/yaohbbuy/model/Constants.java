/*
 * Holds shared string constants: an intent extra key for moving between activities,
 * SharedPreferences keys, XMPP login prefixes, the currency symbol and one common guest password.
 * The preferences store only the string values, so renaming a field is harmless, but changing a
 * value makes data saved under the old key unreachable. For example, PREFS_IS_FIRST_OPEN_HOME must
 * keep its current text even though that text does not match the field name.
 */
package com.minelin.yaohbbuy.model;

/**
 * 常量数据
 * 
 */
public class Constants {

	/** 推送消息登录的前缀--账号 */
	public static final String XMPP_USERNAME_TEMP = "userName";
	/** 推送消息登录的前缀--密码 */
	public static final String XMPP_PASSWORD_TEMP = "passWord";

	/** Actiivty之间跳转的标识值 */
	public static final String ACTIVITY_ENTER_FLAG = "activity_enter_flag";

	/** 金钱单位 */
	public static final String MONEY = "￥";

	/* ###################################SharedPreferences 存储的Key################################## */
	/** 是否是首次打开APP应用 boolean类型 */
	public static final String PREFS_IS_FIRST_OPEN_HOME = "prefs_is_first_rigister";

	/** 保存用户ID */
	public static final String PREFS_USER_ID = "prefs_user_id";

	/** 保存历史使用地址 */
	public static final String PREFS_ORDER_HISTORY_ADDRESS = "prefs_order_history_address";
	
	/** 保存用户登录状态 */
	public static final String PREFS_IS_AUTO_LOGIN = "prefs_is_auto_login";
	
	/** 保存位置信息 */
	public static final String PREFS_LOCATION = "PREFS_LOCATION";
		
	/** 保存登录用户账号的信息 */
	public static final String PREFS_XMPP_LOGIN_OPERATOR = "prefs_xmpp_login_operator";

	/** 保存"游客"登录XMPP账号 */
	public static final String PREFS_XMPP_GUEST_USERNAME = "prefs_xmpp_guest_username";
	
	//保存扫描结果的列表
	public static final String SWEEP_RESULT = "sweep_result";
	
	//保存扫描公司的结果的列表
	public static final String SWEEP_COMPANY_RESULT = "sweep_company_result";
	/* ###################################其他数值常量################################## */

	/** “游客”信息的统一密码 */
	public static final String GUEST_COMMON_PASSWORD = "123456";
	
	/**
	 * Key string sitting outside the SharedPreferences and numeric sections above. Its value must
	 * not change once data has been stored under it.
	 */
	public static final String INVITATION_CODE = "invitation_code";
	
}
