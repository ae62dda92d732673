/*
 * Keeps vending-machine payment rows in the VendingMachinePayment table of AskiDB.db, joined to
 * ActivityTable for customer and date, and reads per-machine details from fixed-format data files.
 * A visit's payment is saved with up to 50 dynamic Field columns read from a DEX file. The day's
 * New payments are loaded with a blank special payment appended as the last element.
 * saveAndUpdateData then spreads that special payment onto every machine, saves a Deposit, marks
 * the rows Approved and moves their DEX files to the transmit folder. Status is stored as the
 * eStatus ordinal, so the order of those constants is part of the stored data.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.BinarySearch;
import com.jalvavio.vending.Manager.Data.FileReaderBase;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no instance state; every field and method is static.
 */
public class VendingMachineManager implements Serializable
{

	/**
	 * Upper bound on the Field1..Field50 columns written by save, even when the token file lists
	 * more rows.
	 */
	public static final int sf_NumberOfDynamicFields = 50;

	private static final long			serialVersionUID						= 1L;
	/**
	 * Sentinel row number meaning the machine id was not found in the index file or its row number
	 * could not be parsed.
	 */
	private static final int				sf_NotInitiated					= -1;
	/**
	 * Each CSV row holds one machine's values; row numbers from the index file are 1-based into
	 * this list.
	 */
	private static final String		sf_VendingData					= "pda_VendingData.dat";
	/**
	 * Only the first CSV row is used, as the captions matching the value columns of
	 * sf_VendingData.
	 */
	private static final String		sf_VendingDataCaption		= "pda_VendingDataCaption.dat";
	/**
	 * Fixed-width lines: the first 30 characters hold the space-padded machine id and the rest
	 * hold the row number.
	 */
	private static final String		sf_VendingDataIndex			= "pda_VendingData_INX.dat";
	/**
	 * Caption whose value GetMachineNumberNumberFromFileDetails returns in place of the raw
	 * machine value.
	 */
	private static final String		sf_MachineNumberCaption	= "Machine number";
	/**
	 * CSV rows of token plus a numeric second column; row i feeds column Field(i+1).
	 */
	private static final String		sf_VendingDEXDataTokensFileName	= "pda_VendingDEXDataTokens.dat";
	
	public static final String		sf_PrintReportXmlName = "VendingReport.xml";

	/**
	 * Replaces any stored row for the same activity by deleting and re-inserting, so one activity
	 * keeps at most one row through this path.
	 */
	public static void Save(Context context, VendingMachinePayment vendingMachinePayment)
	{
		// check if there is already payment for the activity id
		if ( vendingMachinePayment.IsExistInDatabase() )
			deleteExisitingPayment(context, vendingMachinePayment);

		// Special coins and bills start at zero; Update writes the real amounts once the special
		// payment has been applied.
		save(context, vendingMachinePayment, 0, 0);
	}

	private static void deleteExisitingPayment(Context context, VendingMachinePayment vendingMachinePayment)
	{
		// ActivityId is an int formatted with %d, so no quoting or escaping is needed.
		DBHelper.RunSQL(context, "AskiDB.db", String.format("DELETE FROM VendingMachinePayment WHERE ActivityId = %d", vendingMachinePayment.getActivityId()));
	}

