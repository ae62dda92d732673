/*
 * A Question with checked and readOnly flags, both false at construction.
 */
package com.jalvavio.BL;

public class FlaggedItem extends Question {
    public boolean checked = false;
    public boolean readOnly = false;

    public FlaggedItem(String text) {
        super(text);
    }
}
