/*
 * Builds the outgoing transmission package: activities in the local database that still need
 * sending are written as XML files, one per kind of activity, and zipped with logs, pictures and
 * other media. createZip or createZipFile first clears the working folders. Then, unless a backup
 * or database-only package is requested, exportAll runs each export method; each passes parallel
 * arrays of SQL queries and element tags to writeXmlFile, which streams every query's rows through
 * writeTableRows. All queries share transmissionFilter, so each file covers rows not yet
 * transmitted or transmitted but not approved. addBackupFiles then copies media and writes their
 * list, the folder is compressed, and the zip's presence is checked, while finishTransmission is a
 * separate call that marks activities as transmitted and moves or deletes the sent media.
 */
package com.jalvavio.Utilities;

import app.callbacks.StringFormatter;
import com.jalvavio.android.R;
import org.apache.commons.io.FileUtils;
import app.io.IoUtils;
import logging.AppLog;
import app.ui.FileZipper;
import app.ui.VersionHelper;

import android.content.Context;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AssetManager2;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.MediaDescription;
import com.jalvavio.BL.MediaItemList;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Each export reads the database afresh, so no exported data is kept between calls. The only
 * mutable state is folderType, which selects the working folder used by getZipPath, createZip and
 * createZipFile.
 */
public class ActivityExporter {

	// Tables that get a placeholder row when they are empty but the request rows exist
	private static final String[] dummyTables = new String[] {
			"DTOrderPromotion", "DTDynamicComments", "DTConditionPricing",
			"DTDocLineSerials", "DTPaymentAR", "DTBundle",
			"DTPODDeliveryExtraFees", "DTPODSignature", "DTPODTotesCount",
			"DTDynamicProductComments", "DTDynamicCategoryComments" };

	/**
	 * Used for every database query, for the localized failure message and for the version name
	 * placed in each request header row.
	 */
	private Context context;
	/**
	 * Defaults to Regular, whose folder is also where writeXmlFile puts its XML files;
	 * setFolderType ignores null, so this field is never null.
	 */
	private FolderType folderType = FolderType.Regular;

	public ActivityExporter(Context context) {
		this.context = context;
	}

	/**
	 * Writes DSSendCopyRequest.xml: the header rows of type 63 activities, followed by their
	 * SendCopyTable rows joined through activity_id. The second query repeats the same filter and
	 * type as a subquery, so both parts describe the same set of activities.
	 */
	private void exportSendCopy() throws XMLException {
		writeXmlFile(new String[] { baseActivityQuery()
				+ "  and ActivityType = 63 ",
				"select * from SendCopyTable where  activity_id in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType = 63 )" }, "SendCopyRequests",

				new String[] { "DTRequest", "SendCopy" }, "DSSendCopyRequest.xml");
	}

	
	/**
	 * Writes DSSortRoute.xml from type 69 activities and their SortedRouts rows matched on
	 * activity_id; the trailing comma in the tags array adds no element, so it still holds exactly
	 * two tags for the two queries.
	 */
	private void exportSortRoute() throws XMLException {

		String[] sqls = new String[] {
				baseActivityQuery()
						+ "  and ActivityType = 69",
				"SELECT * FROM SortedRouts WHERE activity_id IN (SELECT _id FROM ActivityTable WHERE "
						+ transmissionFilter() + " and ActivityType = 69) " };
		String[] tables = new String[] { "DTRequest", "DTSortRouteLines", };

		writeXmlFile(sqls, "DSSortRoute", tables, "DSSortRoute.xml");
	}
	

	/**
	 * Writes TakePicture.xml for type 14 activities. Picture rows are matched on picture_guid
	 * against the activity's mobile_number, not on the activity _id, so a picture is exported only
	 * when its guid equals that number.
	 */
	private void exportTakePictures() throws XMLException {

		String sql = "select _id, subject, comment, email,  picture_guid, ProductId , AlarmDateTime, SubjectId, SubSubjectId, StatusId, AlarmType, PublicMessage from  Picture where   picture_guid  in "
				+ "(select mobile_number from ActivityTable where "
				 + transmissionFilter() + " and ActivityType=14 )";

		writeXmlFile(new String[] {
				baseActivityQuery()
						+ "  and ActivityType = 14", sql },
				"TakePictures", new String[] { "DTRequest", "Picture" }, "TakePicture.xml");
	}

	/**
	 * The header query is built with buildActivityQuery, so only type 3 activities that have at
	 * least one VendingMachinePayment row with ActivityId equal to the activity _id get a
	 * DTRequest element. exportPayments also selects type 3 but restricts on PaymentHeader, so one
	 * activity can appear in either or both files depending on which tables hold its rows.
	 */
	private void exportVendingMachinePayments() throws XMLException {
		writeXmlFile(new String[] { buildActivityQuery("VendingMachinePayment", "ActivityId")
				+ "  and ActivityType = 3 ",
				"select * from VendingMachinePayment where  ActivityId in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType = 3 )" },
				"VendingMachinePayments",
				new String[] { "DTRequest", "VendingMachinePayment" }, "DSVendingMachinePayment.xml");
	}
	
	/**
	 * Writes DSVisitsSchedule.xml in three levels: type 76 activity headers, their
	 * VisitsScheduleHeader rows by activity_id, and the VisitsScheduleLines whose headerId points
	 * to one of those header rows.
	 */
	private void exportVisitsSchedule() throws XMLException {

		String[] sqls = new String[] {
				baseActivityQuery()
						+ " and ActivityType = 76",

				" SELECT *  FROM VisitsScheduleHeader  WHERE activity_id in (select _id  from ActivityTable where  "
						+ transmissionFilter() + " and ActivityType = 76)",

				" SELECT *  FROM VisitsScheduleLines  WHERE headerId in (select _id from VisitsScheduleHeader where activity_id in  "
						+ "(select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType = 76)"
						+ ")" };

		String[] tables = new String[] { "DTRequest", "DTVisitsScheduleHeader",
				"DTVisitsScheduleLines" };

		writeXmlFile(sqls, "DSVisitsSchedule", tables, "DSVisitsSchedule.xml");
	}

	/**
	 * Runs every export in a fixed order, each overwriting its own file in the shared XML folder.
	 * The first XMLException stops the sequence and propagates, leaving earlier files written and
	 * later ones absent; createZipFile does not catch it, so no zip is built in that case.
	 */
	private void exportAll() throws XMLException {
		exportActivities();
		exportOrders();
		exportTakePictures();
		exportCancelVisits();
		exportPayments();
		exportQuestionnaire();
		exportAssetsScan();
		exportCrm();
		exportCustomerUpdate();
		exportCompetitor();
		exportDeposit();
		exportCarMaintenance();
		exportCreditInvoice();
		exportNewCustomers();
		exportPlanograms();
		exportPromotionRequest();
		exportSendCopy();
		exportVendingMachinePayments();
		exportApprovalRequest();
		exportApprovalResponse();
		exportSortRoute();
		exportVisitsSchedule();
		exportGenericActivity();
		exportLeftOver();
		exportDvir();
		exportEdi();
		exportGiftGame();
		exportOnpLines();
		exportVisitSummery();
	}

	/**
	 * Header query for all activities passing the transmission filter, with no restriction on a
	 * related table; callers append their ActivityType condition.
	 */
	private String baseActivityQuery() {
		return buildActivityQuery(null, null);
	}

	/**
	 * Builds the SELECT used as the first (DTRequest) query of each export. Each activity row
	 * carries the app version as a literal column and the incidental customer fields renamed with
	 * a Special prefix. The string ends with a space after the filter, so callers can append " and
	 * ActivityType = ..." directly.
	 */
	private String buildActivityQuery(String table, String field) {
		// The LEFT JOIN keeps activities that have no IncidentalCustomer row, which then have no
		// values for the Special columns. CustName is always selected as an empty string literal
		// here.
		String sql = "select ActivityTable._id As ActivityID, "
				+ "ActivityType,  StartDate, StartTime,  EndDate, EndTime, VisitGUID,  IsTransmit,  EndVisit,  CustIDout, "
				+ "mobile_number,  DocTypeId, TaskId, '' as CustName , '" + VersionHelper.getVersionName(context)
				+ "' as Version , Description ,"
				+ "ActualUser, RequestPrefix,RequestSuffix,RequestNumber as Numerator, IsPhoneDoc "
				+ ",SignerName,SignerEmail, ActualEmployee , BaseDoc , Manifest , GpsX , GpsY, ShipDate , Route, "
				+ "Name as SpecialName, Address1 as SpecialAddress1, Address2 as SpecialAddress2, Phone as SpecialPhone, CreditTermsId as SpecialCreditTermsId  , City as SpecialCity, State as SpecialState, Zip as SpecialZip , LicensedDealer as SpecialLicensedDealer, Printed "
				+ ", VersionName, OsVersion, DeviceModelName " + " from ActivityTable LEFT JOIN IncidentalCustomer "
				+ "ON activitytable._id = IncidentalCustomer.activity_id " + " where " + transmissionFilter() + " ";
		// When both arguments are given, only activities referenced from the named table are kept.
		// For example, ("PaymentHeader", "activity_id") appends AND ActivityTable._id IN (SELECT
		// ActivityTable._id FROM ActivityTable, PaymentHeader WHERE ActivityTable._id =
		// PaymentHeader.activity_id).
		if (!AppUtils.isEmpty3(table) && !AppUtils.isEmpty3(field)) {
			sql += String.format("AND ActivityTable._id IN (SELECT ActivityTable._id FROM ActivityTable, %s "
					+ "WHERE ActivityTable._id = %s.%s) ", table, table, field);
		}
		return sql;
	}

