package jobs.reports;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.Utilities.AppStoragePaths;

import jobs.orders.OrderData;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the master-data files an order needs: one customer, one document type, two products
 * (each .dat file starts with a one-character prefix that the readers drop).
 */
public final class ReportsData {

    public static final String CUSTOMER = "C100";
    public static final String CUSTOMER2 = "C200";
    static final String DOC_TYPE = "12";
    public static final String RECEIPT_TYPE = "31";

    private static final String[] DOC_KEYS = ("ASKILIVE_DocSign,AllowBonus,AllowCashDiscount,AllowChangePriceByList,AllowCreditType,AllowDeal,AllowDefectQtPackage,AllowDefectQtUnit,AllowDiscountConditions,AllowExtraQtPackage,AllowExtraQtUnit,AllowManualDiscount,AllowMatrixSale,AllowNoPreference,AllowPackageChange,AllowPhoneDoc,AllowPriceRaising,AllowPromotions,AllowQtPackage,AllowQtPackageBonus,AllowQtUnit,AllowQtUnitBonus,AllowReturnedItem,AllowSignDoc,AllowSignNameDoc,AllowSimulation,AllowSplitSupplier,AllowStockItemComment,AllowSupplyDate,AllowViewPromotion,ApprovalEndDoc,ApprovalStartDoc,ApprovePasswordType,ArchiveName,AskForReturnReason,AskSupplyDate,AutoSelectPlannedDoc,BalanceOnline,BarcodeScanTemplate,BlockDecreasePrice,BlockDuplicateLine,Blockpostponement,BundleProducts,Cage,CancelGradedDiscountLimit,CaptureGPS,CapturePrint,CheckMinPrice,CheckMinPriceType,CheckPaymentWithDebt,CheckProfit,CheckReturnHistory,CommentOption,CommentSelectionLabelName,DailySalesPrintSuffix,DefectStockInfluence,DepositOptions,DisablePaymentInput,Disclaimer,DisplayDiscAndPrice,DisplayStock,DocOperations_NT,DocOperations_T,DocumentProductVerification,DuplicateDocType,DynamicCategoryCommentsTitle,DynamicProductCommentsTitle,ElapseStock,EnforceFilter,ExtraPrint,ExtraQtPackageName,ExtraQtUnitName,ExtraStockInfluence,ForcePONumber,ForceWeightAccuracy,GURICheck,HideRegularProductCategories,IDOut,InventoryCount,InvoicePaymentDocType,InvoicesFromCurrentVisit,IsAlbum,IsAllowUpCharge,IsBasedOnDocuments,IsBonusBudget,IsFinanceScreen,IsGiftGame,IsKitDocument,IsLogicGroup,IsReturnReason,IsReturnType,IsShowPrice,IsSingleton,IsUsedCategoryQuestionnaires,IsUserOrderProcess,IsWeighable,ItemRemarkBehav,LoadStockFile,ManageCreditAlert,ManageGoals,ManagerApprovalBlockSaveOrder,MandatoryProductsCountAlert,MarkStockLinesChanges,MaxDocOptions,MaxDocValue,MaxQty,MaximumDoc,MaximumDocValue,MinAmountTaxApprovalNum,MinimumQtyBehaviour,MinimumSaleLimit,MultiplyUOMAlertType,MultiplyUOMThreshold,Name,NoQtyProductsOption,NotSoldRecentlyExtended,NumeratorPartnershipDocIDOut,OpenDebtInfluence,OpenItemOnSearch,OverDueMaxInvoice,PONumberTitle,PaymentPostponement,PaymentTypeAllowed,PeBarcodeCode,PlannedDoc,PopUpCommentType,PreDocRequirement,PrintAROnSaveOrder,PrintBonusItemDesc,PrintCopy,PrintFile,PrintNegativeValues,PrintRegularItemDesc,PrintReturnItemDesc,PrintSavedZeroQty,PrintType,PrintVilifoodCode,ProdPriceOrDiscExceedingBehavior,ProductDetailsDefaultTab,ProductMinQtys,QtDefaultFocus,QtyPackageName,QtyType,QtyUnitName,RequestTypeID,SaveStockData,SendToServer,SerialOptions,SetManualDiscToAll,SetRecomendedQty,ShareTemplateFileName,ShowMandatoryProductsOnce,ShowManualDiscountAlert,ShowPriceByCases,ShowPurchaseTax,ShowQTHinStockDoc,ShowRecommendedCategory,SortOrder,StockAlert,StockInfluence,StockModificationFlag,StoreVerificationInterval,StornoBehavior,StornoDocTypeIDOut,SupplyDatesList,SuspendedDefault,TaxApprovalOptions,TotalExtraFieldType,TotalRowViewType,TransReqStock,TransmitOnLine,UseAddBanData,UseAllowBC,UseDeposit,UseDynamicComments,UseInPOReport,UseMixMatch,UseMultiplyUOM,UseValidationRelatedProducts,ValidateDocument").split(",");

    private ReportsData() {
    }

