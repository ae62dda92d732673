/*
 * Manages the dynamic comment fields attached to an order, payment or visit summary. The field
 * list is built by DynamicDetailsFactory, filled from saved DynamicComments rows and cached in
 * comments. isComplete and getMissingQuestionsText walk that list, asking each item whether it is
 * mandatory. saveDynamicComments replaces the saved rows and renames captured image files to their
 * final names. The key, mobile number and activity type must be set before the first loadComments,
 * because later calls return the cached list. Static helpers find an activity's mobile number and
 * delete image files in the dynamic details folder.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;

import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.DynamicDetailsFactory.DetailsField;
import com.jalvavio.BL.DynamicDetailsFactory.DetailsScope;
import com.jalvavio.BL.DynamicDetailsFactory.DetailsSource;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.callbacks.GroupMapProvider;

public class DocumentComments implements Serializable
{
	/**
	 * Header id matched against DynamicComments.header_key. When AppUtils.isEmpty3 treats it as
	 * empty, saved values are not loaded.
	 */
	private String documentKey;
	private String mobileNumber;

	/**
	 * Null until loaded or set. Once filled, loadComments returns it as is, whatever activity type
	 * it is asked for.
	 */
	private List comments;
	private ActivityType activityType;
	private boolean mandatory = true;


	/**
	 * Filled by the first getGroupMap call of any lookup this object creates. All of those lookups
	 * then share it, even for a different source or id.
	 */
	private Map answersCache = null;

	private GroupMapProvider answersLookup = null;

	public void setActivityType(ActivityType activityType)
	{
		this.activityType = activityType;
	}

	public void setDocumentKey(String doc)
	{
		documentKey = doc;
	}

	public void setMobileNumber(String number)
	{
		mobileNumber = number;
	}

	public void setCommentsAndType(List comments, ActivityType activityType)
	{
		this.activityType = activityType;
		this.comments = comments;

	}

	public void setMandatory(boolean mandatory)
	{
		this.mandatory = mandatory;
	}

	/**
	 * Loads the fields if needed and returns true when no mandatory item lacks a value, so an
	 * empty list counts as complete. A new lookup is made per item, but every one reads the same
	 * answersCache.
	 */
	public boolean isComplete()
	{
		List details = loadComments(activityType);
		for (Iterator iterator = details.iterator(); iterator.hasNext(); )
		{
			DocumentItem item = (DocumentItem) iterator.next();
			GroupMapProvider m = createAnswerLookup(mobileNumber);
			if (item.isMandatory(m,details))
				if (!item.hasValue()) return false;
		}
		return true;
	}

	/**
	 * Reads comments directly, so it must follow loadComments or setCommentsAndType. Returns the
	 * first match, or an empty string when no field has the id.
	 */
	public String getFieldValue(String FieldID)
	{
		for (Iterator iterator = comments.iterator(); iterator.hasNext(); )
		{
			DocumentItem item = (DocumentItem) iterator.next();
			if (item.getFieldId().equals(FieldID))
				return item.getValue();

		}
		return "";
	}


	public String getMobileNumber()
	{
		return mobileNumber;
	}

	public List getCommentList()
	{
		return comments;
	}

	/**
	 * The activity type is used only on the first load.
	 */
	public List loadComments(ActivityType activityType)
	{
		if (comments == null)
			comments = getComments(ASKIApp.getAppContext(), documentKey, mobileNumber, activityType);
		return comments;
	}


	public List fetchComments(Context c, String mobileNumber, DetailsSource source)
	{
		DetailsScope scope = DetailsScope.DocummentComments;
		// The scope is set statically on DetailsField before the factory runs, so it stays in
		// effect for any later reader of that scope.
		DetailsField.setScope(scope);

		DynamicDetailsFactory factory = new DynamicDetailsFactory();

		List details = factory.createDetails(source, mobileNumber, mandatory, createAnswerLookup(mobileNumber));

		return details;
	}

	private List getComments(Context c, String key, String mobileNumber, ActivityType activityType)
	{
		// Visit summaries read the GenericComment source and every other activity type reads
		// DocumentComment. Saved values are then applied to the fields.
		List details = fetchComments(c, mobileNumber,
				activityType == ActivityType.VisitSummeryActivity ? DetailsSource.GenericComment : DetailsSource.DocumentComment);
		loadDynamicComments(c, key, details, activityType);
		return details;
	}



	private GroupMapProvider createAnswerLookup(final String id)
	{
		GroupMapProvider res = new GroupMapProvider()
		{
			@Override
			public Map getGroupMap(DetailsSource detailsSource)
			{
				if (answersCache == null)
					answersCache = DynamicDetailsFactory.loadInfluences(detailsSource, id);

				return answersCache;
			}
		};

		answersLookup = res;
		return res;
	}

	/**
	 * Each unanswered mandatory question adds a newline, two spaces and its text. For missing
	 * questions A and B the result is "\n  A\n  B"; it is empty when nothing is missing.
	 */
	public String getMissingQuestionsText()
	{
		String res = "";
		List details = loadComments(activityType);
		for (Iterator iterator = details.iterator(); iterator.hasNext(); )
		{
			DocumentItem item = (DocumentItem) iterator.next();
			GroupMapProvider m = createAnswerLookup(mobileNumber);
			if (item.isMandatory(m,details))
				if (!item.hasValue())
					res = res + "\n" + "  " + item.getQuestionText();
		}

		return res;
	}

	public boolean saveComments(String key,Context c,ActivityType activityType)
	{
		return saveDynamicComments(key, c, loadComments(activityType), activityType);
	}

	/**
	 * Replaces rather than merges: every saved row for the key and activity type is deleted, then
	 * one row is inserted per item. The key is placed in the SQL unquoted, so it must be a numeric
	 * id.
	 */
	public static boolean saveDynamicComments(String key, Context c,List dynamicComments,ActivityType activityType)
	{
		DatabaseHelper.execSql(c, "DELETE FROM DynamicComments WHERE DynamicComments.header_key = "+ key + " AND ActivityTypeId = " + activityType.getCode());
		String mobileNumber = getMobileNumber(c, key, activityType);
		if (AppUtils.isEmpty3(mobileNumber));
		// An exception outside the per-item image step is logged and makes the method return
		// false. Rows inserted before it stay.
		try
		{
			for (Iterator iterator = dynamicComments.iterator(); iterator.hasNext(); )
			{
				DocumentItem item = (DocumentItem) iterator.next();
				Map map = new HashMap();
				map.put("header_key",key);
				map.put("FieldID", item.getFieldId());
				map.put("Value", item.getValue());
				map.put("QuestionText",item.getQuestionText());
				map.put("AnswerText",item.getAnswerText());
				map.put("ActivityTypeId",Integer.toString(activityType.getCode()));

				// The new row id goes into document image names and selects the row to update.
				long newRecordkey = DatabaseHelper.insertRecord(c,"AskiDB.db","DynamicComments",map);
				// Image failures for one item are logged, and the loop moves on to the next item.
				try
				{
					File f;
					FileFilter filter;
					String imageFileName;
					// For an answered image item, the first file in the dynamic details folder
					// whose name still holds this field's placeholders is renamed to its final
					// name. The row's Value and AnswerText are then set to that name.
					if (item instanceof DocumentImageItem || item instanceof ImageAnswerItem)
					{
						if (item.hasValue())
						{
							if (activityType == ActivityType.VisitSummeryActivity)
							{
								// Visit summary names are built from the field id and mobile
								// number. Document names also use the header key and the new row
								// id.
								filter = createVisitSummeryFileFilter(item.getFieldId());
								imageFileName = DocumentImageItem.visitSummaryFileName(item.getFieldId(),mobileNumber);
							}
							else
							{
								filter = createDocumentFileFilter(item.getFieldId());
								imageFileName = DocumentImageItem.documentImageName(item.getFieldId(), key, Long.toString(newRecordkey), mobileNumber);
							}
							f = findFirstFile(filter);
							// With no matching file, the row keeps the item's own value.
							if (f != null)
							{
								f.renameTo(new File(AppStoragePaths.dynamicDetailsFolder() + imageFileName));

								String query = "UPDATE DynamicComments SET Value = '%s', AnswerText = '%s' WHERE _id = %d";
								String formattedQuery = String.format(Locale.ENGLISH, query,imageFileName,imageFileName,(int) newRecordkey);
								DatabaseHelper.execSql(c, formattedQuery);
							}
						}
					}

				}
				catch (Exception e)
				{
					FileLogger.getInstance().logError("DocumentComments loop", e);
				}

			}
		} catch (Exception e)
		{
			FileLogger.getInstance().logError("DocumentComments ", e);
			return false;
		}
		return true;


	}


	/**
	 * Matches files not yet renamed. The name must hold "_<fieldId>_", "VisitSummery" and the
	 * literal "[MobileNumber]"; for field 12 that means "_12_".
	 */
	private static FileFilter createVisitSummeryFileFilter(final String fieldId)
	{
		FileFilter filter;
		filter = new FileFilter()
		{
			@Override
			public boolean accept(File pathname)
			{
				File file = pathname;
				String fileName = file.getName();
				return fileName.contains("_" + fieldId + "_") && fileName.contains("VisitSummery") && fileName.contains("[MobileNumber]");
			}
		};
		return filter;
	}

	/**
	 * Like the visit summary filter, but the name must also carry the literal header id and answer
	 * id placeholders.
	 */
	private static FileFilter createDocumentFileFilter(final String fieldId)
	{
		FileFilter filter;
		filter = new FileFilter()
		{
			@Override
			public boolean accept(File pathname)
			{
				File file = pathname;
				String fileName = file.getName();
				return fileName.contains("_" + fieldId + "_") && fileName.contains("[DocHeaderId]") && fileName.contains("[DocAnswerId]") && fileName.contains("[MobileNumber]");
			}
		};
		return filter;
	}

	/**
	 * listFiles gives no defined order, so with several matches any one of them may be returned.
	 * Returns null when nothing matches or the folder cannot be listed.
	 */
	private static File findFirstFile(FileFilter filter)
	{
		String dynamicDetailsFolder = AppStoragePaths.dynamicDetailsFolder();
		File file = new File(dynamicDetailsFolder);
		File[] files = file.listFiles(filter);
		if (files != null && files.length > 0)
		{
			return files[0];
		}
		else
		{
			return null;
		}
	}

	/**
	 * Reads every saved row for the key and activity type into maps keyed by FieldID, with a later
	 * row winning for a repeated id. It then sets each field's value; a field with no saved row
	 * gets null.
	 */
	public static void loadDynamicComments(Context c, String key,List fields,ActivityType activityType)
	{
		if (!AppUtils.isEmpty3(key))
		{
			Map values = new HashMap();
			Map answers = new HashMap();
			String query = "SELECT DynamicComments.FieldID, DynamicComments.Value, AnswerText " +
					" FROM DynamicComments " +
					" WHERE DynamicComments.header_key = " + key
					+ " AND ActivityTypeId = " + activityType.getCode();

			Cursor rawquery = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(c), query);
			rawquery.moveToFirst();
			while (!rawquery.isAfterLast())
			{
				String questionId = rawquery.getString(rawquery.getColumnIndex("FieldID"));
				String fieldValue = rawquery.getString(rawquery.getColumnIndex("Value"));
				// If AnswerText cannot be read, that field has no answer text, but its value is
				// still kept.
				try
				{
					String answeText = rawquery.getString(rawquery.getColumnIndex("AnswerText"));
					answers.put(questionId, answeText);
				} catch (Exception e)
				{

				}
				values.put(questionId, fieldValue);
				rawquery.moveToNext();
			}
			rawquery.close();
			for (Iterator iterator = fields.iterator(); iterator.hasNext(); )
			{
				DocumentItem item = (DocumentItem) iterator.next();
				String fieldId = item.getFieldId();
				String fieldValue = (String) values.get(fieldId);
				item.setValue(fieldValue);
				// Card payment items also take their card mask from the saved AnswerText.
				if (item instanceof CardPaymentItem)
				{
					String cardMask = (String) answers.get(fieldId);
					((CardPaymentItem) item).setCardMask(cardMask);
				}

			}

		}
	}

	/**
	 * With a question text, the message starts with the UnAnsweredQuestion string, the question
	 * and a colon, then a newline and the message. Otherwise the ErrorProcessing string and a
	 * newline come first. The dialog is not cancelable, so back press does not close it.
	 */
	public static void showConfirmDialog(Context c,String message,DialogInterface.OnClickListener listener,String questionText)
	{
		String finalMessage = message;
		if (questionText != null)
		{
			finalMessage = c.getString(R.string.UnAnsweredQuestion) + " " + questionText+":" + "\n" + message;
		}
		else
		{
			finalMessage = c.getString(R.string.ErrorProcessing) + "\n" + message;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.generic_ok, listener);
		builder.setMessage(finalMessage);
		Dialog d = builder.create();
		if (d != null)
			d.show();
	}

	/**
	 * Merges mobile numbers from both transmitted states. Matching .jpg files last modified at or
	 * before transmitDate are deleted, or all matching ones when the date is null.
	 */
	public static void deleteTransmittedFiles(Context context, Date transmitDate)
	{
		Set activities = getMobileNumbersByState(context, ActivityRecord2.TransmitStatus.Transmitted);
		activities.addAll(getMobileNumbersByState(context,ActivityRecord2.TransmitStatus.TransmittedWithRespond));
		deleteFilesOlderThan(activities, transmitDate);
	}

	public static String getKeyFromFile(File f)
	{
		return parseKeyFromFileName(f.getName());
	}

	// Key is the text between the last '_' and the four-character extension
	public static String parseKeyFromFileName(String fileName)
	{
		// For "x_12_0501.jpg" the last '_' is at index 4, so substring(5, 9) gives "0501". A name
		// with no '_' yields the whole name without its extension.
		return fileName.substring(fileName.lastIndexOf("_") + 1, fileName.length() - 4);
	}

	/**
	 * Collects distinct mobile numbers of activities with the listed type codes whose IsTransmit
	 * equals the state's ordinal, so TransmitStatus order must match the stored codes. A
	 * query-building failure is printed and an empty set is returned.
	 */
	public static Set getMobileNumbersByState(Context context, ActivityRecord2.TransmitStatus state)
	{

		SelectQueryBuilder builder = new SelectQueryBuilder();
		Set retVal = new HashSet();
		builder.addSelect("DISTINCT ActivityTable.mobile_number");
		builder.addFrom("ActivityTable");
		builder.addWhere("ActivityTable.ActivityType IN (1, 3, 200, 81)");
		builder.addWhere("ActivityTable.IsTransmit = " + state.ordinal());

		try
		{

			List activities = DatabaseHelper.queryRows(context, "AskiDB.db", builder.build());
			for (Iterator iterator = activities.iterator(); iterator.hasNext(); )
			{
				Map row = (Map) iterator.next();
				String tt = (String) row.get("mobile_number");
				retVal.add(tt);
			}
		}
		catch (SelectQueryBuilder.SelectQueryBuilderException e)
		{
			e.printStackTrace();
		}
		return retVal;
	}

	private static void deleteFilesOlderThan(Set Keys, Date date)
	{
		String dynamicDetailsFolder = AppStoragePaths.dynamicDetailsFolder();
		File dir = new File(dynamicDetailsFolder);
		for (File gameFile : dir.listFiles())
		{
			if (isJpgFile(gameFile))
			{
				// A file is removed only if the text after its last '_' is one of the keys.
				if (Keys.contains(DocumentComments.getKeyFromFile(gameFile)) && (date == null || gameFile.lastModified() <= date.getTime()))
				{
					gameFile.delete();
				}
			}
		}
	}

	/**
	 * Deletes every file in the dynamic details folder whose name contains the given text. Nothing
	 * happens when the folder cannot be listed or nothing matches.
	 */
	public static void deleteFilesContaining(final String mobNumStr)
	{
		FileFilter filter = new FileFilter()
		{
			@Override
			public boolean accept(File pathname)
			{
				return pathname.getName().contains(mobNumStr);
			}
		};

		File[] files = new File(AppStoragePaths.dynamicDetailsFolder()).listFiles(filter);
		if (files != null && files.length > 0)
		{
			for (int i = 0; i < files.length; i++)
			{
				AppStoragePaths.deleteFile(files[i]);
			}
		}
	}

	private static boolean isJpgFile(File file)
	{
		return !file.isDirectory() && file.getName().endsWith(".jpg");
	}

	/**
	 * Orders, payments and visit summaries each join ActivityTable to their own header table by
	 * key, and only the first row is read. Any other activity type, or no matching row, returns
	 * null.
	 */
	public static String getMobileNumber(Context c, String key, ActivityType activityType)
	{
		String query = null;
		String mobileNumberKey = "mobile_number";
		String dbName = "AskiDB.db";
		Map row;
		switch (activityType)
		{
			case SaveOrder:
				query = "SELECT " + mobileNumberKey + " FROM ActivityTable, DocHeader WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = " + key;
				break;
			case SavePayment:
				query = "SELECT " + mobileNumberKey + " FROM ActivityTable, PaymentHeader WHERE ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = " + key;
				break;
			case VisitSummeryActivity:
				query = "SELECT ActivityTable.mobile_number FROM ActivityTable, VisitSummery WHERE ActivityTable._id = VisitSummery.activity_id AND VisitSummery._id = " + key;
				break;
			default:
				break;
		}
		if (!AppUtils.isEmpty3(query))
		{
			List List = DatabaseHelper.queryFormattedMaps(c, dbName, query);
			if (List != null && List.size() > 0)
			{
				row = (Map) List.get(0);
				return (String) row.get(mobileNumberKey);
			}
		}
		return null;
	}
}
