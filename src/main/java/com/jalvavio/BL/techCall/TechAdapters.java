/*
 * Backs two Android list screens for a technician call. ReasonAdapter renders reason choices for
 * an AutoCompleteTextView and hides the keyboard when a row is touched. The abstract
 * ActionsAdapter renders one row per TechAction, each with a delete button, optional item and
 * debit radio buttons, and an activity spinner. All rows share one SpinnerAdapter whose backing
 * list is the adapter's own activity list, and every notifyDataSetChanged on ActionsAdapter
 * refilters that list to hide activities already done. Row events update the TechAction in place
 * and report to the subclass through four abstract callbacks.
 */
package com.jalvavio.BL.techCall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.techCall.TechAction.eDebitStatus;
import com.jalvavio.BL.techCall.TechAction.eItemStatus;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public class TechAdapters {

	/**
	 * Dropdown adapter over a TechReason list; attachView must be called before row touches can
	 * hide the keyboard.
	 */
	public static class ReasonAdapter extends ArrayAdapter<TechReason> {

		/**
		 * Set only by attachView; while it is null, touching a row leaves the keyboard alone.
		 */
		private AutoCompleteTextView reasonAutoComplete;

		public ReasonAdapter(Context context, int resource, List<TechReason> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused; the holder caches the single TextView and
			// sets its text size from the small-text dimension only at inflation, so recycled rows
			// keep it.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
				ViewHolder holder = new ViewHolder();
				holder.textView = (TextView) convertView;
				holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getContext().getResources().getDimension(R.dimen.askiTextSizeSmall));
				convertView.setTag(holder);
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();
			// Each branch sets text, background, gravity and clickability because a recycled view
			// may still carry the other branch's settings. A reason whose original id is "-1" gets
			// the grey, centered, clickable look.
			if (!getItem(position).getOriginalReasonId().equals("-1")) {
				holder.textView.setText(getItem(position).getReasonName());
				holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
				holder.textView.setGravity(-1);
				holder.textView.setClickable(false);
			} else {
				holder.textView.setText(getItem(position).getReasonName());
				holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
				holder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
				holder.textView.setClickable(true);
			}

			// A new listener is attached on every bind and replaces the one left from the view's
			// previous position.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.d("ReasonAdapter", "onTouch: " + event.getAction());
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Log.d("ReasonAdapter", "ACTION_DOWN");
						if (reasonAutoComplete != null)
							AppUtils.hideKeyboard(ReasonAdapter.this.getContext(), reasonAutoComplete);

					}
					// Returning false leaves the touch unconsumed, so the dropdown still handles
					// the selection after the keyboard is hidden.
					return false;

				}
			});

			return convertView;
		}

		class ViewHolder {
			public TextView textView;
		}

		@Override
		public int getCount() {
			return super.getCount();
		}

		/**
		 * Links the text field whose keyboard is hidden on row touch; it can be called at any time
		 * after construction.
		 */
		public void attachView(AutoCompleteTextView aReasonAutoComplete) {
			reasonAutoComplete = aReasonAutoComplete;
		}

	}
	
	/**
	 * Subclasses supply the four callbacks, while the adapter owns the action rows, the activity
	 * list and the shared spinner adapter.
	 */
	public static abstract class ActionsAdapter extends BaseAdapter {

		private static final String TAG = "ActionsAdapter";

		private Activity activity;

		private TechActions techActionsList;
		/**
		 * This is the same list instance the spinner adapter wraps as filteredData, so clearing or
		 * adding here changes what every row's spinner shows.
		 */
		private List<TechActivity> tecActivities = new ArrayList<TechActivity>();
		private SpinnerAdapter spinnerAdapter;

		private String reasonId = null;
		private OnLoadMoreClickListener onLoadMoreClickListener;
		/**
		 * Set back to true by each loadActivitiesForReason and set to false once the load-more
		 * button is pressed.
		 */
		boolean showLoadMoreButton = true;
		private boolean isWorkWithPrices = false;

		public ActionsAdapter(Activity aActivity, TechActions aTechActionslistValue, boolean aIsWorkWithPrices) {
			techActionsList = aTechActionslistValue;
			activity = aActivity;
			isWorkWithPrices = aIsWorkWithPrices;
			// Runs before spinnerAdapter exists, so it only empties the list, and the null check
			// inside loadActivitiesForReason keeps this call from failing.
			loadActivitiesForReason(null, null);
			spinnerAdapter = new SpinnerAdapter(activity, 0, tecActivities);
			onLoadMoreClickListener = new OnLoadMoreClickListener();
		}

		/**
		 * When isEmpty3 rejects the reason id, the list is simply emptied; otherwise its contents
		 * are replaced with the activities for that reason and tech type, passing the
		 * SelectActivity string along. dataChanged then snapshots the new list as the filter
		 * source. Unlike loadActivities, this does not refilter; that waits for the next
		 * notifyDataSetChanged.
		 */
		public void loadActivitiesForReason(String aReasonId, String aTechTypeId) {
			// load activities by reason
			if (!AppUtils.isEmpty3(aReasonId)) {
				tecActivities.clear();
				tecActivities.addAll(TechActivity.getActivities(aReasonId, aTechTypeId,
						activity.getString(R.string.SelectActivity)));
			} else {
				tecActivities.clear();
			}
			showLoadMoreButton = true;
			if (spinnerAdapter != null)
				spinnerAdapter.dataChanged();
		}

		public void loadActivities(String aTechTypeId) {
			// Appends the type's further activities to the current list, which is also passed in,
			// then snapshots it and refilters through notifyDataSetChanged so that done activities
			// stay hidden.
			tecActivities.addAll(TechActivity.getActivitiesAllActivitiesForType(aTechTypeId, tecActivities));
			if (spinnerAdapter != null) {
				spinnerAdapter.dataChanged();
			}
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return techActionsList.size();
		}

		public TechAction getItem(int position) {
			return techActionsList.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		// Refilters the activity spinner to hide activities that are already done
		@Override
		public void notifyDataSetChanged() {
			// A fresh filter snapshots originalData and takes a new generation, so any filter
			// still running from an earlier call drops its results. The empty constraint is
			// ignored; only the done-activity ids decide what remains.
			SpinnerAdapter.SpinnerFilter filter = (SpinnerAdapter.SpinnerFilter) spinnerAdapter.getFilter();
			filter.setDoneActivities(techActionsList.getDoneActivitiesId());
			filter.filter("");
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// On first inflation each row view gets its own delete, radio and spinner listeners,
			// stored in the holder; later binds only update their index.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.tech_action_list_item, null);

				ViewHolder holder = new ViewHolder();
				holder.selectedActionTV = (TextView) convertView.findViewById(R.id.selectedActionTV);
				holder.deleteItemBTN = (ImageButton) convertView.findViewById(R.id.deleteItemBTN);
				holder.newRB = (RadioButton) convertView.findViewById(R.id.newRB);
				holder.refurbishedRB = (RadioButton) convertView.findViewById(R.id.refurbishedRB);
				holder.debitRB = (RadioButton) convertView.findViewById(R.id.debitRB);
				holder.brokeRB = (RadioButton) convertView.findViewById(R.id.brokeRB);
				holder.selectedActionSP = (Spinner) convertView.findViewById(R.id.selectedActionSP);
				holder.loadMoreBTN = (Button) convertView.findViewById(R.id.loadMoreBTN);

				DeleteClickListener deleteClickListener = new DeleteClickListener();
				holder.deleteItemBTN.setOnClickListener(deleteClickListener);
				// The listener is kept in the button's tag so that each later bind can reach it
				// and set the new position.
				holder.deleteItemBTN.setTag(deleteClickListener);

				if (isWorkWithPrices)
					holder.radioOnCheckedChangeListener = new RadioOnCheckedChangeListener();
				else {
					// Without prices the radio buttons are hidden for good and no radio listener
					// is created; the matching branch in the bind below is skipped as well.
					holder.setOptionsVisibility(View.GONE);
				}
				holder.selectedActionSP.setAdapter(spinnerAdapter);

				setActionSpinnereWidth(holder.selectedActionSP);
				holder.spinnerItemSelectedListener = new SpinnerItemSelectedListener();
				holder.loadMoreBTN.setOnClickListener(onLoadMoreClickListener);

				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// A row counts as having an action when its TechActivity exists and its id passes
			// isEmpty3; in that case the name is shown as text and the spinner is hidden.
			holder.selectedActionTV
					.setText(getItem(position).getTechActivity() != null
							&& !AppUtils.isEmpty3(getItem(position).getTechActivity().getActivityId()) ? getItem(
							position).getTechActivity().getActivityName() : "");
			((DeleteClickListener) holder.deleteItemBTN.getTag()).setIndex(position);
			if (isWorkWithPrices) {
				holder.radioOnCheckedChangeListener.setIndex(position);
				// The listeners are attached before setChecked, so the setChecked calls below
				// reach onCheckedChanged for this row. The listener ignores an item status that
				// has not changed, so rebinding fires no onItemStatusChanged.
				holder.newRB.setOnCheckedChangeListener(holder.radioOnCheckedChangeListener);
				holder.refurbishedRB.setOnCheckedChangeListener(holder.radioOnCheckedChangeListener);
				holder.debitRB.setOnCheckedChangeListener(holder.radioOnCheckedChangeListener);
				holder.brokeRB.setOnCheckedChangeListener(holder.radioOnCheckedChangeListener);
				holder.newRB.setChecked(getItem(position).getItemStatus() == eItemStatus.NEW);
				holder.refurbishedRB.setChecked(getItem(position).getItemStatus() == eItemStatus.REFURBISHED);
				holder.debitRB.setChecked(getItem(position).getDebitStatus() == eDebitStatus.DEBIT);
				holder.brokeRB.setChecked(getItem(position).getDebitStatus() == eDebitStatus.WITHOUT_DEBIT);
				// The radio options are hidden for a valid action whose activity has no products
				// and are shown in every other case, including a row with no action chosen yet.
				if (getItem(position).isValid() && !getItem(position).getTechActivity().isHaveProducts())
					holder.setOptionsVisibility(View.GONE);
				else
					holder.setOptionsVisibility(View.VISIBLE);
			}

			holder.spinnerItemSelectedListener.setIndex(position);
			// The listener may fire on the setSelection below and write the chosen spinner entry
			// back into this row's action.
			holder.selectedActionSP.setOnItemSelectedListener(holder.spinnerItemSelectedListener);

			boolean isActionSelected = getItem(position).getTechActivity() != null
					&& !AppUtils.isEmpty3(getItem(position).getTechActivity().getActivityId());

			if (isActionSelected) {
				holder.selectedActionSP.setVisibility(View.GONE);
				holder.selectedActionTV.setVisibility(View.VISIBLE);
			} else {
				holder.selectedActionSP.setVisibility(View.VISIBLE);
				holder.selectedActionTV.setVisibility(View.GONE);
				// Restores the spinner to the row's current activity, or to the first entry when
				// that activity is not in the filtered list.
				int actionIndex = TechActivity.getSelectionForId(tecActivities,
						getItem(position).getTechActivity() != null ? getItem(position).getTechActivity()
								.getActivityId() : null);
				if (actionIndex >= 0) {
					holder.selectedActionSP.setSelection(actionIndex);
				} else {
					holder.selectedActionSP.setSelection(0);
				}
			}

			// Before load-more is pressed, rows without an action show the button; after it is
			// pressed, no row shows it until the next reason load.
			holder.loadMoreBTN.setVisibility(showLoadMoreButton && !isActionSelected ? View.VISIBLE : View.GONE);

			return convertView;
		}

		private void setActionSpinnereWidth(Spinner spinner) {
			// setDropDownWidth exists only from API 16, so older devices keep the default dropdown
			// width while newer ones stretch it to the display width.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				Point size = new Point();
				activity.getWindowManager().getDefaultDisplay().getSize(size);
				spinner.setDropDownWidth(size.x);
			}
		}

		/**
		 * There is one listener per row view; the fade-out animation is built once, and its end
		 * handler removes whatever index is set at that moment.
		 */
		class DeleteClickListener implements View.OnClickListener {

			private int index;

			private Animation animation;

			public DeleteClickListener() {
				animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
				animation.setAnimationListener(new Animation.AnimationListener() {

					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						// The row is removed only after the fade ends; then the subclass is
						// notified and the rows and spinner filter are refreshed.
						techActionsList.remove(index);
						onDeleteAction();
						notifyDataSetChanged();
					}
				});
			}

			public void setIndex(int position) {
				index = position;
			}

			public void onClick(View v) {
				// Fades the button's parent view; the removal itself waits for the animation's end
				// callback.
				Log.v(TAG, "Title clicked, row " + index);
				((View) v.getParent()).startAnimation(animation);
			}
		}

		class RadioOnCheckedChangeListener implements RadioButton.OnCheckedChangeListener {

			private int index;

			public RadioOnCheckedChangeListener() {
			}

			public void setIndex(int value) {
				index = value;
			}

			/**
			 * Unchecked events are ignored so that only the newly selected button acts. Item
			 * status changes go to the subclass before the action is updated, so the callback can
			 * still read the old status, while debit changes are stored with no callback.
			 */
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked) {
					return;
				}
				switch (buttonView.getId()) {
				case R.id.newRB:
					if (getItem(index).getItemStatus() != eItemStatus.NEW) {
						onItemStatusChanged(getItem(index), eItemStatus.NEW);
						getItem(index).setItemStatus(eItemStatus.NEW);
					}
					break;
				case R.id.refurbishedRB:
					if (getItem(index).getItemStatus() != eItemStatus.REFURBISHED) {
						onItemStatusChanged(getItem(index), eItemStatus.REFURBISHED);
						getItem(index).setItemStatus(eItemStatus.REFURBISHED);
					}
					break;
				case R.id.debitRB:
					getItem(index).setDebitStatus(eDebitStatus.DEBIT);
					break;
				case R.id.brokeRB:
					getItem(index).setDebitStatus(eDebitStatus.WITHOUT_DEBIT);
					break;
				}
			}
		}

		class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

			private int index;

			public void setIndex(int position) {
				index = position;
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the chosen entry on the row's action even when its id is empty, but only
				// a real id triggers onActionSelected. The refresh that follows swaps the spinner
				// for the text view once an id is set.
				TechActivity activity = spinnerAdapter.getItem(position);
				getItem(index).setTechActivity(activity);
				if (!AppUtils.isEmpty3(activity.getActivityId())) {
					onActionSelected();
				}
				notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		}

		class OnLoadMoreClickListener implements View.OnClickListener {
			public void onClick(View v) {
				// The flag is read in getView, so the button disappears from rows as they are next
				// drawn.
				ActionsAdapter.this.onLoadMoreActivities();
				showLoadMoreButton = false;
			}
		}

		/**
		 * Its visible list is the outer activity list, while originalData keeps the unfiltered
		 * copy from the last dataChanged and filterGeneration decides which filter run may
		 * publish.
		 */
		class SpinnerAdapter extends ArrayAdapter<TechActivity> implements Filterable {

			private final List<TechActivity> filteredData;
			private final List<TechActivity> originalData;
			private int filterGeneration = 0;

			public SpinnerAdapter(Context context, int textViewResourceId, List<TechActivity> objects) {
				super(context, textViewResourceId, objects);
				this.filteredData = objects;
				originalData = new ArrayList<TechActivity>(objects.size());
			}

			public void dataChanged() {
				// Bumping the generation makes any filter already running discard its results, and
				// copying the current list makes it the new unfiltered source.
				filterGeneration++;
				originalData.clear();
				originalData.addAll(filteredData);
			};

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getCustomView(position, convertView, parent, false);
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				return getCustomView(position, convertView, parent, true);
			}

			private View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDownView) {
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
					ViewHolder holder = new ViewHolder();
					holder.textView = (TextView) convertView;
					convertView.setTag(holder);
				}

				ViewHolder holder = (ViewHolder) convertView.getTag();

				// In the dropdown, an entry with an empty name becomes a grey, centered, clickable
				// row showing the MoreActions string between dashes; the closed spinner shows the
				// plain name.
				if (isDropDownView) {
					// if it is drop down view selection
					if (!AppUtils.isEmpty3(getItem(position).getActivityName())) {
						holder.textView.setText(getItem(position).getActivityName());
						holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
						holder.textView.setGravity(-1);
						holder.textView.setClickable(false);
					} else {
						holder.textView.setText("-- " + getContext().getString(R.string.MoreActions) + " --");
						holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
						holder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
						holder.textView.setClickable(true);
					}
				} else {
					// if it is just a selected view
					holder.textView.setText(getItem(position).getActivityName());
				}
				return convertView;
			}

			@Override
			public Filter getFilter() {
				// Each call builds a new filter, and with it a new generation, so callers keep the
				// instance in order to set the done activities and run it.
				return new SpinnerFilter();
			}

			class ViewHolder {
				public TextView textView;
			}

			class SpinnerFilter extends Filter {

				List<String> doneActivitiesList;
				private final List<TechActivity> snapshot;
				private final int generation;

				public SpinnerFilter() {
					// Snapshotting on the calling thread means the filtering step, which the
					// Filter class runs on a worker thread, never reads originalData while it
					// changes.
					snapshot = new ArrayList<TechActivity>(originalData);
					generation = ++filterGeneration;
				}

				public void setDoneActivities(List<String> aDoneActivitiesList) {
					doneActivitiesList = aDoneActivitiesList;
				}

				@Override
				protected FilterResults performFiltering(CharSequence prefix) {
					FilterResults filteredResult = new FilterResults();
					List<TechActivity> valuesResults = new ArrayList<TechActivity>(snapshot.size());
					valuesResults.addAll(snapshot);
					for (TechActivity activity : snapshot) {
						if (doneActivitiesList.contains(activity.getActivityId())) {
							valuesResults.remove(activity);
						}	
					}
					filteredResult.values = valuesResults;
					filteredResult.count = valuesResults.size();
					return filteredResult;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// A newer filter or dataChanged has bumped the generation since this filter
					// was built, so these results are stale and are dropped.
					if (generation != filterGeneration) {
						return;
					}
					// Writes into the shared activity list in place, so the outer adapter's list
					// changes along with the spinner.
					filteredData.clear();
					filteredData.addAll((ArrayList<TechActivity>) results.values);
					notifyDataSetChanged();
				}
			}
		}

		class ViewHolder {
			public TextView selectedActionTV;
			public ImageButton deleteItemBTN;
			public RadioButton newRB;
			public RadioButton refurbishedRB;
			public RadioButton debitRB;
			public RadioButton brokeRB;
			public Spinner selectedActionSP;
			public Button loadMoreBTN;

			public RadioOnCheckedChangeListener radioOnCheckedChangeListener;
			public SpinnerItemSelectedListener spinnerItemSelectedListener;

			/**
			 * Used both when prices are off and by the per-row product check in getView.
			 */
			public void setOptionsVisibility(int visibility) {
				newRB.setVisibility(visibility);
				refurbishedRB.setVisibility(visibility);
				debitRB.setVisibility(visibility);
				brokeRB.setVisibility(visibility);
			}
		}

		/**
		 * Called after an animated delete removes a row and before the list refreshes.
		 */
		public abstract void onDeleteAction();

		public abstract void onActionSelected();

		public abstract void onItemStatusChanged(TechAction aTechAction, eItemStatus aItemStatus);

		/**
		 * Called when the load-more button is tapped, just before the button is hidden.
		 */
		public abstract void onLoadMoreActivities();

	}
}
