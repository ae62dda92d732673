/*
 * Turns key events on a dialog into barcode scans. StartScannerKeyListener routes the dialog's
 * keys to onBarcodeKey. It buffers digit and letter keys and dismisses the dialog on Enter, on L1
 * for an AlertDialog, or on an accepted multi-character event, handing the text to the receiver.
 * setErrorOnScan switches to a mode where each key only sounds an error and vibrates.
 */
package com.jalvavio.CustomControls;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PODSearchDialog;

import java.io.Serializable;

public class DialogBarcodeHelper implements Serializable{
	private static final long serialVersionUID = 1L;
	private Dialog m_Dialog;
	private String m_BarcodeBuffer = "";
	private TalkingAlertDialogBuilder.IBarcodeReceiver m_BarcodeReceiver;
	private boolean errorOnScan=false;
	public DialogBarcodeHelper(TalkingAlertDialogBuilder.IBarcodeReceiver barcodeReceiver, Dialog dialog)
	{
		m_Dialog = dialog;
		m_BarcodeReceiver = barcodeReceiver;
	}

	public void StartScannerKeyListener(){
		m_Dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				return onBarcodeKey(keyCode,event);
			}
		});
	}
	public boolean onBarcodeKey (int keyCode, KeyEvent event)
	{
		// While the flag is set, keys are reported as unhandled and nothing is buffered or
		// delivered until setErrorOnScan(false).
		if(errorOnScan)
		{
			SoundPlayer.playErrorSound(ASKIApp.getContext());
			SoundPlayer.vibrate(ASKIApp.getContext(), 1500);
			return false;
		}
		// The L1 button on an alert dialog dismisses it and delivers the buffered barcode.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if((keyCode == KeyEvent.KEYCODE_BUTTON_L1) && (m_Dialog instanceof AlertDialog)) {
				m_Dialog.dismiss();
				if(m_BarcodeReceiver != null){
					m_BarcodeReceiver.OnBarcodeScanned(m_BarcodeBuffer);
				}
				return true;
			}
			// Digits and letters are collected into the barcode buffer
			if((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) ||
					(keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
				// Each key appends the character it maps to, so pressing 4 and then 2 leaves "42"
				// in the buffer.
				m_BarcodeBuffer += (char)event.getUnicodeChar();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
				String barcode = m_BarcodeBuffer;
				// For a PODSearchDialog whose buffer AppUtils.isEmpty3 accepts, the receiver gets
				// the dialog's search-box text instead. That text is read on the UI thread in
				// onPostExecute, after a 500 ms background pause.
				if (m_Dialog instanceof PODSearchDialog && AppUtils.isEmpty3(barcode)) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void aVoid) {
							super.onPostExecute(aVoid);
							m_Dialog.dismiss();
							if (m_BarcodeReceiver != null) {
								// Stays empty unless the buffer still passes the check after the
								// pause, in which case the typed search text replaces it.
								String searchText = "";
								if (m_Dialog instanceof PODSearchDialog && AppUtils.isEmpty3(m_BarcodeBuffer))
									searchText = ((PODSearchDialog) m_Dialog).m_SearchBox.getText().toString();

								m_BarcodeReceiver.OnBarcodeScanned(searchText);
							}
						}
					}.execute();
				} else {
					// Any other dialog, or a buffer the check rejects, gets the buffered text at
					// once.
					m_Dialog.dismiss();
					m_BarcodeReceiver.OnBarcodeScanned(barcode);
				}
				return true;
			}
		} else if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			// A whole string can arrive in one ACTION_MULTIPLE event. It is delivered only when
			// AppUtils.matchesExpectedValue rejects it, and the buffer is then cleared.
			String barcodeString = event.getCharacters();
			if ( !AppUtils.matchesExpectedValue(barcodeString)) {
				m_Dialog.dismiss();
				if (m_BarcodeReceiver != null) {
					m_BarcodeReceiver.OnBarcodeScanned(barcodeString);
				}
				m_BarcodeBuffer = "";
			}
		}
		// Returning false lets the dialog handle the key in its usual way.
		return false;
	}

	public void setErrorOnScan(boolean errorOnScan) {
		this.errorOnScan = errorOnScan;
	}
	
	
}
