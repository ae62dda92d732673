/*
 * Runs check scanning by reacting to two streams from an activity-scoped ViewModel. Null check
 * data shows the default fragment. Data that is not flagged is written into the check payment line
 * from the intent, and the check image fragment is shown for it. A payment emission returns that
 * payment to the caller with RESULT_OK under "EXTRA_CHECK_DATA" and closes the screen.
 */
package com.jalvavio.android.activity;

import app.payment.CheckImageFragment;
import app.fragments.DefaultCheckFragment;

import app.viewmodel.CheckViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.BaseValue;
import com.jalvavio.android.R;

public class ScanCheckActivity extends AppCompatActivity {
    /**
     * Hands the value back to the calling screen as the activity result, then closes.
     */
    private void finishWithData(BaseValue data) {
        Log.e("ScanCheckActivity", "finishWithData: " + data);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("EXTRA_CHECK_DATA", data);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void showCheckFragment(CheckPayment checkPaymentLine) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, CheckImageFragment.newInstance(checkPaymentLine))
                .commit();
    }

    private void showDefaultFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, DefaultCheckFragment.newInstance())
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_check);

        // The ViewModel outlives configuration changes, so after rotation these observers get the
        // latest values again.
        CheckViewModel viewModel =
                new ViewModelProvider(this).get(CheckViewModel.class);

        viewModel.getCheckData().observe(this, checkData -> {
                    if (checkData == null) {
                        showDefaultFragment();
                        return;
                    }
                    // Flagged data is ignored and leaves the current fragment in place.
                    if (!checkData.isFlagged()) {
                        CheckPayment checkPaymentLine =
                                (CheckPayment) getIntent()
                                        .getSerializableExtra("CHECK_PAYMENT_LINE_EXTRA");
                        if (checkPaymentLine != null) {
                            // Writes the scanned data into the line taken from the intent, then
                            // shows that line; if the extra is missing, nothing changes on screen.
                            checkData.writeTo(checkPaymentLine);
                            showCheckFragment(checkPaymentLine);
                        }
                    }
                });

        viewModel.getPayments().observe(this,
                payment -> finishWithData(payment));

        // Shows the default fragment only on a fresh start; after recreation the fragment manager
        // restores the current one.
        if (savedInstanceState == null) {
            showDefaultFragment();
        }
    }

}
