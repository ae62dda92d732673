/*
 * Shows a modal passcode prompt that approves or rejects a requested price or discount change. The
 * public showPasscodeDialog overloads build the dialog through getAlertDialogBuilder. It fills the
 * dialog with the message of an iPasscodeChecker and wires the OK and Cancel buttons to that
 * checker and to an optional IOkCancelListener. One dialog at a time is kept in the static
 * passcodeDialog field; it is reused while on screen and cleared when a button is pressed. Both
 * checker classes compute the expected code from the current calendar day combined with customer,
 * user or price values.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.math.BigDecimal;
import java.util.Calendar;

public class PasscodeManager {

	/**
	 * Shared across all calls: non-null and showing means a prompt is open, so a second request
	 * gets that same dialog back instead of stacking another. The button handlers reset it to
	 * null.
	 */
	private static AlertDialog passcodeDialog;

	/**
	 * Defaults to a numeric keyboard.
	 */
	public static boolean showPasscodeDialog(final Context context, String title, String subTitle, 
			final IOkCancelListener listener, final iPasscodeChecker passcodeChecker) {
		return showPasscodeDialog(context, title, subTitle, listener, passcodeChecker, true);
	}

	/**
	 * Returns true when a new dialog was shown. Returns false when one was already on screen; in
	 * that case the new title, message, checker and listener are ignored.
	 */
	public static boolean showPasscodeDialog(Context c, String title, String subTitle,
			final IOkCancelListener listener, final iPasscodeChecker passcodeChecker, boolean isNumberKeyboard) {

		AlertDialog alert = getAlertDialogBuilder(c, title, subTitle, listener, passcodeChecker, isNumberKeyboard);
		if (!alert.isShowing()) {
			alert.show();
			return true;
		} else {
			return false;
		}

	}

	private static AlertDialog getAlertDialogBuilder(final Context context, String title, String subTitle,
			final IOkCancelListener listener, final iPasscodeChecker passcodeChecker, boolean isNumberKeyboard) {

		// Reuse the dialog that is already on screen
		if (passcodeDialog != null && passcodeDialog.isShowing()) {
			return passcodeDialog;
		}

		// Builds the dialog without showing it, and stores it in passcodeDialog before returning
		// so the next call can detect it.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(title + " " + subTitle);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.passcode_dialog_layout, null);

		((TextView)view.findViewById(R.id.passcodeUserMessageTV)).setText(passcodeChecker.getUserMessage(context));
		((TextView)view.findViewById(R.id.passcodeInputTV)).setText(context.getString(R.string.EnterPasscode_));
		
		final EditText input = (EditText) view.findViewById(R.id.editText);
		
		// Otherwise the layout's own input type is kept, so letters can be typed.
		if (isNumberKeyboard)
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		alertDialogBuilder.setView(view);

		alertDialogBuilder
				.setPositiveButton(context.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// The typed text goes to the checker untouched. A wrong code shows
								// a long toast and reports onCancel, so the listener sees onOk
								// only on a match. Finally follows either outcome.
								if (passcodeChecker.checkPasscode(input.getText().toString())) {
									if (listener != null)
										listener.onOk();
								} else {
									AppUtils.showToastMessage(context, context.getString(R.string.InvalidPasscode), Toast.LENGTH_LONG);
									if (listener != null)
										listener.onCancel();
								}
								if (listener != null)
									listener.Finally();
								// Clearing the field lets the next request build a fresh dialog
								// with its own checker and listener.
								passcodeDialog = null;
							}
						})
				.setNegativeButton(context.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The listener gets onCancel and then Finally, the same order as
								// the rejection path of the OK button.
								if (listener != null)
									listener.onCancel();
								if (listener != null)
									listener.Finally();
								dialog.cancel();
								passcodeDialog = null;
							}
						});

		// Back key and outside taps cannot close it, so they cannot skip the button handlers that
		// clear passcodeDialog and call Finally.
		alertDialogBuilder.setCancelable(false);
		passcodeDialog = alertDialogBuilder.create();
		return passcodeDialog;
	}

	/**
	 * Strategy used by the dialog: checkPasscode decides whether the typed text matches,
	 * getUserMessage supplies the text shown above the input, and IsDiscount selects which message
	 * and formula an implementation uses.
	 */
	public static interface iPasscodeChecker {

		public abstract boolean checkPasscode(String passcodeInput);
		public String getUserMessage(Context context);
		public abstract boolean IsDiscount();

	}

	/**
	 * Expects a code built from today's day, month and year plus the customer and user approval
	 * numbers; maxDiscount is only shown in the message and takes no part in the check.
	 */
	public static class LineDiscountPasscodeChecker implements iPasscodeChecker {

		private int customerApprovalNumber;
		private int userApprovalParameter;
		private double oldPrice;
		private double m_NewNetPriceForDiscount;
		private double m_MaxDiscount;

		public LineDiscountPasscodeChecker(int customerApprovalNumber, int userApprovalParameter, double oldPrice,
				double newNetPriceForDiscount, double maxDiscount) {
			this.customerApprovalNumber = customerApprovalNumber;
			this.userApprovalParameter = userApprovalParameter;
			this.oldPrice = oldPrice;
			this.m_NewNetPriceForDiscount = newNetPriceForDiscount;
			this.m_MaxDiscount = maxDiscount;
		}

		// The passcode is the last four digits of a date-based value
		@Override
		public boolean checkPasscode(String passcodeInput) {
			final Calendar calendar = Calendar.getInstance();

			final int dayOfTheMonth = calendar
					.get(Calendar.DAY_OF_MONTH);
			final int month = 1 + calendar.get(Calendar.MONTH);
			final int year = calendar.get(Calendar.YEAR);

			// Only the last four digits of the total count: with a total of 123456 the expected
			// input is "3456". The input is trimmed before comparing, so surrounding spaces are
			// accepted.
			final int passcode = customerApprovalNumber
					+ year - month - dayOfTheMonth
					+ userApprovalParameter;

			String Original = Integer.toString(passcode);
			final String Passcode =	Original.substring(Original.length() - 4);
			
			return (passcodeInput.trim().equals(Passcode));

		}

		@Override
		public String getUserMessage(Context context) {

			// IsDiscount returns true in this class, so the first branch, which includes the
			// maximum discount, is the one used.
			if (IsDiscount())
				return context.getString(R.string.price) +": " +
						oldPrice +  "\n"+
						context.getString(R.string.RequestedPrice_)+" " + m_NewNetPriceForDiscount + "\n" +
						context.getString(R.string.MaximumDisc)+" " +  m_MaxDiscount;
			else
				return context.getString(R.string.discount) +": "+
						oldPrice +  "\n"+
						context.getString(R.string.RequestedPrice_)+" " + m_NewNetPriceForDiscount;

		}

		@Override
		public boolean IsDiscount() {
			return true;
		}
	}

	/**
	 * Expects a code built from today's day plus month, then adjusted either by the requested
	 * price or by the requested net price minus the base price, depending on m_IsDiscount.
	 */
	public static class LinePricePasscodeChecker implements iPasscodeChecker {

		private double oldPrice;
		private double newPrice;//requestDiscont
		private boolean m_IsDiscount;
		private double m_BasePrice;
		private double m_NewNetPriceForDiscount;

		public LinePricePasscodeChecker(double oldPrice, double newPrice, boolean m_IsDiscount, double basePrice, double m_NewNetPriceForDiscount) {
			this.oldPrice = oldPrice;
			this.newPrice = newPrice;
			this.m_IsDiscount = m_IsDiscount;
			this.m_BasePrice = basePrice;
			this.m_NewNetPriceForDiscount = m_NewNetPriceForDiscount;

		}

		@Override
		public boolean IsDiscount() {
			return m_IsDiscount;
		}

		@Override
		public boolean checkPasscode(String passcodeInput) {
			final Calendar calendar = Calendar.getInstance();

			final int month = 1 + calendar.get(Calendar.MONTH);
			final int dayOfTheMonth = calendar
					.get(Calendar.DAY_OF_MONTH);
			double x = dayOfTheMonth + month;
			// Building BigDecimal from the decimal strings keeps binary rounding out of the
			// subtraction; for example 20 + 12.5 - 10 gives exactly 22.5.
			if (IsDiscount())
				x = new BigDecimal(Double.toString(x + m_NewNetPriceForDiscount))
						.subtract(new BigDecimal(Double.toString(m_BasePrice))).doubleValue();
			else x += newPrice;
			// Negative results are folded to positive, so 20 + 5 - 40 = -15 expects "15".
			if (x < 0)
				x = -1 * x;
			// A zero difference means x is whole, so 50.0 becomes "50" rather than "500", while
			// 22.5 becomes "225".
			double tempX = x - Math.round(x);
			// Fractional values are compared as their digits without the decimal point
			String Original = tempX == 0 ? Integer.toString((int) x) : Double.toString(x).replace(".", "");
			// Unlike LineDiscountPasscodeChecker, this check does not trim the input, so the text
			// must match exactly.
			return passcodeInput.equals(Original);
		}

		@Override
		public String getUserMessage(Context context) {
			// Both branches show oldPrice. The discount branch adds the requested net price, and
			// the other branch adds newPrice.
			if(IsDiscount())
				return context.getString(R.string.discount) + ": " + oldPrice + "\n"
						+ context.getString(R.string.RequestedPrice_)+" " + m_NewNetPriceForDiscount;
			else
				return context.getString(R.string.price) + ": " + oldPrice + "\n"
					+ context.getString(R.string.RequestedDiscount_)+" " + newPrice;
		}
	}

}
