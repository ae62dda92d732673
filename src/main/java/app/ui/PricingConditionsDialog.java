package app.ui;

import app.dialogs.ProgressTask;
import app.dialogs.ResizableDialog;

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
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Pricing.PricingConditionTotalData;
import com.jalvavio.BL.Pricing.PricingTotalData;
import com.jalvavio.CustomControls.ExtendedEditText;
import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

/**
 * Lists the pricing conditions of totals. Rows that are not display rows have an editable rate.
 * Closing through the return button reports whether any manual rate was applied.
 */
public abstract class PricingConditionsDialog extends ResizableDialog {
    private ListView listView;
    private boolean hasDisplay;
    /**
     * selectedPosition is -1 when no row is selected. editedValue and dirty hold the typed value
     * that has not yet been applied to the selected row.
     */
    private int selectedPosition = -1;
    private double editedValue = 0d;
    private boolean dirty = false;
    /**
     * The selected row's rate at the moment it was selected. Typed text that parses to this value
     * clears the row's dirty mark.
     */
    double originalValue = 0d;
    boolean changed = false;
    private ConditionsAdapter adapter;
    private PricingTotalData totals;
    private Context context;

    public PricingConditionsDialog(Context context, PricingTotalData totals) {
        super(context);
        this.context = context;
        this.totals = totals;

        // When no condition is a display row, the total views are hidden in setupViews.
        for (PricingConditionTotalData condition : totals.get_ConditionsTotalData()) {
            if (condition.IsDisplay()) {
                hasDisplay = true;
                break;
            }

        }
    }

