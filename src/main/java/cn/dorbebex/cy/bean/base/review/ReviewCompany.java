/*
 * Holds one company review through plain accessors: Integer ratings, the reviewer's ip and member,
 * the company, combined and sub-order numbers, and an order id. It also has a score derived from
 * three ratings each time it is read.
 */
package cn.dorbebex.cy.bean.base.review;

import java.io.Serializable;

public class ReviewCompany implements Serializable {
    /**
     * A fixed serialization id. Changing it stops older serialized forms from loading.
     */
    private static final long serialVersionUID = 8795901519290584100L;
    private String ip;
    private String member;
    private String company;
    private String btbOrder;//组合订单号
    private String orders;//子订单号
    private Integer service_attitude;
    private Integer quality_of_service;
    private Integer satisfaction;
    private Integer deliverySpeed;
    /**
     * average_score is only stored. getAvgScore neither reads nor updates it, so the two values
     * can differ.
     */
    private Integer average_score;// 平均分
    /**
     * exOrderId is an Integer here, unlike the String ex_order_id in BusinessReviewBean. Copying
     * between the two needs conversion, and an order id that is not numeric cannot be held here.
     */
    private Integer exOrderId;//商城订单编号

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBtbOrder() {
        return btbOrder;
    }

    public void setBtbOrder(String btbOrder) {
        this.btbOrder = btbOrder;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public Integer getService_attitude() {
        return service_attitude;
    }

    public void setService_attitude(Integer service_attitude) {
        this.service_attitude = service_attitude;
    }

    public Integer getQuality_of_service() {
        return quality_of_service;
    }

    public void setQuality_of_service(Integer quality_of_service) {
        this.quality_of_service = quality_of_service;
    }

    public Integer getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(Integer satisfaction) {
        this.satisfaction = satisfaction;
    }

    public Integer getDeliverySpeed() {
        return deliverySpeed;
    }

    public void setDeliverySpeed(Integer deliverySpeed) {
        this.deliverySpeed = deliverySpeed;
    }

    public Integer getAverage_score() {
        return average_score;
    }

    public void setAverage_score(Integer average_score) {
        this.average_score = average_score;
    }

    /**
     * Adds service_attitude, quality_of_service and satisfaction and divides by 3, truncating the
     * result: 3, 4 and 4 give 11 / 3 = 3. deliverySpeed is not included, and a null in any of the
     * three throws NullPointerException on unboxing.
     */
    public Integer getAvgScore() {
        return (service_attitude + quality_of_service + satisfaction) / 3;
    }

    public Integer getExOrderId() {
        return exOrderId;
    }

    public void setExOrderId(Integer exOrderId) {
        this.exOrderId = exOrderId;
    }
}
