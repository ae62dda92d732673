/*
 * Loads colour legend rows from one of two data files, chosen by a document index, and wraps each
 * as a selectable, numbered row. loadLegendRows reads split rows through XmlDataReader, turns the
 * first field into a colour via AppUtils.colorFromInt and keeps the second as the description.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import app.helpers.XmlDataReader;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ColorLegend {

    public static class LegendRow implements Serializable {
        private int Color;
        private String Description;
        private boolean isSelected = false;
        private int position;

        public LegendRow(int color, String description) {
            Color = color;
            Description = description;
        }

        public int getColor() {
            return Color;
        }

        public String getDescription() {
            return Description;
        }

        @Override
        public String toString() {
            return "LegendRow [Color=" + Color + ", Description="
                    + Description + ", isSelected=" + isSelected + "]";
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Mutates and returns this, so a new row can be numbered inline as it is added.
         */
        public LegendRow withPosition(int position) {
            this.position = position;
            return this;
        }
    }

    public static ArrayList loadLegendRows(int indexInDoc) {
        ArrayList loadedRows = new ArrayList();
        try {
            String[][] sa = XmlDataReader.readSplitRows(fileNameFor(indexInDoc));
            // Pre-increment in the loop makes positions 1-based: three rows get 1, 2 and 3.
            int position = 0;
            for (String[] strings : sa) {
                LegendRow lines = new LegendRow(AppUtils.colorFromInt(Integer.parseInt(strings[0])), strings[1]);
                loadedRows.add(lines.withPosition(++position));
            }
        } catch (Exception ignored) {}
        return loadedRows;
    }

    // 0 selects the customer colour file, anything else the product colour file
    private static String fileNameFor (int indexInDoc) {
        if(indexInDoc==0) {
            return "pda_DynamicCustColor.dat";
        } else {
            return "pda_DynamicProductColor.dat";
        }
    }
}
