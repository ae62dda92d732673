/*
 * Shows an offline sign-in screen and checks the typed user name and password against locally
 * stored accounts and passwords. onCreate builds the layout, and initViews loads the current user
 * into userAccount and prepares the fields. The sign-in and enter-and-load buttons both call
 * attemptLogin. It tries the privileged password levels first, then the current user, then, when
 * the settings allow it, another known user. Each accepted path ends in completeLogin, which
 * records the user in UserSession, sets the activity result and finishes. Back returns a canceled
 * result unless the launching intent marks the screen as non-cancelable or as an automatic lock.
 */
package com.jalvavio.android;

import app.ui.VersionHelper;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ItemRecord;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.VisitTimer;
import com.jalvavio.Utilities.AppUtils;
import ui.activity.BaseActivity;

import app.helpers.AndroidViewUtil;

import java.util.Locale;

public class LoginMainActivity extends BaseActivity {

    private EditText userNameField;
    private EditText passwordField;
    private ItemRecord userAccount;

    private void initViews() {
        // attemptLogin compares the entered name against this account first; it is replaced only
        // when another known user signs in.
        userAccount = SharedDbRepository.getCurrentUser();

        try {
            // The enter button is made visible only when the screen was not opened as an automatic
            // lock; otherwise it keeps the visibility the layout gives it.
            boolean isSystemLocked = getIntent().getBooleanExtra("IsAutomaticLockExtra", false);
            if (!isSystemLocked) {
                findViewById(R.id.EnterButton).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If reading the extra throws, the button is left alone and the visit timer is resumed
            // instead.
            VisitTimer.getInstance(this).onResume();
        }

        findViewById(R.id.TextInputLayoutUserName).setVisibility(View.VISIBLE);

        findViewById(R.id.TextInputLayoutPassword).setVisibility(View.VISIBLE);
        findViewById(R.id.ChangePasswordButton).setVisibility(View.VISIBLE);
        userNameField = findViewById(R.id.PTUserName);
        passwordField = findViewById(R.id.PTPassword);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // In right-to-left locales the password text is aligned to the right.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            passwordField.setGravity(Gravity.RIGHT);
        }
        TextView RTDescetive = (TextView) findViewById(R.id.RTDescetive);
        RTDescetive.setText(R.string.Descetive);
        TextView RTNowAddress = (TextView) findViewById(R.id.RTNowAddress);
        RTNowAddress.setText(R.string.NowAddress);
        userNameField.requestFocus();
        // Focusing the user name together with this mode shows the soft keyboard when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        findViewById(R.id.CloseButton).setOnClickListener(v -> onBackPressed());

        TextView version = findViewById(R.id.TextViewVersion);
        version.setText(getString(R.string.ui_text_version, VersionHelper.getVersionName(getApplication())));
    }

    // A setting of 0 allows every password level; otherwise the level's bit must be set
    private static boolean isPasswordTypeAllowed(PasswordActivity.PasswordLevel level) {
        // For example, with a setting of 5 (binary 101), a level whose value is 4 passes because 4
        // & 5 == 4, while a level of 2 fails because 2 & 5 == 0.
        return AppSettings.getInstance().loginPasswordType == 0 ||
                (level.getValue() & AppSettings.getInstance().loginPasswordType) == level.getValue();
    }

