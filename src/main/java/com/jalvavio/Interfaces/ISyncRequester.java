/*
 * Two sync callbacks: one after a completed sync and one after a failed sync.
 */
package com.jalvavio.Interfaces;

public interface ISyncRequester {

	public void AfterSyncEvent();

	public void AfterSyncFailed();

}
