/*
 * Serializable holder for one version record: an index, a code, two download locations, a time, an
 * update setting and a file size, each stored and returned unchanged.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class Version  implements Serializable {
	
	private static final long serialVersionUID = -3974689560002196867L;
	
	/*
	 * 版本索引号
	 */
	private int verId;
	
	/*
	 * 版本号
	 */
	private String verCode;
	
	private String downloadUrl;

	private String downloadUrl1;
	
	private String verTime;
	
	/**
	 * ifUpdate and fileSize are Strings, so callers must parse them before using them as a flag or
	 * a number; no format is enforced.
	 */
	private String ifUpdate;
	
	private String fileSize;

	public String getDownloadUrl1() {
		return downloadUrl1;
	}

	public void setDownloadUrl1(String downloadUrl1) {
		this.downloadUrl1 = downloadUrl1;
	}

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

	/**
	 * verId is an int, so it reads 0 until set, while the other fields start as null.
	 */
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
