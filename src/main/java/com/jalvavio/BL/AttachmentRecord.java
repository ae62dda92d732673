/*
 * Holds one attachment's metadata: file name, folder path, source id, title, category, a selection
 * flag, a New/Deleted state, a storage location and a transmit status. The field-filling
 * constructors take values either from an ItemWithPicture plus a NamedEntry or directly as
 * strings; the no-argument one leaves every reference field other than the defaulted ones null.
 * getFullLocation joins the location's folder with the file name, so its result depends on both
 * setLocation and setFileName.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.Serializable;
import java.util.EnumSet;

public class AttachmentRecord implements Serializable {

	/**
	 * -1 means no position has been assigned yet; only setIndex changes it.
	 */
	private int index = -1;
	private String  sourceId;
	private String  folderPath;
	private String category;
	private String title;
	private boolean selected = false;
	private RecordState state = RecordState.New;
	private String fileName;
	private ImageLocation location = ImageLocation.Server;
	/**
	 * Raw EnumSet of StorageType that starts empty; nothing in this class adds to it, so callers
	 * that want flags must change the set returned by getFlags.
	 */
	private EnumSet flags = EnumSet.noneOf(StorageType.class);
	private ActivityRecord2.TransmitStatus storage = ActivityRecord2.TransmitStatus.NotTransmitted;

	public AttachmentRecord() {
	}

	public int getIndex() {
		return index;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public String getCategory() {
		return category;
	}

	public RecordState getState() {
		return state;
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * No separator is inserted, so the result is a usable path only if the location path ends in
	 * one; a null file name is appended as the text null.
	 */
	public String getFullLocation() {
		return location.getPath() + getFileName();
	}

	public ImageLocation getLocation() {
		return location;
	}

	public String getTitle() {
		return title;
	}

	public EnumSet getFlags(){
		return  flags;
	}

	public ActivityRecord2.TransmitStatus getStorage(){
		return  storage;
	}

	public boolean isSelected(){
		return  selected;
	}

	public void setIndex(int index){
		this.index = index;
	}

	public  void setSourceId( String sourceId){
		this.sourceId = sourceId;
	}

	public void setFolderPath(String folderPath){
		this.folderPath = folderPath;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public void setSelected( boolean selected){
		this.selected = selected;
	}

	public void setState(RecordState state){
		this.state = state;
	}

	public void setFileName(String fileName){
		this.fileName = fileName;
	}

	public void setLocation( ImageLocation location){
		this.location = location;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setStorage(ActivityRecord2.TransmitStatus storage){
		this.storage = storage;
	}

	/**
	 * Title and category become empty strings rather than null; the picture name becomes the file
	 * name, the item id the folder path, and the entry id the source id.
	 */
	public AttachmentRecord(ItemWithPicture iWP, NamedEntry br) {
		this.title = "";
		this.category = "";
		fileName = iWP.getPictureName();
		folderPath = iWP.getItemId();
		sourceId = br.getId();
	}
    public AttachmentRecord( String title, String category, String fileName, String folderPath, String  sourceId ) {
		this.title = title;
		this.category = category;
		this.fileName = fileName;
		this.folderPath = folderPath;
		this.sourceId = sourceId;
	}

	public enum StorageType {
		File,
		Database
	}

	public enum RecordState {
		New,
		Deleted
	}

	/**
	 * Each constant reads its folder from AppStoragePaths once, when the enum is first
	 * initialised, and keeps it from then on.
	 */
	public enum  ImageLocation {
		Server (AppStoragePaths.assetsFolder()),
		Camera (AppStoragePaths.cameraFolder()),
		CameraBackup (AppStoragePaths.cameraBackupFolder());

		private final String path;

		ImageLocation(String path) {
			this.path = path;
		}

		public String getPath() {
			return path;
		}
	}
}
