package jobs.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.Product;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Writes the master-data files an order needs: one customer, one document type, two products
 * (each .dat file starts with a one-character prefix that the readers drop).
 */
public final class OrderData {

    public static final String CUSTOMER = "C100";
    public static final String DOC_TYPE = "ORD1";

    public static final String[] DOC_KEYS = ("ASKILIVE_DocSign,AllowBonus,AllowCashDiscount,AllowChangePriceByList,AllowCreditType,AllowDeal,AllowDefectQtPackage,AllowDefectQtUnit,AllowDiscountConditions,AllowExtraQtPackage,AllowExtraQtUnit,AllowManualDiscount,AllowMatrixSale,AllowNoPreference,AllowPackageChange,AllowPhoneDoc,AllowPriceRaising,AllowPromotions,AllowQtPackage,AllowQtPackageBonus,AllowQtUnit,AllowQtUnitBonus,AllowReturnedItem,AllowSignDoc,AllowSignNameDoc,AllowSimulation,AllowSplitSupplier,AllowStockItemComment,AllowSupplyDate,AllowViewPromotion,ApprovalEndDoc,ApprovalStartDoc,ApprovePasswordType,ArchiveName,AskForReturnReason,AskSupplyDate,AutoSelectPlannedDoc,BalanceOnline,BarcodeScanTemplate,BlockDecreasePrice,BlockDuplicateLine,Blockpostponement,BundleProducts,Cage,CancelGradedDiscountLimit,CaptureGPS,CapturePrint,CheckMinPrice,CheckMinPriceType,CheckPaymentWithDebt,CheckProfit,CheckReturnHistory,CommentOption,CommentSelectionLabelName,DailySalesPrintSuffix,DefectStockInfluence,DepositOptions,DisablePaymentInput,Disclaimer,DisplayDiscAndPrice,DisplayStock,DocOperations_NT,DocOperations_T,DocumentProductVerification,DuplicateDocType,DynamicCategoryCommentsTitle,DynamicProductCommentsTitle,ElapseStock,EnforceFilter,ExtraPrint,ExtraQtPackageName,ExtraQtUnitName,ExtraStockInfluence,ForcePONumber,ForceWeightAccuracy,GURICheck,HideRegularProductCategories,IDOut,InventoryCount,InvoicePaymentDocType,InvoicesFromCurrentVisit,IsAlbum,IsAllowUpCharge,IsBasedOnDocuments,IsBonusBudget,IsFinanceScreen,IsGiftGame,IsKitDocument,IsLogicGroup,IsReturnReason,IsReturnType,IsShowPrice,IsSingleton,IsUsedCategoryQuestionnaires,IsUserOrderProcess,IsWeighable,ItemRemarkBehav,LoadStockFile,ManageCreditAlert,ManageGoals,ManagerApprovalBlockSaveOrder,MandatoryProductsCountAlert,MarkStockLinesChanges,MaxDocOptions,MaxDocValue,MaxQty,MaximumDoc,MaximumDocValue,MinAmountTaxApprovalNum,MinimumQtyBehaviour,MinimumSaleLimit,MultiplyUOMAlertType,MultiplyUOMThreshold,Name,NoQtyProductsOption,NotSoldRecentlyExtended,NumeratorPartnershipDocIDOut,OpenDebtInfluence,OpenItemOnSearch,OverDueMaxInvoice,PONumberTitle,PaymentPostponement,PaymentTypeAllowed,PeBarcodeCode,PlannedDoc,PopUpCommentType,PreDocRequirement,PrintAROnSaveOrder,PrintBonusItemDesc,PrintCopy,PrintFile,PrintNegativeValues,PrintRegularItemDesc,PrintReturnItemDesc,PrintSavedZeroQty,PrintType,PrintVilifoodCode,ProdPriceOrDiscExceedingBehavior,ProductDetailsDefaultTab,ProductMinQtys,QtDefaultFocus,QtyPackageName,QtyType,QtyUnitName,RequestTypeID,SaveStockData,SendToServer,SerialOptions,SetManualDiscToAll,SetRecomendedQty,ShareTemplateFileName,ShowMandatoryProductsOnce,ShowManualDiscountAlert,ShowPriceByCases,ShowPurchaseTax,ShowQTHinStockDoc,ShowRecommendedCategory,SortOrder,StockAlert,StockInfluence,StockModificationFlag,StoreVerificationInterval,StornoBehavior,StornoDocTypeIDOut,SupplyDatesList,SuspendedDefault,TaxApprovalOptions,TotalExtraFieldType,TotalRowViewType,TransReqStock,TransmitOnLine,UseAddBanData,UseAllowBC,UseDeposit,UseDynamicComments,UseInPOReport,UseMixMatch,UseMultiplyUOM,UseValidationRelatedProducts,ValidateDocument").split(",");

    private OrderData() {
    }

