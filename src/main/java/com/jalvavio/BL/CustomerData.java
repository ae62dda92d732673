package com.jalvavio.BL;

import android.content.Context;
import android.util.Pair;

import app.helpers.XmlDataReader;
import app.helpers.XmlReader;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The details a user keeps for a customer in the CustomerDetails table: address, contact, the
 * chain/type/segment/user ids, the nine profile choices and the extra fields. The table row is
 * read and written through AdditionalCustomerDetails.
 */
public class CustomerData {

	/**
	 * One choice of a profile dropdown: key is what gets stored, text is what is shown.
	 */
	public static class Option {
		public String key;
		public String text;

		public Option(String key, String text) {
			this.key = key;
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public String street = "";
	public String addressLine2 = "";
	public String apartment = "";
	public String cityId = "";
	public String stateId = "";
	public String zipCode = "";
	public String longitude = "";
	public String latitude = "";
	public String name = "";
	public String phone = "";
	public String fax = "";
	public String email = "";
	public String chainId = "";
	public String customerTypeId = "";
	public String segmentId = "";
	public String userId = "";
	public String selected1 = "";
	public String selected2 = "";
	public String selected3 = "";
	public String selected4 = "";
	public String selected5 = "";
	public String selected6 = "";
	public String selected7 = "";
	public String selected8 = "";
	public String selected9 = "";
	public String extraField1 = "";
	public String extraField2 = "";
	public String extraField3 = "";
	public String extraField4 = "";
	public String extraField5 = "";
	public String extraField6 = "";
	public String extraField7 = "";
	public String extraField8 = "";
	public String extraField9 = "";
	public String extraField10 = "";
	public String extraField11 = "";
	public String extraField12 = "";
	public String extraField13 = "";
	public String extraField14 = "";
	public String extraField15 = "";
	public String extraField16 = "";
	public String extraField17 = "";
	public String extraField18 = "";
	public String extraField19 = "";
	public String extraField20 = "";
	public String extraField21 = "";
	public String extraField22 = "";
	public String extraField23 = "";
	public String extraField24 = "";
	public String extraField25 = "";
	public String extraField26 = "";
	public String extraField27 = "";
	public String extraField28 = "";
	public String extraField29 = "";
	private String extraField30 = "";

	/**
	 * The table row as last read or written; it also keeps the row's activity id.
	 */
	private AdditionalCustomerDetails row = new AdditionalCustomerDetails();

	/**
	 * Reads the customer's stored row. Returns false, leaving the fields as they are, when the
	 * customer has none.
	 */
	public boolean load(String customerId, Context context) {
		if (!row.readDataFromDb(customerId, context))
			return false;
		street = row.address;
		addressLine2 = row.NumberInStreet;
		apartment = row.apart;
		cityId = row.citySpinner;
		stateId = row.stateSpinner;
		zipCode = row.zipCode;
		longitude = row.gps1;
		latitude = row.gps2;
		name = row.name;
		phone = row.phone;
		fax = row.fax;
		email = row.email;
		chainId = row.chainSpinner;
		customerTypeId = row.typeSpinner;
		segmentId = row.segmentSpinner;
		userId = row.userSpinner;
		selected1 = row.sectorSpinner;
		selected2 = row.marketSpinner;
		selected3 = row.locationSpinner;
		selected4 = row.settlementSpinner;
		selected5 = row.storeGroundSpinner;
		selected6 = row.salesMonthlySpinner;
		selected7 = row.data7Spinner;
		selected8 = row.data8Spinner;
		selected9 = row.data9Spinner;
		extraField1 = row.extraDetail1;
		extraField2 = row.extraDetail2;
		extraField3 = row.extraDetail3;
		extraField4 = row.extraDetail4;
		extraField5 = row.extraDetail5;
		extraField6 = row.extraDetail6;
		extraField7 = row.extraDetail7;
		extraField8 = row.extraDetail8;
		extraField9 = row.extraDetail9;
		extraField10 = row.extraDetail10;
		extraField11 = row.extraDetail11;
		extraField12 = row.extraDetail12;
		extraField13 = row.extraDetail13;
		extraField14 = row.extraDetail14;
		extraField15 = row.extraDetail15;
		extraField16 = row.extraDetail16;
		extraField17 = row.extraDetail17;
		extraField18 = row.extraDetail18;
		extraField19 = row.extraDetail19;
		extraField20 = row.extraDetail20;
		extraField21 = row.extraDetail21;
		extraField22 = row.extraDetail22;
		extraField23 = row.extraDetail23;
		extraField24 = row.extraDetail24;
		extraField25 = row.extraDetail25;
		extraField26 = row.extraDetail26;
		extraField27 = row.extraDetail27;
		extraField28 = row.extraDetail28;
		extraField29 = row.extraDetail29;
		extraField30 = row.extraDetail30;
		return true;
	}

	/**
	 * True once a stored row has been read.
	 */
	public boolean isLoaded() {
		return row.getActivityIdFromDB() != -1;
	}

	public void refresh(String customerId) {
		load(customerId, ASKIApp.getContext());
	}

	/**
	 * Fills the fields from the customer file when the customer has no stored row. An id that is
	 * not in its lookup list is left empty. The profile choices come from the customer's CProfile
	 * row.
	 */
	public void populate(String customerId, List chains, List customerTypes, List segments, List users, List states, List cities) {
		List<String[]> res = Customer.loadDetails(customerId.trim(), Customer.CustomerField.IDOut);
		// Only a single matching row is used.
		if (res.size() == 1) {
			String[] details = res.get(0);
			street = details[Customer.CustomerField.indexOf(Customer.CustomerField.Address)];
			cityId = knownId(cities, details[Customer.CustomerField.indexOf(Customer.CustomerField.CityID)]);
			stateId = knownId(states, details[Customer.CustomerField.indexOf(Customer.CustomerField.StateID)]);
			chainId = knownId(chains, details[Customer.CustomerField.indexOf(Customer.CustomerField.ChainID)]);
			customerTypeId = knownId(customerTypes, details[Customer.CustomerField.indexOf(Customer.CustomerField.TypeID)]);
			segmentId = knownId(segments, details[Customer.CustomerField.indexOf(Customer.CustomerField.SegmentID)]);
			userId = knownId(users, details[Customer.CustomerField.indexOf(Customer.CustomerField.UserID)]);
			zipCode = details[Customer.CustomerField.indexOf(Customer.CustomerField.Zip)];
			apartment = details[Customer.CustomerField.indexOf(Customer.CustomerField.Apart)];
			longitude = details[Customer.CustomerField.indexOf(Customer.CustomerField.GPSX)];
			latitude = details[Customer.CustomerField.indexOf(Customer.CustomerField.GPSY)];
			phone = details[Customer.CustomerField.indexOf(Customer.CustomerField.Phone)];
			fax = details[Customer.CustomerField.indexOf(Customer.CustomerField.Fax)];
			email = details[Customer.CustomerField.indexOf(Customer.CustomerField.Email)];
			try {
				// Rows without a contact-name column give an empty name.
				name = details[Customer.CustomerField.indexOf(Customer.CustomerField.ContactName)];
			} catch (Exception e) {
				name = "";
			}
		}

		// Columns of the CProfile row: customer id, then an id/name pair per profile.
		List profileRows = XmlDataReader.datFileExists("CProfile.xml")
				? XmlDataReader.findRowsByColumns(XmlDataReader.datFileName("CProfile.xml"), new String[] { customerId }, new int[] { 0 }, 0)
				: new ArrayList();
		if (profileRows.size() > 0) {
			String[] profile = (String[]) profileRows.get(0);
			try {
				selected1 = profile[1];
				selected2 = profile[3];
				selected3 = profile[5];
				selected4 = profile[7];
				selected5 = profile[9];
				selected6 = profile[11];
				selected7 = profile[13];
				selected8 = profile[15];
				selected9 = profile[17];
			} catch (Exception e) {
			}
		}
	}

	private static String knownId(List values, String id) {
		for (Pair pair : (List<Pair>) values) {
			if (pair.first.equals(id))
				return id;
		}
		return "";
	}

	/**
	 * Replaces the customer's stored row with the current fields, under a new SaveCustomerDetails
	 * activity. The activity of the replaced row is deleted.
	 */
	public void save(Context context, String customerId, String customerName) {
		ActivityRecord2 activity = new ActivityRecord2(ActivityRecord2.ActivityType.SaveCustomerDetails.getCode(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.newUuid(), 0, 0, customerId, AppUtils.newUuid(), "", customerName, "0");
		long activityId = activity.save(context);

		DatabaseHelper.deleteRecords(context, "AskiDB.db", "CustomerDetails", new String[] { "customerId" }, new String[] { customerId });
		if (row.getActivityIdFromDB() != -1)
			ActivityRecord2.deleteActivity(context, Long.toString(row.getActivityIdFromDB()));

		row.address = street;
		row.NumberInStreet = addressLine2;
		row.apart = apartment;
		row.citySpinner = cityId;
		row.stateSpinner = stateId;
		row.zipCode = zipCode;
		row.gps1 = longitude;
		row.gps2 = latitude;
		row.name = name;
		row.phone = phone;
		row.fax = fax;
		row.email = email;
		row.chainSpinner = chainId;
		row.typeSpinner = customerTypeId;
		row.segmentSpinner = segmentId;
		row.userSpinner = userId;
		row.sectorSpinner = selected1;
		row.marketSpinner = selected2;
		row.locationSpinner = selected3;
		row.settlementSpinner = selected4;
		row.storeGroundSpinner = selected5;
		row.salesMonthlySpinner = selected6;
		row.data7Spinner = selected7;
		row.data8Spinner = selected8;
		row.data9Spinner = selected9;
		row.extraDetail1 = extraField1;
		row.extraDetail2 = extraField2;
		row.extraDetail3 = extraField3;
		row.extraDetail4 = extraField4;
		row.extraDetail5 = extraField5;
		row.extraDetail6 = extraField6;
		row.extraDetail7 = extraField7;
		row.extraDetail8 = extraField8;
		row.extraDetail9 = extraField9;
		row.extraDetail10 = extraField10;
		row.extraDetail11 = extraField11;
		row.extraDetail12 = extraField12;
		row.extraDetail13 = extraField13;
		row.extraDetail14 = extraField14;
		row.extraDetail15 = extraField15;
		row.extraDetail16 = extraField16;
		row.extraDetail17 = extraField17;
		row.extraDetail18 = extraField18;
		row.extraDetail19 = extraField19;
		row.extraDetail20 = extraField20;
		row.extraDetail21 = extraField21;
		row.extraDetail22 = extraField22;
		row.extraDetail23 = extraField23;
		row.extraDetail24 = extraField24;
		row.extraDetail25 = extraField25;
		row.extraDetail26 = extraField26;
		row.extraDetail27 = extraField27;
		row.extraDetail28 = extraField28;
		row.extraDetail29 = extraField29;
		row.extraDetail30 = extraField30;
		DatabaseHelper.runScript(context, "AskiDB.db", row.generateQueryString(customerId, activityId));
	}

	/**
	 * The profile descriptions, keyed "1", "2", ... in file order, shown as the dropdown hints.
	 */
	public HashMap getHints(Context context) {
		HashMap hints = new HashMap();
		List descriptions = XmlReader.readXmlRecords("ProfileDescription.xml", new String[] { "IDOut", "Name" });
		for (int index = 1; index <= descriptions.size(); index++) {
			hints.put(Integer.toString(index), ((Map) descriptions.get(index - 1)).get("Name"));
		}
		return hints;
	}

	/**
	 * The profile choices by profile key (column 0 of the customer properties file); columns 1
	 * and 2 are the choice's key and text. Rows of one profile must be contiguous, because a later
	 * run of the same profile replaces the earlier one.
	 */
	public static HashMap createOptions() {
		HashMap map = new HashMap();
		List rows = XmlDataReader.readRows("pda_CustomerProperties.dat");
		List<Option> list = new ArrayList<Option>();
		String current = null;
		for (String[] cols : (List<String[]>) rows) {
			if (current != null && !current.equals(cols[0])) {
				map.put(current, list);
				list = new ArrayList<Option>();
			}
			current = cols[0];
			list.add(new Option(cols[1], cols[2]));
		}
		if (current != null)
			map.put(current, list);
		return map;
	}
}
