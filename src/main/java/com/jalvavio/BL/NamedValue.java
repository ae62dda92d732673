/*
 * Serializable name and value pair with an optional note. The note is set only through setNote and
 * is null until then.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class NamedValue implements Serializable {

	private String name;

    private String value;
    private String note;

	public String getNote() { return note; }

	public String getName() {
		return name;
	}

    public String getValue() {
        return value;
    }

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