    /** Runs the app's start-up, clears rows of earlier tests (one DB for the run), writes the master data. */
    public static void init() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.jalvavio.BL.AppInitializer.initApp(context, msg -> {
        });
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String table : new String[]{"ActivityTable", "DocHeader", "DocLines", "PaymentHeader", "PaymentLines", "StockCount"}) {
            com.jalvavio.DataLayer.DatabaseHelper.getDatabaseHelper(context).delete(table, null, null);
        }
        write(new LinkedHashMap<>());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens, fills and saves an order for the customer: units of P1 and cases of P2. */
    public static Document saveOrder(Activity activity, String customer, double unitsP1, double casesP2) {
        Document doc = openOrder(activity, customer);
        if (unitsP1 != 0) enter(doc, activity, "P1", unitsP1, 0);
        if (casesP2 != 0) enter(doc, activity, "P2", 0, casesP2);
        org.junit.Assert.assertTrue(doc.save(com.jalvavio.BL.BaseDocument.PrintMode.NoPrint, activity));
        return doc;
    }

    @SuppressWarnings("unchecked")
    static java.util.List<Map<String, String>> rows(String sql) {
        return (java.util.List<Map<String, String>>) com.jalvavio.DataLayer.DatabaseHelper.queryRows(
                org.robolectric.RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    /** Writes all files; docOverrides replace single DocType.xml values. */
    public static void write(Map<String, String> docOverrides) throws Exception {
        String xml = AppStoragePaths.xmlFolder();
        new File(xml).mkdirs();
        write(xml + "pda_customer.dat", "\uFEFF" + CUSTOMER + "~100~Corner Shop~Main St 1~~Dana~~0~0~100000~100000~1~0~~Main St 1~0\n"
                + CUSTOMER2 + "~200~Kiosk Two~Side St 2~~Avi~~0~0~100000~100000~2~0~~Side St 2~0\n");
        String[] details = new String[Customer.CustomerField.values().length];
        Arrays.fill(details, "0");
        details[Customer.CustomerField.IDOut.ordinal()] = CUSTOMER;
        details[Customer.CustomerField.Name.ordinal()] = "Corner Shop";
        details[Customer.CustomerField.Email.ordinal()] = "";
        details[Customer.CustomerField.IsShowPrice.ordinal()] = "1";
        String first = String.join("~", details);
        details[Customer.CustomerField.IDOut.ordinal()] = CUSTOMER2;
        details[Customer.CustomerField.Name.ordinal()] = "Kiosk Two";
        write(xml + "pda_customer_details.dat", "\uFEFF" + first + "\n" + String.join("~", details) + "\n");

        Map<String, String> doc = new LinkedHashMap<>();
        for (String k : DOC_KEYS) doc.put(k, "0");
        doc.put("IDOut", DOC_TYPE);
        doc.put("Name", "Order");
        doc.put("AllowQtUnit", "1");
        doc.put("AllowQtPackage", "1");
        doc.put("IsShowPrice", "1");
        doc.put("AllowNoPreference", "1");
        doc.put("OpenDebtInfluence", "1");
        doc.put("RequestTypeID", "1");
        doc.put("SendToServer", "1");
        doc.put("PrintFile", "");
        doc.put("Disclaimer", "");
        doc.put("ArchiveName", "Orders");
        doc.put("QtyPackageName", "Cs");
        doc.put("QtyUnitName", "Un");
        doc.put("ManageCreditAlert", "2");
        // no storno, duplicate or partner document types
        doc.put("StornoDocTypeIDOut", "");
        doc.put("DuplicateDocType", "");
        doc.put("NumeratorPartnershipDocIDOut", "");
        doc.putAll(docOverrides);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DocType><Doc>");
        for (Map.Entry<String, String> e : doc.entrySet())
            sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        sb.append("</Doc><Doc>");
        // a receipt type for payments (request type 3, cash and cheques allowed, lowers the debt)
        for (String k : DOC_KEYS) {
            String v = k.equals("IDOut") ? RECEIPT_TYPE : k.equals("Name") ? "Receipt" : k.equals("RequestTypeID") ? "3"
                    : k.equals("PaymentTypeAllowed") ? "3" : k.equals("OpenDebtInfluence") ? "2" : k.equals("PrintFile") || k.equals("Disclaimer") || k.equals("StornoDocTypeIDOut")
                    || k.equals("DuplicateDocType") || k.equals("NumeratorPartnershipDocIDOut") ? "" : "0";
            sb.append('<').append(k).append('>').append(v).append("</").append(k).append('>');
        }
        sb.append("</Doc></DocType>");
        write(xml + "DocType.xml", sb.toString());

        // Products file: one "~" row per product; the first row carries a one-character prefix.
        String p1 = product("P1", "Cola 1.5L", 12, 10.0, 1.17);
        String p2 = product("P2", "Water 0.5L", 24, 2.5, 1.17);
        write(xml + "pda_Products_CSV.dat", "\uFEFF" + p1 + "\n" + p2 + "\n");
        // Search index: fixed width code(30) name(40) description(16) row(10) unit(10).
        write(xml + "pda_ProductSearch_Inx.dat", "\uFEFF" + index("P1", "Cola 1.5L", 1) + "\n" + index("P2", "Water 0.5L", 2) + "\n");

        Customer.loadCustomers(false);
        DocTypeCache.reload();
    }

    /**
     * Opens a new order for the customer the way the visit does (DocumentFactory, then the
     * document's synchronous load) and enters 5 units of P1 and 1 case of P2.
     */
    static Document newOrder(Activity activity) {
        Document doc = openOrder(activity);
        enter(doc, activity, "P1", 5, 0);
        enter(doc, activity, "P2", 0, 1);
        return doc;
    }

    static Document openOrder(Activity activity) {
        return openOrder(activity, CUSTOMER);
    }

    public static Document openOrder(Activity activity, String customer) {
        Document doc = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder,
                customer, DOC_TYPE, "visit-" + customer);
        assertNotNull(doc.docType);
        doc.init(activity);
        return doc;
    }

    static ProductLine enter(Document doc, Activity activity, String productId, double units, double cases) {
        return OrderData.enter(doc, activity, productId, units, cases);
    }

    private static String product(String id, String name, int perCase, double price, double tax) {
        return OrderData.product(id, name, perCase, price, tax);
    }

    private static String index(String code, String name, int row) {
        return OrderData.index(code, name, row);
    }

    public static void write(String path, String text) throws Exception {
        OrderData.write(path, text);
    }
}
