/*
 * A serializable record of one stored generic activity: its id, start date, start time and
 * transmit status. getGenericActivities fills one from each database row through the setters.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class GenericActivity implements Serializable {
	
	/**
	 * Kept as the raw start-time text from the row, not parsed.
	 */
	private String 			m_StartTime;
	
	private String 			m_ActivityId;
	
	private Date 			m_Date;
	
	private AskiActivity.eTransmitStatus m_TransmitStatus;

	public String getStartTime() {
		return m_StartTime;
	}

	public void setStartTime(String startTime) {
		m_StartTime = startTime;
	}

	public String getActivityId() {
		return m_ActivityId;
	}

	public void setActivityId(String activityId) {
		m_ActivityId = activityId;
	}

	public Date getDate() {
		return m_Date;
	}

	public void setDate(Date date) {
		m_Date = date;
	}

	public AskiActivity.eTransmitStatus getTransmitStatus() {
		return m_TransmitStatus;
	}

	public void setTransmitStatus(AskiActivity.eTransmitStatus transmitStatus) {
		this.m_TransmitStatus = transmitStatus;
	}
	
	
}
