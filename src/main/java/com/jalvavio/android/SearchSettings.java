/*
 * Dialog that edits the product search settings kept in static UserParams fields: onCreate copies
 * each flag into a checkbox or into the begins/contains radio pair, and the OK button writes the
 * checked states back, saves them through UserParams.SaveSearchSettings and closes the dialog.
 * Closing without OK leaves UserParams untouched.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.UserParams;
import com.jalvavio.CustomControls.AskiDialog;

public class SearchSettings extends AskiDialog {
	CheckBox BarcodeChk, ShortCodeChk, ProdIdChk, ProdNameChk;
	RadioButton beginRd, ContainsRd;
	Context context;
	
	
	public SearchSettings(Context context) {
		super(context); 
		this.context = context;
		
		
	} 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.search_settings_picker);
		
		beginRd =  findViewById(R.id.beginRd);
		ContainsRd = findViewById(R.id.ContainsRd);
		
		BarcodeChk = findViewById(R.id.BarcodeChk);
		ProdIdChk =  findViewById(R.id.ProdIdChk);
		ProdNameChk = findViewById(R.id.ProdNameChk);
		ShortCodeChk = findViewById(R.id.ShortCodeChk);

		// The short-code checkbox is made visible only when IsSearchByRowNum is 1; otherwise it
		// keeps its layout visibility, yet its state is still read and saved on OK.
		if(AppHash.Instance().IsSearchByRowNum==1){
			ShortCodeChk.setVisibility(View.VISIBLE);
		}
		
		// One of the two radio buttons is checked: begins when IsBeginsSearchMethod is set,
		// contains otherwise.
		if(UserParams.IsBeginsSearchMethod)
			beginRd.setChecked(true);
		else ContainsRd.setChecked(true);
		
		if(UserParams.IsBarcodeSearch)
			BarcodeChk.setChecked(true);
		
		if(UserParams.IsProdcodeSearch)
			ProdIdChk.setChecked(true);
		
		if(UserParams.IsProdNameSearch) 
			ProdNameChk.setChecked(true);

		if(UserParams.IsShortCodeSearch)
			ShortCodeChk.setChecked(true);
		
		setTitle(R.string.searchSettings);
		
		
		((Button)findViewById(R.id.buttonOKClck)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserParams.IsBeginsSearchMethod = beginRd.isChecked();
				UserParams.IsBarcodeSearch = BarcodeChk.isChecked();
				UserParams.IsProdcodeSearch = ProdIdChk.isChecked();
				UserParams.IsProdNameSearch = ProdNameChk.isChecked();
				UserParams.IsShortCodeSearch = ShortCodeChk.isChecked();
				UserParams.SaveSearchSettings(context);
				SearchSettings.this.dismiss();
			}
		});

		
	}
	
}
