/*
 * Represents one competitor shelf survey. It reads the survey's description, product rows,
 * questions and list options from the .dat data files through XmlDataReader, and keeps each
 * product's answers in its SurveyRow column map keyed by question id. It saves those answers to
 * AskiDB.db as an ActivityTable row, a ShelfSurveyHeader row and one ShelfSurveyLines row per
 * answer, and loads them back from the same tables. Static helpers check whether a customer's
 * mandatory surveys are still open, list the surveys on offer, and delete survey records and the
 * Survey_*.jpg images, which are grouped by the mobile number at the end of each file name. For an
 * editable survey the description must be loaded first, then products, then questions, and only
 * then saved answers; list screens instead build instances through the no-argument constructor and
 * load(Map).
 */
package com.jalvavio.BL;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.adapters.ViewHolder;
import app.callbacks.IndexedActionListener;
import app.callbacks.OrderDataSource;
import app.callbacks.StringFormatter;
import app.callbacks.Toggleable;
import app.database.LoggingDatabase;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Print.LabelLayout;
import com.jalvavio.Print.PrintableLabelsCreator;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.RestoreShelfSurveyFromServerManager;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.helpers.XmlDataReader;

/**
 * Plays two roles: an editable survey, built by the parameterized constructor, and a list row,
 * built by the no-argument constructor and then load(Map). The keyboard and callbacks are
 * transient, so after deserialization they must be attached again through initializeInputs.
 */
@SuppressLint("UseSparseArrays")
public class ShelfSurvey implements OrderDataSource, Serializable {
	/**
	 * Parsed from the ERPRejectedFlag column in loadFromMap, falling back to 0 when it is missing
	 * or not numeric, and returned by getCount().
	 */
	private int erpRejectedFlag;

	/**
	 * Column order of rows in pda_CompetitorCustomer.dat; every read uses ordinal() as the array
	 * index, so reordering these constants changes which column is read.
	 */
	public enum CompetitorCustomerColumn {
		ShelfSurveyCode, CustomerId, ShelfSurveyName, DoneAmount, IsMandatory, AllowedAmount;
	}

	public static enum QuestionType {
		Numeric, Decimal, Text, Date, YesNo, List, Picture;

		/**
		 * Maps a stored answer-type code to a constant; every code without a case, including 1,
		 * falls back to Numeric, e.g. fromCode(5) returns Numeric.
		 */
		public static QuestionType fromCode(int code) {
			switch (code) {
			case 2:
				return Decimal;
			case 3:
				return Text;
			case 4:
				return Date;
			case 10:
				return YesNo;
			case 11:
				return List;
			case 12:
				return Picture;
			default:
				return Numeric;
			}
		}

		/**
		 * Inverse of fromCode; each of the seven constants has its own case, so the default branch
		 * is not reached by any current constant.
		 */
		int getCode() {
			switch (this) {
			case Numeric:
				return 1;
			case Decimal:
				return 2;
			case Text:
				return 3;
			case Date:
				return 4;
			case YesNo:
				return 10;
			case List:
				return 11;
			case Picture:
				return 12;
			default:
				return 0;
			}
		}
	}

