package com.jalvavio.DataLayer;

// SQL statements that create the database tables.
public class DBHelper {
	
	/**
	 * Equals the ActivityType column name in ActivityTable. If a query names that column through
	 * this constant, the two must change together.
	 */
	public final static String ACTIVITY_TYPE = "ActivityType";
	
	// Create tables
	public static final boolean CREATE_DB = true;
	/**
	 * CREATE TABLE without IF NOT EXISTS fails when the table already exists, so these statements
	 * only work on a database that does not have them yet. Adding a column to an installed schema
	 * needs an ALTER TABLE, not an edit here. activity_id is NOT NULL only in this table, so an
	 * insert that omits it fails with a constraint error.
	 */
	public final static String CREATE_CANCEL_VISIT = 
        "Create table CancelVisit ( _id INTEGER PRIMARY KEY, v_c_code TEXT, v_c_remark TEXT, activity_id INTEGER NOT NULL);";	
	
	public final static String CREATE_KM_UPDATE_TABLE = 
	        "Create table KMUpdate (   _id INTEGER PRIMARY KEY, activity_id INTEGER, CarNumber TEXT, KmNumber INTEGER, Remark TEXT);";
	
	/**
	 * Profile and ExtraDetail columns are fixed in number: nine profiles and thirty extra details.
	 * Code that fills them by index must stay within those counts.
	 */
	private final static String CREATE_NEW_CUSTOMER =
			"Create table NewCustomer ( " +
					"_id INTEGER PRIMARY KEY, " +
					"activity_id NUMBER, " +
					"Name TEXT, " +
					"LicensedDealer TEXT, " +
					"Address TEXT, " +
					"Apart TEXT, " +
					"Zip TEXT, " +
					"Longtitude TEXT, " +
					"Latitude TEXT, " +
					"ContactName TEXT, " +
					"ContactPhone TEXT, " +
					"ContactFax TEXT, " +
					"ContactEmail TEXT, " +
					"City TEXT, " +
					"State TEXT, " +
					"Chain TEXT, " +
					"Segment TEXT, " +
					"User TEXT, " +
					"Profile1Id TEXT, " +
					"Profile2Id TEXT, " +
					"Profile3Id TEXT, " +
					"Profile4Id TEXT, " +
					"Profile5Id TEXT, " +
					"Profile6Id TEXT, " +
					"Profile7Id TEXT, " +
					"Profile8Id TEXT, " +
					"Profile9Id TEXT, " +
					"ExtraDetail1 TEXT, " +
					"ExtraDetail2 TEXT, " +
					"ExtraDetail3 TEXT, " +
					"ExtraDetail4 TEXT, " +
					"ExtraDetail5 TEXT, " +
					"ExtraDetail6 TEXT, " +
					"ExtraDetail7 TEXT, " +
					"ExtraDetail8 TEXT, " +
					"ExtraDetail9 TEXT, " +
					"ExtraDetail10 TEXT, " +
					"ExtraDetail11 TEXT, " +
					"ExtraDetail12 TEXT, " +
					"ExtraDetail13 TEXT, " +
					"ExtraDetail14 TEXT, " +
					"ExtraDetail15 TEXT, " +
					"ExtraDetail16 TEXT, " +
					"ExtraDetail17 TEXT, " +
					"ExtraDetail18 TEXT, " +
					"ExtraDetail19 TEXT, " +
					"ExtraDetail20 TEXT, " +
					"ExtraDetail21 TEXT, " +
					"ExtraDetail22 TEXT, " +
					"ExtraDetail23 TEXT, " +
					"ExtraDetail24 TEXT, " +
					"ExtraDetail25 TEXT, " +
					"ExtraDetail26 TEXT, " +
					"ExtraDetail27 TEXT, " +
					"ExtraDetail28 TEXT, " +
					"ExtraDetail29 TEXT, " +
					"ExtraDetail30 TEXT, " +
					"CreditNumber TEXT, " +
					"BankCode TEXT, " +
					"BranchCode TEXT, " +
					"AccountNumber TEXT, " +
					"CreditTermId TEXT, " +
					"SignatureMobileNumber TEXT" +
					");";

