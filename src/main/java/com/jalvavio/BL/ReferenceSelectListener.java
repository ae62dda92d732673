package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.DocumentAttachmentAdapter;
import app.helpers.BarcodeScannerDialogs;
import app.ui2.BarcodeScanFragment;

/**
 * Opens the barcode scanner for a reference item, and a scanned code replaces its value.
 */
class ReferenceSelectListener implements View.OnClickListener {
    final ReferenceNumberItem this$0;
    final Context val$context;
    final DocumentAttachmentAdapter val$documentAttachmentAdapter;
    final int val$position;

    ReferenceSelectListener(ReferenceNumberItem referenceNumberItem, Context context, DocumentAttachmentAdapter documentAttachmentAdapter, int position) {
        this.this$0 = referenceNumberItem;
        this.val$context = context;
        this.val$documentAttachmentAdapter = documentAttachmentAdapter;
        this.val$position = position;
    }

    @Override
    public void onClick(View view) {
        // The context must be both an Activity and an AppCompatActivity, or these casts throw.
        BarcodeScannerDialogs.show((Activity) this.val$context, ((AppCompatActivity) this.val$context).getSupportFragmentManager(), new BarcodeScanFragment.BarcodeListener() {
            public boolean accept(String str) {
                ReferenceNumberItem referenceNumberItem = ReferenceSelectListener.this.this$0;
                referenceNumberItem.text = str;
                ReferenceSelectListener.this.val$documentAttachmentAdapter.notifyDataSetChanged();
                return true;
            }
        });
        // The adapter type is set from this row's position on every click, whether or not a code
        // is scanned.
        this.val$documentAttachmentAdapter.setType(this.val$position);
    }
}
