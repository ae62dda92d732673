/*
 * Dialog that lists customer discount product groups with each group's name, discount percent and
 * discount value, and closes when OK is pressed. The list given to the constructor serves as the
 * adapter's backing list, and getView also reads it by index, so the rows show that list as it is
 * when they are drawn.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.CustomerDiscountProductsGroup;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.List;

public class CustomerDiscountsGroupsDialog extends AutoFitDialog
{
	private Activity m_Activity;
	private List<CustomerDiscountProductsGroup> m_List;
	private Button m_OkButton;
	private ListView m_ListView;
	
	public CustomerDiscountsGroupsDialog(Activity a , List<CustomerDiscountProductsGroup> list) 
	{
		super(a);
		m_Activity = a;
		m_List = list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// References are set up before the adapter because setAdapter uses m_ListView.
		initReferences();
		setAdapter();
	}
	
	private void initReferences()
	{
		m_ListView = (ListView) findViewById(R.id.ListView);
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View arg0) 
			{
				dismiss();					
			}
		});
	}
	
	private void setAdapter()
	{
		m_ListView.setAdapter(new CustomerDiscountProductsGroupAdapter(m_Activity));
	}
	
	/**
	 * Layout id returned to AutoFitDialog; initReferences expects the ListView and OkButton ids
	 * inside it.
	 */
	@Override
	protected int getLayoutId() 
	{
		return R.layout.customer_discount_group_dialog_layout;
	}
	
	private static class ViewHolder
	{
		public TextView GroupName;
		public TextView DiscountPercent;
		public TextView DiscountValue;
	}	
	
	/**
	 * An inner class rather than a static one because it reads the dialog's m_List.
	 */
	public class CustomerDiscountProductsGroupAdapter extends ArrayAdapter<CustomerDiscountProductsGroup>
	{
		private final Activity context;
	    public CustomerDiscountProductsGroupAdapter(Activity context) 
	    {
	        super(context, R.layout.customer_discount_group_item_layout , m_List);
	        this.context = context;
	    }
	    
	    @Override
	    	public View getView(int position, View convertView, ViewGroup parent) 
	    {
	    	View rowView = convertView;  
	        // A new row gets a holder and a single ChangeGui pass; a recycled row reuses both.
	        if (rowView == null) 
	        {
	        	ViewHolder holder = new ViewHolder();
	              LayoutInflater inflater = context.getLayoutInflater();
	              rowView = inflater.inflate(R.layout.customer_discount_group_item_layout, null);
	              holder.GroupName = (TextView) rowView.findViewById(R.id.GroupName);
	              holder.DiscountPercent = (TextView) rowView.findViewById(R.id.DiscountPercent);
	              holder.DiscountValue = (TextView) rowView.findViewById(R.id.DiscountValue);
	              rowView.setTag(holder);
	              AutoGuiChangeArrayAdapter.ChangeGui(rowView);
	        }    
	    
	        ViewHolder holder = (ViewHolder) rowView.getTag();
		    
	        // Each row is read from m_List at its position, and both the percent and the value go
	        // through formatMoney.
	        holder.GroupName.setText(m_List.get(position).getGroupName());
	        holder.DiscountPercent.setText(AppUtils.formatMoney(m_List.get(position).getDiscountPercent()));
	        holder.DiscountValue.setText(AppUtils.formatMoney(m_List.get(position).getDiscountValue()));
	        return rowView;    
	    }
	}
}
