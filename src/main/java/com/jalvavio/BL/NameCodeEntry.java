/*
 * Holds a display label with an integer code and a note, plus a public flagged marker; only the
 * label has a getter.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class NameCodeEntry implements Serializable{

    public boolean flagged;
    private String label;
    private String note;
    private int code;

    public NameCodeEntry(String label, int code, String note) {
        this.label = label;
        this.code = code;
        this.note = note;
    }

    public String getLabel() {
        return label;
    }
}
