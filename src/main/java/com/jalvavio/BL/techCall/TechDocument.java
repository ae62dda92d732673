/*
 * Models a technician-visit document. It either loads an existing visit from a joined
 * TechHeader/ActivityTable row or starts a new one from a TechCall, then holds the chosen reason,
 * actions, serial, customer and charge settings. Both constructors go through initData, which
 * builds the call, serial, customer and charge defaults in a fixed order. save() writes the
 * activity, then the header, then the lines, then stock, and documentStatus decides between
 * inserting and updating or deleting and re-inserting. The IArchiveRecord methods read the
 * archiveData map, so InitiateRecord must run before them.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.NumeratorsManager;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.Interfaces.IArchiveRecord;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.ArchiveViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serializable, so every field type must be serializable too; the anonymous TechActions built in
 * initData declares its own serialVersionUID for the same reason.
 */
public class TechDocument implements Serializable, IArchiveRecord {
	private static final String TAG = "TechDocument";
	private static final long serialVersionUID = 1L;

	/**
	 * Set through setTechCall, which also resets visitPrice to the call's price.
	 */
	private TechCall techCall = null;
	private TechReason selectedReason = null;
	private TechActions techActions;
	private double visitPrice = 0;
	private String serialExtra;
	private TechSerial techSerial;
	private TechCustomer techCustomer;
	private boolean sendToSpecialFix = false;
	/**
	 * Used both as the activity's mobile_number and as the signature file name; new documents get
	 * a fresh UUID here.
	 */
	private String activityMobileNumber;
	/**
	 * Set only by the loading constructor; updateActivity parses it with Long.parseLong, so it
	 * must hold a numeric id for LOADED documents.
	 */
	private String askiActivityId;
	/**
	 * Header row id from the loaded row; saveOrUpdateHeader parses it as a long when the status is
	 * LOADED.
	 */
	private String techHeaderId;
	/**
	 * Chooses insert (NEW) versus update plus delete-and-reinsert of lines and stock (LOADED)
	 * throughout save().
	 */
	private eDocumentStastus documentStatus;
	private ADocument.eAllowSignDoc allowSignDoc;
	private String signerName = "";
	private String signerEmail = "";
	private boolean isSignatureSaved = false;
	private DocType docType = null;
	private boolean visitCharge = false;
	/**
	 * Filled only by InitiateRecord; the archive getters and IsContainString dereference it
	 * directly.
	 */
	private Map<String, String> archiveData;
	private boolean isArchiveChecked = false;

	/**
	 * NEW means nothing is stored yet; LOADED means activity and header rows already exist and
	 * will be updated.
	 */
	public enum eDocumentStastus {
		NEW, LOADED
	}
	/**
	 * Receives change notifications forwarded by the TechActions subclass that initData creates.
	 */
	private iOnDataChangedListener onDataChangedListener;

	/**
	 * Leaves documentStatus, techCall and techActions null, so save() and most getters need one of
	 * the other constructors or InitiateRecord first.
	 */
	public TechDocument() {
		Log.i(TAG, "Default constructor");
	}
	
