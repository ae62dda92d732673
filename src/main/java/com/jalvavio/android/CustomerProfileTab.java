/*
 * Shows a customer's profile as a list of labelled dropdowns and writes the chosen option IDs into
 * the AdditionalCustomerDetails object held by the parent tab activity. onCreate loads the
 * customer's profile row, the row labels and the option lists, and works out each dropdown's
 * starting selection. It then drops single-option dropdowns whose ID is blank and binds the list.
 * Three maps keyed by zero-based dropdown index hold the selected position, text and option ID.
 * The adapter's listeners update those maps, and setEditMode copies the IDs out when editing ends.
 * onResume takes the edit mode from the parent and calls into the adapter, so onCreate must have
 * built the adapter first.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.AdditionalCustomerDetails;
import com.jalvavio.BL.AppHash;
import com.jalvavio.Interfaces.ICustomerDetailsTabs;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomerProfileTab extends CustomerDetailsTabActivity implements ICustomerDetailsTabs {

	private Bundle extra;
	private CustomerDetailTabActivity parent;
	/**
	 * Rows from ProfileDescription.xml, one per dropdown in order; row i holds the label of
	 * dropdown number i+1.
	 */
	ArrayList<HashMap<String, String>> custProfDesc;
	/**
	 * One map per visible row, with "id" (one-based dropdown number as text), "Detail" (the
	 * customer's current value text) and "Desc" (the label); the adapter holds this same list, so
	 * removals in removeEmptySpinners change what is shown.
	 */
	private ArrayList<Map<String, String>> SelectedSpinnersData;
	/**
	 * These three maps are keyed by the zero-based dropdown index, which is the row's "id" minus
	 * one, and not by list position.
	 */
	private HashMap<Integer, Integer> selectedValuesOnSpinner;
	private HashMap<Integer,String> selectedStringsOnSpinner;
	private HashMap<Integer, String> selectedIdOut;
	private ListView listView;
	private CustomAdapter adapter;
	private AdditionalCustomerDetails additionalCustomerDetails;
	/**
	 * Option lists keyed by dropdown number as text ("1", "2", ...); prepList looks up keys "1"
	 * through data.size(), so the keys must run without gaps.
	 */
	private HashMap<String, List<spinnersData>> data;
	
	private boolean editMode = false;
	/**
	 * Each distinct Spinner view the adapter has bound, added once per view.
	 */
	List<Spinner> spinners = new ArrayList<Spinner>();
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	Log.i("CustomerProfileTab", "CustomerProfileTab");
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_profile);
		// prepList needs the extras, the list and the details object set here, and
		// removeEmptySpinners needs both the rows and data that prepList fills.
		initReference();

		prepList();
		String[] from = {"Detail", "Desc"};
		int[] to = {R.id.col1,R.id.col2};
		removeEmptySpinners();
		adapter = new CustomAdapter(this,R.layout.customer_profile_row, SelectedSpinnersData , from, to,data);
		
		listView.setAdapter(adapter);
	}
	
    @Override
    protected void onStart() {
    	super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
	protected void onResume() {
		super.onResume();
		// setEditMode calls into the adapter, which onCreate has already created by the time
		// onResume runs.
		setEditMode( ((CustomerDetailTabActivity) this.getParent()).editMode);
		
		((CustomerDetailTabActivity)this.getParent()).setTitles(getResources().getString(R.string._customer_profile), Utils.buildString(extra.getString("CustomerId"), "   ", extra.getString("CustomerName")),	"");
	}
	
	// Private Methods
	//***************
	
	private void initReference() {
		SelectedSpinnersData = new ArrayList<Map<String, String>>();
		listView = (ListView)findViewById(R.id.CustProfile_ListView);
	    extra = getIntent().getExtras();	    

	    // The parent's AdditionalCustomerDetails is reused so this tab edits the same object as
	    // the parent; when it has none, the parent is asked to create one.
	    parent = (CustomerDetailTabActivity) this.getParent();
	    additionalCustomerDetails = parent.additionalCustomerDetails;
	    if(additionalCustomerDetails == null)
	    	additionalCustomerDetails = parent.setNewAdditionalCustomerDetails();
	    spinners = new ArrayList<Spinner>();
	}
	
	/**
	 * Builds the rows and the starting selections. The profile row gives each dropdown's current
	 * value text under P1Name to P9Name, and the stored details, when readDataFromDb succeeds,
	 * give the current option ID instead.
	 */
	private void prepList() {		
		ArrayList<HashMap<String, String>>  list = new ArrayList<HashMap<String, String>>();
		custProfDesc = new ArrayList<HashMap<String, String>>();		
		
		String[] xmlTags = { "IDOut", "P1ID" ,"P1Name", "P2ID" ,"P2Name", "P3ID" ,"P3Name", "P4ID" ,"P4Name","P5ID","P5Name",
				"P6ID","P6Name","P7ID","P7Name","P8ID","P8Name","P9ID","P9Name"};
		
		String[] profDescTags = {"IDOut","Name"};
		
		// Read from the alternative .dat file when one is configured for the XML
		if(CSVUtils.isXmlHasAlternativeDatFile("CProfile.xml")){	
			// Searches column 0 of the alternative file for the customer ID. The result is used
			// only when exactly one row matches, and its columns are read by position in xmlTags
			// order, so the row needs at least 19 columns.
			List<String[]> heBrewRes = CSVUtils.CSVReadBasisMultipleSearch(CSVUtils.getXmlAlterativeDatFile("CProfile.xml"), new String[] { extra.getString("CustomerId") },new int[] {0}, 0);				
			HashMap<String, String> valuesMap = new HashMap<String, String>();
			if(heBrewRes.size() == 1)
			{
				for(int index = 0; index < xmlTags.length; index++) 
					valuesMap.put(xmlTags[index], heBrewRes.get(0)[index]);				
				list.add(valuesMap);
			}	
		}
		else
		{
			HashMap<String, String> search = new HashMap<String, String>();
			search.put("IDOut", extra.getString("CustomerId"));
			list = getDataFromXML("CProfile.xml", xmlTags, search);
		}
				
		custProfDesc = getDataFromXML("ProfileDescription.xml", profDescTags);
		
		HashMap<String, String> map = null;		
		// With no match or several matches the map stays empty, so every row's Detail becomes
		// null.
		if(list.size() == 1)
			map = list.get(0);
		else
			map = new HashMap<String, String>();
		
		SelectedSpinnersData.clear();
			
		data = getSpinnersData();
		selectedValuesOnSpinner = new HashMap<Integer, Integer>();
		selectedStringsOnSpinner = new HashMap<Integer,String>();
		selectedIdOut = new HashMap<Integer, String>();
				
		if(additionalCustomerDetails.readDataFromDb(extra.getString("CustomerId"),this))
		{
			for (int index = 0; index < data.size(); index++) {		
				int rowPos = 0;
				// Compares each option's ID with the stored ID for this index; there is no break,
				// so if several options share that ID the last one is kept. A dropdown with no
				// match gets no map entries.
				for (rowPos = 0; rowPos < data.get(Integer.toString(index + 1)).size(); rowPos++) {		
					if (data.get(Integer.toString(index + 1)).get(rowPos).idOut.equals(additionalCustomerDetails.getIdoutOfSpinnerByLocation(index))) {
						
						selectedValuesOnSpinner.put(index, rowPos);
						selectedStringsOnSpinner.put(index, data.get(Integer.toString(index + 1)).get(rowPos).Value);
						selectedIdOut.put(index, data.get(Integer.toString(index + 1)).get(rowPos).idOut);
					}					
				}
			}
			
			// One row per description. For example, index 3 gives id "3", Detail from P3Name and
			// Desc from the third description.
			for (int index = 1; index <= custProfDesc.size(); index++) {

				HashMap<String, String> cMap = null;
				cMap = new HashMap<String, String>();
				cMap.put("id", "" + index);
				cMap.put("Detail", map.get("P" + index + "Name"));
				cMap.put("Desc", custProfDesc.get(index - 1).get("Name"));
				SelectedSpinnersData.add(cMap);
			}
		}
		else
		{
			// Defaults of position 0 and empty text and ID for every dropdown; the text match
			// below overwrites them where it finds an option.
			for (int i = 0; i < data.size(); i++)
			{
				selectedValuesOnSpinner.put(i, 0);
				selectedStringsOnSpinner.put(i, "");
				selectedIdOut.put(i, "");
			}
			
			for (int index = 1; index <= custProfDesc.size(); index++) {

				HashMap<String, String> cMap = null;
				cMap = new HashMap<String, String>();
				cMap.put("id", "" + index);
				cMap.put("Detail", map.get("P" + index + "Name"));
				cMap.put("Desc", custProfDesc.get(index - 1).get("Name"));
				SelectedSpinnersData.add(cMap);
			}
					
			// Matches the profile's value text against the option texts, both trimmed, and the
			// first equal option wins. For example, Detail " Retail " against option 2 valued
			// "Retail" records position 2, that option's ID and "Retail". A null Detail never
			// matches, so its defaults stay.
			for (int i = 0; i < SelectedSpinnersData.size(); i++) 
			{
				String spinnerId = SelectedSpinnersData.get(i).get("id");
				int indexSpinner = Integer.parseInt(spinnerId) - 1 ;
				String currStr = SelectedSpinnersData.get(i).get("Detail");
				if(currStr != null)
					currStr = currStr.trim();
				
				for (int j = 0; j < data.get(spinnerId).size(); j++) 
				{
					if(data.get(spinnerId).get(j).Value.trim().equals(currStr))
					{
						selectedIdOut.put(indexSpinner, data.get(spinnerId).get(j).idOut);
						selectedValuesOnSpinner.put((indexSpinner), j);
						selectedStringsOnSpinner.put((indexSpinner), currStr);
						break;
					}
				}				
			}
		}
	}
		
	/**
	 * Removes, through the iterator so the list can change while it is walked, each row whose
	 * option list has exactly one entry with an ID that AppUtils.isEmpty3 flags. Every row id must
	 * have a list in data. The selection maps keep entries for removed rows, so setEditMode still
	 * copies them.
	 */
	private void removeEmptySpinners()
	{
		Iterator<Map<String,String>> i = SelectedSpinnersData.iterator();
		while (i.hasNext())
		{
			String id = i.next().get("id");
			List<spinnersData> spinnerDataList = data.get(id);
			if(spinnerDataList.size() == 1 && AppUtils.isEmpty3(spinnerDataList.get(0).idOut))
			   i.remove();
		}
	}
	/**
	 * Groups the rows of pda_CustomerProperties.dat (key, option ID, text) into one list per key.
	 * Rows with the same key must be adjacent; a key that appears again later replaces its earlier
	 * list. For example, (1,A,x),(1,B,y),(2,C,z) gives {"1":[A,B], "2":[C]}.
	 */
	public HashMap<String, List<spinnersData>> getSpinnersData() {
		
		HashMap<String, List<spinnersData>> map = new HashMap<String, List<spinnersData>>();
		
		List<String[]> csvFile = CSVUtils.CSVReadAllBasis("pda_CustomerProperties.dat");
		// A blank sentinel row forces a key change after the real rows, so the last group is
		// stored; the sentinel's own group is never put. With an empty file the sentinel is the
		// only row, and the map comes back empty.
		csvFile.add(new String[]{"","",""});
		
		spinnersData data = null;
		List<spinnersData> list = new ArrayList<spinnersData>();
		String currentSpinner = csvFile.get(0)[0];
		for (String[] rvCols: csvFile) {			
			if (currentSpinner.equals(rvCols[0])) 
			{
				data = new spinnersData();
				data.idOut = rvCols[1];
				data.Value = rvCols[2];
				list.add(data);
			}
			else 
			{
				map.put(currentSpinner, list);				
				list = new ArrayList<spinnersData>();				

				data = new spinnersData();
				currentSpinner = rvCols[0];
				data.idOut = rvCols[1];
				data.Value = rvCols[2];
				list.add(data);
			}
		}
		// Drops the sentinel from the row list; the map is already complete.
		csvFile.remove(csvFile.size()-1);
		return map;
	}
	
	/**
	 * notifyDataSetChanged rebinds the rows, so each spinner's enabled state follows the new mode.
	 * On leaving edit mode, indices 0 to 8 are copied into the nine fields, and an index with no
	 * entry yields null.
	 */
	public void setEditMode(boolean editMode)
	{
	  	this.editMode = editMode;
	  	adapter.notifyDataSetChanged();
	  	if(!this.editMode)
	  	{	
	  		if (data.size() > 0) 
	  		{
	  			additionalCustomerDetails.sectorSpinner = selectedIdOut.get(0);
	  			additionalCustomerDetails.marketSpinner = selectedIdOut.get(1);
	  			additionalCustomerDetails.locationSpinner = selectedIdOut.get(2);
	  			additionalCustomerDetails.settlementSpinner = selectedIdOut.get(3);
	  			additionalCustomerDetails.storeGroundSpinner = selectedIdOut.get(4);
	  			additionalCustomerDetails.salesMonthlySpinner = selectedIdOut.get(5);
	  			additionalCustomerDetails.data7Spinner = selectedIdOut.get(6);
	  			additionalCustomerDetails.data8Spinner = selectedIdOut.get(7);
	  			additionalCustomerDetails.data9Spinner = selectedIdOut.get(8);
	  		}
	  	}
	}
	
	// XML Methods
	//***********
	private ArrayList<HashMap<String, String>> getDataFromXML(String fileName, String[] tags, HashMap<String, String> search) {
		return Utils.ReadXml(fileName, tags, search);
	}

	private ArrayList<HashMap<String, String>> getDataFromXML(String fileName, String[] tags) {
		return Utils.ReadXml(this, fileName, tags, true);
	}
	
	// Inner Classes
	//************
	
	private class CustomAdapter extends SimpleAdapter {
	private  ArrayList<Map<String, String>> SelectedDetails;
	private  HashMap<String, List<spinnersData>> spinnerDataValues;
	LayoutInflater inflater;
	private Context context;

	public CustomAdapter(Context context,  int layout_id, ArrayList<Map<String,String>> Details,
		String[] from, int[] to,HashMap<String, List<spinnersData>> data) {
			super(context,Details, layout_id, from, to);
			inflater = LayoutInflater.from(context);
			this.context = context;
			this.SelectedDetails = Details;
			this.spinnerDataValues = data;
	}

	public Object getItem(int position) {
		// Returns the position itself, not the row map.
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		// Recycled views are reused, but each bind gives the spinner a new option adapter and
		// listener for the current row.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	    	    	         
		    view = inflater.inflate(R.layout.customer_profile_row,null); 
		}
		
		TextView desc = (TextView)view.findViewById(R.id.col1);
		final Spinner detail = (Spinner) view.findViewById(R.id.col2);
		
		desc.setText(SelectedDetails.get(position).get("Desc"));
		
		ArrayAdapter<spinnersData> adapter = new ArrayAdapter<spinnersData>(CustomerProfileTab.this,android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);			

		final String rowId = SelectedDetails.get(position).get("id");
		final int spinnerIndex = Integer.parseInt(rowId) - 1;
		List<spinnersData> list = spinnerDataValues.get(rowId);
		
		if(list != null)
		{			
			for(spinnersData spinnerDataRow : list)
					adapter.add(spinnerDataRow);			
		}
		
		// Spinner does not override equals, so this is an identity check, and a recycled spinner
		// is not added twice.
		if(!spinners.contains(detail))
			spinners.add(detail);
		
		detail.setAdapter(adapter);
		// The listener is set before setSelection so the selection made below is reported back
		// into the maps. The maps are keyed by the row's zero-based spinner index.
		detail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View selectedView,
					int itemPosition, long itemId) {			
				spinnersData obj = (spinnersData)(detail.getAdapter().getItem(itemPosition));
				
				selectedIdOut.put(spinnerIndex, obj.idOut);
				selectedValuesOnSpinner.put(spinnerIndex, detail.getSelectedItemPosition());
				selectedStringsOnSpinner.put(spinnerIndex, detail.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {	
				
			}
		});
		
		// A dropdown with no recorded position is left without an explicit selection.
		if(selectedValuesOnSpinner.get(spinnerIndex) != null)
			detail.setSelection(selectedValuesOnSpinner.get(spinnerIndex));
		
		// Enabled only in edit mode and while AppHash reports OnlyContactDetailsEditable as 0.
		if (editMode && AppHash.Instance().OnlyContactDetailsEditable==0)
			detail.setEnabled(true);
		else detail.setEnabled(false);

		return view;
	}
}
	
	/**
	 * One dropdown option: idOut is the ID saved into the details, and Value is the text; toString
	 * returns Value, so the ArrayAdapter shows it.
	 */
	public class spinnersData
	{		
		public String idOut;
		public String Value;
		
	    public String toString() {
	        return Value;
	    }

	}

	@Override
	public void saveValues() {
		setEditMode(false);
	}
}
