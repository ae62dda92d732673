/*
 * Gathers a new customer's form values through plain setters, and in Save writes them as one
 * NewCustomer row linked to a freshly saved activity record. Save draws a UUID once and uses it as
 * the activity's request number and as the signature image's file name, so the row, the activity
 * and the image share one key. The dynamic detail answers are spread over a fixed set of
 * ExtraDetail columns. The static getPairsOfSpinnersData helpers stand apart from that flow: they
 * turn a dat file or an XML file into key/value pairs for selection lists.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Pair;

import com.jalvavio.CustomControls.DrawView;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.INewCustomerEstablisher;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCustomerEstablishment implements INewCustomerEstablisher
{
	/**
	 * Format for the dynamic detail column names; the loop in Save fills %d with 1-based numbers,
	 * giving ExtraDetail1 up to ExtraDetail30.
	 */
	private static final String sf_ExtraDetailTemplate = "ExtraDetail%d";
	/**
	 * Number of ExtraDetail columns Save always writes, whatever the size of the detail list;
	 * answers beyond this count are dropped.
	 */
	private static final int sf_MaximumExtraDetailsFields = 30;
	private String m_ContactEmail, m_ContactFax, m_ContactName,
			m_ContactPhone, m_State, m_City, m_Profile1Id, m_Profile2Id, m_Profile3Id, m_Profile4Id, m_Profile5Id, m_Profile6Id,
			m_Profile7Id, m_Profile8Id, m_Profile9Id, m_CreditNumber, m_BankCode, m_BranchCode, m_AccountNumber, m_CreditTermId;
	private String m_Latitude, m_Longtitude, m_Chain;
	private String m_Name, m_Apart, m_Address, m_Zip;
	private String m_Type, m_Segment, m_LicensedDealer;
	private String m_User;
	/**
	 * Dynamic detail answers, read by position, so item 0 goes to ExtraDetail1. Null is allowed
	 * and leaves every ExtraDetail column empty.
	 */
	private List<ADynamicDetailItem> m_NewCustomerDetails = null;
	/**
	 * Signature surface; it is only written to file when set and touched, see saveSignature.
	 */
	private DrawView m_Signature = null;

	/**
	 * Each field trimmed below is dereferenced, so its setter must have been given a non-null
	 * value before Save, or Save throws before the NewCustomer row is added, after the activity
	 * has already been saved.
	 */
	public void Save(Context context) {
		// One UUID fills the activity's request number fields and later names the signature file.
		String requestNumber = AppUtils.newUuid();
		AskiActivity aActivity = new AskiActivity(AskiActivity.eActivityType.SaveNewCustomer.getValue(), AppUtils.todayAsInt(),
				AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), requestNumber, 0, 0, "", requestNumber, "", "",
				"");
		// The activity is saved first because its returned id goes into the row's activity_id
		// column.
		long activity_id = aActivity.Save(context);
        Map<String, String> values = new HashMap<String, String>();
		// The signature is written before the row so the row can record whether it exists; the
		// column gets the request number on success and an empty string otherwise.
		String signatureImageNameIfSaved = saveSignature(requestNumber) ? requestNumber : "";
		values.put("activity_id", Long.toString(activity_id));
		values.put("Name", getName().trim());
		values.put("LicensedDealer", getLicensedDealer().trim());
		values.put("Address", getAddress().trim());
		values.put("Apart", getApart().trim());
		values.put("Zip", getZip().trim());
		values.put("Longtitude", getLongtitude().trim());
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
        // Profile ids, like CreditTermId below, are stored as given without trimming, so a null
        // value is put into the map instead of causing an exception.
        values.put("Profile1Id", getProfile1Id());
        values.put("Profile2Id", getProfile2Id());
        values.put("Profile3Id", getProfile3Id());
        values.put("Profile4Id", getProfile4Id());
        values.put("Profile5Id", getProfile5Id());
        values.put("Profile6Id", getProfile6Id());
        values.put("Profile7Id", getProfile7Id());
        values.put("Profile8Id", getProfile8Id());
        values.put("Profile9Id", getProfile9Id());

        // Example: with two details, ExtraDetail1 and ExtraDetail2 get the trimmed answers and
        // ExtraDetail3 to ExtraDetail30 get empty strings; with 35 details, items 31 to 35 are not
        // stored.
        for (int extraDetailIndex = 0; extraDetailIndex < sf_MaximumExtraDetailsFields; extraDetailIndex++) {
            String extraDetailField = String.format(sf_ExtraDetailTemplate, extraDetailIndex + 1);
            String extraDetailValue = m_NewCustomerDetails != null && m_NewCustomerDetails.size() > extraDetailIndex
                    ? m_NewCustomerDetails.get(extraDetailIndex).getAnswerString().trim()
                    : "";

            values.put(extraDetailField, extraDetailValue);
        }
		values.put("CreditNumber", getCreditNumber().trim());
		values.put("BankCode", getBankCode().trim());
		values.put("BranchCode", getBranchCode().trim());
		values.put("AccountNumber", getAccountNumber().trim());
		values.put("CreditTermId", getCreditTermId());
		values.put("SignatureMobileNumber", signatureImageNameIfSaved); // If signature wasn't  set - Don't declare as a signed customer.
        // All collected values go into one insert on the NewCustomer table of AskiDB.db.
        DBHelper.AddRecord(context, "AskiDB.db", "NewCustomer", values);
	}

	@Override
	public boolean IsActivityCreated() {
		return false;
	}

	@Override
	public boolean IsInsertedDataValid(Context context) {
		return false;
	}

	@Override
	public void FillCustomer(NewCustomerEstablishment newCustomer) {
	}

	/**
	 * Returns true only when a signature view is set, has been touched, the request number passes
	 * the isEmpty3 check, and the view's own Save reports success. The file name is set just
	 * before saving so the image is named after the request number.
	 */
	private boolean saveSignature(String requestNumber) {
		boolean isSaved = m_Signature != null && m_Signature.IsEverTouched() && !AppUtils.isEmpty3(requestNumber);
		if (isSaved) {
			m_Signature.setFileName(requestNumber);
			isSaved = m_Signature.Save();
		}
		return isSaved;
	}

	public String getName() {
		return m_Name;
	}

	public String getLicensedDealer() {
		return m_LicensedDealer;
	}

	public String getAddress() {
		return m_Address;
	}

	public String getApart() {
		return m_Apart;
	}

	public String getZip() {
		return m_Zip;
	}

	public String getLongtitude() {
		return m_Longtitude;
	}

	public String getLatitude() {
		return m_Latitude;
	}

	public String getContactName() {
		return m_ContactName;
	}

	public String getContactPhone() {
		return m_ContactPhone;
	}

	public String getContactFax() {
		return m_ContactFax;
	}

	public String getContactEmail() {
		return m_ContactEmail;
	}

	public String getCity() {
		return m_City;
	}

	public String getState() {
		return m_State;
	}

	public String getChain() {
		return m_Chain;
	}

	public String getType() {
		return m_Type;
	}

	public String getSegment() {
		return m_Segment;
	}

	public String getUser() {
		return m_User;
	}

	public void setName(String name) {
		this.m_Name = name;
	}

	public void setLicensedDealer(String licensedDealer) {
		this.m_LicensedDealer = licensedDealer;
	}

	public void setAddress(String address) {
		this.m_Address = address;
	}

	public void setApart(String apart) {
		this.m_Apart = apart;
	}

	public void setZip(String zip) {
		this.m_Zip = zip;
	}

	public void setLongtitude(String longtitude) {
		this.m_Longtitude = longtitude;
	}

	public void setLatitude(String latitude) {
		this.m_Latitude = latitude;
	}

	public void setContactName(String contactName) {
		this.m_ContactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.m_ContactPhone = contactPhone;
	}

	public void setContactFax(String contactFax) {
		this.m_ContactFax = contactFax;
	}

	public void setContactEmail(String contactEmail) {
		this.m_ContactEmail = contactEmail;
	}

	public void setCity(String city) {
		this.m_City = city;
	}

	public void setState(String state) {
		this.m_State = state;
	}

	public void setChain(String chain) {
		this.m_Chain = chain;
	}

	public void setType(String type) {
		this.m_Type = type;
	}

	public void setSegment(String segment) {
		this.m_Segment = segment;
	}

	public void setUser(String user) {
		this.m_User = user;
	}

	/**
	 * Same as the five-argument form with isEfficient set to true, so User.xml goes through the
	 * user loader.
	 */
	public static List<Pair<String, String>> getPairsOfSpinnersData(Context context, String fileName, String firstFieldName, String secondFieldName) {
		return getPairsOfSpinnersData(context, fileName, firstFieldName, secondFieldName, true);
	}

	/**
	 * Builds pairs from the first two columns of each dat row when an alternative dat file exists
	 * for fileName, and otherwise from the named fields of each XML record. On a read failure the
	 * error is logged and, given a context and a message, shown in a dialog; pairs added before
	 * the failure are still returned, so the list may be partial or empty.
	 */
	public static List<Pair<String, String>> getPairsOfSpinnersData(Context context, String fileName, String firstFieldName,
																	String secondFieldName, boolean isEfficient) {

		List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();
		if (CSVUtils.isXmlHasAlternativeDatFile(fileName)) {
			try {
				List<String[]> rows = CSVUtils.CSVReadAllBasis(CSVUtils
						.getXmlAlterativeDatFile(fileName));
				// Each row needs at least two columns; fields[0] becomes the pair's first element
				// and fields[1] its second.
				for (String[] fields : rows)
					pairs.add(new Pair<String, String>(fields[0], fields[1]));
			} catch (Exception e) {
				Logger.Instance().Write(e.getMessage(), e);
				if (context != null && e.getMessage() != null)
					AppUtils.showMessageDialog(context, e.getMessage(), true);
			}
		} else {
			String[] listBy = { firstFieldName, secondFieldName };
			ArrayList<HashMap<String, String>> all = null;

			// For User.xml with isEfficient, the loader is asked for Id and Name, and
			// firstFieldName and secondFieldName are not used.
			if (fileName.equals("User.xml") && isEfficient)
				all = Login.LoadUsersEfficiently(context, Login.eUserField.Id, Login.eUserField.Name);
			else
				all = Utils.ReadXml(context, fileName, listBy, true);

			// Each XML record is expected to hold the two listed fields, giving one pair per
			// record.
			for (int i = 0; i < all.size(); i++)
				pairs.addAll(getListOfPairsFromHash(all.get(i)));
		}

		return pairs;
	}

	/**
	 * Walks the entries in the map's iteration order, taking the value of each odd-numbered entry
	 * as a pair's first element and the next entry's value as its second. Example: entries A, B, C
	 * give one pair (A, B); C sets key1 but no entry follows, so it is dropped. Values must be
	 * strings or the cast throws.
	 */
	private static <T, E> List<Pair<String, String>> getListOfPairsFromHash(HashMap<T, E> map) {
		List<Pair<String, String>> pairsOfSpinnersData = new ArrayList<Pair<String, String>>();
		String key1 = null;
		int counter = 0;
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			++counter;
			if (counter % 2 != 0) {
				key1 = (String) entry.getValue();
				continue;
			} else
				pairsOfSpinnersData.add(new Pair<String, String>(key1, (String) entry.getValue()));
		}

		return pairsOfSpinnersData;
	}

	public String getProfile1Id() {
		return m_Profile1Id;
	}

	public String getProfile2Id() {
		return m_Profile2Id;
	}

	public String getProfile3Id() {
		return m_Profile3Id;
	}

	public String getProfile4Id() {
		return m_Profile4Id;
	}

	public String getProfile5Id() {
		return m_Profile5Id;
	}

	public String getProfile6Id() {
		return m_Profile6Id;
	}

	public String getProfile7Id() {
		return m_Profile7Id;
	}

	public String getProfile8Id() {
		return m_Profile8Id;
	}

	public String getProfile9Id() {
		return m_Profile9Id;
	}

	public void setProfile1Id(String profile1Id) {
		this.m_Profile1Id = profile1Id;
	}

	public void setProfile2Id(String profile2Id) {
		this.m_Profile2Id = profile2Id;
	}

	public void setProfile3Id(String profile3Id) {
		this.m_Profile3Id = profile3Id;
	}

	public void setProfile4Id(String profile4Id) {
		this.m_Profile4Id = profile4Id;
	}

	public void setProfile5Id(String profile5Id) {
		this.m_Profile5Id = profile5Id;
	}

	public void setProfile6Id(String profile6Id) {
		this.m_Profile6Id = profile6Id;
	}

	public void setProfile7Id(String profile7Id) {
		this.m_Profile7Id = profile7Id;
	}

	public void setProfile8Id(String profile8Id) {
		this.m_Profile8Id = profile8Id;
	}

	public void setProfile9Id(String profile9Id) {
		this.m_Profile9Id = profile9Id;
	}

	public List<ADynamicDetailItem> getNewCustomerDetails() {
		return m_NewCustomerDetails;
	}

	public void setNewCustomerDetails(List<ADynamicDetailItem> newCustomerDetails) {
		this.m_NewCustomerDetails = newCustomerDetails;
	}

	public void setCreditNumber(String creditNumber) {
		this.m_CreditNumber = creditNumber;
	}

	public void setBankCode(String bankCode) {
		this.m_BankCode = bankCode;
	}

	public void setBranchCode(String branchCode) {
		this.m_BranchCode = branchCode;
	}

	public void setAccountNumber(String accountNumber) {
		this.m_AccountNumber = accountNumber;
	}

	public void setCreditTermId(String creditTermId) {
		this.m_CreditTermId = creditTermId;
	}

	public String getCreditNumber() {
		return m_CreditNumber;
	}

	public String getBankCode() {
		return m_BankCode;
	}

	public String getBranchCode() {
		return m_BranchCode;
	}

	public String getAccountNumber() {
		return m_AccountNumber;
	}

	public String getCreditTermId() {
		return m_CreditTermId;
	}

	/**
	 * The view passed here is written by Save through saveSignature; null means no signature is
	 * recorded.
	 */
	public void setSignature(DrawView signatureSurface) {
		this.m_Signature = signatureSurface;
	}
}
