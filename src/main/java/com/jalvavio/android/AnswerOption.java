/*
 * Shows a quantity grid whose rows and columns come from a MatrixDimensionGroups, with a
 * DocumentLine behind each cell, and lets the user edit one cell at a time with an on-screen
 * keyboard. loadAndShow fetches the editable-cell sets, per-cell rules, per-cell prices and the
 * cell matrix off the UI thread and hands them to a listener as LoadedData, which the caller
 * passes to a constructor. onCreate binds the views, and the GridAdapter then renders rows;
 * rendering the selected row is what shows the keyboard, the rule and the note for the active
 * cell. Saving applies the price adjustments, reports the map and total through onSaved, then
 * calls onClosed and dismisses.
 */
package com.jalvavio.android;

import app.callbacks.DialogController;

import app.dialogs.ResizableDialog;

import app.ui.DecimalInputFilter;

import org.apache.commons.lang3.StringUtils;

import app.dialogs.ProgressTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.RankRecord;
import com.jalvavio.BL.MatrixDimension;
import com.jalvavio.BL.MatrixDimensionGroups;
import com.jalvavio.BL.MatrixDataLoader;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply onSaved and onClosed. The read-only constructor hides every editing control,
 * and the other constructor edits the cells of one order line.
 */
public abstract class AnswerOption extends ResizableDialog implements DialogController {
	private String title;


	/** Interface for receiving loaded data back on the UI thread. */
	public interface DataLoadedListener {
		/**
		 * Called from the task's onPostExecute, so it runs on the UI thread.
		 */
		void onDataLoaded(LoadedData data);
	}

	/**
	 * On save it is always called before onClosed, with the same map the grid edited and the
	 * freshly summed total.
	 */
	public abstract void onSaved(Map quantityMap, double total);

	public abstract void onClosed();

	/**
	 * Read once when the class loads, so later changes to the setting do not reach this dialog.
	 */
	private static final int maxDigits = AppSettings.getInstance().stockDecimalView;
	private Context context;
	private GridAdapter adapter;
	private String caption;
	private LinearLayout headerLayout;

	private MatrixDimensionGroups gridModel;
	/**
	 * Row key to a map of column id to DocumentLine. Every edit writes into these lines in place.
	 */
	private Map quantities;
	/**
	 * Set by any edit, reset or set-all, and checked by confirm and close. It is never cleared.
	 */
	private boolean modified = false;

	private Keyboard keyboard;
	
	private TextView totalText, detailText;
	private DocumentLine orderLine;
	private ProductListAdapter.ButtonType docContext;
	/**
	 * Cell button of the active cell. It is null when nothing is focused, and getSelectedLine and
	 * getSelectedRule then return null.
	 */
	private Button selectedButton = null;
	/**
	 * Row index of the active cell. moveToNextCell wraps it to 0 after the last row.
	 */
	private int selectedIndex = 0;
	private Button btnReset, btnSetAll, btnConfirm;
	private ListView listView;
	private LinearLayout ruleLayout, noteLayout;
	private TextView ruleText, noteText;
	private WebView noteWebView;
	private String sourceType, sourceCode;
	private ImageButton btnClose;
	private TextView calcValueText;
	private ViewGroup calcLayout;
	
	/**
	 * Column id of the active cell, matched against the cell buttons' tags.
	 */
	private String selectedGroup;
	private boolean useDecimal;
	private boolean readOnly = false;
	private double total;
	/**
	 * Row key to the set of column ids that may be edited. A null map makes every cell editable.
	 */
	private Map discounts = null;
	/**
	 * Row key to column id to a RankRecord. goal scales entered values and achievement caps the
	 * stored value.
	 */
	private Map rulesMap = null;
	/**
	 * Row key to column id to a Double price, applied to the lines only on save.
	 */
	private Map adjustmentsMap = null;
	private Map initialQuantities;
	private final LoadedData loadedData;

	/** Holds all data needed to populate an AnswerOption dialog. */
	public static class LoadedData {
		public Map quantities;
		public Map discounts = null;
		public Map limits = null;
		public Map prices = null;
	}

	/**
	 * Editing constructor: the caption is the product id, and the product name and decimal flag
	 * come from orderLine.
	 */
	public AnswerOption(Context context, MatrixDimensionGroups gridModel,
			DocumentLine orderLine, ProductListAdapter.ButtonType docContext, 
			String sourceCode, String sourceType, LoadedData loadedData) {
		super(context);
		this.context = context;
		this.caption = orderLine.ProductId;
		this.gridModel = gridModel;
		this.orderLine = orderLine;
		this.docContext = docContext;
		this.sourceCode = sourceCode;
		this.sourceType = sourceType;
		this.loadedData = loadedData;
	}

