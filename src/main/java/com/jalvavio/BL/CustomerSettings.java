/*
 * Parses one customer's sales, pricing and payment settings out of a split customer record whose
 * columns are addressed by Customer.CustomerField ordinals. Both constructors funnel into
 * parseSettings; the id-based one first looks the record up by IDOut, parses only when exactly one
 * row matches, and then always loads the customer credit through loadDiscountLimit. Most columns
 * are read in their own try block, so a missing or malformed value leaves that field at its
 * declared default or a fixed fallback. Each parse ends by refreshing the application repository.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerSettings implements Serializable
{
	public double maxDiscount;
	public int showPriceMode;
	/**
	 * Stays -1 when the OverDueMaxInvoice column is missing or not an integer, because its catch
	 * block leaves the field untouched.
	 */
	public int overDueMaxInvoice = -1;
	public int isFinanceScreen;
	public int forcePoNumber;
	public double docDiscount;
	public double customerCredit;
	public double cashDiscount;
	/**
	 * The default period of 60 is kept when the ReturnFromHistoryInvoicePeriod column holds
	 * exactly one space.
	 */
	public int returnHistoryPeriod = 60;
	public double maxCashDiscount;
	public int paymentTypeAllowed;
	public String selectionPriceList;
	public int overCreditDaysAllowed;
	public int allowOrder = 1;
	public int stockVisible = 1;
	public int totalExtraFieldType = 1;
	public boolean isIncidental;	
	public boolean notUseCreditAlert = false;
	/**
	 * Holds an int built from PaymentBlockReason values; None (0) is both the default and the
	 * parse fallback.
	 */
	public int paymentMandatory = PaymentBlockReason.None.value;
	public String bankCode ="";
	public String branchCode="";
	public String accountCode ="";
	public boolean isCheckDetailsReadOnlyInPayment = false;
	public boolean isRank = false;
	public boolean isAssistPaymentPostponement = false;
	public boolean isVendingMachine = false;
	public int dexMode = 0;
	public boolean isHideInMissingPoNumber = false;
	public String creditCardNumber = "";
	public String defaultSupplyDate = "";
	public String sortId = "";
	public String email = "";
	/**
	 * Defaults to true, so a record too short for the showOnIncompleteVisits column keeps the
	 * customer shown; a present column other than "1" sets it false.
	 */
	public boolean showOnIncompleteVisits = true ;
	public int dynamicCustomerFilter = 0 ;
	public boolean showMessageOnTotalScreen = false;
	private String groupId;
	private int checkDiscountType = 0;
	private HierarchyDiscountsMode hierarchyDiscountsMode = HierarchyDiscountsMode.RegularHierarchyDiscounts;
	private int referenceType;
	private int customerApprovalNumber;
	public boolean isCashCustomer = false;
	public boolean printArOnSaveOrder = false;
	public String autoRequestedActivityTypeId;
	public String autoDocId;
	public String gpsX;
	public String gpsY;
	public String creditId;
	public String mustUpdateCustomerDetails;
	private boolean managerApprovalBlocksSave;
	public double precalculatedPrice;
	private boolean useValidationRelatedProducts;

	private DocumentBase.SignatureMode signDocPolicy;


	public enum HierarchyDiscountsMode
	{
		RegularHierarchyDiscounts,
		UseAsMaxDiscount
	}


	/**
	 * Each value is a distinct power of two, so one int can carry several reasons as separate
	 * bits; for example 6 is BlockVisit (2) plus DebtInfluence (4).
	 */
	public enum PaymentBlockReason
	{
		None(0),
		SelectReason(1),
		BlockVisit (2),
		DebtInfluence (4),
		PaymentMatchesOrderAmount (8),
		EOD (16);
		public final int value;
		private PaymentBlockReason(int value)
		{
			this.value = value ;
		}
	}


	/**
	 * Null until parseSettings runs, then a list that receives the 29 dynamic detail columns or
	 * stays empty when they are not all present.
	 */
	public List<String> dynamicDetails;



	
	/**
	 * customerProps is one split record indexed by Customer.CustomerField ordinals. The statements
	 * from maxDiscount through isCashCustomer share one outer try, so the first exception there
	 * skips the rest of that run; every later column has its own try, so a bad value loses only
	 * its own field. Boolean settings are true only for the exact text "1".
	 */
	private void parseSettings(String[] customerProps) 
	{
		try
		{
			// Created before any column is read, so even a record that fails on its first column
			// leaves an empty list rather than null.
			dynamicDetails = new ArrayList<>(30);

			// An exception from these discount parses ends the outer try here, leaving
			// cashDiscount, returnHistoryPeriod, the bank codes and the other fields up to
			// isCashCustomer at their defaults.
			maxDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(customerProps[Customer.CustomerField.MaxDiscount.ordinal()]));
			
			docDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(customerProps[Customer.CustomerField.DocDiscount.ordinal()]));
			
		// The length check gives a record that stops before CashDiscount a discount of 0 instead
		// of an index exception.
		int cashDiscountNo=Customer.CustomerField.CashDiscount.ordinal();
		cashDiscount=0d;
		if(customerProps.length > cashDiscountNo)
		{
			cashDiscount = AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(customerProps[cashDiscountNo]));
		}
		// A single space means no value, so the 60-day default is kept, while any other
		// non-numeric text throws from parseInt and ends the outer try.
		if(!customerProps[Customer.CustomerField.ReturnFromHistoryInvoicePeriod.ordinal()].equals(" "))
					
		{
			returnHistoryPeriod = Integer.parseInt(customerProps[Customer.CustomerField.ReturnFromHistoryInvoicePeriod.ordinal()]);	
		}
		sortId = customerProps[Customer.CustomerField.SortID.ordinal()];
		email = customerProps[Customer.CustomerField.Email.ordinal()];
		String transferBankCode = customerProps[Customer.CustomerField.BankCode.ordinal()];
		String transferBranchCode = customerProps[Customer.CustomerField.BranchCode.ordinal()];
		String transferAccountCode = customerProps[Customer.CustomerField.AccountCode.ordinal()];
		if (!AppUtils.isEmpty3(transferBankCode))
			bankCode = transferBankCode;
		if (!AppUtils.isEmpty3(transferBranchCode))
			branchCode = transferBranchCode;
		if (!AppUtils.isEmpty3(transferAccountCode))
			accountCode = transferAccountCode;
		try
		{
			showPriceMode = Integer.parseInt(customerProps[Customer.CustomerField.IsShowPrice.ordinal()]);
		}catch(Exception e)
		{
			showPriceMode = 1;
		}
        try
        {
            // Only an index past the end can throw here, so a short record gets an empty price
            // list code; a present but empty column is stored as is.
            selectionPriceList=customerProps[Customer.CustomerField.SelectionPriceList.ordinal()];
        }catch (Exception e)
        {
            selectionPriceList = "";
        }
        try
		{
			isFinanceScreen = Integer.parseInt(customerProps[Customer.CustomerField.IsFinanceScreen.ordinal()]);
		}catch(Exception e)
		{
			isFinanceScreen = 0;
		}
        try
		{
			forcePoNumber = Integer.parseInt(customerProps[Customer.CustomerField.ForcePONumber.ordinal()]);
		}catch(Exception e)
		{
			forcePoNumber = 0;
		}
        try
        {
            isCheckDetailsReadOnlyInPayment = customerProps[Customer.CustomerField.IsCheckDetailsReadOnlyInPayment.ordinal()].equals("1");
        }catch (Exception e) { }
        try {
            overDueMaxInvoice = Integer.parseInt(customerProps[Customer.CustomerField.OverDueMaxInvoice.ordinal()]);
        } catch (Exception e) {
        }


            isCashCustomer = customerProps[Customer.CustomerField.IsCashCustomer.ordinal()].equals("1");



        }catch (Exception e){}

        try
        {
            // Copies exactly 29 entries starting at DynamicDetail1; subList throws when fewer
            // remain, so a short tail adds nothing rather than a partial list. For example, if
            // startDyn were 60, an 89-column record copies indexes 60 to 88, while an 80-column
            // record copies none.
            int startDyn = Customer.CustomerField.DynamicDetail1.ordinal();
            if(customerProps.length > startDyn)
                dynamicDetails.addAll(Arrays.asList(customerProps).subList(startDyn, startDyn + 29));
        }catch (Exception e)
        {
        }
        try
        {
            // With an empty catch, a missing or non-numeric column keeps the field's declared
            // value, here 0; the same holds for every later block whose catch is empty.
            paymentTypeAllowed = Integer.parseInt(customerProps[Customer.CustomerField.PaymentTypeAllowed.ordinal()]);
        }catch (Exception e)
        {

        }
        try
        {
            overCreditDaysAllowed = Integer.parseInt(customerProps[Customer.CustomerField.OverCreditDaysAllowed.ordinal()]);
        }catch (Exception e)
        {
        }

        try
        {
            creditCardNumber = customerProps[Customer.CustomerField.CreditCardNumber.ordinal()];
        }catch (Exception e) {

        }

        try
        {
            defaultSupplyDate = customerProps[Customer.CustomerField.DefaultSupplyDate.ordinal()];
        }catch (Exception e)
        {}

        try {
            isRank = customerProps[Customer.CustomerField.IsRank.ordinal()].equals("1");
        } catch (Exception e)
        {}
        try{
            isAssistPaymentPostponement=customerProps[Customer.CustomerField.IsAssistPaymentPostponement.ordinal()].equals("1");
        }catch (Exception e)
        {

        }


		try
		{
			allowOrder = Integer.parseInt(customerProps[Customer.CustomerField.AllowOrder.ordinal()]);
		}catch (Exception e)
		{}


        try
        {
            totalExtraFieldType = Integer.parseInt(customerProps[Customer.CustomerField.TotalExtraFieldType.ordinal()]);
        }catch (Exception e)
        {
            totalExtraFieldType = 1 ;
        }
        try
		{
			isIncidental = customerProps[Customer.CustomerField.IsIncidental.ordinal()].equals("1");
		}catch (Exception e){}
		try
		{
			paymentMandatory = Integer.parseInt(customerProps[Customer.CustomerField.IsPaymentMandatory.ordinal()]);
		}catch (Exception e){ paymentMandatory = PaymentBlockReason.None.value; }
        try
        {
            maxCashDiscount =  AppUtils.roundTwoDecimals(AppUtils.parseLocaleDouble(customerProps[Customer.CustomerField.MaxCashDiscount.ordinal()]));
        } catch (Exception e)
        {}
		try
		{
			isVendingMachine = customerProps[Customer.CustomerField.IsVendingMachine.ordinal()].equals("1");
		}catch (Exception e)
		{}
		try
		{
			dexMode = Integer.parseInt(customerProps[Customer.CustomerField.IsDex.ordinal()]);
		}catch (Exception e)
		{}
		try
		{
			showOnIncompleteVisits = customerProps[Customer.CustomerField.showOnIncompleteVisits.ordinal()].equals("1");
		}catch (Exception e)
		{}
		try
		{
			dynamicCustomerFilter = Integer.parseInt(customerProps[Customer.CustomerField.DynamicCustomerFilter.ordinal()]);
		}catch (Exception e)
		{}
		try
		{
			showMessageOnTotalScreen = customerProps[Customer.CustomerField.ShowMessageOnTotalScreen.ordinal()].equals("1");
		}catch (Exception e)
		{}
		try
		{
			checkDiscountType = Integer.parseInt(customerProps[Customer.CustomerField.CheckDiscountType.ordinal()]);
		}catch (Exception e)
		{}


		try
		{
			// The column is an ordinal into SignatureMode; non-numeric text or an index past the
			// last constant falls back to NotAllowed.
			signDocPolicy = DocumentBase.SignatureMode.values()[Integer.parseInt(customerProps[Customer.CustomerField.AllowSignDoc.ordinal()])];
		}catch (Exception e){ signDocPolicy = DocumentBase.SignatureMode.NotAllowed; }

		try
		{
			groupId = customerProps[Customer.CustomerField.GroupId.ordinal()];
		}catch (Exception e){}



		try
        {
            notUseCreditAlert = customerProps[Customer.CustomerField.NotUseCreditAlert.ordinal()].equals("1");
        }catch (Exception e) {notUseCreditAlert = false;}


        try
		{
			isHideInMissingPoNumber = customerProps[Customer.CustomerField.IsHideInMissingPONumber.ordinal()].equals("1");
		}catch (Exception e) {isHideInMissingPoNumber = false;}

		try
		{
			referenceType = Integer.parseInt(customerProps[Customer.CustomerField.ReferenceType.ordinal()]);
		}catch (Exception e) { }

		try
		{
			customerApprovalNumber = Integer.parseInt(customerProps[Customer.CustomerField.CustomerApprovalNumber.ordinal()]);
		}catch (Exception e) { }


		try
		{
			// The column is an ordinal: "0" gives RegularHierarchyDiscounts, "1" gives
			// UseAsMaxDiscount, and "2", a negative number or text throws and falls back to
			// RegularHierarchyDiscounts.
			hierarchyDiscountsMode = HierarchyDiscountsMode.values()[Integer.parseInt(customerProps[Customer.CustomerField.HierarchyDiscountsMode.ordinal()])];
		}catch (Exception e) { hierarchyDiscountsMode = HierarchyDiscountsMode.RegularHierarchyDiscounts; }



		try {
			printArOnSaveOrder = customerProps[Customer.CustomerField.PrintAROnSaveOrder.ordinal()].equals("1");
		} catch (Exception e) { printArOnSaveOrder = false;}



		try {
			autoRequestedActivityTypeId = customerProps[Customer.CustomerField.AutoRequestedActivityTypeId.ordinal()];
		} catch (Exception e) { }


		try {
			autoDocId = customerProps[Customer.CustomerField.AutoDocIDOut.ordinal()];
		} catch (Exception e) { }


		try {
			gpsX = customerProps[Customer.CustomerField.GPSX.ordinal()];
		} catch (Exception e) { }

		try {
			gpsY = customerProps[Customer.CustomerField.GPSY.ordinal()];
		} catch (Exception e) { }



		try {
			creditId = customerProps[Customer.CustomerField.CreditIDOut.ordinal()];
		} catch (Exception e) { }


		try {
			mustUpdateCustomerDetails = customerProps[Customer.CustomerField.MustUpdateCustomerDetailsInStartVisit.ordinal()];
		} catch (Exception e) { }



        try{
            managerApprovalBlocksSave=customerProps[Customer.CustomerField.ManagerApprovalBlockSaveOrder.ordinal()].equals("1");
        }catch (Exception e) { }

        try {
                // Parsed with Double.parseDouble rather than AppUtils.parseLocaleDouble and
                // without rounding; on failure it stays 0.
                precalculatedPrice = Double.parseDouble(customerProps[Customer.CustomerField.PrecalculatedPrice.ordinal()]);
        } catch (Exception e) { }


        try {
            // Comparing from the "1" literal means a null entry yields false instead of throwing.
            useValidationRelatedProducts = "1".equals(customerProps[Customer.CustomerField.UseValidationRelatedProducts.ordinal()]);
        } catch (Exception e) { }


        // Every parse refreshes the global repository (DataHolder), so each constructed instance has this
        // side effect.
        refreshCaches();
	}

	private void refreshCaches()
	{
		ASKIApp.getRepository().refresh();
	}

	/**
	 * Null when the id-based constructor found no single record, since only parseSettings assigns
	 * it.
	 */
	public DocumentBase.SignatureMode getSignDocPolicy() {
		return signDocPolicy;
	}

	public int getCheckDiscountType() {
		return checkDiscountType;
	}

	public int getCustomerApprovalNumber() {
		return customerApprovalNumber;
	}

	public String getGroupId() {
		return groupId;
	}

	public HierarchyDiscountsMode getHierarchyDiscountsMode()
	{
		return hierarchyDiscountsMode;
	}

	public int getReferenceType() {
		return referenceType;
	}


    public boolean isManagerApprovalBlocksSave() {
        return managerApprovalBlocksSave;
    }

	public boolean isUseValidationRelatedProducts() {
		return useValidationRelatedProducts;
	}

	/**
	 * Overwrites customerCredit with the credit AppUtils.getCustomerCredit returns for this id,
	 * rounded by AppUtils.roundHalfUp to the AppSettings decimalDigitCalc digits. Only the
	 * id-based constructor calls it here.
	 */
	public void loadDiscountLimit(String customerIDOut)
	{
		customerCredit = AppUtils.roundHalfUp(AppUtils.getCustomerCredit(ASKIApp.getAppContext(), customerIDOut), AppSettings.getInstance().decimalDigitCalc);
	}


	/**
	 * Parses the given record directly; customerCredit stays 0 unless loadDiscountLimit is called
	 * afterwards.
	 */
	public CustomerSettings(String[] customerProps) {
		parseSettings(customerProps);
	}



	public CustomerSettings(String customerIDOut)
	{
		List<String[]> details = Customer.loadDetails(customerIDOut,Customer.CustomerField.IDOut);
		// Zero rows, several rows or a null result skip parseSettings, so every field keeps its
		// declared default and the repository is not refreshed; the credit is loaded regardless.
		if(details!=null && details.size()==1) {
			String[] details2= details.get(0);
			parseSettings(details2);
		}
		loadDiscountLimit(customerIDOut);


		
	}

}
