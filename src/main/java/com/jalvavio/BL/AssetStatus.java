/*
 * Wraps one row of the asset-status file, reading the id and name at the column positions given by
 * AssetBL.eAssetStatusField; GetDisplayMember returns the name.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.io.Serializable;

public class AssetStatus implements IDisplayMemberPublisher, Serializable {
	
	private static final long serialVersionUID = 1L;
	private String m_Id;
	private String m_Name;
	
	public AssetStatus(String[] args){
		initiate(args);
	}
	
	private void initiate(String[] columns) {
		m_Id = columns[AssetBL.eAssetStatusField.Id.ordinal()];
		m_Name = columns[AssetBL.eAssetStatusField.Name.ordinal()];
	}

	public String getId() {
		return m_Id;
	}
	
	public String getName() {
		return m_Name;
	}

	@Override
	public String GetDisplayMember() {
		return getName();
	}

}
