/*
 * Shows a dialog in which the user sets a quantity for a product line, up to the maximum passed to
 * the constructor. On creation it sizes the main layout from the screen, shows the product's id
 * and name, and fills the input with the whole part of the maximum. A text watcher keeps the input
 * in range while the user types. OK registers the line with the app's current document, applies
 * the entered quantity through the promotion level and the stored document, runs the subclass hook
 * `onSelectQuantity`, then dismisses.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

public abstract class ChangeGetQuantityDialogLayout extends AskiDialog
{
	private ProductLine m_GetProduct;
	private double m_GetQuantity;
	
	private TextView m_ProductId;
	private TextView m_ProductName;
	private EditText m_EditText;
	
	private Button m_OkButton;
	
	protected boolean m_IsOnTextChanged;
	
	private PromotionLevel2 m_Level;
	
	private Document m_Document;

	public ChangeGetQuantityDialogLayout(Context context, ProductLine product, double getQuantity, PromotionLevel2 promotionLevel, Document doc) 
	{
		super(context);
		m_GetProduct = product;
		
		m_GetQuantity = getQuantity;
		m_Level = promotionLevel;
		m_Document = doc;
	}
	
	/**
	 * Back presses are ignored, so the dialog closes only through the OK button.
	 */
	@Override
	public void onBackPressed() 
	{
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.change_get_quantity_dialog_layout);
		
		initReferences();
	}
	
	protected void initReferences()
	{
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		
		Utils.ColorAndDesigneGui(mainLayout);
		
		DisplayMetrics dm = AppUtils.getDisplayMetrics(getContext());
		
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// The minimum width is 90% of the screen; for example, 1080 px wide gives 972 px.
		mainLayout.setMinimumWidth((int) (screenWidth - screenWidth * 0.1));
		// The minimum height is 30% of the screen; for example, 1920 px high gives 1920 - 1344 =
		// 576 px.
		mainLayout.setMinimumHeight((int) (screenHeight - screenHeight * 0.7));
		
		m_ProductId = (TextView) findViewById(R.id.ProductId);
		m_ProductName = (TextView) findViewById(R.id.ProductName);
		m_EditText = (EditText) findViewById(R.id.EditText);
		
		m_OkButton = (Button) findViewById(R.id.OkButton);
		
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				try 
				{
					// Any exception from registering the line is swallowed, so the quantity below
					// is still applied.
					ASKIApp.Data().getCurrentDocument().registerLine(m_GetProduct.lineData);
					
				} 
				catch (Exception e) 
				{
					
				}
				
				// The typed text is parsed as a locale-formatted number and applied through the
				// promotion level, together with the document given at construction.
				m_GetProduct.lineData.setQuantityFromLevel(m_Level, AppUtils.parseLocaleDouble(m_EditText.getText().toString()), m_Document);
				
				onSelectQuantity();
				
				m_Document = null;
				
				dismiss();
			}
		});
		
		m_ProductId.setText(m_GetProduct.lineData.ProductId);
		m_ProductName.setText(m_GetProduct.lineData.ProductName);
		// The whole part of the maximum is shown, so a maximum of 2.7 seeds the field with "2".
		m_EditText.setText(Integer.toString((int) m_GetQuantity));
		
		m_EditText.addTextChangedListener(new TextWatcher() {
			private String m_LastText;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// The setText calls below fire this listener again, and the flag stops that nested
				// call from re-validating.
				if (!m_IsOnTextChanged) {
					m_IsOnTextChanged = true;
					
					double reminedQuantity = AppUtils.parseLocaleDouble(s.toString());
					// With a maximum of 5, typing "12" restores the text saved in
					// beforeTextChanged and shows a toast with the maximum, 5.
					if (reminedQuantity > m_GetQuantity) {
						
						m_EditText.setText(m_LastText);
						// The cursor goes one place before the end of the restored text, so for
						// "15" it lands at position 1.
						m_EditText.setSelection(m_LastText.length() > 0 ? m_LastText.length() - 1 : 0);
						
						AppUtils.showToastMessage(getContext(), getContext().getString(R.string.MaximumQuantity_) + " " + 
													Integer.toString((int) m_GetQuantity), 100);
					}
					
					else if (reminedQuantity < 0) 
					{
						// Any negative value is replaced with "0".
						m_EditText.setText("0");
					}
					
					m_IsOnTextChanged = false;
				}
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
				// Keep the text from before every user edit so an over-maximum entry can be rolled
				// back.
				if (!m_IsOnTextChanged) m_LastText = s.toString();
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				
				
			}
		});
		
		AppUtils.showKeyboardDelayed(getContext(), m_EditText, true);
	}
	
	/**
	 * Called after the quantity is applied and before the dialog is dismissed.
	 */
	protected abstract void onSelectQuantity();
}
