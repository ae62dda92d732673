/*
 * Prints one open sale order for a customer and can chain the printing of several orders. The
 * constructor stores the customer and order ids with the session user. prepareData takes the first
 * header row matching the order id in pda_SaleOrder.dat and wraps it in an Orders holder. It then
 * reads the order's lines from pda_SaleOrderLine.dat, starting at a position found through an
 * index file. GET methods expose header values and per-line lists aligned by line position.
 * printAll prints orders one after another, starting each next order from the end-print callback
 * of the previous one.
 */
package com.jalvavio.Print;

import app.callbacks.PrintEndListener;

import app.helpers.XmlDataReader;

import app.ui.SortedSearch;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.InvoiceLineDetail;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ViewInvoiceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderPrintManager extends APrintManager {

    /**
     * onPrint is called before each order is printed and OnEndPrint after each one finishes.
     * onEndPrint(true) is called once every order is done, and onEndPrint(false) when a print
     * fails.
     */
    public interface OnPrintStatusListener extends BaseDocument.EndPrintResultListener{
        @Override
        void OnEndPrint();
        @Override
        void onEndPrint(boolean isPrinted);
        void onPrint(String customerId, String orderId);
    }
	
    protected static final String sf_SaleOrderHeader = "pda_SaleOrder.dat";
    protected static final String sf_SaleOrderLine = "pda_SaleOrderLine.dat";
	/**
	 * Each index row has a 30-character customer key, followed by the start position of that
	 * customer's rows in the lines file.
	 */
	protected static final String sf_SaleOrderLineIndex = "pda_SaleOrderLine_Inx.dat"; 
	
	protected static final String sf_OpenOrderFileName = "OpenOrder";	
	protected static final String sf_OpenOrderXMLFileName  = "openorder.xml";
	
	/**
	 * The order id being printed; it is matched against column 1 of the header file and the
	 * SaleInvoiceLine_ID column of the lines file.
	 */
	protected String m_InvoiceID;
	/**
	 * Filled by prepareData; the list is empty when the index lookup finds no customer or fails
	 * before any row is read.
	 */
	protected List<InvoiceLineDetail> m_pastInvoiceLines;
	
	/**
	 * Null until prepareData runs; every header getter except the customer id and order id getters
	 * reads it.
	 */
	private Orders m_OrderHeader;
	
	public SaleOrderPrintManager(int printCopies, String customerId, String invoiceId) {
		super(new PrintParameters(sf_OpenOrderXMLFileName, printCopies));
		
        // The user fields are taken from the UserSession singleton at construction time.
        m_ActualUser = UserSession.getInstance().getActualUser();
		m_UserId = UserSession.getInstance().getEmployeeId();

        FinalFileName = sf_OpenOrderFileName;
        m_CustIDout = customerId;
		m_InvoiceID = invoiceId;
	}

    /**
     * customerOrderIds.get(k) holds the order ids of customerIds.get(k), and the lists are
     * consumed from the front. For example, customers [A,B] with orders [[1,2],[3]] print A/1, A/2
     * and B/3, then call onEndPrint(true). An empty customer list or order list throws at get(0),
     * which is only logged, and the listener is not told.
     */
    public static void printAll(final List<String> customerIds, final List<List<String>> customerOrderIds,
                                final OnPrintStatusListener onPrintedDataListener) {
        try {
            final List<String> orderIds = customerOrderIds.get(0);

            onPrintedDataListener.onPrint(customerIds.get(0), orderIds.get(0));
            APrintManager printManager = new SaleOrderPrintManager(1, customerIds.get(0), orderIds.get(0));

            printManager.setRequester(new PrintEndListener() {
                @Override
                public void OnEndPrint() {
                    onPrintedDataListener.OnEndPrint();
                    // When the current customer has one order left, the chain moves to the next
                    // customer or finishes. Otherwise the same customer continues with the
                    // remaining orders.
                    if (orderIds.size() == 1) {
                        if (customerIds.size() == 1) {
                            onPrintedDataListener.onEndPrint(true);
                        } else {
                            printAll(customerIds.subList(1, customerIds.size()),
                                    customerOrderIds.subList(1, customerOrderIds.size()),
                                    onPrintedDataListener);
                        }
                    } else {
                        // Drops the current customer's entry and re-inserts its remaining orders
                        // at the head, so customerIds still lines up index by index. subList is a
                        // view, so the add writes into the caller's customerOrderIds, which must
                        // therefore be modifiable.
                        List<List<String>> remainingOrderIds = customerOrderIds.subList(1, customerOrderIds.size());
                        remainingOrderIds.add(0, orderIds.subList(1, orderIds.size()));
                        printAll(customerIds, remainingOrderIds, onPrintedDataListener);
                    }
                }
            });

            // A failure ends the whole chain, because no further printAll call is made after
            // onEndPrint(false).
            printManager.setOnPrintFailureListener(new OnPrintFailureListener() {
                @Override
                public void onPrintFailed() {
                    onPrintedDataListener.onEndPrint(false);
                }
            });

            // Only the first order starts here; every later order starts from the OnEndPrint
            // callback above.
            printManager.Print();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Numeric header values are formatted through RoundDoubleForPrice with false as the second
     * argument.
     */
    public String GETSALEORDERAMOUNT(){ return RoundDoubleForPrice(m_OrderHeader.Amount, false);}
	public String GETSALEORDERCOMMENT(){ return m_OrderHeader.Comment; }
    public String GETSALEORDERCUSTOMERID(){ return m_CustIDout; }
    public String GETSALEORDERCUSTOMERNAME(){ return m_OrderHeader.CustomerName; }
	public String GETSALEORDERDELIVERYID(){ return m_OrderHeader.DeliveryId; }
	public String GETSALEORDERDEPOSITAMOUNT(){ return RoundDoubleForPrice(m_OrderHeader.DepositAmount, false);}
	public String GETSALEORDERDISCOUNT(){ return RoundDoubleForPrice(m_OrderHeader.Disc, false); }
	public String GETSALEORDERDUEDATE(){ return m_OrderHeader.DueDate; }
	public String GETSALEORDERID(){ return m_InvoiceID; }
	public String GETSALEORDERISSUEDATE(){ return m_OrderHeader.IssueDate; }
	/**
	 * Each line getter returns one entry per element of m_pastInvoiceLines in the same order, so
	 * values from different getters line up by index.
	 */
	public List<String> GETSALEORDERLINEAMOUNT() {
        List<String> amounts = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            amounts.add(line.getAmount());
        }
        return amounts;
        
	}
	public List<String> GETSALEORDERLINECOMMENT() {
        List<String> comments = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            comments.add(line.getComment());
        }
        return comments;
	}
	
	public List<String> GETSALEORDERLINEDISCOUNT() {
        List<String> comments = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            comments.add(line.getDiscount());
        }
        return comments;
	}
	public List<String> GETSALEORDERLINEEDATE() {
        List<String> dates = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            dates.add(line.getInvoiceDate());
        }
        return dates;
	}
	public List<String> GETSALEORDERLINEID() {
        List<String> lineIds = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            lineIds.add(line.getLineId());
        }
        return lineIds;
	}
	public List<String> GETSALEORDERLINEPRICE() {
        List<String> prices = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            prices.add(line.getPrice());
        }
        return prices;
	}
	public List<String> GETSALEORDERLINEPRINTDETAIL1() {
        List<String> detail1 = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            detail1.add(line.getPrintDetails1());
        }
        return detail1;
	}
	public List<String> GETSALEORDERLINEPRINTDETAIL2() {
        List<String> detail2 = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            detail2.add(line.getPrintDetails2());
        }
        return detail2;
	}
	public List<String> GETSALEORDERLINEPRINTDETAIL3() {
        List<String> detail3 = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            detail3.add(line.getPrintDetails3());
        }
        return detail3;
	}
	public List<String> GETSALEORDERLINEPRINTDETAIL4() {
        List<String> detail4 = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            detail4.add(line.getPrintDetails4());
        }
        return detail4;
	}
	public List<String> GETSALEORDERLINEPRINTDETAIL5() {
        List<String> detail5 = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            detail5.add(line.getPrintDetails5());
        }
        return detail5;
	}
	public List<String> GETSALEORDERLINEPRODID() {
        List<String> productsId = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            productsId.add(line.getProductId());
        }
        return productsId;
	}
	public List<String> GETSALEORDERLINEPRODNAME() {
        List<String> productName = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            productName.add(line.getProductName());
        }
        return productName;
	}
	public List<String> GETSALEORDERLINEQT() {
        List<String> quantities = new ArrayList<String>();
        for (InvoiceLineDetail line : m_pastInvoiceLines)
        {
            quantities.add(line.getQuantity());
        }
        return quantities;
	}
	public String GETSALEORDERSTATUS() { return m_OrderHeader.Status; }
	public String GETSALEORDERTYPE() { return m_OrderHeader.Type; }
	
	/**
	 * Header columns are mapped as follows: 1 order id, 2 customer name, 3 issue date, 4 amount, 5
	 * due date, 7 discount, 8 comment and 10 status. Those columns are required, and columns 4 and
	 * 7 must parse as doubles or prepareData throws. Type (11), delivery id (9) and deposit (13)
	 * are optional: a row too short for them keeps "" or 0.
	 */
	@Override
	final protected void prepareData() {
		String[] headerLine = getHeaderLine();

        String type = "";
        try {
            type = headerLine[11];
        } catch (Exception ignored) {}

        String deliveryId = "";
        try {
            deliveryId = headerLine[9];
        } catch (Exception ignored) {}

        double depositAmount = 0;
        try {
            depositAmount = AppUtils.parseDoubleOrZero(headerLine[13]);
        } catch (Exception ignored) {}

        m_OrderHeader = new Orders(
				headerLine[1],
				Double.parseDouble(headerLine[4]),
				Double.parseDouble(headerLine[7]),
				headerLine[3],
				headerLine[5],
				headerLine[8],
                headerLine[10],
                type,
				deliveryId,
                depositAmount,
				headerLine[2]);
		
		// Lines are read after the header and use m_CustIDout and m_InvoiceID.
		m_pastInvoiceLines = getLines();

	}

    /**
     * Sale orders need no end-of-print bookkeeping.
     */
    @Override
    protected void EndPrintEvent(boolean wasDocPrintedBefore) {
        // Do nothing
    }


	/**
	 * Looks up the customer in the index file. Characters from position 30 of the matched row are
	 * parsed as the start position for scanning the lines file. Rows whose Customer_IDOut and
	 * SaleInvoiceLine_ID columns equal the customer and order ids are then built as Orders-source
	 * InvoiceLineDetail objects. Any exception is swallowed, and whatever lines were collected
	 * before it are returned.
	 */
	protected List<InvoiceLineDetail> getLines() {
		List<InvoiceLineDetail> lines = new ArrayList<InvoiceLineDetail>();

        try {
            String[] index = XmlDataReader.readLinesArray(sf_SaleOrderLineIndex);
            int startPos = SortedSearch.indexOfToken(index, 30, m_CustIDout);

            // -1 means the customer has no index entry, so the result stays an empty list.
            if (startPos != -1) {

                startPos = Integer.parseInt(index[startPos].substring(30).trim());

                List<String[]> Lines = XmlDataReader.findRowsKeepEmpty(sf_SaleOrderLine, new String[] { m_CustIDout, m_InvoiceID }, new int[] {InvoiceLineDetail.InvoiceColumn.Customer_IDOut.ordinal(),InvoiceLineDetail.InvoiceColumn.SaleInvoiceLine_ID.ordinal()}, startPos);
                for (String[] line : Lines)
                    lines.add(new InvoiceLineDetail(line, ViewInvoiceDetailActivity.InvoiceSource.Orders));
            }
        } catch (Exception ignore) {}

		return lines;
	}

	/**
	 * Uses the first row of pda_SaleOrder.dat whose column 1 equals the order id, searching from
	 * position 0.
	 */
	protected String[] getHeaderLine() {
		return (String[]) XmlDataReader.findRowsKeepEmpty(sf_SaleOrderHeader, new String[] { m_InvoiceID }, new int[] { 1 }, 0).get(0);
	}


    /**
     * Holds the parsed header values. The constructor's argument order differs from the file's
     * column order; prepareData does that mapping.
     */
    private static class Orders {
		public Orders(String orderID, double amount, double disc,
				String issueDate, String dueDate, String comment,String status, String type, String deliveryID, double depositAmount, String customerName) {
			super();
			OrderID = orderID;
			Amount = amount;
			Disc = disc;
			IssueDate = issueDate;
			DueDate = dueDate;
			Comment = comment;
            Status = status;
			Type = type;
			DeliveryId = deliveryID;
			DepositAmount = depositAmount;
			CustomerName = customerName;
		}
		public String OrderID;
		public double Amount;
		public double Disc;
		public String IssueDate;
		public String DueDate;
		public String Comment;
		public String Status;
		public String Type;
		public String DeliveryId;
		public double DepositAmount;
		public String CustomerName;
	}
	
}