	/**
	 * Loads a stored document: the query joins the header and the activity with the same id, and
	 * only the first row is read.
	 */
	public TechDocument(Context context, eDocumentStastus documentStatus, String askiActivityId) {
		this.documentStatus = documentStatus;
		this.askiActivityId = askiActivityId;
		String sql = "SELECT TechHeader.* , ActivityTable.mobile_number , ActivityTable.SignerName, ActivityTable.SignerEmail, ActivityTable.DocTypeId FROM  " +
					"TechHeader , ActivityTable  " +
					"WHERE  TechHeader.activity_id = '" + askiActivityId + "' " +
					"AND ActivityTable._id = '" + askiActivityId + "'";
		
		AskiSQLiteDatabase myDB = DBHelper.GetDBInstance(context);
		Cursor lookups = DBHelper.runSQLAndReturnCusrsor(myDB, sql);
		
		lookups.moveToFirst();
		
		String headerId = null;
		String callId = null;
		String serialExtra = null;
		String reasonId = null;
		String techTypeId = null;
		double visitPrice = 0;
		boolean specialFix = false;
		String custId = null;
		boolean visitCharge = false;
		String docTypeId = null;
		
		// With no matching row, every local keeps its null, zero or false default and goes on into
		// the lookups below.
		if (!lookups.isAfterLast()) {
			headerId = lookups.getString(lookups.getColumnIndex("_id"));
			callId = lookups.getString(lookups.getColumnIndex("callId"));
			custId = lookups.getString(lookups.getColumnIndex("customerId"));
			serialExtra = lookups.getString(lookups.getColumnIndex("serialExtra"));
			reasonId = lookups.getString(lookups.getColumnIndex("reasonId"));
			techTypeId = lookups.getString(lookups.getColumnIndex("techTypeId"));
			String specialFixString = lookups.getString(lookups.getColumnIndex("specialFix"));
			// The header stores "1", "0" or "-1" (see createHeaderMap), so only "1" reads as true;
			// "-1" for types that don't ask counts as false.
			specialFix = specialFixString.equals("1");
			visitPrice = lookups.getDouble(lookups.getColumnIndex("visitPrice"));
			activityMobileNumber = lookups.getString(lookups.getColumnIndex("mobile_number"));
			signerName = lookups.getString(lookups.getColumnIndex("SignerName"));
			signerEmail = lookups.getString(lookups.getColumnIndex("SignerEmail"));
			docTypeId = lookups.getString(lookups.getColumnIndex("DocTypeId"));
			visitCharge = lookups.getString(lookups.getColumnIndex("visitCharge")).equals("1");
		}
		lookups.close();
		
		// Uses the activityMobileNumber just read, because the signature file name is that number.
		isSignatureSaved = isSignatureExist(activityMobileNumber);
		
		// Tries the planned call by id first, then falls back to the customer's non-planned call
		// of this type.
		TechCall matchTechCall = getTechCallByCallId(callId, custId, techTypeId);
		
		initData(matchTechCall, serialExtra, docTypeId);
		
		// These stored values are assigned after initData on purpose: initData resets visitPrice
		// from the call and visitCharge from isDefaultCharge, and the saved values must win.
		this.techHeaderId = headerId;
		this.visitPrice = visitPrice;
		this.sendToSpecialFix = specialFix;
		this.visitCharge = visitCharge;
		// Takes the first reason that matches reasonId within this tech type.
		TechReason matchTechReason = TechReason.getReasons(reasonId, techTypeId, TechReason.eFields.REASON_ID).get(0);
		selectedReason = matchTechReason;
		
		// Must follow initData, which is where techActions is created.
		techActions.loadActions(context, techHeaderId);
	}

	public void setActivityMobileNumber(String activityMobileNumber) {
		this.activityMobileNumber = activityMobileNumber;
	}

	private boolean isSignatureExist(String activityMobileNumber) {
		// For example, the print folder, then the mobile number, then ADocument's signature file
		// format; the document counts as signed if that file exists.
		String path = AppStoragePaths.toPrintFolder() + getSignatureFileName() + ADocument.getSignatureFileFormat();
		File file = new File(path);
		return file.exists();
	}

	public String getSignatureFileName(){
		return getActivityMobileNumber();
	}

	/**
	 * Shared by the loading constructor and InitiateRecord so both resolve the call in the same
	 * way.
	 */
	private TechCall getTechCallByCallId(String callId, String custId, String techTypeId) {
		TechCall matchTechCall = TechCall.getTechCallByCallId(callId);
		
		if (matchTechCall == null) {
			matchTechCall = TechCallManager.getNonPlannedCall(custId, techTypeId);
		}
		
		return matchTechCall;
	}
	
	/**
	 * Starts an unsaved document; the new UUID gives it a signature file name that no existing
	 * file uses.
	 */
	public TechDocument(TechCall techCall, String serialId, String docTypeId) {
		this.documentStatus = eDocumentStastus.NEW;
		activityMobileNumber = AppUtils.newUuid();
		initData(techCall, serialId, docTypeId);
	}

