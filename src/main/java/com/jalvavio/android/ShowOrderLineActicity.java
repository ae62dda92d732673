/*
 * Shows the saved lines of one archived stock, payment or sales document, chosen by the
 * "archiveType" intent extra. onCreate fills the header from extras and reads the document total
 * from the database. It then picks which title layouts to show and loads the lines into a ListView
 * through CustomCursorAdapter. retreiveOrders runs again on every resume and rebuilds the cursor
 * and the matrix maps that getView and the click handler read. Lines of a matrix-sale product
 * collapse into one visible row holding their summed quantities; tapping that row opens
 * MatrixSaleDialog with the product's cells.
 */
package com.jalvavio.android;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MatrixProduct;
import com.jalvavio.BL.MatrixSaleManager;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.EditOrderLineItemsActivity.ArchiveType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Every query goes through a read-only database handle, so this screen only displays the document
 * and never edits it.
 */
public class ShowOrderLineActicity extends CustomWindow{

    private ListView orderListView;
	/**
	 * Read once from the intent in onCreate; it selects the query, the title layouts, the row
	 * layout branch and the amount source used everywhere below.
	 */
	private EditOrderLineItemsActivity.ArchiveType archiveType;
	/**
	 * Opened first by getAmountFromDB; retreiveOrders reads doc-type data through it before it
	 * reopens the handle, so the amount lookup in onCreate must run before the first
	 * retreiveOrders call.
	 */
	private AskiSQLiteDatabase mDatabase;
	private Bundle extra;
	/**
	 * The cursor currently bound to the list adapter; it is replaced, and the old one closed, each
	 * time retreiveOrders runs.
	 */
	private Cursor cursor;

	/**
	 * Looked up from the document's activity row; it stays null when no DocTypeId row is found,
	 * and then no unit, case or package columns are hidden.
	 */
	private DocType dataDocType;
	private TextView tvAmount;
	/**
	 * List positions of the second and later matrix lines of a product; getView collapses these
	 * rows so that only the first line of the product appears.
	 */
	private Set<Integer> m_HiddenLinesIds;
	/**
	 * Product code, then matrix row id, then matrix column id, mapped to that cell's quantities;
	 * it is handed to the matrix dialog for the tapped product.
	 */
	private Map<String, Map<String , Map<String, DocumentLine>>> m_ProductsInMatrix;
	/**
	 * Keyed by the list position of a product's first matrix line; the value holds the product and
	 * its quantities summed over all its matrix lines.
	 */
	private Map<Integer, MatrixProduct> m_MartixProductsGrouped ;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		extra = getIntent().getExtras();

		setContentView(R.layout.show_order_line);
		// An intent without this extra leaves archiveType null, and the switch in
		// setFlowByArchiveType would then throw.
		archiveType = (ArchiveType) extra.get("archiveType");

		orderListView = (ListView) findViewById(R.id.Edit_Order_LineItem_ListView);
		TextView tvDocNumber = (TextView) findViewById(R.id.DocNumber);
	        tvAmount = (TextView) findViewById(R.id.Amount);
		TextView tvCustomeName = (TextView) findViewById(R.id.CustomerName);
        TextView tvCustomerId = (TextView)findViewById(R.id.CustomerId);

		// Shows the document numerator when one was passed, and falls back to the internal OrderId
		// otherwise.
		tvDocNumber.setText(!AppUtils.isEmpty3(extra.getString("Numerator")) ? extra.getString("Numerator") : extra.getString("OrderId"));
		tvAmount.setText(getAmountFromDB());
		tvCustomeName.setText(extra.getString("CustomerName"));
        tvCustomerId.setText(extra.getString("CustomerId"));
		setFlowByArchiveType();
		retreiveOrders();