	/**
	 * AUTOINCREMENT never reuses an _id, even after deletes, so an activity_id kept in another
	 * table cannot later match a different activity. No foreign keys are declared anywhere in this
	 * schema, so deleting an activity leaves the rows that carry its id.
	 */
	public static final String CREATE_ACTIVITY = 
        "create table " + "ActivityTable" +
        		"( _id integer primary key autoincrement, ActivityType text, StartDate number, StartTime text, EndDate number, EndTime number, VisitGUID text, IsTransmit number, EndVisit number, CustIDout text, mobile_number text, DocTypeId text, TaskId text,  CustName text);";

	/**
	 * INTEGER PRIMARY KEY without AUTOINCREMENT lets SQLite reuse a freed id. With rows 1, 2 and
	 * 3, deleting 3 and inserting again gives the new row id 3, so stored references to an old _id
	 * can point at a new row.
	 */
	public static final String CREATE_ASSET = 
        "Create table Asset " +
        		"( " +
        		"_id INTEGER PRIMARY KEY, " +
        			"activity_id number,  " +  
        		"CustomerId TEXT, " +
        		"SerialNumber TEXT, " +
        		"TypeId TEXT, " +
        		"StatusId TEXT, " +
        		"Comment TEXT, " +
        		"PictureName TEXT, " +
        		"Mode INTEGER" +
        		");";
	
	/**
	 * is_relevant is an INTEGER column. SQLite has no boolean type, so any integer fits.
	 */
	public static final String CREATE_PLANOGRAM_TABLE =
            " CREATE TABLE PlanogramTable ( " +
            		" _id INTEGER PRIMARY KEY, " +
            		" activity_id INTEGER, " +
            		" planogram_id TEXT, " +
            		" category_id TEXT, " +
            		" category_name TEXT, " +
            		" custID TEXT, " +
            		" picName TEXT, " +
            		" errorReason TEXT, " +
            		" errorDesc TEXT, " +
            		" is_relevant INTEGER )";
	
	/**
	 * citySpinner and stateSpinner use NUMERIC affinity, while address fields are TEXT.
	 */
	public static final String CREATE_CUSTOMER_DETAILS = 
        "Create table CustomerDetails " +
        		"( " +
        		"_id INTEGER PRIMARY KEY, " +
        		"customerId TEXT, " + 
        		"activity_id number, " + 
        		"address TEXT,  " +
        		"apart TEXT, " +
        		"citySpinner number, " +
        		"stateSpinner number, " +
        		"zipCode TEXT, " +
        		"GPS1 TEXT, " +
        		"GPS2 TEXT, " +
	        		"phone TEXT, " +
	        		"fax TEXT, " +
	        		"email TEXT, " +
	        		"chain TEXT, " +
	        		"segment TEXT, " +
	        		"user TEXT, " +
	        		"Profile1ID TEXT, " +
	        		"Profile2ID TEXT, " +
	        		"Profile3ID TEXT, " +
	        		"Profile4ID TEXT, " +
	        		"Profile5ID TEXT, " +
	        		"Profile6ID TEXT, " +
	        		"Profile7ID TEXT, " +
	        		"Profile8ID TEXT, " +
	        		"Profile9ID TEXT" +
        		");"; 
	
	
	/**
	 * There is no key, so several rows may share one ParamID. Callers that write a parameter twice
	 * get two rows unless they delete or update the first.
	 */
	public static final String CREATE_PARAMS = 
        "Create table UserParams (  " +
        "ParamID TEXT, " +
        "ParamValue TEXT " +
        ");"; 
	
	public static final String CREATE_PRODUCTS = 
        "Create table Products " +
        		"( " +
        		"_id INTEGER PRIMARY KEY, " +
        		"Code TEXT, " +
        		"Name TEXT" +
        		");"; 

	/**
	 * StatusCode and CRMIdOut use INTEGER affinity, so numeric text such as "12" is stored as the
	 * integer 12.
	 */
	public static final String CREATE_CRM_MESSAGE = 
        "Create table CRMMessage " +
        		"( " +
        		"_id INTEGER PRIMARY KEY, " + 
        		"activity_id number, " + 
        		"CRMIdOut INTEGER, " +
        		"StatusCode INTEGER, " +
        		"Text TEXT"  +
        		");";
	
