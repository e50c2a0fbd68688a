/*
 * Write-only Serializable request parameters: coordinates, order, classId, keyword and paging.
 * Every field has a setter and none has a getter, so the values leave this class only through
 * serialization or reflection.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ReqMerchantBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String longitude;
	private String latitude;
	private String order;
	private String classId;
	private String keyword;
	/**
	 * pageNo and pageSize are primitive ints that stay 0 unless set.
	 */
	private int pageNo;
	private int pageSize;

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
