/*
 * Receives connection, message and file-transfer events. Every callback except OnMessage does
 * nothing; OnMessage runs the command's DoCommand.
 */
package com.jalvavio.connect;

import android.content.Context;

public class ActionHandler {

	public void OnConnected() {

	}

	public void OnMessage(Context i_Context, ACommand i_Command) {

		i_Command.DoCommand(i_Context);

	}

	public void OnDisconnected() {

	}

	public void OnFile() {

	}

	public void OnFileProgress(int i_BytesReceived, int i_BytesLength) {

	}

	public void OnFileComplete(FileCommand.eFileType i_FileType) {

	}

}
