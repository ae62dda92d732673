package com.jalvavio.DataLayer;
import android.database.sqlite.SQLiteDatabase;
import com.jalvavio.Utilities.Utils;

/**
 * Holds the table names, column names and CREATE TABLE statements for the local SQLite database.
 * Each value is the literal identifier used in SQL. Changing a value changes the name that later
 * SQL uses, but tables already created on a device keep the old name.
 */
public class DBHelper {

	public static final String TAG = "DBHelper";
	public static final String TABLE_ACTIVITY = "ActivityTable";
	public static final String TABLE_USERPARAMS = "UserParams";
	public static final String TABLE_PICTURE = "Picture";
	public static final String TABLE_PLANOGRAM = "PlanogramTable";
	/**
	 * TABLE_NAME is defined from TABLE_ACTIVITY, so both always resolve to "ActivityTable", and
	 * changing TABLE_ACTIVITY changes both.
	 */
	public static final String TABLE_NAME = TABLE_ACTIVITY;
	public static final String ID = "_id";
	public static final String START_DATE = "StartDate";
	public static final String START_TIME = "StartTime";
	public static final String END_DATE = "EndDate";
	public static final String END_TIME = "EndTime";
	public static final String END_VISIT = "EndVisit";
	public static final String VISIT_GUID = "VisitGUID";
	public static final String CUST_IDOUT = "CustIDout";
	public static final String IS_TRANSMIT = "IsTransmit";
	public static final String DOCUMENT_SAVED_SUCCESSFULLY = "DocumentSavedSuccessfully";
	public static final String DESCRIPTION = "Description";
	/**
	 * The FILED_ACTIVITY_ constants repeat the strings of VISIT_GUID, START_DATE, END_VISIT,
	 * CUST_IDOUT, IS_TRANSMIT and the others above as separate literals. A column rename has to be
	 * made in both sets, or the two will name different columns.
	 */
	public static final String FILED_ACTIVITY_VISIT_GUID = "VisitGUID";
	public static final String FILED_ACTIVITY_START_DATE = "StartDate";
	public static final String FILED_ACTIVITY_START_TIME = "StartTime";
	public static final String FILED_ACTIVITY_END_DATE = "EndDate";
	public static final String FILED_ACTIVITY_END_TIME = "EndTime";
	public static final String FILED_ACTIVITY_END_VISIT = "EndVisit";
	public static final String FILED_ACTIVITY_CUST_IDOUT = "CustIDout";
	public static final String FILED_ACTIVITY_CUST_NAME = "CustName";
	public static final String FILED_ACTIVITY_UPDATE_DATE = "UpdateDate";
	public static final String FILED_ACTIVITY_UPDATE_TIME = "UpdateTime";
	public static final String FILED_ACTIVITY_GPSY = "GpsY";
	public static final String FILED_ACTIVITY_GPSX = "GpsX";
	public static final String FILED_ACTIVITY_MANIFEST = "Manifest";
	public static final String FILED_ACTIVITY_PRINTED = "Printed";
	public static final String FILED_ACTIVITY_DOCTYPE_ID = "DocTypeId";
	public static final String FILED_ACTIVITY_DOC_NAME = "DocName";
	public static final String FILED_ACTIVITY_NUMBER = "RequestNumber";
	public static final String FILED_ACTIVITY_PREFIX = "RequestPrefix";
	public static final String FILED_ACTIVITY_SUFFIX = "RequestSuffix";
	public static final String FILED_ACTIVITY_BASE_DOC = "BaseDoc";
	public static final String FILED_ACTIVITY_SHIP_DATE = "ShipDate";
	public static final String FILED_ACTIVITY_MOBILE_NUMBER = "mobile_number";
	public static final String FILED_ACTIVITY_USER_ID = "UserId";
	public static final String FILED_ACTIVITY_ACTUAL_EMPLOYEE = "ActualEmployee";
	public static final String FILED_ACTIVITY_ACTUAL_USER = "ActualUser";
	public static final String FILED_ACTIVITY_BeforeBackup = "BeforeBackup";
	public static final String FILED_ACTIVITY_ERP_REJECTED = "ERPRejectedFlag";

