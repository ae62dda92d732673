/*
 * Drives one customer's visit: the open visit GUID, the visit rows held in VisitGroup objects and
 * in activity groups, the checks that may block ending, and the screens opened from visit rows and
 * from the customer menu. StartVisitFlow creates a GUID, saves the start activity and syncs
 * products before reporting back through its callbacks. EndVisitFlow runs IsCanStopVisit,
 * optionally prints, saves the end activity and clears the GUID. The GUID is shared state: an
 * empty value means no open visit, and the cart receives the same value when a visit starts and
 * ends. The VisitGroup list is filled lazily through LoadVisitsGroups by whichever method first
 * needs it.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.ASKILocation;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.CreateActivity;
import com.jalvavio.android.AccountsPayableActivity;
import com.jalvavio.android.AccountsReceivableActivity;
import com.jalvavio.android.CreditAmountActivity;
import com.jalvavio.android.GoalPromotionActivity;
import com.jalvavio.android.NotSupplyOrderActivity;
import com.jalvavio.android.OrdersActivity;
import com.jalvavio.android.PastInvoicesActivity;
import com.jalvavio.android.ReportsActivity;
import com.jalvavio.android.SalesReportActivity;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CustomerDetailTabActivity;
import com.jalvavio.android.PODPaymentActivity;
import com.jalvavio.android.GenericActivityActivity;
import com.jalvavio.android.PaymentFlowCustomWindow;
import com.jalvavio.android.QuestionnaireActivity;
import com.jalvavio.android.ReturnScanProductListActivity;
import com.jalvavio.android.ShelfSurveyActivity;
import com.jalvavio.android.VendingMachinePaymentActivity;
import com.jalvavio.BL.techCall.TechCallManager;
import com.jalvavio.BL.techCall.TechEquipmentManager;

import app.gift.GiftManager;
import app.navigation.NavigationManager;
import app.ui.EdiDocumentSelectDialog;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class VisitManager implements Serializable {

	/**
	 * The reasons an end-visit check can report. The check chain in IsCanStopVisit adds at most
	 * one of them per call.
	 */
	public enum eCannotStopVisitReason {
		ShelfSurveyNotPerform, QuestionnaireNotPerform, NotGotPaymentFromCustomerIfMandatory, IsDeliveryDoneAndPickupNotDoneButExist, IsPickupDoneAndDeliveryNotDoneButExist, IsMandatoryUnsignedSignGroupExist, IsCashOnDeliveryNotDone, SOPOForPOD, DexFileExistAndNonPaymentForVendingDexCustomer, NotPerformedTodayMandatoryVisitExist, IsMandatoryGPSNotExist, UnperformedPlannedDocsExist, UnperformedGenericActivityExist
	}

	public static class EndVisitWarnings {

		/**
		 * Results that still allow ending go to one list and blocking results to the other, so a
		 * caller can stop on any blocking entry and only ask about the rest.
		 */
		public void addEndVisitWarning(TryStopVisitResult endVisitWarning) {
			if (endVisitWarning.isCanStopVisit())
				allowEndVisitList.add(endVisitWarning);
			else
				notAllowEndVisitList.add(endVisitWarning);
		}

		public List<TryStopVisitResult> getNotAllowEndVisitList() {
			return notAllowEndVisitList;
		}

		public List<TryStopVisitResult> getAllowEndVisitList() {
			return allowEndVisitList;
		}

		public boolean isEmpty() {
			return notAllowEndVisitList.isEmpty() && allowEndVisitList.isEmpty();
		}

		/**
		 * Prefers the first blocking result's message over the first non-blocking one, and returns
		 * an empty string when both lists are empty.
		 */
		public String getFirstMessage() {
			String message = "";

			if (!notAllowEndVisitList.isEmpty())
				message = notAllowEndVisitList.get(0).getCannotStopMessage();
			else if (!allowEndVisitList.isEmpty())
				message = allowEndVisitList.get(0).getCannotStopMessage();

			return message;
		}

		private final List<TryStopVisitResult> notAllowEndVisitList = new ArrayList<TryStopVisitResult>();
		private final List<TryStopVisitResult> allowEndVisitList = new ArrayList<TryStopVisitResult>();
	}

	/**
	 * Has no setters, so a result keeps the values it was built with. isCanStopVisit decides which
	 * EndVisitWarnings list it joins.
	 */
	public static class TryStopVisitResult {


		public TryStopVisitResult(boolean isCanStopVisit, eCannotStopVisitReason cannotStopVisitReason, String cannotStopMessage) {
			this.isCanStopVisit = isCanStopVisit;
			CannotStopVisitReason = cannotStopVisitReason;
			CannotStopMessage = cannotStopMessage;
		}

		public boolean isCanStopVisit() {
			return isCanStopVisit;
		}

		public eCannotStopVisitReason getCannotStopVisitReason() {
			return CannotStopVisitReason;
		}

		public String getCannotStopMessage() {
			return CannotStopMessage;
		}

		private boolean isCanStopVisit;
		private eCannotStopVisitReason CannotStopVisitReason;
		private final String CannotStopMessage;
	}
	

	private final String m_CustomerId;
	private String m_CustomerName;
	/**
	 * An empty string means no visit is open; isVisitOpen tests exactly this.
	 */
	private String m_VisitGuid = "";
	/**
	 * Starts empty and is only filled by LoadVisitsGroups, which appends to it; callers therefore
	 * load only when the list is empty.
	 */
	private List<VisitGroup> m_VisitGroups = null;
	private List<MandatoryQuestionnaire> m_MandatoryQuestionnaires;
	private final boolean m_IsApplicationPOD;
	private Customer m_Customer;

	/**
	 * Builds no visit groups; LoadVisitsGroups must run before the methods that read them.
	 */
	public VisitManager(String customerId, String customerName, Customer customer, boolean isApplicationPOD) {
		m_CustomerId = customerId;
		m_CustomerName = customerName;
		m_Customer = customer;
		m_IsApplicationPOD = isApplicationPOD;

		m_VisitGroups = new ArrayList<VisitGroup>();
	}

	public void UpdateGuIdForOpenActivity(Context context) {
		m_VisitGuid = DBHelper.getGuIdForOpenActivity(context, "AskiDB.db", getCustomerId());
	}

	/**
	 * When the constructor received null, the customer is looked up by id on first use and kept.
	 */
	public Customer getCustomer() {
		if (m_Customer == null) {
			m_Customer = Customer.GetCustomer(getCustomerId());
		}

		return m_Customer;
	}

	public String getCustomerId() {
		return m_CustomerId;
	}

	public void ClearGuId() {
		m_VisitGuid = "";
	}

	/**
	 * Replaces any current GUID with a new one. In this class only beginStartVisit calls it,
	 * before the start activity is saved.
	 */
	public void InitGuid() {
		m_VisitGuid = AppUtils.newUuid();
	}

	public String getVisitGuid() {
		return m_VisitGuid;
	}
	
	public void setVisitGuid(String guid) { m_VisitGuid = guid; }

	/**
	 * Visits read from file for the customer form one Documents group. Mandatory questionnaires
	 * and shelf surveys are then loaded against the same list, so they see that group already in
	 * it.
	 */
	public void LoadVisitsGroups(Context c) {
		List<Visit> visits = Visit.getVisitsFromFile(c, getCustomerId(), m_IsApplicationPOD);
		m_VisitGroups.add(new VisitGroup(c, R.string.Documents, visits));

		new MandatoryQuestionnaireManager();
		m_MandatoryQuestionnaires = MandatoryQuestionnaireManager.LoadQuestionnairesFromXML(c, m_VisitGroups);

		ShelfSurvey.LoadShelfSurveysFromXML(c, m_VisitGroups);
	}

	/**
	 * Runs the three VisitGroup status passes over the loaded groups, and is true when any of them
	 * reported a change.
	 */
	public boolean UpdateVisitStatus(Context c) {
		return VisitGroup.setVisitsStatus(c, getCustomerId(), m_VisitGroups);
	}

	public List<VisitGroup> getVisitGroups() {
		return m_VisitGroups;
	}

	public List<MandatoryQuestionnaire> getMandatoryQuestionnaires() {
		return m_MandatoryQuestionnaires;
	}

	/**
	 * Collects the matching visits from every group, keeping group and list order; a new list is
	 * returned on each call.
	 */
	public List<Visit> getVisits(eActivityType activityType) {
		List<Visit> list = new ArrayList<Visit>();

		for (VisitGroup visitGroup : getVisitGroups()) {
			for (Visit visit : visitGroup.Visits) {
				if (visit.getActivityType() == activityType)
					list.add(visit);
			}
		}
		return list;
	}

	/**
	 * The raw id is parsed with parseIntOrZero, so an empty id is looked up as 0. An exception for
	 * one visit skips only that visit. The break leaves only the inner loop, but once res is true
	 * it stays true.
	 */
	public boolean IsVisitTypeExist(eActivityType compareActivityType) {
		boolean res = false;
		for (VisitGroup visitGroup : getVisitGroups()) {
			for (Visit visit : visitGroup.Visits) {
				try {
					eActivityType activityType = eActivityType.get(AppUtils.parseIntOrZero(visit.getActivityTypeId()));
					if (activityType != null && activityType == compareActivityType) {
						res = true;
						break;
					}
				} catch (Exception e) {
				}
			}
		}

		return res;
	}

	/**
	 * Blocks when the delivery is done, a pickup row exists among the visits and isThereDonePickup
	 * returns -1. An error in the delivery lookup counts as not done and never blocks. An error in
	 * the pickup lookup counts as no done pickup and does block when the delivery is done.
	 */
	private boolean isDeliveryDoneAndPickupNotDoneButExist(Context c, MessageHolder messageHolder) {
		boolean result = false;
		boolean isDeliveryDone = false;
		try {
			isDeliveryDone = PODDeliveryDocument.isDeliveryDone(c, getCustomerId());
		} catch (Exception ex) {
		}

		boolean isPickupExist = IsVisitTypeExist(eActivityType.PODPickup);
		if (isDeliveryDone && isPickupExist) {
			boolean isDoneLastPickup = false;
			try {
				int lastIdPickup = PODPickupDocument.isThereDonePickup(getCustomerId(), c);

				if (lastIdPickup != -1)
					isDoneLastPickup = true;
			} catch (Exception ex) {
			}

			if (!isDoneLastPickup) {
				messageHolder.Message = c.getString(R.string.PickupIsNotDone);
				result = true;
			}
		}
		return result;
	}

	/**
	 * The mirror of the check above: a done pickup together with a delivery row blocks unless the
	 * delivery is done and has a done id. A pickup lookup error returns false at once, while a
	 * delivery lookup error counts as not done and blocks.
	 */
	private boolean isPickupDoneAndDeliveryNotDoneButExist(Context c, MessageHolder messageHolder) {
		boolean result = false;
		int lastIdPickup = -1;
		try {
			lastIdPickup = PODPickupDocument.isThereDonePickup(getCustomerId(), c);
		} catch (Exception e) {
			return false;
		}

		if (lastIdPickup != -1) {
			if (IsVisitTypeExist(eActivityType.SavePODDeliveryDocument)) {
				boolean isDoneLastDelivery = false;
				try {
					if (PODDeliveryDocument.isDeliveryDone(c, getCustomerId())) {
						int idLastDelivery = PODDeliveryDocument.isThereDoneDelivery(getCustomerId(), c);

						if (idLastDelivery != -1)
							isDoneLastDelivery = true;
					}
				} catch (Exception ex) {
				}

				if (!isDoneLastDelivery) {
					messageHolder.Message = c.getString(R.string.DeliveryIsNotDone);
					result = true;
				}

			}
		}

		return result;
	}

	private boolean checkCashOnDeliveryDone(Context c) {
		boolean result = true;

		/**
		 * checking if the current customer needs to pay cash on delivery.
		 */
		PODRouteCustomer currentCustomer = PODRouteCustomer.GetCustomer(m_CustomerId);

		// Only a POD route customer whose COD value has the lowest bit set is checked. With no
		// such customer the check passes.
		if (currentCustomer != null
			&& ( ( currentCustomer.getCOD() & 0x1 ) == 1 ) ) {

			boolean isDeliveryDone = PODDeliveryDocument.isThereDoneDelivery(m_CustomerId, c) != -1;

			if (isDeliveryDone && !PODDeliveryDocument.isDeliverySkipped(c, m_CustomerId)) {
				double deliveryAmount = PODDeliveryDocument.getTotalDeliveryAmount(m_CustomerId, c);
				double pickupAmount = PODPickupDocument.getTotalPickupAmount(m_CustomerId, c, true);
				double paymentsAmount = PODPaymentActivity.getTotalPaymentsAmountForCustomer(m_CustomerId, c);

				// Payments must cover delivery minus pickup. For example, delivery 100, pickup 30
				// and payments 50 give 50 < 70, which fails unless a non-payment reason was
				// recorded for the customer.
				if (paymentsAmount < (deliveryAmount - pickupAmount)) {
					if (!PODPaymentActivity.isThereNonPaymentReason(c, m_CustomerId))
						result = false;
				}
			}
		}

		return result;
	}

	public boolean CheckSOPOForPOD(Context c) {

		boolean isSign = true;
		PODRouteCustomer currCustomer = PODRouteCustomer.GetCustomer(getCustomerId());

		boolean isSignNeeded = PODDeliveryDocument.isThereDeliveryToSign(getCustomerId(), c, getVisitGuid()) || PODPickupDocument.isTherePickupToSign(getCustomerId(), c, getVisitGuid());

		// Fails only when the customer exists, ByPassSignature is not "1", isSOPO is nonzero and a
		// delivery or pickup of this visit's GUID still needs signing. The signing lookups run
		// before the customer test.
		if (currCustomer != null && !currCustomer.getByPassSignature().equals("1") && currCustomer.isSOPO() != 0 && isSignNeeded)
			isSign = false;

		return isSign;
	}

	/**
	 * All three must hold to block: a dex file is expected for the customer, the visit's data file
	 * exists, and no vending payment exists for today.
	 */
	private boolean isDexFileExistAndNonPaymentForVendingDexCustomer(Context c) {
		return VendingMachineManager.IsShouldGetDexFile(getCustomerId()) && VendindDexHelper.IsDataFileExist(getCustomerId(), getVisitGuid()) && !VendingMachinePayment.IsExistForToday(c, getCustomerId());
	}

	private void isNotPerformedTodayMandatoryVisitExist(Context c, EndVisitWarnings endVisitWarnings) {
		try {
			ASKIApp.getInstance();
		} catch (Exception e) {}

	}

	/**
	 * Runs the checks in a fixed order and stops at the first one that fails, so this chain adds
	 * one result at most. Reordering the checks changes which message the user sees first.
	 */
	public EndVisitWarnings IsCanStopVisit(Context c) {
		EndVisitWarnings endVisitWarnings = new EndVisitWarnings();

		MessageHolder messageHolder = new MessageHolder();

		isNotPerformedTodayMandatoryVisitExist(c, endVisitWarnings);

		// The chain runs only while nothing blocking has been added.
		if(endVisitWarnings.getNotAllowEndVisitList().isEmpty()) {
			// When addVisitWarning returns true, none of the checks below run.
			if (!GenericActivityManager.addVisitWarning(c, getCustomerId(), getVisits(AskiActivity.eActivityType.GenericAvtivity), endVisitWarnings)) {
				NoteHolder noteHolder = new NoteHolder();
				if(!ShelfSurvey.checkMandatoryQuestions(c, getVisitGuid(), getCustomerId(), noteHolder)) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.ShelfSurveyNotPerform, noteHolder.text)
					);
				} else if (!MandatoryQuestionnaireManager.IsQuestionnairesPerformed(c, getMandatoryQuestionnaires(), getVisitGuid(), getCustomerId(), messageHolder)) {
					// messageHolder is one shared object: each check that fails writes its text
					// into it before the result is added, so each result carries the text of the
					// check that failed.
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.QuestionnaireNotPerform, messageHolder.Message)
					);
				}  else if (!PaymentDoc.IsGotPaymentFromCustomerIfMandatory(c, getCustomer(), false)) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.NotGotPaymentFromCustomerIfMandatory, c.getString(R.string.PaymentMandatoryMessage))
					);
				} else if (isDeliveryDoneAndPickupNotDoneButExist(c, messageHolder)) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.IsDeliveryDoneAndPickupNotDoneButExist, messageHolder.Message)
					);
				} else if (isPickupDoneAndDeliveryNotDoneButExist(c, messageHolder)) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.IsPickupDoneAndDeliveryNotDoneButExist, messageHolder.Message)
					);
				} else if (!PODSignGroup.IsMandatoryUnsignedSignGroupNotExist(c, getCustomerId())) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.IsMandatoryUnsignedSignGroupExist, c.getString(R.string.SignGroupsTitle))
					);
				} else if (!checkCashOnDeliveryDone(c)) { // Cash on delivery
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.IsCashOnDeliveryNotDone, "")
					);
				} else if (!CheckSOPOForPOD(c)) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.SOPOForPOD, "")
					);
				} else if (isDexFileExistAndNonPaymentForVendingDexCustomer(c)) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.DexFileExistAndNonPaymentForVendingDexCustomer, c.getString(R.string.TranInfoMandatory))
					);
				} else if (ASKILocation.IsMandatoryGPSNotExist(c, getCustomerId())) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.IsMandatoryGPSNotExist, "")
					);
				} else if (AppHash.Instance().VisitPlanDocValidation == 2 && !PlannedDocumentsManager.getCustomerUnperformedDocs(c, getCustomerId()).isEmpty()) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.UnperformedPlannedDocsExist, c.getString(R.string.endVisitBlockedUnperformedCustomerPlannedDocsExist))
					);
				}
			}
		}

		return endVisitWarnings;
	}


	/**
	 * Saves an activity with the current GUID, today's date and time as both start and end, and a
	 * new activity id. It differs from SaveEndVisit in the sequence number, the eighth argument (0
	 * here) and the empty details. The GUID must already be set, as beginStartVisit does before
	 * calling this.
	 */
	public void SaveStartVisit(Context c) {
		final int seqNo = 37;

		AskiActivity activity = new AskiActivity(seqNo, AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), getVisitGuid(), 0,
				0, getCustomerId(), AppUtils.newUuid(), "", getCustomerName(), "");

		activity.Save(c);
	}

	/**
	 * When no name was given, it is read from the customer record and kept in m_CustomerName.
	 */
	private String getCustomerName() {
		if (AppUtils.isEmpty3(m_CustomerName)) {
			Customer customer = Customer.GetCustomer(getCustomerId());
			m_CustomerName = customer.getName();
		}

		return m_CustomerName;
	}

	/**
	 * Trims the GUID before saving. finishVisit calls this before ClearGuId, because it reads the
	 * GUID.
	 */
	public void SaveEndVisit(Context c, String endDetails) {
		final int seqNo = 38;

		AskiActivity activity = new AskiActivity(seqNo, AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), getVisitGuid().trim(), 0,
				1, getCustomerId(), AppUtils.newUuid(), "", getCustomerName(), endDetails);

		activity.Save(c);
	}

	/**
	 * After a restart, marks again the customer whose visit is still open in ActivityTable; a
	 * visit of a customer no longer loaded is not restored.
	 */
	public static void restoreOpenVisit(Context context, List customers) {
		String customerId = DatabaseHelper.getCustomerIdOfOpenVisit(context, null, null);
		String openCustomerId = null;
		// Every element is cast to Customer. openCustomerId stays null when the open visit's
		// customer is not in the list, and that null is what gets stored.
		for (Object customer : customers) {
			if (((Customer) customer).getId().equals(customerId)) {
				openCustomerId = customerId;
				break;
			}
		}
		ASKIApp.getDataHolder().setOpenVisitCustomerId(openCustomerId);
	}

	/**
	 * Opens the customer's visit screen with the document kept in the recovery file, as the
	 * customer list does for a recovery: the visit screen then reopens the document.
	 */
	public static void startRecoveryDocument(Activity activity, String customerId, String documentForRecovery, BaseDocument.DocumentSource source) {
		// A customer missing from the data holder still opens the screen, with an empty name and
		// address.
		Customer customer = ASKIApp.getDataHolder().findCustomer(customerId);
		Intent intent = new Intent(activity, com.jalvavio.android.VisitActivity.class);
		intent.putExtra("CustomerId", customerId);
		intent.putExtra("CustomerName", customer != null ? customer.getName() : "");
		intent.putExtra("CustomerAddress", customer != null ? customer.getAddress() : "");
		intent.putExtra("DocumentForRecovery", documentForRecovery);
		// The visit screen reads the legacy form of the source; both enums have the same names.
		intent.putExtra("RecoveryDocumentType", ADocument.RecoveryDocumentType.valueOf(source.name()));
		activity.startActivity(intent);
	}

	/**
	 * What the visit screen does for a visit that is starting. The flow calls these from the
	 * background thread of the customer sync, so UI work goes through runOnUi.
	 */
	public interface StartVisitCallbacks {
		void onStartRequested();

		void onStarted();

		void onDisabled();

		void showStep(int column);

		void runOnUi(Runnable callback);

		Context getContext();
	}

	/**
	 * What the visit screen does for a visit that is ending: messages, the signature and the
	 * printing of the visit's documents.
	 */
	public interface EndVisitCallbacks {
		void showWarning(String text, DialogInterface.OnClickListener positiveListener);

		void showError(String text, boolean action);

		void onCheckPending();

		void printAndContinue(List headers, BaseDocument.EndPrintResultListener listener);

		Boolean isAutoPrint();

		String getPrinterName();

		String getPrintFileName();

		void hideProgress();

		void startLocationWait();

		void stopLocationWait();

		void openGpsSettings();

		void openPaymentScreen();

		void openDocumentCapture();

		void onVisitEnded();

		Context getContext();
	}

	/**
	 * Starts the visit as the visit screen does: a new GUID is saved with the start-visit activity,
	 * then the customer's product preferences are synced. A failed sync that must stop the visit
	 * reports onDisabled.
	 */
	public class StartVisitFlow {
		private StartVisitCallbacks callbacks;

		/**
		 * Created through createStartVisitFlow, which also keeps the instance for getStartFlow.
		 */
		StartVisitFlow(StartVisitCallbacks callbacks) {
			this.callbacks = callbacks;
		}

		/**
		 * Replacing the callbacks redirects a flow that is already running, because the sync
		 * callbacks read this field when they fire.
		 */
		public void setCallbacks(StartVisitCallbacks callbacks) {
			this.callbacks = callbacks;
		}

		/**
		 * The GUID is created first because SaveStartVisit stores it and the cart copies it. The
		 * products sync then reports from a background thread, so both outcomes go through
		 * runOnUi. Activities are reloaded only on success. DisableVisit leaves the saved start
		 * activity and the GUID in place; discardVisit is what removes them.
		 */
		public void beginStartVisit() {
			final Context context = callbacks.getContext();
			callbacks.onStartRequested();
			InitGuid();
			SaveStartVisit(context);
			Cart.Instance().setVisitGUID(getVisitGuid());
			VisitScreenHelper.MakeCustProductPreference(context, true, getCustomer(), new VisitScreenHelper.IDoAfterCustomerSync() {
				@Override
				public void AfterStartVisitAndSync() {
					// The callbacks field is read when this runs, so callbacks set through
					// setCallbacks in the meantime receive the result.
					callbacks.runOnUi(() -> {
						loadActivities(callbacks.getContext());
						callbacks.onStarted();
					});
				}

				@Override
				public void DisableVisit() {
					callbacks.runOnUi(() -> callbacks.onDisabled());
				}
			});
		}
	}

	/**
	 * Ends the visit as the visit screen does: a blocking warning keeps the visit open, warnings
	 * that allow the end are asked about first. With SignOncePrintVisitDocs the visit's printable
	 * documents are signed once and printed before the end-visit activity is saved.
	 */
	public class EndVisitFlow {
		private EndVisitCallbacks callbacks;

		EndVisitFlow(EndVisitCallbacks callbacks) {
			this.callbacks = callbacks;
		}

		public void setCallbacks(EndVisitCallbacks callbacks) {
			this.callbacks = callbacks;
		}

		public void startEndVisitFlow() {
			Context context = callbacks.getContext();
			// IsCanStopVisit reads the visit groups, so they are loaded once first.
			if (getVisitGroups().isEmpty())
				LoadVisitsGroups(context);
			EndVisitWarnings warnings = IsCanStopVisit(context);
			// A blocking result shows an error and stops. A non-blocking one asks first, and the
			// visit ends only from the dialog's positive button. With no results the visit ends
			// directly.
			if (!warnings.getNotAllowEndVisitList().isEmpty()) {
				callbacks.showError(warnings.getFirstMessage(), false);
				return;
			}
			if (!warnings.getAllowEndVisitList().isEmpty()) {
				callbacks.showWarning(warnings.getFirstMessage(), (dialog, which) -> endWithDocuments());
				return;
			}
			endWithDocuments();
		}

		/**
		 * Recomputed on every call rather than cached, so endWithDocuments and printVisitSummary
		 * each read the visit's done documents afresh.
		 */
		private List getPrintableDocuments() {
			return ADocument.getPrintableDocuments(ADocument.getAllDoneDocumentsFromVisit(callbacks.getContext(), VisitManager.this));
		}

		private void endWithDocuments() {
			// Without SignOncePrintVisitDocs, or when no document is printable, the visit ends at
			// once.
			if (AppHash.Instance().SignOncePrintVisitDocs) {
				List printableDocuments = getPrintableDocuments();
				if (printableDocuments != null && !printableDocuments.isEmpty()) {
					// The signature comes first when a document needs it; printVisitSummary runs
					// after it.
					if (!ADocument.getDocumentsSignatureRequired(printableDocuments, VisitManager.this).isEmpty())
						callbacks.onCheckPending();
					else
						printVisitSummary();
					return;
				}
			}
			finishVisit();
		}

		/**
		 * Prints the visit's printable documents; the visit ends when printing is over.
		 */
		public void printVisitSummary() {
			// The visit ends however printing finishes, because both listener methods reach
			// finishVisit.
			callbacks.printAndContinue(getPrintableDocuments(), new BaseDocument.EndPrintResultListener() {
				@Override
				public void OnEndPrint() {
					onEndPrint(true);
				}

				@Override
				public void onEndPrint(boolean isPrinted) {
					callbacks.hideProgress();
					finishVisit();
				}
			});
		}

		/**
		 * The end activity is saved before the GUID is cleared, since SaveEndVisit reads it; the
		 * cart's GUID is then emptied to match.
		 */
		private void finishVisit() {
			SaveEndVisit(callbacks.getContext(), "");
			ClearGuId();
			Cart.Instance().setVisitGUID("");
			callbacks.onVisitEnded();
		}
	}

	/**
	 * This class only ever replaces this list as a whole, so a list returned earlier by
	 * getActivityGroups keeps the old groups.
	 */
	private List m_ActivityGroups = new ArrayList();
	private StartVisitFlow m_StartFlow;
	private EndVisitFlow m_EndFlow;

	/**
	 * The visit of the customer as the visit screen shows it: the open visit GUID and the visit's
	 * activity groups.
	 */
	public VisitManager(Context context, Customer customer) {
		this(customer.getId(), customer.getName(), customer, Cart.Instance().isIsApplicationPOD());
		loadVisitGuid(context);
		loadActivities(context);
	}

	/**
	 * Open means a GUID that isEmpty3 does not reject, so after ClearGuId this returns false.
	 */
	public boolean isVisitOpen() {
		return !AppUtils.isEmpty3(getVisitGuid());
	}

	public void loadVisitGuid(Context context) {
		UpdateGuIdForOpenActivity(context);
	}

	/**
	 * Rebuilds the activity groups (documents, questionnaires, competitor surveys) and marks
	 * their performed and selection state.
	 */
	public void loadActivities(Context context) {
		// The new list is fully built before it is assigned, so getActivityGroups returns the
		// previous groups until the new ones are complete.
		List groups = new ArrayList();
		groups.add(new DocumentGroup(context, R.string.Documents, VisitActivity.buildVisitActivities(context, getCustomerId(), m_IsApplicationPOD)));
		QuestionnaireChecks.loadMandatoryQuestionnaires(context, groups, getCustomerId());
		ShelfSurvey.addCompetitorSurveys(context, groups, getCustomerId());
		DocumentGroup.hasAnyDocuments(context, getCustomerId(), groups);
		m_ActivityGroups = groups;
	}

	public List getActivityGroups() {
		return m_ActivityGroups;
	}

	/**
	 * Uses the application context rather than an activity. The VisitGroup list is not reloaded
	 * here.
	 */
	public void reloadVisitState(Customer customer) {
		m_Customer = customer;
		loadVisitGuid(ASKIApp.getContext());
		loadActivities(ASKIApp.getContext());
	}

	/**
	 * Deletes the start-visit activity of the open visit, so no visit is open anymore.
	 */
	public void discardVisit(Context context) {
		// Deletes by GUID before clearing it, because the delete needs the GUID. The cart's GUID
		// is cleared too, as finishVisit does.
		VisitActivity.deleteActivity(context, getVisitGuid(), getCustomerId());
		ClearGuId();
		Cart.Instance().setVisitGUID("");
	}

	/**
	 * After a visit starts, the customer details open when they were not saved today.
	 */
	public void runVisitOpenActions(FragmentActivity activity) {
		if (VisitScreenHelper.isShouldShowCustomerDetailsAfterStartVisit(activity, getCustomerId())) {
			Intent intent = new Intent(activity, CustomerDetailTabActivity.class);
			intent.putExtra("CustomerId", getCustomerId());
			intent.putExtra("CustomerName", getCustomerName());
			activity.startActivity(intent);
		}
	}

	/**
	 * True when the visit's customer works with vending.
	 */
	public boolean hasVisitSettings() {
		// getCustomer may first load the customer; when none is found the result is false.
		return getCustomer() != null && getCustomer().getDetails().isVendingMachine;
	}

	/**
	 * Each call replaces the kept flow, and getStartFlow returns the latest one, or null before
	 * the first call.
	 */
	public StartVisitFlow createStartVisitFlow(StartVisitCallbacks callbacks) {
		m_StartFlow = new StartVisitFlow(callbacks);
		return m_StartFlow;
	}

	public StartVisitFlow getStartFlow() {
		return m_StartFlow;
	}

	/**
	 * Each call replaces the kept flow, and getEndFlow returns the latest one, or null before the
	 * first call.
	 */
	public EndVisitFlow createEndVisitFlow(EndVisitCallbacks callbacks) {
		m_EndFlow = new EndVisitFlow(callbacks);
		return m_EndFlow;
	}

	public EndVisitFlow getEndFlow() {
		return m_EndFlow;
	}

	/**
	 * The ActivityTable start-visit row of the open visit, or null when no visit is open.
	 */
	public static Map<String, String> findOpenStartVisitRecord(Context context) {
		return Utils.GetOpenVisit(context);
	}

	/**
	 * Opens a visit activity as the visit screen does, through openVisit, with the legacy visit of
	 * the same activity and document type, which carries the document flags. An activity that is
	 * not enabled does nothing.
	 */
	public static void onVisitClick(FragmentActivity activity, VisitActivity visitActivity, Customer customer, VisitManager visitManager, Consumer<String> showMessage) {
		if (!visitActivity.isEnabled())
			return;
		// The row's type string goes through parseIntOrZero, so an empty type is looked up as 0.
		int activityType = AppUtils.parseIntOrZero(visitActivity.getActivityType());
		// Groups are loaded only when the list is still empty, since LoadVisitsGroups adds to it.
		if (visitManager.getVisitGroups().isEmpty())
			visitManager.LoadVisitsGroups(activity);
		Visit rowVisit = null;
		// The first visit of the same type whose doc type id equals the row's second text is
		// chosen, with null compared as empty. The loop keeps running, but the null test keeps the
		// first match.
		for (Visit visit : visitManager.getVisits(eActivityType.get(activityType))) {
			if (rowVisit == null && AppUtils.nullToEmpty(visit.getDocTypeID()).equals(AppUtils.nullToEmpty(visitActivity.getSecondText())))
				rowVisit = visit;
		}
		// A row the legacy lists do not hold (their files are read for the cart's customer) opens
		// with the row's own type, document type and title.
		if (rowVisit == null)
			rowVisit = new Visit(customer.getId(), visitActivity.getTitle(), "", 0, 0, Integer.toString(activityType), "0",
					0, 0, 0, visitActivity.getSecondText(), false, 0, 0);
		openVisit(activity, rowVisit, customer.getId(), customer.getName(), visitManager.getVisitGuid(), visitActivity);
	}

	/**
	 * Opens a visit row's screen for the customer through the starter of its activity type: a
	 * questionnaire or shelf survey its survey screen, the cancel row the cancel-visit screen, the
	 * gift game its wheel, technician calls and equipment their screens, a generic activity its
	 * form (in Edit mode when the row is updatable and the customer has one of its type not yet
	 * sent, otherwise New), and a document type its document, reopened instead when it is
	 * updatable and saved today: an order or delivery starts itself, a receipt opens the payment
	 * screens (the vending payment screen for a vending customer), a stock document the stock
	 * screen. Returns the document it created, or null; an order gets the given row as its
	 * callback.
	 */
	public static BaseDocument openVisit(Activity activity, Visit visit, String customerId, String customerName, String visitGuid, VisitActivity callback) {
		// The visit is stamped with the customer id first, because the starters below and the
		// later document lookups read it from the visit.
		visit.setCustomerID(customerId);
		eActivityType activityType = eActivityType.get(AppUtils.parseIntOrZero(visit.getActivityTypeId()));
		// A type id that eActivityType.get does not map opens nothing and returns null.
		if (activityType == null)
			return null;
		// Each case here opens its own screen and returns null. Any other type falls through to
		// the document path below.
		switch (activityType) {
			case SaveQuestionnaire: {
				Intent intent = new Intent(activity, QuestionnaireActivity.class);
				intent.putExtra("IsQuestionnaireForCustomer", true);
				intent.putExtra("QuestionnaireCode", visit.getDocTypeID());
				intent.putExtra("CustomerName", customerName);
				intent.putExtra("CustomerId", customerId);
				intent.putExtra("IsEditRequest", true);
				activity.startActivityForResult(intent, 0);
				return null;
			}
			case SaveShelfSurvey:
				activity.startActivityForResult(ShelfSurveyActivity.createIntent(activity, visit.getDocTypeID(), customerName, customerId, null, false), 0);
				return null;
			case ActivityCancel:
				NavigationManager.startVisitCancelActivity(activity, customerId, customerName, visitGuid);
				return null;
			case GiftGame:
				GiftManager.openGiftsScreen(activity, customerId);
				return null;
			case InvoiceCredit:
				CreditAmountActivity.start(activity, customerId, customerName, visitGuid);
				return null;
			case EDIApproval:
				EdiDocumentSelectDialog.show2(activity, customerId, customerName, visitGuid);
				return null;
			case TechCall:
				TechCallManager.openTechCallsForCustomer(activity, customerId, visit.getName(), visit.getDocTypeID());
				return null;
			case TechEquipment:
				TechEquipmentManager.openEquipmentForCustomer(activity, customerId, visit.getName(), "");
				return null;
			case GenericAvtivity: {
				String activityId = null;
				// For an updatable row, the first saved activity of this doc type still
				// NotTransmitted is edited. Without one, a new form starts.
				if (visit.getIsUpdate() == 1) {
					for (GenericActivity saved : GenericActivityManager.getGenericActivities(activity, customerId, visit.getDocTypeID())) {
						if (saved.getTransmitStatus() == AskiActivity.eTransmitStatus.NotTransmitted) {
							activityId = saved.getActivityId();
							break;
						}
					}
				}
				activity.startActivityForResult(GenericActivityActivity.createIntent(activity, visit.getDocTypeID(), visit.getName(), customerId,
						activityId == null ? GenericActivityActivity.Mode.New : GenericActivityActivity.Mode.Edit, activityId), 0);
				return null;
			}
		}
		// A document of an updatable type saved earlier today is reopened for update instead.
		if (VisitScreenHelper.editDocumentEndReturnIfExistForToday(activity, visit, customerId, visit.getIsUpdate() == 1))
			return null;
		// Stock documents are built by ActivityFactory rather than DocumentFactory. The cast
		// throws ClassCastException if that factory returns any other type.
		if (activityType == eActivityType.SaveStockDocument) {
			StockCountUpload stockDocument = (StockCountUpload) ActivityFactory.createDocumentForType(
					ActivityRecord2.ActivityType.SaveStockDocument, customerId, visit.getDocTypeID(), visitGuid);
			stockDocument.startStockActivityDefault(activity);
			return stockDocument;
		}
		ProductDocSettings rowDocType = DocTypeCache.getInstance().getDocType(visit.getDocTypeID());
		// An order whose doc type has isReturnType 2 opens the return scan list instead of a
		// document. A doc type missing from the cache skips this test.
		if (activityType == eActivityType.SaveOrder && rowDocType != null && rowDocType.isReturnType == 2) {
			activity.startActivityForResult(ReturnScanProductListActivity.createNewIntent(activity, customerId, customerName, visit.getDocTypeID(), visitGuid), 0);
			return null;
		}
		// An order receives the row as its callback before it starts.
		BaseDocument newDocument = DocumentFactory.Create(activityType, customerId, visit.getDocTypeID(), visitGuid);
		if (newDocument instanceof Document)
			((Document) newDocument).setCallback(callback);
		// The instanceof tests are checked in order: a document that is an IDocument starts itself
		// before any payment test is reached. In POD mode a payment opens the POD payment screen
		// rather than the generic payment window.
		if (newDocument instanceof IDocument)
			((IDocument) newDocument).Start(activity, visit);
		else if (newDocument instanceof VendingMachineDocument)
			activity.startActivityForResult(VendingMachinePaymentActivity.createIntent(activity), 0);
		else if (newDocument instanceof PaymentDoc && AppHash.Instance().IsPODMode)
			activity.startActivityForResult(PODPaymentActivity.CreateIntent(activity, visit.getDocTypeID(), visitGuid, visit.getIsUpdate() == 1), 0);
		else if (newDocument instanceof PaymentDoc)
			activity.startActivityForResult(PaymentFlowCustomWindow.CreatePaymentIntent(activity), 0);
		return newDocument;
	}

	/**
	 * With online transmission on (the TransmitOnline parameter is 1), an ended visit is sent at
	 * once.
	 */
	public static boolean isVisitEnabled(Context context) {
		return AppSettings.getInstance().transmitOnline == 1;
	}

	/**
	 * Lists today's documents of the visit activity for the customer, newest first. Each item's id
	 * is its row's index in that list.
	 */
	public static void populateVisitMenu(Context context, Menu menu, VisitActivity visitActivity, String customerId) {
		// The customer id is set before loading, because loadDocHeaders reads today's documents
		// for that customer.
		visitActivity.setCustomerId(customerId);
		List docHeaders = visitActivity.loadDocHeaders(context);
		// Each item's id and order equal its index in the list; onVisitMenuItemSelected reloads
		// the list and indexes it by that id, so the list must be the same when the item is
		// chosen.
		for (int i = 0; i < docHeaders.size(); i++) {
			Map record = (Map) docHeaders.get(i);
			menu.add(Menu.NONE, i, i, visitActivity.getTitle() + " " + record.get("_id"));
		}
	}

	/**
	 * Opens again the document chosen from populateVisitMenu's list.
	 */
	public static void onVisitMenuItemSelected(FragmentActivity activity, MenuItem item, VisitActivity visitActivity, VisitManager visitManager, Customer customer, Consumer<String> showMessage) {
		visitActivity.setCustomerId(customer.getId());
		List docHeaders = visitActivity.loadDocHeaders(activity);
		// An id outside the reloaded list does nothing.
		if (item.getItemId() < 0 || item.getItemId() >= docHeaders.size())
			return;
		Map record = (Map) docHeaders.get(item.getItemId());
		// The document is created with the row's own VisitGUID and opened by its _id. Only a
		// Document is opened; any other result is dropped.
		BaseDocument doc = ActivityFactory.createDocumentForType(
				ActivityRecord2.ActivityType.fromCode(AppUtils.parseIntOrZero(visitActivity.getActivityType())),
				customer.getId(), visitActivity.getSecondText(), (String) record.get("VisitGUID"));
		if (doc instanceof Document)
			((Document) doc).open(activity, (String) record.get("_id"));
	}

	/**
	 * Builds the customer menu as the customer list's context menu does: the menu resource
	 * filtered by the CustomerMenu parameter, without the entries whose data or parameter is
	 * missing, and with the custom sales report under its configured name.
	 */
	public static void prepareVisitMenu(Activity activity, Menu menu, boolean hasDisplayName) {
		// The menu resource is inflated filtered by the CustomerMenu setting before the entries
		// below are removed or re-added.
		AppUtils.inflateFilteredMenu(activity,
						AppHash.Instance().CustomerMenu,
						menu, R.menu.customer_context_menu,
						R.string.customer_menu);

		// The Orders entry needs the pda_DocumentsHeader.dat file to exist.
		if (!CSVUtils.IsFileExists("pda_DocumentsHeader.dat"))
			menu.removeItem(R.id.ContextMenuOrders);

		if (!AppHash.Instance().IsResetCustDebt)
			menu.removeItem(R.id.ResetCustDebt);

		// The custom sales report entry is removed in every case. Outside Regular mode it is added
		// again under the configured name, or under the default string when no name is set.
		if(AppHash.Instance().CustomSalesReportMode == AppHash.eCustomSalesReportMode.Regular)
			menu.removeItem(R.id.CustomSalesReport);
		else
		{
			menu.removeItem(R.id.CustomSalesReport);

			if (!AppUtils.isEmpty3(AppHash.Instance().CustomSalesReportName))
				menu.add(0, R.id.CustomSalesReport, 0, AppHash.Instance().CustomSalesReportName);
			else
				menu.add(0, R.id.CustomSalesReport, 0, activity.getString(R.string.SalesReportByProfitGroups));
		}

		if (!AppHash.Instance().CustomerFileReport)
			menu.removeItem(R.id.OnlineReports);
	}

	/**
	 * Runs a customer menu entry as the customer list's context menu does, for the given
	 * customer: the customer becomes the cart's customer and the entry's screen or report opens.
	 */
	public static void onVisitMenuAction(int itemId, FragmentActivity activity, String customerId, String customerName, String displayName) {
		// The customer is looked up once for all entries. Most entries first make it the cart's
		// customer; OrdersReport and the sales reports then read it back from the cart.
		Customer customer = Customer.GetCustomer(customerId);
		// An item id that matches no case does nothing.
		switch (itemId)
		{
			case R.id.ContextMenuCustomerDetail:
			{
				Cart.Instance().setCustomerId(customerId);
				Cart.Instance().setCustomer(customer);
				Cart.Instance().setCustomerName(customerName);
				Intent nextScreen = new Intent().setClass(activity, CustomerDetailTabActivity.class);
				nextScreen.putExtra("CustomerId", customerId)
						.putExtra("CustomerName", customerName)
						.putExtra("CustomerAddress", customer.getAddress())
						.putExtra("CustomerMessageExtra", customer.getMessage())
						.putExtra("CustomerPhone", customer.getPhone())
						.putExtra("MessageId", customer.getMessageId() + "");
				activity.startActivityForResult(nextScreen, 0);
				break;
			}
			case R.id.OrdersReport:
			{
				Cart.Instance().setCustomerId(customerId);
				Cart.Instance().setCustomer(customer);
				Cart.Instance().setCustomerName(customerName);
				CreateActivity.CreateOpenOrderActivity(activity, Cart.Instance().getCustomer());
				break;
			}
			case R.id.ReturnedChecks:
			case R.id.ContextMenuAP:
			{
				Cart.Instance().setCustomerId(customerId);
				Cart.Instance().setCustomer(customer);
				Cart.Instance().setCustomerName(customerName);
				Intent checksIntent = new Intent().setClass(activity, AccountsPayableActivity.class);
				checksIntent.putExtra("CustomerId", customerId);
				checksIntent.putExtra("CustomerName", customerName);
				// Returned checks and open accounts payable share one screen, told apart by the
				// checksKind extra.
				checksIntent.putExtra("checksKind", itemId == R.id.ReturnedChecks ? "returned" : "open");
				activity.startActivityForResult(checksIntent, 0);
				break;
			}
			case R.id.ContextMenuAR:
			{
				Cart.Instance().setCustomerId(customerId);
				Cart.Instance().setCustomer(customer);
				Cart.Instance().setCustomerName(customerName);
				Intent accountsIntent = new Intent().setClass(activity, AccountsReceivableActivity.class);
				accountsIntent.putExtra("CustomerId", customerId);
				accountsIntent.putExtra("CustomerName", customerName);
				activity.startActivityForResult(accountsIntent, 0);
				break;
			}
			case R.id.ContextMenuSync:
			{
				// Syncs only in product sync modes 1 and 3; other modes do nothing. Product files
				// are refreshed only after a successful download; a failed download leaves them as
				// they are.
				if (AppHash.Instance().ProductSyncMode == 1
						|| AppHash.Instance().ProductSyncMode == 3) {
					Cart.Instance().setCustomerId(customerId);
					Cart.Instance().setCustomer(customer);
					Cart.Instance().setCustomerName(customerName);
					List<Customer> l = new ArrayList<Customer>();
					l.add(Customer.GetCustomer(Cart.Instance().getCustomerId()));
					CommunicationManager
							.DownloadCustomerDataFromServer(activity, l, false,
									true, false, null,
									new ADownloadServerDataManager.IOnDownloadServerDataResult() {
										@Override
										public void OnDownloadCompleteSuccessfully(ACommunicationResult communicationResult) {
											Customer.refreshProductFiles();
										}

										@Override
										public void OnDownloadFailed(ACommunicationResult communicationResult) {
										}
									});
				}
				break;
			}
			case R.id.ContextMenuOrders:
			{
				OrdersActivity.start(activity, customerId, customerName);
				break;
			}
			case R.id.ContextMenuPastInvoices:
			{
				Cart.Instance().setCustomerId(customerId);
				Cart.Instance().setCustomer(customer);
				Cart.Instance().setCustomerName(customerName);
				Intent pastInvoicesIntent = new Intent().setClass(activity, PastInvoicesActivity.class);
				pastInvoicesIntent.putExtra("CustomerId", customerId);
				pastInvoicesIntent.putExtra("CustomerName", customerName);
				activity.startActivityForResult(pastInvoicesIntent, 0);
				break;
			}
			case R.id.SalessReport:
			case R.id.CustomSalesReport:
			{
				Cart.Instance().setCustomerId(customerId);
				Cart.Instance().setCustomer(customer);
				Cart.Instance().setCustomerName(customerName);
				ReportSettings reportEntity = new ReportSettings(Cart.Instance().getCustomer(),
						"", "", SalesReportActivity.RecipientType.Cust,
						SalesReportActivity.ReportLevel.Main,
						SalesReportActivity.GroupType.None, true);
				// The custom report uses the same report settings, switched to group mode and
				// without the goal default.
				if (itemId == R.id.CustomSalesReport) {
					reportEntity.isGroupReport = true;
					reportEntity.defaultToGoal = false;
				}
				CreateActivity.CreateReportActivity(activity, reportEntity);
				break;
			}
			case R.id.AdditionalReports:
			{
				activity.startActivity(ReportsActivity.CreateIntent(activity, customer));
				break;
			}
			case R.id.OnlineReports:
			{
				Utils.showOnlineReports(activity, OnlineReportType.eOnlineReportType.Customer, customerId);
				break;
			}
			case R.id.Customer_NotSuppliedReport:
			{
				NotSupplyOrderActivity.start(activity, customerId);
				break;
			}
			case R.id.CustPromotionGoal:
			{
				Intent promotionGoalIntent = new Intent().setClass(activity, GoalPromotionActivity.class);
				promotionGoalIntent.putExtra("currentCustID", customerId);
				promotionGoalIntent.putExtra("currentCustName", customerName);
				activity.startActivity(promotionGoalIntent);
				break;
			}
		}
	}
}
