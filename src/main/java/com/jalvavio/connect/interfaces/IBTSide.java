/*
 * Callbacks for one end of a link; FileCommand.read reports copy progress through OnFileProgress
 * while a packet arrives.
 */
package com.jalvavio.connect.interfaces;

import com.jalvavio.connect.commands.ActionCommand;
import com.jalvavio.connect.commands.FileCommand;

public interface IBTSide {
	public void ConnectionLost();
	public void OnMessage(ActionCommand actionCommand);
	public void OnFile();
	public void OnFileProgress(int bytesRead, int bytesToRead);
	public void OnFileComplete(FileCommand fileCommand);
}
