package com.jalvavio.android;

import android.os.Bundle;

import app.ui.BaseActivity;

/**
 * Base of the payment list screens: the stage of the payment the list is shown in, and a hook for
 * the screen's extra views.
 */
public abstract class BaseListActivity extends BaseActivity {

	public enum PaymentStage {
		BeforeAddPayments, AfterAddPayments, InMiddleOfPayment
	}

	public static final String STATE_EXTRA = "State";

	/**
	 * Static, so one flag is shared by every payment list: while a payment is being taken, selected
	 * items get their cash credit calculated.
	 */
	public static boolean calcCashCredit;

	protected PaymentStage paymentStage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readPaymentStage();
	}

	/**
	 * The stage arrives as the enum ordinal in the "State" extra. Missing extras or an
	 * out-of-range index fall back to BeforeAddPayments.
	 */
	private void readPaymentStage() {
		try {
			paymentStage = PaymentStage.values()[getIntent().getExtras().getInt(STATE_EXTRA)];
		} catch (Exception ex) {
			paymentStage = PaymentStage.BeforeAddPayments;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initExtraViews();
	}

	protected abstract void initExtraViews();
}