	public static final String FILED_ACTIVITY_ROUTE = "Route";
	public static final String FILED_ACTIVITY_IS_PHONE_DOC = "IsPhoneDoc";
	public static final String FILED_ACTIVITY_IS_TRANSMIT = "IsTransmit";
	public static final String FILED_ACTIVITY_ACTIVITY_TYPE = "ActivityType";
	public static final String FILED_ACTIVITY_DEVICEMODELNAME = "DeviceModelName";
	public static final String FILED_ACTIVITY_OSVERSION = "OsVersion";
	public static final String FILED_ACTIVITY_VERSION_NAME = "VersionName";
	public static final String FILED_ACTIVITY_SIGNER_EMAIL = "SignerEmail";
	public static final String FILED_ACTIVITY_SIGNER_NAME = "SignerName";

	/**
	 * FILED_PICTURE_ID and FILED_CANCEL_VISIT_ID spell "_id" as their own literals, the same text
	 * as ID, so a change to ID does not carry over to them.
	 */
	public static final String FILED_PICTURE_ID = "_id";
	public static final String FILED_PICTURE_GUID = "picture_guid";
	public static final String FILED_PICTURE_EMAIL = "email";
	public static final String FILED_PICTURE_COMMENT = "comment";
	public static final String FILED_PICTURE_SUBJECT = "subject";
	public static final String FILED_PICTURE_ALARM = "AlarmDateTime";

	public static final String TABLE_CANCEL_VISIT = "CancelVisit";
	public static final String FILED_CANCEL_VISIT_ID = "_id";
	public static final String FILED_CANCEL_VISIT_ACTIVITY_ID = "activity_id";
	public static final String FILED_CANCEL_VISIT_VC_CODE = "v_c_code";
	public static final String FILED_CANCEL_VISIT_VC_REMARK = "v_c_remark";

	public static final String DB_NAME = "AskiDB.db";

	private static SQLiteDatabase mDatabase;
	/**
	 * This is computed once, when DBHelper is first initialized. A later change in what
	 * GetDBLocation returns is not reflected here. Because it comes from a method call, it is not
	 * a compile-time constant and is read from this class at run time.
	 */
	public static final String DB_PATH = Utils.GetDBLocation();
	private static AskiSQLiteDatabase mAskiDatabase;
	public static final String TABLE_DOCHEADER = "DocHeader";
	public static final String TABLE_DOCLINES = "DocLines";
	public static final String TABLE_DOCNUMERATION = "DocNumeration";
	public static final String TABLE_TEMP_DOCNUMERATION = "tempDocNumeration";
	public static final String TABLE_SHELFSURVEYHEADER = "ShelfSurveyHeader";
	public static final String TABLE_SHELFSURVEYLINES = "ShelfSurveyLines";
	public static final String TABLE_QUESTHEADER = "QuestHeader";
	public static final String TABLE_QUESTLINES = "QuestLines";
	public static final String TABLE_PrintedInvoices = "PrintedInvoices";
	public static final String TABLE_DisplayedAnswers = "DisplayedAnswers";
	public static final String TABLE_PrintAnswerHeader = "PrintAnswerHeader";
	public static final String TABLE_PrintAnswerLines = "PrintAnswerLines";
	public static final String TABLE_Print2AnswerLines = "Print2AnswerLines";
	public static final String TABLE_Print3AnswerLines = "Print3AnswerLines";
	public static final String TABLE_INCIDENTAL_CUSTOMER = "IncidentalCustomer";
	public static final String TABLE_StockCount = "StockCount";
	public static final String TABLE_StockDiff = "StockDiff";
	public static final String TABLE_MessageAction = "MessageAction";
	public static final String TABLE_GiftGame = "GiftGame";
	public static final String TABLE_GiftGameItems = "GiftGameItems";
	public static final String TABLE_PromotionRequestHeader = "PromotionRequestHeader";
	public static final String TABLE_PromotionRequestLevels = "PromotionRequestLevels";
	public static final String TABLE_PromotionRequestProduct = "PromotionRequestProduct";
	public static final String TABLE_BasedDocumentsData = "BasedDocumentsData";
	public static final String TABLE_ConvertedDocuments = "ConvertedDocuments";
	public static final String TABLE_ApprovalRequestStatus = "ApprovalRequestStatus";
	public static final String TABLE_DocPromotion = "DocPromotion";
	public static final String TABLE_DocLinePromotions = "DocLinePromotions";
	public static final String TABLE_DocLineWeight = "DocLineWeight";
	public static final String TABLE_DocLineConditionPricing = "DocLineConditionPricing";
	public static final String TABLE_CRMMessage = "CRMMessage";
	public static final String TABLE_AR = "AR";
	public static final String TABLE_PaymentHeader = "PaymentHeader";
	public static final String TABLE_PaymentAR = "PaymentAR";
	public static final String TABLE_PaymentLines = "PaymentLines";
	public static final String TABLE_DepositHeader = "DepositHeader";
	public static final String TABLE_DepositLines = "DepositLines";
	public static final String TABLE_CreditHeader = "CreditHeader";
	public static final String TABLE_CreditLines = "CreditLines";
	public static final String TABLE_CustomerObligo = "CustomerObligo";
	public static final String TABLE_CustomerDetails = "CustomerDetails";
	public static final String TABLE_Message_State = "MessageState";
	public static final String TABLE_EdiHeader = "EdiHeader";
	public static final String TABLE_EdiEditedLines = "EdiEditedLines";
	public static final String TABLE_DvirLines = "DvirLines";
	public static final String TABLE_BundleHeaderTable = "BundleHeader";
	public static final String TABLE_BundleTable = "Bundle";
	public static final String TABLE_DriverCashReport = "DriverCashReport";
	public static final String TABLE_VisitSummery = "VisitSummery";
	/**
	 * "VisitSummery" is the literal table name and matches TABLE_VisitSummery. Correcting the
	 * spelling in only one place would split them.
	 */
	private static final String CREATE_VisitSummery_TABLE = "Create table VisitSummery (_id INTEGER PRIMARY KEY, mobile_number TEXT, activity_id INTEGER, status INTEGER);";
	public static final String TABLE_NewCustomer = "NewCustomer";

