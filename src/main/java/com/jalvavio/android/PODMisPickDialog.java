/*
 * Lets the user enter a replacement UPC for one delivery line, either by typing or with a barcode
 * scanner that acts as a keyboard. The constructor stores the delivery list, the line and any
 * pre-entered UPC, then onCreate inflates the layout and initReferences wires the views and
 * listeners. A completed scan fills the text field and shows the first matching product from the
 * delivery list. Subclasses get the cleaned code through OnSelect and hear about each close path
 * through OnClose.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class PODMisPickDialog extends AskiDialog {

    /**
     * Collects scanned characters since the last ENTER, and is emptied only after a non-empty scan
     * has been handled.
     */
    protected String mBarcodeBufferString = "";
    private LinearLayout m_DummyLayout;
    private EditText m_upcText;
    private TextView m_OriginalProductCode;
    private TextView m_ScannedProductCode;
    private PODDeliveryDocument.PODDeliveryList deliveryList;
    private String m_preEnteredUPC;
    private PODDeliveryLine m_Line;

    public PODMisPickDialog(Context context, PODDeliveryDocument.PODDeliveryList deliveryList, PODDeliveryLine line, String preEnteredUPC) {
        super(context);
        this.deliveryList = deliveryList;
        m_Line = line;
        m_preEnteredUPC = preEnteredUPC;
        // Android requires the title to be removed before setContentView, and the constructor runs
        // before onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pod_mispick_dialog);
        // Views can only be found after setContentView has inflated the layout.
        initReferences();

    }

    private void initReferences() {
        m_DummyLayout = (LinearLayout) findViewById(R.id.DummyLayout);

        m_upcText = (EditText) findViewById(R.id.UPCTxt);
        m_upcText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This fires on every edit, including the programmatic setText calls in this
                // class, so OnUPCChange also sees the initial value and each scanned code.
                OnUPCChange(m_upcText.getText().toString());
            }
        });
        m_upcText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.showKeyboard(getContext(), m_upcText);
            }
        });
        // Only null falls back to the line's stored mis-pick UPC, so an empty pre-entered string
        // still wins. The watcher is already attached, so this triggers OnUPCChange.
        m_upcText.setText(m_preEnteredUPC == null ? m_Line.getMisPickUPC() : m_preEnteredUPC);
        m_OriginalProductCode = (TextView) findViewById(R.id.ProductCodeTextView);
        m_OriginalProductCode.setText(m_Line.getProductDescription());

        m_ScannedProductCode = (TextView) findViewById(R.id.ProductCodeTextView2);

        Button okBtn = (Button) findViewById(R.id.OkButton);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Everything except ASCII letters and digits is stripped, so "12-34 5" becomes
                // "12345".
                String upc = m_upcText.getText().toString().replaceAll("[^a-zA-Z0-9]", "");
                // This check runs on the cleaned text, so text made only of separators is ignored.
                if (upc.length() == 0)
                    return;
                // OnSelect receives the code before OnClose runs, and only then is the dialog
                // dismissed.
                OnSelect(upc);
                OnClose();
                dismiss();
            }
        });
        Button cancelBnt = (Button) findViewById(R.id.CancelButton);
        cancelBnt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnClose();
                dismiss();
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            //A barcode scanner simulates keyboard input, so the scanned code is a sequence
            //of key-strokes followed by a "KEYCODE_ENTER" to signal the end of the scan.
            //The key strokes are collected into a string, and every time an ENTER is received
            //the scanned code is looked up and its product (if found) is shown.
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //if its one of the relevant codes ( barcode char or ENTER ends a code)
                    if (((keyCode >= KeyEvent.KEYCODE_0) && (keyCode <= KeyEvent.KEYCODE_9)) ||
                            ((keyCode >= KeyEvent.KEYCODE_A) && (keyCode <= KeyEvent.KEYCODE_Z))) {
                        // getUnicodeChar applies the meta state, so Shift yields upper case. Keys
                        // outside 0-9 and A-Z never enter the buffer. For example, the keys 4, 2
                        // and ENTER pass "42" to onBarcodeScanned.
                        char symbol = (char) event.getUnicodeChar();
                        mBarcodeBufferString += symbol;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER && mBarcodeBufferString.length() != 0) {
                        onBarcodeScanned(mBarcodeBufferString);
                        mBarcodeBufferString = "";
                    }
                }
                // Key events are not consumed, so they still reach the text field and Back handling.
                return false;
            }
        });
    }


    /**
     * The parameter hides the field of the same name, and the caller clears the field after this
     * returns. Only the first match is shown, and a blank description means there was no match.
     */
    private void onBarcodeScanned(String mBarcodeBufferString) {
        m_upcText.setText(mBarcodeBufferString);
        List<PODDeliveryLine> scannedDeliveryList = deliveryList.FindItems(mBarcodeBufferString, PODDeliveryLine.SearchMode.BarcodeScan);
        if (scannedDeliveryList.size() != 0) {
            PODDeliveryLine line = scannedDeliveryList.get(0);
            m_ScannedProductCode.setText(line.getProductDescription());
        } else {
            m_ScannedProductCode.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // The subclass is told before the base class closes the dialog, the same order the Cancel
        // button uses.
        OnClose();
        super.onBackPressed();
    }


    abstract void OnSelect(String CustomerCode);

    abstract void OnClose();

    /**
     * By default nothing happens on each text change, and subclasses may override this to react.
     */
    public void OnUPCChange(String UPC) {

    }
}
