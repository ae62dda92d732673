/*
 * Shows the pickup lines of the app's current document, which is cast to a pickup document, and
 * works on that document's own line list. Each row shows shipped and picked-up quantities in cases
 * and units, plus an optional catch-weight row, a reason, extra HTML text, a confirm button and a
 * discount. For an expanded, ungrouped line, m_LastFocus chooses which field the activity's
 * on-screen keyboard edits. Clicking a field sets that value and redraws the list, and getView
 * then points the keyboard at the chosen button. The discount dialog works through
 * m_CurrentProduct and discountDialog: setItemDiscount changes the current line and refreshes the
 * dialog's price text.
 */
package com.jalvavio.android.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.AskiEditButtonHor;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.PODPickupActivity;
import com.jalvavio.android.PODProductDetailsDialog;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

public class PODPickupListAdapter extends BaseAdapter implements PODProductDetailsDialog.IPODProductDetailsDialogHolder {

    private PODDeliveryDocument.PODDeliveryList m_ProductList;
    private PODPickupActivity m_Activity;
    /**
     * Keyboard target code checked in getView: 3 is delivered cases (the default), 2 is delivered
     * units, 9 is shipped weight and 10 is delivered weight.
     */
    private int m_LastFocus = 3;
    /**
     * Last discount dialog created; setItemDiscount reads its price text view.
     */
    private AlertDialog discountDialog;
    /**
     * Line that discount edits apply to. It is set when the discount dialog opens, or set to the
     * first expanded line drawn while it is null.
     */
    public PODDeliveryLine m_CurrentProduct;
    public boolean IsContextMenuButtonPressed = false;
    private PODProductDetailsDialog m_PODProductDetailsDialog;

    public PODPickupListAdapter(PODPickupActivity activity) {
        m_Activity = activity;
        // The adapter holds the document's list itself, so line changes appear on the next redraw.
        m_ProductList = ((PODPickupDocument) ASKIApp.Data().getCurrentDocument()).m_ProductList;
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
        // Inflates a row only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater lllf = (LayoutInflater) m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = lllf.inflate(R.layout.pod_product_list_row, null);
        }

        final PODDeliveryLine line = m_ProductList.get(position);

