/*
 * Owns the app's local SQLite database AskiDB.db: its table names and CREATE statements, a long
 * upgrade routine that adds tables and columns to an existing file, one lazily opened handle
 * cached in static fields, and helpers that run SQL and turn cursors into maps or annotated
 * objects. All four OpenDB overloads return that same cached handle. GetDBInstance, ResetDBs and
 * the handle reset in OverrideDatabaseFromServer all take the DBHelper class lock, so closing and
 * clearing the handle cannot interleave with a caller opening it. Most query helpers read each row
 * into a string map and print real numbers with at most four decimals in US notation, while
 * InsertAndCompileStatement loads many string arrays through one compiled INSERT inside a single
 * transaction.
 */
package com.jalvavio.DataLayer;

import android.database.sqlite.SQLiteDatabase;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.content.ContentValues;
import android.database.CursorWindow;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.util.Log;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.GPSLocation;
import com.jalvavio.BL.InsertWithStratgy;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.Interfaces.IMappedField;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import android.database.sqlite.SQLiteStatement;

// SQL statements that create the database tables.
/**
 * Holds the table names, column names and CREATE TABLE statements for the local SQLite database.
 * Each value is the literal identifier used in SQL. Changing a value changes the name that later
 * SQL uses, but tables already created on a device keep the old name.
 * <p>
 * Holds the schema upgrade for the app's SQLite database. The upgrade creates tables, appends
 * columns and backfills a few of them. It drops only CustomerDetails, and only when that table
 * lacks activity_id.
 */
public class DBHelper {
	
	/**
	 * Column name in ActivityTable, with the same text as FILED_ACTIVITY_ACTIVITY_TYPE; the visit
	 * lookups further down filter this column by the values 37 and 38 and compare it with the
	 * ActivityBegin value.
	 */
	public final static String ACTIVITY_TYPE = "ActivityType";
	
	// Create tables
	public static final boolean CREATE_DB = true;
	/**
	 * activity_id is declared NOT NULL, so SQLite rejects an insert whose value map has no
	 * activity_id key, and AddRecord then logs and returns -1. A key that is present with a null
	 * value still passes, because AddRecord stores it as an empty string. UpdateDatabaseSchema
	 * does not create this table.
	 */
	public final static String CREATE_CANCEL_VISIT = 
        "Create table CancelVisit ( _id INTEGER PRIMARY KEY, v_c_code TEXT, v_c_remark TEXT, activity_id INTEGER NOT NULL);";	
	
	/**
	 * UpdateDatabaseSchema creates KMUpdate from its own literal copy of this text, not from this
	 * constant, so editing the constant alone leaves the table built by the upgrade unchanged.
	 */
	public final static String CREATE_KM_UPDATE_TABLE = 
	        "Create table KMUpdate (   _id INTEGER PRIMARY KEY, activity_id INTEGER, CarNumber TEXT, KmNumber INTEGER, Remark TEXT);";
	
	/**
	 * Every column except _id and activity_id is TEXT, so values such as Latitude, Longtitude and
	 * Zip are stored and compared as strings; activity_id is NUMBER, which SQLite gives NUMERIC
	 * affinity. The upgrade creates NewCustomer from a literal with the same columns and later
	 * adds Type.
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
	 * _id is AUTOINCREMENT, so SQLite keeps the highest id in sqlite_sequence, where
	 * GetSequenceNumber reads it, and never hands out an id again after its row is deleted.
	 * Columns typed number get NUMERIC affinity: the text "12.50" sent to such a column is stored
	 * as the real 12.5, and IsTransmit is what the TransmissionApprove backfill reads.
	 */
	public static final String CREATE_ACTIVITY = 
        "create table " + "ActivityTable" +
        		"( _id integer primary key autoincrement, ActivityType text, StartDate number, StartTime text, EndDate number, EndTime number, VisitGUID text, IsTransmit number, EndVisit number, CustIDout text, mobile_number text, DocTypeId text, TaskId text,  CustName text);";

	/**
	 * activity_id is number and Mode is INTEGER. The upgrade creates Asset from a matching literal
	 * and then adds PictureSource, which is not in this text.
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
	 * _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid: SQLite gives a
	 * new row one more than the current largest id, an id freed by deleting the top row can be
	 * handed out again, and no row for this table is kept in sqlite_sequence.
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
	 * Matches the text that UpdateDatabaseSchema uses to recreate CustomerDetails when the old
	 * table lacks activity_id. Columns the upgrade adds later, such as name, ExtraDetail1 to
	 * ExtraDetail30, type, NumberInStreet and IsCityWithoutStreets, are not part of this
	 * statement.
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
	 * The table has no primary key and no unique constraint, so the same ParamID can be stored
	 * many times, and a lookup by ParamID may return several rows.
	 */
	public static final String CREATE_PARAMS = 
        "Create table UserParams (  " +
        "ParamID TEXT, " +
        "ParamValue TEXT " +
        ");"; 
	
	/**
	 * Code and Name are plain TEXT with no uniqueness rule, so SQLite accepts duplicate product
	 * codes.
	 */
	public static final String CREATE_PRODUCTS = 
        "Create table Products " +
        		"( " +
        		"_id INTEGER PRIMARY KEY, " +
        		"Code TEXT, " +
        		"Name TEXT" +
        		");"; 

	/**
	 * CRMIdOut is INTEGER. The upgrade later adds CRMIdOutNew as a separate Text column, because
	 * SQLite's ALTER TABLE can add a column but cannot change the type of an existing one.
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
	 * amount and paymentDate use number, so SQLite applies NUMERIC affinity: the text "12.50" is
	 * stored as the real 12.5 and "7" as the integer 7. This changes how the query helpers below
	 * classify and format these cells. The upgrade adds numOfPayments as TEXT.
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
	 * These are only the base DocHeader columns. UpdateDatabaseSchema appends many more, including
	 * totals, supplier fields, Storno fields and PlannedDetail1 to PlannedDetail10, so a header
	 * row read on an upgraded device carries far more than these seven columns.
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
	 * These are the base line columns. The upgrade adds dozens more to DocLines, and several of
	 * them have DEFAULT values that existing rows take on at once.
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
	 * No key, so several rows may share a DocTypeIDOut. The upgrade adds NumberCreateTime as TEXT
	 * beside the numeric NumberCreateDateTime.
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
	 * A single-column table without a key, so the same DocTypeIDOut can appear more than once.
	 */
	public static final String CREATE_DOC_TEMP_NUMERATION=
	        "Create table tempDocNumeration ( " +
	        "DocTypeIDOut TEXT" +
	        ");";	
	
	/**
	 * picture_guid is the column GetPictureAttribute filters on. The upgrade later adds SubjectId,
	 * SubSubjectId, StatusId, AlarmType and PublicMessage to this base.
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
	 * header_key and amountRelated have NUMERIC affinity, while invoiceID and CustIDout are text.
	 * The upgrade adds InvoiceAmount, DueDate, InvoiceDate, IsReturn, RelatedCash and
	 * RelationComment.
	 */
	public static final String CREATE_PAYMENT_AR =
	        "Create table PaymentAR ( " +
	        "_id INTEGER PRIMARY KEY, " +
	        "header_key number, " + 
	        " invoiceID TEXT, " +
	        "amountRelated number, " +
	        " CustIDout text" +
	        ");";	
	
	/**
	 * Same columns as the literal the upgrade uses to create AssetsScan on older databases.
	 */
	public static final String CREATE_ASSETS_SCAN = 
	        "Create table AssetsScan " +
	        		"( " +
	        		"_id INTEGER PRIMARY KEY, " +
	        			"activity_id number,  " +  
	        		"barcode TEXT, " +
	        		"picturePath text" +
	        		");"; 
	
	/**
	 * from_date, to_date and service_date are TEXT, so any comparison or ORDER BY on them compares
	 * strings. The upgrade creates this table from a matching literal and then adds credit_value
	 * and comment.
	 */
	public static final String CREATE_CREDITHEADER = "Create table CreditHeader ( _id INTEGER PRIMARY KEY,activity_id number, invoice_id TEXT, credit_type number, from_date TEXT, to_date TEXT, service_date TEXT, group_selection_code number, codes TEXT, reason_code TEXT);"; 
	
	/**
	 * CreditLines later gains qty, price, new_price and product_id from the statements at the end
	 * of the upgrade that run without a try block.
	 */
	public static final String CREATE_CREDITLINES = "Create table CreditLines ( _id INTEGER PRIMARY KEY,header_key number, line_id TEXT, new_discount number, reason_code TEXT);"; 
	
	/**
	 * The upgrade extends this base with ReceiptBookRowID, RBPrefix, RBNumber and RBSuffix,
	 * PrintMode with a backfill to 0, the Storno fields, IsReturn and more.
	 */
	public static final String CREATE_PAYMENTHEADER = "Create table PaymentHeader ( _id INTEGER PRIMARY KEY,activity_id number, amount number, paymentDate number,NonRelatedAmount number,AverageDebtDate number);"; 
	
	/**
	 * NumberOfChecks has no declared type, which SQLite accepts. Such a column has no affinity, so
	 * a value is stored in the form it was given: the text "3" stays text, and the query helpers
	 * then report it as a string.
	 */
	public static final String CREATE_DEPOSIT_HEADER_TABLE = "Create table DepositHeader (   _id INTEGER PRIMARY KEY, activity_id INTEGER, TotalCash NUMBER, TotalCheck NUMBER, NumberOfChecks, DepositAmount NUMBER, BankApproval TEXT);";
	
	/**
	 * PaymentNumerator, MobileNumber and CustomerId are text. The upgrade adds Coins, Bills,
	 * ExtraCoins and ExtraBills, each in its own block.
	 */
	public static final String CREATE_DEPOSIT_LINES_TABLE = "Create table DepositLines (   _id INTEGER PRIMARY KEY, header_key INTEGER, PaymentNumerator TEXT, MobileNumber TEXT, CustomerId TEXT);";
	
	/**
	 * An AUTOINCREMENT table such as this one gets its sqlite_sequence row only after its first
	 * insert, so GetSequenceNumber returns -1 for it until then.
	 */
	public static final String CREATE_EdiHeader_Table = "CREATE TABLE EdiHeader (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, baseDocId TEXT, bool TEXT, packLocation TEXT, packQty NUMBER)";

	public static final String CREATE_EdiEditedLines_Table = "CREATE TABLE EdiEditedLines (_id INTEGER PRIMARY KEY autoincrement, HeaderID TEXT, ProductID TEXT, Qty NUMBER)";

	/**
	 * CustomerId has no uniqueness rule, so one customer can own several Amount rows.
	 */
	public static final String CREATE_CustomerObligo_Table = "CREATE TABLE CustomerObligo (_id INTEGER PRIMARY KEY autoincrement, CustomerId TEXT, Amount NUMBER)";

	public static final String CREATE_ConvertedDocuments_Table = "CREATE TABLE ConvertedDocuments (_id INTEGER PRIMARY KEY autoincrement, DocHeaderID TEXT, DocumentType NUMBER)";

	public static final String CREATE_BasedDocumentsData_Table = "CREATE TABLE BasedDocumentsData (_id INTEGER PRIMARY KEY autoincrement, BaseDocID TEXT, SourceType NUMBER, SourceDocID TEXT, SourceDocType TEXT)";
	
	public static final String CREATE_DisplayedAnswers_Table = "CREATE TABLE DisplayedAnswers (_id INTEGER PRIMARY KEY autoincrement, mobile_number TEXT, DisplayDate INTEGER)";

	/**
	 * The upgrade extends this table with StepID, ConditionRecordNumber,
	 * RelatedConditonDeltaValue, RelatedConditonDeltaPercent and ConditionCalculatedType with
	 * DEFAULT 0.
	 */
	public static final String CREATE_DocLineConditionPricing_Table = "CREATE TABLE DocLineConditionPricing (_id INTEGER PRIMARY KEY autoincrement, DocHeaderId INTEGER, DocLineId INTEGER, ConditionCode TEXT, ConditionRate NUMBER ,  ConditionValue NUMBER , ConditionSubTotal NUMBER , IsManualChanged INTEGER)";

	/**
	 * Date is stored as TEXT, so ordering by it compares strings character by character.
	 */
	public static final String CREATE_MessageActionTable = "CREATE TABLE MessageAction (_id INTEGER PRIMARY KEY autoincrement, MessageId TEXT, IsDismiss TEXT, Date TEXT)";

	public static final String CREATE_GiftGame_Table = "CREATE TABLE GiftGame (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, FinalUserPhotoName TEXT, FirstName TEXT, LastName TEXT, IdCard TEXT, PhoneNumber TEXT, Rank INTEGER)";

	public static final String CREATE_GiftGameItems_Table = "CREATE TABLE GiftGameItems (_id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, GiftCode TEXT, PhotoName TEXT)";

	/**
	 * Status and UpdateDate are INTEGER; RequestUUID is text with no uniqueness rule, so several
	 * status rows may share one UUID.
	 */
	public static final String CREATE_ApprovalRequestStatus_TABLE = "CREATE TABLE ApprovalRequestStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, RequestUUID TEXT, Status INTEGER, UpdateDate INTEGER)";

	public static final String CREATE_DiscountGroups_TABLE = "CREATE TABLE DiscountGroups ( _id INTEGER PRIMARY KEY autoincrement, header_key NUMBER, GroupID TEXT, GroupName TEXT, DiscountPercent NUMBER, DiscountValue NUMBER)";
	
	public static final String CREATE_DriverCashReport_Table = "CREATE TABLE DriverCashReport (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TypeId TEXT, DriverCount NUMBER)";

	/**
	 * The \t between activityId and NUMBER is a tab, which SQLite reads as ordinary whitespace;
	 * several statements below use the same pattern.
	 */
	public static final String CREATE_Dvir_TABLE = "CREATE TABLE DvirLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, questionId NUMBER, answerValue TEXT ) ";

	public static final String CREATE_GenericActivityLines_TABLE = "CREATE TABLE GenericActivityLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId\tNUMBER, FieldID TEXT, Value TEXT,QuestionText TEXT,AnswerText TEXT) ";

	public static final String CREATE_DynamicComments_TABLE = "CREATE TABLE DynamicComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, FieldID TEXT, Value TEXT) ";

	public static final String CREATE_DynamicProductComments_TABLE = "CREATE TABLE DynamicProductComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, ProductRowId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ";

	public static final String CREATE_DynamicCategoryComments_TABLE = "CREATE TABLE DynamicCategoryComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, CategoryId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ";

	public static final String CREATE_DocLineSerials_Table = "CREATE TABLE DocLineSerials (_id INTEGER PRIMARY KEY autoincrement, LineID INTEGER, SerialID TEXT, RemarkID TEXT, RemarkName TEXT, ManualScan INTEGER)";

	/**
	 * RowId is an ordinary INTEGER column, separate from the _id rowid alias. The upgrade adds
	 * ReceiveDate after creating this table.
	 */
	public static final String CREATE_MESSAGE_STATE = "Create table MessageState ( _id INTEGER PRIMARY KEY, RowId INTEGER, IsRead TEXT, IsDelete TEXT);"; 

	/**
	 * The upgrade adds City, State, Zip and LicensedDealer to this base.
	 */
	public static final String CREATE_INCIDENTAL_CUSTOMER = "Create table IncidentalCustomer (_id INTEGER PRIMARY KEY, activity_id number, Name TEXT, Address1 TEXT, Address2 TEXT, Phone TEXT, CreditTermsId TEXT);"; 

	public static final String CREATE_DOC_PROMOTION = "Create table DocPromotion ( _id INTEGER PRIMARY KEY, header_key number , PromotionIDOut TEXT,    BlockFlag number,  ProductIDOut TEXT);"; 

	/**
	 * No key, so PlannedStock may hold several rows for one product_code. The upgrade adds
	 * QtyBonus, LineType, IsChanged, QtyAlternative, IsCreatedByUser and StockId.
	 */
	public static final String CREATE_PLANNED_STOCK_TABLE = "Create table PlannedStock (   product_code TEXT , Qty number , BaseOrderId TEXT);";

	public static final String CREATE_BundleHeader_Table = "CREATE TABLE BundleHeader (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, BundleGroupId TEXT, Name TEXT, BundleId INTEGER)";

	/**
	 * The upgrade adds LineItemID with DEFAULT 0 to Bundle, so older bundle rows read 0 for it.
	 */
	public static final String CREATE_Bundle_Table = "CREATE TABLE Bundle (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, Name TEXT, BundleGroupId TEXT, ProductLineNumber TEXT, OccurrenceNumber INTEGER, BundleId INTEGER)";
	
	public static final String CREATE_DocLineWeight_TABLE = "CREATE TABLE DocLineWeight (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER, Weight TEXT) ";
	
	public static final String CREATE_DocLinePromotions_TABLE = "CREATE TABLE DocLinePromotions (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER) ";

	public static final String CREATE_PODContainers_TABLE = "CREATE TABLE PODContainers ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, IDOut TEXT, Name TEXT, InQty INTEGER, OutQty INTEGER)";

	public static final String CREATE_PODToteCount_Table = "CREATE TABLE PODToteCount (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, header_key NUMBER, HighValueTypeId INTEGER, TotalLines INTEGER, UserCount INTEGER)";

	/**
	 * IsSigned is INTEGER with no default, so a row inserted without it reads NULL rather than 0.
	 */
	public static final String CREATE_PODSignatures_TABLE = "CREATE TABLE PODSignatures (_id INTEGER PRIMARY KEY AUTOINCREMENT, HeaderId INTEGER, CustomerIDOut TEXT, SignGroupID TEXT, SignGroupName TEXT, SignerName TEXT, SignerEmail TEXT, FileName TEXT, IsSigned INTEGER);";

	/**
	 * The upgrade adds IsSkipped, ActivityId, the verification fields, FreezerTemperature and
	 * CoolerTemperature, DriverDiscountPercent and CaptureImages to this header.
	 */
	public static final String CREATE_PODDeliveryHeader_TABLE = "CREATE TABLE PODDeliveryHeader ( _id INTEGER PRIMARY KEY autoincrement, CustomerIdOut TEXT, CustomerName TEXT, Remark TEXT, Route TEXT, Manifest TEXT, ShipDate INTEGER)";

	/**
	 * Only _id is keyed. The upgrade adds HeaderId, PaymentDate, DriverDiscountValue,
	 * TotalIncludeDriverDisc, the extra-charge and item-discount totals, PoNumber and
	 * CaptureImages.
	 */
	public static final String CREATE_PODDeliveryInvoice_TABLE = "CREATE TABLE PODDeliveryInvoice ( _id INTEGER PRIMARY KEY autoincrement, DocType INTEGER, CustomerIdOut TEXT, InvoiceNumber TEXT, Printed INTEGER, TotalAmount NUMBER, SignerName TEXT, TaxValue NUMBER, TotalIncludeTax NUMBER, TotalBeforeDiscAndTax NUMBER, Discount NUMBER, MiscTaxValue NUMBER, TradeDiscountValue NUMBER, ExtraFees NUMBER, TotalIncludeDiscFees NUMBER, CTotalAmount NUMBER, CTaxValue NUMBER, CTotalIncludeTax NUMBER, CTotalBeforeDiscAndTax NUMBER, CMiscTaxValue NUMBER, CTradeDiscountValue NUMBER, CTotalIncludeDiscFees NUMBER, OrigTotalAmount NUMBER, OrigTaxValue NUMBER, OrigTotalIncludeTax NUMBER, OrigTotalBeforeDiscAndTax NUMBER, OrigMiscTaxValue NUMBER, OrigTradeDiscountValue NUMBER, OrigTotalIncludeDiscFees NUMBER)";

	/**
	 * ActivityRowId and TimeStamp are INTEGER. The upgrade attaches many columns with DEFAULT 0 or
	 * DEFAULT '', so older rows read defined values instead of NULL.
	 */
	public static final String CREATE_PODDeliveryLines_TABLE = "CREATE TABLE PODDeliveryLines ( _id INTEGER PRIMARY KEY autoincrement, ActivityRowId INTEGER, Route TEXT, CustomerIdOut TEXT, ShipDate INTEGER, SerialCode TEXT, ProductCode TEXT, ToteCode TEXT, DocNumber TEXT, DeliveredQty_BC NUMBER, DeliveredQty_Case NUMBER, ReasonCode TEXT, Comment TEXT, TimeStamp INTEGER, ConfirmType INTEGER, PickupReason TEXT, TemperatureReason TEXT)";

	public static final String CREATE_PODDeliveryExtraFees_TABLE = "CREATE TABLE PODDeliveryExtraFees ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, CustomerIDOut TEXT, DocNumber TEXT, IDOut TEXT, Description TEXT, Amount NUMBER)";

