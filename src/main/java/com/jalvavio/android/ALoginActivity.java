/*
 * Provides an abstract login screen: onCreate shows the login layout, asks the subclass for the
 * title and moves focus off the password field. signIn compares the entered text with candidate
 * passwords in a fixed order and hands the first match to doOnLoginSucceeded as an eSuccesType,
 * otherwise showing a failure toast. Subclasses supply the title, the cancel handling and the step
 * after a successful login.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.Utilities.AppUtils;

public abstract class ALoginActivity extends CustomWindow {

    protected EditText m_PasswordEditText;

    public enum eSuccesType {
        None(0),
        SystemPassword(1),
        AdministratorPassword(2),
        MasterPassword(4);

        private int m_Value;

        private eSuccesType(int p_Value) {
            m_Value = p_Value;
        }

        /**
         * Returns the number given in the declaration, not the ordinal: MasterPassword yields 4
         * although its ordinal is 3.
         */
        public int getIndex() {
            return m_Value;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it already holds false during the whole base setup.
        ShowMsgBtn = false;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login);
        setTitle();
        initReference();
    }

    private void initReference() {
        m_PasswordEditText = (EditText) findViewById(R.id.login_password);
        // initialize focus to other layout
        ((LinearLayout) findViewById(R.id.dummyLayout)).requestFocus();
    }

    public void signIn(View v) {

        // Order matters: an empty field is rejected first, and the stored system password is tried
        // last and only when it is non-empty.
        if (m_PasswordEditText.getText().length() == 0) {
            AppUtils.showToastMessage(this, getString(R.string.password_is_a_required_field_), 150);
        } else if (m_PasswordEditText.getText().toString().equals("ADMIN_PASSWORD_PLACEHOLDER")) {
            doOnLoginSucceeded(eSuccesType.AdministratorPassword);
        } else if (m_PasswordEditText.getText().toString().equals(AppUtils.generateDemoPass())) {
            doOnLoginSucceeded(eSuccesType.MasterPassword);
        } else if (AppHash.Instance().SystemPassword.length() > 0 && m_PasswordEditText.getText().toString().equals(AppHash.Instance().SystemPassword)) {
            doOnLoginSucceeded(eSuccesType.SystemPassword);
        } else {
            ((LinearLayout) findViewById(R.id.dummyLayout)).requestFocus();
            AppUtils.showToastMessage(this, getString(R.string.login_fail), Toast.LENGTH_SHORT);
        }

    }

    public void cancel(View v) {
        onCancelButtonClick();
    }

    protected abstract void setTitle();

    protected abstract void onCancelButtonClick();

    protected abstract void doOnLoginSucceeded(eSuccesType pSuccess);

    @Override
    protected boolean changeGUI() {
        return false;
    }
}