    /**
     * Does nothing unless dirty is set. A valid value is applied on the background task, which
     * also sets changed and redraws the list when it ends. An invalid value clears dirty, redraws
     * the list and shows the limit description. On the valid path dirty is left set, and callers
     * clear it.
     */
    private void applyManualRate(PricingConditionTotalData condition) {
        if (!dirty) return;

        if (condition.getCondition().ValidateManualValue(editedValue)) {
            new ProgressTask<Void, Void, Void>(this.context, false, this.context.getString(R.string.progress_recalculating)) {
                @Override
                protected Void doInBackground(Void... params) {
                    condition.setManualRateValue(editedValue);
                    changed = true;
                    return null;
                }

                @Override
                protected void onPostExecute(final Void result) {
                    super.onPostExecute(result);
                    refreshList();
                }
            }.execute();
        } else {
            dirty = false;
            refreshList();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage(this.context.getString(R.string.manual_fix_error) + " " + condition.getCondition().GetLimitDesc());
            builder.setPositiveButton(this.context.getString(R.string.Ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
    private void setupViews() {
        ((TextView) (findViewById(R.id.txtTop))).setText(getContext().getString(R.string.discount_fix));
        ((TextView) (findViewById(R.id.txtTotalValue))).setText(AppUtils.formatMoney(totals.getTotalAmount()));

        listView = findViewById(R.id.conditionsLV);
        findViewById(R.id.llTotalItems).setVisibility(View.GONE);

        if (!hasDisplay) {
            findViewById(R.id.txtTotal).setVisibility(View.GONE);
            findViewById(R.id.txtTotalValue).setVisibility(View.GONE);
            findViewById(R.id.btnReturn).setVisibility(View.GONE);
            // INVISIBLE keeps the space this view takes in the layout, unlike GONE.
            findViewById(R.id.ll_total).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.returnImgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback receives changed.
                dismiss();
                onConditionsClosed(changed);
            }
        });
    }

    /**
     * The adapter is created once over the live conditions list. Later calls only notify it, so
     * they show values changed by applyManualRate.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new ConditionsAdapter(getContext(), totals.get_ConditionsTotalData());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard on every scroll state change.
                InputMethodManager imm = (InputMethodManager)context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fullprice_conditions_layout;
    }

    @Override
    protected int getContainerId() {
        return R.id.darkenBG;
    }

    @Override
    protected double getHeightRatio() {
        return 0.2;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupViews();
        setupScrollListener();
        refreshList();
    }

    protected abstract void onConditionsClosed(boolean changed);

    private class ConditionsAdapter extends ArrayAdapter {
        public ConditionsAdapter(Context context, List<PricingConditionTotalData> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            RowHolder holder;

            if (v == null) {
                holder = new RowHolder();

                LayoutInflater inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(R.layout.conditions_list_item_layout, null);

                holder.conditionName = ((TextView) v.findViewById(R.id.item_code));
                holder.rateLabel = ((TextView) v.findViewById(R.id.item_type));
                holder.rateEdit = ((ExtendedEditText) v.findViewById(R.id.rateEdit));
                holder.valueLabel = ((TextView) v.findViewById(R.id.item_value));
                holder.descLabel = ((TextView) v.findViewById(R.id.item_desc));
                holder.leftColumn = ((LinearLayout) v.findViewById(R.id.leftColumn));
                holder.rightColumn = ((LinearLayout) v.findViewById(R.id.rightColumn));
                holder.rowContainer = ((LinearLayout) v.findViewById(R.id.row_container));
                holder.arrowImage = ((ImageView) v.findViewById(R.id.arrow));

                holder.arrowImage.setVisibility(View.INVISIBLE);

                v.setTag(holder);
            } else {
                holder = (RowHolder) v.getTag();
            }

            final PricingConditionTotalData row = (PricingConditionTotalData) getItem(position);

            // Rows are recycled. This runs before setText and before attachListeners adds a
            // watcher for this position, so a watcher bound for another row does not react to the
            // text set here.
            holder.rateEdit.clearWatchers();

            holder.conditionName.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.leftColumn.getLayoutParams();
            param.weight = 1.4f;
            holder.leftColumn.setLayoutParams(param);

            param = (LinearLayout.LayoutParams) holder.rightColumn.getLayoutParams();
            param.weight = 1.1f;
            holder.rightColumn.setLayoutParams(param);

            holder.conditionName.setTextColor(context.getResources().getColor(R.color.RedBlackColor));
            holder.descLabel.setTextColor(context.getResources().getColor(R.color.RedBlackColor));
            holder.valueLabel.setTextColor(context.getResources().getColor(R.color.RedBlackColor));

            if (!row.IsDisplay()) {
                holder.descLabel.setVisibility(View.VISIBLE);
                holder.rateLabel.setVisibility(View.GONE);
                holder.rateEdit.setVisibility(View.VISIBLE);
                holder.valueLabel.setVisibility(View.INVISIBLE);
            } else {
                holder.rateLabel.setVisibility(View.VISIBLE);
                holder.rateEdit.setVisibility(View.GONE);
                holder.descLabel.setVisibility(View.GONE);

                holder.valueLabel.setVisibility(View.VISIBLE);
            }

            holder.rateLabel.setText(AppUtils.formatMoney(row.getRateValue()) + row.GetSignDesc());

            holder.valueLabel.setText(AppUtils.formatMoney(row.getConditionValueCalculated()));

            holder.conditionName.setText(row.getConditionFullDescription());

            // While the selected row has a pending edit, the typed value is shown so that a redraw
            // does not lose it.
            String value = ((dirty && selectedPosition == position) ? AppUtils.formatSmartNumber(editedValue) : AppUtils.formatSmartNumber(row.getCurrentRateValueToEdit()));
            holder.rateEdit.setText(value);

            if (!row.IsDisplay()) {
                holder.descLabel.setText(context.getString(R.string.amount));
            }

            attachListeners(v, holder, position);

            // Only the selected row takes focus, and only when its edit field is visible.
            if (selectedPosition == position) {
                if (holder.rateEdit.getVisibility() == View.VISIBLE) {
                    holder.rateEdit.requestFocus();
                    holder.rateEdit.selectAll();
                } else {
                    holder.rateEdit.clearFocus();
                }

            } else {
                holder.rateEdit.clearFocus();
            }
            return v;
        }

        private void attachListeners(final View v, final RowHolder holder, final int position) {
            holder.rateEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {

                    // Returning true consumes the touch, so the field does not handle it itself.
                    // Selection happens on ACTION_UP only, and focus is requested in code by
                    // onRowSelected.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        onRowSelected(holder, position);
                    }

                    return true;
                }
            });

            holder.rateEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Done, or Enter pressed down, applies the pending value, clears the selection
                    // and redraws the list.
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                        AppUtils.hideKeyboard(context, holder.rateEdit);

                        applyManualRate(totals.get_ConditionsTotalData().get(position));

                        selectedPosition = -1;
                        dirty = false;
                        refreshList();
                        return true;
                    }
                    return false;
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRowSelected(holder, position);
                }
            });

            holder.rateEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    try {
                        // Only the selected row's watcher records edits. For example, typing
                        // "12.5" against an original value of 10 sets editedValue to 12.5 and
                        // marks the row dirty; typing 10 back clears dirty. Text that cannot be
                        // parsed, such as an empty field, is swallowed and leaves editedValue unchanged.
                        if (selectedPosition == position) {
                            Log.e("check", "in if m_lastPos == i_pos");
                            if (Double.parseDouble(s.toString()) != originalValue) {
                                editedValue = Double.parseDouble(s.toString());
                                dirty = true;
                            } else {
                                dirty = false;
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        /**
         * The first tap selects a row. Tapping a different row applies the previous row's pending
         * value, moves the selection and redraws the list. Tapping the same editable row resets
         * dirty, records originalValue and opens the keyboard.
         */
        private void onRowSelected(RowHolder holder, int i_pos) {
            if (selectedPosition == -1) {
                selectedPosition = i_pos;
            }


            if (selectedPosition != i_pos) {
                applyManualRate(totals.get_ConditionsTotalData().get(selectedPosition));
                dirty = false;
                selectedPosition = i_pos;
                refreshList();

                return;
            }



            PricingConditionTotalData row = totals.get_ConditionsTotalData().get(selectedPosition);
            if (!row.IsDisplay()) {
                dirty = false;
                AppUtils.showKeyboardDelayed(context, holder.rateEdit, true);
                originalValue = totals.get_ConditionsTotalData().get(selectedPosition).getCurrentRateValueToEdit();
                holder.rateEdit.requestFocus();
            }
        }

        private class RowHolder {
            TextView conditionName;
            TextView rateLabel;
            ExtendedEditText rateEdit;
            TextView valueLabel;
            TextView descLabel;
            LinearLayout rowContainer;
            ImageView arrowImage;
            LinearLayout leftColumn;
            LinearLayout rightColumn;
        }
    }
}
