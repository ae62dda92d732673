package jobs.pod;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Writes the POD route files (pda_POD*.dat, DocType.xml) the POD tests need, in the formats the readers parse. */
public final class PodData {

    public static final String ROUTE = "R7";
    public static final String SHIP_DATE = "16/12/2026";
    public static final String CUST = "C100";
    public static final String DOC_TYPE = "55";

    private static final String[] DOC_KEYS = ("ASKILIVE_DocSign,AllowBonus,AllowCashDiscount,AllowChangePriceByList,AllowCreditType,AllowDeal,AllowDefectQtPackage,AllowDefectQtUnit,AllowDiscountConditions,AllowExtraQtPackage,AllowExtraQtUnit,AllowManualDiscount,AllowMatrixSale,AllowNoPreference,AllowPackageChange,AllowPhoneDoc,AllowPriceRaising,AllowPromotions,AllowQtPackage,AllowQtPackageBonus,AllowQtUnit,AllowQtUnitBonus,AllowReturnedItem,AllowSignDoc,AllowSignNameDoc,AllowSimulation,AllowSplitSupplier,AllowStockItemComment,AllowSupplyDate,AllowViewPromotion,ApprovalEndDoc,ApprovalStartDoc,ApprovePasswordType,ArchiveName,AskForReturnReason,AskSupplyDate,AutoSelectPlannedDoc,BalanceOnline,BarcodeScanTemplate,BlockDecreasePrice,BlockDuplicateLine,Blockpostponement,BundleProducts,Cage,CancelGradedDiscountLimit,CaptureGPS,CapturePrint,CheckMinPrice,CheckMinPriceType,CheckPaymentWithDebt,CheckProfit,CheckReturnHistory,CommentOption,CommentSelectionLabelName,DailySalesPrintSuffix,DefectStockInfluence,DepositOptions,DisablePaymentInput,Disclaimer,DisplayDiscAndPrice,DisplayStock,DocOperations_NT,DocOperations_T,DocumentProductVerification,DuplicateDocType,DynamicCategoryCommentsTitle,DynamicProductCommentsTitle,ElapseStock,EnforceFilter,ExtraPrint,ExtraQtPackageName,ExtraQtUnitName,ExtraStockInfluence,ForcePONumber,ForceWeightAccuracy,GURICheck,HideRegularProductCategories,IDOut,InventoryCount,InvoicePaymentDocType,InvoicesFromCurrentVisit,IsAlbum,IsAllowUpCharge,IsBasedOnDocuments,IsBonusBudget,IsFinanceScreen,IsGiftGame,IsKitDocument,IsLogicGroup,IsReturnReason,IsReturnType,IsShowPrice,IsSingleton,IsUsedCategoryQuestionnaires,IsUserOrderProcess,IsWeighable,ItemRemarkBehav,LoadStockFile,ManageCreditAlert,ManageGoals,ManagerApprovalBlockSaveOrder,MandatoryProductsCountAlert,MarkStockLinesChanges,MaxDocOptions,MaxDocValue,MaxQty,MaximumDoc,MaximumDocValue,MinAmountTaxApprovalNum,MinimumQtyBehaviour,MinimumSaleLimit,MultiplyUOMAlertType,MultiplyUOMThreshold,Name,NoQtyProductsOption,NotSoldRecentlyExtended,NumeratorPartnershipDocIDOut,OpenDebtInfluence,OpenItemOnSearch,OverDueMaxInvoice,PONumberTitle,PaymentPostponement,PaymentTypeAllowed,PeBarcodeCode,PlannedDoc,PopUpCommentType,PreDocRequirement,PrintAROnSaveOrder,PrintBonusItemDesc,PrintCopy,PrintFile,PrintNegativeValues,PrintRegularItemDesc,PrintReturnItemDesc,PrintSavedZeroQty,PrintType,PrintVilifoodCode,ProdPriceOrDiscExceedingBehavior,ProductDetailsDefaultTab,ProductMinQtys,QtDefaultFocus,QtyPackageName,QtyType,QtyUnitName,RequestTypeID,SaveStockData,SendToServer,SerialOptions,SetManualDiscToAll,SetRecomendedQty,ShareTemplateFileName,ShowMandatoryProductsOnce,ShowManualDiscountAlert,ShowPriceByCases,ShowPurchaseTax,ShowQTHinStockDoc,ShowRecommendedCategory,SortOrder,StockAlert,StockInfluence,StockModificationFlag,StoreVerificationInterval,StornoBehavior,StornoDocTypeIDOut,SupplyDatesList,SuspendedDefault,TaxApprovalOptions,TotalExtraFieldType,TotalRowViewType,TransReqStock,TransmitOnLine,UseAddBanData,UseAllowBC,UseDeposit,UseDynamicComments,UseInPOReport,UseMixMatch,UseMultiplyUOM,UseValidationRelatedProducts,ValidateDocument").split(",");

    private PodData() {
    }

