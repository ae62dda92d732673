/*
 * Loads and saves assets for one customer by merging two stores: a CSV assets file filtered by
 * customer id, and the local Asset table, whose rows each point at an ActivityTable row through
 * activity_id. getAssets reads the file rows first and then lays the database rows over them by
 * serial number, updating, dropping or adding assets according to the requested modes. SaveChanges
 * and Delete choose between adding a new activity and asset row, replacing the row under an
 * existing activity, or removing both. The choice depends on the asset's sources set and transmit
 * status. Enum values are stored as ordinals, and text values have their quotes doubled before
 * going into SQL.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.BL.Asset.eAssetMode;
import com.jalvavio.BL.Asset.eAssetPictureSource;
import com.jalvavio.BL.Asset.eAssetSource;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssetBL {

	/**
	 * Column names of the Asset table, used as keys into the row maps that DBHelper returns.
	 */
	private static final String sf_Comment = "Comment", sf_PictureName = "PictureName", sf_Mode = "Mode", sf_SerialNumber = "SerialNumber", sf_TypeId = "TypeId", sf_StatusId = "StatusId", sf_PictureSource = "PictureSource";
	public static final String sf_FileNameAssetType = "pda_AssetType.dat";
	public static final String sf_FileNameAssetStatus = "pda_AssetStatus.dat";
	public static final String sf_FileNameAssets = "pda_Assets.dat";
	public static final String sf_PictureExtention = ".jpg";
	/**
	 * Filled on the first IsAssetExist call and then reused as is.
	 */
	private List<Asset> m_Assets = null;
	private final String f_CustomerId;
	/**
	 * Further column keys read from the joined Asset and ActivityTable rows.
	 */
	private static final Object sf_MobileNumber = "mobile_number", sf_TransmitStatus = "IsTransmit", sf_ActivityId = "activity_id";


	/**
	 * Column positions in the asset-type file; the ordinal is the index, so Id is column 0, Name
	 * is 1 and FullPictureName is 2.
	 */
	public enum eAssetTypeField {
		Id,
		Name,
		FullPictureName,
		;
	}

	/**
	 * Column positions in the asset-status file: Id 0, Name 1.
	 */
	public enum eAssetStatusField {
		Id,
		Name,
		;
	}

	/**
	 * Column positions in the assets file, CustomerId 0 through StatusId 3; getDataFromFile
	 * filters the file on column 0.
	 */
	public enum eAssetField {
		CustomerId,
		SerialNumber,
		TypeId,
		StatusId,
		;
	}

	public AssetBL(String customerId){
		f_CustomerId = customerId;
	}

	/**
	 * File rows are loaded first so the database pass can overwrite them with locally edited
	 * values. The same list is changed in place and returned.
	 */
	public List<Asset> getAssets(Context context, EnumSet<eAssetMode> assetModes) {
        Map<String, AssetType> assetTypeByIds = getAssetTypesByIds();
        List<Asset> assets = getDataFromFile(assetTypeByIds);
		//update data from database postponed transactions
		updateDataFromDatabase(context, assets, assetModes);
		return assets;
	}

    /**
     * Maps each picture name of a New asset whose picture is in the Camera folder to the mobile
     * number of its activity. If two rows share a picture name, the later row wins.
     */
    public static Map<String, String> getMobileNumbersToPictureNames(Context context) {
        Map<String, String> mobileNumbersToPictureNames = new HashMap<String, String>();
        List<Map<String, String>> list = DBHelper.runQueryReturnList(context, "AskiDB.db", String.format("SELECT PictureName, mobile_number FROM ActivityTable, Asset WHERE ActivityTable._id = Asset.activity_id AND Mode = %d AND PictureSource = %d", eAssetMode.New.ordinal(), eAssetPictureSource.Camera.ordinal()));
        for (Map<String, String> map : list) {
            mobileNumbersToPictureNames.put(map.get(sf_PictureName), map.get(sf_MobileNumber));
        }
        return mobileNumbersToPictureNames;
    }

    /**
     * Switches New assets whose Camera pictures are in the given set to the CameraBackup source;
     * an empty set sends no statement.
     */
    public static void UpdateSourceForBackup(Context context, Set<String> pictureNames) {
        if (pictureNames.size() > 0) {
            StringBuilder pictureNamesItems = new StringBuilder();
            List<String> pictureNamesList = new ArrayList<String>(pictureNames);
            // Builds a comma-separated list of quoted names, e.g. A1 and O'B give 'A1','O''B', in
            // the set's iteration order.
            for (int i = 0; i < pictureNamesList.size(); i++) {
                pictureNamesItems.append("'");
                pictureNamesItems.append(escapeSqlValue(pictureNamesList.get(i)));
                pictureNamesItems.append("'");
                if (i < pictureNamesList.size() - 1) {
                    pictureNamesItems.append(',');
                }
            }
            DBHelper.RunSQL(context, "AskiDB.db", String.format("UPDATE Asset SET PictureSource = %d WHERE Mode = %d AND PictureSource = %d AND PictureName IN(%s)", eAssetPictureSource.CameraBackup.ordinal(), eAssetMode.New.ordinal(), eAssetPictureSource.Camera.ordinal(), pictureNamesItems.toString()));
        }
    }

    /**
     * For each database row of this customer, finds the first list asset with the same serial
     * number. A row whose mode is wanted overwrites that asset; a row whose mode is not wanted
     * removes it from the list. A row with no match is added as a new asset only if its mode is
     * wanted.
     */
    private void updateDataFromDatabase(Context context, List<Asset> assets, EnumSet<eAssetMode> assetModes) {
        List<Map<String, String>> list = DBHelper.runQueryReturnList(context, "AskiDB.db", String.format("SELECT * FROM Asset, ActivityTable WHERE ActivityTable._id = Asset.activity_id AND Asset.CustomerId = '%s';", escapeSqlValue(f_CustomerId)));
        for (Map<String, String> map : list) {
            boolean isFound = false;
            Iterator<Asset> assetsIterator = assets.iterator();
            while(assetsIterator.hasNext()){
                Asset asset = assetsIterator.next();
                if (asset.getSerialNumber().equals(map.get(sf_SerialNumber))) {
                    // Mode arrives as an ordinal string; e.g. "1" maps to Deleted, so a request
                    // for New only drops a locally deleted asset even though the file still lists
                    // it.
                    if (assetModes.contains(eAssetMode.values()[Integer.parseInt(map.get(sf_Mode))])) {
                        updateAssetFromDatabase(asset, map);
                    } else {
                        assetsIterator.remove();
                    }
                    isFound = true;
                    break;
                }
            }
            if (!isFound && assetModes.contains(eAssetMode.values()[Integer.parseInt(map.get(sf_Mode))])) {
                Asset asset = new Asset();
                updateAssetFromDatabase(asset, map);
                assets.add(asset);
            }
        }
    }

    /**
     * Copies each column onto the asset and adds Database to its sources, so database values
     * replace the ones read from the file.
     */
    private static void updateAssetFromDatabase(Asset asset, Map<String, String> map) {
        asset.setAssetStatusId(map.get(sf_StatusId));
        asset.setAssetTypeId(map.get(sf_TypeId));
        asset.setComment(map.get(sf_Comment));
        asset.setPictureName(map.get(sf_PictureName));
        asset.setSerialNumber(map.get(sf_SerialNumber));
        asset.setMode(eAssetMode.values()[Integer.parseInt(map.get(sf_Mode))]);
        asset.setPictureSource(eAssetPictureSource.values()[Integer.parseInt(map.get(sf_PictureSource))]);
        asset.getSources().add(eAssetSource.Database);
        // Looks for <serial>.jpg in the Camera folder, then in the backup folder. A hit points the
        // asset at that file, e.g. serial A1 with A1.jpg in the Camera folder becomes name A1 with
        // source Camera.
        if (asset.getPictureSource() == eAssetPictureSource.Server) {
            // Handle: picture not saved to database but exist on disk
            File cameraPicture = new File(eAssetPictureSource.Camera.getPath() + asset.getSerialNumber() + AssetBL.sf_PictureExtention);
            if (cameraPicture.exists()) {
                asset.setPictureName(asset.getSerialNumber());
                asset.setPictureSource(eAssetPictureSource.Camera);
            } else {
                try {
                    File cameraPictureBackup = new File(eAssetPictureSource.CameraBackup.getPath() + asset.getSerialNumber() + AssetBL.sf_PictureExtention);
                    if (cameraPictureBackup.exists()) {
                        asset.setPictureName(asset.getSerialNumber());
                        asset.setPictureSource(eAssetPictureSource.CameraBackup);
                    }
                } catch (Exception ex) {
                }
            }
        }
        // A missing or unparsable transmit status or activity id leaves the current value, which
        // on a new Asset is NotTransmitted or -1.
        try {
            asset.setTransmitStatus(eTransmitStatus.values()[Integer.parseInt(map.get(sf_TransmitStatus))]);
        }catch (Exception ex){

        }
        try {
            asset.setActivityId(Integer.parseInt(map.get(sf_ActivityId)));
        }catch (Exception ex){

        }
    }

	/**
	 * Keys asset types by their id column. Rows need at least two columns, one fewer than the enum
	 * has, so a row with no picture-name column is still accepted.
	 */
	public static Map<String, AssetType> getAssetTypesByIds() {
		Map<String, AssetType> result = new HashMap<String, AssetType>();
		for (String[] assetTypeColumns : CSVUtils.CSVReadAllBasis(sf_FileNameAssetType)) {
			if(assetTypeColumns.length >= (eAssetTypeField.values().length - 1)) {
				AssetType assetType = new AssetType(assetTypeColumns);
				result.put(assetTypeColumns[eAssetTypeField.Id.ordinal()], assetType);
			}
		}
		return result;
	}

	/**
	 * Same row rule as getAssetTypesByIds, but returns the types in file order.
	 */
	public static List<AssetType> getAssetTypes() {
		List<AssetType> result = new ArrayList<AssetType>();
		for (String[] assetTypeColumns : CSVUtils.CSVReadAllBasis(sf_FileNameAssetType)) {
			if (assetTypeColumns.length >= (eAssetTypeField.values().length - 1)) {
				AssetType assetType = new AssetType(assetTypeColumns);
				result.add(assetType);
			}
		}
		return result;
	}

	/**
	 * Reads statuses in file order, skipping rows with fewer columns than the enum size minus one.
	 */
	public static List<AssetStatus> getAssetStatuses() {
		List<AssetStatus> result = new ArrayList<AssetStatus>();
		for (String[] assetStatusColumns : CSVUtils.CSVReadAllBasis(sf_FileNameAssetStatus)) {
			if (assetStatusColumns.length >= (eAssetStatusField.values().length - 1)) {
				AssetStatus assetStatus = new AssetStatus(assetStatusColumns);
				result.add(assetStatus);
			}
		}
		return result;
	}

	/**
	 * Keeps only rows whose column 0 equals this customer id and that have all four columns. The
	 * comment starts empty, and the picture name comes from the type, or is empty when the type id
	 * is unknown.
	 */
	private List<Asset> getDataFromFile(Map<String, AssetType> assetTypeByIds) {
		List<Asset> result = new ArrayList<Asset>();
		Map<String, String> filter = new HashMap<String, String>();
		filter.put(String.valueOf(eAssetField.CustomerId.ordinal()), f_CustomerId);
		for (String[] row : CSVUtils.CSVReadBasis(sf_FileNameAssets, filter, 0)) {
			if(row.length >= eAssetField.values().length){
                Asset asset = new Asset(row[eAssetField.SerialNumber.ordinal()], "", assetTypeByIds.containsKey(row[eAssetField.TypeId.ordinal()]) ? assetTypeByIds.get(row[eAssetField.TypeId.ordinal()]).getFullPictureName() : "",
                        row[eAssetField.TypeId.ordinal()], row[eAssetField.StatusId.ordinal()]);
				asset.getSources().add(eAssetSource.File);
				result.add(asset);
			}
		}
		return result;
	}

	/**
	 * Saves an AskiActivity stamped with today's date and the current time in both its create and
	 * update fields, and returns the new row id cast to int.
	 */
	private static int saveActivity(Context context, com.jalvavio.BL.Asset assert_, String customerID, String agentId, eActivityType eActivityType, String serialNumber) {
		return (int) new AskiActivity(eActivityType.getValue(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.newUuid(),
				0, 0, customerID, AppUtils.newUuid(), "", agentId, serialNumber).
				Save(context);
	}

	/**
	 * New and file-only assets get a fresh activity (SaveAsset or UpdateAsset) plus an Asset row.
	 * Untransmitted database assets have their activity's update stamp touched and their row
	 * replaced under the same activity. Transmitted database assets get a new UpdateAsset
	 * activity, and their old row is replaced under it.
	 */
	public static void SaveChanges(Context context, Asset asset, String customerID, String agentId) {
		if (asset.getSources().size() == 0) {
			// Asset does not exist yet
			int activityId = AssetBL.saveActivity(context, asset, customerID, agentId, eActivityType.SaveAsset, "");
			// After this the sources set is {Database} with status NotTransmitted, so a later save
			// in the same session takes the not-transmitted branch and targets this activity.
			asset.setActivityId(activityId);
			saveAssetRecord(context, asset, customerID, agentId, activityId);
			asset.getSources().add(eAssetSource.Database);
		} else if (asset.getSources().contains(eAssetSource.File) && asset.getSources().size() == 1) {
			// Asset exists only on file
			int activityId = AssetBL.saveActivity(context, asset, customerID, agentId, eActivityType.UpdateAsset, "");
			asset.setActivityId(activityId);
			saveAssetRecord(context, asset, customerID, agentId, activityId);
			// Sources becomes {File, Database}, so the next save no longer takes this branch.
			asset.getSources().add(eAssetSource.Database);
		} else if (asset.getTransmitStatus() == eTransmitStatus.NotTransmitted) {
			// Asset is not transmitted yet
			if (asset.getSources().contains(eAssetSource.Database)) {
				// Asset exists in database
				DBHelper.RunSQL(context, "AskiDB.db", String.format("UPDATE ActivityTable SET UpdateDate = %d, UpdateTime = '%s' WHERE _id = %d", 
						AppUtils.todayAsInt(), AppUtils.nowTime(), asset.getActivityId()));
				updateExisitingAssetRecord(context, asset, customerID, agentId, asset.getActivityId());
			}
		} else if (asset.getTransmitStatus() == eTransmitStatus.Transmitted) {
			// Asset has some data in database
			if (asset.getSources().contains(eAssetSource.Database)) {
				// Asset exists in database
				int activityId = AssetBL.saveActivity(context, asset, customerID, agentId, eActivityType.UpdateAsset, "");
				// The delete inside uses the old activity id because setActivityId runs
				// afterwards. Swapping these two lines would delete nothing and leave the old row
				// next to the new one.
				updateExisitingAssetRecord(context, asset, customerID, agentId, activityId);
				asset.setActivityId(activityId);
			}
		}

	}

	/**
	 * Replaces rather than updates: deletes the row under the asset's current activity id, then
	 * inserts one under activityId, which may be a different id.
	 */
	private static void updateExisitingAssetRecord(Context context, Asset asset, String customerID, String agentId, int activityId) {
		deleteAssetRecordByActivityId(context, asset);
		saveAssetRecord(context, asset, customerID, agentId, activityId);
	}

	private static void deleteAssetRecordByActivityId(Context context, Asset asset) {
		DBHelper.RunSQL(context, "AskiDB.db", String.format("DELETE FROM Asset WHERE activity_id = %d", asset.getActivityId()));
	}

	/**
	 * Enum fields are written as ordinals and text fields with quotes doubled; a null text value
	 * is formatted as the word null inside the quotes.
	 */
	private static void saveAssetRecord(Context context, Asset asset, String customerID, String agentId, int activityId) {
		DBHelper.RunSQL(context, "AskiDB.db", 
				String.format("INSERT INTO Asset (activity_id, CustomerId, SerialNumber, TypeId, StatusId, Comment, PictureName, Mode, PictureSource) VALUES (%d, '%s', '%s', '%s', '%s', '%s', '%s', %d, %d);", 
						activityId, escapeSqlValue(customerID), escapeSqlValue(asset.getSerialNumber()), escapeSqlValue(asset.getAssetTypeId()), escapeSqlValue(asset.getAssetStatusId()), escapeSqlValue(asset.getComment()), escapeSqlValue(asset.getPictureName()), asset.getMode().ordinal(), asset.getPictureSource().ordinal()));
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSqlValue(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Sets the mode to Deleted first so any row written here carries it. An asset that came from
	 * the file or was already transmitted gets a DeleteAsset activity: an existing database row is
	 * switched to Deleted under it, and otherwise a new Deleted row is inserted. A local,
	 * untransmitted asset is removed outright, together with its activity and photo.
	 */
	public static void Delete(Context context, Asset asset, String customerID, String agentId) {
		// Mark as deleted
		asset.setMode(eAssetMode.Deleted);
		if (asset.getSources().contains(eAssetSource.File) || asset.getTransmitStatus() == eTransmitStatus.Transmitted) {
			// Exists on file or transmitted:
			// save the transaction to database
			// The activity
			int activityId = AssetBL.saveActivity(context, asset, customerID, agentId, eActivityType.DeleteAsset, asset.getSerialNumber());
			if (asset.getSources().contains(eAssetSource.Database)) {
				// Exists in database:
				// Activity UPDATE
				DeletePhoto(asset);
				// Only New rows with this serial number change, so rows already marked Deleted
				// keep their own activity.
				DBHelper.RunSQL(context, "AskiDB.db", String.format("UPDATE Asset SET Mode = %d, activity_id = %d WHERE SerialNumber = '%s' AND Mode = %d;", 
						eAssetMode.Deleted.ordinal(), activityId, escapeSqlValue(asset.getSerialNumber()), eAssetMode.New.ordinal()));
			} else {
				// The record
				saveAssetRecord(context, asset, customerID, agentId, activityId);
			}
		} else {
			// Not on file and not transmitted:
			// Activity DELETE
			DeletePhoto(asset);
			// The activity goes first because its id is looked up through the Asset row; deleting
			// the Asset row first would leave the activity behind.
			DBHelper.RunSQL(context, "AskiDB.db", String.format("DELETE FROM ActivityTable WHERE _id = (SELECT activity_id FROM Asset WHERE SerialNumber = '%s' AND Mode = %d)", 
					escapeSqlValue(asset.getSerialNumber()), eAssetMode.New.ordinal()));
			DBHelper.RunSQL(context, "AskiDB.db", String.format("DELETE FROM Asset WHERE SerialNumber = '%s' AND Mode = %d", 
					escapeSqlValue(asset.getSerialNumber()), eAssetMode.New.ordinal()));
		}
	}

	/**
	 * Only Camera and CameraBackup pictures are removed; Server pictures and names for which
	 * isEmpty3 is true are left in place.
	 */
	public static void DeletePhoto(Asset asset) {
		if (asset.getPictureSource() != eAssetPictureSource.Server && !AppUtils.isEmpty3(asset.getPictureName())) {
			AppStoragePaths.deleteNamedFile(asset.getPictureName(), asset.getPictureSource().getPath());
		}
	}

	/**
	 * Compares serial numbers against the cached New assets, which reflect the stores as they were
	 * on the first call.
	 */
	public boolean IsAssetExist(Context context, Asset asset) {
		if (m_Assets == null) {
			m_Assets = getAssets(context, EnumSet.of(Asset.eAssetMode.New));
		}
		for (Asset assetIter : m_Assets) {
			if (asset.getSerialNumber().equals(assetIter.getSerialNumber())) {
				return true;
			}
		}
		return false;
	}
}
