/*
 * When started, copies the signed-in account's card list into the local car table. It reads the
 * user name from the XMPP manager's login preferences and takes the cards from the application's
 * LoginResult. Each card is then written as one step: any stored rows matching its id, that user
 * name and car_type 1 are deleted, and the card is saved again. Any exception is printed and stops
 * the pass over the remaining cards.
 */
package com.minelin.yaohbbuy.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.com.dorbebex.cy.bean.CardBean;
import cn.dorbebex.cy.bean.entity.LoginResult;

import com.minelin.yaohbbuy.activity.MyApplication;
import com.minelin.yaohbbuy.database.THData;
import com.minelin.yaohbbuy.model.CarBean;
import com.minelin.yaohbbuy.utils.ToolsUtil;
import com.minelin.yaohbbuy.xmpp.NotificationService;

import java.util.List;

/**
 * 缓存数据服务
 */
public class DataService extends Service {

	/**
	 * Returning null means clients cannot bind, so the service does its work only through start
	 * requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * 初始化
	 */
	@Override
	public void onCreate() {
		Log.w("DataService", "Create");
		super.onCreate();
	}
	/**
	 * 结束服务
	 */
	@Override
	public void onDestroy() {
		Log.w("DataService", "Destroy");
		super.onDestroy();
	}
	/**
	 * 开始服务
	 */
	@Override
	public void onStart(Intent intent, int startid) {
		Log.w("DataService", "onStart");
		try {
			if (NotificationService.getmXMPPManager()!=null) {
				// The "-1" default marks that no user name is stored, and in that case nothing is
				// copied.
				String code = NotificationService.getmXMPPManager().getmLoginSharedPreferences().getString("userName","-1");
				if (!code.equals("-1")) {
					LoginResult lb = MyApplication.getInstance().getModel();
					if (lb != null) {
						List<CardBean> cbList = lb.getCardlist();
						if (cbList != null && cbList.size() > 0) {
							for (CardBean cb : cbList) {
								// A card whose datetime is empty or the literal text "null" gets
								// the current time before it is saved.
								if (cb != null && TextUtils.isEmpty(cb.getDatetime()) || cb.getDatetime().equals("null")) {
									String changeTime = ToolsUtil.getCurrentTime();
									cb.setDatetime(changeTime);
								}
								
								// Each value passes through sqlEscapeString and so is quoted; an
								// id of 42, for example, becomes n_id = '42'.
								String where = " n_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(cb.getId())) + " and code = " + DatabaseUtils.sqlEscapeString(code) + " and car_type = 1";
								Cursor c = THData.selectCar(getApplicationContext(),null,where,null,null);
								List<CarBean> cList = ToolsUtil.getHCCar(c);
								if (cList != null && cList.size() > 0) {
									for (int i = 0; i < cList.size(); i++) {
										String id = cList.get(i).getId();
										// Both branches save the card, so these deletes only clear
										// earlier copies before the write.
										THData.deleteCar(getApplicationContext(), id);
									}
									THData.saveCar(getApplicationContext(), cb, code, 1);
								}else{
									THData.saveCar(getApplicationContext(), cb, code, 1);
								}
							}
						}
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
