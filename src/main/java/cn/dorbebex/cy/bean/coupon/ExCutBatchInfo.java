/*
 * Holds one issued batch record along with a copy of its activity's name, dates, status and unit
 * price. Ids are Longs and the create and modify times are Dates, while the activity dates stay
 * Strings. setBatchName is the only method that alters its input.
 */
package cn.dorbebex.cy.bean.coupon;

import java.math.BigDecimal;
import java.util.Date;

/**
 * ECM系统发放包保存信息
 */
public class ExCutBatchInfo {
    private Long id;

    private Date createDate;

    private Date modifyDate;

    private String batchName;

    private Long cutBatchId;

    /**
     * actiId is a Long here, while ExCutActivity keeps acti_id as a String and CutActivityDTO uses
     * an Integer id, so joining them needs conversion.
     */
    private Long actiId;

    /**
     * cutBatchSum, cutBatchRemaSum and singleSum are independent nullable Integers, and this class
     * does not relate them to one another.
     */
    private Integer cutBatchSum;

    private Integer cutBatchRemaSum;

    private Integer singleSum;

    private String valiCode;
    
    /**
     * These activity fields keep the snake_case names used in ExCutActivity, not the camelCase
     * style of the fields above, so their property names match that class.
     */
    private String acti_name;
    
    private String start_date;
    
    private String end_date;
    
    private Integer act_status;
    
    private BigDecimal cut_unit_price;
    
    public Long getId() {
        return id;
    }

    public String getActi_name() {
		return acti_name;
	}

	public void setActi_name(String acti_name) {
		this.acti_name = acti_name;
	}

	public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getBatchName() {
        return batchName;
    }

    /**
     * Trims leading and trailing whitespace before storing, so "  Spring  " becomes "Spring". A
     * null is stored as null and does not throw. No other setter trims.
     */
    public void setBatchName(String batchName) {
        this.batchName = batchName == null ? null : batchName.trim();
    }

    public Long getCutBatchId() {
        return cutBatchId;
    }

    public void setCutBatchId(Long cutBatchId) {
        this.cutBatchId = cutBatchId;
    }

    public Long getActiId() {
        return actiId;
    }

    public void setActiId(Long actiId) {
        this.actiId = actiId;
    }

    public Integer getCutBatchSum() {
        return cutBatchSum;
    }

    public void setCutBatchSum(Integer cutBatchSum) {
        this.cutBatchSum = cutBatchSum;
    }

    public Integer getCutBatchRemaSum() {
        return cutBatchRemaSum;
    }

    public void setCutBatchRemaSum(Integer cutBatchRemaSum) {
        this.cutBatchRemaSum = cutBatchRemaSum;
    }

    public Integer getSingleSum() {
        return singleSum;
    }

    public void setSingleSum(Integer singleSum) {
        this.singleSum = singleSum;
    }

    public String getValiCode() {
        return valiCode;
    }

    public void setValiCode(String valiCode) {
        this.valiCode = valiCode;
    }

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public Integer getAct_status() {
		return act_status;
	}

	public void setAct_status(Integer act_status) {
		this.act_status = act_status;
	}

	public BigDecimal getCut_unit_price() {
		return cut_unit_price;
	}

	public void setCut_unit_price(BigDecimal cut_unit_price) {
		this.cut_unit_price = cut_unit_price;
	}
}
