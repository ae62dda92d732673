/*
 * Shows one customer's open receivable documents in a grouped, read-only list, where the user
 * checks documents to build a selected total, and offers printing, search, customer messages and a
 * server refresh. onCreate reads the intent extras in initViews, builds a single CustomerOpenItems
 * from the customer id, and then hands that same object to the list adapter, the item click
 * listener and the category spinner. Check changes arrive through the adapter callbacks or
 * onItemSelected and are written into the Receipt objects. refreshTotals then reads the selected
 * total and due date back from customerAccount. getItemView draws each document row, picking
 * colors by due date and an icon for an online or local document.
 */
package com.jalvavio.android;

import app.adapters.SalesItemAdapter;
import app.dialogs.ConfirmDialog;
import app.helpers.CommunicationResult;
import app.helpers.NumberFormatter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerOpenItems;
import com.jalvavio.BL.DisplayItem;
import com.jalvavio.BL.DueItem;
import com.jalvavio.BL.Receipt;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Print.ReceiptsPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.OnlineCustomerDocumentFromServerManager;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.activity.CustomerMessageActivity;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class AccountsReceivableActivity extends GroupedListActivity {

    private RecyclerView recyclerView;
    private SalesItemAdapter documentAdapter;
    private TextView totalText;
    private TextView balanceText;

    /**
     * The one model shared by the list, search, spinner, totals and printing; it is null until
     * onCreate builds it after initViews, so nothing that reads it may run earlier.
     */
    private CustomerOpenItems customerAccount;

    /**
     * Taken from the "CustomerId" extra; used to build customerAccount, to download documents and
     * the AR list, and to print.
     */
    private String customerId;
    private String customerName;

    private Bundle intentExtras;

    /**
     * Downloads the server PDF for the receipt's invoice and opens it. The file name is the
     * invoice id with a PDF extension appended, and the receipt date is sent formatted with the
     * full date pattern.
     */
    public static void shareDocument(final Context context, final Receipt receipt, final String customerId) {
        String date = DateUtils.DateFormatter.formatWithPattern(receipt.getDate(), AppUtils.fullDatePattern());
        String fileName = OnlineCustomerDocumentFromServerManager.appendPdfExtension(receipt.getInvoiceId());

        SyncRunner.downloadCustomerDocument(context, customerId, receipt.getInvoiceId(), date, fileName, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                // The first returned file name is treated as the path of the downloaded PDF.
                File file = new File((String) result.getFilesNames().get(0));
                AppUtils.openPdf(context, file);
            }

            @Override
            public void onFailure(CommunicationResult result) {
            }
        });
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        List<DueItem> displayItems = customerAccount.getGroups();
        // When the account has exactly one group and that group has no documents, the list
        // getGroups returned is emptied, so the adapter shows no rows instead of an empty group.
        if (displayItems.size() == 1 && displayItems.get(0).getItems().size() == 0) {
            displayItems.clear();
        }

        documentAdapter = new SalesItemAdapter(displayItems, false) {
            @Override
            protected Context provideContext() {
                return AccountsReceivableActivity.this;
            }

            @Override
            protected LayoutInflater provideInflater() {
                return getLayoutInflater();
            }

            @Override
            protected double getTotalValue() {
                // The adapter is given no total; the totals row is filled by refreshTotals
                // instead.
                return 0;
            }

            @Override
            protected boolean isReadOnly() {
                return true;
            }

            @Override
            protected boolean isMultiSelect() {
                return false;
            }

            @Override
            protected void onItemChecked(DueItem item, boolean isChecked) {
                List<Receipt> documents = item.getItems();

                for (Receipt balanceDocument : documents) {
                    balanceDocument.setRelatedAmount(isChecked ? balanceDocument.getAmount() : 0);
                    balanceDocument.setChecked(isChecked);
                }

                onItemChanged(item, null);
                notifyDataSetChanged();
            }

            @Override
            protected void onItemChanged(DueItem item, Receipt document) {
                // For a single document, the related amount follows its checked flag: the full
                // amount when checked, 0 when not. The group is then passed to
                // customerAccount.updateGroupSelection before the list is redrawn.
                if (document != null) {
                    document.setRelatedAmount(document.isChecked() ? document.getAmount() : 0);
                    customerAccount.updateGroupSelection(item);
                    notifyDataSetChanged();
                }

                refreshTotals();
            }

            @Override
            protected void onItemDetailsChanged(Receipt document) {

            }
        };
        recyclerView.setAdapter(documentAdapter);

        // With a single group, it is expanded at once so its documents are visible without a tap.
        if (displayItems.size() == 1) {
            // Expand all when there is only one group
            documentAdapter.toggleGroup(0);
        }
    }

    private void setupSearch(MenuItem menuItem) {
        SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each query change re-groups through addGroupingValue. When keepOpen is set and
                // display groups exist, the display member of the group selected in
                // categorySpinner is passed as well; otherwise null is passed. This relies on the
                // spinner position indexing getDisplayGroups.
                if (AppSettings.getInstance().keepOpen && customerAccount.getDisplayGroups().size() > 0) {
                    customerAccount.addGroupingValue(s, ((DisplayItem) customerAccount.getDisplayGroups().get(categorySpinner.getSelectedItemPosition())).GetDisplayMember());
                } else {
                    customerAccount.addGroupingValue(s, null);
                }
                refreshList();
                // Returning true marks the change as handled. onQueryTextSubmit returns false, so
                // SearchView keeps its default submit behavior.
                return true;
            }
        });
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The customer is looked up in the app data holder by the "CustomerId" extra; the
            // subtitle is set only when a customer is found.
            Customer customer = ASKIApp.getDataHolder().getCustomer(intentExtras.getString("CustomerId"));
            if (customer != null) {
                actionBar.setSubtitle(customer.getDisplayLabel());
            }
        }
    }

    /**
     * This must run first in onCreate. setupToolbar reads intentExtras, and the CustomerOpenItems is
     * built from customerId.
     */
    public void initViews() {
        intentExtras = getIntent().getExtras();
        findViews();

        try {
            // IsInWorkFlow is cleared unless the extras say the screen is part of the payment
            // flow; when that flag is true, the static is left unchanged.
            if (!intentExtras.getBoolean("IsInPaymentFlow")) {
                PaymentFlowCustomWindow.IsInWorkFlow = false;
            }
        } catch (Exception e) {
            // If reading the flag throws, for example when the intent carries no extras, the
            // workflow flag is cleared as well.
            PaymentFlowCustomWindow.IsInWorkFlow = false;
        }

        totalText = (TextView) findViewById(R.id.textViewTotal);
        balanceText = (TextView) findViewById(R.id.textViewBalance);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        customerId = intentExtras.getString("CustomerId");
        customerName = intentExtras.getString("CustomerName");
    }

    public void OnCheckAllButtonClick(View view) {
        // Every item is selected through customerAccount, and refreshList then redraws the
        // adapter.
        customerAccount.selectAllItems(true);
        refreshList();
    }

    public void OnPrintButtonClick(View view) {
        // Printing waits for the user to confirm. On yes, the account, customer and current user
        // are passed to ReceiptsPrintManager; on no, nothing happens.
        new ConfirmDialog(this, getString(R.string.ReceiptPopUpMsg)) {
            @Override
            protected void OnYesClick() {
                new ReceiptsPrintManager(customerAccount, customerId, customerName, UserSession.getInstance().getActualUser()).Print();
            }

            @Override
            protected void OnNoClick() {
            }
        }.Show();
    }

    public void OnUnCheckAllButtonClick(View view) {
        customerAccount.selectAllItems(false);
        refreshList();
    }

    @Override
    protected void initExtraViews() {
        // Do nothing
    }

    @Override
    protected void onFilterSelected(int filterIndex) {
        // Any chosen filter clears every selection; filterIndex itself is not read here.
        customerAccount.selectAllItems(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent presIntent) {
        super.onActivityResult(requestCode, resultCode, presIntent);

        // Any RESULT_OK closes this screen as well, whatever the requestCode. The message screen
        // is started with request code 0.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Order matters here. customerId is set in initViews before the CustomerOpenItems is built, and
     * setupList, setItemClickListener and setupFilterSpinner all read customerAccount.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_receivable);

        initViews();

        setupToolbar();

        customerAccount = new CustomerOpenItems(customerId);
        bindData(customerAccount);

        setupList();

        // The click listener and spinner must be attached after setupList, because both work on
        // the same customerAccount that the adapter shows.
        setItemClickListener(customerAccount);

        setupCategorySpinner(customerAccount, 0);

        // The print button starts hidden and is shown only when there is at least one item and a
        // receipt template exists.
        if (customerAccount.getItems().size() > 0 && ReceiptsPrintManager.IsTemplateExist()) {
            findViewById(R.id.printbtn).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.productsmenu, menu);
        menu.setHeaderTitle("Product Menu");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.accounts_recevable_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        setupSearch(searchMenuItem);

        // The update item is visible only when bit value 8 of pageSize is set. For example,
        // pageSize 12 (8 + 4) shows it and pageSize 4 hides it.
        menu.findItem(R.id.action_update).setVisible((AppSettings.getInstance().pageSize & 8) == 8);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_message) {
            // The message screen is opened for a result, so its RESULT_OK also finishes this
            // activity through onActivityResult.
            Intent intent = CustomerMessageActivity.createIntent(getBaseContext(), intentExtras.getString("CustomerId"), null,  false);
            startActivityForResult(intent, 0);
        } else if (id == R.id.action_update) {
            // Requests a fresh AR list for this customer and reports the outcome through a toast
            // callback; the list is not rebuilt here.
            CommunicationManager.downloadArList(this, customerId, CommunicationManager.createToastCallback());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onItemSelected(Receipt model) {
        // Tapping toggles the document. A checked document gets related and paid amounts of 0 and
        // is unchecked. An unchecked one gets its full amount as related amount, keeps its paid
        // amount and is checked.
        if (model.isChecked()) {
            model.setRelatedAmount(0.0);
            model.setPaidAmount(0.0);
            model.setChecked(false);
        } else {
            model.setRelatedAmount(model.getAmount());
            model.setPaidAmount(model.getPaidAmount());
            model.setChecked(true);
        }
    }

    @Override
    public View getItemView(View convertView, final Receipt receipt, final Context context) {
        // A recycled convertView is reused, and a row is inflated only when none is passed in.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_item_account_receivable, null);
        }

        TextView labelOverdue = (TextView)convertView.findViewById(R.id.receivablexLabel1);
        TextView amountOverdue = (TextView)convertView.findViewById(R.id.receivablexValue1);
        TextView labelCurrent = (TextView)convertView.findViewById(R.id.receivablexLabel2);
        TextView amountCurrent = (TextView)convertView.findViewById(R.id.receivablexValue2);
        TextView date = (TextView)convertView.findViewById(R.id.receivablexDate);
        TextView dueDate = (TextView)convertView.findViewById(R.id.receivablexDueDate);
        TextView originalAmount = (TextView)convertView.findViewById(R.id.AROriginalAmount);
        CompoundButton checked = (CheckBox)convertView.findViewById(R.id.checkBoxAccount);

        String dateText = DateUtils.DateFormatter.formatShort(receipt.getDate());
        String dueDateText = DateUtils.DateFormatter.formatShort(receipt.getRelevantDate());
        View marker = convertView.findViewById(R.id.overdue_marker);
        // When DateUtils.daysBetween from now to the relevant date is positive, the row shows the
        // overdue label and amount with a red marker. Otherwise it shows the current pair with a
        // green marker.
        if (DateUtils.daysBetween(Calendar.getInstance().getTime(), receipt.getRelevantDate()) > 0) {
            labelOverdue.setVisibility(View.VISIBLE);
            amountOverdue.setVisibility(View.VISIBLE);
            labelCurrent.setVisibility(View.INVISIBLE);
            amountCurrent.setVisibility(View.INVISIBLE);

            marker.setBackgroundColor(getResources().getColor(R.color.red_700));
        } else {
            labelOverdue.setVisibility(View.INVISIBLE);
            amountOverdue.setVisibility(View.INVISIBLE);
            labelCurrent.setVisibility(View.VISIBLE);
            amountCurrent.setVisibility(View.VISIBLE);

            marker.setBackgroundColor(getResources().getColor(R.color.green_700));
        }

        // The archived warning is always hidden on this screen.
        convertView.findViewById(R.id.ararchivedoWarning).setVisibility(View.GONE);

        // Both label and amount pairs get the same invoice id and amount, so only the visibility
        // set above tells them apart.
        labelOverdue.setText(receipt.getDisplayInvoiceId());
        amountOverdue.setText(AppUtils.formatAmount(receipt.getAmount()));
        labelCurrent.setText(receipt.getDisplayInvoiceId());
        amountCurrent.setText(AppUtils.formatAmount(receipt.getAmount()));

        date.setText(dateText);
        dueDate.setText(dueDateText);
        originalAmount.setText(AppUtils.formatAmount(receipt.getOriginalAmount()));

        TextView relatedAmount = (TextView)convertView.findViewById(R.id.ARRelatedAmount);
        relatedAmount.setText(AppUtils.formatAmount(receipt.getRelatedAmount()));

        // The related amount is shown only for checked documents; for unchecked ones its view
        // stays in place but invisible.
        if (!receipt.isChecked()) {
            checked.setChecked(false);
            relatedAmount.setVisibility(View.INVISIBLE);
        } else {
            checked.setChecked(true);
            relatedAmount.setVisibility(View.VISIBLE);
        }

        TextView commentTextView = (TextView) convertView.findViewById(R.id.comment_text_view);
        // A comment is shown as HTML only when isEmpty3 rejects it as empty; otherwise the view is
        // removed from the layout.
        if (!AppUtils.isEmpty3(receipt.getComment())) {
            commentTextView.setVisibility(View.VISIBLE);
            AppUtils.setHtmlText(commentTextView, receipt.getComment());
        } else {
            commentTextView.setVisibility(View.GONE);
        }

        ImageButton infoBtn = (ImageButton) convertView.findViewById(R.id.detailsBtn);
        // The details button appears only for receipts whose isSelected is true, which is a
        // separate flag from isChecked. An exception from openInvoiceDetail is caught, so the tap
        // then has no effect.
        if (receipt.isSelected()) {
            infoBtn.setVisibility(View.VISIBLE);
            infoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openInvoiceDetail(receipt, customerName);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            infoBtn.setVisibility(View.GONE);
        }

        ImageView documentIcon = (ImageView) convertView.findViewById(R.id.img_icon);

        // An online document takes precedence: with showOnlineDocuments on and a receipt that is
        // not relate-only, the icon is shown and a tap downloads the document through
        // shareDocument. Otherwise a local media file gets a PDF or photo icon by its type index
        // and opens through createOpenFileIntent. With neither, the icon is hidden.
        boolean shareDoc = AppSettings.getInstance().showOnlineDocuments && !receipt.isRelateOnly();
        if (shareDoc) {
            documentIcon.setVisibility(View.VISIBLE);
        } else if (CustomerOpenItems.hasLocalFile(receipt.getMediaFileName())) {
            AppUtils.DocumentType type = AppUtils.DocumentType.fromIndex(receipt.getMediaFileType());
            if (type == AppUtils.DocumentType.PDF) {
                documentIcon.setBackgroundResource(com.jalvavio.imagerecognition.R.drawable.pdf_icon);
            } else {
                documentIcon.setBackgroundResource(com.jalvavio.imagerecognition.R.drawable.photo_icon);
            }

            documentIcon.setVisibility(View.VISIBLE);
        } else {
            documentIcon.setVisibility(View.GONE);
        }

        // The listener is attached even when the icon is hidden. A view set to GONE receives no
        // taps, so the else branch is reached only for local files.
        documentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareDoc) {
                    shareDocument(AccountsReceivableActivity.this, receipt, customerId);
                } else {
                    Intent intent = CustomerOpenItems.createOpenFileIntent(context, receipt.getMediaFileName(), receipt.getMediaFileType());
                    startActivity(intent);
                }
            }
        });

        return convertView;
    }

    @Override
    protected void refreshList() {
        super.refreshList();
        // After the base refresh, the adapter is told that the whole data set changed, because its
        // rows are redrawn from customerAccount.
        documentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void refreshTotals() {
        // The total is customerAccount's selected total. The second field shows the due date and
        // falls back to "-" when getting or formatting that date throws.
        totalText.setText(NumberFormatter.formatAmount(customerAccount.getSelectedTotal()));
        try {
            balanceText.setText(DateUtils.DateFormatter.formatShort(customerAccount.getDueDate()));
        } catch (Exception e) {
            balanceText.setText("-");
        }
    }
}
