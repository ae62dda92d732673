/*
 * Shows the pricing conditions of one document line in a list dialog and lets the user edit manual
 * conditions, reset changed ones, add new conditions, or pick a target price in a calculator. Row
 * taps, the IME Done action and the buttons drive shared editing state in m_lastPos,
 * m_valueForLastPos, m_valueWasChanged and m_lastOriginalValue. A typed value stays pending until
 * SetNewConditionValue commits it: on moving to another row, on Done, on back, or before adding a
 * condition. Each commit validates against the current document's pricing managers, recalculates
 * the line and reloads the rows from it. Subclasses supply onEnd, which back calls before
 * dismissal, and may override the layout.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.BL.Pricing.PricingCondition;
import com.jalvavio.BL.Pricing.PricingCondition.eCalculationType;
import com.jalvavio.BL.Pricing.PricingCondition.eConditionClass;
import com.jalvavio.BL.Pricing.PricingConditionData;
import com.jalvavio.BL.Pricing.PricingConditionData.ChangeConditionValidationData;
import com.jalvavio.BL.Pricing.PricingConditionData.eConditionChangeStatus;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

/**
 * Subclasses must implement onEnd; the constructor reads the app's current document, so one must
 * be set before this dialog is built.
 */
public abstract class PricingConditionDialog extends AskiDialog {

	/**
	 * Callback the calculator uses to return a price the user entered that passed its range check.
	 */
	public interface IChangePriceObserver {
		public void DoWhenPriceChanged(double NewPrice);
	}

	/**
	 * Dialog that will be used to allow user to input a new price.
	 */
	public class ChangePriceCalculatorDialog extends AskiDialog {

		/**
		 * Kept separately from the outer m_context and used here to reach the input method
		 * service.
		 */
		Context m_Context;
		/** The Text Box that User inputs the value into */
		private EditText m_EditText;

		private Button m_OkButton;
		private Button m_CancelButton;

		/**
		 * Lower bound of accepted input; m_currentPrice below is the upper bound.
		 */
		double m_minPrice;
		double m_currentPrice;
		IChangePriceObserver m_observer;

		/**
		 * The title feature is requested here, before onCreate sets the content view.
		 */
		public ChangePriceCalculatorDialog(Context i_context,
				double currentPrice, double minPrice, IChangePriceObserver observer) {
			super(i_context);
			m_Context = i_context;
			m_observer = observer;
			m_currentPrice = currentPrice;
			m_minPrice = minPrice;
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		/**
		 * The soft keyboard is requested only after the views are bound, because it needs the
		 * input box.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.pricing_changeprice_layout);

			initReference();
		
			setListeners();
			InputMethodManager imm = (InputMethodManager) m_Context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.showSoftInput(m_EditText, 0);
		}

		private void setListeners() {
			m_OkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Empty or unparsable input is ignored and keeps this dialog open.
					double val = 0;
					try {
						val = Double.parseDouble(m_EditText.getText()
								.toString());
					} catch (Exception e) {
						return;
					}
					// Both bounds are inclusive: with min 8 and current 10, 10 and 8 are accepted
					// while 10.5 or 7.99 show the range alert and keep the calculator open.
					if (val > m_currentPrice || val < m_minPrice) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								m_context);
						builder.setMessage(m_context
								.getString(R.string.value_should_be_between)
								+ " "
								+ AppUtils.formatMoney(m_minPrice)
								+ " - "
								+ AppUtils.formatMoney(m_currentPrice));

						builder.setPositiveButton(
								m_context.getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						builder.show();
						return;
					}
					// The observer runs before dismissal, so the outer dialog recalculates and
					// redraws while the calculator is still showing.
					m_observer.DoWhenPriceChanged(val);

					dismiss();
				}
			});
			m_CancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}

		/**
		 * Shows both bounds next to the input box, and starts the box empty so the user types a
		 * fresh price.
		 */
		private void initReference() {
			m_EditText = (EditText) findViewById(R.id.InputEditText);
			m_OkButton = (Button) findViewById(R.id.OkButton);
			m_CancelButton = (Button) findViewById(R.id.CancelButton);

			((TextView) findViewById(R.id.txt_pricingMinPrice))
					.setText(AppUtils.formatMoney(m_minPrice));
			((TextView) findViewById(R.id.txt_pricingCurrentPrice))
					.setText(AppUtils.formatMoney(m_currentPrice));
			m_EditText.setText("");
		}
	}

