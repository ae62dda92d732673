/*
 * Shows every delivery line in the same group as the given line, lets the user type a delivered
 * weight for each one on an on-screen keyboard, and lets the user swap entered weights between two
 * lines. Edits go into a per-line temporary weight object. OK copies those values into the lines.
 * Cancel only restores the case count kept in each temporary weight. Both then clear check marks
 * and call the subclass hook. The adapter, the keyboard callbacks and the total line all share
 * m_Lines and m_LastPosition, the row the keyboard is editing.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODProductWeight;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;

import java.math.BigDecimal;
import java.util.List;

public abstract class PODProductWeightDialog extends AutoFitDialog implements IkeyboardContainer {
    private Button m_CancelButton;
    private Button m_OkButton;
    private TextView m_ProductCodeTextView;
    private TextView m_ProductNameTextView;
    private Keyboard m_Keyboard;
    private TextView m_CreditCalculationTextView;
    private ListView m_ListView;
    /**
     * Index into m_Lines of the row whose delivered button receives keyboard input, or -1 when
     * none is selected. doOnInput indexes m_Lines with it, so keyboard input must only arrive
     * after a row's delivered button was tapped.
     */
    private int m_LastPosition = -1;
    private Activity m_Activity;
    private PODDeliveryDocument m_Document;
    private PODDeliveryLine m_Line;
    /**
     * Lines sharing m_Line's group key, filled in setData. The adapter is built on this same list,
     * so changes made here show after notifyDataSetChanged.
     */
    private List<PODDeliveryLine> m_Lines;
    /**
     * Kept so scan keys from the nested average dialog can be passed on to whoever listens on this
     * dialog.
     */
    private DialogInterface.OnKeyListener onKeyListener;

    public PODProductWeightDialog(Activity activity, PODDeliveryDocument document, PODDeliveryLine line) {
        super(activity);
        m_Activity = activity;
        m_Document = document;
        m_Line = line;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pod_product_weight;
    }

    @Override
    protected boolean changeGui() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before anything else. setData must fill m_Lines before setAdapter
        // hands that list to the adapter and before the total is computed. The listeners only read
        // m_Lines when they fire, so they can be set before it is filled.
        initReferences();
        setListeners();
        setData();
        setAdapter();
        updateTotalWeight();
    }

    private void setAdapter() {
        m_ListView.setAdapter(new WeighingAdapter(m_Activity));
    }

    private void setData() {
        m_ProductCodeTextView.setText(m_Line.getProductCode());
        m_ProductNameTextView.setText(m_Line.getProductDescription());

        // Every row, the swap logic and the total work on this group list, not just on the line
        // the dialog was opened for.
        m_Lines = m_Document.m_ProductList.getDeliveryLinesByGroup(m_Line.getGroupKey());

    }

    private void setListeners() {
        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Committed values are written before the subclass hook runs, so OnOkClick already
                // sees the updated lines.
                approveChanges();
                removeChecked();
                OnOkClick();
            }
        });

        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Cancel leaves unit weight and delivered weight untouched, because doOnInput only
                // wrote them into the temporary weight. The case count, which doOnInput writes
                // directly, is put back here.
                cancelChanges();
                removeChecked();
                OnCancelClick();
            }
        });

        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // With a single line there is nothing to swap, so taps on the row are ignored.
                if (m_Lines.size() > 1) {
                    m_Lines.get(position).setIsChecked(!m_Lines.get(position).IsChecked());
                    // Checking a second line asks whether to swap. Yes exchanges the two lines'
                    // temporary weights, and both answers clear all checks. Unchecking a line just
                    // toggles it back.
                    if (getCheckedCount() == 2) {
                        new YesNoDialog(m_Activity, m_Activity.getString(R.string.WhouldYouLikeToSwitchBetweenSelectedItems)) {
                            @Override
                            protected void OnYesClick() {
                                switch2CheckedItems();
                                uncheckAll();

                                ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
                            }

                            @Override
                            protected void OnNoClick() {
                                uncheckAll();
                                ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
                            }
                        }.Show();
                    }
                    ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clears check marks left on the shared line objects when the dialog closes by either button.
     */
    private void removeChecked() {
        for (PODDeliveryLine l : m_Lines) {
            if (l.IsChecked()) {
                l.setIsChecked(false);
            }
        }
    }

    /**
     * Restores the case count saved in each temporary weight, then drops the temporary weight.
     * Lines never edited have none and are skipped.
     */
    private void cancelChanges() {
        for (PODDeliveryLine l : m_Lines) {
            if (l.getTemporaryWeight() != null) {
                l.setDeliveredQty_Case(l.getTemporaryWeight().getDeliveredCases());
                l.setTemporaryWeight(null);
            }
        }
    }

    private void approveChanges() {
        for (PODDeliveryLine l : m_Lines) {
            if (l.getTemporaryWeight() != null) {
                // The temporary weight's shipped weight becomes the line's unit weight. This can
                // differ from the line's own value after a swap, because the object may have been
                // built from another line.
                l.setUnitWeight(l.getTemporaryWeight().getShippedWeight());
                l.setDeliveredWeight(l.getTemporaryWeight().getDelivered(), true);
                l.setReasonCode(l.getTemporaryWeight().getCreditReasonCode());

                // Delivered equal to shipped is marked as a manual confirmation. Otherwise the
                // confirm type held by the temporary weight is kept.
                if (l.getShippedWeight() == l.getTemporaryWeight().getDelivered())
                    l.setConfirmType(PODDeliveryLine.ConfirmTypes.Manual.ordinal());
                else
                    l.setConfirmType(l.getTemporaryWeight().getConfirmType());
                // A nonzero delivered weight counts as the full shipped case count, and zero
                // weight as zero cases.
                l.setDeliveredQty_Case(l.getDeliveredWeight() != 0 ? l.getShippedQty_Case() : 0);
                l.setTemporaryWeight(null);
                // A pending average-weight quantity overrides the case count set just above. It is
                // also stored as formatted text, and a PODDelivery activity is told the quantity
                // changed. The pending value is then cleared.
                if (l.getTempQtyOfAVGs() != null) {
                    l.setDeliveredQty_Case(l.getTempQtyOfAVGs());
                    l.TempCases = AppUtils.formatSmartNumber(l.getTempQtyOfAVGs());
                    if (m_Activity != null && m_Activity instanceof PODDelivery) {
                        ((PODDelivery)m_Activity).OnQtyChanged();
                    }

                    l.setTempQtyOfAVGs(null);
                }

            }
        }
    }

    /**
     * Takes the first two checked lines in list order. A line with no temporary weight gets a
     * fresh one built from itself, so the swap always exchanges two objects. Example: A holds a
     * typed 12.5 and B holds nothing. A then gets new PODProductWeight(B) and B gets A's object
     * carrying 12.5.
     */
    private void switch2CheckedItems() {
        PODDeliveryLine lineA = null;
        PODDeliveryLine lineB = null;

        for (PODDeliveryLine l : m_Lines) {
            if (l.IsChecked()) {
                if (lineA != null) {
                    lineB = l;
                    break;
                } else {
                    lineA = l;
                }
            }
        }

        if (lineA != null && lineB != null) {
            PODProductWeight tempWeightA = getTempWeight(lineA);
            PODProductWeight tempWeightB = getTempWeight(lineB);

            lineA.setTemporaryWeight(tempWeightB);
            lineB.setTemporaryWeight(tempWeightA);
        }
    }

    private PODProductWeight getTempWeight(PODDeliveryLine line) {
        return line.getTemporaryWeight() == null ? new PODProductWeight(line) : line.getTemporaryWeight();
    }

    private void uncheckAll() {
        for (PODDeliveryLine l : m_Lines) {
            if (l.IsChecked()) {
                l.setIsChecked(false);
            }
        }
    }

    private int getCheckedCount() {
        int count = 0;
        for (PODDeliveryLine l : m_Lines) {
            if (l.IsChecked()) {
                count++;
            }
        }

        return count;
    }

    public abstract void OnOkClick();
    public abstract void OnCancelClick();

    private void initReferences() {
        m_CancelButton = (Button) findViewById(R.id.CancelButton);
        m_OkButton = (Button) findViewById(R.id.OkButton);
        m_ListView = (ListView) findViewById(R.id.ListView);
        m_CreditCalculationTextView = (TextView) findViewById(R.id.CreditCalculationTextView);
        m_ProductCodeTextView = (TextView) findViewById(R.id.ProductCode);
        m_ProductNameTextView = (TextView) findViewById(R.id.ProductName);

        // The keyboard reports back through this dialog's IkeyboardContainer methods. A decimal
        // point is enabled for weights, and the keyboard starts hidden until a delivered button is
        // tapped.
        m_Keyboard = (Keyboard) findViewById(R.id.Keyboard);
        m_Keyboard.callback = this;
        m_Keyboard.panel = (LinearLayout) findViewById(R.id.KeyboardLayout);
        m_Keyboard.setPointEnabled(true);
        m_Keyboard.hide();
    }

    @Override
    public void SetHideActions() {
        ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void SetShowAction() {
    }

    /**
     * Ends an edit: resets the keyboard's text and timer, clears the selected row so every
     * delivered button is enabled again, then hides the keyboard and redraws. It is also called
     * before the average dialog opens.
     */
    @Override
    public synchronized boolean SetEnterActions() {
        m_Keyboard.lastText = "";
        m_Keyboard.clearOnNext = true;
        m_Keyboard.timer.cancel();
        m_LastPosition = -1;
        m_Keyboard.hide();
        ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
        return false;
    }

    @Override
    public void SetTickActions(ProductListAdapter.ButtonType type, String value) {
        // Tick and click both route the keyboard's current text to the selected row.
        doOnInput(value, m_LastPosition);
    }

    @Override
    public synchronized void SetClickActions(ProductListAdapter.ButtonType type, String value) {
        doOnInput(value, m_LastPosition);
    }

    /**
     * Creates the temporary weight on first input, so the line's committed values stay untouched
     * until OK.
     */
    private void doOnInput(String value, int position) {
        PODDeliveryLine line = m_Lines.get(position);

        if (line.getTemporaryWeight() == null) {
            line.setTemporaryWeight(new PODProductWeight(line));
        }

        // A null result means the parsed weight was accepted. Any other result is a message to
        // show.
        String resultText = line.getTemporaryWeight().setDeliveredWeight(AppUtils.parseLocaleDouble(value), false);

        // On success the raw typed text is kept for display, so a partial entry such as "12."
        // stays visible on the button.
        if (resultText == null)
            line.getTemporaryWeight().setTempDeliveredWeight(value);
        else {
            // On rejection the button falls back to the weight the temporary object still holds,
            // and the message is toasted.
            line.getTemporaryWeight().setTempDeliveredWeight(AppUtils.formatSmartNumber(line.getTemporaryWeight().getDelivered()));
            AppUtils.showToastMessage(m_Activity, resultText, Toast.LENGTH_SHORT);
        }

        // This writes the line's case count directly; Cancel puts back the count the temporary
        // weight kept.
        line.setDeliveredQty_Case(line.getTemporaryWeight().getDelivered() != 0 ? line.getShippedQty_Case() : 0);


        updateTotalWeight();
        ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Redraws the credit line. It runs on open, after each input, and after the average dialog's
     * OK.
     */
    private void updateTotalWeight() {
        String formattedCalculation = getFormattedCreditCalculation();
        m_CreditCalculationTextView.setText(formattedCalculation);
    }

    /**
     * Sums each line's credited weight and uses the first line's weight price for the whole group
     * (0 when the list is empty). With DecimalDigitView 2 the format is "(%.2f %s) x ($%.2f/%s) =
     * $%.2f".
     */
    private String getFormattedCreditCalculation() {
        final String format;

        int decimalDigits = AppHash.Instance().DecimalDigitView;

        format = "(%." + decimalDigits + "f %s) x ($%." + decimalDigits + "f/%s) = $%." + decimalDigits + "f";

        double totalWeight = 0;
        double price = m_Lines.size() == 0 ? 0 : m_Lines.get(0).getWeight_Price();

        for (PODDeliveryLine l : m_Lines) {
            totalWeight += l.getCreditedWeight();
        }

        // Multiplying the decimal string forms gives the exact product of the printed values, e.g.
        // 2.5 x 4.1 = 10.25, before rounding half up to 2 places.
        double sum = new BigDecimal(Double.toString(totalWeight)).multiply(new BigDecimal(Double.toString(price))).doubleValue();

        sum = AppUtils.roundHalfUp(sum, 2);

        return String.format(format, totalWeight, AppHash.Instance().PODWeightType, price, AppHash.Instance().PODWeightType, sum);
    }

    /**
     * While a temporary weight exists, the row shows its values instead of the committed line
     * values.
     */
    public String getShippedText(int position) {
        PODDeliveryLine line = m_Lines.get(position);
        if (line.getTemporaryWeight() != null)
            return AppUtils.formatSmartNumber(line.getTemporaryWeight().getShippedWeight());
        else
            return AppUtils.formatSmartNumber(line.getUnitWeight());
    }

    /**
     * Returns text rather than a number so a partly typed entry is shown as typed.
     */
    public String getDeliveredText(int position) {
        PODDeliveryLine line = m_Lines.get(position);
        if (line.getTemporaryWeight() != null)
            return line.getTemporaryWeight().getTempDeliveredWeight();
        else
            return line.getTempDeliveredWeight();
    }

    public PODDeliveryLine getLine() {
        return m_Line;
    }

    /**
     * Kept as well as passed on, so scan keys forwarded from the average dialog reach the same
     * listener.
     */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        super.setOnKeyListener(listener);
        onKeyListener = listener;
    }

    /**
     * One row per line in m_Lines. Each row has a shipped button, a delivered button and a
     * calculator button that opens the average-weight dialog for that line.
     */
    public class WeighingAdapter extends ArrayAdapter<PODDeliveryLine> {
        /**
         * Set while an average dialog is open, so repeated taps on a calculator button do not open
         * a second one.
         */
        private boolean dialogShowing;

        public WeighingAdapter(Activity activity) {
            super(activity, R.layout.weighing_dialog_item_edit_button_layout, m_Lines);
        }

        @Override
        public synchronized View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder Holder;

            // Inflated rows keep their child views in a ViewHolder tag, so recycled rows skip the
            // lookups.
            if (convertView == null) {
                Holder = new ViewHolder();

                convertView = m_Activity.getLayoutInflater().inflate(R.layout.pod_product_weight_item, null);

                Holder.Shipped = (Button) convertView.findViewById(R.id.Shipped);
                Holder.Delivered = (Button) convertView.findViewById(R.id.Delivered);
                Holder.Serial = (TextView) convertView.findViewById(R.id.Serial);
                Holder.Layout = (LinearLayout) convertView.findViewById(R.id.Layout);
                ((TextView) convertView.findViewById(R.id.shippedWeightTV)).setText(AppHash.Instance().PODWeightType);
                ((TextView) convertView.findViewById(R.id.deliveredWeightTV)).setText(AppHash.Instance().PODWeightType);
                Holder.Calc = (Button) convertView.findViewById(R.id.Calc);

                convertView.setTag(Holder);
            } else {
                Holder = (ViewHolder) convertView.getTag();
            }

            // Checked rows, chosen for swapping, are shown green.
            if (m_Lines.get(position).IsChecked() ){
                Holder.Layout.setBackgroundColor(m_Activity.getResources().getColor(R.color.green));
            } else {
                Holder.Layout.setBackgroundColor(AndroidViewUtil.resolveThemeColor(m_Activity, R.attr.aski_background_color));
            }

            Holder.Calc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogShowing) return;

                    // Orientation is locked while the average dialog is open and set back to
                    // unspecified 500 ms after it is dismissed.
                    m_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

                    dialogShowing = true;
                    // Closes any keyboard edit before the nested dialog takes input.
                    SetEnterActions();
                    PODProductWeightAverageDialog dialog = new PODProductWeightAverageDialog(m_Activity, m_Lines.get(position)) {
                        @Override
                        public void OnOkClick() {
                            // After the average dialog's OK, the keyboard is hidden and the rows
                            // and total are refreshed to show its result.
                            if (PODProductWeightDialog.this.m_Keyboard.open) {
                                PODProductWeightDialog.this.m_Keyboard.hide();
                            }

                            WeighingAdapter.this.notifyDataSetChanged();
                            PODProductWeightDialog.this.updateTotalWeight();
                        }
                    };
                    // Scan keys pressed in the nested dialog are passed on with this dialog as the
                    // source.
                    dialog.setOnScanKeyListener(new PODProductWeightAverageDialog.OnScanKeyListener() {
                        @Override
                        public void onKey(int keyCode, KeyEvent event) {
                            if (onKeyListener != null) {
                                onKeyListener.onKey(PODProductWeightDialog.this, keyCode, event);
                            }
                        }
                    });
                    dialog.setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    m_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                                }
                            }, 500);
                        }
                    });
                    dialog.show();
                }
            });

            Holder.Serial.setText(m_Lines.get(position).getSerialCode());
            Holder.Shipped.setText(getShippedText(position));
            Holder.Delivered.setText(getDeliveredText(position));

            // The row being edited has its delivered button disabled, which marks the current
            // selection.
            Holder.Delivered.setEnabled(m_LastPosition != position);

            Holder.Delivered.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Selecting a row routes later keyboard input to it through m_LastPosition.
                    // The redraw then disables this row's button and binds the keyboard display to
                    // it.
                    m_LastPosition = position;
                    if (!m_Keyboard.open) {
                        m_Keyboard.show();
                    }
                    m_Keyboard.clearOnNext = true;
                    notifyDataSetChanged();
                }

            });
            // The display binding is redone on every getView because recycled row views may now
            // belong to a different position.
            if (m_Keyboard.open && m_LastPosition == position) {
                m_Keyboard.display = Holder.Delivered;
            }

            return convertView;
        }
    }

    /**
     * Caches one row's child views in the row's tag.
     */
    private static class ViewHolder {
        public Button Shipped;
        public Button Delivered;
        public TextView Serial;
        public LinearLayout Layout;
        public Button Calc;
    }

}
