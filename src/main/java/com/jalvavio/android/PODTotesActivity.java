/*
 * Lists the totes of the current delivery document's customer and hands a chosen tote back to the
 * calling screen as a result. onCreate starts a background load that reads the current document,
 * fetches its totes for the customer and the selected document ids, and updates their done state.
 * onPostExecute then either wires up the list, titles and adapter, or shows a toast and closes
 * when there are no totes. Tapping a row returns that tote at once, while a row's confirm button
 * may first confirm the tote's lines in the background. m_Document and m_Totes are written on the
 * background thread and read by the UI only after loading finishes.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODTote;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.AndroidViewUtil;

import java.util.List;

public class PODTotesActivity extends CustomWindow {

	/**
	 * Key under which finishAndRefreshSelectedTote puts the chosen tote in the result intent.
	 */
	public static final String sf_ToteExtra = "Tote";
	/**
	 * Result code for a row tap or a finished confirmation; the high-value shortcut in
	 * confirmLinesWithToteAsync returns RESULT_OK instead, so the caller can tell the two apart.
	 */
	public static final int sf_FilterToteItemsResultCode = 9998;
	
	private ListView m_ListView;
	private PODDeliveryDocument m_Document;

	private List<PODTote> m_Totes;
	private TotesAdapter m_Adapter;

	@Override
	protected boolean changeGUI() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_totes_layout);

		try {
			updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		} catch (Exception e) {
		}
		
		initDataAsync();
	}

	/**
	 * Needs m_Document, so it runs only from doAfterLoadData after the background load; the bottom
	 * title reads as customer name, a dash, then customer id.
	 */
	private void setTitles() {
		m_WindowInitializer.getBottomLeftTitle().setText(String.format("%s - %s", m_Document.Cust.getName(), m_Document.Cust.getId()));
		m_WindowInitializer.getTopTitle().setText(R.string.Totes);
	}

	public static Intent CreateIntent(Context i_Context) {
		return new Intent(i_Context, PODTotesActivity.class);
	}

	/**
	 * Must follow initReferences because it dereferences m_ListView; the click listener indexes
	 * m_Totes, the same list the adapter shows, so a row position maps straight to its tote.
	 */
	private void setAdapter() {
		m_Adapter = new TotesAdapter(this, m_Totes);
		m_ListView.setAdapter(m_Adapter);
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				finishAndRefreshSelectedTote(m_Totes.get(position), sf_FilterToteItemsResultCode);
			}
		});
	}

	public static class ViewHolder {
		protected TextView Id;
		protected TextView ZoneName;
		protected TextView HighValue;
		protected Button Confirm;
		public TextView ZoneLabel;
	}

	/**
	 * Binds each tote to a recycled row through ViewHolder; the list it keeps is the outer m_Totes
	 * passed in by setAdapter.
	 */
	private class TotesAdapter extends BaseAdapter {
		private final Activity context;
		private final List<PODTote> m_Totes;

		public TotesAdapter(Activity context, List<PODTote> i_Totes) {
			this.context = context;
			this.m_Totes = i_Totes;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			final PODTote tote = m_Totes.get(position);
			// Only a fresh row is inflated and given a holder as its tag; recycled rows reuse the
			// tag read below.
			if (view == null) {
				final ViewHolder holder = new ViewHolder();
				LayoutInflater inflator = context.getLayoutInflater();
				view = inflator.inflate(R.layout.tote_item_layout, null);

				holder.Id = (TextView) view.findViewById(R.id.Id);
				holder.ZoneName = (TextView) view.findViewById(R.id.Zone);
				holder.HighValue = (TextView) view.findViewById(R.id.Value);
				holder.Confirm = (Button) view.findViewById(R.id.Confirm);
				holder.ZoneLabel = (TextView)view.findViewById(R.id.ZoneLabel);
				view.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) view.getTag();
		
			holder.Id.setText(tote.getToteId());
			holder.ZoneName.setText(tote.getZoneName());
			// High-value totes show an empty count; others show getTotalCount, e.g. a total of 12
			// shows "12".
			holder.HighValue.setText(tote.IsHighValue() ? "" : Integer.toString(tote.getTotalCount()));
			// INVISIBLE rather than GONE, so the row keeps its layout when the button is hidden
			// for totes whose lines are all done.
			holder.Confirm.setVisibility(tote.IsAllLinesDone() ? View.INVISIBLE : View.VISIBLE);
			holder.ZoneLabel.setText(getString(R.string.Groups) + " : ");
			// Set again on every bind so a recycled row's button acts on the tote it now shows,
			// not the one it held before.
			holder.Confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					confirmLinesWithToteAsync(tote);					
				}
			});
			
			if(tote.IsHighValue()){
				holder.ZoneLabel.setTextColor(Color.RED);
				holder.Id.setTextColor(Color.RED);
				holder.ZoneName.setTextColor(Color.RED);
				holder.HighValue.setTextColor(Color.RED);
			}
			else{
				// Colors are reset for non-high-value totes because a recycled row that last
				// showed a high-value tote would otherwise stay red.
				holder.ZoneLabel.setTextColor(AndroidViewUtil.resolveThemeColor(context,R.attr.aski_primary_color));
				holder.Id.setTextColor(AndroidViewUtil.resolveThemeColor(context,R.attr.aski_text_color));
				holder.ZoneName.setTextColor(AndroidViewUtil.resolveThemeColor(context,R.attr.aski_text_color));
				holder.HighValue.setTextColor(AndroidViewUtil.resolveThemeColor(context,R.attr.aski_text_color));
			}

			return view;
		}

		@Override
		public int getCount() {
			return m_Totes.size();
		}

		@Override
		public PODTote getItem(int position) {
			return m_Totes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return m_Totes.get(position).hashCode();
		}
	}

	/**
	 * The data work runs in doInBackground; all view work waits for onPostExecute, which runs on
	 * the UI thread.
	 */
	private void initDataAsync() {
		new AsyncTaskWithProgressDialog<Void, Void, Void>(this, false, getString(R.string.loading_)) {

			@Override
			protected Void doInBackground(Void... params) {
				m_Document = (PODDeliveryDocument) AppData().getCurrentDocument();
				m_Totes = PODTote.getDocTotes(m_Document.Cust.getId(), m_Document.getSelectedDocumentsIds());
				// Refreshes which totes have all lines done, which later decides whether each row
				// shows its confirm button.
				PODTote.UpdateIfLinesDone(m_Document, m_Totes, false);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				doAfterLoadData();
			}

		}.execute();
	}

	/**
	 * Order matters: the list view must be found before setAdapter uses it, and setTitles reads
	 * the m_Document loaded in the background.
	 */
	protected void doAfterLoadData() {
		if (isDataExist()) {
			initReferences();
			setTitles();
			setAdapter();
		} else {
			AppUtils.showToastMessage(this, getString(R.string.NoDataFound), 150);
			finish();
		}
	}

	private boolean isDataExist() {
		// A null list and an empty list both count as no data, so the screen closes with a toast
		// instead of showing an empty list.
		return m_Totes != null && m_Totes.size() > 0;
	}

	private void initReferences() {
		m_ListView = (ListView) findViewById(R.id.ListView);
	}

	public void OnBackButtonClick(View v) {
		onBackPressed();
	}

	/**
	 * When the tote is high value and AppHash's IsPODTotesTypes flag is off, confirmation is
	 * skipped and the tote returns at once with RESULT_OK; otherwise the lines are confirmed in
	 * the background, the list is refreshed and the tote returns with
	 * sf_FilterToteItemsResultCode.
	 */
	protected void confirmLinesWithToteAsync(final PODTote i_Tote) {
		if(i_Tote.IsHighValue() && !AppHash.Instance().IsPODTotesTypes){
			
			finishAndRefreshSelectedTote(i_Tote, RESULT_OK);
		}
		else {
		new AsyncTaskWithProgressDialog<Void, Void, Void>(this, false, getString(R.string.Confirm)) {

			@Override
			protected Void doInBackground(Void... params) {
				m_Document.confirmLinesWithTote(i_Tote, true);	
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
				// Redraws the rows so each confirm button reflects the confirmed lines before the
				// screen finishes.
				m_Adapter.notifyDataSetChanged();
				finishAndRefreshSelectedTote(i_Tote, sf_FilterToteItemsResultCode);
			}

		}.execute();
		}
	}
	
	/**
	 * The result is set before finish so the caller's result handler receives the tote together
	 * with the chosen code.
	 */
	private void finishAndRefreshSelectedTote(PODTote i_Tote, int i_ResultCode) {
		Intent intent = new Intent();
		intent.putExtra(sf_ToteExtra, i_Tote);
		setResult(i_ResultCode, intent);
		finish();
	}
}
