/*
 * Holds one customer's extended details (address, contact data, GPS strings, nine profile
 * selections and thirty extra text fields) as public strings that start empty. readDataFromDb
 * fills them from the first CustomerDetails row for a customer in AskiDB.db and takes a snapshot
 * of the address and street number. generateQueryString turns the current values back into INSERT
 * statement text for the same table. The fields sectorSpinner through data9Spinner pair with
 * columns Profile1ID to Profile9ID in both directions, and getIdoutOfSpinnerByLocation reaches
 * them by a zero-based position.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppUtils;

public class AdditionalCustomerDetails {
	public String address;
	public String apart;
	public String citySpinner;
	public String stateSpinner;
	public String zipCode;
	public String gps1;
	public String gps2;
	/**
	 * Street number kept apart from address; unlike the other text fields it is turned from null
	 * to "" after loading.
	 */
	public String NumberInStreet;
	/**
	 * Written as '1' or '0' in column IsCityWithoutStreets; any stored value other than "1", or
	 * one that can't be read, loads as false.
	 */
	public boolean IsCityWithoutStreets;
	/**
	 * These validity flags get only their constructor defaults here (GPS invalid; city, street and
	 * number valid), and neither generateQueryString nor readDataFromDb writes or loads them.
	 */
	public boolean IsValidGPS;
	public boolean IsShouldLoadGPSAutomatically;
	public boolean IsValidCity;
	public boolean IsValidStreet;
	public boolean IsValidNumberInStreet;
	public String phone;
	public String fax;
	public String email;
	public String chainSpinner;
	public String typeSpinner;
	public String segmentSpinner;
	public String userSpinner;
	/**
	 * The nine fields from here to data9Spinner map in order to Profile1ID…Profile9ID and to
	 * positions 0…8 of getIdoutOfSpinnerByLocation, e.g. storeGroundSpinner is Profile5ID and
	 * position 4.
	 */
	public String sectorSpinner;
	public String marketSpinner;
	public String locationSpinner;
	public String settlementSpinner;
	public String storeGroundSpinner;
	public String salesMonthlySpinner;
	public String data7Spinner;
	public String data8Spinner;
	public String data9Spinner;

	public String name;
	/**
	 * extraDetailN is stored in column ExtraDetailN, for N from 1 to 30.
	 */
	public String extraDetail1;
	public String extraDetail2;
	public String extraDetail3;
	public String extraDetail4;
	public String extraDetail5;
	public String extraDetail6;
	public String extraDetail7;
	public String extraDetail8;
	public String extraDetail9;
	public String extraDetail10;
	public String extraDetail11;
	public String extraDetail12;
	public String extraDetail13;
	public String extraDetail14;
	public String extraDetail15;
	public String extraDetail16;
	public String extraDetail17;
	public String extraDetail18;
	public String extraDetail19;
	public String extraDetail20;
	public String extraDetail21;
	public String extraDetail22;
	public String extraDetail23;
	public String extraDetail24;
	public String extraDetail25;
	public String extraDetail26;
	public String extraDetail27;
	public String extraDetail28;
	public String extraDetail29;
	public String extraDetail30;
	
	/**
	 * Snapshot of street text and number taken by UpdateOriginalAddress; as a non-static inner
	 * class each instance belongs to an enclosing object, and IsChanged starts false with nothing
	 * here setting it.
	 */
	public class Address {
		public String Address;
		public String Number;
		public boolean IsChanged;
		
		public Address(){
			Address = "";
			Number = "";
			IsChanged = false;
		}
	}

	/**
	 * Null until UpdateOriginalAddress runs, directly or after a successful readDataFromDb, and
	 * null again after ResetOriginalAddress.
	 */
	private Address m_OriginalAddress;
	/**
	 * Stays -1 until a row is loaded, then holds that row's activity_id.
	 */
	private long activityIdFromDB;
	/**
	 * Set true only at the end of a successful load; once true, readDataFromDb returns true
	 * without querying again.
	 */
	private boolean filled;
	
	/**
	 * Every string starts as "" rather than null, so generateQueryString on a fresh object writes
	 * empty strings for all text columns.
	 */
	public AdditionalCustomerDetails()
	{
		activityIdFromDB = -1;
		address = "";
		apart = "";
		citySpinner = "";
		stateSpinner = "";
		zipCode = "";
		gps1 = "";
		gps2 = "";
		phone = "";
		fax = "";
		email = "";
		chainSpinner = "";
		typeSpinner = "";
		segmentSpinner = "";
		userSpinner = "";
		sectorSpinner= "";
		marketSpinner= "";
		locationSpinner= "";
		settlementSpinner= "";
		storeGroundSpinner= "";
		salesMonthlySpinner= "";
		data7Spinner= "";
		data8Spinner= "";
		data9Spinner= "";		
		name = "";	
		NumberInStreet = "";
		extraDetail1="";
		extraDetail2="";
		extraDetail3="";
		extraDetail4="";
		extraDetail5="";
		extraDetail6="";
		extraDetail7="";
		extraDetail8="";
		extraDetail9="";
		extraDetail10="";
		extraDetail11="";
		extraDetail12="";
		extraDetail13="";
		extraDetail14="";
		extraDetail15="";
		extraDetail16="";
		extraDetail17="";
		extraDetail18="";
		extraDetail19="";
		extraDetail20="";
		extraDetail21="";
		extraDetail22="";
		extraDetail23="";
		extraDetail24="";
		extraDetail25="";
		extraDetail26="";
		extraDetail27="";
		extraDetail28="";
		extraDetail29="";
		extraDetail30="";
		
		IsValidCity= true;
		IsValidStreet= true;
		IsValidNumberInStreet= true;
		IsValidGPS=false;
		IsShouldLoadGPSAutomatically = false;
		IsCityWithoutStreets = false;

		this.filled = false;
		
	}
	
	/**
	 * Builds, but does not run, an INSERT for 58 columns. Each value goes through
	 * AppUtils.escapeSqlQuotes and is wrapped in single quotes, activity_id and the boolean
	 * included, so activity_id 42 becomes '42' and IsCityWithoutStreets becomes '1' or '0'. Values
	 * must stay position for position with the column list, since moving one entry shifts every
	 * later value into the wrong column.
	 */
	public String generateQueryString(String customerId, long activity_id ){
		String query =  "INSERT INTO CustomerDetails (customerId , activity_id , address ,  apart , citySpinner , stateSpinner , zipCode , GPS1 , GPS2 , name, " +
						"phone , fax , email , chain , type , segment , user , NumberInStreet, IsCityWithoutStreets, " +
						"Profile1ID , Profile2ID , Profile3ID , Profile4ID , Profile5ID , Profile6ID , Profile7ID , Profile8ID , Profile9ID, " +
						"ExtraDetail1, ExtraDetail2, ExtraDetail3, ExtraDetail4 , ExtraDetail5, ExtraDetail6, ExtraDetail7, ExtraDetail8, ExtraDetail9, ExtraDetail10, " +
						"ExtraDetail11 , ExtraDetail12, ExtraDetail13, ExtraDetail14, ExtraDetail15, ExtraDetail16, ExtraDetail17, ExtraDetail18 , ExtraDetail19, ExtraDetail20, " +
						"ExtraDetail21, ExtraDetail22, ExtraDetail23, ExtraDetail24, ExtraDetail25 , ExtraDetail26, ExtraDetail27, ExtraDetail28, ExtraDetail29, ExtraDetail30 " +
						") VALUES (" +
						"'" + AppUtils.escapeSqlQuotes(customerId) + "'," +
						"'" + activity_id + "'," +
						"'" + AppUtils.escapeSqlQuotes(address) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(apart) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(citySpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(stateSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(zipCode) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(gps1) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(gps2) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(name) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(phone) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(fax) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(email) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(chainSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(typeSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(segmentSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(userSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(NumberInStreet) + "'," +
						 "'" + (IsCityWithoutStreets?"1":"0") + "'," +
						 "'" + AppUtils.escapeSqlQuotes(sectorSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(marketSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(locationSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(settlementSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(storeGroundSpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(salesMonthlySpinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(data7Spinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(data8Spinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(data9Spinner) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail1) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail2) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail3) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail4) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail5) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail6) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail7) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail8) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail9) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail10) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail11) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail12) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail13) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail14) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail15) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail16) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail17) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail18) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail19) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail20) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail21) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail22) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail23) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail24) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail25) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail26) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail27) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail28) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail29) + "'," +
						 "'" + AppUtils.escapeSqlQuotes(extraDetail30) + "'" +
						 ")";

		
		return query;
	}

	
	/**
	 * Returns true after loading the first matching row, or false when no row has this customerId.
	 * When filled is already true it returns true at once whatever customerId is passed, so a
	 * second call for another customer keeps the first customer's values.
	 */
	public boolean readDataFromDb(String customerId,  Context context){
		AskiSQLiteDatabase database = DBHelper.OpenDBReadonly(context , "AskiDB.db");
		if(filled)
			return true;
		
		String sqlString = "SELECT * FROM CustomerDetails  WHERE customerId = "+ "'"+AppUtils.escapeSqlQuotes(customerId)+"'"; 

		Cursor cur = database.rawQuery(sqlString,null);
		
		// With no row, the fields, snapshot and activityIdFromDB all keep their current values.
		if(cur.getCount() == 0){
			cur.close();
			this.filled = false;
			return false;
		}
		// Only the first row is used if several share the customerId.
		cur.moveToFirst();
			
		activityIdFromDB = cur.getLong(cur.getColumnIndex("activity_id"));
		// getString yields null for SQL NULL, so these fields can be null after loading even
		// though the constructor made them "".
		address = cur.getString(cur.getColumnIndex("address"));
		apart = cur.getString(cur.getColumnIndex("apart"));
		citySpinner = cur.getString(cur.getColumnIndex("citySpinner"));
		stateSpinner = cur.getString(cur.getColumnIndex("stateSpinner"));
		zipCode = cur.getString(cur.getColumnIndex("zipCode"));
		gps1 = cur.getString(cur.getColumnIndex("GPS1"));
		gps2 = cur.getString(cur.getColumnIndex("GPS2"));
		name = cur.getString(cur.getColumnIndex("name"));
		phone = cur.getString(cur.getColumnIndex("phone"));
		fax = cur.getString(cur.getColumnIndex("fax"));
		email = cur.getString(cur.getColumnIndex("email"));
		
		// A failure reading this column is ignored and leaves the earlier value, and the null
		// check below keeps the field non-null.
		try{
			NumberInStreet = cur.getString(cur.getColumnIndex("NumberInStreet"));			
		}catch (Exception e) { }

		if(NumberInStreet==null)
			NumberInStreet = "";
		
		// A NULL column gives null and equals then throws; that case, like a missing column, falls
		// into the catch and loads false.
		try{
			String IsBool = cur.getString(cur.getColumnIndex("IsCityWithoutStreets"));
			IsCityWithoutStreets = IsBool.equals("1");						
		}catch (Exception e) { IsCityWithoutStreets = false;}
		
		
		chainSpinner = cur.getString(cur.getColumnIndex("chain"));
		typeSpinner = cur.getString(cur.getColumnIndex("type"));
		segmentSpinner = cur.getString(cur.getColumnIndex("segment"));
		userSpinner = cur.getString(cur.getColumnIndex("user"));
		sectorSpinner = cur.getString(cur.getColumnIndex("Profile1ID"));
		marketSpinner = cur.getString(cur.getColumnIndex("Profile2ID"));
		locationSpinner = cur.getString(cur.getColumnIndex("Profile3ID"));
		settlementSpinner = cur.getString(cur.getColumnIndex("Profile4ID"));
		storeGroundSpinner = cur.getString(cur.getColumnIndex("Profile5ID"));
		salesMonthlySpinner = cur.getString(cur.getColumnIndex("Profile6ID"));
		data7Spinner = cur.getString(cur.getColumnIndex("Profile7ID"));
		data8Spinner = cur.getString(cur.getColumnIndex("Profile8ID"));
		data9Spinner = cur.getString(cur.getColumnIndex("Profile9ID"));
		extraDetail1 = cur.getString(cur.getColumnIndex("ExtraDetail1"));
		extraDetail2 = cur.getString(cur.getColumnIndex("ExtraDetail2"));
		extraDetail3 = cur.getString(cur.getColumnIndex("ExtraDetail3"));
		extraDetail4 = cur.getString(cur.getColumnIndex("ExtraDetail4"));
		extraDetail5 = cur.getString(cur.getColumnIndex("ExtraDetail5"));
		extraDetail6 = cur.getString(cur.getColumnIndex("ExtraDetail6"));
		extraDetail7 = cur.getString(cur.getColumnIndex("ExtraDetail7"));
		extraDetail8 = cur.getString(cur.getColumnIndex("ExtraDetail8"));
		extraDetail9 = cur.getString(cur.getColumnIndex("ExtraDetail9"));
		extraDetail10 = cur.getString(cur.getColumnIndex("ExtraDetail10"));
		extraDetail11 = cur.getString(cur.getColumnIndex("ExtraDetail11"));
		extraDetail12 = cur.getString(cur.getColumnIndex("ExtraDetail12"));
		extraDetail13 = cur.getString(cur.getColumnIndex("ExtraDetail13"));
		extraDetail14 = cur.getString(cur.getColumnIndex("ExtraDetail14"));
		extraDetail15 = cur.getString(cur.getColumnIndex("ExtraDetail15"));
		extraDetail16 = cur.getString(cur.getColumnIndex("ExtraDetail16"));
		extraDetail17 = cur.getString(cur.getColumnIndex("ExtraDetail17"));
		extraDetail18 = cur.getString(cur.getColumnIndex("ExtraDetail18"));
		extraDetail19 = cur.getString(cur.getColumnIndex("ExtraDetail19"));
		extraDetail20 = cur.getString(cur.getColumnIndex("ExtraDetail20"));
		extraDetail21 = cur.getString(cur.getColumnIndex("ExtraDetail21"));
		extraDetail22 = cur.getString(cur.getColumnIndex("ExtraDetail22"));
		extraDetail23 = cur.getString(cur.getColumnIndex("ExtraDetail23"));
		extraDetail24 = cur.getString(cur.getColumnIndex("ExtraDetail24"));
		extraDetail25 = cur.getString(cur.getColumnIndex("ExtraDetail25"));
		extraDetail26 = cur.getString(cur.getColumnIndex("ExtraDetail26"));
		extraDetail27 = cur.getString(cur.getColumnIndex("ExtraDetail27"));
		extraDetail28 = cur.getString(cur.getColumnIndex("ExtraDetail28"));
		extraDetail29 = cur.getString(cur.getColumnIndex("ExtraDetail29"));
		extraDetail30 = cur.getString(cur.getColumnIndex("ExtraDetail30"));
		
		cur.close();
		
		// The snapshot is taken only after address and number are loaded, so it records the stored
		// values before any later edit of the public fields.
		UpdateOriginalAddress();
		
		// Set last, so a load that throws midway leaves it false and the next call queries again.
		this.filled = true;
		
		return true;
	}
	
	/**
	 * Replaces the snapshot with a new one holding the current address and NumberInStreet,
	 * IsChanged false.
	 */
	public void UpdateOriginalAddress() {
		m_OriginalAddress = new Address();
		m_OriginalAddress.Address = address;
		m_OriginalAddress.Number = NumberInStreet;
	}

	public Address getOriginalAddress() {
		return m_OriginalAddress;
	}

	public void ResetOriginalAddress() {
		m_OriginalAddress = null;
	}
	
	public long getActivityIdFromDB(){
		return activityIdFromDB;
	}

	/**
	 * Maps a zero-based position to its profile field (0 gives sectorSpinner, 8 gives
	 * data9Spinner); any other position returns the literal "NotExists", and a position in range
	 * can still return null after loading a NULL column.
	 */
	public String getIdoutOfSpinnerByLocation(int spinnerLocation) {
		String selectedSpinnerID = "NotExists";
			switch (spinnerLocation) {
			case 0:
				selectedSpinnerID = sectorSpinner;
				break;
			case 1:
				selectedSpinnerID = marketSpinner;
				break;
			case 2:
				selectedSpinnerID = locationSpinner;
				break;
			case 3:
				selectedSpinnerID = settlementSpinner;
				break;
			case 4:
				selectedSpinnerID = storeGroundSpinner;
				break;
			case 5:
				selectedSpinnerID = salesMonthlySpinner;
				break;
			case 6:
				selectedSpinnerID = data7Spinner;
				break;
			case 7:
				selectedSpinnerID = data8Spinner;
				break;
			case 8:
				selectedSpinnerID = data9Spinner;
				break;
			default:
				break;
			}
		
		return selectedSpinnerID;
	}
	
 }
