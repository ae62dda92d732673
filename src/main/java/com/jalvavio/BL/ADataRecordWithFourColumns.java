/*
 * Holds one record with a number, a name and four numeric sums, and answers search and
 * which-sum-is-set questions. A subclass fills the fields from a database cursor. The constructor
 * calls the abstract create, so a subclass's create runs before that subclass's own field
 * initializers. The number is the value handed out for database formatting.
 */
package com.jalvavio.BL;

import android.database.Cursor;

import com.jalvavio.Interfaces.IFormatListToDatabaseFormatString;
import com.jalvavio.Interfaces.ISearchableRecord;

public abstract class ADataRecordWithFourColumns implements ISearchableRecord, IFormatListToDatabaseFormatString {
	
	public enum eHaveValue{
		OnlySum1HaveValue,
		OnlySum2HaveValue,
		Sum1AndSum2HaveValue,
		Sum1AndSum2HaveNoValue
	}
	
	public String Number;
	public String Name;
	public double Sum1;
	public double Sum2;
	public double Sum3;
	public double Sum4;
	public double TotalWeight;
	public double DealUnits;
	public double DealCases;
	
	public boolean IsPositive = true ;
	
	
	public ADataRecordWithFourColumns(Cursor c)
	{
	    create(c);
	}

	@Override
	public boolean IsContainString(String toLowerCase) {
		// An empty query matches every record. Otherwise the match is case-insensitive on Name,
		// then Number, so a null field reached before a match throws.
		return toLowerCase.length() == 0 ||
				Name.toLowerCase().contains(toLowerCase.toLowerCase())
					|| Number.toLowerCase().contains(toLowerCase.toLowerCase());
	}
	
	/**
	 * Only a nonzero sum counts as having a value. For example, Sum1=5 and Sum2=0 gives
	 * OnlySum1HaveValue, and both zero keep the default.
	 */
	public eHaveValue WhoHaveValue(){
		
		eHaveValue result = eHaveValue.Sum1AndSum2HaveNoValue;
		
		if( Sum1 != 0 && Sum2 != 0)
			result = eHaveValue.Sum1AndSum2HaveValue;
		
		else if( Sum1 != 0)
			result = eHaveValue.OnlySum1HaveValue;
		
		else if( Sum2 != 0)
			result = eHaveValue.OnlySum2HaveValue;
		
		return result;
	}
	
	public boolean Sum1HaveValue(){
		return Sum1 != 0;
	}
	
	public boolean Sum2HaveValue(){
		return Sum2 != 0;
	}
	
    public boolean Sum3HaveValue(){
	    return Sum3 != 0;
    }
	
	public boolean Sum4HaveValue(){
		return Sum4 != 0;
	}

	protected abstract void create(Cursor c);

	@Override
	public String getDataToFormat() {
		return Number;
	}

}
