/*
 * Keeps user preferences as ParamID/ParamValue string pairs in the UserParams table of AskiDB.db
 * and mirrors many of them in static fields. LoadSettings resets part of those fields and then
 * overwrites them from the stored rows. The save methods write a value back by deleting the key's
 * row and inserting it again, so each key keeps one row. Flags are stored as "1" or "0" and enums
 * as ordinal strings, and several keys are a prefix followed by an item ID. Most read methods
 * swallow exceptions and fall back to an empty, false or null result.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.SyncServiceUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserParams {

    /**
     * Saved by ordinal under sf_ThemesSelection, so reordering these constants changes what saved
     * values mean.
     */
    public enum eThemesSelection {
        NotSelected,
        Canceled,
        Selected,
    }

    public static final String sf_LoginPassword			= "LoginPassword";
    public static final String sf_demoPass				= "demoPass";			
    /**
     * LoadSettings does not reset this, so it keeps its earlier value when no LoginPassword row
     * exists.
     */
    public static String LoginPassword = "";

    public static final String sf_CocaColaLoginPassword = "LoginPassword_";
	/**
	 * Filled by LoadSettings and keyed by the ParamID text after its 14-character prefix, so a row
	 * LoginPassword_5 is stored under key 5; entries are never removed here.
	 */
	public static Map<String, String> CocaColaLoginPasswords = new HashMap<String, String>();

	public static final String sf_StockFileKey			= "StockFileKey";
	public static String StockFileKey = "";

	public static boolean IsBeginsSearchMethod = false;
	public static boolean IsBarcodeSearch = true;
	public static boolean IsProdcodeSearch = true;
	public static boolean IsProdNameSearch = true;
	public static boolean IsShortCodeSearch = true;
	
	public static boolean IsShowStartOrEndVisitInActivityLog = true;
	
	public static final String sf_SearchProductsMode   = "SearchProductsMode";
	public static final String sf_isNewVersion         = "newVersion";
	public static final String sf_CurrentVersion       = "CurrentVersion";
	public static AppHash.eSearchProductsMode SearchProductsMode = null;

	public static final String sf_DefaultSelectedIPType	= "DefaultSelectedIPType";
	public static final String sf_DefaultSelectedPrinter	= "DefaultSelectedPrinter ";
	public static final String sf_QuestionnaireUserId		= "QuestionnaireUser_";
	public static final String sf_NewRouteChanged 			= "NewRouteChanged";
	public static final String sf_DocumentEditTextInputType = "DocumentEditTextInputType";
	public static final String sf_ThemesSelection 			= "ThemesSelection";

    public static final String sf_DocProductsFilter    	= "DocProductsFilter_";

	public static int DocumentEditTextInputType = 1;
    public static eThemesSelection ThemesSelection = eThemesSelection.NotSelected;
	public static boolean IsCentralFolder = true;
	public static final String sf_IsShowStartOrEndVisitInActivityLog = "ShowStartOrEndVisitInActivityLog";	
	public static final String sf_IsUserWantToSeeQuestionnaireDetailsNextTime		= 		"ShowQueDetailsForQ_";
	public static final String sf_IsUserWantToSeeShelfSurveyDetailsNextTime		= 		"ShowSurDetailsForS_";	

	public static boolean isNewVersion = false;
	public static String CurrentVersion = "";
	
	public static String userTokenForPushMessagesKey = "MsgDeviceID";	
	public static String MsgDeviceID = "";
	
	public static String DailySalesReportSelectedDocTypeIDOut;



    /**
     * Filled with the question ID and the column name; for example, question 7 and column Price
     * give TableQuestionViewWidth_7_Price.
     */
    public static final String sf_TableQuestionViewWidth = "TableQuestionViewWidth_%d_%s";		                //TableQuestionViewWidth_{QuestionId}_{ColumnName}


    public static final String sf_IsDeletedCustomersOldVersionFiles = "CustomersOldVerFiles";
    public static final String sf_IsInstallingNewVersion = "InstallingNewVersion";

	// Doubles single quotes so a value can be embedded in a SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Only the search flags, the visit-log flag, the daily sales document type, the theme
	 * selection and the device ID are reset first. The folder flag, login passwords, version
	 * fields, search mode and input type keep their previous values when their rows are absent.
	 * Every row is tested against each key, so one pass fills all fields.
	 */
	public static void LoadSettings(Context context)
	{
		IsBeginsSearchMethod = false;
		IsBarcodeSearch = true;
		IsProdcodeSearch = true;
		IsProdNameSearch = true;
		IsShortCodeSearch = true;
		IsShowStartOrEndVisitInActivityLog = true;

		DailySalesReportSelectedDocTypeIDOut = "";

		ThemesSelection = eThemesSelection.NotSelected;
		String sql = "select * from UserParams";
		MsgDeviceID = "";
		ArrayList<Map<String, String>> UserParams;
		UserParams = DBHelper.executeQueryReturnList(context,"AskiDB.db", sql);
		if (UserParams.size() > 0 )
		{
			for (Map<String, String> userDetails : UserParams)
			{
				String paramID = userDetails.get("ParamID");
				String paramValue= userDetails.get("ParamValue");
				// Flags become true only for the exact value "1"; any other value, including
				// "true", sets them false.
				if (paramID.equals("SearchMethodType"))
					IsBeginsSearchMethod = paramValue.equals("1"); 
				if (paramID.equals("SearchBarcode"))
					IsBarcodeSearch = paramValue.equals("1"); 
				if (paramID.equals("SearchProdID"))
					IsProdcodeSearch = paramValue.equals("1"); 
				if (paramID.equals("SearchProdName"))
					IsProdNameSearch = paramValue.equals("1");
				if (paramID.equals("SearchShortCode"))
					IsShortCodeSearch = paramValue.equals("1");
				if (paramID.equals("DailySalesDocTypeIDOut"))
					DailySalesReportSelectedDocTypeIDOut = paramValue;
				if (paramID.equals("IsCentralFolder"))
					IsCentralFolder = paramValue.equals("1"); 
				if (paramID.equals(sf_SearchProductsMode))
                {
                    try
                    {
                        // The stored number is an ordinal; a non-numeric or out-of-range value is
                        // ignored and the previous mode stays.
                        SearchProductsMode = AppHash.eSearchProductsMode.values()[Integer.parseInt(paramValue)];
                    }
                    catch (Exception e)
                    {

                    }
                }
				if (paramID.equals(sf_LoginPassword))
				{
					LoginPassword = paramValue;
				}else if (paramID.startsWith(sf_CocaColaLoginPassword))
				{
					if (CocaColaLoginPasswords == null)
						CocaColaLoginPasswords = new HashMap<String, String>();
					
					// 14 is the length of the prefix constant tested above, so the key is the
					// suffix alone.
					CocaColaLoginPasswords.put(paramID.substring(14, paramID.length()),paramValue);					
				}
				if (paramID.equals(userTokenForPushMessagesKey))
				{
					MsgDeviceID=paramValue;
				}
				if (paramID.equals(sf_isNewVersion))
				{
					isNewVersion=paramValue.equals("1");
				}
				if (paramID.equals(sf_CurrentVersion))
				{
					CurrentVersion=paramValue;
				}
				if (paramID.equals(sf_DocumentEditTextInputType))
				{
					try
					{
						DocumentEditTextInputType = Integer.parseInt(paramValue);
					}catch(Exception e){}
				}

				if (paramID.equals(sf_IsShowStartOrEndVisitInActivityLog))
				{
					try
					{
						IsShowStartOrEndVisitInActivityLog = paramValue.equals("1");
					}catch(Exception e){}
				}

				if (paramID.equals(sf_ThemesSelection))
				{
					try
					{
						// Ordinal lookup, so "2" selects Selected; a bad value leaves the reset
						// NotSelected.
						ThemesSelection = eThemesSelection.values()[Integer.parseInt(paramValue)];
					}catch(Exception e){}
				}

			}
		}

	}

	/**
	 * Deleting before inserting keeps at most one row per ParamID, so reads that take the first
	 * matching row see the latest value.
	 */
	public static void SaveUserParameter(Context context, String paramID, String paramValue)
	{
		DBHelper.RunSQL(context,"AskiDB.db", "Delete from UserParams where ParamID ='" + escapeSql(paramID) + "';");
		DBHelper.RunSQL(context,"AskiDB.db", "insert into UserParams  (ParamID , ParamValue ) values('"+escapeSql(paramID)+"' , '" +escapeSql(paramValue)+ "')");
	}

	/**
	 * Writes a whole map with two statements: one DELETE joining the keys with OR, then one INSERT
	 * fed by SELECTs joined with UNION SELECT. For entries a=1 and b=2 this gives "Delete from
	 * UserParams where ParamID ='a' or ParamID ='b'" and then "insert into UserParams SELECT 'a',
	 * '1' UNION SELECT 'b', '2'". The INSERT names no columns, so it relies on the table's first
	 * two columns being ParamID and ParamValue.
	 */
	public static void SaveUserParametes(Context context, Map<String, String> userParams)
	{
		StringBuilder orSb = new StringBuilder();
		orSb.append("Delete from UserParams where ");

		StringBuilder insSb = new StringBuilder();
		insSb.append("insert into UserParams ");
		insSb.append("SELECT ");
		int i = 0;
		for (Map.Entry<String, String> entry : userParams.entrySet())
		{
			orSb.append("ParamID ='");
			orSb.append(escapeSql(entry.getKey()));
			orSb.append("' ");

			insSb.append("'");
			insSb.append(escapeSql(entry.getKey()));
			insSb.append("', '");
			insSb.append(escapeSql(entry.getValue()));
			insSb.append("' ");

			// Separators go only between entries: i counts the entries already written, so none
			// follows the last one.
			if (i < userParams.size()-1)
			{
				orSb.append("or ");
				insSb.append("UNION SELECT ");
			}

			i++;
		}

		DBHelper.RunSQL(context,"AskiDB.db", orSb.toString());
		DBHelper.RunSQL(context,"AskiDB.db", insSb.toString());
	}

	public static void SaveSearchSettings(Context context)
	{
		SaveUserParameter(context, "SearchMethodType", (IsBeginsSearchMethod)?"1":"0");
		SaveUserParameter(context, "SearchBarcode", (IsBarcodeSearch)?"1":"0");
		SaveUserParameter(context, "SearchProdID", (IsProdcodeSearch)?"1":"0");
		SaveUserParameter(context, "SearchProdName", (IsProdNameSearch)?"1":"0");
		SaveUserParameter(context, "SearchShortCode", (IsShortCodeSearch)?"1":"0");
	}

	public static void SaveSalesReportDocTypeSettings(Context context)
	{
		SaveUserParameter(context, "DailySalesDocTypeIDOut", DailySalesReportSelectedDocTypeIDOut);
	}
	
	public static void SaveFolderSettings(Context context)
	{
		SaveUserParameter(context, "IsCentralFolder", (IsCentralFolder)?"1":"0");
	}

	/**
	 * True whenever any IsCentralFolder row exists, whatever its value; false also when the query
	 * fails.
	 */
	public static boolean IsCentralFolderParamExist(Context context)
	{
		boolean isExist = false;
		try
		{
			String sql = "select * from UserParams where ParamID='IsCentralFolder'";
			ArrayList<Map<String, String>> UserParams;
			UserParams = DBHelper.executeQueryReturnList(context,"AskiDB.db", sql);
			if (UserParams.size() > 0)
				isExist = true;
			else
				isExist = false;
		}catch(Exception e){}
		return isExist;
	}

	/**
	 * The key is the prefix followed by the item ID; for example, ShowQueDetailsForQ_ with 12
	 * gives ShowQueDetailsForQ_12.
	 */
	public static void SaveDetailsParameterFor(Context context, String uiid, String prefix, boolean bShow)
	{
		SaveUserParameter(context, prefix + uiid , (bShow)?"1":"0");
	}

	/**
	 * True only when the stored value is "1". When no row exists, this call returns false but
	 * stores "1", so the next call for the same item returns true.
	 */
	public static boolean IsUserWantToSeeDetailsFor(Context context, String uiid, String prefix)
	{
		boolean isUserWantToSeeDetailsFor = false;
		try
		{
			String paramID = prefix + uiid;
			String sql = "select ParamID, ParamValue from UserParams where ParamID='" + escapeSql(paramID) + "'";
			ArrayList<Map<String, String>> UserParams;
			UserParams = DBHelper.executeQueryReturnList(context,"AskiDB.db", sql);
			if (UserParams.size() > 0)
			{
				for (Map<String, String> param : UserParams)
				{
					if(param.get("ParamID").equals(paramID) && param.get("ParamValue").equals("1"))
					{
						isUserWantToSeeDetailsFor = true;
					}
				}
			}
			else
			{
				// First request for this item: remember that details should be shown
				SaveDetailsParameterFor(context, uiid , prefix, true);
			}
		}catch(Exception e){}
		return isUserWantToSeeDetailsFor;
	}

    /***
     * @param context
     * @param prefix
     * @param value
     * @return map of key that was used in 'UserParams' minus the prefix and value that was used.
     */
    public static Map<String, String> getFillteredParametes(Context context, String prefix, String value)
    {
        // LIKE matches any ParamID starting with the prefix, and the result keys drop the first
        // prefix.length() characters. So prefix DocProductsFilter_ with ParamID
        // DocProductsFilter_30 gives key 30. A failure while reading returns the entries gathered
        // so far.
        String query = "SELECT ParamID, ParamValue FROM UserParams WHERE ParamID like '" + escapeSql(prefix) +"%'" + " AND ParamValue = '"+escapeSql(value)+"'";

        Map<String,String> map = new HashMap<>();
        try
        {
            Cursor c = DBHelper.OpenDBReadAndWrite(context, "AskiDB.db").rawQuery(query, null);
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                String key = c.getString(c.getColumnIndex("ParamID")).substring(prefix.length());
                String value2 = c.getString(c.getColumnIndex("ParamValue"));
                map.put(key, value2);
                c.moveToNext();
            }

            c.close();
        }
        catch (Exception e)
        {}

        return map;
    }


    /**
     * Returns the value of the first matching row, or an empty string when there is none or the
     * query fails.
     */
    public static String GetParameterValue(Context context, String paramID)
	{
		String paramValue = "";
		try
		{
			String sql = "select  ParamValue from UserParams where ParamID='" + escapeSql(paramID) + "'";
			ArrayList<Map<String, String>> UserParams;
			UserParams = DBHelper.executeQueryReturnList(context,"AskiDB.db", sql);
			if (UserParams.size() > 0)
			{
				Map<String, String> param = UserParams.get(0);
				paramValue = param.get("ParamValue");
			}
		}catch(Exception e){}
		return paramValue;
	}

	/**
	 * A stored value of 77 requests AR and PlannedStock, and 78 requests only PlannedStock. Any
	 * other number, a missing row or a non-numeric value leaves the set empty.
	 */
	public static EnumSet<SyncServiceUtils.eResyncInitiateType> getResyncInitiateType ( Context context ) {
EnumSet<SyncServiceUtils.eResyncInitiateType> resyncInitiateType = EnumSet.noneOf(SyncServiceUtils.eResyncInitiateType.class);
		try {

			
			String sql = String.format("select * from UserParams where ParamID='%s'",sf_NewRouteChanged);
			ArrayList<Map<String, String>> UserParams;
			UserParams = DBHelper.executeQueryReturnList(context,"AskiDB.db", sql);
			if (UserParams.size() > 0)
			{
			
			 if(Integer.parseInt(UserParams.get(0).get("ParamValue")) == 77)
			 {
				 resyncInitiateType.add(SyncServiceUtils.eResyncInitiateType.AR);
			     resyncInitiateType.add(SyncServiceUtils.eResyncInitiateType.PlannedStock);
			 }
			 else if(Integer.parseInt(UserParams.get(0).get("ParamValue")) == 78)
			 {
				 resyncInitiateType.add(SyncServiceUtils.eResyncInitiateType.PlannedStock);
			 }
			}
		}
		catch(Exception e)
		{}
		return resyncInitiateType;
	}

    /**
     * Reads the ordinal saved by SaveProductsFilterType for this ID. With no row, get(0) throws,
     * and like a non-numeric or out-of-range value this ends in null.
     */
    public static ASorter.eProductsFilterType getProductsFilterType(Context context, String docOutIDOut)
    {
        SelectQueryBuilder queryBuilder = new SelectQueryBuilder();
        queryBuilder.addSelect("ParamValue");
        queryBuilder.addFrom("UserParams");
        queryBuilder.addWhere(String.format("ParamID = '%s'", escapeSql(sf_DocProductsFilter + docOutIDOut)));
        try
        {
            List <Map<String, String>> userParams = DBHelper.runQueryReturnList(context, "AskiDB.db", queryBuilder.build());
            return ASorter.eProductsFilterType.values() [Integer.parseInt(userParams.get(0).get("ParamValue"))];
        }
        catch (SelectQueryBuilder.SelectQueryBuilderException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {

        }
        return null;
    }

    public static void SaveProductsFilterType(Context context, String docOutIDOut, ASorter.eProductsFilterType type)
    {
        SaveUserParameter(context, sf_DocProductsFilter + docOutIDOut, Integer.toString(type.ordinal()));
    }

	public static class SystemColors{

		/**
		 * Keys keep the full ParamID, including the JALVAVIO_Color prefix. If reading fails midway,
		 * the colors parsed so far are returned.
		 */
		public static Map<String,Integer> GetSavedColors(Context context)
		{
			// The map is created before the query runs, so the result is never null.
			Cursor cursor = null;
			Map<String, Integer> savedColors = null;
			try {

				String query2 = "select ParamID, ParamValue from UserParams where ParamID like 'JALVAVIO_Color%'";
				savedColors = new HashMap<String, Integer>();
				cursor = DBHelper.OpenDBReadAndWrite(context, "AskiDB.db").rawQuery(query2, null);

				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					savedColors.put(cursor.getString(cursor.getColumnIndex("ParamID")), Integer.parseInt(cursor
							.getString(cursor.getColumnIndex("ParamValue"))));
					cursor.moveToNext();
				}
			} catch (Exception e) {
				return savedColors;
			}
			try {
				cursor.close();
			} catch (Exception e) {

			}
			return savedColors;
		}
	}

    public static void SaveTableQuestionColumnViewWidth(Context context, int questionID, String columnName, int width)
    {
        // The width is stored as a decimal string under the formatted key; for example, question
        // 7, column Price and width 120 store "120" under TableQuestionViewWidth_7_Price.
        SaveUserParameter(context, String.format(sf_TableQuestionViewWidth, questionID, columnName), Integer.toString(width));
    }

    /**
     * The LIKE pattern for question 7 also matches keys of questions 70 or 71. The startsWith
     * check against TableQuestionViewWidth_7_ keeps only this question's rows, and the remainder
     * after that prefix is the column name.
     */
    public static Map<String, Integer> getTableQuestionColumnViewWidth (Context context, int questionID)
    {
        Map<String, Integer> widths = new HashMap<>();
        String sql = "select ParamValue, ParamID from UserParams where ParamID like 'TableQuestionViewWidth_" + questionID + "%'";
        try
        {
            List<Map<String, String>> userParams = DBHelper.runQueryReturnList(context, "AskiDB.db", sql);
            if(userParams.size()>0)
            {
                String clmnNamePrefix = String.format(sf_TableQuestionViewWidth, questionID, "");
                for (Map<String, String> param : userParams)
                {
                    String paramId = param.get("ParamID");
                    if (paramId == null || !paramId.startsWith(clmnNamePrefix))
                        continue;
                    // A non-numeric width aborts the loop and returns the widths read so far.
                    int width = Integer.parseInt(param.get("ParamValue"));
                    widths.put(paramId.substring(clmnNamePrefix.length()), width);
                }
            }
        }
        catch (Exception e)
        {

        }
        return widths;
    }

}
