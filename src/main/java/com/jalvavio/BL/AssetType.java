/*
 * Wraps one row of the asset-type file, reading id, name and picture name at the positions given
 * by AssetBL.eAssetTypeField; GetDisplayMember returns the name.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

public class AssetType implements IDisplayMemberPublisher, Serializable {
	
	private static final long serialVersionUID = 1L;
	private String m_Id;
	private String m_Name;
	private String m_FullPictureName;

	public AssetType(String[] args){
		initiate(args);
	}
	
	private void initiate(String[] columns) {
		m_Id = columns[AssetBL.eAssetTypeField.Id.ordinal()];
		m_Name = columns[AssetBL.eAssetTypeField.Name.ordinal()];
		// The picture-name column is optional: on a two-column row the index throws, the exception
		// is swallowed, and the field stays null.
		try {
			m_FullPictureName = columns[AssetBL.eAssetTypeField.FullPictureName.ordinal()];
		} catch (Exception e) {
		}
	}

	@Override
	public String GetDisplayMember() {
		return getName();
	}

	public String getId() {
		return m_Id;
	}
	
	public String getName() {
		return m_Name;
	}

	public String getFullPictureName() {
		return m_FullPictureName;
	}
}
