/*
 * Edits one level of a promotion request for a single product in a dialog: the buy quantity, the
 * promotion type and quantity type, and the values that type needs. The constructor picks the
 * level object to write into. onCreate binds the views, attaches the product auto-complete, and
 * pre-fills the form from a level or from defaults. Selecting a promotion type only changes which
 * inputs are visible; nothing is written until OK. OK validates and copies the inputs into the
 * level, then hands it to the subclass's onOkClick.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.DataSourcesHolder;
import com.jalvavio.BL.LevelSourcesHolder;
import com.jalvavio.BL.ProductDetails;
import com.jalvavio.BL.PromotionLevel;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.PromotionLevelRequest;
import com.jalvavio.BL.PromotionRequestManager;
import com.jalvavio.BL.PromotionRequestProduct;
import com.jalvavio.BL.PromotionType;
import com.jalvavio.BL.QuantityType;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public abstract class PromotionRequestLevelDialog extends AutoFitDialog {

	/**
	 * Returned by the validation method in place of a string resource id to mean every required
	 * field passed.
	 */
	private final static int sf_InsertedDataValid = -1;
	private TextView m_BuyProductNameTextView;
	private TextView m_QuantityTypeTextView;
	private TextView m_QuantityTypeTextView2;
	private TextView m_QuantityTypeTextView3;
	private TextView m_ForMultipleTextView;
	private TextView m_AndBeforeDiscountTextView;
	private TextView m_PercentsTextView;
	private TextView m_GetDiscountOrPriceDescriptionTextView;
	private TextView m_ForProductTextView;
	private TextView m_DiscontProductNameTextView;
	private TextView m_CommaTextView;
	private EditText m_ForMultipleEditText;
	private EditText m_GetQuantityEditText;
	private EditText m_GetDiscountOrPriceEditText;
	private EditText m_BuyFromQuantityEditText;
	private EditText m_Comment;
	private CloseableSpinner m_PromotionTypeSpinner;
	private CloseableSpinner m_QuantityTypesSpinner;
	private ClearableAutoCompleteTextView m_AutoCompleteTextView;
	private Button m_OkButton;
	private Button m_CancelButton;

	/**
	 * The holder that OK writes into: the caller's own level in Update mode, a freshly built one
	 * in New mode.
	 */
	private LevelSourcesHolder m_Level = null;
	/**
	 * Drives both the visible inputs and the fields validated on OK; kept in step by the promotion
	 * spinner's click handler.
	 */
	private PromotionLevel2.ValueType m_SelectedPromotionType = null;
	private PromotionLevel2.QtyType m_SelectedQuantityType ;
	private Activity m_Activity;
	private boolean m_IsShowAll = false;
	private List<ProductDetails> m_Products = null;
	private ArrayList<ProductDetails> m_ProductsCopy = null;
	/**
	 * The product picked for the "get" side. Any edit of the auto-complete text resets it to null,
	 * so it is non-null only right after a pick or a programmatic pre-fill.
	 */
	private ProductDetails m_LastSelectedProduct = null;
	private PromotionRequestProduct m_PromotionRequestProduct;
	/**
	 * New mode only: an existing level whose values pre-fill the form while the edits go into a
	 * new holder.
	 */
	private LevelSourcesHolder m_LevelForShow = null;
	private PromotionRequestManager m_Manager;
	private  APromotionRequestActivity.eScreenMode m_Mode;

	/**
	 * In Update mode the passed level is edited in place. In New mode it is kept only for display,
	 * and a new unsaved holder with an empty PromotionLevelRequest receives the input. Any other
	 * mode leaves m_Level null.
	 */
	public PromotionRequestLevelDialog(Activity activity, PromotionRequestManager manager, LevelSourcesHolder level, PromotionRequestProduct promotionRequestProduct, List<ProductDetails> products, APromotionRequestActivity.eScreenMode mode	) {
		super(activity);
		m_Manager = manager;
		m_Activity = activity;
		m_Mode = mode;
		switch (m_Mode) {
			case Update :
				m_Level = level;
			break;
			case New :
				m_LevelForShow = level ;
				m_Level = new LevelSourcesHolder(true, promotionRequestProduct.getUpdatedSource(),
						AskiActivity.eTransmitStatus.NotTransmitted);
				m_Level.FromDatabase  = new PromotionLevelRequest();
			break;
		}


		m_PromotionRequestProduct = promotionRequestProduct;
		m_Products = products;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound first, because the adapter setup and the pre-fill below both write
		// to them.
		initReferences();
		setAutoCompleteAdapter();
		initiateSelectedData(m_Mode == APromotionRequestActivity.eScreenMode.New? m_LevelForShow : m_Level);
		AppUtils.showKeyboard(m_Activity, m_BuyFromQuantityEditText);
	}

	/**
	 * Update mode always copies from the level. New mode copies from the template when there is
	 * one; otherwise it selects the first promotion type and first quantity type, which requires
	 * both lists to be non-empty.
	 */
	private void initiateSelectedData(LevelSourcesHolder levelToInitiate) {
		switch (m_Mode) {
			case Update:
				setLevelView(levelToInitiate);
				break;
			case New:
				if(levelToInitiate != null){
					setLevelView(levelToInitiate);
				}
				else{
					m_SelectedPromotionType = m_Manager.getPromotionsTypes(m_Activity).get(0).getType();
					m_SelectedQuantityType = m_Manager.getQuantityTypes(m_Activity).get(0).getType();

					updateViewBySpinner();

					// When the app setting asks for buy equal to get and the default type allows
					// another product, the buy product is pre-selected as the get product.
					if(AppHash.Instance().IsPromotionsRequestsLevelBuyEqualsToGet && (!m_SelectedPromotionType.IsOnlyOnSameProduct())){
						ProductDetails productDetails = ProductDetails.get(m_PromotionRequestProduct.getProductId(), EnumSet.of(ProductDetails.eProductField.Id, ProductDetails.eProductField.Name));
						m_AutoCompleteTextView.setText(productDetails.getData().get(ProductDetails.eProductField.Name));
						// Set after setText, since setText fires the text watcher that clears the
						// selected product.
						m_LastSelectedProduct = productDetails ;
					}
				}

				break;
		}
	}

	/**
	 * Shows the inputs for the selected promotion type, fills the quantity labels for the matching
	 * quantity type, then moves both spinners to match the selection.
	 */
	private void updateViewBySpinner() {
		updatePromotionViewBySelection(m_SelectedPromotionType);
		for (QuantityType qType : m_Manager.getQuantityTypes(m_Activity)
		) {
			if(m_SelectedQuantityType ==  qType.getType()){
				updateQuantityTypeView(qType);
				break;
			}
		}
		m_PromotionTypeSpinner.setSelection(getPromotionSelectedItemPosition());
		m_QuantityTypesSpinner.setSelection(getQuantitySelectedItemPosition());
	}

	/**
	 * Copies every stored value of the level's updated data into the form, with numbers shown
	 * through formatSmartNumber.
	 */
	private void setLevelView(LevelSourcesHolder levelToInitiate) {
		m_SelectedPromotionType = levelToInitiate.getUpdatedLevel().getValueType();
		m_SelectedQuantityType = levelToInitiate.getUpdatedLevel().getQtyType();
		updateViewBySpinner();

		m_Comment.setText(levelToInitiate.getUpdatedLevel().getComment());
		m_ForMultipleEditText.setText(AppUtils.formatSmartNumber(levelToInitiate.getUpdatedLevel().getBuyMultiplyQuantity()));
		m_GetQuantityEditText.setText(AppUtils.formatSmartNumber(levelToInitiate.getUpdatedLevel().getGetQuantity()));
		m_GetDiscountOrPriceEditText.setText(AppUtils.formatSmartNumber(levelToInitiate.getUpdatedLevel().getDiscountPercent()));
		m_BuyFromQuantityEditText.setText(AppUtils.formatSmartNumber(levelToInitiate.getUpdatedLevel().getBuyFromQuantity()));

		// Product-bound types keep no separate get product, so the auto-complete is filled only
		// for the others.
		if(!m_SelectedPromotionType.IsOnlyOnSameProduct()) {
			ProductDetails productDetails = ProductDetails.get(levelToInitiate.getUpdatedLevel().getGetProductIdOut(), EnumSet.of(ProductDetails.eProductField.Id, ProductDetails.eProductField.Name));
			m_AutoCompleteTextView.setText(productDetails.getData().get(ProductDetails.eProductField.Name));
			// Assigned after setText for the same reason as in the default branch: the text change
			// clears the selection.
			m_LastSelectedProduct = productDetails;
		}
	}

	/**
	 * Linear search of the quantity types for the selected one. For types [A, B, C] with C
	 * selected it returns 2; when nothing matches it falls back to 0, the first item.
	 */
	private int getQuantitySelectedItemPosition() {
		int result = 0;
		for (int i = 0; i < m_Manager.getQuantityTypes(m_Activity).size(); i++) {
			if (m_Manager.getQuantityTypes(m_Activity).get(i).getType() == m_SelectedQuantityType) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Same search over the promotion types, again falling back to 0 when the selected type is
	 * missing.
	 */
	private int getPromotionSelectedItemPosition() {
		int result = 0;
		for (int i = 0; i < m_Manager.getPromotionsTypes(m_Activity).size(); i++) {
			if (m_Manager.getPromotionsTypes(m_Activity).get(i).getType() == m_SelectedPromotionType) {
				result = i;
				break;
			}
		}
		return result;
	}

	private void initReferences() {
		m_BuyProductNameTextView = (TextView) findViewById(R.id.BuyProductName);
		m_QuantityTypeTextView = (TextView) findViewById(R.id.QuantityTypeTextView);
		m_QuantityTypeTextView2 = (TextView) findViewById(R.id.QuantityTypeTextView2);
		m_QuantityTypeTextView3 = (TextView) findViewById(R.id.QuantityTypeTextView3);
		m_ForMultipleTextView = (TextView) findViewById(R.id.ForMultipleTextView);
		m_AndBeforeDiscountTextView = (TextView) findViewById(R.id.AndBeforeDiscountTextView);
		m_PercentsTextView = (TextView) findViewById(R.id.PercentsTextView);
		m_GetDiscountOrPriceDescriptionTextView = (TextView) findViewById(R.id.GetDiscountOrPriceDescriptionTextView);
		m_ForProductTextView = (TextView) findViewById(R.id.ForProductTextView);
		m_DiscontProductNameTextView = (TextView) findViewById(R.id.DiscontProductNameTextView);
		m_CommaTextView = (TextView) findViewById(R.id.CommaTextView);
		m_ForMultipleEditText = (EditText) findViewById(R.id.ForMultipleEditText);
		m_GetQuantityEditText = (EditText) findViewById(R.id.GetQuantitiyEditText);
		m_GetDiscountOrPriceEditText = (EditText) findViewById(R.id.GetDiscountOrPriceEditText);
		m_BuyFromQuantityEditText = (EditText) findViewById(R.id.BuyFromQuantityEditText);
		m_Comment = (EditText) findViewById(R.id.Comment);
			m_PromotionTypeSpinner = (CloseableSpinner) findViewById(R.id.PromotionTypeSpinner);
			m_QuantityTypesSpinner = (CloseableSpinner) findViewById(R.id.QuantityTypesSpinner);
			m_AutoCompleteTextView = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteTextView);

			SpinnerWithCheckboxAdapter promotionSpinnerAdapter = new SpinnerWithCheckboxAdapter(m_Activity, m_Manager.getPromotionsTypes(m_Activity), m_PromotionTypeSpinner) {

				@Override
				public void OnItemClick(int index) {
					// The spinner click only records the type and updates the visible inputs; the
					// level itself is not touched until OK.
					m_SelectedPromotionType = m_Manager.getPromotionsTypes(m_Activity).get(index).getType();
					updatePromotionViewBySelection(m_Manager.getPromotionsTypes(m_Activity).get(index).getType());
				}

				@Override
				protected int getTextSize() {
					return 15;
				}

			};

			m_PromotionTypeSpinner.setAdapter(promotionSpinnerAdapter);

			SpinnerWithCheckboxAdapter quantitySpinnerAdapter = new SpinnerWithCheckboxAdapter(m_Activity, m_Manager.getQuantityTypes(m_Activity), m_QuantityTypesSpinner) {

				@Override
				public void OnItemClick(int index) {
					// Goes through updateQuantityTypeView, which both records the new quantity
					// type and relabels the three unit captions.
					updateQuantityTypeView(m_Manager.getQuantityTypes(m_Activity).get(index));
				}

				@Override
				protected int getTextSize() {
					return 15;
				}

			};

			m_QuantityTypesSpinner.setAdapter(quantitySpinnerAdapter);

			m_OkButton = (Button) findViewById(R.id.OkButton);
			m_OkButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// Either returns the sentinel after writing all fields into m_Level, or
					// returns the string resource id of the first failing check.
					int errorResourceIdOrInsertDataValid = populateLevelIfInsertedDataValidOrReturnErrorMessageId();
					if (errorResourceIdOrInsertDataValid == sf_InsertedDataValid) {
						((PromotionLevelRequest)m_Level.FromDatabase).setUpdated();
						m_Level.setIsHasChangesFromLastSave(true);
						m_Level.setUpdatedSource(DataSourcesHolder.eSource.Database);

						switch (m_Mode) {
							case New:
								// Only a new level is added to the product; in Update mode the
								// caller's holder was already changed in place.
								m_PromotionRequestProduct.AddNewLevel(m_Activity, m_Level);
								break;
						}
						// The dialog closes before the subclass callback runs, so the callback
						// receives a level that is already complete.
						dismiss();
						onOkClick(m_Level);
						return;
					} else {

						// On failure the dialog stays open with its inputs intact, and the message
						// is shown as a toast.
						String errorString = m_Activity.getString(errorResourceIdOrInsertDataValid);

						AppUtils.showToastMessage(m_Activity, errorString, 150);

					}

				}

			});

			m_CancelButton = (Button) findViewById(R.id.CancelButton);
			m_CancelButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					dismiss();
				}

			});

			m_AutoCompleteTextView.setOnShowAllClickListener(new IOnShowAllClickListener() {

				@Override
				public void OnShowAll() {
					// Show-all makes the filter return every product, and the adapter is rebuilt
					// so the full list can drop down.
					m_IsShowAll = true;
					setAutoCompleteAdapter();
				}
			});

			m_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// Typing any non-blank text switches back to matching by text.
					if (arg0.toString().trim().length() > 0)
						m_IsShowAll = false;
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// Any change to the text, typed or set in code, discards the previous pick, so
					// OK then requires the user to pick again from the list.
					m_LastSelectedProduct = null;
				}

				@Override
				public void afterTextChanged(Editable s) {
				}

			});

		m_BuyProductNameTextView.setText(m_PromotionRequestProduct.getProductName());
	}

	/**
	 * Parses the trimmed text as a double. A parse failure, zero, a negative value or NaN all
	 * report MustEnterFromQuantity; for example " 2.5 " stores 2.5 and "0" fails.
	 */
	private void trySetBuyFromQuantity() throws InvalidDataException {
		double quantity = 0.0d;
		try {
			quantity = Double.parseDouble(m_BuyFromQuantityEditText.getText().toString().trim());
		} catch (Exception e) {
			throw new InvalidDataException(R.string.MustEnterFromQuantity);
		}

		if (!(quantity > 0.0d)) {
			throw new InvalidDataException(R.string.MustEnterFromQuantity);
		}

		// When the level has no database copy, the file copy becomes the target, so the write
		// below always has an object to update.
		if(m_Level.FromDatabase == null){
			m_Level.FromDatabase =  m_Level.FromFile;
		}

		m_Level.FromDatabase.setBuyFromQuantity(quantity);
	}

	/**
	 * Same parsing and positivity rule, applied to the "for every" multiple and reported with
	 * MustForEachQuantity.
	 */
	private void trySetForMultiple() throws InvalidDataException {
		double quantity = 0.0d;
		try {
			quantity = Double.parseDouble(m_ForMultipleEditText.getText().toString().trim());
		} catch (Exception e) {
			throw new InvalidDataException(R.string.MustForEachQuantity);
		}

		if (!(quantity > 0.0d)) {
			throw new InvalidDataException(R.string.MustForEachQuantity);
		}

		if(m_Level.FromDatabase == null){
			m_Level.FromDatabase =  m_Level.FromFile;
		}

		m_Level.FromDatabase.setBuyMultiplyQuantity(quantity);
	}

	/**
	 * Same rule for the quantity received, reported with MustEnterGetQuantity and stored through
	 * setQuantity.
	 */
	private void trySetGetQuantity() throws InvalidDataException {
		double quantity = 0.0d;
		try {
			quantity = Double.parseDouble(m_GetQuantityEditText.getText().toString().trim());
		} catch (Exception e) {
			throw new InvalidDataException(R.string.MustEnterGetQuantity);
		}

		if (!(quantity > 0.0d)) {
			throw new InvalidDataException(R.string.MustEnterGetQuantity);
		}

		if(m_Level.FromDatabase == null){
			m_Level.FromDatabase =  m_Level.FromFile;
		}

		m_Level.FromDatabase.setQuantity(quantity);
	}

	/**
	 * Fails unless a product was picked from the list or pre-filled after the last text change;
	 * its id and name are then copied onto the level.
	 */
	private void trySetGetProduct() throws InvalidDataException {
		if (m_LastSelectedProduct == null) {
			throw new InvalidDataException(R.string.MustSelectProduct);
		}

		if(m_Level.FromDatabase == null){
			m_Level.FromDatabase =  m_Level.FromFile;
		}

		m_Level.FromDatabase.setProductIdOut(m_LastSelectedProduct.getData().get(ProductDetails.eProductField.Id));
		m_Level.FromDatabase.setProductName(m_LastSelectedProduct.getData().get(ProductDetails.eProductField.Name));
	}

	/**
	 * Same rule for the single field used as discount, price or redeem amount; only the stored
	 * value's name says percent.
	 */
	private void trySetGetDiscountOrPrice() throws InvalidDataException {
		double discount = 0.0d;
		try {
			discount = Double.parseDouble(m_GetDiscountOrPriceEditText.getText().toString().trim());
		} catch (Exception e) {
			throw new InvalidDataException(R.string.MustEnterGetDiscount);
		}

		if (!(discount > 0.0d)) {
			throw new InvalidDataException(R.string.MustEnterGetDiscount);
		}

		if(m_Level.FromDatabase == null){
			m_Level.FromDatabase =  m_Level.FromFile;
		}

		m_Level.FromDatabase.setDiscountPercent(discount);
	}

	/**
	 * Runs the checks in a fixed order and stops at the first failure, which decides the message.
	 * For BuyP1GetP2Quantity with an empty multiple and no product picked, the user sees
	 * MustForEachQuantity. Values written before a failure stay on the level until the next OK
	 * overwrites them.
	 */
	protected int populateLevelIfInsertedDataValidOrReturnErrorMessageId() {

		try {
			trySetBuyFromQuantity();

			// The buy-from quantity is checked for every type; each type then checks only the
			// inputs it shows. Types without a case here skip straight to the common fields.
			switch (m_SelectedPromotionType) {
				case BuyP1GetP2Quantity: {

					trySetForMultiple();

					trySetGetQuantity();

					trySetGetProduct();

					break;
				}
				case BuyP1GetP1DiscountFromDefaultPrice:
				case BuyP1GetP1Discount: {

					trySetGetDiscountOrPrice();

					break;
				}
				case BuyP1GetP2QuantityAndP2Discount: {

					trySetForMultiple();

					trySetGetQuantity();

					trySetGetProduct();

					trySetGetDiscountOrPrice();

					break;
				}
				case BuyP1GetP2QuantityAndP1Discount: {

					trySetForMultiple();

					trySetGetQuantity();

					trySetGetProduct();

					trySetGetDiscountOrPrice();

					break;
				}
				case BuyP1GetP1Price: {
					trySetGetDiscountOrPrice();
					break;
				}
				case BuyP1GetP1FinancialDiscount: {
					trySetGetDiscountOrPrice();
					break;
				}
				case BuyP1GetRedeemAmount: {
					trySetGetDiscountOrPrice();
					break;
				}
			}
			// The same fallback used in each setter, needed here for the types that write no
			// type-specific field.
			if(m_Level.FromDatabase == null){
				m_Level.FromDatabase =  m_Level.FromFile;
			}
			m_Level.FromDatabase.setValueType(m_SelectedPromotionType);
			m_Level.FromDatabase.setQtyType(m_SelectedQuantityType);
			m_Level.FromDatabase.setComment(m_Comment.getText().toString().trim());
			// The package id is always cleared, as the dialog offers no package input.
			m_Level.FromDatabase.setPackageId("");
			m_Level.FromDatabase.setBuyProductName(m_PromotionRequestProduct.getProductName());

			// Runs last so that the comparison sees the fully populated level.
			checkIfSameLevelAlreadyExist();

		} catch (InvalidDataException e) {
			return e.getValue();
		} catch (Exception e) {
			// Any other failure while filling the level is reported with a generic message rather
			// than escaping the click handler.
			return R.string.an_error_has_occurred;
		}

		return sf_InsertedDataValid;
	}

	/**
	 * Only in New mode: the new holder is compared, through LevelSourcesHolder.equals, with every
	 * level returned by getLevels, and a match blocks saving. Updates are never checked.
	 */
	private void checkIfSameLevelAlreadyExist() throws InvalidDataException {
		switch (m_Mode) {
			case New:{
				List<LevelSourcesHolder> levelSourcesHolders = m_PromotionRequestProduct.getLevels(m_Activity, true);
				for (LevelSourcesHolder levelSourcesHolder: levelSourcesHolders
					 ) {
					if(m_Level.equals(levelSourcesHolder)){
						throw new InvalidDataException(R.string.PromotionLevelAlreadyExist);
					}
				}
				break;
			}

		}
	}

	protected void setAutoCompleteAdapter() {

		// The snapshot is taken on the first call only. Filtering reads from it alone, so matches
		// do not depend on what the adapter's list holds after earlier clear and add calls.
		if (m_ProductsCopy == null) {
			m_ProductsCopy = new ArrayList<ProductDetails>();
			if (m_Products.size() > 0) {
				m_ProductsCopy.addAll(m_Products);
			}
		}

		// A threshold of 1 lets suggestions appear after the first typed character.
		m_AutoCompleteTextView.setThreshold(1);
		// A new adapter is attached on each call; the show-all listener depends on this to refresh
		// the list.
		m_AutoCompleteTextView.setAdapter(new ProductAutoCompleteAdapter(m_Activity, m_Products) {

			@Override
			public void OnItemClick(int index) {
				doOnSelectProduct(index);
			}

		});

	}

	/**
	 * Shows the picked name, closes the list and keyboard, and records the product last, after the
	 * text change has already cleared the old pick.
	 */
	protected void doOnSelectProduct(int index) {
		m_AutoCompleteTextView.setText(m_Products.get(index).getData().get(ProductDetails.eProductField.Name));
		m_AutoCompleteTextView.dismissDropDown();
		AppUtils.hideKeyboard(m_Activity, m_AutoCompleteTextView);
		m_LastSelectedProduct = m_Products.get(index);
	}

	/**
	 * Hides every optional input, then shows only the group the type needs, so switching types
	 * never leaves stale inputs visible. A type without a case here keeps them all hidden.
	 */
	private void updatePromotionViewBySelection(PromotionLevel2.ValueType ePromotionType) {

		m_ForMultipleTextView.setVisibility(View.GONE);
		m_ForMultipleEditText.setVisibility(View.GONE);
		m_QuantityTypeTextView2.setVisibility(View.GONE);
		m_GetQuantityEditText.setVisibility(View.GONE);
		m_QuantityTypeTextView3.setVisibility(View.GONE);
		m_AutoCompleteTextView.setVisibility(View.GONE);
		m_AndBeforeDiscountTextView.setVisibility(View.GONE);
		m_GetDiscountOrPriceEditText.setVisibility(View.GONE);
		m_PercentsTextView.setVisibility(View.GONE);
		m_GetDiscountOrPriceDescriptionTextView.setVisibility(View.GONE);
		m_ForProductTextView.setVisibility(View.GONE);
		m_DiscontProductNameTextView.setVisibility(View.GONE);
		m_CommaTextView.setVisibility(View.GONE);

		switch (ePromotionType) {
			case BuyP1GetP1DiscountFromDefaultPrice:
			// Both discount types share one percent input and a discount caption.
			case BuyP1GetP1Discount: {
				m_GetDiscountOrPriceEditText.setVisibility(View.VISIBLE);
				m_PercentsTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setText(m_Activity.getString(R.string.disc));
				break;
			}
			case BuyP1GetP1FinancialDiscount: {
				m_GetDiscountOrPriceEditText.setVisibility(View.VISIBLE);
				m_PercentsTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setText(m_Activity.getString(R.string.FinancialDiscount));
				break;
			}
			// The redeem amount and the price use the same input as the discount but show no
			// percent sign.
			case BuyP1GetRedeemAmount: {
				m_GetDiscountOrPriceEditText.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setText(m_Activity.getString(R.string.RedeemAmount));
				break;
			}
			case BuyP1GetP1Price: {
				m_GetDiscountOrPriceEditText.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setText(m_Activity.getString(R.string.price));
				break;
			}
			case BuyP1GetP2Quantity: {

				m_ForMultipleTextView.setVisibility(View.VISIBLE);
				m_ForMultipleEditText.setVisibility(View.VISIBLE);
				m_QuantityTypeTextView2.setVisibility(View.VISIBLE);
				m_GetQuantityEditText.setVisibility(View.VISIBLE);
				m_QuantityTypeTextView3.setVisibility(View.VISIBLE);
				m_AutoCompleteTextView.setVisibility(View.VISIBLE);
				m_CommaTextView.setVisibility(View.VISIBLE);
				break;
			}
			case BuyP1GetP2QuantityAndP1Discount: {

				m_ForMultipleTextView.setVisibility(View.VISIBLE);
				m_ForMultipleEditText.setVisibility(View.VISIBLE);
				m_QuantityTypeTextView2.setVisibility(View.VISIBLE);
				m_GetQuantityEditText.setVisibility(View.VISIBLE);
				m_QuantityTypeTextView3.setVisibility(View.VISIBLE);
				m_AutoCompleteTextView.setVisibility(View.VISIBLE);
				m_AndBeforeDiscountTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceEditText.setVisibility(View.VISIBLE);
				m_PercentsTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setText(m_Activity.getString(R.string.disc));
				m_ForProductTextView.setVisibility(View.VISIBLE);
				m_DiscontProductNameTextView.setVisibility(View.VISIBLE);
				// With this type the discount applies to the buy product, so its name is shown.
				m_DiscontProductNameTextView.setText(m_PromotionRequestProduct.getProductName());
				m_CommaTextView.setVisibility(View.VISIBLE);
				break;
			}
			case BuyP1GetP2QuantityAndP2Discount: {

				m_ForMultipleTextView.setVisibility(View.VISIBLE);
				m_ForMultipleEditText.setVisibility(View.VISIBLE);
				m_QuantityTypeTextView2.setVisibility(View.VISIBLE);
				m_GetQuantityEditText.setVisibility(View.VISIBLE);
				m_QuantityTypeTextView3.setVisibility(View.VISIBLE);
				m_AutoCompleteTextView.setVisibility(View.VISIBLE);
				m_AndBeforeDiscountTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceEditText.setVisibility(View.VISIBLE);
				m_PercentsTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setVisibility(View.VISIBLE);
				m_GetDiscountOrPriceDescriptionTextView.setText(m_Activity.getString(R.string.disc));
				m_ForProductTextView.setVisibility(View.VISIBLE);
				m_DiscontProductNameTextView.setVisibility(View.VISIBLE);
				// With this type the discount applies to the get product, whose name is read from
				// the level's stored data rather than the current pick.
				m_DiscontProductNameTextView.setText(m_Level.getUpdatedLevel().getGetProductName());
				m_CommaTextView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Records the chosen quantity type and shows its display text in all three unit captions, so
	 * they always read alike.
	 */
	private void updateQuantityTypeView(QuantityType promotionQuantityType) {
		m_SelectedQuantityType = promotionQuantityType.getType() ;
		m_QuantityTypeTextView.setText(promotionQuantityType.GetDisplayMember());
		m_QuantityTypeTextView2.setText(promotionQuantityType.GetDisplayMember());
		m_QuantityTypeTextView3.setText(promotionQuantityType.GetDisplayMember());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.promotion_request_level_dialog_layout;
	}

	/**
	 * Carries the string resource id of the message to show, letting validation stop at the first
	 * bad field.
	 */
	private class InvalidDataException extends Exception {

		private static final long serialVersionUID = 1L;
		private int m_Value;

		public InvalidDataException(int value) {
			m_Value = value;
		}

		public int getValue() {
			return m_Value;
		}

	}

	/**
	 * Caches the two text views of an auto-complete row, so a recycled row is not searched again.
	 */
	public static class ViewHolder {
		protected TextView m_ProductId;
		protected TextView m_ProductName;
	}

	/**
	 * Called after the dialog closes, with the level already validated and marked updated.
	 */
	protected abstract void onOkClick(LevelSourcesHolder level);

	/**
	 * Drop-down adapter whose filter matches products by name or id; the dialog fills in the
	 * item-click action.
	 */
	public abstract class ProductAutoCompleteAdapter extends AutoGuiChangeArrayAdapter<ProductDetails> implements Filterable {

		private List<ProductDetails> m_FilteredProducts;

		private Filter m_Filter = new Filter() {

			@Override
			protected synchronized FilterResults performFiltering(CharSequence constraint) {

				FilterResults oReturn = new FilterResults();

				// The list is reused between runs, so it is emptied first so that earlier matches
				// do not carry over.
				m_FilteredProducts.clear();

				if (m_IsShowAll) {
					m_FilteredProducts.addAll(m_ProductsCopy);
				} else {

					boolean matchName = false;

					for (ProductDetails product : m_ProductsCopy) {

						matchName = false;

						if (product.getData().get(ProductDetails.eProductField.Name).toLowerCase()
								.contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase())) {
							matchName = true;
						} else {
							if (product.getData().get(ProductDetails.eProductField.Id).toLowerCase()
									.contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase())) {
								matchName = true;
							}
						}

						if (matchName)
							m_FilteredProducts.add(product);
					}
				}

				oReturn.values = m_FilteredProducts;
				oReturn.count = m_FilteredProducts.size();

				return oReturn;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected synchronized void publishResults(CharSequence constraint, FilterResults results) {

				List<ProductDetails> filtered = (List<ProductDetails>) results.values;
				// The shown items are replaced only when something matched, so a search with no
				// match leaves the previous suggestions in the adapter.
				if (results != null && results.count > 0) {
					clear();
					for (ProductDetails c : filtered) {
						add(c);
					}
					notifyDataSetChanged();
				}

			}
		};
		/**
		 * The activity used to inflate rows; a separate field from the dialog's own activity field
		 * with the same name.
		 */
		private final Activity m_Activity;

		public ProductAutoCompleteAdapter(Activity activity, List<ProductDetails> products) {
			super(activity, R.layout.item_with_2_att_vertical, products);
			m_FilteredProducts = new ArrayList<ProductDetails>();
			m_Activity = activity;
			setDropDownViewResource(R.layout.item_with_2_att_vertical);
		}

		/**
		 * Inflates a row and its holder only when none is recycled, and applies ChangeGui just to
		 * new rows. Text and click listener are refreshed on every call, so a reused row reports
		 * its current position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView;

			if (v == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater li = m_Activity.getLayoutInflater();
				v = li.inflate(R.layout.item_with_2_att_vertical, null);
				holder.m_ProductId = (TextView) v.findViewById(R.id.Text1);
				holder.m_ProductName = (TextView) v.findViewById(R.id.Text2);

				v.setTag(holder);

				AutoGuiChangeArrayAdapter.ChangeGui(v);

			}

			final ViewHolder holder = (ViewHolder) v.getTag();

			holder.m_ProductName.setText(m_Products.get(position).getData().get(ProductDetails.eProductField.Name));
			holder.m_ProductId.setText(m_Products.get(position).getData().get(ProductDetails.eProductField.Id));

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					OnItemClick(position);
				}
			});

			return v;
		}

		public abstract void OnItemClick(int position);

		@Override
		public Filter getFilter() {
			return m_Filter;
		}

	}

}
