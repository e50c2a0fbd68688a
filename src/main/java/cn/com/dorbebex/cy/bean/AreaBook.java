/*
 * Holds one stored address record: a contact name and phone, three numbered name fields, three
 * numbered areaId fields, a street address and a default flag. Every field except memberId has
 * both a getter and a setter, while memberId can be set but has no getter. Nothing validates the
 * values, so any String field may be null.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class AreaBook implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String memberId;
	private String name;
	private String phone;
	/**
	 * The numbered fields name1 to name3 and areaId1 to areaId3 are each set on their own; nothing
	 * in this class ties a name to an id.
	 */
	private String name1;
	private String name2;
	private String name3;
	private String areaId1;
	private String areaId2;
	private String areaId3;
	private String addr;
	/**
	 * A primitive boolean, so a record that was never set reads as false; the accessors are
	 * getIsDefault and setIsDefault rather than isDefault.
	 */
	private boolean isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getAreaId1() {
		return areaId1;
	}

	public void setAreaId1(String areaId1) {
		this.areaId1 = areaId1;
	}

	public String getAreaId2() {
		return areaId2;
	}

	public void setAreaId2(String areaId2) {
		this.areaId2 = areaId2;
	}

	public String getAreaId3() {
		return areaId3;
	}

	public void setAreaId3(String areaId3) {
		this.areaId3 = areaId3;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
