package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Document extends BaseDocument implements ItemRows.DocumentCallback, ItemRows.BasketItemSource,
		ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {
	public int sequence = 0;

	public String description;

	public List appliedPromos = new ArrayList();

	public String comment;

	public int documentStatus;

	public boolean isEditable = true;
	/**
	 * Keeps a second quantity dialog from opening while one is already showing.
	 */
	public boolean isQuantityDialogOpen = false;

	private List lineItems;
	private double totalAmount2;
	private String customerName2 = null;

	private ItemRows.AllocationCallback listener2 = null;
	private VisitActivity callback = null;
	private Map categoryComments2;
	/**
	 * Discounts recorded when promotion lines are removed, keyed by promotion id and then by level
	 * number.
	 */
	private Map extraValues = new HashMap();

	private boolean inSave = false;
	private boolean autoSaveOnFail = true;

	public enum LoadMode {
		Normal, PlannedLines, DontLoad
	}

	private enum DocumentKey {
		CustomerId, Date, DocTypeId
	}

	public enum LineType {
		/**
		 * Codes are stored as ints in lineType and are not contiguous, since 4 is unused. Compare
		 * lines through getCode.
		 */
		Regular(0), Bonus(1), Promotion(2), Deal(3), DiscountChanged(5), PromotionDiscountChanged(6),DepositRow(7),DepositSingleRow(8), BuyBasketProduct(30), GetBasketProduct(40);

		private final int code;

		private LineType(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
		}
	}
	/**
	 * Removes every visited line contained in the list. Matching uses contains, so equals on
	 * DocumentLine decides.
	 */
	private static class ItemRemover extends DocumentIterator {
		private final List excludedItems;

		public ItemRemover(Document doc, List items) {
			super(doc);
			this.excludedItems = items;
		}

		@Override
		protected boolean doOnIterate(DocumentLine item,
				boolean parentRemoved, Iterator iter) {
			if (excludedItems.contains(item))
				iter.remove();
			return true;
		}

		@Override
		protected boolean doOnBasketIterate(MixMatchBasket basket,
				Iterator iter) {
			return false;
		}
	}

	/**
	 * Undoes one promotion level for a document. The steps run in this order: drop the first
	 * matching unallocated line, drop the promotion's lines and their package lines, purge the
	 * collected related lines, then revert the indicators that point at this promotion. An empty
	 * promSourceId matches every match key.
	 */
	private void updateRelatedLines(String promSourceId, ProductLine item,
			PromotionLevel2 promotion, List unAllocatedLines) {
		Iterator iter = lineItems.listIterator();
		List itemsToRemove = new ArrayList();
		if (unAllocatedLines != null) {
			Iterator iterUnalocated = unAllocatedLines.listIterator();
	
			while (iterUnalocated.hasNext()) {
				ProductLine tItem = (ProductLine) iterUnalocated.next();
				// An exception on one line skips only that line; the scan continues.
				try {
					if(tItem.lineData.isPromotion && promotion.getProductOrGroupId().equals(tItem.lineData.promotionId))
					{
						if( (item.lineData.levelNumber == tItem.lineData.subLevel) && (tItem.lineData.matchKeys.contains(promSourceId)||AppUtils.isEmpty3(promSourceId)))
						{
							if (docType.relatedProductMode != ProductDocSettings.DepositUsage.ToRelatedProduct)
							{ 
								 iterUnalocated.remove();
								 // Only the first matching unallocated line is taken. Without
								 // ToRelatedProduct mode it is dropped without collecting any
								 // related lines.
								 break;
							}
							if(tItem.lineData.lineType != LineType.DepositRow.getCode())
							{
								tItem.lineData.resetDiscount();
								// A plain assignment works here because itemsToRemove is still
								// empty: this loop runs first and stops after its first hit.
								itemsToRemove = addRelatedProductLines(tItem.lineData, unAllocatedLines);
								 iterUnalocated.remove();
								 break;
							}
						}			
					}
				} catch (Exception ex) {
				}			
			}
		}

		// Remove the lines with promTypeId
		while (iter.hasNext()) {
			ProductLine tItem = (ProductLine) iter.next();

			if (tItem.lineData.promotionId.equals(promotion
					.getProductOrGroupId())) {
				for (List lst : (Collection<List>) packageLines.values()) {
					Iterator iter2 = lst.listIterator();
					while (iter2.hasNext()) {
						DocumentLine lineData = (DocumentLine) iter2.next();

						if (lineData.promotionId.equals(promotion
								.getProductOrGroupId())
								&& (item.lineData.levelNumber == lineData.subLevel)
								&& lineData.isPromotion	&&
								(lineData.matchKeys.contains(promSourceId)||AppUtils.isEmpty3(promSourceId))) 
						{
							// The discount is computed and stored before resetDiscount below
							// clears it. The map shape is promotionId to (levelNumber to
							// discount), for example "P1" to {2 to 15.0}.
							if(!extraValues.containsKey(lineData.promotionId)){
								extraValues.put(lineData.promotionId, new HashMap<Object, Object>());
							}
							((Map) extraValues.get(lineData.promotionId)).put(item.lineData.levelNumber,
									lineData.computeDiscount(promotion, this));

							if (docType.relatedProductMode ==ProductDocSettings.DepositUsage.ToRelatedProduct) {
								
								if (lineData.lineType != LineType.DepositRow.getCode()) {
									lineData.resetDiscount();
									List rltdLns = addRelatedProductLines(
											lineData, unAllocatedLines);
									for (DocumentLine ln : (List<DocumentLine>) rltdLns)
										if (!itemsToRemove.contains(ln))
											itemsToRemove.add(ln);
								} else if (!itemsToRemove.contains(lineData))
									itemsToRemove.add(lineData);
							}
							
							
							// Each package list loses at most one matching line for each promotion
							// line found.
							iter2.remove();
							break;
						}
					}
				}
				iter.remove();
			}
		}

		// This pass runs even when no promotion line was found above, so each package list can
		// lose one more matching line here.
		for (List lst : (Collection<List>) packageLines.values()) {
			Iterator iter2 = lst.listIterator();
			while (iter2.hasNext()) {
				DocumentLine lineData = (DocumentLine) iter2.next();
				if(((lineData.matchKeys.contains(promSourceId)||AppUtils.isEmpty3(promSourceId)))&&lineData.promotionId.equals(promotion
						.getProductOrGroupId())
						&& (item.lineData.levelNumber == lineData.subLevel)
					&& lineData.isPromotion)
				{
					 if (docType.relatedProductMode == ProductDocSettings.DepositUsage.ToRelatedProduct)
					 {
						if (lineData.lineType != LineType.DepositRow.getCode()) {
							lineData.resetDiscount();
							List rltdLns = addRelatedProductLines(lineData,
									unAllocatedLines);
							for (DocumentLine ln : (List<DocumentLine>) rltdLns)
								if (!itemsToRemove.contains(ln))
									itemsToRemove.add(ln);
						} else if (!itemsToRemove.contains(lineData))
							itemsToRemove.add(lineData);
					}
					iter2.remove();
					break;
				}
			}
		}
		// Move all the items needed to be removed to the items iterator
		if (itemsToRemove.isEmpty() == false) {
			// The collected lines are matched by their lineData, and they are taken out of the
			// unallocated list before they are removed from the document.
			if (unAllocatedLines != null && !unAllocatedLines.isEmpty()) {
				Iterator itemsIter = unAllocatedLines.iterator();
				while (itemsIter.hasNext()) {
					DocumentLine tLineData = ((ProductLine) itemsIter.next()).lineData;
					if (itemsToRemove.contains(tLineData))
						itemsIter.remove();
				}
			}

			new ItemRemover(this, itemsToRemove).Iterate();
		}

		// Continue with indicators that has a promotion Id
		Collection<DocumentLine> tDocumentLines = (Collection<DocumentLine>) linesByProduct.values();
		for (DocumentLine docLine : tDocumentLines) {
			List<PromotionIndicator> tPromotionIndicators = docLine.promotionIndicators;
			if (tPromotionIndicators != null) {
				for (PromotionIndicator indicator : tPromotionIndicators) {
					// With a source id set, an indicator is skipped if its promotion id differs
					// from the source. It is also skipped if the line lacks the source key while
					// the line still allows promotions.
					if (!AppUtils.isEmpty3(promSourceId) && ((!docLine.matchKeys.contains(promSourceId)
							&& docLine.isPromotionAllowed()) || !indicator
							.getPromotionId().equals(promSourceId)))
						continue;

					if (docLine.productId.equals(promotion
							.getProductOrGroupId())
							|| docLine.promotionId.equals(promotion
									.getProductOrGroupId())
							|| indicator.getGroupId().equals(
									promotion.getProductOrGroupId())) {
			
						// With no source id and a single indicator, every match key is cleared;
						// otherwise only this indicator's key is removed.
						if (AppUtils.isEmpty3(promSourceId)
								&& docLine.promotionIndicators.size() == 1)
							docLine.matchKeys.clear();
						else
							docLine.matchKeys.remove(indicator
									.getPromotionId());

					}
					
					if (docLine.valueByIndicator != null
							&& !docLine.valueByIndicator.isEmpty()
							&& (docLine.productId.equals(promotion
									.getProductOrGroupId()) || docLine.promotionId
									.equals(promotion.getProductOrGroupId())))
					{
							
						DocumentLine itemLineData=(DocumentLine) item.lineData;
						// Reverts only when the triggering level is Available, or is Canceled on a
						// different product.
						if ((itemLineData.availability==PromotionLevel2.AvailabilityState.Available)||
								(itemLineData.availability==PromotionLevel2.AvailabilityState.Canceled  && !itemLineData.productId.equals(docLine.productId)))
						{
						if (docLine.valueByIndicator
								.containsKey(indicator.getPromotionId())) {
							PromotionLevel2.ValueType type = (PromotionLevel2.ValueType) docLine.valueByIndicator
									.get(indicator.getPromotionId());

							// Every handled type returns the line to Regular (code 0). The types
							// marked as based on the default price also restore defaultPrice.
							switch (type) {
							case BuyP1GetP2QuantityAndP1Discount:
								adjustLine(docLine, 0, true);
								docLine.lineType = 0;
								break;
							case BuyP1GetP1Discount:
								adjustLine(docLine, 0, true);
								docLine.lineType = 0;
								break;
							case BuyP1GetP1DiscountFromDefaultPrice:
								adjustLine(docLine, 0, true);
								docLine.lineType = 0;
								docLine.price = docLine.defaultPrice;
								break;
							case BuyP1GetP1Price: {
								docLine.price = docLine.defaultPrice;
								AppSettings settings = AppSettings.getInstance();
								// The manual discount is reset only under ChangeManualDiscount.
								if (settings.amountRule == AppSettings.ManualDiscountMode.ChangeManualDiscount)
									adjustLine(docLine, 0, true);
								docLine.lineType = 0;
							}
								break;
							case BuyP1GetP1FinancialDiscount:
								docLine.price = docLine.defaultPrice;
								AppSettings settings = AppSettings.getInstance();
								if (settings.amountRule == AppSettings.ManualDiscountMode.ChangeManualDiscount)
									adjustLine(docLine, 0, true);
								docLine.lineType = 0;
							default:
								break;
							}

						}
						}
						// Removal failures are ignored so that the indicator value below is always
						// zeroed.
						try {
							docLine.valueByIndicator.remove(indicator.getPromotionId());

						} catch
						(Exception ex) {
						}
						try{
						docLine.basket.remove(indicator.getPromotionId());
						} catch(Exception exception)
						{
						}
						docLine.setIndicatorValue(indicator.getPromotionId(), 0);
					}
					// Once an indicator passes the filter, no further indicator of this line is
					// handled in this call.
					break;
				}
			}
		}
	}
	private void showGetQuantityDialog(final Context context,
			final ProductLine item, double quantityDiscount,
			final ItemRows.DiscountContext discountContext, final PromotionLevel2 activePromotion) {
		AppSettings settings = AppSettings.getInstance();
		// The flag is checked again inside the lock, so at most one dialog opens. It is cleared
		// only in onAmountConfirmed, and until then further calls show nothing.
		if (settings.showNotes && isQuantityDialogOpen == false) {
			synchronized (this) {
				if (isQuantityDialogOpen == false) {
					isQuantityDialogOpen = true;
					Dialogs.AmountEntryDialog2 dlg = new Dialogs.AmountEntryDialog2(context,
							item, quantityDiscount, activePromotion, Document.this) {
						@Override
						protected void onAmountConfirmed() {
							Document.this.isQuantityDialogOpen = false;
							if (discountContext != null) {
								discountContext
										.onEvent(ItemRows.DiscountContext.ActionEvent.UserClosedGetQuantitySelectionDialog);
							}
						};
					};
					dlg.show();
				}
			}
		}
	}
	private void openCustPreferences(Activity activity) {
		Utils.CrashReporter.logMessage("callCustPreferenceAsyncTask");
		if (AppSettings.getInstance().value21 == AppSettings.CustomerSyncMode.ByCustAndDocBaseFromServerAndCreateFileOffLine.ordinal() &&
				!DynamicDataManager.IsBasedFilesExistForThisCustomerDocument(this.customer, this.docType))
		{
			startDownloadSync(activity, true);
		}
		else {
			new PrepareDataTask(activity, false, "", LoadMode.Normal, callback, true).execute();
		}
	}
	/**
	 * Built once and cached. The headerKey of later calls is ignored. Rows are grouped by
	 * CategoryId, and single quotes are doubled for the SQL literal.
	 */
	private Map getCategoryComments(Context context, String headerKey) {
		if (categoryComments2 == null) {
			categoryComments2 = new HashMap<String, List<Map<Object, Object>>>();
			List<Map> result = (List<Map>) DatabaseHelper
					.queryFormattedMaps(
							context,
							"AskiDB.db",
							"SELECT * FROM DynamicCategoryComments WHERE DynamicCategoryComments.header_key = '"
									+ String.valueOf(headerKey).replace("'", "''") + "'");
			for (Map map : result) {
				String categoryId = (String) map.get("CategoryId");
				if (!categoryComments2.containsKey(categoryId))
					categoryComments2.put(categoryId,
							new ArrayList<Map<Object, Object>>());
				((List<Map<Object, Object>>) categoryComments2.get(categoryId))
						.add(map);
			}
		}
		return categoryComments2;
	}

	private List getSortedCategories(CategoryDisplayMode displayMode) {

		List tCategories = new ArrayList();

		String[] categoryIds = getCategorySortIds(customer.getCustomerId());
		List sortedCategories;

		// With zero ids or one id, rows must match exactly on column 0, and an empty id falls back
		// to the profile's sort key. With more ids, rows may match any of them.
		if (categoryIds.length <= 1) {
			String tCategoryId;
			if (categoryIds.length == 0) {
				tCategoryId = customer.profile.categorySortKey;
			} else {
				tCategoryId = categoryIds[0];
				if (AppUtils.isEmpty3(tCategoryId)) {
					tCategoryId = customer.profile.categorySortKey;
				}
			}
			sortedCategories = Utils.CsvDataReader.findRowsMatching(
					"pda_CategorySort.dat", new String[] { tCategoryId },
					new int[] { 0 }, 0);

		} else				
			sortedCategories = Utils.CsvDataReader.findRowsAnyOf("pda_CategorySort.dat",
					new String[][] { categoryIds }, new int[] { 0 }, 0);
				
			List categoriesByCust = null;

			for (int i = 0; i < sortedCategories.size(); i++) {
				String[] sortedCategory = (String[]) sortedCategories.get(i);

				// Column 1 is the category id; duplicates are skipped. Column 10 is optional and
				// is passed as null when the row is shorter.
				if ((!tCategories.contains(sortedCategory[1]))
						&& (ProductCategory.isInCategoryList(
								docType.currentBranch, (sortedCategory.length > 10)? sortedCategory[10]:null))) {
					if (sortedCategory[6].equals("2")
							&& displayMode == CategoryDisplayMode.ShowOneTime) {
						// The customer links are read at most once per call, and only if a row
						// needs them.
						if (categoriesByCust == null) {
							categoriesByCust = Utils.CsvDataReader.findRowsMatching(
									"pda_CategoryByCust.dat",
									new String[] { customer.getCustomerId() },
									new int[] { 0 }, 0);
						}
						boolean found = false;
						Iterator localIterator = categoriesByCust.iterator();

						while (localIterator.hasNext()) {
							String[] categoryCust = (String[]) localIterator.next();

							if (categoryCust[1].equals(sortedCategory[1])) {
								found = true;
							}
						}
						if (!found)
							continue;
						// Throws NumberFormatException when column 4 is not an integer.
						int oneTime = Integer.parseInt(sortedCategory[4].trim());
						// Categories flagged 1 in column 4 are kept only when
						// hideCompletedCategories is non-zero.
						if ((docType.hideCompletedCategories != 0) || (oneTime != 1)) {
							tCategories.add(sortedCategory[1]);
						}
						
					} else if (sortedCategory[6].equals("1")
							&& displayMode == CategoryDisplayMode.Regular)
					{
						// Column 8 set to "1" restricts the category to customers linked to it.
						// Shorter rows are never restricted.
						if ((sortedCategory.length>8)&&(sortedCategory[8].equals("1")))
						{
							if (categoriesByCust == null) 
								{
									categoriesByCust = Utils.CsvDataReader.findRowsMatching(
										"pda_CategoryByCust.dat",
										new String[] { customer.getCustomerId() },
										new int[] { 0 }, 0);
								}
							boolean found = false;
							Iterator localIterator = categoriesByCust.iterator();

							while (localIterator.hasNext()) 
							{
								String[] categoryCust = (String[]) localIterator.next();

								if (categoryCust[1]
										.equals(sortedCategory[1])) {
									found = true;
								}
						}
							if (!found)
								continue;
						}
						
						tCategories.add(sortedCategory[1]);
					}
				}
			}

		return tCategories;
	}

	/**
	 * Matches on id and on the same kind. Only MainCategory with MainCategory and SubCategory with
	 * SubCategory match; other kinds never do. Returns null when nothing matches.
	 */
	private DataSources.DataSourceEntry findLinkedItem(ItemRows.StringSupplier item) {
		Map<ItemRows.StringSupplier, DataSources.DataSourceEntry> dataSource = ((DataSources.DataSourceMap) getLineHelper())
				.getEntries();
		Iterator<Map.Entry<ItemRows.StringSupplier, DataSources.DataSourceEntry>> entries = dataSource
				.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<ItemRows.StringSupplier, DataSources.DataSourceEntry> entry = entries.next();
			ItemRows.StringSupplier entryItem = (ItemRows.StringSupplier) entry.getKey();
			if (entryItem.getId().equals(item.getId())
					&& (((item instanceof MainCategory) && (entry.getKey() instanceof MainCategory)) || ((item instanceof SubCategory) && (entry
							.getKey() instanceof SubCategory)))) {
				return (DataSources.DataSourceEntry) entry.getValue();
			}
		}

		return null;
	}

	private double abs(double value) {
		return Math.abs(value);
	}

	/**
	 * Covered when the display total is at least the discount value; equality counts as covered.
	 */
	private boolean isAmountCovered() {	

		return(getTotalForDisplay()>=getDiscountValue2());
	}

	private String prepareForSave2(Context context) throws SaveDocumentException {
		// A pending open activity is cleared before the record is rebuilt.
		if(inSave && autoSaveOnFail){
			clearOpenActivity(context);
		}
		ActivityRecord2 activityRecord = buildDocumentRecord(context);

		// When duplicates are not allowed, an existing identical record aborts the save before
		// anything is written.
		if (docType.allowDuplicateActivity == 0) {
			if (activityRecord.existsInDb(context)) {
				throw new SaveDocumentException(
						String.format(
								"Can't save activity. This activity is already exist. %s",
								activityRecord));
			}
		}
		
		// activityId must be set here, because later updates target the row by this id.
		activityId = activityRecord.saveRecord(context,docType.activityFlags);
		
		addSaveOrderParameter(activityRecord.getMobileNumber());
		return activityRecord.getMobileNumber();
	}

	public static class SaveDocumentException extends Exception {
		public SaveDocumentException() {
		}

		/**
		 * Constructs a new {@code Exception} that includes the current stack
		 * trace.
		 */
		public SaveDocumentException(String detailMessage) {
			super(detailMessage);
		}

		/**
		 * Constructs a new {@code Exception} with the current stack trace,
		 * the specified detail message and the detail message of {@code
		 * cause}.
		 */
		public SaveDocumentException(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}
	}

	private void showMessage(Context context, String message, int reason) {
		// Reasons 4 and 6 need an acknowledged dialog; any other reason shows a short toast.
		if (reason == 4 || reason == 6) {
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
			dlgBuilder.setMessage(message);
			dlgBuilder.setPositiveButton(context.getString(2131822589), null);
			AlertDialog dlg = dlgBuilder.create();
			dlg.show();
		} else {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	private List loadActivityList() {
		List tActivityList;
		// Values other than 0 and 2 read a file specific to the document type and customer; 0 and
		// 2 read the shared file.
		if ((AppSettings.getInstance().value21 != 0)
				&& (AppSettings.getInstance().value21 != 2)) {
			String fileName = AppStoragePaths.productFileSubPath(5, docType, customer);
			tActivityList = Utils.CsvDataReader.readRows(fileName);
		} else {
			String fileName = AppStoragePaths.productFileNameByType(5);
			tActivityList = Utils.CsvDataReader.readRows(fileName);
		}
		
		return tActivityList;
	}

	private boolean isThresholdReached() {

		AppSettings settings = AppSettings.getInstance();
		// Bit 64 of value97 chooses sum type 1 instead of 0. For example, 65 & 64 = 64 gives type
		// 1, and 63 gives type 0.
		int totalForDisplay = (settings.value97 & 64) == 64 ? 1 : 0;
		double soFar = sumByType(totalForDisplay);
		double currentTotal = getTotal();
		// Reached when the sum so far is at least the document total.
		return soFar >= currentTotal;
	}

	private String updateActivityRecord(Context context) {

		// Quotes in the description are doubled so the SQL literal stays intact
		DatabaseHelper.runScript(context, "AskiDB.db",
				"UPDATE ActivityTable SET UpdateDate = '"
						+ AppUtils.currentDateString() + "' , UpdateTime = '"
						+ AppUtils.nowTime() + "' , Description = '"
						+ String.valueOf(documentNumber).replace("'", "''") + "' , IsTransmit = '"
						+ documentStatus + "' , DocumentSavedSuccessfully = 0"
						+ " WHERE _id= " + activityId);

		// A name is returned only for signed documents or weight documents; otherwise the result
		// is an empty string.
		if (isSignedFlag || getWeight) {
			return getActivityName(activityId);
		} else {
			return "";
		}
	}

	private void applyPromotionFlag(DocumentLine activeDiscountItem,
			DocumentLine item) {
		// Gives code 6 when the promotion discount was edited, otherwise code 2.
		if (activeDiscountItem.changeType == com.jalvavio.android.DiscountEditor.DiscountChangeType.PromotionDiscountChanged)
			item.lineType = LineType.PromotionDiscountChanged.getCode();
		else
			item.lineType = LineType.Promotion.getCode();
	}

	private void runAsyncLoad(BaseDocument.PrintMode mode, Activity activity,
			ItemRows.InvoiceAllocationListener listener) {
		new SaveTask(activity, false, activity.getString(2131821609),
				mode, listener).execute();
	}

	public enum CategoryDisplayMode {
		Regular, ShowOneTime
	}
}
