/*
 * Shows a family medicine cabinet web page for the current XMPP user in a WebView and connects
 * that page to the device camera, gallery and upload service. Each intercepted navigation goes
 * through decide, which switches the toolbar between list mode (backFamilyMedicing) and add mode
 * (addMedicine) and rewires the back button for that mode. The page calls HtmlCallClient,
 * HtmlCallClientConnectAlbum or HtmlCallClientConnectCamera through the "familyMedicine" bridge.
 * Each of these sets the shared static IMAGE_PATH and IMAGE_NAME first, because onActivityResult
 * later crops the picture, saves it to that same path and uploads it from a background thread. The
 * upload address comes from the config broadcast handled by the inner receiver, and the handler
 * sends the uploaded photo URL back into the page through passPicture.
 */
package com.minelin.yaohbbuy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dorbebex.cy.bean.BaseProductPublicEntity;
import cn.com.dorbebex.cy.bean.ConfigBean;
import cn.dorbebex.cy.bean.comm.CommPacket;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MSharePrefsUtils;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;
import com.minelin.yaohbbuy.xmpp.XMPPManager;
import com.minelin.yaohbbuy.xmpp.util.HttpPostUtil;
import com.minelin.yaohbbuy.xmpp.util.TagUtil;
import com.minelin.yaohbbuy.xmpp.util.Tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class FamilyMedicineActivity extends Activity {
	/**
	 * Tapping it finishes the activity in list mode, but in add mode and on the showmedicine page
	 * its listener is replaced so that it returns to the list instead.
	 */
	private ImageView back_layout;
	private WebView wv_show;
	/**
	 * The list page URL for this user; its host is also the only one shouldOverrideUrlLoading lets
	 * the WebView open itself.
	 */
	private String mUrl;
	private TextView tv_title;
	private View loading_view;
	private ImageView iv_add, iv_ok;
	/**
	 * The add-medicine form URL; it contains "addMedicine&catid=31", so decide switches to add
	 * mode whenever the page navigates to it.
	 */
	private String addUrl;
	/**
	 * The last URL seen by shouldOverrideUrlLoading; it is only passed to decide and logged.
	 */
	private String a_url;
	private String[] addItems = { "手动添加" }; // 添加商品
	private ListView addlist;
	private PopupWindow popupWindow;
	private TextView item;// 分享类型
	private String username;
	/**
	 * Built once in onCreate as {"userName": username} and sent to the page form when the OK
	 * button is tapped.
	 */
	private JSONObject jsonName;
	/**
	 * Receives "photoUrl" after a successful upload and is then passed to the page by passPicture.
	 */
	private JSONObject jsonPicture;
	// 拍照相关
	private String[] menuItems = { "相册", "拍照" };
	private static final int CAMERA_WITH_DATA = 10;// 跳转相册
	private static final int CAMERA_WITH_DATA_1 = 12;// 跳转拍照
	/**
	 * Static and public, so the value set by whichever bridge method ran last is the value
	 * onActivityResult and setPicToView use for the file path.
	 */
	public static String IMAGE_PATH = "";// 照片保存路径
	public static String IMAGE_NAME = "";// 照片文件名称
	private Intent intent = null;
	// 拍照回调
	public ProgressDialog progressDialog;
	public Handler handler;
	private static String shop_photo;
	// 裁剪动作
	private static final int PHOTO_PICKED_WITH_DATA = 18;
	// 扫码
	private static final int SAOMA = 412;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_familymedicine);
		back_layout = (ImageView) findViewById(R.id.back_layout);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		tv_title = (TextView) findViewById(R.id.tv_title);
		wv_show = (WebView) findViewById(R.id.wv_show);
		loading_view = (View) findViewById(R.id.loading_view);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_ok = (ImageView) findViewById(R.id.iv_ok);
		// The username must be read before the two URLs below are built, because both embed it as
		// the userName query parameter.
		username = NotificationService.getmXMPPManager().getUsername();
		jsonName=new JSONObject();
		jsonPicture=new JSONObject();
		try {
			jsonName.put("userName", username);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mUrl = "http://medbox.example/index.php?c=content&a=listmed&catid=31&userName="+username;
		addUrl = "http://medbox.example/index.php?c=content&a=addMedicine&catid=31&userName="+username;
		/* 控件监听 */
		startReceiver();// 注册广播
		NotificationService.getmXMPPManager().getConfig(XMPPManager.getToken()); // 上传地址等，由 GET_CONFIG 的接收者存入 TagUtil
		initListview();
		initWeb();
		webListener();

		// Loads the add form and switches the toolbar to add mode at once, without waiting for
		// decide to see the navigation.
		iv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				wv_show.loadUrl(addUrl);
				addMedicine();
			}
		});
		back_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void webListener() {
		wv_show.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				a_url = url;
				decide(a_url);
				Log.e("sy++", "++" + a_url);
				// A page of another host is not opened here, where the page gets the camera and album bridge.
				return !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost());
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the loading overlay once any page finishes, including later navigations.
				loading_view.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

		});

	}

	/**
	 * Chooses the toolbar mode by substring. For example, addUrl contains "addMedicine&catid=31"
	 * and leads to add mode, and mUrl contains "a=listmed&catid=31" and leads to
	 * backFamilyMedicing. Any other URL leaves the toolbar unchanged.
	 */
	protected void decide(String url) {
		if (url.contains("addMedicine&catid=31")) {
			addMedicine();
		} else if (url.contains("a=listmed&catid=31")) {
			backFamilyMedicing();
		}else if (url.contains("a=showmedicine")) {
			// On a medicine detail page only the back button is rewired, so back returns to the
			// list instead of closing the activity.
			back_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					backFamilyMedicing();
					
				}
			});
		}

	}

	/* 加载网页 */
	private void initWeb() {
		if (!TextUtils.isEmpty(mUrl)) {
			WebSettings settings = wv_show.getSettings();
			// JavaScript is required because the page calls the "familyMedicine" bridge and
			// receives the clientCallHtmlWithForm and clientCallHtmlWithPhoto calls.
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setUseWideViewPort(true);// 设置WebView是否使用预览模式加载界面。
			// 增加一个js接口
			wv_show.addJavascriptInterface(FamilyMedicineActivity.this, "familyMedicine");
			wv_show.setWebChromeClient(new WebChromeClient());
			wv_show.loadUrl(mUrl);
		}

	}

	/* 添加商品弹出框 */
	private void initListview() {
		// Builds the list shown in the add popup; its rows come from addItems through
		// shareAdapter.
		addlist = new ListView(this);
		shareAdapter adapter = new shareAdapter();
		addlist.setAdapter(adapter);
		addlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the first and only entry of addItems. The scanner opens only when
				// a login exists and its cached username matches the XMPP username; otherwise the
				// login screen opens.
				if (position == 0) {
					// 扫码添加，未登录时先跳转登录
					if (MyApplication.getInstance().isLoginSuccess()
							&& MyApplication.getInstance().getCacheBean().getLoginResult().getMemberResult()
									.getUsername()
									.equals(NotificationService.getmXMPPManager().getUsername())) {
						Intent intent = new Intent(FamilyMedicineActivity.this, CaptureActivity.class);
						startActivityForResult(intent, SAOMA);
					} else {
						startActivity(new Intent(FamilyMedicineActivity.this, LoginRegisterActivity.class));
					}

				} else if (position == 1) {
					wv_show.loadUrl(addUrl);
					addMedicine();
				}

				popupWindow.dismiss();

			}
		});

	}

	/* 接收二维码返回的数据 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, such as the user cancelling the picker, camera or crop,
		// is ignored.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
				case CAMERA_WITH_DATA:// 相册返回
					try {
						if (data != null)
							doCropPhoto(data.getData()); // 裁剪图片
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FamilyMedicineActivity.this, "调用相册裁剪功能失败", Toast.LENGTH_SHORT).show(); // 在不支持裁剪的设备上可能会抛出这个异常
					}
					break;
				// The camera was given EXTRA_OUTPUT, so the photo is read back from the file named
				// by IMAGE_PATH and IMAGE_NAME as they were set before the camera launched, not
				// from the result intent.
				case CAMERA_WITH_DATA_1:// 照相返回
					try {
						// 将临时文件设为图片的输出
						File temp = new File(IMAGE_PATH + "/" + IMAGE_NAME);
						doCropPhoto(Uri.fromFile(temp)); // 裁剪图片
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FamilyMedicineActivity.this, "调用相册失败", Toast.LENGTH_SHORT).show();
					}
					break;
				// The crop intent asked for return-data, so the cropped bitmap arrives inside the
				// result extras.
				case PHOTO_PICKED_WITH_DATA:// 裁剪返回
					if (data != null)
						setPicToView(data);
					break;
				// The scanner puts the scanned code under the "result" extra.
				case SAOMA:
					String saomaResult = data.getExtras().getString("result");
					executeAddCommodity_saomaAdd(saomaResult);
					break;
				default:
					break;
				}
				break;
		}
	}

	/* 扫码 */
	private void executeAddCommodity_saomaAdd(final String barcode) {
		// The product lookup runs only after NotificationService.preProccess reports success; on
		// failure nothing is sent.
		PreProccessListener mPreProccessListener = new PreProccessListener() {

			@Override
			public void preProccessFailed(int errorCode) {
			}

			@Override
			public void preProccessDone() {
				BaseProductPublicEntity baseProductPublicEntity = new BaseProductPublicEntity();
				baseProductPublicEntity.setSn(barcode);
				CommPacket commPacket = new CommPacket();
				// The barcode travels as the sn field of a BaseProductPublicEntity, serialized to
				// JSON and placed in the svcCont of a CommPacket, which is itself sent as JSON.
				commPacket.setSvcCont(new Gson().toJson(baseProductPublicEntity));
				NotificationService.getmXMPPManager()
						.requestServerData(new Gson().toJson(commPacket), "SelectBaseProductPublicBySn");
			}
		};
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);
	}

	private void startReceiver() {
		// The null check keeps a repeated call from registering a second receiver.
		if (receiver == null) {
			IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION");
			localIntentFilter.addAction("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION");
			receiver = new AddCommodity_saomaAddBroadcastReceiver();
			// From API 33 the receiver is registered as not exported, so broadcasts from other
			// apps do not reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, localIntentFilter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopReceiver();
	}

	private void stopReceiver() {
		// The receiver is unregistered only if it was registered, because unregistering an
		// unregistered receiver throws.
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	private AddCommodity_saomaAddBroadcastReceiver receiver = null;

	public class AddCommodity_saomaAddBroadcastReceiver extends BroadcastReceiver {
		private String tag = "5555";

		@SuppressLint("ResourceAsColor")
		@Override
		public void onReceive(Context context, Intent intent) {
			Gson gson = new Gson();
			String code = intent.getStringExtra("ResultCode");
			Log.v("scan05", "code:" + code);
			Log.v("scan05", "intent..getAction():" + intent.getAction());
			if ("com.minelin.yaohbbuy.GET_CONFIG_BACK_ACTION".equals(intent.getAction())) {
				String code1 = intent.getStringExtra("ResultCode");
				// "1" means success. The list is read by position: 0 gives the picture base URL, 1
				// gives the upload URL that uploadIconDialog uses, and 2 gives the goods details
				// URL.
				if ("1".equals(code1) == true) {
					@SuppressWarnings("unchecked")
					List<ConfigBean> listConfigBeans = (List<ConfigBean>) intent
							.getSerializableExtra("GET_CONFIG_RESPONSE_MODEL");
					if (listConfigBeans == null || listConfigBeans.size() <= 0)
						MTool.ToastCustom(FamilyMedicineActivity.this, "未知web服务地址");
					else {
						// If the list has two entries, for example, the first two addresses are
						// stored, get(2) throws, the catch logs it, and the list is not cached.
						try {
							TagUtil.PIC_BASE_URL = listConfigBeans.get(0).getServerAddr();
							TagUtil.UPLOAD_URL = listConfigBeans.get(1).getServerAddr();
							Log.i(tag, TagUtil.UPLOAD_URL);
							TagUtil.GOODS_DETAILS_URL = listConfigBeans.get(2).getServerAddr();
							MyApplication.getInstance().getCacheBean().setListConfigBeans(listConfigBeans);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if ("SERVER_RESPONSE_ERROR".equals(code1)) {
					MTool.ToastCustom(FamilyMedicineActivity.this,
							FamilyMedicineActivity.this.getString(R.string.server_response_error));
				}
			}
			if (intent.getAction().equals("com.minelin.yaohbbuy.SelectBaseProductPublicBySn_back_action")) {
				if (code.equals("1")) {
					String responseString = intent
							.getStringExtra("SelectBaseProductPublicBySn_bean");
					Log.v("scan05", "responseString:" + responseString);
					if (!TextUtils.isEmpty(responseString)) {
						Log.v("scan05", "responseString:" + responseString);
						CommPacket commPacket = gson.fromJson(responseString, CommPacket.class);
						// On success the svcCont is parsed as a list of products; an empty or
						// missing list shows the "not found" toast.
						if (commPacket.getIsSuccess().equals("1")) {
							List<BaseProductPublicEntity> model = gson.fromJson(commPacket.getSvcCont(),
									new TypeToken<List<BaseProductPublicEntity>>() {
									}.getType());
							BaseProductPublicEntity baseProductPublicEntity;
							if (model != null && model.size() > 0) {
								baseProductPublicEntity = model.get(0);
							} else {
								Toast.makeText(FamilyMedicineActivity.this, "未能找到该商品", Toast.LENGTH_SHORT).show();
							}
							Log.v("scan05", "model:" + (model == null ? 0 : model.size()));
						}
					}
				} else {
					Tools.Show(FamilyMedicineActivity.this, "未能查找商品，请重新扫描");
					Toast.makeText(FamilyMedicineActivity.this, "未能查找商品，请重新扫描", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Returns to list mode: it reloads the list page, shows the add button instead of OK, restores
	 * the title and makes back close the activity again.
	 */
	public void backFamilyMedicing() {
		wv_show.loadUrl(mUrl);
		iv_ok.setVisibility(View.GONE);
		iv_add.setVisibility(View.VISIBLE);
		tv_title.setText("家庭药箱");
		back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

	}

	/**
	 * Switches to add mode and gives back the job of returning to the list. The OK button then
	 * submits the username to the page form.
	 */
	public void addMedicine() {
		tv_title.setText("添加药品");
		iv_ok.setVisibility(View.VISIBLE);
		iv_add.setVisibility(View.GONE);
		back_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backFamilyMedicing();
				
			}
		});
		iv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				passUserName();
			}
			});
	}

	public void passUserName() {
		// Runs page JavaScript by loading a javascript: URL. The JSON object is turned into text
		// inside single quotes, for example clientCallHtmlWithForm('{"userName":"abc"}').
		wv_show.loadUrl("javascript:clientCallHtmlWithForm('"+jsonName+"')");
	}
	
	public void passPicture() {
		// Sends the uploaded photo address to the page in the same way, as {"photoUrl": ...}
		// inside single quotes.
		wv_show.loadUrl("javascript:clientCallHtmlWithPhoto('"+jsonPicture+"')");
	}

	@JavascriptInterface
	public void HtmlCallClientConnectAlbum() {
		// The path and name must be set before the gallery starts, because the crop result is
		// later saved to IMAGE_PATH/IMAGE_NAME. The name is the current millisecond count plus
		// ".jpg".
		FamilyMedicineActivity.IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/qhb_image";
		FamilyMedicineActivity.IMAGE_NAME = System.currentTimeMillis() + ".jpg";

		File createPath = new File(FamilyMedicineActivity.IMAGE_PATH);
		// /storage/sdcard0/qhb_image
		if (!createPath.exists()) {
			createPath.mkdir();
			if (!createPath.canWrite()) {
				Toast.makeText(FamilyMedicineActivity.this, "没有找到SD卡或您的SD卡无法保存文件，请检查系统设置", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// 选择系统相册
		try {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// 打开某个文件夹下的所有文件(图片、音频、视频...)
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, CAMERA_WITH_DATA);

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(FamilyMedicineActivity.this, "调用系统相册功能失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Like the album method, except that the camera writes the full photo straight to
	 * IMAGE_PATH/IMAGE_NAME through EXTRA_OUTPUT.
	 */
	@JavascriptInterface
	public void HtmlCallClientConnectCamera() {
		FamilyMedicineActivity.IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/qhb_image";
		FamilyMedicineActivity.IMAGE_NAME = System.currentTimeMillis() + ".jpg";

		File createPath = new File(FamilyMedicineActivity.IMAGE_PATH);
		// /storage/sdcard0/qhb_image
		if (!createPath.exists()) {
			createPath.mkdir();
			if (!createPath.canWrite()) {
				Toast.makeText(FamilyMedicineActivity.this, "没有找到SD卡或您的SD卡无法保存文件，请检查系统设置", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// 打开系统相机
		try {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMAGE_PATH, IMAGE_NAME)));
			startActivityForResult(intent, CAMERA_WITH_DATA_1);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(FamilyMedicineActivity.this, "调用系统相机功能失败", Toast.LENGTH_SHORT).show();
		}
	}

	/* 上传头像的方式选择 */
	@JavascriptInterface
	public void HtmlCallClient() {
		// Lets the page offer both sources in one dialog: item 0 of menuItems opens the gallery
		// and item 1 opens the camera. The path and name are set when the user chooses, not when
		// the dialog opens.
		new AlertDialog.Builder(this).setItems(menuItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FamilyMedicineActivity.IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/qhb_image";
				FamilyMedicineActivity.IMAGE_NAME = System.currentTimeMillis() + ".jpg";

				File createPath = new File(FamilyMedicineActivity.IMAGE_PATH);
				// /storage/sdcard0/qhb_image
				if (!createPath.exists()) {
					createPath.mkdir();
					if (!createPath.canWrite()) {
						Toast.makeText(FamilyMedicineActivity.this, "没有找到SD卡或您的SD卡无法保存文件，请检查系统设置", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				}
				switch (which) {
				// 相册
				case 0:
					try {
						Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// 打开某个文件夹下的所有文件(图片、音频、视频...)
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, CAMERA_WITH_DATA);

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FamilyMedicineActivity.this, "调用系统相册功能失败", Toast.LENGTH_SHORT).show();
					}
					break;
				// 拍照
				case 1:
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMAGE_PATH, IMAGE_NAME)));
						startActivityForResult(intent, CAMERA_WITH_DATA_1);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FamilyMedicineActivity.this, "调用系统相机功能失败", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		}).show();
	}

	/**
	 * Both the gallery path and the camera path end here, so every picture goes through the same
	 * crop and upload steps.
	 */
	protected void doCropPhoto(Uri uri) {
		// 打开一个新的Activity，crop表示剪切的意思
		Intent intent = startPhotoZoom(uri);
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/**
	 * 构建剪切图片的Intent
	 */
	public Intent startPhotoZoom(Uri uri) {
		// Uses the system crop action with a requested 150 by 150 output and the bitmap returned
		// in the result, not written to a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// 设置数据和类型
		intent.putExtra("crop", "true");// 设置切割
		intent.putExtra("outputX", 150);// 设置输出宽度
		intent.putExtra("outputY", 150);// 设置输出高度
		intent.putExtra("return-data", true);// 设置是否返回数据
		return intent;
	}

	/* 裁剪完成后图片的处理 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			try {
				// The cropped bitmap is written to the same IMAGE_PATH/IMAGE_NAME, so for the
				// camera path it replaces the full-size photo with the 150 by 150 crop.
				final String url = IMAGE_PATH + "/" + IMAGE_NAME;
				Bitmap photo = extras.getParcelable("data");
				// The upload starts only when the file was written; otherwise a toast asks the
				// user to set the picture again.
				if (saveBitmap2file(photo, url)) {
					try {
						uploadIconDialog(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(FamilyMedicineActivity.this, "头像裁剪失败，请重新设置", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Writes the bitmap as JPEG at quality 100. It returns false when the bitmap is null or when
	 * opening or compressing throws, because the exception is caught and rt keeps its false value.
	 */
	public boolean saveBitmap2file(Bitmap bmp, String filename) {
		boolean rt = false;
		try {
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			int quality = 100;
			OutputStream stream = null;
			try {
				stream = new FileOutputStream(filename);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (bmp != null)
				rt = bmp.compress(format, quality, stream);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rt;
	}

	/**
	 * Feeds the add popup list: one row per entry of addItems, each built from the share layout
	 * with its text set to that entry.
	 */
	class shareAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return addItems.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(FamilyMedicineActivity.this.getApplicationContext(), R.layout.share, null);
			item = (TextView) view.findViewById(R.id.item);
			item.setText(addItems[position]);
			return view;
		}
	}

	/**
	 * 上传图片显示进度条
	 */
	public void uploadIconDialog(final String imagePath) throws Exception {
		// 创建ProgressDialog对象
		try {
			// The dialog is cancelable and cannot be dismissed by touching outside it. Its Cancel
			// button has an empty handler, so it only closes the dialog and does not stop the
			// upload thread.
			progressDialog = new ProgressDialog(this);

			// 设置进度条风格，风格为水平进度条
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

			// 设置ProgressDialog标题
			progressDialog.setTitle("文件操作");

			// 设置ProgressDialog提示信息
			progressDialog.setMessage("正在上传，请稍后...");

			// 设置ProgressDialog个人能否手动取消ProgressDialog
			progressDialog.setCancelable(true);

			// 设置ProgressDialog的进度条进度
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setSecondaryProgress(0);
			progressDialog.setIndeterminate(false);
			progressDialog.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			progressDialog.setCanceledOnTouchOutside(false);
			// 让ProgressDialog显示
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Created here, on the thread running onActivityResult, so its messages are handled on
		// that thread and can touch the dialog and the WebView. In this handler, what 0 means
		// failure, 1 means progress with the value in obj, and 2 means success with the photo
		// address in obj.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:

					try {
						progressDialog.dismiss();
						Toast.makeText(FamilyMedicineActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case 1:
					try {
						progressDialog.setProgress(Integer.parseInt(msg.obj.toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2:
					try {
						shop_photo = (String) msg.obj;
						Log.e("++++++++++++++shop_photo=", shop_photo);
						// The page receives the address even when it is empty. The dialog is
						// dismissed and the success toast shown only when the address is
						// non-empty.
						jsonPicture.put("photoUrl", shop_photo);
						passPicture();
						Gson gson = new Gson();
						if (!Tools.isEmptyOrNull(shop_photo)) {
							progressDialog.dismiss();
							String lt = shop_photo;
							// A bare file name gets the store image prefix added. The result lt is
							// only printed to standard output; the page gets the address exactly
							// as received.
							if (!lt.contains("http://www.store.example/extImage/")) {
								lt = "http://www.store.example/extImage/" + lt;
							}
							System.out.println("---------------------------------lt=" + lt);
							Toast.makeText(FamilyMedicineActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		};

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					// Stays empty until the config broadcast has stored index 1 of the config
					// list; an empty value sends what 0, and the handler reports a failed upload.
					String httpUrl = TagUtil.UPLOAD_URL;
					Log.v("sdf", "upload httpUrl = " + httpUrl);
					if (!TextUtils.isEmpty(httpUrl)) {
						HttpPostUtil util = new HttpPostUtil(httpUrl);
						// The upload form carries the username saved in shared preferences under
						// "username", together with the image file.
						util.addTextParameter("username", MSharePrefsUtils.getStringPrefs("username",
								FamilyMedicineActivity.this));
						util.addFileParameter("file", new File(imagePath));
						try {
							// The progress maximum is the file size in kilobytes, rounded. For
							// example, 30720 bytes / 1024 = 30, so progress values of what 1 are
							// read against 30 rather than 100.
							progressDialog.setMax((int) Math.round(new File(imagePath).length() / 1024d));
						} catch (Exception e) {
							e.printStackTrace();
						}
						util.uploadFile(handler);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}).start();

	}
}
