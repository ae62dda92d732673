/*
 * Lists the discount lines of one document line in a dialog and lets the user edit them with an
 * on-screen numeric keyboard. onCreate wires the views and keyboard, loads the lines with a
 * deep-cloned backup, and binds them to a list adapter. Keyboard callbacks send typed input
 * through doOnInput, which applies per-type limits to the selected row. The adapter turns the
 * selected row's button into the keyboard display. OK hands the totals and the kind of change to
 * the subclass's onOkClick, while Back or Cancel restores the starting manual discount and the
 * backup lines.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AProductDiscountLine;
import com.jalvavio.BL.CustomerExtraDetails;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductDiscountLine;
import com.jalvavio.BL.ProductManualDiscountLine;
import com.jalvavio.BL.ProductPromotionDiscountLine;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.DeepCloneCreator;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ProductDiscountsDetailsDialog extends AutoFitDialog implements IkeyboardContainer{

    private Activity m_Activity;
    /**
     * m_DiscountsLines is the live list the adapter shows and edits in place;
     * m_DiscountsLinesBackup is a deep copy taken at load time and written back to the document
     * line on cancel.
     */
    private List<AProductDiscountLine> m_DiscountsLines, m_DiscountsLinesBackup;
    private DocumentLine m_DocumentLine;
    private Document m_Document;
    private ListView m_ListView;
    private Keyboard m_Keyboard;
    private TextView m_TotalDiscountTextView, m_ProductNameTextView,
                     m_ProductIdTextView;
    /**
     * True while getView binds a row, so keyboard callbacks fired during binding are ignored by
     * SetClickActions and SetTickActions.
     */
    private boolean m_IsGettingView = false;
    /**
     * Index of the row the keyboard edits; it stays -1 when no lines are loaded, and every
     * keyboard handler then returns without doing anything.
     */
    private int m_LastPosition = -1;
    private Button m_OkButton, m_CancelButton;
    /**
     * Text shown on the selected row's button and copied into the keyboard, so while typing it can
     * differ from the percent stored in the line.
     */
    private String m_CurrentKeyboardText = "0";

    public ProductDiscountsDetailsDialog(Activity activity, DocumentLine documentLine, Document document){
        super(activity);
        m_Activity = activity;
        m_DocumentLine = documentLine;
        m_Document = document;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_discounts_details_dialog_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the views must exist before anything is shown, and the adapter wraps
        // m_DiscountsLines, so initData has to run before setAdapter.
        initReferences();
        initData();
        setAdapter();
        updateTotalDiscount();
    }

    @Override
    public void onBackPressed() {
        // Cancelling restores the manual discount the lines started with and the pre-edit copy of
        // the lines, undoing SetNewDisc calls made while typing.
        m_DocumentLine.SetNewDisc(getOriginalManualDiscount(m_DiscountsLines), m_Document);
        m_DocumentLine.setDiscountDetails(m_DiscountsLinesBackup);

        super.onBackPressed();
    }

    private void updateTotalDiscount() {
        // Sums the current lines with the CalculateDiscount flag set to true, while the OK handler
        // calls it with false.
        m_TotalDiscountTextView.setText(AppUtils.formatQuantity(DocumentLine.CalculateDiscount(m_DiscountsLines, true)));
    }

    private void setAdapter() {
        m_ListView.setAdapter(new Adapter(m_Activity));
    }

    /**
     * initialize objects
     * @return true if there are any discounts lines to show in the list
     */
    private boolean initData() {
        DeepCloneCreator<AProductDiscountLine> discountLineCreator = new DeepCloneCreator<AProductDiscountLine>();
        boolean result = true;
        m_DiscountsLines = m_DocumentLine.getDiscountDetails(m_Activity, m_Document);

        if (m_DiscountsLines.size() > 0) {
            // The cast requires getDiscountDetails to return an ArrayList. Editing starts on the
            // last line, with that line's percent loaded as the keyboard text.
            m_DiscountsLinesBackup = discountLineCreator.getDeepClone((ArrayList<AProductDiscountLine>)m_DiscountsLines);
            m_LastPosition = m_DiscountsLines.size() - 1;
            m_CurrentKeyboardText = Double.toString(m_DiscountsLines.get(m_LastPosition).getDiscountPercents());
        }
        else{
           result = false;
        }

        return result;
    }

    protected void initReferences(){
        m_ListView = (ListView) findViewById(R.id.ListViewW);

        m_Keyboard = (Keyboard) findViewById(R.id.Keyboard);
        m_Keyboard.callback = this;
        m_Keyboard.panel = (LinearLayout) findViewById(R.id.KeyboardLayout);
        m_Keyboard.setPointEnabled(true);
        m_Keyboard.show();
        m_Keyboard.clearOnNext = true;

        m_TotalDiscountTextView = (TextView)findViewById(R.id.Total);
        m_ProductNameTextView = (TextView)findViewById(R.id.ProductName);

        m_ProductIdTextView = (TextView)findViewById(R.id.ProductId);

        if (m_DocumentLine != null) {
            m_ProductNameTextView.setText(m_DocumentLine.ProductName);
            m_ProductIdTextView.setText(m_DocumentLine.ProductId);
        }

        m_OkButton = (Button)findViewById(R.id.OkButton);
        m_CancelButton = (Button)findViewById(R.id.CancelButton);

        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation only shows toasts for offending lines and does not keep the dialog
                // open.
                checkLinesValidation();
                m_DocumentLine.IsUserSetDiscountInProductDiscountDialog = true;
                onOkClick(DocumentLine.CalculateDiscount(m_DiscountsLines, false), getManualDiscount(m_DiscountsLines), getLineStatusChange());
                dismiss();
            }
        });

        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * A changed promotion line returns at once and takes precedence. A changed ProductDiscountLine
     * only marks DiscountChanged while the scan continues. Changes in any other line type leave
     * the result at NoChange.
     */
    private eLineStatusChange getLineStatusChange() {
        eLineStatusChange result = eLineStatusChange.NoChange;

        if (m_DiscountsLines != null){
            for (AProductDiscountLine line : m_DiscountsLines) {
                if (line.IsChanged()){
                    if (line instanceof ProductDiscountLine){
                        result = eLineStatusChange.DiscountChanged;
                    }
                    else if (line instanceof ProductPromotionDiscountLine){
                        return eLineStatusChange.PromotionDiscountChanged;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the current percent of the first line that is not a ProductDiscountLine, or 0 when
     * there is none or the list is empty.
     */
    protected double getManualDiscount(List<AProductDiscountLine> discountsLines) {
        double result = 0;

        for (AProductDiscountLine line : discountsLines) {
            if (!(line instanceof ProductDiscountLine)){
                result = line.getDiscountPercents();
                break;
            }
        }

        return result;
    }

    /**
     * Same search as getManualDiscount, but returns the percent the line had when the dialog
     * opened.
     */
    protected double getOriginalManualDiscount(List<AProductDiscountLine> discountsLines) {
        double result = 0;

        for (AProductDiscountLine line : discountsLines) {
            if (!(line instanceof ProductDiscountLine)){
                result = line.getDiscountPercentsOnStart();
                break;
            }
        }

        return result;
    }

    @Override
    public synchronized void SetClickActions(ProductListAdapter.ButtonType btn, String caption) {
        // Digits typed while a row is being bound are dropped.
        if (!m_IsGettingView){
            doOnInput(caption);
        }
    }

    @Override
    public void SetShowAction() {

    }

    public boolean isVisible(AProductDiscountLine discountLine) {
        boolean result = true;

        // In profit mode a manual line is hidden when checkProfit is 1, 2 or 5. For example,
        // checkProfit 2 hides it, while checkProfit 3 shows it. Regardless of profit mode, it also
        // needs allowDiscountConditions to be non-zero to appear.
        if ((discountLine instanceof ProductManualDiscountLine)){
            result =! m_DocumentLine.IsProfitMode(m_Document)
                      || (m_Document.docType.checkProfit <= 0 || (m_Document.docType.checkProfit > 2 && m_Document.docType.checkProfit != 5));

            result = result && m_Document.docType.allowDiscountConditions != 0;
        }


        return  result;
    }


    private void doOnInput(String caption) {
        if (m_LastPosition < 0) {
            return;
        }
        double inputDiscount = AppUtils.parseLocaleDouble(caption);
        m_CurrentKeyboardText = caption;


        // A manual line is checked against the document line's maximum. An accepted value is also
        // pushed into the document line through SetNewDisc, and CheckNewPrice can then reject it,
        // which resets the row and keyboard text to zero.
        if (m_DiscountsLines.get(m_LastPosition) instanceof ProductManualDiscountLine){
            if (m_DocumentLine.IsExceededMaximumDiscount(inputDiscount,m_Document)){
                String msg = m_Activity.getString(R.string.discount_exceeded_max_value_) + m_DocumentLine.MaxDiscount;
                AppUtils.showToastMessage(m_Activity, msg, 0);
                // On rejection the keyboard text falls back to the stored percent, so the row
                // shows its previous value.
                m_CurrentKeyboardText = Double.toString(m_DiscountsLines.get(m_LastPosition).getDiscountPercents());
            }
            else {
                m_DiscountsLines.get(m_LastPosition).setDiscountPercents(inputDiscount);
                m_DocumentLine.SetNewDisc(inputDiscount, m_Document);

                String checkPriceError = m_DocumentLine.CheckNewPrice(m_Document);
                if (!AppUtils.isEmpty3(checkPriceError)) {
                    AppUtils.showToastMessage(m_Activity, checkPriceError, 0);
                    m_DiscountsLines.get(m_LastPosition).setDiscountPercents(0);
                    m_CurrentKeyboardText = "0";
                }
            }
        }
        else if (m_DiscountsLines.get(m_LastPosition) instanceof ProductDiscountLine &&
                 m_Document.customer.ExtraDetails.getHierarchyDiscountsMode() == CustomerExtraDetails.eHierarchyDiscountsMode.UseAsMaxDiscount &&
                 inputDiscount > m_DiscountsLines.get(m_LastPosition).getDiscountPercentsOnStart()){
            // Reached for a ProductDiscountLine when hierarchy discounts act as a cap, so its
            // starting percent is the maximum. For example, a start of 10 rejects an input of 12
            // with a toast.
            String msg = m_Activity.getString(R.string.discount_exceeded_max_value_) + m_DiscountsLines.get(m_LastPosition).getDiscountPercentsOnStart();
            AppUtils.showToastMessage(m_Activity, msg, 0);
            m_CurrentKeyboardText = Double.toString(m_DiscountsLines.get(m_LastPosition).getDiscountPercents());
        }
        else {
            // Every other case stores the typed value with no limit check.
            m_DiscountsLines.get(m_LastPosition).setDiscountPercents(inputDiscount);
        }

        // The total and the list are refreshed after every keystroke, so the selected row's button
        // shows the new keyboard text.
        updateTotalDiscount();
        ((ArrayAdapter<AProductDiscountLine>)m_ListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public synchronized boolean SetEnterActions() {
        if (m_LastPosition < 0) {
            return false;
        }
        // Enter validates the current row, then moves the selection to the next row only if that
        // row exists and is visible. Otherwise the selection stays where it is.
        checkValidation();
        m_CurrentKeyboardText = Double.toString(m_DiscountsLines.get(m_LastPosition).getDiscountPercents());

        if (m_DiscountsLines.size() > m_LastPosition + 1 && isVisible(m_DiscountsLines.get(m_LastPosition + 1))){
            m_LastPosition++;
            m_CurrentKeyboardText = Double.toString(m_DiscountsLines.get(m_LastPosition).getDiscountPercents());
        }

        // Clearing lastText and setting clearOnNext makes the next digit start a new number
        // instead of appending, and the keyboard's timer is stopped.
        m_Keyboard.lastText = "";
        m_Keyboard.clearOnNext = true;
        m_Keyboard.timer.cancel();
        ((ArrayAdapter<AProductDiscountLine>)m_ListView.getAdapter()).notifyDataSetChanged();

        // Always reports false, whether or not the selection moved.
        return false;
    }

    private void checkLinesValidation() {
        if (m_DiscountsLines != null && m_DiscountsLines.size() > 0){
            for (AProductDiscountLine discountLine : m_DiscountsLines) {
                checkValidation(discountLine);
            }
        }
    }

    private void checkValidation(AProductDiscountLine discountLine) {
        // Only the CannotIncrease and CannotDecrease results produce a toast; any other result is
        // silent.
        switch (discountLine.gatValidation()){
            case CannotIncrease:
                AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.CannotIncreaseDiscount), 150);
                break;
            case CannotDecrease:
                AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.CannotDecreaseDiscount), 150);
                break;
            default:
                break;
        }
    }

    private void checkValidation() {
        // Requires m_LastPosition to be a valid index, which its callers check first.
        checkValidation(m_DiscountsLines.get(m_LastPosition));
        updateTotalDiscount();
        ((ArrayAdapter<AProductDiscountLine>)m_ListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void SetHideActions() {
        // When the keyboard is asked to hide, it is shown again and the rows are rebound.
        m_Keyboard.show();
        ((ArrayAdapter<AProductDiscountLine>)m_ListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void SetTickActions(ProductListAdapter.ButtonType btn, String caption) {
        // A tick applies the pending caption, validates the row, and then re-reads the stored
        // percent so the button shows what was actually accepted.
        if (!m_IsGettingView && m_LastPosition >= 0){
            doOnInput(caption);
            checkValidation();
            m_CurrentKeyboardText = Double.toString(m_DiscountsLines.get(m_LastPosition).getDiscountPercents());

            m_Keyboard.lastText = "";
            m_Keyboard.clearOnNext = true;
            ((ArrayAdapter<AProductDiscountLine>)m_ListView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Backed directly by m_DiscountsLines, so edits made to list elements appear after
     * notifyDataSetChanged without copying.
     */
    public class Adapter extends ArrayAdapter<AProductDiscountLine> {

        public Adapter(Activity activity) {
            super(activity, R.layout.product_discounts_details_item_layout, m_DiscountsLines);
        }

        @Override
        public synchronized View getView(final int position, View convertView, ViewGroup parent) {
            m_IsGettingView = true;
            ViewHolder vh;

            // Views are inflated only when none is recycled; the holder caches the child views in
            // the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = m_Activity.getLayoutInflater().inflate(R.layout.product_discounts_details_item_layout, null);
                vh.EditButton = (Button) convertView.findViewById(R.id.EditButton);
                vh.Text = (TextView) convertView.findViewById(R.id.Text);
                vh.Layout = (LinearLayout) convertView.findViewById(R.id.Layout);
                vh.OriginalDiscount = (TextView) convertView.findViewById(R.id.OriginalDiscount);
                convertView.setTag(vh);
                AutoGuiChangeArrayAdapter.ChangeGui( convertView);
            }

            vh = (ViewHolder)convertView.getTag();

            // Hidden rows stay in the list at their position but collapse with GONE.
            if (!isVisible(m_DiscountsLines.get(position))){
                vh.Layout.setVisibility(View.GONE);
            }
            else {
                vh.Layout.setVisibility(View.VISIBLE);
                vh.OriginalDiscount.setText(AppUtils.formatQuantity(m_DiscountsLines.get(position).getDiscountPercentsOnStart()));
                vh.Text.setText(m_DiscountsLines.get(position).getTypeName());
                // The listener captures this row's position. Tapping selects the row, opens the
                // keyboard if it is closed and rebinds, so the keyboard display moves to this row.
                vh.EditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public synchronized void onClick(View view) {
                        m_CurrentKeyboardText = Double.toString(m_DiscountsLines.get(position).getDiscountPercents());
                        m_LastPosition = position;

                        if (!m_Keyboard.open)
                            m_Keyboard.show();

                        m_Keyboard.clearOnNext = true;
                        notifyDataSetChanged();
                    }
                });

                // Only the selected row shows the in-progress keyboard text; the others show their
                // stored percent.
                if (m_LastPosition == position) {
                    vh.EditButton.setText(m_CurrentKeyboardText);
                } else {
                    vh.EditButton.setText(Double.toString(m_DiscountsLines.get(position).getDiscountPercents()));
                }

                // While the keyboard is open, the selected row's button becomes the keyboard's
                // display and is disabled, and every other button stays tappable.
                if (m_Keyboard.open) {
                    if (m_LastPosition == position) {
                        m_Keyboard.display = vh.EditButton;
                        m_Keyboard.display.setEnabled(false);
                        m_Keyboard.text = m_CurrentKeyboardText;
                        m_Keyboard.lastText = "";
                    } else {
                        vh.EditButton.setEnabled(true);
                    }
                } else {
                    vh.EditButton.setEnabled(true);
                }
            }

            m_IsGettingView = false;

            return convertView;
        }
    }

    private static class ViewHolder {
        public Button EditButton;
        public TextView Text, OriginalDiscount;
        public LinearLayout Layout;
    }

    /**
     * Receives the total discount, the manual discount and the kind of change when OK is pressed,
     * just before the dialog is dismissed.
     */
    protected abstract void onOkClick(double totalDiscount, double manualDiscount, eLineStatusChange lineStatusChange);

    public enum eLineStatusChange{
        NoChange,
        DiscountChanged,
        PromotionDiscountChanged
    }
}
