/*
 * Holds one merchant review of an order as plain getters and setters: Integer ratings, the
 * reviewer's ip and member, the company, and an order id. It also has one derived score, which it
 * works out from three of the ratings each time it is read.
 */
package cn.com.dorbebex.cy.bean.dto;

import java.io.Serializable;

public class BusinessReviewBean implements Serializable{
	
	/**
	 * A fixed serialization id. Instances serialized earlier still load after a recompile, but
	 * only while this value stays the same.
	 */
	private static final long serialVersionUID = 6319397011404920943L;
	
	private Integer average_score;//平均分
    
	private Integer delivery_speed;//配送速度
    
	private Integer quality_of_service;//服务质量
    
	private Integer satisfaction;//总体满意度
    
	private Integer service_attitude;//服务态度
    
	private String ip;//ip地址
    
	private String member;//会员名称
    
	private String company;//公司编号
    
	private String ex_order_id;//ecm系统订单号

	public Integer getAverage_score() {
		return average_score;
	}

	public void setAverage_score(Integer average_score) {
		this.average_score = average_score;
	}

	public Integer getDelivery_speed() {
		return delivery_speed;
	}

	public void setDelivery_speed(Integer delivery_speed) {
		this.delivery_speed = delivery_speed;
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

	public Integer getService_attitude() {
		return service_attitude;
	}

	public void setService_attitude(Integer service_attitude) {
		this.service_attitude = service_attitude;
	}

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

	public String getEx_order_id() {
		return ex_order_id;
	}

	public void setEx_order_id(String ex_order_id) {
		this.ex_order_id = ex_order_id;
	}
	/**
	 * Adds service_attitude, quality_of_service and satisfaction, then divides by 3 with integer
	 * division, which drops the fraction. For example, 5, 4 and 4 give 13 / 3 = 4. delivery_speed
	 * and the stored average_score are not used. All three fields must be set, because unboxing a
	 * null Integer throws NullPointerException.
	 */
	public Integer getAvgScore(){
		return (service_attitude+quality_of_service+satisfaction)/3;
	}

}
