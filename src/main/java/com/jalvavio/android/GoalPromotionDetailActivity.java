/*
 * Shows the detail of one goal promotion in two lists: per-rep progress rows from
 * pda_GoalPromotionOnLine.dat and products from pda_GoalProduct.dat. Both lists are loaded once,
 * for the promotion id passed in the intent extras. A progress row whose rep id equals the
 * signed-in employee's id from UserSession uses a separate set of widgets, and each bar takes the
 * row's percent value directly. onBtnCustClick opens GoalPromotionCustomersActivity with the same
 * four extras.
 */
package com.jalvavio.android;

import app.helpers.XmlDataReader;
import app.ui.BaseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.UserSession;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GoalPromotionDetailActivity extends BaseActivity {

    private String customerId;
    private String promotionId;
    private String promotionName;
    private String promotionType;
    private ListView productListView;
    private ListView progressListView;
    private List<ProductItem2> products;
    private List<ProgressItem> progressItems;

    @Override
    public void onCreate(Bundle inilitaized) {
        // The content view must be set before initViews looks up the two list views.
        super.onCreate(inilitaized);
        setContentView(R.layout.goal_promotion_detail);
        initViews();
    }

    public void initViews() {
        // These keys match the ones GoalPromotionCustomersActivity reads, and onBtnCustClick
        // forwards the values unchanged.
        customerId = getIntent().getExtras().getString("currentCustID");
        promotionId = getIntent().getExtras().getString("currentPromotionID");
        promotionName = getIntent().getExtras().getString("currentPromotionName");
        promotionType = getIntent().getExtras().getString("currentPromotionType");
        AppUtils.setTitleTexts(this, getResources().getString(R.string.GoalProgram), promotionName, "");
        // Data loads before the adapters are attached, because both getCount methods read the
        // lists it builds.
        loadData();
        productListView = (ListView) findViewById(R.id.lstProducts);
        progressListView = (ListView) findViewById(R.id.lstProgress);
        productListView.setAdapter(new ProductAdapter());
        progressListView.setAdapter(new ProgressAdapter());
    }

    private void loadData() {
        // Progress rows are matched against promotionId with column index 0. Their eight columns
        // map to code, name, rep id, rep name, extra, percent, target and achieved.
        List<String[]> progressRows = XmlDataReader.findRowsMatching(
                "pda_GoalPromotionOnLine.dat", new String[]{promotionId}, new int[]{0}, 0);
        progressItems = new ArrayList<>();
        for (String[] row : progressRows) {
            ProgressItem item = new ProgressItem();
            // Rows with missing columns keep the default "0" values
            try {
                item.code = row[0] == null ? "0" : row[0];
                item.name = row[1] == null ? "0" : row[1];
                item.repId = row[2] == null ? "0" : row[2];
                item.repName = row[3] == null ? "0" : row[3];
                item.extra = row[4] == null ? "0" : row[4];
                item.percent = row[5] == null ? "0" : row[5];
                item.target = row[6] == null ? "0" : row[6];
                // A six-column row, for example, stops at index 6, so target and achieved keep
                // "0".
                item.achieved = row[7] == null ? "0" : row[7];
            } catch (Exception e) {}
            progressItems.add(item);
        }
        List<String[]> productRows = XmlDataReader.findRowsMatching(
                "pda_GoalProduct.dat", new String[]{promotionId}, new int[]{0}, 0);
        products = new ArrayList<>();
        for (String[] row : productRows) {
            ProductItem2 item = new ProductItem2();
            // As above, a short row keeps "0" for each field past its last column, because the
            // first out-of-range index ends the assignments.
            try {
                item.code = row[0] == null ? "0" : row[0];
                item.name = row[1] == null ? "0" : row[1];
                item.description = row[2] == null ? "0" : row[2];
            } catch (Exception e) {}
            products.add(item);
        }
    }

    public void onBtnCustClick(View view) {
        // GoalPromotionCustomersActivity calls equals on the promotion type, so promotionType must
        // be non-null when this runs.
        Intent intent = new Intent(this, GoalPromotionCustomersActivity.class);
        intent.putExtra("currentCustID", customerId);
        intent.putExtra("currentPromotionID", promotionId);
        intent.putExtra("currentPromotionName", promotionName);
        intent.putExtra("currentPromotionType", promotionType);
        startActivity(intent);
    }

    private class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int index) {
            return products.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.goal_promotion_detail_item2, null);
            }
            // Binds from a copy; the list entry stays unchanged.
            ProductItem2 product = new ProductItem2(products.get(index));
            TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
            TextView tvProductDescription = (TextView) view.findViewById(R.id.tvProductDescription);
            tvProductName.setText(product.getName());
            tvProductDescription.setText(product.getDescription());
            return view;
        }
    }

    private class ProgressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return progressItems.size();
        }

        @Override
        public Object getItem(int index) {
            return progressItems.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            // Bound from a copy of the entry, as in the product list.
            ProgressItem item = new ProgressItem(progressItems.get(index));
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.goal_promotion_detail_item, null);
            }
            LinearLayout selfLayout = (LinearLayout) view.findViewById(R.id.laySelf);
            LinearLayout otherLayout = (LinearLayout) view.findViewById(R.id.layOther);
            TextView otherName = (TextView) view.findViewById(R.id.textView30);
            TextView otherRepName = (TextView) view.findViewById(R.id.textView32);
            TextView otherTarget = (TextView) view.findViewById(R.id.tvRepTargetValue1);
            TextView otherAchieved = (TextView) view.findViewById(R.id.tvRepAchievedValue1);
            TextProgressBar otherProgress = (TextProgressBar) view.findViewById(R.id.pbRepProgress1);
            // The signed-in employee's own row writes into textView29, textView31 and the widgets
            // numbered 2, and shows laySelf. Other reps' rows use textView30, textView32 and the
            // widgets numbered 1, and show layOther.
            if (UserSession.getInstance().getEmployeeId().equals(item.getRepId())) {
                otherName = (TextView) view.findViewById(R.id.textView29);
                otherRepName = (TextView) view.findViewById(R.id.textView31);
                otherTarget = (TextView) view.findViewById(R.id.tvRepTargetValue2);
                otherAchieved = (TextView) view.findViewById(R.id.tvRepAchievedValue2);
                otherProgress = (TextProgressBar) view.findViewById(R.id.pbRepProgress2);
                selfLayout.setVisibility(View.VISIBLE);
                otherLayout.setVisibility(View.GONE);
            } else {
                selfLayout.setVisibility(View.GONE);
                otherLayout.setVisibility(View.VISIBLE);
            }
            otherName.setText(item.getName());
            otherRepName.setText(item.getRepName());
            // Target and achieved are shown as the raw strings, with no money formatting.
            otherTarget.setText(item.getTarget());
            otherAchieved.setText(item.getAchieved());
            // Percent is already a percentage and the cast truncates it: a value that parses to
            // 87.9 sets the bar to 87, while the text keeps the raw string "87.9%".
            int progressPercent = (int) AppUtils.parseLocaleDouble(item.getPercent());
            otherProgress.setProgress(progressPercent);
            otherProgress.setText(item.getPercent() + "%");
            otherProgress.updateText();
            otherProgress.setTextColor(Color.WHITE);
            // The ahead-of-target drawable is applied only at 100 percent or more; otherwise the
            // bar's original drawable, kept in its tag, is put back.
            if (otherProgress.getTag() == null) {
                otherProgress.setTag(otherProgress.getProgressDrawable());
            }
            // Compared after truncation, so 99.9 becomes 99 and gets the original drawable.
            if (progressPercent >= 100) {
                otherProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_ahead_target));
            } else {
                otherProgress.setProgressDrawable((Drawable) otherProgress.getTag());
            }
            return view;
        }
    }

    /**
     * One progress row per rep, with each field defaulting to "0" for missing columns.
     */
    private static class ProgressItem {
        private String code;
        private String name;
        private String repId;
        private String repName;
        private String extra;
        private String percent;
        private String target;
        private String achieved;

        public ProgressItem() {
            code = "0";
            name = "0";
            repId = "0";
            repName = "0";
            extra = "0";
            percent = "0";
            target = "0";
            achieved = "0";
        }

        public ProgressItem(ProgressItem other) {
            this.code = other.code;
            this.name = other.name;
            this.repId = other.repId;
            this.repName = other.repName;
            this.extra = other.extra;
            this.percent = other.percent;
            this.target = other.target;
            this.achieved = other.achieved;
        }

        public String getPercent() { return percent; }
        public String getAchieved() { return achieved; }
        public String getName() { return name; }
        public String getTarget() { return target; }
        public String getRepName() { return repName; }
        public String getRepId() { return repId; }
    }

    /**
     * One product row; ProductAdapter shows its name and description.
     */
    private static class ProductItem2 {
        private String code;
        private String name;
        private String description;

        public ProductItem2() {
            code = "0";
            name = "0";
            description = "0";
        }

        public ProductItem2(ProductItem2 other) {
            this.code = other.code;
            this.name = other.name;
            this.description = other.description;
        }

        public String getName() { return name; }
        public String getDescription() { return description; }
    }
}
