/*
 * Builds the planogram categories and planograms that apply to one customer and records the user's
 * edits to them. The constructor runs load() at once. It finds the customer's group and first data
 * line in pda_CustPlanogramGroup.dat, then reads the active category rows for the customer and its
 * group from pda_CustPlanogram.dat. Local add, delete and change activities from the SQLite
 * PlanogramTable are laid over those rows. Only planograms from pda_Planogram.dat that some
 * category points to are kept. The static methods each save an activity plus a PlanogramTable row,
 * which later loads read back until SetNoRelevantTransactions clears them.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.Interfaces.IFileLineProducer;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanogramManager implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled once during construction; it stays empty when the customer ID is empty or loading
	 * fails early.
	 */
	private List<Planogram> m_Planograms = null;
	private List<PlanogramCategory> m_PlanogramCategories = null;
	private String m_CustID;
	/**
	 * Group ID taken from pda_CustPlanogramGroup.dat, or null when the customer has no group row
	 * with a different ID; getAvailablePlansForCatForCust reads it again later.
	 */
	private String m_groupID;

	/**
	 * All loading happens here, and every exception inside load() is swallowed, so a caller only
	 * ever sees lists that may be empty.
	 */
	public PlanogramManager(String i_CustID) {

		m_Planograms = new ArrayList<Planogram>();
		m_PlanogramCategories = new ArrayList<PlanogramCategory>();
		m_CustID = i_CustID;
		m_groupID = null;
		load();
	}

	private void load() {
		// With an empty customer ID both lists stay empty and m_groupID stays null.
		if (!AppUtils.isEmpty3(m_CustID)) {
			try {
				String[] arrToSearch = new String[] { m_CustID };
				int[] arrSearchRows = new int[] { Planogram.eCustPlanogramGroup.CustID
						.ordinal() };
				int iStartLine = 0;
				String sGroupID = null;
				List<String[]> lRows;
				lRows = CSVUtils.CSVReadBasisMultipleSearch(
						"pda_CustPlanogramGroup.dat",
						arrToSearch, arrSearchRows, 0);
				if (lRows.size() > 0) {
					// iStartLine ends as the smallest StartLine among the matched rows, e.g. rows
					// with 40 and 12 give 12; with no rows it stays 0. A StartLine that is not a
					// number throws into the outer catch, which skips all loading.
					iStartLine = Integer
							.parseInt(lRows.get(0)[Planogram.eCustPlanogramGroup.StartLine
									.ordinal()]);
					for (String[] row : lRows) {
						int nRowStartLine = Integer
								.parseInt(row[Planogram.eCustPlanogramGroup.StartLine
										.ordinal()]);
						if (nRowStartLine < iStartLine)
							iStartLine = nRowStartLine;
						// Rows whose GroupID equals the customer ID are ignored; if several rows
						// differ, the last one read wins.
						if (!row[Planogram.eCustPlanogramGroup.GroupID.ordinal()]
								.equals(m_CustID)) {
							sGroupID = row[Planogram.eCustPlanogramGroup.GroupID
									.ordinal()];
						}
					}
				}
				m_groupID = sGroupID;
				final List<String[]> lCPRows = loadCustPlanData(sGroupID,
						iStartLine);
				// A null result from a failed CSV read becomes an empty list, so the locally added
				// categories from the database are still loaded.
				loadPlanogramCategories(lCPRows != null ? lCPRows
						: new ArrayList<String[]>());
				// Must run after loadPlanogramCategories, because IsPlanogramHasCategories filters
				// planograms against m_PlanogramCategories.
				loadPlanograms();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Returns the customer's active rows first, followed by the group's active rows for categories
	 * the customer lacks. It returns null if any read throws.
	 */
	private List<String[]> loadCustPlanData(final String i_GroupID,
			final int i_StartLine) {
		try {
			final List<String[]> lPlanogramCategoriesForCust = CSVUtils
					.CSVReadBasisMultipleSearchFull(
							"pda_CustPlanogram.dat",
							new String[] { m_CustID, "1" }, new int[] {
									Planogram.eCustPlanogram.CustOrGroupID.ordinal(),
									Planogram.eCustPlanogram.isActivePlanogramForCategory
											.ordinal() }, i_StartLine);
			final List<String[]> lPlanogramCategoriesForGroup = new ArrayList<String[]>();
			// The group rows come from a scan of the whole file, not from i_StartLine, and the
			// callback runs once per line.
			if (i_GroupID != null) {
				CSVUtils.CSVReadAllBasisProduceLine(
						"pda_CustPlanogram.dat",
						new IFileLineProducer() {
							@Override
							public void ProduceLine(String[] line) {
								if ((line[Planogram.eCustPlanogram.CustOrGroupID
										.ordinal()]
										.equals(i_GroupID) == true && line[Planogram.eCustPlanogram.isActivePlanogramForCategory
										.ordinal()].equals("1"))) {
									if (lPlanogramCategoriesForCust.size() > 0) {
										// skip group rows for categories the customer already has
										for (String[] rowCust : lPlanogramCategoriesForCust) {
											if (line[Planogram.eCustPlanogram.CategoryID
													.ordinal()]
													.equals(rowCust[Planogram.eCustPlanogram.CategoryID
															.ordinal()]))
												return;
										}
									}
									// Reached only when no customer row has this CategoryID; e.g.
									// customer has category 7 and the group has 7 and 9, so only
									// the group's row for 9 is added.
									lPlanogramCategoriesForGroup.add(line);
								}
							}
						});

			}
			final List<String[]> retList = new ArrayList<String[]>(
					lPlanogramCategoriesForCust);
			retList.addAll(lPlanogramCategoriesForGroup);
			return retList;
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Keeps file order. A row whose Planogram constructor throws is skipped. A planogram is kept
	 * only if a category names its ID and no kept planogram has the same CustOrGroupID and ID
	 * (case-insensitive).
	 */
	private void loadPlanograms() {

		try {
			List<String[]> slist;
			slist = CSVUtils.CSVReadAllBasis("pda_Planogram.dat");
			Planogram vPlogram = null;
			if (slist.size() > 0) {
				for (String[] row : slist) {
					try {
						vPlogram = new Planogram(m_CustID, row);
					} catch (Exception ex) {
						continue;
					}

					if (IsPlanogramHasCategories(vPlogram)
							&& !isPlanogramExists(vPlogram)) {
						m_Planograms.add(vPlogram);
					}

				}
			}
		} catch (Exception ex) {
		}

	}  

	/**
	 * Returns the internal list itself, so changes made by the caller change this manager's state.
	 */
	public List<Planogram> getPlanograms() {
		return m_Planograms;
	}

	/**
	 * Wraps around: with [A, B, C], B gives A and A gives C. An unknown ID gives null, and a
	 * single-item list returns that item.
	 */
	public Planogram getPreviousPlanogram(String iCurPlanogramId) {
		for (int nPlanCount = 0; nPlanCount < m_Planograms.size(); ++nPlanCount) {
			if (m_Planograms.get(nPlanCount).getPlanogramID()
					.equalsIgnoreCase(iCurPlanogramId)) {
				nPlanCount--;
				if (nPlanCount >= 0) {
					return m_Planograms.get(nPlanCount);
				} else {
					return m_Planograms
							.get(m_Planograms.size()-1);
				}
			}
		}

		return null;
	}

	/**
	 * Wraps the other way: with [A, B, C], A gives B and C gives A.
	 */
	public Planogram getNextPlanogram(String iCurPlanogramId) {
		for (int nPlanCount = 0; nPlanCount < m_Planograms.size(); ++nPlanCount) {
			if (m_Planograms.get(nPlanCount).getPlanogramID()
					.equalsIgnoreCase(iCurPlanogramId)) {
				if (m_Planograms.size() - 1 > nPlanCount) {
					return m_Planograms.get(nPlanCount + 1);
				} else {
					return m_Planograms.get(0);
				}
			}
		}

		return null;
	}

	public Planogram getPlanogramByID(String iPlanogramID) {
		for (Planogram p : m_Planograms) {
			if (p.getPlanogramID().equalsIgnoreCase(iPlanogramID))
				return p;
		}

		return null;
	}

	/**
	 * The category ID must be one this manager holds, because the lookup result is dereferenced
	 * without a null check.
	 */
	public Planogram getPlanogramByCategoryID(String iCategoryID) {
		return getPlanogramByID(getPlanogramCategoryByID(iCategoryID).getPlanId());
	}

	/**
	 * Duplicate key is the pair of CustOrGroupID and PlanogramID, both compared ignoring case.
	 */
	private boolean isPlanogramExists(Planogram iNewPlanogram) {
		for (Planogram p : m_Planograms) {
			if (p.getCustOrGroupID().equalsIgnoreCase(
					iNewPlanogram.getCustOrGroupID())
					&& p.getPlanogramID().equalsIgnoreCase(
							iNewPlanogram.getPlanogramID()))
				return true;
		}

		return false;
	}

	/**
	 * Compares plan IDs with case-sensitive equals, unlike the ID lookups above, which ignore
	 * case.
	 */
	public boolean IsPlanogramHasCategories(Planogram i_Planogram) {
		for (PlanogramCategory pc : m_PlanogramCategories) {
			if (pc.getPlanId().equals(
					(i_Planogram.getPlanogramID())))
				return true;
		}
		return false;
	}

	/**
	 * Builds the list in three stages. Each file row is replaced by a locally added category with
	 * the same ID. Leftover added categories are appended. Then deletions and changes are applied
	 * to a copy.
	 */
	private void loadPlanogramCategories(final List<String[]> i_vCategoriesRows) {
		
		final List<PlanogramCategory>alPlanogramCategories = new ArrayList<PlanogramCategory>();

		List<PlanogramCategory> lAddedcategories = getAddedPlanCatsForCust(m_CustID);
		List<PlanogramCategory> lDeletedcategories = getDeletedPlanCatsForCust(m_CustID);
		List<PlanogramCategory> lChangedcategories = getChangedPlanCatsForCust(m_CustID);
		
		for (String[] row : i_vCategoriesRows){
			PlanogramCategory pc = new PlanogramCategory(row);
			boolean bAdded = false;
			for (PlanogramCategory iAddedCategory : lAddedcategories) {
				if (pc.getCategoryId().equals(iAddedCategory.getCategoryId())) {
					alPlanogramCategories.add(iAddedCategory);
					// Removing from the list being looped over is followed at once by break, so
					// the iterator is never advanced after the change.
					lAddedcategories.remove(iAddedCategory);
					bAdded = true;
					break;
				}
			}
			if (!bAdded){
				alPlanogramCategories.add(pc);
			}
		}
		// Added categories that match no file row, e.g. a brand-new category 8, go at the end.
		alPlanogramCategories.addAll(lAddedcategories);
		// A separate copy is edited so that the index loop below can walk alPlanogramCategories
		// unchanged while items are removed or replaced.
		m_PlanogramCategories = new ArrayList<PlanogramCategory>(alPlanogramCategories);
		int nCount = 0;
		while (nCount < alPlanogramCategories.size()) {
			PlanogramCategory pc = alPlanogramCategories.get(nCount);
			boolean bRemoved = false;
			for (PlanogramCategory iDeletedCategory : lDeletedcategories) {
				if (iDeletedCategory.getCategoryId().equals(pc.getCategoryId())) {
					// A deletion wins when the category has no date or the deletion is strictly
					// later. E.g. category 6 added at 10:00 and deleted at 11:00 is removed, while
					// a deletion dated 09:00 leaves it.
					if (pc.getDate() == null
							|| iDeletedCategory.getDate().after(
									pc.getDate())) {
						m_PlanogramCategories.remove(pc);
						bRemoved = true;
						break;
					}
				}
			}

			// A removed category is not checked for changes. A change replaces the category in
			// place at its current index, with the same later-date rule as deletions.
			if (!bRemoved) {
				for (PlanogramCategory iChangedCategory : lChangedcategories) {
					if (iChangedCategory.getCategoryId().equals(pc.getCategoryId())) {
						if (pc.getDate() == null
								|| iChangedCategory.getDate().after(
										pc.getDate())) {
							m_PlanogramCategories.set(
									m_PlanogramCategories.indexOf(pc),
									iChangedCategory);
						}
					}
				}
			}
			++nCount;
		}
	}

	/**
	 * Returns the internal list, and its order drives the previous/next navigation below.
	 */
	public List<PlanogramCategory> getPlanogramCategories() {
		return m_PlanogramCategories;
	}

	/**
	 * Category version of getPreviousPlanogram: matches IDs ignoring case, and the first
	 * category's predecessor is the last one.
	 */
	public PlanogramCategory getPreviousPlanogramCategory(
			String iCurPlanogramCategoryId) {
		for (int nCatCount = 0; nCatCount < m_PlanogramCategories.size(); ++nCatCount) {
			if (m_PlanogramCategories.get(nCatCount).getCategoryId()
					.equalsIgnoreCase(iCurPlanogramCategoryId)) {
				nCatCount--;
				if (nCatCount >= 0) {
					return m_PlanogramCategories.get(nCatCount);
				} else {
					return m_PlanogramCategories
							.get(m_PlanogramCategories.size()-1);
				}
			}
		}

		return null;
	}

	/**
	 * The last category's successor is the first one, and an unknown ID returns null.
	 */
	public PlanogramCategory getNextPlanogramCategory(
			String iCurPlanogramCategoryId) {
		for (int nCatCount = 0; nCatCount < m_PlanogramCategories.size(); ++nCatCount) {
			if (m_PlanogramCategories.get(nCatCount).getCategoryId()
					.equalsIgnoreCase(iCurPlanogramCategoryId)) {
				if (m_PlanogramCategories.size() - 1 > nCatCount) {
					return m_PlanogramCategories.get(nCatCount + 1);
				} else {
					return m_PlanogramCategories.get(0);
				}
			}
		}

		return null;
	}

	public PlanogramCategory getPlanogramCategoryByID(String iCategoryID) {
		for (PlanogramCategory p : m_PlanogramCategories) {
			if (p.getCategoryId().equalsIgnoreCase(iCategoryID))
				return p;
		}

		return null;
	}

	/**
	 * Uses case-sensitive equals, while getPlanogramCategoryByID ignores case.
	 */
	public boolean isCategoryHasPlanoram(String iCategoryID) {
		for (PlanogramCategory pc : m_PlanogramCategories) {
			if (pc.getCategoryId().equals(iCategoryID))
				return true;
		}
		return false;
	}

	public List<Planogram> getAvailablePlansForCatForCust(String iCustID,
			String iCategoryID) {

		List<String[]> lCustCatSearchRows = null;
		List<Planogram> lPlogGroupsForCat = new ArrayList<Planogram>();
		try {
			lCustCatSearchRows = CSVUtils.CSVReadBasisMultipleSearchFull(
					"pda_CustPlanogram.dat",
					new String[] { m_CustID, iCategoryID }, new int[] {
							Planogram.eCustPlanogram.CustOrGroupID.ordinal(),
							Planogram.eCustPlanogram.CategoryID.ordinal() }, 0);
		} catch (Exception ex) {
		}
		if (lCustCatSearchRows != null) {
			for (String[] _vCustCatSearchRow : lCustCatSearchRows) {
				Planogram planograms = new Planogram(_vCustCatSearchRow);
				lPlogGroupsForCat.add(planograms);
			}
		}
		if (m_groupID != null) {
			// Reset so that a failed group read cannot add the customer rows a second time.
			lCustCatSearchRows = null;
			try {
				lCustCatSearchRows = CSVUtils.CSVReadBasisMultipleSearchFull(
						"pda_CustPlanogram.dat",
						new String[] { m_groupID, iCategoryID }, new int[] {
								Planogram.eCustPlanogram.CustOrGroupID.ordinal(),
								Planogram.eCustPlanogram.CategoryID.ordinal() }, 0);
			} catch (Exception ex) {
			}
			if (lCustCatSearchRows != null) {
				for (String[] _vCustCatSearchRow : lCustCatSearchRows) {
					Planogram planograms = new Planogram(_vCustCatSearchRow);
					lPlogGroupsForCat.add(planograms);
				}
			}
		}
		return lPlogGroupsForCat;
	}

	/**
	 * The inner query takes, for each category, the row with the latest StartDate and StartTime
	 * among the customer's relevant activities of type 58, the type addPlanogramCategory writes.
	 * Date and time are joined as text, so MAX compares strings. Single quotes in the customer ID
	 * are doubled before it is put into the SQL.
	 */
	private List<PlanogramCategory> getAddedPlanCatsForCust(String iCustID) {

		List<PlanogramCategory> lPlanogramCategories = new ArrayList<PlanogramCategory>();

		AskiSQLiteDatabase db = DBHelper
				.OpenDBReadAndWrite(ASKIApp.getContext());

		String queryStr = " SELECT ActivityTable._id, PlanogramTable.*, InQuery.datetime "
				+ " FROM ActivityTable, PlanogramTable, "
				+ " ( "
				+ " \tSELECT ActivityTable._id,"
				+ "    MAX((ActivityTable.StartDate || ' ' || ActivityTable.StartTime)) AS datetime,"
				+ "    PlanogramTable.*"
				+ "    FROM ActivityTable, PlanogramTable"
				+ "    WHERE ActivityType = '58'"
				+ "    AND custID = '"
				+ String.valueOf(iCustID).replace("'", "''")
				+ "' "
				+ " \tAND PlanogramTable.activity_id = ActivityTable._id "
				+ " \tAND PlanogramTable.is_relevant = '1'"
				+ "    GROUP BY PlanogramTable.custID, PlanogramTable.category_id "
				+ " ) AS InQuery "
				+ " WHERE PlanogramTable.activity_id = InQuery.activity_id "
				+ " GROUP BY PlanogramTable.custID, PlanogramTable.category_id "
				+ " ORDER BY custID ";
		// Each result row becomes a category stamped with the activity's latest date and time,
		// which the date rules in loadPlanogramCategories compare.
		List<Map<String, String>> lPlanogramTransactions = DBHelper
				.executeQueryReturnList(db, queryStr);
		for (Map<String, String> planogramTransaction : lPlanogramTransactions) {
			PlanogramCategory pc = new PlanogramCategory(
					planogramTransaction.get("category_id"),
					planogramTransaction.get("category_name"),
					planogramTransaction.get("planogram_id"),
					planogramTransaction.get("is_relevant"),
					DateTimeUtils.Converter.ConvertDateANDtimeFromDBFormatToDate(planogramTransaction.get("datetime")));
			lPlanogramCategories.add(pc);
		}
		return lPlanogramCategories;
	}

	/**
	 * Same query as getAddedPlanCatsForCust but for type 57, the type deletePlanogramCategory
	 * writes; the results feed the deletion stage of loadPlanogramCategories.
	 */
	private List<PlanogramCategory> getDeletedPlanCatsForCust(String iCustID) {
		List<PlanogramCategory> lPlanogramCategories = new ArrayList<PlanogramCategory>();

		AskiSQLiteDatabase db = DBHelper
				.OpenDBReadAndWrite(ASKIApp.getContext());

		String queryStr = " SELECT ActivityTable._id, PlanogramTable.*, InQuery.datetime "
				+ " FROM ActivityTable, PlanogramTable, "
				+ " ( "
				+ " \tSELECT ActivityTable._id,"
				+ "    MAX((ActivityTable.StartDate || ' ' || ActivityTable.StartTime)) AS datetime,"
				+ "    PlanogramTable.*"
				+ "    FROM ActivityTable, PlanogramTable"
				+ "    WHERE ActivityType = '57'"
				+ "    AND custID = '"
				+ String.valueOf(iCustID).replace("'", "''")
				+ "' "
				+ " \tAND PlanogramTable.activity_id = ActivityTable._id "
				+ " \tAND PlanogramTable.is_relevant = '1'"
				+ "    GROUP BY PlanogramTable.custID, PlanogramTable.category_id "
				+ " ) AS InQuery "
				+ " WHERE PlanogramTable.activity_id = InQuery.activity_id "
				+ " GROUP BY PlanogramTable.custID, PlanogramTable.category_id "
				+ " ORDER BY custID ";
		List<Map<String, String>> lPlanogramTransactions = DBHelper
				.executeQueryReturnList(db, queryStr);
		for (Map<String, String> planogramTransaction : lPlanogramTransactions) {
			PlanogramCategory pc = new PlanogramCategory(
					planogramTransaction.get("category_id"),
					planogramTransaction.get("category_name"),
					planogramTransaction.get("planogram_id"),
					planogramTransaction.get("is_relevant"),
					DateTimeUtils.Converter.ConvertDateANDtimeFromDBFormatToDate(planogramTransaction.get("datetime")));
			lPlanogramCategories.add(pc);
		}
		return lPlanogramCategories;
	}

	/**
	 * Same query for type 56, the type changePlanogramCategory writes; the results replace
	 * matching categories in loadPlanogramCategories.
	 */
	private List<PlanogramCategory> getChangedPlanCatsForCust(String iCustID) {
		List<PlanogramCategory> lPlanogramCategories = new ArrayList<PlanogramCategory>();

		AskiSQLiteDatabase db = DBHelper
				.OpenDBReadAndWrite(ASKIApp.getContext());

		String queryStr = " SELECT ActivityTable._id, PlanogramTable.*, InQuery.datetime "
				+ " FROM ActivityTable, PlanogramTable, "
				+ " ( "
				+ " \tSELECT ActivityTable._id,"
				+ "    MAX((ActivityTable.StartDate || ' ' || ActivityTable.StartTime)) AS datetime,"
				+ "    PlanogramTable.*"
				+ "    FROM ActivityTable, PlanogramTable"
				+ "    WHERE ActivityType = '56'"
				+ "    AND custID = '"
				+ String.valueOf(iCustID).replace("'", "''")
				+ "' "
				+ " \tAND PlanogramTable.activity_id = ActivityTable._id "
				+ " \tAND PlanogramTable.is_relevant = '1'"
				+ "    GROUP BY PlanogramTable.custID, PlanogramTable.category_id "
				+ " ) AS InQuery "
				+ " WHERE PlanogramTable.activity_id = InQuery.activity_id "
				+ " GROUP BY PlanogramTable.custID, PlanogramTable.category_id "
				+ " ORDER BY custID ";
		List<Map<String, String>> lPlanogramTransactions = DBHelper
				.executeQueryReturnList(db, queryStr);
		for (Map<String, String> planogramTransaction : lPlanogramTransactions) {
			PlanogramCategory pc = new PlanogramCategory(
					planogramTransaction.get("category_id"),
					planogramTransaction.get("category_name"),
					planogramTransaction.get("planogram_id"),
					planogramTransaction.get("is_relevant"),
					DateTimeUtils.Converter.ConvertDateANDtimeFromDBFormatToDate(planogramTransaction.get("datetime")));
			lPlanogramCategories.add(pc);
		}
		return lPlanogramCategories;
	}

	/**
	 * Records activity type 54 under the caller's activity ID, which none of this class's queries
	 * select. Only the file name of iPicPath is stored, and a null category is stored as an empty
	 * category ID.
	 */
	public static void ChangePicForPlanogram(Context i_context, String iCustID,
			String iDoneBy, PlanogramCategory iCategory, String i_PlanogramID,
			String iActivityID, String iPicPath) {
		// The current date and time are passed twice, and the visit GUID comes from the Cart
		// singleton.
		AskiActivity aa = new AskiActivity(54,
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), Cart.Instance()
						.getVisitGUID(), 0, 0, iCustID, iActivityID, "",
				iDoneBy, "");
		// The row ID returned by Save becomes PlanogramTable.activity_id, and the load queries
		// join on it with ActivityTable._id.
		long activityid = aa.Save(i_context);

		Map<String, String> data = new HashMap<String, String>();
		data.put("activity_id", Long.toString(activityid));
		data.put("planogram_id", i_PlanogramID);		
		data.put("category_id", iCategory != null ? iCategory.getCategoryId() :"");
		data.put("category_name", "");
		data.put("custID", iCustID);
		data.put("picName", new File(iPicPath).getName());
		data.put("errorReason", "");
		data.put("errorDesc", "");
		data.put("is_relevant", "1");
		DBHelper.AddRecord(i_context, "AskiDB.db", "PlanogramTable", data);

	}

	/**
	 * Saves a type 57 activity under a new UUID. The row keeps the category's own plan ID and name
	 * and is marked relevant, so the next load removes the category unless it has a later date.
	 */
	public static void deletePlanogramCategory(Context iContext,
			String iCustID, String iDoneBy, PlanogramCategory iCategory) {

		String iActivityID = AppUtils.newUuid();
		AskiActivity aa = new AskiActivity(
				57, AppUtils.todayAsInt(),
				AppUtils.nowTime(), AppUtils.todayAsInt(),
				AppUtils.nowTime(), Cart.Instance().getVisitGUID(), 0, 0,
				iCustID, iActivityID, "", iDoneBy, "");
		long activityid = aa.Save(iContext);

		Map<String, String> data = new HashMap<String, String>();
		data.put("activity_id", Long.toString(activityid));
		data.put("planogram_id", iCategory.getPlanId());
		data.put("custID", iCustID);
		data.put("category_id", iCategory.getCategoryId());
		data.put("category_name", iCategory.getCategoryName());
		data.put("picName", "");
		data.put("errorReason", "");
		data.put("errorDesc", "");
		data.put("is_relevant", "1");

		DBHelper.AddRecord(iContext, "AskiDB.db", "PlanogramTable", data);

	}

	/**
	 * Saves a type 56 activity. The row links the category to iPlanogramID and keeps iErrorReason;
	 * on the next load it replaces the category of the same ID.
	 */
	public static void changePlanogramCategory(Context iContext,
			String iCustID, String iDoneBy, PlanogramCategory iDelCategory,
			String iPlanogramID, String iErrorReason) {

		String iActivityID = AppUtils.newUuid();
		AskiActivity aa = new AskiActivity(
				56,
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), Cart.Instance()
						.getVisitGUID(), 0, 0, iCustID, iActivityID, "",
				iDoneBy, "");
		long activityid = aa.Save(iContext);
		Map<String, String> data = new HashMap<String, String>();
		data.put("activity_id", Long.toString(activityid));
		data.put("planogram_id", iPlanogramID);
		data.put("category_id", iDelCategory.getCategoryId());
		data.put("category_name", iDelCategory.getCategoryName());
		data.put("custID", iCustID);
		data.put("picName", "");
		data.put("errorReason", iErrorReason);
		data.put("errorDesc", "");
		data.put("is_relevant", "1");

		DBHelper.AddRecord(iContext, "AskiDB.db", "PlanogramTable", data);

	}

	/**
	 * Saves a type 58 activity. On the next load this row takes the place of the file row for the
	 * same category, or is appended if none exists.
	 */
	public static void addPlanogramCategory(Context iContext, String iCustID,
			String iDoneBy, PlanogramCategory iChagedCategory,
			String iPlanogramID) {

		String iActivityID = AppUtils.newUuid();
		AskiActivity aa = new AskiActivity(58,
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(), Cart.Instance()
						.getVisitGUID(), 0, 0, iCustID, iActivityID, "", iDoneBy,
				"");
		long activityid = aa.Save(iContext);

		Map<String, String> data = new HashMap<String, String>();
		data.put("activity_id", Long.toString(activityid));
		data.put("planogram_id", iPlanogramID);

		data.put("category_id", iChagedCategory.getCategoryId());
		data.put("category_name", iChagedCategory.getCategoryName());
		data.put("custID", iCustID);
		data.put("picName", "");
		data.put("errorReason", "");
		data.put("errorDesc", "");
		data.put("is_relevant", "1");

		DBHelper.AddRecord(iContext, "AskiDB.db", "PlanogramTable", data);

	}

	/**
	 * Sets is_relevant to 0 on every PlanogramTable row whose activity has IsTransmit = 1. The
	 * three load queries require is_relevant = '1', so those edits stop being overlaid on the file
	 * data.
	 */
	public static void SetNoRelevantTransactions(Context i_Context){
		 DBHelper.RunSQL(i_Context, "AskiDB.db",
		 "UPDATE PlanogramTable SET is_relevant=0 WHERE activity_id IN (SELECT _id FROM ActivityTable WHERE IsTransmit = 1 )");
	}
}
