/*
 * Opens an SQLite database file and defines its schema. A new file gets the base tables first,
 * then the same additive steps that upgrade older files. An existing file runs those steps once
 * SQLiteOpenHelper sees a lower stored version. Each step either adds a column or creates a table.
 * A step that fails because its object already exists is logged and skipped, so the two paths end
 * with the same schema.
 */
package com.jalvavio.DataLayer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jalvavio.Utilities.AppStoragePaths;

public class DataBaseInitializer 
{
	public static class DBInitHelper extends SQLiteOpenHelper
	{
		/**
		 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files the next
		 * time they are opened, so a new upgrade step only reaches installed databases if this
		 * number goes up.
		 */
		public static final int		DATABASE_VERSION	= 31;
		public static final String 	DATABASE_NAME		= "AskiDB.db";
		/**
		 * CREATE_TABLE_SQL uses entries 0 to 4 by index, but names the System table literally, so
		 * changing TABLES[5] alone does not rename it.
		 */
		public static final String [] TABLES			= new String[]{ "ActivityTable", "CancelVisit", "DocHeader", "DocLines", "Picture", "System" };
		/**
		 * These statements run only when the file is new. Columns added later belong in onUpgrade,
		 * which onCreate also runs.
		 */
		public static final String [] CREATE_TABLE_SQL	= new String[]{ 
			"create table " + TABLES[0] + 
			"( _id integer primary key autoincrement, ActivityType text, StartDate number, StartTime text, EndDate number, EndTime number,"+
			" VisitGUID text, IsTransmit number, EndVisit number, CustIDout text, mobile_number text, DocTypeId text, TaskId text, " +
			" CustName text);"
			,
			"Create table " + TABLES[1] + 
			" ( _id INTEGER PRIMARY KEY, v_c_code TEXT, v_c_remark TEXT, activity_id INTEGER NOT NULL);"
			,
			"Create table " + TABLES[2] + 
			" ( _id INTEGER PRIMARY KEY, supply_date number, credit_term_code TEXT, net_amount number, activity_id number, discount_amount number, comments TEXT);"
			,
			"Create table " + TABLES[3] + 
			" ( _id INTEGER PRIMARY KEY, header_key number, product_code TEXT, category_code TEXT, product_name TEXT, unit_price number, qty_per_case number, qty_units number, qty_cases number, qty_bonus number, qty_cases_bonus number, manual_discounts number, discounts number);"
			,
			"Create table " + TABLES[4] + 
			" ( _id INTEGER PRIMARY KEY, subject TEXT, comment TEXT, email TEXT, picture_guid TEXT, ProductId TEXT);"
			,
			"Create table System ( _id INTEGER PRIMARY KEY, Language TEXT, External_IP1 TEXT,External_IP2 TEXT,External_IP3 TEXT,External_IP4 TEXT, Internal_IP1 TEXT,Internal_IP2 TEXT,Internal_IP3 TEXT,Internal_IP4 TEXT,Port TEXT, User_Code TEXT, Locale TEXT,LastDownload TEXT, LastUpload\tTEXT);"
		} ;
		
		public DBInitHelper( Context context ) 
		{
            // The name passed to the helper is a path built from the storage root plus the XMLs
            // folder, not a bare file name.
            super( context, AppStoragePaths.rootFolder() + "XMLs/" + DATABASE_NAME, null, DATABASE_VERSION );
            Log.v( "test", "DatabaseHelper()" );
		}

