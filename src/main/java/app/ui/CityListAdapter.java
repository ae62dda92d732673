/*
 * City adapter bound to a dialog through inner-class constructor syntax; a row click calls
 * selectCity with fillStreet false.
 */
package app.ui;

import android.app.Activity;

import java.util.List;

class CityListAdapter extends AddressDialog.CityAdapter
{
	final AddressDialog dialog;

	CityListAdapter(AddressDialog dialog, Activity context, List<Object> items)
	{
		dialog.super(context, items);
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int position)
	{
		dialog.selectCity(position, false);
	}

}
