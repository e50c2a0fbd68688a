/*
 * Edits one saved delivery address. It fills the form from an AreaBook passed in the intent under
 * "addressedit", lets the user pick province, city and district from a drop-down list filled by
 * server queries, checks the form, and sends edit, set-default and delete requests. Every request
 * goes through NotificationService.preProccess, whose listener builds a CommPacket carrying JSON
 * in svcCont plus a service name and passes it to the XMPP manager. Replies come back as
 * broadcasts to the inner receiver, which is registered in onCreate and unregistered in onDestroy.
 * The three area ids are shared state between the pickers, the popup click handler and save.
 */
package com.minelin.yaohbbuy.activity;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.Area;
import cn.com.dorbebex.cy.bean.AreaBook;
import cn.dorbebex.cy.bean.comm.CommPacket;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.callback.RespCallback;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests go out asynchronously and replies come back only as broadcasts, so the screen's state
 * lives in fields that both the listeners and the receiver read.
 */
public class AddRessEditActivity extends Activity {
	private EditText address_pro_edit, address_cit_edit, address_area_edit,
			address_content_edit, address_contracts_edit, address_phone_edit;

	private CheckBox cbox_address_is_defult;
	private Button address_save_edit;
	private AreaBook areabook;
	private LinearLayout ll_address_delete;
	/**
	 * Server id of the address being edited. It is copied from the incoming book and sent with
	 * save, set-default and delete requests.
	 */
	private String id;
	/**
	 * Selected province id. The city and district ids below follow the same rule: an empty string
	 * means the level must be chosen again because a higher level changed.
	 */
	private String provinceId;
	private PopupWindow mPopWindow;
	private ListView popListView;
	private ImageView back;
	private String cityId;
	private String areaId;
	/**
	 * Rebuilt from each area-list reply. The popup's item click reads the chosen Area from it by
	 * position.
	 */
	MyAdapter popItemAdapter;
	List<Area> listAreaInfo;

	public static final String tag = AddRessEditActivity.class.getSimpleName();

	View popLoadingView;
	View loading_view;

	private AddAddressEditBroadcastReceiver receiver = null;

