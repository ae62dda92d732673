/*
 * Pairs an answer id with its answer text and a checked flag that starts false.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ListShelfQuestionAnswer implements Serializable {
    public String m_AnswerID;
    public String m_Answer;
    public boolean m_IsChecked = false;

    ListShelfQuestionAnswer(String p_AnswerID, String p_Answer){

        m_AnswerID = p_AnswerID;
        m_Answer = p_Answer;
    }
}
