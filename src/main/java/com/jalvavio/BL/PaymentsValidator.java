/*
 * Validates a PaymentDoc's payment lines against its checked receipts and switches read from
 * AppHash, and derives the payment dates those receipts allow. IsValid takes one of three paths:
 * the CocaCola date rule, the over-days date rule, or the amount limits. Off the CocaCola path,
 * when the result is still None, it also grades how far the lines' accumulated date exceeds the
 * receipts' accumulated date. Both date rules branch on the number of checked receipts. With none,
 * the lines are checked against now; with one, against its due date; with several, against the
 * earliest (or accumulated) due date.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PaymentFlowCustomWindow;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentsValidator implements Serializable  {
	
	private static final long serialVersionUID = 1L;

	public enum eInvalidPaymentReason
	{
		None,
		InvalidDate,
		ExceedMaxCheckAmount,
		ExceedMaxCashAmount,
		LessThenMinimumAllowed,
		ExceedMaxCashAmountToRelate
	}
	
	public enum eAllowDateExceedingCondition
	{
		
		AllowWithAlert(4),
		AllowAfterApproveSelectionFromType1(11),
		AllowAfterApproveSelectionFromType2(0);
		
		private int m_Days;
		
		eAllowDateExceedingCondition(int days){
			m_Days = days;
		}
		
		/**
		 * Grades a day difference: zero or less gives null, 1 to 3 gives AllowWithAlert, 4 to 10
		 * gives AllowAfterApproveSelectionFromType1, and 11 or more gives
		 * AllowAfterApproveSelectionFromType2. Each constant's days value is the threshold for
		 * moving to the next one, so the last constant's 0 is never read.
		 */
		public static eAllowDateExceedingCondition getCondition(int days){
			eAllowDateExceedingCondition toRet = null;
			
			if (days > 0){
				toRet = AllowWithAlert;
				
				if (days >= toRet.m_Days){
					toRet = AllowAfterApproveSelectionFromType1;
					
					if (days >= toRet.m_Days){
						toRet = AllowAfterApproveSelectionFromType2;
					}
					
				}
			}
			
			return toRet;
		}
	}
	
	private PaymentDoc m_PaymentDoc;
	
	

	public PaymentsValidator(PaymentDoc paymentDoc) {
		super();
		m_PaymentDoc = paymentDoc;
	}
	
	/**
	 * Counts receipts whose isChecked is true; a null receipt list counts as 0.
	 */
	private int getAscribedReceiptsCount(){
		int count = 0;
		
		List<Receipt> receipts = m_PaymentDoc.receiptManager.getReceipts();
		if (receipts != null){
			for (Receipt definedReceipt : m_PaymentDoc.receiptManager.getReceipts()) {
				if (definedReceipt.isChecked())
					count++;
			}
		}
		
		return count;
	}
	
	/**
	 * Sums the amounts of checked receipts. A receipt whose check or amount throws is skipped, and
	 * a null list gives 0.
	 */
	private double getRelatedReceiptsAmount(){
		double amount = 0;
		List<Receipt> receipts = m_PaymentDoc.receiptManager.getReceipts();
		if (receipts != null){
			for (Receipt definedReceipt : m_PaymentDoc.receiptManager.getReceipts()) {
				try {
					if(definedReceipt.isChecked()){
						amount += definedReceipt.getAmount();
					}
				} catch (Exception ex) {
				}
			}
		}
		
		return amount;
	}
	
	private boolean isPositive() {
		return getRelatedReceiptsAmount() > 0;
	}

	/**
	 * With IsMinimumDateValidator set, the result is the earliest checked due date; otherwise it
	 * is the receipt manager's accumulated date. Either way it is now when no receipt is checked.
	 */
	public Date getDefaultDateAllowedForPayment() {
		return AppHash.Instance().IsMinimumDateValidator ? GetMaximumDateAllowedForPayment() : GetAccumulatedDateAllowedForPayment();
    }
	
	public Date GetAccumulatedDateAllowedForPayment() {
        Date sfPaymentDate;
        if (getAscribedReceiptsCount() == 0) {
			sfPaymentDate = Calendar.getInstance().getTime();
		} else {
			sfPaymentDate = m_PaymentDoc.receiptManager.CalculateAccumulateDate();
		}
        return sfPaymentDate;
    }

	/**
	 * Falls back to now when the earliest due date is at least one day old by isOldDate.
	 */
	public Date GetMaximumDateAllowedForPayment() {
        Date sfPaymentDate;
        if (getAscribedReceiptsCount() == 0) {
			sfPaymentDate = Calendar.getInstance().getTime();
		} else {
			sfPaymentDate = getMinimumDate();

			if (isOldDate(sfPaymentDate, 1)) {
				sfPaymentDate = Calendar.getInstance().getTime();
			}
		}

        return sfPaymentDate;
    }

	
	/**
	 * Validate payment date has not passed credit date
	 * 
	 * @param invalidPaymentReason
	 * @param paymentsLines
	 * @return invalidPaymentReason
	 */
	private eInvalidPaymentReason overDayValidator(eInvalidPaymentReason invalidPaymentReason, List<APaymentLine> paymentsLines) {
		// When the checked receipts total zero or less, no check runs. Any exception leaves the
		// reason as passed in.
		try {
			if (getAscribedReceiptsCount() == 0) {
				if (!isDateValid(paymentsLines))
					invalidPaymentReason = eInvalidPaymentReason.InvalidDate;
			} else if (isPositive()) {
				if (getAscribedReceiptsCount() == 1) {
					Receipt receipt = getFirstRelatedReceipt();

					if (!isDateValid(paymentsLines, receipt.getDueDate()))
					{
						invalidPaymentReason = eInvalidPaymentReason.InvalidDate;
					}
				} else if (getAscribedReceiptsCount() > 1) {

					Date minDate = AppHash.Instance().IsMinimumDateValidator ? getMinimumDate() : m_PaymentDoc.receiptManager.CalculateAccumulateDate();
					if (!isDateValid(paymentsLines, minDate))
					{
						invalidPaymentReason = eInvalidPaymentReason.InvalidDate;
					}
				}
			}
		} catch (Exception e) {}
		return invalidPaymentReason;
	}

	/**
	 * Each failing amount check overwrites the reason, so when several fail the last one wins: the
	 * cash limit beats the check limit, and the related-cash limit beats both. The minimum-amount
	 * check applies only in the AfterAddPayments state; when it fails, the other limits are
	 * skipped.
	 */
	public PaymentValidationMode IsValid(List<APaymentLine> paymentsLines, PaymentFlowCustomWindow.eState state) {
		eInvalidPaymentReason invalidPaymentReason = eInvalidPaymentReason.None;
		eAllowDateExceedingCondition allowedExceedingCondition = null;

		if (AppHash.Instance().IsCocaCola) {
			if (!isDateValidForCocaCola(paymentsLines)) {
				invalidPaymentReason = eInvalidPaymentReason.InvalidDate;
			}
		} else {
			if (AppHash.Instance().IsOverDaysValidator) {
				invalidPaymentReason = overDayValidator(invalidPaymentReason, paymentsLines);
			} else {

				if (AppHash.Instance().MinimumPaymentAmount > 0
						&& state == PaymentFlowCustomWindow.eState.AfterAddPayments
						&& PaymentDoc.GetPaymentsAmount(paymentsLines) < AppHash.Instance().MinimumPaymentAmount) {
					invalidPaymentReason = eInvalidPaymentReason.LessThenMinimumAllowed;
				} else {
					if (AppHash.Instance().MaxCheckAmountPerDay > 0) {
						double checkAmounts = 0;

						for (APaymentLine line : paymentsLines) {
							if (line instanceof Check) {
								checkAmounts += line.getAmount();
							}
						}

						// Adds the check amount already stored (CurrentCheckAmountInDB) to the new
						// check lines. Example: 300 in lines plus 800 stored against a limit of
						// 1000 gives 1100, so ExceedMaxCheckAmount.
						if ((checkAmounts + m_PaymentDoc.CurrentCheckAmountInDB) > AppHash.Instance().MaxCheckAmountPerDay) {
							invalidPaymentReason = eInvalidPaymentReason.ExceedMaxCheckAmount;
						}
					}
					
					if(AppHash.Instance().MaxCashAmountPerDay > 0) {
						double cashAmounts = 0;

						for (APaymentLine line : paymentsLines) {
							if (line instanceof Cash) {
								cashAmounts += line.getAmount();
							}
						}

						if ((cashAmounts + m_PaymentDoc.CurrentCashAmountInDB) > AppHash.Instance().MaxCashAmountPerDay) {
							invalidPaymentReason = eInvalidPaymentReason.ExceedMaxCashAmount;
						}
					}
					
					// Stops at the first receipt whose related cash is over the limit.
					if(AppHash.Instance().MaxCashAmountRelate > 0) {
						for(Receipt r : m_PaymentDoc.receiptManager.getReceipts()){
							if(r.getRelatedCashAmount() > AppHash.Instance().MaxCashAmountRelate){
								invalidPaymentReason = eInvalidPaymentReason.ExceedMaxCashAmountToRelate;
								break;
							}
						}
					}
				}
			}
			
			// The result is null when either date is null or GetDateDifferenceInDays(actual,
			// expected) is zero or less.
			if (invalidPaymentReason == eInvalidPaymentReason.None 
					&& AppHash.Instance().IsAllowPaymentDateExceeding){
				Date expectedDate = m_PaymentDoc.receiptManager.CalculateAccumulateDate();
				Date actualDate = ReceiptManager.CalculateAccumulatedDate(paymentsLines);
				
				allowedExceedingCondition = getAllowDateExceedingCondition(expectedDate, actualDate);
			}
		}

		return new PaymentValidationMode(invalidPaymentReason, allowedExceedingCondition);
	}

	public static eAllowDateExceedingCondition getAllowDateExceedingCondition(
			Date expectedDate, Date actualDate) {
		eAllowDateExceedingCondition allowedExceedingCondition = null;
		
		if (actualDate != null && expectedDate!= null){
			allowedExceedingCondition = eAllowDateExceedingCondition.getCondition(DateTimeUtils.GetDateDifferenceInDays(actualDate, expectedDate));
		}
		return allowedExceedingCondition;
	}

	
	/**
	 * Starts false, so an exception or a CocaColaPaymentValidator value other than 0 or 1 makes
	 * the lines invalid. Case 1 always yields true. When the checked receipts total zero or less,
	 * the result also stays false.
	 */
	private boolean isDateValidForCocaCola(List<APaymentLine> paymentsLines) {
		boolean isValid = false;
		try {
			if (getAscribedReceiptsCount() == 0) {

				// 0: validate payment dates, 1: always valid, any other value: invalid
				switch (AppHash.Instance().CocaColaPaymentValidator) {

				case 0:
					isValid = isDateValid(paymentsLines);
					break;
				case 1:
					isValid = AppHash.Instance().CocaColaPaymentValidator == 1;

					break;
				}

			}
			else if (isPositive()) {
				if (getAscribedReceiptsCount() == 1) {
					Receipt receipt = getFirstRelatedReceipt();
					isValid = isDateValid(paymentsLines, receipt.getDueDate());
				} else if (getAscribedReceiptsCount() > 1) {
					isValid = isDateValid(paymentsLines, getMinimumDate());
				}
			}
		} catch (Exception e) {
		}
		return isValid;
	}

	private Receipt getFirstRelatedReceipt() {
		for (Receipt definedReceipt : m_PaymentDoc.receiptManager
				.getReceipts()) {
			if (definedReceipt.isChecked()) {
				return definedReceipt;
			}
		}
		return null;
	}
	
	/**
	 * Needs at least one checked receipt, whose due date seeds the minimum; the loop then keeps
	 * the earliest due date among the checked receipts.
	 */
	private Date getMinimumDate() {
		Date minDate = null;

		Receipt receipt = getFirstRelatedReceipt();
		minDate = receipt.getDueDate();

		for (Receipt other : m_PaymentDoc.receiptManager.getReceipts()) {
			if (other.isChecked()
					&& other.getDueDate().compareTo(minDate) < 0) {
				minDate = other.getDueDate();
			}
		}
		return minDate;
	}
	
	/**
	 * Reads the customer's allowed days past the credit date, and uses 0 if any step of the chain
	 * throws.
	 */
	private int getOverCreditDaysAllowed() {
		int overCreditDaysAllowed = 0;
		try {
			overCreditDaysAllowed = m_PaymentDoc.Cust.details.overCreditDaysAllowed;
		} catch (Exception e) {
		}
		return overCreditDaysAllowed;
	}

	/**
	 * Lines without a date never fail. When the credit date is at least one day old by isOldDate,
	 * lines that isCashPayment counts as cash are exempt. Otherwise every dated line must stay
	 * within overCreditDaysAllowed of the credit date.
	 */
	private boolean isDateValid(List<APaymentLine> paymentsLines, Date creditDate) {
		
		int overCreditDaysAllowed = getOverCreditDaysAllowed();
		if (isOldDate(creditDate,1)) {
			for (APaymentLine apl : paymentsLines) {
				if (!isCashPayment(apl) && isPaymentExeedCreditDate(apl, creditDate, overCreditDaysAllowed)) {
					return false;
				}
			}
		} else {
			for (APaymentLine apl : paymentsLines) {
				if (isPaymentExeedCreditDate(apl, creditDate, overCreditDaysAllowed)) {
					return false;
				}
			}
		}
		return true;
	}

	private boolean isPaymentExeedCreditDate(APaymentLine apl, Date creditDate, int overCreditDaysAllowed) {
		if (apl instanceof APaymentLineWithDate) {
			APaymentLineWithDate paymentLineWithDate = (APaymentLineWithDate) apl;
			// Fails when GetDateDifferenceInDays(line date, credit date) is over the allowance.
			// With an allowance of 5, a difference of 6 fails and 5 passes.
			if (DateTimeUtils.GetDateDifferenceInDays(paymentLineWithDate.GetDate(), creditDate) > overCreditDaysAllowed) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Undated lines count as cash. A dated line counts as cash when GetDateDifferenceInDays(line
	 * date, now) is zero or less.
	 */
	private boolean isCashPayment(APaymentLine apl) {
		if (apl instanceof APaymentLineWithDate) {
			APaymentLineWithDate paymentLineWithDate = (APaymentLineWithDate) apl;
			if (DateTimeUtils.GetDateDifferenceInDays(paymentLineWithDate.GetDate(), Calendar.getInstance().getTime()) > 0) {
				return false;
			}
		}
		return true;
	}

	private static boolean isOldDate(Date date, int validationDiff) {
		return DateTimeUtils.GetDateDifferenceInDays(Calendar.getInstance().getTime(), date) >= validationDiff;
	}

	/**
	 * Used when no receipt is checked. A dated line fails when GetDateDifferenceInDays(line date,
	 * now) is positive, the same test isCashPayment applies.
	 */
	private static boolean isDateValid(List<APaymentLine> paymentsLines) {
		for (APaymentLine apl : paymentsLines) {
			if (apl instanceof APaymentLineWithDate) {
				APaymentLineWithDate paymentLineWithDate = (APaymentLineWithDate) apl;
				if (DateTimeUtils.GetDateDifferenceInDays(paymentLineWithDate.GetDate(), Calendar.getInstance().getTime()) > 0) {
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns today plus the amount-weighted average of Utils.DateDiff(today, due date) over the
	 * checked receipts, formatted by AppUtils.formatDateDefault. Amounts are cut to int before
	 * weighting. Example: 100 at 10 days and 300 at 2 days give (1000 + 600) / 400 = 4, so today
	 * plus 4 days. Any exception gives "".
	 */
	public String CalcAccumulateDate() {
		String resultDate = "";
		try {
			Date today = new Date();
			Date date = null;
			double totFactor = 0;
			double totFactors = 0;
			boolean hasCheckedReceipt = false;
			double amount;

			List<Receipt> receipts = m_PaymentDoc.receiptManager.getReceipts();
			for (int i = 0; i < receipts.size(); i++) {
				Receipt r = receipts.get(i);
				amount = r.getAmount();
				if (r.isChecked()) {
					totFactor += ((int) amount);
					totFactors += Utils.DateDiff(today, r.getDueDate())
							* (double) (int) amount;
					hasCheckedReceipt = true;
				}
			}

			// When the weights total 0 this is 0.0 / 0.0, and Math.round turns it into 0, giving
			// today. With no checked receipt, the result is then cleared to "".
			int days = (int) Math.round(totFactors / totFactor);
			date = AppUtils.addDays(today, days);
			resultDate = AppUtils.formatDateDefault(date);
			if (AppUtils.isEmpty3(resultDate)) {
				resultDate = "";
			}
			if (!hasCheckedReceipt) {
				resultDate = "";
			}
		} catch (Exception ex) {
		}

		return resultDate;
	}
}
