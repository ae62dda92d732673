/*
 * Represents one product category with its order totals (units, cases, bonuses, weight, amount,
 * cost) and resolves which products belong to it from the app's data files. Show opens
 * ProductListActivity for the category. For a non-logic category it first looks up the category's
 * start row in a per-customer index file. For the properties category it first asks the user for
 * property values. GetProducts later reads the start row or the property selection, and chooses a
 * data source by the logic flag and category id. An optional day window is kept in shared
 * preferences per customer and key, and it narrows the Common and UncommonFromCommon lists through
 * date filters on the customer category file. The static helpers read the category sort file and
 * the customer category index, so other screens can list categories and their comments.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalvavio.Interfaces.ICategoryIdentifier;
import com.jalvavio.Interfaces.IProductsAlbumItem;
import com.jalvavio.Interfaces.IProductsGroup;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.BinarySearch;
import com.jalvavio.android.ProductListActivity;
import com.jalvavio.android.ProductPropertiesSelectionDialog;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Category implements Serializable, IProductsGroup,
		IProductsAlbumItem, ICategoryIdentifier {
	/**
	 * Formatted with customer id and then the days key, so customer "C17" and key PREF_COMMON_DAYS
	 * store under "C17;PREF_COMMON_DAYS" and each customer keeps its own window.
	 */
	private static final String PREFERENCE_KEY = "%s;%s";
	public static final String COMMON_CATEGORY = "Common";
	public static final String RECOMMENDED_CATEGORY = "RECOMENDED";
	public static final String UNCOMMON_CATEGORY = "Uncommon";
	public static final String ALL_CATEGORY = "All";
	public static final String PROMOTIONS_CATEGORY = "Promotions";
	public static final String BASKETS_CATEGORY = "Baskets";
	public static final String NOT_SOLD_RECENTLY = "NotSoldRecently";
	public static final String NOT_SOLD_RECENTLY_EXTENDED = "NotSoldRecentlyExtended";
	public static final String UNCOMMON_FROM_COMMON_CATEGORY = "UncommonFromCommom";
	public static final String DEAL_CATEGORY = "Deal";
	public static final String PROPERTIES_CATEGORY = "Property";
	public static final String NEW_IN_PREFERENCE = "NewInPreference";
	public static final String PREF_COMMON_DAYS = "PREF_COMMON_DAYS";
	public static final String PREF_UNCOMMON_FROM_COMMON_DAYS = "PREF_UNCOMMON_FROM_COMMON_DAYS";

	private static final long serialVersionUID = 1L;
	private static transient final String sf_Extention = ".jpg";

	public boolean IsLoadedFromFile = false;

	/**
	 * A value of -1 means the start row is not known yet. GetStartRow resets it to -1 before each
	 * lookup, and GetProducts repeats the lookup while it is still -1.
	 */
	private int startRow = -1;
	private String categoryId;
	private String categoryName;
	private String categoryText;
	private double categoryProgress;
	private double categoryGoal;
	private double qtyUnits;
	private double qtyCases;
	private int logic;
	private boolean IsDefault;
	private double amount;
	private double qtyUnitBonus;
	private double qtyCaseBonus;
	private double qtyWeight;
	private double cost;
	private double profitPercent;
	private String docTypes;
	/**
	 * Stays 0 unless the full constructor's initParameters finds a row for this category id.
	 */
	private double minimumProfitPercent;

	public double getQtyInUnits() {
		return m_QtyInUnits;
	}

	public void setQtyInUnits(double qtyInUnits) {
		m_QtyInUnits = qtyInUnits;
	}

	public double getQtyInUnitsWithFactor() {
		return m_QtyInUnitsWithFactor;
	}

	public void setQtyInUnitsWithFactor(double qtyInUnitsWithFactor) {
		m_QtyInUnitsWithFactor = qtyInUnitsWithFactor;
	}

	private double m_QtyInUnits = 0;
	private double m_QtyInUnitsWithFactor = 0;
	private double m_AchievementFromDatabase = 0;

	private boolean m_HasPlanogram = false;
	private Planogram m_Planogram = null;
	private List<ProductPropertyDescription> m_SelectedProductPropertyDescription = null;
	/**
	 * The key stays null and days stays -1 until setChangeDaysKey runs. GetProducts treats -1 as
	 * having no day window for the Common category.
	 */
	private String changeDaysKey = null;
	private int days = -1;

	public String getChangeDaysKey() {
		return changeDaysKey;
	}

	/**
	 * Loads the stored window for this customer and key, and falls back to defDays when nothing is
	 * stored. Call it before setDays, because setDays writes under whatever key is current, and
	 * with a null key String.format produces "customerId;null".
	 */
	public void setChangeDaysKey(Context context, String customerId, String changeDaysKey, int defDays) {
		this.changeDaysKey = changeDaysKey;
		days = getDaysFromPreferences(context, customerId, changeDaysKey, defDays);
	}

	public int getDays() {
		return days;
	}

	/**
	 * apply() writes the preference asynchronously, while the in-memory value changes at once.
	 */
	public void setDays(Context context, String customerId, int days) {
		this.days = days;
		setDaysAtPreferences(context, customerId, changeDaysKey, days);
	}

	private int getDaysFromPreferences(Context context, String customerId, String daysKey, int defDays) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				String.format(PREFERENCE_KEY, customerId, daysKey), defDays);
	}

	private void setDaysAtPreferences(Context context, String customerId, String daysKey, int days) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(String.format(PREFERENCE_KEY, customerId, daysKey), days).apply();
	}

	public String getDocTypes() {
		return docTypes;
	}

	public void setDocTypes(String docTypes) {
		this.docTypes = docTypes;
	}

	/**
	 * Leaves categoryId null. Show, GetProducts and getCategories-style lookups dereference it, so
	 * setCategoryId must be called before using those.
	 */
	public Category(String catName) {
		categoryName = catName;
	}

	/**
	 * The ordinals serve as column indexes in pda_CategoryParameters.dat: column 0 holds the
	 * category id and column 1 the minimum profit percent.
	 */
	public enum CategoryParameters {
		CATEGORY_ID_OUT, MINIMUM_PROFIT_PERCENT
	}

	/**
	 * Takes the first row whose column 0 equals categoryId. A missing file, a short row or a
	 * non-numeric value only prints a stack trace, and minimumProfitPercent then stays at its
	 * previous value.
	 */
	private void initParameters() {
		try {
			List<String[]> categoryParametersList = CSVUtils
					.CSVReadBasisMultipleSearch(
							"pda_CategoryParameters.dat",
							new String[] { categoryId },
							new int[] { CategoryParameters.CATEGORY_ID_OUT.ordinal() }, 0);

			if (categoryParametersList.isEmpty())
				return;
			minimumProfitPercent = Double
					.parseDouble(categoryParametersList.get(0)[CategoryParameters.MINIMUM_PROFIT_PERCENT
							.ordinal()]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Category(String i_CategoryId, String i_CategoryName,
			String i_CategoryText, double i_CategoryProgress,
			double i_CategoryGoal, double i_QtyUnits, double i_QtyCases,
			int i_Logic, float i_Amount, double i_QtyUnitBonus,
			double i_QtyCaseBonus, double i_QtyWeight, boolean isDefault) {
		categoryId = i_CategoryId;
		categoryName = i_CategoryName;
		categoryText = i_CategoryText;
		categoryProgress = i_CategoryProgress;
		categoryGoal = i_CategoryGoal;
		qtyUnits = i_QtyUnits;
		qtyCases = i_QtyCases;
		logic = i_Logic;
		amount = i_Amount;
		qtyUnitBonus = i_QtyUnitBonus;
		qtyCaseBonus = i_QtyCaseBonus;
		qtyWeight = i_QtyWeight;
		IsDefault = isDefault;
		// Runs last because the lookup needs categoryId, which is assigned above.
		initParameters();
	}

	/**
	 * Maps column 1 to column 2 for the pda_CategorySort.dat rows whose column 0 is "0". A key is
	 * only stored with a non-empty value, so the first row that has a value wins and a later
	 * duplicate cannot replace it. Short rows are skipped by the inner catch. If the read itself
	 * fails, the map comes back empty or partly filled.
	 */
	static public Map<String, String> getCategories() {
		Map<String, String> result = new HashMap<String, String>();

		try {
			List<String[]> list = CSVUtils.CSVReadBasisMultipleSearch("pda_CategorySort.dat", new String[] { "0" },
					new int[] { 0 }, 0);

			for (String[] strArr : list) {

				try {
					String key = strArr[1];
					if (!AppUtils.isEmpty3(key) && !result.containsKey(key)) {
						String value = strArr[2];
						if (!AppUtils.isEmpty3(value))
							result.put(key, value);
					}

				} catch (Exception e) {

				}
			}

		} catch (Exception e) {

		}

		return result;
	}

	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}

	public double getAmount() {
		return amount;
	}

	public double getQtyUnitBonus() {
		return qtyUnitBonus;
	}

	public void setQtyUnitBonus(double qtyUnitBonus) {
		this.qtyUnitBonus = qtyUnitBonus;
	}

	public double getQtyCaseBonus() {
		return qtyCaseBonus;
	}

	public void setQtyCaseBonus(double qtyCaseBonus) {
		this.qtyCaseBonus = qtyCaseBonus;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public double getQtyCases() {
		return qtyCases;
	}

	public void setQtyCases(double qtyCases) {
		this.qtyCases = qtyCases;
	}

	/**
	 * Whole numbers print without decimals, so 12.0 gives "12". Fractions such as 2.5 go through
	 * CSVUtils' shared decimal format. The four methods below use the same rule for their own
	 * fields.
	 */
	public String GetTotalQtyUnitsStr() {
		String tmp = "";
		if (Math.floor(qtyUnits) == qtyUnits)
			tmp = "" + (int) qtyUnits;
		else
			tmp = CSVUtils.GetDecimalFormat().format(qtyUnits);
		return tmp;
	}

	public String GetTotalQtyCasesStr() {
		String tmp = "";
		if (Math.floor(qtyCases) == qtyCases)
			tmp = "" + (int) qtyCases;
		else
			tmp = CSVUtils.GetDecimalFormat().format(qtyCases);
		return tmp;
	}

	public String GetTotalQtyUnitsBonusStr() {
		String tmp = "";
		if (Math.floor(qtyUnitBonus) == qtyUnitBonus)
			tmp = "" + (int) qtyUnitBonus;
		else
			tmp = CSVUtils.GetDecimalFormat().format(qtyUnitBonus);
		return tmp;
	}

	public String GetTotalQtyCasesBonusStr() {
		String tmp = "";
		if (Math.floor(qtyCaseBonus) == qtyCaseBonus)
			tmp = "" + (int) qtyCaseBonus;
		else
			tmp = CSVUtils.GetDecimalFormat().format(qtyCaseBonus);
		return tmp;
	}

	public String GetTotalQtyWeightStr() {
		String tmp = "";
		if (Math.floor(qtyWeight) == qtyWeight)
			tmp = "" + (int) qtyWeight;
		else
			tmp = CSVUtils.GetDecimalFormat().format(qtyWeight);
		return tmp;
	}

	public String getmCategoryName() {
		return categoryName;
	}

	public void setmCategoryName(String mCategoryName) {
		this.categoryName = mCategoryName;
	}

	public String getmCategoryText() {
		return categoryText;
	}

	public void setmCategoryText(String mCategoryText) {
		this.categoryText = mCategoryText;
	}

	public double getmCategoryProgress() {
		return categoryProgress;
	}

	public void setmCategoryProgress(int mCategoryProgress) {
		this.categoryProgress = mCategoryProgress;
	}

	public double getmCategoryGoal() {
		return categoryGoal;
	}

	public void setmCategoryGoal(int mCategoryGoal) {
		this.categoryGoal = mCategoryGoal;
	}

	public double getQtyUnits() {
		return qtyUnits;
	}

	public void setQtyUnits(double qtyUnits) {
		this.qtyUnits = qtyUnits;
	}

	public int getLogic() {
		return logic;
	}

	public boolean getIsDefault() {
		return IsDefault;
	}

	public void setLogic(int logic) {
		this.logic = logic;
	}

	@Override
	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public double getQtyWeight() {
		return qtyWeight;
	}

	public void setQtyWeight(double qtyWeight) {
		this.qtyWeight = qtyWeight;
	}

	/**
	 * Logic categories (logic 1) skip the file and report success, leaving startRow at -1. Other
	 * categories binary-search the index file, whose lines hold a 30-character category key
	 * followed by a row number, so the file must be sorted by that key. For example, a matching
	 * line whose text after column 30 is " 450" sets startRow to 450. A missing category shows a
	 * toast when a context is given and returns false.
	 */
	private boolean GetStartRow(Context cont, Document CurrentDoc) {
		String catId = getCategoryId().trim();
		String[] arrList;
		startRow = -1;
		if (getLogic() != 1) {
			arrList = CSVUtils.readFileLineToArray(Utils
					.getCustomerProdDataFileName(
							2,
							DocTypeManager.Instance().getDocType(CurrentDoc.docType.idOut), CurrentDoc.customer));
			int lineInx = BinarySearch.getFixedWidthMatchLocation(arrList, 30,
					catId);
			if (lineInx != -1) {
				startRow = Integer.parseInt(arrList[lineInx].substring(30)
						.trim());
			} else {
				if (cont != null) {
					AppUtils.showToastMessage(cont, cont
							.getString(R.string.no_items_for_this_category_),
							150);
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * These overloads fill in defaults: no product id and no auto-redirect.
	 */
	public void Show(Context cont, Document CurrentDoc, int inx) {
		Show(cont, CurrentDoc, inx, false);
	}

	public void Show(Context cont, Document CurrentDoc, int inx,
			boolean isAutoRedirect) {
		Show(cont, CurrentDoc, inx, null, isAutoRedirect);
	}

	public void Show(Context cont, Document CurrentDoc, int inx,
			String i_ProductIdForShowDetails) {
		Show(cont, CurrentDoc, inx, i_ProductIdForShowDetails, false);
	}

	/**
	 * cont must be an Activity because the intent is started with startActivityForResult. The
	 * properties category bypasses the start-row lookup and opens the list only after the dialog
	 * reports a selection. Every other category opens it only when GetStartRow succeeds.
	 */
	public void Show(final Context cont, final Document CurrentDoc, final int inx,
			final String i_ProductIdForShowDetails, final boolean isAutoRedirect) {
		if (categoryId.equals(PROPERTIES_CATEGORY)) {
			ProductPropertiesSelectionDialog propDialog = new ProductPropertiesSelectionDialog(
					cont) {

				@Override
				protected void onPropertySelected(
						List<ProductPropertyDescription> prop) {
					final Intent intent = Category.this.createIntent(cont, CurrentDoc, inx,
							i_ProductIdForShowDetails, isAutoRedirect);
					// The selection is stored on this instance, where GetProducts reads it to
					// build the properties list.
					m_SelectedProductPropertyDescription = prop;
					((Activity) cont).startActivityForResult(intent, 0);
				}
			};

			propDialog.show();

		} else {
			if (!GetStartRow(cont, CurrentDoc))
				return;
			final Intent intent = createIntent(cont, CurrentDoc, inx,
					i_ProductIdForShowDetails, isAutoRedirect);
			((Activity) cont).startActivityForResult(intent, 0);
		}
	}

	/**
	 * The activity receives the category id, customer id and name, the caller's index and the
	 * auto-redirect flag. GetAll is added only for the All category.
	 */
	private Intent createIntent(final Context cont, final Document CurrentDoc, final int inx,
			final String i_ProductIdForShowDetails, final boolean isAutoRedirect) {
		final Intent intent = new Intent().setClass(cont, ProductListActivity.class);
		intent.putExtra("CatID", getCategoryId());
		intent.putExtra("CustomerId", CurrentDoc.customer.getId());
		intent.putExtra("CustomerName", CurrentDoc.customer.getName());
		intent.putExtra("CatInx", inx);
		if (getCategoryId().equals(ALL_CATEGORY)) {
			intent.putExtra("GetAll", true);
		}
		if (!AppUtils.isEmpty3(i_ProductIdForShowDetails)) {
		}
		intent.putExtra("IsAutoRedirect", isAutoRedirect);
		return intent;
	}

	/**
	 * Non-logic categories load product lines from the customer product file, starting at startRow
	 * for this category id. Logic categories take one of three paths. The properties category
	 * intersects the product ids for the selected properties. NewInPreference asks the document
	 * for those lines. Every other logic category first builds an id list, turns it into a list of
	 * item-record values and loads those lines. Failures in the first two paths yield an empty
	 * list.
	 */
	@Override
	public List<Product> GetProducts(Document CurrentDoc) {
		List<Product> prodList = null;

		// When Show was not called on this instance the lookup happens here, with a null context
		// so no toast appears. A failed lookup leaves startRow at -1.
		if (startRow == -1)
			GetStartRow(null, CurrentDoc);
		if (getLogic() == 1) {
			ArrayList<String> prodIdDoctypeList = null;
			List<Integer> tmpListInx = new ArrayList<Integer>();

			List<Product> prodListWithoutDetails = null;

			if (categoryId.trim().equals(PROPERTIES_CATEGORY)) {
				try {
					List<String> productIds = ProductPropertyManager
							.getProductIdsIntersectionForUserSelection(m_SelectedProductPropertyDescription);
					prodListWithoutDetails = CurrentDoc
							.getProductsByIds(productIds);
				} catch (Exception e) {
					prodListWithoutDetails = null;
				}
				if (prodListWithoutDetails == null)
					prodListWithoutDetails = new ArrayList<Product>();

				return prodListWithoutDetails;
			} else if (categoryId.trim().equals(NEW_IN_PREFERENCE)) {
				prodList = new ArrayList<Product>();
				List<Product> prodListForUserSelection;
				try {
					prodListForUserSelection =  CurrentDoc
							.loadNewInPreferenceLines();
				} catch (Exception e) {
					prodListForUserSelection = null;
				}
				if (prodListForUserSelection == null)
					return prodList;
				else
					return prodListForUserSelection;
			} else {
				// Deal products are the file's ids plus every document line that still has a
				// positive deal balance. Both additions skip ids already present.
				if (categoryId.trim().equals(DEAL_CATEGORY)) {
					prodIdDoctypeList = (ArrayList<String>) CSVUtils
							.CSVReadBasis(Utils.getCustomerProdDataFileName(
									7,
									DocTypeManager.Instance().getDocType(CurrentDoc.docType.idOut), CurrentDoc.customer));
					for (DocumentLine prl : (Collection<DocumentLine>) CurrentDoc.linesByProduct.values()) {
						if (prl.DealBalance > 0
								&& !prodIdDoctypeList.contains(prl.ProductId)) {
							prodIdDoctypeList.add(prl.ProductId);
						}
					}
					// Package lines are added whatever their deal balance, so any product in a
					// package shows in Deal.
					Collection<List<DocumentLine>> values = CurrentDoc.packageLines.values();
					for ( List<DocumentLine> dl : values  ){
						for (DocumentLine prl : dl) {
							if (!prodIdDoctypeList.contains(prl.ProductId))
								prodIdDoctypeList.add(prl.ProductId);
						}	
					}

				} else if (categoryId.trim().equals(UNCOMMON_CATEGORY)
						|| categoryId.trim().equals(NOT_SOLD_RECENTLY)) {
					// Both ids fetch the customer's Common list unfiltered by days. The loop
					// further down inverts it, keeping the item records that are not in that list.
					prodIdDoctypeList = retreiveCustLogicProduct(
							COMMON_CATEGORY, true, CurrentDoc.customer,
							getOldDefaultFilterCondition(categoryId));
				} else if (categoryId.trim()
						.equals(NOT_SOLD_RECENTLY_EXTENDED)) {
					prodIdDoctypeList = (ArrayList<String>) CurrentDoc
							.getNotSoldRecentlyProducts();
				} else if (categoryId.trim().equals(UNCOMMON_FROM_COMMON_CATEGORY)) {
					// Keeps Common entries whose column 3 date is older than the window. The loop
					// further down then keeps only the item records that are in that list.
					FilterCondition filter = getUncommonFromCommonFilterCondition(getDays());
					prodIdDoctypeList = retreiveCustLogicProduct(
							COMMON_CATEGORY, true, CurrentDoc.customer, filter);
				} else if (categoryId.trim().equals(COMMON_CATEGORY)) {
					FilterCondition filter;
					// With a stored window only recent Common entries are listed. At -1 the
					// default category filter applies.
					if (getDays() != -1)
						filter = getMostCommonFromCommonFilterCondition(getDays());
					else
						filter = getOldDefaultFilterCondition(categoryId);
					prodIdDoctypeList = retreiveCustLogicProduct(categoryId.trim(), true,
							CurrentDoc.customer, filter);
				} else {
					// Only Recommended is limited to the customer's own rows. Any other category
					// tries the shared "ALL" rows first.
					prodIdDoctypeList = retreiveCustLogicProduct(
							categoryId.trim(), categoryId.trim().equals(
									RECOMMENDED_CATEGORY), CurrentDoc.customer,
							getOldDefaultFilterCondition(categoryId));
				}

				// An empty or failed lookup returns an empty list before the item records are
				// touched.
				if (prodIdDoctypeList == null || prodIdDoctypeList.size() <= 0) {
					prodList = new ArrayList<Product>();
					return prodList;
				}
				if (categoryId.trim().equals(UNCOMMON_CATEGORY)
						|| categoryId.trim().equals(NOT_SOLD_RECENTLY)) {
					// Walks every item record, so the result follows item-record order rather than
					// the id list's order. Each record's quantity value is what goes into the list
					// passed to loadLines.
					for (ItemRecord2 prl : (Collection<ItemRecord2>) CurrentDoc.getItemRecords().entries
							.values()) {
						if (!prodIdDoctypeList.contains(prl.code)) {
							tmpListInx.add(prl.quantity);
						}
					}
				} else if (categoryId.trim().equals(UNCOMMON_FROM_COMMON_CATEGORY)) {
					for (ItemRecord2 prl : (Collection<ItemRecord2>) CurrentDoc.getItemRecords().entries.values()) {
						if (prodIdDoctypeList.contains(prl.code)) {
							tmpListInx.add(prl.quantity);
						}
					}
				} else {
					// Follows the id list's order and skips ids with no item record, so a listed
					// product missing from the records is silently dropped.
					for (String prodId : prodIdDoctypeList) {
						if (CurrentDoc.getItemRecords().entries.containsKey(prodId)) {
							tmpListInx.add(((ItemRecord2) CurrentDoc.getItemRecords().entries.get(
									prodId)).quantity);
						}
					}
				}
				Log.e("GetProducts", "lineNumberList size: " + tmpListInx.size());

				prodListWithoutDetails = CurrentDoc.loadLines(
						Utils.getCustomerProdDataFileName(
								1,
								DocTypeManager.Instance().getDocType(CurrentDoc.docType.idOut), CurrentDoc.customer), (ArrayList<Integer>) tmpListInx, true);
				// The returned list holds the loaded lines followed by whatever prepareLines
				// returns for them.
				prodListWithoutDetails.addAll(CurrentDoc.prepareLines(
						prodListWithoutDetails, true, false));
				
				Log.e("GetProducts", "products size: " + prodListWithoutDetails.size());
				
				return prodListWithoutDetails;
			}
		}
		prodList = CurrentDoc
				.loadProductLines(
						Utils.getCustomerProdDataFileName(
								1,
								DocTypeManager.Instance().getDocType(CurrentDoc.docType.idOut), CurrentDoc.customer),
						categoryId, startRow, false, true);
		return prodList;
	}

	/**
	 * The index file's lines start with a 60-character key: the category padded to 30 characters,
	 * then the customer id or "ALL" padded to 30. The row number follows the key. For catId
	 * "Common" and customer "C17" the key is padLeft("Common",30)+padLeft("C17",30). When the key
	 * is found, the data file is read from that row, matching column 0 to the category, column 1
	 * to the id used, and the row filter. A key that is not found, or any exception, returns null.
	 */
	public static ArrayList<String> retreiveCustLogicProduct(String catId,
                                                                boolean searchOnlyCustomer, Customer customer, FilterCondition filterCondition) {
		ArrayList<String> prodIdDoctypeList;
		prodIdDoctypeList = null;
		try {
			String[] sortInx = CSVUtils
					.readFileLineToArray("pda_ExtraCustCategory_Inx.dat");
			String searchId;
			int searchIdIdLocation = -1;
			if (searchOnlyCustomer) {
				searchId = customer.getId();
				searchIdIdLocation = BinarySearch
						.getFixedWidthMatchLocation(sortInx, 30 * 2, AppUtils.padLeft(catId, 30, ' ')
								+ AppUtils.padLeft(searchId, 30, ' '));
			} else {
				searchId = "ALL";
				searchIdIdLocation = BinarySearch.getFixedWidthMatchLocation(
						sortInx, 30 * 2,
						AppUtils.padLeft(catId, 30, ' ')
								+ AppUtils.padLeft(searchId, 30, ' '));
				// When there are no shared rows, the search falls back to the customer's own rows,
				// and searchId changes so the column 1 filter matches them.
				if (searchIdIdLocation == -1) {
					searchId = customer.getId();
					searchIdIdLocation = BinarySearch
							.getFixedWidthMatchLocation(sortInx, 30 * 2, AppUtils.padLeft(catId, 30, ' ')
									+ AppUtils.padLeft(searchId, 30, ' '));
				}

				// If no result for All search then search is based on customer
			}
			// Keys are column indexes as strings, and they must agree with the key that was found,
			// so the read stays inside that category and customer block.
			Map<String, String> filterColumn = new HashMap<String, String>();
			filterColumn.put("0", catId);
			filterColumn.put("1", searchId);
			if (searchIdIdLocation != -1)
				prodIdDoctypeList = (ArrayList<String>) CSVUtils
						.CSVReadCommonProdUTF(
								"pda_ExtraCustCategory.dat",
								"~",
								filterColumn,
								Integer.parseInt(sortInx[searchIdIdLocation]
										.substring(30 * 2).trim()), filterCondition);
		} catch (Exception e) {
			prodIdDoctypeList = null;
		}
		return prodIdDoctypeList;
	}

	/**
	 * Scans the whole "~"-separated UTF-8 general product file and drops the first character of
	 * its first line. For each row whose column 1 id is in the list, it stores a six-element
	 * array: the category id, then the five columns starting at GroupLevel_1. Those five group
	 * columns must therefore be adjacent. A later row with the same id overwrites an earlier one.
	 * Any error prints a stack trace and returns the entries read so far.
	 */
	public static Map<String, String[]> getGeneralProductsCategoryData(
			List<String> lineNumberList) {
		Map<String, String[]> generalDetails = new HashMap<String, String[]>();
		BufferedReader Buffer = null;

		try {
			String GeneralFile = AppStoragePaths.productFileNameByType(1);
			Buffer = new BufferedReader(
					new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder()
							+ "XMLs/" + GeneralFile), "UTF-8"));
			String Line = Buffer.readLine();
			String[] arrTmp;
			boolean isFirst = true;
			String prodId;
			while (Line != null) {
				if (isFirst) {
					Line = Line.substring(1);
					isFirst = false;
				}
				arrTmp = Line.split("~");
				prodId = arrTmp[1];
				if (lineNumberList.contains(prodId)) {
					String[] tmpArr = new String[6];
					tmpArr[0] = arrTmp[ProductDetails.eProductField.CategoryId
							.ordinal()];
					for (int i = 0; i < 5; i++) {
						tmpArr[i + 1] = arrTmp[ProductDetails.eProductField.GroupLevel_1
								.ordinal() + i];
					}

					generalDetails.put(prodId, tmpArr);
				}
				Line = Buffer.readLine();
			}
			Buffer.close();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (Buffer != null) {
				try {
					Buffer.close();
				} catch (Exception e) {
				}
			}
		}
		return generalDetails;
	}

	/**
	 * Column 3 is parsed as an integer and compared with AppUtils.dateDaysAgo(numOfDays). This
	 * filter keeps entries strictly before the cutoff, and the next one keeps entries on or after
	 * it, so together they split the same rows with no overlap. A non-numeric column 3 throws
	 * NumberFormatException.
	 */
	private static FilterCondition getUncommonFromCommonFilterCondition(
			final int numOfDays) {
		return new FilterCondition() {

			@Override
			public boolean isFilter(String[] lineData) {
				return Integer.parseInt(lineData[3]) < AppUtils.dateDaysAgo(numOfDays);
			}
		};
	}

	private static FilterCondition getMostCommonFromCommonFilterCondition(
			final int numOfDays) {
		return new FilterCondition() {

			@Override
			public boolean isFilter(String[] lineData) {
				return Integer.parseInt(lineData[3]) >= AppUtils.dateDaysAgo(numOfDays);
			}
		};
	}

	/**
	 * Delegates to CSVUtils.filterBySelectedCategory with the category captured here. It is the
	 * filter used whenever no day window applies.
	 */
	static FilterCondition getOldDefaultFilterCondition(
			final String selectedCategory) {
		return new FilterCondition() {

			@Override
			public boolean isFilter(String[] lineData) {
				return CSVUtils.filterBySelectedCategory(lineData,
						selectedCategory);
			}
		};
	}

	public static interface FilterCondition {
		/**
		 * @param lineData
		 * @return true to include in search result false otherwise
		 */
		boolean isFilter(String[] lineData);
	}

	@Override
	public String GetName() {
		return getmCategoryName();
	}

	@Override
	public String GetId() {
		return getCategoryId();
	}

	public boolean getHasPlanogram() {
		return m_HasPlanogram;
	}

	public void setHasPlanogram(boolean hasPlanogram) {
		m_HasPlanogram = hasPlanogram;
	}

	public Planogram getPlanogram() {
		return m_Planogram;
	}

	public void setPlanogram(Planogram planogram) {
		m_Planogram = planogram;
	}

	public double getAchievementFromDatabase() {
		return m_AchievementFromDatabase;
	}

	public void setAchievementFromDatabase(double achievementFromDatabase) {
		m_AchievementFromDatabase = achievementFromDatabase;
	}

	/**
	 * Built from the categories folder, the id and ".jpg", so id "12" maps to "<categories
	 * folder>12.jpg".
	 */
	@Override
	public String getPicturePath() {
		String sPathToPic;
		sPathToPic = AppStoragePaths.categoriesFolder() + this.categoryId + sf_Extention;

		return sPathToPic;
	}

	/**
	 * Uses the same four fields as equals, so equal categories hash alike. 1231 and 1237 are the
	 * constants Boolean.hashCode uses. Quantities, amounts and goals play no part, so two
	 * categories that differ only in totals are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (IsDefault ? 1231 : 1237);
		result = prime * result
				+ ((categoryId == null) ? 0 : categoryId.hashCode());
		result = prime * result
				+ ((categoryName == null) ? 0 : categoryName.hashCode());
		result = prime * result + logic;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals a plain Category.
		if (getClass() != obj.getClass())
			return false;
		Category other = (Category) obj;
		if (IsDefault != other.IsDefault)
			return false;
		if (categoryId == null) {
			if (other.categoryId != null)
				return false;
		} else if (!categoryId.equals(other.categoryId))
			return false;
		if (categoryName == null) {
			if (other.categoryName != null)
				return false;
		} else if (!categoryName.equals(other.categoryName))
			return false;
		if (logic != other.logic)
			return false;
		return true;
	}

	@Override
	public String getItemName() {
		return categoryName;
	}

	@Override
	public String getItemTopText() {
		// Categories never show top text in the album.
		return "";
	}

	@Override
	public String getItemComment() {
		return getmCategoryText();
	}

	@Override
	public String toString() {
		return "Category [categoryId=" + categoryId + ", categoryName="
				+ categoryName + "]";
	}

	private static enum eCustomerCategoryFields {
		CATEGORY_ID, COMMENT
	}

	/**
	 * Reads the customer category file for this document type and customer. Column 0 is the
	 * category id and column 1 the comment. It falls back to currentCategoryTest when the file
	 * name is empty, when no row matches, or when the matching row has a single column.
	 */
	public static String getCategoryCommentForCstomerFromFile(
			DocType documentType, String currentCategoryID,
			String currentCategoryTest, Customer customer) {
		String catCustomerFileName = Utils.getCustomerProdDataFileName(
				4,documentType,customer);
		if (!AppUtils.isEmpty3(catCustomerFileName)){
			Map<String, String> searchKeyItems = new HashMap<String, String>();
			searchKeyItems.put(
					"" + eCustomerCategoryFields.CATEGORY_ID.ordinal(),
					currentCategoryID);
			List<String[]> list = CSVUtils.CSVReadBasis(catCustomerFileName,
					searchKeyItems,
					eCustomerCategoryFields.CATEGORY_ID.ordinal());
			if (list != null && list.size() > 0&& list.get(0).length>1)
				return list.get(0)[eCustomerCategoryFields.COMMENT
						.ordinal()];
		}
		return currentCategoryTest;
	}

	public static List<String> LoadRegularCategoriesInner(Customer customer,
			DocType docType) {
		boolean isFilter;
		List<String[]> list;
		List<String> categoryList = new ArrayList<String>();
		// ExtraDetails must be loaded before SortIdOut is read below.
		customer.LoadExtraDetails();
		List<String> productList = null;
		boolean isMultipleSortId = false;
		String docId = null;
		// With several sort ids, rows for all of them are read and duplicates are removed in the
		// loop. With one id, that id is used, or SortIdOut when the id is empty. With none,
		// SortIdOut is used.
		String [] sortIdArr = Document.getCategorySortIds(customer.getId());
		if ( sortIdArr.length > 1 ){
			list = CSVUtils.CSVReadBasisMultipleSearchFullMultipleOptions("pda_CategorySort.dat", new String[][]{sortIdArr}, new int[] { 0 }, 0);
			isMultipleSortId = true;
		}
		else{
			if ( sortIdArr.length == 1 ){
				docId = sortIdArr[0];
				if ( AppUtils.isEmpty3(docId) )
					docId = customer.ExtraDetails.SortIdOut;
			}
			else{
				docId = customer.ExtraDetails.SortIdOut;
			}
			list = CSVUtils.CSVReadBasisMultipleSearch("pda_CategorySort.dat",
					new String[] { docId != null ? docId : "" }, new int[] { 0 }, 0);
		}
		

		// In a nonzero sync mode, only categories that appear as the first 30 characters of a line
		// in the customer's category index are kept. Lines of 30 characters or fewer are ignored.
		if (AppHash.Instance().ProductSyncMode != 0) {
			productList = new ArrayList<String>();
			final String[] productCategories = CSVUtils
					.readFileLineToArray(Utils.getCustomerProdDataFileName(
							2, docType,
							customer));
			for (String strSearch : productCategories) {
				if (strSearch.length() > 30) {
					productList.add(strSearch.substring(0, 30).trim());
				}
			}

		}

		for (String[] str : list) {

			// Column 4 holds the logic flag and column 1 the category id. A non-numeric column 4
			// throws out of this method.
			int categoryLogic = Integer.parseInt(str[4].trim());
			boolean isLogicCategory = categoryLogic == 1;

			// Remove regular categories when the document type hides them
			if (categoryLogic == 0 && docType.IsHideRegularProductCategories) {
				continue;
			}

			// Remove logic categories when IsLogicGroup is not set
			if (docType.IsLogicGroup == 0 && isLogicCategory)
				continue;

			// Keep logic categories, or categories that have products for the customer
			if (isLogicCategory || productList == null
					|| productList.contains(str[1]))
				isFilter = true;
			else
				isFilter = false;

			// Column 10 is optional, and rows without it pass the doc-type check.
			isFilter = isFilter && isCategoryForDoctype(docType.IDOut, 
					str.length > 10  ? str[10] : null);
			
			// The same category can appear under several sort ids. The first occurrence keeps its
			// place in the order.
			if (isMultipleSortId && categoryList.contains(str[1]))
				isFilter = false;

			if (isFilter) {
				categoryList.add(str[1]);
			}
		}

		return categoryList;
	}

	/**
	 * An empty list applies to every document type. Otherwise the entries are split on ";" and
	 * compared exactly, so "3;7" accepts "7" but not "17". currentDoctype must not be null.
	 */
	public static boolean isCategoryForDoctype(String currentDoctype, String categoryDocTypes) {
		if (AppUtils.isEmpty3(categoryDocTypes))
			return true;
		String[] categoryDocTypesArr = categoryDocTypes.split(";");
		for (String docType : categoryDocTypesArr) {
			if (currentDoctype.equals(docType)) {
				return true;
			}
		}
		return false;
	}
	
	public double getProfitPercent()
	{
	    return this.profitPercent;
	}
	
	/**
	 * The stored percent changes only when this runs, using cost and amount as they are at that
	 * moment. After later setCost or setAmount calls, getProfitPercent returns the old figure
	 * until this is called again.
	 */
	public void calculateProfitPercent()
	{
	    this.profitPercent = DocumentLine.CalculateProfitPercent(this.cost, this.amount);
	}

	public double getMinimumProfitPercent() {
		return minimumProfitPercent;
	}
}