	/**
	 * Blocks a second add-condition chooser while one is open; both chooser buttons clear it.
	 */
	private boolean isInAddDialog = false;

	/**
	 * Inflated without a parent; only its click listener is set up in this class.
	 */
	private LinearLayout m_addConditionsButton;

	/**
	 * Index into m_pricingDataFromLine of the row selected for editing, or -1 when none is
	 * selected.
	 */
	private int m_lastPos = -1;

	/**
	 * Pending value for the selected row, either typed into it or a percent computed by the
	 * calculator; it is applied only when m_valueWasChanged is true.
	 */
	private double m_valueForLastPos = 0;

	/**
	 * True only when the pending value differs from the value captured when editing began; while
	 * false, SetNewConditionValue does nothing.
	 */
	private boolean m_valueWasChanged = false;

	/**
	 * Rate of the selected row captured when its editing began, used to tell a real change from
	 * retyping the same number.
	 */
	double m_lastOriginalValue = 0;

	/**
	 * Indexed in step with m_pricingConditionsToAddToLine_Names, because the chooser's checked
	 * position is used as the index into this list.
	 */
	private List<PricingCondition> m_pricingConditionsToAddToLine;


	private PricingConditionsAdapter m_adapter;
	private DocumentLine m_documentLine;
	private TextView m_txtQty;
	private TextView m_txtTotal;

	private ListView m_listview;

	private Button m_backButton;

	/**
	 * Rows shown by the adapter; reloaded from the line after each successful commit, while added
	 * conditions are appended to it directly.
	 */
	private List<PricingConditionData> m_pricingDataFromLine;

	private List<String> m_pricingConditionsToAddToLine_Names;

	private TextView m_txtQtyCaption;

	private Context m_context;

	DynamicDataManager pricingManager;

	/**
	 * Row data and the pricing manager are read once here; later refreshes go through
	 * reloadLinesAnRefreshAdapter.
	 */
	public PricingConditionDialog(Context i_context,
			DocumentLine i_DocumentLine) {
		super(i_context);
		m_context = i_context;

		m_documentLine = i_DocumentLine;

		m_pricingDataFromLine = i_DocumentLine.GetPricingDataForView();
		pricingManager = getCurrentDocument().GetPricingAssortmentManager();
	}

	/**
	 * Views must be bound before listeners are attached and the adapter is filled, since both use
	 * the bound fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup a new window without title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int layoutId = getLayoutId();

		setContentView(layoutId);

		// assign buttons/views/etc.
		initReferences();

		// Attach control listeners
		setListeners();

		// fill adapter with pricing data
		refreshAdapter();

		getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

	}

	private void initReferences() {
		TextView txt_title = ((TextView) findViewById(R.id.txt_pricingConditionDialog_title));
		txt_title.setText(m_documentLine.ProductId + " "
				+ m_documentLine.ProductName);

		m_backButton = (Button) findViewById(R.id.btn_pricingConditionDialog_back);
		m_txtTotal = ((TextView) findViewById(R.id.txt_pricingConditionDialog_total));
		m_listview = ((ListView) findViewById(R.id.lv_pricingConditionDialog));
		m_addConditionsButton = (LinearLayout) getLayoutInflater().inflate(
				R.layout.add_item_to_listview_row, null);

		m_txtQty = ((TextView) findViewById(R.id.txt_pricingConditionQty));
		m_txtQtyCaption = ((TextView) findViewById(R.id.txt_pricingQtyCaption));
	}

	/**
	 * Reloads because recalculation can change the line's condition list, so the old list may no
	 * longer match the line.
	 */
	private void reloadLinesAnRefreshAdapter() {
		

		m_pricingDataFromLine = m_documentLine.GetPricingDataForView();
		refreshAdapter();
	}

