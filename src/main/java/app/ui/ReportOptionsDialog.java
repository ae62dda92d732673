/*
 * Edits search options that are kept as static fields in UserParamsStore. onCreate loads the
 * layout, copies each stored flag into a radio button or checkbox, and wires OK to write all five
 * values back and save them with the dialog's context. Closing the dialog any other way leaves the
 * store unchanged.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.android.R;

public class ReportOptionsDialog extends BaseDialog {
    /**
     * Passed to saveSearchSettings when OK is pressed.
     */
    Context context;
    public ReportOptionsDialog(Context context) {
        super(context);
        this.context = context;
    }

    RadioButton primaryRadio ,secondaryRadio;
    CheckBox checkFlag1,checkFlag2,checkFlag3,checkFlag4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reports_filtering_options_dialog);
        primaryRadio= findViewById(R.id.primaryRadio);
        secondaryRadio = findViewById(R.id.secondaryRadio);
        checkFlag1=findViewById(R.id.checkFlag1);
        checkFlag2=findViewById(R.id.checkFlag2);
        checkFlag3=findViewById(R.id.checkFlag3);
        checkFlag4=findViewById(R.id.checkFlag4);
        // The fourth checkbox is made visible only when searchByRowNum is 1; otherwise it keeps
        // its layout visibility, yet its checked state is still loaded and saved.
        if(AppSettings.getInstance().searchByRowNum==1)
            checkFlag4.setVisibility(View.VISIBLE);

        // Exactly one radio is checked: primary when searchByMethod is true, secondary otherwise.
        // OK stores the primary radio's state back, so choosing secondary saves false.
        if (UserParamsStore.searchByMethod)
            primaryRadio.setChecked(true);
        else
            secondaryRadio.setChecked(true);
        // Checkboxes are only ever set here, never cleared, so an unset flag leaves whatever state
        // the layout declares.
        if (UserParamsStore.searchByBarcode)
            checkFlag1.setChecked(true);
        if (UserParamsStore.searchByProdId)
            checkFlag2.setChecked(true);
        if (UserParamsStore.searchByProdName)
            checkFlag3.setChecked(true);
        if (UserParamsStore.searchByShortCode)
            checkFlag4.setChecked(true);

        setTitle(R.string.soft_keyboard_options);

        findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five fields are written before saveSearchSettings, so the saved set matches
                // the screen.
                UserParamsStore.searchByMethod = primaryRadio.isChecked();
                UserParamsStore.searchByBarcode = checkFlag1.isChecked();
                UserParamsStore.searchByProdId = checkFlag2.isChecked();
                UserParamsStore.searchByProdName = checkFlag3.isChecked();
                UserParamsStore.searchByShortCode = checkFlag4.isChecked();
                UserParamsStore.saveSearchSettings(context);
                dismiss();
            }

        });


    }
}
