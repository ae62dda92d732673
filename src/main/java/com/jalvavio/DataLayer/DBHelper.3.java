package com.jalvavio.DataLayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Holds the schema upgrade for the app's SQLite database. The upgrade creates tables, appends
 * columns and backfills a few of them. It drops only CustomerDetails, and only when that table
 * lacks activity_id.
 */
public class DBHelper {

	// Adds the tables and columns the app needs; statements that fail because
	// the table or column already exists are ignored.
	public static void UpdateDatabaseSchema(Context context) {

		AskiSQLiteDatabase db = OpenDBReadAndWrite(context);

		// Every change sits in its own try so that one statement failing does not stop the changes
		// after it. A statement fails when the database already has that table or column. The
		// method has no version check, so each call replays the whole list. Every step must
		// therefore cope with finding its change already in place.
		try {
			// SQLite gives "number" NUMERIC affinity, because the name contains none of INT, CHAR,
			// CLOB, TEXT, BLOB, REAL, FLOA or DOUB. ALTER TABLE ADD cannot add a PRIMARY KEY or
			// UNIQUE column. A NOT NULL column added this way needs a non-null DEFAULT.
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
			db.execSQLSafe("ALTER TABLE ActivityTable ADD ActualUser text;");
		} catch (SQLiteException e) {

		}
		try {
			// These three share one try, so they run in order and stop at the first failure. If
			// typedDealQty already exists, the ALTER throws before qty_units_deal and
			// qty_cases_deal are tried. Put a new column in its own try, never at the end of an
			// existing group. Otherwise a database that already has the group's first column never
			// gets it.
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
			// If DocNumeration already exists, the CREATE throws and the three ActivityTable
			// columns below are skipped. Those columns are added only on the call that also
			// creates DocNumeration.
			db.execSQLSafe("Create table DocNumeration ( DocTypeIDOut TEXT, Prefix TEXT,  Suffix TEXT, StartNumber number,  NumberCreateDateTime number);");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD RequestPrefix text;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD RequestSuffix text;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD RequestNumber  number;");
		} catch (SQLiteException e) {

		}
		try {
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
			// AR is extended further down (ActivityTypeId, Comment, Filter and others). A CREATE
			// must stay above every ALTER on its table. Otherwise, on a database without the
			// table, the ALTER fails first and the column is missing until the next call.
			db.execSQLSafe("Create table AR (  header_key number, FullNumerator text,  InvoiceDate number, DueDate number , Amount number,  CustIDout text , DocTypeId text);");
		} catch (SQLiteException e) {

		}
		try {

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
			db.execSQLSafe("ALTER TABLE QuestLines ADD IsMandatory text;");
		} catch (SQLiteException e) {

		}
		try {
			db
					.execSQLSafe("Create table MessageState ( _id INTEGER PRIMARY KEY, RowId INTEGER, IsRead TEXT, IsDelete TEXT);");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE MessageState ADD ReceiveDate INTEGER;");
		} catch (SQLiteException e) {

		}

		try {
			// EmployeeCode, InternalUrl and ExternalUrl are added together or stop at the first
			// one that already exists.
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
			db.execSQLSafe("ALTER TABLE QuestLines ADD QuestRowId int;");
		} catch (SQLiteException e) {

		}
		try {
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
			db.execSQLSafe("ALTER TABLE AR ADD ActivityTypeId int;");
		} catch (SQLiteException e) {

		}
		// An old CustomerDetails table without activity_id is dropped so it can be recreated below
		try {

			// This select is a probe. It throws when CustomerDetails lacks activity_id or does not
			// exist, and only then is the table dropped, with all its rows. When the column is
			// present the select succeeds and nothing is dropped. The CREATE below then fails and
			// is ignored.
			db.rawQuery("select  activity_id  from  CustomerDetails",
					null);
		} catch (SQLiteException e) {

			try {
				// This catches Exception, so a DROP of a table that does not exist is ignored and
				// the CREATE below still runs.
				db.execSQLSafe("DROP TABLE CustomerDetails;");
			} catch (Exception e1) {

			}

		}
		try {
			// This CREATE must stay below the probe so that a dropped table is recreated here with
			// activity_id. The CustomerDetails ALTERs further down (name, ExtraDetail1..30, type
			// and others) depend on this table existing.
			db
					.execSQLSafe("Create table CustomerDetails ( _id INTEGER PRIMARY KEY, customerId TEXT, activity_id number, address TEXT,  apart TEXT, citySpinner number, stateSpinner number, zipCode TEXT, GPS1 TEXT, GPS2 TEXT, phone TEXT, fax TEXT, email TEXT, chain TEXT, segment TEXT, user TEXT, Profile1ID TEXT, Profile2ID TEXT, Profile3ID TEXT, Profile4ID TEXT, Profile5ID TEXT, Profile6ID TEXT, Profile7ID TEXT, Profile8ID TEXT, Profile9ID TEXT);");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocPromotion ADD FromDate int;");
			db.execSQLSafe("ALTER TABLE DocPromotion ADD ToDate int;");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE QuestHeader ADD Name TEXT;");
		} catch (SQLiteException e) {

		}

		try {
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
			// This and many later blocks catch Exception, so any exception the statement throws is
			// absorbed. Blocks that catch only SQLiteException let other exception types end the
			// method.
			db.execSQLSafe("ALTER TABLE CRMMessage ADD CRMIdOutNew Text");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD BaseOrderId Text");
		} catch (Exception e) {

		}

		try {
			// The four planned-line columns share one try. PlannedQtyCases existing means the
			// other three are not tried.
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
			db
					.execSQLSafe("Create table Stock ( activity_id integer ,  product_code TEXT , CaseQty number , UnitQty number, DamagedCaseQty number , DamagedUnitQty number  );");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD DocName Text;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE Stock ADD QtyPerCase NUMBER;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD Manifest text;");
		} catch (SQLiteException e) {

		}
		try {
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
			db.execSQLSafe("ALTER TABLE ActivityTable ADD Printed INTEGER");
		} catch (Exception e) {

		}

		try {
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
			// NumberOfChecks is declared without a type, which SQLite accepts. Such a column has
			// no type affinity and stores values as given.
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
			db.execSQLSafe("ALTER TABLE ActivityTable ADD GpsX text;");
			db.execSQLSafe("ALTER TABLE ActivityTable ADD GpsY text;");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD name text");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE Stock ADD CustDocFlag integer");
		} catch (Exception e) {

		}

