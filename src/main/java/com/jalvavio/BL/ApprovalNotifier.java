package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The stock transfer side of ApprovalRequest, as StockTransferManager is for the legacy requests:
 * an approved transfer is saved as a stock document, and responses to earlier transfer requests
 * are handled.
 */
public class ApprovalNotifier {

	/**
	 * Only the first response item is checked. When it is approved, the request lines of that
	 * item are saved as one stock document of the transfer doc type; nothing is saved when the
	 * doc type is empty or no line belongs to the item. Returns true when the item was approved.
	 */
	public static boolean sendNotification(Context context, List responseLines, List lines, String requestUuid) {
		if (responseLines == null || responseLines.isEmpty())
			return false;
		ApprovableItem item = (ApprovableItem) responseLines.get(0);
		if (!item.isApproved())
			return false;

		String docType = AppHash.Instance().TransStocDocID;
		if (AppUtils.isEmpty3(docType)) {
			Logger.Instance().Write("The parameter JALVAVIO_TransStocDocID is empty.", null);
			return true;
		}

		List<HashMap<String, String>> stockDocumentTableData = new ArrayList<HashMap<String, String>>();
		for (RequestLineItem line : (List<RequestLineItem>) lines) {
			if (line.getRequestLineUUID().equals(item.getId())) {
				HashMap<String, String> stockDocumentLine = new HashMap<String, String>();
				stockDocumentLine.put("product_code", line.getProductId());
				stockDocumentLine.put("ProductName", line.getProductName());
				stockDocumentLine.put("CaseQty", line.getCaseQty() + "");
				stockDocumentLine.put("UnitQty", line.getUnitQty() + "");
				stockDocumentLine.put("DamagedCaseQty", line.getQtyDmgCases() + "");
				stockDocumentLine.put("DamagedUnitQty", line.getQtyDmgUnits() + "");
				stockDocumentLine.put("QtyPerCase", line.getQtyPerCase() + "");
				stockDocumentLine.put("CageQuantity", "0");
				stockDocumentLine.put("ExtraQtyCases", line.getExtraQtyCases() + "");
				stockDocumentLine.put("ExtraQtyUnits", line.getExtraQtyUnits() + "");
				stockDocumentTableData.add(stockDocumentLine);
			}
		}

		if (stockDocumentTableData.size() > 0) {
			StockDocument stockDoc = new StockDocument(docType);
			stockDoc.load(stockDocumentTableData);
			stockDoc.Save(context);
		}
		return true;
	}

	/**
	 * Handles the responses that answer untreated stock transfer requests.
	 */
	public static boolean updateNotifications(Context context, List responses) {
		return StockTransferManager.handleStockResponseIfNeeded(context, responses);
	}
}
