/*
 * Carries an error message and a flag telling whether a quantity change is blocked; neither can
 * change after construction.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class QuantityChangeMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    private String m_ErrorMessage;
    private boolean IsBlocked;

    public QuantityChangeMessage(String errorMessage, boolean isBlocked) {
        m_ErrorMessage = errorMessage;
        this.IsBlocked = isBlocked;
    }

    public String getErrorMessage() {
        return m_ErrorMessage;
    }

    public boolean IsBlocked() {
        return IsBlocked;
    }

}
