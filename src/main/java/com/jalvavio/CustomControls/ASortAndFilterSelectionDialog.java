/*
 * Abstract dialog that lets the user pick one sorter and one filter from two radio-style lists,
 * and choose whether searches stay within the current filter. Selection is held on the ASorter
 * objects themselves: a row click clears every flag in its list, sets the clicked one and redraws
 * that list. OK reads the first selected item of each list plus the checkbox-driven search mode,
 * passes them to OnSelect and dismisses; Cancel only dismisses. The window is sized from the
 * owning activity's visible frame.
 */
package com.jalvavio.CustomControls;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.ASorter;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eSearchProductsMode;
import com.jalvavio.android.R;

import java.util.List;

public abstract class ASortAndFilterSelectionDialog<T> extends AskiDialog {

	/**
	 * Used both to size this dialog against the activity's window and as the inflater source for
	 * the row adapters.
	 */
	private Activity m_Activity;
	private List<ASorter<T>> m_Sorters;
	private ListView m_SortersListView;
	private Button m_OkButton;
	private Button m_CancelButton;
	private List<ASorter<T>> m_Filters;
	private ListView m_FiltersListView;
	private String m_title;
	/**
	 * Starts from the constructor value and is overwritten by the checkbox listener, so OnSelect
	 * receives the last toggled mode.
	 */
	private eSearchProductsMode m_SearchProductsMode;
	private CheckBox m_SearchProductsOptionsCheckBox;

