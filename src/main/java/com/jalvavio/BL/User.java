/*
 * Holds one user record, built either from explicit values or from a CSV row whose column
 * positions are the index constants below. Only the ID, full name, user name, password and
 * optional app filter type are taken from the row, and the full name is what GetDisplayMember
 * exposes.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.AppUtils;

public class User implements IDisplayMemberPublisher
{
    public static final int FILTER_TYPE_STOCK_TRANSFER = 1;
	// 0 - IDOut
	public String Id;
	// 1 - Full Name
	public String FullName;
	// 2 - Address
	// 3 - Cel
	// 4 - Email
	// 5 - User Name
	public String UserName;
	// 6 - Password
	public String Password;
	// 7 - Type
	// 8 - E_Default
	public String DefaultEmployeeCode;
	// 9 - Extra ID
	public String ExtraId;
    /**
     * Stays 0 unless the CSV row has a filter type column.
     */
    public int AppFilterType;

	private static final int IDOUT = 0;
	private static final int NAME = 1;
	private static final int ADDRESS = 2;
	private static final int CELL = 3;
	private static final int EMAIL = 4;
	private static final int U_NAME = 5;
	private static final int PASSWORD = 6;
	private static final int TYPE = 7;
	private static final int E_DEFAULT = 8;
	private static final int EXTRA_ID = 9;
	private static final int APP_FILTER_TYPE = 10;

	public User(String id, String fullName, String password, String userName) {
		Id = id;
		FullName  = fullName;
		Password = password;
		UserName = userName;		
		DefaultEmployeeCode = "";
	}

	/**
	 * The row needs at least seven columns, since PASSWORD is index 6. The filter type is read
	 * only from rows with eleven or more columns, and -1 is passed as the default for an
	 * unparsable value.
	 */
	public User(String[] csvLine) {
		Id = csvLine[IDOUT];
		FullName = csvLine[NAME];		
		Password = csvLine[PASSWORD];
		UserName = csvLine[U_NAME];
        DefaultEmployeeCode = "";
        if(csvLine.length > APP_FILTER_TYPE){
            AppFilterType = AppUtils.parseIntOrDefault(csvLine[APP_FILTER_TYPE], -1);
        }
	}
	
	public String GetDisplayMember() {
		return FullName;
	}
}
