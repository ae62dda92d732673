/*
 * Shows one product's quantities as an editable grid with one row and one column per dimension of
 * the MatrixSaleEnclosure; each cell is a DocumentLine keyed by row id and then column id.
 * LoadCellsAsync runs the database reads off the UI thread and hands a DialogDataHolder to a
 * callback, and the caller then builds the dialog with that holder. onCreate copies the holder's
 * maps and builds the header row and a ListView whose rows are buttons. The on-screen Keyboard
 * edits the selected cell through the IkeyboardContainer callbacks. Saving applies per-cell
 * prices, recomputes the total and passes both to the abstract onChangeMade, then onClose.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.MatrixDetails;
import com.jalvavio.BL.MatrixSaleDimentionItem;
import com.jalvavio.BL.MatrixSaleEnclosure;
import com.jalvavio.BL.MatrixSaleManager;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter.ButtonType;
import com.jalvavio.vending.Common.AsyncTaskWithProgressDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public abstract class MatrixSaleDialog extends AutoFitDialog implements
		IkeyboardContainer {

	private static final int MAX_NON_DECIMAL_DIGITS = 5;
	/**
	 * Read once, when the class is loaded, from the AppHash singleton; used both by the keyboard
	 * and by the apply-all input filter.
	 */
	private static final int MAX_DECIMAL_DIGITS = AppHash.Instance().DecimalDigitView;
	private static final int DEFAULT_TEXT_SIZE = 20;
	private static final double DEFAULT_WINDOW_WIDTH = 0.9;
	private static final int DEFAULT_ROW_HEIGHT = 50;
	/**
	 * Fixed ids are given to views built in code so that getView can find the row header and the
	 * button layout again inside a recycled row view.
	 */
	private static final int MATRIX_ROW_LAYOUT_ID = 1723583620;
	private static final int MATRIX_ROW_HEADER_ID = 1723583621;

	/**
	 * Called from onPostExecute on the UI thread with the holder filled by LoadCellsAsync.
	 */
	public interface IAfterMatrixLoad {
		void DoAfterLoad(DialogDataHolder i_DialogDataHolder);
	}

	/**
	 * Every map is keyed by row dimension id and then by column dimension id. A field stays null
	 * when LoadCellsAsync skipped its query.
	 */
	public static class DialogDataHolder {
		public Map<String, Set<String>> AllowedCellsRowColumn = null;
		public Map<String, Map<String, MatrixDetails>> CellsDetailsRowColumn = null;
		public Map<String, Map<String, Double>> CellsPrices = null;
		public Map<String, Map<String, DocumentLine>> CellsData = null;
	}

	private Button m_cancelBtn, m_clearAllBtn, m_saveBtn, m_applyAllBtn;
	private TextView m_cellDescriptionTxt, m_totalTxt, m_SelectedCellBarcode,
			m_SelectedCellComment;
	private LinearLayout m_columnsHeadersLayout, m_SelectedCellBarcodeLayout;
	private ListView m_listView;
	private MatrixSaleAdapter m_adaper;
	private Keyboard m_Keyboard;

	private String m_ProductName = null;
	private Context m_context;
	private MatrixSaleEnclosure m_matrixSaleEnclosure;
	private DocumentLine m_documentLine;
	/**
	 * Chooses which value of each DocumentLine is read and written through getValueByType and
	 * setValueByType.
	 */
	private ButtonType m_btnID;
	/**
	 * Set by clear-all, apply-all and keyboard edits that change a value; it decides whether
	 * saving is allowed and whether closing asks to save.
	 */
	private boolean m_isChangedMade = false;
	private String m_productID, m_selectionColumn;
	private Map<String, Map<String, DocumentLine>> m_data, m_MatrixSaleData;
	private double m_total;
	/**
	 * Button of the selected cell; it is also handed to the keyboard as its display.
	 */
	private Button m_lastPressedBtn = null;
	private int m_selectionRow = 0;
	private boolean m_IsReadOnly = false, m_isDecimalQuantity;
	/**
	 * When null, every cell counts as editable in onCellClick and applyAllFields.
	 */
	private Map<String, Set<String>> m_AllowedCellsRowColumn = null;
	private Map<String, Map<String, MatrixDetails>> m_CellsDetailsRowColumn = null;
	private Map<String, Map<String, Double>> m_CellsPrices = null;
	private String m_CustomerId;
	private String m_DocTypeId;

	private final DialogDataHolder m_DialogDataHolder;

	/**
	 * Editable constructor: m_IsReadOnly stays false, and initReferences takes the product name
	 * and decimal flag from the document line.
	 */
	public MatrixSaleDialog(Context i_Context,
			MatrixSaleEnclosure i_MatrixSaleEnclosure,
			DocumentLine i_DocumentLine, ButtonType i_ListBtn,
			String i_DocTypeId, String i_CustomerId,
			DialogDataHolder i_DialogDataHolder) {
		super(i_Context);
		m_context = i_Context;
		m_productID = i_DocumentLine.ProductId;
		m_matrixSaleEnclosure = i_MatrixSaleEnclosure;
		m_documentLine = i_DocumentLine;
		m_btnID = i_ListBtn;
		m_DocTypeId = i_DocTypeId;
		m_CustomerId = i_CustomerId;
		m_DialogDataHolder = i_DialogDataHolder;
	}

	/**
	 * Read-only constructor: m_documentLine stays null, so initReferences has to use m_ProductName
	 * and must not touch the document line.
	 */
	public MatrixSaleDialog(Context i_Context,
			MatrixSaleEnclosure i_MatrixSaleEnclosure, ButtonType i_ListBtn,
			String i_ProductId, String i_ProductName,
			Map<String, Map<String, DocumentLine>> i_MatrixSaleData,
			DialogDataHolder i_DialogDataHolder) {
		super(i_Context);
		m_context = i_Context;
		m_productID = i_ProductId;
		m_matrixSaleEnclosure = i_MatrixSaleEnclosure;
		m_btnID = i_ListBtn;
		m_IsReadOnly = true;
		m_MatrixSaleData = i_MatrixSaleData;
		m_ProductName = i_ProductName;
		m_DialogDataHolder = i_DialogDataHolder;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.matrix_sale_dialog;
	}

	@Override
	protected int getMainLayoutId() {
		return R.id.matrixSaleDialog_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The holder must already be filled, normally by LoadCellsAsync, because the adapter and
		// totals read these maps.
		m_AllowedCellsRowColumn = m_DialogDataHolder.AllowedCellsRowColumn;
		m_CellsDetailsRowColumn = m_DialogDataHolder.CellsDetailsRowColumn;
		m_CellsPrices = m_DialogDataHolder.CellsPrices;

		// Order matters: the views must be found before listeners are attached and headers added,
		// and m_data must be set before setAdapter, because getView and calculateTotals read it.
		setSelectionValues();
		setDialogWidth();
		initReferences();
		setListeners();
		generateColumnsHeaders();
		m_data = m_DialogDataHolder.CellsData;
		setAdapter();
	}

	public static void LoadCellsAsync(final Activity activity,
			final MatrixSaleEnclosure i_MatrixSaleEnclosure,
			final boolean i_IsReadOnly,
			final Map<String, Map<String, DocumentLine>> i_MatrixSaleData,
			final DocumentLine i_DocumentLine, final ButtonType i_ListBtn,
			final String i_CustomerId, final String i_DocTypeId,
			final String i_ProductId, final IAfterMatrixLoad i_AfterMatrixLoad) {
		// The AsyncTask shows a progress dialog while doInBackground runs the MatrixSaleManager
		// queries on a worker thread.
		new AsyncTaskWithProgressDialog<Void, Void, DialogDataHolder>(activity,
				false, activity.getString(R.string.loading_)) {
			@Override
			protected DialogDataHolder doInBackground(Void... params) {
				DialogDataHolder dialogDataHolder = new DialogDataHolder();

				// Allowed cells are loaded only for an editable grid with the matrix-sale
				// preference on; otherwise the field stays null and every cell is editable.
				if ((!i_IsReadOnly)
						&& AppHash.Instance().IsMatrixSalePreference) {
					dialogDataHolder.AllowedCellsRowColumn = MatrixSaleManager
							.getAllowedCellsRowColumn(i_CustomerId,
									i_DocTypeId, i_ProductId);
				}

				dialogDataHolder.CellsDetailsRowColumn = MatrixSaleManager
						.getCellsDetailsRowColumn(i_ProductId);

				// Per-cell prices are loaded only in the PriceForEeachCell pricing mode; when they
				// are null, calculatePrices does nothing.
				if (!i_IsReadOnly
						&& AppHash.Instance().MatrixSalePricing == AppHash.eMatrixSalePricing.PriceForEeachCell) {
					dialogDataHolder.CellsPrices = MatrixSaleManager
							.getCellsPricesRowColumn(i_CustomerId, i_ProductId);
				}

				dialogDataHolder.CellsData = MatrixSaleManager
						.LoadDataFromDocumentLineOrDefaultValues(
								i_MatrixSaleEnclosure, i_IsReadOnly,
								i_MatrixSaleData, i_DocumentLine, i_ListBtn);
				return dialogDataHolder;
			}

			@Override
			protected void onPostExecute(DialogDataHolder result) {
				super.onPostExecute(result);

				i_AfterMatrixLoad.DoAfterLoad(result);
			}
		}.execute();
	}

	/**
	 * Selection starts at row 0 and the first column; getColumns().get(0) expects at least one
	 * column.
	 */
	private void setSelectionValues() {
		m_selectionRow = 0;
		m_selectionColumn = m_matrixSaleEnclosure.getColumns().get(0)
				.getDimensionIDOut();
	}

	private void initReferences() {
		String productName = null;

		// A read-only grid treats quantities as decimal, so values with a fraction are shown as
		// they are.
		if (m_IsReadOnly) {
			productName = m_ProductName;
			m_isDecimalQuantity = true;
		} else {
			productName = m_documentLine.ProductName;
			m_isDecimalQuantity = m_documentLine.IsDecimalQuantity();
		}

		((TextView) findViewById(R.id.txt_matrixSaleDialog_title))
				.setText(m_context.getString(R.string.Product_) + " "
						+ m_productID + " " + productName);

		m_cancelBtn = (Button) findViewById(R.id.btn_matrixSaleDialog_back);
		m_clearAllBtn = (Button) findViewById(R.id.btn_matrixSaleDialog_clearall);
		m_applyAllBtn = (Button) findViewById(R.id.btn_matrixSaleDialog_applyall);
		m_saveBtn = (Button) findViewById(R.id.btn_matrixSaleDialog_save);
		m_totalTxt = (TextView) findViewById(R.id.txt_matrixSaleDialog_total);
		m_listView = (ListView) findViewById(R.id.lv_matrixSaleDialog);
		m_columnsHeadersLayout = (LinearLayout) findViewById(R.id.ll_matrixSaleDialog_ColumnsHeader);
		m_cellDescriptionTxt = (TextView) findViewById(R.id.txt_matrixSaleDialog_cellDesc);
		m_Keyboard = (Keyboard) findViewById(R.id.Keyboard_matrixSaleDialog);
		m_Keyboard.panel = (LinearLayout) findViewById(R.id.KeyboardParentLayout_matrixSaleDialog);

		// Key events from the keyboard come back through the Set…Actions methods of this dialog.
		m_Keyboard.callback = this;

		m_SelectedCellBarcodeLayout = (LinearLayout) findViewById(R.id.SelectedCellBarcodeLayout);
		m_SelectedCellBarcode = (TextView) findViewById(R.id.SelectedCellBarcode);
		m_SelectedCellComment = (TextView) findViewById(R.id.SelectedCellComment);

		// An editable grid keeps the keyboard shown without its hide button; a read-only grid
		// hides it.
		if (!m_IsReadOnly) {
			m_Keyboard.disableHideButton();
		} else {
			m_Keyboard.hide();
		}

		m_Keyboard.clearOnNext = true;
		// Limits for the keyboard: at most MAX_NON_DECIMAL_DIGITS integer digits and
		// MAX_DECIMAL_DIGITS decimals.
		m_Keyboard.maxLength = MAX_NON_DECIMAL_DIGITS;
		m_Keyboard.decimalDigits = MAX_DECIMAL_DIGITS;
	}

	private void setListeners() {

		if (m_IsReadOnly) {
			// INVISIBLE rather than GONE, so the button bar keeps its layout.
			m_clearAllBtn.setVisibility(View.INVISIBLE);
			m_applyAllBtn.setVisibility(View.INVISIBLE);
			m_saveBtn.setVisibility(View.INVISIBLE);
			m_Keyboard.hide();
		}

		m_cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkIfDiscardAndExit();
			}
		});

		m_clearAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAllFields();
			}
		});

		m_applyAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText amountET = new EditText(m_context);
				amountET.setHint(R.string.EnterAmount);
				// The filter limits integer and decimal digits; the decimal input type is used
				// only when the product takes decimal quantities.
				amountET.setFilters(new InputFilter[] { new InputFilterDecimalDigits(
						MAX_NON_DECIMAL_DIGITS, MAX_DECIMAL_DIGITS) });
				amountET.setInputType(m_isDecimalQuantity ? InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL
						: InputType.TYPE_CLASS_NUMBER);
				AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
				builder.setTitle(R.string.Quantity_)
						.setView(amountET)
						.setPositiveButton(R.string.Change, null)
						.setNegativeButton(R.string.cancel, null)
						.setCancelable(false);
				final AlertDialog alertDialog = builder.create();
				// The positive button gets its own listener inside onShow. Otherwise AlertDialog
				// would close on every press, and an empty entry must keep the dialog open and
				// show a toast.
				alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface dialog) {
						Button changeBtn = alertDialog
								.getButton(DialogInterface.BUTTON_POSITIVE);
						changeBtn
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										String amount = amountET.getText()
												.toString();
										if (amount.length() > 0) {
											double amountValue = Double
													.parseDouble(amount);
											applyAllFields(amountValue);
											alertDialog.dismiss();
										} else {
											AppUtils.showToast(m_context,
													R.string.MustEnterQuantity);
										}
									}
								});
					}
				});
				alertDialog.show();
			}
		});

		m_saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same sequence as the save path in checkIfDiscardAndExit: apply prices, recompute
				// the total, report the data, then close.
				if (m_isChangedMade) {
					calculatePrices();
					calculateTotals();
					onChangeMade(m_data, m_total);
					onClose();
					dismiss();
				} else {
					AppUtils.showToast(m_context, R.string.noChangesMade);
				}
			}
		});

		m_listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// When the selected row scrolls out of view, the keyboard is detached from its
				// button. Example: firstVisibleItem 3 with 5 visible covers rows 3 to 7, so a
				// selection at row 8 or row 2 triggers this.
				if (m_selectionRow < firstVisibleItem
						|| m_selectionRow >= (firstVisibleItem + visibleItemCount)) {
					performHideActions();
				}
			}
		});

	}

	/**
	 * For each cell that has an entry in m_CellsPrices, sets that price as the line's base price
	 * against the current document. Cells without an entry keep their price.
	 */
	private void calculatePrices() {
		if (m_CellsPrices != null) {
			for (Entry<String, Map<String, DocumentLine>> rowsEntry : m_data
					.entrySet()) {
				for (Entry<String, DocumentLine> entry : rowsEntry.getValue()
						.entrySet()) {
					if (m_CellsPrices.containsKey(rowsEntry.getKey())
							&& m_CellsPrices.get(rowsEntry.getKey())
									.containsKey(entry.getKey())) {
						double priceAfterDiscount = m_CellsPrices.get(
								rowsEntry.getKey()).get(entry.getKey());

						entry.getValue().ChangeBasePrice(
								priceAfterDiscount,
								ASKIApp.Data().getCurrentDocument());
					}
				}
			}
		}
	}

	private void generateColumnsHeaders() {
		// A blank cell as wide as a row header comes first, so the column titles line up over the
		// buttons below them.
		int defaultButtonWidth = (int) (getContext().getResources()
				.getDimension(R.dimen.matrix_sale_button_width));
		TextView rowHeaderEmptyHeaderTxt = new TextView(m_context);
		rowHeaderEmptyHeaderTxt
				.setHeight(changeParamsForHDScreensIfNeeded(DEFAULT_ROW_HEIGHT));
		rowHeaderEmptyHeaderTxt
				.setWidth(changeParamsForHDScreensIfNeeded(defaultButtonWidth));
		m_columnsHeadersLayout.addView(rowHeaderEmptyHeaderTxt);

		for (final MatrixSaleDimentionItem singleColumn : m_matrixSaleEnclosure
				.getColumns()) {
			TextView columnsHeadersTxt = new TextView(m_context);
			columnsHeadersTxt.setText(singleColumn.getDimensionName());
			// Width is at least the default button width and is scaled on dense screens. Example:
			// default 80 and column width 60 give 80, which becomes 120 when densityDpi is above
			// 240.
			columnsHeadersTxt
					.setWidth(changeParamsForHDScreensIfNeeded(singleColumn
							.getWidth() < defaultButtonWidth ? defaultButtonWidth
							: singleColumn.getWidth()));
			columnsHeadersTxt.setGravity(Gravity.CENTER);

			// Colors are numeric strings; when a color is invalid or fails to parse, the view
			// keeps its default and the exception is ignored.
			try {
				if (isColorValid(singleColumn.getBGColor(), true))
					columnsHeadersTxt.setBackgroundColor(AppUtils.colorFromInt(Integer.parseInt(singleColumn
									.getBGColor())));
			} catch (Exception e) {
			}

			try {
				if (isColorValid(singleColumn.getFontColor(), true))
					columnsHeadersTxt.setTextColor(AppUtils.colorFromInt(Integer.parseInt(singleColumn
									.getFontColor())));
			} catch (Exception e) {
			}

			columnsHeadersTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Tapping a header shows its description, or a placeholder text when it is
					// empty, for 1000 ms.
					String header = singleColumn.getDimensionDescription()
							.length() == 0 ? m_context
							.getString(R.string.NoDescAvailable)
							: singleColumn.getDimensionDescription();

					AppUtils.showToastMessage(m_context, header, 1000);
				}
			});

			m_columnsHeadersLayout.addView(columnsHeadersTxt);
		}
		// In right-to-left languages the headers are reversed so they match the reversed button
		// order in each row.
		ChangeLinearLayoutOrder(m_columnsHeadersLayout);
	}

	/**
	 * The first call creates the adapter. Later calls rebind the visible rows, and this rebinding
	 * reselects the current cell in getView. The total is recomputed on both paths.
	 */
	private void setAdapter() {
		if (m_adaper == null) {
			m_adaper = new MatrixSaleAdapter();
			m_listView.setAdapter(m_adaper);
			scrollListViewRTL();
		} else {
			m_adaper.notifyDataSetChanged();
		}
		calculateTotals();
	}

	/**
	 * The 100 ms delay lets the list lay out before the horizontal scroll view is moved to its
	 * right edge for right-to-left languages; errors are ignored.
	 */
	private void scrollListViewRTL() {
		if (Cart.Instance().getIsRightToLeftLanguage()) {
			try {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							((HorizontalScrollView) findViewById(R.id.scrollview))
									.fullScroll(View.FOCUS_RIGHT);
						} catch (Exception e) {
						}
					}
				}, 100);
			} catch (Exception ex) {
			}
		}
	}

	private void setSelection() {
		m_Keyboard.clearOnNext = true;
		// Moves to the next row in the same column and wraps after the last row. Example: with 4
		// rows, row 3 becomes row 0.
		m_selectionRow = ((m_selectionRow + 1) < m_adaper.getCount()) ? (m_selectionRow + 1)
				: 0;
		// Scrolls when the new row is the first or last visible row, or off screen. Example: with
		// rows 2 to 6 visible, row 2 (3 > 2) and row 6 (5 < 6) both scroll.
		if (m_listView.getFirstVisiblePosition() + 1 > m_selectionRow
				|| m_listView.getLastVisiblePosition() - 1 < m_selectionRow) {
			m_listView.smoothScrollToPosition(m_selectionRow);
		}
		setAdapter();
	}

	/**
	 * Parses the selected button's text and writes it into that cell's line. If there is no
	 * selected button, the text is not numeric or the cell is missing, the exception is swallowed
	 * and nothing changes.
	 */
	private void saveCellData() {
		try {
			m_data.get(
					m_matrixSaleEnclosure
							.getRowDimentionIdByPos(m_selectionRow))
					.get((String) m_lastPressedBtn.getTag())
					.setValueByType(
							Double.parseDouble((m_lastPressedBtn.getText()
									.toString())), m_btnID);
		} catch (Exception e) {
		}
	}

	/**
	 * Sets every cell to zero, whether or not it is in the allowed set, then refreshes the grid
	 * and detaches the keyboard.
	 */
	private void clearAllFields() {
		for (Map<String, DocumentLine> row : m_data.values()) {
			for (DocumentLine documentLine : row.values()) {
				documentLine.setValueByType(0, m_btnID);
			}
		}
		m_isChangedMade = true;
		setAdapter();
		performHideActions();
	}

	/**
	 * Unlike clearAllFields, only cells in the allowed set are written; a null set lets every cell
	 * through.
	 */
	private void applyAllFields(double amount) {
		for (Entry<String, Map<String, DocumentLine>> row : m_data.entrySet()) {
			for (Entry<String, DocumentLine> cell : row.getValue().entrySet()) {
				if (m_AllowedCellsRowColumn == null
						|| (m_AllowedCellsRowColumn.containsKey(row.getKey()) && m_AllowedCellsRowColumn
								.get(row.getKey()).contains(cell.getKey()))) {
					cell.getValue().setValueByType(amount, m_btnID);
				}
			}
		}
		m_isChangedMade = true;
		setAdapter();
		performHideActions();
	}

	/**
	 * Sums the chosen value over every cell. Without decimal quantities the shown total is
	 * truncated, so 7.6 is shown as 7.
	 */
	private void calculateTotals() {
		m_total = 0;
		for (Map<String, DocumentLine> row : m_data.values()) {
			for (DocumentLine documentLine : row.values()) {
				m_total += documentLine.getValueByType(m_btnID);
			}
		}
		m_totalTxt
				.setText(m_isDecimalQuantity ? AppUtils.formatQuantity(m_total) : (int) m_total
						+ "");
	}

	/**
	 * Reverses the children only in right-to-left languages, so A, B, C becomes C, B, A. The
	 * result is true whenever that language is active and the layout is not null, even with fewer
	 * than two children.
	 */
	private boolean ChangeLinearLayoutOrder(LinearLayout i_LinearLayout) {
		boolean isSuccess = false;

		if (Cart.Instance().getIsRightToLeftLanguage()
				&& i_LinearLayout != null) {
			int childCount = i_LinearLayout.getChildCount();
			isSuccess = true;
			if (childCount > 1) {
				ArrayList<View> reverseViews = new ArrayList<View>();
				for (int i = childCount - 1; i >= 0; i--) {
					View child = i_LinearLayout.getChildAt(i);
					reverseViews.add(child);
				}

				i_LinearLayout.removeAllViews();

				for (View v : reverseViews) {
					i_LinearLayout.addView(v);
				}
			}
		}

		return isSuccess;
	}

	private void setDialogWidth() {
	}

	/**
	 * One list item per row dimension: a header TextView and a horizontal layout holding one
	 * button per column, tagged with the column's id.
	 */
	private class MatrixSaleAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return m_matrixSaleEnclosure.getRows().size();
		}

		@Override
		public Object getItem(int position) {
			return m_data.get(m_matrixSaleEnclosure
					.getRowDimentionIdByPos(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i_Row, View i_ConvertView, ViewGroup parent) {
			// A recycled view is reused as it is, because every row has the same columns; only the
			// header, colors, values and listeners are bound again.
			View view = i_ConvertView;

			if (view == null) {
				view = generateViewForListView(i_Row);
			}

			setRowHeader(view, i_Row);

			LinearLayout lineLayout = (LinearLayout) ((LinearLayout) view)
					.findViewById(MATRIX_ROW_LAYOUT_ID);
			setViewValuesAndAttr(i_Row, lineLayout);
			setViewListeners(i_Row, lineLayout);

			// Rebinding the selected row reselects its cell, which hands the button to the
			// keyboard again after each refresh.
			if (m_selectionRow == i_Row) {
				m_lastPressedBtn = (Button) lineLayout
						.findViewWithTag(m_selectionColumn);
				onCellClick(m_selectionColumn, m_selectionRow);
			}

			return view;
		}

		private LinearLayout generateViewForListView(int i_Row) {
			int defaultButtonWidth = (int) (getContext().getResources()
					.getDimension(R.dimen.matrix_sale_button_width));
			LinearLayout listLayout = new LinearLayout(m_context);
			listLayout.setOrientation(LinearLayout.HORIZONTAL);
			listLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView rowHeader = new TextView(m_context);
			rowHeader.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			rowHeader
					.setWidth(changeParamsForHDScreensIfNeeded(defaultButtonWidth));
			rowHeader.setId(MATRIX_ROW_HEADER_ID);
			rowHeader.setGravity(Gravity.CENTER);

			LinearLayout buttonsLayout = new LinearLayout(m_context);
			buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonsLayout.setId(MATRIX_ROW_LAYOUT_ID);

			for (MatrixSaleDimentionItem column : m_matrixSaleEnclosure
					.getColumns()) {
				Button columnButton = new Button(m_context);
				columnButton.setTag(column.getDimensionIDOut());
				columnButton.setBackgroundResource(R.drawable.button_like_txtbox2);
				columnButton.setTextColor(m_context.getResources().getColor(
						R.color.black));
				columnButton.setTextSize(DEFAULT_TEXT_SIZE);

				buttonsLayout.addView(
						columnButton,
						changeParamsForHDScreensIfNeeded(column.getWidth() < defaultButtonWidth ? defaultButtonWidth
								: column.getWidth()),
						changeParamsForHDScreensIfNeeded((int) (getContext()
								.getResources()
								.getDimension(
										R.dimen.matrix_sale_button_height))));
			}

			// In right-to-left languages the header goes on the right, and the buttons are
			// reversed below so their order matches the reversed column headers.
			if (Cart.Instance().getIsRightToLeftLanguage()) {
				listLayout.addView(buttonsLayout);
				listLayout.addView(rowHeader);
			} else {
				listLayout.addView(rowHeader);
				listLayout.addView(buttonsLayout);
			}

			ChangeLinearLayoutOrder(buttonsLayout);

			return listLayout;
		}

		private void setRowHeader(View i_View, int i_Row) {
			final MatrixSaleDimentionItem singleRowItem = m_matrixSaleEnclosure
					.getRows().get(i_Row);
			TextView rowHeaderTxt = (TextView) i_View
					.findViewById(MATRIX_ROW_HEADER_ID);
			rowHeaderTxt.setText(singleRowItem.getDimensionName());

			rowHeaderTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String header = singleRowItem.getDimensionDescription()
							.length() == 0 ? m_context
							.getString(R.string.NoDescAvailable)
							: singleRowItem.getDimensionDescription();

					AppUtils.showToastMessage(m_context, header, 1000);
				}
			});

			// Invalid row colors fall back to a black background with white text.
			try {
				if (isColorValid(singleRowItem.getBGColor(), true))
					rowHeaderTxt.setBackgroundColor(AppUtils.colorFromInt(Integer
							.parseInt(singleRowItem.getBGColor())));
				else
					rowHeaderTxt.setBackgroundColor(m_context.getResources()
							.getColor(R.color.black));

				if (isColorValid(singleRowItem.getFontColor(), true))
					rowHeaderTxt.setTextColor(AppUtils.colorFromInt(Integer
							.parseInt(singleRowItem.getFontColor())));
				else
					rowHeaderTxt.setTextColor(m_context.getResources().getColor(
							R.color.white));
			} catch (Exception e) {
			}
		}

		private void setViewValuesAndAttr(int i_Row, LinearLayout lineLayout) {
			MatrixSaleDimentionItem rowHeader = m_matrixSaleEnclosure.getRows()
					.get(i_Row);

			Button columnButton;
			DocumentLine document;

			for (int j = 0; j < m_matrixSaleEnclosure.getColumns().size(); j++) {
				MatrixSaleDimentionItem matrixColumn = m_matrixSaleEnclosure
						.getColumns().get(j);
				columnButton = (Button) lineLayout.findViewWithTag(matrixColumn
						.getDimensionIDOut());
				// Each bind re-enables the button; onCellClick disables the selected one again
				// afterwards.
				columnButton.setEnabled(true);

				MatrixDetails matrixDetails = null;
				try {
					matrixDetails = m_CellsDetailsRowColumn.get(
							rowHeader.getDimensionIDOut()).get(
							matrixColumn.getDimensionIDOut());
				} catch (Exception e) {
				}

				// Background priority: the cell's detail color, then the row color, then the
				// column color, then the default drawable.
				try {
					if (matrixDetails != null
							&& isColorValid(matrixDetails.Color, true)) {
						columnButton
								.setBackgroundDrawable(generateBackgroundForButton(
										matrixDetails.Color, true));
					} else if (isColorValid(rowHeader.getBGColor(), true)) {
						columnButton
								.setBackgroundDrawable(generateBackgroundForButton(
										rowHeader.getBGColor(), true));
					} else if (isColorValid(matrixColumn.getBGColor(), true)) {
						columnButton
								.setBackgroundDrawable(generateBackgroundForButton(
										matrixColumn.getBGColor(), true));
					} else {
						columnButton
								.setBackgroundResource(R.drawable.button_like_txtbox2);
					}
				} catch (Exception e) {
				}

				// Text color priority: row font color, then column font color, then black.
				try {
					if (isColorValid(rowHeader.getFontColor(), true)) {
						columnButton.setTextColor(AppUtils.colorFromInt(Integer
								.parseInt(rowHeader.getFontColor())));
					} else if (isColorValid(matrixColumn.getFontColor(), true)) {
						columnButton.setTextColor(AppUtils.colorFromInt(Integer
								.parseInt(matrixColumn.getFontColor())));
					} else {
						columnButton.setTextColor(m_context.getResources()
								.getColor(R.color.black));
					}
				} catch (Exception e) {
				}

				document = m_data.get(
						m_matrixSaleEnclosure.getRowDimentionIdByPos(i_Row))
						.get((String) columnButton.getTag());
				double val = document.getValueByType(m_btnID);
				// A whole number is shown without decimals and a fraction only for decimal
				// products. Example: 2.5 shows "2.5" and 3.0 shows "3".
				columnButton.setText(m_isDecimalQuantity && val % 1 != 0 ? val
						+ "" : (int) val + "");
			}

		}

		private void setViewListeners(final int i_row, LinearLayout lineLayout) {
			// The listeners are set again on every bind, so a recycled view always reports the row
			// it currently shows.
			for (int i = 0; i < lineLayout.getChildCount(); i++) {
				lineLayout.getChildAt(i).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								m_Keyboard.clearOnNext = true;
								m_selectionColumn = (String) v.getTag();
								m_selectionRow = i_row;
								// The refresh makes getView select the tapped cell through
								// onCellClick.
								setAdapter();
							}
						});

			}
		}

		/**
		 * For an allowed cell, shows the row and column descriptions, the barcode and comment, and
		 * gives the cell's button to the keyboard as its display, disabled and with its current
		 * text. A cell that is not allowed gets no keyboard, because the keyboard is detached.
		 */
		private void onCellClick(final String i_ColumnId, final int i_RowNumber) {
			final String rowIDOut = m_matrixSaleEnclosure.getRows()
					.get(i_RowNumber).getDimensionIDOut();
			final String columnIDOut = m_matrixSaleEnclosure
					.getMatrixColumnByDimentionID(i_ColumnId)
					.getDimensionIDOut();

			if (m_AllowedCellsRowColumn == null
					|| (m_AllowedCellsRowColumn.containsKey(rowIDOut) && m_AllowedCellsRowColumn
							.get(rowIDOut).contains(columnIDOut))) {
				String header = m_matrixSaleEnclosure
						.getMatrixColumnByDimentionID(i_ColumnId)
						.getDimensionDescription()
						+ "\n"
						+ m_matrixSaleEnclosure.getRows().get(i_RowNumber)
								.getDimensionDescription();

				m_cellDescriptionTxt.setText(header);
				m_selectionColumn = i_ColumnId;
				m_selectionRow = i_RowNumber;

				boolean isBarcodeShown = false, isCommentShown = false;

				// The barcode row and the comment appear only when the cell has details with a
				// non-empty value; otherwise both are set to GONE below.
				if (m_CellsDetailsRowColumn != null
						&& m_CellsDetailsRowColumn.containsKey(rowIDOut)
						&& m_CellsDetailsRowColumn.get(rowIDOut).containsKey(
								columnIDOut)) {
					MatrixDetails details = m_CellsDetailsRowColumn.get(
							rowIDOut).get(columnIDOut);

					if (details != null) {
						m_SelectedCellBarcodeLayout
								.setVisibility(LinearLayout.VISIBLE);
						m_SelectedCellComment.setVisibility(TextView.VISIBLE);

						if (!AppUtils.isEmpty3(details.Barcode)) {
							m_SelectedCellBarcode.setText(details.Barcode);
							isBarcodeShown = true;
						}

						if (!AppUtils.isEmpty3(details.Comment)) {
							m_SelectedCellComment.setText(details.Comment);
							isCommentShown = true;
						}
					}
				}

				if (!isCommentShown) {
					m_SelectedCellComment.setVisibility(TextView.GONE);
				}

				if (!isBarcodeShown) {
					m_SelectedCellBarcodeLayout
							.setVisibility(LinearLayout.GONE);
				}

				if (m_Keyboard.display != null
						&& m_Keyboard.display.equals(m_lastPressedBtn)) {
				}

				// Expects m_lastPressedBtn to have been set by getView just before this call.
				m_Keyboard.display = m_lastPressedBtn;
				m_Keyboard.display.setEnabled(false);
				m_Keyboard.setPointEnabled(m_isDecimalQuantity);
				m_Keyboard.text = m_lastPressedBtn.getText()
						.toString();
				m_Keyboard.lastText = "";
				m_Keyboard.timer.cancel();
			} else {
				performHideActions();
			}
		}

		/**
		 * When i_IsColorId is true, i_Color is a numeric color id resolved by AppUtils.colorFromInt.
		 * Otherwise it is parsed by Color.parseColor.
		 */
		private StateListDrawable generateBackgroundForButton(String i_Color,
				boolean i_IsColorId) {
			// Both drawables share one fill color and differ only in stroke color.
			GradientDrawable defaultButtonDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.WHITE, Color.WHITE });
			if (i_IsColorId) {
				defaultButtonDrawable.setColor(AppUtils.colorFromInt(Integer
						.parseInt(i_Color)));
			} else {
				defaultButtonDrawable.setColor(Color.parseColor(i_Color));
			}
			defaultButtonDrawable.setStroke(3, m_context.getResources()
					.getColor(R.color.blue));
			defaultButtonDrawable.setCornerRadius(3);
			defaultButtonDrawable.setBounds(5, 5, 5, 5);

			GradientDrawable disabledButtonDrawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.WHITE, Color.WHITE });
			if (i_IsColorId) {
				disabledButtonDrawable.setColor(AppUtils.colorFromInt(Integer
						.parseInt(i_Color)));
			} else {
				disabledButtonDrawable.setColor(Color.parseColor(i_Color));
			}
			disabledButtonDrawable.setStroke(3, m_context.getResources()
					.getColor(R.color.grey));
			disabledButtonDrawable.setCornerRadius(3);
			disabledButtonDrawable.setBounds(5, 5, 5, 5);

			StateListDrawable result = new StateListDrawable();
			// The first matching state wins. Enabled buttons get the grey-stroked drawable, and
			// disabled ones, such as the selected cell, get the blue one. The empty state matches
			// anything, so it has to come last.
			result.addState(new int[] { android.R.attr.state_enabled },
					disabledButtonDrawable);
			result.addState(new int[] {}, defaultButtonDrawable);

			return result;
		}
	}

	private int changeParamsForHDScreensIfNeeded(int i_Number) {
		DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(m_context);
		// Scales by 1.5 only when densityDpi is above 240. Example: 50 becomes 75 at 320 dpi and
		// stays 50 at 240.
		return displayMetrics.densityDpi > 240 ? (int) (i_Number * 1.5)
				: i_Number;
	}

	@Override
	public void onBackPressed() {
		checkIfDiscardAndExit();
	}

	/**
	 * With changes it asks whether to save. Saving follows the save button's sequence; cancel
	 * closes without calling onChangeMade, but the edits stay in the m_data maps.
	 */
	private void checkIfDiscardAndExit() {
		if (m_isChangedMade) {
			new AlertDialog.Builder(m_context)
					.setMessage(R.string.SaveChangesQuestion)
					.setPositiveButton(R.string.save,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									calculatePrices();
									calculateTotals();
									onChangeMade(m_data, m_total);
									onClose();
									dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									onClose();
									dismiss();
								}
							}).create().show();
		} else {
			onClose();
			dismiss();
		}
	}

	/**
	 * Receives the same m_data maps edited in place, with the new values and any per-cell prices
	 * applied.
	 */
	public abstract void onChangeMade(
			Map<String, Map<String, DocumentLine>> i_UpdatedData, double i_Total);

	public abstract void onClose();

	/**
	 * Treats an empty string or "0" as no color. When i_IsNumber is true the string must also
	 * parse as an int, so "-16776961" is valid and "#FF0000" is not.
	 */
	private boolean isColorValid(String i_Color, boolean i_IsNumber) {
		boolean isValid = !AppUtils.isEmpty3(i_Color)
				&& !i_Color.equals("0");

		if (i_IsNumber && isValid) {
			try {
				Integer.parseInt(i_Color);
			} catch (NumberFormatException ex) {
				isValid = false;
			}
		}
		return isValid;
	}

	@Override
	public void SetShowAction() {
	}

	/**
	 * Override action for event hide of keyboard
	 */
	@Override
	public void SetHideActions() {
	}

	/**
	 * Override action for event tick of keyboard
	 */
	@Override
	public void SetTickActions(ButtonType i_btnId, String i_Value) {
	}

	/**
	 * Detaches the keyboard from the selected button, re-enables that button and clears the cell
	 * description.
	 */
	private void performHideActions() {
		m_Keyboard.display = null;
		if (m_lastPressedBtn != null) {
			m_lastPressedBtn.setEnabled(true);
			m_lastPressedBtn = null;
		}
		m_cellDescriptionTxt.setText("");
	}

	@Override
	public void SetClickActions(ButtonType i_btnId, String i_Value) {

		try {
			// Only a value that differs from the cell's current one marks the grid changed. The
			// value is then read back from the button text, the total is updated and the grid
			// refreshed; any failure leaves everything unchanged.
			double value = m_data
					.get(m_matrixSaleEnclosure
							.getRowDimentionIdByPos(m_selectionRow))
					.get((String) m_lastPressedBtn.getTag())
					.getValueByType(m_btnID);
			double newValue = Double.parseDouble(i_Value);

			if (value != newValue) {
				m_isChangedMade = true;
				saveCellData();
				calculateTotals();
				setAdapter();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Override action for enter event of keyboard: moves the selection to the
	 * next row
	 */
	@Override
	public boolean SetEnterActions() {
		setSelection();
		return false;
	}
}