	/**
	 * "number" columns get NUMERIC affinity. A value that converts to an integer without loss is
	 * stored as an integer: 3.0 is read back as 3, while 3.5 stays a real.
	 */
	public static final String CREATE_PAYMENTLINES =
        "Create table PaymentLines ( " +
        		"_id INTEGER PRIMARY KEY, " + 
        		"header_key number, " + 
        		"payment_type number, " +
        		"amount number, " +
        		"paymentDate number, " +
        		"bankCode TEXT, " +
        		"branchCode TEXT, " +
        		"checkCode TEXT ," +
        		"accountCode number " +
        		");";
	
	
	/**
	 * Amounts here use NUMERIC affinity, so whole values come back as integers and fractional ones
	 * as reals.
	 */
	public static final String CREATE_DOCHEADER =
        "Create table DocHeader ( " +
        		"_id INTEGER PRIMARY KEY, " +
        		"supply_date number, " +
        		"credit_term_code TEXT, " +
        		"net_amount number, " +
        		"activity_id number, " +
        		"discount_amount number, " +
        		"comments TEXT" +
        		");";	
	
	/**
	 * Nothing in the schema ties header_key to a header row. Lines survive the deletion of their
	 * header unless the code removes them itself.
	 */
	public static final String CREATE_DOCLINES =
        "Create table DocLines ( " +
        		"_id INTEGER PRIMARY KEY, " +
        		"header_key number, " +
        		"product_code TEXT, " +
        		"category_code TEXT, " + 
        		"product_name TEXT, " + 
        		"unit_price number, " +     
        		"qty_per_case number, " + 
        		"qty_units number, " + 
        		"qty_cases number, " + 
        		"qty_bonus number, " + 
        		"qty_cases_bonus number, " +
        		"manual_discounts number, " +
        		"discounts number" +
        		");";	
	

	/**
	 * This table has no _id and no key. Several rows may hold the same DocTypeIDOut, so readers
	 * must pick one themselves.
	 */
	public static final String CREATE_DOC_NUMERATION =
	        "Create table DocNumeration ( " +
	        "DocTypeIDOut TEXT, " +
	        "Prefix TEXT, " + 
	        " Suffix TEXT, " +
	        "StartNumber number, " + 
	        " NumberCreateDateTime number" +
	        ");";	
	
	
	/**
	 * A single-column table with no key, so duplicate DocTypeIDOut values are kept.
	 */
	public static final String CREATE_DOC_TEMP_NUMERATION=
	        "Create table tempDocNumeration ( " +
	        "DocTypeIDOut TEXT" +
	        ");";	
	
	/**
	 * This table carries no activity_id, so its rows are not tied to an activity by the schema.
	 */
	public static final String CREATE_PICTURE =
	        "Create table Picture ( " +
	        "_id INTEGER PRIMARY KEY, " +
	        "subject TEXT, " + 
	        "comment TEXT, " +
	        "email TEXT, " + 
	        "picture_guid TEXT, " + 
	        "ProductId TEXT" + 
	        ");";	
	
	/**
	 * One row links a payment header to one invoice amount. Several rows under the same header_key
	 * are allowed.
	 */
	public static final String CREATE_PAYMENT_AR =
	        "Create table PaymentAR ( " +
	        "_id INTEGER PRIMARY KEY, " +
	        "header_key number, " + 
	        " invoiceID TEXT, " +
	        "amountRelated number, " +
	        " CustIDout text" +
	        ");";	
	
	public static final String CREATE_ASSETS_SCAN = 
	        "Create table AssetsScan " +
	        		"( " +
	        		"_id INTEGER PRIMARY KEY, " +
	        			"activity_id number,  " +  
	        		"barcode TEXT, " +
	        		"picturePath text" +
	        		");"; 
	
	public static final String CREATE_CREDITHEADER = "Create table CreditHeader ( _id INTEGER PRIMARY KEY,activity_id number, invoice_id TEXT, credit_type number, from_date TEXT, to_date TEXT, service_date TEXT, group_selection_code number, codes TEXT, reason_code TEXT);"; 
	
	public static final String CREATE_CREDITLINES = "Create table CreditLines ( _id INTEGER PRIMARY KEY,header_key number, line_id TEXT, new_discount number, reason_code TEXT);"; 
	
