/*
 * Holds one customer's proof-of-delivery document in memory and moves it between the delivery
 * screen, draft rows in the database, the saved activity tables and a serialized recovery
 * snapshot. Unless the delivery was skipped, Start loads the customer's lines, fees and credit
 * reasons. It then picks a DocumentMode from saved and draft rows, copies saved or draft values
 * onto the lines and opens the delivery screen. Each edit goes through onItemChanged, which
 * recomputes totals and the done flag and writes a recovery snapshot; save then writes the
 * activity row, header, lines, sign groups, tote counts, invoices and fees in that order and
 * removes the draft. The nested PODDeliveryList keeps the shown lines in itself and parks hidden
 * lines in two side lists, and AllItems returns the union of the three. Static helpers answer
 * per-customer questions from the same tables without needing an instance.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Interfaces.IRecoverableDocument;
import com.jalvavio.Print.ADocPrintManager;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PODPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.FilesUtils;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.RecoveryUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PODDelivery;
import com.jalvavio.android.PODSkipVisitActivity;
import com.jalvavio.android.R;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PODDeliveryDocument extends ADocument implements IDocument, IRecoverableDocument {

	/**
	 * Request code used with startActivityForResult for both the delivery screen and the
	 * skip-visit screen, so a caller's onActivityResult sees this code whichever screen Start
	 * opened.
	 */
	public static final int DELIVERY_REQUEST_CODE = 194321;

	private static final long serialVersionUID = 1L;

	/**
	 * Set by setDocumentMode from draft and saved rows. load reads it to decide whether a saved
	 * mobile number is reused or kept as the base document, and save reads it to decide whether
	 * the existing activity row is kept or a new one is written.
	 */
	public enum DocumentMode {
		New, Draft, Edit, View, EditSaveNew, EditAfterTransmit
	}

	public enum DeliveryStatus {
		All, Done, NotDone, Credit, MissingTemperature, MissingImages
	}

	public DocumentMode m_DocumentMode;
	/**
	 * When true, Start loads the lines but opens no screen. save then writes IsSkipped 1 in the
	 * header, DocType 0 on each invoice and an empty document name on the activity, and does not
	 * save extra fees.
	 */
	public boolean m_IsMadeForSkippingTheDelivery;

	public boolean m_isAlreadyConfirmedAll;
	public boolean IsReadDisclaimer = false;

	public boolean IsDeliveryDone;

	public double FreezerTemperature = 0;
	public double CoolerTemperature = 0;

	private double driverDiscountPercent=0;

	/**
	 * Totals over every line, hidden ones included, reset and refilled by calculateTotals on each
	 * onItemChanged. The _InView set further down covers only ViewItems and is refreshed only
	 * while the list is in internal view mode.
	 */
	public double TotalShippedQtyBC;
	public double TotalShippedQtyCases;

	public double TotalOrderedQtyBC;
	public double TotalOrderedQtyCases;

	public double TotalDeliveredQtyBC;
	public double TotalDeliveredQtyCases;
	public double TotalCreditedQtyBC;

	public double TotalCreditedQtyCases;

	public double TotalPickedUpQtyBC;

	public double TotalPickedUpQtyCases;
	public double TotalShippedQuantity;
	public double TotalDoneDeliveryQuantity;
	public double TotalDonePickupQuantity;

	public double TotalShippedQtyBC_InView;
	public double TotalShippedQtyCases_InView;

	public double TotalOrderedQtyBC_InView;
	public double TotalOrderedQtyCases_InView;

	public double TotalDeliveredQtyBC_InView;
	public double TotalDeliveredQtyCases_InView;
	public double TotalCreditedQtyBC_InView;

	public double TotalCreditedQtyCases_InView;

	public double TotalPickedUpQtyBC_InView;

	public double TotalPickedUpQtyCases_InView;
	public double TotalShippedQuantity_InView;
	public double TotalDoneDeliveryQuantity_InView;

	/**
	 * Distinct values filled by extractDataFromDeliveryLines. Being sets, each value is held once
	 * however many lines carry it.
	 */
	public HashSet<String> m_Group_DocNumber = new HashSet<String>();
	public HashSet<String> m_Goup_TruckZoneCode = new HashSet<String>();
	public HashSet<String> m_Group_ProductCode = new HashSet<String>();
	public HashSet<String> m_Group_ToteCode = new HashSet<String>();
	public HashSet<String> m_Group_BreakDownFilterName = new HashSet<String>();

	/**
	 * Keyed by sign group id; lines whose sign group id is empty belong to no group and are never
	 * added here.
	 */
	public Map<String, PODSignGroup> m_SignGroups = new HashMap<String, PODSignGroup>();

	public PODDeliveryList m_ProductList;
	public List<PODCreditReason> m_CreditReasons;
	public List<PODVarianceReason> manualValidationReasons;
	public List<PODExtraFees> m_ExtraFees;
	public Map<String, String> m_CreditReasonsMap;
	/**
	 * Filled by getInvoiceTotals and read by saveDeliveryInvoices, so save writes the totals from
	 * the last getInvoiceTotals call or from the recovery snapshot; save needs one of these to
	 * have set it.
	 */
	protected List<PODDeliveryInvoiceTotal> m_InvoiceTotals;

	public String m_Remark = "";
	/**
	 * Mobile number of the saved activity when the document is reopened in EditSaveNew or
	 * EditAfterTransmit mode; save stores it as the base document of the new activity row.
	 */
	private String m_BaseDocNum = "";
	private List<PODTote> m_Totes;
	protected boolean m_IsPreviewRequest = false;

	private List<PODToteType> m_TotesCounts;
	private boolean isMidRoute;

	protected String captureImages;
	private Map<String, String> captureInvoicesImages;

	public double getTotalDoneDeliveryInView() {
		return TotalDoneDeliveryQuantity_InView;
	}

	public void setTotesCounts(List<PODToteType> totesCounts) {
		m_TotesCounts = totesCounts;
	}

	public List<PODToteType> getTotesCounts() {
		return m_TotesCounts;
	}

	/**
	 * Invoice numbers picked in the invoice filter group; stays null until updateSelectedDocuments
	 * first runs.
	 */
	private Set<String> m_SelectedDocumentsIds = null;

	public Set<String> getSelectedDocumentsIds() {
		return m_SelectedDocumentsIds;
	}

	/**
	 * With no visit guid given, the customer's current visit guid is looked up. If there is none,
	 * the case is logged and either null is returned, when blockIfNoVisitGuid is set, or the
	 * document is built with the empty guid as passed. Only the exact PODPickupDocument class
	 * yields a pickup document; any other class yields a plain PODDeliveryDocument.
	 */
	public static <T extends PODDeliveryDocument> T newInstance(Context context, Class<T> clazz, String custID, String docTypeId, String visitGuid, boolean blockIfNoVisitGuid) {
		if (AppUtils.isEmpty3(visitGuid)) {
			String currentVisitGuid = DBHelper.getCurrentVisitGuidForCustomer(context, custID, false);
			if (AppUtils.isEmpty3(currentVisitGuid)) {
				String message = String.format("%s - No Visit Guid. customerId=%s, docTypeId=%s, blockIfNoVisitGuid=%s"
						, clazz.getName(), custID, docTypeId, blockIfNoVisitGuid);
				Logger.Instance().WriteShort(message, null);
				if (blockIfNoVisitGuid) {
					return null;
				}
			} else {
				String message = String.format("%s - No Visit Guid. Using latest %s. customerId=%s, docTypeId=%s"
						, clazz.getName(), currentVisitGuid, custID, docTypeId);
				Logger.Instance().WriteShort(message, null);
				visitGuid = currentVisitGuid;
			}
		}
		return (T) (clazz.equals(PODPickupDocument.class)
				? new PODPickupDocument(custID, docTypeId, visitGuid)
				: new PODDeliveryDocument(custID, docTypeId, visitGuid));
	}

	public PODDeliveryDocument() {
	}

	/**
	 * ActivityId -1 is what the rest of the class reads as no saved activity yet, and MobileNumber
	 * gets a fresh UUID. The constructor also registers this document as the app's current
	 * document and sets the cart's customer, so building one replaces whatever document and
	 * customer were current before.
	 */
	public PODDeliveryDocument(String CustId, String docTypeId, String visitGuid) {
		ActivityId = -1;
		MobileNumber = AppUtils.newUuid();
		VisitGuid = visitGuid;
		StartDate = AppUtils.todayAsInt();
		StartTime = AppUtils.nowTime();

		Cust = PODRouteCustomer.ConvertToSFACustomer(CustId);
		docType = DocTypeManager.Instance().getDocType(docTypeId);

		SignerEmail = "";
		SignerName = "";

		ASKIApp.Data().setCurrentDocument(this);
		Cart.Instance().setCustomer(Cust);
	}

	private String storeVerificationLabel = "";

	/**
	 * Activity given to Start; every instance method that touches the database passes it on, so
	 * those methods need Start to have run first.
	 */
	protected Activity m_Context;

	/**
	 * When false, calculateInvoiceTotals leaves the extra fees out of the invoice totals; the
	 * driver discount is applied either way.
	 */
	private boolean calculateExtraFees = true;

	/**
	 * Same as the three-argument Start with the screen opened by startActivity rather than for a
	 * result.
	 */
	@Override
	public void Start(Activity context, Visit visitToAdd) {
		Start(context, visitToAdd, false);
	}

	public void Start(final Activity i_Activity, Visit visitToAdd, final boolean i_ForResult) {
		// A skip document is loaded even when the delivery is already marked skipped. Any other
		// document for a skipped customer only shows the notice dialog below.
		if (m_IsMadeForSkippingTheDelivery || !isDeliverySkipped(i_Activity, Cust.getId())) {
			List<PODDeliveryLine> products = PODDeliveryLine.GetDeliveryLinesForCustomer(Cust);

			m_Context = i_Activity;

			// Lines, fees and credit reasons are loaded for every document, skip documents
			// included, since save writes lines and invoices for both.
			m_ProductList = new PODDeliveryList(products);
			m_ExtraFees = PODExtraFees.GetDeliveryExtraFeesForCustomer(Cust);

			loadCreditReasons();

			// A skip document stops after loading: no mode is set, no saved or draft data is
			// applied and no screen is opened.
			if (!m_IsMadeForSkippingTheDelivery) {

				// Needs m_Context from above, and must run before load, which reads m_DocumentMode
				// to decide where the saved mobile number goes.
				setDocumentMode();

				extractDataFromDeliveryLines(products);

				// ActivityId is overwritten with the saved activity id or -1. A saved activity
				// wins over draft lines; the draft is loaded with id -1 only when no saved
				// activity exists.
				if ((ActivityId = isThereDoneDelivery(Cust.getId(), i_Activity)) != -1) {

					load(products, (int) ActivityId);
				} else if (isThereTemporaryDelivery(m_Context, Cust.getId())) {
					// load temporary data
					load(products, -1);
				}
				// A document that has a saved activity counts as having its disclaimer read, so
				// the disclaimer is not required again when it is reopened.
				if (ActivityId != -1) {
					IsReadDisclaimer = true;
				}

				// Runs after the database load, so any members restored through
				// loadMembersFromRecovery replace the values just read from the tables.
				if (RecoveryUtils.hasRecoveryFile()) {
					Logger.Instance().WriteShort("PODDeliveryDocument: RecoveryFileExist()", null);
					LoadFromRecoveryIfNeeded();
				}

				Intent intent = new Intent(i_Activity, PODDelivery.class);
				if (i_ForResult) {
					i_Activity.startActivityForResult(intent, DELIVERY_REQUEST_CODE);
				} else {
					i_Activity.startActivity(intent);
				}

				return;

			}
		} else {

			// The dialog's OK button opens the skip-visit screen with the customer id and this
			// document's visit guid rather than the delivery screen.
			new AlertDialog.Builder(i_Activity).setMessage(i_Activity.getString(R.string.DeliveryIsSkipped))
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							Intent intent = new Intent(i_Activity, PODSkipVisitActivity.class);
							intent.putExtra("CustomerId", Cust.getId());
							intent.putExtra("VisitGUID", VisitGuid);

							if (i_ForResult) {
								i_Activity.startActivityForResult(intent, DELIVERY_REQUEST_CODE);
							} else {
								i_Activity.startActivity(intent);
							}

						}
					}).show();

		}
	}

	public boolean IsPreviewRequest() {
		return m_IsPreviewRequest;
	}

	public void setIsPreviewRequest(boolean isPreviewRequest) {
		m_IsPreviewRequest = isPreviewRequest;
	}

	/**
	 * Returns the IsTransmit value of every saved delivery activity row of the customer for the
	 * given activity type, as maps from column name to text; callers look only at the first row.
	 */
	public static List<Map<String, String>> getSavedDocumentsTransmitMode(Context context, String customerId, AskiActivity.eActivityType activityType) {
		String selectTransmitModeStmt = "SELECT IsTransmit FROM ActivityTable WHERE CustIDout='" + sqlValue(customerId) + "' AND ActivityType='" + activityType.getValue() + "'";

		return DBHelper.executeQueryReturnList(context, "AskiDB.db", selectTransmitModeStmt);
	}

	/**
	 * String.valueOf turns any value into text before quotes are escaped for the SQL strings built
	 * in this class.
	 */
	private static String sqlValue(Object value) {
		return AppUtils.escapeSqlQuotes(String.valueOf(value));
	}

	/**
	 * Rebuilds the set from the filter group whose name equals the localized invoice number label.
	 * When nothing is selected in that group, every filter name is taken, so all invoices count as
	 * selected. It returns after the first matching group; with no match the set stays empty, and
	 * an exception keeps what was added so far.
	 */
	public void updateSelectedDocuments(Context context, List<MultiFilterGroup<PODDeliveryLine>> allFilters) {
		m_SelectedDocumentsIds = new HashSet<String>();
		try {
			for (MultiFilterGroup<PODDeliveryLine> filter : allFilters) {
				if (filter.getName().equals(context.getString(R.string.Invoice_no))) {
					boolean selectAll = !filter.HasSelectedFilter();
					for (MultiFilter<PODDeliveryLine> data : filter.getFilters()) {
						if (data.isSelected() || selectAll) {
							m_SelectedDocumentsIds.add(data.getName());
						}
					}
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Preview is possible once the customer has either a saved delivery activity or draft lines;
	 * these are the same two sources setDocumentMode uses to choose View for a preview.
	 */
	public static boolean IsCanPreview(Context context, String customerId) {
		List<Map<String, String>> savedDocument = getSavedDocumentsTransmitMode(context, customerId, AskiActivity.eActivityType.SavePODDeliveryDocument);

		return savedDocument.size() > 0 || isThereTemporaryDelivery(context, customerId);

	}

	protected void setDocumentMode() {
		// Only the first saved row is checked. For example, not a preview, no draft, first row
		// IsTransmit "1": with PODAllowReopen 1 the mode is EditAfterTransmit, with any other
		// value it is View. "0" gives Edit, "3" gives EditSaveNew, and with no saved row and no
		// draft the mode is New.
		List<Map<String, String>> saveDoc = getSavedDocumentsTransmitMode(m_Context, Cust.getId(), AskiActivity.eActivityType.SavePODDeliveryDocument);

		// Setting up the document mode
		if (m_IsPreviewRequest) {
			if (isThereTemporaryDelivery(m_Context, Cust.getId())) {
				m_DocumentMode = DocumentMode.View;
			} else if (saveDoc != null && saveDoc.size() != 0) {
				m_DocumentMode = DocumentMode.View;
			} else {
				m_DocumentMode = DocumentMode.New;
			}
		} else if (isThereTemporaryDelivery(m_Context, Cust.getId())) {
			m_DocumentMode = DocumentMode.Draft;
		} else if (saveDoc != null && saveDoc.size() != 0) {
			if (saveDoc.get(0).get("IsTransmit").equals("0"))
				m_DocumentMode = DocumentMode.Edit;
			else if (saveDoc.get(0).get("IsTransmit").equals("3"))
				m_DocumentMode = DocumentMode.EditSaveNew;
			else if ((AppHash.Instance().PODAllowReopen == 1 && saveDoc.get(0).get("IsTransmit").equals("1")))
				m_DocumentMode = DocumentMode.EditAfterTransmit;
			else
				m_DocumentMode = DocumentMode.View;

		} else {
			m_DocumentMode = DocumentMode.New;
		}
	}

	/**
	 * Fills the filter value sets and the sign groups from the lines. A sign group is created the
	 * first time its id appears, named after that first line, and each line with that id is then
	 * attached to it.
	 */
	protected void extractDataFromDeliveryLines(List<PODDeliveryLine> products) {
		for (PODDeliveryLine line : products) {
			m_Group_DocNumber.add(line.getDocNumber());
			m_Goup_TruckZoneCode.add(line.getTruckZoneCode());
			m_Group_ProductCode.add(line.getProductCode());
			m_Group_ToteCode.add(line.getToteCode());
			m_Group_BreakDownFilterName.add(line.getBreakDownFilterName());

			String signGroupID = line.getSignGroupID();

			if (signGroupID.length() != 0) {
				PODSignGroup signGroup = m_SignGroups.get(signGroupID);
				if (signGroup == null) {
					String signGroupName = line.getSignGroupName();
					signGroup = new PODSignGroup(signGroupID, signGroupName);
					m_SignGroups.put(signGroupID, signGroup);
				}
				signGroup.addDeliveryLine(line);
			}
		}

	}

	/**
	 * Rebuilds both the list and the id-to-text map that saveTheDeliveryLines uses to store each
	 * line's credit reason text.
	 */
	protected void loadCreditReasons() {
		m_CreditReasons = new ArrayList<PODCreditReason>();
		m_CreditReasonsMap = new HashMap<String, String>();

		// Filtering is on whenever PodFilterReasons is above zero, and flag 2 in it switches
		// delivery documents to the stock-reconciliation filter. A pickup document always uses the
		// pickup filter, whatever the flags.
		boolean filterReasons = AppHash.Instance().PodFilterReasons > 0;
		String filter = PODCreditReason.FILTER_DELIVERY;
		if (AppUtils.flagMatches(AppHash.Instance().PodFilterReasons, 2)) {
			filter = PODCreditReason.FILTER_DELIVERY_SHOW_STOCK_RECON;
		}

		if (this instanceof PODPickupDocument) {
			filter = PODCreditReason.FILTER_PICKUP;
		}

		// Rows the PODCreditReason constructor rejects are skipped, so the list and map hold only
		// rows that parsed.
		for (String[] rStrings : PODCreditReason.getCreditReasonList(filterReasons, filter)) {
			try {
				PODCreditReason r = new PODCreditReason(rStrings);
				m_CreditReasons.add(r);
				m_CreditReasonsMap.put(r.getId(), r.getText());

			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Loaded once and cached, even when empty; later calls return the same list without reading
	 * the reasons again, and rows the constructor rejects are skipped.
	 */
	public List<PODVarianceReason> getManualValidationReasons() {
		if (manualValidationReasons == null) {
			manualValidationReasons = new ArrayList<PODVarianceReason>();

			for (String[] rStrings : PODVarianceReason.getReasonList()) {
				try {
					PODVarianceReason r = new PODVarianceReason(rStrings);
					manualValidationReasons.add(r);
				} catch (Exception ex) {

				}
			}

		}

		return manualValidationReasons;

	}

	public void onItemChanged() {
		onItemChanged(true);
	}

	/**
	 * Totals are taken over all lines, hidden ones included. The in-view totals are refreshed only
	 * while the list is in internal view mode, so otherwise they keep their last values. With
	 * alsoRecover false, no recovery snapshot is written for this change.
	 */
	public void onItemChanged(boolean alsoRecover) {
		List<PODDeliveryLine> allItems = m_ProductList.AllItems();
		calculateTotals(allItems);

		if (m_ProductList.m_IsInViewMode_Internal) {
			calculateTotalsInView(m_ProductList.ViewItems());
		}

		checkDeliveryDone(allItems);

		if (alsoRecover) {
			RecoveryData();
		}
	}

	/**
	 * Passes the change on to the line's sign group, if its id is a known group; lines outside any
	 * sign group are ignored, and a null line does nothing.
	 */
	public void onItemChanged(PODDeliveryLine changedLine) {
		if (changedLine == null) {
			return;
		}
		if (m_SignGroups.containsKey(changedLine.getSignGroupID())) {
			m_SignGroups.get(changedLine.getSignGroupID()).onDeliveryLineChanged();
		}
	}

	// ////////////////////// Calculations of View Doc Done quantities:
	public static boolean isProgressBarIncludeCredits() {
		// Read on each call, so a changed PODAddCreditToProgBar setting applies to the next totals
		// computed.
		return AppHash.Instance().PODAddCreditToProgBar == 1;
	}

	/**
	 * Credit lines count as fully done when credits are included. Otherwise delivered cases count
	 * up to the shipped cases, and extra delivered BC above the shipped BC count as whole cases.
	 * Example: shipped 2 cases and 5 BC, delivered 3 cases and 8 BC, PackSize 4: cases min(3,2)=2,
	 * delta 8-5=3, result 2+5+ceil(3/4)=8. Delivered 1 case and 3 BC instead gives delta -2 and
	 * result 3+1=4.
	 */
	private double getTotalDoneDeliveryQuantity(PODDeliveryLine line, boolean includeCredits) {
		double regulatedDelivery = 0;
		if(includeCredits && line.isDeliveryCredit()){
			regulatedDelivery = line.ShippedQty_Case + line.ShippedQty_BC;
		}else {
			double delcases = Math.min(line.getDeliveredQty_Case(), line.ShippedQty_Case);
			double deltaBC = line.getDeliveredQty_BC() - line.ShippedQty_BC;

			if (deltaBC <= 0) {
				if (line.isCatchWeight()) {
					// A catch-weight line counts only once its delivered weight reaches the
					// shipped weight, at or above it when decimal delivery is allowed and exactly
					// equal otherwise; until then it adds 0, even for delivered cases.
					boolean isFinishedDelivered = AppHash.Instance().IsAllowDeliveryDecimal ? line.getDeliveredWeight() >= line.getShippedWeight() : line.getDeliveredWeight() == line.getShippedWeight();
					regulatedDelivery = (isFinishedDelivered ? line.getDeliveredQty_BC() + delcases : 0);
				} else {
					regulatedDelivery = line.getDeliveredQty_BC() + delcases;
				}
			} else {
				regulatedDelivery = delcases + line.ShippedQty_BC + Math.ceil(deltaBC / line.PackSize);
			}
			if(includeCredits&&line.isDeliveryCredit()){
				regulatedDelivery = line.ShippedQty_Case + line.ShippedQty_BC;
			}
		}
		return regulatedDelivery;
	}

	/**
	 * Same rule as the delivery count, applied to picked-up quantities and without the
	 * catch-weight case. Example: shipped 0 cases and 6 BC, picked up 0 cases and 10 BC, PackSize
	 * 6: cases 0, delta 4, result 0+6+ceil(4/6)=7.
	 */
	private double getTotalDonePickupQuantity(PODDeliveryLine line, boolean includeCredits) {
		double regulatedPickup = 0;
		if(includeCredits && line.isDeliveryCredit()){
			regulatedPickup = line.ShippedQty_Case + line.ShippedQty_BC;
		}else {
			double pickupCase = Math.min(line.getPickedUpQty_Case(), line.ShippedQty_Case);
			double deltaBC = line.getPickedUpQty_BC() - line.ShippedQty_BC;

			if (deltaBC <= 0) {
				regulatedPickup = line.getPickedUpQty_BC() + pickupCase;
			} else {
				regulatedPickup = pickupCase + line.ShippedQty_BC + Math.ceil(deltaBC / line.PackSize);
			}

			if(includeCredits&&line.isDeliveryCredit()){
				regulatedPickup = line.ShippedQty_Case + line.ShippedQty_BC;
			}
		}
		return regulatedPickup;
	}

	/**
	 * Every total is zeroed first, so repeated calls never add up; an empty list leaves all of
	 * them at 0.
	 */
	protected void calculateTotals(List<PODDeliveryLine> items) {
		TotalShippedQtyBC = 0;
		TotalShippedQtyCases = 0;

		TotalOrderedQtyBC = 0;
		TotalOrderedQtyCases = 0;
		TotalDeliveredQtyBC = 0;
		TotalDeliveredQtyCases = 0;

		TotalCreditedQtyBC = 0;
		TotalCreditedQtyCases = 0;

		TotalPickedUpQtyBC = 0;
		TotalPickedUpQtyCases = 0;
		TotalDoneDeliveryQuantity = 0;
		TotalDonePickupQuantity = 0;
		TotalShippedQuantity = 0;

		for (PODDeliveryLine line : items) {
			TotalShippedQtyBC += line.getShippedQty_BC();
			TotalShippedQtyCases += line.getShippedQty_Case();

			TotalOrderedQtyBC += line.getOredredQty_BC();
			TotalOrderedQtyCases += line.getOredredQty_Case();

			TotalDeliveredQtyBC += line.getRegulatedDeliveredQty_BC();
			TotalDeliveredQtyCases += line.getRegulatedDeliveredQty_Case();
			TotalCreditedQtyBC += line.getCreditedQty_BC();
			TotalCreditedQtyCases += line.getCreditedQty_Case();

			TotalPickedUpQtyBC += line.getRegulatedPickedUpQty_BC();
			TotalPickedUpQtyCases += line.getRegulatedPickedUpQty_Case();

			TotalShippedQuantity += line.getShippedQty_Case() + line.getShippedQty_BC();
			// The done quantities use the progress-bar credit setting, so they can differ from the
			// delivered totals above for the same lines.
			TotalDoneDeliveryQuantity += getTotalDoneDeliveryQuantity(line, isProgressBarIncludeCredits());
			TotalDonePickupQuantity += getTotalDonePickupQuantity(line, isProgressBarIncludeCredits());
		}

	}

	/**
	 * Same sums as calculateTotals over the given view lines, without a pickup done total;
	 * getTotalDoneDeliveryInView returns the result.
	 */
	protected void calculateTotalsInView(List<PODDeliveryLine> viewItems) {
		TotalShippedQtyBC_InView = 0;
		TotalShippedQtyCases_InView = 0;

		TotalOrderedQtyBC_InView = 0;
		TotalOrderedQtyCases_InView = 0;
		TotalDeliveredQtyBC_InView = 0;
		TotalDeliveredQtyCases_InView = 0;

		TotalCreditedQtyBC_InView = 0;
		TotalCreditedQtyCases_InView = 0;

		TotalPickedUpQtyBC_InView = 0;
		TotalPickedUpQtyCases_InView = 0;
		TotalDoneDeliveryQuantity_InView = 0;
		TotalShippedQuantity_InView = 0;

		for (PODDeliveryLine line : viewItems) {
			TotalShippedQtyBC_InView += line.getShippedQty_BC();
			TotalShippedQtyCases_InView += line.getShippedQty_Case();

			TotalOrderedQtyBC_InView += line.getOredredQty_BC();
			TotalOrderedQtyCases_InView += line.getOredredQty_Case();

			TotalDeliveredQtyBC_InView += line.getRegulatedDeliveredQty_BC();
			TotalDeliveredQtyCases_InView += line.getRegulatedDeliveredQty_Case();

			TotalCreditedQtyBC_InView += line.getCreditedQty_BC();
			TotalCreditedQtyCases_InView += line.getCreditedQty_Case();

			TotalPickedUpQtyBC_InView += line.getRegulatedPickedUpQty_BC();
			TotalPickedUpQtyCases_InView += line.getRegulatedPickedUpQty_Case();

			TotalShippedQuantity_InView += line.getShippedQty_Case() + line.getShippedQty_BC();
			TotalDoneDeliveryQuantity_InView += getTotalDoneDeliveryQuantity(line, isProgressBarIncludeCredits());
		}
	}

	/**
	 * One total per truck zone code, with shipped cases plus BC against the done delivery count of
	 * each line in that zone. The result order follows the HashMap and is not defined.
	 */
	public List<PODTruckZoneTotal> calculateTruckZoneTotals() {
		HashMap<String, PODTruckZoneTotal> mapZoneTotal = new HashMap<String, PODTruckZoneTotal>();

		for (PODDeliveryLine line : m_ProductList.AllItems()) {
			PODTruckZoneTotal truckZoneTotal = mapZoneTotal.get(line.TruckZoneCode);
			if (truckZoneTotal == null) {
				truckZoneTotal = new PODTruckZoneTotal();
				truckZoneTotal.Name = line.TruckZoneCode;
				mapZoneTotal.put(line.TruckZoneCode, truckZoneTotal);
			}
			truckZoneTotal.Shipped += line.getShippedQty_Case() + line.getShippedQty_BC();
			truckZoneTotal.Delevered += getTotalDoneDeliveryQuantity(line, isProgressBarIncludeCredits());
		}

		return new ArrayList<PODTruckZoneTotal>(mapZoneTotal.values());
	}

	/**
	 * The cast drops the fraction, so a done total of 7.9 is reported as 7.
	 */
	public int getTotaleDoneByParameter() {
		return (int) TotalDoneDeliveryQuantity;
	}

	public int getTotalDonePickupByParameter() {
		return (int) TotalDonePickupQuantity;
	}

	/**
	 * True for an empty list, and it stops at the first line that is not done.
	 */
	private void checkDeliveryDone(List<PODDeliveryLine> items) {
		IsDeliveryDone = true;
		for (PODDeliveryLine productCase : items) {
			IsDeliveryDone &= productCase.isDeliveryDone();
			if (!IsDeliveryDone) {
				break;
			}
		}
	}

	/**
	 * True when every line, hidden ones included, reports itself as an empty delivery line, and
	 * also when there are no lines.
	 */
	public boolean isDocumentEmpty() {
		for (PODDeliveryLine line : m_ProductList.AllItems()) {
			if (!line.isEmptyDeliveryLine()) {
				return false;
			}
		}
		return true;
	}

	public List<PODDeliveryLine> getTotalCreditedLines() {
		List<PODDeliveryLine> allDeliveryLines = m_ProductList.AllItems();

		List<PODDeliveryLine> totalCrLines = new ArrayList<PODDeliveryLine>();

		for (PODDeliveryLine line : allDeliveryLines) {
			if (line.isDeliveryCredit())
				totalCrLines.add(line);
		}

		return totalCrLines;

	}

	/**
	 * Works on AllItems, so a grouped proxy is checked as one line. The Flat variant below checks
	 * each original line inside proxies instead; confirmLinesWithTote uses that one.
	 */
	public List<PODDeliveryLine> getNotDoneLines(String toteCode) {
		List<PODDeliveryLine> deliveryLines = m_ProductList.AllItems();

		List<PODDeliveryLine> notDoneDeliveryLines = new ArrayList<PODDeliveryLine>();

		for (PODDeliveryLine line : deliveryLines) {
			if (line.getToteCode().equals(toteCode)) {
				if (line.isDeliveryCredit() == false && line.getConfirmType() == PODDeliveryLine.ConfirmTypes.None.ordinal()) {
					notDoneDeliveryLines.add(line);
				}
			}
		}

		return notDoneDeliveryLines;

	}

	/**
	 * Lines are taken from AllItemsFlat, so originals inside a proxy are matched by their own tote
	 * code and confirm type.
	 */
	public List<PODDeliveryLine> getNotDoneLinesFlat(String toteCode) {
		List<PODDeliveryLine> deliveryLines = m_ProductList.AllItemsFlat();

		List<PODDeliveryLine> notDoneDeliveryLines = new ArrayList<PODDeliveryLine>();

		for (PODDeliveryLine line : deliveryLines) {
			if (line.getToteCode().equals(toteCode)) {
				if (line.isDeliveryCredit() == false && line.getConfirmType() == PODDeliveryLine.ConfirmTypes.None.ordinal()) {
					notDoneDeliveryLines.add(line);
				}
			}
		}

		return notDoneDeliveryLines;

	}

	/**
	 * Sums credited case quantities of the tote's credit lines, not a count of lines. The compound
	 * += narrows to int after each addition: two lines of 1.5 cases give 0+1.5 → 1, then 1+1.5 →
	 * 2, so 2 rather than 3.
	 */
	public int getCreditLines(String toteCode) {
		List<PODDeliveryLine> deliveryLines = m_ProductList.AllItems();
		int creditLines = 0;

		for (PODDeliveryLine line : deliveryLines) {
			if (line.getToteCode().equals(toteCode)) {
				if (line.isDeliveryCredit() == true) {
					creditLines += (line.getCreditedQty_Case());
				}
			}
		}

		return creditLines;

	}

	public List<PODDeliveryLine> getLines(String toteCode) {
		List<PODDeliveryLine> deliveryLines = m_ProductList.AllItems();

		List<PODDeliveryLine> lines = new ArrayList<PODDeliveryLine>();

		for (PODDeliveryLine line : deliveryLines) {
			if (line.getToteCode().equals(toteCode)) {
				lines.add(line);
			}
		}

		return lines;

	}

	/**
	 * Each proxy is replaced by its original lines, one level deep, so invoice totals count the
	 * stored lines; a proxy whose originals are null adds nothing. Lines are added as pickup or
	 * delivery depending on this document's class.
	 */
	public List<PODDeliveryInvoiceTotal> calculateInvoiceTotals() {
		List<PODDeliveryLine> deliveryLines = m_ProductList.AllItems();

		PODTotalDelivery totalDelivery = new PODTotalDelivery();

		PODDeliveryLine.ePODDocumentType docType = this instanceof PODPickupDocument ? PODDeliveryLine.ePODDocumentType.Pickup : PODDeliveryLine.ePODDocumentType.Delivery;

		for (PODDeliveryLine line : deliveryLines) {
			if (line instanceof PODDeliveryLineProxy) {
				PODDeliveryLineProxy proxy = (PODDeliveryLineProxy) line;
				List<PODDeliveryLine> originalLines = proxy.getOriginalLines();

				if (originalLines != null) {
					for (PODDeliveryLine l : originalLines) {
						totalDelivery.addLine(l, docType);
					}
				}
			}else{
				totalDelivery.addLine(line, docType);
			}
		}

		if (isCalculateExtraFees()) {
			totalDelivery.setExtraFees(m_ExtraFees);
		}
		totalDelivery.setDriverDiscountPercent(driverDiscountPercent);

		return totalDelivery.getResultsList();
	}

	/**
	 * Hook for the print mode of a draft; this class prints delivery drafts and subclasses may
	 * override it.
	 */
	protected PODPrintManager.ePODPrintManagerMode getDraftMode() {
		return PODPrintManager.ePODPrintManagerMode.DeliveryDraft;
	}

	/**
	 * The draft uses the doc type's print layout with a "_draft" suffix and one copy. It is built
	 * from this in-memory document rather than a saved activity, so it can be printed before save.
	 */
	public void printDraft(Context context, final IPrintRequester i_PrintRequester) {
		String filename = FilesUtils.addNameSuffixToFile(docType.getPrintXMLFileName(Cart.Instance().getCustomerId()), "_draft");
		PrintParameters printParameters = new PrintParameters(filename, 1);

		final PODPrintManager pm = new PODPrintManager(context, printParameters, getDraftMode(), this, VisitGuid);
		pm.setRequester(i_PrintRequester);
		
		// A failed print still reaches the requester's OnEndPrint, so the requester gets its end
		// callback on failure as well as on success.
		pm.setOnPrintFailureListener(new APrintManager.OnPrintFailureListener() {
			@Override
			public void onPrintFailed() {
				i_PrintRequester.OnEndPrint();
			}
		});
		pm.Print();

	}

	/**
	 * Prints from the saved activity by ActivityId and visit guid with the doc type's copy count;
	 * pickup or delivery mode is chosen by isPickUpDocument.
	 */
	public void Print(Context context, IPrintRequester i_PrintRequester, boolean isSendToPrinter) {
		String fileName = docType.getPrintXMLFileName(Cart.Instance().getCustomerId());
		PrintParameters printParameters = new PrintParameters(fileName, docType.PrintCopies);

		PODPrintManager pm = new PODPrintManager(context, printParameters, isPickUpDocument() ? PODPrintManager.ePODPrintManagerMode.Pickup
				: PODPrintManager.ePODPrintManagerMode.Delivery, ActivityId, VisitGuid);

		pm.setSendToPrinter(isSendToPrinter);
		pm.setRequester(i_PrintRequester);

		pm.Print();
	}

	public void save() throws Exception {
		// Update activity table
		PODRoute route = PODRoute.GetRoute();

		// The existing activity row is reused only when there is one and the mode is neither
		// EditSaveNew nor EditAfterTransmit. EditSaveNew leaves the old row in place and writes a
		// new one; EditAfterTransmit deletes the old one first.
		final boolean isActivityKept = ActivityId != -1 && m_DocumentMode != DocumentMode.EditSaveNew && m_DocumentMode != DocumentMode.EditAfterTransmit;
		if (isActivityKept) {

			// Removes the customer's first saved delivery data and related AR rows but keeps its
			// activity row; the UPDATE below then refreshes the signer and visit guid on that row.
			deletePreviouslyDoneDelivery(Cust.getId(), false, m_Context);

			final String sqlUpdate = "UPDATE ActivityTable SET SignerName ='" + AppUtils.escapeSqlQuotes(SignerName) + "', SignerEmail ='" + AppUtils.escapeSqlQuotes(SignerEmail) + "', VisitGUID = '" + sqlValue(VisitGuid) + "' "
					+ "WHERE _id = " + ActivityId;

			DBHelper.RunSQL(m_Context, "AskiDB.db", sqlUpdate);
		} else {

			if (m_DocumentMode == DocumentMode.EditAfterTransmit) {
				// With true, the old activity row itself is deleted too, so the reopened
				// transmitted document is replaced by the new row written below.
				deletePreviouslyDoneDelivery(Cust.getId(), true, m_Context);
			}

			// m_BaseDocNum links the new row to the mobile number of the activity it replaces,
			// which load set for the two edit-after modes.
			AskiActivity ac = new AskiActivity(AskiActivity.eActivityType.SavePODDeliveryDocument.getValue(), StartDate, StartTime, AppUtils.todayAsInt(), AppUtils.nowTime(), VisitGuid, 0, 0, Cust.getId(), MobileNumber, docType.IDOut, Cust.getName(), "");
			ac.setSignerName(SignerName);
			ac.setSignerEmail(SignerEmail);
			ac.setDocName(m_IsMadeForSkippingTheDelivery ? "" : docType.Name);
			ac.setBaseDoc(m_BaseDocNum);
			ActivityId = ac.Save(m_Context);
		}

		try {
			// The header key returned here is the parent id for sign groups, tote counts, invoices
			// and fees, so the header must be written before all of them.
			int header_key = saveDeliveryHeader(route);
			saveTheDeliveryLines(route, false);
			saveSignGroups(header_key);
			saveTotesCount(ActivityId, header_key);
			saveDeliveryInvoices(header_key);

			if (m_IsMadeForSkippingTheDelivery == false) {
				saveExtraFees(header_key);
			}
		} catch (Exception ex) {
			// Delete the activity row created by this save when saving its data failed
			if (ActivityId != -1 && !isActivityKept) {
				// isActivityKept guards this delete, so an activity row that existed before save
				// is never removed here; the exception is rethrown either way.
				final String sqlUpdate = "DELETE FROM ActivityTable WHERE _id='" + ActivityId + "'";
				DBHelper.RunSQL(m_Context, "AskiDB.db", sqlUpdate);
			}

			throw ex;
		}

		// Reached only after every step succeeded; on failure the draft rows stay, and the next
		// Start loads them as a draft.
		deleteTemporary();
	}

	/**
	 * Writes one PODDeliveryExtraFees row per fee under the header key inside one transaction; on
	 * a failed insert the transaction is ended and the error is rethrown wrapped in a
	 * RuntimeException.
	 */
	private void saveExtraFees(int header_key) {
		DBHelper.RunSQL(m_Context, "AskiDB.db", "BEGIN TRANSACTION");

		for (PODExtraFees extraFees : m_ExtraFees) {
			StringBuilder sb = new StringBuilder(
					"INSERT INTO PODDeliveryExtraFees (HeaderId, CustomerIDOut, DocNumber, IDOut, Description, Amount) "
							+ "VALUES (").append(header_key).append(", '").append(sqlValue(Cust.getId())).append("', '").append(sqlValue(extraFees.getDocNumber())).append("', '").append(
									sqlValue(extraFees.getIDOut())).append("', '").append(AppUtils.escapeSqlQuotes(extraFees.getDescription())).append("', ").append(extraFees.getAmount())
					.append(")");
			try {
				DBHelper.RunSQL(m_Context, "AskiDB.db", sb.toString(), true);
			} catch (Exception ex) {
				DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
				throw new RuntimeException(ex);
			}
		}
		DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION");
	}

	/**
	 * Writes one header row. Temperatures go through formatWithTotalDecimals, the route's ship
	 * date is converted to a number, the verification interval is 0 when there is no doc type, and
	 * null capture images are stored as an empty string.
	 */
	private int saveDeliveryHeader(PODRoute route) throws Exception {
		StringBuilder sb = new StringBuilder(
				"INSERT INTO PODDeliveryHeader (CustomerIdOut, CustomerName, Remark, FreezerTemperature, CoolerTemperature, Route, Manifest, ShipDate, IsSkipped, ActivityId, LastVerificationStatus, VerificationLable, VerificationInterval, DriverDiscountPercent, CaptureImages) "
						+ "VALUES ('").append(sqlValue(Cust.getId())).append("', '").append(AppUtils.escapeSqlQuotes(Cust.getName())).append("', '").append(AppUtils.escapeSqlQuotes(m_Remark)).append("', ").append(AppUtils.formatWithTotalDecimals(FreezerTemperature)).append(", ").append(AppUtils.formatWithTotalDecimals(CoolerTemperature)).append(", '").append(sqlValue(route
										.getIDOut())).append("', '").append(sqlValue(route.getManifest())).append("', ")
						.append(Utils.convertDefaultStrDateToNumber(AppUtils.formatDateDefault(route.getShipDate()))).append(", ").append(m_IsMadeForSkippingTheDelivery == true ? "1" : "0").append(", ")
						.append(ActivityId).append(", ").append(PODDeliveryLineModel.LastVerificationStatus.ordinal()).append(",")
						.append("'").append(sqlValue(getStoreVerificationLabel())).append("',")
						.append(docType != null ? docType.StoreVerificationInterval : 0L).append(",")
						.append(driverDiscountPercent).append(",")
						.append("'")
						.append(captureImages == null ? "" : sqlValue(captureImages))
						.append("'").append(")");

		if (!DBHelper.RunSQL(m_Context, "AskiDB.db", sb.toString()))
			throw new Exception("Failed to save PODDeliveryHeader");

		// A false result from the insert ends save before the key is read; the key comes from the
		// table's sequence number read right after the insert.
		return DBHelper.GetSequenceNumber(m_Context, "PODDeliveryHeader");
	}

	private List<PODInvoiceHeader> headers;

	/**
	 * The customer's invoice headers are read once and cached for the life of this document. The
	 * first header with the doc number is returned, or null when none matches.
	 */
	private PODInvoiceHeader getPODInvoiceHeader(String docNumber) {
		if (headers == null) {
			headers = PODInvoiceHeader.GetDeliveryHeadersForCustomer(Cust.getId());
		}
		for (PODInvoiceHeader podInvoiceHeader : headers) {
			if (podInvoiceHeader.getDocNumber().equals(docNumber)) {
				return podInvoiceHeader;
			}
		}
		return null;
	}

	/**
	 * Invoices with no DocNumber are skipped. A failed insert is logged and ends the save with an exception.
	 * The id read afterwards is the latest PODDeliveryInvoice sequence, and InfluenceBalance uses
	 * it together with the delivered total including fees. A skip document stores DocType 0, and a
	 * missing PaymentDate is stored as 0.
	 */
	private void saveDeliveryInvoices(int header_key) throws Exception {
		DBHelper.RunSQL(m_Context, "AskiDB.db", "BEGIN TRANSACTION", true);
		for (PODDeliveryInvoiceTotal invoiceTotal : m_InvoiceTotals) {
			if (invoiceTotal.DocNumber == null)
				continue;
			// A doc number with no matching invoice header gets an empty PoNumber, and capture
			// images come from captureInvoicesImages keyed by the same doc number.
			PODInvoiceHeader header = getPODInvoiceHeader(invoiceTotal.DocNumber);

			StringBuilder sb = new StringBuilder(
					"INSERT INTO PODDeliveryInvoice (HeaderId, DocType, CustomerIdOut, InvoiceNumber, Printed, TotalAmount, SignerName, TaxValue, TotalIncludeTax, MiscTaxValue, TradeDiscountValue, ExtraFees, TotalIncludeDiscFees, CTotalAmount, CTaxValue, CTotalIncludeTax, CMiscTaxValue, CTradeDiscountValue, CTotalIncludeDiscFees, OrigTotalAmount, OrigTaxValue, OrigTotalIncludeTax, OrigMiscTaxValue, OrigTradeDiscountValue, PaymentDate, OrigTotalIncludeDiscFees, DriverDiscountValue, TotalIncludeDriverDisc, OrigTotalExtraCharges, DeliveryTotalExtraCharges, CreditTotalExtraCharges, PickupTotalExtraCharges, OrigItemDiscountValue, DeliveryItemDiscountValue, CreditItemDiscountValue, PickupItemDiscountValue, PoNumber, CaptureImages) "
							+ "VALUES (").append(header_key).append(", ").append(m_IsMadeForSkippingTheDelivery == true ? "0" : docType.IDOut).append(", '").append(sqlValue(Cust.getId())).append("', '")
					.append(sqlValue(invoiceTotal.DocNumber)).append("', 0, ").append(invoiceTotal.getTotalDeliveryIncludeDiscFees()).append(", '").append(AppUtils.escapeSqlQuotes(SignerName)).append("', ")
					.append(invoiceTotal.getTotalDeliveryTaxValue()).append(", ").append(invoiceTotal.getTotalDeliveryIncludeTax()).append(", ").append(invoiceTotal
							.getTotalDeliveryMiscTaxValue()).append(", ").append(invoiceTotal.getTotalDeliveryTradeDiscountValue()).append(", ").append(invoiceTotal.TotalExtraFees)
					.append(", ").append(invoiceTotal.getTotalDeliveryIncludeDiscFees()).append(", ").append(invoiceTotal.CreditTotalAmount).append(", ").append(invoiceTotal.CreditTaxValue)
					.append(", ").append(invoiceTotal.CreditTotalIncludeTax).append(", ").append(invoiceTotal.CreditMiscTaxValue).append(", ").append(invoiceTotal.CreditTradeDiscountValue)
					.append(", ").append(invoiceTotal.CreditTotalIncludeDiscFees).append(", ").append(invoiceTotal.OrigTotalAmount).append(", ").append(invoiceTotal.OrigTaxValue).append(", ")
					.append(invoiceTotal.OrigTotalIncludeTax).append(", ").append(invoiceTotal.OrigMiscTaxValue).append(", ").append(invoiceTotal.OrigTradeDiscountValue).append(", ")
					.append(invoiceTotal.PaymentDate != null ? DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(invoiceTotal.PaymentDate) : "0").append(", ")
					.append(invoiceTotal.OrigTotalIncludeDiscFees).append(", ").append(invoiceTotal.DriverDiscountValue).append(", ").append(invoiceTotal.DeliveredTotalIncludeDriverDisc).append(", '")
					.append(sqlValue(PODDeliveryLineModel.getExtraChargesString(invoiceTotal.OrigExtraCharges))).append("', '")
					.append(sqlValue(PODDeliveryLineModel.getExtraChargesString(invoiceTotal.DeliveredExtraCharges))).append("', '")
					.append(sqlValue(PODDeliveryLineModel.getExtraChargesString(invoiceTotal.CreditExtraCharges))).append("', '")
					.append(sqlValue(PODDeliveryLineModel.getExtraChargesString(invoiceTotal.PickedUpExtraCharges))).append("', ").append(invoiceTotal.OrigItemDiscountValue).append(", ")
					.append(invoiceTotal.getTotalDeliveryItemDiscountValue()).append(", ").append(invoiceTotal.CreditItemDiscountValue).append(", ").append(invoiceTotal.PickedUpItemDiscountValue)
					.append(", '").append(header != null ? sqlValue(header.getPoNumber()) : "").append("', '")
					.append(getCaptureInvoicesImages().containsKey(invoiceTotal.DocNumber) ? sqlValue(getCaptureInvoicesImages().get(invoiceTotal.DocNumber)) : "")
					.append("')");

			if (!DBHelper.RunSQL(m_Context, "AskiDB.db", sb.toString())) {
				Log.e("stmt", sb.toString());
				DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION", true);
				throw new Exception("Failed to save PODDeliveryInvoice");
			}
			int deliveryInvoiceHeaderId = DBHelper.GetSequenceNumber(m_Context, "PODDeliveryInvoice");

			InfluenceBalance(Integer.toString(deliveryInvoiceHeaderId), m_Context, invoiceTotal.getTotalDeliveryIncludeDiscFees());
		}
		DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION", true);

	}

	/**
	 * Runs only when tote types are enabled. Old rows for the activity are deleted first, so a
	 * second save does not duplicate them, and each tote type then gets one row; a null tote list
	 * leaves none. Exceptions are caught and save carries on.
	 */
	private void saveTotesCount(long activityId, int header_key) {
		if (AppHash.Instance().IsPODTotesTypes) {
			try {
				final String sqlDelete = "DELETE FROM PODToteCount WHERE ActivityId =" + activityId;
				DBHelper.RunSQL(m_Context, "AskiDB.db", sqlDelete);

				if (m_TotesCounts != null) {
					for (PODToteType p : m_TotesCounts) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("ActivityId", activityId + "");
						map.put("HighValueTypeId", p.getHighValueTypeId() + "");
						map.put("TotalLines", p.getTotalLines() + "");
						map.put("UserCount", p.getUserCount() + "");
						map.put("header_key", header_key + "");

						DBHelper.AddRecord(m_Context, "AskiDB.db", "PODToteCount", map);
					}
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * The list is ungrouped first so each stored row is an original line, which load later matches
	 * by serial code or line number. isTemporary decides only whether stock logs are written.
	 */
	public void saveTheDeliveryLines(PODRoute route, boolean isTemporary) throws Exception {
		m_ProductList.EnsureUnGroupped(this);

		DBHelper.RunSQL(m_Context, "AskiDB.db", "BEGIN TRANSACTION", true);
		// AllItems covers hidden lines too, so a filter on screen never drops lines from the save.
		// A failed insert is logged, the transaction is ended and the exception is rethrown.
		for (PODDeliveryLine productCase : m_ProductList.AllItems()) {
			StringBuilder sb = new StringBuilder(
					"INSERT INTO PODDeliveryLines (ActivityRowId, Route, CustomerIdOut, DeliveredWeight, ShipDate, SerialCode, ProductCode, ToteCode, DocNumber, DeliveredQty_BC, DeliveredQty_Case, ReasonCode, MisPick, Comment, TimeStamp, ConfirmType, PickupReason, TemperatureReason, LineType, OriginalPickupReason, ShippedQty_BC, ShippedQty_Case, PickedUpQty_BC, PickedUpQty_Case, Stop, DocType, RowID, TruckZoneCode, ProductDescription, BC_Price, Case_Price, BC_SRP, Case_SRP, OredredQty_BC, OredredQty_Case, PackSize, UnitWeight, UnitVolume, AllowBC, CatchWeight, TakeTemperature, MinTemperature, MaxTemperature, BreakDownFilterName, AllowConfirmLine, CustomPrintMessage, ScanLabel1, ScanLabel2, ScanLabel3, ScanLabel4, TaxGroup, IsTemperatureSelected, Temperature, VariableAllowanceType, VariableAllowanceFlag, VariableAllowanceValue, VariableChargeFlagType, VariableChargeFlag, VariableChargeValue, LineNumber, CreditReasonText, MisPickUPC , PaymentDate , CreditedQty_BC , CreditedQty_Case , VerificationStatus, OriginalScannedCode, DebitedQty_BC, DebitedQty_Case, ScanLabel5, ScanLabel6, ScanLabel7, ScanLabel8, ScanLabel9, TradeDiscountPercent, ExtraCharges, ItemDiscountPercent, ManualValidationCode, CaptureImages) "
							+ "VALUES (").append(ActivityId).append(", '").append(sqlValue(route.getIDOut())).append("', '").append(sqlValue(Cust.getId())).append("', ").append(AppUtils.formatWithTotalDecimals(
									productCase.getDeliveredWeight())).append(", ").append(Utils.convertDefaultStrDateToNumber(AppUtils.formatDateDefault(route.getShipDate()))).append(", '").append(sqlValue(productCase
											.getSerialCode())).append("', '").append(sqlValue(productCase.getProductCode()))
					.append("', '").append(sqlValue(productCase.getToteCode())).append("', '").append(sqlValue(productCase.getDocNumber())).append("', ").append(productCase.getDeliveredQty_BC()).append(", ")
					.append(productCase.getDeliveredQty_Case()).append(", '").append(AppUtils.escapeSqlQuotes(productCase.getReasonCode())).append("', ").append(productCase.getMisPick()).append(", '")
					.append(AppUtils.escapeSqlQuotes(productCase.getComment())).append("', ").append(productCase.getTimeStamp()).append(", ").append(productCase.getConfirmType()).append(", '")
					.append(AppUtils.escapeSqlQuotes(productCase.getPickupReason())).append("', '")
					.append((productCase.getTemperatureReason() == null ? "" : AppUtils.escapeSqlQuotes(productCase.getTemperatureReason()))).append("', ")
					.append(getLineType() + ", ").append("'").append(sqlValue(productCase.getPickupOriginalReasonCode())).append("', ").append(productCase.getShippedQty_BC()).append(", ")
					.append(productCase.getShippedQty_Case()).append(", ").append(productCase.getPickedUpQty_BC()).append(", ").append(productCase.getPickedUpQty_Case()).append(", ").append(productCase
							.getStop()).append(", '")
					.append(sqlValue(productCase.getDocType())).append("', ").append(productCase.getRowID()).append(", '").append(sqlValue(productCase.getTruckZoneCode())).append("', '").append(AppUtils.escapeSqlQuotes(productCase.getProductDescription())).append("', ")
					.append(productCase.getBC_Price()).append(", ").append(productCase.getCase_Price()).append(", ").append(productCase.getBC_SRP()).append(", ").append(productCase.getCase_SRP())
					.append(", ").append(productCase.getOredredQty_BC()).append(", ").append(productCase.getOredredQty_Case()).append(", ")
					.append(productCase.getPackSize()).append(", ").append(productCase.getUnitWeight()).append(", ").append(productCase.getUnitVolume()).append(", ").append(productCase.getAllowBC())
					.append(", ").append(productCase.getCatchWeight()).append(", ").append(productCase.getTakeTemperature()).append(", ")
					.append(productCase.getMinTemperature()).append(", ").append(productCase.getMaxTemperature()).append(", '").append(sqlValue(productCase.getBreakDownFilterName())).append("', ")
					.append(productCase.getAllowConfirmLine()).append(", '").append(AppUtils.escapeSqlQuotes(productCase.getCustomPrintMessage())).append("', '").append(sqlValue(productCase.getScanLabel1()))
					.append("', '")
					.append(sqlValue(productCase.getScanLabel2())).append("', '").append(sqlValue(productCase.getScanLabel3())).append("', '").append(sqlValue(productCase.getScanLabel4())).append("', '")
					.append(sqlValue(productCase.getTaxGroup()))
					.append("', ").append((productCase.IsTemperatureSelected() ? "1" : "0")).append(", ").append(productCase.getTemperature()).append(", ").append(productCase
							.getVariableAllowanceType())
					.append(", ").append(productCase.getVariableAllowanceFlag()).append(", ").append(productCase.getVariableAllowanceValue()).append(", ")
					.append(productCase.getVariableChargeFlagType()).append(", ").append(productCase.getVariableChargeFlag()).append(", ").append(productCase.getVariableChargeValue())
					.append(", ").append(productCase.getLineNumber()).append(", '").append(AppUtils.escapeSqlQuotes(productCase.getCreditReasonText(m_CreditReasonsMap))).append("', '")
					.append(sqlValue(productCase.getMisPickUPC())).append("',").append(AppUtils.formatDateCompact(productCase.getPaymentDate())).append(",").append(productCase
							.getCreditedQty_BC())
					.append(", ").append(productCase.getCreditedQty_Case()).append(", ").append(productCase.getVerificationStatus().ordinal()).append(", '").append(sqlValue(productCase
							.getOriginalScannedCode()))
					.append("', ").append(productCase.getDebitedQty_BC()).append(", ").append(productCase.getDebitedQty_Case())
					.append(", '").append(sqlValue(productCase.getScanLabel5())).append("', '").append(sqlValue(productCase.getScanLabel6()))
					.append("', '").append(sqlValue(productCase.getScanLabel7())).append("', '").append(sqlValue(productCase.getScanLabel8()))
					.append("', '").append(sqlValue(productCase.getScanLabel9())).append("', ").append(productCase.getTradeDiscountPercent())
					.append(", '").append(AppUtils.escapeSqlQuotes(productCase.getExtraChargesString())).append("', ")
					.append(productCase.getItemDiscountPercent()).append(", '").append(AppUtils.escapeSqlQuotes(productCase.getManualValidationReason()))
					.append("', '").append((productCase.getCaptureImages() != null ? sqlValue(productCase.getCaptureImages()) : ""))
					.append("') ");
			try {
				DBHelper.RunSQL(m_Context, "AskiDB.db", sb.toString(), true);
			} catch (Exception e) {
				Logger.Instance().Write("PODDeliveryDocument - save lines FAIL", e);
				Log.e("saveTheDeliveryLines", e.getMessage());
				DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION", true);
				throw e;
			}
			// Stock logs are written only for a real save, and a failure there is caught so it
			// does not stop the remaining lines from being written.
			if (!isTemporary) {
				try {
					PODStockManager.InsertStockLog(m_Context, productCase, (int) ActivityId, PODStockManager.eStockLogType.Delivered);
				} catch (Exception e) {

				}
			}
		}
		DBHelper.RunSQL(m_Context, "AskiDB.db", "END TRANSACTION", true);
	}

	public void saveSignGroups(int header_key) {
		PODSignGroup.saveSignGroups(m_Context, this, header_key);
	}

	/**
	 * Old draft rows are deleted before writing, so repeated draft saves replace the draft instead
	 * of adding to it; sign groups are stored with header key -1.
	 */
	public void saveTemporary() throws Exception {
		deleteTemporary();
		// Save the delivery lines as temporary
		saveTheDeliveryLines(PODRoute.GetRoute(), true);
		// Save the sign groups as temporary
		saveSignGroups(-1);
	}

	/**
	 * activityId -1 loads the draft: no header, temperatures, discount, mobile number or tote
	 * counts are read, only the lines, invoice images and sign groups. Lines from the database are
	 * matched onto the given products in place.
	 */
	public void load(List<PODDeliveryLine> products, int activityId) {

		String header_key = null;
		// Load Delivery Header
		if (activityId != -1) {
			final String selectSQLStatement = "SELECT * FROM PODDeliveryHeader WHERE ActivityId = " + activityId;

			List<Map<String, String>> temp = DBHelper.executeQueryReturnList(m_Context, "AskiDB.db", selectSQLStatement);

			// With no header row the method returns before any line is loaded, so the products
			// keep their values from GetDeliveryLinesForCustomer.
			if (temp.isEmpty())
				return;

			m_Remark = temp.get(0).get("Remark");
			// A temperature that does not parse leaves the field at its current value; the driver
			// discount below is parsed without this protection.
			try {
				FreezerTemperature = AppUtils.parseLocaleDouble(temp.get(0).get("FreezerTemperature"));
			} catch (Exception ex) {

			}

			try {
				CoolerTemperature = AppUtils.parseLocaleDouble(temp.get(0).get("CoolerTemperature"));
			} catch (Exception ex) {

			}

			driverDiscountPercent = AppUtils.parseLocaleDouble(temp.get(0).get("DriverDiscountPercent"));

			captureImages = temp.get(0).get("CaptureImages");
			header_key = temp.get(0).get("_id");

			String selectSql = "select mobile_number from ActivityTable  WHERE _id = " + activityId;
			temp = DBHelper.executeQueryReturnList(m_Context, "AskiDB.db", selectSql);

			if (temp != null && temp.size() > 0) {
				// In the two edit-after modes the old mobile number becomes the base document and
				// the fresh UUID from the constructor stays, so save writes a new activity;
				// otherwise the old number is reused.
				if (m_DocumentMode == DocumentMode.EditSaveNew || m_DocumentMode == DocumentMode.EditAfterTransmit)
					m_BaseDocNum = temp.get(0).get("mobile_number");
				else
					MobileNumber = temp.get(0).get("mobile_number");
			}

			PODToteType.LoadFromDatabase(this, activityId);
		}

		// Every draft row has ActivityRowId -1, so a draft read also filters on getLineType; a
		// saved read is limited by the activity id alone.
		final String selectSQLStatement = "SELECT * FROM PODDeliveryLines" + " WHERE ActivityRowId = " + activityId + " AND CustomerIdOut = '" + sqlValue(Cust.getId()) + "'";
		final String finalSelect = activityId == -1 ? selectSQLStatement + " AND LineType = " + getLineType() : selectSQLStatement;

		List<Map<String, String>> deliveryItemsFromDB = DBHelper.executeQueryReturnList(m_Context, "AskiDB.db", finalSelect);

		Map<String, Map<String, String>> mapOfItems = new HashMap<String, Map<String, String>>();
		Map<Integer, Map<String, String>> mapOfItemsScanned = new HashMap<Integer, Map<String, String>>();
		Iterator<Map<String, String>> itor = deliveryItemsFromDB.iterator();
		while (itor.hasNext()) {
			Map<String, String> item = itor.next();

			// Rows with a serial code are indexed by it, others by their LineNumber as an int. A
			// later row with the same key replaces the earlier one, and each row is removed from
			// the query list once indexed.
			if (item.get("SerialCode").length() != 0) {
				mapOfItems.put(item.get("SerialCode"), item);
			} else {
				mapOfItemsScanned.put(Integer.parseInt(item.get("LineNumber")), item);
			}
			itor.remove();
		}

		for (PODDeliveryLine p : products) {
			Map<String, String> thisOrder;

			if (p.getSerialCode().length() != 0) {
				thisOrder = mapOfItems.get(p.getSerialCode());
			} else {
				thisOrder = mapOfItemsScanned.get(p.getLineNumber());
			}

			// A product without a stored row keeps the values it was built with.
			if (thisOrder == null) {
				// Product doesn't exist in database query, so just skip it
				continue;
			} else {
				p.LoadFromDatabase(thisOrder);
			}
		}

		loadInvoicesData(header_key);

		PODSignGroup.LoadFromDatabase(this);
	}

	/**
	 * Fills captureInvoicesImages from the stored invoices of this header, keyed by invoice
	 * number; a later row with the same number replaces the earlier one.
	 */
	private void loadInvoicesData(String header_key) {
		String getImages = "SELECT CaptureImages, InvoiceNumber FROM PODDeliveryInvoice WHERE HeaderId = '" + header_key + "'";
		List<Map<String, String>> images = DBHelper.executeQueryReturnList(m_Context, "AskiDB.db", getImages);
		for (Map<String, String> stringStringMap : images) {
			getCaptureInvoicesImages().put(stringStringMap.get("InvoiceNumber"), stringStringMap.get("CaptureImages"));
		}

	}

	public void deleteTemporary() {
		deleteTemporary(m_Context, Cust.getId());
	}

	/**
	 * Deletes only draft rows of line type 0 for the customer, along with draft sign groups; a
	 * failure in the line delete is caught and the sign group delete still runs.
	 */
	public static void deleteTemporary(Context context, String customerId) {
		// Delete the remained temporary records
		StringBuilder sbDelete = new StringBuilder("DELETE FROM PODDeliveryLines").append(" WHERE ActivityRowId = ").append(-1).append(" AND CustomerIdOut = '").append(sqlValue(customerId)).append("'")
				.append(" AND LineType = ").append(0);

		try {
			DBHelper.RunSQL(context, "AskiDB.db", sbDelete.toString());
		} catch (Exception ex) {

		}

		PODSignGroup.DeleteFromDatabase(-1, customerId, false, context);
	}

	// clean all activity table and PODDelivery related tables
	public static void deletePreviouslyDoneDelivery(String customerId, boolean delActivityTable, Context context) {
		// Only the first joined activity and header row is handled, so a customer with several
		// saved deliveries loses only that one per call; with none the method returns at once.
		String selectHeaderStmt = "SELECT ActivityTable._id AS ActivityId, PODDeliveryHeader._id AS HeaderId FROM ActivityTable " + "INNER JOIN PODDeliveryHeader ON (ActivityTable._id = PODDeliveryHeader.ActivityId)" + "WHERE CustIDout='" + sqlValue(customerId) + "' "
				+ "AND ActivityType='" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue() + "'";
		List<Map<String, String>> headerList = DBHelper.executeQueryReturnList(context, "AskiDB.db", selectHeaderStmt);

		if (headerList == null || headerList.size() == 0)
			return;
		int activityID = Integer.parseInt(headerList.get(0).get("ActivityId"));
		int headerID = Integer.parseInt(headerList.get(0).get("HeaderId"));
		// Runs before the invoice rows are deleted below, because getReceiptsIdsForDoc finds the
		// receipt ids through PODDeliveryInvoice.HeaderId.
		for (String receiptId : getReceiptsIdsForDoc(context, headerID)) {
			DBHelper.RunSQL(context, "AskiDB.db", "Delete from AR where header_key =" + receiptId + ";");
		}
		// With false, the activity row stays so the caller can reuse its id, as save does when it
		// keeps the activity.
		if (delActivityTable) {
			String deleteActivityStmt = "DELETE FROM ActivityTable WHERE _id='" + activityID + "'";
			DBHelper.RunSQL(context, "AskiDB.db", deleteActivityStmt);
		}

		String deleteHeaderStmt = "DELETE FROM PODDeliveryHeader WHERE ActivityId='" + activityID + "'";
		DBHelper.RunSQL(context, "AskiDB.db", deleteHeaderStmt);

		String deleteInvoiceStmt = "DELETE FROM PODDeliveryInvoice WHERE HeaderId='" + headerID + "'";
		DBHelper.RunSQL(context, "AskiDB.db", deleteInvoiceStmt);

		String deleteExtraFeeStmt = "DELETE FROM PODDeliveryExtraFees WHERE HeaderId='" + headerID + "'";
		DBHelper.RunSQL(context, "AskiDB.db", deleteExtraFeeStmt);

		String deleteLinesStmt = "DELETE FROM PODDeliveryLines WHERE ActivityRowId='" + activityID + "'";
		DBHelper.RunSQL(context, "AskiDB.db", deleteLinesStmt);

		String deleteStockStmt = "DELETE FROM Stock WHERE activity_id='" + activityID + "'";
		DBHelper.RunSQL(context, "AskiDB.db", deleteStockStmt);

		try {
			String deleteTotesCount = "DELETE FROM PODToteCount WHERE ActivityId=" + activityID;
			DBHelper.RunSQL(context, "AskiDB.db", deleteTotesCount);
		} catch (Exception ex) {

		}

		PODSignGroup.DeleteFromDatabase(headerID, customerId, delActivityTable, context);
	}

	/**
	 * True only when at least one draft line of type 0 exists for the customer; an empty result or
	 * any query error gives false.
	 */
	public static boolean isThereTemporaryDelivery(Context context, String customerId) {
		StringBuilder sb = new StringBuilder("SELECT COUNT(*) AS 'count' FROM PODDeliveryLines").append(" WHERE ActivityRowId = ").append(-1).append(" AND CustomerIdOut = '").append(sqlValue(customerId)).append(
				"'")
				.append(" AND LineType = ").append(0);

		try {
			List<Map<String, String>> temp = DBHelper.executeQueryReturnList(context, "AskiDB.db", sb.toString());

			if (temp.size() == 0 || temp.get(0).get("count").equals("0")) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Returns the id of the first saved delivery activity of the customer, or -1 when there is
	 * none; Start stores it in ActivityId.
	 */
	public static int isThereDoneDelivery(String customerId, Context context) {
		final String selectSQLStatement = "SELECT * FROM ActivityTable" + " WHERE CustIDout='" + sqlValue(customerId) + "' AND ActivityType='" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue() + "'";
		List<Map<String, String>> temp = DBHelper.executeQueryReturnList(context, "AskiDB.db", selectSQLStatement);
		if (temp == null || temp.size() == 0)
			return -1;
		return Integer.parseInt(temp.get(0).get("_id"));
	}

	/**
	 * Counts saved delivery activities of the customer for this visit guid only; a missing or
	 * empty result counts as none.
	 */
	public static boolean isThereDeliveryToSign(String customerId, Context context, String visitGuid) {
		final String selectSQLStatement = "SELECT COUNT(*) AS count FROM ActivityTable" + " WHERE CustIDOut = '" + sqlValue(customerId) + "' AND ActivityType = " + AskiActivity.eActivityType.SavePODDeliveryDocument
				.getValue() + " AND VisitGUID = '" + sqlValue(visitGuid) + "'";
		List<Map<String, String>> temp = DBHelper.executeQueryReturnList(context, "AskiDB.db", selectSQLStatement);
		return temp != null && temp.size() != 0 && Integer.parseInt(temp.get(0).get("count")) != 0;
	}

	/**
	 * The shared-data query can return several result sets. The customer counts as transmitted
	 * when the first row of any of them has a non-zero IsTransmit, and an exception returns
	 * whatever was found before it.
	 */
	public static boolean isTransmittedDelivery(String customerId, Context context) {
		boolean retval = false;
		try {
			final String selectSQLStatement = "SELECT * FROM ActivityTable" + " WHERE CustIDout='" + sqlValue(customerId) + "' AND ActivityType='" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue() + "'";
			List<QueryResult> queryResults = DBHelper.ExecuteQueryReturnListBySharedData(context, selectSQLStatement);
			for (QueryResult result : queryResults) {
				List<Map<String, String>> results = result.getResults();
				int activityID = (results == null || results.size() == 0) ? -1 : Integer.parseInt(results.get(0).get("_id"));
				if (activityID != -1 && AppUtils.parseIntOrZero(results.get(0).get("IsTransmit")) != 0)
					retval = true;
			}
		} catch (Exception ex) {
		}
		return retval;
	}

	/**
	 * With data shared between manager and user, a transmitted delivery is always locked;
	 * otherwise it is locked only while PODAllowReopen is 0.
	 */
	public static boolean isDenyEditDelivery(String customerId, Context context) {
		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
			ASKIApp.getInstance();
			return isTransmittedDelivery(customerId, context);
		}

		return AppHash.Instance().PODAllowReopen == 0 && isTransmittedDelivery(customerId, context);
	}

	/**
	 * SUM over no matching rows yields NULL, which is returned as 0 rather than parsed.
	 */
	public static double getTotalDeliveryAmount(String customerId, Context context) {
		final String selectSQLStatement = "SELECT SUM(TotalAmount) AS TotalDelivered FROM PODDeliveryInvoice INNER JOIN PODDeliveryHeader ON PODDeliveryInvoice.HeaderID = PODDeliveryHeader._id "
				+ "INNER JOIN ActivityTable ON PODDeliveryHeader.ActivityId = ActivityTable._id" + " WHERE ActivityTable.CustIDout = '" + sqlValue(customerId) + "' AND ActivityTable.ActivityType = '"
				+ AskiActivity.eActivityType.SavePODDeliveryDocument.getValue() + "'";
		List<Map<String, String>> temp = DBHelper.executeQueryReturnList(context, "AskiDB.db", selectSQLStatement);
		if (temp == null || temp.size() == 0 || temp.get(0).get("TotalDelivered") == null)
			return 0;
		return Double.parseDouble(temp.get(0).get("TotalDelivered"));
	}

	/**
	 * Checks every shared-data result set; the customer counts as skipped when any of them holds a
	 * header with IsSkipped 1, and any error gives false.
	 */
	public static boolean isDeliverySkipped(Context context, String customerId) {
		StringBuilder sb = new StringBuilder("SELECT COUNT(*) AS 'count' FROM PODDeliveryHeader").append(" WHERE IsSkipped = 1").append(" AND CustomerIdOut = '").append(sqlValue(customerId)).append("'");

		try {
			boolean found = false;
			List<QueryResult> queryResults = DBHelper.ExecuteQueryReturnListBySharedData(context, sb.toString());
			for (QueryResult result : queryResults) {
				List<Map<String, String>> temp = result.getResults();
				if (temp.size() != 0 && !temp.get(0).get("count").equals("0")) {
					found = true;
				}
			}
			return found;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Mirror of isDeliverySkipped, counting headers whose IsSkipped is not 1.
	 */
	public static boolean isDeliveryDone(Context context, String customerId) {
		StringBuilder sb = new StringBuilder("SELECT COUNT(*) AS 'count' FROM PODDeliveryHeader").append(" WHERE IsSkipped != 1").append(" AND CustomerIdOut = '").append(sqlValue(customerId)).append("'");

		try {
			boolean found = false;
			List<QueryResult> queryResults = DBHelper.ExecuteQueryReturnListBySharedData(context, sb.toString());
			for (QueryResult result : queryResults) {
				List<Map<String, String>> temp = result.getResults();
				if (temp.size() != 0 && !temp.get(0).get("count").equals("0")) {
					found = true;
				}
			}
			return found;

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Recomputes on each call and caches the result, which is what save and the recovery snapshot
	 * then use.
	 */
	public List<PODDeliveryInvoiceTotal> getInvoiceTotals() {
		m_InvoiceTotals = calculateInvoiceTotals();
		return m_InvoiceTotals;
	}

	public DocumentMode getDocumentMode() {
		return m_DocumentMode;
	}

	/**
	 * Takes the doc number of the first shown line; an empty list, or no list at all, gives an
	 * empty string.
	 */
	public String getDocumentNumber() {
		String result = "";
		try {
			result = m_ProductList.get(0).getDocNumber();
		} catch (Exception e1) {

		}

		return result;
	}

	/**
	 * Built once from the doc numbers of the invoice totals and cached, so totes reflect the lines
	 * as they were on the first call.
	 */
	public List<PODTote> getTotes() {
		if (m_Totes == null) {
			List<PODDeliveryInvoiceTotal> totals = calculateInvoiceTotals();

			Set<String> docNums = new HashSet<String>();
			for (PODDeliveryInvoiceTotal p : totals) {
				docNums.add(p.DocNumber);
			}

			m_Totes = PODTote.getDocTotes(Cust.getId(), docNums);
		}

		return m_Totes;
	}

	/**
	 * Looks up a probe tote holding only the id with lastIndexOf, so the match depends on PODTote
	 * equality, and the last equal tote is returned; null when none matches.
	 */
	public PODTote getTote(String toteId) {
		PODTote realTote = null;
		PODTote toCheck = new PODTote();
		toCheck.setToteId(toteId);

		int index = getTotes().lastIndexOf(toCheck);

		if (index >= 0) {
			realTote = getTotes().get(index);
		}

		return realTote;
	}

	/**
	 * Confirm type by manual entry and high value: manual gives HighToteManualConfirm or
	 * ToteManualConfirm, a scan gives HighToteScan or ToteScan. Only not-done, non-credit lines of
	 * the tote are confirmed, originals inside proxies included, and the tote is then marked done.
	 */
	public void confirmLinesWithTote(PODTote tote, boolean isManual) {
		List<PODDeliveryLine> lines = getNotDoneLinesFlat(tote.getToteId());

		PODDeliveryLine.ConfirmTypes type;

		if (isManual) {
			if (tote.IsHighValue()) {
				type = PODDeliveryLine.ConfirmTypes.HighToteManualConfirm;
			} else {
				type = PODDeliveryLine.ConfirmTypes.ToteManualConfirm;
			}
		} else {
			if (tote.IsHighValue()) {
				type = PODDeliveryLine.ConfirmTypes.HighToteScan;
			} else {
				type = PODDeliveryLine.ConfirmTypes.ToteScan;
			}
		}

		for (PODDeliveryLine l : lines) {
			if (this instanceof PODPickupDocument) {
				l.ConfirmPickupLine(type);
			} else {
				l.ConfirmDeliveryLine(type);
			}
		}

		tote.setLinesDone();
	}

	/**
	 * True when there are no sign groups, and it stops at the first unsigned one.
	 */
	public boolean isAllSignGroupsSigned() {
		boolean result = true;
		for (PODSignGroup signGroup : m_SignGroups.values()) {
			result &= signGroup.isGroupSigned();
			if (!result)
				break;
		}
		return result;
	}

	public boolean isCalculateExtraFees() {
		return calculateExtraFees;
	}

	public void setCalculateExtraFees(boolean calculateExtraFees) {
		this.calculateExtraFees = calculateExtraFees;
	}

	public String getStoreVerificationLabel() {
		return storeVerificationLabel;
	}

	public void setStoreVerificationLabel(String storeVerificationLabel) {
		this.storeVerificationLabel = storeVerificationLabel;
	}

	/**
	 * Name of the file the recovery snapshot is kept under; both delivery and pickup documents use
	 * it, and the first object written tells the two apart.
	 */
	@Override
	public String getRecoveryFileName() {
		return "recovery.ser";
	}

	@Override
	public String getTempRecoveryFileName() {
		return "recovery_temp.ser";
	}

	public double getDriverDiscountPercent() {
		return driverDiscountPercent;
	}

	/**
	 * Writes a recovery snapshot at once, so the discount survives a restart even if no line
	 * changes afterwards.
	 */
	public void setDriverDiscountPercent(double driverDiscountPercent) {
		this.driverDiscountPercent = driverDiscountPercent;
		RecoveryData();
	}

	/**
	 * Reads back in exactly the order saveMembersToRecovery wrote. The first object, the document
	 * type, is read and dropped. A snapshot for another customer or doc type is ignored and the
	 * fields keep their current values.
	 */
	@Override
	public void loadMembersFromRecovery(ObjectInput input) {
		try {
			input.readObject();
			Log.d("PODDeliveryDoc", "loadMembersFromRecovery");
			String recoveryCustId = (String) input.readObject();
			if (!recoveryCustId.equals(Cust.getId()))
				return;
			String recoveryDocTypeId = (String) input.readObject();
			if (!recoveryDocTypeId.equals(docType.IDOut))
				return;

			// Any read or cast error stops the rest of the restore, leaving the members read so
			// far updated and the others unchanged, and is only logged.
			IsDeliveryDone = (boolean) input.readObject();
			m_DocumentMode = (DocumentMode) input.readObject();

			m_IsMadeForSkippingTheDelivery = (boolean) input.readObject();
			m_isAlreadyConfirmedAll = (boolean) input.readObject();

			TotalShippedQtyBC = (double) input.readObject();
			TotalShippedQtyCases = (double) input.readObject();

			TotalOrderedQtyBC = (double) input.readObject();
			TotalOrderedQtyCases = (double) input.readObject();
			TotalDeliveredQtyBC = (double) input.readObject();
			TotalDeliveredQtyCases = (double) input.readObject();

			TotalCreditedQtyBC = (double) input.readObject();
			TotalCreditedQtyCases = (double) input.readObject();

			TotalPickedUpQtyBC = (double) input.readObject();
			TotalPickedUpQtyCases = (double) input.readObject();
			TotalShippedQuantity = (double) input.readObject();
			TotalDoneDeliveryQuantity = (double) input.readObject();
			TotalDonePickupQuantity = (double) input.readObject();
			driverDiscountPercent = (double) input.readObject();

			TotalShippedQtyBC_InView = (double) input.readObject();
			TotalShippedQtyCases_InView = (double) input.readObject();

			TotalOrderedQtyBC_InView = (double) input.readObject();
			TotalOrderedQtyCases_InView = (double) input.readObject();
			TotalDeliveredQtyBC_InView = (double) input.readObject();
			TotalDeliveredQtyCases_InView = (double) input.readObject();

			TotalCreditedQtyBC_InView = (double) input.readObject();
			TotalCreditedQtyCases_InView = (double) input.readObject();

			TotalPickedUpQtyBC_InView = (double) input.readObject();
			TotalPickedUpQtyCases_InView = (double) input.readObject();
			TotalShippedQuantity_InView = (double) input.readObject();
			TotalDoneDeliveryQuantity_InView = (double) input.readObject();

			m_ProductList = (PODDeliveryList) input.readObject();

			m_Group_DocNumber = (HashSet<String>) input.readObject();
			m_Goup_TruckZoneCode = (HashSet<String>) input.readObject();
			m_Group_ProductCode = (HashSet<String>) input.readObject();
			m_Group_ToteCode = (HashSet<String>) input.readObject();
			m_Group_BreakDownFilterName = (HashSet<String>) input.readObject();

			m_SignGroups = (Map<String, PODSignGroup>) input.readObject();

			m_CreditReasons = (List<PODCreditReason>) input.readObject();

			m_ExtraFees = (List<PODExtraFees>) input.readObject();

			m_CreditReasonsMap = (Map<String, String>) input.readObject();

			m_InvoiceTotals = (List<PODDeliveryInvoiceTotal>) input.readObject();

			m_Remark = (String) input.readObject();

			m_BaseDocNum = (String) input.readObject();

			m_Totes = (List<PODTote>) input.readObject();

			m_IsPreviewRequest = (boolean) input.readObject();

			FreezerTemperature = (double) input.readObject();
			CoolerTemperature = (double) input.readObject();

			m_TotesCounts = (List<PODToteType>) input.readObject();
			captureImages = (String) input.readObject();
			//noinspection unchecked
			captureInvoicesImages = (Map<String, String>) input.readObject();

		} catch (Exception e) {
			e.printStackTrace();
			Logger.Instance().Write("POD loadMembersFromRecovery failed ", e);
		}
	}

	public PODDeliveryList getProductList() {
		return m_ProductList;
	}

	/**
	 * Written first in the snapshot so a pickup snapshot can be told apart from a delivery one.
	 */
	private RecoveryDocumentType getRecoveryDocType() {

		if (this instanceof PODPickupDocument) {
			return RecoveryDocumentType.PODPickUp;
		} else {
			return RecoveryDocumentType.PODDelivery;
		}

	}

	/**
	 * The write order is the contract with loadMembersFromRecovery: customer id and doc type id
	 * follow the type, and every later member must be read back at the same position, so a new
	 * member has to be added at the same place in both methods.
	 */
	@Override
	public void saveMembersToRecovery(ObjectOutput output) throws IOException {
		output.writeObject(getRecoveryDocType());
		output.writeObject(Cust.getId());
		output.writeObject(docType.IDOut);

		output.writeObject(IsDeliveryDone);
		output.writeObject(m_DocumentMode);

		output.writeObject(m_IsMadeForSkippingTheDelivery);
		output.writeObject(m_isAlreadyConfirmedAll);

		output.writeObject(TotalShippedQtyBC);
		output.writeObject(TotalShippedQtyCases);

		output.writeObject(TotalOrderedQtyBC);
		output.writeObject(TotalOrderedQtyCases);

		output.writeObject(TotalDeliveredQtyBC);
		output.writeObject(TotalDeliveredQtyCases);

		output.writeObject(TotalCreditedQtyBC);
		output.writeObject(TotalCreditedQtyCases);

		output.writeObject(TotalPickedUpQtyBC);
		output.writeObject(TotalPickedUpQtyCases);
		output.writeObject(TotalShippedQuantity);
		output.writeObject(TotalDoneDeliveryQuantity);
		output.writeObject(TotalDonePickupQuantity);

		output.writeObject(driverDiscountPercent);

		output.writeObject(TotalShippedQtyBC_InView);
		output.writeObject(TotalShippedQtyCases_InView);

		output.writeObject(TotalOrderedQtyBC_InView);
		output.writeObject(TotalOrderedQtyCases_InView);

		output.writeObject(TotalDeliveredQtyBC_InView);
		output.writeObject(TotalDeliveredQtyCases_InView);

		output.writeObject(TotalCreditedQtyBC_InView);
		output.writeObject(TotalCreditedQtyCases_InView);

		output.writeObject(TotalPickedUpQtyBC_InView);
		output.writeObject(TotalPickedUpQtyCases_InView);
		output.writeObject(TotalShippedQuantity_InView);
		output.writeObject(TotalDoneDeliveryQuantity_InView);

		output.writeObject(m_ProductList);

		output.writeObject(m_Group_DocNumber);
		output.writeObject(m_Goup_TruckZoneCode);
		output.writeObject(m_Group_ProductCode);
		output.writeObject(m_Group_ToteCode);
		output.writeObject(m_Group_BreakDownFilterName);

		output.writeObject(m_SignGroups);

		output.writeObject(m_CreditReasons);

		output.writeObject(m_ExtraFees);

		output.writeObject(m_CreditReasonsMap);

		output.writeObject(m_InvoiceTotals);

		output.writeObject(m_Remark);

		output.writeObject(m_BaseDocNum);

		output.writeObject(m_Totes);

		output.writeObject(m_IsPreviewRequest);

		output.writeObject(FreezerTemperature);
		output.writeObject(CoolerTemperature);

		output.writeObject(m_TotesCounts);
		output.writeObject(captureImages);
		output.writeObject(captureInvoicesImages);
		Log.d("PODDeliveryDocument", "saveMembersToRecovery");
	}

	/**
	 * The manifest link is shown whenever a manifest PDF name is configured, whether or not the
	 * file exists.
	 */
	public static boolean IsShouldShowManifestPDFLinkInMenus() {
		ASKIApp.getInstance();
		return !AppUtils.isEmpty3(AppHash.Instance().ManifestPdfName);
	}

	/**
	 * Copies the manifest PDF from the XML folder to the pictures root and opens the copy. It
	 * returns true once the copy succeeds, before openPdf is called, and false when the file is
	 * missing or the copy throws an IOException.
	 */
	public static boolean OpenManifestPDF(Context context) {
		boolean opened = false;

		File xmlPdf = new File(AppStoragePaths.xmlFolder() + AppHash.Instance().ManifestPdfName + ".pdf");

		if (xmlPdf.exists()) {
			try {
				File destPath = new File(AppStoragePaths.getPicturesRoot() + "/" + AppHash.Instance().ManifestPdfName + ".pdf");
				FilesUtils.copy(xmlPdf, destPath);

				Log.d("CopyManifestPdf", "FROM:" + xmlPdf + " TO:" + destPath);

				opened = true;

				AppUtils.openPdf(context, destPath);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return opened;
	}

	/**
	 * True when any invoice id of the customer's first saved delivery also appears among the
	 * invoice ids in PaymentAR for that customer; no saved delivery or no invoices gives false.
	 */
	public static boolean IsExistDocumentAndAlreadyRelatedAR(Context context, String custId) {
		int activityId = isThereDoneDelivery(custId, context);
		if (activityId != -1) {
			List<Map<String, String>> invoiceLines = DBHelper
					.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT distinct PODDeliveryInvoice._id as receiptId " +
							"FROM PODDeliveryHeader, PODDeliveryInvoice " +
							"WHERE PODDeliveryHeader.ActivityId = %s AND PODDeliveryInvoice.HeaderId = PODDeliveryHeader._id", activityId));
			if (invoiceLines.size() > 0) {
				// collect the ids of the document's invoices
				Set<Integer> docInvoices = new HashSet<Integer>();
				for (Map<String, String> q : invoiceLines) {
					docInvoices.add(Integer.parseInt(q.get("receiptId")));
				}
				if (docInvoices.size() > 0) {
					Set<Integer> arInvoices = getRelatedReceiptsIds(context, custId);
					if (arInvoices.size() > 0) {
						for (Integer i : arInvoices) {
							if (docInvoices.contains(i))
								return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Distinct invoice ids from PaymentAR for the customer, parsed as ints.
	 */
	protected static Set<Integer> getRelatedReceiptsIds(Context context, String custId) {
		Set<Integer> retval = new HashSet<Integer>();
		List<Map<String, String>> temp = DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT distinct invoiceID FROM PaymentAR where CustIDout = '%s'", sqlValue(custId)));
		if (temp.size() > 0) {
			for (Map<String, String> dict : temp) {
				retval.add(Integer.parseInt(dict.get("invoiceID")));
			}
		}
		return retval;
	}

	/**
	 * Ids of the invoice rows under a delivery header, kept as text for building the AR delete
	 * statements.
	 */
	protected static Set<String> getReceiptsIdsForDoc(Context context, int docId) {
		List<Map<String, String>> invoiceLines = DBHelper
				.executeQueryReturnList(context, "AskiDB.db", String.format("SELECT distinct PODDeliveryInvoice._id as receiptId " +
						"FROM PODDeliveryInvoice WHERE PODDeliveryInvoice.HeaderId = %d", docId));
		Set<String> retval = new HashSet<String>();
		if (invoiceLines.size() > 0) {
			for (Map<String, String> dict : invoiceLines) {
				retval.add(dict.get("receiptId"));
			}
		}
		return retval;
	}

	/**
	 * The list's own elements are the shown lines. Lines hidden by filter groups or by FilterInAll
	 * go to m_ComplementaryList, and lines hidden by a status or in-view search go to
	 * m_ViewComplementaryList. Restored lines are appended at the end, so order comes back only
	 * through Sort when a sorter is set.
	 */
	public static class PODDeliveryList extends ArrayList<PODDeliveryLine> implements Serializable{
		private static final long serialVersionUID = 1L;

		protected List<PODDeliveryLine> m_ComplementaryList = new ArrayList<PODDeliveryLine>();
		protected List<PODDeliveryLine> m_ViewComplementaryList = new ArrayList<PODDeliveryLine>();
		protected ASorter<PODDeliveryLine> m_Sorter;
		protected List<MultiFilterGroup<PODDeliveryLine>> m_FilterGroups;
		protected DeliveryStatus m_SelectedDeliveryStatus = DeliveryStatus.All;

		public boolean IsInViewMode = false;
		/**
		 * True once filter groups have been applied by SetView, so later status or search filters
		 * only undo the view-level list; ClearView sets it false, and the next filter call then
		 * reruns SetView. It starts true, so the first filter call on a new list only clears the
		 * view list.
		 */
		protected boolean m_IsInViewMode_Internal = true;

		public List<MultiFilterGroup<PODDeliveryLine>> getFilterGroups() {
			return m_FilterGroups;
		}

		public PODDeliveryList(List<PODDeliveryLine> products) {
			super(products);
		}

		/**
		 * Merges shown lines that share a group key into one PODDeliveryLineProxy each; for
		 * example, three lines with key K and one with key L give two proxies, the K proxy holding
		 * three originals. Lines hidden by filter groups stay unmerged in m_ComplementaryList.
		 */
		public void Group(final PODDeliveryDocument doc) {
			if (m_IsInViewMode_Internal) // In view mode, the list is currently filtered
				ClearViewFilter(false);
			else
				SetView(ASKIApp.getContext(), doc, m_FilterGroups, false); // set the view with the current filter groups

			// for each item, get group key, and add to map
			Map<PODDeliveryLine.LineGroupKey, List<PODDeliveryLine>> map = new HashMap<PODDeliveryLine.LineGroupKey, List<PODDeliveryLine>>();
			Iterator<PODDeliveryLine> iterChild = iterator();
			while (iterChild.hasNext()) {
				PODDeliveryLine p = iterChild.next();

				PODDeliveryLine.LineGroupKey key = p.getGroupKey();
				List<PODDeliveryLine> keyGroup = map.get(key);
				if (keyGroup == null) {
					keyGroup = new ArrayList<PODDeliveryLine>();
					map.put(key, keyGroup);
				}
				keyGroup.add(p);
				iterChild.remove();
			}
			// Add a proxy for each group

			Iterator<List<PODDeliveryLine>> iterLists = map.values().iterator();
			// Proxies are appended in HashMap order, which is not defined; the FilterInView call
			// at the end sorts them when a sorter is set.
			while (iterLists.hasNext()) {
				List<PODDeliveryLine> listGroup = iterLists.next();
				add(new PODDeliveryLineProxy(listGroup));
				iterLists.remove();
			}
			FilterInView(m_SelectedDeliveryStatus, doc); // refresh view
		}

		/**
		 * Puts each proxy's original lines back in its place. Proxies hidden by filter groups are
		 * expanded where they are and stay hidden.
		 */
		public void UnGroup(final PODDeliveryDocument doc) {
			// Before expanding, status-hidden lines are brought back, or filter groups are
			// reapplied, so m_ViewComplementaryList is empty and cannot keep a proxy.
			if (m_IsInViewMode_Internal) // In view mode, the list is currently filtered
				ClearViewFilter(false);
			else
				SetView(ASKIApp.getContext(), doc, m_FilterGroups, false); // set the view with the current filter groups

			List<PODDeliveryLine> currList = new ArrayList<PODDeliveryLine>(this);
			clear();

			Iterator<PODDeliveryLine> iter = currList.iterator();
			while (iter.hasNext()) {
				PODDeliveryLine p = iter.next();
				if (p.isGrouped()) {
					addAll(p.getProxy().getOriginalLines());
				} else {
					add(p);
				}
				iter.remove();
			}
			// Expanding proxies in the hidden list as well means AllItems holds only original
			// lines afterwards, which saveTheDeliveryLines relies on after EnsureUnGroupped.
			List<PODDeliveryLine> hiddenList = new ArrayList<PODDeliveryLine>(m_ComplementaryList);
			m_ComplementaryList.clear();
			for (PODDeliveryLine p : hiddenList) {
				if (p.isGrouped()) {
					m_ComplementaryList.addAll(p.getProxy().getOriginalLines());
				} else {
					m_ComplementaryList.add(p);
				}
			}
			FilterInView(m_SelectedDeliveryStatus, doc); // refresh view
		}

		public void EnsureUnGroupped(final PODDeliveryDocument doc) {
			UnGroup(doc);
		}

		/**
		 * Restores every hidden line and resets the status to All, then hides each line that fails
		 * any filter group with a selection. Groups without a selection are skipped. Sorting is
		 * done here only for a recovery call, since the other callers sort afterwards.
		 */
		public void SetView(Context context, final PODDeliveryDocument doc, List<MultiFilterGroup<PODDeliveryLine>> groups, boolean isRecover) {
			m_FilterGroups = groups;
			if (doc != null && context != null && groups != null)
				try {
					doc.updateSelectedDocuments(context, groups);
				} catch (Exception e) {
				}

			m_SelectedDeliveryStatus = DeliveryStatus.All;

			ClearView(false);

			if (m_FilterGroups != null) {
				Iterator<PODDeliveryLine> iter = iterator();
				while (iter.hasNext()) {
					PODDeliveryLine deliveryLine = iter.next();
					boolean surived = true;

					for (MultiFilterGroup<PODDeliveryLine> group : m_FilterGroups) {
						if (!group.HasSelectedFilter())
							continue;

						// Set only when at least one group has a selection; with no active group
						// it stays false from ClearView, while the internal flag below is still
						// set true.
						IsInViewMode = true;

						surived &= group.Filter(deliveryLine);
						if (!surived)
							break;
					}

					if (!surived) {
						m_ComplementaryList.add(deliveryLine);
						iter.remove();
					}
				}
			}

			m_IsInViewMode_Internal = true;

			if (isRecover) {
				Sort();
			}
		}

		public void FilterInLastSelectedView(final PODDeliveryDocument doc) {
			if (m_SelectedDeliveryStatus != null) {
				FilterInView(m_SelectedDeliveryStatus, doc);
			}
		}

		/**
		 * Starts from the filter-group view, undoing any earlier status or search filter, and then
		 * hides lines that fail the status. The status is kept, so FilterInLastSelectedView, Group
		 * and UnGroup can reapply it.
		 */
		public void FilterInView(DeliveryStatus deliveryStatus, final PODDeliveryDocument doc) {
			if (m_IsInViewMode_Internal) // we are currently in view mode, so clear
				ClearViewFilter(false);
			else
				SetView(ASKIApp.getContext(), doc, m_FilterGroups, false); // set the view with the current filter groups

			m_SelectedDeliveryStatus = deliveryStatus;

			// Filter in remaining view
			Iterator<PODDeliveryLine> iter = iterator();
			while (iter.hasNext()) {
				PODDeliveryLine deliveryLine = iter.next();
				boolean surived = true;

				switch (deliveryStatus) {
					case All: {
						break;
					}
					case Done: {
						surived = deliveryLine.isDeliveryDone();
						break;
					}

					case NotDone: {
						surived = !deliveryLine.isDeliveryDone();
						break;
					}
					case Credit: {
						surived = deliveryLine.isDeliveryCredit();
						break;
					}
					case MissingTemperature: {
						// keep only lines that still need a temperature
						surived = false;
						// A proxy is kept when any of its originals still needs a temperature; for
						// example, originals A (temperature taken) and B (take temperature 1, none
						// selected) keep the proxy shown.
						if (deliveryLine.isGrouped()) {
							if (deliveryLine.getProxy() != null && deliveryLine.getProxy().getOriginalLines() != null) {
								Iterator<PODDeliveryLine> it = deliveryLine.getProxy().getOriginalLines().iterator();

								while (it.hasNext()) {
									PODDeliveryLine one = it.next();
									if (one.getTakeTemperature() == 1 && !one.IsTemperatureSelected()) {
										surived = true;
										break;
									}
								}
							}
						} else {
							if (deliveryLine.getTakeTemperature() == 1 && !deliveryLine.IsTemperatureSelected()) {
								surived = true;
							}
						}
						break;
					}
					// Keeps only lines whose captured images are not valid by the line's own
					// check.
					case MissingImages: {
						surived = !deliveryLine.isCaptureImagesValid();
						break;
					}
				}

				if (!surived) {
					m_ViewComplementaryList.add(deliveryLine);
					iter.remove();
				}
			}

			Sort();
		}

		/**
		 * A search inside the filter-group view: it undoes earlier status or search filtering, and
		 * lines that do not contain the text are hidden at view level. This replaces the status
		 * filter until the next status call.
		 */
		public void FilterInView(final PODDeliveryDocument doc, String searchText, PODDeliveryLine.SearchMode searchMode) {
			if (m_IsInViewMode_Internal) // we are currently in View Mode
				ClearViewFilter(false);
			else
				SetView(ASKIApp.getContext(), doc, m_FilterGroups, false); // set the view with the current filter groups
			// Filter in view
			Iterator<PODDeliveryLine> iter = iterator();
			while (iter.hasNext()) {
				PODDeliveryLine deliveryLine = iter.next();
				boolean surived = true;

				surived = deliveryLine.IsContainingString(searchText, searchMode.ordinal());

				if (!surived) {
					m_ViewComplementaryList.add(deliveryLine);
					iter.remove();
				}
			}

			Sort();
		}

		/**
		 * Searches all lines and drops the filter groups. Both view flags become false, so the
		 * next FilterInView reruns SetView, which brings these lines back and discards this
		 * search.
		 */
		public void FilterInAll(String searchText, PODDeliveryLine.SearchMode searchMode) {
			ClearView(false);

			Iterator<PODDeliveryLine> iter = iterator();
			while (iter.hasNext()) {
				PODDeliveryLine deliveryLine = iter.next();
				boolean surived = true;

				surived = deliveryLine.IsContainingString(searchText, searchMode.ordinal());

				if (!surived) {
					m_ComplementaryList.add(deliveryLine);
					iter.remove();
				}
			}

			Sort();
		}

		/**
		 * Searches every line, hidden ones included, and leaves the list's view untouched.
		 */
		public List<PODDeliveryLine> FindItems(String searchText, PODDeliveryLine.SearchMode searchMode) {
			ArrayList<PODDeliveryLine> items = new ArrayList<PODDeliveryLine>();
			List<PODDeliveryLine> allItems = AllItems();
			for (PODDeliveryLine deliveryLine : allItems) {
				boolean surived = deliveryLine.IsContainingString(searchText, searchMode.ordinal());
				if (surived) {
					items.add(deliveryLine);
				}
			}
			return items;
		}

		public List<PODDeliveryLine> getDeliveryLinesByGroup(PODDeliveryLine.LineGroupKey lineGroupKey) {
			List<PODDeliveryLine> deliveryLines = new ArrayList<PODDeliveryLine>();
			List<PODDeliveryLine> allItems = AllItems();
			for (PODDeliveryLine deliveryLine : allItems) {
				if (deliveryLine.getGroupKey().equals(lineGroupKey)) {
					deliveryLines.add(deliveryLine);
				}
			}
			return deliveryLines;
		}

		public PODDeliveryLine getDeliveryLineByProductCode(String productCode) {
			return getDeliveryLine(productCode, null);
		}

		/**
		 * Returns the first line over all items whose product code matches; a null serial code
		 * matches any serial, so getDeliveryLineByProductCode returns the first line of the
		 * product.
		 */
		public PODDeliveryLine getDeliveryLine(String productCode, String serialCode) {
			List<PODDeliveryLine> allItems = AllItems();
			for (PODDeliveryLine deliveryLine : allItems) {
				if (deliveryLine.getProductCode().equals(productCode)) {
					if (serialCode == null || deliveryLine.getSerialCode().equals(serialCode)) {
						return deliveryLine;
					}
				}
			}
			return null;
		}

		/**
		 * Undoes only status and in-view search filtering; lines hidden by filter groups stay
		 * hidden, and the view flags are unchanged.
		 */
		public void ClearViewFilter(boolean isRecover) {
			if (m_ViewComplementaryList.size() != 0) {
				addAll(m_ViewComplementaryList);
				m_ViewComplementaryList.clear();
			}

			if (isRecover) {
				Sort();
			}
		}

		/**
		 * Brings every hidden line back and clears both view flags, so the next filter call has to
		 * reapply the filter groups.
		 */
		public void ClearView(boolean isRecover) {
			if (m_ViewComplementaryList.size() != 0) {
				addAll(m_ViewComplementaryList);
				m_ViewComplementaryList.clear();
			}
			if (m_ComplementaryList.size() != 0) {
				addAll(m_ComplementaryList);
				m_ComplementaryList.clear();
			}

			IsInViewMode = false;
			m_IsInViewMode_Internal = false;

			if (isRecover) {
				Sort();
			}
		}

		/**
		 * A new list on each call; proxies stay as single elements here, unlike AllItemsFlat.
		 */
		public List<PODDeliveryLine> AllItems() {
			List<PODDeliveryLine> allItems = new ArrayList<PODDeliveryLine>();
			allItems.addAll(this);
			allItems.addAll(m_ComplementaryList);
			allItems.addAll(m_ViewComplementaryList);
			return allItems;
		}

		public List<PODDeliveryLine> AllItemsFlat() {
			List<PODDeliveryLine> allItems = new ArrayList<PODDeliveryLine>();
			addFlat(this, allItems);
			addFlat(m_ComplementaryList, allItems);
			addFlat(m_ViewComplementaryList, allItems);
			return allItems;
		}

		/**
		 * Expands proxies recursively; a proxy with null or no originals is kept as itself, so no
		 * line is lost.
		 */
		private void addFlat(List<PODDeliveryLine> source, List<PODDeliveryLine> target) {
			for (PODDeliveryLine line : source) {
				if (line instanceof PODDeliveryLineProxy) {
					PODDeliveryLineProxy proxy = (PODDeliveryLineProxy) line;
					if (proxy.getOriginalLines() != null && proxy.getOriginalLines().size() > 0) {
						addFlat(proxy.getOriginalLines(), target);
					} else
						target.add(line);
				} else
					target.add(line);
			}
		}

		/**
		 * Includes status-hidden lines but not those hidden by filter groups, so the in-view
		 * totals change with filter groups and not with the status or search filter.
		 */
		public List<PODDeliveryLine> ViewItems() {
			List<PODDeliveryLine> currentViewItems = new ArrayList<PODDeliveryLine>();
			currentViewItems.addAll(this);
			currentViewItems.addAll(m_ViewComplementaryList);
			return currentViewItems;
		}

		public void Sort() {
			if (m_Sorter != null) {
				m_Sorter.Sort(this);
			}
		}

		/**
		 * Sorts at once, so setting a sorter also reorders the shown lines.
		 */
		public void setSorter(ASorter<PODDeliveryLine> sorter) {
			m_Sorter = sorter;
			Sort();
		}

	}

	/**
	 * The ADocument and IDocument members from here down to getTotalBrutAmountToPrint return null,
	 * zero or false, or do nothing, for this document type.
	 */
	@Override
	public String GetMobileNumber() {
		return null;
	}

	@Override
	public void Update(Activity mainActivity, String mobileNumber) {

	}

	@Override
	protected ADocPrintManager createPrintManager(PrintParameters printParameters) {
		return null;
	}

	@Override
	public List<Product> GetOrderedProducts() {
		return null;
	}

	@Override
	public int GetTotalLines() {
		return 0;
	}

	@Override
	public double GetVatAmount() {
		return 0;
	}

	@Override
	public double GetTotalNetAmountWithoutVat() {
		return 0;
	}

	@Override
	protected double GetTotalDoc() {
		return 0;
	}

	@Override
	public String GetTotalQtyCasesStr() {
		return null;
	}

	@Override
	public String GetTotalQtyUnitsStr() {
		return null;
	}

	@Override
	public String GetTotalQtyCasesBonusStr() {
		return null;
	}

	@Override
	public String GetTotalQtyUnitsBonusStr() {
		return null;
	}

	@Override
	public String GetTotalPlannedQtyCasesStr() {
		return null;
	}

	@Override
	public String GetTotalPlannedQtyUnitsStr() {
		return null;
	}

	@Override
	public void UpdateWithLineMode(Activity mainActivity, String mobileNumber, Document.LoadMode loadDetailsMode) {

	}

	@Override
	public boolean IsWithCreditTerms() {
		return false;
	}

	@Override
	public boolean GetIsCashDiscount() {
		return false;
	}

	@Override
	public void CalculateTotals() {

	}

	@Override
	protected double getRelatedCash() {
		return 0;
	}

	@Override
	public String getDiscountAmountToPrint() {
		return null;
	}

	@Override
	public String getCreditTermCodeToPrint() {
		return null;
	}

	@Override
	public String getBaseOrderId() {
		return null;
	}

	@Override
	public String getSupplyDateToPrint() {
		return null;
	}

	@Override
	public String getToUserIdToPrint() {
		return null;
	}

	@Override
	public String getFromUserIdToPrint() {
		return null;
	}

	@Override
	public String getToUserNameToPrint() {
		return null;
	}

	@Override
	public String getTotalBrutAmountToPrint() {
		return null;
	}

	/**
	 * Print picks the pickup print mode from this, and subclasses may override it.
	 */
	public boolean isPickUpDocument() {
		return false;
	}

	/**
	 * Written on every saved line and used by load to filter draft rows; the static draft helpers
	 * filter on the literal 0, which equals this value.
	 */
	public int getLineType() {
		return 0;
	}

	public boolean isMidRoute() {
		return isMidRoute;
	}

	public void setMidRoute(boolean midRoute) {
		isMidRoute = midRoute;
	}

	public String getCaptureImages() {
		return captureImages;
	}

	public void setCaptureImages(String captureImages) {
		this.captureImages = captureImages;
	}

	public Map<String, String> getCaptureInvoicesImages() {
		if (captureInvoicesImages == null) {
			captureInvoicesImages = new HashMap<String, String>();
		}
		return captureInvoicesImages;
	}

	/**
	 * Searches only the shown lines, so a line hidden by a filter or held inside a proxy is not
	 * matched; the first line with both codes equal gets the images and true is returned.
	 */
	public boolean setCaptureImagesForProduct(String productCode, String serialCode, String captureImages) {
		for (PODDeliveryLine deliveryLine : m_ProductList) {
			if (deliveryLine.getProductCode().equals(productCode) && deliveryLine.getSerialCode().equals(serialCode)) {
				deliveryLine.setCaptureImages(captureImages);
				return true;
			}
		}
		return false;
	}

	public boolean isDeliveryContainImages() {
		return !AppUtils.isEmpty3(getCaptureImages());
	}

	public boolean isDeliveryInvoiceContainImages(String docNumber) {
		return !AppUtils.isEmpty3(getCaptureInvoicesImages().get(docNumber));
	}

	/**
	 * An invoice header with capture option 2 fails the check when no images are stored for its
	 * doc number; an empty header list passes.
	 */
	public boolean isAllCaptureInvoiceValid(ArrayList<PODInvoiceHeader> invoiceHeaders) {
		for (PODInvoiceHeader invoiceHeader : invoiceHeaders) {
			if (invoiceHeader.getCaptureImageOptions() == 2 && !isDeliveryInvoiceContainImages(invoiceHeader.getDocNumber())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same rule as isAllCaptureInvoiceValid, returning the doc numbers that fail it instead of
	 * stopping at the first.
	 */
	public List<String> getAllMissingCaptureInvoice(ArrayList<PODInvoiceHeader> logicInvoiceHeaders) {
		ArrayList<String> strings = new ArrayList<String>();
		for (PODInvoiceHeader invoiceHeader : logicInvoiceHeaders) {
			if (invoiceHeader.getCaptureImageOptions() == 2 && !isDeliveryInvoiceContainImages(invoiceHeader.getDocNumber())) {
				strings.add(invoiceHeader.getDocNumber());
			}
		}
		return strings;

	}

	/**
	 * A customer with capture option 2 needs document-level images in captureImages; any other
	 * option passes.
	 */
	public boolean isDeliveryCaptureValid(PODRouteCustomer customer) {
		if (customer.getCaptureImageOptions() == 2 && !isDeliveryContainImages()) {
			return false;
		}
		return true;
	}
}
