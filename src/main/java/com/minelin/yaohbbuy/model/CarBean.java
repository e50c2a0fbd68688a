/*
 * Serializable holder for one vehicle record made of string fields and two int fields. Only id has
 * a getter, so every other field can be set but not read back through this class.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class CarBean implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String hplx;
	private String cphm;
	private String cjh;
	private String cllx;
	private String jyyxq;
	private String bxyxq;
	private String mobile;
	private String wzzs;
	private String fkje;
	private String kf;
	private String datetime;
	private String code;
	/**
	 * The int fields stay 0 until their setters are called.
	 */
	private int car_type;
	private int n_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setHplx(String hplx) {
		this.hplx = hplx;
	}

	public void setCphm(String cphm) {
		this.cphm = cphm;
	}

	public void setCjh(String cjh) {
		this.cjh = cjh;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public void setJyyxq(String jyyxq) {
		this.jyyxq = jyyxq;
	}

	public void setBxyxq(String bxyxq) {
		this.bxyxq = bxyxq;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setWzzs(String wzzs) {
		this.wzzs = wzzs;
	}

	public void setFkje(String fkje) {
		this.fkje = fkje;
	}

	public void setKf(String kf) {
		this.kf = kf;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCar_type(int car_type) {
		this.car_type = car_type;
	}

	public void setN_id(int n_id) {
		this.n_id = n_id;
	}
}
