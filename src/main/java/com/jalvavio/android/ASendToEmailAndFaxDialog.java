/*
 * Runs a dialog for choosing how to output something for one customer: print, file, email or fax,
 * with editable email and fax recipient lists prefilled from that customer's stored email and fax.
 * onCreate wires it up in order: window properties, widget lookup, listeners, initial data, then
 * list adapters. Checkbox listeners copy each box's state into a flag that the Send button reads.
 * Send requires at least one checked box and passes the print choice and recipient lists to the
 * subclass's SendClick, while Cancel dismisses and calls CancelClick. The file choice counts
 * toward that check but is not passed on.
 */
package com.jalvavio.android;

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
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ASendToEmailAndFaxDialog extends AutoFitDialog {

    private CheckBox m_printerChkbox;
    private CheckBox m_fileChkbox;
    /**
     * The m_is...Checked flags mirror the checkboxes through their listeners and are what the Send
     * button reads.
     */
    private boolean m_isPrinterChecked = false;
    private Context m_context;
    private CheckBox m_emailChkbox;
    private CheckBox m_faxChkbox;
    private ListView m_emailLv;
    private ListView m_faxLv;
    private EditText m_emailAddEditText;
    private EditText m_faxAddEditText;
    private ImageButton m_emailAddButton;
    private ImageButton m_faxAddButton;
    private Button m_cancelButton;
    private Button m_sendButton;
    private boolean m_isFileChecked = false;
    private boolean m_isEmailChecked = false;
    private boolean m_isFaxChecked = false;
    private List<String> m_emailRecipients;
    private List<String> m_faxRecipients;
    private SendListAdapter m_emailsAdapter;
    private BaseAdapter m_faxesAdapter;
    private String m_customerID;
    private LinearLayout m_sendToEmailLayout;
    private LinearLayout m_sendToFaxLayout;
    private LinearLayout m_sendToPrinterLayout;
    /**
     * These flags decide which options are shown, and both constructors default to all three.
     * m_isEmail and m_isFax also decide whether any address or number can be added at all.
     */
    private boolean m_isPrinter = true;
    private boolean m_isEmail = true;
    private boolean m_isFax = true;

    /**
     * Shows the printer, email and fax options, since the flags keep their true defaults.
     */
    public ASendToEmailAndFaxDialog(Context p_context, String p_customerID) {
        super(p_context);
        m_context = p_context;
        m_customerID = p_customerID;
    }

    /**
     * Constructor With optional send option
     *
     * @param p_context
     * @param p_customerID
     * @param p_isPrinter  if true- show print option
     * @param p_isEmail    if true- show email option
     * @param p_isFax      if true- show fax option
     */
    public ASendToEmailAndFaxDialog(Context p_context, String p_customerID, boolean p_isPrinter, boolean p_isEmail, boolean p_isFax) {
        super(p_context);
        m_context = p_context;
        m_customerID = p_customerID;
        m_isPrinter = p_isPrinter;
        m_isEmail = p_isEmail;
        m_isFax = p_isFax;
    }

    public abstract void CancelClick();

    /**
     * The print flag arrives boxed from m_isPrinterChecked, so this class never passes null for
     * it.
     */
    public abstract void SendClick(Boolean p_IsPrint, List<String> p_EmailList, List<String> p_FaxList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setData must precede setAdapters because it creates the recipient lists the adapters
        // wrap. Listeners go in before setData, so its setChecked(false) calls reach them only if
        // a box starts checked.
        setDialogProperties();
        initReference();
        setListeners();
        setData();
        setAdapters();


    }

    private void setDialogProperties() {
        // Back and outside taps do not close the dialog, so the user leaves through Cancel or
        // Send.
        setCancelable(false);
        // The keyboard stays hidden on open, and the main layout gets a minimum of 90% of the
        // screen in each direction: a 1080 by 1920 pixel display gives at least 972 by 1728.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ((LinearLayout) findViewById(getMainLayoutId())).setMinimumWidth((int) (AppUtils.getDisplayMetrics(m_context).widthPixels * 0.9));
        ((LinearLayout) findViewById(getMainLayoutId())).setMinimumHeight((int) (AppUtils.getDisplayMetrics(m_context).heightPixels * 0.9));

    }

    private void initReference() {
        m_printerChkbox = (CheckBox) findViewById(R.id.chkbox_sendToEmailAndFax_print);
        m_fileChkbox = (CheckBox) findViewById(R.id.chkbox_sendToEmailAndFax_File);
        m_emailChkbox = (CheckBox) findViewById(R.id.chkbox_sendToEmailAndFax_email);
        m_faxChkbox = (CheckBox) findViewById(R.id.chkbox_sendToEmailAndFax_fax);
        m_emailLv = (ListView) findViewById(R.id.lv_sendToEmailAndFax_email);
        m_faxLv = (ListView) findViewById(R.id.lv_sendToEmailAndFax_fax);
        m_emailAddEditText = (EditText) findViewById(R.id.et_sendToEmailAndFax_add_email);
        m_emailAddButton = (ImageButton) findViewById(R.id.btn_sendToEmailAndFax_add_email);
        m_faxAddEditText = (EditText) findViewById(R.id.et_sendToEmailAndFax_add_fax);
        m_faxAddButton = (ImageButton) findViewById(R.id.btn_sendToEmailAndFax_add_fax);
        m_cancelButton = (Button) findViewById(R.id.btn_sendToEmailAndFax_cancel);
        m_sendButton = (Button) findViewById(R.id.btn_sendToEmailAndFax_send);
        m_sendToFaxLayout = (LinearLayout) findViewById(R.id.sendToFaxLayout);
        m_sendToEmailLayout = (LinearLayout) findViewById(R.id.sendToEmailLayout);
        m_sendToPrinterLayout = (LinearLayout) findViewById(R.id.sendToPrinterLayout);
        m_emailAddEditText.setGravity(Gravity.LEFT);
        m_faxAddEditText.setGravity(Gravity.LEFT);
    }

    private void setAdapters() {

        setEmailAdapter();
        setFaxAdapter();

    }

    /**
     * Creates the adapter on the first call and only refreshes it afterwards, so it can safely run
     * before setAdapters: the default customer email reaches it from setData first.
     */
    private void setEmailAdapter() {
        if (m_emailsAdapter == null) {
            m_emailsAdapter = new SendListAdapter(m_context, m_emailRecipients);
            m_emailLv.setAdapter(m_emailsAdapter);
        } else {
            m_emailsAdapter.notifyDataSetChanged();
        }
    }

    private void setFaxAdapter() {
        if (m_faxesAdapter == null) {
            m_faxesAdapter = new SendListAdapter(m_context, m_faxRecipients);
            // m_faxesAdapter is declared as BaseAdapter, hence the cast; the object is a
            // SendListAdapter like the email one.
            m_faxLv.setAdapter((ListAdapter) m_faxesAdapter);
        } else {
            m_faxesAdapter.notifyDataSetChanged();
        }
    }

    private void setListeners() {
        m_printerChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                m_isPrinterChecked = isChecked;

            }
        });

        m_fileChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                m_isFileChecked = isChecked;

            }
        });

        m_emailChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                m_isEmailChecked = isChecked;
                setEmailLayoutsVisibility(isChecked);
            }
        });

        m_emailAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newEmail = m_emailAddEditText.getText().toString();
                addStringToEmailListOrAlertIfNeeded(newEmail, true);
            }
        });

        m_emailAddEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // Only the key release of Enter adds the address and is consumed; other keys
                // return false so the field still handles them. The field is not cleared, so
                // adding again gives the already-added toast.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String newEmail = m_emailAddEditText.getText().toString();
                    addStringToEmailListOrAlertIfNeeded(newEmail, true);
                    return true;
                }

                return false;
            }
        });

        m_faxChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                m_isFaxChecked = isChecked;
                setFaxLayoutsVisibility(isChecked);
            }
        });

        m_faxAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newFax = m_faxAddEditText.getText().toString();
                addStringToFaxListOrAlertIfNeeded(newFax, true);
            }
        });

        m_faxAddEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // Same Enter handling as the email field, but the text goes through the numeric
                // fax check.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String newFax = m_faxAddEditText.getText().toString();
                    addStringToFaxListOrAlertIfNeeded(newFax, true);
                    return true;
                }

                return false;
            }
        });

        m_cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the subclass hears of the cancel.
                dismiss();
                CancelClick();
            }
        });

        m_sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With nothing checked the dialog stays open and only a toast appears.
                if (!m_isPrinterChecked && !m_isEmailChecked && !m_isFaxChecked && !m_isFileChecked) {
                    AppUtils.showToastMessage(m_context, m_context.getString(R.string.checkAtLeastOneMode), 500);
                } else {
                    // The dialog is dismissed first; checked options then pass the dialog's own
                    // recipient lists, not copies.
                    dismiss();
                    // options that are not checked are sent as empty lists
                    SendClick(m_isPrinterChecked, m_isEmailChecked ? m_emailRecipients : new ArrayList<String>(), m_isFaxChecked ? m_faxRecipients : new ArrayList<String>());
                }

            }
        });
    }

    private void setData() {
        // Fresh lists on each call; the adapters, built after this, wrap these same objects.
        m_emailRecipients = new ArrayList<String>();
        m_faxRecipients = new ArrayList<String>();

        //sets visible the desired options
        m_sendToPrinterLayout.setVisibility(m_isPrinter ? View.VISIBLE : View.GONE);
        // Disabled options use GONE and take no space, while an unchecked email or fax box only
        // makes its list INVISIBLE, which keeps that space.
        m_sendToEmailLayout.setVisibility(m_isEmail ? View.VISIBLE : View.GONE);
        m_sendToFaxLayout.setVisibility(m_isFax ? View.VISIBLE : View.GONE);

        // Every box starts unchecked, so the send flags start false to match.
        m_printerChkbox.setChecked(false);
        m_fileChkbox.setChecked(false);
        m_emailChkbox.setChecked(false);
        m_faxChkbox.setChecked(false);
        addDefaultCustomerData();

    }

    private void addDefaultCustomerData() {
        // Looks the customer up by IDOut; defaults are used only when exactly one row comes back,
        // otherwise both lists start empty.
        List<String[]> customerList = Customer.loadDetails(m_customerID, Customer.CustomerField.IDOut);

        if (customerList != null && customerList.size() == 1) {
            // Each column is located by CustomerField.indexOf within the row's string array.
            String customerEmail = customerList.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.Email)];
            String customerFax = customerList.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.Fax)];

            // Passed as not user triggered, so an invalid or empty stored value is skipped without
            // a toast; the lists are new here, so the duplicate toast cannot appear either.
            addStringToEmailListOrAlertIfNeeded(customerEmail, false);
            addStringToFaxListOrAlertIfNeeded(customerFax, false);

        }
    }

    /**
     * Applied whenever the email box changes; the list and its add row are hidden or shown
     * together.
     */
    private void setEmailLayoutsVisibility(boolean p_visibility) {
        m_emailLv.setVisibility(p_visibility ? View.VISIBLE : View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.ll_sendToEmailAndFax_add_email_parent)).setVisibility(p_visibility ? View.VISIBLE : View.INVISIBLE);
    }

    private void setFaxLayoutsVisibility(boolean p_visibility) {
        m_faxLv.setVisibility(p_visibility ? View.VISIBLE : View.INVISIBLE);
        ((LinearLayout) findViewById(R.id.ll_sendToEmailAndFax_add_fax_parent)).setVisibility(p_visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A value is added only while the email option is enabled and AppUtils.isValidEmail accepts it.
     * Duplicates are found by exact string comparison, so letter case counts. An invalid value
     * shows an alert only when the user entered it.
     */
    private void addStringToEmailListOrAlertIfNeeded(
            String p_string, boolean p_UserTriggered) {

        if (m_isEmail && AppUtils.isValidEmail(p_string)) {
            // The duplicate toast is not gated by p_UserTriggered; a successful add refreshes the
            // list through setEmailAdapter.
            if (!m_emailRecipients.contains(p_string)) {
                m_emailRecipients.add(p_string);
                setEmailAdapter();
            } else {
                AppUtils.showToastMessage(m_context, m_context.getString(R.string.RecipientAlreadyAdded), 500);
            }

        } else if (p_UserTriggered) {
            AppUtils.showToastMessage(m_context, m_context.getString(R.string.VerifyStringValidEmail), 500);
        }

    }

    private void addStringToFaxListOrAlertIfNeeded(String p_string, boolean p_UserTriggered) {
        // A fax is accepted when AppUtils.parseLongIfNotEmpty returns non-null. The original string
        // is stored rather than the parsed number, so leading zeros are kept.
        if (m_isFax && AppUtils.parseLongIfNotEmpty(p_string) != null) {
            // Same duplicate handling as emails; a new number refreshes the fax list through
            // setFaxAdapter.
            if (!m_faxRecipients.contains(p_string)) {
                m_faxRecipients.add(p_string);
                setFaxAdapter();
            } else {
                AppUtils.showToastMessage(m_context, m_context.getString(R.string.RecipientAlreadyAdded), 500);
            }
        } else if (p_UserTriggered) {
            AppUtils.showToastMessage(m_context, m_context.getString(R.string.VerifyStringOnlyNumbers), 500);
        }

    }

    /**
     * Row adapter for either recipient list; it holds the same list object the dialog sends, so a
     * deleted row is gone from what SendClick receives.
     */
    private class SendListAdapter extends ArrayAdapter<String> {

        private List<String> list;

        private SendListAdapter(Context p_context, List<String> p_recipients) {
            super(p_context, R.layout.send_to_email_and_fax_item, p_recipients);
            list = p_recipients;
        }

        @Override
        public View getView(final int i_position, View i_convertView,
                            ViewGroup i_parent) {
            ViewHolder viewHolder;

            View rowView;

            // A new row is inflated with no parent and its two widgets are cached in a ViewHolder
            // tag; recycled rows reuse that holder.
            if (i_convertView == null) {
                viewHolder = new ViewHolder();

                LayoutInflater inflater = getLayoutInflater();

                rowView = inflater.inflate(R.layout.send_to_email_and_fax_item, null);

                viewHolder.data = (TextView) rowView.findViewById(R.id.txt_sendToEmailAndFaxItem_data);
                viewHolder.deleteBtn = (ImageButton) rowView.findViewById(R.id.btn_sendToEmailAndFaxItem_delete);

                rowView.setTag(viewHolder);

            } else {
                rowView = i_convertView;
            }

            viewHolder = (ViewHolder) rowView.getTag();

            viewHolder.data.setText(list.get(i_position));
            // The listener is replaced on every bind, so its captured position follows the row's
            // current item.
            viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    deleteFromList(i_position);

                }
            });

            return rowView;
        }

        /**
         * Removes by index and then refreshes both adapters: with [a, b, c], deleting row 1 leaves
         * [a, c], and the rebind shows c at row 1 with a new listener.
         */
        private void deleteFromList(int i_positionToDelete) {
            list.remove(i_positionToDelete);
            setAdapters();
        }

    }

    /**
     * Holds the text and delete button of one recipient row.
     */
    private class ViewHolder {
        TextView data;
        ImageButton deleteBtn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_to_email_and_fax_layout;
    }

    /**
     * Id of the root whose minimum size setDialogProperties sets.
     */
    @Override
    protected int getMainLayoutId() {
        return R.id.ll_chkbox_sendToEmailAndFax_main;
    }
}