    public static void initApp() {
        DatabaseHelper.reloadFolder();
        DatabaseHelper.resetDatabases();
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> { });
    }

    /** One route, one customer, and the doc type for POD documents. */
    public static void writeRoute() throws IOException {
        writeDat("pda_PODRoute.dat", String.join("~", ROUTE, "North route", "M-1", SHIP_DATE, "1", "2", "3", "0", "10", "1", "100", "0", "0"));
        String[] c = new String[PODRouteCustomer.eFileData.values().length];
        Arrays.fill(c, "0");
        c[PODRouteCustomer.eFileData.RouteIDOut.ordinal()] = ROUTE;
        c[PODRouteCustomer.eFileData.Manifest.ordinal()] = "M-1";
        c[PODRouteCustomer.eFileData.ShipDate.ordinal()] = SHIP_DATE;
        c[PODRouteCustomer.eFileData.StopOrder.ordinal()] = "1";
        c[PODRouteCustomer.eFileData.RowID.ordinal()] = "1";
        c[PODRouteCustomer.eFileData.IDOut.ordinal()] = CUST;
        c[PODRouteCustomer.eFileData.Name.ordinal()] = "Corner Shop";
        c[PODRouteCustomer.eFileData.FormalAddress.ordinal()] = "1 Main St";
        c[PODRouteCustomer.eFileData.MapAddress.ordinal()] = "1 Main St";
        c[PODRouteCustomer.eFileData.Phone.ordinal()] = "555";
        c[PODRouteCustomer.eFileData.Password.ordinal()] = "";
        c[PODRouteCustomer.eFileData.Comment.ordinal()] = "";
        c[PODRouteCustomer.eFileData.HTMLCaption.ordinal()] = "";
        writeDat("pda_PODRouteCustomer.dat", String.join("~", c));
        writeDat("pda_PODDocHeader.dat", String.join("~", ROUTE, CUST, "1", SHIP_DATE, DOC_TYPE, "INV1", "", "", "", ""));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DocType><Doc>");
        for (String k : DOC_KEYS) {
            String v = k.equals("IDOut") ? DOC_TYPE : k.equals("Name") ? "Delivery" : k.equals("RequestTypeID") ? String.valueOf(com.jalvavio.BL.AskiActivity.eActivityType.SavePODDeliveryDocument.getValue()) : k.equals("PrintFile") || k.equals("Disclaimer") ? "" : "0";
            sb.append('<').append(k).append('>').append(v).append("</").append(k).append('>');
        }
        sb.append("</Doc></DocType>");
        writeFile(AppStoragePaths.xmlFolder() + "DocType.xml", sb.toString());
        DocTypeCache.reload();
        com.jalvavio.BL.DocTypeManager.ForceLoad();
    }

    /** A pda_PODDocLine row (71 columns) for the customer: shipped cases at a case price. */
    public static String docLine(String doc, int rowId, String product, double shippedCases, double casePrice) {
        String[] f = new String[71];
        Arrays.fill(f, "0");
        f[0] = ROUTE;
        f[1] = CUST;
        f[2] = "1";
        f[3] = SHIP_DATE;
        f[4] = DOC_TYPE;
        f[5] = doc;
        f[6] = String.valueOf(rowId);
        f[7] = "Z1";
        f[8] = "S" + rowId;
        f[9] = product;
        f[10] = "T" + rowId;
        f[11] = "Product " + product;
        f[13] = String.valueOf(casePrice);
        f[17] = String.valueOf(shippedCases);
        f[19] = String.valueOf(shippedCases);
        f[20] = "1";
        f[28] = "";
        f[30] = "";
        for (int i = 31; i <= 35; i++) f[i] = "";
        f[36] = "";
        f[37] = "";
        f[44] = SHIP_DATE;
        f[45] = "2";
        for (int i = 46; i <= 48; i++) f[i] = "";
        f[49] = "1";
        for (int i = 54; i <= 59; i++) f[i] = "";
        for (int i = 62; i <= 67; i++) f[i] = "";
        return String.join("~", f);
    }

    /** A catch-weight document line: 2.5 per case, weighed on delivery. */
    public static String catchWeightLine(String doc, int rowId, String product, double shippedCases, double casePrice) {
        String[] f = docLine(doc, rowId, product, shippedCases, casePrice).split("~", -1);
        f[21] = "2.5";
        f[24] = "1";
        return String.join("~", f);
    }

    /** Sets one column of the route's stop in pda_PODRouteCustomer.dat. */
    public static void setStopField(PODRouteCustomer.eFileData field, String value) throws IOException {
        File file = new File(AppStoragePaths.xmlFolder() + "pda_PODRouteCustomer.dat");
        String[] row = new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).substring(1).trim().split("~", -1);
        row[field.ordinal()] = value;
        writeDat(file.getName(), String.join("~", row));
    }

    /** The stop's visit rows (CustomerVisit.dat): a delivery and a pickup of the POD doc type. */
    public static void writeStopVisits() throws IOException {
        String delivery = String.valueOf(com.jalvavio.BL.AskiActivity.eActivityType.SavePODDeliveryDocument.getValue());
        String pickup = String.valueOf(com.jalvavio.BL.AskiActivity.eActivityType.PODPickup.getValue());
        // Customer~Task~ActivityType~DocType~Name~Description~Mandatory~MandatoryType~Delete~Update~Singleton~Print~~AutoUpdate~Color
        writeDat("CustomerVisit.dat", String.join("~", CUST, "1", delivery, DOC_TYPE, "Delivery", "", "0", "0", "0", "0", "0", "0", "0", "0", "0"),
                String.join("~", CUST, "2", pickup, DOC_TYPE, "Pickup", "", "0", "0", "0", "0", "0", "0", "0", "0", "0"));
    }

    public static void writeDat(String name, String... rows) throws IOException {
        writeFile(AppStoragePaths.xmlFolder() + name, "\uFEFF" + String.join("\n", rows) + "\n");
    }

    public static void writeFile(String path, String text) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static List<Map<String, String>> query(String sql) {
        return DatabaseHelper.queryFormattedMaps(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }
}