	public ASortAndFilterSelectionDialog(Activity activity,
			List<ASorter<T>> sorters, List<ASorter<T>> filters, String Title,
			eSearchProductsMode searchProductsMode) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Activity = activity;
		m_Sorters = sorters;
		m_Filters = filters;
		m_title = Title;
		m_SearchProductsMode = searchProductsMode;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initReferences, which looks up every view in this
		// layout.
		setContentView(R.layout.sort_and_filter_selection_dialog_layout);
		initReferences();
	}

	/**
	 * Returns the first sorter whose flag is set, or null when none is selected; OnSelect receives
	 * that null as is.
	 */
	private ASorter<T> getSelectedSorter() {
		ASorter<T> result = null;

		for (ASorter<T> sorter : m_Sorters) {
			if (sorter.isSelected()) {

				result = sorter;
				break;
			}
		}

		return result;
	}

	private ASorter<T> getSelectedFilter() {
		ASorter<T> result = null;

		for (ASorter<T> sorter : m_Filters) {
			if (sorter.isSelected()) {

				result = sorter;
				break;
			}
		}

		return result;
	}

	private void initReferences() {
		setSize();

		// An empty title keeps the layout's own text. m_title must be non-null because equals is
		// called on it.
		if (!m_title.equals("")) {
			((TextView) findViewById(R.id.FilterTitleTxt)).setText(m_title);
		}

		m_SortersListView = (ListView) findViewById(R.id.SortersListView);
		m_FiltersListView = (ListView) findViewById(R.id.FiltersListView);

		m_SearchProductsOptionsCheckBox = (CheckBox) findViewById(R.id.SearchProductsOptionsCheckBox);
		// Checked means SearchInCurrentFilter and unchecked means SearchInAllProducts, matching
		// the listener below.
		m_SearchProductsOptionsCheckBox
				.setChecked(m_SearchProductsMode == eSearchProductsMode.SearchInCurrentFilter);

		m_SearchProductsOptionsCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {

							m_SearchProductsMode = eSearchProductsMode.SearchInCurrentFilter;
						} else {

							m_SearchProductsMode = eSearchProductsMode.SearchInAllProducts;
						}
					}
				});

		// The checkbox row is shown only when the app-wide default mode is SearchInCurrentFilter.
		// This depends on AppHash, not on the mode passed to this dialog, and any other value
		// leaves the layout's visibility unchanged.
		switch (AppHash.Instance().DefaultSearchProductsMode) {
		case SearchInAllProducts:

			findViewById(R.id.SearchResultsFromFilterOnlyLayout).setVisibility(
					View.GONE);
			break;

		case SearchInCurrentFilter:

			findViewById(R.id.SearchResultsFromFilterOnlyLayout).setVisibility(
					View.VISIBLE);
			break;

		default:
			break;
		}

		m_FiltersListView.setAdapter(new SortersArrayAdapter(m_Activity,
				m_Filters));
		m_SortersListView.setAdapter(new SortersArrayAdapter(m_Activity,
				m_Sorters));

		m_SortersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Clearing every flag first keeps at most one sorter selected, so
				// getSelectedSorter finds just the clicked one.
				removeAllSortersSelections();
				m_Sorters.get(position).setIsSelected(true);
				((ArrayAdapter<?>) m_SortersListView.getAdapter())
						.notifyDataSetChanged();
			}
		});

		m_FiltersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				removeAllFiltersSelections();
				m_Filters.get(position).setIsSelected(true);
				((ArrayAdapter<?>) m_FiltersListView.getAdapter())
						.notifyDataSetChanged();
			}
		});

		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_CancelButton = (Button) findViewById(R.id.CancelButton);

		m_OkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				OnSelect(getSelectedSorter(), getSelectedFilter(),
						m_SearchProductsMode);
				dismiss();
			}
		});

		// Closes without calling OnSelect, but flags set by earlier row clicks stay changed on the
		// caller's ASorter objects.
		m_CancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				dismiss();
			}
		});
	}

	/**
	 * Width is the full visible frame of the activity window and height is 60% of it; for example,
	 * a 1080 by 1800 frame gives a 1080 by 1080 dialog.
	 */
	private void setSize() {

		Rect rectangle = new Rect();

		Window window = m_Activity.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

		getWindow().setLayout((int) (rectangle.width()),
				(int) (rectangle.height() * 0.6));
	}

	private void removeAllSortersSelections() {

		for (ASorter<T> sorter : m_Sorters) {
			sorter.setIsSelected(false);
		}
	}

	private void removeAllFiltersSelections() {

		for (ASorter<T> sorter : m_Filters) {
			sorter.setIsSelected(false);
		}
	}

	public abstract void OnSelect(ASorter<T> sorter, ASorter<T> filter,
			eSearchProductsMode searchProductsMode);

	/**
	 * Each row shows a sorter's name with a radio button mirroring its isSelected flag, redrawn on
	 * notifyDataSetChanged.
	 */
	public class SortersArrayAdapter extends ArrayAdapter<ASorter<T>> {
		private final Activity context;
		private final List<ASorter<T>> m_SortersList;

		public SortersArrayAdapter(Activity context,
				List<ASorter<T>> sortersList) {
			super(context, R.layout.textview_with_radio_item_black_layout,
					sortersList);
			this.context = context;
			this.m_SortersList = sortersList;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Reuses the holder class from ASortSelectionDialog. A recycled view carries its
			// holder as the tag, so only new views are inflated and searched by id.
			ASortSelectionDialog.ViewHolder2 holder = null;
			if (view == null) {
				holder = new ASortSelectionDialog.ViewHolder2();
				LayoutInflater inflater = context.getLayoutInflater();
				view = inflater.inflate(
						R.layout.textview_with_radio_item_black_layout, null);
				holder.m_DocumentName = (TextView) view
						.findViewById(R.id.textViewDocumentName);
				holder.m_RadioButton = (RadioButton) view
						.findViewById(R.id.RadioButton11);
				view.setTag(holder);
			} else {
				holder = (ASortSelectionDialog.ViewHolder2) view.getTag();
			}

			holder.m_DocumentName.setText(m_SortersList.get(position).getName());
			holder.m_RadioButton.setChecked(m_SortersList.get(position)
					.isSelected());

			return view;
		}
	}
}
