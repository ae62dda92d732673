package com.jalvavio.DataLayer;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;

import com.jalvavio.BL.InsertWithStratgy;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper {

	public static final String DB_PATH = Utils.GetDBLocation();


	
	public static boolean InsertAndCompileStatement(Context context, String TableName, List<String[]> stringlist, InsertWithStratgy...insertWithStratgies)
	{
		AskiSQLiteDatabase db = null;
		try {
			db = OpenDBReadAndWrite(context);
			db.beginTransaction();
			
			SQLiteStatement stmt = db.compileStatement(buildInsertQuery(TableName, insertWithStratgies));
			for (String[] record : stringlist) {
				for (int i = 0; i < insertWithStratgies.length; i++) {
					String element="";
					int positionInFile = insertWithStratgies[i].getIndexInFile();
					try{
						element = record[positionInFile];
					}catch(Exception e1){
						// Missing field in the record is bound as null
						element=null;
					}
					// SQLiteStatement parameter indexes start at 1, so the i-th strategy binds
					// placeholder i+1.
					insertWithStratgies[i].BindData(element, i+1, stmt);
				}
				stmt.execute();
			    // Clears the previous record's values before the next record is bound.
			    stmt.clearBindings();
			}
			// All records commit together; any failure leaves none of them inserted and returns
			// false.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			Logger.Instance().Write("Cannot insert data into " + TableName + " table: " + e.getMessage(), e);
			// Ending without setTransactionSuccessful rolls the inserts back. If opening failed,
			// db is null and the resulting exception is ignored.
			try {
				db.endTransaction();
			} catch(Exception ex) {
				/* nop */
			}
			return false;
		}
		
		return true;
	}

	public static int DeleteRecord(Context context, String TableName, String TableSource, String[] NameArray, String[] ValueArray) {
		int returnedValue;
		String fields = "";
		try {
			AskiSQLiteDatabase m_DbHelperWS = OpenDBReadAndWrite(context, TableName);
			// Builds "A=? AND B=?"; ValueArray must match NameArray in order and length.
			for (String Name : NameArray) {
				if (fields.length() > 0)
					fields += " AND ";
				fields += Name + "=?";
			}
			returnedValue = m_DbHelperWS.delete(TableSource, fields, ValueArray);
		} catch (Exception e) {
			String errorStr="DeleteRecords from Table: "+TableSource+" failed  \n";
			errorStr+=(e.getMessage()!=null)?e.getMessage():"";
			Logger.Instance().Write(errorStr, e);
			// -1 marks failure, distinct from 0 rows deleted.
			returnedValue = -1;
		}
		return returnedValue;
	}
	
	public static int GetSequenceNumber(Context context,	String TableName) {
		// Escape quotes so the name cannot break out of the SQL literal
		String escapedTableName = TableName == null ? null : TableName.replace("'", "''");
		List<Map<String, String>> list = runQueryReturnList(context, "AskiDB.db", "SELECT seq FROM sqlite_sequence WHERE name = '" + escapedTableName + "'");
		// -1 when the table has no sqlite_sequence row.
		if (list.size() == 0)
			return (-1);
		else
			return  Integer.parseInt(list.get(0).get("seq"));
	}
	
	public static List<Map<String, String>> OverrideDatabaseFromServer(Context context) {
		String SourceDBPath = Utils.GetXMLLoaction();
		File db = new File(SourceDBPath+"AskiDB.db");
		if (db.exists()) {
			// Read the system table before the database file is replaced.
			List<Map<String, String>> systemTableData = DBHelper.executeQueryReturnList(context, "AskiDB.db", "SELECT * from System");  

			if (Utils.copyFiles(SourceDBPath+"AskiDB.db", DBHelper.DB_PATH+"AskiDB.db")) {
				// The source file is deleted only after a successful copy.
				db.delete();
				
				// Return the previous system table data only if it had rows.
				if (systemTableData.size() > 0) {
					return systemTableData;
				}
			}
		}
		
		return null;
	}
	
	public static void updateSystemTableData(Context context, List<Map<String, String>> _systemData) {
		// Requires at least one row; only the first is kept. Copying it leaves the caller's map
		// unchanged when _id is removed.
		Map<String, String> firstRow = new HashMap<String, String>(_systemData.get(0));
		firstRow.remove("_id");
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM System");
		DBHelper.AddRecord(context, "AskiDB.db", "System", firstRow);
	}

	public enum eDatabaseType {
		Main,
		SharedManagerAndUser
	}

	public interface IInsertToDatabaseStrategy {
		void Bind(String data, int index, SQLiteStatement statement);
	}

}