	public static final String CREATE_PAYMENTHEADER = "Create table PaymentHeader ( _id INTEGER PRIMARY KEY,activity_id number, amount number, paymentDate number,NonRelatedAmount number,AverageDebtDate number);"; 
	
	public static final String CREATE_DEPOSIT_HEADER_TABLE = "Create table DepositHeader (   _id INTEGER PRIMARY KEY, activity_id INTEGER, TotalCash NUMBER, TotalCheck NUMBER, NumberOfChecks, DepositAmount NUMBER, BankApproval TEXT);";
	
	public static final String CREATE_DEPOSIT_LINES_TABLE = "Create table DepositLines (   _id INTEGER PRIMARY KEY, header_key INTEGER, PaymentNumerator TEXT, MobileNumber TEXT, CustomerId TEXT);";
	
	public static final String CREATE_EdiHeader_Table = "CREATE TABLE EdiHeader (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, baseDocId TEXT, bool TEXT, packLocation TEXT, packQty NUMBER)";

	public static final String CREATE_EdiEditedLines_Table = "CREATE TABLE EdiEditedLines (_id INTEGER PRIMARY KEY autoincrement, HeaderID TEXT, ProductID TEXT, Qty NUMBER)";

	public static final String CREATE_CustomerObligo_Table = "CREATE TABLE CustomerObligo (_id INTEGER PRIMARY KEY autoincrement, CustomerId TEXT, Amount NUMBER)";

	public static final String CREATE_ConvertedDocuments_Table = "CREATE TABLE ConvertedDocuments (_id INTEGER PRIMARY KEY autoincrement, DocHeaderID TEXT, DocumentType NUMBER)";

	public static final String CREATE_BasedDocumentsData_Table = "CREATE TABLE BasedDocumentsData (_id INTEGER PRIMARY KEY autoincrement, BaseDocID TEXT, SourceType NUMBER, SourceDocID TEXT, SourceDocType TEXT)";
	
	public static final String CREATE_DisplayedAnswers_Table = "CREATE TABLE DisplayedAnswers (_id INTEGER PRIMARY KEY autoincrement, mobile_number TEXT, DisplayDate INTEGER)";

	public static final String CREATE_DocLineConditionPricing_Table = "CREATE TABLE DocLineConditionPricing (_id INTEGER PRIMARY KEY autoincrement, DocHeaderId INTEGER, DocLineId INTEGER, ConditionCode TEXT, ConditionRate NUMBER ,  ConditionValue NUMBER , ConditionSubTotal NUMBER , IsManualChanged INTEGER)";

	public static final String CREATE_MessageActionTable = "CREATE TABLE MessageAction (_id INTEGER PRIMARY KEY autoincrement, MessageId TEXT, IsDismiss TEXT, Date TEXT)";

	public static final String CREATE_GiftGame_Table = "CREATE TABLE GiftGame (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, FinalUserPhotoName TEXT, FirstName TEXT, LastName TEXT, IdCard TEXT, PhoneNumber TEXT, Rank INTEGER)";

	public static final String CREATE_GiftGameItems_Table = "CREATE TABLE GiftGameItems (_id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, GiftCode TEXT, PhotoName TEXT)";

	/**
	 * With AUTOINCREMENT the next id is always larger than any id ever used, tracked in
	 * sqlite_sequence. Once the largest possible id is reached, inserts fail instead of wrapping
	 * around.
	 */
	public static final String CREATE_ApprovalRequestStatus_TABLE = "CREATE TABLE ApprovalRequestStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, RequestUUID TEXT, Status INTEGER, UpdateDate INTEGER)";

	public static final String CREATE_DiscountGroups_TABLE = "CREATE TABLE DiscountGroups ( _id INTEGER PRIMARY KEY autoincrement, header_key NUMBER, GroupID TEXT, GroupName TEXT, DiscountPercent NUMBER, DiscountValue NUMBER)";
	
	public static final String CREATE_DriverCashReport_Table = "CREATE TABLE DriverCashReport (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TypeId TEXT, DriverCount NUMBER)";

	/**
	 * The \t between the column name and its type is ordinary whitespace to the SQL parser. The
	 * column is named activityId and has NUMERIC affinity.
	 */
	public static final String CREATE_Dvir_TABLE = "CREATE TABLE DvirLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, questionId NUMBER, answerValue TEXT ) ";

