/*
 * Serializable pair of areaId and name; areaId can be set and read, while name can only be read.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;

public class AreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaId;
	private String name;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}
}
