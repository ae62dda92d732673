/*
 * Binds each line of the current POD delivery document to a list row showing shipped and delivered
 * quantities, credit details, extra text, catch-weight fields and an optional discount. Taps on
 * the delivered case, unit or weight buttons only record a focus code in m_LastFocus and call
 * notifyDataSetChanged; the next getView pass then hands the matching button to the activity's
 * shared keyboard through setDeliveredButtonsFocus. The discount dialog stores the tapped line in
 * m_CurrentProduct, and setItemDiscount updates that line and the open dialog's price text, so it
 * needs the dialog to have been shown first. Confirm, credit, temperature and weight actions are
 * passed on to the PODDelivery activity.
 */
package com.jalvavio.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.AskiEditButtonHor;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PODDelivery;
import com.jalvavio.android.PODProductDetailsDialog;
import com.jalvavio.android.PODProductWeightDialog;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

public class PODDeliveryListAdapter extends BaseAdapter implements PODProductDetailsDialog.IPODProductDetailsDialogHolder{

	private PODDelivery m_Activity;
	/**
	 * The current document's own list object, read once at construction, so later changes to it
	 * appear after notifyDataSetChanged.
	 */
	private PODDeliveryDocument.PODDeliveryList m_ProductList;
	private AlertDialog discountDialog;

	/**
	 * Line that discount edits apply to; set when a discount is tapped or when the first expanded
	 * line is drawn while it is null, and nothing in this adapter clears it.
	 */
	public PODDeliveryLine m_CurrentProduct;
	
	private PODProductDetailsDialog m_PODProductDetailsDialog;

	int i = 0;

	public PODDeliveryListAdapter(PODDelivery aContextActivity) {
		m_Activity = aContextActivity;
		m_ProductList = ((PODDeliveryDocument) (m_Activity.AppData().getCurrentDocument())).m_ProductList;
	}

	@Override
	public int getCount() {
		return m_ProductList.size();
	}

	@Override
	public Object getItem(int position) {
		return m_ProductList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		// Rows are inflated only when no recycled view is given, so each branch below sets
		// visibility and text both ways to wipe values left by the row the view last showed.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.pod_product_list_row, null);
		}
		
		final PODDeliveryLine line = m_ProductList.get(position);

		View relativeLayout = view.findViewById(R.id.ProductListrow);
		// A line colour of 0 means no custom colour, so the default selector background is
		// restored.
		if(line.getLineColor() != 0){
			relativeLayout.setBackgroundColor(AppUtils.colorFromInt(line.getLineColor()));
		} else {
			relativeLayout.setBackgroundResource(R.drawable.list_selector_background);
		}  

