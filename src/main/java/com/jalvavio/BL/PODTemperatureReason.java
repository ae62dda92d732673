/*
 * Holds a mutable id and name pair for a temperature reason and publishes the name as its display
 * member.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public class PODTemperatureReason implements IDisplayMemberPublisher {
	
	private String m_Id;
	private String m_Name;
	

	public PODTemperatureReason(String id, String name) {
		m_Id = id;
		m_Name = name;
	}

	public String getId() {
		return m_Id;
	}

	public String getName() {
		return m_Name;
	}

	public void setId(String id) {
		m_Id = id;
	}

	public void setName(String name) {
		m_Name = name;
	}

	@Override
	public String GetDisplayMember() {
		
		return getName();
	}
	

}
