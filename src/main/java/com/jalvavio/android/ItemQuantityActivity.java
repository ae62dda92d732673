/*
 * Base screen for editing quantities on a list of PaymentSummary lines, with subclasses supplying
 * the document id, views, texts and display choices through abstract methods. onCreate builds the
 * views and lets the subclass set up content; reloadItems then binds items to ItemsAdapter and
 * switches to Replace mode. Tapping a row's button records selectedIndex and opens the custom
 * keyboard. The keyboard callbacks write the typed value into that line, refresh the list and
 * recompute the total. SaveTask writes in the background and then finishes or reloads; the static
 * dataSaved flag makes a resumed screen reload.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;
import app.dialogs.ProgressTask;

import app.callbacks.DialogController;
import app.callbacks.SimpleAction;
import app.callbacks.Toggleable;

import app.ui.BaseActivity;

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

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AlternativeProductPlanner;
import com.jalvavio.BL.PaymentSummary;
import com.jalvavio.BL.ProductStock;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class ItemQuantityActivity extends BaseActivity
       implements DialogController {
    /**
     * Static, so it is shared by every instance of every subclass: SaveTask sets it when a save
     * starts, and onResume clears it and reloads when items exist.
     */
    private static boolean dataSaved;
    protected ListView itemsList;
    protected ClearableAutoCompleteTextView searchView;
    protected Button saveButton;
    protected TextView totalText;
    protected TextView replaceText;
    protected LinearLayout replaceLayout;
    protected Keyboard keyboard;
    protected AlternativeProductPlanner dataManager;

    protected enum EntryMode {
        InsertSearch,
        Replace
    }

    protected EntryMode entryMode;
    private boolean reloadPending = false;

    protected boolean showAllItems = false;
    /**
     * Raw list whose elements are cast to PaymentSummary everywhere. It is null until a subclass
     * fills it, and each loop below skips its work while it is null.
     */
    protected List items = null;
    protected Toggleable currentItem = null;
    /**
     * Position of the row being edited with the keyboard, or -1 when none. onValueChanged indexes
     * items with it, so it must be a valid position whenever the keyboard reports a value.
     */
    protected int selectedIndex = -1;

    /**
     * Caches a row's child views on the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public TextView topValue; // maxQuantity
        public TextView middleValue; // discount
        public TextView bottomValue; // recommended
        public TextView countValue;
        public TextView titleText;
        public TextView subtitleText;
        public AskiEditButton primaryButton;
        public AskiEditButton secondaryButton;
        public TextView valueText;
        public LinearLayout extraLayout;
        public TextView extraText1;
        public TextView extraText2;
        public LinearLayout rowLayout;
    }

    /**
     * Runs the save through ProgressTask: its doInBackground override calls saveData and its
     * onPostExecute override calls onSaveDone. After the write, finishOnSave chooses between
     * closing the screen and reloading it.
     */
    private class SaveTask extends ProgressTask {

        private boolean finishOnSave;

        public SaveTask(Context context, boolean indiciteMode, String message, boolean finishOnSave){
            super(context, indiciteMode, message);
            this.finishOnSave = finishOnSave;
        }

        /**
         * dataSaved is raised before the planner writes the planned quantities for
         * getDocumentId(), so a screen resumed later reloads even if this one finishes right
         * after.
         */
        protected Void saveData(Void... data) {
            dataSaved = true;
            dataManager.savePlannedQuantities(
                    items,
                    getDocumentId()
            );
            return null;
        }

        /**
         * When not finishing, reloads the items and closes the keyboard if it is still open.
         */
        protected void onSaveDone(Void result) {
            super.onPostExecute(result);
            if (finishOnSave) {
                ItemQuantityActivity.this.finish();
            } else {
                ItemQuantityActivity.this.reloadItems();
                if (keyboard.open) {
                    keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveData((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result){
            onSaveDone((Void) result);
        }
    }

    protected class ItemsAdapter extends ArrayAdapter {

        private final Activity activity;

        public ItemsAdapter(Activity activity){
            super(activity, R.layout.item_line_new, items);
            this.activity = activity;
        }

        /**
         * Payable lines are colored by comparing the entered gross amount with the linked
         * payment's case quantity. With 10 cases, 12 gives blue, 8 gives red and 10 gives the
         * default row color; lines that cannot be paid are gray.
         */
        private int getRowColor(PaymentSummary currentLine) {
            if (!currentLine.isPayable()) {
                return Color.GRAY;
            }
            if (currentLine.getGrossAmount() > currentLine.getLinkedPayment().getQtyCases()) {
                return Color.BLUE;
            }
            if (currentLine.getGrossAmount() < currentLine.getLinkedPayment().getQtyCases()) {
                return Color.RED;
            }
            return AppSettings.getInstance().defaultRowColor;
        }

        /**
         * Only payability matters here: gray for lines that cannot be paid, the default row color
         * otherwise.
         */
        private int getButtonColor(PaymentSummary currentLine, boolean isActive) {
            if (!currentLine.isPayable()) {
                return Color.GRAY;
            }
            return AppSettings.getInstance().defaultRowColor;
        }

        /**
         * Points the shared keyboard at this button. The button is disabled while it is being
         * edited, the point key is turned off, the keyboard timer is cancelled, and the keyboard
         * is shown with this button as its display.
         */
        protected void selectButton(AskiEditButton button, int position, final ViewHolder holder) {
            button.button.setEnabled(false);
            keyboard.setPointEnabled(false);
            keyboard.buttonType = ProductListAdapter.ButtonType.BtnCase;
            keyboard.timer.cancel();
            keyboard.show();
            keyboard.display = button.button;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent){
            // items must hold a PaymentSummary at every position the adapter reports, since each
            // row casts its line without a check.
            final PaymentSummary currentLine = (PaymentSummary) items.get(position);

            if(convertView == null){

                final ViewHolder holder = new ViewHolder();

                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.item_line_new, null);

                holder.topValue = convertView.findViewById(R.id.quantity);
                holder.middleValue = convertView.findViewById(R.id.name);
                holder.bottomValue = convertView.findViewById(R.id.rating);
                holder.countValue = convertView.findViewById(R.id.countView);
                holder.titleText = convertView.findViewById(R.id.item_line_item_number);
                holder.subtitleText = convertView.findViewById(R.id.item_line_item_name);
                holder.primaryButton = convertView.findViewById(R.id.btnQuantityDetail);
                holder.secondaryButton = convertView.findViewById(R.id.mainButton);
                holder.extraLayout = convertView.findViewById(R.id.valuesLayout);
                holder.rowLayout = convertView.findViewById(R.id.rowLayout);
                holder.valueText = convertView.findViewById(R.id.content);
                holder.extraText1 = convertView.findViewById(R.id.share_count);
                holder.extraText2 = convertView.findViewById(R.id.view_count);

                convertView.setTag(holder);
            }

            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // Values are cast to int before display, so fractions are dropped: 3.7 cases shows as
            // 3.
            holder.topValue.setText(Integer.toString((int) currentLine.getLinkedPayment().getQtyCases()));
            holder.middleValue.setText(Integer.toString((int) currentLine.getExtraDiscount()));
            holder.bottomValue.setText(Integer.toString((int) currentLine.getLinkedPayment().getRecommendedQtyCases()));
            holder.countValue.setText(Integer.toString((int) currentLine.getOpenAmount()));
            updateVisibility(holder.countValue);
            holder.titleText.setText(getItemTitle(currentLine));
            holder.subtitleText.setText(getItemSubtitle(currentLine));

            // In direct entry the primary button edits the line's gross amount. Otherwise the
            // value text shows that amount, and the secondary button edits the requested quantity
            // of the line's discount info, showing 0 until that info exists.
            if (isDirectEntry()) {
                holder.primaryButton.setSideButtonsVisibility(View.GONE);
                // A button is disabled for the row already being edited and for lines that cannot
                // be paid. Non-payable lines show their tax amount instead of the gross amount.
                holder.primaryButton.button.setEnabled(( selectedIndex != position ) && currentLine.isPayable());
                if (currentLine.isPayable())
                {
                    holder.primaryButton.button.setBackgroundResource(R.drawable.ordered_table_cell_button_style);
                    holder.primaryButton.button.setText(Integer.toString((int) currentLine.getGrossAmount()));
                } else {
                    holder.primaryButton.button.setBackgroundColor(Color.GRAY);
                    holder.primaryButton.button.setText(Integer.toString((int) currentLine.getTaxAmount()));
                }
                holder.rowLayout.setBackgroundColor(getRowColor(currentLine));

                holder.primaryButton.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click stores the position and asks the keyboard to clear its text on
                        // the next key. It then refreshes every row, so the previously edited
                        // row's button is enabled again.
                        selectedIndex = position;
                        keyboard.clearOnNext = true;
                        selectButton(holder.primaryButton, selectedIndex, holder);
                        notifyDataSetChanged();
                        updateTotal();
                    }
                });
            } else {
                holder.primaryButton.setVisibility(View.GONE);
                holder.valueText.setVisibility(View.VISIBLE);
                if (currentLine.isPayable())
                {
                    holder.valueText.setText(Integer.toString((int) currentLine.getGrossAmount()));
                } else {
                    holder.valueText.setText(Integer.toString((int) currentLine.getTaxAmount()));
                }
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setSideButtonsVisibility(View.GONE);
                holder.rowLayout.setBackgroundColor(getButtonColor(currentLine, currentLine.isPayable()));

                holder.secondaryButton.button.setEnabled(( selectedIndex != position ) && currentLine.isPayable());
                if (currentLine.isPayable())
                {
                    holder.secondaryButton.button.setBackgroundResource(R.drawable.ordered_table_cell_button_style);
                } else {
                    holder.secondaryButton.button.setBackgroundColor(Color.GRAY);
                }
                holder.secondaryButton.button.setText((currentLine.getDiscountInfo() != null)
                        ? Integer.toString((int) currentLine.getDiscountInfo().getRequestedQuantity())
                        : "0");

                holder.secondaryButton.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedIndex = position;
                        keyboard.clearOnNext = true;
                        selectButton(holder.secondaryButton, selectedIndex, holder);
                        notifyDataSetChanged();
                        updateTotal();
                    }
                });
            }

            // Rows are rebuilt on every notifyDataSetChanged and recycled views may change. The
            // selected row therefore re-selects its current button, so the open keyboard keeps
            // displaying into the view that is on screen.
            if (keyboard.open && selectedIndex != -1 && selectedIndex == position) {
                if (isDirectEntry()) {
                    selectButton(holder.primaryButton, selectedIndex, holder);
                } else {
                    selectButton(holder.secondaryButton, selectedIndex, holder);
                }
            }

            if (isExtraVisible()) {
                holder.extraLayout.setVisibility(View.VISIBLE);
            } else {
                holder.extraLayout.setVisibility(View.GONE);
            }

            // Hook for subclasses to adjust a bound row; the base version does nothing.
            onRowBound(holder, position);

            return convertView;
        }
    }

    private void updateVisibility(View counterTextView) {
        // The counter is shown when isSummaryHidden returns true and removed from the layout
        // otherwise.
        final int hideInt = isSummaryHidden() ? View.VISIBLE : View.GONE;
        counterTextView.setVisibility(hideInt);
    }

    /**
     * With unsaved changes, asks whether to save: yes saves and finishes afterwards only when
     * needToSave is true, and no finishes only when needToSave is true. Without changes, the
     * screen finishes when needToSave is true and nothing happens otherwise.
     */
    protected void confirmExit(final boolean needToSave) {
        if(hasChanges()){
            new ConfirmDialog(this, getString(R.string.save_message)){
                @Override
                protected void OnYesClick(){
                    startSave(ItemQuantityActivity.this, needToSave);
                }

                @Override
                protected void OnNoClick(){
                    if (needToSave){
                        finish();
                    }
                }
            }.Show();
        } else if (needToSave) {
            finish();
        }
    }

    protected void initViews() {
        entryMode = EntryMode.InsertSearch;
        replaceText = findViewById(R.id.txtReplace);
        replaceLayout = findViewById(R.id.layoutReplace);
        screenHelper.getSubtitleView().setText(R.string.source_totals);
        saveButton = findViewById(R.id.btnSave);
        totalText = findViewById(R.id.txtTotal);
        dataManager = new AlternativeProductPlanner(this);

        // The subclass factories supply the list, keyboard and search field before any listener is
        // attached, and the keyboard starts hidden.
        itemsList = createListView();
        keyboard = createKeyboard();
        keyboard.callback = this;
        keyboard.panel = createKeyboard();
        keyboard.hide();
        searchView = createSearchView();
        searchView.setSuggestions(null);
        searchView.setHint(getHintResource());
        // Touching the search field closes the custom keyboard first; returning false lets the
        // field still handle the touch normally.
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (keyboard.open) {
                    keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);
                }
                return false;
            }
        });
        searchView.setOnShowAllClickListener(new SimpleAction() {
            @Override
            public void run() {
                showAllItems = true;
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Any non-blank text ends show-all mode; clearing the text leaves showAllItems as it
            // was.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().trim().length() > 0) {
                    showAllItems = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        final View counterTextView = findViewById(R.id.countColumnView);
        updateVisibility(counterTextView);
        // The top layout and total are made visible only when the summary is shown; otherwise they
        // keep the visibility set in the layout.
        if (!isSummaryHidden()) {
            findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
            totalText.setVisibility(View.VISIBLE);
        }
    }

    protected abstract String getDocumentId();

    protected abstract ListView createListView();

    protected abstract Keyboard createKeyboard();

    protected abstract ClearableAutoCompleteTextView createSearchView();

    protected abstract int getHintResource();

    protected abstract boolean isSummaryHidden();

    protected abstract boolean isExtraVisible();

    protected abstract String getItemTitle(PaymentSummary item);

    protected abstract String getItemSubtitle(PaymentSummary item);

    protected abstract boolean isDirectEntry();

    protected abstract String getScreenTitle();

    protected abstract String getReplaceText();

    protected abstract void setupContent();

    /**
     * Only payable lines count: a non-payable line with an adjustment is not a change, and a null
     * or empty list has none.
     */
    public boolean hasChanges() {
        if(items != null){
            for(PaymentSummary line : (List<PaymentSummary>) items){
                if (line.hasAdjustment() && line.isPayable()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected abstract void clearItems();

    /**
     * With changes, returning to search asks first and leaves the lines as they are. The no-supply
     * layout is hidden only on the path without changes.
     */
    public void OnChangeSelectionClick(View view) {
        if (hasChanges()) {
            new ConfirmDialog(this, getString(R.string.save_discards_message)){
                @Override
                protected void OnYesClick(){
                    entryMode = EntryMode.InsertSearch;
                    switchMode(true);
                }

                @Override
                protected void OnNoClick(){
                }
            }.Show();
        } else {
            findViewById(R.id.noSupplyLayout).setVisibility(View.GONE);
            entryMode = EntryMode.InsertSearch;
            switchMode(true);
        }
    }

    /**
     * Fills every payable line with its recommended case quantity. If the keyboard is open, it
     * clears the selection and hides the keyboard; if closed, it runs onKeyboardClosed directly so
     * the list is redrawn.
     */
    public void OnRecommendedButtonClick(View view) {
        if(items != null){
            for(PaymentSummary line : (List<PaymentSummary>) items) {
                if (line.isPayable()) {
                    line.setGrossAmount(line.getLinkedPayment().getRecommendedQtyCases());
                }
            }
        }

        updateSaveButton();
        if (keyboard.open) {
            selectedIndex = -1;
            keyboard.hide();
        } else {
            onKeyboardClosed();
        }
        updateTotal();
    }

    public void OnSaveButtonClick(View view) {
        startSave(this, false);
    }

    /**
     * Same flow as OnRecommendedButtonClick, but sets every payable line's gross amount to 0.
     */
    public void OnZeroButtonClick(View view) {
        if(items != null){
            for(PaymentSummary line : (List<PaymentSummary>) items) {
                if (line.isPayable()) {
                    line.setGrossAmount(0);
                }
            }
        }
        updateSaveButton();
        if (keyboard.open) {
            selectedIndex = -1;
            keyboard.hide();
        } else {
            onKeyboardClosed();
        }
        updateTotal();
    }

    protected void onRowBound(ViewHolder holder, int position) {

    }

    /**
     * Starts from the first line's due amount and subtracts each payable line's adjustment: due
     * 100 with adjustments 30 and 20 gives 50. The result is 0 when the summary is hidden or the
     * list is null or empty, and it is truncated to an int when shown.
     */
    protected void updateTotal() {
        double total = 0d;
        if(!isSummaryHidden() && items != null && items.size() > 0){
            total = ((PaymentSummary) items.get(0)).getDueAmount();
            for (PaymentSummary currentPaymentSummary : (List<PaymentSummary>) items) {
                if (currentPaymentSummary.isPayable()) {
                    total -= currentPaymentSummary.getAdjustment();
                }
            }
        }

        totalText.setText(Integer.toString((int) total));
    }

    protected void updateSaveButton() {
        saveButton.setEnabled(hasChanges());
    }

    /**
     * Search mode clears the field and brings up the soft keyboard on it; replace mode hides the
     * search field and shows the subclass's replace text.
     */
    protected void switchMode(boolean cleanUpSearch) {
        switch (entryMode) {
            case InsertSearch:
                searchView.setVisibility(View.VISIBLE);
                searchView.setText("");
                replaceLayout.setVisibility(View.GONE);
                AppUtils.showKeyboard(this, searchView);
                break;
            case Replace:
                searchView.setVisibility(View.GONE);
                replaceLayout.setVisibility(View.VISIBLE);
                replaceText.setText(getReplaceText());
                break;
        }
    }

    @Override
    public void onValueSet(ProductListAdapter.ButtonType buttonType, String value) {
        // The adapter is refreshed before the total. An exception, such as a missing adapter
        // before the first reload, is ignored so the total still updates.
        try {
            ((ArrayAdapter) itemsList.getAdapter()).notifyDataSetChanged();
        } catch (Exception ignored) {}
        updateTotal();
    }

    @Override
    public void onBackPressed() {
        confirmExit(true);
    }

    @Override
    public void onKeyboardClosed() {
        selectedIndex = -1;
        try {
            ((ArrayAdapter) itemsList.getAdapter()).notifyDataSetChanged();
        } catch (Exception ignored) {}
        updateTotal();
    }

    /**
     * Writes the typed value into the line at selectedIndex: the gross amount in direct entry,
     * otherwise the requested quantity of the line's discount info. That info is created for the
     * document, with a zero credit amount, the first time. Double.parseDouble throws
     * NumberFormatException on non-numeric input, and nothing here catches it.
     */
    @Override
    public void onValueChanged(ProductListAdapter.ButtonType buttonType, String newInput) {
        double newQuantity = Double.parseDouble(newInput);
        if (isDirectEntry()) {
            ((PaymentSummary) items.get(selectedIndex)).setGrossAmount(newQuantity);
        } else {
            if (((PaymentSummary) items.get(selectedIndex)).getDiscountInfo() == null) {
                ((PaymentSummary) items.get(selectedIndex)).setDiscountInfo(new ProductStock(this, getDocumentId()));
                ((PaymentSummary) items.get(selectedIndex)).setCreditAmount(0);
            }
            ((PaymentSummary) items.get(selectedIndex)).getDiscountInfo().setRequestedQuantity(newQuantity);
        }
        updateSaveButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before initViews, which looks up views by id in this layout;
        // setupContent then runs with those views ready.
        setContentView(R.layout.item_quantity_activity);
        initViews();
        setupContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload is needed when a save has happened since the last resume. Without items, or
        // with no reload pending, only the title and save button are refreshed.
        if( items != null && (dataSaved || reloadPending) ) {
            dataSaved = false;
            reloadPending = false;
            reloadItems();
        } else {
            screenHelper.getTitleView().setText(getScreenTitle());
            updateSaveButton();
        }
    }

    public void startSave(Context context, boolean finishOnSave) {
        new SaveTask(context, false, getString(R.string.saving_message), finishOnSave).execute(new Void[0]);
    }

    /**
     * Calls the subclass's clearItems before binding. The adapter is replaced only when items is
     * non-null, and the screen always ends in Replace mode.
     */
    public void reloadItems(){
        clearItems();
        screenHelper.getTitleView().setText(getScreenTitle());
        if(items != null){
            itemsList.setAdapter(new ItemsAdapter(this));
        }
        updateSaveButton();
        updateTotal();
        entryMode = EntryMode.Replace;
        switchMode(false);
    }

    @Override
    public boolean canAccept() {
        keyboard.hide();
        updateTotal();
        return false;
    }
}
