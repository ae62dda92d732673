package com.jalvavio.android;

import app.callbacks.InvoiceAllocationListener;
import app.ui.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.InvoiceAllocationManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.TotalsBinding;

/**
 * The totals of the current document before it is saved. Save writes and prints the document and
 * closes the entry screens with result 2; a document that is not saved stays open with the reason.
 * Update goes back to the products; signature takes the customer's signature, which the save
 * names after the document.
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
        binding.SignatureButton.setOnClickListener(v -> sign());
        refreshTotals();
    }

    /**
     * Recomputes the document's totals and shows them.
     */
    public void refreshTotals() {
        document.refreshTotals(this);
        binding.TotalsAmountTextView.setText(AppUtils.formatMoney(document.getTotalAmount()));
        binding.TotalsNetAmountTextView.setText(String.format("%s %s", getString(R.string.total_before_vat), AppUtils.formatMoney(document.getNetTotal())));
        binding.vatvalueTextView.setText(String.format("%s %s", getString(R.string.vat), AppUtils.formatMoney(document.taxTotal)));
    }

    /**
     * The signature screen as the document type asks for it; its result is kept on the document.
     */
    private void sign() {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("AllowSignDoc", document.docType.allowSignDoc);
        intent.putExtra("AllowSignNameDoc", document.docType.allowSignNameDoc.ordinal());
        intent.putExtra("Disclaimer", document.docType.disclaimer);
        intent.putExtra("Name", document.signerName);
        intent.putExtra("Email", document.signerEmail);
        intent.putExtra("IsSignatureSaved", document.isSignedFlag);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            document.isSignedFlag = data.getBooleanExtra("IsSignatureSaved", false);
            document.signerName = data.getStringExtra("Name");
            document.signerEmail = data.getStringExtra("Email");
        }
    }

    private void save() {
        binding.TotalsButtonSave.setEnabled(false);
        document.saveAsync2(BaseDocument.PrintMode.RegularPrint, this, new InvoiceAllocationListener() {
            @Override
            public void onResult(boolean saved) {
                if (!saved) {
                    binding.TotalsButtonSave.setEnabled(true);
                    AppUtils.showToastMessage(TotalActivity.this, getString(document.isDirty() ? R.string.DocSaveFailed : R.string.AllOrderItemsHaveNoQuantity), Toast.LENGTH_LONG);
                    return;
                }
                setResult(2);
                finish();
            }

            /** A saved document above the allocation threshold asks for its tax allocation number. */
            @Override
            public void onAllocation(InvoiceAllocationManager.DocumentData data, long timeout, BaseDocument.PrintMode mode,
                                     InvoiceAllocationManager.AllocationCallback callback) {
                new InvoiceAllocationManager(data, callback).withDocumentListener(mode).show4(TotalActivity.this);
            }
        });
    }
}
