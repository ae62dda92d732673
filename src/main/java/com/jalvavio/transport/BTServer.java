package com.jalvavio.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.jalvavio.connect.ACommand;
import com.jalvavio.connect.ActionHandler;
import com.jalvavio.connect.FileCommand;

/**
 * This class does all the work for setting up and managing Bluetooth connections with other
 * devices. It has a thread that listens for incoming connections and a thread for performing
 * data transmissions when connected.
 */
public class BTServer extends TransportServer
{
    /**
     * This tag is shared by the discovery and utility logs as well.
     */
    public static final String DEBUG_TAG = "SERVER";
    
    // Member fields
    private final BluetoothAdapter mAdapter;
    private AcceptThread mAcceptThread;
    private BTConnectedThread mConnectedThread;
    private int mState;
    private Context mContext;
    private boolean mReconnectIfLost = false;
    
    private ActionHandler handler;

    /**
     * Constructor. Prepares a new Bluetooth server.
     * @param context  The Context passed on to the handler with every message
     * @param handler  The handler that receives the connection events
     */
    public BTServer(Context context, ActionHandler handler)
    {
    	this.handler = handler;
        mContext = context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = BTUtils.STATE_NONE;
        // Reconnect-on-loss starts enabled and is only turned off by disconnect or destroy.
        mReconnectIfLost = true;
        Log.i(DEBUG_TAG,"BTServer()");
    }