	/**
	 * The receiver is registered here so replies to any request sent from this screen are
	 * delivered while the activity exists. onDestroy removes it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address_edit);
		startReceiver();
		init();
	}

	public void onDestroy() {
		super.onDestroy();
		stopReceiver();
	}

	public void init() {
		
		ll_address_delete = (LinearLayout)findViewById(R.id.ll_address_delete);
		address_pro_edit = (EditText) findViewById(R.id.address_pro_edit);
		address_cit_edit = (EditText) findViewById(R.id.address_cit_edit);
		address_area_edit = (EditText) findViewById(R.id.address_area_edit);
		address_content_edit = (EditText) findViewById(R.id.address_content_edit);
		address_contracts_edit = (EditText) findViewById(R.id.address_contracts_edit);
		address_phone_edit = (EditText) findViewById(R.id.address_phone_edit);
		cbox_address_is_defult = (CheckBox) findViewById(R.id.cbox_address_is_defult);
		// After confirmation, a book holding only the id is sent as a delete request. The screen
		// then finishes at once, without waiting for the reply broadcast.
		ll_address_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MTool.showAlertDialog(AddRessEditActivity.this, "温馨提示", "是否删除该地址", new RespCallback() {
					
					@Override
					public void onFinished(Object object) {
						AreaBook areabook = new AreaBook();
						areabook.setId(id);
						executeAddressDel(areabook);
						finish();
						
					}
				});
				
				
			}
		});
		address_save_edit = (Button) findViewById(R.id.address_save_edit);
		back = (ImageView) findViewById(R.id.iv_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The popup is shown before the query is sent because the reply handler sets its adapter
		// on the list view of the popup just inflated. A null parent id asks for the top level.
		address_pro_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(address_pro_edit);
				queryAreaList(null);

			}
		});

		address_cit_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A city list needs its parent province id, so the picker refuses to open until a
				// province is chosen. The district picker below applies the same rule to cityId.
				if (TextUtils.isEmpty(provinceId)) {
					MTool.ToastCustom(AddRessEditActivity.this, "请先选择省份");
				} else {
					showPopupWindow(address_cit_edit);
					queryAreaList(provinceId);
				}
			}
		});

		address_area_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(cityId)) {
					MTool.ToastCustom(AddRessEditActivity.this, "请先选择城市");
				} else {
					showPopupWindow(address_area_edit);
					queryAreaList(cityId);
				}

			}
		});

		if (address_save_edit != null) {
			address_save_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					save("0");
				}
			});
		}

		Intent intent = getIntent();
		areabook = (AreaBook) intent.getSerializableExtra("addressedit");
		// With no incoming book, the checkbox keeps its layout default.
		if (areabook != null && areabook.getIsDefault() == true) {
			cbox_address_is_defult.setChecked(true);
		} else if (areabook != null && areabook.getIsDefault() == false) {
			cbox_address_is_defult.setChecked(false);

		}

		// When editing, the ids come from the stored book. Save can therefore pass its checks
		// without the user reopening any picker.
		if (areabook != null) {

			address_pro_edit.setText(areabook.getName1());
			address_cit_edit.setText(areabook.getName2());
			address_area_edit.setText(areabook.getName3());
			address_content_edit.setText(areabook.getAddr());
			address_contracts_edit.setText(areabook.getName());
			address_phone_edit.setText(areabook.getPhone());
			this.provinceId = areabook.getAreaId1();
			this.cityId = areabook.getAreaId2();
			this.areaId = areabook.getAreaId3();
			this.id = areabook.getId();
		}
	}

	/**
	 * The checks run in form order and only the first one that fails shows a message. The phone
	 * check counts characters after trimming. For example, "1380013800" has 10 characters and is
	 * rejected, while any 11-character string passes.
	 */
	private void save(String setting) {

		if (Tools.isEmptyOrNull(provinceId)) {
			Tools.Show(this, "请选择省份");
		} else if (Tools.isEmptyOrNull(cityId)) {
			Tools.Show(this, "请选择城市");
		} else if (Tools.isEmptyOrNull(areaId)) {
			Tools.Show(this, "请选择地区");
		} else if (Tools.isEmptyOrNull(address_content_edit.getText().toString()
				.trim())) {
			Tools.Show(this, "请输入详细地址");
		}
 else if (Tools.isEmptyOrNull(address_contracts_edit.getText().toString().trim())) {
			Tools.Show(this, "请输入联系人");

		} else if (Tools.isEmptyOrNull(address_phone_edit.getText().toString()
				.trim())) {
			Tools.Show(this, "请输入联系人电话");

		} else if (address_phone_edit.getText().toString().trim().length() != 11) {
			Tools.Show(this, "请输入正确手机号码");
		} else {
			// When not logged in, nothing is sent and no message is shown.
			if (MyApplication.getInstance().isLoginSuccess()) {
				AreaBook bean = new AreaBook();
				bean.setName1(address_pro_edit.getText().toString().trim());
				bean.setName2(address_cit_edit.getText().toString().trim());
				bean.setName3(address_area_edit.getText().toString().trim());
				bean.setAddr(address_content_edit.getText().toString().trim());
				bean.setAreaId1(provinceId);
				bean.setAreaId2(cityId);
				bean.setAreaId3(areaId);
				bean.setPhone(address_phone_edit.getText().toString().trim());
				bean.setName(address_contracts_edit.getText().toString().trim());
				bean.setId(id);
				// Both this save bean and the default request below take the member id from the
				// cached login result.
				bean.setMemberId(MyApplication.getInstance().getCacheBean()
						.getLoginResult().getMemberResult().getUserId());

			

				// When the box is checked, a set-default request carrying only id and memberId is
				// sent before the edit request. The two calls are independent, and their replies
				// arrive as separate broadcasts.
				if (cbox_address_is_defult.isChecked() == true) {

					AreaBook areabook = new AreaBook();
					areabook.setId(id);
					areabook.setMemberId(MyApplication.getInstance()
							.getCacheBean().getLoginResult().getMemberResult()
							.getUserId());
					executeAddressDefult(areabook);

					Log.d("liulalalalalalal", "1");
				}
				executeaddNewAddress(bean);
			}
    }
	}

