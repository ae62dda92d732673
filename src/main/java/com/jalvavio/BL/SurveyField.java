/*
 * Survey column with a name, description, maximum length and ColumnType. Its value comes from a
 * user setting when one is present and from the type's width otherwise.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.QuestionTableCache.ColumnType;

import java.io.Serializable;

public class SurveyField implements Serializable {

    private String name;
    private String description;
    private int maxLength;
    private ColumnType type;
    /**
     * -1 means unset for both values; a default of -1 is replaced lazily by the type's width.
     */
    private int userValue = -1;
    private int defaultValue = -1;

    public SurveyField(String name, String description, int maxLength,
                       ColumnType type) {
        super();
        this.name = name;
        this.description = description;
        this.maxLength = maxLength;
        this.type = type;
    }

    public int getValue(){

        // The default is computed first, so it is cached even when a user value wins. Example:
        // width 10 with no user value gives 10; after setUserValue(25) it gives 25.
        int defaultLength = getDefaultValue();

        if (userValue != -1)
            return userValue;
        else
            return defaultLength;

    }

    public int getDefaultValue() {
        if (defaultValue == -1)
            defaultValue = getType().getWidth();

        return defaultValue;
    }

    public boolean isEditable(){

        // Only Text and ReadOnly fields without a user value count as editable.
        boolean isTextType =
                getType() == ColumnType.Text ||
                getType() == ColumnType.ReadOnly;

        return isTextType && (userValue == -1);
    }

    public boolean hasUserValue(){

        return userValue != -1;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ColumnType getType() {
        return type;
    }

    public void setUserValue(int userValue) {
        this.userValue = userValue;
    }

}
