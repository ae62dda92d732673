package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDynamicDetailsConditionsHolder;

import android.content.Context;
import app.database.LoggingDatabase;
import android.database.Cursor;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ProductDiscountsDetailsDialog;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.dialogs.ProgressTask;
import app.helpers.DecimalMath;
import app.helpers.DeepCopier;
import com.jalvavio.BL.base_document.BaseDocumentManager;
import app.ui.SelectionDialog;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.Interfaces.IDataChangedListener;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CategoryActivity;
import com.jalvavio.android.PromotionGetProductActivity;
import com.jalvavio.android.R;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.EnumSet;
import org.json.JSONArray;
import org.json.JSONException;
import androidx.appcompat.app.AppCompatActivity;
import com.jalvavio.BL.Pricing.PricingConditionData;
import com.jalvavio.Print.PrintActivityParameters;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.database.DatabaseUtils;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Print.APrintManager;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import android.location.Location;
import com.jalvavio.Utilities.RecoveryUtils;
import java.io.Serializable;
import java.util.Calendar;
import com.jalvavio.BL.PacksVerification.ProductVerification;
import com.jalvavio.BL.matching.MatchSet;
import com.jalvavio.Utilities.DateUtils.DateFormatter;
import com.jalvavio.android.DocumentActivityBase;
import app.dialogs.CalendarDialog;
import app.callbacks.ActionValidator;
import app.callbacks.ActivityActions;
import app.callbacks.ThreeStepHandler;
import app.callbacks.Identifiable;
import app.callbacks.TextSource;
import app.callbacks.StringSupplier;
import app.callbacks.DocumentListProvider;
import app.callbacks.OrderActionListener;
import app.callbacks.GroupMapProvider;
import app.callbacks.InvoiceAllocationListener;
import app.callbacks.Persistable;
import app.callbacks.PrintEndListener;
import app.callbacks.Resettable;
import com.jalvavio.Utilities.DeepCloneCreator;
import tree.TreeBuilder;
import tree.TreeModel;
import app.helpers.CrashReporter;
import app.helpers.XmlDataReader;
import app.helpers.SearchIndex;
import app.helpers.NumberFormatter;
import android.text.TextUtils;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import com.jalvavio.Utilities.DownloadCustomerDataFromServer;
import com.jalvavio.Utilities.ServerDownloadTask;
import app.helpers.CommunicationResult;
import java.math.BigDecimal;
import android.os.CountDownTimer;
import com.jalvavio.BL.extension.DocumentExtension;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.MessageUtil;
import com.jalvavio.Utilities.SyncRunner;
import java.util.function.Function;
import com.jalvavio.android.ItemDiscountDialog;
import java.io.ObjectInput;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.DocumentPrintManager;
import java.io.ObjectOutput;
import callbacks.PreSaveDialogHost;
import com.jalvavio.BL.ProductCategory;
import callbacks.SaveListener;
import dialogs.PreSaveDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import app.helpers.DraftDocManager;
import app.helpers.EcrPrintManager;

/**
 * Order document holding lines keyed by product, package lines and mix-and-match baskets. It also
 * answers the item-row, basket and approval callbacks it implements.
 * <p>
 * Document under edit. It can be saved whole, split into one document per supplier, or sent
 * through the minimum-price approval path.
 * <p>
 * Sales document that keeps its lines by product and in package lists, tracks totals and applied
 * promotions, and serves item rows, baskets and approval requests.
 */
public class Document extends DocumentBase implements ItemRows.DocumentCallback, ItemRows.BasketItemSource, ItemRows.DocumentEvents, Cloneable, ApprovalRequest.ApprovableDocument, IDocument {
	private double cachedTotal = -1.0;
	private double baseTotal = 0.0;

    private double totalView;
    public String creditTermDescription = "";

    public boolean isNew2;

    /**
     * Finds the first line matching both the product id and the line type; baskets are skipped.
     * findItem returns null when nothing matches.
     */
    private static class LineFinder extends DocumentIterator {
        private final String code;
        private final int index;
        public DocumentLine foundLine = null;

        public LineFinder(BaseDocument doc, String productId, int doctType) {
            super(doc);
            code = productId;
            index = doctType;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
            if (line.ProductId.equals(code) && (line.LineStatus == index)) {
                foundLine = line;
                return false;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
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
		LoggingDatabase h = DatabaseHelper.getDatabaseHelper(c);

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
			int productIndex = getItemRecords().getNumber(productCode);
			if (productIndex == -1) {
				// The first unknown product adds a heading line; each skipped product then appends
				// "- code name".
				if (cardCode.isEmpty())
					cardCode = c.getString(R.string.UnknownProductsSkipped) + "\n";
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
                    pl = loadLine(productIndex, ProductLine.LoadMode.Normal, false);
                else
                    pl = loadLine(productIndex, ProductLine.LoadMode.NewLine, false);
            } catch (Exception e) {
                pl = loadLine(productIndex, ProductLine.LoadMode.Normal, false);
            }
            // A mismatch here ends loading at once and is logged with both product codes.
            if (productCode.equals(pl.productCode)) {
                pl.lineData.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                pl.lineData.LineStatus = (int)cursor.getDouble(cursor.getColumnIndex("LineStatus"));
				// Status 50 lines mark the document as having deals and keep their DealLevelId.
				if(pl.lineData.LineStatus == 50)
				{
					hasDeals = true;
					CheckoutDealsProduct pu = new CheckoutDealsProduct();
					String dealLevelId = cursor.getString(cursor.getColumnIndex("DealLevelId"));
					pu.setDealLevelId(dealLevelId);
					pl.lineData.setCheckoutDeal(pu);
				}

				// Quantities are stored unsigned; the sign is restored further down from the raw
				// column values.
				pl.lineData.SetQtyCases(abs(cursor.getDouble(cursor.getColumnIndex("qty_cases"))),true,false,this);
                pl.lineData.SetQtyUnits(abs(cursor.getDouble(cursor.getColumnIndex("qty_units"))),true,false,this);
                pl.lineData.SetQtyCasesBonus(abs(cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"))));
                pl.lineData.SetQtyUnitsBonus(abs(cursor.getDouble(cursor.getColumnIndex("qty_bonus"))));
                try {

                    pl.lineData.IsManagerApprovelRequest = cursor.getInt(cursor.getColumnIndex("IsManagerApprovelRequest")) == 1;

                }
                catch (Exception ex)
                {
                }
                boolean notExpectedSuspendedDocumentApprovalRequest = false;

                if(pl.lineData.IsManagerApprovelRequest && documentStatus == 2 && AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend)
                {
                    notExpectedSuspendedDocumentApprovalRequest = true;
                }


                // While a line awaits manager approval and approval requests are on, the stored
                // discounts and base price are not applied, and the values from loadProductLine
                // stay.
                if(!pl.lineData.IsManagerApprovelRequest || notExpectedSuspendedDocumentApprovalRequest|| !AppSettings.getInstance().useManagerApprovalRequest) {
					pl.lineData.Discounts = cursor.getDouble(cursor.getColumnIndex("discounts"));
                }
                if(!pl.lineData.IsManagerApprovelRequest || notExpectedSuspendedDocumentApprovalRequest || !AppSettings.getInstance().useManagerApprovalRequest)
                pl.lineData.ManualDiscount = (cursor.getDouble(cursor.getColumnIndex("manual_discounts")));

                // Customer discounts are always taken from the stored row, whatever the approval
                // state.
                pl.lineData.CustomerDiscounts = cursor.getDouble(cursor.getColumnIndex("customer_discounts"));
                if(!pl.lineData.IsManagerApprovelRequest || notExpectedSuspendedDocumentApprovalRequest || !AppSettings.getInstance().useManagerApprovalRequest)
				pl.lineData.OriginalBasePrice = cursor.getDouble(cursor.getColumnIndex("Base_Price"));

                try{
                    pl.lineData.setReturnReasonExpiredDate(DateUtils.DateFormatter.parseCompact(cursor.getString(cursor.getColumnIndex("ReturnReasonExpiredDate"))));
                }
                catch (Exception ex)
                {
                }

				try{
					pl.lineData.setMaxReturnRegularQuantity(cursor.getInt(cursor.getColumnIndex("MaxRegularQuantity")));
				}
				catch (Exception ex)
				{
				}
                pl.lineData.QtyPerCase = cursor.getDouble(cursor.getColumnIndex("qty_per_case"));
				pl.lineData.SetNetPrice(cursor.getDouble(cursor.getColumnIndex("unit_price")));

				pl.lineData.FromDealQtyCase = cursor.getDouble(cursor.getColumnIndex("qty_cases_deal"));
				pl.lineData.FromDealQtyUnits = cursor.getDouble(cursor.getColumnIndex("qty_units_deal"));

				pl.lineData.Remark = cursor.getString(cursor.getColumnIndex("Remark"));
				pl.lineData.ReLatedProduct = cursor.getString(cursor.getColumnIndex("RelatedProdForBonus"));
				// A missing column leaves an empty string rather than null.
				try {
					pl.lineData.ManualRelatedProdForBonus = cursor.getString(
							cursor.getColumnIndex("ManualRelatedProdForBonus")
					);
				} catch (Exception e) {
					pl.lineData.ManualRelatedProdForBonus = "";
				}

                try{
					pl.lineData.BundleName = cursor.getString(cursor.getColumnIndex("BundleName"));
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
                        Double totalWeight = pl.lineData.getQtyCases() * pl.lineData.AverageWeight;
                        ProductWeight orderItem = new ProductWeight(totalWeight);
                        List<ProductWeight> orderItems = new ArrayList<>(1);
                        orderItems.add(orderItem);
                        pl.lineData.setWeightsQuantity(weight);
                        pl.lineData.setProductWeights(orderItems);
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
				pl.lineData.setSign(qty);

                try {

                    pl.lineData.IsDetachedFromPromotion = cursor.getInt(cursor.getColumnIndex("IsDetachedFromPromotion")) == 1;

                }
                catch (Exception ex)
                {
                }

                try {

                    pl.lineData.IsCancelGradedDiscountLimit = cursor.getInt(cursor.getColumnIndex("IsCancelGradedDiscountLimit")) == 1;

                }
                catch (Exception ex)
                {
                }
				// relatedProdForBonus is kept non-null for later string use.
				if(pl.lineData.ReLatedProduct == null){
					pl.lineData.ReLatedProduct = "";
				}

                try {
                    int val = cursor.getInt(cursor.getColumnIndex("DiscountLineStatusChangeFlag"));
                    pl.lineData.DiscountLineStatusChangeFlag = ProductDiscountsDetailsDialog.eLineStatusChange.values()[val];
                }
                catch (Exception ex)
                {
                    pl.lineData.DiscountLineStatusChangeFlag = ProductDiscountsDetailsDialog.eLineStatusChange.NoChange;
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
                    pl.lineData.ReturnReasonCode = cursor.getString(cursor.getColumnIndex("ReturnReasonCode"));
                }
                catch (Exception ex)
                {
                    pl.lineData.ReturnReasonCode = "";
                }

				 // Status 3 lines show the return reason name as their status text.
				 if(pl.lineData.LineStatus == 3)
                 {
                     pl.lineData.statusDescription = pl.lineData.getReturnReasonText();
                 }


                try {

					pl.lineData.PromotionIDOut = AppUtils.splitCommaList(cursor.getString(cursor.getColumnIndex("PromotionIDOut")));

                }
                catch (Exception ex)
                {
                }
				try {
					pl.lineData.BudgetType = DocumentLine.eBudgetType.getTypeForIndex(cursor.getInt(cursor.getColumnIndex("BonusBudgetType")));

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
					pl.lineData.SetQtyUnits(0.0,true,false,this);
					pl.lineData.SetQtyUnitsBonus(0);
					pl.lineData.SetQtyCases(0.0,true,false,this);
					pl.lineData.SetQtyCasesBonus(0);

					pl.lineData.matrixSaleData = new HashMap();

					// collect the following rows of the same product into the matrix
					while (!cursor.isAfterLast() && productCode.equals(cursor.getString(cursor.getColumnIndex("product_code"))) && !AppUtils.isEmpty3(matrixRowID) && !AppUtils.isEmpty3(matrixColID)) {
                        double quantity_units = cursor.getDouble(cursor.getColumnIndex("qty_units"));
                        double qtyUnitsBonuses = abs(cursor.getDouble(cursor.getColumnIndex("qty_bonus")));
                        double qtyCases = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
                        double qtyCasesBonus = abs(cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus")));
                        double base_price = cursor.getDouble(cursor.getColumnIndex("Base_Price"));
                        DocumentLine line = pl.lineData.DeepClone();
                        line.matrixSaleData = null;
                        line.SetMatrixData(abs(quantity_units),qtyUnitsBonuses,abs(qtyCases),qtyCasesBonus );
                        line.SetNewPrice(base_price, true, this);
                        pl.lineData.SetQtyUnits(pl.lineData.getQtyUnits() + abs(quantity_units), true, false, this);

						if (quantity_units < 0){
							pl.lineData.setSign(-1);
						}

                        pl.lineData.SetQtyUnitsBonus(pl.lineData.GetQtyUnitsBonus() + qtyUnitsBonuses);

                        pl.lineData.SetQtyCases(pl.lineData.getQtyCases() + abs(qtyCases), true, false, this);

                        if (qtyCases < 0){
							pl.lineData.setSign(-1);
						}

                        pl.lineData.SetQtyCasesBonus(pl.lineData.GetQtyCasesBonus() + qtyCasesBonus);
                        pl.lineData.matrixSaleData.computeIfAbsent(matrixRowID, k -> new HashMap());
						Map row = (Map)pl.lineData.matrixSaleData.get(matrixRowID);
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
					pl.lineData.OccurrenceNumber = cursor.getInt(cursor.getColumnIndex("OccurrenceNumber"));
				}
				catch (Exception ex){}

				try {

					pl.lineData.TotalWeight = cursor.getDouble(cursor.getColumnIndex("TotalWeight"));


				}

				catch (Exception ex){

					pl.lineData.TotalWeight = 0;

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
                        if((line.LineStatus == 30)||(line.LineStatus == 40)){
                            updateBasketLine(line,false);
                            hasBasketLines = true;
                        }
					} else {
						if(!packageLines.containsKey(productCode) )
							packageLines.put(productCode, new ArrayList<>());
						if(DocumentLine.eDocumentLineType.values()[lineTypeValue] == DocumentLine.eDocumentLineType.ReadOnly) {
							pl.lineData.IsReadOnly = true;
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

					pl.lineData.PlannedQtyCases = cursor.getDouble(cursor.getColumnIndex("PlannedQtyCases"));


					if (isPlannedDocument)
						pl.lineData.IsPlannedLine = true;


				}

				catch (Exception ex){ }

				try {

					pl.lineData.PlannedQtyUnits = cursor.getDouble(cursor.getColumnIndex("PlannedQtyUnits"));


					if (isPlannedDocument)
						pl.lineData.IsPlannedLine = true;


				}

				catch (Exception ex){}


				try{
					pl.lineData.DecreasePlanReasonId = cursor.getString(cursor.getColumnIndex("DecreasePlanReasonId"));
				}
				catch (Exception e)
				{

				}
				try {

					pl.lineData.PlannedLineModificationFlag = PlannedDocumentLine.eModificationFlag.values()[cursor.getInt(cursor.getColumnIndex("PlannedLineModificationFlag"))];
				}
				catch (Exception ex)
				{

				}
				try {

					pl.lineData.PlannedLineBonusModificationFlag = PlannedDocumentLine.eModificationFlag.values()[cursor.getInt(cursor.getColumnIndex("PlannedLineBonusModificationFlag"))];
				}
				catch (Exception ex)
				{


				}


				try {

					pl.lineData.PlannedQtyCasesBonus = cursor.getDouble(cursor.getColumnIndex("PlannedQtyCasesBonus"));


					if (isPlannedDocument)
						pl.lineData.IsPlannedLine = true;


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

					pl.lineData.PlannedQtyUnitsBonus = cursor.getDouble(cursor.getColumnIndex("PlannedQtyUnitsBonus"));


					if (isPlannedDocument)
						pl.lineData.IsPlannedLine = true;


				}

				catch (Exception ex){}


				try {

					pl.lineData.PackageId =  cursor.getString(cursor.getColumnIndex("PackageId"));
					pl.lineData.PackageName =  cursor.getString(cursor.getColumnIndex("PackageName"));


				}

				catch (Exception ex){}

				try{
                    pl.lineData.RelatedProductOccurrenceNumber = cursor.getInt(cursor.getColumnIndex("RelatedProductOccurrenceNumber"));
				}
				catch (Exception e){

				}

				try{
					pl.lineData.SortOrder = cursor.getInt(cursor.getColumnIndex("SortOrder"));
				}
				catch (Exception e){
					pl.lineData.SortOrder = 0;
				}
				try{
					pl.lineData.setInsertTimeFromDatabase(cursor.getString(cursor.getColumnIndex("InsertTime")));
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
                    pl.lineData.DuplicateType = DocumentLine.eDuplicateType.values()[duplicationTypeOrdinal];
                }catch (Exception e){
                    pl.lineData.DuplicateType = DocumentLine.eDuplicateType.NotDuplicated;
                }




                try {
                    pl.lineData.LastBuyQuantityForCalculatingGetProduct = cursor.getDouble(cursor.getColumnIndex("LastBuyQuantityForCalculatingGetProduct"));
                }
                catch (Exception ex){
                    pl.lineData.LastBuyQuantityForCalculatingGetProduct =0;
                }


                try {
                    pl.lineData.IsPlannedLineChangedByStockPlanning = cursor.getInt(cursor.getColumnIndex("IsPlannedLineChangedByStockPlanning")) == 1;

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
                            pl.lineData.PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;
                            break;
                        case 1:
                            pl.lineData.PromotionMode = PromotionLevel2.AvailabilityState.Available;
                            break;
                        case 2:
                            pl.lineData.PromotionMode = PromotionLevel2.AvailabilityState.Canceled;
                            break;

                    }


                }
                catch (Exception ex)
                {
                    pl.lineData.PromotionMode = PromotionLevel2.AvailabilityState.NotAvailable;
                }

                try {
                    pl.lineData.RowID = cursor.getString(cursor.getColumnIndex("RowID"));
                }
                catch (Exception ex)
                {
                    pl.lineData.RowID = "";
                }
				try {
					pl.lineData.ExtraQtyCases = Double.parseDouble(cursor.getString(cursor.getColumnIndex("ExtraQtyCases")));
				}
				catch (Exception ex)
				{
				}

				try {
					pl.lineData.ExtraQtyUnits = Double.parseDouble(cursor.getString(cursor.getColumnIndex("ExtraQtyUnits")));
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
					pl.lineData.ManualDiscountType = Integer.parseInt(cursor.getString(cursor.getColumnIndex("ManualDiscountType")));
				}
				catch (Exception ex) {
				}

				// initLine runs last, after every stored field has been applied to the line.
				initLine(c, pl.lineData, id);
			} else {
				try {
					FileLogger.getInstance().logMessage(DateUtils.currentDateTimeString() + " - Document.LoadLineData error load line: header_key=" + id + " product id from db=" + productCode + " product from file=" + pl.productCode + " lineNumber=" + productIndex, null);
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

		String fileNameId = currentDocId;



		// A new document with no key yet uses its original document key to find the files.
		if(AppUtils.isEmpty3(currentDocId) && isNew2 && !AppUtils.isEmpty3(lastSaveKey))
		{
            fileNameId = lastSaveKey;
		}

		// collect the products whose files are kept
		DocumentIterator documentIterator = new DocumentIterator(this) {
			@Override
			protected boolean doOnIterate(DocumentLine line, boolean isPackageLine, Iterator it) {
				if (line.IsReadOnly || Document.this.shouldKeepProductFiles() || Document.this.shouldKeepProductFile(line)) {
					lockedProductIds.add(line.ProductId);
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
		File[] productFiles = new File(AppStoragePaths.dynamicDetailsFolder()).listFiles((file)->{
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

    private DocumentExtras extras;

    private List filteredCategories;

    /**
     * When true, initLine skips applyLineDefaults and openProductSelection never shows the order
     * choice.
     */
    public boolean allowPartial = false;

    public boolean isMarked = false;

    public boolean isFlagged = false;

    public HashMap dataByKey = null;

    public ProductDetailsCaller ProductDetailsCaller = null;

    public ArrayList customerData = null;

    public PlannedOrders basket = null;

    private DynamicDataManager dataManager = null;

    String pendingText = null;

    private GroupMapProvider commentProvider = null;

    public interface PricingCallback {
    }

    private enum DocumentSection {
        CustomerId, DocTypeId, SectionA, SectionB, SectionC, SectionD, SectionE, SectionF1, SectionF2, SectionF3, SectionF4, SectionG, SectionH;
    }

    private List pendingLines = null;

    private List deletedLines2 = null;

    private CategoryQuestionnaire documentListener;

    /**
     * Used as the header_key value in the DocPromotion query in loadPromotions.
     */
    protected String currentDocId = "";

    /**
     * With visibleIgnored false every line id is returned. Otherwise a line is kept if its price
     * is valid, or if it is price-locked while bit 0 of cellHeight is clear. For example,
     * cellHeight 4 keeps locked lines and 5 drops them.
     */
    private ArrayList getVisibleLineIds(boolean visibleIgnored) {
        ArrayList ids = new ArrayList();
        for (DocumentLine p : (Collection<DocumentLine>) linesByProduct.values()) {
            if (!visibleIgnored || p.HaveQtys(false)
                    || (!((AppSettings.getInstance().cellHeight & 1) == 1) && p.priceLocked))
                ids.add(Integer.valueOf(p.LineNumber));
        }
        return ids;
    }

    public String notes = "";

    public int sequence = 0;

    public boolean hasErrorLog = false;

    /**
     * Product files are always cleared; the second set is cleared only for a new document.
     * Failures are swallowed so opening goes on.
     */
    private void refreshOnOpen() {
        try {
            deleteProductFiles2();
            if (isNew2)
                deleteProductFiles();
        } catch (Exception e) {
        }
    }

    private void onLoadComplete() {
    }

    /**
     * When package conversions exist, openCustPreferences runs from the dialog (on select or
     * cancel), and the return stops a second call below.
     */
    private void showStartDialogs(final Activity activity) {
        if (getPackageFlags().contains(ProductDocSettings.PackageFlags.AutomaticOnStartDocument)) {
            List packageConversionList = PackageConversion.loadByProductId("");
            if (!packageConversionList.isEmpty()) {
                new SelectionDialog(activity, packageConversionList, "") {
                    // Stops onCancel from opening preferences again after a package was already
                    // picked.
                    boolean selected = false;

                    public void onPackageSelected(PackageConversion p) {
                        Document.this.selectedPackage = p;
                        selected = true;
                        openCustPreferences(activity);
                    }

                    @Override
                    public void onFinished() {
                        if (!selected)
                            openCustPreferences(activity);
                    }

                    @Override
                    public void onItemConfirmed(Identifiable p) {
                        onPackageSelected((PackageConversion) p);
                    }
                }
                        .show();

                return;
            }
        }

        openCustPreferences(activity);
    }

    public static class SaveDocumentException extends Exception {

        public SaveDocumentException() {
            super();
        }

        public SaveDocumentException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public SaveDocumentException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Stores filteredCategories under receiptNumber + sequenceNumber + suffix joined with no
     * separator. Nothing is written when the list is null, and a failure in
     * saveUsedBasedDocumentsData becomes SaveDocumentException.
     */
    private void saveSerials(Context context) throws SaveDocumentException {

        if (filteredCategories != null) {
            try {
                BaseDocumentManager.saveUsedBasedDocumentsData(context, this.getReceiptNumber()
                    + this.getNumber() + this.getSuffix(),
                    filteredCategories);
            } catch (Exception e) {
                throw new SaveDocumentException();
            }
        }
    }

    /**
     * Removes files in the dynamic details folder whose names contain both "_Product_" and
     * "[PID]". listFiles gives null when the folder is missing or cannot be read.
     */
    private static void deleteProductFiles2() {
        File[] files = new File(AppStoragePaths
                .dynamicDetailsFolder())
                .listFiles(pathname -> pathname.getName().contains("_Product_") && pathname.getName().contains("[PID]"));

        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }

    }

    public double totalDeposit;

    /**
     * False when customer or docType is null. Otherwise this is the untransmitted-activity check
     * for that customer and output doc type.
     */
    public static boolean hasValidHeader(Context context, Document document) {
        if (document.customer != null && document.docType != null) {
            return ActivityRecord2.hasUntransmitted(context, document.customer.getId(),
                    document.docType.idOut);
        }
        return false;
    }

    // Appends "_" and the suffix unless the suffix is empty
    public static String withSuffix(String base, String suffix) {
        // For example, ("123", "7") gives "123_7", and a null or empty suffix gives "123".
        return new StringBuilder().append(base).append(!AppUtils.isNullOrEmpty(suffix) ? "_" + suffix : "").toString();
    }

    private boolean isOptionEnabled() {
        switch (AppSettings.getInstance().autoSelectPlannedDoc) {
            case Enabled:
                return true;
            case ByDocType:
                // ByDocType counts as disabled when no docType is set.
                return docType != null && docType.autoSelectPlannedDoc;
            default:
                return false;
        }
    }

    /**
     * Builds a fresh map from the first field of each row. The first 30 characters, trimmed, are
     * the key and the rest, trimmed, is the value. A field shorter than 30 characters throws and
     * that row is skipped. Duplicate keys keep the last row.
     */
    private void loadExtraFields() {
        String path = AppStoragePaths.existingProductFileSubPath(10, docType, customer);
        customerProductMap = new HashMap<>();
        XmlDataReader.forEachRow(path, strings -> {
            try {
                customerProductMap.put(strings[0].substring(0, 30).trim(), strings[0].substring(30).trim());
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Weights, promotions and serials are loaded before line defaults, and the line is attached to
     * this document last.
     */
    private void initLine(Context context, DocumentLine p, String reason) {
        loadWeights(context, p);
        loadPromotions(context, p);
        loadSerials(context, p);
        if (!allowPartial)
            applyLineDefaults(context, reason, p, getCustomerSettings());
        p.setDocument(this);
    }

    private void loadSerials(Context context, DocumentLine p) {
        if (docType.hasSerialOptions()) {
            List serials = SerialManager.getLineSerials(context, p.getId());
            // An empty serial list leaves whatever serials the line already holds.
            if (!serials.isEmpty()) {
                p.setSerials(serials);
            }
        }
    }

    private void openProductSelection(Activity activity, VisitActivity activity2) {
        // Stops here when the stock check already showed the no-products toast.
        if (!canProceedWithStockCheck(activity)) {
            return;
        }
        // The order choice appears only for a planned-doc type on a document that is not
        // modifiable and not partial.
        if (docType.hasPlannedDoc() && !isModifiable() && !allowPartial) {
            showOrderChoice(activity, activity2);
        } else {
            openCategoryActivity(activity, null);
        }
    }

    private void notifyDocumentUpdated() {
        if (documentListener != null) {
            documentListener.setDocument(this);
        }
    }

    /**
     * The provider is created once and reused. Kinds other than the two comment kinds yield null.
     */
    private GroupMapProvider getCommentProvider() {
        if (commentProvider == null) {
            commentProvider = kind -> {
                switch (kind) {
                    case ProductComment:
                        return loadProductComments();
                    case CategoryComment:
                        return getCategoryComments() ;
                    default:
                        return null;
                }
            };
        }
        return commentProvider;
    }

    /**
     * The father line's amount plus the quantities of its son lines found in this document.
     */
    private double getFatherLineAmount(DocumentLine line) {
        double amount = line.GetAmountValue();
        Map sons = (Map) StockManager.GetStockFatherSon().get(line.ProductId);
        if (sons != null) {
            for (Object sonId : sons.keySet()) {
                DocumentLine son = (DocumentLine) linesByProduct.get(sonId);
                if (son != null) {
                    amount += getProductQuantity(son, true);
                }
            }
        }
        return amount;
    }

    /**
     * Returns 0 when no group line is found or the lookup throws.
     */
    private double getLinkedLineAmount(DocumentLine line) {
        String sap = findGroupKey(line.ProductId);
        DocumentLine group = null;
        try {
            group = findLineByCode(sap);
        } catch (Exception ignored) {
        }
        return group != null ? getProductQuantity(group, true) : 0;
    }

    /**
     * Appends one OrderItem per stored weight row without clearing the list first. With no rows,
     * isAfterLast is already true and nothing is added.
     */
    private static void loadWeights(Context context, DocumentLine line) {
        LoggingDatabase openHelper = DatabaseHelper.getDatabaseHelper(context);
        Cursor linesCursor = DatabaseHelper.runQueryCursor(openHelper, "SELECT _id, DocLineID, Weight "
                + " FROM DocLineWeight WHERE DocLineID = " + line.getId() + ";");


        linesCursor.moveToFirst();

        while (false == linesCursor.isAfterLast()) {
            Double ord = linesCursor.getDouble(linesCursor.getColumnIndex("Weight"));
            line.getProductWeights().add(new ProductWeight(ord));
            linesCursor.moveToNext();
        }

        linesCursor.close();
    }

    private void openCategory(Activity activity, LoadMode loadMode) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        // Any failure here, including a null basket, is swallowed so the category screen still
        // opens.
        try {
            // The products report flag is set only in PlannedLines mode, for a planned-doc type,
            // when the selected order has lines.
            if (loadMode == LoadMode.PlannedLines && docType.hasPlannedDoc()
                    && !basket.getSelectedOrder().getLines(activity).isEmpty())
                intent.putExtra("IsShouldShowProductsReport", true);
            getApprovalRequest().updateLineCounts(this);
        } catch (Exception e) {
        }

        intent.putExtra("CustomerId", customer.getId());
        intent.putExtra("CustomerName", customer.getName());

        activity.startActivityForResult(intent, 0);
    }

    private void notifyDocumentSaved() {
        if (documentListener != null) {
            documentListener.setDocument(this);
        }
    }

    /**
     * The result is cached in customerName2 after the first call, including the empty string when
     * no row matches or parsing fails. Date and sequence are therefore fixed at the first call.
     */
    private String getElectronicInvoiceData() {
        if (customerName2 == null) {
            String result = "";
            try {
                String eiFile = "pda_ElectronicInvoice.dat";
                // Matches customer id at column 0 and output doc type at column 1.
                List<String[]> lines = XmlDataReader
                        .findRowsMatching(
                                eiFile,
                                new String[]{customer.getId(),
                                        docType.idOut}, new int[]{0, 1}, 0);
                if (lines != null && !lines.isEmpty()) {
                    String[] line = lines.get(0);
                    // Columns come from enum ordinals: SectionA 2, SectionE 6, F1–F3 7–9, G 11, H
                    // 12. A row under 13 columns throws and leaves "". Reordering DocumentSection
                    // shifts every column.
                    String sectionA = line[DocumentSection.SectionA.ordinal()];
                    String sectionE = line[DocumentSection.SectionE.ordinal()];
                    String sectionF1 = line[DocumentSection.SectionF1.ordinal()];
                    String sectionF2 = line[DocumentSection.SectionF2.ordinal()];
                    String sectionF3 = line[DocumentSection.SectionF3.ordinal()];
                    String sectionG = line[DocumentSection.SectionG.ordinal()];
                    String sectionH = line[DocumentSection.SectionH.ordinal()];

                    String b = com.jalvavio.Utilities.DateUtils.DateFormatter.formatWithPattern(new Date(), "ddMMyy");
                    // The sequence is zero-padded to 10 digits, so 42 becomes "0000000042".
                    String i = com.jalvavio.Utilities.AppUtils.padLeft(Integer.toString(this.getNumber()), 10,
                            '0');

                    result = sectionA + b + sectionE + sectionF1 + sectionF2
                            + sectionF3 + i + sectionG + sectionH;

                }

            } catch (Exception e) {

            }

            customerName2 = result;
        }

        return customerName2;
    }
    public String comment22;

    private boolean canProceedWithStockCheck(Context context) {
        // Fails, with a toast, only when the no-stock check flag is set and the category map is
        // empty.
        if ((docType.validateDocument & ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag()) == ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag() && loadCategoryMap(context).isEmpty()) {

            Toast.makeText(context, context.getString(R.string.NoProducts), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void processAllLines(Activity context) {
        List lines = getLines();
        if (lines != null && !lines.isEmpty()) {
            for (Object _line : lines) {
                ProductLine line = (ProductLine) _line;
                // Lines already marked processed are skipped, so repeated calls do not reapply
                // promotions.
                if (!line.lineData.IsDetachedFromPromotion)
                    applyPromotions(context, line, null, null, true, false, false);
            }
        }
    }

    /**
     * Header data is loaded first, then lookup, pricing, promotion engine, quantity limits and
     * units. The category map loads only under the no-stock check flag.
     */
    private void initializeDocument(Context context) {
        if (isModifiable()) {
            if (needsFullLoad) {
                loadDocumentLines();
            } else if (hasPendingLink()) {
                reloadAfterChange();
            }
            try {
                if (!hasDeals) {
                    hasDeals = CheckoutDeals.hasDealLines(this);
                }
            } catch (Exception e) {
            }
            updateMaxLineKey();
        }

        if (AppSettings.getInstance().autoPrint || isAllocationEnabled()) {
            try {
                // Promotion customers are fetched only for auto-print or allocation. On failure
                // customerData keeps its previous value.
                customerData = PromotionsLoader.getPromotionCustomersFiltered(customer.getId());
            } catch (Exception e) {
            }
        }

        String docId = null;
        try {
            // docId stays null when docType is missing.
            docId = docType.idOut;

        } catch (Exception e) {
        }
        loadExtraFields();
        initPricing();
        createPromotionHelper();
        refreshMaxQuantities();
        refreshProductUnits();
        if (isMaxDiscountByScale()) {
            getMaxDiscountProductGroups();

        }
        if ((docType.validateDocument & ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag()) == ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag()) {
            loadCategoryMap(context);
        }
    }

    private void notifyDocumentCleared() {
        if (documentListener != null) {
            documentListener.setDocument(null);
        }
    }

    /**
     * A null productIds means every product. Each package list is represented by its first line.
     * Empty lists, and lists whose first line has status 50, are skipped.
     */
    private ArrayList getLineIds(List productIds) {
        ArrayList ids = new ArrayList();
        if (packageLines != null) {
            for (Map.Entry entry : (Set<Map.Entry>) packageLines.entrySet()) {
                if ((productIds == null || productIds.contains(entry.getKey()))
                        && entry.getValue() != null && !((List) entry.getValue()).isEmpty()
                        && ((DocumentLine) ((List) entry.getValue()).get(0)).LineStatus != 50)
                    ids.add(Integer.valueOf(((DocumentLine) ((List) entry.getValue()).get(0)).LineNumber));
            }
        }
        return ids;
    }

    /**
     * Line numbers of the lines by product that carry a discount or a manual discount.
     */
    private ArrayList getDiscountLineIndexes() {
        ArrayList ids = new ArrayList();
        for (DocumentLine p : (Collection<DocumentLine>) linesByProduct.values()) {
            if (p.Discounts > 0.0 || p.ManualDiscount > 0.0)
                ids.add(Integer.valueOf(p.LineNumber));
        }
        return ids;
    }

    private ArrayList getLineIdsWithQuantity() {
        ArrayList ids = new ArrayList();
        for (DocumentLine p : (Collection<DocumentLine>) linesByProduct.values()) {
            // A line counts when either ordered or delivered quantity is positive.
            if (p.GetQtyInUnits() > 0.0D || p.GetBonusQtyInUnits() > 0.0D)
                ids.add(Integer.valueOf(p.LineNumber));
        }
        return ids;
    }

    private void prepareAndOpen(final Activity activity, final Intent intent) {
        // Promotions are applied off the UI thread. The target activity starts only in
        // onPostExecute, after that work ends.
        new ProgressTask(activity, false, activity.getString(R.string.LoadingData)) {
            protected Void loadInBackground(Void... arg0) {

                processAllLines(activity);
                return null;
            }

            protected void onLoadFinished(Void result) {
                super.onPostExecute(result);
                startActivityWithCustomer(activity, intent);
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onLoadFinished((Void) result);
            }

        }.execute(new Void[0]);
    }

    /**
     * Mutates promotionItems. Each product id is handled once, on its first line with lineNumber
     * 0, and then removed. The ids left have no such line. For example, items [A, B] with only A
     * present return [B].
     */
    private List applyPromotionLines(DocumentLine buyLine, DocumentLine.eChangePricingType discountType,
                                     List promotionItems, List lines, PricingCallback callback) {
        for (Object obj : lines) {
            ProductLine line = (ProductLine) obj;
            if (line.lineData.LineNumber == 0 && promotionItems.contains(line.lineData.ProductId)) {
                applyPricingAction(line.lineData, buyLine, discountType, callback);
                promotionItems.remove(line.lineData.ProductId);
            }
        }
        return promotionItems;
    }

    final void setDocumentDate(final Activity activity, Date date) {
        // lineCount holds the date as a number in the default format.
        this.lineCount = Integer.parseInt(com.jalvavio.Utilities.DateUtils.DateFormatter.formatCompact(date));
        // Bit 6 (value 64) of lastIndex turns on discount computation when the date is set.
        if ((AppSettings.getInstance().lastIndex & 64) == 64) {
            computeDiscount();
        }
        showStartDialogs(activity);
    }

    /**
     * Collects every line's product id, plus the first buy item's product of each non-empty
     * basket.
     */
    private Set<String> getUsedProductIds() {
        final Set<String> ids = new HashSet<>();
        new DocumentIterator(this) {

            @Override
            protected boolean doOnIterate(DocumentLine ProductLine, boolean breakOnFound, Iterator toRemove) {

                ids.add(ProductLine.ProductId);

                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator toRemove) {

                if (!basket.getBuyList().isEmpty()) {
                    String productId = ((BasketItem) basket.getBuyList().get(0)).getProductCode();
                    if (!AppUtils.isEmpty3(productId)) {

                        ids.add(productId);
                    }
                }
                return true;
            }
        }.Iterate();

        return ids;
    }

    private void startActivityWithCustomer(Activity activity, Intent intent) {
        intent.putExtra("CustomerId", customer.getId());
        intent.putExtra("CustomerName", customer.getName());
        prepareForLaunch();
        activity.startActivityForResult(intent, 0);
    }

    private synchronized List getFilteredLines(List productIds, boolean checkAvailability) {
        return getLinesForProducts(productIds, null, checkAvailability);
    }

    /**
     * Explicit lineIdsParam overrides ids derived from productIds. One deep copy of the loaded
     * product is made per matching package line and bound to that line, so a product with two
     * package lines yields two entries. Status-50 lines are skipped, and non-selectable lines too
     * when checkAvailability is set.
     */
    private synchronized List getLinesForProducts(List productIds, List lineIdsParam,
                                                  boolean checkAvailability) {
        ArrayList lineIds = (lineIdsParam != null) ? (ArrayList) lineIdsParam : getLineIds(productIds);

        DeepCopier copier = new DeepCopier();
        List result = new ArrayList();
        List<ProductLine> lines = loadLinesFromXml(
                AppStoragePaths.productFileSubPath(1, docType,
                        customer), lineIds, ProductLine.LoadMode.NoLoad, false);
        if (packageLines != null && !lines.isEmpty()) {
            for (ProductLine p : lines) {
                if (!packageLines.containsKey(p.productCode))
                    continue;
                for (DocumentLine line : (List<DocumentLine>) packageLines.get(p.productCode)) {
                    if ((!checkAvailability || line.HaveQtys())
                            && line.LineStatus != 50) {
                        ProductLine pNew = (ProductLine) copier.copy(p);
                        pNew.lineData = line;
                        result.add(pNew);
                    }
                }
            }
        }
        return result;
    }

    private double roundAmount(double a, double b) {
        return DecimalMath.subtract2(a, b);
    }

    public Map customerProductMap;

    private void applyBasketPromotions(String reason, Context context) {
        // Nothing happens when mix-and-match is off for the doc type or there are no baskets.
        if (docType.useMixMatch == 0 || baskets == null || baskets.isEmpty()) {
            return;
        }
        // Shared by all baskets so getBuyLine and getGetLine see lines already built for earlier
        // baskets.
        HashMap<String, DocumentLine> map = new HashMap<>();
        Iterator iterator = baskets.keySet().iterator();

        while (iterator.hasNext()) {
            MixMatchBasket basket = getLineByKey((String) iterator.next());
            for (BasketItem item : (List<BasketItem>) basket.getBuyList()) {
                DocumentLine BuyLine = getBuyLine(item, basket, map, true);
                if (BuyLine != null) {
                    addBasketLine(BuyLine, reason, context, DocumentLine.eDocumentLineType.Basket);
                }
            }
            for (BasketItem item : (List<BasketItem>) basket.getGetList()) {
                DocumentLine GetLine = getGetLine(item, basket, map, true);
                if (GetLine != null) {
                    addBasketLine(GetLine, reason, context, DocumentLine.eDocumentLineType.Basket);
                }
            }
        }
    }

    private void recalculateSapPricing() {
        // Runs only with search mode and a data manager. Only ordered lines are visited.
        if (hasSearchMode() && dataManager != null) {
            new DocumentIterator(this) {
                @Override
                protected boolean doOnIterate(DocumentLine ProductLine, boolean breakOnFound, Iterator toRemove) {
                    // Pricing is recalculated only when price or quantity is stale and the line
                    // reports it needs recalculation.
                    if (!ProductLine.IsSapPricingLastQtyInUnitsCalculatedSameAsCurrentQty() || !ProductLine.IsSapPricingLastQtyInUnitsCalculatedSameAsCurrentQty()) {
                        if (ProductLine.GetIsSapPricingScaleValues()) {
                            FileLogger.getInstance().logMessage(
                                    "Recalculate sap pricing from double check "
                                            + "lastCalcQty:" + ProductLine.GetSapPricingLastQtyInUnitsCalculated() + " "
                                            + "current qtyInUnits" + ProductLine.GetQtyInUnits(), null);
                            dataManager.CalculatePricingForProduct(ProductLine, true);
                        }
                    }
                    return true;
                }

                @Override
                protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator toRemove) {
                    return false;
                }
            }.IterateOnlyOrdered();
        }
    }

    public String description;

    private List getOrderedLines(boolean checkAvailability) {
        return getFilteredLines(null, checkAvailability);
    }

    /**
     * When the line's product is not the promotion's product or group id, totals are summed over
     * every line. A line counts when it has a matching indicator for this promotion (any promotion
     * when id is empty) and the promotion's group. It must also be Available, or Canceled when
     * flag48 is on.
     */
    private boolean isPromotionApplicable(String id, PromotionLevel2 prom, DocumentLine line) {
        double totalQty = 0d;
        PromotionIndicator hp = null;

        if (!line.ProductId.equals(prom.getProductOrGroupId())) {
            for (DocumentLine p : (Collection<DocumentLine>) linesByProduct.values()) {

                if (p.PromotionIndexs != null) {
                    for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) p.PromotionIndexs) {
                        if ((promotionIndicator.getPromotionId().equals(id) || AppUtils.isEmpty3(id))
                                && ((p.PromotionMode == PromotionLevel2.AvailabilityState.Available) || (AppSettings.getInstance().useCancelPromotionQty && p.PromotionMode == PromotionLevel2.AvailabilityState.Canceled)) && promotionIndicator.getGroupId().equals(prom.getProductOrGroupId())) {
                            if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                                totalQty += p.getQuantityForLevel(prom, this);
                            } else if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromAmount) {
                                totalQty += p.GetAmountValue();
                            }
                            // The last matching indicator decides whether the total is checked as
                            // quantity or amount.
                            hp = promotionIndicator;
                        }
                    }
                }
            }
        } else {

            // Otherwise only this line's first matching indicator is used, and the total is
            // replaced rather than summed.
            if (line.PromotionIndexs != null) {
                for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) line.PromotionIndexs) {
                    if (promotionIndicator.getPromotionId().equals(id) || AppUtils.isEmpty3(id)) {
                        if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                            totalQty = line.getQuantityForLevel(prom, this);
                        } else if (promotionIndicator.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromAmount) {
                            totalQty = line.GetAmountValue();
                        }
                        hp = promotionIndicator;
                        break;
                    }
                }
            }

        }
        if (hp != null) {
            if (hp.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromQuantity) {
                return isAboveMinimum(prom, totalQty);
            } else if (hp.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromAmount) {
                return isAboveLimit(prom, totalQty);
            }
        }
        // False when no indicator matched.
        return false;
    }

    public int lineCount;

    private double calculateRounded(double currentQty, double step) {
        return DecimalMath.multiply2(currentQty, step);
    }

    public static enum LoadMode {
        Normal, PlannedLines, DontLoad
    }

    /**
     * Removes the listed lines through the iterator's own remove, so the underlying collection is
     * not modified mid-iteration.
     */
    private static class ItemRemover extends DocumentIterator {

        private final List excludedItems;

        public ItemRemover(Document document, List excludedItems) {
            super(document);
            this.excludedItems = excludedItems;
        }

        @Override
        protected boolean doOnIterate(DocumentLine ProductLine, boolean breakOnFound, Iterator toRemove) {
            if (excludedItems.contains(ProductLine)) {
                toRemove.remove();
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator toRemove) {
            return false;
        }
    }

    public static boolean hasDocumentForVisit(Context context, String activityGuid) {
        String query = "select DocHeader._id, ActivityTable.Startdate AS stDate, ActivityTable.StartTime, DocHeader.supply_date, DocHeader.credit_term_code, DocHeader.net_amount, DocHeader.activity_id from "
                + "DocHeader, ActivityTable where DocHeader.activity_id=ActivityTable._id and ActivityTable.VisitGUID='"
                + activityGuid + "'" + (AppSettings.getInstance().alwDeleteOnlyTodayDoc ? " and ActivityTable.Startdate = " + com.jalvavio.Utilities.DateUtils.todayCompact() + " " : "");
        List<Map<String, String>> list = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db",
                query);
        return !list.isEmpty();
    }

    /**
     * Loads this document's promotions into dataByKey, created only when rows exist. A null
     * ProductIDOut maps to "". BlockFlag "1" maps to the From/To date range. A JSON array maps to
     * a list, and any other text is kept as is. A later row with the same promotion id overwrites
     * an earlier one.
     */
    private void loadPromotions() {

        String querySelectPromotions = "SELECT ProductIDOut,BlockFlag, PromotionIDOut, FromDate, ToDate, GroupId, SubGroupId FROM DocPromotion WHERE header_key = " + currentDocId;
        List<Map<String, String>> listPromotions = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db", querySelectPromotions);
        if (!listPromotions.isEmpty()) {
            if (dataByKey == null) {
                dataByKey = new HashMap();
            }
            for (Map<String, String> map : listPromotions) {
                String productParam = map.get("ProductIDOut");
                if (productParam == null) {
                    dataByKey.put(map.get("PromotionIDOut"), "");
                } else if ("1".equals(map.get("BlockFlag"))) {
                    dataByKey.put(map.get("PromotionIDOut"), new BlockedPromotionPeriod(com.jalvavio.Utilities.DateUtils.DateFormatter.parseCompact(map.get("FromDate")), com.jalvavio.Utilities.DateUtils.DateFormatter.parseCompact(map.get("ToDate"))));

                } else {
                    try {
                        if (productParam.startsWith("[")) {

                            List<Object> productList = new ArrayList<>();
                            JSONArray productsArray = new JSONArray(productParam);
                            for (int i = 0; i < productsArray.length(); ++i) {
                                String groupId = productsArray.getJSONObject(i).getString("GroupId");
                                String subGroupId = productsArray.getJSONObject(i).has("SubGroupId") ? productsArray.getJSONObject(i).getString("SubGroupId") : null;
                                String productIDOut = productsArray.getJSONObject(i).getString("ProductIDOut");
                                // A missing or empty SubGroupId gives a PromotionProduct,
                                // otherwise a SelectedProduct for the sub-group.
                                productList.add(com.jalvavio.Utilities.AppUtils.isEmpty3(subGroupId) ? new PromotionProduct(productIDOut, groupId, subGroupId) : new PromotionGetProductActivity.SelectedProduct(groupId, subGroupId, productIDOut));
                            }

                            dataByKey.put(map.get("PromotionIDOut"), productList);
                        } else {
                            dataByKey.put(map.get("PromotionIDOut"), productParam);
                        }

                    } catch (JSONException e) {
                        // A malformed JSON array is logged and that promotion is left out.
                        Log.e("loadPromotions", e.getMessage());
                    }
                }
            }
        }
    }
    private double totalDiscount = 0;
    private double totalMultiTaxAmount2 = 0;
    private double totalCredit = 0;
    private double cashAmount = 0;
    private double returnAmount = 0;
    public String agentName = "";
    public int copyCount = 0;

    public boolean isApproved = false;
    public boolean allowAddLines = true;

    public boolean packageAtExchange = false;
    public boolean customerDestroyedInShop = false;
    public double grossTotal;
    public double discountTotal;
    private double quantityInUnits;
    public double grossTotal2;
    private double totalQuantity;

    public double netTotal;
    public double totalAmount3;
    public double chargeTotal;
    public double exchangeRate;
    public Date documentDate;
    private double totalAmount;
    private DiscountManager discountManager2;
    private String creditTermCode;
    public String comment;
    public String comment1;
    public String poNumber;
    public String extraDetailDesc;
    public int requestStatus;
    public int paymentPostponement;
    public RequestComment deliveryInfo2 = null;
    private String headerId = "";
    private String supplierId = "";
    private String supplierDescription = "";
    private String supplierDynamicDetail1 = "";
    private String supplierDynamicDetail3 = "";
    private InvoiceAllocationDecisionManager.Decision allocationDecision;
    private boolean allLinesDestroyed = true;
    public HashMap maxQtyByProduct = null;
    private Map extraValues = new HashMap<>();
    public Map attributes = null;

    private String lastSaveKey = "";
    private boolean isPlannedSupplyDate = false;
    private boolean isSuspendedOnlineCredit = false;
    private String paymentMobileNumber = "";
    private String minimumDocApproveCode = null;
    String currentBasketId = null;
    private String baseRequestUuid = null;
    private Map productComments = null;
    private String lastMessage ="" ;
    private boolean autoSaveOnFail = true;
    private volatile boolean saveInProgress = false;

    private VisitActivity callback = null;

    /** The visit activity that starts this document; the planned-order choice is made for it. */
    public void setCallback(VisitActivity callback) {
        this.callback = callback;
    }
    private String lastSavedId;
    private List deletedItems;
    private List changedItems;

    /**
     * The document lines by product, then the package lines, as one new list.
     */
    @Override
    public List getLines2() {
        List result = new ArrayList(linesByProduct.values());
        for (List lines : (Collection<List>) packageLines.values()) {
            result.addAll(lines);
        }
        return result;
    }

    /**
     * The lines of getLines2, leaving out returned lines unless includeReturned is set.
     */
    @Override
    public List getLineItems(boolean includeReturned) {
        List result = new ArrayList();
        for (DocumentLine line : (List<DocumentLine>) getLines2()) {
            if (includeReturned || !line.isReturnedItem())
                result.add(line);
        }
        return result;
    }

    private synchronized List getLines2(final List usedProductIds, final boolean includeBaseOnly) {
        return getLinesForProducts(null, usedProductIds, includeBaseOnly);
    }

    private void finishSaving(Context context) {
        // The document is cleared before the optional ERP sync. saveInProgress is reset only after
        // both calls return.
        clearDocument();
        if (AppSettings.getInstance().autoPrint && docType.transmitOnLine == 1) {
            syncErpOut(context, false);
        }
        saveInProgress = false;
    }

    private boolean insertLineConditionPricing(Context context, DocumentLine line) {
        if (!hasSearchMode() || line.GetPricingData() == null || line.GetPricingData().isEmpty()) {
            return true;
        }
        boolean headerContainsPrice = true;
        // Header conditions are written with type 0 and the loop stops at the first failed insert.
        // The extra conditions below are still calculated and written even after such a failure.
        // Rows already inserted stay in the table.
        for (Iterator<PricingConditionData> iterator = line.GetPricingData().iterator(); iterator.hasNext(); ) {
            Map<String, String> record = buildConditionMap(iterator.next(), line, 0);
            headerContainsPrice = DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLineConditionPricing", record) != -1;
            if (!headerContainsPrice) {
                break;
            }
        }
        line.FilterDuplicatePricingCondition();
        // Extra conditions are written with type 1, and the method returns false at the first
        // failed insert. A true result means every header and extra row was inserted, or that
        // nothing needed writing.
        for (PricingConditionData condPricingData : (Collection<PricingConditionData>) line.GetRequirementExcludedConditionData()) {
            Map<String, String> record = buildConditionMap(condPricingData, line, 1);
            if (DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLineConditionPricing", record) == -1) {
                return false;
            }
        }
        return headerContainsPrice;

    }

    private boolean insertProductDiscountLines(Context context, DocumentLine line) {
        if (!AppSettings.getInstance().allowPartialDelivery || !line.IsDiscountDetailsChanged()) {
            return true;
        }
        boolean headerContainsPrice = true;
        List<AdjustableValue> adjustableValueList = (List) line.getDiscountDetails(context, this);
        // Only DiscountLine entries are stored; other adjustable values are skipped. Rows are
        // linked by currentDocId and getRowId(), so both must hold the saved ids before this runs.
        // The loop stops at the first failed insert and leaves earlier rows in place.
        for (AdjustableValue adjustableValue : adjustableValueList) {
            if (adjustableValue instanceof DiscountLine) {
                Map<String, String> record = new HashMap<>();
                record.put("DocHeaderId", currentDocId);
                record.put("DocLineId", Integer.toString(line.getId()));
                record.put("DiscountTypeId", Integer.toString(((DiscountLine)adjustableValue).getTypeId()));
                record.put("DiscountPercent", Double.toString(adjustableValue.currentValue));

                headerContainsPrice = DatabaseHelper.insertRecord(context, "AskiDB.db", "ProductDiscountLines", record) != -1;
                if (!headerContainsPrice) {
                    break;
                }
            }
        }

        return headerContainsPrice;

    }

    final void saveWithConfirmation(Activity caller) {
        // The account summary is shown only in confirmation mode 1, for a document that is not
        // modifiable, from an AppCompatActivity. The document starts from the fragment's listener.
        // Every other case starts it at once.
        if (confirmationMode == 1 && !isModifiable() && caller instanceof AppCompatActivity) {
            final app.payment.AccountSummaryFragment fragment = app.payment.AccountSummaryFragment.newInstance(getLookupData().getCustomerId(), true, 0);
            fragment.setListener(() -> this.startDocument(caller));
            fragment.show(((AppCompatActivity) caller).getSupportFragmentManager(), "");
        } else {
            startDocument(caller);
        }
    }

    public void refreshLines() {
        new DocumentIterator(this) {

            @Override
            protected boolean doOnIterate(DocumentLine docLine, boolean isFirst, Iterator iterator) {
                // Returning true continues through every line so that each one gets its minimum
                // quantity.
                getPriceSource().applyMinQty(docLine);
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                return false;
            }
        }.Iterate();
    }

    /**
     * Returns the last promotion in the leading run of applicable entries and stops at the first
     * one that does not apply, so later applicable entries are never reached. For example, with [A
     * applies, B applies, C does not, D applies] the result is B. If the very first entry does not
     * apply, the result is null: a level is given only from its own quantity.
     */
    private PromotionLevel2 selectPricingCondition(String productCode, List pricingList, DocumentLine line) {
        PromotionLevel2 selectedPromotion = null;
        for (PromotionLevel2 promotion : (List<PromotionLevel2>) pricingList) {
            if (isPromotionApplicable(productCode, promotion, line)) {
                selectedPromotion = promotion;
            } else {
                break;
            }
        }
        return selectedPromotion;
    }

    private double roundTo(double value, double by) {
        return DecimalMath.add2(value, by);
    }

    private void applyLineValue(DocumentLine line, ManualChangeProductGroups.ManualChangeItem item, double value, boolean markAsManual) {
        // Check if change required
        if (!((item.getQuantity() == 0 && line.ManualDiscount == value) || (item.getQuantity() == 1 && line.Price == value))) {
            line.setManualChangesGroupId(item.getName());
            if (markAsManual) {
                getDiscountState().addItem(line);
            }
            // Apply the value
            if (item.getQuantity() == 0) {
                // mainValue goes through the setter with this document, while secondaryValue is
                // assigned directly.
                line.SetNewDisc(value, this);
            } else {
                line.Price = value;
            }
        }
    }

    private void saveDocumentPromotions(String myHeaderId, Context context) throws SaveDocumentException {

        if (dataByKey == null || dataByKey.isEmpty())
            return;
        try {

            Set<String> keys = dataByKey.keySet();
            for (String promotionId : keys) {
                Map<String, String> record = new HashMap<>();
                record.put("header_key", myHeaderId);
                record.put("PromotionIDOut", promotionId);
                // Each map value decides the row shape. A Period (a BlockedPromotionPeriod) gives a blocked row with a
                // date range and no product. A list gives a JSON array of products, where only
                // SelectedProduct entries carry SubGroupId. Any other value is cast to String, and
                // a failed cast ends up in the catch below.
                Object object = dataByKey.get(promotionId);
                if (object instanceof Period) {
                    record.put("BlockFlag", "1");
                    record.put("ProductIDOut", "");
                    record.put("FromDate", DateUtils.DateFormatter.formatCompact(((Period) object).getFromDate()));
                    record.put("ToDate", DateUtils.DateFormatter.formatCompact(((Period) object).getToDate()));

                } else {
                    record.put("BlockFlag", "0");
                    record.put("FromDate", "");
                    record.put("ToDate", "");

                    if (object instanceof ArrayList) {
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < ((ArrayList) object).size(); i++) {
                            Object o = ((ArrayList) object).get(i);
                            JSONObject jsonObject = new JSONObject();
                            if (o instanceof PromotionGetProductActivity.SelectedProduct) {
                                jsonObject.put("GroupId", ((PromotionGetProductActivity.SelectedProduct) o).getGroupId());
                                jsonObject.put("SubGroupId", ((PromotionGetProductActivity.SelectedProduct) o).getSubGroupId());
                                jsonObject.put("ProductIDOut", ((PromotionGetProductActivity.SelectedProduct) o).getProductId());
                            } else {
                                jsonObject.put("GroupId", ((PromotionProduct) o).getGroupId());
                                jsonObject.put("ProductIDOut", ((PromotionProduct) o).productCode);
                            }
                            jsonArray.put(jsonObject);
                        }
                        record.put("ProductIDOut", jsonArray.toString());
                    } else
                        record.put("ProductIDOut", (String) object);
                }
                // The insert result is not checked, so a failed row does not stop the loop.
                DatabaseHelper.insertRecord(context, "AskiDB.db", "DocPromotion", record);
            }
        } catch (Exception ex) {
            FileLogger.getInstance().logError("PromotionData ", ex);
            throw new SaveDocumentException("PromotionData ", ex);
        }
    }

    private static File findCategoryFile(String productId, final String title) {
        // The underscores around productId keep one id from matching inside another, so "12" does
        // not match "_123_". listFiles returns null when the folder is missing, and the order of
        // its results is not defined, so "first" means any match.
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder()).listFiles(file ->
                file.getName().contains("_" + productId + "_")
                        && file.getName().contains(title)
                        && file.getName().contains("_Category_")
                        && file.getName().contains("[MobileNumber]")
        );
        return (files != null && files.length > 0) ? files[0] : null;
    }

    private double getDefaultFactor() {
        // The factor comes from the first value in linesByProduct's iteration order. An empty or
        // null map, or a zero factor, gives 1, so callers can divide by the result.
        double factor = (linesByProduct != null && !linesByProduct.isEmpty()) ? (((DocumentLine) linesByProduct.values().toArray()[0]).Factor) : 1;
        return factor == 0 ? 1 : factor;
    }

    private void setOrderReference(final String value) {
        // References are set before supplier data and line refresh, so both of those see the new
        // value. Supplier mode 1 applies party info without a supplier map; higher modes load the
        // map for the products in use.
        if (hasPrimaryReference) {
            setPrimaryReference(value);
        }
        if (hasSecondaryReference) {
            setSecondaryReference(value);
        }
        placeholderQ = value;

        if (docType.allowSplitSupplier > 0) {
            applyPartyInfo(docType.allowSplitSupplier > 1 ? new ProductSupplierLoader(customer.getId()).mapProductSuppliers(getUsedProductIds()) : null);
        }
        // Minimum quantities are reapplied only while the document is editable.
        if (isEditable()) {
            refreshLines();
        }
    }

    private void updateBasketLine(final DocumentLine docLine, boolean isUnits) {
        // The basket for the line's basket key is created and attached on first use. Line type 30
        // writes the buy side and 40 writes the get side. Any other type still creates the basket
        // but puts no quantity into it.
        MixMatchBasket basket = this.getLineByKey(docLine.getBasketKey());
        if (basket == null) {
            basket = new MixMatchBasket(docLine.getBasketKey(), null);
            basket.applyToDocument(this);
            this.addBasket(basket);
        }
        double qty;
        // The quantity follows the basket's own unit type. isUnits chooses the current quantity
        // over the plain one.
        if (basket.getQtyType() == MixMatchBasket.QuantityType.Units) {
            qty = isUnits ? docLine.GetQtyInUnits() : docLine.getQtyUnits();
        } else {
            qty = isUnits ? docLine.GetQtyInCase() : docLine.getQtyCases();
        }
        if (docLine.LineStatus == 30) {
            basket.putBuyValue(docLine.ProductId, AppUtils.formatSmartNumber(qty));
            updateWeightLine(basket, docLine, true);
        } else if (docLine.LineStatus == 40) {
            basket.putGetValue(docLine.ProductId, AppUtils.formatSmartNumber(qty));
            updateWeightLine(basket, docLine, false);
        }

    }

    /**
     * The customer's products data file (data file 1). Mode 3 names it by the customer's first
     * document type.
     */
    public static File getProductsFile(Customer customer) {
        DocType docType = null;
        if (AppHash.Instance().ProductSyncMode == 3)
            docType = Utils.GetFirstDocumentForCust(customer.getId());
        return new File(AppStoragePaths.xmlFolder() + Utils.getCustomerProdDataFileName(1, docType, customer));
    }

    /**
     * Stale when older than MandatorySyncDays.
     */
    public static boolean IsProdFileUpdated(File prodFile) {
        long diffInDays = DateTimeUtils.GetDateDifferenceInDays(new Date(), new Date(prodFile.lastModified()));
        return diffInDays <= AppHash.Instance().MandatorySyncDays;
    }

    /**
     * Finds a single (or first) file for the line
     *
     * @param productId Id that the file name contains
     * @param line      Product line
     * @return File (or null if file doesn't exist)
     */
    static private File findProductFile(String productId, final DocumentLine line) {
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder()).listFiles(file -> {
                    try {
                        return file.getName().contains("_" + productId + "_")
                                && file.getName().contains("_Product_")
                                && file.getName().contains(URLEncoder.encode(line.ProductId + "[PID]" + line.LineNumber, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        throw new RuntimeException(e);
                    }
                }
        );
        return (files != null && files.length > 0) ? files[0] : null;
    }

    private double getAmountByDisplayMode(double amount) {
        // In the Amount and QuantityInUnits modes the argument is ignored and a document total is
        // returned instead.
        switch (AppSettings.getInstance().amountMode) {
            case Amount:
                return grossTotal;

            case QuantityInUnits:
                return quantityInUnits;

            default:
                return amount;
        }
    }

    private Map buildHeaderValues() {
        Map values = new HashMap<>();

        values.put("supply_date", getOrderDateNumber() + "");
        values.put("credit_term_code", creditTermCode);
        values.put("CreditTermDescription", creditTermDescription);
        values.put("net_amount", AppUtils.formatWithTotalDecimals(grossTotal));
        values.put("TotalMultiTaxAmount1", AppUtils.formatWithTotalDecimals(totalDiscount));
        values.put("TotalMultiTaxAmount2", AppUtils.formatWithTotalDecimals(totalMultiTaxAmount2));
        values.put("TotalMultiTaxAmount3", AppUtils.formatWithTotalDecimals(totalCredit));

        values.put("vat_amount", AppUtils.formatWithTotalDecimals(taxTotal));
        values.put("Tot_Amount_No_Vat", AppUtils.formatWithTotalDecimals(netTotal));
        values.put("discount_amount", AppUtils.formatWithTotalDecimals(discountTotal));
        values.put("comments", comment);
        values.put("Comment1", comment1);
        values.put("Comment2", comment22);
        values.put("PONumber", poNumber);
        values.put("DueDate", dueDate);
        values.put("IsPlannedSupplyDate", isPlannedSupplyDate ? "1" : "0");
        values.put("BudgetCheckType", Integer.toString(docType.getBonusBudget()));
        values.put("activity_id", Long.toString(activityId));
        values.put("extra_detail_idout", description);
        values.put("extra_detail_desc", extraDetailDesc == null ? "" : extraDetailDesc);
        values.put("IsCashDiscount", isCashDiscount ? "1" : "0");
        values.put("ElectronicInvoiceId", getElectronicInvoiceData());
        values.put("OpenDebtInfluence", Integer.toString(docType.openDebtInfluence));
        // Failures in these guarded blocks are swallowed, and the key is left out of the map
        // rather than defaulted.
        try {
            values.put("DefectStockInfluence", Integer.toString(docType.defectStockInfluence));
        } catch (Exception ignore) {

        }
        try {
            values.put("UseInPOReport", docType.useInPoReport == 1 && getSelectedCopies() > 0 ? (customer.details.isHideInMissingPoNumber ? "0" : "1") : "0");
        } catch (Exception ignore) {

        }
        // BaseRequestUUID is written only for the two suspended send modes. The uuid must be
        // non-empty, requestStatus must be 2 and the document file must report a rejection.
        // Otherwise it is written empty.
        if ((AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend
                || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend)
                && !AppUtils.isEmpty3(baseRequestUuid) && this.requestStatus == 2 && getApprovalRequest() != null && getApprovalRequest().hasRejected()) {
            values.put("BaseRequestUUID", baseRequestUuid);
        } else {
            values.put("BaseRequestUUID", "");
        }
        values.put("MinimumDocApproveCode", AppUtils.nullToEmpty(minimumDocApproveCode));
        values.put("SupplyDateApproveCode", AppUtils.nullToEmpty(currentBasketId));

        String value = "";
        try {
            value = getDefaultPackage().getId();
        } catch (Exception e) {

        }
        // Empty when the default package lookup throws or has no id.
        values.put("DefaultPackageId", value == null ? "" : value);


        values.put("TotalAmountWithVat", AppUtils.formatWithTotalDecimals(totalAmount3));
        values.put("TotalRoundValueWithoutTax", AppUtils.formatWithTotalDecimals(baseTotal));

        String roundedPaymentDate = null;
        try {
            // A payment terms date is produced only for the two payment-date credit types or in
            // auto print mode. Otherwise it is written empty.
            if (docType.allowCreditType == ProductDocSettings.CreditType.PaymentDateCheckMaxByParam
                    || docType.allowCreditType == ProductDocSettings.CreditType.PaymentDateCheckMaxByCust
                    || AppSettings.getInstance().autoPrint)
                roundedPaymentDate = AppUtils.formatDateCompact(documentDate);
        } catch (Exception ignore) {
        }
        values.put("PaymentTermsDate", AppUtils.isEmpty3(roundedPaymentDate) ? "" : roundedPaymentDate);
        if (customer.details.isAssistPaymentPostponement) {
            values.put("PaymentPostponement", Integer.toString(paymentPostponement));
        } else {
            values.put("PaymentPostponement", "0");
        }

        values.put("IsRank", docType.manageGoals == 1 && customer.details.isRank ? "1" : "0");

        if (AppSettings.getInstance().autoPrint) {
            // Quantities are truncated, not rounded, so 7.9 is written as "7".
            values.put("TotalQtysInUnits", Integer.toString((int) quantityInUnits));
        } else {
            if (AppSettings.getInstance().quantityType == AppSettings.QuantityType.Integer)
                values.put("TotalQtysInUnits", Integer.toString((int) totalQuantity));
            else
                values.put("TotalQtysInUnits", (AppUtils.formatWithTotalDecimals(totalQuantity)));
        }

        values.put("BaseOrderId", getDisplayName2());

        // Outside planned documents the flag is always written as "0", whatever allowAddLines
        // holds.
        if (docType.hasPlannedDoc()) {
            values.put("IsAllowAddLines", allowAddLines ? "1" : "0");
        } else {
            values.put("IsAllowAddLines", "0");
        }
        values.put("PackageAtExchange", packageAtExchange ? "1" : "0");
        values.put("GuriReturnCaseBarcode", agentName == null ? "" : agentName);
        if (docType.guriCheck) {

            values.put("GuriCasesQuantity", AppUtils.formatWithTotalDecimals(sequence));
            values.put("GuriDebitNetworkNumber", notes);
            values.put("GuriIsCustomerDestroyedInShop", customerDestroyedInShop ? "1" : "0");
        } else {
            values.put("GuriCasesQuantity", "0");
            values.put("GuriDebitNetworkNumber", "");
            values.put("GuriIsCustomerDestroyedInShop", "0");

            if (AppSettings.getInstance().autoPrint && docType.hasPlannedDoc() && isPlannedDocument) {
                if (AppUtils.isEmpty3(headerId)) {
                    // the flag is cleared when no line was destroyed in shop
                    Iterator iterator = linesByProduct.values().iterator();
                    // Stops at the first line destroyed in shop and leaves allLinesDestroyed as it
                    // was. Nothing in this method sets it back to true, and it is left untouched
                    // when headerId is not empty. linesByProduct must be non-null here.
                    while (true) {
                        if (!iterator.hasNext()) {
                            allLinesDestroyed = false;
                            break;
                        }
                        if (((DocumentLine) iterator.next()).isDestroyedInShop()) {
                            break;
                        }
                    }
                }
                values.put("GuriIsCustomerDestroyedInShop", allLinesDestroyed ? "1" : "0");
            }
        }

        if (deliveryInfo2 != null && deliveryInfo2.getId() != null) {
            values.put("SelectedRequestCommentId", deliveryInfo2.getId());
        }

        values.put("PrintNegativeValues", docType.printNegativeValues ? "1" : "0");
        values.put("IsNegativeDoc", docType.askiLiveDocSign ? "1" : "0");
        // Stored as the enum's ordinal, so reordering the enum changes the stored values.
        values.put("StornoStatus", Integer.toString(cancelState.ordinal()));
        values.put("StornoHeaderKey", lastSaveKey);
        values.put("StornoNumerator", stornoNumerator);
        values.put("TotalVolume", AppUtils.formatWithTotalDecimals(exchangeRate));
        values.put("SupplierId", supplierId);
        values.put("SupplierName", lastSavedKey);
        values.put("SupplierDescription", supplierDescription);
        values.put("SupplierDynamicDetail1", supplierDynamicDetail1);
        values.put("SupplierDynamicDetail2", supplierDynamicDetail2);
        values.put("SupplierDynamicDetail3", supplierDynamicDetail3);
        values.put("TotalDeposit", AppUtils.formatWithTotalDecimals(totalDeposit));
        values.put("CashDiscount", AppUtils.formatWithTotalDecimals(cashDiscount));
        values.put("TotalCashDiscount", AppUtils.formatWithTotalDecimals(cashAmount));
        values.put("TotalCustDiscount", AppUtils.formatWithTotalDecimals(returnAmount));
        values.put("IsCustCash", "" + customer.details.isCashCustomer);
        values.put("IsShowPrice", Integer.toString(discountLevel));
        values.put("OnlineCreditApprovalNumber", getCurrencyCode());
        values.put("OnlineTransactionRequestUUID", getCustomerName());
        values.put("PricingProcedureCode", getPricingProcedureCode());
        values.put("PaymentMobileNumber", paymentMobileNumber);
        values.put("CustomerReferenceType", Integer.toString(customer.details.getReferenceType()));
        try {
            if (docType.isBalanceOnline() && ObligoHelper.isOnlineCreditAllowed(customer.getId()) && (isSuspendedOnlineCredit || !isNew2)) {
                values.put("SuspendedOnlineCredit", "1");
            } else {
                values.put("SuspendedOnlineCredit", "0");
            }
        } catch (Exception ignore) {
        }
        try {
            // A null basket or planned details throws here and is swallowed. A failure partway
            // leaves only the keys written before it.
            if (docType.hasPlannedDoc() && isPlannedDocument) {
                values.put("PlannedDetail1", basket.getSelectedOrder().getMemo());
                values.put("PlannedDetail2", basket.getSelectedOrder().getPhone());
                values.put("PlannedDetail3", basket.getSelectedOrder().getFax());
                values.put("PlannedDetail4", basket.getSelectedOrder().getEmail());
                values.put("PlannedDetail5", basket.getSelectedOrder().getWebsite());
                values.put("PlannedDetail6", basket.getSelectedOrder().getTaxId());
                values.put("PlannedDetail7", basket.getSelectedOrder().getBankAccount());
                values.put("PlannedDetail8", basket.getSelectedOrder().getContactPerson());
                values.put("PlannedDetail9", basket.getSelectedOrder().getContact());
                values.put("PlannedDetail10", basket.getSelectedOrder().getShipTo());
            }
        } catch (Exception ex) {
        }
        values.put("TaxApprovalNum", lastMessage);
        // Written only when a decision exists, again as an ordinal.
        if (allocationDecision != null) {
            values.put("InvoiceAllocationDecision", String.valueOf(allocationDecision.ordinal()));
        }

        return values;
    }

    private void updateMinMaxValue(String productId, double value) {
        switch (AppSettings.getInstance().minimumMode) {
            case NotActive:
                // NotActive keeps the last value given. Minimum keeps the smallest value seen and
                // Maximum keeps the largest. For values 5, 3 and 8 that gives 8, 3 and 8 in turn.
                // Other modes leave the map unchanged. maxQtyByProduct must be non-null.
                maxQtyByProduct.put(productId, value);
                break;

            case Minimum:
                if (maxQtyByProduct.containsKey(productId)) {
                    double minValue = (Double) maxQtyByProduct.get(productId);
                    if (value < minValue) {
                        maxQtyByProduct.put(productId, value);
                    }
                } else {
                    maxQtyByProduct.put(productId, value);
                }
                break;

            case Maximum:
                if (maxQtyByProduct.containsKey(productId)) {
                    // In this branch minValue holds the current largest value.
                    double minValue = (Double) maxQtyByProduct.get(productId);
                    if (value > minValue) {
                        maxQtyByProduct.put(productId, value);
                    }
                } else {
                    maxQtyByProduct.put(productId, value);
                }
                break;
        }
    }

    private Map loadProductComments() {
        // Loaded once, for the docTypeId current at the first call. A null result is reloaded on
        // the next call.
        if (productComments == null)
            productComments = DynamicDetailsFactory.loadInfluences(DynamicDetailsFactory.DetailsSource.ProductComment, docType.idOut);
        return productComments;
    }

    private void addSaveOrderParameter(String headerKey) {
        // Recorded only in supplier mode 1 for documents that are not new. The list is created on
        // first use.
        if (docType.allowSplitSupplier == 1 && !isNew2) {
            if (deletedLines == null)
                deletedLines = new ArrayList();

            deletedLines.add(new PrintActivityParameters(ActivityRecord2.ActivityType.SaveOrder, headerKey, docType.idOut, Long.toString(activityId)));
        }
    }

    private double getTotalForDisplay() {
        // Tests the bit with value 4. lastIndex 6 returns netTotal, while lastIndex 3 returns
        // totalAmount3.
        if ((AppSettings.getInstance().lastIndex & 4) == 4) {
            return netTotal;
        } else {
            return totalAmount3;
        }
    }
    private HashMap valuesByKey;

    public boolean isEditable = true;
    private AppDetailsData details;
    private Sorter.SorterFilterType printSettings;

    private String documentId;
    private LruCache lineCache2;
    private List basketLines = null;

    private Map childMap = null;

    private final ArrayList allocationListeners = new ArrayList<>();

    private volatile boolean isBusy = false;

    public enum CategoryDisplayMode {
        Regular,
        ShowOneTime
    }

    /**
     * Recent means the days between now and the last-modified time are at most mandatorySyncDays.
     * A missing file reports lastModified 0.
     */
    public static boolean isFileRecent(File file) {
        Date sysDate = new Date();
        Date fileDate = new Date(file.lastModified());
        if (DateUtils.daysBetween(sysDate, fileDate) <= AppSettings.getInstance().mandatorySyncDays) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * filteredProductIds holds row indices, not product codes. A null list means no filtering, so
     * every row is added. The InStock and OutOfStock filters also require the stock check to
     * match.
     */
    private void addLineItem(boolean applyFilter, String line, int rowIndex, List result, ProductLine.LoadMode loadMode, List filteredProductIds) {
        boolean include = true;
        boolean checkQty = false;
        if (applyFilter && isSearchInFilter()) {
            if (filteredProductIds != null) {
                if (filteredProductIds.contains(rowIndex)) {
                    if (printSettings == Sorter.SorterFilterType.InStock || printSettings == Sorter.SorterFilterType.OutOfStock) {
                        checkQty = true;
                    }
                } else {
                    include = false;
                }
            }
        }
        if (include) {
            String[] parts = line.split("~");
            ProductLine product = null;
            // Lines are reused from and stored in lineCache2 only in Normal load mode with
            // batching enabled.
            if (isBatchingEnabled() && loadMode == ProductLine.LoadMode.Normal) {
                product = (ProductLine) lineCache2.get(parts[Product.ProductField.Id.ordinal()]);
            }
            if (product == null) {
                product = new ProductLine(parts, rowIndex, this, loadMode, true, getPackageNames());
            }
            if (!checkQty || isLineMatch(product, printSettings == Sorter.SorterFilterType.InStock)) {
                if (include) {
                    result.add(product);
                    if (isBatchingEnabled() && loadMode == ProductLine.LoadMode.Normal) {
                        lineCache2.put(product.productCode, product);
                    }
                }
            }
        }
    }

    /**
     * Built on the first call and reused while pendingLines is non-null. Ids follow the sorted
     * category order, appear once each, and must exist in the item index.
     */
    private List getFilteredProductIds() {
        if (pendingLines == null) {
            List sortedIds = getSortedCategories(CategoryDisplayMode.Regular);
            Map logicMap = loadMandatoryLogicGroups();
            pendingLines = new ArrayList<>();

            for (Object categoryObj : sortedIds) {
                String categoryId = (String) categoryObj;
                if (logicMap.containsKey(categoryId)) {
                    List productIds = (List) logicMap.get(categoryId);
                    for (Object pidObj : productIds) {
                        String productId = (String) pidObj;
                        if (!pendingLines.contains(productId) && getItemRecords().entries.containsKey(productId)) {
                            pendingLines.add(productId);
                        }
                    }
                }
            }

            // Handle "not sold recently" merge
            if ((docType.notSoldRecentlyExtended & 4) == 4) {
                // The merge applies only when bit value 4 of notSoldRecentlyExtended is set.
                pendingLines = AppUtils.unionLists(pendingLines, getNotSoldRecentlyProducts());
            }
        }
        return pendingLines;
    }

    /**
     * A null result means "do not filter". A failed lookup therefore shows every line rather than
     * none.
     */
    private List getSearchFilterResults(boolean shouldFilter) {
        if (!(shouldFilter && isSearchInFilter())) {
            return null;
        }
        try {
            return getLinesForFilter(printSettings);
        } catch (Exception e) {
            return null;
        }
    }

    private String extractProductId(String docKey) {
        int start = docKey.lastIndexOf("_Product_");
        int end = docKey.lastIndexOf("_lineID_");
        // 9 is the length of "_Product_"; the id is the URL-encoded text between the last
        // "_Product_" and the last "_lineID_". For example, "D1_Product_A%2FB_lineID_3" gives
        // "A/B". If either marker is missing, or "_lineID_" comes first, substring throws.
        String encoded = docKey.substring(start + 9, end);
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return encoded;
        }
    }

    /**
     * Puts a planned order line on a document line: its quantities as both ordered and planned,
     * its bonus, price, discount, comment, return reason, weight and modification flags. A line
     * with any negative quantity is a returned one.
     */
    private void applyLineDetails(DocumentLine line, OrderDetail detail, ProductLine productLine, Activity activity) {
        line.setSign(hasNegativeValues(detail) ? -1 : 1);
        line.setQtyCases(detail.getQtyCases());
        line.setQtyUnits(detail.getQtyUnits());
        line.SetQtyCasesBonus(Math.abs(detail.getCasesBonus()));
        line.SetQtyUnitsBonus(Math.abs(detail.getUnitsBonus()));
        line.PlannedQtyCases = Math.abs(detail.getQtyCases());
        line.PlannedQtyUnits = Math.abs(detail.getQtyUnits());
        if (detail.getPrice() != 0.0) {
            line.Price = detail.getPrice();
        }
        line.ManualDiscount = detail.getDiscount();
        line.Remark = detail.getComment();
        line.ReturnReasonCode = detail.getReturnReasonCode();
        line.DefaultWeight = detail.getDefaultWeight();
        line.PlannedLineModificationFlag = PlannedDocumentLine.eModificationFlag.values()[detail.getModificationFlag().ordinal()];
        line.PlannedLineBonusModificationFlag = PlannedDocumentLine.eModificationFlag.values()[detail.getBonusModificationFlag().ordinal()];
        line.LineStatus = detail.getLineStatus();
    }

    private static boolean hasNegativeValues(OrderDetail detail) {
        return detail.getEffectiveQtyCases() < 0.0
                || detail.getQtyUnits() < 0.0 || detail.getCasesBonus() < 0.0
                || detail.getUnitsBonus() < 0.0
                || detail.getEffectiveQtyCases() < 0.0
                || detail.getQtyUnits() < 0.0 || detail.getCasesBonus() < 0.0
                || detail.getUnitsBonus() < 0.0
                || detail.getRecommendedQtyCases() < 0.0;
    }


    /**
     * Branch order matters. The duplicate-activity print wins for Regular prints when
     * duplicateDocType is set, then the two file modes, then printType 2. Only the last two
     * branches can return false.
     */
    private boolean printDocument(Context context, PrintType printType, PrintMode printMode, boolean activateNext) {
        boolean printed = true;
        if (AppSettings.getInstance().allowAutoDuplicateDoc && !AppUtils.isEmpty3(docType.duplicateDocType) && printType == PrintType.Regular) {
            printWithActivity(context, documentId, activateNext);
        } else if (printMode == PrintMode.PrintToFile) {
            super.createPrintJob(printType).setSendToPrinter(false).Print();
        } else if (printMode == PrintMode.PrintToFileAndShare) {
            super.createPrintJob(printType).setFinalFileName(getDocumentTitle())
                    .setFileType(docType.isHtmlTemplate() ? APrintManager.PrintFileType.HTML : APrintManager.PrintFileType.XML)
                    .setSendToPrinter(false).Print();
        } else if (docType.printType == 2) {
            printed = printIfNeeded(context, printType, activateNext);
        } else {
            printed = print(context, printType, activateNext);
        }
        return printed;
    }

    /**
     * Collects each index record's quantity field. getProductsByIds uses the same field as row
     * indices for loadLines.
     */
    private ArrayList getProductIds() {
        ArrayList productIds = new ArrayList();
        for (ItemRecord2 item : (Collection<ItemRecord2>) getItemRecords().entries.values()) {
            productIds.add(Integer.valueOf(item.quantity));
        }
        return productIds;
    }

    private double getLineValue(DocumentLine line) {
        switch (AppSettings.getInstance().amountMode) {
            case AmountWithDiscount:
                return line.getAmountAfterDiscount(this);
            case Amount:
                return line.GetAmountValue();
            default:
                return line.getAmountAfterDiscount(this);
        }
    }

    /**
     * A null or empty source leaves destination unchanged. The sort reorders source in place, and
     * if it fails the unsorted source is still appended.
     */
    private void addListItems(List source, List destination, boolean shouldSort) {
        if (source != null) {
            if (source.isEmpty()) {
                return;
            }
        } else {
            return;
        }
        if (shouldSort) {
            try {
                sortOptions.currentSort.sort(source);
            } catch (Exception e) {
            }
        }
        destination.addAll(source);
    }

    /**
     * Only included lines contribute their productId, and repeats collapse in the set.
     */
    private Set getLineKeys() {
        final Set<String> productIds = new HashSet<>();
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isMixed, Iterator it) {
                if (line.HaveQtys()) {
                    productIds.add(line.ProductId);
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                return false;
            }
        }.Iterate();
        return productIds;
    }

    /**
     * A null product or a quantity of zero counts as out of stock.
     */
    private boolean isLineMatch(ProductLine product, boolean wantInStock) {
        boolean hasStock = product != null && product.lineData.QtyOnHand > 0.0;
        return (hasStock && wantInStock) || (!hasStock && !wantInStock);
    }

    /**
     * prepareForPrint always runs. When activateNext is false nothing is printed or saved, and
     * false is returned.
     */
    private boolean finishAndPrint(PrintMode printMode, boolean activateNext, Context context) {
        String docName = docType.name;
        recalculateTotals(null);
        boolean result = activateNext;
        if (result && printMode != PrintMode.NoPrint) {
            result = printDocument(context, PrintType.Regular, printMode, true);
        } else if (result && hasUnsavedChanges()) {
            saveChanges();
        }
        return result;
    }

    private void addChildRelations(TreeBuilder collector, WrapperItem parent) {
        if (parent.children != null && !parent.children.isEmpty()) {
            for (Object childObj : parent.children) {
                WrapperItem child = (WrapperItem) childObj;
                collector.add((StringSupplier) parent.wrapped, (StringSupplier) child.wrapped);
                addChildRelations(collector, child);
            }
        }
    }

    private void addAllocationListener() {
        if (isAboveThreshold()) {
            allocationListeners.add(new InvoiceAllocationManager.DocumentData(this));
        }
    }

    private List filterUnallocatedLines(Collection lines) {
        List result = new ArrayList();
        // Without serial options on the doc type, or with pricing rules disabled, no line is
        // reported as unallocated.
        if (!docType.hasSerialOptions() || !getPricingContext().getSettings().IsMandatory()) {
            return result;
        }
        for (Object lineObj : lines) {
            DocumentLine line = (DocumentLine) lineObj;
            try {
                if (line.IsSerial()) {
                    int qty = getPricingContext().getExpectedQuantity(line);
                    // A batchable line is skipped when its count is already covered by its serials
                    // (count not above serials.size()). Otherwise it is kept as unallocated. An
                    // exception on one line drops only that line.
                    if ((qty <= 0 || line.getSerials() != null) && qty <= line.getSerials().size()) {
                        continue;
                    }
                    result.add(line);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Cached on the first call, so a later call with another headerId gets the first header's
     * comments. Rows are grouped by ProductRowId in query order.
     */
    private Map getProductComments(Context context, String headerId) {
        if (basketsByKey != null) {
            return basketsByKey;
        }
        basketsByKey = new HashMap();
        String sql = "SELECT * FROM DynamicProductComments WHERE DynamicProductComments.header_key = " + DatabaseUtils.sqlEscapeString(headerId);
        ArrayList rows = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", sql);
        Iterator it = rows.iterator();
        while (it.hasNext()) {
            Map row = (Map) it.next();
            String key = (String) row.get("ProductRowId");
            if (!basketsByKey.containsKey(key)) {
                basketsByKey.put(key, new ArrayList());
            }
            ((List) basketsByKey.get(key)).add(row);
        }
        return basketsByKey;
    }

    /**
     * Unlike isAboveMinimum, this is always false when the buy-from quantity is not positive.
     */
    private boolean isAboveLimit(PromotionLevel2 level, double qty) {
        return level.getBuyFromQuantity() > 0.0 && qty >= level.getBuyFromQuantity();
    }

    /**
     * The parameters start with the current activity. The origin activity of the DocHeader row is
     * added when that row is found.
     */
    private void printWithActivity(Context context, String docId, boolean activateNext) {
        List paramList = new ArrayList(2);
        paramList.add(new PrintActivityParameters(ActivityRecord2.ActivityType.SaveOrder, mobileNumber, docType.idOut, activityId + ""));

        try {
            Cursor cursor = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), String.format(Locale.ENGLISH, "SELECT ActivityTable._id AS activityId, ActivityType, mobile_number, DocTypeId FROM ActivityTable, DocHeader  WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = %s", new Object[]{DatabaseUtils.sqlEscapeString(docId)}));
            try {
                if (cursor.moveToNext()) {
                    String docActivityId = cursor.getString(cursor.getColumnIndex("activityId"));
                    String type = cursor.getString(cursor.getColumnIndex("ActivityType"));
                    String mobile = cursor.getString(cursor.getColumnIndex("mobile_number"));
                    String docTypeId = cursor.getString(cursor.getColumnIndex("DocTypeId"));
                    ActivityRecord2.ActivityType activityType = ActivityRecord2.ActivityType.fromCode(Integer.parseInt(type));
                    paramList.add(new PrintActivityParameters(activityType, mobile, docTypeId, docActivityId));
                }
            } catch (Throwable e) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }
                throw e;
            }

            cursor.close();
        } catch (Exception e) {
            // A query or parse failure is only logged, and printing goes on with the current
            // activity's parameters alone.
            Log.e("printOriginAndDup", e.getMessage());
        }

        // The save runs only when activateNext is set and there are unsaved changes.
        BaseDocument.runPrintAction(paramList, 1, () -> {
            if (activateNext) {
                if (hasUnsavedChanges()) {
                    saveChanges();
                }
            }
        });
    }

    /**
     * Returns an empty list when there are no comment lines.
     */
    private List collectSubItems() {
        List collected = new ArrayList();
        if (getCommentedProducts() != null && !getCommentedProducts().isEmpty()) {
            CommentedProductCollector filter = new CommentedProductCollector(this);
            filter.Iterate();
            collected = filter.commentedProducts;
        }
        return collected;
    }

    /**
     * Customer visit settings are used only in storage mode 3. Otherwise null settings are passed
     * for the path.
     */
    public static File getDocumentFile(Customer customer) {
        ProductDocSettings docSettings = null;
        if (AppSettings.getInstance().productSyncMode == 3) {
            docSettings = AppUtils.getCustomerVisit(customer.getId());
        }
        ProductDocSettings finalSettings = docSettings;
        String fullPath = AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(1, finalSettings, customer);
        return new File(fullPath);
    }

    /**
     * With a positive buy-from quantity, that is the threshold. Otherwise the buy-multiply
     * quantity is used and qty must also be positive. For example, buy-from 0, multiply 6, qty 6
     * passes, while qty 0 never passes.
     */
    private boolean isAboveMinimum(PromotionLevel2 level, double qty) {
        if (level.getBuyFromQuantity() > 0.0) {
            return qty >= level.getBuyFromQuantity();
        } else {
            return qty >= level.getBuyMultiplyQuantity() && qty > 0.0;
        }
    }

    /**
     * -1 from the index search means the customer has no rows. Rows must match custId in column 0
     * and docTypeId in column 1, scanning from the found index. Errors give an empty list.
     */
    private static List loadMinimumDocCust(String custId, String docTypeId) {
        List<String[]> result = new ArrayList();
        try {
            int index = (int) XmlDataReader.binarySearchLong("pda_MinimumDocCust_Idx.dat", 30, custId);
            if (index != -1) {
                return XmlDataReader.findRowsMatching("pda_MinimumDocCust.dat", new String[]{custId, docTypeId}, new int[]{0, 1}, index);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * documentStatus is set to 2 only above the threshold. Otherwise it keeps its value.
     */
    private void resetQuantityState() {
        resetDeals();
        if (isAboveThreshold()) {
            documentStatus = 2;
        }
    }

    private boolean isModifiable() {
        return readOnly || hasPendingLink();
    }

    /**
     * Returns column 2 of the first row matching code and doc type. It returns 0 when there is no
     * row, the value cannot be parsed, or reading fails.
     */
    private double getMinimumQty(String code, String docTypeId) {
        try {
            List<String[]> rows = XmlDataReader.findRowsMatching("pda_MinimumDocQty.dat", new String[]{code, docTypeId}, new int[]{0, 1}, 0);
            if (!rows.isEmpty()) {
                return AppUtils.parseDoubleOrZero(rows.get(0)[2]);
            }
        } catch (Exception ex) {
        }
        return 0.0;
    }

    /**
     * File names are matched on the literal bracketed text. listFiles returns null when the folder
     * is missing, so nothing is deleted.
     */
    public static void deleteCategoryFiles() {
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder())
                .listFiles(file -> file.getName().contains("_Category_") && file.getName().contains("[MobileNumber]"));
        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }
    }

    /**
     * Reads the document's rows from the XMLs folder, starting after startIndex header rows.
     * Unless checkDuplicate is set, reading stops at the first row whose first "~" field is not
     * docId (case-insensitive), so a document's rows must be contiguous in the file. Any exception
     * ends the read and returns the rows collected so far.
     */
    private List readXmlLines(String fileName, String docId, int startIndex, boolean checkDuplicate, boolean updateItems) {
        List result = new ArrayList();
        try {
            InputStreamReader fileReader = new InputStreamReader(
                    new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName),
                    StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(fileReader);
            BaseDocument.skipLines(startIndex, reader);
            String line;
            // Only the first line read may carry a one-character prefix before the id
            boolean checkFirstEntry = (startIndex == 1);
            List filteredProductIds = getSearchFilterResults(updateItems);
            int currentRow = startIndex;
            while ((line = reader.readLine()) != null) {
                boolean proceed = true;
                if (!checkDuplicate) {
                    String firstField = line.split("~")[0];
                    // On the first row the id may follow a one-character prefix, so both the id
                    // without that character and the whole field are accepted. An empty first
                    // field makes substring(1) throw, which ends the read with an empty result.
                    if (!checkFirstEntry || !docId.equalsIgnoreCase(firstField.substring(1))) {
                        if (!docId.equalsIgnoreCase(firstField)) {
                            proceed = false;
                        }
                    }
                }
                if (!proceed) {
                    break;
                }
                String productLine = line;
                if (checkFirstEntry) {
                    // The first row has its leading character dropped before parsing, even when
                    // the whole field was what matched docId.
                    productLine = line.substring(1);
                }
                addLineItem(updateItems, productLine, currentRow, result, ProductLine.LoadMode.Normal, filteredProductIds);
                ++currentRow;
                checkFirstEntry = false;
            }
            reader.close();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Ids missing from the item index are skipped. If none remain, or loading fails, the result is
     * empty.
     */
    public List getProductsByIds(List productIds) {
        List results = new ArrayList();
        ArrayList rowIndices = new ArrayList();
        for (Object idObj : productIds) {
            String productId = (String) idObj;
            if (getItemRecords().entries.containsKey(productId)) {
                ItemRecord2 item = (ItemRecord2) getItemRecords().entries.get(productId);
                rowIndices.add(Integer.valueOf(item.quantity));
            }
        }
        if (!rowIndices.isEmpty()) {
            try {
                String filePath = AppStoragePaths.productFileSubPath(1, docType, customer);
                results = loadLines(filePath, rowIndices, false);
                results.addAll(getLines2(rowIndices, false));
            } catch (Exception ignored) {
            }
        }
        return results;
    }

    private boolean hasSpecialFlag(DocumentLine line) {
        // 64 = 1 << 6
        return AppUtils.flagMatches(ReasonPicker.computeFlags(docType, line), 64);
    }

    /**
     * A null info resets all six fields to "", so they are never left null here.
     */
    private void setDocumentInfo(DocumentInfo docInfo) {
        if (docInfo != null) {
            supplierId = docInfo.getCode();
            lastSavedKey = docInfo.getName();
            supplierDescription = docInfo.getRemark();
            supplierDynamicDetail1 = docInfo.getRegion();
            supplierDynamicDetail2 = docInfo.getCity();
            supplierDynamicDetail3 = docInfo.getZone();
        } else {
            supplierId = "";
            lastSavedKey = "";
            supplierDescription = "";
            supplierDynamicDetail1 = "";
            supplierDynamicDetail2 = "";
            supplierDynamicDetail3 = "";
        }
    }

    public static void deleteDocHeaderFiles() {
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder())
                .listFiles(file -> file.getName().contains("[DocHeaderId]")
                        && file.getName().contains("[DocAnswerId]")
                        && file.getName().contains("[MobileNumber]"));
        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }
    }

    /**
     * The dialog cannot be cancelled. The category opens only on the positive button, and directly
     * when cardCode is empty.
     */
    private void confirmAndLoad(Activity activity, String categoryId, LoadMode mode) {
        try {
            if (hasDeals) {
                String message = activity.getString(R.string.CategoryHasDealsMessage);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }

        if (!cardCode.isEmpty()) {
            activity.runOnUiThread(() -> {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage(cardCode)
                        .setCancelable(false)
                        .setPositiveButton(R.string.Yes, (dialog, which) -> {
                            dialog.dismiss();
                            openCategory(activity, mode);
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                            dialog.dismiss();
                        });
                AlertDialog dialog = dialogBuilder.create();
                dialog.show();
            });
        } else {
            openCategory(activity, mode);
        }
    }

    public static List getCategoryColors(String categoryId) {
        List colors = new ArrayList(0);
        // Without the index file the lookup is not attempted, and an empty list is returned.
        if (!AppStoragePaths.fileExists(AppStoragePaths.xmlFolder() + "pda_LogicCategoryColor_Idx.dat")) {
            return colors;
        }
        try {
            int index = (int) XmlDataReader.binarySearchLong("pda_LogicCategoryColor_Idx.dat", 30, categoryId);
            if (index != -1) {
                return XmlDataReader.findRowsMatching(
                        "pda_LogicCategoryColor.dat",
                        new String[]{categoryId},
                        new int[]{0},
                        index);
            }
        } catch (Exception ignored) {
        }
        return colors;
    }

    /**
     * Filtering applies only in the SearchInCurrentFilter scope, with a filter set other than All.
     */
    private boolean isSearchInFilter() {
        if (getSearchMode() == AppSettings.ProductSearchScope.SearchInCurrentFilter) {
            return printSettings != null && printSettings != Sorter.SorterFilterType.All;
        }
        return false;
    }

    /**
     * Removes every childMap entry whose resolveSource chain reaches the given source's key. The
     * walk for an entry ends when resolveSource returns null.
     */
    private void removeDescendants(DocumentListProvider source) {
        if (!isOrderValid()) {
            return;
        }

        List descendantsToRemove = new ArrayList();
        for (Object entryObj : childMap.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            DocumentListProvider currentSource = (DocumentListProvider) entry.getKey();
            DocumentListProvider resolved = currentSource;

            while (true) {
                resolved = resolveSource(resolved);
                if (resolved == null) {
                    break;
                }
                if (resolved.getCategoryId().equals(source.getCategoryId())) {
                    descendantsToRemove.add((DocumentListProvider) entry.getKey());
                    break;
                }
            }
        }

        // Removal happens after the scan because removing from childMap while iterating its
        // entrySet would throw ConcurrentModificationException.
        if (!descendantsToRemove.isEmpty()) {
            for (Object descendantObj : descendantsToRemove) {
                DocumentListProvider descendant = (DocumentListProvider) descendantObj;
                childMap.remove(descendant);
            }
        }
    }

    public static void deleteProductFiles3() {
        File[] files = new File(AppStoragePaths.dynamicDetailsFolder())
                .listFiles(file -> file.getName().contains("_Product_")
                        && file.getName().contains("[PID]"));
        if (files != null) {
            for (File file : files) {
                AppStoragePaths.deleteFile(file);
            }
        }
    }

    /**
     * Splits the gap between totalAmount3 and its nearest whole number into a part divided by
     * getDefaultFactor and a leftover.
     */
    private AmountTotals calculateRounding(boolean shouldCalculateTotals) {
        AmountTotals totals = new AmountTotals();
        if (shouldCalculateTotals) {
            resetDeals();
        }

        // Math.round returns a long that is narrowed to int, so totals must stay within int range.
        int rounded = (int) Math.round(totalAmount3);
        double fraction = rounded - totalAmount3;
        double factor = getDefaultFactor();
        // Example: total 10.37 rounds to 10, fraction -0.37. With factor 1.17, -0.3162 rounds to
        // -0.32 at 2 digits, leaving residual -0.05. A factor of zero gives an infinite or NaN
        // quantity.
        double quantity = fraction / factor;

        quantity = AppUtils.roundHalfUp(quantity, AppSettings.getInstance().decimalDigitCalc);
        fraction = fraction - quantity;

        totals.roundedFraction = quantity;
        totals.residual = fraction;
        totals.count = rounded;
        return totals;
    }

    /**
     * Returns the first MainCategory whose category equals key, or null.
     */
    private MainCategory findLineByKey(DocumentListProvider key) {
        for (Object item : getLineHelper().getVisibleList()) {
            if (item instanceof MainCategory) {
                MainCategory line = (MainCategory) item;
                if (line.Category.equals(key)) {
                    return line;
                }
            }
        }
        return null;
    }

    /**
     * Sums document totals for one doc type, either with or without VAT. The result is 0 when no
     * documents match (SUM yields NULL), when the value is absent, or on any query error.
     */
    private double getTotalAmount(Context context, String docTypeId, boolean includeTax, boolean excludeCurrent, String customerCode) {
        ActivityRecord2.ActivityScope mode = AppSettings.getInstance().confirmDelete
                ? ActivityRecord2.ActivityScope.CurrentRoute
                : ActivityRecord2.ActivityScope.Today;
        SelectQueryBuilder query = new SelectQueryBuilder();

        if (includeTax) {
            query.addSelect("SUM(TotalAmountWithVat) AS TotalAmount");
        } else {
            query.addSelect("SUM(Tot_Amount_No_Vat) AS TotalAmount");
        }

        query.addFrom("DocHeader");
        query.addFrom("ActivityTable");
        query.addWhere("ActivityTable._id = DocHeader.activity_id");
        query.addWhere("ActivityTable.DocTypeId = " + DatabaseUtils.sqlEscapeString(docTypeId));

        String condition = null;
        // Today scope, and CurrentRoute with no active profile, both filter by today's StartDate.
        // Only CurrentRoute with an active profile filters by its manifest instead.
        if (mode != ActivityRecord2.ActivityScope.Today && (mode != ActivityRecord2.ActivityScope.CurrentRoute || UserSession.getActiveProfile(context) != null)) {
            if (mode == ActivityRecord2.ActivityScope.CurrentRoute) {
                condition = "Manifest = " + DatabaseUtils.sqlEscapeString(String.valueOf(UserSession.getActiveProfile(context).getRouteNumber()));
            }
        } else {
            condition = "StartDate = " + DateUtils.todayCompact();
        }

        if (!AppUtils.isEmpty3(condition)) {
            query.addWhere(condition);
        }

        if (excludeCurrent) {
            query.addWhere("DocHeader._id <>" + DatabaseUtils.sqlEscapeString(currentDocId));
        }

        if (!AppUtils.isEmpty3(customerCode)) {
            query.addWhere("ActivityTable.CustIDout = " + DatabaseUtils.sqlEscapeString(customerCode));
        }

        try {
            String sql = query.build();
            final ArrayList<Map> result = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", sql);
            Map row = result.get(0);
            if (row.get("TotalAmount") != null) {
                return AppUtils.parseLocaleDouble((String) result.get(0).get("TotalAmount"));
            }
        } catch (Exception ignored) {
        }
        return 0.0;
    }

    public static class AmountTotals {
        public int count;
        public double residual;
        public double roundedFraction;
    }

	public List appliedPromos = new ArrayList();
	/**
	 * Keeps a second quantity dialog from opening while one is already showing.
	 */
	public boolean isQuantityDialogOpen = false;

	private List lineItems;
	private double totalAmount2;
	private Map categoryComments2;

	private boolean inSave = false;

	public enum LineType {
		/**
		 * Codes are stored as ints in lineType and are not contiguous, since 4 is unused. Compare
		 * lines through getCode.
		 */
		Regular(0), Bonus(1), PromotionLevel2(2), Deal(3), DiscountChanged(5), PromotionDiscountChanged(6),DepositRow(7),DepositSingleRow(8), BuyBasketProduct(30), GetBasketProduct(40);

		private final int code;

		private LineType(int code) {
			this.code = code;
		}

		public int getCode() {
			return this.code;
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
					if(tItem.lineData.isPromotionGift && promotion.getProductOrGroupId().equals(tItem.lineData.ReLatedProduct))
					{
						if( (item.lineData.OccurrenceNumber == tItem.lineData.RelatedProductOccurrenceNumber) && (tItem.lineData.PromotionIDOut.contains(promSourceId)||AppUtils.isEmpty3(promSourceId)))
						{
							if (docType.useDeposit != ProductDocSettings.DepositUsage.ToRelatedProduct)
							{ 
								 iterUnalocated.remove();
								 // Only the first matching unallocated line is taken. Without
								 // ToRelatedProduct mode it is dropped without collecting any
								 // related lines.
								 break;
							}
							if(tItem.lineData.LineStatus != LineType.DepositRow.getCode())
							{
								tItem.lineData.ResetAllDiscount();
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

			if (tItem.lineData.ReLatedProduct.equals(promotion
					.getProductOrGroupId())) {
				for (List lst : (Collection<List>) packageLines.values()) {
					Iterator iter2 = lst.listIterator();
					while (iter2.hasNext()) {
						DocumentLine lineData = (DocumentLine) iter2.next();

						if (lineData.ReLatedProduct.equals(promotion
								.getProductOrGroupId())
								&& (item.lineData.OccurrenceNumber == lineData.RelatedProductOccurrenceNumber)
								&& lineData.isPromotionGift	&&
								(lineData.PromotionIDOut.contains(promSourceId)||AppUtils.isEmpty3(promSourceId))) 
						{
							// The discount is computed and stored before resetDiscount below
							// clears it. The map shape is promotionId to (levelNumber to
							// discount), for example "P1" to {2 to 15.0}.
							if(!extraValues.containsKey(lineData.ReLatedProduct)){
								extraValues.put(lineData.ReLatedProduct, new HashMap<Object, Object>());
							}
							((Map) extraValues.get(lineData.ReLatedProduct)).put(item.lineData.OccurrenceNumber,
									lineData.getQuantityForLevel(promotion, this));

							if (docType.useDeposit ==ProductDocSettings.DepositUsage.ToRelatedProduct) {
								
								if (lineData.LineStatus != LineType.DepositRow.getCode()) {
									lineData.ResetAllDiscount();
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
				if(((lineData.PromotionIDOut.contains(promSourceId)||AppUtils.isEmpty3(promSourceId)))&&lineData.ReLatedProduct.equals(promotion
						.getProductOrGroupId())
						&& (item.lineData.OccurrenceNumber == lineData.RelatedProductOccurrenceNumber)
					&& lineData.isPromotionGift)
				{
					 if (docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct)
					 {
						if (lineData.LineStatus != LineType.DepositRow.getCode()) {
							lineData.ResetAllDiscount();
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
			List<PromotionIndicator> tPromotionIndicators = docLine.PromotionIndexs;
			if (tPromotionIndicators != null) {
				for (PromotionIndicator indicator : tPromotionIndicators) {
					// With a source id set, an indicator is skipped if its promotion id differs
					// from the source. It is also skipped if the line lacks the source key while
					// the line still allows promotions.
					if (!AppUtils.isEmpty3(promSourceId) && ((!docLine.PromotionIDOut.contains(promSourceId)
							&& docLine.PromotionMode == PromotionLevel2.AvailabilityState.Available) || !indicator
							.getPromotionId().equals(promSourceId)))
						continue;

					if (docLine.ProductId.equals(promotion
							.getProductOrGroupId())
							|| docLine.ReLatedProduct.equals(promotion
									.getProductOrGroupId())
							|| indicator.getGroupId().equals(
									promotion.getProductOrGroupId())) {
			
						// With no source id and a single indicator, every match key is cleared;
						// otherwise only this indicator's key is removed.
						if (AppUtils.isEmpty3(promSourceId)
								&& docLine.PromotionIndexs.size() == 1)
							docLine.PromotionIDOut.clear();
						else
							docLine.PromotionIDOut.remove(indicator
									.getPromotionId());

					}
					
					if (docLine.GivenPromotionTypeForPromotion != null
							&& !docLine.GivenPromotionTypeForPromotion.isEmpty()
							&& (docLine.ProductId.equals(promotion
									.getProductOrGroupId()) || docLine.ReLatedProduct
									.equals(promotion.getProductOrGroupId())))
					{
							
						DocumentLine itemLineData=(DocumentLine) item.lineData;
						// Reverts only when the triggering level is Available, or is Canceled on a
						// different product.
						if ((itemLineData.PromotionMode==PromotionLevel2.AvailabilityState.Available)||
								(itemLineData.PromotionMode==PromotionLevel2.AvailabilityState.Canceled  && !itemLineData.ProductId.equals(docLine.ProductId)))
						{
						if (docLine.GivenPromotionTypeForPromotion
								.containsKey(indicator.getPromotionId())) {
							PromotionLevel2.ValueType type = (PromotionLevel2.ValueType) docLine.GivenPromotionTypeForPromotion
									.get(indicator.getPromotionId());

							// Every handled type returns the line to Regular (code 0). The types
							// marked as based on the default price also restore defaultPrice.
							switch (type) {
							case BuyP1GetP2QuantityAndP1Discount:
								adjustLine(docLine, 0, true);
								docLine.LineStatus = 0;
								break;
							case BuyP1GetP1Discount:
								adjustLine(docLine, 0, true);
								docLine.LineStatus = 0;
								break;
							case BuyP1GetP1DiscountFromDefaultPrice:
								adjustLine(docLine, 0, true);
								docLine.LineStatus = 0;
								docLine.Price = docLine.DefaultPrice;
								break;
							case BuyP1GetP1Price: {
								docLine.Price = docLine.DefaultPrice;
								AppSettings settings = AppSettings.getInstance();
								// The manual discount is reset only under ChangeManualDiscount.
								if (settings.amountRule == AppSettings.ManualDiscountMode.ChangeManualDiscount)
									adjustLine(docLine, 0, true);
								docLine.LineStatus = 0;
							}
								break;
							case BuyP1GetP1FinancialDiscount:
								docLine.Price = docLine.DefaultPrice;
								AppSettings settings = AppSettings.getInstance();
								if (settings.amountRule == AppSettings.ManualDiscountMode.ChangeManualDiscount)
									adjustLine(docLine, 0, true);
								docLine.LineStatus = 0;
							default:
								break;
							}

						}
						}
						// Removal failures are ignored so that the indicator value below is always
						// zeroed.
						try {
							docLine.GivenPromotionTypeForPromotion.remove(indicator.getPromotionId());

						} catch
						(Exception ex) {
						}
						try{
						docLine.GivenPromotionLevelForPromotion.remove(indicator.getPromotionId());
						} catch(Exception exception)
						{
						}
						docLine.setSelectedPromotionLevelFromQuantity(indicator.getPromotionId(), 0);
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
			final OrderActionListener discountContext, final PromotionLevel2 activePromotion) {
		AppSettings settings = AppSettings.getInstance();
		// The flag is checked again inside the lock, so at most one dialog opens. It is cleared
		// only in onAmountConfirmed, and until then further calls show nothing.
		if (settings.showNotes && isQuantityDialogOpen == false) {
			synchronized (this) {
				if (isQuantityDialogOpen == false) {
					isQuantityDialogOpen = true;
					app.ui.AmountEntryDialog2 dlg = new app.ui.AmountEntryDialog2(context,
							item, quantityDiscount, activePromotion, Document.this) {
						@Override
						protected void onAmountConfirmed() {
							Document.this.isQuantityDialogOpen = false;
							if (discountContext != null) {
								discountContext
										.onActionEvent(ItemRows.DiscountContext.ActionEvent.UserClosedGetQuantitySelectionDialog);
							}
						};
					};
					dlg.show();
				}
			}
		}
	}
	private void openCustPreferences(Activity activity) {
		CrashReporter.logMessage("callCustPreferenceAsyncTask");
		if (AppSettings.getInstance().productSyncMode == AppSettings.CustomerSyncMode.ByCustAndDocBaseFromServerAndCreateFileOffLine.ordinal() &&
				!DynamicDataManager.IsBasedFilesExistForThisCustomerDocument(this.customer, this.docType))
		{
			downloadAndReload(activity, true);
		}
		else {
			new CustomerPreferenceTask(activity, false, "", LoadMode.Normal, callback, true).execute(new Void[0]);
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
				tCategoryId = customer.details.sortId;
			} else {
				tCategoryId = categoryIds[0];
				if (AppUtils.isEmpty3(tCategoryId)) {
					tCategoryId = customer.details.sortId;
				}
			}
			sortedCategories = XmlDataReader.findRowsMatching(
					"pda_CategorySort.dat", new String[] { tCategoryId },
					new int[] { 0 }, 0);

		} else				
			sortedCategories = XmlDataReader.findRowsAnyOf("pda_CategorySort.dat",
					new String[][] { categoryIds }, new int[] { 0 }, 0);
				
			List categoriesByCust = null;

			for (int i = 0; i < sortedCategories.size(); i++) {
				String[] sortedCategory = (String[]) sortedCategories.get(i);

				// Column 1 is the category id; duplicates are skipped. Column 10 is optional and
				// is passed as null when the row is shorter.
				if ((!tCategories.contains(sortedCategory[1]))
						&& (ProductCategory.isInCategoryList(
								docType.idOut, (sortedCategory.length > 10)? sortedCategory[10]:null))) {
					if (sortedCategory[6].equals("2")
							&& displayMode == CategoryDisplayMode.ShowOneTime) {
						// The customer links are read at most once per call, and only if a row
						// needs them.
						if (categoriesByCust == null) {
							categoriesByCust = XmlDataReader.findRowsMatching(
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
									categoriesByCust = XmlDataReader.findRowsMatching(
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
	private List findLinkedItem(StringSupplier item) {
		Iterator<StringSupplier> entries = ((List<StringSupplier>) getLineHelper().getVisibleList()).iterator();
		while (entries.hasNext()) {
			StringSupplier entryItem = entries.next();
			if (entryItem.getId().equals(item.getId())
					&& (((item instanceof MainCategory) && (entryItem instanceof MainCategory)) || ((item instanceof SubCategory) && (entryItem instanceof SubCategory)))) {
				return getLineHelper().getChildren(entryItem);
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
		activityId = activityRecord.saveRecord(context,!docType.captureGps);
		mobileNumber = activityRecord.getMobileNumber();
		
		addSaveOrderParameter(activityRecord.getMobileNumber());
		return activityRecord.getMobileNumber();
	}

	private void showMessage(Context context, String message, int reason) {
		// Reasons 4 and 6 need an acknowledged dialog; any other reason shows a short toast.
		if (reason == 4 || reason == 6) {
			AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(context);
			dlgBuilder.setMessage(message);
			dlgBuilder.setPositiveButton(context.getString(R.string.ok), null);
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
		if ((AppSettings.getInstance().productSyncMode != 0)
				&& (AppSettings.getInstance().productSyncMode != 2)) {
			String fileName = AppStoragePaths.productFileSubPath(5, docType, customer);
			tActivityList = XmlDataReader.readRows(fileName);
		} else {
			String fileName = AppStoragePaths.productFileNameByType(5);
			tActivityList = XmlDataReader.readRows(fileName);
		}
		
		return tActivityList;
	}

	private boolean isThresholdReached() {

		AppSettings settings = AppSettings.getInstance();
		// Bit 64 of value97 chooses sum type 1 instead of 0. For example, 65 & 64 = 64 gives type
		// 1, and 63 gives type 0.
		int totalForDisplay = (settings.value97 & 64) == 64 ? 1 : 0;
		double soFar = sumByType(totalForDisplay);
		double currentTotal = getTotalAmount();
		// Reached when the sum so far is at least the document total.
		return soFar >= currentTotal;
	}

	private String updateActivityRecord(Context context) {

		// Quotes in the description are doubled so the SQL literal stays intact
		DatabaseHelper.runScript(context, "AskiDB.db",
				"UPDATE ActivityTable SET UpdateDate = '"
						+ AppUtils.todayAsInt() + "' , UpdateTime = '"
						+ AppUtils.nowTime() + "' , Description = '"
						+ String.valueOf(activityDescription).replace("'", "''") + "' , IsTransmit = '"
						+ documentStatus + "' , DocumentSavedSuccessfully = 0"
						+ " WHERE _id= " + activityId);

		// A name is returned only for signed documents or weight documents; otherwise the result
		// is an empty string.
		if (isSignedFlag || hasSignatureBitmap) {
			return ADocument.getMobileNumber(activityId);
		} else {
			return "";
		}
	}

	private void applyPromotionFlag(DocumentLine activeDiscountItem,
			DocumentLine item) {
		// Gives code 6 when the promotion discount was edited, otherwise code 2.
		if (activeDiscountItem.DiscountLineStatusChangeFlag == com.jalvavio.android.ProductDiscountsDetailsDialog.eLineStatusChange.PromotionDiscountChanged)
			item.LineStatus = LineType.PromotionDiscountChanged.getCode();
		else
			item.LineStatus = LineType.PromotionLevel2.getCode();
	}

	private void runAsyncLoad(BaseDocument.PrintMode mode, Activity activity,
			InvoiceAllocationListener listener) {
		new SaveDocumentTask(activity, false, activity.getString(R.string.SendingRequest),
				mode, listener).execute(new Void[0]);
	}
    private AuxiliaryData auxiliaryData;
    private double totalDiscountAmount;
    private boolean isForceSave;
    private SessionData sessionData;
    private List pendingLines3;
    public int lineNumber = 0;
    public DocBudgetChecker routeHelper = null;
    private int lineCount2 = 0;
    private Map amountByKey = null;
    String pendingDocumentId = null;
    private Map answersByKey = new HashMap<>();
    private Location location = null;
    private boolean gpsReady = false;
    private boolean readOnly = false;
    private boolean splitSend = false;
    private boolean saveLinesWithoutQty = false;
    private Map categoryComments = null;
    /**
     * Read once when the document is built. A later change to cacheSize does not turn batching on
     * or off for this document.
     */
    private final boolean batchingEnabled = AppSettings.getInstance().cacheSize > 0;
    private Set productKeys = null;

    private enum RemovalReason {
        RemovedProduct,
        ProductsNotRelevantForSupplier,
        RemovedBasket
    }

    private enum CategorySortColumn {

        CustomerId,
        SortId
    }

    /**
     * Lines by product and per-group lists go into new containers, so removing entries from a
     * snapshot leaves the live document alone. The line objects themselves are shared. baskets
     * must be non-null here or the HashMap copy throws.
     */
    private static class DocumentSnapshot {
        public HashMap lines;
        public Map linesByGroup;
        public Map customLinesCopy;

        public DocumentSnapshot(Document doc) {
            this.lines = new HashMap<>(doc.linesByProduct);
            this.linesByGroup = new HashMap<>();
            Map groups = doc.packageLines;
            if (groups != null) {
                for (String key : (Set<String>) groups.keySet()) {
                    List list = (List) doc.packageLines.get(key);
                    if (list != null) {
                        this.linesByGroup.put(key, new ArrayList<>(list));
                    }
                }
            }
            this.customLinesCopy = new HashMap<>(doc.baskets);
        }
    }

    public enum DocumentQuantityType {
        Unit,
        Case,
        UnitBonus,
        CaseBonus,
        NetPrice,
        QtyInUnits,
        QtyInUnitsWhithFactor,
        Weight
    }

    private static class CommentedProductCollector extends DocumentIterator {

        public List commentedProducts = new ArrayList<>();

        public CommentedProductCollector(DocumentBase parent) {
            super(parent);
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
            // Takes only lines that carry a comment and whose weighted quantity differs from the
            // recommended quantity.
            if (line.HaveRemark() && line.getReccomendedQtyCases() != line.getWeightsQuantity()) {
                commentedProducts.add(line);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
            return false;
        }
    }

    public static class NamePair {

        public String first;
        public String productName;

        public NamePair(String first, String productName) {
            this.first = first;
            this.productName = productName;
        }
    }

    private enum ListSortKey {

        CustomerId,
        DocType,
        Value
    }

    /**
     * Saves the document split by supplier. When a part fails to save, the parts
     * already saved are deleted and the original lines are restored.
     */
    private boolean splitDocumentBySupplier(Context context) {
        CrashReporter.logMessage("splitDocument");
        Set vList = new HashSet<>();
        basketLines = new ArrayList<>();
        productKeys = new HashSet<>();
        // Existing documents go through the multi-supplier split below. New documents fall through
        // and keep only the lines of this.supplierId.
        if (!isNew2) {
            Map supplierMap = new ProductSupplierLoader(customer.getCustomerId()).mapProductSuppliers(getUsedProductIds());
            Map map = new HashMap<>();
            // Taken before any collection is swapped, so a failed multi-part save can put the
            // original lines back.
            DocumentSnapshot originalState = new DocumentSnapshot(this);
            boolean failed;
            boolean ok;
            if (!supplierMap.isEmpty()) {
                // Makes one full-copy snapshot per distinct supplier. Each copy is trimmed to its
                // own supplier inside the loop.
                fillDocumentSnapshots(map, supplierMap);
                if (map.size() > 1) {
                    int originalStatus = this.documentStatus;
                    // In suspended-save mode each part is checked against the approval file on its
                    // own. originalExceed records whether the whole document exceeded before the
                    // split.
                    boolean checkPrice = isSuspendedSave();
                    String oldId;
                    ApprovalRequest file;
                    boolean originalExceed;
                    if (checkPrice) {
                        oldId = baseRequestUuid;
                        file = getApprovalRequest();
                        originalExceed = hasMinimumPriceExceed(file);
                    } else {
                        oldId = null;
                        file = null;
                        originalExceed = false;
                    }
                    boolean isFirstSave = true;
                    // Starts at 1 so the first part keeps the current document number. It is set
                    // to 0 after the first pass, so every later part gets a new number and the
                    // original status.
                    int index = 1;
                    failed = false;
                    ok = false;
                    for (Map.Entry group : (Set<Map.Entry>) map.entrySet()) {
                        // The document's collections are replaced by this supplier's snapshot
                        // before filtering. Removals therefore touch only that copy.
                        linesByProduct = ((DocumentSnapshot) group.getValue()).lines;
                        packageLines = ((DocumentSnapshot) group.getValue()).linesByGroup;
                        this.baskets = ((DocumentSnapshot) group.getValue()).customLinesCopy;
                        // A basket is judged by the first product of its buy list. Lines and
                        // baskets whose product has no supplier, or another supplier, are removed.
                        new DocumentIterator(this) {
                            @Override
                            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                                if (!basket.getBuyList().isEmpty()) {
                                    String productID = ((BasketItem) basket.getBuyList().get(0)).getProductCode();
                                    if (!supplierMap.containsKey(productID)
                                            || !((DocumentInfo) supplierMap.get(productID)).equals(group.getKey())) {
                                        iterator.remove();
                                    }
                                }
                                return true;
                            }

                            @Override
                            protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                                if (!supplierMap.containsKey(line.ProductId)
                                        || !((DocumentInfo) supplierMap.get(line.ProductId)).equals(group.getKey())) {
                                    iterator.remove();
                                }
                                return true;
                            }
                        }.Iterate();
                        boolean priceExceed;
                        Map.Entry current;
                        if (checkPrice) {
                            priceExceed = hasMinimumPriceExceed(file);
                            // A part that exceeds raises status 0 to 2. A part that does not
                            // exceed drops 2 back to 0, but only when the exceed came from the
                            // unsplit document.
                            if (priceExceed) {
                                // Called with true before this part's save and with false after
                                // it, only for parts that exceed.
                                backupMinPriceMap(file, true);
                                if (this.documentStatus == 0) {
                                    this.documentStatus = 2;
                                }
                                current = group;
                            } else {
                                current = group;
                                if (this.documentStatus == 2 && originalExceed) {
                                    this.documentStatus = 0;
                                }
                            }
                        } else {
                            current = group;
                            priceExceed = false;
                        }
                        if (index == 0) {
                            initDocumentNumber(docType.idOut);
                            lastMessage = "";
                            this.documentStatus = originalStatus;
                        }
                        setDocumentInfo((DocumentInfo) current.getKey());
                        // Uses the per-supplier key stored in the approval file when there is one,
                        // so a re-save targets the same request.
                        if (checkPrice && file != null) {
                            String fileDocId = file.getLineKey((DocumentInfo) current.getKey());
                            if (!AppUtils.isEmpty3(fileDocId)) {
                                setDocumentKey(fileDocId);
                            }
                        }
                        // An unchanged part is not saved but counts as success. isFirstSave is
                        // true only for the first part actually saved.
                        if (isDirty()) {
                            ok = saveDocument(context, isFirstSave);
                            if (!ok) {
                                failed = true;
                            }
                            // A saved record id is kept for rollback. -1 means no record was
                            // written.
                            long id = activityId;
                            if (id != -1L) {
                                vList.add(id);
                            }
                            isFirstSave = false;
                        } else {
                            ok = true;
                        }
                        if (checkPrice) {
                            // Puts back the base request key, so the next part starts from the
                            // same one and not from the key of this part.
                            if (oldId != null && !oldId.equals(baseRequestUuid)) {
                                setDocumentKey(oldId);
                            }
                            if (priceExceed) {
                                backupMinPriceMap(file, false);
                            }
                        }
                        // Stops at the first failed part. The rollback below removes the parts
                        // already saved.
                        if (!ok) {
                            break;
                        }
                        index = 0;
                    }
                } else if (map.size() == 1) {
                    new DocumentIterator(this) {
                        @Override
                        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                            if (!basket.getBuyList().isEmpty()) {
                                String productID = ((BasketItem) basket.getBuyList().get(0)).getProductCode();
                                String productname = ((BasketItem) basket.getBuyList().get(0)).getName();
                                if (!supplierMap.containsKey(productID) || !((DocumentInfo) supplierMap.get(productID)).getCode()
                                        .equals(((DocumentInfo) new ArrayList<>(map.keySet()).get(0)).getCode())) {
                                    if (!Document.this.productKeys.contains(productID)) {
                                        Document.this.productKeys.add(productID);
                                        Document.this.basketLines.add(new NamePair(productID, productname));
                                    }
                                    iterator.remove();
                                    Document.this.mode = RemovalReason.RemovedBasket;
                                }
                            }
                            return true;
                        }

                        @Override
                        protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                            if ((!supplierMap.containsKey(line.ProductId) || !((DocumentInfo) supplierMap.get(line.ProductId)).getCode()
                                    .equals(((DocumentInfo) new ArrayList<>(map.keySet()).get(0)).getCode())) && !line.IsReadOnly) {
                                if (!Document.this.productKeys.contains(line.ProductId)) {
                                    Document.this.productKeys.add(line.ProductId);
                                    Document.this.basketLines.add(new NamePair(line.ProductId, line.ProductName));
                                }
                                iterator.remove();
                                Document.this.mode = RemovalReason.RemovedProduct;
                            }
                            return true;
                        }
                    }.Iterate();
                    if (isDirty()) {
                        setDocumentInfo((DocumentInfo) new ArrayList<>(map.keySet()).get(0));
                        ok = saveDocument(context, true);
                        failed = !ok;
                        long id = activityId;
                        if (id != -1L) {
                            vList.add(id);
                        }
                    } else {
                        // Nothing left to save returns false even though failed stays false.
                        failed = false;
                        ok = false;
                    }
                } else {
                    // No product maps to a supplier, so nothing is saved and mode records the
                    // reason.
                    mode = RemovalReason.ProductsNotRelevantForSupplier;
                    failed = false;
                    ok = false;
                }
            } else {
                mode = RemovalReason.ProductsNotRelevantForSupplier;
                failed = false;
                ok = false;
            }
            // Runs only when a part failed after at least one record was written. It deletes every
            // saved part and restores the pre-split collections.
            if (failed && !vList.isEmpty()) {
                for (Long id : (Set<Long>) vList) {
                    DocumentBase.deleteActivityData(context, Long.toString(id.longValue()));
                }
                packageLines = originalState.linesByGroup;
                linesByProduct = originalState.lines;
                this.baskets = originalState.customLinesCopy;
            }
            return ok;
        }
        // New document: only products whose supplier code equals this.supplierId stay. Removable
        // lines and baskets of other suppliers are dropped and listed in basketLines.
        Map supplierMap = new ProductSupplierLoader(customer.getCustomerId()).mapProductSuppliers(getUsedProductIds());
        new DocumentIterator(this) {
            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                if (!basket.getBuyList().isEmpty()) {
                    String productID = ((BasketItem) basket.getBuyList().get(0)).getProductCode();
                    String productname = ((BasketItem) basket.getBuyList().get(0)).getName();
                    if (!supplierMap.containsKey(productID)
                            || !((DocumentInfo) supplierMap.get(productID)).getCode().equals(Document.this.supplierId)) {
                        if (!Document.this.productKeys.contains(productID)) {
                            Document.this.productKeys.add(productID);
                            Document.this.basketLines.add(new NamePair(productID, productname));
                        }
                        iterator.remove();
                        Document.this.mode = RemovalReason.RemovedBasket;
                    }
                }
                return true;
            }

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                if ((!supplierMap.containsKey(line.ProductId)
                        || !((DocumentInfo) supplierMap.get(line.ProductId)).getCode().equals(Document.this.supplierId))
                        && !line.IsReadOnly) {
                    if (!Document.this.productKeys.contains(line.ProductId)) {
                        Document.this.productKeys.add(line.ProductId);
                        Document.this.basketLines.add(new NamePair(line.ProductId, line.ProductName));
                    }
                    iterator.remove();
                    Document.this.mode = RemovalReason.RemovedProduct;
                }
                return true;
            }
        }.Iterate();
        // Returns false when filtering left nothing changed to save.
        if (isDirty()) {
            return saveDocument(context, true);
        }
        return false;
    }

    private Map getCategoryComments() {
        if (categoryComments == null) {
            categoryComments = DynamicDetailsFactory.loadInfluences(DynamicDetailsFactory.DetailsSource.CategoryComment, docType.idOut);
        }
        return categoryComments;
    }

    private List getCommentedProducts() {
        List list = new ArrayList<>();
        if (!readOnly && docType.barcodeScanTemplate == ProductDocSettings.BarcodeScanTemplate.Moshava && (docType.setRecommendedQty == 1)) {
            CommentedProductCollector collector = new CommentedProductCollector(this);
            collector.Iterate();
            list = collector.commentedProducts;
        }
        return list;
    }

    private boolean isBatchingEnabled() {
        return batchingEnabled;
    }

    public boolean save(Context context) {
        CrashReporter.logMessage("Document.Save()");
        // Listeners from an earlier save attempt are dropped before pricing is recalculated.
        allocationListeners.clear();
        recalculateSapPricing();
        if (isDirty()) {
            boolean ok;
            // The approval split takes precedence over the supplier split, which applies only when
            // allowSplitSupplier is 1.
            if (isApprovalEnabled() && ApprovalRequest.isSplitSaveCandidate(this)) {
                ok = checkMinimumPrice(context);
            } else if (docType.allowSplitSupplier == 1) {
                ok = splitDocumentBySupplier(context);
            } else {
                ok = saveDocument(context, true);
            }
            if (ok && AppSettings.getInstance().allowAutoDuplicateDoc && !AppUtils.isEmpty3(docType.duplicateDocType)) {
                documentId = lookupValue(context, currentDocId, docType.duplicateDocType, customer.getCustomerId());
            }
            if (ok) {
                addAllocationListener();
                // Recovery data is removed only after the document is marked saved, and before
                // finishSave runs.
                markSaved(true);
                RecoveryUtils.deleteRecoveryFileAndCancelRecoveryTask();
                finishSave(context);
                return ok;
            }
            // On failure an existing document's partial record is deleted and activityId is reset
            // to -1, so a retry does not find a stale id.
            if (!isNew2) {
                long id = activityId;
                if (id != -1L) {
                    DocumentBase.deleteActivityData(context, String.valueOf(id));
                    activityId = -1L;
                }
            }
            return ok;
        }
        // A document with no changes is not saved and reports false.
        return false;
    }

    private void fillDocumentSnapshots(Map result, Map supplierMap) {
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isFirst, Iterator iterator) {
                if (supplierMap.containsKey(line.ProductId)) {
                    try {
                        // The first line of each supplier creates that supplier's snapshot. Later
                        // lines of the same supplier reuse it, and any exception while building it
                        // is ignored.
                        if (!result.containsKey(supplierMap.get(line.ProductId))) {
                            result.put((DocumentInfo) supplierMap.get(line.ProductId), new DocumentSnapshot(Document.this));
                        }
                    } catch (Exception ex) {
                    }
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                if (!basket.getBuyList().isEmpty()) {
                    String productID = ((BasketItem) basket.getBuyList().get(0)).getProductCode();
                    // Unlike lines, baskets are not checked for a missing supplier, so the lookup
                    // key can be null.
                    if (!result.containsKey(supplierMap.get(productID))) {
                        result.put((DocumentInfo) supplierMap.get(productID), new DocumentSnapshot(Document.this));
                    }
                }
                return true;
            }
        }.Iterate();
    }

    /**
     * NetPrice, and Weight on lines not priced by weight, give 0.
     */
    private double getQuantityByKind(DocumentLine line, DocumentQuantityType type) {
        double quantity;
        if (type == DocumentQuantityType.Unit) {
            if (line.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight) {
                quantity = line.getWeightsQuantity();
            } else {
                quantity = line.getQtyUnits();
            }
        } else if (type == DocumentQuantityType.Case) {
            if (line.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight) {
                quantity = line.getWeightsQuantity();
            } else {
                quantity = line.getQtyCases();
            }
        } else if (type == DocumentQuantityType.UnitBonus) {
            quantity = line.GetQtyUnitsBonus();
        } else if (type == DocumentQuantityType.CaseBonus) {
            quantity = line.GetQtyCasesBonus();
        } else if (type == DocumentQuantityType.QtyInUnits) {
            quantity = line.GetQtyInUnits();
        } else if (type == DocumentQuantityType.QtyInUnitsWhithFactor) {
            // For example, 3 units with unitFactor 2 give 6. With autoPrint on, the final multiply
            // below makes it 12.
            quantity = line.GetQtyInUnits() * line.Factor;
        } else if (type == DocumentQuantityType.Weight && line.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight) {
            quantity = line.GetQtyInUnits();
        } else {
            quantity = 0.0;
        }
        // With autoPrint every kind is scaled by unitFactor, including the one that already
        // applied it.
        return AppSettings.getInstance().autoPrint ? quantity * line.Factor : quantity;
    }

    private Map loadMandatoryLogicGroups() {
        Map validationGroups = new HashMap<>();
        try {
            // Builds group id (column 0) to values (column 1). A read error or a row with fewer
            // than two columns stops loading and returns what was collected so far.
            List rows = XmlDataReader.readRows("pda_MandatoryLogicGroups.dat");
            if (!rows.isEmpty()) {
                for (String[] parts : (List<String[]>) rows) {
                    if (validationGroups.containsKey(parts[0])) {
                        ((List) validationGroups.get(parts[0])).add(parts[1]);
                        continue;
                    }
                    List list = new ArrayList<>();
                    list.add(parts[1]);
                    validationGroups.put(parts[0], list);
                }
            }
        } catch (Exception ex) {
        }
        return validationGroups;
    }

    private String persistDocument(Context context) throws SaveDocumentException {
        // An existing document updates its activity record when it already has one, is split by
        // supplier, or is force-saved. Everything else goes through prepareForSave2.
        if (!isNew2 && (activityId > -1L || docType.allowSplitSupplier == 1 || isForceSave)) {
            return updateActivityRecord(context);
        }
        return prepareForSave2(context);
    }

    final void openCategoryActivity(Activity activity, PlannedOrder targetOrder) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        createWorkHelper();
        List filteredCategories = this.filteredCategories;
        if (filteredCategories != null && !filteredCategories.isEmpty()) {
            intent.putExtra("ShowFilter", true);
        }
        // Recommended quantities take over and the target order is ignored.
        if (docType.setRecommendedQty == 1) {
            applyRecommendedQuantities();
            intent.putExtra("ShowFilter", true);
            intent.putExtra("GetAll", true);
            startActivityWithCustomer(activity, intent);
            return;
        }
        if (targetOrder != null) {
            List lines = targetOrder.getLines(activity);
            if (lines != null) {
                setPlannedOrder(targetOrder);
                distributeLines(lines, activity);
                intent.putExtra("IsShouldShowProductsReport", true);
                // Promotions are computed before opening only for planned orders whose flags ask
                // for them, and never with autoPrint.
                if (docType.allowPromotions && !AppSettings.getInstance().autoPrint
                        && (docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculatePromotionsAndPricing)
                        || docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculateOnlyPromotions))) {
                    prepareAndOpen(activity, intent);
                    return;
                }
                startActivityWithCustomer(activity, intent);
                return;
            }
        }
        startActivityWithCustomer(activity, intent);
    }

    private void resetState() {
    }

    private void initPricing() {
        productsByCode = new HashMap<>();
        productList = MixMatchBasket.loadBasketsForCustomer(customer.getCustomerId());
    }

    private boolean startLocationTracking(Activity activity) {
        if (docType.captureGps && AppSettings.getInstance().captureGpsType > 0) {
            int captureGpsType = AppSettings.getInstance().captureGpsType;
            AppSettings.LocationProviderMode provider = AppSettings.LocationProviderMode.GPSProvider;
            // When the GPS provider bit is requested but GPS is off, the user is asked to enable
            // it. Returning false tells the caller not to continue.
            if ((captureGpsType & provider.ordinal()) == provider.ordinal() && !AppUtils.isGpsEnabled(activity)) {
                AppUtils.showLocationSettingsDialog(activity, new ThreeStepHandler() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
                return false;
            }
            // The listener keeps only the latest fix and a ready flag. Neither is reset here.
            ASKIApp.getInstance().requestLocation(new ASKIApp.LocationUpdateListener() {
                @Override
                public void onTimeout() {
                    Document.this.gpsReady = true;
                }

                @Override
                public void onLocationChanged(Location loc) {
                    Document.this.location = loc;
                }
            }, true);
        }
        return true;
    }

    private void updateWeightLine(MixMatchBasket basket, DocumentLine line, boolean addIfMissing) {
        // Only lines with a non-zero lineIndex in weight mode are mirrored into the basket.
        // addIfMissing lets findItem create the item.
        if (line.LineNumber != 0 && line.getQuantityMode(this) == DocumentLine.ePriceCalculationMethod.Weight) {
            BasketItem basketItem = basket.findItemInAllLevels(line.ProductId, addIfMissing);
            if (basketItem != null) {
                basketItem.updateWeight(this, line);
            }
        }
    }

    public static String[] getCategorySortIds(String aCustomerId) {
        List ids = new ArrayList<>();
        Map searchArgs = new HashMap<>();
        searchArgs.put("0", aCustomerId);
        try {
            for (String[] parts : (List<String[]>) XmlDataReader.findRowsByKey("pda_CategorySortCustomer.dat", searchArgs, 0)) {
                // Column layout follows CategorySortColumn: customer id in 0, sort id in 1. A read
                // error returns the ids gathered so far.
                ids.add(parts[CategorySortColumn.SortId.ordinal()]);
            }
        } catch (Exception ex) {
        }
        return (String[]) ids.toArray(new String[0]);
    }


    private void initLineCache() {
        if (isBatchingEnabled()) {
            lineCache2 = new LruCache(AppSettings.getInstance().cacheSize);
        }
    }

    private void saveOrUploadDocument(Context context) throws SaveDocumentException {
        // With autoPrint and a selected planned order, the AR balance is updated instead of saving
        // locally.
        if (AppSettings.getInstance().autoPrint) {
            PlannedOrders basket = this.basket;
            if (basket != null && basket.getSelectedOrder() != null) {
                updateArBalance(currentDocId, context);
                return;
            }
        }
        storeDocumentId(currentDocId, context);
    }

    private void applyToLines(DocumentLine line, List targets, DocumentLine.eChangePricingType kind, PricingCallback callback) {
        for (String target : (List<String>) targets) {
            if (linesByProduct.containsKey(target)) {
                applyPricingAction((DocumentLine) linesByProduct.get(target), line, kind, callback);
            }
        }
    }

    private double getCustomerDocMaxAmount(String docTypeId, String customerId) {
        try {
            Map searchArgs = new HashMap<>();
            searchArgs.put("0", customerId);
            // Columns follow ListSortKey: customer 0, doc type 1, value 2. The first row for the
            // doc type wins, and no match or a read error gives 0.0.
            List rows = XmlDataReader.findRowsByKey("pda_CustDocMaxAmount.dat", searchArgs, ListSortKey.CustomerId.ordinal());
            if (!rows.isEmpty()) {
                for (String[] parts : (List<String[]>) rows) {
                    if (parts[ListSortKey.DocType.ordinal()].equals(docTypeId)) {
                        return AppUtils.parseDoubleOrZero(parts[ListSortKey.Value.ordinal()]);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return 0.0;
    }

    private void initBudgetChecker(String id) {
        // A budget checker is created only with autoPrint or when the doc type enables budget
        // checks. Otherwise routeHelper keeps its previous value.
        if (!AppSettings.getInstance().autoPrint && !docType.hasBonusBudget()) {
            return;
        }
        routeHelper = new DocBudgetChecker(ASKIApp.getAppContext(), id, docType);
    }

    private void exportIfEnabled(Context context) throws SaveDocumentException {
        if (docType.bundleProducts) {
            BundleManager.saveBundles(context, this, currentDocId, isNew2, getAllItems());
        }
    }

    private void applyPromotion(PromotionLevel2 promotion, DocumentLine line) {
        // Requires at least one promotion product on the line. Only the first one is used.
        PromotionProduct promotionProduct = (PromotionProduct) line.promotionProducts.get(0);
        switch (promotion.getValueType()) {
            case BuyP1GetP2QuantityAndP1Discount:
            case BuyP1GetP1Discount:
            case BuyP1GetP1DiscountFromDefaultPrice:
                // This variant first resets price to defaultPrice, so the discount applies to it
                // and not to any earlier price.
                if (promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice) {
                    line.Price = line.DefaultPrice;
                }
                line.setPromotionLevelAndType(promotionProduct.productCode, promotion.getValueType(), promotion);
                line.setDiscount(promotion.getDiscount(), null, this);
                line.promotionCode = promotion.getPromotionId();
                line.setSelectedPromotionLevelFromQuantity(promotionProduct.productCode, promotion.getGetQuantity());
                line.GetNetPriceOnlyLine();
                return;
            case BuyP1GetP1Price:
                line.setPromotionLevelAndType(promotionProduct.productCode, promotion.getValueType(), promotion);
                line.Price = promotion.getDiscount();
                line.promotionCode = promotion.getPromotionId();
                line.GetNetPriceOnlyLine();
                return;
            case BuyP1GetP1FinancialDiscount:
                line.setPromotionLevelAndType(promotionProduct.productCode, promotion.getValueType(), promotion);
                // The fixed amount is taken off basePrice. For example, 10.0 - 1.5 gives 8.5.
                line.Price = line.OriginalBasePrice - promotion.getDiscount();
                line.promotionCode = promotion.getPromotionId();
                line.recalculate();
                return;
            default:
                return;
        }
    }

    private List getSortedLines() {
        ArrayList keys = getProductIds();
        return loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), keys, false);
    }

    private void initSessionData() {
        sessionData = new SessionData();
    }

    private void loadAnswers(Context context, String answersFileName) {
        if (hasComments()) {
            Map result = loadAnswerRows(context, answersFileName);
            if (!result.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) result.entrySet()) {
                    String productId = (String) entry.getKey();
                    // Each product gets its own clone of the templates, so answers never leak
                    // between products. For each template the first answer with a matching FieldID
                    // is used.
                    List commentList = new DeepCopier().copy(getCommentTemplates());
                    for (ADynamicDetailItem comment : (List<ADynamicDetailItem>) commentList) {
                        for (Map answerData : (List<Map>) entry.getValue()) {
                            if (((String) answerData.get("FieldID")).equals(comment.getFielsId())) {
                                comment.setAnswer((String) answerData.get("Value"));
                                if (comment instanceof DynamicDetailAddress) {
                                    ((DynamicDetailAddress) comment).setCityName((String) answerData.get("AnswerText"));
                                }
                                break;
                            }
                        }
                    }
                    answersByKey.put(productId, commentList);
                }
            }
        }
    }

    private void refreshAmounts() {
        // Requires childMap and amountByKey to be set. The amounts are rebuilt from scratch, keyed
        // by each provider's key.
        amountByKey.clear();
        for (Map.Entry e : (Set<Map.Entry>) childMap.entrySet()) {
            amountByKey.put(((DocumentListProvider) e.getKey()).getCategoryId(), (Double) e.getValue());
        }
    }
    private PaymentProgress adjustments = null;
    private double orderAdjustment;
    private List categoryGoals = null;
    public String headerNote = "";
    public String erpId = "";
    public boolean isModified;
    private boolean isPriceLocked;
    private boolean changed = false;
    public boolean isHold = false;
    public ArrayList pendingLines2 = null;
    private boolean isNew = true;
    private HashMap itemCache;
    private HashMap categoryMap;
    private LimitChecker limitChecker = null;
    private TreeModel discountManager = null;
    private Map customerDiscountMap = null;
    private Map promotionsByProduct = null;
    private final DocumentComments changeTracker = new DocumentComments();

    private static class LineAndType implements Serializable {
        public DocumentLine line;
        public DocumentLine.eChangePricingType detail;

        public LineAndType(DocumentLine newLine, DocumentLine.eChangePricingType newDetail) {
            line = newLine;
            detail = newDetail;
        }
    }

    public class LimitChecker {
        private final String key;

        public LimitChecker(String key) {
            this.key = key;
        }

        /**
         * A null document or a maximum of zero or less means there is no limit. Ordered lines are
         * counted from both the product map and the package lists. Reaching the maximum exactly
         * still passes: with a maximum of 20, 20 lines pass and 21 fail.
         */
        public boolean isWithinLimit(Document doc) {
            if (doc == null || AppSettings.getInstance().maxLinesPerOrder <= 0) {
                return true;
            }
            int count = 0;
            if (doc.linesByProduct != null) {
                for (DocumentLine line : (Collection<DocumentLine>) Document.this.linesByProduct.values()) {
                    if (line.HaveQtys())
                        ++count;
                }
            }
            if (doc.packageLines != null) {
                Iterator iterator = doc.packageLines.values().iterator();
                while (iterator.hasNext()) {
                    for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                        if (line.HaveQtys())
                            ++count;
                    }
                }
            }
            return count <= AppSettings.getInstance().maxLinesPerOrder;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * The ordinals give the column positions in condition rows: MinimumValue is index 3 and
     * SupplyDate is index 5. Reordering or inserting constants shifts the columns that
     * findMinimumValue and findFirstMinimum read.
     */
    public enum ConditionColumn {
        CustomerId,
        DocTypeId,
        Company,
        MinimumValue,
        GroupId,
        SupplyDate,
    }

    /**
     * GPS failures are ignored, and latitude goes to X and longitude to Y. The base document
     * prefers a non-empty ERPIdOut from the stored header and falls back to erpId.
     */
    private ActivityRecord2 buildDocumentRecord(Context context) {
        String requestId = com.jalvavio.Utilities.AppUtils.newUuid();
        ActivityRecord2 record = new ActivityRecord2(1, startDate, startTime, com.jalvavio.Utilities.AppUtils.todayAsInt(), com.jalvavio.Utilities.AppUtils.nowTime(), visitGuid, documentStatus, 0, customer.getId(), requestId, docType.idOut, customer.getName(), activityDescription);
        try {
            if (location != null) {
                record.setGpsX(location.getLatitude());
                record.setGpsY(location.getLongitude());
            }
        } catch (Exception ignored) {
        }
        record.setPhoneDoc(isApproved);
        record.setSignerName(signerName);
        record.setSignerEmail(signerEmail);
        record.setRequestPrefix(getReceiptNumber());
        record.setRequestSuffix(getSuffix());
        record.setRequestNumber(getNumber());
        if (!com.jalvavio.Utilities.AppUtils.isNullOrEmpty(headerId)) {
            String queryString = "select  ERPIdOut from DocHeader  where  _id = " + headerId;
            ArrayList docHeaderQueryResult = com.jalvavio.DataLayer.DatabaseHelper.queryRows(context, "AskiDB.db", queryString);
            if (!docHeaderQueryResult.isEmpty() && ((Map) docHeaderQueryResult.get(0)).get("ERPIdOut") != null && !((String) ((Map) docHeaderQueryResult.get(0)).get("ERPIdOut")).isEmpty()) {
                record.setBaseDoc((String) ((Map) docHeaderQueryResult.get(0)).get("ERPIdOut"));
            } else {
                record.setBaseDoc(erpId);
            }
        } else {
            record.setBaseDoc(erpId);
        }
        record.setDocName(docType.name);
        return record;
    }

    /**
     * Rows are String[] with the lower bound at [2], the upper bound at [3] and the value at [4].
     * The loop stops at the first row whose lower bound is above quantity, so rows must be sorted
     * by lower bound. It returns -1 when no range matches or the list is empty. For example, rows
     * (1,10,5.0) and (11,20,4.5) give 4.5 for quantity 15, and -1 for 25 or 0. Non-numeric bounds
     * throw NumberFormatException.
     */
    private static double findRangeValue(ArrayList lines, int quantity) {
        double rangeValue = -1;
        if (!lines.isEmpty()) {
            int currentValue;
            for (int i = 0, c = lines.size(); i < c; i++) {
                currentValue = Integer.parseInt(((String[]) lines.get(i))[2]);
                if (quantity >= currentValue) {
                    currentValue = Integer.parseInt(((String[]) lines.get(i))[3]);
                    if (quantity <= currentValue) {
                        rangeValue = Double.parseDouble(((String[]) lines.get(i))[4]);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return rangeValue;
    }

    /**
     * Gives the share of the limit used after adding amount. For example, 200 plus a current 300
     * against a limit of 1000 gives 50. A zero limit returns 0 instead of dividing. adjustments
     * must be set.
     */
    private double calcPercentOfLimit(double amount) {
        if (adjustments.getTotal() != 0.0) {
            return ((amount + adjustments.getAmount()) / adjustments.getTotal()) * 100.0;
        }
        return 0.0;
    }

    /**
     * level is 1-based into levels, and a level past the end yields an empty list. A missing
     * parent code yields no children. Nodes above maxLevel get depth level+1, the parent and their
     * own subtree. Nodes at maxLevel are leaves with a null parent. Every category visited has its
     * rootIndex overwritten.
     */
    private static ArrayList buildLineTree(List levels, String parentCode, int level, int maxLevel, WrapperItem parent, int rootIndex) {
        ArrayList<WrapperItem> arrayList = new ArrayList();
        if (levels.size() < level)
            return arrayList;
        List categories = (List) ((HashMap) levels.get(level - 1)).get(parentCode);
        if (categories == null)
            categories = new ArrayList();
        for (SubCategory category : (List<SubCategory>) categories) {
            category.catIndex = rootIndex;
            if (maxLevel > level) {
                WrapperItem item = new WrapperItem(category, null, level + 1, parent);
                item.setChildren(buildLineTree(levels, category.code, level + 1, maxLevel, item, rootIndex));
                arrayList.add(item);
                continue;
            }
            arrayList.add(new WrapperItem(category, null, level, null));
        }
        return arrayList;
    }

    /**
     * Only drafts are saved, and only while the document is in enabled state.
     */
    private void commitToServer(Context context, boolean isDraft) throws SaveDocumentException {
        if (isDraft) {
            if (isEnabledState())
                getHelper().save(context, customer.getId(), customer.getName(), currentDocId, true);
        }
    }

    /**
     * bindPlannedOrder and distributeLines run only when the order has lines. Loading always ends
     * with startLoad in DontLoad mode, after the background promotion pass when one is requested,
     * or at once otherwise.
     */
    private void loadWithPromotions(final Activity activity, PlannedOrder order) {
        List lines = order.getLines(activity);
        if (lines != null) {
            bindPlannedOrder(order);
            distributeLines(lines, activity);
        }
        // Promotions are recalculated in the background before loading when the planned-order flags ask for it
        if (docType.allowPromotions && !(AppSettings.getInstance().autoPrint)
                && (docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculatePromotionsAndPricing)
                || docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedCalculateOnlyPromotions))) {
            new ProgressTask(activity, false, activity.getString(R.string.CalculatingPromotions)) {
                protected Void loadInBackground(Void... params) {
                    processAllLines(activity);
                    return null;
                }

                protected void onLoaded(Void result) {
                    super.onPostExecute(result);
                    startLoad(activity, order.getOrderTypeCode(), LoadMode.DontLoad);
                }

                @Override
                protected Object doInBackground(Object[] params) {
                    return loadInBackground((Void[]) params);
                }

                @Override
                protected void onPostExecute(Object result) {
                    onLoaded((Void) result);
                }
            }.execute(new Void[0]);
        } else {
            startLoad(activity, order.getOrderTypeCode(), LoadMode.DontLoad);
        }
    }

    /**
     * Keeps only customers whose id appears among the headers of SaveOrder activities. Each
     * customer is checked against every row.
     */
    public static List getCustomersWithOrders(final Context context) {
        List values = com.jalvavio.DataLayer.DatabaseHelper.queryRows(context, "AskiDB.db", String.format(Locale.ENGLISH, "SELECT DISTINCT CustIdOut FROM DocHeader, ActivityTable WHERE ActivityTable._id = DocHeader.activity_id AND ActivityTable.ActivityType = %d", Integer.valueOf(ActivityRecord2.ActivityType.SaveOrder.getCode())));
        return ASKIApp.getDataHolder().filterCustomers(customer -> {
            for (Map row : (List<Map>) values)
                if (!com.jalvavio.Utilities.AppUtils.isNullOrEmpty(((String) row.get("CustIDout"))) && ((String) row.get("CustIDout")).equals(customer.getId())) {
                    return true;
                }

            return false;
        });
    }

    /**
     * The map is built once per document from docType.stockId. A later change to stockId does
     * not rebuild it.
     */
    private HashMap loadCategoryMap(Context context) {
        if (categoryMap == null)
            categoryMap = StockData.getPlannedUnitsByProduct(context, docType.stockId);

        return categoryMap;
    }

    /**
     * A documentDateOffset of -1 means no configured offset. In that case the customer default
     * date is used, or today when that is empty. lineCount takes the date key parsed as int, so
     * formatDateKey must yield digits only. Bit 64 of lastIndex also triggers computeDiscount().
     */
    private void initDocumentDate() {
        Date date = null;
        if (AppSettings.getInstance().documentDateOffset != -1)
            date = BaseDocument.calcDate(AppSettings.getInstance().documentDateOffset, AppSettings.getInstance().getSelectedDays());
        else {
            String df = customer.details.defaultSupplyDate;
            if (!df.isEmpty())
                date = com.jalvavio.Utilities.DateUtils.DateFormatter.parseWithPattern(df, com.jalvavio.Utilities.AppUtils.dateFormatPattern());
            else
                date = Calendar.getInstance().getTime();
        }
        lineCount = Integer.parseInt(com.jalvavio.Utilities.DateUtils.DateFormatter.formatCompact(date));
        if ((AppSettings.getInstance().lastIndex & 64) == 64)
            computeDiscount();
    }

    /**
     * Each DocLinePromotions row of this line sets its promotion type, keyed by PromotionId as a
     * string. The two level columns may be missing or unreadable, and then they stay null. Only
     * positive levels are stored. The given level is truncated to int, so 2.7 becomes 2. The maps
     * are created on first use.
     */
    private static void loadPromotions(Context context, DocumentLine line) {
        Cursor promotionsCursor = com.jalvavio.DataLayer.DatabaseHelper
                .runQueryCursor(com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(context),
                        "SELECT * FROM DocLinePromotions WHERE DocLineID = " + line.getId() + ";");
        promotionsCursor.moveToFirst();
        while (!promotionsCursor.isAfterLast()) {
            String promotionId = Integer.toString(promotionsCursor
                    .getInt(promotionsCursor.getColumnIndex("PromotionId")));
            int promotionType = promotionsCursor.getInt(promotionsCursor
                    .getColumnIndex("PromotionType"));

            Double selectedPromotionLevel = null;
            Double givenPromotionLevel = null;
            try {
                selectedPromotionLevel = promotionsCursor.getDouble(promotionsCursor
                        .getColumnIndex("SelectedPromotionLevelFromQuantity"));
            } catch (Exception e) {
            }
            try {
                givenPromotionLevel = promotionsCursor.getDouble(promotionsCursor
                        .getColumnIndex("GivenPromotionLevelFromQt"));
            } catch (Exception e) {
            }

            if (line.GivenPromotionTypeForPromotion == null) {
                line.GivenPromotionTypeForPromotion = new HashMap<>();
            }

            if (line.GivenPromotionLevelBuyFromQtField == null) {
                line.GivenPromotionLevelBuyFromQtField = new HashMap<>();
            }

            line.GivenPromotionTypeForPromotion.put(promotionId, PromotionLevel2.ValueType.fromValue(promotionType));
            if ((givenPromotionLevel != null) && (givenPromotionLevel > 0)) {
                line.GivenPromotionLevelBuyFromQtField.put(promotionId, (int) (givenPromotionLevel.doubleValue()));
            }
            if ((selectedPromotionLevel != null) && (selectedPromotionLevel > 0)) {
                line.setSelectedPromotionLevelFromQuantity(promotionId, selectedPromotionLevel);

            }
            promotionsCursor.moveToNext();
        }
        promotionsCursor.close();
    }

    /**
     * Existing rows for this header are deleted first so that a re-save does not duplicate groups.
     * The delete runs even when showStatusBar is off, and then no rows are written back. An insert
     * failure is logged and rethrown as SaveDocumentException after the delete has already run.
     */
    private void saveDiscountGroups(String headerKey, Context context) throws SaveDocumentException {
        StringBuilder statement = new StringBuilder();
        statement.append("DELETE FROM DiscountGroups");
        statement.append(" WHERE DiscountGroups.header_key = ");
        statement.append(headerKey);
        statement.append(' ');
        com.jalvavio.DataLayer.DatabaseHelper.execSql(context, statement.toString());

        if (AppSettings.getInstance().showStatusBar) {
            try {
                for (CustDiscountGroup group : (List<CustDiscountGroup>) getValidBaskets()) {
                    Map<String, String> valuesMap = new HashMap<>();
                    valuesMap.put("header_key", headerKey);
                    valuesMap.put("GroupID", group.getGroupId());
                    valuesMap.put("GroupName", group.getGroupName());
                    valuesMap.put("DiscountPercent", com.jalvavio.Utilities.AppUtils.formatWithTotalDecimals(group.getDiscountPercent()));
                    valuesMap.put("DiscountValue", com.jalvavio.Utilities.AppUtils.formatWithTotalDecimals(group.getDiscountAmount()));
                    com.jalvavio.DataLayer.DatabaseHelper.insertRecord(context, "AskiDB.db", "DiscountGroups", valuesMap);
                }
            } catch (Exception ex) {
                com.jalvavio.Utilities.FileLogger.getInstance().logError("CustomerDiscountGroups ", ex);
                throw new SaveDocumentException("CustomerDiscountGroups ", ex);
            }
        }
    }

    /**
     * The header row is updated before commitHeader, whose result is returned.
     */
    private boolean updateDocHeader(Context context, Map map) {
        com.jalvavio.DataLayer.DatabaseHelper.updateRecordById(context, "AskiDB.db", "DocHeader", map, currentDocId);
        return BaseDocument.commitHeader(context, currentDocId, activityId);
    }

    /**
     * Steps run in this order: caches and the date first, then the totals and flags are reset.
     * documentDate is reset to null after initDocumentDate, which sets only lineCount. A failure
     * loading promotion customers leaves pendingLines2 unchanged.
     */
    private void initialize(String customerId, String relatedId, boolean firstInit) {
        // A limit checker exists only when maxDocumentLines is positive, and its key embeds the
        // limit value.
        if (AppSettings.getInstance().maxLinesPerOrder > 0) {
            limitChecker = new LimitChecker(ASKIApp.getAppContext().getString(R.string.MaxDocumentLinesFormat, Integer.valueOf(AppSettings.getInstance().maxLinesPerOrder)));
        }
        isNew = firstInit;
        // Only a first initialization registers the document with the application.
        if (isNew) {
            ASKIApp.getDataHolder().setCurrentDocument(this);
        }
        initLineCache();
        PromotionLevel2.clearCache();
        customerDiscountMap = new HashMap();
        amountByKey = new HashMap();
        printSequence = 1;
        comment = "";
        initDocumentDate();
        creditTermCode = resolveCreditTermCode();
        comment2 = "";
        comment22 = "";
        comment1 = "";
        poNumber = "";
        description = "";
        extraDetailDesc = "";
        creditTermDescription = "";
        grossTotal = 0;
        discountTotal = 0;
        grossTotal2 = 0;
        netTotal = 0;
        isNew2 = false;
        documentStatus = 0;
        activityDescription = "";
        changed = false;
        isSignedFlag = false;
        hasSignatureBitmap = false;
        isModified = false;
        getDisplayTitle = false;
        documentDate = null;
        paymentPostponement = 0;
        if (docType != null && ASKIApp.getDataHolder().getCurrentDocument() != null) {
            dataLayerHelper.IsAlbumMode = ProductDocSettings.ProductAlbumFlags.SHOW_ALBUM_AS_DEFAULT.isFlagSet(ASKIApp.getDataHolder().getCurrentDocument().docType.isAlbum);
        }
        cachedRatio = -1;
        loadCategoryGoals(customerId);
        setSaveOption(getLineTotals(customerId));

        try {
            pendingLines2 = PromotionsLoader.getPromotionCustomers(customerId);
        } catch (Exception e) {

        }
        signerEmail = customer.details.email;
        if (docType != null && docType.hasPlannedDoc())
            basket = new PlannedOrders(customerId, relatedId);
        lineItems = new ArrayList();
        baskets = new HashMap();
        initSessionData();
        loadOrderCounts();
        loadExtraData();
        changeTracker.setMobileNumber(relatedId);
        if (customer != null) {
            orderAdjustment = customer.getDetails().docDiscount;
        }
        // The price lock is evaluated only when it is required, and otherwise keeps its previous
        // value.
        if (isPriceLockRequired()) {
            isPriceLocked = hasValidHeader(ASKIApp.getAppContext(), this);
        }
        if (!com.jalvavio.Utilities.AppUtils.isNullOrEmpty(relatedId)) {
            customerData2 = new RelatedProducts(customerId, relatedId);
        }
    }

    /**
     * The draft is restored before the sequence is refreshed from docType.idOut.
     */
    private void reloadAfterChange() {
        DraftDocManager.restoreDraft(this, getDraftKey(), true);
        initDocumentNumber(docType.idOut);
    }

    /**
     * A draft is kept per customer and document type, so the type's idOut is its key.
     */
    private String getDraftKey() {
        return docType.idOut;
    }

    private Map lineKeyMap;
    private Map counterMap;

    /**
     * Origin key to the product id of the line registered for it, made on first use.
     */
    private Map getLineKeyMap() {
        if (lineKeyMap == null) {
            lineKeyMap = new HashMap();
        }
        return lineKeyMap;
    }

    /**
     * Product id to its registered line and change type, made on first use.
     */
    private Map getCounterMap() {
        if (counterMap == null) {
            counterMap = new HashMap();
        }
        return counterMap;
    }

    /**
     * Every origin key points to the line product id. The counter entry is keyed by product id, so
     * a later line of the same product replaces an earlier one.
     */
    private void registerLineKeys(DocumentLine line, List origins, DocumentLine.eChangePricingType detail) {
        Map keyMapping = getLineKeyMap();
        Map counterEntries = getCounterMap();
        for (String key : (List<String>) origins) {
            keyMapping.put(key, line.ProductId);
        }
        counterEntries.put(line.ProductId, new LineAndType(line, detail));
    }

    /**
     * Raises lineCounter to the highest counter across regular and package lines. It never lowers
     * the counter.
     */
    private void updateMaxLineKey() {
        if (linesByProduct != null) {
            for (DocumentLine l : (Collection<DocumentLine>) linesByProduct.values())
                if (l.getInsertIndex() > lineCounter)
                    lineCounter = l.getInsertIndex();
        }
        if (packageLines != null)
            for (List<DocumentLine> pLines : (Collection<List<DocumentLine>>) packageLines.values())
                for (DocumentLine l : pLines)
                    if (l.getInsertIndex() > lineCounter)
                        lineCounter = l.getInsertIndex();
    }

    /**
     * Returns the minimum of the first row whose supply date falls on the same day as the order
     * date. Rows with an unparseable date are skipped. Returns -1 when nothing matches.
     */
    private double findMinimumValue(List lines) {
        if (!lines.isEmpty()) {
            for (String[] line : (List<String[]>) lines) {
                try {
                    Date supplyDate = com.jalvavio.Utilities.DateUtils.DateFormatter.parseCompact(line[ConditionColumn.SupplyDate.ordinal()]);
                    if (com.jalvavio.Utilities.DateUtils.allSameDay(supplyDate, getOrderDate())) {
                        return Double.parseDouble(line[ConditionColumn.MinimumValue.ordinal()]);
                    }
                } catch (Exception e) {

                }
            }
        }
        return -1;
    }

    private void ensureDiscountManager() {
        if (discountManager == null)
            discountManager = new TreeModel();
    }

    /**
     * Maps column 1 of each category color row to the integer in column 2. A duplicate key keeps
     * the last row.
     */
    private void loadOrderCounts() {
        List<String[]> counts = Document.getCategoryColors(customer.details.getGroupId());
        itemCache = new HashMap<>();
        int length = counts.size();
        for (int i = 0; i < length; i++) {
            itemCache.put(counts.get(i)[1], Integer.parseInt(counts.get(i)[2]));
        }
    }

    private void putValueByKey(DocumentListProvider context, double value) {
        customerDiscountMap.put(context, value);
    }

    /**
     * Applies the discount to the lines of the target category; true when a line's new price was
     * blocked.
     */
    private boolean hasMatchingLine(DocumentListProvider target, double percent) {
        CategoryDiscountApplier applier = new CategoryDiscountApplier(this, target, percent);
        applier.Iterate();
        return applier.applied;
    }

    /**
     * Sets the manual discount on a line without a promotion; returns true when the new price is
     * blocked by a check message.
     */
    private boolean applyCategoryDiscount(DocumentLine line, double discount, boolean isReadOnly) {
        boolean isBlocked = false;
        if (!isReadOnly && line.PromotionMode == PromotionLevel2.AvailabilityState.NotAvailable) {
            line.SetNewDisc(discount, this);
            isBlocked = line.CheckNewPrice(this).length() > 0;
            line.GetNetPrice(false, this);
        }
        return isBlocked;
    }

    /**
     * A line with an available promotion that already has promotion values is left untouched. If
     * it has no values, its promotion is cancelled before the source discount or price is applied.
     * Modes other than Discount and Price only perform that cancellation.
     */
    private void applyPricingAction(DocumentLine line, DocumentLine source, DocumentLine.eChangePricingType mode, PricingCallback callback) {
        if (line.PromotionMode == PromotionLevel2.AvailabilityState.Available) {
            if (line.GivenPromotionTypeForPromotion != null && !line.GivenPromotionTypeForPromotion.isEmpty()) {
                return;
            }
            line.promotionRef = null;
            line.PromotionMode = PromotionLevel2.AvailabilityState.Canceled;
        }
        switch (mode) {
            case Discount:
                line.SetNewDisc(source.ManualDiscount, this);
                break;
            case Price:
                line.SetNewPrice(source.GetNetPrice(false, this), true, this);
        }
    }

    private void recalcPricing(final Context context) {
        if (hasSearchMode()) {
            try {
                new DocumentIterator(this) {

                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean isParent, Iterator updateRow) {
                        // Lines with lineCode 50 are not repriced. Pricing runs a second time only
                        // when needsRecalc reports that the first pass left the line stale.
                        // Exceptions abort the pass silently, and baskets are not visited.
                        if (line.LineStatus != 50) {
                            Document.this.getDynamicDataManager().CalculatePricingForProduct(line);
                            if (line.updateConditionPricingFromDatabase(context, Document.this)) {
                                Document.this.getDynamicDataManager().CalculatePricingForProduct(line);
                            }
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator updateRow) {
                        return false;
                    }
                }.IterateOnlyOrdered();
            } catch (Exception e) {

            }
        }
    }

    private DocumentLine createLineFromItem(BasketItem b, MixMatchBasket basket) {
        DocumentLine line = new DocumentLine();
        if (b.isBundleItem()) {
            line.QtyUnits = b.getBundleQuantity();
            line.QtyCases = b.getBundleCases();
        } else {
            if (basket.getQtyType() == MixMatchBasket.QuantityType.Units) {
                line.QtyUnits = b.getBaseValue();
            } else {
                // Converts units to packs for baskets not counted in units. For example, 24 units
                // with a pack size of 6 give 4. The result is rounded to decimalDigitView digits.
                double quantity = b.getBaseValue() / b.getPackSize();
                line.QtyUnits = com.jalvavio.Utilities.AppUtils.roundHalfUp(quantity, AppSettings.getInstance().decimalDigitView);
            }
        }
        // Bit 1 of basketDiscountOptions suppresses copying the document raw total onto the new
        // line.
        if ((AppSettings.getInstance().basketDiscountOptions & 1) != 1)
            line.CashDiscount = getRawTotal();
        line.ProductId = b.getProductCode();
        line.ProductName = b.getName();
        line.QtyPerCase = b.getPackSize();
        line.Discounts = (0);
        line.setAmountWithAllDiscountFinal(0);
        line.grossValue = 0;
        line.Price = (b.getBasePriceValue());
        if (b.getLine() != null) {
            line.itemFlags = b.getLine().itemFlags;
            line.QtyPerCase = b.getLine().QtyPerCase;
            line.PackageName = b.getLine().PackageName;
        }
        line.Remark = "";
        line.GradedPriceTxt = "-";
        // Totals and discount are zeroed before recalculate() so the line is computed from the
        // base price alone.
        line.GetNetPriceOnlyLine();
        line.itemNote = "";
        line.bonusFlag = b.getItemType() == MixMatchBasket.ItemType.Get ? 1 : 0;
        if (b.getLine() != null) {
            line.SortOrder = b.getLine().SortOrder;
            line.BudgetType = b.getLine().BudgetType;
        }
        if (docType.allowSplitSupplier > 0) {
            line.SupplierId = basket.getBuyText();
            line.SupplierName = basket.getGetText();
        }
        // The line joins the document only after every field is set.
        registerLine(line);
        return line;
    }

    /**
     * Returns the minimum of the first row that has no parseable supply date, so a row without a
     * date acts as the default. Returns -1 when every row has a date.
     */
    private double findFirstMinimum(List list) {
        if (!list.isEmpty()) {
            for (String[] line : (List<String[]>) list) {

                // supply date is the last index
                Date supplyDate = null;
                try {
                    supplyDate = com.jalvavio.Utilities.DateUtils.DateFormatter.parseCompact(line[ConditionColumn.SupplyDate.ordinal()]);
                } catch (Exception e) {

                }
                if (supplyDate == null) {
                    return Double.parseDouble(line[ConditionColumn.MinimumValue.ordinal()]);
                }
            }
        }
        return -1;
    }

    /**
     * IsManualChanged is "1" only for conditions with Changed status. The record number is empty
     * when no record exists.
     */
    private Map buildConditionMap(PricingConditionData condition, DocumentLine line, int step) {
        Map map = new HashMap();
        map.put("DocHeaderId", currentDocId);
        map.put("DocLineId", Integer.toString(line.getId()));
        map.put("StepID", condition.getCondition().getStepID());
        map.put("ConditionCode", condition.getCondition().getConditionCode());
        map.put("ConditionRate", Double.toString(condition.getCurrentRateValueToEdit()));
        map.put("ConditionValue", Double.toString(condition.getConditionValueCalculated()));
        map.put("ConditionSubTotal", Double.toString(condition.getSubTotal()));
        map.put("IsManualChanged", (condition.GetChangeStatus() == PricingConditionData.eConditionChangeStatus.Changed) ? "1" : "0");
        map.put("RelatedConditonDeltaValue", condition.getRelatedConditonDeltaValue());
        map.put("RelatedConditonDeltaPercent", condition.getRelatedConditonDeltaPercent());
        map.put("ConditionRecordNumber", condition.getRecord() != null ? condition.getRecord().getConditionRecordNumber() : "");
        map.put("ConditionCalculatedType", Integer.toString(step));

        return map;
    }

    /**
     * Index lines hold the customer token in their first 30 characters and the data offset after
     * it. Any failure, or an unknown customer, leaves an empty goal list rather than null.
     */
    private void loadCategoryGoals(String customerId) {
        try {
            String[] index = XmlDataReader.readLinesArray("pda_CustCategoryGoal_Inx.dat");
            int idx = app.ui.SortedSearch.indexOfToken(index, 30, customerId);
            Map filter = new HashMap();
            filter.put("0", customerId);
            if (idx != -1) {
                int offset = Integer.parseInt(index[idx].substring(30).trim());
                categoryGoals = XmlDataReader.readRowMapsByKey("pda_CustCategoryGoal.dat", "~", filter, offset, 0);
            }
        } catch (Exception ex) {

        }
        if (categoryGoals == null)
            categoryGoals = new ArrayList<>();
    }
    private double baseTotal2;
    private double cachedTotal2 = -1;
    private double discountValue2 = 0.0;
    private MinimumDocGroups deliveryInfo;
    private boolean isAutoSave = true;

    /**
     * Fills maxQtyByProduct with one limit per product from pda_CustProdMaxQtyByDate.dat. Nothing
     * is read when that file is absent.
     */
    private void loadMaxQuantities() {

        String customerId;
        String documentId = getDocumentIdText();
        Set<String> customerSet = new HashSet<>();

        // An empty document id ends the load early; the id is needed as a number further down.
        if (AppUtils.isEmpty3(documentId))
            return;

        // With the minimum mode active, limits are read for every id in column 1 of the groups
        // rows whose column 0 is the customer id. Otherwise only the customer's own group id is
        // used, and an empty one ends the load.
        if (AppSettings.getInstance().minimumMode != AppSettings.LimitType.NotActive) {
            List<String[]> rows = XmlDataReader.findRowsMatching("pda_CustProdMaxQtyByDateGroups.dat", new String[]{customer.getCustomerId()}, new int[]{0}, 0);
            if (rows != null && !rows.isEmpty()) {
                for (String[] row : rows) {
                    customerId = row[1];
                    customerSet.add(customerId);
                }
            }
        } else {
            customerId = customer.details.getGroupId();
            if (AppUtils.isEmpty3(customerId))
                return;
            customerSet.add(customerId);
        }

        if (AppStoragePaths.fileExists(AppStoragePaths.xmlFolder() + "pda_CustProdMaxQtyByDate.dat")) {
            List<String[]> rows;

            for (String customerIdsAll : customerSet) {
                // A failed read for one id counts as no rows, so the remaining ids are still
                // processed.
                try {
                    rows = XmlDataReader.findRowsMatching("pda_CustProdMaxQtyByDate.dat", new String[]{customerIdsAll}, new int[]{0}, 0);
                } catch (Exception e) {
                    rows = new ArrayList<>(0);
                }
                if (!rows.isEmpty()) {
                    // The map stays null until some id yields rows, so with no matching limits
                    // callers see null, not an empty map.
                    if (maxQtyByProduct == null)
                        maxQtyByProduct = new HashMap<>();

                    // documentId must be a whole number. parseInt throws NumberFormatException
                    // otherwise, and nothing in this method catches it.
                    int docId = Integer.parseInt(documentId);
                    String productId = rows.get(0)[1];
                    ArrayList<String[]> productRows = new ArrayList<String[]>();

                    // rows come grouped by product; each group is reduced to one limit
                    for (int i = 0; i < rows.size(); ++i) {
                        // Only consecutive rows form a group. Rows for one product that are
                        // separated by another product are reduced as separate groups.
                        if (rows.get(i)[1].equals(productId)) {
                            productRows.add(rows.get(i));
                        } else {
                            updateMinMaxValue(productId, findRangeValue(productRows, docId));
                            productId = rows.get(i)[1];
                            productRows.clear();
                            productRows.add(rows.get(i));
                        }
                    }
                    // This flushes the last group, which the loop's else branch never reaches.
                    // rows is not empty here, so productRows holds at least one row.
                    updateMinMaxValue(productId, findRangeValue(productRows, docId));
                }
            }
        }
    }

    private boolean checkSerials(Context context, DocumentLine line) {

        // Returns true unless the document type has serial options and the line is serialized. In
        // that case the result of saving the serials decides.
        if (docType.hasSerialOptions()) {

            if (line.IsSerial()) {

                return SerialManager.saveLineSerials(context, line);

            }
        }

        return true;
    }

    private boolean insertHeader(Context context, Map rowData) {
        long id = DatabaseHelper.insertRecord(context, "AskiDB.db", "DocHeader", rowData);
        if (AppSettings.getInstance().baseDocBehavior) {
            if (hasErrorLog) {
                // The reset uses currentDocId before it is replaced below, so it targets the
                // previously stored header id.
                AchievementHelper.resetDocTotals(context, currentDocId);
            }
        }
        // currentDocId is overwritten even when the insert fails. A negative id makes the method
        // return false.
        currentDocId = "" + id;
        return !(id < 0);
    }


    final void showSyncDialog(Activity context) {

        final String customerID = customer.getCustomerId();
        final String customerName = customer.getName();

        // The credit balance is fetched online only when the customer allows it and the document
        // type asks for it. Otherwise saving goes to confirmation without the online check.
        if (ObligoHelper.isOnlineCreditAllowed(customerID) && docType.isBalanceOnline()) {

            ObligoHelper.fetchObligo(context, customerID, new DocumentErrorCallback(this, context, customerName));

        } else {
            saveWithConfirmation(context);
        }
    }

    private double getMinLimit() {
        double minSaleLimit = docType.minimumSaleLimit;
        // Zero and negative limits both mean no minimum, so -5 gives 0.
        if (minSaleLimit <= 0)
            minSaleLimit = 0;

        return minSaleLimit;
    }

    private void refreshMaxQuantities() {
        final int mode = docType.maxQty;
        // Only max-quantity modes 3, 4 and 5 load limits. Any other value leaves maxQtyByProduct
        // as it is.
        if (mode != 3 && mode != 4 && mode != 5)
            return;

        loadMaxQuantities();
    }

    private void applyPartyInfo(Map supplierDocumentInfoMap) {

        new DocumentIterator(this) {

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {

                List<BasketItem> buy = basket.getBuyList();

                if (!buy.isEmpty()) {
                    // A basket is matched by the product id of its first buy item. Baskets with an
                    // empty buy list are left unchanged.
                    String supplierId = buy.get(0).getProductCode();
                    // With allowSplitSupplier equal to 1, every basket and line takes the
                    // document's own references. Otherwise references come from the map, keyed by
                    // product id.
                    if (docType.allowSplitSupplier == 1) {
                        basket.setBuyText(getReference());
                        basket.setGetText(getReference2());
                    } else if (supplierDocumentInfoMap != null) {
                        // A missing key or a null entry leaves the existing texts in place.
                        if (supplierDocumentInfoMap.containsKey(supplierId)) {
                            DocumentInfo info = (DocumentInfo) supplierDocumentInfoMap.get(supplierId);
                            if (info != null) {

                                basket.setBuyText(info.getCode());
                                basket.setGetText(info.getName());
                            }
                        }
                    }
                }
                // Returning true keeps the iteration going over every basket and line.
                return true;
            }

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean bundleFirst, Iterator iterator) {

                if (docType.allowSplitSupplier == 1) {

                    line.reference = getReference();
                    line.reference2 = getReference2();

                } else if (supplierDocumentInfoMap != null) {
                    // A missing key or a null entry leaves the line's references as they were.
                    if (supplierDocumentInfoMap.containsKey(line.ProductId)) {

                        DocumentInfo info = (DocumentInfo) supplierDocumentInfoMap.get(line.ProductId);
                        if (info != null) {

                            line.reference = info.getCode();
                            line.reference2 = info.getName();
                        }
                    }
                }
                return true;
            }
        }.Iterate();
    }

    private void setLines2(List lines) {
        deliveryInfo = new MinimumDocGroups(lines);
    }

    /**
     * Applies one promotion triggered by addedLine. Existing lines are changed in place, and gift
     * and deposit lines are appended to newLines. The note step runs only when both the showNotes
     * setting and doShowNotes are on.
     */
    private void applyPromotion(String id, Context context, ProductLine addedLine, PromotionLevel2 promotion, List<ProductLine> newLines, OrderActionListener discountContext, boolean doShowNotes) {

        double boughtQty = 0;
        double boughtAmount = 0;

        switch (promotion.getValueType()) {

            case BuyP1GetP2Quantity:

                if (addedLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available) {
                    double getQty;
                    if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                // With bit 0 of lineWidth set, only whole multiples of the buy
                                // quantity earn gifts. The cast truncates the quotient alone,
                                // which is then multiplied by the get quantity. Buying 7 against a
                                // multiple of 3 with a get quantity of 1 gives (int)2.33 × 1 = 2.
                                getQty = (int) (addedLine.lineData.getQuantityForLevel(promotion, this) / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                // Otherwise the quotient goes through roundToStep with a step of
                                // 0.5. Here the cast truncates the product after multiplying by
                                // the get quantity, not the quotient.
                                getQty = (int) (AppUtils.roundToStep(addedLine.lineData.getQuantityForLevel(promotion, this) / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                        // boughtQty must be read before promotionQty is overwritten on the next
                        // lines. It holds the quantity from the previous pass, and the notes step
                        // below compares it with the new amount to tell whether the buy quantity
                        // changed.
                        boughtQty = addedLine.lineData.LastBuyQuantityForCalculatingGetProduct;
                        boughtAmount = addedLine.lineData.getQuantityForLevel(promotion, this);
                        addedLine.lineData.LastBuyQuantityForCalculatingGetProduct = boughtAmount;
                        addedLine.lineData.AddPromotionId(promotion.getPromotionId());

                    } else {
                        // For a group promotion, quantities are summed over every line with an
                        // indicator for the promotion's group whose indicator has no promotion id
                        // or this one. Each such line is stamped with its new promotion quantity
                        // and the promotion id.
                        for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                            if (documentLine.PromotionIndexs != null) {
                                for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.PromotionIndexs) {
                                    if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId()) &&
                                            (AppUtils.isEmpty3(promotionIndicator.getPromotionId()) || promotionIndicator.getPromotionId().equals(promotion.getPromotionId()))) {
                                        boughtQty += documentLine.LastBuyQuantityForCalculatingGetProduct;
                                        boughtAmount += documentLine.getQuantityForLevel(promotion, this);
                                        documentLine.LastBuyQuantityForCalculatingGetProduct = documentLine.getQuantityForLevel(promotion, this);
                                        documentLine.AddPromotionId(promotion.getPromotionId());
                                    }
                                }
                            }
                        }
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                getQty = (int) (boughtAmount / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                getQty = (int) (AppUtils.roundToStep(boughtAmount / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                    }
                    // A gift line is added only when something was bought and, for multiplied
                    // promotions, at least one full multiple was reached. Buying 2 against a
                    // multiple of 3 adds nothing.
                    if (boughtAmount > 0 && (boughtAmount >= promotion.getBuyMultiplyQuantity() || !promotion.hasMultiplyQuantity())) {

                        ProductLine productLine = addBuyGetLine(promotion, addedLine, newLines, true);
                        if (productLine != null) {
                            productLine.lineData.isPromotionGift = true;
                            productLine.lineData.setQuantityFromLevel(promotion, getQty, this);
                            if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {

                                addedLine.lineData.setPromotionLevelAndType(id, PromotionLevel2.ValueType.BuyP1GetP2Quantity, promotion);
                                addedLine.lineData.Discounts = (0.0);
                            }
                            if (AppSettings.getInstance().showNotes && doShowNotes) {
                                // A changed buy quantity asks the user for the gift quantity
                                // again. An unchanged one restores the quantity stored in
                                // extraValues, looked up by group id and then by row index.
                                if (boughtAmount != boughtQty) {
                                    showGetQuantityDialog(context, productLine, getQty, discountContext, promotion);
                                } else {
                                    try {
                                        productLine.lineData.setQuantityFromLevel(promotion, (Double) ((Map) extraValues.get(promotion.getProductOrGroupId())).get(addedLine.lineData.OccurrenceNumber), this);
                                    } catch (Exception e) {
                                        // no stored quantity: keep the calculated one
                                    }
                                }
                            }
                            if (docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct) {
                                DepositLineHelper.addDepositLines(this, productLine, newLines);
                            }
                        }
                    }

                }

                break;

            case BuyP1GetP2QuantityAndP1Discount:
            case BuyP1GetP2QuantityAndP2Discount:

                // The discount variants also accept a Canceled state, but only when the promotion
                // targets a group rather than the added product itself.
                if (addedLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available || (addedLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Canceled && !promotion.getProductOrGroupId().equals(addedLine.productCode))) {

                    double getQty;
                    if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                getQty = (int) (addedLine.lineData.getQuantityForLevel(promotion, this) / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                getQty = (int) (AppUtils.roundToStep(addedLine.lineData.getQuantityForLevel(promotion, this) / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                        boughtQty = addedLine.lineData.LastBuyQuantityForCalculatingGetProduct;
                        boughtAmount = addedLine.lineData.getQuantityForLevel(promotion, this);
                        addedLine.lineData.LastBuyQuantityForCalculatingGetProduct = boughtAmount;
                        addedLine.lineData.AddPromotionId(promotion.getPromotionId());

                    } else {

                        for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                            if (documentLine.PromotionIndexs != null) {
                                for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.PromotionIndexs) {
                                    if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId()) &&
                                            (AppUtils.isEmpty3(promotionIndicator.getPromotionId()) || promotionIndicator.getPromotionId().equals(promotion.getPromotionId()))) {
                                        boughtQty += documentLine.LastBuyQuantityForCalculatingGetProduct;
                                        boughtAmount += documentLine.getQuantityForLevel(promotion, this);
                                        documentLine.LastBuyQuantityForCalculatingGetProduct = documentLine.getQuantityForLevel(promotion, this);
                                        documentLine.AddPromotionId(promotion.getPromotionId());
                                    }
                                }
                            }
                        }
                        if (promotion.hasMultiplyQuantity()) {
                            if ((AppSettings.getInstance().lineWidth & 1) == 1) {
                                getQty = (int) (boughtAmount / promotion.getBuyMultiplyQuantity()) * promotion.getGetQuantity();
                            } else {
                                getQty = (int) (AppUtils.roundToStep(boughtAmount / promotion.getBuyMultiplyQuantity(), 0.5) * promotion.getGetQuantity());
                            }
                        } else {
                            getQty = (int) promotion.getGetQuantity();
                        }
                    }
                    if (boughtAmount > 0 && (boughtAmount >= promotion.getBuyMultiplyQuantity() || !promotion.hasMultiplyQuantity())) {

                        // This is the same call as for the plain quantity promotion, except that
                        // the last argument is true only for the P1-discount variant.
                        ProductLine productLine = addBuyGetLine(promotion, addedLine, newLines, promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount);
                        if (productLine != null) {
                            productLine.lineData.isPromotionGift = true;
                            productLine.lineData.setQuantityFromLevel(promotion, getQty, this);
                            if (promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP2Discount) {

                                // In the P2-discount variant the discount goes on the gift line,
                                // not on the bought lines.
                                productLine.lineData.Discounts = promotion.getDiscountPercent();
                            }
                            if (AppSettings.getInstance().showNotes && doShowNotes) {
                                if (boughtAmount != boughtQty) {
                                    showGetQuantityDialog(context, productLine, getQty, discountContext, promotion);
                                } else {
                                    try {
                                        productLine.lineData.setQuantityFromLevel(promotion, (Double) ((Map) extraValues.get(promotion.getProductOrGroupId())).get(addedLine.lineData.OccurrenceNumber), this);
                                    } catch (Exception e) {
                                        // no stored quantity: keep the calculated one
                                    }
                                }
                            }
                            if (docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct) {
                                DepositLineHelper.addDepositLines(this, productLine, newLines);
                            }
                        }
                    }

                    // In the P1-discount variant the bought lines themselves are discounted after
                    // the gift step. Unlike the quantity sum above, the group loop matches on the
                    // group id alone, and only lines with a positive quantity are changed.
                    if (promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount) {
                        if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {

                            addedLine.lineData.setPromotionLevelAndType(id, PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount, promotion);
                            adjustLine(addedLine.lineData, promotion.getDiscountPercent(), false);
                            addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                            addedLine.lineData.GetNetPriceOnlyLine();
                            applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                            addedLine.lineData.setSelectedPromotionLevelFromQuantity(id, promotion.getBuyFromQuantity());
                        } else {

                            for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                                if (documentLine.PromotionIndexs != null) {
                                    for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.PromotionIndexs) {

                                        if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                            if (documentLine.getQuantity() > 0) {

                                                documentLine.setPromotionLevelAndType(id, PromotionLevel2.ValueType.BuyP1GetP2QuantityAndP1Discount, promotion);
                                                adjustLine(documentLine, promotion.getDiscountPercent(), false);
                                                documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                                documentLine.GetNetPriceOnlyLine();
                                                applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                                                addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                                                applyPromotionFlag(addedLine.lineData, documentLine);
                                                documentLine.setSelectedPromotionLevelFromQuantity(id, promotion.getBuyFromQuantity());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case BuyP1GetP1DiscountFromDefaultPrice:
            case BuyP1GetP1Discount:

                if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                    if (addedLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available) {

                        addedLine.lineData.setPromotionLevelAndType(id, promotion.getValueType(), promotion);
                        // The price must be reset to the default price before adjustLine, so that
                        // the discount is taken from the default price rather than from a price
                        // already changed on the line.
                        if (promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice) {
                            addedLine.lineData.Price = addedLine.lineData.DefaultPrice;
                        }
                        adjustLine(addedLine.lineData, promotion.getDiscountPercent(), false);
                        addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                        addedLine.lineData.GetNetPriceOnlyLine();
                        applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                        addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                        addedLine.lineData.setSelectedPromotionLevelFromQuantity(id, promotion.getBuyFromQuantity());
                    }
                } else {
                    for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                        if (documentLine.PromotionIndexs != null) {
                            for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.PromotionIndexs) {

                                if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                    if (documentLine.getQuantity() > 0) {

                                        PromotionLevel2 tmpPromotion;

                                        // A matching sub-group promotion, when found, supplies the
                                        // discount. The group promotion is the fallback.
                                        // promotionGroupId still records the outer promotion's
                                        // group.
                                        tmpPromotion = PromotionLevel2.findMatchingSubGroupLevel(this, documentLine, promotion);
                                        if (tmpPromotion == null) {
                                            tmpPromotion = promotion;
                                        }

                                        if (documentLine.PromotionMode == PromotionLevel2.AvailabilityState.Available) {

                                            documentLine.setPromotionLevelAndType(id, promotion.getValueType(), tmpPromotion);
                                            if (promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice) {
                                                documentLine.Price = documentLine.DefaultPrice;
                                            }
                                            adjustLine(documentLine, tmpPromotion.getDiscountPercent(), false);
                                            documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                            documentLine.GetNetPriceOnlyLine();
                                            applyPromotionFlag(addedLine.lineData, documentLine);
                                            documentLine.AddPromotionId(promotion.getPromotionId());
                                            documentLine.setSelectedPromotionLevelFromQuantity(id, promotion.getBuyFromQuantity());
                                            applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                                            addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                                        } else if (documentLine.PromotionMode == PromotionLevel2.AvailabilityState.Canceled) {

                                            applyPromotionFlag(addedLine.lineData, documentLine);
                                            documentLine.AddPromotionId(promotion.getPromotionId());
                                            documentLine.setSelectedPromotionLevelFromQuantity(id, 0.0);
                                            applyPromotionFlag(addedLine.lineData, addedLine.lineData);
                                            addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;

            case BuyP1GetP1Price:

                if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                    if (addedLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available) {

                        addedLine.lineData.setPromotionLevelAndType(id, PromotionLevel2.ValueType.BuyP1GetP1Price, promotion);
                        // getDiscount is used here as a fixed price that replaces the line price
                        // outright.
                        addedLine.lineData.Price = promotion.getDiscount();
                        addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                        addedLine.lineData.GetNetPriceOnlyLine();
                        addedLine.lineData.LineStatus = 2;
                        addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                    }
                } else {
                    for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                        if (documentLine.PromotionIndexs != null) {
                            for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.PromotionIndexs) {

                                if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                    if (documentLine.getQuantity() > 0) {

                                        PromotionLevel2 tmpPromotion;

                                        tmpPromotion = PromotionLevel2.findMatchingSubGroupLevel(this, documentLine, promotion);
                                        if (tmpPromotion == null) {
                                            tmpPromotion = promotion;
                                        }

                                        if (documentLine.PromotionMode == PromotionLevel2.AvailabilityState.Available) {

                                            documentLine.setPromotionLevelAndType(id, PromotionLevel2.ValueType.BuyP1GetP1Price, tmpPromotion);
                                            documentLine.Price = tmpPromotion.getDiscount();
                                            documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                            documentLine.GetNetPriceOnlyLine();
                                            addedLine.lineData.LineStatus = 2;
                                            addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                                            documentLine.LineStatus = 2;
                                            documentLine.AddPromotionId(promotion.getPromotionId());
                                        } else if (documentLine.PromotionMode == PromotionLevel2.AvailabilityState.Canceled) {

                                            documentLine.LineStatus = 2;
                                            documentLine.AddPromotionId(promotion.getPromotionId());
                                            addedLine.lineData.LineStatus = 2;
                                            addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;

            case BuyP1GetP1FinancialDiscount:

                if (promotion.getProductOrGroupId().equals(addedLine.productCode)) {
                    if (addedLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available) {

                        addedLine.lineData.setPromotionLevelAndType(id, PromotionLevel2.ValueType.BuyP1GetP1FinancialDiscount, promotion);
                        // The added product must be a key in linesByProduct. The price restarts
                        // from the base price, so repeated passes do not stack the reduction.
                        // getDiscountPercent is subtracted as an amount: a base of 20 and a value
                        // of 3 give 17.
                        addedLine.lineData.Price = ((DocumentLine) linesByProduct.get(addedLine.productCode)).OriginalBasePrice;
                        addedLine.lineData.Price -= promotion.getDiscountPercent();
                        addedLine.lineData.promotionGroupId = promotion.getProductOrGroupId();
                        addedLine.lineData.GetNetPriceOnlyLine();
                        addedLine.lineData.LineStatus = 2;
                        addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                    }
                } else {
                    for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                        if (documentLine.PromotionIndexs != null) {
                            for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>) documentLine.PromotionIndexs) {

                                if (promotionIndicator.getGroupId().equals(promotion.getProductOrGroupId())) {

                                    if (documentLine.getQuantity() > 0) {

                                        PromotionLevel2 tmpPromotion = PromotionLevel2.findMatchingSubGroupLevel(this, documentLine, promotion);
                                        if (tmpPromotion == null) {
                                            tmpPromotion = promotion;
                                        }

                                        if (documentLine.PromotionMode == PromotionLevel2.AvailabilityState.Available) {

                                            documentLine.setPromotionLevelAndType(id, PromotionLevel2.ValueType.BuyP1GetP1FinancialDiscount, tmpPromotion);
                                            // Same rule per line, using the sub-group promotion's
                                            // value when one matched.
                                            documentLine.Price = documentLine.OriginalBasePrice - tmpPromotion.getDiscountPercent();
                                            documentLine.promotionGroupId = promotion.getProductOrGroupId();
                                            documentLine.GetNetPriceOnlyLine();
                                            addedLine.lineData.LineStatus = 2;
                                            addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                                            documentLine.LineStatus = 2;
                                            documentLine.AddPromotionId(promotion.getPromotionId());
                                        } else if (documentLine.PromotionMode == PromotionLevel2.AvailabilityState.Canceled) {

                                            documentLine.LineStatus = 2;
                                            documentLine.AddPromotionId(promotion.getPromotionId());
                                            addedLine.lineData.LineStatus = 2;
                                            addedLine.lineData.AddPromotionId(promotion.getPromotionId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;

            // Other value types leave every line untouched.
            default:
                break;
        }
    }

    private void loadCustomerData(Context context) {

        // The mode is compared by ordinal, and the branches are tried in order. The flagged-types
        // check only counts when neither of the first two modes matched, and a mode not listed
        // loads no pricing data.
        if (AppSettings.getInstance().productSyncMode == AppSettings.CustomerSyncMode.ByCustOffLine.ordinal()) {
            // The product cache is built only for autosave documents; pricing data is loaded
            // either way.
            if (isAutoSave) {
                new ProductCacheBuilder(customer, this, docType.useAddBanData == 1).build();
            }
            getItemRecords().refreshWith(docType, customer);
        } else if (AppSettings.getInstance().productSyncMode == AppSettings.CustomerSyncMode.ByCustAndDocBaseFromServerAndCreateFileOffLine.ordinal()) {

            // Without search mode, this sync mode loads nothing.
            if (hasSearchMode()) {
                dataManager = new DynamicDataManager(context, this, DateUtils.DateFormatter.fromIntDate(lineCount));
                dataManager.PrepareAssortmentAndPricingData();
                getItemRecords().refreshWith(docType, customer);
            }
        } else if (AppSettings.getInstance().productSyncMode == AppSettings.CustomerSyncMode.ByCustAndDocFromServer.ordinal() ||
                DocTypeCache.getInstance().hasFlaggedTypes) {
            getItemRecords().refreshWith(docType, customer);
        } else if (AppSettings.getInstance().productSyncMode == AppSettings.CustomerSyncMode.ByCustFromServer.ordinal() || AppSettings.getInstance().productSyncMode == AppSettings.CustomerSyncMode.GeneralForAllCust.ordinal()) {
            // These modes load pricing with no document type.
            getItemRecords().refreshWith(null, customer);
        }
    }
   private double baseAmount;
   private ProductVerification productVerification;
   private Map promotionMap;
   private DocumentSnapshot allocationSnapshot;
   private CustomerProfile customerProfile;
   private MatchSet matchSet;
   private UomMultiplyValidator deliveryTerms;
   public String docReference;
   public int supplyDateNumber;
   public int splitDocNo;
   private List cancelledLines = null;
   public List processedKeys = new ArrayList<>();
   private String bookDate = null;
   public String customerMobile = "";
   public String customerActiveEmail = "";
   public int splitTaskNo = 0;
   public boolean isReopened = false;
   public boolean hadEmptyBasket = false;
   public boolean byLine = false;
   public boolean isEditable2 = true;
   public double totalDiscountValue = 0.0;
   private String deliveryDateText = "";
   private String signatureName = "";

   /**
    * The file name of the signature the document was signed with.
    */
   public String getSignatureFileName() {
      return signatureName;
   }
   private AppSettings.ProductSearchScope searchMode = null;
   private List notSoldRecently = null;

   /**
    * The ordinals double as column indexes in pda_CustSupplyDates.dat: customer id in column 0,
    * date in column 1, doc type in column 2. Reordering or inserting constants here shifts every
    * lookup and the date parse in getSupplyDates.
    */
   private static enum DocumentSearchKey
   {
      CustomerId, Date, DocTypeId
   }

   public boolean saveDynamicComments(Context context, String header_key, DocumentLine line)
   {
      boolean saveSuccess = true;

      try {
         List<ADynamicDetailItem> listAnswers = null;
         HashMap<String, String> fields = null;

         if (line.getDynamicComments() != null && line.IsAnyDynamicCommentsAnswered()) {
            listAnswers = line.getDynamicComments();

            for (ADynamicDetailItem docField : listAnswers) {

               // Only answers marked as saved get a row; the others are skipped without affecting
               // the result.
               if (!docField.IsAnswered())
                  continue;

               fields = new HashMap();
               fields.put("header_key", header_key);
               fields.put("FieldID", docField.getFielsId());
               fields.put("Value", docField.getAnswer());
               fields.put("QuestionText", docField.getDescription());
               fields.put("AnswerText", docField.getAnswerText());
               fields.put("ProductRowId", line.RowID);
               fields.put("LineID", Integer.toString(line.getId()));

               // The insert must come first because the returned row id goes into the renamed
               // image's file name and into the UPDATE below.
               long rowId = DatabaseHelper.insertRecord(context, "AskiDB.db", "DynamicProductComments", fields);

               try {
                   if (docField instanceof DynamicDetailPicture) {
                       File questionImage = findProductFile(docField.getFielsId(), line);

                       if (questionImage != null) {
                           // A new document without a header key names its images by the draft key
                           String documentKey = AppUtils.isEmpty3(currentDocId) && isNew2 && !AppUtils.isEmpty3(lastSaveKey) ? lastSaveKey
                                   : currentDocId;

                           String newFileName = DocumentImageItem.productImageName(docField.getFielsId(), header_key, line.RowID, Long.toString(rowId), documentKey);
                           File renamedFile = new File(AppStoragePaths.dynamicDetailsFolder() + newFileName);

                           questionImage.renameTo(renamedFile);
                           questionImage.getName();

                           // Points the stored Value and AnswerText at the renamed file, so the
                           // row never keeps the draft image name once the rename step is reached.
                           DatabaseHelper.execSql(context, String.format(Locale.ENGLISH,
                                   "UPDATE DynamicProductComments SET Value = '%s', AnswerText = '%s' WHERE _id = %d",
                                   newFileName,
                                   newFileName,
                                   (int) rowId));
                       }
                   }
               } catch (Exception exception) {
                CrashReporter.logException(exception);
               }
            }
        }
      } catch (Exception e) {
         saveSuccess = false;
         FileLogger.getInstance().logError("DocumentComments ", e);
      }

      return saveSuccess;
   }

   public List getOrderedLines()
   {
      ArrayList<Integer> productRows = new ArrayList<Integer>();
      List<DocumentLine> batchLines = this.getBatchLines();

      for(DocumentLine docLine: batchLines){
         productRows.add(docLine.LineNumber);
      }

      return loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), productRows, false);
   }

   public DocumentComments getFilterCache()
   {
      return changeTracker;
   }

   // Lines whose related products are none of the document's line keys
   public List<String> getMatchingRelatedProducts()
   {
      final List<String> result = new ArrayList<String>();

      if (isEditableStatus()) {
         final Set<String> set = getLineKeys();
         // Collects active lines whose related products share no key with the document's lines. It
         // returns an empty list when the document is not editable, and a product appears once per
         // matching line.
         new DocumentIterator(this) {

            @Override
            protected boolean doOnIterate(DocumentLine line,
                                          boolean isLastLine, Iterator it)
            {
               if (line.HaveQtys(false)) {
                  if (customerData2.hasRelation(line.ProductId)) {
                     Set<String> related = customerData2.getRelatedSet(line.ProductId);
                     if (related != null) {
                        boolean found = false;
                        for (String key : related) {
                           if (set.contains(key)) {
                              found = true;
                              break;
                           }
                        }
                        if (!found) {
                           result.add(line.ProductId);
                        }
                     }
                  }
               }
               return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket,
                                                Iterator it)
            {
               return false;
            }

         }.Iterate();
      }
      return result;
   }

   public synchronized AppSettings.ProductSearchScope getSearchMode()
   {
      if (searchMode == null) {
         searchMode = AppSettings.getInstance().defaultSearchOptions;
         // The user's saved mode overrides the default only when the default is
         // SearchInCurrentFilter and the saved mode is not null. The choice is cached, so later
         // setting changes are not seen.
         if (AppSettings.getInstance().defaultSearchOptions == AppSettings.ProductSearchScope.SearchInCurrentFilter) {
            AppSettings.ProductSearchScope mode = UserParamsStore.searchProductsMode;
            if (mode != null)
               searchMode = mode;
         }
      }
      return searchMode;
   }

   public boolean validateMandatoryFields()
   {
      if (!docType.enforceFilter)
         return true;

      // New documents always pass. Otherwise every line must have its key in appliedPromos, and a
      // failure marks the document finalized as a side effect.
      boolean result = isNew2 || getUnorderedLines().isEmpty();
      if (!result) {
         setFinalized(true);
      }

      return result;
   }

   public List<ProductLine> getUnorderedLines()
   {
      List<ProductLine> unorderedLines = new ArrayList<ProductLine>();
      for (ProductLine line : (List<ProductLine>) getLines()) {
         // The key matches the entries in appliedPromos: product "A12" with occurrence 2 gives
         // "A12Occurrence2", and occurrence 0 gives plain "A12". Comment lines are never counted.
         String key = line.productCode + (line.lineData.OccurrenceNumber > 0 ? "Occurrence" + Integer.toString(line.lineData.OccurrenceNumber) : "");
         if ((!line.lineData.isComment) && (!appliedPromos.contains(key))) {
            unorderedLines.add(line);
         }
      }
      return unorderedLines;
   }

   public void applyPlannedOrder(PlannedOrder plannedOrder)
   {
      if ((plannedOrder != null && plannedOrder.getDate() != null)) {
         supplyDateNumber = Integer.parseInt(DateFormatter.formatCompact(plannedOrder.getDate()));

         // True exactly when bit 0x40 of documentFlags is set; only then is the discount
         // recomputed for the new supply date.
         if ((AppSettings.getInstance().lastIndex & 0x40) == 64) {
            computeDiscount();
         }
         this.isPlannedSupplyDate = true;

      }
   }

   public Map getPriceCache()
   {
      if (promotionMap == null) {
         promotionMap = PromotionLevel2.loadPromotionsByProduct(customer.getId(), this);
      }
      return promotionMap;
   }

   public UomMultiplyValidator getPromotionCache()
   {
      if (deliveryTerms == null) {
         deliveryTerms = new UomMultiplyValidator(customer.getId());
      }

      return deliveryTerms;
   }

   public MatchSet getMatchSet()
   {
      return matchSet;
   }

   public boolean isBasketEnabled()
   {
      return (AppSettings.getInstance().basketsEnabled && (docType.useMixMatch > 0));
   }

   @Override
   protected void printLines(PrintType printType, boolean showEndDialog)
   {
      // The deleted-lines printout is used only for non-copy prints of an existing document with
      // printLinesMode 1 and a deletedLines list. The end listener is attached only when the
      // dialog is wanted and the document has comments.
      if ((docType.extraPrint == 1) && (!isNew2) && (deletedLines != null) && (!printType.isCopy())) {
         PrintEndListener listener = null;

         if (showEndDialog) {
            if (hasComments())
               listener = this::saveChanges;
         }

         BaseDocument.runPrintAction(deletedLines, this.getSelectedCopies(), listener);
      }
      else {
         super.printLines(printType, showEndDialog);
      }
   }

   public List<ProductLine> getProductIdsFromCatalog()
   {
      ArrayList<Integer> lineNumbers = new ArrayList<Integer>();
      for (String productId : (List<String>) getFilteredProductIds()) {
         // Products already in processedKeys, or with no item record, are skipped.
         if ((!processedKeys.contains(productId)) && getItemRecords().entries.containsKey(productId)) {
            lineNumbers.add(((ItemRecord2) getItemRecords().entries.get(productId)).quantity);
         }
      }
      return loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), lineNumbers, false);
   }

   public List<String> getSupplyDates()
   {
      List<String[]> supplyDateRows = null;

      List<String> operationDates = new ArrayList<String>();

      try {

         // Lookup order, from most to least specific: this customer and doc type, this customer
         // with an empty doc type, any customer with this doc type, a row with both columns empty.
         // Failures of the first and third lookups are swallowed and treated as no rows.
         supplyDateRows = XmlDataReader.findRowsIgnoreCase("pda_CustSupplyDates.dat", new String[]{customer.getId(), docType.idOut},
                 new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
      } catch (Exception e) {
      }

      /// Customer ID, any doc type
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         supplyDateRows = XmlDataReader.findRowsKeepEmpty("pda_CustSupplyDates.dat", new String[]{customer.getId(), ""},
                 new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
      }

      /// (*, Doc Type)
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         try {
            supplyDateRows = XmlDataReader.findRowsKeepEmpty("pda_CustSupplyDates.dat", new String[]{"", docType.idOut},
                    new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
         } catch (Exception e) {
         }
      }

      /// (*, *)
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         supplyDateRows = XmlDataReader.findRowsKeepEmpty("pda_CustSupplyDates.dat", new String[]{"", ""},
                 new int[]{DocumentSearchKey.CustomerId.ordinal(), DocumentSearchKey.DocTypeId.ordinal()}, 0);
      }

      /// Customer ID only, when no row gives a doc type
      boolean isAnyDoc = false;
      // The customer-only match is a last resort, used only when no row in the whole file has a
      // doc type. If any row names one, the fallback is skipped and the result stays empty.
      if ((supplyDateRows == null || supplyDateRows.isEmpty())) {
         List<String[]> allRows = XmlDataReader.readRows("pda_CustSupplyDates.dat");
         for (String[] row : allRows) {
            try {
               if (!AppUtils.isEmpty3(row[DocumentSearchKey.DocTypeId.ordinal()])) {
                  isAnyDoc = true;
                  break;
               }
            } catch (Exception e) {
            }
         }
         if (!isAnyDoc) {
            supplyDateRows = XmlDataReader.findRowsIgnoreCase("pda_CustSupplyDates.dat", new String[]{customer.getId()},
                    new int[]{DocumentSearchKey.CustomerId.ordinal()}, 0);

         }
      }

      if (!supplyDateRows.isEmpty()) {
         for (String[] row : supplyDateRows) {
            // Each row's date is reformatted to the full date pattern, so callers compare display
            // strings, not file values.
            Date date = DateFormatter.parseCompact(row[DocumentSearchKey.Date.ordinal()]);
            String dateString = DateFormatter.formatWithPattern(date, AppUtils.fullDatePattern());
            operationDates.add(dateString);
         }
      }

      return operationDates;
   }

   public Map getComments()
   {
      return this.answersByKey;
   }

   public List popNextLine()
   {
      // cancelledLines must be set before this is called. It is consumed from the front, one name
      // per call, and null is returned once it is empty.
      if (!cancelledLines.isEmpty()) {
         List line = checkByNameList((String) cancelledLines.get(0));
         cancelledLines.remove(0);// remove from list
         return line;

      }
      return null;
   }

   public String getDocumentTitle()
   {
      return withSuffix(docType.name, currentDocId);
   }

   public void applyRecommendedQuantities()
   {
      Map<String, String> filters = new HashMap<>();
      filters.put("0", customer.getId());
      Map<String, String[]> quantitiesMap = XmlDataReader.readRowsMapByKey(
              "pda_RecommendedQty.dat",
              filters,
              0,
              1);

      ArrayList lineNumbers = IdCollector.collectIds(quantitiesMap.keySet(), this);

      List<ProductLine> lines = loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), lineNumbers, false);

      for (ProductLine line : lines) {
         String[] quantities = quantitiesMap.get(line.productCode);
         // Column 3 of the recommendation row is the primary quantity and column 2 the secondary
         // one. A product already in linesByProduct keeps its existing entry.
         line.lineData.SetQtyUnits(Double.parseDouble(quantities[3]), true, false, this);
         line.lineData.SetQtyCases(Double.parseDouble(quantities[2]), true, false, this);
         if (!linesByProduct.containsKey(line.productCode)) {
            linesByProduct.put(line.productCode, line.lineData);
         }
      }

      // For related-product quantity types, deposit lines are added for every line of the
      // document, not only the recommended ones.
      if (docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct) {
         for (ProductLine line : (List<ProductLine>) getLines()) {
            DepositLineHelper.addDepositLines(this, line, null);
         }
      }

   }

   public void setDocumentKey(String uuid)
   {
      this.baseRequestUuid = uuid;
   }

   public String getBaseRequestUUID()
   {
      return this.baseRequestUuid;
   }

   public List<ProductLine> getBasketLines()
   {

      List<ProductLine> unorderedLines = getSortedLines();
      List<ProductLine> result = new ArrayList<ProductLine>();

      for (ProductLine line : unorderedLines) {
         if (!AppUtils.isEmpty3(line.lineData.getBasketKey())) {
            result.add(line);
         }

      }

      List<ProductLine> orderedLines = prepareLines(unorderedLines, false, false);

      for (ProductLine line : orderedLines) {
         if (!AppUtils.isEmpty3(line.lineData.getBasketKey())) {
            result.add(line);
         }
      }
      return result;
   }

   public boolean applyPromotions(final Context context, ProductLine productLine, List autoSelectedSet, OrderActionListener orderActionListener, boolean refresh, boolean autoPromo, boolean refreshUI)
   {
      List<String> extraToRefresh = new ArrayList<String>();

      if (!productLine.lineData.linkedLines.isEmpty())
         extraToRefresh.addAll(productLine.lineData.linkedLines);
      boolean result = false;

      if (docType.allowPromotions && (productLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Available || productLine.lineData.PromotionMode == PromotionLevel2.AvailabilityState.Canceled)
          && (!productLine.lineData.IsReadOnly) && !AppSettings.getInstance().autoPrint && !this.isQuantityDialogOpen) {

         Map<String, List<PromotionLevel2>> candidatePromotions = PromotionLevel2.loadPromotionsByGroup(this, productLine.lineData);

         if (!candidatePromotions.isEmpty()) {

            for (Map.Entry<String, List<PromotionLevel2>> entry : candidatePromotions.entrySet()) {
               // Related lines are updated for every candidate group before any condition is
               // selected, so selection sees the updated lines.
               updateRelatedLines(entry.getKey(), productLine, entry.getValue().get(0), autoSelectedSet);
            }
            for (Iterator<Map.Entry<String, List<PromotionLevel2>>> it = candidatePromotions.entrySet().iterator(); it.hasNext(); ) {
               Map.Entry<String, List<PromotionLevel2>> entry = it.next();
               PromotionLevel2 activePromotion = selectPricingCondition(entry.getKey(), entry.getValue(), productLine.lineData);

               if (activePromotion != null) {
                  applyPromotion(entry.getKey(), context, productLine, activePromotion, autoSelectedSet, orderActionListener, autoPromo);

                  if (docType.stockAlert == ProductDocSettings.StockAlertLevel.Block) {
                     switch (activePromotion.getValueType()) {
                        case BuyP1GetP2Quantity:
                        case BuyP1GetP2QuantityAndP1Discount:
                        case BuyP1GetP2QuantityAndP2Discount: {
                           Boolean res = checkByName(activePromotion.getGetProductIdOut());
                           // With blocking stock alerts, a buy-get promotion is rolled back when
                           // checkByName returns null or true. The line discount is reset, and the
                           // toast appears only for a non-null answer.
                           if (res == null || res) {

                              updateRelatedLines(entry.getKey(), productLine, entry.getValue().get(0), autoSelectedSet);
                              productLine.lineData.ManualDiscount = 0;
                              if (res != null) {

                                 // The toast goes through runOnUiThread, because this method may
                                 // run off the UI thread.
                                 if (context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(() -> {
                                       Toast.makeText(context, context.getString(R.string.DocumentSaved), Toast.LENGTH_SHORT).show();
                                    });
                                 }
                                 else
                                    Toast.makeText(context, context.getString(R.string.DocumentSaved), Toast.LENGTH_SHORT).show();
                              }

                              // The result is overwritten group by group, so it reflects the last
                              // group that had an active promotion.
                              result = false;
                              continue;
                           }
                        }
                     }
                  }
                  result = true;
               }
               else {

                  // A linked group that got no promotion has its line refreshed and its discount
                  // cleared.
                  if (extraToRefresh.contains(entry.getKey())) {
                     productLine.lineData.refresh(this);
                     productLine.lineData.ManualDiscount = 0;
                  }
               }
            }
         }

         // Linked discounts are recalculated only when the line has no base value and the caller
         // asked for a refresh.
         if ((productLine.lineData.getUpCharge() == 0) && (refresh)) {
            refreshLinkedDiscount(productLine);
         }
         productLine.lineData.setCheckedPriceAndDisk(this);

      }
      // Runs even when promotions are disabled or skipped, so lines are always refreshed.
      refreshLines();

      if (refreshUI) {
         if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(()-> refreshTotals(context));
         }
         else
            refreshTotals(context);
      }
      return result;
   }

   public void refreshTotals(final Context context)
   {

      resetDeals();

      double total = netTotal;

      if (discountLevel == 1 || discountLevel == 4 || discountLevel == 5) {
         if (context instanceof DocumentActivityBase.DocumentListener) {
            ((DocumentActivityBase.DocumentListener) context).onAmountChanged(AppSettings.getInstance().addDepositToTotal == 1 || AppSettings.getInstance().addDepositToTotal == 2 ? grossTotal2 + total : total, isApproved ? (int) getTotalDiscountValue() : Integer.MIN_VALUE);

            if (AppSettings.getInstance().showTotalRatio) {
               // A zero base gives 0 instead of dividing by zero; for example a total of 250 on a
               // base of 1000 gives 0.25.
               double p = baseAmount != 0 ? total / baseAmount : 0;
               ((DocumentActivityBase.DocumentListener) context).onTotalRatioChanged(NumberFormatter.formatAmount(p), NumberFormatter.formatAmount(this.customer.getLimit()));
            }

         }
         else {
            String titleText = AppUtils.formatMoney(AppSettings.getInstance().addDepositToTotal == 1 || AppSettings.getInstance().addDepositToTotal == 2 ? grossTotal2 + total : total);

            String noPromoStr = "";
            if (docType.displayDiscAndPrice > 0 && docType.displayDiscAndPrice <= 2) {
               if (isEditable2)
                  noPromoStr = " (" + AppUtils.formatTwoDecimalsUs(totalDiscountValue) + "%) ";
            }

            titleText += noPromoStr;
            AppUtils.setHeaderTexts(context, context.getString(R.string.DocumentTotal), titleText);
         }
      }
      if (context instanceof DocumentActivityBase.DocumentListener) {
         ((DocumentActivityBase.DocumentListener) context).onItemCountChanged(countQualifyingItems(true, false));

      }
      if (docType.manageCreditAlert != 2) {
         double newTotal = AppSettings.getInstance().lineVatMode == AppSettings.LineVatMode.NetNoVat ? netTotal : totalAmount3;
         if (customer.getBalance() < newTotal) {
            boolean needToShow = false, changedValue = false;
            // Credit check per docType.manageCreditAlert. 0 warns on every refresh. 4 and 6 act once per
            // document through the shared changed flag. 5 files a CreditExceed approval. 1 shows
            // the alternate message each time. 2 skips the check entirely.
            switch (docType.manageCreditAlert) {
               case 0: {
                  needToShow = true;
                  break;
               }
               case 4: {
                  if (!changed) {
                     changed = true;
                     needToShow = true;
                  }
                  break;
               }
               case 5: {
                  // The validation is replaced only when missing or when its amount differs from
                  // the new total, so repeated refreshes at the same total do not add requests or
                  // repeat the toast.
                  if (!getApprovalRequest().getValidations().containsKey(ApprovalRequest.ValidateType.CreditExceed) || ((CreditBalanceRequest) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.CreditExceed)).getRequestAmount() != newTotal) {
                     getApprovalRequest().addValidation(ApprovalRequest.ValidateType.CreditExceed, new CreditBalanceRequest(customer.getBalance(), newTotal, AppUtils.newUuid()));
                     refreshApproval();
                     Toast.makeText(context, context.getString(R.string.CreditLimitExceeded) + " - " + context.getString(R.string.CustomerBalance) + " - " + NumberFormatter.formatAmount(customer.getBalance()) + " - " + context.getString(R.string.ApprovalRequired), Toast.LENGTH_LONG).show();
                  }
                  break;
               }
               case 6: {
                  if (!changed) {
                     changed = true;
                     changedValue = true;
                  }
                  break;
               }
            }
            if (needToShow)
               showMessage(context, context.getString(R.string.CustomerBalance) + NumberFormatter.formatAmount(customer.getBalance()), docType.manageCreditAlert);

            else if (docType.manageCreditAlert == 1 || changedValue) {
               showMessage(context, context.getString(R.string.CreditLimitExceeded) + NumberFormatter.formatAmount(customer.getBalance()) + " " + context.getString(R.string.CustomerBalance), docType.manageCreditAlert);

            }
         }
         else {
            if (docType.manageCreditAlert == 5) {
               getApprovalRequest().getValidations().remove(ApprovalRequest.ValidateType.CreditExceed);
            }
         }
      }
      if (docType.managerApprovalBlockSaveOrder) {
         if (customer.isBlocked()) {
            double newTotal = AppSettings.getInstance().lineVatMode == AppSettings.LineVatMode.NetNoVat ? netTotal : totalAmount3;

            // Like CreditExceed, the GeneralBlock request is rebuilt only when its amount no
            // longer matches the current total.
            if (!getApprovalRequest().getValidations().containsKey(ApprovalRequest.ValidateType.GeneralBlock) || ((CustomerBalanceRequest) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.GeneralBlock)).getRequestAmount() != newTotal) {
               CustomerBalanceRequest request = new CustomerBalanceRequest(customer.getBalance(), newTotal, AppUtils.newUuid());
               getApprovalRequest().addValidation(ApprovalRequest.ValidateType.GeneralBlock, request);
               refreshApproval();
               Toast.makeText(context, request.getDisplayName(context), Toast.LENGTH_LONG).show();
            }
         }
      }
      if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabase) {
         // -1 marks "not queried yet", so the achievement is read once per document. A new or
         // reopened document passes its activity id as the key.
         if (cachedTotal == -1) {
            String documentKey = null;
            if (isNew2 || isReopened) {
               documentKey = "" + this.activityId;
            }
            cachedTotal = AchievementHelper.queryAchievement(context, customer.getId(), documentKey);
         }
      }
      else if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabaseAndAllForCustomer) {
         if (cachedTotal == -1) {
            String documentKey = null;
            if (isNew2 || isReopened) {
               documentKey = "" + this.activityId;
            }
            cachedTotal = AchievementHelper.queryAchievement(context, null, documentKey);
         }
      }

      double totalWithVat = getAmountByDisplayMode(total);

      if (cachedTotal != -1)
         totalWithVat = totalWithVat + cachedTotal;

      if (context instanceof DocumentActivityBase.DocumentListener) {
         // adjustments starts as null and must be set before refreshing a listener context. The
         // percentage is cast to int, so 87.9 shows as 87.
         double totalPercetage = calcPercentOfLimit(totalWithVat);
         ((DocumentActivityBase.DocumentListener) context).onTotalsUpdated(adjustments.getTotal(), adjustments.getAmount() + totalWithVat, (int) totalPercetage);
      }

      refreshLines();
   }

   public CustomerProfile getCustomerProfile()
   {
      if (customerProfile == null) {
         // Without a customer, the profile is built for an empty id and cached like any other.
         customerProfile = new CustomerProfile(customer != null ? customer.getId() : "");
      }
      return customerProfile;
   }

   public List getNotSoldRecentlyProducts()
   {
      if (notSoldRecently == null) {
         List productIds = new ArrayList<>();
         List commonList = ProductCategory.loadExtraCategoryProducts("Common", true, customer, ProductCategory.createCategoryFilter("NotSoldRecently"));
         if (commonList == null) {
            commonList = new ArrayList<>();
         }
         // Item records already in the Common NotSoldRecently list are left out. If loading the
         // extended list throws, the cached result is an empty list, which also drops these ids.
         for (ItemRecord2 record : (Collection<ItemRecord2>) getItemRecords().entries.values()) {
            if (!commonList.contains(record.code)) {
               productIds.add(record.code);
            }
         }
         try {
            notSoldRecently = AppUtils.unionLists(ProductCategory.loadExtraCategoryProducts(AppSettings.getInstance().productListsSource, false, customer,
                    ProductCategory.createCategoryFilter("NotSoldRecentlyExtended")), productIds);
         } catch (Exception e) {
            notSoldRecently = new ArrayList<>();
         }
      }
      return notSoldRecently;
   }

   public void setFilteredCategories(List filteredCategories)
   {
      this.filteredCategories = filteredCategories;
   }

   @Override
   public void resetDeals()
   {
      recalculateTotals(null);
   }

   public String getTotalText()
   {
      double sum = 0;

      List<DocumentLine> lines = this.getDisplayedLines();

      for (DocumentLine line : lines) {
         sum += line.getTotalPrice();
      }

      // Whole sums are printed without decimals, so 12.0 gives "12" while 12.5 goes through
      // numberFormat.
      if (Math.floor(sum) == sum)
         return Integer.toString((int) sum);
      else
         return numberFormat.format(sum);
   }

   // Packages are the case totals of the last recalculation, units the unit totals.
   @Override
   public String getTotalPackagesText()
   {
      return getQuantityText();
   }

   @Override
   public String getTotalUnitsText()
   {
      return getTotalAmountText2();
   }

   @Override
   public String getTotalPackageBonusText()
   {
      double sum = 0;
      for (DocumentLine line : (List<DocumentLine>) this.getDisplayedLines()) {
         sum += line.GetQtyCasesBonus();
      }
      return formatQuantityTotal(sum);
   }

   @Override
   public String getTotalUnitBonusText()
   {
      double sum = 0;
      for (DocumentLine line : (List<DocumentLine>) this.getDisplayedLines()) {
         sum += line.GetQtyUnitsBonus();
      }
      return formatQuantityTotal(sum);
   }

   @Override
   public String getPlannedQtySummary()
   {
      double sum = 0;
      for (DocumentLine line : (List<DocumentLine>) this.getDisplayedLines()) {
         sum += line.GetPlannedQtyCases();
      }
      return formatQuantityTotal(sum);
   }

   private String formatQuantityTotal(double sum)
   {
      if (Math.floor(sum) == sum)
         return Integer.toString((int) sum);
      else
         return numberFormat.format(sum);
   }

   public void startDocument(Activity activity)
   {
      // The date is asked for up front only for StartDocument supply-date mode on a document that
      // is neither transmitted nor modifiable. Every other case goes straight to the start
      // dialogs.
      if (docType.allowSupplyDate != ProductDocSettings.SupplyDateMode.StartDocument || isTransmittedFlag() || isModifiable()) {
         showStartDialogs(activity);
      }
      else {

         List<String> supplyDates = docType.supplyDatesList != ProductDocSettings.SupplyDatesListMode.None ? getSupplyDates() : null;

         DateAvailabilityValidator validator = createNonWorkingDaysDialog(activity, supplyDates, isFeatureFlagSet());

         // The mandatory list dialog needs both MandatoryFromList mode and the feature flag;
         // otherwise the plain picker is offered the list, which may be null.
         if (docType.supplyDatesList == ProductDocSettings.SupplyDatesListMode.MandatoryFromList && isFeatureFlagSet()) {
            SupplyDatePickerDialog mandatoryDatesDialog = new SupplyDatePickerDialog(this, activity, activity, getOrderDate(), false, validator, activity);
            mandatoryDatesDialog.setTitle(activity.getString(R.string.SelectSupplyDate));
            mandatoryDatesDialog.show();
         }
         else {
            CalendarDialog dialog = new CalendarDialog(activity, activity, getOrderDate(), false, validator, supplyDates) {

               @Override
               public void onDateSelected(Date selectedDate)
               {
                  // Cancelling the picker yields null, which leaves the document date unchanged.
                  if (selectedDate != null)
                     Document.this.setDocumentDate(activity, selectedDate);
               }
            };

            dialog.setTitle(activity.getString(R.string.SelectSupplyDate));
            dialog.show();
         }
      }
   }

   public List copyAndTransform(List list)
   {
      if (list != null && !list.isEmpty()) {
         // Null or empty input yields a new empty list. Otherwise a copy is transformed, so the
         // caller's list is not passed in.
         return (List) new DeepCloneCreator().getDeepClone(new ArrayList<>(list));
      }
      return new ArrayList<>();
   }
    private DocumentState.Stage stage;
    private double totalAmount4;
    private DocumentAttachment attachment;
    public String externalId;
    public int statusCode = 0;
    public boolean isCopy = false;
    private String supplierName = "";
    private List excludedCodes = null;
    private boolean autoPricing = true;
    private ItemRows.PrintCallback onChangeListener = null;
    private boolean isFinalized = false;
    private TriState validityState = TriState.Unknown;
    private String customerName = "";
    String pendingReference = null;
    private String userComment = "";
    private boolean showWarnings = true;
    private volatile boolean isProcessing = false;
    private List cachedLines = null;

    public LimitChecker getLimitChecker() {
        return limitChecker;
    }

    /**
     * Without a hierarchy the line's own amount is used. A Son line loses its linked amount, e.g.
     * 100 with 30 linked gives 70.
     */
    public double getAdjustedLineAmount(DocumentLine line) {
        double amount = line.GetAmountValue();
        Map hierarchyMap = StockManager.GetStockFatherSon();
        if (!hierarchyMap.isEmpty()) {
            StockManager.eStockFatherSonLineType rel = line.getStockFatherSonLineType(hierarchyMap);
            switch (rel) {
                case Father:
                    return this.getFatherLineAmount(line);
                case Son:
                    return amount - this.getLinkedLineAmount(line);
                default:
                    break;
            }
        }
        return amount;
    }

    @Override
    protected boolean canEditLine(DocumentLine line) {
        // Both an editable document and a linked record are required.
        return this.isEditable() && line.getCheckoutDealsProduct() != null;
    }

    /**
     * True at the first pending non-bonus line with quantity 0. Returning false stops the walk
     * there. Unless includeAll is set, lines with sourceType 50 are ignored. Baskets are not
     * examined.
     */
    public boolean hasZeroPriceLine(boolean includeAll) {
        // The anonymous iterator needs an effectively final holder to report its result.
        AtomicBoolean found = new AtomicBoolean(false);
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isNew, Iterator it) {
                if (line.getQuantity() == 0 && !(line.DuplicateType == DocumentLine.eDuplicateType.AsBonus) && line.IsPlannedLine
                        && (includeAll || line.LineStatus != 50)) {
                    found.set(true);
                    return false;
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                return false;
            }
        }.Iterate();
        return found.get();
    }


    public void setComment(String comment) {
        this.creditTermCode = comment;
    }

    public String getTotalQuantityText() {
        double count = 0;
        for (DocumentLine line : (List<DocumentLine>) this.getBuyGetPromotionLines()) {

            count += line.getQuantity();
        }
        // Whole values print without decimals: 3.0 gives "3", and 2.5 goes through numberFormat.
        if (Math.floor(count) == count) {
            return "" + (int) count;
        } else {

            return numberFormat.format(count);
        }
    }

    public String getCurrencyCode() {
        return contractNumber;
    }

    public boolean containsExcludedCode(String code) {

        // A null list means no code is excluded.
        if (this.excludedCodes != null) {
            for (String excludedCode : (List<String>) this.excludedCodes) {
                if (excludedCode.equals(code)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setOrderAdjustment(double orderAdjustment) {
        this.orderAdjustment = orderAdjustment;
    }

    public int countItems() {
        return countQualifyingItems(true, true);
    }

    public String getCustomerName() {
        return (this.customerName == null) ? "" : this.customerName;
    }

    /**
     * Returns the first group containing the code, in map iteration order, or null if none does.
     */
    protected String findGroupKey(String productCode) {
        for (Map.Entry group : (Set<Map.Entry>) ((Map) StockManager.GetStockFatherSon()).entrySet()) {
            if (((Map) group.getValue()).containsKey(productCode)) {
                return (String) group.getKey();
            }
        }
        return null;
    }


    public void setListener(DocumentCallback listener) {
        this.listener = listener;
    }

    /**
     * The count is kept in a field because the anonymous iterator cannot assign a local variable.
     * The field is reset at the start of every call.
     */
    public int countQualifyingItems(boolean includeBaskets, boolean includeOpen) {
        this.lineCount2 = 0;
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isNew, Iterator it) {
                if (line.HaveQtys(includeOpen)) {
                    ++lineCount2;
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                // Each basket item counts separately when its buy or get value is above 0. A
                // basket with two valued buy items and one valued get item adds 3.
                if (includeBaskets) {
                    for (BasketItem item : (List<BasketItem>) basket.getBuyList()) {
                        if (basket.getBuyValue(item.getProductCode()) > 0) {
                            ++lineCount2;

                        }
                    }

                    for (BasketItem item : (List<BasketItem>) basket.getGetList()) {
                        if (basket.getGetValue(item.getProductCode()) > 0) {

                            ++lineCount2;
                        }
                    }
                }
                return true;
            }
        }.Iterate();
        return this.lineCount2;
    }

    /**
     * Reads "~"-separated rows and keeps only those whose field at keyPosition + 18 equals the
     * order type. Rows too short to have that field are skipped. The first character of the first
     * row is dropped before splitting. Any read error ends reading but keeps the rows already
     * added.
     */
    public List loadLinesFromXml(String currentXmlFileName, String currentOrderType, int keyPosition) {
        List list = new ArrayList<>();
        try {
            InputStream fis3 = new FileInputStream(AppStoragePaths.rootFolder()
                    + "XMLs/" + currentXmlFileName);
            InputStreamReader isr3 = new InputStreamReader(fis3, StandardCharsets.UTF_8);
            BufferedReader br = new BufferedReader(isr3);
            String line;
            int lineNumber = 1;
            List result = getSearchFilterResults(true);
            while ((line = br.readLine()) != null) {
                if (lineNumber == 1)
                    line = line.substring(1);

                String[] items = line.split("~");
                if (items.length > keyPosition + 18 && items[keyPosition + 18].equals(currentOrderType)) {
                    addLineItem(true, line, lineNumber, list, ProductLine.LoadMode.Normal, result);
                }
                lineNumber++;
            }
            br.close();

        } catch (Exception e) {

        }
        // Lines from getLines are appended to the same list, so the result holds the loaded rows
        // followed by the prepared lines.
        List documentLines = prepareLines(list, true, false);
        list.addAll(documentLines);

        return list;
    }

    public boolean isEditable() {
        // Needs a doc type with productMinQtys, and the document must be neither read-only nor
        // price-locked. The public isEditable field is not consulted.
        return this.docType != null && this.docType.productMinQtys && !this.readOnly && !this.isPriceLocked;

    }

    public String getTotalAmountText() {
        double amount = totalAmount4;
        if (Math.floor(totalAmount4) == totalAmount4) {
            return "" + (int) amount;
        } else {

            return numberFormat.format(amount);
        }
    }

    /**
     * Returns an empty list unless deposits go to the related product and the new line has a
     * related code. Only the first existing related line is used. Its deposit quantity is base
     * plus extra, e.g. 4 + 2 = 6.
     */
    public List addRelatedProductLines(DocumentLine newLine, List productLines) {
        List linesToPrepare = new ArrayList<>();

        if (this.docType.useDeposit != ProductDocSettings.DepositUsage.ToRelatedProduct
                || AppUtils.isEmpty3(newLine.DepositProductId))
            return linesToPrepare;

        double depositQuantity = newLine.GetQtyInUnits() + newLine.GetBonusQtyInUnits();
        boolean skipAdjustment = false;
        DocumentLine targetLine = null;

        for (List<DocumentLine> existingLines : (Collection<List<DocumentLine>>) packageLines.values()) {
            for (Iterator<DocumentLine> iter = existingLines.listIterator(); iter.hasNext(); ) {
                DocumentLine existingLine = iter.next();
                if (!existingLine.IsDepositOf(newLine))
                    continue;

                // With a zero deposit the related line is also returned for preparation. The
                // contains checks keep it from being listed twice.
                if (depositQuantity == 0) {
                    if (productLines != null) {
                        for (Iterator<ProductLine> prodIter = ((List<ProductLine>) productLines).listIterator(); prodIter.hasNext(); ) {
                            ProductLine prodLine = prodIter.next();
                            if (prodLine.lineData != existingLine)
                                continue;
                            if (!linesToPrepare.contains(prodLine.lineData))
                                linesToPrepare.add(prodLine.lineData);
                            break;
                        }
                    }

                    if (!linesToPrepare.contains(existingLine)) {
                        linesToPrepare.add(existingLine);

                    }
                }
                targetLine = existingLine;
                skipAdjustment = true;
                break;
            }
            if (skipAdjustment)
                break;
        }

        if (targetLine != null) {
            targetLine.DuplicateType = DocumentLine.eDuplicateType.AsDeposit;

            // Package and unit together, or unit only, use applyDeposit, and package only uses
            // applyDepositSimple. With neither allowed, the line is only marked as a deposit.
            if (this.docType.allowQtPackage == 1 && this.docType.allowQtUnit == 1)
                targetLine.SetQtyUnits(depositQuantity, false, true, this);
            else if (this.docType.allowQtPackage == 1)
                targetLine.SetQtyCases(depositQuantity, false, true, this);
            else if (this.docType.allowQtUnit == 1)
                targetLine.SetQtyUnits(depositQuantity, false, true, this);
        }
        return linesToPrepare;
    }


    public List getSpecialLines() {
        List result = new ArrayList<>();
        // Non-weighable types yield an empty list.
        if (!docType.isWeighable()) return result;

        if (this.packageLines != null) {
            for (List<DocumentLine> productList : (Collection<List<DocumentLine>>) this.packageLines.values()) {
                for (DocumentLine line : productList) {
                    if (line.isLineMustBeWeighedWithoutWeight(DocumentLine.docTypeOf(this)))
                        result.add(line);
                }
            }
        }
        return result;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public boolean isFinalized() {
        return isFinalized;
    }

    /**
     * Synchronized, so it never runs at the same time as another synchronized method on this
     * document. Each line is taken off the pending list before its message is checked. When the
     * context asks to stop, only the current line is put back, and the lines after it stay
     * pending.
     */
    synchronized public void processPendingLines(Context context, ItemRows.DiscountContext discContext) {
        revalidateLines();

        if (getDiscountState().hasItems()) {
            Iterator<DocumentLine> iter = getDiscountState().getItems().iterator();
            String lastMessage = null;

            while (iter.hasNext()) {
                DocumentLine line = iter.next();

                String msg = line.CheckNewPrice(discContext instanceof IDataChangedListener ? (IDataChangedListener) discContext : null, context, null, null, null, this);
                // A message is shown only when it differs from the one before it, so a run of
                // identical messages shows once. An empty message resets this, so the same text
                // can appear again later.
                if (!TextUtils.isEmpty(msg) && !msg.equals(lastMessage)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                iter.remove();

                if (discContext.shouldStop()) {
                    updateLineStock(line, true);

                    refreshTotals(context);
                    notifyChanged();
                    return;
                }

                // A line with a message keeps its group entry updated but is not re-queued.
                if (!TextUtils.isEmpty(msg)) {
                    updateLineStock(line, false);
                }

                lastMessage = msg;
            }
        }

        refreshTotals(context);
        notifyChanged();
    }

    /**
     * Only top-level lines (no parent product) in the same group as filterLine are touched, and
     * baskets are skipped. A line is locked when filterLine is locked or when its maximum exceeds
     * the group's discount. Totals are recalculated once after the walk.
     */
    public void applyLineToMatches(DocumentLine filterLine) {
        double available = getDiscountForGroup(filterLine.getScaledMaxDiscountGroupId());

        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine current, boolean isNew, Iterator it) {
                if ((current.ReLatedProduct == null || current.ReLatedProduct.isEmpty())) {
                    if (filterLine.getScaledMaxDiscountGroupId().equals(current.getScaledMaxDiscountGroupId())) {
                        if (filterLine.IsReadOnly || current.MaxQty > available) {
                            current.IsReadOnly = true;
                        }

                        current.MaxQty = filterLine.MaxQty;
                    }
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
                return false;
            }
        }.Iterate();

        recalculate();
    }

    public String getTotalVolumeText() {
        if (Math.floor(baseTotal2) == baseTotal2) {
            return "" + (int) baseTotal2;
        } else {
            return numberFormat.format(baseTotal2);
        }
    }


    /**
     * Acts only when adding lines is disallowed and the type hides regular lines. It then removes,
     * in place, every line that is not price-fixed, bonus or deposit.
     */
    public void filterDepositLines(List lines) {
        if (!this.allowAddLines && docType != null && docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedOnly)) {
            lines.removeIf((Predicate<ProductLine>) productLine -> {
                DocumentLine line = productLine.lineData;
                return !line.IsReadOnly && !(line.DuplicateType == DocumentLine.eDuplicateType.AsBonus) && line.DuplicateType != DocumentLine.eDuplicateType.AsDeposit;
            });
        }
    }

    /**
     * The ERP sync runs only with auto-print and simulation enabled. Each delete has its own try,
     * so one failure does not skip the others.
     */
    public void prepareForSave(Context context) {
        if (AppSettings.getInstance().autoPrint && docType.allowSimulation == 1) {
            this.syncErpOut(context, true);
        }

        PromotionLevel2.clearCache();
        clearDocument();
        if (isEnabledState()) {
            Questionnaire.deleteUnusedImages(context);
        }

        try {
            deleteProductFiles3();
        } catch (Exception e) {

        }

        try {
            deleteCategoryFiles();
        } catch (Exception e) {
        }

        try {
            deleteDocHeaderFiles();
        } catch (Exception ignored) {

        }
    }

    public List prepareLines(List source, boolean filterByStock, boolean preloadProperties) {
        List codes = filterByStock ? ProductLine.getProductCodes(source) : null;
        return getFilteredLines(codes, preloadProperties);
    }

    public String getReference5() {
        return supplierDynamicDetail1;
    }

    public boolean isPricingAllowed() {
        // Pricing is refused for goal-managed types when customer settings are missing or ranked.
        if (docType.manageGoals != 0) {
            if (customer.details == null || customer.details.isRank) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves pending lines whose group's manual change no longer matches into value changes. The
     * flush runs first so that newly queued lines are checked too. Because && binds tighter than
     * ||, the test reads (quantity 0 and stock differs) or (quantity 1 and quantity differs). For
     * example, an entry with quantity 1 and price 5 moves a line whose quantity is 3.
     */
    public void revalidateLines() {
        getDiscountState().flushPending();

        if (getDiscountState().hasItems()) {
            Iterator<DocumentLine> pendingIter = getDiscountState().getItems().iterator();

            while (pendingIter.hasNext()) {
                DocumentLine pending = pendingIter.next();
                String groupKey = getLineCache().getGroupOf(pending.ProductId);

                if (groupKey != null) {
                    Map entries = getDiscountState().getEntries();

                    if (entries != null) {
                        ManualChangeProductGroups.ManualChangeItem entry = (ManualChangeProductGroups.ManualChangeItem) entries.get(groupKey);

                        if (entry != null) {

                            if (entry.getQuantity() == 0 && pending.QtyOnHand != entry.getPrice().doubleValue() ||
                                    entry.getQuantity() == 1 && pending.getQuantity() != entry.getPrice().doubleValue()
                            ) {
                                pendingIter.remove();
                                getDiscountState().addValueChange(pending, entry.getQuantity());
                            }
                        }
                    }
                }
            }
        }
    }

    public void setFinalized(boolean isFinalized) {
        this.isFinalized = isFinalized;
    }

    public boolean hasExtraRows() {
        List rows = extraRows;
        return rows != null && !rows.isEmpty();
    }

    public void removeData(String key) {
        HashMap map = dataByKey;
        if (map != null) {
            map.remove(key);
        }
    }

    // Quantity of the product in units: the line itself plus the other lines of the same product.
    public double getProductQuantity(DocumentLine line, boolean includeRelated) {
        double total;
        double extra;
        if (line.LineNumber == 0) {
            total = line.GetQtyInUnits();
            extra = getQuantityForProduct(line.ProductId);
            total += extra;
        } else {
            total = getQuantityForProduct(line.ProductId);
            if (linesByProduct.containsKey(line.ProductId)) {
                extra = ((DocumentLine) linesByProduct.get(line.ProductId)).GetQtyInUnits();
                total += extra;
            }
        }
        return includeRelated ? total + sumMixMatchValues(line) : total;
    }

    public String getReference3() {
        return supplierDynamicDetail2;
    }

    /**
     * The first call loads the activity list. After that, the stored True or False is returned
     * without reloading.
     */
    public boolean isOrderValid() {
        if (validityState == TriState.Unknown) {
            List rows = loadActivityList();
            boolean valid = hasValidQuantities(rows);

            if (valid) {
                validityState = TriState.True;
            } else {
                validityState = TriState.False;
            }

            return valid;
        }

        return validityState == TriState.True;
    }

    public void updateLineStock(DocumentLine target, boolean addToPending) {
        if (addToPending) {
            getDiscountState().addPending(target);
        }

        String groupKey = getLineCache().getGroupOf(target.ProductId);

        if (groupKey != null) {
            getDiscountState().updateEntry(target, groupKey);
        }
    }

    public void setExtraLines(List lines) {
        this.pendingLines3 = lines;
    }

    @Override
    public boolean hasNonZeroTotal() {
        return nonZeroTotal;
    }

    public boolean hasChangedItems(boolean includeBonus) {
        // Any basket makes the document count as changed, so baskets must not be null here.
        // Package lines are checked only for types that bundle products.
        if (!this.baskets.keySet().isEmpty()) {
            return true;
        }

        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
            if (line.HaveQtys(includeBonus) || hasPendingLine(line)) {
                return true;
            }
        }

        if (docType.bundleProducts) {
            for (List<DocumentLine> lines : (Collection<List<DocumentLine>>) this.packageLines.values()) {
                for (DocumentLine line : lines) {
                    if (line.HaveQtys(false) || hasPendingLine(line)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public void resetChanged() {
        this.changed = false;
    }

    protected void promptForTransmission(Activity activity) {
        // The operations mask depends on whether the selected order was transmitted, and its
        // lowest bit enables the reload dialog. Both buttons mark the document saved before
        // loading.
        boolean notTransmitted = basket.getSelectedOrder().getTransmissionStatus() == ActivityRecord2.TransmitStatus.NotTransmitted;
        int operations = notTransmitted ? this.docType.docOperationsNt : this.docType.docOperationsT;

        if ((operations & 1) == 1) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setMessage(activity.getString(R.string.ReloadOrderQuestion))
                    .setPositiveButton(R.string.LoadWithPromotions, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        this.readOnly = true;
                        this.allowAddLines = this.basket.getSelectedOrder().isLocked();
                        loadWithPromotions(activity, this.basket.getSelectedOrder());
                    })
                    .setNegativeButton(R.string.LoadWithoutPromotions, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        this.readOnly = true;
                        this.allowAddLines = this.basket.getSelectedOrder().isLocked();
                        startLoad(activity, this.basket.getSelectedOrder().getOrderTypeCode(), LoadMode.Normal);
                    });

            dialog.create().show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.OrderAlreadyLoaded), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public String getOrderNumber() {
        // Null unless the document is saved and the basket has a selected order.
        if (this.readOnly && this.basket != null && this.basket.getSelectedOrder() != null) {
            return this.basket.getSelectedOrder().getReference();
        }
        return null;
    }


    public String getReference4() {
        return supplierDynamicDetail3;
    }

    /**
     * Print-only types are never valid, and an empty list is never valid.
     */
    public boolean hasValidQuantities(List items) {
        if (docType.isPrintOnly) {
            return false;
        }

        if (!items.isEmpty()) {
            if (items.size() == 1) {
                // Only reject if the only item is a single empty or whitespace-only value
                String[] firstItem = (String[]) items.get(0);
                if (firstItem.length == 1 && firstItem[0].trim().isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }


    public void setAllocationDecision(InvoiceAllocationDecisionManager.Decision decision) {
        this.allocationDecision = decision;
    }

    public void onReferenceChanged(String reference) {
        // Only a reference equal to the document hash re-enables editing and notifies the
        // listener.
        if (reference.equals(documentHash)) {
            this.isEditable = true;
            if (this.onChangeListener != null) {
                this.onChangeListener.onReferenceChanged(reference);
            }
        }
    }

    public boolean hasQualifyingLines() {
        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
            if (line.HaveQtys(false)) {
                return true;
            }
        }

        return false;
    }


    public String getPricingProcedureCode() {
        // Empty string when search mode is off or there is no data manager.
        if (!hasSearchMode() || dataManager == null) {
            return "";
        }

        return dataManager.GetPricingProcedureCode();
    }


    public String getReference2() {
        return supplierId;
    }


    public void setAutoPricing(boolean value) {
        autoPricing = value;
    }


    /**
     * An amount above the default quantity is rejected with the message followed by the limit, and
     * nothing is changed. For example, with a limit of 10, an amount of 12 is rejected. Otherwise
     * the amount goes to every main line, to regular non-bonus package lines and to every basket
     * item, and the method returns "".
     */
    public String applyDiscountAmount(double amount) {
        double maxQuantity = getDefaultQuantity();
        if (amount > maxQuantity) {
            return ASKIApp.getAppContext().getString(R.string.MaximumAllowed) + maxQuantity;
        }

        this.discountValue = amount;

        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
            line.ManualDiscount = this.discountValue;
        }

        for (List<DocumentLine> packageLineList : (Collection<List<DocumentLine>>) this.packageLines.values()) {
            for (DocumentLine line : packageLineList) {
                if (!(line.DuplicateType == DocumentLine.eDuplicateType.AsBonus) && line.DuplicateType == DocumentLine.eDuplicateType.Regular)
                    line.ManualDiscount = this.discountValue;
            }
        }

        for (String key : (Set<String>) this.baskets.keySet()) {
            MixMatchBasket basket = getLineByKey(key);
            List<BasketItem> items = new ArrayList<>();
            items.addAll(basket.getBuyList());
            items.addAll(basket.getGetList());

            for (BasketItem item : items) {
                item.setRate(this.discountValue);
            }
        }
        // True only for a non-zero amount.
        nonZeroTotal = discountValue == 0 ? false : true;
        return "";
    }

    /**
     * Returns null when the product is not in the line index. The package list for the product is
     * created on first use. The line joins packageLines, is registered and counted against the
     * item limit.
     */
    public ProductLine addLineForProduct(String productId, String sourceCode, ProductLine parentLine, List lines, int sourceType, int sequence) {

        int packageIndex = getItemRecords().getNumber(productId);
        if (packageIndex >= 0) {
            ProductLine line = loadLine(packageIndex, ProductLine.LoadMode.Default, false);
            line.lineData.LineNumber = nextIndexFor(line.productCode);
            if (!this.packageLines.containsKey(line.productCode)) {
                ArrayList emptyPackageLines = new ArrayList<>();
                this.packageLines.put(line.productCode, emptyPackageLines);
            }

            line.lineData.ReLatedProduct = sourceCode;

            if (parentLine != null)
                line.lineData.RelatedProductOccurrenceNumber = parentLine.lineData.LineNumber;

            ((List) this.packageLines.get(line.productCode)).add(line.lineData);

            if (parentLine != null)
                line.lineData.groupId = parentLine.lineData.groupId;

            line.lineData.LineStatus = sourceType;
            line.lineData.setInsertIndex(sequence);
            line.lineData.setInsertTime(new Date());

            registerLine(line.lineData);

            // Inserts the new line right after its parent. If the parent is not in the list,
            // indexOf gives -1 and the line goes to position 0.
            if (lines != null && parentLine != null)
                lines.add(lines.indexOf(parentLine) + 1, line);

            this.lineItems.add(line);
            checkItemLimit();
            return line;
        }
        return null;
    }

    public ProductLine findLineByKey(String key) {
        try {
            if (getItemRecords().entries.containsKey(key)) {
                ItemRecord2 ir = (ItemRecord2) getItemRecords().entries.get(key);

                if (ir != null) {
                    // The record's quantity field holds the index passed to loadLine. Any
                    // exception yields null.
                    int lineIndex = ir.quantity;
                    return loadLine(lineIndex, ProductLine.LoadMode.Normal, false);
                }
            }
            return null;
        } catch (Exception e) {

            return null;
        }
    }


    public String getReference6() {
        return supplierDescription;
    }

    /**
     * The price lists the customer buys from, comma separated as the customer file gives them.
     */
    public String getPriceLevelCodes() {
        String codes = customer == null ? null : customer.getDetails().selectionPriceList;
        return codes == null ? "" : codes;
    }

    public List resolvePriceLevels(String codes) {
        List levels = new ArrayList();
        for (String code : codes.split(",")) {
            if (!code.trim().isEmpty()) {
                levels.add(code.trim());
            }
        }
        return levels;
    }

    public String getPriceLevelContext() {
        return docType == null ? "" : docType.idOut;
    }

    /**
     * Only a line that names a product is written with the document.
     */
    public boolean isLineSavable(DocumentLine line) {
        return line.ProductId != null && !line.ProductId.isEmpty();
    }

    public boolean passesLineFilter(DocumentLine line) {
        return new SavableLinesCollector(this).isSavable(line);
    }


    public void setAutoSave(boolean v) {
        this.isAutoSave = v;
    }

    /**
     * Null when serialization throws.
     */
    @Override
    public String getReference() {
        try {
            return DocumentBase.serializeLines(basketLines);
        } catch (Exception e) {
            return null;
        }
    }

    private enum TriState {
        Unknown,
        True,
        False
    }

    public interface DocumentCallback {
        public void onLoaded(Document document);

        void onDocumentSaved(Document document);
    }
    private boolean allocationsInProgress;
    private DocumentSnapshot snapshot;
    private boolean dirty;
    private PendingState pendingState;
    private ApprovalItemMap approvalItems;
    public String remark;
    public String externalNumber;
    public int orderDate;
    public boolean requiredLinesApproved;

    /**
     * Takes product ids out of the given set as matching non-fixed lines are visited, and records
     * each found id in appliedPromos. The caller's set is changed in place. Baskets are not
     * visited.
     */
    private class PendingLinesCollector extends DocumentIterator {
        private final Set remaining;

        public PendingLinesCollector(DocumentBase document, Set remaining) {
            super(document);
            this.remaining = remaining;
        }

        public boolean hasRemaining() {
            return !remaining.isEmpty();
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean inDetail, Iterator iter) {
            if (line.IsReadOnly) {
                return true;
            }

            if (remaining.contains(line.ProductId)) {
                remaining.remove(line.ProductId);
                appliedPromos.add(line.ProductId);
            }

            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
            return false;
        }

    }

    /**
     * Returns a message when the rate is above the customer's maximum, otherwise an empty string.
     * A rate equal to the maximum is accepted. Every product line gets the rate, but package lines
     * only get it when they are Regular and not fixed.
     */
    public String setLineDiscount(double rate) {
        if (rate > customer.details.maxDiscount) {
            return ASKIApp.getInstance().getString(R.string.MaximumAllowed) + customer.details.maxDiscount;
        }

        setOrderAdjustment(rate);

        Iterator productIterator = linesByProduct.values().iterator();
        while (productIterator.hasNext()) {
            ((DocumentLine) productIterator.next()).ManualDiscount = rate;
        }

        Iterator packageIterator = packageLines.values().iterator();
        while (packageIterator.hasNext()) {
            for (DocumentLine pPackLine : (List<DocumentLine>) packageIterator.next()) {
                if (pPackLine.DuplicateType != DocumentLine.eDuplicateType.Regular || pPackLine.IsReadOnly) {
                    continue;
                }

                pPackLine.ManualDiscount = rate;
            }
        }

        return ""; //succeeded;
    }

    /**
     * Any open issue, unapproved line, invalid quantity or mandatory field error fails the check,
     * even when requiredLinesApproved is set. That flag only skips the required-lines part.
     */
    public boolean areRequirementsMet() {
        boolean approved = this.requiredLinesApproved;
        boolean result = true;
        if (!approved) {
            if (getMissingRequiredLines().isEmpty()) {
                List requiredProducts = getRequiredProducts();
                ProductDocSettings documentType = docType;
                int checkMode = documentType.showMandatoryProductsOnce;
                // Coverage is enforced only when lineCheckMode is not 0 or 2, the minimum line
                // count is reached, and some required product has no applied promotion.
                if (checkMode != 0 && checkMode != 2 && (documentType.mandatoryProductsCountAlert <= 0 || countItems() >= docType.mandatoryProductsCountAlert)
                        && !new HashSet<>(appliedPromos).containsAll(requiredProducts)
                        && (!isPriceCalcDisabled() || !allLinesAvailable(requiredProducts))
                        && (!AppUtils.flagMatches(docType.flagsValue, 128) || !getSelectedExtras().isEmpty())) {
                    // Only required products not yet in appliedPromos are searched among the
                    // ordered lines. Ones found there are added to appliedPromos as a side effect.
                    if (allowPartial) {
                        Set pending = new HashSet<>();
                        for (String productId : (List<String>) requiredProducts) {
                            if (!appliedPromos.contains(productId)) {
                                pending.add(productId);
                            }
                        }
                        PendingLinesCollector collector = new PendingLinesCollector(this, pending);
                        collector.IterateOnlyOrdered();
                        if (collector.hasRemaining()) {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
            } else {
                result = false;
            }
        }
        if (hasOpenIssues()) {
            return false;
        }
        if (!getUnapprovedLines().isEmpty()) {
            return false;
        }
        if (!getInvalidQuantityLines().isEmpty()) {
            return false;
        }
        if (!getMandatoryFieldErrors().isEmpty()) {
            return false;
        }
        return result;
    }

    public void reactivateCanceledLine(Context context, ProductLine productLine) {
        DocumentLine line = productLine.lineData;
        if (line.PromotionMode == PromotionLevel2.AvailabilityState.Canceled) {
            line.PromotionMode = PromotionLevel2.AvailabilityState.Available;
            replaceLine(line);
            applyPromotions(context, productLine, null, null, true, true, true);
        }
    }

    /**
     * Categories have no parent. Groups and links take the item of their tree parent. References
     * resolve to their target's item. Any other item, or null, yields null.
     */
    public ItemRows.Item getParentItem(ItemRows.Item item) {
        if (item != null) {
            if (item instanceof ProductCategory) {
                return null;
            }
            if (!(item instanceof ItemGroup) && !(item instanceof GroupLink)) {
                if (item instanceof ItemReference) {
                    return (ItemRows.Item) ((ItemReference) item).target.item;
                }
            } else {
                ItemRows.Node parent = (ItemRows.Node) getLineHelper().getParent(item);
                if (parent instanceof GroupLink) {
                    return ((GroupLink) parent).item;
                }
                if (parent instanceof ItemGroup) {
                    return (ItemRows.Item) parent;
                }
            }
        }
        return null;
    }

    /**
     * "All", "Promotions" and "Baskets" are reserved category codes. Any exception gives an empty
     * list instead of an error.
     */
    public List getItemsForFilter(ProductCategory category, boolean orderedOnly) {
        String path = AppStoragePaths.productFileSubPath(1, docType, customer);
        boolean isAll = category.getCategoryId().equals("All");
        boolean isPromotions = category.getCategoryId().equals("Promotions");
        boolean isBaskets = category.getCategoryId().equals("Baskets");
        ArrayList list = new ArrayList<>();
        if (isAll) {
            try {
                return loadProductLines(path, "", 1, true, orderedOnly);
            } catch (Exception e) {
                return list;
            }
        }
        try {
            if (isPromotions) {
                return loadPlannedLines(path);
            }
            if (isBaskets) {
                return getFilteredLines(getSubItems(path), true);
            }
            return category.loadChildren(this);
        } catch (Exception e) {
            return list;
        }
    }

    protected int getOrderDateNumber() {
        return orderDate;
    }

    public DocumentAttachment getAttachment() {
        return attachment;
    }

    public boolean hasAttachment() {
        return getAttachment() != null;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public List getItems() {
        return getAllLines(false);
    }

    @Override
    protected double getDefaultTotal() {
        return 0.0;
    }

    /**
     * The map is created on first use. One tag holds a single value whichever put method stored
     * it, so a later put replaces an earlier one.
     */
    public void putExtraObject(String tag, Period data) {
        if (dataByKey == null) {
            dataByKey = new HashMap<>();
        }
        dataByKey.put(tag, data);
    }

    public boolean requiresApproval() {
        if (AppSettings.getInstance().approvalLevel > 0) {
            ProductDocSettings documentType = docType;
            if (documentType != null && documentType.approvalEndDoc != 0) {
                return true;
            }
        }
        return false;
    }

    public void putExtraString(String tag, String data) {
        if (dataByKey == null) {
            dataByKey = new HashMap<>();
        }
        dataByKey.put(tag, data);
    }

    public void removeFromCache(String tag) {
        if (dataByKey != null) {
            dataByKey.remove(tag);
        }
    }


    /**
     * baskets starts as null and must be assigned before this is called.
     */
    public void addBasket(MixMatchBasket basket) {
        baskets.put(basket.getIdOut(), basket);
    }

    /**
     * A document holding a saved basket has something to save, as one with a line quantity does.
     */
    @Override
    public boolean isDirty() {
        return super.isDirty() || (baskets != null && !baskets.isEmpty());
    }

    /**
     * A product line is preferred over package lines. For a package only its first line is
     * returned. Failures give null.
     */
    public DocumentLine findLineByCode(String productId) {
        if (!AppUtils.isEmpty3(productId)) {
            try {
                if (linesByProduct.containsKey(productId)) {
                    return (DocumentLine) linesByProduct.get(productId);
                }
                if (packageLines.containsKey(productId)) {
                    return (DocumentLine) ((List) packageLines.get(productId)).get(0);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public List loadLinesFromXml(String xmlFile, ArrayList filePositions, ProductLine.LoadMode parseMode, boolean allowPartial) {
        return loadLinesFromXmlWithProgress(xmlFile, filePositions, parseMode, allowPartial, null);
    }

    /**
     * orderDate holds the date as the digits yyyyMMdd.
     */
    public Date getOrderDate() {
        return AppUtils.parseDate(Integer.toString(orderDate), "yyyyMMdd");
    }

    /**
     * True when any non-mandatory field of the line matches the validation context. Mandatory
     * fields never block here.
     */
    public boolean isBlockedByRules(DocumentLine line) {
        for (ADynamicDetailItem field : line.getDynamicComments()) {
            if (!field.m_IsMandatory && field.isMandatory(getValidationContext(), line.getDynamicComments())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the discount on both the buy and the get values of every basket as well as on every
     * line.
     */
    public void setLinesDiscount(final double discount) {
        new DocumentIterator(this) {

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                basket.getBuyItems().forEach(value -> ((BasketItem) value).setRate(discount));
                basket.getGetItems().forEach(value -> ((BasketItem) value).setRate(discount));
                return true;
            }

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean inDetail, Iterator iter) {
                line.CashDiscount = discount;
                return true;
            }
        }.Iterate();
    }

    public void setReference(String code) {
        minimumDocApproveCode = code;
    }

    /**
     * Combines the lines from the product file with the ordered lines. Only lines the approval
     * request contains are kept.
     */
    public List getFilteredLines() {
        List lines = this.loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), getApprovalRequest().getLineIds(), true);

        List list = new ArrayList<>();

        lines.addAll(getOrderedLines(true));

        for (ProductLine line : (List<ProductLine>) lines) {
            if (getApprovalRequest().containsLine(line)) {
                list.add(line);
            }
        }

        return list;
    }

    public boolean shouldConfirm() {
        return this.hasChangedItems(AppSettings.getInstance().flag39) || this.hasAnyItems();
    }

    public void putExtraList(String tag, ArrayList data) {
        if (dataByKey == null) {
            dataByKey = new HashMap<>();
        }
        dataByKey.put(tag, data);
    }

    /**
     * One-shot: the listener is cleared after firing, so a second call does nothing until another
     * listener is set.
     */
    public void fireLoadListener() {
        DocumentCallback listener = this.listener;
        if (listener != null) {
            listener.onLoaded(this);
            this.listener = null;
        }
    }

    public List getBuyGetPromotionLines() {
        List result = new ArrayList<>();

        Map lines = this.packageLines;
        if (lines != null) {
            Iterator iterator = lines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                    if (line.DuplicateType == DocumentLine.eDuplicateType.BuyGetPromotion) {
                        result.add(line);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Synchronized so only one load reads through this document at a time. filePositions are
     * 1-based line numbers compared as Integer values. An empty list returns at once without
     * opening the file. A cancel or a read error returns the lines collected so far.
     */
    public synchronized List loadLinesFromXmlWithProgress(String xmlFile, ArrayList filePositions, ProductLine.LoadMode parseMode, boolean allowPartial, ItemRows.BooleanSupplier cancelSignal) {
        ArrayList productLines = new ArrayList<>();

        if (filePositions.isEmpty()) {
            return productLines;
        }

        try {
            List filterMatches = getSearchFilterResults(allowPartial);

            InputStream inputStream = new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + xmlFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            int lineNum = 1;

            String line;
            while ((line = reader.readLine()) != null) {

                if (cancelSignal != null && cancelSignal.get()) {
                    break;
                }

                // The first line loses its leading character
                if (lineNum == 1) {
                    line = line.substring(1);
                }

                // lineNum is autoboxed, so the positions must be stored as Integer objects to
                // match.
                if (filePositions.contains(lineNum)) {
                    addLineItem(allowPartial, line, lineNum, productLines, parseMode, filterMatches);
                }

                lineNum++;
            }
            reader.close();

        } catch (Exception e) {

        }

        return productLines;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public boolean isPriceCalcDisabled() {
        return AppUtils.flagMatches(docType.flagsValue, 64);
    }

    @Override
    public double getTotalAmount() {
        return totalAmount3;
    }

    /**
     * Package lines are appended unless only ordered lines of one group were asked for. When a
     * single group is asked for, only packages with that groupCode are added.
     */
    public List loadProductLines(String xmlFile, String groupCode, int fileMode, boolean allGroups, boolean orderedOnly) {
        List lines = readXmlLines(xmlFile, groupCode, fileMode, allGroups, orderedOnly);
        if (allGroups || !orderedOnly) {
            for (ProductLine productLine : (List<ProductLine>) prepareLines(lines, true, false)) {
                if (!allGroups && !productLine.lineData.getManualChangesGroupId().equals(groupCode)) {
                    continue;
                }
                lines.add(productLine);
            }
        }
        return lines;
    }

    /**
     * True only when the item's path has comments and at least one of them is a mandatory field.
     */
    /**
     * True when an ordered line lacks the remark its remark behaviour makes mandatory: bit 2 or 4,
     * or bit 32 after a manual price change, the same rule as RemarkManager.isRegularMandatory.
     */
    public boolean hasProductsMissingRemark() {
        DocType type = DocTypeManager.Instance().getDocType(docType.idOut);
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            int behavior = RemarkManager.getItemRemarkBehav(type, line);
            boolean mandatory = AppUtils.flagMatches(behavior, 2) || AppUtils.flagMatches(behavior, 4)
                    || (AppUtils.flagMatches(behavior, 32) && line.isManualPriceChange(this));
            if (mandatory && line.HaveQtys() && !line.HaveRemark()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMatchingRequirement(DocumentListProvider rule) {
        String factor = getPathString(rule);
        if (AppUtils.isEmpty3(factor) || !getComments().containsKey(factor)) {
            return false;
        }

        List fields = (List) getComments().get(factor);
        for (ADynamicDetailItem f : (List<ADynamicDetailItem>) fields) {
            if (f.m_IsMandatory) {
                return true;
            }
        }
        return false;
    }

    public void addNote(String msg) {
        if (excludedCodes == null) {
            excludedCodes = new ArrayList<>();
        }

        excludedCodes.add(msg);
    }

    public Location getLocation() {
        return location;
    }

    public List loadLines(String xmlFile, ArrayList filePositions, boolean allowPartial) {
        return loadLinesWithCallback(xmlFile, filePositions, allowPartial, null);
    }

    public boolean hasQuota(String productId) {
        return AppUtils.flagMatches(AppSettings.getInstance().quotaFlags, 2) && getPriceSource().find(productId) != null;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    @Override
    protected void indexLine(Map map, DocumentLine line) {
        super.indexLine(map, line);
    }

    /**
     * Each file line is "~"-separated with the product id in the second field. A line is added
     * only when its product is in the item map. filePos counts every file line, so positions match
     * the raw file.
     */
    public List loadPlannedLines(String xmlFile) {

        Map lineMap = getItemMap();
        ArrayList lines = new ArrayList<>();

        try {
            InputStream inputStream = new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + xmlFile);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            List filterMatches = getSearchFilterResults(true);

            int filePos = 1;
            boolean firstLine = true;

            String line;
            while ((line = reader.readLine()) != null) {

                // The id is split out before the first character is stripped. That character falls
                // in the first field, so the id is unaffected. A line without "~" throws, which
                // ends the read with the lines gathered so far.
                String pid = line.split("~")[1];

                if (lineMap.get(pid) != null) {
                    // The first line loses its leading character
                    if (firstLine) {
                        line = line.substring(1);
                    }

                    addLineItem(true, line, filePos, lines, ProductLine.LoadMode.Normal, filterMatches);
                }

                filePos++;
                firstLine = false;
            }
            reader.close();

        } catch (Exception e) {

        }

        return lines;
    }

    public boolean hasDeletedLines() {
        return deletedLines2 != null && !deletedLines2.isEmpty();
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public InvoiceAllocationDecisionManager.Decision getAllocationDecision() {
        return allocationDecision;
    }

    public List loadLinesWithCallback(String xmlFile, ArrayList filePositions, boolean allowPartial, ItemRows.BooleanSupplier cancelSignal) {
        return loadLinesFromXmlWithProgress(xmlFile, filePositions, ProductLine.LoadMode.Normal, allowPartial, cancelSignal);
    }

    public boolean hasCredits() {
        return customer.getDetails().customerCredit > 0;
    }

    public void setPaymentMobileNumber(String paymentMobileNumber) {
        this.paymentMobileNumber = paymentMobileNumber;
    }

    @Override
    public double getNetTotal() {
        return netTotal;
    }

    /**
     * With line averaging on, the result is discount * 100 / total. For example, 15 of 200 gives
     * 7.5. A zero total gives 0, and with averaging off a failed calculation also gives 0.
     */
    public double getAverageDiscountPercent() {
        if (!AppSettings.getInstance().useLineDiscountAverage) {
            try {
                return getDiscountPercent();
            } catch (Exception e) {
                return 0.0;
            }
        }
        DiscountTotalsIterator totals = new DiscountTotalsIterator(this);
        totals.Iterate();
        double total = totals.total;
        if (total != 0.0) {
            return totals.discount * 100.0 / total;
        }
        return 0.0;
    }

    /**
     * A deal file of 3 bytes or less is treated as absent.
     */
    public boolean hasExportFile() {
        if (docType.allowDeal == 1) {
            File dealFile = new File(AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(7, docType, customer));
            if (dealFile.exists() && dealFile.length() > 3L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is registered or applied when the product has no related products. Without allLines,
     * every related product is applied directly.
     */
    public void applyMatchingRules(Context context, ProductLine matchingLine, DocumentLine.eChangePricingType eligibility, List allLines, ItemRows.DiscountContext discountContext) {
        List matchingProducts = getRelatedProducts(matchingLine.lineData.ProductId);
        if (matchingProducts.isEmpty()) {
            return;
        }
        PricingCallback callback = new PricingCallback() {
        };

        registerLineKeys(matchingLine.lineData, matchingProducts, eligibility);

        final List resultList;
        if (allLines != null) {
            resultList = applyPromotionLines(matchingLine.lineData, eligibility, matchingProducts, allLines, callback);
        } else {
            resultList = matchingProducts;
        }

        if (!resultList.isEmpty()) {
            applyToLines(matchingLine.lineData, resultList, eligibility, callback);
        }
    }

    /**
     * For example, a discount of 25 on a gross of 500 gives 5.0. A zero gross gives 0.
     */
    public double getDiscountPercent(boolean recalculate) {
        if (recalculate) {
            resetDeals();
        }
        double gross = grossTotal;
        return gross != 0.0 ? discountTotal * 100.0 / gross : 0.0;
    }

    /**
     * A map already on the line is returned as is. Otherwise, for each group, the first promotion
     * whose required quantity exactly equals the selected quantity is picked. The result is not
     * stored on the line. Returns null when the line has no promotions and may return an empty map
     * when none match.
     */
    public Map getPromotionsForLine(DocumentLine line) {
        Map promotionMap = line.GivenPromotionLevelForPromotion;
        if (promotionMap != null) {
            return promotionMap;
        }
        Map promotionsByGroup = PromotionLevel2.loadPromotionsByGroup(this, line);
        if (!promotionsByGroup.isEmpty()) {
            Map result = new HashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) promotionsByGroup.entrySet()) {
                for (PromotionLevel2 promotion : (List<PromotionLevel2>) entry.getValue()) {
                    if (promotion.getBuyFromQuantity() == line.getSelectedPromotionLevelFromQuantity((String) entry.getKey())) {
                        result.put((String) entry.getKey(), promotion);
                        break;
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * The total a document displays; the ordinal is the bit tested in the document type's totals
     * flags.
     */
    public enum TotalsOption {
        TotalAmount, TotalNetAmountWithoutVat
    }

    public double getDisplayTotal() {
        int totalsFlags = docType.totalsFlags;
        TotalsOption option = TotalsOption.TotalNetAmountWithoutVat;
        // The enum ordinal is used as the bit mask, so reordering TotalsOption changes which flag
        // bit is tested.
        if ((totalsFlags & option.ordinal()) == option.ordinal()) {
            return netTotal;
        }
        return totalAmount;
    }

    /**
     * The line's quantity is counted in units or in items according to the promotion's quantity
     * type, and must be at least the required amount.
     */
    public boolean isLineQuantityMet(PromotionIndicator promotion, DocumentLine line) {
        Map linePromotions = line.GivenPromotionLevelForPromotion;
        if (linePromotions != null) {
            PromotionLevel2 activePromotion = (PromotionLevel2) linePromotions.get(promotion.getPromotionId());
            if (activePromotion != null
                    && (activePromotion.getQtyType() == PromotionLevel2.QtyType.Units ? line.getQtyUnits() : line.getQtyCases()) >= activePromotion.getBuyFromQuantity()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The document is reloaded with the stored callback whether the download succeeds or fails.
     * Only the log entry differs.
     */
    public void downloadAndReload(Context context, boolean reload) {
        List customers = new ArrayList<>();
        customers.add(customer);
        new DownloadCustomerDataFromServer(context, customers, false, false, false, "").execute(new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                CrashReporter.logMessage("prepareSyncMode4:OnDownloadCompleteSuccessfully");
                Document.this.new CustomerPreferenceTask(context, false, "", LoadMode.Normal, Document.this.callback, reload).execute(new Void[0]);
            }

            @Override
            public void onFailure(CommunicationResult result) {
                CrashReporter.logMessage("prepareSyncMode4:OnDownloadFailed");
                Document.this.new CustomerPreferenceTask(context, false, "", LoadMode.Normal, Document.this.callback, reload).execute(new Void[0]);
            }
        });
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String getDisplayName() {
        return "";
    }
    public double taxTotal;
    public double totalSnapshot;
    public double selectedAmount;
    private String extraText;
    public boolean flagAllowed;
    private double roundingFraction = 0.0;
    private double taxAmount1 = 0.0;
    private double taxAmount2 = 0.0;
    private double taxAmount3 = 0.0;
    private double ratioDiscountTotal = 0.0;
    private double percentDiscountTotal = 0.0;
    private double weightTotal = 0.0;
    public List<ProductCategory> itemsSnapshot = null;
    public double totalPromoValue = 0.0;

    /**
     * Immutable pair returned by getMaxDocFlagAmount.
     */
    public static class FlagAmount {
        private final boolean enabled;
        private final double amount;

        public FlagAmount(boolean enabled, double amount) {
            this.enabled = enabled;
            this.amount = amount;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public double getAmount() {
            return amount;
        }
    }

    /**
     * Rebuilds every total from the current lines, baskets and grouped lines, starting from zero
     * each call. A null deals collection excludes nothing.
     */
    public void recalculateTotals(DealsCollection dealsCollection) {
        double totalTaxOnTax = 0.0;
        totalDeposit = 0.0;
        totalPromoValue = 0.0;
        totalQuantity = 0.0;
        quantityInUnits = 0.0;
        grossTotal2 = 0.0;
        ratioDiscountTotal = 0.0;
        percentDiscountTotal = 0.0;
        weightTotal = 0.0;
        // The three tax fields are cleared only when tax is enabled. In Disabled mode they keep
        // whatever the previous run left in them.
        if (AppSettings.getInstance().toggleMode != AppSettings.TaxCalcMode.Disabled) {
            taxAmount1 = 0.0;
            taxAmount2 = 0.0;
            taxAmount3 = 0.0;
        }
        // a matching line with sub-lines is replaced by its included sub-lines
        List linesForTotals = new ArrayList<>();
        // A sub-line that is not included contributes nothing, and neither does its parent line.
        // Lines not matching the document type are counted whole, even if they have sub-lines.
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (line.isUseMatrixSale(docType)) {
                Map subLines = line.matrixSaleData;
                if (subLines != null) {
                    Iterator subIterator = subLines.values().iterator();
                    while (subIterator.hasNext()) {
                        for (DocumentLine subLine : (Collection<DocumentLine>) ((Map) subIterator.next()).values()) {
                            if (subLine.HaveQtys()) {
                                linesForTotals.add(subLine);
                            }
                        }
                    }
                    continue;
                }
            }
            linesForTotals.add(line);
        }
        double sumBaseQty = 0.0;
        double sumUnitQty = 0.0;
        double sumTotalUnits = 0.0;
        double sumDiscountPart = 0.0;
        double sumValue = 0.0;
        double sumSpecialQty = 0.0;
        double sumExtraQty = 0.0;
        double sumRateBase = 0.0;
        double sumRoundedAmount = 0.0;
        double sumNetAmount = 0.0;
        double sumGrossAmount = 0.0;
        double sumDiscountAmount = 0.0;
        double tax1 = 0.0;
        double tax2 = 0.0;
        double tax3 = 0.0;
        double sumTaxAmount = 0.0;
        double sumDepositTax = 0.0;
        double baseQty = 0.0;
        for (DocumentLine line : (List<DocumentLine>) linesForTotals) {
            // Skipping happens only when a deals collection is passed. With null, type-50 lines
            // and excluded products are counted like any other.
            if (dealsCollection != null && (line.LineStatus == 50 || dealsCollection.isExcludedProduct(line.ProductId))) {
                continue;
            }
            baseQty = line.getSignedQtyUnits(this);
            double unitQty = line.getSignedQtyCases(this);
            double value = line.getTypedQtyByParameters(docType, true, this);
            double discountPart = line.getTypedBonusQtyByParameters(docType, true, this);
            double specialQty = line.getExtraQtyUnits();
            double extraQty = line.getExtraQtyCases();
            double packageSize = line.QtyPerCase;
            double unitFactor = line.Price;
            double multiplier = line.TAX;
            // With showErrorDetails on, lines flagged isPricingExcluded are left out of the
            // quantity sums only. Their amounts, discounts and tax below are still counted.
            if (!AppSettings.getInstance().showErrorDetails || !line.isPricingExcluded()) {
                sumUnitQty += unitQty;
                double countedUnits = baseQty + unitQty * packageSize;
                sumTotalUnits += countedUnits;
                sumValue += value;
                sumDiscountPart += discountPart;
                sumSpecialQty += specialQty;
                sumExtraQty += extraQty;
                sumBaseQty += baseQty;
                double weightedUnits = countedUnits * line.Factor;
                if (AppSettings.getInstance().amountMode != AppSettings.AmountMode.QuantityInUnits) {
                    weightedUnits *= unitFactor;
                }
                quantityInUnits += weightedUnits;
            }
            double unitsAmount = unitQty * packageSize;
            double totalUnits = baseQty + unitsAmount;
            double priceFactor = line.Factor;
            totalQuantity += totalUnits * priceFactor;
            grossTotal2 += totalUnits * priceFactor + (specialQty + extraQty * packageSize) * priceFactor;
            sumRateBase += line.WeightInKG * (baseQty + specialQty + (unitQty + extraQty) * packageSize);
            double basePrice = line.GetNetPriceOnlyLine();
            // Gross is priced with unitFactor, while the discounted amount below is priced with
            // the base unit price. The discount amount is the gap between the two. For example,
            // unitFactor 10, base 2, unitQty 1 and packageSize 6 give 10*2 + 6*10 = 80.
            double grossAmount = (unitFactor + line.getUpCharge()) * baseQty + unitsAmount * unitFactor;
            double amount = AppUtils.roundHalfUp((basePrice + line.getUpCharge()) * baseQty + unitsAmount * basePrice,
                    isTwoDecimalRounding() ? 2 : AppSettings.getInstance().decimalDigitCalc);
            sumRoundedAmount += amount;
            // The customer discount percent comes first (the net price already holds the product and
            // manual discounts) and the ratio applies to what remains. For example,
            // amount 100 with 10 percent gives 10, leaving 90. A ratio of 0.05 then takes 4.5,
            // leaving a net of 85.5.
            double percentDiscount = AppUtils.roundHalfUp(line.CustomerDiscounts * amount / 100.0, AppSettings.getInstance().decimalDigitCalc);
            double afterPercent = amount - percentDiscount;
            double ratioDiscount = AppUtils.roundHalfUp(afterPercent * line.GetCashDiscount(this), AppSettings.getInstance().decimalDigitCalc);
            double netAmount = afterPercent - ratioDiscount;
            ratioDiscountTotal += ratioDiscount;
            percentDiscountTotal += percentDiscount;
            double roundedGross = AppUtils.roundHalfUp(grossAmount, AppSettings.getInstance().decimalDigitCalc);
            // Both doubles are turned into decimals through their shortest text form before
            // subtracting. This keeps binary noise out of the discount, so 0.3 minus 0.1 gives 0.2
            // rather than 0.19999999999999998.
            double discountAmount = new BigDecimal(Double.toString(roundedGross)).subtract(new BigDecimal(Double.toString(netAmount)))
                    .doubleValue();
            sumNetAmount += netAmount;
            sumGrossAmount += roundedGross;
            sumDiscountAmount += discountAmount;
            if (AppSettings.getInstance().toggleMode == AppSettings.TaxCalcMode.TaxPlusTax) {
                tax1 += AppUtils.roundHalfUp((line.getMultiTax().getTaxPercent1() - 1.0) * netAmount, AppSettings.getInstance().decimalDigitCalc);
                tax2 += AppUtils.roundHalfUp((line.getMultiTax().getTaxPercent2() - 1.0) * netAmount, AppSettings.getInstance().decimalDigitCalc);
                tax3 += AppUtils.roundHalfUp((line.getMultiTax().getTaxPercent3() - 1.0) * netAmount, AppSettings.getInstance().decimalDigitCalc);
            } else if (AppSettings.getInstance().toggleMode == AppSettings.TaxCalcMode.TaxOnTax) {
                tax1 = calculateRounded(netAmount, roundAmount(line.getMultiTax().getTaxPercent1(), 1.0));
                tax2 = calculateRounded(roundTo(netAmount, tax1), roundAmount(line.getMultiTax().getTaxPercent2(), 1.0));
                tax3 = calculateRounded(roundTo(roundTo(netAmount, tax1), tax2), roundAmount(line.getMultiTax().getTaxPercent3(), 1.0));
                totalTaxOnTax = roundTo(totalTaxOnTax, roundTo(roundTo(tax1, tax2), tax3));
                taxAmount1 = roundTo(taxAmount1, tax1);
                taxAmount2 = roundTo(taxAmount2, tax2);
                taxAmount3 = roundTo(taxAmount3, tax3);
            }
            // The multiplier minus 1 is taken in BigDecimal, so 1.17 gives exactly 0.17 instead of
            // 0.16999999999999993. A net of 200 then yields a line tax of 34 before rounding.
            double lineTax = AppUtils.roundHalfUp(netAmount
                    * new BigDecimal(Double.toString(multiplier)).subtract(new BigDecimal(Double.toString(1.0))).doubleValue(),
                    AppSettings.getInstance().decimalDigitCalc);
            line.setTaxValueFinal(lineTax);
            line.setAmountWithAllDiscountFinal(netAmount);
            sumTaxAmount += lineTax;
            double lineDeposit = line.CalculateDeposit(this);
            double linePromo = line.PurchaseTax * line.GetQtyInUnits();
            totalDeposit += lineDeposit;
            totalPromoValue += linePromo;
            sumDepositTax += (lineDeposit + linePromo)
                    * new BigDecimal(Double.toString(multiplier)).subtract(new BigDecimal(Double.toString(1.0))).doubleValue();
            if (line.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight) {
                weightTotal += docType.weightType == 1 ? line.getWeightsQuantity() : line.GetAmountValue();
            }
        }
        // baskets starts out null, so it must be assigned before this runs or the loop throws.
        // Every key must also resolve to a basket through getLineByKey.
        for (String key : (Set<String>) baskets.keySet()) {
            MixMatchBasket basket = getLineByKey(key);
            List basketItems = new ArrayList<>();
            basketItems.addAll(basket.getBuyList());
            basketItems.addAll(basket.getGetList());
            for (BasketItem basketItem : (List<BasketItem>) basketItems) {
                if (dealsCollection != null && dealsCollection.isExcludedProduct(basketItem.getProductCode())) {
                    continue;
                }
                if (basketItem.getItemType() == MixMatchBasket.ItemType.Buy) {
                    // baseQty is declared outside the loop. An item that is neither Buy nor Get
                    // reuses the value left by the previous item or line.
                    baseQty = basket.getBuyValue(basketItem.getProductCode());
                } else if (basketItem.getItemType() == MixMatchBasket.ItemType.Get) {
                    baseQty = basket.getGetValue(basketItem.getProductCode());
                }
                double itemPrice = basketItem.getNetAmount();
                double itemRate = basketItem.getRateFactor();
                sumBaseQty += baseQty;
                sumTotalUnits += baseQty;
                sumValue += baseQty;
                double grossAmount = itemPrice * baseQty;
                sumGrossAmount += grossAmount;
                double netAmount;
                // When bit 1 of basketDiscountOptions is clear, the document percent from
                // getRawTotal is taken off each basket item. For example, 5 on a gross of 200
                // removes 10. When the bit is set, items keep their full gross here.
                if ((AppSettings.getInstance().basketDiscountOptions & 1) != 1) {
                    double documentDiscount = getRawTotal() / 100.0 * grossAmount;
                    netAmount = grossAmount - documentDiscount;
                    percentDiscountTotal += documentDiscount;
                } else {
                    netAmount = grossAmount;
                }
                // The item's own percent applies after the document discount, to the reduced net.
                if (applyLineDiscount) {
                    netAmount -= basketItem.getPercent() / 100.0 * netAmount;
                }
                sumDiscountAmount += grossAmount - netAmount;
                double itemTax = new BigDecimal(Double.toString(itemRate)).subtract(new BigDecimal(Double.toString(1.0)))
                        .doubleValue() * netAmount;
                basketItem.setAmount(netAmount);
                sumRoundedAmount += netAmount;
                sumNetAmount += netAmount;
                sumTaxAmount += itemTax;
                basketItem.setDiscountValue(itemTax);
                double itemDeposit = basketItem.getBuyAmount() * baseQty;
                double itemPromo = basketItem.getGetAmount() * baseQty;
                totalDeposit += itemDeposit;
                totalPromoValue += itemPromo;
                sumDepositTax += (itemDeposit + itemPromo) * new BigDecimal(Double.toString(itemRate)).subtract(new BigDecimal(Double.toString(1.0)))
                        .doubleValue();
            }
        }
        // Unlike the main lines, every sub-line of a grouped line is added whether or not it is
        // included. No pricing-exclusion check applies here either.
        if (!AppSettings.getInstance().skipGroupedLines) {
            try {
                List groupedLines = new ArrayList<>();
                Iterator groupIterator = lineGroups.values().iterator();
                while (groupIterator.hasNext()) {
                    for (DocumentLine line : (List<DocumentLine>) groupIterator.next()) {
                        if (line.isUseMatrixSale(docType)) {
                            Map subLines = line.matrixSaleData;
                            if (subLines != null) {
                                for (Map map : (Collection<Map>) subLines.values()) {
                                    groupedLines.addAll(map.values());
                                }
                                continue;
                            }
                        }
                        groupedLines.add(line);
                    }
                }
                for (DocumentLine line : (List<DocumentLine>) groupedLines) {
                    if (dealsCollection != null && (line.LineStatus == 50 || dealsCollection.isExcludedProduct(line.ProductId))) {
                        continue;
                    }
                    double lineBaseQty = line.getSignedQtyUnits(this);
                    double unitQty = line.getSignedQtyCases(this);
                    double specialQty = line.getExtraQtyUnits();
                    double extraQty = line.getExtraQtyCases();
                    double packageSize = line.QtyPerCase;
                    double unitFactor = line.Price;
                    double multiplier = line.TAX;
                    sumBaseQty += line.getTypedQtyByParameters(docType, false, this);
                    sumUnitQty += line.getTypedBonusQtyByParameters(docType, false, this);
                    double unitsAmount = unitQty * packageSize;
                    double totalUnits = lineBaseQty + unitsAmount;
                    sumTotalUnits += totalUnits;
                    sumDiscountPart += line.getTypedBonusQtyByParameters(docType, true, this);
                    sumValue += line.getTypedQtyByParameters(docType, true, this);
                    sumSpecialQty += specialQty;
                    sumExtraQty += extraQty;
                    double weightedUnits = line.Factor * totalUnits;
                    quantityInUnits += AppSettings.getInstance().amountMode == AppSettings.AmountMode.QuantityInUnits ? weightedUnits : weightedUnits * unitFactor;
                    double priceFactor = line.Factor;
                    totalQuantity += totalUnits * priceFactor;
                    grossTotal2 += totalUnits * priceFactor + (specialQty + extraQty * packageSize) * priceFactor;
                    sumRateBase += (lineBaseQty + specialQty + (unitQty + extraQty) * packageSize) * line.WeightInKG;
                    double basePrice = line.GetNetPriceOnlyLine();
                    double grossAmount = (unitFactor + line.getUpCharge()) * lineBaseQty + unitsAmount * unitFactor;
                    double amount = AppUtils.roundHalfUp(lineBaseQty * (basePrice + line.getUpCharge()) + unitsAmount * basePrice,
                            isTwoDecimalRounding() ? 2 : AppSettings.getInstance().decimalDigitCalc);
                    sumRoundedAmount += amount;
                    // Here discounts are not rounded step by step as they are for the main lines.
                    // A skipDiscount line keeps its full rounded amount.
                    if (!line.skipDiscount) {
                        double percentDiscount = line.CustomerDiscounts / 100.0 * amount;
                        double afterPercent = amount - percentDiscount;
                        double ratioDiscount = line.GetCashDiscount(this) * afterPercent;
                        ratioDiscountTotal += ratioDiscount;
                        percentDiscountTotal += percentDiscount;
                        amount = afterPercent - ratioDiscount;
                    }
                    double roundedGross = AppUtils.roundHalfUp(grossAmount, AppSettings.getInstance().decimalDigitCalc);
                    sumNetAmount += amount;
                    sumGrossAmount += roundedGross;
                    sumDiscountAmount += roundedGross - amount;
                    if (AppSettings.getInstance().toggleMode == AppSettings.TaxCalcMode.TaxPlusTax) {
                        tax1 += AppUtils.roundHalfUp((line.getMultiTax().getTaxPercent1() - 1.0) * amount, AppSettings.getInstance().decimalDigitCalc);
                        tax2 += AppUtils.roundHalfUp((line.getMultiTax().getTaxPercent2() - 1.0) * amount, AppSettings.getInstance().decimalDigitCalc);
                        tax3 += AppUtils.roundHalfUp((line.getMultiTax().getTaxPercent3() - 1.0) * amount, AppSettings.getInstance().decimalDigitCalc);
                    } else if (AppSettings.getInstance().toggleMode == AppSettings.TaxCalcMode.TaxOnTax) {
                        tax1 = calculateRounded(amount, roundAmount(line.getMultiTax().getTaxPercent1(), 1.0));
                        tax2 = calculateRounded(roundTo(amount, tax1), roundAmount(line.getMultiTax().getTaxPercent2(), 1.0));
                        tax3 = calculateRounded(roundTo(roundTo(amount, tax1), tax2), roundAmount(line.getMultiTax().getTaxPercent3(), 1.0));
                        totalTaxOnTax = roundTo(totalTaxOnTax, roundTo(roundTo(tax1, tax2), tax3));
                        taxAmount1 = roundTo(taxAmount1, tax1);
                        taxAmount2 = roundTo(taxAmount2, tax2);
                        taxAmount3 = roundTo(taxAmount3, tax3);
                    }
                    double lineTax = AppUtils.roundHalfUp(new BigDecimal(Double.toString(multiplier))
                            .subtract(new BigDecimal(Double.toString(1.0))).doubleValue() * amount, AppSettings.getInstance().decimalDigitCalc);
                    line.setAmountWithAllDiscountFinal(amount);
                    line.setTaxValueFinal(lineTax);
                    sumTaxAmount += lineTax;
                    double lineDeposit = line.CalculateDeposit(this);
                    double linePromo = line.PurchaseTax * line.GetQtyInUnits();
                    totalDeposit += lineDeposit;
                    totalPromoValue += linePromo;
                    sumDepositTax += (lineDeposit + linePromo) * new BigDecimal(Double.toString(multiplier))
                            .subtract(new BigDecimal(Double.toString(1.0))).doubleValue();
                    if (line.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight) {
                        weightTotal += docType.weightType == 1 ? line.getWeightsQuantity() : line.GetAmountValue();
                    }
                }
            } catch (Exception e) {
                // an error stops the grouped lines; the totals gathered so far are kept
            }
        }
        grossTotal = AppUtils.roundHalfUp(sumGrossAmount, 2);
        // discount and tax computed again on the document totals, from the first line that has them
        if (AppSettings.getInstance().calcHeaderDiscOnHeader || AppSettings.getInstance().calcVatOnHeader) {
            DocumentLine discountLine = null;
            DocumentLine taxLine = null;
            for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                discountLine = discountLine == null && (documentLine.CustomerDiscounts != 0.0 || documentLine.GetCashDiscount(this) != 0.0) ? documentLine : discountLine;
                if (taxLine == null && documentLine.TAX != 0.0) {
                    taxLine = documentLine;
                }
                if (taxLine != null && discountLine != null) {
                    break;
                }
            }
            double documentNet;
            if (discountLine != null && AppSettings.getInstance().calcHeaderDiscOnHeader) {
                // Each discount is rounded to decimalDigitCalc and then to 2 places. For example,
                // a sum of 1000 with 10 percent leaves 900, and a 0.05 ratio then leaves 855.
                double afterPercent = sumRoundedAmount - AppUtils.roundHalfUp(AppUtils.roundHalfUp(discountLine.CustomerDiscounts * sumRoundedAmount / 100.0,
                        AppSettings.getInstance().decimalDigitCalc), 2);
                documentNet = afterPercent - AppUtils.roundHalfUp(AppUtils.roundHalfUp(discountLine.GetCashDiscount(this) * afterPercent, AppSettings.getInstance().decimalDigitCalc), 2);
                sumDiscountAmount = sumGrossAmount - documentNet;
            } else {
                documentNet = 0.0;
            }
            if (taxLine != null && AppSettings.getInstance().calcVatOnHeader) {
                // A document net of exactly 0 cannot be told apart from "no document discount". In
                // that case the tax falls back to the sum of line nets.
                sumTaxAmount = AppUtils.roundHalfUp((documentNet == 0.0 ? sumNetAmount : documentNet)
                        * BigDecimal.valueOf(taxLine.TAX).subtract(BigDecimal.valueOf(1.0)).doubleValue(), AppSettings.getInstance().decimalDigitCalc);
            }
        }
        discountTotal = AppUtils.roundHalfUp(sumDiscountAmount, 2);
        // In TaxPlusTax mode each tax is rounded to 2 places before the three are added.
        if (AppSettings.getInstance().toggleMode == AppSettings.TaxCalcMode.TaxPlusTax) {
            taxAmount1 = AppUtils.roundHalfUp(tax1, 2);
            taxAmount2 = AppUtils.roundHalfUp(tax2, 2);
            taxAmount3 = AppUtils.roundHalfUp(tax3, 2);
            taxTotal = taxAmount1 + taxAmount2 + taxAmount3;
        } else if (AppSettings.getInstance().toggleMode == AppSettings.TaxCalcMode.TaxOnTax) {
            taxAmount1 = AppUtils.roundHalfUp(taxAmount1, 2);
            taxAmount2 = AppUtils.roundHalfUp(taxAmount2, 2);
            taxAmount3 = AppUtils.roundHalfUp(taxAmount3, 2);
            taxTotal = AppUtils.roundHalfUp(totalTaxOnTax, 2);
        } else {
            taxTotal = AppUtils.roundHalfUp(sumTaxAmount, 2);
        }
        // Gross and discount are both already rounded to 2 places, so the net needs no further
        // rounding.
        netTotal = grossTotal - discountTotal;
        totalAmount3 = netTotal + taxTotal;
        // With partial allowed and package-at-exchange set, deposits are dropped before they can
        // reach any total.
        if (AppSettings.getInstance().allowPartial && packageAtExchange) {
            totalDeposit = 0.0;
        }
        // This snapshot is taken before deposits and the rounding step change totalAmount3.
        totalSnapshot = totalAmount3;
        chargeTotal = 0.0;
        // Mode 1 adds only the deposit and leaves tax alone. Mode 2 adds deposit, promo value and
        // their tax, and raises taxTotal by that tax. Any other mode adds nothing.
        if (AppSettings.getInstance().addDepositToTotal == 1) {
            totalAmount3 += totalDeposit;
        } else if (AppSettings.getInstance().addDepositToTotal == 2) {
            chargeTotal = totalDeposit + totalPromoValue;
            taxTotal += sumDepositTax;
            totalAmount3 += chargeTotal + sumDepositTax;
        }
        totalAmount = sumBaseQty;
        totalAmount2 = sumUnitQty;
        baseTotal = sumTotalUnits;
        totalAmount4 = sumDiscountPart;
        baseTotal2 = sumValue;
        totalDiscountAmount = sumSpecialQty;
        totalDiscount = sumExtraQty;
        dueDate = getDueDateText();
        // Only PriceBeforeDiscount and NetPrice keep a base for the weighted average. Every other
        // mode leaves it at 0, so totalDiscountValue becomes 0.
        switch (AppSettings.getInstance().priceDisplayMode) {
            case PriceBeforeDiscount:
                sumNetAmount = sumGrossAmount;
                break;
            case NetPrice:
                break;
            default:
                sumNetAmount = 0.0;
                break;
        }
        if (sumNetAmount > 0.0) {
            totalDiscountValue = DocumentLine.weightedAverage(sumRateBase, sumNetAmount);
        } else {
            totalDiscountValue = 0.0;
        }
        if (AppSettings.getInstance().showLogo) {
            AmountTotals amounts = calculateRounding(false);
            taxTotal += amounts.residual;
            // count is an int, so the final total drops any fraction here. The rounding residual
            // moves into taxTotal instead.
            totalAmount3 = amounts.count;
            roundingFraction = amounts.roundedFraction;
        }
        resetState();
    }

    /**
     * Returns enabled only when this document would exceed its limit. The available amount is
     * reported only in that case, and a negative amount is reported as 0. Without flags it returns
     * disabled with 0. The first matching flag wins, in the order tested.
     */
    public FlagAmount getMaxDocFlagAmount(Context ctx) {
        boolean TotalValueFlagEnable = false;
        double TotalValueFlagAvailable = 0.0;
        if (!docType.getMaxDocCheckFlags().isEmpty()) {
            boolean IncludeTax = docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.MaxValueIncludeTax);
            recalculate();
            double maxTotal;
            double currentTotal;
            double availableTotal;

            if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.ForCurrentDocumentType)) {
                maxTotal = AppUtils.parseLocaleDouble(docType.maxDocValue);
                currentTotal = getTotalAmount(ctx, docType.idOut, IncludeTax, flagAllowed, null);
                // For example, a limit of 1000 with 700 already used and a document of 400 exceeds
                // the limit, leaving 300 available. With 1200 already used the result is -200,
                // which is reported as 0.
                if ((IncludeTax ? totalAmount3 : netTotal) + currentTotal > maxTotal) {
                    TotalValueFlagEnable = true;
                    availableTotal = maxTotal - currentTotal;
                } else {
                    availableTotal = 0.0;
                }
            } else if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.CompareToSpecificDocType)) {
                // Here maxDocValue names another document type, whose total serves as the limit.
                String docTypeToCompare = docType.maxDocValue;
                currentTotal = getTotalAmount(ctx, docType.idOut, IncludeTax, flagAllowed, null);
                availableTotal = getTotalAmount(ctx, docTypeToCompare, IncludeTax, false, null) - currentTotal;

                if ((IncludeTax ? totalAmount3 : netTotal) > availableTotal) {
                    TotalValueFlagEnable = true;
                } else {
                    availableTotal = 0.0;
                }
            } else if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.CustomerDocMaxAmount)) {
                maxTotal = getCustomerDocMaxAmount(docType.idOut, customer.getId());
                currentTotal = getTotalAmount(ctx, docType.idOut, IncludeTax, flagAllowed, customer.getId());
                if ((IncludeTax ? totalAmount3 : netTotal) + currentTotal > maxTotal) {
                    TotalValueFlagEnable = true;
                    availableTotal = maxTotal - currentTotal;
                } else {
                    availableTotal = 0.0;
                }
            } else if (docType.getMaxDocCheckFlags().contains(ProductDocSettings.MaxDocCheckFlags.CustomerCurrentDocMaxAmount)) {

                // This limit applies to the current document alone, without earlier totals.
                availableTotal = getCustomerDocMaxAmount(docType.idOut, customer.getId());

                if ((IncludeTax ? totalAmount3 : netTotal) > availableTotal) {
                    TotalValueFlagEnable = true;

                } else {
                    availableTotal = 0.0;
                }
            } else {
                availableTotal = 0.0;
            }

            if (!(availableTotal < 0.0)) {
                TotalValueFlagAvailable = availableTotal;
            }
        }

        return new FlagAmount(TotalValueFlagEnable, TotalValueFlagAvailable);
    }

    /**
     * The match result is taken before amounts are refreshed. The return value reflects the lines
     * as set, not the recalculated totals.
     */
    public boolean applyDiscountPart(DocumentListProvider target, double percent) {
        removeDescendants(target);
        putValueByKey(target, percent);
        boolean updated = hasMatchingLine(target, percent);
        refreshAmounts();
        return updated;
    }
    private ProductPropertyUtils.PropertyState priceCondition;
    private HashMap alertedKeys;
    private Map allocationPlan;
    public ArrayList<ProductCategory> basketItems;
    private Map savedStates;
    private DocumentWorkflow workflow;
    private PaymentSummary paymentSummary;
    private DocumentExtension documentExtension;
    private double secondaryAmount = 0.0;

    private int maxLinesPerCheck = -1;

    private static class MatchFinder extends DocumentIterator {
        public DocumentLine found;
        private final ActivityKey matcher;

        public MatchFinder(DocumentBase doc, ActivityKey matcher) {
            super(doc);
            this.matcher = matcher;
        }

        @Override
        protected boolean doOnIterate(DocumentLine current, boolean liked, Iterator iterator) {
            if (matcher.matches(current)) {
                found = current;
                return false;
            }
            return true;
        }
        @Override
        protected  boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator)
        {
            return false;
        }

    }

    public enum ConditionAlertMode {
        StandsCondition,
        OnlyAlert,
        BlockAndAlert
    }

    public static class DiscountResult {
        public DiscountTier item;
        public double quantity;
        public boolean isSelected = true;
    }

    private static class AmountHolder {
        public BigDecimal total = new BigDecimal("0.0");
    }

    public enum DiscountField {
        GroupId,
        FromQuantity,
        MaxDiscount
    }

    /**
     * With no provider, a valid order returns the main categories whose count is 0, and any other
     * order returns the basket items. The ids All, Promotions and Baskets are always resolved
     * through the filter, whatever action is. Otherwise the instanceof checks run in order, so a
     * provider matching several types takes the first branch.
     */
    public List collectSelectedLines(boolean action, DocumentListProvider provider,boolean force) {
        List result = new ArrayList();
        if(provider == null){
            if(this.isOrderValid()) {
                for (StringSupplier item : (List<StringSupplier>) this.getLineHelper().getVisibleList()) {
                    if (item instanceof MainCategory && !this.getLineHelper().getNodeInfo(item).isWithChildren()) {
                        result.add((TextSource) item);
                    }
                }
            }else{
                if(basketItems != null && !basketItems.isEmpty()){
                    result.addAll(basketItems);
                    return result;
                }
            }
            return result;
        }
        boolean isCategory = provider instanceof ProductCategory;

        if(isCategory && !AppUtils.isEmpty3(provider.getCategoryId()) && (provider.getCategoryId().equals("All") || provider.getCategoryId().equals("Promotions") || provider.getCategoryId().equals("Baskets"))){
            addListItems(this.getItemsForFilter((ProductCategory) provider,true), result,force);
            return result;
        }
        if (action) {

            if(this.isOrderValid()){
                if(provider instanceof SubCategory){

                    addListItems(provider.loadChildren(this), result,force);
                    return result;
                }

                else if(provider instanceof MainCategory){

                    ProductCategory subCategory = ((MainCategory) provider).Category;
                    addListItems(subCategory.loadChildren(this), result,force);
                    return result;
                }

                else if(provider instanceof StringSupplier){
                    // Only the first index is used, to pick the basket item to expand. With no
                    // indexes the result stays empty.
                    Integer[] indexes = this.getLineHelper().getHierarchyDescription((StringSupplier) provider);
                    if(indexes != null && indexes.length > 0){
                        ProductCategory p = (ProductCategory) this.basketItems.get(indexes[0]);
                        addListItems(p.loadChildren(this), result,force);
                        return result;
                    }
                }
                else if(isCategory){
                    List children = provider.loadChildren(this);
                    if(children == null||children.isEmpty()){
                        children = this.getItemsForFilter((ProductCategory) provider,true);
                    }
                    addListItems(children, result,force);
                    return result;

                }
            }else{
                if(isCategory){
                    addListItems(provider.loadChildren(this),result,force);
                    return result;

                }
            }

        } else {
            if (this.isOrderValid()){
               if(provider instanceof MainCategory){
                   MainCategory d = (MainCategory) provider;
                   List items = d.ChildsElements;
                   if(items == null || items.isEmpty()){
                       addListItems(d.Category.loadChildren(this), result,force);
                       return result;
                   }else{
                       for(int i = 0; i<d.ChildsElements.size();i++){
                           result.add((TextSource) ((WrapperItem) d.ChildsElements.get(i)).wrapped);
                       }

                   }

               } else if (provider instanceof SubCategory) {
                   // A SubCategory that is also a WrapperItem with children returns the wrapped
                   // children and skips the linked-item lookup.
                   if(provider instanceof  WrapperItem){
                       WrapperItem wrapperItem = (WrapperItem) provider;
                       List items = wrapperItem.children;
                       if(items != null && !items.isEmpty()){
                           for(int i = 0; i<wrapperItem.children.size();i++){
                               result.add((TextSource) ((WrapperItem) wrapperItem.children.get(i)).wrapped);
                           }
                           return result;
                       }
                   }
                   SubCategory s = (SubCategory) provider;
                   List linked = findLinkedItem((StringSupplier) provider);
                   if(!linked.isEmpty()){
                       for(StringSupplier o : (List<StringSupplier>) linked){
                           result.add((TextSource) o);
                       }
                   }else{
                       addListItems(s.loadChildren(this), result,force);
                       return result;
                   }
               } else if (provider instanceof WrapperItem) {
                   WrapperItem wrapperItem = (WrapperItem) provider;
                   List items = wrapperItem.children;
                   if(items == null || items.isEmpty()){
                       SubCategory subCategory = (SubCategory) wrapperItem.wrapped;
                       addListItems(subCategory.loadChildren(this), result,force);
                       return result;
                   }else{
                       for(int i = 0; i<wrapperItem.children.size();i++){
                           result.add((TextSource) ((WrapperItem) wrapperItem.children.get(i)).wrapped);
                       }

                   }
               }
               else if(isCategory){
                   // findLineByKey must return a parent here; its child elements are returned as
                   // they are.
                   MainCategory parent = findLineByKey(provider);
                   if(!parent.ChildsElements.isEmpty()){
                       result.addAll(parent.ChildsElements);
                       return result;
                   }else{
                       addListItems(this.getItemsForFilter((ProductCategory) provider,true), result,force);
                       return result;
                   }

               }}else{
                if(isCategory){
                    addListItems(this.getItemsForFilter((ProductCategory) provider,true), result,force);
                }
            }
        }
        return result;
    }

    /**
     * A null matcher returns null without walking the lines.
     */
    public DocumentLine findItem(ActivityKey matcher) {
        if (matcher != null)
        {
            MatchFinder f = new MatchFinder(this,matcher);
            f.Iterate();
            return f.found;
        }
        return null;
    }

    /**
     * Loads only this line's record from the product file by line number and attaches the
     * in-memory line as its data. Any failure yields null.
     */
    public ProductLine findDetailByItem(DocumentLine item)
    {
        ProductLine res = null;
        try {

            ArrayList ids = new ArrayList();
            ids.add(Integer.valueOf(item.LineNumber));
            String documentPath = AppStoragePaths.productFileSubPath(1, docType, customer);
            List c = loadLinesFromXml(documentPath, ids, ProductLine.LoadMode.NoLoad,false);
            if (c != null && !c.isEmpty()) {
                res = (ProductLine) c.get(0);
                res.lineData = item;
                return res;
            }
        }

        catch (Exception ex)
        {
        }
        return res;
    }

    /**
     * Bit 128 of checkFlags takes precedence over bit 32. With 128, only lines whose product flags
     * have bit 32 are checked; with 32 alone, every line is. A line counts only if it is unchecked
     * and still needs a check.
     */
    public boolean hasUncheckedLines() {
        if (AppUtils.flagMatches(docType.documentProductVerification, 128)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (AppUtils.flagMatches(productLine.lineData.getFlags(), 32) && !productLine.lineData.isChecked() && productLine.lineData.isVerifyNeeded()) {
                    return true;
                }
            }
        } else if (AppUtils.flagMatches(docType.documentProductVerification, 32)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (!productLine.lineData.isChecked() && productLine.lineData.isVerifyNeeded()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Always returns true. With print copies set, receipt printing is handed to the print manager
     * as a requester. Otherwise the receipt prints directly. In both cases it prints only when
     * needed and a reprint is allowed.
     */
    protected boolean printIfNeeded(Context context, PrintType printType,
                                    boolean needed) {

        if (docType.printCopy > 0) {
            APrintManager printer = createPrintManagerWithContext(new PrintParameters(getPrintMode(printType), getSelectedCopies()), context);
            if (printType.requiresDataSource()) {
                printer.setDataSource(this, printType);
            } else {

                if (needed) {
                    if (canReprint()) {
                        printer.setRequester(() -> {

                            printReceipt();
                        });
                    }
                }
            }
            printer.Print();
            return true;
        } else {

            if (needed) {
                if (canReprint()) {
                    printReceipt();
                }
            }
            return true;
        }
    }

    /**
     * Every change is written to recovery data at once.
     */
    public void setProductVerification(ProductVerification verification) {
        productVerification = verification;
        saveRecoveryData();
    }

    public ConditionAlertMode getItemAlertMode() {
        boolean k = isAmountCovered();

        if (!k) {
            return getStockAlertMode();
        }

        return ConditionAlertMode.StandsCondition;
    }

    /**
     * Sums the quantities of ungrouped lines whose optional text equals groupId, picks a tier by
     * that total and caps each line's discount at the tier's second value. For example, with tiers
     * (10, 5) and (20, 8) and a total of 15, tier (10, 5) applies and a line with amount 7 is set
     * to 5. isSelected turns false once any cap is applied. Any exception returns the result as
     * built so far.
     */
    public DiscountResult resolveDiscountTier(String groupId, double quantity, DocumentLine activeItem) {
        DiscountResult result = new DiscountResult();

        try {
            AmountHolder totalItems = new AmountHolder();
            List tiers = (List) getMaxDiscountProductGroups().get(groupId);
            DiscountTier bestTier = new DiscountTier(0.0, 0.0);

            if (tiers != null) {
                new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine current, boolean forward, Iterator iterator) {
                        if ((current.getManualChangesGroupId() == null || current.getManualChangesGroupId().isEmpty()) && groupId.equals(current.getScaledMaxDiscountGroupId())) {
                            totalItems.total = totalItems.total.add(new BigDecimal(current.getQuantity()));
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                        return false;
                    }
                }.Iterate();

                // The last tier in list order whose first value is at or below the total wins, so
                // list order decides between several met thresholds. If none is met, the zero tier
                // (0, 0) stays.
                for (int i = 0; i < tiers.size(); i++) {
                    DiscountTier tier = (DiscountTier) tiers.get(i);
                    if (tier.first <= totalItems.total.doubleValue()) {
                        bestTier = tier;
                    }
                }

                DiscountTier selectedTier = bestTier;
                new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine current, boolean forward, Iterator iterator) {
                        if ((current.getManualChangesGroupId() == null || current.getManualChangesGroupId().isEmpty()) && groupId.equals(current.getScaledMaxDiscountGroupId())) {
                            if (current.ManualDiscount > selectedTier.second && !current.IsCancelGradedDiscountLimit) {
                                result.isSelected = false;
                                current.SetNewDisc(selectedTier.second, Document.this);
                            }
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                        return false;
                    }
                }.Iterate();

                // The active item is tested only when no existing line was capped, and its
                // quantity argument, not its amount, is compared with the tier's second value.
                if (result.isSelected && (activeItem.getManualChangesGroupId() == null || activeItem.getManualChangesGroupId().isEmpty()) && groupId.equals(activeItem.getScaledMaxDiscountGroupId())) {
                    if (quantity > bestTier.second && !activeItem.IsCancelGradedDiscountLimit) {
                        result.isSelected = false;
                        activeItem.SetNewDisc(bestTier.second, this);
                    }
                }

                if (!result.isSelected) {
                    result.item = bestTier;
                }
                result.quantity = totalItems.total.doubleValue();
                return result;
            }

            // With no tiers for the group, a zero quantity counts as selected. Any other quantity
            // yields an unselected result with quantity 1 and the zero tier.
            if (quantity == 0.0) {
                result.isSelected = true;
                result.quantity = 0.0;
                return result;
            }

            result.isSelected = false;
            result.quantity = 1.0;
            result.item = bestTier;
        } catch (Exception ex) {

        }

        return result;
    }

    public void markAlerted(String key) {
        if (alertedKeys == null) {
            alertedKeys = new HashMap();
        }
        // putIfAbsent keeps the first value for a key, so repeated alerts do not overwrite it.
        alertedKeys.putIfAbsent(key, Boolean.TRUE);
    }

    public double getReturnAmount()
    {
        return returnAmount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setDocumentExtension(DocumentExtension documentExtension) {
        this.documentExtension = documentExtension;
    }

    @Override
    public String getTotalQuantityText2() {
        // Whole numbers are shown without decimals, e.g. 12.0 becomes "12"; others go through
        // numberFormat.
        if (Math.floor(totalDiscountAmount) == totalDiscountAmount) {
            return "" + (int) totalDiscountAmount;
        }
        return numberFormat.format(totalDiscountAmount);
    }

    public ConditionAlertMode getCustomerAlertMode() {
        if (!isThresholdReached()) {
            return getItemAlertMode();
        }

        return ConditionAlertMode.StandsCondition;
    }

    public boolean hasSelectedItems() {
        return !getBuyGetPromotionLines().isEmpty();
    }

    public void showAlertIfNeeded(Context context, DocumentLine line){
        if (docType.stockAlert == ProductDocSettings.StockAlertLevel.NoAlert) {
            return;
        }
        // The toast shows when canAddItem returns true. With NoAlert the check is skipped.
        if(exceedsLimit(line, 0.0)){
            Toast.makeText(context, context.getString(R.string.StockAlertMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The key is the product code, with "Occurrence" and the number appended when occurrence is
     * above 0, e.g. code A1 with occurrence 2 gives "A1Occurrence2". isOccurrenceRecorded must
     * build the key the same way.
     */
    public void recordOccurrence(ProductLine item) {
        try {
            String key = item.productCode;
            if (item.lineData.OccurrenceNumber > 0) {
                key = key + "Occurrence" + item.lineData.OccurrenceNumber;
            } else {
                key = key + "";
            }
            // Keys are recorded only when the doc type enforces the filter and the document is
            // finalized. Duplicates are skipped and exceptions are ignored.
            if (docType.enforceFilter && isFinalized) {
                if (!processedKeys.contains(key)) {
                    processedKeys.add(key);
                }
            }
        }catch (Exception ex){

        }
    }

    public ProductVerification getProductVerification() {
        if (productVerification == null) {
            productVerification = new ProductVerification();
        }
        return productVerification;
    }

    public double getSecondaryAmount() {
        return secondaryAmount;
    }

    public boolean isOccurrenceRecorded(ProductLine item) {
        String key = item.productCode;
        if(item.lineData.OccurrenceNumber>0)
        {
            key = key + "Occurrence" + item.lineData.OccurrenceNumber;
        }
        else{
            key = key+"";
        }
        return processedKeys.contains(key);
    }

    public void printWithRegularPrint(Context context, PrintType printType) {

        printDocumentCopy(context, printType, PrintMode.RegularPrint);

    }

    public void setPrintCallback(ProductPropertyUtils.PropertyState priceCondition){
        this.priceCondition = priceCondition;
    }

    public ProductPropertyUtils.PropertyState getPromoState() {
        return priceCondition;
    }

    @Override
    public boolean restoreState(DocumentInfo info) {
        if (info == null || savedStates == null) return false;

        // savedStates is keyed by DocumentInfo, so lookup depends on its equals and hashCode.
        DocumentSnapshot snapshot = (DocumentSnapshot) savedStates.get(info);
        if (snapshot == null) return false;

        // The snapshot's maps are installed as they are, not copied, so the pruning below and
        // later edits also change the stored snapshot. The lines are replaced even when the method
        // ends up returning false.
        this.linesByProduct = snapshot.lines;
        this.packageLines = snapshot.linesByGroup;
        this.baskets = snapshot.customLinesCopy;

        // reset[0] stays true until some line survives; only the first slot is read.
        final boolean[] reset = {true, false};

        // Keeps only allocated lines whose planned DocumentInfo equals info; every other line is
        // removed through the iterator. allocationPlan must be non-null whenever an allocated line
        // is met.
        new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine current, boolean forward, Iterator iterator) {
                if (current.isAllocated() && allocationPlan.containsKey(current.ProductId)
                        && ((DocumentInfo) allocationPlan.get(current.ProductId)).equals(info)) {
                    reset[0] = false;
                } else {
                    iterator.remove();
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
                return false;
            }
        }.Iterate();

        // Lines are reloaded only if at least one line was kept.
        if (!reset[0]) {
            refreshLines();
            return true;
        }

        return false;
    }

    @Override
    public String getTotalAmountText2() {
        if (Math.floor(totalAmount) == totalAmount) {
            return "" + (int) totalAmount;
        }
        return numberFormat.format(totalAmount);
    }

    public void clearDocument() {
        CrashReporter.logMessage("Document - clear()");
        resetState();
        // Recovery data, pending requests and session state are dropped only for new documents.
        // The data manager below is ended for every document.
        if (isNew) {
            RecoveryUtils.deleteRecoveryFile();

            ASKIApp.getDataHolder().getDocuments().clear();
            ASKIApp.getDataHolder().clearCurrentDocument();

            // Waiting for the base request happens only in send-and-wait mode and only when a
            // request uuid is known.
            if(!AppUtils.isEmpty3(baseRequestUuid) && (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SendAndWaitForRespone)){
                ASKIApp.getInstance().waitForResponse(baseRequestUuid);
            }

            MessageUtil.currentDocument = null;
            listener2 = null;
            linesByProduct = null;
            packageLines = null;

            if (customLines != null) {
                customLines.clear();
                customLines = null;
            }


        }
        if (dataManager != null) {
            dataManager.End();
            dataManager = null;
        }
    }

    public boolean hasAnyItems() {
        // After clearDocument on a new document the line maps are null. The catch turns that, and
        // any other failure, into false.
        try {
            List<DocumentLine> mainLines = filterUnallocatedLines(linesByProduct.values());

            if (!mainLines.isEmpty()) {
                return true;
            }

            for (List<DocumentLine> generatedLines : (Collection<List<DocumentLine>>) packageLines.values()) {
                List<DocumentLine> filteredLines = filterUnallocatedLines(generatedLines);
                if (!filteredLines.isEmpty()) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing without a city name, on a read-only document or with no lines. After a run the
     * document turns read-only, so a second call returns at once.
     */
    public void copyAndPrint(Activity context, ItemRows.PrintCallback change) {
        if (AppSettings.getInstance().cityName.isEmpty() || !isEditable || linesByProduct.isEmpty()) return;

        onChangeListener = change;
        Document copy = new Document(customer.getId(), AppSettings.getInstance().cityName, visitGuid, false);
        copy.setAutoSave(false);

        // An existing header is loaded into the copy; otherwise the copy is saved first so it has
        // an id.
        if (!headerId.isEmpty()) {
            copy.saveDocument(context, headerId);
        } else {
            copy.finishSave(context);
        }
        // putAll shares this document's DocumentLine objects with the copy rather than cloning
        // them.
        copy.linesByProduct.clear();
        copy.linesByProduct.putAll(linesByProduct);
        copy.documentStatus = 0;
        copy.comment2 = docType.idOut;
        copy.lineCount = this.lineCount;

        if (docType.hasPlannedDoc() && basket != null && basket.getSelectedOrder() != null) {
            copy.agentName = basket.getSelectedOrder().getAgentCode();
        }

        copy.allocationsInProgress = true;
        copy.save(DocumentBase.PrintMode.NoPrint, context);
        syncErpOut(context, false);

        // The copy's id and hash are kept so this document refers to the saved copy from now on.
        isEditable = false;
        headerId = copy.currentDocId;
        documentHash = copy.placeholderQ;
        MessageUtil.currentDocument = this;
        saveRecoveryData();


        SyncRunner.runSync(context, null);
        // simulationTimeout is in milliseconds, as CountDownTimer takes, and the one-second ticks are
        // ignored. The timeout reaches listener2 only if it is still set when the timer ends;
        // clearDocument on a new document sets it to null.
        if (AppSettings.getInstance().simulationTimeout > 0) {
            CountDownTimer timer = new CountDownTimer(AppSettings.getInstance().simulationTimeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (listener2 != null) {
                        listener2.onTimeout();
                    }
                }
            };
            timer.start();
        }
    }

    public List getNamesByCategory(String searchTerm, String groupId) {
        List names = new ArrayList();
        Map indicators = getItemMap();

        for (Object key : indicators.keySet()) {
            List<PromotionIndicator> values = (List) indicators.get(key);
            for (PromotionIndicator value : values) {
                if (value.getGroupId() != null && value.getGroupId().equals(groupId) && !names.contains(key)) {
                    names.add((String) key);
                }
            }
        }

        return names;
    }

    public List loadProducts(List ids) {
        return getProductsByIds(ids);
    }

    /**
     * Computed once and cached, with -1 meaning not yet computed, so later changes to the customer
     * or doc type are not seen. A zero from either source gives 0. Otherwise the larger wins, e.g.
     * customer 5 and doc type 8 give 8.
     */
    public int getMaxLines() {
        if (maxLinesPerCheck == -1) {
            int maxCustomerLines = customer.details.totalExtraFieldType;
            if (maxCustomerLines == 0) {
                maxLinesPerCheck = 0;
            } else {
                int maxDocLines = docType.totalExtraFieldType;
                if (maxDocLines == 0) {
                    maxLinesPerCheck = 0;
                } else {
                    maxLinesPerCheck = Math.max(maxCustomerLines, maxDocLines);
                }
            }
        }
        return maxLinesPerCheck;
    }

    /**
     * Nothing happens unless copies were selected. The copy count is forced to 1 for this print
     * and set back to the selected count afterwards.
     */
    public void printDocumentCopy(Context context, DocumentBase.PrintType type, DocumentBase.PrintMode mode) {
        if (selectedCopies) {
            int PRINT_COPIES = getSelectedCopies();
            refreshLines();
            setPrintCopies(1);
            printDocument(context, type, mode, false);

            setPrintCopies(PRINT_COPIES);
        }
    }

    public void setPrintStatus(boolean shouldAutoSave) {
        autoSaveOnFail = shouldAutoSave;
    }

    /**
     * Only the first indicator that applies opens a dialog, and true is returned at once while the
     * answer is still pending. The amount is captured before the dialog, so recalcLine gets the
     * amount as it was when asked. discountContext is told of the decision on either answer.
     */
    @Override
    public boolean confirmPromotionDiscount(ItemRows.DiscountContext discountContext, Context context, DocumentLine line, ProductLine productLine, List selectedItems) {
        List indicators = line.PromotionIndexs;
        if (indicators != null) {
            for (PromotionIndicator indicator : (List<PromotionIndicator>) indicators) {
                if (canApplyPromotion(indicator, line) && isLineQuantityMet(indicator, line)) {
                    double amount = line.GetAmountValue();
                    new app.dialogs.ConfirmDialog(context, context.getString(R.string.ApplyPromotionQuestion)) {
                        @Override
                        protected void OnYesClick() {
                            Document.this.recalcLine(context, productLine, selectedItems, discountContext, amount);
                            if (discountContext != null) {
                                discountContext.onDecision();
                            }
                        }

                        @Override
                        protected void OnNoClick() {
                            if (discountContext != null) {
                                discountContext.onDecision();
                            }
                        }
                    }.Show();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String getLineCountText() {
        return Integer.toString(lineCount);
    }

    public void clearLines(){
        // Runs first so discountManager is non-null before clear.
        ensureDiscountManager();
        discountManager.clear();

    }

    public boolean isCustomerDifferent() {
        return (AppSettings.getInstance().lastIndex & 128) == 128 && !AppUtils.isEmpty3(description) && !AppUtils.isEmpty3(AppSettings.getInstance().text16) && !AppSettings.getInstance().text16.equals(description);
    }

    public void printWithMessage(final Activity context, String saveKey) {
        allowPartial = true;
        lastSaveKey = saveKey;
        startDocument(context);
    }

    // Adds the quantities of past invoice lines to the document; returns {code, name, error} rows for lines that could not be added
    public List addQuantitiesFromPastInvoice(List invoiceLines) {
        List errors = new ArrayList();
        HashMap linesByCode = new HashMap();
        // A product code appearing twice keeps only its last invoice line, so earlier quantities
        // for that code are dropped.
        for (PastInvoiceLine invoiceLine : (List<PastInvoiceLine>) invoiceLines) {
            linesByCode.put(invoiceLine.getSaleInvoiceLine_ProducIDOut(), invoiceLine);
        }
        List products = getProductsByIds(new ArrayList(linesByCode.keySet()));
        Log.e("addQtyFromPastInvoice", "products: " + products.size());
        for (ProductLine productLine : (List<ProductLine>) products) {
            // A product without a line yet gets its own lineData registered under its code before
            // the quantity is added.
            DocumentLine line = (DocumentLine) linesByProduct.computeIfAbsent(productLine.productCode, (Function<String, DocumentLine>) key -> productLine.lineData);
            PastInvoiceLine invoiceLine = (PastInvoiceLine) linesByCode.get(productLine.productCode);
            if (invoiceLine != null) {
                // Matched codes are removed, so whatever is left afterwards has no product and is
                // reported as "not exist".
                linesByCode.remove(productLine.productCode);
                // The invoice quantity must parse as a double. It is added to the current one,
                // e.g. 3 on the line plus 2 from the invoice requests 5.
                double quantity = Double.parseDouble(invoiceLine.getSaleInvoiceLine_Qt());
                String error = line.SetQtysCalculatedFromUnits(line.getQuantity() + quantity, this);
                if (error != null && !error.isEmpty()) {
                    errors.add(new String[]{invoiceLine.getSaleInvoiceLine_ProducIDOut(), invoiceLine.getProduct_Name(), error});
                }
            }
        }
        // Recovery data is saved before the missing codes are reported, and also when nothing was
        // added.
        saveRecoveryData();
        if (!linesByCode.isEmpty()) {
            Iterator iterator = linesByCode.values().iterator();
            while (iterator.hasNext()) {
                String[] row = new String[3];
                PastInvoiceLine invoiceLine = (PastInvoiceLine) iterator.next();
                row[0] = invoiceLine.getSaleInvoiceLine_ProducIDOut();
                row[1] = invoiceLine.getProduct_Name();
                row[2] = "not exist";
                errors.add(row);
            }
        }
        return errors;
    }
  private double paidAmount;
  private boolean locked;
  private PendingChanges discountState;

  /**
   * Created on first use.
   */
  private PendingChanges getDiscountState() {
    if (this.discountState == null)
      this.discountState = new PendingChanges();
    return this.discountState;
  }
  private ManualChangeProductGroups lineCache;

  /**
   * The manual-change product groups, read from their file on first use.
   */
  private ManualChangeProductGroups getLineCache() {
    if (this.lineCache == null)
      this.lineCache = new ManualChangeProductGroups();
    return this.lineCache;
  }
  private ProductMinQtyManager priceSource;
  private String externalReference;
  private int pageCount;
  public boolean hasPaymentTermsDate = false;
  private List allItems = new ArrayList();

  /**
   * Takes lines that were never sent, are not deleted and have a quantity. Lines with source 50
   * are taken only when recalc is set. Products missing from the index are skipped.
   */
  public List getUnsentItemIds(final boolean recalc)
  {
    ArrayList ids = new ArrayList();

    new DocumentIterator(Document.this)
    {
      @Override
      protected boolean doOnIterate(DocumentLine line, boolean PromotionLevel, Iterator iterator)
      {
        if (line.sentQuantity == 0.0D) {
          if (!line.isDeleted)
          {
            if (line.HaveQtys()) {
              if ((recalc) || (line.LineStatus != 50)) {
                if (Document.this.getItemRecords().entries.containsKey(line.ProductId)) {
                  ids.add(Integer.valueOf(( (ItemRecord2) Document.this.getItemRecords().entries.get(line.ProductId) ).quantity));
                }
              }
            }
          }
        }
        return true;
      }

      @Override
      protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
        return false;
      }
    }
    .Iterate();

    return loadLines(com.jalvavio.Utilities.AppStoragePaths.productFileSubPath(1, docType, customer), ids, true);
  }

  /**
   * Empty unless the document type has a line filter and lines exist.
   */
  public List getMatchingLines()
  {
    List matchingLines = new ArrayList();
    if (docType.allowMatrixSale) {
      if (this.linesByProduct != null) {
        for (DocumentLine line : (Collection<DocumentLine>) this.linesByProduct.values()) {
          if (line.isUseMatrixSale(docType)) {
            matchingLines.add(line);
          }
        }
      }
    }

    return matchingLines;
  }

  /**
   * Unknown keys are skipped, and the lines are loaded from the product file.
   */
  public List getLineIdsByKeys(List productKeys, boolean sortByFileOrder)
  {
    ArrayList ids = new ArrayList();
    for (String key : (List<String>) productKeys) {
      ItemRecord2 lineData = (ItemRecord2)getItemRecords().entries.get(key);
      if (lineData != null) {
        ids.add(Integer.valueOf(lineData.quantity));
      }
    }

    return loadLines(com.jalvavio.Utilities.AppStoragePaths.productFileSubPath(1, docType, customer), ids, sortByFileOrder);
  }

  public double getTotalDiscount()
  {
    return this.totalDiscount;
  }

  /**
   * Only edit levels 1 and 2 count, and only while the document is still editable.
   */
  public boolean isEditableStatus()
  {
    int status = docType.docOperationsNt;
    return (status > 0) && (status <= 2) && (this.isEditable2);
  }

  @Override
  public ApprovalRequest getApprovalRequest()
  {
    if (com.jalvavio.Utilities.AppUtils.isEmpty3(this.baseRequestUuid)) {
      ApprovalRequest request = new ApprovalRequest();
      this.baseRequestUuid = request.getRequestUuid();
      ASKIApp.getDataHolder().putDocument(request.getRequestUuid(), request);
      return request;
    }

    ApprovalRequest request = ASKIApp.getDataHolder().getDocument(this.baseRequestUuid);
    if (request == null) {
      // Not cached yet: load it and look it up again
      Set requestIds = new HashSet();
      requestIds.add(this.baseRequestUuid);
      ApprovalRequest.sendRequests(ASKIApp.getContext(), requestIds, true);
      request = ASKIApp.getDataHolder().getDocument(this.baseRequestUuid);
    }
    return request;
  }

  /**
   * Whole values print without decimals, e.g. 3.0 gives "3", while 2.5 goes through decimalFormat.
   */
  @Override
  public String getQuantityText() {
    double totalAmountFloor = Math.floor(this.totalAmount2);
    if (totalAmountFloor == this.totalAmount2) {
      return ((int)this.totalAmount2 + "");
    }

    return numberFormat.format(this.totalAmount2);
  }

  public ProductLine findDocumentLine(String productId)
  {
    ProductLine line = null;
    try {
      line = addLineForProduct(productId, "", null, null, 50, 0);
    } catch (Exception ex) {
      line = null;
    }
    return line;
  }

  /**
   * Locked while busy or while a save is running.
   */
  public boolean isLocked()
  {
    return this.isBusy || this.inSave;
  }

  /**
   * Appends to the given list the document lines for the products of its own items.
   */
  public void addRelatedItems(List otherItems)
  {
    List relatedItems = getFilteredLines(ProductLine.getProductCodes(otherItems), false);
    if (!relatedItems.isEmpty())
      otherItems.addAll(relatedItems);
  }

  public String getFileKey()
  {
    return this.baseRequestUuid;
  }

  public double getTotalVat()
  {
    return this.totalMultiTaxAmount2;
  }

  public void setPrintPending(boolean isPrintReady)
  {
    this.locked = isPrintReady;
  }

  @Override
  public String getTotalAmountText3()
  {
    return com.jalvavio.Utilities.AppUtils.formatWithTotalDecimals(this.discountTotal);
  }

  @Override
  public String getPaidText()
  {
    double paidFloor = Math.floor(this.paidAmount);
    if (paidFloor == this.paidAmount) {
      return ((int)this.paidAmount + "");
    }

    return numberFormat.format(this.paidAmount);
  }

  public DateAvailabilityValidator createNonWorkingDaysDialog(Context context, List dates, boolean actionButtons)
  {
    // The dates restrict the choice only in MandatoryFromList mode and only when the list has
    // entries; otherwise null is passed and selection is not restricted.
    boolean restrictToList = docType.supplyDatesList == ProductDocSettings.SupplyDatesListMode.MandatoryFromList && !dates.isEmpty();
    List nonWorkingDays = restrictToList ? dates : null;

    return new DateAvailabilityValidator(context, "pda_NonWorkingDays.dat", nonWorkingDays, restrictToList, actionButtons);
  }

  public boolean isPrinted()
  {
    return this.gpsReady;
  }

  protected void updateArBalance(String number, Context context)
    throws Document.SaveDocumentException
  {
    // Modes 0 and 3 leave AR untouched. Mode 2 stores the negated total, e.g. a total of 150
    // becomes -150.
    if ((docType.openDebtInfluence == 0) || (docType.openDebtInfluence == 3)) {
      return;
    }

    double amount = getTotalAmount();

    if (docType.openDebtInfluence == 2) {
      amount *= -1.0D;
    }

    try
    {
      // Single quotes are doubled so the numerator stays inside the SQL string literal.
      com.jalvavio.DataLayer.DatabaseHelper.runScript(context, "AskiDB.db", "UPDATE AR SET Amount = " + amount + " , IsUpdated = 1 WHERE FullNumerator = '" + String.valueOf(this.basket.getSelectedOrder().getReference()).replace("'", "''") + "'");
    }
    catch (Exception e)
    {
      com.jalvavio.Utilities.FileLogger.getInstance().logError("AR INFLUENCE", e);
      throw new SaveDocumentException();
    }
  }

  /**
   * Mode 1 always allows it, and mode 0 allows it only when the phone document setting is on. Any
   * other mode never allows it.
   */
  public boolean canSkipApproval()
  {
    return ((docType.allowPhoneDoc == 0) && (AppSettings.getInstance().allowPhoneDoc)) || (docType.allowPhoneDoc == 1);
  }

  public MixMatchBasket getLineByKey(String key)
  {
    return (MixMatchBasket)this.baskets.get(key);
  }

  public double getTotalCredit()
  {
    return this.totalCredit;
  }

  public void setPrintCallback(ItemRows.PrintCallback callBack)
  {
    this.onChangeListener = callBack;
  }

  // With unroll set, splits the lines by supplier and returns the suppliers; otherwise restores the saved lines
  @Override
  public List processAllocations(boolean unroll)
  {
    if (unroll) {
      ProductSupplierLoader supplierLoader = new ProductSupplierLoader(customer.getId());

      this.allocationPlan = supplierLoader.mapProductSuppliers(getUsedProductIds());

      this.savedStates = new HashMap();
      this.allocationSnapshot = new DocumentSnapshot(this);

      if (!this.allocationPlan.isEmpty()) {
        fillDocumentSnapshots(this.savedStates, this.allocationPlan);
        return supplierLoader.loadProductSuppliers();
      }
    }

    // Puts back the collections from before the last unroll. The state is then cleared, so a
    // second call cannot restore again.
    if (this.allocationSnapshot != null) {
      this.linesByProduct = this.allocationSnapshot.lines;
      this.packageLines = this.allocationSnapshot.linesByGroup;
      this.baskets = this.allocationSnapshot.customLinesCopy;
    }

    this.allocationPlan = null;
    this.savedStates = null;
    this.allocationSnapshot = null;

    resetDeals();

    return null;
  }

  @Override
  public double getTotalNet()
  {
    return this.grossTotal2;
  }

  @Override
  public String getExtraInfo()
  {
    return "";
  }

  public void syncErpOut(Context context, boolean forceErpOutSync)
  {
    // Nothing happens without a header id. An activity record is saved only when forced and the
    // ERP number is non-empty. The stored activity is processed whenever a header row is found.
    if (!this.headerId.isEmpty()) {
      ArrayList quertResult = com.jalvavio.DataLayer.DatabaseHelper.queryRows(context, "AskiDB.db", "select  ERPIdOut as ERPNUM , activity_id as actId from DocHeader  where  _id = " + this.headerId);

      if ((forceErpOutSync) && (!quertResult.isEmpty()) && (((Map)quertResult.get(0)).get("ERPNUM") != null) && (!((String)(((Map)quertResult.get(0)).get("ERPNUM"))).isEmpty()))
      {
        ActivityRecord2 record = new ActivityRecord2(29, com.jalvavio.Utilities.AppUtils.todayAsInt(), com.jalvavio.Utilities.AppUtils.nowTime(), com.jalvavio.Utilities.AppUtils.todayAsInt(), com.jalvavio.Utilities.AppUtils.nowTime(), com.jalvavio.Utilities.AppUtils.newUuid(), 0, 0, customer.getId(), com.jalvavio.Utilities.AppUtils.newUuid(), "", customer.getId(), (String)(((Map)quertResult.get(0)).get("ERPNUM")));

        record.setBaseDoc(this.documentHash);

        record.save(context);
      }

      if (!quertResult.isEmpty())
        ActivityFactory.processActivity(context, (String)(((Map)quertResult.get(0)).get("actId")), false, null);
    }
  }

  /**
   * Checks bit 0x10, and only for positive values: 16 and 48 give true, while -16 gives false even
   * though the bit is set.
   */
  public boolean hasAdvancedMode()
  {
    return (AppSettings.getInstance().value97 > 0) && ((AppSettings.getInstance().value97 & 0x10) == 16);
  }

  /**
   * Runs only when promotions are active and auto print is off, for lines with a promotion state
   * that is not Canceled.
   */
  public void refreshLinkedDiscount(ProductLine line)
  {
    if (docType.allowPromotions) {
      if (!AppSettings.getInstance().autoPrint) {
        if (line.lineData != null) {
          if ((line.lineData.PromotionMode != null) && (line.lineData.PromotionMode != PromotionLevel2.AvailabilityState.Canceled))
          {
            Map deals = getPriceCache();
            if ((line.lineData.PromotionIndexs != null) && (!line.lineData.PromotionIndexs.isEmpty()))
            {
              // The group of the first indicator takes precedence. When that group has a level
              // matching the line, the level is applied; otherwise the group's own item is
              // applied. When the group has no deal, the deal for the product code is used.
              if ((!com.jalvavio.Utilities.AppUtils.isEmpty3(((PromotionIndicator)line.lineData.PromotionIndexs.get(0)).getGroupId())) && (deals.containsKey(((PromotionIndicator)line.lineData.PromotionIndexs.get(0)).getGroupId())) && (((ItemSelection)deals.get(((PromotionIndicator)line.lineData.PromotionIndexs.get(0)).getGroupId())).item != null) )
              {
                PromotionLevel2 level = PromotionLevel2.findMatchingSubGroupLevel(this, line.lineData, ( (ItemSelection)deals.get(((PromotionIndicator)line.lineData.PromotionIndexs.get(0)).getGroupId())).item);

                PromotionLevel2 newPl = level == null ? ( (ItemSelection)deals.get(((PromotionIndicator)line.lineData.PromotionIndexs.get(0)).getGroupId())).item : level;

                applyPromotion(newPl, line.lineData);
              }
              else if ((deals.containsKey(line.productCode)) && (((ItemSelection)deals.get(line.productCode)).item != null)) {
                applyPromotion(((ItemSelection)deals.get(line.productCode)).item, line.lineData);
              }
            }
          }
        }
      }
    }
  }

  public List getSubItems(String productKey)
  {
    return MixMatchBasket.loadActiveBasketIds(productKey);
  }

  public int getSequence()
  {
    return this.pageCount;
  }

  /**
   * Returns an empty list when no category has the id or when loading its products throws.
   */
  public List getSpecialFieldValues(String itemId)
  {
    ArrayList additionalItems = new ArrayList();
    ProductCategory selectedProdCategory = null;
    boolean found = false;

    if (this.basketItems != null) {
      for ( ProductCategory category : (ArrayList<ProductCategory>) this.basketItems) {
        if (category.getId().equals(itemId)) {
          found = true;
          selectedProdCategory = category;
          break;
        }
      }
    }

    if (found) {
      try {
        return selectedProdCategory.loadChildren(this);
      } catch (Exception e) {
        return additionalItems;
      }
    }
    return additionalItems;
  }

  // Totals per supplier, plus the total of the lines that have no supplier
  public List computeSplitTotals()
  {
    List summaries = new ArrayList();

    // The snapshot copies the maps and lists but not the lines, so removing entries during the
    // passes below does not touch it, while changes to a line object would.
    final DocumentSnapshot mainSnapshot = new DocumentSnapshot(this);

    final Map suppliers = new ProductSupplierLoader(customer.getId()).mapProductSuppliers(getUsedProductIds());
    final Map supplierSnapshots = new HashMap();

    DocumentIterator mainFilter = new DocumentIterator(this)
    {
      @Override
      protected boolean doOnIterate(DocumentLine line, boolean isPromotionTotal, Iterator iterator)
      {
        if (suppliers.containsKey(line.ProductId)) {
          iterator.remove();
        }
        return true;
      }

      // A basket goes with the supplier of the first product in its buy list. A basket with an
      // empty buy list is never removed, so it counts in the unassigned total and again in every
      // supplier total.
      @Override
      protected boolean doOnBasketIterate(MixMatchBasket lineBasket, Iterator iterator) {
        if (!lineBasket.getBuyList().isEmpty()) {
          String triggerCode = ( (BasketItem)lineBasket.getBuyList().get(0)).getProductCode();
          if (suppliers.containsKey(triggerCode)) {
            iterator.remove();
          }
        }
        return true;
      }
    };
    mainFilter.Iterate();
    resetDeals();

    GroupAmount bucket = null;
    // The unassigned entry is added only when its total is above zero; a zero or negative total
    // gives no entry.
    if (this.netTotal + this.chargeTotal > 0.0D) {
      bucket = new GroupAmount(null, this.netTotal + this.chargeTotal);
    }

    // Put the full line set back before the supplier snapshots are filled, since the filter above
    // removed every supplier line from the live collections.
    this.linesByProduct = mainSnapshot.lines;
    this.packageLines = mainSnapshot.linesByGroup;
    this.baskets = mainSnapshot.customLinesCopy;
    resetDeals();

    if (!suppliers.isEmpty()) {
      fillDocumentSnapshots(supplierSnapshots, suppliers);

      if (!supplierSnapshots.isEmpty()) {
        for ( Map.Entry entry : (Set<Map.Entry>) supplierSnapshots.entrySet()) {
          // Each supplier pass works on that supplier's own snapshot collections and leaves the
          // main snapshot intact.
          this.linesByProduct = ((DocumentSnapshot)entry.getValue()).lines;
          this.packageLines = ((DocumentSnapshot)entry.getValue()).linesByGroup;
          this.baskets = ((DocumentSnapshot)entry.getValue()).customLinesCopy;

          new DocumentIterator(this)
          {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean isPromotionTotal, Iterator iterator) {
              // Drops lines with no supplier and lines whose supplier differs from this entry's
              // key.
              if ((!suppliers.containsKey(line.ProductId)) || (!((DocumentInfo)suppliers.get(line.ProductId)).equals(entry.getKey())))
              {
                iterator.remove();
              }
              return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket lineBasket, Iterator iterator) {
              if (!lineBasket.getBuyList().isEmpty()) {
                String triggerCode = ( (BasketItem)lineBasket.getBuyList().get(0)).getProductCode();
                if ((!suppliers.containsKey(triggerCode)) || (!((DocumentInfo)suppliers.get(triggerCode)).equals(entry.getKey())))
                {
                  iterator.remove();
                }
              }
              return true;
            }
          }
          .Iterate();
          resetDeals();

          summaries.add(new GroupAmount((DocumentInfo)entry.getKey(), this.netTotal + this.chargeTotal));
        }
      }
    }

    // The unassigned total always comes after the supplier totals.
    if (bucket != null) {
      summaries.add(bucket);
    }
    this.linesByProduct = mainSnapshot.lines;
    this.packageLines = mainSnapshot.linesByGroup;
    this.baskets = mainSnapshot.customLinesCopy;

    resetDeals();

    return summaries;
  }

  public void setAllocator( ItemRows.AllocationCallback listener)
  {
    this.listener2 = listener;
  }

  /**
   * The checks run in order and stop at the first refusal, so later checks, including saving
   * dynamic comments, do not run for a refused line.
   */
  @Override
  protected boolean canAddLine(Context context, Map deals, DocumentLine line)
  {
    boolean allowed = super.canAddLine(context, deals, line);
    if (allowed)
      allowed = insertProductDiscountLines(context, line);
    if (allowed)
      allowed = insertLineConditionPricing(context, line);
    if (allowed)
      allowed = checkSerials(context, line);
    if (allowed) {
      allowed = saveDynamicComments(context, this.currentDocId, line);
    }
    return allowed;
  }

  @Override
  public String getHeaderNote()
  {
    return "";
  }

  public boolean isTransmittedFlag()
  {
    return this.isPlannedSupplyDate;
  }

  /**
   * Only discount changes and promotion discount changes change the line source, to 5 and 6. Other
   * change types keep the current source.
   */
  public void updateLineDiscount(DocumentLine item, double boxes, double percent, ItemDiscountDialog.DiscountChangeType changeType)
  {
    item.boxes = boxes;
    item.DiscountLineStatusChangeFlag = com.jalvavio.android.ProductDiscountsDetailsDialog.eLineStatusChange.values()[changeType.ordinal()];

    switch (changeType) {
    case DiscountChanged:
      item.LineStatus = 5;
      break;
    case PromotionDiscountChanged:
      item.LineStatus = 6;
      break;
    default:
      break;
    }

    // The percent is applied only to lines in a manual group or a promotion. Other lines get only
    // the new boxes value.
    if ((item.getManualChangesGroupId() != null) && (!item.getManualChangesGroupId().isEmpty()) || (item.isInPromotion(this))) {
      Map couplings = getPromotionsForLine(item);

      if ((couplings != null) && (!couplings.isEmpty())) {
        for ( PromotionLevel2 couplingLevel : (Collection<PromotionLevel2>) couplings.values()) {
          // The percents are compared exactly, so a coupling level that differs only by rounding
          // still marks the line as mismatched.
          if ((couplingLevel == null) || (!couplingLevel.getValueType().isDiscount()) || (couplingLevel.getDiscountPercent() != percent))
          {
            item.discountMismatch = true;
            break;
          }
        }

      }

      item.ManualDiscount = (percent);
    }

    // The line is recalculated before it is refreshed.
    item.recalculate(true, this);
    item.refresh(this);
  }

  /**
   * Returns the names of baskets that fail validation. With firstOnly set, it stops after the
   * first one.
   */
  public ArrayList getLineSummaries(boolean firstOnly)
  {
    ArrayList problems = new ArrayList();
    if (this.baskets != null) {
      for ( MixMatchBasket basket : (Collection<MixMatchBasket>) this.baskets.values())
        if ((basket != null) && (!basket.validate())) {
          problems.add(basket.getName());
          if (firstOnly) {
            break;
          }
        }
    }
    return problems;
  }

  /**
   * Null when there is no cache or the code is not in it.
   */
  public Integer getRowIndex(String productCode)
  {
    Integer index = null;
    if (this.itemCache != null) {
      index = (Integer)this.itemCache.get(productCode);
    }
    return index;
  }

  public double sumByType(int type)
  {
    Document.AmountSummer summer = new Document.AmountSummer(this, type);
    summer.Iterate();
    return summer.sum;
  }

  /**
   * Does nothing when the product is in no group. Otherwise it creates the group entry if needed
   * and applies the price to every other line of the group: lines in the given list, document
   * lines and package lines. The condition's own line is left out.
   */
  public void applyGroupQuantity(List lines, ProductLine condition, double price, int quantity)
  {
    String groupKey = getLineCache().getGroupOf(condition.productCode);
    if (groupKey != null) {
      ManualChangeProductGroups.ManualChangeItem resultItem = getDiscountState().getEntry(groupKey);
      if (resultItem == null) {
        resultItem = new ManualChangeProductGroups.ManualChangeItem(groupKey);
        getDiscountState().addEntry(resultItem);
      }
      resultItem.setPrice(price);
      resultItem.setQuantity(quantity);

      condition.lineData.setManualChangesGroupId(groupKey);
      List groupItems = (List)getLineCache().getGroupToProducts().get(groupKey);
      if (groupItems != null) {
        if (lines != null) {
          for ( ProductLine pl : (List<ProductLine>) lines) {
            if ((groupItems.contains(pl.productCode)) && (!condition.equals(pl))) {
              applyLineValue(pl.lineData, resultItem, price, true);
            }
          }
        }

        for ( String productKey : (List<String>) groupItems) {
          DocumentLine ch = (DocumentLine)this.linesByProduct.get(productKey);
          if ((ch != null) && (!ch.equals(condition.lineData))) {
            applyLineValue(ch, resultItem, price, true);
          }

          List<DocumentLine> changeList = (List)this.packageLines.get(productKey);
          if (changeList != null) {
            for ( DocumentLine change : changeList) {
              if ((change != null) && (!change.equals(condition.lineData))) {
                applyLineValue(change, resultItem, price, true);
              }
            }
          }

          // Removes each group product's own pending entry after the group value has been applied
          // to that product's lines.
          getDiscountState().removeByKey(productKey);
        }
      }
    }
  }

  @Override
  public void loadMembersFromRecovery(ObjectInput in)
  {
    CrashReporter.logMessage("loadMembersFromRecovery");
    try
    {
      in.readObject();
      if (((String)in.readObject()).equals(customer.getId()))
        if (((String)in.readObject()).equals(docType.idOut))
        {
          this.creditTermCode = ((String)in.readObject());
          this.comment2 = ((String)in.readObject());
          this.comment1 = ((String)in.readObject());
          this.comment22 = ((String)in.readObject());
          this.poNumber = ((String)in.readObject());
          this.description = ((String)in.readObject());
          this.documentStatus = ((Integer)in.readObject()).intValue();
          this.lineCount = ((Integer)in.readObject()).intValue();
          this.readOnly = (Boolean)in.readObject();
          this.isApproved = ((Boolean)in.readObject()).booleanValue();
          this.comment = ((String)in.readObject());
          this.remark = ((String)in.readObject());

          this.linesByProduct = ((HashMap)in.readObject());

          this.pricesVisible = (Boolean)in.readObject();
          this.stockVisible = (Boolean)in.readObject();
          this.sortOptions = ((ProductSortOptions)in.readObject());
          this.documentDate = ((Date)in.readObject());
          // A non-null date sets the flag, but a null date leaves the flag's earlier value in
          // place.
          if (this.documentDate != null) {
            this.hasPaymentTermsDate = true;
          }
          this.paymentPostponement = ((Integer)in.readObject()).intValue();
          this.dataByKey = ((HashMap)in.readObject());

          this.packageLines = ((Map)in.readObject());
          this.allowAddLines = ((Boolean)in.readObject()).booleanValue();
          this.basket = ((PlannedOrders)in.readObject());
          // Agent fields are only present when the document type has agent details; reading them
          // otherwise would shift every value after them.
          if (docType.guriCheck) {
            this.agentName = ((String)in.readObject());
            this.sequence = ((Integer)in.readObject()).intValue();
            this.notes = ((String)in.readObject());
            this.customerDestroyedInShop = ((Boolean)in.readObject()).booleanValue();
          }

          this.extraValues = ((Map)in.readObject());
          this.isHold = ((Boolean)in.readObject()).booleanValue();
          this.cashDiscount = (Double)in.readObject();
          this.documentListener = ( (CategoryQuestionnaire) in.readObject());
          this.isPlannedSupplyDate = ((Boolean)in.readObject()).booleanValue();
          this.allItems = ((List)in.readObject());
          this.baskets = ((Map)in.readObject());
          this.isNew2 = ((Boolean)in.readObject()).booleanValue();
          this.currentDocId = ((String)in.readObject());
          this.startTime = (String)in.readObject();
          this.selectedCopies = ((Boolean)in.readObject()).booleanValue();
          this.hasErrorLog = ((Boolean)in.readObject()).booleanValue();
          this.deletedItems = ((List)in.readObject());
          this.changedItems = ((List)in.readObject());
          this.basketsByKey = ((Map)in.readObject());
          this.categoryComments2 = ((Map)in.readObject());
          this.answersByKey = ((Map)in.readObject());
          this.productVerification = ( (ProductVerification) in.readObject());
          this.baseRequestUuid = ((String)in.readObject());
          this.filteredCategories = ((List)in.readObject());
          this.hasDeals = ((Boolean)in.readObject()).booleanValue();
          // The saved request is registered under its saved uuid so that getApprovalRequest can
          // find it later.
          ApprovalRequest request = (ApprovalRequest)in.readObject();
          if (request != null) {
            ASKIApp.getDataHolder().putDocument(request.getSavedRequestUuid(), request);
          }

          // The pending changes are only in the stream when manual group changes are enabled.
          if (AppSettings.getInstance().manualChangeProdGroups > 0) {
            this.discountState = ( (PendingChanges) in.readObject());
            if (this.discountState != null) {
              this.discountState.mergePending();
            }
          }
          this.priceSource = ( (ProductMinQtyManager) in.readObject());
        }
    }
    catch (Exception ex)
    {
      ex.getMessage();
      CrashReporter.recordException(ex, true);
    }

    notifyDocumentUpdated();
  }

  @Override
  public String getTotalGross()
  {
    return com.jalvavio.Utilities.AppUtils.formatWithTotalDecimals(this.grossTotal);
  }

  /**
   * The date is today plus baseDays plus copyCount, e.g. 30 + 2 gives 32 days from now.
   */
  public String getDueDateText()
  {
    return com.jalvavio.Utilities.AppUtils.formatDateCompact(com.jalvavio.Utilities.AppUtils.addDays(Calendar.getInstance().getTime(), this.baseDays + this.copyCount));
  }

  public Map getLinesByKey()
  {
    return this.baskets;
  }

  /**
   * Updates the level count and get status of every basket.
   */
  public void recalculateBaskets()
  {
    for (String key : (Set<String>) this.baskets.keySet()) {
      MixMatchBasket b = getLineByKey(key);
      b.updateLevel();
      b.calcGetStatus();
    }
  }

  // Mode 1 sums the line totals, any other mode sums unit price times quantity
  private static class AmountSummer extends DocumentIterator
  {
    public double sum = 0.0D;
    private final int mode;

    public AmountSummer(BaseDocument source, int fieldSelector)
    {
      super(source);
      this.mode = fieldSelector;
    }

    /**
     * E.g. unit price 2.5 with quantity 4 adds 10 in any mode other than 1.
     */
    @Override
    protected boolean doOnIterate(DocumentLine line, boolean isUserSelection, Iterator iterator)
    {
      this.sum += ( this.mode == 1 ? line.getTotalPrice() : line.Price * line.getQuantity());

      return true;
    }

    @Override
    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iterator) {
      return false;
    }
  }
    private boolean duplicated;
    private DocumentCache documentCache;
    private DocumentCounters documentCounters;
    private boolean autoSend;
    private DocumentSnapshot minPriceSnapshot;
    private ApprovalItemMap minPriceExceeded;
    private DocumentSummary summary;
    private String baseOrderId;
    public String referenceId;
    public int sourceType;
    private double previousTotal = -1.0;
    private DocumentInfo documentInfo = null;
    private List oneTimeCategories = null;
    public List categories = null;
    public String remarks = "";
    public String headerText = "";
    public int selectedIndex = 0;
    public int scrollOffset = 0;
    private String customerNote = "";
    private String deliveryNote = "";
    private String internalNote = "";
    private ItemRows.RowListener rowListener = null;
    private SaveListener saveListener = null;
    private List extraLines = new ArrayList<>();
    private List<BundleGroupInstance> bundles = new ArrayList<>();
    String externalRef = null;
    private int changeCount = 0;

    public List getLinesFor(TextSource cat) {
        ArrayList lines = new ArrayList<>();
        if (cat instanceof ProductCategory) {
            return ((ProductCategory) cat).loadChildren(this);
        } else if (cat instanceof SubCategory) {
            return ((SubCategory) cat).loadChildren(this);
        } else if (cat instanceof MainCategory) {
            return ((MainCategory) cat).Category.loadChildren(this);
        } else if (cat instanceof WrapperItem) {
            return getLinesFor((TextSource) ((WrapperItem) cat).wrapped);
        }

        return lines;
    }

    public double getDiscountValue() {
        return discountValue2;
    }

    public void setExternalRef(String externalRef) {
        this.externalRef = externalRef;
    }

    @Override
    public boolean isSuspendedSave() {
        if (AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend
                || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend) {
            return true;
        }
        return false;
    }

    /**
     * Approval requests go out one per supplier part when the document is saved split by
     * supplier.
     */
    @Override
    public boolean isSendByLine() {
        return docType.allowSplitSupplier == 1;
    }

    /**
     * Lines without quantities are saved too, so a line edited down to zero replaces its stored
     * row.
     */
    public void enableSaveLinesWithoutQty() {
        saveLinesWithoutQty = true;
    }

    @Override
    public boolean isSplitSend() {
        return splitSend;
    }

    @Override
    public void setSplitSend(boolean splitSend) {
        this.splitSend = splitSend;
    }

    public boolean hasFlag(String key) {
        if (alertedKeys == null) alertedKeys = new HashMap<>();
        return alertedKeys.get(key) != null;
    }

    public void applyPromotion(DocumentLine lineData) {
        // Only lines of type 0 take part. The line is found through its alias when it has one, or
        // directly when its product id is itself an alias target with a counter entry.
        if (lineData.LineStatus == 0) {
            if (getLineKeyMap().containsKey(lineData.ProductId)) {
                String alias = (String) getLineKeyMap().get(lineData.ProductId);
                if (getCounterMap().containsKey(alias)) {
                    LineAndType item = (LineAndType) getCounterMap().get(alias);
                    applyPricingAction(lineData, item.line, item.detail, null);
                    return;
                }
            } else if (getLineKeyMap().containsValue(lineData.ProductId) && getCounterMap().containsKey(lineData.ProductId)) {
                LineAndType item = (LineAndType) getCounterMap().get(lineData.ProductId);
                applyPricingAction(lineData, item.line, item.detail, null);
            }
        }
    }

    public List getExtraLines() {
        return extraLines;
    }

    /**
     * The document's bundles.
     */
    public List<BundleGroupInstance> getAllItems() {
        return bundles;
    }

    public List getLinesFromList(List lines) {
        List result = new ArrayList<>();
        for (ProductLine productLine : (List<ProductLine>) lines) {
            result.add(productLine.productCode);
        }
        return result;
    }

    public boolean isSearchTriggered() {
        // Tests only the lowest bit of the flags.
        return (docType.useMixMatch & 1) == 1;
    }

    public void storeDocumentInfo(DocumentInfo info) {
        documentInfo = info;
    }

    @Override
    public String getRecoveryFileName() {
        return "recovery.ser";
    }

    public ProductLine addSimpleLine(ProductLine line, List categoryLines) {
        String productCode = line.productCode;
        ProductLine item = addLineForProduct(productCode, productCode, line, categoryLines, 0, 0);
        if (item != null)
            item.lineData.DuplicateType = DocumentLine.eDuplicateType.Regular;
        return item;
    }

    public boolean hasFeatureMode() {
        return AppSettings.getInstance().promotionIndex != AppSettings.PromotionOption.None.getValue();
    }

    public void setSearchMode(Context context, AppSettings.ProductSearchScope mode) {
        // A null mode is ignored. The mode is saved as its ordinal.
        if (mode != null) {
            UserParamsStore.searchProductsMode = mode;
            UserParams.SaveUserParameter(context, "SearchProductsMode", Integer.toString(mode.ordinal()));
            searchMode = mode;
        }
    }

    // Uses the discount shared by all lines when there is one, otherwise derives it from gross and net totals.
    public double getDiscountPercent() {
        DiscountTotalsCalculator collector = new DiscountTotalsCalculator(this);
        collector.Iterate();
        double commonDiscount = collector.discountPercent;
        double noDiscount = 0.0;
        // A negative commonDiscount means the lines have no discount in common. For example, gross
        // 200 and net 150 give (200 - 150) * 100 / 200 = 25. A gross of 0 gives 0.
        if (commonDiscount >= 0.0) {
            return commonDiscount;
        }
        double grossTotal = collector.grossTotal;
        return grossTotal != 0.0 ? (grossTotal - collector.netTotal) * 100.0 / grossTotal : noDiscount;
    }

    public List getBundleLines(BundleGroupInstance bundle) {
        List lines = getOrderedLines(false);
        try {
            Iterator iterator = lines.iterator();
            while (iterator.hasNext()) {
                try {
                    ProductLine line = (ProductLine) iterator.next();
                    // A line is kept only when its lineIndex and lineType key is in the bundle. A
                    // line that throws is left in the list.
                    if (!bundle.getProducts().contains(new ProductIdentifier(line.lineIndex, line.lineData.LineStatus))) {
                        iterator.remove();
                    }
                } catch (Exception e) {}
            }
        } catch (Exception e) {}
        return lines;
    }

    public List getOneTimeCategories() {
        // The result is cached, and a null result is stored as an empty list, so the categories
        // are sorted only once.
        if (oneTimeCategories == null && (oneTimeCategories = getSortedCategories(CategoryDisplayMode.ShowOneTime)) == null) {
            oneTimeCategories = new ArrayList<>();
        }
        return oneTimeCategories;
    }

    public Set getProductKeys() {
        return getItemRecords().entries.keySet();
    }

    public double getBaseTotal() {
        return baseTotal;
    }

    public boolean isBelowThreshold() {
        return getTotalAmount() < docType.minimumSaleLimit;
    }

    public void replaceLine(DocumentLine line) {
        // A grouped line replaces the first line in any package list with the same lineType and
        // productId. If no list has a match, it is not stored anywhere.
        if (line.IsDuplicated()) {
            for (List list : (Collection<List>) packageLines.values()) {
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    DocumentLine current = (DocumentLine) list.get(i);
                    if (line.LineStatus == current.LineStatus && line.ProductId.equals(current.ProductId)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    list.set(index, line);
                    return;
                }
            }
            return;
        }
        linesByProduct.put(line.ProductId, line);
    }

    @Override
    public boolean isAutoSend() {
        return autoSend;
    }

    public ProductLine addBuyGetLine(PromotionLevel2 promotion, ProductLine line, List categoryLines, boolean resetQuantity) {
        ProductLine doc = addLineForProduct(promotion.getGetProductIdOut(), promotion.getProductOrGroupId(), line, categoryLines, 2, 0);
        if (doc != null) {
            if (resetQuantity)
                doc.lineData.LastBuyQuantityForCalculatingGetProduct = 0.0;
            // Each promotion id is added to the line only once.
            if (!doc.lineData.PromotionIDOut.contains(promotion.getPromotionId()))
                doc.lineData.PromotionIDOut.add(promotion.getPromotionId());
            doc.lineData.DuplicateType = DocumentLine.eDuplicateType.BuyGetPromotion;
            return doc;
        }
        // When no line could be added, a toast is shown and null is returned. A failure to show
        // the toast is ignored.
        try {
            Toast.makeText(ASKIApp.getContext(), ASKIApp.getContext().getString(R.string.add_buy_get_promotion_no_items_left), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {}
        return doc;
    }

    public boolean isDuplicated() {
        return duplicated;
    }

    public void startLoad(Activity activity, String documentId, LoadMode loadMode) {
        new CustomerPreferenceTask(activity, false, documentId, loadMode, callback, true).execute(new Void[0]);
    }

    /**
     * Loads the data of a new document on the calling thread: the same steps as the preference
     * task, without its progress dialog and without opening the product selection.
     */
    public void init(Activity activity) {
        loadCustomerData(activity);
        initializeDocument(activity);
        if (hasTemplate) {
            loadTemplate(templateId, activity);
            applyTemplate(activity);
        }
        if (AppSettings.getInstance().autoPromotionsEnabled) {
            applyAutoPromotions();
        }
    }

    public List getLinesForFilter(Sorter.SorterFilterType filter) {
        // A null filter, or any type not listed, gives null.
        if (filter != null) {
            switch (filter) {
                case Bonus:
                    return getLineIdsWithQuantity();
                case InsertedQuantity:
                    return getVisibleLineIds(false);
                case InStock:
                case OutOfStock:
                    return getProductIds();
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public String getFormattedTotal() {
        return com.jalvavio.Utilities.Utils.GetFormatedNum(totalAmount);
    }

    public ProductLine addBonusLine(ProductLine line, List categoryLines) {
        String productCode = line.productCode;
        ProductLine item = addLineForProduct(productCode, productCode, line, categoryLines, 1, 100);
        if (item != null) {
            DocumentLine lineData = item.lineData;
            lineData.DuplicateType = DocumentLine.eDuplicateType.AsBonus;
            // Bonus and regular copies get the full discount range from 0 to 100.
            lineData.minDiscount = 0.0;
            lineData.MaxDiscount = 100.0;
        }
        return item;
    }

    public boolean showsCasePrice(DocumentLine line) {
        int flags = docType.displayDiscAndPrice;
        ProductDocSettings.ProductDiscountDisplayFlags byCases = ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceByCases;
        // ShowPriceByCases alone gives true. Without it, ShowPriceByProduct must be set and the
        // line's quantity type must be 0.
        if ((flags & byCases.getFlag()) != byCases.getFlag()) {
            int productFlags = docType.displayDiscAndPrice;
            ProductDocSettings.ProductDiscountDisplayFlags byProduct = ProductDocSettings.ProductDiscountDisplayFlags.ShowPriceByProduct;
            if ((productFlags & byProduct.getFlag()) != byProduct.getFlag() || line.getQtyType().getValue() != 0) {
                return false;
            }
        }
        return true;
    }

    public void recalcLine(Context ctx, final ProductLine line, List lines, ItemRows.DiscountContext discountContext, double priceOverride) {
        // The base value and quantity are zeroed while promotions are reapplied and restored
        // afterwards, so the recalculation does not count them.
        double baseValue = line.lineData.getUpCharge();
        double baseQuantity = line.lineData.getBasedOnQtyInUnits();

        line.lineData.setUpCharge(0.0);
        line.lineData.setBasedOnQtyInUnits(0.0);
        linesByProduct.put(line.lineData.ProductId, line.lineData);

        applyPromotions(ctx, line, lines, discountContext, false, true, true);
        line.lineData.customData = null;
        line.lineData.basketRef = null;
        line.lineData.refresh();
        line.lineData.setUpCharge(baseValue);
        line.lineData.setBasedOnQtyInUnits(baseQuantity);
        line.lineData.PromotionMode = PromotionLevel2.AvailabilityState.Canceled;
        line.lineData.LineStatus = line.lineData.originalStatus;
        // -1 keeps the line's current price override.
        if (priceOverride != -1.0)
            line.lineData.priceOverride = priceOverride;
        // Writes the line back either into its package list or into linesByProduct, depending on
        // whether it is grouped.
        replaceLine(line.lineData);
    }

    public List getSpecialLines2() {
        List<ProductLine> lines = new ArrayList<>();
        ArrayList<Integer> productIds = new ArrayList<>();
        // Returns an empty list unless display flag 64 or 128 is set. An exception keeps whatever
        // lines were built before it.
        if (AppUtils.flagMatches(docType.displayFlags, 64) || AppUtils.flagMatches(docType.displayFlags, 128)) {
            for (String id : (List<String>) getFilteredProductIds()) {
                if (getItemRecords().entries.containsKey(id)) {
                    productIds.add(((ItemRecord2) getItemRecords().entries.get(id)).quantity);
                }
            }

            if (!productIds.isEmpty()) {
                try {
                    lines = loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), productIds, false);
                    lines.addAll(getLines2(productIds, false));
                    // Keeps only lines with the special flag that are neither cancelled nor
                    // hidden.
                    lines.removeIf(line -> !hasSpecialFlag(line.lineData) || line.lineData.isCancelled() || line.lineData.isHiddenLine());
                } catch (Exception e) {}
            }
        }
        return lines;
    }

    public List getFilteredLines2() {
        List result = new ArrayList<>();
        // Flag 128 takes precedence over 32, and under 128 a line must also carry line flag 32.
        if (AppUtils.flagMatches(docType.displayFlags, 128)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (AppUtils.flagMatches(productLine.lineData.getFlags(), 32) && !productLine.lineData.isHiddenLine() && productLine.lineData.existsInVariety(customer)) {
                    result.add(productLine);
                }
            }
        } else if (AppUtils.flagMatches(docType.displayFlags, 32)) {
            for (ProductLine productLine : (List<ProductLine>) getAllLines(true)) {
                if (!productLine.lineData.isHiddenLine() && productLine.lineData.existsInVariety(customer)) {
                    result.add(productLine);
                }
            }
        }
        return result;
    }

    public int getLineLimit() {
        return changeCount;
    }

    // Saves the lines that exceed the minimum price apart from the other lines; on failure, drops what was saved and restores the document.
    public boolean checkMinimumPrice(Context ctx) {
        // Returns false when nothing exceeds the minimum price or when shouldConfirm declines. It
        // returns true only when both saves succeed.
        final ApprovalItemMap minPriceMap = (ApprovalItemMap) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
        if (minPriceMap == null || minPriceMap.isEmpty())
            return false;

        // The snapshot copies the line map, the basket map and each package list, but the lines
        // and baskets inside are shared with the document. Removing entries from the document
        // afterwards leaves the snapshot whole, while edits to a line object show in both.
        final DocumentSnapshot snapshot = new DocumentSnapshot(this);

        // The first pass drops every line flagged for exceeding the minimum price and keeps all
        // baskets, so the first saved document holds only the regular lines.
        DocumentIterator it1 = new DocumentIterator(this) {
            @Override
            protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                if (minPriceMap.containsKey(line.getLineIdentifierKey())) {
                    mine.remove();
                }
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator mine) {
                return true;
            }
        };
        it1.Iterate();

        boolean ok = false;
        if (shouldConfirm()) {
            Set<Long> docKeys = new HashSet<>();
            // The first document is saved with status 0 and the second with status 2; status 2 is
            // also what the document is left with on failure.
            documentStatus = 0;
            boolean firstSaved;
            if (docType.allowSplitSupplier == 1) {
                firstSaved = splitDocumentBySupplier(ctx);
            } else {
                firstSaved = saveDocument(ctx, true);
            }

            // The id of each saved document is collected so that both can be deleted if a later
            // step fails; -1 means nothing was saved.
            if (activityId != -1L)
                docKeys.add(activityId);

            if (firstSaved) {
                // The full line set is put back before the second pass. This pass does the reverse
                // of the first: it keeps only the flagged lines and drops every basket.
                linesByProduct = snapshot.lines;
                packageLines = snapshot.linesByGroup;
                baskets = snapshot.customLinesCopy;

                DocumentIterator iterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator mine) {
                        mine.remove();
                        return true;
                    }

                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                        if (!minPriceMap.containsKey(line.getLineIdentifierKey())) {
                            mine.remove();
                        }
                        return true;
                    }
                };
                iterator.Iterate();

                initDocumentNumber(docType.idOut);
                lastMessage = "";
                documentStatus = 2;
                if (shouldConfirm()) {
                    // The first document's ids are cleared so the second save does not carry them
                    // over.
                    activityId = -1L;
                    currentDocId = "";
                    ok = docType.allowSplitSupplier == 1 ? splitDocumentBySupplier(ctx) : saveDocument(ctx, false);
                    if (activityId != -1L)
                        docKeys.add(activityId);
                }
            } else {
                // When the first save fails, no second document is attempted and ok stays false.
                ok = firstSaved;
            }

            // On failure, every document saved in this call is deleted and the lines and baskets
            // are taken back from the snapshot.
            if (!ok) {
                for (Long docKey : docKeys) {
                    DocumentBase.deleteActivityData(ctx, Long.toString(docKey.longValue()));
                }

                linesByProduct = snapshot.lines;
                packageLines = snapshot.linesByGroup;
                baskets = snapshot.customLinesCopy;
                documentStatus = 2;
            }
        }

        return ok;
    }

    @Override
    public void send(Activity activity, SaveListener listener) {
        if (startLocationTracking(activity)) {
            // -1 takes the app-wide limit. -2 takes the customer's limit, or the app-wide one when
            // the customer has -1. Any other value is used as is.
            int maxOverdue = docType.overDueMaxInvoice;
            if (maxOverdue != -1) {
                if (maxOverdue == -2) {
                    if (customer.details.overDueMaxInvoice != -1) {
                        maxOverdue = customer.details.overDueMaxInvoice;
                    } else {
                        maxOverdue = AppSettings.getInstance().maxOverdueDocuments;
                    }
                }
            } else {
                maxOverdue = AppSettings.getInstance().maxOverdueDocuments;
            }
            // The overdue check runs only when the setting is positive.
            if (AppSettings.getInstance().overdueDocumentsCheck > 0) {
                int overdueCount = 0;
                for (Receipt item : new CustomerOpenItems(customer.getId()).getItems()) {
                    if (DateUtils.daysBetween(Calendar.getInstance().getTime(), item.getDueDate()) > 0) {
                        overdueCount++;
                    }
                }
                // Reaching the limit is enough, so a limit of 3 with 3 overdue debts already shows
                // the message.
                if (maxOverdue <= overdueCount) {
                    Toast.makeText(activity,
                            String.format(activity.getResources().getString(R.string.OverdueDocumentsFormat), "" + overdueCount, "" + maxOverdue), Toast.LENGTH_LONG).show();
                    // Setting 1 blocks sending, other values only warn.
                    if (AppSettings.getInstance().overdueDocumentsCheck == 1) {
                        return;
                    }
                }
            }
            // The listener is stored only when sending goes ahead.
            saveListener = listener;
            showSyncDialog(activity);
        }
    }

    public ProductLine addRegularLine(ProductLine line, List categoryLines) {
        String productCode = line.productCode;
        ProductLine item = addLineForProduct(productCode, productCode, line, categoryLines, 0, 0);
        if (item != null) {
            BundleGroupInstance bundle = BundleManager.findBundleFor(this, line.lineData);
            DocumentLine lineData = item.lineData;
            lineData.DuplicateType = DocumentLine.eDuplicateType.Regular;
            lineData.minDiscount = 0.0;
            lineData.MaxDiscount = 100.0;
            lineData.NetPrice = line.lineData.NetPrice;
            // When the source line belongs to a bundle, the new line joins the same bundle.
            if (bundle != null)
                bundle.getProducts().add(new ProductIdentifier(item.lineIndex, item.lineData.LineStatus));
        }
        return item;
    }

    public Boolean exceedsLimitFor(String key) {
        return exceedsLimitFor(key, 0.0);
    }

    public ProductCategory findOffer(String id) {
        // Every entry in categories must be an Offer, otherwise the cast throws. The first
        // matching id wins.
        for (ProductCategory offer : (List<ProductCategory>) categories) {
            if (offer.getId().equals(id)) {
                return offer;
            }
        }
        return null;
    }

    public DocumentCache getDocumentCache() {
        if (documentCache == null) {
            documentCache = new DocumentCache();
        }
        return documentCache;
    }

    public List loadNewInPreferenceLines() {
        ArrayList lines = new ArrayList<>();
        String fileName = AppStoragePaths.productFileSubPath(1, docType, customer);
        try {
            InputStreamReader reader = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder()
                    + "XMLs/" + fileName), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(reader);
            List searchResults = getSearchFilterResults(true);
            while (true) {
                String row = bufferedReader.readLine();
                if (row == null) {
                    break;
                }
                // The first character of each row is dropped before the row is split on "~".
                String record = row.substring(1);
                try {
                    // Rows too short for the field, or rows that fail to load, are skipped. If the
                    // file cannot be opened, the result is an empty list.
                    if (record.split("~")[Product.ProductField.NewInPreference.ordinal()].equals("1")) {
                        addLineItem(true, record, 0, lines, ProductLine.LoadMode.Normal, searchResults);
                    }
                } catch (Exception e) {}
            }
            bufferedReader.close();
            return lines;
        } catch (Exception e) {}
        return lines;
    }

    public DocumentSummary getSummary() {
        return summary;
    }

    public boolean isAboveThreshold() {
        if (AppUtils.isNullOrEmpty(lastMessage)) {
            double threshold = docType.maximumDocValue;
            // This applies only while lastMessage is empty. A threshold of 0 or less disables it.
            // With a threshold of 500, a net of 500 already counts.
            if (threshold > 0.0 && netTotal >= threshold) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMinPriceActive(boolean active) {
        if (active) {
            final ApprovalItemMap map = (ApprovalItemMap) getApprovalRequest().getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
            final List linesToLeave = new ArrayList<>();
            if (map != null && !map.isEmpty()) {
                // The snapshot is kept in a field so that a later call with false can restore the
                // full document.
                minPriceSnapshot = new DocumentSnapshot(this);

                // This leaves only the lines flagged in the map and removes all baskets.
                DocumentIterator it = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator mine) {
                        mine.remove();
                        return true;
                    }

                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                        if (!map.containsKey(line.getLineIdentifierKey())) {
                            mine.remove();
                        } else {
                            linesToLeave.add(line.getLineIdentifierKey());
                        }
                        return true;
                    }
                };
                it.Iterate();

                // The full map is copied to minPriceExceeded before entries without a remaining
                // line are pruned, so the pruned entries can be put back on restore.
                if (!linesToLeave.isEmpty()) {
                    minPriceExceeded = new ApprovalItemMap();
                    minPriceExceeded.putAll(map);
                    Iterator iter = map.values().iterator();
                    while (iter.hasNext()) {
                        if (!linesToLeave.contains(((ItemRows.DocumentContext) iter.next()).getLineKey()))
                            iter.remove();
                    }
                    recalculate();
                    // When no flagged line remains, the snapshot stays set and no recalculation
                    // happens here.
                    return;
                }
            }
        } else if (minPriceSnapshot != null) {
            linesByProduct = minPriceSnapshot.lines;
            packageLines = minPriceSnapshot.linesByGroup;
            baskets = minPriceSnapshot.customLinesCopy;

            if (minPriceExceeded != null && !minPriceExceeded.isEmpty()) {
                // The saved map replaces the pruned one and is then cleared, so a second restore
                // leaves the validations as they are.
                getApprovalRequest().getValidations().put(ApprovalRequest.ValidateType.MinimumPriceExceed, minPriceExceeded);
                minPriceExceeded = null;
            }
            minPriceSnapshot = null;
            recalculate();
        }
    }

    public void resetLines(List lines) {
        if (linesByProduct != null)
            for (DocumentLine documentLine : (Collection<DocumentLine>) linesByProduct.values()) {
                documentLine.UpdateLastCheckedQuantities();
            }

        if (packageLines != null)
            for (List packageGroup : (Collection<List>) packageLines.values()) {
                Iterator it = packageGroup.iterator();
                while (it.hasNext()) {
                    DocumentLine documentLine = (DocumentLine) it.next();
                    // Removed package lines are dropped from their package list and from the given
                    // display list, where only the first equal entry goes. All other lines have
                    // their changes cleared. lines may be null.
                    if (documentLine.removed) {
                        if (lines != null) {
                            Iterator lineIt = lines.iterator();
                            while (lineIt.hasNext()) {
                                ProductLine productLine = (ProductLine) lineIt.next();
                                if (productLine.lineData.equals(documentLine)) {
                                    lineIt.remove();
                                    break;
                                }
                            }
                        }
                        it.remove();
                    } else {
                        documentLine.UpdateLastCheckedQuantities();
                    }
                }
            }
    }

    // Returns null when no line is found for the key.
    public Boolean exceedsLimitFor(String key, double amount) {
        DocumentLine line;
        // linesByProduct is searched first, then findLineByKey.
        if (linesByProduct.containsKey(key)) {
            line = (DocumentLine) linesByProduct.get(key);
        } else {
            if (findLineByKey(key) == null) {
                return null;
            }
            line = findLineByKey(key).lineData;
        }
        return exceedsLimit(line, amount);
    }

    public List finishDocument() {
        // Minimum quantities are checked before resetState runs.
        List result = getPriceSource().getProductsBelowMin(this);
        resetState();
        return result;
    }

    public DocumentCounters getDocumentCounters() {
        if (documentCounters == null) {
            documentCounters = new DocumentCounters();
        }
        return documentCounters;
    }

    public RelatedProducts getStockInfo() {
        return customerData2;
    }

    @Override
    public void backupMinPriceMap(ApprovalRequest approval, boolean backupAndRemove) {
        // A null approval falls back to the document's own request. With no request or no
        // validations there is nothing to back up or restore.
        if (approval == null) {
            approval = getApprovalRequest();
            if (approval == null) {
                return;
            }
        }

        if (approval.getValidations() == null) {
            return;
        }

        if (backupAndRemove) {
            final ApprovalItemMap map = (ApprovalItemMap) approval.getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
            final List linesToLeave = new ArrayList<>();
            if (map != null && !map.isEmpty()) {
                DocumentIterator dIterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean skipMinPrice, Iterator mine) {
                        // Collects the key of every line the iterator visits; map entries for any
                        // other line are pruned below.
                        linesToLeave.add(line.getLineIdentifierKey());
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator mine) {
                        return false;
                    }
                };

                dIterator.Iterate();

                if (!linesToLeave.isEmpty()) {
                    // The unpruned map is kept so that a call with backupAndRemove false can put
                    // it back.
                    minPriceExceeded = new ApprovalItemMap();
                    minPriceExceeded.putAll(map);
                    Iterator iter = map.values().iterator();
                    while (iter.hasNext()) {
                        if (!linesToLeave.contains(((ItemRows.DocumentContext) iter.next()).getLineKey()))
                            iter.remove();
                    }
                }
            }
        } else {
            if (minPriceExceeded != null && !minPriceExceeded.isEmpty()) {
                approval.getValidations().put(ApprovalRequest.ValidateType.MinimumPriceExceed, minPriceExceeded);
                minPriceExceeded = null;
            }
        }
    }

    @Override
    public String getDisplayName2() {
        if (docType.isBasedOnDocuments()) {
            // A new document shows its base order id. Otherwise it shows the status of the
            // basket's selected order, or an empty string.
            if (isNew2) {
                if (baseOrderId == null)
                    return "";

                return baseOrderId;
            }

            if (basket != null &&
                    basket.getSelectedOrder() != null)
                return basket.getSelectedOrder().getStatus().toString();
        }
        return "";
    }
    private static final String REPLACEMENT_SEPARATOR = "{}";
    private boolean limitWarningShown = false;
    private Map maxDiscountGroups;
    private MatrixDataLoader headerInfo;
    public boolean editable = true;
    private double extraAmount;
    public String referenceNumber;
    public String extraInfo;
    public int documentMode;

    public DocumentLine findItem(String productId, int doctType) {
        DocumentLine line;
        LineFinder finder = new LineFinder(this, productId, doctType);
        finder.Iterate();
        line = finder.foundLine;
        return line;
    }

    public boolean isOverLimit(DocumentLine line) {
        return exceedsLimit(line, 0.0);
    }

    /**
     * Shows the limit message once each time the document goes over the limit. The flag resets as
     * soon as the document is back within it, so the next breach shows the message again. Nothing
     * happens without a limit checker.
     */
    public void checkItemLimit() {
        if (limitChecker != null) {
            if (limitChecker.isWithinLimit(this)) {
                limitWarningShown = false;
                return;
            }
            if (!limitWarningShown) {
                // The checker's key is the text shown; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(ASKIApp.getAppContext(), limitChecker.getKey(), 0).show();
                limitWarningShown = true;
            }
        }
    }

    public MatrixDataLoader getHeaderInfo() {
        return headerInfo;
    }

    public void markChanged() {
        changeCount++;
    }

    /**
     * True for every questionnaire mode except DISABLED.
     */
    public boolean isEnabledState() {
        return docType.isUsedCategoryQuestionnaires != ProductDocSettings.QuestionnaireMode.DISABLED ? true : false;
    }

    @Override
    public void setReadOnly2(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Builds the path from the root down by walking resolveSource until a ProductCategory is
     * reached, joining names with "{}". Leaf C under B under A gives "A{}B{}C". A ProductCategory
     * passed in gives just its own name.
     */
    public String getPathString(DocumentListProvider node) {
        StringBuilder path = new StringBuilder(node.getDisplayName());
        while (!(node instanceof ProductCategory)) {
            node = resolveSource(node);
            path.insert(0, node.getDisplayName() + REPLACEMENT_SEPARATOR);
        }
        return path.toString();
    }

    /**
     * Checks the line's amount plus delta against its maximum. delta == 0.0 is also passed to
     * getLineAmount as its second argument, so isOverLimit and a call with a real delta ask for
     * the amount differently. Exempt lines and any other reference mode never exceed.
     */
    public boolean exceedsLimit(DocumentLine line, double delta) {
        boolean result;
        result = false;
        if (!(line.MaxqtyOption == DocumentLine.eMaxQtyOption.None)) {
            double amount = getProductQuantity(line, delta == 0.0) + delta;
            double maxAmount = (line.MaxQty);
            // The adjusted amount replaces the line's own maxAmount entirely.
            if (AppSettings.getInstance().useAdjustedMaxAmount)
                maxAmount = getAdjustedLineAmount(line);
            switch (AppSettings.getInstance().differenceReferenceMode) {
                case ReferDifferenceBetweenPlannedToOrdered:
                    // Only the part above the planned quantity counts. With amount 12, planned 5
                    // and max 6, the difference of 7 exceeds 6.
                    if (amount - line.GetPlannedQtyInUnits() > maxAmount) {
                        return true;
                    }
                    break;
                case ReferOnlyOrdered:
                    if (amount > maxAmount) {
                        // Only this mode marks the line. This method sets the flag but never
                        // clears it.
                        line.exceededMax = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Created lazily, once, with the application context.
     */
    public CategoryQuestionnaire getHelper() {
        if (documentListener == null) {
            documentListener = new CategoryQuestionnaire(ASKIApp.getAppContext(), this);
        }
        return documentListener;
    }

    /**
     * Flag 1 wins over flag 2. With neither set, the default quantity is 0.
     */
    public double getDefaultQuantity() {
        if (AppUtils.flagMatches(docType.quantityFlags, 1)) {
            return customer.details.cashDiscount;
        }
        if (AppUtils.flagMatches(docType.quantityFlags, 2)) {
            return getMaxCashDiscount(customer.getId(), docType.idOut);
        }
        return 0.0;
    }

    /**
     * A line that is the very entry stored in linesByProduct for its product is loaded from the
     * products file by row index. The other lines are loaded by index separately and appended. A
     * failure returns whatever was loaded so far, possibly an empty list.
     */
    public List getOrderedLineIds() {
        ArrayList indexes = new ArrayList();
        ArrayList orderedNotAllocated = new ArrayList();
        List lines = new ArrayList();
        try {

            for (DocumentLine line : (List<DocumentLine>) getSpecialLines()) {
                if (linesByProduct.containsKey(line.ProductId) &&
                        ((DocumentLine) linesByProduct.get(line.ProductId)).equals(line)) {
                    indexes.add(line.LineNumber);
                } else {
                    orderedNotAllocated.add(line.LineNumber);
                }
            }
            lines = loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), indexes, false);
            lines.addAll(loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), orderedNotAllocated, false));
        } catch (Exception ex) {

        }
        return lines;
    }

    public boolean hasPendingSave() {
        return customerData2.isEnabled();
    }

    /**
     * Synchronized, so two saves of the same document cannot overlap. inSave is true only while
     * the document itself is written. The return value is the print outcome, not the save outcome.
     * endSave runs only when printing reports success; otherwise onSaveFailed runs if
     * autoSaveOnFail is set.
     */
    public synchronized boolean save(PrintMode printMode, Context context) {
        boolean success;
        inSave = true;
        success = save(context);
        inSave = false;
        boolean printed = finishAndPrint(printMode, success, context);
        if (printed) {
            finishSaving(context);
        } else {
            if (autoSaveOnFail) {
                clearOpenActivity(context);
            }
        }
        return printed;
    }

    /**
     * With no request given, the document's own file is used, and no file gives false. The result
     * is true when any line's product key appears in the MinimumPriceExceed validations. Baskets
     * are not examined.
     */
    @Override
    public boolean hasMinimumPriceExceed(ApprovalRequest file) {
        boolean result = false;

        if (file == null) {
            file = getApprovalRequest();
            if (file == null) {
                return false;
            }
        }

        if (file.getValidations() != null) {
            final ApprovalItemMap minimumPriceMap = (ApprovalItemMap) file.getValidations().get(ApprovalRequest.ValidateType.MinimumPriceExceed);
            // An array, so the anonymous iterator can record the match.
            final boolean[] matchFound = {false};

            if (minimumPriceMap != null && !minimumPriceMap.isEmpty()) {
                DocumentIterator iterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
                        if (minimumPriceMap.containsKey(line.getLineIdentifierKey())) {
                            matchFound[0] = true;
                            return false;
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                        return false;
                    }
                };
                iterator.Iterate();
            }


            result = matchFound[0];
        }

        return result;
    }

    /**
     * The result holds every loaded line, followed by each prepared line whose discount or extra
     * discount is above zero.
     */
    public List getLinesWithDiscounts() {
        ArrayList indexes = getDiscountLineIndexes();
        List lines = loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), indexes, false);
        for (ProductLine line : (List<ProductLine>) prepareLines(lines, false, false)) {
            if (line.lineData.Discounts > 0.0 || line.lineData.ManualDiscount > 0.0) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Tests the bit with value 32; a zero or negative featureFlags always gives false. 33 gives
     * true and 16 gives false.
     */
    public boolean isFeatureFlagSet() {
        return AppSettings.getInstance().featureFlags > 0 && (AppSettings.getInstance().featureFlags & 32) == 32;
    }

    /**
     * Deposit option bit 1: deposits of several products share one deposit row.
     */
    public boolean isFlagSet() {
        return (docType.depositOptions & 1) == 1;
    }

    /**
     * The amount kept for a category or group key, or null when none is kept.
     */
    public Double getAmountByKey(String key) {
        return amountByKey == null ? null : (Double) amountByKey.get(key);
    }

    /**
     * Loaded once on first use, limited to the product groups present in the products file. A
     * failure is swallowed and leaves the field null, so the result can be null and the next call
     * tries again.
     */
    public Map getMaxDiscountProductGroups() {
        if (maxDiscountGroups == null) {
            try {
                List lines = readXmlLines(AppStoragePaths.productFileSubPath(1, docType, customer),
                        "", 1, true, false);
                Set lineGroups = new HashSet();
                if (lines != null && !lines.isEmpty()) {
                    for (ProductLine line : (List<ProductLine>) lines) {
                        lineGroups.add(line.lineData.getScaledMaxDiscountGroupId());
                    }
                }
                maxDiscountGroups = XmlDataReader.loadDiscountTiers("pda_MaxDiscountProductGroup.dat", lineGroups);
            } catch (Exception e) {
            }
        }
        return maxDiscountGroups;
    }

    /**
     * Unallocated product lines are loaded from the products file first. The index list is then
     * cleared and reused for the unallocated package lines.
     */
    public List getAllLineIds() {
        ArrayList indexes = new ArrayList();
        List lines = new ArrayList();
        try {

            for (DocumentLine line : (List<DocumentLine>) filterUnallocatedLines(linesByProduct.values())) {
                indexes.add(line.LineNumber);
            }
            lines = loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), indexes, false);
            indexes.clear();
            Iterator iterator = packageLines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) filterUnallocatedLines((List) iterator.next())) {
                    indexes.add(line.LineNumber);
                }
            }
            lines.addAll(loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), indexes, false));
        } catch (Exception e) {
        }
        return lines;
    }

    /**
     * The checker is created only for auto print or for budget-controlled documents; otherwise
     * routeHelper keeps its current value.
     */
    public void createWorkHelper() {
        if (AppSettings.getInstance().autoPrint || docType.hasBonusBudget()) {
            routeHelper = new DocBudgetChecker(ASKIApp.getAppContext(), docType);
        }
    }

    /**
     * A call made while isBusy is already set is ignored, so only one asynchronous save starts at
     * a time.
     */
    public synchronized void saveAsync2(PrintMode printMode, Activity activity, InvoiceAllocationListener listener) {
        CrashReporter.logMessage("Document - saveAsync()");
        if (!isBusy) {
            isBusy = true;
            runAsyncLoad(printMode, activity, listener);
        }
    }

    @Override
    public void open(Activity activity, String docId) {
        startLoad(activity, docId, LoadMode.Normal);
    }

    /**
     * A visit starts a new document through send (its location, overdue and online credit checks)
     * and so startDocument; the visit is already the document's.
     */
    @Override
    public void Start(Activity activity, Visit visit) {
        send(activity, null);
    }

    @Override
    public void Update(Activity activity, String documentId) {
        open(activity, documentId);
    }

    @Override
    public void UpdateWithLineMode(Activity activity, String documentId, LoadMode loadEditedDocumentLinesMode) {
        startLoad(activity, documentId, loadEditedDocumentLinesMode);
    }

    /**
     * Built once and cached. The comments scope is set before createDetails is called.
     */
    public List getComments2() {
        if (changedItems == null) {
            DynamicDetailsFactory.DetailsField.setScope(DynamicDetailsFactory.DetailsScope.DocummentComments);
            changedItems = new DynamicDetailsFactory().getDynamicDetailsItem(DynamicDetailsFactory.DetailsSource.CategoryComment, docType.idOut, false, getValidationContext());
        }
        return changedItems;
    }

    public boolean hasComments() {
        return !getComments2().isEmpty();
    }

    /**
     * A line counts when its own category or one of its extra categories matches. Its value is
     * unitValue × quantity × factor, so 10.0 × 3 × 2 adds 60.0. The array lets the anonymous
     * iterator add to the total.
     */
    public double getTotalByCategory(final String categoryID) {
        final double[] total = {0.0};
        DocumentIterator iterator = new DocumentIterator(this) {

            @Override
            protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
                if (!line.CategoryId.equals(categoryID) &&
                        (line.SubCategoriesIDs == null || !line.SubCategoriesIDs.contains(categoryID))) {
                    return true;
                }
                total[0] += (line.Price * (line.getQuantity() * line.Factor));
                return true;
            }

            @Override
            protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                return false;
            }
        };
        iterator.Iterate();
        return total[0];
    }

    /**
     * Same split as getOrderedLineIds, applied to the sub items.
     */
    public List getPendingLineIds() {
        ArrayList indexes = new ArrayList();
        ArrayList orderedNotAllocated = new ArrayList();
        List lines = new ArrayList();
        try {
            for (DocumentLine line : (List<DocumentLine>) collectSubItems()) {
                if (linesByProduct.containsKey(line.ProductId) &&
                        ((DocumentLine) linesByProduct.get(line.ProductId)).equals(line)) {
                    indexes.add(line.LineNumber);
                } else {
                    orderedNotAllocated.add(line.LineNumber);
                }
            }
            lines = loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), indexes, false);
            lines.addAll(loadLines(AppStoragePaths.productFileSubPath(1, docType, customer), orderedNotAllocated, false));
        } catch (Exception ex) {
        }
        return lines;
    }

    /**
     * Applies only when the product's group has a manual-change item with a default value. A
     * stored manual value for the product key overrides that default. The last argument is true
     * when the default is used.
     */
    public void applyCustomDiscount(DocumentLine line) {
        String groupKey = getLineCache().getGroupOf(line.ProductId);
        if (groupKey != null) {
            Map map = getDiscountState().getEntries();
            if (map != null) {
                ManualChangeProductGroups.ManualChangeItem item = (ManualChangeProductGroups.ManualChangeItem) map.get(groupKey);
                if (item != null && item.getPrice() != null) {
                    line.setManualChangesGroupId(groupKey);
                    Double discount = getDiscountState().getValue(line.getKey());
                    applyLineValue(line, item, discount != null ? discount : item.getPrice(), discount == null);
                }
            }
        }
    }

    @Override
    public boolean isSingleMode() {
        return docType.isSingleton == 1;
    }

    /**
     * getKey and getDocumentKey both return the credit term code.
     */
    @Override
    public String getKey() {
        return creditTermCode;
    }

    /**
     * The skipMarkedLines setting applies only to the product map; package lines are always
     * summed.
     */
    public double sumByType(final String categoryID, final DocumentQuantityType quantityType) {
        double sum = 0.0;
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (!AppSettings.getInstance().skipMarkedLines || !line.isMarked()) {
                if (line.CategoryId.equals(categoryID) ||
                        (line.SubCategoriesIDs != null && line.SubCategoriesIDs.contains(categoryID))) {
                    sum += getQuantityByKind(line, quantityType);
                }
            }
        }
        if (packageLines != null) {
            Iterator iterator = packageLines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                    if (line.CategoryId.equals(categoryID) ||
                            (line.SubCategoriesIDs != null && line.SubCategoriesIDs.contains(categoryID))) {
                        sum += getQuantityByKind(line, quantityType);
                    }
                }
            }
        }
        return sum;
    }

    public boolean hasLines() {
        return !loadProductComments().isEmpty();
    }

    public TreeModel getLineHelper() {
        ensureDiscountManager();
        return discountManager;
    }

    /**
     * Sums the quantities of the group's lines that carry no promotions. It returns the discount
     * of the last tier, in list order, whose threshold is at most that sum. With tiers (10, 2) and
     * (20, 5), a sum of 15 gives 2, 25 gives 5 and 5 gives 0.
     */
    public double getDiscountForGroup(String groupKey) {
        ValuePair discount = new ValuePair(0.0, 0.0);
        try {
            AmountHolder sumHolder = new AmountHolder();
            List discountList = (List) getMaxDiscountProductGroups().get(groupKey);
            if (discountList != null) {
                DocumentIterator iterator = new DocumentIterator(this) {
                    @Override
                    protected boolean doOnIterate(DocumentLine line, boolean firstLine, Iterator iter) {
                        if ((line.GivenPromotionTypeForPromotion == null || line.GivenPromotionTypeForPromotion.isEmpty()) && groupKey.equals(line.getScaledMaxDiscountGroupId())) {
                            sumHolder.total = sumHolder.total.add(new BigDecimal(line.getQuantity()));
                        }
                        return true;
                    }

                    @Override
                    protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator iter) {
                        return false;
                    }
                };
                iterator.Iterate();
                double total = sumHolder.total.doubleValue();
                for (int index = 0; index < discountList.size(); ++index) {
                    ValuePair pair = (ValuePair) discountList.get(index);
                    if (pair.first <= total) {
                        discount = pair;
                    }
                }
            }
            return discount.second;
        } catch (Exception e) {
            return discount.second;
        }
    }

    public double getTotalDiscountValue() {
        return totalDiscountValue;
    }

    /**
     * Replaces rather than merges: every stored comment row for this header is deleted before the
     * current answers are inserted. The delete runs outside the try, so its failure is not wrapped
     * in SaveDocumentException.
     */
    public void saveComments(Context context, String docKey) throws SaveDocumentException {
        String tbl = "DynamicCategoryComments";
        String where = "DynamicCategoryComments.header_key = " + docKey;
        DatabaseHelper.execSql(context, "DELETE FROM " + tbl + " WHERE " + where);
        try {
            if (answersByKey != null && !answersByKey.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) answersByKey.entrySet()) {
                    for (ADynamicDetailItem item : (List<ADynamicDetailItem>) entry.getValue()) {
                        Map values = new HashMap();
                        String categoryId = (String) entry.getKey();
                        values.put("header_key", docKey);
                        values.put("FieldID", item.getFielsId());
                        values.put("Value", item.getAnswer());
                        values.put("QuestionText", item.getDescription());
                        values.put("AnswerText", item.getAnswerText());
                        values.put("CategoryId", categoryId);
                        // The row must be inserted first because its id becomes part of the image
                        // file name.
                        long insertedId = DatabaseHelper.insertRecord(context, "AskiDB.db", tbl, values);
                        try {
                            // A failure while handling one image is ignored, so the remaining
                            // answers are still saved.
                            if (item instanceof DynamicDetailPicture) {
                                if (item.IsAnswered()) {
                                    File file = findCategoryFile(item.getFielsId(), categoryId);
                                    if (file != null) {
                                        String customer = currentDocId;
                                        // A new document with no file owner uses the customer's
                                        // mobile number in the file name instead.
                                        if (AppUtils.isEmpty3(customer) && isNew && !AppUtils.isEmpty3(customerMobile)) {
                                            customer = customerMobile;
                                        }
                                        String name = DocumentImageItem.categoryImageName(item.getFielsId(), docKey, categoryId, Long.toString(insertedId), customer);
                                        // The image is moved into the dynamic details folder, and
                                        // the row's Value and AnswerText are then pointed at the
                                        // new name.
                                        file.renameTo(new File(AppStoragePaths.dynamicDetailsFolder() + name));
                                        DatabaseHelper.execSql(context, String.format(Locale.ENGLISH, "UPDATE DynamicCategoryComments SET Value = '%s', AnswerText = '%s' WHERE _id = %d", name, name, (int) insertedId));
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // All other failures are logged and rethrown so the caller sees the save as failed.
            FileLogger.getInstance().logError("DocumentComments ", ex);
            throw new SaveDocumentException("DocumentComments ", ex);
        }
    }

    @Override
    public List getAllLines() {
        return getLines(true);
    }

    @Override
    public boolean isEditable2() {
        return true;
    }

    /**
     * Sums the amounts of the category's lines. A line that throws is skipped.
     */
    public double sumWeighted(final String categoryId) {
        double sum = 0.0;
        if (linesByProduct != null) {
            for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
                try {
                    if (line.CategoryId.equals(categoryId) ||
                            (line.SubCategoriesIDs != null && line.SubCategoriesIDs.contains(categoryId))) {
                        sum += getLineValue(line);
                    }
                } catch (Exception ex) {
                }
            }
        }
        if (packageLines != null) {
            Iterator iterator = packageLines.values().iterator();
            while (iterator.hasNext()) {
                for (DocumentLine line : (List<DocumentLine>) iterator.next()) {
                    try {
                        if (line.CategoryId.equals(categoryId) ||
                                (line.SubCategoriesIDs != null && line.SubCategoriesIDs.contains(categoryId))) {
                            sum += getLineValue(line);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }
        return sum;
    }

    /**
     * Requires both the global hierarchy discounts setting and the customer's UseAsMaxDiscount
     * mode. Any failure while reading them gives false.
     */
    public boolean isMaxDiscountFromProduct() {
        boolean useAsMaxDiscount = false;
        try {
            if (AppSettings.getInstance().hierarchyDiscountsEnabled) {
                if (customer.details.getHierarchyDiscountsMode() == CustomerSettings.HierarchyDiscountsMode.UseAsMaxDiscount)
                    useAsMaxDiscount = true;
            }
        } catch (Exception ex) {
        }
        return useAsMaxDiscount;
    }

    public String getDocumentKey() {
        return creditTermCode;
    }

    public void createPromotionHelper() {
        priceCondition = new ProductPropertyUtils.PropertyState(this);
    }

    @Override
    public Customer getLookupData() {
        return customer;
    }

    /**
     * Answers whether this promotion still has to be applied to the line. It is false when the
     * line has no promotion data or its promotions are locked. If the line's current value already
     * equals this promotion's value, nothing is needed. A differing value means yes, unless
     * another promotion on the line accounts for that value. Values are compared with exact double
     * equality.
     */
    public boolean canApplyPromotion(PromotionIndicator promotionIndicator, DocumentLine line) {
        boolean result;
        result = false;
        if (line.GivenPromotionTypeForPromotion == null || line.GivenPromotionLevelForPromotion == null || line.IsDetachedFromPromotion) {
            return result;
        }
        try {
            if (line.GivenPromotionTypeForPromotion.containsKey(promotionIndicator.getPromotionId())) {
                switch ((PromotionLevel2.ValueType) line.GivenPromotionTypeForPromotion.get(promotionIndicator.getPromotionId())) {
                    case BuyP1GetP1Discount:
                    case BuyP1GetP1DiscountFromDefaultPrice:
                        if (line.ManualDiscount != ((PromotionLevel2) line.GivenPromotionLevelForPromotion.get(promotionIndicator.getPromotionId())).getDiscount()) {
                            if (line.GivenPromotionLevelForPromotion.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) (Set) line.GivenPromotionLevelForPromotion.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getPromotionId())) {
                                        if (line.ManualDiscount == ((PromotionLevel2) entry.getValue()).getDiscount()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP1FinancialDiscount:
                        if (line.NetPrice != line.OriginalBasePrice - ((PromotionLevel2) line.GivenPromotionLevelForPromotion.get(promotionIndicator.getPromotionId())).getDiscount()) {
                            if (line.GivenPromotionLevelForPromotion.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) (Set) line.GivenPromotionLevelForPromotion.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getPromotionId())) {
                                        if (line.NetPrice == line.OriginalBasePrice - ((PromotionLevel2) entry.getValue()).getDiscount()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP1Price:
                        double price;
                        // Under the ChangeManualDiscount policy a price promotion is compared with
                        // the manual price, not the net price.
                        if (AppSettings.getInstance().amountRule == AppSettings.ManualDiscountMode.ChangeManualDiscount)
                            price = line.manualPrice;
                        else
                            price = line.NetPrice;
                        if (price != ((PromotionLevel2) line.GivenPromotionLevelForPromotion.get(promotionIndicator.getPromotionId())).getDiscount()) {
                            if (line.GivenPromotionLevelForPromotion.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) (Set) line.GivenPromotionLevelForPromotion.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getPromotionId())) {
                                        if (price == ((PromotionLevel2) entry.getValue()).getDiscount()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP2Quantity:
                        // A zero discount means there is nothing to apply. A nonzero one is
                        // explained away only by another percent-discount promotion on the line.
                        if (line.ManualDiscount != 0.0) {
                            if (line.GivenPromotionLevelForPromotion.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) (Set) line.GivenPromotionLevelForPromotion.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getPromotionId())) {
                                        PromotionLevel2 promotion = (PromotionLevel2) entry.getValue();
                                        if (promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP1Discount ||
                                                promotion.getValueType() == PromotionLevel2.ValueType.BuyP1GetP1DiscountFromDefaultPrice) {
                                            if (line.ManualDiscount == promotion.getDiscount()) {
                                                result = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP2QuantityAndP1Discount:
                        if (line.ManualDiscount != ((PromotionLevel2) line.GivenPromotionLevelForPromotion.get(promotionIndicator.getPromotionId())).getDiscount()) {
                            if (line.GivenPromotionTypeForPromotion.size() > 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) (Set) line.GivenPromotionTypeForPromotion.entrySet()) {
                                    if (!((String) entry.getKey()).equals(promotionIndicator.getPromotionId())) {
                                        if (line.ManualDiscount == ((PromotionLevel2) entry.getValue()).getDiscount()) {
                                            result = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            return !result;
                        }
                        break;
                    case BuyP1GetP2QuantityAndP2Discount:
                        // For this type any nonzero discount is enough to answer true.
                        if (line.ManualDiscount != 0.0) {
                            result = true;
                            return result;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception ex) {
        }

        return result;
    }

    public enum MarginStatus {
        Losers_PriceLowThenCost,
        BelowMinimumMargin,
        AboveMinimumMargin
    }

    public enum MinimumQuantityMode {
        Disabled,
        MinimumQuantity,
        MinimumQuantityOrMinimumAmount
    }
    private double rawTotal;
    private StatusData status;
    public HashMap<String, SubCategory> itemsByKey;
    /**
     * -1.0 marks the value as not yet computed; getDiscountValue2 recomputes while it holds -1.
     */
    private double discountValue = -1.0;
    public List attachedLines = null;
    public String referenceText = "";
    private String pendingKey = null;
    public int printCount = 0;
    public int retryCount = 0;
    public boolean selectedCopies = false;
    public HashMap lookupValues = null;
    private String noteText = "";
    private String referenceCode = "";
    private String externalCode = "";
    private boolean autoLoad = true;
    private ItemRows.RowsListener rowsListener = null;
    private boolean pricesValid = true;
    private TreeModel dataSource = null;
    String pendingId = null;

    public Document(String typeCode, String customerCode, String documentCode) {
        super(typeCode, customerCode, documentCode);
        initialize(typeCode, customerCode, true);
    }

    /**
     * firstInit false opens an existing document, which is not registered with the application
     * as a new one.
     */
    public Document(String typeCode, String customerCode, String documentCode, boolean firstInit) {
        super(typeCode, customerCode, documentCode);
        initialize(typeCode, customerCode, firstInit);
    }

    /**
     * @param getType  enum type;can take either Buy or Get value
     * @param item     the basket item this data collected from
     * @return the line created, or null when the basket has no quantity for the item
     */
    public DocumentLine createLine(MixMatchBasket.ItemType getType, BasketItem item, MixMatchBasket basket, HashMap newCount, boolean flag) {
        // quantity comes from the Get or the Buy side of the basket.
        String productId = item.getProductCode();
        double quantity = getType == MixMatchBasket.ItemType.Get ? basket.getGetValue(productId)
                : basket.getBuyValue(productId);
        // The negated test also rejects NaN, so zero, negative and NaN quantities all yield null.
        if (!(quantity > 0)) return null;
        DocumentLine line = createLineFromItem(item, basket);
        // Role 2 is set only for Buy items listed among the basket's buy products.
        if (getType == MixMatchBasket.ItemType.Buy && basket.findBuyItem(item.getProductCode()) != null)
            line.promotionRole = 2;
        line.LineStatus = getType == MixMatchBasket.ItemType.Get ? 40 : 30;
        // After clearing, the line belongs only to this basket's promotion.
        line.PromotionIDOut.clear();
        line.PromotionIDOut.add(basket.getIdOut());
        if (basket.getQtyType() == MixMatchBasket.QuantityType.Units)
            line.setQtyUnits(quantity);
        else
            line.setQtyCases(quantity);
        // newCount is shared across calls, so line numbers run on per product.
        line.LineNumber = nextCount(line.ProductId, newCount);
        line.unitText = item.getLine() != null ? item.getLine().unitText : "";
        line.basketItemCode = item.getProductCode();
        // Pricing runs only for pricing type 1 when the basket's pricing mode is 2, or is 3 for
        // Get lines, or 0 for Buy lines.
        if (hasDynamicDataManager()
                && (item.getSourceType() == 1)
                && (basket.getType() == (getType == MixMatchBasket.ItemType.Get ? 3 : 0) || basket.getType() == 2)) {
            getDynamicDataManager().CalculatePricingForProduct(line, flag);
        }
        return line;
    }

    public DocumentLine getBuyLine(BasketItem item, MixMatchBasket basket, HashMap newCount, boolean flag) {
        return createLine(MixMatchBasket.ItemType.Buy, item, basket, newCount, flag);
    }

    public DocumentLine getGetLine(BasketItem item, MixMatchBasket basket, HashMap newCount, boolean flag) {
        return createLine(MixMatchBasket.ItemType.Get, item, basket, newCount, flag);
    }

    /**
     * Sums the Get and Buy quantities over all baskets in units. A basket counted in cases is
     * multiplied by units per case, so 2 cases at 12 units per case gives 24. The result is 0 when
     * baskets is null.
     */
    public double sumMixMatchValues(DocumentLine line) {
        if (baskets != null) {
            double value = 0.0;
            for (MixMatchBasket basket : (Collection<MixMatchBasket>) baskets.values()) {
                double part = basket.getGetValue(line.ProductId) + 0.0 + basket.getBuyValue(line.ProductId);
                if (basket.getQtyType() == MixMatchBasket.QuantityType.Cases) {
                    part *= line.GetQtyPerCase();
                }
                value += part;
            }
            return value;
        }
        return 0.0;
    }

    /**
     * Only the first row whose column "1" equals productId is used. Quantities that fail to parse,
     * a missing row or a null list all leave 0.
     */
    public PaymentProgress getQuantities(String productId) {
        double quantityCase = 0.0D;
        double quantityUnit = 0.0D;
        if (this.deletedLines2 != null) {
            for (Object row : this.deletedLines2) {
                Map map = (Map) row;
                if (!map.containsKey("1") || !((String) map.get("1")).equals(productId)) {
                    continue;
                }
                try {
                    // The case quantity comes from column "12" in QuantityInUnits mode and from
                    // column "2" otherwise.
                    quantityCase = AppUtils.parseLocaleDouble((String) map.get(AppSettings.getInstance().amountMode == AppSettings.AmountMode.QuantityInUnits ? "12" : "2"));
                } catch (Exception e) {
                }
                // The unit quantity is read only for the two FromFileAndDatabase goal sources.
                if (AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabase || AppSettings.getInstance().calculateGoal == AppSettings.GoalSource.FromFileAndDatabaseAndAllForCustomer) {
                    try {
                        quantityUnit = AppUtils.parseLocaleDouble((String) map.get("3"));
                    } catch (Exception e) {
                    }
                }
                break;
            }
        }

        return new PaymentProgress(quantityCase, quantityUnit);

    }

    public boolean buildLinesFromList() {
        clearLines();
        if (itemsByKey != null) itemsByKey.clear();
        TreeBuilder finalBuilder = new TreeBuilder(getLineHelper());
        List list = loadActivityList();
        // itemsByKey and the caches are already cleared at this point, so a false return leaves
        // them empty.
        if (!hasValidQuantities(list)) return false;

        List editabe = new ArrayList();
        if (itemsByKey == null) {
            itemsByKey = new HashMap();
        }

        // Each row is level, category, key, label and an optional tag at index 4, which defaults
        // to "". A row with fewer than 4 columns ends the loop, and all rows after it are ignored.
        // The level must parse as an integer of at least 1.
        for (Iterator it = list.iterator(); it.hasNext();) {
            String[] rows = (String[]) it.next();
            if (rows.length < 4) {
                break;
            }
            int level = Integer.parseInt(rows[0]);
            String category = rows[1];
            String itemKey = rows[2];
            String label = rows[3];
            String tag = "";
            try {
                tag = rows[4];
            } catch (Exception e) {
            }

            HashMap group;
            // editabe holds one map per level, at index level - 1, from category to its
            // subcategories.
            if (editabe.size() > level - 1) {
                group = (HashMap) editabe.get(level - 1);
            } else {
                group = new HashMap();
                editabe.add(group);
            }
            List subcats;
            if (group.containsKey(category)) {
                subcats = (List) group.get(category);
            } else {
                subcats = new ArrayList();
                group.put(category, subcats);
            }
            subcats.add(new SubCategory(itemKey, label, level, tag));
            // A later row with the same key replaces the earlier entry in itemsByKey.
            itemsByKey.put(itemKey, new SubCategory(itemKey, label, level, tag));
        }

        int index = 0;
        for (Iterator it = basketItems.iterator(); it.hasNext();) {
            ProductCategory cat = (ProductCategory) it.next();
            // With no subcategory rows, every category becomes a childless top-level node and the
            // index is not advanced.
            if (!editabe.isEmpty()) {
                MainCategory mc = new MainCategory(cat);
                String key = cat.getId();
                int depth = 1;
                int childrenStart = 5;
                WrapperItem parentWrapper = null;
                int entryIndex = index++;
                mc.ChildsElements = buildLineTree(editabe, key, depth, childrenStart, parentWrapper, entryIndex);

                finalBuilder.add(null, mc);
                if (mc.ChildsElements != null) {
                    for (Iterator childIt = mc.ChildsElements.iterator(); childIt.hasNext();) {
                        WrapperItem wrapper = (WrapperItem) childIt.next();
                        finalBuilder.add(mc, (ItemRows.TreeItem) wrapper.wrapped);
                        addChildRelations(finalBuilder, wrapper);
                    }
                    // A category is registered only when it has children.
                    getLineHelper().add(mc);
                }
            } else
                finalBuilder.add(null, new MainCategory(cat, null));
        }
        return true;
    }

    public double getRawTotal() {
        return this.rawTotal;
    }

    public double getDiscountValue2() {
        if (this.discountValue == -1.0D) {
            this.computeDiscount();
        }

        return this.discountValue;
    }

    public ProductMinQtyManager getPriceSource() {
        if (this.priceSource == null) {
            this.priceSource = new ProductMinQtyManager(customer.getId(), this);
        }

        return this.priceSource;
    }

    /**
     * The map is loaded on first use. A missing docType makes the id null through the caught
     * exception.
     */
    public Map getItemMap() {
        if (this.promotionsByProduct == null) {
            String docTypeId = null;

            try {
                docTypeId = docType.idOut;
            } catch (Exception e) {
            }

            this.promotionsByProduct = PromotionIndicator.getPromotionsByProduct(customer.getId(), docTypeId);
        }

        return this.promotionsByProduct;
    }

    /**
     * The write order here is the recovery stream format, so the reader must read the same fields
     * in the same order. Two writes are conditional (extendedFields and pendingChangesLevel > 0),
     * so the reader must test the same conditions with the same settings. Primitives are written
     * boxed through writeObject.
     */
    @Override
    public void saveToRecovery(ObjectOutput oo) {
        CrashReporter.logMessage("saveMembersToRecovery");

        // notifyDocumentCleared runs before the writes and notifyDocumentSaved after them, on both
        // success and failure.
        this.notifyDocumentCleared();

        try {
            oo.writeObject(DocumentBase.DocumentSource.SFADocument);
            oo.writeObject(customer.getId());
            oo.writeObject(docType.idOut);
            oo.writeObject(this.creditTermCode);
            oo.writeObject(this.comment2);
            oo.writeObject(this.comment1);
            oo.writeObject(this.comment22);
            oo.writeObject(this.poNumber);
            oo.writeObject(this.description);
            oo.writeObject(this.documentStatus);
            oo.writeObject(this.lineCount);
            oo.writeObject(this.readOnly);
            oo.writeObject(this.isApproved);
            oo.writeObject(this.comment);
            oo.writeObject(this.remark);
            oo.writeObject(this.linesByProduct);
            oo.writeObject(this.pricesVisible);
            oo.writeObject(this.stockVisible);
            oo.writeObject(this.sortOptions);
            oo.writeObject(this.documentDate);
            oo.writeObject(this.paymentPostponement);
            oo.writeObject(this.dataByKey);
            oo.writeObject(this.packageLines);
            oo.writeObject(this.allowAddLines);
            oo.writeObject(this.basket);
            if (docType.guriCheck) {
                oo.writeObject(this.agentName);
                oo.writeObject(this.sequence);
                oo.writeObject(this.notes);
                oo.writeObject(this.customerDestroyedInShop);
            }

            oo.writeObject(this.extraValues);
            oo.writeObject(this.isHold);
            oo.writeObject(this.cashDiscount);
            oo.writeObject(this.documentListener);
            oo.writeObject(this.isPlannedSupplyDate);
            oo.writeObject(this.allItems);
            oo.writeObject(this.baskets);
            oo.writeObject(this.isNew2);
            oo.writeObject(this.currentDocId);
            oo.writeObject(this.startTime);
            oo.writeObject(this.selectedCopies);
            oo.writeObject(this.hasErrorLog);
            oo.writeObject(this.deletedItems);
            oo.writeObject(this.changedItems);
            oo.writeObject(this.basketsByKey);
            oo.writeObject(this.categoryComments2);
            oo.writeObject(this.answersByKey);
            oo.writeObject(this.productVerification);
            oo.writeObject(this.baseRequestUuid);
            oo.writeObject(this.filteredCategories);
            oo.writeObject(this.hasDeals);
            oo.writeObject(this.getApprovalRequest());

            if (AppSettings.getInstance().manualChangeProdGroups > 0)
                oo.writeObject(this.discountState);
            oo.writeObject(this.priceSource);
        } catch (Exception e) {
            e.getMessage();
            CrashReporter.recordException(e, true);
        }

        this.notifyDocumentSaved();
    }

    @Override
    public String getTotalAsText() {
        return AppUtils.formatWithTotalDecimals(this.discountTotal);
    }

    public ArrayList getLookupList(String key) {
        HashMap values = lookupValues;
        if (values == null) {
            return null;
        }
        Object value = values.get(key);
        // Entries may also hold single values or plain strings; only lists are returned
        if (value != null && !(value instanceof LookupItem) && !(value instanceof String)) {
            return (ArrayList) value;
        }
        return null;
    }

    public boolean isSaved() {
        return this.readOnly;
    }

    /**
     * Groups for which MarginCollector finds nothing are removed through the iterator. The groups
     * that remain get the collected percent and amount.
     */
    public List getValidBaskets() {
        List allBaskets = CustDiscountGroup.loadAll(customer.getId());

        Iterator discountIter;
        for (discountIter = allBaskets.iterator(); discountIter.hasNext(); ) {
            CustDiscountGroup baskets = (CustDiscountGroup) discountIter.next();

            MarginCollector marginCalculator = new MarginCollector(this, baskets.getGroupId());
            marginCalculator.Iterate();
            if (marginCalculator.found) {
                baskets.setDiscountPercent(marginCalculator.percent);
                baskets.setDiscountAmount(marginCalculator.amount);
            } else {
                discountIter.remove();
            }
        }
        return allBaskets;
    }

    /**
     * Only lines in the product's package list whose productId matches are summed. The result is 0
     * when the product has no list.
     */
    public double getQuantityForProduct(String productId) {
        double totalQty = 0;
        if (packageLines != null && packageLines.containsKey(productId) && packageLines.get(productId) != null) {

            List<DocumentLine> lines = (List<DocumentLine>) packageLines.get(productId);

            for (DocumentLine line : lines) {
                if (line.ProductId.equals(productId)) {
                    totalQty += line.GetQtyInUnits();
                }
            }
        }

        return totalQty;
    }

    public String getNote() {
        return currentDocId;
    }

    /**
     * The first lookup matches docType and depoId in columns 0 and 1. If no row matches, it is
     * repeated with an empty docType as the depot default. The value comes from column 2 of the
     * first row. A missing file or a bad number gives 0.
     */
    public double getMaxCashDiscount(String docType, String depoId) {
        String dataFile = "pda_CustDocMaxCashDisc.dat";
        String[] filters = new String[]{docType, depoId};
        int[] columns = new int[]{0, 1};
        double maxCashDisc = 0.0D;

        try {
            List maxDiscountByDepoId = XmlDataReader.findRowsIgnoreCase(dataFile, filters, columns, 0);
            Iterator rowIterator;
            String[] cols;
            if (!maxDiscountByDepoId.isEmpty()) {
                rowIterator = maxDiscountByDepoId.iterator();
                if (rowIterator.hasNext()) {
                    cols = (String[]) rowIterator.next();
                    maxCashDisc = Double.parseDouble(cols[2]);
                }
            } else {
                filters[0] = "";
                List defaultDiscounts = XmlDataReader.findRowsIgnoreCase(dataFile, filters, columns, 0);
                if (!defaultDiscounts.isEmpty()) {
                    rowIterator = defaultDiscounts.iterator();
                    if (rowIterator.hasNext()) {
                        cols = (String[]) rowIterator.next();
                        maxCashDisc = Double.parseDouble(cols[2]);
                    }
                }
            }
        } catch (Exception e) {
        }

        return maxCashDisc;
    }

    /**
     * A null marginType returns an empty list.
     */
    public List getLinesByMarginType(MarginStatus marginType) {
        List selectedLines = new ArrayList();

        for (ProductLine selected : (List<ProductLine>) this.getLines()) {
            if (marginType != null) {
                MarginStatus status = selected.lineData.getProfitStatus();
                if (status != null && status == marginType) {
                    selectedLines.add(selected);
                }
            }
        }

        return selectedLines;
    }

    /**
     * Only related products with an item record are loaded. The given line is inserted at index 0,
     * so it always comes first.
     */
    public List getRelatedLines(ProductLine productLine) {
        ArrayList ids = new ArrayList();
        Iterator it = this.getRelatedProducts(productLine.productCode).iterator();

        while (it.hasNext()) {
            String id = (String) it.next();
            if (this.getItemRecords().entries.containsKey(id)) {
                ids.add(Integer.valueOf(((ItemRecord2) this.getItemRecords().entries.get(id)).quantity));
            }
        }

        List relatedProducts = this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), ids, false);
        relatedProducts.add(0, productLine);
        return relatedProducts;
    }

    /**
     * If list is null the value is 0. Bit 64 is tested first, and its result is kept unless
     * findMinimumValue returns -1. In that case the value is reset to 0 and the other bits are
     * tried. Among the rest, bit 1 wins over 2, and 2 over 8; with none of them set, getMinLimit
     * is used.
     */
    public void computeDiscount() {
        List list;
        try {
            list = loadMinimumDocCust(customer.getId(), docType.idOut);
            if (list == null) {
                discountValue = 0.0D;
                return;
            }
            if ((AppSettings.getInstance().lastIndex & 64) == 64) {
                discountValue = findMinimumValue(list);
                if (discountValue != -1.0D)
                    return;
                else
                    discountValue = 0.0D;
            }
            if ((AppSettings.getInstance().lastIndex & 1) == 1) {
                discountValue = findFirstMinimum(list);
                return;
            }
            else if ((AppSettings.getInstance().lastIndex & 2) == 2) {
                discountValue = 0.0D;
                return;
            }

            else if ((AppSettings.getInstance().lastIndex & 8) == 8) {
                setLines2(list);
                discountValue = 0.0D;
                return;
            }
            discountValue = getMinLimit();
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * This check applies only in active comments mode. A failed comment save throws an exception
     * with no message.
     */
    public void validateBeforeSave(Context context) throws SaveDocumentException {
        if (docType.hasDynamicCommentMode(ProductDocSettings.DynamicCommentsMode.Active)) {
            if (!getFilterCache().saveComments(currentDocId, context, ActivityRecord2.ActivityType.SaveOrder)) {
                throw new SaveDocumentException();
            }
        }
    }

    /**
     * Visible lines come first, and ordered lines are appended after them.
     */
    public List getAllLines(boolean isEditable) {
        ArrayList ids = getVisibleLineIds(isEditable);
        List<ProductLine> Lines = this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), ids, false);
        List<ProductLine> orderedLines = getOrderedLines(true);
        if (!orderedLines.isEmpty()) {
            Lines.addAll(orderedLines);
        }
        return Lines;
    }

    public void finishSave(Context context) {
        loadCustomerData(context);
        this.resetQuantityState();

        // The listener is one-shot. It is cleared after notifying, and that also clears any
        // listener set during the callback.
        DocumentCallback listener = this.listener;
        if (listener != null) {
            listener.onDocumentSaved(this);
            this.listener = null;
        }
    }

    @Override
    protected ADocPrintManager createPrintManager(PrintParameters printParams) {
        return new DocumentPrintManager(printParams, activityId);
    }

    public String getProductComment(String productId) {
        final String comments = "pda_CustomerProductComment.dat";
        String custCode = customer.getId();
        // Each line of the file starts with a 60-character key: the customer code padded to 30
        // characters, then the product code padded to 30. The trimmed rest of the line is the
        // comment.
        String custProdKey = AppUtils.padLeft(custCode, 30, ' ')
                + AppUtils.padLeft(productId, 30, ' ');
        try {
            String[] lines = XmlDataReader.readLinesArray(comments);
            int index = app.ui.SortedSearch.indexOfToken(lines, 60, custProdKey);
            if (index >= 0) {
                return lines[index].substring(60).trim();
            }
        } catch (Exception e) {
            // NOP
        }

        // A missing key or any read error gives an empty string.
        return "";
    }

    public MinimumQuantityMode getMinimumQuantityMode() {
        MinimumQuantityMode mode = MinimumQuantityMode.Disabled;

        // Zero or negative flags mean Disabled, and bit 1 wins over bit 2.
        if (AppSettings.getInstance().minimumDocByQty > 0) {
            if ((AppSettings.getInstance().minimumDocByQty & 1) == 1) {
                mode = MinimumQuantityMode.MinimumQuantity;
            } else if ((AppSettings.getInstance().minimumDocByQty & 2) == 2) {
                mode = MinimumQuantityMode.MinimumQuantityOrMinimumAmount;
            }
        }

        return mode;
    }

    /**
     * customerProductMap must be set; its entry for the product gives where reading starts. Only
     * rows whose first column is productId and whose second column is non-empty are collected.
     */
    public List getRelatedProducts(String productId) {
        List relatedProducts = new ArrayList();
        String relatedProductsPath = AppStoragePaths.existingProductFileSubPath(9, this.docType, this.customer);
        if (this.customerProductMap.containsKey(productId)) {
            XmlDataReader
                    .forEachLineFrom(
                            relatedProductsPath,
                            true,
                            AppUtils.parseIntOrDefault((String) customerProductMap
                                    .get(productId), 1), values -> {
                                if (values[0].equals(productId) && !AppUtils.isNullOrEmpty(values[1])) {
                                    relatedProducts.add(values[1]);
                                    return true;
                                }
                                return false;
                            });
        }
        return relatedProducts;
    }

    /**
     * Lines are grouped by edit mode. Normal keeps one line per product, and a later line replaces
     * an earlier one. Basket keeps a list per product. ReadOnly and Duplicated share a list. Any
     * other mode is dropped.
     */
    public void distributeLines(List orderLines, Activity activity) {
        Map groupedLines = new HashMap();
        Map basketLines = new HashMap();
        Map readOnlyLines = new HashMap();

        for (OrderDetail oLine : (List<OrderDetail>) orderLines) {
            if (oLine.getType() == DocumentLine.eDocumentLineType.Normal) {
                groupedLines.put(oLine.getProductId(), oLine);
                continue;
            }
            if (oLine.getType() != DocumentLine.eDocumentLineType.ReadOnly && oLine.getType() != DocumentLine.eDocumentLineType.Duplicated) {
                if (oLine.getType() == DocumentLine.eDocumentLineType.Basket) {
                    if (!basketLines.containsKey(oLine.getProductId())) {
                        basketLines.put(oLine.getProductId(), new ArrayList());
                    }
                    ((List) basketLines.get(oLine.getProductId())).add(oLine);
                }
                continue;
            }
            if (!readOnlyLines.containsKey(oLine.getProductId())) {
                readOnlyLines.put(oLine.getProductId(), new ArrayList());
            }
            ((List) readOnlyLines.get(oLine.getProductId())).add(oLine);
        }

        ArrayList basketLineIds = IdCollector.collectIds(basketLines.keySet(), this);
        for (ProductLine productLine : (List<ProductLine>) this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), basketLineIds, false)) {
            // Every basket order line for a product is applied to the same loaded line, and
            // updateLine runs after each one.
            for (OrderDetail basketLine : (List<OrderDetail>) basketLines.get(productLine.productCode)) {
                applyLineDetails(productLine.lineData, basketLine, productLine, activity);
                updateBasketLine(productLine.lineData, true);
            }
        }

        ArrayList cartLineIds = IdCollector.collectIds(groupedLines.keySet(), this);
        for (ProductLine productLine : (List<ProductLine>) this.loadLines(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), cartLineIds, false)) {
            OrderDetail cartLine = (OrderDetail) groupedLines.get(productLine.productCode);
            applyLineDetails(productLine.lineData, cartLine, productLine, activity);
            if (cartLine.getType() == DocumentLine.eDocumentLineType.Normal) {
                // linesByProduct keeps the first line stored for a product; later lines do not
                // replace it.
                if (!this.linesByProduct.containsKey(productLine.productCode)) {
                    this.linesByProduct.put(productLine.productCode, productLine.lineData);
                }

                ProductDocSettings type = this.docType;
                if (type != null && type.useMixMatch > 0) {
                    PlannedOrders basket = this.basket;
                    if (basket != null && this.linesByProduct != null) {
                        basket.applyModification(productLine.lineData);
                    }
                }
            }
        }

        if (!readOnlyLines.isEmpty()) {
            ArrayList readOnlyLineIds = IdCollector.collectIds(readOnlyLines.keySet(), this);
            for (ProductLine docLine : (List<ProductLine>) this.loadLinesFromXml(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), readOnlyLineIds, ProductLine.LoadMode.Default, true)) {
                if (readOnlyLines.get(docLine.productCode) != null) {
                    for (OrderDetail orders : (List<OrderDetail>) readOnlyLines.get(docLine.productCode)) {
                        DocumentLine.eDocumentLineType mode = orders.getType();
                        if (mode != DocumentLine.eDocumentLineType.ReadOnly && orders.getType() != DocumentLine.eDocumentLineType.Duplicated) {
                            continue;
                        }
                        if (!this.packageLines.containsKey(docLine.productCode)) {
                            this.packageLines.put(docLine.productCode, new ArrayList());
                        }

                        // Each read-only or duplicated order line gets its own deep copy, so edits
                        // never touch the loaded line. Each copy takes a fresh line number for the
                        // product.
                        DocumentLine line = (DocumentLine) (new DeepCopier()).copy(docLine.lineData);
                        applyLineDetails(line, orders, docLine, activity);
                        line.IsReadOnly = orders.getType() == DocumentLine.eDocumentLineType.ReadOnly;
                        line.LineNumber = this.nextIndexFor(docLine.productCode);
                        DocumentLine originalLine = docLine.lineData;
                        // The source line is linked to its product and keeps its line number in
                        // originalLineNumber.
                        String productId = originalLine.ReLatedProduct = docLine.productCode;
                        originalLine.RelatedProductOccurrenceNumber = originalLine.LineNumber;
                        ((List) this.packageLines.get(productId)).add(line);
                    }
                }
            }
        }

        // Deposit lines are added after all lines are placed, once for every line in the document.
        if (docType.useDeposit == ProductDocSettings.DepositUsage.ToRelatedProduct) {
            for (ProductLine line : (List<ProductLine>) this.getLines()) {
                DepositLineHelper.addDepositLines(this, line, null);
            }
        }
    }

    public DynamicDataManager getDynamicDataManager() {
        return this.dataManager;
    }

    public boolean saveDocument(Context context, String basketId) {
        // finishSave runs first, so the saved callback fires before writeDocument and also when
        // writing fails.
        this.finishSave(context);
        boolean saved = true;
        if (AppSettings.getInstance().itemRecordsMode == 1) {
            getItemRecords().refreshWith(docType, customer);
        }
        this.loadHeader(context, basketId, false);
        // Failures while loading answers are ignored, and saving goes on.
        try {
            this.loadAnswers(context, basketId);
        } catch (Exception e) {

        }

        if (this.loadLines(basketId, context)) {
            afterSave(context);
            // lastSavedId changes only after a successful write.
            lastSaveKey = basketId;
        } else {
            saved = false;
        }
        return saved;
    }

    protected ADocPrintManager createPrintManagerWithContext(PrintParameters printParams, Context context) {
        return new EcrPrintManager(printParams, activityId, context);
    }

    /**
     * Bit 16 gives OnlyAlert and anything else gives BlockAndAlert; StandsCondition is never
     * returned here.
     */
    public ConditionAlertMode getStockAlertMode() {
        return ((AppSettings.getInstance().lastIndex & 16) == 16)
                ? ConditionAlertMode.OnlyAlert : ConditionAlertMode.BlockAndAlert;
    }
    public boolean isExistingDocument;
    private double cachedNetTotal = -1.0;
    public List matchedProductIds = new ArrayList<>();
    private String cachedCustomerName = null;
    public boolean isCopiedDocument = false;
    public boolean hasTemplate = false;
    private String priceCodeGroup = "";
    private VisitActivity loadListener = null;
    private int savedLineCount = 0;
    private String templateId = "";
    private RemovalReason removalReason = null;
    private Map categoryDiscountRates = null;
    // Invoice allocation requests still waiting to be sent after saving.
    private final ArrayList allocationRequests = new ArrayList<>();
    private volatile boolean isSaving = false;
    private List removedItems = null;

    private class CustomerPreferenceTask extends AsyncTask {
        private final Context context;
        private final ProgressDialog progressDialog;
        private final boolean forCustomer;
        private final String customerId;
        private final LoadMode loadMode;
        private final VisitActivity listener;
        boolean showResult;

        public CustomerPreferenceTask(Context context, boolean forCustomer, String customerId, LoadMode loadMode, VisitActivity listener, boolean showResult) {
            this.context = context;
            progressDialog = new ProgressDialog(context, R.style.MaterialProgressDialog);
            // The dialog cannot be cancelled, so it stays up until loading finishes.
            progressDialog.setCancelable(false);
            this.forCustomer = forCustomer;
            this.customerId = customerId;
            this.loadMode = loadMode;
            this.listener = listener;
            this.showResult = showResult;
            CrashReporter.logMessage("CustPreferenceAsyncTask");
        }

        protected Void runInBackground(Void... params) {
            try {
                // Customer preferences load first, because the document data, template and
                // promotions steps come after them.
                Document.this.loadCustomerData(context);
                if (forCustomer) {
                    Document.this.loadDocumentData(context, customerId, loadMode, false);
                } else {
                    // A document that is neither existing nor copied gets fresh data. Otherwise it
                    // is reloaded from currentDocId without loading lines.
                    if (!Document.this.isExistingDocument && !Document.this.isCopiedDocument) {
                        Document.this.initializeDocument(context);
                    } else {
                        Document.this.loadDocumentData(context, Document.this.currentDocId, LoadMode.DontLoad, true);
                    }
                }
                if (Document.this.hasTemplate) {
                    Document.this.loadTemplate(Document.this.templateId, context);
                    Document.this.applyTemplate(context);
                }
                // Auto promotions are applied last, after any template lines are in place.
                if (AppSettings.getInstance().autoPromotionsEnabled) {
                    Document.this.applyAutoPromotions();
                }
                return null;
            } catch (Exception ex) {
                // The message is posted to the UI thread because this code runs on a background
                // thread. The failure is then logged and rethrown.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(() -> Toast.makeText(context, ex.getMessage(), 1).show());
                }
                FileLogger.getInstance().logError("Prepare and load Data ForDoc failed", ex);
                throw new RuntimeException("Prepare and load Data ForDoc failed", ex);
            }
        }

        protected void handleResult(Void result) {
            // Failures while dismissing the dialog are ignored.
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {}
            // Results are opened only for an Activity context and only when showResult is set.
            if (context instanceof Activity && showResult) {
                if (forCustomer) {
                    Document.this.confirmAndLoad((Activity) context, customerId, loadMode);
                } else {
                    Document.this.openProductSelection((Activity) context, listener);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((Void) result);
        }

        @Override
        protected void onPreExecute() {
            try {
                if (forCustomer) {
                    // The current document id is set to the customer id on the UI thread, before
                    // the background load reads it.
                    String id = Document.this.currentDocId = customerId;
                    Document.this.prepareCustomer(context, id, true);
                }
                progressDialog.setMessage(context.getString(R.string.LoadingCustomer));
                progressDialog.show();
            } catch (Exception ex) {}
        }
    }

    public interface DocumentReadyListener {
        void onDocumentReady(Document document);
    }

    private class SaveDocumentTask extends ProgressTask {
        private final Activity activity;
        private BaseDocument.PrintMode printMode;
        private final InvoiceAllocationListener listener;

        public SaveDocumentTask(Activity activity, boolean showProgress, String message, BaseDocument.PrintMode printMode, InvoiceAllocationListener listener) {
            super(activity, showProgress, message);
            this.activity = activity;
            this.printMode = printMode;
            this.listener = listener;
        }

        private void confirmAndFinish(Context context, boolean succeeded, boolean printBlocked) {
            // When a saved document's printing was blocked, finishing waits until the user
            // dismisses the alert.
            if (printBlocked && succeeded) {
                new AlertDialog.Builder(context).setTitle(R.string.PrintBlockedTitle).setMessage(R.string.PrintBlockedMessage).setPositiveButton(R.string.ok, (dialog, which) -> finish(succeeded)).show();
                return;
            }
            finish(succeeded);
        }

        private void handleSaveResult(boolean saved, Context context) {
            BaseDocument.PrintMode noPrint = BaseDocument.PrintMode.NoPrint;
            boolean showRemovedItems = false;
            // A blocked print is downgraded to NoPrint before printing. The user is still told
            // afterwards, through confirmAndFinish.
            boolean printBlocked = printMode != noPrint && Document.this.docType.isPrintBlocked(context);
            if (printBlocked) {
                printMode = noPrint;
            }
            boolean succeeded = Document.this.finishAndPrint(printMode, saved, activity);
            String title = "";
            if (Document.this.removalReason != null) {
                switch (Document.this.removalReason) {
                    case RemovedProduct:
                        title = activity.getString(R.string.RemovedProducts);
                        showRemovedItems = true;
                        break;
                    case RemovedBasket:
                        title = activity.getString(R.string.RemovedBaskets);
                        showRemovedItems = true;
                        break;
                    // This reason only shows a toast. It shows no list of removed items and does
                    // not delay finishing.
                    case ProductsNotRelevantForSupplier:
                        Toast.makeText(activity, activity.getString(R.string.ProductsNotRelevantForSupplier), 0).show();
                        break;
                    default:
                        break;
                }
                // The reason is cleared so the removal message appears only once per save.
                Document.this.removalReason = null;
            }
            if (showRemovedItems) {
                StringBuilder builder = new StringBuilder();
                if (Document.this.removedItems != null && !Document.this.removedItems.isEmpty()) {
                    for (RemovedItem item : (List<RemovedItem>) Document.this.removedItems) {
                        builder.append(item.code);
                        builder.append(" ");
                        builder.append(item.name);
                        builder.append("\n");
                    }
                }
                // When items were removed, their list must be confirmed first. The blocked-print
                // alert, if any, follows it, and only then does the save finish.
                new AlertDialog.Builder(context).setTitle(title).setMessage(builder.toString()).setPositiveButton(R.string.ok, (dialog, which) -> confirmAndFinish(context, succeeded, printBlocked)).show();
                return;
            }
            confirmAndFinish(context, succeeded, printBlocked);
        }

        private void finish(boolean succeeded) {
            if (succeeded) {
                Document.this.onDocumentSaved(activity);
            }
            // The saving flag is cleared whether or not the save succeeded, before the listener
            // hears the outcome. onDocumentSaved runs only on success.
            Document.this.isSaving = false;
            Document.this.isBusy = false;
            if (listener != null) {
                listener.onResult(succeeded);
            }
        }

        // Sends the pending invoice allocations one by one before finishing the save.
        private void processAllocations(Context context, boolean saved, BaseDocument.PrintMode mode) {
            // The wait passed to each request is the sum of the three allocation timeouts times
            // the document's factor. For example, 30 + 30 + 10 with a factor of 2 gives 140.
            long timeout = (long) (AppSettings.getInstance().allocationRequestTimeout + AppSettings.getInstance().allocationResponseTimeout + AppSettings.getInstance().allocationTimeoutBuffer) * Document.this.getAllocationTimeoutFactor();
            // Requests are taken from the front of allocationRequests one at a time. Each callback
            // re-enters this method with saved set to true, so the queue drains in order before
            // handleSaveResult runs. A failed save, a missing listener, allocations already in
            // progress or an empty queue all go straight to the result.
            if (saved && listener != null && !Document.this.allocationsInProgress && !Document.this.allocationListeners.isEmpty()) {
                InvoiceAllocationManager.DocumentData request = (InvoiceAllocationManager.DocumentData) Document.this.allocationListeners.remove(0);
                // The next request is sent whatever the callback reports in done or message.
                listener.onAllocation(request, timeout, mode, (done, message, nextRequest) -> processAllocations(context, true, mode));
                return;
            }
            handleSaveResult(saved, context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveInBackground((Void[]) params);
        }

        protected Boolean saveInBackground(Void... params) {
            return Document.this.save(activity);
        }

        protected void onSaved(Boolean success) {
            super.onPostExecute(success);
            if (listener != null) {
                listener.onDecisionMade(success);
            }
            ProductDocSettings type = Document.this.docType;
            if (type != null) {
                DocumentTypeSettings settings = type.settings;
                // With the pre-save dialog enabled, allocations start only from the dialog's
                // result, after it has been applied to the activity. The return skips the direct
                // call below.
                if (settings != null && settings.showPreSaveDialog) {
                    synchronized (this) {
                        if (activity != null && activity instanceof PreSaveDialogHost) {
                            new PreSaveDialog(activity, Document.this) {
                                @Override
                                protected void onResult(PreSaveResult result) {
                                    result.apply(SaveDocumentTask.this.activity);
                                    SaveDocumentTask.this.processAllocations(SaveDocumentTask.this.activity, success, SaveDocumentTask.this.printMode);
                                }
                            }.show();
                        }
                    }
                    return;
                }
            }
            processAllocations(activity, success, printMode);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSaved((Boolean) result);
        }
    }

    public enum CancelState {
        None,
        Negating,
        Canceled
    }

    private static class LinesSnapshot {
        public HashMap lines;
        public Map packageLines;
        public Map extraLines;

        public LinesSnapshot(Document document) {
            // Both linesByProduct and extraLines must be non-null here, since the HashMap copy
            // constructor rejects null. The copies are shallow: line objects are shared with the
            // document.
            lines = new HashMap<>(document.linesByProduct);
            packageLines = new HashMap<>();
            Map source = document.packageLines;
            if (source != null) {
                for (String key : (Set<String>) source.keySet()) {
                    List list = (List) document.packageLines.get(key);
                    if (list != null) {
                        // Each package list is copied, so adding or removing lines later leaves
                        // the snapshot unchanged. Keys mapped to null are left out.
                        packageLines.put(key, new ArrayList<>(list));
                    }
                }
            }
            extraLines = new HashMap<>(document.baskets);
        }
    }

    private class SavableLinesCollector extends DocumentIterator {
        private final boolean saveWithComments;
        public List lines;

        public SavableLinesCollector(BaseDocument doc) {
            super(doc);
            ProductDocSettings options = Document.this.docType;
            saveWithComments = options != null && ProductDocSettings.NoQtyProductsOption.SAVE_PRODUCTS_WITH_COMMENTS.isFlagSet(options.noQtyProductsOption);
            lines = new ArrayList<>();
        }

        public boolean isSavable(DocumentLine line) {
            // A line is saved only if it has a quantity, when saving lines without quantity is
            // enabled, or, when SAVE_PRODUCTS_WITH_COMMENTS is set, a comment. Virtual lines are
            // never saved.
            if (!line.HaveQtys() && !Document.this.saveLinesWithoutQty && (!saveWithComments || !line.HaveRemark()) || line.isVirtual) {
                return false;
            }
            // Missing price levels are filled in before the final check, even for lines that
            // isLineSavable then rejects.
            if (line.getPriceLevels() == null || line.getPriceLevels().isEmpty()) {
                line.setPriceLevels(Document.this.resolvePriceLevels(Document.this.getPriceLevelCodes()), Document.this.getPriceLevelContext());
            }
            return Document.this.isLineSavable(line);
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            if (isSavable(line)) {
                lines.add(line);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private static class ChangedLinesCollector extends DocumentIterator {
        public List lines = new ArrayList<>();

        public ChangedLinesCollector(BaseDocument doc) {
            super(doc);
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // A line that was edited but whose edited value equals its original value does not
            // count as changed.
            if (line.IsQtyChanged()) {
                lines.add(line);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private class ProductIdMatcher extends DocumentIterator {
        private final Set productIds;

        public ProductIdMatcher(BaseDocument doc, Set productIds) {
            super(doc);
            this.productIds = productIds;
        }

        public boolean hasUnmatched() {
            return !productIds.isEmpty();
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // Matched ids are removed from the caller's set, so hasUnmatched afterwards reports
            // ids the document lacks. Each id is appended to matchedProductIds at most once per
            // run. That list is never cleared here. Virtual lines are ignored.
            if (!line.isVirtual && productIds.contains(line.ProductId)) {
                productIds.remove(line.ProductId);
                Document.this.matchedProductIds.add(line.ProductId);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    public static class RemovedItem {
        public String code;
        public String name;

        public RemovedItem(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    private static class LineRemover extends DocumentIterator {
        private final List linesToRemove;

        public LineRemover(Document document, List linesToRemove) {
            super(document);
            this.linesToRemove = linesToRemove;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // Removal goes through the iterator so the collection being walked is not modified
            // behind it. Matching uses the list's contains, that is, equals.
            if (linesToRemove.contains(line)) {
                it.remove();
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private static class QuantitySummer extends DocumentIterator {
        public double total = 0.0;
        private final int mode;

        public QuantitySummer(BaseDocument doc, int mode) {
            super(doc);
            this.mode = mode;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // Mode 1 sums total units. Any other mode multiplies quantity by units per case.
            total += mode == 1 ? line.GetQtyInUnits() : line.getQuantity() * line.QtyPerCase;
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    public enum MarginCategory {
        Losers_PriceLowThenCost,
        BelowMinimumMargin,
        AboveMinimumMargin
    }

    private static class TaxTotalsCalculator extends DocumentIterator {
        public double total = 0.0;
        public double taxTotal = 0.0;
        public double taxRate = 0.0;
        public boolean found = false;
        private String groupId;

        public TaxTotalsCalculator(Document document) {
            super(document);
            groupId = null;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            // A null or empty groupId takes every group. Virtual lines inside packages and lines
            // excluded from totals are skipped.
            if ((AppUtils.isNullOrEmpty(groupId) || groupId.equals(line.groupId)) && (!isPackage || !line.isVirtual) && line.HaveQtys()) {
                // Each line total is rounded before it is summed, and its tax is rounded
                // separately. For example, with 2 decimal digits, 3.333 × 3 gives 10.00, and 17
                // percent of that adds 1.70 of tax.
                double lineTotal = AppUtils.roundHalfUp(line.GetNetPrice(false, m_Document) * line.getQuantity(), AppSettings.getInstance().decimalDigitCalc);
                total += lineTotal;
                taxTotal += AppUtils.roundHalfUp(lineTotal * (line.taxRate / 100.0), AppSettings.getInstance().decimalDigitCalc);
                // taxRate ends up holding the rate of the last matching line. found tells whether
                // any line matched.
                taxRate = line.taxRate;
                found = true;
            }
            return true;
        }

        public TaxTotalsCalculator(Document document, String groupId) {
            super(document);
            this.groupId = groupId;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    /**
     * Sums the ordered lines of one customer discount group: their amount after discount and the
     * group's customer discount percent.
     */
    private static class MarginCollector extends DocumentIterator {
        public boolean found = false;
        public double percent = 0.0;
        public double amount = 0.0;
        private final String groupId;

        public MarginCollector(Document document, String groupId) {
            super(document);
            this.groupId = groupId;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            if (line.HaveQtys() && groupId != null && groupId.equals(line.CustomerDiscountGroupId)) {
                found = true;
                percent = line.CustomerDiscounts;
                amount += line.getAmountAfterDiscount(m_Document);
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    /**
     * Sums the gross amount (price times quantity) and the discount taken off it (gross minus net)
     * over the lines with quantities.
     */
    private static class DiscountTotalsIterator extends DocumentIterator {
        public double total = 0.0;
        public double discount = 0.0;

        public DiscountTotalsIterator(Document document) {
            super(document);
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            if (line.HaveQtys()) {
                double gross = line.Price * line.getQuantity();
                total += gross;
                discount += gross - line.GetNetPrice(true, m_Document) * line.getQuantity();
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private static class DiscountTotalsCalculator extends DocumentIterator {
        public double netTotal = 0.0;
        public double grossTotal = 0.0;
        // -1 while no discount was seen, -2 once lines have different discounts.
        public double discountPercent = -1.0;

        public DiscountTotalsCalculator(Document document) {
            super(document);
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            List products = new ArrayList<>();
            products.addAll(basket.getBuyItems());
            products.addAll(basket.getGetItems());
            for (BasketItem product : (List<BasketItem>) products) {
                // Net is the amount reduced by the product's discount percent. For example, an
                // amount of 200 at 15 percent adds 170 to net and 200 to gross.
                netTotal += product.getBasePriceValue() * ((100.0 - product.getPercent()) / 100.0);
                grossTotal += product.getBasePriceValue();
                // Every basket product takes part in the shared discount percent, unlike plain
                // lines, where virtual ones are skipped.
                double current = discountPercent;
                if (current == -1.0) {
                    discountPercent = product.getPercent();
                    continue;
                }
                if (current != product.getPercent()) {
                    discountPercent = -2.0;
                }
            }
            return true;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            if (line.HaveQtys()) {
                netTotal += line.GetNetPrice(true, m_Document) * line.getQuantity();
                grossTotal += line.Price * line.getQuantity();
                // Virtual lines still add to both totals but do not affect the shared discount
                // percent. Once the value is -2 it stays -2 for any real discount.
                if (!line.isVirtual) {
                    double current = discountPercent;
                    if (current == -1.0) {
                        discountPercent = line.ManualDiscount;
                    } else if (current != line.ManualDiscount) {
                        discountPercent = -2.0;
                    }
                }
            }
            return true;
        }
    }

    private class CategoryDiscountApplier extends DocumentIterator {
        public boolean applied = false;
        private final DocumentListProvider category;
        private final double discount;

        public CategoryDiscountApplier(BaseDocument doc, DocumentListProvider category, double discount) {
            super(doc);
            this.category = category;
            this.discount = discount;
        }

        @Override
        protected boolean doOnIterate(DocumentLine line, boolean isPackage, Iterator it) {
            boolean sameCategory = line.CategoryId.equals(category.getCategoryId());
            List categoryIds = line.SubCategoriesIDs;
            // A line matches if its category list contains the category or if its primary category
            // id equals it. applyCategoryDiscount is called only for matching lines. Virtual lines
            // inside packages are passed with the flag set.
            if ((categoryIds != null && !categoryIds.isEmpty() && line.SubCategoriesIDs.contains(category.getCategoryId()) ? true : sameCategory)
                    && Document.this.applyCategoryDiscount(line, discount, isPackage && line.isVirtual)) {
                // applied becomes true if at least one line accepted the discount.
                applied = true;
            }
            return true;
        }

        @Override
        protected boolean doOnBasketIterate(MixMatchBasket basket, Iterator it) {
            return false;
        }
    }

    private static class LineQuantityPair implements Serializable {
        public DocumentLine line;
        public DocumentLine.eChangePricingType type;

        public LineQuantityPair(DocumentLine line, DocumentLine.eChangePricingType type) {
            this.line = line;
            this.type = type;
        }
    }

    /**
     * SAP pricing is on unless the pricing option is None.
     */
    public boolean hasSearchMode() {
        return AppSettings.getInstance().digitsAfterDot != AppHash.eSapPricingOption.None.getIndex();
    }

    /**
     * Under father/son stock a father's stock is the number of full son sets the sons' lines hold,
     * the smallest ratio across its sons of son stock to sons per father. A son, or a father with a
     * son missing from the document, keeps its own QtyOnHand.
     */
    public double getStockByFatherSon(DocumentLine line) {
        Map<String, Map<String, Double>> fatherSon = StockManager.GetStockFatherSon();
        if (line.getStockFatherSonLineType(fatherSon) != StockManager.eStockFatherSonLineType.Father)
            return line.QtyOnHand;
        double stock = -1;
        for (Map.Entry<String, Double> son : fatherSon.get(line.ProductId).entrySet()) {
            DocumentLine sonLine = (DocumentLine) linesByProduct.get(son.getKey());
            if (sonLine == null || son.getValue() == 0)
                return line.QtyOnHand;
            double sets = sonLine.QtyOnHand / son.getValue();
            stock = stock == -1 ? sets : Math.min(stock, sets);
        }
        return stock == -1 ? line.QtyOnHand : stock;
    }

    /**
     * True when the quantity, in units, is above the stock of the product's line. A product
     * without a line in the document never alerts.
     */
    public boolean exceedsAlertQuantity(String productId, double quantity) {
        DocumentLine line = (DocumentLine) linesByProduct.get(productId);
        return line != null && quantity > getStockByFatherSon(line);
    }

    private Map promotionDetailsByKey = null;

    /**
     * The first promotion level of each promotion group or product of the document's lines, keyed
     * by its group or product id, built on first use.
     */
    public Map getPromotionDetailsByKey() {
        if (promotionDetailsByKey == null) {
            promotionDetailsByKey = new HashMap();
            for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
                Map<String, List<PromotionLevel2>> levels = PromotionLevel2.loadPromotionsByGroup(this, line);
                for (Map.Entry<String, List<PromotionLevel2>> entry : levels.entrySet()) {
                    if (!promotionDetailsByKey.containsKey(entry.getKey()) && !entry.getValue().isEmpty()) {
                        DocumentLinePromotionDetails details = new DocumentLinePromotionDetails();
                        details.FirstLevelPromotionType = entry.getValue().get(0).getValueType();
                        promotionDetailsByKey.put(entry.getKey(), details);
                    }
                }
            }
        }
        return promotionDetailsByKey;
    }

    // Members the document's own code reads under these names.

    private PackageConversion selectedPackage = null;
    private boolean needsFullLoad = false;
    public int confirmationMode = 0;
    private boolean hasPrimaryReference = false;
    private boolean hasSecondaryReference = false;
    public String placeholderQ = "";
    private Map productsByCode = null;
    private List productList = null;
    private boolean getDisplayTitle = false;
    private double cachedRatio = -1;
    private boolean statusFlag = false;
    private boolean nonZeroTotal = false;
    private List extraRows = null;
    private List customLines = null;
    private boolean applyLineDiscount = true;
    public Map lineGroups = new HashMap();
    private boolean pricesVisible = true;
    private boolean stockVisible = true;
    private SerialManager serialManager = null;
    private DocGUIParams dataLayerHelper = new DocGUIParams();

    /**
     * Reads the product at the given 1-based row of the customer's product file. Returns null
     * when the file cannot be read or has fewer rows; the first character of the first row is
     * skipped.
     */
    public ProductLine loadLine(int rowIndex, ProductLine.LoadMode loadMode, boolean fillInitLinkedDiscount) {
        ProductLine product = null;
        String fileName = AppStoragePaths.productFileSubPath(1, docType, customer);
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName), "UTF-8"));
            BaseDocument.skipLines(rowIndex, br);
            String newLine = br.readLine();
            if (newLine != null) {
                if (rowIndex == 1)
                    newLine = newLine.substring(1);
                product = new ProductLine(newLine, rowIndex, this, loadMode, fillInitLinkedDiscount, getPackageNames());
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product;
    }



    /**
     * A read-only document keeps all its product files.
     */
    private boolean shouldKeepProductFiles() {
        return readOnly;
    }

    /**
     * A line with answered comments keeps its files.
     */
    private boolean shouldKeepProductFile(DocumentLine line) {
        return line.IsAnyDynamicCommentsAnswered();
    }

    public EnumSet getPackageFlags() {
        return docType.getPackageFlags();
    }

    /**
     * The cash discount of a cash-discount document and the customer's maximum discount become
     * the line's defaults.
     */
    private void applyLineDefaults(Context context, String headerId, DocumentLine line, CustomerSettings settings) {
        if (settings == null) {
            return;
        }
        if (isCashDiscount) {
            line.CashDiscount = cashDiscount;
        }
        if (settings.maxDiscount > 0 && line.MaxDiscount > settings.maxDiscount) {
            line.MaxDiscount = settings.maxDiscount;
        }
    }

    /**
     * The customer's goal: from pda_CustCustomGoal.dat when the custom goal is used, otherwise the
     * sum of the loaded category goals (goal in column 2, achievement in column 3).
     */
    private PaymentProgress getLineTotals(String customerId) {
        if (AppSettings.getInstance().showTotalRow) {
            return AchievementHelper.loadCustomerGoal(customerId);
        }
        double goal = 0.0;
        double achieved = 0.0;
        for (Object row : categoryGoals) {
            Map map = (Map) row;
            try {
                goal += AppUtils.parseLocaleDouble((String) map.get("2"));
            } catch (Exception e) {
            }
            try {
                achieved += AppUtils.parseLocaleDouble((String) map.get("3"));
            } catch (Exception e) {
            }
        }
        return new PaymentProgress(goal, achieved);
    }

    private void setSaveOption(PaymentProgress goal) {
        adjustments = goal;
    }

    private boolean isTwoDecimalRounding() {
        return AppSettings.getInstance().roundingDocMethod;
    }

    private void loadExtraData() {
        loadExtraFields();
    }

    private boolean isPriceLockRequired() {
        return docType != null && isSingleMode();
    }

    /**
     * Reads a saved document back: its header, and its lines unless the mode says not to load
     * them. Taken over as saved, the document also reads back its stored promotions.
     */
    public void loadDocumentData(Context context, String headerKey, LoadMode loadMode, boolean asSaved) {
        loadHeader(context, headerKey, asSaved);
        if (loadMode != LoadMode.DontLoad) {
            loadLines(headerKey, context);
        }
        if (asSaved) {
            loadPromotions();
        }
    }

    /**
     * A template is a saved document: its header and lines are read into this document, which
     * stays new.
     */
    private void loadTemplate(String templateId, Context context) {
        loadDocumentData(context, templateId, LoadMode.Normal, false);
    }

    /**
     * The template's ordered lines are priced again for this document.
     */
    private void applyTemplate(Context context) {
        recalcPricing(context);
    }

    /**
     * Runs the automatic promotions over every line not detached from promotions.
     */
    private void applyAutoPromotions() {
        List lines = getLines();
        if (lines != null && !lines.isEmpty()) {
            for (Object _line : lines) {
                ProductLine line = (ProductLine) _line;
                if (!line.lineData.IsDetachedFromPromotion)
                    applyPromotions(ASKIApp.getAppContext(), line, null, null, true, true, false);
            }
        }
    }

    /**
     * Clears the product files before the document is opened.
     */
    private void prepareCustomer(Context context, String id, boolean clearFiles) {
        if (clearFiles) {
            refreshOnOpen();
        }
    }

    private void onDocumentSaved(Activity activity) {
        finishSave(activity);
    }

    /**
     * One allocation wait for each request still queued, at least one.
     */
    private int getAllocationTimeoutFactor() {
        return Math.max(1, allocationListeners.size());
    }

    private CustomerSettings getCustomerSettings() {
        return customer.details;
    }

    /** The picker of the customer's planned orders opens the category screen for the chosen one. */
    private void showOrderChoice(Activity activity, VisitActivity visit) {
        new DocumentSendCallback(this, activity, basket.getOrders(activity), visit,
                docType.hasPlannedFlag(ProductDocSettings.PlannedDocFlags.PlannedOptional), activity).show();
    }

    public List getLines() {
        return getAllLines(true);
    }

    public List getLines(boolean isEditable) {
        return getAllLines(isEditable);
    }

    private void loadDocumentLines() {
        loadLines(currentDocId, ASKIApp.getAppContext());
    }

    /**
     * A document linked to an approval request waits for it.
     */
    private boolean hasPendingLink() {
        return !AppUtils.isEmpty3(baseRequestUuid);
    }

    public boolean isAllocationEnabled() {

        return allocationDecision != null;
    }

    private void prepareForLaunch() {
        ASKIApp.getDataHolder().setCurrentDocument(this);
        saveRecoveryData();
    }

    private void setPrimaryReference(String value) {
        setReference(value);
    }

    private void setSecondaryReference(String value) {
        supplierId = value;
    }

    /**
     * The package chosen when the document started.
     */
    public PackageConversion getDefaultPackage() {
        return selectedPackage;
    }

    /**
     * The package picked from the document menu becomes the document's default package.
     */
    public void applyPackage(PackageConversion option) {
        selectedPackage = option;
    }

    /**
     * True when mix and match baskets were loaded for the document's customer.
     */
    public boolean hasBaskets() {
        return productList != null && !productList.isEmpty();
    }


    /**
     * True when the document type starts with, picks from the menu, or shows in the line a
     * default package.
     */
    public boolean isPackageMode() {
        EnumSet flags = getPackageFlags();
        return flags.contains(ProductDocSettings.PackageFlags.AutomaticOnStartDocument)
                || flags.contains(ProductDocSettings.PackageFlags.SelectDefaultInDocumentMenus)
                || flags.contains(ProductDocSettings.PackageFlags.DisplayInLine);
    }

    /**
     * The product comment fields of the document type.
     */
    public List getProductComments() {
        return getCommentTemplates();
    }

    private boolean hasUnsavedChanges() {
        return changed;
    }

    private void saveChanges() {
        saveRecoveryData();
        changed = false;
    }

    /**
     * The serial rules of the document type, created once.
     */
    public SerialManager getPricingContext() {

        if (serialManager == null)
            serialManager = new SerialManager(this, docType.getStockOptions());
        return serialManager;
    }

    /**
     * The source a provider was added under (its parent in the category tree, a top category as
     * its ProductCategory), or null for a top-level one.
     */
    private DocumentListProvider resolveSource(DocumentListProvider source) {
        Object parent = childMap == null ? getLineHelper().getParent(source) : childMap.get(source);
        return parent instanceof MainCategory ? ((MainCategory) parent).Category : (DocumentListProvider) parent;
    }

    /**
     * Sets a promotion discount on a line. Reverting puts back the line's own item discount.
     */
    private void adjustLine(DocumentLine line, double discount, boolean revert) {
        line.Discounts = revert ? line.OriginalItemDisc : discount;
        line.NetPrice = line.GetNetPrice(false, this);
    }

    /**
     * Removes the activity row left by an interrupted save.
     */
    private void clearOpenActivity(Context context) {
        if (activityId > -1L) {
            BaseDocument.deleteActivityData(context, Long.toString(activityId));
            activityId = -1L;
        }
    }

    private boolean isApprovalEnabled() {
        return AppSettings.getInstance().useManagerApprovalRequest;
    }

    /**
     * Copies the saved document into the duplicate document type and returns the new header key,
     * or null when the copy fails.
     */
    private String lookupValue(Context context, String headerId, String docTypeId, String customerId) {
        List orderNumbers = new ArrayList();
        orderNumbers.add(headerId);
        ActivityFactory.CopyResult result = ActivityFactory.copyDocuments(context, orderNumbers, customerId, docTypeId);
        return result.success ? result.lastHeaderKey : null;
    }

    private void markSaved(boolean saved) {
        readOnly = saved;
    }

    private void setPlannedOrder(PlannedOrder order) {
        basket.setSelectedOrder(order);
    }

    private void bindPlannedOrder(PlannedOrder order) {
        basket.setSelectedOrder(order);
    }

    /**
     * The answers saved with the document, by the row id of their product line.
     */
    private Map loadAnswerRows(Context context, String headerKey) {
        Map result = new HashMap();
        try {
            List rows = DatabaseHelper.queryRows(context, "AskiDB.db", "select FieldID, Value, AnswerText, ProductRowId from DynamicProductComments where header_key = " + headerKey);
            for (Map row : (List<Map>) rows) {
                String key = (String) row.get("ProductRowId");
                if (!result.containsKey(key))
                    result.put(key, new ArrayList());
                ((List) result.get(key)).add(row);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The product comment fields of the document type.
     */
    private List getCommentTemplates() {
        DynamicDetailsFactory.DetailsField.setScope(DynamicDetailsFactory.DetailsScope.DocummentComments);
        return new DynamicDetailsFactory().getDynamicDetailsItem(DynamicDetailsFactory.DetailsSource.ProductComment, docType.idOut, false, getValidationContext());
    }

    /**
     * The customer's default credit term.
     */
    private String resolveCreditTermCode() {
        return customer != null ? customer.details.creditId : "";
    }

    /**
     * The document date as digits, or empty before a date is set.
     */
    private String getDocumentIdText() {
        return lineCount > 0 ? Integer.toString(lineCount) : "";
    }

    /**
     * Lines with quantities.
     */
    private List getBatchLines() {
        List lines = new ArrayList();
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (line.HaveQtys())
                lines.add(line);
        }
        return lines;
    }

    /**
     * The loaded lines of a product, by its id.
     */
    private List checkByNameList(String productId) {
        List ids = new ArrayList();
        ids.add(productId);
        return getFilteredLines(ids, false);
    }

    /**
     * Null when the product has no line; otherwise whether its line exceeds the limit.
     */
    private Boolean checkByName(String productId) {
        DocumentLine line = (DocumentLine) linesByProduct.get(productId);
        if (line == null)
            return null;
        return exceedsLimit(line, 0.0);
    }

    private List getDisplayedLines() {
        return new ArrayList(linesByProduct.values());
    }

    private void notifyChanged() {
        changed = true;
        notifyDocumentUpdated();
    }

    /**
     * Works the document's totals out again from its lines.
     */
    public void recalculate() {
        recalculateTotals(null);
    }

    /**
     * A line still waiting in the pending list counts as open.
     */
    private boolean hasPendingLine(DocumentLine line) {
        return pendingLines != null && pendingLines.contains(line);
    }

    /**
     * The next free line number for a product: one more than its package lines.
     */
    int nextIndexFor(String productId) {
        List lines = packageLines == null ? null : (List) packageLines.get(productId);
        return lines == null ? 1 : lines.size() + 1;
    }

    private boolean hasDynamicDataManager() {
        return dataManager != null;
    }

    private int nextCount(String productId, HashMap counts) {
        Integer count = (Integer) counts.get(productId);
        int next = count == null ? 1 : count + 1;
        counts.put(productId, next);
        return next;
    }

    /**
     * Refreshes the line counts of the approval request and keeps the change in the recovery
     * file.
     */
    public void refreshApproval() {
        getApprovalRequest().updateLineCounts(this);
        saveRecoveryData();
    }

    /**
     * Ids of the products whose lines have a minimum quantity.
     */
    private List getRequiredProducts() {
        List ids = new ArrayList();
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (line.MinimumQty > 0)
                ids.add(line.ProductId);
        }
        return ids;
    }

    /**
     * Lines with a minimum quantity that have no quantity yet.
     */
    private List getMissingRequiredLines() {
        List lines = new ArrayList();
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (line.MinimumQty > 0 && !line.HaveQtys())
                lines.add(line);
        }
        return lines;
    }

    private boolean allLinesAvailable(List productIds) {
        for (Object productId : productIds) {
            if (!linesByProduct.containsKey(productId))
                return false;
        }
        return true;
    }

    private List getSelectedExtras() {
        return extraLines;
    }

    private boolean hasOpenIssues() {
        return getApprovalRequest().hasRejected();
    }

    /**
     * True while at least one line still waits for a manager's approval.
     */
    public boolean hasManagerApprovalLine() {
        return !getUnapprovedLines().isEmpty();
    }

    /**
     * Lines still waiting for a manager's approval.
     */
    private List getUnapprovedLines() {
        List lines = new ArrayList();
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (line.IsManagerApprovelRequest)
                lines.add(line);
        }
        return lines;
    }

    /**
     * Lines whose quantity exceeds their limit.
     */
    private List getInvalidQuantityLines() {
        List lines = new ArrayList();
        for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
            if (exceedsLimit(line, 0.0))
                lines.add(line);
        }
        return lines;
    }

    /**
     * One entry when a mandatory comment is unanswered.
     */
    private List getMandatoryFieldErrors() {
        List errors = new ArrayList();
        if (!validateMandatoryFields())
            errors.add(docType.idOut);
        return errors;
    }

    /**
     * Writes the whole document. The activity record comes first; its name is given to the drawn
     * signatures, which only the first part of a split save (isFirstSave) takes, since renaming
     * moves the files. An existing document drops its old rows on the first part and rewrites its
     * header at the end; every other part inserts a header of its own. Then come the lines with
     * their rows and stock, the serials, the document promotions, the discount groups, the
     * category and dynamic comments, the AR influence and the export, and the activity is marked
     * as saved. A failed step is logged and gives false; what was already written stays for the
     * caller to remove.
     */
    private boolean saveDocument(Context context, boolean isFirstSave) {
        try {
            String signatureName = persistDocument(context);
            if (isFirstSave) {
                if (isSignedFlag)
                    saveSignature(signatureName);
                if (hasSignatureBitmap)
                    saveSignatureBitmap(signatureName);
            }
            Map header = buildHeaderValues();
            boolean isUpdate = isFirstSave && !isNew2 && !AppUtils.isEmpty3(currentDocId);
            if (isUpdate) {
                deleteDocumentRows(context, currentDocId, activityId);
            } else if (!insertHeader(context, header)) {
                throw new SaveDocumentException("DocHeader was not saved");
            }
            saveLines(currentDocId, context);
            applyBasketPromotions(currentDocId, context);
            saveExtras(activityId, context, false);
            saveSerials(context);
            saveDocumentPromotions(currentDocId, context);
            saveDiscountGroups(currentDocId, context);
            saveComments(context, currentDocId);
            validateBeforeSave(context);
            saveOrUploadDocument(context);
            exportIfEnabled(context);
            return isUpdate ? updateDocHeader(context, header) : BaseDocument.commitHeader(context, currentDocId, activityId);
        } catch (SaveDocumentException e) {
            FileLogger.getInstance().logError("Document.saveDocument", e);
            return false;
        }
    }

    /**
     * Reads a saved header and its activity back into the document: supply date, terms, comments,
     * cash discount, supplier and signer. With asSaved the document also takes over the saved
     * header, activity and number, so saving it again rewrites that document; otherwise it stays a
     * new document. A missing header leaves the document as it is.
     */
    protected void loadHeader(Context context, String headerKey, boolean asSaved) {
        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(
                "select DocHeader.*, ActivityTable._id AS ActivityId, ActivityTable.mobile_number AS ActivityMobileNumber, ActivityTable.IsTransmit,"
                        + " ActivityTable.Description, ActivityTable.SignerName, ActivityTable.SignerEmail"
                        + " from DocHeader, ActivityTable where DocHeader.activity_id = ActivityTable._id and DocHeader._id = ?",
                new String[] { headerKey });
        List rows = DatabaseHelper.cursorToMaps(cursor);
        if (rows.isEmpty())
            return;
        Map<String, String> row = (Map<String, String>) rows.get(0);
        try {
            orderDate = Integer.parseInt(row.get("supply_date"));
        } catch (Exception e) {
        }
        creditTermCode = AppUtils.nullToEmpty(row.get("credit_term_code"));
        creditTermDescription = AppUtils.nullToEmpty(row.get("CreditTermDescription"));
        comment = AppUtils.nullToEmpty(row.get("comments"));
        comment1 = AppUtils.nullToEmpty(row.get("Comment1"));
        comment22 = AppUtils.nullToEmpty(row.get("Comment2"));
        poNumber = AppUtils.nullToEmpty(row.get("PONumber"));
        dueDate = AppUtils.nullToEmpty(row.get("DueDate"));
        isPlannedSupplyDate = "1".equals(row.get("IsPlannedSupplyDate"));
        description = AppUtils.nullToEmpty(row.get("extra_detail_idout"));
        extraDetailDesc = AppUtils.nullToEmpty(row.get("extra_detail_desc"));
        isCashDiscount = "1".equals(row.get("IsCashDiscount"));
        cashDiscount = AppUtils.parseDoubleOrZero(row.get("CashDiscount"));
        paymentPostponement = (int) AppUtils.parseDoubleOrZero(row.get("PaymentPostponement"));
        agentName = AppUtils.nullToEmpty(row.get("GuriReturnCaseBarcode"));
        sequence = (int) AppUtils.parseDoubleOrZero(row.get("GuriCasesQuantity"));
        notes = AppUtils.nullToEmpty(row.get("GuriDebitNetworkNumber"));
        customerDestroyedInShop = "1".equals(row.get("GuriIsCustomerDestroyedInShop"));
        allowAddLines = "1".equals(row.get("IsAllowAddLines"));
        supplierId = AppUtils.nullToEmpty(row.get("SupplierId"));
        supplierDescription = AppUtils.nullToEmpty(row.get("SupplierDescription"));
        supplierDynamicDetail1 = AppUtils.nullToEmpty(row.get("SupplierDynamicDetail1"));
        supplierDynamicDetail2 = AppUtils.nullToEmpty(row.get("SupplierDynamicDetail2"));
        supplierDynamicDetail3 = AppUtils.nullToEmpty(row.get("SupplierDynamicDetail3"));
        if (!AppUtils.isEmpty3(row.get("SignerName")))
            signerName = row.get("SignerName");
        if (!AppUtils.isEmpty3(row.get("SignerEmail")))
            signerEmail = row.get("SignerEmail");
        if (asSaved) {
            currentDocId = headerKey;
            activityId = Long.parseLong(row.get("ActivityId"));
            mobileNumber = AppUtils.nullToEmpty(row.get("ActivityMobileNumber"));
            activityDescription = AppUtils.nullToEmpty(row.get("Description"));
            documentStatus = (int) AppUtils.parseDoubleOrZero(row.get("IsTransmit"));
            paymentMobileNumber = AppUtils.nullToEmpty(row.get("PaymentMobileNumber"));
            isNew2 = false;
        }
    }

    /**
     * A loaded document's totals are worked out again from its lines.
     */
    private void afterSave(Context context) {
        recalculateTotals(null);
    }

    /**
     * The customer's baskets that hold the line's product, looked up once per product. Null when
     * the line has no basket types.
     */
    @Override
    public List getProductBaskets(DocumentLine line) {
        if (line.getBasketTypes() == null)
            return null;
        if (!productsByCode.containsKey(line.ProductId))
            productsByCode.put(line.ProductId, MixMatchBasket.getRelatedBasketIds(line.ProductId, productList));
        return (List) productsByCode.get(line.ProductId);
    }

    /**
     * The print template of the selected planned order, or null without one.
     */
    public String getPlannedDocTemplateFile() {
        return basket != null && basket.getSelectedOrder() != null ? basket.getSelectedOrder().getAddress() : null;
    }

    /**
     * The father product of a son under father/son stock, or null when the product is no son.
     */
    public String getStockFatherProductId(String productId) {
        for (Map.Entry<String, Map<String, Double>> father : StockManager.GetStockFatherSon().entrySet()) {
            if (father.getValue().containsKey(productId))
                return father.getKey();
        }
        return null;
    }

    /**
     * The comment definitions' conditions, read through the comment provider.
     */
    private IDynamicDetailsConditionsHolder getValidationContext() {
        return kind -> getCommentProvider().getGroupMap(kind);
    }

    /**
     * The same check as restoreState: whether the document keeps lines for this supplier's part.
     */
    @Override
    public boolean isAllowedFor(DocumentInfo info) {
        return restoreState(info);
    }
}
