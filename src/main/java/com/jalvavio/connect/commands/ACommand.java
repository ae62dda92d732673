/*
 * Base for commands framed onto a data stream: subclasses supply write and read, and Flush calls
 * write, rethrowing JSON and runtime failures as IOException.
 */
package com.jalvavio.connect.commands;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.json.JSONException;

public abstract class ACommand {
	protected abstract void write(DataOutputStream stream) throws IOException, JSONException;
	protected abstract void read(DataInputStream stream, int bytesToRead) throws IOException, JSONException;
	
	protected byte getMarkerByte() {
		byte marker;
		// Yields 1 only for a FileCommand that is not an ActionCommand; every other command,
		// ActionCommand included, gets 0.
		if (!(this instanceof ActionCommand) && this instanceof FileCommand) {
			marker = 1;
		}else{
			marker = 0;
		}
		return marker;
	}
	
	public void Flush(DataOutputStream stream) throws IOException {
		try {
			this.write(stream);
		} catch (JSONException | RuntimeException e) {
			throw new IOException(e);
		}
	}
}
