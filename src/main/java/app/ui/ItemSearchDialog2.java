/*
 * A filterable single-choice list of stock count documents, each marked with a radio button.
 * Typing into the search field filters the list and clears the selection. Tapping a row selects
 * it, and OK is enabled only for documents in the New state. OK passes the selected document to
 * onItemChosen, and Cancel calls onCancelClicked; both close the dialog. selectedIndex is shared
 * state: click handlers write it and the adapter reads it.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.helpers.AndroidViewUtil;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import com.jalvavio.BL.FilterableList2;
import com.jalvavio.BL.StockCountDocument;
import com.jalvavio.android.R;

import java.util.List;

public abstract class ItemSearchDialog2 extends BaseDialog {

	private Activity activity;
	private FilterableList2 items;
	private ListView listView;
	private Button cancelButton;
	private Button okButton;

	/**
	 * -1 means nothing is selected. Any other value is a position in the current filtered list.
	 */
	private int selectedIndex = -1;

	public class SelectableListAdapter extends ArrayAdapter {

		private final Activity activity;

		public SelectableListAdapter(Activity activity) {
			super(activity, R.layout.itemsearch_listitem2,
					ItemSearchDialog2.this.items.getItems());
			this.activity = activity;
			// Building a new adapter also resets the selection.
			selectedIndex = -1;
		}

		@SuppressWarnings("ResourceType")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is read from items by position rather than from ArrayAdapter's own getItem.
			StockCountDocument document = (StockCountDocument) items.getItem(position);
			if (null == convertView) {
				ViewHolder viewHolder = new ViewHolder();
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(
						R.layout.itemsearch_listitem2, null);

				viewHolder.label = (TextView) convertView
						.findViewById(R.id.labelText);
				viewHolder.radio = (RadioButton) convertView
						.findViewById(R.id.radioButton);
				convertView.setTag(viewHolder);

			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.label.setText(document.getName());

			// For New, setPaintFlags replaces all flags, which removes a strike-through left on a
			// recycled row. For Done, strike-through is added and the text turns red.
			switch (document.getState()) {
				case New:
					holder.label.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
					holder.label.setTextColor(AndroidViewUtil.resolveThemeColor(activity, R.attr.installedColor));
					break;

				case Done:
					holder.label.setPaintFlags(
							holder.label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					holder.label.setTextColor(Color.RED);
					break;
			}

			// The radio marks come only from selectedIndex, so a click must call
			// notifyDataSetChanged to redraw them.
			holder.radio.setChecked(selectedIndex == position);
			return convertView;

		}
	}

	private static class ViewHolder {
		public RadioButton radio;
		public TextView label;
	}

	protected abstract void onItemChosen(StockCountDocument selectedItem);
	protected abstract void onCancelClicked();

	public ItemSearchDialog2(Activity activity, List items) {

		super(activity);

		this.activity = activity;
		this.items = new FilterableList2(items);
	}

	private void setupViews() {
		EditText itemSearchEditText = findViewById(R.id.tvSearchText);
		itemSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				applyFilter(s.toString());
			}

		});

		listView = findViewById(R.id.itemList);
		okButton = findViewById(R.id.OKButton);
		cancelButton = findViewById(R.id.CancelButton);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guard for a click made while no row is selected.
				if (selectedIndex >= 0) {
					onItemChosen((StockCountDocument) items.getItem(selectedIndex));
					dismiss();
				}
			}
		});
		okButton.setEnabled(false);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCancelClicked();
				dismiss();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				selectedIndex = position;
				((ArrayAdapter<?>) listView.getAdapter())
						.notifyDataSetChanged();
				// Selecting a document that is not New keeps it selected but disables OK, so only
				// New documents can be chosen.
				okButton.setEnabled(((StockCountDocument) items.getItem(position)).getState() == StockCountDocument.StockCountDocumentState.New);
			}

		});

	}

	/**
	 * A filter change makes old positions meaningless, so the selection and OK are cleared before
	 * the refresh.
	 */
	private synchronized void applyFilter(String filterText) {
		selectedIndex = -1;
		okButton.setEnabled(false);
		items.filterByText(filterText);
		((SelectableListAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	private void setupAdapter() {
		listView.setAdapter(new SelectableListAdapter(activity));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.itemsearch2);

		// setupViews assigns listView, which setupAdapter needs.
		setupViews();
		setupAdapter();
	}
}
