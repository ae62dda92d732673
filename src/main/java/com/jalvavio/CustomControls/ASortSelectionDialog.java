/*
 * Abstract dialog that lists sorters as radio rows and closes as soon as one is tapped. A tap
 * clears every sorter's isSelected flag, sets the tapped one and refreshes the list. It then
 * passes that sorter to OnSelection and dismisses, so there is no OK step.
 */
package com.jalvavio.CustomControls;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.ASorter;
import com.jalvavio.android.R;

import java.util.List;

public abstract class ASortSelectionDialog<T> extends AskiDialog {

	private Activity m_Activity;
	/**
	 * These are the caller's objects; selection flags are written directly on them and stay set
	 * after the dialog closes.
	 */
	private List<ASorter<T>> m_Sorters;
	private ListView m_SortersListView;

	public ASortSelectionDialog(Activity activity, List<ASorter<T>> sorters) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Activity = activity;
		m_Sorters = sorters;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initReferences looks up SortersListView.
		setContentView(R.layout.sort_selection_dialog_layout);
		initReferences();
	}

	private void initReferences() {

		m_SortersListView = (ListView) findViewById(R.id.SortersListView);
		m_SortersListView.setAdapter(new SortersArrayAdapter(m_Activity,
				m_Sorters));

		m_SortersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				removeAllSelections();
				m_Sorters.get(position).setIsSelected(true);
				((ArrayAdapter<?>) m_SortersListView.getAdapter())
						.notifyDataSetChanged();

				// OnSelection runs before dismiss, so it sees the updated flags on every sorter in
				// the list.
				OnSelection(m_Sorters.get(position));
				dismiss();
			}
		});
	}

	private void removeAllSelections() {

		for (ASorter<T> sorter : m_Sorters) {
			sorter.setIsSelected(false);
		}
	}

	public abstract void OnSelection(ASorter<T> sorter);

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
			// A new row is inflated only when no recycled view is supplied; otherwise its holder
			// comes from the tag set when it was created.
			ViewHolder2 holder = null;
			if (view == null) {
				holder = new ViewHolder2();
				LayoutInflater inflater = context.getLayoutInflater();
				view = inflater.inflate(
						R.layout.textview_with_radio_item_black_layout, null);
				holder.m_DocumentName = (TextView) view
						.findViewById(R.id.textViewDocumentName);
				holder.m_RadioButton = (RadioButton) view
						.findViewById(R.id.RadioButton11);
				view.setTag(holder);
			} else {
				holder = (ViewHolder2) view.getTag();
			}

			holder.m_DocumentName.setText(m_SortersList.get(position).getName());
			holder.m_RadioButton.setChecked(m_SortersList.get(position)
					.isSelected());

			return view;
		}
	}

	/**
	 * Caches the two row views found by id so a recycled row needs no lookups; the sort-and-filter
	 * dialog's adapter uses it too.
	 */
	public static class ViewHolder2 {
		protected TextView m_DocumentName;
		protected RadioButton m_RadioButton;
	}
}
