/*
 * Supplies the fields of a single vending-machine payment slip. prepareData loads the activity
 * record for the id given to the constructor, copies its user and customer fields into the
 * inherited print state, and loads the payment document linked to that activity. The getters then
 * read from these two objects, so they need prepareData to have run first.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.DocumentBase;
import com.jalvavio.BL.VendingPaymentManager;
import com.jalvavio.BL.OrderDocument;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;

public class VendingMachinePaymentPrintManager extends APrintManager {

	private ActivityRecord2 m_Activity = null;
	
	private OrderDocument m_VendingMachinePayment;

	private int m_ActivityId;
	
	@Override
	protected void EndPrintEvent(boolean a_IsSuccessful) {
		
	}
	
	public VendingMachinePaymentPrintManager(PrintParameters parameters, int activityId) {
		super(parameters);
		m_ActivityId = activityId;
		// The output file name is the mobile number ADocument derives from the activity id.
		FinalFileName = ADocument.getMobileNumber(activityId);
	}

    public String GETVENDINGBAGNUM()
    {
    	return Integer.toString(m_VendingMachinePayment.getLineCount());
    }

    /**
     * Money fields map onto OrderDocument amounts: bills come from getBalance and coins from
     * getNetAmount. Further down, refund, replenishment, special bills and special coins come from
     * getDiscount, getTotal, getExtraCharge and getRebate.
     */
    public String GETVENDINGBILLS()
    {
    	return RoundDoubleForPrice(m_VendingMachinePayment.getBalance(), false);
    }

    public String GETVENDINGCOINS()
    {
    	return RoundDoubleForPrice(m_VendingMachinePayment.getNetAmount(), false);
	}

    public String GETVENDINGCREATEDATE()
    {
    	return DateUtils.DateFormatter.formatShort(m_Activity.getStartDate());
	}

    public String GETVENDINGCREATETIME()
    {
    	return m_Activity.getStartTime();
    }

    public String GETVENDINGCUSTCODE()
    {
    	return m_Activity.getCustIdOut();
	}

    public String GETVENDINGCUSTNAME()
    {
    	return m_Activity.getCustName();
    }

    public String GETVENDINGMACHINEID()
    {
    	return m_VendingMachinePayment.getDocumentId();
    }
    
    public String GETVENDINGNUMERATOR()
    {
    	// Prefix, number and suffix are concatenated with no separator, so prefix "A", number 15
    	// and suffix "B" print as A15B.
    	return m_Activity.getRequestPrefix() + m_Activity.getRequestNumber() + m_Activity.getRequestSuffix();
    }
    
    public String GETVENDINGREFUND()
    {
    	return RoundDoubleForPrice(m_VendingMachinePayment.getDiscount(), false);
    }
    
    public String GETVENDINGREPLCAPTION()
    {
		// Read from global settings, so it is the same on every slip whatever the payment.
		return AppSettings.getInstance().warehouseName;
    }
    

    
    public String GETVENDINGREPLENISHMENT()
    {
    	return RoundDoubleForPrice(m_VendingMachinePayment.getTotal(), false);
    }
    
    public String GETVENDINGSPECIALBILLS()
    {
    	return RoundDoubleForPrice(m_VendingMachinePayment.getExtraCharge(), false);
    }
    
    public String GETVENDINGSPECIALCOINS()
    {
    	return RoundDoubleForPrice(m_VendingMachinePayment.getRebate(), false);
    }

    public String GETVENDINGVISITTYPE()
    {
    	// Shares the text lookup with the report manager, so a null or unlisted visit type prints
    	// as an empty string.
    	return VendingMachineReportPrintManager.getVendingVisitTypeText(m_VendingMachinePayment.getVisitType());
    }

	@Override
	protected void prepareData() {
		m_Activity = ActivityRecord2.loadActivity(m_ActivityId);
		m_UserId = m_Activity.getUserId();
		m_ActualUser = m_Activity.getActualUser();
		m_CustIDout = m_Activity.getCustIdOut();
		m_VendingMachinePayment = VendingPaymentManager.getPaymentByActivityId(ASKIApp.getAppContext(), m_ActivityId);
	}

}
