package com.jalvavio.BL;

import android.content.Context;

import java.io.Serializable;

public class OrderDocument extends APayment implements AltPackagesView, ItemRows.ItemRow, Serializable
{
	private String documentId = "";
	private int lineCount = 0;
	private double total = 0;
	private double discount = 0;
	protected double netAmount = 0;
	protected double balance = 0;
	private double extraCharge = 0;
	private double rebate = 0;
	private OrderApprovalState approvalState = OrderApprovalState.New;
	private String note = "";
	private VendingMachineDocument.eVendingVisitType visitType = VendingMachineDocument.eVendingVisitType.RegularVisit;


	public OrderDocument() {
		super();
	}

    public static boolean exists(Context context, String customerName){
        return (VendingPaymentManager.getPaymentByCustomer(context, customerName) != null);
    }

    @Override
    public void setNetAmount(double netAmount) {
        this.netAmount = netAmount;
    }

    public boolean isInserted() {
        return rowId > -1;
    }

	@Override
	public boolean IsContainString(String searchText) {
		return  (getName().toLowerCase().contains(searchText) || 
				getCode().toLowerCase().contains(searchText)  ||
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

	@Override
	public void loadFromSource(int flags) {
		super.loadFromSource(flags);
		
		resetValues();
		setDate(source.getDate());
		setQuantityText(""+source.getQuantity());
		setAmountText(""+source.getAmount());
		setItemCountText(""+source.getItemCount());
	}

	@Override
	public double getBalance() {
		return balance;
	}
	
}
