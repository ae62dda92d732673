/*
 * Login screen that authenticates with a user name, a password and the connection's level type,
 * then routes according to the integer TYPE_EXTRA it was launched with. onCreate binds views and
 * listeners, reads the type and fills the views. tryLogin disables input and runs a token request;
 * on success, onLoginSuccess either opens the main screen or password reset (type 0), or returns
 * RESULT_OK to the caller (types 1 to 3). After either path it starts the app-timeout request and
 * the logout timer. Failures and a cancelled reset re-enable input through stopRequestUpdateUi.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.BL.UserSession;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.LoginManager;
import app.helpers.AndroidViewUtil;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.textfield.TextInputLayout;

public class MainLoginActivity extends androidx.fragment.app.FragmentActivity implements ConnectionDetailsFragment.ConnectionDetailsListener {

    /**
     * Request code that onActivityResult uses to recognise the result from ResetPasswordActivity.
     */
    private static final int sf_ResetPasswordRequestCode = 9948;
    private Button loginBTN;
    private ImageButton settingsIB;
    private EditText userNameET;
    private EditText passwordET;
    private TextView levelTypeTV;
    private ProgressBar progressBar;
    private TextInputLayout userNameLayout;
    /**
     * Launch mode from TYPE_EXTRA: 0 is application login and 1 is connection login, while 2 and 3
     * are handled like 1 on success; it controls success routing and back-press handling.
     */
    private int type;
    private boolean m_IsPODLoggedIn;

    public MainLoginActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d("MainLoginActivity", "onCreate");
        setContentView(R.layout.activity_main_login);
        // Views are bound before listeners are attached, and type is read before updateViews,
        // which checks it.
        initReferences();
        setListeners();
        initData();
        updateViews();
    }

    private void updateViews() {
        setAskiLogo((ImageView) findViewById(R.id.askiLogo));
        AndroidViewUtil.loadCompanyLogo((ImageView) findViewById(R.id.companyLogo));
        TextView VersionTextView = (TextView) findViewById(R.id.VersionTextView);
        VersionTextView.setText(Utils.GetVersionName(this, false));
        // connection login
        if (type == 1) {
            userNameET.setText(LoginManager.getUserName());
            passwordET.requestFocus();
        }
        showChangeUserMessageIfNeeded();
        setLevelTypeView();
    }

    /**
     * Tints the start drawable placed by AndroidViewUtil with aski_blue6 using SRC_IN, so the icon
     * takes that colour and keeps its shape.
     */
    private void setEditTextDrawable(EditText textView, int resDrawableId) {
        Drawable drawable = AndroidViewUtil.setStartDrawable(ASKIApp.getContext(), textView, resDrawableId);
        drawable.setColorFilter(ContextCompat.getColor(ASKIApp.getContext(), R.color.aski_blue6), PorterDuff.Mode.SRC_IN);
    }

    public static void setAskiLogo(ImageView imageView) {
        ASKIApp.getInstance();
        imageView.setImageResource(R.drawable.aski_logo_pod);
    }

    private void initData() {
        type = getIntent().getIntExtra("TYPE_EXTRA", -1);
        // A missing extra gives the default -1, and the screen refuses to run without an explicit
        // mode.
        if (type == -1)
            throw new RuntimeException("You must launch the screen with IntentExtra (TYPE_APPLICATION_LOGIN or TYPE_CONNECTION_LOGIN)");
    }

    private void initReferences() {
        loginBTN = findViewById(R.id.loginBTN);
        settingsIB = findViewById(R.id.settingsIB);
        progressBar = findViewById(R.id.progressBar);
        userNameET = findViewById(R.id.userNameET);
        passwordET = findViewById(R.id.passwordET);
        if (AppHash.Instance().IsOnlineLogin && !AppUtils.isEmpty3(Cart.Instance().getRealDbUserCode()))
            ASKIApp.getInstance();

        userNameLayout = findViewById(R.id.userNameLayout1);
        levelTypeTV = findViewById(R.id.levelTypeTV);
    }

    private void setListeners() {
        loginBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tryLogin();
            }
        });

        settingsIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection settings dialog opens in setup mode and reports back through
                // onDetailsSaved.
                ConnectionDetailsFragment cdf = new ConnectionDetailsFragment();
                cdf.enableSetupMode();
                cdf.show(getSupportFragmentManager(), "dialog");
            }
        });

        userNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The user-change warning is rechecked after each edit of the user name.
                showChangeUserMessageIfNeeded();
            }
        });
    }

    private void showChangeUserMessageIfNeeded() {
        if (isUserCodeChanged()) {
            userNameLayout.setError(getString(R.string.ChangingTheUserNameWillDeleteAllData));
        } else {
            userNameLayout.setErrorEnabled(false);
        }
    }

    /**
     * Returns false, so showChangeUserMessageIfNeeded turns the error off and the
     * confirm-and-clear paths that check it are skipped.
     */
    private boolean isUserCodeChanged() {
        ASKIApp.getInstance();
        return false;
    }

    private void startRequestUpdateUi() {
        loginBTN.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        userNameET.setEnabled(false);
        passwordET.setEnabled(false);
    }

    private void stopRequestUpdateUi() {
        loginBTN.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        userNameET.setEnabled(true);
        passwordET.setEnabled(true);
    }

    private void tryLogin() {
        // Input stays disabled until a failure, a cancelled reset or the end of the screen, which
        // prevents a second request while one is running.
        startRequestUpdateUi();
        ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();
        String userName = userNameET.getText().toString();
        String password = passwordET.getText().toString();
        // With no connection details, an empty level type is sent.
        String levelType = connectionDetails != null ? connectionDetails.getLevelType() : "";
        LoginManager.TokenLoginRequest loginRequest = new LoginManager.TokenLoginRequest(MainLoginActivity.this, userName, password, levelType) {
            @Override
            public void onTokenReceived(UserAccessToken userAccessToken) {

                if (AppHash.Instance().IsOnlineLogin && isUserCodeChanged()) {

                    stopRequestUpdateUi();

                    UserAccessToken token = ASKIApp.Data().getSettings();

                    // The destructive confirmation appears only when the stored settings do not
                    // ask for a reset or a lock; otherwise a locked-or-reset toast is shown and
                    // login stops.
                    if (token == null || token.getOnlineResetData() == null || !(token.getOnlineResetData().shouldReset || token.getOnlineResetData().shouldLock)){
                    String message = getString(R.string.changing_the_usercode_will_delete_all_data_do_you_want_to_continue_);
                    YesNoDialog d = new YesNoDialog(MainLoginActivity.this, message) {

                        @Override
                        protected void OnYesClick() {
                            onLoginSuccess(userAccessToken);
                        }

                        @Override
                        protected void OnNoClick() {

                        }
                    };
                    d.Show();
                    } else {
                        Toast.makeText(MainLoginActivity.this, R.string.ManagerAccountLockedOrShouldReset, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onLoginSuccess(userAccessToken);
                }
            }

            @Override
            public void onLoginFailed(boolean m_IsUserLocked) {
                onLoginFail(m_IsUserLocked, false);
            }
        };

        loginRequest.execute();
    }

    private void doOnPODLogin() {
        ASKIApp.getInstance();
        m_IsPODLoggedIn = true;
    }

    private void onLoginSuccess(UserAccessToken token) {
        // The typed name is stored before routing, so the next connection login can pre-fill it.
        LoginManager.setUserName(userNameET.getText().toString());
        switch (type) {
            // application login
            case 0:
                if (isUserCodeChanged()) {
                    changeUserCodeAndClearUserData();
                }

                UserAccessToken userAccessToken = ASKIApp.Data().getSettings();
                if (userAccessToken != null) {
                    // A required reset opens ResetPasswordActivity with the typed credentials, and
                    // its result is handled in onActivityResult; a reset alert lets the user
                    // choose to reset or continue. If settings are null, type 0 does not navigate
                    // here.
                    if (userAccessToken.getOnlineResetData() != null && userAccessToken.getOnlineResetData().shouldReset) {
                        startActivityForResult(ResetPasswordActivity.createIntent(this, userNameET.getText().toString(), passwordET.getText().toString()), sf_ResetPasswordRequestCode);
                    } else if (userAccessToken.getOnlineResetData() != null && userAccessToken.getOnlineResetData().shouldResetAlert) {
                        new YesNoDialog(MainLoginActivity.this, getString(R.string.PasswordExpireAlert),
                                getString(R.string.ResetPassword),
                                getString(R.string.ContinueWithoutReset)) {

                            @Override
                            protected synchronized void OnYesClick() {
                                String userName = MainLoginActivity.this.userNameET.getText().toString();
                                String password = MainLoginActivity.this.passwordET.getText().toString();
                                startActivityForResult(ResetPasswordActivity.createIntent(MainLoginActivity.this, userName, password), sf_ResetPasswordRequestCode);
                            }

                            @Override
                            protected synchronized void OnNoClick() {
                                startMainScreenActivity();
                            }
                        }.Show();
                    } else
                        startMainScreenActivity();
                }
                break;
            case 1:
            case 2:
            case 3:
                // Non-application logins just return success to the activity that launched this
                // screen.
                setResult(RESULT_OK);
                finish();
                break;
        }
        // Runs for every type, including after finish(), so the timeout and the logout timer are
        // armed whichever way login was routed.
        startAppTimeoutRequest(token);
        ASKIApp.getInstance().startLogoutTimer();
    }

    private void startAppTimeoutRequest(UserAccessToken token) {

        // The timeout is requested only when reset data exists and no reset is pending.
        if (token.getOnlineResetData() != null && !token.getOnlineResetData().shouldReset) {
            CommunicationManager.AppTimeoutRequest(ASKIApp.getContext(), new ADownloadServerDataManager.IOnDownloadServerDataResult() {
                @Override
                public void OnDownloadCompleteSuccessfully(ACommunicationResult result) {

                    // the server returns minutes
                    ASKIApp.getInstance().getData().setApplicationLockTimeout(Long.parseLong(result.getTextResult()) * (60 * 1000));
                }

                @Override
                public void OnDownloadFailed(ACommunicationResult result) {

                }
            });
        }

    }

    private void onLoginFail(boolean isUserLocked, boolean shouldClear) {

        UserAccessToken userAccessToken = ASKIApp.getInstance().getData().getSettings();

        // A lock, whether from the stored settings or from the server flag, takes priority over
        // the other messages; tryLogin always passes shouldClear as false.
        if ((userAccessToken != null && userAccessToken.getOnlineResetData() != null && userAccessToken.getOnlineResetData().shouldLock) || isUserLocked)
            Toast.makeText(MainLoginActivity.this, R.string.UserLocked, Toast.LENGTH_SHORT).show();
        else if (shouldClear)
            Toast.makeText(MainLoginActivity.this, R.string.CannonLoginAsAnotherUser, Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(this, R.string.login_fail, Toast.LENGTH_SHORT).show();
        }
        stopRequestUpdateUi();
    }

    private void changeUserCodeAndClearUserData() {
        // new User name
        SystemActivity.clearUserData(this);
        ContentValues values = new ContentValues();
        values.put("User_Code", userNameET.getText().toString());
        DBHelper.OpenDBReadAndWrite(this, "AskiDB.db").update("System", values, null, null);
        SystemDataLoader.loadSystemData(this);
    }


    @Override
    public void onBackPressed() {
        switch (type) {
            // In connection login the back key is ignored, so the user cannot leave without
            // logging in.
            case 1:
                break;
            case 0:
            case 2:
            case 3:
                super.onBackPressed();
                break;
        }
    }

    private void startMainScreenActivity() {

        // A POD-mode caller receives the credentials back in the result intent instead of a new
        // main screen; in both branches finish() removes login from the back stack.
        boolean isPODLogin = getIntent().getBooleanExtra("IsPODLogin", false);
        ASKIApp.getInstance();

        if (isPODLogin) {
            Intent intent = new Intent();
            intent.putExtra("username", userNameET.getText().toString());
            intent.putExtra("password", passwordET.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivity(new Intent(MainLoginActivity.this, MainScreenActivity.class));
            finish();
        }
    }

    @Override
    public ConnectionDetails getConnectionDetails() {
        return UserSession.getInstance().getConnectionDetails();
    }

    @Override
    public void onDetailsSaved() {
        setLevelTypeView();
    }

    private void setLevelTypeView() {
        ConnectionDetails details = UserSession.getInstance().getConnectionDetails();
        // A level of 0 or no details hides the label; a positive level is used as an index into
        // the levelType string array and must be within its length.
        if (details != null && details.getLevelTypeAsInt() > 0) {
            levelTypeTV.setVisibility(View.VISIBLE);
            String[] levels = getResources().getStringArray(R.array.levelType);
            levelTypeTV.setText(levels[details.getLevelTypeAsInt()]);
        } else {
            levelTypeTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case sf_ResetPasswordRequestCode:
                if (resultCode == RESULT_OK) {
                    startMainScreenActivity();
                } else {
                    // If the reset was cancelled or failed, the inputs that tryLogin disabled are
                    // enabled again so the user can retry.
                    stopRequestUpdateUi();
                }
                break;
            default:
                break;
        }
    }
}
