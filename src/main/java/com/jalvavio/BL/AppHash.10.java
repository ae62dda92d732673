package com.jalvavio.BL;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ALoginActivity;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.vending.Communication.BASE.BTConnectionManager;
import java.util.HashMap;

/**
 * Holds the application's runtime settings as public fields that other classes read directly. They
 * are filled from the string map below by SetParametersToVariables; fields with initializers keep
 * those values until a parameter replaces them.
 */
public class AppHash {
	public String AllCategoriesText;
	public boolean AllowBarcodeScanExtraCharacters;
	public int AllowViewPromotion;
	public boolean BarcodeErrorDialogEscape;
	public int CPCLTableBarcodeLineHeight;
	public int CaptureGPSType;
	public String CategoryText;
	public ChangePriceType ChangePriceTypePar;
	public CreditOnOrderType CreditOnOrderTypePar;
	public String CriticStocktakingDocTypeId;
	public String CriticStocktakingLabel;
	public String CustomerColorTitle;
	public CustomerDetailsTab CustomerDetailsDefaultTab;
	public String DailySalesPrintSuffix;
	public int DecimalDigitCalc;
	public int DecimalDigitPrintPrice;
	public int DecimalDigitPrintQty;
	public int DecimalDigitView;
	public int DepositApproval;
	public int DiscCancelGradedPrice;
	public int DiscPriceBadgeColor;
	public String DriverStocktakingDocTypeId;
	public String DriverStocktakingLabel;
	public boolean ExcludeBaseDoc;
	public int InvoiceCreditCategoryLevel;
	public int InvoiceCreditTypes;
	public int IsAllowExceedDeliveredQty;
	public int IsEnforceTempReader;
	public int IsKmUpdate;
	public int IsTextToSpeech;
	public int LoginScreenPasswordType;
	public eMainScreenBackMode MainScreenBackMode;
	public String ManagerApprovalGeneralBlockDesc;
	public String ManagerApprovalGeneralBlockName;
	public boolean MandatoryMediaSync;
	public int MandatorySyncDays;
	public int ManualChangesProductGroups;
	public int ManualDiscTypePar;
	public double MaxCashAmount;
	public double MaxCashAmountPerDay;
	public double MaxCheckAmountPerDay;
	public float MaxCompressedImageHeight;
	public float MaxCompressedImageWidth;
	public eMaxQuantityAlertType MaxQtyAlertType;
	public int MinimumDocBehavior;
	public boolean OnlineFileReport;
	public String PODCustomerCreditReasonSelectionPasswordDialogTitle;
	public boolean PODDeliveryPickupSave;
	public String PODExtraCharge0;
	public String PODExtraCharge1;
	public String PODExtraCharge2;
	public String PODExtraCharge3;
	public String PODExtraCharge4;
	public int PODLoadQty;
	public int PODManualValidation;
	public int PODProductMaxDiscountPercentage;
	public int PlannedDocsMaxDays;
	public boolean PodAutoDownloadMedia;
	public boolean PodDriverDiscount;
	public int PodFilterReasons;
	public int PodPaymentOptions;
	public ProdListDiscountType ProdListDiscountTypePar;
	public boolean ProductAutoSearch;
	public String ProductProfitLossMessage;
	public ProductRemarkType ProductRemarkTypePar;
	public ProductSyncIdType ProductSyncIdTypePar;
	public RelatePaymentsBeforePay RelatePaymentsBeforePayMethod;
	public String RemarksCaption;
	public boolean ReportHtmlOverrideUrlLoading;
	public boolean RequestCreditCardCvv;
	public int SalesHistory;
	public boolean ShowExtraDetailArchiveView;
	public boolean SignOncePrintVisitDocs;
	public String SopoDisclaimerText;
	public int SopoForceSign;
	public boolean SopoForceSignName;
	public int SopoPrintCopy;
	public boolean SurveyImageOnlyCamera;
	public int SyncMode;
	public String TotalActivityComment0Label;
	public String TotalActivityComment1Label;
	public String TotalActivityComment2Label;
	public String TotalDepositCaption;
	public String TotalVolumeTitle;
	public boolean UseExternalSounds;
	public int UserApprovalParameter;
	public String baseDocQtyLineCaption;
	public int crmOptions;
	public String defaultDynamicCustomerFilter;
	public boolean disableSearchPastInvoiceLines;
	public int ediOptions;
	public boolean podEnableAuth;
	public boolean productCommentHTML;
	public int recoveryOptions;
	public int requestTemp;
	public String requestTempTime;
	public String sopoPrintFileName;
	public String supportPhoneNumber;
	public int truckScanMinCount;
	public int zeroStockPasswordTypes;
	/**
	 * Raw settings keyed by parameter name with JALVAVIO_, ASKIPOD_ or ASKIPOD2_ prefixes, with
	 * every value stored as a string. SetParametersToVariables reads them with get and containsKey
	 * only.
	 */
	private HashMap<String, String> parameters = new HashMap<String, String>();

	/**
	 * Stays null until SetParametersToVariables copies JALVAVIO_WorkDaysInWeek into it, and becomes
	 * null again if that key is absent.
	 */
	private String m_WorkDaysString = null;

	/**
	 * Initial values used until a parameter replaces them. A failed parse of JALVAVIO_GroupArByDate
	 * also restores NoGroup.
	 */
	public GroupReceiptMode GroupReceiptsMode = GroupReceiptMode.NoGroup;

	/**
	 * Starting values that stay in effect until a valid ordinal is read for each of these
	 * settings.
	 */
	public eAutomaticReceiptFifo AutomaticReceiptFifo =  eAutomaticReceiptFifo.NoInfluence;
	public eCalculateProfitType CalculateProfitType = eCalculateProfitType.ReferToCostPrice;
	public ePrinterConnectionType PrinterConnectionType = ePrinterConnectionType.InvokeCreateRfcommSocket;
	/**
	 * Stays null until JALVAVIO_DexConnectionType holds a valid ordinal of eBTConnectionType.
	 */
	public BTConnectionManager.eBTConnectionType VendingDexConnectionType = null;
	public eErpAnswerType ErpAnswerType = eErpAnswerType.OldView;
	public eAgentGoalType AgentGoalType = eAgentGoalType.NoGoal;


