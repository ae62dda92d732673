/*
 * Dialog where the user enters a count for each tote type, and saving succeeds only when every
 * entered count matches that type's line total. Each row shows a type's description and a button
 * with its current count. Tapping the button opens a number picker seeded with that count, which
 * writes the new count into the type and redraws the list. Subclasses implement OnSave and
 * OnCancel and receive the same list the dialog edited in place, so counts already changed are
 * still present on cancel.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.PODToteType;
import com.jalvavio.CustomControls.ANumberSelectionDialog;
import com.jalvavio.CustomControls.AutoFitDialog;
import app.helpers.SoundPlayer;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class PODTotesCountDialog extends AutoFitDialog {

	private List<PODToteType> m_ToteTypes;

	private final Activity m_Activity;
	private ListView m_ListView;
	private Button m_BackButton;
	private Button m_SaveButton;

	public PODTotesCountDialog(Activity i_Context, List<PODToteType> i_PODToteType) {
		super(i_Context);
		m_Activity = i_Context;
		m_ToteTypes = i_PODToteType;
	}
	
	/**
	 * Called from the back button just before dismiss; the list holds whatever counts were entered
	 * so far.
	 */
	public abstract void OnCancel(List<PODToteType> i_ToteTypes);
	/**
	 * Called only after isValid passes, just before dismiss.
	 */
	public abstract void OnSave(List<PODToteType> i_ToteTypes);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initReferences must run first, since doAfterLoadData sets the adapter on the m_ListView
		// found there.
		initReferences();
		doAfterLoadData();
	}

	private void doAfterLoadData() {
		m_ListView.setAdapter(new TotesAdapter(m_Activity, m_ToteTypes));
	}

	private void initReferences() {
		m_ListView = (ListView) findViewById(R.id.ListView);

		m_BackButton = (Button) findViewById(R.id.buttonGoBack);
		m_BackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnCancel(m_ToteTypes);
				dismiss();
			}
		});

		m_SaveButton = (Button) findViewById(R.id.SaveButton);
		m_SaveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When validation fails the dialog stays open and signals the error with a sound,
				// a vibration and a toast.
				if (isValid()) {
					OnSave(m_ToteTypes);
					dismiss();
				} else {
					SoundPlayer.playErrorSound(m_Activity);
					SoundPlayer.vibrate(m_Activity, 3000);
					AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.TotesHVCountErrorMSG), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * Every type's user count must equal its total lines; e.g. totals 3 and 2 with counts 3 and 1
	 * fail on the second type. An empty list passes.
	 */
	private boolean isValid() {
		for(PODToteType type : m_ToteTypes) {
			if(type.getTotalLines() != type.getUserCount()) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * The picker's callback writes straight into the tote type and calls notifyDataSetChanged on
	 * the given adapter, so the row's button shows the new count.
	 */
	protected void showInputDialog(Context i_Context, final TotesAdapter i_Adapter, final PODToteType i_PODToteType) {
		ANumberSelectionDialog<Integer> numberDialog = new ANumberSelectionDialog<Integer>(i_Context, i_PODToteType.getUserCount()) {

			@Override
			protected void onNumberSelected(Integer i_numberSelected) {
				
				i_PODToteType.setUserCount(i_numberSelected);
				i_Adapter.notifyDataSetChanged();
			}

			@Override
			protected String getTitle() {
				return i_PODToteType.getDescription();
			}

			@Override
			protected String getLabel() {
				return i_Context.getString(R.string.PleaseInsertQuantity);
			}

			@Override
			protected Integer getMaximumAllowed() {
				return null;
			}

			@Override
			protected Integer getMinimumAllowed() {
				return null;
			}
		};
		numberDialog.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pod_totes_count_dialog_layout;
	}
	
	
	/**
	 * Caches a row's label and count button so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		protected TextView HighValueTypeId;
		protected Button UserCount;
	}

	private class TotesAdapter extends BaseAdapter {
		private final Activity context;
		private final List<PODToteType> m_Totes;

		public TotesAdapter(Activity context, List<PODToteType> i_Totes) {
			this.context = context;
			this.m_Totes = i_Totes;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final PODToteType tote = m_Totes.get(position);
			if (view == null) {
				final ViewHolder holder = new ViewHolder();
				LayoutInflater inflator = context.getLayoutInflater();
				view = inflator.inflate(R.layout.pod_totes_count_item, null);

				holder.HighValueTypeId = (TextView) view.findViewById(R.id.HighValueTypeId);
				holder.UserCount = (Button) view.findViewById(R.id.UserCount);
				view.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) view.getTag();
			holder.HighValueTypeId.setText(tote.getDescription());
			// Concatenating with an empty string turns the int count into button text.
			holder.UserCount.setText(tote.getUserCount() + "");
			// The listener is replaced on every bind so a recycled row opens the picker for the
			// tote type it currently shows.
			holder.UserCount.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showInputDialog(context, TotesAdapter.this, tote);
						}
					});

			return view;
		}

		@Override
		public int getCount() {
			return m_Totes.size();
		}

		@Override
		public PODToteType getItem(int position) {
			return m_Totes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return m_Totes.get(position).hashCode();
		}
	}
}
