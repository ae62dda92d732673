/*
 * Screen shown as a tab inside a parent customer container. It hides the title, skips the base
 * class's content-changed GUI setup, and hands Back to the parent when the parent is an
 * ICustomerContainer; otherwise Back does nothing.
 */
package com.jalvavio.android;

import android.app.Activity;

import com.jalvavio.Interfaces.ICustomerContainer;

public class CustomerDetailsTabActivity extends CustomWindow
{
    
    @Override
    protected boolean changeGUI() {
        return false;
    }

    @Override
	protected boolean isShouldHideTitle() {
		return true;
	}
	
	@Override
	public void onContentChanged() 
	{
		
	}

	@Override
	public void onBackPressed()
	{
		Activity oActivity = getParent();
		if(oActivity instanceof ICustomerContainer)
		{
			ICustomerContainer oCustomerContainer = (ICustomerContainer) oActivity;
			oCustomerContainer.doOnBackPressed();
		}
		
	}
}
