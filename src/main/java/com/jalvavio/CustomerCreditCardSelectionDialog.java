/*
 * Modal dialog that lets the user pick one saved credit card or ask for a new one, reporting
 * through the abstract OnSelection and OnSelectNew. onCreate wires the buttons and then the
 * adapter. The selected position is shared by the list click handler, the row radio buttons and
 * the OK handler. OK stays disabled until a row is clicked. When the RequestCreditCardCvv setting
 * is on, a second dialog asks for a three-character CVV, which is set on the card before it
 * reaches OnSelection.
 */
package com.jalvavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.CreditCard;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

public abstract class CustomerCreditCardSelectionDialog extends AutoFitDialog {

	private Activity m_Activity;
	private ListView m_ListView;
	private Button m_CreateNewButton;
	private Button m_OkButton;
	private final List<CreditCard> m_List;
	private int m_SelectedItemPosition;

	public CustomerCreditCardSelectionDialog(Activity context, List<CreditCard> list) {
		super(context);
		// -1 means no card is selected; OK acts only for a position of 0 or more.
		m_SelectedItemPosition = -1;
		m_List = list;
		m_Activity = context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.customer_credit_card_selection_dialog_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReferences();
		setAdapter();
	}

	private void setAdapter() {
		m_ListView.setAdapter(new CustomerCreditCardAdapter(m_Activity));
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				m_SelectedItemPosition = position;
				// Refreshing the adapter redraws every row, so only the clicked row's radio button
				// ends up checked.
				m_OkButton.setEnabled(m_SelectedItemPosition >= 0);
				ArrayAdapter<?> adapter = (ArrayAdapter<?>) m_ListView.getAdapter();
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void initReferences() {
		// Back and outside touches do not close the dialog, so it ends only through OK or Create
		// New.
		setCancelable(false);
		m_ListView = (ListView) findViewById(R.id.ListView);
		m_CreateNewButton = (Button) findViewById(R.id.CreateNewButton);
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (m_SelectedItemPosition >= 0) {
					if (AppHash.Instance().RequestCreditCardCvv) {
						createCvvLayout();
					} else {
						dismissSuccessful(null);
					}
				}
			}
		});

		m_OkButton.setEnabled(false);
		m_CreateNewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OnSelectNew runs before dismiss, so the subclass reacts while the dialog is
				// still showing.
				OnSelectNew();
				dismiss();
			}
		});
	}

	private void createCvvLayout() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = li.inflate(R.layout.customer_credit_card_selection_cvv_dialog_layout, null);

		EditText cvvET = (EditText) layout.findViewById(R.id.cardCvv);
		// Cancel only closes the CVV dialog, leaving the selection dialog open with its current
		// selection.
		AlertDialog cvvDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.cvv_code_input_title).setMessage(R.string.cvv_code_input_message)
				.setView(layout).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dismissSuccessful(cvvET.getText().toString());
					}
				}).setNegativeButton(R.string.cancel, null).create();
		cvvDialog.show();
		// The positive button exists only after show, so it is fetched and disabled here. The
		// watcher enables it only at exactly three characters: 12 keeps it disabled, 123 enables
		// it, and 1234 disables it again.
		final Button ok = cvvDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		ok.setEnabled(false);

		cvvET.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				ok.setEnabled(editable.length() == 3);
			}
		});
	}

	private void dismissSuccessful(String cardCvv) {
		// Reads the card at the selected position from the shared list. A null or empty CVV leaves
		// the card's CVV as it was.
		CreditCard creditCard = m_List.get(m_SelectedItemPosition);
		if (AppUtils.isNotEmpty(cardCvv)) {
			creditCard.setCardCvv(cardCvv);
		}
		OnSelection(creditCard);
		dismiss();
	}

	public abstract void OnSelection(CreditCard creditCard);

	public abstract void OnSelectNew();

	public class CustomerCreditCardAdapter extends ArrayAdapter<CreditCard> {

		private final Activity context;

		public CustomerCreditCardAdapter(Activity context) {
			super(context, R.layout.planned_document_item_layout, m_List);
			this.context = context;
			// Creating the adapter resets the selection, so OK's position check fails until a row
			// is clicked.
			m_SelectedItemPosition = -1;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;
			try {
				if (rowView == null) {
					ViewHolder holder = new ViewHolder();

					LayoutInflater inflater = context.getLayoutInflater();

					rowView = inflater.inflate(R.layout.customer_credit_card_item_layout, null);

					holder.Mask = (TextView) rowView.findViewById(R.id.Mask);
					holder.RadioButton = (RadioButton) rowView.findViewById(R.id.RadioButton);
					rowView.setTag(holder);
				}

				ViewHolder holder = (ViewHolder) rowView.getTag();
				CreditCard creditCard = getItem(position);
				holder.Mask.setText(creditCard.getCardMask());
				// The check state is set on every bind because row views are recycled and may
				// carry an old state.
				holder.RadioButton.setChecked(position == m_SelectedItemPosition);
			} catch (Exception e) {
			}

			return rowView;
		}
	}

	private static class ViewHolder {
		public TextView Mask;
		public RadioButton RadioButton;
	}
}
