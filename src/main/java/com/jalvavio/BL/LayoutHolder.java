/*
 * Holds a screen's title, subtitle and value text views, and keeps the visibility and alignment of
 * the title and subtitle in step with their text. setContentViewLayout installs the layout and
 * looks the views up when the holder was built with views. findViews looks them up again and
 * attaches one shared TextWatcher through bindTextWatcher. The listener passed in is cast to
 * Activity for every lookup, so it must be an Activity.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.android.R;
import app.callbacks.ScreenListener;

public class LayoutHolder {

	protected TextView titleView;
	protected TextView subtitleView;
	protected LinearLayout layout;
	protected TextView valueView;
	private ScreenListener activity;
	private boolean withViews;
	private int state = 0;

	public static void prepareWindow(android.app.Activity activity) {
	}

	public LayoutHolder(ScreenListener activity, boolean withViews, boolean useFormat) {
		this.activity = activity;
		this.withViews = withViews;
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void setContentViewLayout(int id) {
		// The no-title feature must be requested before setContentView, and any exception from the
		// request is ignored so the layout is still set.
		try {
			((Activity) activity).requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {

		}
		((Activity) activity).setContentView(id);
		if (withViews) {

			// Title and subtitle are searched inside the remarkViews group rather than the whole
			// window, and that group is used without a null check, so the layout must contain it.
			valueView = (TextView) ((Activity) activity).findViewById(R.id.orderRemarks);
			ViewGroup ll = (ViewGroup) ((Activity) activity).findViewById(R.id.remarkViews);

			titleView = (TextView) ll.findViewById(R.id.textTitle);
			subtitleView = (TextView) ll.findViewById(R.id.textSubtitle);

		} else {
			// Without views every reference is cleared, so each getter returns null.
			titleView = null;
			valueView = null;
			layout = null;
			subtitleView = null;
		}
		AppSettings appSettings = AppSettings.getInstance();
		boolean autoPrint = appSettings.autoPrint;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getSubtitleView() {
		return subtitleView;
	}

	public LinearLayout getLayout() {
		return layout;
	}

	public TextView getValueView() {
		return valueView;
	}

	public void findViews() {
		if (withViews) {
			valueView = (TextView) ((Activity) activity).findViewById(R.id.orderRemarks);
			ViewGroup ll = (ViewGroup) ((Activity) activity).findViewById(R.id.remarkViews);
			// A failed lookup keeps the earlier reference instead of overwriting it with null.
			TextView title = (TextView) ll.findViewById(R.id.textTitle);
			if (title != null)
				titleView = title;
			TextView subtitle = (TextView) ll.findViewById(R.id.textSubtitle);
			if (subtitle != null)
				subtitleView = subtitle;

			bindTextWatcher(valueView, titleView, subtitleView, ll);

		}
	}

	/**
	 * One watcher serves all three views, so editing any of them recomputes the layout from the
	 * current title and subtitle text only. valueView may be null, but titleView and subtitleView
	 * must not be. The layout is recomputed only after a text change, not when the watcher is
	 * attached.
	 */
	public static void bindTextWatcher(final TextView valueView, final TextView titleView, final TextView subtitleView,
			final ViewGroup container) {
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Text made only of whitespace counts as empty.
				boolean value = titleView.getText().toString().trim().length() > 0;
				boolean subvalue = subtitleView.getText().toString().trim().length() > 0;

				if (container != null)
					if (value == false && subvalue == false)
						container.setVisibility(View.GONE);
					else
						container.setVisibility(View.VISIBLE);
				// Example: title "Total" with a blank subtitle hides the subtitle and centres the
				// title. When both are filled, the title goes left and the subtitle right, both
				// shown. When both are blank, the last branch also runs, leaving both visible
				// while the container is hidden.
				if (value && !subvalue) {
					subtitleView.setVisibility(View.GONE);
					titleView.setVisibility(View.VISIBLE);
					titleView.setGravity(Gravity.CENTER_HORIZONTAL);
				} else if (!value && subvalue) {
					titleView.setVisibility(View.GONE);
					subtitleView.setVisibility(View.VISIBLE);
					subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					titleView.setGravity(Gravity.LEFT);
					subtitleView.setGravity(Gravity.RIGHT);
					subtitleView.setVisibility(View.VISIBLE);
					titleView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		};
		if (valueView != null)
			valueView.addTextChangedListener(textWatcher);
		titleView.addTextChangedListener(textWatcher);
		subtitleView.addTextChangedListener(textWatcher);
	}

}
