/*
 * Collects the fields of a new-customer form and writes them, with an optional signature, as one
 * NewCustomer database row. saveNewCustomer first saves an activity record under a fresh UUID,
 * then stores the signature under that UUID and inserts the row linked to the activity's id. The
 * static helpers build value/description pairs for pick lists from a .dat file when one exists,
 * otherwise from an XML file or, for User.xml, from the shared database. hasFlag reports which
 * form fields the settings mask enables.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.dialogs.SignatureView;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;

import app.helpers.XmlDataReader;
import app.helpers.XmlDataReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import app.helpers.XmlReader;

public class NewCustomerData {

	/**
	 * DocumentItem entries whose values fill the ExtraDetail columns in list order; null leaves
	 * all thirty columns empty.
	 */
	private List extraDetails = null;

    /**
     * Signature view; when it is null or untouched, no signature file is written and
     * SignatureMobileNumber is saved empty.
     */
    private SignatureView file = null;

	/**
	 * Text fields start as empty strings because saveNewCustomer calls trim() on most of them, so
	 * a field never set still saves as "", while a setter given null makes that call throw.
	 */
	private String name = "";
	private String licensedDealer = "";
	private String address = "";
	private String apartment = "";
	private String zip = "";
	private String longitude = "";
	private String latitude = "";
	private String contactName = "";
	private String contactPhone = "";
	private String contactFax = "";
	private String contactEmail = "";
	private String city = "";
	private String state = "";
	private String chain = "";
	private String type = "";
	private String segment = "";
	private String user = "";
	private String profile1Id = "";
	private String profile2Id = "";
	private String profile3Id = "";
	private String profile4Id = "";
	private String profile5Id = "";
	private String profile6Id = "";
	private String profile7Id = "";
	private String profile8Id = "";
	private String profile9Id = "";
	private String creditNumber = "";
	private String bankCode = "";
	private String branchCode = "";
	private String accountNumber = "";
	private String creditTermId = "";

	// A zero mask enables every field.
	public static boolean hasFlag(int flag) {
		// Reads the mask from settings on each call; a field is on only when every bit of its flag
		// is set, e.g. mask 6 with flag 2 gives 6 & 2 = 2, true, but flag 3 gives 6 & 3 = 2,
		// false.
		return AppSettings.getInstance().newCustDetailsFields == 0
				|| (AppSettings.getInstance().newCustDetailsFields & flag) == flag;
	}

	private boolean saveToFile(String fileName) {
        // Returns false without writing when there is no signature view, when isTouched is false,
        // or when AppUtils.isEmpty3 rejects the name; otherwise it returns whatever the view's own
        // save reports.
        if (file == null || !file.isTouched() || AppUtils.isEmpty3(fileName)) {
            return false;
        }
        file.setFileName(fileName);
        return file.saveToFile();
    }

	// Pairs consecutive entries: the first holds the value, the second its description.
	private static List toNameValueList(HashMap map) {
		// Odd positions only remember their value; each even position adds a ReasonPair of the
		// remembered value and its own, so entries v1, d1, v2, d2 in iteration order give (v1, d1)
		// and (v2, d2), and a lone trailing entry is dropped.
		List l = new ArrayList();
		String tempValue = null;
		int tempIndex = 1;
		for (Object key : map.entrySet()) {

			if (tempIndex++ % 2 != 0)
				tempValue = (String) ((Map.Entry) key).getValue();
			else
				l.add(new ReasonPair(tempValue,
						(String) ((Map.Entry) (key)).getValue()));
		}
		return l;
	}

	/**
	 * Same lookup with trySql on, so User.xml is read from the shared database rather than from
	 * XML.
	 */
	public static List loadNameValues(Context c, String fileName,
			String valueTag, String descriptionTag) {

		return loadNameValuesFrom(c, fileName, valueTag, descriptionTag, true);

	}

	public static List loadNameValuesFrom(Context c, String fileName,
			String valueTag, String descriptionTag, boolean trySql) {
		List l = new ArrayList();

		// A .dat file, when present, takes precedence over both the XML and the database sources.
		if (XmlDataReader.datFileExists(fileName)) {
			try {
				List<String[]> rows = XmlDataReader.readRows(XmlDataReader.datFileName(fileName));
				for (String[] row : rows) {
					// Each row's first two columns become value and description; a shorter row
					// throws, which ends the loop in the catch below while keeping the pairs
					// already added.
					l.add(new ReasonPair(row[0], row[1]));
				}
			} catch (Exception e) {
				// Errors are logged and, when a context is given and the exception has a message,
				// shown in a dialog; the pairs read so far are still returned rather than thrown
				// away.
				FileLogger.getInstance().logError(e.getMessage(), e);
				if (c != null && e.getMessage() != null)
					AppUtils.showMessageDialog(c, e.getMessage(), true);
			}
		} else {
			String[] reasonTags = { valueTag, descriptionTag };
			ArrayList xml;

			// Only the exact name User.xml with trySql true takes the database path, which asks
			// for the Id and Name columns instead of the two tags.
			if (fileName.equals("User.xml") && trySql) {

				xml = SharedDbRepository.getUserColumns(c, SharedDbRepository.UserColumn.Id,
						SharedDbRepository.UserColumn.Name);

			} else {
				xml = XmlReader.parseXmlRecords(c, fileName, reasonTags);
			}
			// Every record map is turned into pairs and appended in record order.
			for (int i = 0; i < xml.size(); i++)
				l.addAll(toNameValueList((HashMap) xml.get(i)));

		}
		return l;
	}

	public String getProfile4Id() {
		return profile4Id;
	}

	public String getProfile5Id() {
		return profile5Id;
	}

	public String getProfile6Id() {
		return profile6Id;
	}

	public String getProfile7Id() {
		return profile7Id;
	}

	public String getProfile8Id() {
		return profile8Id;
	}

	public String getProfile9Id() {
		return profile9Id;
	}

	public String getSegment() {
		return segment;
	}

	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public String getUser() {
		return user;
	}

	public String getZip() {
		return zip;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setChain(String chain) {
		this.chain = chain;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setContactEmail(String email) {
		this.contactEmail = email;
	}

	public void setContactFax(String fax) {
		this.contactFax = fax;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setCreditNumber(String creditNumber) {
		this.creditNumber = creditNumber;
	}

	public void setCreditTermId(String creditTermId) {
		this.creditTermId = creditTermId;
	}

	/**
	 * Returns whatever DatabaseHelper.insertRecord reports for the NewCustomer insert into
	 * AskiDB.db.
	 */
	public long saveNewCustomer(Context activity) {

		// One UUID is passed twice into the activity record and reused as the signature file name,
		// so the activity, the signature file and the SignatureMobileNumber column all share it.
		String siganageGUID = AppUtils.newUuid();
		ActivityRecord2 activityRecord2 = new ActivityRecord2(
				ActivityRecord2.ActivityType.SaveNewCustomer.getCode(), AppUtils.todayAsInt(),
				AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(),
				siganageGUID, 0,
				0, "", siganageGUID, "", "", "");
		// The activity is saved first because its id goes into the customer row's activity_id
		// column.
		long activityId = activityRecord2.save(activity);

		Map values = new HashMap();
		// The signature is written before the row is built, so its outcome decides
		// SignatureMobileNumber below.
		boolean fileCreated = saveToFile(siganageGUID);
        values.put("activity_id", Long.toString(activityId));
        values.put("Name", getName().trim());
        values.put("LicensedDealer", getLicensedDealer().trim());
        values.put("Address", getAddress().trim());
        values.put("Apart", getApartment().trim());
        values.put("Zip", getZip().trim());
        values.put("Longtitude", getLongitude().trim());
        values.put("Latitude", getLatitude().trim());
        values.put("ContactName", getContactName().trim());
        values.put("ContactPhone", getContactPhone().trim());
        values.put("ContactFax", getContactFax().trim());
        values.put("ContactEmail", getContactEmail().trim());
        values.put("City", getCity().trim());
        values.put("State", getState().trim());
        values.put("Chain", getChain().trim());
        values.put("Type", getType().trim());
        values.put("Segment", getSegment().trim());
        values.put("User", getUser().trim());
        // Profile ids, like CreditTermId further down, are stored as set, without trim(), unlike
        // the text fields.
        values.put("Profile1Id", getProfile1Id());
        values.put("Profile2Id", getProfile2Id());
        values.put("Profile3Id", getProfile3Id());
        values.put("Profile4Id", getProfile4Id());
        values.put("Profile5Id", getProfile5Id());
        values.put("Profile6Id", getProfile6Id());
        values.put("Profile7Id", getProfile7Id());
        values.put("Profile8Id", getProfile8Id());
        values.put("Profile9Id", getProfile9Id());

        // Always writes thirty columns, ExtraDetail1 to ExtraDetail30: with a two-item list,
        // ExtraDetail1 and ExtraDetail2 take the trimmed item values, 3 to 30 get "", and items
        // past the thirtieth are ignored. Locale.ENGLISH keeps the column numbers in ASCII digits.
        for (int i = 0; i < 30; i++) {
			String extraDetailColumn = String.format(Locale.ENGLISH, "ExtraDetail%d", i+1);
			String extraDetailValue = extraDetails != null && extraDetails.size() > i ? ((DocumentItem) extraDetails.get(i)).getValue().trim() : "";
			values.put(extraDetailColumn, extraDetailValue);
		}

        values.put("CreditNumber", getCreditNumber().trim());
        values.put("BankCode", getBankCode().trim());
        values.put("BranchCode", getBranchCode().trim());
        values.put("AccountNumber", getAccountNumber().trim());
        values.put("CreditTermId", getCreditTermId());
        // Holds the UUID only when the signature file was written, else an empty string.
        values.put("SignatureMobileNumber", fileCreated ? siganageGUID: "");

        return DatabaseHelper.insertRecord(activity, "AskiDB.db", "NewCustomer", values);

	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setLicensedDealer(String licensedDealer2) {
		this.licensedDealer = licensedDealer2;
	}

	public String getAddress() {
		return address;
	}

	public void setLongitude(String longitude2) {
		this.longitude = longitude2;

	}

	public String getApartment() {
		return apartment;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setExtraDetails(List extraDetails) {
		this.extraDetails = extraDetails;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setProfile1Id(String profile1Id) {
		this.profile1Id = profile1Id;
	}

	public String getChain() {
		return chain;
	}

	public void setProfile2Id(String profile2Id) {
		this.profile2Id = profile2Id;
	}

	public String getCity() {
		return city;
	}

	public void setProfile3Id(String profile3Id) {
		this.profile3Id = profile3Id;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setProfile4Id(String profile4Id) {
		this.profile4Id = profile4Id;
	}

	public String getContactFax() {
		return contactFax;
	}

	public void setProfile5Id(String profile5Id) {
		this.profile5Id = profile5Id;
	}

	public String getContactName() {
		return contactName;
	}

	public void setProfile6Id(String profile6Id) {
		this.profile6Id = profile6Id;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setProfile7Id(String profile7Id) {
		this.profile7Id = profile7Id;
	}

	public String getCreditNumber() {
		return creditNumber;
	}

	public void setProfile8Id(String profile8Id) {
		this.profile8Id = profile8Id;
	}

	public String getCreditTermId() {
		return creditTermId;
	}

	public void setProfile9Id(String profile9Id) {
		this.profile9Id = profile9Id;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setSegment(String segment) {
		this.segment = segment;
	}

	public String getLicensedDealer() {
		return licensedDealer;
	}

	public void setFile(SignatureView file) {
		this.file = file;
	}

	public void setState(String state2) {
		this.state = state2;

	}

	public String getLongitude() {
		return longitude;
	}

    public void setType(String type) {
        this.type = type;
    }

    public SignatureView getFile() {
        return file;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getName() {
		return name;
	}

    public void setZip(String zip) {
        this.zip = zip;
    }

    public List getExtraDetails() {
        return extraDetails;
    }

    public String getProfile1Id() {
        return profile1Id;
    }

    public String getProfile2Id() {
        return profile2Id;
    }

    public String getProfile3Id() {
        return profile3Id;
    }
}
