/*
 * Turns a map of text settings into typed public fields that the rest of the app reads. load()
 * takes the keys one by one in a fixed order and writes each field. A value can become an int,
 * long, double, float, boolean, String, enum constant or bit set. The map must be filled before
 * load() runs, and load() ends by calling afterLoad(). Many reads are wrapped so that a missing or
 * malformed value either keeps the field's current value or writes a fallback; the rest are
 * unguarded and stop load() with an exception. A few reads depend on fields set earlier in the
 * same pass, and one read changes HTTPS use in ServerConnection.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Application parameters read from the "JALVAVIO_" settings map into the class fields.
 */
public class AppParameters
{
	/**
	 * Set from JALVAVIO_UserApprovalParameter inside a try with an empty catch. An absent or
	 * non-numeric value keeps 0 on the first load() and keeps the earlier value on a repeat call.
	 */
	public int userApprovalParameter;
	public int stockStatusScreenOptions;
	public boolean disableSearchPastInvoiceLine;
	public int paymentCheckOptions;
	/**
	 * Copied as raw text from JALVAVIO_DailySalesPrintSuffix. An absent key leaves it null,
	 * because HashMap.get returns null instead of throwing.
	 */
	public String dailySalesPrintSuffix;
	public int shareItems;
	/**
	 * Falls back to 0 when JALVAVIO_ProductMinQty is absent or not a whole number. Unlike most int
	 * fields here, a failed read resets it rather than keeping a value from an earlier load().
	 */
	public int productMinQty;
	public int allowViewPromotion;
	public String plFtpJsonData;
	public String profitabilityLevelText;
	public int plannedDocsMaxDays;
	public int draftDocument;
	public boolean requestCreditCardCvv;
	public int showProductCommentOptions;
	public boolean productCommentHtml;
	/**
	 * Kept as is when JALVAVIO_SyncMode fails to parse, so it reads 0 until a valid number
	 * arrives.
	 */
	public int syncMode;
	public String priceIndicationColors;
	public boolean signOncePrintVisitDocs;
	public int bankTransferOptions;
	public String commentLabelInTotal;
	public boolean baseDocBehavior;
	public int historyTabOptions;
	public String comment1LabelInTotal;
	public int mandatorySyncDays;
	/**
	 * True when JALVAVIO_SOPO_ForceSignName is absent, because the equals call on null lands in
	 * the catch. It is false for any present value other than the exact text "1", so "true" or
	 * "01" give false.
	 */
	public boolean forceSignName;
	public int deleteOrdersByStatus;
	/**
	 * Null until load() runs. After that it is a MaxQtyAlertType constant, and Toast whenever
	 * JALVAVIO_MaxQtyAlertType is absent, not numeric, negative or an ordinal past the end of the
	 * enum.
	 */
	public MaxQtyAlertType maxQtyAlertType;
	public String comment2LabelInTotal;
	public String disclaimerText;
	public int arCleanerOptions;
	public String stockCountDocId;
	/**
	 * Falls back to 1 when JALVAVIO_SOPO_PrintCopy is absent or not numeric. A parsed number,
	 * including 0 or a negative one, is stored without a range check.
	 */
	public int printCopy;
	public int paymentCreditOptions;
	public String stockCountDocId2;
	public int loginPasswordType;
	public boolean mandatoryMediaSync;
	/**
	 * Falls back to 2 whenever JALVAVIO_SOPO_ForceSign fails to parse. A parsed value is stored as
	 * is, with no range check.
	 */
	public int forceSign;
	public String paymentCardName;
	public String stockCountLabel;
	public boolean surveyImageOnlyCamera;
	/**
	 * Falls back to 5 when JALVAVIO_KeyboardMaxDigits is absent or not numeric. Any parsed value
	 * replaces it unchecked.
	 */
	public int keyboardMaxDigits;
	public String stockCountLabel2;
	public String managerAppGeneralBlockName;
	public boolean useAskiCentral;
	public String managerAppGeneralBlockDescription;
	public int newCustomerOptions;
	public int salesHistory;
	public String productProfitLossMessage;
	public int productLineViewOptions;
	public boolean extraDetailArchiveView;
	public int checkAnalyseOptions;
	public int manualOverridesDiscount;
	public int depositApproval;
	public int promotionLevelOptions;
	public String remarkCaption;
	public int documentViewOptions;
	public boolean barcodeScanExtraChars;
	public int externalPaymentApp;
	public int invoiceCreditTypes;
	public String pkp1;
	public int invoiceCreditCategoryLevel;
	public String pkp2;
	public String totalVolumeTitle;
	public int basketDiscountOptions;
	public boolean displayAveragePrices;
	public int productListCache;
	public boolean useExternalSounds;
	public int totalPanelOptions;
	/**
	 * Parsed with Double.parseDouble, so text such as "1500.50" is accepted. An absent key makes
	 * parseDouble throw NullPointerException inside the try, and the field keeps its prior value,
	 * 0.0 on the first load().
	 */
	public double maxCashAmount;
	public boolean onlineFileReport;
	public int externalCheckOptions;
	public double maxCheckAmountPerDay;
	public int decimalDigitPrintPrice;
	public int manualChangeProductGroups;
	public String relatedItemsMessage;
	/**
	 * Follows the same parsing rules as maxCashAmount, read from JALVAVIO_MaxCashAmountPerDay. A
	 * failed read leaves the previous amount in place.
	 */
	public double maxCashAmountPerDay;
	public int decimalDigitPrintQty;
	public int discountPriceBadgeColor;
	public int questionnairesOptions;
	/**
	 * Chosen by ordinal, so JALVAVIO_OverridesBasePrice "0" picks the first OverridesBasePriceMode
	 * constant. Absent, non-numeric, negative or too-large values all fall back to
	 * ChangeManualDiscount.
	 */
	public OverridesBasePriceMode overridesBasePrice;
	public String allCategoryText;
	public int cpclTableBarcodeLineHeight;
	public int minPriceOptions;
	/**
	 * Null until load() sees JALVAVIO_AllowCreditOnOrder equal to "0", "1" or "2". Any other
	 * present text leaves it as it was, so it can stay null after load() returns.
	 */
	public CreditOnOrderMode creditOnOrderMode;
	public String totalDepositCaption;
	public int decisionsOptions;
	/**
	 * Two-way choice from JALVAVIO_ProdListDiscountType: Discount only for the exact text "0", and
	 * Price for any other present text, such as "1", "2" or "abc".
	 */
	public ProductListDiscountType productListDiscountType;
	public String defaultDynamicFilter;
	/**
	 * Holds the parsed JALVAVIO_MaxCompressImageWidth raised to at least 1, or 1080 when the key
	 * is absent or not a float.
	 */
	public float maxCompressImageWidth;
	public boolean hideCustomerSyncErrorCloseButton;
	/**
	 * CustIDOut only for the exact text "0" in JALVAVIO_ProductSyncIdType. Any other present value
	 * gives CustRowId.
	 */
	public ProductSyncIdType productSyncIdType;
	public int zeroStockPassTypes;
	public float maxCompressImageHeight;
	public int productSyncMode4Options;
	/**
	 * TextBox for the exact text "0" in JALVAVIO_ProductRemarkFromList, and List for anything else
	 * present.
	 */
	public ProductRemarkSource productRemarkSource;
	/**
	 * Reset to 0 whenever JALVAVIO_testServerType is absent or not numeric. It does not keep a
	 * value from an earlier load().
	 */
	public int testServerType;
	public String paymentPrintReportSort;
	public String companyName;
	public int customerSyncOptions;
	/**
	 * Allowed only for the exact text "1" in JALVAVIO_RelateBeforeReceipt, otherwise NotAllowed.
	 * The read has no guard, so an absent key stops load().
	 */
	public RelateBeforeReceiptMode relateBeforeReceipt;
	public int docEditButtonFlags;
	/**
	 * Null until load() runs. It is then always one of five tabs picked from
	 * JALVAVIO_CustomerDefaultTab, with Details for anything outside "1" to "4".
	 */
	public CustomerTab customerDefaultTab;
	public boolean documentProductImage;
	public int captureGpsType;
	/**
	 * Read from the ASKIPOD_ProductAutoSearch key rather than a JALVAVIO_ one. It is reset to
	 * false when that key is absent.
	 */
	public boolean productAutoSearch;
	public int newCustomerDetailsFields;
	public String sharedFolderAppId;
	/**
	 * Raw text of JALVAVIO_SupportPhoneNumber, or null when the key is absent. No format check is
	 * applied.
	 */
	public String supportPhoneNumber;
	public boolean reportUrlLoading;
	public int relatedPaymentOptions;
	public int editOrderLineViewMode;
	public int itemLineShowMargin;
	public boolean creditTermByCustomerDoc;
	/**
	 * Falls back to 2 when JALVAVIO_DecimalDigitCalc fails to parse. A parsed value, even a
	 * negative one, is stored as is.
	 */
	public int decimalDigitCalc;
	public int invoicePaymentOptions;
	/**
	 * Same fallback of 2 as decimalDigitCalc, read from JALVAVIO_DecimalDigitView.
	 */
	public int decimalDigitView;
	public String printFileGeneralSuffix;
	public int discCancelGradedPrice;
	public String baseDocQtyLineCaption;
	/**
	 * Kept unchanged when JALVAVIO_delayBetweenPrints fails to parse, so it stays 0 until a valid
	 * number is read.
	 */
	public int delayBetweenPrints;
	public int minimumDocBehavior;
	public int ediOptions;
	public int delayBetweenPrintsQr;
	public int enforceKmReport;
	public int plannedLinesOptions;
	public int returnProductOptions;
	public int enforceTempReader;
	/**
	 * Kept as is on a failed JALVAVIO_ftpOptions parse. There is no fallback value.
	 */
	public int ftpOptions;
	/**
	 * String settings keyed by "JALVAVIO_" names, plus a few "ASKIPOD_" names. load() only reads
	 * this map, so it must be filled first. If it is empty, the first unwrapped read
	 * (JALVAVIO_ManualOverridesDisc) throws NumberFormatException out of load().
	 */
	private final HashMap<String, String> parameters = new HashMap<String, String>();
	/**
	 * Raw text of JALVAVIO_WorkDaysInWeek, stored unparsed. It is null when the key is absent.
	 */
	private String workDaysInWeek = null;
	/**
	 * The initializer and load()'s catch both give NoGroup. A bad JALVAVIO_GroupArByDate therefore
	 * yields NoGroup even after an earlier successful load().
	 */
	public ArGroupingMode groupArByDate = ArGroupingMode.NoGroup;
	public AutomaticReceiptFifoMode automaticReceiptFifo = AutomaticReceiptFifoMode.NoInfluence;
	/**
	 * Replaced only by a positive JALVAVIO_CalcProfitType that ProfitCalculationType.fromValue
	 * maps to a constant. Zero, negative, unmapped or unparseable values leave ReferToCostPrice or
	 * the earlier value.
	 */
	public ProfitCalculationType profitCalculationType = ProfitCalculationType.ReferToCostPrice;
	/**
	 * Kept when JALVAVIO_PrinterType is absent, non-numeric or out of the PrinterType ordinal
	 * range.
	 */
	public PrinterType selectedPrinterType = PrinterType.InvokeCreateRfcommSocket;
	/**
	 * Stays null unless a valid JALVAVIO_DexConnectionType ordinal is read.
	 */
	public dex.DexConnection.ConnectionType dexConnectionType = null;
	/**
	 * Reset to OldView by load() whenever JALVAVIO_ErpAnswerType is bad, so this initializer and
	 * the failure path agree.
	 */
	public ErpAnswerType erpAnswerType = ErpAnswerType.OldView;
	public ProductDisplayId productDisplayId = ProductDisplayId.ProductCode;
	public GoalCalculation calculateGoal = GoalCalculation.NoGoal;
	public PrinterDesignType printerDesignType = PrinterDesignType.NoDesign;
	public ArchiveLineViewMode archiveLineViewMode = ArchiveLineViewMode.ShowDiscount;
	/**
	 * Kept when JALVAVIO_CaptureGPSCustNew fails. The catch is empty, so Unknown1 survives only
	 * until a valid ordinal is read.
	 */
	public NewCustomerGpsCapture captureGpsNewCustomer = NewCustomerGpsCapture.Unknown1;
	public GoalViewFormat goalViewFormat = GoalViewFormat.Integer;
	public AltPackagesView altPackagesView = AltPackagesView.ShowRemainsToCompleteFullPackage;
	public GpsRouteType gpsRouteType = GpsRouteType.Waze;
	public ShelfSurveyPrintMode printShelfSurvey = ShelfSurveyPrintMode.No;
	public StockLevelCheck checkStockLevel = StockLevelCheck.NoCheck;
	public ReportVatMode reportWithoutVat = ReportVatMode.WithVat;
	public UserQuestionnairePopup noPopUserQuestionnaire = UserQuestionnairePopup.No;
	public PromotionRequest.RequesterType promotionRequesterType = PromotionRequest.RequesterType.Agent;
	/**
	 * Assigned in every completed pass of load() by an unguarded three-way choice, so this
	 * initializer shows only before load() runs.
	 */
	public RecentProductsDefault defaultRecentProducts = RecentProductsDefault.Off;
	public CodCustomerBlockType codCustomerBlockType = CodCustomerBlockType.TextReason;
	public OversizeRowsPrintMode wrapOversizeRowsPrint = OversizeRowsPrintMode.Wrap;
	/**
	 * Every path through load() assigns this field, and the failure path picks Never, not Once.
	 * This initializer is therefore seen only before load() runs.
	 */
	public ProductPopMessageMode productPopMessage = ProductPopMessageMode.Once;
	/**
	 * Assigned by an unguarded index into CustomerBalanceCalculation.values(). An index out of
	 * range stops load() instead of keeping None.
	 */
	public CustomerBalanceCalculation calcCustomerBalance = CustomerBalanceCalculation.None;
	public ChecksArInfluence checksArInfluence = ChecksArInfluence.Influence;
	public CustomerStreetSelection selectCustomersStreet = CustomerStreetSelection.FreeText;
	public PrintWithPapersMode printWithPapers = PrintWithPapersMode.Off;
	public MixMatchSearchTarget searchMixMatchByTarget = MixMatchSearchTarget.ByCustomerIDOut;
	/**
	 * Kept when JALVAVIO_GoalsType is absent or invalid, because the catch in load() is empty.
	 */
	public GoalsType goalsType = GoalsType.AmountWithDiscount;
	public PriceZeroCheck checkPriceZero = PriceZeroCheck.None;
	public RouteSorting.IndexType sortRouteIndexType = RouteSorting.IndexType.REGULAR;
	public ReceiptDateGrouping groupReceiptDateMode = ReceiptDateGrouping.DueDate;
	public AlbumPictureDesign albumPicturesDesign = AlbumPictureDesign.CropCenter;
	public AlbumCommentDesign albumCommentsDesign = AlbumCommentDesign.OneLine;
	public AlbumMode albumDefaultMode = AlbumMode.Flat;
	public DefaultSearchOption defaultSearchOptions = DefaultSearchOption.SearchInAllProducts;
	public SignNameMode allowSignNameDoc = SignNameMode.Optional;
	/**
	 * Starts empty. load() only adds states to it from the JALVAVIO_IsCanEditPONumber bits and
	 * never clears it, so states from an earlier load() remain.
	 */
	public EnumSet<PoNumberEditing.DocumentState> editablePoNumberDocuments = EnumSet.noneOf(PoNumberEditing.DocumentState.class);
	public AutoSelectPlannedDocMode autoSelectPlannedDoc = AutoSelectPlannedDocMode.Disabled;
	public StreetSelection selectStreet = StreetSelection.FromList;
	/**
	 * Read inside a try, so an absent JALVAVIO_PrintUseForm keeps false instead of stopping
	 * load().
	 */
	public boolean printUseForm = false;
	/**
	 * Kept at 0 or its earlier value when JALVAVIO_CheckDetailFromList is not a whole number.
	 */
	public int checkDetailFromList = 0;
	public boolean enableCancelPrint = false;
	public boolean sortByVisitTime = false;
	/**
	 * Read with no guard. Later in load() it forces customerViewType to 1 and archiveType to true,
	 * so it must be set before those steps.
	 */
	public boolean cocaCola = false;
	/**
	 * Starts true, but load() sets it with no try from JALVAVIO_AllowPhoneDoc, so only "1" keeps it
	 * true.
	 */
	public boolean allowPhoneDoc = true;
	/**
	 * Set by an unguarded equals on JALVAVIO_DataFromCustFinance. An absent key stops load(), and
	 * only "1" gives true.
	 */
	public boolean dataFromCustomerFinance = false;
	public boolean allowCreateDeals = false;
	public boolean creditTypeBySortOnly = false;
	/**
	 * Starts true, but load() overwrites it from JALVAVIO_DisplayCustDiscOnLine outside a try, so
	 * only "1" keeps it true.
	 */
	public boolean displayCustDiscOnLine = true;
	public boolean havingReceiptBook = false;
	public boolean printItemTextFile = false;
	public boolean allowPostponeInVisit = false;
	/**
	 * Kept at DontShow or its earlier value when JALVAVIO_ShowCommentOnAlbum is not a valid
	 * AlbumCommentDisplay ordinal.
	 */
	public AlbumCommentDisplay showCommentOnAlbum = AlbumCommentDisplay.DontShow;
	/**
	 * Kept at 0 when JALVAVIO_AskForReturnReason is missing or non-numeric.
	 */
	public int askForReturnReason = 0;
	/**
	 * Has no initializer, so it is 0 until JALVAVIO_ShowQTHOnList parses. A failed parse keeps the
	 * current value.
	 */
	public int showQthOnList;

