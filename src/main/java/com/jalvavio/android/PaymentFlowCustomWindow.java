/*
 * A base activity for payment screens that reads its eState from the launching intent and, while
 * the static IsInWorkFlow flag is set, titles the screen from the current payment document. The
 * title is either plain or, when a receipt book applies, underlined with the book's details. If no
 * book is chosen yet it asks ReceiptBook to select one; book changes redraw the title, a cancel
 * finishes the screen and a title click tries to change the number. Subclasses supply
 * doOnLostData, called whenever the current payment document is null, and getCustomerId for the
 * customer details menu item.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ReceiptBook;
import com.jalvavio.Interfaces.IOnTitleClickListener;
import com.jalvavio.Interfaces.IReceiptBookObserver;

public abstract class PaymentFlowCustomWindow extends CustomWindow implements
		IReceiptBookObserver, IOnTitleClickListener {

	/**
	 * Passed between screens as an ordinal int extra, so the order of these constants is part of
	 * that contract.
	 */
	public enum eState {
		BeforeAddPayments, AfterAddPayments, InMiddleOfPayment
	}

	protected abstract void doOnLostData();

	public PaymentFlowCustomWindow() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateState();
	}

	/**
	 * Any failure, such as a missing extras bundle or an out-of-range ordinal, falls back to
	 * BeforeAddPayments. For example, 1 gives AfterAddPayments and 5 throws and falls back.
	 */
	private void updateState() {
		try {
			Bundle extras = getIntent().getExtras();
			m_State = eState.values()[extras.getInt(sf_StateExtra)];
		} catch (Exception ex) {
			m_State = eState.BeforeAddPayments;
		}
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Takes the plain title when there is no receipt book, or when the book is cash-only and
		// the document does not allow cash. For example, PaymentTypeAllowed 6 gives 6 & 1 = 0, so
		// the plain title is used.
		if (IsInWorkFlow) {
			// Bit 1 of PaymentTypeAllowed marks cash payments
			if (!AppHash.Instance().IsHavingReceiptBook
					|| (AppHash.Instance().IsReceiptBookOnlyCash && AppData().getCurrentPaymentDoc() != null && (AppData()
							.getCurrentPaymentDoc().PaymentTypeAllowed & 1) != 1)) {
				if (AppData().getCurrentPaymentDoc() == null) {
					doOnLostData();
					return;
				}
				m_WindowInitializer.getTopTitle().setText(
						AppData().getCurrentPaymentDoc().GetTitle());
			} else {
				if (AppData().getCurrentPaymentDoc() == null) {
					doOnLostData();
					return;
				}
				// Without a book one must be selected first; otherwise this activity just
				// registers itself again through setCallback.
				if (AppData().getCurrentPaymentDoc().ReceiptBook == null) {
					ReceiptBook.selectReceiptBook(this, this);
				} else {
					ReceiptBook.setCallback(this);
				}

				// Checked again after the branch above, and only a non-null book redraws the title
				// here.
				if (AppData().getCurrentPaymentDoc().ReceiptBook != null) {
					NotifyReceiptBookChanged();
				}
			}
		}
	}

	@Override
	public void NotifyReceiptBookChanged() {
		if (AppData().getCurrentPaymentDoc() == null) {
			doOnLostData();
		} else if (IsInWorkFlow) {
			// The book name, next number and description are joined with no separators; the whole
			// string is underlined, and clicking the title goes to OnTitleClick.
			SpannableString spanString = new SpannableString(AppData()
					.getCurrentPaymentDoc().docType.Name
					+ " "
					+ AppData().getCurrentPaymentDoc().ReceiptBook.name
					+ AppData().getCurrentPaymentDoc().ReceiptBook.nextNumber
					+ AppData().getCurrentPaymentDoc().ReceiptBook.description);
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			m_WindowInitializer.getTopTitle().setText(spanString);
		}
	}

	protected abstract String getCustomerId();

	public static final String sf_StateExtra = "State";

	protected eState m_State;

	/**
	 * Static, so it is shared by every instance and gates onResume, NotifyReceiptBookChanged,
	 * CancelReceiptBook and OnTitleClick.
	 */
	public static boolean IsInWorkFlow;

	private static final long serialVersionUID = 1L;

	@Override
	public void CancelReceiptBook() {
		if (IsInWorkFlow) {
			finish();
		}
	}

	@Override
	public void OnTitleClick() {
		if (AppData().getCurrentPaymentDoc() == null) {
			doOnLostData();
		} else if (IsInWorkFlow && AppHash.Instance().IsHavingReceiptBook) {
			if (AppData().getCurrentPaymentDoc().ReceiptBook != null) {
				AppData().getCurrentPaymentDoc().ReceiptBook
						.TryModifyNumber(this);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.payment_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (item.getItemId() == R.id.menu_customer_details) {
			startCustomerDetailsActivity();
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * MessageId is sent as a string, while the other extras keep the customer's own getter values.
	 */
	private void startCustomerDetailsActivity() {
		// Go to CustomerDetailsTabed activity
		Intent intent = new Intent().setClass(this.getBaseContext(),
				CustomerDetailTabActivity.class);
		Customer c = Customer.GetCustomer(getCustomerId());
		intent.putExtra("CustomerId", c.getId());
		intent.putExtra("CustomerName", c.getName());
		intent.putExtra("CustomerAddress", c.getAddress());
		intent.putExtra("CustomerPhone", c.getPhone());
		intent.putExtra("MessageId", Integer.toString(c.getMessageId()));
		startActivity(intent);
	}

	/**
	 * IsOneLinePerPayment picks PaymentActivity over PaymentMainActivity; either way the customer
	 * id and name come from the Cart, and no State extra is set here.
	 */
	public static Intent CreatePaymentIntent(Context context) {
		Intent i = null;
		if (AppHash.Instance().IsOneLinePerPayment) {
			i = new Intent(context, PaymentActivity.class);
		} else {
			i = new Intent(context, PaymentMainActivity.class);
		}
		i.putExtra("CustomerId", Cart.Instance().getCustomerId());
		i.putExtra("CustomerName", Cart.Instance().getCustomerName());
		return i;
	}

}
