/*
 * Serializable pairing of a base id with a specification id, a value id and the value's text, all
 * stored exactly as set.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class SpecificationName implements Serializable {
	
	private static final long serialVersionUID = 174206893598785283L;
	
	private String baseId;
	
	/**
	 * Both ids are primitive long, so an unset id reads as 0 and cannot be told apart from an id
	 * that really is 0.
	 */
	private long specificationId;
	
	private long specificationValueId;
	
	private String specificationValue;
	
	public String getBaseId() {
		return baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public long getSpecificationId() {
		return specificationId;
	}

	public void setSpecificationId(long specificationId) {
		this.specificationId = specificationId;
	}
	
	public long getSpecificationValueId() {
		return specificationValueId;
	}

	public void setSpecificationValueId(long specificationValueId) {
		this.specificationValueId = specificationValueId;
	}

	public String getSpecificationValue() {
		return specificationValue;
	}

	public void setSpecificationValue(String specificationValue) {
		this.specificationValue = specificationValue;
	}
}
