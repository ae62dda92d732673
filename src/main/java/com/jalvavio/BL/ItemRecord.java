package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

/**
 * One user of the users file: id, full name, login name and password, with the default employee
 * code and extra id that some rows carry.
 */
public class ItemRecord implements Serializable {
	// 0 - IDOut
	public String id;
	// 1 - Full Name
	public String name;
	// 5 - User Name
	public String userCode;
	// 6 - Password
	public String password;
	// 8 - E_Default
	public String eDefault;
	// 9 - Extra ID
	public String extraId;
	public String description;
	public int appFilterType;

	private static final int IDOUT = 0;
	private static final int NAME = 1;
	private static final int U_NAME = 5;
	private static final int PASSWORD = 6;
	private static final int APP_FILTER_TYPE = 10;

	public ItemRecord(String id, String name, String password, String userCode) {
		this.id = id;
		this.name = name;
		this.password = password;
		this.userCode = userCode;
		eDefault = "";
	}

	/**
	 * Needs at least 7 columns, since the password comes from index 6; a shorter row throws.
	 */
	public ItemRecord(String[] csvLine) {
		id = csvLine[IDOUT];
		name = csvLine[NAME];
		password = csvLine[PASSWORD];
		userCode = csvLine[U_NAME];
		eDefault = "";
		if (csvLine.length > APP_FILTER_TYPE) {
			appFilterType = AppUtils.parseIntOrDefault(csvLine[APP_FILTER_TYPE], -1);
		}
	}

	public String GetDisplayMember() {
		return name;
	}
}
