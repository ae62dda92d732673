package jobs.operations;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Writes the small master-data files the operations tests need, in the formats the readers parse. */
public final class OpsData {

    private OpsData() {
    }

    public static void initApp() {
        // Each test has its own data folder: open the databases there, as after a storage migration.
        DatabaseHelper.reloadFolder();
        DatabaseHelper.resetDatabases();
        AppInitializer.initApp(RuntimeEnvironment.getApplication(), msg -> { });
    }

    /** A pda_*.dat file: rows of '~'-separated fields, the first line led by a BOM. */
    public static void writeDat(String name, String... rows) throws IOException {
        writeFile(AppStoragePaths.xmlFolder() + name, "\uFEFF" + String.join("\n", rows) + "\n");
    }

    static void writeFile(String path, String text) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** DocType.xml with one Doc element per id; extra holds further "Tag=value" settings per doc. */
    static void writeDocTypes(String[][] docs) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DocType>\n");
        String[] zeros = {"AllowQtPackage", "AllowQtUnit", "IsReturnReason", "IsShowPrice", "ManageGoals",
                "DocOperations_NT", "DocOperations_T", "IsReturnType", "TotalExtraFieldType", "IsFinanceScreen",
                "ManageCreditAlert", "ItemRemarkBehav", "AllowDiscountConditions", "SetRecomendedQty", "AllowSignDoc",
                "AllowDeal", "AllowCashDiscount"};
        for (String[] doc : docs) {
            sb.append("<Doc><IDOut>").append(doc[0]).append("</IDOut><Name>").append(doc[1]).append("</Name>");
            for (String z : zeros) {
                boolean given = false;
                for (int i = 2; i < doc.length; i++) {
                    if (doc[i].startsWith(z + "=")) given = true;
                }
                if (!given) sb.append('<').append(z).append(">1</").append(z).append('>');
            }
            for (int i = 2; i < doc.length; i++) {
                String[] kv = doc[i].split("=", 2);
                sb.append('<').append(kv[0]).append('>').append(kv[1]).append("</").append(kv[0]).append('>');
            }
            sb.append("</Doc>\n");
        }
        sb.append("</DocType>\n");
        writeFile(AppStoragePaths.xmlFolder() + "DocType.xml", sb.toString());
    }

    static List<Map<String, String>> query(String sql) {
        return DatabaseHelper.queryFormattedMaps(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    static void exec(String sql) {
        DatabaseHelper.runScript(RuntimeEnvironment.getApplication(), "AskiDB.db", sql);
    }

    /** Every DocType.xml setting, each written as "0" unless given. */
    private static final String[] DOC_KEYS = ("ASKILIVE_DocSign,AllowBonus,AllowCashDiscount,AllowChangePriceByList,AllowCreditType,AllowDeal,AllowDefectQtPackage,AllowDefectQtUnit,AllowDiscountConditions,AllowExtraQtPackage,AllowExtraQtUnit,AllowManualDiscount,AllowMatrixSale,AllowNoPreference,AllowPackageChange,AllowPhoneDoc,AllowPriceRaising,AllowPromotions,AllowQtPackage,AllowQtPackageBonus,AllowQtUnit,AllowQtUnitBonus,AllowReturnedItem,AllowSignDoc,AllowSignNameDoc,AllowSimulation,AllowSplitSupplier,AllowStockItemComment,AllowSupplyDate,AllowViewPromotion,ApprovalEndDoc,ApprovalStartDoc,ApprovePasswordType,ArchiveName,AskForReturnReason,AskSupplyDate,AutoSelectPlannedDoc,BalanceOnline,BarcodeScanTemplate,BlockDecreasePrice,BlockDuplicateLine,Blockpostponement,BundleProducts,Cage,CancelGradedDiscountLimit,CaptureGPS,CapturePrint,CheckMinPrice,CheckMinPriceType,CheckPaymentWithDebt,CheckProfit,CheckReturnHistory,CommentOption,CommentSelectionLabelName,DailySalesPrintSuffix,DefectStockInfluence,DepositOptions,DisablePaymentInput,Disclaimer,DisplayDiscAndPrice,DisplayStock,DocOperations_NT,DocOperations_T,DocumentProductVerification,DuplicateDocType,DynamicCategoryCommentsTitle,DynamicProductCommentsTitle,ElapseStock,EnforceFilter,ExtraPrint,ExtraQtPackageName,ExtraQtUnitName,ExtraStockInfluence,ForcePONumber,ForceWeightAccuracy,GURICheck,HideRegularProductCategories,IDOut,InventoryCount,InvoicePaymentDocType,InvoicesFromCurrentVisit,IsAlbum,IsAllowUpCharge,IsBasedOnDocuments,IsBonusBudget,IsFinanceScreen,IsGiftGame,IsKitDocument,IsLogicGroup,IsReturnReason,IsReturnType,IsShowPrice,IsSingleton,IsUsedCategoryQuestionnaires,IsUserOrderProcess,IsWeighable,ItemRemarkBehav,LoadStockFile,ManageCreditAlert,ManageGoals,ManagerApprovalBlockSaveOrder,MandatoryProductsCountAlert,MarkStockLinesChanges,MaxDocOptions,MaxDocValue,MaxQty,MaximumDoc,MaximumDocValue,MinAmountTaxApprovalNum,MinimumQtyBehaviour,MinimumSaleLimit,MultiplyUOMAlertType,MultiplyUOMThreshold,Name,NoQtyProductsOption,NotSoldRecentlyExtended,NumeratorPartnershipDocIDOut,OpenDebtInfluence,OpenItemOnSearch,OverDueMaxInvoice,PONumberTitle,PaymentPostponement,PaymentTypeAllowed,PeBarcodeCode,PlannedDoc,PopUpCommentType,PreDocRequirement,PrintAROnSaveOrder,PrintBonusItemDesc,PrintCopy,PrintFile,PrintNegativeValues,PrintRegularItemDesc,PrintReturnItemDesc,PrintSavedZeroQty,PrintType,PrintVilifoodCode,ProdPriceOrDiscExceedingBehavior,ProductDetailsDefaultTab,ProductMinQtys,QtDefaultFocus,QtyPackageName,QtyType,QtyUnitName,RequestTypeID,SaveStockData,SendToServer,SerialOptions,SetManualDiscToAll,SetRecomendedQty,ShareTemplateFileName,ShowMandatoryProductsOnce,ShowManualDiscountAlert,ShowPriceByCases,ShowPurchaseTax,ShowQTHinStockDoc,ShowRecommendedCategory,SortOrder,StockAlert,StockInfluence,StockModificationFlag,StoreVerificationInterval,StornoBehavior,StornoDocTypeIDOut,SupplyDatesList,SuspendedDefault,TaxApprovalOptions,TotalExtraFieldType,TotalRowViewType,TransReqStock,TransmitOnLine,UseAddBanData,UseAllowBC,UseDeposit,UseDynamicComments,UseInPOReport,UseMixMatch,UseMultiplyUOM,UseValidationRelatedProducts,ValidateDocument").split(",");

    /** The van load type (LOAD, request type 200) as the only document type, with one more setting when a key is given. */
    public static void writeVanLoadType(String key, String value) throws IOException {
        Map<String, String> load = new java.util.HashMap<>();
        load.put("IDOut", "LOAD");
        load.put("Name", "Van load");
        load.put("AllowQtUnit", "1");
        load.put("AllowQtPackage", "1");
        load.put("AllowNoPreference", "1");
        load.put("RequestTypeID", "200");
        load.put("StockInfluence", "1");
        if (key != null)
            load.put(key, value);
        writeFullDocTypes(java.util.Collections.singletonList(load));
        DocTypeCache.reload();
        DocTypeManager.ForceLoad();
    }

    /** DocType.xml with the given docs, each a map of settings over the all-zero default. */
    public static void writeFullDocTypes(java.util.List<Map<String, String>> docs) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DocType>");
        for (Map<String, String> given : docs) {
            Map<String, String> doc = new java.util.LinkedHashMap<>();
            for (String k : DOC_KEYS) doc.put(k, "0");
            doc.put("PrintFile", "");
            doc.put("Disclaimer", "");
            doc.put("QtyPackageName", "Cs");
            doc.put("QtyUnitName", "Un");
            doc.putAll(given);
            sb.append("<Doc>");
            for (Map.Entry<String, String> e : doc.entrySet())
                sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
            sb.append("</Doc>");
        }
        sb.append("</DocType>");
        writeFile(AppStoragePaths.xmlFolder() + "DocType.xml", sb.toString());
    }
}