	/**
	 * Loads all required data asynchronously, then calls the onDataLoaded callback.
	 */
	public static void loadAndShow(final Context ctx, final MatrixDimensionGroups gridModel,
			boolean readOnly, Map quantityMap, DocumentLine orderLine,
			ProductListAdapter.ButtonType docContext, String sourceType, String sourceCode,
			String comingSecondLevelTree, final DataLoadedListener listener) {
		// The task is built without a cancel option and shows the loading-option message while it
		// runs.
		ProgressTask task = new ProgressTask(ctx, false, ctx.getString(R.string.LoadingProductOption)) {

			// Runs in the background. The editable-cell sets are loaded only for an editable
			// dialog with matrixSalePreference on. Per-cell prices are loaded only for an editable
			// dialog in per-cell price mode. Limits and the cell matrix are always loaded.
			protected LoadedData loadData(Void... params) {
				LoadedData data = new LoadedData();
				if (!readOnly && AppSettings.getInstance().matrixSalePreference) {
					data.discounts = MatrixDataLoader.loadCellPreferences(sourceType, sourceCode, comingSecondLevelTree);
				}
				data.limits = MatrixDataLoader.loadCellDetails(comingSecondLevelTree);
				if (!readOnly && AppSettings.getInstance().priceChangeMode == AppSettings.CellPriceMode.PriceForEeachCell) {
					data.prices = MatrixDataLoader.loadPriceList(sourceType, comingSecondLevelTree);
				}
				data.quantities = MatrixDataLoader.buildCellMatrix(gridModel, readOnly, quantityMap, orderLine, docContext);
				return data;
			}

			protected void deliver(LoadedData result) {
				super.onPostExecute(result);
				listener.onDataLoaded(result);
			}

			@Override
			protected Object doInBackground(Object[] params) {
				return loadData((Void[]) params);
			}

			@Override
			protected void onPostExecute(Object result) {
				// The raw AsyncTask result is cast back to LoadedData before it reaches the
				// listener.
				deliver((LoadedData) result);
			}
		};
		task.execute(new Void[0]);
	}

	/**
	 * Must run after setContentView in super.onCreate, because each findViewById here depends on
	 * the layout being inflated.
	 */
	private void bindViews() {
	    String productName;
	    // A read-only dialog has no orderLine, so it shows the title and always allows decimals.
	    if (readOnly) {
	        productName = title;
	        useDecimal = true;
	    }
	    else {
	        productName = orderLine.ProductName;
	        useDecimal = orderLine.IsDecimalQuantity();
	    }
		((TextView) this.findViewById(R.id.ProductNameTextView))
				.setText(caption+" "+productName);
		btnClose      = (ImageButton) findViewById(R.id.btnClose); 
		btnReset      = (Button) findViewById(R.id.btnReset); 
		btnSetAll     = (Button) findViewById(R.id.btnSetAll); 
		btnConfirm    = (Button) findViewById(R.id.btnConfirm);
		totalText     = (TextView) findViewById(R.id.totalTextView);
		listView      = (ListView) findViewById(R.id.ItemListView);
		headerLayout  = (LinearLayout) findViewById(R.id.CaptionLayout);
		detailText    = (TextView) findViewById(R.id.textInfo);
		
		keyboard           =  (Keyboard) findViewById(R.id.keyboard);
		keyboard.panel     =  (LinearLayout) findViewById(R.id.keyboard_container);
		keyboard.callback  =  this;
		calcLayout         =  (ViewGroup) findViewById(R.id.lay_calc);
		calcValueText      =  (TextView) findViewById(R.id.tvCalVal);
		ruleLayout         =  (LinearLayout) findViewById(R.id.cell_rule_layout);
		ruleText           =  (TextView) findViewById(R.id.rule_name);
		noteText           =  (TextView) findViewById(R.id.tvCellNote);
		noteLayout         =  (LinearLayout) findViewById(R.id.layCellNote);
		noteWebView        =  (WebView) findViewById(R.id.wvCellNote);
		
		// An editable dialog keeps the keyboard on screen with no hide button, while a read-only
		// one hides it.
		if (!readOnly) {
			keyboard.disableHideButton();
		} else
			keyboard.hide();
		
		// A keyboard entry is capped at 5 characters with maxDigits decimal places, the same
		// limits as the set-all field.
		keyboard.clearOnNext   =   true;
		keyboard.maxLength     =   5;
		keyboard.decimalDigits =   maxDigits;
	}

