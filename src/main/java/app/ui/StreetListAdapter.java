/*
 * Street adapter created with the dialog as outer instance; a row click forwards its position to
 * the dialog's selectStreet.
 */
package app.ui;

import android.app.Activity;

import java.util.List;

class StreetListAdapter extends AddressDialog.StreetAdapter
{
	final AddressDialog dialog;

	StreetListAdapter(AddressDialog dialog, Activity context, List<Object> items)
	{
		dialog.super(context, items);
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int position)
	{
		dialog.selectStreet(position);
	}
}
