/*
 * Serializable request parameters for a product query: memberId, actiId, classId, keyword, order,
 * coordinates and paging. Every field has a setter, and only latitude and longitude can be read
 * back through getters.
 */
package cn.dorbebex.cy.bean;

import java.io.Serializable;

public class ReqProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String memberId;
	private String actiId;
	private String classId;
	private String keyword;
	private String order;
	/**
	 * These coordinates are strings, unlike the double coordinates in the entity ProductBean, so
	 * converting between the two needs parsing.
	 */
	private String latitude;
	private String longitude;
	private int pageNo;
	private int pageSize;

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setActiId(String actiId) {
		this.actiId = actiId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
