/*
 * Lets the user choose a package type from a list that shows only each package's name and a radio
 * button. It inflates the same row layout as the quantity picker but hides the subtitle and extra
 * views on every bind, and its title comes from the package-type string.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.PackageConversion;
import com.jalvavio.android.R;

import java.util.List;

public abstract class SelectionDialog extends ItemPickerDialog2<PackageConversion> {
	public SelectionDialog(Activity context, List<PackageConversion> items, String confirmText) {
		super(context, items, confirmText, true);
		
		title = context.getString(R.string.package_type);
	}
	
	@Override
	protected ArrayAdapter<PackageConversion> createAdapter() {
		// Built on the base dialog's items list, so rows match it position for position.
		return new SelectionAdapter(ctx);
	}
	
	@Override
	protected void bindViews() {
		super.bindViews();
	}
	
	/**
	 * Holds the same fields as the quantity picker's rows because both inflate the same layout;
	 * only label and radio are shown here.
	 */
	private static class SelectionRowHolder {
		public TextView label;
		public TextView subtitle;
		public RadioButton radio;
		public TextView extraView;
	}
	
	public class SelectionAdapter extends ArrayAdapter<PackageConversion> {
		
		private final Context context;
	
		public SelectionAdapter(Context context) {
			super(context, R.layout.list_item_package_selection, items);
			
			this.context = context;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				SelectionRowHolder holder = new SelectionRowHolder();
				
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.list_item_package_selection, null);
				holder.label = (TextView) convertView.findViewById(R.id.label);
				holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
				holder.radio = (RadioButton) convertView.findViewById(R.id.radio);
				holder.extraView = (TextView) convertView.findViewById(R.id.extra_view);
				
				convertView.setTag(holder);
			}
			
			SelectionRowHolder holder = (SelectionRowHolder) convertView.getTag();
			
			holder.label.setText(items.get(position).getName());
			// Hidden on every bind rather than only at inflation, so no row, recycled or new,
			// shows the subtitle or extra text.
			holder.subtitle.setVisibility(View.GONE);
			// The checked radio follows selectedIndex from the base dialog.
			holder.radio.setChecked(selectedIndex == position);
			holder.extraView.setVisibility(View.GONE);
			
			return convertView;
		}
	}
	
	private boolean selectionMade = false;
}
