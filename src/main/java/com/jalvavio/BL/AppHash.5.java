package com.jalvavio.BL;

import com.jalvavio.Interfaces.IAppHashDocumentation;

/**
 * Holds the setting keys as private static final String constants. Each annotation records the
 * accepted values and a summary. The string value, not the field name, identifies a setting, and
 * the two often differ (sf_ShowLoginMode holds "JALVAVIO_EnforceLogIn"). Renaming a field leaves
 * the key as it was, but editing the string points at a different key.
 */
public class AppHash {
	
	/**
	 * Height and width are separate keys, so the logo size is set with this one and
	 * sf_PrintingLogoWidthPixels.
	 */
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing logo height in pixels")
	private static final String sf_PrintingLogoHeightPixels                		= "JALVAVIO_PrintLogoHeight";
	
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing logo width in pixels")
	private static final String sf_PrintingLogoWidthPixels                		= "JALVAVIO_PrintLogoWidth";
	
	/**
	 * Height and width are separate keys, so the signature size is set with this one and
	 * sf_PrintingSignatureWidthPixels.
	 */
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing signature height in pixels")
	private static final String sf_PrintingSignatureHeightPixels          		= "JALVAVIO_PrintSignatureHeight";
	
	@IAppHashDocumentation(optionalValues = "Integer", summary = "Set printing signature width in pixels")
	private static final String sf_PrintingSignatureWidthPixels           		= "JALVAVIO_PrintSignatureWidth";
	
	/*sf_ProdCommentOnlyOnOpen value 1=true: will show comment only for open products
	* sf_ProdCommentOnlyOnOpen value 0=false: will show comment regardless of whether product is open or not*/
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Will show product comment only if line is open")
	private static final String sf_ProdCommentOnlyOnOpen                        = "JALVAVIO_ProdCommentOnlyOnOpen";
	
	@IAppHashDocumentation(optionalValues = {"0 - Not active [default]", "1 - Minimum", "2 - Maximum"}, summary = "Allow Product Maximum Qantity Multiple Groups for customer")
	private static final String sf_ProdMaxQtyMultGroups                        = "JALVAVIO_ProdMaxQtyMultGroups";
	
