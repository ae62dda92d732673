package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.DocumentPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.StockActivity;

import app.io.IoUtils;
import app.helpers.XmlDataReader;
import app.database.LoggingDatabase;
import app.callbacks.Persistable;
import app.ui.SortedSearch;
import app.ui.CodeLookupDialog;
import app.ui.ItemSearchDialog2;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StockCountUpload extends DocumentBase implements Persistable, ApprovalRequest.ApprovableDocument {
    public HashMap stockEntities;
    public HashMap kitComponentsByFather;
    private double totalAmount;
    private double paidAmount;
    private DocumentComments docComments;
    /**
     * Maps a product code to {current stock units, damaged stock units}.
     */
    private HashMap stockByProduct;
    public boolean stockFileLoaded = false;
    public boolean clearStockNeeded = false;
    public boolean sendOnSave = false;
    public boolean isAdminDoc = false;
    public boolean stockLoaded = false;
    public double totalCaseQty = 0.0;
    public double totalUnitQty = 0.0;
    public double totalDamagedCaseQty = 0.0;
    public double totalDamagedUnitQty = 0.0;
    public double totalCageQty = 0.0;
    public ActivityRecord2.TransmitStatus transmitStatus = ActivityRecord2.TransmitStatus.NotTransmitted;
    public Date supplyDate = null;
    public String selectedItemKey = null;
    public double extraCaseTotal = 0.0;
    public double extraUnitTotal = 0.0;
    private boolean routeFilter = false;
    private boolean isEditing = false;
    private boolean refreshOnly = false;
    private boolean filteredByDocument = false;
    private boolean canStart = true;
    private boolean forceSync = false;
    private String baseDocumentKey = "";
    private String toUserId = "";
    private String fromUserId = "";
    private String toUserName = "";
    private String fromUserName = "";
    private String description = "";
    private String approvalRequestId = null;
    private boolean kitsEnabled = true;
    private KitManager kitManager;

    /**
     * Ordinals are the column positions in pda_VSStock.dat, so the order must not change.
     */
    enum StockFileColumn {
        HeaderID,
        ProductId,
        StockQty,
        StockDmgQty,
        TotalPlannedOrderQt,
        ModificationFlag,
        TotalRequestQt
    }

    /**
     * The integer flag read from the stock file is used as an ordinal here, so the order must not
     * change.
     */
    public enum ModificationFlag
    {
        AllAllowed,
        AddOnly,
        DecreaseOnly,
        ElapseOnly,
        NothingAlloed
    }

    /**
     * Holds one stock-file row: quantities in units plus the raw modification flag.
     */
    static class StockQuantityRecord
    {
        public double stockQty;
        public double stockDmgQty;
        public int modificationFlag;
        public StockQuantityRecord(double stockQty, double stockDmgQty, int flag)
        {
            this.stockQty = stockQty;
            this.stockDmgQty = stockDmgQty;
            this.modificationFlag = flag;
        }
    }

    public StockCountUpload(String docType) {
        super("", docType, "");
        this.isInVisit = false;
        initialize(docType);
    }

    public StockCountUpload(String customerKey, String docType, String reference) {
        super(customerKey, docType, reference);
        initialize(docType);
    }

    /**
     * printSequence 200 is also the ActivityType used when saving and when matching an existing
     * activity. The document registers itself as current. clearStockFiles clears that
     * registration.
     */
    private void initialize(String docType) {
        if (this.activityDescription == null)
            this.activityDescription = "";
        if (docType.equals(AppSettings.getInstance().footerText))
            this.isAdminDoc = true;
        this.printSequence = 200;
        this.stockEntities = new HashMap();
        this.kitComponentsByFather = new HashMap();
        this.initDocumentDate();
        if (this.docType.isDynamicCommentsActive())
            this.getDocumentComments().setMandatory(false);
        this.refreshProductUnits();
        ASKIApp.getDataHolder().setCurrentDocument(this);
    }

    /**
     * A negative supplyDateDays means today. Otherwise the date is counted from today over the
     * selected days.
     */
    private void initDocumentDate() {
        this.supplyDate = AppSettings.getInstance().stockDaysOfSupply < 0 ? Calendar.getInstance().getTime()
                : BaseDocument.calcDate(AppSettings.getInstance().stockDaysOfSupply,
                AppSettings.getInstance().getSelectedDays());
    }

    /**
     * stockByProduct is loaded first because every entity parse reads it. Each failed bit check
     * sets canStart false and returns before any stock is read. Nothing in this class sets
     * canStart back to true, so this instance will not open the stock screen after that.
     */
    public void applyStockRules(Context context, boolean forceDataLoad) {
        this.stockByProduct = PriceUtils.getPlannedUnitsByProduct(context,
                this.docType.stockId);

        if (this.refreshOnly)
            getItemRecords().refresh();
        else
            getItemRecords().refreshWith(this.docType, this.customer);

        if ((this.docType.validateDocument & ProductDocSettings.StockCheckFlags.CheckIfNotExistStock.getFlag()) == ProductDocSettings.StockCheckFlags.CheckIfNotExistStock
                .getFlag() && this.stockByProduct.size() == 0) {
            this.canStart = false;
            AppUtils.showToastMessage(context, context
                    .getString(R.string.ErrorItsForbiddenToMakeThisOrderBeforPlStock), 1);
            return;
        }

        if ((this.docType.validateDocument & ProductDocSettings.StockCheckFlags.CheckIfExistStock
                .getFlag()) == ProductDocSettings.StockCheckFlags.CheckIfExistStock
                .getFlag() && this.stockByProduct.size() > 0) {
            this.canStart = false;
            AppUtils.showToastMessage(context,
                    context.getString(R.string.ErrorItsForbiddenToMakeThisOrderToday), 1);
            return;
        }

        if ((this.docType.validateDocument & ProductDocSettings.StockCheckFlags.CheckIfStartRoute.getFlag()) == ProductDocSettings.StockCheckFlags.CheckIfStartRoute.getFlag()) {
            if (EODManager.HaveCustDocumentAfterLastEOD(context)) {
                this.canStart = false;
                AppUtils.showToastMessage(context,
                        context.getString(R.string.ErrorItsForbiddenToStartRoute), 1);
                return;
            }
        }

        // Load stock data according to loadStockFile
        if (!forceDataLoad) {
            applyStockByDocType(context);
            if (!canStart)
                return;
        }

        // The cage copy reads quantities just loaded, and updateInsertIndex needs the final entity
        // set, so these calls must stay after the stock load.
        this.applyRouteCageQuantities(context);
        this.loadRecoveryData();

        this.loadSortOrder();
        this.updateInsertIndex();
    }

    /**
     * Cases and units are compared separately, never converted. A missing or negative available
     * value counts as 0. Example: required {10 cases, 5 units} against available {3, -2} gives {7,
     * 5}. Required {2, 0} against available {4, 0} gives {0, 0}, and that item is left out.
     */
    private void applyMinimumStockDifference(Context context) {
        HashMap diffMap = new HashMap();

        HashMap itemsStockAllWarehouses = PriceUtils.getAllStockMap(context, this.docType.stockId);
        HashMap itemsMinimumMap = PriceUtils.loadProductLimits(context);

        Iterator it = itemsMinimumMap.keySet().iterator();
        while (it.hasNext()) {
            String itemKey = (String) it.next();
            double[] requiredArray = (double[]) itemsMinimumMap.get(itemKey);
            double[] availableArray = (double[]) itemsStockAllWarehouses.get(itemKey);

            double requiredCaseQuantity = requiredArray[0];
            double availableCaseQuantity = availableArray != null && availableArray[0] > 0 ? availableArray[0] : 0;
            double caseQuantity = requiredCaseQuantity - availableCaseQuantity;
            // !(x > 0) also turns NaN into 0, not only negatives.
            if (!(caseQuantity > 0))
                caseQuantity = 0;
            double requiredUnitQuantity = requiredArray[1];
            double availableUnitQuantity = availableArray != null && availableArray[1] > 0 ? availableArray[1] : 0;
            double unitQuantity = requiredUnitQuantity - availableUnitQuantity;
            if (!(unitQuantity > 0))
                unitQuantity = 0;

            if (caseQuantity > 0 || unitQuantity > 0) {
                // This uses the same 8-slot layout as applyStockQuantities, with only cases and
                // units filled.
                double[] resultArray = {caseQuantity, unitQuantity, 0, 0, 0, 0, 0, 0};
                diffMap.put(itemKey, resultArray);
            }
        }

        applyStockQuantities(diffMap);
    }

    // Quantity arrays: cases, units, damaged cases, damaged units, -, cage, extra cases, extra units
    private void applyStockQuantities(Map quantities) {
        ArrayList lineNumbers = IdCollector.collectIds(quantities.keySet(), this);
        for (StockEntity entity : this.readStockEntities(lineNumbers, true, false)) {
            if (quantities.containsKey(entity.getProductCode())) {
                double[] values = (double[]) quantities.get(entity.getProductCode());
                entity.setCaseQty(values[0]);
                entity.setUnitQty(values[1]);
                entity.setDamagedCaseQty(values[2]);
                entity.setDamagedUnitQty(values[3]);
                entity.setCageQuantity(values[5]);
                // The extra-quantity slots are read in their own try blocks, so a shorter array
                // still applies cases, units, damaged and cage values. A missing index leaves the
                // extra quantities unchanged.
                try {
                    entity.setExtraCaseQty(values[6]);
                } catch (Exception e) {
                }
                try {
                    entity.setExtraUnitQty(values[7]);
                } catch (Exception e) {
                }
                // The "original" snapshots are taken after the new quantities are set, so they
                // record the loaded values as the baseline.
                entity.setOriginalExtraStockInUnits(entity.getExtraCaseQty(), entity.getExtraUnitQty());
                entity.setOriginalStockInUnits(entity.getCaseQty(), entity.getUnitQty());
                entity.setOriginalDamagedStockInUnits(entity.getDamagedCaseQty(), entity.getDamagedUnitQty());
                entity.setOriginalCalculatedCaseQty(entity.getCaseQty());
                entity.setOriginalCalculatedUnitQty(entity.getUnitQty());
                entity.setOriginalCalculatedDamagedCaseQty(entity.getDamagedCaseQty());
                entity.setOriginalCalculatedDamagedUnitQty(entity.getDamagedUnitQty());
                if (!this.stockEntities.containsKey(entity.getProductCode())) {
                    this.stockEntities.put(entity.getProductCode(), entity);
                }
            }
        }
    }

    /**
     * With safeParsing false, existing entities are updated in place from source. With true, a
     * product already in stockEntities keeps its old entity and the merged values stay on the
     * discarded copy.
     */
    private void mergeStockEntities(Map sourceEntities, boolean safeParsing) {
        ArrayList lineNumbers = IdCollector.collectIds(sourceEntities.keySet(), this);
        for (StockEntity entity : this.readStockEntities(lineNumbers, safeParsing, false)) {
            if (sourceEntities.containsKey(entity.getProductCode())) {
                StockEntity source = (StockEntity) sourceEntities.get(entity.getProductCode());
                entity.setCaseQty(source.getCaseQty());
                entity.setUnitQty(source.getUnitQty());
                entity.setDamagedCaseQty(source.getDamagedCaseQty());
                entity.setDamagedUnitQty(source.getDamagedUnitQty());
                entity.setCageQuantity(source.getCageQuantity());
                entity.setOriginalStockInUnits(source.getCaseQty(), source.getUnitQty());
                entity.setOriginalDamagedStockInUnits(source.getDamagedCaseQty(), source.getDamagedUnitQty());
                entity.setExtraCaseQty(source.getExtraCaseQty());
                entity.setExtraUnitQty(source.getExtraUnitQty());
                entity.setOriginalExtraStockInUnits(source.getExtraCaseQty(), source.getExtraUnitQty());
                entity.setRemark(source.getRemark());
                entity.setOriginalCalculatedCaseQty(entity.getCaseQty());
                entity.setOriginalCalculatedUnitQty(entity.getUnitQty());
                entity.setOriginalCalculatedDamagedCaseQty(entity.getDamagedCaseQty());
                entity.setOriginalCalculatedDamagedUnitQty(entity.getDamagedUnitQty());
                if (!this.stockEntities.containsKey(entity.getProductCode())) {
                    this.stockEntities.put(entity.getProductCode(), entity);
                }
            }
        }
    }

    private void applyStockFromPreviousDocs(Context context) {
        boolean subtractFromHistory = AppSettings.getInstance().subtractHistoryMode > 0
                && (this.docType.idOut.equals(AppSettings.getInstance().reportTitle) || this.docType.idOut
                .equals(AppSettings.getInstance().footerText));
        Map previousDocMap = PriceUtils.loadStockCounts(context, subtractFromHistory, this.docType.stockId);

        mergeStockEntities(previousDocMap, false);
    }

    private void applyStockFiltered(Context context, PriceUtils.StockFilter filter) {
        applyStockQuantities(PriceUtils.getStockMap(context, filter, this.docType.stockId));
    }

    /**
     * Nothing starts while canStart is false. The filter is offered only when entities are already
     * loaded.
     */
    private void startStockActivity(Activity activity, int requestCode) {
        if (this.canStart) {
            Intent intent = new Intent().setClass(activity, StockActivity.class);
            intent.putExtra("RequestCode", requestCode);
            intent.putExtra("ShowFilter", this.stockEntities.size() > 0);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * printType 0 loads nothing and leaves stockLoaded false. Types not listed here load nothing
     * but still mark stockLoaded.
     */
    private void applyStockByDocType(Context context) {
        int printType = this.docType.loadStockFile;
        if (printType == 0) {
            return;
        }
        if (printType == 1 || printType == 2 || printType == 7 || printType == 8) {
            this.applyStockFromFileOnly(context);
        } else if (printType == 6) {
            this.applyStockFromPreviousDocs(context);
        } else if (printType == 3) {
            this.applyStockFiltered(context, PriceUtils.StockFilter.All);
        } else if (printType == 4) {
            this.applyStockFiltered(context, PriceUtils.StockFilter.Damaged);
        } else if (printType == 11) {
            this.applyStockFiltered(context, PriceUtils.StockFilter.NotDamaged);
        } else if (printType == 5) {
            this.applyMinimumStockDifference(context);
        } else if (printType == 10) {
            this.applyStockDataFile(context);
        }

        this.stockLoaded = true;
    }

    /**
     * The dialog's chosen employee becomes the from-user. Cancelling does nothing, so the stock
     * screen is not opened.
     */
    public void checkPasswordThenStart(Activity activity, int requestCode) {
        if (this.docType.approvalStartDoc > ProductDocSettings.PasswordModeFlags.None.getFlag()) {
            boolean setPassword = AppUtils.flagMatches(this.docType.approvalStartDoc,
                    ProductDocSettings.PasswordModeFlags.PasswordMandatory.getFlag());
            boolean setMasterPassword = AppUtils.flagMatches(this.docType.approvalStartDoc,
                    ProductDocSettings.PasswordModeFlags.MasterPassword.getFlag());

            new CodeLookupDialog(activity, setPassword, setMasterPassword) {

                @Override
                public void onItemChosen(String employeeId, String employeeName) {
                    StockCountUpload.this.setFromUserId(employeeId);
                    StockCountUpload.this.setFromUserName(employeeName);
                    checkStockAndStart(activity, requestCode);
                }

                @Override
                public void onCancelled() {
                }
            }.show();
        } else {
            checkStockAndStart(activity, requestCode);
        }
    }

    public void startStockActivityDefault(Activity activity) {
        checkPasswordThenStart(activity, 0);
    }

    /**
     * Print types 1, 2, 7 and 8 first look for open count documents. All other types go straight
     * to the doc-type stock load.
     */
    private void checkStockAndStart(final Activity activity, final int requestCode) {
        int printType = this.docType.loadStockFile;
        if (printType != 1 && printType != 2 && printType != 7 && printType != 8) {
            applyStockRules(activity, false);
            this.startStockActivity(activity, requestCode);
            return;
        }

        final List<StockCountDocument> openDocs = StockCountDocument
                .findDocuments(activity, this.docType.idOut);

        // No open documents means the doc-type stock step is skipped, since forceDataLoad is true.
        // loadStockFile 8 cannot start without a count and only shows a toast.
        if (openDocs != null && openDocs.size() == 0) {
            if (this.docType.loadStockFile != 8) {
                applyStockRules(activity, true);
                this.startStockActivity(activity, requestCode);
            }
            else
            {
                Toast.makeText(activity, R.string.NoCounting, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (openDocs != null && openDocs.size() > 1) {
                new ItemSearchDialog2(activity, openDocs) {
                    @Override
                    protected void onItemChosen(StockCountDocument doc) {
                        StockCountUpload.this.selectedItemKey = doc.getKey();
                        applyStockRules(activity, false);
                        startStockActivity(activity, requestCode);
                    }

                    // Cancelling the choice behaves like the no-documents case.
                    @Override
                    protected void onCancelClicked() {
                        if (StockCountUpload.this.docType.loadStockFile != 8) {
                            applyStockRules(activity, true);
                            startStockActivity(activity, requestCode);
                        }
                    }
                }.show();
            } else {
                // A single document not yet Done becomes the selected key and its rows are loaded.
                // A Done document skips the doc-type stock step. A null list also ends here, with
                // isLoaded false.
                boolean isLoaded = false;
                if (openDocs != null && openDocs.size() == 1) {

                    if (openDocs.get(0)
                            .getState() != StockCountDocument.StockCountDocumentState.Done)
                        this.selectedItemKey = openDocs.get(0).getKey();
                    else
                        isLoaded = true;
                }
                applyStockRules(activity, isLoaded);
                this.startStockActivity(activity, requestCode);
            }
        }
    }

    public void open(Activity activity, String uUID) {
        this.isEditing = true;
        this.baseDocumentKey = uUID;
        new LoadStockTask(activity, uUID).execute();
    }

    public void refreshTotals(Context context) {
        this.recalcTotals();
    }

    /**
     * Example: 4 parent units with qtyInKit 3 gives the child 12 units. Entities are parsed fresh,
     * so products already in stockEntities keep their existing entity.
     */
    public void applyKitQuantities(String parentProductId, List<KitComponent> kitComponents,
                                   double parentUnits) {
        Set<String> kitProductIds = new HashSet<String>();
        kitProductIds.add(parentProductId);
        for (KitComponent kitComponent : kitComponents) {
            kitProductIds.add(kitComponent.getChildProductId());
        }

        ArrayList orderedIds = IdCollector.collectIds(kitProductIds, this);
        List<StockEntity> kitEntities = this.readStockEntities(orderedIds, true, true);

        for (StockEntity entity : kitEntities) {
            if (!parentProductId.equals(entity.getProductCode())) {
                // A kit child gets its share of the parent quantity
                for (KitComponent kitComponent : kitComponents) {
                    if (kitComponent.getChildProductId().equals(entity.getProductCode())) {
                        entity.setUnitQty(kitComponent.getQtyInKit() * parentUnits);
                        entity.setKitStatus(KitManager.KitRole.Child);
                        break;
                    }
                }
            } else {
                // The parent kit product
                entity.setUnitQty(parentUnits);
                entity.setKitStatus(KitManager.KitRole.Father);
            }

            if (!this.stockEntities.containsKey(entity.getProductCode())) {
                this.stockEntities.put(entity.getProductCode(), entity);
            }
        }
    }

    /**
     * Line numbers are 1-based and are compared as boxed Integers, so targetLineNumbers must hold
     * Integer values for rows to match. With safeParsing true every row becomes a new entity. With
     * false, a product already in stockEntities returns that same object, so later setters change
     * the stored entry in place. While filteredByDocument is set, only products already in
     * stockEntities are returned. Any read error ends the loop and returns the rows collected so
     * far.
     */
    private List<StockEntity> readStockEntities(ArrayList targetLineNumbers,
                                                boolean safeParsing, boolean sortByOrderId) {

        // sortByOrderId picks the product file by type alone, not the per doc type and customer
        // sub-path.
        String fileName = sortByOrderId
                ? AppStoragePaths.productFileNameByType(1)
                : AppStoragePaths.productFileSubPath(1, this.docType, this.customer);

        List<StockEntity> results = new ArrayList<StockEntity>();

        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + fileName),
                    StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            String line;
            int rowIndex = 1;
            while ((line = br.readLine()) != null) {
                int currentRow = rowIndex++;

                if (!targetLineNumbers.contains(currentRow)) {
                    continue;
                }

                StockEntity entity = safeParsing
                        ? this.parseStockEntity(line)
                        : this.entityFromLine(line);

                if (this.isFilteredByDocument()) {
                    if (this.stockEntities.containsKey(entity.getProductCode())) {
                      results.add(entity);
                    }
                } else {
                    results.add(entity);
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
        }

        return results;
    }

    /**
     * Column 1 of a product row is the product code. Returning the stored entity keeps edits
     * already made to it.
     */
    private StockEntity entityFromLine(String line) {
        String code = line.split("~")[1];
        return this.stockEntities.containsKey(code) ? (StockEntity) this.stockEntities.get(code)
                : this.parseStockEntity(line);
    }
    /**
     * stockByProduct must already be loaded. applyStockRules and LoadStockTask fill it before any
     * parsing happens. Index 0 of its array is current stock in units and index 1 is damaged stock
     * in units.
     */
    private StockEntity parseStockEntity(String line) {
        String[] parts = line.split("~");
        String code = parts[1];
        StockEntity entity = new StockEntity(this, line);

        if (this.stockByProduct.containsKey(code)) {
            double[] stockValues = (double[]) this.stockByProduct.get(code);
            entity.setCurrentStockInUnits(stockValues[0]);
            entity.setCurrentDamagedStockInUnits(stockValues[1]);
        }

        entity.PackageId = parts[Product.ProductField.PackageId.ordinal()];
        entity.PackageName = ProductLine.getMappedValue(entity.PackageId, this.getPackageNames());

        return entity;
    }

    /**
     * This applies only to new documents, with cage mode 2 and a route cash-stock mode. It copies
     * either the unit or the case quantity into the cage quantity.
     */
    private void applyRouteCageQuantities(Context context) {
        if (!this.isEditing && this.docType.cage == 2 && this.stockEntities != null && this.stockEntities.size() > 0) {
            Route route = UserSession.getActiveProfile(context);
            if (route != null && route.getCashStockMode() != null
                    && route.getCashStockMode() != Route.CashStockMode.NotActive) {
                for (StockEntity entity : (Collection<StockEntity>) this.stockEntities.values()) {
                    switch (route.getCashStockMode()) {
                        case Units:
                            entity.setCageQuantity(entity.getUnitQty());
                            break;
                        case Cases:
                            entity.setCageQuantity(entity.getCaseQty());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Rows are keyed by product_code, so a repeated code keeps the last row. An empty result
     * leaves the loop immediately.
     */
    private Map loadDocLineQuantities(Context context, String docKey) {
        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        String sql = "SELECT product_code, qty_units, qty_cases_dmg, qty_units_dmg, qty_cases, CageQuantity, ExtraQtyCases, ExtraQtyUnits, Remark FROM DocLines WHERE header_key="+docKey+";";

        Map result = new HashMap();
        Cursor cursor = DatabaseHelper.runQueryCursor(db, sql);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            StockEntity entity = new StockEntity();
            entity.setCaseQty(cursor.getDouble(cursor.getColumnIndex("qty_cases")));
            entity.setUnitQty(cursor.getDouble(cursor.getColumnIndex("qty_units")));
            entity.setDamagedCaseQty(cursor.getDouble(cursor.getColumnIndex("qty_cases_dmg")));
            entity.setDamagedUnitQty(cursor.getDouble(cursor.getColumnIndex("qty_units_dmg")));
            entity.setCageQuantity(cursor.getDouble(cursor.getColumnIndex("CageQuantity")));
            entity.setExtraCaseQty(cursor.getDouble(cursor.getColumnIndex("ExtraQtyCases")));
            entity.setExtraUnitQty(cursor.getDouble(cursor.getColumnIndex("ExtraQtyUnits")));
            entity.setRemark(cursor.getString(cursor.getColumnIndex("Remark")));
            result.put(cursor.getString(cursor.getColumnIndex("product_code")), entity);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * Columns follow StockFileColumn ordinals: header at 0, product at 1, stock at 2, damaged at
     * 3, flag at 5. Column 0 serves both as the header id and as the route compared with routeId.
     * A repeated product id keeps the last row read. A parse error ends reading with the rows
     * already taken.
     */
    private Map readStockDataFile(Context context, String routeId, boolean singleItemMode) {
        Map result = new HashMap();
        String docKeyFilter = UserParamsStore.getUserParam(context, "StockFileKey");

        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(
                    new FileInputStream(AppStoragePaths.xmlFolder() + "pda_VSStock.dat"), StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            String line;
            boolean firstLine = true;
            while ((line = br.readLine()) != null) {
                String[] parts = line.split("~");
                // The first line starts with a leading marker character
                if (firstLine) {
                    parts[0] = parts[0].substring(1);
                    firstLine = false;
                }
                // StockFileKey is stored by saveDocument. In single-item mode with no selected
                // count document, reaching a row with that header ends the read, so only rows
                // before it are kept.
                if (singleItemMode && !this.routeFilter && docKeyFilter.equals(parts[0])
                        && AppUtils.isEmpty3(this.selectedItemKey)) {
                    break;
                }
                if (this.routeFilter && !parts[0].equals(routeId)) {
                    continue;
                }
                // With no selected key every row is taken, and description ends up as the header
                // of the last row read. With a key, only rows of that header are taken.
                if (AppUtils.isEmpty3(this.selectedItemKey)) {
                    this.description = parts[StockFileColumn.HeaderID.ordinal()];
                    this.stockFileLoaded = true;
                    result.put(
                            parts[StockFileColumn.ProductId.ordinal()],
                            new StockQuantityRecord(
                                    Double.parseDouble(parts[StockFileColumn.StockQty.ordinal()]),
                                    Double.parseDouble(parts[StockFileColumn.StockDmgQty.ordinal()]),
                                    Integer.parseInt(parts[StockFileColumn.ModificationFlag.ordinal()])));
                } else if (parts[StockFileColumn.HeaderID.ordinal()].equals(this.selectedItemKey)) {
                    this.description = parts[StockFileColumn.HeaderID.ordinal()];
                    this.stockFileLoaded = true;
                    result.put(
                            parts[StockFileColumn.ProductId.ordinal()],
                            new StockQuantityRecord(
                                    Double.parseDouble(parts[StockFileColumn.StockQty.ordinal()]),
                                    Double.parseDouble(parts[StockFileColumn.StockDmgQty.ordinal()]),
                                    Integer.parseInt(parts[StockFileColumn.ModificationFlag.ordinal()])));
                }
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
        }
        return result;
    }

    /**
     * open() sets isEditing before this runs, so the later start flow updates the existing record
     * and skips the cage copy. stockByProduct is loaded before the lines because parsing reads it.
     */
    private class LoadStockTask extends AsyncTask<Void, Void, Void> {
        public Activity activity;
        public String key;

        public LoadStockTask(Activity activity, String key) {
            this.activity = activity;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            StockCountUpload.this.stockByProduct = PriceUtils.getPlannedUnitsByProduct(activity,
                    StockCountUpload.this.docType.stockId);
            StockCountUpload.this.getItemRecords().refreshWith(StockCountUpload.this.docType,
                    StockCountUpload.this.customer);
            StockCountUpload.this.loadDocumentHeader(this.key);
            StockCountUpload.this.loadDocumentLines(activity, this.key);
            if (StockCountUpload.this.docType.isDynamicCommentsActive()) {
                StockCountUpload.this.getDocumentComments().setDocumentKey(this.key);
            }
            return null;
        }

        /**
         * This runs on the UI thread once loading finishes, and then enters the password and stock
         * checks.
         */
        @Override
        protected void onPostExecute(Void result) {
            StockCountUpload.this.startStockActivityDefault(activity);
        }
    }

    /**
     * Only the first row is used. The doc type is replaced by the one stored in the header. A
     * missing IsInVisit counts as in-visit. IsTransmit is an ordinal of TransmitStatus. An empty
     * supply date keeps the current one, and an unparsable one sets it to null.
     */
    private void loadDocumentHeader(String docKey) {
        String sql = "select DocHeader._id , CustName, DocTypeId, IsTransmit, ActivityTable._id AS ActivityId,  ActivityTable.Startdate AS invDate, ActivityTable.StartTime, ActivityTable.mobile_number AS mobile_number, DocHeader.supply_date, DocHeader.net_amount, DocHeader.IsAllowAddLines, DocHeader.PONumber,  DocHeader.discount_amount, DocHeader.comments, DocHeader.Comment1, DocHeader.Comment2, DocHeader.PaymentTermsDate, DocHeader.PaymentPostponement, DocHeader.BaseOrderId, DocHeader.PackageAtExchange, DocHeader.credit_term_code ,DocHeader.extra_detail_idout , ActivityTable.CustIDout, DocHeader.GuriReturnCaseBarcode, DocHeader.GuriCasesQuantity, DocHeader.GuriDebitNetworkNumber, DocHeader.GuriIsCustomerDestroyedInShop, ActivityTable.ActivityType, VisitGUID , Description , DocHeader.IsCashDiscount as IsCashDiscount, ActivityTable.IsPhoneDoc, ActivityTable.SignerName, ActivityTable.SignerEmail , DocHeader.ERPIdOut, DocHeader.IsInVisit  from DocHeader, ActivityTable where DocHeader.activity_id=ActivityTable._id  and DocHeader._id="
                + docKey;

        ArrayList maps = DatabaseHelper.queryFormattedMaps(ASKIApp.getAppContext(), "AskiDB.db",
                sql);

        if (maps.size() > 0) {
            this.docType = DocTypeCache.getInstance().getDocType(
                    (String) ((Map) maps.get(0)).get("DocTypeId"));

            try {
                this.isInVisit = ((String) ((Map) maps.get(0)).get("IsInVisit")).equals("1");
            } catch (Exception e) {
                this.isInVisit = true;
            }

            this.initDiscountLevel();
            this.transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer
                    .parseInt((String) ((Map) maps.get(0)).get("IsTransmit"))];
            this.activityId = Long.parseLong((String) ((Map) maps.get(0)).get("ActivityId"));
            this.activityDescription = (String) ((Map) maps.get(0)).get("Description");
            this.description = (String) ((Map) maps.get(0)).get("Description");

            try {
                if (!AppUtils.isEmpty3((String) ((Map) maps.get(0)).get("supply_date"))) {
                    this.supplyDate = DateUtils.DateFormatter
                            .parseCompact((String) ((Map) maps.get(0)).get("supply_date"));
                }
            } catch (Exception e) {
                this.supplyDate = null;
            }

            try {
                this.isCashDiscount = Integer.parseInt((String) ((Map) maps.get(0))
                        .get("IsCashDiscount")) == 1;
            } catch (Exception e) {
                this.isCashDiscount = false;
            }

            try {
                String signName = (String) ((Map) maps.get(0)).get("SignerName");
                if (!AppUtils.isEmpty3(signName))
                    this.signerName = signName;
            } catch (Exception e) {
            }

            try {
                String signerEmail = (String) ((Map) maps.get(0)).get("SignerEmail");
                if (!AppUtils.isEmpty3(signerEmail))
                    this.signerEmail = signerEmail;
            } catch (Exception e) {
            }
        }
    }

    private void loadDocumentLines(Context context, String docKey) {
        Map docLines = this.loadDocLineQuantities(context, docKey);
        this.mergeStockEntities(docLines, true);
    }

    /**
     * Totals are reset first so repeated calls don't accumulate, and only entities with quantities
     * are summed.
     */
    public void recalcTotals() {
        this.totalCaseQty = 0.0d;
        this.totalUnitQty = 0.0d;
        this.totalDamagedCaseQty = 0.0d;
        this.totalDamagedUnitQty = 0.0d;
        this.totalCageQty = 0.0d;
        this.extraCaseTotal = 0.0d;
        this.extraUnitTotal = 0.0d;
        for (StockEntity entity : (Collection<StockEntity>) this.stockEntities.values()) {
            if (entity.HaveQtys()) {
                this.totalCaseQty += entity.getCaseQty();
                this.totalUnitQty += entity.getUnitQty();
                this.totalDamagedCaseQty += entity.getDamagedCaseQty();
                this.totalDamagedUnitQty += entity.getDamagedUnitQty();
                this.totalCageQty += entity.getCageQuantity();
                this.extraCaseTotal += entity.getExtraCaseQty();
                this.extraUnitTotal += entity.getExtraUnitQty();
            }
        }
    }

    /**
     * This matches on ActivityType = printSequence, the doc type and the start date. Only the
     * first activity found and its first header are removed: the activity row first, then the
     * header, then its lines.
     */
    private void deleteExistingActivity(Context context) {
        String sql = "select  _id  from  ActivityTable where ActivityType = " + this.printSequence + " AND DocTypeId = '" + this.docType.idOut + "'  AND Startdate = " + this.startDate
                + (this.isEditing ? " AND _id <> " + this.activityId : "");
        ArrayList maps = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", sql);
        if (maps.size() != 0) {
            String activityId = (String) ((Map) maps.get(0)).get("_id");
            String getDocRecords = "select  _id   from  DocHeader where activity_id = " + activityId;
            ArrayList docData = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", getDocRecords);

            String deleteAct = "Delete from ActivityTable where _id =" + activityId + ";";
            DatabaseHelper.runScript(context, "AskiDB.db", deleteAct);

            if (docData.size() > 0) {
                String docId = (String) ((Map) docData.get(0)).get("_id");

                String deleteDoc = "Delete from DocHeader where _id =" + docId + ";";
                DatabaseHelper.runScript(context, "AskiDB.db",deleteDoc);

                String deleteLines = "Delete from DocLines where header_key =" + docId +";";
                DatabaseHelper.runScript(context, "AskiDB.db",deleteLines);
            }
        }
    }

    /**
     * A non-empty description becomes the document number. StockFileKey is only recorded when no
     * count document was selected and loadStockFile is not 10.
     */
    boolean saveDocument(Context context) {
        String description = this.description;
        if (description != null && !description.equals("")) {
            if (AppUtils.isEmpty3(this.selectedItemKey) && this.docType.loadStockFile != 10) {
                UserParamsStore.saveUserParam(context, "StockFileKey", this.description);
            }
            this.activityDescription = this.description;
        }

        String visitGuid;
        if (this.isEditing) {
            // Single quotes are doubled so the description fits inside the quoted SQL literal.
            String safeDescription = this.activityDescription == null ? null : this.activityDescription.replace("'", "''");
            DatabaseHelper.runScript(context, "AskiDB.db",
                    "UPDATE ActivityTable SET UpdateDate = '" + AppUtils.todayAsInt() + "' , UpdateTime = '"
                    + AppUtils.nowTime() + "' , Description = '" + safeDescription + "' , IsTransmit = '"
                    + this.transmitStatus.ordinal() + "' , DocumentSavedSuccessfully = 0 WHERE _id= " + this.activityId);
            // The visit guid is only looked up when there is a signature to store under it.
            if (!this.isSignedFlag && !this.hasSignatureBitmap) {
                visitGuid = "";
            } else {
                visitGuid = BaseDocument.getVisitGuid(this.activityId);
            }
            if (this.docType.isSingleton == 1) {
                deleteExistingActivity(context);
            }
        } else {
            // For a new document the old matching activity is removed before the new one is saved,
            // so the new record is not among those deleted.
            if (this.docType.isSingleton == 1) {
                deleteExistingActivity(context);
            }
            this.prepareForSave(context);
            visitGuid = AppUtils.newUuid();
            Customer customer = this.customer;
            String customerId;
            String customerName;
            // Without a customer, the activity is filed under the current user's id with an empty
            // name.
            if (customer == null) {
                customerId = UserSession.getInstance().getEmployeeId();
                customerName = "";
            } else {
                customerId = customer.getId();
                customerName = this.customer.getName();
            }
            ActivityRecord2 activity = new ActivityRecord2(200, this.startDate, this.startTime,
                    AppUtils.todayAsInt(), AppUtils.nowTime(), this.visitGuid,
                    this.transmitStatus.ordinal(), 0, customerId, visitGuid, this.docType.idOut, customerName,
                    this.activityDescription);
            activity.setRequestPrefix(this.getReceiptNumber());
            activity.setRequestSuffix(this.getSuffix());
            activity.setSignerName(this.signerName);
            activity.setSignerEmail(this.signerEmail);
            activity.setRequestNumber(this.getNumber());
            activity.setDocName(this.docType.name);
            this.activityId = activity.save(context);
        }

        // The condition groups as (stockFileLoaded && loadStockFile == 1) || elapseStock == 1, so
        // elapseStock == 1 clears stock whatever the load type or file state.
        if (this.stockFileLoaded && this.docType.loadStockFile == 1 || this.docType.elapseStock == 1) {
            this.clearStockNeeded = true;
        }
        if (this.isSignedFlag) {
            this.saveSignature(visitGuid);
        }
        if (this.hasSignatureBitmap) {
            this.saveSignatureBitmap(visitGuid);
        }
        this.recalcTotals();

        Map header = new HashMap();
        Date date = this.supplyDate;
        header.put("supply_date", date == null ? "" : DateUtils.DateFormatter.formatCompact(date));
        header.put("credit_term_code", "");
        header.put("net_amount", "0");
        header.put("vat_amount", "0");
        header.put("Tot_Amount_No_Vat", "0");
        header.put("discount_amount", "0");
        header.put("comments", "");
        header.put("Comment1", "");
        header.put("Comment2", "");
        header.put("DueDate", this.dueDate);
        header.put("activity_id", Long.toString(this.activityId));
        header.put("extra_detail_idout", "");
        header.put("IsCashDiscount", "0");
        header.put("TotalAmountWithVat", "0");
        header.put("PaymentTermsDate", "");
        header.put("PaymentPostponement", "0");
        header.put("IsRank", "0");
        header.put("TotalQtysInUnits", "0");
        header.put("BaseOrderId", this.description);
        header.put("FromUserID", this.fromUserId);
        header.put("ToUserID", this.toUserId);
        header.put("FromUserName", this.fromUserName);
        header.put("ToUserName", this.toUserName);
        header.put("IsInVisit", this.isInVisit ? "1" : "0");
        header.put("StockInfluence", Integer.toString(this.docType.stockInfluence));
        header.put("PrintNegativeValues", this.docType.printNegativeValues ? "1" : "0");

        String headerKey;
        if (this.isEditing) {
            DatabaseHelper.updateRecordById(context, "AskiDB.db", "DocHeader", header, this.baseDocumentKey);
            BaseDocument.updateDocumentActivity(context, this.baseDocumentKey, this.activityId);
            headerKey = this.baseDocumentKey;
            // The edited lines replace the ones saved before.
            DatabaseHelper.getDatabaseHelper(context).delete("DocLines", "header_key = ?", new String[]{headerKey});
        } else {
            headerKey = "" + DatabaseHelper.insertRecord(context, "AskiDB.db", "DocHeader", header);
        }

        // This order is required. Lines are built from entities, kit child rows need the father
        // lines in linesByProduct, and sorting needs both lines and package lines.
        this.addZeroQuantityEntities();
        this.buildStockActivityItems();
        this.buildKitChildItems();
        this.sortEntitiesForPrint();

        boolean saved = false;
        boolean linesSaved;
        try {
            this.saveLines(headerKey, context);
            linesSaved = true;
        } catch (Document.SaveDocumentException e) {
            e.printStackTrace();
            linesSaved = false;
        }
        // The stock update and clear run even when saving the lines failed.
        if (this.docType.inventoryCount == 1) {
            PriceUtils.saveStockCounts(context, this.linesByProduct, this.docType.stockId);
        }
        if (this.clearStockNeeded) {
            PriceUtils.clearStock(context, this.docType.stockId);
        }
        // saved becomes true only when both lines and extras succeed. A successful
        // dynamic-comments save also sets it, through |=, when the lines were saved. The activity
        // is marked as saved only when saved is true.
        try {
            this.saveExtras(this.activityId, context, this.forceSync);
            saved = linesSaved;
        } catch (Document.SaveDocumentException e) {
            e.printStackTrace();
        }
        if (this.docType.isDynamicCommentsActive()) {
            saved |= this.getDocumentComments().saveComments(headerKey, context, ActivityRecord2.ActivityType.SaveOrder) && linesSaved;
        }
        if (saved) {
            BaseDocument.markDocumentSaved(context, this.activityId);
        }
        return saved;
    }

    /**
     * The backup is taken before saving. Printing happens only when the save succeeded and
     * sendOnSave is set. clearStockFiles always runs, even after a failed save, which deletes the
     * recovery file.
     */
    public boolean saveStockDocument(Context context) {
        if (AppSettings.getInstance().backupBeforeAdminStock
                && this.docType.idOut.equals(AppSettings.getInstance().footerText)) {
            DepositBuilder.submitFinalDeposit(context);
        }
        boolean saved = saveDocument(context);
        boolean result = saved && this.sendOnSave ? this.print(context, BaseDocument.PrintType.Regular, false) : saved;
        clearStockFiles();
        return result;
    }

    /**
     * Copies are forced to 1 for the draft and restored afterwards.
     */
    public void printDraft(Activity activity) {
        this.buildStockActivityItems();
        this.recalcTotals();
        if (super.isDirty()) {
            int copies = this.getPrintCopies();
            this.setPrintCopies(1);
            this.print(activity, BaseDocument.PrintType.Draft, false);
            this.setPrintCopies(copies);
        }
    }

    /**
     * The file quantity is reduced by what documents already hold across all warehouses, in units.
     * Example: all-warehouse stock of 2 cases and 3 units with 12 per case is 27 units; a file
     * value of 40 sets 13 units.
     */
    private void applyStockDataFile(Context context) {
        String routeCode = "";
        Route route;

        // With the route filter on, a missing route or an empty route number loads nothing and
        // leaves stockLoaded to the caller.
        if (this.routeFilter) {
            route = UserSession.getActiveProfile(context);
            if (route != null) {
                if (!route.getRouteNumber().equals("")) {
                    routeCode = route.getRouteNumber();
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        Map stockFileMap = this.readStockDataFile(context, routeCode, false);

        if (stockFileMap.size() > 0) {
            ArrayList itemIds = IdCollector.collectIds(stockFileMap.keySet(), this);
            List<StockEntity> entities = this.readStockEntities(itemIds, false, false);
            StockEntity stockEntity;
            HashMap itemsStockAllWarehouses = PriceUtils.getAllStockMap(context, this.docType.stockId);

            for (Iterator iterator = entities.iterator(); iterator.hasNext();) {
                stockEntity = (StockEntity) iterator.next();
                if (stockFileMap.containsKey(stockEntity.getProductCode())) {
                    double docStockQty = 0;
                    double docStockDmgQty = 0;
                    double stockFileQty = 0;
                    double stockFileDmgQty = 0;

                    StockQuantityRecord quantityRecord = (StockQuantityRecord)stockFileMap.get(stockEntity.getProductCode());

                    // The file's integer flag indexes ModificationFlag directly, so it must be 0
                    // to 4. Any other value throws here, outside the try blocks.
                    stockEntity.SetModificationFlag(ModificationFlag.values()[quantityRecord.modificationFlag]);

                    // A product missing from the all-warehouse map throws inside this try and
                    // leaves the document quantity at 0, so the full file quantity is used.
                    try
                    {
                        docStockQty = ((double[])itemsStockAllWarehouses.get(stockEntity.getProductCode()))[0] * stockEntity.getQtyPerCase() + ((double[])itemsStockAllWarehouses.get(stockEntity.getProductCode()))[1];
                    }
                    catch(Exception e)
                    {
                    }

                    try
                    {
                        docStockDmgQty = ((double[])itemsStockAllWarehouses.get(stockEntity.getProductCode()))[2] * stockEntity.getQtyPerCase() + ((double[])itemsStockAllWarehouses.get(stockEntity.getProductCode()))[3];
                    }
                    catch(Exception e)
                    {
                    }

                    stockFileQty = quantityRecord.stockQty - docStockQty;
                    stockFileDmgQty = quantityRecord.stockDmgQty - docStockDmgQty;

                    stockEntity.setOriginalStockInUnits(stockFileQty );
                    stockEntity.setOriginalDamagedStockInUnits(stockFileDmgQty);
                    stockEntity.SetQuantityFromUnits(stockFileQty, false, docType.allowQtPackage == 1, docType.allowQtUnit == 1);
                    stockEntity.SetQuantityFromUnits(stockFileDmgQty, true,docType.allowDefectQtPackage == 1, docType.allowDefectQtUnit == 1);
                    stockEntity.setOriginalCalculatedCaseQty(stockEntity.getCaseQty());
                    stockEntity.setOriginalCalculatedUnitQty(stockEntity.getUnitQty());
                    stockEntity.setOriginalCalculatedDamagedCaseQty(stockEntity.getDamagedCaseQty());
                    stockEntity.setOriginalCalculatedDamagedUnitQty(stockEntity.getDamagedUnitQty());

                    if (!this.stockEntities.containsKey(stockEntity.getProductCode())) {
                        this.stockEntities.put(stockEntity.getProductCode(), stockEntity);
                    }
                }
            }

            // Once set, readStockEntities and readCategoryEntities only return products already
            // present in stockEntities.
            if (this.stockFileLoaded && stockFileMap.size() > 0 && AppSettings.getInstance().allowCopyFromLast) {
                this.filteredByDocument = true;
            }
        }
    }

    /**
     * This adds products from the full list whose stock-data value at index 2 is non-zero and that
     * are not in stockEntities yet, so they are saved even without quantities.
     */
    public void addZeroQuantityEntities() {
        if (this.docType.isSaveStockData()) {
            List<StockEntity> allStockItems  = this.getEntitiesByCategory("All");

            Map stockDataFile = this.getStockDataMap();

            if (stockDataFile != null) {
                for (StockEntity currentStockEntity : allStockItems) {
                    double[] stockValues = (double[]) stockDataFile.get(currentStockEntity.getProductCode());

                    if (stockValues != null) {
                        if (stockValues[2] != 0.0d && this.stockEntities.get(currentStockEntity.getProductCode()) == null) {
                            this.stockEntities.put(currentStockEntity.getProductCode(), currentStockEntity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike applyStockDataFile, the file quantities are used as they are, with no subtraction of
     * document stock. The entity is marked as coming from the stock data file.
     */
    void applyStockFromDataFile(Map stockData) {
        ArrayList itemIds = IdCollector.collectIds(stockData.keySet(), this);
        List<StockEntity> entities = this.readStockEntities(itemIds, false, false);

        StockEntity stockEntity;

        for (Iterator iterator = entities.iterator(); iterator .hasNext();) {


            stockEntity = (StockEntity) iterator.next();
            if (stockData.containsKey(stockEntity.getProductCode())) {
                StockQuantityRecord quantityRecord = (StockQuantityRecord)stockData.get(stockEntity.getProductCode());
                stockEntity.setDataFromStockDataFile(true);
                stockEntity.setOriginalStockInUnits(quantityRecord .stockQty);
                stockEntity.setOriginalDamagedStockInUnits(quantityRecord .stockDmgQty);
                stockEntity.SetQuantityFromUnits(quantityRecord.stockQty , false,
                        docType.allowQtPackage == 1);
                stockEntity.SetQuantityFromUnits(quantityRecord.stockDmgQty , true,
                        docType.allowDefectQtPackage == 1);
                stockEntity.SetModificationFlag(ModificationFlag.values()[quantityRecord.modificationFlag]);
                stockEntity.setOriginalCalculatedCaseQty(stockEntity.getCaseQty());
                stockEntity.setOriginalCalculatedUnitQty(stockEntity.getUnitQty());
                stockEntity.setOriginalCalculatedDamagedCaseQty(stockEntity.getDamagedCaseQty());
                stockEntity.setOriginalCalculatedDamagedUnitQty(stockEntity.getDamagedUnitQty());
                if (!this.stockEntities.containsKey(stockEntity.getProductCode())) {
                    this.stockEntities.put(stockEntity.getProductCode(), stockEntity);
                }
            }
        }

        if (this.stockFileLoaded && stockData.size() > 0 && AppSettings.getInstance().allowCopyFromLast) {
            this.filteredByDocument = true;
        }
    }

    /**
     * stockFileLoaded is reset so that only a read in this call can set it. readStockDataFile sets
     * it back when it takes a row.
     */
    private void applyStockFromFileOnly(Context context) {
        this.stockFileLoaded = false;

        String routeCode = "";
        Route route;

        if (this.routeFilter) {
            route = UserSession.getActiveProfile(context);
            if (route != null) {
                if (!route.getRouteNumber().equals("")) {
                    routeCode = route.getRouteNumber();
                } else {
                    return;
                }
            } else {
                return;
            }
        }

        Map stockFileMap = this.readStockDataFile(context, routeCode, true);

        // With loadStockFile 8, an empty file stops the flow. canStart stays false, and the toast is
        // posted to the main looper so it shows on the UI thread.
        if (this.docType.loadStockFile == 8 && stockFileMap.size() == 0) {
            this.canStart = false;
            new Handler(Looper.getMainLooper()).post(() -> AppUtils.showToastMessage(context, context.getString(R.string.ThereIsNoStockOrCounting), 1));
            return;
        }

        this.applyStockFromDataFile(stockFileMap);
    }

    /**
     * Kit child rows go into packageLines keyed by child product id, as a list because several
     * kits can share a child. Example: a father line of 3 units with qtyInKit 2 gives a child row
     * of 6 units. Only the father's unit quantity counts, not its cases.
     */
    public void buildKitChildItems() {
        if (!this.kitsEnabled || this.docType.isKitDocument == 0)
            return;
        if (this.docType.isKitDocument == 1)
            this.addStockFromKitEntries();

        if (this.kitComponentsByFather.size() == 0)
            return;

        StockEntity childStockEntity;

        List<String> childProductIds = new ArrayList();

        Iterator iter = this.kitComponentsByFather.values().iterator();
        while (iter.hasNext())
        {
            List<KitComponent> components = (List)iter.next();
            for (KitComponent component : components)
            {
                if (!childProductIds.contains(component.getChildProductId()))
                    childProductIds.add(component.getChildProductId());
            }
        }

        ArrayList orderedIds = this.getProductIdsFromList(childProductIds);
        List<StockEntity> childStockEntities = this.readStockEntities(orderedIds, true, true);

        for (List<KitComponent> components : (Collection<List<KitComponent>>) this.kitComponentsByFather.values())
        {
            if (components.size() == 0)
                continue;

            // The first component's main product id identifies the father for the whole list.
            KitComponent kitComponent = (components.get(0));

            // Kits whose father has no document line, and children with no product row, produce no
            // child rows.
            if (!this.linesByProduct.containsKey(kitComponent.getMainProductId()))
                continue;

            DocumentLine kitLine = (DocumentLine)this.linesByProduct.get(kitComponent.getMainProductId());

            for (KitComponent component : components)
            {
                childStockEntity = null;
                for (StockEntity stockEntity1 : childStockEntities)
                {
                    if (stockEntity1.getProductCode().equals( component.getChildProductId()))
                    {
                        childStockEntity = stockEntity1;
                        break;
                    }
                }

                if (childStockEntity != null)
                {
                    DocumentLine childRow = new DocumentLine();
                    childRow.ProductId = component.getChildProductId();
                    childRow.ProductName = component.getChildProductName();
                    childRow.QtyPerCase = childStockEntity.getQtyPerCase();
                    childRow.setQtyCases(0);
                    childRow.setQtyUnits((kitLine.getQtyUnits() * component.getQtyInKit() ));
                    childRow.QtyDmgCases = 0;
                    childRow.QtyDmgUnits = 0;
                    childRow.CageQuantity = 0;
                    childRow.ExtraQtyCases = 0;
                    childRow.ExtraQtyUnits = 0;
                    childRow.ReLatedProduct = "";
                    childRow.GradedPriceTxt = "-";
                    childRow.ResetReturReason();
                    childRow.CategoryId = "";
                    childRow.KitStatus = KitManager.KitRole.Child;

                    if (!this.packageLines.containsKey(childRow.ProductId))
                    {
                        List<DocumentLine> kitChildRows = new ArrayList();
                        kitChildRows.add(childRow);
                        this.packageLines.put(childRow.ProductId, kitChildRows);
                    }
                    else
                    {
                        ((List) this.packageLines.get(childRow.ProductId)).add(childRow);
                    }
                }
            }
        }

    }

    /**
     * This marks the father in both maps where present and replaces any earlier component list for
     * it.
     */
    public void registerKitChildren(String fatherProductId, List<KitComponent> components) {
        if (this.stockEntities.containsKey(fatherProductId))
        {
            ((StockEntity)this.stockEntities.get(fatherProductId)).setKitStatus(KitManager.KitRole.Father);
        }
        if (this.linesByProduct.containsKey(fatherProductId))
        {
            ((DocumentLine)this.linesByProduct.get(fatherProductId)).KitStatus = KitManager.KitRole.Father;
        }

        this.kitComponentsByFather.put(fatherProductId, components);
    }

    public List getKitComponents(String fatherProductId) {
        return (List) this.kitComponentsByFather.get(fatherProductId);
    }

    private void addStockFromKitEntries() {
        Iterator iterator = this.linesByProduct.keySet().iterator();

        while (iterator.hasNext()) {
            String productId = (String)iterator.next();
            this.registerKitChildren(productId, this.getKitManager().getKitComponents(productId, this.docType));
        }
    }

    public List<StockEntity> getStockFileEntities(String searchAddress) {
        return this.readStockEntities(this.getItemRecords().searchItems(searchAddress, UserParamsStore.searchByMethod, false), false, false);
    }

    public boolean hasAnyQuantity() {
        Iterator iterator = this.stockEntities.values().iterator();

        while (iterator.hasNext()) {
            StockEntity entity = (StockEntity)iterator.next();
            if (entity.HaveQtys()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The "All" entry goes first when allCategoryPosition is 1, last when it is 2, and is absent
     * otherwise. Category rows of 30 characters or fewer carry no key and are ignored.
     */
    public List<ProductCategory> buildCategoryFilters(Context context) {
        List<ProductCategory> categories = new ArrayList();
        if (AppSettings.getInstance().showAllItemsCat == 1) {
            categories.add(new ProductCategory("All", context.getString(R.string.locAllCaptionItems), "", 0.0D, 1.0D, 0.0D, 0.0D, 1, 1.0F, 0.0D, 0.0D, 0.0D, false));
        }

        List<String> activeCategoryKeys = new ArrayList();
        String[] rawCategoryRows = XmlDataReader.readLinesArray(AppStoragePaths.productFileSubPath(2, this.docType, this.customer));

        for (String rawRow : rawCategoryRows) {
            if (rawRow.length() > 30) {
                String categoryKey = rawRow.substring(0, 30).trim();
                activeCategoryKeys.add(categoryKey);
            }
        }

        // Only sort rows whose column 0 is "0" are read. A category is shown only if its column 4
        // is not 1 and it appears in the category file.
        List sortedCategoryRows = XmlDataReader.findRowsMatching("pda_CategorySort.dat", new String[]{"0"}, new int[]{0}, 0);

        for(int rowIndex = 0; rowIndex < sortedCategoryRows.size(); ++rowIndex) {
            String[] row = (String[])sortedCategoryRows.get(rowIndex);
            String categoryKey = row[1];
            int showOnTabPDA = Integer.parseInt(row[4].trim());
            if (showOnTabPDA != 1 && activeCategoryKeys.contains(categoryKey)) {
                categories.add(new ProductCategory(categoryKey, row[2], row[3], 0.0D, 0.0D, 0.0D, 0.0D, showOnTabPDA, 0.0F, 0.0D, 0.0D, 0.0D, row[7].equals("1")));
            }
        }

        if (AppSettings.getInstance().showAllItemsCat == 2) {
            categories.add(new ProductCategory("All", context.getString(R.string.locAllCaptionItems), "", 0.0D, 1.0D, 0.0D, 0.0D, 1, 1.0F, 0.0D, 0.0D, 0.0D, false));
        }

        return categories;
    }

    /**
     * A category-file row is a 30-character key followed by the 1-based line in the product file
     * where that category starts. An unknown category gives an empty list.
     */
    public List<StockEntity> getEntitiesByCategory(String category) {
        ArrayList entities = new ArrayList();
        if (category.equals("All")) {
            return this.readCategoryEntities(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), "", 0, true);
        } else {
            String[] categoryRows = XmlDataReader.readLinesArray(AppStoragePaths.productFileSubPath(2, this.docType, this.customer));
            int lineIndex = SortedSearch.indexOfToken(categoryRows, 30, category);
            if (lineIndex == -1) {
                return entities;
            } else {
                int lineNumber = Integer.parseInt(categoryRows[lineIndex].substring(30).trim());
                return this.readCategoryEntities(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), category, lineNumber, false);
            }
        }
    }

    /**
     * With refreshCache, each entity's minimum data is recomputed first. Entities with no minimum
     * data are skipped.
     */
    public List<StockEntity> getBelowMinimumStock(Context context, boolean refreshCache) {
        List<StockEntity> below = new ArrayList();
        Iterator iterator = this.getAllEntities().iterator();

        while(iterator.hasNext()) {
            StockEntity entity = (StockEntity)iterator.next();
            if (refreshCache) {
                entity.checkMinimumQuantity(context, this.docType.stockId);
            }

            if (entity.getMinimumStockData() != null && entity.getMinimumStockData().getGapAfterRequest() > 0.0D) {
                below.add(entity);
            }
        }

        return below;
    }

    public List<StockEntity> getAllEntities() {
        return this.readMinimumStockEntities(AppStoragePaths.productFileSubPath(1, this.docType, this.customer), 0);
    }

    public List<StockEntity> getEntitiesWithQuantities() {
        List<StockEntity> withQuantities = new ArrayList();
        Iterator iterator = this.stockEntities.values().iterator();

        while(iterator.hasNext()) {
            StockEntity entity = (StockEntity)iterator.next();
            if (entity.HaveQtys()) {
                withQuantities.add(entity);
            }
        }

        return withQuantities;
    }

    /**
     * Unlike the other loaders, this overwrites any existing entry for the same product code.
     */
    public void loadStockEntities(List rows) {
        for (HashMap row : (List<HashMap>) rows) {
            StockEntity entity = new StockEntity(row);
            this.stockEntities.put(entity.getProductCode(), entity);
        }
    }

    public HashMap getStockByProduct() {
        return this.stockByProduct;
    }

    public List<StockEntity> readCategoryEntities(String filePath, String productId, int startingPoint, boolean forceProductId) {
        List<StockEntity> cartItems = new ArrayList();

        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + filePath), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(isr);
            BaseDocument.skipLines(startingPoint, bufferedReader);
            boolean firstLine;
            if (startingPoint == 1) {
                firstLine = true;
            } else {
                firstLine = false;
            }

            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // Lines are read until the category of the first column changes
                if (!forceProductId) {
                    String firstColumn = line.split("~")[0];
                    // On the marked first line the category is compared without its first
                    // character.
                    if ((!firstLine || !productId.equalsIgnoreCase(firstColumn.substring(1, firstColumn.length())))
                            && !productId.equalsIgnoreCase(firstColumn)) {
                        bufferedReader.close();
                        return cartItems;
                    }
                }

                if (firstLine) {
                    line = line.substring(1, line.length());
                }

                if (!this.isFilteredByDocument()) {
                    cartItems.add(this.entityFromLine(line));
                } else if (this.stockEntities.containsKey(line.split("~")[1])) {
                    cartItems.add(this.entityFromLine(line));
                }

                firstLine = false;
            }

            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cartItems;
    }

    /**
     * Only rows whose minimum-stock column parses to a value above 0 are kept. An unparsable value
     * counts as 0.
     */
    public List<StockEntity> readMinimumStockEntities(String filePath, int startingPoint) {
        boolean firstLine = true;
        int minimumStockColumnIndex = Product.ProductField.MinimumStock.ordinal();
        List<StockEntity> cartItems = new ArrayList();

        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + filePath), StandardCharsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(isr);
            BaseDocument.skipLines(startingPoint, bufferedReader);
            if (startingPoint == 1) {
                firstLine = true;
            } else {
                firstLine = false;
            }

            String line = "";

            while((line = bufferedReader.readLine()) != null) {
                String minimumStockString = line.split("~")[minimumStockColumnIndex];
                double minimumStock = 0.0D;

                try {
                    minimumStock = Double.parseDouble(minimumStockString);
                } catch (Exception e) {
                }

                if (minimumStock > 0.0D) {
                    if (firstLine) {
                        line = line.substring(1, line.length());
                    }

                    if (!this.isFilteredByDocument()) {
                        cartItems.add(this.entityFromLine(line));
                    } else if (this.stockEntities.containsKey(line.split("~")[1])) {
                        cartItems.add(this.entityFromLine(line));
                    }
                }

                firstLine = false;
            }

            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cartItems;
    }

    public void setRefreshOnly(boolean refreshOnly) {
        this.refreshOnly = refreshOnly;
    }

    public void setRouteFilter(boolean routeFilter) {
        this.routeFilter = routeFilter;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setForceSync(boolean forceSync) {
        this.forceSync = forceSync;
    }

    public void setKitsEnabled(boolean kitsEnabled) {
        this.kitsEnabled = kitsEnabled;
    }

    public boolean isFilteredByDocument() {
        return this.filteredByDocument;
    }

    /**
     * In Active mode a recovery save is needed only while comments are incomplete.
     * ActiveAndShowBeforeSaving always needs one, and other modes never do.
     */
    public boolean needsRecoverySave() {
        if (this.docType.hasDynamicCommentMode(ProductDocSettings.DynamicCommentsMode.Active)) {
            return !this.getDocumentComments().isComplete();
        } else {
            return this.docType.hasDynamicCommentMode(ProductDocSettings.DynamicCommentsMode.ActiveAndShowBeforeSaving);
        }
    }

    /**
     * With an active route, documents are counted by manifest, meaning the route number. Otherwise
     * they are counted by today's start date. Any error counts as no documents.
     */
    public static boolean hasDocumentsOfType(Context context, String docType) {
        try {
            String actDate;
            Route route= UserSession.getActiveProfile(context);
            if (route!=null) {
                actDate="Manifest = '"+ UserSession.getActiveProfile(context).getRouteNumber()+"'";
            } else
            {
                actDate="StartDate = "+DateUtils.todayCompact();
            }

            String sql = String.format("SELECT COUNT(*) AS NumberOfDocuments FROM ActivityTable WHERE DocTypeId = '%s' AND " + actDate,  docType);
            List queryResult = DatabaseHelper.queryStringMaps(context, sql);

            if (queryResult != null && queryResult.size() > 0
                    && Integer.parseInt((String) ((Map) queryResult.get(0)).get("NumberOfDocuments")) > 0)
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected boolean isSavedWithoutQuantity(DocumentLine line) {
        return true;
    }

    /**
     * The write order here is a format shared with readRecoveryData, which reads the same objects
     * back one by one in the same order. Adding, removing or reordering a field on one side only
     * shifts every later read onto the wrong value. totalCageQty is not written; recalcTotals
     * rebuilds it from stockEntities.
     */
    @Override
    public void saveToRecovery(ObjectOutput out) {
        try {
            if (this.isInVisit) {
                out.writeObject(BaseDocument.DocumentSource.SFAStockDocumentInVisit);
                out.writeObject(this.customer.getId());
            } else {
                out.writeObject(BaseDocument.DocumentSource.SFAStockDocument);
                out.writeObject("No Customer");
            }

            out.writeObject(this.docType.idOut);
            out.writeObject(this.isInVisit);
            out.writeObject(this.isCashDiscount);
            out.writeObject(this.signerName);
            out.writeObject(this.signerEmail);
            out.writeObject(this.linesByProduct);
            out.writeObject(this.isSignedFlag);
            out.writeObject(this.hasSignatureBitmap);
            out.writeObject(this.sortOptions);
            out.writeObject(this.isPlannedDocument);
            out.writeObject(this.packageLines);
            out.writeObject(this.stockEntities);
            out.writeObject(this.stockByProduct);
            out.writeObject(this.totalAmount);
            out.writeObject(this.paidAmount);
            out.writeObject(this.description);
            out.writeObject(this.stockFileLoaded);
            out.writeObject(this.clearStockNeeded);
            out.writeObject(this.sendOnSave);
            out.writeObject(this.totalCaseQty);
            out.writeObject(this.totalUnitQty);
            out.writeObject(this.totalDamagedCaseQty);
            out.writeObject(this.totalDamagedUnitQty);
            out.writeObject(this.routeFilter);
            out.writeObject(this.extraCaseTotal);
            out.writeObject(this.extraUnitTotal);
            out.writeObject(this.fromUserId);
            out.writeObject(this.toUserId);
            out.writeObject(this.fromUserName);
            out.writeObject(this.toUserName);
            out.writeObject(this.approvalRequestId);
        } catch (Exception e) {
        }
    }

    /**
     * The first object, the document source, is read and discarded. The second is the customer id,
     * or the literal "No Customer". If the saved doc type differs from this document's idOut,
     * nothing else is restored. An exception part-way through leaves the fields already read in
     * place and the rest untouched.
     */
    @Override
    public void readRecoveryData(ObjectInput in) {
        try {
            in.readObject();
            String customerKey = (String) in.readObject();
            String docType = (String) in.readObject();
            if (!docType.equals(this.docType.idOut)) {
                return;
            }

            // The customer key is only looked up when the saved document was in a visit, matching
            // the "No Customer" placeholder written otherwise.
            this.isInVisit = (Boolean) in.readObject();
            if (this.isInVisit) {
                this.customer = Customer.findCustomer(customerKey);
            }
            this.isCashDiscount = (Boolean) in.readObject();
            this.signerName = (String) in.readObject();
            this.signerEmail = (String) in.readObject();

            this.linesByProduct = (HashMap) in.readObject();
            this.isSignedFlag = (Boolean) in.readObject();
            this.hasSignatureBitmap = (Boolean) in.readObject();

            this.sortOptions = (ProductSortOptions) in.readObject();
            this.isPlannedDocument = (Boolean) in.readObject();
            this.packageLines = (Map) in.readObject();
            this.stockEntities = (HashMap) in.readObject();
            this.stockByProduct = (HashMap) in.readObject();
            this.totalAmount = (Double) in.readObject();
            this.paidAmount = (Double) in.readObject();
            this.description = (String) in.readObject();
            this.stockFileLoaded = (Boolean) in.readObject();
            this.clearStockNeeded = (Boolean) in.readObject();
            this.sendOnSave = (Boolean) in.readObject();
            this.totalCaseQty = (Double) in.readObject();
            this.totalUnitQty = (Double) in.readObject();
            this.totalDamagedCaseQty = (Double) in.readObject();
            this.totalDamagedUnitQty = (Double) in.readObject();
            this.routeFilter = (Boolean) in.readObject();
            this.extraCaseTotal = (Double) in.readObject();
            this.extraUnitTotal = (Double) in.readObject();
            this.fromUserId = (String) in.readObject();
            this.toUserId = (String) in.readObject();
            this.fromUserName = (String) in.readObject();
            this.toUserName = (String) in.readObject();
            this.approvalRequestId = (String) in.readObject();
        } catch (Exception e) {
        }
    }

    public void clearStockFiles() {
        AppStoragePaths.deleteNamedFile(this.getRecoveryFileName(),
                AppStoragePaths.xmlFolder());

        if (!AppUtils.isEmpty3(this.approvalRequestId))
            ASKIApp.getDataHolder().removeDocument(this.approvalRequestId);

        ASKIApp.getDataHolder().clearCurrentDocument();
    }

    /**
     * In-visit and out-of-visit documents use separate recovery files.
     */
    @Override
    public String getRecoveryFileName() {
        String fileName;

        if (this.isInVisit) {
            fileName = "recovery.ser";
        } else {
            fileName = "stock_recovery.ser";
        }

        return fileName;
    }

    public List<? extends DocumentLine> getLinesList() {
        return null;
    }

    public String getCustomerName() {
        return "";
    }

    public double getTotalNet() {
        return 0;
    }

    @Override
    public double getTotalAmount() {
        return 0;
    }

    public String getDefaultTotalText() {
        return "0";
    }

    public Customer getLookupData() {
        return null;
    }

    public String getQuantityText() {
        return "";
    }

    @Override
    public List<? extends DocumentLine> getLineItems(boolean printMode) {
        return null;
    }

    public String getCustomerMobile() {
        return "";
    }

    public String getTotalText() {
        return "0";
    }

    public String getDocumentType() {
        return this.fromUserId;
    }

    public boolean isSignable() {
        return false;
    }

    public String getTotalGross() {
        return "0";
    }

    public double getWeight() {
        return 0;
    }

    @Override
    protected double getAmount() {
        return 0;
    }

    @Override
    public boolean isSingleMode() {
        return false;
    }

    public boolean isPrinted() {
        return false;
    }

    @Override
    public boolean isAllowedFor(DocumentInfo documentInfo) {
        return false;
    }

    /**
     * A stock document is not split by supplier, so there are no parts to send one by one.
     */
    @Override
    public List processAllocations(boolean unroll) {
        return null;
    }

    @Override
    public boolean isSendByLine() {
        return false;
    }

    private boolean splitSend = false;

    @Override
    public boolean isSplitSend() {
        return splitSend;
    }

    @Override
    public void setSplitSend(boolean splitSend) {
        this.splitSend = splitSend;
    }

    public String getKey() {
        return "";
    }

    public boolean isEditable2() {
        return true;
    }

    @Override
    public void setReadOnly2(boolean isReadOnly) {
    }

    @Override
    public void setMinPriceActive(boolean isMinPriceActive) {
    }

    @Override
    public void backupMinPriceMap(ApprovalRequest request, boolean isPrint) {

    }

    @Override
    public boolean hasMinimumPriceExceed(ApprovalRequest request) {
        return false;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTotalAsText() {
        return "0";
    }

    /**
     * Whole amounts print without decimals, so 12.0 gives "12" while 12.5 goes through
     * numberFormat.
     */
    public String getPaidText() {
        double paidD = Math.floor(this.paidAmount);
        if (paidD == this.paidAmount) {
            return "" + (int) this.paidAmount;
        } else {
            return numberFormat.format(this.paidAmount);
        }
    }

    public String getTotalAmountText() {
        double totalAmountD = Math.floor(this.totalAmount);
        if (totalAmountD == this.totalAmount) {
            return "" + (int) this.totalAmount;
        } else {
            return numberFormat.format(this.totalAmount);
        }
    }

    public String getDocumentPath() {
        return null;
    }

    @Override
    protected ADocPrintManager createPrintManager(
            PrintParameters printParameters) {
        return new DocumentPrintManager(printParameters, this.activityId);
    }

    public String getToUserId() {
        return this.toUserId;
    }

    public String getToUserName() {
        return this.toUserName;
    }

    public String getDocumentNumberPrefix() {
        return this.supplyDate != null ? DateUtils.DateFormatter.formatCompact(this.supplyDate) : "";
    }

    /**
     * The request is created on first use and its id is kept, so later calls return the same
     * registered request until clearStockFiles removes it.
     */
    @Override
    public ApprovalRequest getApprovalRequest() {
        if (AppUtils.isEmpty3(this.approvalRequestId)) {
            ApprovalRequest request = new ApprovalRequest();
            this.approvalRequestId = request.getSavedRequestUuid();
            ASKIApp.getDataHolder().putDocument(request.getSavedRequestUuid(), request);
            return request;
        } else
            return ASKIApp.getDataHolder().getDocument(this.approvalRequestId);
    }

    /**
     * Keeps the document in its recovery file after the approval request changed.
     */
    @Override
    public void refreshApproval() {
        saveRecoveryData();
    }

    /**
     * A stock document has no prices, so it gives no discount.
     */
    @Override
    public double getTotalDiscount() {
        return 0;
    }

    /**
     * Documents are saved as suspended when the suspended-document mode saves them before sending.
     */
    @Override
    public boolean isSuspendedSave() {
        return AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SaveSuspendedDocumentAndSend
                || AppSettings.getInstance().suspendedDocumentMode == AppSettings.SendMode.SplitSaveSuspendedDocumentAndSend;
    }

    /**
     * The kit definitions, read on first use.
     */
    public KitManager getKitManager() {
        if (this.kitManager == null)
            this.kitManager = new KitManager();
        return this.kitManager;
    }

    /**
     * allowSignDoc 3 takes the customer's setting; other values index SignatureMode. A failure, an
     * out-of-range value or a missing customer ends as NotAllowed.
     */
    public BaseDocument.SignatureMode getCustomerSignatureMode() {
        try {
            if (this.docType.allowSignDoc == 3)
                return this.customer == null ? BaseDocument.SignatureMode.NotAllowed : this.customer.getDetails().getSignDocPolicy();
            return BaseDocument.SignatureMode.values()[this.docType.allowSignDoc];
        } catch (Exception ignored) {
            return BaseDocument.SignatureMode.NotAllowed;
        }
    }

    /**
     * 3 is not looked up on the customer here and ends as NotAllowed, as do out-of-range values.
     */
    public BaseDocument.SignatureMode getManagerSignatureMode() {
        try {
            if (this.docType.allowSignDocFlag != 3)
                return BaseDocument.SignatureMode.values()[this.docType.allowSignDocFlag];
        } catch (Exception ignored) {
        }
        return BaseDocument.SignatureMode.NotAllowed;
    }

    /**
     * The next insert index for an entity the user changed.
     */
    public synchronized int nextLineCounter() {
        return ++this.lineCounter;
    }

    public DocumentComments getDocumentComments() {
        if (this.docComments == null) {
            this.docComments = new DocumentComments();

            this.docComments.setMobileNumber(this.docType.idOut);
        }

        return this.docComments;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    /**
     * lineCounter becomes one past the highest insert index. Indexes 2 and 7 give 8, and an empty
     * map gives 1.
     */
    private void updateInsertIndex() {
        int maxIndex = 0;
        for (StockEntity stockEntity : (Collection<StockEntity>) this.stockEntities.values()) {
            if (stockEntity.getInsertIndex() > maxIndex)
                maxIndex = stockEntity.getInsertIndex();
        }

        maxIndex++;

        this.lineCounter = maxIndex;
    }

    /**
     * This runs only for sortOrder 5. PrintSortOrder counts down, so three sorted lines get 3, 2 and 1.
     * Sort keys must be applied before sorting.
     */
    private void sortEntitiesForPrint() {
        if (this.docType.sortOrder == 5) {
            if (this.linesByProduct != null && this.linesByProduct.size() > 0) {
                List<DocumentLine> entities = new ArrayList<DocumentLine>(this.linesByProduct.values());

                if (this.packageLines != null) {
                    Iterator iter = this.packageLines.values().iterator();
                    while (iter.hasNext()) {
                        List<DocumentLine> rows = (List)iter.next();
                        entities.addAll(rows);
                    }
                }

                String[] sortColumns = ProductLine.getProductDetailsIndex();

                Comparator<DocumentLine> cmp = new Comparator<DocumentLine>() {
                    @Override
                    public int compare(DocumentLine left, DocumentLine right)
                    {
                        return left.CompareToPackageWarehouseCageDamageSort(right);
                    }
                };

                for (DocumentLine row : entities) {
                    row.IsPackageForPrint(sortColumns);
                }

                Collections.sort(entities, cmp);

                for (int i = 0; i < entities.size(); ++i) {
                    DocumentLine lineData = entities.get(i);
                    lineData.PrintSortOrder = entities.size() - i;
                }
            }
        }
    }

    /**
     * Lines are rebuilt from the entities on every call.
     */
    @Override
    public List<DocumentLine> getLines2() {
        this.buildStockActivityItems();
        return new ArrayList<DocumentLine>(this.linesByProduct.values());
    }

    /**
     * Entities with no quantity are skipped unless the doc type saves stock data. rowIndex counts
     * only the lines built. Each product's line is replaced. Nothing here removes lines already in
     * linesByProduct.
     */
    private void buildStockActivityItems() {
        DocumentLine line;
        int rowIndex = 0;
        for (StockEntity stockEntity : (Collection<StockEntity>) this.stockEntities.values()) {
            if (!stockEntity.HaveQtys() && !this.docType.isSaveStockData())
                continue;

            line = new DocumentLine();
            line.ProductId = stockEntity.getProductCode();
            line.ProductName = stockEntity.getProductName();
            line.QtyPerCase = stockEntity.getQtyPerCase();
            line.setQtyCases(stockEntity.getCaseQty());
            line.setQtyUnits(stockEntity.getUnitQty());
            // A negative case or unit quantity marks the whole line with sign -1.
            if (stockEntity.getCaseQty() < 0 || stockEntity.getUnitQty() < 0)
                line.setSign(-1);
            else
                line.setSign(1);
            line.QtyDmgCases = stockEntity.getDamagedCaseQty();
            line.QtyDmgUnits = stockEntity.getDamagedUnitQty();
            line.CageQuantity = stockEntity.getCageQuantity();
            line.ExtraQtyCases = stockEntity.getExtraCaseQty();
            line.ExtraQtyUnits = stockEntity.getExtraUnitQty();
            line.ReLatedProduct = "";
            line.setQtytype(stockEntity.getQtytype(), this);
            line.GradedPriceTxt = "-";
            line.ResetReturReason();
            line.CategoryId = stockEntity.getCategoryId();
            line.KitStatus = stockEntity.getKitStatus();
            line.BasedQtyInUnits = stockEntity.getOriginalStockInUnits();
            line.BasedQtyDmgInUnits = stockEntity.getOriginalDamagedStockInUnits();
            line.IsFromPlanned = stockEntity.isDataFromStockDataFile();
            line.SortOrder = AppUtils.parseIntOrZero(stockEntity.getSortOrder());
            line.setOriginalCaseQty(stockEntity.getOriginalCalculatedCaseQty());
            line.setOriginalUnitQty(stockEntity.getOriginalCalculatedUnitQty());
            line.setOriginalDamagedCaseQty(stockEntity.getOriginalCalculatedDamagedCaseQty());
            line.setOriginalDamagedUnitQty(stockEntity.getOriginalCalculatedDamagedUnitQty());
            line.LineNumber = rowIndex;
            line.IsPackageSelectedManualy = stockEntity.IsPackageSelectedManualy;
            line.PackageId = stockEntity.PackageId;
            line.PackageName = stockEntity.PackageName;
            line.Remark = stockEntity.getRemark();
            line.setInsertIndex(stockEntity.getInsertIndex());

            this.linesByProduct.put(stockEntity.getProductCode(), line);

            rowIndex++;
        }
    }
}
