/*
 * An AQuestion subtype that only passes its text to the base constructor.
 */
package com.jalvavio.BL;

public class PictureQuestion extends AQuestion{

	private static final long serialVersionUID = 1L;

	public PictureQuestion(String i_QText) {
		super(i_QText);
	}

}
