package com.jalvavio.Print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvavio.android.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Prints an HTML string through the Android print framework using an off-screen WebView. The state
 * of each call's print job is polled once a second.
 */
public class HTMLPrinterManager {

	public interface IHTMLPrintJobStateListener {
		void OnStateChanged(int PrintJobState);
	}

	private WebView mWebView;
	private List<PrintJob> m_PrintJobs = Collections.synchronizedList(new ArrayList<PrintJob>());
	private Timer m_Timer = new Timer();

	@SuppressLint("NewApi")
	private void createWebPrintJob(WebView webView, final Context context) {
		// Get a PrintManager instance
		PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

		// Get a print adapter instance
		PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {

			// Built during createWebPrintJob, before onPageFinished clears mWebView. Later
			// callbacks use only this wrapped adapter.
			private final PrintDocumentAdapter mWrappedInstance = webView.createPrintDocumentAdapter();

			@Override
			public void onFinish() {
				mWrappedInstance.onFinish();
				m_PrintJobs.get(0).getInfo().getState();
			}

			@Override
			public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
					LayoutResultCallback callback, Bundle metadata) {
				mWrappedInstance.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, metadata);
				m_PrintJobs.get(0).getInfo().getState();
			}

			@Override
			public void onStart() {
				mWrappedInstance.onStart();
				m_PrintJobs.get(0).getInfo().getState();
			}

			@Override
			public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
					WriteResultCallback callback) {
				mWrappedInstance.onWrite(pages, destination, cancellationSignal, callback);
				m_PrintJobs.get(0).getInfo().getState();
			}
		};

		// Create a print job with name and adapter instance
		String jobName = context.getString(R.string.app_name) + " Document";
		// Jobs are appended; each SendToPrinter call polls the index it reserved.
		PrintJob printJob = printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
		m_PrintJobs.add(printJob);
	}

	/**
	 * Destroys the WebView only if one is still held. Exceptions from destroy are ignored.
	 */
	public void Kill(){
		if (mWebView != null){
			try{
				mWebView.destroy();
				mWebView = null;
			}catch (Exception e){
			}
		}
	}
	
	/**
	 * Polling starts at once. Until the page finishes loading there is no job, so early ticks do
	 * nothing. When this call's job reaches one of the checked final states, the listener gets that
	 * state once and the timer stops. The listener runs on the Timer's thread.
	 */
	public void SendToPrinter(final Context context, String html , final IHTMLPrintJobStateListener stateListener) {
		
		// A fresh Timer is needed because a cancelled java.util.Timer cannot schedule again.
		final Timer timer = new Timer();
		final int jobIndex = m_PrintJobs.size();
		m_Timer = timer;
		m_Timer.schedule(new TimerTask() {

			@Override
			public void run() {
				
				if (m_PrintJobs.size() > jobIndex) {
					m_PrintJobs.get(jobIndex).getInfo().getState();
					if (m_PrintJobs.get(jobIndex).getInfo().getState() == PrintJobInfo.STATE_COMPLETED) {
						if (stateListener != null)
							stateListener.OnStateChanged(m_PrintJobs.get(jobIndex).getInfo().getState());
						timer.cancel();
					} else if (m_PrintJobs.get(jobIndex).getInfo().getState() == PrintJobInfo.STATE_CANCELED
							|| m_PrintJobs.get(jobIndex).getInfo().getState() == PrintJobInfo.STATE_FAILED) {
						if (stateListener != null)
							stateListener.OnStateChanged(m_PrintJobs.get(jobIndex).getInfo().getState());
						timer.cancel();
					}
				}
					
			}
		}, 0, 1000);
		
		// Create a WebView object specifically for printing
		WebView webView = new WebView(context);
		webView.setWebViewClient(new WebViewClient() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The job is created only after the page has loaded, so the adapter renders the
				// full document.
				createWebPrintJob(view,context);
				mWebView = null;
			}
		});

		// Load the given HTML document into the WebView
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null);

		// Keep a reference to WebView object until you pass the PrintDocumentAdapter
		// to the PrintManager
		mWebView = webView;
	}

	public List<PrintJob> getPrintJobs() {
		return m_PrintJobs;
	}

	
}
