package com.jalvavio.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;

import com.jalvavio.connect.commands.ACommand;
import com.jalvavio.connect.commands.ActionCommand;
import com.jalvavio.connect.commands.FileCommand;
import com.jalvavio.connect.interfaces.IBTActionHandler;
import com.jalvavio.connect.interfaces.IBTSide;

/**
 * Client side of BTServer: connects to a device's ASKI_UUID service and keeps that one
 * connection.
 */
public class BTClient {

    public static final String DEBUG_TAG = "CLIENT";

    private final BluetoothAdapter mAdapter;
    private BTConnectedThread mConnectedThread;
    private int mState;
    private IBTActionHandler handler;
    private Context mContext;

    public BTClient(Context context, IBTActionHandler inHandler) {
        handler = inHandler;
        mContext = context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mState = BTUtils.STATE_NONE;
    }

    public void connect(String address) {
        connect(mAdapter.getRemoteDevice(address));
    }

    /**
     * Connects on a background thread; the handler hears OnConnected or OnDisconnected.
     */
    public void connect(final BluetoothDevice device) {
        mState = BTUtils.STATE_CONNECTING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    mAdapter.cancelDiscovery();
                    socket = device.createRfcommSocketToServiceRecord(BTUtils.ASKI_UUID);
                    socket.connect();
                    connected(socket);
                } catch (Exception e) {
                    Log.i(DEBUG_TAG, "BTClient - connect() EXCEPTION: " + e.getMessage());
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException closeException) {
                            Log.i(DEBUG_TAG, "BTClient - socket close() EXCEPTION: " + closeException.getMessage());
                        }
                    }
                    mState = BTUtils.STATE_NONE;
                    handler.OnDisconnected();
                }
            }
        }, "BTClientConnect").start();
    }

    private synchronized void connected(BluetoothSocket socket) {
        if (mConnectedThread != null) {
            mConnectedThread.Cancel();
            mConnectedThread = null;
        }

        IBTSide BTSide = new IBTSide() {
            public void OnMessage(ActionCommand inCommand) {
                handler.OnMessage(mContext, inCommand);
            }

            public void ConnectionLost() {
                mState = BTUtils.STATE_NONE;
                handler.OnDisconnected();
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

        mConnectedThread = new BTConnectedThread(socket, BTSide);
        mConnectedThread.start();
        mState = BTUtils.STATE_CONNECTED;
        handler.OnConnected();
    }

    /**
     * Commands sent while not connected are dropped.
     */
    public void Send(ACommand inCommand) {
        if (mState == BTUtils.STATE_CONNECTED && mConnectedThread != null) {
            mConnectedThread.Send(inCommand);
        }
    }

    public void disconnect() {
        if (mConnectedThread != null)
            mConnectedThread.Cancel();
    }
}
