/*
 * Serializable record for one violation entry, holding vehicle fields, time, place, content,
 * amount, points and status. All fields are Strings that the accessors store or return unchanged.
 * ResponseWzBean carries lists of these records.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class WzxxBean  implements Serializable {

	/**
	 * Changing this value breaks loading of previously serialized WzxxBean data with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6324380229236313727L;
	// 车牌号
	private String cphm;
	// 车架号后6位
	private String cjh;
	// 车辆类型
	private String cllx;
	// 扣分
	private String jkzt;
	// 违章现场照片
	private String clzt;
	private String jdsbh;
	// 违章判定
	private String pd;
	// 罚款日期
	private String datebj;
	// 违章时间
	private String wfsj;
	// 违章地点
	private String wfdd;
	// 违章内容
	private String wfnr;
	// 罚款金额
	private String Je;
	// 扣分
	private String jf;
	//状态
	private String cx;

	private String remark;

	/**
	 * 车辆结果
	 */
	private String cjjg;

	public String getHplx() {
		return hplx;
	}

	public void setHplx(String hplx) {
		this.hplx = hplx;
	}

	/**
	 * hplx is declared after its accessors; field order in the class body has no effect in Java.
	 */
	private String hplx;

	public String getCjjg() {
		return cjjg;
	}

	public void setCjjg(String cjjg) {
		this.cjjg = cjjg;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

		public String getCphm() {
		return cphm;
	}

	public void setCphm(String cphm) {
		this.cphm = cphm;
	}

	public String getCjh() {
		return cjh;
	}

	public void setCjh(String cjh) {
		this.cjh = cjh;
	}

	public String getCllx() {
		return cllx;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public String getJkzt() {
		return jkzt;
	}

	public void setJkzt(String jkzt) {
		this.jkzt = jkzt;
	}

	public String getClzt() {
		return clzt;
	}

	public void setClzt(String clzt) {
		this.clzt = clzt;
	}

	public String getJdsbh() {
		return jdsbh;
	}

	public void setJdsbh(String jdsbh) {
		this.jdsbh = jdsbh;
	}

	public String getPd() {
		return pd;
	}

	public void setPd(String pd) {
		this.pd = pd;
	}

	public String getDatebj() {
		return datebj;
	}

	public void setDatebj(String datebj) {
		this.datebj = datebj;
	}

	public String getWfsj() {
		return wfsj;
	}

	public void setWfsj(String wfsj) {
		this.wfsj = wfsj;
	}

	public String getWfdd() {
		return wfdd;
	}

	public void setWfdd(String wfdd) {
		this.wfdd = wfdd;
	}

	public String getWfnr() {
		return wfnr;
	}

	public void setWfnr(String wfnr) {
		this.wfnr = wfnr;
	}

	public String getJe() {
		return Je;
	}

	/**
	 * The field is named Je, so the setter assigns it without this; the parameter je differs only
	 * in case, and the accessors expose the property je.
	 */
	public void setJe(String je) {
		Je = je;
	}

	/**
	 * jf and Je hold numbers as Strings, so callers must parse them before any arithmetic; a
	 * non-numeric value is stored as is.
	 */
	public String getJf() {
		return jf;
	}

	public void setJf(String jf) {
		this.jf = jf;
	}

	public String getCx() {
		return cx;
	}

	public void setCx(String cx) {
		this.cx = cx;
	}

	
}
