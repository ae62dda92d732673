/*
 * Exports pending activities from the AskiDB.db database into XML files, then packs them, together
 * with logs and picture files, into one zip per user. Each Create method builds a main
 * ActivityTable query through GetActivityQuery, plus child queries that repeat the same pending
 * filter from getIsNotTransmittedAndApprovedText. createNestedXmlFromDB then streams their rows
 * through prepareXmlFromDB into one file under JALVAVIO/tmp/xmls. createXmlFromDBAndMakeZipFile
 * empties the zip and work folders of the chosen eTempFolder, fills the work folder in one of
 * three modes and compresses it; GetZipLocation rebuilds the same zip path. EndSendDataTask flags
 * rows with IsTransmit 0 as 1 and backs up or deletes the picked-up files, so running it before
 * zipping would leave those files out of the package.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.eTransmitStatus;
import com.jalvavio.BL.AssetBL;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.MediaDescription;
import com.jalvavio.BL.MediaDescriptionGenerator;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IConvertStringStrategy;
import com.jalvavio.android.Compress;
import com.jalvavio.android.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SendDataManager {

	/**
	 * Child element names that still get an element holding only <dummy/> when their query returns
	 * no rows, provided the first query of the same file returned rows. isInGenerateDefaultList
	 * compares with equals, so a name must match exactly, including case. DT names such as
	 * DTOrderDetail or VerificationLines are absent, so they simply vanish from the file when
	 * empty.
	 */
	private static final String[] generateDefault = new String[] {
		"DTOrderPromotion", "DTDynamicComments",
		"DTConditionPricing", "DTDocLineSerials", "DTPaymentAR",
		"DTBundle", "DTPODDeliveryExtraFees", "DTPODSignature",
		"DTPODTotesCount", "DTDynamicProductComments", "DTDynamicCategoryComments" };
	/**
	 * Android context handed to DBHelper for every query and to Utils for the version name. It
	 * also supplies the localized text of each XMLException.
	 */
	private Context ctx;

	/**
	 * This chooses the zip and work folders only. DS files always go to JALVAVIO/tmp/xmls.
	 */
	private eTempFolder m_TempFolder =  eTempFolder.Regular;

	/**
	 * Only stores the context; no folder or file is touched until an export method runs.
	 */
	public SendDataManager(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * A null argument is ignored and the previous folder stays. createXmlFromDBAndMakeZipFile and
	 * GetZipLocation both read the value again on each call, so set it before both; otherwise
	 * GetZipLocation points at a zip under the other folder.
	 */
	public void setTempFolder(eTempFolder eTempFolder)
	{
		if (eTempFolder != null)
		{
			this.m_TempFolder = eTempFolder;
		}
	}
	/**
	 * Writes every pending activity whose type is not in the exclusion list to Activities.xml,
	 * with root element Visits and one Visit element per row. It goes through
	 * AppUtils.writeXmlFile rather than createNestedXmlFromDB. It runs first in CreateXMLS, so an
	 * XMLException from it stops all later files.
	 */
	private void CreateActivityFile() throws XMLException {
		// The list holds every literal type number that the other Create methods here filter on
		// (for example 1, 200, 3, 16, 81), so those activities go only to their own DS files.
		// Types chosen through eActivityType values are kept out of Activities.xml only if their
		// numeric value is in this list, so a new typed export needs a matching entry here as
		// well.
		String SQL = GetActivityQuery()
				+ " AND ActivityType NOT IN ( 1, 200, 3, 11, 14, 16, 13, 46, 40, 10, 28, 27, 50, 9, 54, 55, 56, 57, 58, 59, 63 , 101, 102, 110, 108, 109, 67, 68, 69, 72, 73, 76, 78, 79, 81, 123, 114, 65, 66, 128, 129, 130, 131) ";
		// This is a fixed path under JALVAVIO/tmp, whatever the temp folder setting is.
		File sdCard = new File(AppStoragePaths.rootFolder()
				+ "JALVAVIO/tmp/xmls");
		// getAbsolutePath has no trailing separator, hence the leading slash in the file name.
		AppUtils.writeXmlFile(ctx, SQL, sdCard.getAbsolutePath(),
				"/Activities.xml", "Visits", "Visit");
	}

	/**
	 * Writes each DS file in turn, each under its own fixed name. An XMLException from any call
	 * stops the sequence and propagates to createXmlFromDBAndMakeZipFile before zipping, so no zip
	 * is made and the files already written stay in place.
	 */
	private void CreateXMLS() throws XMLException {
		CreateActivityFile();
		CreateDocFile();
		CreateTakePictureFile();
		CreateCancelVisitFile();
		CreatePaymentFile();
		CreateQuestFile();
		CreateScanAssets();
		CreateCRMMsg();
		CreateCustUpdate();
		CreateShelfSurveyFile();
		CreateDepositFile();
		CreateCarMaintenanceFile();
		CreateCreditFromInvoiceFile();
		CreateNewCustomerFile();
		CreatePlanogramFile();
		CreatePromotionsRequestsFile();
		CreatePODDeliveryFile();
		CreatePODContainersFile();
		CreatePODPaymentReconFile();
		CreatePODStockReconFile();
		CreateSendCopyFile();
		CreateVendingMachinePaymentFile();
		CreateApprovalRequestFile();
		CreateApprovalResponseFile();
		CreateSortRouteFile();
		CreateVisitsScheduleFile();
		CreateDriverCashReportFile();
		CreateGenericActivityFile();
		CreateLeftOverReportFile();
		CreatePreTripDVIRFile();
		CreateEdiFile();
		CreateGiftGameFile();
		CreateONPFile();
		createVisitSummeryFile();
	}

	/**
	 * Exports type 81 activities that own a VisitSummery row. The main query is narrowed by
	 * GetActivityQuery's table link, the summaries are matched by activity_id, and the comments
	 * are joined from DynamicComments through VisitSummery._id. Neither child DT name is in
	 * generateDefault, so an activity with no comments has no DTVisitSummeryComments element at
	 * all.
	 */
	private void createVisitSummeryFile() throws XMLException
	{
		String[] tables = new String[] { "DTRequest", "DTVisitSummery", "DTVisitSummeryComments" };
		// VisitSummery._id is exported as VisitSummeryID, which is the value the header_key of the
		// comment rows refers to.
		String SummerySQL = "select VisitSummery._id As VisitSummeryID, VisitSummery.mobile_number, VisitSummery.activity_id, VisitSummery.status from VisitSummery where activity_id in (select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText() + " and ActivityType=81)";

		String CommentsSQL = "SELECT header_key, FieldID, Value FROM DynamicComments ";
		CommentsSQL += "inner join VisitSummery ON DynamicComments.header_key = VisitSummery._id ";
		CommentsSQL += "INNER JOIN ActivityTable on ActivityTable._id = VisitSummery.activity_id where " + getIsNotTransmittedAndApprovedText();
		// Both the comment's ActivityTypeId and the activity's type must be 81, so comments stored
		// under another type id for the same summary are not sent.
		CommentsSQL += " and DynamicComments.ActivityTypeId=81 and ActivityTable.ActivityType=81";


		String allSQL = GetActivityQuery("VisitSummery", "activity_id") + " and ActivityType=81";
		String[] querys = new String[] { allSQL, SummerySQL, CommentsSQL };
		String tag = "DSVisitSummery";
		String fileName = "DSVisitSummery.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}
	/**
	 * Exports the three ONP discount request types named in both queries. SELECT * sends every
	 * ONPDiscountRequestLines column, so a column added to that table shows up as a new element
	 * with no change here.
	 */
	private void CreateONPFile() throws XMLException{
		String[] tables = new String[] { "DTRequest", "DTONPLines" };
		String SQL = GetActivityQuery() + " and ActivityType IN ("
				+ eActivityType.ONPDiscountRequestSendToERP.getValue() +", "
				+ eActivityType.ONPDiscountRequestSendMail.getValue() +", "
				+ eActivityType.ONPDiscountRequestDisableRequest.getValue() +")";
		String Lines = "SELECT * FROM ONPDiscountRequestLines WHERE activityId IN (SELECT _id FROM ActivityTable WHERE "+ getIsNotTransmittedAndApprovedText() +" and ActivityType IN ("
				+ eActivityType.ONPDiscountRequestSendToERP.getValue() +", "
				+ eActivityType.ONPDiscountRequestSendMail.getValue() +", "
				+ eActivityType.ONPDiscountRequestDisableRequest.getValue() +"))";

		String[] querys = new String[] { SQL, Lines };
		String tag = "DSONPLines";
		String fileName = "DSONP.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Builds three levels for GiftGame activities: the activity, its GiftGame headers matched by
	 * activityId, and GiftGameItems matched by HeaderId against those header ids. Both child
	 * queries repeat the pending filter inside their subqueries, so items of an activity outside
	 * the filter never reach the file.
	 */
	private void CreateGiftGameFile() throws XMLException{
		String[] tables = new String[] { "DTRequest", "DTGiftGameHeader","DTGiftGameLines" };
		String SQL = GetActivityQuery() + " and ActivityType IN ("
				+ eActivityType.GiftGame.getValue() + ")";
		String Headers = "SELECT GiftGame._id AS GiftGameID, activityId, FinalUserPhotoName, FirstName, LastName, IdCard, PhoneNumber FROM GiftGame, ActivityTable WHERE ActivityTable._id = GiftGame.activityId AND activityId IN (select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText() + " and ActivityType IN ("
				+ eActivityType.GiftGame.getValue() + "))";
		String Lines = "SELECT GiftGameItems._id AS GiftGameItemsID, HeaderId, GiftCode, PhotoName FROM GiftGameItems ";
		Lines += "WHERE HeaderId IN (SELECT GiftGame._id FROM GiftGame, ActivityTable WHERE ActivityTable._id = GiftGame.activityId AND activityId IN (select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ eActivityType.GiftGame.getValue() + ")))";
		String[] querys = new String[] { SQL, Headers, Lines };
		String tag = "DSGiftGame";
		String fileName = "DSGiftGame.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
		// Logged only after the file is written; an XMLException skips this line.
		Log.i("SendData...","CreateGiftGameFile()");
	}
	/**
	 * Type 79 activities plus every column of their GenericActivityLines rows, linked by
	 * ActivityId.
	 */
	private void CreateGenericActivityFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTGenericActivityLines" };
		String SQL = GetActivityQuery() + "  and ActivityType = 79";
		String Lines = "SELECT * FROM GenericActivityLines WHERE ActivityId IN (SELECT _id FROM ActivityTable WHERE " + getIsNotTransmittedAndApprovedText() + " and ActivityType = 79) ";

		String[] querys = new String[] { SQL, Lines };
		String tag = "DSGenericActivityLines";
		String fileName = "DSGenericActivity.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}
	/**
	 * Type 78 activities and their DriverCashReport rows, linked by ActivityId; SELECT * exports
	 * all columns.
	 */
	private void CreateDriverCashReportFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTDriverCashReportLines" };
		String SQL = GetActivityQuery() + "  and ActivityType = 78";
		String Lines = "SELECT * FROM DriverCashReport WHERE ActivityId IN (SELECT _id FROM ActivityTable WHERE " + getIsNotTransmittedAndApprovedText() + " and ActivityType = 78) ";

		String[] querys = new String[] { SQL, Lines };
		String tag = "DSDriverCashReport";
		String fileName = "DSDriverCashReport.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}
	/**
	 * Three levels for PODStockRecon: the activity, its header exported as PODStockReconHeaderID,
	 * and the lines whose HeaderId points at one of those headers. Rows are written as flat
	 * siblings, so that id alias is what ties each line element back to its header in the XML.
	 */
	private void CreatePODStockReconFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTPODStockReconHeader",
				"DTPODStockReconLines" };
		String SQL = GetActivityQuery() + " and ActivityType IN ("
				+ eActivityType.PODStockRecon.getValue() + ")";
		String Headers = "SELECT PODStockReconHeader._id AS PODStockReconHeaderID, ActivityId, TotalCalculatedCS, TotalCalculatedBC, TotalCalculatedWeight, TotalActualCS, TotalActualBC, TotalActualWeight FROM PODStockReconHeader, ActivityTable WHERE ActivityTable._id = PODStockReconHeader.ActivityId AND ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ("
				+ eActivityType.PODStockRecon.getValue() + "))";
		String Lines = "SELECT PODStockReconLines._id AS PODStockReconLinesID, HeaderId, ProductCode, CalculatedQty_CS, CalculatedQty_BC, CalculatedQty_Weight, ActualQty_CS, ActualQty_BC, ActualQty_Weight, ReasonCode, ReasonText, MisPick, MisPickUPC, Serial, CustomerId, InvoiceId, LineId, LineType FROM PODStockReconLines ";
		Lines += "WHERE HeaderId IN (SELECT PODStockReconHeader._id FROM PODStockReconHeader, ActivityTable WHERE ActivityTable._id = PODStockReconHeader.ActivityId AND ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ eActivityType.PODStockRecon.getValue() + ")))";

		String[] querys = new String[] { SQL, Headers, Lines };
		String tag = "DSPODStockRecon";
		String fileName = "DSPODStockRecon.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
		Log.i("SendData...","CreatePODStockReconFile()");
	}

	/**
	 * Four queries for PODPaymentRecon: activity, header, lines and detail rows. Lines and details
	 * both link to the header by HeaderId rather than to each other; a detail row carries
	 * CustIdOut and PaymentLineId next to its header id.
	 */
	private void CreatePODPaymentReconFile() throws XMLException {
		String[] tables = new String[] { "DTRequest",
				"DTPODPaymentReconHeader", "DTPODPaymentReconLines",
				"PODPaymentReconLinesDetails" };
		String SQL = GetActivityQuery() + " and ActivityType IN ("
				+ eActivityType.PODPaymentRecon.getValue() + ")";
		String Headers = "SELECT PODPaymentReconHeader._id AS PODPaymentReconHeaderID, ActivityId, TotalCash, TotalCheck, ActualCash, ActualCheck FROM PODPaymentReconHeader, ActivityTable WHERE ActivityTable._id = PODPaymentReconHeader.ActivityId AND ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ eActivityType.PODPaymentRecon.getValue() + "))";
		String Lines = "SELECT PODPaymentReconLines._id AS PODPaymentReconLinesID, HeaderId, CustIdOut, TotalCash, TotalCheck, ActualCash, ActualCheck FROM PODPaymentReconLines ";
		Lines += "WHERE HeaderId IN (SELECT PODPaymentReconHeader._id FROM PODPaymentReconHeader, ActivityTable WHERE ActivityTable._id = PODPaymentReconHeader.ActivityId AND ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ eActivityType.PODPaymentRecon.getValue() + ")))";
		String PREDetails = "SELECT PODPaymentReconLinesDetails._id AS PODPaymentReconLinesDetailsID, HeaderId, CustIdOut, PaymentLineId, PaymentType, Amount, ActualAmount, CheckCode FROM PODPaymentReconLinesDetails ";
		PREDetails += "WHERE HeaderId IN (SELECT PODPaymentReconHeader._id FROM PODPaymentReconHeader, ActivityTable WHERE ActivityTable._id = PODPaymentReconHeader.ActivityId AND ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ eActivityType.PODPaymentRecon.getValue() + ")))";

		String[] querys = new String[] { SQL, Headers, Lines, PREDetails };
		String tag = "DSPODPaymentRecon";
		String fileName = "DSPODPaymentRecon.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * PODContainers activities and their container rows with in and out quantities, matched on
	 * ActivityId.
	 */
	private void CreatePODContainersFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTPODContainers" };
		String SQL = GetActivityQuery() + " and ActivityType IN ("
				+ eActivityType.PODContainers.getValue() + ")";
		String Containers = "SELECT PODContainers._id AS PODContainersID, PODContainers.ActivityId, PODContainers.IDOut, PODContainers.Name, PODContainers.InQty, PODContainers.OutQty FROM PODContainers, ActivityTable WHERE PODContainers.ActivityId = ActivityTable._id AND ActivityId in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ eActivityType.PODContainers.getValue() + "))";

		String[] querys = new String[] { SQL, Containers };
		String tag = "DSPODContainers";
		String fileName = "DSPODContainers.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Seven queries for the two activity types returned by getPODDeliveryActivityTypeIds. Lines
	 * and tote counts link to the activity directly (ActivityRowId, ActivityId), while invoices,
	 * extra fees and signatures link through PODDeliveryHeader by HeaderId. The last three DT
	 * names are in generateDefault: when the main query has rows, an empty fee, signature or tote
	 * query still yields one element holding <dummy/>.
	 */
	private void CreatePODDeliveryFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTPODDeliveryHeader",
				"DTPODDeliveryLines", "DTPODDeliveryInvoice",
				"DTPODDeliveryExtraFees", "DTPODSignature", "DTPODTotesCount" };
		String SQL = GetActivityQuery() + " and ActivityType IN ("
				+ getPODDeliveryActivityTypeIds() + ")";
		String Headers = "SELECT PODDeliveryHeader._id AS PODDeliveryHeaderID, PODDeliveryHeader.CustomerIdOut, PODDeliveryHeader.CustomerName, PODDeliveryHeader.Remark, PODDeliveryHeader.Route, PODDeliveryHeader.Manifest, PODDeliveryHeader.ShipDate, PODDeliveryHeader.IsSkipped, PODDeliveryHeader.ActivityId, PODDeliveryHeader.LastVerificationStatus, PODDeliveryHeader.VerificationLable, PODDeliveryHeader.VerificationInterval, PODDeliveryHeader.FreezerTemperature, PODDeliveryHeader.CoolerTemperature, PODDeliveryHeader.DriverDiscountPercent, PODDeliveryHeader.CaptureImages FROM PODDeliveryHeader, ActivityTable WHERE PODDeliveryHeader.ActivityId = ActivityTable._id AND ActivityId in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ getPODDeliveryActivityTypeIds() + "))";
		// UnitWeight is exported as ShippedWeight, so that element name differs from the column
		// name. The unqualified columns from IsTemperatureSelected on come from PODDeliveryLines,
		// the only table in this FROM.
		String Lines = "SELECT PODDeliveryLines._id AS PODDeliveryLineID, PODDeliveryLines.ActivityRowId, PODDeliveryLines.Route, PODDeliveryLines.CustomerIdOut, PODDeliveryLines.ShipDate, PODDeliveryLines.SerialCode, PODDeliveryLines.ProductCode, PODDeliveryLines.ToteCode, PODDeliveryLines.DocNumber, PODDeliveryLines.DeliveredQty_BC, PODDeliveryLines.DeliveredQty_Case, PODDeliveryLines.ReasonCode, PODDeliveryLines.Comment, PODDeliveryLines.TimeStamp, PODDeliveryLines.ConfirmType, PODDeliveryLines.PickupReason, PODDeliveryLines.TemperatureReason, PODDeliveryLines.LineType, PODDeliveryLines.UnitWeight as ShippedWeight, PODDeliveryLines.DeliveredWeight, PODDeliveryLines.OriginalPickupReason, PODDeliveryLines.ShippedQty_BC, PODDeliveryLines.ShippedQty_Case, PODDeliveryLines.PickedUpQty_BC, PODDeliveryLines.PickedUpQty_Case " +
				", PODDeliveryLines.RowID, PODDeliveryLines.BC_Price, PODDeliveryLines.Case_Price, PODDeliveryLines.CreditedQty_BC " +
				", PODDeliveryLines.CreditedQty_Case " +
				", PODDeliveryLines.VerificationStatus, IsTemperatureSelected, Temperature, CatchWeight, PODDeliveryLines.OriginalScannedCode, TradeDiscountPercent, ItemDiscountPercent, ManualValidationCode, CaptureImages FROM PODDeliveryLines ";
		Lines += "WHERE ActivityRowId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ getPODDeliveryActivityTypeIds() + "))";
		// Invoices are filtered only through the header's ActivityId, so an invoice whose HeaderId
		// has no matching PODDeliveryHeader row is never exported.
		String Invoices = "SELECT _id AS PODDeliveryInvoiceID, DocType, CustomerIdOut, InvoiceNumber ,Printed ";
		Invoices += ",TotalAmount, SignerName, TaxValue, TotalIncludeTax, TotalBeforeDiscAndTax, Discount, MiscTaxValue, TradeDiscountValue, ExtraFees, TotalIncludeDiscFees" +
				", CTotalAmount, CTaxValue, CTotalIncludeTax, CTotalBeforeDiscAndTax, CMiscTaxValue, CTradeDiscountValue, CTotalIncludeDiscFees" +
				", OrigTotalAmount, OrigTaxValue, OrigTotalIncludeTax, OrigTotalBeforeDiscAndTax, OrigMiscTaxValue, OrigTradeDiscountValue, OrigTotalIncludeDiscFees" +
				", HeaderId, DriverDiscountValue, OrigItemDiscountValue, DeliveryItemDiscountValue, CreditItemDiscountValue, PickupItemDiscountValue" +
				", PoNumber, CaptureImages";
		Invoices += " FROM PODDeliveryInvoice ";
		Invoices += "WHERE HeaderId IN (SELECT _id FROM PODDeliveryHeader WHERE ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ getPODDeliveryActivityTypeIds() + ")))";
		String Fees = "SELECT _id AS PODDeliveryExtraFeesID, HeaderId, CustomerIDOut, DocNumber, IDOut, Description, Amount FROM PODDeliveryExtraFees ";
		Fees += "WHERE HeaderId IN (SELECT _id FROM PODDeliveryHeader WHERE ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ getPODDeliveryActivityTypeIds() + ")))";
		String Signatures = "SELECT _id, HeaderId, SignGroupID, SignGroupName, SignerName, SignerEmail, FileName, IsSigned FROM PODSignatures ";
		Signatures += "WHERE HeaderId IN (SELECT _id FROM PODDeliveryHeader WHERE ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ getPODDeliveryActivityTypeIds() + ")))";
		// header_key, HighValueTypeId and UserCount are renamed HeaderId, HighValue and
		// EnteredCount, and those become the element names under DTPODTotesCount.
		String Totes = "SELECT _id, ActivityId, header_key as HeaderId, HighValueTypeId as HighValue, UserCount as EnteredCount FROM PODToteCount ";
		Totes += "WHERE ActivityId IN (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType IN ( "
				+ getPODDeliveryActivityTypeIds() + "))";

		String[] querys = new String[] { SQL, Headers, Lines, Invoices, Fees,
				Signatures, Totes };
		String tag = "DSPODDelivery";
		String fileName = "DSPODDelivery.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Builds the comma-separated pair used inside every IN (...) of the POD delivery export. With
	 * values 5 and 6, say, it returns "5,6". A third type would need another separator and append
	 * here.
	 */
	private String getPODDeliveryActivityTypeIds() {
		StringBuilder result = new StringBuilder();
		result.append(eActivityType.SavePODDeliveryDocument.getValue());
		result.append(",");
		result.append(eActivityType.PODPickup.getValue());

		return result.toString();
	}

	/**
	 * Returns the SavePromotionRequest type as decimal text, so the promotion request queries can
	 * concatenate it directly.
	 */
	private static String getPromotionRequestActivityTypeId(){
		return Integer.toString(eActivityType.SavePromotionRequest.getValue());
	}
	
	/**
	 * Four levels for promotion requests: the activity, headers joined to ActivityTable for
	 * CustIDout and CustName, products linked by header_id, and levels linked by ProductHeaderId.
	 * Each subquery level repeats the pending filter, so headers, products and levels all come
	 * from the same activities as the main query.
	 */
	private void CreatePromotionsRequestsFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTPromotionRequestHeader", "DTPromotionRequestProduct", "DTPromotionRequestProductLevels" };

		String headerSQL = GetActivityQuery() + " and ActivityType = " + getPromotionRequestActivityTypeId();

		String promotionRequestSQL = "select PromotionRequestHeader._id As PromotionRequestID";
		promotionRequestSQL += ", UpdateId, PromotionRequestHeader.UserId";
		promotionRequestSQL += ", PromotionRequestMainId, LastUpdateType";
		promotionRequestSQL += ", PromotionRequestHeader.activity_id";
		promotionRequestSQL += ", LastUpdatePerformer";
		promotionRequestSQL += ", PromotionRequestHeader.Comment";
		promotionRequestSQL += ", PromotionRequestHeader.DateCreated";
		promotionRequestSQL += ", ActivityTable.CustIDout";
		promotionRequestSQL += ", ActivityTable.CustName";
		promotionRequestSQL += ", PromotionRequestHeader.CustomerRowId";
		promotionRequestSQL += ", PromotionRequestHeader.StartDate";
		promotionRequestSQL += ", PromotionRequestHeader.EndDate";
		promotionRequestSQL += " from ActivityTable, PromotionRequestHeader ";
		promotionRequestSQL += " where ActivityTable._id = PromotionRequestHeader.activity_id ";
		promotionRequestSQL += " AND activity_id in (select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText() + " and ActivityType = "
				+ getPromotionRequestActivityTypeId() + ")";

		String promotionRequestProductSQL = "select header_id As PromotionRequestHeaderID, _id As PromotionRequestProductID, PromotionRequestMainId";
		promotionRequestProductSQL += ",  ProductId, ProductName, ProductRequestMainId, Status, IsInGroup, IsVariance from PromotionRequestProduct ";
		promotionRequestProductSQL += " where header_id in ";
		promotionRequestProductSQL += "(select _id from PromotionRequestHeader where activity_id in ";
		promotionRequestProductSQL += " (select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText() + " and ActivityType = "
				+ getPromotionRequestActivityTypeId() + "))";
		
		
		// Levels link to products through ProductHeaderId, exported as PromotionRequestProductID
		// to match the alias used in the product rows.
		String prorductlevelsSQL = "select ProductHeaderId As PromotionRequestProductID, _id As PromotionRequestLevelID, PromotionRequestMainId";
		prorductlevelsSQL += " , FromQty   ,BuyMultiplyQt, GetProductIDOut, GetProductName, GetQt, PromotionType, GetDiscount, Comment, QtyType, PackageId, FromQty, IsUpdate, LevelMainId, ProductRequestMainId from PromotionRequestLevels ";
		prorductlevelsSQL += " where ProductHeaderId in ";
		prorductlevelsSQL += "(select _id from PromotionRequestProduct where header_id in ";
		prorductlevelsSQL += " (select _id from PromotionRequestHeader where activity_id in ";
		prorductlevelsSQL += " (select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText() + " and ActivityType = "
				+ getPromotionRequestActivityTypeId() + ")))";


		String[] querys = new String[] { headerSQL, promotionRequestSQL, promotionRequestProductSQL , prorductlevelsSQL};
		String tag = "DSPromotionRequest";
		String fileName = "DSPromotionRequest.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Planogram activities of types 54 to 58 with every PlanogramTable column, matched on
	 * activity_id.
	 */
	private void CreatePlanogramFile() throws XMLException {
		String Planograms = GetActivityQuery() + "  and ActivityType IN (54, 55, 56, 57, 58)";
		String Planogram = "select * from PlanogramTable where  activity_id in ";
		Planogram += "(select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText()
				+ " and ActivityType IN (54, 55, 56, 57, 58) )";

		String tag = "Planograms";
		String[] tables = new String[] { "DTRequest", "Planogram" };
		String[] querys = new String[] { Planograms, Planogram };
		String fileName = "DSPlanogram.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 9 activities and every column of their NewCustomer rows, matched on activity_id.
	 */
	private void CreateNewCustomerFile() throws XMLException {
		String NewCustomers = GetActivityQuery() + "  and ActivityType = 9";
		String NewCustomer = "select * from NewCustomer where  activity_id in ";
		NewCustomer += "(select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText()
				+ " and ActivityType=9)";

		String tag = "NewCustomers";
		String[] tables = new String[] { "DTRequest", "NewCustomer" };
		String[] querys = new String[] { NewCustomers, NewCustomer };
		String fileName = "DSCustomerNew2.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Public, so it can also be called alone; it still writes to JALVAVIO/tmp/xmls and does not
	 * zip. Headers rename FromInvoiceMN and ToInvoiceMN to the Numerator names. Lines link to the
	 * headers by header_key, exported as DepositHeaderID.
	 */
	public void CreateDepositFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTDepositHeader",
				"DTDepositDetail" };
		String SQL = GetActivityQuery() + "  and ActivityType=28";
		String Headers = "select _id As DepositHeaderID, activity_id ";
		Headers += ", TotalCash , TotalCheck, TotalCredit,  NumberOfChecks, DepositAmount, BankApproval ";
		Headers += ", FromInvoiceMN AS FromInvoiceNumerator , ToInvoiceMN AS ToInvoiceNumerator ";
		Headers += "  from DepositHeader ";
		Headers += " where activity_id in (select _id  from ActivityTable where  "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=28)";
		String Lines = "select header_key As DepositHeaderID, _id As LineItemID";
		Lines += ",  PaymentNumerator , MobileNumber , CustomerId , Coins , Bills , ExtraCoins , ExtraBills ";
		Lines += " FROM DepositLines ";
		Lines += " where header_key in ";
		Lines += "(select _id from DepositHeader where activity_id in ";
		Lines += " (select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText() + " and ActivityType=28  ))";

		String[] querys = new String[] { SQL, Headers, Lines };
		String tag = "DSDeposit";
		String fileName = "DSDeposit.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 63 activities with every SendCopyTable column, linked by activity_id.
	 */
	private void CreateSendCopyFile() throws XMLException {
		String SendCopyRequests = GetActivityQuery() + "  and ActivityType = 63 ";
		String SendCopy = "select * from SendCopyTable where  activity_id in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType = 63 )";

		String tag = "SendCopyRequests";
		String[] tables = new String[] { "DTRequest", "SendCopy" };
		String[] querys = new String[] { SendCopyRequests, SendCopy };
		String fileName = "DSSendCopyRequest.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 3 is shared with CreatePaymentFile. Here the main query keeps only activities that own
	 * a VendingMachinePayment row, while CreatePaymentFile keeps those owning a PaymentHeader row.
	 * A type 3 activity therefore lands in whichever of the two files has a detail table that
	 * references it, and never in Activities.xml, since 3 is excluded there.
	 */
	private void CreateVendingMachinePaymentFile() throws XMLException {
		String VendingMachinePayments = GetActivityQuery("VendingMachinePayment", "ActivityId") + "  and ActivityType = 3 ";
		String VendingMachinePayment = "select * from VendingMachinePayment where  ActivityId in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType = 3 )";

		String tag = "VendingMachinePayments";
		String[] tables = new String[] { "DTRequest", "VendingMachinePayment" };
		String[] querys = new String[] { VendingMachinePayments,
				VendingMachinePayment };
		String fileName = "DSVendingMachinePayment.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 67 approval requests. Unlike most exports here, the four child tables are tied to the
	 * activity by RequestUUID equal to ActivityTable.mobile_number, not by an activity id column.
	 */
	private void CreateApprovalRequestFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTValidateOrderHeader",
				"DTValidateOrderLines", "DTValidateRequest",
				"DTValidateRequestDetails" };
		String SQL = GetActivityQuery() + "  and ActivityType = 67";
		String ValidateOrderHeaders = "SELECT * FROM ValidateOrderHeader WHERE RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE " + getIsNotTransmittedAndApprovedText() + " and ActivityType = 67) ";
		String ValidateOrderLines = "SELECT * FROM ValidateOrderLines WHERE RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE " 
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType = 67) ";
		String ValidateRequests = "SELECT * FROM ValidateRequest WHERE RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE " + getIsNotTransmittedAndApprovedText() + " and ActivityType = 67) ";
		String ValidateRequestDetails = "SELECT * FROM ValidateRequestDetails WHERE RequestUUID IN (SELECT mobile_number FROM ActivityTable WHERE " + getIsNotTransmittedAndApprovedText() + " and ActivityType = 67) ";

		String[] querys = new String[] { SQL, ValidateOrderHeaders,
				ValidateOrderLines, ValidateRequests, ValidateRequestDetails };
		String tag = "DSApprovalRequest";
		String fileName = "DSApprovalRequest.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 68 approval responses; the main rows are written under DTResponse instead of DTRequest.
	 */
	private void CreateApprovalResponseFile() throws XMLException {
		String[] tables = new String[] { "DTResponse",
				"DTValidateOrderResponse" };

		String SQL = GetActivityQuery() + "  and ActivityType = 68";
		String Responses = "SELECT * FROM ValidateOrderResponse WHERE activity_id IN (SELECT _id FROM ActivityTable WHERE " + getIsNotTransmittedAndApprovedText() + " and ActivityType = 68) ";

		String[] querys = new String[] { SQL, Responses };
		String tag = "DSApprovalResponse";
		String fileName = "DSApprovalResponse.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 69 activities and their SortedRouts rows, matched by activity_id.
	 */
	private void CreateSortRouteFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTSortRouteLines" };
		String SQL = GetActivityQuery() + "  and ActivityType = 69";
		String Lines = "SELECT * FROM SortedRouts WHERE activity_id IN (SELECT _id FROM ActivityTable WHERE " + getIsNotTransmittedAndApprovedText() + " and ActivityType = 69) ";

		String[] querys = new String[] { SQL, Lines };
		String tag = "DSSortRoute";
		String fileName = "DSSortRoute.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 76: headers are matched by activity_id, and lines by headerId through those headers;
	 * both use SELECT *.
	 */
	private void CreateVisitsScheduleFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTVisitsScheduleHeader", "DTVisitsScheduleLines" };
		String SQL = GetActivityQuery() + " and ActivityType = 76";
		String Headers = " SELECT * "
				+ " FROM VisitsScheduleHeader "
				+ " WHERE activity_id in (select _id  from ActivityTable where  "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType = 76)";
		String Lines = " SELECT * "
				+ " FROM VisitsScheduleLines "
				+ " WHERE headerId in "
				+ "(select _id from VisitsScheduleHeader where activity_id in  "
				+ "(select _id from ActivityTable where " + getIsNotTransmittedAndApprovedText()
				+ " and ActivityType = 76))";
		String[] querys = new String[] { SQL, Headers, Lines };
		String tag = "DSVisitsSchedule";
		String fileName = "DSVisitsSchedule.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 123 activities and their LeftOverLines rows, matched on activityId.
	 */
	private void CreateLeftOverReportFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTLeftOverLine" };
		String SQL = GetActivityQuery() + " and ActivityType = 123";
		String Lines = " SELECT * "
				+ " FROM LeftOverLines "
				+ " WHERE activityId in (select _id  from ActivityTable where  "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType = 123)";
		String[] querys = new String[] { SQL,  Lines };
		String tag = "DSLeftOver";
		String fileName = "DSLeftOver.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 114 activities and their DvirLines rows, matched on activityId.
	 */
	private void CreatePreTripDVIRFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTDvirLine" };
		String SQL = GetActivityQuery() + " and ActivityType = 114";
		String Lines = " SELECT * "
				+ " FROM DvirLines "
				+ " WHERE activityId in (select _id  from ActivityTable where  "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType = 114)";
		String[] querys = new String[] { SQL,  Lines };
		String tag = "DSDvir";
		String fileName = "DSDvir.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Types 65 and 66 share one file. Both the main query and the EdiHeader subquery test the pair
	 * with OR, so changing the types means editing both conditions.
	 */
	private void CreateEdiFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTEdiHeader" };
		String SQL = GetActivityQuery() + " and (ActivityType = 65 OR ActivityType = 66)";
		String Lines = " SELECT * "
				+ " FROM EdiHeader "
				+ " WHERE activityId in (select _id  from ActivityTable where  "
				+ getIsNotTransmittedAndApprovedText() + " and (ActivityType = 65 OR ActivityType = 66))";
		String[] querys = new String[] { SQL,  Lines };
		String tag = "DSEdi";
		String fileName = "DSEdi.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Fills the work folder with everything except the DS files: two log copies, delivery
	 * pictures, an optional database copy, and files from nine source folders. Each file that
	 * AddFilesFromFolder copies is recorded in one MediaDescriptionGenerator, whose XML is written
	 * last. The log, delivery picture and database copies get no description entry.
	 */
	private void AddOtherFiles(final File dir) {

		final MediaDescriptionGenerator generator = new MediaDescriptionGenerator();

		// Returns the name up to its last dot, so "123.jpg" gives "123" and "a.b.png" gives "a.b".
		// A name with no dot makes substring(0, -1) throw; AddFilesFromFolder catches that and
		// skips the file even when no filter is set.
		final IConvertStringStrategy convertToNoExtention = new IConvertStringStrategy() {

			@Override
			public String convert(String s) {
				return s.substring(0, s.lastIndexOf('.'));
			}
		};

		// Returns the text before the first underscore, so "A17_2.jpg" gives "A17". A name without
		// an underscore throws, and that file is skipped.
		final IConvertStringStrategy beforeUnderScore = new IConvertStringStrategy() {

			@Override
			public String convert(String s) {
				return s.substring(0, s.indexOf('_'));
			}
		};

		// Log copies are best effort: any exception, such as a missing log file, is swallowed and
		// the export goes on.
		try {
			String src = Logger.GetLogFilePath(Logger.LogType.regular);
			String dst = dir.getAbsolutePath() + "/AskiLog.log";
			AppStoragePaths.copyFile(src, dst);
		} catch (Exception e) {
			
		}
		try {
			String src = Logger.GetLogFilePath(Logger.LogType.TraceLog);
			String dst = dir.getAbsolutePath() + "/TraceLog.log";
			AppStoragePaths.copyFile(src, dst);
		} catch (Exception e) {

		}

		// Delivery pictures are copied straight into the work folder with no media description
		// entry.
		FilesUtils.copyDirContent(Utils.GetPictureDeliveryLocation(), dir.getAbsolutePath());

		// The database copy is added only when IsBackupDBWhenSync is set.
		if (AppHash.Instance().IsBackupDBWhenSync ) {
			copyRegularDB(dir);
		}

		// No filter here, so every file in the transmit folder goes in with type Print and its
		// name minus the extension as activity id.
		AddFilesFromFolder(dir, new File(AppStoragePaths.toTransmitFolder()),
				"Print", generator, convertToNoExtention, null);

		AddFilesFromFolder(dir, new File(AppStoragePaths.assetsScanFolder()),
				"Asset", generator, beforeUnderScore, null);

		// Only questionnaire pictures whose extracted key is among the mobile numbers of
		// not-transmitted questionnaires are copied. If looking up that set throws, the exception
		// is swallowed and the whole folder is left out. An empty set also adds nothing.
		try {
			AddFilesFromFolder(
					dir,
					new File(AppStoragePaths.questionnairesFolder()),
					"QuestionnairesPictures",
					generator,
					Questionnaire.createKeyExtractor()::format,
					Questionnaire.getMobileNumbersByState(ctx,
							ActivityRecord2.TransmitStatus.NotTransmitted));
		} catch (Exception e) {
			//Swallow
		}

		// Same filtered pattern for shelf survey pictures, keyed by ShelfSurvey's file key
		// formatter.
		try {
			AddFilesFromFolder(
					dir,
					new File(AppStoragePaths.shelfSurveysFolder()),
					"ShelfSurveysPictures",
					generator,
					ShelfSurvey.getFileKeyFormatter()::format,
					ShelfSurvey.getMobileNumbers(ctx,
							ActivityRecord2.TransmitStatus.NotTransmitted));
		} catch (Exception e) {
			//Swallow
		}

		// Dynamic details pictures reuse ShelfSurvey's file key formatter but are filtered by the
		// mobile numbers that DocumentComments returns.
		try {
			AddFilesFromFolder(
					dir,
					new File(AppStoragePaths.dynamicDetailsFolder()),
					"DynamicDetailsPictures",
					generator,
					ShelfSurvey.getFileKeyFormatter()::format,
					DocumentComments.getMobileNumbersByState(ctx,
							ActivityRecord2.TransmitStatus.NotTransmitted));
		} catch (Exception e) {
			//Swallow
		}

		// Every customer turn file is copied, with its name minus the extension as activity id.
		AddFilesFromFolder(dir,
				new File(AppStoragePaths.customerTurnFolder()),
				"CustomerTurn", generator, convertToNoExtention, null);

		// Customer asset pictures are linked to their activity through the picture name map
		final Map<String, String> f_MobileNumbersToPictureNames = AssetBL
				.getMobileNumbersToPictureNames(ctx);
		// Receives each camera file name and returns the map's value for that name used as a key,
		// or null when the name is absent. With no filter the picture is still copied, and its
		// MediaDescription then gets a null activity id.
		final IConvertStringStrategy pictureNameByMobileNumber = new IConvertStringStrategy() {

			@Override
			public String convert(String mobileNumber) {
				return f_MobileNumbersToPictureNames.get(mobileNumber);
			}
		};
		AddFilesFromFolder(dir, new File(AppStoragePaths.cameraFolder()),
				"CustAsset", generator, pictureNameByMobileNumber, null);

		// Planogram files from the take-picture folder, all copied, with extensionless names as
		// ids.
		AddFilesFromFolder(dir,
				new File(AppStoragePaths.takePicFolder()), "Planogram",
				generator, convertToNoExtention, null);

		// DEX files, all copied, with extensionless names as ids.
		AddFilesFromFolder(dir, new File(AppStoragePaths.dexFolder()),
				"DEX", generator, convertToNoExtention, null);

		// Must run after every Add call. dir.getPath() lacks a trailing separator, so one is
		// appended before the path is passed on.
		generator.GenerateXml(dir.getPath() + "/");
	}

	/**
	 * Copies AskiDB.db from the database folder into dir under the same name; the boolean that
	 * copyFile returns is not checked.
	 */
	private void copyRegularDB(final File dir) {
		AppStoragePaths.copyFile(AppStoragePaths.dbFolder() + "AskiDB.db",
				dir.getAbsolutePath() + "/AskiDB.db");
	}

	/**
	 * Copies each plain file of folder into dir and records a MediaDescription of the given type
	 * for each copy. Subfolders are skipped, not entered, and a folder for which listFiles returns
	 * null adds nothing. An exception for one file, including one thrown by the strategy, skips
	 * only that file.
	 */
	private void AddFilesFromFolder(final File dir, final File folder,
			String type, MediaDescriptionGenerator generator,
			IConvertStringStrategy activityFinderStrategy,
			Set<String> allowedActivityIds) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			try {
				if (files[i].isDirectory()) {
					continue;
				}

				// allowedActivityIds null means do not care and add all pics
				// allowedActivityIds.size > 0 means allow filter by activity ids
				String activityId = activityFinderStrategy.convert(files[i].getName());
				// An empty set gives false for every file, so a lookup that found no pending
				// activities sends nothing from that folder. Example: with the set {"M1"}, files
				// M1_a.jpg and M2_b.jpg, and a key taken before the underscore, only M1_a.jpg is
				// copied.
				boolean addPic = allowedActivityIds == null || (allowedActivityIds.size() > 0 && allowedActivityIds.contains(activityId));

				if (addPic) {
					String dest = dir.getAbsolutePath() + "/"
							+ files[i].getName();

					// The description entry is added only when copyFile reports success.
					if (AppStoragePaths.copyFile(files[i].getPath(), dest)) {
						generator.Add(new MediaDescription(type, files[i].getName(),
								activityId));
					}
				}

			} catch (Exception e) {
				// Cannot copy the file
			}
		}
	}

	/**
	 * Marks every ActivityTable row with IsTransmit 0 as 1, whatever its type, then backs up or
	 * deletes the exported files. Rows holding any other IsTransmit value are not changed here.
	 */
	public void EndSendDataTask() {
		DBHelper.RunSQL(ctx, "AskiDB.db", "update ActivityTable set IsTransmit = 1 where IsTransmit = 0 ");
		CleanFiles(ctx);
	}

	/**
	 * Folders passed a null backup are only emptied; the others are copied to their backup folder
	 * first. The names handled in the camera folder go to AssetBL.UpdateSourceForBackup.
	 * Subfolders in each location are left in place.
	 */
	private void CleanFiles(Context ctx) {
		BckpFiles(new File(AppStoragePaths.toTransmitFolder()), null);
		BckpFiles(new File(AppStoragePaths.assetsScanFolder()), new File(
				AppStoragePaths.assetsScanBackupFolder()));
		BckpFiles(new File(AppStoragePaths.customerTurnFolder()), new File(
				AppStoragePaths.customerTurnBackupFolder()));
		AssetBL.UpdateSourceForBackup(ctx, BckpFiles(new File(
				AppStoragePaths.cameraFolder()), new File(
				AppStoragePaths.cameraBackupFolder())));
		BckpFiles(new File(AppStoragePaths.takePicFolder()), new File(
				AppStoragePaths.takePicBackupFolder()));
		BckpFiles(new File(AppStoragePaths.dexFolder()), null);
		BckpFiles(new File(Utils.GetPictureDeliveryLocation()), null);

		// The vending Logger's files are deleted and the logger is reinitialised with null. Any
		// failure is swallowed, so EndSendDataTask still returns normally.
		try {
			com.jalvavio.vending.Logger.Logger.DeleteLogFiles();
			com.jalvavio.vending.Logger.Logger.InitLogger(null);
		} catch (Exception e) {
		}

	}

	/**
	 * Deletes every plain file in location, copying it to backup first when backup is not null
	 * (a file whose copy fails is kept), and returns the names handled. A missing location ends
	 * in the catch with an empty set.
	 */
	private Set<String> BckpFiles(File location, File backup) {
		Set<String> bckped = new HashSet<String>();
		try {
			File[] files = location.listFiles();
			if (backup != null && !backup.exists()) {
				backup.mkdirs();
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					continue;
				}
				if (backup != null) {
					String dest = backup.getAbsolutePath() + "/"
							+ files[i].getName();
					if (!AppStoragePaths.copyFile(files[i].getPath(), dest)) {
						continue;
					}
				}
				// Names are recorded before delete runs, so the set lists every file handed to
				// delete, whether or not deletion succeeded.
				bckped.add(files[i].getName());
				files[i].delete();
			}
		} catch (Exception e) {
			Logger.Instance().Write("Unable to  Bckp/delete files", e);
		}
		return bckped;
	}

	/**
	 * Order export for activity types 1 and 200: eleven queries whose rows fill DSOrder2.xml.
	 * Child queries that join ActivityTable with other tables use the table-qualified filter. The
	 * header and detail queries reach ActivityTable only through nested IN subqueries and use the
	 * bare form.
	 */
	private void CreateDocFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTOrderHeader",
				"DTOrderDetail", "DTOrderPromotion", "DTDynamicComments",
				"DTConditionPricing", "DTDocLineSerials", "DTBundle",
				"DTDynamicProductComments", "DTDynamicCategoryComments", "VerificationLines" };

		String DocHeaders = GetActivityQuery()
				+ "  and (ActivityType=1 or ActivityType=200)";
		String Headers = "select _id As DocHeaderID, supply_date, credit_term_code, net_amount, activity_id,"
				+ " discount_amount, comments "
				+ ",extra_detail_idout"
				+ ",vat_amount"
				+ ",Tot_Amount_No_Vat"
				+ ",Comment1"
				+ ",Comment2"
				+ ",PaymentTermsDate"
				+ ",PaymentPostponement" + " ,BaseOrderId";
		Headers += " , PackageAtExchange , PONumber ";
		Headers += " ,  GuriReturnCaseBarcode , GuriCasesQuantity  , GuriDebitNetworkNumber , GuriIsCustomerDestroyedInShop";
		Headers += " , SelectedRequestCommentId, TotalRoundValueWithoutTax , StornoNumerator , StornoStatus , TotalVolume";
		Headers += ", FromUserID, ToUserID, TotalMultiTaxAmount1, TotalMultiTaxAmount2, TotalMultiTaxAmount3";
		Headers += " , SupplierId";
		Headers += " , OnlineCreditApprovalNumber , OnlineTransactionRequestUUID ,PaymentMobileNumber ";
		Headers += " , TotalDeposit, MinimumDocApproveCode, SupplyDateApproveCode, ElectronicInvoiceId";
		Headers += ", PlannedDetail1, PlannedDetail2, PlannedDetail3, PlannedDetail4, PlannedDetail5, PlannedDetail6, PlannedDetail7, PlannedDetail8, PlannedDetail9, PlannedDetail10";
		Headers += "  from DocHeader ";
		Headers += "  where";
		Headers += " activity_id in (select _id  from ActivityTable where  ";
		Headers += "" + getIsNotTransmittedAndApprovedText() + " and (ActivityType=1 or ActivityType=200))";

		// Details is a UNION of two SELECTs over DocLines: this first one emits lines with any
		// paid quantity or flag, and the second emits bonus quantities as separate rows. UNION
		// pairs columns by position, so a column added to one SELECT must be added at the same
		// place in the other.
		String Details = "SELECT header_key As DocHeaderID, _id As LineItemID, product_code, '' as product_name, unit_price, qty_per_case"
				+ ", qty_units, qty_cases"
				+ ",manual_discounts , discounts, customer_discounts"
				+ ",Base_Price,ManualDiscountType, LineStatus , typedQty, Remark"
				+ ",ReturnReasonID ,TAX, typedDealQty as FromSecuring"
				+ ", qty_units_deal as FromSecuringUnits"
				+ ", qty_cases_deal as FromSecuringCases,CashDiscount,'' as RelatedProdForBonus ";
		Details += " , PlannedQtyCases , PlannedQtyUnits , PlannedQtyCasesBonus , PlannedQtyUnitsBonus , DecreasePlanReasonId , BaseDocId";
		Details += ", qty_units_dmg, qty_cases_dmg ";
		Details += ", PromotionIDOut ";
		Details += ", PackageId";
		Details += ", TotalWeight";
		Details += ", CageQuantity";
		Details += ", InsertTime";
		Details += ", IsUserChangedPromotion";
		Details += ", ExtraQtyCases"; 
		Details += ", ExtraQtyUnits";
		Details += ",  RowID  ";
		Details += ", Baskets";
		Details += ", InsertIndex ";
		Details += ", KitFlag ";
		Details += ", MatrixSaleRowID ";
		Details += ", MatrixSaleColumnID ";
		Details += ", BasedQtyInUnits ";
		Details += ",BasedQtyDmgInUnits  ";
		Details += ", batch";
		Details += ", expiredDate ";
		Details += ", BonusBudgetType ";
		Details += ", WeightsQuantity";
		Details += ", ReturnReasonExpiredDate";
		Details += ", ReturnReasonBatch";
		Details += ", RejectionCode";
		Details += ", StockByInfluence"; 
		Details += ", IsFromPlanned";
		Details += ", SaveByParameter";
		Details += ", IsCancelGradedDiscountLimit";
		Details += ", ProductWeightTyping";
		Details += ", BaseDocDate";
		Details += ", DealLevelId";
		Details += " FROM DocLines ";
		// Keeps lines with any non-zero paid, planned, extra, damaged or based quantity, a
		// non-null StockByInfluence, IsFromPlanned set, or SaveByParameter 1. A line with only
		// bonus quantities passes only the second SELECT.
		Details += " WHERE (qty_units<> 0 or qty_cases<>0 or typedDealQty<>0";
		Details += " or PlannedQtyCases<>0 or PlannedQtyUnits<>0 ";
		Details += " or ExtraQtyCases <> 0 or ExtraQtyUnits <> 0 ";
		Details += " or qty_units_dmg<>0 or qty_cases_dmg<>0";
		Details += " or BasedQtyInUnits  <> 0  ";
		Details += " or BasedQtyDmgInUnits <> 0";
		Details += " or StockByInfluence IS NOT NULL"; 
		Details += " or IsFromPlanned <> 0";
		Details += " or SaveByParameter = 1";
		Details += ") and " + 
		 "header_key in (select _id from DocHeader where activity_id in " +
		 " (select _id from ActivityTable where "
		 + getIsNotTransmittedAndApprovedText() + " and (ActivityType=1 or ActivityType=200)  ))";
		 

		Details += " UNION ";

		// Bonus row: qty_bonus and qty_cases_bonus become qty_units and qty_cases, unit_price is
		// 0, manual_discounts 100 and LineStatus 1, and the weight and based quantities are
		// zeroed. Example: a line with qty_units 5 and qty_bonus 1 yields two DTOrderDetail
		// elements with the same LineItemID, one with qty_units 5 at its price and one with
		// qty_units 1 at price 0.
		Details += "SELECT header_key As DocHeaderID, _id As LineItemID, product_code, '' as product_name, 0 as unit_price, qty_per_case"
				+ ",qty_bonus as qty_units,qty_cases_bonus as qty_cases"
				+ ", 100 as manual_discounts, discounts, customer_discounts"
				+ ",Base_Price, 0 as ManualDiscountType, 1 as LineStatus "
				+ ",typedBonusQty as typedQty," + " Remark"
				+ ",ReturnReasonID ,TAX"
				+ ", 0 as FromSecuring, 0 as FromSecuringUnits, 0 as FromSecuringCases,CashDiscount"
				+ ", ManualRelatedProdForBonus as RelatedProdForBonus ";

		Details += " , PlannedQtyCases , PlannedQtyUnits , PlannedQtyCasesBonus , PlannedQtyUnitsBonus , DecreasePlanReasonId  , BaseDocId";

		Details += ", qty_units_dmg, qty_cases_dmg ";
		Details += ", PromotionIDOut ";
		Details += ", PackageId";
		Details += ", 0 as TotalWeight";
		Details += ", 0 as CageQuantity";
		Details += ", InsertTime";
		Details += ", IsUserChangedPromotion";
		Details += ",  ExtraQtyCases, ExtraQtyUnits";
		Details += ", RowID  ";
		Details += ", Baskets";
		Details += ", InsertIndex ";
		Details += ", KitFlag ";
		Details += ", MatrixSaleRowID ";
		Details += ", MatrixSaleColumnID ";
		Details += ", 0 as BasedQtyInUnits ";
		Details += ", 0 as BasedQtyDmgInUnits  ";
		Details += ", batch";
		Details += ", expiredDate ";
		Details += ", BonusBudgetType ";
		Details += ", 0 as WeightsQuantity";
		Details += ", ReturnReasonExpiredDate";
		Details += ", ReturnReasonBatch";
		Details += ", RejectionCode";
		Details += ", StockByInfluence"; 
		Details += ", IsFromPlanned";
		Details += ", SaveByParameter";
		Details += ", IsCancelGradedDiscountLimit";
		Details += ", ProductWeightTyping";
		Details += ", BaseDocDate";
		Details += ", DealLevelId";
		Details += " FROM DocLines ";
		Details += " WHERE (qty_bonus<> 0 or qty_cases_bonus<>0";
		Details += " or PlannedQtyCasesBonus<>0 or PlannedQtyUnitsBonus<>0) and "
				+ "header_key in (select _id from DocHeader where activity_id in "
				+ " (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and (ActivityType=1 or ActivityType=200 ) ))";

		// From here on each child query joins DocHeader and ActivityTable directly, so the filter
		// is built with the ActivityTable. prefix to keep IsTransmit and TransmissionApprove tied
		// to that table.
		String Promotions = "select header_key, PromotionIDOut "
				+ ", BlockFlag, ProductIDOut, FromDate, ToDate "
				+ "   from DocPromotion inner join DocHeader on "
				+ " DocPromotion.header_key = DocHeader._id "
				+ " inner join ActivityTable on "
				+ "DocHeader.activity_id = ActivityTable._id where "
				+ getIsNotTransmittedAndApprovedText(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		// Only comments stored with ActivityTypeId 1 are sent, for type 200 documents as well.
		String DynamicComments = "SELECT header_key , "
				+ " FieldID , Value "
				+ " FROM DynamicComments inner join DocHeader ON "
				+ "DynamicComments.header_key = DocHeader._id "
				+ " INNER JOIN ActivityTable on "
				+ "DocHeader.activity_id = ActivityTable._id where "
				+ getIsNotTransmittedAndApprovedText(true) + " and DynamicComments.ActivityTypeId = 1 and "
				+ "(ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		String ConditionPricing = "SELECT"
				+ "\tDocLineConditionPricing.*  " +
				" FROM DocLineConditionPricing inner join DocHeader ON "
				+ "DocLineConditionPricing.DocHeaderId = DocHeader._id "
				+ " INNER JOIN ActivityTable on "
				+ "DocHeader.activity_id = ActivityTable._id where "
				+ getIsNotTransmittedAndApprovedText(true)
				+ " and (ActivityTable.ActivityType=1  or "
				+ "ActivityTable.ActivityType=200)";

		// Serials are reached through DocLines, and each row carries its DocHeader id as
		// DocHeaderID so it can be matched to a header in the flat output.
		String DocLinesSerial = "SELECT LineID, SerialID, RemarkID, RemarkName, ManualScan, DocHeader._id as DocHeaderID FROM DocLineSerials ";
		DocLinesSerial += ", DocLines, DocHeader, ActivityTable ";
		DocLinesSerial += "WHERE DocLineSerials.LineID = DocLines._id ";
		DocLinesSerial += "AND DocLines.header_key = DocHeader._id ";
		DocLinesSerial += "AND DocHeader.activity_id = ActivityTable._id ";
		DocLinesSerial += "AND " + getIsNotTransmittedAndApprovedText(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		// Only type 1 documents and bundle rows with a LineItemID above 0 are exported, so type
		// 200 documents send no bundles.
		String Bundle = "SELECT Bundle.HeaderId, Bundle.Name, Bundle.BundleGroupId, Bundle.ProductLineNumber, Bundle.OccurrenceNumber, Bundle.BundleId, Bundle.LineItemID FROM Bundle ";
		Bundle += "inner join DocHeader on Bundle.HeaderId = DocHeader._id ";
		Bundle += "INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id ";
		Bundle += "where " + getIsNotTransmittedAndApprovedText(true);
		Bundle += " and ActivityTable.ActivityType=1 AND Bundle.LineItemID > 0";

		String DynamicProductComments = "SELECT header_key, FieldID , Value, ProductRowId, LineID  FROM DynamicProductComments inner join DocHeader ON "
				+ "DynamicProductComments.header_key = DocHeader._id  "
				+ "INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id where "
				+ getIsNotTransmittedAndApprovedText(true)
				+ " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		String DynamicCategoryComments = "SELECT header_key, FieldID , Value, CategoryId  FROM DynamicCategoryComments inner join DocHeader ON "
				+ "DynamicCategoryComments.header_key = DocHeader._id  "
				+ "INNER JOIN ActivityTable on DocHeader.activity_id = ActivityTable._id where "
				+ getIsNotTransmittedAndApprovedText(true)
				+ " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		// VerificationLines is not in generateDefault, so documents without verification scans
		// produce no VerificationLines element.
		String VerificationLinesSerial = "SELECT VerificationLines._id, VerificationLines.docHeaderId, VerificationLines.productCode, VerificationLines.scannedSerial, VerificationLines.quantity FROM VerificationLines ";
		VerificationLinesSerial += ", DocHeader, ActivityTable ";
		VerificationLinesSerial += "WHERE VerificationLines.docHeaderId = DocHeader._id ";
		VerificationLinesSerial += "AND DocHeader.activity_id = ActivityTable._id ";
		VerificationLinesSerial += "AND " + getIsNotTransmittedAndApprovedText(true) + " and (ActivityTable.ActivityType=1  or ActivityTable.ActivityType=200)";

		String[] querys = new String[] { DocHeaders, Headers, Details, Promotions, DynamicComments, ConditionPricing, DocLinesSerial, Bundle, DynamicProductComments, DynamicCategoryComments, VerificationLinesSerial };
		String tag = "DSOrder";
		String fileName = "DSOrder2.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);

	}

	/**
	 * Type 14 pictures are matched by picture_guid equal to the activity's mobile_number, not by
	 * an activity id column.
	 */
	private void CreateTakePictureFile() throws XMLException {
		String TakePictures = GetActivityQuery() + "  and ActivityType = 14";

		String TakePicture = "select _id, subject, comment, email,  picture_guid, ProductId ";
		TakePicture += ", AlarmDateTime, SubjectId, SubSubjectId, StatusId, AlarmType, PublicMessage from  Picture ";
		TakePicture += "where ";
		TakePicture += "  picture_guid  in (select mobile_number from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType=14 )";

		String tag = "TakePictures";
		String tables[] = { "DTRequest", "Picture" };
		String[] querys = new String[] { TakePictures, TakePicture };
		String fileName = "TakePicture.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 27 activities and their KMUpdate rows, written under the CarMaintenance element name.
	 */
	private void CreateCarMaintenanceFile() throws XMLException {
		String CarMaintenance = GetActivityQuery() + "  and ActivityType = 27";
		String CarMaintenanceSQL = "select _id, CarNumber , KmNumber , Remark ,  activity_id from KMUpdate ";
		CarMaintenanceSQL += "where  activity_id in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType=27 )";
		String tag = "DSCarMaintenance";
		String tables[] = { "DTRequest", "CarMaintenance" };
		String[] querys = new String[] { CarMaintenance, CarMaintenanceSQL };
		String fileName = "CarMaintenance.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	// CreateCreditFromInvoiceFile
	public void CreateCreditFromInvoiceFile() throws XMLException {
		final String[] tables = new String[] { "DTRequest", "DTCreditHeader",
				"DTCreditLines" };
		String SQL = GetActivityQuery()
				+ "  and ActivityType=50";
		String HeadersQuery = "select _id As CreditHeaderID, activity_id , invoice_id , credit_type ";
		HeadersQuery += ",from_date , to_date , service_date , group_selection_code , codes , reason_code , credit_value, comment "
				+ "  from CreditHeader " + " where activity_id in"
				+ " (select _id  from ActivityTable where  "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=50)";
		String DetailsQuery = "select header_key As CreditHeaderID, _id As LineItemID,  line_id as SaleInvoiceLine_LineID , new_discount , reason_code, qty, price, new_price, product_id FROM CreditLines ";
		DetailsQuery += " where header_key in ";
		DetailsQuery += "(select _id from CreditHeader where activity_id in ";
		DetailsQuery += " (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=50  ))";

		String[] querys = new String[] { SQL, HeadersQuery, DetailsQuery };
		String tag = "DSCreditInvoice";
		String fileName = "CreditInvoice.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);

	}

	/**
	 * Type 11 activities and their CancelVisit code and remark rows.
	 */
	private void CreateCancelVisitFile() throws XMLException {
		String CancelVisits = GetActivityQuery() + "  and ActivityType = 11";
		String CancelVisit = "select _id, v_c_code, v_c_remark, activity_id from CancelVisit ";
		CancelVisit += "where  activity_id in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType=11 )";
		String tag = "CancelVisits";
		String tables[] = { "DTRequest", "CancelVisit" };
		String[] querys = new String[] { CancelVisits, CancelVisit };
		String fileName = "CancelVisit.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);

	}

	/**
	 * Type 3 activities that own a PaymentHeader row, through GetActivityQuery's table link, with
	 * payment lines, invoice relations and dynamic comments. DTPaymentAR and DTDynamicComments are
	 * in generateDefault, so while the main query has rows, an empty relation or comment query
	 * still yields a <dummy/> element.
	 */
	private void CreatePaymentFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTPaymentHeader",
				"DTPaymentDetail", "DTPaymentAR", "DTDynamicComments" };

		String PayHeaders = GetActivityQuery("PaymentHeader", "activity_id")
				+ "  and ActivityType=3";
		String Headers = "select _id As PaymentHeaderID, amount, paymentDate, NonRelatedAmount,AverageDebtDate,"
				+ " activity_id, ReceiptBookRowID, RBPrefix, RBNumber, RBSuffix ,CommentSelectedID, ApprovalAuthority,PONumber ";
		Headers += " , StornoNumerator , StornoStatus, CreditTransactionID, CreditTransactionRequestUUID, InvoiceMobileNumber ";
		Headers += " from PaymentHeader  where activity_id in (select _id  from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=3)";

		String Details = "select header_key As PaymentHeaderID, _id As LineItemID, "
				+ "payment_type,   amount , paymentDate , bankCode , branchCode, checkCode"
				+ " ,accountCode, numOfPayments"
				+ " from PaymentLines  where header_key in ";
		Details += "(select _id from PaymentHeader where activity_id in ";
		Details += " (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=3  ))";

		// InvoiceAmount is exported under the name RemainedAmount.
		String AR = "select header_key As PaymentHeaderID, _id As LineItemID, invoiceID, amountRelated "
				+ "  ,DueDate, InvoiceAmount As RemainedAmount, RelatedCash, RelationComment from PaymentAR "
				+ " where header_key in ";
		AR += "(select _id from PaymentHeader where activity_id in ";
		AR += " (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=3  ))";

		String Comments = "SELECT header_key , ";
		Comments += " FieldID , Value ";
		Comments += " FROM DynamicComments inner join PaymentHeader ON ";
		Comments += "DynamicComments.header_key = PaymentHeader._id ";
		Comments += " INNER JOIN ActivityTable on ";
		Comments += "PaymentHeader.activity_id = ActivityTable._id where ";
		Comments += getIsNotTransmittedAndApprovedText()
				+ " and DynamicComments.ActivityTypeId = 3 and "
				+ "ActivityTable.ActivityType = 3";

		String[] querys = new String[] { PayHeaders, Headers, Details, AR,
				Comments };
		String tag = "DSPayment";
		String fileName = "DSPayment2.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);

	}

	/**
	 * Type 16 questionnaires: headers, answer lines and table-question answers. The last two link
	 * to the header through header_key, exported as QuestHeaderID.
	 */
	private void CreateQuestFile() throws XMLException {
		String[] tables = new String[] { "DTRequest", "DTQuestHeader",
				"DTQuestDetail", "DTTableQuest" };

		String QuestHeaders = GetActivityQuery() + "  and ActivityType=16";
		String Headers = "select _id As QuestHeaderID, activity_id "
				+ ", QuestID , QuestDate, IsPicos  ";
		Headers += " from QuestHeader  where activity_id in"
				+ " (select _id  from ActivityTable where  "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=16)";

		String Details = "select header_key As QuestHeaderID, _id As LineItemID, ";
		Details += " QuestRowId, QuestionTypeID, QuestionAnswer, Points, QuestionAnswerComment FROM QuestLines ";
		Details += " where header_key in ";
		Details += "(select _id from QuestHeader where activity_id in ";
		Details += " (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=16  ))";
		
		
		String TableAns = "select header_key as QuestHeaderID, _id as LineID, QuestionID, QuestRowId, ColumnCode, RowCode, Answer ";
		TableAns += "from TableQuestionAnswers ";
		TableAns += " where header_key in ";
		TableAns += "(select _id from QuestHeader where activity_id in ";
		TableAns += " (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=16  ))";

		String[] querys = new String[] { QuestHeaders, Headers, Details, TableAns };
		String tag = "DSQuestionnaire";
		String fileName = "DSQuestionnaire2.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);

	}

	/**
	 * Public; type 13 survey headers and answers, exported under the DSCompetitor root and file
	 * name.
	 */
	public void CreateShelfSurveyFile() throws XMLException {
		String[] tables = new String[] { "DTRequest",
				"DTShelfSurveyHeader", "DTShelfSurveyDetail" };

		String QuestHeaders = GetActivityQuery() + "  and ActivityType=13";
		String Headers = "select _id As ShelfSurveyID, activity_id  ";
		Headers += ", SurveyID , SurveyDate, NavigationChainId   ";
		Headers += "from ShelfSurveyHeader  where activity_id in"
				+ " (select _id  from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=13)";

		String Details = "select header_key As ShelfSurveyID, _id As LineItemID, ";
		Details += " SurveyQuestionID , SurveyQuestionTypeID , SurveyProductCode , Answer  FROM ShelfSurveyLines ";
		Details += " where header_key in ";
		Details += "(select _id from ShelfSurveyHeader where activity_id in ";
		Details += " (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText() + " and ActivityType=13  ))";

		String[] querys = new String[] { QuestHeaders, Headers, Details };
		String tag = "DSCompetitor";
		String fileName = "DSCompetitor2.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);

	}

	/**
	 * Type 46 scans, one DTScan element per AssetsScan row with its barcode and picture path.
	 */
	private void CreateScanAssets() throws XMLException {
		String ScanAssets = GetActivityQuery() + "  and ActivityType = 46";
		String ScanAsset = "select _id, activity_id, barcode, picturePath  from  AssetsScan ";
		ScanAsset += "where   activity_id  in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType=46 )";

		String tag = "AssetsScan";
		String[] tables = new String[] { "DTRequest", "DTScan" };
		String[] querys = new String[] { ScanAssets, ScanAsset };
		String fileName = "DSAssetsScan.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Type 40 activities and their CRMMessage rows under DTCrmMsg.
	 */
	private void CreateCRMMsg() throws XMLException {
		String CRM = GetActivityQuery() + "  and ActivityType = 40";
		String AssetScan = "select _id, activity_id, CRMIdOutNew, StatusCode, Text  from  CRMMessage ";
		AssetScan += "where   activity_id  in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType= 40 )";

		String tag = "CRM";
		String[] tables = new String[] { "DTRequest", "DTCrmMsg" };
		String[] querys = new String[] { CRM, AssetScan };
		String fileName = "DSCRM.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Customer detail updates. The name column is exported as ContactName, and both queries take
	 * the type number from SaveCustomerDetails.
	 */
	private void CreateCustUpdate() throws XMLException {
		String CustomerUpdate = GetActivityQuery() + "  and ActivityType = "
				+ eActivityType.SaveCustomerDetails.getValue();
		String CustUpdate = "select _id, activity_id, customerId, address , apart , citySpinner , stateSpinner , zipCode , GPS1 , GPS2 ";
		CustUpdate += "  , phone , fax , email , chain , type , segment , user, NumberInStreet ";
		CustUpdate += " , Profile1ID , Profile2ID , Profile3ID , Profile4ID , Profile5ID ";
		CustUpdate += " , Profile6ID , Profile7ID , Profile8ID , Profile9ID ";
		CustUpdate += " , name as ContactName ";
		CustUpdate += " , ExtraDetail1, ExtraDetail2, ExtraDetail3, ExtraDetail4 ";
		CustUpdate += " , ExtraDetail5, ExtraDetail6, ExtraDetail7, ExtraDetail8, ExtraDetail9, ExtraDetail10, ExtraDetail11 ";
		CustUpdate += " , ExtraDetail12, ExtraDetail13, ExtraDetail14, ExtraDetail15, ExtraDetail16, ExtraDetail17, ExtraDetail18 ";
		CustUpdate += " , ExtraDetail19, ExtraDetail20, ExtraDetail21, ExtraDetail22, ExtraDetail23, ExtraDetail24, ExtraDetail25 ";
		CustUpdate += " , ExtraDetail26, ExtraDetail27, ExtraDetail28, ExtraDetail29, ExtraDetail30 ";
		CustUpdate += " from  CustomerDetails where  activity_id  in (select _id from ActivityTable where "
				+ getIsNotTransmittedAndApprovedText()
				+ " and ActivityType= "
				+ eActivityType.SaveCustomerDetails.getValue() + " )";

		String tag = "CustomerUpdate";
		String[] tables = new String[] { "DTRequest", "DTCustomerUpdate" };
		String[] querys = new String[] { CustomerUpdate, CustUpdate };
		String fileName = "DSCustomerUpdate2.xml";
		createNestedXmlFromDB(querys, tag, tables, fileName);
	}

	/**
	 * Uses the zip folder of the current temp folder, the same path GetZipLocation reports, and
	 * discards the returned zip path.
	 */
	public synchronized void createXmlFromDBAndMakeZipFile(boolean TransmitDb, boolean doNotClean)
			throws Exception {
		createXmlFromDBAndMakeZipFile(new File(AppStoragePaths.rootFolder()
				+ m_TempFolder.getFolderName() + "/zip"),
				TransmitDb, doNotClean);

	}

	/**
	 * Prepares the work and zip folders under the current temp folder, fills the work folder, zips
	 * it into a file named after the user code and returns that file's path. synchronized keeps
	 * two calls on one instance from deleting each other's folders mid-run. It throws when an old
	 * folder cannot be deleted, when a DS file cannot be written, or when no zip file exists at
	 * the end.
	 */
	public synchronized String createXmlFromDBAndMakeZipFile(File ZipFolderTmp, boolean TransmitDb, boolean doNotClean)
			throws Exception {

		File tmpFolder = new File(AppStoragePaths.rootFolder()
				+ m_TempFolder.getFolderName());
		File wrkFolder = new File(AppStoragePaths.rootFolder()
				+ m_TempFolder.getFolderName() + "/xmls");

		// If the tmp folder does not exist, create it.
		if (!tmpFolder.exists()) {
			tmpFolder.mkdirs();
		}
		// Delete the files from previous compress if exisit
		if (ZipFolderTmp.exists() && !AppStoragePaths.deleteRecursively(ZipFolderTmp)) {
			throw new Exception("Unable to delete temp folder");
		}
		// Recreated empty, so a zip left by an earlier run cannot satisfy the final exists check.
		ZipFolderTmp.mkdirs();

		// The work folder is wiped as well, so files left by an earlier run do not end up in this
		// zip.
		if (wrkFolder.exists() && !AppStoragePaths.deleteRecursively(wrkFolder)) {
			throw new Exception("Unable to delete temp folder");
		}
		wrkFolder.mkdirs();

		// Example: with the default zip folder, user code 4711 and the Regular temp folder, the
		// path is <root>JALVAVIO/tmp/zip/4711.zip.
		String zipFilePath = ZipFolderTmp.getAbsolutePath() + "/"
				+ Cart.Instance().getUserCode() + ".zip";

		// TransmitDb takes priority over doNotClean. The first writes a shared database into the
		// work folder, the second only copies AskiDB.db, and only when both are false are the DS
		// files and other files produced.
		if (TransmitDb) { 
			ShareClientsDataManager.Sender.CreateDBToTransmit(wrkFolder.getAbsolutePath());
		} else if (doNotClean) {
			copyRegularDB(wrkFolder);
		} else {
			CreateXMLS();
			AddOtherFiles(wrkFolder);
		} 
		// Everything in the work folder at this point goes into the zip, and only that folder, not
		// JALVAVIO/tmp/xmls if they differ.
		String[] strFiles = wrkFolder.list();
		// wrkFolder.list() gives names relative to the work folder, whose path is passed as the
		// third argument.
		Compress c = new Compress(strFiles, zipFilePath,
				wrkFolder.getAbsolutePath());
		c.zip();

		// Only the shared database mode retries the zip; in the other modes a missing zip goes
		// straight to the exception below.
		if (TransmitDb) {
			retryIfDiscLocked(zipFilePath, c); 
		}

		// Final check for every mode: if no zip file exists, it throws with the localized
		// CannotCreateFiles text.
		if (!new File(zipFilePath).exists()) {
			throw new XMLException(ctx.getString(R.string.CannotCreateFiles));
		}

		return zipFilePath; 
	}

	/**
	 * Stops as soon as the zip exists, with no pause between attempts. If the file never appears,
	 * the caller's exists check throws.
	 */
	private void retryIfDiscLocked(String zipFilePath, Compress c) {
		// Retry zipping (up to 1000 times) until the zip file exists
		int retryNumber = 0;
		while (!new File(zipFilePath).exists() && retryNumber < 1000) {
			retryNumber++;
			c.zip();
		}
	}

	/**
	 * Mirrors the path built by the overload without a folder argument. It reads m_TempFolder and
	 * the user code at call time, so both must be unchanged since the zip was made.
	 */
	public String GetZipLocation() {
		return AppStoragePaths.rootFolder() + m_TempFolder.getFolderName() + "/zip/"
				+ Cart.Instance().getUserCode() + ".zip";
	}

	// ************************* XML Creation ***************************
	private String GetActivityQuery() {
		return GetActivityQuery(null, null);
	}

	/**
	 * Builds the DTRequest query: the activity columns, a Version literal holding the app's
	 * version name, an empty CustName, and the Special columns from IncidentalCustomer. The LEFT
	 * JOIN keeps activities without an incidental customer, with those columns null. The string
	 * ends inside the WHERE clause, which lets callers append " and ActivityType = ...".
	 */
	private String GetActivityQuery(String table, String colHeaderLinkName) {
		String SQL;

		SQL = "select ActivityTable._id As ActivityID, ActivityType,  StartDate, StartTime,  EndDate, EndTime, VisitGUID,  IsTransmit,  EndVisit,  CustIDout";
		SQL += ", mobile_number,  DocTypeId, TaskId, '' as CustName";

		SQL += " , '" + Utils.GetVersionName(ctx, true) + "' as Version";

		SQL += " , Description";
		SQL += " ,ActualUser, RequestPrefix,RequestSuffix,RequestNumber as Numerator, IsPhoneDoc ";
		SQL += ",SignerName,SignerEmail, ActualEmployee , BaseDoc , Manifest ";
		SQL += ", GpsX , GpsY, ShipDate , Route";
		SQL += ", Name as SpecialName, Address1 as SpecialAddress1, Address2 as SpecialAddress2, Phone as SpecialPhone, CreditTermsId as SpecialCreditTermsId ";
		SQL += " , City as SpecialCity, State as SpecialState, Zip as SpecialZip ";
		SQL += ", LicensedDealer as SpecialLicensedDealer";
		SQL += ", Printed , VersionName, OsVersion, DeviceModelName ";


		SQL += " from ActivityTable";

		SQL += " LEFT JOIN IncidentalCustomer ON activitytable._id = IncidentalCustomer.activity_id ";

		SQL += " where " + getIsNotTransmittedAndApprovedText() + " ";

		// When both table and column are given (non-empty per AppUtils.isEmpty3), only activities
		// referenced by that table are kept. Example: ("PaymentHeader", "activity_id") adds AND
		// ActivityTable._id IN (SELECT ActivityTable._id FROM ActivityTable, PaymentHeader WHERE
		// ActivityTable._id = PaymentHeader.activity_id).
		if (!AppUtils.isEmpty3(table) && !AppUtils.isEmpty3(colHeaderLinkName)) {
			SQL += String.format("AND ActivityTable._id IN (SELECT ActivityTable._id FROM ActivityTable, %s WHERE ActivityTable._id = %s.%s) ",
					table, table, colHeaderLinkName);
		}

		return SQL;
	}

	/**
	 * @param querys
	 *            Query Details. qurerys[0] is the main query, querys[1] is
	 *            subquery..
	 * @param tag
	 *            root element name of the xml file
	 * @param dtNames
	 *            dt names for the queryes.
	 * @param xmlFileName
	 *            the name of the xml file.
	 * @return true if success.
	 */
	private boolean createNestedXmlFromDB(String[] querys, String tag,
			String[] dtNames, String xmlFileName) throws XMLException {
		// Every DS file goes to JALVAVIO/tmp/xmls, whatever m_TempFolder is. That is the folder
		// that gets zipped only when the temp folder is Regular. An existing file of the same name
		// is overwritten.
		String location = AppStoragePaths.rootFolder() + "JALVAVIO/tmp/xmls/";
		try {
			File f = new File(location);
			if (!f.exists()) {
				f.mkdirs();
			}

			// FileWriter truncates an existing file and writes in the platform's default charset.
			BufferedWriter out = new BufferedWriter(new FileWriter(location
					+ xmlFileName));

			out.write("<" + tag + ">");
			out.newLine();

			// Set only from the first query's row count, so later child queries get a <dummy/>
			// placeholder only when the file has at least one main row. The first query itself is
			// called with false.
			boolean isMainTableHaveRecords = false;

			// loop through the queries..
			for (int i = 0; i < querys.length; i++) {

				// dtNames is indexed in step with querys, so it must follow the same order and
				// hold at least as many entries. Rows are written as flat siblings under the root,
				// not nested in a parent element; the alias id columns carry the links.
				int mainTableRecordsNum = prepareXmlFromDB(ctx, querys[i],
						dtNames[i], out, isMainTableHaveRecords);
				if (i == 0 && mainTableRecordsNum > 0) {
					isMainTableHaveRecords = true;
				}
			}

			out.write("</" + tag + ">");
			out.newLine();
			out.flush();
			out.close();

			// No caller here uses this value; failure is signalled by the XMLException instead.
			return true;
		} catch (IOException e) {
			Logger.Instance().Write(
					"WARNING , CREATE XML " + xmlFileName, e);
			e.printStackTrace();
			// An IOException while opening or writing becomes an XMLException with the localized
			// CannotCreateFiles text, which stops CreateXMLS.
			throw new XMLException(ctx.getString(R.string.CannotCreateFiles));
		}
	}

	/**
	 * Runs one query and writes each row as an element named docMainTable, with one child per
	 * column in the map's iteration order. Column names become element names unescaped, while
	 * values pass through GetXMLFormatedString, and a null value becomes the text null. Returns
	 * the row count.
	 */
	public static int prepareXmlFromDB(Context ctx, String sql,
			String docMainTable, BufferedWriter out, boolean isMainTableHaveRecords) {
		List<Map<String, Object>> Data = (List) DBHelper.executeQueryReturnList(ctx,
				"AskiDB.db", sql);

		try {

			// Example: rows [{A=1}, {A=2}] with docMainTable DTX give <DTX>, <A>1</A>, </DTX>,
			// then the same block with 2, each tag on its own line.
			if (Data.size() > 0) {
				for (int cntr = 0; cntr < Data.size(); cntr++) {
					Map<String, Object> MData = Data.get(cntr);
					out.write("<" + docMainTable + ">");
					out.newLine();

					Set<Entry<String, Object>> set = MData.entrySet();
					Iterator<Entry<String, Object>> set_i = set.iterator();

					while (set_i.hasNext()) {
						Entry<String, Object> mi = set_i.next();
						out.write("<" + mi.getKey() + ">"
								+ GetXMLFormatedString("" + mi.getValue())
								+ "</" + mi.getKey() + ">");
						out.newLine();
					}

					out.write("</" + docMainTable + ">");
					out.newLine();
				}
			} else {
				// Empty child tables get a dummy element when the main table has records
				if (isInGenerateDefaultList(docMainTable) && isMainTableHaveRecords) {
					out.write("<" + docMainTable + ">");
					out.newLine();
					out.write("<dummy/>");
					out.newLine();
					out.write("</" + docMainTable + ">");
					out.newLine();
				}
			}

			// An IOException here is logged and not rethrown, so the caller goes on with its next
			// query.
			out.flush();
		} catch (IOException e) {

			Logger.Instance().Write(
					"WARNING , CREATE XML " + docMainTable, e);
			e.printStackTrace();
		}
		// The count comes from the query result even when writing failed, so the caller's main-row
		// flag reflects the query, not what was written.
		int size = 0;
		if (Data != null) {
			size = Data.size();
		}
		return size;
	}

	/**
	 * Exact, case-sensitive lookup in generateDefault by a linear scan.
	 */
	private static boolean isInGenerateDefaultList(String docMainTable) {
		for (String name : generateDefault) {
			if (name.equals(docMainTable)) {
				return true;
			}
		}
		return false;
	}

	public static String GetXMLFormatedString(String str) {

		// & must be replaced first, or the & inside the later &lt; and &gt; would be escaped
		// again. Example: Tom & 'J<r>' becomes Tom &amp; &#39;J&lt;r&gt;&#39;.
		str = str.replace("&", "&amp;");
		str = str.replace("<", "&lt;");
		str = str.replace(">", "&gt;");
		// Double and single quotes are escaped too. A null argument would throw, but the caller in
		// this class passes "" + value, which is never null.
		str = str.replace("\"", "&quot;");
		str = str.replace("'", "&#39;");

		return str;
	}
	
	/**
	 * Bare-column form, for queries that read IsTransmit and TransmissionApprove without a table
	 * prefix.
	 */
	public static String getIsNotTransmittedAndApprovedText()
	{
		return getIsNotTransmittedAndApprovedText(false);
	}

	/**
	 * Builds the pending-activity filter: rows not yet transmitted, or transmitted with or without
	 * a response but with TransmissionApprove 0. The numbers are eTransmitStatus ordinals, so
	 * reordering that enum's constants changes the SQL. With addTableName true the result is
	 * (ActivityTable.IsTransmit = n OR (ActivityTable.IsTransmit IN (t, r) AND
	 * ActivityTable.TransmissionApprove = 0)), where n, t and r are those ordinals.
	 */
	public static String getIsNotTransmittedAndApprovedText(boolean addTableName)
	{
		String tableName = "";
		
		if(addTableName)
		{
			tableName = "ActivityTable.";
		}
		
		return String.format("(%sIsTransmit = %d OR (%sIsTransmit IN (%d, %d) AND %sTransmissionApprove = 0))",
							tableName,
							eTransmitStatus.NotTransmitted.ordinal(),
							tableName,
							eTransmitStatus.Transmitted.ordinal(),
							eTransmitStatus.TransmittedWithRespond.ordinal(),
							tableName);
	}

	/**
	 * Root-relative folder names for the export: the default zip goes to the name plus /zip, and
	 * the work folder is the name plus /xmls. Only Regular's name matches the fixed JALVAVIO/tmp
	 * path that the DS files are written under.
	 */
	public enum eTempFolder
	{
		Regular("JALVAVIO/tmp"),
		SharedDB("tmpSharedDb");


		private String m_FolderName;

		private eTempFolder(String folderName)
		{
			this.m_FolderName = folderName;
		}

		public String getFolderName()
		{
			return this.m_FolderName;
		}
	}
}
