/*
 * Adds a confirm-failure callback to the sync callbacks inherited from ISyncRequester.
 */
package com.jalvavio.Interfaces;

public interface ISyncRequesterVisit extends ISyncRequester{

	public void AfterConfirmFailure();

}
