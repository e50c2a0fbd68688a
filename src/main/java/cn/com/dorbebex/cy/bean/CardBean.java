/*
 * Mutable serializable holder for a user's licence, vehicle, contact and fine details, filled and
 * read only through its getters and setters. Every instance field is a String except datebj, and
 * each accessor stores or returns its value unchanged, with no validation, default or derived
 * value, so every field starts as null. Equality is object identity because equals and hashCode
 * are not overridden. Setter calls can come in any order, since no field depends on another.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;
import java.util.Date;

public class CardBean implements Serializable {
	
	/**
	 * Changing this value makes previously serialized CardBean data fail to load with
	 * InvalidClassException; keeping it lets fields be added, since absent fields then load as
	 * their defaults.
	 */
	private static final long serialVersionUID = -6324380229236313727L;
	//用户ID
	private String userId;
	//驾驶证档案ID
	private String jszdah;
	//驾驶证姓名
	private String name;
	//驾驶证号码
	private String jszhm;
	//驾驶证类型
	private String jszlx;
	//经过验证码的cookies
	private String cooks;
	//验证码
	private String yzm;

	/**
	 * flag and pd take any string; the class only stores and returns them.
	 */
	private String flag;
	private String pd;

	//车牌号码的后缀(5个)
	private String cphm1;
	/**
	 * cphm and cphm1 are independent fields, and setting one never updates the other.
	 */
	private String cphm;
	//车辆类型
	private String hplx;
	//发动机后四位，车架号后六位
	private String fwhm;
	//车架号
	private String cjh;
	//车辆类型
	private String cllx;
	
	private String qb;
	//驾驶员信息校验有效期
	private String jyyxq;
	//交强险校验有效期
	private String bxyxq;
	//手机号码
	private String mobile;
	//固定电话
	private String phone;
	/**
	 * datetime is a String and is separate from the Date in datebj; neither is derived from the
	 * other.
	 */
	private String datetime;
	//罚款金额
	private String fkje;
	//剩余扣分
	private String kf;
	//  组装(比如是哪个4s店)
	private String zl;
	private String wzzs;
	private Date datebj;

	/**
	 * 状态（0对应yellow,1对应red）
	 */
	private String bs;

	public String getZl() {
		return zl;
	}
	
	public void setZl(String zl) {
		this.zl = zl;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getJszdah() {
		return jszdah;
	}
	
	public void setJszdah(String jszdah) {
		this.jszdah = jszdah;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getJszhm() {
		return jszhm;
	}
	
	public void setJszhm(String jszhm) {
		this.jszhm = jszhm;
	}
	
	public String getJszlx() {
		return jszlx;
	}
	
	public void setJszlx(String jszlx) {
		this.jszlx = jszlx;
	}
	
	public String getYzm() {
		return yzm;
	}
	
	public void setYzm(String yzm) {
		this.yzm = yzm;
	}

	public String getCooks() {
		return cooks;
	}

	public void setCooks(String cooks) {
		this.cooks = cooks;
	}

	public String getCphm1() {
		return cphm1;
	}

	public void setCphm1(String cphm1) {
		this.cphm1 = cphm1;
	}
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Date getDatebj() {
		return datebj;
	}

	/**
	 * Stores the caller's Date reference, not a copy, so later changes to that Date object also
	 * change what getDatebj returns.
	 */
	public void setDatebj(Date datebj) {
		this.datebj = datebj;
	}

	public String getId() {
		return id;
	}

	/**
	 * The id field is declared further down, after its accessors; Java allows fields anywhere in
	 * the class body, so the position has no effect.
	 */
	public void setId(String id) {
		this.id = id;
	}

	private String id;

	public String getPd() {
		return pd;
	}

	public void setPd(String pd) {
		this.pd = pd;
	}

	public String getFwhm() {
		return fwhm;
	}

	public void setFwhm(String fwhm) {
		this.fwhm = fwhm;
	}

	public String getHplx() {
		return hplx;
	}

	public void setHplx(String hplx) {
		this.hplx = hplx;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getQb() {
		return qb;
	}

	public void setQb(String qb) {
		this.qb = qb;
	}

	public String getJyyxq() {
		return jyyxq;
	}

	public void setJyyxq(String jyyxq) {
		this.jyyxq = jyyxq;
	}

	public String getBxyxq() {
		return bxyxq;
	}

	public void setBxyxq(String bxyxq) {
		this.bxyxq = bxyxq;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWzzs() {
		return wzzs;
	}

	public void setWzzs(String wzzs) {
		this.wzzs = wzzs;
	}

	/**
	 * The amount is kept as a String, so callers must parse it before any arithmetic; a
	 * non-numeric value is accepted as is.
	 */
	public String getFkje() {
		return fkje;
	}

	public void setFkje(String fkje) {
		this.fkje = fkje;
	}

	public String getKf() {
		return kf;
	}

	public void setKf(String kf) {
		this.kf = kf;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	/**
	 * 状态（0对应yellow,1对应red）
	 * @return
     */
	public String getBs() {
		return bs;
	}

	/**
	 * 状态（0对应yellow,1对应red）
	 * @param bs
     */
	public void setBs(String bs) {
		this.bs = bs;
	}



}
