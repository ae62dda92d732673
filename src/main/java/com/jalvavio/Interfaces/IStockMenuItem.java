package com.jalvavio.Interfaces;

import android.app.Activity;

/**
 * Menu entry that publishes a display member and starts itself from a parent Activity.
 */
public interface IStockMenuItem extends IDisplayMemberPublisher {

	void Lunch(Activity parentActivity);

}
