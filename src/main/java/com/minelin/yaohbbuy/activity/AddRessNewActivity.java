/*
 * Lets the user enter a new delivery address by picking province, city and district from drop-down
 * lists and typing the street detail, contact name and phone, then sends the finished address to
 * the server. Each picker click opens a PopupWindow under its field and asks NotificationService
 * for the areas under the chosen parent id. Area lists and the save reply come back as broadcasts,
 * which the inner receiver handles. Area replies become a MyAdapter on the popup's list. Picking
 * an item stores its id and clears the levels below it, so provinceId, cityId and areaId can only
 * be filled in that order. Saving checks every field, builds an AreaBook and sends it; a success
 * reply returns RESULT_OK and closes the screen.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.Area;
import cn.com.dorbebex.cy.bean.AreaBook;
import cn.dorbebex.cy.bean.comm.CommPacket;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Desc 新增收货地址
 */
public class AddRessNewActivity extends Activity {

	private EditText address_pro_new, address_cit_new, address_area_new, address_content_new,
			address_contracts_new, address_phone_new;// 姓名和地址信息
	private CheckBox address_is_defult;// 是否默认地址，可由用户修改
	private ImageView back;// 返回按钮
	private Button address_save_new;// 保存按钮
	
	/**
	 * Replaced on every showPopupWindow call, together with popListView, so an incoming area list
	 * fills whichever popup was opened last.
	 */
	private PopupWindow mPopWindow;
	/**
	 * Ids picked for each level; an empty string or null means that level is not chosen yet, and
	 * save rejects it.
	 */
	private String provinceId;
	private String cityId;
	private String areaId;
	
	/**
	 * Rebuilt each time a non-empty area list arrives; item clicks in the popup read names and ids
	 * from it.
	 */
	MyAdapter popItemAdapter;
	private ListView popListView;
	
	/**
	 * Shown when a popup opens and hidden only when a non-empty area list has been bound.
	 */
	View loading_view, popLoadingView;
	
	public static final String tag = AddRessNewActivity.class.getSimpleName();
	/**
	 * Last area list parsed from a broadcast, shared between the receiver and the adapter it
	 * builds.
	 */
	List<Area> listAreaInfo;
	
