/*
 * Question subclass that adds an answerable flag, true by default, which callers can switch off.
 */
package com.jalvavio.BL;

public class AnswerableQuestion extends Question {

	private boolean answerable = true;

	public AnswerableQuestion(String questionText) {
		super(questionText);
	}

	public boolean isAnswerable() {
		return answerable;
	}

	public void setAnswerable(boolean answerable) {
		this.answerable = answerable;
	}

}