	public static final String TABLE_KMUpdate = "KMUpdate";

	public static final String TABLE_DocLineSerials = "DocLineSerials";

	public static final String TABLE_SendCopyRequest = "SendCopyTable";
	public static final String TABLE_ProductDiscountLines = "ProductDiscountLines";

	public static final String TABLE_ValidateRequest = "ValidateRequest";
	public static final String TABLE_ValidateRequestDetails = "ValidateRequestDetails";
	public static final String TABLE_ValidateOrderHeader = "ValidateOrderHeader";
	public static final String TABLE_ValidateOrderLines = "ValidateOrderLines ";
	public static final String TABLE_ValidateOrderResponse = "ValidateOrderResponse";
	public static final String TABLE_PODDeliveryHeader = "PODDeliveryHeader";
	public static final String TABLE_PODDeliveryLines = "PODDeliveryLines";
	public static final String TABLE_PODPaymentReconHeader = "PODPaymentReconHeader";
	public static final String TABLE_PODPaymentReconLines = "PODPaymentReconLines";
	public static final String TABLE_PODPaymentReconLinesDetails = "PODPaymentReconLinesDetails";
	public static final String TABLE_PODStockReconHeader = "PODStockReconHeader";
	public static final String TABLE_PODStockReconLines = "PODStockReconLines";
	public static final String TABLE_PODDeliveryInvoice = "PODDeliveryInvoice";
	public static final String TABLE_PODContainers = "PODContainers";
	public static final String TABLE_PODDeliveryExtraFees = "PODDeliveryExtraFees";
	public static final String TABLE_VerificationLines = "VerificationLines";
	public static final String TABLE_PODSignatures = "PODSignatures";
	public static final String TABLE_PlannedStock = "PlannedStock";
	public static final String TABLE_DiscountGroups = "DiscountGroups";
	public static final String TABLE_LeftOverLines = "LeftOverLines";
	public static final String TABLE_ONPDiscountRequestLines = "ONPDiscountRequestLines";
	public static final String TABLE_GenericActivityLines = "GenericActivityLines";
	public static final String TABLE_ASSETS_SCAN = "AssetsScan";
	public static final String TABLE_SortedRouts = "SortedRouts";
	public static final String TABLE_PODToteCount = "PODToteCount";

	public static final String TABLE_TableQuestionAnswers = "TableQuestionAnswers";
	public static final String TABLE_VisitsScheduleHeader = "VisitsScheduleHeader";
	public static final String TABLE_VisitsScheduleLines = "VisitsScheduleLines";
	public static final String TABLE_DynamicComments = "DynamicComments";
	public static final String TABLE_DynamicProductComments = "DynamicProductComments";
	public static final String TABLE_DynamicCategoryComments = "DynamicCategoryComments";
	public static final String TABLE_VendingMachinePayment = "VendingMachinePayment";
	public static final String TABLE_Stock = "Stock";

	public static final String TABLE_SYSTEM = "System";

