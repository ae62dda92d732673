/*
 * Reads one ERP print answer for a mobile number from CSV data files and copies it into AskiDB.db
 * for later printing. CreateFromMobileNumber finds the header row, parses its row id and fields
 * and looks up the activity id. The caller may then set the XML format name and copy count before
 * InsertToDB replaces the stored header and its three sets of line rows. IsToPrintAnswer reads the
 * stored header back as print parameters, or null when nothing is to be printed.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.CSVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintERPAnswer {

	/**
	 * Ordinals serve as column indexes in a header row: row id in column 0, mobile number in
	 * column 1, first data field in column 2.
	 */
	public enum ePrintErpAnswerField{
		
		Answer_RowId,
		Request_MobileNumber,
		PrintAnswer_Field1,
		PrintAnswer_Field30
	}
	
	

	public static  final String  sf_PrintHeaderFileName = "pda_ERPPrintAnswerHeader.dat";
	public static  final String  sf_PrintLinesFileName  = "pda_ERPPrintAnswerLines.dat";

	public static  final String  sf_Print2LinesFileName  = "pda_ERPPrint2AnswerLines.dat";
	public static  final String  sf_Print3LinesFileName  = "pda_ERPPrint3AnswerLines.dat";
	
	
	private String m_MobileNumber;
	private int m_RowId;
	private List<String> fields;
	private long activityId;
	private String PrintXMLFormatName;
	private boolean m_IsOk;
	private int PrintCopies;
	


	private PrintERPAnswer() {
		
	}
	
	/**
	 * Passes the row id as the search value for column 1 of the lines file, the column each line
	 * keeps its header row id in; no match gives an empty list.
	 */
	private List<PrintERPAnswerLine> GetLines()
	{
		List<PrintERPAnswerLine> list = new ArrayList<PrintERPAnswerLine>();
			
		List<String[]> vals = CSVUtils.CSVReadBasisMultipleSearch(sf_PrintLinesFileName,
				new String[] { "" + m_RowId },
				new int[] { 1 }, 0);
				
				if (vals.size() > 0) {
					for (String[] itemRecord : vals) {
						PrintERPAnswerLine line = new PrintERPAnswerLine(itemRecord);
							list.add(line);
					}
				}
		
				
				return list;
	}

	/**
	 * Same lookup against the second lines file, whose rows fill Print2AnswerLines.
	 */
	private List<PrintERPAnswerLine> GetLinesExtra()
	{
		List<PrintERPAnswerLine> list = new ArrayList<PrintERPAnswerLine>();
			
		List<String[]> vals = CSVUtils.CSVReadBasisMultipleSearch(sf_Print2LinesFileName,
				new String[] { "" + m_RowId },
				new int[] { 1 }, 0);
				
				if (vals.size() > 0) {
					for (String[] itemRecord : vals) {
						PrintERPAnswerLine line = new PrintERPAnswerLine(itemRecord);
							list.add(line);
					}
				}
		
				
				return list;
	}

	/**
	 * Same lookup against the third lines file, whose rows fill Print3AnswerLines.
	 */
	private List<PrintERPAnswerLine> GetLinesExtra2()
	{
		List<PrintERPAnswerLine> list = new ArrayList<PrintERPAnswerLine>();
			
		List<String[]> vals = CSVUtils.CSVReadBasisMultipleSearch(sf_Print3LinesFileName,
				new String[] { "" + m_RowId },
				new int[] { 1 }, 0);
				
				if (vals.size() > 0) {
					for (String[] itemRecord : vals) {
						PrintERPAnswerLine line = new PrintERPAnswerLine(itemRecord);
							list.add(line);
					}
				}
		
				
				return list;
	}

	
		
	/**
	 * Private so instances come only from CreateFromMobileNumber; load searches the header file's
	 * mobile number column and sets m_IsOk.
	 */
	private PrintERPAnswer(String mobileNumber,Context context) {
		m_MobileNumber = mobileNumber;
		m_IsOk = false;
		PrintXMLFormatName = "";
		load(context,ePrintErpAnswerField.Request_MobileNumber.ordinal(),mobileNumber);
	}

	public static PrintERPAnswer CreateFromMobileNumber(Context context, String mobileNumber) {

		PrintERPAnswer answer = new PrintERPAnswer(mobileNumber,context);

		if (!answer.m_IsOk)
			answer = null;

		return answer;
	}

	
	public void setPrintXMLFormatName(String printXMLFormatName) {
		PrintXMLFormatName = printXMLFormatName;
	}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
		
	/**
	 * The header insert lists _id, MobileNumber, activity_id, Field1 to Field51, PrintXMLFileName
	 * and CopiesCount, 56 columns in all.
	 */
	public void InsertToDB(Context context)
	{
		String SqlSave = "";
		
		SqlSave = " insert into PrintAnswerHeader(_id , MobileNumber , activity_id  , ";
		
		for (int k=1;k<=51;k++)
		{
			SqlSave += " Field" + k + "  ,";
		}
		
		SqlSave += " PrintXMLFileName , CopiesCount ) values" ;
		SqlSave += "('" + m_RowId + "','" + escapeSql(m_MobileNumber) + "','" + activityId + "' "; 
			
		// Exactly 51 values are written: with 3 fields, Field4 to Field51 get empty strings, and a
		// 60th field would be dropped.
		for (int k=0;k<51;k++)
		{
			String val = "";
			if (fields.size() > k)
			{
				val = fields.get(k);
			}
			
			SqlSave += ",'" + escapeSql(val) + "' ";
		}
		SqlSave += " , '" + escapeSql(PrintXMLFormatName) + "' ,"+ PrintCopies + " )";
		
		
		// Deleting by mobile number first keeps one stored header per number, which
		// IsToPrintAnswer relies on by reading only the first row.
		DBHelper.RunSQL(context, "AskiDB.db", "Delete from PrintAnswerHeader where MobileNumber = '" + escapeSql(m_MobileNumber) + "'  ;");
		DBHelper.RunSQL(context, "AskiDB.db", SqlSave);

		List<PrintERPAnswerLine> lines = GetLines();
		// Old lines of all three tables are removed by header key first, so running the insert
		// again doesn't duplicate lines.
		DBHelper.RunSQL(context, "AskiDB.db", "Delete from PrintAnswerLines where header_key = '" + m_RowId + "'  ;");
		DBHelper.RunSQL(context, "AskiDB.db", "Delete from Print2AnswerLines where header_key = '" + m_RowId + "'  ;");
		DBHelper.RunSQL(context, "AskiDB.db", "Delete from Print3AnswerLines where header_key = '" + m_RowId + "'  ;");
		
		
		 // Placeholders 1 and 2 take the line id and header key, 3 to 22 the twenty fields.
		 String sql = "INSERT INTO PrintAnswerLines (_id,header_key , Field1,Field2,Field3, Field4,Field5,Field6,Field7 ,Field8,Field9,Field10 , Field11,Field12,Field13,Field14"
				 		+ ",Field15,Field16,Field17,Field18,Field19,Field20 ) " +
        " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

		AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(context);
		
		db.beginTransaction();
		SQLiteStatement s = db.compileStatement(sql);
		
		for (PrintERPAnswerLine line : lines) {
			s.bindLong(1, line.get_RowId());
			s.bindLong(2, line.get_HeaderRowId());
			
			List<String> lineFields = line.get_fields();
			for (int i = 0; i < 20; i++) {
				// Missing trailing fields bind as empty strings so every placeholder is set;
				// fields past the 20th are ignored.
				s.bindString(i + 3, lineFields.size() > i ? lineFields.get(i) : "");
			}
			s.execute();
			s.clearBindings();
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		
		// The extra tables are filled in their own transactions on the same open database.
		lines = GetLinesExtra();
		InsertLinesToDb(db,lines,"Print2AnswerLines");
		lines = GetLinesExtra2();
		InsertLinesToDb(db,lines,"Print3AnswerLines");
	}
	
	/**
	 * Inserts the lines in one transaction, binding id, header key and the first five fields,
	 * empty where a line has fewer.
	 */
	private void InsertLinesToDb(AskiSQLiteDatabase db,List<PrintERPAnswerLine> lines, String TableName)
	{
		 String sql = "INSERT INTO " + TableName + " (_id,header_key , Field1,Field2,Field3, Field4,Field5 )"  +
						" VALUES (?,?,?,?,?,?,?) ";	

												
			db.beginTransaction();
				SQLiteStatement s = db.compileStatement(sql);
				for (PrintERPAnswerLine line : lines) {
					s.bindLong(1, line.get_RowId());
					s.bindLong(2, line.get_HeaderRowId());
					
					List<String> lineFields = line.get_fields();
					for (int i = 0; i < 5; i++) {
						s.bindString(i + 3, lineFields.size() > i ? lineFields.get(i) : "");
					}
					s.execute();
					s.clearBindings();
				}
		
			db.setTransactionSuccessful();
			db.endTransaction();
	}
	
 
	
	/**
	 * Yields the file name and copy count InsertToDB stored, or null when no header exists or its
	 * file name is empty, as when setPrintXMLFormatName was never called.
	 */
	public static PrintParameters IsToPrintAnswer(Context context,String MobileNumber)
	{
		ArrayList<Map<String, String>> vals = DBHelper.executeQueryReturnList(context, "AskiDB.db",
				"SELECT PrintXMLFileName, CopiesCount FROM PrintAnswerHeader where MobileNumber ='" + escapeSql(MobileNumber) + "' ");

		if (vals == null || vals.size() == 0)
			return null;
		
		if (vals.get(0).get("PrintXMLFileName").equals(""))
			return null;

		return new PrintParameters(vals.get(0).get("PrintXMLFileName"), Integer.parseInt(vals.get(0).get("CopiesCount")));
		

	}

	/**
	 * searchField is the column index to match, with the value carried under key "0"; only the
	 * first matching row is used.
	 */
	private void load(Context context,int searchField,String searchStr) {
		Map<String, String> map = new HashMap<String, String>();

		map.put("0", searchStr);

		List<String[]> vals = CSVUtils.CSVReadBasis(sf_PrintHeaderFileName, map, searchField);

		if (vals.size() > 0) {
			loadDataFromLine(context,vals.get(0));
			// m_IsOk records that a row was found and its fields were read. Parse errors inside
			// loadDataFromLine are swallowed and leave fields unset.
			m_IsOk = fields != null;
		} else
			m_IsOk = false;
	}
	
	/**
	 * For a row 17,M1,a,b the row id becomes 17 and fields [a, b]. The activity lookup runs before
	 * fields is built, so if it throws, fields stays null and the answer counts as not found.
	 */
	private void loadDataFromLine(Context context,String[] fieldsArr) {

		try {
			m_RowId = Integer.parseInt(fieldsArr[ePrintErpAnswerField.Answer_RowId.ordinal()]);
			setDetailsFromMobileNumber(context, m_MobileNumber);
			
	
			fields = new ArrayList<String>();	
			for (int i=ePrintErpAnswerField.PrintAnswer_Field1.ordinal();i<fieldsArr.length;i++)
			{
				fields.add(fieldsArr[i]);
			}

		} catch (Exception e) {

		}
	}
	
	
	/**
	 * activityId changes only on exactly one match; zero or several matching activities leave it
	 * as it was.
	 */
	private void setDetailsFromMobileNumber(Context context,String mobileNumber) {

		List<Map<String, String>> activityDetailsList = DBHelper.runQueryReturnList(context, "AskiDB.db",
				"SELECT _id FROM ActivityTable WHERE mobile_number = '" + escapeSql(mobileNumber) + "'");

		if (activityDetailsList.size() == 1) {
			activityId = Long.parseLong(activityDetailsList.get(0).get("_id"));
		}

	}

	public void setPrintCopies(int printCopies) {
		PrintCopies = printCopies;
	}
}
