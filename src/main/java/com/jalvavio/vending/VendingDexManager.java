/*
 * Reads DEX data from a vending machine over Bluetooth and stores it in a file. ConnectAndGetData
 * connects on the calling thread, then starts a background task with a progress dialog. The task
 * runs a read-session handshake, a second handshake, the data read, the file write and a reset
 * sequence. It reports each step through the static listener and the final eConnectionMode through
 * OnFinish. Handshakes are retried by retryAction, and failures surface as CommunicationException
 * carrying the error mode.
 */
package com.jalvavio.vending;

import android.content.Context;

import com.jalvavio.vending.Common.AsyncTaskWithProgressDialog;
import com.jalvavio.vending.Common.Defines;
import com.jalvavio.vending.Common.Utils;
import com.jalvavio.vending.Communication.BASE.BTConnectionManager;
import com.jalvavio.vending.Communication.CommunicationException;
import com.jalvavio.vending.Communication.DEX.DexConnectionManager;
import com.jalvavio.vending.Configuration.Config;
import com.jalvavio.vending.Logger.Logger;
import com.jalvavio.vendingdex.R;

import java.io.File;

public class VendingDexManager {
    private BTConnectionManager m_BTConnectionManager = null;
    private DexConnectionManager m_DexConnectionManager = null;
    private int m_VendingDexDeviceClass;
    private BTConnectionManager.eBTConnectionType m_VendingDexConnectionType;
    private String m_DataFileNameAndPath;
    private String m_MachineID;
    private int m_SleepTimeout;
    private int m_ByteReadSleep;

    public static final int sf_DexDeviceClass = 1664;

    /**
     * Static, so each ConnectAndGetData call replaces the listener that every instance uses for
     * step logging.
     */
    public static IGetDataListener sm_GetDataListener;

    public VendingDexManager(int i_VendingDexDeviceClass, BTConnectionManager.eBTConnectionType vendingDexConnectionType, String i_FileNameAndPath, String i_WorkFolderLocation, int i_SleepTimeout,
            int i_ByteReadSleep) {
        m_VendingDexDeviceClass = i_VendingDexDeviceClass;
        m_VendingDexConnectionType = vendingDexConnectionType;
        m_DataFileNameAndPath = i_FileNameAndPath;
        // Zero means unset: the byte-read sleep then defaults to 250 ms and the sleep timeout to
        // 500 ms.
        m_ByteReadSleep = i_ByteReadSleep == 0 ? 250 : i_ByteReadSleep;
        m_SleepTimeout = i_SleepTimeout == 0 ? 500 : i_SleepTimeout;
        // Defines.SLEEP is static, so the most recently constructed manager sets it for all
        // instances.
        Defines.SLEEP = m_SleepTimeout;
        Utils.SetWorkFolderLocation(i_WorkFolderLocation);
    }

    public interface IGetDataListener {
        void OnFinish(eConnectionMode i_ConnectionMode);

        void LogStep(String i_String);
    }