	/**
	 * The tab in "CustomerId\tTEXT" is ordinary whitespace to SQLite, so this declares a column
	 * CustomerId of type TEXT. The tabs in PrintAnswerHeader and in LastUpload in System work the
	 * same way.
	 */
	public static final String CREATE_PrintedInvoices_TABLE = "CREATE TABLE PrintedInvoices " + "("
			+ ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " 
			+ "CustomerId\tTEXT, InvoiceId TEXT ) ";

	/**
	 * Position, RouteType, RouteId and SpecialIndex have TEXT affinity, so numbers written to them
	 * are kept as text. An ORDER BY on such a column compares text, which puts "10" before "9"
	 * unless the column is cast.
	 */
	public static final String CREATE_SortedRouts_TABLE = "CREATE TABLE SortedRouts (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, activity_id NUMBER, Position TEXT, RouteType TEXT, RouteId TEXT, CustomerId TEXT, SpecialIndex TEXT, Fixed TEXT ) ";

	/**
	 * INTEGER PRIMARY KEY without AUTOINCREMENT makes _id the rowid, and SQLite gives a new row
	 * the current maximum plus one. If the highest row is deleted, its id can be handed out again.
	 * Tables declared with AUTOINCREMENT never reuse an id. Anything that stores an _id from this
	 * table elsewhere must allow for that reuse.
	 */
	public static final String CREATE_SendCopyRequest_Table = " CREATE TABLE SendCopyTable ( " + " _id INTEGER PRIMARY KEY, "
			+ " activity_id INTEGER, " + " MobileNumberToSend TEXT, " + " IsEmail INTEGER, " + " IsFax INTEGER, "
			+ " FaxNumbers TEXT, " + " EmailAddresses TEXT" + " )";

	/**
	 * DocHeaderId and DocLineId refer to other rows only by matching values. There is no FOREIGN
	 * KEY, so SQLite neither checks these ids nor removes these lines when the header or line is
	 * deleted.
	 */
	public static final String CREATE_ProductDiscountLines_Table = "CREATE TABLE ProductDiscountLines (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "DocHeaderId INTEGER, " + "DocLineId INTEGER, " + "DiscountTypeId INTEGER, "
			+ "DiscountPercent NUMBER" + ")";

	/**
	 * The Validate tables are tied together only by equal RequestUUID and RequestLineUUID text.
	 * The match is exact and case-sensitive under SQLite's default collation.
	 */
	public static final String CREATE_ValidateRequest_TABLE = "CREATE TABLE ValidateRequest (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "RequestUUID" + " TEXT, " + "RequestLineUUID" + " TEXT, " + "ValidateType TEXT, " + "ResponseStatus INTEGER, "
			+ "ResponseRemark TEXT" + ")";

	public static final String CREATE_ValidateRequestDetails_TABLE = "CREATE TABLE ValidateRequestDetails (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID" + " TEXT, " + "RequestLineUUID" + " TEXT, " + "Key TEXT, "
			+ "Value TEXT" + ")";

	public static final String CREATE_ValidateOrderHeader_TABLE = "CREATE TABLE ValidateOrderHeader (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID" + " TEXT, " + "TotalAmount NUMBER, " + "TotalDiscount NUMBER, "
			+ "RowsCount INTEGER, " + "RequestDescription TEXT, " + "RequestTypeDescription TEXT)";

	public static final String CREATE_ValidateOrderLines_TABLE = "CREATE TABLE ValidateOrderLines (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID TEXT, RequestLineUUID TEXT, ProductID TEXT, ProductName TEXT, BasePrice NUMBER, Discount NUMBER, Price NUMBER, CaseQty NUMBER, UnitQty NUMBER, QtyPerCase NUMBER)";

	public static final String CREATE_ValidateOrderResponse_TABLE = "CREATE TABLE ValidateOrderResponse (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID TEXT, " + "RequestLineUUID TEXT, " + "RequestStatus INTEGER, "
			+ "Remark TEXT)";

	/**
	 * _id here is a rowid without AUTOINCREMENT, so the reuse rule described for SendCopyTable
	 * applies.
	 */
	public static final String CREATE_VendingMachinePayment_Table = "CREATE TABLE VendingMachinePayment ( " + "_id INTEGER PRIMARY KEY, "
			+ "ActivityId INTEGER, " + "MachineId TEXT, " + "BagNumber INTEGER, " + "Replenishment NUMBER, " + "Refund NUMBER, "
			+ "Coins NUMBER, " + "Bills NUMBER, " + "Status INTEGER, " + "IsPrintedReport INTEGER, " + "SpecialCoins NUMBER, "
			+ "SpecialBills NUMBER" + ")";

