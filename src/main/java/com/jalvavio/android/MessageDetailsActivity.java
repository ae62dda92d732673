/*
 * Shows one message passed in the launch intent, either a business message or a CRM message. For
 * CRM messages the user can edit the reply text and status and save them. onCreate reads the
 * "Message" extra, binds the screen by the message's runtime type, and closes with a toast if no
 * message could be read. The menu offers Save only for enabled CRM messages and Return to caller
 * only for business messages not opened from the customer messages screen. Save persists the
 * message and returns it with RESULT_OK; Return to caller marks the message deleted and finishes
 * with result code 3000.
 */
package com.jalvavio.android;

import app.callbacks.ActivityDateHolder;

import app.ui.binding.InputFormBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.CRMMessage;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.BusinessMessage;
import com.jalvavio.BL.CRMStatus;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.BaseActivity;

public class MessageDetailsActivity extends BaseActivity {
    /**
     * Status choices for the dropdown, from findStatuses(0). Dropdown positions index into this
     * list.
     */
    private List statuses;
    /**
     * Holds a BusinessMessage, a CRMMessage or null, read from the intent. Binding, title, menu
     * and save code all branch on its runtime type.
     */
    private ActivityDateHolder message;
    private InputFormBinding binding;

    private void bindCrmMessage() {
        binding.subtitle.setText(AppUtils.formatShortDateTime(((CRMMessage) message).getDate()));
        binding.hintBoxADeterminer.setText(getString(R.string.userMessageTitle));
        binding.labelBox.setText(((CRMMessage) message).getMessage());
        binding.editText.setText(((CRMMessage) message).getText());
        binding.buttons.setVisibility(View.VISIBLE);
        statuses = ((CRMMessage) message).findStatuses(0);
        binding.autoCompleteTextView.setAdapter(new ArrayAdapter<>(this, R.layout.crm_status_item, statuses));
        // Picking a status writes it to the message object at once. It reaches storage only when
        // Save calls save.
        binding.autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
            ((CRMMessage) message).setStatus((CRMStatus) statuses.get(position));
        });

        if (((CRMMessage) message).getStatus() != null) {
            // Passing false as the filter flag shows the current status without filtering the
            // dropdown.
            binding.autoCompleteTextView.setText(((CRMMessage) message).getStatus().toString(), false);
        }

        // A disabled message locks the status and reply fields. The reply field is also hidden
        // when matchesExpectedValue accepts its text.
        if (!((CRMMessage) message).isEnabled()) {
            binding.autocompleteLayout.setEnabled(false);
            if (AppUtils.matchesExpectedValue(((CRMMessage) message).getText()))
                binding.nameLayout.setVisibility(View.GONE);
            binding.nameLayout.setEnabled(false);
        }

        // The description is rendered as HTML in the web view unless matchesExpectedValue accepts
        // it.
        if (!AppUtils.matchesExpectedValue(((CRMMessage) message).getDescription())) {
            binding.web.loadData(((CRMMessage) message).getDescription(), "text/html; charset=utf-8", "UTF-8");
            binding.web.setVisibility(View.VISIBLE);
        } else {
            binding.web.setVisibility(View.GONE);
        }

    }

    private void bindDocumentMessage() {
        binding.subtitle.setText(AppUtils.formatShortDateTime(((BusinessMessage) message).getDate()));
        binding.hintBoxADeterminer.setText(((BusinessMessage) message).getSubject());
        // HTML mode is chosen from the message flags. The file base URL lets relative references
        // in the content resolve against the XML folder.
        if (BusinessMessage.DisplayMode.HTML.matchesFlags(((BusinessMessage) message).getFlags())) {
            binding.labelBox.setVisibility(View.GONE);
            binding.web.setVisibility(View.VISIBLE);
            binding.web.loadDataWithBaseURL("file://" + AppStoragePaths.xmlFolder(), ((BusinessMessage) message).getContent(), "text/html", "UTF-8", "");
        } else {
            binding.labelBox.setText(((BusinessMessage) message).getBody());
            binding.web.setVisibility(View.GONE);
        }
    }

    private void loadMessageFromIntent() {
        Bundle extras = getIntent().getExtras();
        // Any failure, including missing extras, leaves message null, which loadMessage treats as
        // a missing message.
        try {
            message = (ActivityDateHolder) extras.getSerializable("Message");
        } catch (Exception e) {
            message = null;
        }
    }

    private String buildTitle() {
        if (message instanceof BusinessMessage)
            return Customer.formatNameWithAddress(
                    ((BusinessMessage) message).getCustomerCode(),
                    ((BusinessMessage) message).getCustomerName());

        if (message instanceof CRMMessage) {
            // An unknown customer id still yields a title, with an empty name.
            Customer customer = ASKIApp.getDataHolder().getCustomer(((CRMMessage) message).getCustomerId());
            return Customer.formatNameWithAddress(((CRMMessage) message).getCustomerId(), customer != null ? customer.getName() : "");
        }

        // Reached when message is null or of another type, for example while loadMessage is
        // already finishing the screen.
        return "Error";
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setSubtitle(buildTitle());
        }
    }

    private void initView() {
        configureZoom(binding.web);
        // The message must be read before binding and before the toolbar subtitle is built from
        // it.
        loadMessageFromIntent();
        loadMessage();
        setupToolbar();
    }

    private void onSaveMenuClicked() {
        if (message instanceof CRMMessage)
            finishWithMessage((CRMMessage) message);
        else
            Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
    }

    private void finishWithMessage(CRMMessage crmMessage) {
        Intent result = new Intent();
        // The typed text is copied into the message before saving. The message, refreshed from the
        // database, is returned to the caller under the "Message" key.
        crmMessage.setText(binding.editText.getText().toString());
        crmMessage.save(this);
        crmMessage.refreshFromDb(this);
        DatabaseUtils.syncDatabase(this);
        result.putExtra("Message", crmMessage);
        setResult(RESULT_OK, result);
        finish();
    }

    private void bindMessage() {
        if (message instanceof BusinessMessage)
            bindDocumentMessage();
        else if (message instanceof CRMMessage)
            bindCrmMessage();
    }

    private void configureZoom(WebView webView) {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
    }

    private void loadMessage() {
        if (message != null)
            bindMessage();
        else {
            AppUtils.showToastMessage(this, getString(R.string.MSGNotExist),
                    1);
            // finish does not end initView, so setupToolbar still runs and buildTitle returns its
            // fallback.
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InputFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.message_details_menu, menu);

        // Save is removed unless the message is an enabled CRMMessage.
        if (!(message instanceof CRMMessage) || !((CRMMessage) message).isEnabled())
            menu.removeItem(R.id.messageSave);

        // The extras are read only for business messages, which were themselves read from the
        // extras, so they are present here. The item is also removed when the screen was opened
        // from the customer messages screen.
        if (!(message instanceof BusinessMessage)
                || getIntent().getExtras().getBoolean("ReachFromCustomerMessagesActivity",
                false))
            menu.removeItem(R.id.messageReturnToCaller);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.messageReturnToCaller) {
            returnToCaller();
        } else if (item.getItemId() == R.id.messageSave) {
            onSaveMenuClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    public void returnToCaller() {
        if (message instanceof BusinessMessage) {
            List list = new ArrayList();
            list.add((BusinessMessage) message);
            // markDeleted takes a list, so the single message is wrapped. Result code 3000 marks
            // this exit path for the caller.
            BusinessMessage.markDeleted(this, list);
            setResult(3000);
            finish();
        } else
            Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
    }
}
