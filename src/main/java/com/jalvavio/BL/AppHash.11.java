package com.jalvavio.BL;

import android.util.Log;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class AppHash {
    private String picturesParentLocation = null;
	private HashMap<String,String> parameters = new HashMap<String,String>();
	private EnumSet<eDayWeek> m_WorkDays = null;
	private String m_WorkDaysString = null;
	public boolean IsWorkWithColors = false;
	public boolean IsExternalStorage = false;
	public Map<Integer, ColorParam> ColorReplacerAggregator = new HashMap<Integer, ColorParam>();
	public int ColorBackground = 0;
	public int ColorTitles = 0;
	public int ColorTitleBackgroud = 0;
	public int ColorTopTitleBackgroud = 0;
	public int ColorExpandableFather = 0;
	public String FTPUrl = "";
	private int m_DailySalesReportDate = 0;
	private int m_PaymentMandatoryFields = 0;

	
	public boolean CssIsExist(){
		try{
			 File cssFile = new File(Utils.GetXMLLoaction() + "style.css");
			 return cssFile.exists();
		}
		catch (Exception e){
		}
		return false;
	}
	
	/**
	 * Saved user colors override the values built from parameters, so this runs last in
	 * fillColorReplacerAggregatorAndBackground. Every entry, whatever its key, sets
	 * IsWorkWithColors through Instance(), not through this object. An empty saved map changes
	 * nothing.
	 */
	public void UpdateColorReplacerAggregatorAndBackgroundFromUserParams(){
		Map<String, Integer> userColorParams = UserParams.SystemColors.GetSavedColors(ASKIApp.getContext());
	    for (Map.Entry<String, Integer> colorParam : userColorParams.entrySet()) {
			Instance().IsWorkWithColors = true;
			if(colorParam.getKey().equals("JALVAVIO_ColorBackground"))
				ColorBackground = colorParam.getValue();
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceBlack")){
				// Keys are packed ARGB ints, so -16777216 is 0xFF000000. They must match the keys
				// in fillColorReplacerAggregatorAndBackground, or a user override adds an entry
				// instead of replacing one.
				ColorReplacerAggregator.put(-16777216, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceBlack",R.string.ReplaceBlack));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceCyan")){
				ColorReplacerAggregator.put(-11010305, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceCyan",R.string.ReplaceCyan));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceLightGreen")){
				ColorReplacerAggregator.put(-16711936, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceLightGreen",R.string.ReplaceLightGreen));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorExpandableFather")){
				ColorExpandableFather = colorParam.getValue();
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceOrange")){
				ColorReplacerAggregator.put(-491497, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceOrange",R.string.ReplaceOrange));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceRed")){
				ColorReplacerAggregator.put(-65536, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceRed",R.string.ReplaceRed));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorReplaceWhite")){
				// The white setting replaces two source colors, -1 (0xFFFFFFFF) and -4276546, with
				// the same user color.
				ColorReplacerAggregator.put(-1, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceWhite",R.string.ReplaceWhite));
				ColorReplacerAggregator.put(-4276546, new ColorParam(colorParam.getValue(), "JALVAVIO_ColorReplaceWhite",R.string.ReplaceWhite));
			}
			else if(colorParam.getKey().equals("JALVAVIO_ColorTitleBackgroud")){
				ColorTitleBackgroud = colorParam.getValue();
			} else if(colorParam.getKey().equals("JALVAVIO_ColorTitles")){
				ColorTitles = colorParam.getValue();
			}else if(colorParam.getKey().equals("JALVAVIO_ColorTopTitleBackgroud")){
				ColorTopTitleBackgroud = colorParam.getValue();
			}
		}
	}
	
	/**
	 * Builds the color replacement map and title colors from parameters, then applies saved user
	 * colors on top of them.
	 */
	public void fillColorReplacerAggregatorAndBackground() {
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceWhite", -1, R.string.ReplaceWhite);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceWhite", -4276546, R.string.ReplaceWhite);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceBlack", -16777216, R.string.ReplaceBlack);		
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceCyan", -11010305, R.string.ReplaceCyan);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceOrange", -491497, R.string.ReplaceOrange);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceRed", -65536, R.string.ReplaceRed);
		fillColorReplacerAggregatorWithColor("JALVAVIO_ColorReplaceLightGreen", -16711936, R.string.ReplaceLightGreen);
		try {
			// Unlike the other colors, ColorBackground is reset to 0 when the key is absent. If
			// parsing fails, the assignment is skipped and the previous value stays.
			ColorBackground = (parameters.containsKey("JALVAVIO_ColorBackground") == true) ? Utils.GetColorByID(Integer
					.parseInt(parameters.get("JALVAVIO_ColorBackground"))) : 0;
		} catch (Exception e) {

		}
		try {
			// When the key is absent or its value is not numeric, ColorTitles keeps its current
			// value.
			if(parameters.containsKey("JALVAVIO_ColorTitles"))
				ColorTitles = Utils.GetColorByID(Integer
					.parseInt(parameters.get("JALVAVIO_ColorTitles")));
		} catch(Exception e){
			
		}
		try {
			if(parameters.containsKey("JALVAVIO_ColorTitleBackgroud"))
				ColorTitleBackgroud = Utils.GetColorByID(Integer
					.parseInt(parameters.get("JALVAVIO_ColorTitleBackgroud")));
		} catch(Exception e){
			
		}
		try {
			if(parameters.containsKey("JALVAVIO_ColorTopTitleBackgroud"))
				ColorTopTitleBackgroud = Utils.GetColorByID(Integer
					.parseInt(parameters.get("JALVAVIO_ColorTopTitleBackgroud")));
		} catch(Exception e){
			
		}
		try {
			if(parameters.containsKey("JALVAVIO_ColorExpandableFather"))
				ColorExpandableFather = Utils.GetColorByID(Integer
					.parseInt(parameters.get("JALVAVIO_ColorExpandableFather")));
		} catch(Exception e){
			
		}
		// Must stay last so that user choices win over parameter values.
		UpdateColorReplacerAggregatorAndBackgroundFromUserParams();
	}

	/**
	 * Null, empty and non-numeric values are skipped silently. IsWorkWithColors is set only after
	 * an entry is actually stored.
	 */
	private void fillColorReplacerAggregatorWithColor(String parameterName,	int colorRepresentation, int colorName) {
		try {
			if (parameters.containsKey(parameterName)) {
				if (!Utils.IsStringEmptyOrNull(parameters.get(parameterName))) {
					ColorReplacerAggregator.put(colorRepresentation,
							new ColorParam(Utils.GetColorByID(Integer
									.parseInt(parameters.get(parameterName))), parameterName,colorName));
					IsWorkWithColors = true;
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Bit flags: 2 and 4 are used, and bit 1 is ignored. For example, 6 gives both values. Zero or
	 * negative gives an empty set.
	 */
	public EnumSet<ePaymentMandatoryFields> getPaymentMandatoryFieldsBehaviour() {
		EnumSet<ePaymentMandatoryFields> paymentMandatoryFields = EnumSet
				.noneOf(ePaymentMandatoryFields.class);
		if (m_PaymentMandatoryFields > 0) {
			if ((m_PaymentMandatoryFields & 2) == 2)
				paymentMandatoryFields.add(ePaymentMandatoryFields.AllowSaveCheckWithoutCheckNumber);

			if ((m_PaymentMandatoryFields & 4) == 4)
				paymentMandatoryFields.add(ePaymentMandatoryFields.AllowSaveCreditWithoutCreditCardCode);
		}
		return paymentMandatoryFields;
	}

	/**
	 * Bits are not in enum ordinal order: 1 is DocumentDate and 2 is DueDate. For example, 5 gives
	 * DocumentDate and SupplyDate, and 0 or a negative value gives an empty set.
	 */
	public EnumSet<eDailySalesReportDateType> getDailySalesReportDateTypes() {
		EnumSet<eDailySalesReportDateType> dateTypes = EnumSet
				.noneOf(eDailySalesReportDateType.class);
		if (m_DailySalesReportDate > 0) {
			if ((m_DailySalesReportDate & 1) == 1)
				dateTypes.add(eDailySalesReportDateType.DocumentDate);

			if ((m_DailySalesReportDate & 2) == 2)
				dateTypes.add(eDailySalesReportDateType.DueDate);

			if ((m_DailySalesReportDate & 4) == 4)
				dateTypes.add(eDailySalesReportDateType.SupplyDate);

			if ((m_DailySalesReportDate & 8) == 8)
				dateTypes.add(eDailySalesReportDateType.DefaultDocumentDate);

			if ((m_DailySalesReportDate & 16) == 16)
				dateTypes.add(eDailySalesReportDateType.DefaultDueDate);

			if ((m_DailySalesReportDate & 32) == 32)
				dateTypes.add(eDailySalesReportDateType.DefaultSupplyDate);
		}
		return dateTypes;
	}
	
	/**
	 * val is not the ordinal, since ViewItemsDefault is 4.
	 */
	public enum eUseExtendedSearch {
		Disabled(0), Active(1), ActiveAsDefault(2), ViewItemsDefault(4);
		public final int val;
		eUseExtendedSearch(int val){
			this.val = val;
		}
	}
	
	public enum ePrinterDesignType {
		NoDesign, CPCL, ByteCodes
	}

	public enum eDailySalesReportAmountsType {
		WithVat, WithoutVat
	}

	public enum eAgentGoalType {
		NoGoal, FromDatabase, FromFileAndDatabase, FromFileAndDatabaseAndAllForCustomer
	}
	
	public enum ePODPickupTotalDefaultTab {
		Invoices, Fees
	}

	public enum ePODDeliveryTotalDefaultTab {
		Invoices, Credit, Fees
	}

	public enum eEODPrintDocuments {
		DailySalesReport, DailyPaymentReport, StockStatus, DamageStockStatus ,DontSortByArchiveName
	}
	
	public enum ePODPrintUserDetailsType
	{
		Route,
		User
	}
	
	/**
	 * The default of 3 selects DailySalesReport and DailyPaymentReport.
	 */
	private int m_EODPrintDocuments = 3;

	public enum ePODSyncDataIDType {
		UserIdOut, RouteId
	}
	
	public enum ePODHideSignatureEmail {
		Disabled, HideInSOPO
	}
	
	/**
	 * An inner class, so each call reads the enclosing object's current m_ThemesSelection rather
	 * than a copy.
	 */
	public class ThemesSelection {
		public boolean IsActive(){
			return m_ThemesSelection > 0;
		}
		public eThemesSelectionMode getThemesSelectionMode() {
			eThemesSelectionMode themesSelectionMode = eThemesSelectionMode.NotActive;
			if (IsActive()){
				// When bits 1 and 2 are both set, Offer wins.
				if ((m_ThemesSelection & 1) == 1)
					themesSelectionMode = eThemesSelectionMode.Offer; 
				else if ((m_ThemesSelection & 2) == 2)
					themesSelectionMode = eThemesSelectionMode.SetAutomatically;
			}
			return themesSelectionMode;
		}
		public Utils.ColorReplacer.eThemes getThemes() {
			if (!IsActive()) {
				return null;
			}
			// Independent of the mode bits. For example, 5 gives Offer with WhiteBackground.
			if ((m_ThemesSelection & 4) == 4) {
				return Utils.ColorReplacer.eThemes.WhiteBackground;
			} else
				return null;
		}
	}
	
	public enum ePODSortPrintLines {
		Disabled, ByIncoiceNumber
	}

	public enum eSearchProductType {
		SearchOnAllProducts, SearchProductInCategory, JumpToFirstProductInCategory
	}

	public enum eSearchProductsMode {
		SearchInAllProducts, SearchInCurrentFilter
	}

	public enum eCommentOnAlbum {
		DontShow, Show, ShowCustomerProductComment
	}

	public enum eColorProductType {
		FillLineWithColor, ColorDetailsButton
	}

	public enum eAlbumDefaultMode {
		Flat, Hierarchy
	}

	public enum eDefaultRecentProducts {
		Off, RecentProducts, NonRecentProducts, NotSoldRecently
	}

	public enum eProductIdViewInDocument {
		ProductCode, Barcode
	}

	public enum eProductPopMessageType {
		/**
		 * The stored value matches the ordinal for all three constants.
		 */
		Never(0), OnItemShown(1), Once(2);
		private int m_Value;
		private eProductPopMessageType(int value){
			m_Value = value;
		}
		public int getValue() {
			return m_Value;
		}
	}
	
	public enum eEditInAlbumMode {
		NotActive, Active, ActiveWithPlusMinus
	}

	public enum eAlbumPicturesDesign {
		CropCenter, FullPicture
	}

	public enum eAlbumCommentsDesign {
		OneLine, AutoFitLinesByCommentLength
	}
	
	public enum eStopVisitIfNoSync {
		NotActive, Active, ActiveByDate, AlwaysSync
	}
	
	public enum eNotSyncTodayAlert {
		DONT_SHOW, SHOW_ALERT, SHOW_ALERT_AND_BLOCK, SHOW_ALERT_AND_ALWAYS_BLOCK
	}
	
	public enum eDeliveryViewMode {
		Cases, Lines
	}
	
	public enum eGpsRouteType {
		Waze, GoogleMaps
	}
	
	public enum eMainUserCode {
		ByUserCode, ByEmployeeCode
	}

	public enum eMultiPrintOption {
		None, AskeUserToContinue, WaitByTime
	}

	public enum eCaptureGPSOnCustomerEstablishment {
		Unknown1, Unknown2, Must
	}
	
	public enum ePrintPapersMode {
		Off, On, OnCustomPaperSize
	}

	public enum ePrintShelfSurvey {
		No, Yes, AskSignatureAndPrint
	}
	
	public enum eOnlineAllocationType {
		NetNoVat, NetWithVat
	}
	
	public enum eAutomaticReceiptFifo {
		RemoveAnyRelatedAmountIfExist, NoInfluence,RemoveAnyRelatedAmountIfExistAndRelateFifo
	}
	
	public enum eAllowSignNameDoc {
		Optional, Mandatory, Alert, NotVisible, OptionalInAnswer 
	}
	
	public enum eSelectCustomersStreet {
		FreeText, FromList, HelpList 
	}
	
	public enum eSearchBasketType {
		ByCustomerIDOut, ByTargetID 
	}
	
	public enum eCheckStockLevelUD {
		NoCheck, Alert, Block
	}
	
	public enum eCheckPriceZero {
		None, Alert, Block
	}
	public enum eDailySalesReportDateType {
		DueDate, DocumentDate, SupplyDate, DefaultDueDate, DefaultDocumentDate, DefaultSupplyDate
	}

	public enum eAutomaticallySelectPlannedDocumentWhenOnlyOneExist {
		Disabled, Enabled, ByDocType
	}
	
	public enum eCodCustomerEndVisitBlockType {
		TextReason, SelectionsAndTextReason
	}
	
	public enum ePrintOverSizeRowsBehavior {
		Cut, Wrap
	}
	
	public enum eTaxGroupRoundingType {
		AllLinesInGroup, ForEachLine
	}
	
	public enum GroupReceiptMode {
		NoGroup, ByDate, ByMonth, ByFutureDateRange, ByPastDateRange
	}
	
	public enum eMultiTaxType {
		Disabled, TaxPlusTax , TaxOnTax 
	}
	
	public enum ePrinterConnectionType {
		InvokeCreateRfcommSocket, CallCreateRfcommSocketToServiceRecord
	}
	
	public enum eCheckProfitPriceType {
		PriceBeforeDiscount, NetPrice
	}
	
	public enum eCalculateProfitType {
		ReferToCostPrice (1), ReferToCurrentPrice (2);		
		
		private int m_Value;
		
		eCalculateProfitType(int value) {
			m_Value = value;			
		}
		
		/**
		 * Returns null for values with no constant, such as 0.
		 */
		public static eCalculateProfitType get(int value) {
			for(eCalculateProfitType type : eCalculateProfitType.values()) {
				if (type.getValue() == value)
					return type;
			}
			
			return null;
		}
        public int getValue() {
            return m_Value;
        }
	}
	
	public enum eChecksDebtInfluenceInPayment {
		Influence, FutureChecksNotInfluence, ChecksNotInfluence
	}
	
	public enum eCalculateCustomerBalance {
		None, Calculate, CalculateOnlyOnClient, CalculateOnlyOnClientBySpecificCustomers
	}
	
	public enum eUserSecurityProfile {
		/**
		 * The constructor argument is a digit count, read through getDigits.
		 */
		Standart (8), Protected_10_Digits (10), Protected_16_Digits (16);
		
		private final int m_Digits;
		
		eUserSecurityProfile(int numberOfDigits) {
			m_Digits = numberOfDigits;
		}
		public int getDigits() {
			return m_Digits;
		}
	}

	public enum eErpAnswerType {
		OldView, NewView
	}
	
	public enum eGoalsType {
		Amount, AmountWithDiscount, QuantityInUnits
	}
	
	public enum eMatrixSalePricing {
		Disabled, PriceForEeachCell, ChangePriceToAllCells
	}

	public enum eSelectStreet {
		FromList, HelpList
    }
	
	public enum eCustomSalesReportMode {
		Regular, Custom, CumulativeCompare
	}
	
	public enum eGoalViewFormat {
		Integer, DecimalByViewParameter
	}
	
	public enum GroupReceiptDateMode {
		DueDate, IssueDate
	}
	
	public enum eShowQuestionnaireOnCustList {
		Yes, No
	}
	
	public enum ePaymentMandatoryFields
	{
		AllowSaveCheckWithoutCheckNumber,
		AllowSaveCreditWithoutCreditCardCode
	};
	
	public enum eAlternativePackagesView
	{
		ShowRemainsToCompleteFullPackage,
		ShowProportionToSelectedPackage
	}
	
	public enum eCreditAlertAmountType {
		NetNoVat, NetWithVat
	}

	public enum eArchiveLineViewMode {
		ShowDiscount, HideDiscountAndShowPackagePrice
	}
	
	public enum ePrintUserDetailsType {
		ActualUser, SyncUser
	}
	
	public boolean IsFtpFolderSet() {
		// Whitespace only counts as not set.
		return !Utils.IsStringEmptyOrNullOrSpace(FTPUrl);
	}

	/**
	 * Built once and cached. m_WorkDaysString is read only while m_WorkDays is null. Synchronized
	 * so concurrent first calls build a single set. Callers receive the cached set itself.
	 */
	public synchronized EnumSet<eDayWeek> GetWorkDays() {
		if (m_WorkDays == null) {
			m_WorkDays = EnumSet.noneOf(eDayWeek.class);
			if (!Utils.IsStringEmptyOrNullOrSpace(m_WorkDaysString)) {
				int dayValue;
				eDayWeek day;
				// Each character is one day value. For example, "135" gives the days for 1, 3 and
				// 5. Repeated digits collapse in the EnumSet.
				for (int i = 0; i < m_WorkDaysString.length(); i++) {
					dayValue = 0;
					try {
						// A non-digit character leaves dayValue at 0, which is then looked up like
						// any other value.
						dayValue = Integer.parseInt(Character.toString(m_WorkDaysString.charAt(i)));
					} catch (Exception e) {}

					day = null;
					try {
						day = eDayWeek.getFromValue(dayValue);
					} catch (Exception e) {}

					// Values with no day, or whose lookup throws, are dropped.
					if (day != null)
						m_WorkDays.add(day);
				}
			}
		}

		return m_WorkDays;
	}
	
	public ThemesSelection getThemesSelection() {
		return new ThemesSelection();
	}
	
	public EnumSet<eEODPrintDocuments> getEODPrintDocuments() {
		EnumSet<eEODPrintDocuments> eodPrintDocuments = EnumSet
				.noneOf(eEODPrintDocuments.class);
		// Bit flags 1 to 16 in enum order. For example, 3 gives the two daily reports, and 0 or a
		// negative value gives an empty set.
		if (m_EODPrintDocuments > 0) {
			if ((m_EODPrintDocuments & 1) == 1)
				eodPrintDocuments.add(eEODPrintDocuments.DailySalesReport);

			if ((m_EODPrintDocuments & 2) == 2)
				eodPrintDocuments.add(eEODPrintDocuments.DailyPaymentReport);
			
			if ((m_EODPrintDocuments & 4) == 4)
				eodPrintDocuments.add(eEODPrintDocuments.StockStatus);
			
			if ((m_EODPrintDocuments & 8) == 8)
				eodPrintDocuments
						.add(eEODPrintDocuments.DamageStockStatus);
			
			if ((m_EODPrintDocuments & 16) == 16)
				eodPrintDocuments.add(eEODPrintDocuments.DontSortByArchiveName);
		}
		return eodPrintDocuments;
	}

	public String getPicturesParentLocation() {
		return picturesParentLocation;
	}

	/**
	 * Does nothing when IsExternalStorage is false, so the location stays null. Otherwise the
	 * first resolved value is kept on later calls.
	 */
	public void initPictureExternalLocation() {
		if(!IsExternalStorage)
			return;
		if (picturesParentLocation == null) {
			File [] filesDir = ASKIApp.getInstance().getBaseContext().getExternalFilesDirs(null);
			// Index 0 of getExternalFilesDirs is primary shared storage. Index 1, when present, is
			// a secondary volume.
			if(filesDir.length > 1) {
			    File self = new File(filesDir[1].toString(), "JALVAVIO");
			    if( !self.exists() ) {
			    	if(self.mkdirs())
			    		picturesParentLocation = self.toString();
			    	else
			    		Log.e("getExternalLocation", "cant create file");
			    }else
			    	picturesParentLocation = self.toString();
			}
		}

		// Fallback when no secondary volume exists or the folder could not be created.
		if (picturesParentLocation == null) {
			picturesParentLocation = Utils.getMainLocation(false) + "/external_sd/JALVAVIO";
		}
	}

	// Empty navigation markers
	private void PRESS_F3_TO_GOTO_LAST_ANNOTATION() {
	}

	private void PRESS_F3_TO_GOTO_LAST_DEFAULT_PARAMETER() {
	}

	private void PRESS_F3_TO_GOTO_LAST_PARAMETER() {
	}

	private void PRESS_F3_TO_GOTO_LAST_PARAMETER_INIT() {
	}
}