	public static final String CREATE_GenericActivityLines_TABLE = "CREATE TABLE GenericActivityLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId\tNUMBER, FieldID TEXT, Value TEXT,QuestionText TEXT,AnswerText TEXT) ";

	public static final String CREATE_DynamicComments_TABLE = "CREATE TABLE DynamicComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, FieldID TEXT, Value TEXT) ";

	public static final String CREATE_DynamicProductComments_TABLE = "CREATE TABLE DynamicProductComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, ProductRowId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ";

	public static final String CREATE_DynamicCategoryComments_TABLE = "CREATE TABLE DynamicCategoryComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, CategoryId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ";

	public static final String CREATE_DocLineSerials_Table = "CREATE TABLE DocLineSerials (_id INTEGER PRIMARY KEY autoincrement, LineID INTEGER, SerialID TEXT, RemarkID TEXT, RemarkName TEXT, ManualScan INTEGER)";

	public static final String CREATE_MESSAGE_STATE = "Create table MessageState ( _id INTEGER PRIMARY KEY, RowId INTEGER, IsRead TEXT, IsDelete TEXT);"; 

	public static final String CREATE_INCIDENTAL_CUSTOMER = "Create table IncidentalCustomer (_id INTEGER PRIMARY KEY, activity_id number, Name TEXT, Address1 TEXT, Address2 TEXT, Phone TEXT, CreditTermsId TEXT);"; 

	public static final String CREATE_DOC_PROMOTION = "Create table DocPromotion ( _id INTEGER PRIMARY KEY, header_key number , PromotionIDOut TEXT,    BlockFlag number,  ProductIDOut TEXT);"; 

	/**
	 * There is no _id column and no key, so repeated product_code rows are stored side by side.
	 * Rows are addressable only through the implicit rowid.
	 */
	public static final String CREATE_PLANNED_STOCK_TABLE = "Create table PlannedStock (   product_code TEXT , Qty number , BaseOrderId TEXT);";

	public static final String CREATE_BundleHeader_Table = "CREATE TABLE BundleHeader (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, BundleGroupId TEXT, Name TEXT, BundleId INTEGER)";

	public static final String CREATE_Bundle_Table = "CREATE TABLE Bundle (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, Name TEXT, BundleGroupId TEXT, ProductLineNumber TEXT, OccurrenceNumber INTEGER, BundleId INTEGER)";
	
	public static final String CREATE_DocLineWeight_TABLE = "CREATE TABLE DocLineWeight (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER, Weight TEXT) ";
	
	public static final String CREATE_DocLinePromotions_TABLE = "CREATE TABLE DocLinePromotions (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER) ";

	public static final String CREATE_PODContainers_TABLE = "CREATE TABLE PODContainers ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, IDOut TEXT, Name TEXT, InQty INTEGER, OutQty INTEGER)";

	public static final String CREATE_PODToteCount_Table = "CREATE TABLE PODToteCount (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, header_key NUMBER, HighValueTypeId INTEGER, TotalLines INTEGER, UserCount INTEGER)";

	public static final String CREATE_PODSignatures_TABLE = "CREATE TABLE PODSignatures (_id INTEGER PRIMARY KEY AUTOINCREMENT, HeaderId INTEGER, CustomerIDOut TEXT, SignGroupID TEXT, SignGroupName TEXT, SignerName TEXT, SignerEmail TEXT, FileName TEXT, IsSigned INTEGER);";

	public static final String CREATE_PODDeliveryHeader_TABLE = "CREATE TABLE PODDeliveryHeader ( _id INTEGER PRIMARY KEY autoincrement, CustomerIdOut TEXT, CustomerName TEXT, Remark TEXT, Route TEXT, Manifest TEXT, ShipDate INTEGER)";

