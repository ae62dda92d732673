/*
 * Called when unzipping completes, with the received file names as a string array.
 */
package com.jalvavio.Interfaces;

public interface IDownloadListener {
	public void UpzipingCompleted(String[] sFilesReceived);
}