	/**
	 * Fills the fields from parameters in a fixed order, then calls afterLoad(). Values are
	 * compared as exact strings: booleans are true only for "1", and enum settings are ordinals
	 * into values(). Each guarded read handles a missing or bad key in one of two ways: an empty
	 * catch keeps the current value, or the catch writes a fixed fallback. Unguarded reads end the
	 * method with an exception and skip every later read and afterLoad(). Calling it again
	 * re-reads every key but does not reset fields whose reads fail.
	 */
	public void load()
	{
		try
		{
			String sOBP = parameters.get("JALVAVIO_OverridesBasePrice");
			// Two checks feed the catch. parseInt rejects null or non-numeric text with
			// NumberFormatException, and the values() index rejects an ordinal outside the enum
			// with ArrayIndexOutOfBoundsException.
			int iOBP = Integer.parseInt(sOBP);
			overridesBasePrice = OverridesBasePriceMode.values()[iOBP];
		} catch (Exception e)
		{
			overridesBasePrice = OverridesBasePriceMode.ChangeManualDiscount;
		}

		String sMOD = parameters.get("JALVAVIO_ManualOverridesDisc");
		manualOverridesDiscount = Integer.parseInt(sMOD);

		String sLFD = parameters.get("JALVAVIO_ProdListDiscountType");
		// Unguarded: an absent key leaves sLFD null, and equals then throws NullPointerException
		// out of load(), so no later field is set.
		if (sLFD.equals("0"))
		{
			productListDiscountType = ProductListDiscountType.Discount;
		} else
		{
			productListDiscountType = ProductListDiscountType.Price;
		}
		String sIDT = parameters.get("JALVAVIO_ProductSyncIdType");
		// Uses the same exact-"0" test as the discount type, and an absent key has the same effect
		// of stopping load().
		if (sIDT.equals("0"))
		{
			productSyncIdType = ProductSyncIdType.CustIDOut;
		} else
		{
			productSyncIdType = ProductSyncIdType.CustRowId;
		}
		String sSRM = parameters.get("JALVAVIO_ProductRemarkFromList");
		// Exact "0" picks TextBox, and "1", "2" or any other present text picks List. An absent
		// key throws NullPointerException.
		if (sSRM.equals("0"))
		{
			productRemarkSource = ProductRemarkSource.TextBox;
		} else
		{
			productRemarkSource = ProductRemarkSource.List;
		}
		try
		{
			askForReturnReason = Integer.parseInt(parameters.get("JALVAVIO_AskForReturnReason"));
		} catch (Exception ex)
		{
		}
		try
		{
			// Uses the same empty-catch pattern as askForReturnReason. A missing or non-numeric
			// value keeps whatever showQthOnList already held.
			showQthOnList = Integer.parseInt(parameters.get("JALVAVIO_ShowQTHOnList"));
		} catch (Exception ex)
		{
		}

		String s = parameters.get("JALVAVIO_StorageType");
		// Unguarded. An absent JALVAVIO_StorageType makes s null, and s.equals throws
		// NullPointerException, which ends load() before afterLoad() runs; only the exact text "1"
		// gives true.
		storageType = s.equals("1");

		s = parameters.get("JALVAVIO_OneLinePerReceipt");
		// Each boolean read from here on that has no try follows the same rule: exact "1" is true,
		// any other present text is false, and an absent key stops load().
		oneLinePerReceipt = s.equals("1");

		s = parameters.get("JALVAVIO_AllowCreditOnOrder");
		// Switching on a null String throws NullPointerException. A value other than "0", "1" or
		// "2" matches no case and leaves creditOnOrderMode unchanged.
		switch (s) {
            case "0":
                creditOnOrderMode = CreditOnOrderMode.Disable;
                break;
            case "1":
                creditOnOrderMode = CreditOnOrderMode.LimitByOrderAmount;
                break;
            case "2":
                creditOnOrderMode = CreditOnOrderMode.Unlimitted;
                break;
        }

		try
		{
			s = parameters.get("JALVAVIO_DaysToDeleteDrders");
			daysToDeleteOrders = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}

		s = parameters.get("JALVAVIO_DaysToDeleteOrders");
		// Unguarded parse. A missing or non-numeric JALVAVIO_DaysToDeleteOrders ends load() with
		// NumberFormatException.
		daysToDeleteOrders = Integer.parseInt(s);

		s = parameters.get("JALVAVIO_RouteMode");
		routeMode = s.equals("1");

		try
		{
			s = parameters.get("JALVAVIO_EnforceLogIn");
			enforceLogIn = Integer.parseInt(s);
		} catch (Exception e)
		{
			// Unlike the empty catches nearby, this resets enforceLogIn to 0 on failure, so a bad
			// value never keeps an earlier setting.
			enforceLogIn = 0;
		}

		s = parameters.get("JALVAVIO_DefaultRecentProducts");
		// Checked from "2" downward. "0", "3" or any other text falls through to Off, but an
		// absent key throws on the first equals call.
		if (s.equals("2"))
		{
			defaultRecentProducts = RecentProductsDefault.NonRecentProducts;
		} else if (s.equals("1"))
		{
			defaultRecentProducts = RecentProductsDefault.RecentProducts;
		} else
		{
			defaultRecentProducts = RecentProductsDefault.Off;
		}
		s = parameters.get("JALVAVIO_AllowCreateDeals");
		allowCreateDeals = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_ShowCommentOnAlbum");
			// An ordinal past the end of AlbumCommentDisplay throws ArrayIndexOutOfBoundsException
			// inside the try, so showCommentOnAlbum keeps its value.
			showCommentOnAlbum = AlbumCommentDisplay.values()[Integer.parseInt(s)];
		} catch (Exception e)
		{
		}

		s = parameters.get("JALVAVIO_DataFromCustFinance");
		dataFromCustomerFinance = s.equals("1");

		s = parameters.get("JALVAVIO_RelateBeforeReceipt");
        relateBeforeReceipt = s.equals("1") ? RelateBeforeReceiptMode.Allowed : RelateBeforeReceiptMode.NotAllowed;

        s = parameters.get("JALVAVIO_CreditTypeBySortOnly");
		creditTypeBySortOnly = s.equals("1");
		
		s = parameters.get("JALVAVIO_AllowPhoneDoc");
		allowPhoneDoc = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_DaysOfSupply");
			// A failed parse of JALVAVIO_DaysOfSupply leaves daysOfSupply as it was. There is no
			// fallback.
			daysOfSupply = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ShowAllItemsCat");
			showAllItemsCategory = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_CocaCola");
		// Must stay ahead of the customerViewType and archiveType reads further down, because both
		// test cocaCola.
		cocaCola = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_LockUpTime");
			lockUpTime = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_SortByVisitTime");
		sortByVisitTime = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_RelateBonus");
			relateBonus = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_CustomerDefaultTab");
		// Example: "3" gives ExtendedHTML, "4" gives Finance, and "0" or "7" gives Details. An
		// absent key throws on the first equals call.
		if (s.equals("4"))
		{
			customerDefaultTab = CustomerTab.Finance;
		}
		else if (s.equals("3"))
		{
			customerDefaultTab = CustomerTab.ExtendedHTML;
		}
		else if (s.equals("2"))
		{
			customerDefaultTab = CustomerTab.ExtendedDetails;
		}
		else if (s.equals("1"))
		{
			customerDefaultTab = CustomerTab.Profile;
		}
		else 
		{
			customerDefaultTab = CustomerTab.Details;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_FinanceTabHTML");
			financeTabHtml = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_HTMLCommentInVisit");
			htmlCommentInVisit = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DecimalDigitPrintPrice");
			// The empty catch keeps decimalDigitPrintPrice at its current value, which is 0 on a
			// first load().
			decimalDigitPrintPrice = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DecimalDigitPrintQty");
			decimalDigitPrintQty = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_EnableCancelPrint");
		enableCancelPrint = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_CustomerMenu");
			customerMenu = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_GroupArByDate");
			groupArByDate = ArGroupingMode.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			groupArByDate = ArGroupingMode.NoGroup;
		}
		
		s = parameters.get("JALVAVIO_DisplayCustDiscOnLine");
		displayCustDiscOnLine = s.equals("1");
		
