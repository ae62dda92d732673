package com.jalvavio.BL;

/**
 * A picture question: its answer is the image file taken for it (see Questionnaire).
 */
public class PdaConfigEntity extends Question {

    public PdaConfigEntity(String questionId) {
        super(questionId);
    }
}
