/*
 * Runs the pickup flavour of the proof-of-delivery document: it reuses the delivery document
 * machinery but loads, saves, prints and queries only the customer's pickup lines. Start gathers
 * the customer's pickup lines and extra fees, picks a document mode from what is already stored,
 * reloads a saved or draft pickup if one exists, and opens the pickup screen. save then writes or
 * updates the activity row, inserts a header, the lines with stock logs, one invoice per document
 * number and the extra fees, and finally drops the draft. Drafts are PODDeliveryLines rows with
 * ActivityRowId -1 and LineType 1. The static helpers answer per-customer questions from the same
 * tables, keyed on the pickup activity type.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Print.PODPrintManager;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PODPickupActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PODPickupDocument extends PODDeliveryDocument {
	/**
	 * Request code used when the pickup screen is started for a result, so the calling activity
	 * can tell this result apart from others.
	 */
	public static final int PICKUP_REQUEST_CODE = 194322;

	private static final long serialVersionUID = 1L;

	/**
	 * All three arguments go unchanged to the delivery document constructor; the pickup document
	 * adds no state of its own.
	 */
	public PODPickupDocument(String m_AutoSign, String m_SetSignManual, String aPackManual) {
		super(m_AutoSign, m_SetSignManual, aPackManual);
	}

	/**
	 * Starts the pickup screen with startActivity, since IsForResult is passed as false.
	 */
	@Override
	public void Start(Activity m_Context, Visit visit) {
		Start(m_Context, visit, false);
	}
	
	@Override
	public void Start(Activity m_Context, Visit visit , boolean IsForResult) {
		

		// Cust must already be set before Start is called, because the lines, fees and every later
		// query are keyed on Cust.getId().
		List<PODDeliveryLine> pickups = PODDeliveryLine.GetPickupLinesForCustomer(Cust);
		
		// Tags every line as a pickup before the list is built from them, so everything downstream
		// sees the Pickup document type.
		setPickupDocTypeForLines(pickups);
		
		// m_Context has to be assigned before setDocumentMode, which runs its database queries
		// through it.
		this.m_Context = m_Context;
		
		m_ProductList = new PODDeliveryList(pickups);
		m_ExtraFees = PODExtraFees.GetPickupExtraFeesForCustomer(Cust);
		// Runs after the fees are loaded but before any stored data is reloaded, so the mode
		// reflects only what the database already holds.
		setDocumentMode();

		extractDataFromDeliveryLines(pickups);

		loadCreditReasons();
		
		// Holds the saved pickup activity's _id, or -1 when none exists; save later uses -1 to
		// choose between inserting a new activity row and updating the existing one.
		ActivityId = isThereDonePickup(Cust.getId(), m_Context);
		
		// A saved pickup wins over a draft. The draft is only reloaded when no activity row
		// exists, and -1 matches the ActivityRowId under which saveTheDeliveryLines stores
		// temporary lines.
		if (ActivityId != -1) {
		
			load(pickups, (int)ActivityId);
		
		} else if (isThereTemporaryPickup(m_Context, Cust.getId()))  	//Now we should check for Temporary Pickup
		{
			load(pickups, -1);
		}

		// The screen is opened after the document is fully set up, because the pickup activity
		// works on this prepared state.
		Intent i = new Intent(m_Context, PODPickupActivity.class);

		if (IsForResult) {
			m_Context.startActivityForResult(i,PICKUP_REQUEST_CODE);		
		} else {
			m_Context.startActivity(i);
		}

		// Recovery data is applied last, after any saved or draft data, so it takes precedence
		// over them.
		if(RecoveryUtils.hasRecoveryFile())
			LoadFromRecoveryIfNeeded();
	}

	/**
	 * Overwrites the document type in place on each line object; an empty list leaves nothing to
	 * do.
	 */
	private void setPickupDocTypeForLines(List<PODDeliveryLine> pickups) {
		for(PODDeliveryLine deliveryLine: pickups){
			deliveryLine.PODDocumentType = PODDeliveryLine.ePODDocumentType.Pickup;
		}
		
	}

	/**
	 * True when the customer has at least one stored pickup activity row, or has draft pickup
	 * lines.
	 */
	public static boolean IsCanPreview(Context context, String CustomerId) {
		
		List<Map<String, String>> map = getSavedDocumentsTransmitMode(context, CustomerId, AskiActivity.eActivityType.PODPickup);
		
		return map.size() > 0 || isThereTemporaryPickup(context, CustomerId);
	}
	
	/**
	 * Example outside preview: with no draft and a stored row whose IsTransmit is "1",
	 * PODAllowReopen 1 gives EditAfterTransmit and any other value gives View; IsTransmit "0"
	 * gives Edit. A preview request only ever yields View (something stored or drafted) or New.
	 */
	@Override
	protected void setDocumentMode() {
		List<Map<String, String>> map = getSavedDocumentsTransmitMode(m_Context, Cust.getId(), AskiActivity.eActivityType.PODPickup);
		
		if(m_IsPreviewRequest){
			// In preview a draft and a stored pickup lead to the same View mode, so the order of
			// these two checks does not change the result.
			if(isThereTemporaryPickup(m_Context, Cust.getId()))
				m_DocumentMode = DocumentMode.View;
			else if(map != null && map.size() != 0) //Create was done in the past
				m_DocumentMode = DocumentMode.View;
			else
				m_DocumentMode = DocumentMode.New;
		} else if(isThereTemporaryPickup(m_Context, Cust.getId()))
			m_DocumentMode = DocumentMode.Draft;
		else if(map != null && map.size() != 0) //Create was done in the past
		{
			// Only the first stored row's IsTransmit flag is checked.
			if(map.get(0).get("IsTransmit").equals("0"))
				m_DocumentMode = DocumentMode.Edit;
			else if(AppHash.Instance().PODAllowReopen == 1 && map.get(0).get("IsTransmit").equals("1"))
				m_DocumentMode = DocumentMode.EditAfterTransmit;
			else
				m_DocumentMode = DocumentMode.View;
		}else
			m_DocumentMode = DocumentMode.New;
	}
	
	@Override
	public void save() throws Exception {
		// The route supplies the route id, manifest and ship date written on the header and on
		// every line.
		PODRoute Route = PODRoute.GetRoute();
		
		// A new activity row is created when nothing was saved yet, or when reopening after
		// transmit. In the reopen case the old pickup, including its activity row, is removed
		// first, so the new save gets a fresh ActivityId.
		if(ActivityId == -1 || m_DocumentMode == DocumentMode.EditAfterTransmit){
			if(m_DocumentMode == DocumentMode.EditAfterTransmit)
				deletePreviouslyDonePickup(Cust.getId(), true, m_Context);
			
			AskiActivity activity = new AskiActivity(
					AskiActivity.eActivityType.PODPickup.getValue(),
					StartDate,
					StartTime,
					AppUtils.todayAsInt(),
					AppUtils.nowTime(),
					VisitGuid,
					0,
					0,
					Cust.getId(),
					MobileNumber,
					docType.IDOut,
					Cust.getName(), "");
			
			activity.setSignerName(SignerName);
			activity.setSignerEmail(SignerEmail);
			activity.setDocName(docType.Name);
			
			// ActivityId now holds the new activity row id, which the header insert and the
			// non-temporary line inserts below reference.
			ActivityId = activity.Save(m_Context);
		}else{
			// The untransmitted activity row is kept; everything hanging off it (header, invoices,
			// fees, lines, stock, related AR rows) is deleted and rewritten below, and only the
			// signer and visit fields are updated in place.
			deletePreviouslyDonePickup(Cust.getId(), false, m_Context);
			
			String sqlAskiActivity = "UPDATE ActivityTable SET SignerName ='" + AppUtils.escapeSqlQuotes(SignerName) + "', SignerEmail ='" + AppUtils.escapeSqlQuotes(String.valueOf(SignerEmail)) + "', VisitGUID = '" + VisitGuid + "' WHERE _id = " + ActivityId;
			DBHelper.RunSQL(m_Context, "AskiDB.db", sqlAskiActivity);
		}
		
		StringBuilder sql = new StringBuilder();

		sql.append("INSERT INTO PODDeliveryHeader (");
        sql.append("CustomerIdOut, CustomerName, Remark, Route, Manifest, ShipDate, IsSkipped, ActivityId, LastVerificationStatus, VerificationLable, VerificationInterval, CaptureImages)");
        sql.append(" VALUES (");
        sql.append("'" + Cust.getId() + "', ");
        sql.append("'" + AppUtils.escapeSqlQuotes(Cust.getName()) + "', ");
        sql.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(m_Remark)) + "', ");
        sql.append("'" + Route.getIDOut() + "', ");
        sql.append("'" + Route.getManifest() + "', ");
        sql.append(Utils.convertDefaultStrDateToNumber(AppUtils.formatDateDefault(Route.getShipDate())) + ", ");
        // Marks the header as made for skipping the delivery; the same flag zeroes the invoice
        // DocType and suppresses the extra-fee rows further down.
        sql.append((m_IsMadeForSkippingTheDelivery ? "1" : "0") + ", ");
        sql.append(ActivityId + ", " );
        sql.append(PODDeliveryLineModel.LastVerificationStatus.ordinal() + ", ");
        sql.append("'" + getStoreVerificationLabel() + "', ");
        sql.append(docType.StoreVerificationInterval + ", ");
        sql.append("'" + (captureImages == null ? "" : captureImages) + "')");

        DBHelper.RunSQL(m_Context, "AskiDB.db", sql.toString());
		
		// Must run right after the header insert, because the header id is read back as the
		// table's latest sequence value and is then used as HeaderId for invoices and fees.
		int headerID = DBHelper.GetSequenceNumber(m_Context,
				"PODDeliveryHeader");
		
		// Lines are written in their own transaction before the invoices, and each final line also
		// gets a stock log entry under ActivityId.
		saveTheDeliveryLines(Route, false);
		
		DBHelper.RunSQL(m_Context, "AskiDB.db", "BEGIN TRANSACTION");
		for (PODDeliveryInvoiceTotal InvTotal : m_InvoiceTotals) {
			
			// Totals without a document number produce no invoice row and no balance change.
			if (InvTotal.DocNumber == null)
				continue;
			
			StringBuilder sqlInvoice = new StringBuilder();

            sqlInvoice.append("INSERT INTO PODDeliveryInvoice (");
            sqlInvoice.append("HeaderId, DocType, CustomerIdOut, InvoiceNumber, Printed, TotalAmount, SignerName, ");
            sqlInvoice.append("TaxValue, TotalIncludeTax, MiscTaxValue, TradeDiscountValue, ExtraFees, TotalIncludeDiscFees, ");
            sqlInvoice.append("CTotalAmount, CTaxValue, ");
            sqlInvoice.append("CTotalIncludeTax, CMiscTaxValue, CTradeDiscountValue, CTotalIncludeDiscFees, ");
            sqlInvoice.append("OrigTotalAmount, OrigTaxValue, OrigTotalIncludeTax, OrigMiscTaxValue, OrigTradeDiscountValue, PaymentDate, OrigTotalIncludeDiscFees, ");
            sqlInvoice.append("OrigTotalExtraCharges, DeliveryTotalExtraCharges, CreditTotalExtraCharges, PickupTotalExtraCharges, ");
            sqlInvoice.append("OrigItemDiscountValue, DeliveryItemDiscountValue, CreditItemDiscountValue, PickupItemDiscountValue, ");
            sqlInvoice.append("CaptureImages");
            sqlInvoice.append(")");
            sqlInvoice.append(" VALUES (");
            sqlInvoice.append(headerID + ", ");
            // DocType is 0 when the document only exists to skip the delivery, otherwise the
            // document type's IDOut.
            sqlInvoice.append((m_IsMadeForSkippingTheDelivery ? "0" : docType.IDOut) + ", ");
            sqlInvoice.append("'" + Cust.getId() + "', ");
            sqlInvoice.append("'" + InvTotal.DocNumber + "', ");
            sqlInvoice.append("0, ");
            // The amount, tax, misc tax, trade discount and discount-fee totals use the pickup
            // getters, while the credit and original columns are copied from the stored fields.
            sqlInvoice.append(InvTotal.getTotalPickupAmount() + ", ");
            sqlInvoice.append("'" + AppUtils.escapeSqlQuotes(SignerName) + "', ");
            sqlInvoice.append(InvTotal.getTotalPickupTaxValue() + ", ");
            sqlInvoice.append(InvTotal.getTotalPickupIncludeTax() + ", ");
            sqlInvoice.append(InvTotal.getTotalPickupMiscTaxValue() + ", ");
            sqlInvoice.append(InvTotal.getTotalPickupTradeDiscountValue() + ", ");
            sqlInvoice.append(InvTotal.TotalExtraFees + ", ");
            sqlInvoice.append(InvTotal.getTotalPickupIncludeDiscFees() + ", ");
            sqlInvoice.append(InvTotal.CreditTotalAmount + ", ");
            sqlInvoice.append(InvTotal.CreditTaxValue + ", ");
            sqlInvoice.append(InvTotal.CreditTotalIncludeTax + ", ");
            sqlInvoice.append(InvTotal.CreditMiscTaxValue + ", ");
            sqlInvoice.append(InvTotal.CreditTradeDiscountValue + ", ");
            sqlInvoice.append(InvTotal.CreditTotalIncludeDiscFees + ", ");
            sqlInvoice.append(InvTotal.OrigTotalAmount + ", ");
            sqlInvoice.append(InvTotal.OrigTaxValue + ", ");
            sqlInvoice.append(InvTotal.OrigTotalIncludeTax + ", ");
            sqlInvoice.append(InvTotal.OrigMiscTaxValue + ", ");
            sqlInvoice.append(InvTotal.OrigTradeDiscountValue + ", ");
            // A missing payment date is written as 0 rather than as a formatted date.
            sqlInvoice.append((InvTotal.PaymentDate != null? DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(InvTotal.PaymentDate) : "0") + ", ");
            
            sqlInvoice.append(InvTotal.OrigTotalIncludeDiscFees + ",");
            sqlInvoice.append("'" + PODDeliveryLineModel.getExtraChargesString(InvTotal.OrigExtraCharges) + "', ");
			sqlInvoice.append("'" + PODDeliveryLineModel.getExtraChargesString(InvTotal.DeliveredExtraCharges) + "', ");
			sqlInvoice.append("'" + PODDeliveryLineModel.getExtraChargesString(InvTotal.CreditExtraCharges) + "', ");
			sqlInvoice.append("'" + PODDeliveryLineModel.getExtraChargesString(InvTotal.PickedUpExtraCharges) + "', ");
			sqlInvoice.append(InvTotal.OrigItemDiscountValue + ", ");
            sqlInvoice.append(InvTotal.getTotalPickupItemDiscountValue() + ", ");
            sqlInvoice.append(InvTotal.CreditItemDiscountValue + ", ");
            sqlInvoice.append(InvTotal.PickedUpItemDiscountValue + ", ");
            // Looks up the captured image string for this invoice's document number and writes an
            // empty string when none was captured.
            sqlInvoice.append("'" + (getCaptureInvoicesImages().containsKey(InvTotal.DocNumber) ? getCaptureInvoicesImages().get(InvTotal.DocNumber) : "") + "')");
			try {
				DBHelper.RunSQL(m_Context, "AskiDB.db",
						sqlInvoice.toString(), true);
			} catch (Exception e) {
				DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
				throw e;
			}
			
			// The sequence is read right after each invoice insert, so it yields this invoice's
			// row id, which is passed to InfluenceBalance together with the pickup total including
			// discounts and fees.
			InfluenceBalance(Integer.toString(DBHelper.GetSequenceNumber(m_Context,
					"PODDeliveryInvoice")), m_Context, InvTotal.getTotalPickupIncludeDiscFees());
		}
		DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
		// Extra fees are only stored for a real pickup, not for one made to skip the delivery.
		if (!m_IsMadeForSkippingTheDelivery) {
			DBHelper.RunSQL(m_Context, "AskiDB.db", "BEGIN TRANSACTION");
			for (PODExtraFees aPODExtraFees : m_ExtraFees) {

				StringBuilder sqlExtraFees = new StringBuilder();

				sqlExtraFees.append("INSERT INTO PODDeliveryExtraFees (");
                sqlExtraFees.append("HeaderId, CustomerIDOut, DocNumber, IDOut, Description, Amount");
                sqlExtraFees.append(")");
                sqlExtraFees.append(" VALUES (");
                sqlExtraFees.append(headerID + ", ");
                sqlExtraFees.append("'" + Cust.getId() + "', ");
                sqlExtraFees.append("'" + aPODExtraFees.getDocNumber() + "', ");
                sqlExtraFees.append("'" + aPODExtraFees.getIDOut() + "', ");
                sqlExtraFees.append("'" + AppUtils.escapeSqlQuotes(aPODExtraFees.getDescription()) + "', ");
                sqlExtraFees.append(aPODExtraFees.getAmount() + ")");

                try {
					DBHelper.RunSQL(m_Context, "AskiDB.db",
							sqlExtraFees.toString(), true);
				} catch (Exception e) {
					DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
					throw e;
				}
			}
			DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
		}
		// Once the final rows are written the draft lines are dropped, so isThereTemporaryPickup
		// stops reporting a draft for this customer.
		deleteTemporary();
	}
	
	@Override
	public void saveTheDeliveryLines(PODRoute Route,boolean isTemporary) throws Exception{
		DBHelper.RunSQL(m_Context, "AskiDB.db", "BEGIN TRANSACTION");
		for (PODDeliveryLine aItem : m_ProductList.AllItems()) {
			StringBuilder sqlLine = new StringBuilder();

            sqlLine.append("INSERT INTO PODDeliveryLines (");
            sqlLine.append("ActivityRowId, Route, CustomerIdOut, DeliveredWeight, ShipDate, SerialCode, ProductCode, ToteCode, DocNumber, DeliveredQty_BC, ");
            sqlLine.append("DeliveredQty_Case, ReasonCode, MisPick, Comment, TimeStamp, ConfirmType, PickupReason, TemperatureReason, LineType, OriginalPickupReason, ");
            sqlLine.append("ShippedQty_BC, ShippedQty_Case, PickedUpQty_BC, PickedUpQty_Case, ");
            sqlLine.append("Stop, DocType, RowID, TruckZoneCode, ProductDescription, ");
            sqlLine.append("BC_Price, Case_Price, BC_SRP, Case_SRP, OredredQty_BC, OredredQty_Case, PackSize, UnitWeight, UnitVolume, ");
            sqlLine.append("AllowBC, CatchWeight, TakeTemperature, MinTemperature, MaxTemperature, BreakDownFilterName, ");
            sqlLine.append("AllowConfirmLine, CustomPrintMessage, ScanLabel1, ScanLabel2, ScanLabel3, ScanLabel4, TaxGroup, ");
            sqlLine.append("VariableAllowanceType, VariableAllowanceFlag, VariableAllowanceValue, ");
            sqlLine.append("VariableChargeFlagType, VariableChargeFlag, VariableChargeValue, LineNumber, CreditReasonText, MisPickUPC,");
            sqlLine.append("PaymentDate, CreditedQty_BC , CreditedQty_Case, VerificationStatus, ScanLabel5, ScanLabel6, ScanLabel7, ScanLabel8, ScanLabel9, ExtraCharges, ItemDiscountPercent , CaptureImages )");
            sqlLine.append(" VALUES (");
            // -1 is the draft marker that isThereTemporaryPickup and both deleteTemporary methods
            // filter on.
            sqlLine.append((isTemporary ? -1 : ActivityId) + ", ");
            sqlLine.append("'" + Route.getIDOut() + "', ");
            sqlLine.append("'" + Cust.getId() + "', ");
            sqlLine.append(AppUtils.formatWithTotalDecimals(aItem.getDeliveredWeight()) + ", ");
            sqlLine.append(Utils.convertDefaultStrDateToNumber(AppUtils.formatDateDefault(Route.getShipDate())) + ", ");
            sqlLine.append("'" + aItem.getSerialCode() + "', ");
            sqlLine.append("'" + aItem.getProductCode() + "', ");
            sqlLine.append("'" + aItem.getToteCode() + "', ");
            sqlLine.append("'" + aItem.getDocNumber() + "', ");
            sqlLine.append(aItem.getDeliveredQty_BC() + ", ");
            sqlLine.append(aItem.getDeliveredQty_Case() + ", ");
            sqlLine.append("'" + aItem.getReasonCode() + "', ");
            sqlLine.append(aItem.getMisPick() + ", ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(aItem.getComment()) + "', ");
            sqlLine.append(aItem.getTimeStamp() + ", ");
            sqlLine.append(aItem.getConfirmType() + ", ");
            sqlLine.append("'" + aItem.getPickupReason() + "', ");
            sqlLine.append("'" + aItem.getTemperatureReason() + "', ");
            // LineType 1 separates pickup rows from other line types in the same table and matches
            // getLineType and the draft queries.
            sqlLine.append("1, ");//Line Type 1 = Pick up
            sqlLine.append("'" + aItem.getPickupOriginalReasonCode() + "', ");
            sqlLine.append(aItem.getShippedQty_BC() + ", ");
            sqlLine.append(aItem.getShippedQty_Case() + ", ");
            sqlLine.append(aItem.getPickedUpQty_BC() + ", ");
            sqlLine.append(aItem.getPickedUpQty_Case() + ", ");
            sqlLine.append(aItem.getStop() + ", ");
            sqlLine.append("'" + aItem.getDocType() + "', ");
            sqlLine.append(aItem.getRowID() + ", ");
            sqlLine.append("'" + aItem.getTruckZoneCode() + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getProductDescription())) + "', ");
            sqlLine.append(aItem.getBC_Price() + ", ");
            sqlLine.append(aItem.getCase_Price() + ", ");
            sqlLine.append(aItem.getBC_SRP() + ", ");
            sqlLine.append(aItem.getCase_SRP() + ", ");
            sqlLine.append(aItem.getOredredQty_BC() + ", ");
            sqlLine.append(aItem.getOredredQty_Case() + ", ");
            sqlLine.append(aItem.getPackSize() + ", ");
            sqlLine.append(aItem.getUnitWeight() + ", ");
            sqlLine.append(aItem.getUnitVolume() + ", ");
            sqlLine.append(aItem.getAllowBC() + ", ");
            sqlLine.append(aItem.getCatchWeight() + ", ");
            sqlLine.append(aItem.getTakeTemperature() + ", ");
            sqlLine.append(aItem.getMinTemperature() + ", ");
            sqlLine.append(aItem.getMaxTemperature() + ", ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getBreakDownFilterName())) + "', ");
            sqlLine.append(aItem.getAllowConfirmLine() + ", ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getCustomPrintMessage())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel1())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel2())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel3())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel4())) + "', ");
            sqlLine.append("'" + aItem.getTaxGroup() + "', ");
            sqlLine.append(aItem.getVariableAllowanceType() + ", ");
            sqlLine.append(aItem.getVariableAllowanceFlag() + ", ");
            sqlLine.append(aItem.getVariableAllowanceValue() + ", ");
            sqlLine.append(aItem.getVariableChargeFlagType() + ", ");
            sqlLine.append(aItem.getVariableChargeFlag() + ", ");
            sqlLine.append(aItem.getVariableChargeValue() + ", ");
            sqlLine.append(aItem.getLineNumber() + ", ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getCreditReasonText(m_CreditReasonsMap))) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getMisPickUPC())) + "',");
            // The payment date is formatted by AppUtils.formatDateCompact and inserted unquoted.
            sqlLine.append(AppUtils.formatDateCompact(aItem.getPaymentDate()) + ",");
            sqlLine.append(aItem.getCreditedQty_BC() + ", " );
            sqlLine.append(aItem.getCreditedQty_Case() + ", " );
            // The verification status is stored by its enum ordinal, so reordering that enum
            // changes the meaning of stored rows.
            sqlLine.append(aItem.getVerificationStatus().ordinal() + ", ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel5())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel6())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel7())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel8())) + "', ");
            sqlLine.append("'" + AppUtils.escapeSqlQuotes(String.valueOf(aItem.getScanLabel9())) + "', ");
            sqlLine.append("'" + aItem.getExtraChargesString() + "', ");
			sqlLine.append(aItem.getItemDiscountPercent() + ", ");
            sqlLine.append("'" + (aItem.getCaptureImages() == null ? "" : aItem.getCaptureImages()) + "') ");
			
			try {
				DBHelper.RunSQL(m_Context, "AskiDB.db", sqlLine
						.toString(), true);
			} catch (Exception e) {
				DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
				throw e;
			}
	
			// Only final saves move stock. A -1 return from InsertStockLog is turned into an
			// exception so that the transaction is ended and the failure reaches the caller.
			if(!isTemporary)
				try{
					if (PODStockManager.InsertStockLog(m_Context,  aItem, (int)ActivityId, PODStockManager.eStockLogType.Pickuped) == -1)
						throw new Exception("Failed to save stock log");
				}
				catch (Exception e) {
					DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
					throw e;
				}
		}
		DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
	}
	
	@Override
	public void saveTemporary()
	 throws Exception{
		
		// The previous draft is removed first, so repeated saves replace the draft rather than
		// adding duplicate rows.
		deleteTemporary();
		PODRoute Route = PODRoute.GetRoute();
		saveTheDeliveryLines(Route, true); 
	}
	
	@Override
	public void deleteTemporary() {
		// Deletes only this customer's draft pickup rows; database errors are swallowed, so a
		// failed delete leaves the draft in place without notice.
		String sql = "DELETE FROM PODDeliveryLines WHERE ActivityRowId = -1 AND CustomerIdOut = '"
						+ Cust.getId() + "' AND LineType = 1";
		try {
			DBHelper.RunSQL(m_Context, "AskiDB.db", sql);
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Same draft delete as the instance method, for callers that only have a context and a
	 * customer id.
	 */
	public static void deleteTemporary(Context context, String customerID) {
		String sql = "DELETE FROM PODDeliveryLines WHERE ActivityRowId = -1 AND CustomerIdOut = '"
					+ customerID + "' AND LineType = 1";
		
		try {
			DBHelper.RunSQL(context, "AskiDB.db", sql);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Deletes a customer's saved pickup, keyed on the first activity and header pair the join
	 * returns. With deleteAskiActivityTable false the activity row survives, so save can reuse its
	 * id. Nothing happens when no pair is found.
	 */
	public static void deletePreviouslyDonePickup(String CustomerIdOut, boolean deleteAskiActivityTable, Context aContext) {
		String SQLQuery = "SELECT ActivityTable._id AS ActivityId, PODDeliveryHeader._id AS HeaderId FROM ActivityTable " +
				"INNER JOIN PODDeliveryHeader ON (ActivityTable._id = PODDeliveryHeader.ActivityId)" +
				"WHERE CustIDout='" + CustomerIdOut + "' AND ActivityType='" + AskiActivity.eActivityType.PODPickup.getValue() + "'";
		
		ArrayList<Map<String, String>> result = DBHelper.executeQueryReturnList(aContext, "AskiDB.db", SQLQuery);
		
		if(result == null || result.size() == 0)
			return;
	
		int mActivityID = Integer.parseInt(result.get(0).get("ActivityId"));
		int mHeaderID = Integer.parseInt(result.get(0).get("HeaderId"));
			
		Set<String> receiptsIdsForDoc = getReceiptsIdsForDoc(aContext, mHeaderID);
		// AR rows linked to the pickup's receipts are deleted while the header id is still known,
		// before the header and invoice rows are removed.
		for(String headerKey:receiptsIdsForDoc)
			DBHelper.RunSQL(aContext, "AskiDB.db", "Delete from AR where header_key =" + headerKey + ";");
		
		if(deleteAskiActivityTable)
		{
			SQLQuery = "DELETE FROM ActivityTable WHERE _id='" + mActivityID + "'";
			DBHelper.RunSQL(aContext, "AskiDB.db", SQLQuery);
		}
		
		SQLQuery = "DELETE FROM PODDeliveryHeader WHERE ActivityId='" + mActivityID + "'";
		DBHelper.RunSQL(aContext, "AskiDB.db", SQLQuery);
		
		SQLQuery = "DELETE FROM PODDeliveryInvoice WHERE HeaderId='" + mHeaderID + "'";
		DBHelper.RunSQL(aContext, "AskiDB.db", SQLQuery);
		
		SQLQuery = "DELETE FROM PODDeliveryExtraFees WHERE HeaderId='" + mHeaderID + "'";
		DBHelper.RunSQL(aContext, "AskiDB.db", SQLQuery);
		
		// Lines and stock rows are keyed by the activity id, while invoices and fees are keyed by
		// the header id.
		SQLQuery = "DELETE FROM PODDeliveryLines WHERE ActivityRowId='" + mActivityID + "'";
		DBHelper.RunSQL(aContext, "AskiDB.db", SQLQuery);
		
		SQLQuery = "DELETE FROM Stock WHERE activity_id='" + mActivityID + "'";
		DBHelper.RunSQL(aContext, "AskiDB.db", SQLQuery);
	}
	
	/**
	 * True only when the count of draft pickup rows for the customer is non-zero; any query
	 * failure is treated as no draft.
	 */
	public static boolean isThereTemporaryPickup(Context context, String CustomerIdOut) {
		String SQLQuery = "SELECT COUNT(*) AS 'count' FROM PODDeliveryLines WHERE ActivityRowId = -1 " +
				 		"AND CustomerIdOut = '" + CustomerIdOut + "' AND LineType = 1";
		
		boolean bReturned = false;
		
		try {
			ArrayList<Map<String, String>> result = DBHelper.executeQueryReturnList(context, "AskiDB.db", SQLQuery);
			if(result.size() != 0 && !result.get(0).get("count").equals("0"))
				bReturned = true;
		} catch (Exception e) {
			
		}

		return bReturned;
	}
	
	/**
	 * Returns the _id of the first pickup activity row for the customer, or -1 when there is none.
	 */
	public static int isThereDonePickup(String CustomerIdOut, Context aContext){
		String SQLQuery = "SELECT * FROM ActivityTable WHERE CustIDout='" + CustomerIdOut + "' AND ActivityType='" + AskiActivity.eActivityType.PODPickup.getValue() + "'";
		
		ArrayList<Map<String, String>> result = DBHelper.executeQueryReturnList(aContext, "AskiDB.db", SQLQuery);
		
		if(result == null || result.size() == 0)
			return -1;
		else
			return Integer.parseInt(result.get(0).get("_id"));
	}
	
	/**
	 * True only when a pickup activity exists and its IsTransmit value parses to a non-zero
	 * number. Exceptions, such as an unparsable _id, yield false.
	 */
	public static boolean isTransmittedPickup(String CustomerIdOut, Context aContext) {
		
		boolean bReturned = false;
		
		try {
			String SQLQuery = "SELECT * FROM ActivityTable WHERE CustIDout='" + CustomerIdOut + "' AND ActivityType='" + AskiActivity.eActivityType.PODPickup.getValue() + "'";
			
			ArrayList<Map<String, String>> result = DBHelper.executeQueryReturnList(aContext, "AskiDB.db", SQLQuery);
			
			int ActivityId = -1;
			
			if(result != null && result.size() != 0)
				ActivityId = Integer.parseInt(result.get(0).get("_id"));
			
			if(ActivityId != -1 && AppUtils.parseIntOrZero(result.get(0).get("IsTransmit")) != 0)
				bReturned = true;
			
		} catch (Exception e) {
			
		}
		
		return bReturned;
	}
	
	/**
	 * Editing is denied only when reopening is switched off (PODAllowReopen 0) and the pickup was
	 * already transmitted.
	 */
	public static boolean isDenyEditPickup(String CustomerIdOut, Context aContext) {
		return AppHash.Instance().PODAllowReopen == 0 && isTransmittedPickup(CustomerIdOut, aContext);
	}
	
	/**
	 * Sums TotalIncludeDiscFees over every pickup invoice of the customer. When the caller asks
	 * for the check and IsIgnorePODPickupAmount is set, the result is 0 without querying.
	 */
	public static double getTotalPickupAmount(String CustomerIdOut, Context aContext, boolean isNeedCheckIgnore) {
		if(isNeedCheckIgnore && AppHash.Instance().IsIgnorePODPickupAmount){
			return 0;
		}
		
		String SQLQuery = "SELECT SUM(TotalIncludeDiscFees) AS TotalPickup FROM PODDeliveryInvoice " + 
						"INNER JOIN PODDeliveryHeader ON PODDeliveryInvoice.HeaderID = PODDeliveryHeader._id " +
						"INNER JOIN ActivityTable ON PODDeliveryHeader.ActivityId = ActivityTable._id " +
						"WHERE ActivityTable.CustIDout = '" + CustomerIdOut + "' " +
						"AND ActivityTable.ActivityType = '" + AskiActivity.eActivityType.PODPickup.getValue() + "'";

		ArrayList<Map<String, String>> result = DBHelper.executeQueryReturnList(aContext, "AskiDB.db", SQLQuery);
		
		double dReturn = 0;
		
		// SUM over no rows yields NULL, which arrives as a null value, so the total stays 0 in
		// that case.
		if(result != null && result.size() != 0 && result.get(0).get("TotalPickup") != null)
			dReturn = Double.parseDouble(result.get(0).get("TotalPickup"));
		
		return dReturn;
	}
	
	/**
	 * True when the customer has at least one pickup activity recorded under the given visit GUID.
	 */
	public static boolean isTherePickupToSign(String CustomerIdOut, Context aContext, String VisitGUID) {
		String SQLQuery = "SELECT COUNT(*) AS count FROM ActivityTable WHERE CustIDOut = '" + CustomerIdOut + "' " +
							"AND ActivityType = " + AskiActivity.eActivityType.PODPickup.getValue() + " " +
							"AND VisitGUID = '" + VisitGUID + "'";
		
		ArrayList<Map<String, String>> result = DBHelper.executeQueryReturnList(aContext, "AskiDB.db", SQLQuery);

		boolean bReturn = false;
		
		if(result != null && result.size() != 0 && Integer.parseInt(result.get(0).get("count")) != 0)
			bReturn = true;
		
		return bReturn;
	}
	
	/**
	 * True only when every line reports an empty pickup; a document with no lines also counts as
	 * empty.
	 */
	@Override
	public boolean isDocumentEmpty() {
		for(PODDeliveryLine item : m_ProductList.AllItems()){
			if(!item.isEmptyPickupLine())
				return false;
		}
		
		return true;
	}
	
	/**
	 * Collects the invoice row ids of the customer's saved pickup and checks them against
	 * getRelatedReceiptsIds. For example, pickup invoices {12, 13} and related receipts {13} give
	 * true; no saved pickup, no invoices or no related receipts give false.
	 */
	public static boolean IsExistDocumentAndAlreadyRelatedAR(Context context, String mCustomerID)
	{
		boolean result = false;
		int mPickUpActivityID = isThereDonePickup(mCustomerID, context);
		
		if(mPickUpActivityID == -1)
		{
			return result;
		}

		String SQLQuery = String.format("SELECT distinct PODDeliveryInvoice._id as receiptId FROM PODDeliveryHeader, PODDeliveryInvoice "+
											"WHERE PODDeliveryHeader.ActivityId = %s AND " +
											"PODDeliveryInvoice.HeaderId = PODDeliveryHeader._id", mPickUpActivityID);

		ArrayList<Map<String, String>> pickUpDocs = DBHelper.executeQueryReturnList(context, "AskiDB.db", SQLQuery);

		if(pickUpDocs.size() <= 0)
		{
			return result;
		}

		Set<Integer> pickUpReceipts = new HashSet<Integer>();

		for(Map<String, String> line: pickUpDocs){
			pickUpReceipts.add(Integer.parseInt(line.get("receiptId")));
		}
		
		if(pickUpReceipts.size() <= 0)
		{
			return result;
		}
		
		Set<Integer> relatedReceipts = getRelatedReceiptsIds(context, mCustomerID);
		
		if(relatedReceipts.size() <= 0)
		{
			return result;
		}
		
		for(Integer i:relatedReceipts)
		{
			// The first shared id is enough, so the loop stops there.
			if(pickUpReceipts.contains(i))
			{
				result = true;
				break;
			}
		}
		
		return result;
	}

	/**
	 * Pickup lines are stored with LineType 1, the same value written by saveTheDeliveryLines.
	 */
	@Override
	public int getLineType() {
		return 1;
	}

	/**
	 * Drafts of this document are printed in the pickup draft mode, not in the delivery draft
	 * mode.
	 */
	@Override
	protected PODPrintManager.ePODPrintManagerMode getDraftMode() {
		return PODPrintManager.ePODPrintManagerMode.PickupDraft;
	}

	@Override
	public boolean isPickUpDocument() {
		return true;
	}
}
