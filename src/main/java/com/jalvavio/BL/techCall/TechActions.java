/*
 * Holds the list of lines for a tech call. Lines made by addNewEmptyAction or loadActions are
 * anonymous TechActions whose onDataChanged forwards to this list's abstract onDataChanged, so a
 * setter on any of them notifies the list's owner. getTotalPrice sums every line, and lines
 * without an activity add zero. save and insertIntoStock act only on lines that pass isValid.
 * loadActions rebuilds lines from TechLines rows written by TechAction.save.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.BL.techCall.TechAction.eDebitStatus;
import com.jalvavio.BL.techCall.TechAction.eItemStatus;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.vending.Common.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class TechActions extends LinkedList<TechAction> {
	private static final long serialVersionUID = 1L;

	/**
	 * The new line has no activity and NEW items, so it stays invalid until an activity is set;
	 * adding it does not fire onDataChanged.
	 */
	public void addNewEmptyAction(eDebitStatus debitStatus) {
		add(new TechAction(null, eItemStatus.NEW, debitStatus) {
			private static final long serialVersionUID = 1L;

			@Override
			public void onDataChanged() {
				TechActions.this.onDataChanged();
			}

		});
	}

	public abstract void onDataChanged();

	public double getTotalPrice() {
		double totalPrice = 0;
		for (TechAction techAction : this) {
			totalPrice += techAction.getTotalPrice();
		}
		return totalPrice;
	}

	/**
	 * Skips null lines and lines with a missing or empty activity id; duplicate ids are kept.
	 */
	public List<String> getDoneActivitiesId() {
		List<String> doneActivitiesId = new ArrayList<String>();
		for (TechAction techAction : this) {
			if (techAction != null && techAction.getTechActivity() != null
					&& techAction.getTechActivity().getActivityId() != null
					&& techAction.getTechActivity().getActivityId().length() > 0)
				doneActivitiesId.add(techAction.getTechActivity()
						.getActivityId());
		}
		return doneActivitiesId;
	}

	public boolean isNotEmpty() {
		for (TechAction techAction : this) {
			if (techAction.isValid()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty list counts as complete; otherwise only the last line is tested, with the same rule
	 * as isValid.
	 */
	public boolean isLastActionComplete() {
		return size() == 0
				|| ((get(size() - 1).getTechActivity() != null && !Utils
						.IsStringEmptyOrNull(get(size() - 1).getTechActivity()
								.getActivityId())));
	}

	/**
	 * Stops at the first failed insert and returns false; the lines already written stay in
	 * TechLines.
	 */
	public boolean save(Context context, long headerId) {
		for (TechAction techAction : this) {
			if (techAction.isValid()) {
				if (techAction.save(context, headerId) == -1) {
					return false;
				}
			}
		}
		return true;
	}

	public void insertIntoStock(Context context, long headerId) {
		for (TechAction techAction : this) {
			if (techAction.isValid()) {
				techAction.insertIntoStock(context, headerId);
			}
		}
	}

	/**
	 * Appends to the current contents without clearing them. Statuses are mapped back from the
	 * stored ordinals, so an out-of-range value throws ArrayIndexOutOfBoundsException.
	 */
	public void loadActions(Context context, String techCallId) {
		String sql = "SELECT "
				+ " * "
				+ " FROM "
				+ "	TechLines "
				+ " WHERE "
				+ "	TechLines.headerId = '" + String.valueOf(techCallId).replace("'", "''") + "'";

		Cursor ordersCursor = DBHelper.runSQLAndReturnCusrsor(DBHelper.GetDBInstance(context), sql);
		try {
		ordersCursor.moveToFirst();
		while (!ordersCursor.isAfterLast()) {
			String techActivityId = ordersCursor.getString(ordersCursor
					.getColumnIndex("techActivityId"));
			eItemStatus eItemStatus = com.jalvavio.BL.techCall.TechAction.eItemStatus
					.values()[ordersCursor.getInt(ordersCursor
					.getColumnIndex("itemStatus"))];
			eDebitStatus eDebitStatus = com.jalvavio.BL.techCall.TechAction.eDebitStatus
					.values()[ordersCursor.getInt(ordersCursor
					.getColumnIndex("debitStatus"))];
			// getActivity returns null when the id is no longer in the activity file, which gives
			// a line that isValid rejects.
			TechActivity techActivity = TechActivity
					.getActivity(techActivityId);
			add(new TechAction(techActivity, eItemStatus, eDebitStatus) {

				private static final long serialVersionUID = 1L;

				@Override
				public void onDataChanged() {
					TechActions.this.onDataChanged();
				}

			});
			ordersCursor.moveToNext();
		}
		} finally {
			// Runs even when reading a row throws.
			ordersCursor.close();
		}

	}

}
