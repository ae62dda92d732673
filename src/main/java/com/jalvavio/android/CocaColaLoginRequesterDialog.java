/*
 * Runs a login dialog that checks a user name and a password against the van-sale operator
 * password records. Only records whose password type equals the current document type's
 * ApprovePasswordType are considered. `signIn` checks the user name first; `isUserOk` remembers a
 * matching name, and `isPasswordOk` accepts a password only for a record with that same id. On
 * success it reports through `doOnLoginSucceeded` and dismisses; every failure shows a toast.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.VanSaleOperatorPassword;
import com.jalvavio.CustomControls.ALoginRequesterDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public abstract class CocaColaLoginRequesterDialog extends ALoginRequesterDialog {

	private List<VanSaleOperatorPassword> m_VanSaleOperatorPasswords;
	private EditText m_UserEditText;
	/**
	 * Set by isUserOk to the last name that matched a record, and null after a failed check, so
	 * the password check depends on the user check that came before it.
	 */
	private String m_LastValidEnteredUserName = null;
	private ADocument m_CurrentDoc;
	
	public CocaColaLoginRequesterDialog(Context context, int passwordTypeToCheck, ADocument curr_doc) {
		super(context, passwordTypeToCheck);
		m_CurrentDoc = curr_doc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_UserEditText.requestFocus();
	}

	@Override
	protected boolean isPasswordOk(String enteredPassword) {
		// A record passes only if its type is the approve type, its password equals the entry, and
		// its id equals the remembered user name; the first such record becomes validUser.
		for (VanSaleOperatorPassword item : m_VanSaleOperatorPasswords) {
			if (item.getPasswordType() == m_CurrentDoc.docType.ApprovePasswordType)
				if (item.getPassword().equals(enteredPassword))
					if (m_LastValidEnteredUserName != null)
						if (item.getId().equals(m_LastValidEnteredUserName)) {
							validUser = item;
							return true;
						}
		}
		return false;
	}
	
	/**
	 * Stops at the first record with the approve type and this id.
	 */
	protected boolean isUserOk(String username) {
		boolean valid = false;
		for (VanSaleOperatorPassword item : m_VanSaleOperatorPasswords) {
			if (item.getPasswordType() == m_CurrentDoc.docType.ApprovePasswordType)
				if (item.getId().equals(username)) {
					valid = true;
					break;
				}
		}
		if (valid) {
			m_LastValidEnteredUserName = username;
		} else {
			m_LastValidEnteredUserName = null;
		}
		return valid;
	}

	@Override
	protected String setTitle() {
		return context.getString(R.string.InsertPassword);
	}

	@Override
	protected void initReferences() {
		super.initReferences();
		m_UserEditText = (EditText) findViewById(R.id.UserNameEditText);
		m_UserEditText.setVisibility(View.VISIBLE);
		// The password records are loaded once, when the views are resolved, and reused for every
		// sign-in attempt.
		m_VanSaleOperatorPasswords = VanSaleOperatorPassword.GetAllData();
	}

	@Override
	public void signIn() {
		// The checks run in this order: user name not empty, user name known, password not empty,
		// password matches. The first check that fails picks the toast shown.
		if (m_UserEditText.getText().length()!=0)
		{
			if (isUserOk(m_UserEditText.getText().toString()))
			{
				if (m_PasswordEditText.getText().length()!=0)
				{
					if (isPasswordOk(m_PasswordEditText.getText().toString()))
					{
						doOnLoginSucceeded(ePasswordSuccessType.Unknown);
						dismiss();
					}
					else
					{
						//Handle the case where the user input (password) is wrong
						LinearLayout dummyLayout = (LinearLayout) findViewById(R.id.dummyLayout);
						// Focus moves off the input fields before the error toast is shown.
						dummyLayout.requestFocus();
						AppUtils.showToastMessage(context, context.getString(R.string.InvalidPassword), 150);
					}
				}
				else
				{
					AppUtils.showToastMessage(context, context.getString(R.string.InvalidPassword), 150);
				}
			}
			else 
			{
				//Handle the case where the user input (User Name) is wrong
				LinearLayout dummyLayout = (LinearLayout) findViewById(R.id.dummyLayout);
				dummyLayout.requestFocus();
				AppUtils.showToastMessage(context, context.getString(R.string.InvalidUserName), 150);
			}
		}
		else
		{
			AppUtils.showToastMessage(context, context.getString(R.string.InvalidUserName), 150);
		}
		
	}
}
