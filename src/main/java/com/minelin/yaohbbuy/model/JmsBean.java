/*
 * Serializable category entry holding a type id and a type name. It has getters only and no
 * setters or constructor arguments, so nothing in this class fills the fields.
 */
package com.minelin.yaohbbuy.model;

import java.io.Serializable;

public class JmsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String typeId;
	private String typeName;

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}
}
