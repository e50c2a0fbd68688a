/*
 * Turns server pushes that arrive over XMPP as NotificationIQ packets into local Android
 * broadcasts. processPacket reads the packet's id, its result code (iqcode), its token and its GBK
 * URL-encoded message, then compares the id with a long run of request names. The matching block
 * picks a broadcast action and, when the code is "1", attaches the message either as the decoded
 * string or as beans parsed with Gson. A shared tail then stamps a ResultCode and the token onto
 * the chosen intent, confines it to the package of the XMPPManager's notification service and
 * sends it. Packets with code "3" are also forwarded straight away as a generic push-message
 * broadcast.
 */
package com.minelin.yaohbbuy.xmpp;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.com.dorbebex.cy.bean.ActivityBean;
import cn.com.dorbebex.cy.bean.AddressBean;
import cn.com.dorbebex.cy.bean.BusiClassBean;
import cn.com.dorbebex.cy.bean.CardBean;
import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.com.dorbebex.cy.bean.EvaluationBean;
import cn.com.dorbebex.cy.bean.JszBean;
import cn.com.dorbebex.cy.bean.MemberResult;
import cn.com.dorbebex.cy.bean.MessageBean;
import cn.com.dorbebex.cy.bean.OrderBean;
import cn.com.dorbebex.cy.bean.Productdetail;
import cn.com.dorbebex.cy.bean.ResponseWzBean;
import cn.com.dorbebex.cy.bean.ResponseYzmBean;
import cn.com.dorbebex.cy.bean.WzxxBean;
import cn.dorbebex.cy.bean.entity.LoginResult;
import cn.dorbebex.cy.bean.entity.ProductBean;
import cn.dorbebex.cy.bean.entity.ProductCategoryBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.model.CodeBean;
import com.minelin.yaohbbuy.model.JmsBean;
import cn.com.dorbebex.cy.bean.StatusBean;
import com.minelin.yaohbbuy.update.Version;
import com.minelin.yaohbbuy.xmpp.util.NotificationIQ;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/** 
* @ClassName: NotificationPacketListener 
* @Description: 处理服务器推送请求
*/
public class NotificationPacketListener implements PacketListener {
	/**
	 * Used both as the log tag and as the prefix of the first log line in processPacket.
	 */
	private final static String TAG = "NotificationPacketListener";
	/**
	 * Final and set once by the constructor. Every broadcast is sent through
	 * getmNotificationService() on this manager, and that service's package name confines each
	 * intent to the app, so the manager must already hold a live service by the time a packet
	 * arrives.
	 */
	private final XMPPManager mXMPPManager;
	/**
	 * Replaced with a fresh Gson at the start of each accepted notification packet, before any
	 * parse block reads it. It is null from construction until the first such packet, so it is
	 * only usable inside processPacket after that assignment.
	 */
	private Gson gson;


	/**
	 * Only stores the manager and clears the Gson field. Nothing is registered here: under Smack,
	 * processPacket is called only after this listener has been added to a connection elsewhere.
	 */
	public NotificationPacketListener(XMPPManager xmppManager) {
		this.gson  = null;
		this.mXMPPManager = xmppManager;
	}
	