		// A default of -1 marks each extra as absent. If only LinesCount=4 is passed, the summary
		// still appears, and its amount shows getDouble("TotalAmount"), which yields 0.0 for a
		// missing key.
		double docSummeryAmount = extra.getDouble("TotalAmount", -1.0D);
		int docSummerLinesCount = extra.getInt("LinesCount", -1);
		if (docSummeryAmount >= 0.0D || docSummerLinesCount >= 0) {
			LinearLayout mDocSummery = (LinearLayout) findViewById(R.id.docSummeryLayout);
			mDocSummery.setVisibility(LinearLayout.VISIBLE);
			TextView mDocSummeryAmount = (TextView) findViewById(R.id.docSummeryAmount);
			mDocSummeryAmount.setText(AppUtils.formatAmount(Double.valueOf(extra
					.getDouble("TotalAmount"))));
			TextView mDocSummeryLinesCount = (TextView) findViewById(R.id.docSummeryLinesCount);
			mDocSummeryLinesCount.setText(extra.getInt("LinesCount")+ "");
		}
	}

    /**
     * Only one of the three title layouts is left visible. Stock also hides the column header and
     * the amount line of the summary, and Payment hides the whole summary block.
     */
    private void setFlowByArchiveType() {
        switch (archiveType)
        {
            case Stock:
                findViewById(R.id.StockDocumentTitleLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.PaymentDocumentTitleLayout).setVisibility(View.GONE);
                findViewById(R.id.DocumentTitleLayout).setVisibility(View.GONE);
                findViewById(R.id.ll_show_order_line_header).setVisibility(View.GONE);
                findViewById(R.id.docSummeryAmountLayout).setVisibility(View.GONE);
                break;
            case Payment:
                findViewById(R.id.StockDocumentTitleLayout).setVisibility(View.GONE);
                findViewById(R.id.PaymentDocumentTitleLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.DocumentTitleLayout).setVisibility(View.GONE);
                findViewById(R.id.docSummeryLayout).setVisibility(View.GONE);
                break;
            case Document:
                findViewById(R.id.StockDocumentTitleLayout).setVisibility(View.GONE);
                findViewById(R.id.PaymentDocumentTitleLayout).setVisibility(View.GONE);
                findViewById(R.id.DocumentTitleLayout).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Closes the cursor the adapter has been reading; rows cannot be bound after this.
		cursor.close();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		// Requerying here means the list and the total reflect any change made in the database
		// while this screen was in the background.
		retreiveOrders();
		tvAmount.setText(getAmountFromDB());
	}

	/**
	 * Both queries expose the total as a column named "amount": payment headers hold it directly,
	 * and document headers alias net_amount. The first row is read, and the value is formatted as
	 * money for display.
	 */
	private String getAmountFromDB() {
		String getTotalAmountOfDoc = "";
		if (archiveType == ArchiveType.Payment)
			getTotalAmountOfDoc = "SELECT _id, amount FROM PaymentHeader WHERE PaymentHeader._id = " + extra.getString("OrderId") + ";";
		else
			getTotalAmountOfDoc = "SELECT DocHeader.net_amount AS amount FROM DocHeader WHERE DocHeader._id = " + extra.getString("OrderId") + ";";
		mDatabase = DBHelper.OpenDBReadonly(this);
		Cursor reciver = DBHelper.runSQLAndReturnCusrsor(mDatabase, getTotalAmountOfDoc);
		reciver.moveToFirst();
		double amount = reciver.getDouble(reciver.getColumnIndex("amount"));
		reciver.close();
		return AppUtils.formatMoney(amount);
	}

	/**
	 * Builds the line query for the current archive type and rebinds the list. For documents it
	 * also resolves the doc type and the show-price flag and builds the matrix grouping maps. It
	 * ends by adjusting the header captions.
	 */
	private void retreiveOrders(){

		ArchiveType archiveType = this.archiveType;

		String sql;
		String[] from;
		// The show-price flag stays 1 unless a document header stores another parseable integer. A
		// value of 1 shows prices, and 0 or 2 hide the price, discount and amount columns.
		int IsShowPrice = 1;

		if(archiveType == ArchiveType.Payment){
			from = new String[] { "payment_type", "amount",
					"paymentDate", "checkCode" };

			sql = "select _id, header_key, payment_type, amount, paymentDate, checkCode  " +
					"from PaymentLines " +
					"where header_key=" + extra.getString("OrderId") + " ";
		}
		else {
			// The doc type is found by joining the header to its activity row on activity_id.
			String sqlDocType = "SELECT DocTypeId FROM ActivityTable, DocHeader " +
					"WHERE ActivityTable._id = DocHeader.activity_id AND DocHeader._id = " + extra.getString("OrderId");
			 Cursor myCursor = DBHelper.runSQLAndReturnCusrsor(mDatabase, sqlDocType);
			 if(myCursor.moveToFirst())
			 {
				 String DocTypeId = myCursor.getString(myCursor.getColumnIndex("DocTypeId"));
				 dataDocType = DocTypeManager.Instance().getDocType(DocTypeId);
			 }
			 myCursor.close();

			 String sqlIsShowPrice = "SELECT IsShowPrice FROM DocHeader WHERE _id = " + extra.getString("OrderId");
			 Cursor isShowPriceCursor = DBHelper.runSQLAndReturnCusrsor(mDatabase, sqlIsShowPrice);

			 if(isShowPriceCursor.getCount() > 0)
			 {
				 isShowPriceCursor.moveToFirst();
				 try {
					 // A null or non-numeric IsShowPrice falls into the catch, which keeps prices
					 // visible.
					 IsShowPrice= Integer.parseInt(isShowPriceCursor.getString(isShowPriceCursor.getColumnIndex("IsShowPrice")));
				 }
				 catch (Exception ex)
				 {
					 IsShowPrice = 1;
				 }
			 } else {
				 IsShowPrice = 1;
			 }
			 isShowPriceCursor.close();



			 from = new String[] { "product_code", "qty_units", "qty_cases",
					"discounts", "manual_discounts", "Remark" };

			// The column list includes MatrixSaleRowID and MatrixSaleColumnID, which the grouping
			// loop below needs, and the deal and package columns read by getView.
			sql = "select _id, product_code, category_code, product_name, qty_units ,qty_cases, qty_bonus,qty_cases_bonus, qty_per_case,unit_price, discounts, manual_discounts, customer_discounts,Base_Price, ManualDiscountType,TAX, TotalWeight, WeightsQuantity, PriceCalculationMethod  " +
					"             , qty_units_dmg , qty_cases_dmg, Remark, ReturnReasonRemark, PackageId, PackageName, qty_units_deal, qty_cases_deal, MatrixSaleRowID, MatrixSaleColumnID " +
					" " +
					" from DocLines " +
					" where header_key=" + extra.getString("OrderId") + " order by ";
			// This global flag orders lines by the order they were entered; otherwise they follow
			// the print order.
			if (AppHash.Instance().IsSortProductsByInseredQuantityTimeInFilterMode)
				sql += "InsertIndex;";
			else
				sql += "PrintSortOrder;";
		}

		mDatabase = DBHelper.OpenDBReadonly(this);
		// The previous cursor is closed before it is replaced, because this method runs from both
		// onCreate and onResume.
		if (cursor != null)
			cursor.close();
		cursor = DBHelper.runSQLAndReturnCusrsor(mDatabase, sql);
		// With no lines, a toast is shown and no adapter is set, so on a resume the list keeps
		// whatever adapter it already had.
		if(cursor.getCount() == 0){
			AppUtils.showToastMessage(this, getString(R.string.no_orders_found_to_edit_), Toast.LENGTH_SHORT);
		} else if (archiveType == ArchiveType.Payment){
			int[] ids = new int[] { R.id.col1, R.id.col4, R.id.col5, R.id.col6, R.id.col3 , R.id.Comment};
			CustomCursorAdapter listAdapter = new CustomCursorAdapter(this, R.layout.edit_order_line_items_records, cursor, from, ids, IsShowPrice);
			orderListView.setAdapter(listAdapter);
		} else
		{
			// Tracks the cursor position of each line, so map keys match the list positions that
			// getView and onItemClick receive.
			int counter = 0;
			m_ProductsInMatrix = new HashMap<>();
			m_HiddenLinesIds = new HashSet<>();
            m_MartixProductsGrouped = new HashMap<>();
            String ProductId   = "" , ProductName = "";

			// Matrix sale lines of the same product are shown as one row holding the summed quantities
			for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext() , counter++)
			{
			 ProductId   = cursor.getString(cursor.getColumnIndex("product_code"));
			 ProductName = cursor.getString(cursor.getColumnIndex("product_name"));

			String matrixRowId = cursor.getString(cursor.getColumnIndex("MatrixSaleRowID"));
			String matrixColId = cursor.getString(cursor.getColumnIndex("MatrixSaleColumnID"));

			double qtyCasesInSale = cursor.getDouble(cursor.getColumnIndex("qty_cases"));
			double qtyUnitsInSale = cursor.getDouble(cursor.getColumnIndex("qty_units"));
			double qtyCaseBonusInSale = cursor.getDouble(cursor.getColumnIndex("qty_cases_bonus"));
			double qtyUnitsBonusInSale = cursor.getDouble(cursor.getColumnIndex("qty_bonus"));

			// Only lines carrying both a matrix row id and a column id take part in grouping;
			// other lines are shown as stored.
			if(!AppUtils.isEmpty3(matrixRowId) && !AppUtils.isEmpty3(matrixColId))
			{
				// The first matrix line of a product becomes the visible row, seeded with its own
				// quantities. For example, cases 2 at position 0 and cases 5 at position 3 leave
				// position 0 showing 7 cases and position 3 hidden.
				if(!m_ProductsInMatrix.containsKey(ProductId))
				{
                    m_ProductsInMatrix.put(ProductId , new HashMap<>());
                    m_MartixProductsGrouped.put(counter , new MatrixProduct(ProductId , ProductName ,
																			new DocumentLine(qtyUnitsInSale  , qtyUnitsBonusInSale ,
																					qtyCasesInSale , qtyCaseBonusInSale)));
				}
				else
                {
					m_HiddenLinesIds.add(counter);
                    // Linear search for the product's visible entry; the first entry with the same
                    // product code receives the added quantities.
                    for(Map.Entry<Integer , MatrixProduct> entry  : m_MartixProductsGrouped.entrySet())
                    {
                        if(entry.getValue().ProductId.equals(ProductId))
                        {
                            entry.getValue().Sums.QtyCases       += qtyCasesInSale;
                            entry.getValue().Sums.QtyUnits       += qtyUnitsInSale;
                            entry.getValue().Sums.QtyCasesBonus  += qtyCaseBonusInSale;
                            entry.getValue().Sums.QtyUnitsBonus  += qtyUnitsBonusInSale;

                            break;
                        }
                    }
                }

				if(!m_ProductsInMatrix.get(ProductId).containsKey(matrixRowId))
					m_ProductsInMatrix.get(ProductId).put(matrixRowId , new HashMap<>());

				// Every matrix line is stored under its row and column ids, so a repeated row and
				// column pair keeps only the last line's quantities in this map, while the sums
				// above still add all of them.
				m_ProductsInMatrix.get(ProductId).get(matrixRowId).put(matrixColId , new DocumentLine(qtyUnitsInSale  ,
                                                                                              qtyUnitsBonusInSale ,
                                                                                               qtyCasesInSale , qtyCaseBonusInSale));

            }
			}
			// The grouping loop leaves the cursor past its last row; it is rewound before the
			// adapter takes it.
			cursor.moveToFirst();
			int[] ids = new int[] { R.id.col1, R.id.col4, R.id.col5, R.id.col6, R.id.col3 , R.id.Comment};
			CustomCursorAdapter listAdapter = new CustomCursorAdapter(this, R.layout.edit_order_line_items_records, cursor, from, ids ,
					IsShowPrice);
			orderListView.setAdapter(listAdapter);
			orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				    // Only the visible first row of a matrix product reacts to a tap; plain lines
				    // and hidden rows return here.
				    if(!m_MartixProductsGrouped.containsKey(position))
				        return;

				    String SelectedProductId = m_MartixProductsGrouped.get(position).ProductId;
				    String SelectedProductName = m_MartixProductsGrouped.get(position).ProductName;

                    if(m_ProductsInMatrix.containsKey(SelectedProductId)) {
                        // The dialog opens in unit mode when the product's summed unit quantity is
                        // above zero, and in case mode otherwise.
                        ProductListAdapter.ButtonType btnForMatrix = ProductListAdapter.ButtonType.BtnCase;
                        if (m_MartixProductsGrouped.get(position).Sums.QtyUnits > 0)
                            btnForMatrix = ProductListAdapter.ButtonType.BtnUnit;

                        showMatrix(btnForMatrix, SelectedProductId  , SelectedProductName);
                    }
				}
			});
		}
		// Runs for every archive type, including when no lines were found.
		setCaptions(IsShowPrice);
	}

	/**
	 * Overrides getView entirely, so rows are filled by hand from the shared cursor; the from/to
	 * column mapping given to the constructor does not decide row content.
	 */
	private class CustomCursorAdapter extends SimpleCursorAdapter {

		private Cursor c;
		private Context context;
		private int showPrices;

		public CustomCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int showPrices) {
			super(context, layout, c, from, to);

			LayoutInflater.from(context);
			this.context = context;
			this.c = c;
			this.showPrices = showPrices;
		}

		@Override
		public long getItemId(int position) {
			// Both the id and the item are the plain position, so onItemClick's position and id
			// carry the same value.
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * A view is inflated only when none is recycled, and its archive-type sections are set
		 * once then. Fields that change per line are reset on every call, because a recycled view
		 * still holds the previous line's state.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			boolean IsPckageValueUpdated = false;

			if(view == null)
			{
				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.edit_order_line_items_records, null);

				switch (archiveType)
				{
					case Stock:
						view.findViewById(R.id.stockDocumentLine).setVisibility(View.VISIBLE);
						view.findViewById(R.id.paymentDocumentLine).setVisibility(View.GONE);
						view.findViewById(R.id.documentLine).setVisibility(View.GONE);
						break;
					case Payment:
						view.findViewById(R.id.stockDocumentLine).setVisibility(View.GONE);
						view.findViewById(R.id.paymentDocumentLine).setVisibility(View.VISIBLE);
						view.findViewById(R.id.documentLine).setVisibility(View.GONE);
						view.findViewById(R.id.productTitleLine).setVisibility(View.GONE);
						break;
					case Document:
					default:
						view.findViewById(R.id.stockDocumentLine).setVisibility(View.GONE);
						view.findViewById(R.id.paymentDocumentLine).setVisibility(View.GONE);
						view.findViewById(R.id.documentLine).setVisibility(View.VISIBLE);
						break;
				}
			}

			// Hidden first and re-shown further down only for lines with a deal quantity, so a
			// recycled row does not show an earlier line's deal.
			view.findViewById(R.id.documentLineDeal).setVisibility(View.GONE);
			// Every value below is read from this position of the shared cursor.
			c.moveToPosition(position);
			// The visibility reset in the else branch undoes the collapse when a previously hidden
			// row's view is reused for a visible line.
			if(m_HiddenLinesIds != null && m_HiddenLinesIds.size() > 0)
			{
				if(m_HiddenLinesIds.contains(position))
				{
					((LinearLayout)view.findViewById(R.id.MainLayout)).setVisibility(View.GONE);
					// The row is shrunk to a height of 1 as well as set GONE, which leaves an
					// almost empty slot in the list.
					view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
					view.setVisibility(View.GONE);
				}
				else
				{
					((LinearLayout)view.findViewById(R.id.MainLayout)).setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
					view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}
			}
			switch (archiveType) {
				case Payment:
					TextView payment_type = (TextView) view.findViewById(R.id.payment_type_row);
					TextView payment_amount = (TextView) view.findViewById(R.id.payment_amount_row);
					TextView payment_date = (TextView) view.findViewById(R.id.payment_date_row);
					TextView payment_check_code = (TextView) view.findViewById(R.id.payment_check_code_row);

					// Non-numeric payment types parse to 0, and non-numeric amounts parse to zero
					// before money formatting.
					payment_type.setText(APaymentLine.ePaymentType.getPaymentStringByPaymentType(AppUtils.parseIntOrZero(c.getString(c.getColumnIndex("payment_type")))));
					payment_amount.setText(AppUtils.formatMoney(AppUtils.parseDoubleSafeZero(c.getString(c.getColumnIndex("amount")))));
					payment_date.setText(DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(c.getString(c.getColumnIndex("paymentDate"))));
					payment_check_code.setText(c.getString(c.getColumnIndex("checkCode")));
					break;
				case Stock:
					TextView stockCaseQty = (TextView) view.findViewById(R.id.Product_row_Case_Qty);
					TextView stockUnitQty = (TextView) view.findViewById(R.id.Product_row_UnitQty);
					TextView dmgCaseQty = (TextView) view.findViewById(R.id.Product_row_damaged_CaseQty);
					TextView dmgUnitQty = (TextView) view.findViewById(R.id.Product_row_damaged_UnitQty);
					stockUnitQty.setText(c.getString(c.getColumnIndex("qty_units")));
					stockCaseQty.setText(c.getString(c.getColumnIndex("qty_cases")));
					dmgUnitQty.setText(c.getString(c.getColumnIndex("qty_units_dmg")));
					dmgCaseQty.setText(c.getString(c.getColumnIndex("qty_cases_dmg")));
					break;
				case Document:
					TextView defaultPrice = (TextView) view.findViewById(R.id.col3);
					TextView casesQty = (TextView) view.findViewById(R.id.col4);
					TextView itemPrice = (TextView) view.findViewById(R.id.col5);
					TextView itemDiscount = (TextView) view.findViewById(R.id.col6);

					TextView caseP = (TextView) view.findViewById(R.id.col7);

					if(dataDocType != null)
					{
						// A doc type that disallows units or packages hides those quantity columns
						// and the matching deal columns in the row.
						if(dataDocType.AllowQtUnit == 0)
						{
							view.findViewById(R.id.col04).setVisibility(View.GONE);
							view.findViewById(R.id.DealUnitsLayout).setVisibility(View.GONE);
						}
						if(dataDocType.AllowQtPackage == 0)
						{
							view.findViewById(R.id.col05).setVisibility(View.GONE);
							view.findViewById(R.id.DealCasesLayout).setVisibility(View.GONE);
						}
					}

					// Base_Price is parsed leniently, as for the case price below.
					defaultPrice.setText(AppUtils.formatTwoDecimalsUs(AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("Base_Price")))));
					caseP.setText(c.getString(c.getColumnIndex("unit_price")));
					double qtyCase = 0;
					double qtyUnit = 0;
					double qtyBonusCase = 0;
					double qtyBonusUnit = 0;

					// Visible matrix rows show the summed quantities from grouping; every other
					// line shows its own stored quantities.
					if(m_MartixProductsGrouped.containsKey(position))
					{
						qtyCase = m_MartixProductsGrouped.get(position).Sums.QtyCases;
						qtyUnit = m_MartixProductsGrouped.get(position).Sums.QtyUnits;
						qtyBonusCase = m_MartixProductsGrouped.get(position).Sums.QtyCasesBonus;
						qtyBonusUnit = m_MartixProductsGrouped.get(position).Sums.QtyUnitsBonus;
					}
					else
					{
						qtyCase = c.getDouble(c.getColumnIndex("qty_cases"));
						qtyUnit = c.getDouble(c.getColumnIndex("qty_units"));
						qtyBonusCase = c.getDouble(c.getColumnIndex("qty_cases_bonus"));
						qtyBonusUnit = c.getDouble(c.getColumnIndex("qty_bonus"));
					}

					// Quantities are cut to whole numbers, and a bonus is appended in parentheses,
					// so 3 units with 1 bonus unit show "3(1)" and 2.7 units with no bonus show
					// "2".
					if (qtyBonusUnit > 0)
						casesQty.setText(((int) qtyUnit) + "(" + ((int) qtyBonusUnit) + ")");
					else
						casesQty.setText(Integer.toString((int) qtyUnit));
					// bonus

					if (qtyBonusCase > 0)
						itemPrice.setText(((int) qtyCase) + "(" + ((int) qtyBonusCase) + ")");
					else
						itemPrice.setText(Integer.toString((int) qtyCase));
					// end bonus

					if (AppHash.Instance().ArchiveLineViewMode == AppHash.eArchiveLineViewMode.ShowDiscount) {
							// The shown discount is the manual discount plus the automatic one,
							// for example 5 and 2.5 giving 7.5 before two-decimal formatting.
							double manualDiscount = AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("manual_discounts")));
							double automaticDiscount = AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("discounts")));
							itemDiscount.setText(AppUtils.formatTwoDecimalsUs(manualDiscount +  automaticDiscount));
					} else {
						view.findViewById(R.id.Col6Layout).setVisibility(View.GONE);
						view.findViewById(R.id.CasesPriceLayout).setVisibility(View.VISIBLE);
						double basePrice = AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("Base_Price")));
						double qtyPerCase = AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("qty_per_case")));
						// The case price is the base price times units per case, so 2.50 × 12
						// gives 30 before two-decimal formatting.
						double casePrice = (basePrice * qtyPerCase);
						((TextView) view.findViewById(R.id.CasePrice))
								.setText(AppUtils.formatTwoDecimalsUs(casePrice));
					}

					// Returns false in every case that leaves no package name, and the two package
					// fields are then cleared so a recycled row shows no stale text.
					IsPckageValueUpdated = updatePackageName(view);

					if(!IsPckageValueUpdated)
					{
						((TextView)view.findViewById(R.id.col42)).setText("");
						((TextView)view.findViewById(R.id.col52)).setText("");
					}

					// The deal section appears when either deal quantity is present and above
					// zero; a null deal quantity is shown as "0".
					if((c.getString(c.getColumnIndex("qty_units_deal")) != null && AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("qty_units_deal"))) > 0) ||
							(c.getString(c.getColumnIndex("qty_cases_deal")) != null && AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("qty_cases_deal"))) > 0))
					{
						view.findViewById(R.id.documentLineDeal).setVisibility(View.VISIBLE);

						String qtyUntDeal = c.getString(c.getColumnIndex("qty_units_deal")) != null ? AppUtils.formatSmartNumber(AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("qty_units_deal")))): "0";
						String qtyCsDeal = c.getString(c.getColumnIndex("qty_cases_deal")) != null ? AppUtils.formatSmartNumber(AppUtils.parseLocaleDouble(c.getString(c.getColumnIndex("qty_cases_deal")))): "0";

						((TextView)view.findViewById(R.id.DealUnitsTextView)).setText(qtyUntDeal);
						((TextView)view.findViewById(R.id.DealCasesTextView)).setText(qtyCsDeal);
					}
					// Any flag other than 1 hides the price, case price and discount cells;
					// INVISIBLE keeps their space, so the columns stay aligned with the header.
					if(showPrices != 1) {
						defaultPrice.setVisibility(View.INVISIBLE);
						caseP.setVisibility(View.INVISIBLE);
						itemDiscount.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
			}
			// Stock and payment rows never set the flag, so their package fields are always
			// cleared here.
			if(!IsPckageValueUpdated)
			{
				((TextView)view.findViewById(R.id.col42)).setText("");
				((TextView)view.findViewById(R.id.col52)).setText("");
			}

			if (archiveType != ArchiveType.Payment) {
				TextView productId = (TextView) view.findViewById(R.id.col1);
				TextView productName = (TextView) view.findViewById(R.id.col2);

				productId.setText(c.getString(c.getColumnIndex("product_code")));
				productName.setText(c.getString(c.getColumnIndex("product_name")));

				// Weight fields are filled from the same cursor row by
				// EditOrderLineItemsActivity's shared binder.
				EditOrderLineItemsActivity.bindLineWeights(c, view);

				String Comment = c.getString(c.getColumnIndex("Remark"));
				// An empty remark hides the comment view, so a recycled row never shows another
				// line's remark.
				if(AppUtils.isEmpty3(Comment))
				{
					view.findViewById(R.id.Comment).setVisibility(View.GONE);
				}
				else
				{
					view.findViewById(R.id.Comment).setVisibility(View.VISIBLE);
					((TextView)view.findViewById(R.id.Comment)).setText(Comment);
				}
			}
			return view;
		}
		/**
		 * A package name is shown only when the doc type has package change options, PackageId and
		 * PackageName both fail matchesExpectedValue, and the line has more than zero cases.
		 */
		private boolean updatePackageName(View view) {
			if(dataDocType == null ||
					dataDocType.getAllowPackageChangeOptions().size() <= 0)
				return false;
			String packegeId = c.getString(c.getColumnIndex("PackageId"));
			String packegeName = c.getString(c.getColumnIndex("PackageName"));

			if(AppUtils.matchesExpectedValue(packegeId) ||
					AppUtils.matchesExpectedValue(packegeName) || c.getDouble(c.getColumnIndex("qty_cases")) <=0)
				return false;

			((TextView)view.findViewById(R.id.col52)).setText("("+packegeName+")");
			return true;
		}

	}


    private void setCaptions(int showPrice)
	{
		// Hides the header captions that match the row cells hidden in getView, using INVISIBLE so
		// the header columns keep their widths.
		if(showPrice == 0 || showPrice == 2) {
			findViewById(R.id.PriceLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.DiscountLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.AmountLayout).setVisibility(View.INVISIBLE);
		}

		// A missing doc type leaves both quantity headers visible.
		if(dataDocType != null)
		{
			if(dataDocType.AllowQtUnit == 0)
				findViewById(R.id.doc_unit_layout).setVisibility(View.GONE);

			if(dataDocType.AllowQtPackage == 0)
				findViewById(R.id.doc_case_layout).setVisibility(View.GONE);
		}
	}

    /**
     * The matrix cells are loaded asynchronously with this product's stored cell quantities; the
     * callback then opens the dialog on the loaded holder. The dialog's change and close handlers
     * are empty, so nothing done in it is written back to this screen's maps or the database.
     */
    private void showMatrix(final ProductListAdapter.ButtonType btnForMatrix,  final String productId  , final String productNme)
    {
        MatrixSaleDialog.IAfterMatrixLoad afterMatrixLoader = new MatrixSaleDialog.IAfterMatrixLoad() {

            @Override
            public void DoAfterLoad(final MatrixSaleDialog.DialogDataHolder holder) {

                MatrixSaleDialog d = new MatrixSaleDialog(ShowOrderLineActicity.this, new MatrixSaleManager().getProductSaleMatrix(productId), btnForMatrix, productId, productNme, m_ProductsInMatrix.get(productId), holder) {
                    @Override
                    public void onChangeMade(Map<String, Map<String, DocumentLine>> productsInMatrix, double TotalAllCases) {

                    }

                    @Override
                    public void onClose() {

                    }
                };
                d.show();
            }
        };

        MatrixSaleDialog.LoadCellsAsync(this, new MatrixSaleManager().getProductSaleMatrix(productId), true, m_ProductsInMatrix.get(productId), null, btnForMatrix, null, null, productId, afterMatrixLoader);
    }


	@Override
	protected boolean changeGUI() {
		return false;
	}
}
