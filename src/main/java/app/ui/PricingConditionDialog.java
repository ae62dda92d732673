/*
 * Shows the pricing conditions of one document line in a list where manual conditions can be
 * edited inline, new conditions added from a picker, changed prices reverted, and certain rows
 * priced by entering a target amount. Rows, the text watcher and the commit logic share
 * selectedPos, manualRate, originalRate and isRateChanged. A pending edit is committed whenever
 * the user moves to another row, opens the add picker, presses Done or confirms the dialog. Each
 * accepted change recalculates the line through the dynamic data manager and reloads its condition
 * list. refreshList then redraws the rows, the total and the quantity text. Subclasses supply
 * onFinish, which runs on confirm just before the dialog closes.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.graphics.drawable.Drawable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.Pricing.DynamicDataManager;
import com.jalvavio.BL.Pricing.PricingCondition;
import com.jalvavio.BL.Pricing.PricingConditionData;
import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.List;

/**
 * Subclasses decide what happens after confirmation through onFinish; the dialog itself only
 * changes the line's pricing data and recalculates it.
 */
public abstract class PricingConditionDialog extends BaseDialog {

    private DocumentLine order;
    /**
     * Live pricing list of the line; adapter positions index straight into it, and it is refetched
     * from the line after every recalculation.
     */
    private List conditions;
    /**
     * Labels shown in the add picker; addCondition uses the picked position to index
     * availableConditions, so the two lists must stay parallel.
     */
    private List choiceItems;
    private List availableConditions;
    DynamicDataManager dataManager;

    private ImageButton confirmButton;
    private TextView totalText;
    private ListView conditionList;
    private ConditionAdapter adapter;
    private LinearLayout addConditionLayout;
    private TextView countText;
    private TextView zeroText;
    private Context context;
    /**
     * Stops the add picker from opening twice; either picker button clears it, and the picker
     * cannot be cancelled any other way.
     */
    private boolean isChoosing = false;
    /**
     * Adapter position of the row being edited, or -1 when no row is selected.
     */
    private int selectedPos = -1;

    /**
     * Last number parsed from the selected row's text; it is committed only while isRateChanged is
     * true.
     */
    private double manualRate = 0;
    /**
     * True only when manualRate differs from originalRate; applyManualValue returns without doing
     * anything while this is false.
     */
    private boolean isRateChanged = false;
    double originalRate = 0;

    /**
     * getDocument reads the current document from the global data holder, so one must be current
     * before this dialog is built.
     */
    public PricingConditionDialog(Context context, DocumentLine order) {
        super(context);
        this.context = context;
        this.order = order;
        this.conditions = order.GetPricingData();
        this.dataManager = getDocument().getDynamicDataManager();
    }

    protected abstract void onFinish();

    private void initViews() {
        TextView productInfo = (TextView) findViewById(R.id.itemDescriptionText);
        productInfo.setText(order.ProductId + " " + order.ProductName);

        confirmButton = (ImageButton) findViewById(R.id.confirm_image_button);
        totalText = (TextView) findViewById(R.id.rankTextView);
        conditionList = (ListView) findViewById(R.id.conditionsListView);
        addConditionLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.condition_item_add, null);
        // The footer row acts as the add button; it is added here, before refreshList first sets
        // the adapter, which older Android versions require.
        conditionList.addFooterView(addConditionLayout);

