/*
 * Callbacks for the owner of a link: incoming action messages with a Context, the start, progress
 * and completion of a file transfer, and connect and disconnect events.
 */
package com.jalvavio.connect.interfaces;

import android.content.Context;

import com.jalvavio.connect.commands.ActionCommand;
import com.jalvavio.connect.commands.FileCommand;

public interface IBTActionHandler {
	public void OnMessage(Context context, ActionCommand actionCommand);
	public void OnFile();
	public void OnFileProgress(int bytesRead, int bytesToRead);
	public void OnFileComplete(FileCommand fileCommand);
	public void OnConnected();
	public void OnDisconnected();
}