	public static final String CREATE_PromotionRequestHeader_TABLE = "CREATE TABLE PromotionRequestHeader ( "
			+ "_id INTEGER PRIMARY KEY autoincrement, "
			+ "activity_id INTEGER, "
			+ "UpdateId INTEGER, "
			+ "UserId TEXT, "
			+ "PromotionRequestMainId TEXT, "
			+ "LastUpdateType INTEGER, "
			+ "LastUpdatePerformer INTEGER)";

	public static final String CREATE_PromotionRequestLevels_TABLE = "CREATE TABLE PromotionRequestLevels ( "
			+ "_id INTEGER PRIMARY KEY autoincrement, "
			+ "PromotionRequestMainId TEXT, "
			+ "ProductHeaderId INTEGER, " + "FromQty NUMBER, "
			+ "BuyMultiplyQt NUMBER, "
			+ "GetProductIDOut TEXT, "
			+ "GetProductName TEXT, "
			+ "GetQt NUMBER, " + "PromotionType INTEGER, "
			+ "GetDiscount NUMBER, " + "Comment TEXT, "
			+ "QtyType INTEGER, " + "PackageId TEXT, "
			+ "IsUpdate INTEGER)";

	public static final String CREATE_PromotionRequestProduct_TABLE = "CREATE TABLE PromotionRequestProduct ( "
			+ "_id INTEGER PRIMARY KEY autoincrement, "
			+ "PromotionRequestMainId TEXT, "
			+ "header_id INTEGER, "
			+ "ProductId TEXT, "
			+ "ProductName TEXT, "
			+ "ProductRequestMainId INTEGER)";


