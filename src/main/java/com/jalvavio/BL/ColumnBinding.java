/*
 * Holds a column name and index alongside a DatabaseHelper.StatementBinder; bindValue forwards to
 * the binder with the index it is passed, not the stored one, which only getIndex exposes.
 */
package com.jalvavio.BL;

import android.database.sqlite.SQLiteStatement;

import com.jalvavio.DataLayer.DatabaseHelper;

public class ColumnBinding {
	
	private String name;
	private DatabaseHelper.StatementBinder binder;
	private int index;

	public ColumnBinding(DatabaseHelper.StatementBinder binder, String name, int index) {
		this.binder = binder;
		this.name = name;
		this.index = index;
	}

	public void bindValue(String value, int index, SQLiteStatement stmt) {
		binder.bindArgs(value, index, stmt);
		
	}


	public String getName() {
		return name;
	}

	public int getIndex() {
		return index;
	}

}
