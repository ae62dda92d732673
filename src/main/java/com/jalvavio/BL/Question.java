/*
 * Base state of a questionnaire question: its id, answer type, answer and comment text,
 * attachment, number, position, weight, flags and the chosen AnswerOption. Subclasses such as
 * BasicQuestion only add construction. Whether a question is answered and what it scores depend
 * only on the chosen option, not on the answer text.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public abstract class Question implements Serializable, ItemRows.ItemFilter {

    protected String questionId;
    protected Questionnaire.QuestionType answerType;
    protected String answer;
    protected String comment;
    protected String text = "";
    protected String attachment = "";
    protected int number;
    /**
     * Position starts at 0; number and weight also default to 0 as int fields.
     */
    protected int position = 0;
    protected int weight;
    protected boolean required = false;
    public boolean hidden = false;
    public boolean enabled = true;
    public boolean locked = false;
    /**
     * Null means no option chosen, which makes the question count as unanswered.
     */
    protected AnswerOption condition;

    public Question(String questionId) {
        this.questionId = questionId;
        condition = null;
    }

    @Override
    public boolean isAnswered() {
        // Setting only the answer text does not make the question answered.
        return (condition != null);
    }

    public Questionnaire.QuestionType getAnswerType() {
        return answerType;
    }

    public String getAnswer() {
        return answer;
    }

    public String getComment() {
        return comment;
    }

    public String getText() {
        return text;
    }

    public String getAttachment() {
        return attachment;
    }

    public int getNumber() {
        return number;
    }

    public int getPosition() {
        return position;
    }

    public int getWeight() {
        return weight;
    }

    public AnswerOption getCondition() {
        return condition;
    }

    public int getScore() {
        // Use only when isAnswered() is true, since this reads the number of the chosen option.
        return condition.getNumber();
    }

    public void setAnswerType(Questionnaire.QuestionType answerType) {
        this.answerType = answerType;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setCondition(AnswerOption condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        // Prints only the number and the answer type.
        return "AQuestion{" +
                "m_Number=" + number +
                ", m_AnswerType=" + answerType +
                "}";
    }
}
