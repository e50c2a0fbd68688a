// Stand-in for the Baidu location SDK's LocationClient: reports the position set by the system
// properties baidu.location.{latitude,longitude,radius,province,city,district,street} (defaults: a
// point in Shenzhen), asynchronously on the main thread. Address fields come only when the option
// asks for them, as with the real client.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
	public void setLocOption(LocationClientOption option) { this.option = option; }
	public boolean isStarted() { return started; }

	public void start() {
		started = true;
		deliver();
	}

	public void stop() { started = false; }

	// 0: a fix is on its way; 1: the client is not started.
	public int requestLocation() {
		if (!started)
			return 1;
		deliver();
		return 0;
	}

	private void deliver() {
		handler.post(new Runnable() {
			public void run() {
				if (!started)
					return;
				boolean a = option.needAddress;
				BDLocation fix = new BDLocation(Double.parseDouble(System.getProperty("baidu.location.latitude", "22.5431")),
						Double.parseDouble(System.getProperty("baidu.location.longitude", "114.0579")),
						Float.parseFloat(System.getProperty("baidu.location.radius", "30")),
						a ? System.getProperty("baidu.location.province", "广东省") : null,
						a ? System.getProperty("baidu.location.city", "深圳市") : null,
						a ? System.getProperty("baidu.location.district", "福田区") : null,
						a ? System.getProperty("baidu.location.street", "深南大道") : null);
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(fix);
			}
		});
	}
}
