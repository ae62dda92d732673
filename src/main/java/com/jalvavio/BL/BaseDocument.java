package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import app.callbacks.PrintEndListener;
import app.helpers.SearchIndex;
import com.jalvavio.android.ASKIApp;
import app.helpers.XmlDataReader;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the sales documents. It holds the document type, the customer, the lines kept by
 * product and in per-product package lists, and the activity header fields saved with them.
 */
public abstract class BaseDocument {

	/**
	 * What happens after saving: nothing printed, a regular print, a print to a file, or a print
	 * to a file that is then shared.
	 */
	public enum PrintMode {
		NoPrint,
		RegularPrint,
		PrintToFile,
		PrintToFileAndShare
	}

	/**
	 * The layout a document is printed with. A copy (draft, difference report, shared draft)
	 * prints from a template named with its suffix, into its own final file, and takes the
	 * document as its data source; a regular print uses the document type's template as is.
	 */
	public enum PrintType {
		Regular(false, "", ""),
		Draft(true, "_Draft", "DraftFromTemplate"),
		DiffReport(true, "_DiffReport", "DiffReportFromTemplate"),
		ShareDraftFile(true, "_Draft", "DraftFromTemplate");

		private final boolean copy;
		private final String templateSuffix;
		private final String fileName;

		PrintType(boolean copy, String templateSuffix, String fileName) {
			this.copy = copy;
			this.templateSuffix = templateSuffix;
			this.fileName = fileName;
		}

		public boolean isCopy() {
			return copy;
		}

		/**
		 * A copy is printed with the document as the print manager's data source.
		 */
		public boolean requiresDataSource() {
			return copy;
		}

		public String getTemplateSuffix() {
			return templateSuffix;
		}

		public String getFileName() {
			return fileName;
		}
	}

	/**
	 * Whether the customer may, or must, sign the document. Stored as its ordinal.
	 */
	public enum SignatureMode {
		NotAllowed,
		Allowed,
		Mandatory
	}

	public enum DiscountPriority {
		ByMaxDiscount,
		ByMinPrice,
		None
	}

	/**
	 * The kind of document a recovery file belongs to.
	 */
	public enum DocumentSource {
		SFADocument,
		PODDelivery,
		PODPickUp,
		Payment,
		SFAStockDocumentInVisit,
		SFAStockDocument
	}

	/**
	 * OnEndPrint fires when printing ends; onEndPrint also tells whether it succeeded.
	 */
	public interface EndPrintResultListener {
		void OnEndPrint();

		void onEndPrint(boolean isPrinted);
	}

	public long activityId;
	public int startDate;
	public String startTime;
	public String activityDescription;
	public String visitGuid;

	protected int lineCounter = 0;
	protected NumberFormat numberFormat;

	public ProductDocSettings docType;

	/**
	 * The remaining quantity of a line's packages is shown when the document type views the
	 * product's package and does not hide the remaining quantity.
	 */
	public boolean isAutoReceiptPossible() {
		java.util.EnumSet flags = docType.getPackageFlags();
		return (flags.contains(ProductDocSettings.PackageFlags.ViewAndChangePackageForProduct)
				|| flags.contains(ProductDocSettings.PackageFlags.ViewPackageForProduct)
				|| flags.contains(ProductDocSettings.PackageFlags.DisplayAlertWhenArriveTo_X_PercentOf_Y_PackageType))
				&& !flags.contains(ProductDocSettings.PackageFlags.HideRemainingQuantity);
	}
	public Customer customer;
	public HashMap linesByProduct;
	public Map packageLines = new HashMap();

	public int discountLevel;
	public String signerName = "";
	public String signerEmail = "";
	public String mobileNumber = "";
	public double cashDiscount = 0;
	public boolean isCashDiscount;
	public boolean isPlannedDocument = false;
	protected String dueDate = "";
	/**
	 * The return reason chosen for the whole document and its code, and the price factor of that
	 * reason; -1 until one is chosen.
	 */
	public String reasonId = "";
	public String reasonComment = "";
	public double priceFactor = -1;

	protected Document.CancelState cancelState = Document.CancelState.None;
	protected String stornoNumerator = "";

	protected String receiptNumber = "";
	protected int number = 0;
	protected String suffix = "";
	/** -1 until copies are chosen; the document type's copies apply until then. */
	private int selectedCopies = -1;