    /** Writes all files; docOverrides replace single DocType.xml values. */
    public static void write(Map<String, String> docOverrides) throws Exception {
        String xml = AppStoragePaths.xmlFolder();
        new File(xml).mkdirs();
        write(xml + "pda_customer.dat", "\uFEFF" + CUSTOMER + "~100~Corner Shop~Main St 1~~Dana~~0~0~100000~100000~1~0~~Main St 1~0\n");
        String[] details = new String[Customer.CustomerField.values().length];
        Arrays.fill(details, "0");
        details[Customer.CustomerField.IDOut.ordinal()] = CUSTOMER;
        details[Customer.CustomerField.Name.ordinal()] = "Corner Shop";
        details[Customer.CustomerField.Email.ordinal()] = "";
        details[Customer.CustomerField.IsShowPrice.ordinal()] = "1";
        write(xml + "pda_customer_details.dat", "\uFEFF" + String.join("~", details) + "\n");

        write(xml + "DocType.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?><DocType>"
                + docElement(orderDocType(DOC_TYPE, docOverrides)) + "</DocType>");

        writeProducts(xml);

        Customer.loadCustomers(false);
        DocTypeCache.reload();
    }

    /** The order document type's DocType.xml values, with docOverrides applied. */
    public static Map<String, String> orderDocType(String id, Map<String, String> docOverrides) {
        Map<String, String> doc = new LinkedHashMap<>();
        for (String k : DOC_KEYS) doc.put(k, "0");
        doc.put("IDOut", id);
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
        return doc;
    }

    /** One document type as a DocType.xml element. */
    public static String docElement(Map<String, String> doc) {
        StringBuilder sb = new StringBuilder("<Doc>");
        for (Map.Entry<String, String> e : doc.entrySet())
            sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        return sb.append("</Doc>").toString();
    }

    /** The two products and their search index. */
    public static void writeProducts(String xml) throws Exception {
        // Products file: one "~" row per product; the first row carries a one-character prefix.
        String p1 = product("P1", "Cola 1.5L", 12, 10.0, 1.17);
        String p2 = product("P2", "Water 0.5L", 24, 2.5, 1.17);
        write(xml + "pda_Products_CSV.dat", "\uFEFF" + p1 + "\n" + p2 + "\n");
        // Search index: fixed width code(30) name(40) description(16) row(10) unit(10).
        write(xml + "pda_ProductSearch_Inx.dat", "\uFEFF" + index("P1", "Cola 1.5L", 1) + "\n" + index("P2", "Water 0.5L", 2) + "\n");
    }

    /**
     * Opens a new order for the customer the way the visit does (DocumentFactory, then the
     * document's synchronous load) and enters 5 units of P1 and 1 case of P2.
     */
    public static Document newOrder(Activity activity) {
        Document doc = openOrder(activity);
        enter(doc, activity, "P1", 5, 0);
        enter(doc, activity, "P2", 0, 1);
        return doc;
    }

    public static Document openOrder(Activity activity) {
        Document doc = (Document) DocumentFactory.Create(AskiActivity.eActivityType.SaveOrder,
                CUSTOMER, DOC_TYPE, "visit-1");
        assertNotNull(doc.docType);
        doc.init(activity);
        return doc;
    }

    /** Enters a quantity on a product line as the product list does (line, replaceLine, refreshTotals). */
    public static ProductLine enter(Document doc, Activity activity, String productId, double units, double cases) {
        ProductLine line = doc.findLineByKey(productId);
        assertNotNull("product " + productId + " not found", line);
        if (units != 0)
            assertEquals("", line.lineData.SetQtyUnits(units, true, true, null, doc));
        if (cases != 0)
            assertEquals("", line.lineData.SetQtyCases(cases, true, true, null, doc));
        doc.replaceLine(line.lineData);
        doc.refreshTotals(activity);
        return line;
    }

    /** tax is the multiplier the app applies (1.17 = 17%). */
    public static String product(String id, String name, int perCase, double price, double tax) {
        String[] f = new String[Product.ProductField.values().length];
        Arrays.fill(f, "0");
        f[Product.ProductField.CategoryId.ordinal()] = "CAT1";
        f[Product.ProductField.Id.ordinal()] = id;
        f[Product.ProductField.Name.ordinal()] = name;
        f[Product.ProductField.Factor.ordinal()] = "1";
        f[Product.ProductField.QtyPerCase.ordinal()] = String.valueOf(perCase);
        f[Product.ProductField.ShortCode.ordinal()] = id;
        f[Product.ProductField.BarCode.ordinal()] = "";
        f[Product.ProductField.TAX.ordinal()] = String.valueOf(tax);
        f[Product.ProductField.Price.ordinal()] = String.valueOf(price);
        f[Product.ProductField.IsAllowBC.ordinal()] = "1";
        f[Product.ProductField.QtyOnHand.ordinal()] = "500";
        f[Product.ProductField.MaxDiscount.ordinal()] = "100";
        f[Product.ProductField.CustMessage.ordinal()] = "";
        f[Product.ProductField.ImageFileName.ordinal()] = "";
        f[Product.ProductField.FillColor.ordinal()] = "";
        return String.join("~", f);
    }

    public static String index(String code, String name, int row) {
        return String.format("%-30s%-40s%-16s%-10s%-10s", code, name, name, row, "Un");
    }

    /** A started app with the order's doc type, a visit row and the customer's category sort (rows "S1~id~name~~0~0~0~0"); returns the data folder. */
    public static String writeCategories(String sortRows) throws Exception {
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> {});
        Screens.idle();
        write(new HashMap<>());
        Screens.writeVisitRow(1);
        String xml = AppStoragePaths.xmlFolder();
        write(xml + "pda_CategorySortCustomer.dat", "\uFEFF" + CUSTOMER + "~S1\n");
        write(xml + "pda_CategorySort.dat", "\uFEFF" + sortRows);
        return xml;
    }

    public static void write(String path, String text) throws Exception {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            w.write(text);
        }
    }
}
