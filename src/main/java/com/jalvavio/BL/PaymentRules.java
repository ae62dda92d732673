/*
 * Checks the payments being added against the selected receipts of a PaymentDocument, the
 * customer's allowed delay days and limits in AppSettings. validateCheckout is the entry point.
 * With autoPrint set it runs canAllowPayment; with retryCounter above zero it runs checkAllowance;
 * otherwise it tests the minimum, check and cash limits and may grade the date gap into an
 * AllowanceLevel. The date checks share one path: the checked receipts pick a reference date, and
 * findFailingItem compares each dated payment with it through checkItem. Settings are read from
 * the AppSettings singleton on every call.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.PaymentFlowCustomWindow;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class verifies payment rules, validates a customer order and behaves accordingly
 */
public class PaymentRules implements Serializable {

	private PaymentDocument order;

	/**
	 * Outcome of a date check. exceeded marks a dated item past the allowed delay, and date is
	 * filled only when retryCounter is 2.
	 */
	public static class ItemCheckResult {
		public boolean exceeded;
		Date date;
	}

	/**
	 * What validateCheckout found: the error (None when the payments pass), the approval level the
	 * payment dates need (null when none), and the date that failed the allowance check.
	 */
	public static class ValidationResult {
		private final ValidationError error;
		private final AllowanceLevel allowanceLevel;
		private final Date date;

		public ValidationResult(ValidationError error, AllowanceLevel allowanceLevel, Date date) {
			this.error = error;
			this.allowanceLevel = allowanceLevel;
			this.date = date;
		}

		public ValidationError getError() {
			return error;
		}

		public AllowanceLevel getAllowanceLevel() {
			return allowanceLevel;
		}

		public Date getDate() {
			return date;
		}
	}

	public enum ValidationError {
		None, InvalidDate, ExceedMaxCheckAmount, ExceedMaxCashAmount, LessThenMinimumAllowed, ExceedMaxCashAmountToRelate
	}

	public enum AllowanceLevel {
		AllowWithAlert(4),
		AllowAfterApproveSelectionFromType1(11),
		AllowAfterApproveSelectionFromType2(0);

		private final int threshold;

		AllowanceLevel(int threshold) {
			this.threshold = threshold;
		}

		/**
		 * Grades a day gap. For example, 3 gives AllowWithAlert, 4 to 10 give
		 * AllowAfterApproveSelectionFromType1, 11 or more give
		 * AllowAfterApproveSelectionFromType2, and zero or less gives null.
		 */
		public static AllowanceLevel fromDifference(int diff) {
			if (diff <= 0) return null;
			if (diff < AllowWithAlert.threshold) return AllowWithAlert;
			if (diff < AllowAfterApproveSelectionFromType1.threshold) return AllowAfterApproveSelectionFromType1;
			return AllowAfterApproveSelectionFromType2;
		}
	}

	public PaymentRules(PaymentDocument order) {
		this.order = order;
	}

	/**
	 * Returns null when either date is missing. Otherwise it grades the day count from tmpFrom to
	 * tmpTargetdate.
	 */
	public static AllowanceLevel dateDiffAllowance(Date tmpTargetdate, Date tmpFrom) {
		if (tmpFrom != null && tmpTargetdate != null) {
			return AllowanceLevel.fromDifference(DateUtils.daysBetween(tmpFrom, tmpTargetdate));
		}
		return null;
	}

	/**
	 * Counts receipts whose isChecked is true. A null item list counts as zero.
	 */
	private int countOpenChecks() {
		int ret = 0;
		if (order.invoiceList.getItems() != null) {
			for (Receipt check : order.invoiceList.getItems()) {
				if (check.isChecked()) ret++;
			}
		}
		return ret;
	}

	/**
	 * Callers reach this only after countOpenChecks has found at least one checked receipt.
	 */
	private Receipt findFirstOpenCheck() {
		for (Receipt check : order.invoiceList.getItems()) {
			if (check.isChecked()) return check;
		}
		return null;
	}

	/**
	 * Starts from the first checked receipt's date and keeps any earlier non-null date among the
	 * checked receipts. For example, checked receipts dated the 10th, 3rd and 7th give the 3rd.
	 */
	private Date earliestOpenDate() {
		Date ret = findFirstOpenCheck().getDate();
		for (Receipt check : order.invoiceList.getItems()) {
			if (check.isChecked() && check.getDate() != null && check.getDate().compareTo(ret) < 0) {
				ret = check.getDate();
			}
		}
		return ret;
	}

	/**
	 * Falls back to 0 delay days when reading the customer's details throws, because the exception
	 * is swallowed.
	 */
	private int getMaxDelayDays() {
		int maxDelayDays = 0;
		try {
			maxDelayDays = order.customer.getDetails().overCreditDaysAllowed;
		} catch (Exception e) {
		}
		return maxDelayDays;
	}

