/*
 * Holds the outcome of a scan: the scan type, the chosen product, and the merchant and company
 * beans it belongs to. Each has a plain getter and setter with no checks. It has the same product,
 * merchant and company fields as LoginResult but none of the login data.
 */
package cn.dorbebex.cy.bean.entity;

import cn.dorbebex.cy.bean.dto.MerchantBean;

import java.io.Serializable;

/**
 * @ClassName SweepResult
 * @Description TODO(扫码后 产品信息 )
 */
public class SweepResult implements Serializable{

    /**
     * Package-private, so classes in the same package can set it without the setter.
     */
    ProductBean finalPB;

    MerchantBean merchantBean;

    /**
     * Holds the same value as LoginResult's id; serialization ids are per class, so this causes no
     * conflict.
     */
    private static final long serialVersionUID = 8734474926734533793L;

    /**
     * The fully qualified name selects the CompanyBean from cn.com.dorbebex.cy.bean.
     */
    private cn.com.dorbebex.cy.bean.CompanyBean companyBean;

    /** 扫码类型   */
    private String type;

    public String getType() {
        return type;
    }

    /**
     * Stored as given; this class does not restrict which type strings are allowed.
     */
    public void setType(String type) {
        this.type = type;
    }

    public cn.com.dorbebex.cy.bean.CompanyBean getCompanyBean() {
        return companyBean;
    }

    public void setCompanyBean(cn.com.dorbebex.cy.bean.CompanyBean companyBean) {
        this.companyBean = companyBean;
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
