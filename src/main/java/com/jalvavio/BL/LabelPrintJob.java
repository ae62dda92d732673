/*
 * Holds a label layout and the text lines to print with it. The array reference is stored as
 * passed.
 */
package com.jalvavio.BL;

import com.jalvavio.Print.LabelLayout;

public class LabelPrintJob {
    public LabelPrintJob(LabelLayout layout, String[] strings) {

        this.layout = layout;
        lines = strings;
    }

    public LabelLayout layout;
    public String[] lines;
}