	@IAppHashDocumentation(optionalValues = {"0 - Regular [default]", "1 - Auto"}, summary = "Search products when text typed")
	private static final String sf_ProductAutoSearch                            = "ASKIPOD_ProductAutoSearch";
	
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "product comment is HTML")
	private static final String sf_ProductCommentHTML                      	    = "JALVAVIO_ProductCommentHTML";
	
	@IAppHashDocumentation(optionalValues = {"0 - Product Code", "1 - BarCode"}, summary = "Determine the view of product identifier in document")
	private static final String sf_ProductIdViewInDocument						= "JALVAVIO_ProdDisplayID";
	
	/**
	 * 0 never shows the comment, 1 shows it each time the item is shown, and 2 shows it once.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Never (default)", "1 - OnItemShown", "2 - Once"}, summary = "Define when product comment appear.")
	private static final String sf_ProductPopMessageType                       	= "JALVAVIO_ProductPopMessage";

	@IAppHashDocumentation(optionalValues = "text", summary = "Sets the description for profit loss in product & group")
	private static final String sf_ProductProfitLossMessage						= "JALVAVIO_ProductProfitLossMsg";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values.
	 */
	private static final String sf_ProductSyncMode                              = "JALVAVIO_ProductSyncMode";
	
	@IAppHashDocumentation(optionalValues = "String", summary = "Default packageId for products balance process")
	private static final String sf_ProductsBalanceDefaultCase              	    = "JALVAVIO_BalanceDefaultPackId";
	
	/**
	 * The summary is empty, so only the option list describes the flow. 0 waits for the server's
	 * answer, and 1 saves the document as suspended and then sends.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Send and wait for respone", "1 - Save suspended document and send"}, summary = "")
	private static final String sf_PromotionRequestFlow                         = "JALVAVIO_PromotionRequestFlow";
	
	@IAppHashDocumentation(optionalValues = {"0 - Agent", "1 - Manager"}, summary = "Determine promotions request authorization for each user type")
	private static final String sf_PromotionRequesterType                       = "JALVAVIO_PromotionRequesterType";
	
	@IAppHashDocumentation(optionalValues = {"0 - Regular [Default]", "1 - Only if match for more the 1 product"}, summary = "Behavior of add qty on scan")
	private static final String sf_QtOnScanOption                         		= "JALVAVIO_QtOnScanOption";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Questionnaire question link name in PICOS")
	private static final String sf_QuestionLinkName 							= "JALVAVIO_QuestionLinkName";
	
	/**
	 * This summary is empty, and the choices come as one comma-separated string rather than an
	 * array. Java accepts a single value for an array-typed annotation element, so both forms
	 * appear in this file.
	 */
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "")
	private static final String sf_ReceiptBookOnlyCash                       	= "JALVAVIO_ReceiptBookOnlyCash";
	
	@IAppHashDocumentation(optionalValues = "", summary = "Determines caption for recent products category")
	private static final String sf_RecentProductsCaption						= "JALVAVIO_RecentProdCaption";

	/**
	 * The listed values are powers of two, so any sum of them splits back into one set of entries.
	 * For example, 5 can only be 1 + 4, common items plus not sold recently. The summary makes
	 * this setting depend on hideRecentProducts being 0.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - do nothing.", "1 - show common items category.", "2 - show uncommon items category.", "4 - show not sold recently.",
			"8 - show uncommon from common", "16 - filter common category history days, by user input"}, summary = "Determine what to show as common category, if any. This will only apply if hideRecentProducts == 0")
	private static final String sf_RecentProductsDisplay						= "JALVAVIO_RecentProductDisplay";
	
	/**
	 * The value is a count of days, and 0 is listed as accepted.
	 */
	@IAppHashDocumentation(optionalValues = "Integer: 0,1,2,3...", summary = "Define how much far is 'sold recently' for show in NOT_SOLD_RECENTLY category")
	private static final String sf_RecentlySoldInDays                            = "JALVAVIO_RecentlySoldInDays";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = enable relate bonus on product details screen")
	private static final String sf_RelateBonus                             		= "JALVAVIO_RelateBonus";
	
	/**
	 * 0 means no limit, while 50 caps a remark at 50 characters. The doubled backslash in the
	 * source yields a single backslash in the summary text.
	 */
	@IAppHashDocumentation(optionalValues = "0 - no limit [Default], 1,2,3... - max string length", summary = "Define max remark\\comment length")
	private static final String sf_RemarkMaxLength						  		= "JALVAVIO_RemarkMaxLength";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Alternative caption for remarks")
	private static final String sf_RemarksCaption								= "JALVAVIO_RemarkCaption";
	
	@IAppHashDocumentation(optionalValues = {"0 - only not planned documents", "1 - all"}, summary = "Determines if to replace ar invoice id in answer")
	private static final String sf_ReplaceARInvoiceID                           = "JALVAVIO_ReplaceARInvoiceID";
	
	@IAppHashDocumentation(optionalValues = {"0 - Regular [default]", "1 - Open links (http://... , https://...) at external (default) browser"}, summary = "Behavior of links in html reports")
	private static final String sf_ReportHtmlOverrideUrlLoading					= "JALVAVIO_ReportUrlLoading";
	
	/**
	 * Each "+" joins its neighbour into one literal, so optionalValues has just two elements, and
	 * the second runs every entry together with no separator. A line added inside that chain joins
	 * the same element. The listed values are powers of two from 1 to 131072, so every sum of them
	 * splits back into one set of entries. For example, 5 can only be 1 + 4, and all eighteen
	 * together give 262143.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - disable", "(int % menuIndex = menuIndex) = enable:" +
			"1 - Sales Report" +
			"2 - Daily Goals" +
			"4 - Daily Sales Report" +
			"8 - Daily Payment Report" +
			"16 - Users Rank Report" +
			"32 - AskiLive" +
			"64 - Open Orders Report" +
			"128 - Not Supplied Report" +
			"256 - HTML Reports" +
			"512 -  Pro-Cons Report" +
			"1024 - Orders" +
			"2048 - Past Invoices" +
			"4096 - Bonus Budget Report" +
			"8192 - Deposit Report" +
			"16384 - Vending Report" +
			"32768 - Debts Report" +
			"65536 - Past Invoices Report" +
			"131072 - Promotions Requests for manager"}, summary = "enable = when show report menu, only menu items indexs that divided into given int, will show")
	private static final String sf_ReportsMenu                                  = "JALVAVIO_ReportsMenu";
	
	@IAppHashDocumentation(optionalValues = {"0 - NO", "1 - YES"}, summary = "DETERMINE if send request when reprinting a doc")
	private static final String sf_ReprintRequest                                = "JALVAVIO_ReprintRequest";
	
	@IAppHashDocumentation(optionalValues = {"0 -  No cvv [default]", "1 - Use cvv, prompt the user for cvv code"}, summary = "Use cvv code in credit card payment mode")
	private static final String sf_RequestCreditCardCvv                         = "JALVAVIO_RequestCreditCardCvv";

	@IAppHashDocumentation(optionalValues = {"0 disabled [default]","1 - REQUEST_TEMP_START_ROUTE", "2 - REQUEST_TEMP_END_ROUTE"}, summary = "show temperature dialog, before actions (start or end route)")
	private static final String sf_RequestTemp									= "JALVAVIO_RequestTemp";
	
	/**
	 * The example lists times as four digits with no colon, separated by commas. '1400,1730,2015'
	 * names three times in one day.
	 */
	@IAppHashDocumentation(optionalValues = "String - time list for ex: '1400,1730,2015'", summary = "launch temperature dialog at specific times")
	private static final String sf_RequestTempTime								= "JALVAVIO_RequestTempTime";
	
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "if true shows update customer debt in a customer's menu. enables update of customers debt value.")
	private static final String sf_ResetCustDebt                           		= "JALVAVIO_ResetCustDebt";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "determine if reset item discount is allowed")
	private static final String sf_ResetProductLineDisc                         = "JALVAVIO_ResetProductLineDisc";
	
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "Reset Stock On EOD click")
	private static final String sf_ResetStockOnEOD                              = "JALVAVIO_ResetStockOnEOD";
	
	@IAppHashDocumentation(optionalValues = {"0 - from database or server", "1 - from file"}, summary = "Determines from where to restore the last survey")
	private static final String sf_RestoreShelfSurvey                           = "JALVAVIO_RestoreShelfSurvey";
	
	/**
	 * The value is in milliseconds, so 1500 waits one and a half seconds after a failed printer
	 * connection.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - no delay", "others - delay time in milliseconds"}, summary = "Determines Delay when connect to printer failed")
	private static final String sf_RetryPrintTime                                = "JALVAVIO_RetryPrintTime";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Alternative title for dynamic comments of return document")
	private static final String sf_ReturnDocCommentsTitle                       = "JALVAVIO_ReturnDocCommentsTitle";

	/**
	 * The key text is "JALVAVIO_ReturnExpirateDate", which differs from the field name, and it must
	 * be kept as spelled.
	 */
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "Determines whether to show information of total Lines count in total screen")
	private static final String sf_ReturnExpiredDate								= "JALVAVIO_ReturnExpirateDate";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Show the prices in product and product - details screen with vat")
	private static final String sf_RollingLineWithVAT                           = "JALVAVIO_RollingLineWithVAT";
	
	/**
	 * This key uses the ASKIPOD_ prefix, as do sf_ProductAutoSearch and sf_ShelfSurveyRotation.
	 * The prefix must stay exactly as written, since it does not follow from the field name.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "Will round credit amount unit price and not round total credit amount")
	private static final String sf_RoundCreditByUnit 							= "ASKIPOD_RoundCreditByUnit";

	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = Disable Customers filter in customer screen")
	private static final String sf_RouteMode                                 	= "JALVAVIO_RouteMode";
	
	/**
	 * 0 turns the check off. With 3, the alert fires when the route's ship date is more than three
	 * days old. The key uses JALVAVIO_ even though the summary speaks of POD mode.
	 */
	@IAppHashDocumentation(optionalValues = "0 - Disabled, Integer > 0 - Days allowed", summary = "In POD Mode - Will check ship date after route download and alert when older then allowed")
	private static final String sf_RouteShipDateDaysAllow                       = "JALVAVIO_RouteShipDateDaysAllow";
	
	/**
	 * This is one of the few settings whose default, 1, turns the feature on.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled", "1 -Enabled [default]"}, summary = "Show discount dialog when user click on discount view at product row")
	private static final String sf_RowDiscountDialog							= "JALVAVIO_RowDiscountDialog";
	
	/**
	 * These five SAP keys carry the same summary text, so only the key string tells them apart.
	 */
	@IAppHashDocumentation(optionalValues = {"text"}, summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPCustField                                 = "JALVAVIO_SAPCustField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPPriceProcField                            = "JALVAVIO_SAPPriceProcField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPSPARTField                    			= "JALVAVIO_SAPSPARTField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPVKORGField                                = "JALVAVIO_SAPVKORGField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Customer Pricing procedure group code for sap pricing")
	private static final String sf_SAPVTWEGField						        = "JALVAVIO_SAPVTWEGField";
	
	@IAppHashDocumentation(optionalValues = "text", summary = "Sets the disclaimer text when signing a visit end sopo process")
	private static final String sf_SOPO_DisclaimerText                          = "JALVAVIO_SOPO_DisclaimerText";
	
	/**
	 * The default is 2, where signing is required. 1 only permits signing and 0 forbids it.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - signing at the end of visit end sopo process is not allowed", 
			"1 - signing at the end of visit end sopo process is allowed", 
			"2 - Must sign the visit end sopo process [default]"}, 
			summary = "Determines whether to force signing a visit end sopo process.")
	private static final String sf_SOPO_ForceSign                               = "JALVAVIO_SOPO_ForceSign";
	
	/**
	 * The default is 1, where a name is required when signing.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - no obligation to enter name when signing",
			"1 - Must enter name when signing [default]"}, 
			summary = "Determines whether to force entering a name when signing a visit end sopo process")
	private static final String sf_SOPO_ForceSignName                           = "JALVAVIO_SOPO_ForceSignName";
	
	/**
	 * The value is a copy count with a default of 1.
	 */
	@IAppHashDocumentation(optionalValues = "int - default 1", summary = "Sets the number of copies to print for visit end sopo process")
	private static final String sf_SOPO_PrintCopy                      			= "JALVAVIO_SOPO_PrintCopy";
	
	/**
	 * The summary gives this history length in months, not days.
	 */
	@IAppHashDocumentation(optionalValues = "", summary = "SalesHistory (at month) for common products category filter")
	private static final String sf_SalesHistory									= "JALVAVIO_SalesHistory";

	/**
	 * The listed values are powers of two, so a sum such as 6 can only be 2 + 4, hiding month and
	 * hiding by category.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled", "1 - use dynanic", "2 - hide mounth", "4 - hide by category", "8 - hide by quarter"}, summary = "Sales report groups for show")
	private static final String sf_SalesReportAllowCategories                    = "JALVAVIO_SalesReportAllowCat";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determines whether the Sales Report should show by reports by company")
	private static final String sf_SalesReportByCompany                    		= "JALVAVIO_SalesReportByCompany";
	
	@IAppHashDocumentation(optionalValues = {"0 - Disabled","1 - Enabled"}, summary = "Allow to save planned documents without quantity")
	private static final String sf_SaveEmptyPlannedDocs                          = "JALVAVIO_SaveEmptyPlannedDocs";
	
	@IAppHashDocumentation(optionalValues = "0 - Default No 1-Yes ", summary = "Determines if need to save request 70 when printing activity ")
	private static final String sf_SavePrintRequest                             = "JALVAVIO_SavePrintRequest";
	
	@IAppHashDocumentation(optionalValues = {"0 - false [default]", "1 - true"}, summary = "Save and transmit Svg signature file ")
	private static final String sf_SaveSvgSignature							    = "JALVAVIO_SaveSvgSignature";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if the product search should also be by shortcode")
	private static final String sf_SearchByRowNum							    = "JALVAVIO_SearchByRowNum";
	
	@IAppHashDocumentation(optionalValues = "0 - CustomerIDOut , 1 - Target Group Id", summary = "Search mix match for customer by target Group or customer IDOut")
	private static final String sf_SearchMixMatchByTarget						= "JALVAVIO_SearchMixMatchByTarget";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values.
	 */
	private static final String	sf_SecureSyncServer                             = "JALVAVIO_SecureSyncServer";
	
	@IAppHashDocumentation(optionalValues = "0 - Free text, 1 - From list, 1 - Help list", summary = "Customer details - selection of street options")
	private static final String sf_SelectCustomersStreet                         = "JALVAVIO_SelectCustomersStreet";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if round the document before saving")
	private static final String sf_SelectKeyboardInputTypeInProductsSearch		= "JALVAVIO_SelectInputTypeSearch";
	
	@IAppHashDocumentation(optionalValues = "0 - false, 1 - true", summary = "enable option for user to choose print number of copies on saving document")
	private static final String sf_SelectPrintCopies								= "JALVAVIO_SelectPrintCopies";
	
	/**
	 * Unlike sf_SelectCustomersStreet, this setting has no free-text choice.
	 */
	@IAppHashDocumentation(optionalValues = "0 - From list, 1 - Help list", summary = "selection of street options in dialog")
	private static final String sf_SelectStreet		                            = "JALVAVIO_SelectStreet";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values. The key
	 * text is "JALVAVIO_CheckDetailFromList", not the field name.
	 */
	private static final String sf_SelectionListInCheck                         = "JALVAVIO_CheckDetailFromList";
	
	/**
	 * Per the summary, this adds a readable copy for the server and leaves the printer file as it
	 * is.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Disabled [Default]", "1 - Enabled"}, summary = "Create readable print file for send to the server. The regular file for printer is not affected")
	private static final String sf_SendHebViewMode 								= "JALVAVIO_SendHebViewMode";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = allow to Send Past Invoice by Mail")
	private static final String sf_SendInvoiceByMail 							= "JALVAVIO_SendInvoiceByMail";
	
	@IAppHashDocumentation(optionalValues = {"0 - Disabled [Default]", "1 - Enabled"}, summary = "Create and send png file from printed files (text + signature). The name of the file is: '[TEXT_FILE_NAME]_MERGED.png' ")
	private static final String	sf_SendMeregedPrintFile     					= "JALVAVIO_SendMergedPrintFile";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = Assist push notifications")
	private static final String sf_SendMessages									= "JALVAVIO_SendMessages";
	
	@IAppHashDocumentation(optionalValues = "0 - Hide, 1 - Show", summary = "Show option to search customer (Id+Name) from serial. (From customers acrivity - menu)")
	private static final String sf_SerachCustomerBySerial						= "JALVAVIO_CustomerBySerial";
	
	/**
	 * The value is in milliseconds, so 30000 means a thirty-second timeout.
	 */
	@IAppHashDocumentation(optionalValues = "int", summary = "Connection with server timeout in milliseconds")
	private static final String sf_ServerSyncTimeout                     		= "JALVAVIO_ServerSyncTimeout";
	
	/**
	 * This is a count of attempts made when a sync fails, not a time.
	 */
	@IAppHashDocumentation(optionalValues = "int", summary = "Number of times the system will try to sync data with the server, in case of sync fail")
	private static final String sf_ServerSyncTries                       		= "JALVAVIO_ServerSyncTries";
	
	@IAppHashDocumentation(optionalValues = "int", summary = "The quantity to set as a product`s current quantity per scan")
	private static final String sf_SetQtOnScan 									= "JALVAVIO_SetQtOnScan";
	
	@IAppHashDocumentation(optionalValues = "String", summary = "The path to open in file explorer when user select 'Shared folder' in menu")
	private static final String sf_SharedFolderPath 								= "JALVAVIO_SharedFolderPath";
	
	/**
	 * 0 is the default and keeps the screen in landscape. 1 lets it rotate.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - false [default-landscape]", "1 - true"}, summary = "Allow shelf survey screen automatic rotation (portrait or landscape)")
	private static final String sf_ShelfSurveyRotation							= "ASKIPOD_ShelfSurveyRotation";
	
	/**
	 * This key has no IAppHashDocumentation, so nothing here records its accepted values.
	 */
	private static final String sf_ShortTimeOutInMiliseconds                    = "JALVAVIO_ShortTimeOut";
	
	/**
	 * 0 keeps the standard 2000 millisecond short toast. A value such as 3500 replaces it with 3.5
	 * seconds.
	 */
	@IAppHashDocumentation(optionalValues = "0 - Disabled, long > 0 - Duration in milliseconds", summary = "Will set custom short Toast duration instead of 2000 milliseconds")
	private static final String sf_ShortToastDuration                            = "JALVAVIO_ShortToastDuration";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "true = Show All Items Caterory on Category Screen")
	private static final String sf_ShowAllItemsCategory							= "JALVAVIO_ShowAllItemsCat";
	
	@IAppHashDocumentation(optionalValues = {"0 - false" , "1 - true"}, summary = "Show debt data for all customers in customer list")
	private static final String sf_ShowDebtForAllCustomers                       = "JALVAVIO_ShowDebtForAllCust";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if can use document prints manager")
	private static final String sf_ShowDocPrintsManager 							= "JALVAVIO_ShowDocPrintsManager";
	
	@IAppHashDocumentation(optionalValues = {"0 - Do not show [default]", "1 - Show"}, summary = "Show extra detail field (Total screen selection) & user code in Archive view-document screen")
	private static final String sf_ShowExtraDetailArchiveView                   = "JALVAVIO_ExtraDetailArchiveView";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Determine if the fund report option in the stock menu is shown")
	private static final String sf_ShowFundReport 								= "JALVAVIO_ShowFundReport";
	
	@IAppHashDocumentation(optionalValues = "0 - Disabled [Defaut], 1 - Enabled", summary = "Show Historical invoices report")
	private static final String sf_ShowHistoricalInvoices						= "JALVAVIO_ShowHistoricalInvoices";
	
	/**
	 * The key text is "JALVAVIO_EnforceLogIn". Per the summary, 1 applies at app launch and 2 when
	 * the sync screen opens.
	 */
	@IAppHashDocumentation(optionalValues = {"int % 1 = 1" , "int % 2 = 2"}, summary = "Show Login screen (1- when launch app, 2 - when open sync screen)")
	private static final String sf_ShowLoginMode                               	= "JALVAVIO_EnforceLogIn";
	
	@IAppHashDocumentation(optionalValues = {"0 - default - Disabled" , "1 - Enabled"}, summary = "Display Missing PONumber Report in Reports Menu")
	private static final String sf_ShowMissingPONumberReport					= "JALVAVIO_ShowPONumberReport";
	
	@IAppHashDocumentation(optionalValues = {"0 - false", "1 - true"}, summary = "Show non related positive payments in related payments screen")
	private static final String sf_ShowNonRelatedPositivePayments 				= "JALVAVIO_ShowNonRelatedPosPay";
	
	/**
	 * The meaning runs opposite to the field name and follows the key text "NoPopUserQuest": 0
	 * shows the questionnaire and 1 does not.
	 */
	@IAppHashDocumentation(optionalValues = {"0 - Yes" , "1 - No"}, summary = "Determine wheather to show or not the questionnaire on customers list startup")
	private static final String sf_ShowQuestionnaireOnCustList                   = "JALVAVIO_NoPopUserQuest";
}
