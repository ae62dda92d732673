/*
 * Shows a login dialog that checks a typed user id, and optionally a password, against users read
 * from a comma-separated list file, then reports the outcome through two abstract callbacks.
 * onCreate inflates the layout, sizes it, binds the views, hides the buttons this dialog doesn't
 * use and loads the user map. The click handlers then read that map. A successful login passes the
 * stored id and full name to onLoginValid and dismisses the dialog, while a back press reports
 * onCancelLogin.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.User;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class UserConfirmationDialog extends AskiDialog {

	private static final double DEFAULT_WINDOW_WIDTH = 0.8;

	private Context m_context;
	private TextView m_Title;
	private EditText m_User;
	private EditText m_Password;
	private Button m_LoginBtn;
	private Button m_ClearFields;
	private boolean m_isPasswordMandatory;

	private Map<String, User> m_Users;

	public abstract void onLoginValid(String UserName, String FullName);

	public abstract void onCancelLogin();

	/**
	 * The context is kept for reading display metrics and strings and for showing toasts.
	 */
	public UserConfirmationDialog(Context context, boolean isPasswordMandatory) {
		super(context);
		m_context = context;
		m_isPasswordMandatory = isPasswordMandatory;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, since every later step looks up views in it.
		setContentView(R.layout.login_main);
		setDialogWidth();
		initReference();
		setListeners();
	}

	private void setDialogWidth() {
		LinearLayout l = (LinearLayout) findViewById(R.id.login_main_layout_id);
		// The minimum width is 80% of the screen width; for example, 1080 px gives 864 px.
		l.setMinimumWidth((int) (AppUtils.getDisplayMetrics(m_context).widthPixels * DEFAULT_WINDOW_WIDTH));
	}

	private void initReference() {
		m_Title = ((TextView) findViewById(R.id.login_main_title));
		m_User = ((EditText) findViewById(R.id.UserNameEditText));
		m_Password = ((EditText) findViewById(R.id.login_password));
		m_LoginBtn = (Button) findViewById(R.id.login_signin);
		m_ClearFields = (Button) findViewById(R.id.login_clear_fields);

		m_Title.setVisibility(View.VISIBLE);
		m_Title.setText(R.string.EnterUserInfo);
		removeUnneededItemsFromLayout();
		setImageSize();
		loadUsers();
	}

	private void setImageSize() {
		ImageView imageSize = (ImageView) findViewById(R.id.crm_img);
		// The image is capped at 30% of each screen dimension, so a 1080 by 1920 screen allows at
		// most 324 by 576 px.
		imageSize
				.setMaxWidth((int) (AppUtils.getDisplayMetrics(m_context).widthPixels * .3));
		imageSize
				.setMaxHeight((int) (AppUtils.getDisplayMetrics(m_context).heightPixels * .3));

	}

	private void setListeners() {
		m_LoginBtn.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				OnLoginButtonClick();
			}
		});

		m_ClearFields.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				OnClearFieldsButtonClick();
			}
		});
	}

	private void removeUnneededItemsFromLayout() {
		((Button) findViewById(R.id.EnterAndLoadDataButton)).setVisibility(View.GONE);
		((Button) findViewById(R.id.ChangePasswordButton)).setVisibility(View.GONE);
		// Runs after m_Password is bound in initReference. When the password isn't mandatory, the
		// field is hidden and OnLoginButtonClick skips the password check.
		if (!m_isPasswordMandatory) {
			m_Password.setVisibility(View.GONE);
		}
	}

	/**
	 * Users are keyed by id lower-cased with the English locale, so "Abc" and "ABC" find the same
	 * entry. Every lookup must lower-case the same way. If the file is missing, nothing is loaded
	 * and every login is rejected; a row with too few columns is skipped.
	 */
	private void loadUsers() {
		m_Users = new HashMap<String, User>();
		String filePath = AppStoragePaths.xmlFolder() + "pda_UserList.dat";
		try {
			for (String[] currUser : new File(filePath).exists() ? CSVUtils
					.CSVReadAllBasis("pda_UserList.dat") : null) {
				// Columns 0, 1, 6 and 5 of each row feed the User constructor, so a shorter row
				// is skipped.
				if (currUser.length < 7) {
					continue;
				}
				User user = new User(currUser[0], currUser[1], currUser[6],
						currUser[5]);
				m_Users.put(user.Id.toLowerCase(Locale.ENGLISH), user);
			}
		} catch (Exception e) {

		}
	}

	public void OnLoginButtonClick() {

		if (!isUserIDValid()) {
			AppUtils.showToastMessage(m_context,
					m_context.getString(R.string.InvalidUserName),
					500);
		} else if (m_isPasswordMandatory && !isPasswordValidForUser()) {
			AppUtils.showToastMessage(m_context,
					m_context.getString(R.string.InvalidPassword),
					500);
		} else {
			// The map is keyed by the lower-cased text, but the callback gets the Id as stored.
			// Typing "abc" for a file id of "ABC" therefore reports "ABC".
			onLoginValid(
					m_Users.get(
							m_User.getText().toString()
									.toLowerCase(Locale.ENGLISH)).Id,
					m_Users.get(
							m_User.getText().toString()
									.toLowerCase(Locale.ENGLISH)).FullName);
			dismiss();
		}
	}

	private void OnClearFieldsButtonClick() {
		m_User.setText("");
		m_Password.setText("");
	}

	/**
	 * The typed text is lower-cased but not trimmed, so a trailing space makes the id unknown.
	 */
	private boolean isUserIDValid() {
		return m_Users
				.containsKey(m_User.getText().toString()
						.toLowerCase(Locale.ENGLISH));
	}

	/**
	 * Only called after isUserIDValid succeeded, so the lookup finds a user. The password
	 * comparison is exact and case-sensitive.
	 */
	private boolean isPasswordValidForUser() {
		return m_Users
				.get(m_User.getText().toString().toLowerCase(Locale.ENGLISH)).Password
				.equals(m_Password.getText().toString());
	}

	@Override
	public void onBackPressed() {
		// The callback runs before the base class's back handling.
		onCancelLogin();
		super.onBackPressed();
	}

}
