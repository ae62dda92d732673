/*
 * Keeps a customer's assets by merging the read-only rows of pda_Assets.dat with local edits in
 * the Asset table of AskiDB.db, where each edited row points through activity_id to an
 * ActivityTable row. getAssets reads the file rows, flags them File, then overlays or drops them
 * with matching database rows and adds database-only rows flagged Database. saveAsset and
 * deleteAsset read those flags and the transmit status to choose between writing a new activity
 * with a new asset row and changing stored rows. Mode and PictureSource columns hold enum
 * ordinals, so reads and writes depend on the same enum order.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.BL.AttachmentRecord.ImageLocation;
import com.jalvavio.BL.AttachmentRecord.RecordState;
import com.jalvavio.BL.AttachmentRecord.StorageType;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import app.helpers.XmlDataReader;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AssetManager2 {

	/**
	 * Typed as Object because they are only used as lookup keys on the raw row maps returned by
	 * DatabaseHelper.
	 */
	private static final Object MOBILE_NUMBER_KEY = "mobile_number";
	private static final Object IS_TRANSMIT_KEY = "IsTransmit";
	private static final Object ACTIVITY_ID_KEY = "activity_id";

	public enum AssetColumn {
		CustomerId, SerialNumber, TypeId, StatusId
	}

	public enum AssetTypeColumn {
		Id, Name, FullPictureName
	}

	public enum AssetStatusColumn {
		Id, Name
	}

	/**
	 * Customer whose assets the instance methods read: it is the key value for file rows in
	 * readAssetFile and the CustomerId filter in loadAssetsFromDb.
	 */
	private final String customerId;

	/**
	 * Filled by the first isNewAsset call and never refreshed, so assets saved later through this
	 * instance are not seen by isNewAsset.
	 */
	private List cachedNewAssets = null; 
	
	public AssetManager2(String customerId) {
		this.customerId = customerId;
	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Chooses between recording the deletion and erasing local rows. If the asset came from the
	 * file or its record was already transmitted, a DeleteAsset activity is written with the
	 * serial number as document number. Otherwise nothing was ever sent, so the picture, the
	 * activity and the New-mode Asset row are removed outright.
	 */
	public static void deleteAsset(Context context, AttachmentRecord item, String customerNumber, String customerName) {

		// Set first because in the file-only branch insertAsset stores getState().ordinal() as
		// Mode, so the inserted row records the deletion.
		item.setState(RecordState.Deleted);

		if (item.getFlags().contains(StorageType.File) || item.getStorage() == TransmitStatus.Transmitted) 
		{
			int activityId = insertActivity(context, item, customerNumber, customerName,ActivityType.DeleteAsset, item.getTitle());

			// An existing New-mode row is switched to Deleted and moved to the new activity
			// instead of inserting a second row.
			if (item.getFlags().contains(StorageType.Database)) {
				deletePicture(item);

				DatabaseHelper.runScript(context, "AskiDB.db", String
						.format(
								"UPDATE Asset SET Mode = %d, activity_id = %d WHERE SerialNumber = '%s' AND Mode = %d;",
								RecordState.Deleted.ordinal(), activityId,
								escapeSql(item.getTitle()), RecordState.New.ordinal()));
			} else {
				// File-only asset: a Deleted-mode row is inserted so the deletion is kept under
				// the new activity.
				insertAsset(context, item, customerNumber, customerName, activityId);
			}
		} else 
		{
			deletePicture(item);
			// Must run before the Asset delete below, because its subquery finds the activity
			// through the Asset row; once that row is gone the activity would be left behind.
			DatabaseHelper.runScript(
					context,
					"AskiDB.db",
					String.format(
							"DELETE FROM ActivityTable WHERE _id = (SELECT activity_id FROM Asset WHERE SerialNumber = '%s' AND Mode = %d)",
							escapeSql(item.getTitle()), RecordState.New.ordinal()));
			DatabaseHelper.runScript(context, "AskiDB.db", String
					.format(
							"DELETE FROM Asset WHERE SerialNumber = '%s' AND Mode = %d",
							escapeSql(item.getTitle()), RecordState.New.ordinal()));
		}
	}

	/**
	 * Only a locally stored picture with a file name is removed; pictures whose location is Server
	 * are left alone.
	 */
	public static void deletePicture(AttachmentRecord item) {
		if (item.getLocation() != ImageLocation.Server
				&& !AppUtils.isEmpty3(item.getFileName()))
			AppStoragePaths.deleteNamedFile(item.getFileName(), item
					.getLocation().getPath());
	}

	/**
	 * Four cases by flags and transmit status. No flags: a brand-new asset gets a SaveAsset
	 * activity and its first row. Only File: a file asset edited for the first time gets an
	 * UpdateAsset activity and a row. Database and not transmitted: the existing activity is
	 * touched and its rows replaced under the same id. Database and transmitted: a new UpdateAsset
	 * activity is written and the row replaced under it. Any other combination writes nothing.
	 */
	public static void saveAsset(Context context, AttachmentRecord item, String customerNumber, String customerName) {
		if (item.getFlags().size() == 0) {
			int activityId = insertActivity(context, item, customerNumber, customerName, ActivityType.SaveAsset, "");
			item.setIndex(activityId);
			insertAsset(context, item, customerNumber ,customerName, activityId);
		} else if (item.getFlags().contains(StorageType.File) && 
				item.getFlags().size() == 1) {
			int activityId = insertActivity(context, item, customerNumber, customerName, ActivityType.UpdateAsset, "");
			item.setIndex(activityId);
			insertAsset(context, item, customerNumber,customerName, activityId);
		} else if (item.getStorage() == TransmitStatus.NotTransmitted) {
			if (item.getFlags().contains(StorageType.Database)) {
				
				// Reuses the untransmitted activity, only updating its date and time, so repeated
				// edits before transmission do not pile up activities.
				DatabaseHelper.runScript(context, "AskiDB.db", String
						.format("UPDATE ActivityTable SET UpdateDate = %d, UpdateTime = '%s' WHERE _id = %d",
								(AppUtils.todayAsInt()), AppUtils.nowTime(),item.getIndex()));
				replaceAsset(context, item, customerNumber, customerName, item.getIndex());
			}
		} else if (item.getStorage() == TransmitStatus.Transmitted) {
			if (item.getFlags().contains(StorageType.Database)) {
				int activityId = insertActivity(context, item, customerNumber, customerName, ActivityType.UpdateAsset, "");
				// setIndex comes after replaceAsset because deleteAssetsByActivity deletes by the
				// old index; set first, the delete would target the new activity, which has no
				// rows, and the old row would stay.
				replaceAsset(context, item, customerNumber, customerName, activityId);
				item.setIndex(activityId);
			}
		}
	}

	/**
	 * Marks New-mode assets whose picture came from the camera as CameraBackup. Example: names
	 * {"a.jpg", "b.jpg"} build the list 'a.jpg','b.jpg' for the IN clause.
	 */
	public static void updatePictureSources(Context context, Set names) {
		// An empty set is skipped, which also avoids running the statement with an empty IN().
		if (names.size() > 0) {
			StringBuilder sb = new StringBuilder();
			ArrayList<String> namesList = new ArrayList<>(names);
			for (int i = 0; i < namesList.size(); i++) {
				sb.append("'").append(escapeSql(namesList.get(i))).append("'");
				if (i < namesList.size() - 1)
					sb.append(',');
			}

			DatabaseHelper.runScript(context, "AskiDB.db", String
					.format(
							"UPDATE Asset SET PictureSource = %d WHERE " +
									"Mode = %d AND PictureSource = %d AND PictureName IN(%s)",
							ImageLocation.CameraBackup.ordinal(),
							RecordState.New.ordinal(),
							ImageLocation.Camera.ordinal(),
							sb));
		}
	}

	/**
	 * Removes every Asset row of the activity whose id is the record's index.
	 */
	private static void deleteAssetsByActivity(Context context,
											   AttachmentRecord item) {
		DatabaseHelper.runScript(context, "AskiDB.db", String.format(
				"DELETE FROM Asset WHERE activity_id = %d", item.getIndex()));
	}

	public static List loadAssetStatuses() {
		List result = new ArrayList();

		for (String[] columns : (List<String[]>) XmlDataReader
				.readRows("pda_AssetStatus.dat")) {
			// Rows need at least one field fewer than the enum has; for statuses a row with only
			// an Id is still accepted.
			if (columns.length < AssetStatusColumn.values().length - 1)
				continue;
			result.add(new NamedEntry(columns));
		}
		return result;
	}

	public static List loadAssetTypes() {
		List result = new ArrayList();

		for (String[] columns : (List<String[]>) XmlDataReader
				.readRows("pda_AssetType.dat")) {
			// Needs at least 2 of the 3 type columns, so a type row without FullPictureName is
			// accepted.
			if (columns.length < AssetTypeColumn.values().length - 1)
				continue;
			result.add(new ItemWithPicture(columns));
		}
		return result;
	}

	/**
	 * Same rows as loadAssetTypes, keyed by the Id column; if an id repeats, the later row
	 * replaces the earlier one.
	 */
	public static Map loadAssetTypeMap() {
		Map result = new HashMap();
		for (String[] columns : (List<String[]>) XmlDataReader
				.readRows("pda_AssetType.dat")) {
			if (columns.length < AssetTypeColumn.values().length - 1)
				continue;
			result.put(columns[AssetTypeColumn.Id.ordinal()],
					new ItemWithPicture(columns));
		}

		return result;
	}

	/**
	 * Builds one record per file row of this customer, taking the picture name from the type map,
	 * or "" when the type id is not in the map.
	 */
	private List readAssetFile(Map typeMap) {

		List result = new ArrayList();

		Map filter = new HashMap();
		// Key "0" with the customerId selects rows whose first column is this customer.
		filter.put("0", customerId);

		List<String[]> csv = XmlDataReader.findRowsByKey(
				"pda_Assets.dat", filter, 0);

		for (String[] columns : csv) {
			// A row with fewer than all four asset columns is skipped.
			if (columns.length < AssetColumn.values().length)
				continue;

			AttachmentRecord item = new AttachmentRecord(
					columns[AssetColumn.SerialNumber.ordinal()], "", 
					typeMap
							.containsKey(columns[AssetColumn.TypeId.ordinal()]) ? ((ItemWithPicture) typeMap
							.get(columns[AssetColumn.TypeId.ordinal()]))
							.getPictureName() : "",
					columns[AssetColumn.TypeId.ordinal()],
					columns[AssetColumn.StatusId
					        .ordinal()]);
			// File marks the record as coming from the data file; saveAsset and deleteAsset branch
			// on it.
			item.getFlags().add(StorageType.File);
			result.add(item);
		}

		return result;
	}

	/**
	 * Maps picture name to the customer's mobile number for each New-mode asset whose picture
	 * still comes from the camera; if a name repeats, the later row wins.
	 */
	public static Map loadCameraPictures(Context context) {

		Map result = new HashMap();

		for (Map map :

				(List<Map>) DatabaseHelper
						.queryRows(
								context,
								"AskiDB.db",
								String
										.format(
												Locale.ENGLISH,
												"SELECT PictureName, mobile_number FROM ActivityTable, Asset WHERE ActivityTable._id = Asset.activity_id AND Mode = %d AND PictureSource = %d",
												RecordState.New.ordinal(),
												ImageLocation.Camera.ordinal()))) {
			result.put(map.get("PictureName"), map.get(MOBILE_NUMBER_KEY));
		}

		return result;
	}

	/**
	 * Writes an activity stamped with today's date and the current time, passed twice, plus two
	 * new UUIDs, and returns the saved id narrowed to int for use as the asset's activity_id.
	 */
	private static int insertActivity(Context context, AttachmentRecord item, String customerNumber, String customerName,
									   ActivityType type,
									   String documentNumber) {
		ActivityRecord2 mActivity =
				new ActivityRecord2(
						type.getCode(),
						AppUtils.todayAsInt(),
						AppUtils.nowTime(),
						AppUtils.todayAsInt(),
						AppUtils.nowTime(),
						AppUtils.newUuid(),
						0,
						0,
						customerNumber,
						AppUtils.newUuid(),
						"", 
						customerName,
						documentNumber);
		return (int) mActivity.save(context);
	}

	/**
	 * Mapping between record and columns: getFolderPath is TypeId, getSourceId is StatusId,
	 * getCategory is Comment. Mode and PictureSource store the state and location ordinals, which
	 * fillAssetFromRow reads back by index.
	 */
	private static void insertAsset(Context context, AttachmentRecord record, String customerNumber, String customerName,
									int activityId) {
		DatabaseHelper
				.runScript(
						context,
						"AskiDB.db",
						String
								.format("INSERT INTO Asset (activity_id, CustomerId, SerialNumber, TypeId, StatusId, Comment, PictureName, Mode, PictureSource)"
										+ " VALUES (%d, '%s', '%s', '%s', '%s', '%s', '%s', %d, %d);", activityId,
										escapeSql(customerNumber),
										escapeSql(record.getTitle()),
										escapeSql(record.getFolderPath()),
										escapeSql(record.getSourceId()), // status id
										escapeSql(record.getCategory()), // comment
										escapeSql(record.getFileName()),
										record.getState().ordinal(),
										record.getLocation().ordinal()));
	}

	/**
	 * Reverses the column mapping of insertAsset and flags the record Database. A Mode or
	 * PictureSource value outside the enum range throws here.
	 */
	private static void fillAssetFromRow(AttachmentRecord item, Map m) {
		item.setSourceId((String) m.get("StatusId"));
		item.setFolderPath((String) m.get("TypeId"));
		item.setCategory((String) m.get("Comment"));
		item.setFileName((String) m.get("PictureName"));
		item.setTitle((String) m.get("SerialNumber"));
		item
				.setState(RecordState.values()[Integer.parseInt((String) m
						.get("Mode"))]);
		item.setLocation(ImageLocation.values()[Integer
				.parseInt((String) m.get("PictureSource"))]);
		item.getFlags().add(StorageType.Database);

		// A Server picture is replaced by a local copy named after the serial number if one
		// exists, checking the camera folder first, then the backup folder.
		if (item.getLocation() == ImageLocation.Server) {
			if (new File(ImageLocation.Camera.getPath() + item.getTitle()
					+ ".jpg").exists()) {
				item.setFileName(item.getTitle());
				item.setLocation(ImageLocation.Camera);
			} else {
				try {
					if (new File(ImageLocation.CameraBackup.getPath()
							+ item.getTitle() + ".jpg").exists()) {
						item.setFileName(item.getTitle());
						item.setLocation(ImageLocation.CameraBackup);
					}
				} catch (Exception ignore) {
				}
			}
		}
		// If IsTransmit or activity_id is missing or not a number, the record keeps its earlier
		// value.
		try {
			item.setStorage(TransmitStatus.values()[Integer.parseInt((String) m.get(IS_TRANSMIT_KEY))]);
		}
		catch (Exception ignore){

		}
		try {
			item.setIndex(Integer.parseInt((String) m.get(ACTIVITY_ID_KEY)));
		}
		catch (Exception ignore){

		}
	}

	/**
	 * Applies this customer's database rows to the file records in res. A row whose serial matches
	 * a record overlays it when its Mode is in filterStates and removes it otherwise. Example:
	 * file serial S1 with a database row in Deleted mode and filter {New} drops S1 from the list.
	 */
	private void loadAssetsFromDb(Context context, List res,
								  EnumSet filterStates) {

		List<Map> result = DatabaseHelper
				.queryRows(
						context,
						"AskiDB.db",
						String.format("SELECT * FROM Asset, ActivityTable WHERE ActivityTable._id = Asset.activity_id AND Asset.CustomerId = '%s';",
								escapeSql(customerId)));

		for (Map m : result) {
			boolean stop = false;
			// Only the first record with the same serial number is considered; the break stops the
			// search there.
			for (Iterator i = res.iterator(); i.hasNext();) {
				AttachmentRecord item = (AttachmentRecord) i.next();
				if (!item.getTitle().equals(m.get("SerialNumber")))
					continue;
				if (filterStates.contains(RecordState.values()[Integer.parseInt((String) m.get("Mode"))]))
					fillAssetFromRow(item, m);
				else {
					i.remove();
				}

				stop = true;
				break;
			}
			// A database row with no matching file record is added as a new record only when its
			// Mode passes the filter.
			if (!stop) {
				if (filterStates.contains(RecordState.values()[Integer.parseInt((String) m.get("Mode"))])) {
					AttachmentRecord item = new AttachmentRecord();
					fillAssetFromRow(item, m);
					res.add(item);
				}
			}
		}
	}

	/**
	 * Deletes the rows of the record's current index before inserting under activityId, so a
	 * record holds one Asset row per activity.
	 */
	private static void replaceAsset(Context context, AttachmentRecord item, String customerNumber, String customerName,
									 int activityId) {
		deleteAssetsByActivity(context, item);
		insertAsset(context, item, customerNumber, customerName, activityId);
	}

	/**
	 * Compares by title only: the asset counts as new if any New-mode asset of this customer has
	 * the same serial number.
	 */
	public boolean isNewAsset(Context context,AttachmentRecord assetRecord){
		if(cachedNewAssets == null){
			cachedNewAssets = getAssets(context,EnumSet.of(RecordState.New));
		}
		
		for(AttachmentRecord a: (List<AttachmentRecord>)cachedNewAssets){
			if(assetRecord.getTitle().equals(a.getTitle()))
				return true;
		}
		return false;
	}
	
	/**
	 * Order matters: file records are read first so loadAssetsFromDb can overlay or drop them, and
	 * database-only rows are appended after them.
	 */
	public List getAssets(Context context, EnumSet filterStates) {
		Map typeMap = loadAssetTypeMap();
		List result = readAssetFile(typeMap);
		loadAssetsFromDb(context, result, filterStates);
		return result;
	}
}
