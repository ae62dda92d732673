/*
 * Serves as the base for promotion request screens: initReferences fetches the
 * PromotionRequestManager from AppData, and m_Mode tells a new request from an update.
 */
package com.jalvavio.android;

import com.jalvavio.BL.PromotionRequestManager;

public abstract class APromotionRequestActivity extends CustomWindow {

    protected PromotionRequestManager m_Manager = null;
    protected eScreenMode m_Mode = null;

    protected enum eScreenMode {
        New,
        Update
    }

    protected void initReferences() {
        m_Manager = AppData().getPromotionRequestManager();
    }
}
