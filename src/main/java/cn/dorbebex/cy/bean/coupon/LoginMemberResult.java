/*
 * Groups what a member login returns: the member's licence records and cards as lists, the member
 * bean itself and a merchant. Each part is set and read on its own, and the lists are stored by
 * reference, so changes made through a returned list are seen by every holder. Unlike the beans it
 * carries, it does not implement Serializable.
 */
package cn.dorbebex.cy.bean.coupon;

import cn.dorbebex.cy.bean.dto.MerchantBean;

import java.util.List;

/**
 * @ClassName LoginMemberResult
 */
public class LoginMemberResult {

    /**
     * Uses the JszBean of this package, not the cn.com.dorbebex.cy.bean JszBean that LoginResult
     * imports.
     */
    private List<JszBean> jszlist;

    private List<CardBean> cardlist;

    private LoginMemberBean loginMemberBean;

    private MerchantBean merchantBean;

    public List<JszBean> getJszlist() {
        return jszlist;
    }

    public void setJszlist(List<JszBean> jszlist) {
        this.jszlist = jszlist;
    }

    public List<CardBean> getCardlist() {
        return cardlist;
    }

    public void setCardlist(List<CardBean> cardlist) {
        this.cardlist = cardlist;
    }

    public LoginMemberBean getLoginMemberBean() {
        return loginMemberBean;
    }

    public void setLoginMemberBean(LoginMemberBean loginMemberBean) {
        this.loginMemberBean = loginMemberBean;
    }

    public MerchantBean getMerchantBean() {
        return merchantBean;
    }

    public void setMerchantBean(MerchantBean merchantBean) {
        this.merchantBean = merchantBean;
    }
}