		try {
			db
					.execSQLSafe("Create table StockCount (   product_code TEXT , CaseQty number , UnitQty number, DamagedCaseQty number , DamagedUnitQty number , QtyPerCase NUMBER  );");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD PackageAtExchange INTEGER");
		} catch (Exception e) {

		}

		try {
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
			db
					.execSQLSafe("Create table KMUpdate (   _id INTEGER PRIMARY KEY, activity_id INTEGER, CarNumber TEXT, KmNumber INTEGER, Remark TEXT);");
		} catch (SQLiteException e) {

		}

		try {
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
			db.execSQLSafe("Create table Asset ( _id INTEGER PRIMARY KEY, activity_id number,  CustomerId TEXT, SerialNumber TEXT, TypeId TEXT, StatusId TEXT, Comment TEXT, PictureName TEXT, Mode INTEGER);");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE Asset ADD PictureSource INTEGER");
		} catch (Exception e) {

		}

		try {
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
			db
					.execSQLSafe("Create table CreditHeader ( _id INTEGER PRIMARY KEY,activity_id number, invoice_id TEXT, credit_type number, from_date TEXT, to_date TEXT, service_date TEXT, group_selection_code number, codes TEXT, reason_code TEXT);");
		} catch (Exception e) {

		}
		try {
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
			// This creates Field1..Field30 only; Field31..Field51 come from the ALTER groups
			// below. The tab characters inside the string are just whitespace to SQLite.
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
			db.execSQLSafe(" CREATE TABLE PrintAnswerLines (  _id   integer,  header_key   integer,  Field1  text ,  Field2  text ," +
					"  Field3  text ,  Field4  text ,  Field5  text ," +
					"  Field6  text ,  Field7  text ,  Field8  text ," +
					"  Field9  text ,  Field10  text  " +
					")");
		} catch (Exception e) {

		}


		try {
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
			db.execSQLSafe("ALTER TABLE PrintAnswerHeader ADD CopiesCount INTEGER");

		} catch (Exception e) {

		}

