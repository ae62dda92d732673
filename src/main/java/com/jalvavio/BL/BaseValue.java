/*
 * Abstract base for a payment value: it holds an amount, reference, sequence, index and cancelled
 * flag, plus a device id fixed once per instance when it is built. The nested PaymentType enum
 * maps the numeric codes 1 to 5 to a type, a one-character symbol and a localized label.
 * Subclasses supply the display name and the type. getWarning asks the given PaymentDocument
 * whether this value's amount changed.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.text.NumberFormat;

public abstract class BaseValue implements Serializable {

	/**
	 * Wraps a single Object; the field has package access, so only code in this package can read
	 * it.
	 */
	public static class ValueHolder {
		Object value;
		public ValueHolder(Object value) {
			this.value = value;
		}
	}
	protected double amount;
	private String reference;
	private long sequence;
	/**
	 * Starts at -1 and changes only through setIndex.
	 */
	protected int index = -1;
	private boolean cancelled = false;
	/**
	 * Final and assigned once in the constructor from AppUtils.newUuid, so the setters never
	 * change it and each instance keeps its own id.
	 */
	private final String deviceId ;

	public BaseValue(double amount) {
		this.amount = amount;
		// Every new value starts unpaid; the field is public and declared further down.
		paid = false;
		deviceId = AppUtils.newUuid();
	};

	public enum PaymentType {
		Check(1), Cash(2), Credit(3), Transfer(4), PaymentCard(5);

		private final int code;

		private PaymentType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Linear scan over the constants; a code outside 1 to 5, such as 0 or 6, gives null.
		 */
		public static PaymentType fromCode(int code) {
			for (PaymentType v : values()) {
				if (code == v.getCode()) {
					return v;
				}
			}
			return null;
		}

		/**
		 * An unknown code gives an empty string, because fromCode returns null and the switch is
		 * skipped.
		 */
		public static String symbolForCode(int code) {
			PaymentType item = fromCode(code);
			if (item != null) {
				switch (item) {
				case Check:
					return "צ";
				case Cash:
					return "מ";
				case Credit:
					return "א";
				case Transfer:
					return "ה";
				case PaymentCard:
					return "ח";
				}
			}
			return "";
		}
		
		/**
		 * Labels come from the application context's string resources; PaymentCard defers to
		 * CreditPayment.getCardLabel, and an unknown code gives "".
		 */
		public static String labelForCode(int code) {
			
			PaymentType type = PaymentType.fromCode(code);
			if (type != null) {
				switch (type) {
				case Cash:
					return ASKIApp.getAppContext().getString(R.string.Cash);
				case Check:
					return ASKIApp.getAppContext().getString(R.string.Cheque);
				case Credit:
					return ASKIApp.getAppContext().getString(R.string.CreditCard);
				case Transfer:
					return ASKIApp.getAppContext().getString(R.string.Transfer);
				case PaymentCard:
					return CreditPayment.getCardLabel(ASKIApp.getAppContext());
				}
			}
			return "";

		}

	}

	public boolean isCancelled() {
		return cancelled;
	}

	public abstract String getDisplayName(Context c);

	public abstract PaymentType getType();

	public double getAmount() {
		return amount;
	}

	/**
	 * Public and mutable, so callers may set it directly without a setter.
	 */
	public boolean paid;

	public long getSequence() {
		return sequence;
	}

	public String getReference() {
		return reference;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Gives a warning only when the document reports this value's amount as changed; otherwise
	 * null, which callers must handle.
	 */
	public String getWarning(Context context, PaymentDocument document) {
		if (document.isAmountChanged(this)) {
			return context.getString(R.string.amountChanged);
		}

		return null;
	}

	/**
	 * A zero or negative amount shows as an empty string; for example 0.0 gives "", while 12.5
	 * gives nf's formatting of 12.5.
	 */
	public String formatAmount(NumberFormat nf) {
		return getAmount() > 0 ? nf.format(getAmount()) : "";
	}

	public String getSummary() {
		return "";
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setCancelled(boolean canceled) {
		this.cancelled = canceled;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public String toString() {
		return getClass().getName() + " " + amount;
	}

}
