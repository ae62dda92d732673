/*
 * Shows a list of rows, each a description label beside a spinner of SpinnersData options. The row
 * at position p takes its label from SelectedDetails at p and its options from spinnerDataValues
 * under the key p+1 as a string. Each choice is written into two maps supplied by the caller,
 * keyed by row position: the chosen idOut and the chosen spinner index. When a row is bound again,
 * the saved index is used to restore the spinner's selection.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.SpinnersData;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerProfileAdapter extends BaseAdapter {

	/**
	 * One map per row; only the "Desc" entry is read, for the label.
	 */
	private ArrayList<Map<String, String>> SelectedDetails;
	private ArrayList<Spinner> spinners = new ArrayList<Spinner>();
	private Context context;
	private HashMap<String, List<SpinnersData>> spinnerDataValues;
	/**
	 * Shared with the caller, which reads the idOut chosen for each row position.
	 */
	private HashMap<Integer, String> selectedIdOut;
	/**
	 * Spinner index chosen for each row position, written on selection and read back on each bind.
	 */
	private HashMap<Integer, Integer> selectedValuesOnSpinner;

	public CustomerProfileAdapter(Context context,
			int textViewResourceId, ArrayList<Map<String, String>> SelectedDetails,
			HashMap<String, List<SpinnersData>> spinnerDataValues,
			HashMap<Integer, String> selectedIdOut,
			HashMap<Integer, Integer> selectedValuesOnSpinner) 
	{
		super();
		LayoutInflater.from(context);
		this.context = context;	
		this.SelectedDetails=SelectedDetails;		
		this.spinnerDataValues=spinnerDataValues;
		this.selectedIdOut = selectedIdOut;
		this.selectedValuesOnSpinner = selectedValuesOnSpinner;

	}

	public Object getItem(int i) 
	{
		// The item for a row is simply its position.
		return i;
	}

	public long getItemId(int i)
	{

		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View row = convertView;
		if (row == null) 
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.customer_profile_row, null);
		}

		TextView C1 = (TextView) row.findViewById(R.id.col1);
		final Spinner detail=(Spinner)row.findViewById(R.id.col2);
		
		// A missing row or missing "Desc" entry leaves the label empty.
		try
		{
			C1.setText(SelectedDetails.get(position).get("Desc"));
		}
		catch (Exception ex) { C1.setText(""); }
		

		// A new options adapter is made on every bind, so a recycled spinner never keeps the
		// options of another row.
		ArrayAdapter<SpinnersData> adapter = new ArrayAdapter<SpinnersData>(context,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		
			// Keys are one-based strings: position 0 reads key "1", position 2 reads key "3"; with
			// no list under that key, the spinner stays empty.
			List<SpinnersData> data=	spinnerDataValues.get(Integer.toString(position+1));
		
			if(data!=null)
			{
					for(SpinnersData key:data)
						{	
							adapter.add(key);
						}
			}
			
			// Each distinct spinner view is recorded once, even when it is bound again.
			if(!spinners.contains(detail))
				spinners.add(detail);
			
			detail.setAdapter(adapter);
			detail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){



			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				
				// The chosen option is read from the spinner's own adapter, and both maps are
				// keyed by the row position captured at bind time.
				SpinnersData item = (SpinnersData) detail.getAdapter().getItem(pos);
				selectedIdOut.put(position, item.idOut);
				selectedValuesOnSpinner.put(position,detail.getSelectedItemPosition());

			}
			
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}

			});	
			
			// The spinner returns to the saved index only when one exists for this row; otherwise
			// it keeps the default selection.
			if(selectedValuesOnSpinner.get(position)!=null )
				detail.setSelection(selectedValuesOnSpinner.get(position));
			detail.setEnabled(true);
		
		return row;
	}

	@Override
	public int getCount() 
	{
		// The row count is the number of keys in spinnerDataValues.
		return spinnerDataValues.size();
	}

	

}
