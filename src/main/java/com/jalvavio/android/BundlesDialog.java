/*
 * Shows a dialog listing the bundle group instances taken from a document, and lets the user add,
 * select or delete one. The constructor captures the list. onCreate wires the add button and then
 * attaches an adapter backed by that same list, so an add or remove on the list shows up after
 * notifyDataSetChanged. Adding goes through a nested create dialog whose callback appends the new
 * instance. Selecting or deleting a row reports to the subclass through OnSelection or OnDelete
 * and closes this dialog.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.BundleGroupInstance;
import com.jalvavio.BL.BundleManager;
import com.jalvavio.BL.Document;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.List;

abstract public class BundlesDialog extends AutoFitDialog{

	private final Document m_Document;
	/**
	 * Shared by the adapter, the create callback and the row handlers. It is the adapter's backing
	 * list, so it must be changed in place rather than replaced, or the list view would stop
	 * seeing updates.
	 */
	private List<BundleGroupInstance> m_BundleGroupInstances;
	private ListView m_ListView;
	private final Activity m_Activity;
	private Button m_AddButton;
	/**
	 * Kept so a second tap on Add does not open another create dialog while one is still showing.
	 */
	private CreateBundleDialog m_CreateBundleDialog;
	
	public BundlesDialog(Activity activity,Document document) {
		super(activity);
		m_Activity = activity;
		m_BundleGroupInstances = document.getAllItems();
		m_Document = document;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initReferences();
		// The add callback reads the list view's adapter, which exists before any click arrives
		// because setAdapter runs in this same onCreate.
		setAdapter();
	}
	
	private void initReferences() {
		m_ListView = (ListView)findViewById(R.id.listView);
		m_AddButton = (Button)findViewById(R.id.AddButton);
		
		m_AddButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(m_CreateBundleDialog == null || !m_CreateBundleDialog.isShowing()){
					m_CreateBundleDialog = new CreateBundleDialog(m_Activity,m_Document) {
						
						@Override
						public void OnCreateBundleGroupInstance(BundleGroupInstance bundleGroupInstance) {
							m_BundleGroupInstances.add(bundleGroupInstance);
							((ArrayAdapter<BundleGroupInstance>)m_ListView.getAdapter()).notifyDataSetChanged();
							// Dropping the reference lets the next Add tap build a fresh dialog.
							m_CreateBundleDialog = null;
						}
					};
					m_CreateBundleDialog.show();
				}
			}
		});
	}
	
	private void setAdapter(){
		m_ListView.setAdapter(new Adapter(m_Activity));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bundles_dialog_layout;
	}
	
	public abstract void OnSelection(BundleGroupInstance bundleGroupInstance);
	
	public abstract void OnDelete();
	
	/**
	 * Binds each row to the instance at its position in the shared list.
	 */
	public class Adapter extends ArrayAdapter<BundleGroupInstance>{
		
		private final Activity context;
		
		public Adapter(Activity context) {
			super(context,R.layout.bundle_group_instance_item_layout,m_BundleGroupInstances);
			this.context = context;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
            
			// Views are inflated and looked up only for new rows. Recycled rows reuse the holder
			// stored in their tag, and ChangeGui runs only on that first inflation.
			if (rowView == null) {
                ViewHolder viewHolder = new ViewHolder();
                
                LayoutInflater inflater = context.getLayoutInflater();
                rowView = inflater.inflate(R.layout.bundle_group_instance_item_layout, null);
                viewHolder.GroupName = (TextView) rowView.findViewById(R.id.GroupName);
                viewHolder.DeleteImageButton = (ImageButton) rowView.findViewById(R.id.DeleteImageButton);
                viewHolder.SelectButton = (Button) rowView.findViewById(R.id.SelectButton);
                
                rowView.setTag(viewHolder);
                
                AutoGuiChangeArrayAdapter.ChangeGui(rowView);
            }

            ViewHolder holder = (ViewHolder) rowView.getTag();
            
            BundleGroupInstance rowItem = m_BundleGroupInstances.get(position);
            holder.GroupName.setText(rowItem.getName());
           
            // Listeners are set again on every bind because a recycled row may now stand for a
            // different position.
            holder.DeleteImageButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new YesNoDialog(m_Activity, m_Activity.getString(R.string.DeleteBundleGroupQuestion)) {
						
						@Override
						protected void OnYesClick() {
							// Bundle lines are removed from the document before the list entry,
							// since the call needs the instance that is still at that position.
							BundleManager.removeBundleLines(m_Document,m_BundleGroupInstances.get(position));
							m_BundleGroupInstances.remove(position);
							notifyDataSetChanged();
							
							// After a delete the dialog closes first, and only then is the
							// subclass notified through OnDelete.
							BundlesDialog.this.dismiss();
							
							OnDelete();
						}
						
						@Override
						protected void OnNoClick() {
							
						}
					}.Show();
				}
			});
            
            holder.SelectButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The instance is read at click time from the position captured at bind, then
					// handed to the subclass before the dialog closes.
					BundleGroupInstance bundleGroupInstance = m_BundleGroupInstances.get(position);
					OnSelection(bundleGroupInstance);
					
					BundlesDialog.this.dismiss();
				}
			});

            return rowView;
		}
		
	}
	
	/**
	 * Per-row cache of child views, stored as the row's tag so getView skips findViewById on
	 * recycled rows.
	 */
	private static class ViewHolder {
		public TextView GroupName;
		public TextView DiscountPercent;
		public TextView DiscountValue;
		public ImageButton DeleteImageButton;
		public Button SelectButton;
    }

	@Override
	protected double getMinimumWidth() {
		return 0.1;
	}
}