	/**
	 * Columns typed NUMBER get NUMERIC affinity. Text that reads as a number is stored as a
	 * number, so "0012" becomes the integer 12 and "3.0" becomes the integer 3. Text that does not
	 * parse is stored unchanged.
	 */
	public static final String CREATE_VisitsScheduleHeader_Table = "CREATE TABLE VisitsScheduleHeader (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "activity_id NUMBER, " + "CustomerId TEXT, " + "Comment TEXT" + ")";

	public static final String CREATE_VisitsScheduleLines_Table = "CREATE TABLE VisitsScheduleLines (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "HeaderId NUMBER, " + "Date NUMBER" + ")";


	private static final String CREATE_TableQuestionAnswers_Table = "CREATE TABLE TableQuestionAnswers (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "header_key INTEGER, " + "QuestionID INTEGER, "
			+ "QuestRowId INTEGER, " + "ColumnCode TEXT, "
			+ "RowCode TEXT, " + "Answer TEXT" + ")";

	private static final String CREATE_VerificationLines_Table = "CREATE TABLE VerificationLines (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "docHeaderId INTEGER, "
			+ "productCode TEXT, " + "scannedSerial TEXT, "
			+ "quantity INTEGER" + ")";

	/**
	 * Type names are case-insensitive, so lowercase "number" gets the same NUMERIC affinity as
	 * NUMBER.
	 */
	public static final String CREATE_SHELFSURVEYHEADER = "Create table ShelfSurveyHeader ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "activity_id" + " number, SurveyID INTEGER, SurveyDate number);";

	public static final String CREATE_SHELFSURVEYLINES = "Create table ShelfSurveyLines ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "header_key number" + ", " + "SurveyQuestionID INTEGER, "
			+ "SurveyQuestionTypeID INTEGER, " +"SurveyProductCode TEXT, "+"Answer TEXT);";



	public static final String CREATE_QUESTHEADER = "Create table QuestHeader ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "activity_id" + " number, QuestID INTEGER, QuestDate number);";

	public static final String CREATE_QUESTLINES = "Create table QuestLines ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "header_key number" + ", " + "QuestionID INTEGER, "
			+ "QuestionTypeID INTEGER, " +"QuestionAnswer TEXT);";

	/**
	 * No key is declared, so rows have only the hidden rowid, and nothing prevents two rows with
	 * the same product_code. StockDiff, AR and Stock are declared the same way, so code that
	 * expects one row per product or invoice has to enforce it itself.
	 */
	public static final String CREATE_STOCK_COUNT_TABLE = "Create table StockCount (  "
			+ " product_code TEXT "
			+ ", CaseQty number "
			+ ", UnitQty number"
			+ ", DamagedCaseQty number "
			+ ", DamagedUnitQty number "
		
			+ ", QtyPerCase NUMBER  "
			+ ");";

	public static final String CREATE_STOCK_DIFF_TABLE = "Create table StockDiff (  "
			+ " product_code TEXT "
			+ ", ProductName TEXT "
			+ ", CalcCaseQty number "
			+ ", CalcUnitQty number"
			+ ", CalcDamagedCaseQty number " + ", CalcDamagedUnitQty number "
			+ ", CountCaseQty number "
			+ ", CountUnitQty number"
			+ ", CountDamagedCaseQty number "
			+ ", CountDamagedUnitQty number "
			+ ", QtyPerCase NUMBER  " + ");";

	/**
	 * InvoiceDate, DueDate and Amount are NUMERIC, while CustIDout and DocTypeId are TEXT. A
	 * numeric id written into DocTypeId is therefore kept as text, and a comparison against an
	 * integer literal does not match it.
	 */
	public static final String CREATE_TABLE_AR = "Create table AR ( " + " header_key number" + ", " + "FullNumerator text"
			+ ",  " + "InvoiceDate number" + ", " + "DueDate number" + " , " + "Amount number" + ",  " + "CustIDout text "
			+ ", " + "DocTypeId text"

			+ ");";

	public static final String CREATE_STOCK_TABLE = "Create table Stock ( activity_id integer , " + " product_code TEXT "
			+ ", CaseQty number " + ", UnitQty number" + ", DamagedCaseQty number " + ", DamagedUnitQty number "

			+ " );";

	/**
	 * _id here is a plain integer column, not a primary key. SQLite does not assign it and allows
	 * duplicates, so the writer must supply it. Field1 to Field30 are untyped slots whose meaning
	 * is not fixed by the schema.
	 */
	public static final String CREATE_PrintAnswerHeader = " CREATE TABLE PrintAnswerHeader(" + " _id integer,"
			+ " MobileNumber text," + " activity_id number , " + " Field1 TEXT  ," + "\tField2 TEXT ," + "Field3 TEXT ,"
			+ "\tField4 TEXT ," + "Field5 TEXT ," + "\tField6 TEXT ," + "Field7 TEXT ," + "\tField8 TEXT ," + "Field9 TEXT ,"
			+ "Field10 TEXT ," + "Field11 TEXT ," + "\tField12 TEXT ," + "Field13 TEXT ," + "\tField14 TEXT,"
			+ "Field15 TEXT , Field16 TEXT ," + "\tField17 TEXT ," + "\tField18 TEXT ," + "\tField19 TEXT ," + "Field20 TEXT ,"
			+ "\tField21 TEXT ," + "\tField22 TEXT ," + "\tField23 TEXT ," + "\tField24 TEXT ," + "\tField25 TEXT ," + "\tField26 TEXT ,"
			+ "\tField27 TEXT ," + "\tField28 TEXT ," + "\tField29 TEXT ," + "\tField30 TEXT ," + " PrintXMLFileName TEXT" + ")";


	/**
	 * header_key pairs these lines with PrintAnswerHeader._id by value only. Since that _id is not
	 * unique, a key can match more than one header. Print2AnswerLines and Print3AnswerLines have
	 * names declared above but no CREATE statement in this class.
	 */
	public static final String CREATE_PrintAnswerLines = " CREATE TABLE PrintAnswerLines" + " (  _id   integer, "
			+ " header_key   integer, " + " Field1  text , " + " Field2  text , " + " Field3  text , " + " Field4  text , "
			+ " Field5  text , " + " Field6  text , " + " Field7  text , " + " Field8  text , " + " Field9  text , "
			+ " Field10  text  " + ")";




	/**
	 * All address, port and timestamp columns have TEXT affinity. An integer port such as 8080 is
	 * stored as the text "8080", and LastDownload and LastUpload compare as strings, not as times.
	 */
	public static final String CREATE_SYSTEM = "Create table System ( " + ID  + " INTEGER PRIMARY KEY, " + "Language TEXT"
			+ ", " + "External_IP1 TEXT" + "," + "External_IP2 TEXT" + "," + "External_IP3 TEXT" + "," + "External_IP4 TEXT"
			+ ", " + "Internal_IP1 TEXT" + "," + "Internal_IP2 TEXT" + "," + "Internal_IP3 TEXT" + "," + "Internal_IP4 TEXT"
			+ "," + "Port TEXT" + ", " + "User_Code TEXT" + ", " + "Locale TEXT" + "," + "LastDownload TEXT" + ", " + "LastUpload\tTEXT" 
			+ ");";

}
