/*
 * Holds one customer order's header values and lazily builds its line list from two sources. The
 * first call to getLines reads matching rows from the order data file, appends user-created lines
 * from the PlannedStock table, then overlays changed quantities from the same table onto matching
 * lines; the list is kept for later calls. canEdit combines the owner-only flag, the flag set, the
 * enabled flag and the transmission status, while isChangeAllowed combines the modifiable flag
 * with the User flag. The remaining members store and return header fields as given.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import app.helpers.XmlDataReader;
import com.jalvavio.Utilities.DebugManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** represents a customer order */
public class PlannedOrder implements Serializable  
{	
	private String baseOrderId;
	private String customerId;
	private boolean ownerOnly;
	private String comment;
	private String reference;
	private String signature;
	private String approvalCode;
	private String priceList;	
	private String agentCode;
	private String orderTypeCode;
	/**
	 * Upper bound on the rows read from the order data file in loadLines.
	 */
	private int maxLines;
	private boolean modifiable;
	private boolean locked;
	private Date date;
	/**
	 * When true, loadLines sets both modification flags of every line read from the file to
	 * NothingAlloed; user-created lines keep their own flags.
	 */
	private boolean allocateOnLoad;
	/**
	 * Raw list of OrderDetail; null means not loaded yet, which getLines uses as its trigger to
	 * load.
	 */
	private List lines;
	private boolean enabled;
	private boolean sent;
	private String extraInfo;
	private PlannedOrders.OrderType status;
	/**
	 * Null counts as editable in isStatusEditable.
	 */
	private ActivityRecord2.TransmitStatus transmissionStatus;
	private String sourceName;
	private String memo;
	private String phone;
	private String fax;
	private String email;
	private String website;
	private String taxId;
	private String bankAccount;
	private String contactPerson;	
	private String reason;
	private String contact;
	private String shipTo;
	private String address;
	/**
	 * Any member present here blocks canEdit; the User member also blocks isChangeAllowed.
	 */
	private EnumSet<PlannedOrders.OrderFlagSource> flags;

	/**
	 * Lines start null so the first getLines call loads them; flags start empty, and extraInfo,
	 * reason and sourceName start as empty strings rather than null.
	 */
	public PlannedOrder(String baseOrderId, String customerId, String orderTypeCode, boolean ownerOnly, int maxLines) 
	{
		lines = null;
		date = null;
		allocateOnLoad = false;
		enabled = true;
		sent = false;
		status = null;
		transmissionStatus = null;
		flags = EnumSet.noneOf(PlannedOrders.OrderFlagSource.class);
		this.baseOrderId = baseOrderId;
		this.customerId = customerId;
		this.ownerOnly = ownerOnly;
		this.maxLines = maxLines;
		this.orderTypeCode = orderTypeCode;
		this.extraInfo = "";
		this.reason = "";
		this.sourceName = "";
	}
	
