/*
 * Shows a dialog where the user ticks up to four options and collects email addresses and fax
 * numbers, then reports the result through the abstract onConfirm or onCancel callbacks that a
 * subclass implements. onCreate configures the window, finds the views, attaches listeners, resets
 * the lists and checkboxes, prefills one email and fax from the account's customer record, and
 * binds the lists. Each list is an ArrayList shared by reference with a ContactListAdapter, so
 * adding or removing an entry edits that list in place and then asks the adapter to redraw.
 * Checkbox listeners mirror their state into boolean fields, and the confirm button reads those
 * fields to decide what to hand back.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Customer;
import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply onConfirm and onCancel. setCancelable(false) stops the back key from closing
 * the dialog, so one of the two buttons ends it.
 */
public abstract class ContactPickerDialog extends ResizableDialog {

    /**
     * Mirrors of the checkbox states. Only the listeners set in bindListeners write them, and the
     * confirm button reads them.
     */
    private boolean firstChecked = false;
    private boolean secondChecked = false;
    private boolean emailChecked = false;
    private boolean faxChecked = false;

    private CheckBox firstCheck;
    private CheckBox secondCheck;
    private CheckBox emailCheck;
    private CheckBox faxCheck;

    private ListView emailList;
    private ListView faxList;
    private EditText emailEdit;
    private ImageButton emailAddButton;
    private EditText faxEdit;
    private ImageButton faxAddButton;
    private Button cancelButton;
    private Button confirmButton;

    private BaseAdapter faxAdapter;
    private BaseAdapter emailAdapter;
    private Context context;
    private String accountId;
    /**
     * Shared by reference with the email ContactListAdapter and created in setupViews, so it is
     * null until onCreate runs; onConfirm receives this same instance when email is ticked.
     */
    private List emailAddresses;
    private LinearLayout emailSection;
    private LinearLayout firstSection;
    private LinearLayout faxSection;
    private List faxNumbers;
    /**
     * Fixed at construction. A disabled kind has its section hidden, and addEmail or addFax
     * rejects every entry of that kind, including the prefilled one.
     */
    private boolean emailEnabled;
    private boolean faxEnabled;
    private boolean firstEnabled;

    /**
     * Called after dismiss with the first box's state and the two lists; a list is empty unless
     * its box is ticked. The second box only counts toward enabling confirmation and is not passed
     * here.
     */
    public abstract void onConfirm(Boolean firstChecked, List emailAddresses, List faxNumbers);

    public abstract void onCancel();

    /** Loads the account's contact email and fax */
    private void loadContacts() {
        // Prefills only when loadDetails returns exactly one row; null, zero rows or several rows
        // leave both lists empty. Values are read at the column index of the Email and Fax fields
        // and added with validation toasts off, so a blank or invalid stored value is skipped
        // silently.
        List<String[]> customers = Customer.loadDetails(accountId, Customer.CustomerField.IDOut);
        if (customers != null && customers.size() == 1) {
            int emailIndex = Customer.CustomerField.indexOf(Customer.CustomerField.Email);
            String firstEmail = customers.get(0)[emailIndex];
            int faxIndex = Customer.CustomerField.indexOf(Customer.CustomerField.Fax);
            String firstFax = customers.get(0)[faxIndex];
            
            addEmail(firstEmail,false);
            addFax(firstFax,false);
        }
    }

    /** Attempts to add the email to the email list */
    private void addEmail(String emailAddress, boolean showValidationErrors) {
        if (emailEnabled
                && AppUtils.isValidEmail(emailAddress)) {
            // Duplicates use exact string equality, so addresses that differ only in letter case
            // are both kept. A duplicate shows its toast whether or not showValidationErrors is
            // set.
            if (emailAddresses.contains(emailAddress)) {
                AppUtils.showToastMessage(context,
                        context.getString(R.string.The_item_already_exists), 500);
                return;
            }

            // updateEmailList creates and binds the adapter on the first add and only notifies it
            // on later adds.
            emailAddresses.add(emailAddress);
            updateEmailList();
        } else {
            if (showValidationErrors) {
                AppUtils.showToastMessage(context,
                        context.getString(R.string.Not_A_Valid_Email), 500);
            }
        }
    }

