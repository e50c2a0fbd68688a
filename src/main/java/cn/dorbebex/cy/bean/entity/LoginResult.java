/*
 * Bundles what a login returns together with product data from a scan. It holds a status string
 * and the member result, the card and licence lists, merchant and company beans, a product list
 * and one chosen product, and a few string values. Each member is a field with a plain getter and
 * setter, and nothing is derived or checked. Several fields are package-private, so classes in the
 * same package can also write them directly without the setters.
 */
package cn.dorbebex.cy.bean.entity;

import cn.com.dorbebex.cy.bean.CardBean;
import cn.com.dorbebex.cy.bean.JszBean;
import cn.com.dorbebex.cy.bean.MemberResult;
import cn.dorbebex.cy.bean.dto.MerchantBean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName LoginResult
 * @Description TODO(登录信息 以及扫码后 产品信息 )
 */
public class LoginResult implements Serializable{

    /**
     * Package-private and separate from productlist; nothing here ties it to an entry of that
     * list.
     */
    ProductBean finalPB;

	/**
	 * CardBean and JszBean here come from cn.com.dorbebex.cy.bean, not the same-named classes in
	 * cn.dorbebex.cy.bean.coupon, so lists of one cannot be assigned from the other.
	 */
	List<CardBean> cardlist ;

	MerchantBean merchantBean;

    /**
     * Holds the same number as SweepResult's id. Serialization ids are per class, so the two
     * classes do not clash.
     */
    private static final long serialVersionUID = 8734474926734533793L;
	private String sn ;
	private String affe ;
	private String dffe ;
	private String companyId;
	private String status;//登录标记
	private MemberResult memberResult;//登录结果信息
	/**
	 * The fully qualified name always resolves to cn.com.dorbebex.cy.bean.CompanyBean, whatever
	 * the imports bring in.
	 */
	cn.com.dorbebex.cy.bean.CompanyBean companybean;
	/**
	 * Reads a field that is declared further down the class, which Java allows. The element type
	 * is the imported cn.com.dorbebex.cy.bean.JszBean.
	 */
	public List<JszBean> getJszlist() {
		return jszlist;
	}

	public void setJszlist(List<JszBean> jszlist) {
		this.jszlist = jszlist;
	}

	List<JszBean> jszlist;
	 
	/**
	 * Stored by reference; the getter returns the same list, not a copy.
	 */
	private List<ProductBean>  productlist;
	public List<CardBean> getCardlist() {
		return cardlist;
	}

	public void setCardlist(List<CardBean> cardlist) {
		this.cardlist = cardlist;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getAffe() {
		return affe;
	}

	public void setAffe(String affe) {
		this.affe = affe;
	}

	public String getDffe() {
		return dffe;
	}

	public void setDffe(String dffe) {
		this.dffe = dffe;
	}

	public List<ProductBean> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<ProductBean> productlist) {
		this.productlist = productlist;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MemberResult getMemberResult() {
		return memberResult;
	}

	public void setMemberResult(MemberResult memberResult) {
		this.memberResult = memberResult;
	}

	public cn.com.dorbebex.cy.bean.CompanyBean getCompanybean() {
		return companybean;
	}

	public void setCompanybean(cn.com.dorbebex.cy.bean.CompanyBean companybean) {
		this.companybean = companybean;
	}

	public MerchantBean getMerchantBean() {
		return merchantBean;
	}

	public void setMerchantBean(MerchantBean merchantBean) {
		this.merchantBean = merchantBean;
	}

	public ProductBean getFinalPB() {
		return finalPB;
	}

	public void setFinalPB(ProductBean finalPB) {
		this.finalPB = finalPB;
	}
}
