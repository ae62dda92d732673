/*
 * Asks the user to pick a bonus budget type, quantitative or financial, with the type passed in as
 * bounsTypeToDisable greyed out. onCreate sets the layout, looks up the views, applies the first
 * selection, then wires OK. The dialog cannot be cancelled, so it closes only through OK, which
 * reports the choice to the subclass through onSelection.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

public abstract class BonusBadgetSelectionDialog extends AskiDialog {

    private LinearLayout m_mainLy;
    private RadioGroup m_radioGroup;
    private Button m_btnOK;
    private DocumentLine.eBudgetType m_bounsTypeToDisable;
    private Context m_context;
    private double m_available;

    public BonusBadgetSelectionDialog(Context context, DocumentLine.eBudgetType bounsTypeToDisable, double available) {
        super(context);
        m_context = context;
        m_bounsTypeToDisable = bounsTypeToDisable;
        m_available = available;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bonus_budget_selection_dialog_layout);
        initReference();
        setFlow();
        setListeners();
    }

    private void setFlow() {

        Utils.ColorAndDesigneGui(m_mainLy);
        RadioButton radioButton = null;
        // The opposite of the disabled button is pre-checked, so the default choice can always be
        // selected. Any other value disables nothing and pre-checks quantitative.
        switch (m_bounsTypeToDisable) {
            case Quantitative:
                radioButton = (RadioButton) findViewById(R.id.radioBtn_bonus_budget_selection_quantitative);
                m_radioGroup.check(R.id.radioBtn_bonus_budget_selection_financial);
                break;
            case Financical:
                radioButton = (RadioButton) findViewById(R.id.radioBtn_bonus_budget_selection_financial);
                m_radioGroup.check(R.id.radioBtn_bonus_budget_selection_quantitative);
                break;
            default:
                m_radioGroup.check(R.id.radioBtn_bonus_budget_selection_quantitative);
                break;
        }

        if (radioButton != null) {

            radioButton.setEnabled(false);
            // The balance, formatted by AppUtils.formatSmartNumber, is added in parentheses after
            // the Balance1 label on the disabled option only when it is positive. A zero or
            // negative balance leaves the label unchanged.
            if (m_available > 0) {
                radioButton.setText(radioButton.getText().toString()
                        + " (" + m_context.getString(R.string.Balance1) + ": "
                        + AppUtils.formatSmartNumber(m_available) + ")");
            }
        }
    }

    private void setListeners() {
        m_btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentLine.eBudgetType selectiedBudgetType = DocumentLine.eBudgetType.None;
                // Maps the checked radio id to a budget type; if neither id is checked, the
                // subclass receives None.
                switch (m_radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioBtn_bonus_budget_selection_quantitative:
                        selectiedBudgetType = DocumentLine.eBudgetType.Quantitative;
                        break;
                    case R.id.radioBtn_bonus_budget_selection_financial:
                        selectiedBudgetType = DocumentLine.eBudgetType.Financical;
                        break;
                }
                onSelection(selectiedBudgetType);
                dismiss();
            }
        });
    }

    private void initReference() {
        // Because the dialog is not cancelable, Back does not close it without a selection.
        setCancelable(false);
        m_mainLy = (LinearLayout) findViewById(R.id.MainLayout);
        m_radioGroup = (RadioGroup) findViewById(R.id.radioGroup_bonus_budget_selection);
        m_btnOK = (Button) findViewById(R.id.OkButton);
    }

    public abstract void onSelection(DocumentLine.eBudgetType selectedBudgetType);
}