	/**
	 * Runs once per incoming packet and works in five steps: filter to notification IQs,
	 * URL-decode the message, forward code "3" pushes, choose one intent by comparing the id with
	 * fixed names, then finish and send that intent in the tail. The id literals compared are all
	 * distinct and each test puts the literal first, so a packet matches one block at most. A
	 * block that matches but leaves intent null (the area-book ones on a non-"1" code) sends
	 * nothing.
	 */
	@Override
	public void processPacket(Packet packet) {
		// Only a fixed marker is logged; the packet's XML itself is never written to the log.
		Log.d(TAG, TAG+" receive packet.toXML() ...");
		// Any other packet type handed to this listener is dropped with no broadcast. Only
		// NotificationIQ offers the id, iqcode, token and message getters used below.
		if (packet instanceof NotificationIQ) {
			// The cast is checked by the instanceof test just above, so it cannot fail here.
			NotificationIQ notification = (NotificationIQ) packet;

			// A plain substring test on the serialized child element, so the namespace text
			// matches wherever it appears in that XML. Packets without it produce no broadcast at
			// all, not even the code "3" push.
			if (notification.getChildElementXML().contains("androidpn:iq:notification")) {
				// The id names the server request this push answers and selects the dispatch block
				// below. A null id, or one that none of the blocks lists, leaves intent null, so
				// at most the code "3" push is sent.
				String notificationId = notification.getId();
				// The code drives the rest: "1" means success and unlocks payload handling, "0" or
				// null marks a server error, and "3" marks a push message. Any other value gets
				// neither a payload nor a ResultCode extra, though a matched block still
				// broadcasts.
				String notificationIqcode = notification.getIqcode();
				// Not read by any block; the tail copies it unchanged onto whatever intent was
				// chosen.
				String notificationToken = notification.getToken();
				String notificationMessage = notification.getMessage();
				try {
					// Form decoding with GBK, so "+" turns into a space (for example "a+b" becomes
					// "a b") and each %XX pair is read as a GBK byte. Only
					// UnsupportedEncodingException is caught. If it were thrown, the assignment
					// would not happen and every later block would work on the still-encoded text.
					notificationMessage = URLDecoder.decode(notificationMessage,"gbk");
					Log.d(TAG,"receive msg ="+notificationMessage);
					Log.d(TAG,"receive Iqcode ="+notificationIqcode);
					// Code "3" is forwarded here, before the id dispatch, and the dispatch still
					// runs afterwards. If a code "3" packet also carries a listed id, a second
					// broadcast leaves from the tail, with no payload and no ResultCode, because
					// none of the "1" or "0"/null branches match.
					if("3".equals(notificationIqcode)){
						// A null or empty message sends nothing on the push path; the id dispatch
						// below is still reached either way.
						if(!TextUtils.isEmpty(notificationMessage)){
							try {
								// This action and extra key form the contract with push receivers:
								// the decoded message travels as a plain string, with no token and
								// no ResultCode.
								Intent pushCommingIntent=new Intent("com.minelin.yaohbbuy.buyer.PushMessage.back.action");
								pushCommingIntent.putExtra("com.minelin.yaohbbuy.PUSH_MESSAGE_REPONSE_MODEL", notificationMessage);
								// setPackage limits delivery to receivers inside the notification
								// service's own package, so other apps cannot register for this
								// action and receive the push.
								pushCommingIntent.setPackage(mXMPPManager.getmNotificationService().getPackageName());
								Log.d(TAG,"ready to send a push braodcast.");
								mXMPPManager.getmNotificationService().sendBroadcast(pushCommingIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// Stays null unless a block below assigns it, and the tail sends only a non-null
				// intent.
				Intent intent =null;
				// A new instance on every packet, shared through the field by every parse block
				// that uses gson. The WzList, GetCode and GetJmsType blocks build their own local
				// Gson instead.
				this.gson = new Gson();

				// Pattern used by most blocks: assign the action, then on code "1" attach the
				// payload inside a try, and on "0" or null put ResultCode "SERVER_RESPONSE_ERROR".
				// If parsing throws, the payload extra is missing, yet the tail still sends the
				// intent with ResultCode "1", so receivers have to cope with an absent or null
				// payload.
				if("Regist".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.regist_back_action");
					if("1".equals(notificationIqcode)){
						try{
							// Binds the JSON object onto LoginResult. putExtra accepts the result
							// directly only because that type is Serializable or Parcelable; the
							// same holds for every other bean put whole below.
							LoginResult responseModel = gson.fromJson(notificationMessage, LoginResult.class);
							intent.putExtra("regist_response_model", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						// For "0" or null the tail writes this same key with the same value again.
						// putExtra overwrites, so the order of the two writes makes no difference.
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Passes the decoded message on as an unparsed string, so the receiver does its
				// own JSON parsing. Most blocks from here on follow this raw-string form.
				if("RegistByNotBound".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.RegistByNotBound_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("RegistByNotBound_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Raw-string payload as well. The action and the extra key both keep the id's
				// mixed case, and receivers must match them exactly.
				if("LoginByNotBoundOfSupplier".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.LoginByNotBoundOfSupplier_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("LoginByNotBoundOfSupplier_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Parses into the same LoginResult type as Regist but under a different action and
				// key, so login and registration receivers never see each other's results.
				if("Login".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.login_back_action");
					if("1".equals(notificationIqcode)){
						try{
							LoginResult responseModel = gson.fromJson(notificationMessage, LoginResult.class);
							intent.putExtra("login_response_model", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// A single MemberResult object is expected. A JSON array in the message would make
				// Gson throw, which the catch swallows, and the broadcast then carries no model.
				if("SearchMember".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.search_member_back_action");
					if("1".equals(notificationIqcode)){
						try{
							MemberResult responseModel = gson.fromJson(notificationMessage, MemberResult.class);
							intent.putExtra("search_member_response_model", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The action and extra key use upper case after the package prefix, which differs
				// from the id's own casing.
				if("UpdateMember".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.Update_Member_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("Update_Member_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Raw string, same shape as UpdateMember; only the action and the key differ.
				if("UpdatePassword".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.UPDATE_PASSWORD_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UPDATE_PASSWORD_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Raw string again; success and failure reach the same receiver and are told apart
				// only by ResultCode.
				if("UpdateMobile".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.UPDATE_MOBILE_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UPDATE_MOBILE_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The anonymous TypeToken subclass keeps the generic element type at run time, so
				// Gson builds CompanyBean elements rather than maps. The Serializable cast works
				// because Gson builds an ArrayList for a List target, and ArrayList is
				// Serializable.
				if("GetListMerchant".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.Get_List_Merchant_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							// A JSON null or empty message can give a null list here. putExtra
							// then stores a null Serializable, and the receiver gets null for this
							// key.
							List<CompanyBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<CompanyBean>>(){}).getType());
							intent.putExtra("Get_List_Merchant_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The TypeToken names a plain class, so this parses exactly as CompanyBean.class
				// would: a single object, not a list.
				if("GetCompanyListNew".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GetCompanyListNew_back_action");
					if("1".equals(notificationIqcode)){
						try{
							CompanyBean responseModels = gson.fromJson(notificationMessage, (new TypeToken<CompanyBean>(){}).getType());
							intent.putExtra("GetCompanyListNew_response_model", responseModels);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// List of EvaluationBean, using the same TypeToken-and-cast approach as
				// GetListMerchant.
				if("GetStoreeval".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.Get_Storeeval_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<EvaluationBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<EvaluationBean>>(){}).getType());
							intent.putExtra("Get_Storeeval_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// This id and GetCategory parse the same ProductCategoryBean list shape. Only the
				// action and the key tell the two receivers apart.
				if("GetProductCategory".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_PRODUCT_CATEGORY_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<ProductCategoryBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<ProductCategoryBean>>(){}).getType());
							intent.putExtra("GET_PRODUCT_CATEGORY_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Same element type as GetProductCategory, so a change to ProductCategoryBean
				// affects both broadcasts.
				if("GetCategory".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_CATEGORY_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<ProductCategoryBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<ProductCategoryBean>>(){}).getType());
							intent.putExtra("GET_CATEGORY_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// List of ProductBean from the entity package, the same type GetOrderDeail parses
				// further down.
				if("GetProductList".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_PRODUCT_LIST_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<ProductBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<ProductBean>>(){}).getType());
							intent.putExtra("GET_PRODUCT_LIST_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// SearchOrder and SearchOrders both parse a BusiClassBean list. The trailing "S"
				// in the id is the only thing that selects a different action and key.
				if("SearchOrder".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SEARCH_ORDER_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<BusiClassBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<BusiClassBean>>(){}).getType());
							intent.putExtra("SEARCH_ORDER_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Same element type as SearchOrder; both are handled the same way.
				if("SearchOrders".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SEARCH_ORDERS_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<BusiClassBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<BusiClassBean>>(){}).getType());
							intent.putExtra("SEARCH_ORDERS_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Single Productdetail object bound with a plain class literal; no TypeToken is
				// needed because nothing generic is involved.
				if("GetProductdetails".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_PRODUCT_DETAILS_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							Productdetail responseModel = gson.fromJson(notificationMessage, Productdetail.class);
							intent.putExtra("GET_PRODUCT_DETAILS_RESPONSE_MODEL", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Reuses LoginResult as the response type for order creation, so the order
				// receiver reads it with the same bean class as the login receiver.
				if("AddOrder".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.ADD_ORDER_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							LoginResult responseModel = gson.fromJson(notificationMessage, LoginResult.class);
							intent.putExtra("ADD_ORDER_RESPONSE_MODEL", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// List of OrderBean for the order-status listing.
				if("GetListOrderStatus".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_LIST_ORDER_STATUS_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<OrderBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<OrderBean>>(){}).getType());
							intent.putExtra("GET_LIST_ORDER_STATUS_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Parses ProductBean elements, the same type as GetProductList, under the
				// order-detail action and key.
				if("GetOrderDeail".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_ORDER_DEAIL_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<ProductBean > responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<ProductBean >>(){}).getType());
							intent.putExtra("GET_ORDER_DEAIL_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("AddEvaluation".equals(notificationId)){
					// This action string has no package prefix, unlike the blocks around it, so a
					// receiver must register exactly "ADD_EVALUATION_BACK_ACTION".
					intent = new Intent("ADD_EVALUATION_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ADD_EVALUATION_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// List of MessageBean; the spaced generic spelling makes no difference to the
				// TypeToken.
				if("GetMessagelist".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_MESSAGE_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							List<MessageBean > responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<MessageBean>>(){}).getType());
							intent.putExtra("GET_MESSAGE_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// AddDp, DeleteDp, AddSp and DeleteSp all pass the raw message under their own
				// upper-case action and key.
				if("AddDp".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.ADD_DP_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ADD_DP_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("DeleteDp".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.DELETE_DP_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("DELETE_DP_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("AddSp".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.ADD_SP_BACK_ACTION");	
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ADD_SP_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("DeleteSp".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.DELETE_SP_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("DELETE_SP_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Parses a CompanyBean list. An empty list keeps the receiver from getting null
				// and always gives a concrete list.
				if("GetDp".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_DP_BACK_ACTION");	
					if("1".equals(notificationIqcode)){
						try{
							List<CompanyBean> responseModel_List = gson.fromJson(notificationMessage, (new TypeToken<List<CompanyBean>>(){}).getType());
							// The null check runs first, so a JSON null message cannot reach
							// size() here.
							if(responseModel_List!=null && responseModel_List.size() > 0){
								intent.putExtra("GET_DP_RESPONSE_MODEL", (Serializable)responseModel_List);
							}else{
								// When the server sends "[]" or a JSON null, an empty ArrayList is
								// attached in place of the parsed result. Generic types are erased
								// at run time, so the receiver just sees an empty list whatever
								// element type it casts to.
								intent.putExtra("GET_DP_RESPONSE_MODEL", new ArrayList<ActivityBean>());
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Nothing is ever attached as payload for GetSp. The condition reduces to code "0"
				// or null, since a code that equals one of those cannot be "1", so a successful
				// reply carries only ResultCode and token.
				if("GetSp".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_SP_BACK_ACTION");	
					if(!"1".equals(notificationIqcode) && ("0".equals(notificationIqcode) || notificationIqcode == null)){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("ResYzm".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.RES_YZM_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							// Single ResponseYzmBean under RES_YZM; only code "1" parses it.
							ResponseYzmBean responseModel = gson.fromJson(notificationMessage, ResponseYzmBean.class);
							intent.putExtra("RES_YZM_RESPONSE_MODEL", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetAddress".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GET_ADDRESS_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							// List of AddressBean, attached with the same
							// ArrayList-is-Serializable reasoning as the other list blocks.
							List<AddressBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<AddressBean>>(){}).getType());
							intent.putExtra("GET_ADDRESS_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// UpdateOrder is a separate id from UpdOrder and UpdateOrderStatus further down;
				// each one reaches its own receiver.
				if("UpdateOrder".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.UPDATE_ORDER_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{ 
							intent.putExtra("UPDATE_ORDER_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){ 
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Raw string for GetPhoto; the bytes, if any, stay however the server encoded them
				// inside the message.
				if("GetPhoto".equals(notificationId)){ 
					intent = new Intent("com.minelin.yaohbbuy.GET_PHOTO_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{ 
							intent.putExtra("GET_PHOTO_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetConfig".equals(notificationId)){ 
					intent = new Intent("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION");	
					if("1".equals(notificationIqcode)){
						try{ 
							// List of ConfigBean.
							List<ConfigBean> responseModel_list = gson.fromJson(notificationMessage, (new TypeToken<List<ConfigBean>>(){}).getType());
							intent.putExtra("GET_CONFIG_RESPONSE_MODEL", (Serializable)responseModel_list);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){ 
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetVersion".equals(notificationId)){ 
					intent = new Intent("com.minelin.yaohbbuy.GET_VERSION_BACK_ACTION");		
					if("1".equals(notificationIqcode)){ 
						try{ 
							// Single Version bean from the update package, delivered under
							// GET_VERSION.
							Version responseModel = gson.fromJson(notificationMessage, Version.class);
							intent.putExtra("GET_VERSION_RESPONSE_MODEL", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){ 
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The id "OrderStatus" maps to the UPDATE_ORDER_STATUS action, while the separate
				// id "UpdateOrderStatus" maps to another action and sends a raw string; the two
				// must not be confused when wiring receivers.
				if("OrderStatus".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.UPDATE_ORDER_STATUS_BACK_ACTION");		
					if("1".equals(notificationIqcode)){
						try{
							// A StatusBean object; AddFeedback below parses the same type.
							StatusBean responseModel = gson.fromJson(notificationMessage, StatusBean.class);
							intent.putExtra("UPDATE_ORDER_STATUS_RESPONSE_MODEL", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){ 
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Despite the id, the message is passed through as a raw string here, not parsed
				// into MessageBean objects.
				if("ListMessageBean".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.LIST_MESSAGE_BEAN_BACK_ACTION");		
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("LIST_MESSAGE_BEAN_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}   
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){ 
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("AddFeedback".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.ADD_FEEDBACK_BACK_ACTION");		
					if("1".equals(notificationIqcode)){
						try{
							// Reuses StatusBean for the feedback result, the same shape as
							// OrderStatus.
							StatusBean responseModel = gson.fromJson(notificationMessage, StatusBean.class);
							intent.putExtra("ADD_FEEDBACK_RESPONSE_MODEL", responseModel);
						}catch(Exception e){
							e.printStackTrace();
						}   
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){ 
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("Activitylist".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.Activitylist_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							// List of ActivityBean, the element type also named by the empty-list
							// fallback in GetDp.
							List<ActivityBean> responseModel_List = gson.fromJson(notificationMessage, (new TypeToken<List<ActivityBean>>(){}).getType());
							intent.putExtra("Activitylist_RESPONSE_MODEL", (Serializable)responseModel_List);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("InsertBdcl".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.InsertBdcl_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							// Raw string for InsertBdcl under its mixed-case action and key.
							intent.putExtra("InsertBdcl_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}   
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){ 
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Every check puts the literal first, so a null id simply skips them.
				if("WzList".equals(notificationId)){
					// This block has no error branch. For code "0" or null the tail alone adds
					// ResultCode "SERVER_RESPONSE_ERROR".
					intent = new Intent("com.minelin.yaohbbuy.WzList.back.action");
					if("1".equals(notificationIqcode)) {
						try {
							// The message is read with org.json rather than bound whole by Gson,
							// so only the three keys checked below are copied; a key that is
							// missing leaves the matching bean field unset.
							JSONObject ResponseWzBeanJSON = new JSONObject(notificationMessage);
							ResponseWzBean mResponseWzBean = new ResponseWzBean();
							// A local Gson that hides the field of the same name; both behave the
							// same here.
							Gson gson = new Gson();
							if(ResponseWzBeanJSON.has("WzxxList")) {
								ArrayList<WzxxBean> mWzxxBeanArrayList = new ArrayList<>();
								// getString on a JSON array value returns that array's JSON text,
								// which Gson then parses into WzxxBean objects. The result is
								// copied into a new ArrayList before it goes into the bean.
								mWzxxBeanArrayList.addAll((List<WzxxBean>) gson.fromJson(ResponseWzBeanJSON.getString("WzxxList"), new TypeToken<List<WzxxBean>>() {
								}.getType()));
								mResponseWzBean.setWzxxList(mWzxxBeanArrayList);
							}
							if(ResponseWzBeanJSON.has("wztx")) {
								String wztx = ResponseWzBeanJSON.getString("wztx");
								mResponseWzBean.setWztx(wztx);
							}
							// "pd" is copied as a string whatever its JSON type, since getString
							// turns numbers and booleans into their text.
							if(ResponseWzBeanJSON.has("pd")) {
								String pd = ResponseWzBeanJSON.getString("pd");
								mResponseWzBean.setPd(pd);
							}
							// Reached only after all three optional reads succeed. If either
							// caught exception fires, ResponseWzBean is missing from the intent,
							// yet the broadcast still goes out with ResultCode "1".
							intent.putExtra("ResponseWzBean", mResponseWzBean);
						}catch (JsonParseException e){
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				if("GetCode".equals(notificationId)){
					// Neither of the next two blocks has an error branch, so for "0" or null the
					// tail alone sets the error ResultCode.
					intent=new Intent("com.minelin.yaohbbuy.GetCode.back.action");
					if("1".equals(notificationIqcode)){
						Gson builder = new Gson();
						// Not wrapped in a try. Gson's syntax exceptions are unchecked, so a
						// malformed message ends processPacket here, before the tail, and no
						// broadcast is sent for this packet.
						intent.putExtra("CodeBean", (Serializable)builder.fromJson(notificationMessage,CodeBean.class));
					}
				}
				if("GetJmsType".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.GetJmsType.back.action");
					if("1".equals(notificationIqcode)){
						Gson builder = new Gson();
						// Created before parsing, so on code "1" a list is always attached, even
						// when parsing fails.
						ArrayList<JmsBean> mJmsBeanArrayList = new ArrayList<JmsBean>();
						// A JSON null or empty payload, or a parse failure, leaves the list empty.
						try {
							List<JmsBean> jmsList = builder.fromJson(notificationMessage, new TypeToken<List<JmsBean>>() {}.getType());
							if (jmsList != null) {
								mJmsBeanArrayList.addAll(jmsList);
							}
						} catch (JsonParseException e) {
							e.printStackTrace();
						}
						// The cast is only a type view for putExtra; the ArrayList itself is
						// already Serializable.
						intent.putExtra("RESPONSE_GetJmsType", (Serializable)mJmsBeanArrayList);
					}
				}
				// Only marks that a reply arrived: the intent carries no payload, and the tail
				// supplies ResultCode and token.
				if("UpdateCzzs".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.UpdateCzzs.back.action");
				}
				if("RefundStatus".equals(notificationId)){
					// Raw string for RefundStatus, with the usual error branch.
					intent = new Intent("com.minelin.yaohbbuy.RefundStatus_BACK_ACTION");		
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("RefundStatus_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}   
					}else if("0".equals(notificationIqcode) || notificationIqcode == null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("UpdateXxkz".equals(notificationId)){
					// Raw string for UpdateXxkz under its mixed-case action.
					intent=new Intent("com.minelin.yaohbbuy.UpdateXxkz_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UpdateXxkz_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetJsz".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.GetJsz_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							// A single JszBean is bound from the message.
							JszBean responseModels = gson.fromJson(notificationMessage, JszBean.class);
							intent.putExtra("GetJsz_RESPONSE_MODEL", responseModels);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetCard".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.GetCard_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							// A single CardBean, handled like GetJsz.
							CardBean responseModels = gson.fromJson(notificationMessage, CardBean.class);
							intent.putExtra("GetCard_RESPONSE_MODEL", responseModels);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("InsertTs".equals(notificationId)){
					// Raw string for InsertTs.
					intent=new Intent("com.minelin.yaohbbuy.InsertTs_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("InsertTs_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The car-info group (list, by id, add, alter, remove) and the queries that follow
				// it all pass the raw message under an upper-cased action and key built from the
				// id.
				if("QueryCarInfoList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYCARINFOLIST_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYCARINFOLIST_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Same raw form as QueryCarInfoList; only the action and the key differ.
				if("QueryCarInfoById".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYCARINFOBYID_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYCARINFOBYID_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				
				// Car-info creation reply, raw string.
				if("AddCarInfo".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.ADDCARINFO_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ADDCARINFO_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Car-info alteration reply, raw string.
				if("AlterCarInfoById".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.ALTERCARINFOBYID_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ALTERCARINFOBYID_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Car-info removal reply, raw string.
				if("RemoveCarInfoById".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.REMOVECARINFOBYID_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("REMOVECARINFOBYID_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Area lookup by id, raw string.
				if("QueryAreaInfoById".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYAREAINFOBYID_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYAREAINFOBYID_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Move-car list, raw string.
				if("QueryMoveCarInfoList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYMOVECARINFOLIST_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYMOVECARINFOLIST_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// City first-letter query, raw string.
				if("QueryCityFirstChar".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYCITYFIRSTCHAR_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYCITYFIRSTCHAR_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Driving-licence list, raw string.
				if("QueryDrivingLicenceList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYDRIVINGLICENCELIST_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYDRIVINGLICENCELIST_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Recommendation list, raw string.
				if("QueryRecommendList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYRECOMMENDLIST_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYRECOMMENDLIST_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("QueryIntegralCount".equals(notificationId)){
					// The action and the extra key say QUERYSCORECOUNT, not the id's own wording,
					// so receivers must register for that name.
					intent=new Intent("com.minelin.yaohbbuy.QUERYSCORECOUNT_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYSCORECOUNT_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}

				// Ad list, raw string.
				if("GetAdList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.GETADLIST_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GETADLIST_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// ShowAd passes its raw message under SHOWAD.
				if("ShowAd".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.SHOWAD_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SHOWAD_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}

				// Main-display query, raw string.
				if("QueryMainDisplay".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYMAINDISPLAY_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYMAINDISPLAY_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Reservation-record update, raw string.
				if("UpdateReservationRecord".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.UPDATERESERVATIONRECORD_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UPDATERESERVATIONRECORD_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Product classification query, raw string.
				if("QueryProductClassify".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYPRODUCTCLASSIFY_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYPRODUCTCLASSIFY_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Second-level category lookup, raw string.
				if("FindSecondCategory".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.FINDSECONDCATEGORY_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FINDSECONDCATEGORY_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("SelectSeconedCatetroySimpleYh".equals(notificationId)){
					// The action keeps the id's mixed case, while the extra key is fully
					// upper-cased; both spellings must be matched exactly.
					intent=new Intent("com.minelin.yaohbbuy.SelectSeconedCatetroySimpleYh_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SELECTSECONEDCATETROYSIMPLEYH_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Product list by ids, raw string.
				if("FindProductListByIds".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.FINDPRODUCTLISTBYIDS_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FINDPRODUCTLISTBYIDS_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Reservation-record creation, raw string.
				if("AddReservationRecord".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.ADDRESERVATIONRECORD_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ADDRESERVATIONRECORD_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Reservation records by member, raw string.
				if("QueryReservationRecordbymember".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYRESERVATIONRECORDBYMEMBER_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYRESERVATIONRECORDBYMEMBER_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Comments list, raw string.
				if("QueryCommentsList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QUERYCOMMENTSLIST_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QUERYCOMMENTSLIST_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Company product lookup by code, raw string.
				if("FindCompanyProductByVCode".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.FINDCOMPANYPRODUCTBYVCODE_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FINDCOMPANYPRODUCTBYVCODE_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				
				
				
				// In the six area-book blocks the intent is created only inside the code "1"
				// branch. Any other code leaves intent null, nothing is broadcast, and these
				// receivers hear of successes only. Their actions use a different prefix from the
				// rest.
				if("AddAreaBook".equals(notificationId)){
					if("1".equals(notificationIqcode)){
						intent=new Intent("com.cheyou.addareabook.back.action");
						intent.putExtra("AreaBook",notificationMessage);
					}
				}
				// Edit reply under the "addareabookedit" action, extra key AreaBookEdit.
				if("ModifyAreaBook".equals(notificationId)){
					if("1".equals(notificationIqcode)){
						intent=new Intent("com.cheyou.addareabookedit.back.action");
						intent.putExtra("AreaBookEdit",notificationMessage);
					}
				}
				// Default-address change reply; the action and key spell "defult" and must be
				// matched as written.
				if("ModifyDefaultForAreaBook".equals(notificationId)){
					if("1".equals(notificationIqcode)){
						intent=new Intent("com.cheyou.addareabookdefult.back.action");
						intent.putExtra("AreaBookDefult",notificationMessage);
					}
				}
				// Removal reply under the "addareabookdel" action.
				if("RemoveAreaBook".equals(notificationId)){
					if("1".equals(notificationIqcode)){
						intent=new Intent("com.cheyou.addareabookdel.back.action");
						intent.putExtra("AreaBookDel",notificationMessage);
					}
				}
				// FindAddress replies under the "addareabookquery" action with key AreaBookQuery,
				// not under a name derived from the id.
				if("FindAddress".equals(notificationId)){
					if("1".equals(notificationIqcode)){
						intent=new Intent("com.cheyou.addareabookquery.back.action");
						intent.putExtra("AreaBookQuery",notificationMessage);
					}
				}
				// FindArea replies under "addressmanagelist" with key Area, again unrelated to the
				// id's wording.
				if("FindArea".equals(notificationId)){
					if("1".equals(notificationIqcode)){
						intent=new Intent("com.cheyou.addressmanagelist.back.action");
						intent.putExtra("Area",notificationMessage);
					}
				}
				// The shopping-cart group (add, remove, update, find) uses "_BEAN" keys for its
				// raw string payloads, not "_RESPONSE_MODEL".
				if("AddBuyShoppingCart".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.ADDBUYSHOPPINGCART_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ADDBUYSHOPPINGCART_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Cart removal reply, raw string.
				if("RemoveShoppingCart".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.REMOVESHOPPINGCART_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("REMOVESHOPPINGCART_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Cart update reply, raw string.
				if("UpdateShoppingCart".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.UPDATESHOPPINGCART_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UPDATESHOPPINGCART_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Cart lookup reply, raw string.
				if("FindBuyShoppingCart".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.FINDBUYSHOPPINGCART_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FINDBUYSHOPPINGCART_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Buyer price check reply, raw string.
				if("BuyerPriceChecking".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.BUYERPRICECHECKING_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("BUYERPRICECHECKING_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The parent-order blocks (add, find by member, find items, update parent, update
				// order) all pass raw strings under "_BEAN" keys.
				if("AddOrderParent".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.ADDORDERPARENT_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ADDORDERPARENT_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Orders by member, raw string.
				if("FindOrdersMember".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.FINDORDERSMEMBER_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FINDORDERSMEMBER_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Order items lookup, raw string.
				if("FindOrdersItem".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.FINDORDERSITEM_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FINDORDERSITEM_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Parent-order update reply, raw string.
				if("UpdOrderParent".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.UPDORDERPARENT_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UPDORDERPARENT_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// UpdOrder is separate from UpdateOrder above and reaches a different action.
				if("UpdOrder".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.UPDORDER_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UPDORDER_BEAN", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The action and key keep the id's spelling "Categroy"; receivers must use it as
				// written.
				if("SelectCategroy".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.SelectCategroy_Back_Action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SelectCategroy_Bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Lower-case action and key for the order-item review detail.
				if("SelectOrderItemRewDetail".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.selectorderitemrewdetail_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("selectorderitemrewdetail_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetProductReviews".equals(notificationId)){//获取商品评论列表接口
					// Raw review list; mixed-case "_Back_Action" and "_Bean" suffixes.
					intent=new Intent("com.minelin.yaohbbuy.GetProductReviews_Back_Action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetProductReviews_Bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("AddReviewForBase".equals(notificationId)){//添加商品评论
					// Lower-case action and key for the product review reply.
					intent=new Intent("com.minelin.yaohbbuy.addreviewforbase_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("addreviewforbase_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("AddCompanyReviewForBase".equals(notificationId)){
					// Company review reply, raw string.
					intent=new Intent("com.minelin.yaohbbuy.addcompanyreviewforbase_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("addcompanyreviewforbase_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetProductListSpecificationDistance".equals(notificationId)){
					// The action name drops "Distance" from the id, so it reads
					// GET_PRODUCT_LIST_SPECIFICATION.
					intent = new Intent("com.minelin.yaohbbuy.GET_PRODUCT_LIST_SPECIFICATION_BACK_ACTION");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GET_PRODUCT_LIST_SPECIFICATION_RESPONSE_MODEL", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				if("GetProductdetailsSpecification".equals(notificationId)){//根据所选商品规格获取商品详情信息
					// Raw detail string under the mixed-case specification action.
					intent=new Intent("com.minelin.yaohbbuy.GetProductdetailsSpecification_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetProductdetailsSpecification_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The search group (sort, screening, merchant, category) all pass raw strings
				// under "_back_action" and "_bean" names.
				if("SearchSortList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.SearchSortList_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchSortList_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Search screening list reply, raw string.
				if("SearchScreeningList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.SearchScreeningList_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchScreeningList_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Search merchant list reply, raw string.
				if("SearchMerchantList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.SearchMerchantList_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchMerchantList_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Search category list reply, raw string.
				if("SearchCategoryList".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.SearchCategoryList_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchCategoryList_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Route skip reply, raw string.
				if("GetRouteSkip".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.GetRouteSkip_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetRouteSkip_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Order list view reply, raw string.
				if("SearchOrderListView".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.SearchOrderListView_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchOrderListView_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Order detail reply; the names keep the id's spelling "Detils".
				if("QueryOrderDetilsNew".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.QueryOrderDetilsNew_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("QueryOrderDetilsNew_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Merchant info reply, raw string.
				if("GetMerchantInfo".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.GetMerchantInfo_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetMerchantInfo_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// CreateOrder is distinct from AddOrder: it passes a raw string, while AddOrder
				// parses LoginResult.
				if("CreateOrder".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.CreateOrder_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("CreateOrder_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Validation reply, raw string.
				if("ComValidation".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.ComValidation_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ComValidation_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Not the same as the "OrderStatus" id above: this sends the raw message under
				// UpdateOrderStatus_back_action.
				if("UpdateOrderStatus".equals(notificationId)){
					intent=new Intent("com.minelin.yaohbbuy.UpdateOrderStatus_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UpdateOrderStatus_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The account-password and account-info blocks use "_response_model" keys. Some of
				// them have a double underscore, and those must be matched exactly.
				if("FindAcountPassword".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.FindAcountPassword_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FindAcountPassword_response_model", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The extra key holds two underscores before "response_model".
				if("GetMemberAccountInfo".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GetMemberAccountInfo_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetMemberAccountInfo__response_model", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The key likewise holds two underscores.
				if("FindAccountInfo".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.FindAccountInfo_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FindAccountInfo__response_model", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Account charge reply, raw string.
				if("MemberAccountCharge".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.MemberAccountCharge_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("MemberAccountCharge_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Account transaction reply, raw string.
				if("GetAccountTransaction".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GetAccountTransaction_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetAccountTransaction_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The double-underscore key again.
				if("UpdateAcountPassword".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.UpdateAcountPassword_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UpdateAcountPassword__response_model", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The payment blocks (order creation, account pay, payment link, contactless, item
				// message) all pass the raw message and leave parsing to the receiver.
				if("CreatePaymentOrderNew".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.CreatePaymentOrderNew_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("CreatePaymentOrderNew_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Account payment reply, raw string.
				if("AccountPayNew".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.AccountPayNew_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("AccountPayNew_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Business review reply, raw string.
				if("AddBusinessReview".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.AddBusinessReview_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("AddBusinessReview_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The FlowA blocks are separate ids with their own actions, distinct from
				// SearchOrderListView and UpdateOrderStatus.
				if("SearchOrderStatusListFlowA".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SearchOrderStatusListFlowA_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchOrderStatusListFlowA_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// FlowA order list view reply, raw string.
				if("SearchOrderListViewFlowANew".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SearchOrderListViewFlowANew_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchOrderListViewFlowANew_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// FlowA order status update reply, raw string.
				if("UpdateOrderStatusFlowA".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.UpdateOrderStatusFlowA_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UpdateOrderStatusFlowA_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Refund application reply, raw string.
				if("ApplyForRefund".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.ApplyForRefund_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ApplyForRefund_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Commodity review reply, raw string.
				if("AddCommodityReview".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.AddCommodityReview_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("AddCommodityReview_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Goods-to-comment lookup by order, raw string.
				if("FindCommentGoodsByOrder".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.FindCommentGoodsByOrder_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FindCommentGoodsByOrder_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Goods review search reply, raw string.
				if("SearchGoodsReviews".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SearchGoodsReviews_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchGoodsReviews_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Prepaid card charge reply, raw string.
				if("PrepaidCardAccountCharge".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.PrepaidCardAccountCharge_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("PrepaidCardAccountCharge_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Order verification code reply, raw string.
				if("CreateOrderVerificode".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.CreateOrderVerificode_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("CreateOrderVerificode_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Payment link reply, raw string.
				if("GetPaymentLink".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GetPaymentLink_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetPaymentLink_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The coupon blocks (check, receive, list, calculate) pass raw strings under
				// "_bean" keys.
				if("CheckCouponList".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.CheckCouponList_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("CheckCouponList_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Account base info lookup, raw string.
				if("SearchMyAcountBaseInfo".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SearchMyAcountBaseInfo_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SearchMyAcountBaseInfo_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Account base info update, raw string.
				if("UpdateMyAcountBaseInfo".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.UpdateMyAcountBaseInfo_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("UpdateMyAcountBaseInfo_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Coupon receipt reply, raw string.
				if("ReceiveCoupon".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.ReceiveCoupon_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ReceiveCoupon_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// My coupon list reply, raw string.
				if("MyCouponList".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.MyCouponList_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("MyCouponList_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Merchant binding reply, raw string.
				if("BoundMerchantOfSupplier".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.BoundMerchantOfSupplier_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("BoundMerchantOfSupplier_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Coupon calculation reply, raw string.
				if("CalculateCoupon".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.CalculateCoupon_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("CalculateCoupon_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Mobile message insertion reply, raw string.
				if("InsertMobileMessageInfo".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.InsertMobileMessageInfo_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("InsertMobileMessageInfo_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Contactless payment order reply, raw string.
				if("CreateContactlessPaymentOrder".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.CreateContactlessPaymentOrder_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("CreateContactlessPaymentOrder_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The names keep the id's spelling "Actity".
				if("CheckExistActity".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.CheckExistActity_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("CheckExistActity_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Payment item message reply, raw string.
				if("GetPaymentItemMessage".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GetPaymentItemMessage_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetPaymentItemMessage_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Server config content reply, raw string.
				if("GetServerConfigContent".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.GetServerConfigContent_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("GetServerConfigContent_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// WeChat unified-order reply, passed on as the raw string.
				if("ReqUnifiedSingleOfWeiXin".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.ReqUnifiedSingleOfWeiXin_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("ReqUnifiedSingleOfWeiXin_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// The client and seller phone-send blocks differ only in their action and key.
				if("SendIphoneMobileForClient".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SendIphoneMobileForClient_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SendIphoneMobileForClient_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Seller phone-send reply, raw string.
				if("SendIphoneMobileForSeller".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SendIphoneMobileForSeller_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SendIphoneMobileForSeller_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Second-category product lookup, raw string.
				if("FindSecondCategoryProduct".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.FindSecondCategoryProduct_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("FindSecondCategoryProduct_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				// Last id block; a new request name needs its own block above the tail so that its
				// intent is finished and sent.
				if("SelectBaseProductPublicBySn".equals(notificationId)){
					intent = new Intent("com.minelin.yaohbbuy.SelectBaseProductPublicBySn_back_action");
					if("1".equals(notificationIqcode)){
						try{
							intent.putExtra("SelectBaseProductPublicBySn_bean", notificationMessage);
						}catch(Exception e){
							e.printStackTrace();
						}
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
				}
				
				// Shared tail for whichever block matched. Adding extras here after the block
				// means every dispatched intent gets the same ResultCode and token handling.
				if (intent != null) {
					if("1".equals(notificationIqcode)){
						// On success ResultCode is the literal "1", while errors use the string
						// "SERVER_RESPONSE_ERROR". Receivers therefore compare against two
						// different forms.
						intent.putExtra("ResultCode", notificationIqcode);
					}else if("0".equals(notificationIqcode) ||  notificationIqcode==null){
						// For "0" or null this repeats what most blocks already put; for codes
						// such as "3" no ResultCode is added at all.
						intent.putExtra("ResultCode", "SERVER_RESPONSE_ERROR");	
					}
					// Forwarded unchanged, and possibly null, on every dispatched intent; the code
					// "3" push intent above does not carry it.
					intent.putExtra("token", notificationToken);
					// Confines the reply broadcast to the app's own package, the same way as the
					// push broadcast.
					intent.setPackage(mXMPPManager.getmNotificationService().getPackageName());
					Log.d(TAG,"Ready to send Broadcast. has response.");
					// sendBroadcast only queues the delivery and returns, so receivers run later
					// on their own threads, after processPacket has finished.
					mXMPPManager.getmNotificationService().sendBroadcast(intent);
				}
			}
		}	
	}
	
}
