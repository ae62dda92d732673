/*
 * Shows and edits the product lines and the single variance entry of one promotion request, found
 * by the main id passed in the intent. loadCurrentDocument binds the views, finds the request, and
 * loads its items and the customer's product list; if no request matches, the activity finishes.
 * onCreate then builds the list, may ask for a period and open the product search, and sets the
 * buttons. Picking a product adds it to the request and opens the levels screen under
 * LEVELS_REQUEST; a RESULT_OK return refreshes counts, list and buttons. Save and cancel run
 * SaveTask, which stores the note, saves the request and finishes with RESULT_OK.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;
import app.dialogs.DateRangeDialog;
import app.dialogs.ProgressTask;

import app.ui.ItemSearchDialog3;
import app.ui.QuantityCommentDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.LegacyPolicy;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.PromotionItem2;
import com.jalvavio.BL.PromotionRequest;
import com.jalvavio.BL.PromotionRequestItem;
import com.jalvavio.BL.PromotionRequestRepository;
import com.jalvavio.BL.VarianceRequest;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationManager;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PromotionRequestProductsActivity extends EditActivityBase {
    /**
     * Request code for PromotionRequestProductLevelsActivity; onActivityResult ignores any result
     * that is not this code with RESULT_OK.
     */
    private static final int LEVELS_REQUEST = 20;
    private ListView productListView;
    private EditText noteEdit;
    private LinearLayout addProductLayout;
    private LinearLayout addVarianceLayout;
    private Button saveButton;
    private Button cancelButton;
    private Button periodButton;
    private TextView periodText;
    /**
     * Set when the search dialog confirms a product, and used right away to add it to the request.
     */
    private Product selectedProduct = null;
    private PromotionRequest promotionRequest = null;
    /**
     * Raw list of products available to the request's customer, loaded from the repository. Its
     * size decides whether the period dialog or the customer data download runs.
     */
    private List products;
    /**
     * Null until loadItems runs; refreshItemStates casts its elements to PromotionItem2.
     */
    private List requestItems = null;
    /**
     * Set after a variance dialog is shown and cleared by its callbacks, so that only the first
     * confirmation of each dialog is acted on.
     */
    private boolean awaitingVariance = false;

    /**
     * Shared by the back button and the system back key. When there are pending updates the user
     * must confirm; a yes discards deleted entries and finishes without a result, and a no stays
     * on screen.
     */
    private void onExitRequested() {
        if (hasUnsavedChanges()) {
            new ConfirmDialog(this, getString(R.string.AreYouSureYouWantToLoseChanges)) {
                @Override
                protected void OnYesClick() {
                    promotionRequest.removeDeleted();
                    finish();
                }

                @Override
                protected void OnNoClick() {
                }
            }.Show();
        } else {
            finish();
        }
    }

    /**
     * Called from ensurePeriodThenLoad whenever the agent period dialog is not shown. The
     * request's customer id and row id are wrapped as a one-item customer list for the download.
     */
    private void showEmptyPrompt() {
        // The customer's data is downloaded only when there are no products and
        // promotionRequestCustomerMode is 1 or 3.
        if (products.size() == 0 && (AppSettings.getInstance().promotionRequestCustomerMode == 1 || AppSettings.getInstance().promotionRequestCustomerMode == 3))
            CommunicationManager.DownloadCustomerDataFromServer(this, Collections.singletonList(Customer.create(promotionRequest.getCustomerId(), promotionRequest.getCustomerRowId())), false, false, false, null, null);
    }

    /**
     * Runs once, from loadCurrentDocument; each item's counts are refreshed right after loading so
     * the first list shows current quantities.
     */
    private void loadItems() {
        requestItems = promotionRequest.getProducts(this, true);
        refreshItemStates();
    }

    /**
     * Decides both the Save button label and whether leaving needs confirmation.
     */
    private boolean hasUnsavedChanges() {
        return promotionRequest.hasPendingUpdates(this);
    }

    /**
     * Builds a new adapter over requestItems each time rather than notifying the existing one, so
     * every row is rebound.
     */
    private void refreshList() {
        ProductAdapter adapter = new ProductAdapter(R.layout.promotion_products_row, requestItems);
        productListView.setAdapter(adapter);
    }

    /**
     * The subtitle keeps its layout text when AppUtils.isEmpty3 reports the customer name empty.
     */
    private void showHeader() {
        screenHelper.getTitleView().setText(R.string.PromotionRequestsProductListActivityTitle);
        String name = promotionRequest.getCustomerName();
        if (!AppUtils.isEmpty3(name))
            screenHelper.getSubtitleView().setText(promotionRequest.getCustomerName());
    }

    /**
     * Reloads the customer's products before each search. onNewItemRequested does nothing, so only
     * choosing an existing product has an effect.
     */
    private void addProduct() {
        products = PromotionRequestRepository.loadProductList(promotionRequest.getCustomerId(), promotionRequest.getCustomerRowId());
        new ItemSearchDialog3(PromotionRequestProductsActivity.this, products, getString(R.string.ItemSearch2Activity_BaseMsg)) {

            @Override
            protected void onNewItemRequested() {
            }

            @Override
            protected void onItemConfirmed(Product selected) {
                selectedProduct = selected;
                // The product is added to the request before the levels screen opens, and the
                // returned row id tells that screen which line to edit.
                int productRowId = promotionRequest.addProduct(PromotionRequestProductsActivity.this, selectedProduct);
                PromotionRequestProductsActivity.this.startActivityForResult(
                        PromotionRequestProductLevelsActivity.newIntent(PromotionRequestProductsActivity.this, promotionRequest.getMainId(), productRowId),
                        LEVELS_REQUEST
                );
            }
        }.show();
    }

    /**
     * The extra is only put when the id is non-empty; without it loadCurrentDocument finds no
     * request and the activity closes.
     */
    public static Intent newIntent(Context context, String requestMainId) {
        Intent intent = new Intent(context, PromotionRequestProductsActivity.class);
        if (!AppUtils.isEmpty3(requestMainId))
            intent.putExtra("PromotionRequestMainId", requestMainId);
        return intent;
    }

    /**
     * RESULT_OK lets the caller know a save or cancel was carried out.
     */
    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    public void OnAddProductButtonClick(View view) {
        addProduct();
    }

    /**
     * The dialog starts with no existing entry. The flag is set after show() because the dialog
     * does not block; the callbacks run later and see it set.
     */
    public void OnAddVarianceButtonClick(View view) {
        new QuantityCommentDialog(PromotionRequestProductsActivity.this, null) {
            @Override
            protected void onCancelled() {
                awaitingVariance = false;
            }

            @Override
            protected synchronized void onConfirmed(LegacyPolicy policy) {
                // The flag is cleared before the variance is added, so a second confirmation from
                // the same dialog is ignored; the panel is then re-evaluated because the request
                // may now have a variance.
                if (awaitingVariance) {
                    awaitingVariance = false;
                    promotionRequest.addVariance(PromotionRequestProductsActivity.this, policy);
                    refreshList();
                    updateButtons();
                    updatePanelVisibility();
                }
            }
        }.show();
        awaitingVariance = true;
    }

    public void OnBackButtonClick(View view) {
        onExitRequested();
    }

    /**
     * The confirmation text names the request kind from the current requester role: agent or
     * manager.
     */
    public void OnCancelButtonClick(View view) {
        int descriptionRes = 0;
        switch (AppSettings.getInstance().promotionRequesterType) {
            case Agent:
                descriptionRes = R.string.AgentRequest;
                break;
            case Manager:
                descriptionRes = R.string.ManagerRequest;
                break;
        }
        String message = getString(R.string.AreYouSureToCancelThisRequest, getString(descriptionRes));
        new ConfirmDialog(this, message) {
            @Override
            protected void OnYesClick() {
                // closeAfter is true here, so save is told to close the request, unlike the Save
                // button path.
                new SaveTask(PromotionRequestProductsActivity.this, true).execute();
            }

            @Override
            protected void OnNoClick() {
            }
        }.Show();
    }

    /**
     * onApply stores the range and refreshes both the buttons and the period text; cancelling
     * leaves the request untouched.
     */
    public void OnPeriodButtonClick(View view) {
        // if there is already a period configured, then start that with the dialog
        DateRange existingRange = promotionRequest.getDateRange() != null
                ? promotionRequest.getDateRange()
                : new DateRange(new Date(), new Date());

        DateRangeDialog dialog = new DateRangeDialog(this, existingRange) {

            @Override
            public void onCancelled() {

            }

            @Override
            public void onApply(DateRange range) {
                promotionRequest.setDateRange(range);
                updateButtons();
                showPeriod();
            }
        };
        dialog.setMessage(getString(R.string.StartTypingNameHint));
        dialog.show();
    }

    /**
     * With pending updates this saves directly. With none and a status of Approval2 the button
     * reads Approve (see updateButtons) and saves only after confirmation. In every other case
     * updateButtons has disabled it.
     */
    public void OnSaveButtonClick(View view) {
        if (hasUnsavedChanges()) {
            new SaveTask(PromotionRequestProductsActivity.this, false).execute();
        } else if (promotionRequest.resolveStatus(this, false) == PromotionRequestRepository.RequestStatus.Approval2) {

            String message = this.getString(R.string.AreYouSureToCancelThisRequest, this.getString(R.string.AgentApproval));
            new ConfirmDialog(this, message) {
                @Override
                protected void OnYesClick() {
                    new SaveTask(PromotionRequestProductsActivity.this, false).execute();
                }

                @Override
                protected void OnNoClick() {
                }
            }.Show();
        }
    }


    /**
     * With no date range set, the toString call fails, the exception is swallowed and the text is
     * cleared to empty.
     */
    protected void showPeriod() {
        String period = "";
        try {
            period = promotionRequest.getDateRange().toString();
        } catch (Exception e) {

        }
        periodText.setText(period);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Counts are refreshed before the adapter is rebuilt so the rows show what the levels
        // screen changed. Any other result leaves the list as it was.
        if (requestCode == LEVELS_REQUEST && resultCode == RESULT_OK) {
            refreshItemStates();
            refreshList();
            updateButtons();
        }
    }

    @Override
    public void onBackPressed() {
        onExitRequested();
    }

    /**
     * loadCurrentDocument may have found no request and called finish; the early return keeps the
     * later steps from using a null request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_products_activity);
        loadCurrentDocument();
        if (promotionRequest == null)
            return;

        refreshList();
        ensurePeriodThenLoad();
        updateButtons();
        hideVarianceIfLocked();
        showHeader();
    }

    /**
     * Besides the base class's loading, this binds the views and resolves promotionRequest, which
     * every other method depends on.
     */
    @Override
    protected void loadCurrentDocument() {
        super.loadCurrentDocument();

        saveButton = (Button) findViewById(R.id.saveButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        periodButton = (Button) findViewById(R.id.periodButton);
        periodText = (TextView) findViewById(R.id.periodText);

        productListView = (ListView) findViewById(R.id.productsListView);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is marked modified before any dialog opens, even if the dialog
                // is then cancelled.
                PromotionItem2 item = (PromotionItem2) productListView.getAdapter().getItem(position);
                item.markModified();
                if (item instanceof VarianceRequest) {
                    if (promotionRequest.isEditable()) {
                        VarianceRequest request = (VarianceRequest) item;
                        // Variance rows are only editable while the request is; the dialog opens
                        // on the variance's first entry, and this onConfirmed, unlike the
                        // add-variance one, adds nothing.
                        new QuantityCommentDialog(PromotionRequestProductsActivity.this, request.getFirstEntry(PromotionRequestProductsActivity.this)) {
                            @Override
                            protected void onCancelled() {
                                awaitingVariance = false;
                                try {
                                    // Redraws the rows after a cancelled edit; any failure here is
                                    // ignored.
                                    ArrayAdapter adapter = (ArrayAdapter) productListView.getAdapter();
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            protected synchronized void onConfirmed(LegacyPolicy policy) {
                                if (awaitingVariance) {
                                    awaitingVariance = false;
                                    refreshList();
                                    updateButtons();
                                    updatePanelVisibility();
                                }
                            }
                        }.show();
                        awaitingVariance = true;
                    }
                } else {
                    // Non-variance rows open the levels screen for that item's product request id,
                    // with the same result handling as a newly added product.
                    startActivityForResult(
                            PromotionRequestProductLevelsActivity.newIntent(PromotionRequestProductsActivity.this, promotionRequest.getMainId(), item.getProductRequestId()),
                            LEVELS_REQUEST
                    );
                }
            }
        });
        noteEdit = (EditText) findViewById(R.id.noteEdit);
        addProductLayout = (LinearLayout) findViewById(R.id.addProductLayout);
        addVarianceLayout = (LinearLayout) findViewById(R.id.addVarianceLayout);

        // Any failure in the lookup, for example an intent with no extras, is swallowed and leaves
        // promotionRequest null, which finishes the activity below.
        try {
            Bundle extras = getIntent().getExtras();
            String mainId = extras.getString("PromotionRequestMainId");
            if (!AppUtils.isEmpty3(mainId)) {
                // Loads all requests through the base class's currentDocument and picks the first
                // whose main id equals the extra.
                List<PromotionRequest> promotionRequestsList = currentDocument.load(this, null, true, null);
                for (PromotionRequest request : promotionRequestsList) {
                    if (request.getMainId().equals(mainId)) {
                        promotionRequest = request;
                        // The note is filled in before its text watcher is attached, so loading
                        // the saved comment does not count as an edit.
                        noteEdit.setText(promotionRequest.getComment());
                        break;
                    }
                }
            }
        } catch (Exception e) {

        }
        if (promotionRequest == null) {
            finish();
            return;
        }

        loadItems();
        products = PromotionRequestRepository.loadProductList(promotionRequest.getCustomerId(), promotionRequest.getCustomerRowId());

        // Managers never add products or variances, whatever the request's state.
        if (AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Manager) {
            addProductLayout.setVisibility(View.GONE);
            addVarianceLayout.setVisibility(View.GONE);
        }
        // A request that is not editable also locks the note field.
        if (!promotionRequest.isEditable()) {
            noteEdit.setEnabled(false);
            addProductLayout.setVisibility(View.GONE);
            addVarianceLayout.setVisibility(View.GONE);
        }
        updatePanelVisibility();
        // Every change to the note marks the request as pending approval and refreshes the
        // buttons, so Save becomes available.
        noteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                promotionRequest.markPendingApproval();
                updateButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * For an agent whose request has no items yet, when the customer has products to choose from,
     * a period dialog starting at today–today opens first and the product search opens after it
     * closes. Otherwise the current period is shown and showEmptyPrompt runs.
     */
    private void ensurePeriodThenLoad() {
        if (AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Agent
                && requestItems != null
                && requestItems.size() == 0) {

            if (products.size() > 0) {
                DateRangeDialog dialog = new DateRangeDialog(this, new DateRange(new Date(), new Date())) {

                    @Override
                    public void onCancelled() {
                        // Cancelling still gives the request a one-day range of today if it had
                        // none, but keeps an existing range; unlike onApply it does not refresh
                        // the buttons.
                        if (promotionRequest.getDateRange() == null)
                            promotionRequest.setDateRange(new DateRange(new Date(), new Date()));
                        showPeriod();
                        addProduct();
                    }

                    @Override
                    public void onApply(DateRange range) {
                        promotionRequest.setDateRange(range);
                        updateButtons();
                        addProduct();
                        showPeriod();
                    }
                };
                dialog.setMessage(getString(R.string.StartTypingNameHint));
                dialog.show();
                return;
            }

        }

        showPeriod();
        showEmptyPrompt();
    }


    /**
     * Recomputes each item's counts from its stored state; needed after the levels screen returns.
     */
    private void refreshItemStates() {
        for (PromotionItem2 item : (List<PromotionItem2>) requestItems)
            item.refreshCounts(this);
    }

    /**
     * Only the period button is hidden here; the add panels are handled in loadCurrentDocument and
     * updatePanelVisibility.
     */
    private void hideVarianceIfLocked() {
        if (!promotionRequest.isEditable())
            periodButton.setVisibility(View.GONE);
    }

    /**
     * Save has three states: Save when there are pending updates, Approve when there are none and
     * the status is Approval2, disabled otherwise. Cancel is INVISIBLE, keeping its space, for
     * locked requests or ones with a local id; otherwise its label follows the role.
     */
    private void updateButtons() {
        if (hasUnsavedChanges()) {
            saveButton.setText(R.string.Save);
            saveButton.setEnabled(true);
        } else if (promotionRequest.resolveStatus(this, false) == PromotionRequestRepository.RequestStatus.Approval2) {
            saveButton.setText(R.string.Approve);
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }

        if (!promotionRequest.isEditable() || promotionRequest.hasLocalId()) {
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            switch (AppSettings.getInstance().promotionRequesterType) {
                case Agent:
                    cancelButton.setText(R.string.CanceledAgentRequest);
                    break;
                case Manager:
                    cancelButton.setText(R.string.CanceledManagerRequest);
                    break;
            }
        }
    }

    /**
     * Called at load and after a variance is added or edited, since adding one hides the panel.
     */
    private void updatePanelVisibility() {
        // The add-variance panel is shown only to non-managers while the request is editable and
        // has no variance.
        if (promotionRequest.hasVariance(this) || !promotionRequest.isEditable()
                || AppSettings.getInstance().promotionRequesterType == PromotionRequestRepository.RequestRole.Manager)
            addVarianceLayout.setVisibility(View.GONE);
        else
            addVarianceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the save with a progress dialog; both the Save and the cancel paths end by finishing
     * with RESULT_OK.
     */
    private class SaveTask extends ProgressTask<Void, Void, Void> {
        private boolean closeAfter;

        public SaveTask(Context context, boolean closeAfter) {
            super(context, false, PromotionRequestProductsActivity.this.getString(R.string.SavingPleaseWait));
            this.closeAfter = closeAfter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The note text is copied into the request just before saving, rather than on each
            // keystroke.
            promotionRequest.setComment(noteEdit.getText().toString());
            promotionRequest.save(PromotionRequestProductsActivity.this, closeAfter);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            finishWithOk();
        }
    }

    /**
     * Keeps its own reference to the list so getView can read items by position.
     */
    public class ProductAdapter extends ArrayAdapter {
        private int layoutResId;
        private List items;

        public ProductAdapter(int resource, List items) {
            super(PromotionRequestProductsActivity.this, resource, items);
            this.layoutResId = resource;
            this.items = items;
        }

        /**
         * Row views are recycled through the ViewHolder stored as the view's tag, so only new rows
         * inflate and look up their children.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PromotionItem2 item = (PromotionItem2) items.get(position);
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = PromotionRequestProductsActivity.this.getLayoutInflater().inflate(layoutResId, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitleText);
                holder.quantityText = (TextView) convertView.findViewById(R.id.quantityText);
                holder.countText = (TextView) convertView.findViewById(R.id.countText);
                holder.actionButton = (Button) convertView.findViewById(R.id.actionButton);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (item instanceof VarianceRequest) {
                // A variance row's title is the word Variance followed by the discount percent of
                // the current value of the first level, and its subtitle is that value's comment;
                // it shows no quantity and hides the count.
                holder.titleText.setText(PromotionRequestProductsActivity.this.getString(R.string.Variance) + " " + AppUtils.formatQuantity(((PromotionRequestItem) item.getLevels(getContext(), true).get(0)).getCurrent().getDiscountPercent()));
                holder.subtitleText.setText(((PromotionRequestItem) item.getLevels(getContext(), true).get(0)).getCurrent().getComment());
                holder.quantityText.setText("");
                holder.countText.setVisibility(View.INVISIBLE);
            } else {
                holder.titleText.setText(item.getProductId());
                holder.subtitleText.setText(item.getProductName());
                // Product rows show id, name and the active count as plain text.
                holder.quantityText.setText(Integer.toString(item.getActiveCount()));
                holder.countText.setVisibility(View.VISIBLE);
            }

            // Status bullets appear only for open new or open update requests that are known to
            // the server (no local id, but a main id). Active items get green when approved or
            // confirmed, orange when pending, and none otherwise; canceled items get none.
            // Requests in other states keep the icon's space but hide it.
            if (promotionRequest.getState() == PromotionRequest.RequestDisplayState.OpenNew || promotionRequest.getState() == PromotionRequest.RequestDisplayState.OpenUpdate) {
                if (!promotionRequest.hasLocalId() && promotionRequest.hasMainId()) {
                    switch (item.getStatus()) {
                        case Active:
                            holder.statusIcon.setVisibility(View.VISIBLE);
                            if (item.isApproved(PromotionRequestProductsActivity.this) || item.isConfirmed(PromotionRequestProductsActivity.this))
                                holder.statusIcon.setBackgroundResource(R.drawable.green_bullet);
                            else if (item.isPending(PromotionRequestProductsActivity.this))
                                holder.statusIcon.setBackgroundResource(R.drawable.orange_bullet);
                            else
                                holder.statusIcon.setVisibility(View.GONE);
                            break;
                        case Canceled:
                            holder.statusIcon.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                holder.statusIcon.setVisibility(View.INVISIBLE);
            }

            // bold only for unchanged rows of an editable request
            boolean isBold = !(item.isFresh() || item.isChanged() || !promotionRequest.isEditable());

            holder.setBold(isBold);

            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView does not repeat findViewById on recycled rows.
     */
    public static class ViewHolder {
        public TextView titleText;
        public TextView subtitleText;
        public TextView quantityText;
        public TextView countText;
        public Button actionButton;
        public ImageView statusIcon;

        /**
         * Only title, subtitle and quantity change weight; the count text and action button keep
         * their layout style.
         */
        public void setBold(boolean isBold) {
            titleText.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            subtitleText.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            quantityText.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
