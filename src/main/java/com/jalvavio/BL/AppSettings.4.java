package com.jalvavio.BL;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.text.NumberFormat;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;

import bluetooth.BluetoothConnector;

public class AppSettings {
	public ManualDiscountMode manualDiscountMode;
	public LimitMode limitMode;
	// bit 1 adds one to the customer sync mode values
	public int appFlags;
	public AllowState allowState;
	public CustomerViewType customerViewType;
	public int decimalDigitView;
	
	private String  cachedDays = null;	
	boolean hasCustomText=false;
	private final HashMap cacheMap = new HashMap();
	private String currentUser = null;
	public PriceReference calcProfitType = PriceReference.ReferToCostPrice;
	public BluetoothConnectMode bluetoothConnectMode = BluetoothConnectMode.InvokeCreateRfcommSocket;
	public BluetoothConnector.BluetoothConnectMethod dexConnectionType = null;
	public ViewMode erpAnswerType = ViewMode.OldView;
	public ItemKeyType itemKeyType = ItemKeyType.ProductCode;	
	public DesignFormat designFormat = DesignFormat.NoDesign;
	public ValidationLevel validationLevel = ValidationLevel.Unknown1;
	public QuantityType quantityType = QuantityType.Integer;
	// when set, files are kept on the external SD card
	public boolean showLabels = false;
	public boolean showTax = false;
	public boolean allowPriceEdit = false;
	public boolean autoSync2 = false;
	public boolean showAmounts = false;
	
	/**
	 * Maps dateFlags bits to date fields. The bits do not follow the enum order (bit 1 is
	 * DocumentDate, bit 2 is DueDate), so the ordinal can't stand in for the bit. A zero or
	 * negative value gives an empty set. For example, 9 gives DocumentDate and
	 * DefaultDocumentDate.
	 */
	public EnumSet getDateOptions(){
		EnumSet list = EnumSet.noneOf(DateField.class);
		if(dateFlags>0){
			if ((dateFlags & 1) == 1) {
				list.add(DateField.DocumentDate);
			}
			if ((dateFlags & 2) == 2) {
				list.add(DateField.DueDate);
			}
			if ((dateFlags & 4) == 4) {
				list.add(DateField.SupplyDate);
			}
			if ((dateFlags & 8) == 8) {
				list.add(DateField.DefaultDocumentDate);
			}
			if ((dateFlags & 16) == 16) {
				list.add(DateField.DefaultDueDate);
			}
			if ((dateFlags & 32) == 32) {
				list.add(DateField.DefaultSupplyDate);
			}
		}
		return list;
	}

	/**
	 * Bits 1, 2, 4, 8 and 16 map to ReportType2 in declaration order. With the default reportFlags
	 * of 3 the set holds DailySalesReport and DailyPaymentReport. A zero or negative value gives
	 * an empty set.
	 */
	public EnumSet getReportOptions(){
		EnumSet list = EnumSet.noneOf(ReportType2.class);
		if(reportFlags>0){
			if ((reportFlags & 1) == 1) {
				list.add(ReportType2.DailySalesReport);
			}
			if ((reportFlags & 2) == 2) {
				list.add(ReportType2.DailyPaymentReport);
			}
			if ((reportFlags & 4) == 4) {
				list.add(ReportType2.StockStatus);
			}
			if ((reportFlags & 8) == 8) {
				list.add(ReportType2.DamageStockStatus);
			}
			if ((reportFlags & 16) == 16) {
				list.add(ReportType2.DontSortByArchiveName);
			}
		}
		return list;
	}
	
	public String formatNumber(String p_Sum) {
		return formatNumberOption(p_Sum, false);
	}

