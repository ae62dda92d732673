/*
 * Collects an EDI reference plus a pack location and quantity, then saves a new EDI record for the
 * given customer. OK starts disabled, and checkValidity re-evaluates it on each text change in the
 * reference or quantity field. On OK, saveNewEdi stores an AskiActivity for the customer and the
 * current visit, then saves the EDI header keyed by the returned id. Only when both succeed does
 * it confirm, request database transmission and close. Otherwise it shows an error toast and stays
 * open.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.EdiManager;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

public class EDICreationDialog extends AskiDialog {

	// GUI data
	private EditText m_EDIReference;
	private EditText packLocationET;
	private EditText packQtyET;
	private Button m_btnOK;
	private Button m_btnCancel;

	// Data
	private Context m_context;
	private String m_CustomerId;
	private String m_CustomerName;

	public EDICreationDialog(Context context, String customerId,
			String customerName) {
		super(context);
		m_context = context;
		m_CustomerId = customerId;
		m_CustomerName = customerName;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.edi_creation_dialog_layout);

		initReference();

		setListeners();
	}

	private void initReference() {
		m_EDIReference = (EditText) findViewById(R.id.txt_edi_creation_reference);
		m_btnOK = (Button) findViewById(R.id.btn_edi_creation_ok);
		m_btnCancel = (Button) findViewById(R.id.btn_edi_creation_cancel);
		packLocationET = (EditText) findViewById(R.id.packLocationET);
		packQtyET = (EditText) findViewById(R.id.packQtyET);
		// OK stays disabled until checkValidity sees a non-blank reference.
		m_btnOK.setEnabled(false);
	}

	private void setListeners() {
		TextWatcher textChangedListener = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkValidity();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		m_EDIReference.addTextChangedListener(textChangedListener);
		// The pack location is not watched because checkValidity never requires it.
		packQtyET.addTextChangedListener(textChangedListener);

		m_btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveNewEdi();
			}
		});

		m_btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void checkValidity() {
		// Trimming makes whitespace-only input count as empty. For example, "  " gives length 0
		// and leaves OK disabled.
		boolean enabled = (m_EDIReference.getText().toString().trim().length() > 0);

		// Pack quantity is required when EDI option bit 1 is set
		if ((AppHash.Instance().ediOptions & 0x01) == 0x01)
			enabled = enabled
					&& (packQtyET.getText().toString().trim().length() > 0);

		m_btnOK.setEnabled(enabled);
	}

	private void saveNewEdi() {
		// The activity is saved first because the EDI header is stored under its id. A return of
		// -1 is treated as failure.
		long id = saveActivity();
		String ediRef = m_EDIReference.getText().toString();
		String packLocation = packLocationET.getText().toString();
		String packQty = packQtyET.getText().toString();

		// The && short-circuits, so saveEdiHeader is never called when the activity save returned
		// -1.
		if (id != -1 && EdiManager.saveEdiHeader(getContext(), id, "", ediRef,
					packLocation, packQty)) {

				AppUtils.showToast(m_context, R.string.EDICreated,
						Toast.LENGTH_SHORT);
				// Transmission is requested only after both saves succeed.
				ShareClientsDataManager.Sender
						.TransmitDatabaseIfNeed(m_context);
				dismiss();
			} else
				Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
	}

	private long saveActivity() {
		// Start and end are both stamped with today's date and the current time. The record also
		// carries the current visit GUID, a fresh UUID and the reference text as its last
		// argument.
		AskiActivity askiActivity = new AskiActivity(
				65,
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				Cart.Instance().getVisitGUID(), 0, 0, m_CustomerId,
				AppUtils.newUuid(), "", m_CustomerName, m_EDIReference.getText().toString());

		return askiActivity.Save(m_context);
	}
}