	/**
	 * Each call inflates a new popup the same width as the field it drops from. The background
	 * drawable together with outside-touchable lets a tap outside the popup dismiss it, and
	 * focusable lets it take input. The field passed in decides, in the click handler, which level
	 * a selection fills.
	 */
	private void showPopupWindow(final TextView textView) {
		try {
			View view = LayoutInflater.from(this).inflate(
					R.layout.pop_window_type, null);
			mPopWindow = new PopupWindow(view, textView.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, false);

			popListView = (ListView) view.findViewById(R.id.list_view);

			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setFocusable(true);
			mPopWindow.showAsDropDown(textView);

			if (popListView != null) {
				popListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if (mPopWindow != null) {
									mPopWindow.dismiss();
								}
								textView.setText(popItemAdapter.getItem(
										position).getName()
										+ "");
								// The clicked field's id chooses which level was picked. Picking a
								// province resets city and district text to the prompt and their
								// ids to "". For example, if province A becomes B, cityId is ""
								// and save stops with the city message until a city is picked
								// again.
								switch (textView.getId()) {
								case R.id.address_pro_edit:
									provinceId = popItemAdapter.getItem(
											position).getId();
									address_cit_edit.setText("请选择");
									cityId = "";
									address_area_edit.setText("请选择");
									areaId = "";
									break;

								case R.id.address_cit_edit:
									cityId = popItemAdapter.getItem(position)
											.getId();
									address_area_edit.setText("请选择");
									areaId = "";
									break;

								case R.id.address_area_edit:
									areaId = popItemAdapter.getItem(position)
											.getId();
									break;
								}

							}

						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The service argument is a one-element JSON list. With no parent id it serializes as [null],
	 * which asks for the top level. Otherwise it holds the parent id, as in ["<id>"].
	 */
	private void queryAreaList(final String id) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				try {
					CommPacket aCommPacket = new CommPacket();
					aCommPacket.setPageSize("0");
					Gson gsonAreaInfo = new Gson();
					List<String> list = new ArrayList<String>();
					// TextUtils.isEmpty treats "" like null, so a cleared id also asks for the top
					// level.
					if (TextUtils.isEmpty(id)) {
						list.add(null);
					} else {
						list.add(id);
					}
					String jsonStringAreaInfo = gsonAreaInfo.toJson(list);
					aCommPacket.setSvcCont(jsonStringAreaInfo);
					Gson gson = new Gson();
					String jsonString = gson.toJson(aCommPacket);
					NotificationService.getmXMPPManager().requestServerData(
							jsonString, "FindArea");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void preProccessFailed(int failType) {
				// Only network and XMPP-login failures produce a toast. Any other fail type is
				// ignored.
				switch (failType) {
				case PreProccessListener.FAILED_NETWORK:
					MTool.ToastCustom(AddRessEditActivity.this,
							getString(R.string.network_conn_failed));
					break;
				case PreProccessListener.FAILED_XMPP_LOGIN:
					MTool.ToastCustom(AddRessEditActivity.this,
							getString(R.string.xmpp_login_failed));
					break;
				default:
					break;
				}
			}
		};

		// The request type is set before preProccess is called.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(AddRessEditActivity.this,
				mPreProccessListener);
	}

