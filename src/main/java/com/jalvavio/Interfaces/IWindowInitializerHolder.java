/*
 * Exposes a WindowInitializer through a single getter.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.WindowInitializer;

public interface IWindowInitializerHolder
{
	public WindowInitializer getWindowInitializer();
}
