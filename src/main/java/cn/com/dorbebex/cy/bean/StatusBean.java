/*
 * Serializable holder of three strings, cardId, reStr and status, each null until set and returned
 * unchanged; the class neither checks them nor links them.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class StatusBean implements Serializable {

	private static final long serialVersionUID = -887696383590925495L;

	private String cardId;

	private String reStr;

	private String status;
	
	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getReStr() {
		return reStr;
	}

	public void setReStr(String reStr) {
		this.reStr = reStr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