        // The pickup weight layout in this row is always hidden for pickups.
        convertView.findViewById(R.id.PickupWeightLayout).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.pod_product_rowid)).setText("" + line.getRowID());
        ((TextView) convertView.findViewById(R.id.Product_row_ProductCode)).setText("[ " + line.getProductCode() + " ]");
        ((TextView) convertView.findViewById(R.id.Product_row_ProductSerialCode)).setText(line.getSerialCode());

        TextView groupedCount = convertView.findViewById(R.id.Product_row_ProductGroupedCount);
        // The count is shown only when a grouped line stands for more than one original line, e.g.
        // three originals give "( 3 )". Otherwise it is cleared, because a recycled row may still
        // hold an old count.
        if(line.isGrouped() && line.getProxy().getOriginalLines().size() != 1){
            groupedCount.setText("( " + line.getProxy().getOriginalLines().size() +" )");
        } else {
            groupedCount.setText("");
        }

        ((TextView) convertView.findViewById(R.id.Product_row_Product_Name)).setText(line.getProductDescription());
        ((TextView) convertView.findViewById(R.id.Product_row_shippedBC)).setText(Utils.GetFormatedNum(line.getShippedQty_BC()));
        ((TextView) convertView.findViewById(R.id.Product_row_shippedCases)).setText(Utils.GetFormatedNum(line.getShippedQty_Case()));
        ((TextView) convertView.findViewById(R.id.Product_row_quantityUnit_text)).setText(Utils.GetFormatedNum(line.getPickedUpQty_BC()));
        ((TextView) convertView.findViewById(R.id.Product_row_quantitCase_text)).setText(Utils.GetFormatedNum(line.getPickedUpQty_Case()));
        ((TextView) convertView.findViewById(R.id.ShippedTitle)).setText(R.string.PodShippedTitle);
        ((TextView) convertView.findViewById(R.id.DeliveredTitle)).setText(R.string.PodDeliveredTitle);
        ((TextView) convertView.findViewById(R.id.ShippedCasesTextView)).setText(line.getAllowBC() == 1 ? "CS" : "");
        ((TextView) convertView.findViewById(R.id.DeliveredCasesTextView)).setText(line.getAllowBC() == 1 ? "CS" : "");
        ((TableRow) convertView.findViewById(R.id.UnitsTableRow)).setVisibility(line.getAllowBC() == 1 ? View.VISIBLE : View.GONE);

        AskiEditButton btnDelvCSExt = (AskiEditButton) convertView.findViewById(R.id.btnDeliveredCasesExt);
        AskiEditButton btnDelvUnitExt = (AskiEditButton) convertView.findViewById(R.id.btnDeliveredUnitsExt);
        AskiEditButton btnShipCSExt = (AskiEditButton) convertView.findViewById(R.id.btnShippedCasesExt);
        AskiEditButton btnShipUnitExt = (AskiEditButton) convertView.findViewById(R.id.btnShippedUnitsExt);
        AskiEditButton btnShipmentWeightExt = (AskiEditButton) convertView.findViewById(R.id.btnShippedWeight);
        AskiEditButton btnDeliveredWeightExt = (AskiEditButton) convertView.findViewById(R.id.btnDeliveredWeight);

        // Plus and minus controls are hidden on all six edit buttons; only each one's inner
        // ButtonToEdit is used below.
        btnDelvCSExt.SetPlusAndMinusButtonsVisibility(View.GONE);
        btnDelvUnitExt.SetPlusAndMinusButtonsVisibility(View.GONE);
        btnShipCSExt.SetPlusAndMinusButtonsVisibility(View.GONE);
        btnShipUnitExt.SetPlusAndMinusButtonsVisibility(View.GONE);
        btnShipmentWeightExt.SetPlusAndMinusButtonsVisibility(View.GONE);
        btnDeliveredWeightExt.SetPlusAndMinusButtonsVisibility(View.GONE);


        Button btnDelvCS = btnDelvCSExt.ButtonToEdit;
        Button btnDelvUnit = btnDelvUnitExt.ButtonToEdit;
        Button btnShipCS = btnShipCSExt.ButtonToEdit;
        Button btnShipUnit = btnShipUnitExt.ButtonToEdit;
        Button btnShipmentWeight = btnShipmentWeightExt.ButtonToEdit;
        Button btnDeliveredWeight = btnDeliveredWeightExt.ButtonToEdit;

        btnShipCS.setText(Utils.GetFormatedNum(line.getShippedQty_Case()));
        btnShipUnit.setText(Utils.GetFormatedNum(line.getShippedQty_BC()));
        // Grouped lines cannot edit delivered quantities. For expanded ungrouped lines, the focus
        // switch below may change these enabled states again.
        btnDelvCS.setEnabled(!line.isGrouped());
        btnDelvUnit.setEnabled(!line.isGrouped());
        btnDelvCS.setText(Utils.GetFormatedNum(line.getPickedUpQty_Case()));
        btnDelvCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the cases field only records the focus; the redraw lets getView bind
                // the keyboard to it.
                m_LastFocus = 3;
                notifyDataSetChanged();
            }
        });
        btnDelvUnit.setText(Utils.GetFormatedNum(line.getPickedUpQty_BC()));
        btnDelvUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as for cases, but selects the units field (code 2).
                m_LastFocus = 2;
                notifyDataSetChanged();
            }
        });

        Button btnReason = (Button) convertView.findViewById(R.id.creditsBtn);
        btnReason.setText(R.string.PickupReason);
        btnReason.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the second argument.
                m_Activity.OnReasonButtonClick(line, null);
            }
        });

        LinearLayout linExtraTxt = (LinearLayout) convertView.findViewById(R.id.ExtraTxtLayout);
        TextView txtExtraText = (TextView) convertView.findViewById(R.id.ExtraTxtTextView);

        // getExtraText must not return null here. Non-empty text is rendered as HTML. Empty text
        // hides the layout and clears the view, so a recycled row shows no stale text.
        if (!line.getExtraText().equals("")) {
            linExtraTxt.setVisibility(View.VISIBLE);
            AppUtils.setHtmlText(txtExtraText, line.getExtraText());

        } else {
            linExtraTxt.setVisibility(View.GONE);
            txtExtraText.setText("");
        }

        Button btnConfirm = (Button) convertView.findViewById(R.id.confirmBtn);
        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                m_Activity.OnConfirmButtonClick(line);
            }
        });
        // INVISIBLE keeps the button's space in the layout. The background is red until the pickup
        // is done and green afterwards.
        btnConfirm.setVisibility(line.getAllowConfirmLine() == 1 ? View.VISIBLE : View.INVISIBLE);
        btnConfirm.setBackgroundResource(!line.isPickupDone() ? R.drawable.custom_rect_button_red : R.drawable.custom_rect_button_green);
        TextView txtCreditTerm = (TextView) convertView.findViewById(R.id.Product_row_Credit_term);
        txtCreditTerm.setText(line.getPickupReasonText(m_Activity.m_CreditReasonsMap));
        // The reason line takes no space when the reason text is empty.
        txtCreditTerm.setVisibility(txtCreditTerm.getText().length() > 0 ? View.VISIBLE : View.GONE);
        // The row menu button is made visible and wired only when the products menu option equals
        // 1.
        if (AppHash.Instance().PodProductsMenuOption == 1) {
            View rightMenuBTN = convertView.findViewById(R.id.itemMenuBTN);
            rightMenuBTN.setVisibility(View.VISIBLE);
            rightMenuBTN.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    PODProductDetailsDialog.startPODLineDetailsDialogIfHasValues(m_Activity, line, PODPickupListAdapter.this);
                }
            });
        }

        LinearLayout extenteLayout = (LinearLayout)convertView.findViewById(R.id.ExpandedLayout);
        // The expanded section's visibility follows the line's expanded flag.
        extenteLayout.setVisibility(line.isExpanded() ? View.VISIBLE : View.GONE);

        TableRow rowWeight = (TableRow) convertView.findViewById(R.id.WeightTableRow);
        // The weight row appears only for expanded, ungrouped, catch-weight lines.
        if (line.isExpanded() && !line.isGrouped() && line.isCatchWeight()) {
            Button _btnWeightBig = (Button) convertView.findViewById(R.id.Weights);
            _btnWeightBig.setVisibility(View.INVISIBLE);

            rowWeight.setVisibility(View.VISIBLE);

            // The shipped weight shows the unit weight string; the delivered weight shows the
            // temporary delivered value.
            btnShipmentWeight.setText(line.getUnitWeightStr());
            btnDeliveredWeight.setText(line.getTempDeliveredWeight());
            btnDeliveredWeight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects the delivered weight field (code 10) and redraws so the keyboard
                    // binds to it.
                    m_LastFocus = 10;
                    notifyDataSetChanged();
                }
            });

            TextView weightShippedTV = (TextView) convertView.findViewById(R.id.weightShippedTV);
            TextView weightDeliveredTV = (TextView) convertView.findViewById(R.id.weightDeliveredTV);
            weightShippedTV.setText(AppHash.Instance().PODWeightType);
            weightDeliveredTV.setText(AppHash.Instance().PODWeightType);

            // For weight focus, the keyboard is bound to the weight button. For delivered weight,
            // the decimal point is turned back on afterwards, because the helper always turns it
            // off.
            if (m_LastFocus == 9){
                setDeliveredButtonsFocus(btnShipmentWeight, btnDeliveredWeight, ProductListAdapter.ButtonType.BtnShippedWeight);
            }
            else if (m_LastFocus == 10){
                setDeliveredButtonsFocus(btnDeliveredWeight, btnShipmentWeight, ProductListAdapter.ButtonType.BtnDeliveredWeight);
                m_Activity.m_Keyboard.setPointEnabled(true);
            }
            else {
                // When no weight field has focus, both weight buttons stay enabled.
                btnShipmentWeight.setEnabled(true);
                btnDeliveredWeight.setEnabled(true);
            }
        } else {
            // With no weight row shown, delivered-weight focus falls back to cases. Example: an
            // expanded, ungrouped line that is not catch-weight, with focus 10, becomes 3, so the
            // switch below binds the keyboard to cases.
            if (line.isExpanded() && m_LastFocus == 10)
                m_LastFocus = 3;

            rowWeight.setVisibility(View.GONE);
        }
        // Codes 9 and 10 have no case here, because the weight branch above already bound the
        // keyboard for them.
        if (line.isExpanded() && !line.isGrouped()) {
            switch (m_LastFocus) {
                case 3:
                    // The focused button is disabled as the keyboard's target and the other is
                    // enabled. The keyboard displays into the focused button, with its type set
                    // and the decimal point off.
                    btnDelvCS.setEnabled(false);
                    btnDelvUnit.setEnabled(true);
                    btnDelvCS.requestFocus();
                    m_Activity.m_Keyboard.setPointEnabled(false);
                    m_Activity.m_Keyboard.display = btnDelvCS;
                    m_Activity.m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnCase;
                    m_Activity.m_Keyboard.show();
                    break;
                case 2:
                    btnDelvUnit.setEnabled(false);
                    btnDelvCS.setEnabled(true);
                    btnDelvUnit.requestFocus();
                    m_Activity.m_Keyboard.setPointEnabled(false);
                    m_Activity.m_Keyboard.display = btnDelvUnit;
                    m_Activity.m_Keyboard.buttonType = ProductListAdapter.ButtonType.BtnUnit;
                    m_Activity.m_Keyboard.show();
                    break;
            }
        }

        // Discounts are shown only when a maximum percentage above zero is configured. The
        // percentage is truncated to an int for display, e.g. 12.7 shows as 12.
        if (AppHash.Instance().PODProductMaxDiscountPercentage > 0) {
            convertView.findViewById(R.id.discountLayout).setVisibility(View.VISIBLE);
            TextView discount = (TextView) convertView.findViewById(R.id.discount);
            discount.setText(m_Activity.getString(R.string.discountPercentage, String.valueOf((int) line.getItemDiscountPercent())));
            discount.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the current product so setItemDiscount and setItemDiscountText act on
                    // this line while the dialog is open.
                    m_CurrentProduct = line;
                    // Saves the starting percentage so the dismiss handler can tell whether it
                    // changed.
                    final double currentDiscount = line.getItemDiscountPercent();
                    final View dialogLayout = ((LayoutInflater) m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.pod_delivery_item_discount_dialog, null);

                    ((TextView) dialogLayout.findViewById(R.id.productName)).setText(line.getProductDescription());
                    ((TextView) dialogLayout.findViewById(R.id.price)).setText(String.format("%s %s", m_Activity.getString(R.string.Price_), line.getTotalPrice()));

                    // Shows the unit price after the current discount.
                    setItemDiscountText(((TextView) dialogLayout.findViewById(R.id.priceIncludingDiscount)));

                    AskiEditButtonHor btnExtDiscount = (AskiEditButtonHor) dialogLayout.findViewById(R.id.discountButton);
                    btnExtDiscount.ButtonToEdit.setText(String.valueOf((int)currentDiscount));

                    btnExtDiscount.SetExtraDetails(m_Activity, ProductListAdapter.ButtonType.BtnDisc, false);
                    // Limits the discount edit button to the configured maximum percentage.
                    btnExtDiscount.setMax(AppHash.Instance().PODProductMaxDiscountPercentage);

                    discountDialog = new AlertDialog.Builder(m_Activity)
                            .setTitle(R.string.discount)
                            .setView(dialogLayout)
                            .setPositiveButton(R.string.ok, null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // The list is redrawn only if the discount actually changed
                                    // while the dialog was open.
                                    if (line.getItemDiscountPercent() != currentDiscount) {
                                        notifyDataSetChanged();
                                    }
                                }
                            })
                            .create();

                    discountDialog.show();
                }
            });
        }
        // Sets clearOnNext on the keyboard when an expanded line becomes the current product.
        if (line.isExpanded() && m_CurrentProduct == null){
            m_CurrentProduct = line;
            m_Activity.m_Keyboard.clearOnNext = true;
        }

        return convertView;
    }

    /**
     * Makes btn1 the keyboard target. btn1 is disabled and focused, btn2 is enabled, and the
     * keyboard displays into btn1 as listBtn with the decimal point off.
     */
    private void setDeliveredButtonsFocus(
        final Button btn1,
        final Button btn2,
        final ProductListAdapter.ButtonType listBtn)
    {
        btn1.setEnabled(false);
        btn2.setEnabled(true);
        btn1.requestFocus();
        m_Activity.m_Keyboard.setPointEnabled(false);
        m_Activity.m_Keyboard.display = btn1;
        m_Activity.m_Keyboard.buttonType = listBtn;
        m_Activity.m_Keyboard.show();
    }

    public void setPODProductDetailsDialog(PODProductDetailsDialog podProductDetailsDialog) {
        m_PODProductDetailsDialog = podProductDetailsDialog;
    }

    public PODProductDetailsDialog getPODProductDetailsDialog() {
        return m_PODProductDetailsDialog;
    }

    /**
     * Needs m_CurrentProduct to be set. The text is the unit price times (1 - percent / 100); for
     * example, a price of 10 with 15 percent gives 10 * 0.85 = 8.5.
     */
    private void setItemDiscountText(TextView priceIncludingDiscount) {
        priceIncludingDiscount.setText(String.format("%s: %s",
                m_Activity.getString(R.string.ManualPrice),
                AppUtils.formatSmartNumber(m_CurrentProduct.getBC_Price() * (1 - (m_CurrentProduct.getItemDiscountPercent() / 100)))));
    }

    /**
     * Needs the discount dialog to have been created and m_CurrentProduct to be set. It stores the
     * new percentage and then refreshes the dialog's discounted price text.
     */
    public void setItemDiscount(double discountPercent) {
        m_CurrentProduct.setItemDiscountPercent(discountPercent);
        setItemDiscountText(((TextView) discountDialog.findViewById(R.id.priceIncludingDiscount)));
    }
}
