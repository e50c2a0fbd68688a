// Stand-in for the Baidu location SDK's BDNotifyListener: the base class the app subclasses for
// position notifications (the app never registers one, so nothing calls it here).
package com.baidu.location;

public class BDNotifyListener {
	public void onNotify(BDLocation location, float distance) {
	}
}
