/*
 * Shows report entries for the signed-in user or for one customer in a spinner and renders the
 * chosen one in a WebView. The "forUser" extra picks which "~"-separated data file onCreate opens,
 * and readReportEntries keeps only the lines whose first field matches the employee id or the
 * customer id. The spinner adapter's selection callback copies the chosen entry's content, title
 * and html flag into fields that loadReportContent, OnEmailClick and the share button read. Email
 * writes the current content to a temporary HTML file, with retries, and hands it to a mail intent
 * addressed to the email that createEmailIntent put in the extras. Back and the home button go
 * through finishWithDelay, which turns off WebView features and finishes after a short background
 * pause.
 */
package com.jalvavio.android;

import app.callbacks.DisplayMemberProvider;
import app.adapters.SpinnerRadioAdapter;
import app.helpers.FileAccess;
import app.dialogs.ProgressTask;
import app.ui.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.UserSession;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.FileLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class AdditionalReportsActivity extends BaseActivity {
    /**
     * Opened in onCreate from the file chosen by userReportMode and closed in onDestroy.
     */
    private BufferedReader reportReader;
    private Bundle extras;
    private String userReportMode;
    /**
     * Holds ReportEntry objects; the spinner adapter and showDescription index it by spinner
     * position.
     */
    private List entries;
    private WebView webView;
    private CloseableSpinner reportSpinner;
    private ProgressBar progressBar;
    private String selectedTitle;
    private ImageButton shareButton;
    private String customerId;
    private final String userReportFileName = "pda_MobileUserReport.dat";
    private final String customerReportFileName = "pda_MobileCustomerReport.dat";
    /**
     * Chooses how loadReportContent treats reportContent: as HTML data when true, as a URL when
     * false.
     */
    private boolean isHtml=true;//show as html by default
    private boolean isClosing = false;
    private final String fieldSeparator = "~";
    /**
     * Holds the HTML or URL of the selected entry; it stays empty until the spinner reports a
     * selection.
     */
    private String reportContent="";
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    /**
     * The email comes from the customer's detail rows only when exactly one row is found; with
     * zero or several rows it is "". For example, two rows give "". "forUser" is "0", so the
     * screen opens the customer report file.
     */
    public static Intent createEmailIntent(Context context, Customer customer) {
        List details = Customer.loadDetails(customer.getId(), Customer.CustomerField.IDOut );
        Intent intent = new Intent().setClass(context,
                AdditionalReportsActivity.class);
        intent.putExtra("forUser","0");
        intent.putExtra("CUSTOMER_ID",customer.getId());
        String email = details.size()==1?((String[])details.get(0))[Customer.CustomerField.indexOf(Customer.CustomerField.Email)]:"";
        intent.putExtra("CustomerEmail", email != null ? email : "");

        return intent;
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Missing extras or a missing spinner selection are swallowed, so the address or the subject
     * stays "" and the mail is still prepared.
     */
    public void OnEmailClick(View v){
        //save the file to disk !!
        //then open intent to send mail

        String customerEmail = "";
        try { customerEmail = this.extras.getString("CustomerEmail");} catch (Exception ex){}
        String reportName = "";
        try { reportName = ((DisplayMemberProvider)this.reportSpinner.getSelectedItem()).GetDisplayMember();} catch (Exception ex){}


        //save to disk--------------------------------
        try {
            File tempFolder =  new File(AppStoragePaths.tempFolder());
            if (!tempFolder.exists())
                tempFolder.mkdirs();
        } catch (Exception ex){

        }//don't care if already exists...

        // The file is tried up to three times, with a 200 ms pause after each failed attempt. Each
        // attempt opens a new stream, which overwrites any earlier Report.html.
        try {
            String fileName = (AppStoragePaths.tempFolder() + "Report.html");
            boolean wroteFile = false;
            int fileWriteIndex = 0;
            while (!wroteFile && fileWriteIndex < 3) {
                FileOutputStream fos = null;
                try {
                    File file = new File(fileName);

                    fos = new FileOutputStream(file);
                    Writer writer = new OutputStreamWriter(fos, StandardCharsets.UTF_8);
                    // The file holds the content after AppUtils.injectHtmlHeader, not the raw
                    // reportContent.
                    String html = AppUtils.injectHtmlHeader(this.reportContent);
                    writer.write(html);
                    writer.flush();
                    writer.close();
                    fos.close();
                    wroteFile = true;
                } catch (Exception e) {
                    if (fos != null) {
                        try { fos.close(); } catch (Exception ex) {}
                    }
                    String fileOpenException = "";
                    if (!AppUtils.isEmpty3(e.getMessage()))
                        fileOpenException = e.getMessage();
                    FileLogger.getInstance().logError("ReportsActivity.OnEmailClick - save file failed - " + fileOpenException, e);
                    //wait after fail
                    try{Thread.sleep(200);}catch(Exception ex){}
                }
                fileWriteIndex++;
            }

            // After the loop, the file's existence is checked twice, 200 ms apart. The toast and
            // early return happen only when the second check also fails.
            try{Thread.sleep(200);}catch(Exception ex){}
            if (!new File(fileName).exists()) {
                FileLogger.getInstance().logError("ReportsActivity.OnEmailClick - file was not created - first check", null);
                try{Thread.sleep(200);}catch(Exception ex){}
            }

            if (!new File(fileName).exists())
            {
                FileLogger.getInstance().logError("ReportsActivity.OnEmailClick - file was not created - second check", null);
                AppUtils.showToastMessage(this, this.getString(R.string.saveMailAttachmentFailed), Toast.LENGTH_SHORT);
                return;
            }


            //now send mail
            String[] addresses = new String[1];
            // The message goes to one recipient, uses the spinner's display text as the subject,
            // has an empty body and carries the saved file as its only attachment.
            addresses[0] = customerEmail;
            String subject = reportName;
            String text = "";
            String[] attachments = new String[1];
            attachments[0] = fileName;
            AppUtils.sendMailIntent(this, addresses,subject,text,attachments);

        }catch (Exception exd) {
            FileLogger.getInstance().logError("ReportsActivity.OnEmailClick - send mail failed", exd);
            AppUtils.showToastMessage(this, this.getString(R.string.saveMailAttachmentFailed), Toast.LENGTH_SHORT);
        }

    }

    public static class SameViewWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed() {

        finishWithDelay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.additional_reports_layout);
        setupToolbar();

        SameViewWebClient client = new SameViewWebClient();

        Intent intent = getIntent();
        reportSpinner = findViewById(R.id.reportsSpinner);
        shareButton = findViewById(R.id.shareBtn);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.reportsWeb);
        // JavaScript is enabled here, which the class-level SuppressLint annotation covers.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setFocusable(true);

        webView.setWebViewClient(client);
        webView.setScrollContainer(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        extras = intent.getExtras();
        // The intent must carry "forUser", because userReportMode.equals is called on it below.
        // "1" selects the user report file and the employee id; any other value selects the
        // customer file and CUSTOMER_ID.
        userReportMode = extras.getString("forUser");
        customerId = extras.getString("CUSTOMER_ID");

        // onPageFinished reverses what onItemSelected does: it hides the progress bar and shows
        // the page again.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When allowCancel is set, http and https links open in an outside viewer. Every
                // other case returns false, so the WebView loads the link itself.
                if (AppSettings.getInstance().allowCancel) {
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                }

                return false;
            }
        });

        if (userReportMode.equals("1")) {
            reportReader = FileAccess.openReader(userReportFileName);
        } else {
            reportReader = FileAccess.openReader(customerReportFileName);
        }

        // A null reader means the report file could not be opened, so the screen shows a toast and
        // closes at once.
        if (reportReader == null) {
            isClosing = true;
            AppUtils.showToastMessage(this, this.getString(R.string.noReportsFound), 1000);
            this.finish();
            return;
        }

        entries = readReportEntries(reportReader);

        // No entry matched the id, so the screen shows the same toast and finishes.
        if (entries.size() == 0) {
            isClosing = true;
            AppUtils.showToastMessage(this, this.getString(R.string.noReportsFound), 1000);
            this.finish();
        }

            // Before any selection this loads the defaults, isHtml true and reportContent "", so
            // the page starts blank.
            loadReportContent();

            // Each selection hides the page and shows the progress bar until onPageFinished runs,
            // then loads the entry at that index.
            SpinnerRadioAdapter reportsAdapter = new SpinnerRadioAdapter(this, entries, reportSpinner, false) {
                @Override
                public void onItemSelected(int index) {
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);

                    isHtml=((ReportEntry)entries.get(index)).isHtml();
                    reportContent=((ReportEntry)entries.get(index)).getContent();
                    selectedTitle =((ReportEntry) entries.get(index)).getTitle();
                    loadReportContent();
                }
            };


            reportSpinner.setAdapter(reportsAdapter);
            // Opening the spinner right away asks the user to pick a report first.
            reportSpinner.performClick();


        // The share button appears only in customer mode and when the value-4 bit of pageSize is
        // set. For example, pageSize 5 gives 5 & 4 = 4, so it shows; pageSize 3 gives 0, so it
        // stays hidden.
        if( !userReportMode.equals("1") && (4 == (AppSettings.getInstance().pageSize & 4))) {
            shareButton.setVisibility(View.VISIBLE);
            final AdditionalReportsActivity thisForClosure = this;
            // The title is read at click time, so it belongs to the latest selection, or is null
            // if nothing has been selected yet.
            shareButton.setOnClickListener(v ->
                    CommunicationManager.downloadMobileCustReport(thisForClosure, selectedTitle, customerId, CommunicationManager.createToastCallback()));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The reader is closed whenever the screen is destroyed.
        if (reportReader != null) {
            FileAccess.closeReader(reportReader);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One line of the report file: the owner id, title, spinner text, description and content,
     * which is either HTML or a URL.
     */
    public static class ReportEntry implements DisplayMemberProvider {
        private final String title;
        private final String displayText;
        private final String content;
        private final boolean isHtml;
        private String id;
        private final String description;

        // Constructor
        ReportEntry(String id, String t, String dt, String desc, String c) {
            this.id = id;
            title = t;
            displayText = dt;
            description = desc;
            content = c;
            // Only the exact tags "<HTML>" and "<html>" count as HTML. Content holding "<Html>" is
            // therefore loaded as a URL.
            isHtml = c.contains("<HTML>") || c.contains("<html>");
        }

        @Override
        public String GetDisplayMember() {
            return displayText;
        }

        String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        boolean isHtml() {
            return isHtml;
        }

    }

    /**
     * Reads "~"-separated lines until the reader returns null. Any exception, such as a line with
     * fewer than five fields, ends the loop and returns the entries gathered so far. An empty file
     * gives an empty list.
     */
    public List readReportEntries(BufferedReader reader) {
        List list = new ArrayList();

        String mainId = "";

        if (userReportMode.equals("1")) {
            mainId = UserSession.getInstance().getEmployeeId();
        } else {
            mainId = customerId;
        }

        try {
            boolean first = true;

            String[] fields = FileAccess.readSplitLineFromReader(reader, fieldSeparator);

            while (fields != null) {

                if (first) {
                    // This runs only for the first line, so later lines keep their first field
                    // whole.
                    fields[0] = fields[0].substring(1);    //skip the first character of the file
                    first = false;
                }

                // For example, with mainId "C17", the line "C17~T~Text~D~<html>…" becomes an HTML
                // entry, and lines for other ids are skipped.
                if (mainId.equals(fields[0])) {
                    list.add(new ReportEntry(fields[0], fields[1],fields[2], fields[3], fields[4]));
                }

                fields = FileAccess.readSplitLineFromReader(reader, fieldSeparator);
            }
        } catch (Exception ignored) {

        }

        return list;
    }

    public void showDescription(View view) {
        // The selected item id is cast to int and used as the index into entries. The toast is
        // shown with length 150.
        AppUtils.showToastMessage(this, ((ReportEntry) entries.get((int) reportSpinner.getSelectedItemId())).description, 150);
    }

    /**
     * Turns off focus, the page client, scrolling and zoom, then lets a ProgressTask sleep 150 ms
     * in the background and finish the activity in onPostExecute.
     */
    public void finishWithDelay() {
        webView.setFocusable(false);
        webView.setWebViewClient(null);
        webView.setScrollContainer(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);

        isClosing=true;

        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.please_wait)) {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(150);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                AdditionalReportsActivity.this.finish();
            }
        }.execute();
    }

    /**
     * HTML content is loaded as data with a null base URL, as text/html in utf-8. Any other
     * content is passed to loadUrl as an address.
     */
    public void loadReportContent(){
        if (isHtml)
            webView.loadDataWithBaseURL(null,reportContent,mimeType, encoding, null);
        else
            webView.loadUrl(reportContent);
    }
}
