/*
 * Shows a customer's equipment items as list rows, each with a serial, a product name and a
 * spinner of versions for that product. EquipmentAdapter builds each row once and keeps a
 * SpinnerAdapter and a listener for that row in a ViewHolder. When a row is recycled, it rebinds
 * them to the current item's product and version. Both adapters read from the same VersionMap.
 * When the user picks a version in a spinner, the version is stored in the item via setNewVersion
 * and the list is refreshed, so the row then shows the version that getVersion returns.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.techCall.TechEquipmentManager.VersionMap;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class TechEquipmentAdapters {

	public static final String TAG = "TechEquipmentAdapters";

	/**
	 * Lists the version strings of a single product. productId starts empty and is switched for
	 * each row through setProductId, which also refreshes the spinner.
	 */
	private static class SpinnerAdapter extends BaseAdapter {

		private Context context;
		private String productId = "";

		private VersionMap versionMap;

		public SpinnerAdapter(Context context, VersionMap versionMap) {
			this.context = context;
			this.versionMap = versionMap;
		}

		public void setProductId(String productId) {
			this.productId = productId;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent, false);
		}
		
		@Override
		public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
			return getCustomView(position, convertView, parent, true);
		}

		/**
		 * Used by both the closed spinner and its dropdown. A recycled view still carries its
		 * ViewHolder tag, so only the text needs resetting.
		 */
		private View getCustomView(int position, View convertView,
			ViewGroup parent, boolean isDropdown) {

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);

				ViewHolder viewHolder = new ViewHolder();

				viewHolder.textView = (TextView) convertView;

				convertView.setTag(viewHolder);
			}

			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.textView.setText(getItem(position));

			return convertView;
		}

		@Override
		public int getCount() {
			return getVersionList().size();
		}

		@Override
		public String getItem(int position) {
			return getVersionList().get(position);
		}

		/**
		 * VersionMap.getVersions already falls back to the list stored under the "" key. When that
		 * list is absent too, the spinner shows no entries instead of failing on null.
		 */
		private List<String> getVersionList() {
			List<String> versions = versionMap.getVersions(productId);
			return versions == null ? new ArrayList<String>() : versions;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		class ViewHolder {
			public TextView textView;
		}
	}

	public static class EquipmentAdapter extends BaseAdapter {

		private List<TechEquipmentItem> techEquipmentItems;
		private Context context;
		private VersionMap versionMap;

		public EquipmentAdapter(Context context,
				List<TechEquipmentItem> techEquipmentItems,
				VersionMap versionMap) {
			this.context = context;
			this.techEquipmentItems = techEquipmentItems;
			this.versionMap = versionMap;
		}

		@Override
		public int getCount() {
			return techEquipmentItems.size();
		}

		@Override
		public TechEquipmentItem getItem(int position) {
			return techEquipmentItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The spinner adapter and listener are created only for a new row. Later binds of a
			// recycled row reuse them and just point them at the current item below.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = inflater.inflate(
						R.layout.tech_equipment_list_item, null);

				ViewHolder viewHolder = new ViewHolder();

				viewHolder.serialTV = (TextView) convertView
						.findViewById(R.id.serialTV);
				viewHolder.productTV = (TextView) convertView
						.findViewById(R.id.productTV);
				viewHolder.versionSP = (Spinner) convertView
						.findViewById(R.id.versionSP);

				viewHolder.spinnerAdapter = new SpinnerAdapter(context,
						versionMap);
				viewHolder.spinnerItemSelectedListener = new SpinnerItemSelectedListener();

				viewHolder.versionSP.setAdapter(viewHolder.spinnerAdapter);
				viewHolder.spinnerAdapter.setProductId(getItem(position)
						.getProductId());
				// The initial selection is set before the listener is attached on the next
				// statement.
				viewHolder.versionSP.setSelection(getVersionLocation(getItem(position).getProductId(), getItem(position).getVersion()), false);
				viewHolder.versionSP
						.setOnItemSelectedListener(viewHolder.spinnerItemSelectedListener);

				convertView.setTag(viewHolder);
			}

			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.serialTV.setText(getItem(position).getSerialId());
			viewHolder.productTV.setText(getItem(position).getProductName());
			// A recycled row may have shown another product, so the version list is switched
			// first. The selection is then looked up in the new list.
			viewHolder.spinnerAdapter.setProductId(getItem(position)
					.getProductId());
			viewHolder.versionSP.setSelection(getVersionLocation(getItem(position).getProductId(), getItem(position).getVersion()), false);
			// The listener writes to the item at this index, so the index must follow the row to
			// its current position. Without this, a pick would change the item the row was first
			// built for.
			viewHolder.spinnerItemSelectedListener.setIndex(position);

			return convertView;
		}
		
		/**
		 * Returns the position of version in the product's list, looked up with the same ""
		 * fallback the spinner uses, so it matches what the spinner shows. A missing list or an
		 * unknown version gives 0. Example: with ["1.0","2.0"], "2.0" gives 1 and "3.0" gives 0.
		 */
		private int getVersionLocation(String productId, String version) {
			
			int result = 0;
			
			List<String> versions = versionMap.getVersions(productId);
			
			for (int i = 0; versions != null && i < versions.size(); i++) {
				
				if (versions.get(i).equals(version)) {
					
					result = i;
					
					break;
				}
			}
			
			return result;
		}

		class ViewHolder {
			public TextView serialTV;
			public TextView productTV;
			public Spinner versionSP;
			public SpinnerAdapter spinnerAdapter;
			public SpinnerItemSelectedListener spinnerItemSelectedListener;
		}

		class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

			private int index;

			public void setIndex(int index) {
				this.index = index;
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Log.i(TAG, "onItemSelected: " + index + ", pos: " + pos);
				
				// The version is read from the spinner's own adapter, so pos indexes the same list
				// the user saw.
				String version = ((SpinnerAdapter) parent.getAdapter()).getItem(pos);
				getItem(index).setNewVersion(version);
				
				Log.i(TAG, "set: " + index + " = " + version);
				
				// Rebinding makes getView move the spinner to the item's new version, which
				// getVersion now returns.
				notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		}

	}
}
