/*
 * Represents a planogram record: an owner id for a customer or group, a plan id, a description and
 * a picture path. The path is made by putting the planograms folder in front of a file name. The
 * two constructors read the same fields from string arrays laid out in different orders. One uses
 * ePlanogram and takes the owner id separately, while the other uses eCustPlanogram and reads the
 * owner id from the array.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.Serializable;

public class Planogram implements Serializable
{

	/**
	 * Positions in a customer-planogram record. Only CustOrGroupID, Path, Desc and PlanID are read
	 * here.
	 */
	public enum eCustPlanogram{
	 CustOrGroupID,
	 CategoryID,
	 CategoryName,
	 Path,
	 Desc,
	 PlanID,
	 isActivePlanogramForCategory 
	}
	
	public enum ePlanogram{
		 PlanogramIDOut,
		 DisplayName,
		 PlanogramFileName
		}
	
	public enum eCustPlanogramGroup{
		 CustID,
		 GroupID,
		 StartLine
		}
	
	private static final long serialVersionUID = 1L;
	
	
	
	private String m_CustOrGroupID;
	private String m_PlanID;
	private String m_Desc;
	private String m_Path;

	/**
	 * Neither constructor sets this field, so it stays null until setPlanogramManager is called.
	 */
	private PlanogramManager m_PlanogramManager = null;
	
	/**
	 * Elements are read by enum ordinal, so an array shorter than the highest index used throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Planogram(String custOrGroupID, String[] elements) 
	{
		
		m_CustOrGroupID = custOrGroupID;
		m_Path = AppStoragePaths.planogramsFolder() + elements[ePlanogram.PlanogramFileName.ordinal()];
		m_Desc = elements[ePlanogram.DisplayName.ordinal()];
		m_PlanID = elements[ePlanogram.PlanogramIDOut.ordinal()];
		
		loadPic();
	}

	public Planogram(String[] elements) 
	{
		
		m_CustOrGroupID = elements[eCustPlanogram.CustOrGroupID.ordinal()];
		m_Path = AppStoragePaths.planogramsFolder() + elements[eCustPlanogram.Path.ordinal()];
		m_Desc = elements[eCustPlanogram.Desc.ordinal()];
		m_PlanID = elements[eCustPlanogram.PlanID.ordinal()];
		
		loadPic();
	}
	
	public void setPlanogramManager(PlanogramManager planogramManager){
		m_PlanogramManager = planogramManager;
	}
	
	public PlanogramManager getPlanogramManager() {
		return m_PlanogramManager;
	}
	
	public String getCustOrGroupID() {
		return m_CustOrGroupID;
	}
	
	public String getPlanogramID() {
		return m_PlanID;
	}

	public String getDesc() {
		return m_Desc;
	}

	public String getPath() {
		return m_Path;
	}
	
	private void loadPic()
	{
	}
}
