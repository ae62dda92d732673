/*
 * A serializable holder for a product's code, description and note. The class has only the default
 * constructor, so each field stays null until its setter is called.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ProductInfo implements Serializable{
	private String code;
	private String description;
    private String note;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

    public void setNote(String note)
    {
        this.note=note;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