	/**
	 * Adds the amounts of checked receipts, skipping any receipt whose check or amount throws.
	 */
	private double sumOpenAmounts() {
		double totalSum = 0.0D;
		if (order.invoiceList.getItems() != null) {
			for (Receipt receipt : order.invoiceList.getItems()) {
				try {
					if (receipt.isChecked()) {
						totalSum += receipt.getAmount();
					}
				} catch (Exception ignored) {}
			}
		}
		return totalSum;
	}

	/**
	 * Undated items always count as due. A dated item counts as due when daysBetween from its date
	 * to now is zero or less.
	 */
	private boolean isDueItem(BaseValue item) {
		return !(item instanceof DatedItem) || DateUtils.daysBetween(((DatedItem) item).getDate(), Calendar.getInstance().getTime()) <= 0;
	}

	/**
	 * When isDateAtLeastDaysAgo(referenceDate, 1) holds, due items are skipped; otherwise every
	 * item is checked. The loop stops at the first exceeded item. The result is therefore that
	 * item's outcome, the last item's passing outcome, or a fresh result for an empty list.
	 */
	private ItemCheckResult findFailingItem(List<BaseValue> items, Date referenceDate) {
		ItemCheckResult result = new ItemCheckResult();
		int maxDelayDays = getMaxDelayDays();

		if (isDateAtLeastDaysAgo(referenceDate, 1)) {
			for (BaseValue item : items) {
				if (isDueItem(item)) continue;
				result = checkItem(item, referenceDate, maxDelayDays);
				if (result.exceeded) break;
			}
		} else {
			for (BaseValue item : items) {
				result = checkItem(item, referenceDate, maxDelayDays);
				if (result.exceeded) break;
			}
		}
		return result;
	}

