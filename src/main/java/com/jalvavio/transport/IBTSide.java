/*
 * Callbacks from a connection thread to its owner: incoming commands, file transfer start,
 * progress and completion, and a lost link.
 */
package com.jalvavio.transport;

import com.jalvavio.connect.ACommand;
import com.jalvavio.connect.FileCommand;

public interface IBTSide
{
	public void ConnectionLost();
	public void OnMessage(ACommand cmd);
	public void OnFile();
	public void OnFileProgress(int i_BytesReceived, int i_BytesLength);
	public void OnFileComplete(FileCommand.eFileType i_FileType);
}
