/*
 * Computes sales-goal progress for the agent and for customers. A daily goal is read from the
 * first record of an XML file. Depending on AppHash's AgentGoalType, today's achievement from the
 * local database either replaces the file's achievement or is added to it. Database achievements
 * sum a DocHeader or DocLines column, chosen by AppHash's GoalsType, over ranked documents whose
 * activity started today; the sum can be limited to one customer and can exclude one activity.
 * Per-customer goals come from a CSV file, a document's goal columns can be zeroed, and visit
 * progress is returned as a Goal of visits and completed visits.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalsManager {
	private static final String sf_FileName = "UserDailyRank.xml";

	/**
	 * Column order of each CSV record: the ordinals serve as indexes, so CustomerId is column 0,
	 * Goal column 1 and Achivement column 2, and reordering the constants changes which columns
	 * are read.
	 */
	private enum eCustCustomGoalField {
		CustomerId, Goal, Achivement
	}

	private static final String sf_FileNameCustCustomGoal = "pda_CustCustomGoal.dat";
	private static final String sf_Sales = "Sales";
	private static final String sf_Goal = "Goal";
	/**
	 * Qualified DocHeader columns summed by getAchievementFromDatabase, one for each GoalsType
	 * case.
	 */
	private static final String sf_NetAmount = "DocHeader.net_amount";
	private static final String sf_TotalQtysInUnits = "DocHeader.TotalQtysInUnits";
	private static final String sf_TotalAmountNoVat = "DocHeader.Tot_Amount_No_Vat";

	public static Goal GetDailyGoalForAgent(Context p_Context) {
		Goal dailyGoal = loadUserDailyRank(p_Context);

		// A missing or unreadable file means there is no daily goal at all, so no database lookup
		// is made.
		if (dailyGoal == null) {
			return null;
		}

		// FromDatabase replaces the file's achievement with today's database total, and the two
		// FromFileAndDatabase types add the total to it; any other type keeps the file value as it
		// is.
		if (AppHash.Instance().AgentGoalType == AppHash.eAgentGoalType.FromDatabase) {
			// Null customer and activity ids drop both filters, so every ranked document from
			// today counts.
			double achievementFromDatabase = getAchievementFromDatabase(
					p_Context, null, null);
			dailyGoal.setAchievement(achievementFromDatabase);
		} else if (AppHash.Instance().AgentGoalType == AppHash.eAgentGoalType.FromFileAndDatabase
				|| AppHash.Instance().AgentGoalType == AppHash.eAgentGoalType.FromFileAndDatabaseAndAllForCustomer) {
			double achievementFromDatabase = getAchievementFromDatabase(
					p_Context, null, null);
			dailyGoal
					.setAchievement(dailyGoal.getAchievement()
							+ achievementFromDatabase);
		}

		return dailyGoal;
	}

	public static Map<String, Double> getAchievementsForCategoriesFromDatabase(
			Context p_Context, String p_CustId, String p_activyt_Id) {
		// The two %s placeholders take the summed expression and today's date; the optional
		// filters are concatenated rather than formatted, and quotes in the customer id are
		// doubled so that AB'C becomes 'AB''C'.
		String queryForAchivement = "SELECT SUM(%s) AS Achievement, DocLines.category_code FROM ActivityTable, DocHeader, DocLines "
				+ "WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = DocLines.header_key "
				+ "AND DocHeader.IsRank = 1 AND ActivityTable.StartDate = %s "
				+ (AppUtils.isEmpty3(p_CustId) ? ""
						: " AND ActivityTable.CustIDout = '" + p_CustId.replace("'", "''") + "' ")
				+ (!AppUtils.isEmpty3(p_activyt_Id) ? " AND ActivityTable._id <> "
						+ p_activyt_Id + " "
				: "") + " GROUP BY DocLines.category_code;";

		Map<String, Double> achievementsMap = new HashMap<String, Double>();

		String activityStartDate = DateTimeUtils.Converter
				.ConvertDateToDatabaseFormatString(Calendar.getInstance()
						.getTime());

		String achievementField = getAchievementFieldForDocLine();

		// GROUP BY gives one row per category code, so each map key is put only once; each sum
		// arrives as a string and goes through the locale-aware parser.
		List<Map<String, String>> list = DBHelper.runQueryReturnList(
				p_Context, "AskiDB.db",
				String.format(queryForAchivement, achievementField,
						activityStartDate));

		for (Map<String, String> stringStringMap : list) {
			achievementsMap.put(stringStringMap.get("category_code"),
					AppUtils.parseLocaleDouble(stringStringMap
							.get("Achievement")));
		}

		return achievementsMap;
	}

	private static String getAchievementFieldForDocLine() {
		String achievementField = null;

		switch (AppHash.Instance().GoalsType) {
		case Amount:
			// Counts cases as units, e.g. Base_Price 2, 3 units and 2 cases of 12 gives 2 * (3 +
			// 24) = 54.
			achievementField = "Base_Price * (qty_units + (qty_cases * qty_per_case))";
			break;
		case QuantityInUnits:
			// QtyForGoals and AmountAfterDiscount are the same line columns that
			// VoidGoalsForDocument sets to zero.
			achievementField = "QtyForGoals";
			break;
		case AmountWithDiscount:
			achievementField = "AmountAfterDiscount";
			break;
		}

		// Stays null for any GoalsType outside these three cases.
		return achievementField;
	}

	public static double getAchievementFromDatabase(Context p_Context,
			String p_CustId, String p_Act_Id) {
		// Same filters as the per-category query but without grouping, so it yields one total for
		// today.
		String queryForAchivement = "SELECT SUM(%s) AS Achievement FROM DocHeader, ActivityTable "
				+ "WHERE ActivityTable._id = DocHeader.activity_id "
				+ "AND DocHeader.IsRank = 1 AND ActivityTable.StartDate = %s"
				+ (AppUtils.isEmpty3(p_CustId) ? "" : " AND ActivityTable.CustIDout = '"
						+ p_CustId.replace("'", "''") + "'")
				+ (!AppUtils.isEmpty3(p_Act_Id) ? " AND ActivityTable._id <> "
						+ p_Act_Id
				: "");

		AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(p_Context,
				"AskiDB.db");

		String activityStartDate = DateTimeUtils.Converter
				.ConvertDateToDatabaseFormatString(Calendar.getInstance()
						.getTime());

		String achaivementField = getAchaivementFieldForDocHeader();
		Cursor query = db.rawQuery(
				String.format(queryForAchivement, achaivementField,
						activityStartDate), null);

		// SUM without GROUP BY returns one row even when no document matches; the isAfterLast
		// check leaves 0 only for a cursor with no rows.
		query.moveToFirst();

		double achievement = 0;

		if (!query.isAfterLast()) {
			achievement = query.getDouble(query.getColumnIndex("Achievement"));
		}

		// A failure while closing is ignored, so the computed value is still returned.
		try {
			query.close();
		} catch (Exception e) {
			// Nothing to do
		}
		return achievement;
	}

	private static String getAchaivementFieldForDocHeader() {
		String achievementField = null;
		switch (AppHash.Instance().GoalsType) {
		case Amount:
			achievementField = sf_NetAmount;
			break;
		case QuantityInUnits:
			achievementField = sf_TotalQtysInUnits;
			break;
		case AmountWithDiscount:
			achievementField = sf_TotalAmountNoVat;
			break;
		}
		return achievementField;
	}

	private static Goal loadUserDailyRank(Context p_Context) {
		Goal userGoal = null;
		String[] asFields = { sf_Sales, sf_Goal };

		try {
			// When the file is absent, null is returned without reading; any read or parse
			// failure, including an empty record list or a non-numeric value, is swallowed and
			// also gives null.
			if (new File(AppStoragePaths.xmlFolder() + sf_FileName).exists()) {

				List<HashMap<String, String>> asXMLData = Utils.ReadXml(
						p_Context, sf_FileName, asFields, false);
				// Only the first XML record counts; the Goal value is passed first and the Sales
				// value second.
				userGoal = new Goal(Double.parseDouble(asXMLData.get(0).get(sf_Goal)), Double.parseDouble(asXMLData.get(0).get(sf_Sales)));

			}
		} catch (Exception e) {
			// Nothing to do
		}
		return userGoal;
	}

	public static Goal getGoalFromCustCustomGoalFile(String p_CustomerId) {
		Goal goal = null;
		List<String[]> goals = null;

		Map<String, String> map = new HashMap<String, String>();
		map.put("0", p_CustomerId);

		goals = CSVUtils.CSVReadBasis(sf_FileNameCustCustomGoal, map,
				eCustCustomGoalField.CustomerId.ordinal());

		// Only the first returned record is used, and a record with fewer than three columns gives
		// a zero goal and achievement instead of an index error.
		for (String[] cols : goals) {
			double custGoal = 0;
			double custAchivement = 0;

			if(cols.length >= eCustCustomGoalField.values().length)
			{
			custGoal = AppUtils.parseLocaleDouble(cols[eCustCustomGoalField.Goal
							.ordinal()]);
			custAchivement = AppUtils.parseLocaleDouble(cols[eCustCustomGoalField.Achivement
					.ordinal()]);
			}

			goal = new Goal(custGoal, custAchivement);
			break;
		}

		// When no record is returned the result is also Goal(0, 0), so callers never receive null.
		if (goal == null) {
			goal = new Goal(0, 0);
		}

		return goal;
	}

	public static void VoidGoalsForDocument(Context p_Context,
			String p_document_Key) {
		// Zeroes the header and line columns that are summed for the QuantityInUnits and
		// AmountWithDiscount goal types, so the document drops out of those achievements;
		// net_amount and Base_Price are left alone, so Amount-type goals still count it.
		String sql = "Update DocHeader set TotalQtysInUnits = 0 , Tot_Amount_No_Vat = 0 where _id = "
				+ p_document_Key;
		DBHelper.RunSQL(p_Context, "AskiDB.db", sql);

		// Lines are tied to their header through header_key, so the same document key selects
		// them.
		sql = "Update DocLines set QtyForGoals = 0 , AmountAfterDiscount = 0 where header_key = "
				+ p_document_Key;
		DBHelper.RunSQL(p_Context, "AskiDB.db", sql);
	}

	/*
	 * Counts the customers to visit today and how many of them are done.
	 * In POD mode the customers of the current route are used, otherwise
	 * the customers in today's route list (filtered by criteria).
	 */
	public static Goal GetVisitsProgress(Context p_Context, String criteria) {
		int totalVisits = 0;
		int totalDone = 0;
		// POD mode takes every customer, ignoring criteria, and keeps those whose comment equals
		// the current route number; with no current route the result is 0 of 0.
		if (AppHash.Instance().IsPODMode) {
			Route routetoday = Cart.getCurrentRoute(p_Context);
			if (routetoday != null)
			{
				List<Customer> allCustomers = Customer.getAllCustomers("", null, null);
				PlannedDocumentsManager pdm = new PlannedDocumentsManager();
				pdm.setisAllowGeneralPlannedDocumentsWithNoRoute(false);
				// Computed once and shared by every shouldBlockSale call in the loop below.
				Set<String> IncompleteCustomerId = pdm
						.getNotDoneCustomers(p_Context);
				for (Customer customer : allCustomers) {
					if (customer.getComment()
							.equals(routetoday.getRouteNumber())) {
						totalVisits++;
						if (customer.shouldBlockSale(IncompleteCustomerId))
							totalDone++;
					}
				}
			}
		} else {
			// Today's schedule is keyed by customer row id as a decimal string, hence the
			// Integer.toString lookup; a null or empty schedule leaves both counts at 0.
			Map<String, String> routeList = Customer.scheduleMapForDate(Calendar
					.getInstance().getTime());
			if (routeList != null && routeList.size() > 0) {
				List<Customer> allCustomers = Customer.getAllCustomers(criteria,
						null, null);
				for (Customer customer : allCustomers) {
					if (routeList.containsKey(Integer.toString(customer
							.getRowId()))) {
						totalVisits++;
						if (customer.shouldBlockSale(null))
							totalDone++;
					}
				}
			}
		}
		// Visits go first and completed visits second, e.g. 12 scheduled customers of whom 5 block
		// sale gives Goal(12, 5).
		return new Goal(totalVisits, totalDone);
	}

}
