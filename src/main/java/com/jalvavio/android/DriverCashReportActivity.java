/*
 * Shows the driver's cash report lines, lets the driver edit each line's count and saves the
 * edited list. onCreate binds the views and starts a background load; when that finishes the list
 * and the footer total are filled from m_List. Each row's input button opens a number dialog that
 * writes the new count into the same DriverCashReport object, redraws the rows and recomputes the
 * total. Saving runs in the background and closes the screen only after the success dialog is
 * confirmed.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.DriverCashReport;
import com.jalvavio.BL.DriverCashReportManager;
import com.jalvavio.CustomControls.ANumberSelectionDialog;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.vending.Common.AsyncTaskWithProgressDialog;

import java.util.List;

public class DriverCashReportActivity extends CustomWindow {

	private List<DriverCashReport> m_List;
	private ListView m_ListView;
	private TextView m_TotalTextView;

	public static Intent CreateIntent(Context i_Context) {
		return new Intent(i_Context, DriverCashReportActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initReferences looks up its views.
		setContentView(R.layout.pod_driver_cash_report_layout);
		m_WindowInitializer.getTopTitle().setText(R.string.DriverCashReport);

		initReferences();

		loadDataAsync();

	}



	private void loadDataAsync() {
		new AsyncTaskWithProgressDialog<Void, Void, List<DriverCashReport>>(this, false, getString(R.string.loading_)) {
			@Override
			protected List<DriverCashReport> doInBackground(Void... params) {
				return DriverCashReportManager.getDriverCashReport(DriverCashReportActivity.this);
			}

			@Override
			protected void onPostExecute(List<DriverCashReport> result) {
				super.onPostExecute(result);
				// m_List stays null until this runs, so a save pressed before loading ends gets
				// the no-data toast.
				m_List = result;
				setAdapter();
				updateTotal();
			}
		}.execute();
	}

	private void updateTotal() {
		m_TotalTextView.setText(AppUtils.formatQuantity(calculateTotal()));
	}

	private double calculateTotal() {
		// CountQuantity lines add count times value, every other line adds its count as is; e.g. 4
		// units at 0.5 plus a CountValue line of 40 gives 2 + 40 = 42.
		double total = 0;
		if (m_List != null && m_List.size() > 0) {
			for (DriverCashReport driverCashReport : m_List) {
				if (driverCashReport.getDriverCashReportType() == DriverCashReport.eDriverCashReportType.CountQuantity)
					total += driverCashReport.getDriverCount() * driverCashReport.getValue();
				else
					total += driverCashReport.getDriverCount();
			}

		}
		return total;
	}

	private void setAdapter() {
		// The adapter wraps m_List itself, so edits made through the rows change the same objects
		// the total and save read.
		m_ListView.setAdapter(new Adapter(this, m_List));
	}

	private void initReferences() {
		m_ListView = (ListView) findViewById(R.id.ListView);
		m_TotalTextView = (TextView) findViewById(R.id.TotalTextView);
	}

	public void OnBackPressed(View v) {
		finish();
	}

	public synchronized void OnSavePressed(View v) {

		// An empty or not yet loaded list shows a toast instead of saving.
		if (m_List != null && m_List.size() > 0)
			saveAsyncAndExit();
		else
			AppUtils.showToastMessage(this, getString(R.string.NoDataToSave), android.widget.Toast.LENGTH_SHORT);
	}

	private void saveAsyncAndExit() {
		new AsyncTaskWithProgressDialog<Void, Void, Boolean>(this, false, getString(R.string.loading_)) {
			@Override
			protected Boolean doInBackground(Void... params) {
				return DriverCashReportManager.Save(DriverCashReportActivity.this, m_List);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// On success the screen closes only when the OK dialog is confirmed; on failure a
				// toast is shown and the screen stays open with the edited values.
				if (result) {
					String title = getString(R.string.DriverCashReport);
					String content = getString(R.string.DriverCashReportSavedSuccessfully);
					OkDialog dialog = new OkDialog(DriverCashReportActivity.this, title, content) {
						@Override
						protected void OnOkClick() {
							finish();
						}
					};
					dialog.Show();
				} else
					AppUtils.showToastMessage(DriverCashReportActivity.this, getString(R.string.CannotSave), android.widget.Toast.LENGTH_SHORT);
			}
		}.execute();

	}

	public class Adapter extends ArrayAdapter<DriverCashReport> {

		public Adapter(Activity context, List<DriverCashReport> list) {
			super(context, R.layout.pod_driver_cash_report_item, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DriverCashReport item = getItem(position);
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				LayoutInflater minflater = LayoutInflater.from(getContext());
				convertView = minflater.inflate(R.layout.pod_driver_cash_report_item, null);
				holder.TypeName = (TextView) convertView.findViewById(R.id.TypeName);
				holder.Quantity = (TextView) convertView.findViewById(R.id.Quantity);
				holder.Total = (TextView) convertView.findViewById(R.id.Total);
				holder.InputButton = (Button) convertView.findViewById(R.id.InputButton);

				convertView.setTag(holder);
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.TypeName.setText(item.getName());
			switch (item.getDriverCashReportType()) {
				case CountQuantity:
					// Quantity is shown as a truncated int. The line total is formatted the same
					// way as the footer total, e.g. count 3 at value 2.5 displays 7.5.
					holder.Quantity.setText(Integer.toString((int) item.getDriverCount()));
					holder.Total.setText(AppUtils.formatQuantity(item.getDriverCount() * item.getValue()));
					break;
				case CountValue:
					holder.Quantity.setText("");
					// Value lines leave the quantity column blank and show the raw count through
					// string concatenation, not through formatQuantity.
					holder.Total.setText("" + item.getDriverCount());
					break;
			}

			holder.InputButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doOnItemClick(item);
				}
			});

			return convertView;
		}

		private void doOnItemClick(final DriverCashReport i_Item) {
			switch (i_Item.getDriverCashReportType()) {
				case CountQuantity:
					// Quantity lines edit whole numbers, so the dialog starts from the count
					// truncated to an int.
					new ANumberSelectionDialog<Integer>(getContext(), (int) i_Item.getDriverCount()) {
						@Override
						protected void onNumberSelected(Integer i_SelectedNumber) {
							i_Item.setDriverCount(i_SelectedNumber);
							// Redraws the rows and then recomputes the footer, which the adapter
							// does not update by itself.
							notifyDataSetChanged();
							updateTotal();
						}

						@Override
						protected String getTitle() {
							return i_Item.getName();
						}

						@Override
						protected String getLabel() {
							return getString(R.string.total_);
						}

						@Override
						protected Integer getMaximumAllowed() {
							return null;
						}

						@Override
						protected Integer getMinimumAllowed() {
							return null;
						}
					}.show();
					break;
				case CountValue:
					// Value lines use a Double dialog, so fractional amounts are kept.
					new ANumberSelectionDialog<Double>(getContext(), i_Item.getDriverCount()) {
						@Override
						protected void onNumberSelected(Double i_SelectedNumber) {
							i_Item.setDriverCount(i_SelectedNumber);
							notifyDataSetChanged();
							updateTotal();
						}

						@Override
						protected String getTitle() {
							return i_Item.getName();
						}

						@Override
						protected String getLabel() {
							return getString(R.string.total_);
						}

						@Override
						protected Double getMaximumAllowed() {
							return null;
						}

						@Override
						protected Double getMinimumAllowed() {
							return null;
						}
					}.show();
					break;
			}
		}

	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	public static class ViewHolder {
		public TextView TypeName;
		public TextView Quantity;
		public TextView Total;
		public Button InputButton;
	}

}
