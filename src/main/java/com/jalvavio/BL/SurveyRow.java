/*
 * Holds one survey item row for a list: survey and item codes, company, current and original
 * color, a flag, a rank and sparse per-column string values. Through its interfaces it answers
 * text searches, stores indexed column values, reports the locked state and exposes its color as
 * the index. createRowLayout builds a horizontal row holding one single-line, auto-sizing
 * TextView.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.callbacks.IndexedStringStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SurveyRow implements IndexedStringStore, ItemRows.ItemRow, Serializable {

    public String code;
    public String name;
    public String companyName;
    public String companyCode;
    /**
     * isLocked returns this value.
     */
    public boolean enabled = false;
    private int color;
    /**
     * Keeps the constructor's color, so later setColor calls do not lose it.
     */
    private final int originalColor;
    private boolean flag;
    /**
     * Created on the first put, so getColumnValues returns null until a value is stored.
     */
    private Map columnValues = null;
    /**
     * Stays -1 until setRank, and becomes -1 again when the rank text is empty.
     */
    private int rank = -1;

    public SurveyRow(String surveyCode, String surveyItemCode, String companyName, String companyCode, int color) {
        this.code = surveyCode;
        this.name = surveyItemCode;
        this.companyName = companyName;
        this.companyCode = companyCode;
        this.color = color;
        this.originalColor = color;
    }


    public void setFlag(String flag) {
        // Only the exact text "1" sets the flag; null or any other text clears it.
        this.flag = flag != null && flag.equals("1");
    }

    @Override
    public boolean IsContainString(String string) {
        // Matches the search text case-insensitively against either the name or the code.
        return AppUtils.containsIgnoreCase(this.name, string) || AppUtils.containsIgnoreCase(this.code, string);
    }

    @Override
    public void setColumnValue(int columnNo, String value) {
        putColumnValue(columnNo, value);
    }

    @Override
    public String getColumnValue(int columnNo) {
        // Returns "" rather than null when no value has been stored for the column.
        return columnValues != null && columnValues.containsKey(columnNo) ? (String) columnValues.get(columnNo) : "";
    }

    @Override
    public boolean isLocked() {
        return this.enabled;
    }

    @Override
    public int getIndex() {
        // Reports the current color, which can differ from originalColor after setColor.
        return this.color;
    }

    public LinearLayout createRowLayout(Context context, ShelfSurvey itemsAdapter) {
        LinearLayout layout = new LinearLayout(context);
        TextView nameTextView = new TextView(context);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setId(46729087);
        nameTextView.setLayoutParams(textLp);
        nameTextView.setPadding(5, 0, 5, 0);
        nameTextView.setGravity(Gravity.CENTER_VERTICAL);
        nameTextView.setMaxLines(1);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The text shrinks from 18 down to 10 in steps of 1.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameTextView, 10, 18, 1, TypedValue.COMPLEX_UNIT_SP);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The width comes from the adapter's layoutWidth, and the height fills the parent.
        layout.setLayoutParams(new ViewGroup.LayoutParams(itemsAdapter.layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(nameTextView);
        return layout;
    }

    public Map getColumnValues() {
        return columnValues;
    }

    public void putColumnValue(int columnNo, String value) {
        if (columnValues == null) {
            columnValues = new HashMap();
        }
        columnValues.put(columnNo, value);
    }

    public int getRank() {
        return rank;
    }

    public int getOriginalColor() {
        return originalColor;
    }

    public boolean isFlagged() {
        return flag;
    }

    public void setRank(String rankString) {
        this.rank = AppUtils.parseIntIfNotEmpty(rankString, -1);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public enum SurveyColumn {
        SURVEY_CODE,
        COMPANY_CODE,
        COMPANY_NAME,
        CODE,
        NAME,
        UNKNOWN2,
        COLOR,
        READ_ONLY;
    }
}