	/**
	 * Parses p_Sum with US rules (dot for decimals, comma for grouping) but prints it in the
	 * device's default locale. Whole numbers print as grouped integers and others with
	 * decimalDigitView decimals. For example, "1234" gives "1,234", and "1234.5" with 2 digits
	 * gives "1,234.50" in a US locale. Any failure is logged and "0" is returned.
	 */
	public String formatNumberOption(String p_Sum, boolean forceDecimal) {
		String result = String.format(Locale.getDefault(),"%,d", 0);
	
		try {
            // parse reads only the leading numeric part and ignores trailing text, so "12abc"
            // gives 12.
            Number number = NumberFormat.getNumberInstance(Locale.US).parse(p_Sum);
            // forceDecimal sends even whole values down the %f path, so "5" with 2 digits gives
            // "5.00".
            boolean isDouble = forceDecimal || number.longValue() != number.doubleValue();
            Number finalNumber = isDouble ? (Number) Double.valueOf(number.doubleValue()) : Long.valueOf(number.longValue());
			String specifier = "%,d";
			if (isDouble)
				specifier = "%,"+ (decimalDigitView == 0 ? "" : ("." + decimalDigitView)) + "f";
			result = String.format(Locale.getDefault(), specifier, finalNumber);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}

	public NumberFormat getNumberFormat(){
        return NumberFormat.getNumberInstance(Locale.US);
	}

	/**
	 * Only bits 2 and 4 are read, and bit 1 maps to no option. For example, 6 allows both options,
	 * while 1 gives an empty set.
	 */
	public EnumSet getSaveOptions(){
		EnumSet list = EnumSet.noneOf(SaveOptionType.class);
		if(saveFlags>0){
			if ((saveFlags & 2) == 2) {
				list.add(SaveOptionType.AllowSaveCheckWithoutCheckNumber);
			}
			if ((saveFlags & 4) == 4) {
				list.add(SaveOptionType.AllowSaveCreditWithoutCreditCardCode);
			}
		}
		return list;
	}
		
	/**
	 * Returns null until initExternalPath has run with showLabels set.
	 */
	public String getExternalPath(){
        return cachedDays;
        		
	}
	
	
	/**
	 * Does nothing unless showLabels is set. The path is resolved only once, and later calls keep
	 * cachedDays. Index 1 of getExternalFilesDirs is the first secondary volume, and that entry is
	 * null when the volume is not mounted.
	 */
	public void initExternalPath(){
		if(showLabels){
			if(cachedDays==null){
				File[] folders = ASKIApp.getInstance().getBaseContext().getExternalFilesDirs(null);
		    	if(folders.length>1 && folders[1] != null){
					File myDir = new File(folders[1].toString(), "JALVAVIO");
					boolean exists = myDir.exists();
					if (!exists) {					
						exists = myDir.mkdirs();
						if(exists){						
							cachedDays =  myDir.toString();
						}
						else {
							Log.e("getExternalLocation", "cant create file");
						}					
					}
					else{					
						cachedDays =  myDir.toString();
					}
		    	}
			}
			
			// This fallback is used when there is no secondary volume or the folder could not be
			// made. The fallback path itself is not created here.
			if (cachedDays == null) {
				cachedDays = AppStoragePaths.storageBasePath(false) + "/external_sd/" + "JALVAVIO"; 
			}
		}		
	}
	
	public boolean isSdCardChecked() {
		return hasCustomText;
	}
	
	
	/**
	 * apply() updates the in-memory preferences at once and writes to disk in the background.
	 */
	public void setBooleanPreference(String key, boolean value){
		Editor edit = ASKIApp.getInstance().getPreferences().edit();		
		edit.putBoolean(key, value);
		edit.apply();
	}
	
	public void setIntPreference(String key, int value) {
		Editor edit = ASKIApp.getInstance().getPreferences().edit();
		edit.putInt(key, value);
		edit.apply();
	}
	
	public enum PriceReference{
		ReferToCostPrice(1),
		ReferToCurrentPrice(2);
		
		private final int value;
		PriceReference(int value){
			this.value = value;
		}
		
		/**
		 * Returns null when the value matches no constant.
		 */
		public static PriceReference fromValue(int value){
			PriceReference[] all = values();
			PriceReference result = null;
			for (PriceReference item : all) {
				if (item.getValue() == value) {
					result = item;
				}
			}
			return result;
		}
		
		public int getValue(){
			return value;
		}
	}
	
	public enum BluetoothConnectMode{
		InvokeCreateRfcommSocket,
		CallCreateRfcommSocketToServiceRecord
	}
	
	public enum ViewMode{
		OldView,
		NewView
	}
	
	public enum ItemKeyType{
		ProductCode,
		Barcode
	}
	
	public enum GoalSource{
		NoGoal,
		FromDatabase,
		FromFileAndDatabase,
		FromFileAndDatabaseAndAllForCustomer
	}
	
	
	public enum DesignFormat{
		NoDesign,
		CPCL,
		ByteCodes
	}
	
	public  enum DiscountDisplay{
		ShowDiscount,
		HideDiscountAndShowPackagePrice
	}
	
	public  enum ValidationLevel{
		Unknown1,
		Unknown2,
		Must
	}
	
	public enum QuantityType{
		Integer,
		DecimalByViewParameter
	}
	
	
	public enum PackageProgressDisplay{
		ShowRemainsToCompleteFullPackage,
		ShowProportionToSelectedPackage
	}
	public enum NavigationApp{
		Waze,
		GoogleMaps
	}
	public enum PrintSignatureMode{
		No,
		Yes,
		AskSignatureAndPrint
	}
	
	public enum CheckAction{
		NoCheck,
		Alert,
		Block
	}
	
	public enum VatMode{
		WithVat,
		WithoutVat
	}
	
	public enum YesNo{
		Yes,		
		No
	}	
	
	
	
	public enum RecentFilter{
		Off,
		RecentProducts,
		NonRecentProducts,
		NotSoldRecently

	}
	
	public enum ReasonInputMode{
		TextReason,
		SelectionsAndTextReason
	}
	
	
	public enum TextWrapMode{
		Cut,
		Wrap
	}
	public enum ShowFrequency{
		Never(0),
		OnItemShown(1),
		Once(2);
		
		private final int code;
		ShowFrequency(int code){
			this.code = code;
		}
	}
	
	public enum ReferenceIdType{
		UserIdOut,
		RouteId
	}
	

	public enum CalculationMode{
		None,
		Calculate,
		CalculateOnlyOnClient,
		CalculateOnlyOnClientBySpecificCustomers

	};

	public enum CheckInfluenceMode{
		Influence,
		FutureChecksNotInfluence,
		ChecksNotInfluence
	};


	public enum HelpSource{
		FreeText,
		FromList,
		HelpList
	}
	
	public enum PrintMode{
		Off,
		On,
		OnCustomPaperSize
	}
	
	public enum TargetIdType{
		ByCustomerIDOut,
		ByTargetID
	};
	
	
	public enum GroupingMode{
		NoGroup,
		ByDate,
		ByMonth,
		ByFutureDateRange,
		ByPastDateRange
	}
	
	public enum AmountMode{
		Amount,
		AmountWithDiscount,
		QuantityInUnits
	}
	
	public enum AlertBlockMode{
		None, 
		Alert,
		Block
	}
	
	
	
	public enum ChequeDateMode{
		DueDate,
		IssueDate
	}
	
	
	
	public enum ImageCropMode{
		CropCenter,
		FullPicture
	}
	public enum CommentLayoutMode{
		OneLine,
		AutoFitLinesByCommentLength
		
	}
	
	public enum CatalogMode{
		Flat,
		Hierarchy
	}
	
	public enum ProductSearchScope{
		SearchInAllProducts,
		SearchInCurrentFilter
	}
	
	public enum FieldRequirement{
		Optional,
		Mandatory,
		Alert,
		NotVisible,
		OptionalInAnswer
	}
	
	
	
	public enum EnabledState{
		Disabled,
		Enabled,
		ByDocType
	}
	
	public enum HelpListSource{
		FromList,
		HelpList
	}
	public enum CommentDisplayMode{
		DontShow,
		Show,
		ShowCustomerProductComment
	}
	
	public enum ProductJumpMode{
		SearchOnAllProducts,
		SearchProductInCategory,
		JumpToFirstProductInCategory		
	}
	
	public enum ItemViewState{
		Disabled(0),
		Active(1),
		ActiveAsDefault(2),
		ViewItemsDefault(4);
		
		
		public final int value;
		ItemViewState(int i){
			value=i;
		}
		
	}
	
	public enum SyncState{
		NotActive,
		Active,
		ActiveByDate,
		AlwaysSync
	}
	public enum TaxCalcMode{
		Disabled,
		TaxPlusTax,
		TaxOnTax
	}
	
	public enum ShowAlertLevel{
		DONT_SHOW,
		SHOW_ALERT,
		SHOW_ALERT_AND_BLOCK,
		SHOW_ALERT_AND_ALWAYS_BLOCK,
	}
	
	public enum PlusMinusMode{
		NotActive,
		Active,
		ActiveWithPlusMinus
	}
	
	
	public enum SalesmanCodeMode{
		ByUserCode,
		ByEmployeeCode
	}
	
	public enum ConfirmationMode {
		None, 
		AskeUserToContinue,
		WaitByTime
	}
	public  enum DocumentVatMode{
		NetNoVat,
		NetWithVat
	}
	public  enum LineVatMode{
		NetNoVat,
		NetWithVat
	}
	
	public  enum CellPriceMode{
		Disabled,
		PriceForEeachCell,
		ChangePriceToAllCells
	}

	
	public  enum ReportType{
		Regular(0),
		Custom(1),
		CumulativeCompare(2),
		HideSalesReport(4);
		
		public final int value;
		ReportType(int i){
			value=i;
		}
		
	}
	
	public  enum PriceBasis{
		PriceBeforeDiscount,
		NetPrice
	}
	
	
	public enum  LineColorMode{
		FillLineWithColor, 
		ColorDetailsButton

	}
	
	public  enum CardNumberMask{
		Standart(8),
		Protected_10_Digits(10),
		Protected_16_Digits(16);
		 	
		private final int value;
		CardNumberMask (int val) { 
			value = val;		
		} 

		public int getValue() { 
			return value;
		} 
	}
	public enum UserMode{
		ActualUser,
		SyncUser
	}
	
	
	public enum LimitType{
		NotActive,
		Minimum,
		Maximum
	}
	
	public enum CustomerFilterMode{
		OnlyCustCard,
		Free
	}
	
	public enum DifferenceReferenceMode{
		ReferDifferenceBetweenPlannedToOrdered,
		ReferOnlyOrdered
	}
	
	public enum SendMode {
		SendAndWaitForRespone,
		SaveSuspendedDocumentAndSend,
		SplitSaveSuspendedDocumentAndSend
	};
	
	public enum LimitMode {
		Disable,
		LimitByOrderAmount,
		Unlimitted
	}
	
	public enum ManualDiscountMode {
		ChangeManualDiscount,
		OverridesBasePrice,
		OverrideBasePriceIgnoreDisocuntConditions
	};
	
	
	public enum DiscountOrPrice {
		Discount,
		Price
	};
	public  enum RelatedAmountMode{
		RemoveAnyRelatedAmountIfExist,
		NoInfluence,
		RemoveAnyRelatedAmountIfExistAndRelateFifo
	};
	
	public enum CustomerIdMode{
		CustIDOut,
		CustRowId
	}
	
	public enum InputControlType{
		TextBox, 
		List
	}
	
	public enum AllowState{
		NotAllowed,
		Allowed
	}
	
	public enum CustomerViewType
	{
		Details,
		Profile,
		ExtendedDetails,
		ExtendedHTML,
		Finance
	};
	
	
	public enum FeedbackType
	{
		Toast,
		AlertDialog
	};
	
	
	public enum LocationProviderMode
	{
		Nothing,
		GPSProvider,
		NetworkProvider		
	};
	
	
	public enum CheckBlockMode{
		None(0),		
		CheckBankBlock(2),
		CheckBranchBlock(8);
	
		private final int value;
		CheckBlockMode(int val){
			value = val;
		}
		public int getValue() { 
			return value;
		} 
	};
	
	
	
	
	public enum SaveOptionType{
		AllowSaveCheckWithoutCheckNumber,
		AllowSaveCreditWithoutCreditCardCode
	}
	private int saveFlags = 0;
	
	
	public enum DateField{
		DueDate,
		DocumentDate,
		SupplyDate,
		DefaultDueDate,
		DefaultDocumentDate,
		DefaultSupplyDate
	}
	private int dateFlags=0;
	
	
	public enum ReportType2{
		DailySalesReport,
		DailyPaymentReport,
		StockStatus,
		DamageStockStatus,
		DontSortByArchiveName
	}
	private int reportFlags=3;
	
	

	public enum BarcodeLabelField
	{
		TextToPrint,
		Symbology,
		Height,
		Width,
		Alignment,
		TextPosition
	};
	
	
	public enum ExtraSearchSource {
		NONE(0),
		FROM_PRODUCT(1),
		FROM_EXTRA_SEARCH_FILE(2);

		private final int value;

		ExtraSearchSource(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum PromotionOption {
		None(0),
		UsePricing(1),
		ShowFreeItems(2),
		NotDivideDiscountRate(4);

		private final int value;

		PromotionOption(int value) {
			this.value = value;
		}

		/**
		 * None has mask 0, so its isSet is true for every options value.
		 */
		public boolean isSet(int options) {
			return (options & this.getValue()) == this.getValue();
		}

		public int getValue() {
			return value;
		}
	}

	public enum LogCategory {
		None(0),
		ScreensActivity(1),
		SyncActivity(2),
		DB_InsUpdDelQueries(4),
		DB_SelectQueries(8),
		ErrorsLog(16),
		PushNotification(32);

		private final int value;

		LogCategory(int value) {
			this.value = value;
		}

		/**
		 * None has mask 0, so its isSet is true for every options value.
		 */
		public boolean isSet(int options) {
			return (options & this.getValue()) == this.getValue();
		}

		public int getValue() {
			return value;
		}
	}

	public enum CustomerSyncMode {
		/**
		 * GeneralForAllCust and ByCustOffLine share value 0, so the value alone can't tell them
		 * apart.
		 */
		GeneralForAllCust(0),//	Synch Mode = 0
		ByCustFromServer(360),//Synch Mode = 360
		ByCustOffLine(0),
		ByCustAndDocFromServer(380),//Synch Mode = 380		
		ByCustAndDocBaseFromServerAndCreateFileOffLine(400);//Synch Mode = 400
		
		final int value;
		CustomerSyncMode(int value){
			this.value = value;
		}
		
		public String getStringValue(){
			return String.valueOf(value);
		}
		
		/**
		 * For example, ByCustFromServer gives 361 instead of 360 when that bit is set.
		 * getStringValue ignores the flag.
		 */
		public int getAdjustedValue(){
			
			return value+((((AppSettings.getInstance().appFlags&1)==1))?1:0);
		}
		
		public String getAdjustedStringValue(){
			return String.valueOf(getAdjustedValue());
		}
	}

	public enum LocationCheckMode {
		Disabled(0),
		Active(1),
		ActiveIfNoLocation(2),
		BlockIfLocationServicesDisabled(8),
		BlockIfFarFromCustomer(16);

		private final int value;

		LocationCheckMode(int value) {
			this.value = value;
		}

		/**
		 * Disabled has mask 0, so its isSet is true for every options value.
		 */
		public boolean isSet(int options) {
			return (options & this.getValue()) == this.getValue();
		}

		public int getValue() {
			return value;
		}
	}

	public enum StartAction {
		None,
		OnStartVisit,
		OnStartRoute
	}
	public enum ImageViewMode {
		None,
		List,
		Album
	}
}
