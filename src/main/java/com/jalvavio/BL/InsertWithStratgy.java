/*
 * Pairs a field name and an index in the file with a DBHelper insert strategy; BindData hands the
 * value, parameter index and statement to that strategy, and the file index is left for callers to
 * read.
 */
package com.jalvavio.BL;

import android.database.sqlite.SQLiteStatement;

import com.jalvavio.DataLayer.DBHelper;

public class InsertWithStratgy{

	private DBHelper.IInsertToDatabaseStrategy m_Strategy;
	private String m_FieldName;
	private int m_IndexInFile;
	
	public InsertWithStratgy(DBHelper.IInsertToDatabaseStrategy insertToDB, String fieldName, int indexInFile)
	{
		this.m_Strategy = insertToDB;
		this.m_FieldName = fieldName;
		this.m_IndexInFile = indexInFile;
	}

	public void BindData(String value, int index, SQLiteStatement stt)
	{
		this.m_Strategy.Bind(value, index, stt);
	}
	
	public String getFieldName()
	{
		return this.m_FieldName;
	}
	
	public int getIndexInFile()
	{
		return this.m_IndexInFile;
	}
	
	
}
