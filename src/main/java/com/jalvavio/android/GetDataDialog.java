/*
 * Shows a titleless dialog that asks for one line of text and returns it to the IGetDataContainer
 * that opened it. The container must also be a Context, because it is cast to one both for the
 * dialog and for reading display metrics. The title text, input type and starting value come from
 * the constructor and are applied in onCreate. Save passes the entered text to GetResult and
 * closes the dialog.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Interfaces.IGetDataContainer;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

public class GetDataDialog extends AskiDialog {

	IGetDataContainer parent ;
	String Text ;
	/**
	 * An input-type value as EditText.setInputType expects it, applied to the field in onCreate.
	 */
	int  inputType ;
	String ActualText;
	
	public GetDataDialog(IGetDataContainer container, String text,int itype,String actualText) {
		// The cast makes a container that is not also a Context fail with ClassCastException here.
		super((Context)container);
		parent = container;
		Text = text ;
		inputType = itype;
		ActualText = actualText; 		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.get_data_layout);
		
		 LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout); 
		 Utils.ColorAndDesigneGui(mainLayout);

		 // The minimum size is 70% of the screen width and 60% of its height. On a 1080 by 1920
		 // screen that is 1080 - 324 = 756 wide and 1920 - 768 = 1152 high, truncated to int.
		 DisplayMetrics dm = AppUtils.getDisplayMetrics((Context)parent);
		 double percent = 0.3 ;
		 double dwidth = dm.widthPixels - (dm.widthPixels * percent);
		 mainLayout.setMinimumWidth((int)dwidth);

		 percent = 0.4 ;
		 double dheight = dm.heightPixels - (dm.heightPixels * percent);
		 mainLayout.setMinimumHeight((int)dheight);
		 
		 final EditText editTxt = (EditText) findViewById(R.id.editTxt);
		 Button savebutton = (Button) findViewById(R.id.savebtn);
		 savebutton.setOnClickListener(new View.OnClickListener() {
			 
				public void onClick(View v) {
					// The raw text goes back unchanged, even when empty; no validation is done
					// here.
					parent.GetResult(editTxt.getText().toString());
					dismiss();
				}
			});
		 txt = (TextView)findViewById(R.id.TitleTxt);
		 txt.setText(Text);
		 // actualText must not be null here; an empty string leaves the field as the layout
		 // defines it.
		 if (!ActualText.equals(""))
		 {
			 editTxt.setText(ActualText);
		 }
		 editTxt.setInputType(inputType);
		 editTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			    @Override
			    public void onFocusChange(View v, boolean hasFocus) {
			        if (hasFocus)
			        {
			           // Asks the window to keep the soft keyboard shown once the field has focus;
			           // the requestFocus call below triggers this right away.
			           getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);			         
			        }
			    }
			});
		 editTxt.requestFocus();
	}
	TextView txt;   
}
