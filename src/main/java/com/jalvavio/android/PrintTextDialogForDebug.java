/*
 * Abstract dialog that shows a given text in an editable field. The print button hands whatever
 * the field holds to the subclass's OnPrint, and cancel dismisses the dialog. The layout comes
 * from getLayoutId, and the text goes into the field only after onCreate has looked up the views.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalvavio.CustomControls.AutoFitDialog;

public abstract class PrintTextDialogForDebug extends AutoFitDialog {

    private EditText m_EditText;
    private Button m_PrintButton;
    private Button m_CancelButton;

    private String m_TextToPrint;

    public PrintTextDialogForDebug(Context context, String textToPrint) {
        super(context);
        m_TextToPrint = textToPrint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReferences();
        initListeners();
        // Must follow initReferences, which finds the field. The text is set only once, so OnPrint
        // receives the field as the user has edited it.
        m_EditText.setText(m_TextToPrint);
    }

    private void initListeners() {
        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintTextDialogForDebug.this.dismiss();

            }
        });

        m_PrintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnPrint(m_EditText.getText().toString());
            }
        });
    }

    private void print(String toString) {
    }

    private void initReferences() {
        m_EditText = (EditText) findViewById(R.id.EditText);
        m_PrintButton = (Button) findViewById(R.id.Print);
        m_CancelButton = (Button) findViewById(R.id.CancelButton);
    }

    /**
     * Called on each print click with the field's current text; the dialog stays open afterwards.
     */
    public abstract void OnPrint(String text);

    @Override
    protected double getMinimumWidth() {
        return 0.1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.print_text_dialog_for_debug_layout;
    }
}
