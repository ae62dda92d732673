/*
 * Binds each StockEntity in a list to a stock_list_row view. Each row shows only the quantity
 * fields that the current document type allows, and taps on those fields are routed to a shared
 * on-screen Keyboard. The constructor picks an initial focus code from the document type; for an
 * expanded row, getView replays that code through btnQtyClick so the keyboard's display points at
 * the matching edit button. btnQtyClick stores the new code in the static LastFocus and calls
 * notifyDataSetChanged, so the next getView pass keeps the same field selected. The owning context
 * must be a StockActivity, whose CurrentDoc supplies the document type flags, the entered-quantity
 * map and the totals. The keyboard, list view, context and focus codes are static, so building a
 * new adapter replaces the values any earlier instance set.
 */
package com.jalvavio.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.StockEntity;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.ImageViewMonoColor;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PackageSelectionDialog;
import com.jalvavio.android.ProductListAdapter.ButtonType;
import com.jalvavio.android.R;
import com.jalvavio.android.StockActivity;

import java.util.List;
import java.util.Map;

public class StockListAdapter extends BaseAdapter implements
		DialogInterface.OnClickListener {

	/**
	 * Code of the quantity field that gets keyboard focus in an expanded row: 1 cases, 2 units, 3
	 * damaged cases, 4 damaged units, 5 cage, 6 extra cases, 7 extra units. getView treats 0 like
	 * 1, and -1 selects nothing.
	 */
	public static int LastFocus = 3;

	/**
	 * The constructor sets this to the same initial code as LastFocus; btnQtyClick updates only
	 * LastFocus.
	 */
	public static int LastFocusBeforeHide = 3;

	/**
	 * Shared keyboard whose display, buttonType and point key btnQtyClick retargets for each
	 * tapped field.
	 */
	public static Keyboard keyboard;

	public static ListView lv;

	/**
	 * Static, so each constructor call replaces it for all instances; getView inflates rows
	 * through it and colorItemByAllParameters reads colors from it.
	 */
	private static Context context;

	private List<StockEntity> listProduct;

	/**
	 * Maps a product code to a comment shown under the row; when null, no row shows a comment.
	 */
	private Map<String, String> commentsToProductsIds;

	/**
	 * Only checked for null here: when it is set, CheckNewPrice clears the keyboard's lastText.
	 */
	public static StockEntity CurrentProduct;

	/**
	 * The same object as context, cast once; its CurrentDoc drives every visibility and focus rule
	 * below.
	 */
	private StockActivity ActivityParent;

	/**
	 * True while getView binds a row, so checkbox callbacks fired by setChecked on a recycled view
	 * are ignored.
	 */
	private boolean isGettingView = false;

	/**
	 * Stores the list, the comment map, the shared keyboard and the list view, then picks the
	 * initial focus code from the current document type.
	 */
	public StockListAdapter(Context context,
			List<StockEntity> listProduct, Map<String, String> commentsToProductsIds ,Keyboard keyboard , ListView lv) {
		StockListAdapter.context = context;
		this.listProduct = listProduct;
		this.commentsToProductsIds = commentsToProductsIds;
		StockListAdapter.keyboard = keyboard;
		StockListAdapter.lv = lv;

		// Requires the context to be a StockActivity; any other Context throws ClassCastException
		// here.
		ActivityParent = ((StockActivity)this.context);
		
		// -1 marks that no field is chosen yet. It stays -1 only if the document type allows no
		// quantity field at all, and then getView's switch selects nothing.
		LastFocus = LastFocusBeforeHide = -1;
		// The preferred field wins only when the document type also allows it. Example:
		// QtDefaultFocus Case with AllowQtPackage 1 gives code 1; with AllowQtPackage 0 the code
		// stays -1 and the fallback below runs.
		switch (ActivityParent.CurrentDoc.docType.QtDefaultFocus) {
		case Unit:
			if(ActivityParent.CurrentDoc.docType.AllowQtUnit== 1)
				LastFocus = LastFocusBeforeHide = 2;
			
			break;
		case Case:
			if(ActivityParent.CurrentDoc.docType.AllowQtPackage == 1)
				LastFocus = LastFocusBeforeHide = 1;

			break;
		case DmgUnit:
			if(ActivityParent.CurrentDoc.docType.AllowDefectQtUnit == 1)
				LastFocus = LastFocusBeforeHide = 4;

			break;
		case DmgCase:
			if(ActivityParent.CurrentDoc.docType.AllowDefectQtPackage == 1)
				LastFocus = LastFocusBeforeHide = 3;

			break;
		case ExtraUnit:
			if(ActivityParent.CurrentDoc.docType.AllowExtraQtUnit == 1)
				LastFocus = LastFocusBeforeHide = 7;

			break;
		case ExtraCase:
			if(ActivityParent.CurrentDoc.docType.AllowExtraQtPackage == 1)
				LastFocus = LastFocusBeforeHide = 6;
			
			break;
		default:
			break;
		}
		
		// Fallback order is cases, units, damaged cases, damaged units, cage, extra cases, extra
		// units; the first allowed one becomes the focus. Example: with only AllowDefectQtUnit and
		// AllowExtraQtUnit set, the code becomes 4.
		if(LastFocus == -1){
			if (ActivityParent.CurrentDoc.docType.AllowQtPackage == 1) {
				LastFocus = LastFocusBeforeHide = 1;
			} else if (ActivityParent.CurrentDoc.docType.AllowQtUnit == 1) {
				LastFocus = LastFocusBeforeHide = 2;
			} else if (ActivityParent.CurrentDoc.docType.AllowDefectQtPackage == 1) {
				LastFocus = LastFocusBeforeHide = 3;
			} else if (ActivityParent.CurrentDoc.docType.AllowDefectQtUnit == 1) {
				LastFocus = LastFocusBeforeHide = 4;
			} else if (ActivityParent.CurrentDoc.docType.IsCage > 0) {
				LastFocus = LastFocusBeforeHide = 5;
			} else if (ActivityParent.CurrentDoc.docType.AllowExtraQtPackage == 1) {
				LastFocus = LastFocusBeforeHide = 6;
			} else if (ActivityParent.CurrentDoc.docType.AllowExtraQtUnit == 1) {
				LastFocus =LastFocusBeforeHide = 7;
			}
		}
		
	}

	@Override
	public int getCount() {
		return listProduct.size();
	}

	@Override
	public Object getItem(int position) {
		return listProduct.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	/**
	 * Overload used to replay focus from getView; it passes isValidateQtys as false, which only
	 * matters when ShowKeyboard is true.
	 */
	private void btnQtyClick(final StockEntity entry, View v,
			ButtonType btnCase, boolean ShowKeyboard) {
		
		
		btnQtyClick(entry, v, btnCase, ShowKeyboard, false);
	}

	/**
	 * Points the keyboard at the tapped quantity field of the row that holds v. Every one of the
	 * seven edit buttons is re-enabled, then only the target is disabled to mark it as active. The
	 * code stored in LastFocus lets the following getView repeat this choice.
	 */
	private void btnQtyClick(final StockEntity entry, View v,
			ButtonType btnCase, final boolean ShowKeyboard, final boolean isValidateQtys) {
		// The row view sits five levels above the clicked button
		View p  = (View) v.getParent().getParent().getParent().getParent().getParent();
		Button apButtonEdit, upButtonEdit,adButtonEdit,udButtonEdit,cButtonEdit,eCaButtonEdit,euButtonEdit;

		apButtonEdit = ((AskiEditButton) p.findViewById(R.id.btnCasesExt)).ButtonToEdit;
		upButtonEdit = ((AskiEditButton) p.findViewById(R.id.btnUnitsExt)).ButtonToEdit;
		adButtonEdit = ((AskiEditButton) p.findViewById(R.id.btnDmgCasesExt)).ButtonToEdit;
		udButtonEdit = ((AskiEditButton) p.findViewById(R.id.btnDmgUnitsExt)).ButtonToEdit;
		cButtonEdit = ((AskiEditButton) p.findViewById(R.id.CageButton)).ButtonToEdit;
		eCaButtonEdit = ((AskiEditButton) p.findViewById(R.id.btnExtraCasesExt)).ButtonToEdit;
		euButtonEdit = ((AskiEditButton) p.findViewById(R.id.btnExtraUnitsExt)).ButtonToEdit;

		// The decimal point key is offered only for products with decimal quantities.
		keyboard.setPointEnabled(entry.IsDecimalQuantity());
		keyboard.buttonType = btnCase;

		// Only real taps pass true here. Replays from getView pass false, so rebinding a row never
		// cancels the timer, reruns the price and quantity checks, or reopens the keyboard through
		// this path.
		if (ShowKeyboard) {
			keyboard.clearOnNext = true;
			keyboard.timer.cancel();
			CheckNewPrice();
			ActivityParent.CheckNewQtys(isValidateQtys);
			keyboard.show();
		}

		// All seven are reset first, so at most one button, the target, ends up disabled.
		apButtonEdit.setEnabled(true);
		upButtonEdit.setEnabled(true);
		adButtonEdit.setEnabled(true);
		udButtonEdit.setEnabled(true);
		cButtonEdit.setEnabled(true);
		eCaButtonEdit.setEnabled(true);
		euButtonEdit.setEnabled(true);
		if (btnCase == ButtonType.BtnCase) {
			apButtonEdit.setEnabled(false);
			keyboard.display = apButtonEdit;
			LastFocus = 1;

		} else if (btnCase == ButtonType.BtnUnit) {
			upButtonEdit.setEnabled(false);
			keyboard.display =upButtonEdit;
			LastFocus = 2;
		} else if (btnCase == ButtonType.BtnDmgCase) {
			adButtonEdit.setEnabled(false);
			keyboard.display = adButtonEdit;
			LastFocus = 3;
		} else if (btnCase == ButtonType.BtnDmgUnit) {
			udButtonEdit.setEnabled(false);
			keyboard.display = udButtonEdit;
			LastFocus = 4;
		} else if (btnCase == ButtonType.BtnCage) {
			cButtonEdit.setEnabled(false);
			keyboard.display = cButtonEdit;
			LastFocus = 5;
		} else if (btnCase == ButtonType.BtnExtraCase) {
			eCaButtonEdit.setEnabled(false);
			keyboard.display = eCaButtonEdit;
			LastFocus = 6;
		} else if (btnCase == ButtonType.BtnExtraUnit) {
			euButtonEdit.setEnabled(false);
			keyboard.display = euButtonEdit;
			LastFocus = 7;
		}

		// Triggers a rebind, in which getView reads LastFocus for expanded rows and replays this
		// selection.
		notifyDataSetChanged();
	}

	/**
	 * Always returns true. Its only effect is emptying keyboard.lastText when CurrentProduct is
	 * set, so getView stops copying that old text into the display.
	 */
	public boolean CheckNewPrice() {

		if (CurrentProduct != null) {
			keyboard.lastText = "";
		}

		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Stays raised for the whole bind and is lowered just before returning; the checkbox
		// listener depends on it.
		isGettingView = true;
		View rowView = convertView;

        final StockEntity entry = listProduct.get(position);

        boolean isNewView = false;


         // Only freshly inflated rows get the one-time button setup below; recycled rows keep it.
         if (rowView == null) {
			isNewView = true;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.stock_list_row, null);

		}
		final CheckBox CheckBox = (CheckBox) rowView
				.findViewById(R.id.CheckBox1);
		final AskiEditButton apButton = (AskiEditButton) rowView
				.findViewById(R.id.btnCasesExt);
		final AskiEditButton upButton = (AskiEditButton) rowView
				.findViewById(R.id.btnUnitsExt);
		final AskiEditButton adButton = (AskiEditButton) rowView
				.findViewById(R.id.btnDmgCasesExt);
		final AskiEditButton udButton = (AskiEditButton) rowView
				.findViewById(R.id.btnDmgUnitsExt);
		final AskiEditButton cButton = (AskiEditButton) rowView
				.findViewById(R.id.CageButton);
		final AskiEditButton eAButton = (AskiEditButton) rowView
				.findViewById(R.id.btnExtraCasesExt);
		final AskiEditButton euButton = (AskiEditButton) rowView
				.findViewById(R.id.btnExtraUnitsExt);

		Button adButtonEdit = adButton.ButtonToEdit ;
		Button udButtonEdit = udButton.ButtonToEdit ;
		Button apButtonEdit = apButton.ButtonToEdit ;
		Button upButtonEdit = upButton.ButtonToEdit ;
		Button cButtonEdit = cButton.ButtonToEdit ;
		Button eCaButtonEdit = eAButton.ButtonToEdit ;
		Button euButtonEdit = euButton.ButtonToEdit ;


        TextView txtCaseQty = (TextView) rowView
				.findViewById(R.id.Product_row_Case_Qty);
		TextView txtUnitQty = (TextView) rowView
				.findViewById(R.id.Product_row_UnitQty);
		TextView txtCaseDmgQty = (TextView) rowView
				.findViewById(R.id.Product_row_damaged_CaseQty);
		TextView txtUnitDmgQty = (TextView) rowView
				.findViewById(R.id.Product_row_damaged_UnitQty);

		TextView CurrentGoodStock = (TextView) rowView
				.findViewById(R.id.Product_row_Current_good_stock);

		TextView CurrentDamagedStock = (TextView) rowView
				.findViewById(R.id.Product_row_Current_damagedStock);

		TextView txtProductCode = (TextView) rowView
				.findViewById(R.id.Product_row_ProductCode);
		TextView txtProductName = (TextView) rowView
				.findViewById(R.id.Product_row_Product_Name);
		TextView txtCageQty = (TextView) rowView
				.findViewById(R.id.Product_row_Cage);
		TextView txt2UnitsQty = (TextView) rowView
				.findViewById(R.id.Product_row_ExtraCaseQty);
		TextView txt3UnitsQty = (TextView) rowView
				.findViewById(R.id.Product_row_ExtraUnitQty);


		LinearLayout ll = (LinearLayout) rowView
				.findViewById(R.id.ProductListrow);

		LinearLayout EnteredQtyLL = (LinearLayout) rowView
				.findViewById(R.id.Product_row_Entered_Qty_ly);

		LinearLayout llApCases = (LinearLayout) rowView
				.findViewById(R.id.btnCasesExtLy);
		LinearLayout llApUnits = (LinearLayout) rowView
				.findViewById(R.id.btnUnitsExtLy);
		LinearLayout llApDmgCases = (LinearLayout) rowView
				.findViewById(R.id.btnDmgCasesExtLy);
		LinearLayout llApDmgUnits = (LinearLayout) rowView
				.findViewById(R.id.btnDmgUnitsExtLy);
		LinearLayout cageLayout = (LinearLayout) rowView
				.findViewById(R.id.CageLy);

		LinearLayout llGoodCurrenStock = (LinearLayout) rowView
				.findViewById(R.id.Product_row_Current_good_stockLy);
		LinearLayout llDamagedCurrenStock = (LinearLayout) rowView
				.findViewById(R.id.Product_row_Current_damagedStockLy);

		LinearLayout llApExCases = (LinearLayout) rowView
				.findViewById(R.id.btnExtraCasesExtLy);
		LinearLayout llApExUnits = (LinearLayout) rowView
				.findViewById(R.id.btnExtraUnitsExtLy);

		ImageView  rowChangedImageView =  (ImageView) rowView.findViewById(R.id.rowChangedImageView);
		LinearLayout packageTypeLayout = (LinearLayout) rowView.findViewById(R.id.PackageTypeLayout);
		Button packageTypeButton = (Button) rowView.findViewById(R.id.PackageTypeButton);
		
		ImageViewMonoColor itemRemark = (ImageViewMonoColor) rowView.findViewById(R.id.remarkButton);
        
		if(ActivityParent.CurrentDoc.docType.AllowStockItemComment)
        itemRemark.setVisibility(View.VISIBLE);
       
       // Hidden by default; only an expanded row whose package may be changed shows it again
       // below.
       packageTypeLayout.setVisibility(View.GONE);

		// Button kinds and hidden plus/minus controls are configured once per inflated view.
		if (isNewView) {
			apButton.SetExtraDetails(ActivityParent, ButtonType.BtnCase, true);
			upButton.SetExtraDetails(ActivityParent, ButtonType.BtnUnit, true);
			adButton.SetExtraDetails(ActivityParent, ButtonType.BtnDmgCase, true);
			udButton.SetExtraDetails(ActivityParent, ButtonType.BtnDmgUnit, true);
			cButton.SetExtraDetails(ActivityParent, ButtonType.BtnCage, true);
			eAButton.SetExtraDetails(ActivityParent, ButtonType.BtnExtraCase, true);
			euButton.SetExtraDetails(ActivityParent, ButtonType.BtnExtraUnit, true);

			adButton.SetPlusAndMinusButtonsVisibility(View.GONE);
			udButton.SetPlusAndMinusButtonsVisibility(View.GONE);
			apButton.SetPlusAndMinusButtonsVisibility(View.GONE);
			upButton.SetPlusAndMinusButtonsVisibility(View.GONE);
			cButton.SetPlusAndMinusButtonsVisibility(View.GONE);
			eAButton.SetPlusAndMinusButtonsVisibility(View.GONE);
			euButton.SetPlusAndMinusButtonsVisibility(View.GONE);

		}

		// Case fields depend only on the document type, while the unit fields here and below also
		// need entry.IsAllowBC(). A product failing that check shows no unit, damaged unit or
		// extra unit field.
		if (ActivityParent.CurrentDoc.docType.AllowQtPackage == 1) {
			txtCaseQty.setVisibility(View.VISIBLE);
			llApCases.setVisibility(View.VISIBLE);
		} else {
			txtCaseQty.setVisibility(View.GONE);
			llApCases.setVisibility(View.GONE);
		}
		if (ActivityParent.CurrentDoc.docType.AllowQtUnit == 1 && entry.IsAllowBC()) {
			txtUnitQty.setVisibility(View.VISIBLE);
			llApUnits.setVisibility(View.VISIBLE);
		} else {
			txtUnitQty.setVisibility(View.GONE);
			llApUnits.setVisibility(View.GONE);
		}
		if (ActivityParent.CurrentDoc.docType.AllowExtraQtPackage == 1) {
			txt2UnitsQty.setVisibility(View.VISIBLE);
			llApExCases.setVisibility(View.VISIBLE);
		} else {
			txt2UnitsQty.setVisibility(View.GONE);
			llApExCases.setVisibility(View.GONE);
		}
		if (ActivityParent.CurrentDoc.docType.AllowExtraQtUnit == 1 && entry.IsAllowBC()) {
			txt3UnitsQty.setVisibility(View.VISIBLE);
			llApExUnits.setVisibility(View.VISIBLE);
		} else {
			txt3UnitsQty.setVisibility(View.GONE);
			llApExUnits.setVisibility(View.GONE);
		}

		// Current good stock shows only when ShowQTHinStockDoc is 1 and at least one good quantity
		// field is allowed; damaged stock below follows the same rule with the damaged flags.
		if ((ActivityParent.CurrentDoc.docType.AllowQtPackage == 1 || ActivityParent.CurrentDoc.docType.AllowQtUnit == 1)
				&& ActivityParent.CurrentDoc.docType.ShowQTHinStockDoc == 1)
			llGoodCurrenStock.setVisibility(View.VISIBLE);
		else
			llGoodCurrenStock.setVisibility(View.GONE);

		if (ActivityParent.CurrentDoc.docType.AllowDefectQtPackage == 1) {
			txtCaseDmgQty.setVisibility(View.VISIBLE);
			llApDmgCases.setVisibility(View.VISIBLE);
		} else {
			txtCaseDmgQty.setVisibility(View.GONE);
			llApDmgCases.setVisibility(View.GONE);
		}
		if (ActivityParent.CurrentDoc.docType.AllowDefectQtUnit == 1 && entry.IsAllowBC()) {
			txtUnitDmgQty.setVisibility(View.VISIBLE);
			llApDmgUnits.setVisibility(View.VISIBLE);
		} else {
			txtUnitDmgQty.setVisibility(View.GONE);
			llApDmgUnits.setVisibility(View.GONE);
		}

        if(ActivityParent.CurrentDoc.docType.IsCage>0) {
            txtCageQty.setVisibility(View.VISIBLE);
            cageLayout.setVisibility(View.VISIBLE);
        }else {
            txtCageQty.setVisibility(View.GONE);
            cageLayout.setVisibility(View.GONE);
        }

		if ((ActivityParent.CurrentDoc.docType.AllowDefectQtPackage == 1 || ActivityParent.CurrentDoc.docType.AllowDefectQtUnit == 1)
				&& ActivityParent.CurrentDoc.docType.ShowQTHinStockDoc == 1)
			llDamagedCurrenStock.setVisibility(View.VISIBLE);
		else
			llDamagedCurrenStock.setVisibility(View.GONE);

		// Taps pass ShowKeyboard and isValidateQtys as true. The listeners are replaced on every
		// bind, so each one captures the entry bound in this pass even on a recycled row.
		apButtonEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnQtyClick(entry, v, ButtonType.BtnCase, true, true);
			}
		});

		upButtonEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnQtyClick(entry, v, ButtonType.BtnUnit, true,true);
			}
		});
		cButtonEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnQtyClick(entry, v, ButtonType.BtnCage, true,true);
			}
		});
		
		adButtonEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnQtyClick(entry, v, ButtonType.BtnDmgCase, true,true);
			}
		});
		udButtonEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnQtyClick(entry, v, ButtonType.BtnDmgUnit, true,true);
			}
		});
		eCaButtonEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnQtyClick(entry, v, ButtonType.BtnExtraCase, true,true);
			}
		});
		euButtonEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnQtyClick(entry, v, ButtonType.BtnExtraUnit, true,true);
			}
		});
        // Edits the entry's remark in a dialog. The text is prefilled, capped at 150 characters
        // and the cursor placed at its end; only Save writes it back, and Cancel discards it.
        itemRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	final EditText et = new EditText(ActivityParent);
                et.setHint(R.string.comment);
                et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(150)});
                et.setText(entry.getRemark());
                et.setSelection(et.getText().length());

                new AlertDialog.Builder(ActivityParent).setTitle
                        (ActivityParent.getString(R.string.productComment, entry.getProductName())).setView(et)
                        .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                entry.setRemark(et.getText().toString());
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
                AppUtils.showSoftKeyboard(ActivityParent);
            }
        });

		// Bit 2 of markStockLinesChanges shows the checkbox even when checking is not enabled; for
		// example, a value of 3 sets both bit 1 (the changed marker below) and bit 2. Adding to or
		// removing from EnteredQtyList still happens only when IsEnableCheckStockEntity is true.
		if (ActivityParent.CurrentDoc.IsEnableCheckStockEntity||(ActivityParent.CurrentDoc.docType.markStockLinesChanges & 2) == 2) {
		
			CheckBox.setVisibility(View.VISIBLE);
			// Called before the new listener is attached, so a recycled row's previous listener
			// may fire here; isGettingView makes that call do nothing.
			CheckBox.setChecked(entry.IsChecked());

			CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
                    if (!isGettingView) {
                        entry.setIsChecked(isChecked);
                        if (ActivityParent.CurrentDoc.IsEnableCheckStockEntity) {
                            // Checking adds the entry under its product code unless one is already
                            // stored. Unchecking removes the stored entry only if it has no
                            // quantities, so a line with entered quantities stays in the document.
                            if (entry.IsChecked()) {
                                if (!ActivityParent.CurrentDoc.EnteredQtyList.containsKey(entry.getProductCode()))
                                    ActivityParent.CurrentDoc.EnteredQtyList.put(entry.getProductCode(), entry);
                            } else {
                                if (ActivityParent.CurrentDoc.EnteredQtyList.containsKey(entry.getProductCode())
                                        && !ActivityParent.CurrentDoc.EnteredQtyList.get(entry.getProductCode()).HaveQtys())
                                    ActivityParent.CurrentDoc.EnteredQtyList.remove(entry.getProductCode());
                            }
                        }
                        notifyDataSetChanged();
                    }
				}

			});
		}

		txtProductCode.setText(entry.getProductCode());
		txtProductName.setText(entry.getProductName());
		// Bit 1 of markStockLinesChanges turns on the changed-by-user marker.
		if( ( ActivityParent.CurrentDoc.docType.markStockLinesChanges & 1 ) == 1 )
		{
			rowChangedImageView.setVisibility(entry.isChangedByUser() ? View.VISIBLE : View.GONE);
		}

        LinearLayout expandedView = (LinearLayout) rowView
				.findViewById(R.id.ExpandedLayout);

		// Collapsed rows show read-only quantity texts; expanded rows show the edit buttons, the
		// current stock and the keyboard.
		if (!entry.IsExpanded()) {
			expandedView.setVisibility(View.GONE);
			EnteredQtyLL.setVisibility(View.VISIBLE);

			txtCaseQty.setText(entry.GetQtyCasesStr());
			txtUnitQty.setText(entry.GetQtyUnitsStr());

			txtCaseDmgQty.setText(entry.GetQtyCasesDmgStr());
			txtUnitDmgQty.setText(entry.GetQtyUnitsDmgStr());

			txtCageQty.setText(entry.getCageQuantityStr());
			txt2UnitsQty.setText(entry.GetQtyExtraCasesStr());
			txt3UnitsQty.setText(entry.GetQtyExtraUnitsStr());

		} else {
			expandedView.setVisibility(View.VISIBLE);

			EnteredQtyLL.setVisibility(View.GONE);

			// Opens the keyboard only when it is neither open nor in the middle of closing.
			if (!keyboard.open && !keyboard.closing)
				keyboard.show();

			adButtonEdit.setText(entry.GetQtyCasesDmgStr());
			udButtonEdit.setText(entry.GetQtyUnitsDmgStr());
			apButtonEdit.setText(entry.GetQtyCasesStr());
			cButtonEdit.setText(entry.getCageQuantityStr());
			upButtonEdit.setText(entry.GetQtyUnitsStr());

			txtCageQty.setText(entry.getCageQuantityStr());
			eCaButtonEdit.setText(entry.GetQtyExtraCasesStr());
			euButtonEdit.setText(entry.GetQtyExtraUnitsStr());

			CurrentGoodStock.setText(" "
					+ entry.getCurrentStockQtyByTypeParameterStr());
			CurrentDamagedStock.setText(" "
					+ entry.getCurrentDamagedStockQtyByTypeParameterStr());

			// Replays the remembered focus without reopening the keyboard; code 0 falls through to
			// the cases field.
			switch (LastFocus) {
			case 0:
			case 1:
				btnQtyClick(entry, apButtonEdit, ButtonType.BtnCase, false);
				// When the keyboard has no text yet, it is seeded with the cases button's current
				// value.
				if (keyboard.text.equals("")) {
					keyboard.text = apButtonEdit.getText()
							.toString();
				}
				break;
			case 2:
				btnQtyClick(entry, upButtonEdit, ButtonType.BtnUnit, false);
				break;
			case 3:
				btnQtyClick(entry, adButtonEdit, ButtonType.BtnDmgCase, false);
				break;
			case 4:
				btnQtyClick(entry, udButtonEdit, ButtonType.BtnDmgUnit, false);
				break;
			case 5:
				btnQtyClick(entry, cButtonEdit, ButtonType.BtnCage, false);
				break;
			case 6:
				btnQtyClick(entry, apButtonEdit, ButtonType.BtnExtraCase, false);
				break;
			case 7:
				btnQtyClick(entry, apButtonEdit, ButtonType.BtnExtraUnit, false);
				break;

			default:
				break;
			}
			// A value kept in lastText is put back on the display after the button texts were
			// reset from the entry. Once CheckNewPrice empties lastText, the display keeps the
			// stored quantity.
			if (!keyboard.lastText.equals("")) {
				keyboard.display.setText(keyboard.lastText);
			}
			// The package selector appears only when DocumentLine allows a package change for this
			// document and this entry's quantity type.
			if (DocumentLine.IsAllowShowPackageChange(ActivityParent.CurrentDoc, DocumentLine.eProductQtyType.get(entry.getQtytype()))) {
				packageTypeLayout.setVisibility(View.VISIBLE);
				// May replace the entry's package with the document default before its name is
				// shown.
				tryInitiateDefaultPackage(entry, ActivityParent.CurrentDoc);
				packageTypeButton.setText(entry.PackageName);
				packageTypeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PackageSelectionDialog packageSelectionDialog = new PackageSelectionDialog(ActivityParent, com.jalvavio.BL.Package.getPackages(entry.getProductCode()), entry.PackageId, entry, ActivityParent.CurrentDoc) {
							
							@Override
							public void OnSelection(com.jalvavio.BL.Package p) {
								// Marks the choice as manual so tryInitiateDefaultPackage no
								// longer overrides it. It then updates the quantity per case,
								// recalculates the document totals, resets the first packages
								// list, refreshes the list and redisplays the net amount.
								entry.IsPackageSelectedManualy = true;
								entry.PackageName = p.getName();
								entry.PackageId = p.getId();
								entry.setQtyPerCase(p.getQuantity());
								ActivityParent.CurrentDoc.CalculateTotals();
								entry.resetFirstPackagesList();
								notifyDataSetChanged();
								ActivityParent.CurrentDoc.displayNetAmount(ActivityParent);
							}
							
							@Override
							public void OnClose() {
							}
						};
						
						packageSelectionDialog.show();
					}
				});
				// Remaining-quantity views are filled by Product.UpdatePackagesViews from
				// get3FirstPackages for the current quantity per case. Otherwise the three
				// percentage layouts become INVISIBLE, which hides them but keeps their space in
				// the row.
				if (ActivityParent.CurrentDoc.isShowRemainingQuantity()) {
					Product.UpdatePackagesViews(rowView, entry.getQtyPerCase(), 
							entry.get3FirstPackages(entry.getQtyPerCase())
							, entry.GetStockInUnits(), entry.IsDecimalQuantity(),entry.getCaseQty());
				} else {
					rowView.findViewById(R.id.PackagePercentage1Layout).setVisibility(View.INVISIBLE);
					rowView.findViewById(R.id.PackagePercentage2Layout).setVisibility(View.INVISIBLE);
					rowView.findViewById(R.id.PackagePercentage3Layout).setVisibility(View.INVISIBLE);
				}
			}

		}
		// A comment shows only when the map holds a non-empty text for this product code; a
		// missing or empty entry hides the view, so a recycled row never keeps an earlier
		// product's comment.
		if (commentsToProductsIds != null && commentsToProductsIds.containsKey(entry.getProductCode())) {
			String comment = commentsToProductsIds.get(entry.getProductCode());
			if (!AppUtils.isNotEmpty(comment)) {
				rowView.findViewById(R.id.productComment).setVisibility(View.GONE);
			} else {
				TextView commentView = (TextView) rowView.findViewById(R.id.productComment);
				AppUtils.setTextWithColor(commentView, comment, null);
				commentView.setVisibility(View.VISIBLE);
			}
		} else
			rowView.findViewById(R.id.productComment).setVisibility(View.GONE);
		// Change color
		colorItemByAllParameters(entry, ll);

		isGettingView = false;
		return rowView;

	}

	/**
	 * Applies the document's default package only while the user has not chosen one and the entity
	 * has no quantities, so entered quantities keep the quantity per case they were entered with.
	 * If getPackage returns null for the default id, nothing changes.
	 */
	protected void tryInitiateDefaultPackage(StockEntity entity,
			ADocument document) {
		if (!entity.IsPackageSelectedManualy
				&& document.getDefaultPackage() != null) {
			if (!entity.HaveQtys()) {
				com.jalvavio.BL.Package p = entity.getPackage(document.getDefaultPackage().getId(), document);
				if (null!= p) {
					entity.PackageName = p.getName();
					entity.PackageId = p.getId();
					entity.setQtyPerCase(p.getQuantity());
				}
			}
		}

	}

	/**
	 * Empty, so dialog clicks delivered to this adapter are ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}


	/**
	 * Background priority: red when the AppHash flag, the document's OriginalQtyIsRelevant and the
	 * entity's changed quantity all hold. Otherwise the entity's fill color unless it is -1, then
	 * AppHash.ColorBackground unless it is 0, and black last. Example: a fill color of -1 and a
	 * ColorBackground of 0 give black.
	 */
	private void colorItemByAllParameters(StockEntity entity, LinearLayout ll){
		if (AppHash.Instance().IsCocaCola && ActivityParent.CurrentDoc.OriginalQtyIsRelevant && entity.IsChangedQty()) {
			ll.setBackgroundColor(context.getResources().getColor(R.color.red));

		} else {
			if (entity.getFillColor() != -1) {
				ll.setBackgroundColor(entity.getFillColor());
			} else {
				if (AppHash.Instance().ColorBackground != 0) {
					ll.setBackgroundColor(AppHash.Instance().ColorBackground);
				} else {
					ll.setBackgroundColor(context.getResources().getColor(R.color.black));
				}
			}
		}
	}
}
