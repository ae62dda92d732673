/*
 * Transmits the device's activity data as a zip of the chosen folder type. The check from
 * createUploadCondition builds the zip through a new ActivityExporter and reports whether that
 * worked. The transfer task from createSendTask then sends that zip, with sync parameters of type
 * GetServerFilesUtils for the current employee and the long read timeout. performUpload does
 * nothing here.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import app.helpers.CrashReporter;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

public class SendDataToServerManager2 extends SendDataToServerManager {
    /**
     * Folder type given to both the exporter and the transfer task.
     */
    private ActivityExporter.FolderType zipOptions;

    public SendDataToServerManager2(Context context,
                                    boolean silentMode,
                                    boolean sync,
                                    boolean showErrors,
                                    ActivityExporter.FolderType  zipOptions,
                                    boolean showProgress) {
        super(context, silentMode, sync, showErrors, showProgress);

        CrashReporter.logMessage("SendDataToServerManager - constructor");

        this.zipOptions = zipOptions;
    }

    @Override
    protected DataTransferTask createSendTask() {
        // exporter is assigned only in canUpload, so the path read here is the zip from the last
        // canUpload call.
        return new DataTransferTask(context, silentMode, showErrors, showProgress, zipOptions) {
            @Override
            protected String getInputFilePath() {
                return SendDataToServerManager2.this.exporter.getZipPath();
            }

            @Override
            protected String getRequestData() {
                return SendDataToServerManager.createSyncParams(context, "",
                        UserSession.getInstance().getEmployeeId(),
                        false, false, "", true,
                        SyncHelper.SyncType.GetServerFilesUtils).toString();
            }

            @Override
            protected int getReadTimeout() {
                // Replaces the default read timeout with the longTimeOut setting.
                return AppSettings.getInstance().longTimeOut;
            }
        };
    }

    @Override
    protected void performUpload() {
        // do nothing
    }

    @Override
    protected UploadCondition createUploadCondition() {
        return new UploadCondition() {

            @Override
            public boolean canUpload() {
                // Returns false when building the zip throws. The exporter field is replaced
                // before the build starts, even when the build then fails.
                boolean success = false;

                exporter = new ActivityExporter(context);
                try {
                    exporter.setFolderType(zipOptions);
                    exporter.createZip(false, false);
                    success = true;
                } catch (Exception e) {
                    FileLogger.getInstance().logError("Failed to create zip file to transmit", e);
                    e.printStackTrace();
                }

                return success;
            }
        };
    }
}
