/*
 * Shows the current delivery document's truck zone totals in a list, titled with the cart's
 * customer id and name. The totals are computed once in onCreate from the document in AppData and
 * handed to the adapter.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODTruckZoneTotal;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODTruckZoneListAdapter;

import java.util.List;

public class PODTruckZoneActivity extends CustomWindow {

	private Customer m_Customer;
	private PODDeliveryDocument m_CurrentDoc;
	private List<PODTruckZoneTotal> m_TruckZoneTotals;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pod_truck_zone_activity);

		try {
			updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		} catch (Exception e) {
		}

		m_CurrentDoc = (PODDeliveryDocument) AppData().getCurrentDocument();
		// Computed before initReferences, which passes this list to the adapter.
		m_TruckZoneTotals = m_CurrentDoc.calculateTruckZoneTotals();

		AppUtils.setTitleTexts(this,
				"Truck Zone Details",
				Cart.Instance().getCustomerId() + " - " + Cart.Instance().getCustomerName(),
				"");

		initReferences();
	}


	private void initReferences() {
		((ListView) findViewById(R.id.pod_truck_zone_totals_list)).setAdapter(new PODTruckZoneListAdapter(this, m_TruckZoneTotals));
	}

}
