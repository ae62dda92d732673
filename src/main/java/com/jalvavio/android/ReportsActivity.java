/*
 * Shows per-user or per-customer reports read from a local "~"-delimited file in a WebView, lets
 * the user pick one from a spinner, and mails it as an HTML attachment. onCreate reads the forUser
 * extra and opens the matching file. getAllReports then keeps only lines whose first field matches
 * the cart's user code or customer id, wrapping each as a ReportsData. Choosing a spinner item
 * sets html and isOffline and calls loadHTML, which either renders the text inline or loads it as
 * a URL; the page-finished callback then swaps the progress layout for the WebView. CreateIntent
 * prepares the cart and extras for the customer case.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.FilesFunctions;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;
import com.jalvavio.vending.Common.AsyncTaskWithProgressDialog;

import app.io.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class ReportsActivity extends CustomWindow
{
	/**
	 * Extra key for the recipient address used by OnEmailClick; CreateIntent fills it with the
	 * customer's email or an empty string.
	 */
	public static final String sf_CustomerEmailExtra = "CustomerEmail";
	/**
	 * File read when forUser is "1"; otherwise the customer report file below is read.
	 */
	private String MobileUserReport ="pda_MobileUserReport.dat" ;
	private String MobileCustomerReport ="pda_MobileCustomerReport.dat" ;
	private WebView webView;
	private CloseableSpinner spinner ;
	
	private LinearLayout ll ;
	/**
	 * Starts true while html is empty, so the first loadHTML call in onCreate renders an empty
	 * inline page before any report is chosen.
	 */
	private boolean isOffline = true;
    
    private Bundle extra;
	
	/**
	 * Holds the selected report's content, HTML text when isOffline is true and a URL otherwise;
	 * OnEmailClick writes whatever it holds to the attachment.
	 */
	private String html = "" ; 
	
	/**
	 * Set whenever the activity is about to finish; onDestroy closes the reader only when this is
	 * set.
	 */
	private boolean leavingActivity = false;
	private String forUser ;
	private String mime = "text/html" ; 
	private String encoding = "utf-8" ;
	/**
	 * Field separator for each line of the report file; each line needs at least five fields to
	 * become a report.
	 */
	private String delimiter = "~" ; 
	private BufferedReader reader ;
	private List<IDisplayMemberPublisher> reports ; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reports_layout);
        MyWebView myWebViewClient = new MyWebView();      
       
        Intent intent = getIntent();
        spinner = (CloseableSpinner) findViewById(R.id.spinner);
        
        ll = (LinearLayout) findViewById(R.id.pbLayout);
        webView = (WebView) findViewById(R.id.webView); 
		webView.getSettings().setJavaScriptEnabled(true);  
		webView.getSettings().setSavePassword(false);
		webView.setFocusable(true);   
		webView.setWebViewClient(myWebViewClient);
		webView.setScrollContainer(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
    	m_TopTitle.setText(R.string.Reports);
    	 
    	extra = intent.getExtras(); 
    	// forUser must be present, since the equals calls below and in getAllReports dereference
    	// it.
    	forUser = extra.getString("forUser");
        // Hides the progress layout when a page finishes. When AppHash's
        // ReportHtmlOverrideUrlLoading flag is on, http and https links open in an external viewer
        // through ACTION_VIEW; returning false leaves every other link to the WebView.
        webView.setWebViewClient(new WebViewClient() {
        	
        	@Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) 
            {        		
        		if (com.jalvavio.BL.AppHash.Instance().ReportHtmlOverrideUrlLoading)
        		{
                    if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                        view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else {
                        return false;
                    }

        		}
        		
        		return false;
            }     
        	@Override
            public void onPageFinished(WebView view, String url) 
            {
        		ll.setVisibility(View.GONE);
        		webView.setVisibility(View.VISIBLE);
        	}
        });     
     
      // Only the string "1" selects the user report file; any other value, such as the "0" set by
      // CreateIntent, selects the customer file.
      if (forUser.equals("1"))
      {
    	  reader = FilesFunctions.createFileBufferForUTF(MobileUserReport);
      }
      else
      {
    	  reader = FilesFunctions.createFileBufferForUTF(MobileCustomerReport);
      }
     
      
      // A null reader means the file could not be opened, so a short toast is shown and the
      // activity finishes.
      if (reader == null)
      {
    	  leavingActivity = true;
	      AppUtils.showToastMessage(this , getString(R.string.NoAdditionalReports) , 1000); 
	      finish();
      }
      else
      {
    	  reports = getAllReports(reader);
    	  // The reader is closed and cleared as soon as all lines are read, so onDestroy normally
    	  // finds nothing left to close.
    	  FilesFunctions.closeBufferReader(reader);
    	  reader = null;
          if (reports.size() == 0)
          {
        	  leavingActivity = true;
    	      AppUtils.showToastMessage(this , getString(R.string.NoAdditionalReports) , 1000); 
    	      finish();
          }

          // Renders the initial empty content; performClick below then opens the spinner so the
          // user picks a report right away.
          loadHTML();
          SpinnerWithCheckboxAdapter adapter = new SpinnerWithCheckboxAdapter(this, reports, spinner, false) {

              @Override
              public void OnItemClick(int position) {
                  // The WebView stays hidden behind the progress layout until onPageFinished swaps
                  // them back.
                  ll.setVisibility(View.VISIBLE);
                  webView.setVisibility(View.GONE);
                  isOffline = ((ReportsData) reports.get(position)).isOffline();
                  html = ((ReportsData) reports.get(position)).getHtmlOrURL() ;
                  loadHTML();
              }
          };

          spinner.setAdapter(adapter);
          spinner.performClick();
      }
     
	}
	


	@Override
	public void onBackPressed() 
	{
		leaveTheAcivity(null) ; 
	}
	
	/**
	 * Inline HTML is passed with the text/html MIME type, UTF-8 encoding and a null base URL; URL
	 * reports are loaded directly with loadUrl.
	 */
	public void loadHTML() 
	{
		if (isOffline)
		{
			webView.loadDataWithBaseURL(null, html, mime, encoding,null);
		}
		else
		{
			webView.loadUrl(html);
		}
		
	}
	
	/**
	 * A client that loads every requested link inside the same WebView.
	 */
	public class MyWebView extends WebViewClient 
	{
        
		
        public  boolean shouldOverrideUrlLoading(WebView view, String url) 
        {
        	view.loadUrl(url);
            return true;
        }
        
    }

	  
	protected boolean changeGUI()
	{
		return false ; 
	}
	
	/**
	 * Turns off focus, zoom and scrolling and detaches the client. A background task then sleeps
	 * three seconds behind a progress dialog before onPostExecute finishes the activity on the UI
	 * thread. Back presses route here with a null view.
	 */
	public void leaveTheAcivity(View view)
	{
		webView.setFocusable(false);  
		webView.setWebViewClient(null);
		webView.setScrollContainer(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		
		leavingActivity = true;		
		AsyncTaskWithProgressDialog<Void, Void, Void> asyncTask  = new AsyncTaskWithProgressDialog<Void, Void, Void>(this, false,getString(R.string.please_wait_while_threating_data)) 
		{ 
			 
			  @Override
		      protected Void doInBackground(Void... params) 
		      {
					try 
					{
						// Wait before finishing the activity.
						Thread.sleep( 3000);
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					
		    	  return null;
		      }
		      
			  @Override
		      protected void onPostExecute(Void result) 
			  {
				  super.onPostExecute(result);		    	  
		    	  finish();

		      }
		};
		asyncTask.execute();
	}
	
	
	/**
	 * The selected item id is used directly as the index into reports to find the description
	 * shown in the toast.
	 */
	public void showDescription(View view)
	{
		long spinnerPositionValue = spinner.getSelectedItemId();
		AppUtils.showToastMessage(this , ((ReportsData) reports.get((int) spinnerPositionValue)).description , 150); 
	}
	
	  
	 @Override
	 protected void onDestroy()
	 {
		 super.onDestroy();
		 // The reader is closed in onCreate once the reports are read; this only covers one still
		 // open when leavingActivity was set.
		 if (leavingActivity)
		 {
			 if (reader != null) 
			 {
				 FilesFunctions.closeBufferReader(reader);
			 }	  
		 }
		 
	 }
	 
	 /**
	  * Reads lines until readLineFromFileBufferAndSeparateIt returns null, matching against the
	  * user code when forUser is "1" and the customer id otherwise. Fields map in order to user
	  * code, report code, name, description and HTML or URL. Any exception, such as a line with
	  * fewer than five fields, ends reading and returns the reports collected so far.
	  */
	 public List<IDisplayMemberPublisher> getAllReports(BufferedReader in)
	 {
		 List<IDisplayMemberPublisher> result = new ArrayList<IDisplayMemberPublisher>();
		 boolean isFirtsTime = true;
		 String code;
		 if (forUser.equals("1"))
		 {
			 code = Cart.Instance().getUserCode();
		 }
		 else
		 {
			 code = Cart.Instance().getCustomerId();
		 }
		 
		 try
		 {	
			 String[] lineSplit = FilesFunctions.readLineFromFileBufferAndSeparateIt(in, delimiter);
			 
			 while (lineSplit != null)
			 {
				 // The first field of the first line starts with an extra character
				 if (isFirtsTime)
				 {
					 lineSplit[0] = lineSplit[0].substring(1);
					 isFirtsTime = false   ;   
				 }
				 
				 
				 // Example: with code "17", the line "17~R1~Sales~Daily~<html>...</html>" becomes
				 // an inline report named Sales, while a line starting with another code is
				 // skipped.
				 if ( code.equals(lineSplit[0]))
				 {
					 result.add(new ReportsData(lineSplit[0] , lineSplit[1] , lineSplit[2]  , lineSplit[3]  , lineSplit[4] ));
				 }
				 
				 lineSplit = FilesFunctions.readLineFromFileBufferAndSeparateIt(in, delimiter);
			 }
				 			 
		 }
		 catch (Exception e) 
		 {
		 }

			return result;
     } 
	 
	 /**
	  * One report line; GetDisplayMember supplies the spinner text and isOffline decides how
	  * loadHTML shows the content.
	  */
	 public class ReportsData implements IDisplayMemberPublisher
	 {
		 
		 public String getUserCode() {
			return userCode;
		}


		public void setUserCode(String userCode) {
			this.userCode = userCode;
		}

		private String userCode ;
		 private String reportCode ;
		 private String name ; 
		 private String description ;
		 private  String HtmlOrURL ;
		 private boolean isOffline ;

		 ReportsData(String UserCode ,String ReportCode,String Name , String Description , String htmlOrURL)
		 {
			userCode = UserCode ;
			reportCode = ReportCode ;
			name = Name;
			description = Description; 
			HtmlOrURL = htmlOrURL ;
			// Only the exact spellings "<HTML>" and "<html>" mark inline content, so text
			// containing "<Html>" or a plain URL goes to loadUrl.
			isOffline = (HtmlOrURL.contains("<HTML>") || HtmlOrURL.contains("<html>")  ) ?      true : false ;
		 }

		@Override
		public String GetDisplayMember() 
		{
			return name  ;
		}
		
		boolean isOffline()
		{
			return isOffline;
		}

		public String getReportCode() {
			return reportCode;
		}
		 
		public String getDescription() {
			return description;
		}

		String getHtmlOrURL() {
			return HtmlOrURL;
		}
		 
	 }
	 
	 /**
	  * Builds a mail with the customer address from the extras as recipient, the selected report's
	  * name as subject and the current html, written to Report.html in the temp folder, as
	  * attachment. A failure to read the address or subject leaves it empty instead of stopping.
	  */
	 public void OnEmailClick(View sender) 
	 {
			String toAddress = "";
			String subject = "";

			try 
			{
				toAddress = extra.getString(sf_CustomerEmailExtra);
			}
			catch (Exception ex) 
			{

			}

			try 
			{
				IDisplayMemberPublisher report = (IDisplayMemberPublisher)spinner.getSelectedItem();
				subject = report.GetDisplayMember();
			}
			catch (Exception ex) 
			{

			}

			try 
			{
				File f = new File(AppStoragePaths.tempFolder());
				if (!f.exists()) 
				{
					f.mkdirs();
				}
			} catch (Exception e)
			{
			}
			String fileName;
			try 
			{
				fileName =  AppStoragePaths.tempFolder() + "Report.html";
				boolean isSuccess = false;
				int count = 0;
				// Up to three write attempts; each failure is logged and followed by a 200 ms
				// pause before the next try.
				while (!isSuccess && count < 3) 
				{
					FileOutputStream fOut = null;
					OutputStreamWriter myOutWriter = null;
					try 
					{
						File file = new File(fileName);
						fOut = new FileOutputStream(file);
						myOutWriter = new OutputStreamWriter(
								fOut,"UTF-8");
								
						// The content is wrapped by injectHtmlHeader before being written as
						// UTF-8; for a URL report this writes the URL string, since html holds it.
						myOutWriter.write(AppUtils.injectHtmlHeader(html));
						myOutWriter.flush();
						myOutWriter.close();
						fOut.close();
						isSuccess = true;
					} 
					catch (Exception e) 
					{
						try
						{
							String message = "";
							
							if(!AppUtils.isEmpty3(e.getMessage()))
							{
								message = e.getMessage();
							}
							
							Logger.Instance().Write("ReportsActivity.OnEmailClick - save file failed - " + message, e);	
						}
						catch (Exception ex) 
						{

						}

						try 
						{
							Thread.sleep(200);
						} 
						catch (Exception ex) 
						{

						}
					}
					finally
					{
						// Closes the streams quietly after any failure, since the explicit closes
						// above are skipped when a write throws.
						IoUtils.closeQuietly(myOutWriter);
						IoUtils.closeQuietly(fOut);
					}
					count++;
				}

				try 
				{
					Thread.sleep(200);
				} 
				catch (Exception e) 
				{

				}

				
					// The file is checked twice with a 200 ms pause between; if it is still
					// missing, a failure toast is shown and no mail is sent.
					File file = new File(fileName);
					if (!file.exists()) 
					{
						Logger.Instance().Write("ReportsActivity.OnEmailClick - file was not created - first check",
								null);

						try 
						{
							Thread.sleep(200);
						} 
						catch (Exception e) 
						{

						}
					}
					
					file = new File(fileName);
					if (!file.exists()) 
					{
						Logger.Instance().Write("ReportsActivity.OnEmailClick - file was not created - second check",
								null);
						AppUtils.showToastMessage(this, getString(R.string.Failed), 0);
						return;
					}
					
					String body = "";
					String[] fileNames = { fileName };
					AppUtils.sendMailIntent(this, new String[] { toAddress }, subject,
							body, fileNames);	

			} 
			catch (Exception e2) 
			{

			}
		}
	 
	 /**
	  * Stores the customer in the cart before the activity starts, since getAllReports filters by
	  * the cart's customer id. The email is taken only when loadDetails returns exactly one row;
	  * zero or several rows give an empty address.
	  */
	 public static Intent CreateIntent(Context context, Customer customer)
	 {
			List<String[]> details = Customer.loadDetails(customer.getId(), Customer.CustomerField.IDOut);
			String email = null;
			Cart.Instance().setCustomerId(customer.getId());
			Cart.Instance().setCustomer(customer);
			Cart.Instance().setCustomerName(customer.getName());
			Intent nextIntent = new Intent().setClass(context, ReportsActivity.class);
			nextIntent.putExtra("forUser", "0");
			if (details.size() == 1) 
			{
				email = details.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.Email)];
			}
			nextIntent.putExtra(sf_CustomerEmailExtra, email != null ? email : "");
			return nextIntent;
		}
	 
}
