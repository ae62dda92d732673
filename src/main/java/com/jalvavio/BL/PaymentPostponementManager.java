/*
 * Records payment postponements for a customer as activities, and decides whether a postponement
 * is allowed. An instance captures its creation time and the customer's route AR value once, when
 * built. Save writes a PaymentPostponement activity. The static checks count today's rows in
 * ActivityTable by activity type and customer.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PaymentPostponementManager {

	private String m_CustomerId;
	private Date m_Date;
	private double m_RouteValue;

	public PaymentPostponementManager(Context context, String customerId) {
		super();
		m_CustomerId = customerId;

		inititate(context, customerId);
	}

	private void inititate(Context context, String customerId) {
		m_Date = Calendar.getInstance().getTime();
		m_RouteValue = RouteARManager.GetRouteARForCust(context, customerId);
	}

	/**
	 * The activity's data field joins the balance and the date with a tilde. For example, 1500 and
	 * a chosen date give "1500.0~" followed by AppUtils.formatDateCompact of that date. A null
	 * cart customer name is saved as an empty string.
	 */
	public void Save(Context context, Date selectedDate,
			double customerBalanceInput) {
		AskiActivity activity = new AskiActivity(
				AskiActivity.eActivityType.PaymentPostponement.getValue(),
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.newUuid(), 0, 0, m_CustomerId, AppUtils.newUuid(), "",
				Cart.Instance().getCustomerName() != null ? Cart.Instance()
						.getCustomerName() : "", customerBalanceInput + "~"
						+ AppUtils.formatDateCompact(selectedDate));
		activity.Save(context);
	}

	public Date getDate() {
		return m_Date;
	}

	public double getRouteValue() {
		return m_RouteValue;
	}

	public String getCustomerId() {
		return m_CustomerId;
	}

	/**
	 * Allowed only when neither a postponement nor a saved payment is recorded for the customer
	 * today.
	 */
	public static boolean IsPostponementAllowed(Context context, String customerId) {
		return !isAlreadyDonePostponementToday(context, customerId)
				&& !isPreformedPaymentToday(context, customerId);
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	private static boolean isPreformedPaymentToday(Context context, String customerId) {
		List<Map<String, String>> l_return = DBHelper.runQueryReturnList(
				context,
				"AskiDB.db",
				String.format(
						"SELECT COUNT(*) AS PaymentSum FROM ActivityTable WHERE ActivityType = %d AND CustIDout = '%s' AND StartDate = %s",
						AskiActivity.eActivityType.SavePayment.getValue(),
						escapeSqlValue(customerId),
						DateTimeUtils.getTodayDateInDatabaseFormat()));

		return l_return.size() > 0 && Integer.parseInt(l_return.get(0).get("PaymentSum")) > 0;
	}

	/**
	 * Returns false without querying when both the given id and the cart's customer id are empty.
	 * Otherwise it uses the given id, or the cart's id if the given one is empty.
	 */
	public static boolean isAlreadyDonePostponementToday(Context context, String customerId) {
		boolean l_IsAlreadyDonePostponementToday = false;

		if (!AppUtils.isEmpty3(Cart.Instance().getCustomerId())
				|| !AppUtils.isEmpty3(customerId)) 
		{
			List<Map<String, String>> l_return = DBHelper.runQueryReturnList(
					context,
					"AskiDB.db",
					String.format(
							"SELECT COUNT(*) AS PaymentPostponementSum FROM ActivityTable WHERE ActivityType = %d AND CustIDout = '%s' AND StartDate = %s",
							AskiActivity.eActivityType.PaymentPostponement.getValue(),
							escapeSqlValue(AppUtils.isEmpty3(customerId) ? Cart.Instance().getCustomerId() : customerId),
							DateTimeUtils.getTodayDateInDatabaseFormat()));

			// COUNT(*) comes back as text, so it is parsed. More than zero means a postponement
			// already exists today.
			l_IsAlreadyDonePostponementToday = l_return.size() > 0 && Integer.parseInt(l_return.get(0).get("PaymentPostponementSum")) > 0;
		}
		return l_IsAlreadyDonePostponementToday;
	}

	/**
	 * True when AskiActivity reports at least one activity of type "1005" today for this customer.
	 */
	public boolean IsUnlimitedPostponementAmount(Context context) {

		int numberOfPostponementForCustomerUntilToday = AskiActivity.getNumberOfActivitiesToday(context, "1005",
				m_CustomerId);

		return numberOfPostponementForCustomerUntilToday > 0;
	}
}
