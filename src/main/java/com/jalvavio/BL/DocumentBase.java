package com.jalvavio.BL;

import android.content.Context;
import app.callbacks.Persistable;
import app.helpers.SearchIndex;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.RecoveryUtils;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The same base as BaseDocument, under the name some documents and their callers use. It also
 * holds the members whose names the legacy documents (ADocument, also a BaseDocument) use for
 * something else, such as getTotalAmount.
 */
public abstract class DocumentBase extends BaseDocument {

	/** The document is signed; the signature file is renamed after the document on save. */
	public boolean isSignedFlag = false;
	/** A manager signature was drawn; its file is renamed after the document on save. */
	public boolean hasSignatureBitmap = false;
	/** The document belongs to a customer visit; kept in the header and the recovery file. */
	public boolean isInVisit = true;

	public DocumentBase(String customerId, String docTypeId, String visitGuid) {
		super(customerId, docTypeId, visitGuid);
		if (docType != null && stockData == null)
			loadStockData(ASKIApp.getContext());
	}

	/** Stock by product, calculated by product; null until loaded. */
	private Map<String, double[]> stockData;

	/**
	 * Stock by product id: {stock in units, available stock in units, stock by the document
	 * type's influence}. Null when the stock was not loaded.
	 */
	public Map getStockDataMap() {
		return stockData;
	}

	/**
	 * Loads the current stock of the document type's stock id, summed per product. Only document
	 * types that display or save stock load it; otherwise the map stays empty.
	 */
	protected void loadStockData(Context context) {
		stockData = new HashMap<String, double[]>();
		if (docType.displayStock > 0 || docType.isSaveStockData()) {
			List<StockEntity> list = StockManager.GetStockStatus(context, true, docType.stockId);
			for (StockEntity entity : list) {
				double[] data = stockData.get(entity.getProductCode());
				if (data != null) {
					data[0] += entity.GetStockInUnits();
					data[1] += entity.getAvailableStockInUnits();
					data[2] += entity.getStockQtyInUnitsByDocTypeInfluence(docType);
				} else {
					stockData.put(entity.getProductCode(), new double[] { entity.GetStockInUnits(), entity.getAvailableStockInUnits(),
							entity.getStockQtyInUnitsByDocTypeInfluence(docType) });
				}
			}
		}
	}

	public abstract double getTotalAmount();

	/**
	 * The total a document starts from: its total amount.
	 */
	protected double getDefaultTotal() {
		return getTotalAmount();
	}

	public Customer getCustomer() {
		return customer;
	}

	/**
	 * The lines as a JSON array, each line an object of its fields.
	 */
	public static String serializeLines(List lines) {
		return new com.google.gson.Gson().toJson(lines);
	}



