/*
 * Truck identification screen: the user scans serial codes of delivery lines, and once enough
 * distinct codes are scanned, finishing records a TruckId activity and closes. initReferences
 * builds a lookup from serial code to delivery line, plus an empty scanned list, before
 * updateViewState reads them. Each scan arrives through barcodeScanned, either directly or through
 * OnBarcodeScanned from a dialog that forwards scanner input. A known line that is not yet scanned
 * is appended to the list the adapter shows.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODTruckIdentificationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PODTruckIdentificationActivity extends CustomWindow implements TalkingAlertDialogBuilder.IBarcodeReceiver {

	private List<PODDeliveryLine> m_ScannedItems;
	private PODTruckIdentificationListAdapter m_Adapter;
	private ListView m_ListView;
	private Button m_FinishButton;
	private TextView m_MessageTextView;
	private Map<String, PODDeliveryLine> m_ItemsMap;
    /**
     * Number of distinct serial codes, set while building m_ItemsMap; it caps the number of scans
     * needed to finish.
     */
    private int deliveryLinesCount ;

	@Override
	protected boolean changeGUI() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_truck_identification_layout);
		updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		AppUtils.setTitleTexts(this, getString(R.string.TruckIdentification2), "", "");
		initReferences();
		updateViewState();
	}

	private void initReferences() {
		// Must run before updateViewState, which reads the deliveryLinesCount set here.
		m_ItemsMap = createMapFromAllTheItems();
		m_ScannedItems = new ArrayList<>();
		m_MessageTextView = findViewById(R.id.MessageTextView);
		m_FinishButton = findViewById(R.id.FinishButton);
		m_ListView = findViewById(R.id.ListView);
		m_Adapter = new PODTruckIdentificationListAdapter(this, m_ScannedItems);
		m_ListView.setAdapter(m_Adapter);
	}

	private Map<String, PODDeliveryLine> createMapFromAllTheItems() {
		Map<String, PODDeliveryLine> ret = new HashMap<>();
		List<PODDeliveryLine> deliveryLines = PODDeliveryLine.GetAllDeliveryLines();
		for (PODDeliveryLine line: deliveryLines) {
			// A repeated serial code overwrites the earlier line, so the map keeps one line per
			// code.
			ret.put(line.getSerialCode(), line);
		}
		// Kept so the required scan count never exceeds the number of distinct serial codes.
		deliveryLinesCount = ret.size();
		return ret;
	}

	private void updateViewState() {
		// The message shows only while nothing is scanned, and the list only once something is.
		m_MessageTextView.setVisibility(m_ScannedItems.size() == 0 ? View.VISIBLE: View.GONE);
		m_ListView.setVisibility(m_ScannedItems.size() != 0 ? View.VISIBLE: View.GONE);
		// For example, a minimum of 10 with 4 distinct serial codes needs 4 scans. With no lines, finish
		// is enabled at zero scans.
		m_FinishButton.setEnabled(m_ScannedItems.size() >= Math.min(AppHash.Instance().truckScanMinCount, deliveryLinesCount));
	}

	public void OnBackButtonClick(View v) {
		finish();
	}

	public void OnFinishButtonClicked(View view) {
		// Records a TruckId activity whose start and end both use the current date and time, with
		// a new UUID; the other fields are empty strings or zero.
		new AskiActivity(AskiActivity.eActivityType.TruckId.getValue(),
				AppUtils.todayAsInt(),
				AppUtils.nowTime(),
				AppUtils.todayAsInt(),
				AppUtils.nowTime(),
				"",
				0,
				0,
				"",
				AppUtils.newUuid(),
				"",
				"",
				""
		).Save(this);
		finish();
	}

	@Override
	protected void barcodeScanned(String serialNumber) {
		// The lookup is an exact, case-sensitive key match; an unknown code gives an error sound
		// and a toast and changes nothing.
		if (!m_ItemsMap.containsKey(serialNumber)) {
			SoundPlayer.playErrorSound(this);
			AppUtils.showToastMessage(this, getString(R.string.InventoryNotBelong), 1);
		} else {
			PODDeliveryLine deliveryLine = m_ItemsMap.get(serialNumber);
			boolean alreadyExist = false;
			// The duplicate check compares serial codes ignoring case and stops at the first
			// match, so a line scanned twice is listed once.
			for (PODDeliveryLine line: m_ScannedItems) {
				alreadyExist |= line.getSerialCode().equalsIgnoreCase(deliveryLine.getSerialCode());
				if (alreadyExist) {
					break;
				}
			}
			if (!alreadyExist) {
				m_ScannedItems.add(deliveryLine);
				// The adapter refresh and view state update happen only when a line was added,
				// which is also the only time the finish button can become enabled.
				m_Adapter.notifyDataSetChanged();
				updateViewState();
			}
		}
	}


	@Override
	public void OnBarcodeScanned(String barcode) {
		barcodeScanned(barcode);
	}
}
