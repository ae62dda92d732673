/*
 * Holds an id and a display name, both set only by the constructor, and returns them through the
 * Identifiable interface.
 */
package com.jalvavio.BL;

import app.callbacks.Identifiable;

public class IdNamePair implements Identifiable {

	private String id;
	private String name;
	
	public IdNamePair(String docDetailId, String name) {
		this.id = docDetailId;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}


	@Override
	public String getId() {
		return id;
	}

}
