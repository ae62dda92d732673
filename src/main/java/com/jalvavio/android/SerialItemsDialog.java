/*
 * Edits the serial numbers of one document line on a deep copy of its serials, and writes that
 * copy back to the line only when the user saves. Codes come from typing, from Enter in the input
 * field, or from a scanner's key stream. Each code can carry a remark chosen from a picker. Rows
 * can be selected for editing, deselected or deleted. currentItem is the shared state: a fresh
 * Serial means a new entry is being built, and an instance already in items means that row is
 * being updated. Almost every action ends in refreshAll, which rebuilds the input, remark,
 * quantity summary, add button, list and input enabled state from items and currentItem.
 */
package com.jalvavio.android;

import app.callbacks.Identifiable;
import app.dialogs.ConfirmDialog;
import app.dialogs.ProgressTask;
import app.dialogs.ResizableDialog;
import app.helpers.DeepCopier;
import androidx.core.content.ContextCompat;
import app.ui.ItemPickerDialog2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Serial;
import com.jalvavio.BL.SerialManager;
import com.jalvavio.BL.SerialOptions;
import com.jalvavio.BL.SerialRemark;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SerialItemsDialog extends ResizableDialog {

    /**
     * Set only by setCloseVisible. While it is false, back presses are ignored, so the dialog can
     * end only through saveAndClose.
     */
    private boolean allowClose;
    private Activity activity;
    /**
     * Working copy of the serials. The adapter is built over this same list instance, so it must
     * not be reassigned after bindAdapter, or the list view would keep showing the old list.
     */
    private List items;
    private DocumentLine document;
    private SerialManager serialManager;
    /**
     * Remark choices for the picker; loaded only when remarks are not Disabled.
     */
    private List availableSerials;
    private ListView itemList;
    private EditText serialInput;
    private Button saveButton;
    private Button addButton;
    private Button closeButton;
    private Button remarkButton;
    private TextView remarkText;
    private TextView summaryText;
    private TextView nameText;
    private TextView codeText;
    /**
     * Collects characters from scanner key presses until Enter arrives.
     */
    private String scannedBuffer = "";
    /**
     * Either a fresh Serial not yet in items (New) or an element of items selected for editing
     * (Update); compared with equals and contains.
     */
    private Serial currentItem;
    private OpenMode openMode;

    public SerialItemsDialog(Activity context, SerialManager manager, DocumentLine docLine, OpenMode openMode){
        super(context);
        activity = context;
        serialManager = manager;
        document = docLine;
        this.openMode = openMode;
    }



    /**
     * Always validates the current text of the input field, whatever set it. doInBackground hands
     * the array straight back, so the work runs in the task's onPostExecute.
     */
    private void submitInput() {
        new SaveSerialsTask(activity).execute(new String[]{serialInput.getText().toString()});
    }

    /**
     * If checkSerialCount returns true the copy is saved and the dialog closes. A
     * MissingSerialsException asks for confirmation before saving anyway. An
     * AInvalidSerialsException only shows its message. A false result does nothing.
     */
    private void saveItem() {
        try {
            if (serialManager.checkSerialCount(document, items)) {
                saveAndClose();
            }
        } catch (SerialManager.MissingSerialsException e) {
            new ConfirmDialog(activity, e.getMessage() + ". " + activity.getString(R.string.save)) {
                @Override
                protected void OnYesClick() {
                    saveAndClose();
                }

                @Override
                protected void OnNoClick() {
                }
            }.Show();

        } catch (SerialManager.AInvalidSerialsException e) {
            AppUtils.showToastMessage(activity, e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    private void openRemarkDialog(final boolean submitAfter) {
        // Stays null when the current item has no remark, because the exception from the chained
        // call is swallowed. The picker then gets an empty preselection.
        String selectedCustomerFilterId = null;
        try {
            selectedCustomerFilterId = getCurrentItem().getRemark().getId();
        } catch (Exception ignored) {
        }
        // The picker may be skipped unless remarks are Mandatory.
        boolean allowSkip = serialManager.getSettings().getSerialOptionsRemark() != SerialOptions.eSerialOptionsRemark.Mandatory;
        ItemPickerDialog2 getRemark = new ItemPickerDialog2(activity, availableSerials, selectedCustomerFilterId == null ? "" : selectedCustomerFilterId, allowSkip) {
            public void applyFilter(SerialRemark filter) {
                getCurrentItem().setRemark(filter);
                refreshAll();
                // submitAfter is true when a save failed for lack of a remark, so the pending code
                // is submitted again with the remark now attached.
                if (submitAfter) {
                    submitInput();
                }
                // When a listed row was being edited from the remark button, the remark is applied
                // to that row directly and the selection is cleared.
                if (!submitAfter && items.contains(getCurrentItem())) {
                    setCurrentItem(new Serial());
                    refreshAll();
                }
            }

            @Override
            public void onItemConfirmed(Identifiable item) {
                applyFilter((SerialRemark) item);
            }


            @Override
            public void onFinished() {

            }
        };
        getRemark.show();
    }

    private ArrayAdapter getAdapter() {
        return ((ArrayAdapter) itemList.getAdapter());
    }

    private int remarkVisibility() {
        return isSerialsEnabled() ? View.VISIBLE : View.GONE;
    }

    /**
     * Update exactly when the current item is already in the list; otherwise New.
     */
    private ItemEditState getEditState() {
        ItemEditState state = ItemEditState.New;
        if (items.contains(getCurrentItem())) {
            state = ItemEditState.Update;
        }
        return state;
    }

    /**
     * OpenedBySystem hides the close button and blocks back, so the user must save to leave.
     */
    private void applyOpenMode() {
        switch (openMode) {
            case OpenedBySystem:
                setCloseVisible(false);
                break;
            case OpenedByUser:
                setCloseVisible(true);
                break;
        }
    }

    private void bindViews() {
        itemList = findViewById(R.id.activity_orderlines_SerialItems_ListView);
        serialInput = findViewById(R.id.part_serial_item_edit_serial_no);
        saveButton = findViewById(R.id.part_serial_item_save);
        addButton = findViewById(R.id.edit_serial_item_add_btn);
        closeButton = findViewById(R.id.close_button);
        remarkButton = findViewById(R.id.edit_serial_item_get_remark_btn);
        remarkText = findViewById(R.id.part_serial_item_remark);
        summaryText = findViewById(R.id.part_serial_items_summary);
        nameText = findViewById(R.id.activity_orderline_serial_item_edit_Name);
        codeText = findViewById(R.id.activity_orderline_serial_item_edit_Code);
    }

    private void initScreen() {
        applyOpenMode();
        nameText.setText(document.ProductName);
        codeText.setText(document.ProductId);
        remarkButton.setVisibility(remarkVisibility());
        remarkText.setVisibility(remarkVisibility());
    }

    private boolean isSerialsEnabled() {
        return serialManager.getSettings().getSerialOptionsRemark() != SerialOptions.eSerialOptionsRemark.Disabled;
    }

    private boolean hasInputText() {
        boolean hasInput = false;
        try {
            // Whitespace-only text counts as no input.
            hasInput = serialInput.getText().toString().trim().length() > 0;
        } catch (Exception ignored) {
        }
        return hasInput;
    }

    private void loadItems() {
        if (document.getSerials() == null) {
            items = new ArrayList();
        } else {
            // The copy keeps edits off the document's own list until saveToDocument, so closing
            // without saving discards them.
            items = (List) new DeepCopier().copy((ArrayList) document.getSerials());
        }

        setCurrentItem(new Serial());
        // availableSerials stays null when remarks are Disabled; the remark button then gets no
        // listener and is hidden.
        if (isSerialsEnabled()) availableSerials = serialManager.loadSerialRemarks();

    }

    private void bindAdapter() {
        itemList.setAdapter(new SerialItemAdapter(activity));
    }

    private void setupAddButton() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput();
            }
        });
    }


    private void setupKeyListeners() {
        // Scanner input is caught as key events on the layout. Returning false lets each event
        // continue to other handlers.
        findViewById(R.id.part_serial_item_layout).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                handleKey(keyCode, event);
                return false;
            }
        });
        findViewById(R.id.part_serial_item_layout).setFocusable(true);
        findViewById(R.id.part_serial_item_layout).requestFocus();
        // Non-editable children send focus back to the layout, so scanner keys keep reaching the
        // listener above.
        attachFocusRedirects((ViewGroup) findViewById(R.id.part_serial_item_layout), findViewById(R.id.part_serial_item_layout));
    }

    private void setupCloseButton() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setCloseVisible(boolean closeVisible) {
        closeButton.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        allowClose = closeVisible;
    }

    /**
     * Builds text such as the quantity label followed by 3/5 for three items against an expected
     * 5. The colour turns white only when checkSerialCount returns true; otherwise it stays red.
     * Any failure to build the text leaves it empty.
     */
    private void refreshSummary() {
        String summaryString = "";
        int color = Color.RED;
        try {
            summaryString = activity.getString(R.string.common_QTY) + " " + items.size() + "/" + serialManager.getExpectedQuantity(document);
        } catch (Exception ignored) {
        }
        try {
            if (serialManager.checkSerialCount(document, items)) {
                color = Color.WHITE;
            }
        } catch (SerialManager.AInvalidSerialsException e) {
        }
        summaryText.setText(summaryString);
        summaryText.setTextColor(color);
    }

    private void setupInputListeners() {
        serialInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down Enter is handled. It marks the current item as not manual,
                // submits, and is consumed so it does not also add a newline.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    getCurrentItem().setIsManual(false);
                    submitInput();
                    return true;
                }
                return false;
            }
        });
        serialInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    refreshAddButton();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fires on both gaining and losing focus, since the boolean is ignored, and sends focus to
     * targetView either way.
     */
    private void redirectFocus(View tv, final View targetView) {
        tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                targetView.requestFocus();
            }
        });
    }

    private void setupListeners() {
        setupRemarkButton();
        setupAddButton();
        setupSaveButton();
        setupCloseButton();
        setupKeyListeners();
        setupInputListeners();
    }

    private void setupSaveButton() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveItem();
            }
        });
    }

    private void setupRemarkButton() {
        // With remarks Disabled the button gets no listener; initScreen has already hidden it.
        if (isSerialsEnabled()) {
            remarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRemarkDialog(false);
                }
            });
        }
    }

    private void refreshRemark() {
        if (isSerialsEnabled()) {
            String remark = "";
            try {
                // A missing current remark or description leaves the text empty, because the
                // exception is swallowed.
                if (!AppUtils.isEmpty3(getCurrentItem().getRemark().getDescription())) {
                    remark = getCurrentItem().getRemark().getDescription();
                }
            } catch (Exception ignored) {
            }
            remarkText.setText(remark);
        }

    }

    private void refreshInput() {
        String input = "";
        try {
            if (!AppUtils.isEmpty3(getCurrentItem().getCode())) {
                input = getCurrentItem().getCode();
            }
        } catch (Exception ignored) {
        }
        serialInput.setText(input);
    }

    /**
     * refreshInput's setText fires the text watcher, which already refreshes the add button. The
     * explicit call still covers the case where the text does not change. The adapter is notified
     * so row tints follow the new currentItem.
     */
    private void refreshAll() {
        refreshInput();
        refreshRemark();
        refreshSummary();
        refreshAddButton();
        getAdapter().notifyDataSetChanged();
        refreshInputEnabled();
    }

    private void saveAndClose() {
        saveToDocument();
        dismiss();
    }

    /**
     * New: the button reads + and is enabled only when there is non-blank input. Update: it is
     * always enabled and shows the save label.
     */
    private void refreshAddButton() {
        String buttonText;
        switch (getEditState()) {
            case New:
                addButton.setEnabled(hasInputText());
                buttonText = "+";
                break;
            case Update:
                addButton.setEnabled(true);
                buttonText = activity.getString(R.string.btnSaveText);
                break;
            default:
                buttonText = null;
                break;
        }
        addButton.setText(buttonText);
    }

    /**
     * While a listed row is selected, its code shows in a disabled field, so an update keeps the
     * code and can only change the remark.
     */
    private void refreshInputEnabled() {
        serialInput.setEnabled(!items.contains(getCurrentItem()));
    }

    private void saveToDocument() {
        document.setSerials(items);

    }

    /**
     * Replaces the field's text with the scanned buffer, so the submitted code is exactly what was
     * scanned.
     */
    private void submitScanned(String serial) {
        serialInput.setText(serial);
        submitInput();
    }




    @Override
    protected int getLayoutId() {
        return R.layout.part_serial_items_dialog;
    }

    @Override
    public void onBackPressed() {
        if (allowClose) {
            super.onBackPressed();
        }

    }

    /**
     * Views must be bound first. loadItems must precede bindAdapter because the adapter captures
     * items. refreshAll needs the adapter, and listeners attach last so the initial refresh fires
     * none of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        loadItems();
        initScreen();
        bindAdapter();
        refreshAll();
        setupListeners();
    }

    // Collects scanner key presses (digits and letters) and submits them on Enter.
    protected void handleKey(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
                char pressedKey = (char) event.getUnicodeChar();
                scannedBuffer += pressedKey;
            } else if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                submitScanned(scannedBuffer);
                scannedBuffer = "";
            }
        }
    }

    /**
     * Walks the whole tree under root. Every nested ViewGroup is redirected and also descended
     * into. Leaf views are redirected unless they are EditText or AutoCompleteTextView, which can
     * still take focus for typing.
     */
    protected void attachFocusRedirects(ViewGroup root, View redirectTo) {
        if (root.getChildCount() > 0) {
            for (int i = 0; i < root.getChildCount(); i++) {
                View child = root.getChildAt(i);
                if (child instanceof ViewGroup) {
                    redirectFocus(child, redirectTo);
                    attachFocusRedirects((ViewGroup) child, redirectTo);
                } else if (!(child instanceof EditText) && !(child instanceof AutoCompleteTextView)) {
                    redirectFocus(child, redirectTo);
                }
            }
        }
    }

    public Serial getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(Serial item) {
        this.currentItem = item;

    }

    private class SaveSerialsTask extends ProgressTask {
        /**
         * True only after an existing row was updated, so onSaveResult refreshes the input before
         * the full refresh.
         */
        private boolean saved = false;

        public SaveSerialsTask(Context context) {
            super(context, false, activity.getString(R.string.lbSaving), false);
        }

        /**
         * Validates the untrimmed text, but stores the trimmed text as the code. The item list
         * goes to validateNewSerial only for a new entry and null for an update. The result is the
         * first AInvalidSerialsException met, or null on success; any other exception is swallowed
         * and also gives null.
         */
        protected SerialManager.AInvalidSerialsException saveSerial(String... newSerial) {
            SerialManager.AInvalidSerialsException status = null;
            try {
                if (serialManager.validateNewSerial(document, newSerial[0], getEditState() == ItemEditState.New ? items : null)) {
                    getCurrentItem().setCode(serialInput.getText().toString().trim());
                    try {
                        // The item is added or the selection cleared only when checkRemarkPresent
                        // returns true. A MissingSerialRemarkException thrown here reaches
                        // onSaveResult, which opens the remark picker.
                        if (serialManager.checkRemarkPresent(document, getCurrentItem())) {
                            switch (getEditState()) {
                                case New:
                                    // The item goes into the list first, then a fresh Serial
                                    // becomes current, so the next code starts a new entry.
                                    items.add(getCurrentItem());
                                    setCurrentItem(new Serial());
                                    break;
                                case Update:
                                    setCurrentItem(new Serial());
                                    saved = true;
                                    break;
                            }
                        }
                    } catch (SerialManager.AInvalidSerialsException e) {
                        status = e;
                    }

                }

            } catch (SerialManager.AInvalidSerialsException e) {
                status = e;
            } catch (Exception ignored) {
            }
            return status;
        }

        protected void onSaveResult(SerialManager.AInvalidSerialsException result) {
            super.onPostExecute(result);
            if (saved) {
                refreshInput();
            }
            refreshAll();
            // A missing remark opens the picker with submitAfter set; any other validation error
            // is shown as a toast.
            if (result != null) {
                if (result instanceof SerialManager.MissingSerialRemarkException) {
                    openRemarkDialog(true);
                } else if (result != null) {
                    AppUtils.showToastMessage(activity, result.getMessage(), Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return objects;
        }

        @Override
        protected void onPostExecute(Object o) {
            onSaveResult(saveSerial((String[]) o));
        }
    }

    /**
     * Backed by the dialog's items list, so changes to items appear after notifyDataSetChanged.
     */
    public class SerialItemAdapter extends ArrayAdapter {
        private final ColorStateList selectedTint;

        public SerialItemAdapter(Activity activity) {
            super(activity, R.layout.part_serial_item, items);
            selectedTint = ContextCompat.getColorStateList(activity, R.color.Selected);

        }

        /**
         * If the deleted row is the one being edited, the selection is reset first so currentItem
         * does not point at a removed entry. The row is removed by its position at the time it was
         * drawn.
         */
        private void confirmDelete(final Serial item, final int position) {
            new ConfirmDialog(activity, activity.getString(R.string.common_areYouSureDelete)) {
                @Override
                protected void OnYesClick() {
                    if (item.equals(getCurrentItem())) {
                        setCurrentItem(new Serial());
                    }
                    items.remove(position);
                    refreshAll();
                }

                @Override
                protected void OnNoClick() {
                }
            }.Show();
        }

        public void updateRowTint(Serial item, ItemViewHolder holder) {
            // Rows equal to currentItem get the Selected tint; all others lose any tint left from
            // a recycled view.
            holder.rowLayout.setBackgroundTintList(getCurrentItem().equals(item) ? selectedTint : null);
        }


        /**
         * Recycled rows keep their holder in the view tag. The delete and row listeners are set
         * again on every call, so they capture this call's position and item, not those of the row
         * the view last showed.
         */
        @Override
        public synchronized View getView(int position, View convertView, ViewGroup parent) {
            final Serial item = (Serial) items.get(position);
            SerialItemAdapter adapter = this;
            RowClickListener rowListener = new RowClickListener(position);

            if (convertView == null) {
                ItemViewHolder holder = new ItemViewHolder();
                convertView = activity.getLayoutInflater().inflate(R.layout.part_serial_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.part_serial_item_name);
                holder.valueText = (TextView) convertView.findViewById(R.id.part_serial_item_remark);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.part_serial_item_delete);
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.part_serial_item_layout);
                convertView.setTag(holder);
            }
            ItemViewHolder itemViewHolder = ((ItemViewHolder) convertView.getTag());
            itemViewHolder.titleText.setText(item.getCode());
            if (serialManager.getSettings().getSerialOptionsRemark() == SerialOptions.eSerialOptionsRemark.Disabled) {
                itemViewHolder.valueText.setVisibility(View.GONE);
            } else {
                itemViewHolder.valueText.setVisibility(View.VISIBLE);
                if (item.getRemark() != null) {
                    itemViewHolder.valueText.setText(item.getRemark().getText());
                } else {
                    itemViewHolder.valueText.setText("");
                }
            }
            itemViewHolder.deleteButton.setOnClickListener(view -> adapter.confirmDelete(item, position));

            // Rows can be selected for editing only when remarks are enabled; otherwise the only
            // row action is delete.
            if (serialManager.getSettings().getSerialOptionsRemark() != SerialOptions.eSerialOptionsRemark.Disabled) {
                itemViewHolder.rowLayout.setOnClickListener(rowListener);
                itemViewHolder.valueText.setOnClickListener(rowListener);
                itemViewHolder.titleText.setOnClickListener(rowListener);
            }
            updateRowTint(item, itemViewHolder);

            return convertView;
        }
    }

    /**
     * Tapping the selected row deselects it, starting a new entry; tapping any other row makes it
     * current for Update.
     */
    private class RowClickListener implements View.OnClickListener {
        private int position;

        public RowClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (getCurrentItem().equals(items.get(position))) {
                setCurrentItem(new Serial());
            } else {
                setCurrentItem((Serial) items.get(position));
            }
            refreshAll();
        }
    }

    private static class ItemViewHolder {
        public TextView titleText;
        public TextView valueText;
        public ImageButton deleteButton;
        public LinearLayout rowLayout;
    }

    private enum ItemEditState {
        New,
        Update

    }

    public enum OpenMode {
        OpenedByUser,
        OpenedBySystem

    }
}