	/**
	 * Registered once in startReceiver and unregistered in onDestroy.
	 */
	private AddAddressNewBroadcastReceiver receiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_address);
		startReceiver();
		init();
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		stopReceiver();
	}
	
	public void init() {
		address_pro_new = (EditText) findViewById(R.id.address_pro_new);
		address_cit_new = (EditText) findViewById(R.id.address_cit_new);
		address_area_new = (EditText) findViewById(R.id.address_area_new);
		address_content_new = (EditText) findViewById(R.id.address_content_new);
		address_contracts_new = (EditText) findViewById(R.id.address_contracts_new);
		address_phone_new = (EditText) findViewById(R.id.address_phone_new);
		address_is_defult = (CheckBox) findViewById(R.id.address_is_defult);
		address_save_new = (Button) findViewById(R.id.address_save_new);
		back = (ImageView) findViewById(R.id.back);

		loading_view = findViewById(R.id.loading_view);
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(address_content_new.getWindowToken(),
						0);
				imm.hideSoftInputFromWindow(address_contracts_new.getWindowToken(),
						0);
				imm.hideSoftInputFromWindow(address_phone_new.getWindowToken(), 0);
				finish();
			}
		});
		
		address_pro_new.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// An empty province field clears all three ids and resets the lower fields to the
				// placeholder text; in both branches the popup opens and the top-level areas are
				// requested with no parent id.
				if(address_pro_new.getText().toString().equals("")) 
				{
					provinceId = "";
					cityId = "";
					areaId = "";
					
					address_cit_new.setText("请选择");
					address_area_new.setText("请选择");
					
					showPopupWindow(address_pro_new);
					queryAreaList(null);
				} 
				else 
				{
					showPopupWindow(address_pro_new);
					queryAreaList(null);
				}
			}
		});
		
		address_cit_new.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The city list needs a province id, because it is queried with provinceId as the
				// parent.
				if (TextUtils.isEmpty(provinceId)) 
				{
					MTool.ToastCustom(AddRessNewActivity.this, "请先选择省份");
				} 
				else 
				{
					if(address_cit_new.getText().toString().equals(""))
					{
						cityId = "";
					}
					showPopupWindow(address_cit_new);
					queryAreaList(provinceId);
				}
			}
		});
		
		address_area_new.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Likewise the district list needs a city id; an empty district field also drops
				// any old areaId.
				if (TextUtils.isEmpty(cityId)) 
				{
					MTool.ToastCustom(AddRessNewActivity.this, "请先选择城市");
				} 
				else {
					if(address_area_new.getText().toString().equals(""))
					{
						areaId = "";
						address_area_new.setText("请选择");
					}

					showPopupWindow(address_area_new);
					queryAreaList(cityId);
				}
			}
		});
		
		if (address_save_new != null) {
		address_save_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				save("0");
			}
		});
		}
	}
	
	// 校验输入并保存新增的收货地址
		private void save(String setting) 
		{
			// 如果没有省份的话...
				if (Tools.isEmptyOrNull(provinceId)) 
				{
					Tools.Show(this, "请选择省份");
					return;
				}
			// 如果没有当地所在市的话...
				if (Tools.isEmptyOrNull(cityId)) 
				{
					Tools.Show(this, "请选择城市");
					return;
				}
			// 如果没有当地所在区的话...
				if (Tools.isEmptyOrNull(areaId)) 
				{
					Tools.Show(this, "请选择地区");
					return;
				}
			// 如果用户没有输入详细信息的话...
			if (Tools.isEmptyOrNull(address_content_new.getText().toString().trim())) 
			{
				Tools.Show(this, "请输入详细地址");
				return;
			}
			// 如果用户没有输入联系人的话...
			if (Tools.isEmptyOrNull(address_contracts_new.getText().toString().trim())) 
			{
				Tools.Show(this, "请输入联系人");
				return;
			}
			// 如果用户没有输入联系电话的话...
			if (Tools.isEmptyOrNull(address_phone_new.getText().toString().trim())
					|| address_phone_new.getText().length() != 11) 
			{
				Tools.Show(this, "请输入11位联系人电话");
				return;
			}
			// 否则传给服务器
			if (MyApplication.getInstance().isLoginSuccess())
			{
				AreaBook bean = new AreaBook();
				// After a pick, these fields hold the chosen area names, which are sent next to
				// their ids.
				bean.setName1(address_pro_new.getText().toString().trim());
				bean.setName2(address_cit_new.getText().toString().trim());
				bean.setName3(address_area_new.getText().toString().trim());
				bean.setAddr(address_content_new.getText().toString().trim());
				bean.setAreaId1(provinceId);
				bean.setAreaId2(cityId);
				bean.setAreaId3(areaId);
				bean.setPhone(address_phone_new.getText().toString().trim());
				bean.setName(address_contracts_new.getText().toString().trim());
				if (address_is_defult.isChecked()) 
				{
					bean.setIsDefault(true);
				} 
				else 
				{
					bean.setIsDefault(false);
				}
				bean.setMemberId(MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult().getUserId());
				executeaddNewAddress(bean);
			}
			else 
			{
				MTool.ToastCustom(this, getString(R.string.un_login));
			}
		}
	
	//显示省 市 县地区
		@SuppressWarnings("deprecation")
		private void showPopupWindow(final TextView textView) 
		{
			try 
			{
				final View view = LayoutInflater.from(this).inflate(R.layout.pop_window_type, null);
				
				// The popup is as wide as the field it drops from and as tall as its content
				// needs.
				mPopWindow = new PopupWindow(view, textView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
				popListView = (ListView) view.findViewById(R.id.list_view);
				
				loading_view.setVisibility(View.VISIBLE);
				
				// A background drawable together with outside-touchable and focusable lets a tap
				// outside the popup or the back key dismiss it.
				mPopWindow.setBackgroundDrawable(new BitmapDrawable());
				mPopWindow.setOutsideTouchable(true);
				mPopWindow.setFocusable(true);
				mPopWindow.showAsDropDown(textView);
				
				if (popListView != null) 
				{
					popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							if (mPopWindow != null) 
							{
								mPopWindow.dismiss();
							}
							
							// The chosen name replaces the field text before the ids are updated.
							textView.setText(new StringBuilder().append(popItemAdapter.getItem(position).getName()).toString());
							
							// The anchor field decides which level was picked. For example,
							// choosing a new province with id "11" sets provinceId to "11", clears
							// cityId and areaId and resets both lower fields, so an old city
							// cannot stay paired with the new province.
							switch (textView.getId()) 
							{
								case R.id.address_pro_new:
									address_cit_new.setText("请选择");
									address_area_new.setText("请选择");
									provinceId = popItemAdapter.getItem(position).getId();
									cityId = "";
									areaId = "";
									break;
								case R.id.address_cit_new:
									address_area_new.setText("请选择");
									cityId = popItemAdapter.getItem(position).getId();
									areaId = "";
									break;
								case R.id.address_area_new:
									areaId = popItemAdapter.getItem(position).getId();
									break;
								default:
									break;
							}
						}
					});
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
		}
		
		//查询区域详细信息
		private void queryAreaList(final String id) 
		{
			// The request is built only after NotificationService.preProccess reports the
			// connection ready; the reply is not returned here.
			PreProccessListener mPreProccessListener = new PreProccessListener() 
			{
				@Override
				public void preProccessDone() 
				{
					try 
					{
						CommPacket aCommPacket = new CommPacket();
						aCommPacket.setPageSize("0");
		            	
		            	List<String> list = new ArrayList<String>();
		            	// The parent id is sent as a one-element JSON array: an empty or null id
		            	// gives [null] for the top level, and provinceId "11" gives ["11"].
		            	if(TextUtils.isEmpty(id))
		            	{
		            		list.add(null);
		            	}
		            	else
		            	{
		            		list.add(id);
		            	}
		            	String jsonStringAreaInfo = new Gson().toJson(list);
						aCommPacket.setSvcCont(jsonStringAreaInfo);
						String jsonString = new Gson().toJson(aCommPacket);
						// The encoded packet goes out under the service name "FindArea".
						NotificationService.getmXMPPManager().requestServerData(jsonString, "FindArea");
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void preProccessFailed(int failType) 
				{
					// Only network and XMPP login failures show a message; other failure types are
					// ignored.
					switch (failType) 
					{
					case PreProccessListener.FAILED_NETWORK:
						MTool.ToastCustom(AddRessNewActivity.this, getString(R.string.network_conn_failed));
						break;
					case PreProccessListener.FAILED_XMPP_LOGIN:
						MTool.ToastCustom(AddRessNewActivity.this, getString(R.string.xmpp_login_failed));
						break;
					default:
						break;
					}
				}
			};
			mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
			NotificationService.preProccess(this, mPreProccessListener);
		}
	
	private void executeaddNewAddress(final AreaBook bean)
	{
		PreProccessListener mPreProccessListener = new PreProccessListener() 
		{
			@Override
			public void preProccessDone() 
			{
				try 
				{
					// The whole AreaBook is serialized by Gson into svcCont and sent under
					// "AddAreaBook"; the outcome arrives later as a broadcast.
					CommPacket aCommPacket = new CommPacket();
	            	aCommPacket.setPageSize("0");
	            	String jsonStringAreaInfo = new Gson().toJson(bean);
					aCommPacket.setSvcCont(jsonStringAreaInfo);
					String jsonString = new Gson().toJson(aCommPacket);
					NotificationService.getmXMPPManager().requestServerData(jsonString, "AddAreaBook");
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			// No message is shown when the send cannot start, so the screen simply stays open.
			@Override
			public void preProccessFailed(int failType) 
			{
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}
	
	private void startReceiver() 
	{
		Log.v(tag, "startReceiver");
		// The null check keeps a second call from registering the receiver twice.
		if (receiver == null) 
		{
			 Log.v(tag, "receiver is null");
			// One filter covers both reply actions: the save result and the area list.
			IntentFilter localIntentFilter = new IntentFilter("com.cheyou.addareabook.back.action");
			 localIntentFilter.addAction("com.cheyou.addressmanagelist.back.action");
			 receiver = new AddAddressNewBroadcastReceiver();
			 registerReceiver(receiver, localIntentFilter);
		}
	}
	private void stopReceiver() 
	{
		if (receiver != null) 
		{
			unregisterReceiver(receiver);
		}
	}
	/**
	 * Sends an empty result intent with RESULT_OK to the calling screen and closes this one.
	 */
	public void intentIt() 
	{
		Intent it = new Intent();

		// 给上一个Activity返回Intent
		setResult(RESULT_OK, it);

		// 释放当前Activity
		finish();
	}
	public class AddAddressNewBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) 
		{
			Gson gson = new Gson();
			String code = intent.getStringExtra("ResultCode");
			Log.v(tag, "code" + code);
			Log.v(tag, "intent.getAction():" + intent.getAction());
			// A save reply closes the screen only when the packet's isSuccess is "1"; any other
			// value leaves the form as it was, with no message.
			if (intent.getAction().equals("com.cheyou.addareabook.back.action")) 
			{
				String responseString = intent.getStringExtra("AreaBook");
				CommPacket commPacket = gson.fromJson(responseString, CommPacket.class);
				if ("1".equals(commPacket.getIsSuccess()))
				{
					MTool.ToastCustom(AddRessNewActivity.this, "收货地址添加成功");
					intentIt();
				}
				
			} 
			else if (intent.getAction().equals("com.cheyou.addressmanagelist.back.action")) 
			{
				String responseString = intent.getStringExtra("Area");
				CommPacket commPacket = gson.fromJson(responseString, CommPacket.class);
				
				// svcCont holds a JSON array of areas, which is parsed through a TypeToken for
				// List<Area>.
				AddRessNewActivity.this.listAreaInfo = gson.fromJson(commPacket.getSvcCont(), new TypeToken<List<Area>>() {
				}.getType());
				
				// A null or empty list leaves the old adapter in place and the loading view
				// visible.
				if (listAreaInfo != null && listAreaInfo.size() > 0) 
				{
					popItemAdapter = new MyAdapter(AddRessNewActivity.this, listAreaInfo);
					popListView.setAdapter(popItemAdapter);
					
					loading_view.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Shows area names in the popup list; the list it wraps is used as given, not copied.
	 */
	class MyAdapter extends BaseAdapter {

		private List<Area> list;
		private Context context;
		private LayoutInflater Inflater;

		MyAdapter(Context context, List<Area> list) {
			this.context = context;
			this.list = list;
			Inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Area getItem(int item) {
			return list.get(item);
		}

		/**
		 * Returns the position itself, since areas are looked up by position through getItem.
		 */
		public long getItemId(int id) {
			return id;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Holder pattern: a new row is inflated with a fresh holder, and a recycled row reuses
			// the holder stored in its tag, which is set again below.
			ViewHolder holder = null;
			if (convertView == null) 
			{
				convertView = Inflater.inflate(R.layout.pop_list_item, null);
				holder = new ViewHolder();
				holder.text_item = (TextView) convertView.findViewById(R.id.tv1);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_item.setText(list.get(position).getName());
			convertView.setTag(holder);
			return convertView;
		}

		class ViewHolder {
			private TextView text_item;
		}
	}
}