	/**
	 * Builds a column-name to value map and inserts it as one row; the map keys must match the
	 * table's column names.
	 */
	private static void save(Context context, VendingMachinePayment vendingMachinePayment, double oSpecialCoins, double oSpecialBills)
	{
		Map<String, String> vendingFieldsAndValue = new HashMap<String, String>();

		// get the vending data file: the one the payment names (read at the current visit), else the activity's visit's
		List<String[]> vendingDEXDataTokensList = getDynamicFields();
		String dexFilePath = VendindDexHelper.sf_DexFileSaveLocation + vendingMachinePayment.getDexFileName();
		FileReaderBase vendingMachineDexDataReader = !AppUtils.isEmpty3(vendingMachinePayment.getDexFileName()) && new File(dexFilePath).exists()
				? new FileReaderBase(dexFilePath, FileReaderBase.nRecs, 0)
				: VendindDexHelper.getDataFile(vendingMachinePayment.getActivityData().getCustIDOut(), vendingMachinePayment.getActivityData().getVisitGuid());

		// Example: 60 token rows give 50 Field columns; 10 token rows give Field1..Field10.
		int valuesLength = Math.min(vendingDEXDataTokensList.size(), sf_NumberOfDynamicFields);

		vendingFieldsAndValue.put("MachineId", vendingMachinePayment.getMachineId() != null ? vendingMachinePayment.getMachineId() : "");

		vendingFieldsAndValue.put("ActivityId", Integer.toString(vendingMachinePayment.getActivityId()));

		vendingFieldsAndValue.put("BagNumber", Integer.toString(vendingMachinePayment.getBagNumber()));

		vendingFieldsAndValue.put("Bills", Double.toString(vendingMachinePayment.getBills()));

		vendingFieldsAndValue.put("Coins", Double.toString(vendingMachinePayment.getCoins()));

		vendingFieldsAndValue.put("Refund", Double.toString(vendingMachinePayment.getRefund()));

		vendingFieldsAndValue.put("Replenishment", Double.toString(vendingMachinePayment.getReplenishment()));

		// Stored as the ordinal, which initiatePaymentForRecord turns back through
		// eStatus.values().
		vendingFieldsAndValue.put("Status", Integer.toString(vendingMachinePayment.getStatus().ordinal()));

		vendingFieldsAndValue.put("SpecialCoins", Double.toString(oSpecialCoins));

		vendingFieldsAndValue.put("SpecialBills", Double.toString(oSpecialBills));

		// Every newly inserted row starts unprinted, even when it replaces a printed one.
		vendingFieldsAndValue.put("IsPrintedReport", "0");

		// set the dex file name
		vendingFieldsAndValue.put("DexFileName", vendingMachinePayment.getDexFileName() != null ? vendingMachinePayment.getDexFileName() : "");

		// Any exception while reading the visit type, including a null type, stores the
		// RegularVisit value instead.
		try
		{
			vendingFieldsAndValue.put("VendingVisitType", "" + vendingMachinePayment.getVendingVisitType().getValue());
		}
		catch (Exception e)
		{
			vendingFieldsAndValue.put("VendingVisitType", "" + VendingMachineDocument.eVendingVisitType.RegularVisit.getValue());
		}
		
		// When no reader is available, no Field keys are put at all, so those columns are left out
		// of the insert.
		if (vendingMachineDexDataReader != null)
		{
			for (int i = 0; i < valuesLength; i++)
			{
				String[] vendingDexDataTokens = vendingDEXDataTokensList.get(i);

				// A token row with fewer than two columns is skipped, leaving its Field column
				// out, but numbering still follows the row position, so token row 3 always feeds
				// Field3.
				if (vendingDexDataTokens != null && vendingDexDataTokens.length > 1)
				{
					String token = vendingDexDataTokens[0];
					int value = 0;

					// A non-numeric second column or a failing read stores an empty string for
					// that field rather than aborting the save.
					try
					{
						value = Integer.parseInt(vendingDexDataTokens[1]);
						String dexValue = vendingMachineDexDataReader.GetData(token, value);
						vendingFieldsAndValue.put("Field" + (i + 1), dexValue);
					}
					catch (Exception e)
					{
						vendingFieldsAndValue.put("Field" + (i + 1), "");
					}
				}
			}
		}

		DBHelper.AddRecord(context, "AskiDB.db", "VendingMachinePayment", vendingFieldsAndValue);
	}

	private static List<String[]> getDynamicFields()
	{
		return CSVUtils.CSVReadAllBasis(sf_VendingDEXDataTokensFileName);
	}

