/*
 * Base class for edit screens. It records whether the screen creates or updates a document, and
 * loads the session's current visit as the document being edited.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;

import com.jalvavio.BL.PromotionRequestRepository;

public abstract class EditActivityBase extends BaseActivity 
{
    protected enum EditMode
    {
    	New(),
    	Update();
    }
    
    
    protected EditMode mode = null;
    protected PromotionRequestRepository currentDocument = null;
    
    protected void loadCurrentDocument()
    {
    	currentDocument = getSession().getCurrentVisit();
    }
}