	/** Doubles single quotes so the value can be embedded in a quoted SQL literal. */
	private static String escapeSqlValue(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	private void checkLineStatuses() 
	{
		if(DebugManager.isDebug()) 
		{
			List lines = this.lines;
				
			for (Iterator iterator = lines.iterator(); iterator.hasNext();) 
			{
				OrderDetail orderLine = (OrderDetail) iterator.next();
				
				if (orderLine.getType() == DocumentLine.eDocumentLineType.Normal) 
					continue;
				if (orderLine.getType() == DocumentLine.eDocumentLineType.ReadOnly) 
					continue;
				if(orderLine.getType() == DocumentLine.eDocumentLineType.Basket)
					continue;
				else 
				{
					DocumentLine.eDocumentLineType lineEditMode = orderLine.getType();
					lineEditMode = DocumentLine.eDocumentLineType.Normal;
				}		
			}
			lines.size();
		} 
	}
	
	private void applyChangedStock(Context context) 
	{
		// Only rows of this order are read; the id goes through escapeSqlValue because it sits
		// inside the quoted literal.
		String stockQuery = String.format("SELECT * FROM PlannedStock WHERE BaseOrderId = '%s';", escapeSqlValue(baseOrderId));
			
		ArrayList<Map<String, String>> changedStock = DatabaseHelper.queryRows(context, "AskiDB.db", stockQuery);
		
		for(Map<String, String> stockItem : changedStock) 
		{
			// Only rows marked changed with the string "1" are applied; all other rows are
			// skipped.
			if(stockItem.get("IsChanged").equals("1")) 
			{
				String productCode = stockItem.get("product_code");
				// LineType 1 selects the product's bonus line and any other value its regular
				// line, e.g. LineType 1 for product P matches only a line of P whose type ordinal
				// is above zero.
				int bonusLineType = Integer.parseInt(stockItem.get("LineType"));
				
				OrderDetail line = findLine(productCode, bonusLineType == 1);
					
				if(line != null)
					line.setOrderPromotion(new PlannedLineChanges(AppUtils.parseLocaleDouble(stockItem.get("Qty")), AppUtils.parseLocaleDouble(stockItem.get("QtyBonus")) ));
			}
		}
	}

	private void loadLines(Context context) 
	{	
		// Rows are matched on the BaseOrderId column against this order's id and capped at
		// maxLines.
		List rows = XmlDataReader.findRowsMatching("pda_VSCustomerOrder.dat", new String[] { baseOrderId }, new int[] { PlannedOrders.ColumnOrderLine.BaseOrderId.ordinal() }, maxLines);
			
		lines = new ArrayList();
		
		if(rows.size() > 0) 
		{
			OrderDetail line;
			// The update clause adds each line to the list only after the body has set its flags.
			for(Iterator iterator = rows.iterator(); iterator.hasNext(); lines.add(line))
			{
				line = new OrderDetail((String[])iterator.next());
				
				if(allocateOnLoad)
				{
					OrderDetail.ModificationFlag flag = OrderDetail.ModificationFlag.NothingAlloed;
					line.setModificationFlag(flag);
					line.setBonusModificationFlag(flag);
				}
				// A line is flagged exactly when the order is not owner-only.
				line.setFlagged(!isOwnerOnly());
			}

		} 
		// User lines are appended before changed stock is applied so that findLine can match them
		// as well.
		loadUserLines(context);
		applyChangedStock(context);
	}

	private void loadUserLines(Context context) 
	{
		StringBuilder queryString = new StringBuilder();
		// Only rows created by the user for this order become extra lines, each built by
		// OrderDetail.fromMap.
		queryString.append("SELECT * FROM PlannedStock WHERE IsCreatedByUser = 1 AND BaseOrderId = '%s'");
		String query = String.format(queryString.toString(), escapeSqlValue(baseOrderId));
		
		ArrayList<Map<String, String>> orderLines = DatabaseHelper.queryRows(context, "AskiDB.db", query);
		
		for(Map<String, String> product : orderLines)
			lines.add(OrderDetail.fromMap(product));
	}
	
	@SuppressWarnings("unchecked")
	private OrderDetail findLine(String productCode, boolean isBonusLine) 
	{
		List lines = this.lines;
		
		if(lines == null)
			return null;
		
		OrderDetail orderLine;
		for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
			try 
			{
				// A line whose cast or field read throws is skipped and the search moves on to the
				// next line.
				orderLine = (OrderDetail) iterator.next();
				// A line counts as a bonus line when its type ordinal is above zero, so
				// isBonusLine true matches only those lines and false only ordinal zero.
				int lineType = orderLine.getType().ordinal();
				if (orderLine.getProductId().equals(productCode) && isBonusLine == (lineType > 0))
				return orderLine; 
			}
			catch (Exception e) 
			{
			}
		}
		// Null when no line has both the product id and the requested bonus kind, or when lines
		// are not loaded.
		return null;
	}
	
