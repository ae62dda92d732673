/*
 * Process-wide singleton holding a Logger; getLogger returns null until setLogger is called.
 */
package com.jalvavio.vending;

import com.jalvavio.vending.Logger.Logger;

public class VendingApp {
    private Logger m_Logger = null;

    private static VendingApp instance = new VendingApp();

    public static VendingApp getInstance() {
        return instance;
    }

    public Logger getLogger() {
        return m_Logger;
    }

    public void setLogger(Logger i_Logger) {
        this.m_Logger = i_Logger;
    }
}
