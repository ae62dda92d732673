/*
 * An abstract resizable dialog that asks the user to pick a user from a spinner and type a
 * time-based code. It passes the code on only when it matches a key from DocumentKeyBuilder.
 * onCreate calls bindViews, which loads the user list, fills the spinner and wires both buttons.
 * OK runs validateAndSubmit, which reads the selected field set by the spinner callback, checks
 * the typed text, then dismisses and calls the subclass's onCodeConfirmed.
 */
package app.ui;

import app.adapters.SpinnerRadioAdapter;
import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.DocumentKeyBuilder;
import com.jalvavio.BL.ItemRecord;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Calendar;
import java.util.List;

public abstract class CodeEntryDialog extends ResizableDialog {
    private final Activity activity;
    private final String subtitleText;
    private final String headerText;
    /**
     * Passed unchanged into every buildKey call, together with refCode and the selected record's
     * id.
     */
    private final DocumentKeyBuilder.KeyType type;
    private final String refCode;
    /**
     * Stays null until the spinner reports a choice, and validateAndSubmit refuses to go on while
     * it is null.
     */
    private ItemRecord selected = null;
    private List items;

    private TextView headerView;
    private TextView subtitleView;
    private CloseableSpinner spinner;
    private EditText codeInput;
    private Button okButton;
    private Button cancelButton;
    private SpinnerRadioAdapter spinnerAdapter;

    public CodeEntryDialog(Activity activity,
                           String headerText,
                           String subtitleText,
                           DocumentKeyBuilder.KeyType type,
                           String refCode) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.refCode = refCode;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
    }

    /**
     * The checks run in order, and each failure shows a toast and returns with the dialog still
     * open: no user chosen, then blank code, then a code matching none of the three keys.
     */
    private void validateAndSubmit() {
        if (selected == null) {
            AppUtils.showToastMessage(activity, activity.getString(R.string.NoCustomerHasBeenTyped), 0);
            return;
        }

        if (codeInput.getText().toString().trim().length() == 0) {
            AppUtils.showToastMessage(activity, activity.getString(R.string.NoCodeHasBeenTyped), 0);
            return;
        }

        // Accept the code built for now or for ten minutes either side
        Calendar cal = Calendar.getInstance();
        String key1 = DocumentKeyBuilder.buildKey(selected.id, refCode, type, cal.getTime());
        cal.add(Calendar.MINUTE, 10);
        String key2 = DocumentKeyBuilder.buildKey(selected.id, refCode, type, cal.getTime());
        // The calendar moves +10 and then -20 from now, so it lands ten minutes before the start.
        // At 12:00 the keys are built for 12:00, 12:10 and 11:50.
        cal.add(Calendar.MINUTE, -20);
        String key3 = DocumentKeyBuilder.buildKey(selected.id, refCode, type, cal.getTime());

        if (!codeInput.getText().toString().trim().equals(key1) && !codeInput.getText().toString().trim().equals(key2) && !codeInput.getText().toString().trim().equals(key3)) {
            AppUtils.showToastMessage(activity, activity.getString(R.string.EDIWrongPassword), 0);
            return;
        }

        // Dismissing comes before the callback, which gets the trimmed code and the chosen
        // record's id.
        dismiss();
        onCodeConfirmed(codeInput.getText().toString().trim(), selected.id);
    }

    private void bindViews() {
        // items is the list that the spinner callback indexes to resolve a position into an
        // ItemRecord.
        items = SharedDbRepository.loadUsers(null, false);

        headerView = (TextView) findViewById(R.id.dialog_header);
        subtitleView = (TextView) findViewById(R.id.dialog_subtitle);
        spinner = (CloseableSpinner) findViewById(R.id.customerSpinner);
        codeInput = (EditText) findViewById(R.id.enter_code_edittext);
        okButton = (Button) findViewById(R.id.enter_code_ok_button);
        cancelButton = (Button) findViewById(R.id.enter_code_cancel_button);
        List usersList = SharedDbRepository.loadUsers(null, false);
        spinnerAdapter = new SpinnerRadioAdapter(activity, usersList, spinner, false) {
            @Override
            public void onItemSelected(int position) {
                CodeEntryDialog.this.selected = (ItemRecord) items.get(position);
            }
        };
        spinner.setAdapter(spinnerAdapter);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The header and subtitle are replaced only when isEmpty3 reports text; otherwise the
        // layout's own text stays.
        if (!AppUtils.isEmpty3(headerText)) {
            headerView.setText(headerText);
        }

        if (!AppUtils.isEmpty3(subtitleText)) {
            subtitleView.setText(subtitleText);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.enter_code_layout2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views can be looked up only after the base onCreate has run, so bindViews comes
        // after it.
        bindViews();
    }

    public abstract void onCodeConfirmed(String code, String user);
}