	/**
	 * The whole save bean is serialized as JSON and sent under "ModifyAreaBook". A preprocessing
	 * failure gives the user no feedback from this method.
	 */
	private void executeaddNewAddress(final AreaBook bean) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				try {
					CommPacket aCommPacket = new CommPacket();
					aCommPacket.setPageSize("0");
					Gson gsonAreaInfo = new Gson();
					String jsonStringAreaInfo = gsonAreaInfo.toJson(bean);
					aCommPacket.setSvcCont(jsonStringAreaInfo);
					Gson gson = new Gson();
					String jsonString = gson.toJson(aCommPacket);
					NotificationService.getmXMPPManager().requestServerData(
							jsonString, "ModifyAreaBook");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void preProccessFailed(int failType) {

			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(AddRessEditActivity.this,
				mPreProccessListener);
	}

	/**
	 * The null guard keeps a second call from registering the receiver twice. The filter covers
	 * the edit, area-list, set-default and delete reply actions.
	 */
	private void startReceiver() {
		Log.v(tag, "startReceiver");
		if (receiver == null) {
			Log.v(tag, "receiver is null");
			IntentFilter localIntentFilter = new IntentFilter(
					"com.cheyou.addareabookedit.back.action");
			localIntentFilter
					.addAction("com.cheyou.addressmanagelist.back.action");
			localIntentFilter
					.addAction("com.cheyou.addareabookdefult.back.action");
			localIntentFilter
			.addAction("com.cheyou.addareabookdel.back.action");

			receiver = new AddAddressEditBroadcastReceiver();

			registerReceiver(receiver, localIntentFilter);
		}
	}

	/**
	 * Unregisters only if startReceiver created the receiver.
	 */
	private void stopReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Sends the id-and-member bean built in save as JSON under "ModifyDefaultForAreaBook".
	 */
	private void executeAddressDefult(final AreaBook bean) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				try {
					CommPacket aCommPacket = new CommPacket();
					aCommPacket.setPageSize("0");
					Gson gsonAreaInfo = new Gson();
					String jsonStringAreaInfo = gsonAreaInfo.toJson(bean);
					aCommPacket.setSvcCont(jsonStringAreaInfo);
					Gson gson = new Gson();
					String jsonString = gson.toJson(aCommPacket);
					NotificationService.getmXMPPManager().requestServerData(
							jsonString, "ModifyDefaultForAreaBook");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void preProccessFailed(int failType) {

			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(AddRessEditActivity.this,
				mPreProccessListener);
	}

	/**
	 * Dispatches on the intent action. Each reply carries a JSON CommPacket in an extra named for
	 * that action, and isSuccess "1" means success. On failure, the delete and set-default
	 * branches show a toast.
	 */
	public class AddAddressEditBroadcastReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			Gson gson = new Gson();

			String code = intent.getStringExtra("ResultCode");
			Log.v(tag, "code" + code);
			Log.v(tag, "intent.getAction():" + intent.getAction());
			
			if (intent.getAction().equals(
					"com.cheyou.addareabookdel.back.action")) {
				String responseString = intent.getStringExtra("AreaBookDel");
				CommPacket commPacket = gson.fromJson(responseString,
						CommPacket.class);

				if ("1".equals(commPacket.getIsSuccess())) {
					AreaBook bean = new AreaBook();
					bean.setMemberId(MyApplication.getInstance()
							.getCacheBean().getLoginResult().getMemberResult()
							.getUserId());
				} else {
					MTool.ToastCustom(AddRessEditActivity.this, "删除地址失败");
				}
			}
			
			if (intent.getAction().equals(
					"com.cheyou.addareabookdefult.back.action")) {
				String responseString = intent.getStringExtra("AreaBookDefult");
				CommPacket commPacket = gson.fromJson(responseString,
						CommPacket.class);

				if ("1".equals(commPacket.getIsSuccess())) {
					AreaBook bean = new AreaBook();
					bean.setMemberId(MyApplication.getInstance()
							.getCacheBean().getLoginResult().getMemberResult()
							.getUserId());
				} else {
					MTool.ToastCustom(AddRessEditActivity.this, "设置默认地址失败");
				}
			}

			// A successful edit shows a toast and closes the screen. The area-list branch is an
			// else-if of this check, so it runs only for other actions.
			if (intent.getAction().equals(
					"com.cheyou.addareabookedit.back.action")) {
				String responseString = intent.getStringExtra("AreaBookEdit");
				CommPacket commPacket = gson.fromJson(responseString,
						CommPacket.class);
				if ("1".equals(commPacket.getIsSuccess())) {
					MTool.ToastCustom(AddRessEditActivity.this, "收货地址更新成功");
					finish();
				} else {
					MTool.ToastCustom(AddRessEditActivity.this, "收货地址更新失败");
				}
			}  else if (intent.getAction().equals(
					"com.cheyou.addressmanagelist.back.action")) {
				String responseString = intent.getStringExtra("Area");
				CommPacket commPacket = gson.fromJson(responseString,
						CommPacket.class);
				// svcCont is parsed through a TypeToken because the list's element type is erased
				// at runtime. A null or empty list leaves the previous adapter in place.
				listAreaInfo = gson.fromJson(commPacket.getSvcCont(),
						new TypeToken<List<Area>>() {
						}.getType());
				if (listAreaInfo != null && listAreaInfo.size() > 0) {
					popItemAdapter = new MyAdapter(AddRessEditActivity.this,
							listAreaInfo);
					popListView.setAdapter(popItemAdapter);
				}
			}
		}
	}

	/**
	 * Shows each Area's name as one row of the popup list. getItem returns the typed Area so the
	 * click handler can read its id.
	 */
	class MyAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater Inflater;
		private List<Area> list;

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
		 * The row id is just the position.
		 */
		public long getItemId(int id) {
			return id;
		}

		/**
		 * Recycled rows reuse the holder stored in the view's tag, which saves a findViewById call
		 * per bind. A new row gets a fresh holder that is then stored in the tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = Inflater.inflate(R.layout.pop_list_item, null);
				holder = new ViewHolder();
				holder.text_item = (TextView) convertView.findViewById(R.id.tv1);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.text_item.setText(list.get(position).getName().toString());
			convertView.setTag(holder);
			return convertView;
		}

		class ViewHolder {
			private TextView text_item;
		}

	}
	/**
	 * Unlike the other requests, svcCont is the raw id string rather than JSON. A null id throws
	 * inside the try, so the exception is printed and no request is sent.
	 */
	private void executeAddressDel(final AreaBook bean) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				try {
					CommPacket aCommPacket = new CommPacket();
					aCommPacket.setPageSize("0");
					String jsonStringAreaInfo = bean.getId().toString() ;
					
					aCommPacket.setSvcCont(jsonStringAreaInfo);
					Gson gson = new Gson();
					String jsonString = gson.toJson(aCommPacket);
					NotificationService.getmXMPPManager().requestServerData(
							jsonString, "RemoveAreaBook");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void preProccessFailed(int failType) {

			}
		};

		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(AddRessEditActivity.this,
				mPreProccessListener);
	
	
		
	}

}