	/**
	 * The first call creates and attaches the adapter; later calls only notify it. The total shows
	 * the last relevant condition's subtotal with negatives shown as 0, for example -3.5 shows
	 * 0.00 in money format; when no condition qualifies the total text is left as it was.
	 */
	private void refreshAdapter() {
		if (m_adapter == null) {
			m_adapter = new PricingConditionsAdapter();
			m_listview.setAdapter(m_adapter);
		} else {
			m_adapter.notifyDataSetChanged();
		}

		PricingConditionData firstPos = GetLastRelevantCond();
		if (firstPos != null)
			m_txtTotal.setText(AppUtils.formatMoney(firstPos.getSubTotal() > 0 ? firstPos
							.getSubTotal() : 0));

		SetQtyView();

	}

	/**
	 * A quantity of 12 with the document type's AllowQtPackage equal to 1 shows "12.0 " plus the
	 * line's package name; otherwise the units string follows. Zero shows the NoQty text and hides
	 * the caption.
	 */
	private void SetQtyView() {
		double qty = m_documentLine.GetQuantitiyByAllowedTypes(getCurrentDocument());

		String display;
		if (qty == 0) {
			display = m_context.getString(R.string.NoQty);
			m_txtQtyCaption.setVisibility(View.GONE);
		} else {
			display = qty + " ";
			display += getCurrentDocument().docType.AllowQtPackage == (byte)1 ? m_documentLine.PackageName
					: m_context.getString(R.string.unitsEAs);
		}

		m_txtQty.setText(display);
	}

	/**
	 * Returns the last condition in list order that is automatic, or manual and marked Changed;
	 * untouched manual conditions are skipped. Returns null when the list is empty or nothing
	 * qualifies.
	 */
	private PricingConditionData GetLastRelevantCond() {

		PricingConditionData lastInOriginal = null;
		for (PricingConditionData p : m_pricingDataFromLine) {
			if (!p.IsManual()
					|| p.GetChangeStatus() == eConditionChangeStatus.Changed)
				lastInOriginal = p;
		}
		return lastInOriginal;
	}

	/**
	 * Reads the current document from app-wide data, so this dialog always follows whichever
	 * document is current.
	 */
	private Document getCurrentDocument() {
		return (Document) ASKIApp.Data().getCurrentDocument();
	}

	/**
	 * Validation runs before anything is applied. When valid, the manual rate is set, the whole
	 * line is recalculated and rows are reloaded. When invalid, the pending change is dropped and
	 * rows redrawn, so the row shows its stored value again before the validation message appears.
	 * m_lastPos is left for the caller to clear.
	 */
	private void SetNewConditionValue(final PricingConditionData i_data) {

		if (!m_valueWasChanged)
			return;

		ChangeConditionValidationData validationData = i_data
				.ValidateManualValue(m_valueForLastPos,
						pricingManager.GetDynamicProducer(),
						pricingManager.GetPricingManager());
		if (validationData.IsValidate) {
			i_data.setManualRateValue(m_valueForLastPos,
					pricingManager.GetDynamicProducer(),
					pricingManager.GetPricingManager());
			pricingManager.CalculatePricingForProduct(m_documentLine);

			reloadLinesAnRefreshAdapter();
		} else {
			m_valueWasChanged = false;
			refreshAdapter();
			AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
			builder.setMessage(
					validationData.GetValidationMessage(m_context));

			builder.setPositiveButton(m_context.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.show();
		}

	}

	/**
	 * Drops the manual change, recalculates the line and redraws the existing rows, clearing any
	 * pending value.
	 */
	private void ResetCondition(PricingConditionData i_data) {
		i_data.ResetManualChange();
		pricingManager.CalculatePricingForProduct(m_documentLine);
		m_valueWasChanged = false;
		refreshAdapter();
	}

	private void setListeners() {

		m_backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Commits a pending edit on the selected manual row first, so onEnd sees the
				// line's updated pricing.
				if (m_lastPos != -1
						&& m_pricingDataFromLine.get(m_lastPos).IsManual()) {
					SetNewConditionValue(m_pricingDataFromLine.get(m_lastPos));
				}
				onEnd();
				dismiss();
			}
		});
		m_addConditionsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (isInAddDialog)
					return;

				// Commits and clears the selection before the chooser opens, so no row stays in
				// editing state behind it.
				if (m_lastPos != -1
						&& m_pricingDataFromLine.get(m_lastPos).IsManual()) {
					SetNewConditionValue(m_pricingDataFromLine.get(m_lastPos));

					m_lastPos = -1;

					m_valueWasChanged = false;
					refreshAdapter();
				}

