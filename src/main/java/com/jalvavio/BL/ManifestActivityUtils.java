/*
 * Stores and edits a route's manifest: the pair of employees chosen for the active profile's
 * route, kept as one Description string in ActivityTable of the local database. ManifestDialog
 * fills two autocomplete fields from the last stored row and lets the user pick from the employee
 * list. On save it writes "firstCode~secondCode", either by inserting a new route-worker activity
 * or by updating the untransmitted one found by findManifestActivityId. Each autocomplete has its
 * own SelectionState, shared between the dialog's listeners and its SuggestionAdapter, whose
 * filter reads the field text and narrows the state's list.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.callbacks.SimpleAction;
import app.dialogs.BaseDialog;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.jalvavio.android.R;

public abstract class ManifestActivityUtils {

    /**
     * Looks for untransmitted rows of the route-worker activity type whose Manifest equals code,
     * doubling single quotes for the SQL literal; returns the _id of the last row returned, or -1
     * when none match, which saveSelection reads as insert.
     */
    private static long findManifestActivityId(Context context, String code) {
        List records = DatabaseHelper.queryRows(context, "AskiDB.db", " SELECT _id  FROM  ActivityTable " + " WHERE  ActivityType = '" + (String.valueOf(ActivityRecord2.ActivityType.RouteWorkerType.getCode())) + "'  AND IsTransmit = 0 AND Manifest = '" + String.valueOf(code).replace("'", "''") + "' ");

        if (records.size() > 0) {
            // The _id comes back as a string, is parsed as an int and widened to long.
            return Integer.parseInt((String) ((Map) records.get(records.size() - 1)).get("_id"));
        }

        return -1L;
    }

    private static void insertManifestActivity(Context context, String description) {
        // Today's date and the current time are passed twice, the record is marked NotTransmitted
        // with a fresh UUID, and the description is the joined employee codes.
        new ActivityRecord2(ActivityRecord2.ActivityType.RouteWorkerType.getCode(),
                AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(),
                AppUtils.nowTime(), "", ActivityRecord2.TransmitStatus.NotTransmitted.ordinal(),
                0, "", AppUtils.newUuid(), "", "", description).save(context);
    }

    private static void updateActivityDescription(Context context,
                                                  long recordId, String description) {
        // Overwrites only Description and the update date and time of the row with this _id;
        // quotes in the description are doubled.
        DatabaseHelper.runScript(context, "AskiDB.db", " UPDATE ActivityTable " + " SET Description = '" + String.valueOf(description).replace("'", "''") + "' ,UpdateDate = '" + AppUtils.todayAsInt() + "' ,UpdateTime = '" + AppUtils.nowTime() + "'  WHERE _id = " + recordId);
    }

    /**
     * Dialog with two employee pickers for the active route; all views and state are set up by
     * initViews inside the constructor, so the dialog is ready once construction returns.
     */
    public static class ManifestDialog extends BaseDialog {
        private Activity activity;
        private ClearableAutoCompleteTextView firstAutoComplete;
        /**
         * Per-picker state; the second pair of fields mirrors this one.
         */
        private SelectionState firstSelection;
        private ClearableAutoCompleteTextView secondAutoComplete;
        private SelectionState secondSelection;
        private Button saveButton;

        public ManifestDialog(Activity activity) {
            super(activity);
            this.activity = activity;
            initViews(activity);
        }

        /**
         * Order matters: both SelectionState objects and saveButton must exist before initFields,
         * which writes selections and sets the button's enabled state, and bindAutoComplete comes
         * last since setupAdapter copies selection.items.
         */
        private void initViews(Context context) {
            setContentView(R.layout.manifest_dialog);
            setTitle(getContext().getString(R.string.MANIFEST_TITLE));
            ((TextView) findViewById(R.id.profileNameTextView)).setText(UserSession.getActiveProfile(context).getDescription() + " " + UserSession.getActiveProfile(context).getRouteNumber());
            ((TextView) findViewById(R.id.workerNameTextView)).setText(AppUtils.findNameByCode(context, UserSession.getInstance().getCurrentEmployee().getName()));
            this.firstAutoComplete = findViewById(R.id.ac1);
            this.secondAutoComplete = findViewById(R.id.ac2);
            this.firstSelection = new SelectionState();
            // Each picker holds its own list from loadEmployees, so filtering one never touches
            // the other.
            this.firstSelection.items = Employee.loadEmployees(null);
            this.secondSelection = new SelectionState();
            this.secondSelection.items = Employee.loadEmployees(null);
            this.saveButton = findViewById(R.id.okbutton);
            this.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The route number is read again at click time and passed as the profile code;
                    // the dialog closes whether or not anything was saved.
                    saveSelection(UserSession.getActiveProfile(getContext()).getRouteNumber());
                    dismiss();
                }
            });
            initFields(context, UserSession.getActiveProfile(context).getRouteNumber());
            bindAutoComplete(this.firstAutoComplete, this.firstSelection);
            bindAutoComplete(this.secondAutoComplete, this.secondSelection);
        }

        private void initFields(Context context, String profileCode) {
            loadDescription(context, profileCode);
            this.saveButton.setEnabled(hasSelection());
        }

        private void bindAutoComplete(final ClearableAutoCompleteTextView autoComplete, final SelectionState selection) {
            // Show-all drops the current choice and rebuilds the adapter, so the next filtering
            // pass lists every employee.
            autoComplete.setOnShowAllClickListener(new SimpleAction() {
                @Override
                public void run() {
                    selection.showAll = true;
                    selection.selected = null;
                    saveButton.setEnabled(hasSelection());
                    setupAdapter(autoComplete, selection);
                }
            });
            autoComplete.setOnClearListener(new ClearableAutoCompleteTextView.OnClearListener() {
                @Override
                public void onClear() {
                    // Clearing the text also forgets the chosen employee; the save button turns
                    // off if the other picker is empty too.
                    selection.selected = null;
                    saveButton.setEnabled(hasSelection());
                }
            });
            autoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Any non-blank text switches the filter from listing all to matching the
                    // typed text; typing does not clear selected, so the stored choice stays until
                    // cleared or replaced.
                    if (charSequence.toString().trim().length() > 0) {
                        selection.showAll = false;
                    }
                }
            });
            setupAdapter(autoComplete, selection);
        }

        private void loadDescription(Context context, String profileCode) {
            // Reads every manifest row for this route of the fixed activity type; unlike
            // findManifestActivityId it does not filter on IsTransmit.
            String query = " SELECT Description  FROM  ActivityTable " + " WHERE  ActivityType = '71' " + " AND Manifest = '" + String.valueOf(profileCode).replace("'", "''") + "' ";

            // Any exception while reading or splitting is caught below and ignored, leaving
            // whatever was filled so far.
            try {
                List records = DatabaseHelper.queryRows(context, "AskiDB.db", query);

                if (records.size() > 0) {
                    // The description holds the two selected employee codes separated by '~'
                    String description = (String) ((Map) records.get(records.size() - 1)).get("Description");
                    // E.g. "12~34" gives ["12","34"]; "~34" gives ["","34"], so only the second
                    // picker is filled; "12~" gives ["12"] because split drops trailing empty
                    // strings.
                    String[] parts = description.split("~");
                    List employees = Employee.loadEmployees(null);
                    if (parts.length > 0) {
                        String firstCode = parts[0];

                        if (!AppUtils.isEmpty3(firstCode)) {
                            // A code not in the employee list leaves selected null and the field
                            // text unchanged.
                            this.firstSelection.selected = Employee.findByCode(employees, firstCode);
                            Employee employee = this.firstSelection.selected;
                            if (employee != null) {
                                this.firstAutoComplete.setText(employee.name);
                                AppUtils.hideKeyboard(this.activity, this.firstAutoComplete);
                            }
                        }
                    }

                    if (parts.length > 1) {
                        String secondCode = parts[1];

                        if (!AppUtils.isEmpty3(secondCode)) {
                            this.secondSelection.selected = Employee.findByCode(employees, secondCode);
                            Employee employee = this.secondSelection.selected;
                            if (employee != null) {
                                this.secondAutoComplete.setText(employee.name);
                                AppUtils.hideKeyboard(this.activity, this.firstAutoComplete);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        private void saveSelection(String profileCode) {
            // Nothing is written while both pickers are empty. A missing choice contributes an
            // empty code: e.g. with only the second picker set, "~34" is written, and
            // loadDescription reads it back into the second picker alone.
            if (hasSelection()) {
                long recordId = ManifestActivityUtils.findManifestActivityId(getContext(), profileCode);
                String description = this.firstSelection.getSelectedCode() + "~" + this.secondSelection.getSelectedCode();
                if (recordId == -1) {
                    ManifestActivityUtils.insertManifestActivity(getContext(), description);
                } else {
                    ManifestActivityUtils.updateActivityDescription(getContext(), recordId, description);
                }
            }
        }

        protected boolean hasSelection() {
            // A choice in either picker is enough.
            return this.secondSelection.selected != null || this.firstSelection.selected != null;
        }

        protected void selectItem(int index, ClearableAutoCompleteTextView autoComplete, SelectionState selection) {
            // The index is into the full items list; text, selection and the enabled button are
            // set together so the UI matches the state.
            autoComplete.setText(((Employee) selection.items.get(index)).name);
            autoComplete.dismissDropDown();
            AppUtils.hideKeyboard(this.activity, autoComplete);
            selection.selected = (Employee) selection.items.get(index);
            this.saveButton.setEnabled(true);
        }

        protected void setupAdapter(final ClearableAutoCompleteTextView autoComplete, final SelectionState selection) {
            // Resets the filter pool to the full list; threshold 1 starts suggesting after one
            // typed character.
            selection.filtered = new ArrayList();
            if (selection.items.size() > 0) {
                selection.filtered.addAll(selection.items);
            }
            autoComplete.setThreshold(1);
            // The adapter gets its own copy because filtering replaces the list it displays.
            autoComplete.setAdapter(new SuggestionAdapter(this.activity,
                    new ArrayList(selection.items), selection, autoComplete) {
                @Override
                public void onItemSelected(int position) {
                    // Adapter positions refer to the filtered display list, so the employee is
                    // mapped back to its index in items through indexOf.
                    selectItem(selection.items.indexOf(getItem(position)), autoComplete, selection);
                }
            });
        }

        private static class SelectionState {
            /**
             * filtered is the pool the filter searches, items the full employee list, selected the
             * chosen employee or null, and showAll whether the filter skips text matching.
             */
            public List filtered;
            public List items;
            public Employee selected;
            public boolean showAll;

            public String getSelectedCode() {
                Employee employee = this.selected;

                if (employee != null) {
                    // Empty string when nothing is chosen, so the saved description keeps its '~'
                    // position.
                    return employee.code;
                }

                return "";
            }
        }

        public abstract static class SuggestionAdapter extends ArrayAdapter implements Filterable {
            private final Activity activity;
            private ClearableAutoCompleteTextView autoComplete;
            private Filter filter = new Filter() {
                // The constraint argument is ignored; the field text is read directly, trimmed and
                // lower-cased, and matched as a substring of either name or code, e.g. "an"
                // matches a name "Dana" or a code "AN7".
                @Override
                protected synchronized FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // filteredItems is one list reused across passes and handed out as
                    // results.values, so it is cleared first.
                    SuggestionAdapter.this.filteredItems.clear();
                    if (selection.showAll) {
                        SuggestionAdapter.this.filteredItems.addAll(SuggestionAdapter.this.selection.filtered);
                    } else {
                        for (Employee employee : (List<Employee>) SuggestionAdapter.this.selection.filtered) {
                            if (employee.name.toLowerCase().contains(autoComplete.getText().toString().trim().toLowerCase()) || employee.code.toLowerCase().contains(autoComplete.getText().toString().trim().toLowerCase())) {
                                SuggestionAdapter.this.filteredItems.add(employee);
                            }
                        }
                    }
                    results.values = SuggestionAdapter.this.filteredItems;
                    results.count = SuggestionAdapter.this.filteredItems.size();
                    return results;
                }

                @Override
                protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                    List filterList = (List) results.values;
                    // Zero matches leave the previous suggestions on screen; only a non-empty
                    // result replaces the adapter's contents.
                    if (results.count > 0) {
                        SuggestionAdapter.this.clear();
                        for (Employee employee : (List<Employee>) filterList) {
                            SuggestionAdapter.this.add(employee);
                        }
                        SuggestionAdapter.this.notifyDataSetChanged();
                    }
                }
            };
            private List filteredItems = new ArrayList();
            private SelectionState selection;

            public SuggestionAdapter(Activity activity, List items, SelectionState selection, ClearableAutoCompleteTextView autoComplete) {
                // ArrayAdapter keeps the list it is given, so it gets a copy that clear() and add()
                // in publishResults may change without touching selection.items.
                super(activity, R.layout.suggestion_item_row, items);
                this.activity = activity;
                this.selection = selection;
                this.autoComplete = autoComplete;
                setDropDownViewResource(R.layout.suggestion_item_row);
            }

            public abstract void onItemSelected(int position);

            @Override
            public Filter getFilter() {
                return this.filter;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new view gets its ViewHolder tag and hidden icon once, and
                // reused views keep both.
                View view = convertView;

                if (view == null) {
                    ViewHolder holder = new ViewHolder();
                    view = this.activity.getLayoutInflater().inflate(R.layout.suggestion_item_row, null);
                    holder.textView = (TextView) view.findViewById(R.id.suggestion_TextView);
                    view.findViewById(R.id.suggestion_Icon).setVisibility(View.GONE);
                    view.setTag(holder);
                }
                ((ViewHolder) view.getTag()).textView.setText(((Employee) getItem(position)).name);
                // The click listener is set on every bind so that a recycled row reports its
                // current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemSelected(position);
                    }
                });
                return view;
            }
        }

        public static class ViewHolder {
            protected TextView textView;
        }
    }
}
