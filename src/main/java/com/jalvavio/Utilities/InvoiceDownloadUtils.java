/*
 * Specialises DownloadUtils for importing data from the server. The constructor swaps in
 * import-specific progress messages, and DownloadXML joins name and extension before delegating.
 * The overridden hooks treat an unzipped set that holds any .txt file as usable. On success the
 * extracted names go to the optional listener; on failure a blocking OK dialog is shown on the
 * stored context.
 */
package com.jalvavio.Utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvavio.Interfaces.IDownloadListener;
import com.jalvavio.android.R;

import java.io.File;

public class InvoiceDownloadUtils extends DownloadUtils {

    private IDownloadListener m_Listener;
    private Context i_Context;

    public InvoiceDownloadUtils(Context context,IDownloadListener aListener)
    {
        super(context);
        i_Context = context;
        m_Listener = aListener;
        f_DownloadingMsg = R.string.ImportingDataFromServer_;
        f_DownloadCompleteMsg = R.string.ImportingCompletePrintingDoc_;
    }

    public void DownloadXML(String aFileNameComponent, String aFilesExtension, int a_TimeoutForDownload, int a_IsShowMsgs,boolean a_IsGzip,String a_TempFolderName) {
        // The name and extension become one file name, e.g. "inv" and ".zip" are passed on as
        // "inv.zip".
        super.DownloadXML(aFileNameComponent + aFilesExtension, a_TimeoutForDownload, a_IsShowMsgs, a_IsGzip,a_TempFolderName);
    }

    @Override
    protected void doAfterDownload(String aFileNameComponent, String aFilesExtension, boolean downloadedAtLeastOneFile, int isShowMsg) {
        super.doAfterDownload(aFileNameComponent, aFilesExtension, downloadedAtLeastOneFile,isShowMsg );
    }
    @Override
    protected void doAfterUnzip(String[] a_FolderFileNames) { // listener
        if (m_Listener != null)
            m_Listener.UpzipingCompleted(a_FolderFileNames);
    }
    @Override
    protected boolean doUnzipCheck(File[] a_FolderFileNames) {
        boolean isFileFound = false;
        for (int i = 0; i < a_FolderFileNames.length; i++) {
            if (a_FolderFileNames[i].getPath().endsWith(".txt")) {
                isFileFound = true;
                break;
            }
        }
        return isFileFound;
    }
    @Override
    protected void doAfterUnzipFail() {
        final AlertDialog.Builder b = new AlertDialog.Builder(i_Context);
        b.setMessage(R.string.NoDataToPrint).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = b.create();
        alert.show();


    }
    @Override
    protected void doAfterLastDownloadFail() {
        // do nothing
    }

}
