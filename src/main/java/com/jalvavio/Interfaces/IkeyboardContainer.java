/*
 * Each DialogController callback gets a default that passes its arguments unchanged to one of the
 * five abstract methods, so an implementer writes only those. A set value goes to SetClickActions,
 * a changed value to SetTickActions, opening and closing to the show and hide methods, and
 * canAccept returns whatever SetEnterActions returns.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.android.ProductListAdapter;

import app.callbacks.DialogController;

/**
 * Legacy form of DialogController: a container set as the Keyboard's callback receives the
 * keyboard events under these names.
 */
public interface IkeyboardContainer extends DialogController {

	
	void SetClickActions(ProductListAdapter.ButtonType btn,String DataReturnStr);

	void SetTickActions(ProductListAdapter.ButtonType btn,String DataReturnStr);

	void SetShowAction();

	void SetHideActions();

	boolean SetEnterActions();

	@Override
	default void onValueSet(ProductListAdapter.ButtonType type, String text) {
		SetClickActions(type, text);
	}

	@Override
	default void onValueChanged(ProductListAdapter.ButtonType type, String text) {
		SetTickActions(type, text);
	}

	@Override
	default void onKeyboardOpened() {
		SetShowAction();
	}

	@Override
	default void onKeyboardClosed() {
		SetHideActions();
	}

	@Override
	default boolean canAccept() {
		return SetEnterActions();
	}

}
