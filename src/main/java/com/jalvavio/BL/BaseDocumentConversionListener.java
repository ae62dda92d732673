/*
 * Abstract ISyncRequester base that stores an index given at construction in a protected field for
 * subclasses.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISyncRequester;

public abstract class BaseDocumentConversionListener implements ISyncRequester{
	protected int m_CurrentIndex;
	public BaseDocumentConversionListener(int currentIndex)
	{
		m_CurrentIndex=currentIndex;
	}
}
