/*
 * Shows the label and value rows of the one data file named in the starting intent. onCreate sets
 * the layout and then calls init. init reads the "category" and "file" extras, puts the category
 * in the toolbar subtitle, loads the rows into items and attaches an adapter. The adapter reads
 * that items list from the activity.
 */
package com.jalvavio.android;

import app.helpers.XmlDataReader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import ui.activity.BaseActivity;

public class ProConsDetailsActivity extends BaseActivity {
    //======================================

    private List items = null;
    private ListView listView = null;

    //--------------------------------------
    class DetailsAdapter extends BaseAdapter {
        @Override
        public DetailItem getItem(int i) {
            // The adapter has no list of its own; it reads the activity's items, so items must be
            // set before the adapter is attached, as init does.
            return (DetailItem) ProConsDetailsActivity.this.items.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return ProConsDetailsActivity.this.items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;


            if (convertView == null) {
                LayoutInflater vwInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = vwInflater.inflate(R.layout.pro_cons_details_list_item_view, null);
            }

            DetailItem item = (DetailItem)ProConsDetailsActivity.this.items.get(position);

            TextView labelText = (TextView)vi.findViewById(R.id.label_text);
            labelText.setText(item.label);

            TextView valueText = (TextView)vi.findViewById(R.id.value_text);
            // Appending "" turns the int into text.
            valueText.setText(item.value + "");

            return vi;
        }
    }
    //--------------------------------------
    private List loadDetails(String fileName) {
        // Column 1 becomes the label and column 3, parsed as an int, the value; a row
        // {"a","Milk","b","40"} gives ("Milk", 40).
        List resultList = new ArrayList<>();
        List<String[]> data = XmlDataReader.readRows(fileName);

        for(String[] record : data) {
            // The try is inside the loop: a row that is too short, or whose column 3 is not an
            // int, such as "12.5", is logged and skipped, and the other rows still load.
            try {
                DetailItem detailItem = new DetailItem(record[1], Integer.parseInt(record[3]));
                resultList.add(detailItem);
            }catch (Exception ex)
            {
                Log.e("ProConsDetails:getData", ex.toString());
            }

        }

        return resultList;
    }

    static class DetailItem {
        public String label;
        public int value;

        public DetailItem(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }
    //--------------------------------------
    private void setupToolbar(String title) {
        Toolbar tbToolbar = (Toolbar) findViewById(R.id.Toolbar);
        setSupportActionBar(tbToolbar);
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null)
        {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // The subtitle is the category title passed in through the extras.
            ab.setSubtitle(title);
        }

    }

    //--------------------------------------
    public void BackBtn(View v)
    {
        // Closes this screen directly without going through onBackPressed.
        finish();
    }

    //--------------------------------------
    public void init() {

        // Expects the "category" and "file" extras that ProConsActivity.startDetailsActivity sets.
        Intent receivedIntent = getIntent();
        String category = receivedIntent.getExtras().getString("category");
        String fileName = receivedIntent.getExtras().getString("file");

        setupToolbar(category);

        // Items are loaded before the adapter is attached, because the adapter reads them straight
        // from this field.
        this.items = loadDetails(fileName);
        this.listView = (ListView)findViewById(R.id.listView);
        this.listView.setAdapter(new DetailsAdapter());

    }

    //--------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_cons_details_activity);

        init();
    }

    //--------------------------------------
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {

        super.onResume();
    }

    //--------------------------------------
}
