/*
 * Immutable id and label pair; getName exposes the label to satisfy Identifiable.
 */
package com.jalvavio.BL;

import app.callbacks.Identifiable;

import java.io.Serializable;

public class IdLabelPair implements Serializable, Identifiable {

	public String getLabel() {
		return label;
	}
	
	@Override
	public String getName()
	{
		return this.getLabel();
	}

	@Override
	public String getId() {
		return id;
	}

	private String label;
	private String id;

	public IdLabelPair(String id, String label) {
		this.id = id;
		this.label = label;
	}
	
}
