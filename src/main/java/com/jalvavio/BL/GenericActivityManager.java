/*
 * Static helpers that store generic activities as a header row in ActivityTable plus one row per
 * question in GenericActivityLines. getLines builds the question items for a document type, and
 * adds an invoice choice first when that type's level, read from a CSV file, is PODInvoices. Save
 * writes the answers and renames answered picture files, and LoadValues reads the stored answers
 * back into the same items. getGenericActivities lists earlier activities for a customer, and
 * addVisitWarning blocks ending a visit while a mandatory activity is unfilled. Activity ids are
 * put into SQL text unquoted, so they must be numeric.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Interfaces.IDynamicDetailsConditionsHolder;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GenericActivityManager  implements Serializable
{
	/**
	 * CSV file with one row per document type; its columns follow the order of
	 * eGenericActivityTypeField.
	 */
	private static final String		sf_FileName				= "pda_GenericActivityType.dat";

	public static List<ADynamicDetailItem> getLines(String iDocTypeID, String iDeliveryID, IDynamicDetailsConditionsHolder conditionsHolder)
	{
		// Sets a static scope that the factory call below relies on, so it must come before
		// getDynamicDetailsItem.
		DynamicDetailsFactory.DetailsField.setScope( DynamicDetailsFactory.DetailsScope.DocummentComments );
		
	    List<ADynamicDetailItem> docummentCommentItems = new ArrayList<ADynamicDetailItem>();
	    
	    ASKIApp.getInstance();
	    
	    GenericActivityType genericActivityType = getGenericActivityTypeLevel( iDocTypeID );
	    
	    // For PODInvoices, one choice is built per invoice of the delivery, with the invoice
	    // number used as both value and text. This choice comes before the dynamic items.
	    switch (genericActivityType.getGenericActivityTypeLevel()) {
	    case PODInvoices:
	    	List<NewCustomerAnswerFromSelection> invoicesAnswers = new ArrayList<NewCustomerAnswerFromSelection>();
	    	
	    	for( String invoice : PODDeliveryLine.GetInvoiceNumbers( iDeliveryID ) )
	    	{
	    		invoicesAnswers.add(  new NewCustomerAnswerFromSelection( invoice, invoice ) );
	    	}
	    	
	    	DynamicDetailAnswer lineInvoice = new DynamicDetailAnswer( invoicesAnswers, genericActivityType.getDescription() );
	    	docummentCommentItems.add( lineInvoice );
	    	
	    	break;
	    case OnlyDynamicLines:
	    default:
	    	break;
	    }
	    
	    DynamicDetailsFactory factory = new DynamicDetailsFactory();
	    docummentCommentItems.addAll( factory.getDynamicDetailsItem( DynamicDetailsFactory.DetailsSource.GenericComment, iDocTypeID, false, conditionsHolder ) );
	    
	    return docummentCommentItems;
	}
	
	
	/**
	 * Ordinals are the CSV column indexes: DocTypeId 0, Description 1, LevelId 2.
	 */
	private enum eGenericActivityTypeField {
		DocTypeId,
		Description,
		LevelId
	}
	
	public enum eGenericActivityTypeLevel {
		OnlyDynamicLines,
		PODInvoices
	}
	
	private static GenericActivityType getGenericActivityTypeLevel( String iDocTypeId )
	{
		
		// Defaults are returned when no row matches or reading fails: OnlyDynamicLines with an
		// empty description.
		eGenericActivityTypeLevel genericActivityType = eGenericActivityTypeLevel.OnlyDynamicLines;
		String descritpion = "";
		
		try
		{
			Map<String,String> filter = new HashMap<String, String>();
			// The filter key is the column index as text, so "0" matches the DocTypeId column.
			filter.put( eGenericActivityTypeField.DocTypeId.ordinal() +"", iDocTypeId );
			
	        List<String[]> lines = CSVUtils.CSVReadBasis( sf_FileName, filter, eGenericActivityTypeField.DocTypeId.ordinal() );
	        if( lines.size() > 0 )
	        {
	        	// Only the first matching row is used. Its LevelId number indexes the enum: 0
	        	// gives OnlyDynamicLines and 1 gives PODInvoices. A value such as 2 or a
	        	// non-number throws, and the catch leaves the defaults in place.
	        	genericActivityType = eGenericActivityTypeLevel.values()[ Integer.parseInt( lines.get( 0 )[ eGenericActivityTypeField.LevelId.ordinal() ] )  ];
	        	descritpion = lines.get( 0 )[eGenericActivityTypeField.Description.ordinal()];
	        }
	        
		}
		catch( Exception e)
		{
			
		}
		
        return new GenericActivityType( genericActivityType, descritpion );
	}
	
	private static void runUpdateQuery( Context iContext, String iActivityId)
	{
		// Stamps the header with today's date and the current time. The id is appended without
		// quotes.
		String sqlUpdate = "UPDATE ActivityTable SET UpdateDate = '" + AppUtils.todayAsInt() + "' , UpdateTime = '" + AppUtils.nowTime() +"' WHERE _id = " + iActivityId;
		DBHelper.RunSQL( iContext, "AskiDB.db", sqlUpdate );
	}
	
	private static void deleteLines( Context iContext, String iActivityId )
	{
		DBHelper.Exec( iContext, "DELETE FROM GenericActivityLines WHERE GenericActivityLines.ActivityId = " + iActivityId );
	}
	
	public static void DeleteGenericActivity( Context iContext, String iActivityId )
	{
		// Lines are deleted before the header, so no line is left without its activity.
		deleteLines( iContext, iActivityId );
		
		AskiActivity.Delete( iContext, iActivityId );
	}


	/**
	 * For an existing id, the old lines are replaced and the header is re-stamped, and the
	 * caller's mobile number is used for picture names. For a null id, a new header is saved and
	 * its id and mobile number are used instead. Returns false if any line insert throws; lines
	 * written before the failure are kept.
	 */
	public static boolean Save(String iActivityId, Context iContext, List<ADynamicDetailItem> iDynamicDetailItems,
			String iCustID, String iCustIdOut, String iMobileNumber) {
		if( iActivityId != null )
		{
			deleteLines( iContext, iActivityId );
			runUpdateQuery( iContext, iActivityId );
		}
		else
		{		
			AskiActivity activity = new AskiActivity( AskiActivity.eActivityType.GenericAvtivity, iCustID );
			activity.setCustIDOut( iCustIdOut );
			iActivityId = activity.Save( iContext ) + "";
			iMobileNumber = activity.getMobileNumber();
		}
		try {
			for (ADynamicDetailItem item : iDynamicDetailItems) {
				Map<String, String> values = new HashMap<String, String>();
				values.put("ActivityId", iActivityId);
				values.put("FieldID", item.getFielsId());
				values.put("QuestionText", item.getDescription());
				values.put("AnswerText", item.getAnswerText());

				// Answered pictures store the renamed file name as both answer text and value.
				// Other items store getAnswerString as the value.
				String pictureName = renamePicture( item, iMobileNumber, iCustIdOut );
				if ( pictureName != null) {
					values.put("AnswerText", pictureName); 
					values.put("Value", pictureName);
				} else {
					values.put("AnswerText", item.getAnswerText());
					values.put("Value", item.getAnswerString());
				}

				DBHelper.AddRecord(iContext, "AskiDB.db",
						"GenericActivityLines", values);
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Renames an answered picture item to its generic picture name and returns the new name,
	 * or null if the item is not an answered picture or renaming failed.
	 */
	private static String renamePicture(ADynamicDetailItem item, String iMobileNumber, String iCustomerIdOut) {
		
		try {
			if( !(item instanceof DynamicDetailPicture) )
			{
				return null;
			}
			
			if( !item.IsAnswered() )
			{
				return null;
			}
			
			// The item's answer is the current picture file name inside the dynamic-details
			// folder.
			File oldFile = new File(
					AppStoragePaths.dynamicDetailsFolder(),
				item.getAnswer());
			String newFileName = DynamicDetailPicture.getGenericPictureName(iCustomerIdOut, 
					item.getFielsId(), 
					iMobileNumber,
					false
					);
		
			File newFile = new File(
					AppStoragePaths.dynamicDetailsFolder(),
					newFileName);
			// The new name is returned whether or not renameTo succeeded; the result only chooses
			// the log text.
			boolean success = oldFile.renameTo( newFile );
	
			Log.d("saveProductsComment",
					(success == true ? "success" : "fail") + " to rename file: "
							+ oldFile.getName() + " to: "
							+ newFileName);
			
			return newFileName;
			
		} catch (Exception e) {
			Log.e("saveProductsComment",
					"fail to rename file " + e.getMessage());
		}
		
		return null;
	}
	
	// Escapes single quotes for use inside a quoted SQL literal
	private static String escapeSqlValue( String iValue )
	{
		// Example: it's becomes it''s.
		return iValue == null ? null : iValue.replace( "'", "''" );
	}
	
	public static List<GenericActivity> getGenericActivities( Context iContext, String iCustIdOut, String iDocTypeId )
	{
		List<GenericActivity> genericActivities = new ArrayList<GenericActivity>();
		
		SelectQueryBuilder queryBuilder = new SelectQueryBuilder();
		
		queryBuilder.addSelect( "ActivityTable._id as ActivityId" );
		queryBuilder.addSelect( "ActivityTable.StartDate" );
		queryBuilder.addSelect( "ActivityTable.StartTime" );
		queryBuilder.addSelect( "ActivityTable.IsTransmit" );
		queryBuilder.addFrom( "ActivityTable" );
		// Customer and document type are quoted and escaped; the activity type is a number.
		queryBuilder.addWhere( "CustIDout = '" + escapeSqlValue( iCustIdOut ) + "'" );
		queryBuilder.addWhere( "DocTypeId = '" + escapeSqlValue( iDocTypeId ) + "'" );
		queryBuilder.addWhere( "ActivityType = " + AskiActivity.eActivityType.GenericAvtivity.getValue() );
		// Newest activities first, by descending id.
		queryBuilder.addOrderBy( "_id desc" );
		
		
		try
		{
			String query = queryBuilder.build();
			List<Map<String, String>> rows = DBHelper.executeQueryReturnList( iContext, "AskiDB.db", query );
			for ( Map<String, String> fields : rows )
			{
				GenericActivity genericActivity = new GenericActivity();
				genericActivity.setActivityId( fields.get("ActivityId") );
				genericActivity.setDate( DateTimeUtils.Converter.Convert( fields.get( "StartDate" )));
				// IsTransmit is used as an index into eTransmitStatus. Any row that fails to
				// convert ends the loop, and the rows read so far are still returned.
				genericActivity.setTransmitStatus( AskiActivity.eTransmitStatus.values()[ Integer.parseInt( fields.get( "IsTransmit" ))] );
				genericActivity.setStartTime( fields.get( "StartTime" ) );
				
				genericActivities.add( genericActivity );
			}
		} catch( Exception e )
		{
		}
		return genericActivities;
	}
	
	
	/**
	 * Puts each stored Value into the item with the same FieldID. Address items also get the
	 * stored AnswerText as their city name. Items with no stored row get a null answer, and for
	 * duplicate FieldIDs the last row wins. Returns the mobile number from the last row read, or
	 * "" when there are no rows.
	 */
	public static String LoadValues( Context iContext, 
			String iActivityID, 
			List<ADynamicDetailItem> iItems ) {
		String mobileNumber = "";
		
		final String FIELD_ANSWER_TEXT = "AnswerText";
		Map<String, String> values = new HashMap<String, String>();
		Map<String, String> answers = new HashMap<String, String>();
		String query = 
				"SELECT GenericActivityLines.FieldID,"
						+ " GenericActivityLines.Value, AnswerText "
						+ ", ActivityTable.mobile_number "
				+ "FROM "
				+ "GenericActivityLines, ActivityTable   "
				+ "WHERE ActivityTable._id = GenericActivityLines.ActivityId AND GenericActivityLines.ActivityId = " + iActivityID;
		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.GetDBInstance(iContext), query);
		try {
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			mobileNumber = cursor.getString( cursor.getColumnIndex( "mobile_number" ));
			String fieldID = cursor.getString(cursor
					.getColumnIndex("FieldID"));
			String value = cursor.getString(cursor.getColumnIndex("Value"));
			try
			{
				String answer = cursor.getString(cursor.getColumnIndex( FIELD_ANSWER_TEXT ));
				answers.put( fieldID, answer );
				
			}catch (Exception e)
			{
			}
			values.put(fieldID, value);
			cursor.moveToNext();
		}
		} finally {
			// The cursor is closed even if reading a row throws.
			cursor.close();
		}
		
		for( ADynamicDetailItem item : iItems )
		{
			item.setAnswer(values.get(item.getFielsId()));
			
			if( item instanceof DynamicDetailAddress )
			{
				DynamicDetailAddress address = (DynamicDetailAddress) item;
				String cityName = answers.get( item.getFielsId() );
				address.setCityName( cityName );
			}
		}
		
		return mobileNumber;
	}
	
	public static boolean addVisitWarning( Context iContext, String iCustID, List<Visit> iVisits, VisitManager.EndVisitWarnings iWarnings )
	{
		// Without visits there is nothing to check, so no warning is added.
		if( iVisits.size() == 0 )
			return false;
		
		// Mandatory activities are checked only when a delivery is done or a done pickup exists,
		// meaning isThereDonePickup does not return -1. Otherwise the method returns false.
		if( ! PODDeliveryDocument.isDeliveryDone(iContext, iCustID ) && PODPickupDocument.isThereDonePickup( iCustID, iContext ) == -1)
		{
			return false;
		}
		
		for( Visit visit : iVisits )
		{
			if( visit.isMandatory() == true )
			{
				boolean filledGenericActivity = AskiActivity.isActivityExistForCustomer( iContext, iCustID, "0", visit.getDocTypeID(), AskiActivity.eActivityType.GenericAvtivity );
				if( filledGenericActivity == false )
				{
					String message = String.format( "%s %s", iContext.getString( R.string.RequiredToFill ),  visit.getName() );
					
					// The first flag is true only when getIsMandatory returns 2.
					VisitManager.TryStopVisitResult stopVisitResult = new VisitManager.TryStopVisitResult( visit.getIsMandatory() == 2, VisitManager.eCannotStopVisitReason.UnperformedGenericActivityExist, message );
					iWarnings.addEndVisitWarning( stopVisitResult );
					// Stops at the first mandatory visit with no filled activity, so at most one
					// warning is added per call.
					return true;
				}
			}
		}
		
		return false;
	}
}
