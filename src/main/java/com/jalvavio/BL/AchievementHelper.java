/*
 * Measures today's progress toward sales goals. A goal and sales figure come from the first record
 * of UserDailyRank.xml, and sums over today's documents flagged IsRank = 1 come from the local
 * SQLite database. AppSettings.amountMode picks which header column or line expression is summed,
 * and AppSettings.calculateGoal picks whether that sum replaces the file figure, is added to it,
 * or is ignored. Per-customer goals come from pda_CustCustomGoal.dat, and the user's rank is
 * copied into UserSession.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;
import app.helpers.XmlReader;

public abstract class AchievementHelper {

	/**
	 * Returns null when readDailyGoal yields nothing, so callers must check. Otherwise the
	 * record's amount is replaced by today's database sum under FromDatabase, or added to it under
	 * either FromFileAndDatabase source; for example, 500 from the file plus 120 from the database
	 * gives 620. Any other source keeps the file value.
	 */
	public static PaymentProgress loadDailyAchievement(Context context)
	{
		PaymentProgress dailyGoalAchievement = null;

		dailyGoalAchievement = readDailyGoal(context);
		if(dailyGoalAchievement!= null){
			if(AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromDatabase){
				dailyGoalAchievement.setAmount(queryAchievement(context, null, null));
			} else if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabase || AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabaseAndAllForCustomer) {
				dailyGoalAchievement.setAmount(dailyGoalAchievement.getAmount() + queryAchievement(context, null, null));
			} 
		} 

		return dailyGoalAchievement;
	}

	/**
	 * Zeroes one document's header totals and its lines' QtyForGoals and AmountAfterDiscount, the
	 * values that the AmountWithDiscount and QuantityInUnits modes sum. docHeaderId goes unquoted
	 * into both statements.
	 */
	public static void resetDocTotals(Context context, String docHeaderId) {

		DatabaseHelper.runScript(context, "AskiDB.db", "Update DocHeader set TotalQtysInUnits = 0 , Tot_Amount_No_Vat = 0 where _id = " + docHeaderId);
		DatabaseHelper.runScript(context, "AskiDB.db", "Update DocLines set QtyForGoals = 0 , AmountAfterDiscount = 0 where header_key = " + docHeaderId);
	}

	/**
	 * Header column summed by queryAchievement for the current mode; any mode outside the three
	 * cases leaves it null.
	 */
	private static String achievementColumn() {
		String column = null;
		switch (AppSettings.getInstance().amountMode) {
			case Amount:
				column = "DocHeader.net_amount";
				break;
			case AmountWithDiscount:
				column = "DocHeader.Tot_Amount_No_Vat";
				break;
			case QuantityInUnits:
				column = "DocHeader.TotalQtysInUnits";
				break;
		}
		return column;
	}

	/**
	 * Per-line expression summed by queryAchievementByCategory. Amount mode converts cases to
	 * units first: Base_Price 1.5, qty_units 3, qty_cases 2 and qty_per_case 12 give 1.5 * (3 +
	 * 24) = 40.5.
	 */
	private static String achievementExpression() {
		String expr = null;
		switch (AppSettings.getInstance().amountMode) {
			case Amount:
				expr = "Base_Price * (qty_units + (qty_cases * qty_per_case))";
				break;
			case AmountWithDiscount:
				expr = "AmountAfterDiscount";
				break;
			case QuantityInUnits:
				expr = "QtyForGoals";
				break;
		}
		return expr;
	}

	/**
	 * An empty custId or excludeActivityId, as judged by isEmpty3, drops that filter. Single
	 * quotes in custId are doubled so the SQL literal stays intact.
	 */
	public static double queryAchievement(Context context, String custId, String excludeActivityId) {
		String query = "SELECT SUM(%s) AS Achievement FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader.IsRank = 1 AND ActivityTable.StartDate = %s" + (AppUtils.isEmpty3(custId) ? "" : " AND ActivityTable.CustIDout = '" + custId.replace("'", "''") + "'") + ((AppUtils.isEmpty3(excludeActivityId)) ? "" : (" AND ActivityTable._id <> " + excludeActivityId));
		double achievement = 0;
		Date today = Calendar.getInstance().getTime();
		Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(String.format(query, achievementColumn(), DateUtils.DateFormatter.formatCompact(today)), null);
		cursor.moveToFirst();
		// On an empty result the cursor is already past the end, so achievement stays 0.
		if (!cursor.isAfterLast()) {
			achievement = cursor.getDouble(cursor.getColumnIndex("Achievement"));
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
		return achievement;
	}

	/**
	 * Same date, rank and filter rules as queryAchievement, but joined to DocLines and grouped by
	 * category_code. Values arrive as strings, so each sum is parsed into a Double keyed by its
	 * category code.
	 */
	public static Map queryAchievementByCategory(Context context, String custId, String excludeActivityId) {

		String query = "SELECT SUM(%s) AS Achievement, DocLines.category_code FROM ActivityTable, DocHeader, DocLines WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = DocLines.header_key AND DocHeader.IsRank = 1 AND ActivityTable.StartDate = %s " + ((AppUtils.isEmpty3(custId)) ? "" : (" AND ActivityTable.CustIDout = '" + custId.replace("'", "''") + "' ")) + ((AppUtils.isEmpty3(excludeActivityId)) ? "" : (" AND ActivityTable._id <> " + excludeActivityId + " ")) + " GROUP BY DocLines.category_code;";
		Map categoryAchievementMap = new HashMap();
		Date today = Calendar.getInstance().getTime();
		ArrayList<Map> categoryAchievements = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(query, achievementExpression(), DateUtils.DateFormatter.formatCompact(today)));
		for (Map categoryAchievement : categoryAchievements) {
			String categoryCode = (String) categoryAchievement.get("category_code");
			double catVal = AppUtils.parseLocaleDouble((String) categoryAchievement.get("Achievement"));
			categoryAchievementMap.put(categoryCode, catVal);
		}
		return categoryAchievementMap;
	}

	/**
	 * Only the first row matching custId is used. No match, or a row shorter than DailyGoalField,
	 * leaves goal and best at 0.
	 */
	public static PaymentProgress loadCustomerGoal(String custId)
	{
		double goal = 0.00;
		double best = 0.00;

		Map dictionary = new HashMap<String, String>();
		dictionary.put("0", custId);

		List<String[]> records = XmlDataReader.findRowsByKey("pda_CustCustomGoal.dat", dictionary, DailyGoalField.CustomerId.ordinal());
		for (String[] record : records) {
			if (record.length >= DailyGoalField.values().length) {
				goal = AppUtils.parseLocaleDouble(record[DailyGoalField.Goal.ordinal()]);
				best = AppUtils.parseLocaleDouble(record[DailyGoalField.Achivement.ordinal()]);
			}
			break;
		}


		return new PaymentProgress(goal, best);

	}

	/**
	 * Copies the first record's trimmed user code and rank into UserSession, so " 3 " becomes rank
	 * 3. A missing file, no records, or a missing or non-numeric value resets them to "0" and 0.
	 */
	public static void refreshUserRank(Context appContext) {
		String[] rankColumns = new String[] { "UserIDOut", "Rank", "GoalRate" };
		ArrayList<HashMap<String, String>> ranks = new ArrayList<HashMap<String, String>>();
		if(new File(AppStoragePaths.xmlFolder() + "UserDailyRank.xml").exists()) {
			ranks = XmlReader.parseXmlRecords(appContext, "UserDailyRank.xml", rankColumns);
		}
		if (ranks.size() == 0) {
			UserSession.getInstance().setSelectedCode("0");
			UserSession.getInstance().setRank(0);
		} else
			try {
				UserSession.getInstance().setSelectedCode(ranks.get(0).get("UserIDOut").trim());
				UserSession.getInstance().setRank(Integer.parseInt(ranks.get(0).get("Rank").trim()));
			} catch (Exception e) {
				UserSession.getInstance().setSelectedCode("0");
				UserSession.getInstance().setRank(0);
			}
	}

	/**
	 * Any exception, including an empty record list or a non-numeric Goal or Sales, is swallowed
	 * and gives null, as does a missing file.
	 */
	private static PaymentProgress readDailyGoal(Context appContext) {
		PaymentProgress dailyGoalRecord = null;
		String[] rankColumns = new String[] { "Sales", "Goal" };

		try {
			if(new File(AppStoragePaths.xmlFolder() + "UserDailyRank.xml").exists()) {
				List<HashMap<String, String>> records = XmlReader.parseXmlRecords(appContext, "UserDailyRank.xml", rankColumns);
				dailyGoalRecord = new PaymentProgress(Double.parseDouble(records.get(0).get("Goal")), Double.parseDouble(records.get(0).get("Sales")));
			}

		} catch (Exception e) { 
			// Ignored
		}
		return dailyGoalRecord;
	}

	/**
	 * Column positions by ordinal: CustomerId 0, Goal 1, Achivement 2.
	 */
	private static enum DailyGoalField {
		CustomerId,
		Goal,
		Achivement;
	}
}
