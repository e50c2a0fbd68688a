/*
 * Serializable packet of string fields: isSuccess, svcCont, errorCode, errorText, pageSize and
 * totalPage. Only svcCont and pageSize can be set, and pageSize cannot be read back.
 */
package cn.dorbebex.cy.bean.comm;

import java.io.Serializable;

public class CommPacket implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * isSuccess is a String, not a boolean, so callers must compare its text rather than test it
	 * directly.
	 */
	private String isSuccess;
	private String svcCont;
	private String errorCode;
	private String errorText;
	private String pageSize;
	private String totalPage;

	public String getIsSuccess() {
		return isSuccess;
	}

	public String getSvcCont() {
		return svcCont;
	}

	public void setSvcCont(String svcCont) {
		this.svcCont = svcCont;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getTotalPage() {
		return totalPage;
	}
}
