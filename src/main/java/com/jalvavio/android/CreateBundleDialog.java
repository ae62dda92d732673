/*
 * Shows a dialog that creates a bundle from bundle groups the user picks for a document. On
 * creation it wires the views, then loads the groups in a background task with a progress dialog
 * and binds them to the list when loading ends. The list adapter and the row clicks share the same
 * `m_BundlesGroups` list: a click flips a group's selected flag, and the rows redraw their
 * checkboxes from it. Save checks that the name is not blank and that at least one group is
 * selected. It then creates the bundle in the background, hands the result to the abstract
 * `OnCreateBundleGroupInstance`, and dismisses.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.BundleGroup;
import com.jalvavio.BL.BundleGroupInstance;
import com.jalvavio.BL.BundleManager;
import com.jalvavio.BL.Document;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CreateBundleDialog extends AutoFitDialog {

	private final Activity m_Activity;
	private final Document m_Document;
	private List<BundleGroup> m_BundlesGroups;
	private EditText m_NameEditText;
	private ListView m_ListView;
	private Button m_CancelButton;
	private Button m_SaveButton;
	
	public CreateBundleDialog(Activity activity, Document doc) {
		super(activity);
		m_Activity = activity;
		m_Document = doc;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The views must be resolved first, because setAdapter, run when loading ends, uses
		// m_ListView.
		initReferences();
		loadBundlesGroupsAsync();
	}

	private void loadBundlesGroupsAsync() {
		AsyncTaskWithProgressDialog<Void, Void, List<BundleGroup>> asyncTask = 
				new AsyncTaskWithProgressDialog<Void, Void, List<BundleGroup>>(m_Activity, false, m_Activity.getString(R.string.loading_)) {
					@Override
					protected List<BundleGroup> doInBackground(Void... params) {
						// Runs off the UI thread; the resulting list is stored and bound only in
						// onPostExecute, on the UI thread.
						return BundleManager.loadBundleGroups(m_Document);
						
					}
					
					@Override
					protected void onPostExecute(List<BundleGroup> bundlsGroups) {
						super.onPostExecute(bundlsGroups);
						m_BundlesGroups = bundlsGroups;
						setAdapter();
						
					}

					
				};
				
				asyncTask.execute();
		
	}

	private void initReferences() {
		m_NameEditText = (EditText) findViewById(R.id.NameEditText);
		m_ListView = (ListView) findViewById(R.id.listView);
		m_CancelButton = (Button) findViewById(R.id.Cancel);
		m_SaveButton = (Button) findViewById(R.id.Save);
		
		
		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
		m_SaveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(isValid())
					createBundleAsyncAndDismis();
				
				
			}
		});
		
		
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Flips the model's flag rather than the checkbox; after the refresh, getView sets
				// the checkbox from IsSelected.
				m_BundlesGroups.get(position).setIsSelected(!m_BundlesGroups.get(position).IsSelected());
				((ArrayAdapter<?>) m_ListView.getAdapter()).notifyDataSetChanged();
				
			}});
		
	}
	
	/**
	 * Builds a new list of the selected groups, in list order; this runs both for the Save check
	 * and again in the background task.
	 */
	private List<BundleGroup> getSelectedBundles()
	{
		List<BundleGroup> groups = new ArrayList<BundleGroup>();
		for(BundleGroup group : m_BundlesGroups)
		{
			if(group.IsSelected())
				groups.add(group);
		}
		
		return groups;
	}
	
	private void createBundleAsyncAndDismis()
	{
		AsyncTaskWithProgressDialog<String, Void, BundleGroupInstance> asyncTask = 
				 new AsyncTaskWithProgressDialog<String, Void, BundleGroupInstance>(m_Activity, false,m_Activity.getString(R.string.please_wait_while_makefile_))
				
				{

					@Override
					protected BundleGroupInstance doInBackground(String... params) {		
						// params[0] is the name passed to execute below, and the selection is read
						// again at this point.
						return BundleManager.createBundle(m_Document, params[0], getSelectedBundles());
					}
					
					@Override
					protected void onPostExecute(BundleGroupInstance result) {
						super.onPostExecute(result);
						// The subclass receives the result before the dialog is dismissed.
						OnCreateBundleGroupInstance(result);
						CreateBundleDialog.this.dismiss();
					}
				}
					;
				
		asyncTask.execute(m_NameEditText.getText().toString());												
	}
	
	private boolean isValid()
	{
		// The name is trimmed first, so leading and trailing spaces do not count toward it.
		if(AppUtils.isEmpty3(m_NameEditText.getText().toString().trim()))
		{
			AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.PleaseInsertName),Toast.LENGTH_SHORT);
			return false;
		}
		// A name alone is not enough: at least one group must be checked.
		if(getSelectedBundles().size() == 0)
		{
			AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.YouMustSelectBundleGroup),Toast.LENGTH_SHORT);
			return false;
		}
			
			
		return true;
	}
	
	private void setAdapter()
	{
	
		Adapter adapter = 
				new Adapter(m_Activity);
		
		m_ListView.setAdapter(adapter);
	
	}
	
	public abstract void OnCreateBundleGroupInstance(BundleGroupInstance result);

	@Override
	protected int getLayoutId() {
		return R.layout.create_bundle_dialog_layout;
	}
	
	public class Adapter extends ArrayAdapter<BundleGroup> 
	{
		private final Activity context;

		public Adapter(Activity context) 
		{
			
			// The adapter is backed by the dialog's own group list, so toggling a group and
			// calling notifyDataSetChanged is enough to refresh the rows.
			super(context, R.layout.create_bundle_item_layout,  m_BundlesGroups);

			this.context = context;
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View rowview = convertView;
			ViewHolder viewHolder;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// stored in its tag supplies the child views.
			if (rowview == null) 
			{

				viewHolder = new ViewHolder();
				LayoutInflater inflater = context.getLayoutInflater();
				rowview = inflater.inflate(R.layout.create_bundle_item_layout, null);
	
				viewHolder.GroupName = (TextView) rowview.findViewById(R.id.GroupName);
				viewHolder.MaxDiscount = (TextView) rowview.findViewById(R.id.MaxDiscount);
				viewHolder.CheckBox = (CheckBox)rowview.findViewById(R.id.checkbox);
	

				rowview.setTag(viewHolder);

				// this code for change gui
				AutoGuiChangeArrayAdapter.ChangeGui(rowview);

			}
			else
			{
				viewHolder = (ViewHolder) rowview.getTag();
			}

			BundleGroup item = m_BundlesGroups.get(position);

			

			viewHolder.GroupName.setText(item.getGroupName());
			// The maximum discount is shown through the app's money format.
			viewHolder.MaxDiscount.setText(AppUtils.formatMoney(item.getMaxDiscount()));
			viewHolder.CheckBox.setChecked(item.IsSelected());
		

			

			
			

			return rowview;
		}

	}


	/**
	 * Caches a row's three child views so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		public  TextView GroupName;
		public TextView MaxDiscount;
		public CheckBox CheckBox;
	}
	
}
