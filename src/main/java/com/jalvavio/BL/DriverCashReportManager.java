/*
 * Builds the driver cash report and stores the driver's counts. getDriverCashReport reads the line
 * definitions from a CSV file. It then fills each line's DriverCount from the rows of the newest
 * saved activity of type PODDriverCashReport. Save replaces every untransmitted report with a new
 * activity plus one DriverCashReport row per line. The delete methods remove report rows first and
 * then their activities. That order matters because the row deletes find their targets through
 * ActivityTable.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverCashReportManager implements Serializable {
	private enum eDriverCashReportFieldType {
		TypeId, Name, Value, DriverCashReportType
	}

	private static final String sf_FileName = "pda_DriverCashReport.dat";
	private static final String sf_TypeId = "TypeId";

	/**
	 * Returns the lines from the file even when empty. A TypeId with no saved row is passed to
	 * parseDoubleOrZero as null.
	 */
	public static List<DriverCashReport> getDriverCashReport(Context context) {
		List<DriverCashReport> driverCashReports = getDriverCashReportFromFile();
		if (driverCashReports != null && driverCashReports.size() > 0) {
			Map<String, String> valuesFromDatabase = getSavedValuesFromDatabase(context);
			for (DriverCashReport driverCashReport : driverCashReports) {
				driverCashReport.setDriverCount(AppUtils.parseDoubleOrZero(valuesFromDatabase.get(driverCashReport.getTypeId())));
			}
		}

		return driverCashReports;
	}

	/**
	 * Returns false for a null or empty list, and also when any step throws. If a line save fails
	 * after the activity was created, the earlier rows and the activity stay in the database.
	 */
	public static boolean Save(Context context, List<DriverCashReport> i_DriverCashReport) {
		boolean r_Saved = false;

		if (i_DriverCashReport != null && i_DriverCashReport.size() > 0) {
			try {
				// Runs before the new activity is created, so it cannot remove the rows this call
				// is about to write.
				deleteOnlyNotTransmitted(context);

				AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.PODDriverCashReport, "");
				int activityId = (int) activity.Save(context);

				for (DriverCashReport driverCashReport : i_DriverCashReport)
					saveLine(context, activityId, driverCashReport);

				r_Saved = true;
			} catch (Exception exc) {
			}
		}

		return r_Saved;
	}

	/**
	 * Only TypeId and DriverCount are persisted. Name, Value and type come back from the file on
	 * the next load.
	 */
	private static void saveLine(Context context, int activityId, DriverCashReport i_DriverCashReport) {
		Map<String, String> fieldsMap = new HashMap<String, String>();
		fieldsMap.put("ActivityId", Integer.toString(activityId));
		fieldsMap.put(sf_TypeId, i_DriverCashReport.getTypeId());
		fieldsMap.put("DriverCount", i_DriverCashReport.getDriverCount() + "");
		DBHelper.AddRecord(context, "AskiDB.db", "DriverCashReport", fieldsMap);
	}

	/**
	 * fromDate is inserted into the SQL as given, without quotes, so the caller must pass it in
	 * the form StartDate is compared against.
	 */
	public static void Delete(Context context, String fromDate) {
		DBHelper.RunSQL(context, "AskiDB.db",
				String.format(
						"DELETE FROM DriverCashReport WHERE ActivityId IN (SELECT _id FROM ActivityTable WHERE ActivityType = %d AND StartDate <= %s)",
						AskiActivity.eActivityType.PODDriverCashReport.getValue(), fromDate));
		// Must follow the report-row delete; with the activities gone first, the subquery above
		// would match nothing and leave orphan rows.
		DBHelper.RunSQL(context, "AskiDB.db", String.format(
				"DELETE FROM ActivityTable WHERE ActivityType = %d AND StartDate <= %s", AskiActivity.eActivityType.PODDriverCashReport.getValue(), fromDate));
	}

	private static void deleteOnlyNotTransmitted(Context context) {
		DBHelper.RunSQL(context, "AskiDB.db",
				String.format(
						"DELETE FROM DriverCashReport WHERE ActivityId IN (SELECT _id FROM ActivityTable WHERE ActivityType = %d AND IsTransmit = 0)",
						AskiActivity.eActivityType.PODDriverCashReport.getValue()));
		DBHelper.RunSQL(context, "AskiDB.db", String.format(
				"DELETE FROM ActivityTable WHERE ActivityType = %d AND IsTransmit = 0", AskiActivity.eActivityType.PODDriverCashReport.getValue()));
	}

	public static void DeleteAll(Context context) {
		DBHelper.RunSQL(context, "AskiDB.db",
				String.format(
						"DELETE FROM DriverCashReport WHERE ActivityId IN (SELECT _id FROM ActivityTable WHERE ActivityType = %d)",
						AskiActivity.eActivityType.PODDriverCashReport.getValue()));
		DBHelper.RunSQL(context, "AskiDB.db",
				String.format("DELETE FROM ActivityTable WHERE ActivityType = %d", AskiActivity.eActivityType.PODDriverCashReport.getValue()));
	}

	/**
	 * Uses the activity with the highest _id, whether transmitted or not. If a TypeId repeats, the
	 * last row wins. On an exception it returns whatever was collected so far, possibly empty.
	 */
	private static Map<String, String> getSavedValuesFromDatabase(Context context) {
		Map<String, String> typeIdValueMap = new HashMap<String, String>();

		try {
			List<Map<String, String>> maps = DBHelper
					.executeQueryReturnList(
							context,
							"AskiDB.db",
							String.format(
									"SELECT * FROM DriverCashReport where ActivityId = (SELECT MAX(_id) as MaxId FROM ActivityTable WHERE ActivityType = %d)",
									AskiActivity.eActivityType.PODDriverCashReport.getValue()));
			if (maps != null && maps.size() > 0) {
				for (Map<String, String> map : maps)
					typeIdValueMap.put(map.get(sf_TypeId), map.get("DriverCount"));
			}
		} catch (Exception exc) {
		}

		return typeIdValueMap;
	}

	private static List<DriverCashReport> getDriverCashReportFromFile() {
		List<DriverCashReport> driverCashReports = new ArrayList<DriverCashReport>();

		List<String[]> csvContent = CSVUtils.CSVReadAllBasis(sf_FileName);
		if (csvContent != null && csvContent.size() > 0) {
			for (String[] line : csvContent) {
				try {
					DriverCashReport driverCashReport = new DriverCashReport();

					driverCashReport.setTypeId(line[eDriverCashReportFieldType.TypeId.ordinal()]);
					driverCashReport.setName(line[eDriverCashReportFieldType.Name.ordinal()]);
					driverCashReport.setValue(AppUtils.parseDoubleOrZero(line[eDriverCashReportFieldType.Value
							.ordinal()]));
					driverCashReport.setDriverCashReportType(DriverCashReport.eDriverCashReportType.values()[Integer
							.parseInt(line[eDriverCashReportFieldType.DriverCashReportType.ordinal()])]);

					driverCashReports.add(driverCashReport);
				} catch (Exception exc) {
				}
			}
		}

		return driverCashReports;
	}

}
