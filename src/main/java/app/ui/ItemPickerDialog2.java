package app.ui;

import app.dialogs.BaseDialog;

import app.callbacks.Identifiable;
import app.callbacks.EmptyTextWatcher;
import app.dialogs.Action;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * Abstract single-choice list dialog. Every element of items is cast to Identifiable wherever it
 * is read, so the list must hold only Identifiable objects. The list is stored as passed in, and
 * the adapter is built over that same list.
 */
public abstract class ItemPickerDialog2<T> extends BaseDialog {
    private boolean allowSkip;
    private boolean inputVisible;

    public boolean isDismissible() {
        return dismissible;
    }

    protected void onConfirmed(String extra) {

    }

    private boolean dismissible;
    private Action pendingCallback;
    protected Context ctx;

    protected List<T> items;
    private TextInputLayout inputLayout;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setInputVisible(boolean inputVisible) {
        this.inputVisible = inputVisible;
    }

    private String searchText;
    protected ListView listView;
    protected Button confirmButton;
    /**
     * -1 means nothing is selected. The confirm button state and the adapter's radio buttons both
     * read this field.
     */
    protected int selectedIndex = -1;
    protected String title;
    protected Button skipButton;
    private TextInputEditText inputEditText;

    /**
     * Does nothing until bindViews has run in onCreate, because confirmButton is still null before
     * that.
     */
    private void updateConfirmState() {
        if (confirmButton != null) {
            confirmButton.setEnabled(isConfirmEnabled(selectedIndex));
        }
    }

    public ItemPickerDialog2(Context context, List items, String currentId, boolean allowSkip) {
        super(context);

        inputVisible = false;
        dismissible = true;
        pendingCallback = null;
        this.allowSkip = allowSkip;
        init(context, items, currentId);
    }

    private void init(Context context, List items, String currentId) {
        this.ctx = context;
        this.items = items;

        applyInitialId(currentId);

        // Set after applyInitialId. The constructors that take a title overwrite it only after
        // init returns.
        title = "";
    }

    /**
     * The first matching id wins. If nothing matches, selectedIndex keeps its current value, which
     * is -1 during construction. getId() must not return null.
     */
    private void selectById(String id) {
        for (int index = 0; index < items.size(); index++) {
            Identifiable item = (Identifiable) items.get(index);
            if (item.getId().equals(id)) {
                selectedIndex = index;
                break;
            }
        }
    }

    /**
     * id must not be null. An empty id means no item is preselected.
     */
    private void applyInitialId(String id) {
        if (!id.equals(""))
            selectById(id);
    }

    private void populateList() {
        // A dialog that is not dismissible hides its list entirely, the same as a null or empty
        // list.
        if (!isDismissible() || items == null || items.size() <= 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setAdapter(createAdapter());
        }
    }

    protected ArrayAdapter createAdapter() {
        return new ItemAdapter(ctx);
    }

    public String getSearchText() {
        return searchText;
    }

    protected int getLayoutId() {
        return R.layout.list_view_dialog;
    }

    protected void bindViews() {

        LinearLayout layout = findViewById(R.id.popupItemlistContainer);
        DisplayMetrics dm = AppUtils.getDisplayMetrics(getContext());
        double w = dm.widthPixels;
        // The minimum size is 90% of the screen width and 30% of its height. On a 1080x1920 screen
        // that is 972 x 576 pixels.
        layout.setMinimumWidth((int)(w - w * 0.1));
        double h = dm.heightPixels;
        layout.setMinimumHeight((int)(h - h * 0.7));

        listView = findViewById(R.id.itemlist);
        confirmButton = findViewById(R.id.confirmButton);
        skipButton = findViewById(R.id.skipButton);
        inputLayout = findViewById(R.id.inputText);
        inputEditText = findViewById(R.id.inputTextImpl);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm can also be enabled by input text alone. In that case only onConfirmed
                // runs, and it receives the text.
                if (selectedIndex >= 0) {
                    Identifiable selectedItem = (Identifiable) items.get(selectedIndex);
                    onItemChosen(selectedItem);
                }
                // Callbacks run in this order: onItemConfirmed, then onConfirmed, then onFinished,
                // then dismiss.
                onConfirmed(inputEditText.getText() != null ? inputEditText.getText().toString() : null);
                onFinished();
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onItemPicked runs before selectedIndex changes, so an override still sees the
                // previous selection.
                onItemPicked(((Identifiable)items.get(position)).getId());
                selectedIndex = position;
                updateConfirmState();
                ((ArrayAdapter)listView.getAdapter()).notifyDataSetChanged();
            }
        });

        // title must not be null, or this comparison throws.
        if (!title.equals("")) {
            TextView textView = findViewById(R.id.mainPopupText);
            textView.setText(title);
        }

        if (allowSkip) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkip();
                    onFinished();
                    dismiss();
                }
            });
        }

        // setInputVisible only has an effect if it is called before onCreate runs.
        if (isInputVisible()) {
            inputLayout.setVisibility(View.VISIBLE);
            inputEditText.setText(getSearchText());
            inputEditText.addTextChangedListener(new EmptyTextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateConfirmState();
                }

            });
        }

        updateConfirmState();
    }

    protected boolean isConfirmEnabled(int selectedIndex) {
        // Typed text counts toward enabling confirm only while the input field is shown.
        return selectedIndex >= 0 || (isInputVisible() && inputEditText.getText() != null && !inputEditText.getText().toString().isEmpty());
    }

    public boolean isInputVisible() {
        return inputVisible;
    }

    /**
     * Back closes the dialog only when there are no items. Otherwise back is ignored. Here dismiss
     * runs before onFinished, the reverse of the button handlers.
     */
    @Override
    public void onBackPressed() {
        if (items ==null || items.size() == 0) {
            dismiss();
            onFinished();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        bindViews();
        populateList();
    }

    private void onItemChosen(Identifiable item) {
        onItemConfirmed(item);
    }

    /**
     * Draws each item with its radio button checked only at selectedIndex. Clicks are handled by
     * the list view, not by the radio buttons.
     */
    public class ItemAdapter extends ArrayAdapter {

        private final Context context;

        public ItemAdapter(Context context) {
            super(context, R.layout.list_item_checkbox, items);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_item_checkbox, null);
                holder.label = (TextView) convertView
                        .findViewById(R.id.listViewItem);
                holder.radio = (RadioButton) convertView
                        .findViewById(R.id.radioButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Identifiable item = (Identifiable) items.get(position);
            holder.label.setText(item.getName());
            holder.radio.setChecked(selectedIndex == position);

            return convertView;
        }

    }

    private static class ViewHolder {
        public RadioButton radio;
        public TextView label;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }
    public void onSkip() {
    }

    /**
     * The skip button is never shown with this constructor.
     */
    public ItemPickerDialog2(Context context, List items, String currentId, String title) {
        super(context);
        allowSkip = false;
        inputVisible = false;
        dismissible = true;
        pendingCallback = null;
        init(context, items, currentId);
        this.title = title;
    }

    public abstract void onFinished();

    public abstract void onItemConfirmed(Identifiable item);

    public void onItemPicked(String id) {

    }

    /**
     * allowSkip is assigned last, so the parameter's value is what stays.
     */
    public ItemPickerDialog2(Context context, List items, String currentId, boolean allowSkip, String title) {
        super(context);
        this.allowSkip = false;
        inputVisible = false;
        dismissible = true;
        pendingCallback = null;
        init(context, items, currentId);
        this.title = title;
        this.allowSkip = allowSkip;
    }
}
