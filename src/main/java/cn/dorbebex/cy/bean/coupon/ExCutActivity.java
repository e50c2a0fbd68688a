/*
 * Holds one activity row tied to a company: ids and dates as Strings, status codes as Integers and
 * a BigDecimal unit price. The fields are reached through plain accessors with no logic.
 */
package cn.dorbebex.cy.bean.coupon;

import java.math.BigDecimal;

public class ExCutActivity {
	/**
	 * company_id and acti_id are Strings, whereas CutActivityDTO keys activities by an Integer id,
	 * so moving a value between the two needs conversion.
	 */
	private String company_id;	//eID
	private String acti_id;		//对应CY_CUT_ACTIVITY表的id
	private Integer partin_status;	//是否开放
	private String acti_name;	//活动名称
	private String start_date;	//开始日期
	private String end_date;	//结束日期
	/**
	 * The field and its accessors are spelled sign_srart_date. Renaming any of them changes the
	 * property name that bean mapping sees.
	 */
	private String sign_srart_date;	//报名开始时间
	private String sign_end_date;	//报名结束时间
	private Integer act_status;		//活动状态
	/**
	 * Held as BigDecimal, the same type as cutUnitPrice in CutActivityDTO, so the value copies
	 * across without rounding.
	 */
	private BigDecimal cut_unit_price;
	public BigDecimal getCut_unit_price() {
		return cut_unit_price;
	}
	public void setCut_unit_price(BigDecimal cut_unit_price) {
		this.cut_unit_price = cut_unit_price;
	}
	public Integer getAct_status() {
		return act_status;
	}
	public void setAct_status(Integer act_status) {
		this.act_status = act_status;
	}
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	public String getActi_id() {
		return acti_id;
	}
	public void setActi_id(String acti_id) {
		this.acti_id = acti_id;
	}
	public Integer getPartin_status() {
		return partin_status;
	}
	public void setPartin_status(Integer partin_status) {
		this.partin_status = partin_status;
	}
	public String getActi_name() {
		return acti_name;
	}
	public void setActi_name(String acti_name) {
		this.acti_name = acti_name;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getSign_srart_date() {
		return sign_srart_date;
	}
	public void setSign_srart_date(String sign_srart_date) {
		this.sign_srart_date = sign_srart_date;
	}
	public String getSign_end_date() {
		return sign_end_date;
	}
	public void setSign_end_date(String sign_end_date) {
		this.sign_end_date = sign_end_date;
	}
}
