/*
 * Groups the parts of a login response: the bs and kd strings, one CardBean, the member's
 * HyxxBean, a list of JszBean and a list of CardBean. All are plain fields with getters and
 * setters, and none is checked or filled by default.
 */
package com.minelin.yaohbbuy.model;

import cn.com.dorbebex.cy.bean.CardBean;
import cn.com.dorbebex.cy.bean.JszBean;

import java.io.Serializable;
import java.util.List;

public class ResponseLoginBean implements Serializable {
	private static final long serialVersionUID = -6324380229236313727L;

	private String bs;
	private String kd;
	public String getKd() {
		return kd;
	}

	public void setKd(String kd) {
		this.kd = kd;
	}
	private CardBean cardBean;
	private HyxxBean hyxxBean;

	public HyxxBean getHyxxBean() {
		return hyxxBean;
	}

	public void setHyxxBean(HyxxBean hyxxBean) {
		this.hyxxBean = hyxxBean;
	}

	/**
	 * Capitalized field name. Its setter therefore assigns without "this", since the parameter
	 * differs only in case.
	 */
	private List<JszBean> Jszlist;

	
	public CardBean getCardBean() {
		return cardBean;
	}

	public void setCardBean(CardBean cardBean) {
		this.cardBean = cardBean;
	}

	public String getBs() {
		return bs;
	}

	public void setBs(String bs) {
		this.bs = bs;
	}

	public List<JszBean> getJszlist() {
		return Jszlist;
	}

	public void setJszlist(List<JszBean> jszlist) {
		Jszlist = jszlist;
	}

	/**
	 * A list of cards held apart from the single cardBean. Setting one does not touch the other.
	 */
	private List<CardBean> carlist;

	public List<CardBean> getCarlist() {
		return carlist;
	}

	public void setCarlist(List<CardBean> carlist) {
		this.carlist = carlist;
	}

}
