/*
 * Runs a stock document from its first screen to its saved records. Start and performStart pick a
 * stock-loading source and call Load. Load checks current stock against the document type's rules
 * and fills EnteredQtyList, a map of StockEntity keyed by product code, from a stock file, the
 * last stock count, current stock, recommended stock or minimum stock. It then opens
 * StockActivity. Save converts those entries into Lines, and kit children into ExtraLines, and
 * writes ActivityTable, DocHeader, the lines, the stock influence and the comments. Update reloads
 * a saved document on a background task, and the recovery methods write and read the members in
 * one fixed order.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IRecoverableDocument;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.DocumentPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.BinarySearch;
import com.jalvavio.android.R;
import com.jalvavio.android.StockActivity;
import com.jalvavio.android.StockLoadingSelectionDialog;
import com.jalvavio.android.UserConfirmationDialog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Most methods share EnteredQtyList as the working set of products the user sees and edits. Lines
 * is rebuilt from it whenever it is needed, by Save, getDocLines, getProductIdentifiers and
 * PrintDraftByXMlTemplate. Both constructors register the new instance as the app's current
 * document, and Clear and finish remove it.
 */
public class StockDocument extends ADocument implements IRecoverableDocument, ApprovalRequestManager.IApprovalRequestDocument {

    /**
     * Intent extra key under which doAfterLoad passes the request code to StockActivity, next to
     * the same code given to startActivityForResult.
     */
    public static final String sf_RequestCodeExtra = "RequestCode";
    private static final long serialVersionUID = 1L;
    /**
     * An entry can exist without quantities, because search results are reused through GetEntity.
     * Only entries with HaveQtys become document lines, unless the document type saves stock data.
     */
    public HashMap<String, StockEntity> EnteredQtyList;
    /**
     * Maps a father product id to its kit children. AddToKitData fills it, and FillLinesFromKits
     * reads it while saving.
     */
    public HashMap<String, List<KitProduct>> KitDataMap;
    /**
     * Set by getStockFileData as soon as one row of the stock file is accepted, and reset at the
     * start of loadStockFromFile. Save uses it, with LoadStockFile 1, to decide on ResetStock, and
     * the loaders use it to decide on blocking new lines.
     */
    public boolean StockFileWasLoaded = false;
    /**
     * When true at save time, StockManager.ResetStock runs after the lines are written and before
     * the stock influence. Save itself sets it in the cases described there.
     */
    public boolean ResetStock = false;
    /**
     * finishAndSave prints only when this is true and the save succeeded.
     */
    public boolean PrintDocument = false;
    public boolean IsEnableCheckStockEntity = false;
    /**
     * Set by LoadStockIfNeeded for every LoadStockFile value other than 0, even when that value
     * matches no loader.
     */
    public boolean OriginalQtyIsRelevant = false;
    /**
     * The seven tot fields are sums over entries with quantities. They are valid only after
     * CalculateTotals.
     */
    public double totQtyCase = 0;
    public double totQtyUnit = 0;
    public double totQtyDmgCase = 0;
    public double totQtyDmgUnit = 0;
    public double totQtyCage = 0;
    public double totQtyExtraCase = 0;
    public double totQtyExtraUnit = 0;
    /**
     * Its ordinal is stored as IsTransmit in ActivityTable, and loadHeaderData turns that ordinal
     * back into this value.
     */
    public AskiActivity.eTransmitStatus TransmitStatus = AskiActivity.eTransmitStatus.NotTransmitted;
    public Date SupplyDate = null;
    /**
     * When not empty, only stock-file rows with this header id are loaded, and Save does not store
     * StockFileKey as a user parameter.
     */
    public String RequestedStockLoadingId = null;
    /**
     * Copies of totQtyUnit and totQtyCase that the two total-string getters format. They change
     * only when CalculateTotals runs.
     */
    private double TotalQtyUnits;
    private double TotalQtyCases;
    /**
     * Current stock per product code. GetNewEntity copies index 0 into the entity's current stock
     * and index 1 into its damaged stock, in units. It must be set by Load, by the update task or
     * by recovery before any product is read.
     */
    private HashMap<String, double[]> m_CurrentStockData;
    private DocumentComments m_DocumentComments;
    private boolean loadStockFileForCurrentRouteOnly = false;
    /**
     * Set only by Update. It makes Save update the existing ActivityTable and DocHeader rows
     * instead of inserting new ones, and it stops updateCage.
     */
    private boolean IsUpdate = false;
    private boolean LoadGeneralData = false;
    /**
     * When true, every product reader returns only products already in EnteredQtyList, so the user
     * cannot add new products.
     */
    private boolean blockNewLines = false;
    /**
     * Cleared when a Load validation fails or when LoadStockFile 8 finds an empty stock file.
     * doAfterLoad opens the screen only while it is true.
     */
    private boolean CanOpenScreen = true;
    /**
     * Passed to InFluenceStock during Save.
     */
    private boolean m_IsInitiateStock = false;
    /**
     * DocHeader _id of the document being updated. Save uses it for the header update and for
     * deleting the old sub-table rows.
     */
    private String m_HeaderKey = "";
    private String toUserID = "";
    private String fromUserID = "";
    private String toUserName = "";
    private String fromUserName = "";
    /**
     * Header id of the stock-file rows that were loaded. Save writes it as the activity
     * description and as BaseOrderId, and loadHeaderData reads it back from Description.
     */
    private String stockFileKey = "";
    /**
     * Key of this document's approval manager in the app data. getApprovalRequestManager creates
     * it on first use, Clear removes it, and it is kept in the recovery data.
     */
    private String m_BaseRequestUUID = null;

    /**
     * When true, Load initialises the search without the document type and customer.
     */
    public void SetGeneralData(boolean value) {
        LoadGeneralData = value;
    }

    /**
     * When true, the file loaders keep only stock-file rows whose first field equals the current
     * route number. They load nothing when there is no route or the route number is empty.
     */
    public void setLoadStockFileForCurrentRouteOnly(boolean i_LoadStockFileForCurrentRouteOnly) {
        loadStockFileForCurrentRouteOnly = i_LoadStockFileForCurrentRouteOnly;
    }

    /**
     * Used for documents outside a visit. IsInVisit is false, so getRecoveryFileName returns the
     * stock recovery name and saveMembersToRecovery writes no customer id.
     */
    public StockDocument(String DocTypeId) {
        super("", DocTypeId, "");
        IsInVisit = false;
        initiate(DocTypeId);
    }

    public StockDocument(String aCustId, String aDocType, String aVisitGuid) {

        super(aCustId, aDocType, aVisitGuid);

        initiate(aDocType);

    }

    /**
     * setCurrentDocument comes last, so the document is registered only after its maps, supply
     * date and comment settings exist. The critic stocktaking type turns on
     * IsEnableCheckStockEntity, and ActivityType 200 is also written to ActivityTable by Save.
     */
    private void initiate(String DocTypeId) {
        if (ActivityDescription == null)
            ActivityDescription = "";
        if (DocTypeId.equals(AppHash.Instance().CriticStocktakingDocTypeId))
            IsEnableCheckStockEntity = true;

        ActivityType = 200;

        EnteredQtyList = new HashMap<>();
        KitDataMap = new HashMap<>();

        initSupplyDate();
        // With dynamic comments active, the comments are made optional here. IsShouldAskComment
        // still decides whether the user is asked for them.
        if (docType.UseDynamicComments != DocType.eUseDynamicComments.NotActive) {
            getDocumentComments().setMandatory(false);
        }

        InitPackagesToProductsIfNeeded();

        ASKIApp.Data().setCurrentDocument(this);
    }

    /**
     * A negative StockDaysOfSupply means today. Otherwise getDateForSupplyDays counts that many
     * days using the configured work days.
     */
    private void initSupplyDate() {
        SupplyDate = AppHash.Instance().StockDaysOfSupply < 0 ? Calendar.getInstance().getTime() : getDateForSupplyDays(
                AppHash.Instance().StockDaysOfSupply, AppHash.Instance().GetWorkDays()
        );
    }

    /**
     * The validations run in a fixed order, and each failure shows a toast, clears CanOpenScreen
     * and returns before recovery and print sort data. ReturnOnFalse true skips LoadStockIfNeeded,
     * so the screen opens with no loaded stock. Only recovered or existing entries are shown.
     */
    public void Load(Context context, boolean ReturnOnFalse) {

        m_CurrentStockData = StockManager.GetCurrentStock(context, docType.StockId);

        if (LoadGeneralData)
            Search().InitSearch();
        else
            Search().InitSearch(docType, Cust);

        // ValidateDocument is a bit set, and each check tests whether its own bit is on. For
        // example, with bits 4 and 2 on (value 6), 6 & 4 == 4, so a check whose index is 4
        // applies.
        if (((docType.ValidateDocument & (DocType.eDocumentValidate.CheckIfNotExistStock
                .getIndex())) == DocType.eDocumentValidate.CheckIfNotExistStock
                .getIndex())) {
            // This check stops the document when there is no current stock at all.
            if (m_CurrentStockData.size() == 0) {
                CanOpenScreen = false;
                AppUtils.showToastMessage(context, context
                        .getString(R.string.LoadStockFirst), Toast.LENGTH_LONG);
                return;
            }
        }

        if ((docType.ValidateDocument & (DocType.eDocumentValidate.CheckIfExistStock
                .getIndex())) == DocType.eDocumentValidate.CheckIfExistStock
                .getIndex()) {
            // The opposite check stops the document when any current stock exists.
            if (m_CurrentStockData.size() > 0) {
                CanOpenScreen = false;
                AppUtils.showToastMessage(context, context.getString(
                        R.string.ResetStockFirst), Toast.LENGTH_LONG);
                return;

            }
        }

        // This check stops the document when HaveCustDocumentAfterLastEOD reports a customer
        // document since the last end of day.
        if ((docType.ValidateDocument & DocType.eDocumentValidate.CheckIfStartRoute.getIndex())
                == DocType.eDocumentValidate.CheckIfStartRoute.getIndex()
                && EODManager.HaveCustDocumentAfterLastEOD(context)) {
            CanOpenScreen = false;
            AppUtils.showToastMessage(context, context.getString(
                    R.string.startRouteDoc), Toast.LENGTH_LONG);
            return;

        }

        if (!ReturnOnFalse) {
            LoadStockIfNeeded(context);
            if (!CanOpenScreen)
                return;
        }

        // Runs after loading, so the cage quantities are copied from the quantities just loaded.
        updateCage(context);
        LoadFromRecoveryIfNeeded();
        initiatePrintSortOrderData();
    }

