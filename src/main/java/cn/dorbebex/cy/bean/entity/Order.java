/*
 * Holds one order for display or listing: delivery address and contacts, merchant name, money
 * amounts, status flags, payment, shipping and logistics details, and the ordered items. Nearly
 * every value is a string, so amounts, dates and statuses are kept as text and must be parsed
 * before arithmetic or comparison. The object also carries paging values (startNum, endNum and
 * pageSize) next to the order data. Accessors only store and return values; no method validates,
 * converts or derives anything.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.util.List;

/** 
* @ClassName: Order 
*/
public class Order implements Serializable {
	/**
	 * Fixed serialization id; changing it breaks deserialization of existing serialized orders.
	 */
	private static final long serialVersionUID = -47836519904977316L;
	/**
	 * 地址名称
	 */
	private String area_name;
	/**
	 * 收件人
	 */
	private String consignee;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 邮编
	 */
	private String zip_code;
	/**
	 * 电话
	 */
	private String phone;
	/**
	 * 手机号
	 */
	private String cpphone;
	/**
	 * 公司名称
	 */
	private String companyname;
	/**
	 * 总共页码
	 */
	private String pageSize;
	/**
	 * id orders
	 */
	private String id;
	/**
	 * 地址
	 */
	private String area;
	/**
	 * 创建日期
	 */
	private String create_date;
	/**
	 * 更新日期
	 */
	private String modify_date;
	
