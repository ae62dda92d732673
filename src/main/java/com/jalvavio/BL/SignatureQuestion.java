/*
 * AQuestion subtype for a signature, built only from the question text.
 */
package com.jalvavio.BL;

public class SignatureQuestion extends AQuestion {
	private static final long serialVersionUID = 1L;

	public SignatureQuestion(String question) {
		super(question);
	}
}