	/**
	 * The order matters: techCall and serialExtra must be set before getFinalSerial runs, and the
	 * serial and customer must be set before isDefaultCharge reads them.
	 */
	private void initData(TechCall techCall, String serialExtra, String docTypeId) {
		// Reads onDataChangedListener when each change fires, so a listener set after construction
		// still receives events.
		techActions = new TechActions() {
			private static final long serialVersionUID = 1L;

			@Override
			public void onDataChanged() {
				if (onDataChangedListener != null) {
					onDataChangedListener.onDataChanged();
				}
			}
		};
		setDocType(docTypeId);
		setTechCall(techCall);
		setSerialExtra(serialExtra);
		// Looks up the serial for the call's customer, using the final serial and the call type's
		// id.
		setTechSerial(TechSerial.getTechSerialForCustomer(techCall.getCustomerId(), getFinalSerial(), techCall.getTechCallType().getTypeId()));
		setTechCustomer(TechCustomer.getTechCustomer(techCall.getCustomerId()));
		initiateAllowSignDoc();
		setVisitCharge(isDefaultCharge());
	}

	public TechCall getTechCall() {
		return techCall;
	}

	public void setTechCall(TechCall techCall) {
		this.techCall = techCall;
		visitPrice = techCall.getVisitPrice();
	}

	public TechReason getSelectedReason() {
		return selectedReason;
	}

	public void setSelectedReason(TechReason selectedReason) {
		this.selectedReason = selectedReason;
	}

	public TechActions getTechActions() {
		return techActions;
	}

	public double getVisitPrice() {
		return visitPrice;
	}

	public void setVisitPrice(double visitPrice) {
		this.visitPrice = visitPrice;
	}

	public String getSerialExtra() {
		return serialExtra;
	}

	public void setSerialExtra(String serialExtra) {
		this.serialExtra = serialExtra;
	}

	public TechSerial getTechSerial() {
		return techSerial;
	}

	public void setTechSerial(TechSerial techSerial) {
		this.techSerial = techSerial;
	}

	public TechCustomer getTechCustomer() {
		return techCustomer;
	}

	public void setTechCustomer(TechCustomer techCustomer) {
		this.techCustomer = techCustomer;
	}

	public boolean isSendToSpecialFix() {
		return sendToSpecialFix;
	}

	public void setSendToSpecialFix(boolean shouldSpecialFix) {
		this.sendToSpecialFix = shouldSpecialFix;
	}

	public void setOnDataChangedListener(
			iOnDataChangedListener onDataChangedListener) {
		this.onDataChangedListener = onDataChangedListener;
	}

	/**
	 * A reason is the gate for adding actions and for saving.
	 */
	public boolean isSelectedReasonValid() {
		return getSelectedReason() != null;
	}

	/**
	 * For example, with a reason chosen but the last action still incomplete, this returns false.
	 */
	public boolean isCanAddNewAction() {
		return isSelectedReasonValid() && techActions.isLastActionComplete();
	}

	/**
	 * New actions start as DEBIT when the visit is charged and as WITHOUT_DEBIT otherwise.
	 */
	public void addNewEmptyAction() {
		TechAction.eDebitStatus defaultDebitStatus = isCharge() ? TechAction.eDebitStatus.DEBIT : TechAction.eDebitStatus.WITHOUT_DEBIT;
		getTechActions().addNewEmptyAction(defaultDebitStatus);
	}

	public boolean isVisitCharge() {
		return visitCharge;
	}

	public void setVisitCharge(boolean want) {
		visitCharge = want;
	}

	public String getFinalSerial() {
		// An empty extra falls back to the call's serial: empty gives techCall.getSerialId(),
		// while "A7" gives "A7".
		if (AppUtils.isEmpty3(serialExtra)) {
			return techCall.getSerialId();
		} else {
			return serialExtra;
		}
	}

	/**
	 * For example, a priced type with actions totalling 100 and a visit price of 50 gives 150 when
	 * charged and 100 when not; a type without prices gives 0 either way.
	 */
	public double getTotalPrice() {
		double totalPrice = 0;
		
		if (techCall.getTechCallType().isWorkWithPrices()) {
			totalPrice += techActions.getTotalPrice();
			
			if (isVisitCharge()) {
				totalPrice += getVisitPrice();
			}
		}
		
		return totalPrice;
	}

	public ADocument.eAllowSignDoc getAllowSignDoc() {
		return allowSignDoc;
	}

	public DocType getDocType() {
		return docType;
	}

	private void setDocType(String docTypeId) {
		docType = DocTypeManager.Instance().getDocType(docTypeId);
	}

	public String getActivityMobileNumber() {
		return activityMobileNumber;
	}

	public String getSignerName() {
		return signerName;
	}

	public void setSignerName(String signerName) {
		this.signerName = signerName;
	}