	public static String escapeXml(String str) {
		// "&" must be replaced first. Otherwise the "&" inside the entities added by the later
		// replacements would be escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c", not
		// "a&amp;lt;b&amp;amp;c".
		return str.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&#39;");
	}

	/**
	 * Copies the main database file into destFolder under the same name; the boolean result of
	 * copyFile is not used here.
	 */
	private void copyDatabase(File destFolder) {
		String dbSrcPath = AppStoragePaths.dbFolder() + "AskiDB.db";
		String dbDestPath = destFolder.getAbsolutePath() + "/AskiDB.db";
		AppStoragePaths.copyFile(dbSrcPath, dbDestPath);
	}

	/**
	 * Each query in sqls is written under the tag at the same index in tables, so tables must be
	 * at least as long as sqls. Index 0 is always the request-header query. Only its row count
	 * decides whether later empty dummy tables get a placeholder element. Every file is written
	 * under rootFolder + "JALVAVIO/tmp/xmls/", which is the folder createZipFile zips only when
	 * folderType is Regular.
	 */
	private boolean writeXmlFile(String[] sqls, String dsName, String[] tables, String xmlName) throws XMLException {

		// Always the Regular working folder, whatever folderType is; the folder is created on
		// first use.
		String path = AppStoragePaths.rootFolder() + "JALVAVIO/tmp/xmls/";
		BufferedWriter writer = null;
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// FileWriter without append replaces any file of the same name left from an earlier
			// run.
			writer = new BufferedWriter(new FileWriter(path + xmlName));
			writer.write("<" + dsName + ">");
			writer.newLine();

			// hasTags records whether the header query at index 0 returned rows. It is false while
			// index 0 itself is written and then serves as the dummy-table flag for all later
			// tables; for example, with 2 request rows and an empty DTPaymentAR query, DTPaymentAR
			// still gets a placeholder element.
			boolean hasTags = false;
			for (int i = 0; i < sqls.length; i++) {
				int count = writeTableRows(context, sqls[i], tables[i], writer, hasTags);
				if (i == 0 && count > 0)
					hasTags = true;
			}
			writer.write("</" + dsName + ">");
			writer.newLine();

			writer.flush();

			writer.close();
		} catch (IOException e) {
			// Only errors from opening the file or writing the root element and flushing land
			// here; errors inside writeTableRows are caught there and never reach this block. The
			// writer is closed quietly before the localized XMLException replaces the IOException.
			FileLogger.getInstance().logError("WARNING , CREATE XML " + xmlName, e);
			e.printStackTrace();
			IoUtils.closeQuietly(writer);
			throw new XMLException(context.getString(R.string.XmlCreateFailed));
		}
		// The result is true whenever the method returns normally; failure is reported only
		// through the exception.
		return true;
	}

	/**
	 * Writes DSVisitSummery.xml for type 81 activities that have a VisitSummery row, then their
	 * VisitSummery rows and the DynamicComments whose header_key is a VisitSummery _id and whose
	 * ActivityTypeId is 81.
	 */
	private void exportVisitSummery() throws XMLException {

		writeXmlFile(new String[] {
				buildActivityQuery("VisitSummery", "activity_id")
						+ " and ActivityType=81",
				"select VisitSummery._id As VisitSummeryID, VisitSummery.mobile_number, VisitSummery.activity_id, VisitSummery.status "
						+ "from VisitSummery where activity_id in (select _id from ActivityTable where " + transmissionFilter()+ " and ActivityType=81)",
				"SELECT header_key, FieldID, Value FROM DynamicComments inner join VisitSummery ON DynamicComments.header_key = VisitSummery._id "
						+ "INNER JOIN ActivityTable on ActivityTable._id = VisitSummery.activity_id where " + transmissionFilter()
						+ " and DynamicComments.ActivityTypeId=81 and ActivityTable.ActivityType=81" },
				"DSVisitSummery",
				new String[] { "DTRequest", "DTVisitSummery", "DTVisitSummeryComments"},
				"DSVisitSummery.xml");
	}

	/**
	 * Condition without table prefix, for queries where IsTransmit and TransmissionApprove need no
	 * qualifier.
	 */
	public static String transmissionFilter() {
		return transmissionFilterWithAlias(false);
	}

	/**
	 * Returns the SQL condition for rows that still need sending: IsTransmit equal to the
	 * NotTransmitted ordinal, or equal to the Transmitted or TransmittedWithRespond ordinal while
	 * TransmissionApprove is 0. The enum ordinals are formatted in, so reordering TransmitStatus
	 * constants changes the stored values this matches.
	 */
	public static String transmissionFilterWithAlias(boolean useAlias) {
		String table = useAlias ? "ActivityTable." : "";
		// The {1}, {2} and {3} markers are not format specifiers, so String.format leaves them for
		// the replace calls; with useAlias true each becomes "ActivityTable.", giving
		// (ActivityTable.IsTransmit = n OR (ActivityTable.IsTransmit IN (t, r) AND
		// ActivityTable.TransmissionApprove = 0)). Locale.ENGLISH keeps the formatted numbers in
		// ASCII digits.
		return String.format(Locale.ENGLISH,
				"({1}IsTransmit = %d OR ({2}IsTransmit IN (%d, %d) AND {3}TransmissionApprove = 0))",
				ActivityRecord2.TransmitStatus.NotTransmitted.ordinal(),
				ActivityRecord2.TransmitStatus.Transmitted.ordinal(),
				ActivityRecord2.TransmitStatus.TransmittedWithRespond.ordinal())
				.replace("{1}", table)
				.replace("{2}", table)
				.replace("{3}", table);
	}

	/**
	 * Code of SavePromotionRequest as text, for concatenation into the promotion request queries.
	 */
	private static String promotionRequestActivityType() {
		return Integer.toString(ActivityRecord2.ActivityType.SavePromotionRequest.getCode());
	}

	/**
	 * Linear scan of dummyTables with exact, case-sensitive matching; a null table returns false
	 * because equals is called on the array entries.
	 */
	private static boolean isDummyTable(String table) {
		for (String dummy : dummyTables) {
			if (dummy.equals(table)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes one element named tableTag per result row, each holding one child element per column,
	 * named after the column key, with the value escaped by escapeXml. Keys are written as the
	 * query returns them, so aliases such as ActivityID become element names. Returns the number
	 * of rows, which writeXmlFile uses for the header table only.
	 */
	public static int writeTableRows(Context context, String query, String tableTag, BufferedWriter writer,
			boolean hasDummyTable) {

		List<? extends Map<?, ?>> list = DatabaseHelper.queryStringMaps(context, query);
		try {

			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {

					Map<?, ?> row = list.get(i);

					writer.write("<" + tableTag + ">");
					writer.newLine();

					for (Map.Entry<?, ?> entry : row.entrySet()) {
						// Values are turned to text by string concatenation, so a null value in
						// the map is written as the text null.
						writer.write("<" + entry.getKey() + ">" + escapeXml(entry.getValue() + "") + "</" + entry.getKey() + ">");
						writer.newLine();
					}
					writer.write("</" + tableTag + ">");
					writer.newLine();
				}
			} else if (isDummyTable(tableTag) && hasDummyTable) {
				// Reached only when the query returned no rows: a dummy table then gets an element
				// holding an empty dummy child, but only if the request query of the same file
				// returned rows, so a file without requests carries no placeholders.
				writer.write("<" + tableTag + ">");
				writer.newLine();
				writer.write("<dummy/>");
				writer.newLine();
				writer.write("</" + tableTag + ">");
				writer.newLine();
			}

			// Flushing after each table pushes its content to the file before the next query runs.
			writer.flush();
		} catch (IOException e) {
			// The IOException is logged and swallowed, so the caller continues with the next table
			// and still receives the row count.
			FileLogger.getInstance().logError("WARNING , CREATE XML " + tableTag, e);
			e.printStackTrace();
		}
		return list != null ? list.size() : 0;
	}

	// Retries the compression until the zip file appears, at most 1000 times
	private void waitForFile(String filePath, FileZipper zipper) {

		// There is no delay between attempts, so each retry recompresses at once; if the file
		// still does not exist after 1000 tries the loop ends and createZipFile reports the
		// failure.
		int cnt = 0;
		File file = new File(filePath);
		while (!file.exists() && cnt < 1000) {
			zipper.compress();
			cnt++;
		}

	}

	/**
	 * Copies every plain file in sourceFolder to destFolder and records a MediaDescription with the code
	 * that formatter derives from the file name. If matchingNames is null, all files are copied.
	 * If it is empty, none are copied. Otherwise only files whose code is in the set are copied.
	 * Any exception for one file, including one thrown by the formatter, skips just that file.
	 */
	private void copyMatchingFiles(File destFolder, File sourceFolder, String type, MediaItemList mediaItems,
			StringFormatter formatter, Set matchingNames) {
		// listFiles returns null when sourceFolder does not exist or is not a directory, and then
		// nothing is copied or recorded.
		File[] files = sourceFolder.listFiles();
		String fileName;
		String code;
		String destPath;
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				try {
					if (!files[i].isDirectory()) {
						fileName = files[i].getName();
						// The code is computed before the filter check, so a formatter that throws
						// on this name skips the file even when matchingNames is null.
						code = formatter.format(fileName);

						if (matchingNames != null) {
							// With a non-null set, an empty set rejects every file; otherwise the
							// code must be a member, so with {"M1"} a file whose code is M2 is
							// skipped.
							if (matchingNames.size() <= 0 || !matchingNames.contains(code))
								continue;
						}

						destPath = destFolder.getAbsolutePath() + "/" + files[i].getName();
						// Only a successful copy adds a MediaDescription, so files that failed to
						// copy are not listed.
						if (AppStoragePaths.copyFile(files[i].getPath(), destPath)) {
							mediaItems.addItem(new MediaDescription(type, files[i].getName(), code));
						}
					}
				} catch (Exception ex) {
				}
			}
		}

	}

	/**
	 * Fills destFolder with log files, optionally the database, and media from several folders,
	 * recording each copied media file in one MediaItemList that is written out last.
	 */
	private void addBackupFiles(File destFolder) {

		MediaItemList mediaItems = new MediaItemList();

		// The code is the file name without its last extension, so "INV12.pdf" gives "INV12". A
		// name with no dot makes substring throw, and copyMatchingFiles then skips that file.
		StringFormatter extremNameExt = new StringFormatter() {

			@Override
			public String format(String str) {
				return str.substring(0, str.lastIndexOf('.'));
			}
		};
		// The code is everything before the first underscore, so "A7_3.jpg" gives "A7"; a name
		// without an underscore throws and the file is skipped.
		StringFormatter extractNameKeyBeforeUnderscore = new StringFormatter() {

			@Override
			public String format(String str) {
				return str.substring(0, str.indexOf('_'));
			}
		};

		String destPath;
		// Each log copy has its own try, so a missing or failing log stops neither the other logs
		// nor the media copying.
		try {
			destPath = destFolder.getAbsolutePath() + "/AskiLog.log";
			AppStoragePaths.copyFile(FileLogger.getLogPath(FileLogger.LogType.regular), destPath);
		} catch (Exception ex) {
		}

		try {
			destPath = destFolder.getAbsolutePath() + "/TraceLog.log";
			AppStoragePaths.copyFile(FileLogger.getLogPath(FileLogger.LogType.TraceLog), destPath);
		} catch (Exception ex) {
		}

		try {
			destPath = destFolder.getAbsolutePath() + "/VendingLog.log";
			AppStoragePaths.copyFile(FileLogger.getLogPath(FileLogger.LogType.VendingLog), destPath);
		} catch (Exception ex) {
		}

		try {
			destPath = destFolder.getAbsolutePath() + "/PricingLog.log";
			AppStoragePaths.copyFile(FileLogger.getLogPath(FileLogger.LogType.pricing), destPath);
		} catch (Exception ex) {
		}

		// The database file goes into the package only when the allowStatusChange setting is on.
		if (AppSettings.getInstance().allowStatusChange) {
			copyDatabase(destFolder);
		}
		// Print and Asset files are copied without a filter, because the set passed is null.
		copyMatchingFiles(destFolder, new File(AppStoragePaths.toTransmitFolder()), "Print", mediaItems,
				extremNameExt, null);
		copyMatchingFiles(destFolder, new File(AppStoragePaths.assetsScanFolder()), "Asset", mediaItems,
				extractNameKeyBeforeUnderscore, null);

		// This folder and the next two are filtered by the mobile numbers of not-yet-transmitted
		// records. The try also covers the lookup of those numbers, which runs before
		// copyMatchingFiles is entered.
		try {
			copyMatchingFiles(destFolder, new File(AppStoragePaths.questionnairesFolder()), "QuestionnairesPictures",
					mediaItems, Questionnaire.createKeyExtractor(), Questionnaire
							.getMobileNumbersByState(context, ActivityRecord2.TransmitStatus.NotTransmitted));

		} catch (Exception ex) {

		}

		try {
			copyMatchingFiles(destFolder, new File(AppStoragePaths.shelfSurveysFolder()), "ShelfSurveysPictures",
					mediaItems, ShelfSurvey.getFileKeyFormatter(),
					ShelfSurvey.getMobileNumbers(context, ActivityRecord2.TransmitStatus.NotTransmitted));

		} catch (Exception ex) {

		}

		try {
			// Dynamic detail pictures reuse the ShelfSurvey key formatter and are matched against
			// DocumentComments mobile numbers.
			copyMatchingFiles(destFolder, new File(AppStoragePaths.dynamicDetailsFolder()),
					"DynamicDetailsPictures", mediaItems,
					ShelfSurvey.getFileKeyFormatter(),
					DocumentComments.getMobileNumbersByState(context, ActivityRecord2.TransmitStatus.NotTransmitted));

		} catch (Exception ex) {

		}

		copyMatchingFiles(destFolder, new File(AppStoragePaths.customerTurnFolder()), "CustomerTurn", mediaItems,
				extremNameExt, null);

		// Camera files are coded by a lookup in the map loaded here once. A name with no mapping
		// gets null from Map.get as its code and is still copied, because this folder has no
		// filter set.
		final Map cameraPictures = AssetManager2.loadCameraPictures(context);
		StringFormatter extractCameraName = new StringFormatter() {
			@Override
			public String format(String str) {
				return (String)cameraPictures.get(str);
			}
		};

		copyMatchingFiles(destFolder, new File(AppStoragePaths.cameraFolder()), "CustAsset",
				mediaItems, extractCameraName, null);


		copyMatchingFiles(destFolder, new File(AppStoragePaths.takePicFolder()), "Planogram", mediaItems,
				extremNameExt, null);
		copyMatchingFiles(destFolder, new File(AppStoragePaths.dexFolder()), "DEX", mediaItems, extremNameExt, null);
		// The checks folder is copied whole, subfolders included, and is not listed in the media
		// XML; an IOException, for example when the folder does not exist, is ignored.
		try {
			FileUtils.copyDirectory(new File(AppStoragePaths.checksFolder()), destFolder);
		} catch (IOException e) {
		}

		// Written after all copies, so it lists every media file recorded above.
		mediaItems.writeMediaXml(destFolder.getPath() + "/");

	}

	/**
	 * Copies each plain file in source to dest, then deletes the original only if the copy succeeded.
	 * When dest is null, files are only deleted. Returns the names of the files handled. If source
	 * has no listing, the loop throws, and the error is logged with the names gathered so far
	 * returned.
	 */
	private Set moveFiles(File source, File dest) {

		// Collects the names of files that were copied, or just selected when there is no
		// destination, and then deleted from source.
		Set moved = new HashSet<String>();
		try {
			File[] files = source.listFiles();

			// The destination is created before the loop so that copyFile has a folder to write
			// into.
			if (dest != null && !dest.exists()) {
				dest.mkdirs();
			}

			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					if (dest != null) {
						String actualDest = dest.getAbsolutePath() + "/" + files[i].getName();
						// A failed copy keeps the original in source and leaves its name out of
						// the result.
						if (!AppStoragePaths.copyFile(files[i].getPath(), actualDest)) {
							continue;
						}
					}
					// The name is added before delete, and the delete result is not checked, so a
					// name can be returned for a file that is still in source.
					moved.add(files[i].getName());
					files[i].delete();
				}
			}
		}

		catch (Exception ex) {
			FileLogger.getInstance().logError("Unable to  Bckp/delete files", ex);
		}
		return moved;
	}

	/**
	 * Empties the media folders after a transmission: toTransmit and DEX files are deleted without
	 * a copy, and the other folders are moved to their backup folders.
	 */
	private void clearFolders(Context context) {
		moveFiles(new File(AppStoragePaths.toTransmitFolder()), null);
		moveFiles(new File(AppStoragePaths.assetsScanFolder()), new File(AppStoragePaths.assetsScanBackupFolder()));
		moveFiles(new File(AppStoragePaths.customerTurnFolder()), new File(AppStoragePaths.customerTurnBackupFolder()));

		// Only names whose copy succeeded reach updatePictureSources; camera files that failed to
		// copy stay in place and are not passed on.
		Set<String> backuped = moveFiles(new File(AppStoragePaths.cameraFolder()),
				new File(AppStoragePaths.cameraBackupFolder()));
		AssetManager2.updatePictureSources(context, backuped);

		moveFiles(new File(AppStoragePaths.takePicFolder()), new File(AppStoragePaths.takePicBackupFolder()));
		moveFiles(new File(AppStoragePaths.dexFolder()), null);
		try {
			// The vending logger's files are deleted and the logger restarted with null; any
			// exception there is ignored, so the folder clearing still completes.
			com.jalvavio.vending.Logger.Logger.DeleteLogFiles();
			com.jalvavio.vending.Logger.Logger.InitLogger(null);
		} catch (Exception ex) {
		}
	}

	/**
	 * Writes Activities.xml through AppUtils.writeXmlFile, with a Visits root and one Visit
	 * element per row, for activities whose type is not in the NOT IN list. Types selected by the
	 * other export methods, such as 1, 3, 14 and 63, are in that list, so those activities are not
	 * also written here as plain visits.
	 */
	private void exportActivities() throws XMLException {
		String sql = baseActivityQuery()
				+ " AND ActivityType NOT IN ( 1, 200, 3, 11, 14, 16, 13, 46, 40, 10, 28, 27, 50, 9, 54, 55, 56, 57, 58, 59, 63 , 101, 102, 110, 108, 109, 67, 68, 69, 72, 73, 76, 78, 79, 81, 123, 114, 65, 66, 128, 129, 130, 131) ";

		File folder = new File(AppStoragePaths.rootFolder() + "JALVAVIO/tmp/xmls");
		AppUtils.writeXmlFile(context, sql, folder.getAbsolutePath(), "/Activities.xml", "Visits", "Visit");
	}

	/**
	 * Writes DSApprovalRequest.xml for type 67 activities. The four validation tables are linked
	 * by RequestUUID equal to the activity's mobile_number rather than by activity _id.
	 */
	private void exportApprovalRequest() throws XMLException {
		String[] sqls = new String[] {
				baseActivityQuery()
						+ "  and ActivityType = 67",
				"SELECT * FROM ValidateOrderHeader WHERE "
						+ "RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE "
						+ transmissionFilter() + " and ActivityType = 67) ",
  					"SELECT * FROM ValidateOrderLines WHERE "
							+ "RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE "
							+ transmissionFilter() + " and ActivityType = 67) ",
  					"SELECT * FROM ValidateRequest WHERE "
							+ "RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE "
							+ transmissionFilter() + " and ActivityType = 67) ",
							"SELECT * FROM ValidateRequestDetails WHERE "
									+ "RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE "
									+ transmissionFilter() + " and ActivityType = 67) "
					};
		String[] tables = new String[] { "DTRequest", "DTValidateOrderHeader", "DTValidateOrderLines", "DTValidateRequest", "DTValidateRequestDetails" };

		writeXmlFile(sqls, "DSApprovalRequest", tables, "DSApprovalRequest.xml");
	}

	/**
	 * Writes DSApprovalResponse.xml for type 68 activities. Here the header rows are tagged
	 * DTResponse instead of DTRequest, and ValidateOrderResponse rows are matched by activity_id.
	 */
	private void exportApprovalResponse() throws XMLException {
		String[] sqls = new String[] {
				baseActivityQuery()
						+ "  and ActivityType = 68",
				"SELECT * FROM ValidateOrderResponse WHERE "
						+ "activity_id IN (SELECT _id FROM ActivityTable WHERE "
						+ transmissionFilter() + " and ActivityType = 68) "
					};
		String[] tables = new String[] { "DTResponse", "DTValidateOrderResponse" };

		writeXmlFile(sqls, "DSApprovalResponse", tables, "DSApprovalResponse.xml");
	}

	/**
	 * Writes DSCRM.xml: type 40 activity headers and the listed CRMMessage columns for them.
	 */
	private void exportCrm() throws XMLException {

		writeXmlFile(new String[] {
				baseActivityQuery() + "  and ActivityType = 40",
				"select _id, activity_id, CRMIdOutNew, StatusCode, Text "
						+ " from  CRMMessage where   activity_id  in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType= 40 )" },
				"CRM", new String[] { "DTRequest", "DTCrmMsg" }, "DSCRM.xml");
	}

	/**
	 * Writes CancelVisit.xml: type 11 activities with their CancelVisit code and remark rows.
	 */
	private void exportCancelVisits() throws XMLException {
		writeXmlFile(new String[] { baseActivityQuery()
				+ "  and ActivityType = 11",
				"select _id, v_c_code, v_c_remark, activity_id from CancelVisit where  activity_id in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType=11 )" },
				"CancelVisits", new String[] { "DTRequest", "CancelVisit" }, "CancelVisit.xml");
	}

	/**
	 * Writes CarMaintenance.xml from type 27 activities and their KMUpdate rows (car number,
	 * kilometre reading, remark).
	 */
	private void exportCarMaintenance() throws XMLException {
		writeXmlFile(new String[] { baseActivityQuery()
				+ "  and ActivityType = 27",
				"select _id, CarNumber , KmNumber , Remark ,  activity_id "
						+ "from KMUpdate where  activity_id in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType=27 )" },
				"DSCarMaintenance", new String[] { "DTRequest", "CarMaintenance" }, "CarMaintenance.xml");
	}

	/**
	 * Writes DSCustomerUpdate2.xml for the SaveCustomerDetails activity type, whose code is read
	 * from the enum in both queries, so both select the same type. The name column is exported as
	 * ContactName.
	 */
	private void exportCustomerUpdate() throws XMLException {
		writeXmlFile(new String[] { baseActivityQuery()
				+ "  and ActivityType = " + ActivityRecord2.ActivityType.SaveCustomerDetails.getCode(),
				"select _id, activity_id, customerId, address , apart , citySpinner , stateSpinner , zipCode , GPS1 , GPS2 "
						+ "  , phone , fax , email , chain , type , segment , user, NumberInStreet  , Profile1ID , Profile2ID , Profile3ID , Profile4ID , Profile5ID "
						+ " , Profile6ID , Profile7ID , Profile8ID , Profile9ID  , name as ContactName "
						+ " , ExtraDetail1, ExtraDetail2, ExtraDetail3, ExtraDetail4 "
						+ " , ExtraDetail5, ExtraDetail6, ExtraDetail7, ExtraDetail8, ExtraDetail9, ExtraDetail10, ExtraDetail11 "
						+ " , ExtraDetail12, ExtraDetail13, ExtraDetail14, ExtraDetail15, ExtraDetail16, ExtraDetail17, ExtraDetail18 "
						+ " , ExtraDetail19, ExtraDetail20, ExtraDetail21, ExtraDetail22, ExtraDetail23, ExtraDetail24, ExtraDetail25 "
						+ " , ExtraDetail26, ExtraDetail27, ExtraDetail28, ExtraDetail29, ExtraDetail30 "
						+ " from  CustomerDetails where  activity_id  in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType= " + ActivityRecord2.ActivityType.SaveCustomerDetails.getCode() + " )" },
				"CustomerUpdate", new String[] { "DTRequest", "DTCustomerUpdate" }, "DSCustomerUpdate2.xml");
	}

	/**
	 * Writes DSOrder2.xml for activities of type 1 or 200 in eleven sections: request headers,
	 * document headers, document lines, then promotions, dynamic comments, condition pricing, line
	 * serials, bundles, product comments, category comments and verification lines. The array size
	 * must stay equal to the length of the tags array below, because writeXmlFile reads tables by
	 * query position.
	 */
	private void exportOrders() throws XMLException {
		String[] sqls = new String[11];
		sqls[0] = baseActivityQuery() + "  and (ActivityType=1 or ActivityType=200)";
		sqls[1] = "select _id As DocHeaderID, supply_date, credit_term_code, net_amount, activity_id, discount_amount, comments,"
						+ "extra_detail_idout,vat_amount,Tot_Amount_No_Vat ,Comment1,Comment2"
						+ ",PaymentTermsDate,PaymentPostponement "
						+ ",BaseOrderId"
						+ ", PackageAtExchange , PONumber "
						+ ", "
						+ "GuriReturnCaseBarcode , GuriCasesQuantity "
						+ " , GuriDebitNetworkNumber , GuriIsCustomerDestroyedInShop "
						+ ", SelectedRequestCommentId"
						+ ", TotalRoundValueWithoutTax "
						+ ", StornoNumerator , StornoStatus"
						+ ", TotalVolume"
						+ ", FromUserID, ToUserID"
						+ ", TotalMultiTaxAmount1, TotalMultiTaxAmount2, TotalMultiTaxAmount3 "
						+ ", SupplierId "
						+ ", OnlineCreditApprovalNumber , OnlineTransactionRequestUUID "
						+ ", PaymentMobileNumber "
						+ ", TotalDeposit"
						+ ", MinimumDocApproveCode, SupplyDateApproveCode"
						+ ", ElectronicInvoiceId"
						+ ", PlannedDetail1, PlannedDetail2, PlannedDetail3, PlannedDetail4, PlannedDetail5, PlannedDetail6, PlannedDetail7, PlannedDetail8, PlannedDetail9, PlannedDetail10"
						+ ", TaxApprovalNum, InvoiceAllocationDecision "
						+ " from DocHeader "
						+ " where activity_id in (select _id  from ActivityTable where  " + transmissionFilter()
						+ " and (ActivityType=1 or ActivityType=200))";
		// Document lines come from two SELECTs joined by UNION. The first takes lines with any
		// non-zero sale, planned, extra, damaged or based quantity, or with the listed status
		// fields set. The second turns a line's bonus quantities into a separate line: qty_bonus
		// becomes qty_units, the unit price 0, the manual discount 100 and LineStatus 1. A line
		// with 5 sold units and 1 bonus unit therefore yields two DTOrderDetail elements with the
		// same LineItemID. Both halves must keep the same column order.
		sqls[2] = "SELECT " + "header_key As DocHeaderID, _id As LineItemID, product_code, '' as product_name, unit_price, "
						+ "qty_per_case, qty_units, qty_cases," + "manual_discounts , discounts, customer_discounts,"
						+ "Base_Price,"
						+ "ManualDiscountType, LineStatus , typedQty, Remark,ReturnReasonID ,TAX, "
						+ "typedDealQty as FromSecuring, qty_units_deal as FromSecuringUnits, qty_cases_deal as FromSecuringCases,"
						+ "CashDiscount,"
						+ "'' as RelatedProdForBonus  , PlannedQtyCases , PlannedQtyUnits , PlannedQtyCasesBonus , PlannedQtyUnitsBonus , DecreasePlanReasonId "
						+ ", BaseDocId, qty_units_dmg, qty_cases_dmg , PromotionIDOut , PackageId, TotalWeight, CageQuantity, InsertTime"
						+ ", IsUserChangedPromotion,  ExtraQtyCases, ExtraQtyUnits,  RowID  , Baskets, InsertIndex , KitFlag "
						+ ", MatrixSaleRowID , MatrixSaleColumnID "
						+ ", BasedQtyInUnits ,BasedQtyDmgInUnits "
						+ " , batch, expiredDate , BonusBudgetType , WeightsQuantity"
						+ ", ReturnReasonExpiredDate, ReturnReasonBatch"
						+ ", RejectionCode, StockByInfluence, IsFromPlanned, SaveByParameter, IsCancelGradedDiscountLimit, ProductWeightTyping"
						+ ", BaseDocDate, DealLevelId, ScannedBarcode"
						+ ", MinQtyReasonId, MinQtyId "
						+ " FROM " + "DocLines " + " WHERE "
						+ "(qty_units<> 0 or qty_cases<>0 or typedDealQty<>0 or PlannedQtyCases<>0 or PlannedQtyUnits<>0"
						+ " or ExtraQtyCases <> 0 or ExtraQtyUnits <> 0 "
						+ " or qty_units_dmg<>0 or qty_cases_dmg<>0 "
						+ "or BasedQtyInUnits  <> 0  "
						+ " or BasedQtyDmgInUnits <> 0 "
						+ "or StockByInfluence IS NOT NULL "
						+ "or IsFromPlanned <> 0 "
						+ "or SaveByParameter = 1 "
						+ "or (MinQtyReasonId IS NOT NULL AND MinQtyReasonId <> '')"
						+ ")"
						+ " and header_key IN (select _id from DocHeader where activity_id in "
						+ " (select _id from ActivityTable where " + transmissionFilter() + " and (ActivityType=1 or ActivityType=200) )) "
						+ " UNION " + " SELECT "
						+ "header_key As DocHeaderID, _id As LineItemID, product_code, '' as product_name, 0 as unit_price, "
						+ "qty_per_case, qty_bonus as qty_units,qty_cases_bonus as qty_cases,"
						+ " 100 as manual_discounts , discounts, customer_discounts,"
						+ "Base_Price, 0 as ManualDiscountType, 1 as LineStatus ,typedBonusQty as typedQty,  Remark,ReturnReasonID ,TAX, "
						+ "0 as FromSecuring, 0 as FromSecuringUnits, 0 as FromSecuringCases,"
						+ "CashDiscount, ManualRelatedProdForBonus as RelatedProdForBonus "
						+ " , PlannedQtyCases , PlannedQtyUnits , PlannedQtyCasesBonus , PlannedQtyUnitsBonus , DecreasePlanReasonId "
						+ " , BaseDocId, qty_units_dmg, qty_cases_dmg , PromotionIDOut , PackageId, 0 as TotalWeight, 0 as CageQuantity, InsertTime,"
						+ " IsUserChangedPromotion,  ExtraQtyCases, ExtraQtyUnits, RowID  , Baskets, InsertIndex , KitFlag "
						+ ", MatrixSaleRowID , MatrixSaleColumnID "
						+ ", 0 as BasedQtyInUnits , 0 as BasedQtyDmgInUnits "
						+ " , batch, expiredDate , BonusBudgetType , 0 as WeightsQuantity"
						+ ", ReturnReasonExpiredDate, ReturnReasonBatch"
						+ ", RejectionCode, StockByInfluence, IsFromPlanned, SaveByParameter, IsCancelGradedDiscountLimit, ProductWeightTyping"
						+ ", BaseDocDate, DealLevelId, ScannedBarcode"
						+ ", MinQtyReasonId, MinQtyId "
						+ " FROM " + "DocLines " + " WHERE "
						+ "(qty_bonus<> 0 or qty_cases_bonus<>0 or PlannedQtyCasesBonus<>0 or PlannedQtyUnitsBonus<>0)"
						+ " and header_key IN (select _id from DocHeader where activity_id in "
						+ " (select _id from ActivityTable where " + transmissionFilter() + " and (ActivityType=1 or ActivityType=200 ) ))";
		// The remaining order queries join through ActivityTable and use
		// transmissionFilterWithAlias(true), so the filter columns are read from ActivityTable.
		String promotionsTableSql = "select header_key, PromotionIDOut , BlockFlag, ProductIDOut, FromDate, ToDate " + 
				"   from DocPromotion inner join DocHeader on  DocPromotion.header_key = DocHeader._id " + 
				" inner join ActivityTable on DocHeader.activity_id = ActivityTable._id where " + transmissionFilterWithAlias(true) +
				" and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		sqls[3] = promotionsTableSql;

		// Dynamic comments are selected with ActivityTypeId 1 even for type 200 activities.
		String dynamicCommentsTableSql = "SELECT header_key ,  FieldID , Value  FROM DynamicComments inner join DocHeader ON DynamicComments.header_key = DocHeader._id "
				+ " INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id where "
				+ transmissionFilterWithAlias(true) + " and DynamicComments.ActivityTypeId = 1" +
				" and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		sqls[4] = dynamicCommentsTableSql;


		String dynamicConditionPricingTableSql = "SELECT\tDocLineConditionPricing.*   FROM DocLineConditionPricing inner join DocHeader ON DocLineConditionPricing.DocHeaderId = DocHeader._id "
				+ " INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id where "
				+ transmissionFilterWithAlias(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		sqls[5] = dynamicConditionPricingTableSql;

		String docLineSerialTableSql =
				"SELECT LineID, SerialID, RemarkID, RemarkName, ManualScan, DocHeader._id as DocHeaderID FROM " +
						"DocLineSerials, DocLines, DocHeader, ActivityTable WHERE DocLineSerials.LineID = DocLines._id AND " +
					"DocLines.header_key = DocHeader._id AND DocHeader.activity_id = ActivityTable._id AND " +
						transmissionFilterWithAlias(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";
		sqls[6] = docLineSerialTableSql;


		// Bundles are exported only for type 1 activities and only for rows with LineItemID above
		// 0, while the other order sections also take type 200.
		String docBundleTableSql = "SELECT Bundle.HeaderId, Bundle.Name, Bundle.BundleGroupId, Bundle.ProductLineNumber, " +
				"Bundle.OccurrenceNumber, Bundle.BundleId, Bundle.LineItemID FROM Bundle inner join DocHeader on Bundle.HeaderId = DocHeader._id " +
				" INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id where "
				+ transmissionFilterWithAlias(true) + " and ActivityTable.ActivityType=1" +
				" AND Bundle.LineItemID > 0";
		sqls[7] = docBundleTableSql;

		String docLineProductCommentSql = "SELECT header_key, FieldID , Value, ProductRowId, LineID  FROM DynamicProductComments inner join DocHeader ON DynamicProductComments.header_key = DocHeader._id "
				+ " INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id where "
				+ transmissionFilterWithAlias(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		sqls[8] = docLineProductCommentSql;

		String docLineCategoryCommentSql = "SELECT header_key, FieldID , Value, CategoryId  FROM DynamicCategoryComments inner join DocHeader ON DynamicCategoryComments.header_key = DocHeader._id "
				+ " INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id where "
				+ transmissionFilterWithAlias(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		sqls[9] = docLineCategoryCommentSql;

		// VerificationLines is not in dummyTables, so an empty result writes no element for it,
		// while empty sections whose tags are in dummyTables get a placeholder.
		String verificationLinesTableSql =
				"SELECT VerificationLines._id, VerificationLines.docHeaderId, VerificationLines.productCode, VerificationLines.scannedSerial, VerificationLines.quantity FROM " +
						"VerificationLines, DocHeader, ActivityTable WHERE VerificationLines.docHeaderId = DocHeader._id AND " +
						"DocHeader.activity_id = ActivityTable._id AND " +
						transmissionFilterWithAlias(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";
		sqls[10] = verificationLinesTableSql;


		// Tags line up one-to-one with sqls[0] to sqls[10].
		String[] tables = new String[] { "DTRequest", "DTOrderHeader", "DTOrderDetail", "DTOrderPromotion", "DTDynamicComments",
				"DTConditionPricing", "DTDocLineSerials", "DTBundle", "DTDynamicProductComments", "DTDynamicCategoryComments",
				"VerificationLines"};

		writeXmlFile(sqls, "DSOrder", tables, "DSOrder2.xml");
	}

	/**
	 * Writes DSEdi.xml for activities of type 65 or 66 with their EdiHeader rows, matched on
	 * activityId.
	 */
	private void exportEdi() throws XMLException {
		String[] sqls = new String[] {
				baseActivityQuery() + " and (ActivityType = 65 OR ActivityType = 66)",

				" SELECT *  FROM EdiHeader WHERE activityId in (select _id  from ActivityTable where  " + transmissionFilter()
						+ " and (ActivityType = 65 OR ActivityType = 66))" };
		String[] tables = new String[] { "DTRequest", "DTEdiHeader" };

		writeXmlFile(sqls, "DSEdi", tables, "DSEdi.xml");
	}

	/**
	 * Writes DSGenericActivity.xml, rooted at DSGenericActivityLines: type 79 activities and their
	 * GenericActivityLines rows, matched on ActivityId.
	 */
	private void exportGenericActivity() throws XMLException {
		String[] sqls = new String[] { baseActivityQuery()
				+ "  and ActivityType = 79",
				"SELECT * FROM GenericActivityLines WHERE ActivityId IN (SELECT _id FROM ActivityTable WHERE "
						+ transmissionFilter() + " and ActivityType = 79) " };
		String[] tables = new String[] { "DTRequest", "DTGenericActivityLines" };

		writeXmlFile(sqls, "DSGenericActivityLines", tables, "DSGenericActivity.xml");
	}

	/**
	 * Writes DSGiftGame.xml for the GiftGame activity type in three levels: activity headers,
	 * GiftGame rows with _id renamed GiftGameID, and the GiftGameItems whose HeaderId is one of
	 * those GiftGame rows.
	 */
	private void exportGiftGame() throws XMLException {
		String[] tables = new String[] { "DTRequest" , "DTGiftGameHeader" ,"DTGiftGameLines" };
		String[] sqls = new String[] {
				baseActivityQuery() + " and ActivityType IN ("
						+ ActivityRecord2.ActivityType.GiftGame.getCode() + ")",

				"SELECT GiftGame._id AS GiftGameID, activityId, FinalUserPhotoName, FirstName, LastName, IdCard, PhoneNumber " +
						"FROM GiftGame, ActivityTable WHERE ActivityTable._id = GiftGame.activityId " +
						"AND activityId IN (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType IN (" + ActivityRecord2.ActivityType.GiftGame.getCode() + "))",

				"SELECT GiftGameItems._id AS GiftGameItemsID, HeaderId, GiftCode, PhotoName " +
						"FROM GiftGameItems WHERE HeaderId IN (SELECT GiftGame._id FROM GiftGame, ActivityTable WHERE ActivityTable._id = GiftGame.activityId " +
						"AND activityId IN (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType IN ( " + ActivityRecord2.ActivityType.GiftGame.getCode() + ")))" };

		writeXmlFile(sqls, "DSGiftGame", tables, "DSGiftGame.xml");
	}

	/**
	 * Writes DSLeftOver.xml for type 123 activities and all columns of their LeftOverLines rows.
	 */
	private void exportLeftOver() throws XMLException {
		String[] sqls = new String[] { baseActivityQuery()
				+ " and ActivityType = 123",

				" SELECT *  FROM LeftOverLines WHERE activityId in (select _id  from ActivityTable where  " + transmissionFilter()
						+ " and ActivityType = 123)" };
		String[] tables = new String[] { "DTRequest", "DTLeftOverLine" };

		writeXmlFile(sqls, "DSLeftOver", tables, "DSLeftOver.xml");
	}
	/**
	 * Writes DSCustomerNew2.xml: type 9 activities and all columns of their NewCustomer rows.
	 */
	private void exportNewCustomers() throws XMLException {
		writeXmlFile(new String[] { baseActivityQuery()
				+ "  and ActivityType = 9",
				"select * from NewCustomer where  activity_id in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType=9)" },
				"NewCustomers", new String[] { "DTRequest", "NewCustomer" }, "DSCustomerNew2.xml");
	}

	/**
	 * Writes DSONP.xml for the three ONPDiscountRequest activity types. The same three enum codes
	 * appear in both queries, so adding a type means changing both lists.
	 */
	private void exportOnpLines() throws XMLException {
		String[] sqls = new String[] {
				baseActivityQuery() + " and ActivityType IN ("
						+ ActivityRecord2.ActivityType.ONPDiscountRequestSendToERP.getCode() + ", " + ActivityRecord2.ActivityType.ONPDiscountRequestSendMail.getCode() + ", " +
						ActivityRecord2.ActivityType.ONPDiscountRequestDisableRequest.getCode() + ")",

				"SELECT * FROM ONPDiscountRequestLines WHERE activityId IN (SELECT _id FROM ActivityTable WHERE "
						+ transmissionFilter() + " and ActivityType IN (" + ActivityRecord2.ActivityType.ONPDiscountRequestSendToERP.getCode() + ", " + ActivityRecord2.ActivityType.ONPDiscountRequestSendMail.getCode() + ", " +
						ActivityRecord2.ActivityType.ONPDiscountRequestDisableRequest.getCode() + "))" };
		String[] tables = new String[] { "DTRequest", "DTONPLines" };

		writeXmlFile(sqls, "DSONPLines", tables, "DSONP.xml");
	}

	/**
	 * Writes DSPayment2.xml for type 3 activities that have a PaymentHeader row: headers, payment
	 * lines, invoice links from PaymentAR, and dynamic comments with ActivityTypeId 3. DTPaymentAR
	 * and DTDynamicComments are dummy tables, so when requests exist but those queries return no
	 * rows they still appear with a placeholder.
	 */
	private void exportPayments() throws XMLException {

		writeXmlFile(
				new String[] {
						buildActivityQuery("PaymentHeader", "activity_id") + "  and ActivityType=3",
						"select _id As PaymentHeaderID, amount, paymentDate, "
								+ "NonRelatedAmount,AverageDebtDate, activity_id, ReceiptBookRowID, RBPrefix, RBNumber, RBSuffix  "
								+ ",CommentSelectedID, ApprovalAuthority,PONumber "
								+ ", StornoNumerator , StornoStatus "
								+ ", CreditTransactionID, CreditTransactionRequestUUID"
								+ ", InvoiceMobileNumber "
								+ " from PaymentHeader " + " where activity_id in (select _id  from ActivityTable where "
								+ transmissionFilter() + " and ActivityType=3)",
						"select header_key As PaymentHeaderID, _id As LineItemID, payment_type, "
								+ "  amount , paymentDate , bankCode , branchCode, checkCode ,accountCode, "
								+ "numOfPayments, extraData " + " from PaymentLines " + " where header_key in "
								+ "(select _id from PaymentHeader where activity_id in  (select _id from ActivityTable where "
								+ transmissionFilter() + " and ActivityType=3  ))",
						"select header_key As PaymentHeaderID, _id As LineItemID, invoiceID, amountRelated "
								+ "  ,DueDate, InvoiceAmount As RemainedAmount, RelatedCash, RelationComment "
								+ " from PaymentAR " + " where header_key in "
								+ "(select _id from PaymentHeader where activity_id in  (select _id from ActivityTable where "
								+ transmissionFilter() + " and ActivityType=3  ))",
						"SELECT header_key ,  FieldID , Value  FROM DynamicComments inner join"
								+ " PaymentHeader ON DynamicComments.header_key = PaymentHeader._id "
								+ " INNER JOIN ActivityTable on PaymentHeader.activity_id = ActivityTable._id where "
								+ transmissionFilter() + " and DynamicComments.ActivityTypeId = 3 and ActivityTable.ActivityType = 3" },
				"DSPayment",
				new String[] { "DTRequest", "DTPaymentHeader", "DTPaymentDetail", "DTPaymentAR", "DTDynamicComments" },
				"DSPayment2.xml");

	}

	/**
	 * Writes DSPlanogram.xml for activity types 54 to 58 with their PlanogramTable rows.
	 */
	private void exportPlanograms() throws XMLException {
		writeXmlFile(new String[] { baseActivityQuery()
				+ "  and ActivityType IN (54, 55, 56, 57, 58)",
				"select * from PlanogramTable where  activity_id in"
						+ " (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType IN (54, 55, 56, 57, 58) "
						+ ")" }, "Planograms", new String[] { "DTRequest", "Planogram" }, "DSPlanogram.xml");
	}
	/**
	 * Writes DSDvir.xml for type 114 activities and their DvirLines rows, matched on activityId.
	 */
	private void exportDvir() throws XMLException {
		String[] sqls = new String[] { baseActivityQuery()
				+ " and ActivityType = 114",

				" SELECT *  FROM DvirLines WHERE activityId in (select _id  from ActivityTable where  " + transmissionFilter()
						+ " and ActivityType = 114)" };
		String[] tables = new String[] { "DTRequest", "DTDvirLine" };

		writeXmlFile(sqls, "DSDvir", tables, "DSDvir.xml");
	}
	/**
	 * Writes DSPromotionRequest.xml in four nested levels: activity headers,
	 * PromotionRequestHeader rows, their PromotionRequestProduct rows by header_id, and the
	 * PromotionRequestLevels rows by ProductHeaderId. The header-level query also reads CustIDout
	 * and CustName from ActivityTable, so it joins that table and prefixes its columns with table
	 * names.
	 */
	private void exportPromotionRequest() throws XMLException {
		String[] sqls = new String[] { baseActivityQuery() + " and ActivityType = " + promotionRequestActivityType(),
				"select PromotionRequestHeader._id As PromotionRequestID, "
						+ "UpdateId, PromotionRequestHeader.UserId, PromotionRequestMainId, LastUpdateType, "
						+ "PromotionRequestHeader.activity_id, LastUpdatePerformer, PromotionRequestHeader.Comment, "
						+ "PromotionRequestHeader.DateCreated, ActivityTable.CustIDout, ActivityTable.CustName, "
						+ "PromotionRequestHeader.CustomerRowId, PromotionRequestHeader.StartDate, "
						+ "PromotionRequestHeader.EndDate from ActivityTable, PromotionRequestHeader " + " where "
						+ "ActivityTable._id = PromotionRequestHeader.activity_id AND activity_id "
						+ "in (select _id  from "
						+ "ActivityTable where  " + transmissionFilter()
						+ " and ActivityType = " + promotionRequestActivityType() +  ")",
				"select header_id As PromotionRequestHeaderID, _id As PromotionRequestProductID, "
						+ " PromotionRequestMainId,   ProductId, ProductName, ProductRequestMainId, Status, IsInGroup, IsVariance " + " from PromotionRequestProduct "
						+ " where header_id in " + "(select _id from PromotionRequestHeader where activity_id in "
						+ " (select _id from ActivityTable where " + transmissionFilter() +
						" and ActivityType = " + promotionRequestActivityType() +  "))",
				"select ProductHeaderId As PromotionRequestProductID, _id As PromotionRequestLevelID, "
						+ "PromotionRequestMainId, FromQty   ,BuyMultiplyQt, GetProductIDOut, GetProductName, "
						+ "GetQt, PromotionType, GetDiscount, Comment, QtyType, PackageId, FromQty, IsUpdate, LevelMainId , ProductRequestMainId" + " from PromotionRequestLevels "
						+ " where ProductHeaderId in "
						+ "(select _id from PromotionRequestProduct where header_id in "
						+ " (select _id from PromotionRequestHeader where activity_id in "
						+ " (select _id from ActivityTable where " + transmissionFilter() +
						" and ActivityType = " + promotionRequestActivityType() +  ")))" };

		String[] tables = new String[] { "DTRequest", "DTPromotionRequestHeader", "DTPromotionRequestProduct",
				"DTPromotionRequestProductLevels" };

		writeXmlFile(sqls, "DSPromotionRequest", tables, "DSPromotionRequest.xml");
	}

	/**
	 * Writes DSQuestionnaire2.xml for type 16 activities: QuestHeader rows, their QuestLines
	 * answers and their TableQuestionAnswers cells, all children linked by header_key to the
	 * QuestHeader _id.
	 */
	private void exportQuestionnaire() throws XMLException {

		writeXmlFile(new String[] {
				baseActivityQuery() + "  and ActivityType=16",
				"select _id As QuestHeaderID,  activity_id , "
						+ "QuestID , QuestDate, IsPicos   " + " from QuestHeader "
						+ " where activity_id in (select _id  from ActivityTable where  " + transmissionFilter()
						+ " and ActivityType=16)",
				"select header_key As QuestHeaderID,"
						+ " _id As LineItemID,  QuestRowId, QuestionTypeID,"
						+ " QuestionAnswer, Points, QuestionAnswerComment"
						+ " FROM QuestLines " + " where header_key in "
						+ "(select _id from QuestHeader where activity_id in  (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType=16  ))",
				"select header_key as QuestHeaderID, _id as LineID, QuestionID, QuestRowId, ColumnCode, RowCode,"
				+ " Answer from TableQuestionAnswers "+
				" where header_key in (select _id from QuestHeader where activity_id in "+
				" (select _id from ActivityTable where "+
				transmissionFilter() + " and ActivityType=16  ))"},
				"DSQuestionnaire",
				new String[] { "DTRequest", "DTQuestHeader", "DTQuestDetail", "DTTableQuest" }, "DSQuestionnaire2.xml");
	}

	/**
	 * Writes DSAssetsScan.xml: type 46 activities with the barcode and picture path of each
	 * AssetsScan row.
	 */
	private void exportAssetsScan() throws XMLException {
		writeXmlFile(new String[] { baseActivityQuery() + "  and ActivityType = 46",
				"select _id, activity_id, barcode, picturePath "
						+ " from  AssetsScan where   activity_id  in (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType=46 )" },
				"AssetsScan", new String[] { "DTRequest", "DTScan" }, "DSAssetsScan.xml");
	}

	/**
	 * Writes DSCompetitor2.xml for type 13 activities: ShelfSurveyHeader rows and their
	 * ShelfSurveyLines answers linked by header_key. Being public, it can also be called outside
	 * exportAll, and it still writes into the Regular XML folder.
	 */
	public void exportCompetitor() throws XMLException {
		writeXmlFile(
				new String[] { baseActivityQuery() + "  and ActivityType=13",
						"select _id As ShelfSurveyID, activity_id  , "
								+ "SurveyID , SurveyDate, NavigationChainId   " + " from ShelfSurveyHeader "
								+ " where activity_id in "
								+ "(select _id  from ActivityTable where "
								+ transmissionFilter() + " and ActivityType=13)",
						"select header_key As ShelfSurveyID,"
								+ " _id As LineItemID,  SurveyQuestionID , SurveyQuestionTypeID , "
								+ "SurveyProductCode , Answer  " + " FROM ShelfSurveyLines  " + " where header_key in "
								+ "(select _id from ShelfSurveyHeader where activity_id in  (select _id from ActivityTable where "
								+ transmissionFilter() + " and ActivityType=13"
								+ "  ))" },
				"DSCompetitor",
				new String[] { "DTRequest", "DTShelfSurveyHeader", "DTShelfSurveyDetail" },
				"DSCompetitor2.xml");
	}

	/**
	 * Marks every activity with IsTransmit 0 as 1 and then clears the media folders. It does not
	 * check that a zip was built or sent, and rows with other IsTransmit values that
	 * transmissionFilter also selects are left unchanged.
	 */
	public void finishTransmission() {
		DatabaseHelper.runScript(context, "AskiDB.db", "update " + "ActivityTable set IsTransmit = 1 where IsTransmit = 0 ");
		clearFolders(context);
	}

	/**
	 * Path of the zip that createZip produces for the current folderType and employee id, for
	 * Regular rootFolder + "JALVAVIO/tmp/zip/" + id + ".zip".
	 */
	public String getZipPath() {
		return AppStoragePaths.rootFolder() + folderType.getFolder() + "/zip/" +
				UserSession.getInstance().getEmployeeId() + ".zip";
	}

	/**
	 * Builds the package into targetFolder. isBackup takes precedence and writes only a database
	 * backup; otherwise isEmptyXmlMode copies only the database; with both false all XML exports
	 * and media are added. Returns the zip path, or throws when the zip does not exist afterwards.
	 */
	public synchronized String createZipFile(File targetFolder, boolean isBackup, boolean isEmptyXmlMode) throws Exception {

		File tmpFolder = new File(AppStoragePaths.rootFolder() + folderType.getFolder());
		File destXmlFolder = new File(AppStoragePaths.rootFolder() + folderType.getFolder() + "/xmls");
		if (!tmpFolder.exists()) {
			tmpFolder.mkdirs();
		}

		// targetFolder is deleted whole, so any earlier zip in it is removed before the new one is
		// made; a failed delete aborts before anything is exported.
		if (targetFolder.exists()) {
			if (!AppStoragePaths.deleteRecursively(targetFolder)) {
				throw new Exception("Unable to delete temp folder");
			}
		}
		targetFolder.mkdirs();

		// Clearing the xmls folder keeps files from the previous package out of this zip; with
		// folderType Regular this is the same folder writeXmlFile writes to.
		if (destXmlFolder.exists()) {
			if (!AppStoragePaths.deleteRecursively(destXmlFolder)) {
				throw new Exception("Unable to delete temp folder");
			}
		}
		destXmlFolder.mkdirs();

		String destZipFile = targetFolder.getAbsolutePath() + "/"
				+ UserSession.getInstance().getEmployeeId() + ".zip";

		if (isBackup) {
			DatabaseUtils.backupDatabase(destXmlFolder.getAbsolutePath());
		} else if (isEmptyXmlMode) {
			copyDatabase(destXmlFolder);
		} else {
			exportAll();
			addBackupFiles(destXmlFolder);
		}

		// The file list is taken now, after all content is in place, so only entries present at
		// this point are zipped.
		FileZipper zipper = new FileZipper(destXmlFolder.list(), destZipFile, destXmlFolder.getAbsolutePath());
		zipper.compress();

		// Only the backup path retries compression; the other modes rely on the single compress
		// call above.
		if (isBackup) {
			waitForFile(destZipFile, zipper);
		}

		// Final check for every mode: without the zip file the localized XmlCreateFailed message
		// is thrown.
		File zipFile = new File(destZipFile);
		if (!zipFile.exists()) {
			throw new XMLException(context.getString(R.string.XmlCreateFailed));
		}
		return destZipFile;
	}

	/**
	 * Always zips into the zip subfolder of the current working folder, the same place getZipPath
	 * points to; the returned path is discarded.
	 */
	public synchronized void createZip(boolean isBackup, boolean isEmptyXmlMode) throws Exception {
		File tmpFolder = new File(AppStoragePaths.rootFolder() + folderType.getFolder() + "/zip");
		createZipFile(tmpFolder, isBackup, isEmptyXmlMode);
	}

	/**
	 * A null argument is ignored and the current folder type kept.
	 */
	public void setFolderType(FolderType folderType) {
		if (folderType != null) {
			this.folderType = folderType;
		}
	}

	/**
	 * Working folders relative to the storage root: Regular is the same tmp folder that
	 * writeXmlFile writes XML into, and SharedDB is a separate one.
	 */
	public enum FolderType {
		Regular("JALVAVIO/tmp"),
		SharedDB("tmpSharedDb");

		private final String folder;

		FolderType(String folder) {
			this.folder = folder;
		}

		public String getFolder() {
			return folder;
		}
	}

	/**
	 * Writes CreditInvoice.xml for type 50 activities: CreditHeader rows and their CreditLines,
	 * with line_id exported as SaleInvoiceLine_LineID.
	 */
	public void exportCreditInvoice() throws XMLException {

		writeXmlFile(new String[] {

				baseActivityQuery() + "  and ActivityType=50",
				"select _id As CreditHeaderID, activity_id , invoice_id , "
						+ "credit_type ,from_date , to_date , service_date , group_selection_code , codes , "
						+ "reason_code , credit_value, comment  " + " from CreditHeader "
						+ " where activity_id in (select _id  from ActivityTable where  " + transmissionFilter()
						+ " and ActivityType=50)",
				"select header_key As CreditHeaderID,"
						+ " _id As LineItemID,  line_id as SaleInvoiceLine_LineID , new_discount , reason_code, qty, price, new_price, product_id"
						+ " FROM CreditLines "
						+ " where header_key in (select _id from CreditHeader where activity_id in  (select _id from ActivityTable where "
						+ transmissionFilter() + " and ActivityType=50"
						+ "  ))" }, "DSCreditInvoice",
				new String[] { "DTRequest", "DTCreditHeader", "DTCreditLines" }, "CreditInvoice.xml");
	}

	/**
	 * Writes DSDeposit.xml for type 28 activities: DepositHeader totals, with FromInvoiceMN and
	 * ToInvoiceMN exported as FromInvoiceNumerator and ToInvoiceNumerator, and their DepositLines
	 * linked by header_key.
	 */
	public void exportDeposit() throws XMLException {

		writeXmlFile(new String[] {
				baseActivityQuery()
						+ "  and ActivityType=28",
				"select _id As DepositHeaderID,  activity_id , TotalCash , TotalCheck, TotalCredit, "
						+ " NumberOfChecks, DepositAmount, BankApproval , FromInvoiceMN AS FromInvoiceNumerator , "
						+ "ToInvoiceMN AS ToInvoiceNumerator  " + " from DepositHeader "
						+ " where activity_id in (select _id  from ActivityTable where  " + transmissionFilter()
						+ " and ActivityType=28)",
				"select header_key As DepositHeaderID,"
						+ " _id As LineItemID,  PaymentNumerator , MobileNumber , CustomerId , "
						+ "Coins , Bills , ExtraCoins , ExtraBills" + " FROM DepositLines "
						+ " where header_key in (select _id from DepositHeader where activity_id in "
						+ " (select _id from ActivityTable where " + transmissionFilter() + " and ActivityType=28  ))" }, "DSDeposit",
				new String[] { "DTRequest", "DTDepositHeader", "DTDepositDetail" }, "DSDeposit.xml");
	}
}
