/*
 * Drives a two-step sign-in screen. The user enters a user code, an employee code and a password,
 * and AuthHelper.requestVerification sends a code. That code, read by the SMS Retriever listener
 * or typed in, goes to AuthHelper.login. onCreate must run loadInitialData before setupViews,
 * because the text watchers read the lists it loads, and setScreenMode runs last, filling the
 * employee field and firing those watchers. screenMode chooses the visible views and what
 * attemptLogin does, and verificationRequest links the two steps. On success UserSession and the
 * System table of AskiDB.db are updated, and control returns to the caller or the dashboard.
 */
package com.jalvavio.android;

import sms.SmsReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import app.helpers.AndroidViewUtil;
import app.navigation.NavigationManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import app.ui.binding.FormBinding5;
import androidx.appcompat.app.AlertDialog;
import ui.activity.BaseActivity;
import com.google.android.gms.tasks.Task;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ItemRecord;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.Employee;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.BL.AuthHelper;
import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.VerificationRequestTaskManager;

import java.util.List;

public class CocaColaLoginActivity extends BaseActivity
        implements SmsReceiver.SmsListener, ConnectionDetailsFragment.ConnectionDetailsListener {

    /**
     * Values for screenMode: the credentials form, code entry, and a lock screen that asks only
     * for the employee code. updateViewsForMode and attemptLogin both branch on them.
     */
    private static final int SCREEN_CREDENTIALS = 0;
    private static final int SCREEN_OTP = 1;
    private static final int SCREEN_EMPLOYEE_LOCK = 2;

    private int screenMode = SCREEN_CREDENTIALS;
    private FormBinding5 binding;
    /**
     * Reply from the verification request, set only in onVerified. submitVerificationCode sends
     * its send-code UUID along with the code, so attemptLogin refuses to submit while it is null.
     */
    private VerificationRequestTaskManager.SmsSendCodeResponse verificationRequest;
    /**
     * Receiver for retrieved SMS. It is kept so a later start can unregister it before registering
     * a new one, and so onDestroy can unregister it.
     */
    private SmsReceiver smsReceiver;

    /**
     * Read from TYPE_EXTRA. A value of 4 opens the employee lock screen, and onLoginFinished uses
     * 0 versus 1 to 4 to decide where to go.
     */
    private int loginType;
    /**
     * Employee matched to the employee-code field by updateEmployeeLookup, or null. It is stored
     * in the session on a successful login.
     */
    private Employee selectedEmployee = null;
    private short state = 0;

    /**
     * Raw user records, cast to ItemRecord in syncEmployeeCode; employees is searched by
     * Employee.findByCode.
     */
    private List users;
    private List employees;
    private ItemRecord currentUser;

    /**
     * The mode is stored before redrawing, so attemptLogin, which reads screenMode, agrees with
     * what is shown.
     */
    private void setScreenMode(int mode) {
        screenMode = mode;
        updateViewsForMode(mode);
    }

    /**
     * Shows one view group per mode; any other value changes nothing.
     */
    private void updateViewsForMode(int mode) {
        if (mode == SCREEN_CREDENTIALS) {
            binding.layoutFour.setVisibility(View.VISIBLE);
            binding.layoutTwo.setVisibility(View.VISIBLE);
            binding.layoutOne.setVisibility(View.VISIBLE);
            binding.layoutThree.setVisibility(View.VISIBLE);
            binding.layoutFive.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.messageText.setVisibility(View.GONE);
            // Resetting the employee field fires its text watcher, so the employee name and
            // selectedEmployee are refreshed too.
            binding.editTextTwo.setText(UserSession.getInstance().getActualEmployee().getId());
        } else if (mode == SCREEN_OTP) {
            binding.layoutFour.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.GONE);
            binding.layoutOne.setVisibility(View.GONE);
            binding.layoutThree.setVisibility(View.GONE);
            binding.layoutFive.setVisibility(View.VISIBLE);
            binding.editTextFive.setText("");
            binding.actionButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.messageText.setVisibility(View.VISIBLE);
        } else if (mode == SCREEN_EMPLOYEE_LOCK) {
            binding.layoutFour.setVisibility(View.GONE);
            binding.layoutTwo.setVisibility(View.VISIBLE);
            binding.layoutOne.setVisibility(View.GONE);
            binding.layoutThree.setVisibility(View.GONE);
            binding.layoutFive.setVisibility(View.GONE);
            binding.actionButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.messageText.setVisibility(View.GONE);
            binding.editTextTwo.setText("");
            // The keyboard Done action checks the employee code. The listener returns true for
            // every action, so no action reaches the default handling.
            binding.editTextTwo.setOnEditorActionListener(
                    (view, actionId, event) -> {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            attemptLogin(false);
                        }
                        return true;
                    });
        }
    }

    private void logoutAndFinish() {
        NavigationManager.startDashboardActivity(this);
        finish();
    }

    /**
     * Exact comparison against getCurrentEmployee().code, with case and spaces counting.
     */
    private boolean isSameUser(String code) {
        return UserSession.getInstance().getCurrentEmployee().code.equals(code);
    }

    /**
     * Order matters: the actual employee is set from the field before updateEmployeeCode writes
     * that employee's id into the System table.
     */
    private void saveLoginSession() {

        // If currentUser is null this call throws, and the exception is dropped so the rest of the
        // session is still saved.
        try {
            UserSession.getInstance().setActualUser(currentUser.id);
        } catch (Exception ignored) {
        }

        UserSession.getInstance().setLoggedIn(true);

        UserSession.getInstance().setActualEmployeeById(binding.editTextTwo.getText().toString());
        updateEmployeeCode();
    }

    private void updateEmployeeCode() {
        // Writes the actual employee id to the System row of the session user code. Single quotes
        // are doubled so values stay inside the SQL literal, for example O'Neil becomes 'O''Neil'.
        // ifnull lets a row whose User_Code is NULL match when the session code trims to empty.
        String updateCodeQuery = "UPDATE " + "System" + " SET " + "EmployeeCode" + " = '"
                + String.valueOf(UserSession.getInstance().getActualEmployee().getId()).replace("'", "''") + "'"
                + " WHERE ifnull(" + "User_Code" + ", '') = '"
                + UserSession.getInstance().getUserCode().trim().replace("'", "''") + "';";
        DatabaseHelper.runScript(this, "AskiDB.db", updateCodeQuery);
    }

    private void updateUserCode() {
        // Renames the System row's User_Code from the session code to the typed code, with the
        // same quote doubling and NULL matching. completeLoginSetup runs it before replacing the
        // session code, because the WHERE clause needs the old value.
        String updateCodeQuery = "UPDATE " + "System" + " SET " + "User_Code" + " = '"
                + binding.editTextThree.getText().toString().replace("'", "''") + "'"
                + " WHERE ifnull(" + "User_Code" + ", '') = '"
                + UserSession.getInstance().getUserCode().trim().replace("'", "''") + "';";
        DatabaseHelper.runScript(this, "AskiDB.db", updateCodeQuery);
    }

    /**
     * True when the typed code differs from the session's, compared the way codeMode selects; any
     * other mode is never a mismatch. It is checked before the code is requested, to warn the
     * user, and again after login, to reset local data.
     */
    private boolean isCredentialMismatch() {
        switch (AppSettings.getInstance().codeMode) {
            case ByUserCode:
                return !matchesUserCode(binding.editTextThree.getText().toString());

            case ByEmployeeCode:
                return !matchesEmployeeCode(binding.editTextTwo.getText().toString());

            default:
                return false;
        }
    }

    /**
     * Trimmed and case-insensitive, so " ab " matches an id of "AB".
     */
    public static boolean matchesEmployeeCode(String code) {
        return code.trim()
                .equalsIgnoreCase(UserSession.getInstance().getActualEmployee().getId().trim());
    }

    public static boolean matchesUserCode(String code) {
        return code.trim().equalsIgnoreCase(UserSession.getInstance().getUserCode().trim());
    }

    /**
     * TYPE_EXTRA defaults to 0. The finish() call on -1 is not followed by a return, so the lists
     * below are still loaded.
     */
    private void loadInitialData() {
        setLoginType(getIntent().getIntExtra("TYPE_EXTRA", 0));
        if (loginType == -1) {
            finish();
        }
        users = SharedDbRepository.getUsers(this);
        currentUser = SharedDbRepository.getCurrentUser();
        employees = SharedDbRepository.getAllUsers();
    }

    private void setupViews() {
        // This sets off no watcher, because the user-code watcher is only added further down.
        binding.editTextThree.setText(UserSession.getInstance().getUserCode());

        // Bit 1 set: the employee code is derived from the user code and cannot be edited
        if ((AppSettings.getInstance().loginFlags & 1) == 1) {
            binding.editTextTwo.setEnabled(false);
            syncEmployeeCode(UserSession.getInstance().getUserCode());
        } else {
            binding.editTextTwo.setText(UserSession.getInstance().getActualEmployee().getId());
        }

        try {

            // getExtras returns null when the intent has no extras; the exception is swallowed and
            // the submit button stays visible.
            if (getIntent().getExtras().getBoolean("IsAutomaticLockExtra")) {
                binding.submitButton.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
        }

        binding.editTextTwo.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        updateEmployeeLookup();
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void afterTextChanged(Editable s) {}
                });

        // Called by hand because text set before the watcher was added did not trigger it.
        updateEmployeeLookup();
        // Each change to the user code rewrites the employee code, which in turn fires the
        // employee lookup above.
        binding.editTextThree.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        syncEmployeeCode(s.toString());
                    }

                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {}

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
        binding.imageOne.setOnClickListener(v -> onBackPressed());

        // The credentials button validates the form and requests a code. submitButton and
        // cancelButton both go through attemptLogin, which acts on the current mode.
        binding.actionButton.setOnClickListener(v -> validateAndLogin());

        // Returns to the credentials form; verificationRequest is kept.
        binding.messageText.setOnClickListener(
                v -> {
                    setScreenMode(SCREEN_CREDENTIALS);
                });

        binding.submitButton.setOnClickListener(v -> attemptLogin(true));
        binding.cancelButton.setOnClickListener(v -> attemptLogin(false));

        binding.imageThree.setOnClickListener(v -> showConnectionDetails());
    }

    /**
     * Listens for an SMS through the SMS Retriever API. The receiver is registered for
     * SMS_RETRIEVED only after the client starts, and any earlier receiver is unregistered first
     * so repeated requests keep just one. The listener is attached after registration, and a
     * failure to start is ignored.
     */
    private void startSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener(
                aVoid -> {
                    if (smsReceiver != null) {
                        unregisterReceiver(smsReceiver);
                    }
                    IntentFilter intentFilter =
                            new IntentFilter(
                                    "com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                    smsReceiver = new SmsReceiver();
                    registerReceiver(smsReceiver, intentFilter);
                    smsReceiver.setListener(this);
                });
        task.addOnFailureListener(e -> {});
    }

    /**
     * Fields are checked in the order user code, employee code, password. The first for which
     * AppUtils.matchesExpectedValue is true produces a toast built from the Fill_UserCode text and
     * that field's hint, and nothing is sent.
     */
    private void validateAndLogin() {
        String userCode = binding.editTextThree.getText().toString();
        String employeeCode = binding.editTextTwo.getText().toString();
        String password = binding.editTextFour.getText().toString();

        String message = null;

        if (AppUtils.matchesExpectedValue(userCode)) {
            message =
                    String.format(
                            "%s %s",
                            getString(R.string.Fill_UserCode), binding.editTextThree.getHint());
        } else if (AppUtils.matchesExpectedValue(employeeCode)) {
            message =
                    String.format(
                            "%s %s",
                            getString(R.string.Fill_UserCode), binding.editTextTwo.getHint());
        } else if (AppUtils.matchesExpectedValue(password)) {
            message =
                    String.format(
                            "%s %s",
                            getString(R.string.Fill_UserCode), binding.editTextFour.getHint());
        }

        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // A code that differs from the session's needs confirmation first; declining leaves the
        // form as it is.
        if (isCredentialMismatch()) {

            new AlertDialog.Builder(this)
                    .setTitle(R.string.Coca_cola_security_notice_title)
                    .setMessage(R.string.Coca_cola_security_notice)
                    .setPositiveButton(
                            getString(R.string.yesCancel),
                            (dialog, which) -> {
                                requestVerification(userCode, employeeCode, password);
                            })
                    .setNegativeButton(getString(R.string.noCancel), null)
                    .create()
                    .show();
        } else {
            requestVerification(userCode, employeeCode, password);
        }
    }

    @Override
    public void onDetailsSaved() {
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    @Override
    public ConnectionDetails getConnectionDetails() {
        return UserSession.getInstance().getConnectionDetails();
    }

    private void showConnectionDetails() {
        new ConnectionDetailsFragment().show(getSupportFragmentManager(), "dialog");
    }

    /**
     * On the lock screen the typed code must equal the current employee code, and login then
     * finishes without a token. In the other modes the entered code is sent only when a
     * verification request exists.
     */
    private void attemptLogin(boolean openOrder) {
        if (screenMode == SCREEN_EMPLOYEE_LOCK) {
            if (this.isSameUser(binding.editTextTwo.getText().toString())) {
                onLoginFinished(null);
            } else {
                Toast.makeText(this, R.string.Fill_Employee, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (verificationRequest != null) {
                String otp = binding.editTextFive.getText().toString();
                // When a different user or employee is logging in, local data is reset only after
                // the code is accepted, in the success path.
                submitVerificationCode(otp);
            } else {
                Toast.makeText(this, "ERROR", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void persistSelectedEmployee() {
        UserSession.getInstance().setActualEmployee(selectedEmployee);
    }

    /**
     * Type 0 opens the dashboard and closes, types 1 to 4 return RESULT_OK, and any other type
     * stays open. finish() only schedules the close, so the token update and data refresh below
     * run in every case.
     */
    private void onLoginFinished(UserAccessToken token) {
        // Login type 0 opens the dashboard, types 1 to 4 return to the caller
        if (loginType == 0) {
            logoutAndFinish();
        } else if (loginType == 1
                || loginType == 2
                || loginType == 3
                || loginType == 4) {
            setResult(RESULT_OK);
            finish();
        }

        // token is null when the lock screen finishes, so client parameters change only after a
        // server login.
        if(token != null){
            AuthHelper.updateClientParameters(token);
        }
        ASKIApp.getDataHolder().refresh();
    }

    /**
     * The progress bar replaces the cancel button while AuthHelper.login runs. onError brings the
     * button back for another try.
     */
    private void submitVerificationCode(String code) {

        binding.progressBar.setVisibility(View.VISIBLE);
        binding.cancelButton.setVisibility(View.GONE);

        AuthHelper.login(
                this,
                verificationRequest.getSendCodeUUID(),
                code,
                new AuthHelper.LoginCallback() {
                    @Override
                    public void onError() {

                        Toast.makeText(CocaColaLoginActivity.this, "FAIL", Toast.LENGTH_SHORT)
                                .show();

                        binding.progressBar.setVisibility(View.GONE);
                        binding.cancelButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(UserAccessToken token) {
                        binding.progressBar.setVisibility(View.GONE);
                        // A different user or employee resets local data before the session is
                        // saved.
                        if (isCredentialMismatch()) {
                            prepareLoginSession();
                        }
                        // Stores selectedEmployee on both paths. saveLoginSession then sets the
                        // employee again from the typed code and writes it to the System table.
                        persistSelectedEmployee();
                        saveLoginSession();
                        onLoginFinished(token);
                    }
                });
    }

    /**
     * Hides the action button while the request runs. onFailure shows the message and restores the
     * button; onVerified keeps the reply and switches to code entry. The SMS listener starts at
     * once, without waiting for the reply.
     */
    private void requestVerification(String userCode, String employeeCode, String password) {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.GONE);

        AuthHelper.requestVerification(
                this,
                userCode,
                employeeCode,
                password,
                "",
                new AuthHelper.VerificationCallback() {

                    @Override
                    public void onFailure(String eMessage) {

                        new AlertDialog.Builder(CocaColaLoginActivity.this)
                                .setMessage(eMessage)
                                .setPositiveButton(R.string.OK, null)
                                .show();

                        binding.progressBar.setVisibility(View.GONE);
                        binding.actionButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onVerified(
                            VerificationRequestTaskManager.SmsSendCodeResponse verRequest) {

                        binding.progressBar.setVisibility(View.GONE);
                        verificationRequest = verRequest;
                        setScreenMode(SCREEN_OTP);
                    }
                });
        this.startSmsRetriever();
    }

    public void OnClearFieldsButtonClick(View view) {
        binding.editTextThree.setText("");
        binding.editTextFour.setText("");
        binding.editTextTwo.setText("");
        binding.editTextOne.setText("");
    }

    /**
     * A received code is shown, the keyboard is hidden and the code is submitted; a null code is
     * ignored.
     */
    @Override
    public void onCodeReceived(String code) {
        if (code != null) {
            binding.editTextFive.setText(code);
            AppUtils.hideKeyboard(this, binding.editTextFive);
            attemptLogin(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        binding.footerView.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs on every change to the employee code. selectedEmployee takes findByCode's result, and
     * the name is shown when that result is not null. The name is cleared otherwise, and an empty
     * field also sets selectedEmployee to null.
     */
    public void updateEmployeeLookup() {
        if (!binding.editTextTwo.getText().toString().isEmpty()) {
            selectedEmployee =
                    Employee.findByCode(
                            employees, binding.editTextTwo.getText().toString());
            if (selectedEmployee != null) {
                binding.editTextOne.setText(selectedEmployee.name);
            } else {
                binding.editTextOne.setText("");
            }
        } else {
            selectedEmployee = null;
            binding.editTextOne.setText("");
        }
    }

    /**
     * Picks an employee code for a user code. With bit 1 clear, a trimmed input equal to the
     * session code (for example " 17 " against "17") uses the actual employee id, if the session
     * code is not empty by isEmpty3. Otherwise the first user record with an equal userCode and a
     * non-empty eDefault supplies eDefault. Empty input or no match clears the field.
     */
    protected void syncEmployeeCode(final String pUserCode) {
        if (!AppUtils.isEmpty3(pUserCode)) {
            if ((AppSettings.getInstance().loginFlags & 1) != 1) {
                if (pUserCode.trim().equals(UserSession.getInstance().getUserCode())) {
                    if (!AppUtils.isEmpty3(UserSession.getInstance().getUserCode().trim())) {
                        binding.editTextTwo.setText(
                                UserSession.getInstance().getActualEmployee().getId());
                        return;
                    }
                }
            }
            for (ItemRecord item : (List<ItemRecord>) this.users) {

                if (!AppUtils.isEmpty3(item.eDefault.trim())) {
                    if (item.userCode.equals(pUserCode.trim())) {
                        binding.editTextTwo.setText(item.eDefault.trim());
                        return;
                    }
                }
            }
        }
        binding.editTextTwo.setText("");
    }

    /**
     * With no extras, back cancels the login. With extras, back cancels only when
     * LOG_IN_CANCELABLE is true or absent and IsAutomaticLockExtra is false; otherwise the press
     * is ignored.
     */
    @Override
    public void onBackPressed() {

        Bundle intentDataToCheck = getIntent().getExtras();
        if (intentDataToCheck != null) {
            if (intentDataToCheck.getBoolean("LOG_IN_CANCELABLE", true)) {
                if (!intentDataToCheck.getBoolean("IsAutomaticLockExtra")) {
                    setResult(Login.sf_LoginCanceledResultCode);
                    super.onBackPressed();
                }
            }
        } else {
            setResult(Login.sf_LoginCanceledResultCode);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidViewUtil.setImmersiveWindow(getWindow());
        binding = FormBinding5.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        loadInitialData();
        setupViews();
        // Login type 4 only asks for the employee code
        setScreenMode(loginType == 4
                ? SCREEN_EMPLOYEE_LOCK
                : SCREEN_CREDENTIALS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * The held intent always gets the new type, and -1 closes the screen. Only a screen whose old
     * type is not 0 or 1 adopts a changed type: 2 then 4 switches to the lock screen, while 0 then
     * 4 keeps the form.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int oldLoginType = loginType;
        int newLoginType = intent.getIntExtra("TYPE_EXTRA", 0);
        getIntent().putExtra("TYPE_EXTRA", newLoginType);

        if (newLoginType == -1) {
            finish();
            return;
        }
        if (!(oldLoginType == newLoginType || oldLoginType == 1 || oldLoginType == 0)) {
            setLoginType(newLoginType);
            setScreenMode(
                    loginType == 4
                            ? SCREEN_EMPLOYEE_LOCK
                            : SCREEN_CREDENTIALS);
        }
    }

    /**
     * Resets local data for the new user, then sets selectedEmployee as the actual employee, in
     * that order.
     */
    protected void prepareLoginSession() {
        completeLoginSetup();
        UserSession.getInstance().setActualEmployee(selectedEmployee);
    }

    /**
     * Data and user parameters are cleared first. The System row then gets the typed user code
     * while the session still holds the old one for the WHERE clause. Only after that is the
     * session code replaced and data reloaded in the background.
     */
    public void completeLoginSetup() {
        AppUtils.resetAppData(this, false);
        AppUtils.clearUserParams(this);
        updateUserCode();
        UserSession.getInstance().setUserCode(binding.editTextThree.getText().toString());
        AppInitializer.loadDataAtBackground(this);
    }
}
