/*
 * Shows a title-less dialog offering up to three credit choices, each button appearing only when
 * the application-wide InvoiceCreditTypes setting enables its bit. A click on a visible button
 * runs the matching abstract callback supplied by a subclass and then closes the dialog. The
 * layout must be set in onCreate before InitReference looks the buttons up.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvavio.BL.AppHash;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

public abstract class SelectCreditTypeDialog extends AskiDialog {
    public SelectCreditTypeDialog(Activity activity) {
        super(activity);
        // The no-title feature is requested in the constructor because window features must be
        // requested before content is added, which only happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_credit_type_dialog_layout);
        // Must follow setContentView, since findViewById finds nothing before the layout is
        // inflated.
        InitReference();
    }

    private void InitReference() {

        // InvoiceCreditTypes is a bit mask: 1 = per line, 2 = amount, 4 = category
        if(!AppUtils.flagMatches(AppHash.Instance().InvoiceCreditTypes, 1)){
            findViewById(R.id.LineCreditButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.LineCreditButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCreditPerLineBtnClicked();
                    // The callback runs first and dismissal follows, so the callback executes
                    // while the dialog is still showing.
                    dismiss();
                }
            });
        }

        if(!AppUtils.flagMatches(AppHash.Instance().InvoiceCreditTypes, 2)){
            findViewById(R.id.CreditAmountButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.CreditAmountButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCreditAmountBtnClicked();
                    dismiss();
                }
            });
        }

        if(!AppUtils.flagMatches(AppHash.Instance().InvoiceCreditTypes, 4)){
            findViewById(R.id.CreditCategoryButton).setVisibility(View.GONE);
        } else {
            findViewById(R.id.CreditCategoryButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCreditCategoryBtnClicked();
                    dismiss();
                }
            });
        }

        // Styling is applied to the whole MainLayout tree after the buttons have been shown,
        // hidden and wired.
        Utils.ColorAndDesigneGui((ViewGroup)findViewById(R.id.MainLayout));
    }

    /**
     * Each callback is reached only from its own button's listener, which exists only when that
     * credit type's bit is enabled.
     */
    public abstract void OnCreditPerLineBtnClicked();

    public abstract void OnCreditAmountBtnClicked();

    public abstract void OnCreditCategoryBtnClicked();
}
