/*
 * Holds what identifies an activity to print (type, mobile number, document type and activity id),
 * plus a copy count.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.ActivityRecord2.ActivityType;

public class PrintActivityParameters
{
  private int copies;
  public String ActivityID;
  public ActivityType ActivityType;
  public String MobileNumber;
  public String DocTypeID;
  
  public PrintActivityParameters(ActivityType ActivityType, String MobileNumber, String DocTypeID, String ActivityID)
  {
	this.ActivityType=ActivityType;
	this.MobileNumber=MobileNumber;
	this.DocTypeID=DocTypeID;
	this.ActivityID=ActivityID;
  }
	public int getCopies() {
		return copies;
	}
	/**
	 * copies stays 0 until this is called. Returning this lets the call be chained after the
	 * constructor.
	 */
	public PrintActivityParameters setCopies(int copies) {
		this.copies = copies;
		return this;
	}
}
