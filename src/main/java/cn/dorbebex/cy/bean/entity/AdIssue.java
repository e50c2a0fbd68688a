/*
 * Describes one ad placement campaign: a title, its position, the active window, the area it
 * covers, and the ads and merchants it involves. Besides plain accessors, hasBegun and hasEnded
 * test the window against the current clock, and each treats a missing bound as open. Ad ids, ad
 * titles and merchant names are each held as a single string. Merchant ids are held with their
 * order values as a list of CompanyId, and that list starts empty rather than null.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 广告发布活动
 */
public class AdIssue implements Serializable{
	private static final long serialVersionUID = -1307743303786909390L;

	// 标题
	private String title;
	// 广告位名称
	private AdPosition adPosition;
	/**
	 * Stored separately from adPosition; no method here keeps the two in step.
	 */
	private String adPositionName;
	// 生效日期
	private Date beginDate;
	// 失效日期
	private Date endDate;
	//scope：广告投放范围
	private Integer scope;
	//投放区域id
	private Long areaId;
	//广告id集合
	private String adIds;
	//广告title集合
	private String adTitles;
	//商户名称集合
	private String companyNames;
	//商户id(集合)
	private List<CompanyId> companyIds = new ArrayList<>();
	//是否启用日期
	private Boolean timeLimit;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public AdPosition getAdPosition() {
		return adPosition;
	}
	public void setAdPosition(AdPosition adPosition) {
		this.adPosition = adPosition;
	}
	public String getAdPositionName() {
		return adPositionName;
	}
	public void setAdPositionName(String adPositionName) {
		this.adPositionName = adPositionName;
	}
	public Date getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}
	public Date getEndDate() {
		return endDate;
	}
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * True when no begin date is set; otherwise true only once now is strictly after it. Example:
	 * with begin 10:00, a call at exactly 10:00 gives false and one at 10:01 gives true.
	 */
	public boolean hasBegun() {
		return getBeginDate() == null || (new Date()).after(getBeginDate());
	}
	/**
	 * False when no end date is set, so an open-ended issue never ends; otherwise true only once
	 * now is strictly after the end. Neither this check nor hasBegun reads timeLimit.
	 */
	public boolean hasEnded() {
		return getEndDate() != null && (new Date()).after(getEndDate());
	}
	public Integer getScope() {
		return scope;
	}
	public void setScope(Integer scope) {
		this.scope = scope;
	}
	public Long getAreaId() {
		return areaId;
	}
	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}
	public String getAdIds() {
		return adIds;
	}
	public void setAdIds(String adIds) {
		this.adIds = adIds;
	}
	public String getAdTitles() {
		return adTitles;
	}
	public void setAdTitles(String adTitles) {
		this.adTitles = adTitles;
	}
	public String getCompanyNames() {
		return companyNames;
	}
	public void setCompanyNames(String companyNames) {
		this.companyNames = companyNames;
	}
	public List<CompanyId> getCompanyIds() {
		return companyIds;
	}
	/**
	 * Replaces the initial empty list; passing null makes getCompanyIds return null.
	 */
	public void setCompanyIds(List<CompanyId> companyIds) {
		this.companyIds = companyIds;
	}

	public Boolean getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(Boolean timeLimit) {
		this.timeLimit = timeLimit;
	}
}
