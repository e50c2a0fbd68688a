/*
 * Empty serializable type that holds only a fixed serialization id.
 */
package cn.dorbebex.cy.bean.coupon;

import java.io.Serializable;

public class MyAcountBaseBean implements Serializable{

	private static final long serialVersionUID = 5365811768050425610L;

}
