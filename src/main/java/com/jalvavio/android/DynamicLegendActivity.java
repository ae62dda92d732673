/*
 * Shows a color legend. The LEGEND_TYPE_EXTRA integer selects which rows ColorLegend loads, and
 * each row is drawn with its description next to a block filled with its color. onCreate sets the
 * layout, finds the list view and loads the rows, in that order, before attaching the adapter,
 * because the adapter needs both the view and the rows.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.ColorLegend;
import app.ui.BaseActivity;

import java.util.ArrayList;

public class DynamicLegendActivity extends BaseActivity {

    /**
     * Adapter over a raw list of ColorLegend.LegendRow objects. Each row's position also serves as
     * its item id.
     */
    public static class LegendAdapter extends BaseAdapter {

        LegendAdapter(Context context, ArrayList legendRows) {
            this.context = context;
            items = legendRows;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            // A recycled row view is reused as-is, and a new one is inflated only when none is
            // passed in. Both text and color are set on every call, so a reused row never shows
            // stale values.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.legend_detail, null);
            }

            ColorLegend.LegendRow row = (ColorLegend.LegendRow) items.get(position);

            TextView txtName = (TextView) rowView.findViewById(R.id.textView_name);
            txtName.setText(row.getDescription());

            LinearLayout llColor = (LinearLayout) rowView.findViewById(R.id.llColor);
            llColor.setBackgroundColor(row.getColor());

            return rowView;
        }

        private final Context context;
        private final ArrayList items;
    }

    private ListView legendList = null;
    protected ArrayList legendRows = null;

    private void loadLegend() {
        // Defaults to 0 when the intent has no LEGEND_TYPE_EXTRA.
        int legendType = getIntent().getIntExtra("LEGEND_TYPE_EXTRA", 0);
        legendRows = ColorLegend.loadLegendRows(legendType);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void initViews() {
        legendList = (ListView) findViewById(R.id.listView_legend);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.dynamic_legend);
        setupToolbar();
        initViews();
        loadLegend();

        // Relies on loadLegend having filled legendRows just above, because the adapter reads the
        // rows' size and items directly.
        legendList.setAdapter(new LegendAdapter(this, legendRows));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
