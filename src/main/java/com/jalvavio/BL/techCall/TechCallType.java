/*
 * Builds the settings for a technician call from a row of the local call-type data file: the row
 * gives only an id and a name, and the id plus a planned flag decide every other setting.
 * getTechCallType and getAllTechCallTypes read rows through CSVUtils and pass each row's first two
 * columns to generateType, and getType keeps only the first result. generateType is the one place
 * that maps an id to header views, serial checks, pricing, print template and the string resources
 * for the barcode dialog. Instances are serializable and this class offers no setters.
 */
package com.jalvavio.BL.techCall;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TechCallType implements Serializable{
	
	/**
	 * Numeric type ids that generateType recognises; the id string read from the data file is
	 * parsed and compared against these.
	 */
	public static final int REGULAR = 0;
	public static final int NOVIA = 1;

	/**
	 * Header parts a call screen may show; each type carries the subset it needs in
	 * headerViewsSet.
	 */
	public enum eHeaderViews {
		REASON,
		USER_ID,
		FACILITY_BARCODE,
		SERIAL,
		LOCATION,
		VERSION,
		INSURANCE,
	}
	
	private static final long serialVersionUID = 1L;
	private static final String TECH_CALL_TYPE_FILE = "pda_TechType.dat";
	
	private static final String REGULAR_TEMPLATE = "TechRegular.xml";
	private static final String NOVIA_TEMPLATE = "TechNovia.xml";


	/**
	 * Column order of the call-type file: ordinal 0 is the type id and ordinal 1 the name, used
	 * both as the filter key and as the index into a split row.
	 */
	private enum eFields {
		TYPE_ID, 
		NAME
	}
	
	private String typeId;
	private String name;
	private boolean isPlanned;
	private boolean showOnlyAllReasons; 
	private boolean checkSerial;
	private boolean chooseSerial;
	private boolean askForSpecialFix;
	private boolean isWorkWithPrices;
	private String printFileName;
	/**
	 * Built fresh in generateType for each instance, so two types never share one set.
	 */
	private Set<eHeaderViews> headerViewsSet;
	private int barcodeDialogTitle;
	private int barcodeDialogDescription;
	
	
	

	public TechCallType(String typeId, String name, boolean isPlanned, boolean showOnlyAllReasons,
			boolean checkSerial, boolean chooseSerial, boolean askForSpecialFix, boolean isWorkWithPrices,
			String printFileName, Set<eHeaderViews> headerViewsSet, int barcodeDialogTitle,
			int barcodeDialogDescription) {
		this.typeId = typeId;
		this.name = name;
		this.isPlanned = isPlanned;
		this.showOnlyAllReasons = showOnlyAllReasons;
		this.checkSerial = checkSerial;
		this.chooseSerial = chooseSerial;
		this.askForSpecialFix = askForSpecialFix;
		this.isWorkWithPrices = isWorkWithPrices;
		this.printFileName = printFileName;
		this.headerViewsSet = headerViewsSet;
		this.barcodeDialogTitle = barcodeDialogTitle;
		this.barcodeDialogDescription = barcodeDialogDescription;
	}



	/**
	 * Returns the first type read for the id, built with the given planned flag, or null when no
	 * row matches or generateType gave null for that row.
	 */
	public static TechCallType getType(String id, boolean isPlanned) {

		List<TechCallType> techCallType = getTechCallType(id, isPlanned);

		if (techCallType.size() > 0) {
			return techCallType.get(0);
		}
		
		return null;
	}
	
	
	/**
	 * Parses typeId as an int, so a non-numeric id throws NumberFormatException, and any number
	 * other than REGULAR or NOVIA falls to default and returns null. Example: id "0" unplanned
	 * gets only the INSURANCE header, with showOnlyAllReasons and chooseSerial true and the
	 * regular template; id "0" planned adds the other six header views and clears both flags.
	 */
	public static TechCallType generateType(String typeId, String name, boolean isPlanned) {
		TechCallType type = null;
		Set<eHeaderViews> headerViews = new HashSet<eHeaderViews>();
		switch (Integer.parseInt(typeId)) {
		case REGULAR:
			headerViews.add(eHeaderViews.INSURANCE);
			if(isPlanned) {
				headerViews.add(eHeaderViews.REASON);
				headerViews.add(eHeaderViews.USER_ID);
				headerViews.add(eHeaderViews.FACILITY_BARCODE);
				headerViews.add(eHeaderViews.SERIAL);
				headerViews.add(eHeaderViews.LOCATION);
				headerViews.add(eHeaderViews.VERSION);
				type = new TechCallType(typeId, name, isPlanned, false, false, false,
						false, false, REGULAR_TEMPLATE, headerViews, R.string.VerificationItem, R.string.PleaseScanTheItemCodeToContinue);
			}else {
				type = new TechCallType(typeId, name, isPlanned, true, false, true,
						false, false, REGULAR_TEMPLATE, headerViews, R.string.VerificationItem, R.string.PleaseScanTheItemCodeToContinue);
			}
			break;
		// Novia types always show five header views and set askForSpecialFix and isWorkWithPrices;
		// the unplanned variant also sets checkSerial where the regular one sets chooseSerial.
		case NOVIA:
			headerViews.add(eHeaderViews.FACILITY_BARCODE);
			headerViews.add(eHeaderViews.SERIAL);
			headerViews.add(eHeaderViews.LOCATION);
			headerViews.add(eHeaderViews.VERSION);
			headerViews.add(eHeaderViews.INSURANCE);
			if(isPlanned) {
				headerViews.add(eHeaderViews.REASON);
				headerViews.add(eHeaderViews.USER_ID);
				type = new TechCallType(typeId, name, isPlanned, false, false, false,
						true, true, NOVIA_TEMPLATE, headerViews, R.string.VerificationBarcode, R.string.PleaseScanTheCustomerLabelToStart);
			}else {
				type = new TechCallType(typeId, name, isPlanned, true, true, false,
						true, true, NOVIA_TEMPLATE, headerViews, R.string.VerificationBarcode, R.string.PleaseScanTheCustomerLabelToStart);
			}
			break;
		default:
			break;
		}		
		
		
		return type;
	}
	
	
	
	
	public String getTypeId() {
		return typeId;
	}

	public String getName() {
		return name;
	}
	
	
	
	public boolean isPlanned() {
		return isPlanned;
	}

	public boolean isShowOnlyAllReasons() {
		return showOnlyAllReasons;
	}

	public boolean isCheckSerial() {
		return checkSerial;
	}
	
	
	public boolean isChooseSerial() {
		return chooseSerial;
	}
	
	

	public boolean isAskForSpecialFix() {
		return askForSpecialFix;
	}

	
	public boolean isWorkWithPrices() {
		return isWorkWithPrices;
	}

	

	/**
	 * Returns the stored set itself, so a caller that changes it changes this type's header views
	 * too.
	 */
	public Set<eHeaderViews> getHeaderViewsSet() {
		return headerViewsSet;
	}
	

	public String getPrintFileName() {
		return printFileName;
	}

	
	
	
	
	public int getBarcodeDialogTitle() {
		return barcodeDialogTitle;
	}

	public int getBarcodeDialogDescription() {
		return barcodeDialogDescription;
	}

	
	
	
	@Override
	public String toString() {
		return "TechCallType [typeId=" + typeId + ", name=" + name + ", isPlanned=" + isPlanned + "]";
	}
	


	/**
	 * Filters the file on the type id column, keyed by that column's index as a string, and builds
	 * one type per returned row; when nothing is read the list comes back empty.
	 */
	private static List<TechCallType> getTechCallType(String typeId, boolean isPlanned) {
		List<TechCallType> techCallType = new ArrayList<TechCallType>();
		
		Map<String, String> filters = new HashMap<String, String>();
		filters.put(eFields.TYPE_ID.ordinal() + "", typeId);
		
		List<String[]> csvReadBasis = CSVUtils.CSVReadBasis(TECH_CALL_TYPE_FILE, filters, eFields.TYPE_ID.ordinal());
		if(csvReadBasis.size() > 0) {
			for (String[] splitLine : csvReadBasis) {
				techCallType.add(generateType(splitLine[eFields.TYPE_ID.ordinal()], splitLine[eFields.NAME.ordinal()], isPlanned));
			}
		}
		
		return techCallType;
	}
	
	/**
	 * Reads every row without a filter and always builds the unplanned variant, so the planned
	 * settings never appear in this list.
	 */
	public static List<TechCallType> getAllTechCallTypes() {
		List<TechCallType> techCallType = new ArrayList<TechCallType>();
		
		List<String[]> csvReadBasis = CSVUtils.CSVReadAllBasis(TECH_CALL_TYPE_FILE);
		if(csvReadBasis.size() > 0) {
			for (String[] splitLine : csvReadBasis) {
				techCallType.add(generateType(splitLine[eFields.TYPE_ID.ordinal()], splitLine[eFields.NAME.ordinal()], false));
			}
		}
		
		return techCallType;
	}


}
