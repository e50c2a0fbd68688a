/*
 * Lets the user pick a point on the map or request a fresh location fix. The map starts at zoom
 * 12, centered on the cached UserLocation when there is one, and each tap records a point and
 * draws a single marker. Confirming stores the point as a new UserLocation in the app cache and
 * returns RESULT_OK. Relocating reconfigures the app's LocationClient and waits for a
 * LOCATION_ACTION broadcast. A right fling closes the screen through BaseFlingRightActivity.
 */
package com.minelin.yaohbbuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.minelin.yaohbbuy.R;
import com.minelin.yaohbbuy.model.UserLocation;

/**
 * 选择位置：在地图上点选一个位置，或重新定位；确定后作为应用使用的位置返回
 */
public class LocationSettingActivity extends BaseFlingRightActivity implements BaiduMap.OnMapClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView tv_current;
	/**
	 * Null until the first map tap, and confirming is refused while it is null.
	 */
	private LatLng chosen;
	/**
	 * Created on the first relocate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_setting);
		tv_current = (TextView) findViewById(R.id.location_current);
		mMapView = (MapView) findViewById(R.id.location_map);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(12.0f));
		mBaiduMap.setOnMapClickListener(this);
		UserLocation location = MyApplication.getInstance().getCacheBean().getUserLocation();
		// Without a cached location, the map keeps its default center and asks the user to pick a
		// point.
		if (location != null) {
			tv_current.setText("当前位置：" + location.getStreet());
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLontitude())));
		} else {
			tv_current.setText("请在地图上选择位置");
		}
		findViewById(R.id.location_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.location_ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A missing pick shows a toast and keeps the screen open.
				if (chosen == null) {
					toastShort("请在地图上选择位置");
					return;
				}
				UserLocation userLocation = new UserLocation();
				// The street is a fixed label, 地图选点 (map pick), because only coordinates come from
				// the tap.
				userLocation.setStreet("地图选点");
				userLocation.setLatitude(chosen.latitude);
				userLocation.setLontitude(chosen.longitude);
				MyApplication.getInstance().getCacheBean().setUserLocation(userLocation);
				// No data intent is attached; the new location lives only in the app cache.
				setResult(RESULT_OK);
				finish();
			}
		});
		findViewById(R.id.location_relocate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				relocate();
			}
		});
	}

	// 重新定位：应用的定位监听保存新位置并发出 LOCATION_ACTION
	private void relocate() {
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// A null new_location extra counts as a failed fix, and the screen stays open
					// for another try.
					if (intent.getSerializableExtra("new_location") != null) {
						// This branch does not touch the cache; it only reports RESULT_OK and
						// closes.
						LocationSettingActivity.this.setResult(RESULT_OK);
						finish();
					} else {
						toastShort("定位失败");
					}
				}
			};
			// Registered only once, so repeated relocate taps share one receiver.
			registerReceiver(receiver, new IntentFilter("LOCATION_ACTION"));
		}
		tv_current.setText("请求位置中");
		LocationClient client = MyApplication.getInstance().mLocationClient;
		LocationClientOption option = new LocationClientOption();
		// bd09ll asks for latitude and longitude in the map's coordinate system, and
		// setIsNeedAddress(true) asks for an address with the fix.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		// The options replace those of the client held on MyApplication, which other code can also
		// use.
		client.setLocOption(option);
		// Either branch ends in the receiver above once a LOCATION_ACTION broadcast arrives.
		if (!client.isStarted()) {
			client.start();
		} else {
			client.requestLocation();
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		chosen = point;
		// Clearing first keeps at most one marker on the map.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		// Example: a tap at 30.123456, 120.987654 shows 已选位置：30.12346, 120.98765, rounded to five
		// decimals.
		tv_current.setText(String.format("已选位置：%.5f, %.5f", point.latitude, point.longitude));
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// POI taps are not handled here and do not set chosen.
		return false;
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// The MapView is destroyed together with the activity so its resources are freed.
		mMapView.onDestroy();
		super.onDestroy();
	}
}