	public String getSignerEmail() {
		return signerEmail;
	}

	public void setSignerEmail(String signerEmail) {
		this.signerEmail = signerEmail;
	}

	public boolean isSignatureSaved(){
		return isSignatureSaved;
	}

	public void setSignatureSaved(boolean signatureSaved){
		isSignatureSaved = signatureSaved;
	}

	/**
	 * The serial takes precedence: when a serial exists the customer is never consulted, even if
	 * the serial returns false; with neither present the result is false.
	 */
	public boolean isInsurance() {
		boolean isInsurance = false;
		
		if (techSerial != null) {
			isInsurance = techSerial.isInsurance();
		} else if (techCustomer != null) {
			isInsurance = techCustomer.isInsurance();
		}
		return isInsurance;
	}

	public boolean isCharge() {
		return visitCharge;
	}

	/**
	 * Uses the same serial-over-customer precedence; initData uses it to seed visitCharge.
	 */
	public boolean isDefaultCharge(){
		boolean isCharge = false;
		if (techSerial != null) {
			isCharge = techSerial.isCharge();
		} else if (techCustomer != null) {
			isCharge = techCustomer.isCharge();
		}
		return isCharge;
	}

	public interface iOnDataChangedListener {
		public void onDataChanged();
	}

	/**
	 * Clearing the reason as well as the actions makes isCanSave and isCanAddNewAction false until
	 * a new reason is chosen.
	 */
	public void cancelReason() {
		setSelectedReason(null);
		getTechActions().clear();
	}

	public boolean isCanSave() {
		return isSelectedReasonValid() && techActions.isNotEmpty();
	}

	/**
	 * Returns the activity id on success, or -1. The header and lines are written only when the
	 * activity id is non-negative, and stock is written only after the lines report success.
	 */
	public long save(Context context) {
		long activityId = saveOrUpdateActivity(context);

		boolean saveSucceed = false;

		if (activityId >= 0) {
			long headerId = saveOrUpdateHeader(context, activityId);
			saveSucceed = saveLines(context, headerId);
		}

		if (saveSucceed) {
			insertIntoStock(context, activityId);
		}
		
		return (saveSucceed) ? activityId : -1;
	}

	/**
	 * A loaded document first deletes the stock rows of its activity so that re-inserting the
	 * actions does not duplicate them.
	 */
	private void insertIntoStock(Context context, long activityId) {
		if (documentStatus == eDocumentStastus.LOADED) {
			removeStockLines(context, activityId);
		}

		techActions.insertIntoStock(context, activityId);
	}

	private void removeStockLines(Context context, long activityId) {
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM stock WHERE activity_id = '" + activityId +"'");
	}

	/**
	 * documentStatus must be set; a switch on a null enum throws NullPointerException.
	 */
	private long saveOrUpdateActivity(Context context) {
		long activityId = -1;
		switch (documentStatus) {
			case NEW:
				activityId = saveActivity(context);
				break;
			case LOADED:
				activityId = updateActivity(context);
				break;
		}
		return activityId;
	}

	/**
	 * Returns the stored id parsed from askiActivityId, whatever the UPDATE affected.
	 */
	private long updateActivity(Context context) {
		// quotes in the signer fields are doubled so they stay inside the SQL literals
		String query = String.format("UPDATE ActivityTable SET UpdateDate = %d, UpdateTime = '%s', SignerName = %s, SignerEmail = %s WHERE _id = %s",
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				signerName == null ? "NULL" : "'" + signerName.replace("'", "''") + "'",
				signerEmail == null ? "NULL" : "'" + signerEmail.replace("'", "''") + "'",
				askiActivityId);
		DBHelper.RunSQL(context, "AskiDB.db", query);
		return Long.parseLong(askiActivityId);
	}