		@Override
		public void onCreate( SQLiteDatabase db )
		{
			Log.v( "test", "DatabaseHelper.onCreate() starting" );
			// These creates are not wrapped in try blocks, so a failing statement throws out of
			// onCreate.
			int length = CREATE_TABLE_SQL.length;
			for( int i = 0; i < length; i++ )
			{
				db.execSQL( CREATE_TABLE_SQL[i] );
			}
			// Versions are ignored by onUpgrade. On a new file, steps whose columns are already in
			// CREATE_TABLE_SQL, such as qty_bonus or category_code, fail and are skipped.
			onUpgrade(db,0,0);
			Log.v( "test", "DatabaseHelper.onCreate() finished" );
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// Every step runs on every upgrade, each in its own try block. A SQLiteException for
			// an existing column or table is printed, and the next block still runs.
			try
			{
				// If the first statement in a block fails, the rest of that block is skipped. On a
				// new file LastDownload already exists, so this alter fails and the LastUpload
				// alter below never runs; that column already exists too.
				db.execSQL("ALTER TABLE System ADD LastDownload TEXT;");
				db.execSQL("ALTER TABLE System ADD  LastUpload\tTEXT;");
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();
			}
			try
			{
				db.execSQL("ALTER TABLE DocLines ADD qty_bonus number;");
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();
			}
			
			Log.v("Database","Database upgrade called...");
			
			try
			{
				db.execSQL("ALTER TABLE DocLines ADD qty_cases_bonus number;");
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();
			}
			try
			{
				db.execSQL("ALTER TABLE DocLines ADD category_code TEXT;");
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();
			}
			try
			{
				db.execSQL("ALTER TABLE DocLines ADD customer_discounts number;");
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();
			}
			try
			{
				// The three payment tables share one try block, so if PaymentHeader already
				// exists, the PaymentLines and PaymentAR creates are not attempted.
				db.execSQL("Create table PaymentHeader ( _id INTEGER PRIMARY KEY,activity_id number, amount number, paymentDate number,NonRelatedAmount number,AverageDebtDate number);");	
				db.execSQL("Create table PaymentLines ( _id INTEGER PRIMARY KEY, header_key number, payment_type number, amount number, paymentDate number, bankCode TEXT, branchCode TEXT, checkCode TEXT ,accountCode number );");
				db.execSQL("Create table PaymentAR ( _id INTEGER PRIMARY KEY, header_key number,  invoiceID TEXT, amountRelated number,  CustIDout text);");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			try
			{
				db.execSQL("ALTER TABLE DocHeader ADD extra_detail_idout TEXT;");
			}
			catch (SQLiteException e)
			{
				e.printStackTrace();
			}
			try
			{
				// UpdateTime is added only when the UpdateDate alter succeeds in the same call.
				db.execSQL("ALTER TABLE ActivityTable ADD UpdateDate number ;");
				db.execSQL("ALTER TABLE ActivityTable ADD UpdateTime text ;");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			try
			{
				// ManualDiscountType is added only if the Base_Price alter succeeds first.
				db.execSQL("ALTER TABLE DocLines ADD Base_Price number;");
				db.execSQL("ALTER TABLE DocLines ADD ManualDiscountType number;");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			
			try
			{
				// The Remark and ReturnReasonID alters run only after TAX is added, and
				// ReturnReasonID runs only after Remark.
				db.execSQL("ALTER TABLE DocLines ADD TAX number;");
				db.execSQL("ALTER TABLE DocLines ADD Remark text;");
				db.execSQL("ALTER TABLE DocLines ADD ReturnReasonID text;");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			
			try
			{
				// UserParams has no _id column, unlike the other tables created here.
				db.execSQL("Create table UserParams (  ParamID TEXT, ParamValue TEXT );");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

			try
			{
				db.execSQL("ALTER TABLE Picture ADD AlarmDateTime number;");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			try
			{
				db.execSQL("ALTER TABLE Picture ADD IsDismiss integer;");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			try
			{
				// vat_amount is added only if the Tot_Amount_No_Vat alter succeeds in the same
				// call.
				db.execSQL("ALTER TABLE DocHeader ADD Tot_Amount_No_Vat number;");
				db.execSQL("ALTER TABLE DocHeader ADD vat_amount number;");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			
			try
			{
				db.execSQL("ALTER TABLE ActivityTable ADD Description text ;");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			
			try
			{
				// The survey and questionnaire tables each have their own try block, so an
				// existing header table does not stop its lines table from being created.
				db.execSQL("Create table QuestHeader ( _id INTEGER PRIMARY KEY, activity_id number, QuestID INTEGER, QuestDate number);");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			try
			{
				db.execSQL("Create table QuestLines ( _id INTEGER PRIMARY KEY, header_key number, QuestionID INTEGER, QuestionTypeID INTEGER, QuestionAnswer TEXT);");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			try
			{
				db.execSQL("Create table ShelfSurveyHeader ( _id INTEGER PRIMARY KEY, activity_id number, SurveyID INTEGER, SurveyDate number);");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			try
			{
				db.execSQL("Create table ShelfSurveyLines ( _id INTEGER PRIMARY KEY, header_key number, SurveyQuestionID INTEGER, SurveyQuestionTypeID INTEGER, SurveyProductCode TEXT, Answer TEXT);");
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
			
		}
	}
}
