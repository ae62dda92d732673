/*
 * Signs a user in against a server, then goes to the dashboard or returns to the caller depending
 * on the TYPE_EXTRA login type. onCreate builds the views and wires the connection-setup dialog
 * and a watcher that flags a user code different from the session's. It then reads the login type,
 * finishing the activity when the extra is absent. signIn sends a token request; a failure shows a
 * toast, and a received token may first need the user to confirm a change of user before
 * onLoginSuccess runs. For type 0 that method may replace the stored system user and open a
 * password reset, whose result in onActivityResult chooses between the dashboard and re-enabling
 * the form.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;

import app.ui.VersionHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.AuthHelper;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.google.android.material.textfield.TextInputLayout;

import app.navigation.NavigationManager;
import app.helpers.AndroidViewUtil;
import ui.activity.BaseActivity;

import java.util.Locale;

public class MainOnlineLoginActivity extends BaseActivity
        implements ConnectionDetailsFragment.ConnectionDetailsListener {

    private EditText userCodeField;
    private EditText passwordField;
    private View connectionSetupButton;
    private ProgressBar progressBar;
    private Button signInButton;
    private TextView errorText;
    private TextInputLayout userCodeLayout;
    /**
     * Read from TYPE_EXTRA. Type 0 ends at the dashboard, types 1 to 3 return RESULT_OK to the
     * caller, and -1 means the extra is missing.
     */
    private int loginType;


    private void updateErrorMessage() {
        ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();
        // A level type above zero picks an entry of the LevelType string array as the error text,
        // so the level value must be a valid index into that array. Zero, or no connection
        // details, hides the error.
        if (connectionDetails != null && connectionDetails.getLevelTypeAsInt() > 0) {
            errorText.setVisibility(View.VISIBLE);
            String[] errorStringItems = getResources().getStringArray(R.array.LevelType);
            String text = errorStringItems[connectionDetails.getLevelTypeAsInt()];
            errorText.setText(text);
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        connectionSetupButton.setVisibility(View.VISIBLE);
        // The connection details dialog is shown in setup mode.
        connectionSetupButton.setOnClickListener(v -> {
            ConnectionDetailsFragment modalDetails = new ConnectionDetailsFragment()
                    .enableSetupMode();
            modalDetails.show(getSupportFragmentManager(), "dialog");
        });
        userCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit, rechecks whether the typed code differs from the session's
                // user code.
                updateUserCodeError();
            }
        });
    }

    private void updateUserCodeError() {
        if (isUserCodeChanged()) {
            // A different code shows a warning on the field; a matching code clears and disables
            // the error.
            userCodeLayout.setError(getString(R.string.LoginHeader_different_user));
        } else
            userCodeLayout.setErrorEnabled(false);
    }

    private void exitLogin() {
        // Leaving the login opens the dashboard and closes this screen.
        NavigationManager.startDashboardActivity(this);
        finish();
    }

    private void showLoadingState() {
        // While a request is in flight the button is hidden and both fields are locked, because
        // onLoginSuccess reads them again later.
        signInButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        userCodeField.setEnabled(false);
        passwordField.setEnabled(false);
    }

    private void hideLoadingState() {
        signInButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        userCodeField.setEnabled(true);
        passwordField.setEnabled(true);
    }


    private void initLoginType() {
        // Type 1 only asks for the password of the remembered user
        if (loginType == 1) {
            // The name remembered by LoginManager fills the field, and focus goes to the password.
            userCodeField.setText(LoginManager.getUserName());
            passwordField.requestFocus();
        }
        // Each of the four known types masks the password; any other value leaves the input type
        // from the layout.
        if (loginType == 0 || loginType == 1
                || loginType == 2
                || loginType == 3) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Both messages are refreshed once the field has its first text.
        updateUserCodeError();
        updateErrorMessage();
    }

    private void saveSystemUser() {
        // Changing the user wipes the stored user data, writes the new code into every row of the
        // System table (no where clause), then reloads the system data.
        SystemActivity.clearAllUserData(this);
        ContentValues cv = new ContentValues();
        cv.put("User_Code", userCodeField.getText().toString());
        DatabaseHelper.getDatabaseHelper(this).update("System", cv, null, null);
        SystemDataLoader.loadSystemData(this);
    }

    private void readLoginType() {
        loginType = getIntent().getIntExtra("TYPE_EXTRA", -1);
        // finish only marks the activity to close, so onCreate still goes on to initLoginType
        // after this.
        if (loginType == -1) finish();
    }

    private void initViews() {
        userCodeLayout = findViewById(R.id.TextInputLayoutUserName);
        userCodeLayout.setVisibility(View.VISIBLE);
        signInButton = findViewById(R.id.SignInButton);
        connectionSetupButton = findViewById(R.id.ConnectionSetupButton);
        progressBar = findViewById(R.id.SignInProgress);
        userCodeField = findViewById(R.id.PTUserName);
        passwordField = findViewById(R.id.PTPassword);
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            passwordField.setGravity(Gravity.RIGHT);
        }
        // With online login the session's user code is prefilled, so isUserCodeChanged stays false
        // until the code is edited.
        if (AppSettings.getInstance().isOnlineLogin && AppUtils.isNotEmpty(UserSession.getInstance().getUserCode())) {
            userCodeField.setText(UserSession.getInstance().getUserCode());
        }

        errorText = findViewById(R.id.TextViewError);
        findViewById(R.id.RTDescetive).setVisibility(View.GONE);
        findViewById(R.id.RTNowAddress).setVisibility(View.GONE);

        findViewById(R.id.CloseButton).setOnClickListener(v -> onBackPressed());

        TextView version = findViewById(R.id.TextViewVersion);
        version.setText(getString(R.string.ui_text_version, VersionHelper.getVersionName(getApplication())));
    }

    private boolean isUserCodeChanged() {
        // A missing session user code counts as changed. Otherwise the codes are compared trimmed
        // and without regard to case, so " ab " matches "AB".
        return UserSession.getInstance().getUserCode() == null
                || !userCodeField.getText().toString().trim()
                .equalsIgnoreCase(UserSession.getInstance().getUserCode().trim());
    }

    @Override
    public ConnectionDetails getConnectionDetails() {
        return UserSession.getInstance().getConnectionDetails();
    }

    @Override
    public void onDetailsSaved() {
        updateErrorMessage();
    }

    @SuppressLint("StaticFieldLeak")
    public void signIn(View view) {
        // The loading state is set before the request; the failure path undoes it through
        // showLoginFailure.
        showLoadingState();
        ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();
        String userCode = userCodeField.getText().toString();
        String password = passwordField.getText().toString();
        // Without connection details an empty level type is sent.
        String levelType = connectionDetails != null ? connectionDetails.getLevelType() : "";
        new LoginManager.TokenLoginRequest(this, userCode, password, levelType) {
            @Override
            public void onLoginFailed(boolean locked) {
                // The locked flag is passed as the password-change flag and netError is false
                // here, so a failure shows either the reset toast or the generic failure toast.
                showLoginFailure(locked, false);
            }

            @Override
            public void onTokenReceived(UserAccessToken token) {
                // With online login, a token for a different user code needs confirmation. That is
                // offered only when no reset or lock is pending; otherwise the change is refused
                // with a toast.
                if (AppSettings.getInstance().isOnlineLogin && isUserCodeChanged()) {
                    // The form is re-enabled first, so declining the dialog leaves it usable.
                    hideLoadingState();
                    UserAccessToken startToken = ASKIApp.getAppState().getSettings();
                    if (startToken == null || (startToken.getOnlineResetData() == null
                            || (!startToken.getOnlineResetData().shouldReset && !startToken.getOnlineResetData().shouldLock))) {
                        new ConfirmDialog(MainOnlineLoginActivity.this, getString(R.string.dialog_error_message_change_user)) {
                            @Override
                            protected void OnYesClick() {
                                onLoginSuccess(token);
                            }

                            @Override
                            protected void OnNoClick() {
                            }
                        }.Show();
                    } else {
                        Toast.makeText(MainOnlineLoginActivity.this, R.string.dialog_error_message_change_user_need_reset_password, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The same user, or a non-online login, goes ahead at once.
                    onLoginSuccess(token);
                }
            }
        }.execute();

    }

    private void showLoginFailure(boolean needPasswordChange, boolean netError) {
        UserAccessToken token = ASKIApp.getAppState().getSettings();
        if ((token != null && token.getOnlineResetData() != null && token.getOnlineResetData().shouldLock) || needPasswordChange) {
            // A pending lock on the stored token, or a locked reply, takes precedence over the
            // network and generic messages.
            Toast.makeText(this, R.string.login_error_message_need_password_reset, Toast.LENGTH_SHORT).show();
        } else {
            if (netError) {
                Toast.makeText(this, R.string.loging_error_message_no_network, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.LogonFailureHeader, Toast.LENGTH_SHORT).show();
            }
        }
        hideLoadingState();
    }


    private void onLoginSuccess(UserAccessToken token) {
        // The typed code is remembered before branching; type 1 later prefills the field from
        // LoginManager.getUserName.
        LoginManager.setUserName(userCodeField.getText().toString());
        switch (loginType) {
            case 0:
                // Only a different user replaces the stored system user.
                if (isUserCodeChanged()) {
                    saveSystemUser();
                }
                UserAccessToken startToken = ASKIApp.getAppState().getSettings();
                if (startToken != null) {
                    if (startToken.getOnlineResetData() != null && startToken.getOnlineResetData().shouldReset) {
                        // A required reset opens the reset screen with the typed credentials,
                        // using request code 9948, which onActivityResult matches.
                        startActivityForResult(ResetPasswordActivity.createIntent(this,
                                userCodeField.getText().toString(),
                                passwordField.getText().toString()),
                                9948);
                    } else {
                        // An expiry alert lets the user choose: No goes to the dashboard, and Yes
                        // opens the same reset screen.
                        if (startToken.getOnlineResetData() != null && startToken.getOnlineResetData().shouldResetAlert) {
                            new ConfirmDialog(this, getString(R.string.login_password)
                                    , getString(R.string.password_is_about_to_expire)
                                    , getString(R.string.YesNo)) {
                                @Override
                                protected synchronized void OnNoClick() {
                                    exitLogin();
                                }

                                @Override
                                protected synchronized void OnYesClick() {
                                    String userCode = userCodeField.getText().toString();
                                    String oldPassword = passwordField.getText().toString();
                                    startActivityForResult(ResetPasswordActivity.createIntent(MainOnlineLoginActivity.this,
                                            userCode,
                                            oldPassword),
                                            9948);
                                }
                            }.Show();
                        } else {
                            exitLogin();
                        }
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
                // Types 1 to 3 hand control back to the caller with RESULT_OK instead of opening
                // the dashboard.
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Runs for every type after the switch, even while a reset screen or dialog is still
        // pending.
        AuthHelper.updateClientParameters(token);

        ASKIApp.getInstance().onLoginCompleted();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished reset goes on to the dashboard; any other result unlocks the form for another
        // attempt.
        if (requestCode == 9948) {
            if (resultCode == Activity.RESULT_OK) {
                exitLogin();
            } else {
                hideLoadingState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only for types 0, 2 and 3; type 1 and unknown types ignore it.
        switch (loginType) {
            case 0:
            case 2:
            case 3:
                super.onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidViewUtil.setImmersiveWindow(getWindow());
        setContentView(R.layout.main);
        initViews();
        setupListeners();
        // The login type is read after the views exist, because initLoginType fills and focuses
        // them.
        readLoginType();
        initLoginType();
    }
}
