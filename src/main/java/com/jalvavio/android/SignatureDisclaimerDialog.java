/*
 * Shows a given text with a single OK button. Subclasses supply OnOkClick. The text is set in
 * onCreate, after the view references are looked up.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvavio.CustomControls.AutoFitDialog;

public abstract class SignatureDisclaimerDialog extends AutoFitDialog {

    private String m_Text;

    private TextView m_TextView;
    private Button m_OkButton;

    public SignatureDisclaimerDialog(Context context, String i_Text) {
        super(context);

        m_Text = i_Text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initReferences();

        setText();
    }

    private void setText() {
        m_TextView.setText(m_Text);
    }

    private void initReferences() {
        m_TextView = (TextView) findViewById(R.id.Text);
        m_OkButton = (Button) findViewById(R.id.OkButton);

        m_OkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p_V) {
                // The dialog is dismissed before OnOkClick runs, so the callback always runs with
                // this dialog already closed.
                dismiss();

                OnOkClick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signature_disclaimer_dialog_layout;
    }

    public abstract void OnOkClick();

    @Override
    protected double getMinimumHeight() {
        return 0.8;
    }

    @Override
    protected boolean changeGui() {
        return false;
    }
}