	/** 
	 * amount_paid 
	 */
	private String amount_paid;
	/**
	 * coupon_code
	 */
	private String coupon_code;
	/**
	 * coupon_discount
	 */
	private String coupon_discount;
	/**
	 * expire
	 */
	private String expire;
	/**
	 * fee 支付手续费
	 */
	private String fee;
	/**
	 * freight 运费
	 */
	private String freight;
	/**
	 * invoice_title
	 */
	private String invoice_title;
	/**
	 * is_allocated_stock
	 */
	private String is_allocated_stock;
	/**
	 * is_invoice
	 */
	private String is_invoice;
	/**
	 * lock_expire
	 */
	private String lock_expire;
	/**
	 * 备注
	 */
	private String memo;
	/**
	 * offset_amount
	 */
	private String offset_amount;
	/**
	 * order_status
	 */
	private String order_status;
	/**
	 * payment_method_name
	 */
	private String payment_method_name;
	/** 
	 * payment_status
	 */
	private String payment_status;
	/** 
	 * point
	 */
	private String point;
	/** 
	 * promotion 促销
	 */
	private String promotion;
	/** 
	 * promotion_discount
	 */
	private String promotion_discount;
	/** 
	 * shipping_method_name
	 */
	private String shipping_method_name;
	/** 
	 * shipping_status
	 */
	private String shipping_status;
	/** 
	 * 订单序列号
	 */
	private String sn;
	/** 
	 * tax 税
	 */
	private String  tax;
	/** 
	 * member 
	 */
	private String  member;
	/** 
	 * operator 
	 */
	private String  operator;
	/** 
	 * payment_method 
	 */
	private String  payment_method;
	/** 
	 * shipping_method 
	 */
	private String  shipping_method;
	/** 
	 * company_id 
	 */
	private String  company_id;
	/** 
	 * total_amount 
	 */
	private String  total_amount;
	/** 
	 * refuse_reason 
	 */
	private String  refuse_reason;
	/** 
	 * refund_status 
	 */
	private String  refund_status;
	/** 
	 * verification_code 
	 */
	private String  verification_code;
	/** 
	 * trade_no 
	 */
	private String  trade_no;
	/** 
	 * cash_remittance 
	 */
	private String  cash_remittance;
	/** 
	 * reject_order 
	 */
	private String  reject_order;
	/** 
	 * order_complaint 
	 */
	private String  order_complaint;
	/** 
	 * back_reason 
	 */
	private String  back_reason;
	/** 
	 * automatic_goods_date 
	 */
	private String  automatic_goods_date;
	/** 
	 * delay_number 
	 */
	private String  delay_number;
	/** 
	 * delivery_date 
	 */
	private String  delivery_date;
	/** 
	 * distribution 
	 */
	private String  distribution;
	/** 
	 * longistics_num 
	 */
	private String  longistics_num;
	/**
	 * longistics_price
	 */
	private String longistics_price;
	/** 
	 * order_parent_id 
	 */
	private String  order_parent_id;
	/** 
	 * viplogistics_id 
	 */
	private String  viplogistics_id;
	/** 
	 * startNum 
	 */
	private int startNum;
	/** 
	 * endNum 
	 */
	private int endNum;
	/**
	 * psflag 促销
	 */
	private String psflag;
	/**
	 * needRew 退货或返修
	 */
	private String needRew;
	/**
	 * Reads a field declared just below these accessors. The value is boxed and stays null until
	 * set, so unboxing it to int without a null check throws.
	 */
	public Integer getProduct_count() {
		return product_count;
	}
	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}
	/**
	 * 商品数量
	 */
	private Integer product_count;
	/**
	 * 商品列表
	 */
	private List<OrderItem>  list;
	/**
	 * Returns the stored list itself, or null. product_count is set separately and is not computed
	 * from this list's size.
	 */
	public List<OrderItem> getList() {
		return list;
	}
	public void setList(List<OrderItem> list) {
		this.list = list;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getModify_date() {
		return modify_date;
	}
	public void setModify_date(String modify_date) {
		this.modify_date = modify_date;
	}
	/**
	 * The address is spread over three text fields, area_name, area and address, which are set
	 * independently; none is built from the others.
	 */
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * Returned as stored text; callers that add or compare amounts must parse it themselves.
	 */
	public String getAmount_paid() {
		return amount_paid;
	}
	public void setAmount_paid(String amount_paid) {
		this.amount_paid = amount_paid;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getCoupon_discount() {
		return coupon_discount;
	}
	public void setCoupon_discount(String coupon_discount) {
		this.coupon_discount = coupon_discount;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	/**
	 * The fee is text like the other amounts, and nothing here adds it into any total.
	 */
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	/**
	 * Freight is text; longistics_price is a separate field that no method here relates to it.
	 */
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getInvoice_title() {
		return invoice_title;
	}
	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}
	public String getIs_allocated_stock() {
		return is_allocated_stock;
	}
	public void setIs_allocated_stock(String is_allocated_stock) {
		this.is_allocated_stock = is_allocated_stock;
	}
	public String getIs_invoice() {
		return is_invoice;
	}
	public void setIs_invoice(String is_invoice) {
		this.is_invoice = is_invoice;
	}
	public String getLock_expire() {
		return lock_expire;
	}
	public void setLock_expire(String lock_expire) {
		this.lock_expire = lock_expire;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getOffset_amount() {
		return offset_amount;
	}
	public void setOffset_amount(String offset_amount) {
		this.offset_amount = offset_amount;
	}
	/**
	 * Free text; this class enforces no set of allowed status values.
	 */
	public String getOrder_status() {
		return order_status;
	}
	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	public String getPayment_method_name() {
		return payment_method_name;
	}
	public void setPayment_method_name(String payment_method_name) {
		this.payment_method_name = payment_method_name;
	}
	public String getPayment_status() {
		return payment_status;
	}
	public void setPayment_status(String payment_status) {
		this.payment_status = payment_status;
	}
	/**
	 * phone and cpphone are separate fields, and setting one leaves the other unchanged.
	 */
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getPromotion() {
		return promotion;
	}
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public String getPromotion_discount() {
		return promotion_discount;
	}
	public void setPromotion_discount(String promotion_discount) {
		this.promotion_discount = promotion_discount;
	}
	public String getShipping_method_name() {
		return shipping_method_name;
	}
	public void setShipping_method_name(String shipping_method_name) {
		this.shipping_method_name = shipping_method_name;
	}
	public String getShipping_status() {
		return shipping_status;
	}
	public void setShipping_status(String shipping_status) {
		this.shipping_status = shipping_status;
	}
	/**
	 * The order serial number is held apart from id, and each is set on its own.
	 */
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getZip_code() {
		return zip_code;
	}
	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	/**
	 * The coupon code and coupon_discount are independent, so a code may be present without a
	 * discount value and the reverse.
	 */
	public String getCoupon_code() {
		return coupon_code;
	}
	public void setCoupon_code(String coupon_code) {
		this.coupon_code = coupon_code;
	}
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getPayment_method() {
		return payment_method;
	}
	public void setPayment_method(String payment_method) {
		this.payment_method = payment_method;
	}
	public String getShipping_method() {
		return shipping_method;
	}
	public void setShipping_method(String shipping_method) {
		this.shipping_method = shipping_method;
	}
	/**
	 * The merchant id is kept as text next to companyname; nothing here keeps the two consistent.
	 */
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}
	/**
	 * No method checks total_amount against amount_paid, fee, freight, tax or the discounts; each
	 * is stored as given.
	 */
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getRefuse_reason() {
		return refuse_reason;
	}
	public void setRefuse_reason(String refuse_reason) {
		this.refuse_reason = refuse_reason;
	}
	/**
	 * Held as text, with no check that it matches payment_status or order_status.
	 */
	public String getRefund_status() {
		return refund_status;
	}
	public void setRefund_status(String refund_status) {
		this.refund_status = refund_status;
	}
	public String getVerification_code() {
		return verification_code;
	}
	public void setVerification_code(String verification_code) {
		this.verification_code = verification_code;
	}
	public String getTrade_no() {
		return trade_no;
	}
	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}
	public String getCash_remittance() {
		return cash_remittance;
	}
	public void setCash_remittance(String cash_remittance) {
		this.cash_remittance = cash_remittance;
	}
	public String getReject_order() {
		return reject_order;
	}
	public void setReject_order(String reject_order) {
		this.reject_order = reject_order;
	}
	public String getOrder_complaint() {
		return order_complaint;
	}
	public void setOrder_complaint(String order_complaint) {
		this.order_complaint = order_complaint;
	}
	public String getBack_reason() {
		return back_reason;
	}
	public void setBack_reason(String back_reason) {
		this.back_reason = back_reason;
	}
	public String getAutomatic_goods_date() {
		return automatic_goods_date;
	}
	public void setAutomatic_goods_date(String automatic_goods_date) {
		this.automatic_goods_date = automatic_goods_date;
	}
	public String getDelay_number() {
		return delay_number;
	}
	public void setDelay_number(String delay_number) {
		this.delay_number = delay_number;
	}
	/**
	 * Both delivery_date and automatic_goods_date are plain strings, with no format enforced.
	 */
	public String getDelivery_date() {
		return delivery_date;
	}
	public void setDelivery_date(String delivery_date) {
		this.delivery_date = delivery_date;
	}
	public String getDistribution() {
		return distribution;
	}
	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}
	/**
	 * Stored as text, so leading zeros or letters in the number are kept as given.
	 */
	public String getLongistics_num() {
		return longistics_num;
	}
	public void setLongistics_num(String longistics_num) {
		this.longistics_num = longistics_num;
	}
	public String getLongistics_price() {
		return longistics_price;
	}
	public void setLongistics_price(String longistics_price) {
		this.longistics_price = longistics_price;
	}
	/**
	 * Text reference to another order's id; null or empty when unset, with no lookup done here.
	 */
	public String getOrder_parent_id() {
		return order_parent_id;
	}
	public void setOrder_parent_id(String order_parent_id) {
		this.order_parent_id = order_parent_id;
	}
	public String getViplogistics_id() {
		return viplogistics_id;
	}
	public void setViplogistics_id(String viplogistics_id) {
		this.viplogistics_id = viplogistics_id;
	}
	public String getCpphone() {
		return cpphone;
	}
	public void setCpphone(String cpphone) {
		this.cpphone = cpphone;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	/**
	 * Primitive int, so it reads 0 when never set rather than null; the same holds for endNum.
	 */
	public int getStartNum() {
		return startNum;
	}
	public void setStartNum(int startNum) {
		this.startNum = startNum;
	}
	public int getEndNum() {
		return endNum;
	}
	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}
	/**
	 * Kept as a string, unlike the int paging bounds, so it must be parsed before it is used in
	 * arithmetic.
	 */
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * Free-text flag; no accepted values are checked.
	 */
	public String getPsflag() {
		return psflag;
	}
	public void setPsflag(String psflag) {
		this.psflag = psflag;
	}
	/**
	 * Free-text flag; no accepted values are checked.
	 */
	public String getNeedRew() {
		return needRew;
	}
	public void setNeedRew(String needRew) {
		this.needRew = needRew;
	}


}
