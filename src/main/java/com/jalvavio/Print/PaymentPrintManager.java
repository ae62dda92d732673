/*
 * Prints a payment document by supplying the base print manager with the PaymentHeader and
 * PaymentLines table names and the SavePayment activity type, then turning its data into printable
 * strings. prepareLinesData turns each lines-cursor row into a PaymentLine, and prepareOtherData
 * loads the linked invoice rows from PaymentAR into PaymentAr objects. The upper-case public
 * methods read the header map, the payment-line list or the invoice list. Per-line and per-invoice
 * getters return one string per row in cursor order, so lists from the same source stay aligned by
 * index. Those getters iterate the two lists, which stay null until the matching prepare method
 * has filled them.
 */
package com.jalvavio.Print;

import android.database.Cursor;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BankNames;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.PaymentAr;
import com.jalvavio.BL.PaymentLine;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PaymentPrintManager extends ADocPrintManager {

    private static final String sf_HeaderTableName = "PaymentHeader";
    private static final String sf_PaymentHeaderColumnAVERAGEDEBTDATE = "AverageDebtDate";
    private static final String sf_PaymentHeaderColumnNONRELATEDAMOUNT = "NonRelatedAmount";
    private static final String sf_PaymentHeaderColumnPAYMENTDATE = "paymentDate";
    private static final String sf_PaymentHeaderColumnAMOUNT = "amount";
    /**
     * Column names read in prepareLinesData; amount and paymentDate are spelled like the header
     * columns but are looked up on the lines cursor, not the header map.
     */
    private static final String sf_LinesTableName = "PaymentLines";
	private static final String sf_PaymentLinesColumnAMOUNT = "amount";
    private static final String sf_PaymentLinesColumnPAYMENTDATE = "paymentDate";
    private static final String sf_PaymentLinesColumnBANKCODE = "bankCode";
    private static final String sf_PaymentLinesColumnBRANCHCODE = "branchCode";
    private static final String sf_PaymentLinesColumnCHECKCODE = "checkCode";
    private static final String sf_PaymentLinesColumnACCOUNTCODE = "accountCode";
    private static final String sf_PaymentLinesColumnPAYMENT_TYPE = "payment_type";
    /**
     * Filled by prepareLinesData with one entry per cursor row; every per-line getter and
     * calcSumByPaymentType iterates it, so a call before filling throws a NullPointerException.
     */
    private List<PaymentLine> m_PaymentLines = null;
    /**
     * Filled by loadPaymentARs during prepareOtherData; the GETRELATED* and GETUNRELATEDAMOUNT
     * getters iterate it and need it filled first.
     */
    private List<PaymentAr> m_PaymentARs = null;

    public PaymentPrintManager(PrintParameters printParameters, long docId) {
        super(printParameters, docId);

    }

    @Override
    protected ActivityRecord2.ActivityType getActivityType() {
        return ActivityRecord2.ActivityType.SavePayment;
    }

    @Override
    protected String getHeaderTableName() {
        return sf_HeaderTableName;
    }

    @Override
    protected String getLinesTableName() {
        return sf_LinesTableName;
    }

    @Override
    protected String getLinesEndQueryClause() {
        // An empty string adds no extra condition or ordering to the lines query.
        return "";
    }

    @Override
    protected void prepareOtherData() {
        // Invoice rows are loaded here rather than in prepareLinesData because they come from a
        // second table, PaymentAR, read through its own cursor.
        loadPaymentARs();
        getDynamicComments();
    }

	public String GETAPAYMENTCOMMENT(){
        return GETACTIVITYDESCRIPTION();
    }

    public String GETCASHCHEQUESUM(){
        // Double.parseDouble throws if the header amount is missing or not a plain number, unlike
        // GETDOCTOTALTEXT, which falls back to zero.
        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData.get(sf_PaymentHeaderColumnAMOUNT)), false);
    }
	public String GETCASHSUM(){
        return calcSumByPaymentType(BaseValue.PaymentType.Cash.getCode());
    }

    public List<String> GETCHECKNUMBERS(){
        return GETPAYMENTSNUMS();
    }

    /**
     * Check and transfer lines give their check code, while credit and payment-card lines give
     * their formatted payment date. Any other type gives a single space, so the list still has one
     * entry per line. For example, Cash, Check "123" and Credit lines yield [" ", "123", date].
     */
    public List<String> GETCHECKNUMSORCREDITDATES(){
        List<String> output = new ArrayList<>();

        for (PaymentLine paymentLine : m_PaymentLines) {
            if(paymentLine.getPaymentType() == BaseValue.PaymentType.Check.getCode() || paymentLine.getPaymentType() == BaseValue.PaymentType.Transfer.getCode()) {
                output.add(paymentLine.getCheckCode());
            }
            else if (paymentLine.getPaymentType() == BaseValue.PaymentType.Credit.getCode() || paymentLine.getPaymentType() == BaseValue.PaymentType.PaymentCard.getCode())   {
                output.add(AppUtils.formatDateDefault(paymentLine.getPaymentDate()));
            }
            else {
                output.add(" ");
            }
        }



        return output;
    }

    public String GETCHECKSUM(){
		return GETCHEQUESUM();
	}
	public String GETCHEQUESUM(){
        return calcSumByPaymentType(BaseValue.PaymentType.Check.getCode());
    }
	public String GETCREDITSUM(){
        return calcSumByPaymentType(BaseValue.PaymentType.Credit.getCode());
    }

    public String GETDOCTOTALTEXT() {
        double value = 0;
        try {
            // A parse failure is swallowed and value stays 0, so the amount in words is printed
            // for zero instead of failing the print.
            value = AppUtils.parseLocaleDouble(m_HeaderData.get(sf_PaymentHeaderColumnAMOUNT));
        }
        catch (Exception ignore) {

        }
        return AppUtils.amountToWords(ASKIApp.getAppContext(), value, "", "");
    }

    @Override
    public String GET_VS_USER_DETAIL30(){
        // This user-detail slot is filled with the unapplied (non-related) header amount.
        return GETTOTALUNAPPLIED();
    }

    public String GETPAYDATES(){
        // Returns the header string as stored, without date formatting.
        return m_HeaderData.get(sf_PaymentHeaderColumnPAYMENTDATE);
    }

	public String GETPAYMENTCARDSUM(){
        return calcSumByPaymentType(BaseValue.PaymentType.PaymentCard.getCode());

    }
	public String GETPAYMENTHEADERAVERAGEDEBTDATE(){
        return m_HeaderData.get(sf_PaymentHeaderColumnAVERAGEDEBTDATE);
    }

    public List<String> GETPAYMENTLINESACCOUNTCODE(){
        List<String> output = new ArrayList<>();
        for (PaymentLine paymentLine:m_PaymentLines
        ) {
            output.add(paymentLine.getAccountCode());
        }
        return output;
    }

    public List<String> GETPAYMENTLINESBANKCODE(){
        List<String> output = new ArrayList<>();

        for (PaymentLine paymentLine:m_PaymentLines
             ) {
            output.add(paymentLine.getBankCode());
        }
        return output;
    }

    public List<String> GETPAYMENTLINESBANKNAME(){
        List<String> output = new ArrayList<>();
        // bank code -> bank name
        Map<String,String> bankNameMap = null;
        try {
            // The map is fetched once for all lines; if fetching throws, it stays null and every
            // line gets an empty bank name.
            bankNameMap =  BankNames.getBankNameMap();
        }
        catch (Exception e){
        }

        for (PaymentLine paymentLine:m_PaymentLines
        ) {
            String bankCode =paymentLine.getBankCode();
            String bankName = "";
            // A null or unknown bank code also yields an empty string, so one entry is still added
            // per line.
            if(bankCode!= null && bankNameMap != null && bankNameMap.containsKey(bankCode))
                bankName = bankNameMap.get(bankCode);
            output.add(bankName);
        }
        return output;
    }

    public List<String> GETPAYMENTLINESBRANCHCODE(){
        List<String> output = new ArrayList<>();
        for (PaymentLine paymentLine:m_PaymentLines
        ) {
            output.add(paymentLine.getBranchCode());
        }
        return output;
    }

    public List<String> GETPAYMENTLINESPAYMENTDATE(){
        List<String> output = new ArrayList<>();
        for (PaymentLine paymentLine :m_PaymentLines
        ) {
            output.add(AppUtils.formatDateDefault(paymentLine.getPaymentDate()));
        }
        return output;
    }

    public List<String> GETPAYMENTSNAMES(){
        List<String> output = new ArrayList<>();
           for (PaymentLine paymentLine :m_PaymentLines
           ) {
               // The type description comes from PaymentLine itself, with no lookup here.
               output.add(paymentLine.getPaymentTypeDesc());
           }
        return output;
    }

    public List<String> GETPAYMENTSNUMS(){
        List<String> output = new ArrayList<>();
        for (PaymentLine paymentLine :m_PaymentLines
        ) {
            // Only check, credit and transfer lines carry a number here; other lines get a single
            // space to keep row alignment.
            if(paymentLine.getPaymentType() != BaseValue.PaymentType.Check.getCode() && paymentLine.getPaymentType() != BaseValue.PaymentType.Credit.getCode() && paymentLine.getPaymentType() != BaseValue.PaymentType.Transfer.getCode()) {
                output.add(" ");
                continue;
            }
            String checkNum =paymentLine.getCheckCode();
            // When the markCreditPaymentPrint setting is on, credit lines get an asterisk
            // appended, so check code "4711" prints as "4711*".
            if(AppSettings.getInstance().markCreditPaymentPrint && paymentLine.getPaymentType() == BaseValue.PaymentType.Credit.getCode())
                checkNum+="*";
            output.add(checkNum);
        }
        return output;
    }

	public List<String> GETPAYMENTTYPE(){
        List<String> output = new ArrayList<>();
        for (PaymentLine paymentLine :m_PaymentLines
        ) {
            // Cash lines print the localized Cash label, and check or transfer lines print their
            // check code. Credit, payment-card and other lines print an empty string, not the
            // single space used by the other column getters.
            if(paymentLine.getPaymentType() == BaseValue.PaymentType.Cash.getCode())
                output.add(ASKIApp.getAppContext().getString(R.string.Cash));
            else if(paymentLine.getPaymentType() == BaseValue.PaymentType.Check.getCode())
                output.add(paymentLine.getCheckCode());
            else if(paymentLine.getPaymentType() == BaseValue.PaymentType.Transfer.getCode())
                output.add(paymentLine.getCheckCode());
            else
                output.add("");
        }
        return output;
    }

    public List<String> GETRECLINETOTAL(){
        return GETTOTALPAYMENTLINESUM();
    }

	public List<String> GETRELATEDAMOUNT(){
        List<String> output = new ArrayList<>();
        for (PaymentAr paymentAr :m_PaymentARs) {
            // Amounts are rounded with RoundDoubleForPrice; this and GETUNRELATEDAMOUNT read
            // different PaymentAr values per invoice.
            output.add(RoundDoubleForPrice(paymentAr.getRelatedAmount(), false));
        }
        return output;
    }

    public List<String> GETRELATEDDATE(){
        List<String> output = new ArrayList<>();
        for (PaymentAr paymentAr :m_PaymentARs
        ) {
            // The invoice date string comes from PaymentAr, built from the Date parsed in
            // loadPaymentARs.
            output.add(paymentAr.getInvoiceDate());
        }
        return output;
    }

    public List<String> GETRELATEDINVOICEAMOUNT(){
        List<String> output = new ArrayList<>();
        for (PaymentAr paymentAr :m_PaymentARs
        ) {

            output.add(RoundDoubleForPrice(paymentAr.getTotalAmount(), false));
        }
        return output;
    }

	public List<String> GETRELATEDINVOICEDATE(){
        List<String> output = new ArrayList<>();
        for (PaymentAr paymentAr :m_PaymentARs
        ) {
            // Despite the getter name, each entry is the invoice's due date.
            output.add(paymentAr.getDueDate());
        }
        return output;
    }

    public List<String> GETRELATEDINVOICENUM(){
        List<String> output = new ArrayList<>();
        for (PaymentAr paymentAr :m_PaymentARs) {
            output.add(paymentAr.getInvoiceId());
        }
        return output;
    }

    /**
     * Row numbers are 1-based and follow the payment lines, so three lines give "1", "2", "3".
     */
    public List<String> GETROWSINDEX(){
        final List<String> output = new ArrayList<>();
        for (int i = 0; i < m_PaymentLines.size(); i++) {
           output.add(Integer.toString(i+1));
        }
        return output;
    }

    public List<String> GETTOTALPAYMENTLINESUM(){
        final List<String> output = new ArrayList<>();
        for (PaymentLine paymentLine :m_PaymentLines
        ) {
            // Each line amount is rounded separately, so these entries are not guaranteed to add
            // up to the header total.
            output.add(RoundDoubleForPrice(paymentLine.getAmount(), false));
        }
        return output;
    }
    public String GETTOTALPAYMENTSUM(){
        return GETCASHCHEQUESUM();
    }

	public String GETTOTALUNAPPLIED(){
        // Parses the header's NonRelatedAmount with Double.parseDouble, so a missing or malformed
        // value throws rather than printing zero.
        return RoundDoubleForPrice(Double.parseDouble(m_HeaderData.get(sf_PaymentHeaderColumnNONRELATEDAMOUNT)), false);
    }

	public String GETTRANSFERSUM(){
        return calcSumByPaymentType(BaseValue.PaymentType.Transfer.getCode());
    }

	public List<String> GETUNRELATEDAMOUNT(){
        List<String> output = new ArrayList<>();

        for (PaymentAr paymentAr :m_PaymentARs)
        {
            // Prints each invoice's balance as computed by PaymentAr from the amounts passed to
            // its constructor.
            output.add(RoundDoubleForPrice(paymentAr.getBalance(), false));

        }
        return output;
    }

    public List<String> GETDYNAMICCOMMENTSQUESTIONS(){
        List<String> output = new ArrayList<>();
        for (DynamicComment dynamicComment :getDynamicComments()) {
            output.add(dynamicComment.getQuestion());
        }
        return output;
    }
    /**
     * params[0] is the comment id and is read only when at least one comment exists. The first
     * comment with a matching id wins, and an empty string is returned when none matches.
     */
    public String GETDYNAMICCOMMENTSQUESTION(String[] params){
        for (DynamicComment dynamicComment :getDynamicComments()) {
            if (dynamicComment.getId().equals(params[0])) return dynamicComment.getQuestion();
        }
        return "";
    }

    public List<String> GETDYNAMICCOMMENTSANSWERS(){
        List<String> output = new ArrayList<>();
        for (DynamicComment dynamicComment :getDynamicComments()) {
            output.add(dynamicComment.getAnswer());
        }
        return output;
    }

    /**
     * Same lookup as GETDYNAMICCOMMENTSQUESTION but returns the answer; the id match uses equals,
     * so it is case-sensitive.
     */
    public String GETDYNAMICCOMMENTSANSWER (String[] params){
        for (DynamicComment dynamicComment :getDynamicComments()) {
            if (dynamicComment.getId().equals(params[0])) return dynamicComment.getAnswer();
        }
        return "";
    }

    private void loadPaymentARs() {
        // The cursor comes from the base class's line query run against the PaymentAR table for
        // this document.
        final Cursor payARsCursor = getLineDataCursor(DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext()), "PaymentAR");
        m_PaymentARs = new ArrayList<PaymentAr>();
        // On an empty cursor isAfterLast is true right after moveToFirst, so the list stays empty
        // and no row is read.
        payARsCursor.moveToFirst();
        while (!payARsCursor.isAfterLast()) {
            final String invoiceId = payARsCursor.getString(payARsCursor.getColumnIndex("invoiceID"));
            double relatedAmount = 0;
            double invoiceAmount = 0;
            // A failed read leaves the amount at 0. getColumnIndex returns -1 for a missing
            // column, and the read then throws and is caught.
            try { relatedAmount = payARsCursor.getDouble(payARsCursor.getColumnIndex("amountRelated")); } catch (Exception e) { }
            try { invoiceAmount = payARsCursor.getDouble(payARsCursor.getColumnIndex("InvoiceAmount")); } catch (Exception e) { }
            // Both dates go through AppUtils.parseDate8; the invoice id and dates are not wrapped
            // in try blocks, so a missing column there is not caught.
            final Date dueDate = AppUtils.parseDate8(payARsCursor.getString(payARsCursor.getColumnIndex("DueDate")));
            final Date invoiceDate = AppUtils.parseDate8(payARsCursor.getString(payARsCursor.getColumnIndex("InvoiceDate")));


            final PaymentAr ar = new PaymentAr(invoiceId, relatedAmount, invoiceAmount, dueDate, invoiceDate);
            m_PaymentARs.add(ar);
            payARsCursor.moveToNext();
        }
        // The cursor is closed after the loop, and any close failure is ignored. An exception
        // thrown inside the loop skips this close.
        try {
            payARsCursor.close();
        } catch (Exception e) {
        }
    }

    /**
     * Adds the amounts of lines whose type code equals paymentType and formats the total with
     * AppUtils.formatAmount rather than RoundDoubleForPrice. For example, cash lines of 100 and
     * 50.5 plus a check of 200 give a cash sum of 150.5. A type with no lines gives the formatted
     * zero.
     */
    private String calcSumByPaymentType(int paymentType) {
        double sum = 0;
        for (PaymentLine line : m_PaymentLines) {
            if (line.getPaymentType() == paymentType) {
                sum += line.getAmount();
            }
        }
        return AppUtils.formatAmount(sum);
    }

    @Override
    protected void prepareLinesData(Cursor cursor) {
        // A new list replaces any earlier one, so calling this again with another cursor does not
        // append duplicate lines.
        m_PaymentLines = new ArrayList<PaymentLine>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Type defaults to 1 and amount to 0 when the column read throws; the string columns
            // are read without such a guard.
            int payment_type = 1;
            try { payment_type = cursor.getInt(cursor.getColumnIndex(sf_PaymentLinesColumnPAYMENT_TYPE)); } catch (Exception e) { }
            double amount = 0;
            try { amount = cursor.getDouble(cursor.getColumnIndex(sf_PaymentLinesColumnAMOUNT)); } catch (Exception e) { }
            final String paymentDate = cursor.getString(cursor.getColumnIndex(sf_PaymentLinesColumnPAYMENTDATE));
            final String bank = cursor.getString(cursor.getColumnIndex(sf_PaymentLinesColumnBANKCODE));
            final String branch = cursor.getString(cursor.getColumnIndex(sf_PaymentLinesColumnBRANCHCODE));
            final String checkNum = cursor.getString(cursor.getColumnIndex(sf_PaymentLinesColumnCHECKCODE));
            final String accountNum = cursor.getString(cursor.getColumnIndex(sf_PaymentLinesColumnACCOUNTCODE));

            // The payment date string is parsed to a Date here, and the per-line date getters
            // format it back with AppUtils.formatDateDefault.
            final PaymentLine payLine = new PaymentLine(payment_type, amount, AppUtils.parseDate8(paymentDate), bank, branch, checkNum, accountNum);
            m_PaymentLines.add(payLine);
            cursor.moveToNext();
        }
    }

}