	/**
	 * Writes the document's recovery file when the document can be kept in one. A write failure
	 * is logged and the document goes on.
	 */
	public synchronized void saveRecoveryData() {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutput out = new ObjectOutputStream(byteArrayOutputStream);
			String fileName;
			if (this instanceof ItemRows.DocumentCallback) {
				((ItemRows.DocumentCallback) this).saveToRecovery(out);
				fileName = ((ItemRows.DocumentCallback) this).getRecoveryFileName();
			} else if (this instanceof Persistable) {
				((Persistable) this).saveToRecovery(out);
				fileName = ((Persistable) this).getRecoveryFileName();
			} else {
				return;
			}
			out.flush();
			out.close();
			RecoveryUtils.RecoveryWriter.getInstance().write(byteArrayOutputStream, AppStoragePaths.xmlFolder() + fileName);
		} catch (IOException e) {
			FileLogger.getInstance().logError("saveRecoveryData failed ", e);
		}
	}

	/**
	 * Removes an activity of the document's type saved with the same start date and time together
	 * with all its rows, so saving again leaves no duplicate. Only the first match is deleted.
	 * Document replaces this with its own preparation.
	 */
	protected void prepareForSave(Context context) {
		String sqlExists = "select  _id    from  ActivityTable where ActivityType = " + printSequence;
		sqlExists = sqlExists + " AND Startdate = " + startDate + " AND StartTime = '" + AppUtils.escapeSqlQuotes(startTime) + "'";
		List rows = DatabaseHelper.queryRows(context, "AskiDB.db", sqlExists);
		if (rows.size() == 0)
			return;
		deleteActivityData(context, (String) ((Map) rows.get(0)).get("_id"));
	}

	/**
	 * The basket ids of the line's product, or null when the line has no basket types. Only
	 * documents with customer baskets have any.
	 */
	protected List getProductBaskets(DocumentLine line) {
		return null;
	}

	/**
	 * True when the document type saves lines that have a comment, or an answered dynamic
	 * comment, even without quantities.
	 */
	protected boolean isSavedWithoutQuantity(DocumentLine line) {
		return ProductDocSettings.NoQtyProductsOption.SAVE_PRODUCTS_WITH_COMMENTS.isFlagSet(docType.noQtyProductsOption)
				&& (AppUtils.isNotEmpty(line.getCommentForDocLine()) || docType.hasDynamicComments() && line.IsAnyDynamicCommentsAnswered());
	}

	/**
	 * Writes every line that has quantities, or that the document type saves without them, under
	 * the header: the main lines first, then the package lines. A matrix-sale line writes one row
	 * per cell that has values, and each cell takes the line's remark and return reason. Stops at
	 * the first line that fails; rows already written stay.
	 */
	protected void saveLines(String headerKey, Context context) throws Document.SaveDocumentException {
		for (DocumentLine line : (Iterable<DocumentLine>) linesByProduct.values()) {
			line.IsPrintNoQty = false;
			if (line.HaveQtys() || isSavedWithoutQuantity(line)) {
				line.IsPrintNoQty = docType.printSavedZeroQty;
				if (!line.isUseMatrixSale(docType) || line.matrixSaleData == null) {
					if (!addBasketLine(line, headerKey, context, DocumentLine.eDocumentLineType.Normal))
						throw new Document.SaveDocumentException();
				} else {
					for (Map.Entry<String, Map<String, DocumentLine>> rows : line.matrixSaleData.entrySet()) {
						for (Map.Entry<String, DocumentLine> cell : rows.getValue().entrySet()) {
							if (cell.getValue().isHaveValues()) {
								cell.getValue().setMatrixSaleRowID(rows.getKey());
								cell.getValue().setMatrixSaleColumnID(cell.getKey());
								try {
									cell.getValue().IsPrintNoQty = docType.printSavedZeroQty;
									cell.getValue().Remark = line.Remark;
									cell.getValue().ReturnReasonCode = line.ReturnReasonCode;
									cell.getValue().setReturnReason(line.getReturnReason(), line.getReturnReasonText());
								} catch (Exception ignored) {
								}
								if (!addBasketLine(cell.getValue(), headerKey, context, DocumentLine.eDocumentLineType.Normal))
									throw new Document.SaveDocumentException();
							}
						}
					}
				}
			}
		}
		if (packageLines != null) {
			for (List<DocumentLine> lines : (Iterable<List<DocumentLine>>) packageLines.values()) {
				for (DocumentLine line : lines) {
					line.IsPrintNoQty = false;
					if (line.HaveQtys() || isSavedWithoutQuantity(line)) {
						line.IsPrintNoQty = docType.printSavedZeroQty;
						// Read-only package lines are stored as ReadOnly, except deposit
						// duplicates, which are stored as Duplicated like the other package lines.
						DocumentLine.eDocumentLineType lineType = line.IsReadOnly && line.DuplicateType != DocumentLine.eDuplicateType.AsDeposit
								? DocumentLine.eDocumentLineType.ReadOnly
								: DocumentLine.eDocumentLineType.Duplicated;
						if (!line.isUseMatrixSale(docType) || line.matrixSaleData == null) {
							if (!addBasketLine(line, headerKey, context, lineType))
								throw new Document.SaveDocumentException();
						} else {
							for (Map.Entry<String, Map<String, DocumentLine>> rows : line.matrixSaleData.entrySet()) {
								for (Map.Entry<String, DocumentLine> cell : rows.getValue().entrySet()) {
									if (cell.getValue().isHaveValues()) {
										cell.getValue().setMatrixSaleRowID(rows.getKey());
										cell.getValue().setMatrixSaleColumnID(cell.getKey());
										try {
											cell.getValue().Remark = line.Remark;
											cell.getValue().ReturnReasonCode = line.ReturnReasonCode;
											cell.getValue().setReturnReason(line.getReturnReason(), line.getReturnReasonText());
										} catch (Exception ignored) {
										}
										if (!addBasketLine(cell.getValue(), headerKey, context, lineType))
											throw new Document.SaveDocumentException();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one DocLines row from the line and writes it, then the line's own rows through
	 * canAddLine. Returns false when any of these fails. Quantities are stored with the line's
	 * sign.
	 */
	protected boolean addBasketLine(DocumentLine line, String headerKey, Context context, DocumentLine.eDocumentLineType lineType) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("header_key", headerKey);
		row.put("product_code", line.ProductId);
		row.put("category_code", line.CategoryId);
		row.put("product_name", line.ProductName);
		row.put("IsManagerApprovelRequest", line.IsManagerApprovelRequest ? "1" : "0");
		row.put("unit_price", AppUtils.formatWithTotalDecimals(line.GetNetPrice(false, this)));
		row.put("OriginalBasePrice", AppUtils.formatWithTotalDecimals(line.OriginalBasePrice));
		row.put("qty_per_case", String.valueOf(line.QtyPerCase));
		row.put("qty_units", String.valueOf(line.getSignedQtyUnits(this)));
		row.put("qty_cases", String.valueOf(line.getSignedQtyCases(this)));
		row.put("qty_bonus", String.valueOf(line.GetSignedQtyUnitsBonus()));
		row.put("qty_cases_bonus", String.valueOf(line.GetSignedQtyCasesBonus()));
		row.put("manual_discounts", AppUtils.formatWithTotalDecimals(line.ManualDiscount));
		row.put("discounts", AppUtils.formatWithTotalDecimals(line.Discounts));
		row.put("customer_discounts", AppUtils.formatWithTotalDecimals(line.CustomerDiscounts));
		row.put("Base_Price", AppUtils.formatWithTotalDecimals(line.Price));
		row.put("TotalWeight", AppUtils.buildNumberFormat(4, "0", false).format(line.TotalWeight));
		row.put("ManualDiscountType", line.ManualDiscountType + "");
		row.put("ReturnReasonID", line.getReturnReason());
		row.put("ReturnReasonCode", line.ReturnReasonCode);
		row.put("BonusBudgetType", Integer.toString(DocumentLine.eBudgetType.getIndexForType(line.BudgetType)));
		// Zero unless the document uses cash discount.
		row.put("CashDiscount", getCashDiscount(line) + "");
		row.put("Barcode", line.BarCode);
		row.put("PriceCalculationMethod", Integer.toString(line.getPriceCalculationMethod(this).ordinal()));
		row.put("WeightsQuantity", AppUtils.formatWithTotalDecimals(line.getWeightsQuantity()));
		row.put("OriginalCaseQty", line.getOriginalCaseQty() + "");
		row.put("OriginalUnitQty", line.getOriginalUnitQty() + "");
		row.put("OriginalDamagedCaseQty", line.getOriginalDamagedCaseQty() + "");
		row.put("OriginalDamagedUnitQty", line.getOriginalDamagedUnitQty() + "");
		row.put("TaxValueFinal", AppUtils.formatWithTotalDecimals(line.getTaxValueFinal()));
		row.put("AmountWithAllDiscountFinal", AppUtils.formatWithTotalDecimals(line.getAmountWithAllDiscountFinal()));
		row.put("AllowQtPackage", docType.allowQtPackage + "");
		row.put("AllowQtUnit", docType.allowQtUnit + "");
		row.put("BundleName", line.BundleName);
		row.put("IsCancelGradedDiscountLimit", line.IsCancelGradedDiscountLimit ? "1" : "0");
		row.put("LastApprovedDecreaseQuantityCases", line.getLastApprovedDecreaseQuantityCases() + "");
		row.put("LastApprovedDecreaseQuantityUnits", line.getLastApprovedDecreaseQuantityUnits() + "");
		row.put("ProductWeightTyping", line.getProductWeightTyping() == null
				? Integer.toString(DocumentLine.eProductWeightTyping.NotInserted.getValue())
				: Integer.toString(line.getProductWeightTyping().getValue()));
		// Remarks longer than 150 characters are cut to their first 149, and the return reason
		// text is cut the same way.
		String text = line.Remark;
		text = text.length() > 150 ? text.substring(0, 149) : text;
		row.put("Remark", text);
		String reasonText = (String) getReturnReasonMap().get(line.getReturnReason());
		if (reasonText == null)
			reasonText = "";
		reasonText = reasonText.length() > 150 ? reasonText.substring(0, 149) : reasonText;
		try {
			row.put("ReturnReasonExpiredDate", line.getReturnReasonExpiredDate() == null ? ""
					: DateTimeUtils.Converter.ConvertDateToDatabaseFormatString(line.getReturnReasonExpiredDate()));
			row.put("ReturnReasonBatch", AppUtils.isEmpty3(line.getReturnReasonBatch()) ? "" : line.getReturnReasonBatch());
		} catch (Exception e) {
		}
		if (line.getRejectionDetails() != null)
			row.put("RejectionCode", String.valueOf(line.getRejectionDetails().code));
		row.put("MaxRegularQuantity", "" + line.getMaxRegularQuantity());
		row.put("ReturnReasonRemark", reasonText);
		row.put("TAX", line.TAX + "");
		row.put("TaxValue", line.getTaxValue(this) + "");
		row.put("typedQty", "" + line.getTypedQtyByParameters(docType, true, this));
		row.put("LineStatus", line.LineStatus + "");
		row.put("DiscountLineStatusChangeFlag", Integer.toString(line.DiscountLineStatusChangeFlag.ordinal()));
		row.put("qty_units_deal", "" + line.GetFromDealQtyUnits());
		row.put("qty_cases_deal", "" + line.GetFromDealQtyCase());
		row.put("typedDealQty", "" + line.getFromTypedDealQtyByParameters(DocumentLine.docTypeOf(this)));
		row.put("typedBonusQty", "" + line.getTypedBonusQtyByParameters(docType, false, this));
		row.put("RelatedProdForBonus", line.ReLatedProduct);
		row.put("ManualRelatedProdForBonus", line.ManualRelatedProdForBonus);
		row.put("IsDetachedFromPromotion", line.IsDetachedFromPromotion ? "1" : "0");
		// Non-planned documents store zeros and empty values in the planned columns. Duplicated
		// and read-only lines always get AllAllowed flags.
		if (isPlannedDocument) {
			row.put("PlannedQtyCases", Double.toString(line.PlannedQtyCases));
			row.put("PlannedQtyUnits", Double.toString(line.PlannedQtyUnits));
			row.put("PlannedQtyCasesBonus", Double.toString(line.PlannedQtyCasesBonus));
			row.put("PlannedQtyUnitsBonus", Double.toString(line.PlannedQtyUnitsBonus));
			row.put("DecreasePlanReasonId", line.DecreasePlanReasonId);
			if (lineType == DocumentLine.eDocumentLineType.Normal) {
				row.put("PlannedLineModificationFlag", Integer.toString(line.PlannedLineModificationFlag.ordinal()));
				row.put("PlannedLineBonusModificationFlag", Integer.toString(line.PlannedLineBonusModificationFlag.ordinal()));
			} else {
				row.put("PlannedLineModificationFlag", Integer.toString(PlannedDocumentLine.eModificationFlag.AllAllowed.ordinal()));
				row.put("PlannedLineBonusModificationFlag", Integer.toString(PlannedDocumentLine.eModificationFlag.AllAllowed.ordinal()));
			}
			row.put("IsPlannedLineChangedByStockPlanning", line.IsQtyChanged() ? "1" : "0");
		} else {
			row.put("PlannedQtyCases", Double.toString(0));
			row.put("PlannedQtyUnits", Double.toString(0));
			row.put("PlannedQtyCasesBonus", Double.toString(0));
			row.put("PlannedQtyUnitsBonus", Double.toString(0));
			row.put("DecreasePlanReasonId", "");
			row.put("PlannedLineModificationFlag", Integer.toString(0));
			row.put("PlannedLineBonusModificationFlag", Integer.toString(0));
			row.put("IsPlannedLineChangedByStockPlanning", Integer.toString(0));
		}
		row.put("qty_units_dmg", "" + line.QtyDmgUnits);
		row.put("qty_cases_dmg", "" + line.QtyDmgCases);
		row.put("LineType", lineType.ordinal() + "");
		row.put("PromotionIDOut", AppUtils.joinCommaSeparated(line.PromotionIDOut));
		// A failure here leaves PackageName out of the row.
		try {
			row.put("PackageId", line.PackageId);
			// A by-weight line with a package id but no name, or with a name equal to the id, takes
			// the package's name. If the package cannot be found, the line's own name is kept.
			if (line.getQtyType() == DocumentLine.eProductQtyType.PriceByWeight && !AppUtils.matchesExpectedValue(line.PackageId)
					&& (AppUtils.matchesExpectedValue(line.PackageName) || (!AppUtils.matchesExpectedValue(line.PackageName) && line.PackageId.equals(line.PackageName)))) {
				Package pack = null;
				try {
					pack = line.getPackage(line.PackageId, (BaseDocument) null);
				} catch (Exception ignored) {
				}
				row.put("PackageName", pack == null ? line.PackageName : pack.getName());
			} else {
				row.put("PackageName", line.PackageName);
			}
		} catch (Exception ignored) {
		}
		row.put("OccurrenceNumber", line.OccurrenceNumber + "");
		row.put("SortOrder", line.SortOrder + "");
		row.put("RelatedProductOccurrenceNumber", line.RelatedProductOccurrenceNumber + "");
		row.put("CageQuantity", line.CageQuantity + "");
		row.put("PrintSortOrder", getPrintSortOrder(line));
		row.put("InsertTime", line.getInsetTimeInDatabaseFormat());
		row.put("InsertIndex", Integer.toString(line.getInsertIndex()));
		row.put("ExtraQtyCases", line.ExtraQtyCases + "");
		row.put("ExtraQtyUnits", line.ExtraQtyUnits + "");
		// Stored as the ordinal of the same state. A null state throws, and NotAvailable is stored
		// instead.
		try {
			row.put("IsUserChangedPromotion", line.PromotionMode.ordinal() + "");
		} catch (Exception ex) {
			row.put("IsUserChangedPromotion", PromotionLevel2.AvailabilityState.NotAvailable.ordinal() + "");
		}
		row.put("PrintNoQty", line.IsPrintNoQty ? "1" : "0");
		// A null duplicate type is stored as 0.
		try {
			row.put("DuplicateType", Integer.toString(line.DuplicateType.ordinal()));
		} catch (Exception ex) {
			row.put("DuplicateType", "0");
		}
		row.put("LastBuyQuantityForCalculatingGetProduct", Double.toString(line.LastBuyQuantityForCalculatingGetProduct));
		row.put("AmountAfterDiscount", Double.toString(line.getAmountAfterDiscount(this)));
		// The line's baskets, joined with "~", skipping deleted lines (statuses 30 and 40).
		try {
			if (line.LineStatus != 30 && line.LineStatus != 40 && line.getBasketTypes() != null) {
				List<String> lineBaskets = getProductBaskets(line);
				if (lineBaskets != null) {
					row.put("Baskets", String.join("~", lineBaskets));
				}
			}
		} catch (Exception ignored) {
		}
		// The quantity in units times the line's factor: 12 units with factor 0.5 gives 6.
		row.put("QtyForGoals", Double.toString(line.GetQtyInUnits() * line.Factor));
		row.put("PrintNegativeValues", docType.printNegativeValues ? "1" : "0");
		row.put("IsNegativeDoc", docType.askiLiveDocSign ? "1" : "0");
		row.put("KitFlag", Integer.toString(line.KitStatus.getValue()));
		row.put("UpCharge", Double.toString(line.getUpCharge()));
		row.put("RowID", line.RowID);
		row.put("SupplierId", line.SupplierId);
		row.put("SupplierName", line.SupplierName);
		row.put("BasedQtyInUnits", "" + line.BasedQtyInUnits);
		row.put("BasedQtyDmgInUnits", "" + line.BasedQtyDmgInUnits);
		row.put("TotalDeposit", AppUtils.formatWithTotalDecimals(line.CalculateDeposit(this)));
		row.put("DepositQtyInUnits", Double.toString(line.GetDepositQtyInUnits(this)));
		// Written only when the document type saves stock data. A product missing from the stock
		// map gets 0; index 2 is the stock in units by the document type's influence.
		if (docType.isSaveStockData() && getStockDataMap() != null) {
			double[] stock = stockData.get(line.ProductId);
			row.put("StockByInfluence", stock == null ? Double.toString(0) : AppUtils.formatWithTotalDecimals(stock[2]));
		}
		row.put("IsFromPlanned", line.IsFromPlanned ? "1" : "0");
		row.put("BasedOnQtyInUnits", Double.toString(line.getBasedOnQtyInUnits()));
		row.put("MatrixSaleRowID", line.getMatrixSaleRowID());
		row.put("MatrixSaleColumnID", line.getMatrixSaleColumnID());
		row.put("QtyType", "" + line.getQtyType().getValue());
		row.put("SaveByParameter", isSavedWithoutQuantity(line) ? "1" : "0");
		if (line.getCheckoutDealsProduct() != null)
			row.put("DealLevelId", line.getCheckoutDealsProduct().getDealLevelId());

		// The new row id is set on the line before its own rows are written, because they are
		// keyed by it. If those fail, false is returned but the DocLines row stays.
		long id = DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLines", row);
		if (id == -1)
			return false;
		line.setId((int) id);
		return canAddLine(context, row, line);
	}

	/**
	 * Renames the drawn signature after the document.
	 */
	protected void saveSignature(String newName) {
		renameSignatureFile(newName, "signature");
	}

	/**
	 * Renames the drawn manager signature after the document, with the manager prefix.
	 */
	protected void saveSignatureBitmap(String newName) {
		renameSignatureFile("manager_" + newName, "manager_signature");
	}

	/**
	 * Renames the default signature file in both the transmit and the print folders. An empty name
	 * does nothing, and each failed rename shows a toast.
	 */
	private void renameSignatureFile(String newName, String signatureImageName) {
		if (!AppUtils.isEmpty3(newName)) {
			String suffix = getSignatureExtension();
			if (!AppStoragePaths.renameFile(signatureImageName + suffix, newName + suffix, AppStoragePaths.toTransmitFolder()))
				AppUtils.showToastMessage(ASKIApp.getContext(), "Failed renameing signature bitmap", 200);
			if (!AppStoragePaths.renameFile(signatureImageName + suffix, newName + suffix, AppStoragePaths.toPrintFolder()))
				AppUtils.showToastMessage(ASKIApp.getContext(), "Failed renameing signature bitmap", 200);
		}
	}

	/** The packages of every product, by product id and package id; null until loaded. */
	protected Map<String, Map<String, PackageConversion>> packagesByProduct = null;

	/**
	 * Loads the packages of every product when the document type allows changing packages. Lines
	 * for one product must come together in the package file: a product seen again after another
	 * one starts a new map that replaces the earlier one.
	 */
	protected void refreshProductUnits() {
		if (docType.getPackageFlags().isEmpty())
			return;
		packagesByProduct = new HashMap<String, Map<String, PackageConversion>>();
		final Map[] current = { null };
		final String[] currentProductId = { null };
		PackageConversion.setFileListener(line -> {
			String productId = line[PackageConversion.PackageField.ProductId.ordinal()];
			if (currentProductId[0] == null || !currentProductId[0].equals(productId)) {
				currentProductId[0] = productId;
				current[0] = new HashMap<String, PackageConversion>();
				packagesByProduct.put(productId, current[0]);
			}
			PackageConversion conversion = new PackageConversion(line);
			current[0].put(conversion.getId(), conversion);
		});
	}

	/**
	 * The document's total as it goes on the customer's open debt: its total amount unless a
	 * document counts it otherwise.
	 */
	protected double getAmount() {
		return getTotalAmount();
	}

	/**
	 * The cash related to the document's open items, kept on its open debt row; none unless a
	 * document relates cash.
	 */
	protected double getTotal() {
		return 0;
	}

	/**
	 * Adds the document's AR row, unless the document type leaves the open debt alone (0 or 3).
	 * Type 2 stores the amounts negated, and a negating payment negates them again. A failed
	 * insert fails the save.
	 */
	protected void storeDocumentId(String headerKey, Context context) throws Document.SaveDocumentException {
		if (docType.openDebtInfluence == 0 || docType.openDebtInfluence == 3)
			return;
		double total = getAmount();
		double relatedCash = getTotal();
		if (docType.openDebtInfluence == 2) {
			total *= -1;
			relatedCash *= -1;
		}
		if (this instanceof PaymentDocument && cancelState == Document.CancelState.Negating) {
			total *= -1;
			relatedCash *= -1;
		}
		try {
			Map<String, String> row = new HashMap<String, String>();
			row.put("header_key", headerKey);
			row.put("FullNumerator", getReceiptNumber() + getNumber() + getSuffix());
			row.put("InvoiceDate", startDate + "");
			row.put("DueDate", dueDate);
			row.put("Amount", total + "");
			row.put("CustIDout", customer.getId());
			row.put("DocTypeId", docType.idOut);
			row.put("ActivityTypeId", docType.requestTypeId);
			row.put("IsUpdated", "1");
			row.put("RelatedCash", relatedCash + "");
			row.put("OrigAmount", String.valueOf(total));
			if (DatabaseHelper.insertRecord(context, "AskiDB.db", "AR", row) == -1)
				throw new Document.SaveDocumentException();
		} catch (Exception ex) {
			FileLogger.getInstance().logError("AR INFLUENCE", ex);
			throw new Document.SaveDocumentException();
		}
	}

	/**
	 * The document type's name with the document's full number, as the screen title shows it.
	 */
	public String getDisplayTitle() {
		return docType.name + " : " + getReceiptNumber() + getNumber() + getSuffix() + " ";
	}

	private SearchIndex itemRecords;

	/**
	 * The document's own product search index, made empty on first use and filled by
	 * refreshWith for the document type and customer.
	 */
	public SearchIndex getItemRecords() {
		if (itemRecords == null) {
			itemRecords = new SearchIndex();
		}
		return itemRecords;
	}

	/**
	 * The product file line numbers of the given product ids, in the order of the search index,
	 * which is read again first. Ids missing from the index are skipped.
	 */
	public ArrayList getProductIdsFromList(List<String> productIds) {
		ArrayList result = new ArrayList();
		getItemRecords().refreshWith(docType, customer);
		for (Object value : getItemRecords().entries.values()) {
			ItemRecord2 record = (ItemRecord2) value;
			if (productIds.contains(record.code))
				result.add(Integer.valueOf(record.quantity));
		}
		return result;
	}

	/** The document's activity type code: 1 for orders, 3 for payments, 200 for stock documents. */
	protected int printSequence = 0;

	/** How the lines are sorted on screen; kept in the recovery file. */
	protected ProductSortOptions sortOptions = null;

	private HashMap packageNames = null;

	/**
	 * Package names by package id, built once. It stays empty unless the document type has
	 * package options.
	 */
	protected HashMap getPackageNames() {
		if (packageNames == null) {
			packageNames = new HashMap();
			if (!docType.getPackageFlags().isEmpty()) {
				for (Package pack : Package.getPackages("")) {
					packageNames.put(pack.getId(), pack.getName());
				}
			}
		}
		return packageNames;
	}

	/**
	 * Reads the document back from its recovery file when it can be kept in one. Any failure is
	 * logged and leaves the document as it is.
	 */
	public void loadRecoveryData() {
		String fileName;
		if (this instanceof Persistable)
			fileName = ((Persistable) this).getRecoveryFileName();
		else if (this instanceof ItemRows.DocumentCallback)
			fileName = ((ItemRows.DocumentCallback) this).getRecoveryFileName();
		else
			return;
		try {
			FileLogger.getInstance().logMessage("Load from recovery - START ", null);
			try (InputStream is = new FileInputStream(AppStoragePaths.xmlFolder() + fileName)) {
				InputStream buffer = new BufferedInputStream(is);
				ObjectInput oi = new ObjectInputStream(buffer);
				if (this instanceof Persistable)
					((Persistable) this).readRecoveryData(oi);
				else
					((ItemRows.DocumentCallback) this).loadMembersFromRecovery(oi);
				oi.close();
				buffer.close();
				is.close();
			}
			FileLogger.getInstance().logMessage("Load from recovery - END ", null);
		} catch (Exception ex) {
			FileLogger.getInstance().logMessage("Load from recovery - FAILED ", ex);
		}
	}

	/**
	 * Writes the line's weights and then its promotions; the promotions are written only when the
	 * weights were.
	 */
	@Override
	protected boolean canAddLine(Context context, Map row, DocumentLine line) {
		boolean ok = super.canAddLine(context, row, line);
		ok &= saveLineWeights(context, (String) row.get("header_key"), line);
		if (ok)
			ok &= saveLinePromotions(context, (String) row.get("header_key"), line);
		return ok;
	}

	/**
	 * Existing promotions of this line id are deleted first, so saving the line again replaces
	 * them. A failed delete fails the save.
	 */
	private boolean saveLinePromotions(Context context, String headerKey, DocumentLine line) {
		int deleted = DatabaseHelper.deleteRecords(context, "AskiDB.db", "DocLinePromotions",
				new String[] { "DocLineID" }, new String[] { line.getId() + "" });
		if (deleted == -1)
			return false;
		if (line.GivenPromotionTypeForPromotion == null || line.GivenPromotionTypeForPromotion.size() <= 0)
			return true;
		Map<String, String> record = new HashMap<String, String>();
		for (Map.Entry<String, PromotionLevel2.ValueType> entry : line.GivenPromotionTypeForPromotion.entrySet()) {
			record.put("DocLineID", line.getId() + "");
			record.put("header_key", headerKey);
			record.put("PromotionType", entry.getValue().getValue() + "");
			record.put("PromotionId", entry.getKey() + "");
			try {
				record.put("SelectedPromotionLevelFromQuantity", "" + line.getSelectedPromotionLevelFromQuantity(entry.getKey()));
			} catch (Exception ignored) {
				record.put("SelectedPromotionLevelFromQuantity", "0");
			}
			// A null level map stores -1.
			try {
				record.put("GivenPromotionLevelFromQt", "" + line.GivenPromotionLevelBuyFromQtField.get(entry.getKey()));
			} catch (Exception ignored) {
				record.put("GivenPromotionLevelFromQt", "-1");
			}
			if (DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLinePromotions", record) == -1)
				return false;
			record.clear();
		}
		return true;
	}

	/**
	 * Replaces the line's weight list: the stored weights of the line id are deleted and the
	 * current ones written. The result is false when the delete or a write fails.
	 */
	private boolean saveLineWeights(Context context, String headerKey, DocumentLine line) {
		boolean deleted = false;
		try {
			deleted = DatabaseHelper.deleteRecords(context, "AskiDB.db", "DocLineWeight",
					new String[] { "DocLineID" }, new String[] { line.getId() + "" }) != -1;
		} catch (Exception ex) {
			FileLogger.getInstance().logError("Table: DocLineWeight record not delete  \n" + (ex.getMessage() != null ? ex.getMessage() : ""), ex);
		}
		if (line.getProductWeights().size() > 0) {
			Map<String, String> record = new HashMap<String, String>();
			for (ProductWeight weight : line.getProductWeights()) {
				record.put("DocLineID", line.getId() + "");
				record.put("header_key", headerKey);
				record.put("Weight", weight.getWeight() + "");
				if (DatabaseHelper.insertRecord(context, "AskiDB.db", "DocLineWeight", record) == -1)
					return false;
				record.clear();
			}
		}
		return deleted;
	}

	/**
	 * Writes the document's stock movements, one Stock row per line. An influence of 1 gives a
	 * factor of +1, 2 gives -1, and any other value 0; nothing is written when all three are 0.
	 * A failed write ends the save with SaveDocumentException; rows already written stay.
	 */
	protected void saveExtras(long activityId, Context context, boolean isInitiate) throws Document.SaveDocumentException {
		if (docType.stockInfluence == 0 && docType.defectStockInfluence == 0 && docType.extraStockInfluence == 0)
			return;
		int stockFactor = influenceFactor(docType.stockInfluence);
		int defectStockFactor = influenceFactor(docType.defectStockInfluence);
		int extraStockFactor = influenceFactor(docType.extraStockInfluence);
		// 0 for stock documents, 1 for every other document.
		int docCustFlag = this instanceof StockCountUpload ? 0 : 1;
		Map<String, Map<String, Double>> fatherSon = this instanceof Document && AppSettings.getInstance().stockProdHierarchy ? StockManager.GetStockFatherSon() : null;
		try {
			for (DocumentLine line : (Iterable<DocumentLine>) linesByProduct.values())
				insertStockRow(activityId, docCustFlag, line, context, defectStockFactor, stockFactor, extraStockFactor, isInitiate, fatherSon);
			if (packageLines != null)
				for (List<DocumentLine> lines : (Iterable<List<DocumentLine>>) packageLines.values())
					for (DocumentLine line : lines)
						insertStockRow(activityId, docCustFlag, line, context, defectStockFactor, stockFactor, extraStockFactor, isInitiate, fatherSon);
		} catch (Exception ex) {
			FileLogger.getInstance().logError("WARNING , insertToStock  ", ex);
			throw new Document.SaveDocumentException("insertToStock", ex);
		}
		// Sons whose father is in the document but who have no line of their own still get a row,
		// built from the product's line data, so the father's quantity is not lost.
		if (fatherSon != null) {
			Set<String> missingSons = new HashSet<String>();
			for (DocumentLine line : (Iterable<DocumentLine>) linesByProduct.values()) {
				if (line.getStockFatherSonLineType(fatherSon) == StockManager.eStockFatherSonLineType.Father) {
					for (String sonProductId : fatherSon.get(line.ProductId).keySet()) {
						if (((Document) this).findLineByCode(sonProductId) == null)
							missingSons.add(sonProductId);
					}
				}
			}
			for (String sonProductId : missingSons) {
				DocumentLine line = ((Document) this).findLineByKey(sonProductId).lineData;
				try {
					insertStockRow(activityId, docCustFlag, line, context, defectStockFactor, stockFactor, extraStockFactor, isInitiate, fatherSon);
				} catch (Exception ex) {
					throw new Document.SaveDocumentException("insertToStock", ex);
				}
			}
		}
		// For a planned document the planned entries of the selected base order are deleted
		// after the actual lines are written.
		if (this instanceof Document && docType.hasPlannedDoc()) {
			Document doc = (Document) this;
			if (doc.basket != null && doc.basket.getSelectedOrder() != null)
				StockManager.DeleteFromPlanned(context, doc.basket.getSelectedOrder().getBaseOrderId(), docType.stockId);
		}
	}

	private static int influenceFactor(int influence) {
		return influence == 1 ? 1 : influence == 2 ? -1 : 0;
	}

	/**
	 * Writes one Stock row for the line. Customer documents (flag 1) fill only one pair of
	 * columns, chosen in the order damaged, extra, regular, and add bonus quantities to the sold
	 * ones. Stock documents (flag 0) fill all three pairs, each with its own factor, and leave the
	 * bonus out. Under father/son stock a father writes nothing, and a son also carries its
	 * father's quantity.
	 */
	private void insertStockRow(long activityId, int docCustFlag, DocumentLine line, Context context,
			double defectStockFactor, double stockFactor, double extraStockFactor, boolean isInitiate, Map<String, Map<String, Double>> fatherSon) {
		try {
			if (fatherSon != null && line.getStockFatherSonLineType(fatherSon) == StockManager.eStockFatherSonLineType.Father)
				return;
		} catch (Exception e) {
		}
		double qtyCases = line.getSignedQtyCases(this);
		double qtyCasesBonus = line.GetSignedQtyCasesBonus();
		double qtyUnits = line.getSignedQtyUnits(this);
		double qtyUnitsBonus = line.GetSignedQtyUnitsBonus();
		String initiate = isInitiate ? "1" : "0";
		String packageName = line.PackageName == null ? "" : line.PackageName;
		// Stock by weights
		if (line.getPriceCalculationMethod(this) == DocumentLine.ePriceCalculationMethod.Weight
				&& !docType.getWeighableTypes().contains(ProductDocSettings.WeighableType.QtyType3InluenceStock)) {
			if (docType.allowQtUnit == 1) {
				qtyUnits = line.getWeightsQuantity();
				qtyCases = 0;
			} else {
				qtyUnits = 0;
				qtyCases = line.getWeightsQuantity();
			}
		}
		// A son line also carries its father's quantity. With the son at 2 units, the father at 3
		// units and a factor of -1, the row gets -5 units.
		if (fatherSon != null && line.getStockFatherSonLineType(fatherSon) == StockManager.eStockFatherSonLineType.Son) {
			Document doc = (Document) this;
			DocumentLine fatherLine = null;
			try {
				fatherLine = doc.findLineByCode(doc.getStockFatherProductId(line.ProductId));
			} catch (Exception ignored) {
			}
			if (fatherLine != null) {
				qtyUnits += fatherLine.getSignedQtyUnits(this);
				qtyCases += fatherLine.getSignedQtyCases(this);
			}
		}
		Map<String, String> row = new HashMap<String, String>();
		row.put("activity_id", Long.toString(activityId));
		row.put("product_code", line.ProductId);
		row.put("ProductName", line.ProductName);
		row.put("QtyPerCase", Double.toString(line.QtyPerCase));
		row.put("CustDocFlag", Integer.toString(docCustFlag));
		row.put("IsInitiate", initiate);
		row.put("PackageName", packageName);
		row.put("StockId", docType.stockId);
		row.put("QtyType", Integer.toString(line.getQtyType().getValue()));
		double cases = 0, units = 0, damagedCases = 0, damagedUnits = 0, extraCases = 0, extraUnits = 0;
		if (docCustFlag == 1) {
			if (docType.defectStockInfluence > 0) {
				damagedCases = (qtyCases + qtyCasesBonus) * defectStockFactor;
				damagedUnits = (qtyUnits + qtyUnitsBonus) * defectStockFactor;
			} else if (docType.extraStockInfluence > 0) {
				extraCases = (qtyCases + qtyCasesBonus) * extraStockFactor;
				extraUnits = (qtyUnits + qtyUnitsBonus) * extraStockFactor;
			} else {
				cases = (qtyCases + qtyCasesBonus) * stockFactor;
				units = (qtyUnits + qtyUnitsBonus) * stockFactor;
			}
		} else {
			// A kit father influences the stock in the opposite direction.
			if (line.KitStatus == KitManager.KitRole.Father) {
				stockFactor *= -1;
				defectStockFactor *= -1;
			}
			cases = qtyCases * stockFactor;
			units = qtyUnits * stockFactor;
			damagedCases = line.QtyDmgCases * defectStockFactor;
			damagedUnits = line.QtyDmgUnits * defectStockFactor;
			extraCases = line.ExtraQtyCases * extraStockFactor;
			extraUnits = line.ExtraQtyUnits * extraStockFactor;
		}
		row.put("CaseQty", Double.toString(cases));
		row.put("UnitQty", Double.toString(units));
		row.put("DamagedCaseQty", Double.toString(damagedCases));
		row.put("DamagedUnitQty", Double.toString(damagedUnits));
		row.put("ExtraQtyCases", Double.toString(extraCases));
		row.put("ExtraQtyUnits", Double.toString(extraUnits));
		if (DatabaseHelper.insertRecord(context, "AskiDB.db", "Stock", row) == -1)
			throw new IllegalStateException("Stock row not written");
	}
}
