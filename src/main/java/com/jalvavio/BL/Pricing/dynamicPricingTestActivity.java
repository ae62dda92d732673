/*
 * Test screen with a list and two buttons. Each button starts an AsyncTask that shows a progress
 * dialog while it runs and appends status messages to the list. The open-document button creates
 * and saves a Document in the background and keeps it in the document field. The relaunch button
 * only logs start and end messages, and only once a document exists; it calls no pricing code.
 */
package com.jalvavio.BL.Pricing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jalvavio.BL.Document;
import com.jalvavio.android.R;

public class dynamicPricingTestActivity extends Activity {

	private ArrayAdapter<String> m_simpleArrayAdapter;
	private ListView listView;
	private Button RelaunchBtn;
	private Button StartDocBtn;

	Document document = null;

	private void Init()
	{
		listView = (ListView) findViewById(R.id.listView);
		RelaunchBtn = (Button) findViewById(R.id.btnRelaunch);
		StartDocBtn = (Button) findViewById(R.id.btnOpenDoc);

		RelaunchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Relaunch();

			}
		});

		StartDocBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StartDoc();

			}
		});


		// Every ShowMsg call adds one row to this adapter using the test row layout.
		m_simpleArrayAdapter = new ArrayAdapter<String>(this, R.layout.listrowforpricingtest);
		listView.setAdapter(m_simpleArrayAdapter);


	}

	private void Relaunch() {

		AsyncTask<Void, Void, Void> asynctask = new AsyncTask<Void, Void, Void>() {
			ProgressDialog Dialog = null;
			@Override
			protected void onPreExecute() {
				Dialog  = new ProgressDialog(dynamicPricingTestActivity.this);
				Dialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				
				// The whole body is posted to the UI thread, so the document check and messages
				// run on the main thread. The task may return and dismiss the dialog before they
				// appear.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if(document!=null) {
							ShowMsg("Start CalculatePricingForAllProducts ");
							ShowMsg("End CalculatePricingForAllProducts ");
						}

					}
				});

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Dialog.dismiss();
			}

		};
		asynctask.execute();
	}

	private void ShowMsg(final String msg) 
	{
		// Posted to the UI thread because ShowMsg is called from background work, and the adapter
		// must change on the main thread.
		runOnUiThread(new Runnable() 
		{
			@Override public void run() 
			{      				
				m_simpleArrayAdapter.add(msg);

				m_simpleArrayAdapter.notifyDataSetChanged();

			}
		});
	}

	private void StartDoc() {
		AsyncTask<Void, Void, Void> asynctask = new AsyncTask<Void, Void, Void>() {
			ProgressDialog Dialog = null;
			@Override
			protected void onPreExecute() {
				Dialog  = new ProgressDialog(dynamicPricingTestActivity.this);
				Dialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				
				ShowMsg("Start doc");
				// Created on the worker thread; Relaunch later reads this field on the UI thread.
				document = new Document("89099964", "1010", "", true);
				document.finishSave(dynamicPricingTestActivity.this);
				ShowMsg("End doc");

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Dialog.dismiss();
			}

		};
		asynctask.execute();
	}





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pricingdynamictestlayout);
		// Init must follow setContentView because findViewById needs the inflated layout.
		Init();

	}

}
