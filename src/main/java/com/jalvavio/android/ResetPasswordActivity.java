/*
 * Lets a signed-in user change their password. The user id and the password sent by the server
 * arrive as intent extras and are read in findViews. Pressing submit locks the form, checks the
 * three entries locally against that saved password and the rules of the current protection mode,
 * and then sends the change through SyncRunner.changePassword. Success shows a dialog that
 * finishes the screen with RESULT_OK, and failure shows a toast and unlocks the form. As a
 * ConnectionDetailsListener it returns the current session's connection details.
 */
package com.jalvavio.android;

import app.ui.VersionHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.google.android.material.textfield.TextInputLayout;

import app.dialogs.ConfirmAlertDialog;
import app.helpers.AndroidViewUtil;
import app.helpers.CommunicationResult;
import androidx.core.content.ContextCompat;

public class ResetPasswordActivity extends Activity implements ConnectionDetailsFragment.ConnectionDetailsListener {

    private String userIdName;
    private String savedPassword;
    private EditText currentPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;
    private ProgressBar progressBar;
    private TextInputLayout inputLayout;

    /**
     * The extra keys must match those read in findViews. passwordFromServer is what the "current
     * password" entry is compared with before any request is sent.
     */
    public static Intent createIntent(Context context, String userIdName, String passwordFromServer) {
            Intent intent = new Intent(context, ResetPasswordActivity.class);
            intent.putExtra("UserIdName", userIdName);
            intent.putExtra("Password", passwordFromServer);
            return intent;
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or Android throws. findViews must
        // run before the listener and view setup, because those use the fields it fills.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        findViews();
        setupClickListeners();
        initHelpers();
        setupViews();
    }

    /**
     * The screen is only closed from the dialog's confirm callback, so the user must acknowledge
     * the success first.
     */
    private void showSuccessDialog() {
        new ConfirmAlertDialog(this, getString(R.string.SuccessfullyLoggedIn), getString(R.string.SuccessfullyLoggedInMSG)) {
            @Override
            protected synchronized void onConfirm() {
                finishWithResult();
            }
        }.show();
    }

    private void finishWithResult(){
        // RESULT_OK tells the activity that started this screen for a result that the password was
        // changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initHelpers() {
    }

    private void findViews() {
        submitButton = (Button) findViewById(R.id.btn_reset_login);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        currentPasswordEdit = (EditText) findViewById(R.id.edit_passwordcurrent);
        newPasswordEdit = (EditText) findViewById(R.id.edit_passwordnew);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_passwordconfirm);
        inputLayout = (TextInputLayout) findViewById(R.id.txtPaswordErrorCurrent);
        // If the "Password" extra is missing, savedPassword is null, current.equals(null) is
        // false, and every submit stops at the badcurrentpass check.
        userIdName = getIntent().getStringExtra("UserIdName");
        savedPassword = getIntent().getStringExtra("Password");
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own toast and returns false.
     * The mismatch check comes before the same-as-current check, so "a"/"a"/"b" reports a
     * mismatch, not a reuse.
     */
    private boolean validateInputs(String current, String newPass, String confirm) {
        // The special-character, letter and digit rules apply only when protectionMode is anything
        // other than Standart. The minimum length applies in every mode.
        boolean isStrongPasswordRequired = AppSettings.getInstance().protectionMode != AppSettings.CardNumberMask.Standart;

        if (AppUtils.matchesExpectedValue(current) || AppUtils.matchesExpectedValue(newPass) || AppUtils.matchesExpectedValue(confirm)) {
            AppUtils.showToastMessage(this, getString(R.string.CantBeEmpty), Toast.LENGTH_LONG);
            return false;
        }

        // The comparison is local, against the password passed in the intent, and the server is
        // not asked.
        if (!current.equals(savedPassword)) {
            AppUtils.showToastMessage(this, getString(R.string.badcurrentpass), Toast.LENGTH_LONG);
            return false;
        }

        if ((!newPass.equals(confirm))) {
            AppUtils.showToastMessage(this, getString(R.string.newpassconfirmmismatch), Toast.LENGTH_LONG);
            return false;
        }

        if (newPass.equals(current)) {
            AppUtils.showToastMessage(this, getString(R.string.newpassmatchcurrent), Toast.LENGTH_LONG);
            return false;
        }

        // The protection mode's value is the minimum length. For example, with a value of 8, a
        // 7-character password is rejected, and the same number is put into the message.
        if (newPass.length() < (AppSettings.getInstance().protectionMode.getValue())) {
            AppUtils.showToastMessage(this, getString(R.string.toshortnewpassword, AppSettings.getInstance().protectionMode.getValue()), Toast.LENGTH_LONG);
            return false;
        }

        if(isStrongPasswordRequired && !AppUtils.containsSpecialChar(newPass)) {
            AppUtils.showToastMessage(this, getString(R.string.needSpecialInPass), Toast.LENGTH_LONG);
            return false;
        }

        // Only the letter check uses the trimmed password. The special-character and digit checks
        // see any surrounding spaces.
        if(isStrongPasswordRequired && !AppUtils.containsLetter(newPass.trim())) {
            AppUtils.showToastMessage(this, getString(R.string.needAlphaInPass), Toast.LENGTH_LONG);
            return false;
        }

        if(isStrongPasswordRequired && !AppUtils.containsDigit(newPass)) {
            AppUtils.showToastMessage(this, getString(R.string.needNumberInPass), Toast.LENGTH_LONG);
            return false;
        }

        return true;
    }

