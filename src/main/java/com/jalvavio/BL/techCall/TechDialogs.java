/*
 * Two abstract pick-one dialogs built on AskiDialog: one lists technician calls, the other call
 * types. Each constructor stores its list before calling init, which sets the layout and title,
 * wraps the list in a nested BaseAdapter and installs a click listener. A click passes the tapped
 * item to the abstract onTechCallServicesSelected and then dismisses the dialog, so a subclass
 * only decides what to do with the choice. The call list also reads a map of done calls to mark
 * rows as done or transmitted.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.HashMap;
import java.util.List;

public class TechDialogs {

	public abstract static class SelectPlannedCallsDialog extends AskiDialog {

		ListView listView;
		TechCallServicessAdapter selectCallAdapter;
		HashMap<String, String[]> doneCalls;
		List<TechCall> allTechCallServicess;

		/**
		 * Fields are assigned before init because the adapter built there reads
		 * allTechCallServicess and doneCalls; both are kept as the same objects the caller passed.
		 */
		public SelectPlannedCallsDialog(Context context, List<TechCall> allTechCallServicess,
				HashMap<String, String[]> doneCalls) {
			super(context);
			this.allTechCallServicess = allTechCallServicess;
			this.doneCalls = doneCalls;
			init(context);
		}

		private void init(Context context) {
			setContentView(R.layout.tech_select_call_dialog);
			setTitle(getContext().getString(R.string.SelectCall));
			selectCallAdapter = new TechCallServicessAdapter(context, allTechCallServicess, doneCalls);
			listView = (ListView) findViewById(R.id.selectCallLV);
			listView.setAdapter(selectCallAdapter);
			// The selected item reaches the subclass before dismiss, so the callback runs while
			// the dialog is still showing.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final TechCall callService = (TechCall) parent.getItemAtPosition(position);
					onTechCallServicesSelected(callService);
					dismiss();
				}
			});

		}

		/**
		 * Package-private, so a subclass that implements it must sit in this package.
		 */
		abstract void onTechCallServicesSelected(TechCall selectedTechCallService);

		/**
		 * Adapter over the calls list; doneCalls is keyed by call id and decides the done and
		 * transmitted markers for each row.
		 */
		class TechCallServicessAdapter extends BaseAdapter {

			private Context context;
			private List<TechCall> calls;
			private HashMap<String, String[]> doneCalls;

			public TechCallServicessAdapter(Context context, List<TechCall> servicesCalls, HashMap<String, String[]> servicesCalls2) {
				this.context = context;
				this.calls = servicesCalls;
				this.doneCalls = servicesCalls2;
			}

			public View getView(int position, View convertView, android.view.ViewGroup parent) {

				// A recycled row already carries its ViewHolder in its tag, so the child views are
				// looked up only when a row is inflated for the first time.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.select_call_lisr_row, null);
					ViewHolder holder = new ViewHolder();
					holder.openDateTv = (TextView) convertView.findViewById(R.id.startDateTv);
					holder.dueDateTv = (TextView) convertView.findViewById(R.id.dueDateTv);
					holder.locationTv = (TextView) convertView.findViewById(R.id.locationTv);
					holder.imageDone = (ImageView) convertView.findViewById(R.id.imageDone);
					holder.transmittedView = convertView.findViewById(R.id.transmittedView);
					convertView.setTag(holder);
				}

				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.openDateTv.setText(AppUtils.formatDateDefault(getItem(position).getOpenDate()));
				holder.dueDateTv.setText(AppUtils.formatDateDefault(getItem(position).getDueDate()));
				holder.locationTv.setText(getItem(position).getServicePlace());
				// Every text and visibility is set on each call because a recycled row still holds
				// the previous item's values; a row reused from a done call would otherwise keep
				// its done image.
				holder.imageDone.setVisibility(doneCalls.containsKey(getItem(position).getCallId()) ? View.VISIBLE : View.INVISIBLE);
				// The transmitted marker is hidden with GONE, so its space collapses, while the
				// done image uses INVISIBLE and keeps its space.
				if(TechCallManager.isTransmitted(doneCalls, getItem(position).getCallId())) {
					holder.transmittedView.setVisibility(View.VISIBLE);
				}else {
					holder.transmittedView.setVisibility(View.GONE);
				}

				return convertView;
			}

			@Override
			public int getCount() {
				return calls.size();
			}

			@Override
			public TechCall getItem(int position) {
				return calls.get(position);
			}

			/**
			 * Every row reports id 0, so item lookup goes by position and getItem, as the click
			 * listener does.
			 */
			@Override
			public long getItemId(int position) {
				return 0;
			}

			class ViewHolder {
				public TextView openDateTv;
				public TextView dueDateTv;
				public TextView locationTv;
				public ImageView imageDone;
				public View transmittedView;
			}
		}

	}
	
	public static abstract class SelectCallTypeDialog extends AskiDialog {

		ListView listView;
		TechCallServicessAdapter selectCallAdapter;
		List<TechCallType> techCallTypes;

		/**
		 * Same order as the call dialog: the list is stored first, because init builds the adapter
		 * from techCallTypes.
		 */
		public SelectCallTypeDialog(Context context, List<TechCallType> techCallTypes) {
			super(context);
			this.techCallTypes = techCallTypes;
			init(context);
		}

		private void init(Context context) {
			setContentView(R.layout.tech_select_call_type_dialog);
			setTitle(getContext().getString(R.string.SelectCallType));
			selectCallAdapter = new TechCallServicessAdapter(context, techCallTypes);
			listView = (ListView) findViewById(R.id.selectCallLV);
			listView.setAdapter(selectCallAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final TechCallType techCallType = (TechCallType) parent.getItemAtPosition(position);
					onTechCallServicesSelected(techCallType);
					dismiss();
				}
			});

		}

		abstract void onTechCallServicesSelected(TechCallType selectedTechCallService);

		/**
		 * A separate nested adapter with the same name as the one in SelectPlannedCallsDialog; it
		 * lists call types and shows only each type's name.
		 */
		class TechCallServicessAdapter extends BaseAdapter {

			private Context context;
			private List<TechCallType> customers;

			public TechCallServicessAdapter(Context context, List<TechCallType> customers) {
				this.context = context;
				this.customers = customers;
			}

			public View getView(int position, View convertView, android.view.ViewGroup parent) {

				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.select_call_type_lisr_row, null);
					ViewHolder holder = new ViewHolder();
					// The type name is shown in the view with id startDateTv in the call-type row
					// layout.
					holder.callTypeTv = (TextView) convertView.findViewById(R.id.startDateTv);
					// Applied only when a row is first inflated; recycled rows keep whatever this
					// call already set on them.
					Utils.ColorAndDesigneGui((ViewGroup)convertView);
					convertView.setTag(holder);
				}

				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.callTypeTv.setText(getItem(position).getName());

				return convertView;
			}

			@Override
			public int getCount() {
				return customers.size();
			}

			@Override
			public TechCallType getItem(int position) {
				return customers.get(position);
			}

			/**
			 * Also returns 0 for every row, so the click handler relies on getItemAtPosition
			 * rather than the id.
			 */
			@Override
			public long getItemId(int position) {
				return 0;
			}

			class ViewHolder {
				public TextView callTypeTv;
			}
		}

	}


}
