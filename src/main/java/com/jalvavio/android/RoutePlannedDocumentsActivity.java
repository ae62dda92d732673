/*
 * Shows the route's planned orders in a list with all, done and not-done filter buttons and a
 * progress bar for the done share. It can also turn every open planned order into a document.
 * initViews loads the orders into documents and copies them into shownDocuments, the list the
 * DocumentsAdapter draws; each filter button refills shownDocuments in place and notifies the
 * adapter. onCreate must call initViews before applyStartState, because the start filter is
 * applied by clicking the buttons set up there. After a save, SaveDocumentsTask reloads documents,
 * clicks the chosen filter button again, refreshes the progress and starts a sync.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;
import app.helpers.AndroidViewUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.PlannedOrder;
import com.jalvavio.BL.PlannedOrders;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.SyncRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoutePlannedDocumentsActivity extends BaseActivity {

    private TextView doneCountView;
    private TextView totalCountView;
    private Button allButton;
    private Button doneButton;
    private Button notDoneButton;
    /**
     * The filter button last chosen; SaveDocumentsTask clicks it again so the reloaded list keeps
     * the same filter.
     */
    private Button selectedButton;
    private ListView listView;
    private TextProgressBar progressBar;
    private PlannedOrders documentManager;
    /**
     * The adapter is built on this exact list, so it must be changed in place and never
     * reassigned, or the list view would keep showing the old list.
     */
    private List shownDocuments;
    /**
     * Every loaded planned order; the filters and counts read it, and SaveDocumentsTask replaces
     * it after a save.
     */
    private List documents;

    private void initViews() {
        screenHelper.getTitleView().setText(R.string.PlannedOrders);

        doneCountView = (TextView) findViewById(R.id.doneCountFilterText);
        totalCountView = (TextView) findViewById(R.id.totalTxt);

        listView = (ListView) findViewById(R.id.routePlannedOrdersListView);
        progressBar = (TextProgressBar) findViewById(R.id.progressBar);

        allButton = (Button) findViewById(R.id.all_Button);
        doneButton = (Button) findViewById(R.id.done_Button);
        notDoneButton = (Button) findViewById(R.id.notDone_Button);

        // The list starts unfiltered, so the all button is the first choice.
        selectedButton = allButton;

        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = allButton;
                shownDocuments.clear();
                shownDocuments.addAll(documents);
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                clearSelection();
                ((Button) v).setSelected(true);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = doneButton;
                shownDocuments.clear();
                // With false, filterLocked gives the done documents, the same set showProgress
                // counts as done.
                shownDocuments.addAll(PlannedOrders.filterLocked(documents, false));
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                clearSelection();
                ((Button) v).setSelected(true);
            }
        });
        notDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = notDoneButton;
                shownDocuments.clear();
                // With true, filterLocked gives the open documents, the same set saveOpenDocuments
                // turns into documents.
                shownDocuments.addAll(PlannedOrders.filterLocked(documents, true));
                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                clearSelection();
                ((Button) v).setSelected(true);
            }
        });

        documentManager = new PlannedOrders();
        documents = documentManager.loadOrders(this, true);
        // The adapter below is built on this list, so it must be filled before setAdapter.
        shownDocuments = new ArrayList();
        shownDocuments.addAll(documents);

        // Set before any filter click can run, since each click handler casts getAdapter to
        // ArrayAdapter.
        listView.setAdapter(new DocumentsAdapter(this));

        showProgress();
        // The save button stays only when the setting is on and open documents remain
        if (AppSettings.getInstance().showGroupHeaders && PlannedOrders.filterLocked(documents, true).size() != 0)
            return;
        (findViewById(R.id.saveOpenDocuments_Button)).setVisibility(View.GONE);
    }

    /** Shows the share of done documents and the done and total counts. */
    private void showProgress() {
        // The percentage is cast to int, so it is truncated: 66.67 is drawn as 66 and labelled
        // "66%".
        double doneProcent = PlannedOrders.percentUnlocked(documents);
        progressBar.reset();
        progressBar.setProgress((int) doneProcent);
        progressBar.setText((int) doneProcent + "%");
        doneCountView.setText(Integer.toString(PlannedOrders.filterLocked(documents, false).size()));
        totalCountView.setText(Integer.toString(documents.size()));
    }

    private void clearSelection() {
        allButton.setSelected(false);
        doneButton.setSelected(false);
        notDoneButton.setSelected(false);
    }

    private void saveOpenDocuments(View b) {
        // Only open documents are saved; with none, nothing happens and the button stays as it is.
        List<PlannedOrder> nonNativeOpenDocuments = PlannedOrders.filterLocked(documents, true);
        if (nonNativeOpenDocuments.size() > 0) {
            // The button is disabled and hidden before the task starts so it can't be tapped again
            // during the save; nothing in this class shows it again.
            b.setEnabled(false);
            b.setVisibility(View.GONE);
            new SaveDocumentsTask(nonNativeOpenDocuments).execute();
        }
    }

    private void applyStartState() {
        try {
            // getInt returns -1 when the key is absent; any failure, such as no extras at all or
            // an index past the enum, is caught and leaves the all view.
            int startState = getIntent().getExtras().getInt("StartState", -1);
            if (startState != -1) {
                // The extra is used as an index into DocumentFilter: 1 picks Done and 2 picks
                // NotDone.
                DocumentFilter filter = DocumentFilter.values()[startState];
                switch (filter) {
                    case All:
                        // All needs no click, since initViews already shows every document.
                        break;
                    case Done:
                        doneButton.performClick();
                        break;
                    case NotDone:
                        notDoneButton.performClick();
                        break;
                }
            }
        } catch (Exception e) {}
    }

    public void OnBackButtonClick(View b) {
        finish();
    }

    public void OnSaveOpenPlannedDocumentsButtonClick(final View b) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through Yes or No, and only Yes calls
        // saveOpenDocuments.
        builder.setMessage(getString(R.string.DoYouWantToCloseAllPlannedOrdersQuestion)).setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                saveOpenDocuments(b);
            }
        }).setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_planned_documents);
        initViews();
        // Must run after initViews, which creates the buttons and listeners this clicks.
        applyStartState();
    }

    public enum DocumentFilter {All, Done, NotDone}

    /**
     * Draws rows from shownDocuments, which it receives as its backing list, so its count follows
     * the filter in use.
     */
    public class DocumentsAdapter extends ArrayAdapter {

        private Map statusLabels;
        private final Activity activity;

        public DocumentsAdapter(Activity activity) {
            super(activity, R.layout.route_planned_document_list_item, shownDocuments);
            this.activity = activity;
            // Loaded once per adapter; each row's status label is looked up in it by the order's
            // extra info.
            statusLabels = ProductDocSettings.getIdOutNameMap();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated once and its child views are cached in a
            // ViewHolder tag, and a reused row takes them back from that tag.
            if (view == null) {
                viewHolder = new ViewHolder();

                view = activity.getLayoutInflater().inflate(R.layout.route_planned_document_list_item, null);
                viewHolder.titleView = (TextView) view.findViewById(R.id.orderNumberTxt);
                viewHolder.subtitleView = (TextView) view.findViewById(R.id.orderDateTxt);
                viewHolder.statusView = (TextView) view.findViewById(R.id.orderApprovedTxt);
                viewHolder.iconView = (ImageView) view.findViewById(R.id.invoiceImageView);
                viewHolder.dateView = (TextView) view.findViewById(R.id.order_delivery_date_TextView);
                viewHolder.amountView = (TextView) view.findViewById(R.id.orderAmmountTxt);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.titleView.setText(((PlannedOrder) shownDocuments.get(position)).getDisplayKey());
            viewHolder.subtitleView.setText(((PlannedOrder) shownDocuments.get(position)).getReason());
            if (!AppUtils.isEmpty3(((PlannedOrder) shownDocuments.get((int) position)).getSourceName())) {
                viewHolder.amountView.setText(((PlannedOrder) shownDocuments.get((int) position)).getSourceName());
            } else {
                // Clearing the text keeps a recycled row from showing the source name of the order
                // it drew before.
                viewHolder.amountView.setText("");
            }

            viewHolder.statusView.setText((CharSequence) statusLabels.get(((PlannedOrder) shownDocuments.get((int) position)).getExtraInfo()));

            // Orders that can't be edited are drawn struck through in green, and the icon further
            // down is shown for them.
            if (!((PlannedOrder) shownDocuments.get((int) position)).canEdit()) {
                viewHolder.titleView.setPaintFlags(viewHolder.titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.titleView.setTextColor(Color.GREEN);
            } else {

                // This clears the strike-through a recycled row may carry from a non-editable
                // document.
                viewHolder.titleView.setPaintFlags(viewHolder.titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                // The theme's primary text color replaces the green a recycled row may carry.
                viewHolder.titleView.setTextColor(AndroidViewUtil.resolveThemeColor(getContext(), R.attr.colorTextPrimary));
            }

            viewHolder.dateView.setText(((PlannedOrder) shownDocuments.get((int) position)).getPriceList().trim());
            // INVISIBLE rather than GONE keeps the icon's space, so row layouts line up whether or
            // not it shows.
            viewHolder.iconView.setVisibility(((PlannedOrder) shownDocuments.get((int) position)).canEdit() ? View.INVISIBLE : View.VISIBLE);

            return view;
        }
    }

    /**
     * Caches one row's child views so getView looks them up only when a row is inflated.
     */
    private static class ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;
        public TextView statusView;
        public TextView dateView;
        public TextView amountView;
    }

    /**
     * Creates a document for each order it is given on a background thread, while a wait dialog
     * that can't be cancelled covers the screen.
     */
    public class SaveDocumentsTask extends AsyncTask<Void, Void, Void> {

        private List saveDocuments;
        private ProgressDialog progressDialog;

        public SaveDocumentsTask(List documents) {
            this.saveDocuments = documents;
            this.progressDialog = new ProgressDialog(RoutePlannedDocumentsActivity.this, R.style.AppThemeDialog);
            this.progressDialog.setCancelable(false);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getString(R.string.PleaseWait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, one create call per order in the list given to the
            // constructor, with the activity passed as context.
            for (Iterator iterator = saveDocuments.iterator(); iterator.hasNext(); ) {
                PlannedOrder document = (PlannedOrder) iterator.next();
                PlannedOrders.createDocumentFromPlannedOrder(RoutePlannedDocumentsActivity.this, document.getReason(), document.getExtraInfo(), document.getBaseOrderId());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // A new PlannedOrders reloads documents; clicking the selected button then refills
            // shownDocuments from the new list under the same filter, since the adapter still
            // holds shownDocuments.
            documentManager = new PlannedOrders();
            documents = documentManager.loadOrders(RoutePlannedDocumentsActivity.this, true);
            selectedButton.performClick();
            // Run after the reload so the bar and both counts match the reloaded list.
            showProgress();
            // The sync starts only once every save in the loop has finished and the list has been
            // refreshed.
            SyncRunner.startSync(RoutePlannedDocumentsActivity.this, null);
        }
    }
}
