/*
 * Sets up a delivery lookup screen. onCreate inflates the layout and then calls InitReference,
 * which must come after setContentView because findViewById searches the inflated layout.
 * InitReference keeps the intent extras and the search and item detail views, wires the search
 * button to searchItem, and gives the main layout focus.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

public class DeliveryActivity extends CustomWindow{
    private AutoCompleteTextView SearchTxt=null;
    private TextView ItemCodeTxt,UPCTxt,CaseTxt,BCTxt;
    private Bundle extra;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_layout);	               
        InitReference();
    }
	
	public void InitReference() {
		Intent incomingIntent = getIntent();
		extra = incomingIntent.getExtras();
		SearchTxt = (AutoCompleteTextView)findViewById(R.id.searchText);
		ItemCodeTxt = (TextView)findViewById(R.id.ItemCodeTxt);
		UPCTxt = (TextView)findViewById(R.id.UPCTxt);
		CaseTxt = (TextView)findViewById(R.id.CaseTxt);
		BCTxt = (TextView)findViewById(R.id.BcQtyTxt);
		
		findViewById(R.id.delivery_search_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		
				searchItem();
			}
		});
		   
		findViewById(R.id.mainLayout).setOnKeyListener(new View.OnKeyListener() {

			    @Override
			    public boolean onKey(View v, int keyCode, KeyEvent event) {			    	
                    // Returning false leaves every key event unconsumed, so it falls through to
                    // normal handling.
                    return false;
			    }
		});
		
		// The layout is made focusable first because requestFocus does nothing on a view that
		// cannot take focus.
		findViewById(R.id.mainLayout).setFocusable(true);
		findViewById(R.id.mainLayout).requestFocus();
	}	
    public void searchItem(){

    }
}
