/*
 * Dialog that shows the current document's truck zone totals and also captures hardware scanner
 * input. Key events go to onBarcodeKey, which gathers digit and letter keys into a buffer and, on
 * KEY_ENTER, dismisses the dialog and hands the buffer to the barcode receiver. The receiver
 * defaults to the opening activity if it implements IBarcodeReceiver, and setBarcodeReceiver can
 * replace it.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;

import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODTruckZoneTotal;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.android.adapters.PODTruckZoneListAdapter;

import java.util.List;

public class PODTruckZoneDialog extends AskiDialog {

	public static final int KEY_ENTER = 66;
	private Activity m_Context;
	/**
	 * Grows with each accepted key for as long as the dialog lives; it is the text delivered on
	 * enter.
	 */
	private String barcodeBuffer = "";
	/**
	 * Stays null when the context is not a receiver, in which case enter only dismisses.
	 */
	private TalkingAlertDialogBuilder.IBarcodeReceiver barcodeReceiver;
	private PODDeliveryDocument m_CurrentDoc;
	private List<PODTruckZoneTotal> m_TruckZoneTotals;

	public PODTruckZoneDialog(Activity context) {
		super(context);
		m_Context = context;
		if (context instanceof TalkingAlertDialogBuilder.IBarcodeReceiver) {
			barcodeReceiver = (TalkingAlertDialogBuilder.IBarcodeReceiver) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pod_truck_zone_activity);
		setTitle(this.getContext().getString(R.string.TruckZoneDetails));
		m_CurrentDoc = (PODDeliveryDocument) ASKIApp.Data().getCurrentDocument();
		m_TruckZoneTotals = m_CurrentDoc.calculateTruckZoneTotals();
		initReferences();
	}

	private void initReferences() {
		final PODTruckZoneListAdapter adapter = new PODTruckZoneListAdapter(m_Context, m_TruckZoneTotals);
		final ListView listView = (ListView) findViewById(R.id.pod_truck_zone_totals_list);
		listView.setAdapter(adapter);

		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				return onBarcodeKey(keyCode, event);
			}
		});
	}

	public boolean onBarcodeKey(int keyCode, KeyEvent event) {
		// Collect digits and letters on key down only, so each character is added once
		if ((event.getAction() == KeyEvent.ACTION_DOWN && (
				(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
				|| (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)))) {
			// getUnicodeChar applies the event's meta state, so a letter arrives in the case the
			// shift state gives.
			barcodeBuffer += (char) event.getUnicodeChar();
			return true;
		} else if (keyCode == KEY_ENTER) {
			// Dismissed before forwarding, so the receiver handles the barcode with the dialog
			// already closing.
			dismiss();
			if (barcodeReceiver != null) {
				barcodeReceiver.OnBarcodeScanned(barcodeBuffer);
			}
			return true;
		} else {
			// Other keys are reported as unhandled so the dialog's default key handling, such as
			// back, still applies.
			return false;
		}
	}

	public void setBarcodeReceiver(TalkingAlertDialogBuilder.IBarcodeReceiver barcodeReceiver) {
		this.barcodeReceiver = barcodeReceiver;

	}

}
