/*
 * Lets the user enter serial codes for one document line and writes the resulting list back to
 * that line. m_Serials starts as a DeepCloneCreator result built from the line's serials (or a new
 * empty list), and it reaches the line only through updateLine when OK is accepted. Codes come
 * from the edit text, the apply button, or key events buffered at the main layout. ApplyAsync
 * validates each code through the SerialManager and either adds the selected serial or updates it.
 * Every state change ends in updateAll, which redraws all views from m_Serials and
 * m_SelectedSerial.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.Serial;
import com.jalvavio.BL.SerialManager;
import com.jalvavio.BL.SerialOptions;
import com.jalvavio.BL.SerialRemark;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Utilities.DeepCloneCreator;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class SerialsDialog extends AutoFitDialog {

    /**
     * OpenedBySystem hides the cancel button and blocks back; OpenedByUser allows both (see
     * initiateCancelOption).
     */
    public enum eSerialsDialogMode {
        OpenedByUser,
        OpenedBySystem
    }

    private Activity m_Activity;
    private SerialManager m_Manager;
    private eSerialsDialogMode m_DialogMode;
    private DocumentLine m_Line;
    /**
     * Working list that the list adapter wraps directly, so adds and removes show up once
     * updateAll calls notifyDataSetChanged.
     */
    private List<Serial> m_Serials;
    /**
     * Loaded only when remarks are not Disabled; otherwise it stays null.
     */
    private List<SerialRemark> m_Remarks;
    /**
     * Read by onBackPressed; the cancel button also goes through onBackPressed, so this one flag
     * governs both ways out.
     */
    private boolean m_IsCancelEnabled;

    private ListView m_ListView;
    private Button m_OkButton;
    private Button m_ApplyButton;
    private Button m_CancelButton;
    private Button m_RemarksButton;
    private TextView m_RemarkTextView;
    private TextView m_CapacityTextView;
    private TextView m_ProductIdTextView;
    private TextView m_ProductNameTextView;

    /**
     * Either a fresh Serial that is not in m_Serials (New mode) or an element of m_Serials (Update
     * mode); loadData sets it before any view reads it.
     */
    private Serial m_SelectedSerial;
    private EditText m_EditText;
    /**
     * Collects characters from key events reaching MainLayout until an Enter key flushes them.
     */
    private String barcodeBufferString = "";

    public SerialsDialog(Activity i_Activity, SerialManager i_Manager, DocumentLine i_Line,
            eSerialsDialogMode i_DialogMode) {
        super(i_Activity);

        m_Activity = i_Activity;
        m_Manager = i_Manager;
        m_Line = i_Line;
        m_DialogMode = i_DialogMode;
    }

    /**
     * Order matters: views must be looked up first; m_Serials must exist before setAdapter hands
     * it to the adapter; updateAll needs the adapter; listeners come last so that the initial
     * setText in updateAll is not treated as a user edit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initiateReferences();
        loadData();
        initiateViews();
        setAdapter();
        updateAll();
        setListeners();
    }

    private void setListeners() {
        setRemarkSelectionListener();
        setApplySelectionListener();
        setOkButtonListener();
        setCancelButtonListener();
        setBarcodeListeners();
        setEditTextListeners();
    }

    private void setEditTextListeners() {
        
        // Only the ACTION_DOWN of Enter is consumed; it clears the manual flag on the selected
        // serial and then applies the current text.
        m_EditText.setOnKeyListener(new View.OnKeyListener() {
            
            @Override
            public boolean onKey(View p_V, int p_KeyCode, KeyEvent p_Event) {
                
                if ((p_Event.getAction() == KeyEvent.ACTION_DOWN) && (p_KeyCode == KeyEvent.KEYCODE_ENTER)) {
                    getSelectedSerial().setIsManual(false);
                    doOnApplyButtonClick();
                    return true;
                }
                
                return false;
                
            }
        });
        
        // In New mode the apply button depends on the text being non-blank, so every edit
        // re-evaluates it.
        m_EditText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try
                {
                    updateApplyButton();
                }
                catch ( Exception ex )
                {
                    
                }
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        
    }

    /**
     * The listener returns false, so key events still continue on to other handlers. Focus is
     * pinned to MainLayout so that key input lands on its listener even when no edit field is
     * focused.
     */
    private void setBarcodeListeners() {
        findViewById(R.id.MainLayout).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                barcodeKeyListener(keyCode, event);
                return false;
            }
        });

        findViewById(R.id.MainLayout).setFocusable(true);
        findViewById(R.id.MainLayout).requestFocus();
        changeViewsFocusListenerRecursive((ViewGroup) findViewById(R.id.MainLayout),
                findViewById(R.id.MainLayout));
    }

    /**
     * Walks the whole view tree. Every ViewGroup and every leaf except EditText and
     * AutoCompleteTextView gets a listener that hands focus back to MainLayout. For example, in a
     * row holding a Button and the EditText, the row and the Button bounce focus, while the
     * EditText can still take focus for typing.
     */
    protected void changeViewsFocusListenerRecursive(ViewGroup i_Layout, View i_ViewToChangeFocusTo) {
        if (i_Layout.getChildCount() > 0) {
            for (int j = 0; j < i_Layout.getChildCount(); j++) {
                View v = i_Layout.getChildAt(j);
                if (v instanceof ViewGroup) {
                    setFocusChangeListener(v, i_ViewToChangeFocusTo);
                    changeViewsFocusListenerRecursive(((ViewGroup) v), i_ViewToChangeFocusTo);
                } else {
                    if (!(v instanceof EditText) && !(v instanceof AutoCompleteTextView)) {
                        setFocusChangeListener(v, i_ViewToChangeFocusTo);
                    }
                }
            }
        }
    }

    private void setFocusChangeListener(View i_View, final View i_ViewToChangeFocusTo) {
        i_View.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both focus gain and loss, because hasFocus is not checked.
                i_ViewToChangeFocusTo.requestFocus();
            }
        });
    }

    /**
     * Only digits and letters are buffered, using getUnicodeChar so the character reflects the
     * event's meta state. Enter flushes even an empty buffer. For example, KEYCODE_1, KEYCODE_2,
     * KEYCODE_ENTER calls barcodeScanned("12") and resets the buffer. All other keys are ignored.
     */
    protected void barcodeKeyListener(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
                    || (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z)) {
                char unicodeChar = (char) event.getUnicodeChar();
                barcodeBufferString += unicodeChar;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                barcodeScanned(barcodeBufferString);
                barcodeBufferString = "";
            }
        }
    }

    private void barcodeScanned(String barcode) {
        // ApplyAsync reads its input from m_EditText, so the text must be set before applying.
        m_EditText.setText(barcode);
        doOnApplyButtonClick();
    }

    /**
     * When cancel is disabled, back does nothing. Otherwise the dialog closes without updateLine,
     * so the line's serials are not replaced.
     */
    @Override
    public void onBackPressed() {
        if (m_IsCancelEnabled)
            super.onBackPressed();
    }

    private void setCancelButtonListener() {
        m_CancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p_V) {
                onBackPressed();
            }
        });
    }

    private void setOkButtonListener() {
        m_OkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p_V) {
                doOnOkClick();
            }
        });
    }

    /**
     * The line is updated before dismissing so the caller sees the new list once the dialog is
     * gone.
     */
    private void updateAndExit() {

        updateLine();

        this.dismiss();

    }

    /**
     * Three outcomes. If the count check passes, the dialog saves and closes. A
     * MissingSerialsException asks whether to quit anyway, and Yes saves the shorter list. An
     * AInvalidSerialsException shows a toast and the dialog stays open. If checkSerialCount
     * returns false without throwing, nothing happens.
     */
    private void doOnOkClick() {
        try {
            if (m_Manager.checkSerialCount(m_Line, m_Serials)) {
                updateAndExit();
            }
        } catch (SerialManager.MissingSerialsException e) {
            new YesNoDialog(m_Activity, e.getMessage() + ". " + m_Activity.getString(R.string.QuitAnywayQuestion)) {

                @Override
                protected void OnYesClick() {
                    updateAndExit();
                }

				@Override
				protected void OnNoClick() {
				}
            }.Show();
        } catch (SerialManager.AInvalidSerialsException e) {
            AppUtils.showToastMessage(m_Activity, e.getMessage(), 0);
        }
    }

    private void updateLine() {
        m_Line.setSerials(m_Serials);
    }

    private void setApplySelectionListener() {
        m_ApplyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p_V) {
                doOnApplyButtonClick();
            }
        });
    }

    /**
     * Takes the code text as its one parameter; the result is the validation exception, or null
     * when there was none. It runs behind a progress dialog.
     */
    private class ApplyAsync extends AsyncTaskWithProgressDialog<String, Void, SerialManager.AInvalidSerialsException> {

        /**
         * Set only on the Update path so that onPostExecute redraws the edit text after the
         * selection is cleared.
         */
        private boolean m_IsSetSelectedSerialText;

        public ApplyAsync(Context i_Context) {
            super(i_Context, false, m_Activity.getString(R.string.please_wait_while_threating_data), false);

            m_IsSetSelectedSerialText = false;
            
        }

        /**
         * validateNewSerial gets m_Serials only in New mode and null in Update mode. It checks the
         * raw text, but the code is stored trimmed. If checkRemarkPresent also passes, New mode
         * appends the selected serial and starts a fresh one. Update mode has already changed the
         * listed serial's code in place, so it only clears the selection.
         */
        @Override
        protected SerialManager.AInvalidSerialsException doInBackground(String... p_Strings) {

            SerialManager.AInvalidSerialsException exception = null;

            try {
                if (m_Manager.validateNewSerial(
                        m_Line,
                        p_Strings[0],
                        getSelectedSerialMode() == eSelectedSerialMode.New ? m_Serials
                                : null)) {
                    getSelectedSerial().setCode(p_Strings[0].trim());
                    if (m_Manager.checkRemarkPresent(m_Line, getSelectedSerial())) {
                        switch (getSelectedSerialMode()) {
                            case New:
                                m_Serials.add(getSelectedSerial());
                                setSelectedSerial(new Serial());
                                break;
                            case Update:
                                setSelectedSerial(new Serial());
                                m_IsSetSelectedSerialText = true;
                                break;
                        }
                    }
                }
            } catch ( SerialManager.AInvalidSerialsException ex) {
                // Returned so that onPostExecute can report it on the UI thread; any other
                // exception leaves the result null.
                exception = ex;
            } catch ( Exception ex ) {
                
            }

            return exception;
        }

        @Override
        protected void onPostExecute(SerialManager.AInvalidSerialsException result) {
            super.onPostExecute(result);

            if (m_IsSetSelectedSerialText) {
                setSelectedSerialText();
            }

            updateAll();

            if (result != null) {
                if (result instanceof SerialManager.MissingSerialRemarkException) {
                    doOnRemarkSelectionClick(true);
                } else {
                    AppUtils.showToastMessage(m_Activity, result.getMessage(), 0);
                }
            }
        }
    }

    /**
     * The text is read when the task is started, not when it runs.
     */
    private void doOnApplyButtonClick() {
        new ApplyAsync(m_Activity).execute(m_EditText.getText().toString());

    }

    /**
     * With remarks Disabled, the button is GONE and gets no listener.
     */
    private void setRemarkSelectionListener() {
        if (isRemarksEnabled()) {
            m_RemarksButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View p_V) {
                    doOnRemarkSelectionClick(false);
                }
            });
        }
    }

    /**
     * Preselects the current remark id, or "" when there is none (a null remark throws and is
     * caught). Choosing none is allowed unless remarks are Mandatory. After a pick, the remark is
     * set on the selected serial. If apply-after is set, apply runs again. If the serial is
     * already a list element, for example a tapped row, the selection is cleared.
     */
    private void doOnRemarkSelectionClick(final boolean i_IsApplyAfterSelection) {

        String result = null;

        try {
            result = getSelectedSerial().getRemark().getId();
        } catch (Exception ex) {
            result = null;
        }

        boolean canNull = m_Manager.getSettings().getSerialOptionsRemark() != SerialOptions.eSerialOptionsRemark.Mandatory;

        if (result == null) {
            result = "";
        }

        new SelectReasonDialog<SerialRemark>(m_Activity, m_Remarks, result, canNull) {

            @Override
            public void OnSelection(SerialRemark p_Remark) {
                getSelectedSerial().setRemark(p_Remark);
                updateAll();
                if (i_IsApplyAfterSelection)
                {
                    doOnApplyButtonClick();
                }
                if(m_Serials.contains(getSelectedSerial())) {
                    setSelectedSerial(new Serial());
                    updateAll();
                }
            }

            @Override
            public void OnClose() {
            }
        }.show();

    }

    /**
     * The single refresh path. The text is set before updateApplyButton because the New-mode
     * button state depends on the text.
     */
    private void updateAll() {
        setSelectedSerialText();
        setSelectedSerialRemark();
        setCapacityText();
        updateApplyButton();
        getAdapter().notifyDataSetChanged();
        updateEditTextEnabled();
    }

    /**
     * While a listed serial is selected, its code cannot be typed over.
     */
    private void updateEditTextEnabled() {
        m_EditText.setEnabled(!(m_Serials.contains(getSelectedSerial())));
    }

    private enum eSelectedSerialMode {
        New, Update
    };

    /**
     * Mode comes only from list membership via contains. A fresh Serial gives New; a tapped row
     * gives Update.
     */
    private eSelectedSerialMode getSelectedSerialMode() {
        eSelectedSerialMode result = eSelectedSerialMode.New;

        if (m_Serials.contains(getSelectedSerial())) {
            result = eSelectedSerialMode.Update;
        }

        return result;
    }

    /**
     * New: enabled only with non-blank text, labelled "+". Update: always enabled, labelled with
     * the update string.
     */
    private void updateApplyButton() {

        String text = null;

        switch (getSelectedSerialMode()) {
            case New:
                m_ApplyButton.setEnabled(isTextChanged());
                text = "+";
                break;
            case Update:
                m_ApplyButton.setEnabled(true);
                text = m_Activity.getString(R.string.update);
                break;
        }

        m_ApplyButton.setText(text);
    }

    /**
     * True only when the trimmed text is non-empty; "   " gives false.
     */
    private boolean isTextChanged() {
        boolean isTextChanged = false;
        try
        {
            isTextChanged = (m_EditText.getText().toString().trim().length() > 0);
        }
        catch ( Exception ex )
        {
            
        }
        
        return isTextChanged;
    }

    /**
     * The label is the Inserted_ string, a space, then count/expected; for example 3 serials
     * against an expected 5 gives "… 3/5". The colour is white only when checkSerialCount returns
     * true; a false result or a validation exception leaves it red.
     */
    private void setCapacityText() {
        
        String capacityText = "";
        
        try
        {
            capacityText = m_Activity.getString(R.string.Inserted_) + " "
                    + m_Serials.size() + "/" + m_Manager.getExpectedQuantity(m_Line);
        }
        catch ( Exception ex )
        {
            
        }

        int textColor = Color.RED;
        
        try
        {
            if (m_Manager.checkSerialCount(m_Line, m_Serials)) {
                textColor = Color.WHITE;
            }
        }
        catch ( SerialManager.AInvalidSerialsException ex )
        {
        }

        m_CapacityTextView.setText(capacityText);
        m_CapacityTextView.setTextColor(textColor);
    }

    /**
     * Shows the description of the selected serial's remark, or "" when there is no remark or
     * isEmpty3 is true for it.
     */
    private void setSelectedSerialRemark() {
        if (isRemarksEnabled()) {
            String remarkDescription = "";
            
            try
            {
                if (!AppUtils.isEmpty3(getSelectedSerial().getRemark().getDescription())) {
                    remarkDescription = getSelectedSerial().getRemark().getDescription();
                }
            }
            catch ( Exception ex )
            {
                
            }

            m_RemarkTextView.setText(remarkDescription);
        }
    }

    /**
     * Shows the selected serial's code, or "" when isEmpty3 is true for it or reading it fails.
     * Because the text watcher is active after onCreate, this also refreshes the apply button.
     */
    private void setSelectedSerialText() {
        
        String code = "";
        
        try
        {
            if (!AppUtils.isEmpty3(getSelectedSerial().getCode())) {
                code = getSelectedSerial().getCode();
            }
        }
        catch ( Exception ex )
        {
            
        }
        
        m_EditText.setText(code);
    }

    private void setAdapter() {
        // The adapter wraps m_Serials itself, not a copy, so list changes need only
        // notifyDataSetChanged.
        m_ListView.setAdapter(new Adapter(m_Activity));
    }

    private ArrayAdapter<?> getAdapter() {
        return (ArrayAdapter<?>) m_ListView.getAdapter();
    }

    /**
     * Remark button and label share one visibility rule: GONE when remarks are Disabled.
     */
    private void initiateViews() {
        initiateCancelOption();
        m_ProductIdTextView.setText(m_Line.ProductId);
        m_ProductNameTextView.setText(m_Line.ProductName);
        m_RemarksButton.setVisibility(getRemarksVisibility());
        m_RemarkTextView.setVisibility(getRemarksVisibility());
    }

    private int getRemarksVisibility() {
        if (isRemarksEnabled()) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    private boolean isRemarksEnabled() {
        return m_Manager.getSettings().getSerialOptionsRemark() != SerialOptions.eSerialOptionsRemark.Disabled;
    }

    private void initiateCancelOption() {
        switch (m_DialogMode) {
            case OpenedBySystem:
                setCancelOption(false);
                break;
            case OpenedByUser:
                setCancelOption(true);
                break;
        }
    }

    private void setCancelOption(boolean i_IsEnabled) {
        m_CancelButton.setVisibility(i_IsEnabled ? View.VISIBLE : View.GONE);
        m_IsCancelEnabled = i_IsEnabled;
    }

    /**
     * A non-null getSerials result must be an ArrayList at runtime because of the cast. Selection
     * starts on a fresh Serial.
     */
    private void loadData() {
        if (m_Line.getSerials() == null) {
            m_Serials = new ArrayList<Serial>();
        } else {
            DeepCloneCreator<Serial> cloneCreator = new DeepCloneCreator<Serial>();
            m_Serials = cloneCreator.getDeepClone((ArrayList<Serial>) m_Line.getSerials());
        }

        setSelectedSerial(new Serial());

        if (isRemarksEnabled()) {
            m_Remarks = m_Manager.loadSerialRemarks();
        }
    }

    private void initiateReferences() {
        m_ListView = (ListView) findViewById(R.id.ListView);
        m_EditText = (EditText) findViewById(R.id.EditText);
        m_OkButton = (Button) findViewById(R.id.OkButton);
        m_ApplyButton = (Button) findViewById(R.id.ApplyButton);
        m_CancelButton = (Button) findViewById(R.id.CancelButton);
        m_RemarksButton = (Button) findViewById(R.id.RemarksButton);
        m_RemarkTextView = (TextView) findViewById(R.id.Remark);
        m_CapacityTextView = (TextView) findViewById(R.id.CapacityTextView);
        m_ProductIdTextView = (TextView) findViewById(R.id.ProductId);
        m_ProductNameTextView = (TextView) findViewById(R.id.ProductName);
    }

    /**
     * Kept in each row's tag so recycled rows skip the findViewById calls.
     */
    private static class ViewHolder {
        public TextView SerialCode;
        public TextView Remark;
        public ImageButton DeleteImageButton;
        public LinearLayout MainLayout;
    }

    public class Adapter extends ArrayAdapter<Serial> {

        public Adapter(Activity i_Activity) {
            super(i_Activity, R.layout.serial_item_layout2, m_Serials);
        }

        /**
         * New rows are inflated and passed to ChangeGui once; recycled rows are only rebound.
         * Click listeners are rebuilt on each bind with the current position, so a recycled row
         * never keeps a stale index. Row taps are wired only when remarks are enabled, so
         * otherwise no listed serial can be selected. Rows show the remark's getText while the
         * header shows getDescription.
         */
        @Override
        public synchronized View getView(int position, View i_ConvertView, ViewGroup parent) {

            View result = null;

            final Serial serial = m_Serials.get(position);

            ItemClickListener itemClickListener = new ItemClickListener(position);

            if (i_ConvertView == null) {
                ViewHolder holder = new ViewHolder();

                LayoutInflater layoutInflater = m_Activity.getLayoutInflater();

                result = layoutInflater.inflate(R.layout.serial_item_layout2, null);

                holder.SerialCode = (TextView) result.findViewById(R.id.ItemTextView);
                holder.Remark = (TextView) result.findViewById(R.id.Remark);
                holder.DeleteImageButton = (ImageButton) result.findViewById(R.id.DeleteImageButton);
                holder.MainLayout = (LinearLayout) result.findViewById(R.id.MainLayout);

                result.setTag(holder);

                AutoGuiChangeArrayAdapter.ChangeGui(result);
            } else {
                result = i_ConvertView;
            }

            ViewHolder holder = (ViewHolder) result.getTag();

            holder.SerialCode.setText(serial.getCode());

            if (m_Manager.getSettings().getSerialOptionsRemark() == SerialOptions.eSerialOptionsRemark.Disabled) {
                holder.Remark.setVisibility(View.GONE);
            } else {
                holder.Remark.setVisibility(View.VISIBLE);

                if (serial.getRemark() != null) {
                    holder.Remark.setText(serial.getRemark().getText());
                } else {
                    holder.Remark.setText("");
                }
            }

            holder.DeleteImageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View p_V) {
                    doOnDeleteButtonClick(serial, position);
                }
            });

            if (m_Manager.getSettings().getSerialOptionsRemark() != SerialOptions.eSerialOptionsRemark.Disabled) {
                holder.MainLayout.setOnClickListener(itemClickListener);
                holder.Remark.setOnClickListener(itemClickListener);
                holder.SerialCode.setOnClickListener(itemClickListener);
            }

            colorBySelection(serial, holder);

            return result;
        }

        /**
         * After confirmation, the selection is cleared first when it is the deleted item, so it
         * never points at a removed element. Removal uses the position captured at bind time.
         */
        private void doOnDeleteButtonClick(final Serial i_Item, final int i_Position) {
            new YesNoDialog(
                    m_Activity,
                    m_Activity.getString(R.string.DeleteSerialQuestion)) {

                @Override
                protected void OnYesClick() {
                    if (i_Item.equals(getSelectedSerial())) {
                        setSelectedSerial(new Serial());
                    }

                    m_Serials.remove(i_Position);
                    updateAll();
                }

				@Override
				protected void OnNoClick() {
				}
            }.Show();
        }
    }

    /**
     * Toggles selection: tapping the selected row returns to a fresh Serial; any other row selects
     * that list element itself, so later edits apply in place.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int m_Position;

        public ItemClickListener(int i_Position) {
            m_Position = i_Position;
        }

        @Override
        public void onClick(View p_V) {
            if (getSelectedSerial().equals(m_Serials.get(m_Position))) {
                setSelectedSerial(new Serial());
            } else {
                setSelectedSerial(m_Serials.get(m_Position));
            }

            updateAll();
        }

    }

    public Serial getSelectedSerial() {
        return m_SelectedSerial;
    }

    public void setSelectedSerial(Serial p_SelectedSerial) {
        m_SelectedSerial = p_SelectedSerial;
    }

    /**
     * Green for the selected serial. Otherwise AppHash's ColorBackground when it is non-zero, else
     * black.
     */
    public void colorBySelection(Serial i_Serial, ViewHolder i_Holder) {

        int color;

        boolean isSelected = getSelectedSerial().equals(i_Serial);

        if (isSelected) {
            color = m_Activity.getResources().getColor(R.color.green);
        } else if (AppHash.Instance().ColorBackground != 0) {
            color = AppHash.Instance().ColorBackground;
        } else {
            color = m_Activity.getResources().getColor(R.color.black);
        }

        i_Holder.MainLayout.setBackgroundColor(color);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.serial_layout_dialog;
    }

}