	/**
	 * Update the payment coins and bills, and the special payment for all vending machines
	 * 
	 * @param context
	 * @param singleActivityVendingMachinesList
	 *          - List include the vending machines payment of an activity, if there is also the customer special payment it should be in the last cell
	 */
	public static void Update(Context context, List<AVendingMachinePayment> singleActivityVendingMachinesList)
	{
		// A null list or one with a single element is ignored; the list from
		// LoadDailyVendingMachinesPayments always ends with the special payment.
		if (singleActivityVendingMachinesList != null && singleActivityVendingMachinesList.size() > 1)
		{
			for (AVendingMachinePayment oAVendingMachinePayment : singleActivityVendingMachinesList)
			{
				if (oAVendingMachinePayment instanceof VendingMachinePayment)
				{
					VendingMachinePayment oVendingMachinePayment = (VendingMachinePayment) oAVendingMachinePayment;

					// Locale.US keeps a '.' decimal separator so %f forms a valid SQL number, e.g.
					// 12.5 becomes 12.500000. The row is matched by _id, so the payment must come
					// from the database, and its status is always set to Approved.
					DBHelper.RunSQL(
							context,
							"AskiDB.db",
							String.format(Locale.US,
									"UPDATE VendingMachinePayment SET Coins = %f, Bills = %f, SpecialCoins = %f, SpecialBills = %f, Status = %d WHERE _id = %d",
									oVendingMachinePayment.getCoins(), oVendingMachinePayment.getBills(),
									oVendingMachinePayment.getSpecialCoins(), oVendingMachinePayment.getSpecialBills(),
									VendingMachinePayment.eStatus.Approved.ordinal(), oVendingMachinePayment.getId()));

					// Runs after each row update, once per machine payment.
					moveDexDataFileToTransmitLocation(oVendingMachinePayment);
				}
			}
		}
	}

	/**
	 * A null element fails the instanceof test and is dropped; a null list throws.
	 */
	public static List<APayment> getAPaymentList(List<AVendingMachinePayment> singleActivityVendingMachinesList)
	{
		List<APayment> retVal = new ArrayList<APayment>();

		for (AVendingMachinePayment aVendingMachinePayment : singleActivityVendingMachinesList)
		{
			if (aVendingMachinePayment instanceof APayment)
				retVal.add((APayment) aVendingMachinePayment);
		}

		return retVal;
	}

	public static Deposit saveAndUpdateData(Context context, List<AVendingMachinePayment> singleActivityVendingMachinesList)
	{
		// Must run first so the machine objects carry the special amounts when Update writes them.
		applySpecialPayment(singleActivityVendingMachinesList);
		List<APayment> payments = getAPaymentList(singleActivityVendingMachinesList);

		Deposit oDeposit = new Deposit();
		oDeposit.setVending(true);
		oDeposit.setPaymentList(payments);
		oDeposit.setBankApproval("0vdeposit");
		// Example: machines with coins 10 and 5 and bills 20 and 0, plus a special payment of 2
		// coins and 3 bills, give total coins 17, total bills 23 and deposit amount 40.
		oDeposit.setDepositAmount(getTotalCoinsAndBills(singleActivityVendingMachinesList, true));
		oDeposit.setTotalBills(getTotalBills(singleActivityVendingMachinesList, true));
		oDeposit.setTotalCoins(getTotalCoins(singleActivityVendingMachinesList, true));
		// The deposit is saved before the payment rows are updated to Approved.
		oDeposit.save(context, false);

		Update(context, singleActivityVendingMachinesList);

		return oDeposit;
	}

	/**
	 * Apply the special payment on all vending machines
	 * 
	 * @param singleActivityVendingMachinesList
	 *          - List include the vending machines payment, the special payment should be in the last cell
	 * 
	 */
	public static void applySpecialPayment(List<AVendingMachinePayment> singleActivityVendingMachinesList)
	{
		// Acts only when the last element is a VendingMachineSpecialPayment; otherwise the machine
		// payments are left unchanged.
		if (singleActivityVendingMachinesList != null && singleActivityVendingMachinesList.size() > 1
				&& singleActivityVendingMachinesList.get(singleActivityVendingMachinesList.size() - 1) instanceof VendingMachineSpecialPayment)
		{
			VendingMachineSpecialPayment vendingMachineSpecialPayment = (VendingMachineSpecialPayment) singleActivityVendingMachinesList
					.get(singleActivityVendingMachinesList.size() - 1);
			for (AVendingMachinePayment oAVendingMachinePayment : singleActivityVendingMachinesList)
			{

				if (oAVendingMachinePayment instanceof VendingMachinePayment)
				{
					VendingMachinePayment oVendingMachinePayment = (VendingMachinePayment) oAVendingMachinePayment;
					// Each machine gets the full special amounts rather than a share; with special
					// coins 2 and three machines, each stores SpecialCoins 2.
					oVendingMachinePayment.setSpecialCoins(vendingMachineSpecialPayment.getCoins());
					oVendingMachinePayment.setSpecialBills(vendingMachineSpecialPayment.getBills());
				}
			}
		}
	}

