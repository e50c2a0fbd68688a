/*
 * Serializable carrier for update-check values: file size, download URL, update flag, version
 * code, version id and version time. Each value is read and written through a plain getter and
 * setter.
 */
package com.minelin.yaohbbuy.update;

import java.io.Serializable;

/**
 * 
 * @ClassName: Version
 * @Description: 获取升级版本参数
 */
public class Version implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored or sent instances readable for as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -3974689560002196867L;

	private String fileSize;

	private String downloadUrl;

	/**
	 * The update flag is a String, so callers compare text instead of testing a boolean.
	 */
	private String ifUpdate;

	private String verCode;

	private int verId;

	private String verTime;

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIfUpdate() {
		return ifUpdate;
	}

	public void setIfUpdate(String ifUpdate) {
		this.ifUpdate = ifUpdate;
	}

	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}

	public int getVerId() {
		return verId;
	}

	public void setVerId(int verId) {
		this.verId = verId;
	}

	public String getVerTime() {
		return verTime;
	}

	public void setVerTime(String verTime) {
		this.verTime = verTime;
	}

}