    /**
     * Start the server. Specifically start AcceptThread to begin a
     * session in listening (server) mode.
     */
    public void init()
    {    	
        Log.i(DEBUG_TAG,"init()");    	
        // The state is set before the thread starts, because AcceptThread keeps accepting while
        // mState is not STATE_CONNECTED.
        setState(BTUtils.STATE_LISTEN);

        // Start the thread to listen on a BluetoothServerSocket
        if (mAcceptThread == null) 
        {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
    }
    
    public void Send(ACommand cmd)
    {
    	// Commands sent while not connected are dropped. Only the state is logged.
    	if (getState() == BTUtils.STATE_CONNECTED)
    		if(mConnectedThread != null)
    		{
    			mConnectedThread.write(cmd.getBytes());
    		}
        Log.i(DEBUG_TAG,"BTServer - Send() mState: " + mState);    	
    }
    
    /**
     * Set the current state of the connection
     * @param state  An integer defining the current connection state
     */
    private void setState(int state)
    {
        mState = state;
        Log.i(DEBUG_TAG,"setState(" + state + ")");    	
    }

    /**
     * Return the current connection state. */
    public int getState()
    {
        return mState;
    }

    /**
     * Start the ConnectedThread to begin managing a Bluetooth connection
     * @param socket  The BluetoothSocket on which the connection was made
     * @param device  The BluetoothDevice that has been connected
     */
    public void connected(BluetoothSocket socket, BluetoothDevice device)
    {
        Log.i(DEBUG_TAG,"BTServer - connected()");    	

        // Cancel any thread currently running a connection
        if (mConnectedThread != null) 
        {
        	mConnectedThread.cancel();
        	mConnectedThread = null;
        }

        // Cancel the accept thread because we only want to connect to one device
        if (mAcceptThread != null) 
        {
            // This closes the server socket. The accept loop then exits because the state becomes
            // STATE_CONNECTED before it checks again.
            mAcceptThread.cancel();
            mAcceptThread = null;
        }

        // Start the thread to manage the connection and perform transmissions
        IBTSide me = new IBTSide()
        {
			@Override
			public void OnMessage(ACommand cmd) {
				Log.i(DEBUG_TAG,"BTServer - OnMessage()");
				handler.OnMessage(mContext, cmd);
			}

			@Override
			public void ConnectionLost() {
				connectionLost();				
			}

			@Override
			public void OnFile() {
				handler.OnFile();				
			}

			@Override
			public void OnFileProgress(int i_BytesReceived, int i_BytesLength) {				
				handler.OnFileProgress(i_BytesReceived, i_BytesLength);				
			}

			@Override
			public void OnFileComplete(FileCommand.eFileType i_FileType) {
				handler.OnFileComplete(i_FileType);				
			}
        	
        };
        
        mConnectedThread = new BTConnectedThread(socket, me);
        mConnectedThread.start();

        // The state changes only after the thread has started. Send calls made before this line
        // are dropped.
        setState(BTUtils.STATE_CONNECTED);
		Log.i(DEBUG_TAG,"BTServer - connected() -> after starting BTConnectedThread()");    										
		handler.OnConnected();
    }

    /**
     * Indicate that the connection was lost and notify the handler.
     */
    private void connectionLost()
    {
    	Log.i(DEBUG_TAG,"BTServer - connectionLost()");
        // Notify the handler
    	handler.OnDisconnected();
        setState(BTUtils.STATE_NONE);
        // Reconnecting means opening a new server socket and waiting for a new incoming
        // connection.
        if(mReconnectIfLost)
        	init();
    }

    /**
     * This thread runs while listening for incoming connections. It behaves
     * like a server-side client. It runs until a connection is accepted
     * (or until cancelled).
     */
    private class AcceptThread extends Thread
    {
        // The local server socket
        private final BluetoothServerSocket mmServerSocket;

        public AcceptThread() 
        {
        	Log.i(DEBUG_TAG,"AcceptThread()");        	
            BluetoothServerSocket tmp = null;

            // Create a new listening server socket
            try 
            {
                // If listening fails, mmServerSocket stays null. accept in run then throws, and
                // the thread ends at once.
                tmp = mAdapter.listenUsingRfcommWithServiceRecord(BTUtils.NAME, BTUtils.ASKI_UUID);
                Log.i(DEBUG_TAG,"AcceptThread() - Listen");
            }
            catch (Exception e) 
            {
            	Log.i(DEBUG_TAG,"AcceptThread() - Listen EXCEPTION: " + e.getMessage());
            }
            mmServerSocket = tmp;
        }

        public void run() 
        {
        	Log.i(DEBUG_TAG,"AcceptThread() - run()");
            setName("AcceptThread");
            BluetoothSocket socket = null;

            // Listen to the server socket if we're not connected
            while (mState != BTUtils.STATE_CONNECTED) 
            {
                try 
                {
                    // This is a blocking call and will only return on a
                    // successful connection or an exception
                	Log.i(DEBUG_TAG,"AcceptThread() - run()->accept()");
                    socket = mmServerSocket.accept();
                } 
                catch (Exception e) 
                {
                	Log.i(DEBUG_TAG,"AcceptThread() - run()->accept() EXCEPTION: " + e.getMessage());
                    // Any exception ends the thread, including the one caused by cancel closing
                    // the socket.
                    break;
                }

                // If a connection was accepted
                if (socket != null) {
                	Log.i(DEBUG_TAG,"AcceptThread() - run()->Connection Accepted");
                    synchronized (BTServer.this) 
                    {
                        switch (mState) 
                        {
                        // STATE_LISTEN falls through into STATE_CONNECTING, so both hand the
                        // socket to connected().
                        case BTUtils.STATE_LISTEN:
                        	Log.i(DEBUG_TAG,"AcceptThread() - run()->Connection Accepted->STATE_LISTEN");
                        case BTUtils.STATE_CONNECTING:
                        	Log.i(DEBUG_TAG,"AcceptThread() - run()->Connection Accepted->STATE_CONNECTING");
                            // Situation normal. Start the connected thread.
                            connected(socket, socket.getRemoteDevice());
                            break;
                        // STATE_NONE falls through into STATE_CONNECTED, so both close the new
                        // socket.
                        case BTUtils.STATE_NONE:
                        	Log.i(DEBUG_TAG,"AcceptThread() - run()->Connection Accepted->STATE_NONE");
                        case BTUtils.STATE_CONNECTED:
                        	Log.i(DEBUG_TAG,"AcceptThread() - run()->Connection Accepted->STATE_CONNECTED");
                            // Either not ready or already connected. Terminate new socket.
                            try 
                            {
                            	Log.i(DEBUG_TAG,"AcceptThread() - run()->Connection Accepted->STATE_CONNECTED socket.close()");
                                socket.close();
                            } 
                            catch (Exception e) 
                            {
                            	Log.i(DEBUG_TAG,"AcceptThread() - run()->Connection Accepted->STATE_CONNECTED EXCEPTION: " + e.getMessage());
                                Log.e(com.jalvavio.transport.BTServer.class.getSimpleName(), "Could not close unwanted socket", e);
                            }
                            break;
                        }
                    }
                }
            }

        }

        public void cancel() 
        {
            try 
            {
            	Log.i(DEBUG_TAG,"AcceptThread() - cancel()");
                // Closing the server socket makes a blocked accept throw, which ends run.
                mmServerSocket.close();
            } 
            catch (Exception e)
            {
            	Log.i(DEBUG_TAG,"AcceptThread() - cancel() EXCEPTION: " + e.getMessage());
            }
        }
    }
    
	/**
	 * Stop BT connections without reconnecting and notify the handler
	 */
	public void disconnect()
	{
        Log.i(DEBUG_TAG,"BTServer - disconnect()");    	
		// This is cleared before cancelling, so a connectionLost that follows does not call init
		// again.
		mReconnectIfLost = false;
		if (mConnectedThread != null) mConnectedThread.cancel();
		if (mAcceptThread != null) mAcceptThread.cancel();
		// Unlike destroy, this notifies the handler but leaves mState unchanged.
		handler.OnDisconnected();
	}
	
	public void destroy()
	{
        Log.i(DEBUG_TAG,"destroy()");    	
		mReconnectIfLost = false;
		if (mConnectedThread != null) mConnectedThread.cancel();
		if (mAcceptThread != null) mAcceptThread.cancel();
		// Unlike disconnect, this resets the state without notifying the handler.
		setState(BTUtils.STATE_NONE);
	}	       
}
