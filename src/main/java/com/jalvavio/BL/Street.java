package com.jalvavio.BL;

/**
 * One street of a city, as the street search returns it. The field is filled from the JSON key of
 * the same name.
 */
public class Street {
	public String Name;

	public String getName() {
		return Name;
	}

	public String toString() {
		return Name;
	}
}