				isInAddDialog = true;
				// Uses the multichoice row look, but setSingleChoiceItems keeps only one row
				// checked at a time.
				ArrayAdapter<String> dialogAdapter = new ArrayAdapter<String>(
						m_context,
						android.R.layout.select_dialog_multichoice,
						m_pricingConditionsToAddToLine_Names);

				AlertDialog.Builder builder = new AlertDialog.Builder(m_context);

				builder.setSingleChoiceItems(dialogAdapter, -1,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								// Select stays disabled until a row is picked, so
								// getCheckedItemPosition below returns a picked row.
								if (which != -1) {

									((AlertDialog) dialog).getButton(
											(int) AlertDialog.BUTTON_POSITIVE)
											.setEnabled(true);
								}
							}
						});

				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								isInAddDialog = false;
							}
						});
				builder.setPositiveButton(R.string.select,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								isInAddDialog = false;
								ListView lw = ((AlertDialog) dialog)
										.getListView();
								// This index goes straight into m_pricingConditionsToAddToLine.
								int pos = lw.getCheckedItemPosition();
								addConditionPriceToDocumentLine(pos);
							}
						});
				// Non-cancelable, so the chooser closes only through its two buttons, each of
				// which clears isInAddDialog.
				builder.setCancelable(false);

				final AlertDialog alert = builder.create();
				alert.show();

				// Done after show, since the dialog's buttons are reached through getButton only
				// once the dialog has been shown.
				alert.getButton((int) AlertDialog.BUTTON_POSITIVE).setEnabled(
						false);

			}
		});
		m_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Hides the keyboard whenever scrolling starts or stops, since the focused edit
				// box can be recycled into another row.
				InputMethodManager inputMethodManager = (InputMethodManager) m_context
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager
						.hideSoftInputFromWindow(m_listview.getWindowToken(), 0);

			}

			@Override
			public void onScroll(AbsListView arg0, int i_first, int arg2,
					int arg3) {
				int last = i_first;
				if (m_lastPos >= last) {

				}
			}
		});

	}

	/**
	 * Asks before resetting; No just closes the question and leaves the condition as it is.
	 */
	private void AskToReset(final PricingConditionData i_data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
		builder.setMessage(R.string.WhouldYouLikeToResetCondition);

		builder.setPositiveButton(m_context.getString(R.string.Yes),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ResetCondition(i_data);
					}
				});

		builder.setNegativeButton(m_context.getString(R.string.No),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder.show();

	}

	/**
	 * Wraps the chosen condition for this line and appends it to the shown rows; the line is not
	 * recalculated at this point.
	 */
	private void addConditionPriceToDocumentLine(int position) {

		PricingConditionData newCond = new PricingConditionData(
				m_documentLine, m_pricingConditionsToAddToLine.get(position));
		m_pricingDataFromLine.add(newCond);
		refreshAdapter();

	}

	/**
	 * Returns the last automatic condition of Price class on the given line, or null if none.
	 */
	private PricingConditionData GetLastRelevantPriceCond(DocumentLine i_line) {
		PricingConditionData firstPos = null;
		for (PricingConditionData p : i_line.GetPricingDataForView()) {
			if (!p.IsManual()
					&& p.GetConditionClass() == eConditionClass.Price)
				firstPos = p;
		}

		return firstPos;
	}

	/**
	 * Same selection rule as GetLastRelevantCond, but over a given line so it can inspect the
	 * calculator's cloned line.
	 */
	private PricingConditionData GetLastRelevantCond(DocumentLine i_line) {
		PricingConditionData lastInOriginal = null;
		for (PricingConditionData p : i_line.GetPricingDataForView()) {
			if (!p.IsManual()
					|| p.GetChangeStatus() == eConditionChangeStatus.Changed)
				lastInOriginal = p;
		}
		return lastInOriginal;

	}

	/**
	 * Works on a deep clone with quantity 1, so prices are per unit and the real line is
	 * untouched. One pass with the condition's manual rate at 0 gives the highest price, and a
	 * second pass at the largest allowed rate gives the lowest price. These two values become the
	 * calculator's bounds.
	 */
	private void openChangePriceCalculator(final PricingConditionData i_data) {

		DocumentLine line = m_documentLine.DeepClone();
		line.setQtyCases(1);
		PricingConditionData data = line.GetPricingConditionData(i_data
				.getCondition());
		data.setManualRateValue(0, pricingManager.GetDynamicProducer(), true,
				pricingManager.GetPricingManager());
		pricingManager.CalculatePricingForProduct(line);

		PricingConditionData firstPos = GetLastRelevantPriceCond(line);
		double minPrice = (firstPos.getSubTotal() > 0 ? firstPos.getSubTotal()
				: 0);
		minPrice = firstPos.getSubTotal();

		// The condition's calculated base value after the zero-rate pass is the highest price and
		// the calculator's upper bound.
		double maxPrice = data.getBaseValueCalculated();

		// Applies the largest rate the condition's validation type allows, so the recalculated
		// subtotal is the lowest reachable price.
		data.setManualRateValue(
				data.GetLimitMaxByValidationType(
						pricingManager.GetDynamicProducer(),
						pricingManager.GetPricingManager()),
				pricingManager.GetDynamicProducer(),
				pricingManager.GetPricingManager());
		pricingManager.CalculatePricingForProduct(line);

		PricingConditionData secondPos = GetLastRelevantCond(line);

		// Lowest price, with negatives shown as 0, is the calculator's lower bound.
		minPrice = (secondPos.getSubTotal() > 0 ? secondPos.getSubTotal() : 0);

		ChangePriceCalculatorDialog dialog = new ChangePriceCalculatorDialog(
				m_context, maxPrice, minPrice, new IChangePriceObserver() {

					@Override
					public void DoWhenPriceChanged(double NewPrice) {
						// Converts the chosen price to a percent off the highest price, rounded to
						// two decimals: highest 50, chosen 40 gives (50-40)/50*100 = 20.0. That
						// percent is committed to the real condition i_data, not the clone.
						double percent = AppUtils.roundTwoDecimals((maxPrice - NewPrice)
										/ maxPrice * 100);
						m_valueWasChanged = true;
						m_valueForLastPos = percent;

						SetNewConditionValue(i_data);

						m_lastPos = -1;

						m_valueWasChanged = false;
						refreshAdapter();
					}
				});
		dialog.show();
	}

	/**
	 * Called by the back button after any pending edit is committed and before dismissal.
	 */
	protected abstract void onEnd();

	/**
	 * Overrides must supply a layout with the same view ids that initReferences and setListeners
	 * look up.
	 */
	protected int getLayoutId() {
		return R.layout.pricing_condition_layout;
	}

	/**
	 * Reads m_pricingDataFromLine directly on each call, so after that list is replaced or
	 * appended to, the next notify shows it.
	 */
	private class PricingConditionsAdapter extends BaseAdapter {

		/**
		 * Labels loaded lazily on first use and reused for every row.
		 */
		private String m_DiscountTypeDesc = null;
		private String m_MaxDiscountDesc = null;
		private String m_PriceTypeDesc = null;

		private class PricingConditionViewHolder {
			TextView condition;
			TextView rate_tv;
			ExtendedEditText rate_et;
			TextView calculatedValue;
			TextView EditType;
			TextView MaxDiscount;
			LinearLayout FirstColumnLayout;
			LinearLayout SecondColumnLayout;
			LinearLayout mainLayout;
			ImageView cancelImg;
			ImageView calcImg;
		}

		@Override
		public int getCount() {
			return m_pricingDataFromLine.size();
		}

		@Override
		public PricingConditionData getItem(int position) {
			return m_pricingDataFromLine.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Percentage or PercentageIncluded discounts get the discount label, Price conditions get
		 * the price label, and any other discount gets an empty string.
		 */
		private String getEditType(PricingConditionData i_data) {
			if (i_data.GetConditionClass() == eConditionClass.Discount &&  (i_data.getCalculationType() == eCalculationType.Percentage ||  i_data.getCalculationType() == eCalculationType.PercentageIncluded)) {
				if (m_DiscountTypeDesc == null)
					m_DiscountTypeDesc = m_context
							.getString(R.string.DiscountTypeDesc);

				return m_DiscountTypeDesc;
			} else if (i_data.GetConditionClass() == eConditionClass.Price) {
				if (m_PriceTypeDesc == null)
					m_PriceTypeDesc = m_context
							.getString(R.string.PriceTypeDesc);

				return m_PriceTypeDesc;
			}

			return "";
		}

		/**
		 * Only manual discounts get text. A limit of 0 or less, or 100 or more, is treated as no
		 * visible cap and gives an empty string; a limit of 15 shows the label followed by the
		 * floored value.
		 */
		private String getMaxDiscountDesc(PricingConditionData i_data) {

			if (i_data.IsManual()
					&& i_data.GetConditionClass() == eConditionClass.Discount) {

				if (m_MaxDiscountDesc == null)
					m_MaxDiscountDesc = m_context
							.getString(R.string.PricingMaxDiscountDesc);

				double max = i_data.GetLimitMaxByValidationType(
						pricingManager.GetDynamicProducer(),
						pricingManager.GetPricingManager());
				if (max <= 0 || max >= 100) {
					return "";
				}

				return m_MaxDiscountDesc + " "
						+ AppUtils.floorToString(max);

			}
			return "";
		}

		/**
		 * Recycled rows reuse their view holder, so every call must reset the row's text,
		 * visibility, colors, focus and listeners.
		 */
		@Override
		public View getView(int i_pos, View i_convertView, ViewGroup i_parent) {
			final PricingConditionViewHolder viewHolder;
			View v = i_convertView;
			if (i_convertView == null) {
				viewHolder = new PricingConditionViewHolder();
				LayoutInflater li = getLayoutInflater();
				v = li.inflate(R.layout.pricing_condition_row, null);
				viewHolder.condition = (TextView) v
						.findViewById(R.id.txt_pricingConditionRow_condition);
				viewHolder.rate_tv = (TextView) v
						.findViewById(R.id.txt_pricingConditionRow_rate);
				viewHolder.rate_et = (ExtendedEditText) v
						.findViewById(R.id.editTxt_pricingConditionRow_rate);
				viewHolder.calculatedValue = (TextView) v
						.findViewById(R.id.txt_pricingConditionRow_calculated);
				viewHolder.EditType = (TextView) v
						.findViewById(R.id.txt_pricingConditionEditType);
				viewHolder.MaxDiscount = (TextView) v
						.findViewById(R.id.txt_pricingConditionmaxDiscount);
				viewHolder.FirstColumnLayout = (LinearLayout) v
						.findViewById(R.id.pricingFirstColumnLayout);
				viewHolder.SecondColumnLayout = (LinearLayout) v
						.findViewById(R.id.pricingSecondColumnLayout);
				viewHolder.mainLayout = (LinearLayout) v
						.findViewById(R.id.pricingConditionRow_mainLayout);
				viewHolder.cancelImg = (ImageView) v
						.findViewById(R.id.pricingConditionRow_cancel_ImageView);
				viewHolder.calcImg = (ImageView) v
						.findViewById(R.id.pricingConditionRow_calc_ImageView);
				v.setTag(viewHolder);
			} else {

				viewHolder = (PricingConditionViewHolder) i_convertView.getTag();
			}

			final PricingConditionData data = m_pricingDataFromLine.get(i_pos);
			// Watchers from the row's previous binding are removed before setText, otherwise
			// setting the text would run them and write into the pending edit state.
			viewHolder.rate_et.RemoveAllTextWatchers();

			setDefaultVisibilityLayouts(viewHolder, data, v);

			viewHolder.rate_tv.setText(AppUtils.formatMoney(data.getCurrentRateValue())
					+ data.GetSignDesc());
			// The selected row shows its pending value while a change is pending, so redraws do
			// not lose what the user typed.
			viewHolder.rate_et
					.setText(AppUtils.formatSmartNumber((m_valueWasChanged && m_lastPos == i_pos) ? m_valueForLastPos
							: data.getCurrentRateValueToEdit()));

			viewHolder
					.calculatedValue
					.setText(AppUtils.formatMoney(data
									.getConditionValueCalculated()));

			viewHolder.condition.setText(data.getCondition()
					.getConditionFullDescription());

			// EditType and MaxDiscount are hidden for automatic rows, so their text only needs
			// setting here.
			if (data.IsManual()) {
				viewHolder.EditType.setText(getEditType(data));
				viewHolder.MaxDiscount.setText(getMaxDiscountDesc(data));
			}

			// Listeners are rebound on every call because the position they capture changes when
			// rows are recycled.
			setViewHolderListeners(v, viewHolder, i_pos);

			// Only the selected row's visible edit box gets focus, with all text selected so
			// typing replaces it; every other row drops focus.
			if (m_lastPos == i_pos) {
				if (viewHolder.rate_et.getVisibility() != View.VISIBLE)
					viewHolder.rate_et.clearFocus();
				else {
					viewHolder.rate_et.requestFocus();
					viewHolder.rate_et.selectAll();
				}
			}

			else
				viewHolder.rate_et.clearFocus();

			return v;
		}

		/**
		 * Resets column weights and colors first, then chooses the look. A changed manual Price
		 * row is yellow with green text and a reset icon. Other manual rows show the calculator
		 * icon when the condition code is "ASKI" and otherwise keep the reset icon's space empty.
		 * Automatic rows show read-only rate text.
		 */
		private void setDefaultVisibilityLayouts(
				final PricingConditionViewHolder viewHolder,
				final PricingConditionData data, View v) {
			viewHolder.condition.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.FirstColumnLayout
					.getLayoutParams();
			params.weight = 1.3f;

			viewHolder.FirstColumnLayout.setLayoutParams(params);

			params = (LinearLayout.LayoutParams) viewHolder.SecondColumnLayout
					.getLayoutParams();
			params.weight = 1.1f;

			viewHolder.SecondColumnLayout.setLayoutParams(params);

			viewHolder.condition.setTextColor(m_context.getResources()
					.getColor(R.color.white));
			viewHolder.EditType.setTextColor(m_context.getResources().getColor(
					R.color.white));
			viewHolder.calculatedValue.setTextColor(m_context.getResources()
					.getColor(R.color.white));
			viewHolder.calcImg.setVisibility(View.GONE);

			if (data.IsManual()) {
				viewHolder.EditType.setVisibility(View.VISIBLE);
				viewHolder.rate_tv.setVisibility(View.GONE);
				viewHolder.rate_et.setVisibility(View.VISIBLE);
				if (data.GetConditionClass() == eConditionClass.Discount)
					viewHolder.MaxDiscount.setVisibility(View.VISIBLE);
				else
					viewHolder.MaxDiscount.setVisibility(View.GONE);

				if (data.GetChangeStatus() == eConditionChangeStatus.Changed
						&& data.GetConditionClass() == eConditionClass.Price) {
					viewHolder.mainLayout.setBackgroundColor(m_context
							.getResources().getColor(R.color.yellow));
					viewHolder.cancelImg.setVisibility(View.VISIBLE);

					viewHolder.condition.setTextColor(m_context.getResources()
							.getColor(R.color.greenMid));
					viewHolder.EditType.setTextColor(m_context.getResources()
							.getColor(R.color.greenMid));
					viewHolder.calculatedValue.setTextColor(m_context
							.getResources().getColor(R.color.greenMid));

				} else {
					viewHolder.mainLayout.setBackgroundResource(R.drawable.list_selector_background);
					
					if(!data.getCondition().getConditionCode().equals("ASKI"))
					{
						viewHolder.cancelImg.setVisibility(View.INVISIBLE);
					}
					else
					{
						viewHolder.calcImg.setVisibility(View.VISIBLE);
						viewHolder.cancelImg.setVisibility(View.GONE);
					}

				}

			} else {
				viewHolder.mainLayout.setBackgroundResource(R.drawable.list_selector_background);
				viewHolder.rate_tv.setVisibility(View.VISIBLE);
				viewHolder.rate_et.setVisibility(View.GONE);
				viewHolder.EditType.setVisibility(View.GONE);
				viewHolder.MaxDiscount.setVisibility(View.GONE);
				viewHolder.cancelImg
						.setVisibility(View.GONE);
				viewHolder.cancelImg.setVisibility(View.INVISIBLE);
			}

			// Runs after all colors are set, so any replacement applies to the final row colors.
			Utils.ColorReplacer.tryReplaceColor(viewHolder.condition);
			Utils.ColorReplacer.tryReplaceColor(viewHolder.EditType);
			Utils.ColorReplacer.tryReplaceColor(viewHolder.calculatedValue);
		}

		private void setViewHolderListeners(View v,
				final PricingConditionViewHolder i_viewHolder, final int i_pos) {

			// Returning true consumes every touch, so the edit box never takes focus on its own;
			// releasing the finger routes through doOnItemClick.
			i_viewHolder.rate_et.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {

					switch (arg1.getAction()) {

					case MotionEvent.ACTION_UP:
						doOnItemClick(i_viewHolder, i_pos);
						break;

					case MotionEvent.ACTION_DOWN:

						break;
					default:
						break;
					}

					return true;
				}
			});
			i_viewHolder.rate_et
					.setOnEditorActionListener(new OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v,
								int actionId, KeyEvent event) {

							boolean handled = false;

							// Done, or an Enter key press, commits the row's pending value and
							// clears the selection.
							if (actionId == EditorInfo.IME_ACTION_DONE
									|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
											.getAction() == KeyEvent.ACTION_DOWN)) {

								AppUtils.hideKeyboard((Activity) m_context,
										i_viewHolder.rate_et);

								SetNewConditionValue(m_pricingDataFromLine.get(i_pos));

								m_lastPos = -1;

								m_valueWasChanged = false;
								refreshAdapter();
								handled = true;
							}

							return handled;
						}
					});

			// A tap anywhere on the row follows the same selection path as tapping its edit box.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View i_convertView) {
					doOnItemClick(i_viewHolder, i_pos);
				}
			});

			// The position is read at click time from the current list and passed to a
			// confirmation before any reset.
			i_viewHolder.cancelImg
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							PricingConditionData dt = m_pricingDataFromLine
									.get(i_pos);

							AskToReset(dt);

						}
					});
			
			// Opens the calculator for this row's condition.
			i_viewHolder.calcImg
		    .setOnClickListener(new View.OnClickListener() {
			
				@Override
			    public void onClick(View arg0) {
				    final PricingConditionData dt = m_pricingDataFromLine
						    .get(i_pos);

				    openChangePriceCalculator(dt);

			    }
		    });
			
			
			// Records typed text only for the selected row; it counts as a change only when it
			// differs from the value captured when editing began. Empty or partial text fails to
			// parse, is caught, and leaves the previous pending value in place.
			i_viewHolder.rate_et.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence i_s, int arg1,
						int arg2, int arg3) {
					try {
						if (m_lastPos == i_pos) {
						
						
							Log.e("check", "in if m_lastPos == i_pos");
							m_valueForLastPos = Double.parseDouble(i_s
									.toString());
							// With an original value of 5, typing 5.0 parses as equal and is not a
							// change, while typing 7 marks a pending change.
							m_valueWasChanged = m_valueForLastPos != m_lastOriginalValue;
						}
						Log.w("check", "i_pos = " + i_pos);
						Log.v("check", "i_s = " + i_s.toString());
						Log.v("check", "m_valueForLastPos = "
								+ m_valueForLastPos);
						Log.v("check", "m_lastPos = " + m_lastPos);
					} catch (Exception e) {
					}

				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				@Override
				public void afterTextChanged(Editable arg0) {

				}
			});
		}

		/**
		 * When nothing is selected, the tap selects this row and at once falls into the same-row
		 * branch, so a single tap starts editing a manual row. Tapping a different row commits the
		 * old row's pending value, moves the selection and redraws. Tapping the selected manual
		 * row clears the change flag, captures its current rate as the original value and shows
		 * the keyboard.
		 */
		private void doOnItemClick(final PricingConditionViewHolder i_viewHolder,
				final int i_pos) {
			if (m_lastPos == -1) {
				m_lastPos = i_pos;
			}

			if (m_lastPos != i_pos) {
				SetNewConditionValue(m_pricingDataFromLine.get(m_lastPos));

				m_valueWasChanged = false;
				m_lastPos = i_pos;
				refreshAdapter();

			} else {
				if (m_pricingDataFromLine.get(m_lastPos).IsManual()) {
					m_valueWasChanged = false;
					AppUtils.showKeyboardDelayed(m_context, i_viewHolder.rate_et, true);
					m_lastOriginalValue = m_pricingDataFromLine.get(m_lastPos).getCurrentRateValueToEdit();
					i_viewHolder.rate_et.requestFocus();
				}

			}
		}
	}

}