		try {
			// Header Field31..Field40 and PrintAnswerLines Field11..Field20 share this try. If the
			// header already has Field31, the ALTER throws before any PrintAnswerLines column is
			// tried. So the line columns are added only on the call that also adds Field31.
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
			// Field41..Field51 form one group. A header that already has Field41 gets none of the
			// later fields from this block.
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
			db.execSQLSafe("Create table IncidentalCustomer (_id INTEGER PRIMARY KEY, activity_id number, Name TEXT, Address1 TEXT, Address2 TEXT, Phone TEXT, CreditTermsId TEXT);");
		} catch (Exception e) {

		}
		try {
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
			db.execSQLSafe("ALTER TABLE DocHeader ADD PrintNegativeValues INTEGER");

		}catch (Exception e) {

		}

		try{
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

		// ExtraDetail1..ExtraDetail30 are one group. A CustomerDetails table that already has
		// ExtraDetail1 gets none of the others from here.
		try {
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
			// The UPDATE follows the ALTER in the same try, so it runs only on the call that adds
			// the column. On later calls the ALTER throws and existing PrintMode values are kept.
			// WHERE 1 = 1 matches every row.
			db.execSQL("ALTER TABLE PaymentHeader ADD PrintMode INTEGER");
			db.execSQL("UPDATE PaymentHeader SET PrintMode = 0 WHERE 1 = 1");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalVolume number");
		} catch (Exception e) {

		}

		try {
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
			// Both tables are created in one try. If PromotionRequestHeader exists,
			// PromotionRequestProduct is not created by this block.
			db.execSQLSafe("CREATE TABLE PromotionRequestHeader ( _id INTEGER PRIMARY KEY autoincrement, activity_id INTEGER, UpdateId INTEGER, UserId TEXT, PromotionRequestMainId TEXT, LastUpdateType INTEGER, LastUpdatePerformer INTEGER)");
			db.execSQLSafe("CREATE TABLE PromotionRequestProduct ( _id INTEGER PRIMARY KEY autoincrement, PromotionRequestMainId TEXT, header_id INTEGER, ProductId TEXT, ProductName TEXT, ProductRequestMainId INTEGER)");
		} catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("CREATE TABLE PODDeliveryHeader ( _id INTEGER PRIMARY KEY autoincrement, CustomerIdOut TEXT, CustomerName TEXT, Remark TEXT, Route TEXT, Manifest TEXT, ShipDate INTEGER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE PODDeliveryInvoice ( _id INTEGER PRIMARY KEY autoincrement, DocType INTEGER, CustomerIdOut TEXT, InvoiceNumber TEXT, Printed INTEGER, TotalAmount NUMBER, SignerName TEXT, TaxValue NUMBER, TotalIncludeTax NUMBER, TotalBeforeDiscAndTax NUMBER, Discount NUMBER, MiscTaxValue NUMBER, TradeDiscountValue NUMBER, ExtraFees NUMBER, TotalIncludeDiscFees NUMBER, CTotalAmount NUMBER, CTaxValue NUMBER, CTotalIncludeTax NUMBER, CTotalBeforeDiscAndTax NUMBER, CMiscTaxValue NUMBER, CTradeDiscountValue NUMBER, CTotalIncludeDiscFees NUMBER, OrigTotalAmount NUMBER, OrigTaxValue NUMBER, OrigTotalIncludeTax NUMBER, OrigTotalBeforeDiscAndTax NUMBER, OrigMiscTaxValue NUMBER, OrigTradeDiscountValue NUMBER, OrigTotalIncludeDiscFees NUMBER)");
		} catch (Exception e) {

		}

