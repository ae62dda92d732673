/*
 * Provides a survey grid cell for a question answered with typed or scanned text. CreateGridCell
 * builds a vertical layout holding one button whose text GetDataString and SetDataFromString read
 * and write, and it records the context that the dialog and scanner use later. SetListener makes a
 * click open an EditTextDialog prefilled with the answer the observer holds. Pressing OK passes
 * the typed text to the observer's DoWhenDataChanged under this question's number. The scan button
 * registers the dialog with ShelfSurveyActivity so a barcode result can be written back into its
 * text field.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Interfaces.IChangeDataObserver;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.R;
import com.jalvavio.android.ShelfSurveyActivity;
import com.google.zxing.integration.android.IntentIntegrator;

public class OpenSurveyQuestion extends ASurveyQuestion {

    public static final int DEFAULT_WIDTH = 100;

    /**
     * Static, so a change applies to cells of every question created afterwards;
     * GetDefaultCellWidth returns it whatever context it is given.
     */
    public static int s_Width = DEFAULT_WIDTH;

    /**
     * Must be set by CreateGridCell or prepareForSerializable before a click opens the dialog,
     * which uses it for the dialog, the keyboard and the scanner.
     */
    private Context m_Context;
    private EditTextDialog mEditDialog = null;

    public OpenSurveyQuestion(int number, ShelfSurvey.QuestionType type,
                              String description, String information) {
        super(number, type, description, information, null);
    }

    @Override
    public LinearLayout CreateGridCell(Context context) {
        LinearLayout rc = new LinearLayout(context);
        rc.setOrientation(LinearLayout.VERTICAL);
        rc.setLayoutParams(new ViewGroup.LayoutParams(GetDefaultCellWidth(context),
                sf_Height));
        Button button = new UnchangeableColorsButton(context);
        setCustomDrawable(context, button);
        button.setText("");
        // Read-only questions get a disabled button, so the click listener added in SetListener
        // does not fire for them.
        button.setEnabled(!isReadOnly());
        button.setTextColor(AndroidViewUtil.resolveThemeColor(context,R.attr.aski_text_color));
        button.setBackgroundResource(R.drawable.shelf_survey_answer);
        rc.addView(button);
        m_Context = context;
        return rc;
    }

    @Override
    public int GetDefaultCellWidth(Context i_Context) {
        return s_Width;
    }

    @Override
    public String GetDataString(LinearLayout i_FullContainer) {
        // Expects child 0 to be the Button made in CreateGridCell; any other layout throws
        // ClassCastException.
        return ((Button) i_FullContainer.getChildAt(0)).getText().toString();
    }

    @Override
    public void SetListener(final Context context,
                            final IChangeDataObserver i_ChangeDataObserver,
                            LinearLayout io_Container) {
        View button = io_Container.getChildAt(0);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the survey's own keyboard and marks this question's row as selected before
                // the dialog opens; each click builds a new dialog.
                m_Keyboard.hide();
                updateSelectedItemAndLine(i_ChangeDataObserver);
                mEditDialog = new EditTextDialog(m_Context,
                        i_ChangeDataObserver);
                mEditDialog.show();
            }
        });
    }

    @Override
    public void SetShowAction() {

    }

    @Override
    public void SetDataFromString(LinearLayout io_Container, String i_Data) {
        ((Button) io_Container.getChildAt(0)).setText(i_Data);
    }

    @Override
    public String getFormattedAnswer(String answerXml) {

        return answerXml;
    }

    /**
     * Clears the dialog reference and takes the given context, so the next dialog opened for this
     * question uses that context.
     */
    public void prepareForSerializable(Context context) {
        mEditDialog = null;
        m_Context = context;
    }

    /**
     * Inner class rather than static: it reads the outer question's context, number and
     * description, so each dialog belongs to one question.
     */
    public class EditTextDialog extends AskiDialog {

        private EditText m_SerialsEditText;
        private Button m_OkButton;
        private Button m_CancelButton;
        private TextView m_Title;

        private IChangeDataObserver m_DialogChangeDataObserver;

        public EditTextDialog(Context i_Context,
                              IChangeDataObserver i_ChangeDataObserver) {
            super(i_Context);
            m_DialogChangeDataObserver=i_ChangeDataObserver;
            // Android requires this before setContentView, which onCreate calls, so it runs in the
            // constructor.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_with_edit_text_layout);
            initReference();
            setListeners();
            // Requests the soft keyboard for the input field as soon as the dialog is created.
            InputMethodManager mgr = (InputMethodManager) m_Context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.showSoftInput(m_SerialsEditText, 0);
        }

        private void setListeners() {
            m_OkButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doWhenUserPressedEnter(m_SerialsEditText);
                }
            });

            m_CancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * Stores the text with the observer under this question's number, then closes; Cancel only
         * dismisses, so nothing is saved.
         */
        void doWhenUserPressedEnter(TextView i_TextViewWhereIsThePressedKey) {
            if (i_TextViewWhereIsThePressedKey.getText().toString() == null)
                i_TextViewWhereIsThePressedKey.setText("");
            updateSelectedItemAndLine(m_DialogChangeDataObserver);
            m_DialogChangeDataObserver.DoWhenDataChanged(
                    m_Number,
                    i_TextViewWhereIsThePressedKey.getText().toString());
            dismiss();
        }

        private void initReference() {
            m_SerialsEditText = (EditText) findViewById(R.id.InputEditText);
            m_OkButton = (Button) findViewById(R.id.OkButton);
            m_CancelButton = (Button) findViewById(R.id.CancelButton);
            m_Title = (TextView) findViewById(R.id.Title);
            m_Title.setText(m_Description);
            // Prefills the field with the answer the observer holds for this question, so
            // reopening edits the previous value.
            m_SerialsEditText.setText(m_DialogChangeDataObserver.GetAnswer(OpenSurveyQuestion.this.m_Number));
            final View btnScanBarcode = findViewById(R.id.barcodeBtn);
            btnScanBarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the question's context to be a ShelfSurveyActivity; any
                    // other host throws ClassCastException when the scan button is pressed.
                    ShelfSurveyActivity context = (ShelfSurveyActivity) OpenSurveyQuestion.this.m_Context;
                    IntentIntegrator integrator = new IntentIntegrator(context);
                    // to receive data from integration
                    context.SetCurrentEditTextDialog(EditTextDialog.this);
                    integrator.initiateScan();
                }
            });
        }

        /**
         * Receives the scan result and writes it into the text field of the dialog held in
         * mEditDialog, the one opened by the last click on this question.
         */
        public void setData(String scanData) {
            mEditDialog.m_SerialsEditText.setText(scanData);
        }
    }
}
