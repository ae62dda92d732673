/*
 * Serializable latitude and longitude pair that is fixed at construction, with no setters.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class GPSLocation implements Serializable
{
	private static final long	serialVersionUID	= 1L;
	private double				m_Latitude;
	private double				m_Longitude;

	public GPSLocation( double iLatitude, double iLongitude )
	{
		m_Latitude = iLatitude;
		m_Longitude = iLongitude;
	}

	public double getLatitude()
	{
		return m_Latitude;
	}

	public double getLongitude()
	{
		return m_Longitude;
	}

}