    /** Attempts to add the fax to the fax numbers list */
    private void addFax(String faxNumber, boolean showValidationErrors) {
        // A fax is accepted only if parseLongIfNotEmpty yields a number. Duplicates compare the raw
        // text, not the parsed value.
        if (faxEnabled && AppUtils.parseLongIfNotEmpty(faxNumber) != null) {
            if (faxNumbers.contains(faxNumber)) {
                AppUtils.showToastMessage(context,
                        context.getString(R.string.The_item_already_exists), 500);
                return;
            }

            faxNumbers.add(faxNumber);
            updateFaxList();
        } else {
            if (showValidationErrors) {
                AppUtils.showToastMessage(context,
                        context.getString(R.string.Not_A_Valid_Fax), 500);
            }
        }
    }

    /**
     * Must run before bindListeners and setupViews, which dereference every field set here.
     */
    private void bindViews() {
        firstCheck = (CheckBox) findViewById(R.id.firstCheckBox);
        secondCheck = (CheckBox) findViewById(R.id.secondCheckBox);
        emailCheck = (CheckBox) findViewById(R.id.emailCheckBox);
        faxCheck = (CheckBox) findViewById(R.id.faxCheckBox);
        emailList = (ListView) findViewById(R.id.emails_list);
        faxList = (ListView) findViewById(R.id.fax_list);
        emailEdit = (EditText) findViewById(R.id.emailEditText);
        emailAddButton = (ImageButton) findViewById(R.id.emailButton);
        faxEdit = (EditText) findViewById(R.id.faxEditText);
        faxAddButton = (ImageButton) findViewById(R.id.faxButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        faxSection = (LinearLayout) findViewById(R.id.fax);
        emailSection = (LinearLayout) findViewById(R.id.email);
        firstSection = (LinearLayout) findViewById(R.id.first);
        emailEdit.setGravity(Gravity.LEFT);
        faxEdit.setGravity(Gravity.LEFT);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_picker_dialog;
    }

    /**
     * configureWindow also uses this id to find the container whose minimum size it sets.
     */
    @Override
    protected int getContainerId() {
        return R.id.contact_fax_dialog_container;
    }

    /**
     * Only stores the arguments. Views and lists are built in onCreate.
     */
    public ContactPickerDialog(Context context, String accountId, boolean firstEnabled, boolean emailEnabled, boolean faxEnabled) {
        super(context);
        this.context = context;
        this.accountId = accountId;
        this.firstEnabled = firstEnabled;
        this.emailEnabled = emailEnabled;
        this.faxEnabled = faxEnabled;
    }

    /**
     * Updates both list adapters
     */
    private void refreshLists() {
        updateEmailList();
        updateFaxList();
    }

    /** Populates local variables and sets views as needed */
    private void setupViews() {
        // Created here rather than in the constructor. loadContacts below and both adapters need
        // these instances to exist.
        emailAddresses = new ArrayList();
        faxNumbers = new ArrayList();

        firstSection.setVisibility(firstEnabled ? View.VISIBLE : View.GONE);
        emailSection.setVisibility(emailEnabled ? View.VISIBLE : View.GONE);
        faxSection.setVisibility(faxEnabled ? View.VISIBLE : View.GONE);

        // These calls come after the listeners are attached. A listener fires only on a real state
        // change, so a box that is already unchecked leaves the flags and list visibility as they
        // are.
        firstCheck.setChecked(false);
        secondCheck.setChecked(false);
        emailCheck.setChecked(false);
        faxCheck.setChecked(false);

        loadContacts();
    }

    /**
     * Sets the container's minimum size to 90% of the screen in each direction. For a 1080x1920
     * display that is 972x1728 pixels, and the cast truncates any fraction. The hidden soft-input
     * mode keeps the keyboard closed when the dialog opens.
     */
    private void configureWindow() {
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        LinearLayout c = (LinearLayout) findViewById(getContainerId());
        c.setMinimumWidth((int) (AppUtils.getDisplayMetrics(context).widthPixels * 0.9));
        c.setMinimumHeight((int) (AppUtils.getDisplayMetrics(context).heightPixels * 0.9));
    }

    /**
     * Syncs the list adapter with the most recent email addresses
     */
    private void updateEmailList() {
        // The adapter is created on the first call and bound to the ListView; later calls only
        // notify it. This works because the adapter holds the same list instance that addEmail and
        // removeItem modify.
        ListAdapter emailAdapter;
        if (this.emailAdapter == null) {
            emailAdapter = new ContactListAdapter(context, emailAddresses);
            this.emailAdapter = (BaseAdapter) emailAdapter;
            emailList.setAdapter(emailAdapter);
        } else {
            this.emailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list and its add row taking up space, so the layout
     * does not shift when the box is toggled.
     */
    private void setEmailListVisible(boolean isVisible) {
        emailList.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.emailAddressAddSection)).setVisibility(isVisible ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * Syncs the list adapter with the most recent fax numbers
     */
    private void updateFaxList() {
        ListAdapter faxAdapter;
        if (this.faxAdapter == null) {
            faxAdapter = new ContactListAdapter(context, faxNumbers);
            this.faxAdapter = (BaseAdapter) faxAdapter;
            faxList.setAdapter(faxAdapter);
        } else {
            this.faxAdapter.notifyDataSetChanged();
        }
    }

    private void setFaxListVisible(boolean isVisible) {
        faxList.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.faxAddSection)).setVisibility(isVisible ? View.VISIBLE
                : View.INVISIBLE);
    }

    /**
     * Attaches every checked, click and key listener. It must follow bindViews.
     */
    private void bindListeners() {
        firstCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                firstChecked = isChecked;
            }
        });
        secondCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                secondChecked = isChecked;
            }
        });
        emailCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unticking hides the list but keeps the entered addresses; confirm then sends an
                // empty list in their place.
                emailChecked = isChecked;
                setEmailListVisible(isChecked);
            }
        });
        emailAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emailAddress = emailEdit.getText().toString();
                addEmail(emailAddress, true);
            }
        });
        emailEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the key-up of Enter adds the text and is consumed. Key-down and other keys
                // return false and reach the EditText normally, so one Enter press adds the entry
                // once.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            String emailAddress = emailEdit.getText().toString();
                            handled = true;
                            addEmail(emailAddress, true);
                            break;
                    }
                }
                return handled;
            }
        });
        faxCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                faxChecked = isChecked;
                setFaxListVisible(isChecked);
            }
        });
        faxAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String faxNumber = faxEdit.getText().toString();
                addFax(faxNumber, true);
            }
        });
        faxEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            String faxNumber = faxEdit.getText().toString();
                            handled = true;
                            addFax(faxNumber, true);
                            break;
                    }
                }
                return handled;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, so onCancel runs with the dialog already closed.
                dismiss();
                onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one ticked box is required; otherwise a toast shows and the dialog
                // stays open. Example: only email ticked with no addresses still confirms, passing
                // false and an empty email list.
                if (!firstChecked && !emailChecked && !faxChecked && !secondChecked) {
                    AppUtils.showToastMessage(context, context.getString(
                            R.string.choose_at_least_one_of_the_following_options), 500);
                } else {
                    dismiss();
                    // A ticked list is passed live, not copied, so the callee sees the dialog's
                    // own list.
                    List<String> emailAddressSelection = emailChecked ? emailAddresses : new ArrayList<String>();
                    List<String> faxNumberSelection = faxChecked ? faxNumbers : new ArrayList<String>();
                    onConfirm(firstChecked, emailAddressSelection, faxNumberSelection);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        bindViews();
        bindListeners();
        setupViews();
        refreshLists();
    }

    /**
     * Kept in the row view's tag so a recycled row skips the findViewById lookups.
     */
    private static class ContactViewHolder {
        TextView label;
        ImageButton removeButton;
    }

    /**
     * Wraps one of the dialog's lists by reference. ArrayAdapter receives the same list, so its
     * count follows items after notifyDataSetChanged.
     */
    private class ContactListAdapter extends ArrayAdapter {
        private List items;

        private ContactListAdapter(Context context, List items) {
            super(context, R.layout.contact_picker_dialog_list_item, items);
            this.items = items;
        }

        /** Removes the item from the list */
        private void removeItem(int itemIndex) {
            // Removing by index shifts later entries down. Refreshing afterwards rebinds the rows
            // with their new positions.
            items.remove(itemIndex);
            refreshLists();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ContactViewHolder holder;

            if (convertView == null) {
                holder = new ContactViewHolder();
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(R.layout.contact_picker_dialog_list_item, null);
                holder.label = (TextView) convertView.findViewById(R.id.contact_label_text_view);
                holder.removeButton = (ImageButton) convertView.findViewById(R.id.contact_remove_button);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }

            // The lists only receive Strings from addEmail and addFax, so the cast to CharSequence
            // holds.
            CharSequence item = (CharSequence) items.get(position);
            holder.label.setText(item);

            // The listener is reattached on every bind because the captured position changes when
            // a view is rebound. For example, after index 0 is removed from [a, b], b's row is
            // rebound with position 0.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeItem(position);
                }
            });

            return convertView;
        }
    }
}
