/*
 * Write-only Serializable request holding companyId and classId; both have setters and neither has
 * a getter.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;

public class ReqRroductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyId;
	private String classId;

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
}
