/*
 * Base for printing one activity's document: prepareData fills string maps with activity and
 * header fields, then prepares line data and subclass data, and the upper-case public getters
 * return values from those maps. The data comes either from database rows for m_ActivityId or from
 * the in-memory m_Document, chosen by m_DataSource. Subclasses supply table names, the tail of the
 * lines query, the activity type and the line and other-data steps. Header data must be loaded
 * before the lines query and the dynamic comments, which both key on the header's _id, and before
 * SetXMLStorno, which reads its storno status.
 */
package com.jalvavio.Print;

import app.helpers.XmlDataReader;
import app.database.LoggingDatabase;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.IncidentalCustomer;
import com.jalvavio.BL.ObligoHelper;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class ADocPrintManager extends APrintManager {

	/**
	 * Value supplier whose exceptions tryPutData turns into empty strings.
	 */
	protected interface IGetData {
		String getData();
	}

	protected long m_ActivityId;
	protected IncidentalCustomer m_IncidentalCustomer;
	protected Map<String, String> m_ActivityData;
	protected Map<String, String> m_HeaderData;
	protected List<DynamicComment> m_DynamicComments;
	/**
	 * -1 means not yet loaded; GET_CUSTOMER_DEBT fetches once and reuses the value, though a real
	 * debt of -1 is fetched again on each call.
	 */
	protected double m_CustomerDebt = -1;
	protected static final String sf_ColumnStornoStatus = "StornoStatus";
	protected static final String sf_ColumnStornoDocNum = "StornoNumerator";

	/**
	 * Hook for the Document source; this default adds nothing, so the header map stays empty
	 * unless a subclass fills it.
	 */
	protected void prepareHeaderDataFromDocument() {
	}

	public ADocPrintManager(PrintParameters printParams, long docId) {
		super(printParams);
		m_ActivityId = docId;
		m_HeaderData = new HashMap<String, String>();
		m_ActivityData = new HashMap<String, String>();
		FinalFileName = ADocument.getMobileNumber(docId);
	}

	@Override
	protected void EndPrintEvent(boolean success) {
		// The Printed counter in ActivityTable is increased only when success is false and the
		// data came from the database.
		if (!success && m_DataSource == eDataSource.Database) {
			UpdatePrinted();
		}
	}

	// Negating documents use the "_Rev" template when such a template exists
	private void SetXMLStorno() {
		// A missing or non-numeric status stays 0 and is compared against the Negating ordinal.
		int canceledStatus = 0;
		try {
			String status = m_HeaderData.get(this.sf_ColumnStornoStatus);
			canceledStatus = Integer.parseInt(status);
		} catch (Exception ex) {
		}

		if (canceledStatus == Document.CancelState.Negating.ordinal()) {

			// For example, template "Invoice" becomes "invoice_rev", looked up as GetXmlLocation()
			// + "invoice_rev.xml"; when that file is absent the original template name is kept.
			String xmlRevName = (m_PrintParameters.getTemplateXmlName() + "_Rev")
					.toLowerCase();
			File fl = new File(GetXmlLocation() + xmlRevName + ".xml");
			if (fl.exists()) {
				m_PrintParameters.setTemplateXmlName(xmlRevName);
			}

		}

	}

	private void UpdatePrinted() {
		// Errors are swallowed, so a failed update does not disturb the end of printing.
		try {
			String updateStatement = "UPDATE ActivityTable SET Printed = Printed + 1  WHERE _id = "
					+ m_ActivityId;
			DatabaseHelper.runScript(ASKIApp.getAppContext(), "AskiDB.db",
					updateStatement);
		} catch (Exception e) {
		}
	}

	public String GETACTIVITYDESCRIPTION() {
		String activityDecsription = null;
		try {
			activityDecsription = m_ActivityData.get("Description");
		} catch (Exception e) {
		}

		if (activityDecsription == null)
			return "";
		else
			return activityDecsription;
	}

	public String GETCANCELEDDOCNUM() {
		// Returns null when the header map has no StornoNumerator entry.
		return m_HeaderData.get(this.sf_ColumnStornoDocNum);
	}

	public String GETCLIENTLOGO() {
		String logo = null;
		try {
			logo = m_ActivityData.get("CustName");
		} catch (Exception e) {
		}

		if (logo == null)
			return "";
		else
			return logo;
	}

	public String GETDOCDATE() {
		// EndDate holds a yyyymmdd date; the Document source stores today's date as an integer in
		// that form.
		String yyymmdd = m_ActivityData.get("EndDate");

		return AppUtils.convertYyyyMmDd(yyymmdd);
	}

	public String GETDOCDATEANDTIME() {
		return GETDOCDATE() + " " + GETDOCTIME();
	}

	public String GETDOCDATE_DDMMYYYY() {
		String yyymmdd = m_ActivityData.get("EndDate");

		return AppUtils.toDdMmYyyy(yyymmdd);
	}

	public String GETDOCNAME() {
		try {
			return m_ActivityData.get("DocName");
		} catch (Exception e) {
		}
		return "";
	}

	public String GETDOCNUMBER() {
		// Null parts concatenate as the text "null": prefix "A", number "12" and a missing suffix
		// give "A12null".
		return m_ActivityData.get("RequestPrefix")
				+ m_ActivityData.get("RequestNumber")
				+ m_ActivityData.get("RequestSuffix");
	}

	public String GETDOCTIME() {
		return m_ActivityData.get("EndTime");
	}

	public String GETDOCTIMEANDDATE() {
		return GETDOCTIME() + " " + GETDOCDATE();
	}

	public String GETISPRINTEDCOPY() {
		String printedString = m_ActivityData.get("Printed");

		// A Printed value of "0" marks the original copy; otherwise the configured department name
		// is used, or the default department string when that setting is empty.
		if (printedString != null && printedString.equals("0")) {
			return getApplicationContext()
					.getString(R.string.OriginalDepartment);
		}

		if (!AppUtils.isEmpty3(AppSettings.getInstance().departmentName))
			return AppSettings.getInstance().departmentName;

		return getApplicationContext().getString(R.string.Department);

	}

	public String GETSIGNERNAME() {
		return m_ActivityData.get("SignerName");
	}

	public String GET_CUSTOMER_DEBT() {
		if (m_CustomerDebt == -1) {
			m_CustomerDebt = CustomerARManager.getCustomerAmount(
					ASKIApp.getAppContext(), m_CustIDout);
		}
		return RoundDoubleForPrice(m_CustomerDebt, false);
	}

	public String GET_CUSTOMER_OBLIGO() {
		double obligo = 0;
		try {
			// With balance calculation off and no online credit, the obligo is read from the
			// pda_CreditStatus.dat row whose column 0 equals the customer id, using column 6, or
			// 20 when clearOnSave is set; otherwise it comes from getCustomerCredit. Any exception
			// leaves it at 0.
			if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.None && !ObligoHelper.isOnlineCreditAllowed(m_CustIDout)) {
				String key = "0";
				Map<String, String> filter = new HashMap<String, String>();
				filter.put(key, m_CustIDout);

				List<String[]> values = XmlDataReader.findRowsByKey(
						"pda_CreditStatus.dat", filter, 0);

				if (values.size() > 0) {
					int index = 6;
					if (AppSettings.getInstance().clearOnSave)
						index = 20;

					obligo = AppUtils.parseDoubleSafeZero(values.get(0)[index]);
				}
			} else {
				obligo = AppUtils.getCustomerCredit(ASKIApp.getAppContext(),
						m_CustIDout);
			}

		} catch (Exception ex) {
		}

		// Always two decimals with grouping, so 1234.5 prints as "1,234.50" in a locale using
		// comma grouping.
		DecimalFormat df = new DecimalFormat("#,###,##0.00");
		String formattedObligo = df.format(obligo);
		return formattedObligo;
	}

	public String SPECIALDETAILS_ADDRESS1() {
		// Each SPECIALDETAILS getter returns "" both when there is no incidental customer and when
		// its field is null.
		String address = m_IncidentalCustomer != null ? m_IncidentalCustomer
				.getAddress1() : "";
		if (address == null)
			return "";
		return address;
	}

	public String SPECIALDETAILS_CITY() {
		String city = m_IncidentalCustomer != null ? m_IncidentalCustomer
				.getCity() : "";
		if (city == null)
			return "";
		return city;
	}

	public String SPECIALDETAILS_LICENSEDDEALER() {
		String licenseddealer = m_IncidentalCustomer != null ? m_IncidentalCustomer
				.getLicensedDealer() : "";
		if (licenseddealer == null)
			return "";
		return licenseddealer;
	}

	public String SPECIALDETAILS_NAME() {
		// Unlike the other SPECIALDETAILS getters, a null name is returned as null.
		return m_IncidentalCustomer != null ? m_IncidentalCustomer.getName()
				: "";
	}

	public String SPECIALDETAILS_PHONE() {
		String phone = m_IncidentalCustomer != null ? m_IncidentalCustomer
				.getPhone() : "";
		if (phone == null)
			return "";
		return phone;
	}

	public String SPECIALDETAILS_STATE() {
		String state = m_IncidentalCustomer != null ? m_IncidentalCustomer
				.getState() : "";
		if (state == null)
			return "";
		return state;
	}

	public String SPECIALDETAILS_TERMS() {
		String terms = m_IncidentalCustomer != null ? m_IncidentalCustomer
				.getCreditTermsName() : "";
		if (terms == null)
			return "";
		return terms;
	}

	public String SPECIALDETAILS_ZIP() {
		String zip = m_IncidentalCustomer != null ? m_IncidentalCustomer
				.getZip() : "";
		if (zip == null)
			return "";
		return zip;
	}

	protected void tryPutHeaderData(String key, IGetData getData) {
		tryPutData(m_HeaderData, key, getData);
	}

	protected void tryPutActivityData(String key, IGetData getData) {
		tryPutData(m_ActivityData, key, getData);
	}

	protected void tryPutData(Map<String, String> map, String key,
			IGetData getData) {
		// A null map stores nothing; when the supplier throws, "" is stored, so the key is always
		// present in a non-null map.
		if (map != null) {
			try {
				String value = getData.getData();
				map.put(key, value);
			} catch (Exception e) {
				map.put(key, "");
			}
		}
	}

	protected void doBeforePrepareLinesData() {
	}

	protected abstract void prepareOtherData();

	/**
	 * Fills the activity map from m_Document: EndDate and EndTime take the current date and time,
	 * and Printed is "0" so GETISPRINTEDCOPY reports the original copy.
	 */
	private void prepareActivityDataFromDocument() {
		tryPutActivityData("CustIDout", new IGetData() {
			@Override
			public String getData() {
				return m_Document.customer.getId();
			}
		});
		tryPutActivityData("SignerName", new IGetData() {
			@Override
			public String getData() {
				return m_Document.signerName;
			}
		});
		tryPutActivityData("ActualUser", new IGetData() {
			@Override
			public String getData() {
				return UserSession.getInstance().getActualUser();
			}
		});
		tryPutActivityData("CustName", new IGetData() {
			@Override
			public String getData() {
				return m_Document.customer.getName();
			}
		});
		tryPutActivityData("RequestPrefix", new IGetData() {
			@Override
			public String getData() {
				return m_Document.getReceiptNumber();
			}
		});
		tryPutActivityData("RequestSuffix", new IGetData() {
			@Override
			public String getData() {
				return m_Document.getSuffix();
			}
		});
		tryPutActivityData("RequestNumber", new IGetData() {
			@Override
			public String getData() {
				return Integer.toString(m_Document.getNumber());
			}
		});
		tryPutActivityData("EndDate", new IGetData() {
			@Override
			public String getData() {
				return Integer.toString(AppUtils.todayAsInt());
			}
		});
		tryPutActivityData("EndTime", new IGetData() {
			@Override
			public String getData() {
				return AppUtils.nowTime();
			}
		});
		tryPutActivityData("Printed", new IGetData() {
			@Override
			public String getData() {
				return "0";
			}
		});
		tryPutActivityData("DocName", new IGetData() {
			@Override
			public String getData() {
				return m_Document.docType.name;
			}
		});
		tryPutActivityData("UserId", new IGetData() {
			@Override
			public String getData() {
				return UserSession.getInstance().getEmployeeId();
			}
		});
		tryPutActivityData("DocTypeId", new IGetData() {
			@Override
			public String getData() {
				return m_Document.docType.idOut;
			}
		});
		tryPutActivityData("BaseDoc", new IGetData() {
			@Override
			public String getData() {
				// BaseDoc is the ERP id only for a Document with a non-empty erpId; any other
				// document gets "".
				if ( m_Document instanceof Document) {
					if (!AppUtils.isEmpty3(((Document)m_Document).erpId))
						return ((Document)m_Document).erpId;
				}
				return "";
			}
		});
	}

	private void prepareActivityDataFromDatabase() {
		// Copies every column of the first matching row as a string; the loop breaks after one
		// row, and an empty result leaves the map empty because isAfterLast is already true.
		String sql = "SELECT * FROM ActivityTable WHERE _id = " + m_ActivityId;

		LoggingDatabase dbh;

		dbh = DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext());

		Cursor cursor = dbh.rawQuery(sql, null);
		String[] col = cursor.getColumnNames();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			for (int i = 0; i < col.length; i++) {

				m_ActivityData.put(
						cursor.getColumnName(cursor.getColumnIndex(col[i])),
						cursor.getString(cursor.getColumnIndex(col[i])));
			}

			break;

		}
		try {
			cursor.close();
		} catch (Exception ignored) {
		}
	}

	private void prepareActivityData() {
		switch (m_DataSource) {
		case Database:
			prepareActivityDataFromDatabase();
			break;
		case Document:
			prepareActivityDataFromDocument();
			break;
		}
		// Copies the customer id, actual user and user id into inherited fields, where the debt
		// and obligo getters read the customer id.
		m_CustIDout = m_ActivityData.get("CustIDout");
		m_ActualUser = m_ActivityData.get("ActualUser");
		m_UserId = m_ActivityData.get("UserId");
	}

	protected abstract void prepareLinesData(Cursor cursorLines);

	protected abstract String getHeaderTableName();

	protected abstract ActivityRecord2.ActivityType getActivityType();

	private void prepareHeaderDataFromDatabase() {
		// Non-string numbers print with up to four decimals and US symbols: 12.50000 becomes
		// "12.5" and 3.0 becomes "3".
		DecimalFormat formatter = new DecimalFormat("0.####",
				new DecimalFormatSymbols(Locale.US));
		String sql = "SELECT * FROM " + getHeaderTableName()
				+ " WHERE activity_id = " + m_ActivityId;
		LoggingDatabase dbh = DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext());
		Cursor cursor = dbh.rawQuery(sql, null);

		String[] columns = cursor.getColumnNames();
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			CursorWindow cw = ((SQLiteCursor) cursor).getWindow();
			for (int i = 0; i < columns.length; i++) {
				// Tests the stored type at row 0 of the cursor window; string columns are copied
				// as they are.
				if (cw.isString(0, cursor.getColumnIndex(columns[i])))
					m_HeaderData.put(cursor.getColumnName(cursor
							.getColumnIndex(columns[i])), cursor
							.getString(cursor.getColumnIndex(columns[i])));
				else {

					String data = cursor.getString(cursor
							.getColumnIndex(columns[i]));
					try {
						// Only text that parses as a number is reformatted; a null or non-numeric
						// value makes parseDouble throw, and the raw value is kept instead.
						Double.parseDouble(data);

						double doubleValue = cursor.getDouble(cursor
								.getColumnIndex(columns[i]));

						String formatedStr = formatter.format(doubleValue);
						m_HeaderData.put(cursor.getColumnName(cursor
								.getColumnIndex(columns[i])), formatedStr);
					} catch (Exception ex)
					{
						m_HeaderData.put(cursor.getColumnName(cursor
								.getColumnIndex(columns[i])), data);
					}
				}
			}

			break;

		}
		try {
			cursor.close();
		} catch (Exception ignored) {
		}
	}

	private void prepareHeaderData() {
		switch (m_DataSource) {
		case Database:
			prepareHeaderDataFromDatabase();
			break;
		case Document:
			prepareHeaderDataFromDocument();
			break;
		}
	}

	protected abstract String getLinesTableName();

	protected abstract String getLinesEndQueryClause();

	protected void tryCloseCursor(Cursor cursorLines) {
		try {
			cursorLines.close();
		} catch (Exception ignored) {
		}
	}

	protected Cursor getLineDataCursor(LoggingDatabase dbh, String linesTableName) {
		// Lines are found by header_key equal to the header's _id, followed by the subclass's
		// query tail after a space.
		String sql = "SELECT * FROM " + linesTableName
				+ " WHERE header_key = " + m_HeaderData.get("_id") + " "
				+ getLinesEndQueryClause();
		return dbh.rawQuery(sql, null);
	}

	protected List<DynamicComment> getDynamicComments() {
		// Built on first use and reused afterwards.
		if (m_DynamicComments == null) {
			initiateDynamicComments();
		}
		return m_DynamicComments;
	}

	protected void initiateDynamicComments() {
		m_DynamicComments = new ArrayList<DynamicComment>();
		// Comments are filtered by the header's _id and by the activity type code; rows that fail
		// to build a DynamicComment are skipped.
		String query = "SELECT QuestionText, AnswerText, FieldID FROM DynamicComments "
				+ " WHERE DynamicComments.header_key = "
				+ m_HeaderData.get("_id")
				+ " AND ActivityTypeId = "
				+ getActivityType().getCode();
		ArrayList<Map<String, String>> dynamicCommentsData;
		dynamicCommentsData = DatabaseHelper.queryFormattedMaps(
				ASKIApp.getAppContext(), "AskiDB.db", query);
		for (Map<String, String> currentDynamicCommentData : dynamicCommentsData) {
			try {
				m_DynamicComments.add(new DynamicComment(
						currentDynamicCommentData.get("QuestionText"),
						currentDynamicCommentData.get("AnswerText"),
						currentDynamicCommentData.get("FieldID")));
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	protected void prepareData() {
		// The incidental customer and activity data come first, since activity data sets the
		// customer id that later steps read.
		prepareIncidentalCustomerData();
		prepareActivityData();
		prepareHeaderData();
		SetXMLStorno();

		switch (m_DataSource) {
		case Database: {
			LoggingDatabase dbh = DatabaseHelper.getDatabaseHelper(ASKIApp.getAppContext());
			Cursor cursorLines = getLineDataCursor(dbh, getLinesTableName());
			prepareLinesData(cursorLines);
			tryCloseCursor(cursorLines);
			break;
		}
		case Document:
			// The Document source passes a null cursor, so prepareLinesData implementations must
			// accept null.
			prepareLinesData(null);
			break;
		}
		prepareOtherData();
	}

	private void prepareIncidentalCustomerData() {
		switch (m_DataSource) {
		case Database:
			// Only the Database source looks up an incidental customer; the Document source leaves
			// the field unchanged.
			m_IncidentalCustomer = IncidentalCustomer.findByActivityId(
					ASKIApp.getAppContext(), (int) m_ActivityId);

			break;
		case Document:
			break;
		}

	}

}
