package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.ASKILocation;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PODPaymentActivity;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one customer's visit state: the visit GUID, the loaded visit groups and the mandatory
 * questionnaires.
 */
public class VisitManager implements Serializable {

	public enum eCannotStopVisitReason {
		ShelfSurveyNotPerform, QuestionnaireNotPerform, NotGotPaymentFromCustomerIfMandatory, IsDeliveryDoneAndPickupNotDoneButExist, IsPickupDoneAndDeliveryNotDoneButExist, IsMandatoryUnsignedSignGroupExist, IsCashOnDeliveryNotDone, SOPOForPOD, DexFileExistAndNonPaymentForVendingDexCustomer, NotPerformedTodayMandatoryVisitExist, IsMandatoryGPSNotExist, UnperformedPlannedDocsExist, UnperformedGenericActivityExist
	}

	/**
	 * Splits stop-visit results by whether the visit may still end, so callers can tell blocking
	 * results from warnings.
	 */
	public static class EndVisitWarnings {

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
		 * A blocking result's message wins over a warning's. The result is an empty string when
		 * there are no results.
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
	 * An empty GUID means no open visit. ClearGuId sets it back to empty.
	 */
	private String m_VisitGuid = "";
	private List<VisitGroup> m_VisitGroups = null;
	private List<MandatoryQuestionnaire> m_MandatoryQuestionnaires;
	private final boolean m_IsApplicationPOD;
	private Customer m_Customer;

	public VisitManager(String customerId, String customerName, Customer customer, boolean isApplicationPOD) {
		m_CustomerId = customerId;
		m_CustomerName = customerName;
		m_Customer = customer;
		m_IsApplicationPOD = isApplicationPOD;

		// Created empty here. Each LoadVisitsGroups call appends one more group to it.
		m_VisitGroups = new ArrayList<VisitGroup>();
	}

	public void UpdateGuIdForOpenActivity(Context context) {
		m_VisitGuid = DBHelper.getGuIdForOpenActivity(context, "AskiDB.db", getCustomerId());
	}

	/**
	 * The customer is loaded on first use and cached after that.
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

	public void InitGuid() {
		m_VisitGuid = AppUtils.newUuid();
	}

	public String getVisitGuid() {
		return m_VisitGuid;
	}
	
	public void setVisitGuid(String guid) { m_VisitGuid = guid; }

	/**
	 * The group must be added before questionnaires and shelf surveys load, because both receive
	 * m_VisitGroups.
	 */
	public void LoadVisitsGroups(Context c) {
		List<Visit> visits = Visit.getVisitsFromFile(c, getCustomerId(), m_IsApplicationPOD);
		m_VisitGroups.add(new VisitGroup(c, R.string.Documents, visits));

		new MandatoryQuestionnaireManager();
		m_MandatoryQuestionnaires = MandatoryQuestionnaireManager.LoadQuestionnairesFromXML(c, m_VisitGroups);

		ShelfSurvey.LoadShelfSurveysFromXML(c, m_VisitGroups);
	}

	public boolean UpdateVisitStatus(Context c) {
		return VisitGroup.setVisitsStatus(c, getCustomerId(), m_VisitGroups);
	}

	public List<VisitGroup> getVisitGroups() {
		return m_VisitGroups;
	}

	public List<MandatoryQuestionnaire> getMandatoryQuestionnaires() {
		return m_MandatoryQuestionnaires;
	}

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
	 * Ids that are not numbers parse as zero, and a failure on one visit is skipped. The break
	 * leaves only the inner loop; once res is true, later groups cannot reset it.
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
	 * Blocks only when a delivery is done, a pickup visit exists, and no done pickup is found
	 * (-1). A failed check counts as "not done".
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
	 * A failure while reading pickup state returns false, so it never blocks. A failed delivery
	 * check counts as "not done".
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