	public String getOrderTypeCode() {
		return this.orderTypeCode;
	}
	
	@SuppressWarnings("unchecked")
	public void setReference(String reference) {
		this.reference = reference;
	}
	
	public String getExtraInfo() {
		return this.extraInfo;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}

	@SuppressWarnings("unchecked")
	public List getLines(Context context) {
		// Loads once; later calls return the same list, so the context is used only on the first
		// call and later database changes are not picked up.
		if(this.lines == null) {
			this.loadLines(context);
			this.checkLineStatuses();
		} 
		return this.lines;
	}
	
	public void setPriceList(String priceList) {
		this.priceList = priceList;
	}
	
	public String getAgentCode() {
		return this.agentCode;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	public void setTransmissionStatus(ActivityRecord2.TransmitStatus status) {
		this.transmissionStatus = status;
	}

	public String getReference() {
		return this.reference;
	}
	
	public String getComment() {
		return this.comment;
	}
	
	public String getPriceList() {
		return this.priceList;
	}
	
	public Date getDate() {
		return this.date;
	}
	
	public ActivityRecord2.TransmitStatus getTransmissionStatus() {
		return this.transmissionStatus;
	}
	
	public boolean canEdit() {
		// All four conditions must hold, e.g. an enabled order that is not owner-only, has no
		// flags and has status Suspended can be edited, but adding any flag blocks it.
		return !this.isOwnerOnly() && this.flags.size() == 0 && this.isEnabled() && isStatusEditable();
	}

	public boolean isChangeAllowed() {
		// Needs setModifiable(true) and no User flag; false until setModifiable is called because
		// modifiable starts false.
		return this.modifiable && !this.isUserCreated();
	}

	public boolean isUserCreated() {
		return this.flags.contains(PlannedOrders.OrderFlagSource.User);
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public boolean isStatusEditable() {
		// Editable when no status is set, or when it is NotTransmitted or Suspended; any other
		// status blocks editing.
		return this.getTransmissionStatus() == null || this.getTransmissionStatus() != null && (this.getTransmissionStatus() == ActivityRecord2.TransmitStatus.NotTransmitted || this.getTransmissionStatus() == ActivityRecord2.TransmitStatus.Suspended);
	}
	
	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setApprovalCode(String approvalCode) {
		this.approvalCode = approvalCode;
	}

	public void setStatus(PlannedOrders.OrderType status) {
		this.status = status;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	public boolean isLocked() {
		return locked;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	
	public boolean isOwnerOnly() {
		return this.ownerOnly;
	}
	
	public boolean isSent() {
		return this.sent;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setShipTo(String shipTo) {
		this.shipTo = shipTo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSignature() {
		return signature;
	}

	public String getApprovalCode() {
		return approvalCode;
	}

	public String getBaseOrderId() {
		return this.baseOrderId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public EnumSet<PlannedOrders.OrderFlagSource> getFlags() {
		// Returns the live set, so a caller's changes affect canEdit and isChangeAllowed.
		return flags;
	}

	public PlannedOrders.OrderType getStatus() {
		return status;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getReason() {
		return reason;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setTaxId(String taxId) {
		this.taxId = taxId;
	}

	public String getMemo() {
		return memo;
	}

	public String getContact() {
		return contact;
	}

	public String getShipTo() {
		return shipTo;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getAddress() {
		return address;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getEmail() {
		return email;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getWebsite() {
		return website;
	}

	public void setModifiable(boolean modifiable) {
		this.modifiable = modifiable;
	}

	public String getTaxId() {
		return taxId;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setAllocateOnLoad(boolean allocateOnLoad) {
		this.allocateOnLoad = allocateOnLoad;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public String getDisplayKey() {
		// Prefers the approval code and falls back to the base order id when AppUtils.isEmpty3
		// reports the code empty.
		return !AppUtils.isEmpty3(this.getApprovalCode())?this.getApprovalCode():this.getBaseOrderId();
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}
	
}
