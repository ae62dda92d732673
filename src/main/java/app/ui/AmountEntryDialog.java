/*
 * Shows a dialog where the user types a value, picks one row from a list of string-array rows, or
 * both, and hands the result to a ReasonPicker. The constructor stores the options and turns the
 * input-type flag bits into an InputKind. setPercentMode must run before the dialog is first
 * shown, because onCreate reads inputType and percentMode once while it builds the views.
 * selectedFlags holds one Boolean per row: onCreate builds it, row clicks change it, and both the
 * adapter and submit read it. Row columns used are 0 (code), 1 (display text), 4 (value copied
 * into the field), 6 (passed on as barcode) and 7 (expiry mode bits).
 */
package app.ui;

import app.dialogs.BaseDialog;
import app.dialogs.CalendarDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ReasonPicker;
import com.jalvavio.CustomControls.ButtonWithDate;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Dialog for entering a value, picking one row from a list of items, or both.
 *
 * <p>On confirmation the typed text, the picked row and any expiry information
 * are passed to a {@link ReasonPicker}; the dialog dismisses itself only when
 * it reports success. {@link #onResultDismissed()} is called whenever the
 * dialog closes.
 */
public abstract class AmountEntryDialog extends BaseDialog {

    /**
     * The kind of input the value field accepts, derived from the requested
     * input-type flags supplied to the constructor.
     */
    private enum InputKind {
        Text,
        Decimal,
        Int
    }

    /**
     * Besides keyboard display, this decides whether the text field is shown at all and whether
     * tapping a row submits at once.
     */
    private boolean showKeyboard;
    private boolean hasItems;
    /**
     * Rows are read as String[]; columns beyond 1 are optional and read inside try blocks.
     */
    private List items;
    /**
     * When true, the cancel button is disabled and the dialog cannot be cancelled.
     */
    private boolean locked;
    private ReasonPicker saver;
    private Activity ownerActivity;
    private String label;
    /**
     * When true, picking a row copies column 4 into the field and shows or hides the expiry
     * section from column 7, and submit enforces a mandatory expiry.
     */
    private boolean useCodeAsValue;
    private String initialText;
    /**
     * Any row whose column 0 equals this key starts out checked.
     */
    private String selectedKey;
    /**
     * Built in onCreate only when hasItems is true, so it stays null otherwise; submit reads it
     * only in that case.
     */
    private List selectedFlags;

    /**
     * Same view as R.id.et_reason, which submit looks up again.
     */
    private EditText valueEdit;
    private boolean readOnly;

    private LinearLayout expiryLayout;
    private EditText expiryNote;
    private ButtonWithDate expiryDateButton;

    private InputKind inputType = InputKind.Text;
    /**
     * Not reset by setPercentMode(false), so it only ever changes from false to true.
     */
    private boolean percentMode = false;

    protected AmountEntryDialog(Activity context,
                                boolean showKeyboard,
                                boolean hasItems,
                                List items,
                                boolean locked,
                                boolean useCodeAsValue,
                                ReasonPicker saver,
                                String initialText,
                                String selectedKey,
                                String label,
                                int inputTypeFlag) {
        super(context);

        // Must happen before setContentView runs in onCreate, which Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.showKeyboard = showKeyboard;
        this.hasItems = hasItems;
        this.items = items;
        this.locked = locked;
        this.saver = saver;
        this.ownerActivity = context;
        this.initialText = initialText;
        this.selectedKey = selectedKey;
        this.useCodeAsValue = useCodeAsValue;
        this.label = label;

        // Bit 8 selects Int and bit 16 selects Decimal; the Decimal test runs second, so a flag of
        // 24 ends up as Decimal, and a flag with neither bit keeps Text.
        if ((inputTypeFlag & 8) == 8)
            this.inputType = InputKind.Int;
        if ((inputTypeFlag & 0x10) == 16)
            this.inputType = InputKind.Decimal;
    }

    /**
     * Collects the selected item (when a list is present) and the typed value,
     * then passes both - plus any expiry data - to the {@link ReasonPicker}.
     * On success the dialog dismisses itself, otherwise a short message is shown.
     */
    private void submit() {
        // This is the same et_reason view as valueEdit, so typedValue and furtherInput are read
        // from one field.
        final EditText input = (EditText) findViewById(R.id.et_reason);
        final boolean useItems = this.hasItems;

        // -- Resolve the selected item (only meaningful when a list is displayed) --
        String selectedCode = "-1";
        String typedValue = "";
        String selectedValue = "";
        String barcode = "";
        int selectedPosition = -1;
        // typedValue is filled only when a list is shown, the field is numeric and readOnly is
        // off; otherwise it stays empty.
        if (useItems) {
            typedValue = inputType != InputKind.Text && !readOnly
                    ? valueEdit.getText().toString() : "";

            // The loop does not stop at the first match, so if several flags are true (for example
            // two rows sharing selectedKey) the last one wins; with none set the code stays "-1"
            // and the position -1.
            for (int i = 0; i < selectedFlags.size(); i++) {
                if ((Boolean) selectedFlags.get(i)) {
                    selectedCode = ((String[]) items.get(i))[0];
                    selectedValue = ((String[]) items.get(i))[1];
                    // Rows with fewer than seven columns leave barcode empty because the index
                    // exception is swallowed.
                    try {
                        barcode = ((String[]) items.get(i))[6];
                    } catch (Exception ignored) {
                    }
                    selectedPosition = i;
                }
            }
        }


        // -- Validate expiry mandatory when required by the picked item --
        if (useCodeAsValue && selectedPosition >= 0) {
            try {
                int expiryRequired = Integer.parseInt(((String[]) items.get(selectedPosition))[7]);
                if ((expiryRequired & ReasonPicker.ExpiryMode.MandatoryExpiredDate.getCode()) == ReasonPicker.ExpiryMode.MandatoryExpiredDate.getCode() &&
                        (expiryDateButton.getDate() == null || AppUtils.isEmpty3(expiryNote.getText().toString()))) {
                    AppUtils.showToastMessage(ownerActivity, ownerActivity.getString(R.string.NeedExpiry), 150);
                    return;
                }
            } catch (Exception ignored) {
            }
        }

        // In read-only mode an empty string is passed instead of the field text.
        String furtherInput = readOnly ? "" : input.getText().toString();
        final String furtherInputCopy = furtherInput;
        final String selectedCodeCopy = selectedCode;
        final String typedValueCopy = typedValue;
        final String selectedValueCopy = selectedValue;
        final String barcodeCopy = barcode;
        final String expiryNoteText = expiryNote.getText().toString();

        // The expiry date and note are always passed on. When the section is hidden they hold
        // whatever hideExpiry last reset them to, so no stale entry leaks through.
        if (saver.applySelection(furtherInputCopy, selectedCodeCopy, typedValueCopy, barcodeCopy, selectedValueCopy, expiryDateButton.getDate(), expiryNoteText)) {
            dismiss();
        } else {
            // On failure the dialog stays open, and the toast text depends only on whether a list
            // is shown.
            final String failureToast = useItems ?
                    ownerActivity.getString(R.string.DiscountAddedDocument) :
                    ownerActivity.getString(R.string.DiscountUpdatedDocument);

            AppUtils.showToastMessage(ownerActivity, failureToast, 150);
        }
    }

    /**
     * Clears the note and date as well as hiding the section, so a row without expiry never
     * submits values entered for an earlier row.
     */
    private void hideExpiry() {
        expiryLayout.setVisibility(View.GONE);
        expiryNote.setText("");
        expiryDateButton.setDate(null);
    }

    /**
     * Also resets the note and date, so every row click that shows the section starts from empty
     * entries, even when the same row is clicked again.
     */
    private void showExpiry() {
        expiryLayout.setVisibility(View.VISIBLE);
        expiryNote.setText("");
        expiryDateButton.setDate(null);
        expiryDateButton.setText(R.string.Select);
    }

    /**
     * Wires the cancel / submit buttons, the value field (numeric input,
     * percent mode with a max-100 cap), the expiry date picker and the
     * row-list selection logic together.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commission_payment_amount_entry);

        final Button cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        final Button saveButton = (Button) findViewById(R.id.btn_ok);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        valueEdit = (EditText) findViewById(R.id.et_reason);
        ReasonPicker.limitLength(valueEdit);

        // Focus and keyboard go to the field only when there is no list; with a list, the keyboard
        // is hidden after a delay further down.
        if (!hasItems)
            valueEdit.requestFocus();
        valueEdit.setText(this.initialText);

        if (showKeyboard && !hasItems)
            AppUtils.showKeyboard(ownerActivity, valueEdit);

        this.expiryLayout = (LinearLayout) findViewById(R.id.llExpiryLayout);
        this.expiryNote = (EditText) findViewById(R.id.et_expiry_note);

        this.expiryDateButton = (ButtonWithDate) findViewById(R.id.btn_expiry_date);
        expiryDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar opens on the date already chosen, or on today when none is set.
                final Date date = expiryDateButton.getDate() != null ? expiryDateButton.getDate() : new Date();
                CalendarDialog calDialog = new CalendarDialog(ownerActivity, ownerActivity, date, false) {
                    @Override
                    public void onDateSelected(Date selectedDate) {
                        expiryDateButton.setDate(selectedDate);
                    }
                };
                calDialog.show();
            }
        });
        // Called only after the expiry views are bound, so the section starts hidden and appears
        // only after a row click in useCodeAsValue mode.
        hideExpiry();

        if (inputType != InputKind.Text) {
            if (inputType == InputKind.Decimal) {
                // The two constants are distinct bits, so adding them gives the same value as
                // OR-ing them.
                valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if (inputType == InputKind.Int) {
                valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            if (percentMode) {
                TextView percentSign = (TextView) findViewById(R.id.tvHeaderTitle);
                percentSign.setText(ownerActivity.getString(R.string.percentSign));
                valueEdit.setHint(ownerActivity.getString(R.string.Amount));
                valueEdit.addTextChangedListener(new TextWatcher() {
                    // Holds the text from before each edit so an over-100 value can be rolled
                    // back.
                    String previous;

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        previous = s.toString();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A lone "0" is cleared. setText re-enters this watcher, and the nested
                        // call sees the empty text.
                        if (s.toString().length() == 1 && s.toString().equals("0"))
                            valueEdit.setText("");
                        // Cuts the value to two decimals: for "12.345", indexDot is 2 and 6 - 3 =
                        // 3 > 2, so the text becomes "12.34". The return leaves the range check to
                        // the re-entered call on the shortened text.
                        if (s.toString().contains(".")) {
                            int indexDot = s.toString().indexOf(".");
                            if (s.length() - (indexDot + 1) > 2) {
                                valueEdit.setText(s.toString().substring(0, indexDot + 3));
                                valueEdit.setSelection(valueEdit.getText().length());
                                return;
                            }
                        }
                        // Text that does not parse, such as "" or ".", counts as 0 and is kept.
                        double percentValue = 0;

                        try {
                            percentValue = Double.parseDouble(s.toString());
                        } catch (Exception ex) {
                        }

                        // For example, with previous "10", typing "0" gives "100", which stays;
                        // one more "0" gives "1000", which is over 100, so "10" is restored.
                        if (percentValue > 100) {
                            valueEdit.setText(previous);

                            if (previous.length() != 0) {
                                valueEdit.setSelection(valueEdit.getText().length());
                            }
                        }
                    }
                });

            }

            // Returning true consumes the touch, so instead of normal cursor placement the field
            // shows the keyboard and selects all its text.
            valueEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    AppUtils.showKeyboard(ownerActivity, valueEdit);
                    valueEdit.selectAll();
                    return true;
                }
            });
        }

        if (locked) {
            cancelButton.setEnabled(false);
            setCancelable(false);
        }


        // Without the keyboard flag the text field is hidden entirely, so any value comes only
        // from the picked row.
        if (!showKeyboard) {
            findViewById(R.id.et_reason_holder).setVisibility(View.GONE);
        } else {
            if (AppUtils.isNotEmpty(AppSettings.getInstance().emailAddress)) {
                TextView ltTotal = (TextView) findViewById(R.id.tvHeaderTitle);
                ltTotal.setText(AppSettings.getInstance().emailAddress);
                valueEdit.setHint(AppSettings.getInstance().emailAddress);
            }
            if (!hasItems) {
                // setHeight takes pixels, so a field shown without a list is 200 px tall.
                valueEdit.setHeight(200);
            }
        }

        if (!hasItems) {
            findViewById(R.id.lvItemsHolder).setVisibility(View.GONE);
        } else {
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    AppUtils.hideKeyboard(ownerActivity, valueEdit);
                }
            };

            // The 100 ms delay lets the hide take effect after the dialog's own focus handling.
            handler.postDelayed(r, 100);

            final TextView title = (TextView) findViewById(R.id.mediumTitleTV);

            // The middle word is the first that applies, in order: label, the Comment string in
            // useCodeAsValue mode, the configured emailAddress, and finally the reason string.
            String titleString = ownerActivity.getString(R.string.HeaderSuffix) + " ";
            if (AppUtils.isNotEmpty(label)) {
                titleString += label + " ";
            } else if (useCodeAsValue) {
                titleString += ownerActivity.getString(R.string.Comment) + " ";
            } else if (AppUtils.isNotEmpty(AppSettings.getInstance().emailAddress)) {
                titleString += AppSettings.getInstance().emailAddress + " ";
            } else {
                titleString += ownerActivity.getString(R.string.reason) + " ";
            }

            titleString += ownerActivity.getString(R.string.AmountEntrySuffix);

            title.setText(titleString);
            findViewById(R.id.lvItemsHolder).setVisibility(View.VISIBLE);

            selectedFlags = new ArrayList();
            // Each row needs a non-null column 0 here, or equals throws.
            for (String[] item : (List<String[]>) items) {
                if (item[0].equals(selectedKey)) {
                    selectedFlags.add(true);
                } else {
                    selectedFlags.add(false);
                }
            }

            final ListView list = (ListView) findViewById(R.id.lvItems);
            list.setAdapter(new SelectionAdapter(ownerActivity));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    // Clearing every flag before setting the clicked one keeps the list
                    // single-select.
                    for (int i = 0; i < selectedFlags.size(); i++) {
                        selectedFlags.set(i, false);
                    }

                    selectedFlags.set(position, true);

                    if (useCodeAsValue) {
                        try {
                            // A row without column 4 leaves the field empty.
                            valueEdit.setText(((String[]) items.get(position))[4]);
                        } catch (Exception ignored) {
                            valueEdit.setText("");
                        }

                        valueEdit.selectAll();

                        try {
                            // Either the optional or the mandatory expiry bits show the section.
                            // Other values, or a column 7 that is missing or non-numeric, hide it.
                            int expiryRequired = Integer.parseInt(((String[]) items.get(position))[7]);
                            if ((expiryRequired & ReasonPicker.ExpiryMode.OptionalExpiredDate.getCode()) == ReasonPicker.ExpiryMode.OptionalExpiredDate.getCode() ||
                                    (expiryRequired & ReasonPicker.ExpiryMode.MandatoryExpiredDate.getCode()) == ReasonPicker.ExpiryMode.MandatoryExpiredDate.getCode()) {
                                showExpiry();
                            } else {
                                hideExpiry();
                            }
                        } catch (Exception ignored) {
                            hideExpiry();
                        }
                    }

                    ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();

                    // With no text field, one tap both picks the row and submits.
                    if (!showKeyboard)
                        submit();
                }
            });
        }

        setCanceledOnTouchOutside(false);

        // Runs on every dismissal: cancel, back press, or a successful submit.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                onResultDismissed();
            }
        });
    }

    /**
     * When set, the typed text is not passed on at submit time.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Switches the dialog into percent-entry mode: numeric (decimal) input,
     * percent-sign header text, and a [0, 100] cap. When {@code false}
     * the input kind reverts to plain text.
     */
    public void setPercentMode(boolean percentMode) {
        if (percentMode) {
            this.percentMode = true;
            // Percent mode always uses decimal input, whatever flag was passed to the constructor.
            inputType = InputKind.Decimal;
        } else {
            inputType = InputKind.Text;
        }
    }

    /**
     * Called whenever the dialog is dismissed, whether or not a value was committed.
     */
    protected abstract void onResultDismissed();

    /**
     * Reads items and selectedFlags directly from the enclosing dialog, so notifyDataSetChanged
     * after a click is enough to redraw the check boxes.
     */
    public class SelectionAdapter extends BaseAdapter {
        private Context context;


        SelectionAdapter(final Context c) {
            super();
            this.context = c;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup group) {
            View v = convertView;

            if (null == v) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                // Inflated once per new row; recycled views passed as convertView are reused and
                // only rebound.
                v = li.inflate(R.layout.select_row_item, null);
            }

            final CheckBox checkBox = (CheckBox) v.findViewById(R.id.cb_enabled);
            // The check box only mirrors selectedFlags; the list's item click handler changes the
            // selection.
            checkBox.setChecked((Boolean) selectedFlags.get(i));

            final TextView txt = (TextView) v.findViewById(R.id.tv_name);
            txt.setText(((String[]) items.get(i))[1]);

            return v;
        }
    }

}