	/**
	 * Sums coins of machine payments, plus those of any special payments when
	 * includeSpecialPayment is true; an empty list gives 0.0 and a null list throws.
	 */
	public static double getTotalCoins(List<AVendingMachinePayment> singleActivityVendingMachinesList, boolean includeSpecialPayment)
	{
		double retVal = 0.0;

		double vendingMachinesCoins = 0.0;
		double specialCoins = 0.0;

		for (AVendingMachinePayment aVendingMachinePayment : singleActivityVendingMachinesList)
		{
			if (aVendingMachinePayment instanceof VendingMachinePayment)
				vendingMachinesCoins += aVendingMachinePayment.getCoins();

			if (aVendingMachinePayment instanceof VendingMachineSpecialPayment && includeSpecialPayment)
				specialCoins += aVendingMachinePayment.getCoins();
		}

		retVal = vendingMachinesCoins + specialCoins;
		return retVal;
	}

	/**
	 * Same rule as getTotalCoins, applied to bills.
	 */
	public static double getTotalBills(List<AVendingMachinePayment> singleActivityVendingMachinesList, boolean includeSpecialPayment)
	{
		double retVal = 0.0;

		double vendingMachinesBills = 0.0;
		double specialBills = 0.0;

		for (AVendingMachinePayment aVendingMachinePayment : singleActivityVendingMachinesList)
		{
			if (aVendingMachinePayment instanceof VendingMachinePayment)
				vendingMachinesBills += aVendingMachinePayment.getBills();

			if (aVendingMachinePayment instanceof VendingMachineSpecialPayment && includeSpecialPayment)
				specialBills += aVendingMachinePayment.getBills();
		}

		retVal = vendingMachinesBills + specialBills;
		return retVal;
	}

	public static double getTotalCoinsAndBills(List<AVendingMachinePayment> singleActivityVendingMachinesList, boolean includeSpecialPayment)
	{
		// Walks the list twice, once for coins and once for bills.
		return getTotalCoins(singleActivityVendingMachinesList, includeSpecialPayment) + getTotalBills(singleActivityVendingMachinesList, includeSpecialPayment);
	}

	private static void moveDexDataFileToTransmitLocation(VendingMachinePayment oVendingMachinePayment)
	{
		// The file name is rebuilt from customer id and visit guid, not taken from the stored
		// DexFileName column.
		String dexFileName = VendindDexHelper.getDexFileName(oVendingMachinePayment.getCustomerId(), oVendingMachinePayment.getActivityData().getVisitGuid());
		String sourceFilePath = VendindDexHelper.sf_DexFileSaveLocation + dexFileName;
		String destinationFilePath = AppStoragePaths.toTransmitFolder() + dexFileName;
		File sorceFile = new File(sourceFilePath);

		if (sorceFile.exists())
		{
			// The source is deleted only after a successful copy, so a failed copy leaves it in
			// place for a later attempt; a missing source does nothing.
			if (AppStoragePaths.copyFile(sourceFilePath, destinationFilePath))
			{
				sorceFile.delete();
			}
		}
	}

	public static List<AVendingMachinePayment> LoadDailyVendingMachinesPayments(Context context)
	{
		// Approved payments still unprinted are marked printed before the New payments are read.
		UpdateNotPrintedApprovedPaymentToPrinted(context);

		List<AVendingMachinePayment> retVal = getDailyVendingMachinesPayments(context);
		// The special payment is appended last, the position applySpecialPayment and Update
		// expect; the returned list therefore always has at least one element.
		retVal.add(initiateSpecialPayment());

		return retVal;
	}