        countText = (TextView) findViewById(R.id.countTextView);
        zeroText = (TextView) findViewById(R.id.zeroTextView);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the selected row's pending manual edit before the subclass is notified;
                // applyManualValue does nothing if the text never changed.
                if (selectedPos != -1) {
                    PricingConditionData cond = (PricingConditionData) conditions.get(selectedPos);
                    if (cond.IsManual()) {
                        applyManualValue((PricingConditionData) conditions.get(selectedPos));
                    }

                }
                onFinish();
                dismiss();
            }
        });
        addConditionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoosing) {
                    return;
                }
                // Commits and deselects the row being edited before the picker opens, so the typed
                // value is not lost while the picker covers the list.
                if (selectedPos != -1) {
                    PricingConditionData cond = (PricingConditionData) conditions.get(selectedPos);
                    if (cond.IsManual()) {
                        applyManualValue((PricingConditionData) conditions.get(selectedPos));
                        isRateChanged = false;
                        selectedPos = -1;
                        refreshList();
                    }
                }
                isChoosing = true;
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_multichoice, choiceItems);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                // The confirm button starts disabled and is enabled only once an item is tapped,
                // so addCondition gets a checked position.
                dialogBuilder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which != -1) {
                            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                    }
                });

                dialogBuilder.setNegativeButton(R.string.buttonCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isChoosing = false;
                    }
                });

                dialogBuilder.setPositiveButton(R.string.buttonConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isChoosing = false;
                        ListView listView = ((AlertDialog) dialog).getListView();
                        int pos = listView.getCheckedItemPosition();
                        addCondition(pos);
                    }
                }).setCancelable(false);

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                // getButton returns a button only after show(), which is why it is disabled here
                // and not on the builder.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);

            }
        });

        conditionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (selectedPos >= firstVisibleItem) {
                    int selected = selectedPos - firstVisibleItem;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the soft keyboard on any scroll state change, so it does not stay open
                // over rows that are scrolling away.
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(conditionList.getWindowToken(), 0);
            }
        });
    }

    /**
     * Asks yes or no; only yes reverts the condition and recalculates the line.
     */
    private void confirmReset(final PricingConditionData condition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.RevertRateQuestion);
        builder.setPositiveButton(context.getString(R.string.code136), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                resetCondition(condition);
            }
        });
        builder.setNegativeButton(context.getString(R.string.buttonNo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    // Prices a copy of the line at no discount and at the maximum discount to get the allowed price range.
    private void showRateDialog(final PricingConditionData condition) {
        // The clone is priced with a quantity of one so the real line is untouched and the
        // subtotals are per-unit amounts.
        DocumentLine cln = order.DeepClone();
        cln.setQtyCases(1);
        PricingConditionData conditionCln = cln.GetPricingConditionData(condition.getCondition());
        conditionCln.setManualRateValue(0, dataManager.GetDynamicProducer(), true, dataManager.GetPricingManager());
        dataManager.CalculatePricingForProduct(cln);
        PricingConditionData cndRet = findPriceCondition(cln);
        double priceBeforeReduction = 0;
        if (cndRet.getSubTotal() > 0)
            priceBeforeReduction = cndRet.getSubTotal();
        //calculate for 0%
        final double lowerLimit = conditionCln.getBaseValueCalculated();
        // Applies the highest rate the validation type allows, then reprices to get the price at
        // the maximum discount.
        conditionCln.setManualRateValue(conditionCln.GetLimitMaxByValidationType(dataManager.GetDynamicProducer(), dataManager.GetPricingManager()), dataManager.GetDynamicProducer(), dataManager.GetPricingManager());
        dataManager.CalculatePricingForProduct(cln);
        double upperLimit = 0;
        PricingConditionData cnd = findActiveCondition(cln);
        if (cnd.getSubTotal() > 0) {
            upperLimit = cnd.getSubTotal();
        }
        // The entry dialog accepts prices from upperLimit up to lowerLimit, so it relies on the
        // max-discount price being no higher than the undiscounted one.
        new RateInputDialog(context, lowerLimit, upperLimit, new RateListener() {
            @Override
            public void onRateConfirmed(double rate) {
                // Entered price converted to a discount percentage of the base value
                double manualValue = AppUtils.roundTwoDecimals(((lowerLimit - rate) / lowerLimit) * 100);
                // isRateChanged must be true, or applyManualValue would return without applying
                // the derived rate.
                isRateChanged = true;
                manualRate = manualValue;
                applyManualValue(condition);
                selectedPos = -1;
                isRateChanged = false;
                refreshList();
            }
        }).show();
    }

    /**
     * Inner, non-static class, so its validation alert can use the outer dialog's context.
     */
    public class RateInputDialog extends BaseDialog {
        Context context;
        RateListener listener;
        double lowerLimit;
        double upperLimit;

        private EditText rateEdit;
        private Button okButton;
        private Button cancelButton;

        public RateInputDialog(Context context, double lowerLimit, double upperLimit, RateListener listener) {
            super(context);
            this.context = context;
            this.listener = listener;
            this.lowerLimit = lowerLimit;
            this.upperLimit = upperLimit;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        private void bindViews() {
            rateEdit = (EditText) findViewById(R.id.rateEditText);
            okButton = (Button) findViewById(R.id.okButton);
            cancelButton = (Button) findViewById(R.id.buttonCancel);
            ((TextView) findViewById(R.id.lowerLimitTextView)).setText(AppUtils.formatMoney(upperLimit));
            ((TextView) findViewById(R.id.upperLimitTextView)).setText(AppUtils.formatMoney(lowerLimit));

            rateEdit.setText("");
        }

        private void setListeners() {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty or non-numeric input is ignored and keeps this dialog open.
                    double rate = 0;
                    try {
                        rate = Double.parseDouble(rateEdit.getText().toString());
                    } catch (Exception e) {
                        return;
                    }
                    // Bounds are inclusive. With upperLimit 30 and lowerLimit 50, an entry of 25
                    // shows the range message and keeps this dialog open, while 50 is accepted.
                    if (rate > lowerLimit || rate < upperLimit) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(PricingConditionDialog.this.context);
                        builder.setMessage(PricingConditionDialog.this.context.getString(R.string.InvalidValues) + " " + AppUtils.formatMoney(upperLimit) + " - " + AppUtils.formatMoney(lowerLimit));
                        builder.setPositiveButton(PricingConditionDialog.this.context.getString(R.string.buttonOK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        listener.onRateConfirmed(rate);
                        dismiss();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.rate_input_dialog);
            bindViews();
            setListeners();
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks for the soft keyboard at once so the price can be typed without tapping the
            // field.
            mgr.showSoftInput(rateEdit, 0);
        }
    }


    public interface RateListener {
        void onRateConfirmed(double rate);
    }


    /**
     * Returns the last condition in list order that is automatic or a manual one marked Changed,
     * or null if there is none. For example, [automatic A, manual B unchanged] gives A.
     * refreshList shows its subtotal as the total.
     */
    private PricingConditionData getActiveCondition() {
        PricingConditionData controller = null;
        for (int i = 0; i < conditions.size(); i++) {
            PricingConditionData cnd = (PricingConditionData) conditions.get(i);
            if (!cnd.IsManual() || cnd.GetChangeStatus() == PricingConditionData.eConditionChangeStatus.Changed)
                controller = cnd;
        }
        return controller;
    }


    /**
     * Same rule as getActiveCondition, applied to the pricing list of a cloned line.
     */
    private PricingConditionData findActiveCondition(DocumentLine cln) {
        PricingConditionData controller = null;
        for (int i = 0; i < cln.GetPricingData().size(); i++) {
            PricingConditionData cnd = cln.GetPricingData().get(i);
            if (!cnd.IsManual() || cnd.GetChangeStatus() == PricingConditionData.eConditionChangeStatus.Changed)
                controller = cnd;
        }
        return controller;
    }

    /**
     * Returns the last automatic condition of the Price class, or null if there is none.
     */
    private PricingConditionData findPriceCondition(DocumentLine cln) {
        PricingConditionData controller = null;
        for (int i = 0; i < cln.GetPricingData().size(); i++) {
            PricingConditionData cnd = cln.GetPricingData().get(i);
            if (!cnd.IsManual() && cnd.GetConditionClass() == PricingCondition.eConditionClass.Price)
                controller = cnd;
        }
        return controller;
    }

    /**
     * Reads the outer conditions field on each call, so reloadConditions' reassignment shows up on
     * the next notifyDataSetChanged.
     */
    private class ConditionAdapter extends BaseAdapter {

        @Override
        public PricingConditionData getItem(int position) {
            return (PricingConditionData) conditions.get(position);
        }

        @Override
        public int getCount() {
            return conditions.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Labels are loaded from resources on first use and then reused for the life of the
         * adapter.
         */
        private String discountLabel = null;
        private String priceLabel = null;
        private String limitLabel = null;

        /**
         * On a first tap, with nothing selected, the tapped row becomes selected and falls into
         * the same-row branch. Tapping a different row commits the old row's edit and redraws with
         * the new row selected. Tapping the selected manual row opens the keyboard and records
         * originalRate so the watcher can tell whether the text changed.
         */
        private void selectRow(ConditionViewHolder holder, int pos) {
            if (selectedPos == -1) {
                selectedPos = pos;
            }

            if (selectedPos != pos) {
                applyManualValue((PricingConditionData) conditions.get(selectedPos));
                isRateChanged = false;

                selectedPos = pos;
                refreshList();
            } else {
                PricingConditionData con = (PricingConditionData) conditions.get(selectedPos);
                if (con.IsManual()) {
                    isRateChanged = false;
                    AppUtils.showKeyboardDelayed(context, holder.rateInput, true);
                    originalRate = ((PricingConditionData) conditions.get(selectedPos)).getCurrentRateValueToEdit();
                    holder.rateInput.requestFocus();
                }
            }
        }

        /**
         * Only Discount conditions calculated as a percentage get the discount label; Price
         * conditions get the price label, and any other combination an empty string.
         */
        private String getTypeLabel(PricingConditionData cond) {
            if (cond.GetConditionClass() == PricingCondition.eConditionClass.Discount && (cond.getCalculationType() == PricingCondition.eCalculationType.Percentage || cond.getCalculationType() == PricingCondition.eCalculationType.PercentageIncluded)) {
                if (discountLabel == null)
                    discountLabel = context.getString(R.string.discount_short);
                return discountLabel;
            } else if (cond.GetConditionClass() == PricingCondition.eConditionClass.Price) {
                if (priceLabel == null)
                    priceLabel = context.getString(R.string.price);
                return priceLabel;
            } else {
                return "";
            }
        }

        private String getLimitLabel(PricingConditionData cond) {
            if (cond.IsManual() && cond.GetConditionClass() == PricingCondition.eConditionClass.Discount) {
                if (limitLabel == null)
                    limitLabel = context.getString(R.string.limit);
                double limit = cond.GetLimitMaxByValidationType(dataManager.GetDynamicProducer(), dataManager.GetPricingManager());
                // Limits of 0 or below, or 100 and above, show no label; 15.7 is shown through
                // floorToString.
                if (limit > 0 && limit < 100) {
                    return limitLabel + " " + AppUtils.floorToString(limit);
                }
            }
            return "";
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ConditionViewHolder holder;
            if (convertView == null) {
                holder = new ConditionViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.condition_item, null);
                holder.descriptionText = (TextView) convertView.findViewById(R.id.descriptionValueTextView);
                holder.valueText = (TextView) convertView.findViewById(R.id.valueTextView);
                holder.rateInput = (ExtendedEditText) convertView.findViewById(R.id.conditionEditText);
                holder.subTotalText = (TextView) convertView.findViewById(R.id.subTotalValueTextView);
                holder.typeText = (TextView) convertView.findViewById(R.id.typeTextView);
                holder.limitText = (TextView) convertView.findViewById(R.id.limit);

                holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.footerLayout);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
                holder.rowBackground = (LinearLayout) convertView.findViewById(R.id.rowBackground);
                holder.defaultBackground = holder.rowBackground.getBackground();
                holder.changedIcon = (ImageView) convertView.findViewById(R.id.changeImageView);
                holder.infoIcon = (ImageView) convertView.findViewById(R.id.infoImageView);

                convertView.setTag(holder);
            } else {
                holder = (ConditionViewHolder) convertView.getTag();
            }
            final ConditionViewHolder viewHolder = holder;
            final PricingConditionData con = (PricingConditionData) conditions.get(position);
            // Drops the watcher from the row's earlier binding; otherwise typing would also run a
            // watcher bound to an older position and overwrite manualRate.
            viewHolder.rateInput.clearWatchers();

            viewHolder.descriptionText.setVisibility(View.VISIBLE);

            viewHolder.descriptionText.setTextColor(context.getResources().getColor(R.color.conditionListNormalColor));
            viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.conditionListNormalColor));
            viewHolder.subTotalText.setTextColor(context.getResources().getColor(R.color.conditionListNormalColor));
            viewHolder.infoIcon.setVisibility(View.GONE);
            viewHolder.rowBackground.setBackgroundDrawable(viewHolder.defaultBackground);

            if (con.IsManual()) {
                viewHolder.typeText.setVisibility(View.VISIBLE);
                viewHolder.valueText.setVisibility(View.GONE);
                viewHolder.rateInput.setVisibility(View.VISIBLE);
                if (con.GetConditionClass() == PricingCondition.eConditionClass.Discount) {
                    viewHolder.limitText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.limitText.setVisibility(View.GONE);
                }

                // Changed Price rows are highlighted and show changedIcon, which offers to revert
                // the change.
                if (con.GetChangeStatus() == PricingConditionData.eConditionChangeStatus.Changed && con.GetConditionClass() == PricingCondition.eConditionClass.Price) {
                    viewHolder.rowBackground.setBackgroundColor(context.getResources().getColor(R.color.PriceCondition));
                    viewHolder.changedIcon.setVisibility(View.VISIBLE);
                    viewHolder.descriptionText.setTextColor(context.getResources().getColor(R.color.conditionListEditingModeColor));
                    viewHolder.typeText.setTextColor(context.getResources().getColor(R.color.conditionListEditingModeColor));
                    viewHolder.subTotalText.setTextColor(context.getResources().getColor(R.color.conditionListEditingModeColor));
                } else if (con.getCondition().getConditionCode().equals("ASKI")) {
                    viewHolder.infoIcon.setVisibility(View.VISIBLE);
                    viewHolder.changedIcon.setVisibility(View.GONE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space so rows line up.
                    viewHolder.changedIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.valueText.setVisibility(View.VISIBLE);
                viewHolder.rateInput.setVisibility(View.GONE);

                viewHolder.typeText.setVisibility(View.GONE);
                viewHolder.limitText.setVisibility(View.GONE);

                viewHolder.changedIcon.setVisibility(View.GONE);
                viewHolder.changedIcon.setVisibility(View.INVISIBLE);
            }

            viewHolder.valueText.setText(AppUtils.formatMoney(con.getCurrentRateValue()) + con.GetSignDesc());
            // While the selected row has an uncommitted edit, a redraw shows the typed value
            // instead of the stored rate.
            String rate = AppUtils.formatSmartNumber(isRateChanged && selectedPos == position ? manualRate : con.getCurrentRateValueToEdit());
            // The text is set before this binding's watcher is added below, so setting it does not
            // change manualRate.
            viewHolder.rateInput.setText(rate);
            viewHolder.subTotalText.setText(AppUtils.formatMoney(con.getConditionValueCalculated()));
            viewHolder.descriptionText.setText(con.getCondition().getConditionFullDescription());

            if (con.IsManual()) {
                viewHolder.typeText.setText(getTypeLabel(con));
                viewHolder.limitText.setText(getLimitLabel(con));
            }

            // Consumes every touch so the field never takes focus on its own; selection goes only
            // through selectRow when the finger lifts.
            viewHolder.rateInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        selectRow(viewHolder, position);
                    }
                    return true;
                }
            });

            viewHolder.rateInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done on the keyboard, or Enter on key down, commits the value and clears the
                    // selection; other actions are passed on.
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        AppUtils.hideKeyboard(context, viewHolder.rateInput);
                        applyManualValue((PricingConditionData) conditions.get(position));
                        selectedPos = -1;
                        isRateChanged = false;
                        refreshList();
                    } else {
                        return false;
                    }
                    return true;
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRow(viewHolder, position);
                }
            });

            viewHolder.changedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PricingConditionData con = (PricingConditionData) conditions.get(position);
                    // Reverting is confirmed first in a yes or no alert.
                    confirmReset(con);
                }
            });
            viewHolder.infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PricingConditionData con = (PricingConditionData) conditions.get(position);
                    showRateDialog(con);
                }
            });

            // Only the selected row updates manualRate. Text that does not parse, such as an empty
            // field, is ignored and leaves the last value. With originalRate 10, typing 12 sets
            // isRateChanged to true, and typing 10 again sets it back to false.
            viewHolder.rateInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (selectedPos == position) {
                            Log.e("check", "in if m_lastPos == i_pos");
                            manualRate = Double.parseDouble(s.toString());
                            isRateChanged = manualRate != originalRate;
                        }
                        s.toString();
                        manualRate = manualRate;
                        selectedPos = selectedPos;
                    } catch (Exception e) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The selected row gets focus with its text selected, so typing replaces the old
            // value; all other rows give up focus.
            if (selectedPos == position) {
                if (viewHolder.rateInput.getVisibility() == View.VISIBLE) {
                    viewHolder.rateInput.requestFocus();
                    viewHolder.rateInput.selectAll();
                } else {
                    viewHolder.rateInput.clearFocus();
                }
            } else {
                viewHolder.rateInput.clearFocus();
            }

            return convertView;
        }

    }

    /**
     * Holds one recycled row's views and its original background, which getView restores before
     * applying any highlight.
     */
    private static class ConditionViewHolder {
        TextView descriptionText;
        TextView valueText;
        ExtendedEditText rateInput;
        TextView subTotalText;
        TextView typeText;
        TextView limitText;
        LinearLayout rowBackground;
        Drawable defaultBackground;
        ImageView changedIcon;
        ImageView infoIcon;
        LinearLayout footerLayout;
        LinearLayout contentLayout;
    }

    /**
     * Appends a new condition for the line built from the picked available condition; nothing is
     * recalculated here.
     */
    private void addCondition(int pos) {
        PricingConditionData con = new PricingConditionData(order, (PricingCondition) availableConditions.get(pos));
        conditions.add(con);
        refreshList();
    }

    private void reloadConditions() {
        // Refetched after each recalculation so the rows show the line's current pricing data.
        conditions = order.GetPricingData();
        refreshList();
    }

    /**
     * The first call creates and attaches the adapter, later calls only notify it. A negative
     * subtotal is shown as 0, and with no active condition the total text keeps its previous
     * value.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new ConditionAdapter();
            conditionList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        PricingConditionData con = getActiveCondition();
        if (con != null) {
            double value = 0;
            if (con.getSubTotal() > 0)
                value = con.getSubTotal();
            totalText.setText(AppUtils.formatMoney(value));
        }

        updateTotals();
    }

    private void resetCondition(PricingConditionData condition) {
        // Reverts the manual change, reprices the whole line and drops any uncommitted edit before
        // redrawing.
        condition.ResetManualChange();
        dataManager.CalculatePricingForProduct(order);
        isRateChanged = false;
        refreshList();
    }

    /**
     * Does nothing unless isRateChanged. A valid value is applied, the line is repriced and the
     * list reloaded. An invalid one is discarded, the row is redrawn with its stored rate and the
     * validation message is shown. Callers clear selectedPos themselves.
     */
    private void applyManualValue(final PricingConditionData condition) {
        if (!isRateChanged) {
            return;
        }
        PricingConditionData.ChangeConditionValidationData validation = condition.ValidateManualValue(manualRate, dataManager.GetDynamicProducer(), dataManager.GetPricingManager());
        if (validation.IsValidate) {
            condition.setManualRateValue(manualRate, dataManager.GetDynamicProducer(), dataManager.GetPricingManager());
            dataManager.CalculatePricingForProduct(order);
            reloadConditions();
        } else {
            isRateChanged = false;
            refreshList();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(validation.GetValidationMessage(context));
            builder.setPositiveButton(context.getString(R.string.buttonOK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    private void updateTotals() {
        // Quantity comes from the line for the types the document allows. Zero shows a fixed
        // message; otherwise, for example, 3.0 becomes "3.0 " plus the package name or the units
        // label, depending on the document type.
        double total = order.GetQuantitiyByAllowedTypes(getDocument());
        String countText;
        if (total == 0) {
            countText = context.getString(R.string.code98);
            zeroText.setVisibility(View.INVISIBLE);
        } else {
            countText = total + " ";
            if (getDocument().docType.allowQtPackage == 1) {
                countText += order.PackageName;
            } else {
                countText += context.getString(R.string.units);
            }
        }
        this.countText.setText(countText);

    }

    private Document getDocument() {
        // Reads the current document from the global data holder; the constructor needs it to get
        // the data manager.
        return (Document) ASKIApp.getDataHolder().getCurrentDocument();
    }

    /**
     * Subclasses may return another layout, which must contain the same view ids that initViews
     * looks up.
     */
    protected int getLayoutResId() {
        return R.layout.suggested_promotion_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and the views must be bound
        // before setListeners and refreshList use them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        initViews();
        setListeners();
        refreshList();
        // Set after the content view so the dialog spans the full width and only as much height as
        // its content needs.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }


}
