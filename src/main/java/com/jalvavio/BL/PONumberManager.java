/*
 * Decides whether a document's PO number may be edited, shows the edit dialog and records the
 * change, and lists order documents whose PO number still needs attention. The edit paths read one
 * DocHeader row joined to its ActivityTable row, work out the forcing level from the document type
 * and customer, and then branch on transmit status. A not-transmitted or suspended document is
 * updated in DocHeader, while a transmitted one gets a SavePONumber activity keyed by the
 * document's mobile number. The missing-number report lets those activities override the DocHeader
 * values. AppHash supplies the global edit options, title and validation flag.
 */
package com.jalvavio.BL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PONumberManager {

	/**
	 * The transmit-status groups that allow editing; AppHash's PONumberEditOptions holds the
	 * enabled ones, and an empty set disables the menu entry.
	 */
	public enum ePONumberEditOption {
		NotTransmittedDocuments, TransmittedDocuemnts
	}

	/**
	 * CSV file read when a document type's ForcePONumber is 2; rows are matched on document type
	 * and customer columns, with "*" as the customer fallback.
	 */
	private static final String PONumberFileName = "pda_CustDocForcePONumber.dat";

	/**
	 * Returns true only when the forcing level is above zero, the status was read, and the
	 * status's group is enabled. The branching mirrors prepareAndOpenPONumberDialog so that the
	 * menu item and the dialog agree.
	 */
	public static boolean isShowPONumberForContextMenu(Context context, String documentId) {
		if (AppHash.Instance().PONumberEditOptions.isEmpty())
			return false;
		AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, getDBQuery(documentId));
		cursor.moveToFirst();
		eTransmitStatus i_TransmitStatus = null;

		try {
			// IsTransmit holds the enum ordinal, so "0" gives values()[0]. A null, non-numeric or
			// out-of-range value leaves the status null, and the method then returns false.
			i_TransmitStatus = eTransmitStatus.values()[Integer.parseInt(cursor.getString(cursor.getColumnIndex("IsTransmit")))];
		} catch (Exception e) {
		}

		DocType docType = DocTypeManager.Instance().getDocType(cursor.getString(cursor.getColumnIndex("DocTypeId")));
		Customer customer = Customer.GetCustomer(cursor.getString(cursor.getColumnIndex("CustIDout")));
		cursor.close();
		// Extra details must be loaded before getIsForcePONumber, which reads
		// customer.ExtraDetails when the document type's ForcePONumber is 1.
		customer.LoadExtraDetails();
		
		int docTypePOnumber = getIsForcePONumber(customer, docType);
		
		if(docTypePOnumber>0 && i_TransmitStatus!=null){
			if (i_TransmitStatus == eTransmitStatus.NotTransmitted || i_TransmitStatus == eTransmitStatus.Suspended) {
				return AppHash.Instance().PONumberEditOptions.contains(ePONumberEditOption.NotTransmittedDocuments);
			} else if (i_TransmitStatus == eTransmitStatus.Transmitted || i_TransmitStatus == eTransmitStatus.TransmittedWithRespond) {
				return AppHash.Instance().PONumberEditOptions.contains(ePONumberEditOption.TransmittedDocuemnts);
			} else {
				return false;
			}
		}else{
			return false;
		}
	}
	
	public static String getPONumberTitle(Context context) {
		return getPONumberTitle(context, null);
	}

	/**
	 * Title precedence: the document type's own title, then the global title, then the string
	 * resource.
	 */
	public static String getPONumberTitle(Context context, DocType docType) {

		if (docType != null && !AppUtils.isEmpty3(docType.PONumberTitle))
			return docType.PONumberTitle;

		if (!AppUtils.isEmpty3(AppHash.Instance().PONumberTitle))
			return AppHash.Instance().PONumberTitle;

		return context.getString(R.string.Stamp_);
	}

	/**
	 * Uses the same first two checks as getPONumberTitle, so false means the title would fall back
	 * to the string resource.
	 */
	public static boolean IsHasAnyTitle(Context context,DocType docType) {

		if (docType != null && !AppUtils.isEmpty3(docType.PONumberTitle))
			return true;

		if (!AppUtils.isEmpty3(AppHash.Instance().PONumberTitle))
			return true;

		return false;
	}

	public static void prepareAndOpenPONumberDialog(Context context, String documentId, final IOkCancelListener listener) {
		AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
		Cursor cursor = DBHelper.runSQLAndReturnCusrsor(db, getDBQuery(documentId));
		cursor.moveToFirst();
		eTransmitStatus i_TransmitStatus = null;
		String i_MobileNumber = null;
		try {
			i_TransmitStatus = eTransmitStatus.values()[Integer.parseInt(cursor.getString(cursor.getColumnIndex("IsTransmit")))];
		} catch (Exception e) {
		}
		final String oldPONumber = cursor.getString(cursor.getColumnIndex("PONumber"));
		// Read inside a try, so a failed read leaves the mobile number null; it is the key for
		// SavePONumber activities of transmitted documents.
		try {
			i_MobileNumber = cursor.getString(cursor.getColumnIndex("mobile_number"));
		} catch (Exception e) {
		}

		DocType docType = DocTypeManager.Instance().getDocType(cursor.getString(cursor.getColumnIndex("DocTypeId")));
		Customer customer = Customer.GetCustomer(cursor.getString(cursor.getColumnIndex("CustIDout")));
		cursor.close();
		customer.LoadExtraDetails();

		final int docTypePOnumber = getIsForcePONumber(customer, docType);

		// A forcing level of zero or an unreadable status shows the not-enabled message; a status
		// outside both groups shows nothing.
		if (docTypePOnumber > 0 && i_TransmitStatus != null) {
			if (i_TransmitStatus == eTransmitStatus.NotTransmitted || i_TransmitStatus == eTransmitStatus.Suspended) {
				if (AppHash.Instance().PONumberEditOptions.contains(ePONumberEditOption.NotTransmittedDocuments)) {
					openDialog(context, documentId, oldPONumber, docTypePOnumber, listener, i_TransmitStatus,i_MobileNumber);
				} else {
					AppUtils.showToastMessage(
							context,
							context.getString(R.string.CannotChangePONumberForNotTransmittedDocument),
							Toast.LENGTH_SHORT);
				}
			} else if (i_TransmitStatus == eTransmitStatus.Transmitted || i_TransmitStatus == eTransmitStatus.TransmittedWithRespond) {
				if (AppHash.Instance().PONumberEditOptions.contains(ePONumberEditOption.TransmittedDocuemnts)) {
					// For transmitted documents the dialog is prefilled with the latest saved
					// SavePONumber activity, falling back to the DocHeader number when none is
					// found.
					String newPONumber = tryGetNewEditedPONumber(context, i_MobileNumber);
					openDialog(context, documentId, AppUtils.isEmpty3(newPONumber) ? oldPONumber : newPONumber,
							docTypePOnumber, listener, i_TransmitStatus,i_MobileNumber);
				} else {
					AppUtils.showToastMessage(context,
							context.getString(R.string.CannotChangePONumberForTransmittedDocument), Toast.LENGTH_SHORT);
				}
			}
		} else {
			AppUtils.showToastMessage(context,
					context.getString(R.string.PONumberIsNotEnabled), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Reads the Description of the highest-_id SavePONumber activity whose BaseDoc is the given
	 * mobile number and returns it trimmed. With no match, get(0) throws and the exception is
	 * swallowed, so the result is null.
	 */
	private static String tryGetNewEditedPONumber(Context context, String i_MobileNumber) {
		String sql = String.format("SELECT Description FROM ActivityTable WHERE _id = (SELECT MAX(_id) as MaxId FROM ActivityTable WHERE ActivityType = %d AND BaseDoc = '%s')",
				AskiActivity.eActivityType.SavePONumber.getValue(), escapeSqlLiteral(i_MobileNumber));

		String PONumber = null;

		try {
			List<Map<String, String>> cursor = DBHelper.runQueryReturnList(context, "AskiDB.db", sql);
			PONumber = cursor.get(0).get("Description").trim();
		} catch (Exception e) {
		}

		return PONumber;
	}

	/**
	 * Returns null when the number is accepted, otherwise the message to show. With validation on
	 * and forcing above zero, "0" and single-character repeats such as "777" are rejected;
	 * otherwise only forcing level 1 checks the number, through AppUtils.matchesExpectedValue.
	 */
	public static String PONumberValidation(Context context, int docTypePONumber, String poNumber){
		String error = null;
		
		if(AppHash.Instance().IsPONumberValidate && docTypePONumber > 0){
			String poNumberTitle;
			if (AppUtils.isEmpty3(AppHash.Instance().PONumberTitle))
				poNumberTitle = context.getString(R.string.Stamp);
			else
				poNumberTitle = AppHash.Instance().PONumberTitle;
			
			if (poNumber.trim().equals("0")) {
				error = poNumberTitle + " " + context.getString(R.string.CantBeZero);
			} else if (isPONumberRepeatConsecutive(poNumber)) {
				error = poNumberTitle + " " + context.getString(R.string.CantRepeatConsecutive);
			}
		}else if (docTypePONumber == 1 && AppUtils.matchesExpectedValue(poNumber)) {
			error = context.getString(R.string.MustStamp);
		}
		return error;
	}

	/**
	 * Callers read these columns by name, and IsTransmit is aliased so that getColumnIndex finds
	 * it. The document id is quoted after its single quotes are doubled.
	 */
	private static String getDBQuery(String documentId) {
		return "SELECT DocHeader._id, ActivityTable.DocTypeId, DocHeader.activity_id, DocHeader.PONumber, ActivityTable.CustIDout, ActivityTable.IsTransmit as IsTransmit, ActivityTable.mobile_number FROM DocHeader, ActivityTable  WHERE DocHeader.activity_id=ActivityTable._id and DocHeader._id = '"
				+ escapeSqlLiteral(documentId) + "'";
	}

	/**
	 * Doubles single quotes for a quoted SQL literal, e.g. O'Hara becomes O''Hara; null is
	 * returned unchanged.
	 */
	private static String escapeSqlLiteral(String value) {
		return value != null ? value.replace("'", "''") : value;
	}

	/**
	 * Overwrites DocHeader.PONumber directly; openDialog calls it only for not-transmitted or
	 * suspended documents.
	 */
	private static void editPONumber(Context context, String documentId, String poNumber) {
		// quotes in the typed number are doubled so they stay inside the SQL literal
		String escapedPONumber = poNumber != null ? poNumber.replace("'", "''") : poNumber;

		DBHelper.Exec(context, "UPDATE DocHeader  SET PONumber =  '"
				+ escapedPONumber + "'" + "WHERE _id = '" + escapeSqlLiteral(documentId) + "'");
	}

	/**
	 * The title is resolved without a DocType, so only the global title or the string resource
	 * appears. On OK, the listener gets onOk after a save, or onCancel after an error toast.
	 */
	private static void openDialog(final Context context, final String documentId, String oldPONumber,	final int docTypePOnumber, final IOkCancelListener listener, final eTransmitStatus i_TransmitStatus, final String i_MobileNumber) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(PONumberManager.getPONumberTitle(context));

		final EditText input = new EditText(context);

		input.setText(oldPONumber);

		builder.setView(input);
		
		if(AppHash.Instance().IsPONumberValidate)
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// An error only shows a toast; the dialog still closes, because AlertDialog
				// buttons dismiss it after the handler runs.
				String error = PONumberValidation(context, docTypePOnumber, input.getText().toString().trim());
				
				if(AppUtils.isEmpty3(error)){
					if (i_TransmitStatus == eTransmitStatus.NotTransmitted || i_TransmitStatus == eTransmitStatus.Suspended) {
						editPONumber(context, documentId, input.getText().toString());
					} else if (i_TransmitStatus == eTransmitStatus.Transmitted || i_TransmitStatus == eTransmitStatus.TransmittedWithRespond) {
						saveNewPONumberActivity(context, documentId, input.getText().toString(), i_MobileNumber);
					}
					if (listener != null)
						listener.onOk();
				}else{
					AppUtils.showToastMessage(context,error,Toast.LENGTH_LONG);
					if (listener != null)
						listener.onCancel();
				}
			}
		});

		builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null)
					listener.onCancel();
				dialog.cancel();
			}
		});

		builder.show();

	}

	/**
	 * Replaces any pending edit for the same mobile number by deleting untransmitted SavePONumber
	 * activities first. The new activity stores the number in Description and the mobile number in
	 * BaseDoc, which is where tryGetNewEditedPONumber and the report look for it.
	 */
	protected static void saveNewPONumberActivity(Context context, final String i_DocumentID, final String PONumber,
			final String i_MobileNumber) {

		deleteOldNotTransmittedActivities(context, i_MobileNumber);

		AskiActivity savePoNumberActivity = new AskiActivity(AskiActivity.eActivityType.SavePONumber, "");
		savePoNumberActivity.setDescription(PONumber);

		savePoNumberActivity.setBaseDoc(i_MobileNumber);

		savePoNumberActivity.Save(context);
	}

	/**
	 * Transmitted SavePONumber activities are kept. IsTransmit is compared with the NotTransmitted
	 * ordinal, matching how the status is read elsewhere.
	 */
	private static void deleteOldNotTransmittedActivities(Context context, final String i_MobileNumber) {
		String sql = String
				.format("DELETE FROM ActivityTable WHERE ActivityType = %d AND IsTransmit = %d AND BaseDoc = '%s'",
						AskiActivity.eActivityType.SavePONumber.getValue(),
						eTransmitStatus.NotTransmitted.ordinal(), escapeSqlLiteral(i_MobileNumber));

		DBHelper.RunSQL(context, "AskiDB.db", sql);
	}

	/**
	 * Returns the forcing level, 0 when off. ForcePONumber 1 takes the customer's ExtraDetails
	 * value. ForcePONumber 2 looks up the CSV file by document type and customer, retries with
	 * customer "*", and uses a row only when exactly one matches. Any other case gives 0.
	 */
	protected static int getIsForcePONumber(Customer customer, DocType docType) {
		
		int isForcePONumber = 0;

		if (customer != null && docType.ForcePONumber == 1) {//force/sugest PONumber by customer
			isForcePONumber = customer.ExtraDetails.IsForcePONumber;
		} else if (customer != null && docType.ForcePONumber == 2) {//force/sugest PONumber by document type and customer from file
			List<String[]> rows = CSVUtils.CSVReadBasisMultipleSearch(PONumberFileName, new String[] { docType.IDOut, customer.getId() }, new int[] { ADocument.ePONumnber.DocumentID.ordinal(), ADocument.ePONumnber.CustomerID.ordinal() }, 0);
			if (rows.size() == 0)	rows = CSVUtils.CSVReadBasisMultipleSearch(PONumberFileName, new String[] { docType.IDOut, "*" }, new int[] { ADocument.ePONumnber.DocumentID.ordinal(), ADocument.ePONumnber.CustomerID.ordinal() }, 0);
			if (rows.size() == 1)	isForcePONumber = AppUtils.parseIntOrZero(rows.get(0)[ADocument.ePONumnber.IsForcePONumber.ordinal()]);
		}
		
		return isForcePONumber;
	}

	/**
	 * True only when the trimmed text has at least two characters and all of them equal the first:
	 * "777" is true, while "778" and "7" are false.
	 */
	private static boolean isPONumberRepeatConsecutive(String PONumber) {
		boolean isRepeat = false;

		PONumber = PONumber.trim();

		if (PONumber.length() > 1) {
			char char0 = PONumber.charAt(0);
			for (int i = 1; i < PONumber.length(); i++) {
				if (char0 != PONumber.charAt(i)) {
					isRepeat = false;
					break;
				} else {
					// all are starts with char 0
					isRepeat = true;
				}
			}
		} else {
			isRepeat = false;
		}

		return isRepeat;
	}
	
	public static List<MissingPONumberDocument> getMissingPONumberDocuments(Context context) {
		return getPONumberToDocument(context, getPONumberToDocumentForTransmittedDocuments(context));
	}

	/**
	 * Maps BaseDoc (the mobile number) to the edited number for every SavePONumber activity,
	 * transmitted or not. With no ORDER BY, a repeated mobile number keeps whichever row the query
	 * returns last. A failure leaves the map as filled so far.
	 */
	private static Map<String, String> getPONumberToDocumentForTransmittedDocuments(Context context) {
		Map<String, String> poNumberToDocument = new HashMap<String, String>();
		
		SelectQueryBuilder qb = new SelectQueryBuilder();
		qb.addSelect("ActivityTable.Description");
		qb.addSelect("ActivityTable.BaseDoc");
		qb.addFrom("ActivityTable");
		qb.addWhere("ActivityTable.ActivityType = " + AskiActivity.eActivityType.SavePONumber.getValue());
		try {
			List<Map<String, String>> fetch = DBHelper.runQueryReturnList(context, "AskiDB.db", qb.build());
			for (Map<String, String> row : fetch) {
				poNumberToDocument.put(row.get("BaseDoc"), row.get("Description"));
			}
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return poNumberToDocument;
	}
	
	/**
	 * Scans SaveOrder documents flagged UseInPOReport. An edited number from the map overrides
	 * DocHeader.PONumber, and the document is listed when AppUtils.matchesExpectedValue accepts
	 * that number.
	 */
	private static List<MissingPONumberDocument> getPONumberToDocument(Context context, Map<String, String> i_PONumberToDocument) {
		SelectQueryBuilder qb = new SelectQueryBuilder();
		List<MissingPONumberDocument> missingDocuments = new ArrayList<MissingPONumberDocument>();
		qb.addSelect("ActivityTable.StartDate");
		qb.addSelect("ActivityTable.RequestPrefix");
		qb.addSelect("ActivityTable.RequestNumber");
		qb.addSelect("ActivityTable.RequestSuffix");
		qb.addSelect("ActivityTable.CustIDout");
		qb.addSelect("ActivityTable.CustName");
		qb.addSelect("ActivityTable.mobile_number");
		qb.addSelect("DocHeader.PONumber");
		qb.addFrom("ActivityTable");
		qb.addFrom("DocHeader");
		qb.addWhere("ActivityTable.ActivityType = " + AskiActivity.eActivityType.SaveOrder.getValue());
		qb.addWhere("ActivityTable._id = DocHeader.activity_id");
		qb.addWhere("DocHeader.UseInPOReport = 1");
		try {
			List<Map<String, String>> fetch = DBHelper.runQueryReturnList(context, "AskiDB.db", qb.build());
			for (Map<String, String> row : fetch) {
				String poNumber;
				if (i_PONumberToDocument.containsKey(row.get("mobile_number")))
					poNumber = i_PONumberToDocument.get(row.get("mobile_number"));
				else
					poNumber = row.get("PONumber");
				if (AppUtils.matchesExpectedValue(poNumber)) {
					MissingPONumberDocument missingDoc = new MissingPONumberDocument();
					missingDoc.setCustomerId(row.get("CustIDout"));
					missingDoc.setCustomerName(row.get("CustName"));
					missingDoc.setDocumentDate(DateTimeUtils.Converter.Convert(row.get("StartDate")));
					missingDoc.setMobileNumber(row.get("mobile_number"));
					// The numerator joins prefix, number and suffix, so "A", "105" and "B" give
					// "A105B".
					missingDoc.setNumerator(row.get("RequestPrefix") + row.get("RequestNumber") + row.get("RequestSuffix"));
					missingDocuments.add(missingDoc);
				}
			}
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sorts by customer id, then document date; after a query failure, the documents gathered
		// so far are still sorted and returned.
		Comparator<MissingPONumberDocument> comparator = new Comparator<MissingPONumberDocument>() {
			@Override
			public int compare(MissingPONumberDocument lhs, MissingPONumberDocument rhs) {
				int compared = lhs.getCustomerId().compareTo(rhs.getCustomerId());
				if (compared == 0)
					return lhs.getDocumentDate().compareTo(rhs.getDocumentDate());
				return compared;
			}
		};
		Collections.sort(missingDocuments, comparator);
		return missingDocuments;
	}
}
