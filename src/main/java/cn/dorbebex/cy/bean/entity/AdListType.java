/*
 * Groups Ad entries under one adTag; getAds returns the stored list itself, not a copy.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.util.List;

public class AdListType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String adTag;
	private List<Ad> ads;

	public String getAdTag() {
		return adTag;
	}

	public List<Ad> getAds() {
		return ads;
	}
}
