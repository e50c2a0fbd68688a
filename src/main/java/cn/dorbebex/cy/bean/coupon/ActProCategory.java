/*
 * Holds one category-level discount control for an activity: a key, the activity id, a rule
 * description and an effStatus code. All of them are nullable and none is checked.
 */
package cn.dorbebex.cy.bean.coupon;

public class ActProCategory {

	private Integer id;//主键
	
	private Integer actiId;//活动id
	
	private String cutRuleDesc;//优惠规则说明
	
	/**
	 * Read as the code 0 or 1; nothing in this class rejects any other value.
	 */
	private Integer effStatus;//是否叠加优惠（0:下单时，计算优惠；1：结算是：计算优惠）

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getActiId() {
		return actiId;
	}

	public void setActiId(Integer actiId) {
		this.actiId = actiId;
	}

	public String getCutRuleDesc() {
		return cutRuleDesc;
	}

	public void setCutRuleDesc(String cutRuleDesc) {
		this.cutRuleDesc = cutRuleDesc;
	}

	public Integer getEffStatus() {
		return effStatus;
	}

	public void setEffStatus(Integer effStatus) {
		this.effStatus = effStatus;
	}


	
}
