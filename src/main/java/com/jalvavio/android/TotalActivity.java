package com.jalvavio.android;

import app.ui.BaseActivity;

import android.os.Bundle;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.TotalsBinding;

/**
 * The totals of the current document before it is saved. Save writes and prints the document and
 * closes the entry screens with result 2; update goes back to the products.
 */
public class TotalActivity extends BaseActivity {

    private TotalsBinding binding;
    private Document document;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TotalsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
        if (document == null) {
            finish();
            return;
        }

        binding.TotalsButtonUpdate.setOnClickListener(v -> finish());
        binding.TotalsButtonSave.setOnClickListener(v -> save());
        refreshTotals();
    }

    /**
     * Recomputes the document's totals and shows them.
     */
    public void refreshTotals() {
        document.refreshTotals(this);
        binding.TotalsAmountTextView.setText(AppUtils.formatMoney(document.getTotalAmount()));
    }

    private void save() {
        binding.TotalsButtonSave.setEnabled(false);
        document.saveAsync2(BaseDocument.PrintMode.RegularPrint, this, hasBeenAllocated -> {
            setResult(2);
            finish();
        });
    }
}
