/*
 * Read-only Serializable result with status, sn, price, producdtPrice, postage and a list of
 * OrderItem lines. Every field except the list is a string, none has a setter, and getList returns
 * the stored list itself.
 */
package cn.dorbebex.cy.bean.entity;

import java.io.Serializable;
import java.util.List;

public class RespPriceCheckingBuy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String status;
	private String sn;
	private String price;
	private String producdtPrice;
	private String postage;
	private List<OrderItem> list;

	public String getStatus() {
		return status;
	}

	public String getSn() {
		return sn;
	}

	public String getPrice() {
		return price;
	}

	public String getProducdtPrice() {
		return producdtPrice;
	}

	public String getPostage() {
		return postage;
	}

	public List<OrderItem> getList() {
		return list;
	}
}