	/** How line discounts are checked; ByMaxDiscount until initDiscountPriority runs. */
	public DiscountPriority discountPriority = DiscountPriority.ByMaxDiscount;
	protected boolean maxDiscountByScale = false;
	protected boolean approveMaxDiscountWithCode = false;

	/**
	 * For the legacy documents (ADocument), which set up their own customer and document type.
	 */
	protected BaseDocument() {
	}

	/**
	 * An empty customerId or docTypeId leaves customer or docType null.
	 */
	public BaseDocument(String customerId, String docTypeId, String visitGuid) {
		activityId = -1L;

		numberFormat = AppUtils.buildAmountFormat(AppSettings.getInstance().decimalDigitView, true);
		this.visitGuid = visitGuid;
		if (!customerId.equals("")) {
			customer = Customer.findCustomer(customerId);
		}
		if (!docTypeId.equals("")) {
			docType = DocTypeCache.getInstance().getDocType(docTypeId);
			initDocumentNumber(docTypeId);
		}

		startDate = AppUtils.todayAsInt();
		startTime = AppUtils.nowTime();
		linesByProduct = new HashMap();
		if (docType != null) {
			initDiscountLevel();
			initDiscountPriority();
		}
	}

	/**
	 * A document type with isShowPrice 0 hides prices. Otherwise the customer's setting is used;
	 * without a customer the level keeps its previous value.
	 */
	protected void initDiscountLevel() {
		if (docType.isShowPrice == 0)
			discountLevel = 0;
		else if (customer != null)
			discountLevel = customer.getExtraDetails().IsShowPrice;
	}

	/**
	 * Setting 0 checks the max discount and 1 the min price. 2 takes the document type's
	 * checkMinPrice: 0 to 2 index the priorities directly, while 3 and 4 keep the max discount but
	 * also check it by scale or approve it with a code. 3 checks the min price only when both the
	 * document type and the customer ask for it. Hidden prices (level 0) turn the check off.
	 */
	protected void initDiscountPriority() {
		int mode = AppSettings.getInstance().discountByMinPrice;
		if (mode == 0)
			discountPriority = DiscountPriority.ByMaxDiscount;
		else if (mode == 1)
			discountPriority = DiscountPriority.ByMinPrice;
		else if (mode == 2) {
			if (docType.checkMinPrice < 3)
				discountPriority = DiscountPriority.values()[docType.checkMinPrice];
			else {
				discountPriority = DiscountPriority.ByMaxDiscount;
				if (docType.checkMinPrice == 3)
					maxDiscountByScale = true;
				else if (docType.checkMinPrice == 4)
					approveMaxDiscountWithCode = true;
			}
		} else if (mode == 3) {
			if (docType.checkMinPrice == 1 && customer != null && customer.getExtraDetails() != null && customer.getExtraDetails().getCheckDiscountType() == 1)
				discountPriority = DiscountPriority.ByMinPrice;
			else
				discountPriority = DiscountPriority.ByMaxDiscount;
		}
		if (discountLevel == 0)
			discountPriority = DiscountPriority.None;
	}

	/**
	 * Levels 0, 2 and 4 hide prices; any other level shows them.
	 */
	public boolean isHidePrice() {
		return discountLevel == 0 || discountLevel == 2 || discountLevel == 4;
	}

	public boolean isMaxDiscountByScale() {
		return maxDiscountByScale;
	}

	public boolean isApproveMaxDiscountWithCode() {
		return approveMaxDiscountWithCode;
	}

	/**
	 * Gives the line the next insert index, so the first line gets 1.
	 */
	public synchronized void registerLine(DocumentLine line) {
		if (line != null)
			line.setInsertIndex(++lineCounter);
	}

	/**
	 * Takes the next prefix, number and suffix of the document type. A non-numeric number throws
	 * NumberFormatException.
	 */
	protected void initDocumentNumber(String docTypeId) {
		if (!docTypeId.equals("")) {
			String[] details = DocNumeratorManager.getNextDocNumber(docTypeId);
			receiptNumber = details[0];
			suffix = details[2];
			number = Integer.parseInt(details[1]);
		}
	}

	/**
	 * The numerator's prefix.
	 */
	public String getReceiptNumber() {
		return receiptNumber;
	}

