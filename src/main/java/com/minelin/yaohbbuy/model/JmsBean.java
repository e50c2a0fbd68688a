package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class JmsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeId;

	public String getTypeId() {
		return typeId;
	}
}
