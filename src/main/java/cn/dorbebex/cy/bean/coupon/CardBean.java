/*
 * Carries vehicle data for a single request, such as the plate, frame number, vehicle types,
 * validity dates, fine amount and contact numbers, together with a user id and several further
 * text fields. Almost everything is a String, and each member is a private field with a getter and
 * setter and no logic.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;
import java.util.Date;

public class CardBean implements Serializable{

	/**
	 * A fixed serialization id. Changing it stops previously serialized instances from loading.
	 */
	private static final long serialVersionUID = -6324380229236313727L;
	
	private String id;//id
	private String pd;//平台
	private String fwhm;//服务号码
	private String hplx;//号牌类型
	/**
	 * phone and mobile are set independently of each other, and nothing here keeps them
	 * consistent.
	 */
	private String phone;
	private String zl;//施救车辆类型

	/**
	 * datebj is the only Date field. datetime, jyyxq and bxyxq are Strings, so no date format is
	 * enforced for them.
	 */
	private Date datebj;
	private String cphm;//车牌号
	private String cjh;//车架号
	private String cllx;//车辆类型
	private String flag;//标志
	private String userId;//用户id
	private String qb;//全拔 
	private String jyyxq;//机油有效期
	private String bxyxq;//保养有效期
	private String mobile;//移动号码
	private String wzzs;//违章证书
	/**
	 * fkje is kept as a String, so any arithmetic on the amount needs it parsed first.
	 */
	private String fkje;//罚款金额
	private String kf;//客服
	/**
	 * bs is also a String, so two values compare as text, not as numbers: "10" sorts before "9".
	 */
	private String bs;//笔数
	private String datetime;
	/**
	 * jszdah, jszhm, jszlx, yzm, name and cooks are stored exactly as given, with no trimming or
	 * validation.
	 */
	private String jszdah;
	private String jszhm;
	private String jszlx;
	private String yzm;
	private String name;
	private String cooks;
	/**
	 * cphm1 is a separate field from cphm; setting one never changes the other.
	 */
	private String cphm1;
	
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
	public void setDatebj(Date datebj) {
		this.datebj = datebj;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public String getBs() {
		return bs;
	}
	public void setBs(String bs) {
		this.bs = bs;
	}
	
	
	
	
}
