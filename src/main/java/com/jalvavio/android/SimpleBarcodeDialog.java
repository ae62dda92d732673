/*
 * Collects one barcode, typed into an edit field or sent by a hardware scanner, and passes it to
 * the subclass through onScanned along with its source. Input arrives by four paths: the OK
 * button, a newline appearing in the edit text, key-down events gathered in a private buffer until
 * Enter, and multi-character key events. All four paths go through handleScannedText, which closes
 * the dialog before calling onScanned. Subclasses supply the title and message text, which are
 * read once when the views are wired in onCreate.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;

public abstract class SimpleBarcodeDialog extends AskiDialog {
    public static final String TAG = "SimpleBarcodeDialog";
    private EditText barcodeET;
    /**
     * Characters gathered from key-down events since the last result; it is emptied after a
     * non-empty Enter or an ACTION_MULTIPLE result, so the next scan starts clean.
     */
    private String mBarcodeBufferString = "";

    public SimpleBarcodeDialog(Context context) {
        super(context);
    }

    /**
     * Despite its name, this returns the title text, and initReferences passes the result on to
     * the base setTitle.
     */
    protected abstract String setTitle();

    protected abstract String setMessage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initReferences, because every findViewById there depends
        // on it.
        setContentView(R.layout.simple_barcode_dialog_layout);
        initReferences();
        Utils.ColorAndDesigneGui((ViewGroup) findViewById(R.id.MainLayout));
    }

    private void initReferences() {
        setTitle(setTitle());
        ((TextView) findViewById(R.id.messageTV)).setText(setMessage());
        ((Button) findViewById(R.id.OkButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "onClick: " + barcodeET.getText().toString());
                // Typed text is passed on untrimmed and tagged MENUAL.
                handleScannedText(barcodeET.getText().toString(), eSurce.MENUAL);
            }
        });
        barcodeET = (EditText) findViewById(R.id.barcodeET);
        barcodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 10 is the line-feed character, so a scanner ending its output with a newline
                // fires here; trim then removes it, for example "12345\n" becomes "12345".
                if (s.toString().indexOf(10) >= 0) {
                    Log.v(TAG, "onTextChanged: " + s.toString().trim());
                    handleScannedText(s.toString().trim(), eSurce.SCANNER);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {

                // Only key-down is counted, so each press adds one character rather than two.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((keyCode >= 7 && keyCode <= 16) || (keyCode >= 29 && keyCode <= 54))//numbers and characters
                    {
                        char character = (char) keyEvent.getUnicodeChar();
                        mBarcodeBufferString += String.valueOf(character);
                        Log.v(TAG, "onKey::ACTION_DOWN: " + mBarcodeBufferString);
                        // Returning true stops the dialog dispatching the key further, so the
                        // character goes into the buffer instead of the edit field.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // A non-empty buffer counts as scanner input; otherwise Enter falls back
                        // to the edit field's text as manual input, and if both are empty the key
                        // is not consumed.
                        if (mBarcodeBufferString.length() != 0) {
                            Log.v(TAG, "onKey::ENTER: " + mBarcodeBufferString);
                            handleScannedText(mBarcodeBufferString, eSurce.SCANNER);
                            mBarcodeBufferString = "";
                            return true;
                        } else {
                            if (barcodeET.getText().toString().length() != 0) {
                                Log.v(TAG, "onKey::ELSE: " + barcodeET.getText().toString());
                                handleScannedText(barcodeET.getText().toString(), eSurce.MENUAL);
                                mBarcodeBufferString = "";
                            }
                        }
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
                    // A single event can carry a whole character sequence; null or empty strings
                    // are ignored.
                    String barcodeString = keyEvent.getCharacters();
                    if (!com.steema.teechart.misc.Utils.isNullOrEmpty(barcodeString)) {
                        Log.v(TAG, "onKey::ACTION_MULTIPLE: " + barcodeString);
                        handleScannedText(barcodeString, eSurce.SCANNER);
                        mBarcodeBufferString = "";
                    }
                }
                // Every path that does not return true above leaves the event unconsumed.
                return false;
            }
        });
    }

    private void handleScannedText(String barcodeString, eSurce barcodeSource) {
        // The dialog is dismissed before the subclass is notified, so onScanned runs with it
        // already closed; callers reset the buffer themselves.
        dismiss();
        onScanned(barcodeString, barcodeSource);
    }

    protected abstract void onScanned(String items, SimpleBarcodeDialog.eSurce barcodeSource);

    public enum eSurce {
        MENUAL, SCANNER
    }

}
