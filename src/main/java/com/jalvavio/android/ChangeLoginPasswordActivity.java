/*
 * Lets the user change the login password: the login field is prefilled, the four fields go to
 * SharedDbRepository.validatePasswordChange, and on success the new password is stored and kept in
 * memory, an activity record is saved and a result code goes back to the caller. With AppSettings
 * autoPrint set, the login comes from the actual employee and the password is kept per login;
 * otherwise from the current user with a single password. Backing out always returns the cancel
 * result code from Login.
 */
package com.jalvavio.android;

import app.ui.VersionHelper;

import app.helpers.AndroidViewUtil;

import ui.activity.BaseActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ItemRecord;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;

import java.util.Locale;

public class ChangeLoginPasswordActivity extends BaseActivity {

    private EditText confirmPasswordField;
    private EditText currentPasswordField;
    private EditText loginField;
    private EditText newPasswordField;

    private static String getText(EditText field) {
        return field.getText().toString();
    }

    private void initViews() {
        this.loginField = (EditText) findViewById(R.id.LoginEditText);
        this.currentPasswordField = (EditText) findViewById(R.id.CurrentPasswordEditText);
        this.newPasswordField = (EditText) findViewById(R.id.NewPasswordEditText);
        this.confirmPasswordField = (EditText) findViewById(R.id.ConfirmPasswordEditText);
        // In right-to-left locales the three password fields are right-aligned; the login field
        // keeps its layout gravity.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.currentPasswordField.setGravity(Gravity.RIGHT);
        }
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.newPasswordField.setGravity(Gravity.RIGHT);
        }
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            this.confirmPasswordField.setGravity(Gravity.RIGHT);
        }
        // The "IsMadeMistakes" extra swaps the current-password hint for the first-setup message.
        if (getIntent().getExtras().getBoolean("IsMadeMistakes", false)) {
            this.currentPasswordField.setHint(getString(R.string.the_password_was_entered_wrong_for_first_setup_enter_password_received_by_email));
        }
        try {
            if (AppSettings.getInstance().autoPrint) {
                // Any exception while prefilling is swallowed and leaves the login field
                // unchanged.
                this.loginField.setText(UserSession.getInstance().getActualEmployee().getId());
            } else {
                ItemRecord currUser = SharedDbRepository.getCurrentUser();
                if (currUser != null) {
                    this.loginField.setText(currUser.userCode);
                }
            }
        } catch (Exception e) {
        }
        // Focus goes to the current password with the soft keyboard shown, since the login is
        // usually prefilled.
        this.currentPasswordField.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.findViewById(R.id.backButtonIV).setOnClickListener(e-> onBackPressed());
        ((TextView) findViewById(R.id.versionTV)).setText(getString(R.string.label_version, VersionHelper.getVersionName(getApplication())));
    }

    public void OnSaveButtonClick(View v) {
        // Nothing happens when validation fails; any feedback is left to the validator, which gets
        // this activity.
        if (SharedDbRepository.validatePasswordChange(this, getText(this.loginField), getText(this.currentPasswordField), getText(this.newPasswordField), getText(this.confirmPasswordField))) {
            // Passwords are stored per login when several users share the device
            String passwordKey = "LoginPassword";
            if (AppSettings.getInstance().autoPrint) {
                // E.g. login "17" stores under "LoginPassword_17".
                passwordKey = "LoginPassword" + "_" + getText(this.loginField);
            }
            UserParamsStore.saveUserParam(this, passwordKey, getText(this.newPasswordField));
            if (AppSettings.getInstance().autoPrint) {
                // The in-memory copy mirrors the stored key: a per-login map entry with autoPrint,
                // the single field otherwise.
                UserParamsStore.loginPasswords.put(getText(this.loginField), getText(this.newPasswordField));
            } else {
                UserParamsStore.loginPassword = getText(this.newPasswordField);
            }
            // Records a ChangePassword activity with the current date and time as both start and
            // end and two fresh UUIDs.
            new ActivityRecord2(ActivityRecord2.ActivityType.ChangePassword.getCode(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.newUuid(), 0, 0, "", AppUtils.newUuid(), "", "", getText(this.newPasswordField)).save(this);
            // The "IsMustChangePassowrd" extra chooses which OK code the caller gets, telling it
            // whether the change was forced.
            setResult(getIntent().getExtras().getBoolean("IsMustChangePassowrd", false) ? Login.sf_ChangePasswordOkResultCodeWasMust : Login.sf_ChangePasswordOkResultCode);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the FRLayout view first, then through normal dispatch.
        findViewById(R.id.FRLayout).dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result is in place when the activity finishes.
        setResult(Login.sf_ChangePasswordCancelResultCode);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersive window is set up before the content view is set.
        AndroidViewUtil.setImmersiveWindow(getWindow());
        setContentView(R.layout.activity_new_log_in_password);
        initViews();
    }
}
