/*
 * Document for a vending-machine payment; most ADocument totals and print fields just return 0,
 * false or null. The constructor makes the instance ASKIApp's current document. Initiate must run
 * before Save or isBagAlreadyInUse, because m_Payment starts null. Initiate reuses today's payment
 * for the customer unless multiple payments are allowed, otherwise it creates one with the machine
 * number from the file details. Save writes an activity row only for a payment not yet stored,
 * then saves the payment; print keys the print manager by ActivityId.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Print.VendingMachinePaymentPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.List;

public class VendingMachineDocument extends ADocument
{
	private static final long serialVersionUID = 1L;

	public enum eVendingVisitType
	{
		// 1 - First Fill | 2 - Regular Visit | 3 - Liquidation
		
		FirstFill(1), RegularVisit(2), Liquidation(3);
		
		private int m_Value;
		
		eVendingVisitType(int i_Value)
		{
			m_Value = i_Value;
		}

		public int getValue()
		{
			return m_Value;
		}
		
		/**
		 * Maps a stored code back to its constant by linear search; an unknown code such as 4
		 * gives null.
		 */
		public static eVendingVisitType get(int i_Value)
		{
			for (eVendingVisitType type : eVendingVisitType.values())
			{
				if (type.getValue() == i_Value)
					return type;
			}
			
			return null;
		}
	}
	
	/**
	 * Set only when an existing payment is loaded; it stays null for a new payment.
	 */
	private AskiActivity m_ActivityData;
	private VendingMachinePayment m_Payment = null;
	/**
	 * True only after Initiate loaded an existing payment; bag checks then treat the payment's own
	 * bag as free.
	 */
	private boolean m_IsUpdate = false;

	public VendingMachineDocument(String i_VisitGuid, String i_CustomerId, String DocTypeId)
	{
		super(i_VisitGuid, i_CustomerId, DocTypeId);
		
		// Creating another document replaces this one as the app's current document.
		ASKIApp.Data().setCurrentDocument(this);
	}

	@Override
	public void CalculateTotals()
	{

	}

	@Override
	public boolean GetIsCashDiscount()
	{
		return false;
	}

	@Override
	public List<Product> GetOrderedProducts()
	{
		return null;
	}

	@Override
	protected double GetTotalDoc()
	{
		return 0;
	}

	@Override
	public int GetTotalLines()
	{
		return 0;
	}

	@Override
	public double GetTotalNetAmountWithoutVat()
	{
		return 0;
	}

	@Override
	public String GetTotalPlannedQtyCasesStr()
	{
		return null;
	}

	@Override
	public String GetTotalPlannedQtyUnitsStr()
	{
		return null;
	}

	@Override
	public String GetTotalQtyCasesBonusStr()
	{
		return null;
	}

	@Override
	public String GetTotalQtyCasesStr()
	{
		return null;
	}

	@Override
	public String GetTotalQtyUnitsBonusStr()
	{
		return null;
	}

	@Override
	public String GetTotalQtyUnitsStr()
	{
		return null;
	}

	@Override
	public double GetVatAmount()
	{
		return 0;
	}

	@Override
	public boolean IsWithCreditTerms()
	{
		return false;
	}

	@Override
	public String getBaseOrderId()
	{
		return null;
	}

	@Override
	public String getCreditTermCodeToPrint()
	{
		return null;
	}

	@Override
	public String getDiscountAmountToPrint()
	{
		return null;
	}

	@Override
	public String getFromUserIdToPrint()
	{
		return null;
	}

	@Override
	protected double getRelatedCash()
	{
		return 0;
	}

	@Override
	public String getSupplyDateToPrint()
	{
		return null;
	}

	@Override
	public String getToUserIdToPrint()
	{
		return null;
	}

	@Override
	public String getToUserNameToPrint()
	{
		return null;
	}

	@Override
	public String getTotalBrutAmountToPrint()
	{
		return null;
	}
	
	public void Initiate(Context i_Context)
	{
		inititatePayment(i_Context);
	}
	
	private VendingMachinePayment inititatePayment(Context i_Context)
	{
		// Only the first call builds or loads the payment; later calls return the cached one.
		if (m_Payment == null)
		{
			// With multiple payments disallowed, today's saved payment for this customer is reused
			// if found; a null result falls through to a new payment.
			if (!AppHash.Instance().IsAllowMultiVendingPayment)
				m_Payment = VendingMachineManager.TryLoadPaymentFromToday(i_Context, Cust.getId());
			
			if (m_Payment == null)
			{
				String machineNumber = VendingMachineManager.GetMachineNumberNumberFromFileDetails(Cust.getId());
				
				m_Payment = new VendingMachinePayment();
				m_Payment.setMachineId(machineNumber);
			}
			else
			{
				// For a loaded payment, its activity is read back and ActivityId is taken from the
				// payment, so Save will not create a second activity row.
				m_ActivityData = AskiActivity.Load(m_Payment.getActivityId());
				ActivityId = m_Payment.getActivityId();				
				m_IsUpdate = true;
			}
		}
		
		return m_Payment;
	}
	
	public VendingMachinePayment getPayment()
	{
		return m_Payment;
	}
	
	public boolean IsUpdate()
	{
		return m_IsUpdate;
	}
	
	@Override
	public String GetMobileNumber()
	{
		return MobileNumber;
	}
	
	public void Save(Context i_Context)
	{
		initiateBeforeReSave(docType.IDOut);
		
		// Creates the activity only once. A payment already in the database keeps its existing
		// ActivityId, and only the payment itself is saved again.
		if (!m_Payment.IsExistInDatabase())
		{
			AskiActivity activity = new AskiActivity(
					AskiActivity.eActivityType.SavePayment.getValue(),
					AppUtils.todayAsInt(),
					AppUtils.nowTime(),
					AppUtils.todayAsInt(),
					AppUtils.nowTime(),
					VisitGuid,
					AskiActivity.eTransmitStatus.NotTransmitted.ordinal(),
					0,
					Cust.getId(),
					AppUtils.newUuid(),
					docType.IDOut,
					Cust.getName(),
					""
				);

			activity.setSuffix(m_Suffix);
			activity.setNumerator(m_Numerator);
			activity.setPrefix(m_Prefix);

			long row = activity.Save(i_Context);

			// The new row id links the payment to its activity, narrowed to int for the payment
			// and kept as long in ActivityId.
			m_Payment.setActivityId((int)row);
			ActivityId = row;
		}
		
		VendingMachineManager.Save(i_Context, m_Payment);
	}
	
	public boolean isValidMachineNumber(Context i_Context, String i_MachineNumber)
	{
		return VendingMachineManager.IsValidMachineNumber(i_Context, Cust.getId(), i_MachineNumber);
	}
	
	public boolean isBagAlreadyInUse(Context i_Context, String i_BagNumber)
	{
		// When editing, keeping the payment's own bag is not a conflict. Example: a loaded payment
		// with bag "B7" checked against "B7" returns false without querying.
		if (IsUpdate() && i_BagNumber.equals(m_Payment.getBagNumber()))
			return false;
		
		// Otherwise the manager decides, given the update flag and this document's ActivityId.
		return VendingMachineManager.isBagAlreadyInUse(i_Context, i_BagNumber, IsUpdate(), ActivityId);
	}
	
	@Override
	protected APrintManager createPrintManager(PrintParameters i_PrintParameters)
	{
        APrintManager l_PrintManager = null;
        // The print manager is keyed by ActivityId, so printing only finds data after Save or
        // after a loaded payment set the id.
        l_PrintManager = new VendingMachinePaymentPrintManager(i_PrintParameters, (int)ActivityId);
        return l_PrintManager;
	}

	public AskiActivity getActivityData() {
		return m_ActivityData;
	}

	public void print(Context i_Context)
	{
    	// Uses the document type's XML layout and copy count; the context argument is not used.
    	PrintParameters pp = new PrintParameters(docType.PrintXMLFileName, docType.PrintCopies);
    	APrintManager t_PrintManager = createPrintManager(pp);
        t_PrintManager.Print();
	}
}
