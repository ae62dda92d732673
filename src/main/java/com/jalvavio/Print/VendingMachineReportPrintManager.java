/*
 * Builds a multi-payment vending report whose rows are OrderDocument payments. The constructor
 * fixes which set to print. prepareData then loads one of three sets: new payments, payments
 * already printed today, or the payments named by the numbers stored for one activity id. It then
 * pulls each payment's activity data. Row getters pass a small IGetData extractor to
 * genericFunction, which applies it to every payment in list order, so all row lists stay aligned;
 * the total getters fold the list into one amount.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DepositBuilder;
import com.jalvavio.BL.VendingMachineDocument;
import com.jalvavio.BL.VendingPaymentManager;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.OrderDocument;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class VendingMachineReportPrintManager extends APrintManager {
	@Override
	protected void EndPrintEvent(boolean a_IsSuccessful) {
	}

	/**
	 * Read only by the SpecificNumerators branch of prepareData, so it must be set through
	 * setActivityId before that type of report is prepared.
	 */
	private String m_ActivityId = null;
	public String getActivityId() {
		return m_ActivityId;
	}

	public void setActivityId(String m_ActivityId) {
		this.m_ActivityId = m_ActivityId;
	}

	
	private eVendingMachineReportPrintType m_VendingMachineReportPrintType;
	public VendingMachineReportPrintManager(PrintParameters parameters, eVendingMachineReportPrintType logType) {
		super(parameters);
		m_VendingMachineReportPrintType = logType;
	}
	
	
	/**
	 * Selects the loading path in prepareData, where each constant maps to one
	 * VendingPaymentManager call.
	 */
	public static  enum eVendingMachineReportPrintType{
		NewData,
		PreviosDataFromToday,
		SpecificNumerators;
	}
	
	private List<OrderDocument> m_Payments;

	/**
	 * Maps each payment to one string in list order; an empty payment list yields an empty list,
	 * and a null list throws NullPointerException.
	 */
	private List<String> genericFunction(IGetData whichDataPart){
		List<String> result = new ArrayList<String>();
		for (OrderDocument payment : m_Payments){
			result.add(whichDataPart.getData(payment));
		}
		return result;
	}
	
	private static interface IGetData{
		public String getData(OrderDocument payment);
	}
	
    public List<String> GETTRANINFOBAGNUM()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return Integer.toString(payment.getLineCount());
			}
    	});
    }

    public List<String> GETTRANINFOBILLS()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return RoundDoubleForPrice(payment.getBalance(), false);
			}
    	});
    }

    public List<String> GETTRANINFOCOINS()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return RoundDoubleForPrice(payment.getNetAmount(), false);
			}
    	});
	}

    public List<String> GETTRANINFOCREATEDATE()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				// Reads the payment's activity data, which prepareData has already requested for
				// every payment.
				return DateUtils.DateFormatter.formatShort(payment.getActivityData().getStartDate());
			}
    	});
	}

    public List<String> GETTRANINFOCREATETIME()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return payment.getActivityData().getStartTime();
			}
    	});
    }

    public List<String> GETTRANINFOCUSTCODE()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return payment.getActivityData().getCustIDOut();
			}
    	});
	}

    public List<String> GETTRANINFOCUSTNAME()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return payment.getActivityData().getCustName();
			}
    	});
    }

    public List<String> GETTRANINFOMACHINEID()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return payment.getDocumentId();
			}
    	});
    }
    
    public List<String> GETTRANINFONUMERATOR()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				// Prefix, numerator and suffix are joined with no separator, for example A + 15 +
				// B gives A15B.
				return payment.getActivityData().getPrefix() + payment.getActivityData().getNumerator() + payment.getActivityData().getSuffix();
			}
    	});
    }
    
    public List<String> GETTRANINFOREFUND()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return RoundDoubleForPrice(payment.getDiscount(), false);
			}
    	});
    }
    
    public List<String> GETTRANINFOREPLCAPTION()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				// Every row gets the same warehouse name, taken from settings rather than from the
				// payment.
				return AppSettings.getInstance().warehouseName;
			}
    	});
    }
    
    public List<String> GETTRANINFOREPLENISHMENT()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return RoundDoubleForPrice(payment.getTotal(), false);
			}
    	});
    }
    
    /**
     * Unlike the other totals, this prints only the first payment's extra charge, not a sum; an
     * empty list or any exception, including a null list, gives 0.
     */
    public String GETTRANINFOSPECIALBILLS()
    {
    	double total = 0;
    	try{
    		if (m_Payments.size() > 0){
        		OrderDocument payment = m_Payments.get(0);
        		total = payment.getExtraCharge();
        	}
    	}catch(Exception ex){}
    	
    	return RoundDoubleForPrice(total, false);
    }
    
    /**
     * Same rule with getRebate: the first payment only, and 0 when there is none.
     */
    public String GETTRANINFOSPECIALCOINS()
    {
    	double total = 0;
    	try{
    		if (m_Payments.size() > 0){
        		OrderDocument payment = m_Payments.get(0);
        		total = payment.getRebate();
        	}
    	}catch(Exception ex){}
    	
    	return RoundDoubleForPrice(total, false);
    }
    
    public String GETTRANINFOTOTAL()
    {
    	double total = 0;
    	try{
    		for (OrderDocument payment : m_Payments){
    			// Adds the bills and coins of each payment: (100, 5.5) and (50, 2) give 157.5. If
    			// a payment throws, the loop stops and the sum so far is printed.
    			total += payment.getBalance() + payment.getNetAmount();
    		}
    	}catch(Exception ex){}
    	
    	return RoundDoubleForPrice(total, false);
    }

    /**
     * Sums balances only, with the same catch that prints whatever was summed before a failure.
     */
    public String GETTRANINFOTOTALBILLS()
    {
    	double total = 0;
    	try{
    		for (OrderDocument payment : m_Payments){
    			total += payment.getBalance();
    		}
    	}catch(Exception ex){}
    	
    	return RoundDoubleForPrice(total, false);
    }

    public String GETTRANINFOTOTALCOINS()
    {
    	double total = 0;
    	try{
    		for (OrderDocument payment : m_Payments){
    			total += payment.getNetAmount();
    		}
    	}catch(Exception ex){}
    	
    	return RoundDoubleForPrice(total, false);
    }

    /**
     * Turns a visit type into a localized string from the app resources. A null type makes the
     * switch throw, which is caught, so a null type and any unlisted type both return an empty
     * string.
     */
    public static String getVendingVisitTypeText(VendingMachineDocument.eVendingVisitType visitType){
    	
    	try {
			switch (visitType){
				case FirstFill:{
					return ASKIApp.getAppContext().getString(R.string.VisitType_FirstFill);
				}
				case RegularVisit:{
					return ASKIApp.getAppContext().getString(R.string.VisitType_RegularVisit);
				}
				case Liquidation:{
					return ASKIApp.getAppContext().getString(R.string.VisitType_Liquidation);
				}
				default:
					break;
			}
		} catch (Exception e) {
		}
		return "";
    }

    public List<String> GETTRANINFOVISITTYPE()
    {
    	return genericFunction(new IGetData(){
			@Override
			public String getData(OrderDocument payment) {
				return getVendingVisitTypeText(payment.getVisitType());
			}
    	});
    }

    
	@Override
	protected void prepareData() {
		// User fields come from the current session, unlike the payment slip, which takes them
		// from its activity.
		m_ActualUser = UserSession.getInstance().getActualUser();
		m_UserId = UserSession.getInstance().getEmployeeId();
		switch(m_VendingMachineReportPrintType){
			case NewData:{
				// NewData and PreviosDataFromToday both call loadPrintedReport and differ only in
				// the boolean flag: false for NewData and true for PreviosDataFromToday.
				m_Payments = VendingPaymentManager.loadPrintedReport(ASKIApp.getAppContext(), false);
				break;
			}
			case PreviosDataFromToday:{
				m_Payments = VendingPaymentManager.loadPrintedReport(ASKIApp.getAppContext(), true);
				break;
			}
			case SpecificNumerators:{
				// Two steps: DepositBuilder reads the payment numbers recorded for m_ActivityId,
				// then VendingPaymentManager loads the payments with those request numbers.
				m_Payments = VendingPaymentManager.loadByRequestNumbers(ASKIApp.getAppContext(), DepositBuilder.loadPaymentNumbers(ASKIApp.getAppContext(), m_ActivityId));
				break;
			}
			
		}
		
		// Loads the activity of each payment in advance
		for (OrderDocument payment : m_Payments){
			payment.getActivityData();
		}
	}

}