    /**
     * Runs only for new documents with IsCage 2 and at least one entry, and only when the route's
     * cash stock mode is set and active. In Cases mode an entity with 3 cases and 12 units gets
     * cage 3. In Units mode it gets cage 12.
     */
    private void updateCage(Context context) {
        if (!IsUpdate && docType.IsCage == 2 && EnteredQtyList != null && EnteredQtyList.size() > 0){
            Route currentRoute = Cart.getCurrentRoute(context);
            if (currentRoute != null && currentRoute.getCashStockMode() != null &&
                    currentRoute.getCashStockMode() != Route.CashStockMode.NotActive) {
                for (StockEntity stockEntity : EnteredQtyList.values()){
                    switch (currentRoute.getCashStockMode()){
                        case Cases:
                            stockEntity.setCageQuantity(stockEntity.getCaseQty());
                            break;
                        case Units:
                            stockEntity.setCageQuantity(stockEntity.getUnitQty());
                            break;
                    }
                }
            }
        }
    }

    /**
     * When ApprovalStartDoc is above 0, a user must confirm first, and the value 2 asks for
     * supplier confirmation. The confirmed user becomes the from-user saved in the header.
     * Cancelling does nothing, so the document is not opened.
     */
    public void Start(final Activity i_Activity, final int i_RequestCode) {
        if (docType.ApprovalStartDoc > 0) {
            boolean isBySupplier = docType.ApprovalStartDoc == 2;
            new UserConfirmationDialog(i_Activity, isBySupplier) {
                @Override
                public void onLoginValid(String userId, String userName) {
                    setFromUserID(userId);
                    setFromUserName(userName);
                    performStart(i_Activity, i_RequestCode);
                }

                @Override
                public void onCancelLogin() {

                }
            }.show();
        } else {
            performStart(i_Activity, i_RequestCode);
        }
    }

    /**
     * Only LoadStockFile 1, 2, 7 and 8 look at the StockLoading rows of this document type. With
     * no rows, type 8 opens nothing and the others open without loading. With several rows the
     * user picks one. With exactly one row, its id is used unless it is Done, in which case
     * loading is skipped. A null list loads the whole file.
     */
    private void performStart(final Activity i_Activity, final int i_RequestCode) {
        if (docType.LoadStockFile == 1 || docType.LoadStockFile == 2 || docType.LoadStockFile == 7 || docType.LoadStockFile == 8) {
            List<StockLoading> stockLoading = StockLoading.getAll(i_Activity, docType.IDOut);
            if (stockLoading != null && stockLoading.size() == 0) {
                if (docType.LoadStockFile == 8) {
                    Toast.makeText(i_Activity,R.string.ThereIsNoStockDocument,Toast.LENGTH_SHORT).show();
                }
                else {
                    Load(i_Activity, true);
                    doAfterLoad(i_Activity, i_RequestCode);
                }
            } else if (stockLoading != null && stockLoading.size() > 1) {
                new StockLoadingSelectionDialog(i_Activity, stockLoading) {
                    @Override
                    protected void onOkButtonClick(StockLoading stockLoading) {

                        // The chosen loading's id limits getStockFileData to that loading's rows.
                        RequestedStockLoadingId = stockLoading.getId();
                        Load(i_Activity, false);
                        doAfterLoad(i_Activity, i_RequestCode);
                    }

                    @Override
                    protected void onCancelButtonClick() {
                        // Cancelling in mode 8 opens nothing. Other modes open the screen without
                        // loaded stock.
                        if (docType.LoadStockFile != 8) {
                            Load(i_Activity, true);
                            doAfterLoad(i_Activity, i_RequestCode);
                        }
                    }
                }.show();
            } else {
                boolean bReturnOnFalse = false;
                if (stockLoading != null && stockLoading.size() == 1) {

                    if(stockLoading.get(0).getMode() != StockLoading.eStockLoadingMode.Done){
                        RequestedStockLoadingId = stockLoading.get(0).getId();
                    }else{
                        bReturnOnFalse = true;
                    }
                }

                Load(i_Activity, bReturnOnFalse);
                doAfterLoad(i_Activity, i_RequestCode);
            }
        } else {
                Load(i_Activity, false);
                doAfterLoad(i_Activity, i_RequestCode);
        }

    }

    /**
     * ShowFilter is true when entries already exist, from loading, recovery or the database. The
     * request code goes both into the intent and to startActivityForResult.
     */
    private void doAfterLoad(Activity i_Activity, int i_RequestCode) {
        if (CanOpenScreen) {
            Intent intent = new Intent().setClass(i_Activity, StockActivity.class);
            intent.putExtra(sf_RequestCodeExtra, i_RequestCode);

            intent.putExtra("ShowFilter", EnteredQtyList.size() > 0);

            i_Activity.startActivityForResult(intent, i_RequestCode);
        }
    }

    public void Start(final Activity i_Activity) {
        Start(i_Activity, 0);
    }

    /**
     * The totals are zeroed first, so repeated calls do not add up. Entries without quantities are
     * skipped. For example, entries of 2 cases and 5 units plus 1 case and 0 units give totQtyCase
     * 3 and totQtyUnit 5.
     */
    @Override
    public void CalculateTotals() {

        totQtyCase = 0;
        totQtyUnit = 0;
        totQtyDmgCase = 0;
        totQtyDmgUnit = 0;
        totQtyCage  = 0;
        totQtyExtraCase = 0;
        totQtyExtraUnit = 0;

        Collection<StockEntity> lEntities = EnteredQtyList.values();
        for (StockEntity entity : lEntities) {
            if (entity.HaveQtys()) {
                totQtyCase += entity.getCaseQty();
                totQtyUnit += entity.getUnitQty();
                totQtyDmgCase += entity.getDamagedCaseQty();
                totQtyDmgUnit += entity.getDamagedUnitQty();
                totQtyCage += entity.getCageQuantity();
                totQtyExtraCase += entity.getExtraCaseQty();
                totQtyExtraUnit += entity.getExtraUnitQty();
            }
        }

        TotalQtyUnits = totQtyUnit;
        TotalQtyCases = totQtyCase;

    }

    /**
     * Here it only refreshes the quantity totals through CalculateTotals.
     */
    public void displayNetAmount(Context context) {
        CalculateTotals();
    }

    public void finish() {
        ASKIApp.Data().clearCurrentDocument();
    }

    @Override
    protected ADocPrintManager createPrintManager(PrintParameters printParameters) {
        return new DocumentPrintManager(printParameters, ActivityId);
    }

    @Override
    public int GetTotalLines() {
        return Lines.size();
    }

    @Override
    public String GetTotalQtyUnitsStr() {

        // Whole numbers print without decimals: 12.0 gives "12", while 2.5 goes through
        // m_DoubleViewFormatter.
        if (Math.floor(TotalQtyUnits) == TotalQtyUnits) {
            return "" + (int) TotalQtyUnits;
        } else {
            return m_DoubleViewFormatter.format(TotalQtyUnits);
        }

    }

    @Override
    public String GetTotalQtyCasesStr() {

        if (Math.floor(TotalQtyCases) == TotalQtyCases) {
            return "" + (int) TotalQtyCases;
        } else {
            return m_DoubleViewFormatter.format(TotalQtyCases);
        }
    }

    /**
     * A stock document has no planned or bonus quantities, so these four totals are empty strings.
     */
    @Override
    public String GetTotalPlannedQtyUnitsStr() {
        return "";
    }

    @Override
    public String GetTotalPlannedQtyCasesStr() {
        return "";
    }

    @Override
    public String GetTotalQtyUnitsBonusStr() {
        return "";
    }

    @Override
    public String GetTotalQtyCasesBonusStr() {
        return "";
    }

