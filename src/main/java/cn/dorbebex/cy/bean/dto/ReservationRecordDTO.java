/*
 * Serializable request with a single memberId, which can be set but not read back here.
 */
package cn.dorbebex.cy.bean.dto;

import java.io.Serializable;

public class ReservationRecordDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String memberId;

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
