/*
 * Shows a checkable list of items and, on OK, reports which of them are selected and which are
 * not. Tapping a row flips the selected flag on the item itself and refreshes the adapter, so the
 * selection lives on the objects passed in rather than in the dialog. OK splits the list, in its
 * original order, into the two groups, calls the subclass's OnSelect, then dismisses. Cancel only
 * dismisses, so flags already flipped on the items stay as they are.
 */
package com.jalvavio.CustomControls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.Interfaces.ISelectable;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AFilterDialog<T extends ISelectable> extends AskiDialog {

	protected Button m_CancelButton;
	protected Button m_OkButton;
	protected TextView m_TitleTextView;
	protected ListView m_ListView;
	protected Activity m_Activity;
	protected SelectableItemAdapter m_Adapter;
	protected List<T> m_SelectableItems;
	protected String m_Title;
	protected String m_TitleText;
	
	public AFilterDialog(Activity activity, List<T> selectableItems,String title) {
		super(activity);
		m_Activity = activity;
		m_SelectableItems = selectableItems;
		m_Title = title; 
		// A window feature has to be requested before content is set, so this must happen here
		// rather than after setContentView in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reason_selection_dialog_layout);

        initReferences();

	}
	
	private void initReferences() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		Utils.ColorAndDesigneGui(mainLayout);
		DisplayMetrics dm = AppUtils.getDisplayMetrics(getContext());
		// The minimum size is 90% of the screen width and 30% of its height. On a 1080x1920
		// display that is 972 by 576 pixels.
		mainLayout.setMinimumWidth((int) (dm.widthPixels - (dm.widthPixels * 0.1)));
		mainLayout.setMinimumHeight((int) (dm.heightPixels - (dm.heightPixels * 0.7)));
		
		m_ListView = (ListView) findViewById(R.id.ListView);
		m_TitleTextView = (TextView) findViewById(R.id.TitleTextView);
		m_Adapter = new SelectableItemAdapter(m_Activity, m_SelectableItems);
		
		m_ListView.setAdapter(m_Adapter);
		
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes m_SelectableItems directly, which lines up with the rows
				// because the adapter was built over this same list.
				ISelectable iSelectable = m_SelectableItems.get(position); 
				iSelectable.setSelected(!iSelectable.isSelected());
				m_Adapter.notifyDataSetChanged();
				
			}
		});
		
		

		m_OkButton = ((Button) findViewById(R.id.OkButton));
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				ArrayList<T> selectedItems = new ArrayList<T>();
				ArrayList<T> unSelectedItems= new ArrayList<T>();
				
				
				// Every item lands in exactly one of the two lists, keeping list order. If nothing
				// is selected, selectedItems is an empty list, not null.
				for (T iSelectable : m_SelectableItems) {
					if(iSelectable.isSelected())
						selectedItems.add(iSelectable);
					else unSelectedItems.add(iSelectable);
				}
				
				// OnSelect runs before dismiss, so the subclass handles the result while the
				// dialog is still showing.
				OnSelect(selectedItems,unSelectedItems);
				dismiss();
				
			}
		});
		
		m_CancelButton = (Button) findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
            dismiss();
				
			}
		});
		m_TitleTextView.setText(m_Title);
		m_CancelButton.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Subclass hook that receives the partition built by the OK button. The two lists together
	 * hold every item.
	 */
	public abstract void OnSelect(ArrayList<T> selectedDataItem,ArrayList<T> unSelectedDataItem);

	
	private class SelectableItemAdapter extends ArrayAdapter<T> {
		private final Activity context;

		public SelectableItemAdapter(Activity context, List<T> SampleNames) {
			// calling the super constructor of an array adapter
			super(context, R.layout.reason_item_layout, SampleNames);
			this.context = context;

		}

		// overriding getView() to customize list view
		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given. A new row is inflated with no parent, so
			// layout params on the XML root are not applied.
			View _view = convertView;
			if (_view == null)
				_view = context.getLayoutInflater().inflate(
						R.layout.textview_with_checkbox, null);
			
			
			ISelectable iSelectable = getItem(position);
			// The checkbox is found by the AppCompat resource id, so the row layout must use that
			// id for the lookup to succeed.
			CheckBox checkbox =  (CheckBox) _view.findViewById(androidx.appcompat.R.id.checkbox);
			checkbox.setChecked(iSelectable.isSelected());
			TextView textView = (TextView) _view.findViewById(R.id.name);
			textView.setText(iSelectable.getName());

			return _view;
		}
	}
}
