package com.jalvavio.BL;

import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppUtils;
import java.text.NumberFormat;
import java.util.HashMap;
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
	 * The layout a document is printed with.
	 */
	public enum PrintType {
		Regular,
		Draft,
		DiffReport,
		ShareDraftFile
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

	protected Document.CancelState stornoStatus = Document.CancelState.None;
	protected String stornoNumerator = "";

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
		}

		startDate = AppUtils.getCurrentDate();
		startTime = AppUtils.getCurrentTime();
		linesByProduct = new HashMap();
	}

	protected abstract APrintManager createPrintManager(PrintParameters printParameters);
}
