/*
 * A selectable answer option holding a code, its display text and a selection flag that starts
 * false.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class QuestionOption implements Serializable {
	QuestionOption(String code, String text) {
		this.code = code;
		this.text = text;
		selected = false;
	}

	public boolean selected = false;

	public String code;
	public String text;
}
