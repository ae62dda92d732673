/*
 * Two-step approval dialog. A code field picks an operator record whose password type matches the
 * document type's approval type, and the inherited password field must then match that same
 * record's password. checkCode stores the matched name in lastCode, and verifyPassword accepts
 * only a record with that name, so submit calls them in that order.
 */
package app.ui;

import app.dialogs.PasswordDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvavio.BL.VanSaleOperatorPassword;
import com.jalvavio.BL.DocumentBase;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

public abstract class ItemSearchDialog extends PasswordDialog 
{
	private final DocumentBase document;
	private EditText codeField;
	private List items;

	public ItemSearchDialog(Context context, int viewID, DocumentBase document) 
	{
		super(context, viewID);
		this.document = document;
	}
	
	/**
	 * Name accepted by the last checkCode call, or null after a failed one; verifyPassword
	 * requires a record with this name.
	 */
	private String lastCode = null;

	@Override
	protected void initViews() 
	{
		// items is loaded here, so checkCode and verifyPassword need initViews to have run.
		super.initViews();
		codeField = (EditText) findViewById(R.id.searchCodeEditText);
		findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
		items = VanSaleOperatorPassword.GetAllData();
	}

	@Override
	protected boolean verifyPassword(String password) 
	{
		for (Object item: items)
		{
			VanSaleOperatorPassword codeItem = (VanSaleOperatorPassword) item;
			if (codeItem.getPasswordType() == document.docType.approvePasswordType 
				&& codeItem.getPassword().equals(password)
				&& codeItem.getName().equals(lastCode))
			{
				user = codeItem;
				return true;
			}
		}
		
		return false;
	
	}


	@Override
	protected String getTitleText() 
	{
		return context.getString(R.string.Lbl_ItemEdit);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// codeField is assigned only in initViews, which must have run by this point.
		codeField.requestFocus();
	}

	@Override
	public void submit() 
	{
		// An empty code, an unknown code or an empty password each shows a toast and keeps the
		// dialog open. A correct password reports PasswordType.Unknown and dismisses the dialog.
		if(codeField.getText().length()==0) 
		{
			AppUtils.showToastMessage(context, context.getString(R.string.NoCode), 150);
			return;
		}
		if(checkCode(codeField.getText().toString()))
		{
			if(inputField.getText().length()==0) 
			{
				AppUtils.showToastMessage(context, context.getString(R.string.NoCode), 150);
				return;
			}
			if (verifyPassword(inputField.getText().toString())) 
			{
				onPasswordVerified(PasswordType.Unknown);
				dismiss();
			}
			else
			{
				findViewById(R.id.passwordEditText).requestFocus();
				AppUtils.showToastMessage(context, context.getString(R.string.LoginFail), 150);
			}
		}
		else
		{
			findViewById(R.id.passwordEditText).requestFocus();
			AppUtils.showToastMessage(context, context.getString(R.string.NoCode), 150);
		}
	}

	/**
	 * Matches by name among records of the document's approval password type; stores the name in
	 * lastCode on success and clears it on failure.
	 */
	protected boolean checkCode(String userName) 
	{
		boolean isVerified = false;
		for (Object item : items)
		{
			VanSaleOperatorPassword codeItem = (VanSaleOperatorPassword) item;
			if (codeItem.getPasswordType() == document.docType.approvePasswordType
					&& codeItem.getName().equals(userName)) 
			{
				isVerified = true;
				lastCode = userName;
				break;
			}
		}
		
		if (!isVerified) 
		{
			lastCode = null;
		}
		
		return isVerified;
	}
}
