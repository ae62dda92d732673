/*
 * A search dialog with a text box, a barcode scan button, and buttons that pass the typed text to
 * the subclass's OnSelect and then close. "Search in all" and the keyboard's search action pass
 * true, and "search in view" passes false. When built with showSearchInViewButton false, only one
 * search button remains, relabelled Search. The scan is started through the activity with
 * IntentIntegrator, so its result reaches the activity, which can add it to the box with setText.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.zxing.integration.android.IntentIntegrator;
import com.jalvavio.CustomControls.AskiDialog;

public abstract class PODSearchDialog extends AskiDialog {

    private Activity m_Activity;
    public AutoCompleteTextView m_SearchBox;
    private boolean m_ShowSearchInViewButton;
    private long m_LastClickTime = 0;

    public PODSearchDialog(Activity activity, boolean showSearchInViewButton) {
        super(activity);
        m_Activity = activity;
        m_ShowSearchInViewButton = showSearchInViewButton;
        // The title feature must be requested before content is set, so it is done here ahead of
        // onCreate's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pod_search_dialog);

        initReferences();

        // Focus plus the visible soft-input mode opens the on-screen keyboard as soon as the
        // dialog appears.
        m_SearchBox.requestFocus();

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void initReferences() {
        m_SearchBox = (AutoCompleteTextView) findViewById(R.id.searchText);

        ImageButton barcodeButton = (ImageButton) findViewById(R.id.BarcodeButton);
        barcodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - m_LastClickTime < 1000) {
                    return;
                }
                // Example: a tap at 5000 ms is stored. A tap at 5600 ms is ignored, and a tap at
                // 6100 ms starts a new scan.
                m_LastClickTime = SystemClock.elapsedRealtime();

                IntentIntegrator integrator = new IntentIntegrator(m_Activity);
                integrator.initiateScan();
            }
        });

        Button searchInAll = (Button) findViewById(R.id.SearchInAllButton);
        searchInAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnSelect(m_SearchBox.getText().toString(), true);
                dismiss();
            }
        });

        Button searchInView = (Button) findViewById(R.id.SearchInViewButton);
        searchInView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnSelect(m_SearchBox.getText().toString(), false);
                dismiss();
            }
        });

        Button cancelBtn = (Button) findViewById(R.id.CancelButton);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With only one search button left, it is labelled plainly as Search.
        if (!m_ShowSearchInViewButton) {
            searchInView.setVisibility(View.GONE);
            searchInAll.setText(R.string.Search);
        }

        // The keyboard's search action behaves like "search in all". Other actions return false so
        // their default handling goes on.
        m_SearchBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                OnSelect(m_SearchBox.getText().toString(), true);
                dismiss();
                return true;
            }
            return false;
        });
    }

    /**
     * Appends rather than replaces, so text already typed stays in place. It needs onCreate to
     * have run first, since m_SearchBox is only set there.
     */
    public void setText(String textToInsert) {
        m_SearchBox.getText().append(textToInsert);
    }

    /**
     * ShowAll is true for a search over everything and false for a search limited to the current
     * view.
     */
    abstract void OnSelect(String value, boolean ShowAll);
}
