/*
 * Builds the column values for a stock-difference report: prepareData loads every stock difference
 * through StockData and sorts them by product code, and the public getters then turn that one list
 * into printable strings. Each list getter walks stockDifferenceEntities in the same order, so the
 * i-th entry of every list belongs to the same product and the lists line up as table columns. The
 * CALC getters read getStockStatus, the COUNT getters read getCountedStock, and the DIFF getters
 * subtract the counted figure from the status figure. Every getter needs prepareData to have run
 * first, since the list is null until then.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.StockDifference;
import com.jalvavio.BL.StockData;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StockDifferencePrintManager extends APrintManager {
	
	/**
	 * Template name for the non-final report; the constructor uses STOCK_DIFF_FINAL_FILE_NAME
	 * instead when isFinal is true.
	 */
	public final static String STOCK_DIFF_FILE_NAME = "stockdiffreport.xml";
	
	public final static String STOCK_DIFF_FINAL_FILE_NAME = "stockdiffreportfinal.xml";
	
	@Override
	protected void EndPrintEvent(boolean a_IsSuccessful) {
	}
	
	/**
	 * Filled and sorted by prepareData; every getter iterates it, so calling a getter before
	 * prepareData throws NullPointerException.
	 */
	private List<StockDifference> stockDifferenceEntities;
	
	public StockDifferencePrintManager(boolean isFinal) {
		// A final report uses the final template and takes its second print parameter from
		// AppSettings reserved2, while a non-final report passes the fixed value 1.
		super(new PrintParameters(isFinal ? STOCK_DIFF_FINAL_FILE_NAME
				: STOCK_DIFF_FILE_NAME,
				(isFinal ? AppSettings.getInstance().reserved2 : 1 )));
		// User fields are read from the current UserSession at construction time, and no customer
		// id is set for this report.
		m_ActualUser = UserSession.getInstance().getActualUser();
		m_CustIDout = null;
		m_UserId = UserSession.getInstance().getEmployeeId();
		FinalFileName = "StockDiff";
	}

	/**
	 * Status case quantity of each line, formatted by RoundDoubleForQuantity with the same false
	 * flag that every quantity getter in this class passes.
	 */
	public List<String> GETITRMCALCSTOCKCASE() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getStockStatus().getCaseQty(), false));
		}
		return result;
	}

	public List<String> GETITRMCALCSTOCKCASEDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getStockStatus().getDamagedCaseQty(), false));
		}
		return result;
	}

	/**
	 * Reads GetStockInUnits, a separate figure from the getUnitQty value that GETITRMCALCSTOCKUNIT
	 * prints, so the two land in different columns.
	 */
	public List<String> GETITRMCALCSTOCKINUNITS() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getStockStatus().GetStockInUnits(), false));
		}
		return result;
	}

	public List<String> GETITRMCALCSTOCKINUNITSDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getStockStatus().GetDmgStockInUnits(), false));
		}
		return result;
	}

	public List<String> GETITRMCALCSTOCKUNIT() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getStockStatus().getUnitQty(), false));
		}
		return result;
	}

	public List<String> GETITRMCALCSTOCKUNITDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getStockStatus().getDamagedUnitQty(), false));
		}
		return result;
	}

	/**
	 * Counted-stock counterparts of the CALC getters, reading the same six fields from
	 * getCountedStock instead of getStockStatus.
	 */
	public List<String> GETITRMCOUNTSTOCKCASE() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getCountedStock().getCaseQty(), false));
		}
		return result;
	}

	public List<String> GETITRMCOUNTSTOCKCASEDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getCountedStock().getDamagedCaseQty(), false));
		}
		return result;
	}

	public List<String> GETITRMCOUNTSTOCKINUNITS() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getCountedStock().GetStockInUnits(), false));
		}
		return result;
	}

	public List<String> GETITRMCOUNTSTOCKINUNITSDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getCountedStock().GetDmgStockInUnits(), false));
		}
		return result;
	}

	public List<String> GETITRMCOUNTSTOCKUNIT() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getCountedStock().getUnitQty(), false));
		}
		return result;
	}

	public List<String> GETITRMCOUNTSTOCKUNITDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(RoundDoubleForQuantity(pair.getCountedStock().getDamagedUnitQty(), false));
		}
		return result;
	}
	
	public List<String> GETITRMDESC() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(pair.getProductName());
		}
		return result;
	}
	
	/**
	 * The difference is status minus counted, so a shortage prints positive: 10 status cases and 7
	 * counted give 3, while 12 counted give -2. The damaged and unit variants below subtract in
	 * the same order.
	 */
	public List<String> GETITRMDIFFSTOCKCASE() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			double diffInCases = pair.getStockStatus().getCaseQty() - pair.getCountedStock().getCaseQty();
			result.add(RoundDoubleForQuantity(diffInCases, false));
		}
		return result;
	}

	public List<String> GETITRMDIFFSTOCKCASEDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			double diffInDamagedCases = pair.getStockStatus().getDamagedCaseQty() - pair.getCountedStock().getDamagedCaseQty();
			result.add(RoundDoubleForQuantity(diffInDamagedCases, false));
		}
		return result;
	}

	public List<String> GETITRMDIFFSTOCKINUNITS() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			double diffInUnits = pair.getStockStatus().GetStockInUnits() - pair.getCountedStock().GetStockInUnits();
			result.add(RoundDoubleForQuantity(diffInUnits, false));
		}
		return result;
	}

	public List<String> GETITRMDIFFSTOCKINUNITSDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			double diffInDamagedUnits = pair.getStockStatus().GetDmgStockInUnits() - pair.getCountedStock().GetDmgStockInUnits();
			result.add(RoundDoubleForQuantity(diffInDamagedUnits, false));
		}
		return result;
	}

	public List<String> GETITRMDIFFSTOCKUNIT() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			double diffInUnits = pair.getStockStatus().getUnitQty() - pair.getCountedStock().getUnitQty();
			result.add(RoundDoubleForQuantity(diffInUnits, false));
		}
		return result;
	}

	public List<String> GETITRMDIFFSTOCKUNITDMG() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			double diffInDamagedUnits = pair.getStockStatus().getDamagedUnitQty() - pair.getCountedStock().getDamagedUnitQty();
			result.add(RoundDoubleForQuantity(diffInDamagedUnits, false));
		}
		return result;
	}
	
	/**
	 * Product codes in sorted order, the key column that matches the other lists row by row.
	 */
	public List<String> GETITRMMAKAT() {
		List<String> result = new ArrayList<String>();
		for (StockDifference pair : stockDifferenceEntities){
			result.add(pair.getProductCode());
		}
		return result;
	}
	
	/**
	 * Line count as a decimal string, equal to the length of every list getter's result.
	 */
	public String GETTOTALLINES() {
		return Integer.toString(stockDifferenceEntities.size());
	}
	
	@Override
	protected void prepareData() {
		// The null second argument is passed straight to StockData.getStockDiffs; the returned
		// list is then sorted in place, so it must be mutable.
		stockDifferenceEntities = StockData.getStockDiffs(ASKIApp.getAppContext(), null);
		Collections.sort(stockDifferenceEntities, new Comparator<StockDifference>() {
			@Override
			public int compare(StockDifference difference1, StockDifference difference2) {
				// String.compareTo orders codes by character, not numerically, so "100" sorts
				// before "20"; a null product code would throw here.
				return difference1.getProductCode().compareTo(difference2.getProductCode());
			}
		});
	}

}
