package com.jalvavio.BL;

import java.util.HashMap;

/**
 * Holds the application parameters as string keys mapped to string values, and can refill them
 * with a fixed set of defaults.
 */
public class AppHash
{
	/**
	 * Every value is kept as a String, numeric ones included, so readers have to parse them. A key
	 * that is never put gives null from get, while a key put with "" below gives an empty string.
	 */
	private HashMap<String,String> parameters = new HashMap<String,String>();

	/**
	 * Replaces the whole parameter map with the built-in defaults. Keys are matched exactly and
	 * case-sensitively, so the prefix (JALVAVIO_, ASKIPOD_ or ASKIPOD2_) and the letter case here
	 * must match the name used on lookup.
	 */
	public void SetDefaultParmetersValue()
	{
		// Clearing first makes each call a full reset. Any key loaded or set before is dropped,
		// including keys that are not in this list, and repeated calls always end in the same map.
		parameters.clear();

		parameters.put("JALVAVIO_DateFormat", "MDY");
		parameters.put("JALVAVIO_ProductSyncMode", "0");
		// Keys given "" are still present: containsKey returns true and get returns "" rather than
		// null. Code that tells "unset" from "set" by a null check sees these as set.
		parameters.put("JALVAVIO_DocTotalExtraFieldCap", "");
		parameters.put("JALVAVIO_COCADEMO", "0");
		parameters.put("JALVAVIO_ProdListDiscountType", "0");
		parameters.put("JALVAVIO_AllowPriceRaising", "0");
		parameters.put("JALVAVIO_ManualOverridesDisc", "0");
		parameters.put("JALVAVIO_OverridesBasePrice", "0");
		parameters.put("JALVAVIO_ProductSyncIdType", "0");
		parameters.put("JALVAVIO_ProductRemarkFromList", "0");
		parameters.put("JALVAVIO_AskForReturnReason", "0");
		parameters.put("JALVAVIO_DiplomatDemo", "0");
		parameters.put("JALVAVIO_ShowQTHOnList", "1");
		parameters.put("JALVAVIO_StorageType", "0");
		parameters.put("JALVAVIO_OneLinePerReceipt", "1");
		parameters.put("JALVAVIO_AllowCreditOnOrder", "0");
		parameters.put("JALVAVIO_MedicalDEMO", "0");
		// JALVAVIO_DaysToDeleteDrders here and JALVAVIO_DaysToDeleteOrders on the next line are two
		// separate keys, each set to "21". Changing one leaves the other as it is.
		parameters.put("JALVAVIO_DaysToDeleteDrders", "21");
		parameters.put("JALVAVIO_DaysToDeleteOrders", "21");
		parameters.put("JALVAVIO_RouteMode", "0");
		parameters.put("JALVAVIO_EnforceLogIn", "0");
		parameters.put("JALVAVIO_CustomerMoreOptions", "1");
		parameters.put("JALVAVIO_DefaultRecentProducts", "0");
		parameters.put("JALVAVIO_AllowCreateDeals", "0");
		parameters.put("JALVAVIO_ForceRightToLeft", "0");
		parameters.put("JALVAVIO_ShowCommentOnAlbum", "0");
		parameters.put("JALVAVIO_AllowPortrait", "0");
		parameters.put("JALVAVIO_DataFromCustFinance", "0");
		parameters.put("JALVAVIO_RelateBeforeReceipt", "0");
		parameters.put("JALVAVIO_CreditTypeBySortOnly", "0");
		parameters.put("JALVAVIO_AllowPhoneDoc", "1");
		parameters.put("JALVAVIO_DaysOfSupply", "1");
		parameters.put("JALVAVIO_ShowAllItemsCat", "1");
		parameters.put("JALVAVIO_CocaCola", "0");
		parameters.put("JALVAVIO_LockUpTime", "0");
		parameters.put("JALVAVIO_SortByVisitTime", "1");
		parameters.put("JALVAVIO_RelateBonus", "0");
		parameters.put("JALVAVIO_CustomerDefaultTab", "0");
		parameters.put("JALVAVIO_FinanceTabHTML", "0");
		parameters.put("JALVAVIO_HTMLCommentInVisit", "1");
		parameters.put("JALVAVIO_DecimalDigitPrintPrice", "2");
		parameters.put("JALVAVIO_DecimalDigitPrintQty", "0");
		parameters.put("JALVAVIO_EnableCancelPrint", "1");
		parameters.put("JALVAVIO_CustomerMenu", "0");
		parameters.put("JALVAVIO_GroupArByDate", "0");
		parameters.put("JALVAVIO_DisplayCustDiscOnLine", "1");
		parameters.put("JALVAVIO_HavingReceiptBook", "0");
		parameters.put("JALVAVIO_MaxImgSize", "100");
		parameters.put("JALVAVIO_GoalsType", "1");
		parameters.put("JALVAVIO_MailForMsg", "");
		parameters.put("JALVAVIO_SendMessages", "0");
		parameters.put("JALVAVIO_ServerSyncTimeout", "20000");
		parameters.put("JALVAVIO_ServerSyncTries", "3");
		parameters.put("JALVAVIO_BlockPymntOverInv", "0");
		parameters.put("JALVAVIO_UseHttps", "0");
		parameters.put("JALVAVIO_CheckDetailFromList", "0");
		parameters.put("JALVAVIO_PrintItemTextFile", "0");
		parameters.put("JALVAVIO_Comment1LabelInTotal", "");
		parameters.put("JALVAVIO_Comment2LabelInTotal", "");
		parameters.put("JALVAVIO_CommentLabelInTotal", "");
		parameters.put("JALVAVIO_MaxPaymentTermsDays", "0");
		parameters.put("JALVAVIO_AllowPostponeInVisit", "1");
		parameters.put("JALVAVIO_PrintSignTimeOut", "3000");
		parameters.put("JALVAVIO_PrintUseForm", "0");
		parameters.put("JALVAVIO_HideEditPlusMinus", "0");
		parameters.put("JALVAVIO_CheckReceiptDetails", "10");
		parameters.put("JALVAVIO_DiscountByMinPrice", "0");
		parameters.put("JALVAVIO_MaxCashAmount", "0");
		parameters.put("JALVAVIO_AutoCategoryOnSearch", "0");
		parameters.put("JALVAVIO_CalculateGoal", "0");
		parameters.put("JALVAVIO_SearchProductInCat", "0");
		// Integer.toString gives the same decimal text a quoted literal would, here "180000", and
		// the next line gives "30000". The value is still stored as a String.
		parameters.put("JALVAVIO_LongTimeOut", Integer.toString(180000));
		parameters.put("JALVAVIO_ShortTimeOut", Integer.toString(30000));
		parameters.put("JALVAVIO_GroupMsgByType", "0");
		parameters.put("JALVAVIO_TransmitOnline", "1");
		// JALVAVIO_DocTotalExtraFieldCap was already put near the top with the same empty string,
		// so this put leaves the map unchanged. If the two values ever differ, this later one
		// wins.
		parameters.put("JALVAVIO_DocTotalExtraFieldCap", "");
		parameters.put("JALVAVIO_HideRecentProducts", "");
		parameters.put("JALVAVIO_PODMode", "0");
		parameters.put("JALVAVIO_SecureSyncServer", "0");
		parameters.put("JALVAVIO_AllowGetExtraCust", "0");
		parameters.put("JALVAVIO_CheckAccountCode", "1");
		parameters.put("JALVAVIO_AutoSelectPlannedDoc", "0");
		parameters.put("JALVAVIO_VSMode", "0");
		parameters.put("JALVAVIO_SendInvoiceByMail", "0");
		parameters.put("JALVAVIO_MaxCheckAmountPerDay", "0");
		parameters.put("JALVAVIO_MaxCashAmountPerDay", "0");
		parameters.put("JALVAVIO_PODLoadQty", "0");
		parameters.put("JALVAVIO_AllowViewPromotion", "0");
		parameters.put("JALVAVIO_AutoStockLoadDocId", "");
		parameters.put("JALVAVIO_CaptureGPSVisit", "0");
		parameters.put("JALVAVIO_ChangePriceByList", "0");
		parameters.put("JALVAVIO_CustomerViewType", "0");
		parameters.put("JALVAVIO_RecreatePrintDoc", "0");
		parameters.put("JALVAVIO_AddDepositToTotal", "0");
		parameters.put("JALVAVIO_AllowRemoveDeposit", "0");
		parameters.put("JALVAVIO_StockCountDocId", "");
		parameters.put("JALVAVIO_StockCountDocId2", "");
		parameters.put("JALVAVIO_ShowQtySumProdList", "0");
		parameters.put("JALVAVIO_GeneralInventoryAlert", "0");
		parameters.put("JALVAVIO_DecimalDigitCalc", "2");
		parameters.put("JALVAVIO_DecimalDigitView", "2");
		parameters.put("JALVAVIO_SimulateDocId", "");
		parameters.put("JALVAVIO_DepositsReport", "0");
		parameters.put("JALVAVIO_DiscCancelGradedPrice", "0");
		parameters.put("JALVAVIO_MinimumDocBehavior", "0");
		parameters.put("JALVAVIO_EnforceKMReport", "0");
		parameters.put("JALVAVIO_BackupDB", "0");
		parameters.put("JALVAVIO_ShowARTypeInPayment", "0");
		parameters.put("JALVAVIO_EnforceTextToSpeech", "1");
		parameters.put("JALVAVIO_ShowMSGsAfterSync", "0");
		parameters.put("JALVAVIO_CalcCustBalance", "0");
		parameters.put("JALVAVIO_DeliveryMode", "0");
		parameters.put("JALVAVIO_AutomaticReceiptFifo", "1");
		parameters.put("JALVAVIO_ASKILiveURL", "");
		parameters.put("JALVAVIO_BlockOverDueInvoice", "0");
		parameters.put("JALVAVIO_OverDueMaxInvoice", "0");
		parameters.put("JALVAVIO_AllowBC", "0");
		parameters.put("JALVAVIO_SystemPassword", "");
		parameters.put("JALVAVIO_CustEditSection", "0");
		parameters.put("JALVAVIO_UseProConFlow", "0");
		parameters.put("JALVAVIO_StaticRemForRequest", "0");
		parameters.put("JALVAVIO_RoundWithoutZeros", "0");
		parameters.put("JALVAVIO_MinPaymentAmount", "0");
		parameters.put("JALVAVIO_AllowPackageChange", "0");
		parameters.put("JALVAVIO_SearchByRowNum", "0");
		parameters.put("JALVAVIO_DepositValidation", "0");
		parameters.put("JALVAVIO_SalesReportByCompany", "0");
		parameters.put("JALVAVIO_BlockDuplicateLine", "0");
		parameters.put("JALVAVIO_RecentProdCaption", "");
		parameters.put("JALVAVIO_DecimalProfitView", "2");
		parameters.put("JALVAVIO_DaysSupplyReport", "0");
		parameters.put("JALVAVIO_WorkReport", "0");
		parameters.put("JALVAVIO_ERPDataDate", "");
		parameters.put("JALVAVIO_AddQtOnScan", "0");
		parameters.put("JALVAVIO_SetQtOnScan", "0");
		parameters.put("JALVAVIO_CalcProfitType", "1");
		parameters.put("JALVAVIO_PrinterType", "0");
		parameters.put("JALVAVIO_ArchiveType", "0");
		// JALVAVIO_RestoreShelfSurvey is put again further down with "1", and HashMap.put replaces
		// the earlier value. After this method the key holds "1", not this "0", so editing only
		// this line changes nothing.
		parameters.put("JALVAVIO_RestoreShelfSurvey", "0");
		parameters.put("JALVAVIO_PlanStock", "0");
		parameters.put("JALVAVIO_ShowDocPrintsManager", "0");
		parameters.put("JALVAVIO_PastInvoicePrintOption", "0");
		parameters.put("JALVAVIO_ShowFundReport", "0");
		parameters.put("JALVAVIO_PrintStockStatus", "1");
		parameters.put("JALVAVIO_LoginValidation", "0");
		parameters.put("JALVAVIO_SimulationTimeout", "0");
		parameters.put("JALVAVIO_CustomerFilterOption", "65535");
		parameters.put("JALVAVIO_HidePlannedDocTask", "0");
		parameters.put("JALVAVIO_PrintFromArchive", "0");
		parameters.put("JALVAVIO_ContainersDemo", "0");
		parameters.put("JALVAVIO_PrintItemLabel", "0");
		parameters.put("JALVAVIO_ErpAnswerType", "0");
		parameters.put("JALVAVIO_ProdDisplayID", "0");
		parameters.put("JALVAVIO_SortProdByInsert", "1");
		parameters.put("JALVAVIO_PrintRTL", "0");
		parameters.put("JALVAVIO_DisplayBonusType", "0");
		parameters.put("JALVAVIO_ShowCustMsgInList", "0");
		parameters.put("JALVAVIO_UsePlanograms", "0");
		parameters.put("JALVAVIO_Merchants", "0");
		parameters.put("JALVAVIO_RemoveZerosOnScan", "0");
		parameters.put("JALVAVIO_AllowChangeGetQty", "0");
		parameters.put("JALVAVIO_ShowPropCat", "0");
		parameters.put("JALVAVIO_PrintSignature", "1");
		parameters.put("JALVAVIO_AddCancelVisit", "1");
		parameters.put("JALVAVIO_ArchivePrintCopies", "1");
		// Integer.toString(1664) stores the text "1664", the same as JALVAVIO_DexDeviceClass
		// further down. The two are separate keys, so changing one does not change the other.
		parameters.put("JALVAVIO_PrinterDeviceClass", Integer.toString(1664));
		parameters.put("JALVAVIO_DocIdForPreference", "");
		parameters.put("JALVAVIO_EcrName", "");
		parameters.put("JALVAVIO_EcrKey", "");
		parameters.put("JALVAVIO_PrinterDesignType", "0");
		parameters.put("JALVAVIO_AllowPromotionCancel", "0");
		parameters.put("JALVAVIO_ReplaceARInvoiceID", "0");
		parameters.put("JALVAVIO_UseCustomGoal", "0");
		parameters.put("JALVAVIO_MultiProdOnBarcodeScn", "0");
		parameters.put("JALVAVIO_SetManualDiscToAll", "0");
		parameters.put("JALVAVIO_ResetProductLineDisc", "0");
		parameters.put("JALVAVIO_ArchiveLineViewMode", "0");
		parameters.put("JALVAVIO_CaptureGPSCustNew", "0");
		parameters.put("JALVAVIO_NewCustMustSign", "0");
		parameters.put("JALVAVIO_AllowExtraFieldSearch", "0");
		parameters.put("JALVAVIO_MainCompanyName", "");
		parameters.put("JALVAVIO_RollingLineWithVAT", "0");
		parameters.put("JALVAVIO_PrintOriginalType", "0");
		parameters.put("JALVAVIO_GoalViewFormat", "0");
		parameters.put("JALVAVIO_ReprintRequest", "0");
		parameters.put("JALVAVIO_PictureCheck", "0");
		parameters.put("JALVAVIO_AltPackagesView", "0");
		parameters.put("JALVAVIO_GpsRouteType", "0");
		parameters.put("JALVAVIO_PrintShelfSurvey", "0");
		parameters.put("JALVAVIO_UsePrintNegVal", "0");
		parameters.put("JALVAVIO_HideMsgBtnInDoc", "0");
		parameters.put("JALVAVIO_ExtraStockName", "");
		parameters.put("JALVAVIO_MaxLinesPerOrder", "0");
		parameters.put("JALVAVIO_RoundingDocMethod", "0");
		parameters.put("JALVAVIO_SurveyProdInCust", "0");
		parameters.put("JALVAVIO_SelectInputTypeSearch", "0");
		parameters.put("JALVAVIO_UsePreferenceByDocType", "0");
		parameters.put("JALVAVIO_IsKitManagement", "0");
		parameters.put("JALVAVIO_CopyDocuments", "0");
		parameters.put("JALVAVIO_CheckStockLevelUD", "0");
		parameters.put("JALVAVIO_ShowTotalQtOnFilter", "0");
		parameters.put("JALVAVIO_ReportWithoutVAT", "0");
		parameters.put("JALVAVIO_IsShowDealsCategory", "1");
		// This second put of JALVAVIO_RestoreShelfSurvey overwrites the "0" stored earlier, so this
		// is the value that stays. Removing or reordering either line changes the default the map
		// ends up with.
		parameters.put("JALVAVIO_RestoreShelfSurvey", "1");
		parameters.put("JALVAVIO_NoPopUserQuest", "0");
		parameters.put("JALVAVIO_SingletonERPID", "1");
		parameters.put("JALVAVIO_WakeConnection", "0");
		// The lower-case "show" is part of the key. Because lookup is case-sensitive,
		// "JALVAVIO_ShowPicCertificate" would be a different key and would not find this default.
		parameters.put("JALVAVIO_showPicCertificate", "0");
		parameters.put("JALVAVIO_PromotionRequesterType", "0");
		parameters.put("JALVAVIO_IsPrintWithPapers", "0");
		parameters.put("JALVAVIO_BlockNewLinesStockLoad", "0");
		// The ASKIPOD2_ prefix makes these keys distinct from any ASKIPOD_ or JALVAVIO_ key with
		// the same suffix.
		parameters.put("ASKIPOD2_UPCScanMode", "1");
		parameters.put("ASKIPOD2_CalcTotalMethod", "1");
		parameters.put("JALVAVIO_PONumberTitle", "");
		parameters.put("JALVAVIO_RecentProductDisplay", "1");
		parameters.put("JALVAVIO_NotRecentProdCaption", "");
		parameters.put("JALVAVIO_AllowPromotionsReq", "0");
		parameters.put("JALVAVIO_BuyEqualsToGet", "0");
		parameters.put("JALVAVIO_UseSapPricingMode", "0");
		parameters.put("JALVAVIO_UseSupplierSalesReport", "0");
		parameters.put("JALVAVIO_AllowSearchEngine", "0");
		parameters.put("JALVAVIO_AllowPaymentDateExceed", "0");
		parameters.put("JALVAVIO_UseCustDiscGroups", "0");
		parameters.put("JALVAVIO_CheckCodeLimitLength", "0");
		parameters.put("JALVAVIO_LimitCheckCodeNumOnly", "0");
		parameters.put("JALVAVIO_CheckLimitDate", "0");
		parameters.put("JALVAVIO_StopVisitIfNoSync", "0");
		parameters.put("JALVAVIO_PrintedCopy", "");
		parameters.put("JALVAVIO_PrinterSpecificSDK", "0");
		parameters.put("JALVAVIO_NewInPreference", "0");
		parameters.put("JALVAVIO_IsMinDateValidator", "1");
		parameters.put("JALVAVIO_DelayBeforePrint", "0");
		parameters.put("JALVAVIO_CodCustBlockType", "0");
		parameters.put("JALVAVIO_PODCustInfoView", "1");
		parameters.put("JALVAVIO_AproveAllPODDel", "0");
		parameters.put("JALVAVIO_UseSFAPaymentInPOD", "0");
		parameters.put("JALVAVIO_PODDelDefaultTab", "0");
		parameters.put("JALVAVIO_PODPickDefaultTab", "0");
		parameters.put("JALVAVIO_LicensedCompanyID", "");
		parameters.put("JALVAVIO_LicensedCompanyName", "");
		parameters.put("JALVAVIO_UseHierarchyDiscounts", "0");
		parameters.put("JALVAVIO_UseEOD", "0");
		parameters.put("JALVAVIO_IsSendAfterDepositSave", "0");
		parameters.put("JALVAVIO_BlockExitEOD", "0");
		parameters.put("JALVAVIO_AlertPackageID", "");
		parameters.put("JALVAVIO_AlertPackagePercent", "0");
		parameters.put("JALVAVIO_PODAllowPaymentAR", "0");
		parameters.put("JALVAVIO_ReceiptBookOnlyCash", "0");
		parameters.put("JALVAVIO_DepositOnEndDay", "0");
		parameters.put("JALVAVIO_UploadOnStart", "0");
		parameters.put("JALVAVIO_TranInfoEODSpecialCap", "");
		parameters.put("JALVAVIO_PONumberValidate", "0");
		parameters.put("JALVAVIO_ResetCustDebt", "0");
		parameters.put("JALVAVIO_VendingMode", "0");
		parameters.put("JALVAVIO_CheckAutoTime", "1");
		parameters.put("JALVAVIO_TranInfoPWDType", "0");
		parameters.put("JALVAVIO_OverDaysValidator", "0");
		parameters.put("JALVAVIO_HideAutoRelate", "0");
		parameters.put("JALVAVIO_SharedFolderPath", "");
		parameters.put("JALVAVIO_DexDeviceClass", Integer.toString(1664));
		parameters.put("JALVAVIO_DexConnectionType", "0");
		parameters.put("JALVAVIO_SelectPrintCopies", "0");
		parameters.put("JALVAVIO_EODAutoPrintReport", "0");
		parameters.put("JALVAVIO_DelayAfterPrint", "3000");
		parameters.put("JALVAVIO_StockCountLabel", "");
		parameters.put("JALVAVIO_StockCountLabel2", "");
		parameters.put("JALVAVIO_DailySalesPrintOrder", "0");
		parameters.put("JALVAVIO_DocsForEODAutoPrint", "");
		parameters.put("JALVAVIO_PaymentPONumberTitle", "");
		parameters.put("JALVAVIO_IsShowSubCatInfo", "0");
		parameters.put("JALVAVIO_IsShowTotalLines", "0");
		parameters.put("JALVAVIO_ReturnExpirateDate", "0");
		parameters.put("JALVAVIO_WrapOversizeRowsPrint", "1");
		parameters.put("JALVAVIO_MandQSDailyRoute", "0");
		parameters.put("JALVAVIO_PrintGroups", "0");
		parameters.put("JALVAVIO_VendingTestMode", "0");
		parameters.put("JALVAVIO_FinalDiffReportCopies", "0");
		parameters.put("JALVAVIO_MultiTax", "0");
		parameters.put("JALVAVIO_IsBonusBudget", "0");
		parameters.put("JALVAVIO_WarmBackupDB", "0");
		parameters.put("JALVAVIO_IncompleteVisits", "0");
		parameters.put("JALVAVIO_PrintSleepLine", "100");
		parameters.put("JALVAVIO_StockTypeDisplay", "0");
		parameters.put("JALVAVIO_IsHideBackDelivery", "0");
		parameters.put("JALVAVIO_XRSIntegration", "0");
		parameters.put("JALVAVIO_RetryPrintTime", "300");
		parameters.put("JALVAVIO_DiffReportPrintDelay", "20000");
		parameters.put("JALVAVIO_PODAllowReopen", "0");
		parameters.put("JALVAVIO_ShowCustCodeAtCustList", "0");
		parameters.put("JALVAVIO_ManagePaymentPrint", "1");
		parameters.put("JALVAVIO_PrintCustomDraftDoc", "0");
		parameters.put("JALVAVIO_PrinterDeviceName", "");
		parameters.put("JALVAVIO_CheckFieldsNumInput", "0");
		parameters.put("JALVAVIO_ReportsMenu", "0");
		parameters.put("JALVAVIO_WorkDaysInWeek", "1234567");
		parameters.put("JALVAVIO_CaptureGPSVisitTimeout", "60000");
		parameters.put("JALVAVIO_ChecksARInfluence", "0");
		parameters.put("JALVAVIO_RelatedProductByDoc", "0");
		parameters.put("JALVAVIO_PrintSignatureWidth", "0");
		parameters.put("JALVAVIO_PrintSignatureHeight", "0");
		parameters.put("JALVAVIO_PrintLogoWidth", "0");
		parameters.put("JALVAVIO_PrintLogoHeight", "0");
		parameters.put("JALVAVIO_PrntConnectionTimeout", "5000");
		parameters.put("JALVAVIO_PODLogoutAfterEODStck", "1");
		parameters.put("JALVAVIO_SelectCustomersStreet", "0");
		parameters.put("JALVAVIO_ThemesSelection", "0");
		parameters.put("JALVAVIO_RemainedCustRouteDef", "0");
		parameters.put("JALVAVIO_ShowDoneVisitsProgress", "0");
		parameters.put("JALVAVIO_ResyncRouteOnChange", "0");
		parameters.put("JALVAVIO_HideCustomersGoals", "0");
		parameters.put("JALVAVIO_CustomCustLstVisitTime", "0");
		parameters.put("JALVAVIO_MainUserCode", "0");
		parameters.put("JALVAVIO_AlbumPicturesDesign", "0");
		parameters.put("JALVAVIO_AlbumCommentsDesign", "0");
		parameters.put("JALVAVIO_ShareDataManagerUser", "0");
		parameters.put("JALVAVIO_LongToastDuration", "0");
		parameters.put("JALVAVIO_ShortToastDuration", "0");
		parameters.put("JALVAVIO_ElapseStockPWDType", "5");
		parameters.put("JALVAVIO_ShowChangeWorkerRole", "0");
		parameters.put("JALVAVIO_CheckUserAtStockLogIn", "0");
		parameters.put("JALVAVIO_SavePrintRequest", "0");
		parameters.put("JALVAVIO_EnforceTempReader", "0");
		parameters.put("JALVAVIO_RouteShipDateDaysAllow", "0");
		parameters.put("JALVAVIO_LogoOffset", "0");
		parameters.put("JALVAVIO_ShowAutoSaveRouteDocs", "1");
		parameters.put("JALVAVIO_AskEndRoutePassword", "0");
		parameters.put("JALVAVIO_ForcePasswordDays", "0");
		parameters.put("JALVAVIO_AlbumDefaultMode", "0");
		parameters.put("JALVAVIO_TriesForSyncToday", "3");
		parameters.put("JALVAVIO_ValidateLinesOnTotal", "0");
		parameters.put("JALVAVIO_DefaultSearchOptions", "0");
		parameters.put("JALVAVIO_IgnoreCreditAutoMsg", "0");
		parameters.put("JALVAVIO_IsCanEditPONumber", "0");
		parameters.put("JALVAVIO_SystemPasswordType", "0");
		parameters.put("JALVAVIO_CustomerDetailsFields", "0");
		parameters.put("JALVAVIO_GeneralPlanDocInRoute", "0");
		parameters.put("JALVAVIO_ChangeCalendarDaysDir", "0");
		parameters.put("JALVAVIO_AllowSignNameDoc", "0");
		parameters.put("JALVAVIO_EditInAlbumMode", "0");
		parameters.put("JALVAVIO_SAPPriceProcField", "");
		parameters.put("JALVAVIO_SAPVKORGField", "");
		parameters.put("JALVAVIO_SAPVTWEGField", "");
		parameters.put("JALVAVIO_SAPSPARTField", "");
		parameters.put("JALVAVIO_SAPCustField", "CustomerNumber");
		parameters.put("JALVAVIO_CatalogBaseColor", "3");
		parameters.put("JALVAVIO_ZeroStockPassTypes", "15");
		parameters.put("JALVAVIO_PODWeightType", "LB");
		parameters.put("JALVAVIO_MaxPixelsPrintFile", "3585120");
		parameters.put("JALVAVIO_TaxGroupRoundingType", "1");
		parameters.put("JALVAVIO_OnlineAllocationType", "0");
		parameters.put("JALVAVIO_CreditAlertAmountType", "0");
		parameters.put("JALVAVIO_PODHideSignatureEmail", "0");
		parameters.put("JALVAVIO_QuestionLinkName", "");
		parameters.put("JALVAVIO_SelectStreet", "0");
		parameters.put("JALVAVIO_BorderBetweenTblLines", "0");
		parameters.put("JALVAVIO_PODIgnorePickupAmount", "0");
		parameters.put("JALVAVIO_ShowPONumberReport", "0");
		parameters.put("JALVAVIO_AllowMultiVendingPay", "0");
		parameters.put("JALVAVIO_ShowQuestPicosPoints", "0");
		parameters.put("JALVAVIO_FTPUserName", "");
		parameters.put("JALVAVIO_FTPPassword", "");
		parameters.put("JALVAVIO_FTPUrl", "");
		parameters.put("JALVAVIO_FTPMainFolder", "");
		parameters.put("JALVAVIO_DBRecoveryPswrd", "0");
		parameters.put("JALVAVIO_EnforceStockDoc", "");
		parameters.put("JALVAVIO_CaptureGPSEndVisit", "0");
		parameters.put("JALVAVIO_SalesReportAllowCat", "0");
		parameters.put("JALVAVIO_PostFileDataParam", "0");
		parameters.put("JALVAVIO_CalcHeaderDiscOnHeader", "0");
		parameters.put("JALVAVIO_CalcVatOnHeader", "0");
		parameters.put("JALVAVIO_ScanCustomer", "0");
		parameters.put("JALVAVIO_DefaultSalesReportCat", "");
		parameters.put("JALVAVIO_MatrixSalePreference", "0");
		parameters.put("JALVAVIO_MatrixSalePricing", "0");
		parameters.put("JALVAVIO_ManifestPdfName", "");
		parameters.put("JALVAVIO_HierarchyDiscAlert", "0");
		parameters.put("JALVAVIO_DriverCashReport", "0");
		parameters.put("JALVAVIO_GetStockPackageGroup", "0");
		parameters.put("JALVAVIO_PODTotesTypes", "0");
		parameters.put("JALVAVIO_CustomSalesReport", "0");
		parameters.put("JALVAVIO_LoginChangeUserCode", "0");
		parameters.put("JALVAVIO_DailySalesReportDate", "0");
		parameters.put("JALVAVIO_PrintHtml", "0");
		parameters.put("JALVAVIO_PaymentMandatoryFields", "0");
		parameters.put("ASKIPOD_CheckPaymentDateToday", "0");
		parameters.put("JALVAVIO_MinimumDocByQty", "0");
		parameters.put("ASKIPOD_AllowDeliveryDecimal", "0");
		parameters.put("ASKIPOD_AlwExceedDeliveredQty", "0");
		parameters.put("JALVAVIO_NotSoldExtenedBaseId", "");
		parameters.put("JALVAVIO_NotSoldRecentExCap", "");
		parameters.put("ASKIPOD_AllowScannerOnlyInDoc", "0");
		parameters.put("JALVAVIO_IgnrMinDocExtraFieldId", "");
		parameters.put("JALVAVIO_NewLinesAfterImagePrnt", "0");
		parameters.put("JALVAVIO_EditPlanDocSupplyDate", "0");
		parameters.put("ASKIPOD_DisableTitleToast", "0");
		parameters.put("JALVAVIO_IsFTPLoginPassword", "0");
		parameters.put("ASKIPOD_StockReconDocFilter", "0");
		parameters.put("ASKIPOD_SortPrintLines", "0");
		parameters.put("JALVAVIO_MandQSAlways", "0");
		parameters.put("JALVAVIO_AirConditioner", "0");
		// This is a separate entry from JALVAVIO_PrintStockStatus, which defaults to "1". The two
		// prefixes name different keys with different defaults.
		parameters.put("ASKIPOD_PrintStockStatus", "0");
		parameters.put("ASKIPOD_StockStatusSort", "0");
		parameters.put("JALVAVIO_CheckProfitPriceType", "0");
		parameters.put("JALVAVIO_AirConGoalPercent", "130");
		parameters.put("JALVAVIO_ColorProductType", "0");
		parameters.put("JALVAVIO_DynamicSalesReportCap", "");
		parameters.put("JALVAVIO_CalcBalanceCustList", "0");
		parameters.put("JALVAVIO_RowDiscountDialog", "1");
		parameters.put("JALVAVIO_DailySalesReportWeight", "0");
		parameters.put("JALVAVIO_BlockCopyApprovedPrice", "0");
		// The trailing space after the colon is part of the stored value and is kept as is.
		parameters.put("JALVAVIO_baseDocQtyLineCaption", "BASE DOC QTY: ");
		parameters.put("JALVAVIO_ProdCommentOnlyOnOpen", "0");
		parameters.put("JALVAVIO_UseCancelPromotionQty", "0");
		parameters.put("ASKIPOD_AllowPartialPickup", "1");
		parameters.put("JALVAVIO_IsOnlineLogin", "0");
		parameters.put("JALVAVIO_UserSecurityProfile", "0");
		parameters.put("JALVAVIO_BarcodeScanContains", "0");
		parameters.put("ASKIPOD_PrintUserDetailsType", "0");
		parameters.put("JALVAVIO_PromotionsByDocType", "0");
		// This is a separate entry from ASKIPOD_PrintUserDetailsType above. Both start at "0", but
		// changing one does not affect the other.
		parameters.put("JALVAVIO_PrintUserDetailsType", "0");
		parameters.put("JALVAVIO_AlwCompleteUOMWeight", "0");
		parameters.put("JALVAVIO_ProdMaxQtyMultGroups", "0");
		parameters.put("JALVAVIO_MarkCreditPaymentPrint", "0");
		parameters.put("JALVAVIO_CreditCardValidation", "0");
		parameters.put("ASKIPOD_BlockSyncIfLogin", "0");
		parameters.put("JALVAVIO_IsGiftGame", "0");
		parameters.put("JALVAVIO_UncommonFromCommonCapt", "");
		parameters.put("JALVAVIO_FilterInCustomerColor", "0");
		parameters.put("JALVAVIO_DeletePicAfterTransmit", "0");
		parameters.put("JALVAVIO_StockExeedPlannedDoc", "0");
		parameters.put("JALVAVIO_NotDonePlannedFilter", "0");
		parameters.put("JALVAVIO_ManagerSignatureCap", "");
		parameters.put("JALVAVIO_PromotionRequestFlow", "0");
		parameters.put("ASKIPOD_RoundCreditByUnit", "0");
		parameters.put("JALVAVIO_PaymentDynamicComCap", "");
		parameters.put("JALVAVIO_MaxCashAmountRelate", "0");
		parameters.put("JALVAVIO_EODPrintDocuments", "3");
		parameters.put("JALVAVIO_ResetStockOnEOD", "0");
		parameters.put("JALVAVIO_StockProdHierarchy", "0");
		parameters.put("JALVAVIO_AlwDeleteOnlyTodayDoc", "0");
		parameters.put("JALVAVIO_EODTasksMandatory", "7");
		parameters.put("JALVAVIO_ONPDiscountRequests", "0");
		parameters.put("JALVAVIO_PrintSalesReportCat", "0");
		parameters.put("JALVAVIO_PlannedDocPrintOptions", "0");
		parameters.put("JALVAVIO_StockDecimalView", "0");
		parameters.put("JALVAVIO_CPCLTextSizeBig", "");
		parameters.put("JALVAVIO_CPCLTextSizeMedium", "");
		parameters.put("JALVAVIO_CPCLTextSizeNormal", "");
		parameters.put("JALVAVIO_PrintLineTaxFlag", "");
		parameters.put("JALVAVIO_PrintStockDiff", "0");
		parameters.put("JALVAVIO_ReturnDocCommentsTitle", "");
		parameters.put("JALVAVIO_ShowAllCategoriesText", "0");
		parameters.put("JALVAVIO_CPCLTableLineHeight", "50");
		// This default has a fractional part, so it has to be read with a floating-point parse
		// such as Double.parseDouble. Integer.parseInt would throw NumberFormatException on it.
		parameters.put("JALVAVIO_CPCLTableCharWidth", "12.30769");
		parameters.put("JALVAVIO_UseCPCLFont", "0");
		parameters.put("JALVAVIO_CPCLTableGroupTotalCap", "Total");
		parameters.put("JALVAVIO_CustomerFileReport", "0");
		parameters.put("ASKIPOD_EnableAuth", "0");
		parameters.put("JALVAVIO_DisableSearchPastInvoiceLine", "0");
		parameters.put("JALVAVIO_StockDaysOfSupply", "1");
		parameters.put("JALVAVIO_EODDiffRepPasswordType", "0");
		parameters.put("JALVAVIO_EodPreValidation", "0");
		parameters.put("JALVAVIO_VisitPlanDocValidation", "0");
		parameters.put("JALVAVIO_PlannedDocsMaxDays", "0");
		parameters.put("JALVAVIO_RequestCreditCardCvv", "0");
		parameters.put("ASKIPOD_ProductMaxDiscPercent", "0");
		parameters.put("JALVAVIO_SyncMode", "0");
		parameters.put("JALVAVIO_SignOncePrintVisitDocs", "0");
		parameters.put("JALVAVIO_BaseDocBehavior", "0");
		parameters.put("JALVAVIO_SOPO_ForceSignName", "1");
		parameters.put("JALVAVIO_SOPO_DisclaimerText", "");
		parameters.put("JALVAVIO_SOPO_PrintCopy", "1");
		parameters.put("JALVAVIO_SOPO_ForceSign", "2");
		parameters.put("JALVAVIO_ExtraDetailArchiveView", "0");
		parameters.put("JALVAVIO_DepositApproval", "0");
		parameters.put("ASKIPOD_DeliveryPickupSave", "0");
		parameters.put("JALVAVIO_RemarkCaption", "");
		parameters.put("ASKIPOD_CustCredReasSelPwdTtl", "");
		parameters.put("JALVAVIO_InvoiceCreditTypes", "3");
		parameters.put("JALVAVIO_InvoiceCreditCatLevel", "0");
		parameters.put("ASKIPOD_PaymentOptions", "0");
		parameters.put("ASKIPOD_AutoDownloadMedia", "0");
		parameters.put("JALVAVIO_OnlineFileReport", "0");
		parameters.put("JALVAVIO_ManualChangeProdGroups", "0");
		// This default is negative, so whatever parses this key has to accept a leading minus
		// sign.
		parameters.put("JALVAVIO_DiscPriceBadgeColor", "-1");
		parameters.put("JALVAVIO_CPCLTableBcdLineHeight", "0");
		parameters.put("JALVAVIO_MaxCompressImageWidth", "1080");
		parameters.put("JALVAVIO_MaxCompressImageHeight", "1080");
		parameters.put("ASKIPOD_truckScanMinCount", "3");
	}

}
