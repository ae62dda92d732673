/*
 * Click handler for a reference-number row that opens the barcode scanner and writes each accepted
 * scan into the item's text. Unlike typed input, scanned text gets no length check.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.DocumentAttachmentAdapter;
import app.helpers.BarcodeScannerDialogs;
import app.ui2.BarcodeScanFragment;

/**
 * Holds the item, context, adapter and row position captured when the row is bound.
 */
class ReferenceSelectListener implements View.OnClickListener {
    final ReferenceNumberItem referenceItem;
    final Context context;
    final DocumentAttachmentAdapter documentAttachmentAdapter;
    final int position;

    ReferenceSelectListener(ReferenceNumberItem referenceNumberItem, Context context, DocumentAttachmentAdapter documentAttachmentAdapter, int position) {
        this.referenceItem = referenceNumberItem;
        this.context = context;
        this.documentAttachmentAdapter = documentAttachmentAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The context must be both an Activity and an AppCompatActivity, or these casts throw.
        BarcodeScannerDialogs.show((Activity) this.context, ((AppCompatActivity) this.context).getSupportFragmentManager(), new BarcodeScanFragment.BarcodeListener() {
            // Replaces the item's text with the scanned string and refreshes the list so the row
            // shows it.
            public boolean accept(String str) {
                ReferenceNumberItem referenceNumberItem = ReferenceSelectListener.this.referenceItem;
                referenceNumberItem.text = str;
                ReferenceSelectListener.this.documentAttachmentAdapter.notifyDataSetChanged();
                return true;
            }
        });
        // Runs right after show returns, whether or not a barcode is later accepted, and passes
        // the row position to the adapter's setType.
        this.documentAttachmentAdapter.setType(this.position);
    }
}
