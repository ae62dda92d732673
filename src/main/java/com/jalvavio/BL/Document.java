package com.jalvavio.BL;
import android.content.Context;
import android.database.Cursor;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.DiscountLineStatus;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document extends BaseDocument implements  ItemRows.RowsCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument {
	private double cachedTotal = -1.0;
	private double baseTotal = 0.0;

    private double totalView;
    public String creditTermDescription = "";

    public boolean isNew2;

	/**
	 * Finds the first line whose productId and occurrenceNumber both match. The same product can
	 * appear more than once, so the code alone is not enough.
	 */
	private static class LineFinder extends DocumentIterator {
		public DocumentLine foundLine = null;
		private final String code;
		private final int index;
		public LineFinder(BaseDocument doc, String code, int occurrenceNumber) {
			super(doc);
			this.code = code;
			this.index = occurrenceNumber;
		}
		@Override
		protected boolean doOnIterate(DocumentLine line, boolean isPackageLine, Iterator it) {
			if (line.productId.equals(code) && line.occurrenceNumber == index) {
				foundLine = line;
				// Returning false ends the walk at the first match.
				return false;
			} else {
				return true; // keep looking
			}
		}
		@Override
		protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
			return false;
		}
	}
	public String comment2;
	private DocumentCallback listener;
	private RelatedProducts customerData2;
	public int documentStatus;
	private String customerName2 = null;
	public int baseDays = 0;
	public double totalDiscount2 = 0.0;
	private String cardCode = "";
    private String documentHash = "";
    private String lastSavedKey="";
    private String supplierDynamicDetail2 = "";

    public Map baskets = null;

	public boolean hasDeals = false;

	private RemovalReason mode = null;
	private List deletedLines = null;

    private ItemRows.AllocationCallback listener2 = null;

    private Map basketsByKey;
	private String contractNumber = "";

	/**
	 * Loads the DocLines rows of header id into this document. Rows whose product is not in the
	 * catalog are skipped and listed in cardCode. Returns false, and keeps the lines already
	 * loaded, when a loaded product line does not match its row's product code.
	 */
	private boolean loadLines(String id, Context c) {
		boolean res = true;
		DatabaseHelper h = DatabaseHelper.getDatabaseHelper(c);

		Cursor cursor = DatabaseHelper.runQueryCursor(h,"select _id, product_code, product_name, unit_price" +
						",Base_Price, qty_per_case, qty_units ,qty_cases, LineType ,manual_discounts, discounts,qty_bonus,qty_cases_bonus,qty_cases_deal,qty_units_deal" +
                        " ,LineStatus, DealLevelId, RelatedProdForBonus, ManualRelatedProdForBonus  , Remark,customer_discounts" +
                        ", ReturnReasonID , DocLines.BonusBudgetType, PlannedQtyCases, PlannedQtyUnits" +
                        ",  PlannedQtyCasesBonus, PlannedQtyUnitsBonus, DecreasePlanReasonId" +
                        ", PlannedLineModificationFlag" +
                        ",  PlannedLineBonusModificationFlag" +
                        ", PromotionIDOut, PackageId, PackageName" +
                        ", OccurrenceNumber" +
                        ",  RelatedProductOccurrenceNumber, SortOrder, TotalWeight" +
                        ", InsertTime, DuplicateType, IsDetachedFromPromotion"+
                        ",  LastBuyQuantityForCalculatingGetProduct" +
                        ", IsPlannedLineChangedByStockPlanning"+
                        ", InsertIndex, IsUserChangedPromotion" +
                        ",  RowID, MatrixSaleRowID, MatrixSaleColumnID" +
                        ", ExtraQtyCases, ExtraQtyUnits, SelectedPromotionLevelFromQty" +
                        ", DiscountLineStatusChangeFlag" +
                        ",  GivenPromotionType, GivenPromotionLevelFromQt" +
                        ", WeightsQuantity, BasedOnQtyInUnits, BundleName, QtyType" +
                        ", IsManagerApprovelRequest"+
                        ",  IsCancelGradedDiscountLimit"+
                        ", LastApprovedDecreaseQuantityCases, LastApprovedDecreaseQuantityUnits"+
                        ", ReturnReasonExpiredDate" +
                        ", MaxRegularQuantity" +
                        ", ScannedBarcode"+
                        ",  MinQtyReasonId"+
                        ", MinQtyId"+
                        ", ManualDiscountType"+
					"  from DocLines where header_key=" + id +";");

        ProductLine pl;
		// On an empty result the cursor is already after the last row, so no lines are loaded and
		// true is returned.
		cursor.moveToFirst();
		boolean hasBasketLines = false;
		while (!cursor.isAfterLast()) {
			String productCode = cursor.getString(cursor.getColumnIndex("product_code"));
			int productIndex = getCatalog().findProductIndex(productCode);
			if (productIndex == -1) {
				// The first unknown product adds a heading line; each skipped product then appends
				// "- code name".
				if (cardCode.isEmpty())
					cardCode = c.getString(2131821858) + "\n";
				cardCode += ("- " + productCode + " "
						+ cursor.getString(cursor.getColumnIndex("product_name")) + "\n");
				cursor.moveToNext();
				continue;
			}
            try {


                // LineType is an ordinal of LineEditMode. An out-of-range value or a missing
                // column falls back to a Normal load.
                int lineTypeValue =
                        cursor.getInt(cursor.getColumnIndex("LineType"));
                if (DocumentLine.eDocumentLineType.values()[lineTypeValue] == DocumentLine.eDocumentLineType.Normal)
                    pl = loadProductLine(productIndex, ProductLine.LoadMode.Normal, false);
                else
                    pl = loadProductLine(productIndex, ProductLine.LoadMode.NewLine, false);
            } catch (Exception e) {
                pl = loadProductLine(productIndex, ProductLine.LoadMode.Normal, false);
            }
            // A mismatch here ends loading at once and is logged with both product codes.
            if (productCode.equals(pl.productCode)) {
                pl.lineData.setLineId(cursor.getInt(cursor.getColumnIndex("_id")));
                pl.lineData.lineStatus = (int)cursor.getDouble(cursor.getColumnIndex("LineStatus"));
				// Status 50 lines mark the document as having deals and keep their DealLevelId.
				if(pl.lineData.lineStatus == 50)
				{
					hasDeals = true;
					ProductUnits pu = new ProductUnits();
					String dealLevelId = cursor.getString(cursor.getColumnIndex("DealLevelId"));
					pu.setDealLevelId(dealLevelId);
					pl.lineData.setDealLevel(pu);
				}

				// Quantities are stored unsigned; the sign is restored further down from the raw
				// column values.
				pl.lineData.setQtyCases(abs(cursor.getDouble(cursor.getColumnIndex("qty_cases"))),true,false,this);
                pl.lineData.setQtyUnits(abs(cursor.getDouble(cursor.getColumnIndex("qty_units"))),true,false,this);
                pl.lineData.setQtyCasesBonus(abs(cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"))));
                pl.lineData.setQtyUnitsBonus(abs(cursor.getDouble(cursor.getColumnIndex("qty_bonus"))));
                try {

                    pl.lineData.isManagerApprovalRequest = cursor.getInt(cursor.getColumnIndex("IsManagerApprovelRequest")) == 1;

                }
                catch (Exception ex)
                {
                }
                boolean notExpectedSuspendedDocumentApprovalRequest = false;

                if(pl.lineData.isManagerApprovalRequest && documentStatus == 2 && AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend)
                {
                    notExpectedSuspendedDocumentApprovalRequest = true;
                }


                // While a line awaits manager approval and approval requests are on, the stored
                // discounts and base price are not applied, and the values from loadProductLine
                // stay.
                if(!pl.lineData.isManagerApprovalRequest || notExpectedSuspendedDocumentApprovalRequest|| !AppSettings.getInstance().useManagerApprovalRequest) {
					pl.lineData.discounts = cursor.getDouble(cursor.getColumnIndex("discounts"));
                }
                if(!pl.lineData.isManagerApprovalRequest || notExpectedSuspendedDocumentApprovalRequest || !AppSettings.getInstance().useManagerApprovalRequest)
                pl.lineData.setManualDiscounts(cursor.getDouble(cursor.getColumnIndex("manual_discounts")));

                // Customer discounts are always taken from the stored row, whatever the approval
                // state.
                pl.lineData.customerDiscounts = cursor.getDouble(cursor.getColumnIndex("customer_discounts"));
                if(!pl.lineData.isManagerApprovalRequest || notExpectedSuspendedDocumentApprovalRequest || !AppSettings.getInstance().useManagerApprovalRequest)
				pl.lineData.basePrice = cursor.getDouble(cursor.getColumnIndex("Base_Price"));

                try{
                    pl.lineData.setReturnReasonExpiredDate(DateUtils.DateFormatter.parseDate(cursor.getString(cursor.getColumnIndex("ReturnReasonExpiredDate"))));
                }
                catch (Exception ex)
                {
                }

				try{
					pl.lineData.setMaxRegularQuantity(cursor.getInt(cursor.getColumnIndex("MaxRegularQuantity")));
				}
				catch (Exception ex)
				{
				}
                pl.lineData.qtyPerCase = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));
				pl.lineData.setUnitPrice(cursor.getDouble(cursor.getColumnIndex("unit_price")));

				pl.lineData.qtyCasesDeal = cursor.getDouble(cursor.getColumnIndex("qty_cases_deal"));
				pl.lineData.qtyUnitsDeal = cursor.getDouble(cursor.getColumnIndex("qty_units_deal"));

				pl.lineData.remark = cursor.getString(cursor.getColumnIndex("Remark"));
				pl.lineData.relatedProdForBonus = cursor.getString(cursor.getColumnIndex("RelatedProdForBonus"));
				// A missing column leaves an empty string rather than null.
				try {
					pl.lineData.manualRelatedProdForBonus = cursor.getString(
							cursor.getColumnIndex("ManualRelatedProdForBonus")
					);
				} catch (Exception e) {
					pl.lineData.manualRelatedProdForBonus = "";
				}

                try{
					pl.lineData.bundleName = cursor.getString(cursor.getColumnIndex("BundleName"));
                }
                catch (Exception ex)
                {
                }


                try {
                    int v =  Integer.parseInt(cursor.getString(cursor.getColumnIndex("QtyType")));
                    // When a row stored as Regular is loaded for a PriceByWeight line, a single
                    // weighed item is built from the case count. For example, 4 cases at
                    // weightPerCase 2.5 give one item of 10.0, and WeightsQuantity becomes 4.
                    if (DocumentLine.eProductQtyType.get(v) == DocumentLine.eProductQtyType.Regular && (pl.lineData.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight))
                    {
                        double weight =        pl.lineData.getQtyCases();
                        Double totalWeight = pl.lineData.getQtyCases() * pl.lineData.weightPerCase;
                        OrderItem orderItem = new OrderItem(totalWeight);
                        List<OrderItem> orderItems = new ArrayList<>(1);
                        orderItems.add(orderItem);
                        pl.lineData.setWeightsQuantity(weight);
                        pl.lineData.setOrderItems(orderItems);
                    }
                    else
                        pl.lineData.setWeightsQuantity(cursor.getDouble(cursor.getColumnIndex("WeightsQuantity")));
                }
                catch (Exception ex)
                {
                }
				// The sign is -1 when either stored case or unit quantity is negative, because the
				// quantities themselves are kept as absolute values. For example, qty_cases -2 and
				// qty_units 0 give cases 2 with sign -1.
				int qty = (cursor.getInt(cursor.getColumnIndex("qty_cases")) >= 0 &&
						cursor.getInt(cursor.getColumnIndex("qty_units")) >= 0) ? 1 : -1;
				pl.lineData.setQuantitySign(qty);

                try {

                    pl.lineData.isDetachedFromPromotion = cursor.getInt(cursor.getColumnIndex("IsDetachedFromPromotion")) == 1;

                }
                catch (Exception ex)
                {
                }

                try {

                    pl.lineData.isCancelGradedDiscountLimit = cursor.getInt(cursor.getColumnIndex("IsCancelGradedDiscountLimit")) == 1;

                }
                catch (Exception ex)
                {
                }
				// relatedProdForBonus is kept non-null for later string use.
				if(pl.lineData.relatedProdForBonus == null){
					pl.lineData.relatedProdForBonus = "";
				}

                try {
                    int val = cursor.getInt(cursor.getColumnIndex("DiscountLineStatusChangeFlag"));
                    pl.lineData.discountLineStatusChangeFlag = DiscountLineStatus.DiscountChangeType.values()[val];
                }
                catch (Exception ex)
                {
                    pl.lineData.discountLineStatusChangeFlag = DiscountLineStatus.DiscountChangeType.NoChange;
                }

				String reasonId = cursor.getString(cursor.getColumnIndex("ReturnReasonID"));
				String reason = null;
                // A name is looked up only for a non-empty id; an id not in the map gives a null
                // name.
                if(!AppUtils.isEmpty3(reasonId)){
					reason = getReturnReasonMap().containsKey(reasonId) ? (String) getReturnReasonMap().get(reasonId) : null;
				}

                pl.lineData.setReturnReason(reasonId, reason);

                try{
                    pl.lineData.returnReasonCode = cursor.getString(cursor.getColumnIndex("ReturnReasonCode"));
                }
                catch (Exception ex)
                {
                    pl.lineData.returnReasonCode = "";
                }

				 // Status 3 lines show the return reason name as their status text.
				 if(pl.lineData.lineStatus == 3)
                 {
                     pl.lineData.statusDescription = pl.lineData.getReturnReasonName();
                 }


                try {

					pl.lineData.promotionIdOut = AppUtils.parseIdList(cursor.getString(cursor.getColumnIndex("PromotionIDOut")));

                }
                catch (Exception ex)
                {
                }
				try {
					pl.lineData.bonusBudgetType = DocumentLine.eBudgetType.getTypeForIndex(cursor.getInt(cursor.getColumnIndex("BonusBudgetType")));

				}
				catch (Exception ex)
				{
				}
				String matrixRowID = null;
				String matrixColID = null;

				try {
					matrixRowID = cursor.getString(cursor.getColumnIndex("MatrixSaleRowID"));
				}
				catch (Exception ex){}
				try {
					matrixColID = cursor.getString(cursor.getColumnIndex("MatrixSaleColumnID"));
				}
				catch (Exception ex){}
				if(!AppUtils.isEmpty3(matrixRowID) && !AppUtils.isEmpty3(matrixColID))
				{
					// matrix sale doc line
					pl.lineData.setQtyUnits(0.0,true,false,this);
					pl.lineData.setQtyUnitsBonus(0);
					pl.lineData.setQtyCases(0.0,true,false,this);
					pl.lineData.setQtyCasesBonus(0);

					pl.lineData.matrixLines = new HashMap();

					// collect the following rows of the same product into the matrix
					while (!cursor.isAfterLast() && productCode.equals(cursor.getString(cursor.getColumnIndex("product_code"))) && !AppUtils.isEmpty3(matrixRowID) && !AppUtils.isEmpty3(matrixColID)) {
                        double quantity_units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                        double qtyUnitsBonuses = abs(cursor.getDouble(cursor.getColumnIndex("qty_bonus")));
                        double qtyCases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                        double qtyCasesBonus = abs(cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus")));
                        double base_price = cursor.getDouble(cursor.getColumnIndex("Base_Price"));
                        DocumentLine line = pl.lineData.cloneLine();
                        line.matrixLines = null;
                        line.setQuantities(abs(quantity_units),qtyUnitsBonuses,abs(qtyCases),qtyCasesBonus );
                        line.updateBasePrice(base_price, this);
                        pl.lineData.setQtyUnits(pl.lineData.getQtyUnits() + abs(quantity_units), true, false, this);

						if (quantity_units < 0){
							pl.lineData.setQuantitySign(-1);
						}

                        pl.lineData.setQtyUnitsBonus(pl.lineData.getQtyUnitsBonus() + qtyUnitsBonuses);

                        pl.lineData.setQtyCases(pl.lineData.getQtyCases() + abs(qtyCases), true, false, this);

                        if (qtyCases < 0){
							pl.lineData.setQuantitySign(-1);
						}

                        pl.lineData.setQtyCasesBonus(pl.lineData.getQtyCasesBonus() + qtyCasesBonus);
                        pl.lineData.matrixLines.computeIfAbsent(matrixRowID, k -> new HashMap());
						Map row = (Map)pl.lineData.matrixLines.get(matrixRowID);
						row.put(matrixColID,line);


                        cursor.moveToNext();
						try {
							matrixRowID = cursor.getString(cursor.getColumnIndex("MatrixSaleRowID"));
							matrixColID = cursor.getString(cursor.getColumnIndex("MatrixSaleColumnID"));
						}
						catch (Exception ex){}
					}
					// step back so the moveToNext at the end of the outer loop reaches the next row
					cursor.moveToPrevious();


				}

				try {
					pl.lineData.occurrenceNumber = cursor.getInt(cursor.getColumnIndex("OccurrenceNumber"));
				}
				catch (Exception ex){}

				try {

					pl.lineData.totalWeight = cursor.getDouble(cursor.getColumnIndex("TotalWeight"));


				}

				catch (Exception ex){

					pl.lineData.totalWeight = 0;

				}

				// Lines are routed by LineType. Normal lines go to linesByProduct, keeping only
				// the first line per product. Basket lines join their basket only with status 30
				// or 40. Every other type is appended to that product's packageLines list, with
				// ReadOnly lines flagged. If anything throws, the line is treated as Normal.
				try{
					int lineTypeValue = cursor.getInt(cursor.getColumnIndex("LineType"));
					if(DocumentLine.eDocumentLineType.values()[lineTypeValue] == DocumentLine.eDocumentLineType.Normal){
						if( !linesByProduct.containsKey(productCode))
							linesByProduct.put(productCode, pl.lineData);
					} else if(DocumentLine.eDocumentLineType.values()[lineTypeValue] == DocumentLine.eDocumentLineType.Basket){
                        DocumentLine line = pl.lineData;
                        if((line.lineStatus == 30)||(line.lineStatus == 40)){
                            updateBasketLine(line,false);
                            hasBasketLines = true;
                        }
					} else {
						if(!packageLines.containsKey(productCode) )
							packageLines.put(productCode, new ArrayList<>());
						if(DocumentLine.eDocumentLineType.values()[lineTypeValue] == DocumentLine.eDocumentLineType.ReadOnly) {
							pl.lineData.isReadOnly = true;
						}
						// pl.productCode equals productCode here, as checked above.
						List list = (List) packageLines.get(pl.productCode);
						list.add( pl.lineData);
					}
				}
				catch (Exception ex){
					if(!linesByProduct.containsKey(productCode))
						linesByProduct.put(productCode, pl.lineData);
				}



				// isPlanned is set only for planned documents, and only when the column reads
				// without error.
				try {

					pl.lineData.plannedQtyCases = cursor.getDouble(cursor.getColumnIndex("PlannedQtyCases"));


					if (isPlannedDocument)
						pl.lineData.isPlanned = true;


				}

				catch (Exception ex){ }

				try {

					pl.lineData.plannedQtyUnits = cursor.getDouble(cursor.getColumnIndex("PlannedQtyUnits"));


					if (isPlannedDocument)
						pl.lineData.isPlanned = true;


				}

				catch (Exception ex){}


				try{
					pl.lineData.decreasePlanReasonId = cursor.getString(cursor.getColumnIndex("DecreasePlanReasonId"));
				}
				catch (Exception e)
				{

				}
				try {

					pl.lineData.plannedLineModificationFlag = OrderDetail.ModificationFlag.values()[cursor.getInt(cursor.getColumnIndex("PlannedLineModificationFlag"))];
				}
				catch (Exception ex)
				{

				}
				try {

					pl.lineData.plannedLineBonusModificationFlag = OrderDetail.ModificationFlag.values()[cursor.getInt(cursor.getColumnIndex("PlannedLineBonusModificationFlag"))];
				}
				catch (Exception ex)
				{


				}


				try {

					pl.lineData.plannedQtyCasesBonus = cursor.getDouble(cursor.getColumnIndex("PlannedQtyCasesBonus"));


					if (isPlannedDocument)
						pl.lineData.isPlanned = true;


				}

				catch (Exception ex){}

				try {

					pl.lineData.setLastApprovedDecreaseQuantityCases(cursor.getDouble(cursor.getColumnIndex("LastApprovedDecreaseQuantityCases")));

				}

				catch (Exception ex){}


				try {

					pl.lineData.setLastApprovedDecreaseQuantityUnits(cursor.getDouble(cursor.getColumnIndex("LastApprovedDecreaseQuantityUnits")));


				}

				catch (Exception ex){}

				try {

					pl.lineData.plannedQtyUnitsBonus = cursor.getDouble(cursor.getColumnIndex("PlannedQtyUnitsBonus"));


					if (isPlannedDocument)
						pl.lineData.isPlanned = true;


				}

				catch (Exception ex){}


				try {

					pl.lineData.packageId =  cursor.getString(cursor.getColumnIndex("PackageId"));
					pl.lineData.packageName =  cursor.getString(cursor.getColumnIndex("PackageName"));


				}

				catch (Exception ex){}

				try{
                    pl.lineData.relatedProductOccurrenceNumber = cursor.getInt(cursor.getColumnIndex("RelatedProductOccurrenceNumber"));
				}
				catch (Exception e){

				}

				try{
					pl.lineData.sortOrder = cursor.getInt(cursor.getColumnIndex("SortOrder"));
				}
				catch (Exception e){
					pl.lineData.sortOrder = 0;
				}
				try{
					pl.lineData.setInsertTime(cursor.getString(cursor.getColumnIndex("InsertTime")));
				}
				catch (Exception e){

				}
				// This keeps lineCounter at least as large as the largest stored InsertIndex.
				try {
					int v = cursor.getInt(cursor.getColumnIndex("InsertIndex"));
					if(v > lineCounter)
						lineCounter = v;
					pl.lineData.setInsertIndex(v);
				}catch (Exception e){

				}

                try {
                    int duplicationTypeOrdinal = cursor.getInt(cursor.getColumnIndex("DuplicateType"));
                    pl.lineData.duplicateType = DocumentLine.DuplicateType.values()[duplicationTypeOrdinal];
                }catch (Exception e){
                    pl.lineData.duplicateType = DocumentLine.DuplicateType.NotDuplicated;
                }




                try {
                    pl.lineData.lastBuyQuantityForCalculatingGetProduct = cursor.getDouble(cursor.getColumnIndex("LastBuyQuantityForCalculatingGetProduct"));
                }
                catch (Exception ex){
                    pl.lineData.lastBuyQuantityForCalculatingGetProduct =0;
                }


                try {
                    pl.lineData.isPlannedLineChangedByStockPlanning = cursor.getInt(cursor.getColumnIndex("IsPlannedLineChangedByStockPlanning")) == 1;

                }
                catch (Exception ex)
                {
                }

                // Values other than 0, 1 or 2 leave promotionStatus as it was loaded; a read error
                // sets NotAvailable.
                try {
                    int value = cursor.getInt(cursor.getColumnIndex("IsUserChangedPromotion"));
                    switch (value)
                    {
                        case 0:
                            pl.lineData.promotionStatus = Promotion.PromotionStatus.NotAvailable;
                            break;
                        case 1:
                            pl.lineData.promotionStatus = Promotion.PromotionStatus.Available;
                            break;
                        case 2:
                            pl.lineData.promotionStatus = Promotion.PromotionStatus.Canceled;
                            break;

                    }


                }
                catch (Exception ex)
                {
                    pl.lineData.promotionStatus = Promotion.PromotionStatus.NotAvailable;
                }

                try {
                    pl.lineData.rowId = cursor.getString(cursor.getColumnIndex("RowID"));
                }
                catch (Exception ex)
                {
                    pl.lineData.rowId = "";
                }
				try {
					pl.lineData.extraQtyCases = Double.parseDouble(cursor.getString(cursor.getColumnIndex("ExtraQtyCases")));
				}
				catch (Exception ex)
				{
				}

				try {
					pl.lineData.extraQtyUnits = Double.parseDouble(cursor.getString(cursor.getColumnIndex("ExtraQtyUnits")));
				}
				catch (Exception ex)
				{
				}

				try {
					pl.lineData.setBasedOnQtyInUnits(Double.parseDouble(cursor.getString(cursor.getColumnIndex("BasedOnQtyInUnits"))));
				}
				catch (Exception ex)
				{
				}
				try{
					pl.lineData.setScannedBarcode(cursor.getString(cursor.getColumnIndex("ScannedBarcode")));
				}
				catch (Exception ex) {
				}

				try{
					pl.lineData.setMinQtyReasonId(cursor.getString(cursor.getColumnIndex("MinQtyReasonId")));
				}
				catch (Exception ex) {
				}

				try{
					pl.lineData.setMinQtyId(cursor.getString(cursor.getColumnIndex("MinQtyId")));
				}
				catch (Exception ex) {
				}

				try{
					pl.lineData.manualDiscountType = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ManualDiscountType")));
				}
				catch (Exception ex) {
				}

				// initLine runs last, after every stored field has been applied to the line.
				initLine(c, pl.lineData, id);
			} else {
				try {
					FileLogger.getInstance().write(DateUtils.currentDateTimeString() + " - Document.LoadLineData error load line: header_key=" + id + " product id from db=" + productCode + " product from file=" + pl.productCode + " lineNumber=" + productIndex, null);
				} catch (Exception e) {
				}
				res = false;
				// the stored line does not match the product list; stop loading
				break;
			}
			cursor.moveToNext();
		}
		cursor.close();

		// Basket levels and statuses are recalculated once, after all their lines are in place,
		// and only if a basket line was added.
		if( hasBasketLines) {
            //Iterate all baskets for updating level count and status
			for (String key : (Set<String>)baskets.keySet()){
				MixMatchBasket b = getLineByKey(key);
				b.updateLevel();
				b.calcGetStatus();
			}
		}
		return res;
	}

	/**
	 * Deletes this document's product files from the product files folder, except those for locked
	 * lines or lines the keep checks protect.
	 */
	private void deleteProductFiles() {
		final List lockedProductIds = new ArrayList();

		String fileNameId = documentKey;



		// A new document with no key yet uses its original document key to find the files.
		if(AppUtils.isEmpty3(documentKey) && isNew2 && !AppUtils.isEmpty3(originalDocumentKey))
		{
            fileNameId = originalDocumentKey;
		}

		// collect the products whose files are kept
		DocumentIterator documentIterator = new DocumentIterator(this) {
			@Override
			protected boolean doOnIterate(DocumentLine line, boolean isPackageLine, Iterator it) {
				if (line.isLocked() || Document.this.shouldKeepProductFiles() || Document.this.shouldKeepProductFile(line)) {
					lockedProductIds.add(line.getProductId());
				}
				// Returning true walks every line, so every protected product is collected.
				return true;
			}

			@Override
			protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
				return false;
			}
		};
		documentIterator.Iterate();

		String finalFileNameId = fileNameId;
		Document ref = this;
		// Only names containing both "_Product_" and the document key are considered. The product
		// id is taken from the file name to match against the protected list.
		File[] productFiles = new File(AppStoragePaths.getProductFilesFolder()).listFiles((file)->{
			return file.getName().contains("_Product_") &&
					file.getName().contains(finalFileNameId) &&
					!lockedProductIds.contains(ref.extractProductId(file.getName()));
		});
		// listFiles returns null when the folder cannot be read; nothing is deleted then.
		if (productFiles != null) {
			for (File f : productFiles) {
				AppStoragePaths.deleteFile(f);
			}
		}
	}

}