	private long saveActivity(Context context) {
		// Links the new activity to the customer's open visit through its GUID.
		String visitGuid = DBHelper.getGuIdForOpenActivity(context, "AskiDB.db", techCall.getCustomerId());
		// The numerator comes back as prefix, number and suffix; the middle part must parse as an
		// int.
		String[] numerator = NumeratorsManager.GetNextNumerator(getDocType().IDOut);
		AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.TechCall, "");
		activity.setCustIDOut(techCall.getCustomerId());
		activity.setVisitGuid(visitGuid);
		activity.setDocTypeId(getDocType().IDOut);
		activity.setPrefix(numerator[0]);
		activity.setNumerator(Integer.parseInt(numerator[1]));
		activity.setSuffix(numerator[2]);
		activity.setMobile_number(activityMobileNumber);
		activity.setSignerName(signerName);
		activity.setSignerEmail(signerEmail);
		long activityId = activity.Save(context);
		Log.i(TAG, "activityId: " + activityId);
		return activityId;
	}

	/**
	 * A NEW document inserts a header under the new activity; a LOADED one updates its existing
	 * header by techHeaderId.
	 */
	private long saveOrUpdateHeader(Context context, long activityId) {
		long headerId = -1;
		switch (documentStatus) {
			case NEW:
				headerId = saveHeader(context, activityId);
				break;
			case LOADED:
				headerId = updateHeader(context, Long.parseLong(techHeaderId));
				break;
		}
		return headerId;
	}

	private long saveHeader(Context context, long activityId) {
		// activity_id and customerId are added only on insert, so an update leaves them as stored.
		Map<String, String> map = createHeaderMap();
		map.put("activity_id", "" + activityId);
		map.put("customerId", techCall.getCustomerId());
		long headerId = DBHelper.AddRecord(context, "AskiDB.db", "TechHeader", map);
		Log.i(TAG, "headerId: " + headerId);
		return headerId;
	}

	private long updateHeader(Context context, long headerId) {
		Map<String, String> map = createHeaderMap();
		DBHelper.updateRecord(context, "AskiDB.db", "TechHeader", map, String.valueOf(headerId));
		return headerId;
	}

	/**
	 * Snapshots the call, type, reason, serial and customer values into the header row.
	 * selectedReason must be non-null, which isCanSave ensures.
	 */
	private Map<String, String> createHeaderMap() {
		Map<String, String> map = new HashMap<>();
		map.put("callId",getTechCall().getCallId());
		map.put("techTypeId",getTechCall().getTechCallType().getTypeId());
		map.put("reasonId",getSelectedReason().getReasonId());
		map.put("serialExtra",serialExtra);
		map.put("visitPrice",getVisitPrice() + "");
		map.put("totalPrice",getTotalPrice() + "");

		// "-1" marks a type that never asks for a special fix, as distinct from "0" for not sent.
		if (getTechCall().getTechCallType().isAskForSpecialFix()) {
			map.put("specialFix", sendToSpecialFix ? "1" : "0");
		} else {
			map.put("specialFix", "-1");
		}
		map.put("visitCharge", visitCharge ? "1" : "0");


		//call details
		map.put("callBarcode", techCall.getBarcode());
		// A missing date is stored as an empty string rather than being formatted.
		map.put("callDueDate", techCall.getDueDate() != null ? AppUtils.formatDateDefault(techCall.getDueDate()) : "");
		map.put("callOpenDate", techCall.getOpenDate() != null ? AppUtils.formatDateDefault(techCall.getOpenDate()) : "");
		map.put("callOriginalReasonId", techCall.getOriginalReasonId());
		map.put("callOriginalReasonName", techCall.getOriginalReasonName());
		map.put("callServicePlace", techCall.getServicePlace());
		map.put("callUserId", techCall.getUserId());
		map.put("callVisitPrice", String.valueOf(techCall.getVisitPrice()));

		//type details
		map.put("typeName", techCall.getTechCallType().getName());
		map.put("typeIsPlanned", techCall.getTechCallType().isPlanned() ? "1" : "0");

		//reason details
		map.put("reasonName", selectedReason.getReasonName());

		//serial
		map.put("serialId", getTechSerial() != null ? getTechSerial().getSerialId() : "");
		// Without a serial, every serial column is stored as an empty string.
		map.put("serialBarcode", getTechSerial() != null ? getTechSerial().getBarcode() : "");
		map.put("serialVersion", getTechSerial() != null ? getTechSerial().getVersion() : "");

		//customer
		map.put("customerInsurances", getTechCustomer() != null ? (getTechCustomer().isInsurance() ? "1" : "0") : "");
		return map;
	}

	/**
	 * Lines are replaced wholesale: a loaded document deletes its header's lines before
	 * techActions writes the current set.
	 */
	private boolean saveLines(Context context, long headerId) {
		if (documentStatus == eDocumentStastus.LOADED) {
			removeLines(context, headerId);
		}
		return techActions.save(context, headerId);
	}

	private void removeLines(Context context, long headerId) {
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM TechLines WHERE headerId = '" + headerId +"'");
	}

	private void initiateAllowSignDoc() {
		allowSignDoc = ADocument.eAllowSignDoc.NotAllowed;
	}

	/**
	 * Convenience factory for the NEW-document constructor.
	 */
	public static TechDocument createDocument(TechCall call, String serialExtra, String docTypeId) {
		return new TechDocument(call, serialExtra, docTypeId);
	}

	@Override
	public boolean IsContainString(String aFilter) {
		// A case-insensitive match under the English locale against the type name, customer name
		// or customer id. It requires InitiateRecord to have filled archiveData.
		return techCall.getTechCallType().getName().toLowerCase(Locale.ENGLISH).contains(aFilter.toLowerCase(Locale.ENGLISH))
				|| archiveData.get("CustName").toLowerCase(Locale.ENGLISH).contains(aFilter.toLowerCase(Locale.ENGLISH))
				|| archiveData.get("CustIDout").toLowerCase(Locale.ENGLISH).contains(aFilter.toLowerCase(Locale.ENGLISH));
	}

	public Map<String, String> getArchiveData() {
		return archiveData;
	}

	@Override
	public DBHelper.eDatabaseType getDatabaseType() {
		return DBHelper.eDatabaseType.Main;
	}

	@Override
	public String getDocumentTypeName() {
		// This and the overrides below return fixed values or do nothing for technician documents.
		return null;
	}

	@Override
	public String getOptionalUserName() {
		return null;
	}

	@Override
	public void setOptionalUserName(String aOptionalUserName) {
	}

	@Override
	public int printed() {
		return 0;
	}

	@Override
	public void setDatabaseType(DBHelper.eDatabaseType aDataBaseType) {
	}

	@Override
	public String GetActivityId() {
		return archiveData.get("ActivityId");
	}

	@Override
	public int getERPRejectedFlag() {
		return 0;
	}

	@Override
	public String getManifest() {
		return null;
	}

	@Override
	public void InitiateRecord(Map<String, String> aArchiveData) {
		archiveData = aArchiveData;
		String callId = archiveData.get("callId");
		String custId = archiveData.get("customerId");
		String techTypeId = archiveData.get("techTypeId");
		techCall = getTechCallByCallId(callId, custId, techTypeId);
		// Any exception while reading mobile_number is swallowed, which leaves the previous value
		// in place.
		try {
			setActivityMobileNumber(archiveData.get("mobile_number"));
		}
		catch (Exception ex){
		}
	}

	@Override
	public void SetArchiveView(ArchiveViewHolder aViewHolder) {

		aViewHolder.TechLayout.setVisibility(View.VISIBLE);

		aViewHolder.TechName.setText(ASKIApp.getContext().getString(R.string.TechnicianVisit_));
		aViewHolder.TechTypeName.setText(techCall.getTechCallType().getName());

		Date StartDate = DateTimeUtils.Converter.Convert(archiveData.get("StartDate"));
		aViewHolder.TechDate.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(StartDate));
		aViewHolder.TechTime.setText(archiveData.get("StartTime"));
		aViewHolder.TechTotalPrice.setText(archiveData.get("totalPrice"));

		aViewHolder.TechCallId.setText(archiveData.get("callId"));
	}

	@Override
	public Date getArchiveRecordDate() {
		// Returns the current moment, not the stored StartDate.
		return new Date();
	}

	@Override
	public void SetArchiveChecked(boolean bChecked) {
		isArchiveChecked = bChecked;
	}

	@Override
	public boolean IsArchiveChecked() {
		return isArchiveChecked;
	}

	@Override
	public AskiActivity.eTransmitStatus GetTransmitStatus(){
		AskiActivity.eTransmitStatus eStatus = null;

		try {
			eStatus =  AskiActivity.eTransmitStatus.values()[Integer.parseInt(archiveData.get("IsTransmit"))];
		}
		catch (Exception ex){

		}

		return eStatus;
	}

	@Override
	public String getCustomerName(){
		return archiveData.get("CustName");
	}

	@Override
	public String getCustomerId(){
		return archiveData.get("CustIDout");
	}
}
