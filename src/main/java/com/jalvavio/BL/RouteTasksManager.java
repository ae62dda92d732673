/*
 * Shows a dialog that lets the user assign a major worker and a helper employee to the current
 * route, and stores the choice as an activity row keyed by the route number. On creation the
 * dialog restores the last stored pair from the activity table. It then wires each of the two
 * autocomplete fields to its own AutoCompleteData and a filtering adapter. Picking, clearing or
 * showing all in a field updates that field's LastSelected, and the save button is enabled only
 * while at least one field has a selection. Saving writes "majorCode~helperCode" into the route's
 * untransmitted row, inserting one first if none exists.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RouteTasksManager {

    public static String TAG = "RouteTasksManager";

    /**
     * Dialog whose whole layout and state are built in the constructor through init, so it is
     * ready to show right after construction.
     */
    public static class ChangeWorkerTypeDialog extends AskiDialog {
        private Activity m_Activity;
        private ClearableAutoCompleteTextView m_MajorAutoCompleteTextView;
        private AutoCompleteData m_MajorAutoCompleteData;
        private AutoCompleteData m_HelperAutoCompleteData;
        private ClearableAutoCompleteTextView m_HelperAutoCompleteTextView;
        private Button saveButton;

        public ChangeWorkerTypeDialog(Activity activity) {
            super(activity);
            this.m_Activity = activity;
            init(activity);
        }

        /**
         * Builds the dialog in a fixed order: labels, field lookups, employee lists, the save
         * button, the restored last choice, and only then the adapters and listeners.
         */
        private void init(final Context context) {
            setContentView(R.layout.change_route_worker_type_dialog);
            setTitle(getContext().getString(R.string.ChangeWorkerRole));

            ((TextView) findViewById(R.id.routeTV)).setText(Cart.getCurrentRoute(context).getDescription() + " " + Cart.getCurrentRoute(context).getRouteNumber());
            ((TextView) findViewById(R.id.workerNameTV)).setText(AppUtils.findNameByCode(context, Cart.Instance().getActualEmployee().getText()));

            m_MajorAutoCompleteTextView = (ClearableAutoCompleteTextView) findViewById(R.id.MajorAutoCompleteTextView);
            m_HelperAutoCompleteTextView = (ClearableAutoCompleteTextView) findViewById(R.id.HelperAutoCompleteTextView);

            // Each field gets its own AutoCompleteData, so the show-all flag, filter snapshot and
            // selection stay separate between the major and helper pickers.
            m_MajorAutoCompleteData = new AutoCompleteData();
            m_MajorAutoCompleteData.Data = Employee.loadEmployees(null);
            m_HelperAutoCompleteData = new AutoCompleteData();
            m_HelperAutoCompleteData.Data = Employee.loadEmployees(null);

            // The button must exist before initLastChoice runs, because that call sets its enabled
            // state from the restored selection.
            saveButton = (Button) findViewById(R.id.save);
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The route number serves as the manifest that keys the stored row; save
                    // writes nothing when neither field has a selection.
                    ChangeWorkerTypeDialog.this.save(Cart.getCurrentRoute(getContext()).getRouteNumber());
                    dismiss();
                }
            });
            // Restoring runs before the adapters and text watchers are attached, so the restored
            // names go into the fields without starting a filter pass or touching the show-all
            // flag.
            initLastChoice(context, Cart.getCurrentRoute(context).getRouteNumber());
            initiateAutoCompleteAdapter(m_MajorAutoCompleteTextView, m_MajorAutoCompleteData);
            initiateAutoCompleteAdapter(m_HelperAutoCompleteTextView, m_HelperAutoCompleteData);
        }

        /**
         * Wires one field in three ways. Show-all drops that field's selection and rebuilds its
         * adapter so the filter returns every employee. Clearing drops the selection. Typing
         * non-blank text turns show-all back off.
         */
        private void initiateAutoCompleteAdapter(final ClearableAutoCompleteTextView i_AutoCompleteTextView, final AutoCompleteData i_AutoCompleteData) {
            i_AutoCompleteTextView.setOnShowAllClickListener(new IOnShowAllClickListener() {
                @Override
                public void OnShowAll() {
                    i_AutoCompleteData.IsShowAll = true;
                    i_AutoCompleteData.LastSelected = null;
                    // Recomputed rather than simply disabled, since the other field may still hold
                    // a selection.
                    saveButton.setEnabled(isAnySelected());
                    setAutoCompleteAdapter(i_AutoCompleteTextView, i_AutoCompleteData);
                }
            });

            i_AutoCompleteTextView.setOnClearListener(new ClearableAutoCompleteTextView.IOnClearListener() {
                @Override
                public void OnClear() {
                    i_AutoCompleteData.LastSelected = null;
                    saveButton.setEnabled(isAnySelected());
                }
            });

            i_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Whitespace-only text leaves show-all on, so a blank field keeps listing
                    // everyone.
                    if (s.toString().trim().length() > 0)
                        i_AutoCompleteData.IsShowAll = false;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            setAutoCompleteAdapter(i_AutoCompleteTextView, i_AutoCompleteData);
        }

        /**
         * True when either field has a chosen employee; it drives the save button's enabled state
         * and the guard in save.
         */
        protected boolean isAnySelected() {
            return m_HelperAutoCompleteData.LastSelected != null || m_MajorAutoCompleteData.LastSelected != null;
        }

        /**
         * Rebuilds the adapter for one field. CopyData is a snapshot of the full list, taken on the
         * first build, and the filter searches it instead of Data.
         */
        protected void setAutoCompleteAdapter(final ClearableAutoCompleteTextView i_AutoCompleteTextView, final AutoCompleteData i_AutoCompleteData) {
            if (i_AutoCompleteData.CopyData == null) {
                i_AutoCompleteData.CopyData = new ArrayList<Employee>();
                if (i_AutoCompleteData.Data.size() > 0)
                    i_AutoCompleteData.CopyData.addAll(i_AutoCompleteData.Data);
            }

            // A single typed character is enough to start filtering.
            i_AutoCompleteTextView.setThreshold(1);

            // The adapter is given Data as its list while its filter searches CopyData;
            // OnItemClick is bound to this field and its data.
            i_AutoCompleteTextView.setAdapter(new ProductAutoCompleteAdapter(m_Activity, i_AutoCompleteData.Data, i_AutoCompleteData, i_AutoCompleteTextView) {
                @Override
                public void OnItemClick(int index) {
                    doOnSelectProduct(index, i_AutoCompleteTextView, i_AutoCompleteData);
                }
            });
        }

        /**
         * The index is a position in Data, the list the rows are drawn from, so the name shown and
         * the employee stored as LastSelected come from the same entry.
         */
        protected void doOnSelectProduct(int index, ClearableAutoCompleteTextView i_AutoCompleteTextView, AutoCompleteData i_AutoCompleteData) {
            i_AutoCompleteTextView.setText(i_AutoCompleteData.Data.get(index).name);
            i_AutoCompleteTextView.dismissDropDown();
            AppUtils.hideKeyboard(m_Activity, i_AutoCompleteTextView);
            i_AutoCompleteData.LastSelected = i_AutoCompleteData.Data.get(index);
            saveButton.setEnabled(true);
        }

        /**
         * Restores the saved pair for this manifest from the last row the query returns. The query
         * has no transmit filter, so a row that was already transmitted still supplies the
         * defaults. Any exception is swallowed, and the dialog opens with whatever was restored up
         * to that point.
         */
        private void loadLastChoice(Context context, String manifest) {
            String strSql = " SELECT Description " +
                    " FROM  ActivityTable " +
                    " WHERE  ActivityType = '71' "
                    + " AND Manifest = '" + manifest.replace("'", "''") + "' ";
            try {
                List<Map<String, String>> l = DBHelper.runQueryReturnList(context, "AskiDB.db", strSql);
                if (l.size() > 0) {
                    Map<String, String> last = l.get(l.size() - 1);
                    String itemID = "";
                    String helperID = "";
                    // Description holds "majorCode~helperCode". Splitting "E12~" gives just
                    // ["E12"] because trailing empty strings are dropped, so the helper branch is
                    // skipped; "~H7" gives ["", "H7"].
                    String[] data = last.get("Description").split("~");
                    List<Employee> allEmployees = Employee.loadEmployees(null);

                    if (data.length > 0) {
                        itemID = data[0];
                        if (!AppUtils.isEmpty3(itemID)) {
                            // A code no longer in the employee list leaves LastSelected null and
                            // the field blank.
                            m_MajorAutoCompleteData.LastSelected = Employee.findByCode(allEmployees, itemID);
                            if (m_MajorAutoCompleteData.LastSelected != null) {
                                m_MajorAutoCompleteTextView.setText(m_MajorAutoCompleteData.LastSelected.name);
                                AppUtils.hideKeyboard(m_Activity, m_MajorAutoCompleteTextView);
                            }
                        }
                    }

                    if (data.length > 1) {
                        helperID = data[1];
                        if (!AppUtils.isEmpty3(helperID)) {
                            m_HelperAutoCompleteData.LastSelected = Employee.findByCode(allEmployees, helperID);
                            if (m_HelperAutoCompleteData.LastSelected != null) {
                                m_HelperAutoCompleteTextView.setText(m_HelperAutoCompleteData.LastSelected.name);
                                AppUtils.hideKeyboard(m_Activity, m_MajorAutoCompleteTextView);

                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }

        /**
         * Sets the save button from the restored choice, so it starts enabled only if at least one
         * stored employee was found.
         */
        private void initLastChoice(final Context context, final String manifest) {
            loadLastChoice(context, manifest);
            this.saveButton.setEnabled(isAnySelected());
        }

        /**
         * Reuses the route's untransmitted row if there is one, so repeated saves before
         * transmission update one row instead of adding more.
         */
        private void save(String manifest) {

            if (isAnySelected()) {
                long rowID = getNonTransmittedRouteWorkerTypeActivity(getContext(), manifest);
                // An unselected field contributes an empty code. For example, only a major picked
                // gives "E12~", and only a helper picked gives "~H7".
                String description = m_MajorAutoCompleteData.getLastSelectedId() + "~" + m_HelperAutoCompleteData.getLastSelectedId();

                if (rowID == -1) { // There isn't NonTransmitted AskiActivity, so we should insert a new one
                    saveNewAskiActivity(getContext(), description, manifest);
                } else { // There is NonTransmitted AskiActivity, so we should update it 
                    updateRouteWorkerTypeActivity(getContext(), rowID, description);
                }
            }
        }

        public static class ViewHolder {
            protected TextView Name;
        }

        /**
         * Per-field state. Data is the list the adapter shows and indexes, CopyData is the full
         * snapshot the filter searches, and LastSelected is the chosen employee. IsShowAll says
         * whether the filter should ignore the typed text.
         */
        private class AutoCompleteData {
            public List<Employee> Data;
            public boolean IsShowAll;
            public Employee LastSelected;
            public List<Employee> CopyData;

            /**
             * Returns an empty string when nothing is chosen, which keeps each code in its slot in
             * the saved "major~helper" text.
             */
            public String getLastSelectedId() {
                return LastSelected != null ? LastSelected.code : "";
            }
        }

        /**
         * Adapter whose rows and filter read the shared AutoCompleteData; the subclass supplies
         * OnItemClick to react to a tapped row.
         */
        public abstract class ProductAutoCompleteAdapter extends AutoGuiChangeArrayAdapter<Employee> implements Filterable {

            private final Activity m_Activity;
            private AutoCompleteData m_AutoCompleteData;
            private List<Employee> m_FilteredProducts = new ArrayList<Employee>();
            private ClearableAutoCompleteTextView m_AutoCompleteTextView;

            public abstract void OnItemClick(int position);

            public ProductAutoCompleteAdapter(Activity activity, List<Employee> list,
                                              AutoCompleteData i_AutoCompleteData, ClearableAutoCompleteTextView i_AutoCompleteTextView) {
                super(activity, R.layout.item_with_2_att_vertical, list);
                m_Activity = activity;
                m_AutoCompleteData = i_AutoCompleteData;
                m_AutoCompleteTextView = i_AutoCompleteTextView;
                setDropDownViewResource(R.layout.item_with_2_att_vertical);
            }

            /**
             * Reuses a recycled row through its ViewHolder. The second text view is hidden so each
             * row shows only the employee name, and ChangeGui runs once per newly inflated row.
             */
            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                ViewHolder viewHolder;

                if (view == null) {
                    viewHolder = new ViewHolder();
                    LayoutInflater inflater = m_Activity.getLayoutInflater();
                    view = inflater.inflate(R.layout.item_with_2_att_vertical,
                            null);
                    viewHolder.Name = (TextView) view.findViewById(R.id.Text1);
                    view.findViewById(R.id.Text2).setVisibility(View.GONE);

                    view.setTag(viewHolder);

                    ChangeGui(view);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                viewHolder.Name.setText(m_AutoCompleteData.Data.get(position).name);
                // The click listener is replaced on every bind because recycled rows are shown
                // again at new positions.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        OnItemClick(position);
                    }
                });
                return view;
            }

            /**
             * Filters against CopyData and the field's current text rather than the constraint
             * argument, matching on name or code.
             */
            private Filter m_Filter = new Filter() {

                @Override
                protected synchronized FilterResults performFiltering(CharSequence constraint) {
                    FilterResults oReturn = new FilterResults();

                    m_FilteredProducts.clear();

                    // Show-all returns the whole snapshot regardless of what is typed.
                    if (m_AutoCompleteData.IsShowAll)
                        m_FilteredProducts.addAll(m_AutoCompleteData.CopyData);
                    else {
                        for (Employee product : m_AutoCompleteData.CopyData) {
                            // Typing " ab" keeps an employee named "Abby" or one whose code
                            // contains "ab", since the text is trimmed and both sides are
                            // lower-cased.
                            if (product.name.toLowerCase().contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase()) || product.code.toLowerCase().contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase()))
                                m_FilteredProducts.add(product);
                        }
                    }


                    // Results point at the shared m_FilteredProducts list, which the next
                    // filtering pass clears.
                    oReturn.values = m_FilteredProducts;
                    oReturn.count = m_FilteredProducts.size();

                    return oReturn;
                }

                @Override
                protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                    List<Employee> filteredList = (List<Employee>) results.values;
                    // Only a non-empty result replaces the adapter's rows; with zero matches the
                    // rows already shown stay.
                    if (results != null && results.count > 0) {
                        clear();
                        for (Employee c : filteredList) {
                            add(c);
                        }
                        notifyDataSetChanged();
                    }
                }
            };

            @Override
            public Filter getFilter() {
                return m_Filter;
            }


        }
    }

    /**
     * Inserts a new untransmitted activity of the route-worker-type kind, passing today's date and
     * the current time for both date/time pairs plus a fresh UUID.
     */
    private static void saveNewAskiActivity(Context context, String description, String manifest) {

        AskiActivity askiActivity = new AskiActivity(AskiActivity.eActivityType.RouteWorkerType.getValue(), AppUtils.todayAsInt(), AppUtils.nowTime(),
                AppUtils.todayAsInt(), AppUtils.nowTime(), "", AskiActivity.eTransmitStatus.NotTransmitted.ordinal(), 0, "", AppUtils.newUuid(), "", "", description);
        long rowID = askiActivity.Save(context);
        // The row is found again by its manifest, which Save does not always store.
        if (rowID != -1) {
            ContentValues values = new ContentValues();
            values.put("Manifest", manifest);
            DBHelper.updateRecord(context, "AskiDB.db", "ActivityTable", values, "_id", Long.toString(rowID));
        }

    }

    /**
     * Overwrites the description of an existing row and stamps it with today's date and time;
     * single quotes are doubled so the text stays one SQL literal.
     */
    private static void updateRouteWorkerTypeActivity(Context context, long rowID, String description) {


        String sql = " UPDATE ActivityTable "
                + " SET Description = '" + description.replace("'", "''") + "' "
                + ",UpdateDate = '" + AppUtils.todayAsInt() + "' "
                + ",UpdateTime = '" + AppUtils.nowTime() + "' "
                + " WHERE _id = " + rowID;
        DBHelper.RunSQL(context, "AskiDB.db", sql);

    }


    /**
     * Returns the _id of the last returned untransmitted route-worker-type row for this manifest,
     * or -1 when there is none. The -1 is what save checks to choose between insert and update.
     */
    private static long getNonTransmittedRouteWorkerTypeActivity(Context context, String manifest) {

        String strSql = " SELECT _id "
                + " FROM  ActivityTable "
                + " WHERE  ActivityType = '" + AskiActivity.eActivityType.RouteWorkerType.getValue() + "' "
                + " AND IsTransmit = 0"
                + " AND Manifest = '" + manifest.replace("'", "''") + "' ";


        List<Map<String, String>> l = DBHelper.runQueryReturnList(context, "AskiDB.db", strSql);
        // The id is parsed as an int and widened to the long return type.
        return (l.size() > 0) ? Integer.parseInt(l.get(l.size() - 1).get("_id")) : -1;
    }
}
