// Stand-in for the Baidu location SDK's LocationClientOption: the request settings a LocationClient uses.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	LocationMode locationMode = LocationMode.Hight_Accuracy;
	String coorType = "gcj02";
	boolean needAddress, needDeviceDirect;
	int scanSpan;

	public void setLocationMode(LocationMode mode) { locationMode = mode; }
	public void setCoorType(String type) { coorType = type; }
	public void setIsNeedAddress(boolean need) { needAddress = need; }
	public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }
	public void setScanSpan(int span) { scanSpan = span; }
}
