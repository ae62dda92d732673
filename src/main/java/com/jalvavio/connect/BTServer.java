/*
 * Runs the server side of a single Bluetooth connection. init sets STATE_LISTEN and starts an
 * AcceptThread, which opens an RFCOMM server socket under BTUtils.NAME and ASKI_UUID and waits for
 * a client. An accepted socket goes to connected, which closes the listener, starts a
 * BTConnectedThread and forwards its callbacks to the IBTActionHandler. When the read loop reports
 * a lost connection, connectionLost tells the handler and, unless disconnect or destroy has
 * cleared mReconnectIfLost, calls init to listen again. Only one connection is served at a time,
 * because the listening socket is closed as soon as a client is accepted.
 */
package com.jalvavio.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.jalvavio.connect.commands.ACommand;
import com.jalvavio.connect.commands.ActionCommand;
import com.jalvavio.connect.commands.FileCommand;
import com.jalvavio.connect.interfaces.IBTActionHandler;
import com.jalvavio.connect.interfaces.IBTSide;

public class BTServer {

    public static final String DEBUG_TAG = "SERVER";

    private final BluetoothAdapter mAdapter;

    private AcceptThread mAcceptThread;
    private BTConnectedThread mConnectedThread;

    /**
     * Holds one of the BTUtils STATE_ values. It is read by the accept loop and by Send, and
     * written from the caller, accept and reader threads.
     */
    private int mState;

    /**
     * The constructor sets this to true, and disconnect and destroy set it to false, which stops
     * the automatic relisten after a lost connection.
     */
    private boolean mReconnectIfLost = false;

    private IBTActionHandler handler;
    private Context mContext;

    public BTServer(Context context, IBTActionHandler inHandler) {
        handler = inHandler;
        mContext = context;

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = BTUtils.STATE_NONE;

        mReconnectIfLost = true;

        Log.i(DEBUG_TAG, "BTServer()");
    }

    /**
     * A new AcceptThread starts only when none is held. connected, disconnect and destroy null the
     * field, so a later init opens a fresh listener.
     */
    public void init() {
        Log.i(DEBUG_TAG, "init()");
        setState(BTUtils.STATE_LISTEN);

        if (mAcceptThread == null) {
            mAcceptThread = new AcceptThread();
            mAcceptThread.start();
        }
    }

    public void Send(ACommand inCommand) {

        // Commands sent while not connected are dropped silently. Only the state is logged.
        if (getState() == BTUtils.STATE_CONNECTED) {
            if (mConnectedThread != null) {
                mConnectedThread.Send(inCommand);
            }
        }

        Log.i(DEBUG_TAG, "BTServer - Send() mState: " + mState);
    }

    private class AcceptThread extends Thread {
        // The local server socket
        private final BluetoothServerSocket mmServerSocket;

        public AcceptThread() {

            Log.i(DEBUG_TAG, "AcceptThread()");

            BluetoothServerSocket tmp = null;

            // Create a new listening server socket
            try {
                // If listening fails, mmServerSocket stays null, and the accept call in run then
                // throws and ends the loop.
                tmp = mAdapter.listenUsingRfcommWithServiceRecord(BTUtils.NAME, BTUtils.ASKI_UUID);

                Log.i(DEBUG_TAG, "AcceptThread() - Listen");
            } catch (Exception e) {

                Log.i(DEBUG_TAG, "AcceptThread() - Listen EXCEPTION: " + e.getMessage());
            }
            mmServerSocket = tmp;
        }

