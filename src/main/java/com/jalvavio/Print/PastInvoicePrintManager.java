/*
 * Gathers the data for printing one past sales invoice of one customer and exposes it through
 * upper-case getters. The constructor sets the print template name, the copy count, the user taken
 * from Cart, and the customer and invoice ids. prepareData then reads the matching header row from
 * the header file and the matching line rows from the line file, using an index file to choose the
 * row where the line search starts. Header getters return single strings, and each line getter
 * returns a list with one entry per invoice line, all in the same order. Every getter except the
 * customer id, customer name and invoice id reads state that prepareData fills, so prepareData
 * must run first.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PastInvoiceLine;
import app.helpers.XmlDataReader;
import com.jalvavio.android.BinarySearch;
import com.jalvavio.android.ViewInvoiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PastInvoicePrintManager extends APrintManager {

    /**
     * Header values copied from columns 2 to 17 of the matched header row; each one is null until
     * prepareData runs.
     */
    private String SaleInvoice_Date;
    private String SaleInvoice_Amount;
    private String SaleInvoice_Discount;
    private String SaleInvoice_DueDate;
    private String SaleInvoice_Comment;
    private String SaleInvoice_DepositAmount;
    private String SaleInvoice_PrintDetail1;
    private String SaleInvoice_PrintDetail2;
    private String SaleInvoice_PrintDetail3;
    private String SaleInvoice_PrintDetail4;
    private String SaleInvoice_PrintDetail5;
    private String SaleInvoice_PrintDetail6;
    private String SaleInvoice_PrintDetail7;
    private String SaleInvoice_PrintDetail8;
    private String SaleInvoice_PrintDetail9;
    private String SaleInvoice_PrintDetail10;
    /**
     * Invoice id given to the constructor; prepareData matches it together with the customer id
     * against both data files.
     */
    private String m_InvoiceID;
    /**
     * Parsed invoice lines in the order they were returned; this stays null before prepareData, so
     * the list getters below fail if they are called earlier.
     */
    private List<PastInvoiceLine> m_pastInvoiceLines;

    /**
     * The first name becomes FinalFileName, and the XML name goes into PrintParameters together
     * with the copy count.
     */
    private static final String sf_pastInvoiceFileName = "PastInvoice";
    private static final String sf_pastInvoiceXMLFileName = "PastInvoice.xml";

    /**
     * Data files read by prepareData: the header file, the line file, and the index file whose
     * search result sets the row where the line search starts.
     */
    private static final String sf_pastInoiceHeader = "pda_PastInvHeader.dat";
    private static final String sf_pastInoiceLines = "pda_SaleInvoiceLine.dat";
    private static final String sf_pastInoiceLinesIndex = "pda_SaleInvoiceLine_Inx.dat";

    /**
     * The actual user and the user code are read from Cart when the manager is built, not when it
     * prints.
     */
    public PastInvoicePrintManager(int CopyCount, String i_custID, String i_InvoiceID) {
        super(new PrintParameters(sf_pastInvoiceXMLFileName, CopyCount));
        m_ActualUser = Cart.Instance().getActualUser();
        m_CustIDout = null;
        m_UserId = Cart.Instance().getUserCode();
        FinalFileName = sf_pastInvoiceFileName;
        m_CustIDout = i_custID;
        m_InvoiceID = i_InvoiceID;
    }

    /**
     * Only the first matched header row is used, and with no match get(0) throws
     * IndexOutOfBoundsException. That row must have at least 18 columns, since columns 2 through
     * 17 are read. The header search starts at row 0, while the line search starts at the row the
     * index lookup returns.
     */
    @Override
    protected void prepareData() {

        // The header file is searched by customer and invoice id from its first row, using the
        // column positions of Customer_IDOut and SaleInvoiceLine_ID in the line layout, so the
        // header file must keep them at those same positions.
        List<String[]> l_pastInvoiceHeader = XmlDataReader.findRowsKeepEmpty(sf_pastInoiceHeader,
                new String[]{m_CustIDout, m_InvoiceID},
                new int[]{PastInvoiceLine.ePastInvoiceLine.Customer_IDOut.ordinal(), PastInvoiceLine.ePastInvoiceLine.SaleInvoiceLine_ID.ordinal()}, 0);

        SaleInvoice_Date = l_pastInvoiceHeader.get(0)[2];
        SaleInvoice_Amount = l_pastInvoiceHeader.get(0)[3];
        SaleInvoice_Discount = l_pastInvoiceHeader.get(0)[4];
        SaleInvoice_DueDate = l_pastInvoiceHeader.get(0)[5];
        SaleInvoice_Comment = l_pastInvoiceHeader.get(0)[6];
        SaleInvoice_DepositAmount = l_pastInvoiceHeader.get(0)[7];
        SaleInvoice_PrintDetail1 = l_pastInvoiceHeader.get(0)[8];
        SaleInvoice_PrintDetail2 = l_pastInvoiceHeader.get(0)[9];
        SaleInvoice_PrintDetail3 = l_pastInvoiceHeader.get(0)[10];
        SaleInvoice_PrintDetail4 = l_pastInvoiceHeader.get(0)[11];
        SaleInvoice_PrintDetail5 = l_pastInvoiceHeader.get(0)[12];
        SaleInvoice_PrintDetail6 = l_pastInvoiceHeader.get(0)[13];
        SaleInvoice_PrintDetail7 = l_pastInvoiceHeader.get(0)[14];
        SaleInvoice_PrintDetail8 = l_pastInvoiceHeader.get(0)[15];
        SaleInvoice_PrintDetail9 = l_pastInvoiceHeader.get(0)[16];
        SaleInvoice_PrintDetail10 = l_pastInvoiceHeader.get(0)[17];

        m_pastInvoiceLines = new ArrayList<PastInvoiceLine>();
        // The whole index file is read as an array of lines and searched for the customer id with
        // a fixed width of 30. The returned position is used only as the start row for the line
        // search, so matching line rows must lie at or after it.
        String[] indexFileArray = XmlDataReader.readLinesArray(sf_pastInoiceLinesIndex);
        int startLine = BinarySearch.getFixedWidthMatchLocation(indexFileArray, 30, m_CustIDout);
        List<String[]> Lines = XmlDataReader.findRowsKeepEmpty(sf_pastInoiceLines,
                new String[]{m_CustIDout, m_InvoiceID},
                new int[]{PastInvoiceLine.ePastInvoiceLine.Customer_IDOut.ordinal(), PastInvoiceLine.ePastInvoiceLine.SaleInvoiceLine_ID.ordinal()}, startLine);
        // Each matched row becomes a PastInvoiceLine of the Invoice detail type, in the order the
        // rows were returned.
        for (String[] singleLine : Lines) {
            m_pastInvoiceLines.add(new PastInvoiceLine(singleLine, ViewInvoiceDetailActivity.DetailType.Invoice));
        }
    }

    @Override
    protected void EndPrintEvent(boolean isFinal) {
    }

    //region print Variable
    public String GETSALEINVOICECUSTOMERID() {
        // Returns the customer id given to the constructor, not a value read from the header file.
        return m_CustIDout;
    }

    public String GETSALEINVOICECUSTOMERNAME() {
        // The name is read from Cart on each call, so it reflects the customer Cart holds at print
        // time rather than one looked up by m_CustIDout.
        return Cart.Instance().getCustomerName();
    }

    public String GETSALEINVOICEORDERID() {
        return m_InvoiceID;
    }

    public String GETSALEINVOICEDATE() {
        // Returns column 2 of the header row as raw text, with no date formatting applied.
        return SaleInvoice_Date;
    }

    public String GETSALEINVOICEAMOUNT() {
        // Amount, discount, due date, comment and deposit are header columns 3 to 7, returned as
        // raw strings with no number parsing.
        return SaleInvoice_Amount;
    }

    public String GETSALEINVOICEDISCOUNT() {
        return SaleInvoice_Discount;
    }

    public String GETSALEINVOICEDUEDATE() {
        return SaleInvoice_DueDate;
    }

    public String GETSALEINVOICECOMMENT() {
        return SaleInvoice_Comment;
    }

    public String GETSALEINVOICEDEPOSIT() {
        return SaleInvoice_DepositAmount;
    }

    public String GETSALEINVOICEPRINTDETAIL1() {
        // The ten print details are header columns 8 to 17 in order, so detail N is column N + 7;
        // for example, detail 10 is column 17.
        return SaleInvoice_PrintDetail1;
    }

    public String GETSALEINVOICEPRINTDETAIL2() {
        return SaleInvoice_PrintDetail2;
    }

    public String GETSALEINVOICEPRINTDETAIL3() {
        return SaleInvoice_PrintDetail3;
    }

    public String GETSALEINVOICEPRINTDETAIL4() {
        return SaleInvoice_PrintDetail4;
    }

    public String GETSALEINVOICEPRINTDETAIL5() {
        return SaleInvoice_PrintDetail5;
    }

    public String GETSALEINVOICEPRINTDETAIL6() {
        return SaleInvoice_PrintDetail6;
    }

    public String GETSALEINVOICEPRINTDETAIL7() {
        return SaleInvoice_PrintDetail7;
    }

    public String GETSALEINVOICEPRINTDETAIL8() {
        return SaleInvoice_PrintDetail8;
    }

    public String GETSALEINVOICEPRINTDETAIL9() {
        return SaleInvoice_PrintDetail9;
    }

    public String GETSALEINVOICEPRINTDETAIL10() {
        return SaleInvoice_PrintDetail10;
    }

    /**
     * Each line getter builds a new list with one entry per invoice line, in m_pastInvoiceLines
     * order, so entry i of every such list belongs to the same line; with three lines, every list
     * has three entries.
     */
    public List<String> GETSALEINVOICELINEPRODID() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoiceLine_ProducIDOut());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEPRODNAME() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getProduct_Name());
        }
        return l_string;
    }

    /**
     * Quantities come back as the strings each line holds, with no totals computed across lines.
     */
    public List<String> GETSALEINVOICELINEQT() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoiceLine_Qt());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEPRICE() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoiceLine_Price());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEAMOUNT() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoiceLine_Amount());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEDISCOUNT() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoiceLine_Discount());
        }
        return l_string;
    }

    /**
     * Takes the date from each line itself, one per line, rather than the header's
     * SaleInvoice_Date.
     */
    public List<String> GETSALEINVOICLINEEDATE() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoice_Date());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINECOMMENT() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoiceLine_Comment());
        }
        return l_string;
    }

    /**
     * Per-line ids follow the same order as the product ids and amounts, so entries can be paired
     * by index.
     */
    public List<String> GETSALEINVOICELINEID() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getSaleInvoiceLine_LineID());
        }
        return l_string;
    }

    /**
     * Lines expose five print details, against ten for the header, and each list again follows
     * line order.
     */
    public List<String> GETSALEINVOICELINEPRINTDETAIL1() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getPrintDetails1());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEPRINTDETAIL2() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getPrintDetails2());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEPRINTDETAIL3() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getPrintDetails3());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEPRINTDETAIL4() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getPrintDetails4());
        }
        return l_string;
    }

    public List<String> GETSALEINVOICELINEPRINTDETAIL5() {
        List<String> l_string = new ArrayList<String>();
        for (PastInvoiceLine singlePastInvoiceLine : m_pastInvoiceLines
        ) {
            l_string.add(singlePastInvoiceLine.getPrintDetails5());
        }
        return l_string;
    }
    //endregion
}