	/**
	 * Copies every entry of the parameters map into the typed fields of this object, in the order
	 * written; several later steps read fields set earlier. Values arrive as strings. A flag is
	 * true only when its text is exactly "1": the equals test is case-sensitive and does not trim,
	 * so "true", " 1" or "01" all read as false. An enum setting is stored as an ordinal and
	 * mapped with values()[n], so reordering or inserting constants in any of those enums changes
	 * what stored numbers mean. Blocks handle bad input in one of three ways. A catch with a
	 * fallback assigns that fallback. An empty catch leaves the field as it was before this call,
	 * which is its initializer or the Java default (0, false, null) unless an earlier call already
	 * set it. A lookup with no try throws out of the method when its key is absent, and every
	 * assignment after it is skipped.
	 */
	public void SetParametersToVariables(boolean ValidFromServer) {
		try
		{
			// The number is used as an ordinal; for example "1" selects values()[1]. A missing
			// key, non-numeric text or an out-of-range index all select ChangeManualDiscount.
			ChangePriceTypePar = ChangePriceType.values()[Integer.parseInt(parameters.get("JALVAVIO_OverridesBasePrice"))];
		}
		catch (Exception ex) 
		{ 
			ChangePriceTypePar = ChangePriceType.ChangeManualDiscount;
		}

		// There is no try: the key must be present and numeric, or the method stops here before
		// any later setting is read.
		ManualDiscTypePar= Integer.parseInt(parameters.get("JALVAVIO_ManualOverridesDisc"));

		// Only "0" selects Discount. Any other text selects Price, and a missing key throws out of
		// the method.
		if (parameters.get("JALVAVIO_ProdListDiscountType").equals("0"))
			ProdListDiscountTypePar = ProdListDiscountType.Discount; 
		else
			ProdListDiscountTypePar = ProdListDiscountType.Price;


		// Only "0" selects CustIDOut and anything else selects CustRowId. The key is required.
		if (parameters.get("JALVAVIO_ProductSyncIdType").equals("0"))
			ProductSyncIdTypePar = ProductSyncIdType.CustIDOut;
		else
			ProductSyncIdTypePar = ProductSyncIdType.CustRowId;


		// Only "0" gives a free text box; any other value gives a list. The key is required.
		if (parameters.get("JALVAVIO_ProductRemarkFromList").equals("0"))
		{
			ProductRemarkTypePar = ProductRemarkType.TextBox; 
		}
		else
		{
			ProductRemarkTypePar = ProductRemarkType.List;
		}
		// An empty catch: a missing or non-numeric value keeps ReturnReasonIsMandatory as it was.
		try
		{
			ReturnReasonIsMandatory = Integer.parseInt(parameters.get("JALVAVIO_AskForReturnReason"));
		}
		catch (Exception e) {}


		ShowQTHOnList = parameters.get("JALVAVIO_ShowQTHOnList").equals("1");

		IsExternalStorage = parameters.get("JALVAVIO_StorageType").equals("1");

		ASKIApp.getInstance();

		// Always false after this call; no parameter is consulted.
		IsOneLinePerPayment = false;


		// Only "0", "1" and "2" are handled. Any other text leaves CreditOnOrderTypePar unchanged,
		// which is null on a first call.
		if (parameters.get("JALVAVIO_AllowCreditOnOrder").equals("0"))
			CreditOnOrderTypePar = CreditOnOrderType.Disable;
		else if(parameters.get("JALVAVIO_AllowCreditOnOrder").equals("1"))
			CreditOnOrderTypePar = CreditOnOrderType.LimitByOrderAmount;
		else if(parameters.get("JALVAVIO_AllowCreditOnOrder").equals("2"))
			CreditOnOrderTypePar = CreditOnOrderType.Unlimitted;



		DaysToDeleteOrders = Integer.parseInt(parameters.get("JALVAVIO_DaysToDeleteDrders"));
		DaysToDeleteOrders = Integer.parseInt(parameters.get("JALVAVIO_DaysToDeleteOrders"));

		fillColorReplacerAggregatorAndBackground();
		
		RouteMode = parameters.get("JALVAVIO_RouteMode").equals("1");
		
		// A missing or non-numeric JALVAVIO_EnforceLogIn gives 0.
		try
		{
			ShowLoginMode = Integer.parseInt(parameters.get("JALVAVIO_EnforceLogIn"));
		}
		catch (Exception e)
		{ 
			ShowLoginMode = 0;
		}
		IsAssistCustomerListItemMoreOptions = parameters.get("JALVAVIO_CustomerMoreOptions").equals("1");

		
		// "2" and "1" are tested explicitly; every other value, including unknown future numbers,
		// selects Off. The key is required.
		if (parameters.get("JALVAVIO_DefaultRecentProducts").equals("2"))
			DefaultRecentProducts = eDefaultRecentProducts.NonRecentProducts;
		else if (parameters.get("JALVAVIO_DefaultRecentProducts").equals("1"))
			DefaultRecentProducts = eDefaultRecentProducts.RecentProducts;
		else
			DefaultRecentProducts = eDefaultRecentProducts.Off;
		
		IsAllowCreateDeals = parameters.get("JALVAVIO_AllowCreateDeals").equals("1");
		
		parameters.get("JALVAVIO_ForceRightToLeft").equals("1");
		IsShouldFitDirectionForRightToLeftLanguage = true;
		

		try
		{
			eCommentOnAlbum comment = eCommentOnAlbum.values()[Integer.parseInt(parameters.get("JALVAVIO_ShowCommentOnAlbum"))];
			IsShowCommentOnAlbum = comment;
		}
		catch (Exception e)
		{
		}

		IsAllowPortrait = parameters.get("JALVAVIO_AllowPortrait").equals("1");

		IsDataFromCustFinance = parameters.get("JALVAVIO_DataFromCustFinance").equals("1");

		// Exactly "1" allows relating payments before the receipt; any other text selects
		// NotAllowed.
		RelatePaymentsBeforePayMethod = (parameters.get("JALVAVIO_RelateBeforeReceipt").equals("1") ? RelatePaymentsBeforePay.Allowed
				: RelatePaymentsBeforePay.NotAllowed);

		IsCreditTypeBySortOnly = parameters.get("JALVAVIO_CreditTypeBySortOnly").equals("1");

		IsAllowPhoneDoc = parameters.get("JALVAVIO_AllowPhoneDoc").equals("1");

		try
		{
			DaysOfSupply = Integer.parseInt(parameters.get("JALVAVIO_DaysOfSupply"));
		}
		catch (Exception e) {
		}
		try
		{
			IsShowAllItemsCategory = Integer.parseInt(parameters.get("JALVAVIO_ShowAllItemsCat"));
		}
		catch (Exception e) {
		}

		IsCocaCola = parameters.get("JALVAVIO_CocaCola").equals("1");

		try
		{
			LockUpTime = Integer.parseInt(parameters.get("JALVAVIO_LockUpTime"));
		}
		catch (Exception e) {
		}

		IsSortByVisitTime = parameters.get("JALVAVIO_SortByVisitTime").equals("1") ;

		try
		{
			RelateBonus = Integer.parseInt(parameters.get("JALVAVIO_RelateBonus"));
		}
		catch (Exception e) {
		}

		// for any future value, the default will be details
		if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("4"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.Finance;
		else if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("3"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.ExtendedHTML;
		else if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("2"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.ExtendedDetails;
		else if (parameters.get("JALVAVIO_CustomerDefaultTab").equals("1"))
			CustomerDetailsDefaultTab = CustomerDetailsTab.Profile;
		else
			CustomerDetailsDefaultTab = CustomerDetailsTab.Details;

		try {
			CustomerFinanceDetailsTabHTMLIndex = Integer
					.parseInt(parameters.get("JALVAVIO_FinanceTabHTML"));
		} catch (Exception e) {
		}
		try {
			HTMLCommentInVisitIndex = Integer.parseInt(parameters
					.get("JALVAVIO_HTMLCommentInVisit"));
		} catch (Exception e) {
		}
		try {
			DecimalDigitPrintPrice = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitPrintPrice"));
		} catch (Exception e) {
		}
		try {
			DecimalDigitPrintQty = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitPrintQty"));
		} catch (Exception e) {
		}
		
		
		EnableCancelPrint = parameters.get("JALVAVIO_EnableCancelPrint").equals("1");
		
		try
		{
			CustomerMenu = Integer.parseInt(parameters.get("JALVAVIO_CustomerMenu"));
		}catch (Exception e) 
		{
		}
		// The number is an ordinal of GroupReceiptMode. An out-of-range or unreadable value resets
		// the setting to NoGroup rather than keeping the previous mode.
		try
		{
			// For example "1" selects values()[1], and "9" on a shorter enum falls back to
			// NoGroup.
			GroupReceiptsMode = GroupReceiptMode.values()[Integer.parseInt(parameters.get("JALVAVIO_GroupArByDate"))];
		}catch (Exception e) 
		{
			GroupReceiptsMode = GroupReceiptMode.NoGroup;
		}

		DisplayCustDiscOnLine = parameters.get("JALVAVIO_DisplayCustDiscOnLine").equals("1");

		IsHavingReceiptBook = parameters.get("JALVAVIO_HavingReceiptBook").equals("1");

		try 
		{
			// The stored number is multiplied by 1000 in long arithmetic. For example "150" gives
			// 150000, and a missing or non-numeric value gives 100000, the same as "100".
			MaxImgSize = Long.parseLong(parameters.get("JALVAVIO_MaxImgSize")) * 1000;
		} catch (Exception e1) 
		{
			MaxImgSize = 100000;
		}

		// An empty catch: an invalid ordinal keeps GoalsType as it was.
		try 
		{
			GoalsType = eGoalsType.values()[Integer.parseInt(parameters.get("JALVAVIO_GoalsType"))];
		} catch (Exception e) 
		{
		}


		// A plain lookup: an absent key stores null here, which callers of MailForMsg then see.
		MailForMsg = parameters.get("JALVAVIO_MailForMsg");

		try 
		{
			SendMessages = Integer.parseInt(parameters.get("JALVAVIO_SendMessages"));
		} catch (Exception e) 
		{
		}

		try 
		{
			ServerSyncTimeout = Integer.parseInt(parameters.get("JALVAVIO_ServerSyncTimeout"));
		} catch (Exception e) 
		{
		}

		try 
		{
			ServerSyncTries = Integer.parseInt(parameters.get("JALVAVIO_ServerSyncTries"));
		} catch (Exception e) 
		{
		}

		try
		{
			BlockPymntOverInv = Integer.parseInt(parameters.get("JALVAVIO_BlockPymntOverInv"));
		}
		catch (Exception e) {}


		try
		{
			// This pushes the setting into ConnectionDetails, outside this object. If the value is
			// missing or not numeric, setHttpSecure is not called and the earlier HTTPS setting
			// stays in effect.
			ConnectionDetails.setHttpSecure(ASKIApp.getContext(), Integer.parseInt(parameters.get("JALVAVIO_UseHttps")));
		}
		catch (Exception e) {}

		try
		{
			IsSelectionListInCheck = Integer.parseInt(parameters.get("JALVAVIO_CheckDetailFromList"));
		}
		catch (Exception e) {}

		PrintItemTextFile = parameters.get("JALVAVIO_PrintItemTextFile").equals("1");


		// Each label is null when its key is absent.
		TotalActivityComment0Label = parameters.get("JALVAVIO_CommentLabelInTotal");
		TotalActivityComment1Label = parameters.get("JALVAVIO_Comment1LabelInTotal");
		TotalActivityComment2Label = parameters.get("JALVAVIO_Comment2LabelInTotal");

		try
		{
			MaximumPaymentTermsDays = Integer.parseInt(parameters.get("JALVAVIO_MaxPaymentTermsDays"));
		}
		catch (Exception e) {}


		AllowPostponeInVisit = parameters.get("JALVAVIO_AllowPostponeInVisit").equals("1");

		try
		{
			PrintSignTimeOut = Integer.parseInt(parameters.get("JALVAVIO_PrintSignTimeOut"));
		}
		catch (Exception e) 
		{
		}
		try
		{
			PrintUseForm = parameters.get("JALVAVIO_PrintUseForm").equals("1");
		}
		catch (Exception e) 
		{
		}
		IsHideAskiEditButtonsPlusAndMinus = parameters.get("JALVAVIO_HideEditPlusMinus").equals("1") ? true
				: false;

		try {
			ProductSyncMode = Integer.parseInt(parameters.get("JALVAVIO_ProductSyncMode"));
		} catch (Exception e) {}
		try {
			CheckReceiptDetailsMode = Integer.parseInt(parameters.get("JALVAVIO_CheckReceiptDetails"));
		} catch (Exception e) {}
		try {
			DiscountByMinPrice = Integer.parseInt(parameters.get("JALVAVIO_DiscountByMinPrice"));
		} catch (Exception e) {}
		try {
			MaxCashAmount = Double.parseDouble(parameters.get("JALVAVIO_MaxCashAmount"));
		} catch (Exception e) {}
		// A missing or non-numeric value gives 0.
		try {
			AutoCategoryOnSearch = Integer.parseInt(parameters.get("JALVAVIO_AutoCategoryOnSearch"));
		} catch (Exception e) {
			AutoCategoryOnSearch = 0;
		}

		// An invalid ordinal keeps AgentGoalType, which starts as NoGoal.
		try {
			AgentGoalType = eAgentGoalType.values()[Integer
					.parseInt(parameters.get("JALVAVIO_CalculateGoal"))];
		} catch (Exception e) {}
		// A missing or out-of-range value selects SearchOnAllProducts.
		try {
			SearchProductType = eSearchProductType.values()[Integer.parseInt(parameters.get("JALVAVIO_SearchProductInCat"))];
		} catch (Exception e) {
			SearchProductType = eSearchProductType.SearchOnAllProducts;
		}

		try {
			// The containsKey guard leaves the current timeout untouched when the key is absent.
			// If the key is present but not numeric, the catch also leaves it untouched.
			if (parameters
					.containsKey("JALVAVIO_LongTimeOut"))
				LongTimeOutInMiliseconds = Integer.parseInt(parameters
						.get("JALVAVIO_LongTimeOut"));
		} catch (Exception e) {
		}
		// Same rule as the long timeout: an absent key or non-numeric text keeps
		// ShortTimeOutInMiliseconds as it was.
		try {
			if (parameters
					.containsKey("JALVAVIO_ShortTimeOut"))
				ShortTimeOutInMiliseconds = Integer.parseInt(parameters
						.get("JALVAVIO_ShortTimeOut"));
		} catch (Exception e) {
		}

		IsGroupMessagesByType = parameters.get("JALVAVIO_GroupMsgByType").equals(
				"1");

		// Stored as raw text and not validated here; the field is null when the key is absent.
		DateFormat = parameters.get("JALVAVIO_DateFormat");

		try {
			TransmitOnline = Integer.parseInt(parameters
					.get("JALVAVIO_TransmitOnline"));
		} catch (Exception e) {
		}
		DocTotalExtraFieldCap = parameters.get("JALVAVIO_DocTotalExtraFieldCap");
		try {
			AllowPriceRaising = Integer.parseInt(parameters
					.get("JALVAVIO_AllowPriceRaising"));
		} catch (Exception e) {
		}
		try {
			HideRecentProducts = Integer.parseInt(parameters
					.get("JALVAVIO_HideRecentProducts"));
		} catch (Exception e) {
		}


		IsPODMode = parameters.get("JALVAVIO_PODMode").equals("1");

		try
		{
			SecureSyncServer = Integer.parseInt(parameters.get("JALVAVIO_SecureSyncServer"));
		}
		catch (Exception e) {}
		try
		{
			AllowGetExtraCust = Integer.parseInt(parameters.get("JALVAVIO_AllowGetExtraCust"));
		}
		catch (Exception e) {}
		try
		{
			CheckAccountCode = Integer.parseInt(parameters.get("JALVAVIO_CheckAccountCode"));
		}
		catch (Exception e) {}
		try
		{
			// A missing or invalid ordinal selects Disabled.
			AutomaticallySelectPlannedDocumentWhenOnlyOneExist = eAutomaticallySelectPlannedDocumentWhenOnlyOneExist.values()[Integer.parseInt(parameters.get("JALVAVIO_AutoSelectPlannedDoc"))];
		}
		catch (Exception e) { AutomaticallySelectPlannedDocumentWhenOnlyOneExist = eAutomaticallySelectPlannedDocumentWhenOnlyOneExist.Disabled; }

		IsVSMode = parameters.get("JALVAVIO_VSMode").equals("1");

		SendInvoiceByMail = parameters.get("JALVAVIO_SendInvoiceByMail").equals(
				"1");

		try
		{
			MaxCheckAmountPerDay = Double.parseDouble(parameters
					.get("JALVAVIO_MaxCheckAmountPerDay"));
		} catch (Exception e) {
		}
		try
		{
			PODLoadQty = Integer.parseInt(parameters.get("JALVAVIO_PODLoadQty"));
		} catch (Exception e) {
		}
		try
		{
			AllowViewPromotion = Integer.parseInt(parameters
					.get("JALVAVIO_AllowViewPromotion"));
		} catch (Exception e) {
		}

		AutoStockLoadDocId = parameters.get("JALVAVIO_AutoStockLoadDocId");

		try
		{
			CaptureGPSVisitMode = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSVisit"));
		}catch (Exception e) {
		}
		// A missing or non-numeric value gives 0.
		try
		{
			ChangePriceByList = Integer.parseInt(parameters.get("JALVAVIO_ChangePriceByList"));
		}catch (Exception e) {
			ChangePriceByList = 0;
		}

		try
		{
			// Depends on IsCocaCola, which is set further up from JALVAVIO_CocaCola, so that
			// assignment must stay above this block. When it is true, CustomerViewType is forced
			// to 1 and JALVAVIO_CustomerViewType is not read at all.
			if (IsCocaCola)
				CustomerViewType = 1;
			else
				CustomerViewType = Integer.parseInt(parameters.get("JALVAVIO_CustomerViewType"));
		}catch (Exception e) {
			CustomerViewType = 0;
		}

		IsRecreateExistingDocumentOnPrint = parameters.get("JALVAVIO_RecreatePrintDoc").equals("1");

		try
		{
			IsAddDepositToTotalAmount = Integer.parseInt(parameters.get("JALVAVIO_AddDepositToTotal"));
		}catch (Exception e) {
			IsAddDepositToTotalAmount = 0;
		}

		IsAllowToRemoveDepositFromTotalAmount = parameters.get("JALVAVIO_AllowRemoveDeposit").equals("1");

		DriverStocktakingDocTypeId = parameters.get("JALVAVIO_StockCountDocId");
		CriticStocktakingDocTypeId = parameters.get("JALVAVIO_StockCountDocId2");

		IsShowQuantitiesSumForDisplayedProducts = parameters.get("JALVAVIO_ShowQtySumProdList").equals("1");

		IsRedProductInMinimumStock = parameters.get("JALVAVIO_GeneralInventoryAlert").equals("1");

		// Both digit counts fall back to 2 when missing or not numeric.
		try
		{
			DecimalDigitCalc = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitCalc"));
		}catch (Exception e) {
			DecimalDigitCalc = 2 ;
		}
		try
		{
			DecimalDigitView = Integer.parseInt(parameters.get("JALVAVIO_DecimalDigitView"));
		}catch (Exception e) {
			DecimalDigitView = 2 ;
		}

		SimulateDocTypeId = parameters.get("JALVAVIO_SimulateDocId");

		try
		{
			MaxCashAmountPerDay = Double.parseDouble(parameters.get("JALVAVIO_MaxCashAmountPerDay"));

		}catch (Exception e) {}

		IsAssistDepositsReport = parameters.get("JALVAVIO_DepositsReport").equals("1");

		try
		{
			DiscCancelGradedPrice = Integer.parseInt(parameters.get("JALVAVIO_DiscCancelGradedPrice"));
		}catch (Exception e) {
			DiscCancelGradedPrice = 0;
		}

		try
		{
			MinimumDocBehavior = Integer.parseInt(parameters.get("JALVAVIO_MinimumDocBehavior"));
		}catch (Exception e) {
			MinimumDocBehavior = 0;
		}

		try
		{
			IsKmUpdate = Integer.parseInt(parameters.get("JALVAVIO_EnforceKMReport"));
		}catch (Exception e) {
			IsKmUpdate = 0;
		}

		try
		{
			IsTextToSpeech = Integer.parseInt(parameters.get("JALVAVIO_EnforceTextToSpeech"));
		}catch (Exception e) {
			IsTextToSpeech = 0;
		}

		try
		{
			IsDeliveryMode = Integer.parseInt(parameters.get("JALVAVIO_DeliveryMode"));
		}catch (Exception e) {
			IsDeliveryMode = 0;
		}

		IsBackupDatabaseToSD = parameters.get("JALVAVIO_BackupDB").equals("1");

		IsShowARTypeInPayment = parameters.get("JALVAVIO_ShowARTypeInPayment").equals("1");

		IsShowMesagesScreenAfterSync = parameters.get("JALVAVIO_ShowMSGsAfterSync").equals("1");

		// There is no try here. If the parsed number is not a valid ordinal of
		// eCalculateCustomerBalance, the array index throws and ends the method, so every setting
		// below it keeps its old value.
		CalculateCustomerBalance = eCalculateCustomerBalance.values()[Utils.TryParseStringToIntegerZeroDefault(parameters.get("JALVAVIO_CalcCustBalance"))];

		// A missing or invalid ordinal selects NoInfluence, which matches the initializer.
		try
		{
			AutomaticReceiptFifo = eAutomaticReceiptFifo.values()[Integer.parseInt(parameters.get("JALVAVIO_AutomaticReceiptFifo"))];
		}catch (Exception e) {
			AutomaticReceiptFifo = eAutomaticReceiptFifo.NoInfluence;
		}

		ASKILiveURL = parameters.get("JALVAVIO_ASKILiveURL");

		try
		{
			BlockOverDueInvoice = Integer.parseInt(parameters.get("JALVAVIO_BlockOverDueInvoice"));
		}catch (Exception e) {
			BlockOverDueInvoice = 0;
		}

		try
		{
			OverDueMaxInvoice = Integer.parseInt(parameters.get("JALVAVIO_OverDueMaxInvoice"));
		}catch (Exception e) {
			OverDueMaxInvoice = 0;
		}

		try
		{
			SystemPassword = parameters.get("JALVAVIO_SystemPassword");
		}catch (Exception e) {
			SystemPassword = "";
		}

		try
		{
			OnlyContactDetailsEditable = Integer.parseInt(parameters.get("JALVAVIO_CustEditSection"));
		}catch (Exception e) {
			OnlyContactDetailsEditable = 0;
		}

		try
		{
			UseProConFlow = Integer.parseInt(parameters.get("JALVAVIO_UseProConFlow"));
		}catch (Exception e) {
			UseProConFlow = 0;
		}

		IsAlwaysAllowBC = parameters.get("JALVAVIO_AllowBC").equals("1");

		StaticRemForRequest = Integer.parseInt(parameters.get("JALVAVIO_StaticRemForRequest"));
		
		IsRoundDoubleWithoutUnnecessaryZeros = parameters.get(
				"JALVAVIO_RoundWithoutZeros").equals("1");

		try {
			MinimumPaymentAmount = Integer
					.parseInt(parameters.get("JALVAVIO_MinPaymentAmount"));
		} catch (Exception e) {}
		try {
			AllowPackageChange = Integer.parseInt(parameters
			.get("JALVAVIO_AllowPackageChange"));
		} catch (Exception e) {}
		try {
			IsSearchByRowNum = Integer
					.parseInt(parameters.get("JALVAVIO_SearchByRowNum"));
		} catch (Exception e) {
			IsSearchByRowNum = 0;
		}

		try {
			IsDepositValidation = Integer.parseInt(parameters
					.get("JALVAVIO_DepositValidation"));
		} catch (Exception e) {
			IsDepositValidation = 0;
		}

		try {
			IsSalesReportByCompany = Integer.parseInt(parameters
					.get("JALVAVIO_SalesReportByCompany"));
		} catch (Exception e) {
			IsSalesReportByCompany = 0;
		}

		IsBlockDuplicateLine = parameters.get(
				"JALVAVIO_BlockDuplicateLine").equals("1");
		
		RecentProductsCaption = parameters
				.get("JALVAVIO_RecentProdCaption");

		try {
			DecimalDigitPriceListDialogView = Integer
					.parseInt(parameters.get("JALVAVIO_DecimalProfitView"));
		} catch (Exception e) {}
		try {
			PastInvoicesDaysAgoToShow = Integer.parseInt(parameters
					.get("JALVAVIO_DaysSupplyReport"));
		} catch (Exception e) {
			PastInvoicesDaysAgoToShow = 0;
		}

		try {
			IsWorkReport = parameters.get("JALVAVIO_WorkReport").equals("1");
		} catch (Exception e) {
			IsWorkReport = false;
		}

		try {
			ERPDataDate = parameters.get("JALVAVIO_ERPDataDate");
		} catch (Exception e) {
			ERPDataDate = "";
		}

		try {
			AddQtOnScan = Integer
					.parseInt(parameters.get("JALVAVIO_AddQtOnScan"));
		} catch (Exception e) {
			AddQtOnScan = 0;
		}

		try {
			SetQtOnScan = Integer
					.parseInt(parameters.get("JALVAVIO_SetQtOnScan"));
		} catch (Exception e) {
			SetQtOnScan = 0;
		}

		try {
			// Only values above 0 are looked up; 0, a negative number, a missing key or
			// non-numeric text keep CalculateProfitType at its previous value, which starts as
			// ReferToCostPrice.
			if (Integer.parseInt(parameters.get("JALVAVIO_CalcProfitType")) > 0) {
				eCalculateProfitType calcType = eCalculateProfitType
						.get(Integer.parseInt(parameters
								.get("JALVAVIO_CalcProfitType")));
				// eCalculateProfitType.get can return null, so a number with no matching constant
				// also keeps the previous value.
				if (calcType != null)
					CalculateProfitType = calcType;
			}
		} catch (Exception e) {}

		// Any valid ordinal replaces the printer connection type. A missing or out-of-range value
		// keeps the previous one, which starts as InvokeCreateRfcommSocket.
		try {
			ePrinterConnectionType printerConnectionType = ePrinterConnectionType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PrinterType"))];
			if (printerConnectionType != null)
				PrinterConnectionType = printerConnectionType;
		} catch (Exception e) {}

		try {
			RestoreShelfSurvey = Integer.parseInt(parameters
					.get("JALVAVIO_RestoreShelfSurvey"));
		} catch (Exception e) {
			RestoreShelfSurvey = 0;
		}

		try {
			ShowDocPrintsManager = Integer.parseInt(parameters
					.get("JALVAVIO_ShowDocPrintsManager"));
		} catch (Exception e) {
			ShowDocPrintsManager = 0;
		}

		try {
			PastInvoicePrintOption = Integer.parseInt(parameters
					.get("JALVAVIO_PastInvoicePrintOption"));
		} catch (Exception e) {
			PastInvoicePrintOption = 0;
		}

		try {
			ShowFundReport = Integer.parseInt(parameters
					.get("JALVAVIO_ShowFundReport"));
		} catch (Exception e) {
			ShowFundReport = 0;
		}

		IsNewArchiveActivity = parameters
				.get("JALVAVIO_ArchiveType").equals("1");
		
		IsStockPlanning = parameters
				.get("JALVAVIO_PlanStock").equals("1");

		// The fallback is 1, not 0.
		try {
			PrintStockStatus = Integer.parseInt(parameters
					.get("JALVAVIO_PrintStockStatus"));
		} catch (Exception e) {
			PrintStockStatus = 1;
		}

		try {
			LoginValidation = Integer.parseInt(parameters
					.get("JALVAVIO_LoginValidation"));
		} catch (Exception e) {
			// The fallback depends on IsPODMode, which is assigned further up from
			// JALVAVIO_PODMode. A missing or non-numeric JALVAVIO_LoginValidation gives 1 in POD
			// mode and 0 otherwise.
			LoginValidation = IsPODMode ? 1 : 0;
		}

		// The fallback 65535 is 0xFFFF, the low 16 bits all set.
		try {
			CustomerFilterOption = Integer.parseInt(parameters
					.get("JALVAVIO_CustomerFilterOption"));
		} catch (Exception e) {
			CustomerFilterOption = 65535;
		}

		try {
			// The stored number is multiplied by 1000 in int arithmetic. For example "30" gives
			// 30000, and a missing or non-numeric value gives 0. A stored value above 2147483
			// overflows int.
			SimulationTimeout = Integer.parseInt(parameters
					.get("JALVAVIO_SimulationTimeout")) * 1000;
		} catch (Exception e) {
			SimulationTimeout = 0;
		}

		try {
			IsHideOpenPlannedDocumentsTask = parameters
					.get("JALVAVIO_HidePlannedDocTask").equals("1");
		} catch (Exception e) {}
		try {
			PrintFromArchive = Integer.parseInt(parameters
					.get("JALVAVIO_PrintFromArchive"));
		} catch (Exception e) {
			PrintFromArchive = 0;
		}

		try {
			ContainersDemo = parameters
					.get("JALVAVIO_ContainersDemo").equals("1");
		} catch (Exception e) {
			ContainersDemo = false;
		}

		try {
			IsPrintItemLabel = parameters
					.get("JALVAVIO_PrintItemLabel").equals("1");
		} catch (Exception e) {}
		// A missing or invalid ordinal resets the answer type to OldView.
		try {
			ErpAnswerType = eErpAnswerType.values()[Integer.parseInt(parameters.get("JALVAVIO_ErpAnswerType"))];
		} catch (Exception e) {
			ErpAnswerType = eErpAnswerType.OldView;
		}

		// A missing or invalid ordinal selects ProductCode.
		try {
			ProductIdViewInDocument = eProductIdViewInDocument
					.values()[Integer.parseInt(parameters.get("JALVAVIO_ProdDisplayID"))];
		} catch (Exception e) {
			ProductIdViewInDocument = eProductIdViewInDocument.ProductCode;
		}

		try {
			// Only the number 1 gives true; any other number gives false. A missing or non-numeric
			// value gives true, which is the reverse of most flags here.
			IsSortProductsByInseredQuantityTimeInFilterMode = Integer
					.parseInt(parameters.get("JALVAVIO_SortProdByInsert")) == 1;
		} catch (Exception e) {
			IsSortProductsByInseredQuantityTimeInFilterMode = true;
		}

		try {
			PrintRTL = Integer.parseInt(parameters.get("JALVAVIO_PrintRTL"));
		} catch (Exception e) {
			PrintRTL = 0;
		}

		try {
			IsShowBonusInProductDetailsByAllowQyParam = parameters
					.get("JALVAVIO_DisplayBonusType").equals("1");
		} catch (Exception e) {
			IsShowBonusInProductDetailsByAllowQyParam = false;
		}

		IsShowCustomerMessageInCustomersScreen = parameters
				.get("JALVAVIO_ShowCustMsgInList").equals("1");

		try {
			IsUsePlanograms = parameters
					.get("JALVAVIO_UsePlanograms").equals("1");
		} catch (Exception e) {
			IsUsePlanograms = false;
		}

		try {
			Merchants = Integer.parseInt(parameters
					.get("JALVAVIO_Merchants"));
		} catch (Exception e) {
			Merchants = 0;
		}

		IsRemoveZerosOnScan = parameters
				.get("JALVAVIO_RemoveZerosOnScan").equals("1");
		
		IsAllowChangeGetQty = parameters
				.get("JALVAVIO_AllowChangeGetQty").equals("1");
		
		IsShowPropertiesCategory = parameters
				.get("JALVAVIO_ShowPropCat").equals("1");
		
		IsPrintSignature = parameters
				.get("JALVAVIO_PrintSignature").equals("1");
		
		IsAddCancelVisit = parameters
				.get("JALVAVIO_AddCancelVisit").equals("1");

		try {
			ArchivePrintCopies = Integer.parseInt(parameters
					.get("JALVAVIO_ArchivePrintCopies"));
		} catch (Exception e) {
			ArchivePrintCopies = 0;
		}

		try {
			PrinterDeviceClass = Integer.parseInt(parameters
					.get("JALVAVIO_PrinterDeviceClass"));
		} catch (Exception e) {}
		try {
			DocIdForPreference = parameters
					.get("JALVAVIO_DocIdForPreference");
		} catch (Exception e) {
			DocIdForPreference = "";
		}

		try {
			EcrName = parameters.get("JALVAVIO_EcrName");
		} catch (Exception e) {
			EcrName = "";
		}
		try {
			EcrKey = parameters.get("JALVAVIO_EcrKey");
		} catch (Exception e) {
			EcrKey = "";
		}

		try {
			PrinterDesignType = ePrinterDesignType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PrinterDesignType"))];
		} catch (Exception e) {}
		try {
			IsAllowPromotionCancel = parameters
					.get("JALVAVIO_AllowPromotionCancel").equals("1");
		} catch (Exception e) {}
		try {
			IsReplaceARInvoiceID = parameters
					.get("JALVAVIO_ReplaceARInvoiceID").equals("1");
		} catch (Exception e) {}
		try {
			IsUseCustomGoal = parameters
					.get("JALVAVIO_UseCustomGoal").equals("1");
		} catch (Exception e) {}
		try {
			IsSearchMultipleProductsOnBarcodeScan = parameters
					.get("JALVAVIO_MultiProdOnBarcodeScn").equals("1");
		} catch (Exception e) {}
		try {
			SetManualDiscountToAll = Integer.parseInt(parameters
					.get("JALVAVIO_SetManualDiscToAll"));
		} catch (Exception e) {}
		try {
			ResetProductLineDisc = Integer.parseInt(parameters
					.get("JALVAVIO_ResetProductLineDisc"));
		} catch (Exception e) {}
		try {
			ArchiveLineViewMode = eArchiveLineViewMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_ArchiveLineViewMode"))];
		} catch (Exception e) {}
		try {
			CaptureGPSOnCustomerEstablishment = eCaptureGPSOnCustomerEstablishment
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_CaptureGPSCustNew"))];
		} catch (Exception e) {}
		try {
			IsMustSignOnCustomerEstablishment = parameters
					.get("JALVAVIO_NewCustMustSign").equals("1");
		} catch (Exception e) {}
		try {
			AllowExtraFieldSearch = Integer
					.parseInt(parameters
					.get("JALVAVIO_AllowExtraFieldSearch"));
		} catch (Exception e) {}

		// An empty or missing name leaves MainCompanyName at its previous value rather than
		// clearing it.
		if (!Utils.IsStringEmptyOrNull(parameters.get("JALVAVIO_MainCompanyName"))) {
			MainCompanyName = parameters.get("JALVAVIO_MainCompanyName");
		}

		IsRollingLineWithVAT = parameters.get(
				"JALVAVIO_RollingLineWithVAT").equals("1");

		try {
			PrintOriginalType = Integer.parseInt(parameters
					.get("JALVAVIO_PrintOriginalType"));
		} catch (Exception e) {
			PrintOriginalType = 0;
		}

		// A missing or invalid ordinal selects the Integer constant of eGoalViewFormat.
		try {
			GoalViewFormat = eGoalViewFormat.values()[Integer.parseInt(parameters
					.get("JALVAVIO_GoalViewFormat"))];
		} catch (Exception e) {
			GoalViewFormat = eGoalViewFormat.Integer;
		}

		try {
			ReprintRequest = Integer.parseInt(parameters.get("JALVAVIO_ReprintRequest"));
		} catch (Exception e) {
			ReprintRequest = 0;
		}

		IsPictureCheck = parameters.get("JALVAVIO_PictureCheck")
				.equals("1");

		try {
			AlternativePackagesView = eAlternativePackagesView.values()[Integer.parseInt(parameters.get("JALVAVIO_AltPackagesView"))];
		} catch (Exception e) {}
		try {
			GpsRouteType = eGpsRouteType.values()[Integer.parseInt(parameters.get("JALVAVIO_GpsRouteType"))];
		} catch (Exception e) {}
		try {
			PrintShelfSurvey = ePrintShelfSurvey
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PrintShelfSurvey"))];
		} catch (Exception e) {}
		try {
			IsUsePrintNegativeValues = parameters
					.get("JALVAVIO_UsePrintNegVal").equals("1");
		} catch (Exception e) {}
		try {
			IsHideMessagesIconInDocument = parameters
					.get("JALVAVIO_HideMsgBtnInDoc").equals("1");
		} catch (Exception e) {}
		try {
			ExtraStockName = parameters
					.get("JALVAVIO_ExtraStockName");
		} catch (Exception e) {}
		// HashMap.get returns null for an absent key, so the field is normalized to "" here. That
		// makes the emptiness test below give false instead of depending on null.
		if (ExtraStockName == null) {
			ExtraStockName = "";
		}
		
		// The extra stock feature is on only when JALVAVIO_ExtraStockName holds a non-empty name.
		IsUseExtraStock = Utils.IsStringEmptyOrNull(ExtraStockName)? false : true;
		
		try
		{
			MaxLinesPerOrder = Integer.parseInt(parameters.get("JALVAVIO_MaxLinesPerOrder"));
		}
		catch (Exception ex) {}
		try
		{
			IsRoundingDocument = parameters.get("JALVAVIO_RoundingDocMethod").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			IsShowOnlyCustOwnedProductsInSurvey = parameters.get("JALVAVIO_SurveyProdInCust").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			IsSelectionKeyboardInputTypeInProductsSearch = parameters.get("JALVAVIO_SelectInputTypeSearch").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			UsePreferenceByDocType = parameters.get("JALVAVIO_UsePreferenceByDocType").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			IsKitManagement = Integer.parseInt(parameters.get("JALVAVIO_IsKitManagement"));
		}
		catch (Exception ex) {}
		try
		{
			IsCopyDocuments = Integer.parseInt(parameters.get("JALVAVIO_CopyDocuments"));
		}
		catch (Exception ex) {}
		try
		{
			CheckStockLevelUD = eCheckStockLevelUD.values()[Integer.parseInt(parameters.get("JALVAVIO_CheckStockLevelUD"))];
		}
		catch (Exception ex) {}
		try
		{
			ShowTotalQtOnFilter = Integer.parseInt(parameters.get("JALVAVIO_ShowTotalQtOnFilter"));
		}
		catch (Exception ex) {}
		try
		{
			DailySalesReportAmountsType = eDailySalesReportAmountsType.values()[Integer.parseInt(parameters.get("JALVAVIO_ReportWithoutVAT"))];
		}
		catch (Exception ex) {}
		try
		{
			IsShowDealsCategory = parameters.get("JALVAVIO_IsShowDealsCategory").equals("1");
		}
		catch (Exception ex) {}
		try
		{
			// Reads the same key as RestoreShelfSurvey further up. The text "1" sets both that int
			// and this flag, while other numbers set only the int.
			IsShowLoadLatestShelfSurveyBtn = parameters.get("JALVAVIO_RestoreShelfSurvey").equals("1"); 
		}
		catch (Exception ex) {}
		try
		{
			showQuestionnaireOnCustList = eShowQuestionnaireOnCustList.values()[Integer.parseInt(parameters.get("JALVAVIO_NoPopUserQuest"))];
		}
		catch (Exception ex) {}
		// Any text other than "1" gives false. The catch, which sets true, runs only when the
		// lookup throws.
		try
		{
			IsSingletonERPID = parameters.get("JALVAVIO_SingletonERPID").equals("1");
		}
		catch (Exception ex) 
		{ 
			IsSingletonERPID = true;
		}

		try {
			wakeConnection = Integer.parseInt(parameters
					.get("JALVAVIO_WakeConnection"));
		} catch (Exception e) {}
		try {
			IsShowPicCertificate = Integer.parseInt(parameters
					.get("JALVAVIO_showPicCertificate"));
		} catch (Exception e) {
			IsShowPicCertificate = 0;
		}
		
		try {
			IsBlockNewLinesOnStockLoad = parameters
					.get("JALVAVIO_BlockNewLinesStockLoad").equals("1");
		} catch (Exception e) {
			IsBlockNewLinesOnStockLoad = false;
		}
		
		try 
		{
			PromotionRequesterType = PromotionRequestManager.ePromotionRequesterType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PromotionRequesterType"))];
		} 
		catch (Exception e) {}
		try 
		{
			PONumberTitle = parameters.get("JALVAVIO_PONumberTitle");
		} 
		catch (Exception e)
		{
			PONumberTitle = "";
		}

		// A missing or non-numeric value gives 1.
		try 
		{
			RecentProductsDisplay = Integer.parseInt(parameters.get("JALVAVIO_RecentProductDisplay"));	
		} 
		catch (Exception e)
		{
			RecentProductsDisplay = 1;
		}

		try 
		{
			NotRecentProductsCaption = parameters.get("JALVAVIO_NotRecentProdCaption");
		} 
		catch (Exception e)
		{
			NotRecentProductsCaption = "";
		}

		try 
		{
			NotSoldRecentlyCaption = parameters.get("JALVAVIO_NotSoldRecentCaption");
		} 
		catch (Exception e)
		{
			NotSoldRecentlyCaption = "";
		}
		
		// A missing or invalid ordinal selects Off.
		try 
		{
			PrintPapersMode = ePrintPapersMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_IsPrintWithPapers"))];
		} 
		catch (Exception e)
		{
			PrintPapersMode = ePrintPapersMode.Off;
		}
		POD2_UPCScanMode = Utils.TryParseStringToIntegerOrDefault(parameters.get("ASKIPOD2_UPCScanMode"), 1);
		POD2_CalcTotalMethod = Utils.TryParseStringToIntegerOrDefault(parameters.get("ASKIPOD2_CalcTotalMethod"), 1);
		IsAllowPromotionsRequests = parameters.get("JALVAVIO_AllowPromotionsReq").equals("1");
		IsPromotionsRequestsLevelBuyEqualsToGet = parameters.get("JALVAVIO_BuyEqualsToGet").equals("1");
		
		UseSapPricingMode = Utils.TryParseStringToIntegerOrDefault(parameters.get("JALVAVIO_UseSapPricingMode"), 0);
		
		IsUseSuppliersFilterInDailySalesReport = parameters.get("JALVAVIO_UseSupplierSalesReport").equals("1");
	
		// The fallback is the numeric val of eUseExtendedSearch.Disabled, not its ordinal.
		try {
			UseExtendedSearch = Integer.parseInt(parameters.get("JALVAVIO_AllowSearchEngine")); 
		} catch (Exception e) {
			UseExtendedSearch = eUseExtendedSearch.Disabled.val; 
		}
		
		try {
			CheckCodeLimitLength = Integer.parseInt(parameters.get("JALVAVIO_CheckCodeLimitLength")); 
		} catch (Exception e) {
			CheckCodeLimitLength = 0; 
			
		}
		try {
			IsLimitCheckCodeNumOnly = parameters
					.get("JALVAVIO_LimitCheckCodeNumOnly").equals("1");
		} catch (Exception e) {
			IsLimitCheckCodeNumOnly = false;
		}
		
		try {
			IsLimitCheckDate = parameters
					.get("JALVAVIO_CheckLimitDate").equals("1");
		} catch (Exception e) {
			IsLimitCheckDate = false;
		}
		
		// A missing or invalid ordinal selects NotActive.
		try {
			StopVisitIfNoSync = eStopVisitIfNoSync.values()[Integer.parseInt(parameters.get("JALVAVIO_StopVisitIfNoSync"))]; 
		} catch (Exception e) {
			StopVisitIfNoSync = eStopVisitIfNoSync.NotActive;
		}
		
		try {
			PrintedCopy = (parameters.get("JALVAVIO_PrintedCopy"));
		} catch (Exception e) {
			PrintedCopy = "";
		}
		
		try {
			IsShowNewInPreferenceCategory = parameters
					.get("JALVAVIO_NewInPreference").equals("1");
		} catch (Exception e) {
			IsShowNewInPreferenceCategory = false;
		}
		
		try {
			IsMinimumDateValidator =  parameters
					.get("JALVAVIO_IsMinDateValidator").equals("1");
		} catch (Exception e) {
			IsMinimumDateValidator = true;
		}
		
		PrinterSpecificSDK =  Utils.TryParseStringToIntegerOrDefault(parameters.get("JALVAVIO_PrinterSpecificSDK"), 0);
		
		IsAllowPaymentDateExceeding = parameters.get("JALVAVIO_AllowPaymentDateExceed").equals("1");
		
		IsUseCustomerDiscountGroups = parameters.get("JALVAVIO_UseCustDiscGroups").equals("1");
		
		DelayBeforePrint =  Utils.TryParseStringToIntegerOrDefault(parameters.get("JALVAVIO_DelayBeforePrint"), 0);
		
		
		try
		{
			CodCustomerEndVisitBlockType = eCodCustomerEndVisitBlockType.values()[Integer.parseInt(parameters.get("JALVAVIO_CodCustBlockType"))];
		} catch (Exception e)
		{
		}
		try
		{
			PODCustomersScreenInformationView = Integer.parseInt(parameters.get("JALVAVIO_PODCustInfoView"));
		} catch (Exception e)
		{
		}
			
		IsAutoApproveAllPODDeliveryOnStart = parameters.get("JALVAVIO_AproveAllPODDel").equals("1");
		
		IsUseSFAPaymentInPOD = parameters.get("JALVAVIO_UseSFAPaymentInPOD").equals("1");
		
		try
		{
			PODDeliveryTotalDefaultTab = ePODDeliveryTotalDefaultTab.values()[Integer.parseInt(parameters.get("JALVAVIO_PODDelDefaultTab"))];
		}catch (Exception e) {
		}
		try
		{
			PODPickupTotalDefaultTab = ePODPickupTotalDefaultTab.values()[Integer.parseInt(parameters.get("JALVAVIO_PODPickDefaultTab"))];
		}catch (Exception e) {
		}
		try
		{
			LicensedCompanyID = parameters.get("JALVAVIO_LicensedCompanyID");
		}catch (Exception e) {
			LicensedCompanyID = "";
		}
		try
		{
			LicensedCompanyName = parameters.get("JALVAVIO_LicensedCompanyName");
		}catch (Exception e) {
			LicensedCompanyName = "";
		}
		
		IsUseHierarchyDiscounts = parameters.get("JALVAVIO_UseHierarchyDiscounts").equals("1");
		
		UseEODOption =  Utils.TryParseStringToIntegerOrDefault(parameters.get("JALVAVIO_UseEOD"), 0);
		
		try {
			IsSendAfterDepositSave = parameters
					.get("JALVAVIO_IsSendAfterDepositSave").equals("1");
		} catch (Exception e) {
			IsSendAfterDepositSave = false;
		}
		
		BlockExitEOD =  Utils.TryParseStringToIntegerOrDefault(parameters.get("JALVAVIO_BlockExitEOD"), 0);
		
		try
		{
			AlertPackageID = parameters.get("JALVAVIO_AlertPackageID");
		} 
		catch (Exception e) 
		{
		}
		try
		{
			AlertPackagePercent = Integer.parseInt(parameters.get("JALVAVIO_AlertPackagePercent"));
		} 
		catch (Exception e) 
		{
		}
		
		PODAllowPaymentAR =  Utils.TryParseStringToIntegerZeroDefault(parameters.get("JALVAVIO_PODAllowPaymentAR"));
		
		IsReceiptBookOnlyCash = parameters.get("JALVAVIO_ReceiptBookOnlyCash").equals("1");
		
		IsDepositOnEndDay = parameters.get("JALVAVIO_DepositOnEndDay").equals("1");
		
		try 
		{
			UploadOnStart = Integer.parseInt(parameters.get("JALVAVIO_UploadOnStart"));
		} catch (Exception e) {
		}
		
		TranInfoEODSpecialCap = parameters.get("JALVAVIO_TranInfoEODSpecialCap");

		try {
			IsPONumberValidate = parameters.get("JALVAVIO_PONumberValidate").equals("1");
		} catch (Exception e) {}
		try {
			IsResetCustDebt = parameters.get("JALVAVIO_ResetCustDebt").equals("1");
		} catch (Exception e) {}
		try {
			IsVendingMode = parameters.get("JALVAVIO_VendingMode").equals("1");
		} catch (Exception e) {}
		try {
			isCheckAutoTime = parameters.get("JALVAVIO_CheckAutoTime").equals("1");
		} catch (Exception e) {}
		try {
			TranInfoPasswordType = Integer.parseInt(parameters.get("JALVAVIO_TranInfoPWDType"));
		} catch (Exception e) {}
		try {
			IsOverDaysValidator = parameters.get("JALVAVIO_OverDaysValidator").equals("1");
		} catch (Exception e) {}
		try {
			IsHideAutoRelate = parameters.get("JALVAVIO_HideAutoRelate").equals("1");
		} catch (Exception e) {}
		
		SharedFolderPath = parameters.get("JALVAVIO_SharedFolderPath");

		try 
		{
			VendingDexDeviceClass = Integer.parseInt(parameters.get("JALVAVIO_DexDeviceClass"));
		} 
		catch (Exception e) {}
		// A valid ordinal replaces VendingDexConnectionType. A missing or out-of-range value
		// leaves it as it was, which is null on a first call.
		try 
		{
			BTConnectionManager.eBTConnectionType vendingDexConnectionType = BTConnectionManager.eBTConnectionType.values()[Integer.parseInt(parameters.get("JALVAVIO_DexConnectionType"))];
			if (vendingDexConnectionType != null)
				VendingDexConnectionType = vendingDexConnectionType;
		} 
		catch (Exception e) {}
		
		IsSelectPrintCopies =  parameters.get("JALVAVIO_SelectPrintCopies").equals("1");
		
		IsEODAutoPrintReport = parameters.get("JALVAVIO_EODAutoPrintReport").equals("1");
		
		DelayAfterPrint =  Utils.TryParseStringToIntegerZeroDefault(parameters.get("JALVAVIO_DelayAfterPrint"));
		
		try 
		{
			DriverStocktakingLabel = parameters.get("JALVAVIO_StockCountLabel");
		} catch (Exception e) {}
		try 
		{
			CriticStocktakingLabel = parameters.get("JALVAVIO_StockCountLabel2");
		} catch (Exception e) {}
		try 
		{
			DailySalesPrintOrder = Integer.parseInt(parameters.get("JALVAVIO_DailySalesPrintOrder"));
		} catch (Exception e) {}
		try 
		{
			PaymentPONumberTitle = parameters.get("JALVAVIO_PaymentPONumberTitle");
		} catch (Exception e) 
		{
			PaymentPONumberTitle = "";
		}
		
		try 
		{
			IsShowSubCategoryInfo = parameters.get("JALVAVIO_IsShowSubCatInfo").equals("1");
		} catch (Exception e) 
		{
			IsShowSubCategoryInfo = false;
		}
		
		try 
		{
			IsShowTotalLines = Integer.parseInt(parameters.get("JALVAVIO_IsShowTotalLines"));
		} catch (Exception e) 
		{
			IsShowTotalLines = 0;
		}
		
		try 
		{
			ReturnExpiredDate =  parameters.get("JALVAVIO_ReturnExpirateDate").equals("1");
		} catch (Exception e) 
		{
			ReturnExpiredDate =  false;
		}
		
		DocsForEODAutoPrint = parameters.get("JALVAVIO_DocsForEODAutoPrint");
	
		try
		{
			PrintOverSizeRowsBehavior = ePrintOverSizeRowsBehavior.values()[Integer.parseInt(parameters.get("JALVAVIO_WrapOversizeRowsPrint"))];
		}
		catch (Exception e) {}
		try
		{
			IsBonusBudget = parameters.get("JALVAVIO_IsBonusBudget").equals("1");
		}
		catch (Exception e) {}
		try
		{
			IsCheckIncompleteVisits = parameters.get("JALVAVIO_IncompleteVisits").equals("1");
		}
		catch (Exception e) {}
		try
		{
			PODDeliveryViewMode = eDeliveryViewMode.values()[Integer.parseInt(parameters.get("JALVAVIO_DeliveryViewMode"))];
		}
		catch (Exception e) {}
		
		IsMandatoryQuestionnaireShelfSurveyInDailyRoute = parameters
				.get("JALVAVIO_MandQSDailyRoute").equals("1");
		
		IsPrintGroups = parameters.get("JALVAVIO_PrintGroups").equals("1");
		
		IsVendingTestMode = parameters.get("JALVAVIO_VendingTestMode").equals("1");
		
		FinalDiffReportCopies =  Utils.TryParseStringToIntegerZeroDefault(parameters.get("JALVAVIO_FinalDiffReportCopies"));
		
		
		// A missing or invalid ordinal selects Disabled.
		try {
			MultiTaxType = eMultiTaxType.values()[Integer.parseInt(parameters
					.get("JALVAVIO_MultiTax"))];
		} catch (Exception e) {
			MultiTaxType = eMultiTaxType.Disabled;
		}
		
		IsBackupDBWhenSync = parameters.get("JALVAVIO_WarmBackupDB").equals("1");
		
		try {
			PrintSleepTimeInMilisecondsBetweenLines = Integer.parseInt(parameters
					.get("JALVAVIO_PrintSleepLine"));
		} catch (Exception e) {
		}
		try {
			StockTypeDisplay = Integer.parseInt(parameters
					.get("JALVAVIO_StockTypeDisplay"));
		} catch (Exception e) {
			StockTypeDisplay = 0;
		}
		
		try {
			IsHideBackButtonPODDeliveryActivity = parameters
					.get("JALVAVIO_IsHideBackDelivery").equals("1");
		} catch (Exception e) {
			IsHideBackButtonPODDeliveryActivity = false;
		}
		
		try {
			IsXRSIntegration = parameters
					.get("JALVAVIO_XRSIntegration").equals("1");
		} catch (Exception e) {
			IsXRSIntegration = false;
		}
		
		RetryPrintTime =  Utils.TryParseStringToIntegerZeroDefault(parameters.get("JALVAVIO_RetryPrintTime"));
		 
		DiffReportPrintDelay =  Utils.TryParseStringToIntegerZeroDefault(parameters.get("JALVAVIO_DiffReportPrintDelay"));
		
		try {
			PODAllowReopen = Integer.parseInt(parameters
					.get("JALVAVIO_PODAllowReopen"));
		} catch (Exception e) {
			PODAllowReopen = 0;
		}
		
		try {
			IsShowCustomerCodeAtCustomerList = parameters
				.get("JALVAVIO_ShowCustCodeAtCustList").equals("1");
			
		} catch (Exception e) {
			IsShowCustomerCodeAtCustomerList = false;
		}
		
		try {
			IsManagePaymentPrint = parameters
				.get("JALVAVIO_ManagePaymentPrint").equals("1");
		} catch (Exception e) {
			IsManagePaymentPrint = true;
		}
		
		// A missing or invalid ordinal selects Never.
		try {
			ProductPopMessageType = eProductPopMessageType.values()[Integer.parseInt(parameters
					.get("JALVAVIO_ProductPopMessage"))];
		} catch (Exception e) {
			ProductPopMessageType = eProductPopMessageType.Never;
		}
		
		// A missing or invalid ordinal selects UserIdOut.
		try {
			PODSyncDataIDType = ePODSyncDataIDType.values()[Integer.parseInt(parameters
					.get("JALVAVIO_PODSyncDataIDType"))];
		} catch (Exception e) {
			PODSyncDataIDType = ePODSyncDataIDType.UserIdOut;
		}
		
		try {
			 IsPrintCustomDraftDocument =  parameters.get("JALVAVIO_PrintCustomDraftDoc")
					.equals("1") ;
		} catch (Exception e) 
		{
		}
		try {
			 PrinterDeviceName = parameters.get("JALVAVIO_PrinterDeviceName");
		} catch (Exception e) 
		{
			PrinterDeviceName = "";
		}
		
		try {
			IsSharedFolderExternal = parameters.get("JALVAVIO_ExtSharedFolder")
					.equals("1");
		} catch (Exception e) {
		}
		
		try {
			IncidentalCustomerAmountForInfo = Integer.parseInt(parameters.get("JALVAVIO_incidentalReqAmount"));
		} catch (Exception e) {
			IncidentalCustomerAmountForInfo = 0;
		}
		
		try {
			IsAllowReturnedItem = parameters.get("JALVAVIO_AllowReturnedItem")
				.equals("1");
		} catch (Exception e) {}
		try {
			RecentlySoldInDays = Integer.parseInt(parameters.get("JALVAVIO_RecentlySoldInDays"));
		} catch (Exception e) {}
		try {
			CheckFieldsNumericInputType = Integer.parseInt(parameters.get("JALVAVIO_CheckFieldsNumInput"));
		} catch (Exception e) {}
		try {
			AskiLiveMode = Integer.parseInt(parameters.get("JALVAVIO_AskiLiveMode"));
		} catch (Exception e) {}
		try {
			PODAddCreditToProgBar = Integer.parseInt(parameters.get("ASKIPOD_AddCreditToProgBar"));
		} catch (Exception e) {}
		try {
			PODNcrMode = Integer.parseInt(parameters.get("ASKIPOD_NCRMode"));
		} catch (Exception e) {}
		try {
			ReportsMenu =  Integer.parseInt(parameters.get("JALVAVIO_ReportsMenu"));
		} catch (Exception e) {}
		
		m_WorkDaysString =  parameters.get("JALVAVIO_WorkDaysInWeek");
		
		try {
			CaptureGPSInVisitTimeoutInMiliseconds = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSVisitTimeout")); 
		}catch (Exception e) {}
		try {
			ChecksDebtInfluenceInPayment = eChecksDebtInfluenceInPayment.values()[Integer.parseInt(parameters.get("JALVAVIO_ChecksARInfluence"))];
		}catch (Exception e) {}
		// JALVAVIO_IsCanEditPONumber is a bit mask: bit value 1 adds NotTransmittedDocuments and
		// bit value 2 adds TransmittedDocuemnts. For example 1 adds the first, 2 the second, 3
		// both, and 4 neither. Options are added to whatever PONumberEditOptions already holds;
		// nothing here clears it first.
		try {
			int isCanEditPONumber = Integer.parseInt(parameters.get("JALVAVIO_IsCanEditPONumber")); 
			
			// Zero or a negative value adds no option. A negative number is skipped by this test
			// even though it has low bits set.
			if (isCanEditPONumber > 0) 
			{
				if ((isCanEditPONumber & 1) == 1) 
				{
					PONumberEditOptions.add(PONumberManager.ePONumberEditOption.NotTransmittedDocuments); 
				}
				
				if ((isCanEditPONumber & 2) == 2) 
				{
					PONumberEditOptions.add(PONumberManager.ePONumberEditOption.TransmittedDocuemnts); 
				}
			}
		}catch (Exception e) {}
		// A missing or invalid ordinal selects Toast.
		try {
			MaxQtyAlertType = eMaxQuantityAlertType.values()[Integer.parseInt(parameters.get("JALVAVIO_MaxQtyAlertType"))];
		}catch (Exception e) 
		{
			MaxQtyAlertType = eMaxQuantityAlertType.Toast;
		}
		
		// A missing or invalid ordinal selects Nothing.
		try {
			MainScreenBackMode = eMainScreenBackMode.values()[Integer.parseInt(parameters
					.get("JALVAVIO_MainScreenBackMode"))];
		} catch (Exception e) {
			MainScreenBackMode = eMainScreenBackMode.Nothing;
		}
		
		try {
			isPriceChangePasscode =  parameters.get("JALVAVIO_PriceChangePasscode").equals("1");
		} catch (Exception e) {
		}
		try {
			CaptureGPSType = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSType"));
		} catch (Exception e) {
			// The fallback is the sum of the two providers' ordinals, not a bitwise combination of
			// them.
			CaptureGPSType = eCaptureGPSType.GPSProvider.ordinal() + eCaptureGPSType.NetworkProvider.ordinal() ;
		}
		
		
		try {
			
			CaptureGPSType = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSType"));
			
		   }catch (Exception e) 
		   {
				CaptureGPSType = eCaptureGPSType.GPSProvider.ordinal() + eCaptureGPSType.NetworkProvider.ordinal() ;
			}
		   
		   IsRelatedProductByDoc = parameters.get("JALVAVIO_RelatedProductByDoc").equals("1");

		   try {
			   isStockStatusNeedPassword = parameters.get("JALVAVIO_StockStatusPassword").equals("1");
		   } catch (Exception e) {}
		   try {
			   isShowDefectStock = parameters.get("JALVAVIO_IsShowDefectStock").equals("1");
		   } catch (Exception e) {}
		   try {
			   remarkMaxLength = Integer.parseInt(parameters.get("JALVAVIO_RemarkMaxLength"));
		   } catch (Exception e) {}
		   try {
			   isCheckHiddenLinesAtTotal = parameters.get("JALVAVIO_IsHideLinesFromTotal").equals("1");
		   } catch (Exception e) {}
		   try {
			   PrintingSignatureWidthPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintSignatureWidth"));
		   } catch (Exception e) {}
		   try {
			   PrintingSignatureHeightPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintSignatureHeight"));
		   } catch (Exception e) {}
		   try {
			   PrintingLogoWidthPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintLogoWidth"));
		   } catch (Exception e) {}
		   
		   try {
			   
			   PrintingLogoHeightPixels = Integer.parseInt(parameters.get("JALVAVIO_PrintLogoHeight"));  
			   
		   } catch (Exception e) {
			
		   }
		   
		   try {
			   
			   PrinterConnectionTimeOut = Integer.parseInt(parameters.get("JALVAVIO_PrntConnectionTimeout"));  
			   
		   } catch (Exception e) {
			
		   }
		   
		   IsPODLogoutAfterEODStock = parameters.get("JALVAVIO_PODLogoutAfterEODStck").equals("1");

		   try {
			   CheckPriceZero = eCheckPriceZero.values()[Integer.parseInt(parameters.get("JALVAVIO_CheckPriceZero"))];
		   } catch (Exception e) {}
		   try {
			   GCMRegisterTimeout = Long.parseLong(parameters.get("JALVAVIO_GCMRegisterTimeout"));
		   } catch (Exception e) {}
		   try {
			   isNotSyncTodayAlert = eNotSyncTodayAlert.values()[Integer.parseInt(parameters.get("JALVAVIO_IsNotSyncTodayAlert"))];
		   } catch (Exception e) {}
		   try {
			   SelectCustomersStreet = eSelectCustomersStreet.values()[Integer.parseInt(parameters.get("JALVAVIO_SelectCustomersStreet"))];
		   } catch (Exception e) {}
		   try {
			   visitHtmlSize = Integer.parseInt(parameters.get("JALVAVIO_VisitHtmlSize"));
		   } catch (Exception e) {}
		   try {
			   m_ThemesSelection = Integer.parseInt(parameters.get("JALVAVIO_ThemesSelection"));
		   } catch (Exception e) {}
		   try {
			   supportPhoneNumber = parameters.get("JALVAVIO_SupportPhoneNumber");
		   } catch (Exception e) {}
		   try {
			   showApnButton = parameters.get("JALVAVIO_ShowApnButton").equals("1");
		   } catch (Exception e) {}
		   try {
			   SearchBasketType = eSearchBasketType.values()[Integer.parseInt(parameters.get("JALVAVIO_SearchMixMatchByTarget"))];
		   } catch (Exception e) {}
		   try {
			   DEXSleepTimeout = Integer.parseInt(parameters.get("JALVAVIO_DEXSleepTimeout"));
		   } catch (Exception e) {}
		   try {
			   DEXByteReadSleep = Integer.parseInt(parameters.get("JALVAVIO_DEXByteReadSleep"));
		   } catch (Exception e) {}
		   try {
			   sortRouteIndexType = SortRouteManager.eIndexType.values()[Integer.parseInt(parameters.get("JALVAVIO_SortRouteIndexType"))];
		   } catch (Exception e) {}
		   
		   try {
			   GroupReceiptsDateMode = GroupReceiptDateMode.values()[Integer.parseInt(parameters.get("JALVAVIO_GroupReceiptDateMode"))];  
			   
		   } catch (Exception e) {
			
		   }
		   
		   IsRemaindCustomersInCurrentRouteDefault = parameters.get("JALVAVIO_RemainedCustRouteDef").equals("1");
		   
		   IsShowDoneVisitsProgress = parameters.get("JALVAVIO_ShowDoneVisitsProgress").equals("1");
		   
		   IsResyncRouteOnChange = parameters.get("JALVAVIO_ResyncRouteOnChange").equals("1");

		   IsHideCustomersGoals = parameters.get("JALVAVIO_HideCustomersGoals").equals("1");
		   
		   IsShowCustomCustLstVisitTime = parameters.get("JALVAVIO_CustomCustLstVisitTime").equals("1");

		   // An empty catch: an invalid ordinal keeps MainUserCode as it was.
		   try {MainUserCode = eMainUserCode.values()[Integer.parseInt(parameters.get("JALVAVIO_MainUserCode"))];}
		   catch(Exception e){}
		   
		   // A missing or invalid ordinal selects CropCenter.
		   try{AlbumPicturesDesign = eAlbumPicturesDesign
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_AlbumPicturesDesign"))];}
		   catch(Exception e){AlbumPicturesDesign = eAlbumPicturesDesign.CropCenter;}

		   try{AlbumCommentsDesign = eAlbumCommentsDesign
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_AlbumCommentsDesign"))];}
		   catch(Exception e){AlbumCommentsDesign = eAlbumCommentsDesign.OneLine;}

		   IsShareDataBetweenManagerAndUser = parameters.get("JALVAVIO_ShareDataManagerUser").equals("1");

		   try{LongToastDuration = Integer.parseInt(parameters.get("JALVAVIO_LongToastDuration"));}
		   catch(Exception e){}
		   try{ShortToastDuration = Integer.parseInt(parameters.get("JALVAVIO_ShortToastDuration"));}
		   catch(Exception e){}
		   try{ElapseStockPWDType = Integer.parseInt(parameters.get("JALVAVIO_ElapseStockPWDType"));}
		   catch(Exception e){}
		   try{showChangeWorkerRole = parameters.get("JALVAVIO_ShowChangeWorkerRole").equals("1");}
		   catch(Exception e){}
		   try{stockUserLogIn = parameters.get("JALVAVIO_CheckUserAtStockLogIn").equals("1");}
		   catch(Exception e){}
		   try{SavePrintRequest = parameters.get("JALVAVIO_SavePrintRequest").equals("1");}
		   catch(Exception e){}
		   try{IsEnforceTempReader = Integer.parseInt(parameters.get("JALVAVIO_EnforceTempReader"));}
		   catch(Exception e){}
		   try{RouteShipDateDaysAllow = Integer.parseInt(parameters.get("JALVAVIO_RouteShipDateDaysAllow"));}
		   catch(Exception e){RouteShipDateDaysAllow = 0;}

		   try{LogoOffset = Integer.parseInt(parameters.get("JALVAVIO_LogoOffset"));}
		   catch(Exception e){LogoOffset = 0;}

		   try{CaptureGPSUpdateCust = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSUpdateCust"));}
		   catch(Exception e){}
		   try{IsShowAutoSaveRouteOpenedPlannedDocuments = parameters.get("JALVAVIO_ShowAutoSaveRouteDocs").equals("1");}
		   catch(Exception e){IsShowAutoSaveRouteOpenedPlannedDocuments = true;}

		   try{IsAskEndRoutePassword = Integer.parseInt(parameters.get("JALVAVIO_AskEndRoutePassword"));}
		   catch(Exception e){}
		   try{ForcePasswordDays = Integer.parseInt(parameters.get("JALVAVIO_ForcePasswordDays"));}
		   catch(Exception e){}
		   try{TraceMode = Integer.parseInt(parameters.get("JALVAVIO_TraceMode"));}
		   catch(Exception e){TraceMode = 0;}

		   // A missing or invalid ordinal selects Flat.
		   try{AlbumDefaultMode = eAlbumDefaultMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_AlbumDefaultMode"))];}
		   catch(Exception e){AlbumDefaultMode = eAlbumDefaultMode.Flat;}

		   try{TransStocDocID = parameters.get("JALVAVIO_TransStocDocID");}
		   catch(Exception e){}
		   try{SerachCustomerBySerial = parameters.get("JALVAVIO_CustomerBySerial").equals("1");}
		   catch(Exception e){}
		   try{TriesForSyncToday = Integer.parseInt(parameters.get("JALVAVIO_TriesForSyncToday"));}
		   catch(Exception e){}
		   try{IsValidateLinesOnTotal = parameters.get("JALVAVIO_ValidateLinesOnTotal").equals("1");}
		   catch(Exception e){}
		   // A missing or invalid ordinal selects SearchInAllProducts.
		   try{DefaultSearchProductsMode = eSearchProductsMode.values()[Integer.parseInt(parameters.get("JALVAVIO_DefaultSearchOptions"))];}
		   catch(Exception e){DefaultSearchProductsMode = eSearchProductsMode.SearchInAllProducts;}

		   try{IgnoreCreditAutoMsg = parameters.get("JALVAVIO_IgnoreCreditAutoMsg").equals("1");}
		   catch(Exception e){}
		   try{SystemScreenPasswordType = Integer.parseInt(parameters.get("JALVAVIO_SystemPasswordType"));}
		   catch(Exception e){}
		   try{CustomerDetailsFields = Integer.parseInt(parameters.get("JALVAVIO_CustomerDetailsFields"));}
		   catch(Exception e){}
		   try{GeneralPlanDocInRoute = parameters.get("JALVAVIO_GeneralPlanDocInRoute").equals("1");}
		   catch(Exception e){}
		   try{IsChangeCalendarDaysDirection = parameters.get("JALVAVIO_ChangeCalendarDaysDir").equals("1");}
		   catch(Exception e){}
		   try{CustomerColorTitle = parameters.get("JALVAVIO_CustomerColorTitle");}
		   catch(Exception e){}
		   try{AllowSignNameDoc = eAllowSignNameDoc.values()[Integer.parseInt(parameters.get("JALVAVIO_AllowSignNameDoc"))];}
		   catch(Exception e){AllowSignNameDoc = eAllowSignNameDoc.Optional;}

		   try{EditInAlbumMode = eEditInAlbumMode
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_EditInAlbumMode"))];}catch(Exception e){}
		   // Applies NotActive only while the field is still null. If an earlier call already set
		   // a value and this call's parse fails, that earlier value stays.
		   if(EditInAlbumMode==null)EditInAlbumMode = eEditInAlbumMode.NotActive;
		   
		   // A missing or non-numeric value gives 1.
		   try
		   {
		   PricingRequirmentType = Integer.parseInt(parameters
					.get("JALVAVIO_PricingRequirmentType"));
		   }catch (Exception e) {
			   PricingRequirmentType = 1;
		   }

		   try{ignoreEditTransmittedWarning = parameters.get("JALVAVIO_ignoreEditTransWarning").equals("1");}
		   catch(Exception e){}
		   try{scaleTextSize = parameters.get("JALVAVIO_ScaleTextSize").equals("1");}
		   catch(Exception e){}
		   try{ShowHistoricalInvoices = parameters.get("JALVAVIO_ShowHistoricalInvoices").equals("1");}
		   catch(Exception e){}
		   try{MandatorySyncDays = Integer.parseInt(parameters.get("JALVAVIO_MandatorySyncDays"));}
		   catch(Exception e){MandatorySyncDays = 0;}

		   try{UseCustomerDocPrintFile = parameters.get("JALVAVIO_UseCustDocPrint").equals("1");}
		   catch(Exception e){}
		   try{LogSapPricing = parameters.get("JALVAVIO_LogSapPricing").equals("1");}
		   catch(Exception e){}
		   try{LoginScreenPasswordType = Integer.parseInt(parameters.get("JALVAVIO_LoginPasswordType"));}
		   catch(Exception e){
			   // The fallback combines the two login types with a bitwise OR of their getIndex
			   // values, so both types are enabled when the parameter is missing or not numeric.
			   LoginScreenPasswordType = ALoginActivity.eSuccesType.MasterPassword.getIndex()
					   | ALoginActivity.eSuccesType.AdministratorPassword.getIndex();
		   }

		   try{BlockLoadDataWhenRouteOpen = parameters.get("JALVAVIO_BlockLoadDataRouteOpen").equals("1");}
		   catch(Exception e){}
		   try{showDebtForAllCustomers = parameters.get("JALVAVIO_ShowDebtForAllCust").equals("1");}
		   catch(Exception e){}
		   try{ShowNonRelatedPositivePayments = parameters.get("JALVAVIO_ShowNonRelatedPosPay").equals("1");}
		   catch(Exception e){}
		   // A missing or non-numeric value gives 1000.
		   try{SleepBeforeClosePrinter = Integer.parseInt(parameters.get("JALVAVIO_SleepBefClosePrinter"));}
		   catch(Exception e){SleepBeforeClosePrinter = 1000;}
		   
		   try
		   {
			   MultiPrintOption = Integer.parseInt(parameters
			   .get("JALVAVIO_MultiPrintOption"));
		   }catch (Exception e) {
			   // Stored as a plain int. The fallback is the ordinal of eMultiPrintOption.None, so
			   // it tracks that constant's position in the enum.
			   MultiPrintOption = eMultiPrintOption.None.ordinal();
		   }

		   try{CocaColaPaymentValidator = Integer.parseInt(parameters.get("JALVAVIO_CocaColaPaymentValid"));}
		   catch(Exception e){}
		   try{DailySalesReportSort = Integer.parseInt(parameters.get("JALVAVIO_DailySalesReportSort"));}
		   catch(Exception e){}
		   try{TechCallVisitPrice = Double.parseDouble(parameters.get("JALVAVIO_TechCallVisitPrice"));}
		   catch(Exception e){}
		   try{SAPPriceProcField = parameters.get("JALVAVIO_SAPPriceProcField");}
		   catch(Exception e){}
		   try{SAPVKORGField = parameters.get("JALVAVIO_SAPVKORGField");}
		   catch(Exception e){}
		   try{SAPVTWEGField = parameters.get("JALVAVIO_SAPVTWEGField");}
		   catch(Exception e){}
		   try{SAPSPARTField = parameters.get("JALVAVIO_SAPSPARTField");}
		   catch(Exception e){}
		   try{SAPCustField = parameters.get("JALVAVIO_SAPCustField");}
		   catch(Exception e){}
		   try{maxCreditPayments = Integer.parseInt(parameters.get("JALVAVIO_MaxCreditPayments"));}
		   catch(Exception e){}
		   try{forceShowAllCutomers = parameters.get("JALVAVIO_ForceShowAllCutomers").equals("1");}
		   catch(Exception e){}
		   try{documentCommentsTitle = parameters.get("JALVAVIO_docCommentsTitle");}
		   catch(Exception e){}
		   try{CatalogBaseColor = Integer.parseInt(parameters.get("JALVAVIO_CatalogBaseColor"));}
		   catch(Exception e){}
		   try{CategoryText = parameters.get("JALVAVIO_CategoryText");}
		   catch(Exception e){}
		   try{AllCategoriesText = parameters.get("JALVAVIO_AllCategoryText");}
		   catch(Exception e){}
		   try{EodMandatory = parameters.get("JALVAVIO_EODMandatory").equals("1");}
		   catch(Exception e){}
		   try{defaultDynamicCustomerFilter = parameters.get("JALVAVIO_DefaultDynamicFilter");}
		   catch(Exception e){}
		   try{zeroStockPasswordTypes = Integer.parseInt(parameters.get("JALVAVIO_ZeroStockPassTypes"));}
		   catch(Exception e){}
		   try{hideCatalogArchiveRow = parameters.get("JALVAVIO_HideCatalogArchiveRow").equals("1");}
		   catch(Exception e){}
		   try{BalanceOnline = parameters.get("JALVAVIO_BalanceOnline").equals("1");}
		   catch(Exception e){}
		   try{IsPODPrint = parameters.get("JALVAVIO_IsPODPrint").equals("1");}
		   catch(Exception e){IsPODPrint = true;}

		   try{QtOnScanOption = Integer.parseInt(parameters.get("JALVAVIO_QtOnScanOption"));}
		   catch(Exception e){}
		   try{SendHebViewMode = parameters.get("JALVAVIO_SendHebViewMode").equals("1");}
		   catch(Exception e){}
		   try{SendMeregedPrintFile = parameters.get("JALVAVIO_SendMergedPrintFile").equals("1");}
		   catch(Exception e){}
		   try{PODWeightType = parameters.get("JALVAVIO_PODWeightType");}
		   catch(Exception e){}
		   try{PODSopoLinePrint = Integer.parseInt(parameters.get("JALVAVIO_PODSopoLinePrint"));}
		   catch(Exception e){}
		   try{MaxPixelsPrintFile = Long.parseLong(parameters.get("JALVAVIO_MaxPixelsPrintFile"));}
		   catch(Exception e){}
		   // A missing or invalid ordinal selects ForEachLine.
		   try{TaxGroupRoundingType = eTaxGroupRoundingType.values()[Integer.parseInt(parameters.get("JALVAVIO_TaxGroupRoundingType"))];}
		   catch(Exception e){TaxGroupRoundingType = eTaxGroupRoundingType.ForEachLine;}
		   
		   // A missing or invalid ordinal selects NetNoVat.
		   try{OnlineAllocationType =  eOnlineAllocationType
					.values()[Integer.parseInt(parameters
					.get("JALVAVIO_OnlineAllocationType"))];}
		   catch(Exception e){OnlineAllocationType = eOnlineAllocationType.NetNoVat;}
		   
		   try{
			   CreditAlertAmountType = eCreditAlertAmountType.values()[Integer.parseInt(parameters.get("JALVAVIO_CreditAlertAmountType"))];
		   }catch (Exception e) {
			   CreditAlertAmountType = eCreditAlertAmountType.NetNoVat;
		   }

		   try {PODHideSignatureEmail = ePODHideSignatureEmail.values()[Integer.parseInt(parameters.get("JALVAVIO_PODHideSignatureEmail"))];}
		   catch(Exception e){PODHideSignatureEmail = ePODHideSignatureEmail.Disabled;}

		   try{QuestionLinkName = parameters.get("JALVAVIO_QuestionLinkName");}
		   catch(Exception e){}
		   try{SelectStreet = eSelectStreet.values()[Integer.parseInt(parameters.get("JALVAVIO_SelectStreet"))];}
		   catch(Exception e){SelectStreet = eSelectStreet.FromList;}

		   try{IsPrintBorderBetweenTableLines = parameters.get("JALVAVIO_BorderBetweenTblLines").equals("1");}
		   catch(Exception e){}
		   try{IsIgnorePODPickupAmount = parameters.get("JALVAVIO_PODIgnorePickupAmount").equals("1");}
		   catch(Exception e){}
		   try{ShowMissingPONumberReport = parameters.get("JALVAVIO_ShowPONumberReport").equals("1");}
		   catch(Exception e){}
		   try{UseUserOrderProcess = parameters.get("JALVAVIO_UseUserOrderProcess").equals("1");}
		   catch(Exception e){UseUserOrderProcess = false;}

		   try{IsAllowMultiVendingPayment = parameters.get("JALVAVIO_AllowMultiVendingPay").equals("1");}
		   catch(Exception e){}
		   try{EodTasksOptions = Integer.parseInt(parameters.get("JALVAVIO_EodTasksOptions"));}
		   catch(Exception e){EodTasksOptions = 0;}

		   try{IsShowQuestPicosPoints = parameters.get("JALVAVIO_ShowQuestPicosPoints").equals("1");}
		   catch(Exception e){}
		   try{GS1Tracking = parameters.get("JALVAVIO_GS1Tracking").equals("1");}
		   catch(Exception e){}
		   try{AllowAutoDuplicateDoc = parameters.get("JALVAVIO_AllowAutoDuplicateDoc").equals("1");}
		   catch(Exception e){}
		   try{UserApprovalParameter = Integer.parseInt(parameters.get("JALVAVIO_UserApprovalParameter"));}
		   catch(Exception e){}
		   try{FTPUserName = parameters.get("JALVAVIO_FTPUserName");}
		   catch(Exception e){}
		   try{FTPPassword = parameters.get("JALVAVIO_FTPPassword");}
		   catch(Exception e){}
		   try{FTPUrl = parameters.get("JALVAVIO_FTPUrl");}
		   catch(Exception e){}
		   try{FTPMainFolder = parameters.get("JALVAVIO_FTPMainFolder");}
		   catch(Exception e){}
		   try{BlockGalleryApp = parameters.get("JALVAVIO_BlockGalleryApp").equals("1");}
		   catch(Exception e){}
		   try{IsDBRecoveryPassword = parameters.get("JALVAVIO_DBRecoveryPswrd").equals("1");}
		   catch(Exception e){}
		   try{EnforceStockDocument = parameters.get("JALVAVIO_EnforceStockDoc");}
		   catch(Exception e){EnforceStockDocument = "";}

			// Only NumberFormatException is caught. Integer.parseInt also throws that for a null
			// argument, so a missing key falls back to 0 as well.
			try
			{
				CaptureGPSEndVisitMode = Integer.parseInt(parameters.get("JALVAVIO_CaptureGPSEndVisit"));
			}
			catch (NumberFormatException e)
			{
				CaptureGPSEndVisitMode = 0;
			}

			try{SalesReportAllowCategories = Integer.parseInt(parameters.get("JALVAVIO_SalesReportAllowCat"));}
			catch(Exception e){}
			try{PostFileDataParam = parameters.get("JALVAVIO_PostFileDataParam").equals("1");}
			catch(Exception e){}
			try{CalcHeaderDiscOnHeader = parameters.get("JALVAVIO_CalcHeaderDiscOnHeader").equals("1");}
			catch(Exception e){}
			try{CalcVatOnHeader = parameters.get("JALVAVIO_CalcVatOnHeader").equals("1");}
			catch(Exception e){}
			try{IsScanCustomer = parameters.get("JALVAVIO_ScanCustomer").equals("1");}
			catch(Exception e){}
			try{DefaultSalesReportCategoryId = parameters.get("JALVAVIO_DefaultSalesReportCat");}
			catch(Exception e){}
			try{IsMatrixSalePreference = parameters.get("JALVAVIO_MatrixSalePreference").equals("1");}
			catch(Exception e){}
		   
		   try
			{
			   MatrixSalePricing = eMatrixSalePricing
						.values()[Integer.parseInt(parameters
						.get("JALVAVIO_MatrixSalePricing"))];
				
			}catch (Exception e) {
			}
		   
		   // Same rule as EditInAlbumMode: Disabled is applied only when the field has never been
		   // set.
		   if(MatrixSalePricing==null)MatrixSalePricing = eMatrixSalePricing.Disabled;

			try{ManifestPdfName = parameters.get("JALVAVIO_ManifestPdfName");}
			catch(Exception e){}
			try{IsHierarchyDiscAlert = parameters.get("JALVAVIO_HierarchyDiscAlert").equals("1");}
			catch(Exception e){}
			try{IsDriverCashReport = parameters.get("JALVAVIO_DriverCashReport").equals("1");}
			catch(Exception e){}
			try{ProductsBalanceDefaultCase = parameters.get("JALVAVIO_BalanceDefaultPackId");}
			catch(Exception e){}
			try{IsGetStockPackageGroup = parameters.get("JALVAVIO_GetStockPackageGroup").equals("1");}
			catch(Exception e){}
			try{IsPODTotesTypes = parameters.get("JALVAVIO_PODTotesTypes").equals("1");}
			catch(Exception e){}

		   try
			{
			   CustomSalesReportMode = eCustomSalesReportMode
						.values()[Integer.parseInt(parameters
						.get("JALVAVIO_CustomSalesReport"))];
				
			}catch (Exception e) {
				CustomSalesReportMode = eCustomSalesReportMode.Regular;
			}

			try{m_DailySalesReportDate = Integer.parseInt(parameters.get("JALVAVIO_DailySalesReportDate"));}
			catch(Exception e){}
			try{IsPrintHtml = parameters.get("JALVAVIO_PrintHtml").equals("1");}
			catch(Exception e){}
			try{m_PaymentMandatoryFields = Integer.parseInt(parameters.get("JALVAVIO_PaymentMandatoryFields"));}
			catch(Exception e){}
			try{IsPODCheckPaymentDateToday = parameters.get("ASKIPOD_CheckPaymentDateToday").equals("1");}
			catch(Exception e){}
			try{MinimumDocByQty = Integer.parseInt(parameters.get("JALVAVIO_MinimumDocByQty"));}
			catch(Exception e){}
			try{IsAllowDeliveryDecimal = parameters.get("ASKIPOD_AllowDeliveryDecimal").equals("1");}
			catch(Exception e){}
			try{IsAllowExceedDeliveredQty = Integer.parseInt(parameters.get("ASKIPOD_AlwExceedDeliveredQty"));}
			catch(Exception e){}
			try{NavigateByCoordinates = parameters.get("ASKIPOD_NavigateByCoordinates").equals("1");}
			catch(Exception e){}
			try{NotSoldRecentlyExtenedBaseId = parameters.get("JALVAVIO_NotSoldExtenedBaseId");}
			catch(Exception e){}

			NotSoldRecentlyExtendedCaption = parameters.get("JALVAVIO_NotSoldRecentExCap");

			try{IsPODAllowScannerOnlyInDoc = parameters.get("ASKIPOD_AllowScannerOnlyInDoc").equals("1");}
			catch(Exception e){}

			IgnoreMinDocExtraFieldId = parameters.get("JALVAVIO_IgnrMinDocExtraFieldId");

			try{NewLinesAfterImagePrnt = Integer.parseInt(parameters.get("JALVAVIO_NewLinesAfterImagePrnt"));}
			catch(Exception e){}
			try{MaxDistanceFromCustomer = Integer.parseInt(parameters.get("ASKIPOD_MaxDistanceFromCust"));}
			catch(Exception e){}
			try{IsEditPlanDocSupplyDate = parameters.get("JALVAVIO_EditPlanDocSupplyDate").equals("1");}
			catch(Exception e){}
			try{PodProductsMenuOption = Integer.parseInt(parameters.get("JALVAVIO_PodProductsMenuOption"));}
			catch(Exception e){}
			try{SaveEmptyPlannedDocs = parameters.get("JALVAVIO_SaveEmptyPlannedDocs").equals("1");}
			catch(Exception e){}
			try{IsDisableTitleToast = parameters.get("ASKIPOD_DisableTitleToast").equals("1");}
			catch(Exception e){}
			try{IsFTPLoginPassword = parameters.get("JALVAVIO_IsFTPLoginPassword").equals("1");}
			catch(Exception e){}
			try{IsStockReconDocFilter = parameters.get("ASKIPOD_StockReconDocFilter").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects Disabled.
			try{PODSortPrintLines = ePODSortPrintLines.values()[Integer.parseInt(parameters.get("ASKIPOD_SortPrintLines"))];}
			catch(Exception e){PODSortPrintLines = ePODSortPrintLines.Disabled;}

			try{IsMandatoryQuestionnaireShelfSurveyAlways = parameters.get("JALVAVIO_MandQSAlways").equals("1");}
			catch(Exception e){}
			try{IsAirConditioner = parameters.get("JALVAVIO_AirConditioner").equals("1");}
			catch(Exception e){}
			try{IsPODPrintStockStatus = parameters.get("ASKIPOD_PrintStockStatus").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal sorts by ProductId.
			try{PODStockStatusSort = PODStockManager.ePODStockStatusSort.values()[Integer.parseInt(parameters.get("ASKIPOD_StockStatusSort"))];}
			catch(Exception e){PODStockStatusSort = PODStockManager.ePODStockStatusSort.ProductId;}
			
			// A missing or invalid ordinal selects PriceBeforeDiscount.
			try
			{
				CheckProfitPriceType = eCheckProfitPriceType
						.values()[Integer.parseInt(parameters
						.get("JALVAVIO_CheckProfitPriceType"))];
				
			}catch (Exception e) {
				CheckProfitPriceType = eCheckProfitPriceType.PriceBeforeDiscount;
			}

			// The fallback is true, so only an explicit value other than "1" turns fee calculation
			// off on a skipped visit.
			try{IsPodCalculateExtraFeesOnSkipVisit = parameters.get("ASKIPOD_skipVisitCalcFees").equals("1");}
			catch(Exception e){IsPodCalculateExtraFeesOnSkipVisit = true;}
			try{PodConfirmGs1UpcBarcode = parameters.get("ASKIPOD_PodConfirmGs1UpcCode").equals("1");}
			catch(Exception e){PodConfirmGs1UpcBarcode = false;}

			try{AirConditionerGoalPercent = Utils.localeSafeParseDoubleCheckNull(parameters.get("JALVAVIO_AirConGoalPercent"));}
			catch(Exception e){}
			try{ProductAutoSearch = parameters.get("ASKIPOD_ProductAutoSearch").equals("1");}
			catch(Exception e){ProductAutoSearch = false;}

			try{PodDriverDiscount = parameters.get("ASKIPOD_PodDriverDiscount").equals("1");}
			catch(Exception e){PodDriverDiscount = false;}

			try{ColorProductType = eColorProductType.values()[Integer.parseInt(parameters.get("JALVAVIO_ColorProductType"))];}
			catch(Exception e){ColorProductType = eColorProductType.ColorDetailsButton;}

			try{ReportHtmlOverrideUrlLoading = parameters.get("JALVAVIO_ReportUrlLoading").equals("1");}
			catch(Exception e){}

			CustomSalesReportName = parameters.get("JALVAVIO_DynamicSalesReportCap");

			try{IsCalculateBalanceCustomersList = parameters.get("JALVAVIO_CalcBalanceCustList").equals("1");}
			catch(Exception e){IsCalculateBalanceCustomersList = false;}
			try{RowDiscountDialog = parameters.get("JALVAVIO_RowDiscountDialog").equals("1");}
			catch(Exception e){RowDiscountDialog = true;}
			try{SopoSignOption = Integer.parseInt(parameters.get("ASKIPOD_SopoSignOption"));}
			catch(Exception e){SopoSignOption = 0;}
			try{PODSignOption = Integer.parseInt(parameters.get("ASKIPOD_PODSignOption"));}
			catch(Exception e){PODSignOption = 0;}

			try{PodFilterReasons = Integer.parseInt(parameters.get("ASKIPOD_PodFilterReasons"));}
			catch(Exception e){}
			// A lookup failure gives true; any text other than "1" gives false.
			try{PodLoginAndStart = parameters.get("ASKIPOD_PodLoginAndStart").equals("1");}
			catch(Exception e){PodLoginAndStart = true;}

			try{IsDailySalesReportWeight = parameters.get("JALVAVIO_DailySalesReportWeight").equals("1");}
			catch(Exception e){}
			try{IsBlockCopyApprovedPrice = parameters.get("JALVAVIO_BlockCopyApprovedPrice").equals("1");}
			catch(Exception e){}
			try{baseDocQtyLineCaption = parameters.get("JALVAVIO_baseDocQtyLineCaption");}
			catch(Exception e){}
			try{ediOptions = Integer.parseInt(parameters.get("JALVAVIO_ediOptions"));}
			catch(Exception e){ediOptions = 0;}

			try{IsProdCommentOnlyOnOpen = parameters.get("JALVAVIO_ProdCommentOnlyOnOpen").equals("1");}
			catch(Exception e){}
			try{IsUseCancelPromotionQty = parameters.get("JALVAVIO_UseCancelPromotionQty").equals("1");}
			catch(Exception e){}
			// A missing or non-numeric value gives 1.
			try
			{
				AllowPartialPickup = Integer.parseInt(parameters
						.get("ASKIPOD_AllowPartialPickup"));
			}catch (Exception e) {
				AllowPartialPickup = 1;
			}

			try{dailySalesReportWithoutPrice = parameters.get("JALVAVIO_ReportWithoutPrice").equals("1");}
			catch(Exception e){dailySalesReportWithoutPrice = false;}

			try{IsOnlineLogin = parameters.get("JALVAVIO_IsOnlineLogin").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects Standart.
			try{UserSecurityProfile = eUserSecurityProfile.values()[Integer.parseInt(parameters.get("JALVAVIO_UserSecurityProfile"))];}
			catch(Exception e){UserSecurityProfile = eUserSecurityProfile.Standart;}

			try{DailySalesPrintSuffix = parameters.get("JALVAVIO_DailySalesPrintSuffix");}
			catch(Exception e){}
			try{BarcodeErrorDialogEscape = parameters.get("ASKIPOD_BarcodeErrorEscape").equals("1");}
			catch(Exception e){}
			try{ShelfSurveyRotation = parameters.get("ASKIPOD_ShelfSurveyRotation").equals("1");}
			catch(Exception e){}
			try{IsBarcodeScanSearchContains = parameters.get("JALVAVIO_BarcodeScanContains").equals("1");}
			catch(Exception e){}
			try{ViewPromotionOptions = Integer.parseInt(parameters.get("JALVAVIO_ViewPromotionOptions"));}
			catch(Exception e){}
			
			try {
				PODPrintUserDetailsType = ePODPrintUserDetailsType.values()[Integer
						.parseInt(parameters.get("ASKIPOD_PrintUserDetailsType"))];
			} catch (Exception e) {
			}
			// Route is applied only when the field is still null, so a failed parse after an
			// earlier success keeps the earlier value.
			if(PODPrintUserDetailsType==null)PODPrintUserDetailsType = ePODPrintUserDetailsType.Route;

			try
			{
				PrintUserDetailsType = ePrintUserDetailsType.values()[Integer.parseInt(parameters.get("JALVAVIO_PrintUserDetailsType"))];
			}
			catch (Exception ex)
			{
			}
			// ActualUser is applied only when the field is still null, in the same way as
			// PODPrintUserDetailsType.
			if(PrintUserDetailsType==null)PrintUserDetailsType = ePrintUserDetailsType.ActualUser;

			try{IsBuyGetPromotionsByDocType = parameters.get("JALVAVIO_PromotionsByDocType").equals("1");}
			catch(Exception e){}
			try{productCommentHTML = parameters.get("JALVAVIO_ProductCommentHTML").equals("1");}
			catch(Exception e){}
			// All five are read in one block. Each absent key leaves its own field null and does
			// not stop the others.
			try
			{
				PODExtraCharge0 = parameters.get("ASKIPOD_ExtraCharge0");
				PODExtraCharge1 = parameters.get("ASKIPOD_ExtraCharge1");
				PODExtraCharge2 = parameters.get("ASKIPOD_ExtraCharge2");
				PODExtraCharge3 = parameters.get("ASKIPOD_ExtraCharge3");
				PODExtraCharge4 = parameters.get("ASKIPOD_ExtraCharge4");
			}
			catch (Exception e) {}
			try{AllowCompleteUOMWeight = parameters.get("JALVAVIO_AlwCompleteUOMWeight").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects NotActive.
			try{ProdMaxQtyMultGroups = eProdMaxQtyMultGroups.values()[Integer.parseInt(parameters.get("JALVAVIO_ProdMaxQtyMultGroups"))];}
			catch(Exception e){ProdMaxQtyMultGroups = eProdMaxQtyMultGroups.NotActive;}

			try{IsMarkCreditPaymentPrint = parameters.get("JALVAVIO_MarkCreditPaymentPrint").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects OnlyCustCard.
			try{CreditCardValidation = eCreditCardValidation.values()[Integer.parseInt(parameters.get("JALVAVIO_CreditCardValidation"))];}
			catch(Exception e){CreditCardValidation = eCreditCardValidation.OnlyCustCard;}

			try{IsBlockSyncIfLogin = parameters.get("ASKIPOD_BlockSyncIfLogin").equals("1");}
			catch(Exception e){}
			try{IsGiftGame = parameters.get("JALVAVIO_IsGiftGame").equals("1");}
			catch(Exception e){}
			try{MandatoryMediaSync = parameters.get("JALVAVIO_MandatoryMediaSync").equals("1");}
			catch(Exception e){}
			try{GalleryHorizontalSwipe = parameters.get("JALVAVIO_GalleryHorizontalSwipe").equals("1");}
			catch(Exception e){GalleryHorizontalSwipe = true;}

			try{UncommonFromCommonCaption = parameters.get("JALVAVIO_UncommonFromCommonCapt");}
			catch(Exception e){}
			// A missing or non-numeric value gives 2.
			try{SalesHistory = Integer.parseInt(parameters.get("JALVAVIO_SalesHistory"));}
			catch(Exception e){SalesHistory = 2;}

			try{IsFilterInCustomerColor = parameters.get("JALVAVIO_FilterInCustomerColor").equals("1");}
			catch(Exception e){}
			try{IsDeletePicAfterTransmit = parameters.get("JALVAVIO_DeletePicAfterTransmit").equals("1");}
			catch(Exception e){}
			// A missing or invalid ordinal selects ReferDifferenceBetweenPlannedToOrdered.
			try{StockExeedPlannedDoc = eStockExeedPlannedDoc.values()[Integer.parseInt(parameters.get("JALVAVIO_StockExeedPlannedDoc"))];}
			catch(Exception e){StockExeedPlannedDoc = eStockExeedPlannedDoc.ReferDifferenceBetweenPlannedToOrdered;}

			try{AllowCompleteUOMWeight = parameters.get("JALVAVIO_AlwCompleteUOMWeight").equals("1");}
			catch(Exception e){}

			// 0 (or any unknown value) selects the API, 1 the web service; a missing or unreadable value selects the web service
			try {
				if (parameters.containsKey("JALVAVIO_DefaultComType")) {
					int communicationType = Integer.parseInt(parameters.get("JALVAVIO_DefaultComType"));
					if (communicationType == 1)
						DefaultCommunicationType = ConnectionDetails.eCommunicationType.ASKI_WS;
					else
						DefaultCommunicationType = ConnectionDetails.eCommunicationType.JalvaVioAPI;
				} else {
					DefaultCommunicationType = ConnectionDetails.eCommunicationType.ASKI_WS;
				}
			} catch (Exception e) {
				DefaultCommunicationType = ConnectionDetails.eCommunicationType.ASKI_WS;
			}

			try{IsNotDonePlannedCustomerFilter = parameters.get("JALVAVIO_NotDonePlannedFilter").equals("1");}
			catch(Exception e){}
			try{BasedDocVisitCheck = parameters.get("JALVAVIO_BasedDocVisitCheck").equals("1");}
			catch(Exception e){}
			try {ManagerSignatureCapture = parameters
					.get("JALVAVIO_ManagerSignatureCap");}
			catch(Exception e){}
			// The value is passed through Utils.getStringOrEmpty whether or not the lookup above
			// succeeded.
			ManagerSignatureCapture = Utils.getStringOrEmpty(ManagerSignatureCapture);

			// A missing or invalid ordinal selects SendAndWaitForRespone.
			try{PromotionRequestFlow = ePromotionRequestFlow.values()[Integer.parseInt(parameters.get("JALVAVIO_PromotionRequestFlow"))];}
			catch(Exception e){PromotionRequestFlow = ePromotionRequestFlow.SendAndWaitForRespone;}

			try{IsRoundCreditByUnit = parameters.get("ASKIPOD_RoundCreditByUnit").equals("1");}
			catch(Exception e){}

			PaymentDynamicCommentCaption = Utils.getStringOrEmpty(parameters.get("JALVAVIO_PaymentDynamicComCap"));

			try{SystemOnlineLogin = parameters.get("JALVAVIO_SystemOnlineLogin").equals("1");}
			catch(Exception e){}
			try{MaxCashAmountRelate = Utils.localeSafeParseDoubleCheckNull(parameters.get("JALVAVIO_MaxCashAmountRelate"));}
			catch(Exception e){}

			// A missing or non-numeric value gives 3.
			try{m_EODPrintDocuments = Integer.parseInt(parameters.get("JALVAVIO_EODPrintDocuments"));}
			catch(Exception e){m_EODPrintDocuments = 3;}

			try{IsResetStockOnEOD = parameters.get("JALVAVIO_ResetStockOnEOD").equals("1");}
			catch(Exception e){}
			try{IsStockFatherSon = parameters.get("JALVAVIO_StockProdHierarchy").equals("1");}
			catch(Exception e){}
			try{IsAllowDeleteOnlyTodayDoc = parameters.get("JALVAVIO_AlwDeleteOnlyTodayDoc").equals("1");}
			catch(Exception e){}
			// A missing or non-numeric value gives 7.
			try{EodTasksMandatory = Integer.parseInt(parameters.get("JALVAVIO_EODTasksMandatory"));}
			catch(Exception e){EodTasksMandatory = 7;}

			try{IsONPDiscountRequests = parameters.get("JALVAVIO_ONPDiscountRequests").equals("1");}
			catch(Exception e){}
			try{IsPrintSalesReportCategories = parameters.get("JALVAVIO_PrintSalesReportCat").equals("1");}
			catch(Exception e){}
			try{IsPlannedDocPrintOptions = parameters.get("JALVAVIO_PlannedDocPrintOptions").equals("1");}
			catch(Exception e){}
			try{SaveSvgSignature = parameters.get("JALVAVIO_SaveSvgSignature").equals("1");}
			catch(Exception e){}
			try{TrackLocation = parameters.get("JALVAVIO_TrackLocation").equals("1");}
			catch(Exception e){}
			try{StockDecimalView = Integer.parseInt(parameters.get("JALVAVIO_StockDecimalView"));}
			catch(Exception e){}

			// Stored as raw strings; each field is null when its key is absent.
			CPCLTextSizeBig = parameters.get("JALVAVIO_CPCLTextSizeBig");
			CPCLTextSizeMedium = parameters.get("JALVAVIO_CPCLTextSizeMedium");
			CPCLTextSizeNormal = parameters.get("JALVAVIO_CPCLTextSizeNormal");

			try{PrintLineTaxFlag = parameters.get("JALVAVIO_PrintLineTaxFlag");}
			catch(Exception e){}
			try{IsPrintStockDiff = parameters.get("JALVAVIO_PrintStockDiff").equals("1");}
			catch(Exception e){}
			try{ReturnDocCommentsTitle = parameters.get("JALVAVIO_ReturnDocCommentsTitle");}
			catch(Exception e){}
			try{IsShowAllCategoriesText = parameters.get("JALVAVIO_ShowAllCategoriesText").equals("1");}
			catch(Exception e){}
			// A missing or non-numeric value gives 50.
			try{CPCLTableLineHeight = Integer.parseInt(parameters.get("JALVAVIO_CPCLTableLineHeight"));}
			catch(Exception e){CPCLTableLineHeight = 50;}

			try{CPCLTableCharWidth = Integer.parseInt(parameters.get("JALVAVIO_CPCLTableCharWidth"));}
			catch(Exception e){CPCLTableCharWidth = 12.30769;}

			try{UseCPCLDesign = parameters.get("JALVAVIO_UseCPCLFont").equals("1");}
			catch(Exception e){}
			try{CPCLTableGroupTotalCap = parameters.get("JALVAVIO_CPCLTableGroupTotalCap");}
			catch(Exception e){}
			try {CustomerFileReport = parameters.get("JALVAVIO_CustomerFileReport").equals("1");}
			catch(Exception e){}
			try{podEnableAuth = parameters.get("ASKIPOD_EnableAuth").equals("1");}
			catch(Exception e){}
			try{disableSearchPastInvoiceLines = parameters.get("JALVAVIO_DisableSearchPastInvoiceLine").equals("1");}
			catch(Exception e){}
			try{StockDaysOfSupply = Integer.parseInt(parameters.get("JALVAVIO_StockDaysOfSupply"));}
			catch(Exception e){}
			try{EODDiffRepPasswordType = Integer.parseInt(parameters.get("JALVAVIO_EODDiffRepPasswordType"));}
			catch(Exception e){}
			try{EodPreValidation = Integer.parseInt(parameters.get("JALVAVIO_EodPreValidation"));}
			catch(Exception e){}
			try{VisitPlanDocValidation = Integer.parseInt(parameters.get("JALVAVIO_VisitPlanDocValidation"));}
			catch(Exception e){}
			try{PlannedDocsMaxDays = Integer.parseInt(parameters.get("JALVAVIO_PlannedDocsMaxDays"));}
			catch(Exception e){}
			try{RequestCreditCardCvv = parameters.get("JALVAVIO_RequestCreditCardCvv").equals("1");}
			catch(Exception e){}
			try{PODProductMaxDiscountPercentage = Integer.parseInt(parameters.get("ASKIPOD_ProductMaxDiscPercent"));}
			catch(Exception e){}
			try{SyncMode = Integer.parseInt(parameters.get("JALVAVIO_SyncMode"));}
			catch(Exception e){}
			try{SignOncePrintVisitDocs = parameters.get("JALVAVIO_SignOncePrintVisitDocs").equals("1");}
			catch(Exception e){}
			try{ExcludeBaseDoc = parameters.get("JALVAVIO_BaseDocBehavior").equals("1");}
			catch(Exception e){}
			// A lookup failure gives true; any text other than "1" gives false.
			try{SopoForceSignName = parameters.get("JALVAVIO_SOPO_ForceSignName").equals("1");}
			catch(Exception e){SopoForceSignName = true;}

			try{SopoDisclaimerText = parameters.get("JALVAVIO_SOPO_DisclaimerText");}
			catch(Exception e){SopoDisclaimerText = "";}
			// A missing or non-numeric value gives one copy.
			try{SopoPrintCopy = Integer.parseInt(parameters.get("JALVAVIO_SOPO_PrintCopy"));}
			catch(Exception e){SopoPrintCopy = 1;}
			// A missing or non-numeric value gives 2.
			try{SopoForceSign = Integer.parseInt(parameters.get("JALVAVIO_SOPO_ForceSign"));}
			catch(Exception e){SopoForceSign = 2;}
			try{SurveyImageOnlyCamera = parameters.get("JALVAVIO_SurveyImageOnlyCamera").equals("1");}
			catch(Exception e){SurveyImageOnlyCamera = false;}

			try{ManagerApprovalGeneralBlockName = parameters.get("JALVAVIO_ManagerAppGenBlkName");}
			catch(Exception e){}
			try{ManagerApprovalGeneralBlockDesc = parameters.get("JALVAVIO_ManagerAppGenBlkDesc");}
			catch(Exception e){}
			try{ProductProfitLossMessage = parameters.get("JALVAVIO_ProductProfitLossMsg");}
			catch(Exception e){}
			try{ShowExtraDetailArchiveView = parameters.get("JALVAVIO_ExtraDetailArchiveView").equals("1");}
			catch(Exception e){}
			try{DepositApproval = Integer.parseInt(parameters.get("JALVAVIO_DepositApproval"));}
			catch(Exception e){}
			try{PODDeliveryPickupSave =  parameters.get("ASKIPOD_DeliveryPickupSave").equals("1");}
			catch(Exception e){}

			RemarksCaption = parameters.get("JALVAVIO_RemarkCaption");
			PODCustomerCreditReasonSelectionPasswordDialogTitle = parameters.get("ASKIPOD_CustCredReasSelPwdTtl");

			try{PODManualValidation = Integer.parseInt(parameters.get("ASKIPOD_ManualValidation"));}
			catch(Exception e){}
			// Parsed as a number, so only the number 1 gives true; text like "01" also counts
			// because it parses to 1.
			try{AllowBarcodeScanExtraCharacters = Integer.parseInt(parameters.get("JALVAVIO_BarcodeScanExtraChars")) == 1;}
			catch(Exception e){}
			try{InvoiceCreditTypes = Integer.parseInt(parameters.get("JALVAVIO_InvoiceCreditTypes"));}
			catch(Exception e){}
			try{InvoiceCreditCategoryLevel = Integer.parseInt(parameters.get("JALVAVIO_InvoiceCreditCatLevel"));}
			catch(Exception e){}
			try{TotalVolumeTitle = parameters.get("JALVAVIO_TotalVolumeTitle");}
			catch(Exception e){}
			try{PodPaymentOptions = Integer.parseInt(parameters.get("ASKIPOD_PaymentOptions"));}
			catch(Exception e){}
			try{PodAutoDownloadMedia = parameters.get("ASKIPOD_AutoDownloadMedia").equals("1");}
			catch(Exception e){}
			try{UseExternalSounds = parameters.get("JALVAVIO_UseExternalSounds").equals("1");}
			catch(Exception e){}
			try{OnlineFileReport = parameters.get("JALVAVIO_OnlineFileReport").equals("1");}
			catch(Exception e){}
			try{ManualChangesProductGroups = Integer.parseInt(parameters.get("JALVAVIO_ManualChangeProdGroups"));}
			catch(Exception e){}
			// A missing or non-numeric value gives -1.
			try{DiscPriceBadgeColor = Integer.parseInt(parameters.get("JALVAVIO_DiscPriceBadgeColor"));}
			catch(Exception e){DiscPriceBadgeColor = -1;}

			try{CPCLTableBarcodeLineHeight = Integer.parseInt(parameters.get("JALVAVIO_CPCLTableBcdLineHeight"));}
			catch(Exception e){}
			try{TotalDepositCaption = parameters.get("JALVAVIO_TotalDepositCaption");}
			catch(Exception e){}

			// Clamps the width to at least 1.0 so a zero or negative setting cannot be used as a
			// size. For example "720" gives 720.0, "0" gives 1.0 and "-50" gives 1.0. A missing or
			// non-numeric value gives 1080.0.
			try{MaxCompressedImageWidth = Math.max(Float.parseFloat(parameters.get("JALVAVIO_MaxCompressImageWidth")), 1.0F);}
			catch(Exception e){MaxCompressedImageWidth = 1080.0F;}
			// Same clamp as the width: values below 1.0 become 1.0, and a missing or non-numeric
			// value gives 1080.0.
			try{MaxCompressedImageHeight = Math.max(Float.parseFloat(parameters.get("JALVAVIO_MaxCompressImageHeight")), 1.0F);}
			catch(Exception e){MaxCompressedImageHeight = 1080.0F;}

			try{requestTemp = Integer.parseInt(parameters.get("JALVAVIO_RequestTemp"));}
			catch(Exception e){}
			try{requestTempTime = parameters.get("JALVAVIO_RequestTempTime");}
			catch(Exception e){}
			try{sopoPrintFileName = parameters.get("JALVAVIO_SopoPrintFileName");}
			catch(Exception e){}
			try{recoveryOptions = Integer.parseInt(parameters.get("ASKIPOD_DocRecoveryOptions"));}
			catch(Exception e){}
			// A missing or non-numeric value gives 3.
			try{truckScanMinCount = Integer.parseInt(parameters.get("ASKIPOD_truckScanMinCount"));}
			catch(Exception e){truckScanMinCount = 3;}

			// A missing or non-numeric value gives 0.
			try {

				crmOptions = Integer.parseInt(parameters.get("ASKIPOD_CrmOptions"));

			} catch (Exception e) {

				crmOptions = 0;
			}
			// Runs last, after every field above has been assigned. It is reached only if no
			// lookup without a try threw earlier in the method.
			temporary();
	}
	
}
