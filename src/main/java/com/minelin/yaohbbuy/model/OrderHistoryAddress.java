/*
 * Serializable class that declares only its serial version and carries no data.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class OrderHistoryAddress implements Serializable {

	private static final long serialVersionUID = 1L;
}