	public static final String CREATE_PODStockReconHeader_TABLE ="CREATE TABLE PODStockReconHeader ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TotalCalculatedCS NUMBER, TotalCalculatedBC NUMBER, TotalActualCS NUMBER, TotalActualBC NUMBER)";

	public static final String CREATE_PODStockReconLines_TABLE = "CREATE TABLE PODStockReconLines ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, ProductCode TEXT, CalculatedQty_CS NUMBER, CalculatedQty_BC NUMBER, ActualQty_CS NUMBER, ActualQty_BC NUMBER)";

	public static final String CREATE_PODPaymentReconHeader_TABLE = "CREATE TABLE PODPaymentReconHeader ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TotalCash NUMBER, TotalCheck NUMBER, ActualCash NUMBER, ActualCheck NUMBER)";

	public static final String CREATE_PODPaymentReconLines_TABLE = "CREATE TABLE PODPaymentReconLines ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, CustIdOut TEXT, TotalCash NUMBER, TotalCheck NUMBER, ActualCash NUMBER, ActualCheck NUMBER)";

	public static final String CREATE_PODPaymentReconLinesDetails_TABLE = "CREATE TABLE PODPaymentReconLinesDetails ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, PaymentLineId INTEGER, CustIdOut TEXT, PaymentType INTEGER, Amount NUMBER, ActualAmount NUMBER, CheckCode TEXT)";

	/**
	 * Private, so only this class can run it; the upgrade creates ONPDiscountRequestLines from its
	 * own literal with the same columns.
	 */
	private static final String CREATE_ONPDiscountRequestLines_Table = "CREATE TABLE ONPDiscountRequestLines (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, RequestId TEXT, RequestLineId TEXT)"; 

	/**
	 * productCode is typed NUMBER, so numeric-looking codes are stored as numbers under NUMERIC
	 * affinity, while productName and customerName stay TEXT.
	 */
	public static final String CREATE_LeftOverLines_TABLE = "CREATE TABLE LeftOverLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, productCode NUMBER, productName TEXT, customerName TEXT, quantity NUMBER, packageId TEXT, packageName TEXT ) ";

	/**
	 * _id is a plain integer here, not a primary key, so SQLite neither fills nor checks it:
	 * whatever the writer supplies is stored, duplicates included. Print3AnswerLines below has the
	 * same shape.
	 */
	public static final String CREATE_Print2AnswerLines = " CREATE TABLE Print2AnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ,  Field3  text ,  Field4  text ,  Field5  text  )";

	public static final String CREATE_Print3AnswerLines = " CREATE TABLE Print3AnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ,  Field3  text ,  Field4  text ,  Field5  text  )";


	/**
	 * Log tag text; updateRecord passes the same literal "DBHelper" to Log.e.
	 */
	public static final String TAG = "DBHelper";
	/**
	 * Table name used inside CREATE_ACTIVITY; TABLE_NAME below is an alias with the same value.
	 */
	public static final String TABLE_ACTIVITY = "ActivityTable";
	public static final String TABLE_USERPARAMS = "UserParams";
	public static final String TABLE_PICTURE = "Picture";
	public static final String TABLE_PLANOGRAM = "PlanogramTable";
	public static final String TABLE_NAME = TABLE_ACTIVITY;
	/**
	 * Primary-key column name shared by most tables; several CREATE statements below splice this
	 * constant into their text.
	 */
	public static final String ID = "_id";
	public static final String START_DATE = "StartDate";
	public static final String START_TIME = "StartTime";
	public static final String END_DATE = "EndDate";
	public static final String END_TIME = "EndTime";
	public static final String END_VISIT = "EndVisit";
	public static final String VISIT_GUID = "VisitGUID";
	public static final String CUST_IDOUT = "CustIDout";
	public static final String IS_TRANSMIT = "IsTransmit";
	/**
	 * Column added by the upgrade with DEFAULT 1, so activities created before the upgrade read 1.
	 */
	public static final String DOCUMENT_SAVED_SUCCESSFULLY = "DocumentSavedSuccessfully";
	public static final String DESCRIPTION = "Description";
	/**
	 * Same column as VISIT_GUID; the visit lookups filter ActivityTable by this name.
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
	/**
	 * GpsY and GpsX are added as text columns in one upgrade block. getVisitLocation reads them
	 * back with getDouble, so SQLite converts the stored text to a number at read time.
	 */
	public static final String FILED_ACTIVITY_GPSY = "GpsY";
	public static final String FILED_ACTIVITY_GPSX = "GpsX";
	public static final String FILED_ACTIVITY_MANIFEST = "Manifest";
	public static final String FILED_ACTIVITY_PRINTED = "Printed";
	public static final String FILED_ACTIVITY_DOCTYPE_ID = "DocTypeId";
	public static final String FILED_ACTIVITY_DOC_NAME = "DocName";
	/**
	 * RequestNumber, RequestPrefix and RequestSuffix are added in the same upgrade block that
	 * creates DocNumeration.
	 */
	public static final String FILED_ACTIVITY_NUMBER = "RequestNumber";
	public static final String FILED_ACTIVITY_PREFIX = "RequestPrefix";
	public static final String FILED_ACTIVITY_SUFFIX = "RequestSuffix";
	public static final String FILED_ACTIVITY_BASE_DOC = "BaseDoc";
	public static final String FILED_ACTIVITY_SHIP_DATE = "ShipDate";
	/**
	 * mobile_number is part of the original ActivityTable schema; GetPictureDateTime looks rows up
	 * by it.
	 */
	public static final String FILED_ACTIVITY_MOBILE_NUMBER = "mobile_number";
	public static final String FILED_ACTIVITY_USER_ID = "UserId";
	public static final String FILED_ACTIVITY_ACTUAL_EMPLOYEE = "ActualEmployee";
	public static final String FILED_ACTIVITY_ACTUAL_USER = "ActualUser";
	/**
	 * Added as an integer column with no default, so older activities read NULL here.
	 */
	public static final String FILED_ACTIVITY_BeforeBackup = "BeforeBackup";
	public static final String FILED_ACTIVITY_ERP_REJECTED = "ERPRejectedFlag";

	/**
	 * Route and ShipDate are added as TEXT DEFAULT '', so older activities read an empty string
	 * here, not NULL.
	 */
	public static final String FILED_ACTIVITY_ROUTE = "Route";
	public static final String FILED_ACTIVITY_IS_PHONE_DOC = "IsPhoneDoc";
	/**
	 * Same text as IS_TRANSMIT; the upgrade backfills TransmissionApprove from this column.
	 */
	public static final String FILED_ACTIVITY_IS_TRANSMIT = "IsTransmit";
	public static final String FILED_ACTIVITY_ACTIVITY_TYPE = "ActivityType";
	/**
	 * DeviceModelName, OsVersion and VersionName are added together in one upgrade block;
	 * OsVersion is the integer one.
	 */
	public static final String FILED_ACTIVITY_DEVICEMODELNAME = "DeviceModelName";
	public static final String FILED_ACTIVITY_OSVERSION = "OsVersion";
	public static final String FILED_ACTIVITY_VERSION_NAME = "VersionName";
	/**
	 * SignerEmail and SignerName are each added to ActivityTable as text in their own upgrade
	 * block.
	 */
	public static final String FILED_ACTIVITY_SIGNER_EMAIL = "SignerEmail";
	public static final String FILED_ACTIVITY_SIGNER_NAME = "SignerName";

	/**
	 * These picture column names match CREATE_PICTURE; _id is the rowid alias there.
	 */
	public static final String FILED_PICTURE_ID = "_id";
	public static final String FILED_PICTURE_GUID = "picture_guid";
	public static final String FILED_PICTURE_EMAIL = "email";
	public static final String FILED_PICTURE_COMMENT = "comment";
	public static final String FILED_PICTURE_SUBJECT = "subject";
	public static final String FILED_PICTURE_ALARM = "AlarmDateTime";

	/**
	 * The CancelVisit names match CREATE_CANCEL_VISIT, where activity_id is the NOT NULL column.
	 */
	public static final String TABLE_CANCEL_VISIT = "CancelVisit";
	public static final String FILED_CANCEL_VISIT_ID = "_id";
	public static final String FILED_CANCEL_VISIT_ACTIVITY_ID = "activity_id";
	public static final String FILED_CANCEL_VISIT_VC_CODE = "v_c_code";
	public static final String FILED_CANCEL_VISIT_VC_REMARK = "v_c_remark";

	/**
	 * File name of the main database. The methods below pass the same literal "AskiDB.db"
	 * directly, so changing this constant alone does not move or rename the file.
	 */
	public static final String DB_NAME = "AskiDB.db";

	/**
	 * Cached platform handle opened by GetDBInstance and shared by every caller. It is read and
	 * cleared only under the DBHelper class lock, taken by the static synchronized methods and by
	 * the block in OverrideDatabaseFromServer.
	 */
	private static SQLiteDatabase mDatabase;
	/**
	 * Evaluated once when the class loads; GetQualifiedDbName resolves paths through
	 * DatabaseHelper and does not read this field.
	 */
	public static final String DB_PATH = AppStoragePaths.dbFolder();
	/**
	 * Wrapper around mDatabase, created once and handed to every caller; ResetDBs clears it
	 * together with mDatabase so both are rebuilt on the next GetDBInstance.
	 */
	private static AskiSQLiteDatabase mAskiDatabase;
	/**
	 * Table names used in SQL; each matches the name in the corresponding CREATE statement of this
	 * class or in the upgrade literals.
	 */
	public static final String TABLE_DOCHEADER = "DocHeader";
	public static final String TABLE_DOCLINES = "DocLines";
	public static final String TABLE_DOCNUMERATION = "DocNumeration";
	public static final String TABLE_TEMP_DOCNUMERATION = "tempDocNumeration";
	/**
	 * ShelfSurveyHeader and ShelfSurveyLines follow the CREATE_SHELFSURVEY statements;
	 * UpdateDatabaseSchema does not create them and only adds Name and NavigationChainId to the
	 * header.
	 */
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
	/**
	 * AR is created without an _id column, both by CREATE_TABLE_AR and by the upgrade.
	 */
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
	/**
	 * VisitSummery is created near the end of the upgrade from a literal equal to the private
	 * constant below, among the statements that run without a try.
	 */
	public static final String TABLE_VisitSummery = "VisitSummery";
	private static final String CREATE_VisitSummery_TABLE = "Create table VisitSummery (_id INTEGER PRIMARY KEY, mobile_number TEXT, activity_id INTEGER, status INTEGER);";
	public static final String TABLE_NewCustomer = "NewCustomer";

	public static final String TABLE_KMUpdate = "KMUpdate";

	public static final String TABLE_DocLineSerials = "DocLineSerials";

	/**
	 * The constant's name and the table name differ: this resolves to SendCopyTable, matching
	 * CREATE_SendCopyRequest_Table.
	 */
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
	/**
	 * SortedRouts is the spelling used in SQL and in CREATE_SortedRouts_TABLE.
	 */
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

	/**
	 * System holds connection and user settings; the upgrade inserts a default row when it is
	 * empty, and updateSystemTableData replaces its content with a single row.
	 */
	public static final String TABLE_SYSTEM = "System";

	/**
	 * _id is AUTOINCREMENT, and the tab before TEXT is whitespace to SQLite; the upgrade later
	 * adds UpdateDate.
	 */
	public static final String CREATE_PrintedInvoices_TABLE = "CREATE TABLE PrintedInvoices " + "("
			+ ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " 
			+ "CustomerId\tTEXT, InvoiceId TEXT ) ";

	/**
	 * Position, SpecialIndex and Fixed are TEXT, so sorting by Position compares strings and puts
	 * "10" before "9". The upgrade later adds Disabled with DEFAULT 0.
	 */
	public static final String CREATE_SortedRouts_TABLE = "CREATE TABLE SortedRouts (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, activity_id NUMBER, Position TEXT, RouteType TEXT, RouteId TEXT, CustomerId TEXT, SpecialIndex TEXT, Fixed TEXT ) ";

	/**
	 * MobileNumberToSend, FaxNumbers and EmailAddresses are text; IsEmail and IsFax are INTEGER
	 * with no default.
	 */
	public static final String CREATE_SendCopyRequest_Table = " CREATE TABLE SendCopyTable ( " + " _id INTEGER PRIMARY KEY, "
			+ " activity_id INTEGER, " + " MobileNumberToSend TEXT, " + " IsEmail INTEGER, " + " IsFax INTEGER, "
			+ " FaxNumbers TEXT, " + " EmailAddresses TEXT" + " )";

	/**
	 * DiscountPercent is NUMBER; DocHeaderId and DocLineId are INTEGER with no uniqueness rule, so
	 * one line may hold several discount rows.
	 */
	public static final String CREATE_ProductDiscountLines_Table = "CREATE TABLE ProductDiscountLines (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "DocHeaderId INTEGER, " + "DocLineId INTEGER, " + "DiscountTypeId INTEGER, "
			+ "DiscountPercent NUMBER" + ")";

	/**
	 * RequestUUID and RequestLineUUID are text with no uniqueness rules. The upgrade adds
	 * DestinationUser and TreatedStatus with DEFAULT 0.
	 */
	public static final String CREATE_ValidateRequest_TABLE = "CREATE TABLE ValidateRequest (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "RequestUUID" + " TEXT, " + "RequestLineUUID" + " TEXT, " + "ValidateType TEXT, " + "ResponseStatus INTEGER, "
			+ "ResponseRemark TEXT" + ")";

	public static final String CREATE_ValidateRequestDetails_TABLE = "CREATE TABLE ValidateRequestDetails (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID" + " TEXT, " + "RequestLineUUID" + " TEXT, " + "Key TEXT, "
			+ "Value TEXT" + ")";

	/**
	 * The upgrade adds CustomerId and CustomerName to this header.
	 */
	public static final String CREATE_ValidateOrderHeader_TABLE = "CREATE TABLE ValidateOrderHeader (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID" + " TEXT, " + "TotalAmount NUMBER, " + "TotalDiscount NUMBER, "
			+ "RowsCount INTEGER, " + "RequestDescription TEXT, " + "RequestTypeDescription TEXT)";

	/**
	 * The upgrade adds the damaged and extra quantities with DEFAULT 0, OccurrenceNumber, GM,
	 * GMPercent, Wac and MaxDiscount.
	 */
	public static final String CREATE_ValidateOrderLines_TABLE = "CREATE TABLE ValidateOrderLines (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID TEXT, RequestLineUUID TEXT, ProductID TEXT, ProductName TEXT, BasePrice NUMBER, Discount NUMBER, Price NUMBER, CaseQty NUMBER, UnitQty NUMBER, QtyPerCase NUMBER)";

	public static final String CREATE_ValidateOrderResponse_TABLE = "CREATE TABLE ValidateOrderResponse (" + ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "RequestUUID TEXT, " + "RequestLineUUID TEXT, " + "RequestStatus INTEGER, "
			+ "Remark TEXT)";

	/**
	 * The upgrade adds Field1 to Field50 as TEXT DEFAULT '', DexFileName and VendingVisitType to
	 * this base.
	 */
	public static final String CREATE_VendingMachinePayment_Table = "CREATE TABLE VendingMachinePayment ( " + "_id INTEGER PRIMARY KEY, "
			+ "ActivityId INTEGER, " + "MachineId TEXT, " + "BagNumber INTEGER, " + "Replenishment NUMBER, " + "Refund NUMBER, "
			+ "Coins NUMBER, " + "Bills NUMBER, " + "Status INTEGER, " + "IsPrintedReport INTEGER, " + "SpecialCoins NUMBER, "
			+ "SpecialBills NUMBER" + ")";

	/**
	 * The three PromotionRequest tables are created by the upgrade from matching literals; later
	 * ALTERs add Comment, DateCreated, CustomerRowId, StartDate and EndDate to the header.
	 */
	public static final String CREATE_PromotionRequestHeader_TABLE = "CREATE TABLE PromotionRequestHeader ( "
			+ "_id INTEGER PRIMARY KEY autoincrement, "
			+ "activity_id INTEGER, "
			+ "UpdateId INTEGER, "
			+ "UserId TEXT, "
			+ "PromotionRequestMainId TEXT, "
			+ "LastUpdateType INTEGER, "
			+ "LastUpdatePerformer INTEGER)";

	/**
	 * The upgrade adds LevelMainId and ProductRequestMainId to PromotionRequestLevels.
	 */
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

	/**
	 * The upgrade adds Status, IsInGroup and IsVariance to PromotionRequestProduct.
	 */
	public static final String CREATE_PromotionRequestProduct_TABLE = "CREATE TABLE PromotionRequestProduct ( "
			+ "_id INTEGER PRIMARY KEY autoincrement, "
			+ "PromotionRequestMainId TEXT, "
			+ "header_id INTEGER, "
			+ "ProductId TEXT, "
			+ "ProductName TEXT, "
			+ "ProductRequestMainId INTEGER)";


