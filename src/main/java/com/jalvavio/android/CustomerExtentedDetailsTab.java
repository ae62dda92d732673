/*
 * Shows a customer's extra details as an HTML page in a web view, and sets the parent tab's titles
 * from the CustomerId and CustomerName intent extras.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.jalvavio.BL.Customer;
import com.jalvavio.Utilities.Utils;

public class CustomerExtentedDetailsTab extends CustomerDetailsTabActivity {

	Bundle extra;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Log.i("CustomerExtentedDetailsTab","CustomerExtentedDetailsTab");
	}

	@Override
	protected void onResume() {
		super.onResume();
		((CustomerDetailTabActivity) this.getParent())
				.setTitles(
						getResources().getString(R.string.More),
						Utils.buildString(new String[] { extra.getString("CustomerId"),"   ",
								extra.getString("CustomerName") }),
						"");
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs before onResume, so extra is already set by the time the titles are built.
		extra = getIntent().getExtras();
		this.setContentView(R.layout.customer_extented_details);
		Customer.loadHtmlMessage(((WebView) findViewById(R.id.webview)),
				extra.getString("CustomerId") );
	}

}
