/*
 * Carries a combined order number, the matching order id and a verification flag between layers,
 * all as Strings, with no logic beyond getters and setters.
 */
package cn.com.dorbebex.cy.bean.dto;

import java.io.Serializable;

/**
 * 消费码生成类
 *
 */
public class OrderVercodeBean implements Serializable{
	
	private static final long serialVersionUID = 611458853191331303L;
	
	private String order_sn;	//组合订单号
	
	private String ex_order_id;	//ECM订单号
	
	/**
	 * Stored as a String, so the flag is the text "1" or "0", not a number, and nothing here
	 * checks which value it holds.
	 */
	private String verification_code; //需要验证码？ 否（1：是；0：否）

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getEx_order_id() {
		return ex_order_id;
	}

	public void setEx_order_id(String ex_order_id) {
		this.ex_order_id = ex_order_id;
	}

	public String getVerification_code() {
		return verification_code;
	}

	public void setVerification_code(String verification_code) {
		this.verification_code = verification_code;
	}
	
	

}
