/*
 * Shows a dialog whose spinner lists the serials stored for the call's customer and call type, and
 * reports the picked serial id through an abstract callback. onCreate sets the layout, binds the
 * views and buttons, loads the serial list and only then builds the adapter, because the adapter
 * wraps that list. Subclasses supply onSerialSelected and onCancel. OK dismisses before calling
 * back, while Cancel calls back before dismissing.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.R;

import java.util.List;

public abstract class TechCallChooseSerialDialog extends AskiDialog {

	private Spinner serialSpinner;
	private TechCall techCall;
	private List<TechSerial> customerSerials;

	public TechCallChooseSerialDialog(Context context, TechCall call) {
		super(context);
		techCall = call;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tech_call_choose_serial_dialog);
		initReferences();
		initData();
		updateUi();
		Utils.ColorAndDesigneGui((ViewGroup) findViewById(R.id.MainLayout));
	}

	private void updateUi() {
		setTitle(R.string.ChooseItem);

		// Both the closed spinner and its dropdown rows show "serialId description" instead of the
		// item's toString. Each override reuses the platform row and only replaces its text, so
		// the casts depend on the two standard Android layouts being a TextView and a
		// CheckedTextView.
		ArrayAdapter<TechSerial> adapter = new ArrayAdapter<TechSerial>(
				getContext(), android.R.layout.simple_spinner_item,
				customerSerials) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TechSerial item = getItem(position);
				View view = super.getView(position, convertView, parent);
				((TextView) view).setText(item.getSerialId() + " "
						+ item.getSerialDescription());
				return view;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				TechSerial item = getItem(position);
				View view = super.getDropDownView(position, convertView, parent);
				((CheckedTextView) view).setText(item.getSerialId() + " "
						+ item.getSerialDescription());
				return view;
			}

		};

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serialSpinner.setAdapter(adapter);
	}

	/**
	 * Looks up serials by the call's customer id and its call type id. This must run before
	 * updateUi, which hands this list to the adapter.
	 */
	private void initData() {
		customerSerials = TechSerial.getSerials(techCall.getCustomerId(),
				techCall.getTechCallType().getTypeId());
	}

	private void initReferences() {
		serialSpinner = (Spinner) findViewById(R.id.serialSpinner);

		((Button) findViewById(R.id.OkButton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						TechSerial serial = (TechSerial) serialSpinner
								.getSelectedItem();
						// An empty list leaves no selected item, so OK then only closes the dialog
						// and onSerialSelected is never called.
						if (serial != null)
							onSerialSelected(serial.getSerialId());
					}
				});

		((Button) findViewById(R.id.CancelButton))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onCancel();
						dismiss();
					}
				});
	}

	abstract void onSerialSelected(String serialId);

	abstract void onCancel();

}
