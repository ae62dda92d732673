/*
 * Holds one asset record as the app edits it: serial number, comment, picture name, and type and
 * status ids. It also keeps bookkeeping that AssetBL reads and updates: which stores the record
 * came from, whether it is live or deleted, which storage folder holds its picture, its transmit
 * status and the id of the activity row that owns it. The full picture path is built by joining
 * the picture source's folder with the picture name.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.Serializable;
import java.util.EnumSet;

public class Asset implements Serializable {

	/**
	 * Tells where the record was found; one asset can be in both stores, which is why m_Sources is
	 * a set.
	 */
	public enum eAssetSource{ File, Database };

	/**
	 * Stored in the Asset table as its ordinal, so New is 0 and Deleted is 1.
	 */
	public enum eAssetMode{ New, Deleted };

	/**
	 * Each constant carries its picture folder, read from AppStoragePaths when the enum class
	 * loads. AssetBL stores the ordinal in the PictureSource column, so reordering the constants
	 * changes what stored rows mean.
	 */
	public enum eAssetPictureSource{ Server(AppStoragePaths.assetsFolder()), Camera(AppStoragePaths.cameraFolder()), CameraBackup(AppStoragePaths.cameraBackupFolder());

		private String m_Path;

		private eAssetPictureSource(String path) {
			m_Path = path;
		}

		public String getPath() {
			return m_Path;
		}

	};

	private static final long serialVersionUID = 1L;
	private String m_SerialNumber;
	private String m_Comment;
	private String m_PictureName;
	private String m_AssetTypeId;
	private String m_AssetStatusId;
	/**
	 * -1 means no activity row is linked yet; AssetBL sets it after saving an activity.
	 */
	private int m_ActivityId = -1;
	private boolean m_HasTemporaryPicture = false;
	/**
	 * Empty for an asset that exists in neither store; AssetBL.SaveChanges branches on what this
	 * set contains.
	 */
	private EnumSet<eAssetSource> m_Sources = EnumSet.noneOf(eAssetSource.class );
	private eAssetMode m_Mode = eAssetMode.New;
	private eAssetPictureSource m_PictureSource = eAssetPictureSource.Server;
	private eTransmitStatus m_TransmitStatus = eTransmitStatus.NotTransmitted;

	public Asset(){

	}

	/**
	 * A fresh asset gets a blank serial number and comment and takes the type's default picture
	 * name.
	 */
	public Asset(AssetType type, AssetStatus status){
		m_SerialNumber = "";
		m_Comment = "";
		m_PictureName = type.getFullPictureName();
		m_AssetTypeId = type.getId();
		m_AssetStatusId = status.getId();
	}

	public Asset(String serialNumber,String comment, String pictureName, String assetTypeId, String assetStatusId){
		m_SerialNumber = serialNumber;
		m_Comment = comment;
		m_PictureName = pictureName;
		m_AssetTypeId = assetTypeId;
		m_AssetStatusId = assetStatusId;
	}

	public String getSerialNumber() {
		return m_SerialNumber;
	}
	public String getComment() {
		return m_Comment;
	}
	public String getPictureName() {
		return m_PictureName;
	} 

	/**
	 * Plain concatenation with no separator added, e.g. the Camera folder path followed directly
	 * by the name A1.
	 */
	public String getPicturePathAndName() {
		return m_PictureSource.getPath() + getPictureName();
	}

	public String getAssetTypeId() {
		return m_AssetTypeId;
	}
	public String getAssetStatusId() {
		return m_AssetStatusId;
	}
	public void setSerialNumber(String serialNumber) {
		m_SerialNumber = serialNumber;
	}
	public void setComment(String comment) {
		m_Comment = comment;
	}
	public void setPictureName(String pictureName) {
		m_PictureName = pictureName;
	}

	public void setAssetTypeId(String assetTypeId) {
		m_AssetTypeId = assetTypeId;
	}
	public void setAssetStatusId(String assetStatusId) {
		m_AssetStatusId = assetStatusId;
	}

	public eAssetMode getMode() {
		return m_Mode;
	}

	public void setMode(eAssetMode mode) {
		m_Mode = mode;
	}

	public eAssetPictureSource getPictureSource() {
		return m_PictureSource;
	}

	public void setPictureSource(eAssetPictureSource source) {
		m_PictureSource = source;
	}

	/**
	 * Returns the field itself, not a copy; AssetBL adds to it directly to record where the asset
	 * now exists.
	 */
	public EnumSet<eAssetSource> getSources() {
		return m_Sources;
	}

	public boolean isHasTemporaryPicture() {
		return m_HasTemporaryPicture;
	}

	public void setHasTemporaryPicture(boolean hasTemporaryPicture) {
		this.m_HasTemporaryPicture = hasTemporaryPicture;
	}

	public eTransmitStatus getTransmitStatus() {
		return m_TransmitStatus;
	}

	public void setTransmitStatus(eTransmitStatus transmitStatus) {
		this.m_TransmitStatus = transmitStatus;
	}

	public int getActivityId() {
		return m_ActivityId;
	}

	public void setActivityId(int activityId) {
		this.m_ActivityId = activityId;
	}
}
