/*
 * A concrete question that adds nothing to the base Question class.
 */
package com.jalvavio.BL;

public class BasicQuestion extends Question {

    public BasicQuestion(String questionId) {
        super(questionId);
    }
}