	private static AVendingMachinePayment initiateSpecialPayment()
	{
		return new VendingMachineSpecialPayment();
	}

	public static boolean isPrintedDataToPrintFromTodayExist(Context context)
	{
		// True when any printed payment belongs to an activity whose StartDate is today.
		return getVendingMachinesPaymentsToPrint(context, true).size() > 0;
	}

	private static List<AVendingMachinePayment> getDailyVendingMachinesPayments(Context context)
	{
		List<AVendingMachinePayment> retVal = new ArrayList<AVendingMachinePayment>();

		String command = "";

		// Selection is by New status, not by date; the implicit join drops payments whose activity
		// row is missing.
		command = "SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable "
				+ "WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND VendingMachinePayment.Status = %d ORDER BY VendingMachinePayment.BagNumber";

		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db",
				String.format(command, VendingMachinePayment.eStatus.New.ordinal()));

		for (Map<String, String> record : records)
		{
			retVal.add(initiatePaymentForRecord(record));
		}

		return retVal;
	}

	// doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSqlValue(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Example: ["A1", "B'2"] gives 'A1','B''2'. The list must be non-empty, since deleteCharAt on
	 * an empty builder throws.
	 */
	private static String getStringFromList(List<String> list)
	{
		StringBuilder sb = new StringBuilder();

		for (String string : list)
		{
			sb.append("'");
			sb.append(escapeSqlValue(string));
			sb.append("',");
		}

		// Removes the trailing comma left by the loop.
		sb.deleteCharAt(sb.toString().length() - 1);

		return sb.toString();
	}

	public static List<VendingMachinePayment> getVendingMachinesPaymentsToPrintForNumerators(Context context, List<String> requestNumeratorList)
	{
		List<VendingMachinePayment> retVal = new ArrayList<VendingMachinePayment>();

		// Matches the request number formed by joining prefix, number and suffix against the
		// quoted list.
		String command = "SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable "
				+ "WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND RequestPrefix || RequestNumber || RequestSuffix IN (%s)"
				+ "ORDER BY VendingMachinePayment.BagNumber";
		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db", String.format(command, getStringFromList(requestNumeratorList)));

		// init the objects and add them to the list
		for (Map<String, String> record : records)
		{
			VendingMachinePayment oVendingMachinePayment = initiatePaymentForRecord(record);
			retVal.add(oVendingMachinePayment);
		}

		return retVal;
	}

	public static List<VendingMachinePayment> getVendingMachinesPaymentsToPrint(Context context, boolean isToday)
	{
		List<VendingMachinePayment> retVal = new ArrayList<VendingMachinePayment>();

		// One flag picks two filters: true gives printed rows whose activity started today, false
		// gives unprinted rows of any date.
		String command = "SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable "
				+ "WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND VendingMachinePayment.IsPrintedReport = %d " + (isToday ? String.format(" AND ActivityTable.StartDate = %s ", DateTimeUtils.getTodayDateInDatabaseFormat()) : "")
				+ "ORDER BY VendingMachinePayment.BagNumber";
		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db", String.format(command, isToday ? 1 : 0));

		// init the objects and add them to the list
		for (Map<String, String> record : records)
		{
			VendingMachinePayment oVendingMachinePayment = initiatePaymentForRecord(record);
			retVal.add(oVendingMachinePayment);
		}

		return retVal;
	}

	public static List<Date> getPaymentsDates(Context context)
	{
		List<Date> retVal = new ArrayList<Date>();

		// GROUP BY yields one row for each distinct StartDate that has at least one payment.
		String command = "SELECT StartDate FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId GROUP BY StartDate";

		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db", command);

		// A date that fails to convert ends the loop, returning only the dates converted before
		// it.
		try
		{
			// init the objects and add them to the list
			for (Map<String, String> record : records)
			{
				Date date = DateTimeUtils.Converter.Convert(record.get("StartDate"));
				retVal.add(date);
			}
		}
		catch (Exception e)
		{
		}

		return retVal;
	}

	public static List<VendingMachinePayment> getVendingMachinesPayments(Context context, Date date)
	{
		List<VendingMachinePayment> retVal = new ArrayList<VendingMachinePayment>();

		// Newest activities come first because rows are ordered by activity _id descending.
		String command = "SELECT VendingMachinePayment.*, CustIDout, CustName FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND StartDate = %s ORDER BY ActivityTable._id DESC";
		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db", String.format(command, DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(date)));

		// init the objects and add them to the list
		for (Map<String, String> record : records)
		{
			VendingMachinePayment oVendingMachinePayment = initiatePaymentForRecord(record);
			oVendingMachinePayment.getActivityData();
			retVal.add(oVendingMachinePayment);
		}

		return retVal;
	}

	public static void UpdateNotPrintedApprovedPaymentToPrinted(Context context)
	{
		// Only Approved rows change, so New payments stay unprinted.
		DBHelper.RunSQL(context, "AskiDB.db",
				String.format("UPDATE VendingMachinePayment SET IsPrintedReport = 1 WHERE IsPrintedReport <> 1 AND Status = %d", VendingMachinePayment.eStatus.Approved.ordinal()));
	}

	public static VendingMachinePayment TryLoadPaymentFromToday(Context context, int oActivityId)
	{
		VendingMachinePayment retVal = null;

		// Matches by activity id only, with no date condition; returns the first row or null.
		// CustIDout and CustName are not selected here.
		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db",
				String.format("SELECT VendingMachinePayment.* FROM VendingMachinePayment WHERE VendingMachinePayment.ActivityId = %d", oActivityId));

		if (records.size() > 0)
		{
			retVal = initiatePaymentForRecord(records.get(0));
		}

		return retVal;
	}

	public static VendingMachinePayment TryLoadPaymentFromToday(Context context, String customerId)
	{
		VendingMachinePayment retVal = null;

		// Matches today's activities of one customer; the escaped id sits inside a quoted literal,
		// and the first row or null is returned.
		String sql = "SELECT VendingMachinePayment.* FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND ActivityTable.CustIDout = '%s' AND ActivityTable.StartDate = %s";

		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db", String.format(sql, escapeSqlValue(customerId), DateTimeUtils.getTodayDateInDatabaseFormat()));

		if (records.size() > 0)
		{
			retVal = initiatePaymentForRecord(records.get(0));
		}

		return retVal;
	}

	/**
	 * Numeric columns that are missing or non-numeric throw NumberFormatException to the caller,
	 * and a Status outside the eStatus range throws ArrayIndexOutOfBoundsException.
	 */
	private static VendingMachinePayment initiatePaymentForRecord(Map<String, String> record)
	{
		VendingMachinePayment oVendingMachinePayment = new VendingMachinePayment();
		oVendingMachinePayment.setId(Integer.parseInt(record.get("_id")));
		oVendingMachinePayment.setActivityId(Integer.parseInt(record.get("ActivityId")));
		oVendingMachinePayment.setMachineId(record.get("MachineId"));
		oVendingMachinePayment.setBagNumber(Integer.parseInt(record.get("BagNumber")));
		oVendingMachinePayment.setBills(Double.parseDouble(record.get("Bills")));
		oVendingMachinePayment.setCoins(Double.parseDouble(record.get("Coins")));
		oVendingMachinePayment.setRefund(Double.parseDouble(record.get("Refund")));
		oVendingMachinePayment.setReplenishment(Double.parseDouble(record.get("Replenishment")));
		oVendingMachinePayment.setStatus(VendingMachinePayment.eStatus.values()[Integer.parseInt(record.get("Status"))]);
		oVendingMachinePayment.setSpecialBills(Double.parseDouble(record.get("SpecialBills")));
		oVendingMachinePayment.setSpecialCoins(Double.parseDouble(record.get("SpecialCoins")));

		try
		{
			oVendingMachinePayment.setCustomerId(record.get("CustIDout"));
		}
		catch (Exception e)
		{
		}

		try
		{
			oVendingMachinePayment.setCustomerName(record.get("CustName"));
		}
		catch (Exception e)
		{
		}
		
		try
		{
			// A missing or unparsable VendingVisitType, or any exception from the lookup, falls
			// back to RegularVisit.
			oVendingMachinePayment.setVendingVisitType(VendingMachineDocument.eVendingVisitType.get(Integer.parseInt(record.get("VendingVisitType"))));
		}
		catch (Exception e)
		{
			oVendingMachinePayment.setVendingVisitType(VendingMachineDocument.eVendingVisitType.RegularVisit);
		}

		return oVendingMachinePayment;
	}

	public static boolean isBagAlreadyInUse(Context context, String bagNumber, boolean exceptCurrentActivity, long activityId)
	{
		boolean retVal = false;

		// Covers bags used in activities started today, optionally leaving out the rows of the
		// given activity.
		String command = "SELECT DISTINCT BagNumber FROM VendingMachinePayment, ActivityTable WHERE ActivityTable._id = VendingMachinePayment.ActivityId AND ActivityTable.StartDate = "
				+ DateTimeUtils.getTodayDateInDatabaseFormat() + (exceptCurrentActivity ? " AND VendingMachinePayment.ActivityId <> " + Long.toString(activityId) : "");

		List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db", command);

		if (records.size() > 0)
		{
			for (Map<String, String> record : records)
			{
				try
				{
					String recordBagNumber = record.get("BagNumber");

					// Exact string comparison, so the caller's bag number must match the stored
					// form; a null column value is caught and skipped.
					if (recordBagNumber.equals(bagNumber))
					{
						retVal = true;
						break;
					}
				}
				catch (Exception e)
				{

				}
			}
		}

		return retVal;
	}

	/**
	 * Valid unless another customer's activity started today already stores the same MachineId; in
	 * vending test mode the check is skipped and true is returned.
	 */
	public static boolean IsValidMachineNumber(Context context, String customerId, String machineNumber)
	{
		boolean retVal = true;

		if (!AppHash.Instance().IsVendingTestMode)
		{
			String command = "SELECT COUNT(*) AS SameIdCount FROM VendingMachinePayment, ActivityTable " + "WHERE ActivityTable._id = VendingMachinePayment.ActivityId "
					+ "AND ActivityTable.CustIDout <> '%s' " + "AND ActivityTable.StartDate = %s " + "AND MachineId = '%s'";

			List<Map<String, String>> records = DBHelper.runQueryReturnList(context, "AskiDB.db",
					String.format(command, escapeSqlValue(customerId), DateTimeUtils.getTodayDateInDatabaseFormat(), escapeSqlValue(machineNumber)));

			if (records.size() > 0)
			{
				Map<String, String> firstRecord = records.get(0);
				int sameIdCount = Integer.parseInt(firstRecord.get("SameIdCount"));

				if (sameIdCount > 0)
					retVal = false;
			}
		}

		return retVal;
	}

	public static String GetMachineNumberNumberFromFileDetails(String machineValue)
	{
		// The input is returned unchanged when the caption is absent or any exception occurs.
		String retVal = machineValue;

		try
		{
			List<VendingMachineDetail> vendingMachineDetailsList = getVendingMachineDetails(machineValue);

			for (VendingMachineDetail vendingMachineDetail : vendingMachineDetailsList)
			{
				if (vendingMachineDetail.getCaption().equals(sf_MachineNumberCaption))
				{
					retVal = vendingMachineDetail.getValue();
					break;
				}
			}
		}
		catch (Exception e)
		{

		}

		return retVal;
	}

	public static List<VendingMachineDetail> getVendingMachineDetails(String machineId)
	{
		List<VendingMachineDetail> retVal = new ArrayList<VendingMachineDetail>();

		// The lookup chain runs index file, then captions, then data row; a failure at any step
		// returns an empty list.
		int rowNumber = getRowNumberFromIndexFile(machineId);

		if (rowNumber != sf_NotInitiated)
		{
			String[] vendingMachineCaptionsArray = getVendingMachineCaptions();

			if (vendingMachineCaptionsArray != null && vendingMachineCaptionsArray.length > 0)
			{
				String[] vendingMachineValuesArrayForRowNumber = getVendingMachineValuesForRowNumber(rowNumber);

				if (vendingMachineValuesArrayForRowNumber != null && vendingMachineValuesArrayForRowNumber.length > 0)
				{
					// Pairs by position up to the longer array, with missing entries read as
					// empty: 3 captions and 2 values give a third detail with an empty value.
					int length = Math.max(vendingMachineCaptionsArray.length, vendingMachineValuesArrayForRowNumber.length);

					for (int i = 0; i < length; i++)
					{
						String caption = getValue(vendingMachineCaptionsArray, i);
						String value = getValue(vendingMachineValuesArrayForRowNumber, i);

						// A pair is skipped only when AppUtils.matchesExpectedValue holds for both
						// caption and value.
						if (!AppUtils.matchesExpectedValue(caption) || !AppUtils.matchesExpectedValue(value))
							retVal.add(new VendingMachineDetail(caption, value));
					}
				}
			}
		}

		return retVal;
	}

	private static String getValue(String[] vendingMachineValuesArrayForRowNumber, int index)
	{
		String retVal = "";

		// Indexes past the end of the array yield an empty string instead of throwing.
		if (vendingMachineValuesArrayForRowNumber.length > index)
			retVal = vendingMachineValuesArrayForRowNumber[index];

		return retVal;
	}

	private static String[] getVendingMachineValuesForRowNumber(int rowNumber)
	{
		String[] retVal = null;

		try
		{
			// The index row number is 1-based, so row 1 maps to element 0; the whole file is read
			// on each call, and errors are logged and return null.
			retVal = CSVUtils.CSVReadAllBasis(sf_VendingData).get(rowNumber - 1);
		}
		catch (Exception e)
		{
			Logger.Instance().Write("cannot read data from " + sf_VendingData, e);
		}

		return retVal;
	}

	private static String[] getVendingMachineCaptions()
	{
		String[] retVal = null;

		try
		{
			retVal = CSVUtils.CSVReadAllBasis(sf_VendingDataCaption).get(0);
		}
		catch (Exception e)
		{
			Logger.Instance().Write("cannot read data from " + sf_VendingDataCaption, e);
		}

		return retVal;
	}

	private static int getRowNumberFromIndexFile(String machineId)
	{
		int retVal = sf_NotInitiated;

		final int startRowNumberLength = 30;

		// Example: "M12" becomes 27 spaces followed by "M12", the same width as the key column of
		// each index line.
		final String machineIdPadLeft = AppUtils.padLeft(machineId, startRowNumberLength, ' ');

		String[] indexFileLines = CSVUtils.readFileLineToArray(sf_VendingDataIndex);

		// The search compares the first 30 characters of each line with the padded id and returns
		// -1 when none matches.
		int lineNumberIndexFound = BinarySearch.getFixedWidthMatchLocation(indexFileLines, startRowNumberLength, machineIdPadLeft);

		if (lineNumberIndexFound != -1)
		{
			try
			{
				// Example: a line whose key matches and whose tail is "   45" gives 45; an
				// unparsable tail leaves the sentinel.
				String rowNumber = indexFileLines[lineNumberIndexFound].substring(startRowNumberLength).trim();
				retVal = Integer.parseInt(rowNumber);
			}
			catch (Exception e)
			{

			}
		}

		return retVal;
	}

	public static boolean IsShouldGetDexFile(String customerId)
	{
		boolean retVal = false;

		// True only in vending mode for a known customer flagged as both a vending machine and
		// DEX; an unknown customer gives false.
		if (AppHash.Instance().IsVendingMode)
		{
			Customer customer = Customer.GetCustomer(customerId);

			if (customer != null)
				retVal = customer.getExtraDetails().IsVendingMachine && customer.getExtraDetails().IsDex;
		}

		return retVal;
	}
}
