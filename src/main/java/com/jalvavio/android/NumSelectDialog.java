/*
 * Asks the user for one integer in a fixed-size, non-cancelable dialog and hands the result to the
 * subclass. The constructor stores the title, the button text and the default value. onCreate
 * builds the layout, sizes it and sets up the edit button with callbacks that do nothing. The OK
 * button parses the entered text and passes it to GetSelectNumber. minimumNum is read only in
 * onCreate, so setMinimumNum must be called before the dialog is first shown to take effect.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.Interfaces.IEditButtonContainer;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

public abstract  class NumSelectDialog extends AskiDialog {

	AskiEditButton numSelect=null;
	
	Context context;
	int defaultNum;
	/**
	 * Stays 0 unless setMinimumNum is called before onCreate runs.
	 */
	int minimumNum;
	String ButtonText,TitleText;
	
	public NumSelectDialog(Context context, String TitleText, String ButtonText, int defaultNum) {
		
		super(context);
		
		this.context=context;
		this.defaultNum=defaultNum;	
		this.ButtonText=ButtonText;
		this.TitleText=TitleText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.num_select_layout);
	    
	    LinearLayout MainLayout=(LinearLayout)findViewById(R.id.MainLayout);
	    
	    Utils.ColorAndDesigneGui(MainLayout);
		// The back key and taps outside the dialog do not close it, so the OK button is the only
		// way out.
		setCancelable(false);
	    
	    DisplayMetrics screenDimensions=AppUtils.getDisplayMetrics(context);
	    
		// Width minus half the width is half the screen, for example 1080 - 540 = 540 px. The
		// height line gives 40%, for example 1920 - 1152 = 768 px.
		MainLayout.setMinimumWidth((int)(screenDimensions.widthPixels-screenDimensions.widthPixels*0.5));
		MainLayout.setMinimumHeight((int)(screenDimensions.heightPixels-screenDimensions.heightPixels*0.6));
		    
	    Button OkBtn=(Button)findViewById(R.id.OKBtn);
	    OkBtn.setText(ButtonText);
	    
	    numSelect=(AskiEditButton)findViewById(R.id.numSelect);
		// Both container callbacks are empty and the plus/minus callback returns false, so the
		// edit button reports nothing back to this dialog.
		numSelect.SetExtraDetails(new IEditButtonContainer() {

			@Override
			public void SetTickActions(ProductListAdapter.ButtonType BtnID, String NewQty) {
				
			}

			@Override
			public boolean SetPlusMinusActions(ProductListAdapter.ButtonType BtnID, String NewQty) {
				return false;
			}
			
		}, ProductListAdapter.ButtonType.BtnUnit, false);
		numSelect.setMinimumValue(minimumNum);
		// The default is shown as plain text through string concatenation.
		numSelect.ButtonToEdit.setText(defaultNum+"");
	    
		OkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The callback runs before dismiss. Text that does not parse as an int leaves the dialog open.
				int num;
				try {
					num = Integer.parseInt(numSelect.ButtonToEdit.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				GetSelectNumber(num);
				dismiss();
				
			}
		});
		
		TextView title=(TextView)findViewById(R.id.TitleTxt);
		title.setText(TitleText);
		
	}
	
	/**
	 * Receives the parsed value while the dialog is still showing.
	 */
	public abstract void GetSelectNumber(int num);
	
	public void setMinimumNum(int num){
		
		minimumNum = num;
		
	}
	
}
