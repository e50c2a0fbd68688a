/*
 * Serializable record of actiId, actiName, a start and end date, cutUnitPrice and card_num, all
 * readable through getters, plus memberId and valiCode, which can only be set.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;
import java.math.BigDecimal;

public class ExMyCutInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long actiId;
	private String actiName;
	private String startDate;
	private String endDate;
	/**
	 * BigDecimal keeps the price exact, while startDate and endDate stay unparsed strings.
	 */
	private BigDecimal cutUnitPrice;
	/**
	 * A primitive int, so a missing count reads as 0.
	 */
	private int card_num;
	private Long memberId;
	private String valiCode;

	public Long getActiId() {
		return actiId;
	}

	public String getActiName() {
		return actiName;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public BigDecimal getCutUnitPrice() {
		return cutUnitPrice;
	}

	public int getCard_num() {
		return card_num;
	}

	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}

	public void setValiCode(String valiCode) {
		this.valiCode = valiCode;
	}
}
