/*
 * Shows one advertisement's banner and title plus a list of the products it names, fetched over
 * the app's XMPP channel. onCreate reads the Ad from the intent, registers the reply receiver, and
 * then asks NotificationService to run a preprocessing step whose success callback sends the
 * product-id request. The reply comes back as a broadcast that YCGoodActivityReceiver turns from
 * JSON into ProductBean objects and binds to the ListView through SampleAdapter. The isContinue
 * flag, set in onStart and cleared in onPause, decides whether a reply is applied, and onDestroy
 * unregisters the receiver.
 */
package com.minelin.yaohbbuy.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dorbebex.cy.bean.CompanyBean;
import cn.dorbebex.cy.bean.comm.CommPacket;
import cn.dorbebex.cy.bean.entity.Ad;
import cn.dorbebex.cy.bean.entity.ProductBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.utils.MTool;
import com.minelin.yaohbbuy.xmpp.NotificationService;
import com.minelin.yaohbbuy.xmpp.PreProccessListener;

import java.util.ArrayList;
import java.util.List;

public class YCGoodActivity extends Activity {
	public static final String tag = "YCGoodActivity";

	ListView list;
	ImageView iv_image;
	Ad ad;
	Gson gson;
	/**
	 * Assigned only in onCreate when an Ad is present, right before options is built, so both stay
	 * null when the intent carries no ad.
	 */
	ImageLoader specitalImageLoader = null;
	DisplayImageOptions options = null;
	SampleAdapter eAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ycjm);

		TextView ycjm_title = (TextView) findViewById(R.id.ycjm_title);
		ImageView back_layout = (ImageView) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.translate_from_right_to_left_a, R.anim.translate_from_right_to_left_b);
			}
		});
		list = (ListView) findViewById(R.id.list);
		iv_image = (ImageView) findViewById(R.id.iv_image);

		// When the extra is missing, ad is null, and no request, title or banner is set.
		ad = (Ad) this.getIntent().getSerializableExtra("intent_obj_AD");

		gson = new Gson();
		// Registered before the request is sent so the reply broadcast has a listener when it
		// arrives.
		startReceiver();

		if (ad != null) {
			ycjm_title.setText(ad.getTitle());
			String productId = ad.getProductId();
			// The ids are a comma-separated string, e.g. "12,34" becomes ["12","34"]; parts are
			// not trimmed, so a value like "12, 34" keeps the leading space in "34".
			String[] productIds = productId.split(",");
			findProductListByIds(productIds);
			specitalImageLoader = ImageLoader.getInstance();
			initImageLoaderOptions();
			specitalImageLoader.displayImage(ad.getPath(), iv_image, options);

		}
	}

	/**
	 * Binds each ProductBean to the row layout given as the resource id; the same list is kept in
	 * objects and read directly by position.
	 */
	public class SampleAdapter extends ArrayAdapter<ProductBean> {
		private LayoutInflater layoutInflater;
		private int mResourceId;
		List<ProductBean> objects;

		public SampleAdapter(Context context, int textViewResourceId, List<ProductBean> objects) {
			super(context, textViewResourceId, objects);
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mResourceId = textViewResourceId;
			this.objects = objects;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = layoutInflater.inflate(mResourceId, null);
			}
			// Views are looked up on every call, including for recycled rows, since no holder is
			// cached on convertView.
			final View rView = convertView.findViewById(R.id.root_layout);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView desc = (TextView) convertView.findViewById(R.id.desc);
			TextView now_price = (TextView) convertView.findViewById(R.id.now_price);
			ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			TextView goodsCount = (TextView) convertView.findViewById(R.id.goods_count);

			// Loads the image only for a non-empty URL that does not end in "null"; otherwise an
			// empty URI is passed, so the options show the no_image drawable through
			// showImageForEmptyUri.
			if (!TextUtils.isEmpty(((ProductBean) getItem(position)).getImage()) && specitalImageLoader != null
					&& !((ProductBean) getItem(position)).getImage().endsWith("null")) {
				specitalImageLoader.displayImage(((ProductBean) getItem(position)).getImage(), imageView1, options);
			} else {
				specitalImageLoader.displayImage("", imageView1, options);
			}
			desc.setText("累计销售:" + objects.get(position).getSales());
			name.setText(objects.get(position).getName());
			// Cost is shown struck through as the former price, while price goes into the
			// goods_count view as the current price; both are formatted with MTool.doubleFormat
			// from their string form.
			now_price.setText("￥" + MTool.doubleFormat(objects.get(position).getCost() + ""));
			// setFlags replaces the paint flags rather than adding to them, and it is set on every
			// bind so recycled rows keep the strike-through.
			now_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goodsCount.setText("￥" + MTool.doubleFormat(objects.get(position).getPrice() + ""));

			rView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						CompanyBean mCompanyBean = new CompanyBean();
						mCompanyBean.setShopId(((ProductBean) getItem(position)).getCompanyId());
						mCompanyBean.setName(((ProductBean) getItem(position)).getCompanyName());
					} catch (Exception e) {
						e.printStackTrace();
					}
					overridePendingTransition(R.anim.translate_from_left_to_right_a,
							R.anim.translate_from_left_to_right_b);
				}
			});

			return convertView;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Replies are applied only between onStart and onPause; see the check in the receiver.
		isContinue = true;
	}

	public void onPause() {
		Log.i(tag, "onPause");
		// Broadcasts that arrive after this point are dropped, not queued, so a reply received
		// while paused is lost.
		isContinue = false;
		super.onPause();
	}

	public void onDestroy() {
		Log.i(tag, "onDestroy...");
		stopReceiver();
		super.onDestroy();
	}

	private void initImageLoaderOptions() {
		// The same no_image drawable serves as stub, empty-URI and failure image; RGB_565 uses two
		// bytes per pixel, and the view is cleared before each load so recycled rows do not flash
		// an old image.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.no_image)
				.showImageForEmptyUri(R.drawable.no_image).showImageOnFail(R.drawable.no_image).resetViewBeforeLoading()
				.cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300))
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	private SampleAdapter adapter = null;
	private boolean isContinue = true;
	private YCGoodActivityReceiver receiver = null;

	private void findProductListByIds(final String[] productIds) {
		PreProccessListener mPreProccessListener = new PreProccessListener() {
			@Override
			public void preProccessDone() {
				// The ids are copied into a list and serialized as a JSON array, e.g. ["12","34"],
				// which becomes svcCont; the whole packet is then serialized and sent under the
				// service name "FindProductListByIds".
				CommPacket commPacket = new CommPacket();

				List<String> list = new ArrayList<String>();
				for (int i = 0; i < productIds.length; i++) {
					list.add(productIds[i]);
				}

				commPacket.setSvcCont(gson.toJson(list));
				NotificationService.getmXMPPManager().requestServerData(gson.toJson(commPacket),
						"FindProductListByIds");
			}

			@Override
			public void preProccessFailed(int failType) {
				// Only network and XMPP-login failures show a toast; any other failType is ignored
				// without feedback.
				switch (failType) {
				// no network connection
				case PreProccessListener.FAILED_NETWORK:
					try {
						MTool.ToastCustom(YCGoodActivity.this,
								YCGoodActivity.this.getString(R.string.network_conn_failed));
					} catch (Exception localException1) {
						localException1.printStackTrace();
					}
					break;
				// XMPP login failed
				case PreProccessListener.FAILED_XMPP_LOGIN:
					try {
						MTool.ToastCustom(YCGoodActivity.this, YCGoodActivity.this.getString(R.string.xmpp_login_failed));
					} catch (Exception localException2) {
						localException2.printStackTrace();
					}
					break;
				}
			}
		};
		// The request type must be set before preProccess is called, because that call consumes
		// the listener.
		mPreProccessListener.requestType = PreProccessListener.NORMAL_TYPE;
		NotificationService.preProccess(this, mPreProccessListener);

	}

	public class YCGoodActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			gson = new Gson();
			try {
				// The action is checked even though the filter admits only this action, and
				// isContinue stops a paused screen from rebinding its list.
				if ("com.minelin.yaohbbuy.FINDPRODUCTLISTBYIDS_BACK_ACTION".equals(intent.getAction()) && isContinue) {
					final String code = intent.getStringExtra("ResultCode");
					// Success is checked at two levels: ResultCode "1" on the broadcast, then
					// isSuccess "1" inside the decoded packet, before svcCont is parsed as a
					// product list.
					if ("1".equals(code)) {
						Gson gson = new Gson();
						String data = intent.getStringExtra("FINDPRODUCTLISTBYIDS_RESPONSE_MODEL");
						if (!TextUtils.isEmpty(data)) {
							CommPacket commPacket = gson.fromJson(data, CommPacket.class);
							if ("1".equals(commPacket.getIsSuccess())) {
								List<ProductBean> listProductBean = gson.fromJson(commPacket.getSvcCont(),
										new TypeToken<List<ProductBean>>() {
								}.getType());
								// An empty or null list leaves any existing adapter in place
								// instead of clearing the screen.
								if (listProductBean != null && listProductBean.size() > 0) {
									adapter = new SampleAdapter(YCGoodActivity.this, R.layout.good_list_item_b,
											listProductBean);
									list.setAdapter(adapter);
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

	protected void startReceiver() {
		if (receiver == null) {
			try {
				IntentFilter localIntentFilter = new IntentFilter("com.minelin.yaohbbuy.FINDPRODUCTLISTBYIDS_BACK_ACTION");
				receiver = new YCGoodActivityReceiver();
				// On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED,
				// so only broadcasts from within the app reach it.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					registerReceiver(receiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(receiver, localIntentFilter);
				}
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}

	protected void stopReceiver() {
		// The field is not cleared after unregistering, so a later startReceiver call on this
		// instance would not register again.
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}

}