    public static void setLogo(ImageView login) {
        login.setImageResource(R.drawable.app_logo);
    }

    /**
     * Sets the drawable at the start of the field and tints it blue. SRC_IN keeps the drawable's
     * shape and replaces its colours.
     */
    private void tintEditText(EditText editText, int drawableRes) {
        AndroidViewUtil.setStartDrawable(ASKIApp.getContext(), editText, drawableRes)
                .setColorFilter(
                        ContextCompat.getColor(ASKIApp.getContext(), R.color.ASKI_BLUE),
                        PorterDuff.Mode.SRC_IN
                );
    }

    private void setupClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick();
            }
        });
    }

    private void setLoading() {
        // Hiding the button rather than disabling it also stops a second submit while a request is
        // still running.
        submitButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        confirmPasswordEdit.setEnabled(false);
        newPasswordEdit.setEnabled(false);
        currentPasswordEdit.setEnabled(false);
    }

    private void setIdle() {
        submitButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        confirmPasswordEdit.setEnabled(true);
        newPasswordEdit.setEnabled(true);
        currentPasswordEdit.setEnabled(true);
    }

    private void onSubmitClick() {
        // The form is locked before validation, so every path that does not reach the server must
        // call setIdle, as the else branch does.
        setLoading();
        String current = currentPasswordEdit.getText().toString();
        String newPass = newPasswordEdit.getText().toString();
        String confirm = confirmPasswordEdit.getText().toString();

        if (validateInputs(current, newPass, confirm)) {
            submitNewPassword(current, newPass);
        } else {
            setIdle();
        }
    }

    private void submitNewPassword(String current, String newPass) {
        // Both callbacks unlock the form before showing anything. Nothing here retries a failed
        // request.
        SyncRunner.changePassword(this, userIdName, current, newPass, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                setIdle();
                showSuccessDialog();
            }

            @Override
            public void onFailure(CommunicationResult result) {
                // The message is built from a base text, then the server error text if it is not
                // empty, then the exception message if there is one, each joined by a space. A
                // null result shows the base text alone.
                String message = getString(R.string.InvalidUserChange);
                if(result != null){
                    if (!AppUtils.isEmpty3(result.getErrorMessage()))
                        message += " " + result.getErrorMessage();
                    if (result.getException() != null && result.getException().getMessage() != null)
                        message += " " +result.getException().getMessage();
                }
                setIdle();
                AppUtils.showToastMessage(ResetPasswordActivity.this, message, Toast.LENGTH_LONG);
            }
        });
    }

    private void setupViews() {
        ImageView loginLogo = (ImageView) findViewById(R.id.img_login_logo);
        setLogo(loginLogo);

        ImageView comapnyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
        AndroidViewUtil.loadCompanyLogo(comapnyLogo);

        ((TextView) findViewById(R.id.txt_version)).setText(VersionHelper.getVersionName(this));

        tintEditText(currentPasswordEdit, R.drawable.ic_password_img);
        tintEditText(newPasswordEdit, R.drawable.ic_password_img);
        tintEditText(confirmPasswordEdit, R.drawable.ic_password_img);

        // Focus starts on the current-password field, since it is the first thing the user has to
        // enter.
        currentPasswordEdit.requestFocus();
    }

    @Override
    public void onDetailsSaved() {

    }

    @Override
    public ConnectionDetails getConnectionDetails() {
        // Connection details are read from the UserSession singleton, not from this activity.
        return UserSession.getInstance().getConnectionDetails();
    }
}
