/*
 * Lets the user search a customer's products, record return quantities on a details screen, and
 * save the result as a return document. Two session maps link the screens: UserSession.sharedKeys
 * (product id to name, quantity and line strings) drives the list quantities and the filtered
 * view, and UserSession.sharedValues (product id to document lines) drives the totals, the saved
 * lines and the stock rows. onCreate takes the next document number and binds the views. A search
 * loads rows on a worker thread and then shows them on the UI thread. Saving runs confirmSave,
 * then showSaveDialog, then saveDocument, then printDocument when copies are configured.
 */
package com.jalvavio.android;

import app.callbacks.PrintEndListener;

import com.jalvavio.Utilities.DebugManager;
import app.helpers.SearchIndex;
import app.helpers.XmlDataReader;

import app.ui.MapListAdapter;

import ui.activity.BaseActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.DocNumeratorManager;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.DocumentLine2;
import com.jalvavio.BL.ItemRecord2;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Print.APrintManager;
import com.jalvavio.Print.DocumentPrintManager;
import com.jalvavio.Print.PrintParameters;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReturnProductListActivity extends BaseActivity {

	/**
	 * docDate and docTime are set once in onCreate, so the saved activity record and the AR
	 * invoice date carry the time the screen opened, not the time of saving.
	 */
	public int docDate ;
    public String docTime;

	/**
	 * docPrefix, docNumber and docSuffix come from DocNumeratorManager in onCreate;
	 * getDocumentNumber joins them, so prefix "R", number 12 and suffix "A" give "R12A".
	 */
	String docPrefix;
	String docSuffix;
	int docNumber;
	/**
	 * Holds the Map rows from the last search, with keys such as ProductID, ProductName and Qty;
	 * loadFilteredProducts replaces it on a worker thread, and the UI thread reads it only after
	 * that load has finished.
	 */
	private List productList;
	private ListView listView;
	private Button filterButton;
	private Bundle extras;
	private AutoCompleteTextView searchInput;
	private Button searchButton;
	private LinearLayout searchLayout;
	private ProgressBar progressBar;
	/**
	 * Rebuilt on every showProducts call and null until the first list is shown, which is why
	 * onActivityResult checks it before refreshing quantities.
	 */
	private MapListAdapter productAdapter;

	private String supplyDate;

    @Override

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result for request 356 with RESULT_OK carries a comments list under "RETURNED_DATA",
		// which is stored as SaveOrder comments.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 356 && resultCode == RESULT_OK) {
			Serializable returnedData = data.getSerializableExtra("RETURNED_DATA");
			getOrderManager().setCommentsAndType((ArrayList) returnedData,  ActivityRecord2.ActivityType.SaveOrder);
		} else if (resultCode == 5) {

			// Result code 5 copies each product's current quantity from sharedKeys (index 1) into
			// the search rows, or "0" when the product has no entry, so the list matches what the
			// details screen recorded.
			if (productAdapter != null) {
				for (int i = 0; i < productList.size(); i++) {
					Map oneItem = (Map) productList.get(i);
					if (UserSession.sharedKeys.containsKey(oneItem.get("ProductID"))) {
						String[] productLines = (String[]) UserSession.sharedKeys
								.get(oneItem.get("ProductID"));
						oneItem.put("Qty", productLines[1]);
					} else {
						oneItem.put("Qty", "0");
					}
				}

				// The filtered view shows rows built from sharedKeys, not productList, so updating
				// productList would not change the screen; calling filter rebuilds those rows with
				// the current quantities.
				if (isFilteredView) {
                    filter(null);
                    return;
                }

				productAdapter.notifyDataSetChanged();
			}

		} else if (resultCode == 2) {
			// Code 2 closes only this screen; code 3 also passes 3 back to the caller so that it
			// can close in turn.
			finish();
		} else if (resultCode == 3) {
			setResult(3, new Intent());
			finish();
		} else if (resultCode == 5) {
            setResult(3, new Intent());
            finish();
        }

	}

	/**
	 * The first time the mobile number is empty, it is set to the current document type's idOut;
	 * the other methods here reach orderManager only through this getter.
	 */
	public DocumentComments getOrderManager() {
		if (AppUtils.isEmpty3(orderManager.getMobileNumber())) {
			orderManager.setMobileNumber(getCurrentDocument().idOut);
		}
		return orderManager;
	}

	private DocumentComments orderManager = new DocumentComments();
	/**
	 * The list last handed to showProducts, so a clicked position indexes whatever is on screen,
	 * either search rows or filtered rows.
	 */
	private ArrayList currentItems = null;
	private Customer customer;

	/**
	 * Set to true by filter and reset to false by each new search load; onActivityResult reads it
	 * to decide how to refresh.
	 */
	private boolean isFilteredView = false;

	/**
	 * Looked up from the cache on every call using the "idout" extra, so it only works after
	 * onCreate has stored extras.
	 */
	private ProductDocSettings getCurrentDocument() {
		return DocTypeCache.getInstance().getDocType(extras.getString("idout"));
	}

	/**
	 * A non-empty text25 setting replaces the default Save label everywhere this is used: the
	 * comments dialog, the details screen and the menu item.
	 */
	private String getSaveButtonText() {
		return AppUtils.isEmpty3(AppSettings.getInstance().text25) ? getString(R.string.Save) : AppSettings.getInstance().text25;
	}

	/**
	 * Called at the end of onCreate, after the document number fields are set, so the title shows
	 * the number; the subtitle is shown only when a customer was found.
	 */
	private void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        ActionBar actionBar1 = getSupportActionBar();
        if (actionBar1 != null) {
            actionBar1.setDisplayShowTitleEnabled(true);
            actionBar1.setDisplayHomeAsUpEnabled(true);
            actionBar1.setTitle(getTitleText());
            if(customer != null) {
                actionBar1.setSubtitle(customer.getDisplayLabel());
            }
        }
    }

	/**
	 * Writes one AR row for the saved document, signed by the type's openDebtInfluence. Values 0
	 * and 3 write nothing, 2 negates the amount, and any other value keeps it positive. It returns
	 * false only when an exception is caught and logged.
	 */
	protected boolean insertArInfluence(String documentKey, Context context, final double totalDocLines) {
		try {
			ProductDocSettings docSettings = DocTypeCache.getInstance().getDocType(extras.getString("idout"));
			if (docSettings.openDebtInfluence == 0) {
				return true;
			}
			if (docSettings.openDebtInfluence == 3) {
				return true;
			}
			// For example, a total of 150.5 with influence 2 becomes -150.5, formatted with the
			// configured total decimals; the same string goes into both Amount and OrigAmount.
			String debInfluence = AppUtils.formatWithTotalDecimals((docSettings.openDebtInfluence == 2 ? (totalDocLines * -1):totalDocLines));
			Map<String, String> recorrd = new HashMap<>();
			recorrd.put("header_key", documentKey);
			recorrd.put("FullNumerator", getDocumentNumber());
			recorrd.put("InvoiceDate", String.valueOf(docDate));
			recorrd.put("DueDate", String.valueOf(AppUtils.todayAsInt()));
			recorrd.put("Amount", debInfluence);
			recorrd.put("CustIDout", extras.getString("CustomerId"));
			recorrd.put("DocTypeId", docSettings.idOut);
			recorrd.put("ActivityTypeId", docSettings.requestTypeId);
			recorrd.put("IsUpdated", "1");
			recorrd.put("RelatedCash", "0");
			recorrd.put("OrigAmount", debInfluence);
			DatabaseHelper.insertRecord(context, "AskiDB.db", "AR", recorrd);
			return true;
		}
		catch (Exception ex) {
			FileLogger.getInstance().logError( "AR INFLUENCE" , ex);
			return false;
		}
	}
	/**
	 * Builds one Stock row per document line, and the type's settings pick which column takes the
	 * quantity. A defect influence above zero puts it in DamagedUnitQty times signDefect.
	 * Otherwise an extra influence above zero puts it in ExtraQtyUnits times signExtra. Otherwise
	 * it goes to UnitQty times sign. Only one column is filled even when several influences are
	 * set, and the case columns always receive 0 multiplied by the sign.
	 */
	private void insertStockLine(long activityKey, final int openDocFlagooorrr, DocumentLine2 documentLine2, Context context, double signDefect, final double sign, final double signExtra, boolean isInitiate) {
		ProductDocSettings docSettings = DocTypeCache.getInstance().getDocType(extras.getString("idout"));
		double quantity = documentLine2.quantity;
		// Text values are escaped with the AppUtils helpers before being concatenated into the SQL
		// text below.
		String productCode = AppUtils.escapeSql(String.valueOf(documentLine2.productCode));
		String qtyPerCase = AppUtils.escapeSql(String.valueOf(documentLine2.qtyPerCase));
		String qtyType = AppUtils.escapeSql(String.valueOf(documentLine2.qtyType));
		String stockId = AppUtils.escapeSqlQuotes(String.valueOf(docSettings.stockId));
		// For example, quantity 4 with no defect or extra influence and sign -1 writes UnitQty as
		// "-4.0", because the product is a double.
		String record = (docSettings.defectStockInfluence > 0) ?  "INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, QtyType, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate, PackageName, StockId) VALUES (" + activityKey + ", '" + productCode + "', '" + AppUtils.escapeSqlQuotes(documentLine2.productName) + "', '0', '0', '" + (0 * signDefect) + "', '" + ((quantity + 0) * signDefect) + "', '" + qtyPerCase + "', '" + qtyType + "' , " + openDocFlagooorrr + " , 0 , 0, "+(isInitiate ? "1" : "0")+",'" + AppUtils.escapeSqlQuotes("") +"' ," +"'"+  stockId  +  "' )" :
				(docSettings.extraStockInfluence > 0) ? "INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, QtyType, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate, PackageName, StockId) VALUES (" + activityKey + ", '" + productCode + "', '" + AppUtils.escapeSqlQuotes(documentLine2.productName) + "', '0', '0', '0', '0', '" + qtyPerCase + "', '" + qtyType + "' , " + openDocFlagooorrr + " , "+(0  * signExtra)+" , "+((quantity + 0) * signExtra)+", "+(isInitiate ? "1" : "0")+",'" + AppUtils.escapeSqlQuotes("") +"' ," +"'"+  stockId +  "' )" :
						"INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, QtyType, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate, PackageName, StockId) VALUES (" + activityKey + ", '" + productCode + "', '" + AppUtils.escapeSqlQuotes(documentLine2.productName) + "', '" + (0*sign) + "', '" + ((quantity + 0) * sign) + "', '0', '0', '" + qtyPerCase + "', '" + qtyType + "' , " + openDocFlagooorrr + " , 0 , 0, "+(isInitiate ? "1" : "0")+",'" + AppUtils.escapeSqlQuotes("") +"' ," +  "'" +  stockId+  "' )";
		DatabaseHelper.runScript(context, "AskiDB.db", record);
	}

	/**
	 * Returns true as soon as any entry has a parseable quantity at index 1 above zero once commas
	 * are removed, so "1,250" counts as 1250. Entries that throw, such as a short array or
	 * non-numeric text, are skipped.
	 */
	private boolean hasFilteredQuantity() {
		boolean result = false;
		if (UserSession.sharedKeys != null && UserSession.sharedKeys.size() > 0)
		{
			for (Map.Entry<String, String[]> entry : UserSession.sharedKeys
					.entrySet()) {
				try {
					if (entry.getValue().length > 0) {
						String[] values = entry.getValue();
						if (Double.parseDouble(values[1].replaceAll(",",""))> 0.0) {
							return true;
						}
					}
				} catch (Exception e) {
				}
			}
		}

		return result;
	}

	/**
	 * Opens the dynamic details screen with the SaveOrder data and the save label, for the current
	 * document type.
	 */
	private void openSaveOrderDetails() {
		DynamicDetailsActivity.start(ReturnProductListActivity.this,getOrderManager().getDynamicData(ActivityRecord2.ActivityType.SaveOrder), false, false, getSaveButtonText(), null,
					getCurrentDocument().idOut);
	}

	/**
	 * Replaces currentItems and creates a new adapter that binds ProductID, ProductName and Qty to
	 * the three row views. It sets the adapter, so it must run on the UI thread.
	 */
	private void showProducts(ArrayList data) {
		currentItems = data;

		int numberOfResults = data.size();

		String[] categoryTags = { "ProductID", "ProductName", "Qty" };
		int[] categoryIds = {

		R.id.productIdText, R.id.productNameText, R.id.productQtyText };
		productAdapter = new MapListAdapter(this, R.layout.productlistitem,
				(ArrayList<Map<String, String>>) data, categoryTags, categoryIds);

		listView.setAdapter(productAdapter);
	}


	/**
	 * Sums every line in sharedValues. It also writes amountAfterDiscount and taxValue back onto
	 * each line, which saveDocument later stores in DocLines, so it has to run before the lines
	 * are written. Example with decimalDigitCalc 2: quantity 2, price 10, discount 10% and taxRate
	 * 1.17 give a unit price after discount of 9.00, amountAfterDiscount 18, taxValue 3.06, net
	 * 20, discount 2, and totalWithVat 21.06.
	 */
	private Totals calculateTotals (){
		Totals totals = new Totals();
		ProductDocSettings currentDoc = getCurrentDocument();
		double totalDeposit = 0.0;
		double totalNoVat =0.0;
        double discountAmount = 0;
        double netAmount = 0;
        double vatAmount = 0;
		double depositVat = 0.0;
		for (String key : UserSession.sharedValues.keySet()) {

			List<DocumentLine2> items = UserSession.sharedValues.get(key);
			for (DocumentLine2 documentLine : items) {

				double qty = documentLine.quantity;
				double p = documentLine.unitPrice;
				// This reduces to discountPercent / 100, so 10 gives 0.1.
				double discountRate = 1 - (1 - documentLine.discountPercent / 100);
				double a = AppUtils.roundHalfUp(p - p * discountRate, AppSettings.getInstance().decimalDigitCalc);
				documentLine.amountAfterDiscount = documentLine.quantity * a;

				// taxRate is a multiplier such as 1.17. Subtracting 1 through BigDecimal built
				// from Double.toString gives exactly 0.17, where plain double subtraction would
				// give 0.16999999999999993.
				BigDecimal taxiki = new BigDecimal(Double.toString(documentLine.taxRate)).subtract(new BigDecimal(Double.toString(1)));
				documentLine.taxValue = AppUtils.roundHalfUp((documentLine.amountAfterDiscount * taxiki.doubleValue()), AppSettings.getInstance().decimalDigitCalc);
				double depositAmount = documentLine.getTotalDeposit(currentDoc);
				totalDeposit +=depositAmount;
				depositVat += depositAmount * (new BigDecimal(Double.toString(documentLine.taxRate)).subtract(new BigDecimal(Double.toString(1)))).doubleValue();
				// Each part is rounded to 2 places per line before it is summed, so the totals are
				// sums of rounded line values.
				totalNoVat += AppUtils.roundHalfUp(documentLine.amountAfterDiscount, 2);
				discountAmount += AppUtils.roundHalfUp(qty * documentLine.unitPrice * discountRate, 2);
				netAmount+= AppUtils.roundHalfUp(qty * p, 2);
				vatAmount += AppUtils.roundHalfUp(documentLine.taxValue, 2);

			}

		}

		// The VAT sum is rounded again before it is added. In mode 2 the deposit VAT is also added
		// to vatAmount, so the stored VAT includes it.
		double totalWithVat = AppUtils.roundHalfUp((totalNoVat + AppUtils.roundHalfUp(vatAmount,2)), 2);
		// Mode 1 adds the deposit to the total, mode 2 also adds the deposit's VAT
		if (AppSettings.getInstance().value56 == 1) {
			totalWithVat += totalDeposit;
		} else if (AppSettings.getInstance().value56 == 2) {
			vatAmount+= depositVat;
			totalWithVat+= (totalDeposit + depositVat);
		}
		totals.setDiscountAmount(discountAmount);
		totals.setNetAmount(netAmount);
		totals.setVatAmount(vatAmount);
		totals.setTotalDeposit(totalDeposit);
		totals.setTotalWithVat(totalWithVat);
		totals.setTotalNoVat(totalNoVat);
		return totals;
	}
	/**
	 * When the document type's comments mode is Active, the SaveOrder comments are loaded first.
	 * If there are header comments, they are shown in a dialog whose button opens the details
	 * screen instead of saving; otherwise saving goes ahead through showSaveDialog.
	 */
	private void confirmSave() {
		ProductDocSettings currentDocument = getCurrentDocument();
		boolean isCommetEnable = currentDocument.isCommentsMode(ProductDocSettings.DynamicCommentsMode.Active);
		if (isCommetEnable) {
			getOrderManager().loadComments(ActivityRecord2.ActivityType.SaveOrder);
			String headerComments = getOrderManager().getHeaderComments();
			if (!AppUtils.isEmpty3(headerComments)) {
				DocumentComments.showCommentsDialog(this,
						headerComments, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								openSaveOrderDetails();
							}
						}, getSaveButtonText());
			} else {
				showSaveDialog();
			}
		} else {
			showSaveDialog();
		}
	}

	/**
	 * When printCopy is above zero, a dialog that cannot be dismissed asks before saving. With
	 * enableCancelPrint, OK saves and prints, and cancel saves and closes without printing.
	 * Without it, the single OK saves and prints. Every path calls saveDocument exactly once, on
	 * the UI thread.
	 */
	private void showSaveDialog() {
		try{
		final ProductDocSettings currentDocument = DocTypeCache.getInstance().getDocType(extras
				.getString("idout"));
			if (currentDocument.printCopy > 0) {
				if (AppSettings.getInstance().enableCancelPrint) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.enableCancelNote)
							.setCancelable(false)
							.setPositiveButton(R.string.Ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											long activityOrder = saveDocument();
											printDocument(activityOrder,
													currentDocument.printCopy);

										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											saveDocument();
											finish();
										}
									});

					AlertDialog alert = builder.create();
					alert.show();

				} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.printCopyNote)
						.setCancelable(false)
						.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
										long activityOrder = saveDocument();
										printDocument(activityOrder,
												currentDocument.printCopy);

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				}
			} else {
				// With no copies to print, the document is saved and the screen closes with no
				// prompt.
				saveDocument();
				finish();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Builds print parameters from the document type's print file for this customer and the copy
	 * count, then prints the document identified by the activity key. The end listener does
	 * nothing, and finish is called right after Print returns.
	 */
	protected void printDocument(long docActivityId, int printCopy) {
		ProductDocSettings currentDocument = DocTypeCache.getInstance()
				.getDocType(extras.getString("idout"));
		PrintParameters printParameters = new PrintParameters (
				currentDocument.getPrintFileOrParam(extras.getString("CustomerId")),printCopy);

		APrintManager printManager = new DocumentPrintManager(printParameters,
				docActivityId) {
			@Override
			protected void PrintFailedEvent() {
				super.PrintFailedEvent();
			}
		};
		printManager.setRequester(new PrintEndListener() {
			
			@Override
			public void OnEndPrint() {
			}
		});
		printManager.Print();
		finish();
	}

	/**
	 * Called from the worker thread in startSearch, so the focus change is posted back to the UI
	 * thread. An empty query takes every index entry. Otherwise an entry matches when its id or
	 * name contains the query, ignoring case with English lowering, so "ab" matches "XABC".
	 */
	public void loadFilteredProducts() {
		DebugManager.DebugTimer timer = new DebugManager.DebugTimer("searchProducts");
		runOnUiThread(() -> searchLayout.requestFocus());
		String searchField = searchInput.getText().toString();
		List<Integer> lineNumberList = new ArrayList<>();

		if (searchField.length() == 0) {
			for(ItemRecord2 item: SearchIndex.getOrLoadWith(customer).entries.values()) {
				lineNumberList.add(item.lineNumber);
			}
		} else {
			for(ItemRecord2 item: SearchIndex.getOrLoadWith(customer).entries.values()) {
				if (item.productId.toLowerCase(Locale.ENGLISH).contains(searchField.toLowerCase(Locale.ENGLISH)) || item.productName.toLowerCase(Locale.ENGLISH).contains(searchField.toLowerCase(Locale.ENGLISH))) {
					lineNumberList.add(item.lineNumber);
				}
			}
		}
		// Line numbers are sorted ascending before they are passed to loadProductLines with the
		// "~" separator.
		Collections.sort(lineNumberList);
		timer.addStep("lineNumberList.add: " + lineNumberList.size());
		productList = XmlDataReader.loadProductLines(AppStoragePaths.productFileSubPath(1,(ProductDocSettings) extras.getSerializable("DocType"),customer),"~",lineNumberList);
		timer.addStep("prodList = CSVUtils.getProductDataFromCSVForSearchUTFForReturn");
		// The new rows are search results, so the filtered-view flag is cleared and the next
		// result code 5 refreshes productList.
		isFilteredView = false;
		timer.log();
	}

	/**
	 * Shows the progress bar and hides the list, then loads on a new thread and returns to the UI
	 * thread to show productList and restore visibility.
	 */
	public void startSearch() {
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				loadFilteredProducts();
				runOnUiThread(new Runnable() {
					public void run() {
						progressBar.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						showProducts((ArrayList) productList);
					}
				});
			}
		}).start();
	}

	/**
	 * Takes a View so it can act as a click handler; it only starts the save flow.
	 */
	public void SaveReturn(View view) {
		confirmSave();
	}

	/**
	 * Shows one row per sharedKeys entry, using index 0 for the name, 1 for the quantity and 2 for
	 * the line. These rows have no CategoryId, Tax, QtyPerCase, DepositPrice or QtyType keys, so
	 * clicking one passes null for those extras.
	 */
	public void filter(View view) {
		ArrayList listData = new ArrayList();
		for (String productId : UserSession.sharedKeys.keySet()) {
			Map oneItem = new HashMap();
			oneItem.put("ProductID", productId);
			String[] productLines = (String[]) UserSession.sharedKeys
					.get(productId);
			oneItem.put("ProductName", productLines[0]);
			oneItem.put("Qty", productLines[1]);
			oneItem.put("Line", productLines[2]);
			listData.add(oneItem);
		}
		isFilteredView = true;
		showProducts(listData);
	}

	public String getTitleText(){
		return "# " + getDocumentNumber() + " ";
	}

	public String getDocumentNumber() {
		return docPrefix + docNumber + docSuffix;
	}


	/**
	 * Returns true without writing anything when the stock, defect and extra influences are all
	 * zero. signDefect and signExtra follow the same mapping as sign. The CustDocFlag value
	 * written is fixed at 1. The first exception stops the loop, is logged, and returns false.
	 * Lines with quantity 0 still get a row here.
	 */
	protected boolean insertStock(long activityKey, Context context, boolean isInitiate) {
		ProductDocSettings docSettings = DocTypeCache.getInstance().getDocType(extras.getString("idout"));

		int openDocFlagooorrr = 1;
		final int docOpenFlag = docSettings.stockInfluence;
		if (docOpenFlag == 0 && docSettings.defectStockInfluence == 0 && docSettings.extraStockInfluence == 0)
		{
			return true;
		}

		// Influence setting 1 adds to stock, 2 subtracts from it, anything else has no effect
		final int sign = (docOpenFlag == 0) ?  0 : ((docOpenFlag == 1) ? +1: (docOpenFlag == 2 ? -1 : 0));

		final int signDefect = (docSettings.defectStockInfluence == 0) ?  0 : ((docSettings.defectStockInfluence == 1) ? +1: (docSettings.defectStockInfluence == 2 ? -1 : 0));
		final int signExtra = (docSettings.extraStockInfluence == 0) ?  0 : ((docSettings.extraStockInfluence == 1) ? +1: (docSettings.extraStockInfluence == 2 ? -1 : 0));
		try {
			for (String key : UserSession.sharedValues.keySet()) {
				List<DocumentLine2> items = UserSession.sharedValues
						.get(key);
				for (DocumentLine2 documentLine : items) {
					insertStockLine(activityKey, openDocFlagooorrr,
							documentLine, context, signDefect, sign, signExtra, isInitiate);
				}
			}
		} catch (Exception ex) {

			FileLogger.getInstance().logError( "WARNING , insertToStock  " , ex);
            return false;
		}
		return true;
    }

	/**
	 * productList starts as an empty list, so the refresh loop in onActivityResult has something
	 * to iterate before any search. searchInput is bound later, in onCreate.
	 */
	public void bindViews() {
		listView = (ListView) findViewById(R.id.productsList);
		filterButton = (Button) findViewById(R.id.filterButton);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		searchButton = (Button) findViewById(R.id.searchButton);
		progressBar = (ProgressBar) findViewById(R.id.progress_indicator);
		searchLayout.requestFocus();

		productList = new ArrayList();
	}

	/**
	 * Computes the totals first, because that fills the per-line values, then saves the activity
	 * record to get activityKey. The UUID key identifies only the activity record; after the
	 * header insert, key becomes the DocHeader insert result, which links the lines, the AR row
	 * and the comments. It returns activityKey for printing.
	 */
	public long saveDocument() {
		Totals totals = calculateTotals();
		String key = AppUtils.newUuid();
		ActivityRecord2 activityRecord = new ActivityRecord2(1,
				docDate, docTime, AppUtils.todayAsInt(), AppUtils.nowTime(), extras.getString("visit"), 0, 0,
				(String) extras.getString("CustomerId"), key,
				(String) extras.getString("idout"),
				(String) extras.getString("CustomerName"), "");
		activityRecord.setDocPrefix(docPrefix);
		activityRecord.setDocSuffix(docSuffix);
		activityRecord.setDocNumber(docNumber);
		Context context = ASKIApp.getContext();
		long activityKey = activityRecord.save(context);
		ProductDocSettings currentDoc = getCurrentDocument();
		// The document type's askiLiveDocSign becomes "1" or "0" in IsNegativeDoc on the header
		// and on every line.
		final String isNegative = currentDoc.askiLiveDocSign ? "1" : "0";
		Map<String, String> rec = new HashMap<>();
		rec.put("supply_date", supplyDate);
		rec.put("credit_term_code","");
		rec.put("net_amount",  AppUtils.formatViewDecimals(totals.getNetAmount()));
		rec.put("vat_amount",  AppUtils.formatViewDecimals(totals.getVatAmount()));
		rec.put("Tot_Amount_No_Vat",  AppUtils.formatViewDecimals((totals.getTotalNoVat())));
		rec.put("discount_amount",  AppUtils.formatViewDecimals(totals.getDiscountAmount()));
		rec.put("TotalAmountWithVat", AppUtils.formatWithTotalDecimals(totals.getTotalWithVat()));
		rec.put("comments","");
		rec.put("activity_id",Long.toString(activityKey));
		rec.put("extra_detail_idout","");
		rec.put("IsCashDiscount", "0");
        // TotalDeposit is stored as a plain String.valueOf, unlike the formatted amounts around
        // it.
        rec.put("TotalDeposit",String.valueOf(totals.getTotalDeposit()));
		rec.put("IsNegativeDoc",isNegative);
		// From here on, key holds the header's insert result rather than the UUID.
		key = "" + DatabaseHelper.insertRecord(ASKIApp.getContext(), "AskiDB.db","DocHeader", rec);

		for (String productId : UserSession.sharedValues.keySet()) {

			List<DocumentLine2> items = UserSession.sharedValues.get(productId);
			for (DocumentLine2 currentDocumentLine : items) {
				String productName = currentDocumentLine.productName;
				double qty = currentDocumentLine.quantity;
				// Lines with zero quantity get no DocLines row, although calculateTotals and
				// insertStock still process them.
				if(qty == 0) {
				    continue;
                }
				rec = new HashMap<>();
				rec.put("header_key",key);
				rec.put("product_code", productId);
				rec.put("category_code", currentDocumentLine.categoryCode);
				rec.put("product_name", productName);
				rec.put("unit_price", "" + currentDocumentLine.unitPrice);
				rec.put("ReturnReasonID", currentDocumentLine.returnReasonId);
				rec.put("ReturnReasonCode", currentDocumentLine.returnReasonCode);
				rec.put("qty_per_case", String.valueOf(currentDocumentLine.qtyPerCase));
				rec.put("qty_units", "" + qty);
				rec.put("BaseDocId", currentDocumentLine.baseDocId);
				rec.put("BaseDocDate", currentDocumentLine.baseDocDate);
				rec.put("Base_Price", "" + currentDocumentLine.unitPrice);
				rec.put("qty_cases", "0");
				rec.put("qty_bonus", "0");
				rec.put("qty_cases_bonus", "0");
				rec.put("manual_discounts", AppUtils.formatViewDecimals(0));
				rec.put("discounts",  AppUtils.formatQuantity(currentDocumentLine.discountPercent));
				rec.put("customer_discounts", AppUtils.formatViewDecimals(0));
				rec.put("ManualDiscountType","0");
				rec.put("CashDiscount","0");
				rec.put("Remark",currentDocumentLine.getRemark());
				rec.put("TAX", AppUtils.formatViewDecimals(currentDocumentLine.taxRate));
				rec.put("typedQty", "" + qty);
				rec.put("LineStatus","0");
				rec.put("qty_units_deal", "0");
                rec.put("qty_cases_deal", "0");
                rec.put("typedDealQty", "0");
				rec.put("typedBonusQty", "0");
				rec.put("batch", currentDocumentLine.batch);

				Date expiredDate = currentDocumentLine.expiredDate;
				// A missing expiry date is stored as a fixed compact date string, not as null.
				rec.put("expiredDate", (expiredDate == null) ? "19000101" : DateUtils.DateFormatter.formatCompact(expiredDate));
				rec.put("PackageName","");
                rec.put("TotalDeposit",String.valueOf(currentDocumentLine.getTotalDeposit(currentDoc)));
				rec.put("DepositQtyInUnits",String.valueOf(currentDocumentLine.getDepositQtyInUnits(currentDoc)));
				rec.put("QtyType",String.valueOf(currentDocumentLine.qtyType));
				rec.put("AmountAfterDiscount",String.valueOf(currentDocumentLine.amountAfterDiscount));
				rec.put("TaxValue",String.valueOf(currentDocumentLine.taxValue));
				rec.put("IsNegativeDoc", isNegative);
				DatabaseHelper.insertRecord(ASKIApp.getContext(), "AskiDB.db", "DocLines", rec) ;
			}
		}
		// The AR row uses the VAT-inclusive total, including any deposit added by the value56
		// mode.
		insertArInfluence(key, this, totals.getTotalWithVat());
		insertStock( activityKey,   this,  false);
		getOrderManager().saveComments(key, ASKIApp.getContext(), ActivityRecord2.ActivityType.SaveOrder);
		DatabaseUtils.syncDatabase(this);
		return activityKey;
	}

	/**
	 * Requires the extras CustomerId, idout, DocType, visit and CustomerName. When value21 is 3,
	 * the search index is loaded now. When value21 equals the ByCustAndDocBase mode's ordinal and
	 * the base files are missing, a download sync starts. Exceptions in that block are caught, so
	 * the screen still opens.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.returnproductlistwindow);
		extras = getIntent().getExtras();
		customer = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));
		try {
			if (AppSettings.getInstance().value21 == 3)
			{
				SearchIndex.loadWith((ProductDocSettings) extras.getSerializable("DocType"), customer);
			}
			else if (AppSettings.getInstance().value21 == AppSettings.CustomerSyncMode.ByCustAndDocBaseFromServerAndCreateFileOffLine.ordinal())
			{
				if (!DynamicDataManager.IsBasedFilesExistForThisCustomerDocument(
						UserSession.getInstance().getCurrentActivity(),
						(ProductDocSettings) extras.getSerializable("DocType"))) {
					Document document = new Document(
							extras.getString("CustomerId"),
							((ProductDocSettings) extras
									.getSerializable("DocType"))
									.idOut, extras
									.getString("visit"));
					document.startDownloadSync(this, false);
				}
			}
		}
		catch (Exception err){}
		// The numerator returns prefix, number and suffix at indexes 0, 1 and 2; parseInt throws
		// if the number part is not an integer.
		String[] docNumberCode = DocNumeratorManager.getNextDocNumber(extras.getString("idout"));
		docPrefix = docNumberCode[0];
		docSuffix = docNumberCode[2];
		docNumber = Integer.parseInt(docNumberCode[1]);

		bindViews();
		docDate = AppUtils.todayAsInt();
        docTime =  AppUtils.nowTime();
		// The compact date is parsed to int and back to text, which requires the formatted date to
		// be all digits.
		supplyDate = String.valueOf(Integer.parseInt(DateUtils.DateFormatter.formatCompact(new Date())));
		searchInput = (AutoCompleteTextView) findViewById(R.id.searchInput);
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the search box loses focus, the keyboard is toggled.
                if (!hasFocus) {
                    AppUtils.toggleKeyboard(ReturnProductListActivity.this);
                }
            }
        });
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				// The keyboard's search action starts the same background search as the button.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					startSearch();
					return true;
				}
				return false;
			}
		});

		// Opens the details screen for the clicked row with request code 0, passing the row's
		// fields and the document extras; the result codes 2, 3 and 5 are handled in
		// onActivityResult.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView l, View v, int position, long id) {
				listView.getSelectedItem();
				Intent intent = new Intent().setClass(getBaseContext(),
						ReturnProductDetailsActivity.class);				
				intent.putExtra("ProdId", ((Map<String, String>) currentItems
						.get(position)).get("ProductID"));
				intent.putExtra("CategoryId", ((Map<String, String>) currentItems
						.get(position)).get("CategoryId"));
				intent.putExtra("CustomerName",
						extras.getString("CustomerName"));
				intent.putExtra("CustomerId", extras.getString("CustomerId"));
				intent.putExtra("LineNumber", ((Map<String, String>) currentItems
						.get(position)).get("Line"));
				
				intent.putExtra("idout", extras
						.getString("idout"));
				intent.putExtra("DocType", (Serializable) extras
						.getSerializable("DocType"));
				intent.putExtra("Tax", ((Map<String, String>) currentItems
						.get(position)).get("Tax"));
				intent.putExtra("QtyPerCase", ((Map<String, String>) currentItems
						.get(position)).get("QtyPerCase"));
                intent.putExtra("DepositPrice", ((Map<String, String>) currentItems
                        .get(position)).get("DepositPrice"));
				intent.putExtra("QtyType", ((Map<String, String>) currentItems
						.get(position)).get("QtyType"));

				startActivityForResult(intent, 0);
			}
		});
		searchButton.setOnClickListener(v -> startSearch());
        setupToolbar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.add_task_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like Back; the notes item opens the same details screen as saving
        // with header comments.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        else if (item.getItemId() == R.id.menu_item_order_notes_btn) {
			openSaveOrderDetails();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)	{
		// The notes item is visible only when the document type has dynamic comments, and then it
		// is titled with the save label.
		menu.findItem(R.id.menu_item_order_notes_btn).setVisible(getCurrentDocument().hasDynamicComments());
		if (getCurrentDocument().hasDynamicComments()) {
			menu.findItem(R.id.menu_item_order_notes_btn).setTitle(getSaveButtonText());
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on every return, for example after the details screen records a quantity,
		// so the filter button is enabled only when some quantity is above zero.
		filterButton.setEnabled(hasFilteredQuantity());
        searchInput.requestFocus();
	}

	/**
	 * Value holder filled once by calculateTotals and read by saveDocument for the header amounts
	 * and the AR total.
	 */
	private static class Totals {
		private double totalWithVat;
		private double vatAmount;
		private double netAmount;
		private double totalNoVat;
		private double discountAmount;
        private double totalDeposit;
        public double getTotalDeposit() {
            return totalDeposit;
        }

        public void setTotalDeposit(double totalDeposit) {
            this.totalDeposit = totalDeposit;
        }

		public double getTotalWithVat() {
			return totalWithVat;
		}

		public void setTotalWithVat(double totalWithVat) {
			this.totalWithVat = totalWithVat;
		}

		public double getVatAmount() {
			return vatAmount;
		}

		public void setVatAmount(double vatAmount) {
			this.vatAmount = vatAmount;
		}

		public double getNetAmount() {
			return netAmount;
		}

		public void setNetAmount(double netAmount) {
			this.netAmount = netAmount;
		}

		public double getTotalNoVat() {
			return totalNoVat;
		}

		public void setTotalNoVat(double totalNoVat) {
			this.totalNoVat = totalNoVat;
		}

		public double getDiscountAmount() {
			return discountAmount;
		}

		public void setDiscountAmount(double discountAmount) {
			this.discountAmount = discountAmount;
		}
	}
}
