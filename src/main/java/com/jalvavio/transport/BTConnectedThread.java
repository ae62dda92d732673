/*
 * Runs one Bluetooth connection. Each message is framed as a tag byte (0 for action, 1 for file),
 * then a four-byte big-endian payload length, then the payload. write sends that frame from a
 * getBytes array whose first byte is the tag. run reads frames in a loop, builds the matching
 * command from the payload alone, and passes it to the IBTSide. A read or write failure reports
 * ConnectionLost through the shared mRunning flag, so it is reported once.
 */
package com.jalvavio.transport;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.jalvavio.connect.ACommand;
import com.jalvavio.connect.ActionCommand;
import com.jalvavio.connect.FileCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BTConnectedThread - The data transfer thread. 
 */
public class BTConnectedThread extends Thread {
	
	private final BluetoothSocket mmSocket;
	private final DataInputStream mmInStream;
	private final DataOutputStream mmOutStream;
	private IBTSide btSide;
	int bufferSize = 1024;
	
	private boolean mRunning = true;

	public BTConnectedThread(BluetoothSocket socket, IBTSide i_BTSide) {
		Log.i("SERVER", "BTServer - BTConnectedThread()");
		
		btSide = i_BTSide;
		mmSocket = socket;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		// Get the input and output streams, using temp objects
		// because member streams are final
		try {
			tmpIn = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		} catch (IOException e) {
			Log.e("ConnectedThread", "temp sockets not created", e);
		}

		// If fetching the streams failed, these wrap null, and the first read or write throws into
		// the lost-connection path.
		mmInStream = new DataInputStream(tmpIn);
		mmOutStream = new DataOutputStream(tmpOut);
	}

	/**
	 * Reads the length prefix, then copies the payload in chunks of at most bufferSize, reporting
	 * progress after each one. For 2500 bytes the chunks are 1024, 1024 and 452, with progress at
	 * 1024, 2048 and 2500.
	 */
	private void readData(OutputStream i_DataOut) throws IOException {
		Log.i("SERVER", "BTConnectedThread - readData()");
		byte[] data = new byte[bufferSize];
		int strLength = mmInStream.readInt();
		int readedSize = 0;

		while (readedSize < strLength) {
			int leftSize = strLength - readedSize;
			if (leftSize < bufferSize) {
				mmInStream.readFully(data, 0, leftSize);
				i_DataOut.write(data, 0, leftSize);
				readedSize += leftSize;
			} else {
				mmInStream.readFully(data);
				i_DataOut.write(data);
				readedSize += bufferSize;
			}

			btSide.OnFileProgress(readedSize, strLength);
		}
	}

	public void run() {
		// Keep listening to the InputStream while connected
		while (true) {
			try {
				// Read from the InputStream
				int sendingCommand = mmInStream.read();
				Log.i("SERVER", "BTConnectedThread - run() " + sendingCommand);

				// Build the command from the received bytes and pass it on
				ACommand cmd = null;
				// Any tag other than 0 or 1 builds no command, and the loop goes on to read the
				// next byte.
				if (sendingCommand == 0) {
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					readData(bout);
					cmd = new ActionCommand(bout.toByteArray());
				} else if (sendingCommand == 1) {
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					// File listeners hear of the transfer before its payload is read, so they can
					// follow the OnFileProgress calls.
					btSide.OnFile();
					readData(bout);
					cmd = new FileCommand(bout.toByteArray());
				}

				if (cmd != null) {
					btSide.OnMessage(cmd);
				}
			} catch (Exception e) {
				Log.i("SERVER", "BTConnectedThread - run() EXCEPTION: " + e.getMessage());
				// Report the lost connection only once
				if (mRunning) {
					btSide.ConnectionLost();
				}
				mRunning = false;
				e.printStackTrace();
				// Any failure ends the thread; a new connection needs a new thread.
				break;
			}
		}
	}

	/* Send data to the remote device */
	public void write(byte[] buffer) {
		try {
			Log.i("SERVER", "BTConnectedThread - write() - " + buffer);
			// The length written excludes the tag byte. A null or empty buffer throws here and is
			// reported as a lost connection.
			mmOutStream.write(buffer[0]);
			mmOutStream.writeInt(buffer.length - 1);
			mmOutStream.write(buffer, 1, buffer.length - 1);
			mmOutStream.flush();
		} catch (Exception e) {
			Log.i("SERVER", "BTConnectedThread - write() EXCEPTION: " + e.getMessage());
			// Report the lost connection only once
			if (mRunning) {
				btSide.ConnectionLost();
			}
			mRunning = false;
		}
	}

	/* Shut down the connection */
	public void cancel() {
		try {
			Log.i("SERVER", "BTConnectedThread - cancel()");
			// Closing the socket makes a read blocked in run throw, which ends its loop.
			mmSocket.close();
		} catch (Exception e) {
			Log.i("SERVER", "BTConnectedThread - cancel() EXCEPTION: " + e.getMessage());
		}
	}
}
