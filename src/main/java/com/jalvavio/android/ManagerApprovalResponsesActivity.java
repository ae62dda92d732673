/*
 * Shows approval responses whose linked activity is suspended, and opens the matching order when
 * one is tapped. loadGroups turns each entry of ApprovalRequest's response map into an ItemGroup
 * and keeps only the suspended ones. It then calls sendRequests for every key in the map and sorts
 * the groups by footer in descending order. onCreate and onResume both reload and bind a new
 * adapter, so the first display loads twice. The adapter and the click handler both read groups by
 * position.
 */
package com.jalvavio.android;

import app.callbacks.ActivityActions;

import app.ui.BaseActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.ItemGroup;
import com.jalvavio.BL.ActivityFactory;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManagerApprovalResponsesActivity extends BaseActivity {

    /**
     * Raw list of ItemGroup, replaced on each loadGroups call. List view positions index directly
     * into it.
     */
    private List groups = null;
    private ListView listView;

    private void initListView() {
        listView = findViewById(R.id.resultsListView);
    }

    private void bindAdapter() {
        listView.setAdapter(new GroupsAdapter());
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(
                    AdapterView<?> adapterView,
                    View view,
                    int position,
                    long l) {
                // The position matches groups because the adapter reads the same list.
                final ItemGroup group = (ItemGroup) groups.get(position);
                openApprovalGroup(group);
            }
        });
    }

    /**
     * Opens the order only when a document was created, isEmpty3 is false for the order id, and it
     * is both ActivityActions and Document. Any failure is logged, and the tap then does
     * nothing.
     */
    private void openApprovalGroup(ItemGroup itemGroup) {
        try {
            // Info is looked up by the group's key, and the same key is set on the document before
            // it opens.
            final ApprovalRequest.OrderActivityInfo orderInfo =
                    ApprovalRequest.loadActivityInfo(this, itemGroup.key);

            BaseDocument order = ActivityFactory.createDocumentForType(ActivityRecord2.ActivityType.SaveOrder,
                    orderInfo.customerId, orderInfo.docTypeId,
                    orderInfo.visitGuid);

            if (order != null && !AppUtils.isEmpty3(orderInfo.orderId)
                    && order instanceof ActivityActions && order instanceof Document) {
                ((Document) order).setDocumentKey(itemGroup.key);
                ((Document) order).setPrintPending(true);
                ((ActivityActions) order).open(this, orderInfo.orderId);
            }
        } catch (Exception e) {
            Log.e("ManagerApprovalResponses", "Failed to open approval group order", e);
        }
    }

    private void loadGroups() {
        groups = new ArrayList();

        // Each entry's key becomes the group key and its value the group's item list.
        // loadActivityDetails then fills in fields such as detail, which the next line checks.
        for (Map.Entry entry : (Set<Map.Entry>) ApprovalRequest.loadAllResponseMap().entrySet()) {

            ItemGroup group = new ItemGroup((String) entry.getKey(), (List) entry.getValue());
            ApprovalRequest.loadActivityDetails(this,group);
            if (group.detail == ActivityRecord2.TransmitStatus.Suspended)
                groups.add(group);
        }
        // Sends for every key in the response map, including groups that were filtered out above.
        ApprovalRequest.sendRequests(this, ApprovalRequest.loadAllResponseMap().keySet(), true);
        try {
            Comparator c = new Comparator<ItemGroup>() {

                @Override
                public int compare(ItemGroup lhs, ItemGroup rhs) {
                    // The arguments are swapped so the sort is descending: with footers "A" and
                    // "B", "B" comes first. Footers are compared as strings.
                    return rhs.footer.compareTo(lhs.footer);
                }

            };

            // If sorting throws, the exception is ignored and the list is shown in whatever order
            // it was left.
            Collections.sort(groups, c);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manager_approval_response_list);
        initListView();
        loadGroups();
        bindAdapter();
        setItemClickListener();
        getScreenHelper().getTitleView().setText(R.string.ManagerApprovalResponds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads and rebinds on every resume, so changes made in an opened order show up on
        // return.
        loadGroups();
        bindAdapter();
    }

    private class GroupsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public ItemGroup getItem(int position) {
            return (ItemGroup) groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(
                int position,
                View convertView,
                ViewGroup parent) {

            final ItemGroup itemGroup = (ItemGroup) groups.get(position);

            ViewHolder viewHolder;
            if (convertView == null) {// BIND
                convertView = getLayoutInflater().inflate(R.layout.manager_approval_response_row, null);
                viewHolder = new ViewHolder();
                viewHolder.agentTextView = convertView.findViewById(R.id.agentTextView);
                viewHolder.nameTextView = convertView.findViewById(R.id.nameTextView);
                viewHolder.dateTextView = convertView.findViewById(R.id.dateTextView);
                convertView.setTag(viewHolder);
            } else {// HOLD
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The group's title, header and footer fill the agent, name and date fields.
            viewHolder.agentTextView.setText(itemGroup.title);
            viewHolder.nameTextView.setText(itemGroup.header);
            viewHolder.dateTextView.setText(itemGroup.footer);
            return convertView;
        }

        private class ViewHolder {

            public TextView agentTextView;
            public TextView nameTextView;
            public TextView dateTextView;
        }
    }
}