    /**
     * The listener must be non-null, since LogStep is called on it directly. The Bluetooth
     * connection is made on the calling thread, and errors there reach OnFinish before any
     * background work starts.
     */
    public void ConnectAndGetData(Context i_ParentContext, IGetDataListener i_GetDataListener) {
        sm_GetDataListener = i_GetDataListener;
        try {
            Logger.Write(Logger.eLogType.Release, "-------- Start New DEX --------", null);
            // The machine ID is only logged; an empty or unset ID prints '[UNDEFINED]'.
            Logger.Write(Logger.eLogType.Release, "Machine ID: " + (Utils.IsStringEmptyOrNull(m_MachineID) ? "[UNDEFINED]" : m_MachineID), null);
            Logger.Write(Logger.eLogType.Release, "Sleep Timeout: " + m_SleepTimeout + "ms", null);
            Logger.Write(Logger.eLogType.Release, "Byte Read Timeout: " + m_ByteReadSleep + "ms", null);

            sm_GetDataListener.LogStep("Connecting to BT...");
            tryConnectToBT();

            getDataAsync(i_ParentContext, i_GetDataListener);
        } catch (CommunicationException e) {
            i_GetDataListener.OnFinish(e.getError());
        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "VendingDexManager: Unhandled exception", e);
            i_GetDataListener.OnFinish(eConnectionMode.Unhandled);
        }
    }

    /**
     * Returns false when the test file is missing; otherwise it returns whatever Utils.copyFiles
     * returns for copying that file to the data file path.
     */
    public boolean CreateDexFileFromTestFile(String i_TestFilePath) {
        File file = new File(i_TestFilePath);

        if (!file.exists()) {
            return false;
        }

        return Utils.copyFiles(i_TestFilePath, m_DataFileNameAndPath);
    }

    private void getDataAsync(Context i_ParentContext, final IGetDataListener i_GetDataListener) {
        AsyncTaskWithProgressDialog<Void, Void, eConnectionMode> asyncTask = new AsyncTaskWithProgressDialog<Void, Void, eConnectionMode>(i_ParentContext, false,
                i_ParentContext.getString(R.string.ImportData___), true) {
            @Override
            protected eConnectionMode doInBackground(Void... params) {
                eConnectionMode connectionStatus;

                try {
                    lunchWorkflow();
                    connectionStatus = eConnectionMode.Connected;
                } catch (CommunicationException e) {
                    connectionStatus = e.getError();
                } catch (Exception e) {
                    Logger.Write(Logger.eLogType.Release, "VendingDexManager: Unhandled exception", e);

                    connectionStatus = eConnectionMode.Unhandled;
                }

                return connectionStatus;
            }

            @Override
            protected void onPostExecute(eConnectionMode i_ConnectionStatus) {
                super.onPostExecute(i_ConnectionStatus);

                // Unlike ConnectAndGetData, this callback tolerates a null listener.
                if (i_GetDataListener != null) {
                    i_GetDataListener.OnFinish(i_ConnectionStatus);
                }
            }
        };

        asyncTask.execute();
    }

    /**
     * Built lazily from the current Bluetooth streams, so it must not be used before
     * tryConnectToBT has connected. Once built, it is kept until the next Bluetooth connection.
     */
    private DexConnectionManager getDexConnectionManager() {
        if (m_DexConnectionManager == null) {
            m_DexConnectionManager = new DexConnectionManager(m_BTConnectionManager.getInputStream(), m_BTConnectionManager.getOutputStream(), m_ByteReadSleep);
        }

        return m_DexConnectionManager;
    }

    private void lunchWorkflow() throws CommunicationException {

        // Steps run in this order and any throw skips the remaining ones; for example, a failed
        // GetData means no file is written and no reset is sent.
        sm_GetDataListener.LogStep("Process Handshake_0");
        tryHandshake_0();

        sm_GetDataListener.LogStep("Process Handshake_1");
        tryHandshake_1();

        sm_GetDataListener.LogStep("Process GetData");
        tryGetData();

        sm_GetDataListener.LogStep("Write Received Data To File");
        writeReceivedDataToFile();

        sm_GetDataListener.LogStep("Send Reset");
        sendReset();
    }

    private void tryHandshake_0() throws CommunicationException {
        retryAction(new IAction() {
            @Override
            public boolean TryAction() throws CommunicationException {
                return getDexConnectionManager().Handshake_ReadSession();
            }
        });
    }

    private void tryHandshake_0b() throws CommunicationException {
        retryAction(new IAction() {
            @Override
            public boolean TryAction() throws CommunicationException {
                return getDexConnectionManager().Handshake_SendSession();
            }
        });
    }

    private void tryHandshake_1() throws CommunicationException {
        retryAction(new IAction() {
            @Override
            public boolean TryAction() throws CommunicationException {
                return getDexConnectionManager().Handshake_1();
            }
        });
    }

    private void tryGetData() throws CommunicationException {
        // Unlike the handshakes, the data read is tried only once, with no retry.
        if (!getDexConnectionManager().GetData()) {
            closeConnection();
            throw new CommunicationException(eConnectionMode.CannotReadData);
        }
    }

    private void writeReceivedDataToFile() {
        getDexConnectionManager().WriteReceivedDataToFile(m_DataFileNameAndPath);
    }

    private void sendReset() throws CommunicationException {
        boolean sendResetResult;

        // Any exception in the reset phase is logged and rethrown as CannotSendReset. This
        // includes a CannotConnectToDex from a failed handshake retry.
        try {
            Utils.Sleep();
            tryHandshake_0b();

            Utils.Sleep();
            tryHandshake_1();

            sendResetResult = getDexConnectionManager().SendReset();

            // The connection is closed after SendReset whatever its result, before that result is
            // checked.
            closeConnection();

            if (!sendResetResult)
                throw new CommunicationException(eConnectionMode.CannotSendReset);
        } catch (Exception e) {
            Logger.Write(Logger.eLogType.Release, "DexConnectionManager.SendReset", e);

            throw new CommunicationException(eConnectionMode.CannotSendReset);
        }
    }

    /**
     * Calls the action up to Config's maximum retry count, sleeping after every failed try. With a
     * maximum of 3, fail, fail, succeed makes 3 calls and 2 sleeps. A maximum of 0 runs nothing
     * and fails at once. An exception from the action ends the loop and propagates as is.
     */
    private void retryAction(IAction i_Action) throws CommunicationException {
        boolean actionSuccessful = false;

        for (int i = 0; i < Config.Instance().getMaximumRetryTimes(); i++) {
            if (i_Action.TryAction()) {
                actionSuccessful = true;
                break;
            }

            Utils.Sleep();
        }

        // When all retries are used up, the connection is closed and CannotConnectToDex is
        // reported.
        if (!actionSuccessful) {
            closeConnection();
            throw new CommunicationException(eConnectionMode.CannotConnectToDex);
        }
    }

    /**
     * Does nothing when no Bluetooth manager has been created yet.
     */
    private void closeConnection() {
        if (m_BTConnectionManager != null)
            m_BTConnectionManager.CloseConnection();
    }

    private void tryConnectToBT() throws CommunicationException {
        BTConnectionManager.eConnectionMode connectToBSInfo;

        m_BTConnectionManager = new BTConnectionManager(m_VendingDexDeviceClass, m_VendingDexConnectionType);
        // Clearing this forces getDexConnectionManager to rebuild from the new connection's
        // streams rather than reuse one bound to an earlier connection.
        m_DexConnectionManager = null;

        connectToBSInfo = m_BTConnectionManager.Connect();

        // Only NoBTMachineFound and CannotConnectToBT abort; Connected and any other result let
        // the workflow continue.
        switch (connectToBSInfo) {
            case Connected:
                break;
            case NoBTMachineFound:
                throw new CommunicationException(eConnectionMode.NoBTMachineFound);
            case CannotConnectToBT:
                throw new CommunicationException(eConnectionMode.CannotConnectToBT);
            default:
                break;
        }
    }

    public void setMachineID(String i_MachineID) {
        m_MachineID = i_MachineID;
    }

    /**
     * Each mode carries a string resource id for its user message. Connected uses -1, for which
     * getMessage returns an empty string.
     */
    public enum eConnectionMode {
        Connected(-1), NoBTMachineFound(R.string.NoBTMachineFound), CannotConnectToBT(R.string.CannotConnectToBT), CannotConnectToDex(R.string.CannotConnectToDex), CannotReadData(
                R.string.CannotReadData), CannotSendReset(R.string.CannotSendReset), Unhandled(R.string.UnhandledProblem);

        private int m_MessageId;

        eConnectionMode(int i_MessageId) {
            m_MessageId = i_MessageId;
        }

        public String getMessage(Context i_ParentContext) {
            return m_MessageId != -1 ? i_ParentContext.getString(m_MessageId) : "";
        }
    }

    /**
     * One attempt of a retried step: true means success, while false makes retryAction sleep and
     * try again.
     */
    private interface IAction {
        boolean TryAction() throws CommunicationException;
    }
}
