/*
 * Mutable Serializable holder for userid, phone, yzm, the old and new password, and the old and
 * new mobile. Every field has a setter, but only newPassword and newMobile have getters. The other
 * values cannot be read back through this class except by serialization or reflection.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String phone;
	private String yzm;
	private String oldPassword;
	private String newPassword;
	private String oldMobile;
	private String newMobile;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOldMobile(String oldMobile) {
		this.oldMobile = oldMobile;
	}

	public String getNewMobile() {
		return newMobile;
	}

	public void setNewMobile(String newMobile) {
		this.newMobile = newMobile;
	}
}
