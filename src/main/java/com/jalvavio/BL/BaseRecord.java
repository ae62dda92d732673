/*
 * Abstract serializable base holding a request status code and three text fields; subclasses fill
 * the protected fields, callers read them through getters, and getStatus turns the code into an
 * activity type.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public abstract class BaseRecord implements Serializable {

    protected String requestStatusCode;
    protected String firstText;
    protected String secondText;
    protected String thirdText;

    /**
     * Parses requestStatusCode as an integer and maps it through fromCode; a null or non-numeric
     * code, or any exception from fromCode, gives null.
     */
    public ActivityRecord2.ActivityType getStatus() {
        try {
            int code = Integer.parseInt(requestStatusCode);
            return ActivityRecord2.ActivityType.fromCode(code);
        } catch (Exception e) {
            return null;
        }
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getThirdText() {
        return thirdText;
    }
}
