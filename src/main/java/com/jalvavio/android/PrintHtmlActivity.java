/*
 * Prints HTML files one at a time and shows progress in a status line and a state field. It starts
 * with either a single FileName or a FilesNames list. In list mode it prints the first name with
 * ".html" added, and PrintJobListener moves on through the package-private fields copiesLeft,
 * fileNames, managers and htmlPrinter. When the data holder supplies a print manager, this screen
 * registers with it, and on completion the manager is told instead of the chaining running. The
 * holder's single manager slot is cleared at creation after being read, so a later screen will not
 * pick it up.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;
import app.helpers.XmlDataReader;
import app.ui.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.HTMLPrinterManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PrintHtmlActivity extends BaseActivity {
    /**
     * Only Printing makes Back ask for confirmation.
     */
    enum PrintState {
        Start, Printing, Finished, Failed
    }

    PrintState state = PrintState.Start;
    private Context baseContext;
    private TextView statusView2;

    APrintManager printManager;
    private String fileName = null;
    List fileNames = null;
    HTMLPrinterManager htmlPrinter = null;
    /**
     * -1 means unset; PrintJobListener decrements it after each completed job and reprints while
     * it is above zero.
     */
    int copiesLeft = -1;
    /**
     * Queued print managers taken from the data holder, each started once the file list runs out.
     */
    List managers = null;

    private boolean isReportActivity = false;

    int copies = 1;

    /**
     * Each extra is read in its own try so that a missing bundle or key leaves the default. For
     * example, CopiesLeft 3 with OriginalCopies 2 gives copiesLeft 3 and copies 2, since
     * OriginalCopies is applied last whenever it is above zero.
     */
    private void readExtras() {
        // Looked up here, so this must run after setContentView.
        statusView2 = (TextView) findViewById(R.id.status_text2);

        try {
            fileName = getIntent().getExtras().getString("FileName");
        } catch (Exception e) {
            fileName = null;
        }

        try {
            isReportActivity = getIntent().getExtras().getBoolean(
                    "IsReportActivity");
        } catch (Exception e) {
            isReportActivity = false;
        }

        // The list is read only when no single FileName was given.
        if (fileName == null) {
            try {
                fileNames = (List) getIntent().getExtras().getSerializable(
                        "FilesNames");
            } catch (Exception e) {
                fileNames = null;
            }
        }

        printManager = ASKIApp.getDataHolder().getPrintManager();
        if (printManager != null)
            printManager.setPrintHTMLScreen(this);
        else
            try {
                copiesLeft = getIntent().getExtras().getInt("CopiesLeft");
                if (copiesLeft > 0)
                    copies = copiesLeft;
            } catch (Exception e) {
            }

        try {
            int origCopies = getIntent().getExtras().getInt("OriginalCopies",
                    0);
            if (origCopies > 0)
                copies = origCopies;
        } catch (Exception e) {
        }

    }

    /**
     * Sends the file's text to a new HTMLPrinterManager and returns right away; completion or
     * failure arrives through the listener. A file that is not found or cannot be read sets
     * Failed.
     */
    final void printFile(String fileName) {
        String path = AppStoragePaths.toPrintFolder();
        boolean exists = (new File(path + fileName)).exists();

        if (!exists) {
            path = path + AppStoragePaths.toPrintFolder();
            exists = (new File(path)).exists();

            if (exists)
                path = AppStoragePaths.toPrintFolder();
        }

        if (exists) {
            state = PrintState.Printing;
            setStatus(getString(R.string.Print_Status_Printing));

            htmlPrinter = new HTMLPrinterManager();
            try {
                String filePath = path + fileName;

                String currentFileText = XmlDataReader.readFileText(filePath);
                // The listener keeps the name so reprints and print flags use this same file.
                PrintJobListener jobListener = new PrintJobListener(this, fileName);
                htmlPrinter.SendToPrinter(baseContext, currentFileText, jobListener);
            } catch (IOException e) {
                e.printStackTrace();
                state = PrintState.Failed;
                setStatus(getString(R.string.Print_Status_Failure));
            }
            return;
        }
        state = PrintState.Failed;
        setStatus(getString(R.string.Print_Status_Failure));

    }

    /**
     * Runs only for report screens in parity mode 1; the last field packs copies and file name, so
     * 2 copies of "r.html" gives "2~~~r.html".
     */
    final void logReportReprint(final String fileName) {
        if (isReportActivity && AppSettings.getInstance().parityMode == 1) {
            ActivityRecord2 re = new ActivityRecord2(
                    ActivityRecord2.ActivityType.ReportReprint.getCode(),
                    AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(),
                    "", 0, 0, "", AppUtils.newUuid(), "", "", copies + "~~~"
                    + fileName);

            re.save(ASKIApp.getAppContext());
        }
    }

    /**
     * Posts to the UI thread so the listener can call it no matter which thread delivers the job
     * state.
     */
    final void setStatus(final String str) {
        runOnUiThread(new Runnable() {
            public void run() {
                statusView2.setText(str);
            }
        });

    }

    public void OnBackButtonClick(View v) {
        onBackPressed();
    }

    public void OnPrintButtonClick(View v) {

    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setPrintManager(APrintManager printManager) {
        this.printManager = printManager;
    }

    public void setReportActivity(boolean isReportActivity) {
        this.isReportActivity = isReportActivity;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Kept as the context passed to the HTML printer.
        baseContext = newBase;
    }

    /**
     * Confirming finishes the screen; this code does not stop the running job.
     */
    @Override
    public void onBackPressed() {
        if (state == PrintState.Printing) {
            ConfirmDialog alert = new ConfirmDialog(this, getString(R.string.Msg_CancelPrint2)) {
                @Override
                protected void OnYesClick() {
                    finish();
                }

                @Override
                protected void OnNoClick() {
                }
            };

            alert.Show();
        } else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_print_html);

        screenHelper.getTitleView().setText(R.string.MenuPrinting_btn_Print);

        readExtras();


        // readExtras has already copied the manager into printManager, so only the shared slot is
        // cleared.
        ASKIApp.getDataHolder().setPrintManager(null);
        if (fileNames != null) {
            // The queue is taken and its holder slot cleared; the list needs at least one name for
            // the first remove.
            managers = ASKIApp.getDataHolder().getPrintManagers();
            ASKIApp.getDataHolder().setPrintManagers(null);
            printFile((String) fileNames.remove(0) + ".html");
            return;
        }

        // Unlike list entries, the single FileName is printed as given, with no ".html" added.
        printFile(fileName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    /**
     * Replaces the current file and starts printing it at once.
     */
    public void setFileAndPrint(String fileName) {
        this.fileName = fileName;
        printFile(fileName);
    }


}
