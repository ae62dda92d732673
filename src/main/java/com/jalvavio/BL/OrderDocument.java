/*
 * An order document used as a payment item and as a list row. It holds the document id, line
 * count, money amounts, approval state, note, vending visit type and dex file name. Search text is
 * matched against the customer name, the customer id and the line count. loadFromSource sets the
 * activity id and then copies the mobile number and receipt numbering parts from the activity
 * data.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.io.Serializable;

public class OrderDocument extends APayment implements AltPackagesView, ItemRows.ItemRow, Serializable
{
	private String documentId = "";
	private int lineCount = 0;
	private double total = 0;
	private double discount = 0;
	/**
	 * Unlike the other amounts, netAmount and balance are protected, so subclasses can use them
	 * directly.
	 */
	protected double netAmount = 0;
	protected double balance = 0;
	private double extraCharge = 0;
	private double rebate = 0;
	/**
	 * A new order starts in the New state.
	 */
	private OrderApprovalState approvalState = OrderApprovalState.New;
	private String note = "";
	private VendingMachineDocument.eVendingVisitType visitType = VendingMachineDocument.eVendingVisitType.RegularVisit;
	private String dexFileName = "";


	public OrderDocument() {
		super();
	}

    /**
     * True when VendingPaymentManager finds a payment for that customer name.
     */
    public static boolean exists(Context context, String customerName){
        return (VendingPaymentManager.getPaymentByCustomer(context, customerName) != null);
    }

    @Override
    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public boolean isInserted() {
        // An activity id of -1 or below counts as not yet inserted.
        return m_ActivityId > -1;
    }

	@Override
	public boolean IsContainString(String searchText) {
		// Name and id are matched without regard to case. The line count is matched as a plain
		// substring, so searching "2" finds a document with 12 lines.
		return  (getCustomerName().toLowerCase().contains(searchText.toLowerCase()) || 
				getCustomerId().toLowerCase().contains(searchText.toLowerCase())  ||
				Integer.toString(getLineCount()).contains(searchText));
	}

	public int getLineCount() {
		return lineCount;
	}
	
	@Override
	public void setBalance(double balance) {
		this.balance = balance;
	}
	
	public String getNote() {
		return note;
	}
	
	public String getDocumentId() {
		return documentId;
	}

	public double getDiscount() {
		return discount;
	}

	public double getTotal() {
		return total;
	}
	
	public double getExtraCharge() {
		return extraCharge;
	}
	
	public double getRebate(){
		return rebate;
	}
	
	public OrderApprovalState getApprovalState() {
		return approvalState;
	}
	
	public VendingMachineDocument.eVendingVisitType getVisitType(){
		return visitType;
	}

	public String getDexFileName() {
		return dexFileName;
	}
	
	@Override
	public double getNetAmount() {
		return netAmount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public void setExtraCharge(double extraCharge) {
		this.extraCharge = extraCharge;
	}
	
	public void setRebate(double rebate){
		this.rebate = rebate;
	}
	
	public void setApprovalState(OrderApprovalState approvalState) {
		this.approvalState = approvalState;
	}
	
	public void setVisitType(VendingMachineDocument.eVendingVisitType visitType){
		this.visitType = visitType;
	}

	public enum OrderApprovalState {
		New,
		Approved
	}

	/**
	 * The parameter is passed to super.setActivityId as the activity id.
	 */
	public void loadFromSource(int flags) {
		super.setActivityId(flags);
		
		// getActivityData is called before any m_ActivityData field is read.
		getActivityData();
		setMobileNumber(m_ActivityData.getMobileNumber());
		// The empty-string concatenation turns each numbering value into text for the setters.
		setBRNumber(""+m_ActivityData.getNumerator());
		setBRPrefix(""+m_ActivityData.getPrefix());
		setBRSuffix(""+m_ActivityData.getSuffix());
	}

	@Override
	public double getBalance() {
		return balance;
	}
	
}
