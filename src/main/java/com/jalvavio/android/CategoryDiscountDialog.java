/*
 * Asks for a discount percent for one category of a document, showing the category id and title
 * from the provider. OK parses the entered text and rejects values above 100 with a toast, leaving
 * the dialog open. Otherwise it applies the discount to the document, reports the percent through
 * DoAfterSelection and closes. Cancel reports through DoOnCancel and closes.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.CustomControls.AutoFitDialog;
import app.callbacks.DocumentListProvider;
import com.jalvavio.Utilities.AppUtils;

abstract public class CategoryDiscountDialog extends AutoFitDialog {

	/**
	 * Supplies the id and title shown at the top of the dialog, and is the target passed to
	 * applyDiscountPart.
	 */
	private DocumentListProvider m_Category;
	private Document m_Document;
	private EditText m_EditText;
	private Button m_OkButton;
	private Button m_CancelButton;
	
	public CategoryDiscountDialog(Context context, Document document,DocumentListProvider pg) {
		super(context);
		m_Document = document;
		m_Category = pg;
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initReferences();
	}
	
	private void initReferences() {
		((TextView)findViewById(R.id.Id)).setText(m_Category.getCategoryId());
		((TextView)findViewById(R.id.Name)).setText(m_Category.getTitle());
		m_EditText = (EditText)findViewById(R.id.EditText);
		m_OkButton = (Button)findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				double discount = getDiscount();
				
				// Only values above 100 are refused here; 100 itself is accepted.
				if(discount <= 100d){
					// When applyDiscountPart returns true, the manual discount error toast is
					// shown. The discount is still passed to DoAfterSelection and the dialog still
					// closes.
					if(m_Document.applyDiscountPart(m_Category, discount)){
						AppUtils.showToastMessage(getContext(), getContext().getString(R.string.ManualDiscountError), 300);
					}
					DoAfterSelection(discount);
					dismiss();
				}else {
					AppUtils.showToastMessage(getContext(),getContext().getString(R.string.InvalidDiscountPercent),150);
				}
			}
		});
		
		m_CancelButton = (Button)findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The subclass hook runs before dismiss, while the dialog is still showing.
				DoOnCancel();
				dismiss();
			}
		});
	}
	
	/**
	 * Protected so a subclass can override how the percent is read from the field.
	 */
	protected double getDiscount() {
		return AppUtils.parseLocaleDouble(m_EditText.getText().toString());
	}

	abstract public void DoAfterSelection(double percent);
	
	abstract public void DoOnCancel();
	

	@Override
	protected int getLayoutId() {
		return R.layout.category_discount_dialog_layout;
	}
	
}
