/*
 * Shows one technician activity read from the local SQLite database: a header row and the list of
 * action lines that belong to it. onCreate runs a fixed sequence: find the views, run two queries
 * keyed by the "ActivityId" intent extra, then render. The header map and the lines list are the
 * state handed from loading to rendering. Empty optional header fields are hidden by collapsing
 * their table rows. The header's techTypeId decides whether each line shows only its name or also
 * its status and price.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.techCall.TechAction;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.vending.Common.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * This class persents the details of techIncident
 */
public class TechDetailsActivity extends Activity {

    /**
     * These views are looked up once in initReferences and must be set before showHeaderData
     * writes to them.
     */
    TextView originalReson;
    TextView selectedReason;
    TextView typeName;
    TextView location;
    TextView visitPrice;
    ListView listView;


    /**
     * Maps column name to value for the single header row; loadData fills it before showData reads
     * it.
     */
    private Map<String, String> headerData;
    /**
     * One map per line row, in query order; it becomes the adapter's backing list.
     */
    private ArrayList<Map<String, String>> linesData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tech_details_layout);

        // The order matters: the views must exist before showData writes to them, and loadData
        // must fill headerData and linesData before showData reads them.
        initReferences();
        loadData();
        showData();
    }

    private void loadData() {
        String headerTableName = "TechHeader";
        String linesTableName = "TechLines";

        // sqlEscapeString wraps the id in single quotes and escapes any quotes inside it, so the
        // result can be placed in both queries as a string literal.
        String activityId = DatabaseUtils.sqlEscapeString(getIntent().getStringExtra("ActivityId"));
        // Only the first returned row is used, so the id is expected to match at least one header
        // row; with no rows there is nothing at index 0.
        headerData = DBHelper.executeQueryReturnList(TechDetailsActivity.this, "AskiDB.db",
                "SELECT * FROM " + headerTableName + " WHERE activity_id = " + activityId).get(0);

        // Joins each line to its header through headerId = header _id and filters on the same
        // activity id, so only lines of the matched header come back; no matching lines gives an
        // empty list.
        String linesQuery = "SELECT " + linesTableName + ".* " +
                "FROM " + headerTableName + ", " + linesTableName + " " +
                "WHERE " + linesTableName + ".headerId = " + headerTableName + "._id AND " +
                headerTableName + ".activity_id = " + activityId;
        linesData = DBHelper.executeQueryReturnList(TechDetailsActivity.this, "AskiDB.db", linesQuery);
    }

    private void initReferences() {
        originalReson = (TextView) findViewById(R.id.originalReasonTV);
        selectedReason = (TextView) findViewById(R.id.selectedReasonTV);
        typeName = (TextView) findViewById(R.id.typeNameTV);
        location = (TextView) findViewById(R.id.locationTV);
        visitPrice = (TextView) findViewById(R.id.visitPriceTV);
        listView = (ListView) findViewById(R.id.actionsListView);
    }

    private void showData() {
        showHeaderData();

        showLinesData();
    }

    private void showLinesData() {
        // A techTypeId of "1" selects the full line layout with status and price, and any other
        // value shows names only; the key must be present because equals is called on the
        // looked-up value.
        boolean isLinesTypeVisit = headerData.get("techTypeId").equals("1");
        // Resource 0 is passed because getView inflates the row layout itself.
        LinesAdapter adapter = new LinesAdapter(this, 0, linesData, isLinesTypeVisit);
        listView.setAdapter(adapter);
    }

    private void showHeaderData() {

        // Each optional field is either filled in or has its whole table row set to GONE, so no
        // bare label remains; reasonName and typeName are set even when empty.
        if (!Utils.IsStringEmptyOrNull(headerData.get("callOriginalReasonName")))
            originalReson.setText(headerData.get("callOriginalReasonName"));
        else
            findViewById(R.id.originalReasonTR).setVisibility(View.GONE);
        selectedReason.setText(headerData.get("reasonName"));
        typeName.setText(headerData.get("typeName"));
        if (!Utils.IsStringEmptyOrNull(headerData.get("callServicePlace")))
            location.setText(headerData.get("callServicePlace"));
        else
            findViewById(R.id.locationTR).setVisibility(View.GONE);
        if (!Utils.IsStringEmptyOrNull(headerData.get("totalPrice")))
            visitPrice.setText(headerData.get("totalPrice"));
        else
            findViewById(R.id.visitPriceTR).setVisibility(View.GONE);
    }


    /**
     * Renders one line map per row; the detail flag is fixed for the adapter's life, so every
     * recycled row was built by the same branch.
     */
    private static class LinesAdapter extends ArrayAdapter<Map<String,String>> {

        private boolean showLineDetails;

        public LinesAdapter(Context context, int resource, List<Map<String,String>> objects, boolean showLineDetails){
            super(context, resource, objects);
            this.showLineDetails = showLineDetails;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // A row is inflated only when no recycled view is supplied; the holder caches the
            // child views so later reuse skips findViewById.
            if (convertView == null) {
                convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.tech_details_list_row, null);
                mHolder = new ViewHolder();
                mHolder.activityName = (TextView) convertView.findViewById(R.id.activityNameTV);
                // In name-only mode the status and price holder fields stay null, which is
                // harmless because the same flag guards every read of them below.
                if (showLineDetails) {
                    mHolder.itemStatus = (TextView) convertView.findViewById(R.id.itemStatusTV);
                    mHolder.debitStatus = (TextView) convertView.findViewById(R.id.debitStatusTV);
                    mHolder.price = (TextView) convertView.findViewById(R.id.priceTV);
                }
                else {
                    convertView.findViewById(R.id.detailsTableRow).setVisibility(View.GONE);
                    convertView.findViewById(R.id.priceTableRow).setVisibility(View.GONE);
                }
                convertView.setTag(mHolder);
            }
            mHolder = (ViewHolder) convertView.getTag();
            Map<String,String> item = getItem(position);
            mHolder.activityName.setText(item.get("techActivityName"));
            if (showLineDetails) {
                // The stored status is compared with the enum constant's ordinal written as text;
                // any other value, including an unknown one, shows Refurbished. Both the
                // itemStatus and debitStatus keys must be present.
                mHolder.itemStatus.setText(getContext().getString(item.get("itemStatus").equals(TechAction.eItemStatus.NEW.ordinal() + "") ?
                        R.string.New : R.string.Refurbished));
                // The same rule applies here: only the DEBIT ordinal maps to DebitOrBroke, and
                // every other value maps to WithoutDebit.
                mHolder.debitStatus.setText(getContext().getString(item.get("debitStatus").equals(TechAction.eDebitStatus.DEBIT.ordinal() + "") ?
                        R.string.DebitOrBroke : R.string.WithoutDebit));
                mHolder.price.setText(item.get("totalPrice"));
            }
            return convertView;
        }

        private static class ViewHolder {
            TextView activityName;
            TextView itemStatus;
            TextView debitStatus;
            TextView price;
        }

    }
}
