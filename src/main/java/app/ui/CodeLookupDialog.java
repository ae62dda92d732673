/*
 * Shows an input dialog with a code field and a masked value field, checks the code against
 * entries loaded into an in-memory map keyed by the lowercased code, and passes the matched
 * entry's code and name to the abstract onItemChosen. onCreate sets the layout and calls
 * initViews, which wires the buttons and fills the map, so the map exists before any button press
 * reaches confirm. confirm checks that the code is present first. Only when requireExisting or
 * allowFreeText is set does it then check the value through isValidEntry. Cancel and back both go
 * through onBackPressed, which calls onCancelled before closing.
 */
package app.ui;

import app.helpers.XmlDataReader;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.ItemRecord;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Dialog asking for a code and a hidden value.
 * On confirm, the code must exist and, when lookup rules apply, the value must be accepted;
 * the chosen entry is then reported through onItemChosen and the dialog is closed.
 */
public abstract class CodeLookupDialog extends AlertDialog {

    /**
     * Kept for the toast messages and string lookups in confirm.
     */
    private final Context context;
    /**
     * When set, the typed value must equal the stored password of the entry for the typed code.
     */
    private final boolean requireExisting;
    /**
     * When set, a value that SharedDbRepository.isLoggedInUser accepts passes on its own. Either
     * flag turns on the value check and keeps the hint text visible.
     */
    private final boolean allowFreeText;

    private EditText codeEdit;
    private EditText valueEdit;

    /**
     * Maps lowercased code to ItemRecord, and is filled only by loadItems; it stays empty if
     * loading fails, and then every code is reported as missing.
     */
    private Map itemsByCode;

    public CodeLookupDialog(Context context, boolean requireExisting, boolean allowFreeText) {
        super(context);
        this.context = context;
        this.requireExisting = requireExisting;
        this.allowFreeText = allowFreeText;
    }

    private void initViews() {
        codeEdit = findViewById(R.id.keyEdit);
        valueEdit = findViewById(R.id.valueEdit);

        ((TextView) findViewById(R.id.keyTitle)).setText(R.string.itemCode);
        findViewById(R.id.layout_Key).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_Value).setVisibility(View.VISIBLE);

        // Password variation masks the typed value.
        valueEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Right-aligns the value text under right-to-left locales.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            valueEdit.setGravity(Gravity.RIGHT);
        }

        hideOptionalViews();
        bindButtons();
        loadItems();
    }

    private boolean hasLookupRules() {
        return requireExisting || allowFreeText;
    }

    /**
     * Tries the allowFreeText path first, then the requireExisting comparison, and returns false
     * when neither accepts. The map lookup assumes the code is present, which holds because
     * confirm calls this only after codeExists passed.
     */
    private boolean isValidEntry() {
        if (allowFreeText && SharedDbRepository.isLoggedInUser(valueEdit.getText().toString())) {
            return true;
        }
        if (requireExisting) {
            ItemRecord item = (ItemRecord) itemsByCode.get(codeEdit.getText().toString().toLowerCase(Locale.ENGLISH));
            if (item.password.equals(valueEdit.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lowercasing with Locale.ENGLISH matches the keys built in loadItems, so "AB12" and "ab12"
     * find the same entry.
     */
    private boolean codeExists() {
        return itemsByCode.containsKey(codeEdit.getText().toString().toLowerCase(Locale.ENGLISH));
    }

    private void loadItems() {
        // The map is rebuilt from scratch on each load.
        itemsByCode = new HashMap();
        try {
            // A missing folder leaves the list null; the resulting exception is swallowed below.
            List<String[]> tbList = (new File(AppStoragePaths.xmlFolder() + "").exists() ? XmlDataReader.readRows("") : null);
            for (String[] row : tbList) {
                // Takes columns 0, 1, 6 and 5 of each row. A row with fewer than seven columns
                // throws, which ends the loop, but entries already added are kept.
                ItemRecord item = new ItemRecord(row[0], row[1], row[6], row[5]);
                // A later row whose code lowercases to the same key replaces the earlier entry.
                itemsByCode.put(item.userCode.toLowerCase(Locale.ENGLISH), item);
            }
        } catch (Exception ignored) {
        }
    }

    private void hideOptionalViews() {
        findViewById(R.id.barcodeImageButton).setVisibility(View.GONE);
        findViewById(R.id.cart_image_button).setVisibility(View.GONE);
        findViewById(R.id.layout_ddl).setVisibility(View.GONE);
        // Without value rules, the hint is hidden.
        if (!hasLookupRules()) {
            findViewById(R.id.hintText).setVisibility(View.GONE);
        }
    }

    private void bindButtons() {
        findViewById(R.id.cancel_button).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ok_button).setOnClickListener(v -> confirm());
        findViewById(R.id.button_clear).setOnClickListener(v -> clearInputs());
    }

    public void clearInputs() {
        codeEdit.setText("");
        valueEdit.setText("");
    }


    /**
     * For example, with both flags off and "AB12" stored, typing "ab12" passes straight to
     * onItemChosen; with requireExisting on, the value must also match that entry's password, or
     * the invalid-value toast shows and the dialog stays open.
     */
    public void confirm() {
        if (!codeExists()) {
            AppUtils.showToastMessage(context, context.getString(R.string.codeDoesNotExist), 500);
        } else if (hasLookupRules() && !isValidEntry()) {
            AppUtils.showToastMessage(context, context.getString(R.string.invalid_value), 500);
        } else {
            // Reports the stored userCode, which can differ in case from what was typed, together
            // with the entry's name.
            onItemChosen(
                    ((ItemRecord) itemsByCode.get(codeEdit.getText().toString().toLowerCase(Locale.ENGLISH))).userCode,
                    ((ItemRecord) itemsByCode.get(codeEdit.getText().toString().toLowerCase(Locale.ENGLISH))).name);
            // Closes only after the callback has run.
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The callback runs before the base class closes the dialog.
        onCancelled();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_item_choice_input);
        initViews();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * This is a callback called when the dialog is closed with the cancel button or back.
     */
    public abstract void onCancelled();

    /**
     * This is a callback called when the confirm button is pressed and the entry is accepted.
     *
     * @param chosen The chosen code
     */
    public abstract void onItemChosen(String chosen, String text);
}
