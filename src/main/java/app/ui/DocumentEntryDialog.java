/*
 * A dialog that collects a document reference, a remark and an extra value for a customer, then
 * stores them as an activity record plus an EDI header. Text watchers on the reference and extra
 * fields call updateSubmitState, so submit is enabled only when the required fields are filled.
 * Submit runs saveDocument, which saves the record first and uses the returned id for the header.
 * On success it toasts, syncs the database and closes; otherwise it shows an error and stays open.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.EdiHeaderSaver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.android.R;

public class DocumentEntryDialog extends BaseDialog {
    private final Context context;
    private final String customerId;
    private final String docRef;
    private final String visitRef;

    private EditText referenceInput;
    private EditText remarkInput;

    private EditText extraInput;

    private Button submitButton;

    private Button closeButton;

    public DocumentEntryDialog(Context context,
                               String customerId,
                               String baseDoc,
                               String visitGuid) {
        super(context);
        this.context = context;
        this.customerId = customerId;
        this.docRef = baseDoc;
        this.visitRef = visitGuid;
    }

    private void updateSubmitState() {
        // Only non-whitespace text counts, so spaces alone keep submit disabled.
        boolean isDocReferenceEntered = referenceInput.getText().toString().trim().length() > 0;

        // Bit 1 of the EDI options makes the extra field mandatory
        boolean isExtraEntered = (AppSettings.getInstance().ediOptions & 1) != 1 || extraInput.getText().toString().trim().length() > 0;

        submitButton.setEnabled(isDocReferenceEntered & isExtraEntered);
    }

    private void bindViews() {
        referenceInput = (EditText) findViewById(R.id.docReferenceText);

        submitButton = (Button) findViewById(R.id.docEntryOkButton);
        closeButton = (Button) findViewById(R.id.closeButton);
        remarkInput = (EditText) findViewById(R.id.editText1);

        extraInput = (EditText) findViewById(R.id.editText3);

        // Submit starts disabled, and only the watchers turn it on after an edit.
        submitButton.setEnabled(false);
    }

    /**
     * The record ties the visit, the customer, the base document, a fresh UUID and the typed
     * reference together, with start and end both set to now. It returns the id from save, and
     * saveDocument treats -1 as failure.
     */
    private long createRecord() {
        return new ActivityRecord2(
                65,
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                AppUtils.todayAsInt(),
                AppUtils.nowTime(),
                visitRef,
                0,
                0,
                customerId,
                AppUtils.newUuid(),
                "",
                docRef,
                referenceInput.getText().toString())
                .save(context);
    }

    private void saveDocument() {
        long recId = createRecord();

        // The header arguments are filled as follows: the credit department is blank, the
        // reference becomes the payment reference, the remark becomes the notice date and the
        // extra field becomes the payer.
        String creditDepartment = "";
        String docPaymentReference = referenceInput.getText().toString();
        String noticeDate = remarkInput.getText().toString();
        String payer = extraInput.getText().toString();

        // && short-circuits, so no header is written when the record id is -1.
        if (recId != -1 && EdiHeaderSaver.saveEdiHeader(getContext(), recId, creditDepartment, docPaymentReference, noticeDate, payer, true)) {
            AppUtils.showToast(context, R.string.saved_successfully, Toast.LENGTH_SHORT);
            DatabaseUtils.syncDatabase(context);
            dismiss();
        } else {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
        }
    }

    private void setListeners() {
        TextWatcher textChange = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }
        };

        // The remark field is not watched, so it never affects whether submit is enabled.
        referenceInput.addTextChangedListener(textChange);
        extraInput.addTextChangedListener(textChange);

        submitButton.setOnClickListener(view -> saveDocument());
        closeButton.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_doc_entry);
        // With cancel disabled, only the close button or a successful save dismisses the dialog.
        setCancelable(false);
        bindViews();
        setListeners();
    }
}
