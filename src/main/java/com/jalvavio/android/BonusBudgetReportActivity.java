/*
 * Shows a bonus budget report: DocBudgetChecker computes per-product budget sums and overall
 * totals, which become a header with the total and remaining balance and a list with one row per
 * product. onCreate fixes the order: views are found first, then the checker is built, then the
 * summary and list read from it. Rows use a view holder stored in each row's tag so recycled views
 * skip the lookups.
 */
package com.jalvavio.android;

import app.helpers.AndroidViewUtil;

import ui.activity.BaseActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.DocBudgetChecker;
import com.jalvavio.BL.ProductSum;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BonusBudgetReportActivity extends BaseActivity {

    private List bonusRows;
    private DocBudgetChecker reportData;
    private ListView listView;
    private TextView balanceText;
    private TextView totalText;

    private void loadBudget() {
        // The checker is built once with this activity and null; the report is not refreshed
        // afterwards.
        this.reportData = new DocBudgetChecker(this, null);
        // Rows follow the iteration order of the checker's product budget map.
        this.bonusRows = new ArrayList(this.reportData.getProductBudgets().values());
    }

    private void findViews() {
        this.listView = (ListView) findViewById(R.id.listView);
        this.totalText = (TextView) findViewById(R.id.totalText);
        this.balanceText = (TextView) findViewById(R.id.budgetBalanceText);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupList() {
        this.listView.setAdapter(new BonusBudgetAdapter());
    }

    private void showSummary() {
        // Balance is sum minus extra, e.g. sum 100 and extra 120 give -20, shown in -65536 (opaque
        // red as an ARGB int); zero or positive uses the theme color resolved from
        // android_attr_sign_valid.
        double balance = this.reportData.getTotals().sum - this.reportData.getTotals().extra;
        this.totalText.setText(AppUtils.formatAmount(Double.valueOf(this.reportData.getTotals().originalSum)));
        this.balanceText.setText(AppUtils.formatAmount(Double.valueOf(balance)));
        this.balanceText.setTextColor(balance < 0.0d ? -65536 : AndroidViewUtil.resolveThemeColor(this, com.jalvavio.android.R.attr.android_attr_sign_valid));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bonus_budget_report);
        findViews();
        setupToolbar();
        // Must run after findViews and before showSummary and setupList, which read reportData and
        // bonusRows.
        loadBudget();
        showSummary();
        setupList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private class BonusBudgetAdapter extends BaseAdapter {
        private BonusBudgetAdapter() {
        }

        @Override
        public int getCount() {
            return BonusBudgetReportActivity.this.bonusRows.size();
        }

        @Override
        public Object getItem(int i) {
            return BonusBudgetReportActivity.this.bonusRows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views and their holder are created only for new rows; recycled rows reuse the holder
            // from the tag.
            if (convertView == null) {
                BonusBudgetViewHolder h = new BonusBudgetViewHolder();
                convertView = BonusBudgetReportActivity.this.getLayoutInflater().inflate(R.layout.bonus_budget_row, null);
                h.nameText = (TextView) convertView.findViewById(R.id.ProductDescriptionTextView);
                h.codeText = (TextView) convertView.findViewById(R.id.ProductCodeTextView);
                h.quantityText = (TextView) convertView.findViewById(R.id.ProductQuantityTextView);
                h.differenceText = (TextView) convertView.findViewById(R.id.ProductDiffTextView);
                convertView.setTag(h);
            }
            BonusBudgetViewHolder holder = (BonusBudgetViewHolder) convertView.getTag();
            // The difference is truncated toward zero after subtracting, e.g. sum 5.7 and extra 2
            // give 3.7 shown as 3, and -0.5 becomes 0, which is not colored red.
            int difference = (int) (((ProductSum) BonusBudgetReportActivity.this.bonusRows.get(position)).sum - ((ProductSum) BonusBudgetReportActivity.this.bonusRows.get(position)).extra);
            holder.nameText.setText(((ProductSum) BonusBudgetReportActivity.this.bonusRows.get(position)).productName);
            holder.codeText.setText(((ProductSum) BonusBudgetReportActivity.this.bonusRows.get(position)).productId);
            holder.quantityText.setText(Integer.toString((int) ((ProductSum) BonusBudgetReportActivity.this.bonusRows.get(position)).originalSum));
            holder.differenceText.setText(Integer.toString(difference));
            // -65536 is opaque red and -16777216 opaque black as ARGB ints.
            holder.differenceText.setTextColor(difference < 0 ? -65536 : -16777216);
            return convertView;
        }
    }

    public static class BonusBudgetViewHolder {
        protected TextView codeText;
        protected TextView differenceText;
        protected TextView nameText;
        protected TextView quantityText;
    }
}