		ImageView img = (ImageView)view.findViewById(R.id.TemperatureImageView);
		// The temperature icon appears only when getTakeTemperature() is 1; otherwise it is set to
		// GONE.
		if(line.getTakeTemperature() == 1){
			img.setVisibility(View.VISIBLE);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_Activity.ShowProductTemperatureDialog(line);
				}
			});
		} else {
			img.setVisibility(View.GONE);
		}
		
		TextView descTextView = (TextView) view.findViewById(R.id.pod_product_rowid);
		descTextView.setText(line.getRowID() + "");

		descTextView = (TextView) view.findViewById(R.id.Product_row_ProductCode);
		descTextView.setText("[ " + line.getProductCode() + " ]");

		descTextView = (TextView) view.findViewById(R.id.Product_row_ProductSerialCode);

		// A grouped line whose proxy stands for several original lines shows no serial code, only
		// the count, e.g. three originals show "( 3 )"; a grouped line with exactly one original
		// shows its serial like an ungrouped line.
		if(line.isGrouped() && line.getProxy().getOriginalLines().size() != 1)
			descTextView.setText("");
		else 
			descTextView.setText(line.getSerialCode());

		descTextView = (TextView) view.findViewById(R.id.Product_row_ProductGroupedCount);
		if(line.isGrouped() && line.getProxy().getOriginalLines().size() != 1)
			descTextView.setText("( "+(line.getProxy().getOriginalLines().size())+" )");
		else 
			descTextView.setText("");
		
		descTextView = (TextView) view.findViewById(R.id.Product_row_Product_Name);
		descTextView.setText(line.getProductDescription());

		descTextView = (TextView) view.findViewById(R.id.Product_row_shippedBC);
		descTextView.setText(Utils.GetFormatedNum(line.getShippedQty_BC()));

		descTextView = (TextView) view.findViewById(R.id.Product_row_shippedCases);
		descTextView.setText(Utils.GetFormatedNum(line.getShippedQty_Case()));

		descTextView = (TextView) view.findViewById(R.id.Product_row_quantityUnit_text);
		descTextView.setText(Utils.GetFormatedNum(line.getDeliveredQty_BC()));

		descTextView = (TextView) view.findViewById(R.id.Product_row_quantitCase_text);
		descTextView.setText(Utils.GetFormatedNum(line.getDeliveredQty_Case()));

		TextView tv = (TextView)view.findViewById(R.id.ShippedCasesTextView);
		// The "CS" labels and the units row (below) appear only when getAllowBC() is 1.
		tv.setText(line.getAllowBC() == 1 ? "CS" : "");
		
		tv = (TextView)view.findViewById(R.id.DeliveredCasesTextView);
		tv.setText(line.getAllowBC() == 1 ? "CS" : "");

		tv = (TextView)view.findViewById(R.id.DeliveredUnitsTextView);
		// Pack size is cut to an int, e.g. 12.0 shows as "BC (12)".
		tv.setText("BC (" + ((int)line.getPackSize()) + ")");

		TableRow tr = (TableRow)view.findViewById(R.id.UnitsTableRow);
		tr.setVisibility(line.getAllowBC() == 1 ? View.VISIBLE : View.GONE);

		AskiEditButton casesExt = (AskiEditButton) view.findViewById(R.id.btnDeliveredCasesExt);
		AskiEditButton unitsExt = (AskiEditButton) view.findViewById(R.id.btnDeliveredUnitsExt);
		AskiEditButton shippedCasesExt = (AskiEditButton) view.findViewById(R.id.btnShippedCasesExt);
		AskiEditButton shippedUnitsExt = (AskiEditButton) view.findViewById(R.id.btnShippedUnitsExt);
		AskiEditButton shippedWeightExt = (AskiEditButton) view.findViewById(R.id.btnShippedWeight);
		AskiEditButton deliveredWeightExt = (AskiEditButton) view.findViewById(R.id.btnDeliveredWeight);

		casesExt.SetPlusAndMinusButtonsVisibility(View.GONE);
		unitsExt.SetPlusAndMinusButtonsVisibility(View.GONE);
		shippedCasesExt.SetPlusAndMinusButtonsVisibility(View.GONE);
		shippedUnitsExt.SetPlusAndMinusButtonsVisibility(View.GONE);
		shippedWeightExt.SetPlusAndMinusButtonsVisibility(View.GONE);
		deliveredWeightExt.SetPlusAndMinusButtonsVisibility(View.GONE);

		Button deliveredCases = casesExt.ButtonToEdit;
		Button deliveredUnits = unitsExt.ButtonToEdit;
		Button shippedCases = shippedCasesExt.ButtonToEdit;
		Button shippedUnits = shippedUnitsExt.ButtonToEdit;
		Button shippedWeight = shippedWeightExt.ButtonToEdit;
		Button deliveredWeight = deliveredWeightExt.ButtonToEdit;

		shippedCases.setText(Utils.GetFormatedNum(line.getShippedQty_Case()));
		shippedUnits.setText(Utils.GetFormatedNum(line.getShippedQty_BC()));

		// Delivered quantities of grouped lines cannot be edited from the row.
		deliveredCases.setEnabled(!line.isGrouped());
		deliveredUnits.setEnabled(!line.isGrouped());

		// TempCases holds a case value still being typed and is shown in place of the stored
		// delivered cases until confirm clears it.
		if(!AppUtils.isEmpty3(line.TempCases)){
			deliveredCases.setText(line.TempCases);
		} else {
			deliveredCases.setText(Utils.GetFormatedNum(line.getDeliveredQty_Case()));
		}

		deliveredCases.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The codes are 3 for delivered cases, 2 for delivered units, 9 for shipped weight
				// and 10 for delivered weight; the redraw lets the switch further down move the
				// keyboard.
				m_LastFocus = 3;
				notifyDataSetChanged();
			}
		});

		deliveredUnits.setText(Utils.GetFormatedNum(line.getDeliveredQty_BC()));

		deliveredUnits.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_LastFocus = 2;
				notifyDataSetChanged();
			}
		});

		final Button creditBtn = (Button)view.findViewById(R.id.creditsBtn);
		
		// With PODNcrMode 1 the credit button gets another label; otherwise it keeps the label
		// from the layout.
		if(AppHash.Instance().PODNcrMode == 1)
			creditBtn.setText(m_Activity.getString(R.string.POD_CR_REQ));
		
		creditBtn.setOnClickListener(new ViewGroup.OnClickListener() {
			@Override
			public synchronized void onClick(View v) {
				m_Activity.OnCreditButtonClick(line);
			}
        });
		
		// Credit is blocked for grouped lines and for lines already marked delivered without
		// credit.
		creditBtn.setEnabled(!line.isDeliveryDoneWithoutCredit() && !line.isGrouped());

		Button confirmBtn = (Button)view.findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(new ViewGroup.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the typed cases first makes the row show the stored delivered value
				// after the confirm.
				line.TempCases = ""; 
				
				m_Activity.OnConfirmButtonClick(line);
			}
        });
		// INVISIBLE keeps the button's space in the row; the green background marks a done
		// delivery, red one that is not done.
		confirmBtn.setVisibility(line.getAllowConfirmLine() == 1 ? View.VISIBLE : View.INVISIBLE);
		confirmBtn.setBackgroundResource(line.isDeliveryDone() ? R.drawable.custom_rect_button_green
				: R.drawable.custom_rect_button_red);


		//======= if delivery was credit =======
		TextView textView = (TextView)view.findViewById(R.id.Product_row_Credit_term);
		textView.setVisibility(line.isDeliveryCredit() ? View.VISIBLE : View.GONE);

		if (line.isDeliveryCredit()) {
			String temp;
			if (!line.isCatchWeight()) {
				// Cases go through formatSmartNumber but BC uses %d, so getCreditedQty_BC() must
				// return an integer type; e.g. 2 cases and 3 BC give "<reason> (<cases label>: 2
				// <BC label>: 3)".
				temp = String.format("%s (%s: %s  %s: %d)", line
						.getCreditReasonText(m_Activity.m_CreditReasonsMap),
						m_Activity.getString(R.string.cases),
						AppUtils.formatSmartNumber(line.getCreditedQty_Case()),
						m_Activity.getString(R.string.BC),
						line.getCreditedQty_BC());
			} else {
				// Catch-weight credits print the weight with three decimals, e.g. 1.5 as "1.500",
				// after the weight-type label.
				temp = String.format("%s (%s: %.3f)", line
						.getCreditReasonText(m_Activity.m_CreditReasonsMap),
						AppHash.Instance().PODWeightType, line.getCreditedWeight());
			}
			
			if(line.getMisPickUPC() == null){
				Log.d("###", "NUUUUL");
			}
			
			// The UPC line is added only when the mis-pick UPC is non-null and non-empty.
			if(line.getMisPickUPC() != null && !(line.getMisPickUPC().length() == 0))
				temp += ("\nUPC: "+line.getMisPickUPC());
			
			textView.setText(temp);
		}
		//=======================================

		LinearLayout extraTxtLayout = (LinearLayout)view.findViewById(R.id.ExtraTxtLayout);
		TextView extraTxtTextView = (TextView)view.findViewById(R.id.ExtraTxtTextView);

		// Non-empty extra text is shown as HTML; empty text hides its layout.
		if(!line.getExtraText().equals("")){
			extraTxtLayout.setVisibility(View.VISIBLE);
			AppUtils.setHtmlText(extraTxtTextView, line.getExtraText());
		} else {
			extraTxtLayout.setVisibility(View.GONE);
			extraTxtTextView.setText("");
		}
		
		// The menu opens the details dialog with this adapter as holder, so the dialog can be kept
		// through setPODProductDetailsDialog.
		if (AppHash.Instance().PodProductsMenuOption == 1)
		{
			View menuBtn = view.findViewById(R.id.itemMenuBTN);
			menuBtn.setVisibility(View.VISIBLE);
			menuBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PODProductDetailsDialog.startPODLineDetailsDialogIfHasValues(m_Activity, line, PODDeliveryListAdapter.this);
				}
			});
		}

		TableRow weightRow = (TableRow)view.findViewById(R.id.WeightTableRow);
		// The weight row is shown only for expanded, ungrouped catch-weight lines.
		if (line.isExpanded() && !line.isGrouped() && line.isCatchWeight()){

			Button weights = (Button) view.findViewById(R.id.Weights);
			weights.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The check stops a second weight dialog from opening; OK refreshes the
					// activity's progress bar and the list.
					if(!m_Activity.isPODProductWeightDialogShowing()) {
						m_Activity.PODProductWeightDialog = new PODProductWeightDialog(m_Activity, m_Activity.m_CurrentDoc, line) {
							@Override
							public void OnOkClick() {
								m_Activity.updateProgressBar();
								notifyDataSetChanged();
							}

							@Override
							public void OnCancelClick() {

							}
						};

						// Any key event in the weight dialog closes it and passes the key to the
						// activity's barcode listener; returning false leaves the event
						// unconsumed.
						m_Activity.PODProductWeightDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
								dialog.dismiss();
								m_Activity.barcodeKeyListener(keyCode, event);
								return false;
							}
						});
						m_Activity.PODProductWeightDialog.show();
					}
				}
			});
			
			weightRow.setVisibility(View.VISIBLE);

			// The shipped side shows the unit weight, the delivered side the temporary delivered
			// weight string.
			shippedWeight.setText(Utils.GetFormatedNum(line.getUnitWeight()));

			deliveredWeight.setText(line.getTempDeliveredWeight());
			
			deliveredWeight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_LastFocus = 10;
					notifyDataSetChanged();
				}
			});

			TextView weightShippedTV = (TextView)view.findViewById(R.id.weightShippedTV);
			TextView weightDeliveredTV = (TextView)view.findViewById(R.id.weightDeliveredTV);

			weightShippedTV.setText(AppHash.Instance().PODWeightType);
			weightDeliveredTV.setText(AppHash.Instance().PODWeightType);

			// Codes 9 and 10 give the keyboard a weight button; any other code leaves both weight
			// buttons enabled.
			if(m_LastFocus == 9){
				setDeliveredButtonsFocus(shippedWeight, deliveredWeight, ProductListAdapter.ButtonType.BtnShippedWeight);
			} else if(m_LastFocus == 10) {
				setDeliveredButtonsFocus(deliveredWeight, shippedWeight, ProductListAdapter.ButtonType.BtnDeliveredWeight);
			} else {
				shippedWeight.setEnabled(true);
				deliveredWeight.setEnabled(true);
			}
			
		}
		else {
			// An expanded line without a weight row can't take weight focus, so focus falls back
			// to delivered cases for the switch below.
			if(line.isExpanded() && (m_LastFocus == 10)){
				m_LastFocus = 3;
			}
			
			weightRow.setVisibility(View.GONE);
		}

		
		LinearLayout ll = (LinearLayout)view.findViewById(R.id.ExpandedLayout);
		ll.setVisibility(line.isExpanded() ? View.VISIBLE : View.GONE);
		
		if (line.isExpanded() && !line.isGrouped())
		{
			// setDeliveredButtonsFocus always turns the decimal point off, so cases 3 and 10 turn
			// it back on afterwards when decimals apply.
			switch (m_LastFocus) {
			case (3):
				setDeliveredButtonsFocus(deliveredCases, deliveredUnits, ProductListAdapter.ButtonType.BtnCase);
				if(AppHash.Instance().IsAllowDeliveryDecimal){
					m_Activity.m_Keyboard.setPointEnabled(true);
				}
				break;
			case (2):
				// Without BC the units row is hidden, so unit focus falls back to the cases
				// button.
				if(line.getAllowBC() == 1)
					setDeliveredButtonsFocus(deliveredUnits, deliveredCases, ProductListAdapter.ButtonType.BtnUnit);
				else
					setDeliveredButtonsFocus(deliveredCases, deliveredUnits, ProductListAdapter.ButtonType.BtnCase);
				
				break;
			case (10):
				m_Activity.m_Keyboard.setPointEnabled(true);
				
				break;

			default:
				break;
			}
		}

		// The discount control appears only when a positive maximum is set; the shown percent is
		// cut to an int, e.g. 12.5 shows as 12.
		if(AppHash.Instance().PODProductMaxDiscountPercentage > 0){

			View discountLayout =view.findViewById(R.id.discountLayout);
			discountLayout.setVisibility(View.VISIBLE);

			TextView discount = (TextView)view.findViewById(R.id.discount);
			discount.setText(m_Activity.getString(R.string.discountPercentage, String.valueOf((int)line.getItemDiscountPercent())));

			discount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					m_CurrentProduct = line;
					final double currentDiscount = line.getItemDiscountPercent();
					LayoutInflater inflater = (LayoutInflater) m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v2 = inflater.inflate(R.layout.pod_delivery_item_discount_dialog, null);

					((TextView)v2.findViewById(R.id.productName)).setText(line.getProductDescription());
					((TextView)v2.findViewById(R.id.price)).setText(String.format("%s %s", m_Activity.getString(R.string.Price_), line.getTotalPrice()));

					// setItemDiscountText reads m_CurrentProduct, which is why the line is stored
					// just above before this call.
					setItemDiscountText( (TextView)v2.findViewById(R.id.priceIncludingDiscount) );

					AskiEditButtonHor eButton = (AskiEditButtonHor)v2.findViewById(R.id.discountButton);
					eButton.ButtonToEdit.setText(String.valueOf((int)currentDiscount));
					eButton.SetExtraDetails(m_Activity, ProductListAdapter.ButtonType.BtnDisc, false);
					eButton.setMax(AppHash.Instance().PODProductMaxDiscountPercentage);
					
					discountDialog = new AlertDialog.Builder(m_Activity)
					.setTitle(com.jalvavio.android.R.string.discount)
					.setView(v2)
					.setPositiveButton(com.jalvavio.android.R.string.ok, null)
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							// The list is redrawn only if the discount changed while the dialog
							// was open.
							if(line.getItemDiscountPercent() != currentDiscount){
								notifyDataSetChanged();
							}
						}
					})
					.create();

					discountDialog.show();
				}
			});
		}
		
		// The first expanded line drawn while no line is current becomes current, and the
		// keyboard's clearOnNext flag is set.
		if (line.isExpanded() && (m_CurrentProduct == null)){
			m_CurrentProduct = line;
			m_Activity.m_Keyboard.clearOnNext = true;
		}

		return view;
	}
	
	/**
	 * Disables the button being edited and enables its partner, gives it focus, turns off the
	 * decimal point and points the shared keyboard at it with the button type, so typed input goes
	 * into that button.
	 */
	private void setDeliveredButtonsFocus(Button fromBtn, Button toBtn, ProductListAdapter.ButtonType btnID){
		fromBtn.setEnabled(false);
		toBtn.setEnabled(true);
		fromBtn.requestFocus();
		m_Activity.m_Keyboard.setPointEnabled(false);
		m_Activity.m_Keyboard.display = fromBtn;
		m_Activity.m_Keyboard.buttonType = btnID;
		m_Activity.m_Keyboard.show();
	}
	
	
	
	/**
	 * Starts at 3, so expanded rows first edit delivered cases.
	 */
	private int m_LastFocus = 3;
	public boolean IsContextMenuButtonPressed = false;

	/**
	 * Needs the discount dialog shown and m_CurrentProduct set, since both are used without null
	 * checks.
	 */
	public void setItemDiscount(double p) {
		m_CurrentProduct.setItemDiscountPercent(p);
		setItemDiscountText((TextView) discountDialog.findViewById(R.id.priceIncludingDiscount));
	}

	/**
	 * Shows the BC price less the line's discount, e.g. price 10 and 20 percent give 10 × (1 −
	 * 0.2) = 8.
	 */
	private void setItemDiscountText(TextView tv) {
		tv.setText(String.format("%s: %s", m_Activity.getString(R.string.ManualPrice), AppUtils.formatSmartNumber(m_CurrentProduct.getBC_Price() * (1 - (m_CurrentProduct.getItemDiscountPercent() / 100)))));
	}
	
	@Override
	public void setPODProductDetailsDialog(PODProductDetailsDialog dialog) {
		m_PODProductDetailsDialog = dialog;
	}

	@Override
	public PODProductDetailsDialog getPODProductDetailsDialog() {
		return m_PODProductDetailsDialog;
	}
}
