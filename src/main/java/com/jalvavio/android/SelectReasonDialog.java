/*
 * Shows a list of reasons with radio buttons and passes the reason confirmed with OK to subclasses
 * through OnSelection, followed by OnClose. The constructor turns a preselected id into a list
 * position before onCreate inflates the layout, wires the list, buttons and title, and binds an
 * adapter that checks the radio of m_SelectedItemPosition. When a password was supplied and the
 * chosen reason is a PODCreditReason that requires one, OK first opens a nested password dialog.
 * If the activity receives barcodes, a helper listens for scanner keys.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODCreditReason;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.DialogBarcodeHelper;
import com.jalvavio.CustomControls.TalkingAlertDialogBuilder;
import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class SelectReasonDialog<T extends IReason> extends AskiDialog {

    protected ListView m_ListView;
    protected String m_TitleText;
    protected Button m_OkButton;
    protected Button m_CancelButton;
    protected Activity m_Activity;
    protected List<T> m_Reasons;
    /**
     * Index into m_Reasons, or -1 for no selection; OK starts disabled when the value is still -1
     * at layout time.
     */
    protected int m_SelectedItemPosition = -1;
    private boolean mIsCancelBtn = false;
    private DialogBarcodeHelper m_DialogBarcodeHelper = null;
    /**
     * Only when this is non-empty are password-requiring credit reasons routed through the
     * password dialog.
     */
    private String password;
    /**
     * Set while the password dialog is up so further OK taps don't open another; cleared when it
     * is dismissed.
     */
    private boolean showingPasswordDialog;

    /**
     * The title is assigned after SelectReason because SelectReason resets m_TitleText to "".
     */
    public SelectReasonDialog(Activity activity, List<T> reasons, String strSelection, String titleText) {
        super(activity);
        SelectReason(activity, reasons, strSelection);
        m_TitleText = titleText;
    }

    /**
     * The title stays "", so the layout's default title text is kept.
     */
    public SelectReasonDialog(Activity activity, List<T> reasons, String strSelection, boolean isCancelBtn) {
        super(activity);
        mIsCancelBtn = isCancelBtn;
        SelectReason(activity, reasons, strSelection);
    }

    public SelectReasonDialog(Activity activity, List<T> reasons, String strSelection, boolean isCancelBtn, String titleText) {
        super(activity);
        SelectReason(activity, reasons, strSelection);
        m_TitleText = titleText;
        mIsCancelBtn = isCancelBtn;
    }

    /**
     * Chains to the five-argument constructor, then stores the password that gates
     * password-requiring credit reasons.
     */
    public SelectReasonDialog(Activity activity, List<T> reasons, String strSelection, boolean isCancelBtn, String titleText, String password) {
        this(activity, reasons, strSelection, isCancelBtn, titleText);
        this.password = password;
    }

    /**
     * m_Reasons must be stored before Initiate searches it, and all of this runs before onCreate
     * builds the views.
     */
    private void SelectReason(Activity activity, List<T> reasons, String strSelection) {
        m_Activity = activity;
        m_Reasons = reasons;
        Initiate(strSelection);
        if (m_Activity instanceof TalkingAlertDialogBuilder.IBarcodeReceiver) {
            m_DialogBarcodeHelper = new DialogBarcodeHelper((TalkingAlertDialogBuilder.IBarcodeReceiver) m_Activity, this);
        }
        m_TitleText = "";
    }

    /**
     * strSelection must be non-null; an empty string leaves no preselection.
     */
    private void Initiate(String strSelection) {
        if (!strSelection.equals("")) {
            FindPositionForId(strSelection);
        }

    }

    public void setTitle(String title) {
        m_TitleText = title;
    }

    /**
     * The first matching id wins; with no match the position stays -1, e.g. ids A, B, C and id "B"
     * give position 1.
     */
    private void FindPositionForId(String id) {
        for (int i = 0; i < m_Reasons.size(); i++) {
            if (m_Reasons.get(i).getId().equals(id)) {
                m_SelectedItemPosition = i;
                break;
            }
        }
    }

    /**
     * Back closes the dialog only when there are no reasons; otherwise it is ignored, so the user
     * must pick a reason or press Cancel.
     */
    @Override
    public void onBackPressed() {
        if (m_Reasons == null || m_Reasons.size() == 0) {
            dismiss();
            OnClose();
        }
    }

    /**
     * The title feature must be requested before setContentView, and initReferences needs the
     * inflated views before setAdapter can use m_ListView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayoutId());

        initReferences();
        setAdapter();
    }

    /**
     * With a null or empty list no adapter is set and the list stays blank.
     */
    private void setAdapter() {
        if (m_Reasons != null && m_Reasons.size() > 0) {
            m_ListView.setAdapter(createAdapter());
        }
    }

    protected ArrayAdapter<T> createAdapter() {
        return new SelectReasonAdapter(m_Activity);
    }

    protected void initReferences() {
        LinearLayout mainLayout = findViewById(R.id.MainLayout);
        DisplayMetrics dm = AppUtils.getDisplayMetrics(getContext());
        // Minimum size is 90% of the screen width and 30% of its height, e.g. 1080x1920 gives 972
        // by 576.
        mainLayout.setMinimumWidth((int) (dm.widthPixels - (dm.widthPixels * 0.1)));
        mainLayout.setMinimumHeight((int) (dm.heightPixels - (dm.heightPixels * 0.7)));

        m_ListView = findViewById(R.id.ListView);
        m_OkButton = findViewById(R.id.OkButton);
        m_CancelButton = findViewById(R.id.CancelButton);

        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showingPasswordDialog) {
                    return;
                }
                // Taps do nothing until a row has been chosen.
                if (m_SelectedItemPosition >= 0) {
                    T selection = m_Reasons.get(m_SelectedItemPosition);
                    // The password step applies only when a password was given, the reason is a
                    // PODCreditReason, and that reason requires one.
                    if (AppUtils.isNotEmpty(password) && selection instanceof PODCreditReason && ((PODCreditReason) selection).isRequirePassword()) {
                        showPasswordDialog(selection, AppHash.Instance().PODCustomerCreditReasonSelectionPasswordDialogTitle);
                    } else {
                        setSelection(selection);
                    }
                }
            }

        });
        if (m_SelectedItemPosition == -1)
            m_OkButton.setEnabled(false);

        // The subclass hook gets the id first; then the position is stored and the rows are
        // redrawn so only the new radio is checked. Once OK is enabled, nothing here disables it
        // again.
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                OnReasonItemClick(m_Reasons.get(position).getId());
                m_SelectedItemPosition = position;
                if (isOkButtonAllowed(m_SelectedItemPosition))
                    m_OkButton.setEnabled(true);
                ((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
            }
        });

        // An empty title keeps whatever text the layout defines.
        if (!m_TitleText.equals("")) {
            TextView text = findViewById(R.id.TitleTextView);
            text.setText(m_TitleText);
        }

        // The Cancel button is made visible and wired only when requested; it runs OnCancel and
        // then OnClose before dismissing.
        if (mIsCancelBtn) {
            m_CancelButton.setVisibility(View.VISIBLE);
            m_CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnCancel();
                    OnClose();
                    dismiss();

                }
            });
        }
        if (m_DialogBarcodeHelper != null) {
            m_DialogBarcodeHelper.StartScannerKeyListener();
        }
    }

    /**
     * The subclass receives the selection before OnClose and before the dialog is dismissed.
     */
    private void setSelection(T selection) {
        OnSelection(selection);
        OnClose();
        dismiss();
    }

    private void showPasswordDialog(T selection, String title) {
        showingPasswordDialog = true;
        // Locking orientation keeps a rotation from recreating the activity while the nested
        // dialog is up.
        m_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        View dialogView = getLayoutInflater().inflate(R.layout.reason_dialog_password_dialog_layout, null);
        if (AppUtils.isNotEmpty(title)) {
            ((TextView) dialogView.findViewById(R.id.title)).setText(title);
        }
        EditText passwordET = dialogView.findViewById(R.id.password);
        AlertDialog passwordDialog = new AlertDialog.Builder(getContext()).setView(dialogView).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showingPasswordDialog = false;
                // Orientation is unlocked 500 ms after the password dialog closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        m_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }, 500);
            }
        }).create();
        dialogView.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exact string match is required; on a mismatch a toast is shown and the
                // password dialog stays open.
                if (password.equals(passwordET.getText().toString())) {
                    setSelection(selection);
                    passwordDialog.dismiss();
                } else {
                    AppUtils.showToast(getContext(), R.string.InvalidPassword);
                }
            }
        });
        // With a scanner, focus moves to the layout so the first key goes to the barcode helper
        // and dismisses the password dialog; once the password field gains focus the key listener
        // is removed so typing works.
        if (m_DialogBarcodeHelper != null) {
            dialogView.findViewById(R.id.mainLayout).requestFocus();
            passwordDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    m_DialogBarcodeHelper.onBarcodeKey(keyCode, event);
                    dialog.dismiss();
                    return false;
                }
            });
            passwordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        passwordDialog.setOnKeyListener(null);
                    }
                }
            });
        }
        passwordDialog.show();
        // The soft keyboard is shown only when there is no barcode helper.
        if (m_DialogBarcodeHelper == null) {
            AppUtils.showKeyboard(getContext(), passwordET);
        }
    }

    public void OnCancel() {
    }

    /**
     * Receives the reason confirmed with OK, before OnClose runs.
     */
    public abstract void OnSelection(T selection);

    public abstract void OnClose();

    /**
     * Hook called with the tapped row's id before the selected position changes.
     */
    public void OnReasonItemClick(String ReasonId) {
    }

    protected int getLayoutId() {
        return R.layout.reason_selection_dialog_layout;
    }

    /**
     * Subclasses return false to keep OK disabled for a row; the default allows every row.
     */
    protected boolean isOkButtonAllowed(int selectedItemPosition) {
        return true;
    }

    public class SelectReasonAdapter extends ArrayAdapter<T> {
        private final Activity context;

        public SelectReasonAdapter(Activity context) {
            super(context, R.layout.reason_item_layout, m_Reasons);
            this.context = context;
        }

        /**
         * Recycled rows reuse the ViewHolder stored in their tag; each bind sets the text and
         * checks the radio only for m_SelectedItemPosition.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;

            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflator = context.getLayoutInflater();
                view = inflator.inflate(R.layout.reason_item_layout, null);

                holder.ReasonTextView = (TextView) view.findViewById(R.id.BaseOrderIdTextView);
                holder.RadioButton = (RadioButton) view.findViewById(R.id.RadioButton);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.ReasonTextView.setText(m_Reasons.get(position).getText());
            holder.RadioButton.setChecked(m_SelectedItemPosition == position);

            return view;
        }
    }

    /**
     * View Holder class
     */
    private static class ViewHolder {
        public TextView ReasonTextView;
        public RadioButton RadioButton;
    }
}
