/*
 * An ExpandableListView whose taps on group headers are swallowed, so groups open only through
 * ExpandGroup, which leaves at most one group expanded after each call.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// Returning true marks the click as handled, so the default expand or collapse on
				// tap never runs.
				return true;
			}
		});
	}

	/**
	 * Toggles one group. If group 2 was open, every group collapses and false is returned. If it
	 * was closed, it opens alone and true is returned.
	 */
	public boolean ExpandGroup(final int groupPosition) {
		boolean isExpanded = isGroupExpanded(groupPosition);

		for (int i = 0; i < getCount(); i++) {
			collapseGroup(i);
		}

		if (!isExpanded) {
			expandGroup(groupPosition);
		}

		return !isExpanded;
	}
}
