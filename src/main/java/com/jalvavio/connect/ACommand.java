package com.jalvavio.connect;

import android.content.Context;

/**
 * ACommand - Server-Client communication protocol command.
 * 
 */
public abstract class ACommand {

	public ACommand() {
	}

	public ACommand(byte[] i_Bytes) {
	}

	/**
	 * DoCommand - Do the command's action.
	 * @param i_Context - the calling activity context.
	 */
	abstract public void DoCommand(Context i_Context);
	
	/**
	 * getBytes - Convert the command object to bytes.
	 * @return bytes array.
	 */
	abstract public byte[] getBytes();
}