	public static final String CREATE_PODDeliveryInvoice_TABLE = "CREATE TABLE PODDeliveryInvoice ( _id INTEGER PRIMARY KEY autoincrement, DocType INTEGER, CustomerIdOut TEXT, InvoiceNumber TEXT, Printed INTEGER, TotalAmount NUMBER, SignerName TEXT, TaxValue NUMBER, TotalIncludeTax NUMBER, TotalBeforeDiscAndTax NUMBER, Discount NUMBER, MiscTaxValue NUMBER, TradeDiscountValue NUMBER, ExtraFees NUMBER, TotalIncludeDiscFees NUMBER, CTotalAmount NUMBER, CTaxValue NUMBER, CTotalIncludeTax NUMBER, CTotalBeforeDiscAndTax NUMBER, CMiscTaxValue NUMBER, CTradeDiscountValue NUMBER, CTotalIncludeDiscFees NUMBER, OrigTotalAmount NUMBER, OrigTaxValue NUMBER, OrigTotalIncludeTax NUMBER, OrigTotalBeforeDiscAndTax NUMBER, OrigMiscTaxValue NUMBER, OrigTradeDiscountValue NUMBER, OrigTotalIncludeDiscFees NUMBER)";

	public static final String CREATE_PODDeliveryLines_TABLE = "CREATE TABLE PODDeliveryLines ( _id INTEGER PRIMARY KEY autoincrement, ActivityRowId INTEGER, Route TEXT, CustomerIdOut TEXT, ShipDate INTEGER, SerialCode TEXT, ProductCode TEXT, ToteCode TEXT, DocNumber TEXT, DeliveredQty_BC NUMBER, DeliveredQty_Case NUMBER, ReasonCode TEXT, Comment TEXT, TimeStamp INTEGER, ConfirmType INTEGER, PickupReason TEXT, TemperatureReason TEXT)";

	public static final String CREATE_PODDeliveryExtraFees_TABLE = "CREATE TABLE PODDeliveryExtraFees ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, CustomerIDOut TEXT, DocNumber TEXT, IDOut TEXT, Description TEXT, Amount NUMBER)";

	public static final String CREATE_PODStockReconHeader_TABLE ="CREATE TABLE PODStockReconHeader ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TotalCalculatedCS NUMBER, TotalCalculatedBC NUMBER, TotalActualCS NUMBER, TotalActualBC NUMBER)";

	public static final String CREATE_PODStockReconLines_TABLE = "CREATE TABLE PODStockReconLines ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, ProductCode TEXT, CalculatedQty_CS NUMBER, CalculatedQty_BC NUMBER, ActualQty_CS NUMBER, ActualQty_BC NUMBER)";

	public static final String CREATE_PODPaymentReconHeader_TABLE = "CREATE TABLE PODPaymentReconHeader ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TotalCash NUMBER, TotalCheck NUMBER, ActualCash NUMBER, ActualCheck NUMBER)";

	public static final String CREATE_PODPaymentReconLines_TABLE = "CREATE TABLE PODPaymentReconLines ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, CustIdOut TEXT, TotalCash NUMBER, TotalCheck NUMBER, ActualCash NUMBER, ActualCheck NUMBER)";

	public static final String CREATE_PODPaymentReconLinesDetails_TABLE = "CREATE TABLE PODPaymentReconLinesDetails ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, PaymentLineId INTEGER, CustIdOut TEXT, PaymentType INTEGER, Amount NUMBER, ActualAmount NUMBER, CheckCode TEXT)";

	private static final String CREATE_ONPDiscountRequestLines_Table = "CREATE TABLE ONPDiscountRequestLines (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, RequestId TEXT, RequestLineId TEXT)"; 

	public static final String CREATE_LeftOverLines_TABLE = "CREATE TABLE LeftOverLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, productCode NUMBER, productName TEXT, customerName TEXT, quantity NUMBER, packageId TEXT, packageName TEXT ) ";

	/**
	 * _id is a plain integer column, not a primary key, so it is neither unique nor filled in
	 * automatically. An insert that omits it stores NULL, and two rows may share an _id. Rows are
	 * still reachable through SQLite's hidden rowid.
	 */
	public static final String CREATE_Print2AnswerLines = " CREATE TABLE Print2AnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ,  Field3  text ,  Field4  text ,  Field5  text  )";

	/**
	 * Same layout as Print2AnswerLines, with the same rule that _id is neither unique nor
	 * auto-assigned.
	 */
	public static final String CREATE_Print3AnswerLines = " CREATE TABLE Print3AnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ,  Field3  text ,  Field4  text ,  Field5  text  )";

}