	/**
	 * True when no dated item has a positive day count from its date to now. Undated items never
	 * block.
	 */
	private static boolean hasNoFutureItems(List<BaseValue> items) {
		for (BaseValue item : items) {
			if (item instanceof DatedItem && DateUtils.daysBetween(((DatedItem) item).getDate(), Calendar.getInstance().getTime()) > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * With no checked receipts, paymentModeWithoutInvoices decides: 0 allows only when
	 * hasNoFutureItems holds, 1 always allows, and other values refuse. With checked receipts, the
	 * open sum must be positive, and findFailingItem must find no exceeded item from the single
	 * receipt's date or the earliest checked date. Any exception yields false.
	 */
	private boolean canAllowPayment(List<BaseValue> items) {
		try {
			if (countOpenChecks() == 0) {
				if (AppSettings.getInstance().paymentModeWithoutInvoices == 0) {
					if (hasNoFutureItems(items)) return true;
				} else if (AppSettings.getInstance().paymentModeWithoutInvoices == 1) {
					return true;
				}
			} else {
				if (hasOpenAmount()) {
					ItemCheckResult checkResult = null;
					if (countOpenChecks() == 1) {
						checkResult = findFailingItem(items, findFirstOpenCheck().getDate());
					} else if (countOpenChecks() > 1) {
						checkResult = findFailingItem(items, earliestOpenDate());
					}
					if (checkResult != null && !checkResult.exceeded) return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * True when daysBetween from now to date is at least days.
	 */
	private static boolean isDateAtLeastDaysAgo(Date date, int days) {
		return DateUtils.daysBetween(Calendar.getInstance().getTime(), date) >= days;
	}

	/**
	 * A dated item fails when its day count to the reference date exceeds maxDelayDays; for
	 * example, with 30 allowed days a gap of 31 fails and 30 passes. Only when retryCounter is 2
	 * is a date suggested: the reference date plus maxDelayDays, replaced by now when
	 * isDateAtLeastDaysAgo holds for it.
	 */
	private ItemCheckResult checkItem(BaseValue item, Date referenceDate, int maxDelayDays) {
		ItemCheckResult result = new ItemCheckResult();

		if (item instanceof DatedItem) {
			DatedItem datedItem = (DatedItem) item;

			if (DateUtils.daysBetween(datedItem.getDate(), referenceDate) > maxDelayDays) {
				result.exceeded = true;
				if (AppSettings.getInstance().retryCounter == 2) {
					result.date = DateUtils.addToDate(referenceDate, Calendar.DAY_OF_YEAR, maxDelayDays);
					if (isDateAtLeastDaysAgo(result.date, 1)) {
						result.date = new Date();
					}
				}
			}
		}
		return result;
	}

	private boolean hasOpenAmount() {
		return sumOpenAmounts() > 0;
	}

	/**
	 * With no checked receipts the payment date is now; otherwise it is the invoice list's due
	 * date.
	 */
	public Date getPaymentDate() {
		if (countOpenChecks() == 0) {
			return Calendar.getInstance().getTime();
		} else {
			return order.invoiceList.getDueDate();
		}
	}

	/**
	 * With checked receipts, the earliest checked date is returned unless it is null or
	 * isDateAtLeastDaysAgo(tmp, 1) holds, in which case now is returned.
	 */
	public Date getDueDate() {
		Date tmp = null;
		if (countOpenChecks() == 0) {
			tmp = Calendar.getInstance().getTime();
		} else {
			tmp = earliestOpenDate();
			Calendar now = Calendar.getInstance();
			if (tmp != null && !isDateAtLeastDaysAgo(tmp, 1)) {
				return tmp;
			}
			return now.getTime();
		}
		return tmp;
	}

	public ValidationResult validateCheckout(List<BaseValue> items, PaymentFlowCustomWindow.eState stage) {
		ValidationError error = ValidationError.None;
		AllowanceLevel allowanceLevel = null;
		Date date = null;

		if (AppSettings.getInstance().autoPrint) {
			if (!canAllowPayment(items)) {
				error = ValidationError.InvalidDate;
			}
		} else {
			if (AppSettings.getInstance().retryCounter > 0) {
				ItemCheckResult checkResult = checkAllowance(items);
				if (checkResult.exceeded) {
					error = ValidationError.InvalidDate;
					date = checkResult.date;
				}
			} else {
				// The minimum applies only at stage AfterAddPayments and only when
				// minPaymentAmount is positive.
				if (AppSettings.getInstance().minPaymentAmount > 0 && stage == PaymentFlowCustomWindow.eState.AfterAddPayments
						&& PaymentDocument.sumAmounts(items) < AppSettings.getInstance().minPaymentAmount) {
					error = ValidationError.LessThenMinimumAllowed;
				} else {
					if (AppSettings.getInstance().discountRate > 0) {
						double checksTotal = 0.0D;
						for (BaseValue item : items) {
							if (item instanceof CheckPayment) checksTotal += item.getAmount();
						}
						// New check payments plus order.checkTotal are capped by discountRate. For
						// example, a cap of 1000, an order total of 600 and new checks of 500 give
						// 1100, which yields ExceedMaxCheckAmount.
						if (checksTotal + order.checkTotal > AppSettings.getInstance().discountRate) {
							error = ValidationError.ExceedMaxCheckAmount;
						}
					}

					// The cash limit is tested after the check limit, so when both fail the
					// reported error is ExceedMaxCashAmount.
					if (AppSettings.getInstance().maxCashAmountPerDay > 0) {
						double cashTotal = 0.0D;
						for (BaseValue item : items) {
							if (item instanceof CashPayment) cashTotal += item.getAmount();
						}
						if (cashTotal + order.cashTotal > AppSettings.getInstance().maxCashAmountPerDay) {
							error = ValidationError.ExceedMaxCashAmount;
						}
					}

					// A receipt paid above maxCashAmountRelate overwrites any earlier error. New
					// cash items are tested only when the error is still None.
					if (AppSettings.getInstance().maxCashAmountRelate > 0) {
						for (Receipt receipt : order.invoiceList.getItems()) {
							if (receipt.getPaidAmount() > AppSettings.getInstance().maxCashAmountRelate) {
								error = ValidationError.ExceedMaxCashAmountToRelate;
								break;
							}
						}
						if (error == ValidationError.None) {
							for (BaseValue item : items) {
								if (item instanceof CashPayment && item.getAmount() > AppSettings.getInstance().maxCashAmountRelate) {
									error = ValidationError.ExceedMaxCashAmountToRelate;
									break;
								}
							}
						}
					}
				}
			}

			// A level is graded only for passing payments when allowTextInput is set, from the
			// items' average date to the invoice due date. In the autoPrint branch it stays null.
			if (error == ValidationError.None && AppSettings.getInstance().allowTextInput) {
				allowanceLevel = dateDiffAllowance(order.invoiceList.getDueDate(), CustomerOpenItems.getAverageDate(items));
			}
		}
		return new ValidationResult(error, allowanceLevel, date);
	}

	/**
	 * showDivider chooses getDueDate over getPaymentDate, and a null date falls back to now.
	 */
	public Date getPaymentDateOrToday() {
		Date date = AppSettings.getInstance().showDivider ? getDueDate() : getPaymentDate();
		return date == null ? new Date() : date;
	}

	/**
	 * The reference date depends on the checked receipts. With none it is now; with one it is that
	 * receipt's date; with several it is the earliest checked date under showDivider, or else the
	 * invoice due date. A non-positive open sum or any exception returns a fresh, non-exceeded
	 * result.
	 */
	public ItemCheckResult checkAllowance(List<BaseValue> items) {
		ItemCheckResult result = null;
		try {
			if (countOpenChecks() == 0) {
				result = findFailingItem(items, new Date());
			} else {
				if (hasOpenAmount()) {
					if (countOpenChecks() == 1) {
						result = findFailingItem(items, findFirstOpenCheck().getDate());
					} else if (countOpenChecks() > 1) {
						result = findFailingItem(items, AppSettings.getInstance().showDivider ? earliestOpenDate() : order.invoiceList.getDueDate());
					}
				}
			}
		} catch (Exception e) {
		}
		return result != null ? result : new ItemCheckResult();
	}

}
