package com.jalvavio.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.PaymentListAdapter;
import app.ui.binding.ToolbarListBinding2;

import com.jalvavio.BL.BaseValue;
import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.PaymentReports;
import com.jalvavio.Utilities.AppUtils;

import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import ui.activity.BaseActivity;

/**
 * Today's payments, one row per customer with a sum for each payment type. Typing in the search
 * field narrows the rows by customer name or id; tapping a row opens that customer's payments in
 * DailyPaymentReportDetailsActivity.
 */
public class DailyPaymentReportActivity extends BaseActivity implements PaymentListAdapter.PaymentListener {
    private ToolbarListBinding2 binding;
    private ItemList payments;
    private PaymentListAdapter adapter;
    private final Set<BaseValue.PaymentType> paymentTypes = EnumSet.allOf(BaseValue.PaymentType.class);
    private final Date reportDate = new Date();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarListBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        setupToolbar();
        binding.checkBox.setVisibility(View.GONE);

        // No print status and no customer list: every customer's payments of the day are summed.
        payments = new ItemList(PaymentReports.queryPaymentSummaries(this, null, "", reportDate.getTime(), reportDate.getTime()));
        adapter = new PaymentListAdapter(payments, paymentTypes, paymentTypes, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                payments.filterByText(s.toString());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.titleText.setText(R.string.Payments);
        binding.subtitleText.setText(AppUtils.formatDateCompact(reportDate));
    }

    @Override
    public void onPaymentSelected(String customerName, String customerId) {
        int[] typeCodes = new int[paymentTypes.size()];
        int i = 0;
        for (BaseValue.PaymentType type : paymentTypes) {
            typeCodes[i++] = type.getCode();
        }

        Intent intent = new Intent(this, DailyPaymentReportDetailsActivity.class);
        intent.putExtra("CustomerName", customerName);
        intent.putExtra("CustomerIdOut", customerId);
        intent.putExtra("FromDate", AppUtils.formatDateCompact(reportDate));
        intent.putExtra("ToDate", AppUtils.formatDateCompact(reportDate));
        intent.putExtra("PaymentTypes", typeCodes);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
