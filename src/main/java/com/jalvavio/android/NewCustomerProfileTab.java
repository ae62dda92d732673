/*
 * Shows the customer profile tab as a list of profile questions. The question names come from
 * ProfileDescription.xml, and the answer options are grouped from the rows of
 * pda_CustomerProperties.dat. prepList fills the row list and the selection maps, and
 * CustomerProfileAdapter receives them. FillCustomer later reads the IdOut values stored for rows
 * 0 to 8 into profile ids 1 to 9. onCreate must call initReference before prepList, because
 * prepList appends to the list that initReference creates.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.BL.SpinnersData;
import com.jalvavio.Interfaces.INewCustomerEstablisher;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.adapters.CustomerProfileAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCustomerProfileTab extends CustomerDetailsTabActivity implements INewCustomerEstablisher
{
	private ListView listView;
	private CustomerProfileAdapter adapter;
	private ArrayList<HashMap<String, String>> custProfDesc;
	private HashMap<String, List<SpinnersData>> data;
	/**
	 * Keyed by row index, starting at 0 for every option group in data. Passed to the adapter
	 * together with selectedIdOut.
	 */
	private HashMap<Integer, Integer> selectedValuesOnSpinner;
	private HashMap<Integer, String> selectedStringsOnSpinner;
	/**
	 * Row index to the chosen option's IdOut, starting as "" for every group. FillCustomer reads
	 * this map.
	 */
	private HashMap<Integer, String> selectedIdOut;
	private ArrayList<Map<String, String>> SelectedSpinnersData;

	private boolean m_IsActivityCreated = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
						
		setContentView(R.layout.customer_profile );
		
		initReference();

		prepList();

		adapter = new CustomerProfileAdapter(this, R.layout.customer_profile_row, SelectedSpinnersData, data,
				selectedIdOut, selectedValuesOnSpinner);
		listView.setAdapter(adapter);
		
		m_IsActivityCreated = true;
		
	}
	
	@Override
	protected void onResume() {		
		super.onResume();		
		((NewCustomerEstablishmentTabActivity)getParent()).SetBottomTitle( getString(R.string.profile) );
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Forces portrait orientation each time the activity starts.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	}

	private void prepList()
	{

		custProfDesc = Utils.ReadXml("ProfileDescription.xml", new String[]
		{ "IDOut", "Name" });

		data = getSpinnersData();
		selectedValuesOnSpinner = new HashMap<Integer, Integer>();
		selectedStringsOnSpinner = new HashMap<Integer, String>();
		selectedIdOut = new HashMap<Integer, String>();
		// Creates one entry per option group in data, not per description row, so the two counts
		// can differ.
		for (int i = 0; i < data.size(); i++)
		{
			selectedValuesOnSpinner.put(i, 0);
			selectedStringsOnSpinner.put(i, "");
			selectedIdOut.put(i, "");
		}

		// Row ids are 1-based text: the first description becomes {"id": "1", "Desc": its Name}.
		for (int i = 1; i <= custProfDesc.size(); i++)
		{
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("id", "" + i);
			item.put("Desc", custProfDesc.get(i - 1).get("Name"));
			SelectedSpinnersData.add(item);
		}

	}

	/**
	 * Groups consecutive CSV rows by their first column into lists of (idOut, Value). For rows
	 * A,x,1 / A,y,2 / B,z,3 the result is A→[x,y] and B→[z]. A key that comes back after another
	 * key replaces its earlier group through put. If the file has no rows, the sentinel alone
	 * matches current and the map stays empty.
	 */
	public static HashMap<String, List<SpinnersData>> getSpinnersData()
	{
		HashMap<String, List<SpinnersData>> data = new HashMap<String, List<SpinnersData>>();

		List<String[]> strings = CSVUtils.CSVReadAllBasis("pda_CustomerProperties.dat");
		// Sentinel row so the last group gets flushed into the map
		strings.add(new String[]
		{ "", "", "" });
		List<SpinnersData> currentlist = new ArrayList<SpinnersData>();
		String current = strings.get(0)[0];

		for (String[] string : strings)
		{
			if (current.equals(string[0]))
			{
				SpinnersData temp = new SpinnersData();
				temp.idOut = string[1];
				temp.Value = string[2];
				currentlist.add(temp);
			}
			else
			{
				// A key change closes the group so far under its key and starts a new list with
				// the current row.
				data.put(current, currentlist);
				currentlist = new ArrayList<SpinnersData>();
				SpinnersData temp = new SpinnersData();
				current = string[0];
				temp.idOut = string[1];
				temp.Value = string[2];
				currentlist.add(temp);

			}
		}
		// Takes the sentinel back out of the list that was read.
		strings.remove(strings.size() - 1);

		return data;

	}

	private void initReference()
	{

		SelectedSpinnersData = new ArrayList<Map<String, String>>();
		listView = (ListView) findViewById(R.id.CustProfile_ListView);

	}

	@Override
	public void FillCustomer(NewCustomerEstablishment newCustomerEstablishment)
	{
		if(m_IsActivityCreated){
			// Rows with no entry in the map give an empty profile id.
			newCustomerEstablishment.setProfile1Id(selectedIdOut.containsKey(0) ? selectedIdOut.get(0) : "");
			newCustomerEstablishment.setProfile2Id(selectedIdOut.containsKey(1) ? selectedIdOut.get(1) : "");
			newCustomerEstablishment.setProfile3Id(selectedIdOut.containsKey(2) ? selectedIdOut.get(2) : "");
			newCustomerEstablishment.setProfile4Id(selectedIdOut.containsKey(3) ? selectedIdOut.get(3) : "");
			newCustomerEstablishment.setProfile5Id(selectedIdOut.containsKey(4) ? selectedIdOut.get(4) : "");
			newCustomerEstablishment.setProfile6Id(selectedIdOut.containsKey(5) ? selectedIdOut.get(5) : "");
			newCustomerEstablishment.setProfile7Id(selectedIdOut.containsKey(6) ? selectedIdOut.get(6) : "");
			newCustomerEstablishment.setProfile8Id(selectedIdOut.containsKey(7) ? selectedIdOut.get(7) : "");
			newCustomerEstablishment.setProfile9Id(selectedIdOut.containsKey(8) ? selectedIdOut.get(8) : "");
		}else{
			newCustomerEstablishment.setProfile1Id("");
			newCustomerEstablishment.setProfile2Id("");
			newCustomerEstablishment.setProfile3Id("");
			newCustomerEstablishment.setProfile4Id("");
			newCustomerEstablishment.setProfile5Id("");
			newCustomerEstablishment.setProfile6Id("");
			newCustomerEstablishment.setProfile7Id("");
			newCustomerEstablishment.setProfile8Id("");
			newCustomerEstablishment.setProfile9Id("");
		}		
	}

	@Override
	public boolean IsActivityCreated()
	{
		return m_IsActivityCreated;
	}

	@Override
	public boolean IsInsertedDataValid(Context context)
	{
		// This tab accepts any selection, including none.
		return true;
	}
}
