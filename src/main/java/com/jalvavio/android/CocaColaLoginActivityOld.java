/*
 * Signs a user in against locally held credentials. The user code fills in a default employee
 * code, the employee code selects an Employee, and the password passes if it equals that
 * employee's password, the loginPasswords entry for the employee's code, or a value accepted by
 * SharedDbRepository.isLoggedInUser. Password changes run through startActivityForResult, and
 * pendingResult and awaitingResult carry the unfinished login into onActivityResult. finishLogin
 * records the session, writes the employee code into the System table and sets result 44 or 50
 * depending on openOrder. An attempt counter sends the user to the change-password screen after
 * repeated tries.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.helpers.AndroidViewUtil;
import ui.activity.BaseActivity;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.VisitTimer;
import com.jalvavio.BL.ItemRecord;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.Employee;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Locale;

public class CocaColaLoginActivityOld extends BaseActivity {
    private EditText userCodeField;
    private EditText passwordField;
    private EditText employeeCodeField;
    private EditText employeeNameField;
    /**
     * openOrder value saved while a required password change runs, so onActivityResult can finish
     * the login with it.
     */
    private boolean pendingResult;
    private Employee selectedEmployee = null;
    /**
     * Counts every attemptLogin call, whether it passes or fails.
     */
    private short failedAttempts = 0;
    /**
     * True only while the password change started by continueLogin is open. It tells
     * onActivityResult to store the selected employee.
     */
    private boolean awaitingResult = false;
    private ItemRecord currentUser;

    private List users;
    private List employees;

    private void updateUserCode() {
        // Renames the System row's User_Code from the session code to the typed code. The WHERE
        // uses plain equality, so a row whose User_Code is NULL never matches; single quotes are
        // doubled to stay inside the literals.
        String updateCodeQuery = "UPDATE " + "System" + " SET " + "User_Code" + " = '" + userCodeField.getText().toString().replace("'", "''") + "'"
                + " WHERE " + "User_Code" + " = '" + UserSession.getInstance().getUserCode().trim().replace("'", "''") + "';";
        DatabaseHelper.runScript(this, "AskiDB.db", updateCodeQuery);
    }


    private void saveSelectedEmployee(){
        UserSession.getInstance().setActualEmployee(selectedEmployee);
    }

    /**
     * Users and employees are loaded before the flag check because syncEmployeeCode reads users.
     * Watchers are added after the first text is set, so updateEmployeeLookup is called by hand
     * below.
     */
    private void setupViews(){
        employeeCodeField = (EditText) findViewById(R.id.editTextTwo);
        employeeNameField = (EditText) findViewById(R.id.editTextOne);
        userCodeField = (EditText) findViewById(R.id.editTextThree);

        TextInputLayout passwordLayout = (TextInputLayout) findViewById(R.id.layoutFour);
        passwordLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.layoutTwo).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutOne).setVisibility(View.VISIBLE);
        findViewById(R.id.loginExtraView).setVisibility(View.VISIBLE);
        findViewById(R.id.submitButton3).setVisibility(View.VISIBLE);

        userCodeField.setText(UserSession.getInstance().getUserCode());
        users = SharedDbRepository.getUsers(this);
        currentUser = SharedDbRepository.getCurrentUser();
        employees = SharedDbRepository.getAllUsers();

        // Bit 1 set: the employee code is derived from the user code and cannot be edited
        if ((AppSettings.getInstance().loginFlags & 1) == 1) {
            employeeCodeField.setEnabled(false);
            syncEmployeeCode(UserSession.getInstance().getUserCode());
        } else {
            employeeCodeField.setText(UserSession.getInstance().getActualEmployee().getId());
        }

        try {

            // With no extras getExtras returns null and this throws; the catch then resumes the
            // visit timer instead of hiding the views.
            if (getIntent().getExtras().getBoolean("IsAutomaticLockExtra")) {
                findViewById(R.id.autoLockHiddenView).setVisibility(View.GONE);
                findViewById(R.id.submitButton3).setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            com.jalvavio.BL.VisitTimer.getInstance(this).onResume();
        }

        passwordLayout.setHint(this.getString(R.string.Password));
        employeeCodeField.addTextChangedListener(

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


        passwordField = (EditText) findViewById(R.id.passwordField);
        // The password variation masks the typed characters.
        passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // In right-to-left locales the password text is aligned right.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL) {
            passwordField.setGravity(Gravity.RIGHT);
        }

        ((TextView) findViewById(R.id.footerText)).setText(R.string.english_hebrew_label);
        ((TextView) findViewById(R.id.russianLabel)).setText(R.string.russian_label);
        updateEmployeeLookup();
        userCodeField.addTextChangedListener(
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
        findViewById(R.id.imageOne).setOnClickListener(v -> onBackPressed());
    }

    private boolean isCredentialMismatch() {
        switch (AppSettings.getInstance().codeMode) {
            case ByUserCode:
                return !matchesUserCode(userCodeField.getText().toString());

            case ByEmployeeCode:
                return !matchesEmployeeCode(employeeCodeField.getText().toString());

            default:
                return false;
        }
    }

    public static boolean matchesEmployeeCode(String code) {
        return code.trim()
                .equalsIgnoreCase(UserSession.getInstance().getActualEmployee().getId().trim());
    }

    public static boolean matchesUserCode(String code) {
        return code.trim().equalsIgnoreCase(UserSession.getInstance().getUserCode().trim());
    }

    /**
     * Returns the loginPasswords value for the key, or an empty string when the key is absent or
     * the lookup throws. attemptLogin rejects an empty password before this is compared, so the
     * empty result cannot match.
     */
    private static String lookupMessage(String password) {
        try {
            if (UserParamsStore.loginPasswords.containsKey(password)) {
                return (String) UserParamsStore.loginPasswords.get(password);
            }
        } catch (Exception ignored) {

        }

        return "";
    }

    /**
     * Checks in order: a known user code, a selected employee, a non-empty password, then an
     * accepted password. The counter rises first, so the 4th call goes straight to the
     * change-password screen. A failed check on the 3rd call does too, while the 1st and 2nd
     * failures only show a dialog.
     */
    private void attemptLogin(final boolean openOrder) {
        failedAttempts += 1;
        if (failedAttempts > 3) {
            startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, false, true), Login.sf_ChangePasswordRequestCode);
            return;
        }

        if (!SharedDbRepository.containsUserName(userCodeField.getText().toString(), this.users)) {
            if (failedAttempts > 2) {
                startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, false, true), Login.sf_ChangePasswordRequestCode);
                return;
            }
            AppUtils.showSimpleDialog(
                    this,
                    getResources().getString(R.string.Invalid_Login_Title),
                    getResources().getString(R.string.Fill_User_And_Or_Password));
        } else if (selectedEmployee == null) {
            if (failedAttempts > 2) {
                startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, false, true), Login.sf_ChangePasswordRequestCode);
                return;
            }
            AppUtils.showSimpleDialog(
                    this,
                    getResources().getString(R.string.Invalid_Login_Title),
                    getResources().getString(R.string.Fill_Employee));
        } else if (passwordField.getText().toString().equals("")) {
            if (failedAttempts > 2) {
                startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, false, true), Login.sf_ChangePasswordRequestCode);
                return;
            }
            AppUtils.showSimpleDialog(
                    this,
                    getResources().getString(R.string.Invalid_Login_Title),
                    getResources().getString(R.string.Fill_Password));
        } else if (selectedEmployee.password.equals(passwordField.getText().toString())
                || passwordField
                        .getText()
                        .toString()
                        .equals(lookupMessage(selectedEmployee.code))
                || SharedDbRepository.isLoggedInUser(passwordField.getText().toString())) {
            // Confirming a changed code resets local data and finishes the login directly, without
            // continueLogin's password-change check.
            if (isCredentialMismatch()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.Coca_cola_security_notice_title)
                        .setMessage(R.string.Coca_cola_security_notice)
                        .setPositiveButton(
                                this.getString(R.string.yesCancel),
                                (dialog, which) -> {
                                    prepareLogin();
                                    finishLogin(openOrder);
                                })
                        .setNegativeButton(this.getString(R.string.noCancel), null)
                        .create()
                        .show();
            } else {
                continueLogin(openOrder);
            }
        } else {
            if (failedAttempts > 2) {
                startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, false, true), Login.sf_ChangePasswordRequestCode);
                return;
            }
            AppUtils.showSimpleDialog(
                    this,
                    getResources().getString(R.string.Invalid_Login_Title),
                    getResources().getString(R.string.Fill_Password));
        }
    }

    /**
     * Runs after setActualEmployeeById in finishLogin and writes that employee's id to the System
     * row of the session user code. Plain equality means NULL codes never match.
     */
    private void updateEmployeeCode() {
        String updateCodeQuery =
                "UPDATE "
                        + "System"
                        + " SET "
                        + "EmployeeCode"
                        + " = '"
                        + String.valueOf(UserSession.getInstance().getActualEmployee().getId()).replace("'", "''")
                        + "'"
                        + " WHERE "
                        + "User_Code"
                        + " = '"
                        + UserSession.getInstance().getUserCode().trim().replace("'", "''")
                        + "';";
        DatabaseHelper.runScript(this, "AskiDB.db", updateCodeQuery);
    }

    /**
     * pendingResult is false here, so a successful change reported back finishes the login through
     * onActivityResult with openOrder false.
     */
    public void OnChangePasswordButtonClick(View view) {
        startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, false, false), Login.sf_ChangePasswordRequestCode);
    }

    public void OnClearFieldsButtonClick(View view) {
        userCodeField.setText("");
        passwordField.setText("");
        employeeCodeField.setText("");
        employeeNameField.setText("");
    }

    /**
     * Submits with openOrder true, which gives result 44; signIn passes false, which gives 50.
     */
    public void OnEnterAndLoadDataButtonClick(View view) {
        attemptLogin(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The footer gets every touch before normal dispatch.
        findViewById(R.id.footerView).dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * When the employee must change password, the login pauses: the flags are stored and
     * onActivityResult resumes it. Otherwise the employee is stored and the login finishes now.
     */
    protected void continueLogin(final boolean openOrder) {
        if (SharedDbRepository.isPasswordChangeRequired(this, selectedEmployee)) {
            awaitingResult = true;
            pendingResult = openOrder;
            startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, false, false), Login.sf_ChangePasswordRequestCode);

        } else {
            saveSelectedEmployee();
            finishLogin(openOrder);
        }
    }

    /**
     * Order: session user, login flag, result code, visit timer resumed then paused, and data
     * refresh. The employee from the field is then set and written to the System table. A password
     * accepted by isLoggedInUser opens the change-password screen instead of closing.
     */
    private void finishLogin(boolean openOrder) {

        try {
            // A null currentUser makes this throw, and the exception is dropped.
            UserSession.getInstance().setActualUser(currentUser.id);
        } catch (Exception ignored) {
        }

        ASKIApp.getAppState().setIsMainLoggedIn(true);
        setResult(openOrder ? 44 : 50);
        com.jalvavio.BL.VisitTimer.getInstance(this).onResume();
        com.jalvavio.BL.VisitTimer.getInstance(this).onPause();
        ASKIApp.getDataHolder().refresh();

        UserSession.getInstance().setActualEmployeeById(employeeCodeField.getText().toString());
        updateEmployeeCode();
        if (SharedDbRepository.isLoggedInUser(passwordField.getText().toString())) {
            startActivityForResult(SharedDbRepository.newChangePasswordIntent(this, true, false), Login.sf_ChangePasswordRequestCode);
        } else {

            {
                finish();
            }
        }
    }

    protected void prepareLogin() {
        completeLoginSetup();
        UserSession.getInstance().setActualEmployee(selectedEmployee);
    }

    /**
     * A successful forced change closes the screen. A normal successful change resumes finishLogin
     * with the saved openOrder, storing the employee only if continueLogin started it. Both flags
     * are cleared after any result, including a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Login.sf_ChangePasswordOkResultCodeWasMust) {
            finish();
        } else if (resultCode == Login.sf_ChangePasswordOkResultCode) {
            if (awaitingResult) {
                saveSelectedEmployee();
            }
            finishLogin(pendingResult);
        }
        pendingResult = false;
        awaitingResult = false;
    }

    /**
     * With no extras, back cancels the login. With extras, it cancels only when LOG_IN_CANCELABLE
     * is true or absent and IsAutomaticLockExtra is false; otherwise the press is ignored.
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
        setContentView(R.layout.activity_login_old);
        setupViews();
    }

    public void signIn(View view) {
        attemptLogin(false);
    }

    /**
     * The System row is renamed while the session still holds the old code for the WHERE clause.
     * Only then is the session code replaced and the app state refreshed.
     */
    public void completeLoginSetup() {
        AppUtils.resetAppData(this, false);
        AppUtils.clearUserParams(this);
        updateUserCode();
        UserSession.getInstance().setUserCode(userCodeField.getText().toString());
        ASKIApp.getAppState().refresh();
    }

    /**
     * Runs on each change to the employee code. selectedEmployee takes findByCode's result, and
     * the name shows when that result is not null. The name is cleared otherwise, and an empty
     * field also sets selectedEmployee to null.
     */
    public void updateEmployeeLookup() {
        if (employeeCodeField.getText().toString().length() > 0) {
            selectedEmployee =
                    Employee.findByCode(
                            employees,
                            employeeCodeField.getText().toString());
            if (selectedEmployee != null) {
                employeeNameField.setText(selectedEmployee.name);
            } else {
                employeeNameField.setText("");
            }
        } else {
            selectedEmployee = null;
            employeeNameField.setText("");
        }
    }

    /**
     * With bit 1 clear, a trimmed input equal to the session code (for example " 17 " against
     * "17") takes the actual employee id, if the session code is not empty by isEmpty3. Otherwise
     * the first user record with an equal userCode and a non-empty eDefault supplies eDefault.
     * Empty input or no match clears the field.
     */
    protected void syncEmployeeCode(final String pUserCode) {
        if (!AppUtils.isEmpty3(pUserCode)) {
            if ((AppSettings.getInstance().loginFlags & 1) != 1) {
                if (pUserCode.trim().equals(UserSession.getInstance().getUserCode())) {
                    if (!AppUtils.isEmpty3(UserSession.getInstance().getUserCode().trim())) {
                        employeeCodeField.setText(
                                UserSession.getInstance().getActualEmployee().getId());
                        return;
                    }
                }
            }
            for (ItemRecord item : (List<ItemRecord>) this.users) {

                if (!AppUtils.isEmpty3(item.eDefault.trim())) {
                    if (item.userCode.equals(pUserCode.trim())) {
                        employeeCodeField.setText(item.eDefault.trim());
                        return;
                    }
                }
            }
        }
        employeeCodeField.setText("");
    }
}
