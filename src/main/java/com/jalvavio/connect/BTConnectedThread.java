/*
 * Reads framed commands from a connected Bluetooth socket on its own thread and writes outgoing
 * commands to the same socket. Each frame is one type byte followed by a four-byte size. Type 1 is
 * parsed as a FileCommand and type 0 as an ActionCommand, and each is handed to the IBTSide
 * callbacks. Any exception while reading ends the loop and reports ConnectionLost, so closing the
 * socket through Cancel is the way to stop the reader.
 */
package com.jalvavio.connect;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.jalvavio.connect.commands.ACommand;
import com.jalvavio.connect.commands.ActionCommand;
import com.jalvavio.connect.commands.FileCommand;
import com.jalvavio.connect.interfaces.IBTSide;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BTConnectedThread extends Thread {

	private final BluetoothSocket m_Socket;
	private final DataInputStream m_InStream;
	private final DataOutputStream m_OutStream;

	private IBTSide m_BTSide;

	public BTConnectedThread(BluetoothSocket inSocket, IBTSide BTSide) {

		m_BTSide = BTSide;
		m_Socket = inSocket;
		InputStream outTmpIn = null;
		OutputStream outTmpOut = null;

		// Get the input and output streams, using temp objects because member
		// streams are final
		try {
			outTmpIn = m_Socket.getInputStream();
			outTmpOut = m_Socket.getOutputStream();
		} catch (IOException e) {
			Log.e(BTServer.DEBUG_TAG, "BTConnectedThread - streams EXCEPTION: " + e.getMessage(), e);
		}

		// If getting a stream failed, the wrapper holds null, so the first read throws and the
		// read loop reports a lost connection.
		m_InStream = new DataInputStream(outTmpIn);
		m_OutStream = new DataOutputStream(outTmpOut);
	}

	public void run() {
		
		int dtype = -1;
		int dsize = -1;

		// Keep listening to the InputStream while connected
		while (true) {
			try {
				// Read from the InputStream
				dtype = m_InStream.read();

				// At end of stream read returns -1 and readInt then throws EOFException, which
				// ends the loop as a lost connection.
				dsize = m_InStream.readInt();
				
				// Other type values match no case, so their body stays in the stream and is read
				// as the next header.
				switch (dtype) {
				case 1: // File Command

					m_BTSide.OnFile();

					// OnFile fires before the body is read and OnFileComplete fires after it, so
					// the handler can bracket the transfer.
					FileCommand fileCmd = new FileCommand(m_InStream, dsize, m_BTSide);
	
					m_BTSide.OnFileComplete(fileCmd);
					
					break;
				case 0: // Action Command
					
					ActionCommand actionCmd = new ActionCommand(m_InStream, dsize);

					m_BTSide.OnMessage(actionCmd);
					
					break;
				}
			} catch (Exception e) {
				
				Log.i(BTServer.DEBUG_TAG, "BTConnectedThread - run() EXCEPTION: " + e.getMessage() );
				m_BTSide.ConnectionLost();
				break;
			}
		}
	}

	public void Send(ACommand command) {
		
		try {
			// Flush writes the command into the buffered data stream, and the flush below pushes
			// the bytes out right away.
			command.Flush(m_OutStream);

			m_OutStream.flush();

		} catch (IOException e) {
			Log.e(BTServer.DEBUG_TAG, "BTConnectedThread - Send() EXCEPTION: " + e.getMessage(), e);
			// Closing the socket ends the read loop, which reports the lost connection
			Cancel();
		}
	}

	public void Cancel() {
		try {
			// Any exception from close is swallowed, so callers need no handling.
			m_Socket.close();
		} catch (Exception e) {
		}
	}
}