    /**
     * Returns true at the first entry with quantities. An empty map gives false.
     */
    public boolean HaveProductsInCart() {
        for (StockEntity entity : EnteredQtyList.values()) {
            if (entity.HaveQtys()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For the critic stocktaking type with deposit-on-end-day on, an automatic deposit is saved
     * before the document. The print result replaces the save result. Clear runs even after a
     * failed save, so the recovery file and the current-document registration are always dropped.
     */
    public boolean finishAndSave(Context context) {

        if (AppHash.Instance().IsDepositOnEndDay && docType.IDOut.equals(AppHash.Instance().CriticStocktakingDocTypeId)) {

            DepositManager.SaveAutomaticDeposit(context);

        }

        boolean isSuccess = Save(context);
        if (isSuccess && PrintDocument)
            isSuccess = Print(context, ePrintXMLFileName.Regular, false);
        Clear();
        return isSuccess;

    }

    /**
     * Deletes the recovery file named by getRecoveryFileName, unregisters the approval manager
     * when one was created, and clears the current document.
     */
    public void Clear() {
        AppStoragePaths.deleteNamedFile(getRecoveryFileName(), AppStoragePaths.xmlFolder());

        if(!AppUtils.isEmpty3(m_BaseRequestUUID))
        {
            ASKIApp.Data().RemoveApprovalRequestManager(m_BaseRequestUUID);
        }

        ASKIApp.Data().clearCurrentDocument();
    }

    /**
     * The order is: activity row, reset decision, signatures, totals, header, entries to lines,
     * kit lines, print order, lines, stock count, reset, stock influence, comments. The header key
     * links the lines and comments, and ActivityId links the header, so these steps must stay in
     * this order.
     */
    boolean Save(Context i_Context) {
        boolean IsSavedSuccessfully = false;
        String docSignatureFileName = "";

        // The key is saved as the StockFileKey user parameter only when no specific loading was
        // requested and the mode is not 10. getStockFileData later stops reading at rows carrying
        // that saved key.
        if (stockFileKey != null && !stockFileKey.equals("")) {
            if (AppUtils.isEmpty3(RequestedStockLoadingId) && docType.LoadStockFile != 10)
            {
                UserParams.SaveUserParameter(i_Context, "StockFileKey", stockFileKey);


            }
            ActivityDescription = stockFileKey;

        }

        // The update path marks the activity with DocumentSavedSuccessfully 0.
        // updateDocumentSuccessfullySaved sets it again only if every later step succeeds. The
        // signature file name is taken from the existing activity.
        if (IsUpdate) {

            Map<String, String> activityData = new HashMap<String, String>();
            activityData.put("UpdateDate", Integer.toString(AppUtils.todayAsInt()));
            activityData.put("UpdateTime", AppUtils.nowTime());
            activityData.put("Description", ActivityDescription);
            activityData.put("IsTransmit", Integer.toString(TransmitStatus.ordinal()));
            activityData.put("DocumentSavedSuccessfully", "0");

            DBHelper.updateRecord(i_Context, "AskiDB.db", "ActivityTable", activityData, Long.toString(ActivityId));

            if (IsShouldSaveSignature || IsShouldSaveManagerSignature) {
                docSignatureFileName = getMobileNumber(ActivityId);
            }

            if (docType.IsSingleton == 1) {
                DeleteOthersInstance(i_Context);
            }

        } else {
            // For a new document, other instances are deleted before the new activity exists. A
            // fresh UUID names the signature files and is stored with the activity. Without a
            // customer, the user code stands in as the customer id and the name stays empty.
            if (docType.IsSingleton == 1) {
                DeleteOthersInstance(i_Context);
            }

            ProtectFromMultipleSaving(i_Context);

            docSignatureFileName = AppUtils.newUuid();

            String CustID = "";
            String CustName = "";

            if (Cust == null) {
                CustID = Cart.Instance().getUserCode();
            } else {
                CustID = Cust.getId();
                CustName = Cust.getName();
            }

            AskiActivity Activity = new AskiActivity(
                    200, StartDate, StartTime,
                    AppUtils.todayAsInt(),
                    AppUtils.nowTime(), VisitGuid, TransmitStatus
                    .ordinal(), 0, CustID, docSignatureFileName, docType.IDOut, CustName,
                    ActivityDescription);

            Activity.setPrefix(getPrefix());
            Activity.setSuffix(getSuffix());
            Activity.setSignerName(SignerName);
            Activity.setSignerEmail(SignerEmail);
            Activity.setNumerator(getNumerator());
            Activity.setDocName(docType.Name);

            // The new ActivityId is used below as the header's activity_id and in InFluenceStock.
            ActivityId = Activity.Save(i_Context);
        }

        // && binds tighter than ||, so this reads (StockFileWasLoaded && LoadStockFile == 1) ||
        // ElapseStock == 1. ElapseStock 1 alone is enough to reset the stock.
        if (StockFileWasLoaded && docType.LoadStockFile == 1 || docType.ElapseStock == 1) {
            ResetStock = true;
        }

        if (IsShouldSaveSignature) {
            renameSignatureBitmap(docSignatureFileName);
        }

        if (IsShouldSaveManagerSignature) {
            renameManagerSignatureBitmap(docSignatureFileName);
        }

        CalculateTotals();

        String SqlForDocHeader = "";

        Map<String, String> Data = new HashMap<String, String>();

        // The money fields of the header are written as zero or empty, and the user and visit
        // fields come from this document.
        Data.put("supply_date", SupplyDate == null ? "" : DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(SupplyDate));
        Data.put("credit_term_code", "");
        Data.put("net_amount", "0");
        Data.put("vat_amount", "0");
        Data.put("Tot_Amount_No_Vat", "0");
        Data.put("discount_amount", "0");
        Data.put("comments", "");
        Data.put("Comment1", "");
        Data.put("Comment2", "");
        Data.put("DueDate", DueDate);
        Data.put("activity_id", Long.toString(ActivityId));
        Data.put("extra_detail_idout", "");
        Data.put("IsCashDiscount", "0");
        Data.put("TotalAmountWithVat", "0");
        Data.put("PaymentTermsDate", "");
        Data.put("PaymentPostponement", "0");
        Data.put("IsRank", "0");
        Data.put("TotalQtysInUnits", "0");
        Data.put("BaseOrderId", stockFileKey);
        Data.put("FromUserID", fromUserID);
        Data.put("ToUserID", toUserID);
        Data.put("FromUserName", fromUserName);
        Data.put("ToUserName", toUserName);
        Data.put("IsInVisit", IsInVisit ? "1" : "0");
        Data.put("StockInfluence", Integer.toString(docType.StockInfluence));
        Data.put("PrintNegativeValues", docType.PrintNegativeValues ? "1" : "0");

        // On update the old lines and sub tables are deleted before AddDocLinesRecord writes them
        // again, so lines are not duplicated.
        if (IsUpdate) {
            DBHelper.updateRecord(i_Context, "AskiDB.db", "DocHeader", Data, m_HeaderKey);
            DeleteDocSubTables(i_Context, m_HeaderKey, ActivityId);
            SqlForDocHeader = m_HeaderKey;
        } else {

            SqlForDocHeader = DBHelper.AddRecord(i_Context,
                    "AskiDB.db", "DocHeader", Data) + "";

        }

        // addExtraLinesIfNeeded must run before the lines are built, because it adds entries. Kit
        // expansion needs Lines already filled. Print sort order needs both Lines and ExtraLines.
        addExtraLinesIfNeeded();
        FillLinesFromEnteredList();
        FillLinesFromKits();

        initiatePrintSortOrderForLinesIfNeed();
        IsSavedSuccessfully = AddDocLinesRecord(SqlForDocHeader, i_Context);

        // With InventoryCount 1, the saved lines are also stored as stock count data for this
        // stock id.
        if (docType.InventoryCount == 1) {

            StockManager.SaveStockCountData(i_Context, Lines, docType.StockId);

        }

        if (ResetStock) {

            StockManager.ResetStock(i_Context, docType.StockId);

        }

        // The &= makes the result true only when every one of these steps succeeded: the lines,
        // the stock influence, and the comments. Each step still runs after an earlier failure.
        IsSavedSuccessfully &= InFluenceStock(ActivityId, i_Context, m_IsInitiateStock);

        // Comments are saved against the header key only when dynamic comments are active.
        if (docType.UseDynamicComments != DocType.eUseDynamicComments.NotActive)
            IsSavedSuccessfully &= getDocumentComments().saveComments(SqlForDocHeader, i_Context, ActivityRecord2.ActivityType.SaveOrder);

        // The saved flag is set only when every combined step succeeded.
        if (IsSavedSuccessfully)
            updateDocumentSuccessfullySaved(i_Context, ActivityId);

        return IsSavedSuccessfully;
    }

    /**
     * Runs only when SortOrder is 5 and there are lines. Lines and all ExtraLines are marked
     * through IsPackageForPrint, sorted, and numbered in reverse. With three lines, the first in
     * sorted order gets PrintSortOrder 3 and the last gets 1.
     */
    private void initiatePrintSortOrderForLinesIfNeed() {
        if (docType.SortOrder == 5 && Lines != null && Lines.size() > 0) {

            List<DocumentLine> lines = new ArrayList<>(Lines.values());

            if(ExtraLines != null) {
                Collection<List<DocumentLine>> extraLinesColl = ExtraLines.values();
                for(List<DocumentLine> extraLinesList: extraLinesColl){
                    lines.addAll(extraLinesList);
                }
            }

            String[] detailIndexs = ProductLine.getProductDetailsIndex();

            Comparator<DocumentLine> comparator = new Comparator<DocumentLine>() {
                @Override
                public int compare(DocumentLine o, DocumentLine o2) {
                    return o.CompareToPackageWarehouseCageDamageSort(o2);
                }
            };

            for (DocumentLine line :
                    lines) {

                line.IsPackageForPrint(detailIndexs);
            }

            Collections.sort(lines, comparator);

            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).PrintSortOrder = lines.size() - i;
            }
        }
    }

    /**
     * When the type saves stock data, every product whose stock data has a non-zero value at index
     * 2 and no entry yet is added to EnteredQtyList. Existing entries are not replaced.
     */
    public void addExtraLinesIfNeeded(){
        if(docType.isSaveStockData()) {
            List<StockEntity> prods = GetProductForCat("All");
            Map<String, double[]> stockData = getStockDataForProductsIds();

            if (stockData != null) {
                for (StockEntity stock : prods) {
                    double[] AfterData = stockData.get(stock.getProductCode());
                    if (AfterData != null)
                        if (AfterData[2] != 0) {
                            if (EnteredQtyList.get(stock.getProductCode()) == null) {
                                EnteredQtyList.put(stock.getProductCode(), stock);
                            }
                        }
                }
            }
        }
    }

    /**
     * Only product codes present in EnteredQtyList are put into Lines or removed from it.
     * LineNumber follows HashMap iteration order, so it does not reflect the order in which
     * products were entered.
     */
    private void FillLinesFromEnteredList() {

        DocumentLine documentLine = null;
        int lineNumber = 0;

        for (StockEntity entity : EnteredQtyList.values()) {

            if (entity.HaveQtys() || docType.isSaveStockData()) {
                documentLine = new DocumentLine();

                documentLine.ProductId = entity.getProductCode();
                documentLine.ProductName = entity.getProductName();
                documentLine.QtyPerCase = entity.getQtyPerCase();
                documentLine.setQtyCases(entity.getCaseQty());
                documentLine.setQtyUnits(entity.getUnitQty());
                // The sign is -1 when either quantity is negative. For example, -2 cases with 0
                // units gives -1.
                documentLine.setSign(((entity.getCaseQty() < 0) || (entity
                        .getUnitQty() < 0)) ? -1 : 1);
                documentLine.QtyDmgCases = entity.getDamagedCaseQty();
                documentLine.QtyDmgUnits = entity.getDamagedUnitQty();
                documentLine.CageQuantity = entity.getCageQuantity();
                documentLine.ExtraQtyCases = entity.getExtraCaseQty();
                documentLine.ExtraQtyUnits = entity.getExtraUnitQty();
                documentLine.ReLatedProduct = "";
                documentLine.setQtytype(entity.getQtytype(), this);
                documentLine.GradedPriceTxt = "-";
                documentLine.ResetReturReason();
                documentLine.CategoryId = "";
                documentLine.KitStatus = entity.getKitStatus();
                documentLine.BasedQtyInUnits = entity.getOriginalStockInUnits();
                documentLine.BasedQtyDmgInUnits = entity.getOriginalDamagedStockInUnits();
                documentLine.IsFromPlanned = entity.isDataFromStockDataFile();
                documentLine.SortOrder = AppUtils.parseIntOrZero(entity.getSortOrder());
                documentLine.setOriginalCaseQty(entity.getOriginalCalculatedCaseQty());
                documentLine.setOriginalUnitQty(entity.getOriginalCalculatedUnitQty());
                documentLine.setOriginalDamagedCaseQty(entity.getOriginalCalculatedDamagedCaseQty());
                documentLine.setOriginalDamagedUnitQty(entity.getOriginalCalculatedDamagedUnitQty());
                documentLine.LineNumber = lineNumber;
                documentLine.IsPackageSelectedManualy = entity.IsPackageSelectedManualy;
                documentLine.PackageId = entity.PackageId;
                documentLine.PackageName = entity.PackageName;
                documentLine.Remark = entity.getRemark();
                Lines.put(entity.getProductCode(), documentLine);
                lineNumber++;
            } else {
                Lines.remove(entity.getProductCode());
            }

        }

    }

    /**
     * Called only when KitDocumentType is 1. It asks the kit manager about every product on a line
     * and records each result through AddToKitData, which also marks the father.
     */
    private void FillKitDataMap() {

        for (String productId : Lines.keySet()) {
            List<KitProduct> products = m_kitManager.GetProductsInKits(productId, docType);
            AddToKitData(productId, products);
        }

    }

    /**
     * Lets callers skip kit expansion during Save.
     */
    private boolean NeedToFillDataKit = true;

    public void SetIfNeedToFillDataKit(boolean value) {
        NeedToFillDataKit = value;
    }

    /**
     * The unique child ids are read from the general product file as new entities. For each kit
     * list whose father, taken from the list's first item, is on a line, one child line is added
     * with units equal to father units times the kit quantity. For example, 4 units times a kit
     * quantity of 3 gives 12 units.
     */
    private void FillLinesFromKits() {

        if (NeedToFillDataKit && docType.KitDocumentType != 0) {
            List<KitProduct> kitProducts;
            String fatherId;
            DocumentLine docLineKit;

            if (docType.KitDocumentType == 1)
                FillKitDataMap();

            // With no kit data there is nothing to expand.
            if (KitDataMap.size() == 0)
                return;

            List<String> productIds = new ArrayList<>();
            for (List<KitProduct> kits :
                    KitDataMap.values()) {
                for (KitProduct kit :
                        kits) {
                    if (!productIds.contains(kit.getKitProductID()))
                        productIds.add(kit.getKitProductID());
                }
            }

            ArrayList<Integer> arrTemp = SearchByProdIdOnlyFromGeneralList(productIds);

            List<StockEntity> prods = GetByLineNumbers(arrTemp, true, true);

            for (List<KitProduct> products
                    : KitDataMap.values()) {
                if (products.size() == 0)
                    continue;

                kitProducts = products;

                KitProduct kitProduct = kitProducts.get(0);
                fatherId = kitProduct.getFatherKitProductID();
                if (Lines.containsKey(fatherId)) {
                    DocumentLine fatherDocLine = Lines.get(fatherId);
                    for (KitProduct kit :
                            kitProducts) {
                        StockEntity baseProduct = null;
                        for (StockEntity prod :
                                prods) {

                            if (prod.getProductCode().equals(kit.getKitProductID())) {
                                baseProduct = prod;
                                break;
                            }
                        }
                        if (baseProduct != null) {
                            docLineKit = new DocumentLine();

                            docLineKit.ProductId = kit.getKitProductID();
                            docLineKit.ProductName = kit.getKitProductName();
                            docLineKit.QtyPerCase = baseProduct.getQtyPerCase();
                            docLineKit.setQtyCases(0);
                            docLineKit.setQtyUnits(fatherDocLine.GetQtyInUnits() * kit.getQtyInKit());
                            docLineKit.QtyDmgCases = 0;
                            docLineKit.QtyDmgUnits = 0;
                            docLineKit.CageQuantity = 0;
                            docLineKit.ExtraQtyCases = 0;
                            docLineKit.ExtraQtyUnits = 0;
                            docLineKit.ReLatedProduct = "";
                            docLineKit.GradedPriceTxt = "-";
                            docLineKit.ResetReturReason();
                            docLineKit.CategoryId = "";
                            docLineKit.KitStatus = KitManager.KitRole.Child;

                            // Several fathers sharing one child each add their own line under that
                            // child's id.
                            if (!ExtraLines.containsKey(docLineKit.ProductId)) {
                                ArrayList<DocumentLine> docLinesKit = new ArrayList<DocumentLine>();

                                docLinesKit.add(docLineKit);

                                ExtraLines.put(docLineKit.ProductId, docLinesKit);
                            } else {
                                ExtraLines.get(docLineKit.ProductId).add(docLineKit);
                            }
                        }

                    }
                }
            }

        }

    }

    /**
     * Called by Save for IsSingleton 1 document types, so a new save replaces a document of the
     * same type started on the same date.
     */
    private void DeleteOthersInstance(Context i_Context) {

        // Only the first matching activity with the same type, document type and start date, other
        // than this document's own activity, is deleted, together with its header and lines.
        String sqlQuery = "select  _id  from  ActivityTable where ActivityType = "
                + ActivityType
                + " AND DocTypeId = '"
                + docType.IDOut + "'  AND Startdate = " + StartDate + " AND _id <> " + ActivityId;

        ArrayList<Map<String, String>> headerActivitys = DBHelper
                .executeQueryReturnList(i_Context, "AskiDB.db",
                        sqlQuery);

        if (headerActivitys.size() == 0)
            return;

        String activityId = headerActivitys.get(0).get("_id");

        sqlQuery = "select  _id   from  DocHeader where activity_id = "
                + activityId;
        ArrayList<Map<String, String>> docHeaders = DBHelper
                .executeQueryReturnList(i_Context, "AskiDB.db",
                        sqlQuery);

        DBHelper.RunSQL(i_Context, "AskiDB.db",
                "Delete from ActivityTable where _id =" + activityId + ";");

        if (docHeaders.size() > 0) {

            String docHeaderID = docHeaders.get(0).get("_id");

            DBHelper.RunSQL(i_Context, "AskiDB.db",
                    "Delete from DocHeader where _id =" + docHeaderID + ";");
            DBHelper.RunSQL(i_Context, "AskiDB.db",
                    "Delete from DocLines where header_key =" + docHeaderID
                            + ";");
        }

    }

    /**
     * IsShowAllItemsCategory puts the All category first (1) or last (2). Category rows from
     * pda_CategorySort.dat are kept only when field 4 is not 1 and the customer's index file lists
     * the category. A field 7 of "1" sets the last constructor flag.
     */
    public List<Category> GetCategoryForStock(Context i_Context) {

        List<Category> categories = new ArrayList<Category>();

        if (AppHash.Instance().IsShowAllItemsCategory == 1) {
            categories.add(new Category("All", i_Context.getString(R.string.AllItems),
                    "", 0, 1, 0, 0, 1, 1, 0, 0, 0,false));
        }

        ArrayList<String> CustProducts = new ArrayList<String>();

        String[] CustProductsStrings = CSVUtils.readFileLineToArray(Utils.getCustomerProdDataFileName(2, docType, Cust));

        for (String custProduct : CustProductsStrings) {
            // Index lines are fixed width, with the category id in the first 30 characters. Lines
            // of 30 characters or fewer are ignored.
            if (custProduct.length() > 30)
                CustProducts.add(custProduct.substring(0, 30).trim());
        }

        List<String[]> catsTemplist = CSVUtils.CSVReadBasisMultipleSearch(
                "pda_CategorySort.dat", new String[]{"0"}, new int[]{0}, 0);

        for (int i = 0; i < catsTemplist.size(); i++) {
            String[] cat = catsTemplist.get(i);

            String catId = cat[1];
            int RestrictedItemsOnly = Integer.parseInt(cat[4].trim());

            if (RestrictedItemsOnly != 1) {
                if (CustProducts.contains(catId)) {

                    Category category = new Category(
                            catId,
                            cat[2],
                            cat[3],
                            0, 0, 0, 0, RestrictedItemsOnly, 0, 0, 0, 0,cat[7].equals("1"));

                    categories.add(category);
                }
            }
        }

        if (AppHash.Instance().IsShowAllItemsCategory == 2) {
            categories.add(new Category("All", i_Context.getString(R.string.AllItems),
                    "", 0, 1, 0, 0, 1, 1, 0, 0, 0,false));
        }
        return categories;
    }

    public List<StockEntity> GetProductWithMinimumStock() {

        return CSVReadProductsByMinimumFieldUTF(Utils.getCustomerProdDataFileName(1, docType, Cust), 0);


    }

    /**
     * "All" reads the whole customer product file. Any other category is found by binary search in
     * the fixed-width index, and its position tells how many lines to skip before the category's
     * products. An unknown category gives an empty list.
     */
    public List<StockEntity> GetProductForCat(String cat) {
        List<StockEntity> productsForCat = new ArrayList<StockEntity>();

        if (cat.equals("All")) {
            productsForCat = CSVReadProductsByCategoryUTF(Utils.getCustomerProdDataFileName(1, docType, Cust), "", 0, true);
        } else {

            String[] CustProductsCatsPos = CSVUtils.readFileLineToArray(Utils.getCustomerProdDataFileName(2, docType, Cust));

            int CatIndex = BinarySearch.getFixedWidthMatchLocation(CustProductsCatsPos, 30, cat);

            if (CatIndex == -1)
                return productsForCat;

            // The text after column 30 is the skip count. For example, a padded id followed by
            // "120" starts reading after 120 lines.
            int CatPos = Integer.parseInt(
                    CustProductsCatsPos[CatIndex].substring(30).trim());

            productsForCat = CSVReadProductsByCategoryUTF(Utils.getCustomerProdDataFileName(1, docType, Cust), cat, CatPos, false);

        }

        return productsForCat;
    }

    /**
     * Keeps product lines whose MinimumStock field parses to more than zero. A field that cannot
     * be parsed counts as zero, is logged and skipped. Any other exception ends reading and
     * returns the products collected so far.
     */
    public List<StockEntity> CSVReadProductsByMinimumFieldUTF(String fileName, int skipLines) {

        List<StockEntity> entities = new ArrayList<StockEntity>();
        int minimumIndex = ProductDetails.eProductField.MinimumStock.ordinal();

        try {
            InputStreamReader isr = new InputStreamReader(
                    new FileInputStream(
                            AppStoragePaths.rootFolder() + "XMLs/" + fileName),
                    "UTF-8");
            BufferedReader br = new BufferedReader(isr);


            skipTo(skipLines, br);

            // With a skip of exactly 1, the first character of the first line read is dropped.
            // That happens only if that line is kept, because trim is cleared after every line.
            boolean trim = skipLines == 1;

            String sCurrentLine;

            while ((sCurrentLine = br.readLine()) != null) {
                String temp = sCurrentLine.split("~")[minimumIndex];

                double value = 0;
                try {
                    value = Double.parseDouble(temp);
                } catch (Exception exp) {
                    value = 0;
                    Log.w("StockDocument::CSVReadProductsByMinimumFieldUTF", temp + "is not a" + "double");
                }

                if (value > 0) {
                    if (trim)
                        sCurrentLine = sCurrentLine.substring(1, sCurrentLine.length());

                    // With new lines blocked, only products already entered are returned.
                    if (isBlockNewLines()) {
                        if (EnteredQtyList.containsKey(sCurrentLine.split("~")[1])) {
                            entities.add(GetEntity(sCurrentLine));
                        }
                    } else {
                        entities.add(GetEntity(sCurrentLine));
                    }
                }
                trim = false;
            }

            br.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return entities;

    }

    /**
     * Reads the product file from SkipLines onward. For a single category, reading stops at the
     * first line of another category. With a skip of 1, the first line's category code is compared
     * without its first character, and that character is also dropped from the line.
     */
    public List<StockEntity> CSVReadProductsByCategoryUTF(String fileName,
                                                          String Category, int SkipLines, boolean allCategory) {
        List<StockEntity> products = new ArrayList<StockEntity>();

        try {
            InputStreamReader isr = new InputStreamReader(
                    new FileInputStream(
                            AppStoragePaths.rootFolder() + "XMLs/" + fileName),
                    "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            String sCurrentLine = null;

            skipTo(SkipLines, br);

            boolean trim = SkipLines == 1;

            while ((sCurrentLine = br.readLine()) != null) {

                if (!allCategory) {
                    String catCode = sCurrentLine.split("~")[0];

                    // Products are grouped by category; stop at the first line of another category
                    if (!(trim && Category.equalsIgnoreCase(catCode.substring(
                            1, catCode.length()))) && !Category.equalsIgnoreCase(catCode))
                        break;
                }

                if (trim)
                    sCurrentLine = sCurrentLine.substring(1, sCurrentLine.length());

                if (isBlockNewLines()) {
                    if (EnteredQtyList.containsKey(sCurrentLine.split("~")[1])) {
                        products.add(GetEntity(sCurrentLine));
                    }
                } else {
                    products.add(GetEntity(sCurrentLine));
                }
                trim = false;

            }

            br.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return products;
    }

    /**
     * The father is marked in both EnteredQtyList and Lines when present there. Any earlier kit
     * list for the same father is replaced.
     */
    public void AddToKitData(String fatherProductId, List<KitProduct> kitProducts) {

        if (EnteredQtyList.containsKey(fatherProductId))
            EnteredQtyList.get(fatherProductId).setKitStatus(KitManager.KitRole.Father);

        if (Lines.containsKey(fatherProductId))
            Lines.get(fatherProductId).KitStatus = KitManager.KitRole.Father;

        KitDataMap.put(fatherProductId, kitProducts);
    }

    public List<KitProduct> GetKitProductsForFather(String fatherProductId) {
        return KitDataMap.get(fatherProductId);
    }

    /**
     * Field 1 of the "~" line is the product code. Current stock is copied from m_CurrentStockData
     * only when the product has an entry there. The package name comes from mapping PackageId
     * through getPackagesNames.
     */
    private StockEntity GetNewEntity(String temp) {
        String[] StockEntityArr = temp.split("~");
        String ProductId = StockEntityArr[1];

        StockEntity entity = new StockEntity(this, temp);

        if (m_CurrentStockData.containsKey(ProductId)) {

            double[] StockData = m_CurrentStockData.get(ProductId);
            entity.setCurrentStockInUnits(StockData[0]);
            entity.setCurrentDamagedStockInUnits(StockData[1]);
        }

        entity.PackageId = StockEntityArr[ProductDetails.eProductField.PackageId.ordinal()];
        entity.PackageName = ProductLine.getMappedValue(entity.PackageId, getPackagesNames());

        return entity;
    }

    /**
     * Returns the entered entity when there is one, so quantities typed earlier survive new
     * searches. A new entity is not added to EnteredQtyList here.
     */
    private StockEntity GetEntity(String temp) {
        String ProductCode = temp.split("~")[1];
        if (EnteredQtyList.containsKey(ProductCode))
            return EnteredQtyList.get(ProductCode);
        else {
            return GetNewEntity(temp );
        }
    }

    /**
     * Search results are line numbers in the customer product file, and they are turned into
     * entities that reuse existing entries.
     */
    public List<StockEntity> SearchProducts(String SearchStr) {

        List<StockEntity> searchResultEntities;

        ArrayList<Integer> arrTemp = SearchProductsWithMethod(SearchStr, UserParams.IsBeginsSearchMethod);

        searchResultEntities = GetByLineNumbers(arrTemp, false, false);

        return searchResultEntities;
    }

    /**
     * Line numbers start at 1. createNew builds fresh entities even for products already entered.
     * isGeneral reads the general product file instead of the customer's file. Each file line is
     * checked with contains, so cost grows with file size times list size.
     */
    private List<StockEntity> GetByLineNumbers(ArrayList<Integer> productLineNumbers, boolean createNew, boolean isGeneral) {

        List<StockEntity> entities = new ArrayList<StockEntity>();

        String Path = isGeneral ? AppStoragePaths.productFileNameByType(1) : Utils.getCustomerProdDataFileName(1, docType, Cust);

        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(AppStoragePaths.rootFolder() + "XMLs/" + Path), "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            String sCurrentLine = null;

            int lineNumber = 1;
            while ((sCurrentLine = br.readLine()) != null) {

                if (productLineNumbers.contains(lineNumber)) {


                    StockEntity entity;

                    if (createNew) {
                        entity = GetNewEntity(sCurrentLine);
                    } else {
                        entity = GetEntity(sCurrentLine);
                    }


                    if (isBlockNewLines()) {
                        if (EnteredQtyList.containsKey(entity.getProductCode())) {
                            entities.add(entity);
                        }
                    } else {
                        entities.add(entity);
                    }
                }
                lineNumber++;
            }

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entities;
    }

    /**
     * Returns only entries with quantities, in HashMap order.
     */
    public List<StockEntity> GetEnteredProducts() {
        List<StockEntity> entensesQuantity = new ArrayList<StockEntity>();
        for (StockEntity entity : EnteredQtyList.values()) {
            if (entity.HaveQtys()) {
                entensesQuantity.add(entity);
            }
        }
        return entensesQuantity;
    }

    /**
     * Takes products with a positive minimum stock. When CheckNotCurrentRoute is true, the minimum
     * data is recalculated for this stock id first. A product is returned when its gap after
     * request is above zero.
     */
    public List<StockEntity> GetMissingMinimumProducts(Context i_Context, boolean CheckNotCurrentRoute) {

        List<StockEntity> missingMinimumQuantity = new ArrayList<StockEntity>();
        List<StockEntity> productWithMinimumStock = GetProductWithMinimumStock();

        for (StockEntity entity : productWithMinimumStock) {
            if (CheckNotCurrentRoute)
                entity.checkMinimumQuantity(i_Context, docType.StockId);
            if (entity.getMinimumStockData() != null && entity.getMinimumStockData().getGapAfterRequest() > 0) {
                missingMinimumQuantity.add(entity);
            }

        }

        return missingMinimumQuantity;
    }

    /**
     * With a current route it counts documents of the type on that route's manifest, on any date.
     * Without a route it counts those started today. Any exception, including a count that cannot
     * be parsed, gives false.
     */
    public static boolean isPerformedToday(Context i_Context, String aDocTypeId) {
        boolean IsPerformedToday = false;

        List<Map<String, String>> listM = null;
        try {
            Route currentRoute = Cart.getCurrentRoute(i_Context);
            String sSQL = String
                    .format(currentRoute == null ? "SELECT COUNT(*) AS NumberOfDocuments FROM ActivityTable WHERE DocTypeId = '%s' AND StartDate = "
                            + DateTimeUtils.getTodayDateInDatabaseFormat()
                            : "SELECT COUNT(*) AS NumberOfDocuments FROM ActivityTable WHERE DocTypeId = '%s' AND Manifest = '"
                            + currentRoute.getRouteNumber()
                            + "'", aDocTypeId);
            listM = DBHelper.executeQueryReturnList(i_Context,
                    "AskiDB.db", sSQL);

            if (listM != null && listM.size() > 0) {
                Map<String, String> m = listM.get(0);
                if (Integer.parseInt(m.get("NumberOfDocuments")) > 0) {
                    IsPerformedToday = true;
                }

            }
            return IsPerformedToday;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dispatches on LoadStockFile. Values 1, 2, 7 and 8 read the stock file, 6 the last stock
     * count, 3 all current stock, 4 damaged stock only, 11 undamaged stock only, 5 the gap to
     * recommended stock, and 10 the minimum stock. Other non-zero values load nothing.
     */
    private void LoadStockIfNeeded(Context i_Context) {

        if (docType.LoadStockFile == 0) {
            return;
        }

        if (docType.LoadStockFile == 1
                || (docType.LoadStockFile == 2)
                || docType.LoadStockFile == 7
                || docType.LoadStockFile == 8) {
            loadStockFromFile(i_Context);
        } else if (docType.LoadStockFile == 6) {
            LoadFromLastStockCount(i_Context);
        } else if (docType.LoadStockFile == 3) {
            LoadFromStock(i_Context, StockManager.LoadStockQuantities.All);
        } else if (docType.LoadStockFile == 4) {
            LoadFromStock(i_Context, StockManager.LoadStockQuantities.Damaged);
        } else if (docType.LoadStockFile == 11) {
            LoadFromStock(i_Context, StockManager.LoadStockQuantities.NotDamaged);
        } else if (docType.LoadStockFile == 5) {
            LoadFromDiffRecommended(i_Context);
        } else if (docType.LoadStockFile == 10) {
            loadMinimumStock(i_Context);
        }

        OriginalQtyIsRelevant = true;
    }

    /**
     * Quantities become the file quantity minus current stock, in units. For example, a file
     * quantity of 30 against 1 case of 12 plus 6 units (18) leaves 12 units. SetQuantityFromUnits
     * then splits them by the allowed package and unit flags. The split result is kept as the
     * original calculated quantities.
     */
    private void loadMinimumStock(Context i_Context) {

        String routeFilterNumber = "";
        if (loadStockFileForCurrentRouteOnly) {
            Route currentRoute = Cart.getCurrentRoute(i_Context);
            if (currentRoute == null || currentRoute.getRouteNumber().equals("")) {
                return;
            }
            routeFilterNumber = currentRoute.getRouteNumber();
        }
        Map<String, StockFileData> stockFileData = getStockFileData(i_Context, routeFilterNumber, false);

        if (stockFileData.size() > 0) {
            List<StockEntity> entities = GetByLineNumbers(SearchProductsOnlyByProdID(new ArrayList<String>(stockFileData.keySet())), false, false);

            Map<String, double[]> stockData = StockManager.GetStockData(i_Context, docType.StockId);
            double stockQty = 0;
            double stockQtyDamage = 0;

            for (StockEntity entity : entities) {

                if (stockFileData.containsKey(entity.getProductCode())) {
                    StockFileData fileData = stockFileData.get(entity.getProductCode());
                    entity.SetModificationFlag(StockCountUpload.ModificationFlag.values()[fileData.ModificationFlag]);
                    stockQty = 0;
                    stockQtyDamage = 0;

                    // A product with no stock entry throws here, and its stock stays 0.
                    try {
                        stockQty = stockData.get(entity.getProductCode())[0] * entity.getQtyPerCase()
                                + stockData.get(entity.getProductCode())[1];
                    } catch (Exception exp) {
                    }

                    try {
                        stockQtyDamage = stockData.get(entity.getProductCode())[3]
                                + stockData.get(entity.getProductCode())[2] * entity.getQtyPerCase();
                    } catch (Exception exp) {
                    }

                    double currentStockDiff = fileData.StockQty - stockQty;
                    double currentStockDamagedDiff = fileData.StockDmgQty - stockQtyDamage;

                    entity.setOriginalStockInUnits(currentStockDiff);
                    entity.setOriginalDamagedStockInUnits(currentStockDamagedDiff);

                    entity.SetQuantityFromUnits(currentStockDiff, false,
                            docType.AllowQtPackage == 1,
                            docType.AllowQtUnit == 1);

                    entity.SetQuantityFromUnits(currentStockDamagedDiff, true,
                            docType.AllowDefectQtPackage == 1,
                            docType.AllowDefectQtUnit == 1);

                    entity.setOriginalCalculatedCaseQty(entity.getCaseQty());
                    entity.setOriginalCalculatedUnitQty(entity.getUnitQty());
                    entity.setOriginalCalculatedDamagedCaseQty(entity.getDamagedCaseQty());
                    entity.setOriginalCalculatedDamagedUnitQty(entity.getDamagedUnitQty());

                    if (!EnteredQtyList.containsKey(entity.getProductCode()))
                        EnteredQtyList.put(entity.getProductCode(), entity);

                }
            }

            // After a successful load, configuration can block new lines so that only products
            // from the file can be counted.
            if (StockFileWasLoaded && stockFileData.size() > 0) {
                if (AppHash.Instance().IsBlockNewLinesOnStockLoad)
                    blockNewLines = true;
            }

        }

    }

    /**
     * For each recommended product, current stock is subtracted only when it is positive, and a
     * negative result is clamped to 0. For example, recommended [10, 2] against current [4, 5]
     * gives [6, 0]. Products where both values are 0 are left out.
     */
    private void LoadFromDiffRecommended(Context i_Context) {
        Map<String, double[]> stockFileData = new HashMap<String, double[]>();

        Map<String, double[]> currentStockData = StockManager.GetStockData(
                i_Context, docType.StockId);

        Map<String, double[]> recomendedStockData = StockManager
                .GetRecommendedStock(i_Context);

        for (String reccProductCode : recomendedStockData.keySet()) {

            double[] curreRecBefore = recomendedStockData.get(reccProductCode);

            double[] curreBefore = currentStockData.get(reccProductCode);

            double valueOriginal = curreRecBefore[0];
            double valueTotalQtyPlannedOrder = 0;
            if (curreBefore != null && curreBefore[0] > 0) {
                valueTotalQtyPlannedOrder = curreBefore[0];
            }

            double valueToAdd = valueOriginal - valueTotalQtyPlannedOrder;

            if (!(valueToAdd > 0))
                valueToAdd = 0;

            double valueDmgOriginal = curreRecBefore[1];
            double valueDmgTotalQtyPlannedOrder = 0;
            if (curreBefore != null && curreBefore[1] > 0) {
                valueDmgTotalQtyPlannedOrder = curreBefore[1];
            }

            double valueDmgToAdd = valueDmgOriginal - valueDmgTotalQtyPlannedOrder;
            if (!(valueDmgToAdd > 0))
                valueDmgToAdd = 0;

            if (valueToAdd > 0 || valueDmgToAdd > 0) {
                // Arrays of 8 are built because updateLines reads indexes up to 7. Only the first
                // two are non-zero.
                stockFileData.put(reccProductCode, new double[]{valueToAdd, valueDmgToAdd, 0, 0, 0, 0, 0, 0});
            }

        }

        updateLines(stockFileData);

    }

    /**
     * Reads pda_VSStock.dat, whose "~" fields are located by eStockLineField ordinals. The first
     * field of the first line loses its leading character. A later row for the same product
     * overwrites an earlier one, and stockFileKey ends as the header id of the last accepted row.
     * A parse failure ends reading and keeps the rows read so far.
     */
    private Map<String, StockFileData> getStockFileData(Context i_Context, String i_RouteFilterNumber, boolean checkLoadedBefore) {

        Map<String, StockFileData> result = new HashMap<String, StockFileData>();

        String lastFileKey = UserParams.GetParameterValue(i_Context, "StockFileKey");

        try {
            InputStreamReader stockReader = new InputStreamReader(
                    new FileInputStream(AppStoragePaths.xmlFolder()
                            + "pda_VSStock.dat"), "UTF-8");
            BufferedReader stockBufferdReader = new BufferedReader(stockReader);

            String stockLine = null;
            boolean firstLine = true;

            while ((stockLine = stockBufferdReader.readLine()) != null) {
                String[] stockLineArr = stockLine.split("~");

                if (firstLine) {
                    firstLine = false;
                    stockLineArr[0] = stockLineArr[0].substring(1);
                }

                // Without a requested loading or a route filter, reading stops at the first row
                // whose first field equals the saved StockFileKey. So the rows from that key
                // onward are not loaded again.
                if (checkLoadedBefore && !loadStockFileForCurrentRouteOnly &&
                        lastFileKey.equals(stockLineArr[0])) {
                    if (AppUtils.isEmpty3(RequestedStockLoadingId)) {
                        break;
                    }
                }

                if (loadStockFileForCurrentRouteOnly
                        && !stockLineArr[0].equals(i_RouteFilterNumber))
                    continue;

                if (AppUtils.isEmpty3(RequestedStockLoadingId)) {

                    stockFileKey = stockLineArr[eStockLineField.HeaderID
                            .ordinal()];
                    StockFileWasLoaded = true;

                    result.put(stockLineArr[eStockLineField.ProductId
                                    .ordinal()],
                            new StockFileData(Double.parseDouble(
                                    stockLineArr[eStockLineField.StockQty
                                            .ordinal()]), Double
                                    .parseDouble(
                                            stockLineArr[eStockLineField.StockDmgQty
                                                    .ordinal()]), Integer
                                    .parseInt(
                                            stockLineArr[eStockLineField.ModificationFlag
                                                    .ordinal()])));

                } else {
                    if (stockLineArr[eStockLineField.HeaderID.ordinal()].equals(RequestedStockLoadingId)) {
                        stockFileKey = stockLineArr[eStockLineField.HeaderID
                                .ordinal()];
                        StockFileWasLoaded = true;
                        result.put(stockLineArr[eStockLineField.ProductId
                                        .ordinal()],
                                new StockFileData(Double.parseDouble(
                                        stockLineArr[eStockLineField.StockQty
                                                .ordinal()]), Double
                                        .parseDouble(
                                                stockLineArr[eStockLineField.StockDmgQty
                                                        .ordinal()]), Integer
                                        .parseInt(
                                                stockLineArr[eStockLineField.ModificationFlag
                                                        .ordinal()])));
                    }
                }
            }

            stockBufferdReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * The entities reuse existing entries, so the file quantities overwrite what was entered. They
     * are marked as coming from the stock file and keep their modification flag. Unlike
     * loadMinimumStock, only the package flag is passed to SetQuantityFromUnits.
     */
    void fillStockLinesWithStockDataFile(Map<String, StockFileData> stockFileData)
    {

        List<StockEntity> entities = GetByLineNumbers(
                SearchProductsOnlyByProdID(new ArrayList<String>(stockFileData.keySet())),
                false, false);

        for (StockEntity entity : entities)
            if (stockFileData.containsKey(entity.getProductCode())) {
                StockFileData fileData = stockFileData.get(entity.getProductCode());
                entity.setDataFromStockDataFile(true);
                entity.setOriginalStockInUnits(fileData.StockQty);
                entity.setOriginalDamagedStockInUnits(fileData.StockDmgQty);

                entity.SetQuantityFromUnits(fileData.StockQty, false,
                        docType.AllowQtPackage == 1);

                entity.SetQuantityFromUnits(fileData.StockDmgQty, true,
                        docType.AllowDefectQtPackage == 1);

                entity.SetModificationFlag(StockCountUpload.ModificationFlag.values()[fileData.ModificationFlag]);
                entity.setOriginalCalculatedCaseQty(entity.getCaseQty());
                entity.setOriginalCalculatedUnitQty(entity.getUnitQty());
                entity.setOriginalCalculatedDamagedCaseQty(entity.getDamagedCaseQty());
                entity.setOriginalCalculatedDamagedUnitQty(entity.getDamagedUnitQty());

                if (!EnteredQtyList.containsKey(entity.getProductCode()))
                    EnteredQtyList.put(entity.getProductCode(), entity);
            }
        if (StockFileWasLoaded && stockFileData.size() > 0 && AppHash.Instance().IsBlockNewLinesOnStockLoad)
            blockNewLines = true;
    }

    /**
     * One stock-file row: quantity, damaged quantity and the modification flag ordinal.
     */
    static class StockFileData {

        public double StockQty;
        public double StockDmgQty;
        public int ModificationFlag;

        public StockFileData(double stockQty, double stockDmgQty, int modificationFlag) {
            StockQty = stockQty;
            StockDmgQty = stockDmgQty;
            ModificationFlag = modificationFlag;


        }
    }


    /**
     * Each ordinal is the column index in a stock-file line, so HeaderID is 0, ProductId 1,
     * StockQty 2, StockDmgQty 3 and ModificationFlag 5. Reordering the constants changes how the
     * file is parsed.
     */
    enum eStockLineField {
        HeaderID, ProductId, StockQty,

        StockDmgQty, TotalPlannedOrderQt, ModificationFlag, TotalRequestQt
    }


    /**
     * Mode 8 needs at least one stock-file row. With none it blocks the screen and shows a toast
     * instead of opening an empty transfer.
     */
    private void loadStockFromFile(Context i_Context) {

        StockFileWasLoaded = false;
        String routeFilterNumber = "";

        if (loadStockFileForCurrentRouteOnly) {
            Route currentRoute = Cart.getCurrentRoute(i_Context);
            if (currentRoute == null || currentRoute.getRouteNumber().equals(""))
                return;

            routeFilterNumber = currentRoute.getRouteNumber();
        }

        Map<String, StockFileData> stockFileData = getStockFileData(i_Context, routeFilterNumber, true);
        if (docType.LoadStockFile == 8 && stockFileData.size() == 0) {
            CanOpenScreen = false;
            AppUtils.showToastMessage(i_Context, i_Context.getString(
                    R.string.StockTransferNotPossible), Toast.LENGTH_LONG);
            return;

        }

        fillStockLinesWithStockDataFile(stockFileData);


    }

    /**
     * The flag passed is true only when the end-of-day option is on and the type is driver or
     * critic stocktaking. The existing entries are updated in place.
     */
    private void LoadFromLastStockCount(Context i_Context) {
        Map<String, StockEntity> lastStockCountProducts = StockManager
                .GetStockCountData(i_Context, AppHash.Instance().UseEODOption > 0
                        && (docType.IDOut.equals(AppHash.Instance().DriverStocktakingDocTypeId) || docType.IDOut.equals(AppHash.Instance().CriticStocktakingDocTypeId)), docType.StockId);

        updateLinesByEntities(lastStockCountProducts, false);

    }

    /**
     * The quantities chosen (all, damaged only or undamaged only) are copied onto fresh entities
     * by updateLines.
     */
    private void LoadFromStock(Context i_Context,
                               StockManager.LoadStockQuantities loadStockData) {
        Map<String, double[]> stockData = StockManager.GetStockData(i_Context,
                loadStockData, docType.StockId);
        updateLines(stockData);
    }


    /**
     * The father gets qtyAmount units, and each child gets its kit quantity times qtyAmount. For
     * example, 2 times 6 gives 12 units. The entities are fresh ones from the general file and are
     * added only when the product is not entered yet, so an existing entry keeps its quantities.
     */
    public void FillKitData(String fatherProducId, List<KitProduct> i_ProductKits, double qtyAmount) {
        List<StockEntity> searchResultEntities;

        Set<String> productIds = new HashSet<>();

        productIds.add(fatherProducId);

        for (KitProduct kitProduct :
                i_ProductKits) {
            productIds.add(kitProduct.getKitProductID());
        }

        searchResultEntities = GetByLineNumbers(SearchProductsOnlyByProdID(new ArrayList<String>(productIds)), true, true);

        for (StockEntity entity :
                searchResultEntities) {
            if (!fatherProducId.equals(entity.getProductCode()))
                for (KitProduct kitProduct :
                        i_ProductKits) {

                    if (kitProduct.getKitProductID().equals(entity.getProductCode())) {
                        entity.setUnitQty(kitProduct.getQtyInKit() * qtyAmount);
                        entity.setKitStatus(KitManager.KitRole.Child);
                        break;
                    }
                }
            else {
                entity.setUnitQty(qtyAmount);
                entity.setKitStatus(KitManager.KitRole.Father);
            }


            if (!EnteredQtyList.containsKey(entity.getProductCode()))
                EnteredQtyList.put(entity.getProductCode(), entity);
        }


    }

    /**
     * Index 4 is not read, and indexes 6 and 7 are optional because shorter arrays throw and are
     * ignored. Fresh entities are built and added only for products not yet entered, so products
     * already in EnteredQtyList keep their values.
     */
    private void updateLines(Map<String, double[]> stockData) {
        List<StockEntity> searchResultEntities;

        searchResultEntities = GetByLineNumbers(
                SearchProductsOnlyByProdID(new ArrayList<String>(stockData.keySet())),
                true, false);

        for (StockEntity entity : searchResultEntities) {

            if (stockData.containsKey(entity.getProductCode())) {

                double[] data = stockData.get(entity.getProductCode());

                entity.setCaseQty(data[0]);
                entity.setUnitQty(data[1]);
                entity.setDamagedCaseQty(data[2]);
                entity.setDamagedUnitQty(data[3]);
                entity.setCageQuantity(data[5]);
                try {
                    entity.setExtraCaseQty(data[6]);
                } catch (Exception exp) {
                }

                try {
                    entity.setExtraUnitQty(data[7]);
                } catch (Exception exp) {
                }

                entity.setOriginalExtraStockInUnits(entity.getExtraCaseQty(), entity.getExtraUnitQty());
                entity.setOriginalStockInUnits(entity.getCaseQty(), entity.getUnitQty());
                entity.setOriginalDamagedStockInUnits(entity.getDamagedCaseQty(), entity.getDamagedUnitQty());

                entity.setOriginalCalculatedCaseQty(entity.getCaseQty());
                entity.setOriginalCalculatedUnitQty(entity.getUnitQty());
                entity.setOriginalCalculatedDamagedCaseQty(entity.getDamagedCaseQty());
                entity.setOriginalCalculatedDamagedUnitQty(entity.getDamagedUnitQty());

                if (!EnteredQtyList.containsKey(entity.getProductCode()))
                    EnteredQtyList.put(entity.getProductCode(), entity);

            }
        }

    }

    /**
     * With createNew false the existing entries themselves are updated. With true, new entities
     * are filled and added only for products not yet entered.
     */
    private void updateLinesByEntities(Map<String, StockEntity> savedLines, boolean createNew) {
        List<StockEntity> searchResultEntities;

        searchResultEntities = GetByLineNumbers(SearchProductsOnlyByProdID(new ArrayList<String>(savedLines.keySet())), createNew, false);

        for (StockEntity entity :
                searchResultEntities) {

            if (savedLines.containsKey(entity.getProductCode())) {

                StockEntity savedDoc = savedLines.get(entity.getProductCode());

                entity.setCaseQty(savedDoc.getCaseQty());
                entity.setUnitQty(savedDoc.getUnitQty());
                entity.setDamagedCaseQty(savedDoc.getDamagedCaseQty());
                entity.setDamagedUnitQty(savedDoc.getDamagedUnitQty());
                entity.setCageQuantity(savedDoc.getCageQuantity());

                entity.setOriginalStockInUnits(savedDoc.getCaseQty(), savedDoc.getUnitQty());
                entity.setOriginalDamagedStockInUnits(savedDoc.getDamagedCaseQty(), savedDoc.getDamagedUnitQty());
                entity.setExtraCaseQty(savedDoc.getExtraCaseQty());
                entity.setExtraUnitQty(savedDoc.getExtraUnitQty());
                entity.setOriginalExtraStockInUnits(savedDoc.getExtraCaseQty(), savedDoc.getExtraUnitQty());
                entity.setRemark(savedDoc.getRemark());

                entity.setOriginalCalculatedCaseQty(entity.getCaseQty());
                entity.setOriginalCalculatedUnitQty(entity.getUnitQty());
                entity.setOriginalCalculatedDamagedCaseQty(entity.getDamagedCaseQty());
                entity.setOriginalCalculatedDamagedUnitQty(entity.getDamagedUnitQty());

                if (!EnteredQtyList.containsKey(entity.getProductCode()))
                    EnteredQtyList.put(entity.getProductCode(), entity);
            }
        }
    }

    /**
     * Used by the update task, with fresh entities, to rebuild the entries of a saved document
     * from its lines.
     */
    private void loadLinesFromDatabase(Context AppContext, String headerKey) {

        updateLinesByEntities(getLinesFromDatabase(AppContext, headerKey), true);

    }

    /**
     * Builds bare entities that carry only quantities and the remark, keyed by product code. When
     * a product appears twice, the later row wins.
     */
    private Map<String, StockEntity> getLinesFromDatabase(Context i_Context, String i_HeaderKey) {

        AskiSQLiteDatabase database = DBHelper.OpenDBReadonly(i_Context);

        String sSQL = "SELECT product_code, qty_units, qty_cases_dmg, qty_units_dmg, qty_cases, CageQuantity, ExtraQtyCases, ExtraQtyUnits, Remark FROM DocLines WHERE header_key=" + i_HeaderKey + ";";

        Map<String, StockEntity> resultLines = new HashMap<String, StockEntity>();

        Cursor cursor = DBHelper.runSQLAndReturnCusrsor(database, sSQL);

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

            resultLines.put(cursor.getString(cursor.getColumnIndex("product_code")), entity);
            cursor.moveToNext();
        }

        cursor.close();

        return resultLines;

    }

    /**
     * Replaces docType with the saved document's type. IsInVisit defaults to true when its column
     * is missing. Description fills both the activity description and stockFileKey. Dates and
     * flags that cannot be parsed fall back to null or false.
     */
    private void loadHeaderData(String headerKey) {

        String sSQL = "select DocHeader._id , CustName, DocTypeId, IsTransmit, ActivityTable._id AS ActivityId,  ActivityTable.Startdate AS invDate, ActivityTable.StartTime, ActivityTable.mobile_number AS mobile_number, DocHeader.supply_date, DocHeader.net_amount, DocHeader.IsAllowAddLines, DocHeader.PONumber,  DocHeader.discount_amount, DocHeader.comments, DocHeader.Comment1, DocHeader.Comment2, DocHeader.PaymentTermsDate, DocHeader.PaymentPostponement, DocHeader.BaseOrderId, DocHeader.PackageAtExchange, DocHeader.credit_term_code ,DocHeader.extra_detail_idout , ActivityTable.CustIDout, DocHeader.GuriReturnCaseBarcode, DocHeader.GuriCasesQuantity, DocHeader.GuriDebitNetworkNumber, DocHeader.GuriIsCustomerDestroyedInShop, " +
                "ActivityTable.ActivityType, VisitGUID , Description , DocHeader.IsCashDiscount as IsCashDiscount, ActivityTable.IsPhoneDoc, ActivityTable.SignerName, ActivityTable.SignerEmail , DocHeader.ERPIdOut, DocHeader.IsInVisit " +
                " from DocHeader, ActivityTable " +
                "where DocHeader.activity_id=ActivityTable._id " +
                " and DocHeader._id=" + headerKey;

        ArrayList<Map<String, String>> customersDataList = DBHelper.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", sSQL);
        if (customersDataList.size() > 0) {

            docType = DocTypeManager.Instance().getDocType(customersDataList.get(0).get("DocTypeId"));
            try {
                IsInVisit = customersDataList.get(0).get("IsInVisit").equals("1");
            } catch (Exception exp) {
                IsInVisit = true;
            }

            initiateIsShowPrice();

            TransmitStatus = AskiActivity.eTransmitStatus.values()[Integer.parseInt(customersDataList.get(0).get("IsTransmit"))];

            ActivityId = Long.parseLong(customersDataList.get(0).get("ActivityId"));
            ActivityDescription = customersDataList.get(0).get("Description");
            stockFileKey = customersDataList.get(0).get("Description");

            try {
                if (!AppUtils.isEmpty3(customersDataList.get(0).get("supply_date"))) {
                    SupplyDate = DateTimeUtils.Converter.Convert(customersDataList.get(0).get("supply_date"));
                }
            } catch (Exception e) {
                SupplyDate = null;
            }

            try {
                IsCashDiscount = Integer.parseInt(customersDataList.get(0).get("IsCashDiscount")) == 1;
            } catch (Exception e) {
                IsCashDiscount = false;
            }


            try {
                String temp = customersDataList.get(0).get("SignerName");
                if (!AppUtils.isEmpty3(temp))
                    SignerName = temp;
            } catch (Exception exp) {
            }

            try {
                String temp = customersDataList.get(0).get("SignerEmail");
                if (!AppUtils.isEmpty3(temp))
                    SignerEmail = temp;
            } catch (Exception exp) {
            }


        }
    }

    /**
     * IsUpdate and the header key are set before the task starts, so the Save that follows updates
     * this header.
     */
    public void Update(final Activity i_Activity, String i_HeaderKey) {

        IsUpdate = true;
        m_HeaderKey = i_HeaderKey;

        new LoadStockDocumentAsync(i_Activity, i_HeaderKey).execute();

    }

    /**
     * In-visit and stock-only documents use different recovery files, so they do not overwrite
     * each other.
     */
    @Override
    public String getRecoveryFileName() {

        if(IsInVisit){
            return "recovery.ser";
        } else {
            return "stock_recovery.ser";
        }

    };

    /**
     * Must read in exactly the order saveMembersToRecovery writes. The members are restored only
     * when the saved type id matches the current document type. An exception stops reading and
     * leaves later members unchanged, while members already read keep their restored values.
     */
    @Override
    public void loadMembersFromRecovery(ObjectInput in) {
        try {
            RecoveryDocumentType aDocumentType;

            aDocumentType = (RecoveryDocumentType) in.readObject();
            String CustomerId = null;
            CustomerId = (String) in.readObject();

            String DocTypeId = (String) in.readObject();

            if(DocTypeId.equals(docType.IDOut)){
                IsInVisit = (Boolean) in.readObject();
                if(IsInVisit)
                    Cust = Customer.GetCustomer(CustomerId);

                IsCashDiscount = (Boolean) in.readObject();
                SignerName = (String) in.readObject();
                SignerEmail = (String) in.readObject();
                Lines = (HashMap<String, DocumentLine>) in.readObject();

                IsShouldSaveSignature = (Boolean) in.readObject();
                IsShouldSaveManagerSignature = (Boolean) in.readObject();
                GuiParams = (DocGUIParams) in.readObject();
                IsPlannedDocument = (Boolean) in.readObject();
                ExtraLines = (Map<String, List<DocumentLine>>) in.readObject();
                EnteredQtyList = (HashMap<String, StockEntity>) in.readObject();
                m_CurrentStockData = (HashMap<String, double[]>) in.readObject();
                TotalQtyUnits = (Double) in.readObject();
                TotalQtyCases = (Double) in.readObject();
                stockFileKey = (String) in.readObject();
                StockFileWasLoaded = (Boolean) in.readObject();
                ResetStock = (Boolean) in.readObject();
                PrintDocument = (Boolean) in.readObject();
                totQtyCase = (Double) in.readObject();
                totQtyUnit = (Double) in.readObject();
                totQtyDmgCase = (Double) in.readObject();
                totQtyDmgUnit = (Double) in.readObject();
                loadStockFileForCurrentRouteOnly = (Boolean) in.readObject();
                totQtyExtraCase = (Double)in.readObject();
                totQtyExtraUnit = (Double)in.readObject();
                fromUserID = (String) in.readObject();
                toUserID = (String)in.readObject();
                fromUserName = (String) in.readObject();
                toUserName = (String)in.readObject();
                m_BaseRequestUUID = (String)in.readObject();
            }

        } catch (Exception exp) {
        }

    }

    /**
     * In a visit the customer id is written, so Cust must be set. Adding a member needs the same
     * position here and in loadMembersFromRecovery. Failures are ignored.
     */
    @Override
    public void saveMembersToRecovery(ObjectOutput out) {

        try {
            if(IsInVisit) {
                out.writeObject(RecoveryDocumentType.SFAStockDocumentInVisit);
                out.writeObject(Cust.getId());
            } else {
                out.writeObject(RecoveryDocumentType.SFAStockDocument);
                out.writeObject("No Customer");
            }

            out.writeObject(docType.IDOut);
            out.writeObject(IsInVisit);
            out.writeObject(IsCashDiscount);
            out.writeObject(SignerName);
            out.writeObject(SignerEmail);
            out.writeObject(Lines);
            out.writeObject(IsShouldSaveSignature);
            out.writeObject(IsShouldSaveManagerSignature);
            out.writeObject(GuiParams);
            out.writeObject(IsPlannedDocument);
            out.writeObject(ExtraLines);
            out.writeObject(EnteredQtyList);
            out.writeObject(m_CurrentStockData);
            out.writeObject(TotalQtyUnits);
            out.writeObject(TotalQtyCases);
            out.writeObject(stockFileKey);
            out.writeObject(StockFileWasLoaded);
            out.writeObject(ResetStock);
            out.writeObject(PrintDocument);
            out.writeObject(totQtyCase);
            out.writeObject(totQtyUnit);
            out.writeObject(totQtyDmgCase);
            out.writeObject(totQtyDmgUnit);
            out.writeObject(loadStockFileForCurrentRouteOnly);
            out.writeObject(totQtyExtraCase);
            out.writeObject(totQtyExtraUnit);
            out.writeObject(fromUserID);
            out.writeObject(toUserID);
            out.writeObject(fromUserName);
            out.writeObject(toUserName);
            out.writeObject(m_BaseRequestUUID);
        } catch (Exception exp) {
        }

    }

    public HashMap<String, double[]> getCurrentStockData() {
        return m_CurrentStockData;
    }

    public boolean isBlockNewLines() {
        return blockNewLines;
    }

    public void setToUserID(String i_ToUserID) {
        this.toUserID = i_ToUserID;
    }

    public void setFromUserID(String i_FromUserID) {
        fromUserID = i_FromUserID;
    }

    public void setToUserName(String i_ToUserName) {
        this.toUserName = i_ToUserName;
    }

    public void setFromUserName(String i_FromUserName) {
        fromUserName = i_FromUserName;
    }

    public enum eStockLineModificationFlag {

        AllAllowed, AddOnly, DecreaseOnly, ElapseOnly, NothingAlloed
    }

    /**
     * Adds nothing to ApprovalRequestManager beyond its own serialVersionUID.
     */
    public class ApprovalRequestManagerStockTransfer
            extends
            ApprovalRequestManager {

        private static final long serialVersionUID = 1L;

    }

    /**
     * A draft needs lines and totals, so both are rebuilt first. Exactly one copy is printed, and
     * the user's copy count is restored afterwards.
     */
    public void PrintDraftByXMlTemplate(Activity activity) {
        FillLinesFromEnteredList();
        CalculateTotals();

        if (HaveQuantities()) {

            int printCopiesBefore = getSelectedPrintCopies();

            setSelectedPrintCopies(1);

            Print(activity, ePrintXMLFileName.Draft, false);

            setSelectedPrintCopies(printCopiesBefore);
        }

    }

    /**
     * Background work runs in order: current stock, search, header (which also resets docType),
     * then lines. onPostExecute runs Start, so the normal load and screen-opening path follows the
     * reload.
     */
    private class LoadStockDocumentAsync extends AsyncTask<Void, Void, Void> {

        public Activity m_Activity;
        public String m_HeaderKey;

        public LoadStockDocumentAsync(Activity i_Activity, String i_HeaderKey) {
            m_Activity = i_Activity;
            m_HeaderKey = i_HeaderKey;
        }

        @Override
        protected Void doInBackground(Void... params) {

            m_CurrentStockData = StockManager.GetCurrentStock(m_Activity, docType.StockId);

            Search().InitSearch(docType, Cust);

            loadHeaderData(m_HeaderKey);

            loadLinesFromDatabase(m_Activity, m_HeaderKey);

            if (docType.UseDynamicComments != DocType.eUseDynamicComments.NotActive)
                getDocumentComments().setDocumentKey(m_HeaderKey);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Start(m_Activity);
        }
    }

    @Override
    public String getSupplyDateToPrint() {
        return SupplyDate == null ? "" : DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(SupplyDate);
    }

    @Override
    public String getCreditTermCodeToPrint() {
        return "";
    }

    @Override
    public String getTotalBrutAmountToPrint() {
        return "0";
    }

    @Override
    public String getDiscountAmountToPrint() {
        return "0";
    }

    @Override
    public String getBaseOrderId() {
        return stockFileKey;
    }

    @Override
    public String getFromUserIdToPrint() {
        return fromUserID;
    }

    @Override
    public String getToUserIdToPrint() {
        return toUserID;
    }

    @Override
    public String getToUserNameToPrint() {
        return toUserName;
    }

    /**
     * Active asks only while the comments are incomplete. ActiveAndShowBeforeSaving always asks,
     * and every other setting never does.
     */
    public boolean IsShouldAskComment() {

        switch (docType.UseDynamicComments) {
            case Active:
                return !getDocumentComments().isComplete();
            case ActiveAndShowBeforeSaving:
                return true;
            default:
                return false;

        }
    }

    /**
     * Created on first use, with the document type id as its mobile number.
     */
    public DocumentComments getDocumentComments() {
        if (m_DocumentComments == null) {
            m_DocumentComments = new DocumentComments();
            m_DocumentComments.setMobileNumber(docType.IDOut);
        }
        return m_DocumentComments;
    }

    public void setIsInitiateStock(boolean isInitiateStock) {
        m_IsInitiateStock = isInitiateStock;
    }

    /**
     * The first call creates a manager and registers it in the app data under its UUID. Later
     * calls, including after recovery restores the UUID, look it up there.
     */
    @Override
    public ApprovalRequestManager getApprovalRequestManager() {
        ApprovalRequestManager approvalRequestManager;
        if (AppUtils.isEmpty3(m_BaseRequestUUID)) {
            approvalRequestManager = new ApprovalRequestManager();
            m_BaseRequestUUID = approvalRequestManager.getBaseRequestUUID();
            ASKIApp.Data().AddApprovalRequestManager(approvalRequestManager.getBaseRequestUUID(), approvalRequestManager);
        } else {
            approvalRequestManager = ASKIApp.Data().getApprovalRequestManager(m_BaseRequestUUID);
        }
        return approvalRequestManager;
    }

    @Override
    public String getTotalAmount() {

        return "0";
    }

    @Override
    public String getTotalDiscount() {
        return "0";
    }

    /**
     * Lines is rebuilt from the entries before it is copied.
     */
    @Override
    public List<DocumentLine> getDocLines() {
        FillLinesFromEnteredList();

        return new ArrayList<DocumentLine>(Lines.values());
    }

    /**
     * One identifier is produced per line, each built as (0, 0).
     */
    @Override
    public List<ProductIdentifier> getProductIdentifiers() {

        FillLinesFromEnteredList();

        ArrayList<ProductIdentifier> productIdentifiers = new ArrayList<ProductIdentifier>();

        for (DocumentLine line : Lines.values()) {
            productIdentifiers.add(new ProductIdentifier(0, 0));
        }

        return productIdentifiers;
    }

    /**
     * Each map becomes an entry that replaces any existing entry with the same product code.
     */
    public void load(List<HashMap<String, String>> customerProducts) {

        for (HashMap<String, String> productMap : customerProducts) {
            StockEntity entity = new StockEntity(productMap);
            EnteredQtyList.put(entity.getProductCode(), entity);
        }

    }

    @Override
    public boolean GetIsCashDiscount() {
        return false;
    }

    @Override
    public String GetMobileNumber() {
        return null;
    }

    @Override
    public List<Product> GetOrderedProducts() {
        return null;
    }

    @Override
    protected double GetTotalDoc() {
        return 0;
    }

    @Override
    public double GetTotalNetAmountWithoutVat() {
        return 0;
    }

    @Override
    public double GetVatAmount() {
        return 0;
    }

    @Override
    public boolean IsWithCreditTerms() {
        return true;
    }

    @Override
    public Customer getCustomer() {
        return null;
    }

    @Override
    protected double getRelatedCash() {
        return 0;
    }

    /**
     * Returning true lets lines without quantities be saved, as happens for document types that
     * save stock data.
     */
    @Override
    protected boolean saveLinesWithoutQty() {
        return true;
    }
}
