/*
 * Keeps the signing state of a group of delivery lines and stores it in the PODSignatures table.
 * Signing records the signer details and sets every line's signed flag to 1, while a change to a
 * signed group erases its signature file and resets the flags. The signed state is never stored in
 * a field; it is read from the line flags, so the two always agree. Static helpers load a
 * document's signature rows back into its groups, insert one row per group, copy signed files from
 * the print folder to the transmit folder, delete rows and files, and check whether any unsigned
 * group is left for a customer.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PODSignGroup implements Serializable
{
	/**
	 * The signer fields start as empty strings and go back to empty strings when a signed group is
	 * reset.
	 */
	private String m_ID, m_Name, m_SignerName, m_SignerEmail, m_SignatureFileName;
	/**
	 * Only the two-argument constructor creates this list; the no-argument one leaves it null.
	 */
	private List<PODDeliveryLine> m_DeliveryLines;

	public PODSignGroup()
	{
		//For Serialization;
	}

	public PODSignGroup(String ID, String name)
	{
		m_ID = ID;
		m_Name = name;
		m_SignerName = "";
		m_SignerEmail = "";
		m_SignatureFileName = "";
		m_DeliveryLines = new ArrayList<PODDeliveryLine>();
	}

	public void addDeliveryLine(PODDeliveryLine deliveryLine)
	{
		m_DeliveryLines.add(deliveryLine);
	}

	/**
	 * A null argument keeps the current value, so LoadFromDatabase can pass database values
	 * without checking them first.
	 */
	public void onGroupSigned(String signerName, String signerEmail, String signatureFileName)
	{
		if(signerName != null)
			m_SignerName = signerName;

		if(signerEmail != null)
			m_SignerEmail = signerEmail;

		if(signatureFileName != null)
			m_SignatureFileName = signatureFileName;

		for(PODDeliveryLine deliveryLine : m_DeliveryLines)
			deliveryLine.setSignedFlag(1);
	}

	/**
	 * If any line is still unsigned, nothing happens. A group with no lines counts as signed, so
	 * its signer details are still cleared.
	 */
	public void onDeliveryLineChanged()
	{
		if(isGroupSigned())
		{
			// Files are deleted before the name is cleared, because the name is the only link to
			// them.
			if(!AppUtils.isEmpty3(m_SignatureFileName))
			{
				AppStoragePaths.deleteNamedFile(m_SignatureFileName, AppStoragePaths.toPrintFolder());
				AppStoragePaths.deleteNamedFile(m_SignatureFileName, AppStoragePaths.toTransmitFolder());

			}

			m_SignerName = "";
			m_SignerEmail = "";
			m_SignatureFileName = "";

			for(PODDeliveryLine deliveryLine : m_DeliveryLines)
				deliveryLine.setSignedFlag(0);
		}
	}

	public boolean isGroupDeliveryDone()
	{
		for(PODDeliveryLine deliveryLine : m_DeliveryLines)
			if(!deliveryLine.isDeliveryDone())
				return false;

		return true;
	}

	/**
	 * Returns true for a group with no lines, since no flag is 0; isGroupDeliveryDone also returns
	 * true for an empty group.
	 */
	public boolean isGroupSigned()
	{
		for(PODDeliveryLine deliveryLine : m_DeliveryLines)
			if(deliveryLine.getSignedFlag() == 0)
				return false;

		return true;
	}

	/**
	 * Gets the Header ID of the delivery document from the database
	 * @param		 	context		Android context. Usually 'this' of the Activity
	 * @param			activityID	The Activity ID
	 * @return HeaderID the id in the Database, -1 if not exist
	 */
	private static int getHeaderID(Context context, Long activityID)
	{
		// Only the first matching row is used; with no match, -1 is returned.
		int headerID = -1;
		String dbName = "AskiDB.db";

		String getHanderIdSqlStatment =
		 "SELECT PODDeliveryHeader._id AS HeaderID " +
		 "FROM PODDeliveryHeader " +
		 "INNER JOIN ActivityTable ON (ActivityTable._id = PODDeliveryHeader.ActivityId) " +
		 "WHERE ActivityTable._id = " + activityID + ";";

		ArrayList<Map<String, String>> queryResult =
        		DBHelper.runQueryReturnList(context, dbName, getHanderIdSqlStatment);

		if(queryResult != null && queryResult.size() != 0)
			headerID = Integer.parseInt(queryResult.get(0).get("HeaderID"));

		return headerID;
	}

	private static String getSignatureLinesSqStatment(int headerId, String customerIDOut)
	{
		return "SELECT * " +
			   "FROM PODSignatures " +
			   "WHERE HeaderId = " + headerId + " AND CustomerIDOut = '" + AppUtils.escapeSqlQuotes(customerIDOut) + "';";
	}

	public static void CopySignToToTransmit(Context context, long activityID, String customerIDOut)
	{
		// A missing header gives -1, so only rows saved with HeaderId -1 can match.
		int headerID = getHeaderID(context, activityID);

		ArrayList<Map<String, String>> signLineArray =
        		DBHelper.runQueryReturnList(context, "AskiDB.db", getSignatureLinesSqStatment(headerID, customerIDOut));

		for(Map<String, String> signLineMap : signLineArray)
		{
			// Only signed rows have a file to copy; the same relative name is used in both
			// folders.
			if(signLineMap.get("IsSigned").equals("1"))
			{
				String filePath = signLineMap.get("FileName");

				AppStoragePaths.copyFile(AppStoragePaths.toPrintFolder() + filePath, AppStoragePaths.toTransmitFolder() + filePath);
			}
		}
	}

	public static void LoadFromDatabase(PODDeliveryDocument podDeliveryDocument)
	{
		int headerID;

		// An ActivityId of -1 skips the header lookup and matches rows saved under header -1.
		if(podDeliveryDocument.ActivityId == -1)
			headerID = -1;
		else
			headerID = getHeaderID(podDeliveryDocument.m_Context, podDeliveryDocument.ActivityId);

		String loadSignLinesSqStatment = getSignatureLinesSqStatment(headerID, podDeliveryDocument.Cust.getId());

		ArrayList<Map<String, String>> signLineArray =
        		DBHelper.runQueryReturnList(podDeliveryDocument.m_Context, "AskiDB.db", loadSignLinesSqStatment);

		for(Map<String, String> signLineMap : signLineArray)
		{
			String signGroupID = signLineMap.get("SignGroupID");
			// Rows whose group ID is not in the document's map are ignored.
			PODSignGroup signGroup = podDeliveryDocument.m_SignGroups.get(signGroupID);
			if (signGroup != null && signLineMap.get("IsSigned").equals("1") )
			{
				String signerName = signLineMap.get("SignerName");
				String signerEmail = signLineMap.get("SignerEmail");
				String fileName = signLineMap.get("FileName");

				if (podDeliveryDocument.m_DocumentMode == PODDeliveryDocument.DocumentMode.EditAfterTransmit)
				{
					// For example, a 50-character name becomes MobileNumber followed by its last
					// 14 characters. The original file stays in the print folder, and the group
					// takes the new name.
					int strLength = fileName.length();

					// Replace the fixed-length file name prefix with the mobile number
					String newFileName = podDeliveryDocument.MobileNumber +
							fileName.substring(36, strLength);

					AppStoragePaths.copyFile(AppStoragePaths.toPrintFolder() + fileName, AppStoragePaths.toPrintFolder() + newFileName);

					fileName = newFileName;
				}

				signGroup.onGroupSigned(signerName, signerEmail, fileName);
			}
		}
	}

	public static void DeleteFromDatabase(int headerID, String customerIDOut, boolean deleteSignatureFiles, Context context)
	{
		// File names are read from the rows before they are deleted. The rows are deleted whether
		// or not the files were.
		if(deleteSignatureFiles)
		{
			String selectSignFiles = "SELECT FileName FROM PODSignatures WHERE HeaderId = " + headerID + " AND CustomerIDOut = '" + AppUtils.escapeSqlQuotes(customerIDOut) + "';";

			ArrayList<Map<String, String>> filesList =
		        		DBHelper.runQueryReturnList(context, "AskiDB.db", selectSignFiles);

			if(filesList != null)
			{

				for(Map<String, String> rec : filesList)
				{
					String fileName = rec.get("FileName");

					if(AppUtils.isEmpty3(fileName))
						continue;

					AppStoragePaths.deleteNamedFile(fileName, AppStoragePaths.toPrintFolder());
					AppStoragePaths.deleteNamedFile(fileName, AppStoragePaths.toTransmitFolder());
				}
			}
		}

		String sqlStatment = "DELETE FROM PODSignatures WHERE HeaderId = " + headerID + " AND CustomerIDOut = '" + AppUtils.escapeSqlQuotes(customerIDOut) + "';";

		DBHelper.RunSQL(context, "AskiDB.db", sqlStatment);
	}

	public static void saveSignGroups (	Context context, PODDeliveryDocument podDeliveryDocument, int headerID	)
	{
		StringBuilder sqlStringBuilder = null;

		// All inserts go between BEGIN and END, so the groups are written as a single batch.
		DBHelper.RunSQL(context, "AskiDB.db", "BEGIN TRANSACTION");

		for( PODSignGroup signGroup : podDeliveryDocument.m_SignGroups.values())
		{
			sqlStringBuilder = new StringBuilder(
			"INSERT INTO PODSignatures (HeaderId, CustomerIDOut, SignGroupID, SignGroupName, SignerName, SignerEmail, FileName, IsSigned ) VALUES (" +
				headerID + ", " +
				"'"  + AppUtils.escapeSqlQuotes(podDeliveryDocument.Cust.getId()) + "', " +
				"'"  + AppUtils.escapeSqlQuotes(signGroup.getID()) + "', " +
				"'"  + AppUtils.escapeSqlQuotes(signGroup.getName()) + "', " +
				"'"  + AppUtils.escapeSqlQuotes(signGroup.getSignerName()) + "', " +
				"'"  + AppUtils.escapeSqlQuotes(signGroup.getSignerEmail()) + "', " +
				"'"  + AppUtils.escapeSqlQuotes(signGroup.getSignatureFileName()) + "', " +
				(signGroup.isGroupSigned() ? 1 : 0) + ");");

			// An exception from one group's insert is caught, so the remaining groups are still
			// inserted and END TRANSACTION is still reached.
			try
			{
				DBHelper.RunSQL(context, "AskiDB.db", sqlStringBuilder.toString());
			}
			catch (Exception ex)
			{
			}
		}


		DBHelper.RunSQL(context, "AskiDB.db", "END TRANSACTION");

		// Runs after the transaction has ended, so the query sees the rows just inserted; the
		// header is looked up again from ActivityId.
		CopySignToToTransmit(podDeliveryDocument.m_Context, podDeliveryDocument.ActivityId, podDeliveryDocument.Cust.getId());
	}

	public static boolean IsAllTheGroupsSigned(String customerIdOut, Context context)
	{
		ArrayList<Map<String, String>> signedCount =
	    		DBHelper.runQueryReturnList(context, "AskiDB.db", "SELECT count(*) AS UnsignedCount " +
	    														  "FROM PODSignatures " +
	    														  "WHERE HeaderId != -1 AND  IsSigned = 0 AND CustomerIDOut = '" + AppUtils.escapeSqlQuotes(customerIdOut) + "';");

		// A null or empty result counts as all signed. Rows with HeaderId -1 are never counted as
		// unsigned.
		return signedCount == null || signedCount.size() == 0 || Integer.parseInt(signedCount.get(0).get("UnsignedCount")) == 0;
	}

	public String getID() {		return m_ID;	}

	public void setID(String signGroupID) { m_ID = signGroupID; }

	public String getName() { return m_Name; }

	public void setName(String signGroupName) { m_Name = signGroupName;	}

	public String getSignerName() { return m_SignerName;	}

	public void setSignerName(String signerName) { m_SignerName = signerName; 	}

	public String getSignerEmail() { return m_SignerEmail; }

	public void setSignerEmail(String signerEmail) { m_SignerEmail = signerEmail; }

	public String getSignatureFileName()
	{
		return m_SignatureFileName;
	}

	public void setSignatureFileName(String signatureFileName) { m_SignatureFileName = signatureFileName; }

	public static boolean IsMandatoryUnsignedSignGroupNotExist(Context context, String customerIDOut)
	{
		PODRouteCustomer podRouteCustomer = PODRouteCustomer.GetCustomer(customerIDOut);

		boolean isAllTheGroupsSigned = IsAllTheGroupsSigned(customerIDOut, context);

		// True when the customer is not found, bypasses signing, has an isSOPO value other than 2,
		// or has no unsigned rows. The database count runs before these checks in every case.
		return	podRouteCustomer == null ||
				podRouteCustomer.getByPassSignature().equals("1") ||
				podRouteCustomer.isSOPO() != 2 ||
				isAllTheGroupsSigned;
	}
}
