/*
 * Lets the user pick one stock loading from a searchable list and hands the choice to the
 * subclass. The constructor wraps the given list in a ListFilterOriginal; typing in the search box
 * filters it, and the adapter draws rows from it, showing New entries in the theme text colour and
 * Done entries struck through in red. One selected-position field is shared by the item click
 * listener, the search, the adapter and the OK handler. It drives the radio buttons and the OK
 * button, which is enabled only for a New entry. onCreate must run first, since it builds the
 * views and adapter those handlers use.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.ListFilterOriginal;
import com.jalvavio.BL.StockLoading;
import com.jalvavio.CustomControls.AskiDialog;
import app.helpers.AndroidViewUtil;

import java.util.List;

public abstract class StockLoadingSelectionDialog extends AskiDialog {

    private ListView m_ListView;
    private ListFilterOriginal<StockLoading> m_StockLoadings;
    private Button m_OkButton;
    /**
     * A position within the current filtered rows; -1 means nothing is selected, and the OK
     * handler does nothing in that state.
     */
    private int m_SelectedItemPosition = -1;
    private Button m_CanceButton;
    private Activity m_Activity;

    public StockLoadingSelectionDialog(Activity activity, List<StockLoading> stockLoadings) {
        super(activity);
        m_Activity = activity;
        m_StockLoadings = new ListFilterOriginal<StockLoading>(stockLoadings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stock_loading_dialog_layout);
        // References must be set before setAdapter, which uses m_ListView.
        initReferences();
        setAdapter();
    }

    private void setAdapter() {
        m_ListView.setAdapter(new StockLoadingsAdapter(m_Activity));
    }

    private void initReferences() {

        EditText searchEditText = (EditText) findViewById(R.id.search);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });

        m_ListView = (ListView) findViewById(R.id.ListView);
        m_OkButton = (Button) findViewById(R.id.OkButton);
        m_CanceButton = (Button) findViewById(R.id.CancelButton);

        m_OkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards the -1 state, which the disabled button normally prevents as well.
                if (m_SelectedItemPosition >= 0) {
                    // The subclass callback runs before dismiss, while the dialog is still
                    // showing.
                    onOkButtonClick(m_StockLoadings
                            .get(m_SelectedItemPosition));
                    dismiss();
                }
            }
        });

        // Stays disabled until an item with mode New is picked.
        m_OkButton.setEnabled(false);

        m_CanceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onCancelButtonClick();
                dismiss();
            }
        });

        m_ListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                m_SelectedItemPosition = position;

                ((ArrayAdapter<?>) m_ListView.getAdapter())
                        .notifyDataSetChanged();

                // Done or any other non-New loading can be highlighted but not confirmed.
                m_OkButton
                        .setEnabled(m_StockLoadings.get(position).getMode() == StockLoading.eStockLoadingMode.New);
            }
        });
    }

    /**
     * After filtering, an earlier position may point to a different item, so the selection is
     * cleared and OK is disabled before the list changes.
     */
    private synchronized void search(String text) {
        m_SelectedItemPosition = -1;
        m_OkButton.setEnabled(false);
        // Filters the wrapped list; the adapter, built over getFiltered(), is then told to redraw.
        m_StockLoadings.filter(text);
        ((StockLoadingsAdapter) m_ListView.getAdapter()).notifyDataSetChanged();
    }

    protected abstract void onOkButtonClick(StockLoading stockLoading);

    protected abstract void onCancelButtonClick();

    public class StockLoadingsAdapter extends ArrayAdapter<StockLoading> {
        private final Activity context;

        /**
         * Backed by the filtered list; constructing it also clears any selection.
         */
        public StockLoadingsAdapter(Activity context) {
            super(context, R.layout.stock_loading_item_layout,
                    m_StockLoadings.getFiltered());
            this.context = context;
            m_SelectedItemPosition = -1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reads the row from m_StockLoadings at its position, the same list the click listener
            // and OK handler index.
            StockLoading item = m_StockLoadings.get(position);

            // Recycled rows reuse the holder stored in their tag; new rows inflate the layout and
            // cache its two child views.
            if (view == null) {
                ViewHolder holder = new ViewHolder();
                view = context.getLayoutInflater().inflate(
                        R.layout.stock_loading_item_layout, null);
                holder.IdTextView = (TextView) view
                        .findViewById(R.id.IdTextView);
                holder.RadioButton = (RadioButton) view
                        .findViewById(R.id.RadioButton);
                view.setTag(holder);
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.IdTextView.setText(item.getId());
            switch (item.getMode()) {
                case New:
                    // Setting the paint flags to anti-alias alone clears a strike-through left
                    // over from a recycled Done row.
                    viewHolder.IdTextView
                            .setPaintFlags(Paint.ANTI_ALIAS_FLAG);
                    viewHolder.IdTextView
                            .setTextColor(AndroidViewUtil.resolveThemeColor(context, R.attr.aski_text_color));

                    break;
                case Done:
                    // Adds strike-through on top of the flags already set.
                    viewHolder.IdTextView.setPaintFlags(viewHolder.IdTextView
                            .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.IdTextView.setTextColor(Color.RED);
                    break;
                default:
                    break;
            }

            // Set on every row, checked or not, so a recycled view does not keep a stale check.
            viewHolder.RadioButton.setChecked(m_SelectedItemPosition == position);

            return view;
        }
    }

    /**
     * Caches a row's child views so getView does not look them up on every call.
     */
    private static class ViewHolder {
        public TextView IdTextView;
        public RadioButton RadioButton;
    }
}
