/*
 * Gathers undeposited cash, check and credit payments and builds deposits from them.
 * getDepositablePayments joins activities, payment headers and lines into one row per payment
 * line, groups the rows by payment header into Payment objects, and drops any payment with an
 * unreadable row. The counting and totalling helpers look only at payments marked as checked.
 * SaveAutomaticDeposit checks every depositable payment and saves them together as one deposit.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DepositManager
{
	
	/**
	 * The three %d slots take the Cash, Check and Credit type values, and IsDeposit != 1 excludes
	 * headers already flagged as deposits. Because ActivityTable._id is aliased ActId, the "_id"
	 * column read later is PaymentHeader._id.
	 */
	private static  final String sf_QueryTemplate = "SELECT ActivityTable.mobile_number, ActivityTable.CustIDout, ActivityTable.RequestPrefix, ActivityTable.RequestNumber, ActivityTable.RequestSuffix, PaymentLines.payment_type, PaymentHeader._id"
	+ ", PaymentHeader.IsReturn, PaymentLines.amount, ActivityTable._id AS ActId, "
	+ "ActivityTable.CustName FROM ActivityTable, PaymentHeader, PaymentLines WHERE ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = PaymentLines.header_key "
	+ "AND PaymentHeader.IsDeposit != 1 AND PaymentLines.payment_type IN(%d, %d, %d)";

	
	public static List<Payment> getDepositablePayments(final Context i_Context )
	{
		List<Payment> retVal = new ArrayList<Payment>();
		
		List< Map<String, String> > sqlRetVal = DBHelper.runQueryReturnList(i_Context,"AskiDB.db", String.format(sf_QueryTemplate,APaymentLine.ePaymentType.Cash.getValue(),
				APaymentLine.ePaymentType.Check.getValue(), APaymentLine.ePaymentType.Credit.getValue()));
		if (sqlRetVal.size() > 0)
		{
			List<Integer> brokenIds = new ArrayList<Integer>();
			for (Map<String, String> map  : sqlRetVal)
			{
				Integer paymentId = null;
				try
				{
					paymentId = Integer.parseInt(map.get("_id"));
					Payment payment;
					// The first row of a header creates the Payment with its activity and customer
					// fields; later rows of the same header only add lines.
					if (getIfContains(retVal , paymentId) == null)
					{
						payment = new Payment(paymentId);
						retVal.add(payment);
						payment.setActivityId(Integer.parseInt(map.get("ActId")));
						payment.setBRNumber(map.get("RequestNumber"));
						payment.setBRPrefix(map.get("RequestPrefix"));
						payment.setBRSuffix(map.get("RequestSuffix"));
						payment.setCustomerId(map.get("CustIDout"));
						payment.setCustomerName(map.get("CustName"));
						payment.setMobileNumber(map.get("mobile_number"));
						payment.setIsDeposit(false);
						payment.setReturn("1".equals(map.get("IsReturn")));
					}
					
					payment = getIfContains(retVal , paymentId);
					// Lines of a return payment are negated, so a 50.0 cash line on a return
					// becomes -50.0 and lowers the deposit totals.
					double amount = Double.parseDouble(map.get("amount")) * (payment.isReturn() ? -1 : 1);
					
					if (Integer.parseInt(map.get("payment_type")) == APaymentLine.ePaymentType.Cash.getValue())
					{
						payment.getLines().add(new Cash(amount));
					}
					else if (Integer.parseInt(map.get("payment_type")) == APaymentLine.ePaymentType.Check.getValue())
					{
						payment.getLines().add(new Check(amount));
					}
					else if (Integer.parseInt(map.get("payment_type")) == APaymentLine.ePaymentType.Credit.getValue())
					{
						payment.getLines().add(new Credit(amount,new Date(),""));
					}
					
				}
				catch (Exception ex)
				{
					Log.e("DepositManager", "Unreadable payment row, payment is not depositable", ex);
					// If "_id" itself failed to parse there is no id to record, and this row added
					// nothing to the result.
					if (paymentId != null)
					{
						brokenIds.add(paymentId);
					}
				}
			}
			// A payment with an unreadable line is left out, so it is never deposited with a partial total.
			for (Integer brokenId : brokenIds)
			{
				retVal.remove(getIfContains(retVal, brokenId));
			}
		}
		
		return retVal;
	}

	/**
	 * Linear search by id that returns null when absent; it runs twice per row, so grouping cost
	 * grows with rows times payments.
	 */
	private static Payment getIfContains(List<Payment> i_Payments,int i_Id)
	{
		Payment retVal = null;
		for (Payment payment : i_Payments)
		{
			if (payment.getId() == i_Id)
			{
				retVal = payment;
				break;
			}
		}
		return retVal;
	}
	
	public static int getNumberOfChecked(List<Payment> i_Payments)
	{
		int retVal = 0;
		for (Payment payment : i_Payments)
		{
			if (payment.IsChecked())
			{
				retVal++;
			}
		}
		return retVal;
	}
	
	/**
	 * Counts check lines, not payments: a checked payment with two check lines adds 2.
	 */
	public static int getNumberOfCheckedCheckes(List<Payment> i_Payments)
	{
		int retVal = 0;
		for (Payment payment : i_Payments)
		{
			if (payment.IsChecked())
			{
				if (payment.getLines() != null)
				{
					for (APaymentLine aPaymentLine : payment.getLines())
					{
						if (aPaymentLine instanceof Check)
						{
							retVal++;
						}
					}
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Sums each checked payment's getTotalAmountOfPaymentType result; unchecked payments add
	 * nothing.
	 */
	public static double getTotalAmountOfCheckedPaymentType(Class<? extends APaymentLine> i_PaymentLinePaymentType,List<Payment> i_Payments)
	{
		double retVal = 0;
		
		for (Payment payment : i_Payments)
		{
			if (payment.IsChecked())
			{
				retVal+=payment.getTotalAmountOfPaymentType(i_PaymentLinePaymentType);
			}
		}
		return retVal;
	}

	public static List<APayment> getAPaymentList(List<Payment> i_Payments)
	{
		List<APayment> list = new ArrayList<APayment>();
		for (APayment aPayment : i_Payments)
		{
			// Elements of a Payment list are already APayment, so every non-null element passes;
			// only the list's element type changes.
			if (aPayment instanceof APayment)
			{
				list.add((APayment) aPayment);
			}
		}
		return list;
	}

	public static List<Payment> getPaymentList(List<APayment> i_Deposits)
	{
		List<Payment> list = new ArrayList<Payment>();
		for (APayment aPayment : i_Deposits)
		{
			// Keeps only Payment elements; other APayment kinds are dropped.
			if (aPayment instanceof Payment)
			{
				list.add((Payment)aPayment);
			}
		}
		return list;
	}
	
	public static void SaveAutomaticDeposit(Context context)
	{
			Deposit deposit = new Deposit();
			List<Payment> automaticPaymentList = DepositManager.getDepositablePayments(context);
			
			boolean hasPayments = (automaticPaymentList != null) &
					(automaticPaymentList.size()>0 ? true: false);
			// With no depositable payments, nothing is saved.
			if (hasPayments)
			{
				for (Payment payment : automaticPaymentList)
				{
						// Every payment is checked so that the checked-only total below includes
						// all of them.
						payment.setIsChecked(true);
				}
						// Saved with the fixed approval text "FINAL DEP"; the amount is what
						// getTotalAmountOfCheckedPaymentType returns for a null type over the
						// now-checked payments.
						deposit.setBankApproval("FINAL DEP");
						deposit.setDepositAmount(getTotalAmountOfCheckedPaymentType(null, automaticPaymentList));
						deposit.setPaymentList(getAPaymentList(automaticPaymentList));
						deposit.save(context, true);
			}
		
	}

	public static List<String> getDepositLinesNumerators(Context context, String i_ActivityId)
	{
		// The subquery picks the deposit header of the given activity; the id is formatted
		// straight into the SQL text, so it must be a numeric id string.
		String query = "SELECT PaymentNumerator FROM DepositLines WHERE header_key = " +
				"(SELECT _id FROM DepositHeader WHERE activity_id = %s)";

		List< Map<String, String> > resultMap = DBHelper.runQueryReturnList(context, "AskiDB.db",
				String.format(query, i_ActivityId));

		List<String> list = new ArrayList<>();
		for (Map<String, String> record :resultMap)
			{
				list.add(record.get("PaymentNumerator"));
			}
					return list;
	}


}
