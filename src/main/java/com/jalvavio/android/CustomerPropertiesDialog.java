/*
 * Shows customer properties in a dialog as an expandable list, with one group per property and
 * that property's values as children. Tapping a value hands the set of customer IDs linked to it
 * to the subclass and closes the dialog. The constructor's steps are ordered: the layout comes
 * first so views can be found, then references, then the data, then the adapter and click
 * listener. The adapter reads m_Properties directly, so its groups and children follow the list
 * loaded by getData.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.CustomerProperty;
import com.jalvavio.BL.CustomerPropertyValue;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;
import java.util.Set;

/**
 * Subclasses supply onPropertySelected to act on the chosen customers.
 */
public abstract class CustomerPropertiesDialog extends AskiDialog
{

	public CustomerPropertiesDialog(Activity activity)
	{
		super(activity);
		// Set before initReferences, which needs it for display metrics, and before setAdapter
		// passes it to the adapter.
		m_Activity = activity;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_properties_dialog_layout);
		
		initReferences();
		getData();
		setAdapter();
		setListener();
	}

	private void setListener()
	{
		m_ExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				// Looks up the tapped value by group and child position, asks its property for the
				// customer IDs holding that value, passes the set on and closes; returning false
				// leaves the click unconsumed.
				onPropertySelected(m_Properties.get(groupPosition).getCustomersIds((CustomerPropertyValue) m_Properties.get(groupPosition).getValues().get(childPosition)));
				dismiss();
				return false;
			}
		});
	}

	private void setAdapter()
	{
		m_ExpandableListView.setAdapter(new ExpandableAdapter(m_Activity));
	}

	private void getData()
	{
		m_Properties = CustomerProperty.getCustomersProperties();
		
	}

	private void initReferences()
	{
		final LinearLayout layout = (LinearLayout) findViewById(R.id.MainLayout);
		final DisplayMetrics met = AppUtils.getDisplayMetrics(m_Activity);
		// The minimum width is the width minus nine tenths of it, about a tenth of the screen; the
		// minimum height is about nine tenths.
		layout.setMinimumWidth((int)(met.widthPixels - met.widthPixels * 0.9));
		layout.setMinimumHeight((int)(met.heightPixels - met.heightPixels * 0.1));

		m_ExpandableListView = (ExpandableListView) findViewById(R.id.ExpandableListView);

		// Only in left-to-right languages, the group expand indicator is moved to the list's right
		// edge once the list has a width.
		if (!Cart.Instance().getIsRightToLeftLanguage())
			m_ExpandableListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				public void onGlobalLayout()
				{
					// The indicator is 35 dp wide; for example, density 2 and a width of 720 px
					// give bounds 650 to 720. An early return keeps the listener for the next
					// layout pass, and it removes itself after the first placement.
					final float indecatorSize = 35 * met.density;

					final float indicatorXPos = m_ExpandableListView.getWidth() - indecatorSize;

					if (indicatorXPos <= 0)
					{
						return;
					}

					m_ExpandableListView.setIndicatorBoundsRelative((int) indicatorXPos, m_ExpandableListView.getWidth());

					m_ExpandableListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
	}

    /**
     * Receives the customer IDs linked to the tapped property value.
     */
    protected abstract void  onPropertySelected(Set<String> customer);

	private ExpandableListView m_ExpandableListView;
	private Activity m_Activity;
	private List<CustomerProperty> m_Properties;

	/**
	 * Groups map to positions in m_Properties and children to positions in each property's value
	 * list; positions double as IDs, which hasStableIds reports as stable.
	 */
	public class ExpandableAdapter extends BaseExpandableListAdapter
	{

		public ExpandableAdapter(Context context)
		{
			m_Context = context;
		}

		public Context m_Context;
		
		public Object getChild(int groupPosition, int childPosition)
		{
			return m_Properties.get(groupPosition).getValues().get(childPosition);
		}

		
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			ChildViewHolder holder;
			
			// The holder is created only for a newly inflated view; recycled views already carry
			// one in their tag.
			if (convertView == null)
			{
				holder = new ChildViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.textview2, null);
				holder.DescriptionTextView = (TextView) convertView.findViewById(R.id.TextView);
				convertView.setTag(holder);
			}

			holder = (ChildViewHolder) convertView.getTag();

			CustomerPropertyValue currentValue = (CustomerPropertyValue) m_Properties.get(groupPosition).getValues().get(childPosition);
			holder.DescriptionTextView.setText(currentValue.getDescription());
			return convertView;
		}

		
		public int getChildrenCount(int groupPosition)
		{
			return m_Properties.get(groupPosition).getValues().size();
		}

		
		public Object getGroup(int groupPosition)
		{
			// Returns the property's value list rather than the property itself.
			return m_Properties.get(groupPosition).getValues();
		}

		
		public int getGroupCount()
		{
			return m_Properties.size();
		}

		
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			ParentViewHolder holder;

			final CustomerProperty currentProperty = (CustomerProperty) m_Properties.get(groupPosition);

			if (convertView == null)
			{
				holder = new ParentViewHolder();
				LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.customer_property_item_layout, null);
				holder.NameTextView = (TextView) convertView.findViewById(R.id.NameTextView);
				holder.DescriptionTextView = (TextView) convertView.findViewById(R.id.DescriptionTextView);
				convertView.setTag(holder);
			}

			holder = (ParentViewHolder) convertView.getTag();
			holder.NameTextView.setText(currentProperty.getName());
			holder.DescriptionTextView.setText(currentProperty.getDescription());

			return convertView;
		}

		
		public boolean hasStableIds()
		{
			return true;
		}

		
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}
	}

	public static class ParentViewHolder
	{
		protected TextView NameTextView;
		protected TextView DescriptionTextView;
	}
	
	public static class ChildViewHolder
	{
		protected TextView DescriptionTextView;
	}
	
}