	/**
	 * Date in VisitsScheduleLines is NUMBER, so it gets NUMERIC affinity; HeaderId there is NUMBER
	 * as well.
	 */
	public static final String CREATE_VisitsScheduleHeader_Table = "CREATE TABLE VisitsScheduleHeader (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "activity_id NUMBER, " + "CustomerId TEXT, " + "Comment TEXT" + ")";

	public static final String CREATE_VisitsScheduleLines_Table = "CREATE TABLE VisitsScheduleLines (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "HeaderId NUMBER, " + "Date NUMBER" + ")";


	/**
	 * Private; the upgrade creates TableQuestionAnswers from its own literal with the same
	 * columns.
	 */
	private static final String CREATE_TableQuestionAnswers_Table = "CREATE TABLE TableQuestionAnswers (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "header_key INTEGER, " + "QuestionID INTEGER, "
			+ "QuestRowId INTEGER, " + "ColumnCode TEXT, "
			+ "RowCode TEXT, " + "Answer TEXT" + ")";

	/**
	 * Private; the upgrade creates VerificationLines from a matching literal, with quantity as
	 * INTEGER.
	 */
	private static final String CREATE_VerificationLines_Table = "CREATE TABLE VerificationLines (" + ID
			+ " INTEGER PRIMARY KEY autoincrement, " + "docHeaderId INTEGER, "
			+ "productCode TEXT, " + "scannedSerial TEXT, "
			+ "quantity INTEGER" + ")";

	/**
	 * ID and the text "activity_id" are concatenated into the statement text; the upgrade adds
	 * Name and NavigationChainId to this table.
	 */
	public static final String CREATE_SHELFSURVEYHEADER = "Create table ShelfSurveyHeader ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "activity_id" + " number, SurveyID INTEGER, SurveyDate number);";

	public static final String CREATE_SHELFSURVEYLINES = "Create table ShelfSurveyLines ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "header_key number" + ", " + "SurveyQuestionID INTEGER, "
			+ "SurveyQuestionTypeID INTEGER, " +"SurveyProductCode TEXT, "+"Answer TEXT);";



	/**
	 * The upgrade adds Name, DocHeaderID, CategoryID and IsPicos to QuestHeader.
	 */
	public static final String CREATE_QUESTHEADER = "Create table QuestHeader ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "activity_id" + " number, QuestID INTEGER, QuestDate number);";

	/**
	 * The upgrade adds IsMandatory, QuestRowId, IsUserPassed, QuestionAnswerComment and Points to
	 * QuestLines.
	 */
	public static final String CREATE_QUESTLINES = "Create table QuestLines ( "
			+ ID  + " INTEGER PRIMARY KEY, " 
			+ "header_key number" + ", " + "QuestionID INTEGER, "
			+ "QuestionTypeID INTEGER, " +"QuestionAnswer TEXT);";

	/**
	 * No key, so a product_code may appear in several rows. The upgrade adds ProductName,
	 * CageQuantity, ExtraQtyCases, ExtraQtyUnits, Manifest and StockId.
	 */
	public static final String CREATE_STOCK_COUNT_TABLE = "Create table StockCount (  "
			+ " product_code TEXT "
			+ ", CaseQty number "
			+ ", UnitQty number"
			+ ", DamagedCaseQty number "
			+ ", DamagedUnitQty number "
		
			+ ", QtyPerCase NUMBER  "
			+ ");";

	/**
	 * No key; Calc and Count quantities sit side by side in one row. The upgrade adds StockId.
	 */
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
	 * AR has no _id column; each part is a separate literal, and together they form one
	 * comma-separated column list.
	 */
	public static final String CREATE_TABLE_AR = "Create table AR ( " + " header_key number" + ", " + "FullNumerator text"
			+ ",  " + "InvoiceDate number" + ", " + "DueDate number" + " , " + "Amount number" + ",  " + "CustIDout text "
			+ ", " + "DocTypeId text"

			+ ");";

	/**
	 * The upgrade creates Stock from a matching literal and then adds QtyPerCase, ProductName,
	 * CustDocFlag and several other columns.
	 */
	public static final String CREATE_STOCK_TABLE = "Create table Stock ( activity_id integer , " + " product_code TEXT "
			+ ", CaseQty number " + ", UnitQty number" + ", DamagedCaseQty number " + ", DamagedUnitQty number "

			+ " );";

	/**
	 * Creates 30 generic text fields plus PrintXMLFileName; the upgrade adds CopiesCount and
	 * Field31 to Field51. The tab characters inside the string are whitespace to SQLite.
	 */
	public static final String CREATE_PrintAnswerHeader = " CREATE TABLE PrintAnswerHeader(" + " _id integer,"
			+ " MobileNumber text," + " activity_id number , " + " Field1 TEXT  ," + "\tField2 TEXT ," + "Field3 TEXT ,"
			+ "\tField4 TEXT ," + "Field5 TEXT ," + "\tField6 TEXT ," + "Field7 TEXT ," + "\tField8 TEXT ," + "Field9 TEXT ,"
			+ "Field10 TEXT ," + "Field11 TEXT ," + "\tField12 TEXT ," + "Field13 TEXT ," + "\tField14 TEXT,"
			+ "Field15 TEXT , Field16 TEXT ," + "\tField17 TEXT ," + "\tField18 TEXT ," + "\tField19 TEXT ," + "Field20 TEXT ,"
			+ "\tField21 TEXT ," + "\tField22 TEXT ," + "\tField23 TEXT ," + "\tField24 TEXT ," + "\tField25 TEXT ," + "\tField26 TEXT ,"
			+ "\tField27 TEXT ," + "\tField28 TEXT ," + "\tField29 TEXT ," + "\tField30 TEXT ," + " PrintXMLFileName TEXT" + ")";


	/**
	 * Holds Field1 to Field10; the upgrade adds Field11 to Field20 in the same block as the
	 * header's Field31 to Field40.
	 */
	public static final String CREATE_PrintAnswerLines = " CREATE TABLE PrintAnswerLines" + " (  _id   integer, "
			+ " header_key   integer, " + " Field1  text , " + " Field2  text , " + " Field3  text , " + " Field4  text , "
			+ " Field5  text , " + " Field6  text , " + " Field7  text , " + " Field8  text , " + " Field9  text , "
			+ " Field10  text  " + ")";




	/**
	 * The upgrade adds EmployeeCode, InternalUrl, ExternalUrl, AddressType, HttpSecure, LevelType
	 * and CommunicationType with DEFAULT 0, and inserts a default row when the table is empty.
	 */
	public static final String CREATE_SYSTEM = "Create table System ( " + ID  + " INTEGER PRIMARY KEY, " + "Language TEXT"
			+ ", " + "External_IP1 TEXT" + "," + "External_IP2 TEXT" + "," + "External_IP3 TEXT" + "," + "External_IP4 TEXT"
			+ ", " + "Internal_IP1 TEXT" + "," + "Internal_IP2 TEXT" + "," + "Internal_IP3 TEXT" + "," + "Internal_IP4 TEXT"
			+ "," + "Port TEXT" + ", " + "User_Code TEXT" + ", " + "Locale TEXT" + "," + "LastDownload TEXT" + ", " + "LastUpload\tTEXT" 
			+ ");";

	// Adds the tables and columns the app needs; statements that fail because
	// the table or column already exists are ignored.
	public static void UpdateDatabaseSchema(Context context) {

		// Takes the shared main handle, so every statement below runs on one connection and sees
		// the tables created earlier in this method. A CREATE placed above an ALTER on the same
		// table therefore lets that ALTER succeed in the same pass.
		AskiSQLiteDatabase db = OpenDBReadAndWrite(context);

		try {
			// Blocks like this catch only SQLiteException, while many later ones catch Exception;
			// any other exception type thrown inside a narrowly caught block leaves the method and
			// skips every later step.
			db.execSQLSafe("ALTER TABLE DocLines ADD GivenPromotionLevelFromQt number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD GivenPromotionType number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD LineStatus number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD typedQty number;");
		} catch (SQLiteException e) {

		}
		try {
			// ActualUser is added as text; FILED_ACTIVITY_ACTUAL_USER names it.
			db.execSQLSafe("ALTER TABLE ActivityTable ADD ActualUser text;");
		} catch (SQLiteException e) {

		}
		try {
			// Three columns share one try: if execSQLSafe raises on the first ADD, the other two
			// in this block are skipped as well, so on that pass these columns are only added
			// together.
			db.execSQLSafe("ALTER TABLE DocLines ADD typedDealQty number;");
			db.execSQLSafe("ALTER TABLE DocLines ADD qty_units_deal number;");
			db.execSQLSafe("ALTER TABLE DocLines ADD qty_cases_deal number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD typedBonusQty number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD CashDiscount number;");
		} catch (SQLiteException e) {

		}
		try {
			// IsCashDiscount is a DocHeader flag, separate from the CashDiscount columns that
			// DocLines and, much later, DocHeader receive.
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsCashDiscount number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD IsPhoneDoc text;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD SignerName text;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD SignerEmail text;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD ActualEmployee text;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalAmountWithVat number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD RelatedProdForBonus text;");
		} catch (SQLiteException e) {

		}
		try {
			// DocNumeration creation and the three ActivityTable columns share one try; when the
			// CREATE raises because the table already exists, the ActivityTable ADDs after it do
			// not run on that pass.
			db.execSQLSafe("Create table DocNumeration ( DocTypeIDOut TEXT, Prefix TEXT,  Suffix TEXT, StartNumber number,  NumberCreateDateTime number);");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD RequestPrefix text;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD RequestSuffix text;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD RequestNumber  number;");
		} catch (SQLiteException e) {

		}
		try {
			// Creates tempDocNumeration with the same single column as CREATE_DOC_TEMP_NUMERATION.
			db.execSQLSafe("Create table tempDocNumeration ( DocTypeIDOut TEXT);");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD DueDate number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PaymentAR ADD InvoiceAmount number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD UserId text;");
		} catch (SQLiteException e) {

		}
		try {
			// Creates AR from the same text as CREATE_TABLE_AR; the later ALTERs on AR depend on
			// this block running first.
			db.execSQLSafe("Create table AR (  header_key number, FullNumerator text,  InvoiceDate number, DueDate number , Amount number,  CustIDout text , DocTypeId text);");
		} catch (SQLiteException e) {

		}
		try {

			// ReceiptBookRowID and the RB prefix, number and suffix columns are each added in
			// their own block.
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD ReceiptBookRowID number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD RBPrefix text;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD RBNumber number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD RBSuffix text;");
		} catch (SQLiteException e) {

		}
		try {
			// This method never creates QuestLines, so this and the later QuestLines ALTERs only
			// take effect on a database that already has the table.
			db.execSQLSafe("ALTER TABLE QuestLines ADD IsMandatory text;");
		} catch (SQLiteException e) {

		}
		try {
			// MessageState is created before the ReceiveDate ALTER that follows, so a newly
			// created table gets that column in the same pass.
			db
					.execSQLSafe("Create table MessageState ( _id INTEGER PRIMARY KEY, RowId INTEGER, IsRead TEXT, IsDelete TEXT);");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE MessageState ADD ReceiveDate INTEGER;");
		} catch (SQLiteException e) {

		}

		try {
			// The three System ADDs share one try; if EmployeeCode already exists and execSQLSafe
			// raises, InternalUrl and ExternalUrl are not attempted on this pass.
			db.execSQLSafe("ALTER TABLE System ADD EmployeeCode text;");
			db.execSQLSafe("ALTER TABLE System ADD InternalUrl text;");
			db.execSQLSafe("ALTER TABLE System ADD ExternalUrl text;");
		} catch (SQLiteException e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE System ADD AddressType text;");

		} catch (SQLiteException e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE System ADD HttpSecure text;");

		} catch (SQLiteException e) {

		}

		try {
			// Comment1 and Comment2 are added together; a raise on the first skips the second.
			db.execSQLSafe("ALTER TABLE DocHeader ADD Comment1 text;");
			db.execSQLSafe("ALTER TABLE DocHeader ADD Comment2 text;");

		} catch (SQLiteException e) {

		}

		try {
			db
					.execSQLSafe("ALTER TABLE DocHeader ADD PaymentTermsDate INTEGER;");

		} catch (SQLiteException e) {

		}

		try {
			db
					.execSQLSafe("ALTER TABLE DocHeader ADD PaymentPostponement INTEGER;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD BonusBudgetType INTEGER;");

		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD ERPIdOut text;");

		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD BaseDoc text;");
		} catch (SQLiteException e) {

		}

		try {
			// QuestRowId is declared int, which SQLite maps to INTEGER affinity.
			db.execSQLSafe("ALTER TABLE QuestLines ADD QuestRowId int;");
		} catch (SQLiteException e) {

		}
		try {
			// DocPromotion is created ahead of the FromDate, ToDate, GroupId and SubGroupId ALTERs
			// further down.
			db
					.execSQLSafe("Create table DocPromotion ( _id INTEGER PRIMARY KEY, header_key number , PromotionIDOut TEXT,    BlockFlag number,  ProductIDOut TEXT);");
		} catch (SQLiteException e) {

		}

		try {
			db
					.execSQLSafe("Create table AssetsScan ( _id INTEGER PRIMARY KEY, activity_id number,  barcode TEXT, picturePath text);");
		} catch (SQLiteException e) {

		}

		try {
			db
					.execSQLSafe("Create table CRMMessage ( _id INTEGER PRIMARY KEY, activity_id number, CRMIdOut INTEGER, StatusCode INTEGER, Text TEXT);");
		} catch (SQLiteException e) {

		}

		try {
			// Runs after AR is created above, so a new AR table gets ActivityTypeId in the same
			// pass.
			db.execSQLSafe("ALTER TABLE AR ADD ActivityTypeId int;");
		} catch (SQLiteException e) {

		}
		// An old CustomerDetails table without activity_id is dropped so it can be recreated below
		try {

			// The probe fails both when the column is missing and when the table does not exist;
			// in the second case the DROP below also raises and its catch absorbs it. On success
			// the cursor is closed at once, as no rows are read.
			db.rawQuery("select  activity_id  from  CustomerDetails",
					null).close();
		} catch (SQLiteException e) {

			try {
				// Dropping discards every stored CustomerDetails row; the CREATE that follows
				// rebuilds an empty table with activity_id.
				db.execSQLSafe("DROP TABLE CustomerDetails;");
			} catch (Exception e1) {

			}

		}
		try {
			// Runs after the probe, so a dropped table is rebuilt here; where the table already
			// had activity_id this CREATE raises and the existing rows stay. The later ALTERs for
			// name, ExtraDetail1 to ExtraDetail30, type and NumberInStreet then extend either
			// version.
			db
					.execSQLSafe("Create table CustomerDetails ( _id INTEGER PRIMARY KEY, customerId TEXT, activity_id number, address TEXT,  apart TEXT, citySpinner number, stateSpinner number, zipCode TEXT, GPS1 TEXT, GPS2 TEXT, phone TEXT, fax TEXT, email TEXT, chain TEXT, segment TEXT, user TEXT, Profile1ID TEXT, Profile2ID TEXT, Profile3ID TEXT, Profile4ID TEXT, Profile5ID TEXT, Profile6ID TEXT, Profile7ID TEXT, Profile8ID TEXT, Profile9ID TEXT);");
		} catch (SQLiteException e) {

		}

		try {
			// FromDate and ToDate are declared int, which SQLite maps to INTEGER affinity; both
			// are added in one block.
			db.execSQLSafe("ALTER TABLE DocPromotion ADD FromDate int;");
			db.execSQLSafe("ALTER TABLE DocPromotion ADD ToDate int;");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE QuestHeader ADD Name TEXT;");
		} catch (SQLiteException e) {

		}

		try {
			// DocHeaderID and CategoryID share one block, so a raise on the first skips the
			// second.
			db.execSQLSafe("ALTER TABLE QuestHeader ADD DocHeaderID TEXT;");
			db.execSQLSafe("ALTER TABLE QuestHeader ADD CategoryID TEXT;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsRank INTEGER;");

		} catch (SQLiteException e) {

		}
		try {
			db
					.execSQLSafe("ALTER TABLE DocHeader ADD TotalQtysInUnits NUMBER;");

		} catch (SQLiteException e) {

		}

		try {
			// This and many later blocks catch Exception rather than SQLiteException, so any
			// failure thrown by the statement is absorbed and the upgrade goes on.
			db.execSQLSafe("ALTER TABLE CRMMessage ADD CRMIdOutNew Text");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD BaseOrderId Text");
		} catch (Exception e) {

		}

		try {
			// Four DocLines planning columns share one block; once one raises, the rest are not
			// attempted on this pass.
			db.execSQLSafe("ALTER TABLE DocLines ADD PlannedQtyCases NUMBER");
			db.execSQLSafe("ALTER TABLE DocLines ADD PlannedQtyUnits NUMBER");
			db
					.execSQLSafe("ALTER TABLE DocLines ADD DecreasePlanReasonId Text");
			db
					.execSQLSafe("ALTER TABLE DocLines ADD PlannedLineModificationFlag INTEGER");
		} catch (Exception e) {

		}

		try {
			db
					.execSQLSafe("ALTER TABLE ActivityTable ADD ERPRejectedFlag INTEGER;");
		} catch (SQLiteException e) {

		}

		try {
			// Stock is created here, before the QtyPerCase and ProductName ALTERs below, which the
			// CREATE text does not include.
			db
					.execSQLSafe("Create table Stock ( activity_id integer ,  product_code TEXT , CaseQty number , UnitQty number, DamagedCaseQty number , DamagedUnitQty number  );");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD DocName Text;");
		} catch (SQLiteException e) {

		}
		try {
			// On a Stock table just created above, this adds QtyPerCase in the same pass.
			db.execSQLSafe("ALTER TABLE Stock ADD QtyPerCase NUMBER;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD Manifest text;");
		} catch (SQLiteException e) {

		}
		try {
			// qty_cases_dmg and qty_units_dmg are added together in one block.
			db.execSQLSafe("ALTER TABLE DocLines ADD qty_cases_dmg NUMBER;");
			db.execSQLSafe("ALTER TABLE DocLines ADD qty_units_dmg NUMBER;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE Stock ADD ProductName TEXT;");

		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD PlannedQtyCasesBonus NUMBER");
			db.execSQLSafe("ALTER TABLE DocLines ADD PlannedQtyUnitsBonus NUMBER");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD LineType INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsAllowAddLines INTEGER");
		} catch (Exception e) {

		}

		try {
			// Printed is added as INTEGER without a default, so older activities read NULL for it.
			db.execSQLSafe("ALTER TABLE ActivityTable ADD Printed INTEGER");
		} catch (Exception e) {

		}

		try {
			// PlannedStock is created ahead of the QtyBonus, LineType, IsChanged, QtyAlternative
			// and IsCreatedByUser ALTERs further down.
			db
					.execSQLSafe("Create table PlannedStock (   product_code TEXT , Qty number , BaseOrderId TEXT);");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD PONumber TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD IsDeposit INTEGER");
		} catch (Exception e) {

		}

		try {
			// DepositHeader is created ahead of its FromInvoiceNumerator, ToInvoiceNumerator and
			// later ALTERs; NumberOfChecks stays untyped here as in the constant.
			db
					.execSQLSafe("Create table DepositHeader (   _id INTEGER PRIMARY KEY, activity_id INTEGER, TotalCash NUMBER, TotalCheck NUMBER, NumberOfChecks, DepositAmount NUMBER, BankApproval TEXT);");
		} catch (SQLiteException e) {

		}
		try {
			db
					.execSQLSafe("Create table DepositLines (   _id INTEGER PRIMARY KEY, header_key INTEGER, PaymentNumerator TEXT, MobileNumber TEXT, CustomerId TEXT);");
		} catch (SQLiteException e) {

		}

		try {
			// GpsX and GpsY are added together; getVisitLocation reads both.
			db.execSQLSafe("ALTER TABLE ActivityTable ADD GpsX text;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD GpsY text;");
		} catch (SQLiteException e) {

		}

		try {
			// Extends CustomerDetails whether it survived the probe above or was just recreated.
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD name text");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE Stock ADD CustDocFlag integer");
		} catch (Exception e) {

		}

		try {
			// StockCount is created ahead of the ProductName, CageQuantity and Extra quantity
			// ALTERs below.
			db
					.execSQLSafe("Create table StockCount (   product_code TEXT , CaseQty number , UnitQty number, DamagedCaseQty number , DamagedUnitQty number , QtyPerCase NUMBER  );");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD PackageAtExchange INTEGER");
		} catch (Exception e) {

		}

		try {
			// The four Guri columns share one block, so they are added together or, after a raise
			// on the first, not at all on this pass.
			db.execSQLSafe("ALTER TABLE DocHeader ADD GuriReturnCaseBarcode TEXT;");
			db.execSQLSafe("ALTER TABLE DocHeader ADD GuriCasesQuantity INTEGER;");
			db.execSQLSafe("ALTER TABLE DocHeader ADD GuriDebitNetworkNumber TEXT;");
			db.execSQLSafe("ALTER TABLE DocHeader ADD GuriIsCustomerDestroyedInShop number;");

		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD BaseDocId TEXT;");

		} catch (SQLiteException e) {

		}

		try {
			// Creates KMUpdate from a literal equal to CREATE_KM_UPDATE_TABLE.
			db
					.execSQLSafe("Create table KMUpdate (   _id INTEGER PRIMARY KEY, activity_id INTEGER, CarNumber TEXT, KmNumber INTEGER, Remark TEXT);");
		} catch (SQLiteException e) {

		}

		try {
			// Comment and Filter are added to AR together in one block.
			db.execSQLSafe("ALTER TABLE AR ADD Comment TEXT;");
			db.execSQLSafe("ALTER TABLE AR ADD Filter TEXT;");

		} catch (SQLiteException e) {

		}

		try {
			db
					.execSQLSafe("ALTER TABLE DocLines ADD PlannedLineBonusModificationFlag INTEGER");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PaymentAR ADD DueDate INTEGER");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD PromotionIDOut TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD PackageId TEXT");
			db.execSQLSafe("ALTER TABLE DocLines ADD PackageName TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE StockCount ADD ProductName TEXT");
		} catch (Exception e) {

		}

		try {
			// Asset is created ahead of the PictureSource ALTER that follows.
			db.execSQLSafe("Create table Asset ( _id INTEGER PRIMARY KEY, activity_id number,  CustomerId TEXT, SerialNumber TEXT, TypeId TEXT, StatusId TEXT, Comment TEXT, PictureName TEXT, Mode INTEGER);");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE Asset ADD PictureSource INTEGER");
		} catch (Exception e) {

		}

		try {
			// FromInvoiceNumerator and ToInvoiceNumerator are added to DepositHeader together.
			db.execSQLSafe("ALTER TABLE DepositHeader ADD FromInvoiceNumerator TEXT");
			db.execSQLSafe("ALTER TABLE DepositHeader ADD ToInvoiceNumerator TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD OccurrenceNumber INTEGER");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD RelatedProductOccurrenceNumber INTEGER");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD SortOrder INTEGER");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD TotalWeight NUMBER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD CageQuantity NUMBER");
		} catch (Exception e) {

		}

		try {
			// CreditHeader is created ahead of the credit_value ALTER below and the comment ALTER
			// at the end of the method.
			db
					.execSQLSafe("Create table CreditHeader ( _id INTEGER PRIMARY KEY,activity_id number, invoice_id TEXT, credit_type number, from_date TEXT, to_date TEXT, service_date TEXT, group_selection_code number, codes TEXT, reason_code TEXT);");
		} catch (Exception e) {

		}
		try {
			// CreditLines is created ahead of the qty, price, new_price and product_id ALTERs at
			// the end of the method.
			db
					.execSQLSafe("Create table CreditLines ( _id INTEGER PRIMARY KEY,header_key number, line_id TEXT, new_discount number, reason_code TEXT);");
		} catch (Exception e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE CreditHeader ADD credit_value number");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE StockCount ADD CageQuantity number");
		} catch (Exception e) {

		}

		try {
			// Creates PrintAnswerHeader with the same 30 fields and PrintXMLFileName as
			// CREATE_PrintAnswerHeader, before the CopiesCount and Field31 to Field51 ALTERs.
			db.execSQLSafe(" CREATE TABLE PrintAnswerHeader( _id integer, MobileNumber text, activity_id number ,  Field1 TEXT  ," +
					"\tField2 TEXT ,Field3 TEXT ," +
					"\tField4 TEXT ,Field5 TEXT ," +
					"\tField6 TEXT ,Field7 TEXT ," +
					"\tField8 TEXT ,Field9 TEXT ," +
					"Field10 TEXT ,Field11 TEXT ," +
					"\tField12 TEXT ,Field13 TEXT ," +
					"\tField14 TEXT,Field15 TEXT ," +
					" Field16 TEXT ," +
					"\tField17 TEXT ," +
					"\tField18 TEXT ," +
					"\tField19 TEXT ,Field20 TEXT ," +
					"\tField21 TEXT ," +
					"\tField22 TEXT ," +
					"\tField23 TEXT ," +
					"\tField24 TEXT ," +
					"\tField25 TEXT ," +
					"\tField26 TEXT ," +
					"\tField27 TEXT ," +
					"\tField28 TEXT ," +
					"\tField29 TEXT ," +
					"\tField30 TEXT , PrintXMLFileName TEXT)");

		} catch (Exception e) {

		}
		try {
			// Creates PrintAnswerLines with Field1 to Field10, before the Field11 to Field20
			// ALTERs below.
			db.execSQLSafe(" CREATE TABLE PrintAnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ," +
					"  Field3  text ,  Field4  text ,  Field5  text ," +
					"  Field6  text ,  Field7  text ,  Field8  text ," +
					"  Field9  text ,  Field10  text  " +
					")");
		} catch (Exception e) {

		}


		try {
			// QtyBonus, LineType and IsChanged share one block; a raise on QtyBonus skips the
			// other two on this pass.
			db.execSQLSafe("ALTER TABLE PlannedStock ADD QtyBonus number");
			db.execSQLSafe("ALTER TABLE PlannedStock ADD LineType INTEGER");
			db.execSQLSafe("ALTER TABLE PlannedStock ADD IsChanged INTEGER");
		} catch (Exception e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD PrintSortOrder TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PlannedStock ADD QtyAlternative number");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PlannedStock ADD IsCreatedByUser INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD CommentSelectedID TEXT");

		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD CageQuantity NUMBER");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD InsertTime TEXT");

		} catch (Exception e) {

		}

		try {
			// Runs after the CREATE above, so a freshly created PrintAnswerHeader gains
			// CopiesCount in the same pass.
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD CopiesCount INTEGER");

		} catch (Exception e) {

		}

		try {
			// Twenty ADDs share one try: once one raises, the rest are skipped, so where Field31
			// already exists none of Field32 to Field40 or the PrintAnswerLines Field11 to Field20
			// are attempted on this pass.
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field31 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field32 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field33 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field34 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field35 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field36 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field37 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field38 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field39 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field40 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field11  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field12  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field13  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field14  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field15  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field16  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field17  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field18  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field19  text");
			db.execSQLSafe("ALTER TABLE PrintAnswerLines ADD Field20  text");

		} catch (Exception e) {

		}
		try {
			// Field41 to Field51 follow the same all-in-one-block pattern as the block above.
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field41 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field42 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field43 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field44 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field45 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field46 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field47 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field48 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field49 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field50 TEXT");
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD Field51 TEXT");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD IsUserChangedPromotion INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD DuplicateType INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD LastBuyQuantityForCalculatingGetProduct NUMBER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalBasePrice NUMBER");
		} catch (Exception e) {

		}


		try {
			// Print2AnswerLines and Print3AnswerLines each get their own block, with _id as a
			// plain integer as in the constants.
			db.execSQLSafe(" CREATE TABLE Print2AnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ," +
					"  Field3  text ,  Field4  text ,  Field5  text  " +
					")");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe(" CREATE TABLE Print3AnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ," +
					"  Field3  text ,  Field4  text ,  Field5  text  " +
					")");
		} catch (Exception e) {

		}


		try {
			// InvoiceDate is added to PaymentAR as NUMBER, beside DueDate added earlier as
			// INTEGER.
			db.execSQLSafe("ALTER TABLE PaymentAR ADD InvoiceDate NUMBER");

		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD IsPlannedLineChangedByStockPlanning INTEGER");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD AmountAfterDiscount NUMBER");

		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD Baskets TEXT");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD TaxValue TEXT");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD SelectedRequestCommentId TEXT");

		} catch (Exception e) {

		}
		try {
			// Creates IncidentalCustomer ahead of the City, State, Zip and LicensedDealer ALTERs
			// below.
			db.execSQLSafe("Create table IncidentalCustomer (_id INTEGER PRIMARY KEY, activity_id number, Name TEXT, Address1 TEXT, Address2 TEXT, Phone TEXT, CreditTermsId TEXT);");
		} catch (Exception e) {

		}
		try {
			// Creates NewCustomer with the same columns as CREATE_NEW_CUSTOMER; Type is added
			// further down.
			db.execSQLSafe("Create table NewCustomer ( _id INTEGER PRIMARY KEY, activity_id NUMBER, Name TEXT, LicensedDealer TEXT, Address TEXT, Apart TEXT, Zip TEXT, Longtitude TEXT, Latitude TEXT, ContactName TEXT, ContactPhone TEXT, ContactFax TEXT, ContactEmail TEXT, City TEXT, State TEXT, Chain TEXT, Segment TEXT, User TEXT, Profile1Id TEXT, Profile2Id TEXT, Profile3Id TEXT, Profile4Id TEXT, Profile5Id TEXT, Profile6Id TEXT, Profile7Id TEXT, Profile8Id TEXT, Profile9Id TEXT, ExtraDetail1 TEXT, ExtraDetail2 TEXT, ExtraDetail3 TEXT, ExtraDetail4 TEXT, ExtraDetail5 TEXT, ExtraDetail6 TEXT, ExtraDetail7 TEXT, ExtraDetail8 TEXT, ExtraDetail9 TEXT, ExtraDetail10 TEXT, ExtraDetail11 TEXT, ExtraDetail12 TEXT, ExtraDetail13 TEXT, ExtraDetail14 TEXT, ExtraDetail15 TEXT, ExtraDetail16 TEXT, ExtraDetail17 TEXT, ExtraDetail18 TEXT, ExtraDetail19 TEXT, ExtraDetail20 TEXT, ExtraDetail21 TEXT, ExtraDetail22 TEXT, ExtraDetail23 TEXT, ExtraDetail24 TEXT, ExtraDetail25 TEXT, ExtraDetail26 TEXT, ExtraDetail27 TEXT, ExtraDetail28 TEXT, ExtraDetail29 TEXT, ExtraDetail30 TEXT, CreditNumber TEXT, BankCode TEXT, BranchCode TEXT, AccountNumber TEXT, CreditTermId TEXT, SignatureMobileNumber TEXT);");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD InsertIndex INTEGER");
		} catch (Exception e) {

		}
		try{
			db.execSQLSafe("ALTER TABLE DocLines ADD QtyForGoals number");

		}catch (Exception e) {

		}
		try{
			// PrintNegativeValues must exist on DocHeader before the IsNegativeDoc backfill
			// further down copies from it.
			db.execSQLSafe("ALTER TABLE DocHeader ADD PrintNegativeValues INTEGER");

		}catch (Exception e) {

		}

		try{
			// The DocLines copy of PrintNegativeValues, read by the DocLines half of the
			// IsNegativeDoc backfill.
			db.execSQLSafe("ALTER TABLE DocLines ADD PrintNegativeValues INTEGER");

		}catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD ExtraQtyCases NUMBER");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD ExtraQtyUnits NUMBER");
		} catch (Exception e) {

		}
		try {
			// ExtraQtyCases and ExtraQtyUnits reach DocLines, StockCount and Stock through
			// separate blocks, so each table is extended on its own.
			db.execSQLSafe("ALTER TABLE StockCount ADD ExtraQtyCases number");

		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE StockCount ADD ExtraQtyUnits number");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE Stock ADD ExtraQtyCases NUMBER;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE Stock ADD ExtraQtyUnits NUMBER;");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalRoundValueWithoutTax NUMBER");

		} catch (Exception e) {

		}

		try {
			// City, State and Zip share one block; LicensedDealer follows in its own block.
			db.execSQLSafe("ALTER TABLE IncidentalCustomer ADD City TEXT");
			db.execSQLSafe("ALTER TABLE IncidentalCustomer ADD State TEXT");
			db.execSQLSafe("ALTER TABLE IncidentalCustomer ADD Zip TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE IncidentalCustomer ADD LicensedDealer TEXT");
		} catch (Exception e) {

		}

		try {
			// Creates PlanogramTable with the same columns as CREATE_PLANOGRAM_TABLE; the extra
			// spaces in the text are whitespace to SQLite.
			db
					.execSQLSafe(" CREATE TABLE PlanogramTable (" +
							"  _id INTEGER PRIMARY KEY," +
							"  activity_id INTEGER," +
							"  planogram_id TEXT," +
							"  category_id TEXT," +
							"  category_name TEXT," +
							"  custID TEXT," +
							"  picName TEXT," +
							"  errorReason TEXT," +
							"  errorDesc TEXT," +
							"  is_relevant INTEGER" +
							" )");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD KitFlag NUMBER");
		} catch (Exception e) {

		}

		try {
			// StornoStatus and StornoHeaderKey share a block; StornoNumerator follows in its own
			// block, so it can be added even when the first two exist.
			db.execSQLSafe("ALTER TABLE DocHeader ADD StornoStatus INTEGER");
			db.execSQLSafe("ALTER TABLE DocHeader ADD StornoHeaderKey number");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD StornoNumerator TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DepositHeader ADD FromInvoiceMN TEXT");
			db.execSQLSafe("ALTER TABLE DepositHeader ADD ToInvoiceMN TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD Barcode TEXT");
		} catch (Exception e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD CreditTermDescription TEXT");
		} catch (Exception e) {

		}

		try {
			// Thirty ADDs in one block; once one raises, the remaining ExtraDetail columns are not
			// attempted on this pass.
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail1  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail2  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail3  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail4  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail5  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail6  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail7  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail8  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail9  TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail10 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail11 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail12 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail13 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail14 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail15 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail16 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail17 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail18 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail19 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail20 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail21 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail22 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail23 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail24 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail25 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail26 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail27 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail28 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail29 TEXT");
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD ExtraDetail30 TEXT");

		} catch (Exception e) {

		}

		try {
			// With execSQL, an ALTER that raises because PrintMode already exists also skips the
			// UPDATE below, so existing rows are set to 0 only on the run that adds the column.
			db.execSQL("ALTER TABLE PaymentHeader ADD PrintMode INTEGER");
			// WHERE 1 = 1 matches every row, so each existing payment header gets PrintMode 0
			// instead of NULL; the column has no DEFAULT, so rows inserted later without PrintMode
			// still read NULL.
			db.execSQL("UPDATE PaymentHeader SET PrintMode = 0 WHERE 1 = 1");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalVolume number");
		} catch (Exception e) {

		}

		try {
			// SupplierId, SupplierName and SupplierDescription are added to DocHeader together.
			db.execSQLSafe("ALTER TABLE DocHeader ADD SupplierId TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD SupplierName TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD SupplierDescription TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD UpCharge number");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalDeposit number");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD ReturnReasonCode TEXT");
		} catch (Exception e) {

		}

		try {
			// PromotionRequestHeader and PromotionRequestProduct share one block; if the header
			// CREATE raises, the product table is not created on this pass.
			db.execSQLSafe("CREATE TABLE PromotionRequestHeader ( _id INTEGER PRIMARY KEY autoincrement, activity_id INTEGER, UpdateId INTEGER, UserId TEXT, PromotionRequestMainId TEXT, LastUpdateType INTEGER, LastUpdatePerformer INTEGER)");
			db.execSQLSafe("CREATE TABLE PromotionRequestProduct ( _id INTEGER PRIMARY KEY autoincrement, PromotionRequestMainId TEXT, header_id INTEGER, ProductId TEXT, ProductName TEXT, ProductRequestMainId INTEGER)");
		} catch (Exception e) {

		}

		try {
			// PromotionRequestLevels is created in its own block, before the LevelMainId and
			// ProductRequestMainId ALTERs.
			db.execSQLSafe("CREATE TABLE PromotionRequestLevels ( _id INTEGER PRIMARY KEY autoincrement, PromotionRequestMainId TEXT, ProductHeaderId INTEGER, FromQty NUMBER, BuyMultiplyQt NUMBER, GetProductIDOut TEXT, GetProductName TEXT, GetQt NUMBER, PromotionType INTEGER, GetDiscount NUMBER, Comment TEXT, QtyType INTEGER, PackageId TEXT, IsUpdate INTEGER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestLevels ADD LevelMainId INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestProduct ADD Status INTEGER");
		} catch (Exception e) {

		}

		try {
			// Creates PODDeliveryHeader ahead of IsSkipped, ActivityId and the other header ALTERs
			// below.
			db.execSQLSafe("CREATE TABLE PODDeliveryHeader ( _id INTEGER PRIMARY KEY autoincrement, CustomerIdOut TEXT, CustomerName TEXT, Remark TEXT, Route TEXT, Manifest TEXT, ShipDate INTEGER)");
		} catch (Exception e) {

		}

		try {
			// Creates PODDeliveryInvoice ahead of HeaderId, PaymentDate and the other invoice
			// ALTERs.
			db.execSQLSafe("CREATE TABLE PODDeliveryInvoice ( _id INTEGER PRIMARY KEY autoincrement, DocType INTEGER, CustomerIdOut TEXT, InvoiceNumber TEXT, Printed INTEGER, TotalAmount NUMBER, SignerName TEXT, TaxValue NUMBER, TotalIncludeTax NUMBER, TotalBeforeDiscAndTax NUMBER, Discount NUMBER, MiscTaxValue NUMBER, TradeDiscountValue NUMBER, ExtraFees NUMBER, TotalIncludeDiscFees NUMBER, CTotalAmount NUMBER, CTaxValue NUMBER, CTotalIncludeTax NUMBER, CTotalBeforeDiscAndTax NUMBER, CMiscTaxValue NUMBER, CTradeDiscountValue NUMBER, CTotalIncludeDiscFees NUMBER, OrigTotalAmount NUMBER, OrigTaxValue NUMBER, OrigTotalIncludeTax NUMBER, OrigTotalBeforeDiscAndTax NUMBER, OrigMiscTaxValue NUMBER, OrigTradeDiscountValue NUMBER, OrigTotalIncludeDiscFees NUMBER)");
		} catch (Exception e) {

		}

		try {
			// Creates PODDeliveryLines ahead of the many line ALTERs below, most of which carry
			// DEFAULT values.
			db.execSQLSafe("CREATE TABLE PODDeliveryLines ( _id INTEGER PRIMARY KEY autoincrement, ActivityRowId INTEGER, Route TEXT, CustomerIdOut TEXT, ShipDate INTEGER, SerialCode TEXT, ProductCode TEXT, ToteCode TEXT, DocNumber TEXT, DeliveredQty_BC NUMBER, DeliveredQty_Case NUMBER, ReasonCode TEXT, Comment TEXT, TimeStamp INTEGER, ConfirmType INTEGER, PickupReason TEXT, TemperatureReason TEXT)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE PODDeliveryExtraFees ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, CustomerIDOut TEXT, DocNumber TEXT, IDOut TEXT, Description TEXT, Amount NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE PODContainers ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, IDOut TEXT, Name TEXT, InQty INTEGER, OutQty INTEGER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestLevels ADD ProductRequestMainId INTEGER");
		} catch (Exception e) {

		}

		try {
			// HeaderId is added to PODDeliveryInvoice as INTEGER without a default.
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD HeaderId INTEGER;");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestHeader ADD Comment TEXT;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestHeader ADD DateCreated INTEGER;");

		} catch (SQLiteException e) {

		}

		try {
			// Adding a column with DEFAULT fills existing rows with that value at once, so current
			// PODDeliveryHeader rows read IsSkipped 0 without a backfill UPDATE.
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD IsSkipped INTEGER DEFAULT 0;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD ActivityId INTEGER;");
		} catch (SQLiteException e) {

		}

		try {
			// LastVerificationStatus, VerificationLable and VerificationInterval each get their
			// own block, so an existing one does not block the others.
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD LastVerificationStatus INTEGER;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD VerificationLable TEXT;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD VerificationInterval INTEGER;");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE ShelfSurveyHeader ADD Name TEXT;");
		} catch (Exception e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestProduct ADD IsInGroup INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD RowID TEXT");

		} catch (Exception e) {

		}

		try {
			// Creates PODPaymentReconHeader, which PODPaymentReconLines and, later,
			// PODPaymentReconLinesDetails accompany.
			db.execSQLSafe("CREATE TABLE PODPaymentReconHeader ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TotalCash NUMBER, TotalCheck NUMBER, ActualCash NUMBER, ActualCheck NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE PODPaymentReconLines ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, CustIdOut TEXT, TotalCash NUMBER, TotalCheck NUMBER, ActualCash NUMBER, ActualCheck NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestHeader ADD CustomerRowId INTEGER;");
		} catch (SQLiteException e) {

		}
		try {
			// Existing activities read Route as '' after this ADD, so a check for '' matches them
			// while IS NULL does not.
			db.execSQLSafe("ALTER TABLE ActivityTable ADD Route TEXT DEFAULT '';");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD ShipDate TEXT DEFAULT '';");
		} catch (SQLiteException e) {

		}
		try {
			// LineType DEFAULT 0 gives every existing delivery line the value 0.
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD LineType INTEGER DEFAULT 0;");
		} catch (SQLiteException e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD OriginalPickupReason TEXT DEFAULT '';");
		} catch (SQLiteException e) {

		}

		try {
			// StartDate and EndDate are added to PromotionRequestHeader together.
			db.execSQLSafe("ALTER TABLE PromotionRequestHeader ADD StartDate INTEGER;");
			db.execSQLSafe("ALTER TABLE PromotionRequestHeader ADD EndDate INTEGER;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestProduct ADD IsVariance INTEGER");
		} catch (Exception e) {

		}

		try {
			// MatrixSaleRowID and MatrixSaleColumnID are added together in one block.
			db.execSQLSafe("ALTER TABLE DocLines ADD MatrixSaleRowID TEXT");
			db.execSQLSafe("ALTER TABLE DocLines ADD MatrixSaleColumnID TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE QuestLines ADD IsUserPassed INTEGER");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD ReturnReasonRemark TEXT");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD SupplierId TEXT");
			db.execSQLSafe("ALTER TABLE DocLines ADD SupplierName TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD ApprovalAuthority TEXT");
		} catch (Exception e) {

		}

		try {
			// The four shipped and picked-up quantities share one block and all default to 0 on
			// existing lines.
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ShippedQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ShippedQty_Case NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD PickedUpQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD PickedUpQty_Case NUMBER DEFAULT 0;");
		} catch (SQLiteException e) {

		}

		try {
			// NumberCreateTime is added as TEXT next to the numeric NumberCreateDateTime.
			db.execSQLSafe("ALTER TABLE DocNumeration ADD NumberCreateTime TEXT");

		} catch (Exception e) {

		}

		try {
			// Creates PODStockReconHeader; the weight totals are added to it later.
			db.execSQLSafe("CREATE TABLE PODStockReconHeader ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TotalCalculatedCS NUMBER, TotalCalculatedBC NUMBER, TotalActualCS NUMBER, TotalActualBC NUMBER)");
		} catch (Exception e) {

		}

		try {
			// Creates PODStockReconLines; the MisPick, reason, serial, weight and line columns are
			// added later.
			db.execSQLSafe("CREATE TABLE PODStockReconLines ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, ProductCode TEXT, CalculatedQty_CS NUMBER, CalculatedQty_BC NUMBER, ActualQty_CS NUMBER, ActualQty_BC NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD CashDiscount NUMBER");
		} catch (Exception e) {

		}

		try {
			// FromUserID, ToUserID, FromUserName and ToUserName are added to DocHeader together.
			db.execSQLSafe("ALTER TABLE DocHeader ADD FromUserID TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD ToUserID TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD FromUserName TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD ToUserName TEXT");
		} catch (Exception e) {

		}

		try {
			// Thirty-six PODDeliveryLines columns share one block, each with a DEFAULT of 0 or '';
			// a raise on any of them leaves the later ones for a later run.
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD Stop NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD DocType TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD RowID NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD TruckZoneCode TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ProductDescription TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD BC_Price NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD Case_Price NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD BC_SRP NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD Case_SRP NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD OredredQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD OredredQty_Case NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD PackSize NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD UnitWeight NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD UnitVolume NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD AllowBC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CatchWeight NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD TakeTemperature NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD MinTemperature NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD MaxTemperature NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD BreakDownFilterName TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD AllowConfirmLine NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CustomPrintMessage TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel1 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel2 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel3 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel4 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD TaxGroup NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD VariableAllowanceType NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD VariableAllowanceFlag NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD VariableAllowanceValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD VariableChargeFlagType NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD VariableChargeFlag NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD VariableChargeValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD LineNumber NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CreditReasonText TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD MisPickUPC TEXT DEFAULT '';");


		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD PaymentDate INTEGER;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD PaymentDate INTEGER;");
		} catch (Exception e) {

		}

		try {
			// Creates DiscountGroups with the same columns as CREATE_DiscountGroups_TABLE.
			db.execSQLSafe("CREATE TABLE DiscountGroups ( _id INTEGER PRIMARY KEY autoincrement, header_key NUMBER, GroupID TEXT, GroupName TEXT, DiscountPercent NUMBER, DiscountValue NUMBER)");
		} catch (Exception e) {

		}

		try {
			// Creates ProductDiscountLines with the same columns as
			// CREATE_ProductDiscountLines_Table.
			db.execSQLSafe("CREATE TABLE ProductDiscountLines (_id INTEGER PRIMARY KEY autoincrement, DocHeaderId INTEGER, DocLineId INTEGER, DiscountTypeId INTEGER, DiscountPercent NUMBER)");
		} catch (Exception e) {

		}

		try
		{
			// SelectedPromotionLevelFromQty and SelectedPromotionLevelUpdatedDisc are added
			// together.
			db.execSQLSafe("ALTER TABLE DocLines ADD SelectedPromotionLevelFromQty NUMBER");
			db.execSQLSafe("ALTER TABLE DocLines ADD SelectedPromotionLevelUpdatedDisc NUMBER");
		}
		catch (Exception e) {

		}


		try {
			// BasedQtyInUnits and BasedQtyDmgInUnits are added together.
			db.execSQLSafe("ALTER TABLE DocLines ADD BasedQtyInUnits number");
			db.execSQLSafe("ALTER TABLE DocLines ADD BasedQtyDmgInUnits number");
		} catch (Exception e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE StockCount ADD Manifest TEXT");

		} catch (Exception e) {

		}

		try
		{
			// Creates SendCopyTable with the same columns as CREATE_SendCopyRequest_Table.
			db.execSQLSafe(" CREATE TABLE SendCopyTable (  _id INTEGER PRIMARY KEY," +
					"  activity_id INTEGER," +
					"  MobileNumberToSend TEXT," +
					"  IsEmail INTEGER," +
					"  IsFax INTEGER," +
					"  FaxNumbers TEXT," +
					"  EmailAddresses TEXT" +
					" )");
		}
		catch (Exception e) {

		}

		try {
			// Creates VendingMachinePayment ahead of the Field1 to Field50, DexFileName and
			// VendingVisitType ALTERs below.
			db.execSQLSafe("CREATE TABLE VendingMachinePayment ( _id INTEGER PRIMARY KEY, ActivityId INTEGER, MachineId TEXT, BagNumber INTEGER, Replenishment NUMBER, Refund NUMBER, Coins NUMBER, Bills NUMBER, Status INTEGER, IsPrintedReport INTEGER, SpecialCoins NUMBER, SpecialBills NUMBER)");
		} catch (Exception e) {

		}

		try {
			// Creates StockDiff, which the StockId block further down extends.
			db.execSQLSafe("Create table StockDiff (   product_code TEXT , ProductName TEXT , CalcCaseQty number , CalcUnitQty number, CalcDamagedCaseQty number , CalcDamagedUnitQty number , CountCaseQty number , CountUnitQty number, CountDamagedCaseQty number , CountDamagedUnitQty number , QtyPerCase NUMBER  );");
		}
		catch (Exception e) {

		}

		try {
			// DiscountLineStatusChangeFlag defaults to 0 on existing lines.
			db.execSQLSafe("ALTER TABLE DocLines ADD DiscountLineStatusChangeFlag INTEGER DEFAULT 0");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalCashDiscount number");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalCustDiscount number");
		} catch (Exception e) {

		}

		try {
			// type on CustomerDetails and Type on NewCustomer are added in separate blocks; SQLite
			// column names are case-insensitive, so the two spellings name the same kind of column
			// in each table.
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD type TEXT");
		}catch (Exception e){

		}

		try {
			db.execSQLSafe("ALTER TABLE NewCustomer ADD Type TEXT");
		}catch (Exception e){

		}

		try {
			// IsCustCash is added with DEFAULT 0 to DocHeader here and to PaymentHeader below, in
			// separate blocks.
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsCustCash INTEGER DEFAULT 0");
		}catch (Exception e){

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD IsCustCash INTEGER DEFAULT 0");
		}catch (Exception e){

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD PONumber TEXT");
		}catch (Exception e){

		}

		try {
			// batch and expiredDate are added together; expiredDate is INTEGER.
			db.execSQLSafe("ALTER TABLE DocLines ADD batch TEXT");
			db.execSQLSafe("ALTER TABLE DocLines ADD expiredDate INTEGER");
		}catch (Exception e){

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD IsDetachedFromPromotion INTEGER");
		}catch (Exception e){

		}

		// Adds Field1 .. Field50
		try {
			// fieldIndex runs 0 to 49 and the name uses fieldIndex + 1, so the first pass issues
			// ADD Field1 and the last ADD Field50; a raise on any name ends the loop and leaves
			// the higher numbers unattempted.
			for(int fieldIndex = 0; fieldIndex < 50; fieldIndex++)
				db.execSQLSafe(String.format("ALTER TABLE VendingMachinePayment ADD Field%d TEXT DEFAULT ''", fieldIndex + 1));

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE VendingMachinePayment ADD DexFileName TEXT");
		} catch (Exception e) {

		}

		try {
			// TotalMultiTaxAmount1, TotalMultiTaxAmount2 and TotalMultiTaxAmount3 share one block.
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalMultiTaxAmount1 NUMBER");
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalMultiTaxAmount2 NUMBER");
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalMultiTaxAmount3 NUMBER");

		} catch (Exception e) {

		}

		try {
			// Creates PODSignatures with the same columns as CREATE_PODSignatures_TABLE.
			db.execSQLSafe("CREATE TABLE PODSignatures (_id INTEGER PRIMARY KEY AUTOINCREMENT, HeaderId INTEGER, CustomerIDOut TEXT, SignGroupID TEXT, SignGroupName TEXT, SignerName TEXT, SignerEmail TEXT, FileName TEXT, IsSigned INTEGER);");
		} catch (Exception e) {

		}

		try {
			// CustomerId and StockLogType are added to Stock together.
			db.execSQLSafe("ALTER TABLE Stock ADD CustomerId TEXT");
			db.execSQLSafe("ALTER TABLE Stock ADD StockLogType INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD MisPick INTEGER DEFAULT 0");
		} catch (Exception e) {

		}

		try {
			// The five Validate tables are created in separate blocks, each from a literal
			// matching its constant.
			db.execSQLSafe("CREATE TABLE ValidateOrderHeader (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"RequestUUID TEXT, TotalAmount NUMBER, TotalDiscount NUMBER, RowsCount INTEGER, RequestDescription TEXT, RequestTypeDescription TEXT)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE ValidateOrderLines (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"RequestUUID TEXT, RequestLineUUID TEXT, ProductID TEXT, ProductName TEXT, BasePrice NUMBER, Discount NUMBER, Price NUMBER, CaseQty NUMBER, UnitQty NUMBER, QtyPerCase NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE ValidateRequest (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"RequestUUID TEXT, RequestLineUUID TEXT, ValidateType TEXT, ResponseStatus INTEGER, ResponseRemark TEXT)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE ValidateRequestDetails (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"RequestUUID TEXT, RequestLineUUID TEXT, Key TEXT, Value TEXT)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE ValidateOrderResponse (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"RequestUUID TEXT, RequestLineUUID TEXT, RequestStatus INTEGER, Remark TEXT)");

		} catch (Exception e) {

		}

		try {

			// StornoStatus, StornoHeaderKey and StornoNumerator are added to PaymentHeader in one
			// block, mirroring the DocHeader Storno columns.
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD StornoStatus INTEGER");
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD StornoHeaderKey number");
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD StornoNumerator TEXT");
		} catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE ValidateRequest ADD DestinationUser TEXT");

		} catch (Exception e) {

		}

		try{
			// TreatedStatus defaults to 0 on existing requests.
			db.execSQLSafe("ALTER TABLE ValidateRequest ADD TreatedStatus INTEGER DEFAULT 0");

		} catch (Exception e) {

		}

		try
		{
			// CustomerId and CustomerName are added to ValidateOrderHeader together.
			db.execSQLSafe("ALTER TABLE ValidateOrderHeader ADD CustomerId TEXT");
			db.execSQLSafe("ALTER TABLE ValidateOrderHeader ADD CustomerName TEXT");
		}
		catch (Exception e)
		{

		}

		try
		{
			// The damaged and extra quantities default to 0 on existing order lines.
			db.execSQLSafe("ALTER TABLE ValidateOrderLines ADD QtyDmgCases NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines ADD QtyDmgUnits NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines ADD ExtraQtyCases NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines ADD ExtraQtyUnits NUMBER DEFAULT 0;");
		}
		catch (Exception e)
		{

		}

		try
		{
			// activity_id defaults to 0 on existing responses.
			db.execSQLSafe("ALTER TABLE ValidateOrderResponse ADD activity_id INTEGER DEFAULT 0");
		}catch (Exception e)
		{

		}

		try
		{
			db.execSQLSafe("ALTER TABLE ActivityTable ADD BeforeBackup integer;");

		}catch (SQLiteException e)
		{

		}

		try
		{
			db.execSQLSafe("ALTER TABLE DocLines ADD TotalDeposit number;");
		}catch (SQLiteException e)
		{

		}

		try
		{
			// Creates ApprovalRequestStatus with the same columns as its constant.
			db.execSQLSafe("CREATE TABLE ApprovalRequestStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, RequestUUID TEXT, Status INTEGER, UpdateDate INTEGER)");
		}catch (Exception e)
		{

		}

		try {
			// Coins, Bills, ExtraCoins and ExtraBills each sit in their own block, so one existing
			// column does not stop the others.
			db.execSQLSafe("ALTER TABLE DepositLines ADD Coins number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DepositLines ADD Bills number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DepositLines ADD ExtraCoins number;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DepositLines ADD ExtraBills number;");
		} catch (SQLiteException e) {

		}

		try {

			// CreditedQty_BC and CreditedQty_Case default to 0 on existing delivery lines.
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CreditedQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CreditedQty_Case NUMBER DEFAULT 0;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE DocLineWeight (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER, Weight TEXT) ");
		} catch (Exception e) {
		}

		try {
			// IsInVisit DEFAULT 1 makes every existing DocHeader row read 1.
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsInVisit INTEGER DEFAULT 1;");
		} catch (SQLiteException e) {

		}

		try {
			// PriceCalculationMethod defaults to 0 on existing lines.
			db.execSQLSafe("ALTER TABLE DocLines ADD PriceCalculationMethod INTEGER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD WeightsQuantity NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			// ISCLOSED defaults to 0 on existing AR rows.
			db.execSQLSafe("ALTER TABLE AR ADD ISCLOSED NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}


		try{
			// execSQL is used here as in the PrintMode block: if the DocHeader ALTER raises
			// because the column exists, the DocLines ALTER and both UPDATEs are skipped on that
			// pass.
			db.execSQL("ALTER TABLE DocHeader ADD IsNegativeDoc INTEGER DEFAULT 0;");
			db.execSQL("ALTER TABLE DocLines ADD IsNegativeDoc INTEGER DEFAULT 0;");

			// Copies the older flag into the new column, which relies on PrintNegativeValues
			// having been added earlier in this method. A row with PrintNegativeValues 1 gets 1,
			// and a row where it is NULL gets NULL, replacing the DEFAULT 0.
			db.execSQL("UPDATE DocHeader SET IsNegativeDoc = PrintNegativeValues WHERE 1 = 1");
			db.execSQL("UPDATE DocLines SET IsNegativeDoc = PrintNegativeValues WHERE 1 = 1");
		}catch (Exception e) {

		}

		try{

			// BudgetCheckType defaults to 0 on existing headers.
			db.execSQLSafe("ALTER TABLE DocHeader ADD BudgetCheckType NUMBER DEFAULT 0;");
		}catch (Exception e) {

		}

		try{

			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD VerificationStatus NUMBER DEFAULT 0;");
		}
		catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD NumberInStreet TEXT");
		} catch (Exception e) {

		}

		try{
			// StockInfluence follows the execSQL pattern: the UPDATE runs only on the pass where
			// the ALTER does not raise.
			db.execSQL("ALTER TABLE DocHeader ADD StockInfluence NUMBER DEFAULT 0;");
			db.execSQL("UPDATE DocHeader SET StockInfluence = 0 WHERE 1 = 1");
		}catch (Exception e) {

		}

		try{
			// The four Original quantities share one block and default to 0 on existing lines.
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalCaseQty NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalUnitQty NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalDamagedCaseQty NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalDamagedUnitQty NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			// Creates DynamicComments; QuestionText, AnswerText and ActivityTypeId are added
			// later.
			db.execSQLSafe("CREATE TABLE DynamicComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, FieldID TEXT, Value TEXT) ");
		} catch (Exception e) {
		}

		try {
			// Creates SortedRouts with Position and SpecialIndex already in the column list.
			db.execSQLSafe("CREATE TABLE SortedRouts (_id INTEGER PRIMARY KEY AUTOINCREMENT, activity_id NUMBER, Position TEXT, RouteType TEXT, RouteId TEXT, CustomerId TEXT, SpecialIndex TEXT, Fixed TEXT ) ");
		} catch (Exception e) {
		}

		try{
			// TaxValueFinal defaults to 0 on existing lines.
			db.execSQLSafe("ALTER TABLE DocLines ADD TaxValueFinal NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE DocLines ADD AmountWithAllDiscountFinal NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD IsCityWithoutStreets TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE VendingMachinePayment ADD VendingVisitType INTEGER");
		} catch (Exception e) {

		}

		try
		{
			// IsUpdated defaults to 0 on existing AR rows.
			db.execSQLSafe("ALTER TABLE AR ADD IsUpdated INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			// AllowQtUnit and AllowQtPackage are added together with DEFAULT 0.
			db.execSQLSafe("ALTER TABLE DocLines ADD AllowQtUnit NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD AllowQtPackage NUMBER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			// ReturnReasonExpiredDate and ReturnReasonBatch are added together as TEXT.
			db.execSQLSafe("ALTER TABLE DocLines ADD ReturnReasonExpiredDate TEXT;");
			db.execSQLSafe("ALTER TABLE DocLines ADD ReturnReasonBatch TEXT;");
		}catch (Exception e) {

		}

		try
		{
			// IsInitiate defaults to 0 on existing Stock rows.
			db.execSQLSafe("ALTER TABLE Stock ADD IsInitiate INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			// FreezerTemperature and CoolerTemperature are added together with DEFAULT 0.
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD FreezerTemperature NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD CoolerTemperature NUMBER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE SortedRouts ADD Position TEXT;");
			db.execSQLSafe("ALTER TABLE SortedRouts ADD SpecialIndex TEXT;");
		}catch (Exception e) {

		}

		try
		{
			// IsTemperatureSelected and Temperature are added together with DEFAULT 0.
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD IsTemperatureSelected INTEGER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD Temperature NUMBER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD DeliveredWeight NUMBER DEFAULT 0;");
		}catch (Exception e) {

		}

		try {

			// Creates DocLineConditionPricing ahead of StepID and the other pricing ALTERs below.
			db.execSQLSafe("CREATE TABLE DocLineConditionPricing (_id INTEGER PRIMARY KEY autoincrement, DocHeaderId INTEGER, DocLineId INTEGER, ConditionCode TEXT, ConditionRate NUMBER ,  ConditionValue NUMBER , ConditionSubTotal NUMBER , IsManualChanged INTEGER)");
		}
		catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE DocLines ADD ManualRelatedProdForBonus TEXT;");

		}catch (Exception e)
		{

		}

		try
		{
			// Runs after the CREATE above, so a new DocLineConditionPricing table gets StepID in
			// the same pass.
			db.execSQLSafe("ALTER TABLE DocLineConditionPricing ADD StepID TEXT;");

		}catch (Exception e)
		{

		}

		try {
			// Creates DocLineSerials with the same columns as CREATE_DocLineSerials_Table.
			db.execSQLSafe("CREATE TABLE DocLineSerials (_id INTEGER PRIMARY KEY autoincrement, LineID INTEGER, SerialID TEXT, RemarkID TEXT, RemarkName TEXT, ManualScan INTEGER)");
		}
		catch (Exception e) {

		}

		try {
			// CreditTransactionRequestUUID and CreditTransactionID are added to PaymentHeader
			// together.
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD CreditTransactionRequestUUID TEXT;");
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD CreditTransactionID TEXT;");
		}
		catch (Exception e) {

		}
		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD OpenDebtInfluence NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			// SubjectId and SubSubjectId are added to Picture together.
			db.execSQLSafe("ALTER TABLE Picture ADD SubjectId TEXT;");
			db.execSQLSafe("ALTER TABLE Picture ADD SubSubjectId TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD DefaultPackageId TEXT;");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD OpenDebtInfluence NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsPlannedSupplyDate NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try{
			// execSQL again: the two UPDATEs below run only on the pass whose ALTER does not
			// raise, and this block catches only SQLiteException.
			db.execSQL("ALTER TABLE ActivityTable ADD TransmissionApprove NUMBER DEFAULT 0;");

			// Maps IsTransmit to the new flag: a row with IsTransmit 1 or 3 gets
			// TransmissionApprove 1.
			db.execSQL("update ActivityTable set TransmissionApprove = 1 where (IsTransmit = 1 OR IsTransmit = 3)");

			// Rows with IsTransmit 0 are set to 0; rows with any other value, for example 2 or
			// NULL, keep the DEFAULT 0 from the ALTER.
			db.execSQL("update ActivityTable set TransmissionApprove = 0 where IsTransmit = 0");
		}catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD StockByInfluence TEXT;");
		} catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE DocLines ADD IsFromPlanned NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try{
			// SupplierDynamicDetail1 to SupplierDynamicDetail3 are added to DocHeader together.
			db.execSQLSafe("ALTER TABLE DocHeader ADD SupplierDynamicDetail1 TEXT;");
			db.execSQLSafe("ALTER TABLE DocHeader ADD SupplierDynamicDetail2 TEXT;");
			db.execSQLSafe("ALTER TABLE DocHeader ADD SupplierDynamicDetail3 TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE Picture ADD StatusId TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentLines ADD numOfPayments TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsShowPrice TEXT;");
		} catch (Exception e) {

		}

		try{
			// MediaFileName and MediaFileType are added to AR together.
			db.execSQLSafe("ALTER TABLE AR ADD MediaFileName TEXT;");
			db.execSQLSafe("ALTER TABLE AR ADD MediaFileType TEXT;");
		} catch (Exception e) {

		}

		try {
			// VisitsScheduleHeader and VisitsScheduleLines are created in separate blocks, so one
			// can be created even when the other exists.
			db.execSQLSafe("CREATE TABLE VisitsScheduleHeader (_id INTEGER PRIMARY KEY autoincrement, activity_id NUMBER, CustomerId TEXT, Comment TEXT)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE VisitsScheduleLines (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, Date NUMBER)");
		} catch (Exception e) {

		}

		try {
			// Creates CustomerObligo with the same columns as CREATE_CustomerObligo_Table.
			db.execSQLSafe("CREATE TABLE CustomerObligo (_id INTEGER PRIMARY KEY autoincrement, CustomerId TEXT, Amount NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD OnlineCreditApprovalNumber TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD OnlineTransactionRequestUUID TEXT;");
		} catch (Exception e) {

		}

		try {
			// This block adds a column to DocHeader and one to PaymentHeader; if the first raises,
			// the PaymentHeader column is not added on that pass.
			db.execSQLSafe("ALTER TABLE DocHeader ADD PaymentMobileNumber TEXT;");
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD InvoiceMobileNumber TEXT;");
		} catch (Exception e) {

		}

		try {
			// AlarmType and PublicMessage are added to Picture together, both with DEFAULT 0.
			db.execSQLSafe("ALTER TABLE Picture ADD AlarmType NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE Picture ADD PublicMessage NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			// Creates MessageAction with the same columns as CREATE_MessageActionTable.
			db.execSQLSafe("CREATE TABLE MessageAction (_id INTEGER PRIMARY KEY autoincrement, MessageId TEXT, IsDismiss TEXT, Date TEXT)");
		} catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD extra_detail_desc TEXT;");
		} catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE QuestLines ADD QuestionAnswerComment TEXT;");
		} catch (Exception e) {

		}

		try{
			// QuestHeader.IsPicos and QuestLines.Points share one block, both with DEFAULT 0.
			db.execSQLSafe("ALTER TABLE QuestHeader ADD IsPicos INTEGER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE QuestLines ADD Points NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try
		{
			// QuestionText and AnswerText are added to DynamicComments together.
			db.execSQLSafe("ALTER TABLE DynamicComments ADD QuestionText TEXT;");
			db.execSQLSafe("ALTER TABLE DynamicComments ADD AnswerText TEXT;");
		}catch (Exception e) {

		}
		try{
			// RelatedConditonDeltaValue and RelatedConditonDeltaPercent are added together.
			db.execSQLSafe("ALTER TABLE DocLineConditionPricing ADD RelatedConditonDeltaValue NUMBER;");
			db.execSQLSafe("ALTER TABLE DocLineConditionPricing ADD RelatedConditonDeltaPercent NUMBER;");

		}catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD PricingProcedureCode TEXT;");
		} catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE DocLines ADD DepositQtyInUnits number");
		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD UseInPOReport INTEGER DEFAULT 0;");

		}catch (Exception e) {

		}
		try{
			// Creates BasedDocumentsData with the same columns as its constant.
			db.execSQLSafe("CREATE TABLE BasedDocumentsData (_id INTEGER PRIMARY KEY autoincrement, BaseDocID TEXT, SourceType NUMBER, SourceDocID TEXT, SourceDocType TEXT)");
		}catch (Exception e) {

		}
		try{
			db.execSQLSafe("ALTER TABLE DocLines ADD BasedOnQtyInUnits TEXT;");
		}catch (Exception e) {

		}
		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsUsedForOrderProcess TEXT;");
		}catch (Exception e) {

		}

		try{
			// ConvertedDocuments and EdiEditedLines are created in separate blocks.
			db.execSQLSafe("CREATE TABLE ConvertedDocuments (_id INTEGER PRIMARY KEY autoincrement, DocHeaderID TEXT, DocumentType NUMBER)");
		}catch (Exception e) {

		}
		try{
			db.execSQLSafe("CREATE TABLE EdiEditedLines (_id INTEGER PRIMARY KEY autoincrement, HeaderID TEXT, ProductID TEXT, Qty NUMBER)");

		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD OriginalScannedCode TEXT DEFAULT '';");

		}catch (Exception e)
		{

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD CustomerReferenceType TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DepositHeader ADD IsVending INTEGER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DepositHeader ADD TotalBills NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DepositHeader ADD TotalCoins NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try
		{
			// ActivityTypeId DEFAULT 1 makes every existing DynamicComments row read 1.
			db.execSQLSafe("ALTER TABLE DynamicComments ADD ActivityTypeId INTEGER DEFAULT 1;");
		}catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD CustomerReferenceType TEXT;");
		}
		catch (Exception e) {

		}

		try{
			// Creates DisplayedAnswers with the same columns as CREATE_DisplayedAnswers_Table.
			db.execSQLSafe("CREATE TABLE DisplayedAnswers (_id INTEGER PRIMARY KEY autoincrement, mobile_number TEXT, DisplayDate INTEGER)");
		}catch (Exception e) {

		}

		try
		{
			// PackageName defaults to '' on existing Stock rows.
			db.execSQLSafe("ALTER TABLE Stock ADD PackageName TEXT DEFAULT '';");
		}catch (Exception e) {

		}

		try{
			// Creates Bundle ahead of the LineItemID ALTER below.
			db.execSQLSafe("CREATE TABLE Bundle (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, Name TEXT, BundleGroupId TEXT, ProductLineNumber TEXT, OccurrenceNumber INTEGER, BundleId INTEGER)");
		}catch (Exception e) {

		}

		// Make sure the System table has a row
		try {
			// System is not created in this method, so on a database without it the query raises
			// and the catch skips the insert.
			Cursor SystemData = db.rawQuery("SELECT * FROM System",null);

			// DEFAULT VALUES fills every System column present at this point with NULL, as none
			// has a default yet, and _id gets a rowid; CommunicationType, added below with DEFAULT
			// 0, then reads 0 on this row too.
			if(SystemData.getCount() == 0)
				db.execSQLSafe("INSERT INTO System DEFAULT VALUES;");
			SystemData.close();

		}catch (Exception e) {

		}

		try
		{
			// BundleName defaults to '' on existing lines.
			db.execSQLSafe("ALTER TABLE DocLines ADD BundleName TEXT DEFAULT '';");
		}catch (Exception e) {

		}

		try{

			db.execSQLSafe("ALTER TABLE DocHeader ADD SuspendedOnlineCredit INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			// MisPickUPC and ReasonText get DEFAULT '', while MisPick and ReasonCode below have no
			// default, so older rows read NULL for those two.
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD MisPickUPC TEXT DEFAULT '';");
		}catch (SQLiteException e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD MisPick number;");
		}catch (SQLiteException e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD ReasonText TEXT DEFAULT '';");
		}catch (SQLiteException e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD ReasonCode number;");
		}catch (SQLiteException e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD Serial TEXT;");
		}catch (SQLiteException e) {

		}

		try{
			// Creates DriverCashReport with the same columns as its constant.
			db.execSQLSafe("CREATE TABLE DriverCashReport (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TypeId TEXT, DriverCount NUMBER)");

		}catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD QtyType number");
		} catch (Exception e) {

		}

		try
		{
			// Creates PODToteCount with the same columns as CREATE_PODToteCount_Table.
			db.execSQLSafe("CREATE TABLE PODToteCount (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, header_key NUMBER, HighValueTypeId INTEGER, TotalLines INTEGER, UserCount INTEGER)");
		}catch (Exception e) {

		}

		try{
			// Creates GenericActivityLines with the same columns as its constant.
			db.execSQLSafe("CREATE TABLE GenericActivityLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId\tNUMBER, FieldID TEXT, Value TEXT,QuestionText TEXT,AnswerText TEXT) ");

		}catch (Exception e) {

		}

		try
		{
			// Disabled defaults to 0 on existing SortedRouts rows.
			db.execSQLSafe("ALTER TABLE SortedRouts ADD Disabled INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("CREATE TABLE LeftOverLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, productCode NUMBER, productName TEXT, customerName TEXT, quantity NUMBER, packageId TEXT, packageName TEXT ) ");

		}catch (Exception e) {

		}

		try
		{
			// Bundle is created a few blocks above, so on a new Bundle table this ADD succeeds in
			// the same pass.
			db.execSQLSafe("ALTER TABLE Bundle ADD LineItemID INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try{
			// Creates BundleHeader with the same columns as CREATE_BundleHeader_Table.
			db.execSQLSafe("CREATE TABLE BundleHeader (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, BundleGroupId TEXT, Name TEXT, BundleId INTEGER)");

		}catch (Exception e) {

		}

		try{
			// Creates DvirLines with the same columns as CREATE_Dvir_TABLE.
			db.execSQLSafe("CREATE TABLE DvirLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, questionId NUMBER, answerValue TEXT ) ");

		}catch (Exception e) {

		}

		try {
			// IsReturn is added with DEFAULT 0 to PaymentHeader here and to PaymentAR in the next
			// block.
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD IsReturn INTEGER DEFAULT 0;");
		} catch (Exception e) {

		}
		try
		{
			db.execSQLSafe("ALTER TABLE PaymentAR ADD IsReturn INTEGER DEFAULT 0;");
		} catch (Exception e) {}

		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD MinimumDocApproveCode TEXT;");

		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD SupplyDateApproveCode TEXT;");

		}catch (Exception e) {

		}

		try
		{
			// DebitedQty_BC and DebitedQty_Case default to 0 on existing lines.
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD DebitedQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD DebitedQty_Case NUMBER DEFAULT 0;");
		}
		catch (SQLiteException e) {

		}

		try
		{
			// DynamicProductComments and DynamicCategoryComments are created in separate blocks.
			db.execSQLSafe("CREATE TABLE DynamicProductComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, ProductRowId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ");

		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("CREATE TABLE DynamicCategoryComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, CategoryId TEXT, FieldID TEXT, Value TEXT, QuestionText TEXT, AnswerText TEXT) ");

		}catch (Exception e) {

		}

		try
		{
			// LineID is added right after DynamicProductComments is created above.
			db.execSQLSafe("ALTER TABLE DynamicProductComments ADD LineID INTEGER;");
		}catch (Exception e) {

		}

		try{
			// Creates PrintedInvoices ahead of the UpdateDate ALTER that follows.
			db.execSQLSafe("CREATE TABLE PrintedInvoices (_id INTEGER PRIMARY KEY AUTOINCREMENT, CustomerId\tTEXT, InvoiceId TEXT ) ");

		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PrintedInvoices ADD UpdateDate INTEGER;");
		}catch (Exception e) {

		}

		try
		{
			// DriverDiscountPercent defaults to 0 on existing delivery headers.
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD DriverDiscountPercent NUMBER DEFAULT 0;");

		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD DriverDiscountValue NUMBER DEFAULT 0;");
		}catch (SQLiteException e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE System ADD LevelType text;");
		}catch (SQLiteException e) {

		}

		try
		{
			// ScanLabel5 to ScanLabel9 share one block and default to '' on existing lines.
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel5 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel6 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel7 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel8 TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ScanLabel9 TEXT DEFAULT '';");
		}catch (SQLiteException e) {

		}

		try{

			db.execSQLSafe("ALTER TABLE ValidateOrderLines ADD OccurrenceNumber NUMBER;");

		}catch (SQLiteException e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE DocLines ADD IsManagerApprovelRequest INTEGER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD PrintNoQty INTEGER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {

			// Creates EdiHeader with the same columns as CREATE_EdiHeader_Table.
			db.execSQLSafe("CREATE TABLE EdiHeader (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, baseDocId TEXT, bool TEXT, packLocation TEXT, packQty NUMBER)");
		} catch (Exception e) {

		}

		try {
			// VersionName, OsVersion and DeviceModelName are added together; OsVersion is integer.
			db.execSQLSafe("ALTER TABLE ActivityTable ADD VersionName TEXT;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD OsVersion integer;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD DeviceModelName TEXT;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD SaveByParameter NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD CreditAllocationTransferred NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			// Creates DocLinePromotions ahead of PromotionType, PromotionId and the quantity
			// ALTERs below.
			db.execSQLSafe("CREATE TABLE DocLinePromotions (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER) ");
		} catch (Exception e) {
		}

		try {
			db.execSQLSafe("ALTER TABLE DocLinePromotions ADD PromotionType INTEGER DEFAULT 0;");
		} catch (Exception e) {
		}
		try {
			db.execSQLSafe("ALTER TABLE DocLinePromotions ADD PromotionId TEXT");
		} catch (Exception e) {
		}

		try {
			db.execSQLSafe("ALTER TABLE DocLinePromotions ADD SelectedPromotionLevelFromQuantity NUMBER;");
		} catch (Exception e) {
		}

		try {
			db.execSQLSafe("ALTER TABLE DocLinePromotions ADD GivenPromotionLevelFromQt NUMBER;");
		} catch (Exception e) {
		}

		try {
			db.execSQLSafe("ALTER TABLE ShelfSurveyHeader ADD NavigationChainId TEXT;");
		} catch (Exception e) {
		}

		try{
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD TotalIncludeDriverDisc NUMBER DEFAULT 0;");
		}catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD IsCancelGradedDiscountLimit NUMBER DEFAULT 0;");
		} catch (Exception e) {  }

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD TradeDiscountPercent NUMBER DEFAULT 0;");
		} catch (Exception e) {  }

		try{
			// GroupId and SubGroupId are added to DocPromotion together.
			db.execSQLSafe("ALTER TABLE DocPromotion ADD GroupId TEXT;");
			db.execSQLSafe("ALTER TABLE DocPromotion ADD SubGroupId TEXT;");
		}catch (SQLiteException e){}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ExtraCharges TEXT;");
		} catch (Exception e) {}

		try {
			// The four extra-charge totals are added to PODDeliveryInvoice as TEXT in one block.
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD OrigTotalExtraCharges TEXT;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD DeliveryTotalExtraCharges TEXT;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD CreditTotalExtraCharges TEXT;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD PickupTotalExtraCharges TEXT;");
		} catch (SQLiteException e) {}

		try {
			db.execSQLSafe("ALTER TABLE DepositHeader ADD TotalCredit NUMBER;");
		} catch (Exception e) {}

		try {
			// GiftGame and GiftGameItems are created in separate blocks.
			db.execSQLSafe("CREATE TABLE GiftGame (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, FinalUserPhotoName TEXT, FirstName TEXT, LastName TEXT, IdCard TEXT, PhoneNumber TEXT, Rank INTEGER)");
		} catch (Exception e) {}

		try {
			db.execSQLSafe("CREATE TABLE GiftGameItems (_id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, GiftCode TEXT, PhotoName TEXT)");
		}catch (Exception e) {}

		try
		{
			// StockId is added to four tables in one block; if an ALTER raises, the tables after
			// it in this list are not extended on that pass.
			db.execSQLSafe("ALTER TABLE Stock ADD StockId TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE StockCount ADD StockId TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE StockDiff ADD StockId TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PlannedStock ADD StockId TEXT DEFAULT '';");
		}
		catch (Exception e) {

		}


		try {
			// CommunicationType DEFAULT 0 also fills the System row that may have been inserted
			// above.
			db.execSQLSafe("ALTER TABLE System ADD CommunicationType INTEGER DEFAULT 0;");
		} catch (SQLiteException e) {
		}

		try {

			// Creates VerificationLines with the same columns as its private constant.
			db.execSQLSafe("CREATE TABLE VerificationLines (_id INTEGER PRIMARY KEY autoincrement, docHeaderId INTEGER, productCode TEXT, scannedSerial TEXT, quantity INTEGER)");
		} catch (Exception e) {

		}

		try {

			// The calculated and actual weight columns for the recon header and lines share one
			// block.
			db.execSQLSafe("ALTER TABLE PODStockReconHeader ADD TotalCalculatedWeight NUMBER;");
			db.execSQLSafe("ALTER TABLE PODStockReconHeader ADD TotalActualWeight     NUMBER;");

			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD CalculatedQty_Weight NUMBER;");
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD ActualQty_Weight     NUMBER;");

		} catch (SQLiteException e) {

		}

		try {
			// Creates TableQuestionAnswers with the same columns as its private constant.
			db.execSQLSafe("CREATE TABLE TableQuestionAnswers (_id INTEGER PRIMARY KEY autoincrement, header_key INTEGER, QuestionID INTEGER, QuestRowId INTEGER, ColumnCode TEXT, RowCode TEXT, Answer TEXT)");

		} catch (Exception e) {}

		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD BaseRequestUUID TEXT DEFAULT '';");
		} catch (Exception e) {
		}

		try{
			// These two columns default to -1, so every existing line reads -1 for both.
			db.execSQLSafe("ALTER TABLE DocLines ADD LastApprovedDecreaseQuantityCases NUMBER DEFAULT -1;");
			db.execSQLSafe("ALTER TABLE DocLines ADD LastApprovedDecreaseQuantityUnits NUMBER DEFAULT -1;");
		} catch (Exception e) {
		}

		try {
			// Creates PODPaymentReconLinesDetails with the same columns as its constant.
			db.execSQLSafe("CREATE TABLE PODPaymentReconLinesDetails ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, PaymentLineId INTEGER, CustIdOut TEXT, PaymentType INTEGER, Amount NUMBER, ActualAmount NUMBER, CheckCode TEXT)");
		} catch (Exception e) {

		}

		try {
			// CustomerId, InvoiceId, LineId and LineType are added to PODStockReconLines in one
			// block.
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD CustomerId TEXT;");
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD InvoiceId TEXT;");

			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD LineId INTEGER;");
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD LineType INTEGER;");

		} catch (Exception e) {

		}

		try {
			// RelatedCash is added with DEFAULT 0 to AR here and to PaymentAR in the next block.
			db.execSQLSafe("ALTER TABLE AR ADD RelatedCash NUMBER DEFAULT 0;");
		} catch (Exception e) {}
		try {
			db.execSQLSafe("ALTER TABLE PaymentAR ADD RelatedCash NUMBER DEFAULT 0;");
		} catch (Exception e) {}

		try {
			db.execSQLSafe("ALTER TABLE DocLineConditionPricing ADD ConditionRecordNumber TEXT;");
		} catch (Exception e) {}

		try {
			// The double space after ValidateOrderLines is whitespace to SQLite; GM, GMPercent,
			// Wac and MaxDiscount share this block.
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD GM NUMBER;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD GMPercent NUMBER;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD Wac NUMBER;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD MaxDiscount NUMBER;");

		} catch (Exception e) {

		}

		try {
			// Creates ONPDiscountRequestLines with the same columns as its private constant.
			db.execSQLSafe("CREATE TABLE ONPDiscountRequestLines (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, RequestId TEXT, RequestLineId TEXT)");

		} catch (Exception e) {

		}

		try {
			// DefectStockInfluence defaults to 0 on existing headers.
			db.execSQLSafe("ALTER TABLE DocHeader ADD DefectStockInfluence INTEGER DEFAULT 0;");
		} catch (SQLiteException e) {

		}

		try
		{

			db.execSQLSafe("ALTER TABLE DocLines ADD MaxRegularQuantity INTEGER DEFAULT 0;");

		}catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD ElectronicInvoiceId TEXT DEFAULT '';");
		} catch (SQLiteException e) {

		}

		try {

			// ProductWeightTyping defaults to 4, so every existing line reads 4.
			db.execSQLSafe("ALTER TABLE DocLines ADD ProductWeightTyping INTEGER DEFAULT 4;");

		} catch (Exception e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE DocLines ADD BaseDocDate TEXT");

		} catch (Exception e) {

		}

		try {

			// ConditionCalculatedType defaults to 0 on existing pricing rows.
			db.execSQLSafe("ALTER TABLE DocLineConditionPricing ADD ConditionCalculatedType INTEGER DEFAULT 0;");

		} catch (Exception e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE Stock ADD QtyType INTEGER DEFAULT 0;");

		} catch (Exception e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE PaymentAR ADD RelationComment TEXT");

		} catch (Exception e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE DocLines ADD DealLevelId TEXT");

		} catch (Exception e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE ActivityTable ADD SubDoc TEXT");

		} catch (Exception e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ItemDiscountPercent NUMBER DEFAULT 0;");

		} catch (Exception e) {

		}

		try {

			// The four item-discount totals share one block and default to 0.
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD OrigItemDiscountValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD DeliveryItemDiscountValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD CreditItemDiscountValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD PickupItemDiscountValue NUMBER DEFAULT 0;");

		} catch (SQLiteException e) {

		}
		// From here on the statements are not wrapped in try blocks; an exception that execSQLSafe
		// lets through ends the method and leaves the remaining statements for a later run.
		db.execSQLSafe("ALTER TABLE AR ADD OrigAmount NUMBER DEFAULT 0;");
		// PlannedDetail1 to PlannedDetail10 are added one by one with DEFAULT '', so older headers
		// read empty strings.
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail1 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail2 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail3 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail4 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail5 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail6 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail7 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail8 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail9 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocHeader ADD PlannedDetail10 TEXT DEFAULT ''");
		db.execSQLSafe("ALTER TABLE DocLines ADD RejectionCode number;");
		db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ManualValidationCode TEXT DEFAULT '';");

		// These CreditHeader and CreditLines columns extend the tables created from literals
		// earlier in this method.
		db.execSQLSafe("ALTER TABLE CreditHeader ADD comment TEXT DEFAULT '';");
		db.execSQLSafe("ALTER TABLE CreditLines ADD qty NUMBER DEFAULT 0;");
		db.execSQLSafe("ALTER TABLE CreditLines ADD price NUMBER DEFAULT 0;");
		db.execSQLSafe("ALTER TABLE CreditLines ADD new_price NUMBER DEFAULT 0;");
		db.execSQLSafe("ALTER TABLE CreditLines ADD product_id TEXT DEFAULT '';");

		// Creates VisitSummery from a literal equal to the private CREATE_VisitSummery_TABLE.
		db.execSQLSafe("Create table VisitSummery (_id INTEGER PRIMARY KEY, mobile_number TEXT, activity_id INTEGER, status INTEGER);");
		// DEFAULT 1 makes every existing activity read DocumentSavedSuccessfully as 1.
		db.execSQLSafe("ALTER TABLE ActivityTable ADD DocumentSavedSuccessfully INTEGER DEFAULT 1;");

		db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD PoNumber TEXT DEFAULT '';");

		// CaptureImages goes onto the POD header, invoice and line tables, each with DEFAULT ''.
		db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD CaptureImages TEXT DEFAULT '';");
		db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD CaptureImages TEXT DEFAULT '';");
		db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CaptureImages TEXT DEFAULT '';");
	}


    /**
     * Chooses which databases ExecuteQueryReturnList reads: Main is AskiDB.db through the shared
     * handle, and SharedManagerAndUser is each name from
     * ShareClientsDataManager.Receiver.getDatabasesNames().
     */
    static public enum eDatabaseType {
        Main,
        SharedManagerAndUser,
    }

    /**
     * Runs one statement on the shared main handle and reports success. An SQLiteException and any
     * other exception are logged under different messages, and neither reaches the caller.
     */
    static public boolean Exec(Context context, String statement) {
        boolean success = false;
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context);

        try {
            // Runs with no bound arguments, so the statement text must be complete SQL.
            db.execSQL(statement);
            success = true;
        } catch (SQLiteException e) {
            Logger.Instance().Write("Exec SQLiteException", e);
        } catch (Exception e) {
            Logger.Instance().Write("Exec Exception", e);
        }

        return success;
    }

    /**
     * Runs the query and discards its rows; the boolean only tells whether the query ran, so a
     * SELECT naming a column the table lacks gives false.
     */
    public static boolean rawQuery(Context context, String raw) {
        boolean success = false;
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context);
        try {
            // The cursor is closed without reading any row, and any error is swallowed without
            // logging.
            db.rawQuery(raw, null).close();
            success = true;
        } catch (Exception err) {
            //Ignore
        }
        return success;
    }

    /**
     * Clears both cached handles so the next GetDBInstance opens the file again. It does not close
     * mDatabase; OverrideDatabaseFromServer closes it before calling this.
     */
    public synchronized static void ResetDBs() {
        mDatabase = null;
        mAskiDatabase = null;
    }


    /**
     * Opens AskiDB.db on first use and caches both the platform handle and its wrapper. As a
     * static synchronized method it locks DBHelper.class, the same lock ResetDBs and
     * OverrideDatabaseFromServer use, so no caller sees the fields half-reset.
     */
    public synchronized static AskiSQLiteDatabase GetDBInstance(Context context) {

        // Checked apart from the wrapper: after ResetDBs both are null and both are rebuilt, while
        // an existing mDatabase is reused as it is.
        if (mDatabase == null) {
            // GetQualifiedDbName gives the path inside the current database folder; MODE_PRIVATE
            // keeps the file private to this app, and openOrCreateDatabase creates an empty
            // database on first start.
            mDatabase = context.openOrCreateDatabase(GetQualifiedDbName("AskiDB.db"), Context.MODE_PRIVATE, null);
            // Sets the locale SQLite's LOCALIZED collation uses to the device default at opening
            // time; a later change of device locale reaches this handle only after ResetDBs forces
            // a reopen.
            mDatabase.setLocale(Locale.getDefault());
        }

        // The wrapper is built once per opened handle, so every caller shares this one
        // AskiSQLiteDatabase object until the next reset.
        if (mAskiDatabase == null)
            mAskiDatabase = new AskiSQLiteDatabase(mDatabase);

        return mAskiDatabase;
    }


    /**
     * Returns a handle for a named database other than the main one; it locks the class like
     * GetDBInstance but leaves the static fields alone.
     */
    private synchronized static AskiSQLiteDatabase getDBInstance(Context context, String name) {

        // Wraps the database object ASKIApp.Data() returns for this name in a new
        // AskiSQLiteDatabase on each call; nothing is cached in DBHelper.
        return new AskiSQLiteDatabase(ASKIApp.Data().getDatabase(context, name).getDatabase());
    }


    /**
     * Queries the main database, plus each shared manager/user database when AppHash's
     * IsShareDataBetweenManagerAndUser flag is set at the time of the call.
     */
    public static List<QueryResult> ExecuteQueryReturnListBySharedData(Context context, String query) {
        EnumSet<eDatabaseType> type = EnumSet.noneOf(eDatabaseType.class);
        type.add(eDatabaseType.Main);
        if (AppHash.Instance().IsShareDataBetweenManagerAndUser)
            type.add(eDatabaseType.SharedManagerAndUser);
        return ExecuteQueryReturnList(context, type, query);
    }


    /**
     * Runs the same query on each selected database and returns one QueryResult per database that
     * answered, the main one first.
     */
    public static List<QueryResult> ExecuteQueryReturnList(Context context, EnumSet<eDatabaseType> type, String query) {
        List<QueryResult> queryResultList = new ArrayList<QueryResult>();
        // A null or empty set returns an empty list without touching any database.
        if (type == null || type.isEmpty()) return queryResultList;
        if (type.contains(eDatabaseType.Main)) {
            // Main goes through executeQueryReturnList with "AskiDB.db", the shared handle; unlike
            // the shared databases below, an exception here is not caught and reaches the caller.
            queryResultList.add(new QueryResult("AskiDB.db", eDatabaseType.Main, executeQueryReturnList(context, "AskiDB.db", query)));
        }

        if (type.contains(eDatabaseType.SharedManagerAndUser)) {
            // Each name comes from ShareClientsDataManager.Receiver; executeQueryReturnList opens
            // it through getDBInstance only when it starts with SharedDB_, and otherwise uses the
            // main handle.
            for (String dbName : ShareClientsDataManager.Receiver.getDatabasesNames()) {
                try {
                    // A failing database is logged and left out, so the list can hold fewer
                    // results than there are names.
                    queryResultList.add(new QueryResult(dbName, eDatabaseType.SharedManagerAndUser, executeQueryReturnList(context, dbName, query)));
                } catch (Exception err) {
                    Logger.Instance().Write("List<QueryResult> ExecuteQueryReturnList", err);
                }
            }
        }

        return queryResultList;
    }

    /**
     * Despite the name this returns the shared handle that the read-write overloads return;
     * nothing makes it read-only.
     */
    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadonly(Context context) {

        return GetDBInstance(context);
    }

    /**
     * dbName is ignored: every name yields the shared main handle.
     */
    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadonly(Context context, String dbName) {

        return GetDBInstance(context);
    }

    /**
     * dbName is ignored, so callers passing a shared database name still get the main handle.
     */
    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadAndWrite(Context context, String dbName) {

        return GetDBInstance(context);
    }

    /**
     * Same shared handle as every other OpenDB overload.
     */
    @Deprecated
    public static AskiSQLiteDatabase OpenDBReadAndWrite(Context context) {

        return GetDBInstance(context);
    }

    /**
     * activityType does not affect the result; this is getCurrentVisitGuidForCustomer with
     * onlyIfOpen true, keyed by customer number.
     */
    public static String getGuIdForOpenActivity(Context context, String activityType/*ignored*/, String key) {

        return getCurrentVisitGuidForCustomer(context, key);
    }

    /**
     * Returns the GpsX and GpsY stored on the activity row with this VisitGUID, or null when no
     * such row exists.
     */
    public static GPSLocation getVisitLocation(Context context, String visitGuid) {


        String query = "SELECT GpsX,GpsY FROM ActivityTable " +
                "where VisitGUID=?";


        // String.valueOf binds a null guid as the text "null" instead of raising; OpenDBReadonly
        // ignores the name and returns the main handle.
        Cursor myCursor = OpenDBReadonly(context, "AskiDB.db").rawQuery(query, new String[]{String.valueOf(visitGuid)});
        // Column indexes are taken after this first move; the result of the move is checked on the
        // second call below, which returns false on an empty result.
        myCursor.moveToFirst();
        int indexGpsX = myCursor.getColumnIndex("GpsX");
        int indexGpsY = myCursor.getColumnIndex("GpsY");


        GPSLocation gpsLocation = null;
        if (myCursor.moveToFirst()) {
            // GpsX and GpsY are stored as text and read with getDouble; a NULL or non-numeric
            // value such as "" reads as 0.0, so a row without coordinates yields (0.0, 0.0) rather
            // than null.
            gpsLocation = new GPSLocation(myCursor.getDouble(indexGpsX), myCursor.getDouble(indexGpsY));
        }
        //---close the cursor---
        myCursor.close();
        // null only when no row has this VisitGUID; with several matching rows, the first one
        // returned is used.
        return gpsLocation;
    }

    /**
     * Returns the VisitGUID of the newest activity of type 37 or 38 when that row is an
     * ActivityBegin row, and "" otherwise or on any error.
     */
    public static String getCurrentVisitGuid(Context context) {


        String visitGuid = "";
        Cursor myCursor;
        myCursor = null;
        try {

            // With a bare MAX(_id), SQLite takes ActivityType and VisitGUID from the row holding
            // the largest _id. As an aggregate without GROUP BY, the query returns one row even
            // when nothing matches, with every column NULL.
            String query =
                    "SELECT ActivityType, VisitGUID, MAX(_id) FROM ActivityTable " +
                            "WHERE ActivityType in (37, 38) ";

            // OpenDBReadonly ignores the name, so this reads the main handle.
            myCursor = OpenDBReadonly(context, "AskiDB.db").rawQuery(query, null);
            myCursor.moveToFirst();
            int indexVisitGUID = myCursor.getColumnIndex("VisitGUID");
            int activityTypeVisitGUID = myCursor.getColumnIndex("ActivityType");
            if (myCursor.moveToFirst()) {
                // ActivityType is read as a string and compared with the ActivityBegin value in
                // text form. With no matching rows getString returns null, equals raises
                // NullPointerException, and the catch leaves visitGuid as "".
                if (myCursor.getString(activityTypeVisitGUID).equals("" + AskiActivity.eActivityType.ActivityBegin.getValue()))
                    visitGuid = myCursor.getString(indexVisitGUID);
                else
                    visitGuid = "";
            }
        } catch (Exception err) {
            //Ignore error
        }

        // Closing sits in its own try: if rawQuery raised, myCursor is still null, close raises
        // NullPointerException, and that is ignored.
        try {
            myCursor.close();
        } catch (Exception err) {
            //Ignore error
        }

        return visitGuid;
    }

    /**
     * Same as the three-argument form with onlyIfOpen true, so only an open visit's guid is
     * returned.
     */
    public static String getCurrentVisitGuidForCustomer(Context context, String customerNumber) {
        return getCurrentVisitGuidForCustomer(context, customerNumber, true);
    }


    /**
     * Like getCurrentVisitGuid, but limited to one customer. With onlyIfOpen false it returns the
     * guid of the customer's newest row of type 37 or 38 whatever that row's type.
     */
    public static String getCurrentVisitGuidForCustomer(Context context, String customerNumber, boolean onlyIfOpen) {
        String visitGuid = "";
        Cursor myCursor = null;
        try {

            // The same MAX(_id) bare-column rule picks the newest matching row for this customer,
            // and the query returns one all-NULL row when none matches.
            String query = "SELECT ActivityType, VisitGUID, MAX(_id) FROM ActivityTable " +
                    "WHERE ActivityType in (37, 38) AND CustIDout = ? ";

            // The customer number is trimmed before binding, so " C100 " matches CustIDout "C100";
            // a null customerNumber raises on trim and the method returns "".
            myCursor = OpenDBReadonly(context, "AskiDB.db").rawQuery(query, new String[]{customerNumber.trim()});
            myCursor.moveToFirst();
            int indexVisitGUID = myCursor.getColumnIndex("VisitGUID");
            int activityTypeVisitGUID = myCursor.getColumnIndex("ActivityType");


            if (myCursor.moveToFirst()) {
                // Example: if the newest matching row, _id 12, is not of type ActivityBegin,
                // onlyIfOpen true gives "" and false gives row 12's guid, even when an older row
                // _id 10 is an ActivityBegin row.
                if (!onlyIfOpen)
                    visitGuid = myCursor.getString(indexVisitGUID);
                else if (myCursor.getString(activityTypeVisitGUID).equals("" + AskiActivity.eActivityType.ActivityBegin.getValue()))
                    visitGuid = myCursor.getString(indexVisitGUID);
                else
                    visitGuid = "";
            }
        } catch (Exception err) {
            //Ignore error
        }

        try {
            myCursor.close();
        } catch (Exception err) {
            //Ignore error
        }
        return visitGuid;
    }

    /**
     * Returns the CustIDout of the visit that getCurrentVisitGuid reports as open, or "" when
     * there is none; companyCode does not affect the result.
     */
    public static String GetCustomerIDHasOpenActiveVisit(Context context, String nDBName, String companyCode /* ignore*/) {

        String result = "";
        Cursor myCursor = null;
        try {

            // nDBName is passed on, but OpenDBReadonly ignores it, so the lookup always uses the
            // main handle.
            AskiSQLiteDatabase db = OpenDBReadonly(context, nDBName);

            // Takes the newest type-37-or-38 row across all customers; a non-empty guid comes back
            // only when that row is an ActivityBegin row.
            String visitGuid = getCurrentVisitGuid(context);

            // Returning inside the try still runs the finally below, where myCursor is null and is
            // left alone.
            if (visitGuid.equals(""))
                return "";


            // Every activity row sharing the guid matches, and the first row returned supplies the
            // customer.
            String sql = "SELECT CustIDout  FROM ActivityTable " +
                    " WHERE VisitGUID =?";

            myCursor = db.rawQuery(sql, new String[]{visitGuid});
            int columnIndex = myCursor.getColumnIndex("CustIDout");


            // A guid with no matching rows leaves result as "".
            if (myCursor.moveToFirst()) {
                result = myCursor.getString(columnIndex);
            }
        } catch (SQLiteException err) {
            // Only SQLiteException is caught; other exceptions propagate after the finally block
            // has closed the cursor.
            err.printStackTrace();
        } finally {
            if (myCursor != null)
                myCursor.close();
        }

        return result;
    }

    /**
     * Runs statement on the shared main handle; DBName does not change which database is used, and
     * a failure propagates to the caller.
     */
    public static void CreateTable(Context context, String statement, String DBName) {

        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DBName);
        db.execSQL(statement);
    }

    /**
     * GetDBInstance, BackupDatabaseToExternalSDCard and OverrideDatabaseFromServer all resolve the
     * main file through this method, so they address the same path.
     */
    public static String GetQualifiedDbName(String dbName) {

        // The folder of DatabaseHelper, which follows a storage migration (reloadFolder).
        return DatabaseHelper.getPathInFolder(dbName);
    }

    /**
     * Copies the main database file into the backup folder when AppStoragePaths reports a writable
     * sibling storage; otherwise it does nothing.
     */
    public static void BackupDatabaseToExternalSDCard() {

        if (AppStoragePaths.writableSiblingExists()) {
            // Creates the JALVAVIO folder under the sibling storage when it is absent; mkdirs also
            // creates missing parent folders.
            File dir = new File(AppStoragePaths.writableSiblingStorage() + "JALVAVIO/");

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The backup folder is checked and created on its own, so the copy target exists
            // before copyFile runs.
            File dir2 = new File(AppStoragePaths.dbBackupFolder());
            if (!dir2.exists()) {
                dir2.mkdirs();
            }

            // The source is GetQualifiedDbName(), the same path GetDBInstance opens, and the
            // backup keeps the name AskiDB.db.
            AppStoragePaths.copyFile(DBHelper.GetQualifiedDbName(), AppStoragePaths.dbBackupFolder() + "AskiDB.db");
        }
    }

    /**
     * Full path of the main database file, AskiDB.db inside the current database folder.
     */
    public static String GetQualifiedDbName() {

        return GetQualifiedDbName("AskiDB.db");
    }

    /**
     * Same as the five-argument form with forceFault false.
     */
    public static long AddRecord(Context context, String dbName, String table, Map<String, String> properties) {
        return AddRecord(context, dbName, table, properties, false);
    }

    /**
     * Inserts one row built from a string map and returns the new row id, or -1 after logging the
     * table, the error text and the prepared values.
     */
    public static long AddRecord(Context context, String dbName, String table, Map<String, String> properties, boolean forceFault) {
        ContentValues values = new ContentValues();
        try {
            // forceFault true raises before the database is touched, which sends control through
            // the generic catch; values is still empty then, so the log lists no values.
            if (forceFault)
                throw new Exception("bla");

            // dbName is ignored by OpenDBReadAndWrite, so the row always goes into the main
            // database.
            AskiSQLiteDatabase db = OpenDBReadAndWrite(context, dbName);
            for (Map.Entry<String, String> pairs : properties.entrySet()) {
                // Map nulls become empty strings, so this path never stores NULL: a key "Remark"
                // with a null value is saved as ''. Every value is written as text, and the
                // column's affinity decides whether SQLite converts it to a number.
                values.put(pairs.getKey().toString(), pairs.getValue() == null ? "" : pairs.getValue().toString());
            }

            // insertOrThrow raises SQLException on a failed insert, such as a NOT NULL violation
            // or an unknown column, instead of returning -1.
            return db.insertOrThrow(table, null, values);
        } catch (SQLException err) {
            StringBuilder msg = new StringBuilder();
            msg.append("Table: " + table + " record not added  \n");
            msg.append(err.getMessage() != null ? err.getMessage() : "");
            msg.append("Values: \n");
            for (String key : values.keySet()) {
                msg.append(key + "=" + values.get(key) + " -- ");
            }

            Logger.Instance().Write(msg.toString(), err);
        } catch (Exception err) {
            try {
                StringBuilder msg = new StringBuilder();
                msg.append("Table: " + table + " record not added  \n");
                msg.append(err.getMessage() != null ? err.getMessage() : "");
                msg.append("Values: \n");
                for (String key : values.keySet()) {
                    msg.append(key + "=" + values.get(key) + " -- ");
                }

                Logger.Instance().Write(msg.toString(), err);
            } catch (Exception err1) {

            }
        }
        // Reached only from a catch; callers detect failure by this -1.
        return -1L;
    }


    /**
     * Updates the rows whose _id equals guid, one column per map entry. Each value is converted
     * with toString, so a null value in the map raises NullPointerException before any update.
     */
    public static long updateRecord(Context context, String dbName, String table, Map<String, String> properties, String guid) {
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, dbName);
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> pairs : properties.entrySet()) {
            values.put(pairs.getKey().toString(), pairs.getValue().toString());
        }
        // guid is appended to the WHERE text as it is, not bound as a parameter: "42" gives the
        // clause _id=42, so guid must be a plain numeric id.
        long updated = db.update(table, values, "_id" + "=" + guid, null);

        if (updated == -1)
            AppUtils.showToastMessage(context, "Table: " + table + " record not added for some reason... ", 150);
        return updated;
    }

    /**
     * Updates the rows where columnName equals columnValue and returns what update reports, which
     * for the platform API is the number of rows changed.
     */
    public static long updateRecord(Context context, String dbName, String table, ContentValues values, String columnName, String columnValue) {
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, dbName);
        // What AppUtils.isEmpty3 treats as empty decides the branch; a value that passes is bound
        // through ? rather than spliced into the SQL text.
        boolean hasCondition = !AppUtils.isEmpty3(columnValue);
        String condition = hasCondition ? columnName + " = ?" : null;
        String[] conditionArgs = hasCondition ? new String[]{columnValue} : null;
        // With a null condition update applies to every row, so an empty columnValue rewrites the
        // whole table; for example, a System update with no value changes all its rows.
        long updated = db.update(table, values, condition, conditionArgs);

        if (updated == -1)
            Log.e("DBHelper", "Record was not updated(Table: " + table + ")");
        return updated;
    }

    /**
     * Inserts through a handle the caller already holds. Unlike the overloads above, a null map
     * value raises NullPointerException on toString, and a failed insert shows a toast with a
     * string resource instead of writing to the log.
     */
    public static long AddRecord(Context context, AskiSQLiteDatabase db, String table, Map<String, String> properties) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> pairs : properties.entrySet()) {
            values.put(pairs.getKey().toString(), pairs.getValue().toString());
        }


        // insert, unlike insertOrThrow, reports a failed insert by returning -1, which is what
        // triggers the toast below.
        long id = db.insert(table, null, values);
        if (id == -1)
            AppUtils.showToastMessage(context, "Table: " + table + " " + context.getString(R.string.activity_record_not_created_), 150);
        return id;
    }

    /**
     * Runs statement on the shared main handle; table and DB do not change which database is used,
     * and a failure propagates to the caller.
     */
    public static void CreateTable(Context context, String table, String DB, String statement) {
        AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DB);
        db.execSQL(statement);
    }

    /**
     * Runs one statement and returns true on success; a failure is logged with the statement text
     * and reported as false, never thrown.
     */
    public static boolean RunSQL(Context context, String DB, String statement) {
        boolean success = false;
        try {
            AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DB);
            db.execSQL(statement);
            success = true;
        } catch (Exception err) {
            Logger.Instance().Write("RunSQL Faild  Error: " + err.getMessage() + " - Script: " + statement, err);
        }

        return success;
    }

    /**
     * Same as the overload above, but with throwing true the logged exception is rethrown, so the
     * method then either returns true or throws.
     */
    public static boolean RunSQL(Context context, String DB, String statement, boolean throwing) throws Exception {
        boolean success = false;
        try {
            AskiSQLiteDatabase db = OpenDBReadAndWrite(context, DB);
            db.execSQL(statement);
            success = true;
        } catch (Exception err) {
            Logger.Instance().Write("RunSQL Faild  Error: " + err.getMessage() + " - Script: " + statement, err);
            if (throwing)
                throw err;
        }

        return success;
    }

    /**
     * Returns an open cursor on the main handle, which the caller must close. The db argument is
     * reassigned inside the method; Java passes references by value, so the caller's variable
     * keeps its old value.
     */
    public static Cursor runSQLAndReturnCusrsor(Context context, String DbName, String sql, AskiSQLiteDatabase db) {

        db = OpenDBReadAndWrite(context, DbName);
        return db.rawQuery(sql, null);
    }

    /**
     * Runs sql on the given handle with no bound arguments; the caller owns the cursor and must
     * close it.
     */
    public static Cursor runSQLAndReturnCusrsor(AskiSQLiteDatabase db, String sql) {
        return db.rawQuery(sql, null);
    }

    /**
     * Reads every row into a map of column name to string and closes the cursor, so the cursor
     * cannot be used afterwards. An empty result gives an empty list, because on zero rows
     * isAfterLast is already true after moveToFirst.
     */
    public static ArrayList<Map<String, String>> processCursor(Cursor myCursor) {
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        myCursor.moveToFirst();
        while (!myCursor.isAfterLast()) {
            // HashMap does not keep column order; the executeQueryReturnList that takes a context
            // uses LinkedHashMap for that.
            Map<String, String> row = new HashMap<String, String>();
            // Values come from getString, so numbers arrive in SQLite's own text form, a real 1.0
            // as "1.0" rather than the "1" of the formatted helpers, and NULL cells map to null.
            // Two columns with one name, as in SELECT a AS v, b AS v, collapse into one key
            // holding the later value.
            for (int i = 0; i < myCursor.getColumnCount(); i++)
                row.put(myCursor.getColumnName(i), myCursor.getString(i));
            rows.add(row);
            myCursor.moveToNext();
        }

        myCursor.close();
        return rows;
    }


    /**
     * Maps each row to a new instance of obj's class, filling only fields annotated with
     * IMappedField from the column named by its SourceName, then closes the cursor.
     */
    public static <T> ArrayList<T> processCursor(Cursor myCursor, T obj) throws IllegalAccessException, InstantiationException {
        ArrayList<T> rows = new ArrayList<T>();
        myCursor.moveToFirst();
        while (!myCursor.isAfterLast()) {
            // obj only supplies its class: a new instance is made per row with the no-argument
            // constructor, so T needs an accessible one, otherwise newInstance raises
            // IllegalAccessException or InstantiationException to the caller.
            T objRow = (T) obj.getClass().newInstance();
            // getDeclaredFields lists the fields of obj's own class only, so annotated fields
            // inherited from a superclass are not filled.
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field f : fields) {
                Annotation[] annotations = f.getDeclaredAnnotations();
                mainLoop:
                for (Annotation annotation : annotations) {

                    // setAccessible lets the reflection write private fields of the row object.
                    if (annotation instanceof IMappedField) {
                        f.setAccessible(true);
                        try {
                            // The value set is always a String, so a mapped field of another type
                            // makes set raise; a SourceName absent from the result gives column
                            // index -1. Either failure is logged and the field keeps its default
                            // value.
                            f.set(objRow, myCursor.getString(myCursor.getColumnIndex(((IMappedField) annotation).SourceName())));
                        } catch (Exception err) {
                            Logger.Instance().Write("Structure is not Updated : Column " + ((IMappedField) annotation).SourceName() + " Error: -" + err.getMessage(), err);
                        }
                        // Stops after the first IMappedField on a field, so each field maps to at
                        // most one column even when it carries more annotations.
                        break mainLoop;
                    }
                }

            }


            // The object is added even when some of its fields could not be set.
            rows.add(objRow);
            myCursor.moveToNext();
        }

        myCursor.close();
        return rows;
    }

    /**
     * Reads a query on the main database into ordered maps of column name to SQLResult, tagging
     * each cell as String, Integer, Number or NullNumber by the type SQLite stored.
     */
    public static List<Map<String, SQLResult>> ExecuteQueryReturnList(Context ctx, String query, boolean columnToUpper) {
        AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(ctx, "AskiDB.db");

        // "0.####" prints up to four decimals and drops trailing zeros; Locale.US symbols keep the
        // decimal separator a dot whatever the device locale.
        DecimalFormat numberFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));
        List<Map<String, SQLResult>> data = new ArrayList<Map<String, SQLResult>>();
        Cursor myCursor = db.rawQuery(query, null);

        myCursor.moveToFirst();
        int count = 0;
        while (!myCursor.isAfterLast()) {
            // LinkedHashMap keeps the column order of the SELECT, so callers can iterate the row
            // in the order the query lists the columns.
            Map<String, SQLResult> row = new LinkedHashMap<String, SQLResult>();

            // The cast requires rawQuery to return an SQLiteCursor; its CursorWindow exposes the
            // stored type of each cell, which getString alone would hide.
            CursorWindow window = ((SQLiteCursor) myCursor).getWindow();
            for (int i = 0; i < myCursor.getColumnCount(); i++) {
                String field = myCursor.getColumnName(i);
                // With columnToUpper set, "CustIDout" becomes the key "CUSTIDOUT"; names that
                // differ only in case then share one key and the later column wins.
                if (columnToUpper) {
                    field = field.toUpperCase();
                }
                SQLResult resultValue;
                // count is the row number handed to the window, so it has to advance together with
                // moveToNext at the bottom of the loop.
                if (window.isString(count, i)) {
                    resultValue = new SQLResult(SQLResult.eSQLDataType.String, myCursor.getString(i));
                    row.put(field, resultValue);
                } else {
                    try {
                        // Integer-typed cells are read with getLong and tagged Integer. Only real
                        // (floating-point) values reach the number formatting below.
                        if (window.isLong(count, i)) {

                            // An integer cell keeps full precision: 42 becomes "42" tagged
                            // Integer, and no DecimalFormat is applied.
                            long intValue = myCursor.getLong(i);
                            resultValue = new SQLResult(SQLResult.eSQLDataType.Integer, Long.toString(intValue));
                        } else {
                            // throws when the value is not a number
                            Double.parseDouble(myCursor.getString(i));
                            // Only a real value reaches this point, since text and integer cells
                            // were handled above.
                            double value = myCursor.getDouble(i);
                            // Real values go through "0.####": 3.14159 becomes "3.1416", 2.5 stays
                            // "2.5" and 7.0 becomes "7", always with a dot.
                            resultValue = new SQLResult(SQLResult.eSQLDataType.Number, numberFormat.format(value));
                        }

                        // A NULL cell never reaches this put: getString returns null,
                        // parseDouble(null) raises, and the catch below stores it as NullNumber
                        // with a null value.
                        row.put(field, resultValue);
                    } catch (Exception err) {
                        //Nulls and invalid numbers
                        resultValue = new SQLResult(SQLResult.eSQLDataType.NullNumber, myCursor.getString(i));
                        row.put(field, resultValue);
                    }
                }
            }
            data.add(row);
            myCursor.moveToNext();
            // Keeps the window row index in step with the cursor position moved just above.
            count++;
        }
        myCursor.close();
        return data;
    }


    /**
     * Same result as executeQueryReturnList with these arguments.
     */
    public static ArrayList<Map<String, String>> runQueryReturnList(Context ctx, String dbName, String query) {

        return executeQueryReturnList(ctx, dbName, query);


    }

    /**
     * Reads a query into ordered maps of column name to string; real and integer cells are printed
     * with "0.####" in US notation, and text cells are kept as stored.
     */
    public static ArrayList<Map<String, String>> executeQueryReturnList(Context ctx, String dbName, String query) {
        AskiSQLiteDatabase db = null;
        // A non-empty name starting with SharedDB_ opens its own handle through getDBInstance; any
        // other name, including "AskiDB.db", uses the main handle, as OpenDBReadAndWrite ignores
        // it.
        if (!AppUtils.isEmpty3(dbName) && dbName.startsWith("SharedDB_"))
            db = getDBInstance(ctx, dbName);
        else
            db = DBHelper.OpenDBReadAndWrite(ctx, dbName);

        // The same four-decimal, dot-separated pattern as the SQLResult variant above.
        DecimalFormat numberFormat = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.US));

        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Cursor myCursor = db.rawQuery(query, null);

        myCursor.moveToFirst();
        int count = 0;
        while (!myCursor.isAfterLast()) {
            Map<String, String> row = new LinkedHashMap<String, String>();

            // The cast requires an SQLiteCursor, whose window reports each cell's stored type.
            CursorWindow window = ((SQLiteCursor) myCursor).getWindow();
            for (int i = 0; i < myCursor.getColumnCount(); i++) {
                // Text cells are copied unchanged, so a TEXT column holding "007" stays "007".
                if (window.isString(count, i)) {

                    row.put(myCursor.getColumnName(i), myCursor.getString(i));
                } else {
                    // For integer, real and NULL cells the plain string form is read first; it is
                    // what gets stored when parsing fails.
                    String toString = myCursor.getString(i);
                    try {
                        // throws when the value is not a number
                        Double.parseDouble(toString);
                        // Integers pass through the pattern too: 42 gives "42", 3.14159 gives
                        // "3.1416" and 1.0 gives "1".
                        double value = myCursor.getDouble(i);
                        toString = numberFormat.format(value);
                        row.put(myCursor.getColumnName(i), toString);
                    } catch (Exception err) {
                        // A NULL cell stores null under its column name: getString returned null
                        // and parseDouble(null) raised.
                        row.put(myCursor.getColumnName(i), toString);
                    }
                }
            }
            data.add(row);
            myCursor.moveToNext();
            // Row index for the window, kept in step with moveToNext.
            count++;
        }


        myCursor.close();


        return data;
    }


    /**
     * Runs the query on the given handle and maps rows through processCursor, so values are
     * unformatted strings in unordered maps and the cursor is closed before return.
     */
    public static ArrayList<Map<String, String>> executeQueryReturnList(AskiSQLiteDatabase db, String query) {

        Cursor myCursor = DBHelper.runSQLAndReturnCusrsor(db, query);

        return processCursor(myCursor);
    }

    /**
     * Returns subject, comment, email and AlarmDateTime of the picture with this guid; an empty
     * map when no row matches.
     */
    public static Map<String, String> GetPictureAttribute(Context context, String dbName, String pictureGuID) {
        Map<String, String> picture = new HashMap<String, String>();
        AskiSQLiteDatabase db = OpenDBReadonly(context, dbName);

        String resultDate = "SELECT subject, comment, email, picture_guid,AlarmDateTime  "
                + " FROM Picture " +
                " WHERE  picture_guid = ?;";
        // String.valueOf binds a null guid as the text "null" instead of raising.
        Cursor myCursor = db.rawQuery(resultDate, new String[]{String.valueOf(pictureGuID)});
        myCursor.moveToFirst();
        int indexSubject = myCursor.getColumnIndex("subject");
        int indexComment = myCursor.getColumnIndex("comment");
        int indexEmail = myCursor.getColumnIndex("email");
        int indexAlarmDatetime = myCursor.getColumnIndex("AlarmDateTime");

        //---go through all the rows---
        if (myCursor.moveToFirst()) {
            // Every row writes the same four keys, so with several matching rows the last one's
            // values remain in the map.
            do {
                picture.put("subject", myCursor.getString(indexSubject));
                picture.put("comment", myCursor.getString(indexComment));
                picture.put("email", myCursor.getString(indexEmail));
                picture.put("AlarmDateTime", myCursor.getString(indexAlarmDatetime));
            }
            while (myCursor.moveToNext());
        }
        myCursor.close();
        return picture;
    }

    /**
     * Returns StartDate and StartTime of the activity with this mobile number; an empty map when
     * none matches.
     */
    public static Map<String, String> GetPictureDateTime(Context context, String dbName, String mobileNo) {
        Map<String, String> picture = new HashMap<String, String>();
        AskiSQLiteDatabase db = OpenDBReadonly(context, dbName);

        String resultDate = "SELECT StartDate, StartTime, mobile_number  " +
                " FROM ActivityTable " +
                " WHERE  mobile_number = ?;";
        Cursor myCursor = db.rawQuery(resultDate, new String[]{String.valueOf(mobileNo)});
        myCursor.moveToFirst();
        int indexstartDate = myCursor.getColumnIndex("StartDate");
        int indexstartime = myCursor.getColumnIndex("StartTime");

        //---go through all the rows---
        if (myCursor.moveToFirst()) {
            // As in GetPictureAttribute, later rows overwrite earlier ones, so the last matching
            // row wins.
            do {
                picture.put("StartDate", myCursor.getString(indexstartDate));
                picture.put("StartTime", myCursor.getString(indexstartime));
            }
            while (myCursor.moveToNext());
        }
        myCursor.close();
        return picture;
    }


    /**
     * Builds a parameterised INSERT with one ? per field, in the order the strategies are given;
     * table T with fields a, b, c gives "INSERT INTO T (a,b,c) VALUES (?,?,?);".
     */
    private static String buildInsertQuery(String tableName, InsertWithStratgy... fields) {

        StringBuilder insertStatement = new StringBuilder();
        StringBuilder insertValues = new StringBuilder();

        for (int i = 0; i < fields.length; i++) {
            insertStatement.append(fields[i].getFieldName());
            insertValues.append('?');

            // The separator is skipped after the last field, so no trailing comma is produced;
            // with zero fields both lists stay empty.
            if (i < fields.length - 1) {
                insertStatement.append(',');
                insertValues.append(',');
            }
        }


        // Table and field names are placed in the text as given; only values go through
        // parameters.
        return String.format("INSERT INTO %s (%s) VALUES (%s);",
                tableName,
                insertStatement.toString(),
                insertValues.toString());
    }


	
	/**
	 * Inserts every record of stringlist into TableName in one transaction, binding field i from
	 * the record position its strategy names. Returns true when all rows were inserted and false
	 * after logging the first failure.
	 */
	public static boolean InsertAndCompileStatement(Context context, String TableName, List<String[]> stringlist, InsertWithStratgy...insertWithStratgies)
	{
		AskiSQLiteDatabase db = null;
		SQLiteStatement stmt = null;
		try {
			db = OpenDBReadAndWrite(context);
			// One transaction around all rows means either the whole batch is committed or none of
			// it.
			db.beginTransaction();
			
			// Compiled once and reused for every record, so the SQL text is parsed a single time
			// per batch.
			stmt = db.compileStatement(buildInsertQuery(TableName, insertWithStratgies));
			// An empty stringlist inserts nothing and still commits, returning true.
			for (String[] record : stringlist) {
				for (int i = 0; i < insertWithStratgies.length; i++) {
					String element="";
					// The strategy, not the loop counter, picks the record column: a strategy with
					// index 2 on record {"A","B","C"} binds "C" to parameter i + 1.
					int positionInFile = insertWithStratgies[i].getIndexInFile();
					try{
						// A negative index from getIndexInFile also raises here and is bound as
						// null through the same catch.
						element = record[positionInFile];
					}catch(Exception e1){
						// Missing field in the record is bound as null
						element=null;
					}
					// Parameter positions start at 1 in SQLiteStatement, hence i + 1.
					insertWithStratgies[i].BindData(element, i+1, stmt);
				}
				// One execute per record; a failing row raises to the outer catch and stops the
				// batch.
				stmt.execute();
			    // Clears the bindings so a parameter the next record's strategy leaves unbound
			    // does not keep the previous row's value.
			    stmt.clearBindings();
			}
			// Marks the batch successful just before ending it, so the endTransaction that follows
			// commits.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			// Reached on any failure, including one while opening the database or compiling the
			// INSERT.
			Logger.Instance().Write("Cannot insert data into " + TableName + " table: " + e.getMessage(), e);
			try {
				// Ends the transaction without the success mark, so with SQLiteDatabase semantics
				// the rows inserted so far are rolled back; if db is still null, the
				// NullPointerException is ignored.
				db.endTransaction();
			} catch(Exception ex) {
				/* nop */
			}
			return false;
		} finally {
			// Runs on both paths, so the compiled statement is released whether the batch
			// succeeded or not.
			if (stmt != null)
				stmt.close();
		}
		
		return true;
	}

	/**
	 * Deletes the rows of TableSource whose named columns equal the given values and returns the
	 * count deleted, or -1 after logging a failure. TableName is only passed to
	 * OpenDBReadAndWrite, which ignores it.
	 */
	public static int DeleteRecord(Context context, String TableName, String TableSource, String[] NameArray, String[] ValueArray) {
		int returnedValue;
		String fields = "";
		try {
			// Resolves to the shared main handle whatever TableName holds.
			AskiSQLiteDatabase m_DbHelperWS = OpenDBReadAndWrite(context, TableName);
			for (String Name : NameArray) {
				if (fields.length() > 0)
					fields += " AND ";
				// Builds "a=? AND b=?" from NameArray; ValueArray has to list the values in the
				// same order and number, and an empty NameArray leaves the clause empty.
				fields += Name + "=?";
			}
			// Values are bound, not spliced, so a value containing a quote needs no escaping.
			returnedValue = m_DbHelperWS.delete(TableSource, fields, ValueArray);
		} catch (Exception e) {
			String errorStr="DeleteRecords from Table: "+TableSource+" failed  \n";
			errorStr+=(e.getMessage()!=null)?e.getMessage():"";
			Logger.Instance().Write(errorStr, e);
			// -1 separates a failure from a delete that matched zero rows.
			returnedValue = -1;
		}
		return returnedValue;
	}
	
	/**
	 * Returns the last AUTOINCREMENT value SQLite recorded for TableName in sqlite_sequence, or -1
	 * when it has no entry there.
	 */
	public static int GetSequenceNumber(Context context,	String TableName) {
		// Escape quotes so the name cannot break out of the SQL literal
		String escapedTableName = TableName == null ? null : TableName.replace("'", "''");
		// executeQueryReturnList prints the integer seq through "0.####", giving "42" with no
		// grouping or decimals, so parseInt below can read it.
		List<Map<String, String>> list = runQueryReturnList(context, "AskiDB.db", "SELECT seq FROM sqlite_sequence WHERE name = '" + escapedTableName + "'");
		// No row means the table is not AUTOINCREMENT or has not had a row inserted yet; for
		// example, Picture, with a plain INTEGER PRIMARY KEY, returns -1.
		if (list.size() == 0)
			return (-1);
		else
			return  Integer.parseInt(list.get(0).get("seq"));
	}
	
	/**
	 * Replaces the main database file with AskiDB.db from the XML folder when that file exists,
	 * and returns the System rows read from the old database so the caller can restore them with
	 * updateSystemTableData. Returns null when the file is absent, the copy fails, or the old
	 * System table was empty.
	 */
	public static List<Map<String, String>> OverrideDatabaseFromServer(Context context) {
		String SourceDBPath = AppStoragePaths.xmlFolder();
		// The downloaded file's presence decides everything; without it the current database is
		// left open and untouched.
		File db = new File(SourceDBPath+"AskiDB.db");
		if (db.exists()) {
			// Read the system table before the database file is replaced.
			List<Map<String, String>> systemTableData = DBHelper.executeQueryReturnList(context, "AskiDB.db", "SELECT * from System");  

			// The close and reset hold the same lock as GetDBInstance, so no thread can reopen the
			// file between them; the copy below runs after the lock is released.
			synchronized (DBHelper.class) {
				if (mDatabase != null)
					mDatabase.close();
				// After the reset, the next GetDBInstance opens whatever file is at the database
				// path at that moment.
				ResetDBs();
			}

			// On success the downloaded file is deleted, so a later call does not copy it again;
			// on failure it stays in place and the handles stay reset.
			if (AppStoragePaths.copyFile(SourceDBPath+"AskiDB.db", DBHelper.GetQualifiedDbName())) {
				db.delete();
				
				// Return the previous system table data only if it had rows.
				if (systemTableData.size() > 0) {
					return systemTableData;
				}
			}
		}
		
		// null tells the caller there is no System data to restore, either because nothing was
		// replaced or because the old table was empty.
		return null;
	}
	
	/**
	 * Restores one System row from data returned by OverrideDatabaseFromServer. The list must hold
	 * at least one row, because get(0) on an empty list raises IndexOutOfBoundsException; rows
	 * after the first are not used.
	 */
	public static void updateSystemTableData(Context context, List<Map<String, String>> _systemData) {
		// Copied into a new map, so removing _id does not change the caller's list.
		Map<String, String> firstRow = new HashMap<String, String>(_systemData.get(0));
		// Without _id the insert lets SQLite assign a new rowid instead of reusing the old one.
		firstRow.remove("_id");
		// Clears every System row first, so the table ends with the single restored row; if the
		// insert below fails, AddRecord returns -1 and System stays empty.
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM System");
		// AddRecord turns any null value from the old row into an empty string, so columns that
		// were NULL come back as ''.
		DBHelper.AddRecord(context, "AskiDB.db", "System", firstRow);
	}

	/**
	 * Binds one text value into a compiled statement at the given parameter position;
	 * SQLiteStatement numbers its parameters from 1.
	 */
	public interface IInsertToDatabaseStrategy {
		void Bind(String data, int index, SQLiteStatement statement);
	}
}
