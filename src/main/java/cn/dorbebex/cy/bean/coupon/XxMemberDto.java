/*
 * Serializable record of memberId, name, company_name, proId, proName, cityId and cityName.
 * memberId can only be set, and name and cityId have both accessors. company_name, proId, proName
 * and cityName can only be read.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;

public class XxMemberDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String memberId;
	private String name;
	private String company_name;
	private String proId;
	private String proName;
	private String cityId;
	private String cityName;

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getProId() {
		return proId;
	}

	public String getProName() {
		return proName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}
}
