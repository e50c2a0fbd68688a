/*
 * Carries one discount activity: its dates, status codes, unit discount amount, rule and link,
 * plus related product, product-relation and category collections and an existence flag. The two
 * relation lists start empty, while proList and category start null. Every accessor simply reads
 * or replaces its field.
 */
package cn.dorbebex.cy.bean.coupon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CutActivityDTO {
	
	private Integer id;//自增id
	
	private String actiName;//活动名称
	
	private Integer actiType;//活动类型
	
	/**
	 * startDate and endDate are Strings, while the sign-up and modify dates are java.util.Date.
	 * Comparing the activity window with the sign-up window therefore needs the strings parsed
	 * first.
	 */
	private String startDate;//开始日期
	
	private String endDate;//结束日期
	
	private Date signStartDate;//报名开始日期
	
	private Date signEndDate;//报名结束日期
	
	private Date modifyDate;//修改日期，查询使用
	
	private Integer actStatus;//活动状态（0：不可用；1：可用）
	
	private Integer settStatus;//结算状态（0：下单时，计算优惠；1：结算是：计算优惠）
	
	private Integer overlayStatus;//是否与其他活动可叠加（0：不可叠加；1：可以累加）;是否与优惠券可以叠加成为次单品优惠的参数
	
	private Integer partInStatus;//是否向第三方企业开放（0:不开放；1：开放）
	
	/**
	 * BigDecimal keeps the per-use discount exact. Adding 0.10 three times gives 0.30, whereas
	 * double arithmetic gives 0.30000000000000004.
	 */
	private BigDecimal cutUnitPrice;//单次优惠金额
	
	private Integer cutRuleId;//优惠规则Id
	
	private String cutDesc;//优惠描述
	
	private String cutLink;//优惠链接
	
	private String initiator;//活动发起方,根据ecm活动数据
	
	/**
	 * proList has no initializer, so getProList returns null until the setter runs. Check it
	 * before iterating.
	 */
	private List<Product> proList;//更改活动时，用来查询是否存在
	
	/**
	 * Starts as an empty ArrayList, so getProRelationList is non-null on a new object, and only
	 * setProRelationList(null) makes it null. The getter returns this same list, so adding to the
	 * returned list changes the DTO.
	 */
	private List<ActProRelation> proRelationList = new ArrayList<ActProRelation>();//添加引进的商品id和名称
	
	private ActProCategory category;//品类优惠控制
	
	/**
	 * Follows the same rule as proRelationList: empty at construction, shared with the caller
	 * through the getter, and null only if set to null.
	 */
	private List<ActivityCategoryDTO> categoryList = new ArrayList<ActivityCategoryDTO>();//各级品类集合
	
	/**
	 * Defaults to false. The accessors isExist and setExist follow the JavaBeans boolean pattern,
	 * so bean tools see a property named exist, not isExist.
	 */
	private boolean isExist = false;//是否存在正在开启或未开始的活动（false:不存在；true：存在）

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getActiName() {
		return actiName;
	}

	public void setActiName(String actiName) {
		this.actiName = actiName;
	}

	public Integer getActiType() {
		return actiType;
	}

	public void setActiType(Integer actiType) {
		this.actiType = actiType;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Date getSignStartDate() {
		return signStartDate;
	}

	public void setSignStartDate(Date signStartDate) {
		this.signStartDate = signStartDate;
	}

	public Date getSignEndDate() {
		return signEndDate;
	}

	public void setSignEndDate(Date signEndDate) {
		this.signEndDate = signEndDate;
	}

	public Integer getActStatus() {
		return actStatus;
	}

	public void setActStatus(Integer actStatus) {
		this.actStatus = actStatus;
	}

	public Integer getSettStatus() {
		return settStatus;
	}

	public void setSettStatus(Integer settStatus) {
		this.settStatus = settStatus;
	}

	public Integer getOverlayStatus() {
		return overlayStatus;
	}

	public void setOverlayStatus(Integer overlayStatus) {
		this.overlayStatus = overlayStatus;
	}

	public Integer getPartInStatus() {
		return partInStatus;
	}

	public void setPartInStatus(Integer partInStatus) {
		this.partInStatus = partInStatus;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}

	public BigDecimal getCutUnitPrice() {
		return cutUnitPrice;
	}

	public void setCutUnitPrice(BigDecimal cutUnitPrice) {
		this.cutUnitPrice = cutUnitPrice;
	}

	public Integer getCutRuleId() {
		return cutRuleId;
	}

	public void setCutRuleId(Integer cutRuleId) {
		this.cutRuleId = cutRuleId;
	}

	public String getCutDesc() {
		return cutDesc;
	}

	public void setCutDesc(String cutDesc) {
		this.cutDesc = cutDesc;
	}

	public String getCutLink() {
		return cutLink;
	}

	public void setCutLink(String cutLink) {
		this.cutLink = cutLink;
	}

	public List<ActProRelation> getProRelationList() {
		return proRelationList;
	}

	public void setProRelationList(List<ActProRelation> proRelationList) {
		this.proRelationList = proRelationList;
	}

	public boolean isExist() {
		return isExist;
	}

	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}

	public ActProCategory getCategory() {
		return category;
	}

	public void setCategory(ActProCategory category) {
		this.category = category;
	}

	public List<ActivityCategoryDTO> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<ActivityCategoryDTO> categoryList) {
		this.categoryList = categoryList;
	}

	public List<Product> getProList() {
		return proList;
	}

	public void setProList(List<Product> proList) {
		this.proList = proList;
	}
	
	
	

}
