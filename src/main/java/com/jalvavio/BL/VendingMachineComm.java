/*
 * Names, finds and opens per-customer DEX files under the DEX folder, and runs the receive flow
 * that fills one from a vending machine. receiveFromVendingMachine builds a VendingDexManager from
 * AppSettings and resets the logger. It then either loads a local test file or connects while a
 * blocking progress dialog is shown. VendingReceiveListener dismisses that dialog when the
 * transfer ends and reports success, or offers a retry that runs the whole flow again with the
 * same customer and extension.
 */
package com.jalvavio.BL;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.io.Serializable;

import com.jalvavio.vending.VendingDexManager;
import com.jalvavio.vending.Communication.BASE.BTConnectionManager;
import app.dialogs.ConfirmDialog;
import com.jalvavio.vending.Logger.Logger;
import com.jalvavio.vending.Manager.Data.FileReaderBase;

public abstract class VendingMachineComm implements Serializable {

    /**
     * Fixed once when the class is loaded; every path built below except the log path starts with
     * it.
     */
    public static final String baseDir = AppStoragePaths.dexFolder();

    public static void writeLog(String customerId, String dexFileExtension) {
        // The log copy goes next to the DEX file, e.g. DEXLog_C1_A.txt for customer C1 and
        // extension A.
        Logger.CopyLogTo(AppStoragePaths.dexFolder() + dexLogFileName(customerId, dexFileExtension));
    }

    public static boolean dexFileExists(String customerId, String dexFileExtension) {
        return new File(baseDir + dexFileName(customerId, dexFileExtension)).exists();
    }

    /**
     * Returns null when the file is missing, so callers must check before reading.
     */
    public static FileReaderBase openDexFile(String customerId, String dexFileExtension) {
        if (dexFileExists(customerId, dexFileExtension)) {
            String dexFilePath = baseDir + dexFileName(customerId, dexFileExtension);

            return new FileReaderBase(dexFilePath, FileReaderBase.nRecs, 0);
        }

        return null;
    }

    public static String dexFileName(String customerId, String dexFileExtension) {
        // Customer C1 and extension A give DEX_C1_A.txt.
        return String.format("DEX_%s_%s.txt", customerId, dexFileExtension);
    }

    public static String dexFilePath(String customerId, String dexFileExtension) {
        return baseDir + dexFileName(customerId, dexFileExtension);
    }

    public static String dexLogFileName(String customerId, String dexFileExtension) {
        return String.format("DEXLog_%s_%s.txt", customerId, dexFileExtension);
    }

    public static void receiveFromVendingMachine(Context context, String customerId, String dexFileExtension) {
        // The configured connection type is converted by name to the Bluetooth manager's enum. A
        // null setting stays null, and a name with no matching constant makes valueOf throw.
        VendingDexManager vendingMachine = new VendingDexManager(
                AppSettings.getInstance().dexDeviceClass,
                AppSettings.getInstance().dexConnectionType == null ? null : BTConnectionManager.eBTConnectionType.valueOf(AppSettings.getInstance().dexConnectionType.name()),
                dexFilePath(customerId, dexFileExtension),
                null,
                AppSettings.getInstance().dexSleepTimeout,
                AppSettings.getInstance().dexByteReadSleep);

        // Old log files are removed and the logger restarted before either branch, so a retry also
        // starts with fresh logs.
        Logger.DeleteLogFiles();
        Logger.InitLogger(null);

        // When this setting is on, no connection is made and no progress dialog is shown. The DEX
        // file is built from DEX1.txt in the XML folder, and an error dialog appears if that
        // fails.
        if (AppSettings.getInstance().allowSignatureSkip) {

            // Load from a local DEX1.txt file instead of the vending machine
            if (!vendingMachine.CreateDexFileFromTestFile(AppStoragePaths.xmlFolder() + "DEX1.txt")) {
                AppUtils.showSimpleDialog(context, "Error", "DEX1.txt file not exist");
            }
            return;
        }

        // The dialog is indeterminate and cannot be cancelled. Only OnFinish dismisses it.
        final ProgressDialog pleaseWaitDialog = ProgressDialog.show(context, null, "Receiving data from the vending machine.", true, false);
        // The listener carries the customer and extension so a retry can rebuild the same file
        // path.
        VendingReceiveListener vendingReceiveListener = new VendingReceiveListener(pleaseWaitDialog, context, customerId, dexFileExtension);
        vendingMachine.ConnectAndGetData(context, vendingReceiveListener);
    }

    static class VendingReceiveListener implements VendingDexManager.IGetDataListener {
        final ProgressDialog progressDialog;
        final String customerId;
        final String dexFileExtension;
        final Context context;

        VendingReceiveListener (ProgressDialog progressDialog, Context context, String customerId, String dexFileExtension) {
            this.progressDialog = progressDialog;

            this.context = context;

            this.customerId = customerId;

            this.dexFileExtension = dexFileExtension;
        }

        /**
         * Step messages are ignored.
         */
        @Override
        public void LogStep(String message) { }

        @Override
        public void OnFinish(VendingDexManager.eConnectionMode dexResult) {
            progressDialog.dismiss();

            // Connected and CannotSendReset both count as success; any other result offers a retry
            // with that result's message.
            if (dexResult == VendingDexManager.eConnectionMode.Connected) {
                AppUtils.showSimpleDialog(context, "Vending Info", "The communication with the vending machine finished successfully!");
                return;
            }

            if (dexResult == VendingDexManager.eConnectionMode.CannotSendReset) {
                AppUtils.showSimpleDialog(context, "Vending Info", "The communication with the vending machine finished successfully! Note: the RESET was not carried out by the device.");
                return;
            }

            RetryDialog retryDialog = new RetryDialog(this, context, dexResult.getMessage(context) + ", Try again?");
            retryDialog.Show();
        }

        /**
         * Confirmation dialog whose Yes restarts receiveFromVendingMachine with the listener's
         * context and ids; No does nothing, so the flow ends there.
         */
        class RetryDialog extends ConfirmDialog {
            final VendingReceiveListener vendingReceiveListener;

            RetryDialog(VendingReceiveListener vendingReceiveListener, Context context, String message) {
                super(context, message);

                this.vendingReceiveListener = vendingReceiveListener;
            }

            @Override
            protected void OnYesClick() {
                VendingMachineComm.receiveFromVendingMachine(vendingReceiveListener.context, vendingReceiveListener.customerId, vendingReceiveListener.dexFileExtension);
            }

            @Override
            protected void OnNoClick() { }
        }
    }
}
