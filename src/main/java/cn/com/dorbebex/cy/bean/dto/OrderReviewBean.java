package cn.com.dorbebex.cy.bean.dto;

import java.util.List;

/**
 * Groups one order's review: a product review per entry in productReviews and at most one seller
 * review. Neither is Serializable-checked here, and both may be null until set.
 */
public class OrderReviewBean {
	private List<CommentGoods> productReviews;//商品评价集合
	private BusinessReviewBean businessReview;//商家评价
	/**
	 * @return the productReviews
	 */
	public List<CommentGoods> getProductReviews() {
		return productReviews;
	}
	/**
	 * @param productReviews the productReviews to set
	 */
	public void setProductReviews(List<CommentGoods> productReviews) {
		this.productReviews = productReviews;
	}
	/**
	 * @return the businessReview
	 */
	public BusinessReviewBean getBusinessReview() {
		return businessReview;
	}
	/**
	 * @param businessReview the businessReview to set
	 */
	public void setBusinessReview(BusinessReviewBean businessReview) {
		this.businessReview = businessReview;
	}
}
