/*
 * Abstract Android screen for editing, product by product, how many cases to supply against a
 * planned document line, using a list, a search field and a custom numeric keyboard. Subclasses
 * supply the views, load the rows through updateData, and choose whether rows edit the supply
 * quantity itself or the quantity of an alternative product. Tapping a row's edit button stores
 * the row index in m_LastSelectedPosition and opens the keyboard. The keyboard's callbacks write
 * the typed value into that row's ProductStockPlanning and refresh the save button and the top
 * available figure. Saving runs in a background task, then either finishes the screen or rebuilds
 * it through UpdateAll. The static change flag is shared by every instance, so a save on one tab
 * can make another tab reload when it resumes.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ProductStockPlanning;
import com.jalvavio.BL.StockPlanningAlternativeProduct;
import com.jalvavio.BL.StockPlanningManager;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.List;

public abstract class StockPlanningTabActivity extends CustomWindow implements IkeyboardContainer {

	
	/**
	 * Static, so it is shared across every instance. Any instance's save sets it, and onResume
	 * clears it. The first instance with loaded rows to resume therefore reloads and consumes the
	 * flag for all the others.
	 */
	private static boolean s_IsJustDataChanged;
	
	protected Button m_SaveButton;
	protected Keyboard m_Keyboard;
	protected ClearableAutoCompleteTextView m_AutoCompleteTextView;
	protected ListView m_ListView;
	protected StockPlanningManager m_StockPlanningManager;
	/**
	 * Set by setHasToUpdateAll and consumed in onResume, which forces a reload on the next resume
	 * even when nothing was saved.
	 */
	private boolean m_HasToUpdateAll = false;
	/**
	 * Becomes true when the search field's show-all action fires, and goes back to false once the
	 * user types any non-blank text.
	 */
	protected boolean m_IsShowAll = false;
	protected TextView m_AvailableTopTextView;
	protected LinearLayout m_ChangeSelectionLayout;
	protected TextView m_Selected;
	/**
	 * InsertSearch shows the search field; Replace hides it and shows the selected name with the
	 * change-selection layout.
	 */
	protected eScreenMode m_Mode;
	/**
	 * Starts null. The loops in this class skip their work while it is null, and UpdateAll builds
	 * an adapter only if updateData has left it non-null.
	 */
	protected List<ProductStockPlanning> m_ProductsStockPlanning = null;

	

	protected ISyncRequester m_DataChangedListener = null;

	/**
	 * Index into m_ProductsStockPlanning of the row being edited by the keyboard, or -1 for none.
	 * SetClickActions indexes the list with it directly, so it must name a real row whenever the
	 * keyboard reports a key.
	 */
	protected int m_LastSelectedPosition = -1;

	@Override
	public void onCreate(final Bundle i_SavedInstanceState) {
		// setContentView must come before initReferences, because that method looks up views by
		// id. The subclass adapter hook runs only after the references exist.
		super.onCreate(i_SavedInstanceState);
		setContentView(R.layout.stock_planning_tab_layout);
		initReferences();
		setAutoCompleteAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads only when rows were loaded before and a save or an explicit request has marked
		// them stale. Both flags are cleared before UpdateAll runs. Otherwise only the bottom
		// title and the save button state are refreshed.
		if (m_ProductsStockPlanning != null && (s_IsJustDataChanged || m_HasToUpdateAll)) {
			s_IsJustDataChanged = false;
			m_HasToUpdateAll = false;
			UpdateAll();
		} else {
			m_WindowInitializer.getBottomLeftTitle().setText(getTitleBottom());
			updateSaveButtonEnabled();
		}

	}

	public void OnChangeSelectionClick(final View i_View) {

		// With unsaved edits the user must confirm. Yes switches to search mode without saving,
		// which leaves the edited rows in memory. No leaves the screen unchanged.
		if (isUserChangedSupplyQuantity()) {
			new YesNoDialog(this, getString(R.string.DataToSaveExistQuestion)) {

				@Override
				protected void OnYesClick() {
					findViewById(R.id.ReplacementTableRow1).setVisibility(View.GONE);
					m_Mode = eScreenMode.InsertSearch;
					updateViewByMode(true);
				}

				@Override
				protected void OnNoClick() {
				}
			}.Show();

		} else {
			findViewById(R.id.ReplacementTableRow1).setVisibility(View.GONE);
			m_Mode = eScreenMode.InsertSearch;
			updateViewByMode(true);
		}

	}

	protected void updateViewByMode(boolean i_IsNeedToInitAdapter) {
		switch (m_Mode) {
		case InsertSearch:
			m_AutoCompleteTextView.setVisibility(View.VISIBLE);
			// Clears the field so an earlier entry does not stay in the search box when search
			// mode is re-entered.
			m_AutoCompleteTextView.setText("");
			m_ChangeSelectionLayout.setVisibility(View.GONE);
			AppUtils.showKeyboard(this, m_AutoCompleteTextView);

			break;
		case Replace:
			m_AutoCompleteTextView.setVisibility(View.GONE);
			m_ChangeSelectionLayout.setVisibility(View.VISIBLE);
			m_Selected.setText(getSelectedName());
			break;
		}

	}

	protected void updateSaveButtonEnabled() {
		// Enabled exactly when at least one row that was active on start reports a change.
		m_SaveButton.setEnabled(isUserChangedSupplyQuantity());
	}

	public void OnSaveButtonClick(View v) {
		SaveAsync(this, false);
	}

	public void OnBackButtonClick(View v) {
		askSave(true);
	}

	@Override
	public void onBackPressed() {
		askSave(true);
	}

	/**
	 * Shared by the back button and the system back key. Without pending changes the screen
	 * finishes at once. With changes, Yes saves and finishes after the save, while No finishes and
	 * drops the edits.
	 */
	protected void askSave(final boolean i_IsFinishRequest) {
		if (isUserChangedSupplyQuantity()) {
			new YesNoDialog(this, getString(R.string.SaveChangesQuestion)) {

				@Override
				protected void OnYesClick() {
					SaveAsync(StockPlanningTabActivity.this, i_IsFinishRequest);
				}

				@Override
				protected void OnNoClick() {
					if (i_IsFinishRequest) {
						finish();
					}

				}
			}.Show();
		} else {
			if (i_IsFinishRequest) {
				finish();
			}
		}
	}

	/**
	 * Sets every active-on-start row's supply to 0 and leaves inactive rows alone. If the keyboard
	 * is open, the selection is cleared before it is hidden. Otherwise SetHideActions performs the
	 * same reset and redraws the list directly.
	 */
	public void OnZeroButtonClick(View v) {
	

		if (m_ProductsStockPlanning != null) {
			for (ProductStockPlanning psp : m_ProductsStockPlanning) {

				if (psp.IsActiveOnStart()) {
					psp.setQuantityPackageToSupply(0);
				}

			}
		}

		updateSaveButtonEnabled();

		if (m_Keyboard.open) {
			m_LastSelectedPosition = -1;
			m_Keyboard.hide();
		} else {
			SetHideActions();
		}

		updateAvailableOnTop();

	}

	/**
	 * Same flow as the zero button, but each active row gets the recommended case count of its
	 * planned line, for example 7 if the line recommends 7.
	 */
	public void OnRecommendedButtonClick(View v) {


		if (m_ProductsStockPlanning != null) {
			for (ProductStockPlanning psp : m_ProductsStockPlanning) {

				if (psp.IsActiveOnStart()) {
					psp.setQuantityPackageToSupply(psp.getPlannedDocumentLine().getRecommendedQtyCases());
				}
			}
		}

		updateSaveButtonEnabled();

		if (m_Keyboard.open) {
			m_LastSelectedPosition = -1;
			m_Keyboard.hide();
		} else {
			SetHideActions();
		}

		updateAvailableOnTop();

	}

	public void SaveAsync(Context i_Context, boolean i_IsFinishRequest) {
		// The task is created non-cancelable, so the progress dialog stays up until the save
		// returns.
		SaveChangesAsync saveChangesAsync = new SaveChangesAsync(i_Context, false,
				getString(R.string.SavingData___), i_IsFinishRequest);
		saveChangesAsync.execute();
	}

	private class SaveChangesAsync extends
			AsyncTaskWithProgressDialog<Void, Void, Void> {

		private boolean m_IsFinishRequest;

		public SaveChangesAsync(Context i_Context, boolean i_IsCancelable,
				String i_DialogMessage, boolean i_IsFinishRequest) {
			super(i_Context, i_IsCancelable, i_DialogMessage);
			m_IsFinishRequest = i_IsFinishRequest;
		}

		@Override
		protected Void doInBackground(Void... i_Params) {

			// Set before saving, so that other tabs see the change on their next resume.
			s_IsJustDataChanged = true;

			m_StockPlanningManager.SaveChanges(m_ProductsStockPlanning,
					getAlternativeProductCode());

			return null;
		}

		@Override
		protected void onPostExecute(Void i_Result) {
			super.onPostExecute(i_Result);

			// When the save was triggered by a finish request, the screen just closes. Otherwise
			// the rows are reloaded and an open keyboard is closed by sending it the HIDE key.
			if (m_IsFinishRequest) {
				finish();
			} else {
				UpdateAll();
				if (m_Keyboard.open)
					m_Keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);

			}
		}
	}

	protected void initReferences() {

		m_Mode = eScreenMode.InsertSearch;

		m_Selected = (TextView) findViewById(R.id.Selected);

		m_ChangeSelectionLayout = (LinearLayout) findViewById(R.id.ChangeSelectionLayout);

		m_WindowInitializer.getTopTitle().setText(R.string.StockPlanning1);

		m_SaveButton = (Button) findViewById(R.id.SaveButton);

		m_AvailableTopTextView = (TextView) findViewById(R.id.AvailableTop);

		m_StockPlanningManager = new StockPlanningManager(this);

		m_ListView = getListView();

		m_Keyboard = getAskiKeyboard();

		// The activity itself receives the keyboard's click, enter, hide and tick callbacks
		// through IkeyboardContainer. The keyboard starts hidden.
		m_Keyboard.callback = this;
		m_Keyboard.panel = getAskiKeyboard();
		m_Keyboard.hide();

		m_AutoCompleteTextView = getAutoCompleteTextView();
		m_AutoCompleteTextView.Initiate(null);
		m_AutoCompleteTextView.setHint(getAutoCompleteHint());
		m_AutoCompleteTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Touching the search field closes the numeric keyboard. Returning false lets the
				// touch still reach the text field.
				if (m_Keyboard.open) {
					m_Keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);
				}

				return false;
			}
		});
		m_AutoCompleteTextView
		.setOnShowAllClickListener(new IOnShowAllClickListener() {
			@Override
			public void OnShowAll() {
				m_IsShowAll = true;
			}
		});

		m_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Typing real text ends show-all; whitespace-only text keeps it.
				if (s.toString().trim().length() > 0) {
					m_IsShowAll = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Available quantity is shown either per row, with the column label visible, or as one
		// total at the top. The top label and value are made visible only in the second case.
		View availableView = findViewById(R.id.AvailableLable);
		setAvailableViewVisibility(availableView);
		if (!isShouldShowAvailableInGetView()) {
			findViewById(R.id.AvailableTopLabel).setVisibility(View.VISIBLE);
			m_AvailableTopTextView.setVisibility(View.VISIBLE);
		} 
	}

	private void setAvailableViewVisibility(View v) {
		v.setVisibility(
				isShouldShowAvailableInGetView() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void SetClickActions(ProductListAdapter.ButtonType i_ListBtn, String i_Text) {

		// Throws NumberFormatException if the keyboard text is not numeric. For example, "12"
		// becomes 12.0.
		double quantity = Double.parseDouble(i_Text);

		// In supply-edit mode the value replaces the selected row's supply quantity. Otherwise it
		// goes to the row's alternative product, which is created on first use with the subclass's
		// code and a starting alternative quantity of 0.
		if (isCanEditQuantityToSupply()) {
			m_ProductsStockPlanning.get(m_LastSelectedPosition)
					.setQuantityPackageToSupply(quantity);

		} else {

			if (m_ProductsStockPlanning.get(m_LastSelectedPosition)
					.getAlternativeProduct() == null) {
				m_ProductsStockPlanning
						.get(m_LastSelectedPosition)
						.setAlternativeProduct(
								new StockPlanningAlternativeProduct(this,
										getAlternativeProductCode()));
				m_ProductsStockPlanning
						.get(m_LastSelectedPosition)
						.setQuantityAlternativeProductOnStart(0);
			}

			m_ProductsStockPlanning.get(m_LastSelectedPosition)
					.getAlternativeProduct().setQty(quantity);

		}

		updateSaveButtonEnabled();

	}

	public boolean isUserChangedSupplyQuantity() {

		// Changed rows that were not active on start are ignored, so editing only inactive rows
		// never enables saving.
		if (m_ProductsStockPlanning != null) {
			for (ProductStockPlanning psp : m_ProductsStockPlanning) {
				if (psp.isChanged() && psp.IsActiveOnStart()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean SetEnterActions() {

		// Enter closes the keyboard and recomputes the top total.
		m_Keyboard.hide();

		updateAvailableOnTop();

		return false;
	}

	@Override
	public void SetHideActions() {
		
		m_LastSelectedPosition = -1;

		// Any exception from the cast or the refresh is swallowed, for example when no adapter is
		// set yet.
		try {

			((ArrayAdapter<ProductStockPlanning>) m_ListView.getAdapter())
					.notifyDataSetChanged();

		} catch (Exception e) {

		}

		updateAvailableOnTop();
	}

	@Override
	public void SetTickActions(ProductListAdapter.ButtonType i_ListBtn, String i_Text) {

		try {

			((ArrayAdapter<ProductStockPlanning>) m_ListView.getAdapter())
					.notifyDataSetChanged();

		} catch (Exception e) {

		}

		updateAvailableOnTop();
	}

	/**
	 * Backed by the same m_ProductsStockPlanning list the activity edits, so notifyDataSetChanged
	 * is enough to show new values.
	 */
	protected class StockPlanningAdapter extends
			ArrayAdapter<ProductStockPlanning> {
		private final Activity context;

		public StockPlanningAdapter(Activity i_Context) {
			super(i_Context, R.layout.stock_planning_item_layout,
					m_ProductsStockPlanning);
			this.context = i_Context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ProductStockPlanning currentProduct = m_ProductsStockPlanning
					.get(position);

			// Uses the view-holder pattern. Lookups and ChangeGui run once per inflated view, and
			// recycled views reuse the holder stored in the tag.
			if (convertView == null) {
				final ViewHolder holder = new ViewHolder();
				LayoutInflater inflater = context.getLayoutInflater();
				convertView = inflater.inflate(R.layout.stock_planning_item_layout, null);
				holder.Planned = (TextView) convertView.findViewById(R.id.Planned);
				holder.Bonus = (TextView) convertView.findViewById(R.id.Bonus);
				holder.Recommended = (TextView) convertView
						.findViewById(R.id.Recommended);
				holder.Available = (TextView) convertView
						.findViewById(R.id.Available);
				
				holder.TitleId = (TextView) convertView .findViewById(R.id.TitleIdTextView);
				holder.TitleName = (TextView) convertView .findViewById(R.id.TitleNameTextView);

				holder.ToSupplyEditNumber = (AskiEditButton) convertView .findViewById(R.id.ToSupplyEditNumber);
				holder.AlternativeToSupplyEditNumber = (AskiEditButton) convertView .findViewById(R.id.AlternativeToSupplyEditNumber);

				holder.ExtraLineLayout = (LinearLayout) convertView .findViewById(R.id.ExtraLineLayout);
				holder.MainLayout = (LinearLayout) convertView .findViewById(R.id.MainLayout);

				holder.ToSupplyTextView = (TextView) convertView .findViewById(R.id.ToSupplyTextView);
				holder.Classification = (TextView) convertView .findViewById(R.id.Classification);
				holder.Channel = (TextView) convertView .findViewById(R.id.Channel);

				convertView.setTag(holder);
				

				AutoGuiChangeArrayAdapter.ChangeGui(convertView);

			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();

			// Quantities are cast to int for display, so 3.7 cases shows as "3".
			holder.Planned.setText(Integer.toString((int)currentProduct
							.getPlannedDocumentLine().getQtyCases()));
			
			holder.Bonus.setText(Integer.toString((int)currentProduct.getQuantityPackageBonus()));

			
			holder.Recommended.setText(Integer.toString((int)currentProduct
							.getPlannedDocumentLine().getRecommendedQtyCases()));			

			
			holder.Available.setText(Integer.toString((int)currentProduct.getAvailablePackageQuantity()));

			setAvailableViewVisibility(holder.Available);

			holder.TitleId.setText(getTitleId(currentProduct));
			holder.TitleName.setText(getTitleName(currentProduct));

			if (isCanEditQuantityToSupply()) {
				holder.ToSupplyEditNumber
						.SetPlusAndMinusButtonsVisibility(View.GONE);

				// The edit button is disabled for the row currently being edited and for rows
				// inactive on start.
				holder.ToSupplyEditNumber.ButtonToEdit
						.setEnabled((m_LastSelectedPosition == position || !currentProduct
								.IsActiveOnStart()) ? false : true);

				// Inactive rows show the quantity used on a grey button instead of the supply
				// quantity.
				if (currentProduct.IsActiveOnStart()) {
					holder.ToSupplyEditNumber.ButtonToEdit
							.setBackgroundResource(R.drawable.button_like_txtbox);
					holder.ToSupplyEditNumber.ButtonToEdit
							.setText(Integer.toString((int)currentProduct
									.getQuantityPackageToSupply()));
				} else {
					holder.ToSupplyEditNumber.ButtonToEdit
							.setBackgroundColor(Color.GRAY);

					holder.ToSupplyEditNumber.ButtonToEdit
							.setText(Integer.toString((int)currentProduct.getQuantityUsed()));
				}

				holder.MainLayout
						.setBackgroundColor(getColorForCurrentQuantity(currentProduct));

				// The listener is attached on every bind because it captures this call's position
				// and holder, and recycled views move between positions.
				holder.ToSupplyEditNumber.ButtonToEdit
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								m_LastSelectedPosition = position;
								m_Keyboard.clearOnNext = true;
								doOnEditButtonClick(holder.ToSupplyEditNumber,
										m_LastSelectedPosition, holder);
								notifyDataSetChanged();
								updateAvailableOnTop();
							}
						});

			} else {

				// In this mode the supply quantity is read-only text, and only the alternative
				// product's quantity can be edited.
				holder.ToSupplyEditNumber.setVisibility(View.GONE);
				holder.ToSupplyTextView.setVisibility(View.VISIBLE);

				if (currentProduct.IsActiveOnStart()) {
					holder.ToSupplyTextView.setText(Integer
							.toString((int)currentProduct
									.getQuantityPackageToSupply()));
				} else {
					holder.ToSupplyTextView.setText(Integer
							.toString((int)currentProduct.getQuantityUsed()));
				}

				holder.AlternativeToSupplyEditNumber.setVisibility(View.VISIBLE);
				holder.AlternativeToSupplyEditNumber
						.SetPlusAndMinusButtonsVisibility(View.GONE);

				holder.MainLayout
						.setBackgroundColor(getColorForEnabledMode(
								currentProduct, currentProduct.IsActiveOnStart()));

				holder.AlternativeToSupplyEditNumber.ButtonToEdit
						.setEnabled((m_LastSelectedPosition == position || !currentProduct
								.IsActiveOnStart()) ? false : true);

				if (currentProduct.IsActiveOnStart()) {
					holder.AlternativeToSupplyEditNumber.ButtonToEdit
							.setBackgroundResource(R.drawable.button_like_txtbox);
				} else {
					holder.AlternativeToSupplyEditNumber.ButtonToEdit
							.setBackgroundColor(Color.GRAY);
				}

				// Shows "0" until an alternative product has been created for the row by
				// SetClickActions.
				holder.AlternativeToSupplyEditNumber.ButtonToEdit.setText(currentProduct
						.getAlternativeProduct() != null ? Integer.toString((int)currentProduct
						.getAlternativeProduct().getQty()) : "0");

				holder.AlternativeToSupplyEditNumber.ButtonToEdit
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								m_LastSelectedPosition = position;
								m_Keyboard.clearOnNext = true;
								doOnEditButtonClick(
										holder.AlternativeToSupplyEditNumber,
										m_LastSelectedPosition, holder);
								notifyDataSetChanged();
								updateAvailableOnTop();
							}
						});
			}

			// When the edited row is rebound while the keyboard is open, the keyboard is attached
			// again to the button in the freshly bound view.
			if (m_Keyboard.open && m_LastSelectedPosition != -1
					&& m_LastSelectedPosition == position) {

				if (isCanEditQuantityToSupply()) {
					doOnEditButtonClick(holder.ToSupplyEditNumber,
							m_LastSelectedPosition, holder);
				} else {
					doOnEditButtonClick(holder.AlternativeToSupplyEditNumber,
							m_LastSelectedPosition, holder);
				}

			}

			// The subclass decides whether the extra line is shown, and the decision applies to
			// every row.
			if (isShouldShowExtraLine()) {
				holder.ExtraLineLayout.setVisibility(View.VISIBLE);
			} else {
				holder.ExtraLineLayout.setVisibility(View.GONE);
			}

			setLineView(holder, position);


			return convertView;
		}

		/**
		 * Inactive rows are grey. Otherwise, with 10 planned cases, a supply of 12 gives blue, 8
		 * gives red, and exactly 10 gives the app background colour.
		 */
		private int getColorForCurrentQuantity(
				ProductStockPlanning currentProduct) {
			return !currentProduct.IsActiveOnStart() ? Color.GRAY
					: (currentProduct.getQuantityPackageToSupply() > currentProduct
							.getPlannedDocumentLine().getQtyCases()) ? Color.BLUE
							: (currentProduct.getQuantityPackageToSupply() < currentProduct
									.getPlannedDocumentLine().getQtyCases()) ? Color.RED
									: AppHash.Instance().ColorBackground;
		}

		/**
		 * Grey for rows inactive on start, the app background colour for all others. The boolean
		 * argument plays no part in the result.
		 */
		private int getColorForEnabledMode(
				ProductStockPlanning currentProduct,
				boolean hasSaveEnabledMode) {
			return !currentProduct.IsActiveOnStart() ? Color.GRAY : AppHash
					.Instance().ColorBackground;
		}

		protected void doOnEditButtonClick(AskiEditButton i_Button,
				int position, ViewHolder holder) {
			// Disabling the button prevents a second tap while it is being edited. The decimal
			// point is turned off, so only whole case counts can be typed.
			i_Button.ButtonToEdit.setEnabled(false);
			
			m_Keyboard.setPointEnabled(false);
			
			m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnCase;
			m_Keyboard.timer.cancel();
			m_Keyboard.show();
			// The keyboard's display is pointed at the tapped row's button.
			m_Keyboard.display = i_Button.ButtonToEdit;

		}
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById on recycled rows.
	 */
	public static class ViewHolder {
		public TextView Planned;
		public TextView Bonus;
		public TextView Recommended;
		public TextView Available;
		public TextView TitleId;
		public TextView TitleName;
		public AskiEditButton ToSupplyEditNumber;
		public AskiEditButton AlternativeToSupplyEditNumber;
		public LinearLayout ExtraLineLayout;
		public LinearLayout MainLayout;
		public TextView ToSupplyTextView;
		public TextView Classification;
		public TextView Channel;
	}

	protected enum eScreenMode {
		InsertSearch, Replace
	}

	/**
	 * True shows available quantity in each row; false shows one total above the list, computed by
	 * updateAvailableOnTop.
	 */
	protected abstract boolean isShouldShowAvailableInGetView();

	protected abstract void setAutoCompleteAdapter();

	protected abstract ClearableAutoCompleteTextView getAutoCompleteTextView();

	protected abstract ListView getListView();

	protected abstract Keyboard getAskiKeyboard();

	protected abstract int getAutoCompleteHint();

	protected abstract String getTitleBottom();

	protected abstract String getSelectedName();

	protected abstract String getAlternativeProductCode();

	protected abstract String getActivityTabName();

	protected abstract String getTitleId(ProductStockPlanning i_Product);

	protected abstract String getTitleName(ProductStockPlanning i_Product);

	protected abstract boolean isCanEditQuantityToSupply();

	/**
	 * Called first by UpdateAll and expected to refresh m_ProductsStockPlanning before the adapter
	 * is built.
	 */
	protected abstract void updateData();

	protected abstract boolean isShouldShowExtraLine();

	/**
	 * Optional per-row hook, called at the end of each getView. It does nothing by default.
	 */
	protected void setLineView(ViewHolder holder, int position) {
	};



	/**
	 * Reloads the data, rebuilds the adapter, refreshes the save state and the top total, then
	 * switches to Replace mode. Every reload therefore ends by showing the selected name instead
	 * of the search field.
	 */
	public void UpdateAll() {
		updateData();

		m_WindowInitializer.getBottomLeftTitle().setText(getTitleBottom());

		if (m_ProductsStockPlanning != null) {
			m_ListView.setAdapter(new StockPlanningAdapter(this));
		}

		updateSaveButtonEnabled();

		updateAvailableOnTop();

		m_Mode = eScreenMode.Replace;
		updateViewByMode(false);
	}

	protected void updateAvailableOnTop() {

		// The result stays 0 in per-row mode and when the list is null or empty.
		double availableQuantity = 0;

		if (!isShouldShowAvailableInGetView() && m_ProductsStockPlanning != null
				&& m_ProductsStockPlanning.size() > 0) {

			// Starts from the database quantity of the first row and subtracts what the user added
			// on each active row. For example, 50 minus 5 and 3 gives 42.
			availableQuantity = m_ProductsStockPlanning.get(0)
					.getAvailablePackageQuantityFromDB();

			for (ProductStockPlanning p : m_ProductsStockPlanning) {
				if (p.IsActiveOnStart()) {
					availableQuantity -= p.getToSupplyAddedByUser();
				}
			}
		}

		m_AvailableTopTextView.setText(Integer.toString((int)availableQuantity));
	}

	public void setDataChangedListener(ISyncRequester i_DataChangedListener) {
		m_DataChangedListener = i_DataChangedListener;
	}

	public Keyboard getKeyboard() {
		return m_Keyboard;
	}

	/**
	 * Also clears the row selection, so the next reload does not reattach the keyboard to an old
	 * position.
	 */
	public void setHasToUpdateAll() {
		m_HasToUpdateAll = true;
		m_LastSelectedPosition = -1;
	}

}
