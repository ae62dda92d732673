package com.jalvavio.BL;

import com.jalvavio.Interfaces.IAppHashDocumentation;

public class AppHash {	
	@IAppHashDocumentation(
			optionalValues = {
					"0 - Total: Delivered",
					"1 - Total: Shipped - Credited"
				},
				summary = "Determines how to calculate the total sums."
			)
	 private static final String sf_POD2_CalcTotalMethod = "ASKIPOD2_CalcTotalMethod";
	/**
	 * 2 keeps the behaviour of 1 and extends the shipped-quantity increment to products that have
	 * a serial.
	 */
	@IAppHashDocumentation(
			optionalValues = {
					"0 - find the line when scanning and do no action",
					"1 - find the line and also increment the shipped qty, 2 - Increment on product scan also if has serial" 
				},
				summary = "Describes the UPC scan behaviour in the POD version."
			)
	private static final String sf_POD2_UPCScanMode = "ASKIPOD2_UPCScanMode";
	@IAppHashDocumentation(
			optionalValues = {
					"0 - false",
					"1 - true"
				},
			summary = "Is allow edit POD Delivery or POD Pickup documents"
			)
	private static final String sf_PODAllowReopen = "JALVAVIO_PODAllowReopen";
	@IAppHashDocumentation(
			optionalValues = {
					"0 - false",
					"1 - true"
				},
				summary = "Assist POD Mode"
			)
	private static final String sf_PODMode = "JALVAVIO_PODMode";
	/**
	 * The values other than 0 are bit flags tested with "contains", so they add up. 3 prints to
	 * the printer device and also sends to the server, 5 prints to the device and hides the entry
	 * in the EOD screen, and 7 does all three.
	 */
	@IAppHashDocumentation(
			optionalValues = {
					"0 - false",
					"contains 1 - print to printer device",
					"contains 2: print to server",
					"contains 4 - hide in EOD screen"
				},
				summary = "Determine if to send print data to server on stock status"
			)
	private static final String sf_PrintStockStatus = "JALVAVIO_PrintStockStatus";
	/**
	 * An empty value keeps the built-in title; any other text replaces it.
	 */
	@IAppHashDocumentation(
			optionalValues = {" \"\" (empty string) - do nothing.", 
							  "any string - value to change to."},
				summary = "Changes the PONumberTitle in TotalActivity to the given value."
			)
	private static final String sf_PONumberTitle = "JALVAVIO_PONumberTitle";
	/**
	 * The same empty-or-text rule as the TotalActivity title applies, here for PaymentReceivable.
	 */
	@IAppHashDocumentation(
			optionalValues = {" \"\" (empty string) - do nothing.", 
							  "any string - value to change to."},
				summary = "Changes the PONumberTitle in PaymentReceivable to the given value."
			)
	private static final String sf_PaymentPONumberTitle = "JALVAVIO_PaymentPONumberTitle";
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Determine minimum document behavior when net amount smaller then the minimum allowed"
			)
	private static final String sf_MinimumDocBehavior = "JALVAVIO_MinimumDocBehavior";
	
	@IAppHashDocumentation(
				optionalValues = {"0 - false [default]",
								  "1 - true"},
				summary = "While printing planned document, Will print only lines with differences"
			)
	private static final String sf_PlannedDocPrintOptions = "JALVAVIO_PlannedDocPrintOptions";
	
	/**
	 * 0 asks the user after each successful sync, while 1 starts the media download without
	 * asking.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - Prompt user following a successful sync [default]",
							  "1 - Download automatically after sync"},
				summary = "POD automatically download media following a successful sync"
			)
	private static final String sf_PodAutoDownloadMedia = "ASKIPOD_AutoDownloadMedia";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Show online menu report"
			)
	private static final String sf_OnlineFileReport = "JALVAVIO_OnlineFileReport";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false", 
							  "1 - true"},
				summary = "Determines Print RTL"
			)
	private static final String sf_PrintRTL = "JALVAVIO_PrintRTL";
	
	private static final String sf_PrintItemTextFile = "JALVAVIO_PrintItemTextFile";
	
	private static final String sf_PrintSignTimeOut = "JALVAVIO_PrintSignTimeOut";
	
	private static final String sf_PrintUseForm = "JALVAVIO_PrintUseForm";
	
	/**
	 * An empty value leaves the printed copy string as it is; any other text replaces it.
	 */
	@IAppHashDocumentation(
			optionalValues = {" \"\" (empty string) - do nothing.", 
							  "any string - value to change to."},
				summary = "Changes the Printed copy String in a printed document."
			)
	private static final String sf_PrintedCopy = "JALVAVIO_PrintedCopy";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - ActualUser",
							  "1 - SyncedUser"},
				summary = "Select the data source for printing user details in SFA"
			)
	private static final String sf_PrintUserDetailsType = "JALVAVIO_PrintUserDetailsType";
	/**
	 * Tab indexes differ between the two total screens: here 1 opens Credit, while on the pickup
	 * screen 1 opens Fees.
	 */
	@IAppHashDocumentation(
			optionalValues = "0 - Invoices, 1 - Credit, 2 - Fees",
				summary = "Determines default tab in POD delivery total screen"
			)
	private static final String sf_PODDeliveryTotalDefaultTab = "JALVAVIO_PODDelDefaultTab";
	/**
	 * Only two tabs exist here, so 1 means Fees, not Credit as on the delivery screen.
	 */
	@IAppHashDocumentation(
			optionalValues = "0 - Invoices, 1 - Fees",
				summary = "Determines default tab in POD pickup total screen"
			)
	private static final String sf_PODPickupTotalDefaultTab = "JALVAVIO_PODPickDefaultTab";
	@IAppHashDocumentation(
			optionalValues = "0 - Cases, 1 - Lines",
				summary = "Determines default grouping for delivery screen"
			)
	private static final String sf_PODDeliveryViewMode = "JALVAVIO_DeliveryViewMode";
	
	/**
	 * Unlike most switches here, the default is 1, so credits count toward the progress bar unless
	 * this is set to 0.
	 */
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "0 - Not counting credits, 1 -[Default] Counting full credits"
			)
	private static final String sf_PODAddCreditToProgBar = "ASKIPOD_AddCreditToProgBar";
	
	@IAppHashDocumentation(
			optionalValues = "text",
				summary = "POD weight type (text for view)"
			)
	private static final String sf_PODWeightType = "JALVAVIO_PODWeightType";
	
	/**
	 * The default of 1 prints only credited lines; 0 must be set to print all lines.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - All lines",
							  "1 - Only Credited lines [Default]"},
				summary = "POD sopo print lines type"		
			)
	private static final String sf_PODSopoLinePrint = "JALVAVIO_PODSopoLinePrint";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Determine if show print button in pod stock status"		
			)
	private static final String sf_PODPrintStockStatus = "ASKIPOD_PrintStockStatus";
	@IAppHashDocumentation(
			optionalValues = {"0 - Route",
							  "1 - User"},
				summary = "Select the data source for printing user details in pod"
			)
	private static final String sf_PODPrintUserDetailsType = "ASKIPOD_PrintUserDetailsType";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Byte codes",
							  "1 - CPCL"},
				summary = "Printer design type - choose between document design code method"
			)
	private static final String sf_PrinterDesignType = "JALVAVIO_PrinterDesignType";
	/**
	 * The second entry packs values 1 through 6 into one string; each number picks one specific
	 * printer SDK, while 0 keeps the regular path.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - regular",
							  "1 - datecs sdk , "+
							  " 2-PRINTEK  , "
							  + "3-oneil Hebrew , "
							  + "4-sewoo, 5-Intermec PB51, "
							  + "6-line_print"},
				summary = "Determines if need to use sdk for BT printer"
			)
	private static final String sf_PrinterSpecificSDK = "JALVAVIO_PrinterSpecificSDK";
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "The time to sleep after each line when printing - in order to save to maintain the printer buffer"
			)
	private static final String sf_PrintSleepBetweenLines = "JALVAVIO_PrintSleepLine";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Defines the printer identifier for BT connection"
			)
	private static final String sf_PrinterDeviceClass = "JALVAVIO_PrinterDeviceClass";
	
	@IAppHashDocumentation(
			optionalValues = "string",
				summary = "Defines the printer identifier for BT connection"
			)
	private static final String sf_PrinterDeviceName = "JALVAVIO_PrinterDeviceName";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - invoke method",
							  "1 - call connect method "},
				summary = "Determines how to connect the BT printer"
			)
	private static final String sf_PrinterType = "JALVAVIO_PrinterType";

	/**
	 * The value is in milliseconds, so 5000 waits five seconds for the BT printer to connect.
	 */
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "Timeout to connect BT printer in miliseconds"
			)
	private static final String sf_PrinterConnectionTimeOut = "JALVAVIO_PrntConnectionTimeout";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Allows maximum discount for line"
			)
	private static final String sf_PODProductMaxDiscountPercentage = "ASKIPOD_ProductMaxDiscPercent";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - None [default]",
							  "1 - Disable payments"},
				summary = "POD payment options"
			)
	private static final String sf_PodPaymentOptions = "ASKIPOD_PaymentOptions";
	
	/**
	 * 1 makes the signature mandatory only when a signer name exists; 2 makes it mandatory in
	 * every case.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - None [default]",
							  "1 - Must sign if singer name exist",
							  "2 - Must sign anyway"},
				summary = "Pod Delivery signature options"
			)
	private static final String sf_PODSignOption = "ASKIPOD_PODSignOption";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Determine if the user can print documents from the archive"	
			)
	private static final String sf_PrintFromArchive = "JALVAVIO_PrintFromArchive";
	
	@IAppHashDocumentation(
			optionalValues = "text",
				summary = "Title for customer credit reason selection password dialog"	
			)
	private static final String sf_PODCustomerCreditReasonSelectionPasswordDialogTitle = "ASKIPOD_CustCredReasSelPwdTtl";
	
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "Will set custom caption for dynamic comment in payment"
			)
	private static final String sf_PaymentDynamicCommentCaption = "JALVAVIO_PaymentDynamicComCap";
	
	@IAppHashDocumentation(
			optionalValues = "Integer",
				summary = "0 - [Default] Regular mode, 1 - NCR mode"
			)
	private static final String sf_PODNcrMode = "ASKIPOD_NCRMode";
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = "Will print draft document in SFA using the xml template"
			)
	private static final String sf_PrintCustomDraftDocument = "JALVAVIO_PrintCustomDraftDoc";
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Can only edit the contact details of a customer"
			)
	private static final String sf_OnlyContactDetailsEditable = "JALVAVIO_CustEditSection";
	
	/**
	 * Any nonzero value enables printing; the number chooses the source the document is taken from
	 * (server call, request, or '.dat' files).
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true by calling server",
							  "2- true by sending request",
							  "3 - true by getting from '.dat' files"},
				summary = "Determine if can print docs from the past invoices screen"	
			)
	private static final String sf_PastInvoicePrintOption = "JALVAVIO_PastInvoicePrintOption";
	
	@IAppHashDocumentation(
			optionalValues = "0 ->",
				summary = "Determines how old the invoices are the invoices that we show on PastInvoiceActivity"
			)
	private static final String sf_PastInvoicesDaysAgoToShow = "JALVAVIO_DaysSupplyReport";
	
	/**
	 * 2 and 4 are separate bits, so 6 allows saving both a check without its check code and a
	 * credit payment without its card code.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled",
							  "2 - Allow save check without check code",
							  "4 - Allow save credit without credit card code"},
				summary = "Will allow to save payment with some missing values"
			)
	private static final String sf_PaymentMandatoryFields = "JALVAVIO_PaymentMandatoryFields";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true" },		  
				summary = "User will able to picture check in payment screen"
			)
	private static final String sf_PictureCheck = "JALVAVIO_PictureCheck";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = "Determines whether to check for valid date in PaymentsValidator"
			)
	private static final String sf_OverDaysValidator = "JALVAVIO_OverDaysValidator";
	
	@IAppHashDocumentation(
			optionalValues = "0 - Toast [Default], 1 - AlertDialog",
				summary = "Type of max quantity message"
			)
	private static final String sf_MaxQtyAlertType = "JALVAVIO_MaxQtyAlertType";
	
	private static final String sf_MaximumPaymentTermsDays = "JALVAVIO_MaxPaymentTermsDays";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true"},
				summary = "Determines Merchants module like scann special funct."
			)
	private static final String sf_Merchants = "JALVAVIO_Merchants";
	
	/**
	 * The listed values are powers of two, so several can be set at once as their sum. For
	 * example, 9 joins 1 (minimum quantity) with 8 (block).
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled",
							  "1 - Minimum quantity",
							  "2 - Minimum quantity or minimum amount",
							  "4 - Alert",
							  "8 - Block",
							  "16 - Block if Minimum order amount also blocked",
							  "32 - Show approve dialog also for supply date"},
				summary = "Will set minimum quantity * factor for document (different value for customer-doctype"
			)
	private static final String sf_MinimumDocByQty = "JALVAVIO_MinimumDocByQty";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Over due max invoice"
			)
	private static final String sf_MinimumPaymentAmount = "JALVAVIO_MinPaymentAmount";
	
	/**
	 * Only 0 and 1 have fixed meanings; any other number is a wait in milliseconds, so 1500 pauses
	 * one and a half seconds between files. A 1 ms wait cannot be set, because 1 means ask.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0-Nothing Default ",
							  "1-Ask For continue ",
							  "OthersValues- time to wait in milliseconds "},
				summary = "Option what to do between printing files in multiprint mode [ From Archive or Split Supplier printing ]."
			)
	private static final String sf_MultiPrintOption = "JALVAVIO_MultiPrintOption";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled [default] ",
							  "1 - Enabled"},
				summary = "Navigate to customer location by coordinates instead of address"
			)
	private static final String sf_NavigateByCoordinates = "ASKIPOD_NavigateByCoordinates";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Will Print x new lines after image print"
			)
	private static final String sf_NewLinesAfterImagePrnt = "JALVAVIO_NewLinesAfterImagePrnt";
	
	@IAppHashDocumentation(
			optionalValues = "boolean",
				summary = "Will select Not Done Planned customer filter if exist"
			)
	private static final String sf_NotDonePlannedCustomerFilter = "JALVAVIO_NotDonePlannedFilter";
	
	@IAppHashDocumentation(
			optionalValues = "",
				summary = "Determines caption for NOT recent products category"
			)
	private static final String sf_NotRecentProductsCaption = "JALVAVIO_NotRecentProdCaption";
	
	@IAppHashDocumentation(
			optionalValues = "",
				summary = "Determines caption for not sold recently category"
			)
	private static final String sf_NotSoldRecentlyCaption = "JALVAVIO_NotSoldRecentCaption";
	
	@IAppHashDocumentation(
			optionalValues = "",
				summary = "Determines caption for not sold recently extended category"
			)
	private static final String sf_NotSoldRecentlyExtendedCaption = "JALVAVIO_NotSoldRecentExCap";
	
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "Not sold recently extended base category id"
			)
	private static final String sf_NotSoldRecentlyExtenedBaseId = "JALVAVIO_NotSoldExtenedBaseId";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Net No Vat [default]",
							  "1 - Net With Vat"},
				summary = "Allocation Amount Type for Online Customers."
			)
	private static final String sf_OnlineAllocationType = "JALVAVIO_OnlineAllocationType";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Over due max invoice"
			)
	private static final String sf_OverDueMaxInvoice = "JALVAVIO_OverDueMaxInvoice";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = ""
			)
	private static final String sf_PODAllowPaymentAR = "JALVAVIO_PODAllowPaymentAR";
	
	/**
	 * These are bit flags as well. 1, 2 and 4 each add one line to the closed item, so 3 shows the
	 * CS and Arrival lines and 7 shows all three.
	 */
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "contains 1 - CS line in close item, contains 2 - Arrival line in close item, contains 4 - Departure in close line"
			)
	private static final String sf_PODCustomersScreenInformationView = "JALVAVIO_PODCustInfoView";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Enable POD save for delivery/pickup document"
			)
	private static final String sf_PODDeliveryPickupSave = "ASKIPOD_DeliveryPickupSave";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Enable POD auth feature"
			)
	private static final String sf_PODEnableAuth = "ASKIPOD_EnableAuth";
	
	/**
	 * This annotation covers this field only. The four keys below follow the same pattern with
	 * indexes 1 to 4, giving five extra-charge names numbered 0 to 4.
	 */
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "pod line extra charge name"
			)
	private static final String sf_PODExtraCharge0 = "ASKIPOD_ExtraCharge0";
	private static final String sf_PODExtraCharge1 = "ASKIPOD_ExtraCharge1";
	private static final String sf_PODExtraCharge2 = "ASKIPOD_ExtraCharge2";
	private static final String sf_PODExtraCharge3 = "ASKIPOD_ExtraCharge3";
	private static final String sf_PODExtraCharge4 = "ASKIPOD_ExtraCharge4";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled",
							  "1 - Hide in SOPO"},
				summary = "Determines when hide the email field in POD Signature screen"
			)
	private static final String sf_PODHideSignatureEmail = "JALVAVIO_PODHideSignatureEmail";
	
	private static final String sf_PODLoadQty = "JALVAVIO_PODLoadQty";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - None [default]",
							  "1 - Match shipped qty"},
				summary = "Sets POD manual validation type"
			)
	private static final String sf_PODManualValidation = "ASKIPOD_ManualValidation";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - default - Disabled",
							  "1 - Enabled"},
				summary = "Allow create multiple vending payments for same customer in same day"
			)
	private static final String sf_PODRemoveZeroOnScan = "JALVAVIO_AllowMultiVendingPay";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - ProductId",
							  "1 - ProductName, 2 - SortOrder"},
				summary = "Determine sort of stock status (screen and print)"
			)
	private static final String sf_PODStockStatusSort = "ASKIPOD_StockStatusSort";
	
	@IAppHashDocumentation(
			optionalValues = "0 - default - UserIDOut, 1 - RouteId",
				summary = "Determines which id to use for refresh confirm data from server"
			)
	private static final String sf_PODSyncDataIDType = "JALVAVIO_PODSyncDataIDType";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false, 1 - true",
				summary = "If true changes input type to numbers only, validates PONumber so that it is not zero and don't contain ONLY repeating Consecutive number"
			)
	private static final String sf_PONumberValidate = "JALVAVIO_PONumberValidate";
	
	@IAppHashDocumentation(
			optionalValues = "int",
				summary = "Sets number of days to count back when retrieving regular planned documents"
			)
	private static final String sf_PlannedDocsMaxDays = "JALVAVIO_PlannedDocsMaxDays";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Not confirm [default]",
							  "1 - Confirm"},
				summary = "Determine if confirm scanned UPC barcode even the item is mark as GS1"
			)
	private static final String sf_PodConfirmGs1UpcBarcode = "ASKIPOD_PodConfirmGs1UpcCode";
	
	/**
	 * The choice is between a question message, which lets the user decide, and a plain OK
	 * message.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - show question message [default]",
							  "1 - show ok message"},
				summary = "POD doc recovery options"
			)
	private static final String sf_PodDocRecoveryOptions = "ASKIPOD_DocRecoveryOptions";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - Disabled [default]",
							  "1 -Enabled"},
				summary = "Allow driver to add total discount"
			)
	private static final String sf_PodDriverDiscount = "ASKIPOD_PodDriverDiscount";
	
	/**
	 * 1 and 2 are alternative filters, not flags: 1 narrows by pickup or delivery, and 2 narrows
	 * by stock recon.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - All",
							  "1 - Filter by pickup/delivery",
							  "2 - Filter by stock recon"},
				summary = "Filter POD reasons list"
			)
	private static final String sf_PodFilterReasons = "ASKIPOD_PodFilterReasons";
	
	/**
	 * This also defaults to 1, so a visit starts on login unless the value is 0.
	 */
	@IAppHashDocumentation(
			optionalValues = {"0 - false",
							  "1 - true [default]"},
				summary = "Start visit when login"
			)
	private static final String sf_PodLoginAndStart = "ASKIPOD_PodLoginAndStart";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - default - context menu",
							  "1 - context menu is disabled , menu is displayed from new button on product opened row"},
				summary = "delivery or pickup item menu type"
			)
	private static final String sf_PodProductsMenuOption = "JALVAVIO_PodProductsMenuOption";
	
	@IAppHashDocumentation(
			optionalValues = {"0 -Default- Disabled",
							  "1 - Enabled"},
				summary = "If to post filedata param in senddatabystream transmittion"
			)
	private static final String sf_PostFileDataParam = "JALVAVIO_PostFileDataParam";
	
	@IAppHashDocumentation(
			optionalValues = "0 - false [Default], 1 - true",
				summary = "Define if needed passcode to change line price"
			)
	private static final String sf_PriceChangePasscode = "JALVAVIO_PriceChangePasscode";
	
	@IAppHashDocumentation(
			optionalValues = "0- no Req. 1-Northwind Req. 2-Contoso Req.",
				summary = "Define the SAP Pricing requirments integration for specific customer"
			)
	private static final String sf_PricingRequirmentType = "JALVAVIO_PricingRequirmentType";
	
	@IAppHashDocumentation(
			optionalValues = "String",
				summary = "Allow to set the flag indicating that line has taxes. currently prints T (in print function: GETDOCLINESTAXFLAG)"
			)
	private static final String sf_PrintLineTaxFlag = "JALVAVIO_PrintLineTaxFlag";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - first is original others copy",
							  "1 - first print copies are original others copy"},
				summary = "determine Print Original tag behavior"
			)
	private static final String sf_PrintOriginalType = "JALVAVIO_PrintOriginalType";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Will allow use GETCATEGORYGROUP_ print functions in sales report print for customer filter"
			)
	private static final String sf_PrintSalesReportCategories = "JALVAVIO_PrintSalesReportCat";
	
	@IAppHashDocumentation(
			optionalValues = {"0 - false [default]",
							  "1 - true"},
				summary = "Print Stock Diff for lines with difference only"
			)
	private static final String sf_PrintStockDiff = "JALVAVIO_PrintStockDiff";
	
}
