/*
 * Reads sale matrices and their cell data from fixed-width and CSV data files, and builds a
 * per-cell grid of document lines for a product. On construction it reads only the index of matrix
 * products and their start rows. Each product's matrix is read on the first getProductSaleMatrix
 * call and kept in a cache. The static lookups share one pattern: a binary search finds a key
 * line, an index search gives a start line, and a multi-field scan from there reads the matching
 * CSV rows. Those rows are folded into row-key to column-key maps, which are empty rather than
 * null when nothing matches.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatrixSaleManager 
{
	public static final int DIMENTION_ROW = 0;
	public static final int DIMENTION_COLUMN = 1;
	
	public static final String sf_MATRIX_SALE_FILE = "pda_MatrixSale.dat";
	public static final String sf_MATRIX_SALE_FILE_INX = "pda_MatrixSale_Idx.dat";
	
	public static final String sf_MatrixCellPreference = "pda_MatrixCellPreference.dat";
	public static final String sf_MatrixCellPreference_Inx = "pda_MatrixCellPreference_Inx.dat";
	
	public static final String sf_MatrixCustDocCellPreference = "pda_MatrixCustDocCellPreference.dat";
	public static final String sf_MatrixCellsDetails = "pda_MatrixCellsDetails.dat";
	public static final String sf_MatrixCellsDetails_Inx = "pda_MatrixCellsDetails_Inx.dat";
	
	public static final String sf_MatrixCustPriceList = "pda_MatrixCustPriceList.dat";
	public static final String sf_MatrixPriceList = "pda_MatrixPriceList.dat";
	public static final String sf_MatrixPriceList_Inx = "pda_MatrixPriceList_Inx.dat";
	
	/**
	 * The order of the constants in each field enum is the CSV column order, because ordinal() is
	 * used as the array index. Reordering or inserting a constant changes which column is read.
	 */
	private enum eMatrixCellPricingField
	{
		PricingId,
		ProductId,
		RowKey,
		ColumnKey,
		Price
	}
	
	private enum eMatrixDetailsField
	{
		ProductId,
		RowKey,
		ColumnKey,
		Barcode,
		Comment,
		Color
	}
	
	private enum eMatrixCellPreferenceField
	{
		PreferenceId,
		ProductId,
		RowKey,
		ColumnKey
	}
	
	/**
	 * ProductIDOut must stay first, since its ordinal 0 is the column the matrix file is searched
	 * on.
	 */
	public enum eMatrixSale
	{
		ProductIDOut,
		MatrixDimensions,
		BGColor,
		FontColor,
		DefaultValue,
		DimensionIDOut,
		DimensionName,
		DimensionDescription,
		SortOrder,		
		Width
	}
	
	/**
	 * Maps product ID to the start row read from the index file. Its key set is what decides
	 * whether a product uses matrix sale.
	 */
	private Map<String, Integer> m_productsStartRows;
	/**
	 * Cache of matrices loaded so far, filled lazily by getProductSaleMatrix.
	 */
	private Map<String, MatrixSaleEnclosure> m_productsSaleMatrix;
	
	public MatrixSaleManager() {
		init();
	}
	
	private void init() {
		m_productsSaleMatrix = new HashMap<String, MatrixSaleEnclosure>();
		loadAvailableMatrixSaleProductsIDs();
	}
	
	private void loadAvailableMatrixSaleProductsIDs() {
		m_productsStartRows = new HashMap<String, Integer>();
		try 
		{
			// Each index line is fixed width: the product ID is in the first 30 characters and the
			// start row is in the rest.
			String[] matrixSaleIndex = CSVUtils.readFileLineToArrayFromLine(sf_MATRIX_SALE_FILE_INX,0);
			
			for (String sLine : matrixSaleIndex)
			{
				// A line shorter than 30 characters throws here. The outer catch then ends the
				// whole loop, keeping only the products read before it.
				String productId = sLine.substring(0, 30).trim();
				String startRow = sLine.substring(30).trim();
				m_productsStartRows.put(productId, AppUtils.parseIntegerOrNull(startRow));
			}
		} catch (Exception ex) {}
	}
	
	private void loadMatrixForProductIfAvailable(String productId) {
		try 
		{
			List<String[]> productMatrix = CSVUtils.CSVReadBasisMultipleSearch(sf_MATRIX_SALE_FILE, 
					new String[] { productId }, 
					new int[] { eMatrixSale.ProductIDOut.ordinal() },
					m_productsStartRows.get(productId));
			// If the read throws, nothing is stored, so the next getProductSaleMatrix call for
			// this product tries the load again.
			m_productsSaleMatrix.put(productId, new MatrixSaleEnclosure(productMatrix));
		} catch (Exception ex) {}
	}
	
	public List<String> getProductsIDs() {
		return new ArrayList<String>(m_productsStartRows.keySet());
	}
	
	public MatrixSaleEnclosure getProductSaleMatrix(String productId) {
		// Only indexed products are loaded. Unknown IDs return null without touching any file.
		if (m_productsStartRows.containsKey(productId)) {
			if (m_productsSaleMatrix.get(productId) == null)
				loadMatrixForProductIfAvailable(productId);	
			return m_productsSaleMatrix.get(productId);
		}
		return null;
	}
	
	/**
	 * Returns the live cache, which holds only the matrices already requested through
	 * getProductSaleMatrix.
	 */
	public Map<String, MatrixSaleEnclosure> getProductsSaleMatrix() {
		return m_productsSaleMatrix;
	}
	
	public boolean isProductUseMatrixSale(String productId) {
		return m_productsStartRows.containsKey(productId);
	}
	
	public static Map<String, Set<String>> getAllowedCellsRowColumn(
			String customerId,
			String orderTypeId,
			String productId) {
		
		Map<String, Set<String>> theAllowedMap = new HashMap<String, Set<String>>();
		
		// The key is 60 characters: the customer ID and the order type ID, each padded to 30.
		int startLine = (int) CSVUtils.FindLineWithBinarySearch(
				sf_MatrixCustDocCellPreference, 60, 
				AppUtils.padLeft(customerId, 30, ' ') + AppUtils.padLeft(orderTypeId, 30, ' '), -1);
		/*
		 * Seek for the general line
		 */
		if (startLine == -1) {
			// With no customer-specific line, the search falls back to a key built from the order
			// type alone, padded to the full 60 characters.
			startLine = (int) CSVUtils.FindLineWithBinarySearch(
					sf_MatrixCustDocCellPreference, 60, 
					AppUtils.padLeft(orderTypeId, 60, ' '), -1);
		}
		if (startLine != -1) {
			// The line number found above serves as the preference group ID. It is combined with
			// the product ID into a 60-character index key.
			int thePreferenceStartLine = (int) CSVUtils.FindLineWithBinarySearch(
					sf_MatrixCellPreference_Inx, 60, 
					AppUtils.padLeft(Integer.toString(startLine), 30, ' ') + AppUtils.padLeft(productId, 30, ' '), -1);
			
			if (thePreferenceStartLine > 0) {
				// Only rows whose columns 0 and 1 equal the group ID and product ID are returned.
				// The scan starts at the index result minus one.
				List<String[]> theData = CSVUtils.CSVReadBasisMultipleSearch(
						sf_MatrixCellPreference,
						new String[] { Integer.toString(startLine), productId },
						new int[] { 0, 1 }, 
						thePreferenceStartLine - 1);
				if (theData != null && theData.size() > 0) {
					for(String[] theRow: theData) {
						// Rows are grouped by row key with a set of column keys, so repeated pairs
						// collapse. For example, (R1,C1), (R1,C2) and (R2,C1) give {R1:{C1,C2},
						// R2:{C1}}.
						String theRowKey = theRow[eMatrixCellPreferenceField.RowKey.ordinal()];
						String theColumnKey = theRow[eMatrixCellPreferenceField.ColumnKey.ordinal()];
						if (!theAllowedMap.containsKey(theRowKey))
							theAllowedMap.put(theRowKey, new HashSet<String>());
						theAllowedMap.get(theRowKey).add(theColumnKey);
					}
				}
			}
		}
		return theAllowedMap;
	}
	
	public static Map<String, Map<String, MatrixDetails>> getCellsDetailsRowColumn(
			String productId) {
		
		Map<String, Map<String, MatrixDetails>> theMap = new HashMap<String, Map<String, MatrixDetails>>();

		try 
		{
			// This index is keyed by the product ID alone, padded to 30 characters.
			int thePreferenceStartLine = (int) CSVUtils.FindLineWithBinarySearch(
					sf_MatrixCellsDetails_Inx, 30, 
					AppUtils.padLeft(productId, 30, ' '), -1);
			
			if (thePreferenceStartLine != -1) {
				List<String[]> theData = CSVUtils.CSVReadBasisMultipleSearch(
						sf_MatrixCellsDetails,
						new String[] { productId },
						new int[] { 0 }, 
						thePreferenceStartLine - 1);
				if (theData != null && theData.size() > 0) {
					for(String[] theRow: theData) {
						try 
						{
							// The inner try skips any row too short for the four required fields,
							// without dropping the remaining rows.
							String theRowKey = theRow[eMatrixDetailsField.RowKey.ordinal()];
							String theColumnKey = theRow[eMatrixDetailsField.ColumnKey.ordinal()];
							String theBarcode = theRow[eMatrixDetailsField.Barcode.ordinal()];
							String theComment = theRow[eMatrixDetailsField.Comment.ordinal()];
							String theColor = "0";
							try 
							{
								// The colour column is optional. A missing column or an empty
								// value leaves the colour as "0".
								theColor = theRow[eMatrixDetailsField.Color.ordinal()];
							} 
							catch (Exception ex) {}
							if (AppUtils.isEmpty3(theColor))
								theColor = "0";
							if (!theMap.containsKey(theRowKey))
								theMap.put(theRowKey, new HashMap<String, MatrixDetails>());
							if (!theMap.get(theRowKey).containsKey(theColumnKey))
								theMap.get(theRowKey).put(theColumnKey, new MatrixDetails());
							// A later row with the same row and column keys overwrites the
							// barcode, comment and colour of an earlier one.
							theMap.get(theRowKey).get(theColumnKey).Barcode = theBarcode;	
							theMap.get(theRowKey).get(theColumnKey).Comment = theComment;
							theMap.get(theRowKey).get(theColumnKey).Color = theColor;
						} catch (Exception ex) {}
					}
				}
			}
		} catch (Exception ex) {}
		
		return theMap;
	}
	
	public static Map<String, Map<String, Double>> getCellsPricesRowColumn(
			String customerId,
			String productId) {
		
		Map<String, Map<String, Double>> theMap = new HashMap<String, Map<String, Double>>();
		
		// The customer price-list key is the customer ID padded to 30 characters.
		int startLine = (int) CSVUtils.FindLineWithBinarySearch(
				sf_MatrixCustPriceList, 30, 
				AppUtils.padLeft(customerId, 30, ' '), -1);
		/*
		 * Seek for the general line
		 */
		if (startLine == -1) {
			// The fallback key of 30 blanks selects the general price list used when the customer
			// has none of their own.
			startLine = (int) CSVUtils.FindLineWithBinarySearch(
					sf_MatrixCustPriceList, 30, 
					AppUtils.padLeft("", 30, ' '), -1);
		}
		if (startLine != -1) {
			// As with cell preferences, the found line number is paired with the product ID to
			// form the 60-character index key.
			int thePreferenceStartLine = (int) CSVUtils.FindLineWithBinarySearch(
					sf_MatrixPriceList_Inx, 60, 
					AppUtils.padLeft(Integer.toString(startLine), 30, ' ') + AppUtils.padLeft(productId, 30, ' '), -1);
			
			if (thePreferenceStartLine > 0) {
				List<String[]> theData = CSVUtils.CSVReadBasisMultipleSearch(
						sf_MatrixPriceList,
						new String[] { Integer.toString(startLine), productId },
						new int[] { 0, 1 }, 
						thePreferenceStartLine - 1);
				if (theData != null && theData.size() > 0) {
					for(String[] theRow: theData) {
						String theRowKey = theRow[eMatrixCellPricingField.RowKey.ordinal()];
						String theColumnKey = theRow[eMatrixCellPricingField.ColumnKey.ordinal()];
						// The price is parsed with the locale-aware parser. A repeated row and
						// column pair keeps the last price read.
						Double thePrice = AppUtils.parseLocaleDouble(theRow[eMatrixCellPricingField.Price.ordinal()]);
						if (!theMap.containsKey(theRowKey))
							theMap.put(theRowKey, new HashMap<String, Double>());
						theMap.get(theRowKey).put(theColumnKey, thePrice);
					}
				}
			}
		}
		return theMap;
	}
	
	/**
	 * Builds a fresh rows-by-columns grid of cloned document lines, so editing the result leaves
	 * the source lines unchanged. In multiple-line mode each cell is cloned from
	 * dialogMatrixSaleData. Otherwise it comes from the order line's own matrix data, or from the
	 * order line with zeroed quantities. Any failure gives a blank line holding the column's
	 * default value.
	 */
	public static Map<String, Map<String, DocumentLine>> LoadDataFromDocumentLineOrDefaultValues(MatrixSaleEnclosure matrixSaleEnclosure,
			boolean isMultipleLines, Map<String, Map<String, DocumentLine>> dialogMatrixSaleData,
			DocumentLine documentLine, ProductListAdapter.ButtonType listBtn) {
		
		Map<String, Map<String, DocumentLine>> tmpDialogMatrixSaleData = new HashMap<String, Map<String, DocumentLine>>();
		
		for (MatrixSaleDimentionItem row : matrixSaleEnclosure.getRows()) {
			
			String rowDimentionId = row.getDimensionIDOut();
			tmpDialogMatrixSaleData.put(rowDimentionId, new HashMap<String, DocumentLine>());
			
			for (MatrixSaleDimentionItem column : matrixSaleEnclosure.getColumns()) {
				
				String columnDimentionId = column.getDimensionIDOut();
				
				DocumentLine cellDocumentLine = null;
				
				try {
					// A missing row or cell here throws NullPointerException. The outer catch then
					// supplies the default line.
					if (isMultipleLines)
						cellDocumentLine = dialogMatrixSaleData.get(rowDimentionId).get(columnDimentionId).DeepClone();
					else {
						cellDocumentLine = null;
						
						try {
							// A missing stored cell is caught here, so the branch below builds the
							// cell from the order line instead.
							cellDocumentLine = documentLine.matrixSaleData.get(rowDimentionId).get(columnDimentionId).DeepClone();
						} catch (Exception ex) { }
						
						if (cellDocumentLine != null)
							cellDocumentLine.TAX = documentLine.DeepClone().TAX; // keep order line TAX
						else {
							// A new cell starts as a copy of the order line with every quantity
							// field set to zero. A null documentLine throws here and falls to the
							// default branch.
							cellDocumentLine = documentLine.DeepClone();
							cellDocumentLine.QtyCases = 0;
							cellDocumentLine.QtyUnits = 0;
							cellDocumentLine.QtyCasesBonus = 0;
							cellDocumentLine.QtyUnitsBonus = 0;
							cellDocumentLine.QtyDmgCases = 0;
							cellDocumentLine.QtyDmgUnits = 0;
							cellDocumentLine.ExtraQtyCases = 0;
							cellDocumentLine.ExtraQtyUnits = 0;
						}
					}
					
					// prevent recursive calling...
					cellDocumentLine.matrixSaleData = null;
				} catch (Exception ex) { 
					// Does not contain data
					cellDocumentLine = new DocumentLine();
					// The default value is taken from the column item, and listBtn is passed on to
					// setValueByType.
					cellDocumentLine.SetMatrixData(0, 0, 0, 0);
					// Set default value
					cellDocumentLine.setValueByType(column.getValue(), listBtn);
				}
				
				// Every row and column pair in the enclosure gets an entry, so callers can index
				// the grid without null checks.
				tmpDialogMatrixSaleData.get(rowDimentionId).put(columnDimentionId, cellDocumentLine);
			}
		}
		
		return tmpDialogMatrixSaleData;
	}
	
}
