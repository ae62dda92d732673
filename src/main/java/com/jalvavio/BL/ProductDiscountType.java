package com.jalvavio.BL;

/**
 * One item discount type read from pda_ItemDiscountType.dat: its id, name and description.
 * Discount detail lines name their type by id.
 */
public class ProductDiscountType {

	private String id;
	private String name;
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