		try {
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
			// An added column with a DEFAULT gives that value to every existing row. Columns added
			// without one, as in most earlier steps, read NULL on existing rows.
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD IsSkipped INTEGER DEFAULT 0;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD ActivityId INTEGER;");
		} catch (SQLiteException e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE ActivityTable ADD Route TEXT DEFAULT '';");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE ActivityTable ADD ShipDate TEXT DEFAULT '';");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD LineType INTEGER DEFAULT 0;");
		} catch (SQLiteException e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD OriginalPickupReason TEXT DEFAULT '';");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestHeader ADD StartDate INTEGER;");
			db.execSQLSafe("ALTER TABLE PromotionRequestHeader ADD EndDate INTEGER;");
		} catch (SQLiteException e) {

		}
		try {
			db.execSQLSafe("ALTER TABLE PromotionRequestProduct ADD IsVariance INTEGER");
		} catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ShippedQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ShippedQty_Case NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD PickedUpQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD PickedUpQty_Case NUMBER DEFAULT 0;");
		} catch (SQLiteException e) {

		}

		try {
			// DocNumeration is created near the top of this method, so on a database without it
			// this column arrives in the same call.
			db.execSQLSafe("ALTER TABLE DocNumeration ADD NumberCreateTime TEXT");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE PODStockReconHeader ( _id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TotalCalculatedCS NUMBER, TotalCalculatedBC NUMBER, TotalActualCS NUMBER, TotalActualBC NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE PODStockReconLines ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, ProductCode TEXT, CalculatedQty_CS NUMBER, CalculatedQty_BC NUMBER, ActualQty_CS NUMBER, ActualQty_BC NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD CashDiscount NUMBER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD FromUserID TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD ToUserID TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD FromUserName TEXT");
			db.execSQLSafe("ALTER TABLE DocHeader ADD ToUserName TEXT");
		} catch (Exception e) {

		}

		try {
			// All of these share one try, so on a table that already has Stop none of the rest are
			// attempted. The group is complete only on a table that had none of its columns.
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
			db.execSQLSafe("CREATE TABLE DiscountGroups ( _id INTEGER PRIMARY KEY autoincrement, header_key NUMBER, GroupID TEXT, GroupName TEXT, DiscountPercent NUMBER, DiscountValue NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE ProductDiscountLines (_id INTEGER PRIMARY KEY autoincrement, DocHeaderId INTEGER, DocLineId INTEGER, DiscountTypeId INTEGER, DiscountPercent NUMBER)");
		} catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE DocLines ADD SelectedPromotionLevelFromQty NUMBER");
			db.execSQLSafe("ALTER TABLE DocLines ADD SelectedPromotionLevelUpdatedDisc NUMBER");
		}
		catch (Exception e) {

		}


		try {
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
			db.execSQLSafe("CREATE TABLE VendingMachinePayment ( _id INTEGER PRIMARY KEY, ActivityId INTEGER, MachineId TEXT, BagNumber INTEGER, Replenishment NUMBER, Refund NUMBER, Coins NUMBER, Bills NUMBER, Status INTEGER, IsPrintedReport INTEGER, SpecialCoins NUMBER, SpecialBills NUMBER)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("Create table StockDiff (   product_code TEXT , ProductName TEXT , CalcCaseQty number , CalcUnitQty number, CalcDamagedCaseQty number , CalcDamagedUnitQty number , CountCaseQty number , CountUnitQty number, CountDamagedCaseQty number , CountDamagedUnitQty number , QtyPerCase NUMBER  );");
		}
		catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE CustomerDetails ADD type TEXT");
		}catch (Exception e){

		}

		try {
			db.execSQLSafe("ALTER TABLE NewCustomer ADD Type TEXT");
		}catch (Exception e){

		}

		try {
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
			// fieldIndex + 1 gives one-based names: fieldIndex 0 adds Field1 and fieldIndex 49
			// adds Field50. The whole loop shares one try, so the first ALTER that throws ends it.
			// On a table that already has Field1 nothing further is attempted, and raising the
			// bound would not add Field51 there.
			for(int fieldIndex = 0; fieldIndex < 50; fieldIndex++)
				db.execSQLSafe(String.format("ALTER TABLE VendingMachinePayment ADD Field%d TEXT DEFAULT ''", fieldIndex + 1));

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE VendingMachinePayment ADD DexFileName TEXT");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalMultiTaxAmount1 NUMBER");
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalMultiTaxAmount2 NUMBER");
			db.execSQLSafe("ALTER TABLE DocHeader ADD TotalMultiTaxAmount3 NUMBER");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE PODSignatures (_id INTEGER PRIMARY KEY AUTOINCREMENT, HeaderId INTEGER, CustomerIDOut TEXT, SignGroupID TEXT, SignGroupName TEXT, SignerName TEXT, SignerEmail TEXT, FileName TEXT, IsSigned INTEGER);");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE Stock ADD CustomerId TEXT");
			db.execSQLSafe("ALTER TABLE Stock ADD StockLogType INTEGER");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD MisPick INTEGER DEFAULT 0");
		} catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE ValidateRequest ADD TreatedStatus INTEGER DEFAULT 0");

		} catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE ValidateOrderHeader ADD CustomerId TEXT");
			db.execSQLSafe("ALTER TABLE ValidateOrderHeader ADD CustomerName TEXT");
		}
		catch (Exception e)
		{

		}

		try
		{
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
			db.execSQLSafe("CREATE TABLE ApprovalRequestStatus (_id INTEGER PRIMARY KEY AUTOINCREMENT, RequestUUID TEXT, Status INTEGER, UpdateDate INTEGER)");
		}catch (Exception e)
		{

		}

		try {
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

			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CreditedQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CreditedQty_Case NUMBER DEFAULT 0;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE DocLineWeight (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, DocLineID NUMBER, Weight TEXT) ");
		} catch (Exception e) {
		}

		try {
			// Existing DocHeader rows get 1 here, not 0, through the DEFAULT.
			db.execSQLSafe("ALTER TABLE DocHeader ADD IsInVisit INTEGER DEFAULT 1;");
		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD PriceCalculationMethod INTEGER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD WeightsQuantity NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE AR ADD ISCLOSED NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}


		try{
			// On the call that adds them, both columns are filled from PrintNegativeValues, which
			// is added to DocHeader and DocLines earlier in this method. Those earlier ALTERs must
			// stay above this block. If the DocHeader ALTER throws, the DocLines column and both
			// copies are skipped too.
			db.execSQL("ALTER TABLE DocHeader ADD IsNegativeDoc INTEGER DEFAULT 0;");
			db.execSQL("ALTER TABLE DocLines ADD IsNegativeDoc INTEGER DEFAULT 0;");

			db.execSQL("UPDATE DocHeader SET IsNegativeDoc = PrintNegativeValues WHERE 1 = 1");
			db.execSQL("UPDATE DocLines SET IsNegativeDoc = PrintNegativeValues WHERE 1 = 1");
		}catch (Exception e) {

		}

		try{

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
			// On the call that adds StockInfluence, every existing DocHeader row is set to 0.
			db.execSQL("ALTER TABLE DocHeader ADD StockInfluence NUMBER DEFAULT 0;");
			db.execSQL("UPDATE DocHeader SET StockInfluence = 0 WHERE 1 = 1");
		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalCaseQty NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalUnitQty NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalDamagedCaseQty NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD OriginalDamagedUnitQty NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE DynamicComments (_id INTEGER PRIMARY KEY AUTOINCREMENT, header_key\tNUMBER, FieldID TEXT, Value TEXT) ");
		} catch (Exception e) {
		}

		try {
			db.execSQLSafe("CREATE TABLE SortedRouts (_id INTEGER PRIMARY KEY AUTOINCREMENT, activity_id NUMBER, Position TEXT, RouteType TEXT, RouteId TEXT, CustomerId TEXT, SpecialIndex TEXT, Fixed TEXT ) ");
		} catch (Exception e) {
		}

		try{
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
			db.execSQLSafe("ALTER TABLE AR ADD IsUpdated INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE DocLines ADD AllowQtUnit NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE DocLines ADD AllowQtPackage NUMBER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE DocLines ADD ReturnReasonExpiredDate TEXT;");
			db.execSQLSafe("ALTER TABLE DocLines ADD ReturnReasonBatch TEXT;");
		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE Stock ADD IsInitiate INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD FreezerTemperature NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD CoolerTemperature NUMBER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
			// The SortedRouts CREATE above already declares Position and SpecialIndex. These
			// ALTERs succeed only on a SortedRouts table that lacks Position. When Position
			// exists, the SpecialIndex ALTER is skipped too.
			db.execSQLSafe("ALTER TABLE SortedRouts ADD Position TEXT;");
			db.execSQLSafe("ALTER TABLE SortedRouts ADD SpecialIndex TEXT;");
		}catch (Exception e) {

		}

		try
		{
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
			db.execSQLSafe("ALTER TABLE DocLineConditionPricing ADD StepID TEXT;");

		}catch (Exception e)
		{

		}

		try {
			db.execSQLSafe("CREATE TABLE DocLineSerials (_id INTEGER PRIMARY KEY autoincrement, LineID INTEGER, SerialID TEXT, RemarkID TEXT, RemarkName TEXT, ManualScan INTEGER)");
		}
		catch (Exception e) {

		}

		try {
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
			// Picture is not created in this method. While it is absent these ALTERs throw, and
			// they are retried on every call.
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
			// The backfill maps IsTransmit 1 or 3 to 1 and IsTransmit 0 to 0. Rows with any other
			// IsTransmit keep the DEFAULT 0. It runs only on the call that adds the column. This
			// block catches only SQLiteException.
			db.execSQL("ALTER TABLE ActivityTable ADD TransmissionApprove NUMBER DEFAULT 0;");

			db.execSQL("update ActivityTable set TransmissionApprove = 1 where (IsTransmit = 1 OR IsTransmit = 3)");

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
			db.execSQLSafe("ALTER TABLE AR ADD MediaFileName TEXT;");
			db.execSQLSafe("ALTER TABLE AR ADD MediaFileType TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE VisitsScheduleHeader (_id INTEGER PRIMARY KEY autoincrement, activity_id NUMBER, CustomerId TEXT, Comment TEXT)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE VisitsScheduleLines (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, Date NUMBER)");
		} catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE DocHeader ADD PaymentMobileNumber TEXT;");
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD InvoiceMobileNumber TEXT;");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE Picture ADD AlarmType NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE Picture ADD PublicMessage NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE QuestHeader ADD IsPicos INTEGER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE QuestLines ADD Points NUMBER DEFAULT 0;");
		} catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE DynamicComments ADD QuestionText TEXT;");
			db.execSQLSafe("ALTER TABLE DynamicComments ADD AnswerText TEXT;");
		}catch (Exception e) {

		}
		try{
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
			db.execSQLSafe("ALTER TABLE DynamicComments ADD ActivityTypeId INTEGER DEFAULT 1;");
		}catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PaymentHeader ADD CustomerReferenceType TEXT;");
		}
		catch (Exception e) {

		}

		try{
			db.execSQLSafe("CREATE TABLE DisplayedAnswers (_id INTEGER PRIMARY KEY autoincrement, mobile_number TEXT, DisplayDate INTEGER)");
		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE Stock ADD PackageName TEXT DEFAULT '';");
		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("CREATE TABLE Bundle (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, Name TEXT, BundleGroupId TEXT, ProductLineNumber TEXT, OccurrenceNumber INTEGER, BundleId INTEGER)");
		}catch (Exception e) {

		}

		// Make sure the System table has a row
		try {
			// If the System table is missing, rawQuery throws and nothing is inserted. An inserted
			// row takes each column's DEFAULT, or NULL where none is declared. System columns
			// added after this point with a DEFAULT give that value to this row as well.
			Cursor SystemData = db.rawQuery("SELECT * FROM System",null);

			// A table that already has a row is left alone, so repeated calls never add a second
			// row.
			if(SystemData.getCount() == 0)
				db.execSQLSafe("INSERT INTO System DEFAULT VALUES;");

		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE DocLines ADD BundleName TEXT DEFAULT '';");
		}catch (Exception e) {

		}

		try{

			db.execSQLSafe("ALTER TABLE DocHeader ADD SuspendedOnlineCredit INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try
		{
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
			db.execSQLSafe("CREATE TABLE DriverCashReport (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, TypeId TEXT, DriverCount NUMBER)");

		}catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE DocLines ADD QtyType number");
		} catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("CREATE TABLE PODToteCount (_id INTEGER PRIMARY KEY autoincrement, ActivityId INTEGER, header_key NUMBER, HighValueTypeId INTEGER, TotalLines INTEGER, UserCount INTEGER)");
		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("CREATE TABLE GenericActivityLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, ActivityId\tNUMBER, FieldID TEXT, Value TEXT,QuestionText TEXT,AnswerText TEXT) ");

		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE SortedRouts ADD Disabled INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("CREATE TABLE LeftOverLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, productCode NUMBER, productName TEXT, customerName TEXT, quantity NUMBER, packageId TEXT, packageName TEXT ) ");

		}catch (Exception e) {

		}

		try
		{
			db.execSQLSafe("ALTER TABLE Bundle ADD LineItemID INTEGER DEFAULT 0;");
		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("CREATE TABLE BundleHeader (_id INTEGER PRIMARY KEY autoincrement, HeaderId NUMBER, BundleGroupId TEXT, Name TEXT, BundleId INTEGER)");

		}catch (Exception e) {

		}

		try{
			db.execSQLSafe("CREATE TABLE DvirLines (_id INTEGER PRIMARY KEY AUTOINCREMENT, activityId\tNUMBER, questionId NUMBER, answerValue TEXT ) ");

		}catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD DebitedQty_BC NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD DebitedQty_Case NUMBER DEFAULT 0;");
		}
		catch (SQLiteException e) {

		}

		try
		{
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
			db.execSQLSafe("ALTER TABLE DynamicProductComments ADD LineID INTEGER;");
		}catch (Exception e) {

		}

		try{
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

			db.execSQLSafe("CREATE TABLE EdiHeader (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, baseDocId TEXT, bool TEXT, packLocation TEXT, packQty NUMBER)");
		} catch (Exception e) {

		}

		try {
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
			db.execSQLSafe("ALTER TABLE DocPromotion ADD GroupId TEXT;");
			db.execSQLSafe("ALTER TABLE DocPromotion ADD SubGroupId TEXT;");
		}catch (SQLiteException e){}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD ExtraCharges TEXT;");
		} catch (Exception e) {}

		try {
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD OrigTotalExtraCharges TEXT;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD DeliveryTotalExtraCharges TEXT;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD CreditTotalExtraCharges TEXT;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD PickupTotalExtraCharges TEXT;");
		} catch (SQLiteException e) {}

		try {
			db.execSQLSafe("ALTER TABLE DepositHeader ADD TotalCredit NUMBER;");
		} catch (Exception e) {}

		try {
			db.execSQLSafe("CREATE TABLE GiftGame (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, FinalUserPhotoName TEXT, FirstName TEXT, LastName TEXT, IdCard TEXT, PhoneNumber TEXT, Rank INTEGER)");
		} catch (Exception e) {}

		try {
			db.execSQLSafe("CREATE TABLE GiftGameItems (_id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, GiftCode TEXT, PhotoName TEXT)");
		}catch (Exception e) {}

		try
		{
			// StockId goes to four tables in one try. If Stock already has it, StockCount,
			// StockDiff and PlannedStock are not tried on that call.
			db.execSQLSafe("ALTER TABLE Stock ADD StockId TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE StockCount ADD StockId TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE StockDiff ADD StockId TEXT DEFAULT '';");
			db.execSQLSafe("ALTER TABLE PlannedStock ADD StockId TEXT DEFAULT '';");
		}
		catch (Exception e) {

		}


		try {
			db.execSQLSafe("ALTER TABLE System ADD CommunicationType INTEGER DEFAULT 0;");
		} catch (SQLiteException e) {
		}

		try {

			db.execSQLSafe("CREATE TABLE VerificationLines (_id INTEGER PRIMARY KEY autoincrement, docHeaderId INTEGER, productCode TEXT, scannedSerial TEXT, quantity INTEGER)");
		} catch (Exception e) {

		}

		try {

			// Header and line weight columns share one try. If PODStockReconHeader already has
			// TotalCalculatedWeight, the PODStockReconLines columns are skipped.
			db.execSQLSafe("ALTER TABLE PODStockReconHeader ADD TotalCalculatedWeight NUMBER;");
			db.execSQLSafe("ALTER TABLE PODStockReconHeader ADD TotalActualWeight     NUMBER;");

			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD CalculatedQty_Weight NUMBER;");
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD ActualQty_Weight     NUMBER;");

		} catch (SQLiteException e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE TableQuestionAnswers (_id INTEGER PRIMARY KEY autoincrement, header_key INTEGER, QuestionID INTEGER, QuestRowId INTEGER, ColumnCode TEXT, RowCode TEXT, Answer TEXT)");

		} catch (Exception e) {}

		try{
			db.execSQLSafe("ALTER TABLE DocHeader ADD BaseRequestUUID TEXT DEFAULT '';");
		} catch (Exception e) {
		}

		try{
			// After this ALTER, existing rows read -1 rather than NULL. New rows also get -1
			// unless a value is supplied.
			db.execSQLSafe("ALTER TABLE DocLines ADD LastApprovedDecreaseQuantityCases NUMBER DEFAULT -1;");
			db.execSQLSafe("ALTER TABLE DocLines ADD LastApprovedDecreaseQuantityUnits NUMBER DEFAULT -1;");
		} catch (Exception e) {
		}

		try {
			db.execSQLSafe("CREATE TABLE PODPaymentReconLinesDetails ( _id INTEGER PRIMARY KEY autoincrement, HeaderId INTEGER, PaymentLineId INTEGER, CustIdOut TEXT, PaymentType INTEGER, Amount NUMBER, ActualAmount NUMBER, CheckCode TEXT)");
		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD CustomerId TEXT;");
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD InvoiceId TEXT;");

			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD LineId INTEGER;");
			db.execSQLSafe("ALTER TABLE PODStockReconLines ADD LineType INTEGER;");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("ALTER TABLE AR ADD RelatedCash NUMBER DEFAULT 0;");
		} catch (Exception e) {}
		try {
			db.execSQLSafe("ALTER TABLE PaymentAR ADD RelatedCash NUMBER DEFAULT 0;");
		} catch (Exception e) {}

		try {
			db.execSQLSafe("ALTER TABLE DocLineConditionPricing ADD ConditionRecordNumber TEXT;");
		} catch (Exception e) {}

		try {
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD GM NUMBER;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD GMPercent NUMBER;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD Wac NUMBER;");
			db.execSQLSafe("ALTER TABLE ValidateOrderLines  ADD MaxDiscount NUMBER;");

		} catch (Exception e) {

		}

		try {
			db.execSQLSafe("CREATE TABLE ONPDiscountRequestLines (_id INTEGER PRIMARY KEY autoincrement, activityId NUMBER, RequestId TEXT, RequestLineId TEXT)");

		} catch (Exception e) {

		}

		try {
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

			// Once the column is added, existing DocLines rows read 4.
			db.execSQLSafe("ALTER TABLE DocLines ADD ProductWeightTyping INTEGER DEFAULT 4;");

		} catch (Exception e) {

		}

		try {

			db.execSQLSafe("ALTER TABLE DocLines ADD BaseDocDate TEXT");

		} catch (Exception e) {

		}

		try {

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

			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD OrigItemDiscountValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD DeliveryItemDiscountValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD CreditItemDiscountValue NUMBER DEFAULT 0;");
			db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD PickupItemDiscountValue NUMBER DEFAULT 0;");

		} catch (SQLiteException e) {

		}
		// From here on the calls have no try. Any exception thrown by execSQLSafe for one of these
		// statements ends the method and reaches the caller, and the statements after it do not
		// run on that call.
		db.execSQLSafe("ALTER TABLE AR ADD OrigAmount NUMBER DEFAULT 0;");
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

		db.execSQLSafe("ALTER TABLE CreditHeader ADD comment TEXT DEFAULT '';");
		db.execSQLSafe("ALTER TABLE CreditLines ADD qty NUMBER DEFAULT 0;");
		db.execSQLSafe("ALTER TABLE CreditLines ADD price NUMBER DEFAULT 0;");
		db.execSQLSafe("ALTER TABLE CreditLines ADD new_price NUMBER DEFAULT 0;");
		db.execSQLSafe("ALTER TABLE CreditLines ADD product_id TEXT DEFAULT '';");

		db.execSQLSafe("Create table VisitSummery (_id INTEGER PRIMARY KEY, mobile_number TEXT, activity_id INTEGER, status INTEGER);");
		db.execSQLSafe("ALTER TABLE ActivityTable ADD DocumentSavedSuccessfully INTEGER DEFAULT 1;");

		db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD PoNumber TEXT DEFAULT '';");

		db.execSQLSafe("ALTER TABLE PODDeliveryHeader ADD CaptureImages TEXT DEFAULT '';");
		db.execSQLSafe("ALTER TABLE PODDeliveryInvoice ADD CaptureImages TEXT DEFAULT '';");
		db.execSQLSafe("ALTER TABLE PODDeliveryLines ADD CaptureImages TEXT DEFAULT '';");
	}
}
