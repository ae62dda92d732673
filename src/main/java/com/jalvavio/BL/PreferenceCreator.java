/*
 * Builds a customer- and document-type-specific copy of the product catalogue. It reads shared
 * fixed-width index and data files, works out which products the customer may see and which field
 * values to override, then writes a filtered product CSV, a fixed-width search file and a
 * product-number index into the customer's data folder. performeFiles drives the run: it opens the
 * shared files, gathers preferences, ban lists, discounts, multiples, sort data, promotions,
 * prices, colors, allow-bonus flags and basket types into maps, and hands them all to
 * writeRelevantProductToNewFiles before closing the files. Most lookups share one pattern:
 * binary-search a start-line index sorted by a padded key to get a row number, seek to that row in
 * the data file, and read forward while the key still matches. The RandomAccessFile fields are
 * shared cursors, so most helpers rewind or seek before reading.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.FilesFunctions;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.BinarySearch;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferenceCreator {

	/**
	 * Handles opened by openTheFiles and closed by closeTheFiles; their cursor positions carry
	 * over between helpers, which is why the helpers reposition them before reading.
	 */
	private RandomAccessFile internalINXMultiplayStartLine;
	private RandomAccessFile internalINXSortStartLine;
	private RandomAccessFile internalINXDiscountStartLine;
	private RandomAccessFile CustomerSortRAF;
	private RandomAccessFile CustomerMultiplayRAF;
	private RandomAccessFile CustomerPriceDiscountRAF;
	private RandomAccessFile CustomerGroups;
	private RandomAccessFile CustomerAddBanDataRAF;
	private RandomAccessFile INXCustomerAddBan;
	private RandomAccessFile CustomerAddBanDataOLRAF;
	private RandomAccessFile INXCustomerAddBanOL;
	private RandomAccessFile CustomerPreferenceRAF;
	private RandomAccessFile INXProductPreferenceRAF;
	private RandomAccessFile internalINXPreferences;
	/**
	 * The promotion and price-list handles are optional: openTheFiles only logs when they are
	 * missing, so these can be null during a run.
	 */
	private RandomAccessFile PromotionStartLineRAF;
	private RandomAccessFile PromotionRAF;
	private RandomAccessFile CustomerPriceListIndexFile;
	private RandomAccessFile PriceListFile;
	private DocType DocType;
	/**
	 * Customer_RowID keys most lookups; path, path1 and pathINX are the product CSV, search file
	 * and index file written by writeRelevantProductToNewFiles.
	 */
	private String Customer_RowID, path, path1, pathINX;
	private Customer cust;
	/**
	 * Preference key to the 1-based row in the preference index where its products start; each
	 * value is -1 until setLocationOnFilesForPreferences finds the key.
	 */
	private HashMap<String, Integer> preferenceMap;
	/**
	 * Product number to the integer read from the daily add/ban data; when filtering, an entry in
	 * addBanDataOL takes precedence over one here.
	 */
	private HashMap<String, Integer> addBanData;
	private HashMap<String, String> discounts;
	private HashMap<String, Integer> addBanDataOL;
	private List<String> productsList;
	/**
	 * Holds [mult group id, sort group id, VAT flag] for the customer, each "" when the customer
	 * has no group row.
	 */
	private List<String> multSortAndVAT;
	private List<String> promotions;
	/**
	 * Start as empty maps so the writer can look up every product even when the customer has no
	 * mult or sort group.
	 */
	private HashMap<String, String> mults = new HashMap<String, String>();
	private HashMap<String, String> sorts = new HashMap<String, String>();
	/**
	 * Product number to price from the customer's price list; stays null if building it threw.
	 */
	private Map<String, String> m_PricesToProducts = null;
	/**
	 * Set by getRowPricesToProducts on a match and then used as the key when reading price rows.
	 */
	private String m_CurrentPriceListId;
	private boolean UseAddBanData;
	private Document CurrentDoc;
	/**
	 * Product number to basket type; built only when the document type's UseMixMatch has bit value
	 * 4 or 8 set, otherwise null.
	 */
	private Map<String, Integer> m_ProductBaskets = null;

	private static final String Promotion = "internal_INX_PromotionCustomerProduct.dat";
	private static final String PromotionStartLine = "internal_INX_PromotionCustomerProductStartLine.dat";
	private static final String CustomerPriceListIndex = "internal_INX_CustomerPriceList.dat";
	private static final String PriceList = "internal_PriceList.dat";
	private static final String CustomerSorts = "internal_INX_SortOrder.dat";
	private static final String CustomerSortStartLine = "internal_INX_SortOrderStartLine.dat";
	private static final String CustomerMultiplays = "internal_INX_GroupMultiply.dat";
	private static final String CustomerMultiplayStartLine = "internal_INX_GroupMultiplyStartLine.dat";
	private static final String CustomerPriceDiscount = "internal_INX_CustomerPriceDiscount.dat";
	private static final String CustomerPriceDiscountStartLine = "internal_INX_CustomerPriceDiscountStartLine.dat";
	private static final String INXCustomerProductDailyAddBanDATA = "internal_INX_CustomerProductDailyAddBan_DATA.dat";
	private static final String INXCustomerProductDailyAddBanDATAOL = "internal_INX_CustomerProductDailyAddBan_DATA_OL.dat";
	private static final String internalProduct = "internal_Product.dat";
	private static final String internalProductSearch = "internal_ProductSearch.dat";
	private static final String InternalINXPreferences = "internal_INX_Preference.dat";
	private static final String INXProductPreference = "internal_INX_ProductPreference.dat";
	private static final String INXCustomerProductDailyAddBanOL = "internal_INX_CustomerProductDailyAddBan_OL.dat";
	private static final String INXCustomerProductDailyAddBan = "internal_INX_CustomerProductDailyAddBan.dat";
	private static final String CustomerPreference = "internal_CustomerPreference.dat";
	private static final String internal_CustomerGroups = "internal_CustomerGroups.dat";
	/**
	 * Field separator of the '~'-delimited files read and written here.
	 */
	private static final String delimiter = "~";
	
	/**
	 * Unlike the files above, the color and allow-bonus files are opened by name on demand in
	 * getColorsData and getAllowBonusField.
	 */
	private static final String sf_CustomerProductDailyColorIndex = "internal_INX_CustomerProductDailyColor_OL.dat";
	private static final String sf_CustomerProductDailyColor = "internal_INX_CustomerProductDailyColor_DATA_OL.dat";
	private static final String sf_CustomerProductAllowBonusIndex = "internal_INX_CustomerProductAllowBonus.dat";
	private static final String sf_CustomerProductAllowBonus = "internal_INX_CustomerProductAllowBonus_DATA.dat";


	/**
	 * The output file names use the customer's row id, or cust.getId() when products sync by
	 * IDOut. The customer folder is created up front so the writers in
	 * writeRelevantProductToNewFiles have a directory to write into.
	 */
	public PreferenceCreator(Customer cust, Document CurrentDoc,
			boolean UseAddBanData) {
		this.cust = cust;
		Customer_RowID = "" + cust.getRowId();
		this.CurrentDoc = CurrentDoc;
		this.DocType = DocumentLine.docTypeOf(CurrentDoc);
		this.UseAddBanData = UseAddBanData;
		String prefixProduct=""+Customer_RowID;
		if(AppHash.Instance().ProductSyncIdTypePar==AppHash.ProductSyncIdType.CustIDOut)
			prefixProduct = cust.getId();

		AppStoragePaths.createCustomerDataFolder(cust.getId());
		path = AppStoragePaths.xmlCustomerDataFolder(cust.getId()) + "pda_Products_CSV_" + prefixProduct + ".dat";
		path1 = AppStoragePaths.xmlCustomerDataFolder(cust.getId()) + "pda_ProductSearch_Inx_" + prefixProduct + ".dat";
		pathINX = AppStoragePaths.xmlCustomerDataFolder(cust.getId()) + "pda_Products_Inx_" + prefixProduct + ".dat";
	}

	/**
	 * Returns false only when a required file fails to open; otherwise runs the whole pipeline and
	 * returns true. The order matters: preferences are located before the product list is read,
	 * the mult lookup fills m_multExtendedDetails before the write, and getRowPricesToProducts
	 * sets m_CurrentPriceListId before the prices are read.
	 */
	public boolean performeFiles() {
		// A partial open leaves later handles unset; closeTheFiles still runs so the files already
		// opened are released.
		if (!openTheFiles()) {
			try {
				closeTheFiles();
			} catch (Exception e) {
			}
			return false;
		}
		// Key for the 20-char indexes: row id and doc type, each left-padded to 10. Example: row
		// id 42 and doc type 7 give eight spaces, "42", nine spaces, "7".
		String paddedRowIdAndDocType = paddStringBySpaces(Customer_RowID, 10,
				true)
				+ paddStringBySpaces(DocType.IDOut, 10, true);
		// Row id in the first 10 chars followed by 10 spaces; with checkByCustomerId true,
		// getAddBanData matches data rows only on the trimmed first 10 chars.
		String paddedCustIdAndCustName20Size = paddStringBySpaces(paddStringBySpaces(Customer_RowID, 10,
				true),20,false);
		// Blank customer part plus the doc type: the fallback key getAllowBonusField tries when no
		// customer-specific row is found.
		String paddedRowIdAndDocTypeOneRowXIn = paddStringBySpaces("", 10, true)
				+ paddStringBySpaces(DocType.IDOut, 10, true);
		multSortAndVAT = getMultAndSortOrder(CustomerGroups, Customer_RowID);

		HashMap<String, Integer> PreferenceMap = getListOfRelevantPreferences(
				CustomerPreferenceRAF, delimiter, Customer_RowID, DocType.IDOut);
		preferenceMap = PreferenceMap;
		// Replaces each -1 with the row found in internalINXPreferences; keys not found keep -1.
		setLocationOnFilesForPreferences(internalINXPreferences, PreferenceMap);
		// With add/ban data turned off this map is empty, so only the OL map can filter products.
		if (UseAddBanData)
			addBanData = getAddBanData(INXCustomerAddBan,
					CustomerAddBanDataRAF, paddedCustIdAndCustName20Size, true);
		else
			addBanData = new HashMap<String, Integer>();
		addBanDataOL = getAddBanData(INXCustomerAddBanOL,
				CustomerAddBanDataOLRAF, paddedRowIdAndDocType, false);

		// An empty result means no filter: writeRelevantProductToNewFiles then writes every
		// product.
		List<String> PrListFromFile = getProductListFromFile(
				INXProductPreferenceRAF, PreferenceMap, addBanData,
				addBanDataOL);
		productsList = PrListFromFile;
		HashMap<String, String> discountMap = getDiscountsForCustomer(
				internalINXDiscountStartLine, CustomerPriceDiscountRAF,
				Customer_RowID);
		discounts = discountMap;

		// Any failure here, such as a missing optional price-list file, is swallowed and leaves
		// m_PricesToProducts null, which the writer checks for.
		try{
		m_PricesToProducts = getPricesToProducts(); 
		}catch(Exception e){}
		
		HashMap<String, MultExtendedDetails> m_multExtendedDetails=new HashMap<String, MultExtendedDetails>();
		// An empty group id leaves mults or sorts as the empty map set at declaration.
		if (!multSortAndVAT.get(0).equals(""))
			mults = getmultsOrSortForCustomer(internalINXMultiplayStartLine,
					CustomerMultiplayRAF, multSortAndVAT.get(0), true, m_multExtendedDetails);
		if (!multSortAndVAT.get(1).equals(""))
			sorts = getmultsOrSortForCustomer(internalINXSortStartLine,
					CustomerSortRAF, multSortAndVAT.get(1), false,
					null);

		promotions = getPromotionsData(PromotionStartLineRAF, PromotionRAF,
				Customer_RowID);
		
		// Basket Mix&Match data
		if(DocType != null && ((DocType.UseMixMatch & 4) == 4 || (DocType.UseMixMatch & 8) == 8)){
			// Bit values 4 and 8 of UseMixMatch each enable the per-product basket map; otherwise
			// it stays null and the writer skips the basket field.
			m_ProductBaskets = Basket.getBasketsTypePerProduct(MixMatchBasket.getBasketIds(CurrentDoc.customer.getCustomerId()), DocType.UseMixMatch);
		}
		
		
		// Colors and allow-bonus data are fetched inline here, each opening its own file; either
		// may come back null.
		writeRelevantProductToNewFiles(internalProduct, internalProductSearch,
				path, path1, pathINX, PrListFromFile, discountMap, mults,
				sorts, multSortAndVAT.get(2), promotions,
				getColorsData(paddedRowIdAndDocType),
				getAllowBonusField(paddedRowIdAndDocType,
						paddedRowIdAndDocTypeOneRowXIn), m_multExtendedDetails);
		closeTheFiles();
		return true;
	}

	/**
	 * Reads the customer's price-list id from its detail row, finds that id's start row in the
	 * price-list index, then reads the price rows. Returns an empty map when the customer has no
	 * details, no price list, or an id that is not indexed.
	 */
	private Map<String, String> getPricesToProducts() {
		List<String[]> details=null;
		Map<String, String> pricesToProducts=new HashMap<String, String>();
		String priceListID="";
		Integer rowNum=-1;
		
		details= Customer.loadDetails(cust.getId(), Customer.CustomerField.IDOut);
	    if(details.size()>0){
			priceListID=details.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.PriceList)];
			if(AppUtils.isEmpty3(priceListID)==false){
				// Also sets m_CurrentPriceListId, which the call below passes on as the row key.
				rowNum= getRowPricesToProducts(priceListID);
				if(rowNum!=null && rowNum>-1)
					pricesToProducts=getPricesToProducts(rowNum, m_CurrentPriceListId);
			}
	    }
		return pricesToProducts;
	}
	
	/**
	 * Binary-searches the customer price-list index, whose rows hold a 30-char left-padded
	 * price-list id followed by a row number in columns 30-40. The argument is the price-list id.
	 * Returns that row number, or -1 when the file is empty or the id is absent.
	 */
	public Integer getRowPricesToProducts(String paddedDocType) {
		Integer rowOfDoc = -1;
		String line = "";
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerPriceListIndexFile);
		// GetCSVRowCount's list is used as [row count, fixed row length]; an empty list means no
		// rows.
		List<Long> details = FilesFunctions
				.GetCSVRowCount(CustomerPriceListIndexFile);
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerPriceListIndexFile);
		if (details.size() == 0) {
			return rowOfDoc;
		}
		Long sizeOfRow = details.get(1);
		Long toRowOfBinarySearch = details.get(0);
		toRowOfBinarySearch--;
		Long floorBinSearch = (long) 0;
		Long roofBinSearch = details.get(0).longValue() - 1;
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerPriceListIndexFile);

		// Padding to 30 makes the id comparable with the key column as stored; the search relies
		// on the index being sorted by that padded column.
		paddedDocType = paddStringBySpaces(paddedDocType, 30, true);
		while (roofBinSearch >= floorBinSearch) {
			Long tempRowToTry = (floorBinSearch + roofBinSearch) / 2;
			// Reads the row at offset rowLength * row without moving the cursor on; rows are
			// 0-based in this offset.
			line = FilesFunctions.readLineAndMoveCursorBack(
					CustomerPriceListIndexFile, sizeOfRow * tempRowToTry);

			String lineID = line.substring(0, 30);
			if (lineID.equals(paddedDocType)) {
				String rowOfData = getStringSubstructItAndDeleteSpaces(line, 30, 40);
				m_CurrentPriceListId=paddedDocType.trim();
				return Integer.parseInt(rowOfData);
			}
			if (lineID.compareTo(paddedDocType) < 0) {
				floorBinSearch = tempRowToTry + 1;
			} else {
				roofBinSearch = tempRowToTry - 1;
			}
		}
		return rowOfDoc;
	}

	/**
	 * Seeks to rowLength * rowOfDataStart, so the index value is used as a 0-based row here.
	 * Collects product (columns 30-40) to price (40 to end) while the trimmed first 30 columns
	 * equal the second argument, which holds the price-list id. Stops at the first row of another
	 * id; a read error is printed and the map gathered so far is returned.
	 */
	private Map<String, String> getPricesToProducts(Integer rowOfDataStart,
			String productNumber) {
		Map<String, String> pricesToProductMap= new HashMap<String, String>();
		FilesFunctions.returnRandomAccessFileToTheBeginning(PriceListFile);
		List<Long> details = FilesFunctions.GetCSVRowCount(PriceListFile);
		Long sizeOfRow = details.get(1);
		FilesFunctions.moveFileCursorToPos(PriceListFile, sizeOfRow
				* rowOfDataStart);
		try {
			String line = PriceListFile.readLine();
			while (line != null) {
				if (getStringSubstructItAndDeleteSpaces(line, 0, 30).equals(
						productNumber)) {
					String productId= getStringSubstructItAndDeleteSpaces(line, 30,
							40);
					String price=getStringSubstructItAndDeleteSpaces(line, 40,
							line.length());
					pricesToProductMap.put(productId, price);
				} else 
					break;
				line = PriceListFile.readLine();
				 
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return pricesToProductMap;
	}

	// get all the Multip and sort order for the customer.
	private List<String> getMultAndSortOrder(RandomAccessFile CustomerGroups,
			String CustomerID) {
		// Scans the groups file row by row for a first field equal to the customer row id and
		// returns fields 1-3 (mult group, sort group, VAT flag); the first match wins. No match or
		// a read failure yields three empty strings, which callers test with equals("").
		List<String> multSort = new ArrayList<String>();
		try {
			String[] splitedLine = FilesFunctions
					.readLineFromFileAndSeparateIt(CustomerGroups, delimiter,
							true);
			while (splitedLine != null) {
				if (CustomerID.equals(splitedLine[0])) {
					multSort.add(splitedLine[1]);
					multSort.add(splitedLine[2]);
					multSort.add(splitedLine[3]);
					return multSort;

				}
				splitedLine = FilesFunctions
						.readLineFromFileAndSeparateIt(CustomerGroups,
								delimiter, false);
			}
		} catch (Exception e) {
			// Rewinds after a failure so a later reader starts from the beginning.
			FilesFunctions.returnRandomAccessFileToTheBeginning(CustomerGroups);
		}

		if (multSort.size() == 0) {
			multSort.add("");
			multSort.add("");
			multSort.add("");
		}
		return multSort;

	}

	/**
	 * Collects field 2 of each row whose fields 0 and 1 equal the customer and doc type, each
	 * mapped to -1 as a placeholder row. Matching rows must be contiguous: the scan stops at the
	 * first non-matching row after a match. Example: rows (5,A,p1), (5,A,p2), (6,A,p3) for
	 * customer 5 and type A give {p1:-1, p2:-1} and stop at the third row.
	 */
	public HashMap<String, Integer> getListOfRelevantPreferences(
			RandomAccessFile CustomerPreferenceRAF, String delimiter,
			String customerNumber, String docType) {
		HashMap<String, Integer> prefList = new HashMap<String, Integer>();
		try {
			String[] splitedLine = FilesFunctions
					.readLineFromFileAndSeparateIt(CustomerPreferenceRAF,
							delimiter, true);
			boolean ExitBeforeEndOfFile = false;
			while (splitedLine != null) {

				if (splitedLine[0].equals(customerNumber)
						&& splitedLine[1].equals(docType)) {
					prefList.put(splitedLine[2], -1);
					ExitBeforeEndOfFile = true;
				} else if (ExitBeforeEndOfFile) {
					break;
				}
				splitedLine = FilesFunctions
						.readLineFromFileAndSeparateIt(CustomerPreferenceRAF,
								delimiter, false);
			}
		} catch (Exception e) {
			FilesFunctions
					.returnRandomAccessFileToTheBeginning(CustomerPreferenceRAF);
		}
		// Rewinds on both the normal and the failure path so the next reader of this file starts
		// at offset 0.
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerPreferenceRAF);
		return prefList;
	}

	/**
	 * Binary-searches the 10-char left-padded customer number in the promotion start-line file to
	 * get a 1-based row in the promotion file, then collects that customer's products from there.
	 * Row 0 stands for not found, so an unindexed customer gets an empty list.
	 */
	private List<String> getPromotionsData(
			RandomAccessFile PromotionStartLine, RandomAccessFile PromotionRAF,
			String CustomerNumber) {

		List<String> promotions = new ArrayList<String>();
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(PromotionStartLine);
		List<Long> details = FilesFunctions
				.GetCSVRowCount(PromotionStartLine);
		if (details.size() == 0) {
			return new ArrayList<String>();
		}
		Long sizeOfRow = details.get(1);
		Long toRowOfBinarySearch = details.get(0);
		toRowOfBinarySearch--;
		Long floorBinSearch = (long) 0;
		Long roofBinSearch = details.get(0).longValue() - 1;

		String paddedCustomerNumber = paddStringBySpaces(CustomerNumber, 10,
				true);
		long line = 0;
		while (roofBinSearch >= floorBinSearch) {
			Long tempRowToTry = (floorBinSearch + roofBinSearch) / 2;
			String text = FilesFunctions.readLineAndMoveCursorBack(
					PromotionStartLine, tempRowToTry * sizeOfRow);
			String customerNumber = text.substring(0, 10);

			if (customerNumber.equals(paddedCustomerNumber)) {
				// The row number runs from column 10 to the end of the line; only its last
				// space-separated token is kept.
				String lineNumber = getStringSubstructItAndDeleteSpaces(text,
						10, -1);
				line = Long.parseLong(lineNumber);
				break;
			}
			if (customerNumber.compareTo(paddedCustomerNumber) < 0) {
				floorBinSearch = tempRowToTry + 1;
			} else {
				roofBinSearch = tempRowToTry - 1;
			}
		}
		if (line != 0) {
			promotions = getListPromotions(PromotionRAF, line, CustomerNumber);
		}
		return promotions;
	}

	/**
	 * For each preference key, binary-searches the 30-char left-padded key in the given index and
	 * stores the row number found after column 30. Does nothing for an empty map. This parser
	 * takes the first space-separated token after column 30, so in this index the number must
	 * start right at that column.
	 */
	public void setLocationOnFilesForPreferences(
			RandomAccessFile INXProductPreferenceRAF,
			HashMap<String, Integer> preferenceMap) {

		if (preferenceMap.size() == 0)
			return;
		String line = "";
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(INXProductPreferenceRAF);
		List<Long> details = FilesFunctions
				.GetCSVRowCount(INXProductPreferenceRAF);
		Long sizeOfRow = details.get(1);
		Long toRowOfBinarySearch = details.get(0);
		toRowOfBinarySearch--;
		// Each key starts a fresh search over the whole file, and the map is updated in place
		// through the entry, which is allowed while iterating its entry set.
		for (Map.Entry<String, Integer> entry : preferenceMap.entrySet()) {
			Long floorBinSearch = (long) 0;
			Long roofBinSearch = details.get(0).longValue() - 1;
			String key = paddStringBySpaces(entry.getKey(), 30, true);
			while (roofBinSearch >= floorBinSearch) {
				Long tempRowToTry = (floorBinSearch + roofBinSearch) / 2;
				line = FilesFunctions.readLineAndMoveCursorBack(
						INXProductPreferenceRAF, sizeOfRow * tempRowToTry);

				String lineID = line.substring(0, 30);
				int rowToMove;
				if (lineID.equals(key)) {
					rowToMove = Integer.parseInt(line.substring(30).split(" ")[0]);
					entry.setValue(rowToMove);
					break;
				}
				if (lineID.compareTo(key) < 0) {
					floorBinSearch = tempRowToTry + 1;
				} else {
					roofBinSearch = tempRowToTry - 1;
				}
			}
		}
	}

	/**
	 * Cuts columns [startIndex, endIndex), or to the end when endIndex is -1, and returns the last
	 * space-separated token. Example: "      42" gives "42"; split drops trailing empties, so "abc
	 * " gives "abc"; a field holding two words returns only the second. A field of only spaces
	 * splits to an empty array, and the index throws.
	 */
	public static String getStringSubstructItAndDeleteSpaces(String line,
			int startIndex, int endIndex) {
		String result = null;
		if (endIndex != -1)
			result = line.substring(startIndex, endIndex);
		else
			result = line.substring(startIndex);

		String[] splt = result.split(" ");
		return splt[splt.length - 1];

	}

	/**
	 * Finds the customer's allow-bonus rows, first by row id plus doc type, then by the
	 * blank-customer doc-type key; type tracks which key matched so the data rows are compared
	 * against it. Returns the set of product numbers, or null when neither key is found or the
	 * data file cannot be opened.
	 */
	private Set<String> getAllowBonusField(String paddedRowIdAndDocType,
			String paddedRowIdAndDocTypeOneRowXIn) {
		String type = paddedRowIdAndDocType;
		long line = -1;
		try {
			line = CSVUtils.FindLineWithBinarySearch(
					sf_CustomerProductAllowBonusIndex,
					20, paddedRowIdAndDocType);
		} catch (Exception e) {
		}
		// Both -1 and 0 from FindLineWithBinarySearch are treated as not found here.
		if (line == -1 || line == 0) {
			try {
				line = CSVUtils.FindLineWithBinarySearch(
						sf_CustomerProductAllowBonusIndex,
						20,
						paddedRowIdAndDocTypeOneRowXIn);
				// Switched only when the second search does not throw.
				type = paddedRowIdAndDocTypeOneRowXIn;
			} catch (Exception e) {
				line = -1;
			}
		}

		Set<String> result = null;
		RandomAccessFile raf = null;
		if (line != -1 && line != 0) {
			try {
				raf = FilesFunctions
						.OpenRAF(sf_CustomerProductAllowBonus);
			} catch (Exception e) {
			}
			if (raf != null) {
				// Passing false compares the first 20 columns of each data row to type exactly.
				result = getHashMapOfAllowBonusData(raf, line, type, false);
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	/**
	 * Seeks to the 1-based row, reads forward while the row key matches, and collects the product
	 * number in columns 20-30. The key is either the trimmed customer column
	 * (isSearchFromCustomerView) or the exact 20-char prefix. Returns null on a read error.
	 */
	private Set<String> getHashMapOfAllowBonusData(RandomAccessFile raf,
			long line, String docTypeAndCustomer,
			boolean isSearchFromCustomerView) {
		Set<String> result = new HashSet<String>();
		FilesFunctions.returnRandomAccessFileToTheBeginning(raf);
		List<Long> details = FilesFunctions.GetCSVRowCount(raf);
		Long sizeOfRow = details.get(1);
		long startLocation = (line - 1) * sizeOfRow;
		try {
			raf.seek(startLocation);
			String dataLine = raf.readLine();
			String productNumber = "";
			while (dataLine != null) {
				String lineKey = isSearchFromCustomerView ? getStringSubstructItAndDeleteSpaces(dataLine, 0, 10)
						: dataLine.substring(0, 20);
				if (lineKey.equals(docTypeAndCustomer)) {
					productNumber = getStringSubstructItAndDeleteSpaces(
							dataLine, 20, 30);
					if(!result.contains(productNumber)){
						result.add(productNumber);
					}
					dataLine = raf.readLine();
				} else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * Looks up the customer and doc type in the daily color index and reads product-to-value pairs
	 * from the color data file with the add/ban layout, the value in columns 30-40. Returns null
	 * when the key is missing or the file cannot be opened; there is no doc-type-wide fallback
	 * here.
	 */
	private Map<String, Integer> getColorsData(
			String paddedRowIdAndDocTypeFirstRow) {

		long line = -1;
		try {
			line = CSVUtils.FindLineWithBinarySearch(
					sf_CustomerProductDailyColorIndex,
					20,
					paddedRowIdAndDocTypeFirstRow);
		} catch (Exception e) {
		}
		HashMap<String, Integer> result = null;
		RandomAccessFile raf = null;
		// Only -1 counts as not found here, while getAllowBonusField also rejects 0.
		if (line != -1) {
			try {
				raf = FilesFunctions.OpenRAF(sf_CustomerProductDailyColor);
			} catch (Exception e) {
			}
			if (raf != null) {
				result = getHashMapOfAddBanData(raf, line,
						paddedRowIdAndDocTypeFirstRow, false);
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return result;

	}

	/**
	 * Binary-searches INXRaf, the second file argument, for a row whose first 20 chars equal
	 * docTypeAndCustomer and takes the row number after column 20, then reads product values from
	 * raf, the first argument, starting at that row. With checkByCustomerId the data rows are
	 * matched only on the trimmed row id in their first 10 columns; otherwise the whole 20-char
	 * key must match. Returns an empty map when the index is empty or lacks the key.
	 */
	private HashMap<String, Integer> getAddBanData(RandomAccessFile raf,
			RandomAccessFile INXRaf, String docTypeAndCustomer,
			boolean checkByCustomerId) {

		HashMap<String, Integer> result = new HashMap<String, Integer>();
		FilesFunctions.returnRandomAccessFileToTheBeginning(INXRaf);
		List<Long> details = FilesFunctions.GetCSVRowCount(INXRaf);
		if (details.size() == 0) {
			return new HashMap<String, Integer>();
		}
		Long sizeOfRow = details.get(1);
		Long toRowOfBinarySearch = details.get(0);
		toRowOfBinarySearch--;
		Long floorBinSearch = (long) 0;
		Long roofBinSearch = details.get(0).longValue() - 1;

		long line = 0;
		// Trimmed first 10 chars: for paddedCustIdAndCustName20Size such as eight spaces, "42" and
		// ten spaces, this is "42".
		String paddedDocTypeAndCustomerFirstRow = getStringSubstructItAndDeleteSpaces(docTypeAndCustomer, 0, 10);
		
		while (roofBinSearch >= floorBinSearch) {
			Long tempRowToTry = (floorBinSearch + roofBinSearch) / 2;
			String text = FilesFunctions.readLineAndMoveCursorBack(INXRaf,
					tempRowToTry * sizeOfRow);
			String customer = text.substring(0, 20);

			if (customer.equals(docTypeAndCustomer)) {
				String lineNumber = getStringSubstructItAndDeleteSpaces(text,
						20, -1);
				line = Long.parseLong(lineNumber);
				break;
			}
			if (customer.compareTo(docTypeAndCustomer) < 0) {
				floorBinSearch = tempRowToTry + 1;
			} else {
				roofBinSearch = tempRowToTry - 1;
			}
		}
		if (line != 0) {
			result = checkByCustomerId  ?  getHashMapOfAddBanData(raf,
					line, paddedDocTypeAndCustomerFirstRow, checkByCustomerId):getHashMapOfAddBanData(raf,
							line, docTypeAndCustomer, checkByCustomerId);
			
		}
		return result;

	}

	/**
	 * Reads from the 1-based row while the key matches, mapping product (columns 20-30) to the
	 * integer in columns 30-40. For a repeated product a stored 1 is replaced by the later value,
	 * while any other stored value is kept. Example: values 1 then 2 give 2, and 2 then 1 also
	 * give 2. Returns null on a read error.
	 */
	private HashMap<String, Integer> getHashMapOfAddBanData(
			RandomAccessFile raf, long line, String docTypeAndCustomer, boolean checkByCustomerId) {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		FilesFunctions.returnRandomAccessFileToTheBeginning(raf);
		List<Long> details = FilesFunctions.GetCSVRowCount(raf);
		Long sizeOfRow = details.get(1);
		long startLocation = (line - 1) * sizeOfRow;
		try {
			raf.seek(startLocation);
			String dataLine = raf.readLine();
			String productNumber="";
			int banType;
			while (dataLine != null) {
				String lineKey = checkByCustomerId ? getStringSubstructItAndDeleteSpaces(dataLine, 0, 10): dataLine.substring(0, 20);
				if (lineKey.equals(docTypeAndCustomer)) {
					productNumber = getStringSubstructItAndDeleteSpaces(
							dataLine, 20, 30);
					banType = Integer.parseInt(getStringSubstructItAndDeleteSpaces(
							dataLine, 30, 40));
					Integer tmp = result.get(productNumber);
					if(tmp == null || tmp == 1)
						result.put(productNumber,
							banType);
					dataLine = raf.readLine();
					
				} else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	/**
	 * Seeks to the 1-based row and collects product numbers (columns 10-20) while the trimmed
	 * customer column equals customerNumber, stopping at the first other customer. Returns an
	 * empty list for an empty file and null on a read error.
	 */
	private List<String> getListPromotions(RandomAccessFile PromotionRAF,
			long line, String customerNumber) {
		List<String> result = new ArrayList<String>();
		FilesFunctions.returnRandomAccessFileToTheBeginning(PromotionRAF);
		List<Long> details = FilesFunctions.GetCSVRowCount(PromotionRAF);
		if (details.size() == 0) {
			return result;
		}
		Long sizeOfRow = details.get(1);
		long startLocation = (line - 1) * sizeOfRow;
		try {
			PromotionRAF.seek(startLocation);
			String dataLine = PromotionRAF.readLine();
			String cust = "";
			String productNumber;
			while (dataLine != null) {
				cust = getStringSubstructItAndDeleteSpaces(dataLine, 0,
						10);
				if (cust.equals(customerNumber)) {
					productNumber = getStringSubstructItAndDeleteSpaces(
							dataLine, 10, 20);
					result.add(productNumber);
					dataLine = PromotionRAF.readLine();
				} else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return result;

	}

	/**
	 * Builds the list of product numbers to keep. A product is kept when its OL value is 1, or,
	 * having no OL value, when its plain value is absent or 1. Example: OL {p:2} with plain {p:1}
	 * drops p; no OL entry with plain {p:3} drops p; no entry in either keeps p. Afterwards
	 * products set to 1 in the ban maps are appended even if no index row listed them.
	 */
	private List<String> getProductListFromFile(
			RandomAccessFile INXProductPreferenceRAF,
			HashMap<String, Integer> preferenceMap,
			HashMap<String, Integer> addBanData,
			HashMap<String, Integer> addBanDataOL) {
		List<String> ProductList = new ArrayList<String>();
		Integer banType;
		Integer tmpINX;
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(INXProductPreferenceRAF);
		List<Long> details = FilesFunctions
				.GetCSVRowCount(INXProductPreferenceRAF);
		Long sizeOfRow = details.get(1);

		String currentLine = "";
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(INXProductPreferenceRAF);
		if (preferenceMap.size() > 0) {
			for (Map.Entry<String, Integer> entry : preferenceMap.entrySet()) {
				try {
					// Rows are 1-based. A key left at -1 gives a negative offset, so seek throws
					// IOException and the catch moves on to the next key.
					INXProductPreferenceRAF
							.seek((entry.getValue() - 1) * sizeOfRow);
					currentLine = INXProductPreferenceRAF.readLine();
					// A row belongs to the key when the key appears anywhere in its text; the
					// product is the line's last space-separated token.
					while (currentLine != null
							&& currentLine.contains(entry.getKey())) {
						String[] tmpTransfer = currentLine.split(" ");

						String productToAdd = tmpTransfer[tmpTransfer.length - 1];
						tmpINX = addBanDataOL.get(productToAdd);
						banType = addBanData.get(productToAdd);
						if (tmpINX == null) {
							if (banType == null || banType == 1) {
								ProductList.add(productToAdd);
							}
						} else {
							if (tmpINX == 1)
								ProductList.add(productToAdd);
						}

						currentLine = INXProductPreferenceRAF.readLine();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Without preferences every row of the preference index is considered, from the start
			// of the file.
			currentLine = "";
			try {
				currentLine = INXProductPreferenceRAF.readLine();
				while (currentLine != null) {
					String[] tmpTransfer = currentLine.split(" ");

					String productToAdd = tmpTransfer[tmpTransfer.length - 1];
					tmpINX = addBanDataOL.get(productToAdd);
					banType = addBanData.get(productToAdd);
					if (tmpINX == null) {
						if (banType == null || banType == 1) {
							ProductList.add(productToAdd);
						}
					} else {
						if (tmpINX == 1)
							ProductList.add(productToAdd);
					}
					currentLine = INXProductPreferenceRAF.readLine();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Appends OL products forced to 1 that the index rows did not already supply.
		if (addBanDataOL != null)
		for (Map.Entry<String, Integer> tmpOL : addBanDataOL.entrySet()) {
			if(tmpOL.getValue() == null) {
				for (Map.Entry<String, Integer> tmpAB : addBanData.entrySet()) {
					if(tmpAB.getValue() == 1 && !ProductList.contains(tmpAB.getKey()))
						ProductList.add(tmpAB.getKey());
				}
			}else {
				if (tmpOL.getValue() == 1  && !ProductList.contains(tmpOL.getKey())) 
					ProductList.add(tmpOL.getKey());
			}
		}
			// Plain entries of 1 are appended only when the OL map has no entry for that product,
			// so an OL value still decides.
			if(addBanData != null)
				for (Map.Entry<String, Integer> tmpAB : addBanData.entrySet()) {
					if(tmpAB.getValue() == 1 && !ProductList.contains(tmpAB.getKey())
							&& (addBanDataOL == null || addBanDataOL.get(tmpAB.getKey()) == null))
						ProductList.add(tmpAB.getKey());
				}
			
		return ProductList; 

	}

	/**
	 * Looks up the customer's start row in the discount start-line file and reads that customer's
	 * product-to-discount rows; returns an empty map when the customer is not indexed.
	 */
	private HashMap<String, String> getDiscountsForCustomer(
			RandomAccessFile INXDiscountStartLineRAF,
			RandomAccessFile INXDiscountRAF, String Customer_RowID) {
		HashMap<String, String> discounts = new HashMap<String, String>();
		Integer line = getRowNumFromDiscountLineByCustomerNumber(
				INXDiscountStartLineRAF, Customer_RowID);
		if (line != -1) {
			discounts = getDiscounts(INXDiscountRAF, line, Customer_RowID);
		}
		return discounts;
	}

	/**
	 * Binary-searches the 10-char left-padded customer number and returns the row number stored
	 * from column 10 to the end of the line, or -1 when the file is empty or the customer is
	 * absent.
	 */
	public Integer getRowNumFromDiscountLineByCustomerNumber(
			RandomAccessFile CustomerSortStartLineRAF, String customerNumber) {
		Integer rowOfDocType = -1;
		String line = "";
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerSortStartLineRAF);
		List<Long> details = FilesFunctions
				.GetCSVRowCount(CustomerSortStartLineRAF);
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerSortStartLineRAF);
		if (details.size() == 0) {
			return rowOfDocType;
		}
		Long sizeOfRow = details.get(1);
		Long toRowOfBinarySearch = details.get(0);
		toRowOfBinarySearch--;
		Long floorBinSearch = (long) 0;
		Long roofBinSearch = details.get(0).longValue() - 1;
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerSortStartLineRAF);
		customerNumber = paddStringBySpaces(customerNumber, 10, true);
		while (roofBinSearch >= floorBinSearch) {
			Long tempRowToTry = (floorBinSearch + roofBinSearch) / 2;
			line = FilesFunctions.readLineAndMoveCursorBack(
					CustomerSortStartLineRAF, sizeOfRow * tempRowToTry);

			String lineID = line.substring(0, 10);
			if (lineID.equals(customerNumber)) {
				return Integer.parseInt(getStringSubstructItAndDeleteSpaces(line,
						10, line.length()));
			}
			if (lineID.compareTo(customerNumber) < 0) {
				floorBinSearch = tempRowToTry + 1;
			} else {
				roofBinSearch = tempRowToTry - 1;
			}
		}
		return rowOfDocType;
	}

	/**
	 * Converts the 1-based row to a 0-based offset (0 stays 0) and reads product (columns 10-20)
	 * to discount (20 to end) while the trimmed customer column matches. Returns at the first row
	 * of another customer, and null on a read error.
	 */
	private HashMap<String, String> getDiscounts(
			RandomAccessFile CustomerSortRAF, Integer line, String customerNumber) {
		HashMap<String, String> discounts = new HashMap<String, String>();

		FilesFunctions.returnRandomAccessFileToTheBeginning(CustomerSortRAF);
		List<Long> details = FilesFunctions.GetCSVRowCount(CustomerSortRAF);
		Long sizeOfRow = details.get(1);
		// Example: row 3 with 50-byte rows seeks to offset 100.
		line = line > 0 ? line - 1 : line;
		FilesFunctions.moveFileCursorToPos(CustomerSortRAF, sizeOfRow * (line));
		try {
			String currentLine = CustomerSortRAF.readLine();
			while (currentLine != null) {
				if (getStringSubstructItAndDeleteSpaces(currentLine, 0, 10)
						.equals(customerNumber)) {
					discounts
							.put(
									getStringSubstructItAndDeleteSpaces(
											currentLine, 10, 20),
									getStringSubstructItAndDeleteSpaces(
											currentLine, 20, currentLine
													.length()));
				} else
					return discounts;
				currentLine = CustomerSortRAF.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return discounts;

	}

	/**
	 * Binary-searches a 30-char padded group id in the start-line file for the group's 1-based
	 * first row, then reads the group's rows. It serves both multiples and sort orders: isMult
	 * picks the value layout, and a non-null multExt also collects each product's extended mult
	 * details. Returns an empty map for an empty group id, an empty index or an unknown group.
	 */
	private HashMap<String, String> getmultsOrSortForCustomer(
			RandomAccessFile CustomerMultiplayStartLineRAF,
			RandomAccessFile CustomerMultiplayRAF, String multOrSort,
			boolean isMult,Map<String, MultExtendedDetails> multExt) {
		HashMap<String, String> result = new HashMap<String, String>();
		if (multOrSort.equals(""))
			return result;
		Integer linInFile = -1;

		String line = "";
		FilesFunctions
				.returnRandomAccessFileToTheBeginning(CustomerMultiplayStartLineRAF);
		List<Long> details = FilesFunctions
				.GetCSVRowCount(CustomerMultiplayStartLineRAF);
		if (details.size() == 0) {
			return new HashMap<String, String>();
		}
		Long sizeOfRow = details.get(1);
		Long toRowOfBinarySearch = details.get(0);
		toRowOfBinarySearch--;
		Long floorBinSearch = (long) 0;
		Long roofBinSearch = details.get(0).longValue() - 1;

		String paddedMultOrSort = paddStringBySpaces(multOrSort, 30, true);
		while (roofBinSearch >= floorBinSearch) {
			Long tempRowToTry = (floorBinSearch + roofBinSearch) / 2;
			line = FilesFunctions.readLineAndMoveCursorBack(
					CustomerMultiplayStartLineRAF, sizeOfRow * tempRowToTry);

			String lineID = line.substring(0, 30);
			if (lineID.equals(paddedMultOrSort)) {
				linInFile = Integer.parseInt(getStringSubstructItAndDeleteSpaces(
						line, 30, line
								.length()));
				break;
			}
			if (lineID.compareTo(paddedMultOrSort) < 0) {
				floorBinSearch = tempRowToTry + 1;
			} else {
				roofBinSearch = tempRowToTry - 1;
			}
		}
		if (linInFile == -1) {
			return new HashMap<String, String>();
		}

		result = getMultsOrSorts(CustomerMultiplayRAF, linInFile, multOrSort,
				isMult,multExt);

		return result;

	}

	/**
	 * Reads rows from the 1-based start while the trimmed first 30 columns equal the group id; the
	 * product is in columns 30-40. For mults the value is columns 40-50; for sorts it is columns
	 * 40-50, "~", then columns 50 to end, or -1 when the row has at most 50 chars. Example: a sort
	 * row holding 5 and nothing past column 50 gives "5~-1".
	 */
	private HashMap<String, String> getMultsOrSorts(
			RandomAccessFile CustomerMultiplayRAF, Integer linInFile,
			String multOrSort, boolean isMult,Map<String, MultExtendedDetails> multExt) {
		HashMap<String, String> result = new HashMap<String, String>();

		FilesFunctions.returnRandomAccessFileToTheBeginning(CustomerMultiplayRAF);
		List<Long> details = FilesFunctions.GetCSVRowCount(CustomerMultiplayRAF);
		Long sizeOfRow = details.get(1);
		FilesFunctions.moveFileCursorToPos(CustomerMultiplayRAF, sizeOfRow
				* (linInFile - 1));
		try {
			String currentLine = CustomerMultiplayRAF.readLine();
			String key;
			String value;
			while (currentLine != null) {
				if (getStringSubstructItAndDeleteSpaces(currentLine, 0, 30)
						.equals(multOrSort)) {
					key = getStringSubstructItAndDeleteSpaces(currentLine, 30,
							40);
					if (isMult) {
						value = getStringSubstructItAndDeleteSpaces(
								currentLine, 40, 50);
						
						if(multExt!=null){
							MultExtendedDetails m=new MultExtendedDetails();
							// A row shorter than 60 or 70 chars throws here; the catch leaves the
							// default, and blank values are reset to the same defaults below.
							try{
								m.MultType=getStringSubstructItAndDeleteSpaces(
										currentLine, 50, 60);
							}catch (Exception e) {
							}
							try{
								m.CompletePercent=getStringSubstructItAndDeleteSpaces(
										currentLine, 60, 70);
							}catch (Exception e) {
							}
							if(AppUtils.isEmpty3(m.MultType))
								m.MultType="0";
							if(AppUtils.isEmpty3(m.CompletePercent))
								m.CompletePercent="0.0000";
							multExt.put(key, m);
						}
					} else {
						value = getStringSubstructItAndDeleteSpaces(
								currentLine, 40, 50)
								+ "~"
								+ (currentLine.length() > 50 ? getStringSubstructItAndDeleteSpaces(
										currentLine, 50, currentLine.length())
										: -1);
					}
					// A later row for the same product overwrites the earlier value.
					result.put(key, value);

				} else
					break;
				currentLine = CustomerMultiplayRAF.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return result;

	}

	/**
	 * Finds the customer's block in the comment index by its 30-char left-padded id, falling back
	 * to the all-blank key, then reads product (columns 30-60) to comment (60 to end) from that
	 * row while each line starts with the padded customer id. Any failure returns what was
	 * collected so far, possibly an empty map.
	 */
	public Map<String, String> getCustomerComments(){
		final int PRODUCT_NO_LENGTH = 30;
		final int COMMENT_LENGTH = 30;
		Map<String,String> result = new HashMap<String,String>();
		String custId = AppUtils.padLeft(cust.getId(),PRODUCT_NO_LENGTH,' ');
		try {
			
			String [] indexes = CSVUtils.readFileLineToArray("pda_CustomerProductCommentInx.dat");
			// A negative result means the key is not in the index.
			int indexLocation = BinarySearch.getFixedWidthMatchLocation(indexes, PRODUCT_NO_LENGTH, custId);
			if(indexLocation<0)
				indexLocation = BinarySearch.getFixedWidthMatchLocation(indexes, PRODUCT_NO_LENGTH, AppUtils.padLeft("",PRODUCT_NO_LENGTH,' '));
			
			if(indexLocation>=0){
				int rowNum = Integer.parseInt(indexes[indexLocation].substring(PRODUCT_NO_LENGTH).trim());
				BufferedReader reader = CSVUtils.OpenCSV("pda_CustomerProductComment.dat");
				try{
				CSVUtils.skipTo(rowNum, reader);
				String line;
				while((line = reader.readLine())!=null){
					// the first line of the file carries an extra leading character
					if(rowNum == 1)
						line = line.substring(1);
					if(!line.startsWith(custId))
						break;
					try{
						result.put(line.substring(PRODUCT_NO_LENGTH,(PRODUCT_NO_LENGTH+COMMENT_LENGTH)).trim(),
								line.substring((PRODUCT_NO_LENGTH+COMMENT_LENGTH)).trim());
					}catch(Exception e){
						
					}
					// Counts lines read, so the first-line check above applies only when reading
					// starts at row 1.
					rowNum++;
				}
				}catch(IOException e){
				}finally{
					CSVUtils.CloseCSV(reader);
				}
			}
		} catch (Exception e) {
			
		}
		
		
		return result;
	}
	
	/**
	 * Streams the shared product file once and, for each row kept, writes it with customer
	 * overrides to the product CSV, a fixed-width line to the search file and an index line.
	 * Overrides by field: 12 price, 13 discount, 33 mult, 30 and 35 sort, 35 color (applied after
	 * sort, so it wins), 19 allow bonus, 34 promotion, 8 when VAT is "0", 18 max discount, 28
	 * comment, 65 and 66 mult details, plus the basket flag.
	 */
	private void writeRelevantProductToNewFiles(String PathOfFileToRead,
			String PathOfFileToReadSearch, String pathToCreate,
			String pathToCreateSearch, String pathToCreateINX,
			List<String> ProductList, HashMap<String, String> discounts,
			HashMap<String, String> mults, HashMap<String, String> sorts,
			String VAT, List<String> promotions,Map<String,Integer> coloredProducts,
			Set<String> setProductsToBanToBeAllowed, Map<String, MultExtendedDetails> multExt) {
		BufferedWriter bw = FilesFunctions.createNewOutPutBuffer(pathToCreate);
		BufferedWriter bws = FilesFunctions
				.createNewOutPutBuffer(pathToCreateSearch);
		String currProdId = "";
		int oldStockId = 1;
		BufferedWriter bwINX = FilesFunctions
				.createNewOutPutBuffer(pathToCreateINX);

		BufferedReader bfr = FilesFunctions.createFileBufferForUTF(PathOfFileToRead);
		BufferedReader bfrs = FilesFunctions
				.createFileBufferForUTF(PathOfFileToReadSearch);

		boolean isFirstRow = true;
		boolean isFirstRowINX = true;
		String[] splitedLine = FilesFunctions
				.readLineFromFileBufferAndSeparateIt(bfr, delimiter);
		Map<String,String> customerComments=getCustomerComments();
		String productToChek="";
		while (splitedLine != null) {
			// The file's first row carries one extra leading character, dropped here before the
			// product number is looked up.
			productToChek = isFirstRow ? splitedLine[0].substring(1)
					: splitedLine[0];
			// Search line: field 2 left-padded to 30, field 3 right-padded to 40, field 7
			// right-padded to 16, then the 1-based output row this product will get.
			String[] strs = new String[4];
			strs[0] = paddStringBySpaces(splitedLine[2], 30, true);
			strs[1] = paddStringBySpaces(splitedLine[3], 40, false);
			strs[2] = paddStringBySpaces(splitedLine[7], 16, false);
			strs[3] = oldStockId + "";

			String discount = discounts.get(productToChek);
			String multi = mults.get(productToChek);
			String sortData = sorts.get(productToChek);
			
			// A price-list price replaces field 12 only when it is non-empty; without a price map
			// the row keeps its own price.
			String tmpPrice=null;
			if(m_PricesToProducts!=null && m_PricesToProducts.containsKey(productToChek)){
				tmpPrice=m_PricesToProducts.get(productToChek);
				if(AppUtils.isEmpty3(tmpPrice)==false)
					splitedLine[12]=tmpPrice;
			}
			if (discount != null) {
				splitedLine[13] = discount;
			}
			if (multi != null) {
				splitedLine[33] = multi;
			}
			if (sortData != null) {
				// The sort value is "order~second"; the second part may be -1 when the sort row
				// had nothing past column 50.
				String[] splittedSortData = sortData.split("~");
				splitedLine[30] = splittedSortData[0];
				splitedLine[35] = splittedSortData[1];
			}
			if (coloredProducts != null
					&& coloredProducts.containsKey(productToChek)) {
				splitedLine[35] = Integer.toString(coloredProducts
					.get(productToChek));
			}
			if(setProductsToBanToBeAllowed != null && setProductsToBanToBeAllowed.contains(productToChek)){
				splitedLine[19] = 1 + "";
			}
			if (promotions.contains(productToChek)) {
				splitedLine[34] = 1 + "";
			}
			if (VAT.equals("0")) {
				splitedLine[8] = 1 + "";
			}
			
			// Written as a double's string form, so a max discount of 5 becomes "5.0".
			splitedLine[18] = Double.valueOf(cust.ExtraDetails.maxDiscount)
					+ "";
			// Comments and baskets are keyed by field 2, while the other maps use field 0.
			if(customerComments.containsKey(splitedLine[2]))
				splitedLine[28]=customerComments.get(splitedLine[2]);
			else
				splitedLine[28]="";
			// A product missing from multExt, or a row too short for these fields, throws here and
			// the catch leaves the fields unchanged.
			if(multExt!=null){
				try{
				splitedLine[65]=multExt.get(productToChek).MultType;
				}catch (Exception e) {}
				try{
				splitedLine[66]=multExt.get(productToChek).CompletePercent;
				}catch (Exception e) {}
			}
			if(m_ProductBaskets != null && splitedLine.length >  ProductDetails.eProductField.MixMatchBuyGetFlag.ordinal() + 1 && m_ProductBaskets.containsKey(splitedLine[2]))
				splitedLine[ProductDetails.eProductField.MixMatchBuyGetFlag.ordinal() + 1] =""+String.valueOf(m_ProductBaskets.get(splitedLine[2]));
			
			// An empty ProductList means no filter, so every row is written.
			if (ProductList.size() == 0) {
				writeDataToFile(bw, splitedLine, delimiter, isFirstRowINX);
				writeDataToFile(bws, strs, null, isFirstRowINX);
				oldStockId = writeToIdxFile(bwINX, splitedLine[1], currProdId,
						oldStockId, isFirstRowINX);
				currProdId = splitedLine[1];
				// Cleared after the first written row, so only the first line of each output gets
				// the leading "0".
				isFirstRowINX = false;
			} else if (ProductList.contains(productToChek)) {

				writeDataToFile(bw, splitedLine, delimiter, isFirstRowINX);
				writeDataToFile(bws, strs, null, isFirstRowINX);
				oldStockId = writeToIdxFile(bwINX, splitedLine[1], currProdId,
						oldStockId, isFirstRowINX);
				currProdId = splitedLine[1];
				isFirstRowINX = false;
			}

			splitedLine = FilesFunctions.readLineFromFileBufferAndSeparateIt(
					bfr, delimiter);
			isFirstRow = false;
		}
		FilesFunctions.closeBufferReader(bfr);
		FilesFunctions.closeBufferReader(bfrs);
		closeWriter(bw);
		closeWriter(bws);
		closeWriter(bwINX);
	}

	private static void closeWriter(BufferedWriter writer) {
		try {
			if (writer != null)
				writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * With a delimiter, writes strs[1] to the last element joined by the delimiter, skipping
	 * strs[0], and ends the line; with null, writes every element back to back as a fixed-width
	 * line. isFirstCol prefixes "0" to the first element written, the same one-character lead that
	 * the product file's first row carries. Any exception is swallowed, so a failed write can
	 * leave a partial line.
	 */
	public void writeDataToFile(BufferedWriter bw, String[] strs,
			String delimiter, boolean isFirstCol) {
		try {
			if (delimiter != null) {
				// Index 0 is skipped: in product rows it is the product number used only for the
				// lookups above.
				for (int i = 1; i < strs.length; i++) {
					if (i != strs.length - 1) {
						if (isFirstCol && i == 1)
							bw.write("0" + strs[i] + delimiter);
						else
							bw.write(strs[i] + delimiter);
					} else {
						if (isFirstCol && i == 1)
							bw.write("0" + strs[i]);
						else
							bw.write(strs[i]);
						bw.newLine();
					}
				}
				bw.flush();
			} else {
				if (isFirstCol)
					strs[0] = "0" + strs[0];
				for (int i = 0; i < strs.length; i++) {
					bw.write(strs[i]);
				}
				bw.newLine();
				bw.flush();
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Writes one index line per run of equal product numbers in field 1: the number left-padded to
	 * 30 followed by the current row number right-padded to 10. Consecutive rows with the same
	 * number only advance the counter. Example: field-1 values A, A, B written as rows 1-3 give
	 * lines for A at 1 and B at 3, and the call returns 4.
	 */
	private int writeToIdxFile(BufferedWriter bwINX, String productNumber,
			String before, int oldStockId, boolean isFirstCol) {
		if (before.equals(productNumber))
			return oldStockId + 1;
		String[] strs = new String[1];
		productNumber = paddStringBySpaces(productNumber, 30, true);
		strs[0] = paddStringBySpaces(oldStockId + "", 10, false);
		strs[0] = productNumber.concat(strs[0]);
		writeDataToFile(bwINX, strs, null, isFirstCol);
		return oldStockId + 1;

	}

	/**
	 * Pads to num characters with spaces on the left (isLeftPadding) or right; a string of num or
	 * more characters comes back unchanged, never cut. Example: ("42", 5, true) gives "   42" and
	 * ("42", 5, false) gives "42   ".
	 */
	public static String paddStringBySpaces(String str, int num,
			boolean isLeftPadding) {
		StringBuilder paddedString = null;
		if (isLeftPadding)
			paddedString = new StringBuilder("");
		else
			paddedString = new StringBuilder(str);
		int strLen = str.length();
		for (int i = 0; i < (num - strLen); i++) {
			paddedString.append(" ");
		}
		if (isLeftPadding)
			paddedString.append(str);

		return paddedString.toString();

	}

	/**
	 * Opens the fourteen required files in order and returns false at the first that fails,
	 * leaving the later fields unchanged. The promotion and price-list files are optional: a
	 * missing one is only logged and its field stays null.
	 */
	private boolean openTheFiles() {
		CustomerPreferenceRAF = FilesFunctions.OpenRAF(CustomerPreference);
		if (CustomerPreferenceRAF == null)
			return false;
		INXProductPreferenceRAF = FilesFunctions.OpenRAF(INXProductPreference);
		if (INXProductPreferenceRAF == null)
			return false;
		INXCustomerAddBan = FilesFunctions.OpenRAF(INXCustomerProductDailyAddBan);
		if (INXCustomerAddBan == null)
			return false;
		CustomerAddBanDataRAF = FilesFunctions.OpenRAF(INXCustomerProductDailyAddBanDATA);
		if (CustomerAddBanDataRAF == null)
			return false;
		INXCustomerAddBanOL = FilesFunctions.OpenRAF(INXCustomerProductDailyAddBanOL);
		if (INXCustomerAddBanOL == null)
			return false;
		CustomerAddBanDataOLRAF = FilesFunctions.OpenRAF(INXCustomerProductDailyAddBanDATAOL);
		if (CustomerAddBanDataOLRAF == null)
			return false;
		internalINXPreferences = FilesFunctions.OpenRAF(InternalINXPreferences);
		if (internalINXPreferences == null)
			return false;
		internalINXDiscountStartLine = FilesFunctions
				.OpenRAF(CustomerPriceDiscountStartLine);
		if (internalINXDiscountStartLine == null)
			return false;
		CustomerPriceDiscountRAF = FilesFunctions
				.OpenRAF(CustomerPriceDiscount);
		if (CustomerPriceDiscountRAF == null)
			return false;
		CustomerGroups = FilesFunctions.OpenRAF(internal_CustomerGroups);
		if (CustomerGroups == null)
			return false;
		internalINXMultiplayStartLine = FilesFunctions
				.OpenRAF(CustomerMultiplayStartLine);
		if (internalINXMultiplayStartLine == null)
			return false;
		CustomerMultiplayRAF = FilesFunctions.OpenRAF(CustomerMultiplays);
		if (CustomerMultiplayRAF == null)
			return false;
		internalINXSortStartLine = FilesFunctions
				.OpenRAF(CustomerSortStartLine);
		if (internalINXSortStartLine == null)
			return false;
		CustomerSortRAF = FilesFunctions.OpenRAF(CustomerSorts);
		if (CustomerSortRAF == null)
			return false;
		PromotionRAF = FilesFunctions.OpenRAF(Promotion);
		if (PromotionRAF == null){
			Logger
					.Instance()
					.Write(
							"internal_INX_PromotionCustomerProduct.dat is not exist!",
							null);
		}
		PromotionStartLineRAF = FilesFunctions.OpenRAF(PromotionStartLine);
		if (PromotionStartLineRAF == null){
			Logger
					.Instance()
					.Write(
							"internal_INX_PromotionCustomerProductStartLine.dat is not exist!",
							null);
		}
		CustomerPriceListIndexFile = FilesFunctions
				.OpenRAF(CustomerPriceListIndex);
		if (CustomerPriceListIndexFile == null){
			Logger
					.Instance()
					.Write(
							"internal_INX_CustomerPriceList.dat is not exist!",
							null);
		}
		PriceListFile = FilesFunctions.OpenRAF(PriceList);
		if (PriceListFile == null){
			Logger
					.Instance()
					.Write(
							"internal_PriceList.dat is not exist!",
							null);
		}
		return true;
	}

	/**
	 * Closes every handle; the four optional ones are wrapped in their own try because they may be
	 * null.
	 */
	private void closeTheFiles() {
		FilesFunctions.closeRAF(CustomerPreferenceRAF);
		FilesFunctions.closeRAF(INXProductPreferenceRAF);
		FilesFunctions.closeRAF(INXCustomerAddBan);
		FilesFunctions.closeRAF(CustomerAddBanDataRAF);
		FilesFunctions.closeRAF(INXCustomerAddBanOL);
		FilesFunctions.closeRAF(CustomerAddBanDataOLRAF);
		FilesFunctions.closeRAF(internalINXPreferences);
		FilesFunctions.closeRAF(internalINXDiscountStartLine);
		FilesFunctions.closeRAF(CustomerPriceDiscountRAF);
		FilesFunctions.closeRAF(CustomerGroups);
		FilesFunctions.closeRAF(internalINXMultiplayStartLine);
		FilesFunctions.closeRAF(CustomerMultiplayRAF);
		FilesFunctions.closeRAF(internalINXSortStartLine);
		FilesFunctions.closeRAF(CustomerSortRAF);
		try{
		FilesFunctions.closeRAF(PromotionRAF);
		}catch(Exception e){};
		try{
		FilesFunctions.closeRAF(PromotionStartLineRAF);
		}catch(Exception e){};
		try{
		FilesFunctions.closeRAF(CustomerPriceListIndexFile);
		}catch(Exception e){};
		
		try{
		FilesFunctions.closeRAF(PriceListFile);
		}catch(Exception e){};
	}
	
	
	/**
	 * Mult type (columns 50-60) and complete percent (columns 60-70) of a mult row, defaulting to
	 * "0" and "0.0000"; the writer copies them into product fields 65 and 66.
	 */
	private class MultExtendedDetails{
		
		public String MultType="0";
		public String CompletePercent="0.0000";
		
	}

}
