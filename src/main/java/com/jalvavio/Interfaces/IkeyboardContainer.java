package com.jalvavio.Interfaces;

import com.jalvavio.android.ProductListAdapter;

public interface IkeyboardContainer {

	
	void SetClickActions(ProductListAdapter.ListBtn btn,String DataReturnStr);

	void SetTickActions(ProductListAdapter.ListBtn btn,String DataReturnStr);

	void SetShowAction();

	void SetHideActions();

	/**
	 * Unlike the other actions, the Enter handler returns a boolean to its caller.
	 */
	boolean SetEnterActions();

}