	public int getNumber() {
		return number;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setNumeratorPrefix(String prefix) {
		receiptNumber = prefix;
	}

	public void setNumeratorNumber(int number) {
		this.number = number;
	}

	public void setNumeratorSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * The document type's name and the full number, for example "Invoice : A12 ".
	 */
	public String getDisplayTitle() {
		return docType.name + " : " + receiptNumber + number + suffix + " ";
	}

	public String getDueDate() {
		return dueDate;
	}

	public String getStornoNumerator() {
		return stornoNumerator;
	}

	public void setCancelState(Document.CancelState cancelState) {
		this.cancelState = cancelState;
	}

	/**
	 * The number of the document that this one cancels.
	 */
	public void setRequestNumber(String stornoNumerator) {
		this.stornoNumerator = stornoNumerator;
	}

	/**
	 * Until copies are chosen, the document type's copies apply, or 0 without a document type.
	 */
	public int getSelectedCopies() {
		int copies = selectedCopies;
		if (copies == -1)
			copies = (docType != null) ? docType.printCopy : 0;
		return copies;
	}

	public int getPrintCopies() {
		return getSelectedCopies();
	}

	public void setPrintCopies(int copies) {
		selectedCopies = copies;
	}

	/**
	 * The template file to print with. A copy inserts its suffix before the extension, so
	 * "Order.html" becomes "Order_Draft.html"; a name that is neither .html nor .xml gets ".xml",
	 * so "Order" becomes "Order_Draft.xml". If the renaming throws, the plain template is used.
	 */
	protected String getPrintMode(PrintType printType) {
		String templateName = docType.getPrintFileOrParam(customer != null ? customer.getId() : "");
		if (!printType.isCopy())
			return templateName;
		try {
			String extension = templateName.endsWith(".html") ? ".html" : ".xml";
			String baseName = templateName;
			if (baseName.endsWith(extension))
				baseName = baseName.substring(0, baseName.length() - extension.length());
			return baseName + printType.getTemplateSuffix() + extension;
		} catch (Exception ex) {
			return templateName;
		}
	}

	/**
	 * A copy gets this document as its data source; a regular print does not.
	 */
	public APrintManager createPrintJob(PrintType printType) {
		APrintManager printManager = createPrintManager(new PrintParameters(getPrintMode(printType), getSelectedCopies()));
		if (printType.requiresDataSource())
			printManager.setDataSource(this, printType);
		return printManager;
	}

	protected void printLines(PrintType printType, boolean showEndDialog) {
		createPrintJob(printType).Print();
	}

	/**
	 * Whether the customer's open items report prints after the document: both the document type
	 * and the customer must ask for it. Any failure, such as a missing customer, means no.
	 */
	protected boolean canReprint() {
		try {
			return docType.printArOnSaveOrder && customer.details.printArOnSaveOrder;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Prints the customer's open items report. Failures are ignored.
	 */
	protected void printReceipt() {
		try {
			com.jalvavio.Print.ReceiptsPrintManager receiptsPrintManager = new com.jalvavio.Print.ReceiptsPrintManager(
					new CustomerOpenItems(customer.getId()), customer.getId(), customer.getName(), UserSession.getInstance().getActualUser());
			receiptsPrintManager.IsShowToast = false;
			receiptsPrintManager.Print();
		} catch (Exception ex) {
		}
	}

	/**
	 * The document prints when copies are above 0, or always for a difference report. Always
	 * returns true.
	 */
	protected boolean print(Context context, PrintType printType, boolean showEndDialog) {
		if (getSelectedCopies() > 0 || printType == PrintType.DiffReport)
			printLines(printType, showEndDialog);
		return true;
	}

	/**
	 * The constructor leaves docType null when no document type id was given or it was not found.
	 */
	public boolean isValid() {
		return docType != null;
	}

	/**
	 * Stops at the first line, by product or in a package list, that has quantities.
	 */
	public boolean isDirty() {
		if (linesByProduct != null) {
			for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
				if (line.HaveQtys())
					return true;
			}
		}
		if (packageLines != null) {
			for (List<DocumentLine> lines : (Collection<List<DocumentLine>>) packageLines.values()) {
				for (DocumentLine line : lines) {
					if (line.HaveQtys())
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keys the line by its product.
	 */
	protected void indexLine(Map map, DocumentLine line) {
		map.put(line.ProductId, line);
	}

	/**
	 * A read-only line cannot be edited.
	 */
	protected boolean canEditLine(DocumentLine line) {
		return !line.IsReadOnly;
	}

	/**
	 * Checks a line before it is saved. The base has no checks of its own; subclasses add theirs.
	 */
	protected boolean canAddLine(Context context, Map deals, DocumentLine line) {
		return true;
	}

	/**
	 * Skips lines until the given line number, so the next read returns that line.
	 */
	public static void skipLines(int lineNumber, BufferedReader reader) {
		try {
			int i = 0;
			while (i < (lineNumber - 1)) {
				if (reader.readLine() != null)
					i++;
				else
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts calendar days, starting with today, until the given number of delivery days has been
	 * passed. With 2 supply days, today a delivery day and the next one three days later, the walk
	 * counts 4 days, which is the day after the second delivery day. An empty set, or one holding
	 * every day, adds the supply days as plain calendar days.
	 */
	public static Date calcDate(int supplyDays, EnumSet deliveryDays) {
		int daysToAdd = 0;
		int dayCount = WeekDay.values().length;
		if (deliveryDays.size() < dayCount && deliveryDays.size() > 0) {
			WeekDay currentDay = WeekDay.fromDayNumber(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
			while (supplyDays > 0) {
				if (deliveryDays.contains(currentDay))
					supplyDays--;
				// After Saturday the walk wraps around to Sunday.
				currentDay = (currentDay.toDayNumber() < dayCount) ? WeekDay.fromDayNumber(currentDay.toDayNumber() + 1) : WeekDay.Sunday;
				daysToAdd++;
			}
			supplyDays = daysToAdd;
		}
		return AppUtils.addDays(Calendar.getInstance().getTime(), supplyDays);
	}

	public static String getSignatureExtension() {
		return AppSettings.getInstance().printHtml ? ".svg" : ".jpg";
	}

	public static String getDocumentExtension() {
		return AppSettings.getInstance().printHtml ? ".html" : ".txt";
	}

	/**
	 * True when the first row found for this mobile number has been printed at least once.
	 */
	public static boolean hasBeenPrinted(Context context, String mobileNumber) {
		try {
			List rows = DatabaseHelper.queryRows(context, "AskiDB.db", " select Printed from ActivityTable where mobile_number = '" + AppUtils.escapeSqlQuotes(mobileNumber) + "'");
			if (rows.size() > 0) {
				return Integer.parseInt((String) ((Map) rows.get(0)).get("Printed")) > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Increments the count instead of setting a flag, so it tells how many times the document was
	 * printed. Errors are ignored.
	 */
	public static void incrementPrintedCount(Context context, String mobileNumber) {
		try {
			DatabaseHelper.runScript(context, "AskiDB.db", "UPDATE ActivityTable SET Printed = "
					+ "Printed + 1  WHERE mobile_number = '" + AppUtils.escapeSqlQuotes(mobileNumber) + "'");
		} catch (Exception ignored) {
		}
	}

	/**
	 * Marks the activity as saved; activities still unmarked count as not successfully saved.
	 */
	public static void markDocumentSaved(Context context, long activityId) {
		try {
			DatabaseHelper.runScript(context, "AskiDB.db", String.format("UPDATE %s SET DocumentSavedSuccessfully = 1 WHERE _id = %s", "ActivityTable", activityId));
		} catch (Exception ex) {
		}
	}

	/**
	 * Marks the header's activity as saved. Returns false when the update throws.
	 */
	public static boolean commitHeader(Context context, String headerId, long activityId) {
		try {
			DatabaseHelper.runScript(context, "AskiDB.db", String.format("UPDATE %s SET DocumentSavedSuccessfully = 1 WHERE _id = %s", "ActivityTable", activityId));
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Deletes the activity and, when it has a document header, the header and its sub-table rows.
	 * The header id is read before the activity row is deleted.
	 */
	public static void deleteActivityData(Context context, String activityId) {
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", "select  _id  from  DocHeader where activity_id = " + activityId);
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from ActivityTable where _id =" + activityId + ";");
		if (rows.size() > 0) {
			String docHeaderId = (String) ((Map) rows.get(0)).get("_id");
			DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DocHeader where _id =" + docHeaderId + ";");
			deleteDocumentRows(context, docHeaderId, Long.parseLong(activityId));
		}
	}

	/**
	 * Returns only the result of the DocLines delete; the other deletes are not checked, and
	 * serial failures are ignored. DynamicComments rows are removed only for activity type 1.
	 */
	protected static boolean deleteDocumentRows(Context context, String docHeaderId, long activityId) {
		Log.d("deleteDocumentRows", "start");
		boolean result = DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DocLines where header_key =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from AR where header_key =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DocPromotion where header_key =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from Stock where activity_id =" + activityId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DocLineWeight where header_key =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DocLinePromotions where header_key =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DynamicComments where header_key =" + docHeaderId + " AND ActivityTypeId = 1 ;");
		DatabaseHelper.execSql(context, "DELETE FROM DynamicProductComments WHERE DynamicProductComments.header_key = " + docHeaderId);
		DatabaseHelper.execSql(context, "DELETE FROM DynamicCategoryComments WHERE DynamicCategoryComments.header_key = " + docHeaderId);
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DocLineConditionPricing where DocHeaderId =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from VerificationLines where docHeaderId =" + docHeaderId + ";");
		try {
			SerialManager.deleteLineSerials(context, Integer.parseInt(docHeaderId));
		} catch (Exception e) {
		}
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from ProductDiscountLines where DocHeaderId =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from BundleHeader where HeaderId =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from Bundle where HeaderId =" + docHeaderId + ";");
		DatabaseHelper.runScript(context, "AskiDB.db", "Delete from DiscountGroups where header_key =" + docHeaderId + ";");
		Log.d("deleteDocumentRows", "end");
		return result;
	}

	/**
	 * Deletes the activity row and the document header, then the header's sub-table rows.
	 */
	public static void clearDocument(Context context, String docHeaderId, long activityId) {
		DatabaseHelper.deleteRecords(context, "AskiDB.db", "ActivityTable", new String[]{"_id"}, new String[]{String.valueOf(activityId)});
		DatabaseHelper.deleteRecords(context, "AskiDB.db", "DocHeader", new String[]{"_id"}, new String[]{docHeaderId});
		deleteDocumentRows(context, docHeaderId, activityId);
	}

	/**
	 * The product ids listed for the text in the extra search file.
	 */
	public static ArrayList getProductExtraSearch(String searchText) {
		return searchExtraProductFields(searchText);
	}

	/**
	 * The index numbers of the products listed for the text in the extra search file. Ids are
	 * trimmed before lookup, and ids the index does not hold are dropped.
	 */
	public static ArrayList searchExtraFile(String searchText, SearchIndex index) {
		ArrayList result = new ArrayList();
		for (String productId : (List<String>) searchExtraProductFields(searchText)) {
			ItemRecord2 item = (ItemRecord2) index.entries.get(productId.trim());
			if (item != null) {
				result.add(item.quantity);
			}
		}
		return result;
	}

	/**
	 * The product ids that follow the 30-character search key in the extra search file. A missing
	 * file gives an empty list; the file must be sorted by its key.
	 */
	private static ArrayList searchExtraProductFields(String searchText) {
		ArrayList productIds = new ArrayList();
		String fileName = "pda_ProductExtraSearch.dat";
		if (AppStoragePaths.fileExists(AppStoragePaths.rootFolder() + "XMLs/" + fileName)) {
			for (String line : (List<String>) XmlDataReader.findMatchingLines(fileName, 30, searchText)) {
				productIds.add(line.substring(30));
			}
		}
		return productIds;
	}

	protected abstract APrintManager createPrintManager(PrintParameters printParameters);

	/**
	 * Quantity totals as display text. Documents without quantity totals give null, as the legacy
	 * non-line documents do; ADocument and Document override them.
	 */
	public String getTotalPackagesText() {
		return null;
	}

	public String getTotalUnitsText() {
		return null;
	}

	public String getTotalPackageBonusText() {
		return null;
	}

	public String getTotalUnitBonusText() {
		return null;
	}

	public String getPlannedQtySummary() {
		return null;
	}

	/**
	 * The legacy printing code takes the legacy activity type of the same code.
	 */
	private static AskiActivity.eActivityType legacyTypeOf(ActivityRecord2.ActivityType activityType) {
		return activityType == null ? null : AskiActivity.eActivityType.get(activityType.getCode());
	}

	/**
	 * The end listener in the form the legacy printing code calls.
	 */
	private static ADocument.IOnEndPrint legacyListenerOf(final EndPrintResultListener listener) {
		if (listener == null)
			return null;
		return new ADocument.IOnEndPrintStatus() {
			@Override
			public void onEndPrint(boolean success) {
				listener.onEndPrint(success);
			}

			@Override
			public void OnEndPrint() {
				listener.OnEndPrint();
			}
		};
	}

	/**
	 * Prints a saved document by its activity. Cash-register types print through the register;
	 * with sendToPrinter off one copy is made; with a listener the given copies are printed,
	 * otherwise the user picks the count.
	 */
	public static void createAndSaveDocument(ActivityRecord2.ActivityType activityType, String mobileNumber, String docTypeId, String activityId,
			Context context, int copies, boolean sendToPrinter, EndPrintResultListener listener) {
		ADocument.PrintExistingDocumentByParameter(legacyTypeOf(activityType), mobileNumber, docTypeId, activityId, context, copies, sendToPrinter, legacyListenerOf(listener));
	}

	/**
	 * Prints a saved document on the printer.
	 */
	public static void createDocumentIntent(ActivityRecord2.ActivityType activityType, String mobileNumber, String docTypeId, String activityId,
			Context context, int copies, EndPrintResultListener listener) {
		createAndSaveDocument(activityType, mobileNumber, docTypeId, activityId, context, copies, true, listener);
	}

	/**
	 * Creates the document's file without sending it to the printer.
	 */
	public static void openDocument(Context context, ProductDocSettings docType, String mobileNumber, String activityId) {
		createAndSaveDocument(ActivityRecord2.ActivityType.SaveOrder, mobileNumber, docType.idOut, activityId, context, docType.printCopy, false, null);
	}

	/**
	 * Prints a saved order with the copies of its document type.
	 */
	public static void submitDocument(Context context, ProductDocSettings docType, String mobileNumber, String activityId) {
		createDocumentIntent(ActivityRecord2.ActivityType.SaveOrder, mobileNumber, docType.idOut, activityId, context, docType.printCopy, null);
	}

	/**
	 * Prints the done documents one after another, first copying the visit signature to each
	 * document that allows signing. The listener hears false at the first failure.
	 */
	public static void startPrinting(Context context, List printableDocs, boolean sendToPrinter, int copies, String signerName, String signerEmail,
			EndPrintResultListener listener) {
		ADocument.printDocuments(context, printableDocs, sendToPrinter, copies, signerName, signerEmail, (ADocument.IOnEndPrintStatus) legacyListenerOf(listener));
	}

	/**
	 * Asks for the number of copies and prints the documents.
	 */
	public static void showDocumentList(List printParameters, Context context, int copies, PrintEndListener listener) {
		ADocument.PrintExistingDocument(printParameters, context, copies, listener == null ? null : listener::OnEndPrint);
	}

	/**
	 * Prints the documents with the given copies; -1 keeps each document's own copies.
	 */
	public static void runPrintAction(List printParameters, int copies, PrintEndListener listener) {
		ADocument.PrintDocuments(printParameters, copies, listener == null ? null : listener::OnEndPrint);
	}

	/**
	 * Prints the chosen documents with the chosen number of copies.
	 */
	public static void signatureResult(List printParameters, int copies, PrintEndListener listener) {
		runPrintAction(printParameters, copies, listener);
	}

	/**
	 * How many times the activity was printed; 0 when unknown.
	 */
	public static int getStatus(String activityId) {
		return ADocument.GetIsPrinted(activityId);
	}

	public static int getPaidStatus(String activityId) {
		return getStatus(activityId);
	}

	/**
	 * The visit the activity was saved in, or "" when the row is missing.
	 */
	public static String getVisitGuid(long activityId) {
		try {
			List rows = DatabaseHelper.queryRows(ASKIApp.getContext(), "AskiDB.db", "select VisitGUID from ActivityTable where _id = " + activityId);
			if (rows.size() > 0)
				return (String) ((Map) rows.get(0)).get("VisitGUID");
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Stamps the activity of a rewritten header with the update time and marks it as not yet
	 * saved successfully.
	 */
	public static void updateDocumentActivity(Context context, String headerKey, long activityId) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("UpdateDate", Integer.toString(AppUtils.todayAsInt()));
		values.put("UpdateTime", AppUtils.nowTime());
		values.put("DocumentSavedSuccessfully", "0");
		DatabaseHelper.updateRecordById(context, "AskiDB.db", "ActivityTable", values, Long.toString(activityId));
	}

	/**
	 * The number of lines saved for the activity's document.
	 */
	public static int getLineCount(String activityId) {
		try {
			List rows = DatabaseHelper.queryRows(ASKIApp.getContext(), "AskiDB.db",
					"select count(*) as LinesCount from DocLines inner join DocHeader on DocLines.header_key = DocHeader._id where DocHeader.activity_id = " + activityId);
			if (rows.size() > 0)
				return Integer.parseInt((String) ((Map) rows.get(0)).get("LinesCount"));
		} catch (Exception e) {
		}
		return 0;
	}

	private Map<String, String> printSortOrders;
	private Map returnReasonMap;

	/**
	 * Return reason names by reason id, read once.
	 */
	public Map getReturnReasonMap() {
		if (returnReasonMap == null)
			returnReasonMap = ReasonPicker.loadReturnReasons();
		return returnReasonMap;
	}

	/**
	 * Gives every line, by product and in the package lists, the reason, its text and its code.
	 */
	public void applyReasonToLines(String reasonId, String reasonCode) {
		String reasonText = (String) getReturnReasonMap().get(reasonId);
		for (DocumentLine line : (Collection<DocumentLine>) linesByProduct.values()) {
			line.setReturnReason(reasonId, reasonText);
			line.ReturnReasonCode = reasonCode;
		}
		if (packageLines != null) {
			for (List<DocumentLine> lines : (Collection<List<DocumentLine>>) packageLines.values()) {
				for (DocumentLine line : lines) {
					line.setReturnReason(reasonId, reasonText);
					line.ReturnReasonCode = reasonCode;
				}
			}
		}
	}

	/**
	 * Reads the print sort keys of the document type's sort id up front; only sort ids above 5
	 * use the print sort file.
	 */
	public void loadSortOrder() {
		if (docType.sortOrder > 5 && printSortOrders == null) {
			printSortOrders = new HashMap<String, String>();
			for (Object row : XmlDataReader.findRowsByColumns("pda_VSPrintProductSort.dat", new String[] { docType.sortOrder + "" }, new int[] { 0 }, 0))
				printSortOrders.put(((String[]) row)[1], ((String[]) row)[2]);
		}
	}

	/**
	 * The line's cash discount when the document gives cash discount, otherwise 0.
	 */
	public double getCashDiscount(DocumentLine docLine) {
		return isCashDiscount ? docLine.CashDiscount : 0.0;
	}

	/**
	 * Gives a line outside any promotion a linked (group) discount unless it is read-only. True
	 * when the new price check returns a message, so the discount counts as blocked.
	 */
	public boolean applyLinkedValue(DocumentLine docLine, double disc, boolean isReadOnly) {
		boolean isHaveBlockedDiscounts = false;
		if (!isReadOnly && docLine.PromotionMode == PromotionLevel2.AvailabilityState.NotAvailable) {
			docLine.SetNewDisc(disc, this);
			isHaveBlockedDiscounts = docLine.CheckNewPrice((Document) this).length() > 0;
			docLine.GetNetPrice(false, this);
		}
		return isHaveBlockedDiscounts;
	}

	/**
	 * The value the line is sorted by on print, according to the document type. Above 6 the
	 * product's key comes from the print sort file, read once for the type's sort id.
	 */
	public String getPrintSortOrder(DocumentLine docLine) {
		switch (docType.sortOrder) {
		case 1:
			return docLine.SortOrder + "";
		case 3:
			return docLine.ProductName;
		case 5:
			return AppUtils.padLeft(Integer.toString(docLine.PrintSortOrder), 10, '0');
		case 6:
			return docLine.getInsertIndex() + "";
		}
		if (docType.sortOrder <= 6)
			return docLine.ProductId;
		if (printSortOrders == null) {
			printSortOrders = new HashMap<String, String>();
			for (Object row : XmlDataReader.findRowsByColumns("pda_VSPrintProductSort.dat", new String[] { docType.sortOrder + "" }, new int[] { 0 }, 0))
				printSortOrders.put(((String[]) row)[1], ((String[]) row)[2]);
		}
		return printSortOrders.containsKey(docLine.ProductId) ? printSortOrders.get(docLine.ProductId) : "";
	}

	/**
	 * The product's package with this id, from the package file; null when the product has no such
	 * package.
	 */
	public PackageConversion getProductUnit(String packageId, String productId) {
		return PackageConversion.findById(packageId, productId);
	}
}
