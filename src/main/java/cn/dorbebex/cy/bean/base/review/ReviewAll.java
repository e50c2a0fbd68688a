/*
 * Groups one company review with a list of public reviews so that both travel as a single
 * Serializable object. Both fields are null until set.
 */
package cn.dorbebex.cy.bean.base.review;

import java.io.Serializable;
import java.util.List;

public class ReviewAll implements Serializable {

    private ReviewCompany reviewCompany;

    private List<ReviewPublic> reviewPublics;

    public ReviewCompany getReviewCompany() {
        return reviewCompany;
    }

    public void setReviewCompany(ReviewCompany reviewCompany) {
        this.reviewCompany = reviewCompany;
    }

    public List<ReviewPublic> getReviewPublics() {
        return reviewPublics;
    }

    public void setReviewPublics(List<ReviewPublic> reviewPublics) {
        this.reviewPublics = reviewPublics;
    }
}
