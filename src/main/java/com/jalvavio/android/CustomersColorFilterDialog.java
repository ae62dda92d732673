/*
 * Lets the user pick customer color legend rows in a dialog with one checkbox per color, then
 * hands the checked rows to the subclass when OK is pressed. The checkboxes write their state
 * straight into the LegendRow objects that init loads. The OK handler reads those same objects, so
 * the selection lives in the rows and survives view recycling.
 */
package com.jalvavio.android;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.CustomerColorManager;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply onAnswer to receive the chosen rows.
 */
public abstract class CustomersColorFilterDialog extends AskiDialog {
	public CustomersColorFilterDialog(Context context) {
		super(context);
		init();
	}

	private ArrayList<CustomerColorManager.LegendRow> colorList;

	private void init() {
		colorList = CustomerColorManager.getColorList(0);

		setContentView(R.layout.customers_color_filter_dialog);
		ViewGroup mainLayout = (ViewGroup) findViewById(R.id.CustomersColorFilterDialogLayout);
		Utils.ColorAndDesigneGui(mainLayout);

		setTitle(CustomerColorManager.getCustomerColorTitle(getContext()));

		final DisplayMetrics met = AppUtils.getDisplayMetrics(getContext());
		// The minimum width is about seven tenths of the screen and the minimum height about a
		// fifth.
		mainLayout.setMinimumWidth((int) (met.widthPixels - met.widthPixels * 0.3));
		mainLayout.setMinimumHeight((int) (met.heightPixels - met.heightPixels * 0.8));

		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new NamesAdapter(getContext(), colorList));

		Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Collects the checked rows in list order; the list is empty if none are checked.
				// The dialog is dismissed before onAnswer runs.
				ArrayList<CustomerColorManager.LegendRow> selectedList = new ArrayList<CustomerColorManager.LegendRow>();
				for (CustomerColorManager.LegendRow row : colorList) {
					if (row.isSelected()) {
						selectedList.add(row);
					}
				}
				dismiss();
				onAnswer(selectedList);
			}
		});
	}

	static public class NamesAdapter extends ArrayAdapter<CustomerColorManager.LegendRow> {
		static class ViewHolder {
			protected ViewGroup layoutRow;
			protected TextView title;
			protected CheckBox chk;
		}

		private List<CustomerColorManager.LegendRow> list;
		private LayoutInflater inflator;

		/**
		 * The list is colorList itself, so checkbox changes are seen by the OK handler.
		 */
		public NamesAdapter(Context context, List<CustomerColorManager.LegendRow> list) {
			super(context, 0, list);
			this.list = list;
			inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflator.inflate(R.layout.customers_color_filter_dialog_list_row, null);
				holder = new ViewHolder();
				
				holder.layoutRow = (ViewGroup) view.findViewById(R.id.layoutRow);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.chk = (CheckBox) view.findViewById(R.id.checkbox);

				// The listener is created once per inflated view and reads the row position from
				// the checkbox tag, because the view is reused for other rows.
				holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int getPosition = (Integer) buttonView.getTag();
						list.get(getPosition).setSelected(buttonView.isChecked());
					}
				});

				view.setTag(holder);

				Utils.ColorReplacer.ColorAndDesigneGuiRecursive((ViewGroup) view);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The tag must be set before setChecked. On a recycled view, setChecked can fire the
			// listener, which then writes the bound row's own value back to that row instead of
			// changing the row the view last showed.
			holder.chk.setTag(position);
			holder.layoutRow.setBackgroundColor(AppUtils.colorFromInt(list.get(position).getColor()));
			holder.title.setText(list.get(position).getDescription());
			holder.chk.setChecked(list.get(position).isSelected());

			return view;
		}
	}

	/**
	 * Receives only the checked rows; the argument name hides the field.
	 */
	public abstract void onAnswer(ArrayList<CustomerColorManager.LegendRow> colorList);
}
