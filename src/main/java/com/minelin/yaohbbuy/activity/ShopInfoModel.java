/*
 * A plain holder for one discount-activity entry: its name, reduction amount and id, a selection
 * flag, and the shop's start and end times, each with a getter and setter.
 */
package com.minelin.yaohbbuy.activity;

public class ShopInfoModel {
    private String actiName; //优惠活动类型名称
    /**
     * Kept as a String, so callers must parse it before doing arithmetic.
     */
    private String cutUnitPrice; //满减优惠活动减免金额
    private String id; //满减优惠活动ID
    /**
     * Defaults to false; the JavaBean accessors are isSelect() and setSelect().
     */
    private boolean isSelect; //是否选中
    private String shopStartTime; //门店开始时间
    private String shopdeadline; //门店结束时间
    
    public String getActiName() {
        return actiName;
    }
    public void setActiName(String actiName) {
        this.actiName = actiName;
    }
    
    public String getShopdeadline() {
        return shopdeadline;
    }
    public void setShopdeadline(String shopdeadline) {
        this.shopdeadline = shopdeadline;
    }
    
    public String getCutUnitPrice() {
        return cutUnitPrice;
    }
    public void setCutUnitPrice(String cutUnitPrice) {
        this.cutUnitPrice = cutUnitPrice;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
    public String getShopStartTime() {
        return shopStartTime;
    }
    public void setShopStartTime(String shopStartTime) {
        this.shopStartTime = shopStartTime;
    }


}
