/*
 * Carries a command type plus string arguments as a JSON frame. write emits a marker byte, a
 * big-endian int length and the JSON bytes. The stream constructor reads exactly that many payload
 * bytes back and rebuilds the type and the argument map. The type travels as its enum ordinal, so
 * both ends need the same eCommandType order.
 */
package com.jalvavio.connect.commands;

import com.jalvavio.connect.eCommandType;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionCommand extends ACommand {
	private eCommandType commandType;
	private Map<String,String> arguments;
	
	
	public ActionCommand(eCommandType commandType, String argument) {
		this.commandType = commandType;
		this.arguments = new HashMap<String,String>();
		arguments.put("Argument", argument);
	}
	public ActionCommand(eCommandType commandType, Map<String,String> arguments) {
		this.commandType = commandType;
		this.arguments = arguments;
	}
	
	/**
	 * bytesToRead must be the payload length already taken from the frame header; any failure is
	 * swallowed, leaving the type Undefined and only the arguments parsed before the error.
	 */
	public ActionCommand(DataInputStream stream, int bytesToRead) {
		try {
			commandType = eCommandType.Undefined;
			arguments = new HashMap<String,String>();
			read(stream, bytesToRead);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void write(DataOutputStream stream) throws IOException, JSONException {
		JSONObject object = new JSONObject();
		object.put("commandType", commandType.ordinal());
		object.put("arguments", new JSONObject(arguments));

		// Uses the platform default charset, which read also uses when decoding.
		byte[] data = object.toString().getBytes();

		stream.write(getMarkerByte());
		stream.writeInt(data.length);
		stream.write(data);
	}

	@Override
	protected void read(DataInputStream stream, int bytesToRead) throws IOException, JSONException {
		byte[] buffer = new byte[256];
		int  bytesRead = 0;	
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		// Gathers exactly bytesToRead bytes in chunks of at most 256; for 600 bytes the reads ask
		// for 256, 256, then 88.
		while(bytesRead != bytesToRead){
			// never read past the end of this command's payload
			int readed = stream.read(buffer, 0, Math.min(buffer.length, bytesToRead - bytesRead));
			bytesRead += readed;
			baos.write(buffer, 0, readed);
		}
		
		byte[] data = baos.toByteArray();

		JSONObject object = new JSONObject(new String(data));
		commandType = eCommandType.values()[object.getInt("commandType")];
		
		JSONObject args = object.getJSONObject("arguments");
		
		Iterator<?> keys = args.keys();
		
		while(keys.hasNext()){
			String key = (String)keys.next();
			String val = args.getString(key);
			
			arguments.put(key, val);
		}
	}
	public eCommandType getCommandType() {
		return commandType;
	}
	public Map<String,String> getArguments() {
		return arguments;
	}
}
