/*
 * Carries a company list and a product list. The accessors keep the caller's list references, not
 * copies, so both start as null and edits made to a returned list show in the bean.
 */
package cn.com.dorbebex.cy.bean;

import java.io.Serializable;
import java.util.List;

public class RespGwcBean implements Serializable {
	
	private static final long serialVersionUID = -6324380229236313727L;
	
	private List<CompanyBean> companylist;
	
	private List<ProductBean> productlist;

	public List<CompanyBean> getCompanylist() {
		return companylist;
	}

	public void setCompanylist(List<CompanyBean> companylist) {
		this.companylist = companylist;
	}

	public List<ProductBean> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<ProductBean> productlist) {
		this.productlist = productlist;
	}
}
