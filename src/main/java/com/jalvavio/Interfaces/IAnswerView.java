/*
 * Declares a single callback, OnAnswerChanged, that receives an IAnswerView instance.
 */
package com.jalvavio.Interfaces;

public interface IAnswerView {
    public void OnAnswerChanged(IAnswerView theView);
}
