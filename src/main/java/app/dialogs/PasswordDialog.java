/*
 * Shows a password entry dialog and sorts the entered text into a PasswordType. Subclasses supply
 * the title and the success and cancel callbacks. They can also widen getAllowedTypes or turn on a
 * second field that names the user. On submit, checkPassword tests the allowed kinds in a fixed
 * order and the first match wins. onPasswordVerified then receives that type and the dialog
 * closes. A branchId other than -1 limits the user lookup to records whose password type equals
 * it.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvavio.Utilities.DebugManager;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.VanSaleOperatorPassword;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class PasswordDialog extends AlertDialog {

    /**
     * Holds the second field's text, the user name, captured during the last user check, not the
     * password itself; getEnteredPassword returns it.
     */
    private String userPassword = null;
    protected EditText inputField;
    protected EditText secondaryInput;
    protected Context context;
    /**
     * -1 means onCreate uses a plain text-password input type.
     */
    protected int inputType;
    /**
     * -1 disables the branch filter in findUser.
     */
    protected int branchId = -1;
    protected VanSaleOperatorPassword user = null;
    /**
     * Classification from the last submit; reset to None at the start of each submit and set by
     * verifyPassword.
     */
    protected PasswordType result = PasswordType.None;

    public PasswordDialog(@NonNull Context context) {
        this(context, -1);
    }

    public PasswordDialog(@NonNull Context context, int inputType) {
        super(context);
        this.context = context;
        this.inputType = inputType;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract void onPasswordVerified(PasswordType passwordType);

    protected abstract void onCancelled();

    protected abstract String getTitleText();

    /**
     * Order decides ties. If the country name also matches a user's password, SystemPassword wins.
     * The system check is skipped while countryName is empty. UserPassword is tried only when a
     * subclass adds it, because the default list lacks it.
     */
    private PasswordType checkPassword(String password) {
        PasswordType result = PasswordType.None;
        List<PasswordType> allowedTypes = getAllowedTypes();
        if (allowedTypes.contains(PasswordType.AdministratorPassword) && (password.equals("ADMIN_PASSWORD_PLACEHOLDER"))) {
            result = PasswordType.AdministratorPassword;
        } else if (allowedTypes.contains(PasswordType.MasterPassword) && (password.equals(AppUtils.generateDemoPass()))) {
            result = PasswordType.MasterPassword;
        } else if (allowedTypes.contains(PasswordType.SystemPassword) && (AppSettings.getInstance().countryName.length() > 0) && (password.equals(AppSettings.getInstance().countryName))) {
            result = PasswordType.SystemPassword;
        } else if (allowedTypes.contains(PasswordType.UserPassword)) {
            userPassword = hasSecondInput() ? secondaryInput.getText().toString() : null;
            if (isValidUser(userPassword, password, branchId)) {
                result = PasswordType.UserPassword;
            }
        }
        return result;
    }

    /**
     * Bit i-1 of the mask selects the enum constant with ordinal i, so None is never returned.
     * Example: mask 5 (binary 101) has bits 0 and 2 set, giving SystemPassword and MasterPassword.
     */
    public static ArrayList getPasswordTypes(int passwordMask) {
        ArrayList passwordTypes = new ArrayList();
        PasswordType[] types = PasswordType.values();

        for (int i = 1; i < types.length; i++) {
            int test = (int) Math.pow(2, i - 1);
            if ((passwordMask & test) == test) {
                passwordTypes.add(types[i]);
            }
        }
        return passwordTypes;
    }

    /**
     * A null name matches any record; otherwise names are compared ignoring case. Passwords must
     * match exactly. The first matching record is returned, or null if none matches.
     */
    public static VanSaleOperatorPassword findUser(String name, String password, int branchId) {
        VanSaleOperatorPassword result = null;
        for (VanSaleOperatorPassword codeItem : VanSaleOperatorPassword.GetAllData()) {
            if ((null != name && !name.equalsIgnoreCase(codeItem.getName())) || ((branchId != -1) && (codeItem.getPasswordType() != branchId))) {
                continue;
            }
            boolean contains = codeItem.getPassword().equals(password);
            if (contains) {
                result = codeItem;
                break;
            }
        }
        return result;
    }

    public static boolean isValidUser(String name, String password, int branchId) {
        return findUser(name, password, branchId) != null;
    }

    protected String getEnteredPassword() {
        return userPassword;
    }

    protected boolean hasSecondInput() {
        return false;
    }

    protected List<PasswordType> getAllowedTypes() {
        ArrayList<PasswordType> allowedTypes = new ArrayList<>();
        allowedTypes.add(PasswordType.SystemPassword);
        allowedTypes.add(PasswordType.AdministratorPassword);
        allowedTypes.add(PasswordType.MasterPassword);
        return allowedTypes;
    }

    /**
     * Uses findViewById, so it must run after setContentView, as onCreate does.
     */
    protected void initViews() {
        inputField = (EditText) findViewById(R.id.et_pass);

        // Right-aligns the field when the default locale reads right to left.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
            inputField.setGravity(Gravity.RIGHT);

        if (hasSecondInput()) {
            secondaryInput = (EditText) findViewById(R.id.et_pass2);
            findViewById(R.id.to_from_zones_text).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.iv_show_eye).setVisibility(View.GONE);
        findViewById(R.id.russianLabel).setVisibility(View.GONE);
        findViewById(R.id.focusView).requestFocus();
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        findViewById(R.id.ok).setOnClickListener(v -> submit());

        findViewById(R.id.arrow_back).setOnClickListener(v -> onBackPressed());
    }

    /**
     * Stores the classification in the result field as a side effect, and submit reads it
     * afterwards.
     */
    protected boolean verifyPassword(String enteredPassword) {
        result = checkPassword(enteredPassword);
        return (result != PasswordType.None);
    }

    @Override
    public void onBackPressed() {
        onCancelled();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_view);

        initViews();

        // An inputType of -1 falls back to a masked text field.
        inputField.setInputType(inputType == -1 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : inputType);
        if (hasSecondInput()) {
            secondaryInput.requestFocus();
        } else {
            inputField.requestFocus();
        }
        // Clearing these flags lets the window's text field take the soft keyboard, which
        // SOFT_INPUT_STATE_VISIBLE then opens.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // In debug builds, this button reports the first allowed type as verified without reading
        // the input.
        if (DebugManager.isDebug()) {
            ImageButton aeButton = findViewById(R.id.ae_button);
            aeButton.setVisibility(View.VISIBLE);
            aeButton.setOnClickListener(v -> {
                List<PasswordType> allowedTypes = getAllowedTypes();
                onPasswordVerified(allowedTypes.get(0));
                dismiss();
            });
        }
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    @SuppressWarnings("WeakerAccess")
    public void submit() {
        result = PasswordType.None;
        // Empty input only shows a toast; no check runs and the dialog stays open.
        if (inputField.getText().length() == 0) {
            AppUtils.showToastMessage(context, context.getString(R.string.Please_enter_password), 150);
        } else {
            boolean verified = verifyPassword(inputField.getText().toString());
            if (verified) {
                // Reached only when an override of verifyPassword returns true without setting
                // result; that case is reported as Unknown.
                if (result == PasswordType.None) {
                    result = PasswordType.Unknown;
                }
                onPasswordVerified(result);
                dismiss();
            } else {
                // Moves focus off the text field before showing the error toast.
                findViewById(R.id.focusView).requestFocus();
                AppUtils.showToastMessage(context, context.getString(R.string.INVALID_PASSWORD), 0);
            }
        }
    }

    /**
     * getPasswordTypes maps mask bits to these ordinals, so reordering or inserting constants
     * changes which bit means which type.
     */
    public enum PasswordType {
        None,
        SystemPassword,
        AdministratorPassword,
        MasterPassword,
        UserPassword,
        Unknown
    }
}