    private void attemptLogin(boolean viaEnter) {
        String enteredLogin = userNameField.getText().toString();
        String enteredPassword = passwordField.getText().toString();

        // The three privileged levels are checked in this order against the password alone,
        // without looking at the typed user name. Each check is skipped when the settings do not
        // allow its level.
        if (isPasswordTypeAllowed(PasswordActivity.PasswordLevel.MasterPassword) && SharedDbRepository.isLoggedInUser(enteredPassword)) {
            completeLogin(viaEnter);
            return;
        }
        if (isPasswordTypeAllowed(PasswordActivity.PasswordLevel.AdministratorPassword) && SharedDbRepository.isEmpty(enteredPassword)) {
            completeLogin(viaEnter);
            return;
        }
        if (isPasswordTypeAllowed(PasswordActivity.PasswordLevel.SystemPassword) && SharedDbRepository.isPreviousPassword(enteredPassword)) {
            completeLogin(viaEnter);
            return;
        }
        // Otherwise the typed name must match the current account. The password is accepted if
        // matchesUserId holds for that account, or if it equals a stored login password that
        // AppUtils.isEmpty3 does not report as empty.
        if (SharedDbRepository.matchesUserName(enteredLogin, userAccount)) {
            boolean passwordOk = SharedDbRepository.matchesUserId(enteredPassword, userAccount)
                    || (!AppUtils.isEmpty3(UserParamsStore.loginPassword) && enteredPassword.equals(UserParamsStore.loginPassword));
            if (passwordOk) {
                completeLogin(viaEnter);
            } else {
                AppUtils.showSimpleDialog(this,
                        getResources().getString(R.string.LogonFailureHeader),
                        getResources().getString(R.string.LogonFailureMsg));
            }
        } else if ((AppSettings.getInstance().enforceLogIn & 8) == 8) {
            // Signing in as another known user is allowed
            ItemRecord otherUser = SharedDbRepository.findUser(enteredLogin);
            // Bit 8 of enforceLogIn allows signing in as someone else. An unknown name gets the
            // not-authorized message, and a known name with a wrong password gets the
            // logon-failure message.
            if (otherUser != null) {
                boolean passwordOk = SharedDbRepository.matchesUserId(enteredPassword, otherUser)
                        || (!AppUtils.isEmpty3(UserParamsStore.loginPassword) && enteredPassword.equals(UserParamsStore.loginPassword));
                if (passwordOk) {
                    // The other user becomes the signed-in account before completeLogin records
                    // its code.
                    userAccount = otherUser;
                    completeLogin(viaEnter);
                } else {
                    AppUtils.showSimpleDialog(this,
                            getResources().getString(R.string.LogonFailureHeader),
                            getResources().getString(R.string.LogonFailureMsg));
                }
            } else {
                AppUtils.showSimpleDialog(this,
                        getResources().getString(R.string.LogonFailureHeader),
                        getResources().getString(R.string.UserIsNotAuthorized));
            }
        } else {
            // Without bit 8, any name other than the current account's is refused.
            AppUtils.showSimpleDialog(this,
                    getResources().getString(R.string.LogonFailureHeader),
                    getResources().getString(R.string.UserIsNotAuthorized));
        }
    }

    private void completeLogin(boolean viaEnter) {
        // Exceptions from the session updates are ignored, so a failure there still lets the
        // screen close below.
        try {
            if (userAccount != null) {
                // When no current account was loaded, only the logged-in flag is set.
                UserSession.getInstance().setActualUser(userAccount.userCode);
            }
            UserSession.getInstance().setLoggedIn(true);
            setResult(Login.sf_LoginSuccessResultCode);
        } catch (Exception ignored) {
        }

        if (viaEnter) {
            // Logging in through the enter-and-load button replaces the success code set above
            // with the sync-data result code.
            setResult(Login.sf_SyncDataResultCode);
        }
        // The app is told the login finished before the activity closes.
        ASKIApp.getInstance().onLoginCompleted();
        finish();
    }

    public void OnChangePasswordButtonClick(View v) {
        startActivityForResult(
                SharedDbRepository.newChangePasswordIntent(this, false, false),
                Login.sf_ChangePasswordRequestCode);
    }

    public void OnClearFieldsButtonClick(View v) {
        userNameField.setText("");
        passwordField.setText("");
    }

    public void OnEnterAndLoadDataButtonClick(View v) {
        // Passing true marks the login as coming from this button, which completeLogin turns into
        // the sync-data result.
        attemptLogin(true);
    }

    @Override
    public void onBackPressed() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // With extras present, back cancels only when LOG_IN_CANCELABLE is true or absent and
            // IsAutomaticLockExtra is false or absent. Otherwise the press is ignored and the
            // screen stays open.
            if (extras.getBoolean("LOG_IN_CANCELABLE", true) && !extras.getBoolean("IsAutomaticLockExtra")) {
                setResult(Login.sf_LoginCanceledResultCode);
                super.onBackPressed();
            }

        } else {
            // Without extras the screen can always be canceled.
            setResult(Login.sf_LoginCanceledResultCode);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidViewUtil.setImmersiveWindow(getWindow());

        setContentView(R.layout.main);

        // initViews runs after setContentView because it looks up views from that layout.
        initViews();
    }

    public void signIn(View view) {
        // The sign-in button logs in without asking for the sync-data result.
        attemptLogin(false);
    }
}
