/*
 * Describes one prepaid card record: ids, name, card number, face value, holder, dates as text,
 * several 0/1 status flags and an MD5 of an entered password. Every member is a plain field with a
 * getter and setter, and no value is checked, converted or compared here.
 */
package cn.com.dorbebex.cy.bean.dto;

import java.io.Serializable;

public class PrepaidCardBean implements Serializable{
	
	/**
	 * A fixed serialization id. Changing it stops previously serialized cards from deserializing.
	 */
	private static final long serialVersionUID = 4492836661229525240L;

	private String id;//自增主键
	
	private String account_id;//预付卡账户ID
	
	private String card_name;//预付卡名称
	
	/**
	 * create_date, modify_date and expire_date are plain Strings with no format enforced here, so
	 * comparing or ordering them needs parsing first.
	 */
	private String create_date;//创建日期
	
	private String modify_date;//修改日期
	
	private String card_pass;//预付卡卡号
	
	private String expire_date;//预付卡到期日期
	
	private String memberId;//持卡人
	
	private Integer card_value;//预付卡面值
	
	/**
	 * The status flags are nullable Integers. An unset flag reads as null rather than 0, so
	 * unboxing it into an int throws NullPointerException.
	 */
	private Integer is_used;//预付卡使用状态（0：未消费，1：已消费）
	
	private Integer is_expire;//预付卡是否到期（0：未过期，1：已过期）
	
	private Integer is_lock;//预付卡是否锁定（0：未锁定，1：锁定）
	
	/**
	 * The setter stores whatever string it receives; this class does no hashing.
	 */
	private String inputPasswordMd5; //输入密码MD5
	
	/**
	 * Separate from is_lock: this field holds the lock default chosen at creation, while is_lock
	 * holds the card's current lock state.
	 */
	private Integer card_islock;//创建时是否锁定 （1：默认锁定，0：默认不锁定）

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public Integer getCard_islock() {
		return card_islock;
	}

	public void setCard_islock(Integer card_islock) {
		this.card_islock = card_islock;
	}

	public Integer getIs_lock() {
		return is_lock;
	}

	public void setIs_lock(Integer is_lock) {
		this.is_lock = is_lock;
	}



	public String getInputPasswordMd5() {
		return inputPasswordMd5;
	}



	public void setInputPasswordMd5(String inputPasswordMd5) {
		this.inputPasswordMd5 = inputPasswordMd5;
	}



	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public Integer getIs_expire() {
		return is_expire;
	}

	public void setIs_expire(Integer is_expire) {
		this.is_expire = is_expire;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getModify_date() {
		return modify_date;
	}

	public void setModify_date(String modify_date) {
		this.modify_date = modify_date;
	}

	public String getCard_pass() {
		return card_pass;
	}

	public void setCard_pass(String card_pass) {
		this.card_pass = card_pass;
	}

	public Integer getCard_value() {
		return card_value;
	}

	public void setCard_value(Integer card_value) {
		this.card_value = card_value;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public Integer getIs_used() {
		return is_used;
	}

	public void setIs_used(Integer is_used) {
		this.is_used = is_used;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	
	
	

}
