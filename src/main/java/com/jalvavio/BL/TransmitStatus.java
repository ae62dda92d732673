/*
 * Pairs a display name with an AskiActivity.eTransmitStatus value; GetDisplayMember shows the
 * name, and getTransmitStatus returns the status.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

public class TransmitStatus implements IDisplayMemberPublisher{
	
	private String m_Name;
	private AskiActivity.eTransmitStatus m_TransmitStatus;
	
	public TransmitStatus(String name , AskiActivity.eTransmitStatus transmitStatus)
	{
		m_Name = name;
		m_TransmitStatus = transmitStatus;
	}
	
	@Override
	public String GetDisplayMember() {
		return m_Name;
	}
	
	public AskiActivity.eTransmitStatus getTransmitStatus()
	{
		return m_TransmitStatus;
	}

}