		s = parameters.get("JALVAVIO_HavingReceiptBook");
		havingReceiptBook = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_MaxImgSize");
			// The setting is multiplied by 1000, so "250" gives 250000. Absent or non-numeric text
			// falls back to 100000, the same as a setting of 100.
			maxImageSize = Long.parseLong(s) * 1000;
		}
		catch (Exception e)
		{
			maxImageSize = 100000;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_GoalsType");
			// A bad or out-of-range JALVAVIO_GoalsType keeps goalsType, which starts as
			// AmountWithDiscount.
			goalsType = GoalsType.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
		}

		try
		{
			s = parameters.get("JALVAVIO_SendMessages");
			sendMessages = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}

		try
		{
			s = parameters.get("JALVAVIO_ServerSyncTimeout");
			serverSyncTimeout = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}

		try
		{
			s = parameters.get("JALVAVIO_ServerSyncTries");
			serverSyncTries = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}

		try
		{
			s = parameters.get("JALVAVIO_BlockPymntOverInv");
			blockPaymentOverInvoice = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_UseHttps");
			// Has a side effect outside this object: the parsed number goes straight to
			// ServerConnection.setUseHttps with the app context and is not stored in a field. A
			// parse failure skips the call, so the earlier HTTPS setting stays.
			com.jalvavio.BL.ServerConnection.setUseHttps(ASKIApp.getContext(), Integer.parseInt(s));
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CheckDetailFromList");
			checkDetailFromList = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_PrintItemTextFile");
		printItemTextFile = s.equals("1");
		
		commentLabelInTotal = parameters.get("JALVAVIO_CommentLabelInTotal");
		comment1LabelInTotal = parameters.get("JALVAVIO_Comment1LabelInTotal");
		comment2LabelInTotal = parameters.get("JALVAVIO_Comment2LabelInTotal");
		
		try
		{
			s = parameters.get("JALVAVIO_MaxPaymentTermsDays");
			maxPaymentTermsDays = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_AllowPostponeInVisit");
		allowPostponeInVisit = s.equals("1");

		try
		{
			s = parameters.get("JALVAVIO_PrintSignTimeOut");
			printSignTimeOut = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrintUseForm");
			// Inside a try, so an absent key keeps the current value instead of stopping load() as
			// the unguarded boolean reads do.
			printUseForm = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ProductSyncMode");
			productSyncMode = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CheckReceiptDetails");
			checkReceiptDetails = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DiscountByMinPrice");
			discountByMinPrice = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_MaxCashAmount");
			// Double.parseDouble accepts decimals and exponents such as "2.5E3". A null value
			// throws NullPointerException, which the catch absorbs.
			maxCashAmount = Double.parseDouble(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_AutoCategoryOnSearch");
			autoCategoryOnSearch = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// Resets autoCategoryOnSearch to 0 on failure rather than keeping a value from an
			// earlier load().
			autoCategoryOnSearch = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CalculateGoal");
			// An invalid JALVAVIO_CalculateGoal keeps calculateGoal, which starts as NoGoal.
			calculateGoal = GoalCalculation.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SearchProductInCat");
			searchProductInCategory = CategorySearchMode.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// Any failure picks SearchOnAllProducts, so a bad value always resets the mode.
			searchProductInCategory = CategorySearchMode.SearchOnAllProducts;
		}
		
		try
		{
			// An absent key skips the assignment. A present but non-numeric value throws inside
			// the try. Either way longTimeOut keeps its current value.
			if (parameters.containsKey("JALVAVIO_LongTimeOut"))
			{
				s = parameters.get("JALVAVIO_LongTimeOut");
				longTimeOut = Integer.parseInt(s);
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			// Uses the same containsKey guard as longTimeOut, so shortTimeOut changes only when
			// its key is present and numeric.
			if (parameters.containsKey("JALVAVIO_ShortTimeOut"))
			{
				s = parameters.get("JALVAVIO_ShortTimeOut");
				shortTimeOut = Integer.parseInt(s);
			}
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_GroupMsgByType");
		groupMessagesByType = s.equals("1");
		
		// Copied as raw text, so dateFormat is null when the key is absent. No check is made that
		// the text is a usable pattern.
		dateFormat = parameters.get("JALVAVIO_DateFormat");
		
		try
		{
			s = parameters.get("JALVAVIO_TransmitOnline");
			transmitOnline = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		docTotalExtraFieldCaption = parameters.get("JALVAVIO_DocTotalExtraFieldCap");
		
		try
		{
			s = parameters.get("JALVAVIO_AllowPriceRaising");
			allowPriceRaising = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_HideRecentProducts");
			hideRecentProducts = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_PODMode");
		// Must be read before loginValidation, whose fallback depends on podMode.
		podMode = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_SecureSyncServer");
			secureSyncServer = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_AllowGetExtraCust");
			allowGetExtraCustomers = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CheckAccountCode");
			checkAccountCode = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_AutoSelectPlannedDoc");
			// Any failure resets autoSelectPlannedDoc to Disabled, matching its initializer.
			autoSelectPlannedDoc = AutoSelectPlannedDocMode.values()[Integer.parseInt(s)];
		}		
		catch (Exception e)
		{
			autoSelectPlannedDoc = AutoSelectPlannedDocMode.Disabled;
		}
		
		s = parameters.get("JALVAVIO_VSMode");
		vsMode = s.equals("1");
		
		s = parameters.get("JALVAVIO_SendInvoiceByMail");
		sendInvoiceByMail = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_MaxCheckAmountPerDay");
			// Uses the same Double parsing as maxCashAmount. A failure keeps the previous amount.
			maxCheckAmountPerDay = Double.parseDouble(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_AllowViewPromotion");
			allowViewPromotion = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		// Raw text. A missing key stores null.
		autoStockLoadDocId = parameters.get("JALVAVIO_AutoStockLoadDocId");
		
		try
		{
			s = parameters.get("JALVAVIO_CaptureGPSVisit");
			captureGpsVisit = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ChangePriceByList");
			changePriceByList = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			changePriceByList = 0;
		}
		
		try
		{
			// When cocaCola is true, the key is not read at all and customerViewType is always 1.
			// cocaCola comes from JALVAVIO_CocaCola, read earlier in this pass.
			if (cocaCola)
			{
				customerViewType = 1;
			}
			else
			{
				s = parameters.get("JALVAVIO_CustomerViewType");
				// Read only when cocaCola is false. Here a missing or bad value lands in the
				// catch.
				customerViewType = Integer.parseInt(s);
			}
		}
		catch (Exception e)
		{
			// Reached when the key is absent or non-numeric and cocaCola is false; the cocaCola
			// branch cannot throw.
			customerViewType = 0;
		}
		
		s = parameters.get("JALVAVIO_RecreatePrintDoc");
		recreatePrintDoc = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_AddDepositToTotal");
			addDepositToTotal = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// Resets addDepositToTotal to 0 on failure instead of keeping an earlier value.
			addDepositToTotal = 0;
		}
		
		s = parameters.get("JALVAVIO_AllowRemoveDeposit");
		allowRemoveDeposit = s.equals("1");
		
		// Raw text copies. Either field is null when its key is absent.
		stockCountDocId = parameters.get("JALVAVIO_StockCountDocId");
		stockCountDocId2 = parameters.get("JALVAVIO_StockCountDocId2");
		
		s = parameters.get("JALVAVIO_ShowQtySumProdList");
		showQtySumProductList = s.equals("1");
		
		s = parameters.get("JALVAVIO_GeneralInventoryAlert");
		generalInventoryAlert = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_DecimalDigitCalc");
			decimalDigitCalc = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			decimalDigitCalc = 2;
		}
		try
		{
			s = parameters.get("JALVAVIO_DecimalDigitView");
			decimalDigitView = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			decimalDigitView = 2;
		}
		
		// Raw text. A missing JALVAVIO_SimulateDocId stores null.
		simulateDocId = parameters.get("JALVAVIO_SimulateDocId");
		
		try
		{
			s = parameters.get("JALVAVIO_MaxCashAmountPerDay");
			maxCashAmountPerDay = Double.parseDouble(s);
		}
		catch (Exception e)
		{
		}
		
		s = parameters.get("JALVAVIO_DepositsReport");
		depositsReport = s.equals("1");

		try
		{
			s = parameters.get("JALVAVIO_DiscCancelGradedPrice");
			discCancelGradedPrice = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// The fallback 0 applies whenever JALVAVIO_DiscCancelGradedPrice fails to parse.
			discCancelGradedPrice = 0;
		}
		try
		{
			s = parameters.get("JALVAVIO_MinimumDocBehavior");
			minimumDocBehavior = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			minimumDocBehavior = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_EnforceKMReport");
			enforceKmReport = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			enforceKmReport = 0;
		}
		
		try 
		{
			s = parameters.get("JALVAVIO_DeliveryMode");
			deliveryMode = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			deliveryMode = 0;
		}		
		
		s = parameters.get("JALVAVIO_BackupDB");
		backupDb = s.equals("1");
		
		s = parameters.get("JALVAVIO_ShowARTypeInPayment");
		showArTypeInPayment = s.equals("1");
		
		s = parameters.get("JALVAVIO_ShowMSGsAfterSync");
		showMessagesAfterSync = s.equals("1");
		
		s = parameters.get("JALVAVIO_CalcCustBalance");
		// Unlike the guarded enum reads, this index has no try, so an index outside
		// CustomerBalanceCalculation's range ends load() with an exception.
		calcCustomerBalance = CustomerBalanceCalculation.values()[AppUtils.parseIntOrZero(s)];
		
		try
		{
			s = parameters.get("JALVAVIO_AutomaticReceiptFifo");
			automaticReceiptFifo = AutomaticReceiptFifoMode.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// The catch restores NoInfluence, the same as the initializer, so a bad value always
			// gives NoInfluence.
			automaticReceiptFifo = AutomaticReceiptFifoMode.NoInfluence;
		}
		
		// Raw text. A missing key stores null.
		askiLiveUrl = parameters.get("JALVAVIO_ASKILiveURL");
		
		try
		{
			s = parameters.get("JALVAVIO_BlockOverDueInvoice");
			blockOverDueInvoice = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			blockOverDueInvoice = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_OverDueMaxInvoice");
			overDueMaxInvoice = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			overDueMaxInvoice = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SystemPassword");
			// A missing key stores null here, because HashMap.get returns null instead of
			// throwing.
			systemPassword = s;
		}
		catch (Exception e)
		{
			systemPassword = "";
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CustEditSection");
			customerEditSection = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			customerEditSection = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_UseProConFlow");
			useProConFlow = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			useProConFlow = 0;
		}
		
		s = parameters.get("JALVAVIO_AllowBC");
		allowBc = s.equals("1");

		s = parameters.get("JALVAVIO_StaticRemForRequest");
		// Unguarded parse. An absent or non-numeric JALVAVIO_StaticRemForRequest stops load() with
		// NumberFormatException.
		staticRemarkForRequest = Integer.parseInt(s);

		s = parameters.get("JALVAVIO_RoundWithoutZeros");
		roundWithoutZeros = s.equals("1");

		try
		{
			s = parameters.get("JALVAVIO_MinPaymentAmount");
			minPaymentAmount = Integer.parseInt(s);
		}
		catch(Exception e)
		{
		}

		try
		{
			s = parameters.get("JALVAVIO_AllowPackageChange");
			allowPackageChange = Integer.parseInt(s);
		}
		catch(Exception e)
		{
		}
		try
		{
			s = parameters.get("JALVAVIO_SearchByRowNum");
			searchByRowNum = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			// Resets searchByRowNum to 0 on any failure.
			searchByRowNum = 0;
		}

		try
		{
			s = parameters.get("JALVAVIO_DepositValidation");
			depositValidation = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			depositValidation = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SalesReportByCompany");
			salesReportByCompany = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			salesReportByCompany = 0;
		}
		
		s = parameters.get("JALVAVIO_BlockDuplicateLine");
		blockDuplicateLine = s.equals("1");
		
		// Raw text. A missing key leaves recentProductsCaption null.
		recentProductsCaption = parameters.get("JALVAVIO_RecentProdCaption");
		
		try
		{
			s = parameters.get("JALVAVIO_DecimalProfitView");
			decimalProfitView = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DaysSupplyReport");
			daysSupplyReport = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			daysSupplyReport = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_WorkReport");
			workReport = s.equals("1");
		}
		catch (Exception e)
		{
			workReport = false;
		}
		
		try
		{
			erpDataDate = parameters.get("JALVAVIO_ERPDataDate");
		}
		catch (Exception e)
		{
			erpDataDate = "";
		}		
		
		try
		{
			s = parameters.get("JALVAVIO_AddQtOnScan");
			addQtyOnScan = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			addQtyOnScan = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SetQtOnScan");
			setQtyOnScan = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			setQtyOnScan = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CalcProfitType");
			// Only positive numbers reach fromValue. For example, "2" replaces the type when
			// fromValue(2) returns a constant, while "0" or "-1" leaves it unchanged.
			if (Integer.parseInt(s) > 0)
			{
				ProfitCalculationType calcProfitType = ProfitCalculationType.fromValue(Integer.parseInt(s));
				if (calcProfitType != null)
				{
					profitCalculationType = calcProfitType;
				}
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrinterType");
			// Treated as an ordinal into PrinterType. An out-of-range value throws inside the try
			// and keeps selectedPrinterType.
			PrinterType printerType = PrinterType.values()[Integer.parseInt(s)];
			if (printerType != null)
			{
				selectedPrinterType = printerType;
			}
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_RestoreShelfSurvey");
			// Any failure resets restoreShelfSurvey to 0.
			restoreShelfSurvey = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			restoreShelfSurvey = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ShowDocPrintsManager");
			showDocPrintsManager = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			showDocPrintsManager = 0;
		}

		try
		{
			s = parameters.get("JALVAVIO_PastInvoicePrintOption");
			pastInvoicePrintOption = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			pastInvoicePrintOption = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ShowFundReport");
			showFundReport = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			showFundReport = 0;
		}
		
		s = parameters.get("JALVAVIO_ArchiveType");
		// The equals call runs first, so an absent key throws NullPointerException even when
		// cocaCola is true. With the key present, cocaCola true forces archiveType to true
		// whatever the text.
		archiveType = s.equals("1") || cocaCola;
		
		s = parameters.get("JALVAVIO_PlanStock");
		planStock = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_PrintStockStatus");
			printStockStatus = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// Falls back to 1, not 0, when JALVAVIO_PrintStockStatus fails to parse.
			printStockStatus = 1;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_LoginValidation");
			loginValidation = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// The fallback follows podMode, read earlier in this pass: true gives 1, and false
			// gives 0.
			loginValidation = podMode ? 1 : 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CustomerFilterOption");
			customerFilterOption = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			customerFilterOption = 65535;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SimulationTimeout");
			// The setting is multiplied by 1000, so "30" gives 30000. Absent or non-numeric text
			// gives 0.
			simulationTimeout = 1000 * Integer.parseInt(s);
		}
		catch (Exception e)
		{
			simulationTimeout = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_HidePlannedDocTask");
			// Inside a try, so an absent key keeps hidePlannedDocTask as it was.
			hidePlannedDocTask = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrintFromArchive");
			printFromArchive = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			printFromArchive = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrintItemLabel");
			printItemLabel = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ErpAnswerType");
			erpAnswerType = ErpAnswerType.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// Any failure resets erpAnswerType to OldView.
			erpAnswerType = ErpAnswerType.OldView;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ProdDisplayID");
			productDisplayId = ProductDisplayId.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// Any failure resets productDisplayId to ProductCode.
			productDisplayId = ProductDisplayId.ProductCode;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SortProdByInsert");
			// True only when the value parses to exactly 1, so "01" is also true here. Any other
			// number gives false, and absent or non-numeric text gives true through the catch.
			sortProductsByInsert = Integer.parseInt(s) == 1;
		}
		catch (Exception e)
		{
			sortProductsByInsert = true;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrintRTL");
			printRtl = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			printRtl = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DisplayBonusType");
			displayBonusType = s.equals("1");
		}
		catch (Exception e)
		{
			displayBonusType = false;
		}
		
		s = parameters.get("JALVAVIO_ShowCustMsgInList");
		showCustomerMessageInList = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_UsePlanograms");
			usePlanograms = s.equals("1");
		}
		catch (Exception e)
		{
			usePlanograms = false;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_Merchants");
			merchants = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			merchants = 0;
		}
		
		s = parameters.get("JALVAVIO_RemoveZerosOnScan");
		removeZerosOnScan = s.equals("1");
		
		s = parameters.get("JALVAVIO_AllowChangeGetQty");
		allowChangeGetQty = s.equals("1");
		
		s = parameters.get("JALVAVIO_ShowPropCat");
		showPropertyCategory = s.equals("1");
		
		s = parameters.get("JALVAVIO_PrintSignature");
		printSignature = s.equals("1");
		
		try
		{
			s = parameters.get("JALVAVIO_AddCancelVisit");
			addCancelVisit = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			addCancelVisit = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ArchivePrintCopies");
			archivePrintCopies = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			archivePrintCopies = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrinterDeviceClass");
			printerDeviceClass = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			// Raw text. A missing key stores null.
			s = parameters.get("JALVAVIO_DocIdForPreference");
			docIdForPreference = s;
		}
		catch (Exception e)
		{
			docIdForPreference = "";
		}
		
		try
		{
			s = parameters.get("JALVAVIO_EcrName");
			ecrName = s;
		}
		catch (Exception e)
		{
			ecrName = "";
		}
		
		try
		{
			s = parameters.get("JALVAVIO_EcrKey");
			ecrKey = s;
		}
		catch (Exception e)
		{
			ecrKey = "";
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrinterDesignType");
			// An invalid ordinal keeps printerDesignType, which starts as NoDesign.
			printerDesignType = PrinterDesignType.values()[Integer.parseInt(s)];
		}
		catch (Exception e) {}
		
		try
		{
			s = parameters.get("JALVAVIO_AllowPromotionCancel");
			allowPromotionCancel = s.equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			s = parameters.get("JALVAVIO_ReplaceARInvoiceID");
			replaceArInvoiceId = s.equals("1");
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_UseCustomGoal");
			useCustomGoal = s.equals("1");
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_MultiProdOnBarcodeScn");
			multiProductOnBarcodeScan = s.equals("1");
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_SetManualDiscToAll");
			setManualDiscountToAll = Integer.parseInt(s);
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_ResetProductLineDisc");
			resetProductLineDiscount = Integer.parseInt(s);
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_ArchiveLineViewMode");
			archiveLineViewMode = ArchiveLineViewMode.values()[Integer.parseInt(s)];
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_CaptureGPSCustNew");
			// An invalid JALVAVIO_CaptureGPSCustNew keeps captureGpsNewCustomer.
			captureGpsNewCustomer = NewCustomerGpsCapture.values()[Integer.parseInt(s)];
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_NewCustMustSign");
			newCustomerMustSign = s.equals("1");
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_AllowExtraFieldSearch");
			allowExtraFieldSearch = Integer.parseInt(s);
		}
		catch (Exception e) {}
			
		s = parameters.get("JALVAVIO_MainCompanyName");
		// Only a value accepted by AppUtils.isEmpty3 as non-empty replaces mainCompanyName.
		// Otherwise the current value stays.
		if (!AppUtils.isEmpty3(s)) 
			mainCompanyName = s;

		try
		{
			s = parameters.get("JALVAVIO_RollingLineWithVAT");
			rollingLineWithVat = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			rollingLineWithVat = 0;
		}

		try
		{
			s = parameters.get("JALVAVIO_PrintOriginalType");
			printOriginalType = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			printOriginalType = 0;
		}

		try
		{
			s = parameters.get("JALVAVIO_GoalViewFormat");
			goalViewFormat = GoalViewFormat.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// Any failure resets goalViewFormat to Integer.
			goalViewFormat = GoalViewFormat.Integer;
		}

		try
		{
			s = parameters.get("JALVAVIO_ReprintRequest");
			reprintRequest = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			reprintRequest = 0;
		}

		s = parameters.get("JALVAVIO_PictureCheck");
		pictureCheck = s.equals("1");

		try
		{
			s = parameters.get("JALVAVIO_AltPackagesView");
			// An invalid ordinal keeps altPackagesView as it was.
			altPackagesView = AltPackagesView.values()[Integer.parseInt(s)];
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_GpsRouteType");
			// An invalid ordinal keeps gpsRouteType, which starts as Waze.
			gpsRouteType = GpsRouteType.values()[Integer.parseInt(s)];
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_PrintShelfSurvey");
			printShelfSurvey = ShelfSurveyPrintMode.values()[Integer.parseInt(s)];
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_UsePrintNegVal");
			usePrintNegativeValues = s.equals("1");
		}
		catch (Exception e) {}

		try
		{
			s = parameters.get("JALVAVIO_HideMsgBtnInDoc");
			hideMessageButtonInDoc = s.equals("1");
		}
		catch (Exception e) {}

		try
		{
			extraStockName = parameters.get("JALVAVIO_ExtraStockName");
		}
		catch (Exception e) {}
		
		// Turns an absent key into an empty string, so extraStockName is never null when
		// hasExtraStock is computed.
		if(extraStockName == null)
			extraStockName = "";
		// Derived from extraStockName, so it must stay after the null replacement above. Its value
		// depends only on AppUtils.isEmpty3.
		hasExtraStock = !(AppUtils.isEmpty3(extraStockName));

		try {
			// A failed parse keeps maxLinesPerOrder as it was.
			maxLinesPerOrder = Integer.parseInt((String) parameters.get("JALVAVIO_MaxLinesPerOrder"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_RoundingDocMethod");
			roundingDocMethod = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_SurveyProdInCust");
			surveyProductInCustomer = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_SelectInputTypeSearch");
			selectInputTypeSearch = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_UsePreferenceByDocType");
			usePreferenceByDocType = s.equals("1");
		} catch (Exception e) {}

		try {
			kitManagement = Integer.parseInt((String) parameters.get("JALVAVIO_IsKitManagement"));
		} catch (Exception e) {}

		try {
			copyDocuments = Integer.parseInt((String) parameters.get("JALVAVIO_CopyDocuments"));
		} catch (Exception e) {}

		try {
			// An invalid ordinal keeps checkStockLevel, which starts as NoCheck.
			checkStockLevel = StockLevelCheck.values()[Integer.parseInt((String) parameters.get("JALVAVIO_CheckStockLevelUD"))];
		} catch (Exception e) {}

		try {
			showTotalQtyOnFilter = Integer.parseInt((String)parameters.get("JALVAVIO_ShowTotalQtOnFilter"));
		} catch (Exception e) {}

		try {
			reportWithoutVat = ReportVatMode.values()[Integer.parseInt((String)parameters.get("JALVAVIO_ReportWithoutVAT"))];
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_IsShowDealsCategory");
			showDealsCategory = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_RestoreShelfSurvey");
			// Shares JALVAVIO_RestoreShelfSurvey with restoreShelfSurvey, which was read earlier
			// as an int. Here only the exact text "1" makes the flag true, so a value of 2 gives
			// restoreShelfSurvey 2 but leaves this flag false.
			restoreShelfSurveyEnabled = s.equals("1");
		} catch (Exception e) {}

		try {
			noPopUserQuestionnaire = UserQuestionnairePopup.values()[Integer.parseInt((String) parameters.get("JALVAVIO_NoPopUserQuest"))];
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_SingletonERPID");
			// An absent key throws inside the try, and the catch gives true. A present value other
			// than "1" gives false.
			singletonErpId = s.equals("1");
		} catch (Exception e) {
			singletonErpId = true;
		}

		try {
			wakeConnection = Integer.parseInt((String) parameters.get("JALVAVIO_WakeConnection"));
		} catch (Exception e) {}

		try {
			showPictureCertificate = Integer.parseInt((String) parameters.get("JALVAVIO_showPicCertificate"));
		} catch (Exception e) {
			showPictureCertificate = 0;
		}

		try {
			s = parameters.get("JALVAVIO_BlockNewLinesStockLoad");
			blockNewLinesStockLoad = s.equals("1");
		} catch (Exception e) {
			blockNewLinesStockLoad = false;
		}
							
		try {
			// Indexes the nested PromotionRequest.RequesterType enum. A bad value keeps
			// promotionRequesterType, which starts as Agent.
			promotionRequesterType = PromotionRequest.RequesterType.values()[Integer.parseInt((String) parameters.get("JALVAVIO_PromotionRequesterType"))];
		} catch (Exception e) {}

		try {
			poNumberTitle = parameters.get("JALVAVIO_PONumberTitle");
		} catch (Exception e) {
			poNumberTitle = "";
		}

		try {
			recentProductDisplay = Integer.parseInt((String) parameters.get("JALVAVIO_RecentProductDisplay"));
		} catch (Exception e) {
			recentProductDisplay = 1;
		}

		try {
			notRecentProductsCaption = parameters.get("JALVAVIO_NotRecentProdCaption");
		} catch (Exception e) {
			notRecentProductsCaption = "";
		}

		try {
			notSoldRecentCaption = parameters.get("JALVAVIO_NotSoldRecentCaption");
		} catch (Exception e) {
			notSoldRecentCaption = "";
		}

		try {
			printWithPapers = PrintWithPapersMode.values()[Integer.parseInt((String) parameters.get("JALVAVIO_IsPrintWithPapers"))];
		} catch (Exception e) {
			// The catch resets printWithPapers to Off, so a bad value always gives Off.
			printWithPapers = PrintWithPapersMode.Off;
		}

		s = parameters.get("JALVAVIO_AllowPromotionsReq");
		allowPromotionsRequest = s.equals("1");

		s = parameters.get("JALVAVIO_BuyEqualsToGet");
		buyEqualsToGet = s.equals("1");

		s = parameters.get("JALVAVIO_UseSapPricingMode");
		useSapPricingMode = AppUtils.parseIntOrDefault(s, 0);

		s = parameters.get("JALVAVIO_UseSupplierSalesReport");
		useSupplierSalesReport = s.equals("1");

		try {
			allowSearchEngine = Integer.parseInt((String) parameters.get("JALVAVIO_AllowSearchEngine"));
		} catch (Exception e) {
			// On failure it stores the value field of SearchEngineMode.Disabled, so the int
			// matches whatever number that constant carries.
			allowSearchEngine = SearchEngineMode.Disabled.value;
		}

		try {
			checkCodeLimitLength = Integer.parseInt((String) parameters.get("JALVAVIO_CheckCodeLimitLength"));
		} catch (Exception e) {
			checkCodeLimitLength = 0;
		}

		try {
			s = parameters.get("JALVAVIO_CheckLimitDate");
			// The catch gives false, so an absent key and any text other than "1" give the same
			// result.
			checkLimitDate = s.equals("1");
		} catch (Exception e) {
			checkLimitDate = false;
		}

		try {
			stopVisitIfNoSync = StopVisitWithoutSync.values()[Integer.parseInt((String) parameters.get("JALVAVIO_StopVisitIfNoSync"))];
		} catch (Exception e) {
			// Any failure resets stopVisitIfNoSync to NotActive.
			stopVisitIfNoSync = StopVisitWithoutSync.NotActive;
		}

		try {
			printedCopy = parameters.get("JALVAVIO_PrintedCopy");
		} catch (Exception e) {
			printedCopy = "";
		}

		try {
			s = parameters.get("JALVAVIO_NewInPreference");
			newInPreference = s.equals("1");
		} catch (Exception e) {
			newInPreference = false;
		}

		try {
			s = parameters.get("JALVAVIO_IsMinDateValidator");
			// An absent key gives true through the catch, but a present value other than "1" gives
			// false.
			minDateValidator = s.equals("1");
		} catch (Exception e) {
			minDateValidator = true;
		}

		s = parameters.get("JALVAVIO_PrinterSpecificSDK");
		printerSpecificSdk = AppUtils.parseIntOrDefault(s, 0);

		s = parameters.get("JALVAVIO_AllowPaymentDateExceed");
		allowPaymentDateExceed = s.equals("1");

		s = parameters.get("JALVAVIO_UseCustDiscGroups");
		useCustomerDiscountGroups = s.equals("1");

		s = parameters.get("JALVAVIO_DelayBeforePrint");
		delayBeforePrint = AppUtils.parseIntOrDefault(s, 0);

		try {
			s = parameters.get("JALVAVIO_CodCustBlockType");
			// An invalid ordinal keeps codCustomerBlockType, which starts as TextReason.
			codCustomerBlockType = CodCustomerBlockType.values()[Integer.parseInt(s)];
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_LicensedCompanyID");
			licensedCompanyId = s;
		} catch (Exception e) {
			licensedCompanyId = "";
		}

		try {
			s = parameters.get("JALVAVIO_LicensedCompanyName");
			licensedCompanyName = s;
		} catch (Exception e) {
			licensedCompanyName = "";
		}

		s = parameters.get("JALVAVIO_UseHierarchyDiscounts");
		useHierarchyDiscounts = s.equals("1");

		s = parameters.get("JALVAVIO_UseEOD");
		useEod = AppUtils.parseIntOrDefault(s,0);

		try {
			s = parameters.get("JALVAVIO_IsSendAfterDepositSave");
			sendAfterDepositSave = s.equals("1");
		} catch (Exception e) {
			sendAfterDepositSave = false;
		}

		s = parameters.get("JALVAVIO_BlockExitEOD");
		blockExitEod = AppUtils.parseIntOrDefault(s,0);

		try {
			s = parameters.get("JALVAVIO_AlertPackageID");
			alertPackageId = s;
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_AlertPackagePercent");
			alertPackagePercent = Integer.parseInt(s);
		} catch (Exception e) {}

		s = parameters.get("JALVAVIO_ReceiptBookOnlyCash");
		receiptBookOnlyCash = s.equals("1");

		s = parameters.get("JALVAVIO_DepositOnEndDay");
		depositOnEndDay = s.equals("1");

		try {
			s = parameters.get("JALVAVIO_UploadOnStart");
			uploadOnStart = Integer.parseInt(s);
		} catch (Exception e) {}

		s = parameters.get("JALVAVIO_TranInfoEODSpecialCap");
		// Copied with no guard, so it is null when the key is absent. Being a plain assignment, it
		// does not stop load().
		tranInfoEodSpecialCaption = s;

		try {
			s = parameters.get("JALVAVIO_PONumberValidate");
			poNumberValidate = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_ResetCustDebt");
			resetCustomerDebt = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_VendingMode");
			vendingMode = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_CheckAutoTime");
			checkAutoTime = s.equals("1");
		} catch (Exception e) {}

		try {
			tranInfoPasswordType = Integer.parseInt((String) parameters.get("JALVAVIO_TranInfoPWDType"));
		} catch (Exception e) {}

		try {
			overDaysValidator = Integer.parseInt((String) parameters.get("JALVAVIO_OverDaysValidator"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_HideAutoRelate");
			hideAutoRelate = s.equals("1");
		} catch (Exception e) {}

		// Raw text. A missing key leaves sharedFolderPath null.
		sharedFolderPath = parameters.get("JALVAVIO_SharedFolderPath");

		try {
			dexDeviceClass = Integer.parseInt((String) parameters.get("JALVAVIO_DexDeviceClass"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_DexConnectionType");
			dex.DexConnection.ConnectionType connectionType = dex.DexConnection.ConnectionType.values()[Integer.parseInt(s)];
			if (connectionType != null)
				dexConnectionType = connectionType;
		} catch (Exception e) {}

		s = parameters.get("JALVAVIO_SelectPrintCopies");
		selectPrintCopies = s.equals("1");

		s = parameters.get("JALVAVIO_EODAutoPrintReport");
		eodAutoPrintReport = s.equals("1");

		delayAfterPrint = AppUtils.parseIntOrZero(parameters.get("JALVAVIO_DelayAfterPrint"));

		try {
			stockCountLabel = parameters.get("JALVAVIO_StockCountLabel");
		} catch (Exception e) {}

		try {
			stockCountLabel2 = parameters.get("JALVAVIO_StockCountLabel2");
		} catch (Exception e) {}

		try {
			dailySalesPrintOrder = Integer.parseInt((String) parameters.get("JALVAVIO_DailySalesPrintOrder"));
		} catch (Exception e) {}

		try {
			paymentPoNumberTitle = parameters.get("JALVAVIO_PaymentPONumberTitle");
		} catch (Exception e) {
			paymentPoNumberTitle = "";
		}

		try {
			s = parameters.get("JALVAVIO_IsShowSubCatInfo");
			showSubCategoryInfo = s.equals("1");
		} catch (Exception e) {
			showSubCategoryInfo = false;
		}

		try {
			showTotalLines = Integer.parseInt((String) parameters.get("JALVAVIO_IsShowTotalLines"));
		} catch (Exception e) {
			showTotalLines = 0;
		}

		try {
			s = parameters.get("JALVAVIO_ReturnExpirateDate");
			returnExpirationDate = s.equals("1");
		} catch (Exception e) {
			returnExpirationDate = false;
		}

		// Raw text copy. It is null when JALVAVIO_DocsForEODAutoPrint is absent.
		docsForEodAutoPrint = parameters.get("JALVAVIO_DocsForEODAutoPrint");

		try {
			// An invalid ordinal keeps wrapOversizeRowsPrint, which starts as Wrap.
			wrapOversizeRowsPrint = OversizeRowsPrintMode.values()[Integer.parseInt((String) parameters.get("JALVAVIO_WrapOversizeRowsPrint"))];
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_IsBonusBudget");
			bonusBudget = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_IncompleteVisits");
			incompleteVisits = s.equals("1");
		} catch (Exception e) {}

		s = parameters.get("JALVAVIO_MandQSDailyRoute");
		mandatoryQuestionnaireDailyRoute = s.equals("1");

		s = parameters.get("JALVAVIO_PrintGroups");
		printGroups = s.equals("1");

		s = parameters.get("JALVAVIO_VendingTestMode");
		vendingTestMode = s.equals("1");

		finalDiffReportCopies = AppUtils.parseIntOrZero(parameters.get("JALVAVIO_FinalDiffReportCopies"));

		try {
			s = parameters.get("JALVAVIO_MultiTax");
			multiTax = MultiTaxMode.values()[Integer.parseInt(s)];
		} catch (Exception e) {
			// Any failure resets multiTax to Disabled.
			multiTax = MultiTaxMode.Disabled;
		}

		s = parameters.get("JALVAVIO_WarmBackupDB");
		warmBackupDb = s.equals("1");

		try {
			printSleepLine = Integer.parseInt((String)parameters.get("JALVAVIO_PrintSleepLine"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_StockTypeDisplay");
			stockTypeDisplay = Integer.parseInt(s);
		} catch (Exception e) {
			stockTypeDisplay = 0;
		}

		retryPrintTime = AppUtils.parseIntOrZero(parameters.get("JALVAVIO_RetryPrintTime"));
		diffReportPrintDelay = AppUtils.parseIntOrZero(parameters.get("JALVAVIO_DiffReportPrintDelay"));

		try {
			s = parameters.get("JALVAVIO_ShowCustCodeAtCustList");
			showCustomerCodeAtCustomerList = s.equals("1");
		} catch (Exception e) {
			// An absent key gives true through the catch. Present text other than "1" gives false.
			showCustomerCodeAtCustomerList = true;
		}

		try {
			s = parameters.get("JALVAVIO_ManagePaymentPrint");
			managePaymentPrint = s.equals("1");
		} catch (Exception e) {
			// Same pattern: managePaymentPrint is true when the key is absent, and false for any
			// present value except "1".
			managePaymentPrint = true;
		}

		try {
			s = parameters.get("JALVAVIO_ProductPopMessage");
			productPopMessage = ProductPopMessageMode.values()[Integer.parseInt(s)];
		} catch (Exception e) {
			// Never on failure, so the field initializer's Once applies only before the first
			// load().
			productPopMessage = ProductPopMessageMode.Never;
		}

		try {
			s = parameters.get("JALVAVIO_PrintCustomDraftDoc");
			printCustomDraftDoc = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_PrinterDeviceName");
			printerDeviceName = s;
		} catch (Exception e) {
			printerDeviceName = "";
		}

		try {
			s = parameters.get("JALVAVIO_ExtSharedFolder");
			extSharedFolder = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_incidentalReqAmount");
			incidentalRequestAmount = Integer.parseInt(s);
		} catch (Exception e) {
			incidentalRequestAmount = 0;
		}

		try {
			s = parameters.get("JALVAVIO_AllowReturnedItem");
			allowReturnedItem = s.equals("1");
		} catch (Exception e) {}

		try {
			recentlySoldInDays = Integer.parseInt((String)parameters.get("JALVAVIO_RecentlySoldInDays"));
		} catch (Exception e) {}

		try {
			checkFieldsNumInput = Integer.parseInt((String)parameters.get("JALVAVIO_CheckFieldsNumInput"));
		} catch (Exception e) {}

		try {
			askiLiveMode = Integer.parseInt((String)parameters.get("JALVAVIO_AskiLiveMode"));
		} catch (Exception e) {}

		try {
			reportsMenu = Integer.parseInt((String)parameters.get("JALVAVIO_ReportsMenu"));
		} catch (Exception e) {}

		workDaysInWeek = parameters.get("JALVAVIO_WorkDaysInWeek");

		try {
			captureGpsVisitTimeout = Integer.parseInt((String)parameters.get("JALVAVIO_CaptureGPSVisitTimeout"));
		} catch (Exception e) {}

		try {
			// An invalid ordinal keeps checksArInfluence, which starts as Influence.
			checksArInfluence = ChecksArInfluence.values()[Integer.parseInt((String) parameters.get("JALVAVIO_ChecksARInfluence"))];
		} catch (Exception e) {}

		try {
			// bit 1: not transmitted documents, bit 2: transmitted documents
			int canEditPONumberFlags = Integer.parseInt((String)parameters.get("JALVAVIO_IsCanEditPONumber"));
			// Example: "3" adds both states, and "2" adds only TransmittedDocuemnts. Zero or a
			// negative number adds none, even though -1 has bit 1 set.
			if (canEditPONumberFlags > 0)
			{
				if ((canEditPONumberFlags & 0x01) == 0x01)
					editablePoNumberDocuments.add(PoNumberEditing.DocumentState.NotTransmittedDocuments);
				if ((canEditPONumberFlags & 0x02) == 0x02)
					editablePoNumberDocuments.add(PoNumberEditing.DocumentState.TransmittedDocuemnts);
			}
		} catch (Exception e) {}

		try {
			maxQtyAlertType = MaxQtyAlertType.values()[Integer.parseInt((String) parameters.get("JALVAVIO_MaxQtyAlertType"))];
		} catch (Exception e) {
			maxQtyAlertType = MaxQtyAlertType.Toast;
		}

		try {
			s = parameters.get("JALVAVIO_PriceChangePasscode");
			priceChangePasscode = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_CaptureGPSType");
			captureGpsType = Integer.parseInt(s);
		} catch (Exception e) {
			// The fallback is the sum of two ordinals, so reordering LocationProviderType's
			// constants changes this default.
			captureGpsType = LocationProviderType.GPSProvider.ordinal() + LocationProviderType.NetworkProvider.ordinal();
		}

		s = parameters.get("JALVAVIO_RelatedProductByDoc");
		relatedProductByDoc = s.equals("1");

		try {
			s = parameters.get("JALVAVIO_StockStatusPassword");
			stockStatusPassword = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_IsShowDefectStock");
			showDefectStock = s.equals("1");
		} catch (Exception e) {}

		try {
			remarkMaxLength = Integer.parseInt((String) parameters.get("JALVAVIO_RemarkMaxLength"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_IsHideLinesFromTotal");
			hideLinesFromTotal = s.equals("1");
		} catch (Exception e) {}

		try {
			printSignatureWidth = Integer.parseInt((String)parameters.get("JALVAVIO_PrintSignatureWidth"));
		} catch (Exception e) {}

		try {
			printSignatureHeight = Integer.parseInt((String)parameters.get("JALVAVIO_PrintSignatureHeight"));
		} catch (Exception e) {}

		try {
			printLogoWidth = Integer.parseInt((String)parameters.get("JALVAVIO_PrintLogoWidth"));
		} catch (Exception e) {}

		try {
			printLogoHeight = Integer.parseInt((String)parameters.get("JALVAVIO_PrintLogoHeight"));
		} catch (Exception e) {}

		try {
			printerConnectionTimeout = Integer.parseInt((String)parameters.get("JALVAVIO_PrntConnectionTimeout"));
		} catch (Exception e) {}

		try {
			// An invalid ordinal keeps checkPriceZero, which starts as None.
			checkPriceZero = PriceZeroCheck.values()[Integer.parseInt((String)parameters.get("JALVAVIO_CheckPriceZero"))];
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_IsNotSyncTodayAlert");
			// An invalid ordinal keeps notSyncTodayAlert unchanged.
			notSyncTodayAlert = NotSyncTodayAlert.values()[Integer.parseInt(s)];
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_SelectCustomersStreet");
			// An invalid ordinal keeps selectCustomersStreet, which starts as FreeText.
			selectCustomersStreet = CustomerStreetSelection.values()[Integer.parseInt(s)];
		} catch (Exception e) {}

		try {
			supportPhoneNumber = parameters.get("JALVAVIO_SupportPhoneNumber");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_ShowApnButton");
			showApnButton = s.equals("1");
		} catch (Exception e) {}

		try {
			searchMixMatchByTarget = MixMatchSearchTarget.values()[Integer.parseInt((String)parameters.get("JALVAVIO_SearchMixMatchByTarget"))];
		} catch (Exception e) {}

		try {
			dexSleepTimeout = Integer.parseInt((String)parameters.get("JALVAVIO_DEXSleepTimeout"));
		} catch (Exception e) {}

		try {
			dexByteReadSleep = Integer.parseInt((String)parameters.get("JALVAVIO_DEXByteReadSleep"));
		} catch (Exception e) {}

		try {
			// Indexes the nested RouteSorting.IndexType enum. A bad value keeps sortRouteIndexType
			// as REGULAR or its earlier value.
			sortRouteIndexType = RouteSorting.IndexType.values()[Integer.parseInt((String)parameters.get("JALVAVIO_SortRouteIndexType"))];
		} catch (Exception e) {}

		try {
			groupReceiptDateMode = ReceiptDateGrouping.values()[Integer.parseInt((String)parameters.get("JALVAVIO_GroupReceiptDateMode"))];
		} catch (Exception e) {}

		s = parameters.get("JALVAVIO_RemainedCustRouteDef");
		remainedCustomersRouteDefault = s.equals("1");

		s = parameters.get("JALVAVIO_ShowDoneVisitsProgress");
		showDoneVisitsProgress = s.equals("1");

		s = parameters.get("JALVAVIO_ResyncRouteOnChange");
		resyncRouteOnChange = s.equals("1");

		s = parameters.get("JALVAVIO_HideCustomersGoals");
		hideCustomersGoals = s.equals("1");

		s = parameters.get("JALVAVIO_CustomCustLstVisitTime");
		customCustomerListVisitTime = s.equals("1");

		try {
			// An invalid ordinal keeps mainUserCode unchanged.
			mainUserCode = MainUserCodeType.values()[Integer.parseInt((String)parameters.get("JALVAVIO_MainUserCode"))];
		} catch (Exception e) {}

		try {
			albumPicturesDesign = AlbumPictureDesign.values()[Integer.parseInt((String)parameters.get("JALVAVIO_AlbumPicturesDesign"))];
		} catch (Exception e) {
			// Any failure resets albumPicturesDesign to CropCenter.
			albumPicturesDesign = AlbumPictureDesign.CropCenter;
		}

		try {
			albumCommentsDesign = AlbumCommentDesign.values()[Integer.parseInt((String)parameters.get("JALVAVIO_AlbumCommentsDesign"))];
		} catch (Exception e) {
			albumCommentsDesign = AlbumCommentDesign.OneLine;
		}

		s = parameters.get("JALVAVIO_ShareDataManagerUser");
		shareDataManagerUser = s.equals("1");

		try {
			elapseStockPasswordType = Integer.parseInt((String)parameters.get("JALVAVIO_ElapseStockPWDType"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_ShowChangeWorkerRole");
			showChangeWorkerRole = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_CheckUserAtStockLogIn");
			checkUserAtStockLogIn = s.equals("1");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_SavePrintRequest");
			savePrintRequest = s.equals("1");
		} catch (Exception e) {}

		try {
			enforceTempReader = Integer.parseInt((String)parameters.get("JALVAVIO_EnforceTempReader"));
		} catch (Exception e) {}

		try {
			routeShipDateDaysAllow = Integer.parseInt((String)parameters.get("JALVAVIO_RouteShipDateDaysAllow"));
		} catch (Exception e) {
			routeShipDateDaysAllow = 0;
		}

		try {
			logoOffset = Integer.parseInt((String)parameters.get("JALVAVIO_LogoOffset"));
		} catch (Exception e) {
			logoOffset = 0;
		}

		try {
			captureGpsUpdateCustomer = Integer.parseInt((String)parameters.get("JALVAVIO_CaptureGPSUpdateCust"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_ShowAutoSaveRouteDocs");
			showAutoSaveRouteDocs = s.equals("1");
		} catch (Exception e) {
			// An absent key gives true through the catch. Present text other than "1" gives false.
			showAutoSaveRouteDocs = true;
		}

		try {
			askEndRoutePassword = Integer.parseInt((String)parameters.get("JALVAVIO_AskEndRoutePassword"));
		} catch (Exception e) {}

		try {
			forcePasswordDays = Integer.parseInt((String)parameters.get("JALVAVIO_ForcePasswordDays"));
		} catch (Exception e) {}

		try {
			traceMode = Integer.parseInt((String)parameters.get("JALVAVIO_TraceMode"));
		} catch (Exception e) {
			traceMode = 0;
		}

		try {
			albumDefaultMode = AlbumMode.values()[Integer.parseInt((String)parameters.get("JALVAVIO_AlbumDefaultMode"))];
		} catch (Exception e) {
			// Any failure resets albumDefaultMode to Flat.
			albumDefaultMode = AlbumMode.Flat;
		}

		try {
			transStockDocId = parameters.get("JALVAVIO_TransStocDocID");
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_CustomerBySerial");
			customerBySerial = s.equals("1");
		} catch (Exception e) {}

		try {
			triesForSyncToday = Integer.parseInt((String)parameters.get("JALVAVIO_TriesForSyncToday"));
		} catch (Exception e) {}

		try {
			s = parameters.get("JALVAVIO_ValidateLinesOnTotal");
			validateLinesOnTotal = s.equals("1");
		} catch (Exception e) {}

		try {
			defaultSearchOptions = DefaultSearchOption.values()[Integer.parseInt((String)parameters.get("JALVAVIO_DefaultSearchOptions"))];
		} catch (Exception e) {
			// Any failure resets defaultSearchOptions to SearchInAllProducts.
			defaultSearchOptions = DefaultSearchOption.SearchInAllProducts;
		}

		try {
            systemPasswordType = Integer.parseInt((String) parameters.get("JALVAVIO_SystemPasswordType"));
		} catch (Exception e) {}

		try {
            customerDetailsFields = Integer.parseInt((String) parameters.get("JALVAVIO_CustomerDetailsFields"));
		} catch (Exception e) {}

		try {
			// Calling equals directly on get() puts the null case inside the try, so an absent key
			// keeps the current value instead of stopping load().
			generalPlanDocInRoute = parameters.get("JALVAVIO_GeneralPlanDocInRoute").equals("1");
		} catch (Exception e) {}

		try {
			changeCalendarDaysDirection = parameters.get("JALVAVIO_ChangeCalendarDaysDir").equals("1");
		} catch (Exception e) {}

		try {
			allowSignNameDoc = SignNameMode.values()[Integer.parseInt((String)parameters.get("JALVAVIO_AllowSignNameDoc"))];
		} catch (Exception e) {
			// Any failure resets allowSignNameDoc to Optional.
			allowSignNameDoc = SignNameMode.Optional;
		}

		try {
			editInAlbumMode = AlbumEditMode.values()[Integer.parseInt((String)parameters.get("JALVAVIO_EditInAlbumMode"))];
		} catch (Exception e) {}

		// Applies NotActive only while editInAlbumMode is still null. After a valid value from an
		// earlier load(), a later failure keeps that value.
		if (editInAlbumMode == null)
			editInAlbumMode = AlbumEditMode.NotActive;

		try
		{
			s = parameters.get("JALVAVIO_PricingRequirmentType");
			pricingRequirementType = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// Falls back to 1 when JALVAVIO_PricingRequirmentType is absent or not numeric.
			pricingRequirementType = 1;
		}

		try
		{
			s = parameters.get("JALVAVIO_ignoreEditTransWarning");
			ignoreEditTransWarning = s.equals("1");
		}
		catch (Exception e)
		{
		}

		try
		{
			s = parameters.get("JALVAVIO_ShowHistoricalInvoices");
			showHistoricalInvoices = s.equals("1");
		}
		catch (Exception e)
		{
		}

		try
		{
			s = parameters.get("JALVAVIO_MandatorySyncDays");
			mandatorySyncDays = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			mandatorySyncDays = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_UseCustDocPrint");
			useCustomerDocPrint = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_LogSapPricing");
			logSapPricing = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_LoginPasswordType");
			loginPasswordType = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// The fallback combines the flags of two password types with bitwise OR, so both bits
			// are set when the key is absent or bad.
			loginPasswordType = com.jalvavio.android.PasswordRequest.PasswordType.MasterPassword.getFlag() |
					com.jalvavio.android.PasswordRequest.PasswordType.AdministratorPassword.getFlag();
		}
		
		try
		{
			s = parameters.get("JALVAVIO_BlockLoadDataRouteOpen");
			blockLoadDataRouteOpen = s.equals("1");
		}
		catch (Exception e)
		{
		}	
		
		try
		{
			s = parameters.get("JALVAVIO_ShowDebtForAllCust");
			showDebtForAllCustomers = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ShowNonRelatedPosPay");
			showNonRelatedPosPay = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SleepBefClosePrinter");
			sleepBeforeClosePrinter = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// Falls back to 1000 when JALVAVIO_SleepBefClosePrinter does not parse.
			sleepBeforeClosePrinter = 1000;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_MultiPrintOption");
			multiPrintOption = Integer.parseInt(s);
		}
		catch (Exception e)
		{
			// The fallback is the ordinal of MultiPrintOption.None, so it shifts if that enum's
			// constants are reordered.
			multiPrintOption = MultiPrintOption.None.ordinal();
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CocaColaPaymentValid");
			cocaColaPaymentValid = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DailySalesReportSort");
			dailySalesReportSort = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SAPPriceProcField");
			// The SAP field settings here and below are copied as raw text. Each stays null when
			// its key is absent.
			sapPriceProcField = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SAPVKORGField");
			sapVkorgField = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SAPVTWEGField");
			sapVtwegField = s;
		}
		catch (Exception e)
		{
		}			

		try
		{
			s = parameters.get("JALVAVIO_SAPSPARTField");
			sapSpartField = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SAPCustField");
			sapCustomerField = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_MaxCreditPayments");
			maxCreditPayments = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ForceShowAllCutomers");
			forceShowAllCustomers = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_docCommentsTitle");
			docCommentsTitle = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CatalogBaseColor");
			catalogBaseColor = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_AllCategoryText");
			allCategoryText = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_EODMandatory");
			eodMandatory = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DefaultDynamicFilter");
			defaultDynamicFilter = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ZeroStockPassTypes");
			zeroStockPassTypes = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_HideCatalogArchiveRow");
			hideCatalogArchiveRow = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_BalanceOnline");
			balanceOnline = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_QtOnScanOption");
			qtyOnScanOption = Integer.parseInt(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SendHebViewMode");
			sendHebViewMode = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SendMergedPrintFile");
			sendMergedPrintFile = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_MaxPixelsPrintFile");
			// Parsed as a long, so values beyond the int range are accepted. A missing or bad
			// value keeps the field.
			maxPixelsPrintFile = Long.parseLong(s);
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_OnlineAllocationType");
			onlineAllocationType = OnlineAllocationType.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// Any failure resets onlineAllocationType to NetNoVat.
			onlineAllocationType = OnlineAllocationType.NetNoVat;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CreditAlertAmountType");
			creditAlertAmountType = CreditAlertAmountType.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// Any failure resets creditAlertAmountType to NetNoVat.
			creditAlertAmountType = CreditAlertAmountType.NetNoVat;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_QuestionLinkName");
			questionLinkName = s;
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_SelectStreet");
			selectStreet = StreetSelection.values()[Integer.parseInt(s)];
		}
		catch (Exception e)
		{
			// Any failure resets selectStreet to FromList.
			selectStreet = StreetSelection.FromList;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_BorderBetweenTblLines");
			borderBetweenTableLines = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ShowPONumberReport");
			showPoNumberReport = s.equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_UseUserOrderProcess");
			useUserOrderProcess = s.equals("1");
		}
		catch (Exception e)
		{
			useUserOrderProcess = false;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_AllowMultiVendingPay");
			allowMultiVendingPay = s.equals("1");
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_EodTasksOptions");
			eodTasksOptions = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			// Resets eodTasksOptions to 0 on failure.
			eodTasksOptions = 0;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ShowQuestPicosPoints");
			showQuestPicosPoints = s.equals("1");
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_GS1Tracking");
			gs1Tracking = s.equals("1");
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_AllowAutoDuplicateDoc");
			allowAutoDuplicateDoc = s.equals("1");
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_UserApprovalParameter");
			userApprovalParameter = Integer.parseInt(s);
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_FTPUserName");
			// Raw text. The FTP settings read here and below stay null when their keys are absent.
			ftpUserName = s;
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_FTPPassword");
			ftpPassword = s;
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_FTPUrl");
			ftpUrl = s;
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_FTPMainFolder");
			ftpMainFolder = s;
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_BlockGalleryApp");
			blockGalleryApp = s.equals("1");
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DBRecoveryPswrd");
			// Stored only as a flag: true for the exact text "1". The stored value is not the text
			// itself.
			dbRecoveryPassword = s.equals("1");
		}
		catch(Exception e)
		{
		}
		
		try
		{
			s = parameters.get("JALVAVIO_EnforceStockDoc");
			// Raw text. A missing key stores null.
			enforceStockDoc = s;
		}
		catch(Exception e)
		{
			enforceStockDoc = "";
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CaptureGPSEndVisit");
			// Integer.parseInt throws NumberFormatException for null as well as for bad text, so
			// catching only that type still covers an absent key. Both cases give 0.
			captureGpsEndVisit = Integer.parseInt(s);
		}
		catch(NumberFormatException ex)
		{
			captureGpsEndVisit = 0;
		}			
		
		try
		{
			s = parameters.get("JALVAVIO_SalesReportAllowCat");
			salesReportAllowCategory = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PostFileDataParam");
			postFileDataParam = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CalcHeaderDiscOnHeader");
			calcHeaderDiscountOnHeader = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CalcVatOnHeader");
			calcVatOnHeader = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_ScanCustomer");
			scanCustomer = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try 
		{
			s = parameters.get("JALVAVIO_DefaultSalesReportCat");
			defaultSalesReportCategory = s;
		}
		catch(Exception e)
		{
			
		}

		try 
		{
			s = parameters.get("JALVAVIO_MatrixSalePreference");
			matrixSalePreference = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_MatrixSalePricing");
			// An invalid ordinal leaves matrixSalePricing as it was, which is null on a first
			// load().
			matrixSalePricing = MatrixSalePricing.values()[Integer.parseInt(s)];
		}
		catch(Exception e)
		{
			
		}
		// Turns the first-load null into Disabled. An earlier valid value stays when a later read
		// fails.
		if (matrixSalePricing == null)
			matrixSalePricing = MatrixSalePricing.Disabled;
		
		try 
		{
			s = parameters.get("JALVAVIO_HierarchyDiscAlert");
			hierarchyDiscountAlert = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try 
		{
			s = parameters.get("JALVAVIO_BalanceDefaultPackId");
			balanceDefaultPackId = s;
		}
		catch(Exception e)
		{
			
		}

		try
		{
			s = parameters.get("JALVAVIO_GetStockPackageGroup");
			getStockPackageGroup = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_CustomSalesReport");
			customSalesReport = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			// On failure it stores the value field of SalesReportType.Regular, not an ordinal.
			customSalesReport = SalesReportType.Regular.value;
		}
		
		try
		{
			s = parameters.get("JALVAVIO_DailySalesReportDate");
			dailySalesReportDate = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PrintHtml");
			printHtml = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_PaymentMandatoryFields");
			paymentMandatoryFields = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_MinimumDocByQty");
			minimumDocByQty = Integer.parseInt(s);
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			// This key uses the ASKIPOD_ prefix, not JALVAVIO_.
			s = parameters.get("ASKIPOD_NavigateByCoordinates");
			navigateByCoordinates = s.equals("1");
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			s = parameters.get("JALVAVIO_NotSoldExtenedBaseId");
			notSoldExtendedBaseId = s;
		}
		catch(Exception e)
		{
			
		}
		
		notSoldRecentExtraCaption = parameters.get("JALVAVIO_NotSoldRecentExCap");
		ignoreMinDocExtraFieldId = parameters.get("JALVAVIO_IgnrMinDocExtraFieldId");
		
		try
		{
			newLinesAfterImagePrint = Integer.parseInt(parameters.get("JALVAVIO_NewLinesAfterImagePrnt"));
		}
		catch (Exception e) {}
		
		try
		{
			// Uses the ASKIPOD_ prefix. A missing or non-numeric value keeps
			// maxDistanceFromCustomer.
			maxDistanceFromCustomer = Integer.parseInt(parameters.get("ASKIPOD_MaxDistanceFromCust"));
		}
		catch (Exception e) {}
		
		try
		{
			editPlanDocSupplyDate = parameters.get("JALVAVIO_EditPlanDocSupplyDate").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			saveEmptyPlannedDocs = parameters.get("JALVAVIO_SaveEmptyPlannedDocs").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			ftpLoginPassword = parameters.get("JALVAVIO_IsFTPLoginPassword").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			mandatoryQuestionnaireAlways = parameters.get("JALVAVIO_MandQSAlways").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			airConditioner = parameters.get("JALVAVIO_AirConditioner").equals("1");
		}
		catch (Exception e){}
		
		try
		{
			checkProfitPriceType = ProfitPriceType.values()[Integer.parseInt((String) parameters.get("JALVAVIO_CheckProfitPriceType"))];
		}
		catch(Exception e)
		{
			// Any failure resets checkProfitPriceType to PriceBeforeDiscount.
			checkProfitPriceType = ProfitPriceType.PriceBeforeDiscount;
		}
		
		try
		{
			airConditionerGoalPercent = AppUtils.parseDoubleSafeZero(parameters.get("JALVAVIO_AirConGoalPercent"));
		}
		catch(Exception e){}
			
		try
		{
			// Uses the ASKIPOD_ prefix, and the catch makes an absent key false.
			productAutoSearch = parameters.get("ASKIPOD_ProductAutoSearch").equals("1");
		}
		catch (Exception e)
		{
			productAutoSearch = false;
		}
		
		try
		{
			colorProductType = ColorProductType.values()[Integer.parseInt((String)parameters.get("JALVAVIO_ColorProductType"))];
		}
		catch (Exception e)
		{
			// Any failure resets colorProductType to ColorDetailsButton.
			colorProductType = ColorProductType.ColorDetailsButton;
		}
		
		try
		{
			reportUrlLoading = parameters.get("JALVAVIO_ReportUrlLoading").equals("1");
		}
		catch (Exception e)
		{
		}
		
		// Raw text with no guard. It is null when the key is absent.
		dynamicSalesReportCaption = parameters.get("JALVAVIO_DynamicSalesReportCap");

		try
		{
			calcBalanceCustomerList = parameters.get("JALVAVIO_CalcBalanceCustList").equals("1");
		}
		catch (Exception e)
		{
			calcBalanceCustomerList = false;
		}
		
		try
		{
			rowDiscountDialog = parameters.get("JALVAVIO_RowDiscountDialog").equals("1");
		}
		catch (Exception e)
		{
			// An absent key gives true. Present text other than "1" gives false.
			rowDiscountDialog = true;
		}
		
		try
		{
			dailySalesReportWeight = parameters.get("JALVAVIO_DailySalesReportWeight").equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			blockCopyApprovedPrice = parameters.get("JALVAVIO_BlockCopyApprovedPrice").equals("1");
		}
		catch (Exception e)
		{
		}
		
		try 
		{
			baseDocQtyLineCaption = parameters.get("JALVAVIO_baseDocQtyLineCaption");
		}
		catch (Exception e)
		{
		}
		
		try 
		{
			ediOptions = Integer.parseInt((String)parameters.get("JALVAVIO_ediOptions"));
		}
		catch (Exception e) 
		{
			// Resets ediOptions to 0 on failure.
			ediOptions = 0;
		}
		
		try
		{
			productCommentOnlyOnOpen = parameters.get("JALVAVIO_ProdCommentOnlyOnOpen").equals("1");
		}
		catch (Exception e)
		{
		}
		
		try
		{
			useCancelPromotionQty = parameters.get("JALVAVIO_UseCancelPromotionQty").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			reportWithoutPrice = parameters.get("JALVAVIO_ReportWithoutPrice").equals("1");
		}
		catch (Exception e) {
			reportWithoutPrice = false;
		}
		
		try
		{
			onlineLogin = parameters.get("JALVAVIO_IsOnlineLogin").equals("1");
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			userSecurityProfile = UserSecurityProfile.values()[Integer.parseInt((String)parameters.get("JALVAVIO_UserSecurityProfile"))];
		}
		catch (Exception e) {
			// Any failure resets userSecurityProfile to Standart.
			userSecurityProfile = UserSecurityProfile.Standart;
		}
		
		try
		{
			dailySalesPrintSuffix = parameters.get("JALVAVIO_DailySalesPrintSuffix");
		}
		catch (Exception e) {}
		
		try
		{
			// Uses the ASKIPOD_ prefix. An absent key keeps shelfSurveyRotation as it was.
			shelfSurveyRotation = parameters.get("ASKIPOD_ShelfSurveyRotation").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			barcodeScanContains = parameters.get("JALVAVIO_BarcodeScanContains").equals("1");
		}
		catch (Exception e) {}
	
		try 
		{
			viewPromotionOptions = Integer.parseInt((String)parameters.get("JALVAVIO_ViewPromotionOptions"));
		}
		catch (Exception e) {}
		
		try 
		{
			printUserDetailsType = PrintUserDetailsType.values()[Integer.parseInt((String)parameters.get("JALVAVIO_PrintUserDetailsType"))];
		}
		catch (Exception e) {}
		
		// Like editInAlbumMode, ActualUser fills only a field that is still null, so a value from
		// an earlier load() survives a bad read.
		if (printUserDetailsType == null)
			printUserDetailsType = PrintUserDetailsType.ActualUser;
		
		try 
		{
			promotionsByDocType = parameters.get("JALVAVIO_PromotionsByDocType").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			productCommentHtml = parameters.get("JALVAVIO_ProductCommentHTML").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			allowCompleteUomWeight = parameters.get("JALVAVIO_AlwCompleteUOMWeight").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			productMaxQtyMultiGroups = MaxQtyMultiGroups.values()[Integer.parseInt((String)parameters.get("JALVAVIO_ProdMaxQtyMultGroups"))];
		}
		catch (Exception e) 
		{
			// Any failure resets productMaxQtyMultiGroups to NotActive.
			productMaxQtyMultiGroups = MaxQtyMultiGroups.NotActive;
		}
		
		try 
		{
			markCreditPaymentPrint = parameters.get("JALVAVIO_MarkCreditPaymentPrint").equals("1");
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			creditCardValidation = CreditCardValidation.values()[Integer.parseInt((String)parameters.get("JALVAVIO_CreditCardValidation"))];
		}
		catch (Exception e) 
		{
			// Any failure resets creditCardValidation to OnlyCustCard.
			creditCardValidation = CreditCardValidation.OnlyCustCard;
		}
		
		try 
		{
			giftGame = parameters.get("JALVAVIO_IsGiftGame").equals("1");
		}
		catch (Exception e) {}

		try
		{
			mandatoryMediaSync = parameters.get("JALVAVIO_MandatoryMediaSync").equals("1");
		}
		catch (Exception e) {}

		try
		{
			galleryHorizontalSwipe = parameters.get("JALVAVIO_GalleryHorizontalSwipe").equals("1");
		}
		catch (Exception e) {
			galleryHorizontalSwipe = false;
		}
		
		try 
		{
			uncommonFromCommonCaption = parameters.get("JALVAVIO_UncommonFromCommonCapt");
		}
		catch (Exception e) {}
		
		try
		{
			salesHistory = Integer.parseInt((String)parameters.get("JALVAVIO_SalesHistory"));				
		}
		catch (Exception e) 
		{
			// Falls back to 2 when JALVAVIO_SalesHistory is absent or not numeric.
			salesHistory = 2;
		}

		try
		{
			filterInCustomerColor = parameters.get("JALVAVIO_FilterInCustomerColor").equals("1");
		}
		catch (Exception e) {}

		try
		{
			deletePictureAfterTransmit = parameters.get("JALVAVIO_DeletePicAfterTransmit").equals("1");
		}
		catch (Exception e) {}

		try 
		{
			stockExceedPlannedDoc = PlannedDocStockExceed.values()[Integer.parseInt((String)parameters.get("JALVAVIO_StockExeedPlannedDoc"))];
		}
		catch (Exception e) {
			// Any failure resets stockExceedPlannedDoc to ReferDifferenceBetweenPlannedToOrdered.
			stockExceedPlannedDoc = PlannedDocStockExceed.ReferDifferenceBetweenPlannedToOrdered;
		}
		
		try 
		{
			allowCompleteUomWeight = parameters.get("JALVAVIO_AlwCompleteUOMWeight").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			// The outcome depends on the key. An absent key selects ASKI_WS. A value of 0 selects
			// JalvaVioAPI, 1 selects ASKI_WS, and any other number selects JalvaVioAPI. Text that is
			// present but not numeric lands in the catch and selects ASKI_WS.
			if (parameters.containsKey("JALVAVIO_DefaultComType")) {
				int comType = Integer.parseInt((String)parameters.get("JALVAVIO_DefaultComType"));
				if (comType == 0) { defaultComType = com.jalvavio.BL.ServerConnection.ComType.JalvaVioAPI; }
				else if (comType == 1) { defaultComType = com.jalvavio.BL.ServerConnection.ComType.ASKI_WS; }
				else { defaultComType = com.jalvavio.BL.ServerConnection.ComType.JalvaVioAPI; }
			} else defaultComType = com.jalvavio.BL.ServerConnection.ComType.ASKI_WS;
		}
		catch (Exception e) {
			defaultComType = com.jalvavio.BL.ServerConnection.ComType.ASKI_WS;
		}
		
		try {
			notDonePlannedFilter = parameters.get("JALVAVIO_NotDonePlannedFilter").equals("1");
		}
		catch (Exception e) {
		}
		
		try 
		{
			basedDocVisitCheck = parameters.get("JALVAVIO_BasedDocVisitCheck").equals("1");
		}
		catch (Exception e) {}
		
		try {
			managerSignatureCaption = parameters.get("JALVAVIO_ManagerSignatureCap");
		}
		catch (Exception e) {}
		
		managerSignatureCaption = AppUtils.nullToEmpty(managerSignatureCaption);
		
		try
		{
			promotionRequestFlow = PromotionRequestFlow.values()[Integer.parseInt((String)parameters.get("JALVAVIO_PromotionRequestFlow"))];
		}
		catch (Exception e) {
			// Any failure resets promotionRequestFlow to SendAndWaitForRespone.
			promotionRequestFlow = PromotionRequestFlow.SendAndWaitForRespone;
		}
		
		paymentDynamicComCaption = AppUtils.nullToEmpty(parameters.get("JALVAVIO_PaymentDynamicComCap"));
		
		try 
		{
			systemOnlineLogin = parameters.get("JALVAVIO_SystemOnlineLogin").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			maxCashAmountRelate = AppUtils.parseDoubleSafeZero(parameters.get("JALVAVIO_MaxCashAmountRelate"));
		}
		catch (Exception e) {}
		
		try 
		{
			eodPrintDocuments = Integer.parseInt((String)parameters.get("JALVAVIO_EODPrintDocuments"));
		}
		catch (Exception e) 
		{
			// Falls back to 3 when JALVAVIO_EODPrintDocuments fails to parse.
			eodPrintDocuments = 3;
		}
		
		try 
		{
			resetStockOnEod = parameters.get("JALVAVIO_ResetStockOnEOD").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			stockProductHierarchy = parameters.get("JALVAVIO_StockProdHierarchy").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			allowDeleteOnlyTodayDoc = parameters.get("JALVAVIO_AlwDeleteOnlyTodayDoc").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			eodTasksMandatory = Integer.parseInt((String)parameters.get("JALVAVIO_EODTasksMandatory"));
		}
		catch (Exception e) 
		{
			// Falls back to 7 when JALVAVIO_EODTasksMandatory fails to parse.
			eodTasksMandatory = 7;
		}
		
		try 
		{
			onpDiscountRequests = parameters.get("JALVAVIO_ONPDiscountRequests").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			printSalesReportCategory = parameters.get("JALVAVIO_PrintSalesReportCat").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			plannedDocPrintOptions = parameters.get("JALVAVIO_PlannedDocPrintOptions").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			saveSvgSignature = parameters.get("JALVAVIO_SaveSvgSignature").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			trackLocation = parameters.get("JALVAVIO_TrackLocation").equals("1");
		}
		catch (Exception e) {}
		
		try {
			stockDecimalView = Integer.parseInt((String)parameters.get("JALVAVIO_StockDecimalView"));
		}
		catch (Exception e) {}
		try {
			stockBlockDecimal = Integer.parseInt((String)parameters.get("JALVAVIO_StockBlockDecimal"));
		}
		catch (Exception e) {}
		
		// The three CPCL text sizes are copied as raw text with no guard. Each is null when its
		// key is absent.
		cpclTextSizeBig = parameters.get("JALVAVIO_CPCLTextSizeBig");
		cpclTextSizeMedium = parameters.get("JALVAVIO_CPCLTextSizeMedium");
		cpclTextSizeNormal = parameters.get("JALVAVIO_CPCLTextSizeNormal");
		
		try {
			printLineTaxFlag = parameters.get("JALVAVIO_PrintLineTaxFlag");
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			printStockDiff = parameters.get("JALVAVIO_PrintStockDiff").equals("1");
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			returnDocCommentsTitle = parameters.get("JALVAVIO_ReturnDocCommentsTitle");
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			showAllCategoriesText = parameters.get("JALVAVIO_ShowAllCategoriesText").equals("1");				
		}
		catch (Exception e) 
		{
		}
		
		try {
			// Falls back to 50 when JALVAVIO_CPCLTableLineHeight does not parse.
			cpclTableLineHeight = Integer.parseInt((String)parameters.get("JALVAVIO_CPCLTableLineHeight"));
		}
		catch (Exception e) {
			cpclTableLineHeight = 50;
		}
		
		try {
			// Only whole numbers are accepted here, through parseInt, while the fallback below has
			// a fractional part.
			cpclTableCharWidth = Integer.parseInt((String)parameters.get("JALVAVIO_CPCLTableCharWidth"));
		}
		catch (Exception e) 
		{
			cpclTableCharWidth = 12.30769;
		}
		
		try 
		{
			useCpclFont = parameters.get("JALVAVIO_UseCPCLFont").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			cpclTableGroupTotalCaption = parameters.get("JALVAVIO_CPCLTableGroupTotalCap");
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			customerFileReport = parameters.get("JALVAVIO_CustomerFileReport").equals("1");
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			disableSearchPastInvoiceLine = parameters.get("JALVAVIO_DisableSearchPastInvoiceLine").equals("1");
		}
		catch (Exception e) {}
		
		try 
		{
			stockDaysOfSupply = Integer.parseInt((String)parameters.get("JALVAVIO_StockDaysOfSupply"));
		}
		catch (Exception e) {}
		
		try 
		{
			eodDiffReportPasswordType = Integer.parseInt((String)parameters.get("JALVAVIO_EODDiffRepPasswordType"));
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			eodPreValidation = Integer.parseInt((String)parameters.get("JALVAVIO_EodPreValidation"));
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			visitPlanDocValidation = Integer.parseInt((String)parameters.get("JALVAVIO_VisitPlanDocValidation"));
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			plannedDocsMaxDays = Integer.parseInt((String)parameters.get("JALVAVIO_PlannedDocsMaxDays"));
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			requestCreditCardCvv = parameters.get("JALVAVIO_RequestCreditCardCvv").equals("1");
		}
		catch (Exception e) 
		{
		}
		
		try 
		{
			syncMode = Integer.parseInt((String)parameters.get("JALVAVIO_SyncMode"));
		}
		catch (Exception e) {}
		
		try
		{
			signOncePrintVisitDocs = parameters.get("JALVAVIO_SignOncePrintVisitDocs").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			baseDocBehavior = parameters.get("JALVAVIO_BaseDocBehavior").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			forceSignName = parameters.get("JALVAVIO_SOPO_ForceSignName").equals("1");
		}
		catch (Exception e) 
		{
			// An absent key gives true. Present text other than "1" gives false.
			forceSignName = true;
		}
		
		try
		{
			disclaimerText = parameters.get("JALVAVIO_SOPO_DisclaimerText");
		}
		catch (Exception e) 
		{
			disclaimerText = "";
		}
		
		try
		{
			printCopy = Integer.parseInt((String)parameters.get("JALVAVIO_SOPO_PrintCopy"));
		}
		catch (Exception e) 
		{
			// Resets printCopy to 1 on every failed read.
			printCopy = 1;
		}
		
		try
		{
			forceSign = Integer.parseInt((String)parameters.get("JALVAVIO_SOPO_ForceSign"));
		}
		catch (Exception e) 
		{
			forceSign = 2;		
		}
		
		try
		{
			surveyImageOnlyCamera = parameters.get("JALVAVIO_SurveyImageOnlyCamera").equals("1");
		}
		catch (Exception e) 
		{
			surveyImageOnlyCamera = false;
		}
		
		try
		{
			managerAppGeneralBlockName = parameters.get("JALVAVIO_ManagerAppGenBlkName");
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			managerAppGeneralBlockDescription = parameters.get("JALVAVIO_ManagerAppGenBlkDesc");
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			productProfitLossMessage = parameters.get("JALVAVIO_ProductProfitLossMsg");
		}
		catch (Exception e) 
		{
		}
		
		try
		{
			extraDetailArchiveView = parameters.get("JALVAVIO_ExtraDetailArchiveView").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			depositApproval = Integer.parseInt((String)parameters.get("JALVAVIO_DepositApproval"));
		}
		catch (Exception e) {}
		
		try
		{
			testServerType = Integer.parseInt((String)parameters.get("JALVAVIO_testServerType"));
		}
		catch (Exception e) 
		{
			testServerType = 0;
		}
		
		companyName = parameters.get("JALVAVIO_companyName");
         // Any name that AppUtils.matchesExpectedValue reports as blank is replaced by "UNKNOWN".
         if (AppUtils.matchesExpectedValue(companyName))
             companyName = "UNKNOWN";
		
		try
		{
			docEditButtonFlags = Integer.parseInt((String)parameters.get("JALVAVIO_docEditButtonFlags"));
		}
		catch (Exception e) 
		{
			docEditButtonFlags = 0;
		}
		
		try
		{
			documentProductImage = parameters.get("JALVAVIO_documentProductImage").equals("1");
		}
		catch (Exception e) 
		{
			// An absent key gives true. Present text other than "1" gives false.
			documentProductImage = true;
		}
		
		// Raw text with no guard. It is null when the key is absent.
		remarkCaption = parameters.get("JALVAVIO_RemarkCaption");
		
		try
		{
			// True only when the text parses to exactly 1, so "01" is also true. A failed parse
			// keeps the field as it was.
			barcodeScanExtraChars = Integer.parseInt((String)parameters.get("JALVAVIO_BarcodeScanExtraChars")) == 1;
		}
		catch (Exception e) {}
		
		try
		{
			invoiceCreditTypes = Integer.parseInt((String)parameters.get("JALVAVIO_InvoiceCreditTypes"));
		}
		catch (Exception e) {}
		
		try
		{
			invoiceCreditCategoryLevel = Integer.parseInt((String)parameters.get("JALVAVIO_InvoiceCreditCatLevel"));
		}
		catch (Exception e) {}
		
		try
		{
			totalVolumeTitle = parameters.get("JALVAVIO_TotalVolumeTitle");
		}
		catch (Exception e) {}
		
		try
		{
			newCustomerDetailsFields = Integer.parseInt((String)parameters.get("JALVAVIO_NewCustDetailsFields"));
		}
		catch (Exception e) {}
		
		try
		{
			sharedFolderAppId = parameters.get("JALVAVIO_sharedFolderAppId");
		}
		catch (Exception e) {}
		
		try
		{
			displayAveragePrices = parameters.get("JALVAVIO_DisplayAveragePrices").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			useExternalSounds = parameters.get("JALVAVIO_UseExternalSounds").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			relatedPaymentOptions = Integer.parseInt((String) parameters.get("JALVAVIO_RelatedPaymentOptions"));
		}
		catch (Exception e) {}
		
		try
		{
			editOrderLineViewMode = Integer.parseInt((String) parameters.get("JALVAVIO_EditOrderLineViewMode"));
		}
		catch (Exception e) {}
		
		try 
		{ 
			onlineFileReport = parameters.get("JALVAVIO_OnlineFileReport").equals("1");
		}
		catch (Exception e) {}
		
		try
		{
			manualChangeProductGroups = Integer.parseInt((String) parameters.get("JALVAVIO_ManualChangeProdGroups"));
		}
		catch (Exception e) {}
		
		try
		{
			discountPriceBadgeColor = Integer.parseInt((String)parameters.get("JALVAVIO_DiscPriceBadgeColor"));
		}
		catch (Exception e) {
			// Falls back to -1 rather than 0 when JALVAVIO_DiscPriceBadgeColor is absent or not
			// numeric.
			discountPriceBadgeColor = -1;
		}
		
		try
		{
			cpclTableBarcodeLineHeight = Integer.parseInt((String) parameters.get("JALVAVIO_CPCLTableBcdLineHeight"));
		}
		catch (Exception e) {}
		
		try 
		{
			totalDepositCaption = parameters.get("JALVAVIO_TotalDepositCaption");
		}
		catch (Exception e) {}
		
		try
		{
			// A parsed value below 1 is raised to 1, so "0.5" gives 1 and "800" stays 800. A null
			// key makes Float.parseFloat throw NullPointerException, and the catch gives 1080.
			maxCompressImageWidth = Math.max(Float.parseFloat((String) parameters.get("JALVAVIO_MaxCompressImageWidth")), 1f);
		}
		catch (Exception e) 
		{
			maxCompressImageWidth = (float) 1080.0;
		}
		
		try
		{
			// Uses the same clamp and fallback as the width: at least 1 after parsing, and 1080 on
			// failure.
			maxCompressImageHeight = Math.max(Float.parseFloat((String) parameters.get("JALVAVIO_MaxCompressImageHeight")), 1f);
		}
		catch (Exception e) 
		{
			maxCompressImageHeight = (float) 1080.0;
		}
		
		try
		{
			itemLineShowMargin = Integer.parseInt((String) parameters.get("JALVAVIO_ItemLineShowMargin"));
		}
		catch (Exception e) {}

		try
		{
			creditTermByCustomerDoc = parameters.get("JALVAVIO_CreditTermByCustDoc").equals("1");
		}
		catch (Exception e) {}

		try
		{
			invoicePaymentOptions = Integer.parseInt((String) parameters.get("JALVAVIO_InvoicePaymentOptions"));
		}
		catch (Exception e) {}

		try
		{
			printFileGeneralSuffix = parameters.get("JALVAVIO_PrintFileGeneralSuffix");
		}
		catch (Exception e) {}

		try
		{
			delayBetweenPrints = Integer.parseInt((String) parameters.get("JALVAVIO_delayBetweenPrints"));
		}
		catch (Exception e) {}

		try
		{
			delayBetweenPrintsQr = Integer.parseInt((String) parameters.get("JALVAVIO_delayBetweenPrintsQr"));
		}
		catch (Exception e) {}

		try
		{
			plannedLinesOptions = Integer.parseInt((String) parameters.get("JALVAVIO_plannedLinesOptions"));
		}
		catch (Exception e) {}

		try
		{
			returnProductOptions = Integer.parseInt((String) parameters.get("JALVAVIO_returnProductOptions"));
		}
		catch (Exception e) {}

		try
		{
			ftpOptions = Integer.parseInt((String) parameters.get("JALVAVIO_ftpOptions"));
		}
		catch (Exception e) {}

		try
		{
			stockStatusScreenOptions = Integer.parseInt((String) parameters.get("JALVAVIO_stockStatusScreenOpt"));
		}
		catch (Exception e) {}

		try
		{
			paymentCheckOptions = Integer.parseInt((String) parameters.get("JALVAVIO_paymentCheckOptions"));
		}
		catch (Exception e) {}

		try
		{
			shareItems = Integer.parseInt((String) parameters.get("JALVAVIO_shareItems"));
		}
		catch (Exception e) {
			// Falls back to 31 when JALVAVIO_shareItems is absent or not numeric.
			shareItems = 31;
		}

		try
		{
			productMinQty = Integer.parseInt((String) parameters.get("JALVAVIO_ProductMinQty"));
		}
		catch (Exception e) {
			// Resets productMinQty to 0 on any failed parse.
			productMinQty = 0;
		}
		
		try
		{
			plFtpJsonData = parameters.get("JALVAVIO_plFtpJsonData");
		}
		catch (Exception e) {}
		
		try
		{
			profitabilityLevelText = parameters.get("JALVAVIO_profitabilityLevelText");
		}
		catch (Exception e) {}
		
		try
		{
			draftDocument = Integer.parseInt((String)parameters.get("JALVAVIO_draftDocument"));
		}
		catch (Exception e) {
			draftDocument = 0;
		}

		try
		{
			showProductCommentOptions = Integer.parseInt((String)parameters.get("JALVAVIO_showProductCommentOpt"));
		}
		catch (Exception e) {
			showProductCommentOptions = 0;
		}

		try
		{
			priceIndicationColors = parameters.get("JALVAVIO_priceIndicationColors");
		}
		catch (Exception e) {}

		try
		{
			bankTransferOptions = Integer.parseInt((String)parameters.get("JALVAVIO_bankTransferOptions"));
		}
		catch (Exception e) {}

		try
		{
			historyTabOptions = Integer.parseInt((String)parameters.get("JALVAVIO_historyTabOptions"));
		} catch (Exception e) {}

		try
		{
			deleteOrdersByStatus = Integer.parseInt((String)parameters.get("JALVAVIO_deleteOrdersByStatus"));
		}catch (Exception e) {}

		try
		{
			arCleanerOptions = Integer.parseInt((String)parameters.get("JALVAVIO_arCleanerOptions"));
		} catch (Exception e) {}

		try
		{
			paymentCreditOptions = Integer.parseInt((String)parameters.get("JALVAVIO_paymentCreditOptions"));
		} catch (Exception e) {}

		try
		{
			paymentCardName = parameters.get("JALVAVIO_paymentCardName");
		}catch (Exception e) {}

		try
		{
			pkp1 = parameters.get("JALVAVIO_PKP1");
		}catch (Exception e) {}

		try
		{
			pkp2 = parameters.get("JALVAVIO_PKP2");
		}catch (Exception e) {}

		try
		{
			keyboardMaxDigits = Integer.parseInt((String)parameters.get("JALVAVIO_KeyboardMaxDigits"));
		}catch (Exception e) {
			// Resets keyboardMaxDigits to 5 on any failed parse.
			keyboardMaxDigits = 5;
		}

		try
		{
			useAskiCentral = parameters.get("JALVAVIO_useAskiCentral").equals("1");
		}catch (Exception e) {}

		try
		{
			newCustomerOptions = Integer.parseInt((String)parameters.get("JALVAVIO_newCustomerOptions"));
		}catch (Exception e) {}

		try
		{
			productLineViewOptions = Integer.parseInt((String)parameters.get("JALVAVIO_productLineViewOpt"));
		}catch (Exception e) {}

		try
		{
			checkAnalyseOptions = Integer.parseInt((String)parameters.get("JALVAVIO_checkAnalyseOptions"));
		}catch (Exception e) {}

		try
		{
			promotionLevelOptions = Integer.parseInt((String)parameters.get("JALVAVIO_promotionLevelOptions"));
		}catch (Exception e) {}

		try
		{
			documentViewOptions = Integer.parseInt((String)parameters.get("JALVAVIO_documentViewOptions"));
		}catch (Exception e) {}

		try
		{
			externalPaymentApp = Integer.parseInt((String)parameters.get("JALVAVIO_externalPaymentApp"));
		}catch (Exception e) {}

		try
		{
			basketDiscountOptions = Integer.parseInt((String)parameters.get("JALVAVIO_basketDiscountOptions"));
		}catch (Exception e) {}

		try
		{
			productListCache = Integer.parseInt((String)parameters.get("JALVAVIO_productListCache"));
		}catch (Exception e) {}

		try
		{
			totalPanelOptions = Integer.parseInt((String)parameters.get("JALVAVIO_totalPanelOptions"));
		}catch (Exception e) {}

		try
		{
			externalCheckOptions = Integer.parseInt((String)parameters.get("JALVAVIO_externalCheckOptions"));
		}catch (Exception e) {}

		// Raw text with no guard. It is null when the key is absent.
		relatedItemsMessage = parameters.get("JALVAVIO_relatedItemsMessage");
		questionnairesOptions = AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_questionnairesOptions"),0);
		minPriceOptions = AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_minPriceOptions"),0);

		decisionsOptions = AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_DecisionsOptions"),15);
		// Becomes true only when the parsed value equals 1, so 2 gives false like 0 does.
		hideCustomerSyncErrorCloseButton = AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_HideCustSyncErrClsBtn"),0)==1;
		productSyncMode4Options = AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_ProdSyncMode4Options"),0);

		paymentPrintReportSort = parameters.get("JALVAVIO_paymentPrintReportSort");
		customerSyncOptions = AppUtils.parseIntOrDefault(parameters.get("JALVAVIO_customerSyncOptions"),0);
		
		// Reached only when no unguarded read above threw, so afterLoad() sees the fields as this
		// pass left them.
		afterLoad();
	}
}