	/**
	 * Returns false and puts a message in stringHolder.text while mandatory surveys for the
	 * customer are still open; otherwise returns true. A survey code drops out of the mandatory
	 * set when its counter has not reached its limit, or when a type 13 activity for the customer
	 * today has that code as DocTypeId. If no activity exists for the customer today, the method
	 * returns true.
	 */
	public static boolean checkMandatoryQuestions(Context context, String strSigGuid, String customerId, NoteHolder stringHolder) {
		Map<String, String> mandatoryMap = getMandatoryQuestions(customerId);
		// Check if the Counter is filled
		if (mandatoryMap.size() > 0) {
			// Counters are keyed by survey code, the same key that getMandatoryQuestions uses, so
			// containsKey compares like with like.
			for (Map.Entry<String, DocumentCounter> entry : ((Map<String, DocumentCounter>) getCompetitorQuestions(context, customerId)).entrySet()) {

				if (!entry.getValue().isLimitReached() && mandatoryMap.containsKey(entry.getKey())) {
					mandatoryMap.remove(entry.getKey());
				}
			}
		}

		if (mandatoryMap.size() > 0 || AppSettings.getInstance().scanCustomer) {
			// Only today's activities for this customer are read; the customer id goes through
			// escapeQuotes because it is joined into the SQL text.
			ArrayList<Map<String, String>> hashMaps = DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT ActivityType, DocTypeId, VisitGUID FROM ActivityTable WHERE CustIdOut='" + escapeQuotes(customerId) + "' AND StartDate=" + DateUtils.todayCompact());
			if (hashMaps.size()>0){
				boolean scannedCustomerID = false;
				for (Map<String, String> hashMap : hashMaps) {
					// Activity types 1, 3 and 4 only mark the customer as scanned when their
					// VisitGUID equals the given strSigGuid.
					if (Integer.parseInt(hashMap.get("ActivityType")) == 1
							|| Integer.parseInt(hashMap.get("ActivityType")) == 3
							|| Integer.parseInt(hashMap.get("ActivityType")) == 4) {
						if( hashMap.get("VisitGUID").equals(strSigGuid))
							scannedCustomerID = true;
					}
					if( Integer.parseInt(hashMap.get("ActivityType")) == 13) {
						String doc = hashMap.get("DocTypeId");
						if (mandatoryMap.get(doc) != null)
							mandatoryMap.remove(doc);
					}
				}

				// Without a matching scan and with customer scanning switched off, the check
				// passes even if mandatory surveys remain.
				if (!scannedCustomerID && !AppSettings.getInstance().scanCustomer) {
					return true;
				}
				// Open mandatory surveys block only when merging is not allowed or the customer is
				// scheduled for today; the header text differs for one open survey and for
				// several.
				if (mandatoryMap.size() > 0 && (!AppSettings.getInstance().allowMerge || Customer.isScheduledToday(customerId))) {
					String strMessage = "";
					if (mandatoryMap.size() == 1)
						strMessage = context.getString(R.string.CompetitorQuestionnaireTitle) + "\n";
					else
						strMessage = context.getString(R.string.CompetitorQuestionnaireTitleCorrect2) + "\n";
					// The names come from a HashMap, so the order of the lines in the message is
					// not fixed.
					Iterator<String> mapKey = mandatoryMap.keySet().iterator();
					while (mapKey.hasNext()) {
						String key = mapKey.next();
						String value = mandatoryMap.get(key);
						strMessage += "- " + value + "\n";
					}
					stringHolder.text = strMessage;
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Doubles single quotes so the value can sit inside a SQL string literal, e.g. a'b becomes
	 * a''b; null stays null.
	 */
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Collects code to name for every row of pda_CompetitorCustomer.dat whose column 1 matches the
	 * customer and whose IsMandatory column is 1. Any exception, such as a non-numeric flag, ends
	 * the scan and returns whatever was collected up to that point.
	 */
	private static Map<String, String> getMandatoryQuestions(String customerId) {
		Map<String, String> mandatoryMap = new HashMap<String, String>();
		try {
			List<String[]> rows = XmlDataReader.findRowsMatching("pda_CompetitorCustomer.dat",
					new String[] {customerId},
					new int[] {1},
					0);
			if (rows.size() > 0) {
				for (String[] row : rows) {
					if (Integer.parseInt(row[CompetitorCustomerColumn.IsMandatory.ordinal()]) == 1)
						mandatoryMap.put(row[CompetitorCustomerColumn.ShelfSurveyCode.ordinal()],
								row[CompetitorCustomerColumn.ShelfSurveyName.ordinal()]);
				}
			}
		} catch (Exception e) {
		}
		return mandatoryMap;
	}

	/**
	 * Builds the picture file name. For example, survey 7, question 3 and product A1 give
	 * Survey_7_Question_3_Product_A1_ followed by the mobile number and .jpg. parseKeyFromName
	 * later reads the text after the last underscore back as the file's key.
	 */
	public String getImageName(ShelfPictureItem item, SurveyRow row) {
		return "Survey_" + getSurveyId() + "_Question_" + item.getQuestionId() + "_Product_" + row.code + "_"
				+ mobileNumber + ".jpg";
	}

	/**
	 * Base name of the printed label and signature files, for example customer C1, survey 7 and a
	 * compact date of D give C1-7-D.
	 */
	public String buildFileName(String customerId) {
		return String.format("%s-%s-%s", customerId, surveyId, DateUtils.DateFormatter.formatCompact(surveyDate));
	}

	/**
	 * Holds SurveyRow items in file order; stays null when the survey has no product rows.
	 */
	private List products;
	/**
	 * Holds QuestionBase items in file order; their position is the 1-based question index used by
	 * label placeholders.
	 */
	private List questions;
	/**
	 * Maps question id to its list of QuestionOption. It is created in loadDescription and handed
	 * to list questions before loadQuestions fills it.
	 */
	private Map answersByQuestion;

	/**
	 * Sign name written to and read from ActivityTable.Description; loadHeader only overwrites it
	 * with a non-empty value.
	 */
	private String signName = "";

	/**
	 * Checked state of this item when it is shown as a row in a list.
	 */
	private boolean selected = false;

	/**
	 * These three are not serialized; initializeInputs restores them and passes them on to each
	 * question.
	 */
	private transient Keyboard keyboard;
	private transient Toggleable callback;
	private transient IndexedActionListener callbackHandler;

	/**
	 * Two-way cursor over semicolon-separated values that starts on the first value. dataName
	 * identifies the chain and defaults to a new UUID. split drops trailing empty entries, so
	 * "a;b;" gives two values, while an empty string gives one empty value.
	 */
	public static class SemicolonCursor implements Serializable{
		private int index = 0;
		private String[] values;
		private String dataName;
		public SemicolonCursor(String data){
			this(data, AppUtils.newUuid());
		}
		public SemicolonCursor(String data, String dataName){
			values = data.split(";");
			this.dataName = dataName;
		}
		/**
		 * Value at the current position; with no next() or previous() call yet, this is the first
		 * value.
		 */
		public String current(){
			return values[index];
		}
		public String getDataName() {
			return dataName;
		}
		/**
		 * True while one more value follows the current one; for a single value it is false.
		 */
		public boolean hasNext(){
			return index+1 < values.length;
		}

		public boolean hasPrevious(){
			return index > 0;
		}

		/**
		 * Moves forward one value and returns it; calling it at the last value throws a
		 * RuntimeException, so check hasNext() first.
		 */
		public String next(){
			if(index+1>=values.length)
				throw new RuntimeException("There is no next. Use isHasNext() before call to this function");
			index++;
			return current();
		}
		/**
		 * Moves back one value and returns it; calling it at the first value throws, so check
		 * hasPrevious() first.
		 */
		public String previous(){
			if(index <= 0)
				throw new RuntimeException("There is no prev. Use isHasPrev() before call to this function");
			index--;
			return current();
		}

		/**
		 * loadHeader uses this to put back the chain id saved in
		 * ShelfSurveyHeader.NavigationChainId.
		 */
		public void setDataName(String dataName) {
			this.dataName = dataName;
		}
	}

	/**
	 * Set only when the description row has a non-empty column 9; otherwise it stays null and the
	 * header stores an empty NavigationChainId.
	 */
	private SemicolonCursor navigationChain;

	private DatabaseHelper.QueryDatabase dataHelper;

	public SemicolonCursor getNavigationChain() {
		return navigationChain;
	}

	// Visit source
	private String activityId;
	/**
	 * The fields from here to manifest are filled only by loadFromMap, for list rows.
	 */
	private String customerName;
	private String customerId;
	private int startDate;
	private String startTime;
	private String manifest;

	/**
	 * ShelfSurveyHeader key read in loadFromMap; 0 when the column is missing or not numeric.
	 */
	public int getShelfSurveyHeaderKey() {
		return shelfSurveyHeaderKey;
	}

	/**
	 * Header key of a list row; see getShelfSurveyHeaderKey.
	 */
	private int shelfSurveyHeaderKey;
	// Transmition status
	private ActivityRecord2.TransmitStatus transmitStatus;

	// UI Surogate:
	public int layoutWidth = 450;

	// Initial Data
	private String mobileNumber;
	/**
	 * The surveyId is set by loadDescription, or by loadFromMap for list rows.
	 */
	private String surveyId = "";
	private String surveyName = "";
	private String surveyDescription = "";
	private String surveyInstructions = "";
	/**
	 * Value set through setSharedDbName and returned by getUserName; it is separate from signName.
	 */
	private String signature;
	/**
	 * Set to the current time by the parameterized constructor; stays null for list rows built by
	 * the no-argument constructor.
	 */
	private Date surveyDate;

	/**
	 * Used for list rows, which are then filled by load(Map); startTime starts empty so
	 * fillViewHolder never shows null.
	 */
	public ShelfSurvey() {
		startTime = "";
	}

	/**
	 * True only when both the description and the instructions are null or empty.
	 */
	public boolean isDescriptionEmpty() {
		return AppUtils.isNullOrEmpty(surveyDescription) && AppUtils.isNullOrEmpty(surveyInstructions);
	}

	/**
	 * Builds one SurveyRow for each pda_CompetitorProduct.dat row whose column 0 is the survey id,
	 * giving each its position. The optional color and read-only columns are read only when the
	 * row is long enough to hold them. With no matching rows, products is left as it was.
	 */
	private void loadProducts() {
		HashMap<String, String> keyFilter = new HashMap<String, String>();
		keyFilter.put("0", surveyId);
		List<String[]> rows = XmlDataReader.findRowsByKey("pda_CompetitorProduct.dat", keyFilter, 0);

		if (rows.size() > 0) {
			products = new ArrayList();
			int count = 0;
			for (String[] row : rows) {
				SurveyRow sr = new SurveyRow(row[SurveyRow.SurveyColumn.CODE.ordinal()], row[SurveyRow.SurveyColumn.NAME.ordinal()],
						row[SurveyRow.SurveyColumn.COMPANY_CODE.ordinal()], row[SurveyRow.SurveyColumn.COMPANY_NAME.ordinal()], count);
				if (row.length > SurveyRow.SurveyColumn.COLOR.ordinal())
					sr.setRank(row[SurveyRow.SurveyColumn.COLOR.ordinal()]);
				if (row.length > SurveyRow.SurveyColumn.READ_ONLY.ordinal())
					sr.setFlag(row[SurveyRow.SurveyColumn.READ_ONLY.ordinal()]);
				products.add(sr);
				count++;
			}
		}
	}

	/**
	 * Pre-fills each product's cell with the question's hint, for every question that has one;
	 * both lists must be loaded first, otherwise it does nothing.
	 */
	private void applyQuestionValues() {
		if (products == null || questions == null)
			return;
		for (SurveyRow p : (List<SurveyRow>) products) {
			for (QuestionBase q : (List<QuestionBase>) questions) {
				if (q.getHint() != null)
					p.putColumnValue(q.getQuestionId(), q.getHint());
			}
		}
	}

	/**
	 * Linear search by product code; returns null when no product matches.
	 */
	private SurveyRow findProduct(String code) {
		for (SurveyRow p : (List<SurveyRow>) products) {
			if (p.code.equals(code))
				return p;
		}
		return null;
	}

	/**
	 * Returns the answer-type code of the question, or 0 when the id is unknown; saveLines stores
	 * it as SurveyQuestionTypeID.
	 */
	private int getQuestionType(int questionId) {
		for (QuestionBase q : (List<QuestionBase>) questions) {
			if (q.getQuestionId() == questionId)
				return q.getAnswerType().getCode();
		}
		return 0;
	}

	/**
	 * Fills a GetShelfSurveyValue-P-Q placeholder, where P and Q are 1-based product and question
	 * positions. For example, -2-3 takes the third question's formatted answer for the second
	 * product. An index that is out of range removes the placeholder, and any exception returns
	 * str unchanged.
	 */
	private String replaceIndexedValue(Matcher matcher, String str) {
		int productIndex = Integer.parseInt(matcher.group(1));
		int questionIndex = Integer.parseInt(matcher.group(2));
		try {
			// The bounds test rejects zero, negative values and indices past the end of either
			// list before get() is called.
			if (products.size() < productIndex || productIndex <= 0
					|| questions.size() < questionIndex || questionIndex <= 0)
				return str.replaceAll(
						String.format("GetShelfSurveyValue-%d-%d", productIndex, questionIndex), "");
			QuestionBase q = (QuestionBase) questions.get(questionIndex - 1);
			SurveyRow p = (SurveyRow) products.get(productIndex - 1);
			String text = q.formatAnswer(p.getColumnValue(q.getQuestionId()));
			if (text == null)
				text = "";
			return str.replaceAll(
					String.format("GetShelfSurveyValue-%d-%d", productIndex, questionIndex),
					text);
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Replaces one named placeholder in str, chosen by what value, the template text from the
	 * placeholder onward, starts with. Each value is passed through quoteReplacement so characters
	 * such as $ are inserted as they are. Unknown names leave str unchanged.
	 */
	private String replaceValue(String str, String value, String custId, String custName) {
		String text;
		if (value.startsWith("GetShelfSurveyValue-CustomerId")) {
			text = custId;
			return str.replaceAll(String.format("GetShelfSurveyValue-CustomerId"), Matcher.quoteReplacement(text));
		} else if (value.startsWith("GetShelfSurveyValue-CustomerName")) {
			text = custName == null ? "" : custName;
			return str.replaceAll(String.format("GetShelfSurveyValue-CustomerName"), Matcher.quoteReplacement(text));
		} else if (value.startsWith("GetShelfSurveyValue-StartDate")) {
			text = DateUtils.DateFormatter.formatShort(surveyDate);
			return str.replaceAll(String.format("GetShelfSurveyValue-StartDate"), Matcher.quoteReplacement(text));
		} else if (value.startsWith("GetShelfSurveyValue-StartTime")) {
			text = DateUtils.DateFormatter.formatTimeOnly(surveyDate);
			return str.replaceAll(String.format("GetShelfSurveyValue-StartTime"), Matcher.quoteReplacement(text));
		} else if (value.startsWith("GetShelfSurveyValue-SurveyName")) {
			text = surveyName;
			return str.replaceAll(String.format("GetShelfSurveyValue-SurveyName"), Matcher.quoteReplacement(text));
		} else if (value.startsWith("GetShelfSurveyValue-SignName")) {
			text = signName;
			return str.replaceAll(String.format("GetShelfSurveyValue-SignName"), Matcher.quoteReplacement(text));
		}
		return str;
	}

	/**
	 * Writes one ShelfSurveyLines row per product and answered question, linked by header_key.
	 * Values that AppUtils.matchesExpectedValue accepts are skipped, and products with no column
	 * map are skipped entirely.
	 */
	private void saveLines(Context context, int headerId) {
		for (SurveyRow p : (List<SurveyRow>) products) {
			if (p.getColumnValues() == null)
				continue;
			Set<Map.Entry<Integer, String>> columns = p.getColumnValues().entrySet();
			for (Map.Entry<Integer, String> c : columns) {
				if (AppUtils.matchesExpectedValue(c.getValue()))
					continue;
				Map<String, String> fields = new HashMap<String, String>();
				fields.put("header_key", Integer.toString(headerId));
				fields.put("SurveyQuestionID", Integer.toString(c.getKey()));
				// The type code is looked up by question id; it is 0 when the question is not in
				// the loaded list.
				fields.put("SurveyQuestionTypeID", Integer.toString(getQuestionType(c.getKey())));
				fields.put("SurveyProductCode", p.code);
				fields.put("Answer", c.getValue());
				DatabaseHelper.insertRecord(context, "AskiDB.db", "ShelfSurveyLines", fields);
			}
		}
	}

	/**
	 * Removes every answer line of the header; updateSurvey calls it before writing the lines
	 * again.
	 */
	private void deleteLines(Context context, int headerId) {
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from ShelfSurveyLines where header_key = "
				+ headerId+";");
	}

	/**
	 * The argument is a ShelfSurveyHeader id, since updateSurvey passes its headerId.
	 * getActivityId turns it into the ActivityTable _id, and the update stamps the date, the time
	 * and the sign name.
	 */
	private void updateActivity(Context context, int activityId) {
		// Quotes in the sign name are doubled to keep the SQL literal intact
		String sqlDateTime = "UPDATE ActivityTable SET "
				+ "UpdateDate = '" + AppUtils.todayAsInt()
				+ "' , UpdateTime = '" + AppUtils.nowTime()
				+ "' , Description = '" + (signName == null ? null : signName.replace("'", "''")) + "' " + "WHERE _id= "+ getActivityId(context, activityId);
		DatabaseHelper.runScript(context,
				"AskiDB.db", sqlDateTime);
	}

	/**
	 * Reads the sign name, mobile number and navigation chain id of a saved header by joining it
	 * to its activity. The mobile number and chain id are applied only for viewing, and the chain
	 * id only when a chain was already built from the description.
	 */
	private void loadHeader(Context context, int headerId, boolean forView) {
		String sql = String
				.format(Locale.ENGLISH,
						"SELECT ActivityTable.Description, ActivityTable.mobile_number, ShelfSurveyHeader.NavigationChainId FROM ActivityTable, ShelfSurveyHeader WHERE ActivityTable._id = ShelfSurveyHeader.activity_id AND ShelfSurveyHeader._id = %d",
						headerId);
		List<Map<String, String>> rows = DatabaseHelper.queryRows(context,
				"AskiDB.db", sql);
		if (rows.size() > 0) {
			String name = rows.get(0).get("Description");
			if (!AppUtils.isNullOrEmpty(name))
				signName = name;
			if (forView){
				mobileNumber = rows.get(0).get("mobile_number");
				String chain = rows.get(0).get("NavigationChainId");
				if(getNavigationChain() != null) {
					getNavigationChain().setDataName(chain);
				}
			}
		}
	}

	/**
	 * Products and questions must already be loaded, because loadSelectedAnswers puts each saved
	 * answer into its matching product.
	 */
	public void loadSelectedAnswersFrom(Context context, int headerId, boolean forView) throws Exception {
		if (products == null || questions == null)
			throw new Exception("Cannot LoadSelectedAnswers Exception, Load Questions and Products first!");
		loadHeader(context, headerId, forView);
		loadSelectedAnswers(context, headerId);
	}

	/**
	 * Finds the headers saved for this customer and survey, takes the last row the query returns,
	 * and loads its answers without the view-only header data. Returns false when there is no
	 * header or anything throws.
	 */
	public boolean loadLastSurvey(Context context, String customerId) {
		try {
			String sql = "SELECT ShelfSurveyHeader._id FROM ShelfSurveyHeader, ActivityTable WHERE ActivityTable._id=ShelfSurveyHeader.activity_id"
					+ " AND ActivityTable.CustIDout = ?"
					+ " and ShelfSurveyHeader.SurveyID = ? ";
			LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
			Cursor cursor = db.rawQuery(sql, new String[] { customerId, surveyId });
			int headerId = -1;
			if(cursor.moveToLast())
				headerId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
			cursor.close();
			if(headerId >= 0) {
				loadSelectedAnswersFrom(context, headerId, false);
				return true;
			}
		}catch (Exception e){}
		return  false;
	}

	public void setSignName(String signName) {
		this.signName = signName;
	}

	public String getSignName() {
		return signName;
	}

	/**
	 * Applies answers from a data file whose column 4 equals the survey id: column 0 is the
	 * question id, column 1 the product code and column 3 the answer. Returns true when at least
	 * one row matched. On an exception it returns false, but answers applied before the exception
	 * stay in place.
	 */
	public boolean loadAnswersFromFile(Context context, String fileName) {
		try
		{
			List<String[]> rows = XmlDataReader.findRowsMatching(fileName,
					new String [] {getSurveyId()},
					new int[] {4},
					0);

			if (rows.size() > 0)
			{
				for (String[] row : rows)
				{
					SurveyRow surveyRow = findProduct(row[1]);
					surveyRow.putColumnValue(Integer.parseInt(row[0]), row[3]);
				}
				return true;
			}
		}
		catch(Exception e){}
		return false;
	}

	/**
	 * Puts every saved line of the header into the product with the same code, overwriting any
	 * hint values placed there by applyQuestionValues.
	 */
	private void loadSelectedAnswers(Context context, int headerId) {
		String sql = "select ShelfSurveyLines.SurveyQuestionID, ShelfSurveyLines.Answer,"
				+ " ShelfSurveyLines.SurveyProductCode"
				+ " from ShelfSurveyLines where ShelfSurveyLines.header_key = "
				+ headerId;
		LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			String answer = cursor.getString(cursor
					.getColumnIndex("Answer"));
			String code = cursor
					.getString(cursor
							.getColumnIndex("SurveyProductCode"));
			int questionId = cursor.getInt(cursor
					.getColumnIndex("SurveyQuestionID"));
			SurveyRow r = findProduct(code);
			r.putColumnValue(questionId, answer);
			cursor.moveToNext();
		}
		try {
			cursor.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the activity_id of a header; it reads the first row without checking that one
	 * exists.
	 */
	private long getActivityId(Context context, int headerId) {
		String sql = "select ShelfSurveyHeader.activity_id "
				+ " from ShelfSurveyHeader where ShelfSurveyHeader._id = "
				+ headerId;
		LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		long res = c.getLong(c.getColumnIndex("activity_id"));
		c.moveToNext();
		try {
			c.close();
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * The order matters here. The mobile number is read first because that lookup joins the header
	 * to its activity, and the activity delete uses a subquery on the header, so the header row
	 * must still exist then. The lines are deleted last.
	 */
	public static void deleteSurvey(Context context, int headerId) {
		Set<String> mobileNumbers = Collections.singleton(getMobileNumber(context, headerId));
		deleteSurveyFiles(mobileNumbers, null);

		DatabaseHelper.execSql(
				context,
				"DELETE FROM ActivityTable WHERE ActivityTable._id = (" 
						+ " SELECT activity_id FROM ShelfSurveyHeader WHERE _id = " + headerId + " "
						+ " ) ");

		DatabaseHelper.execSql(context,
				"DELETE FROM ShelfSurveyHeader WHERE ShelfSurveyHeader._id = "
						+ headerId + " ");

		DatabaseHelper.execSql(context,
				"DELETE FROM ShelfSurveyLines WHERE ShelfSurveyLines.header_key = "
						+ headerId + " ");
	}

	/**
	 * Deletes the survey images of activities whose status is Transmitted or
	 * TransmittedWithRespond and whose files were last modified at or before the given date.
	 */
	public static void deleteTransmittedFiles(Context context, Date date) {
		Set<String> mobileNumbers = getMobileNumbers(
				context,
				ActivityRecord2.TransmitStatus.Transmitted);
		mobileNumbers.addAll(getMobileNumbers(
				context,
				ActivityRecord2.TransmitStatus.TransmittedWithRespond));

		deleteSurveyFiles(mobileNumbers, date);
	}

	/**
	 * Deletes images whose mobile number belongs to no SaveShelfSurvey activity, that is, pictures
	 * left without a saved survey.
	 */
	public static void deleteAllFiles(Context context){
        deleteSurveyFiles(getSurveysNotSent(context), null);
    }

	/**
	 * Deletes Survey_*.jpg files whose key is in the set; a null beforeDate deletes them
	 * regardless of age.
	 */
	private static void deleteSurveyFiles(Set<String> mobileNumbers, Date beforeDate) {
		File folder = new File(getSurveyFolder());

		for (File file : folder.listFiles()) {
			if (isSurveyImage(file)
					&& mobileNumbers.contains(getFileKey(file))
					&& (beforeDate == null
							|| file.lastModified() <= beforeDate.getTime()))
				file.delete();
		}
	}

	/**
	 * Returns the distinct keys of the survey images on disk, meaning the mobile-number part of
	 * each name rather than the full file names.
	 */
	private static Set<String> getSurveyImageNames() {
		File folder = new File(getSurveyFolder());
		Set<String> mobileNumbers = new HashSet<String>();

		for (File file : folder.listFiles()) {
			if (isSurveyImage(file)) {
				String mobileNumber = getFileKey(file);
				if (!mobileNumbers.contains(mobileNumber))
					mobileNumbers.add(mobileNumber);
			}
		}

		return mobileNumbers;
	}

	/**
	 * A survey image is a regular file whose name starts with Survey_ and ends with .jpg.
	 */
	private static boolean isSurveyImage(File file) {
		return !file.isDirectory()
				&& file.getName().indexOf("Survey_") == 0
				&& file.getName().endsWith(".jpg");
	}

	/**
	 * Wraps parseKeyFromName so callers can group file names by mobile number.
	 */
	public static StringFormatter getFileKeyFormatter() {
		return new StringFormatter() {
			@Override
			public String format(String fileName) {
				return parseKeyFromName(fileName);
			}
		};
	}

	public static String getFileKey(File file) {
		return parseKeyFromName(file.getName());
	}

	/**
	 * Returns the text between the last underscore and the final four characters, e.g.
	 * Survey_7_Question_3_Product_A1_abc.jpg gives abc. It relies on a four-character extension
	 * such as .jpg.
	 */
	public static String parseKeyFromName(String fileName) {
		return fileName.substring(
				fileName.lastIndexOf("_") + 1,
				fileName.length() - 4);
	}

	/**
	 * Starts from every image key on disk and removes those that have a SaveShelfSurvey activity;
	 * what remains is returned.
	 */
	private static Set<String> getSurveysNotSent(Context context) {
		Set<String> imagesOnDisk = getSurveyImageNames();
		Set<String> mobileNumbers = ActivityRecord2.getMobileNumbersForType(
				context,
				ActivityRecord2.ActivityType.SaveShelfSurvey);

		Iterator<String> iterator = imagesOnDisk.iterator();
		while (iterator.hasNext())
			if (mobileNumbers.contains(iterator.next()))
				iterator.remove();

		return imagesOnDisk;
	}

	/**
	 * IsTransmit is compared with the enum ordinal, so the order of TransmitStatus must match the
	 * stored values. A query-builder failure returns an empty set.
	 */
	public static Set<String> getMobileNumbers(Context context,
			ActivityRecord2.TransmitStatus status) {
		SelectQueryBuilder query = new SelectQueryBuilder();
		Set<String> mobileNumbers = new HashSet<>();

		query.addSelect("DISTINCT ActivityTable.mobile_number");
		query.addFrom("ActivityTable");
		query.addWhere("ActivityTable.ActivityType = "
				+ ActivityRecord2.ActivityType.SaveShelfSurvey.getCode());
		query.addWhere("ActivityTable.IsTransmit = "
				+ status.ordinal());

		try {
			List<Map<String, String>> result = DatabaseHelper.queryRows(context,
					"AskiDB.db", query.build());
			for (Map<String, String> map : result) {
				mobileNumbers.add(map.get("mobile_number"));
			}
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			e.printStackTrace();
		}
		return mobileNumbers;
	}

	/**
	 * Returns "" when the query cannot be built; if no row matches, result.get(0) throws.
	 */
	private static String getMobileNumber(Context context, int headerId) {
		SelectQueryBuilder query = new SelectQueryBuilder();
		query.addSelect("ActivityTable.mobile_number");
		query.addFrom("ActivityTable");
		query.addFrom("ShelfSurveyHeader");

		query.addWhere("ShelfSurveyHeader.activity_id = ActivityTable._id");
		query.addWhere("ShelfSurveyHeader._id = " + headerId);

		try {
			List<Map<String, String>> result = DatabaseHelper.queryRows(context,
					"AskiDB.db", query.build());
			return result.get(0).get("mobile_number");
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Loads per-survey usage counters for the customer, keyed by survey code, from the done and
	 * allowed amounts in pda_CompetitorCustomer.dat and the ShelfSurveyHeader rows. Any failure
	 * returns an empty map.
	 */
	public static Map getCompetitorQuestions(Context context, String custId) {
		try
		{
			return DocumentCounter.loadCounters(context, custId,
					"pda_CompetitorCustomer.dat",
					CompetitorCustomerColumn.CustomerId.ordinal(),
					CompetitorCustomerColumn.ShelfSurveyCode.ordinal(),
					CompetitorCustomerColumn.DoneAmount.ordinal(),
					CompetitorCustomerColumn.AllowedAmount.ordinal(),
					"ShelfSurveyHeader",
					"SurveyID");
		}
		catch (Exception e){}
		return new HashMap();
	}

	/**
	 * The same surveys as addCompetitorSurveys, as legacy visits of the current customer in one
	 * more visit group.
	 */
	public static void LoadShelfSurveysFromXML(Context context, List<VisitGroup> visitGroups)
	{
		// The customer comes from Cart.Instance(), not from a parameter.
		Map keyFilter = new HashMap();
		List<Visit> visits = new ArrayList<Visit>();

		keyFilter.put("0", Cart.Instance().getCustomerId());
		List<String[]> rows = XmlDataReader.findRowsByKey("pda_CompetitorCustomer.dat", keyFilter, CompetitorCustomerColumn.CustomerId.ordinal());
		if (rows.size() > 0)
		{
			List<String[]> configuration = XmlDataReader.readRows("pda_CompetitorDescription.dat");
			for (String[] row: rows)
			{
				Visit visit = new Visit();

				// The matching description row gives the visit its description. When that row's
				// column 8 is "1", the survey is skipped, so flagged surveys are not offered here.
				// Without a matching description row, the visit is kept without a description.
				boolean isMandatory = false;
				for (String [] conf: configuration)
				{
					if (conf[0].equals(row[CompetitorCustomerColumn.ShelfSurveyCode.ordinal()]))
					{
						visit.setDescription(conf[2]);
						if (conf.length > 8)
							isMandatory = "1".equals(conf[8]);
						break;
					}
				}
				if (isMandatory)
					continue;

				visit.setDocTypeID(row[CompetitorCustomerColumn.ShelfSurveyCode.ordinal()]);
				visit.setActivityTypeId("13");
				visit.setName(row[CompetitorCustomerColumn.ShelfSurveyName.ordinal()]);
				visit.setIsUpdate(1);
				visit.setIsDelete(1);
				visit.setIsPreview(0);
				// Non-numeric amount columns throw NumberFormatException to the caller; nothing
				// here catches it.
				visit.setRequierdTotal(Integer.parseInt(row[CompetitorCustomerColumn.AllowedAmount.ordinal()]));
				visit.setDoneFromFileTotal(Integer.parseInt(row[CompetitorCustomerColumn.DoneAmount.ordinal()]));
				visits.add(visit);
			}
		}
		// A Competitor group is added only when at least one visit was built.
		if (visits.size() > 0)
			visitGroups.add(new VisitGroup(context, R.string.Competitor, visits));
	}

	/**
	 * Builds VisitActivity items from the same customer rows, skipping surveys flagged "1" in
	 * description column 8. The allowed amount goes into progress, the done amount into planned,
	 * and the survey code into the visit GUID.
	 */
	public static void addCompetitorSurveys (Context context, List resultsList, String customerID)
	{
		Map keyFilter = new HashMap();
		List fieldFilter = new ArrayList();


		keyFilter.put("0", customerID);
		List<String[]> rows = XmlDataReader.findRowsByKey("pda_CompetitorCustomer.dat", keyFilter, CompetitorCustomerColumn.CustomerId.ordinal());
		if (rows.size() > 0)
		{
			List<String[]> configuration = XmlDataReader.readRows("pda_CompetitorDescription.dat");
			for (String[] row: rows)
			{
				VisitActivity  vAct = new VisitActivity();

				boolean isMandatory = false;
				for (String [] conf: configuration)
				{
					if (conf[0].equals(row[CompetitorCustomerColumn.ShelfSurveyCode.ordinal()]))
					{
						vAct.setCode(conf[2]);
						if (conf.length > 8)
							isMandatory = "1".equals(conf[8]);
						break;
					}
				}
				if (isMandatory)
					continue;

				vAct.setVisitGuid(row[CompetitorCustomerColumn.ShelfSurveyCode.ordinal()]);
				vAct.setActivityType("13");
				vAct.setTitle(row[CompetitorCustomerColumn.ShelfSurveyName.ordinal()]);
				vAct.setCost(1);
				vAct.setAmount(1);
				vAct.setPriority(0);
				vAct.setProgress(Integer.parseInt(row[CompetitorCustomerColumn.AllowedAmount.ordinal()]));
				vAct.setPlanned(Integer.parseInt(row[CompetitorCustomerColumn.DoneAmount.ordinal()]));
				fieldFilter.add(vAct);
			}
		}
		// A Competitor DocumentGroup is added only when at least one activity was built.
		if (fieldFilter.size() > 0)
		{
			DocumentGroup grp = new DocumentGroup(context, R.string.Competitor, fieldFilter);
			resultsList.add(grp);
		}
	}

	/**
	 * True when the customer has a type 13 activity for the visit GUID whose IsTransmit is 0 or 2.
	 */
	public static boolean hasSurvey(Context context, String custId, String visitGuid){
		String query = "SELECT * FROM ActivityTable WHERE ActivityType = 13 AND CustIDout = '"
				+ escapeQuotes(custId) + "' AND VisitGUID = '"+ escapeQuotes(visitGuid) +"' AND IsTransmit IN ( 0, 2) ";
		List<Map<String, String>> res = DatabaseHelper.queryStringMaps(context ,query);
		return (res.size() == 0 ? false : true);
	}

	public static String getSurveyFolder() {
		return AppStoragePaths.shelfSurveysFolder();
	}

	/**
	 * The mobileNumber argument is matched against NavigationChainId, limited to headers whose
	 * activity IsTransmit is 0 or 2. Returns null for no match and throws when more than one
	 * header matches.
	 */
	public static String findSurveyHeaderId(Context context, String mobileNumber,
			String surveyId) {
		String sql = "select ShelfSurveyHeader._id "
				+ " from  ShelfSurveyHeader, ActivityTable "
				+ " where "
				+ " ActivityTable._id = ShelfSurveyHeader.activity_id "
				+ " and  ShelfSurveyHeader.SurveyID = ?"
				+ " and  ShelfSurveyHeader.NavigationChainId = ?"
				+ " AND IsTransmit IN ( 0, 2) ";
		LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
		Cursor c = db.rawQuery(sql, new String[] { surveyId, mobileNumber });
		c.moveToFirst();
		String resId = null;
		if (c.getCount() == 1) {
			resId = c.getString(c.getColumnIndex("_id"));
		} else if (c.getCount() > 1) { // That should never be
			throw new RuntimeException(
					"more then one survey for navigation chain");
		}
		c.close();
		return resId;
	}

	/**
	 * Sums the cell widths of the questions shown in the row, optionally adding the fixed leading
	 * layoutWidth. Text and list questions are left out, e.g. 450 plus two 100-wide numeric cells
	 * gives 650.
	 */
	public int getWidth(Context context, boolean appendLayout) {
		int res = 0;
		if (appendLayout)
			res += layoutWidth;
		if (questions != null) {
			for (QuestionBase q : (List<QuestionBase>) questions) {
				// Visible to UI:
				if(!(q instanceof ShelfSurveyTextQuestion || q instanceof ListSurveyQuestion))
					res += q.getCellWidth(context);
			}
		}
		return res;
	}

	/**
	 * Same sum as getWidth with the leading area included, but it counts every question, text and
	 * list ones too.
	 */
	public int getTotalWidth(Context context) {
		int res = layoutWidth;
		if (questions != null) {
			for (QuestionBase q : (List<QuestionBase>) questions) {
				res += q.getCellWidth(context);
			}
		}
		return res;
	}

	/**
	 * Counts exactly the questions that getWidth leaves out.
	 */
	public int countExtendedQuestions(){
		int res = 0;
		if (questions != null) {
			for (QuestionBase q : (List<QuestionBase>) questions) {
				if(q instanceof ShelfSurveyTextQuestion || q instanceof ListSurveyQuestion)
					res++;
			}
		}
		return res;
	}

	/**
	 * Builds a horizontal row with one centred view per question; questions must be loaded, since
	 * the loop does not check for null.
	 */
	public LinearLayout createLayout(Context context) {
		LinearLayout row = new LinearLayout(context);

		row.setId(23092345);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		for (QuestionBase q : (List<QuestionBase>) questions) {
			LinearLayout vq = q.createView(context);
			vq.setGravity(Gravity.CENTER);
			row.addView(vq);
		}

		return row;
	}

	/**
	 * The header row starts with a layoutWidth-wide spacer so each question label lines up above
	 * its cell in the rows made by createLayout.
	 */
	public LinearLayout createTableLayout(Context context) {
		LinearLayout row = new LinearLayout(context);

		View v = new View(context);
		v.setLayoutParams(new ViewGroup.LayoutParams(layoutWidth, 25));

		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.BOTTOM);
		row.addView(v);
		
		for (QuestionBase q : (List<QuestionBase>) questions) {
			LinearLayout vq = q.buildLabelView(context);
			row.addView(vq);
		}
		

		return row;
	}

	/**
	 * Sets surveyId even when no description row exists, and then uses fixed placeholder texts. It
	 * always replaces answersByQuestion with a new map, so it must run before loadQuestions hands
	 * that map to list questions.
	 */
	private void loadDescription(String surveyId) {
		Map keyFilter = new HashMap();

		this.surveyId = surveyId;
		keyFilter.put("0", surveyId);
		List<String[]> rows = XmlDataReader.findRowsByKey("pda_CompetitorDescription.dat", keyFilter, 0);

		if (rows.size() > 0) {
			String[] row = rows.get(0);

			surveyName = row[1];
			surveyDescription = row[2];
			surveyInstructions = row[3];
            if(row.length > 9 && !AppUtils.isNullOrEmpty(row[9])){
                navigationChain = new SemicolonCursor(row[9]);
            }
		} else {
			surveyName = "No Name";
			surveyDescription = "No Description";
			surveyInstructions = "No Instructions";
		}

		answersByQuestion = new HashMap<Integer, List<QuestionOption>>();
	}

	/**
	 * Builds one QuestionBase per pda_CompetitorExtendedColumns.dat row for the survey, passing
	 * its position i. Optional columns fall back to defaults when the row is short: validation
	 * "0", color "-1", not read-only and no default value.
	 */
	public void loadQuestions() {
		Map keyFilter = new HashMap();
		keyFilter.put("0", surveyId);
		List<String[]> rows = XmlDataReader.findRowsByKey("pda_CompetitorExtendedColumns.dat", keyFilter, 0);

		if (rows.size() > 0) {
			questions = new ArrayList();
			int i = 0;
			boolean hasListQuestions = false;

			for (String[] row : rows) {
				String text = row.length > QuestionBase.QuestionColumn.LONG_DESCRIPTION.ordinal() ? row[QuestionBase.QuestionColumn.LONG_DESCRIPTION.ordinal()] : "";		
				String id = row[QuestionBase.QuestionColumn.NUMBER.ordinal()];
				String type = row[QuestionBase.QuestionColumn.ANSWER_TYPE.ordinal()];
				String hint = row[QuestionBase.QuestionColumn.DESCRIPTION.ordinal()];
				String questionId = row[QuestionBase.QuestionColumn.ID.ordinal()];
				String validation = row.length > QuestionBase.QuestionColumn.VALIDATION.ordinal() ? row[QuestionBase.QuestionColumn.VALIDATION.ordinal()] : "0";
				String weight = row.length > QuestionBase.QuestionColumn.COLOR.ordinal() ? row[QuestionBase.QuestionColumn.COLOR.ordinal()]
						: "-1";
				boolean flag = row.length > QuestionBase.QuestionColumn.READONLY.ordinal()
						&& "1".equals(row[QuestionBase.QuestionColumn.READONLY
								.ordinal()]);
				String defaultVal = row.length > QuestionBase.QuestionColumn.DEFAULT_VALUE.ordinal() ? row[QuestionBase.QuestionColumn.DEFAULT_VALUE.ordinal()] : null;
				QuestionBase q = QuestionBase.create(id, type, hint, text, keyboard, callback, callbackHandler, i, questionId, validation, weight, flag, defaultVal);
				questions.add(q);

				// Here the raw column 2 is compared with the List code, and the cast relies on
				// QuestionBase.create having built a ListSurveyQuestion for that row.
				if(Integer.parseInt(row[2]) == QuestionType.List.getCode()){
					ListSurveyQuestion lsQuestion = ((ListSurveyQuestion)q);
					lsQuestion.setOptions(answersByQuestion);
					hasListQuestions = true;
				}
				i++;
			}

			// Groups pda_CompetitorAnswer.dat rows by question id in column 1, starting a new list
			// each time the id changes. For example, rows for 5, 5, 7 give {5:[a,b], 7:[c]}. Rows
			// for one question must therefore be next to each other, or a later group replaces an
			// earlier one. An exception keeps whatever was stored before it.
			if (hasListQuestions) {
				try {
					int questionId = -1;
					List<QuestionOption> options = null;

					rows = XmlDataReader.findRowsByKey("pda_CompetitorAnswer.dat", keyFilter, 0);
					for (String[] row : rows) {
						if (questionId != Integer.parseInt(row[1])) {
							if (questionId != -1 && options != null) {
								answersByQuestion.put(questionId, options);
							}

							options = new ArrayList<QuestionOption>();
							questionId = Integer.parseInt(row[1]);
						}

						options.add(new QuestionOption(row[2], row[3]));
					}

					if (options != null) {
						answersByQuestion.put(questionId, options);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Lower-cases the whole name, e.g. survey AB12 gives lblprintab12.lbl, looked up in the system
	 * folder.
	 */
	@SuppressLint("DefaultLocale")
	private String getLabelFileName(){
		return String.format("%s%s.lbl", "lblprint", surveyId).toLowerCase();
	}

	/**
	 * Fills the survey's label template and writes the result under buildFileName(customerId).lbl
	 * to both the print and transmit folders, returning true only if both writes succeed. A
	 * missing layout file returns false without a message, while an empty template shows a toast.
	 */
	private boolean saveLabel(Context context, String customerId, String customerName){
        Pattern pattern = Pattern.compile("GetShelfSurveyValue-([0-9]+)-([0-9]+)(.*\\s*)*");
		File screenLayout = new File(AppStoragePaths.systemFolder(), getLabelFileName());

		if(screenLayout.exists()) {
			final LabelLayout labelLayout = new LabelLayout(getLabelFileName());
			String text = PrintableLabelsCreator.getDataTemplateFromFile(labelLayout);
			if (!AppUtils.isNullOrEmpty(text)) {
				String finalText = text;

				int labelIndex = 0;
				// Scans the original text, which never changes, for each GetShelfSurveyValue-
				// occurrence and applies the replacements to finalText. The loop ends when indexOf
				// returns -1, and labelIndex++ moves the search past the occurrence just handled.
				while ((labelIndex = text.indexOf("GetShelfSurveyValue-", labelIndex)) <= text.lastIndexOf("GetShelfSurveyValue-") && labelIndex > -1) {
					// The pattern must match the whole remainder; since \s also matches line
					// breaks, any remainder that starts with digits-digits matches, e.g. "1-2
					// rest" gives groups 1 and 2.
					String label = text.substring(labelIndex);
					Matcher matcher = pattern.matcher(label);
					if (matcher.matches()) {
						finalText = replaceIndexedValue(matcher, finalText);
					} else {
						finalText = replaceValue(finalText, label, customerId, customerName);
					}
					labelIndex++;
				}

				final String labelFName = buildFileName(customerId);
				boolean printSaved = AppStoragePaths.writeTextFile(labelFName + ".lbl", finalText, AppStoragePaths.toPrintFolder());
				boolean transmitSaved = AppStoragePaths.writeTextFile(labelFName + ".lbl", finalText, AppStoragePaths.toTransmitFolder());

				return transmitSaved & printSaved;
			} else {
				AppUtils.showToastMessage(context, context.getString(R.string.NoPrintLayoutLabels), 150);
			}
		}
		return false;
	}

	/**
	 * Prints the saved label. After the printer reports the end, in AskSignatureAndPrint mode it
	 * waits printDelay milliseconds and then prints the matching .jpg with the same base name.
	 */
	public void printLabel(Context context, final String customerId, String customerName){
		if(saveLabel(context,customerId,customerName)) {
			new PrinterManager(buildFileName(customerId) + ".lbl", 1, "", "", false) {
				@Override
				public void OnEndPrint(boolean isPrintedSuccessfully, boolean messagefromBT) {
					if (AppSettings.getInstance().printShelfSurvey == AppSettings.PrintSignatureMode.AskSignatureAndPrint) {
						try {
							Thread.sleep(AppSettings.getInstance().printDelay);
						} catch (InterruptedException ex) {
						}
						new PrinterManager(buildFileName(customerId) + ".jpg", 1, "", "", false) {
							@Override
							public void OnEndPrint(boolean isPrintedSuccessfully, boolean messagefromBT) {
							}
						}.SendToPrinter();
					}
				}
			}.SendToPrinter();
		}
	}

	/**
	 * A product counts as answered as soon as it has a column map, even an empty one; products
	 * must be loaded.
	 */
	public boolean hasNoAnswers() {
		for (SurveyRow r : (List<SurveyRow>) products) {
			if (r.getColumnValues() != null)
				return false;
		}
		return true;
	}

	/**
	 * Saves in dependency order: the type 13 activity first, then the header pointing to its id,
	 * then the lines pointing to the header key. The key goes through Long.toString and
	 * Integer.parseInt, which throws if it exceeds the int range.
	 */
	public void saveSurvey(Context context, String customerID, final String customerName) {
		String visitGuid = DatabaseHelper.getCurrentVisitGuid(context, customerID);
		ActivityRecord2 Activity = new ActivityRecord2(
				13,
				Integer.parseInt(DateUtils.DateFormatter.formatCompact(surveyDate)),
				DateUtils.DateFormatter.formatTimeOnly(surveyDate), AppUtils.todayAsInt(), AppUtils.nowTime(),
				visitGuid,0,0,customerID, mobileNumber, surveyId, customerName, signName);
		long activityId = Activity.save(context);

		Map<String, String> fields = new HashMap<String, String>();
		fields.put("activity_id", Long.toString(activityId));
		fields.put("SurveyID", surveyId);
		fields.put("SurveyDate", DateUtils.DateFormatter.formatCompact(surveyDate));
		fields.put("Name", surveyName);
		// The chain id is stored so findSurveyHeaderId can find this header again.
		fields.put("NavigationChainId", getNavigationChain() != null ? getNavigationChain().getDataName() : "");
		long key = DatabaseHelper.insertRecord(context, "AskiDB.db",
				"ShelfSurveyHeader", fields);
		saveLines(context, Integer.parseInt(Long.toString(key)));
	}

	/**
	 * Stamps the activity, then replaces all lines: existing lines are deleted before saveLines
	 * writes the current answers.
	 */
	public void updateSurvey(Context context, int headerId) {
		updateActivity(context, headerId);
		deleteLines(context, headerId);
		saveLines(context, headerId);
	}

	/**
	 * Each entry must be a ShelfSurveyProductRespone whose product code is among the loaded
	 * products; ColumnID is parsed as the question id.
	 */
	public void restoreAnswers(List rows) {
		int i = 0;
		
		while (i < rows.size()) {
			RestoreShelfSurveyFromServerManager.ShelfSurveyProductRespone r = (RestoreShelfSurveyFromServerManager.ShelfSurveyProductRespone) rows.get(i);
			
			SurveyRow pr = findProduct(r.ProductIDOut);
			pr.putColumnValue(Integer.parseInt(r.ColumnID), r.value);

			i++;
		}
	}

	@Override
	public String getActivityId() {
		return activityId;
	}

	@Override
	public String getCustomerId() {
		return customerId;
	}

	@Override
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * Turns the integer StartDate from loadFromMap into a Date; startDate is 0 until load(Map) has
	 * run.
	 */
	@Override
	public Date getDate() {
		return DateUtils.DateFormatter.fromIntDate(startDate);
	}

	/**
	 * Returns the Manifest column read by loadFromMap.
	 */
	@Override
	public String getLabel() {
		return manifest;
	}

	public String getSurveyId() {
		return surveyId;
	}

	public String getSurveyName() {
		return surveyName;
	}

	public String getSurveyDescription() {
		return surveyDescription;
	}

	public String getSurveyInstructions() {
		return surveyInstructions;
	}


	@Override
	public String getUserName() {
		return signature;
	}

	@Override
	public void setSharedDbName(String sign) {
		signature = sign;
	}

	public List getProducts() {
		return products;
	}

	public List getQuestions() {
		return questions;
	}

	/**
	 * Returns the option text for the code, or "" when the code is not listed or the question has
	 * no options, because the null list throws inside the try.
	 */
	public String getAnswer(int questionId, String code) {
		try {
			List<QuestionOption> options = (List<QuestionOption>) answersByQuestion
					.get(questionId);
			for (QuestionOption o : options) {
				if (o.code.equals(code))
					return o.text;
			}
		} catch (Exception e) {
		}
		return "";
	}

	@Override
    public int getType() {
        return 0;
    }

	@Override
	public ActivityRecord2.TransmitStatus getTransmitStatus() {
		return transmitStatus;
	}

	@Override
	public boolean isChecked() {
		return selected;
	}

	/**
	 * Returns the PleaseEnterQuestion text when any MANDATORY question lacks an answer for some
	 * product, or when a MANDATORY_IF_OTHER_FILED question is unanswered on a product that has
	 * other answers. Otherwise it returns "".
	 */
	public String getMandatoryMessage(Context context) {
		String noteQText = "";
		for (QuestionBase q : (List<QuestionBase>) questions) {
			if (q.mandatoryMode ==  QuestionBase.MandatoryMode.MANDATORY){
				for (SurveyRow r:(List<SurveyRow>) products){
					if (r.getColumnValues() != null && r.getColumnValues().get(q.getQuestionId()) != null) {
						continue;
					}
					noteQText = context.getString(R.string.PleaseEnterQuestion);
					break;
				}
			}else if(q.mandatoryMode == QuestionBase.MandatoryMode.MANDATORY_IF_OTHER_FILED){
				for (SurveyRow r:(List<SurveyRow>) products){
					if (r.getColumnValues() != null && r.getColumnValues().get(q.getQuestionId()) == null) {
						noteQText = context.getString(R.string.PleaseEnterQuestion);
						break;
					}
				}
			}
		}
		return noteQText;
    }

	/**
	 * Only the fields are lowercased; the constraint is used as given. customerId and customerName
	 * are set only by loadFromMap.
	 */
	@Override
	public boolean IsContainString(String constraint) {

		if ((surveyId.toLowerCase().contains(constraint))
				|| (customerId.toLowerCase().contains(constraint))
				|| (customerName.toLowerCase().contains(constraint))
				|| (surveyName.toLowerCase().contains(constraint))
				|| (surveyDescription.toLowerCase().contains(constraint))) {
			return true;
		}

		return false;
	}

	public Toggleable getCallback() {
		return callback;
	}

	@Override
	public void setSourceType(DatabaseHelper.QueryDatabase d){
		dataHelper = d;
	}

	@Override
	public DatabaseHelper.QueryDatabase getQueryDatabase() {
		return dataHelper;
	}

	/**
	 * Shows the list row: the survey date, the start time and the word Survey followed by the
	 * survey name.
	 */
	@Override
	public void fillViewHolder(final ViewHolder holder) {
		holder.footerRow.setVisibility(View.VISIBLE);
		holder.lotText.setText(DateUtils.DateFormatter
				.formatShort(getDate()));
		holder.paidText.setText(startTime);
		holder.batchText
				.setText(ASKIApp.getContext().getString(R.string.Survey) + " " + surveyName);
	}

	@Override
	public void setChecked(boolean b) {
		selected = b;
	}

	public void setNavigationChain(SemicolonCursor navigationChain) {
		this.navigationChain = navigationChain;
	}

	/**
	 * Stores the inputs so questions built later by loadQuestions also receive them, and passes
	 * them to every question already loaded. Text questions also receive the context.
	 */
	public void initializeInputs(final Context context, Keyboard k, Toggleable c, IndexedActionListener l) {
		this.keyboard = k;
		this.callback = c;
		this.callbackHandler = l;
		for (QuestionBase q : (List<QuestionBase>) getQuestions()) {
			q.setKeyboard(k);
			q.setValidator(c);
			q.setReceiver(l);
			if(q instanceof ShelfSurveyTextQuestion)
				((ShelfSurveyTextQuestion)q).setContext(context);
		}
	}

	/**
	 * Loads the description at once. A new survey also gets a fresh UUID as its mobile number and
	 * loads products and questions. An existing one must call load() and then
	 * loadSelectedAnswersFrom, and its mobile number stays null until loadHeader runs for view.
	 */
	public ShelfSurvey(String surveyId, boolean isNew, Keyboard k, Toggleable c, IndexedActionListener l) {
		callbackHandler = l;
		callback = c;
		keyboard = k;
		surveyDate = new Date();
		loadDescription(surveyId);
		if (isNew) {
			mobileNumber = AppUtils.newUuid();
			load();
		}
	}

	/**
	 * Both lists must exist before applyQuestionValues, which does nothing if either is null.
	 */
	public void load() {
		loadProducts();
		loadQuestions();
		applyQuestionValues();
	}

	@Override
	public int getCount() {
		return erpRejectedFlag;
	}

	@Override
	public void load(Map row) {
		loadFromMap(row);
	}

	/**
	 * StartDate must hold a number, since parseInt throws otherwise; the other fields tolerate
	 * missing values. An IsTransmit value that is invalid or missing leaves transmitStatus as it
	 * was, and a missing SurveyID key sets surveyId to null.
	 */
	public void loadFromMap(Map<String, String> row) {

		customerName = row.get("CustName");
		customerId = row.get("CustIDout");
		startDate = Integer.parseInt(row.get("StartDate"));
		startTime = row.get("StartTime");
		activityId = row.get("ActivityId");
		try {
			surveyName = (row.get("Name") == null ? "" : row.get("Name"));
		} catch (Exception e) {
			surveyName = "";
		}
		try {
			transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt(row.get("IsTransmit"))];
		} catch (Exception e) {
		}
		try {
			erpRejectedFlag = Integer.parseInt(row.get("ERPRejectedFlag"));
		} catch (Exception e) {
			erpRejectedFlag = 0;
		}
		try {
			surveyId = row.get("SurveyID");
		} catch (Exception e) {
		}
		try {
			 shelfSurveyHeaderKey = Integer.parseInt(row.get("ShelfSurveyHeaderKey"));
		} catch (Exception e) {
		}
		manifest = row.get("Manifest");
	}

}
