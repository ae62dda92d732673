/*
 * Shows the check lines of a payment reconciliation entry in a list and lets the user edit each
 * check's actual amount. The constructor keeps only the lines whose payment line is a Check, and
 * onCreate then binds the views and the adapter. Tapping a row's Actual button opens a number
 * dialog that writes the value straight onto that line and refreshes the list. OK has the entry
 * confirm its amount from the lines, dismisses, then calls the subclass's OnOkClick, while Cancel
 * resets the check lines to their start amounts.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Check;
import com.jalvavio.BL.PODPaymenReconEntry;
import com.jalvavio.BL.PODPaymenReconLineEntry;
import com.jalvavio.CustomControls.ANumberSelectionDialog;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class PODPaymentReconLinesDialog extends AutoFitDialog {

	private static class ViewHolder {
		public TextView Amount;
		public Button Actual;
		public TextView CheckNumber;
	}

	/**
	 * Backed by m_Checks, so the list must already be filled when this is built; the constructor's
	 * loadChecks runs before onCreate creates the adapter.
	 */
	public class Adapter extends ArrayAdapter<PODPaymenReconLineEntry> {

		public Adapter(Activity i_Activity) {
			super(i_Activity, R.layout.pod_payment_recon_line_layout, m_Checks);
		}

		@Override
		public synchronized View getView(int position, View convertView, ViewGroup parent) {

			final PODPaymenReconLineEntry line = m_Checks.get(position);
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder in the tag, so only new rows inflate
			// and look up their child views.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.pod_payment_recon_line_layout, null);
				holder.Amount = (TextView) convertView.findViewById(R.id.Amount);
				holder.Actual = (Button) convertView.findViewById(R.id.Actual);
				holder.CheckNumber = (TextView) convertView.findViewById(R.id.CheckNumber);

				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();

			holder.Amount.setText(AppUtils.formatSmartNumber(line.getPaymantLine().getAmount()));
			holder.Actual.setText(AppUtils.formatSmartNumber(line.getActualAmount()));
			holder.CheckNumber.setText(getCheckNumber(line));

			// The listener is replaced on every bind so that a recycled row edits the line now at
			// its position, not the one it showed before.
			holder.Actual.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doOnActualClick(line);
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds the same line objects as the entry, not copies, so editing an amount here changes the
	 * entry itself.
	 */
	private List<PODPaymenReconLineEntry> m_Checks;
	private ListView m_ListView;
	private final Activity m_Activity;
	private Button m_OkButton;
	private Button m_CancelButton;
	private final PODPaymenReconEntry m_PODPaymentReconEntry;

	private String getCheckNumber(PODPaymenReconLineEntry i_Line) {
		// Lines that are not checks get an empty number; the dialog title also uses this.
		return i_Line.getPaymantLine() instanceof Check ? ((Check) i_Line.getPaymantLine()).getCheckCode() : "";
	}

	private void doOnActualClick(final PODPaymenReconLineEntry i_Line) {
		new ANumberSelectionDialog<Double>(m_Activity, i_Line.getActualAmount()) {

			@Override
			protected Double getMinimumAllowed() {
				return null;
			}

			@Override
			protected Double getMaximumAllowed() {
				return null;
			}

			@Override
			protected String getLabel() {
				return m_Activity.getString(R.string.amount);
			}

			@Override
			protected String getTitle() {
				return m_Activity.getString(R.string.Check) + " " + getCheckNumber(i_Line);
			}

			@Override
			protected boolean isAllowZero() {
				return true;
			}

			@Override
			protected void onNumberSelected(Double i_Value) {
				// The new amount goes onto the shared line at once, which is why Cancel has to
				// restore the start amounts.
				i_Line.setActualAmount(i_Value);
				((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
			}

		}.show();
	}

	public PODPaymentReconLinesDialog(Activity i_Activity, PODPaymenReconEntry i_PODPaymentReconEntry) {
		super(i_Activity);
		m_Activity = i_Activity;
		m_PODPaymentReconEntry = i_PODPaymentReconEntry;
		// The list is built once here, so lines added to the entry later do not appear.
		loadChecks();
	}

	private void loadChecks() {
		m_Checks = new ArrayList<PODPaymenReconLineEntry>();
		for (PODPaymenReconLineEntry line : m_PODPaymentReconEntry.getLines()) {
			if (line.getPaymantLine() instanceof Check) {
				m_Checks.add(line);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setAdapter, which uses the m_ListView assigned here.
		initReferences();
		setAdapter();
	}

	private void setAdapter() {
		m_ListView.setAdapter(new Adapter(m_Activity));

	}

	private void initReferences() {
		m_ListView = (ListView) findViewById(R.id.ListView);
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_CancelButton = (Button) findViewById(R.id.CancelButton);

		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming first means OnOkClick runs only after the entry has taken the edited
				// amounts.
				m_PODPaymentReconEntry.ConfirmAmountFromLines();
				dismiss();
				OnOkClick();
			}
		});

		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				restoreToStartPoint();
				dismiss();
			}
		});

	}

	private void restoreToStartPoint() {
		// Walks the entry's lines with the same Check filter as loadChecks, so it resets exactly
		// the lines shown in the list.
		for (PODPaymenReconLineEntry line : m_PODPaymentReconEntry.getLines()) {
			if (line.getPaymantLine() instanceof Check) {
				line.setActualAmount(line.getActualAmountOnStart());
			}
		}
	}

	/**
	 * Called only from OK, after the dialog is dismissed; Cancel triggers no callback.
	 */
	public abstract void OnOkClick();

	@Override
	protected int getLayoutId() {
		return R.layout.pod_payment_recon_lines_dialog_layout;
	}

}
