/*
 * Serializable pair of latitude and longitude, stored as given with no range check.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class GeoPoint implements Serializable {
	private double latitude;
	private double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
