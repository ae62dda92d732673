/*
 * Static predicates for workflow conditions, each answered from the AskiActivity log, the POD
 * route or an AppHash setting. Paired conditions compare the last activity ids of two types,
 * treating the higher id as the more recent, while single conditions only check that some activity
 * of a type exists (id above 0).
 */
package com.jalvavio.BL;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.android.ASKIApp;

public class WorkflowConditions {

	/**
	 * Example: last Login id 12 and last Logout id 9 gives true; equal ids, including both 0 when
	 * neither exists, give false, so LOGIN and LOGOUT are exact complements.
	 */
	public static Boolean LOGIN() {

		long loginActivityId = AskiActivity
				.getLastActivityIdFromType(eActivityType.Login);
		long logoutId = AskiActivity
				.getLastActivityIdFromType(eActivityType.Logout);

		return loginActivityId > logoutId;
	}

	public static Boolean LOGOUT() {

		long loginActivityId = AskiActivity
				.getLastActivityIdFromType(eActivityType.Login);
		long logoutId = AskiActivity
				.getLastActivityIdFromType(eActivityType.Logout);

		return logoutId >= loginActivityId;
	}

	public static Boolean ON_DUTY() {
		long onDutyActivityId = AskiActivity
				.getLastActivityIdFromType(eActivityType.OnDuty);
		long offDutyId = AskiActivity
				.getLastActivityIdFromType(eActivityType.OffDuty);
		return onDutyActivityId > offDutyId;
	}

	/**
	 * Unlike the duty pair, this pair and POST_TRIP_DVIR both use a strict comparison, so with
	 * neither record present both are false.
	 */
	public static Boolean PRE_TRIP_DVIR() {
		long preTripDVIRActivityId = AskiActivity
				.getLastActivityIdFromType(eActivityType.PreTripDVIR);
		long postTripDVIRId = AskiActivity
				.getLastActivityIdFromType(eActivityType.PostTripDVIR);
		return preTripDVIRActivityId > postTripDVIRId;
	}

	public static Boolean TRUCK_ID() {
		return AskiActivity.getLastActivityIdFromType(eActivityType.TruckId) > 0;
	}

	public static Boolean KEY_DROP() {
		return AskiActivity
				.getLastActivityIdFromType(eActivityType.PODKeydropConfirmation) > 0;
	}

	/**
	 * Complements ON_DUTY: with no duty records both ids are 0, and the driver counts as off duty.
	 */
	public static Boolean OFF_DUTY() {
		long offDutyActivityId = AskiActivity
				.getLastActivityIdFromType(eActivityType.OffDuty);
		long onDutyActivityId = AskiActivity
				.getLastActivityIdFromType(eActivityType.OnDuty);

		return offDutyActivityId >= onDutyActivityId;
	}

	public static Boolean POST_TRIP_DVIR() {
		long postTripDVIRActivityId = AskiActivity
				.getLastActivityIdFromType(eActivityType.PostTripDVIR);
		long preTripDVIRId = AskiActivity
				.getLastActivityIdFromType(eActivityType.PreTripDVIR);
		return postTripDVIRActivityId > preTripDVIRId;
	}

	public static Boolean EOD_PAYMENT() {
		return AskiActivity
				.getLastActivityIdFromType(eActivityType.PODPaymentRecon) > 0;
	}

	public static Boolean EOD_STOCK() {
		return AskiActivity
				.getLastActivityIdFromType(eActivityType.PODStockRecon) > 0;
	}

	public static Boolean START_ROUTE_DONE() {
		return AskiActivity
				.getLastActivityIdFromType(eActivityType.StartRoute) > 0;
	}

	/**
	 * True once no deliveries or pickups remain for any customer on the route.
	 */
	public static Boolean STOPS_DONE() {
		return PODRoute.getRemaindDeliveryAndPickupsForCustomers(ASKIApp.getContext()).size() == 0;
	}

	/**
	 * True when no activity is left in the NotTransmitted status.
	 */
	public static Boolean ALL_UPLOAD() {
		return !AskiActivity.IsExistInTransmitMode(ASKIApp.getContext(), null, eTransmitStatus.NotTransmitted);
	}

	public static Boolean DOWNLOAD() {
		return AskiActivity
				.getLastActivityIdFromType(eActivityType.PODRouteSync) > 0
				|| AskiActivity
						.getLastActivityIdFromType(eActivityType.PODRouteRecovery) > 0;
	}

	/**
	 * Same as DOWNLOAD, but through the overload that takes an extra true argument.
	 */
	public static Boolean DOWNLOAD_TODAY() {
		return AskiActivity.getLastActivityIdFromType(
				eActivityType.PODRouteSync, true) > 0
				|| AskiActivity.getLastActivityIdFromType(
						eActivityType.PODRouteRecovery, true) > 0;
	}

	public static Boolean EOD() {
		return AskiActivity.getLastActivityIdFromType(eActivityType.EndRoute) > 0;
	}

	public static Boolean DRIVER_CASH_REPORT_PARAM() {
		return AppHash.Instance().IsDriverCashReport;
	}

	/**
	 * True only if a temperature record is newer than the last StartRoute; with neither recorded,
	 * 0 > 0 gives false.
	 */
	public static Boolean RECORD_TEMPERATURE() {
		return AskiActivity
				.getLastActivityIdFromType(eActivityType.PODTemperatureRecord) > AskiActivity
				.getLastActivityIdFromType(eActivityType.StartRoute);
	}
	
}
