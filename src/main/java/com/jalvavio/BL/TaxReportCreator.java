/*
 * Builds a fixed-width text export of saved order documents and payments for a date range.
 * generateReport resets per-run state, draws a random 15-digit run code and picks a free output
 * folder. It then writes BKMVDATA.txt in a temp folder, zips it, writes INI.txt from the record
 * counts and moves both files out. Header records fill the document, payment, customer and product
 * lists that writeDetails walks afterwards, so headers must be written first. The shared
 * recordSequence numbers every record in write order. The static print methods lay out localized
 * summary text and send it to a printer from a background task.
 */
package com.jalvavio.BL;

import app.charset.CustomCharset;
import app.helpers.FileOperations;
import org.apache.commons.lang3.StringUtils;
import app.ui.FileZipper;
import app.ui.VersionHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalvavio.BL.Customer.CustomerField;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaxReportCreator
{
    /**
     * Report document kinds, each with the numeric code written through a three-digit field into
     * C100, D110 and D120 records, so every code here fits in three digits. getDocType only ever
     * yields Order, Delivery, Return, TaxInvoice, TaxInvoiceCredit or Receipt. The other constants
     * appear only as zero-count keys in createDocTotals.
     */
    public enum DocType
    {
        Order(100)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.sales_order);
                    }
                },
        Delivery(200)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.sales_delivery);
                    }
                },
        Return(210)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.sales_return);
                    }
                },
        TaxInvoice(305)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.tax_invoice);
                    }
                },

        TaxInvoiceCredit(330)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.plural_tax_invoice);
                    }
                },

        Receipt(400)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.receipt);
                    }
                },

        AgentDelivery(205)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.plural_tax_invoice);
                    }
                },
        DealInvoice(300)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.plural_tax_invoice);
                    }
                },
        AssemblageInvoice(310)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.plural_tax_invoice);
                    }
                },
        TaxInvoiceReceipt(320)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.tax_invoice_receipt);
                    }
                },
        EnsuringInvoice(340)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.ensuring_invoice);
                    }
                },
        AgentInvoice(330)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.agent_invoice);
                    }
                },
        DonationReceipt(405)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.donation_receipt);
                    }
                },
        RegisterOut(410)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.register_out);
                    }
                },
        BankDeposit(420)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.bank_deposit);
                    }
                },
        PurchaseOrder(500)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.purchase_order);
                    }
                },
        PurchaseDelivery(600)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.purchase_delivery);
                    }
                },
        PurchaseReturn(610)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.purchase_return);
                    }
                },
        PurchaseTaxInvoice(700)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.purchase_tax_invoice);
                    }
                },
        PurchaseCredit(710)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.purchase_credit);
                    }
                },
        OpeningBalance(800)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.opening_balance);
                    }
                },
        GeneralStockAddition(810)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.general_stock_addition);
                    }
                },
        GeneralStockReduction(820)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.general_stock_reduction);
                    }
                },
        WarehousesTransfer(830)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.warehouses_transfer);
                    }
                },
        UpdateByCount(840)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.update_by_count);
                    }
                },
        ManufacturingReportIn(900)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.manufacturing_report_in);
                    }
                },

        ManufacturingReportOut(910)
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.manufacturing_report_out);
                    }
                }
                ;


        /**
         * Written by formatNumeric(..., 3); for example, Receipt's 400 is written as "400".
         */
        private final int code;

        DocType(int code)
        {
            this.code=code;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Each constant overrides this to look up a string resource through the application
         * instance at call time, so the label follows the locale active when the summary is built.
         */
        public abstract String getDisplayName();
    }

    /**
     * Payment kind, written into the one-digit method field of a D120 line. writeLineRecord maps
     * BaseValue.PaymentType codes onto it and throws on any other type.
     */
    public enum PaymentMethod
    {
        Cash(1),
        Check(2),
        CreditCard(3);


        private final int code;

        PaymentMethod(int code)
        {
            this.code=code;
        }

        public int getCode()
        {
            return code;
        }
    }

    /**
     * Four-character codes that open each record line of the export files. iniOpen opens the
     * single INI.txt header line and is never counted. The other types are seeded in recordCounts,
     * and their getDisplayName labels appear in the printed record summary.
     */
    public enum RecordType
    {
        iniOpen("A000")
                {
                    @Override
                    public String getDisplayName() {
                        return "";
                    }
                },
        dataOpen("A100")
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.data_open);
                    }
                },
        dataClose("Z900")
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.data_close);
                    }
                },
        dataBookkeepingTransactions("B100")
                {
                    @Override
                    public String getDisplayName() {
                        return  ASKIApp.getInstance().getString(R.string.data_bookkeeping_transactions);
                    }
                },
        dataBookkeepingAccount("B110")
                {
                    @Override
                    public String getDisplayName() {
                        return  ASKIApp.getInstance().getString(R.string.data_bookkeeping_account);
                    }
                },
        dataHeader("C100")
                {
                    @Override
                    public String getDisplayName() {
                        return  ASKIApp.getInstance().getString(R.string.header_data);
                    }
                },
        dataNormalDetails("D110")
                {
                    @Override
                    public String getDisplayName() {
                        return  ASKIApp.getInstance().getString(R.string.normal_details);
                    }
                },
        dataReceiptOrDeposit("D120")
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.receipt_deposit);
                    }
                },
        dataStockItems("M100")
                {
                    @Override
                    public String getDisplayName() {
                        return ASKIApp.getInstance().getString(R.string.stock_items);
                    }
                }
                ;


        /**
         * Always four characters, and written through padRight(code, 4), so it fills its field
         * exactly.
         */
        private final String code;

        RecordType(String code)
        {
            this.code=code;
        }

        public String getCode()
        {
            return code;
        }

        public abstract String getDisplayName();
    }

    /**
     * Sign that formatSignedNumber puts in front of a numeric field. Plus and Minus take one
     * character of the field width; NoSign adds nothing and leaves the whole width to digits.
     */
    public enum SignType
    {
        Plus("+"),
        Minus("-"),
        NoSign("");


        private final String sign;

        SignType(String sign)
        {
            this.sign=sign;
        }

        public String getSign()
        {
            return sign;
        }
    }

    /**
     * Used for every database query and for the version name in INI.txt.
     */
    private Context context;

    /**
     * Insertion-ordered map from RecordType to a boxed Integer count. initRecordCounts fixes its
     * keys and their order, which becomes the order of the count lines in INI.txt and of the rows
     * in printSummary. Null until the first generateReport.
     */
    private LinkedHashMap recordCounts;
    /**
     * Running record number for the current BKMVDATA file. Writers pre-increment it, so the first
     * record is 1. After the run it equals the number of records written, which Z900 and
     * createIniFile report.
     */
    private int recordSequence = 0;

    /**
     * Run start time; it names the output folder and fills the INI creation date and time.
     * setReportFileName may advance it, and because this is the caller's own Calendar object, the
     * caller sees the change.
     */
    private Calendar startCalendar;
    /**
     * Range bounds, inclusive on both ends in the query, formatted compactly for the query and the
     * INI header.
     */
    private Calendar fromDate;
    private Calendar toDate;
    /**
     * Per-company, per-year folder ending in a separator, fixed once by initPaths in the
     * constructor.
     */
    private String outputFolder;
    /**
     * Absolute path of this run's own subfolder of outputFolder; INI.txt and BKMVDATA.zip end up
     * here.
     */
    private String reportFilePath;
    /**
     * Fifteen-digit run code written into A100, Z900 and INI.txt and shown in the printed details;
     * null before the first run.
     */
    private String randomCode;

    /**
     * One DocEntry per C100 written for an order document; writeDetails reads it to fetch
     * DocLines.
     */
    private List documentEntries = new ArrayList();
    /**
     * One DocEntry per C100 written for a payment; writeDetails reads it to fetch PaymentLines.
     */
    private List paymentEntries = new ArrayList();
    /**
     * Distinct non-empty customer codes in first-seen order; each gets one B110 record.
     */
    private List customerCodes = new ArrayList();
    /**
     * Maps each product code to the first name seen for it, and each key gets one M100 record.
     * Because this is a HashMap, the M100 records have no defined order.
     */
    private Map productNames = new HashMap();

    /**
     * Scratch folder inside outputFolder where both files are built; it is created per run and
     * deleted at the end of the run.
     */
    private File tempFolder;

    /**
     * UNION of saved-order activities joined to DocHeader and saved-payment activities joined to
     * PaymentHeader, giving every row the same columns. The eight %s slots take the from and to
     * dates in four pairs, inserted without quotes. A row qualifies when the activity starts on or
     * after the from date and ends on or before the to date, or when its supply or payment date
     * falls inside the range. Payment rows carry NULL for the four breakdown amounts and fill only
     * TotalAmountWithVat.
     */
    private static final String activityQuery =
            "SELECT "
                    + "ActivityTable._id AS _id, ActivityType, StartDate, StartTime, EndDate, CustIDout, CustName, DocTypeId, RequestNumber, "
                    + "DocHeader._id AS Header_id, DocHeader.supply_date AS entryValueDate, "
                    + "DocHeader.net_amount AS netAmount, DocHeader.discount_amount AS discAmount, "
                    + "DocHeader.Tot_Amount_no_vat AS totalAmountNoVat, DocHeader.vat_amount AS vatAmount, "
                    + "DocHeader.TotalAmountWithVat AS TotalAmountWithVat "
                    + "FROM ActivityTable "
                    + "INNER JOIN DocHeader "
                    + "ON ActivityTable._id = DocHeader.activity_id "
                    + "WHERE ActivityType = " + ActivityRecord2.ActivityType.SaveOrder.getCode() + " "
                    + "AND "
                    + "( "
                    + "(StartDate >= %s AND EndDate <= %s) OR (Docheader.supply_date >= %s AND Docheader.supply_date <= %s) "
                    + ") "
                    + ""
                    + "UNION "
                    + ""
                    + "SELECT ActivityTable._id AS _id, ActivityType, StartDate, StartTime, EndDate, CustIDout, CustName, DocTypeId, RequestNumber, "
                    + "PaymentHeader._id AS Header_id, PaymentHeader.paymentDate AS entryValueDate, "
                    + "NULL AS netAmount, NULL AS discAmount, "
                    + "NULL AS totalAmountNoVat, NULL AS vatAmount, "
                    + "PaymentHeader.amount AS TotalAmountWithVat "
                    + "FROM ActivityTable "
                    + "INNER JOIN PaymentHeader "
                    + "ON ActivityTable._id = PaymentHeader.activity_id "
                    + "WHERE ActivityType = " + ActivityRecord2.ActivityType.SavePayment.getCode() + " "
                    + "AND "
                    + "( "
                    + "(StartDate >= %s AND EndDate <= %s) OR (PaymentHeader.paymentDate >= %s AND PaymentHeader.paymentDate <= %s) "
                    + ") " ;

    /**
     * Fixes outputFolder straight away from the current year and the bankAccount setting, so later
     * changes to that setting do not move it for this instance.
     */
    public TaxReportCreator(Context context)
    {
        this.context = context;

        initPaths();
    }

    /**
     * Deletes the temp folder with whatever it still holds. Normally the zip and INI.txt have
     * already been moved out and BKMVDATA.txt deleted.
     */
    private void clearTempFolder()
    {
        AppStoragePaths.deleteRecursively(tempFolder);
    }

    /**
     * Maps a query row to a DocType. Payment activities are always Receipts. Order activities look
     * up document settings by the second argument (callers pass DocTypeId) and test stockInfluence
     * and openDebtInfluence in order. The three cases with openDebtInfluence 0 come first, so the
     * bare stockInfluence tests only see documents with a non-zero debt influence. For example,
     * stock 1 with debt 1 gives TaxInvoice, while stock 1 with debt 0 gives Return. Any other
     * combination, an unknown id or another activity type returns null.
     */
    private DocType getDocType(String recordActivityType, String recordRequestNumber)
    {
        // Row values arrive as strings, so the activity code is compared in its string form.
        if(recordActivityType.equals(""+ ActivityRecord2.ActivityType.SavePayment.getCode()))
            return DocType.Receipt;
        else if(recordActivityType.equals(""+ ActivityRecord2.ActivityType.SaveOrder.getCode()))
        {
            ProductDocSettings saleDoc=DocTypeCache.getInstance().getDocType(recordRequestNumber);

            if(saleDoc!=null)
            {
                if(saleDoc.stockInfluence==0 && saleDoc.openDebtInfluence==0)
                    return DocType.Order;
                if(saleDoc.stockInfluence==2 && saleDoc.openDebtInfluence==0)
                    return DocType.Delivery;
                if(saleDoc.stockInfluence==1 && saleDoc.openDebtInfluence==0)
                    return DocType.Return;
                if(saleDoc.stockInfluence==1)
                    return DocType.TaxInvoice;
                if(saleDoc.stockInfluence==2)
                    return DocType.TaxInvoiceCredit;
            }
        }

        return null;
    }

    /**
     * Unsigned integer field. Dots are stripped, an overlong value keeps its leftmost characters
     * and a short one is zero-padded on the left. For example, ("42", 5) gives "00042",
     * ("1234567", 4) gives "1234", and null gives all zeros.
     */
    private String formatNumeric(String value, int length)
    {
        return formatSignedNumber(value, length, 0, SignType.NoSign);
    }

    /**
     * Money field in hundredths with no decimal point. If the two-decimal formatter yields
     * "12.50", then ("12.5", 15, Plus) becomes "1250", is padded to 14 digits and gets a leading
     * "+": "+00000000001250".
     */
    private String formatAmount(String value, int length, SignType signType)
    {
        return formatSignedNumber(value, length, 2, signType);
    }

    /**
     * Steps shared by every numeric field: format to the wanted fraction digits if there are any,
     * drop the decimal point, cut to width, left-pad with zeros, then prefix the sign. Cutting
     * keeps the leftmost characters, so an overlong value loses its lowest-order digits instead of
     * failing.
     */
    private String formatSignedNumber(String value, int length, int fractionLength, SignType signType)
    {
        // Null, such as the NULL amount columns of payment rows, is treated as empty text.
        if (value==null)
            value="";

        // The sign takes one of the requested characters, so a width of 15 with Plus leaves 14
        // characters for digits.
        length=signType == SignType.NoSign ? length : length - 1;

        if(fractionLength > 0)
        {
            NumberFormat numberFormat = AppUtils.buildNumberFormat(fractionLength, "0", false);
            // Parsing and reformatting fixes the number of fraction digits before the point is
            // removed; without it, "12.5" and "12.50" would give different digit strings.
            value = numberFormat.format(AppUtils.parseDoubleSafeZero(value));
        }
        // Once the point is gone, the digits act as an implied-decimal value; with a fraction
        // length of 0, any dots in dates or codes are simply removed.
        value = value.replace(".", "");
        if(value.length() > length)
            value = value.substring(0,length);

        value = AppUtils.padLeft(value, length, '0');

        return signType.getSign()+value;
    }

    /**
     * Pads a printed summary cell. Text starting with a Hebrew letter is rearranged by
     * reverseBetweenDigits and left-padded. Other text is left-padded in offline mode and
     * right-padded otherwise. The text must not be empty, since its first character is read
     * directly.
     */
    private static String padText(String text, int length, char padding)
    {
        if(AppUtils.isHebrewLetter(text.toCharArray()[0])) // Hebrew text
        {
            text= AppUtils.reverseBetweenDigits(text);
            text=AppUtils.padLeft(text,length,padding);
        }
        else
        {
            if(UserSession.getInstance().isOfflineMode())
                text=AppUtils.padLeft(text,length,padding);
            else
                text=AppUtils.padRight(text,length,padding);
        }

        return text;
    }

    /**
     * Pads a whole summary line, choosing the side only by offline mode, with no Hebrew check;
     * used for the 58-character lines.
     */
    private static String padFixed(String text, int length, char padding)
    {
        if(UserSession.getInstance().isOfflineMode())
            text=AppUtils.padLeft(text,length,padding);
        else
            text=AppUtils.padRight(text,length,padding);

        return text;
    }

    /**
     * Returns the live map, not a copy, so it always reflects the latest run.
     */
    public LinkedHashMap getRecordCounts()
    {
        return recordCounts;
    }

    public String getReportFilePath()
    {
        return reportFilePath;
    }

    /**
     * Reads the bankAccount setting. That value goes into the company field of every record, into
     * the INI header and into the output folder name.
     */
    public String getCompanyCode()
    {
        return AppSettings.getInstance().bankAccount;
    }

    /**
     * Reads the routeName setting; it is used only in the summaries.
     */
    public String getBranchCode()
    {
        return AppSettings.getInstance().routeName;
    }

    public String getOutputFolder()
    {
        return outputFolder;
    }

    public String getRandomCode()
    {
        return randomCode;
    }

    /**
     * Fills the localized format with the run code, then the given time as dd/MM/yy and HH:mm. The
     * print methods split the result on newlines and lay out each line separately.
     */
    public String getSummaryDetails(Context context, Calendar calendar)
    {
        String text=String.format(context.getString(R.string.tax_report_summary_details_format),
                getRandomCode(),
                new SimpleDateFormat("dd/MM/yy").format(calendar.getTime()),
                new SimpleDateFormat("HH:mm").format(calendar.getTime())
        );

        return text;
    }

    /**
     * Gives each run fresh lists and restarts numbering, so a second run on the same instance does
     * not repeat the first run's records.
     */
    private void resetLists()
    {
        recordSequence = 0;
        documentEntries = new ArrayList();
        paymentEntries = new ArrayList();
        customerCodes = new ArrayList();
        productNames = new HashMap();
    }

    /**
     * Seeds every counted type with zero, in output order. incrementCount unboxes the stored
     * value, so any type missing here would fail there. No method in this class increments B100,
     * so it is always listed with zero.
     */
    private void initRecordCounts()
    {
        recordCounts = new LinkedHashMap();

        recordCounts.put(RecordType.dataOpen,0);
        recordCounts.put(RecordType.dataBookkeepingTransactions,0);
        recordCounts.put(RecordType.dataBookkeepingAccount,0);
        recordCounts.put(RecordType.dataHeader,0);
        recordCounts.put(RecordType.dataNormalDetails,0);
        recordCounts.put(RecordType.dataReceiptOrDeposit,0);
        recordCounts.put(RecordType.dataStockItems,0);
        recordCounts.put(RecordType.dataClose,0);
    }

    /**
     * Uses the same compact formatter as the query dates; used for the INI date fields.
     */
    private String formatDate(Calendar fromDate)
    {
        return DateUtils.DateFormatter.formatCompact(fromDate.getTime());
    }

    /**
     * 24-hour time with no separator; for example, 14:07 gives "1407".
     */
    private String formatTime(Calendar fromDate)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");

        return simpleDateFormat.format(fromDate.getTime());
    }

    /**
     * Keeps the first four digits of a stored time; for example, "09:30:15" becomes "093015" and
     * then "0930". The value must still have at least four characters after the colons are
     * removed, or substring throws.
     */
    private String formatHourMinute(String time)
    {
        time=time.replace(":","");
        time=time.substring(0,4);

        return time;
    }

    /**
     * Runs one full export and reports whether all three steps succeeded. The setup order matters:
     * setReportFileName needs startCalendar, and the lists, counts and run code must be fresh
     * before any record is written. If an exception escapes any step, it is logged, the method
     * returns false, and the temp folder is not cleared.
     */
    public boolean generateReport(Calendar startCalendar, Calendar fromDate, Calendar toDate)
    {
        try
        {
            this.startCalendar = startCalendar;
            this.fromDate = fromDate;
            this.toDate = toDate;

            resetLists();
            initRecordCounts();
            generateRandomCode();
            setReportFileName();

            boolean success = true;

            createTempFolder();
            // The non-short-circuit & runs all three steps even after a failure. The left-to-right
            // order is required: createIniFile reads the final recordSequence and counts, and
            // zipFiles moves the zip and INI.txt that the first two steps produce.
            success &= createBkmvData() & createIniFile() & zipFiles();
            clearTempFolder();

            return success;
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().logError("TaxReportCreater" , ex);
        }

        return false;
    }

    /**
     * Temp lives inside outputFolder, so mkdirs also creates outputFolder itself on the first run;
     * its result is not checked.
     */
    private void createTempFolder()
    {
        tempFolder = new File(outputFolder +"Temp"+ File.separator);
        tempFolder.mkdirs();
    }

    /**
     * Writes BKMVDATA.txt record by record: A100, then all C100 records, then the B110, D110, D120
     * and M100 records from writeDetails, then Z900. It then replaces the text file with
     * BKMVDATA.zip in the same folder. Any failure, including a header whose type cannot be
     * resolved or an unknown payment type, is logged and returns false.
     */
    private boolean createBkmvData()
    {
        try
        {
            String fromDateString = DateUtils.DateFormatter.formatCompact(fromDate.getTime());
            String toDateString = DateUtils.DateFormatter.formatCompact(toDate.getTime());

            // Build the query
            String query = String.format(activityQuery,
                    fromDateString,toDateString,fromDateString,toDateString,
                    fromDateString,toDateString,fromDateString,toDateString);

            //Fetch the data
            ArrayList retRows = DatabaseHelper.queryRows(context, "AskiDB.db", query);

            // The open record must come first so it takes sequence 1, and headers must precede
            // details because writeHeaderRecord fills the lists that writeDetails reads.
            writeOpenRecord();
            writeDocuments(retRows);
            writeDetails();
            writeCloseRecord();

            // Compresses only BKMVDATA.txt from the temp folder into BKMVDATA.zip beside it.
            FileZipper fileZipper = new FileZipper( new String[] {"BKMVDATA.txt"}, getTempFolderPath()+"BKMVDATA.zip", getTempFolderPath());

            fileZipper.compress();

            // The text file is deleted so that only the zip remains to be moved into the run
            // folder.
            getBkmvFile().delete();

            return  true;
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().logError("TaxReportCreator - BKMVDATA create", ex);

            return false;
        }
    }

    /**
     * Writes the A100 line: code, sequence, company code in 9 digits, the 15-digit run code, a
     * fixed marker, 50 blanks and a newline. The caller does not use the returned buffer.
     */
    private StringBuffer writeOpenRecord() // A100
    {
        StringBuffer content = new StringBuffer();

        content.append(padRight(RecordType.dataOpen.getCode(),4));
        content.append(formatNumeric(""+(++recordSequence),9));
        content.append(formatNumeric(getCompanyCode(),9));
        content.append(formatNumeric(randomCode,15));
        content.append("&OF1.31&");
        content.append(padRight("",50));
        content.append("\n");

        incrementCount(RecordType.dataOpen);

        appendToFile(getBkmvFile(),content.toString());

        return content;
    }

    /**
     * Writes the Z900 line. Its own sequence number appears twice: once as its sequence and once,
     * in 15 digits, as the record total including itself. For example, if records 1 to 8 are one
     * A100, two C100, one B110, three D110 and one M100, Z900 takes 9 and writes "000000000000009"
     * for the total. No newline follows, so the file ends on this line.
     */
    private StringBuffer writeCloseRecord() // Z900
    {
        StringBuffer content = new StringBuffer();

        content.append(padRight(RecordType.dataClose.getCode(),4));
        content.append(formatNumeric(""+(++recordSequence),9));
        content.append(formatNumeric(getCompanyCode(),9));
        content.append(formatNumeric(randomCode,15));
        content.append("&OF1.31&");
        content.append(formatNumeric(""+recordSequence,15));
        content.append(padRight("",50));

        incrementCount(RecordType.dataClose);

        appendToFile(getBkmvFile(),content.toString());

        return content;
    }

    /**
     * Writes one C100 line per query row, in row order, appending each to the file as it goes;
     * writeHeaderRecord also registers each row for the detail pass. Returns the last line's
     * buffer, or an empty one when there are no rows.
     */
    private StringBuffer writeDocuments(ArrayList records) // C100
    {
        StringBuffer content = new StringBuffer();
        File bkmvFile = getBkmvFile();

        for(int i=0; i < records.size(); i++)
        {
            Map record=(Map) records.get(i);

            content = new StringBuffer();

            // Header
            content.append(writeHeaderRecord(record));
            content.append("\n");

            appendToFile(bkmvFile,content.toString());
        }

        return content;
    }

    /**
     * Second pass over what the headers collected: one B110 per distinct customer, then each order
     * document's DocLines rows as D110 lines, then each payment's PaymentLines rows as D120 lines,
     * then one M100 per product. Products are registered while the D110 lines are built, so the
     * stock loop must run last.
     */
    private StringBuffer writeDetails() throws Exception // B110, D110, D120, M100
    {
        StringBuffer content = new StringBuffer();
        File bkmvFile = getBkmvFile();
        String query="";
        ArrayList rows;

        for(int i=0; i < customerCodes.size(); i++)
        {
            String customerCode=(String) customerCodes.get(i);

            content = new StringBuffer();

            //Accounts
            content.append(writeCustomerRecord(customerCode));
            content.append("\n");

            appendToFile(bkmvFile,content.toString());
        }

        for(int i=0; i < documentEntries.size(); i++)
        {
            DocEntry docEntry = (DocEntry) documentEntries.get(i);

            // Lines are matched to their header through header_key, using the Header_id taken from
            // the query row.
            query = "SELECT * FROM DocLines WHERE header_key = "+docEntry.getHeaderId();

            rows = DatabaseHelper.queryRows(context, "AskiDB.db", query);

            for(int j=0; j<rows.size(); j++)
            {
                Map record = (Map) rows.get(j);

                // Details
                content = new StringBuffer();

                content.append(writeLineRecord(record, docEntry, false));
                content.append("\n");

                // A row with a positive bonus quantity gets a second D110 line for the free goods,
                // right after its paid line.
                if(hasQuantity(record))
                {
                    content.append(writeLineRecord(record, docEntry, true));
                    content.append("\n");
                }

                appendToFile(bkmvFile,content.toString());
            }
        }

        for(int i=0; i < paymentEntries.size(); i++)
        {
            DocEntry docEntry = (DocEntry) paymentEntries.get(i);

            query="SELECT * FROM PaymentLines WHERE header_key = "+docEntry.getHeaderId();
            rows = DatabaseHelper.queryRows(context, "AskiDB.db", query);

            for(int j=0; j<rows.size(); j++)
            {
                Map record = (Map) rows.get(j);

                // Details
                content = new StringBuffer();

                content.append(writeLineRecord(record, docEntry, false));
                content.append("\n");

                appendToFile(bkmvFile,content.toString());
            }
        }


        // Copied to a list for indexed iteration; the order comes from the HashMap and is not
        // defined.
        ArrayList<Map.Entry> productMapEntryList =new ArrayList(productNames.entrySet());
        for (int i=0; i< productMapEntryList.size(); i++)
        {
            Map.Entry entry=productMapEntryList.get(i);

            content = new StringBuffer();

            // Stock Record
            content.append(writeStockRecord(entry));
            content.append("\n");

            appendToFile(bkmvFile,content.toString());
        }

        return content;
    }

    /**
     * Builds one B110 line for a customer code; the caller appends the newline. The customer_id
     * entry holds the customer's Name column. When the customer is not found exactly once, the
     * info map is empty, and the address fields are written as blanks because padRight treats null
     * as empty. All balance amounts are written as signed zeros.
     */
    private StringBuffer writeCustomerRecord(String customerCode)
    {
        Map customerInfo = getCustomerInfo(customerCode);
        StringBuffer content = new StringBuffer();

        content.append(padRight(RecordType.dataBookkeepingAccount.getCode(),4));
        content.append(formatNumeric(""+(++recordSequence),9));
        content.append(formatNumeric(getCompanyCode(),9));
        content.append(padRight(customerCode,15));
        content.append(padRight((String) customerInfo.get("customer_id"),50));
        content.append(padRight("10",15));
        content.append(padRight("01",30));
        content.append(padRight((String) customerInfo.get("address"),50));
        content.append(padRight("",10));
        content.append(padRight((String) customerInfo.get("city"),30));
        content.append(padRight((String) customerInfo.get("zipcode"),8));
        content.append(padRight((String) customerInfo.get("country"),30));
        content.append(padRight("IL",2));
        content.append(padRight("",15));
        content.append(formatAmount("0",15,SignType.Plus));
        content.append(formatAmount("0",15,SignType.Plus));
        content.append(formatAmount("0",15,SignType.Plus));
        content.append(formatNumeric("",4));
        content.append(formatNumeric("",9));
        content.append(padRight("",7));
        content.append(formatAmount("0",15,SignType.Plus));
        content.append(padRight("",3));
        content.append(padRight("",16));

        incrementCount(RecordType.dataBookkeepingAccount);

        return content;
    }

    /**
     * Builds one C100 line from a query row and registers the row for the detail pass. A type that
     * cannot be resolved throws, which ends the whole BKMVDATA file. The document number is
     * DocTypeId followed by RequestNumber as text, padded to 20; for example, "12" and "345" give
     * "12345". The same string is stored in the DocEntry, so every line repeats it.
     */
    private StringBuffer writeHeaderRecord(Map headerRecord)
    {
        DocType recordDocType = getDocType((String) headerRecord.get("ActivityType"), (String) headerRecord.get("DocTypeId"));
        Map customerInfo;
        StringBuffer content;
        int referenceKey;

        if(recordDocType==null)
            throw new NullPointerException("Can't find docType");

        customerInfo=getCustomerInfo((String) headerRecord.get("CustIDout"));

        if(recordDocType.equals(DocType.Receipt))
        {
            paymentEntries.add(new DocEntry((String) headerRecord.get("Header_id"), (String) headerRecord.get("DocTypeId")+(String) headerRecord.get("RequestNumber"), recordDocType, (String) headerRecord.get("StartDate")));
            referenceKey = ActivityRecord2.ActivityType.SavePayment.getCode();
        }
        else
        {
            documentEntries.add(new DocEntry((String) headerRecord.get("Header_id"), (String) headerRecord.get("DocTypeId")+(String) headerRecord.get("RequestNumber"), recordDocType, (String) headerRecord.get("StartDate")));
            referenceKey = ActivityRecord2.ActivityType.SaveOrder.getCode();
        }

        String customerCode = (String) headerRecord.get("CustIDout");
        // Each customer code is kept once, in first-seen order, and empty codes are left out, so
        // each customer gets a single B110.
        if(!AppUtils.isEmpty3(customerCode) && !customerCodes.contains(customerCode))
            customerCodes.add(customerCode);

        content = new StringBuffer();

        content.append(padRight(RecordType.dataHeader.getCode(),4));
        content.append(formatNumeric(""+(++recordSequence),9));
        content.append(formatNumeric(getCompanyCode(),9));
        content.append(formatNumeric(""+recordDocType.getCode(),3));
        content.append(padRight((String) headerRecord.get("DocTypeId")+(String) headerRecord.get("RequestNumber"),20));
        // StartDate goes through formatNumeric, which strips dots and pads or cuts to 8
        // characters.
        content.append(formatNumeric((String) headerRecord.get("StartDate"),8));
        content.append(formatNumeric(formatHourMinute((String) headerRecord.get("StartTime")),4));
        content.append(padRight((String) headerRecord.get("CustName"),50));
        content.append(padRight((String) customerInfo.get("address"),50));
        content.append(padRight("",10));
        content.append(padRight((String) customerInfo.get("city"),30));
        content.append(padRight((String) customerInfo.get("zipcode"),8));
        content.append(padRight((String) customerInfo.get("country"),30));
        content.append(padRight("IL",2));
        content.append(padRight((String) customerInfo.get("phone"),15));
        content.append(formatNumeric("",9));
        content.append(formatNumeric((String) headerRecord.get("entryValueDate"),8));
        content.append(padRight("",15));
        content.append(padRight("",3));
        content.append(formatAmount((String) headerRecord.get("totalAmountNoVat"),15,SignType.Plus));
        content.append(formatAmount((String) headerRecord.get("discAmount"),15,SignType.Minus));
        content.append(formatAmount((String) headerRecord.get("totalAmountNoVat"),15,SignType.Plus));
        content.append(formatAmount((String) headerRecord.get("vatAmount"),15,SignType.Plus)); // vat amount
        content.append(formatAmount((String) headerRecord.get("TotalAmountWithVat"),15,SignType.Plus)); // total amount with vat
        content.append(formatAmount("0",12,SignType.Plus));
        content.append(padRight((String) headerRecord.get("CustIDout"),15));
        content.append(padRight("",10));
        content.append(padRight("",1));
        content.append(formatNumeric((String) headerRecord.get("StartDate"),8));
        content.append(padRight("",7));
        // Current user's name, cut or padded to 9 characters.
        content.append(padRight(UserSession.getInstance().getActualUser(),9));
        // referenceKey is an int, so + joins it with Header_id as text; the result is zero-padded
        // or cut to 7 characters. DocEntry.getReferenceKey builds the same string, which ties each
        // D110 or D120 line to this header.
        content.append(formatNumeric(referenceKey+((String) headerRecord.get("Header_id")),7));
        content.append(padRight("",13));

        incrementCount(RecordType.dataHeader);
        return content;
    }

    /**
     * Builds one D110 line, or a D120 line for a receipt, without its newline. The shared prefix
     * repeats the header's type code and document number and adds the line row's _id in 4 digits.
     * Any exception, such as an unknown payment type, passes up to writeDetails and ends the whole
     * file.
     */
    private StringBuffer writeLineRecord(Map lineRecord, DocEntry docEntry, boolean bonus) throws Exception // D120 for receipts, D110 otherwise
    {
        StringBuffer content = new StringBuffer();

        content.append(padRight(docEntry.getType()==DocType.Receipt ? RecordType.dataReceiptOrDeposit.getCode() : RecordType.dataNormalDetails.getCode(), 4));
        content.append(formatNumeric("" + ++recordSequence, 9));
        content.append(formatNumeric(getCompanyCode(),9));
        content.append(formatNumeric(""+ docEntry.getType().getCode(), 3));
        content.append(padRight(docEntry.getDocNumber(), 20));
        content.append(formatNumeric((String) lineRecord.get("_id"),4));

        if(docEntry.getType()==DocType.Receipt)
        {
            // A missing or unparseable payment_type becomes -1, which matches no method and leads
            // to the exception below.
            int paymentTypeCode = AppUtils.parseIntOrDefault((String) lineRecord.get("payment_type"), -1);
            PaymentMethod method=null;

            if(paymentTypeCode == BaseValue.PaymentType.Cash.getCode())
                method=PaymentMethod.Cash;
            else if(paymentTypeCode == BaseValue.PaymentType.Check.getCode())
                method=PaymentMethod.Check;
            else if(paymentTypeCode == BaseValue.PaymentType.Credit.getCode())
                method=PaymentMethod.CreditCard;

            if(method==null)
                throw new Exception("payment type not found");

            content.append(formatNumeric(""+method.getCode(), 1));
            // Bank, branch, account and check number are filled only for checks; other methods
            // write zeros of the same width, so the record keeps its fixed length.
            content.append(formatNumeric((method==PaymentMethod.Check ? (String) lineRecord.get("bankCode") : ""), 10));
            content.append(formatNumeric((method==PaymentMethod.Check ? (String) lineRecord.get("branchCode") : ""), 10));
            content.append(formatNumeric((method==PaymentMethod.Check ? (String) lineRecord.get("accountCode") : ""), 15));
            content.append(formatNumeric((method==PaymentMethod.Check ? (String) lineRecord.get("checkCode") : ""), 10));
            // Checks and credit cards both carry their paymentDate; cash writes eight zeros
            // instead.
            content.append(formatNumeric((method==PaymentMethod.Check || method==PaymentMethod.CreditCard ? (String) lineRecord.get("paymentDate") : ""), 8));
            content.append(formatAmount((String) lineRecord.get("amount"), 15, SignType.Plus));
            content.append(formatNumeric("", 1));
            content.append(padRight("", 20));
            content.append(formatNumeric("", 1));
            content.append(padRight("", 7));
            // The header's StartDate and reference key link this payment line to its C100.
            content.append(formatNumeric(docEntry.getDate(), 8));
            content.append(formatNumeric(docEntry.getReferenceKey(), 7));
            content.append(padRight("", 60));

            incrementCount(RecordType.dataReceiptOrDeposit);

        }
        else
        {
            double quantity;
            String totalPrice;
            String totalDiscount="0";
            String taxRate;
            String productCode=(String) lineRecord.get("product_code");

            // The first name seen for each non-empty product code is kept; this map feeds the M100
            // records written after all lines.
            if(!AppUtils.isEmpty3(productCode) && !productNames.containsKey(productCode))
                productNames.put(productCode,(String) lineRecord.get("product_name"));

            // A bonus line records free goods. Its quantity is bonus units plus bonus cases times
            // units per case, its whole base value is written as discount, and its price and tax
            // rate are zero. For example, 2 bonus units plus 1 bonus case of 12 at a Base_Price of
            // 10 gives a quantity of 14 and a discount of 140.
            if (bonus)
            {
                quantity=AppUtils.parseDoubleSafeZero((String) lineRecord.get("qty_bonus"))
                        + (AppUtils.parseDoubleSafeZero((String) lineRecord.get("qty_cases_bonus")) * AppUtils.parseDoubleSafeZero((String) lineRecord.get("qty_per_case")));

                // The whole bonus value is written as discount
                totalDiscount=""+(quantity * AppUtils.parseDoubleSafeZero((String) lineRecord.get("Base_Price")));

                // A zero bonus quantity returns an empty buffer, so nothing is written for it.
                if (quantity==0)
                    return new StringBuffer();

                taxRate="0";
                totalPrice="0";
            }
            else
            {
                // Quantity in units; for example, 3 units plus 2 cases of 12 gives 27.
                quantity=AppUtils.parseDoubleSafeZero((String) lineRecord.get("qty_units"))
                        + (AppUtils.parseDoubleSafeZero((String) lineRecord.get("qty_cases")) * AppUtils.parseDoubleSafeZero((String) lineRecord.get("qty_per_case")));

                // The discount is the gap between base and actual unit price over the whole
                // quantity; for example, a Base_Price of 10 and a unit_price of 8 on 27 units
                // gives 54.
                String discount=""+((AppUtils.parseDoubleSafeZero((String) lineRecord.get("Base_Price")) - AppUtils.parseDoubleSafeZero((String) lineRecord.get("unit_price"))) * quantity);
                // A negative gap, where the sale is priced above base, is not written as a
                // discount, and totalDiscount stays "0".
                if(!(AppUtils.parseDoubleOrDefault(discount,-1) < 0))
                    totalDiscount=discount;

                // Net line total after discount: 10 × 27 − 54 = 216 in the example above. With no
                // discount, it is simply base price times quantity.
                totalPrice=""+(AppUtils.parseDoubleSafeZero((String) lineRecord.get("Base_Price"))*quantity - AppUtils.parseDoubleSafeZero(totalDiscount));

                // TAX is read as a multiplier, so 1.17 becomes a rate of about 0.17. If the
                // formatter rounds it to 0.17, it is later written in four digits as "0017".
                taxRate=""+(AppUtils.parseDoubleSafeZero((String) lineRecord.get("TAX")) - 1);
            }

            content.append(formatNumeric("",3));
            content.append(padRight("",20));
            content.append(formatNumeric("2",1));
            content.append(padRight((String) lineRecord.get("product_code"),20));
            content.append(padRight((String) lineRecord.get("product_name"),30));
            content.append(padRight("",50));
            content.append(padRight("",30));
            content.append(padRight("UNIT",20));
            // Quantity with four implied decimals, in 17 characters including the sign. If it is
            // formatted as "27.0000", a quantity of 27 becomes "+" followed by "270000" padded to
            // 16 digits.
            content.append(formatSignedNumber(""+quantity,17,4,SignType.Plus));
            content.append(formatAmount((String) lineRecord.get("Base_Price"),15,SignType.Plus));
            content.append(formatAmount(totalDiscount,15,SignType.Minus));
            content.append(formatAmount(totalPrice,15,SignType.Plus));
            content.append(formatAmount(taxRate,4,SignType.NoSign));
            content.append(padRight("",7));
            content.append(formatNumeric(docEntry.getDate(),8));
            content.append(formatNumeric(docEntry.getReferenceKey(),7));
            content.append(padRight("",7));
            content.append(padRight("",21));

            incrementCount(RecordType.dataNormalDetails);
        }

        return content;
    }

    /**
     * Builds one M100 line for a product code and name. The name is written into three fields of
     * widths 50, 10 and 30, each cut to its width by padRight. All quantities and prices are
     * zeros.
     */
    private StringBuffer writeStockRecord(Map.Entry entry) // M100
    {
        StringBuffer content = new StringBuffer();

        content.append(padRight(RecordType.dataStockItems.getCode(),4));
        content.append(formatNumeric(""+(++recordSequence),9));
        content.append(formatNumeric(getCompanyCode(),9));
        content.append(padRight("",20));
        content.append(padRight("",20));
        content.append(padRight((String) entry.getKey(),20));
        content.append(padRight((String) entry.getValue(),50));
        content.append(padRight((String) entry.getValue(),10));
        content.append(padRight((String) entry.getValue(),30));
        content.append(padRight("UNIT",20));
        content.append(formatAmount("0",12,SignType.Plus));
        content.append(formatAmount("0",12,SignType.Plus));
        content.append(formatAmount("0",12,SignType.Plus));
        content.append(formatAmount("0",10,SignType.NoSign));
        content.append(formatAmount("0",10,SignType.NoSign));
        content.append(padRight("",50));

        incrementCount(RecordType.dataStockItems);

        return content;
    }

    /**
     * Needs createTempFolder to have run first. The path ends with a separator, so file names can
     * be appended directly.
     */
    private String getTempFolderPath()
    {
        return tempFolder.getAbsolutePath()+ File.separator;
    }

    /**
     * Opens the file in append mode on every call and closes it in finally, so each record line
     * reaches the file before the next is built. Write and close failures are only logged, so a
     * failed write neither stops the run nor changes the step's result.
     */
    private void appendToFile(File file, String content)
    {
        FileOutputStream fileOutputStream=null;
        try
        {
            fileOutputStream=new FileOutputStream(file,true);
            // Text goes through CustomCharset, so both files use the same encoding as each other.
            fileOutputStream.write(new CustomCharset().encode(content).array());
            fileOutputStream.flush();
        }
        catch (IOException e)
        {
            FileLogger.getInstance().logError("Failed to write to file " + file + "at taxReportCreation",e);
        }
        finally
        {
            if(fileOutputStream!=null)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (IOException e)
                {
                    FileLogger.getInstance().logError("Failed to write to file " + file + "at taxReportCreation",e);
                }
            }
        }
    }

    /**
     * Returns the handle for BKMVDATA.txt in the temp folder, creating an empty file when it is
     * absent; when the file already exists, createNewFile does nothing. A creation failure is
     * logged, and the handle is still returned.
     */
    private File getBkmvFile()
    {
        File file = new File(getTempFolderPath()+"BKMVDATA.txt");

        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            FileLogger.getInstance().logError("TaxReportCreater" , e);

            e.printStackTrace();
        }

        return file;
    }

    /**
     * Loads customer rows by IDOut. Only an exact single match fills the map; no match or several
     * matches leave it empty, so every get on it returns null. Keys map to columns as follows:
     * customer_id to Name, city to CityID and country to StateID.
     */
    private Map getCustomerInfo(String customerId)
    {
        Map customerInfo = new HashMap();

        List list = Customer.loadDetails(customerId , CustomerField.IDOut);
        if(list.size() == 1)
        {
            String[] cust = (String[]) list.get(0);

            customerInfo.put("customer_id",cust[CustomerField.indexOf(CustomerField.Name)]);
            customerInfo.put("address",cust[CustomerField.indexOf(CustomerField.Address)]);
            customerInfo.put("city",cust[CustomerField.indexOf(CustomerField.CityID)]);
            customerInfo.put("zipcode",cust[CustomerField.indexOf(CustomerField.Zip)]);
            customerInfo.put("country",cust[CustomerField.indexOf(CustomerField.StateID)]);
            customerInfo.put("phone",cust[CustomerField.indexOf(CustomerField.Phone)]);
        }

        return customerInfo;
    }

    /**
     * Same create-if-absent behaviour as getBkmvFile, but for INI.txt.
     */
    private File getIniFile()
    {
        File file=new File(getTempFolderPath()+"INI.txt");

        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            FileLogger.getInstance().logError("TaxReportCreater" , e);

            e.printStackTrace();
        }
        return file;
    }

    /**
     * Fixed folder under the external storage root for print files, created if missing. The same
     * path is given to writeTextFile and to PrinterManager, so the printer reads the file just
     * written.
     */
    private static String getPrintFolder()
    {
        File printFolder=new File(Environment.getExternalStorageDirectory().toString() + File.separator + "OPENFRMT" + File.separator + "Verification print folder" + File.separator);

        printFolder.mkdirs();

        return printFolder.getAbsolutePath() + File.separator;

    }

    /**
     * Plain multi-line summary with labels from resources; unlike the print methods, it does no
     * bidi reordering or padding. The report path comes from the last run, or is "null" before any
     * run.
     */
    public String getSummaryText(Context context, String fromDateFormat, String toDateFormat)
    {
        String content="";

        content+= context.getString(R.string.branch_code)+" "+getBranchCode()+"\n";
        content+= context.getString(R.string.Company_code)+" "+getCompanyCode()+"\n";
        content+= context.getString(R.string.tax_report_folder)+"\n";
        content+= context.getString(R.string.tax_report_path)+"\n";
        content+= getReportFilePath()+"\n";
        content+= context.getString(R.string.date_range_prefix)+" "+fromDateFormat+" "+context.getString(R.string.date_range)+ " "+toDateFormat +"\n";
        content+= context.getString(R.string.information_perise_prefix);

        return content;
    }

    /**
     * Counts query rows and sums their TotalAmountWithVat per DocType for the same range, without
     * touching the export state. Rows whose type cannot be resolved are skipped here, whereas
     * writeHeaderRecord throws on them. For example, two receipts of 100 and 50.5 give Receipt a
     * count of 2 and a total of 150.5, while untouched types stay at 0 and 0.
     */
    public Map getDocumentTotals(Calendar fromDate, Calendar toDate)
    {
        String fromDateString = DateUtils.DateFormatter.formatCompact(fromDate.getTime());
        String toDateString = DateUtils.DateFormatter.formatCompact(toDate.getTime());

        // Build the query
        String query = String.format(activityQuery,
                fromDateString,toDateString,fromDateString,toDateString,
                fromDateString,toDateString,fromDateString,toDateString);

        //Fetch the data
        ArrayList retRows = DatabaseHelper.queryRows(context, "AskiDB.db", query);
        Map docTotals = createDocTotals();
        Map record;

        for(int i=0; i < retRows.size(); i++)
        {
            record = (Map) retRows.get(i);
            DocType docType = getDocType((String) record.get("ActivityType"), (String) record.get("DocTypeId"));

            if(docType==null)
                continue;

            ((DocTotals)docTotals.get(docType)).addAmount(AppUtils.parseDoubleSafeZero((String)record.get("TotalAmountWithVat")));
        }

        return docTotals;
    }

    /**
     * Running count and sum for one document type; the private constructor leaves creation to
     * createDocTotals, and addAmount counts each row once.
     */
    public static class DocTotals
    {
        private int count = 0;
        private double total = 0;

        private DocTotals() {}

        public int getCount() { return count; }
        public double getTotal() { return total; }
        public void addAmount(double rowAmount)
        {
            count++;
            total+=rowAmount;
        }
    }

    /**
     * Seeds every DocType with empty totals in enum order, so getDocumentTotals can add to any
     * resolved type without a null check and printTaxSummary lists every type, including those
     * with no documents.
     */
    private Map createDocTotals()
    {
        Map docTotals=new LinkedHashMap();

        docTotals.put(DocType.Order,new DocTotals());
        docTotals.put(DocType.Delivery,new DocTotals());
        docTotals.put(DocType.Return,new DocTotals());
        docTotals.put(DocType.TaxInvoice,new DocTotals());
        docTotals.put(DocType.TaxInvoiceCredit,new DocTotals());
        docTotals.put(DocType.Receipt,new DocTotals());
        docTotals.put(DocType.AgentDelivery,new DocTotals());
        docTotals.put(DocType.DealInvoice,new DocTotals());
        docTotals.put(DocType.AssemblageInvoice,new DocTotals());
        docTotals.put(DocType.TaxInvoiceReceipt,new DocTotals());
        docTotals.put(DocType.EnsuringInvoice,new DocTotals());
        docTotals.put(DocType.AgentInvoice,new DocTotals());
        docTotals.put(DocType.DonationReceipt,new DocTotals());
        docTotals.put(DocType.RegisterOut,new DocTotals());
        docTotals.put(DocType.BankDeposit,new DocTotals());
        docTotals.put(DocType.PurchaseOrder,new DocTotals());
        docTotals.put(DocType.PurchaseDelivery,new DocTotals());
        docTotals.put(DocType.PurchaseReturn,new DocTotals());
        docTotals.put(DocType.PurchaseTaxInvoice,new DocTotals());
        docTotals.put(DocType.PurchaseCredit,new DocTotals());
        docTotals.put(DocType.OpeningBalance,new DocTotals());
        docTotals.put(DocType.GeneralStockAddition,new DocTotals());
        docTotals.put(DocType.GeneralStockReduction,new DocTotals());
        docTotals.put(DocType.WarehousesTransfer,new DocTotals());
        docTotals.put(DocType.UpdateByCount,new DocTotals());
        docTotals.put(DocType.ManufacturingReportIn,new DocTotals());
        docTotals.put(DocType.ManufacturingReportOut,new DocTotals());

        return docTotals;
    }

    /**
     * Text field: null becomes empty, longer text is cut and shorter text gets trailing spaces.
     * For example, ("ABC", 5) gives "ABC  " and ("ABCDEF", 5) gives "ABCDE". This keeps every text
     * field at its declared width.
     */
    private String padRight(String value, int length)
    {
        value = value==null ? "" : value;

        if(value.length() > length)
            value = value.substring(0,length);

        value = AppUtils.padRight(value, length, ' ');
        return value;
    }

    /**
     * Builds 15 digits. The first is 1 to 8, since (int)(Math.random()*8) yields 0 to 7, and each
     * of the other fourteen is 0 to 8. With no leading zero, formatNumeric(randomCode, 15) writes
     * it unchanged.
     */
    private void generateRandomCode()
    {
        randomCode =""+(1+(int)(Math.random()*8));

        for (int i=0; i<14; i++)
        {
            randomCode+=(int)(Math.random()*9);
        }
    }

    /**
     * Names the run folder MMddHHmm from startCalendar. While a folder or file of that name
     * exists, it advances startCalendar by one minute and tries again; for example, if the 14:07
     * name is taken, the 14:08 name is tried next. createIniFile later writes this advanced time
     * as the creation time.
     */
    private void setReportFileName()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmm");
        String fileName = sdf.format(startCalendar.getTime());
        File newFile = new File(outputFolder + fileName);

        while(newFile.getAbsoluteFile().exists())
        {
            startCalendar.add(Calendar.MINUTE,1);
            fileName = sdf.format(startCalendar.getTime());
            newFile = new File(outputFolder + fileName);
        }

        reportFilePath = newFile.getAbsoluteFile().toString();
    }

    /**
     * Unboxes the current count, so the type must have been seeded by initRecordCounts.
     */
    private void incrementCount(RecordType recordType)
    {
        recordCounts.put(recordType, (int) recordCounts.get(recordType)+1);
    }

    /**
     * Writes INI.txt: one fixed-width A000 line, then for each counted type, in recordCounts
     * order, a newline, the 4-character code and the count in 15 digits. It reads the final
     * recordSequence and counts, so it must run after createBkmvData. Any exception is logged and
     * returns false.
     */
    private boolean createIniFile()
    {
        boolean success = false;

        try
        {
            StringBuffer inicontent = new StringBuffer();
            File iniFile = getIniFile();

             inicontent.append(padRight(RecordType.iniOpen.getCode(),4));
             inicontent.append(padRight("",5));
             // Total number of BKMVDATA records, equal to Z900's own sequence number.
             inicontent.append(formatNumeric(""+recordSequence,15));
             inicontent.append(formatNumeric(getCompanyCode(),9));
             inicontent.append(formatNumeric(randomCode,15));
             inicontent.append("&OF1.31&");
             inicontent.append(formatNumeric("00202302",8));
             inicontent.append(padRight("ExampleApp",20));
             inicontent.append(padRight(VersionHelper.getVersionName(context),20));
             inicontent.append(formatNumeric("512345678",9));
             inicontent.append(padRight("ExampleSoft",20));
             inicontent.append("2");
             // The run folder's absolute path, cut to 50 characters if longer.
             inicontent.append(padRight(getReportFilePath() ,50));
             inicontent.append("0");
             inicontent.append(formatNumeric("",1));
             inicontent.append(formatNumeric("512345678",9));
             inicontent.append(formatNumeric("",9));
             inicontent.append(padRight("",10));
             inicontent.append(padRight("ExampleSoft Ltd",50));
             inicontent.append(padRight("EXAMPLE STREET" ,50));
             inicontent.append(padRight("1",10));
             inicontent.append(padRight("EXAMPLE CITY",30));
             inicontent.append(padRight("00000",8));
             inicontent.append(formatNumeric("",4));
             // The range's from and to dates, then the run date and time from startCalendar,
             // possibly advanced by setReportFileName.
             inicontent.append(formatNumeric(formatDate(fromDate),8));
             inicontent.append(formatNumeric(formatDate(toDate),8));
             inicontent.append(formatNumeric(formatDate(startCalendar),8));
             inicontent.append(formatNumeric(formatTime(startCalendar),4));
             inicontent.append("0");
             inicontent.append(formatNumeric("2",1));
             inicontent.append(padRight("ZIP",20));
             inicontent.append("ILS"); //Shekels
             inicontent.append("0");
             inicontent.append(padRight("",46));

            appendToFile(iniFile,inicontent.toString());

            ArrayList tempList = new ArrayList(recordCounts.keySet());

            RecordType recordType;

            for(int i = 0; i < tempList.size(); i++)
            {
                recordType=(RecordType) tempList.get(i);

                inicontent= new StringBuffer();

                // Each count line begins with a newline, so the file ends without a trailing
                // newline.
                inicontent.append("\n");
                inicontent.append(padRight(recordType.getCode(), 4));
                inicontent.append(formatNumeric(""+recordCounts.get(recordType),15));

                appendToFile(iniFile,inicontent.toString());
            }

            success=true;
        }
        catch (Exception ex)
        {
            FileLogger.getInstance().logError("TaxReportCreator - INI create", ex);
        }

        return success;
    }

    /**
     * Creates the run folder and moves INI.txt and BKMVDATA.zip into it. Because &= always
     * evaluates its right side, the second move is tried even when the first fails, and success
     * needs both moves.
     */
    private boolean zipFiles()
    {
        boolean success = false;

        new File(reportFilePath).mkdirs();
        success = FileOperations.moveFile(getTempFolderPath()+"INI.txt",reportFilePath,true);
        success &= FileOperations.moveFile(getTempFolderPath()+"BKMVDATA.zip",reportFilePath,true);

        return success;
    }

    /**
     * True when the bonus quantity, bonus units plus bonus cases times units per case, is
     * positive; for example, 0 units and 1 case of 12 gives 12. It uses the same formula as the
     * bonus branch of writeLineRecord, so a bonus line is only built when it has goods.
     */
    private boolean hasQuantity(Map record)
    {
        double quantity;

        quantity=AppUtils.parseDoubleSafeZero((String) record.get("qty_bonus"))
                + AppUtils.parseDoubleSafeZero((String) record.get("qty_cases_bonus"))
                * AppUtils.parseDoubleSafeZero((String) record.get("qty_per_case"));

        return quantity>0;
    }

    /**
     * Carries what the detail pass needs from a written header: the header id for the line query
     * and reference key, the document number and type repeated on each line, and StartDate as the
     * line date.
     */
    private static class DocEntry
    {
        private String headerId;
        private String docNumber;
        private DocType type;
        private String date;

        private DocEntry(String headerId, String docNumber, DocType type, String date)
        {
            this.headerId = headerId;
            this.docNumber = docNumber;
            this.type = type;
            this.date = date;
        }

        public String getDate()
        {
            return date;
        }

        public String getDocNumber()
        {
            return docNumber;
        }

        public DocType getType()
        {
            return type;
        }

        public String getHeaderId()
        {
            return headerId;
        }

        /**
         * The activity code for the entry's kind followed by headerId as text. writeHeaderRecord
         * formats the same string for the header, so lines and header share a key.
         */
        public String getReferenceKey()
        {
            ActivityRecord2.ActivityType docType = (type==DocType.Receipt ? ActivityRecord2.ActivityType.SavePayment : ActivityRecord2.ActivityType.SaveOrder);

            return docType.getCode()+headerId;
        }
    }

    /**
     * Lays out the record-count summary and prints it. The text has labelled branch, company,
     * folder, path and range lines, then a table of record types with a positive count, then the
     * run details. It is written to a fixed file in the print folder on a background thread and,
     * on success, sent to the printer; on failure a toast is shown. It reads getRecordCounts, so a
     * completed generateReport is needed first. Exceptions while starting the task are ignored.
     */
    public static void printSummary(final Context context, final TaxReportCreator taxReportCreater, final String startDateFormat, final String toDateFormat, final Calendar selectedDate)
    {
        final String fileName=getSummaryFileName2();

        try
        {
            new AsyncTask<Void, Void, Boolean>()
            {

                ProgressDialog progressDialog;

                {
                    // Created in the instance initializer, which runs on the thread that builds
                    // the task. execute() has to be called on the main thread, so the dialog is
                    // created there too.
                    progressDialog=new ProgressDialog(context);
                }

                @Override
                protected void onPreExecute()
                {

                    progressDialog.setMessage(context.getString(R.string.preparing_data_for_tax_report));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    StringBuffer sBuffer = new StringBuffer();

                    // Values and labels go through reorderBidiText, and the label's own colon is
                    // replaced by a space so only the " : " separator shows. The whole line is
                    // padded to 58 characters.
                    sBuffer.append(padFixed(AppUtils.reorderBidiText(taxReportCreater.getBranchCode()) + " : " + AppUtils.reorderBidiText(context.getString(R.string.branch_code).replace(':', ' ')), 58, ' '));
                    sBuffer.append("\n").append("\n");
                    sBuffer.append(padFixed(AppUtils.reorderBidiText(taxReportCreater.getCompanyCode()) + " : " + AppUtils.reorderBidiText(context.getString(R.string.Company_code).replace(':', ' ')), 58, ' '));
                    sBuffer.append("\n").append("\n");
                    sBuffer.append(padFixed(AppUtils.reorderBidiText(context.getString(R.string.tax_report_folder)), 58, ' '));
                    sBuffer.append("\n").append("\n");
                    sBuffer.append(padFixed(":" + AppUtils.reorderBidiText(context.getString(R.string.tax_report_path).replace(':', ' ')), 58, ' '));
                    sBuffer.append("\n").append(padFixed(taxReportCreater.getReportFilePath(), 58, ' '));
                    sBuffer.append("\n").append("\n");
                    sBuffer.append(padFixed(toDateFormat + " : " + AppUtils.reorderBidiText(context.getString(R.string.date_range).replace(':', ' ')) + " " + startDateFormat + " : " + AppUtils.reorderBidiText(context.getString(R.string.date_range_prefix).replace(':', ' ')), 58, ' '));
                    sBuffer.append("\n").append("\n");
                    sBuffer.append(padFixed(AppUtils.reorderBidiText(context.getString(R.string.information_perise_prefix).replace(':', ' ')), 58, ' '));
                    sBuffer.append("\n").append("\n").append("\n");

                    // One leading space plus three 19-character cells makes 58 characters, the
                    // same width as the padded lines.
                    sBuffer.append(" ");
                    // Offline mode reverses the column order, matching the way padText left-pads
                    // in that mode.
                    if(UserSession.getInstance().isOfflineMode())
                    {
                        sBuffer.append(padText("" + context.getString(R.string.amount), 19, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.docs_count), 19, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.doc_type), 19, ' '));
                    }
                    else
                    {
                        sBuffer.append(padText("" + context.getString(R.string.doc_type), 19, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.docs_count), 19, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.amount), 19, ' '));
                    }

                    sBuffer.append("\n");
                    sBuffer.append(StringUtils.repeat("-", 57));
                    sBuffer.append("\n");

                    // Walks recordCounts in insertion order and skips types with a zero count, so
                    // only record types present in the file are listed.
                    for (Map.Entry entry : (Set<Map.Entry>) taxReportCreater.getRecordCounts().entrySet())
                    {
                        if((Integer) entry.getValue()>0) {
                            sBuffer.append(" ");
                            if(UserSession.getInstance().isOfflineMode())
                            {
                                sBuffer.append(padText(""+ entry.getValue(), 19, ' '));
                                sBuffer.append(padText(((RecordType) entry.getKey()).getDisplayName(), 19, ' '));
                                sBuffer.append(padText(""+((RecordType) entry.getKey()).getCode(), 19, ' '));
                            }
                            else
                            {
                                sBuffer.append(padText(""+((RecordType) entry.getKey()).getCode(), 19, ' '));
                                sBuffer.append(padText(((RecordType) entry.getKey()).getDisplayName(), 19, ' '));
                                sBuffer.append(padText(""+ entry.getValue(), 19, ' '));
                            }
                            sBuffer.append("\n");
                        }
                    }

                    sBuffer.append("\n");
                    String[] lines = taxReportCreater.getSummaryDetails(context, selectedDate).split("\n");
                    for (String s : lines)
                    {
                        // Dots are replaced by spaces before reordering; the dd/MM/yy and HH:mm
                        // parts use slashes and colons, so they keep their separators.
                        sBuffer.append(padFixed(AppUtils.reorderBidiText(s.replace('.', ' ')), 58, ' '));
                        sBuffer.append("\n").append("\n");
                    }
                    sBuffer.append("\n");

                    // The writer's boolean result is passed on to onPostExecute as the success
                    // flag.
                    return AppStoragePaths.writeTextFile(fileName,sBuffer.toString(),getPrintFolder());
                }

                @Override
                protected void onPostExecute(Boolean success)
                {
                    progressDialog.dismiss();
                    if(success)
                    {
                        // The print-outcome callback is empty, so nothing happens after printing.
                        new PrinterManager(fileName, 1, "", getPrintFolder(), false)
                        {
                            @Override
                            public void OnEndPrint(boolean allSucceeded, boolean wasFinished)
                            {
                            }
                        }.SendToPrinter();

                        super.onPostExecute(success);
                    }
                    else
                    {
                        AppUtils.showToastMessage(context, context.getString(R.string.faild_print_report), 500);
                    }
                }
            }.execute();
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Prints the per-type document totals from getDocumentTotals. The text has branch, company and
     * range lines, then one row per entry with code, label, count and money total, then the run
     * details. Unlike printSummary, rows with zero documents are printed too. Threading and
     * failure handling follow printSummary, but the text goes to a different file name.
     */
    public static void printTaxSummary(final Context context, final Map recordCounts, final TaxReportCreator taxReportCreater, final String startDateFormat, final String toDateFormat, final Calendar selectedDate)
    {
        final String summaryFileName=getSummaryFileName();

        try
        {
            new AsyncTask<Void, Void, Boolean>()
            {

                ProgressDialog progressDialog;

                {
                    progressDialog=new ProgressDialog(context);
                }

                @Override
                protected void onPreExecute()
                {

                    progressDialog.setMessage(context.getString(R.string.preparing_data_for_tax_report));
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    // Entries keep the map's iteration order, which is enum order for a map built
                    // by createDocTotals; nothing here sorts them.
                    ArrayList sortedDocTypes= new ArrayList(recordCounts.entrySet());
                    StringBuffer sBuffer = new StringBuffer();

                    sBuffer.append(padFixed(AppUtils.reorderBidiText(taxReportCreater.getBranchCode()) + " : " + AppUtils.reorderBidiText(context.getString(R.string.branch_code).replace(':', ' ')), 58, ' '));
                    sBuffer.append("\n").append("\n");
                    sBuffer.append(padFixed(AppUtils.reorderBidiText(taxReportCreater.getCompanyCode()) + " : " + AppUtils.reorderBidiText(context.getString(R.string.Company_code).replace(':', ' ')), 58, ' '));

                    sBuffer.append("\n").append("\n");
                    sBuffer.append(padFixed(toDateFormat+" : " + AppUtils.reorderBidiText(context.getString(R.string.date_range).replace(':' , ' '))+" "+startDateFormat+" : "+ AppUtils.reorderBidiText(context.getString(R.string.date_range_prefix).replace(':' , ' ')), 58,' '));

                    sBuffer.append("\n").append("\n");
                    sBuffer.append(" ");
                    // Cells of 13, 12, 21 and 12 characters follow one leading space, in reversed
                    // order in offline mode.
                    if(UserSession.getInstance().isOfflineMode())
                    {
                        sBuffer.append(padText("" + context.getString(R.string.summary_amount), 13, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.summary_docs_count), 12, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.summary_doc_type), 21, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.symbol), 12, ' '));
                    }
                    else
                    {
                        sBuffer.append(padText("" + context.getString(R.string.symbol), 12, ' '));

                        sBuffer.append(padText("" + context.getString(R.string.summary_doc_type), 21, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.summary_docs_count), 12, ' '));
                        sBuffer.append(padText("" + context.getString(R.string.summary_amount), 13, ' '));
                    }

                    sBuffer.append("\n");

                    Map.Entry entry;

                    for (int i=0; i<sortedDocTypes.size(); i++)
                    {
                        entry=(Map.Entry)sortedDocTypes.get(i);

                        sBuffer.append(" ");
                        if(UserSession.getInstance().isOfflineMode())
                        {
                            // The total is formatted by AppUtils.formatMoney, not in the
                            // implied-decimal form used in the export files.
                            sBuffer.append(padText(""+ AppUtils.formatMoney(((DocTotals)entry.getValue()).getTotal()), 13, ' '));
                            sBuffer.append(padText("" + ((DocTotals)entry.getValue()).getCount(), 12, ' '));
                            sBuffer.append(padText(((DocType)entry.getKey()).getDisplayName(), 21, ' '));
                            sBuffer.append(padText(""+ ((DocType)entry.getKey()).getCode(), 12, ' '));
                        }
                        else
                        {
                            sBuffer.append(padText(""+((DocType)entry.getKey()).getCode(), 12, ' '));
                            sBuffer.append(padText(((DocType)entry.getKey()).getDisplayName(), 21, ' '));
                            sBuffer.append(padText(""+ ((DocTotals)entry.getValue()).getCount(), 12, ' '));
                            sBuffer.append(padText(""+ AppUtils.formatMoney(((DocTotals)entry.getValue()).getTotal()), 13, ' '));
                        }
                        sBuffer.append("\n");
                    }

                    String[] lines = taxReportCreater.getSummaryDetails(context, selectedDate).split("\n");
                    for (String s : lines)
                    {
                        sBuffer.append(padFixed(AppUtils.reorderBidiText(s.replace('.',' ')),58,' '));
                        sBuffer.append("\n").append("\n");
                    }

                    return AppStoragePaths.writeTextFile(summaryFileName,sBuffer.toString(),getPrintFolder());
                }

                @Override
                protected void onPostExecute(Boolean success)
                {
                    progressDialog.dismiss();
                    if(success)
                    {
                        PrinterManager manager= new PrinterManager(summaryFileName, 1, "", getPrintFolder(),false) {
                            @Override
                            public void OnEndPrint(boolean allSucceeded, boolean wasFinished)
                            {
                            }
                        };

                        manager.SendToPrinter();

                        super.onPostExecute(success);
                    }
                    else
                        AppUtils.showToastMessage(context,context.getString(R.string.faild_print_report),500);
                }
            }.execute();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * File name for printTaxSummary, with PrinterManager's text-file suffix.
     */
    private static String getSummaryFileName()
    {
        return "taxReportSummery"+PrinterManager.TEXT_FILE;
    }

    /**
     * File name for printSummary, kept distinct from getSummaryFileName.
     */
    private static String getSummaryFileName2()
    {
        return "taxReportSummery2"+PrinterManager.TEXT_FILE;
    }

    /**
     * outputFolder is the external storage root, a fixed folder, then the company code, a dot and
     * the last two digits of the current year, ending in a separator. Calling getCompanyCode here
     * reads the setting only once, at construction.
     */
    private void initPaths()
    {
        String year=""+ Calendar.getInstance().get(Calendar.YEAR);

        outputFolder = Environment.getExternalStorageDirectory().toString()+ File.separator +"OPENFRMT" + File.separator + getCompanyCode()+ "."+year.substring(year.length()-2,year.length())+File.separator;
    }
}
