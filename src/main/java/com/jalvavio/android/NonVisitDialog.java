/*
 * Shows a title-less dialog that lists customers read from the "pda_NonVisitAlert.dat" file,
 * taking the first column of each row as the id and the second as the name. The constructor sets
 * the layout and fills the list straight away, so the dialog is ready before it is shown. The rows
 * are loaded once into m_Items, and the inner adapter reads that list for its count, its items and
 * each row's text. The single go-back button closes the dialog and also finishes the parent
 * activity when one was given.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class NonVisitDialog extends AskiDialog {


	private Context m_Context;
	private Activity m_Parent=null;
	private List<Customer> m_Items=null;
	private ListView m_ListView=null;

	public NonVisitDialog(Context context,Activity parent)
	{
		super(context);
        
		m_Context=context;
		m_Parent=parent;
		
		// Android requires the no-title feature to be requested before setContentView, and this
		// constructor keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.non_visit_alert_layout);
		
		InitReference();
	}

	public void InitReference(){

		// m_Items must be filled before the adapter is attached, because getCount and getView read
		// it directly.
		m_Items=getData();
		
		m_ListView = (ListView)findViewById(R.id.custList);
		ProConsListAdapter adapter=new ProConsListAdapter();
		m_ListView.setAdapter(adapter);
		
		((Button)findViewById(R.id.buttonGoBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				NonVisitDialog.this.BackBtn();
				
			}
		});
        Utils.ColorAndDesigneGui((ViewGroup)findViewById(R.id.mainLayout));
		
	}
	
	
	
	private List<Customer> getData(){
		
		List<Customer> custs = new ArrayList<NonVisitDialog.Customer>();
		
		List<String[]> allLines = CSVUtils.CSVReadAllBasis("pda_NonVisitAlert.dat");
		// Each row needs at least two columns; a shorter row throws ArrayIndexOutOfBoundsException
		// and stops the whole load.
		for (String[] cols : allLines)
			custs.add(new Customer(cols[0], cols[1]));
		
		return custs;
		
	}

	public void BackBtn() {

		this.dismiss();

		// With a null parent, only the dialog closes and the calling screen stays open.
		if(m_Parent!=null)
		{
			m_Parent.finish();
		}

	}

	class ProConsListAdapter extends BaseAdapter 
	{          

		@Override
		public int getCount() 
		{
			return m_Items.size();
		}


		@Override
		public Customer getItem(int position)
		{
			return m_Items.get(position);

		}

		@Override
		public long getItemId(int position) 
		{
			// The row position doubles as the item id.
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			View v = convertView;
			// Recycled rows already carry their styling, so ColorAndDesigneGui runs only when a
			// row is first inflated.
			if (v == null) 
			{
				LayoutInflater vi = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.non_visit_list_item_layout, null);
                Utils.ColorAndDesigneGui((ViewGroup)v);
			}
			Customer item = m_Items.get(position);
			
			TextView id=(TextView)v.findViewById(R.id.NonVisitListItemId);
			id.setText(item.id);
			
			TextView name=(TextView)v.findViewById(R.id.NonVisitListItemName);
			name.setText(item.name);
				
			return v;
		}


	}
	
	
	class Customer{
		public String id;
		public String name;
		
		public Customer(String id_,String name_){
			this.id = id_;
			this.name = name_;
		}
		
	}

}
