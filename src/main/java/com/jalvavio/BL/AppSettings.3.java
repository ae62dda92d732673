package com.jalvavio.BL;
import java.util.HashMap;

/**
 * Holds application settings as string pairs in a single map that loadDefaults fills. Flags and
 * numbers are stored as their decimal text, such as "0", "1" or "20000", so readers convert the
 * value when they read it.
 */
public class AppSettings {

	/**
	 * This raw HashMap maps String keys, all prefixed "JALVAVIO_", to String values. Because it is
	 * untyped, values come back as Object and must be cast. The reference is final, so
	 * loadDefaults refills this same map instead of replacing it.
	 */
	private final HashMap cacheMap = new HashMap();

	/**
	 * loadDefaults does not touch this field, so whatever it holds survives a reset of the cache.
	 */
	public DocumentItem inputType;

	// Resets the cache to the default value of every setting.
	public void loadDefaults() {

		// Clearing first means a key left by an earlier fill, but not in the list below, does not
		// outlive the reset. Afterwards only the keys put here are present. Without it, stale
		// values would stay mixed in with the defaults.
		cacheMap.clear();
		cacheMap.put("JALVAVIO_DateFormat","MDY");
		cacheMap.put("JALVAVIO_ProductSyncMode","0");
		// Keys defaulted to "" are still present in the map, so a lookup returns an empty string
		// rather than null. Integer.parseInt("") throws, so a numeric reader of such a key needs a
		// guard.
		cacheMap.put("JALVAVIO_DocTotalExtraFieldCap","");
		cacheMap.put("JALVAVIO_COCADEMO","0");
		cacheMap.put("JALVAVIO_ProdListDiscountType","0");
		cacheMap.put("JALVAVIO_AllowPriceRaising","0");
		cacheMap.put("JALVAVIO_ManualOverridesDisc","0");
		cacheMap.put("JALVAVIO_OverridesBasePrice","0");
		cacheMap.put("JALVAVIO_ProductSyncIdType","0");
		cacheMap.put("JALVAVIO_ProductRemarkFromList","0");
		cacheMap.put("JALVAVIO_AskForReturnReason","0");
		cacheMap.put("JALVAVIO_DiplomatDemo","0");
		cacheMap.put("JALVAVIO_ShowQTHOnList","1");
		cacheMap.put("JALVAVIO_StorageType","0");
		cacheMap.put("JALVAVIO_OneLinePerReceipt","1");
		cacheMap.put("JALVAVIO_AllowCreditOnOrder","0");
		cacheMap.put("JALVAVIO_MedicalDEMO","0");
		// This key and the next are both seeded with "21". They are separate entries, so changing
		// the default of one leaves the other as it is.
		cacheMap.put("JALVAVIO_DaysToDeleteDrders","21"); 
		cacheMap.put("JALVAVIO_DaysToDeleteOrders","21"); 
		cacheMap.put("JALVAVIO_RouteMode","0");
		cacheMap.put("JALVAVIO_EnforceLogIn","0");
		cacheMap.put("JALVAVIO_DefaultRecentProducts","0");
		cacheMap.put("JALVAVIO_AllowCreateDeals","0");
		cacheMap.put("JALVAVIO_ForceRightToLeft","0");
		cacheMap.put("JALVAVIO_ShowCommentOnAlbum","0");
		cacheMap.put("JALVAVIO_DataFromCustFinance","0");
		cacheMap.put("JALVAVIO_RelateBeforeReceipt","0");
		cacheMap.put("JALVAVIO_CreditTypeBySortOnly","0");
		cacheMap.put("JALVAVIO_AllowPhoneDoc","1");
		cacheMap.put("JALVAVIO_DaysOfSupply","1");
		cacheMap.put("JALVAVIO_ShowAllItemsCat", "1");
		cacheMap.put("JALVAVIO_CocaCola", "0");
		cacheMap.put("JALVAVIO_LockUpTime", "0");
		cacheMap.put("JALVAVIO_SortByVisitTime", "1");
		cacheMap.put("JALVAVIO_RelateBonus", "0");
		cacheMap.put("JALVAVIO_CustomerDefaultTab", "0");
		cacheMap.put("JALVAVIO_FinanceTabHTML", "0");
		cacheMap.put("JALVAVIO_HTMLCommentInVisit", "1");
		cacheMap.put("JALVAVIO_DecimalDigitPrintPrice", "2");
		cacheMap.put("JALVAVIO_DecimalDigitPrintQty", "0");
		cacheMap.put("JALVAVIO_EnableCancelPrint","1");
		cacheMap.put("JALVAVIO_CustomerMenu","0");
		cacheMap.put("JALVAVIO_GroupArByDate","0");
		cacheMap.put("JALVAVIO_DisplayCustDiscOnLine","1");
		cacheMap.put("JALVAVIO_HavingReceiptBook","0");
		cacheMap.put("JALVAVIO_MaxImgSize","100");
		cacheMap.put("JALVAVIO_GoalsType","1");
		cacheMap.put("JALVAVIO_SendMessages","0");
		cacheMap.put("JALVAVIO_ServerSyncTimeout","20000");
		cacheMap.put("JALVAVIO_ServerSyncTries","3");
		cacheMap.put("JALVAVIO_BlockPymntOverInv","0");
		
		cacheMap.put("JALVAVIO_UseHttps","0");
		cacheMap.put("JALVAVIO_CheckDetailFromList","0");
		cacheMap.put("JALVAVIO_PrintItemTextFile","0");
		cacheMap.put("JALVAVIO_Comment1LabelInTotal","");
		cacheMap.put("JALVAVIO_Comment2LabelInTotal","");
		cacheMap.put("JALVAVIO_CommentLabelInTotal","");
		cacheMap.put("JALVAVIO_MaxPaymentTermsDays","0");
		cacheMap.put("JALVAVIO_AllowPostponeInVisit","1");
		cacheMap.put("JALVAVIO_PrintSignTimeOut","3000");
		cacheMap.put("JALVAVIO_PrintUseForm","0");
		cacheMap.put("JALVAVIO_CheckReceiptDetails","10");
		cacheMap.put("JALVAVIO_DiscountByMinPrice","0");
		cacheMap.put("JALVAVIO_MaxCashAmount", "0");
		cacheMap.put("JALVAVIO_AutoCategoryOnSearch", "0");
		cacheMap.put("JALVAVIO_CalculateGoal", "0");
		cacheMap.put("JALVAVIO_SearchProductInCat", "0");
		// 3 * 60 * 1000 = 180000, stored as the string "180000". The int arithmetic is well within
		// range.
		cacheMap.put("JALVAVIO_LongTimeOut", Integer.toString((3 * 60) * 1000));
		// 30 * 1000 = 30000, stored as the string "30000".
		cacheMap.put("JALVAVIO_ShortTimeOut", Integer.toString(30 * 1000));
		cacheMap.put("JALVAVIO_GroupMsgByType", "0");
		cacheMap.put("JALVAVIO_TransmitOnline", "1");
		cacheMap.put("JALVAVIO_HideRecentProducts", "");
		cacheMap.put("JALVAVIO_PODMode", "0");
		cacheMap.put("JALVAVIO_SecureSyncServer", "0");
		cacheMap.put("JALVAVIO_AllowGetExtraCust", "0");
		cacheMap.put("JALVAVIO_CheckAccountCode", "1");
		cacheMap.put("JALVAVIO_AutoSelectPlannedDoc", "0");
		cacheMap.put("JALVAVIO_VSMode", "0");
		cacheMap.put("JALVAVIO_SendInvoiceByMail", "0");
		cacheMap.put("JALVAVIO_MaxCheckAmountPerDay", "0");
		cacheMap.put("JALVAVIO_MaxCashAmountPerDay", "0");
		cacheMap.put("JALVAVIO_AllowViewPromotion", "0");
		cacheMap.put("JALVAVIO_AutoStockLoadDocId", "");
		cacheMap.put("JALVAVIO_CaptureGPSVisit", "0");
		cacheMap.put("JALVAVIO_ChangePriceByList", "0");
		cacheMap.put("JALVAVIO_CustomerViewType", "0");
		cacheMap.put("JALVAVIO_RecreatePrintDoc", "0");
		cacheMap.put("JALVAVIO_AddDepositToTotal", "0");
		cacheMap.put("JALVAVIO_AllowRemoveDeposit", "0");
		cacheMap.put("JALVAVIO_StockCountDocId", "");
		cacheMap.put("JALVAVIO_StockCountDocId2", "");

		cacheMap.put("JALVAVIO_ShowQtySumProdList", "0");
		cacheMap.put("JALVAVIO_GeneralInventoryAlert", "0");
		cacheMap.put("JALVAVIO_DecimalDigitCalc", "2");
		cacheMap.put("JALVAVIO_DecimalDigitView", "2");

		cacheMap.put("JALVAVIO_SimulateDocId", "");
		cacheMap.put("JALVAVIO_DepositsReport", "0");
		cacheMap.put("JALVAVIO_DiscCancelGradedPrice", "0");
		cacheMap.put("JALVAVIO_MinimumDocBehavior", "0");
		cacheMap.put("JALVAVIO_EnforceKMReport", "0");
		cacheMap.put("JALVAVIO_BackupDB", "0");
		cacheMap.put("JALVAVIO_ShowARTypeInPayment", "0");
		cacheMap.put("JALVAVIO_ShowMSGsAfterSync", "0");
		cacheMap.put("JALVAVIO_CalcCustBalance", "0");
		cacheMap.put("JALVAVIO_DeliveryMode", "0");
		cacheMap.put("JALVAVIO_AutomaticReceiptFifo", "1");
		cacheMap.put("JALVAVIO_ASKILiveURL", "");
		cacheMap.put("JALVAVIO_BlockOverDueInvoice", "0");
		cacheMap.put("JALVAVIO_OverDueMaxInvoice", "0");

		cacheMap.put("JALVAVIO_AllowBC", "0");
		cacheMap.put("JALVAVIO_SystemPassword", "");
		cacheMap.put("JALVAVIO_CustEditSection", "0");
		cacheMap.put("JALVAVIO_UseProConFlow", "0");
		cacheMap.put("JALVAVIO_StaticRemForRequest", "0");
		cacheMap.put("JALVAVIO_RoundWithoutZeros", "0");
		cacheMap.put("JALVAVIO_MinPaymentAmount", "0");
		cacheMap.put("JALVAVIO_AllowPackageChange", "0");
		cacheMap.put("JALVAVIO_SearchByRowNum", "0");
		cacheMap.put("JALVAVIO_DepositValidation", "0");

		cacheMap.put("JALVAVIO_SalesReportByCompany", "0");
		cacheMap.put("JALVAVIO_BlockDuplicateLine", "0");
		cacheMap.put("JALVAVIO_RecentProdCaption", "");
		cacheMap.put("JALVAVIO_DecimalProfitView", "2");
		cacheMap.put("JALVAVIO_DaysSupplyReport", "0");
		cacheMap.put("JALVAVIO_WorkReport", "0");
		cacheMap.put("JALVAVIO_ERPDataDate", "");
		cacheMap.put("JALVAVIO_AddQtOnScan", "0");
		cacheMap.put("JALVAVIO_SetQtOnScan", "0");

		cacheMap.put("JALVAVIO_CalcProfitType", "1");
		cacheMap.put("JALVAVIO_PrinterType", "0");
		cacheMap.put("JALVAVIO_ArchiveType", "0");
		// This key is put again further down with "1". HashMap.put replaces the earlier value, so
		// the "0" here never survives loadDefaults, and editing only this line does not change the
		// default.
		cacheMap.put("JALVAVIO_RestoreShelfSurvey", "0");
		cacheMap.put("JALVAVIO_PlanStock", "0");
		cacheMap.put("JALVAVIO_ShowDocPrintsManager", "0");
		cacheMap.put("JALVAVIO_PastInvoicePrintOption", "0");
		cacheMap.put("JALVAVIO_ShowFundReport", "0");
		cacheMap.put("JALVAVIO_PrintStockStatus", "1");
		cacheMap.put("JALVAVIO_LoginValidation", "0");
		cacheMap.put("JALVAVIO_SimulationTimeout", "0");
		cacheMap.put("JALVAVIO_CustomerFilterOption", "65535");
		cacheMap.put("JALVAVIO_HidePlannedDocTask", "0");
		cacheMap.put("JALVAVIO_PrintFromArchive", "0");
		cacheMap.put("JALVAVIO_PrintItemLabel", "0");
		cacheMap.put("JALVAVIO_ErpAnswerType", "0");
		cacheMap.put("JALVAVIO_ProdDisplayID", "0");
		cacheMap.put("JALVAVIO_SortProdByInsert", "1");
		cacheMap.put("JALVAVIO_PrintRTL", "0");

		cacheMap.put("JALVAVIO_DisplayBonusType", "0");
		cacheMap.put("JALVAVIO_ShowCustMsgInList", "0");
		cacheMap.put("JALVAVIO_UsePlanograms", "0");
		cacheMap.put("JALVAVIO_Merchants", "0");
		cacheMap.put("JALVAVIO_RemoveZerosOnScan", "0");
		cacheMap.put("JALVAVIO_AllowChangeGetQty", "0");
		cacheMap.put("JALVAVIO_ShowPropCat", "0");
		cacheMap.put("JALVAVIO_PrintSignature", "1");
		cacheMap.put("JALVAVIO_AddCancelVisit", "1");
		cacheMap.put("JALVAVIO_ArchivePrintCopies", "1");

		// Integer.toString(1664) yields the string "1664", which is also the default for
		// JALVAVIO_DexDeviceClass further down. Every value in the map is a String, even one built
		// from an int.
		cacheMap.put("JALVAVIO_PrinterDeviceClass",Integer.toString(1664));
		
		cacheMap.put("JALVAVIO_DocIdForPreference", "");
		cacheMap.put("JALVAVIO_EcrName", "");
		cacheMap.put("JALVAVIO_EcrKey", "");
		cacheMap.put("JALVAVIO_PrinterDesignType", "0");
		cacheMap.put("JALVAVIO_AllowPromotionCancel", "0");
		cacheMap.put("JALVAVIO_ReplaceARInvoiceID", "0");
		cacheMap.put("JALVAVIO_UseCustomGoal", "0");
		cacheMap.put("JALVAVIO_MultiProdOnBarcodeScn", "0");
		cacheMap.put("JALVAVIO_SetManualDiscToAll", "0");
		cacheMap.put("JALVAVIO_ResetProductLineDisc", "0");
		cacheMap.put("JALVAVIO_ArchiveLineViewMode", "0");
		cacheMap.put("JALVAVIO_CaptureGPSCustNew", "0");
		cacheMap.put("JALVAVIO_NewCustMustSign", "0");
		cacheMap.put("JALVAVIO_AllowExtraFieldSearch", "0");
		cacheMap.put("JALVAVIO_MainCompanyName", "");
		cacheMap.put("JALVAVIO_RollingLineWithVAT", "0");
		cacheMap.put("JALVAVIO_PrintOriginalType", "0");
		cacheMap.put("JALVAVIO_GoalViewFormat", "0");
		cacheMap.put("JALVAVIO_ReprintRequest", "0");
		cacheMap.put("JALVAVIO_PictureCheck", "0");
		cacheMap.put("JALVAVIO_AltPackagesView", "0");
		cacheMap.put("JALVAVIO_GpsRouteType", "0");
		cacheMap.put("JALVAVIO_PrintShelfSurvey", "0");
		cacheMap.put("JALVAVIO_UsePrintNegVal", "0");
		cacheMap.put("JALVAVIO_HideMsgBtnInDoc", "0");
		cacheMap.put("JALVAVIO_ExtraStockName", "");
		cacheMap.put("JALVAVIO_MaxLinesPerOrder", "0");
		cacheMap.put("JALVAVIO_RoundingDocMethod", "0");
		cacheMap.put("JALVAVIO_SurveyProdInCust", "0");
		cacheMap.put("JALVAVIO_SelectInputTypeSearch", "0");
		cacheMap.put("JALVAVIO_UsePreferenceByDocType", "0");
		cacheMap.put("JALVAVIO_IsKitManagement", "0");
		cacheMap.put("JALVAVIO_CopyDocuments", "0");
		cacheMap.put("JALVAVIO_CheckStockLevelUD", "0");
		cacheMap.put("JALVAVIO_ShowTotalQtOnFilter", "0");

		cacheMap.put("JALVAVIO_ReportWithoutVAT", "0");
		cacheMap.put("JALVAVIO_IsShowDealsCategory", "1");
		// This replaces the "0" stored for the same key earlier in this method, so after
		// loadDefaults returns the key holds "1". The order matters: if this put came before the
		// earlier one, the default would be "0".
		cacheMap.put("JALVAVIO_RestoreShelfSurvey", "1");
		cacheMap.put("JALVAVIO_NoPopUserQuest", "0");
		cacheMap.put("JALVAVIO_SingletonERPID", "1");
		cacheMap.put("JALVAVIO_WakeConnection", "0");
		cacheMap.put("JALVAVIO_showPicCertificate", "0");
		cacheMap.put("JALVAVIO_PromotionRequesterType", "0");
		cacheMap.put("JALVAVIO_IsPrintWithPapers", "0");
		cacheMap.put("JALVAVIO_BlockNewLinesStockLoad", "0");

		cacheMap.put("JALVAVIO_PONumberTitle", "");
		cacheMap.put("JALVAVIO_RecentProductDisplay", "1");
		cacheMap.put("JALVAVIO_NotRecentProdCaption", "");
		cacheMap.put("JALVAVIO_AllowPromotionsReq", "0");
		cacheMap.put("JALVAVIO_BuyEqualsToGet", "0");

		cacheMap.put("JALVAVIO_UseSapPricingMode", "0");
		cacheMap.put("JALVAVIO_UseSupplierSalesReport", "0");
		cacheMap.put("JALVAVIO_AllowSearchEngine", "0");
		cacheMap.put("JALVAVIO_AllowPaymentDateExceed", "0");
		cacheMap.put("JALVAVIO_UseCustDiscGroups", "0");

		cacheMap.put("JALVAVIO_CheckCodeLimitLength", "0");
		cacheMap.put("JALVAVIO_CheckLimitDate", "0");
		cacheMap.put("JALVAVIO_StopVisitIfNoSync", "0");
		cacheMap.put("JALVAVIO_PrintedCopy", "");
		cacheMap.put("JALVAVIO_PrinterSpecificSDK", "0");

		cacheMap.put("JALVAVIO_NewInPreference", "0");
		cacheMap.put("JALVAVIO_IsMinDateValidator", "1");
		cacheMap.put("JALVAVIO_DelayBeforePrint", "0");
		cacheMap.put("JALVAVIO_CodCustBlockType", "0");
		cacheMap.put("JALVAVIO_LicensedCompanyID", "");
		cacheMap.put("JALVAVIO_LicensedCompanyName", "");
		cacheMap.put("JALVAVIO_UseHierarchyDiscounts", "0");
		cacheMap.put("JALVAVIO_UseEOD", "0");
		cacheMap.put("JALVAVIO_IsSendAfterDepositSave", "0");
		cacheMap.put("JALVAVIO_BlockExitEOD", "0");
		cacheMap.put("JALVAVIO_AlertPackageID", "");
		cacheMap.put("JALVAVIO_AlertPackagePercent", "0");
		cacheMap.put("JALVAVIO_ReceiptBookOnlyCash", "0");
		cacheMap.put("JALVAVIO_DepositOnEndDay", "0");
		cacheMap.put("JALVAVIO_UploadOnStart", "0");
		cacheMap.put("JALVAVIO_TranInfoEODSpecialCap", "");
		cacheMap.put("JALVAVIO_PONumberValidate", "0");
		cacheMap.put("JALVAVIO_ResetCustDebt", "0");
		cacheMap.put("JALVAVIO_VendingMode", "0");
		cacheMap.put("JALVAVIO_CheckAutoTime", "1");
		cacheMap.put("JALVAVIO_TranInfoPWDType", "0");
		cacheMap.put("JALVAVIO_OverDaysValidator", "0");
		cacheMap.put("JALVAVIO_HideAutoRelate", "0");
		cacheMap.put("JALVAVIO_SharedFolderPath", "");
		cacheMap.put("JALVAVIO_DexDeviceClass",Integer.toString(1664));
		cacheMap.put("JALVAVIO_DexConnectionType", "0");

		cacheMap.put("JALVAVIO_SelectPrintCopies", "0");

		cacheMap.put("JALVAVIO_EODAutoPrintReport", "0");
		cacheMap.put("JALVAVIO_DelayAfterPrint", "3000");
		cacheMap.put("JALVAVIO_StockCountLabel", "");
		cacheMap.put("JALVAVIO_StockCountLabel2", "");
		cacheMap.put("JALVAVIO_DailySalesPrintOrder", "0");
		cacheMap.put("JALVAVIO_DocsForEODAutoPrint", "");

		cacheMap.put("JALVAVIO_PaymentPONumberTitle", "");
		cacheMap.put("JALVAVIO_IsShowSubCatInfo", "0");

		cacheMap.put("JALVAVIO_IsShowTotalLines", "0");
		cacheMap.put("JALVAVIO_ReturnExpirateDate", "0");
		cacheMap.put("JALVAVIO_WrapOversizeRowsPrint", "1");
		cacheMap.put("JALVAVIO_MandQSDailyRoute", "0");
		cacheMap.put("JALVAVIO_PrintGroups", "0");
		cacheMap.put("JALVAVIO_VendingTestMode", "0");
		cacheMap.put("JALVAVIO_FinalDiffReportCopies", "0");
		cacheMap.put("JALVAVIO_MultiTax", "0");
		cacheMap.put("JALVAVIO_IsBonusBudget", "0");
		cacheMap.put("JALVAVIO_WarmBackupDB", "0");
		cacheMap.put("JALVAVIO_IncompleteVisits", "0");
		cacheMap.put("JALVAVIO_PrintSleepLine", "100");
		cacheMap.put("JALVAVIO_StockTypeDisplay", "0");
		cacheMap.put("JALVAVIO_RetryPrintTime", "300");
		cacheMap.put("JALVAVIO_DiffReportPrintDelay", "20000");
		cacheMap.put("JALVAVIO_ShowCustCodeAtCustList", "1");
		cacheMap.put("JALVAVIO_ManagePaymentPrint", "1");
		cacheMap.put("JALVAVIO_PrintCustomDraftDoc", "0");
		cacheMap.put("JALVAVIO_PrinterDeviceName", "");
		cacheMap.put("JALVAVIO_CheckFieldsNumInput", "0");
		cacheMap.put("JALVAVIO_ReportsMenu", "0");

		cacheMap.put("JALVAVIO_WorkDaysInWeek", "1234567");
		cacheMap.put("JALVAVIO_CaptureGPSVisitTimeout", "60000");
		cacheMap.put("JALVAVIO_ChecksARInfluence", "0");
		cacheMap.put("JALVAVIO_RelatedProductByDoc", "0");
		cacheMap.put("JALVAVIO_PrintSignatureWidth", "0");
		cacheMap.put("JALVAVIO_PrintSignatureHeight", "0");
		cacheMap.put("JALVAVIO_PrintLogoWidth", "0");
		cacheMap.put("JALVAVIO_PrintLogoHeight", "0");
		cacheMap.put("JALVAVIO_PrntConnectionTimeout", "5000");
		cacheMap.put("JALVAVIO_SelectCustomersStreet", "0");
		cacheMap.put("JALVAVIO_RemainedCustRouteDef", "0");
		cacheMap.put("JALVAVIO_ShowDoneVisitsProgress", "0");
		cacheMap.put("JALVAVIO_ResyncRouteOnChange", "0");
		cacheMap.put("JALVAVIO_HideCustomersGoals", "0");
		cacheMap.put("JALVAVIO_CustomCustLstVisitTime", "0");
		cacheMap.put("JALVAVIO_MainUserCode", "0");
		cacheMap.put("JALVAVIO_AlbumPicturesDesign", "0");
		cacheMap.put("JALVAVIO_AlbumCommentsDesign", "0");
		cacheMap.put("JALVAVIO_ShareDataManagerUser", "0");
		cacheMap.put("JALVAVIO_ElapseStockPWDType", "5");
		cacheMap.put("JALVAVIO_ShowChangeWorkerRole","0");

		cacheMap.put("JALVAVIO_CheckUserAtStockLogIn", "0");
		cacheMap.put("JALVAVIO_SavePrintRequest", "0");
		cacheMap.put("JALVAVIO_EnforceTempReader", "0");
		cacheMap.put("JALVAVIO_RouteShipDateDaysAllow", "0");
		cacheMap.put("JALVAVIO_LogoOffset", "0");
		cacheMap.put("JALVAVIO_ShowAutoSaveRouteDocs", "1");
		cacheMap.put("JALVAVIO_AskEndRoutePassword", "0");
		cacheMap.put("JALVAVIO_ForcePasswordDays", "0");
		cacheMap.put("JALVAVIO_AlbumDefaultMode", "0");
		cacheMap.put("JALVAVIO_TriesForSyncToday", "3");
		cacheMap.put("JALVAVIO_ValidateLinesOnTotal", "0");
		cacheMap.put("JALVAVIO_DefaultSearchOptions", "0");
		cacheMap.put("JALVAVIO_IsCanEditPONumber", "0");
		cacheMap.put("JALVAVIO_SystemPasswordType", "0");
		cacheMap.put("JALVAVIO_CustomerDetailsFields", "0");
		cacheMap.put("JALVAVIO_GeneralPlanDocInRoute", "0");
		cacheMap.put("JALVAVIO_ChangeCalendarDaysDir", "0");
		cacheMap.put("JALVAVIO_AllowSignNameDoc", "0");
		cacheMap.put("JALVAVIO_EditInAlbumMode", "0");
		cacheMap.put("JALVAVIO_SAPPriceProcField", "");
		cacheMap.put("JALVAVIO_SAPVKORGField", "");
		cacheMap.put("JALVAVIO_SAPVTWEGField", "");
		cacheMap.put("JALVAVIO_SAPSPARTField", "");
		// This is one of the few text defaults that is not empty. A lookup returns
		// "CustomerNumber" until the entry is replaced.
		cacheMap.put("JALVAVIO_SAPCustField", "CustomerNumber");
		cacheMap.put("JALVAVIO_CatalogBaseColor", "6");
		cacheMap.put("JALVAVIO_ZeroStockPassTypes", "15");
		cacheMap.put("JALVAVIO_MaxPixelsPrintFile", "3585120");
		cacheMap.put("JALVAVIO_OnlineAllocationType", "0");
		cacheMap.put("JALVAVIO_CreditAlertAmountType", "0");
		cacheMap.put("JALVAVIO_QuestionLinkName", "");
		cacheMap.put("JALVAVIO_SelectStreet", "0");
		cacheMap.put("JALVAVIO_BorderBetweenTblLines", "0");
		cacheMap.put("JALVAVIO_ShowPONumberReport", "0");
		cacheMap.put("JALVAVIO_AllowMultiVendingPay", "0");
		cacheMap.put("JALVAVIO_ShowQuestPicosPoints", "0");
		cacheMap.put("JALVAVIO_FTPUserName", "");
		cacheMap.put("JALVAVIO_FTPPassword", "");
		cacheMap.put("JALVAVIO_FTPUrl", "");
		cacheMap.put("JALVAVIO_FTPMainFolder", "");
		cacheMap.put("JALVAVIO_DBRecoveryPswrd", "0");

		cacheMap.put("JALVAVIO_EnforceStockDoc", "");

		cacheMap.put("JALVAVIO_CaptureGPSEndVisit", "0");
		cacheMap.put("JALVAVIO_SalesReportAllowCat", "0");
		cacheMap.put("JALVAVIO_PostFileDataParam", "0");
		cacheMap.put("JALVAVIO_CalcHeaderDiscOnHeader", "0");
		cacheMap.put("JALVAVIO_CalcVatOnHeader", "0");
		cacheMap.put("JALVAVIO_ScanCustomer", "0");
		cacheMap.put("JALVAVIO_DefaultSalesReportCat", "");

		cacheMap.put("JALVAVIO_MatrixSalePreference", "0");
		cacheMap.put("JALVAVIO_MatrixSalePricing", "0");
		cacheMap.put("JALVAVIO_HierarchyDiscAlert", "0");
		cacheMap.put("JALVAVIO_GetStockPackageGroup", "0");

		cacheMap.put("JALVAVIO_CustomSalesReport", "0");
		cacheMap.put("JALVAVIO_LoginChangeUserCode", "0");
		cacheMap.put("JALVAVIO_DailySalesReportDate", "0");

		cacheMap.put("JALVAVIO_PrintHtml","0");
		cacheMap.put("JALVAVIO_PaymentMandatoryFields","0");
		cacheMap.put("JALVAVIO_MinimumDocByQty","0");
		cacheMap.put("JALVAVIO_NotSoldExtenedBaseId","");
		cacheMap.put("JALVAVIO_NotSoldRecentExCap","");
		cacheMap.put("JALVAVIO_IgnrMinDocExtraFieldId","");

		cacheMap.put("JALVAVIO_NewLinesAfterImagePrnt","0");
		cacheMap.put("JALVAVIO_EditPlanDocSupplyDate","0");
		cacheMap.put("JALVAVIO_IsFTPLoginPassword","0");
		cacheMap.put("JALVAVIO_MandQSAlways","0");
		cacheMap.put("JALVAVIO_AirConditioner","0");
		cacheMap.put("JALVAVIO_CheckProfitPriceType","0");
		cacheMap.put("JALVAVIO_AirConGoalPercent","130");
		cacheMap.put("JALVAVIO_ColorProductType","1");
		cacheMap.put("JALVAVIO_DynamicSalesReportCap","");
		cacheMap.put("JALVAVIO_CalcBalanceCustList","0");
		cacheMap.put("JALVAVIO_RowDiscountDialog","1");
		cacheMap.put("JALVAVIO_DailySalesReportWeight","0");
		cacheMap.put("JALVAVIO_BlockCopyApprovedPrice","0");
		// The trailing space is part of the stored value, so trimming this literal changes the
		// default text.
		cacheMap.put("JALVAVIO_baseDocQtyLineCaption","BASE DOC QTY: ");
		cacheMap.put("JALVAVIO_ProdCommentOnlyOnOpen","0");
		cacheMap.put("JALVAVIO_UseCancelPromotionQty","0");
		cacheMap.put("JALVAVIO_IsOnlineLogin","0");
		cacheMap.put("JALVAVIO_UserSecurityProfile","0");
		cacheMap.put("JALVAVIO_BarcodeScanContains","0");
		cacheMap.put("JALVAVIO_PromotionsByDocType","0");
		cacheMap.put("JALVAVIO_PrintUserDetailsType","0");
		cacheMap.put("JALVAVIO_AlwCompleteUOMWeight","0");
		cacheMap.put("JALVAVIO_ProdMaxQtyMultGroups","0");
		cacheMap.put("JALVAVIO_MarkCreditPaymentPrint","0");
		cacheMap.put("JALVAVIO_CreditCardValidation","0");
		cacheMap.put("JALVAVIO_IsGiftGame","0");
		cacheMap.put("JALVAVIO_UncommonFromCommonCapt","");
		cacheMap.put("JALVAVIO_FilterInCustomerColor","0");
		cacheMap.put("JALVAVIO_DeletePicAfterTransmit","0");
		cacheMap.put("JALVAVIO_StockExeedPlannedDoc","0");
		cacheMap.put("JALVAVIO_NotDonePlannedFilter","0");
		cacheMap.put("JALVAVIO_ManagerSignatureCap","");
		
		cacheMap.put("JALVAVIO_PromotionRequestFlow","0");
		cacheMap.put("JALVAVIO_PaymentDynamicComCap","");
		cacheMap.put("JALVAVIO_MaxCashAmountRelate","0");
		cacheMap.put("JALVAVIO_EODPrintDocuments","3");
		cacheMap.put("JALVAVIO_ResetStockOnEOD","0");
		cacheMap.put("JALVAVIO_StockProdHierarchy","0");
		
		cacheMap.put("JALVAVIO_AlwDeleteOnlyTodayDoc","0");
		cacheMap.put("JALVAVIO_EODTasksMandatory","7");
		cacheMap.put("JALVAVIO_ONPDiscountRequests","0");
		cacheMap.put("JALVAVIO_PrintSalesReportCat","0");
		cacheMap.put("JALVAVIO_PlannedDocPrintOptions","0");
		cacheMap.put("JALVAVIO_StockDecimalView","0");
		cacheMap.put("JALVAVIO_StockBlockDecimal","0");
		
		cacheMap.put("JALVAVIO_CPCLTextSizeBig","");
		cacheMap.put("JALVAVIO_CPCLTextSizeMedium","");
		cacheMap.put("JALVAVIO_CPCLTextSizeNormal","");
		cacheMap.put("JALVAVIO_PrintLineTaxFlag","");
		cacheMap.put("JALVAVIO_PrintStockDiff","0");
		cacheMap.put("JALVAVIO_ReturnDocCommentsTitle","");
		cacheMap.put("JALVAVIO_ShowAllCategoriesText","0");
		cacheMap.put("JALVAVIO_CPCLTableLineHeight","50");
		// This default is a decimal string, so a reader must parse it as a floating-point number.
		// Integer.parseInt("12.30769") would throw NumberFormatException.
		cacheMap.put("JALVAVIO_CPCLTableCharWidth","12.30769");
		cacheMap.put("JALVAVIO_UseCPCLFont","0");
		cacheMap.put("JALVAVIO_CPCLTableGroupTotalCap","Total");
		cacheMap.put("JALVAVIO_CustomerFileReport","0");
		
		cacheMap.put("JALVAVIO_DisableSearchPastInvoiceLine","0");
		cacheMap.put("JALVAVIO_StockDaysOfSupply","1");
		
		cacheMap.put("JALVAVIO_EODDiffRepPasswordType","0");
		cacheMap.put("JALVAVIO_EodPreValidation","0");
		cacheMap.put("JALVAVIO_VisitPlanDocValidation","0");
		cacheMap.put("JALVAVIO_PlannedDocsMaxDays","0");
		cacheMap.put("JALVAVIO_RequestCreditCardCvv","0");
		cacheMap.put("JALVAVIO_SyncMode","0");
		cacheMap.put("JALVAVIO_SignOncePrintVisitDocs","0");
		cacheMap.put("JALVAVIO_BaseDocBehavior","0");
		cacheMap.put("JALVAVIO_SOPO_ForceSignName","1");
		cacheMap.put("JALVAVIO_SOPO_PrintCopy","1");
		cacheMap.put("JALVAVIO_SOPO_ForceSign","2");
		cacheMap.put("JALVAVIO_ExtraDetailArchiveView","0");
		cacheMap.put("JALVAVIO_DepositApproval","0");
		cacheMap.put("JALVAVIO_docEditButtonFlags","0");
		cacheMap.put("JALVAVIO_documentProductImage","1");
		cacheMap.put("JALVAVIO_RemarkCaption","");
		cacheMap.put("JALVAVIO_InvoiceCreditTypes","3");
		cacheMap.put("JALVAVIO_InvoiceCreditCatLevel","0");
		cacheMap.put("JALVAVIO_NewCustDetailsFields","0");
		cacheMap.put("JALVAVIO_DisplayAveragePrices","0");
		
		cacheMap.put("JALVAVIO_RelatedPaymentOptions","0");
		cacheMap.put("JALVAVIO_EditOrderLineViewMode","0");
		
		cacheMap.put("JALVAVIO_OnlineFileReport","0");
		
		cacheMap.put("JALVAVIO_ManualChangeProdGroups","0");
		
		// This default is negative. Code reading it has to accept a leading minus sign, so a
		// digits-only check would reject it.
		cacheMap.put("JALVAVIO_DiscPriceBadgeColor","-1");
		
		cacheMap.put("JALVAVIO_CPCLTableBcdLineHeight", "0");
		cacheMap.put("JALVAVIO_MaxCompressImageWidth", "1080");
		cacheMap.put("JALVAVIO_MaxCompressImageHeight", "1080");

		cacheMap.put("JALVAVIO_bankTransferOptions", "9");
		cacheMap.put("JALVAVIO_useAskiCentral", "1"); 
		cacheMap.put("JALVAVIO_productLineViewOpt", "63"); 

	}


}
