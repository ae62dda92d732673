package jobs.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CashPayment;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.PaymentDocument;
import com.jalvavio.Utilities.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Payments: a cash and cheque receipt for a customer saved as PaymentHeader / PaymentLines rows. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPaymentTest {

    /** The numeric settings of a document type in DocType.xml. */
    private static final String NUMERIC_SETTINGS = "AllowBonus AllowCashDiscount AllowChangePriceByList AllowCreditType AllowDeal "
            + "AllowDefectQtPackage AllowDefectQtUnit AllowDiscountConditions AllowExtraQtPackage AllowExtraQtUnit AllowManualDiscount "
            + "AllowNoPreference AllowPackageChange AllowPhoneDoc AllowPriceRaising AllowQtPackage AllowQtPackageBonus AllowQtUnit "
            + "AllowQtUnitBonus AllowSignDoc AllowSignNameDoc AllowSimulation AllowSplitSupplier AllowSupplyDate AllowViewPromotion "
            + "ApprovalEndDoc ApprovalStartDoc ApprovePasswordType BalanceOnline BarcodeScanTemplate Cage CapturePrint CheckMinPrice "
            + "CheckMinPriceType CheckProfit CheckReturnHistory CommentOption DefectStockInfluence DepositOptions DisplayDiscAndPrice "
            + "DisplayStock DocOperations_NT DocOperations_T DocumentProductVerification ElapseStock ExtraPrint ExtraStockInfluence "
            + "ForcePONumber ForceWeightAccuracy InventoryCount IsAlbum IsBasedOnDocuments IsBonusBudget IsFinanceScreen IsKitDocument "
            + "IsLogicGroup IsReturnReason IsReturnType IsShowPrice IsSingleton IsUsedCategoryQuestionnaires IsWeighable ItemRemarkBehav "
            + "LoadStockFile ManageCreditAlert ManageGoals MandatoryProductsCountAlert MarkStockLinesChanges MaxDocOptions MaxQty "
            + "MaximumDoc MaximumDocValue MinAmountTaxApprovalNum MinimumQtyBehaviour MinimumSaleLimit MultiplyUOMAlertType "
            + "MultiplyUOMThreshold NoQtyProductsOption NotSoldRecentlyExtended OpenDebtInfluence OverDueMaxInvoice PaymentPostponement "
            + "PaymentTypeAllowed PeBarcodeCode PlannedDoc PopUpCommentType PrintCopy PrintType ProdPriceOrDiscExceedingBehavior "
            + "ProductDetailsDefaultTab QtyType SerialOptions SetManualDiscToAll SetRecomendedQty ShowMandatoryProductsOnce "
            + "ShowQTHinStockDoc SortOrder StockAlert StockInfluence StockModificationFlag StoreVerificationInterval StornoBehavior "
            + "SupplyDatesList TaxApprovalOptions TotalExtraFieldType TotalRowViewType TransmitOnLine UseAddBanData UseAllowBC "
            + "UseDeposit UseDynamicComments UseInPOReport UseMixMatch UseMultiplyUOM ValidateDocument";

    @Before
    public void setUp() throws Exception {
        CustomersData.initWithCustomers();
        StringBuilder doc = new StringBuilder("<Doc><IDOut>RC1</IDOut><Name>Receipt</Name><RequestTypeID>3</RequestTypeID>");
        for (String setting : NUMERIC_SETTINGS.split(" ")) {
            doc.append('<').append(setting).append('>').append(setting.equals("PaymentTypeAllowed") ? "3" : "0")
                    .append("</").append(setting).append('>');
        }
        doc.append("</Doc>");
        CustomersData.write("DocType.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DocType>" + doc + "</DocType>");
        DocTypeCache.reload();
    }

    /** A receipt limited to the current visit's invoices opens while the AR types are shown. */
    @Test
    public void visitReceiptOpensWithArTypesShown() throws Exception {
        StringBuilder doc = new StringBuilder("<Doc><IDOut>RC2</IDOut><Name>Visit receipt</Name><RequestTypeID>3</RequestTypeID>"
                + "<InvoicesFromCurrentVisit>1</InvoicesFromCurrentVisit>");
        for (String setting : NUMERIC_SETTINGS.split(" ")) {
            doc.append('<').append(setting).append('>').append(setting.equals("PaymentTypeAllowed") ? "3" : "0")
                    .append("</").append(setting).append('>');
        }
        doc.append("</Doc>");
        CustomersData.write("DocType.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<DocType>" + doc + "</DocType>");
        DocTypeCache.reload();
        AppSettings settings = AppSettings.getInstance();
        boolean keepOpen = settings.keepOpen;
        settings.keepOpen = true;
        try {
            PaymentDocument receipt = new PaymentDocument("C100", "RC2", "");
            assertEquals(0, receipt.invoiceList.getDisplayGroups().size());
        } finally {
            settings.keepOpen = keepOpen;
        }
    }

    private static String pay(String customerId, double cash, double cheque) {
        PaymentDocument receipt = new PaymentDocument(customerId, "RC1", "");
        if (cash != 0) {
            receipt.addPayment(new CashPayment(cash));
        }
        if (cheque != 0) {
            receipt.addPayment(new CheckPayment(cheque, "12", "345", "678901", "1001", "20261231"));
        }
        return receipt.saveDocument(CustomersData.context(), false);
    }

    /** Runs with several payment lines allowed on one receipt. */
    private static String payMixed(String customerId, double cash, double cheque) {
        AppSettings settings = AppSettings.getInstance();
        boolean oneLine = settings.isOneLinePerPayment;
        settings.isOneLinePerPayment = false;
        try {
            return pay(customerId, cash, cheque);
        } finally {
            settings.isOneLinePerPayment = oneLine;
        }
    }

    @Test
    public void cashAndChequeReceiptIsSaved() {
        String guid = payMixed("C100", 150, 250.5);

        List<Map<String, String>> headers = CustomersData.query("SELECT PaymentHeader._id AS hk, PaymentHeader.amount, "
                + "ActivityTable.ActivityType, ActivityTable.CustIDout, ActivityTable.DocTypeId, ActivityTable.DocName "
                + "FROM PaymentHeader INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id "
                + "WHERE ActivityTable.mobile_number = ?", guid);
        assertEquals(1, headers.size());
        Map<String, String> header = headers.get(0);
        assertEquals(400.5, Double.parseDouble(header.get("amount")), 0.001);
        assertEquals("3", header.get("ActivityType"));
        assertEquals("C100", header.get("CustIDout"));
        assertEquals("RC1", header.get("DocTypeId"));
        assertEquals("Receipt", header.get("DocName"));

        List<Map<String, String>> lines = CustomersData.query("SELECT amount, payment_type, paymentDate, bankCode, branchCode, "
                + "checkCode, accountCode FROM PaymentLines WHERE header_key = ? ORDER BY payment_type", header.get("hk"));
        assertEquals(2, lines.size());
        Map<String, String> cheque = lines.get(0);
        assertEquals("1", cheque.get("payment_type"));
        assertEquals(250.5, Double.parseDouble(cheque.get("amount")), 0.001);
        assertEquals("12", cheque.get("bankCode"));
        assertEquals("345", cheque.get("branchCode"));
        assertEquals("1001", cheque.get("checkCode"));
        assertEquals("678901", cheque.get("accountCode"));
        assertEquals("20261231", cheque.get("paymentDate"));
        Map<String, String> cash = lines.get(1);
        assertEquals("2", cash.get("payment_type"));
        assertEquals(150, Double.parseDouble(cash.get("amount")), 0.001);
        assertEquals(Integer.toString(AppUtils.todayAsInt()), cash.get("paymentDate"));
    }

    /** A receipt without payments is not saved; with one line per payment a second line is refused. */
    @Test
    public void receiptWithoutPaymentsWritesNothing() {
        AppSettings settings = AppSettings.getInstance();
        boolean oneLine = settings.isOneLinePerPayment;
        settings.isOneLinePerPayment = true;
        try {
            pay("C100", 10, 20);
            fail("a second payment line was accepted");
        } catch (RuntimeException expected) {
            // the receipt is dropped unsaved
        } finally {
            settings.isOneLinePerPayment = oneLine;
        }
        assertNull(pay("C100", 0, 0));
        assertEquals(0, CustomersData.query("SELECT _id FROM PaymentHeader").size());
        assertEquals(0, CustomersData.query("SELECT _id FROM ActivityTable WHERE ActivityType = '3'").size());
    }

    /** With a daily cash limit, a new receipt knows the cash and cheques already taken today from that customer only. */
    @Test
    public void todaysTotalsCountOnlyThatCustomersSavedPayments() {
        payMixed("C100", 120, 80);
        pay("C100", 30, 0);
        payMixed("C200", 999, 999);
        AppSettings settings = AppSettings.getInstance();
        double cashLimit = settings.maxCashAmountPerDay;
        double rate = settings.discountRate;
        settings.maxCashAmountPerDay = 1000;
        settings.discountRate = 1;
        try {
            PaymentDocument next = new PaymentDocument("C100", "RC1", "");
            assertEquals(150, next.cashTotal, 0.001);
            assertEquals(80, next.checkTotal, 0.001);
        } finally {
            settings.maxCashAmountPerDay = cashLimit;
            settings.discountRate = rate;
        }
    }
}