	/**
	 * Cash on delivery applies only when the low bit of getCOD() is set. Example: delivery 100,
	 * pickup 30 and payments 50 give 50 < 70, so it blocks unless a non-payment reason exists.
	 * Unknown customers and skipped deliveries never block.
	 */
	private boolean checkCashOnDeliveryDone(Context c) {
		boolean result = true;

		/**
		 * checking if the current customer needs to pay cash on delivery.
		 */
		PODRouteCustomer currentCustomer = PODRouteCustomer.GetCustomer(m_CustomerId);

		if (currentCustomer != null
			&& ( ( currentCustomer.getCOD() & 0x1 ) == 1 ) ) {

			boolean isDeliveryDone = PODDeliveryDocument.isThereDoneDelivery(m_CustomerId, c) != -1;

			if (isDeliveryDone && !PODDeliveryDocument.isDeliverySkipped(c, m_CustomerId)) {
				double deliveryAmount = PODDeliveryDocument.getTotalDeliveryAmount(m_CustomerId, c);
				double pickupAmount = PODPickupDocument.getTotalPickupAmount(m_CustomerId, c, true);
				double paymentsAmount = PODPaymentActivity.getTotalPaymentsAmountForCustomer(m_CustomerId, c);

				if (paymentsAmount < (deliveryAmount - pickupAmount)) {
					if (!PODPaymentActivity.isThereNonPaymentReason(c, m_CustomerId))
						result = false;
				}
			}
		}

		return result;
	}

	/**
	 * True means the visit is not blocked. It is false only for a known customer whose bypass flag
	 * is not "1", whose isSOPO() is non-zero, and who has a delivery or pickup for this visit GUID
	 * waiting for a signature.
	 */
	public boolean CheckSOPOForPOD(Context c) {

		boolean isSign = true;
		PODRouteCustomer currCustomer = PODRouteCustomer.GetCustomer(getCustomerId());

		boolean isSignNeeded = PODDeliveryDocument.isThereDeliveryToSign(getCustomerId(), c, getVisitGuid()) || PODPickupDocument.isTherePickupToSign(getCustomerId(), c, getVisitGuid());

		if (currCustomer != null && !currCustomer.getByPassSignature().equals("1") && currCustomer.isSOPO() != 0 && isSignNeeded)
			isSign = false;

		return isSign;
	}

	/**
	 * Blocks when a dex file is expected, a dex data file exists for this visit, and no vending
	 * payment exists for today.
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
	 * Checks run in priority order and record at most one blocking result, from the first check
	 * that fails. If GenericActivityManager.addVisitWarning returns true, all later checks are
	 * skipped. messageHolder is shared, so each check fills it just before its result is recorded.
	 */
	public EndVisitWarnings IsCanStopVisit(Context c) {
		EndVisitWarnings endVisitWarnings = new EndVisitWarnings();

		MessageHolder messageHolder = new MessageHolder();

		isNotPerformedTodayMandatoryVisitExist(c, endVisitWarnings);

		// The chain runs only when nothing blocking was recorded earlier.
		if(endVisitWarnings.getNotAllowEndVisitList().isEmpty()) {
			if (!GenericActivityManager.addVisitWarning(c, getCustomerId(), getVisits(AskiActivity.eActivityType.GenericAvtivity), endVisitWarnings)) {
				if(!ShelfSurvey.IsSurveyPerformed(c, getVisitGuid(), getCustomerId(), messageHolder)) {
					endVisitWarnings.addEndVisitWarning(
						new TryStopVisitResult(false, eCannotStopVisitReason.ShelfSurveyNotPerform, messageHolder.Message)
					);
				} else if (!MandatoryQuestionnaireManager.IsQuestionnairesPerformed(c, getMandatoryQuestionnaires(), getVisitGuid(), getCustomerId(), messageHolder)) {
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
	 * Saves the current visit GUID, so InitGuid or UpdateGuIdForOpenActivity must run first.
	 * Otherwise an empty GUID is saved.
	 */
	public void SaveStartVisit(Context c) {
		final int seqNo = 37;

		AskiActivity activity = new AskiActivity(seqNo, AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), getVisitGuid(), 0,
				0, getCustomerId(), AppUtils.newUuid(), "", getCustomerName(), "");

		activity.Save(c);
	}

	/**
	 * Loaded from Customer only when the name is null or empty, then cached.
	 */
	private String getCustomerName() {
		if (AppUtils.isEmpty3(m_CustomerName)) {
			Customer customer = Customer.GetCustomer(getCustomerId());
			m_CustomerName = customer.getName();
		}

		return m_CustomerName;
	}

	/**
	 * Reads the current visit GUID, so this must run before ClearGuId.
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
		for (Object customer : customers) {
			if (((Customer) customer).getId().equals(customerId)) {
				openCustomerId = customerId;
				break;
			}
		}
		ASKIApp.getDataHolder().setOpenVisitCustomerId(openCustomerId);
	}
}