        public void run() {
            Log.i(DEBUG_TAG, "AcceptThread() - run()");
            setName("AcceptThread");
            BluetoothSocket socket = null;

            // Listen to the server socket if we're not connected
            while (mState != BTUtils.STATE_CONNECTED) {
                try {

                    // This is a blocking call and will only return on a
                    // successful connection or an exception
                    Log.i(DEBUG_TAG, "AcceptThread() - run()->accept()");
                    socket = mmServerSocket.accept();
                } catch (Exception e) {

                    Log.i(DEBUG_TAG, "AcceptThread() - run()->accept() EXCEPTION: " + e.getMessage());
                    break;
                }

                if (socket != null) {

                    Log.i(DEBUG_TAG, "AcceptThread() - run()->Connection Accepted");
                    synchronized (BTServer.this) {
                        // STATE_LISTEN falls through to STATE_CONNECTING, so both hand the socket
                        // to connected. STATE_NONE falls through to STATE_CONNECTED, so in both of
                        // those the new socket is closed.
                        switch (mState) {
                            case BTUtils.STATE_LISTEN:

                                Log.i(DEBUG_TAG, "AcceptThread() - run()->Connection Accepted->STATE_LISTEN");
                            case BTUtils.STATE_CONNECTING:

                                Log.i(DEBUG_TAG, "AcceptThread() - run()->Connection Accepted->STATE_CONNECTING");
                                connected(socket, socket.getRemoteDevice());
                                break;
                            case BTUtils.STATE_NONE:

                                Log.i(DEBUG_TAG, "AcceptThread() - run()->Connection Accepted->STATE_NONE");
                            case BTUtils.STATE_CONNECTED:

                                Log.i(DEBUG_TAG, "AcceptThread() - run()->Connection Accepted->STATE_CONNECTED");
                                try {
                                    Log.i(DEBUG_TAG, "AcceptThread() - run()->Connection Accepted->STATE_CONNECTED socket.close()");

                                    socket.close();
                                } catch (Exception e) {

                                    Log.i(DEBUG_TAG, "AcceptThread() - run()->Connection Accepted->STATE_CONNECTED EXCEPTION: " + e.getMessage());
                                    Log.e("BTServer", "Could not close unwanted socket", e);
                                }
                                break;
                        }
                    }
                }
            }
        }

        public void cancel() {
            try {
                Log.i(DEBUG_TAG, "AcceptThread() - cancel()");

                mmServerSocket.close();
            } catch (Exception e) {
                Log.i(DEBUG_TAG, "AcceptThread() - cancel() EXCEPTION: " + e.getMessage());
            }
        }
    }

    private void setState(int state) {
        mState = state;

        Log.i(DEBUG_TAG, "setState(" + state + ")");
    }

    public int getState() {
        return mState;
    }

    /**
     * Any old connection is closed first and the listener is cancelled. Only then does the new
     * reader start, the state become STATE_CONNECTED and the handler hear OnConnected. When called
     * from the accept thread, this closes that thread's own server socket.
     */
    public void connected(BluetoothSocket socket, BluetoothDevice device) {
        Log.i(DEBUG_TAG, "BTServer - connected()");
        // Cancel any thread currently running a connection
        if (mConnectedThread != null) {
            mConnectedThread.Cancel();
            mConnectedThread = null;
        }

        // Cancel the accept thread because we only want to connect to one
        // device
        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }

        // Adapts the reader's callbacks to the handler. OnMessage also passes along the stored
        // Context.
        IBTSide BTSide = new IBTSide() {
            public void OnMessage(ActionCommand inCommand) {
                Log.i(DEBUG_TAG, "BTServer - OnMessage()");
                handler.OnMessage(mContext, inCommand);
            }

            public void ConnectionLost() {
                connectionLost();
            }

            public void OnFile() {
                handler.OnFile();
            }

            public void OnFileProgress(int inBytesRead, int inTotal) {
                handler.OnFileProgress(inBytesRead, inTotal);
            }

            public void OnFileComplete(FileCommand inCommand) {
                handler.OnFileComplete(inCommand);
            }
        };

        // Start the thread to manage the connection and perform transmissions
        mConnectedThread = new BTConnectedThread(socket, BTSide);
        mConnectedThread.start();

        setState(BTUtils.STATE_CONNECTED);

        Log.i(DEBUG_TAG, "BTServer - connected() -> after starting BTConnectedThread()");

        handler.OnConnected();
    }

    /**
     * Runs on the BTConnectedThread's thread when its read loop ends. The handler hears
     * OnDisconnected before the state resets and before init starts listening again.
     */
    private void connectionLost() {
        Log.i(DEBUG_TAG, "BTServer - connectionLost()");
        handler.OnDisconnected();

        setState(BTUtils.STATE_NONE);

        if (mConnectedThread != null) {
            mConnectedThread.Cancel();
        }

        if (mReconnectIfLost) {
            init();
        }
    }

    /**
     * Does not set the state itself. Closing the connected socket ends the reader, whose
     * connectionLost sets STATE_NONE without relistening, because mReconnectIfLost is now false.
     */
    public void disconnect() {
        Log.i(DEBUG_TAG, "BTServer - disconnect()");

        mReconnectIfLost = false;

        if (mConnectedThread != null)
            mConnectedThread.Cancel();

        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }

        handler.OnDisconnected();
    }

    /**
     * Like disconnect, but it resets the state directly and does not call OnDisconnected itself.
     */
    public void destroy() {
        Log.i(DEBUG_TAG, "destroy()");

        mReconnectIfLost = false;

        if (mConnectedThread != null)
            mConnectedThread.Cancel();

        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }
        setState(BTUtils.STATE_NONE);
    }
}
