/*
 * Carries a purchase request: the ids of the chosen shopping-cart items and the member they belong
 * to, serializable for transfer.
 */
package cn.dorbebex.cy.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName ReqUpToSendBean
 * @Description TODO(请求购物上传的商品列表)
 */
public class ReqUpToSendBean implements Serializable{
    private static final long serialVersionUID = 3800198671973938309L;

    /**商品列表*/
    private List<String> shoppingCarItemBuyIds;
    /**会员id*/
    private String memberId;

    public List<String> getShoppingCarItemBuyIds() {
        return shoppingCarItemBuyIds;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show here; nothing rejects a null
     * list, an empty list or repeated ids.
     */
    public void setShoppingCarItemBuyIds(List<String> shoppingCarItemBuyIds) {
        this.shoppingCarItemBuyIds = shoppingCarItemBuyIds;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
