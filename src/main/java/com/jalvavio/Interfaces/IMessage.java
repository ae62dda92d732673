/*
 * Serializable, searchable message that binds to a CustomerMessagesActivity ViewHolder, opens its
 * details from a parent Activity and exposes a Date for comparison.
 */
package com.jalvavio.Interfaces;

import android.app.Activity;

import com.jalvavio.android.CustomerMessagesActivity;

import java.io.Serializable;
import java.util.Date;

public interface IMessage extends Serializable, ISearchableRecord{

	public Date GetComparableDate();

	public void SetView(CustomerMessagesActivity.ViewHolder holder);

	public void ShowDetailsActivity(Activity parent);

}
