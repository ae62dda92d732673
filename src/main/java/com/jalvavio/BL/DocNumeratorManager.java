package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;

/**
 * Document numerators are kept in the DocNumeration table of AskiDB.db.
 */
public abstract class DocNumeratorManager {

	// Set when the last loadNumeratorsFromFile call stopped on an error
	private static volatile boolean lastLoadFailed;

	public static void clearDocNumerators() {

		String query = "Delete from DocNumeration ";
		DatabaseHelper.runScript(ASKIApp.getContext(), "AskiDB.db",
				query);

	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Example: StartNumber 1000 and MaxReq 1005 give 1006; no MaxReq gives 1001. The prefix and
	 * suffix already read are still returned if a later step throws.
	 */
	public static String[] getNextDocNumber(String docTypeId) {


		/*
			Result => { Prefix, Number, Suffix }
			Number = MaxReq >= StartNumber ? (MaxReq + 1) : (StartNumber + 1)
			On any error the number is 0.

			Prefix, Suffix, StartNumber, NumberCreateDateTime and NumberCreateTime
			come from the DocNumeration row of the current doc type.

			If the doc type has a numerator partnership
			(ProductDocSettings.numeratorPartnershipDocIdOut), tempDocNumeration holds all
			doc types in that partnership, and StartNumber, NumberCreateDateTime and
			NumberCreateTime come from the DocNumeration row of the partnership doc id.
			Otherwise tempDocNumeration holds the doc type itself.

			MaxReq = Max ActivityTable.RequestNumber for the doc types in tempDocNumeration, where:
			StartDate > NumberCreateDateTime OR
			(	StartDate == NumberCreateDateTime AND StartTime >= NumberCreateTime)
        	*/



		String prefix = "" ;
		String suffix = "" ;
		int StartNumber = 0;
		// -1 means no DocNumeration row was found, so no date filter is applied.
		int NumberCreateDateTime = -1;
		String NumberCreateTime = "";
		int numberInt = 0;
		int nextNumber = 0;

		try {

			ArrayList<Map<String, String>> NumeratorMaps;

			String selectQuery = "select * from  DocNumeration where DocTypeIDOut ='" + escapeSql(docTypeId) + "'";


			NumeratorMaps = DatabaseHelper.queryFormattedMaps(ASKIApp.getContext(),
					"AskiDB.db", selectQuery);

			if (NumeratorMaps.size() > 0) {
				StartNumber = Integer.parseInt(NumeratorMaps.get(0).get("StartNumber"));
				prefix          = NumeratorMaps.get(0).get("Prefix");
				suffix          = NumeratorMaps.get(0).get("Suffix");
				NumberCreateDateTime = Integer.parseInt(NumeratorMaps.get(0).get("NumberCreateDateTime"));
				NumberCreateTime = NumeratorMaps.get(0).get("NumberCreateTime") ;
			}

			String NumeratorPartnershipDocIdOut = DocTypeCache.getInstance().getDocType(docTypeId).numeratorPartnershipDocIdOut;
			List <String> DocsInPartnership = new ArrayList<>();

			// An empty partnership id means the doc type shares no numbering with others.
			if(!NumeratorPartnershipDocIdOut.equals("")){

				for(ProductDocSettings ps:(Collection<ProductDocSettings>) DocTypeCache.getInstance().getDocTypeMap().values()){

					if(ps.numeratorPartnershipDocIdOut.equals(NumeratorPartnershipDocIdOut)){
						DocsInPartnership.add(ps.idOut);
					}
				}

			} else {
				DocsInPartnership.add(docTypeId);
			}


			// Cleared on every call so doc types from an earlier call do not enter the join below.
			DatabaseHelper.runScript(ASKIApp.getContext(), "AskiDB.db", "Delete from tempDocNumeration ");

			for (String item : DocsInPartnership) {

				Map values = new HashMap<>();
				values.put("DocTypeIDOut", item);

				DatabaseHelper.insertRecord(ASKIApp.getContext(),"AskiDB.db", "tempDocNumeration" , values);

			}


			if(DocsInPartnership.size() > 0 ){

				selectQuery =	"SELECT * FROM DocNumeration where DocTypeIDOut ='" + escapeSql(NumeratorPartnershipDocIdOut) +"'";

				NumeratorMaps = DatabaseHelper.queryFormattedMaps(ASKIApp.getContext(),
						"AskiDB.db", selectQuery);

				if (NumeratorMaps.size() > 0) {

					NumberCreateDateTime = Integer.parseInt(NumeratorMaps.get(0).get("NumberCreateDateTime"));
					NumberCreateTime = NumeratorMaps.get(0).get("NumberCreateTime") ;
					StartNumber = Integer.parseInt(NumeratorMaps.get(0).get("StartNumber"));

				}

			}


			selectQuery = "SELECT ActivityTable.StartDate AS Date, " +
					"ActivityTable.StartTime AS Time, MAX(RequestNumber) AS MaxReq FROM ActivityTable " +
					"INNER JOIN tempDocNumeration ON ActivityTable.DocTypeId = tempDocNumeration.DocTypeIDOut ";

			// With no creation time, only the date is compared. Otherwise a row counts when its
			// date is later, or its date is the same and its time is at or after the creation
			// time. Times are compared as text, so both must use the same fixed-width format.
			if (NumberCreateDateTime != -1) {
				selectQuery = NumberCreateTime == null ?
						selectQuery
								+ "WHERE Date >= "
								+ NumberCreateDateTime +" " :
						selectQuery
								+ "WHERE ((Date > " + NumberCreateDateTime
								+ ") OR (Date = "
								+ NumberCreateDateTime + " AND Time >= '" + escapeSql(NumberCreateTime) + "')) ";
			}

			NumeratorMaps = DatabaseHelper.queryFormattedMaps(ASKIApp.getContext(), "AskiDB.db", selectQuery);

			// MAX over no matching rows still returns one row, with a null MaxReq. numberInt then
			// stays 0.
			if(NumeratorMaps.size() > 0 && NumeratorMaps.get(0).get("MaxReq") != null){
				numberInt = Integer.parseInt(NumeratorMaps.get(0).get("MaxReq")) ;
			}

			nextNumber = numberInt < StartNumber ? (StartNumber + 1) : (numberInt + 1);

		} catch (Exception ex) {
			FileLogger.getInstance().logError("Numerators Exception", ex);
		}

		return new String[] {prefix,nextNumber + "",suffix};

	}

	/**
	 * Row layout: [1] doc type, [2] prefix, [3] start number, [4] suffix. An existing doc type
	 * only gets its prefix and suffix replaced, keeping its StartNumber and creation stamp. A new
	 * row is stamped with the current date and time, so earlier activities are not counted by
	 * getNextDocNumber.
	 */
	public static void loadNumeratorsFromFile() {

		lastLoadFailed = false;
		try {

			List<String[]> numeratorsFromFile = XmlDataReader
					.readRows("pda_DocNumerators.dat");

			for (String[] line : numeratorsFromFile) {

				String docNum = line[1];
				String selectQuery = "select DocTypeIDOut, StartNumber from  DocNumeration where DocTypeIDOut ='"
						+ escapeSql(docNum) + "'";

				ArrayList<Map<String, String>> docNumeration = DatabaseHelper.queryFormattedMaps(ASKIApp.getContext(),
						"AskiDB.db", selectQuery);

				if (docNumeration.size() > 0) {

					String updateQuery = " UPDATE DocNumeration SET Prefix = '"
							+ escapeSql(line[2]) + "' , Suffix = '" + escapeSql(line[4])
							+ "'  where DocTypeIDOut ='" + escapeSql(docNum) + "' ";

					DatabaseHelper.runScript(ASKIApp.getContext(), "AskiDB.db", updateQuery);

				} else {

					Map values = new HashMap<>();
					values.put("DocTypeIDOut", docNum);
					values.put("Prefix", line[2]);
					values.put("Suffix", line[4]);
					values.put("StartNumber", line[3]);
					values.put("NumberCreateDateTime", AppUtils.todayAsInt() + "");
					values.put("NumberCreateTime", AppUtils.nowTime() + "");

					DatabaseHelper.insertRecord(ASKIApp.getContext(), "AskiDB.db", "DocNumeration", values);

				}

			}

		} catch (Exception ex) {
			lastLoadFailed = true;
			FileLogger.getInstance().logError("Numerators Exception", ex);
		}
	}

	public static void startLoadNumerators(Context context){
		ActivityRecord2 ar = new ActivityRecord2(
				ActivityRecord2.ActivityType.LoadNumerators, "");
		ar.save(context);
	}

	/**
	 * Clearing first makes every file row a fresh insert, with the file StartNumber and a new
	 * creation stamp. A LoadNumerators activity is then recorded if the load succeeded.
	 */
	public static void reloadNumerators(Context context) {

		clearDocNumerators();

		loadNumeratorsFromFile();

		if (lastLoadFailed) {
			return;
		}

		FileLogger.getInstance().logError("RE-LOAD NumeratorsManager",null);

		startLoadNumerators(context);

	}

	public static List<String> getDocTypeIds(Context context) {
		// GROUP BY gives one entry per doc type.
		String selectQuery = "SELECT DocTypeIDOut FROM DocNumeration GROUP BY DocTypeIDOut";

		ArrayList<Map<String, String>> queryFormattedMaps = DatabaseHelper.queryFormattedMaps(ASKIApp.getContext(),
				"AskiDB.db", selectQuery);

		List<String> data = new ArrayList<String>();

		if(queryFormattedMaps.size() > 0)
		{
			for (Map<String, String> item : queryFormattedMaps) {

				data.add(item.get("DocTypeIDOut"));

			}
		}

		return data;
	}
}