	/**
	 * For each cell that has an entry in adjustmentsMap under both its row key and column key,
	 * sets that price on the line against the current document. Cells without an entry keep their
	 * price.
	 */
	private void applyPendingAdjustments() {
		if (adjustmentsMap != null) {
			for (Map.Entry<String, Map> row : (Set<Map.Entry<String, Map>>) (quantities.entrySet())) {
				for (Map.Entry<String, DocumentLine> cell : (Set<Map.Entry<String, DocumentLine>>) (row.getValue()).entrySet()){
					if (adjustmentsMap.containsKey(row.getKey()) && ((Map)adjustmentsMap.get(row.getKey())).containsKey(cell.getKey())) {
						double nPrice = (Double)((Map)adjustmentsMap.get(row.getKey())).get(cell.getKey());
						cell.getValue().setPrice(nPrice, null, false, ASKIApp.getDataHolder().getCurrentDocument());
					}
				}
			}
		}
	}

	/**
	 * In read-only mode the buttons are made invisible but still get their listeners.
	 */
	private void setListeners() {
		if (readOnly) {
			btnReset.setVisibility(View.INVISIBLE);
			btnSetAll.setVisibility(View.INVISIBLE);
			btnConfirm.setVisibility(View.INVISIBLE);
			keyboard.hide();
		}
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				confirmClose();
			}
		});

		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zeroAllQuantities();
			}
		});

		btnSetAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText et = new EditText(context);
				et.setHint(R.string.QuantityHint);
				// The same input limits as the grid keyboard: 5 characters and maxDigits decimals,
				// with a decimal point only when useDecimal is set.
				et.setFilters(new InputFilter[] { new DecimalInputFilter(5,maxDigits) });
				et.setInputType((useDecimal ? (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL): InputType.TYPE_CLASS_NUMBER));
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.SetAllQuantities).setView(et)
						.setPositiveButton(R.string.OK, null)
						.setNegativeButton(R.string.Cancel, null)
						.setCancelable(false);
				final AlertDialog dialog = builder.create();
				// The OK listener is replaced after the dialog is shown so that an empty field
				// shows a toast and keeps the dialog open. The default button handler would
				// dismiss it.
				dialog.setOnShowListener(new DialogInterface.OnShowListener(){
					@Override
					public void onShow(DialogInterface types) {
						Button Okay = (dialog).getButton(AlertDialog.BUTTON_POSITIVE);
						Okay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String text = et.getText().toString();
								if (text.length() > 0) {
									// Each editable cell is then set to this value, scaled by its
									// rule's goal, in applyQuantityFactor.
									double qty = Double.parseDouble(text);
									applyQuantityFactor(qty);
									dialog.dismiss();
								} else
									AppUtils.showToast(context, R.string.QuantityEmpty);
							}
						});
					}
				});
				dialog.show();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without any change, confirm only shows a toast and the dialog stays open.
				if (modified) {
					// Prices are applied before the total is recomputed and onSaved is called, so
					// the listener receives lines that already carry their adjusted prices.
					applyPendingAdjustments();
					updateTotal();
					onSaved(quantities, total);
					onClosed();
					dismiss();
				} else
					AppUtils.showToast(context, R.string.NoModificationsMade);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {}
			
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int arg3) {
				// Visible rows run from firstVisibleItem to firstVisibleItem+visibleItemCount-1. Once the selected row scrolls out of
				// that range, the selection is dropped, because its row view can be reused for
				// another row.
				if(!((selectedIndex >=firstVisibleItem) && (selectedIndex < firstVisibleItem+visibleItemCount))) {
					clearFocusedCell();
				}
			}
		});
	}

	/**
	 * Selects row 0 and the first column's id. This needs at least one column.
	 */
	private void resetSelection() {
		selectedIndex = 0;
		selectedGroup = ((MatrixDimension) gridModel.getColumns().get(selectedIndex))
				.getDimensionIdOut();
	}

	 
	private void initData() {

	}

	/**
	 * Order matters: the maps come first because rendering reads them, the views are bound before
	 * the listeners and header use them, and quantities is set just before refreshGrid creates the
	 * adapter that reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		discounts       = loadedData.discounts;
		rulesMap        = loadedData.limits;
		adjustmentsMap  = loadedData.prices;
		resetSelection();
		initData();
		bindViews();
		setListeners();
		buildHeaderRow();
		this.quantities = loadedData.quantities;
		refreshGrid();
		setCancelable(false);
	}
	
	/** check the input, if it is valid. Get color with given input
	 *  
	 * @param colorId - input color id 
	 * @param forColor - if we want to get color, than we need to make sure that this is a number 
	 * @return - is it valid or note
	 */
	private boolean isValidNumber(String colorId, boolean forColor) {
		// Null, empty and "0" are rejected. With forColor the text must also parse as an int: "12"
		// passes and "12a" fails.
		boolean isValid = !AppUtils.isNullOrEmpty(colorId) && !colorId.equals("0");
		// if we want to check if it is color
		if (forColor && isValid) {
			try {
				Integer.parseInt(colorId);
			} catch (NumberFormatException e) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Builds the column header: an empty corner cell as wide as the row captions, then one label
	 * per column at least cell_min_size wide.
	 */
	private void buildHeaderRow() {
		final int minWidth = (int) getContext().getResources().getDimension(
				R.dimen.cell_min_size);

		TextView emptyLabel = new TextView(context);
		emptyLabel.setHeight(fitWidth((int) getContext().getResources().getDimension(
				R.dimen.cell_size)));
		emptyLabel.setWidth(fitWidth(minWidth));
		headerLayout.addView(emptyLabel);

		for (final MatrixDimension column : (List<MatrixDimension>) gridModel.getColumns()) {
			TextView label = new TextView(context);
			label.setText(column.getDimensionName());
			label.setWidth(fitWidth(column.getWidth() < minWidth ? minWidth
					: column.getWidth()));
			label.setGravity(Gravity.CENTER);
			label.setTextColor(context.getResources().getColor(R.color.GridHeader));
			
			//set color for background
			try {				
				if(isValidNumber(column.getBgColor(), true))
					label.setBackgroundColor(AppUtils.colorFromInt(Integer.parseInt(column.getBgColor())));
			} catch (Exception e) {}
			//set color for text font
			try {				
				if(isValidNumber(column.getFontColor(), true))
					label.setTextColor(AppUtils.colorFromInt(Integer.parseInt(column.getFontColor())));
			} catch (Exception e) {}
			
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {				
					final String dimDesc = column.getDimensionDescription().length() == 0 ?
							context.getString(R.string.NoDescriptionProvided): column.getDimensionDescription()
							;
					AppUtils.showToastMessage(context, dimDesc, 1000);
				}
			});	
			headerLayout.addView(label);
		}

		prepareLayout(headerLayout);
	}

	/**
	 * Looks up the line by the selected row's code and the selected button's tag. Any failure,
	 * including a null selectedButton, gives null.
	 */
	private DocumentLine getSelectedLine() {
		try {
			return (DocumentLine) ((Map) quantities.get(gridModel
					.getCodeAt(selectedIndex))).get((String) selectedButton
					.getTag());
		} catch (Exception e) {
			return null;
		}
	}

	private RankRecord getSelectedRule() {
		try {
			return (RankRecord) ((Map) rulesMap.get(gridModel.getCodeAt(selectedIndex))).get((String) selectedButton
					.getTag());
		} catch (Exception e) {
			return null;
		}		
	}
	
	/**
	 * A missing line counts as 0, so a change to any non-zero value marks the dialog modified.
	 */
	private double getSelectedQuantity() {
		DocumentLine dl = getSelectedLine();
		return dl != null ? dl.getValueByType(docContext) : 0;
	}

	private boolean prepareLayout(LinearLayout row) {
		return false;
	}

	// ADAPTER
	private class GridAdapter extends BaseAdapter {
		
		/**
		 * Builds a reusable row: a caption TextView and a horizontal row of one Button per column,
		 * each tagged with its column id. The two fixed ids are the same constants bindRowHeader
		 * and getView use to find these views in recycled rows.
		 */
		private LinearLayout createRow(int rowNumber) {
			final int minWidth = (int) getContext().getResources().getDimension(
					R.dimen.cell_min_size);
		
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
		
			TextView caption = new TextView(context);
			caption.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			caption.setWidth(fitWidth(minWidth));
			caption.setId(0x66bbcc85);
			caption.setGravity(Gravity.CENTER);
		
			LinearLayout cellsRow = new LinearLayout(context);
			cellsRow.setOrientation(LinearLayout.HORIZONTAL);
			cellsRow.setId(0x66bbcc84);
		
			for (final MatrixDimension column : (List<MatrixDimension>) gridModel.getColumns()) {
				Button cell = new Button(context);
				cell.setTag(column.getDimensionIdOut());
				cell.setBackgroundResource(R.drawable.cell_status_normal);
				cell.setTextColor(context.getResources().getColor(R.color.GridHeader));
				cell.setTextSize(20);
		
		        int width = (column.getWidth() < minWidth ? minWidth
		                                          : column.getWidth());
		        int height = (int) getContext().getResources().getDimension(
				 R.dimen.cell_size);
		                          
		        cellsRow.addView(cell,width,height);
			}
		
			row.addView(caption);
			row.addView(cellsRow);
		
			prepareLayout(cellsRow);
		
			return row;
		}

		/** create background with given color for cell. Setting given color as input to cell 
		 * 
		 * @return StateListDrawable. It can be used in background.
		 */
		private StateListDrawable createRowBackground(String color, boolean isColor) {
			//Используется как основа для фона ячейки для cell-status-normal-drawable	
			GradientDrawable normalGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
					new int[] { Color.WHITE, Color.WHITE });			
			if(isColor)
				normalGradientDrawable.setColor(AppUtils.colorFromInt(Integer.parseInt(color)));
			else
				normalGradientDrawable.setColor(Color.parseColor(color));
			normalGradientDrawable.setStroke(3, context.getResources().getColor(R.color.normal_cell_default_text));
			normalGradientDrawable.setCornerRadius(3f);
			normalGradientDrawable.setBounds(5, 5, 5, 5);
			//Используется как основа для фона ячейки для cell-status-invalid-drawable
			GradientDrawable invalidRuleGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
					new int[] { Color.WHITE, Color.WHITE });			
			if(isColor)
				invalidRuleGradientDrawable.setColor(AppUtils.colorFromInt(Integer.parseInt(color)));
			else
				invalidRuleGradientDrawable.setColor(Color.parseColor(color));
			invalidRuleGradientDrawable.setStroke(3,context.getResources().getColor(R.color.invalid_rule_cell_default_text));
			invalidRuleGradientDrawable.setCornerRadius(3f);
			invalidRuleGradientDrawable.setBounds(5, 5, 5, 5);
			StateListDrawable stateSelector = new StateListDrawable();
			//Если данная ячейка selected (activated) используем normal drawable	
			stateSelector.addState(new int[] {android.R.attr.state_selected},normalGradientDrawable);
			//Если данная ячейка enabled (она же активная для редактирования) используем invalid drawable
			stateSelector.addState(new int[] {android.R.attr.state_enabled},invalidRuleGradientDrawable);
			stateSelector.addState(new int[] {},normalGradientDrawable);

			return stateSelector;
		}
		
		/**
		 * True when there is no editable-cell map, or when the map lists productId under groupId.
		 */
		private boolean isEditable(String groupId, String productId) {
			return ((discounts == null || (discounts.containsKey(groupId) && ((Set) discounts.get(groupId)).contains(productId))));
		}		
		
		// activate the cell on which was pressed
		private void showRowDetails(final String columnIdOut, final int row) {
			// Without a rule, limit 0 turns off the maximum check and goal 1 leaves entries
			// unscaled.
			double limit = 0;
			double goal = 1;
			RankRecord rr = null;
			boolean fromRuleName = false;
			String rule = null;
			String groupId = ((MatrixDimension) gridModel.getRows().get(row)).getDimensionIdOut();
			String productId = gridModel.findColumn(columnIdOut).getDimensionIdOut();
			// A read-only dialog never opens the keyboard, whatever the editable-cell map says.
			final boolean isEditable = !readOnly && isEditable(groupId, productId);
			final String info = gridModel.findColumn(columnIdOut)
					.getDimensionDescription()
					+ "\n"
					+ ((MatrixDimension) gridModel.getRows().get(row)).getDimensionDescription();
			// The detail text is hidden when the combined column and row description is accepted
			// by matchesExpectedValue.
			if(AppUtils.matchesExpectedValue(info))
				detailText.setVisibility(View.GONE);
			else{
				detailText.setVisibility(View.VISIBLE);
				detailText.setText(info);
			}
			// Keeps the selection fields in step with the cell being shown, since getSelectedLine
			// and onValueChanged read them.
			selectedGroup = columnIdOut;
			selectedIndex = row;
			// The rule panel is shown only when the rule has a non-empty name. Its customerId
			// becomes the note text, and its achievement and goal become the limit and the
			// multiplier.
			if(rulesMap != null && rulesMap.containsKey(groupId) && ((Map)rulesMap.get(groupId)).containsKey(productId)) {
				rr = (RankRecord) ((Map)rulesMap.get(groupId)).get(productId);
				if(rr != null) {
					ruleLayout.setVisibility(View.VISIBLE);
					if(!AppUtils.isNullOrEmpty(rr.name)) {
						fromRuleName = true;
						ruleText.setText(rr.name);
					}
					rule = rr.customerId;
					limit = rr.achievement;
					goal = rr.goal;
				}
			}

			showNote(rule);
			if(!fromRuleName)
				ruleLayout.setVisibility(View.GONE);

			// mark the active cell as selected
			selectedButton.setSelected(true);
			// If it is Editable
			double qty;
			// The active editable cell is disabled while it is the keyboard's display, and
			// clearFocusedCell enables it again. The calculator line shows the stored quantity,
			// which is not divided by goal.
			if (isEditable) {
				keyboard.show();
				keyboard.display = selectedButton;
				keyboard.display.setEnabled(false);
				keyboard.setPointEnabled(useDecimal);
				keyboard.lastText = selectedButton.getText().toString();
				keyboard.text = "";
				keyboard.timer.cancel();
				calcLayout.setVisibility(View.VISIBLE);
				qty = getSelectedQuantity();
				calcValueText.setText(String.valueOf(qty));
				final double maxQty = limit;
				final double goalFactor = goal;
				// Accept check: the entry is multiplied by goal when goal > 1 and refused with a
				// toast when it exceeds the limit. With achievement 10 and goal 6, an entry of 2
				// gives 12, which is refused. An entry of 1 gives 6, which is accepted.
				keyboard.setAcceptKeyboardClickAction((button, sentBy, value) -> {
					if(maxQty > 0) {
						double q =  Double.parseDouble(value);

						if(goalFactor > 1)
							q *= goalFactor;

						if (q>maxQty)
							Toast.makeText(getContext(), String.format("%s %s %s", getContext().getString(R.string.EnterLimitedQuantity),
									maxQty, getContext().getString(R.string.AbleToOrder)), Toast.LENGTH_SHORT).show();

						if(q<=maxQty)
							return true;
						else
							return false;
					}
					return true;
				});
				
			} else {
				keyboard.hide();
				calcLayout.setVisibility(View.GONE);
			}
		}
		
		/**
		 * The note is hidden when matchesExpectedValue accepts it. Text containing "<Body>"
		 * (case-sensitive) is rendered as HTML in the WebView, and anything else goes to the plain
		 * TextView.
		 */
		private void showNote(String txt) {
			if(AppUtils.matchesExpectedValue(txt)) {
				noteLayout.setVisibility(View.GONE);
				return;
			}
			noteLayout.setVisibility(View.VISIBLE);
			if(StringUtils.contains(txt, "<Body>")) {
				noteText.setVisibility(View.GONE);
				noteWebView.setVisibility(View.VISIBLE);
				noteWebView.loadDataWithBaseURL(null, txt, "text/html",
						"utf-8", null);
			}else {
				noteText.setVisibility(View.VISIBLE);
				noteWebView.setVisibility(View.GONE);			
				noteText.setText(txt);
			}
		}
		
		/**
		 * Runs on every bind because recycled rows still carry the previous row's text, colours
		 * and listener. An invalid background falls back to LightGray and an invalid font colour
		 * falls back to GridHeader.
		 */
		private void bindRowHeader(View row, final int rowNumber) {
			final MatrixDimension rowData = (MatrixDimension) gridModel.getRows().get(rowNumber);
			TextView caption = (TextView) row.findViewById(0x66bbcc85);
			caption.setText(rowData.getDimensionName());
			//show the description on click
			caption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final String dimDesc = rowData.getDimensionDescription().length() == 0 ?
							context.getString(R.string.NoDescriptionProvided): rowData.getDimensionDescription()
							;
					AppUtils.showToastMessage(context, dimDesc, 1000);
				}
			});	
			//set color for background & text
			try {
				if(isValidNumber(rowData.getBgColor(), true)) {
					caption.setBackgroundColor(AppUtils.colorFromInt(Integer.parseInt(rowData.getBgColor())));
				}
				else
					caption.setBackgroundColor(context.getResources().getColor(R.color.LightGray));

				if(isValidNumber(rowData.getFontColor(), true))
					caption.setTextColor(AppUtils.colorFromInt(Integer.parseInt(rowData.getFontColor())));
				else
					caption.setTextColor(context.getResources().getColor(R.color.GridHeader));
				
				} catch (Exception e) {}
		}
		
		//responsible for row selection and redrow data
		private void attachClickListeners(final int row, LinearLayout cellsRow) {
			// A click only records the cell and rebuilds the grid. getView for that row then calls
			// showRowDetails.
			for (int i = 0; i < cellsRow.getChildCount(); i++) {
				cellsRow.getChildAt(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						keyboard.clearOnNext = true;
						selectedGroup = (String) v.getTag();
						selectedIndex = row;
						refreshGrid();
					}
				});
			}
		}
		
		//bind cells data to exact cell with exact parameters(colors, data, states)
		private void bindCells(final int row, LinearLayout cellsRow) {
			final MatrixDimension rowData = (MatrixDimension) gridModel.getRows().get(row);
			for (int col = 0; col < gridModel.getColumns().size(); col++) {
				final MatrixDimension colData = (MatrixDimension) gridModel.getColumns().get(col);
				Button currentCell = (Button) cellsRow.findViewWithTag(colData
						.getDimensionIdOut());
				currentCell.setEnabled(true);

				boolean editable = isEditable(rowData.getDimensionIdOut(), colData.getDimensionIdOut());
				RankRecord rr = null;
				try {
					rr = (RankRecord) ((Map) rulesMap.get(rowData.getDimensionIdOut())).get(colData.getDimensionIdOut());
				}catch (Exception e) { }
				
				//if there are a rank for such cell and rank color is a number, than we can get this rank and draw cell with this color
				try {
					if(rr != null &&  isValidNumber(rr.note,true)) {
						currentCell.setBackgroundDrawable(createRowBackground(rr.note,true));
					}
					else if(isValidNumber(rowData.getBgColor(),true))
						currentCell.setBackgroundDrawable(createRowBackground(rowData.getBgColor(),true));
					else if(isValidNumber(colData.getBgColor(),true))
						currentCell.setBackgroundDrawable(createRowBackground(colData.getBgColor(),true));
					else
						currentCell.setBackgroundResource(editable ? R.drawable.cell_status_normal :R.drawable.cell_status_invalid);
				}catch (Exception e) { }
				//get needed color and set font color for this cell
				try {					
					if(isValidNumber(rowData.getFontColor(), true))
						currentCell.setTextColor(AppUtils.colorFromInt(Integer.parseInt(rowData.getFontColor())));
					else if(isValidNumber(colData.getFontColor(), true))
						currentCell.setTextColor(AppUtils.colorFromInt(Integer.parseInt(colData.getFontColor())));
					else
						currentCell.setTextColor(context.getResources().getColor(R.color.GridHeader));
				} catch (Exception e) {}					
				
				// Stored values are divided by the rule's goal for display. With goal 6, a stored
				// 12 shows as 2.
				double qty = ((DocumentLine)((Map)quantities.get(gridModel.getCodeAt(row))).get(currentCell.getTag())).getValueByType(docContext);
				if(qty != 0 && rr != null && rr.goal > 1)
					qty /= rr.goal;

				// A fraction is shown only when decimals are allowed: 2.5 shows "2.5", while 3.0,
				// or 2.5 with decimals off, shows as an int ("3", "2").
				if (useDecimal && qty % 1 != 0)
					currentCell.setText(qty + "");
				else
					currentCell.setText(((int) qty) + "");

				currentCell.setSelected(false);
			}
		}

		@Override
		public int getCount() {
			return gridModel.getRows().size();
		}

		@Override
		public Object getItem(int position) {
			return quantities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		/**
		 * Creates a row only when there is no view to recycle, then binds it fully. For the
		 * selected row, selectedButton must be set before showRowDetails, which reads it.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
		
			if (rowView == null)
				rowView = createRow(position);
			bindRowHeader(rowView, position);
			LinearLayout cellsRow = (LinearLayout) rowView
					.findViewById(0x66bbcc84);
			bindCells(position, cellsRow);
			attachClickListeners(position, cellsRow);
			if (selectedIndex == position) {
				selectedButton = (Button) cellsRow.findViewWithTag(selectedGroup);
				showRowDetails(selectedGroup, selectedIndex);
			}
			return rowView;
		}
		}

	/**
	 * Read-only constructor: orderLine stays null, and bindViews shows the given title beside the
	 * caption.
	 */
	public AnswerOption(Context context, MatrixDimensionGroups gridModel,
			ProductListAdapter.ButtonType docContext, String caption, String title,
			Map initialQuantities, LoadedData loadedData) {
		super(context);
		this.context = context;
		this.caption = caption;
		this.gridModel = gridModel;
		this.docContext = docContext;
		readOnly = true;
		this.initialQuantities = initialQuantities;
		this.title = title;
		this.loadedData = loadedData;
	}

	private int fitWidth(int x) {
		return x; // NO RESIZE
	}
	
	/**
	 * The positive button saves through the same path as confirm, while the negative one closes
	 * without calling onSaved. With no changes the dialog closes directly.
	 */
	private void confirmClose() {
		if (modified) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.DiscardFurtherChanges)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									applyPendingAdjustments();
									updateTotal();
									onSaved(quantities, total);
									onClosed();
									dismiss();
								}
							})
					.setNegativeButton(R.string.Cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									onClosed();
									dismiss();
								}
							});
			builder.create().show();
		} else {
			onClosed();
			dismiss();
		}
	}

	private void onAdapterCreated() {
	}

	/**
	 * Sums the stored values, which are not divided by goal, so a cell showing 2 under goal 6 adds
	 * 12. The total is shown as a truncated int unless decimals are allowed.
	 */
	private void updateTotal() {
		total = 0;
		for (Object o1 : quantities.values()) {
			for (Object o2 : ((Map) o1).values()) {
				total += ((DocumentLine) o2).getValueByType(docContext);
			}
		}
		totalText.setText(useDecimal ? AppUtils.formatViewDecimals(total) : "" + (int) total);
	}

	private void setSelectedQuantity(double qty) {
		try {
			DocumentLine dl = getSelectedLine();
			if (dl != null)
				dl.setValueByType(qty, docContext);
		} catch (Exception e) {
		}
	}

	/**
	 * The first call creates and attaches the adapter, and later calls rebind the visible rows.
	 * Both paths refresh the total.
	 */
	private void refreshGrid() {
		if (adapter == null) {
			adapter = new GridAdapter();
			// CMMT: add adapter to view
			listView.setAdapter(adapter);
			onAdapterCreated();
		} else
			adapter.notifyDataSetChanged();
		// CMMT: update and display document total
		updateTotal();
	}

	// CMMT: zero out all previously entered quantities
	private void zeroAllQuantities() {
		// Sets every line to 0, including cells that are not editable.
		Iterator it0 = quantities.values().iterator();
		while (it0.hasNext()) {
			Iterator it1 = ((Map) it0.next()).values().iterator();
			while (it1.hasNext()) {
				DocumentLine dl = (DocumentLine) it1.next();
				dl.setValueByType(0.0, docContext);
			}
		}
		modified = true;
		refreshGrid();
		clearFocusedCell();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.answeroption;
	}
	
	@Override
	protected int getContainerId() {
		return R.id.container;
	}

	@Override
	public void onKeyboardOpened() {
	}

	@Override
	public void onValueSet(ProductListAdapter.ButtonType sentBy, String s) {
	}

	/**
	 * Detaches the keyboard, enables the previously active cell again and hides the detail text.
	 */
	private void clearFocusedCell() {
		keyboard.display = null;
		if (selectedButton != null) {
			selectedButton.setEnabled(true);
			selectedButton = null;
		}
		detailText.setVisibility(View.GONE);
	}

	/**
	 * The typed text is multiplied by the selected cell's goal before it is compared and stored,
	 * so with goal 6 typing 2 stores 12. Text that cannot be parsed and a missing selection end in
	 * the swallowed exception, and nothing changes.
	 */
	@Override
	public void onValueChanged(ProductListAdapter.ButtonType sentBy, String s) {
		try {
			double oldQty = getSelectedQuantity();
			
			double newQty = Double.parseDouble(s);
			
			RankRecord rr = getSelectedRule();

			if(rr != null && rr.goal > 1)
				newQty *= rr.goal;
						
			if (oldQty != newQty) {

				modified = true;

				setSelectedQuantity(newQty);
				
				updateTotal();

				refreshGrid();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Moves to the next row and returns false in every case.
	 */
	@Override
	public boolean canAccept() {
		moveToNextCell();
		return false;
	}

	/**
	 * Keeps the same column (selectedGroup) and advances the row, wrapping to 0. With rows 3 to 10
	 * visible, it scrolls only when the new index is below 4 or above 9, so the target stays clear
	 * of the edges.
	 */
	private void moveToNextCell() {
		keyboard.clearOnNext = true;
		int newIndex = selectedIndex + 1;
		selectedIndex = (newIndex < adapter.getCount() ? newIndex : 0);

		if((listView.getFirstVisiblePosition()+1 > selectedIndex) ||
				(listView.getLastVisiblePosition()-1<selectedIndex)) {
			listView.smoothScrollToPosition(selectedIndex);
		}

		refreshGrid();
	}

	@Override
	public void onKeyboardClosed() {
	}
	
	@Override
	public void onBackPressed() {
		confirmClose();
	}

	/**
	 * Applies to editable cells only. With goal > 1 a cell receives qty × goal, and a cell whose
	 * result exceeds a positive achievement keeps its old value. With qty 2, goal 6 and
	 * achievement 10, the cell is skipped.
	 */
	private void applyQuantityFactor(double qty) {
		for (String keyFirst : (Set<String>) quantities.keySet()) {
			Map first = (Map) quantities.get(keyFirst);
			for (String keySecond : (Set<String>) first.keySet()) {
				DocumentLine orderLine = (DocumentLine) first.get(keySecond);
				if (discounts == null || (discounts.containsKey(keyFirst) && ((Set) discounts.get(keyFirst)).contains(keySecond))) {
						Map ruleRow = (Map) rulesMap.get(keyFirst);
						RankRecord rr = ruleRow == null ? null : (RankRecord) ruleRow.get(keySecond);
						double cellQty = qty;
						
						if(rr != null){
							if(rr.goal > 1)
								cellQty = rr.goal * qty;
							if(rr.achievement > 0 && cellQty > rr.achievement)
								continue;
						}
						orderLine.setValueByType(cellQty, docContext);

				}
			}
		}
		// The dialog is marked modified even when every cell was skipped.
		modified = true;
		refreshGrid();
		clearFocusedCell();
	}
}
