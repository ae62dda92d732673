/*
 * Asks for a password and works out which kind of credential it matches. Subclasses supply the
 * title, the cancel handling and the success action. onCreate inflates the layout, wires the
 * buttons and focuses either the user field or the password field. signIn rejects an empty
 * password, then checkPassword tries the allowed types in a fixed order: administrator, master,
 * system, then user, and the first match wins. On a match, doOnLoginSucceeded gets the type and
 * the dialog closes; otherwise a failure toast appears and the dialog stays open. The back key and
 * the cancel button both call onCancelButtonClick before dismissing.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.VanSaleOperatorPassword;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

// This Dialog is different then others, because Its function Changes between implementations
/* Different options to BE CALLED:
 * 	1. Must Have user
 * 	2. User can be either Master, Admin, or System user
 *  3. Input type can be of: Password / Number etc
 *
 */


public abstract class ALoginRequesterDialog extends AskiDialog {

    /**
     * getPasswordTypesByParameter relies on this declaration order. It maps bit i-1 of a flag
     * value to the constant at ordinal i, so None, at ordinal 0, has no bit.
     */
    public enum ePasswordSuccessType {
        None,
        SystemPassword,
        AdministratorPassword,
        MasterPassword,
        UserPassword,
        Unknown
    }

    /**
     * -1 keeps the input type from the layout. Any other value is applied to the password field in
     * onCreate.
     */
    protected int m_InputType = -1;
    protected EditText m_UserEditText;
    protected EditText m_PasswordEditText;
    protected Button m_LoginButton;
    protected Button m_CancelButton;
    protected TextView m_TitleTextView;
    /**
     * Assigned only in the user-password branch of checkPassword. If an earlier type matches, it
     * keeps its previous value, which starts as null.
     */
    private String m_UserID = null;
    /**
     * -1 accepts a stored password of any type. Any other value matches only entries whose
     * password type equals it.
     */
    protected int m_UserType = -1;
    protected VanSaleOperatorPassword validUser = null;
    protected ePasswordSuccessType passwordSuccessAns = ePasswordSuccessType.None;
    protected Context context;

    public ALoginRequesterDialog(Context context, int inputType) {
        super(context);
        this.context = context;
        m_InputType = inputType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ALoginRequesterDialog(Context context) {
        this(context, -1);
    }

    /**
     * Set allowed type of users
     *
     * @param userTypeOptional - password type of the allowed users, -1 for any
     */
    public void setUserConditions(int userTypeOptional) {
        this.m_UserType = userTypeOptional;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_requester_dialog_layout);

        initReferences();
        // setTitle is a subclass hook that returns the title text; it does not set anything
        // itself.
        m_TitleTextView.setText(setTitle());
        if (m_InputType != -1) {
            m_PasswordEditText.setInputType(m_InputType);
        }
        if (checkUserName()) {
            m_UserEditText.requestFocus();
        } else {
            m_PasswordEditText.requestFocus();
        }

        // Asks for the soft keyboard to show as the dialog opens, so the focused field can be
        // typed into at once.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onBackPressed() {
        cancelDialog();
    }

    protected void initReferences() {
        m_PasswordEditText = (EditText) findViewById(R.id.login_password);

        // The user field is looked up and shown only when checkUserName is true. Otherwise
        // m_UserEditText stays null, so code that reads it must check checkUserName first, as
        // checkPassword does.
        if (checkUserName()) {
            m_UserEditText = (EditText) findViewById(R.id.login_user);
            m_UserEditText.setVisibility(View.VISIBLE);
        }
        ((LinearLayout) findViewById(R.id.dummyLayout)).requestFocus();
        m_TitleTextView = (TextView) findViewById(R.id.TitleTextView);
        m_LoginButton = (Button) findViewById(R.id.login_signin);
        m_CancelButton = (Button) findViewById(R.id.login_cancel);

        m_LoginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        m_CancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });

        setScreenSize();

    }

    private void setScreenSize() {
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
        DisplayMetrics dm = AppUtils.getDisplayMetrics(context);
        // Sets the minimum size to 80% of the screen width and 60% of its height, for example 864
        // by 1152 on a 1080x1920 display.
        mainLayout.setMinimumWidth((int) (dm.widthPixels * 0.8));
        mainLayout.setMinimumHeight((int) (dm.heightPixels * 0.6));

    }

    private void cancelDialog() {
        // The subclass hook runs before the dialog is dismissed.
        onCancelButtonClick();
        dismiss();
    }

    /**
     * Return the type of password that agrees the given input
     */
    private ePasswordSuccessType checkPassword(String password) {
        ePasswordSuccessType ans = ePasswordSuccessType.None;

        List<ePasswordSuccessType> successTypes = getPasswordSuccessTypes();

        // The administrator password is compared with a fixed string literal, and only when this
        // type is allowed.
        if (successTypes.contains(ePasswordSuccessType.AdministratorPassword)) {
            if (password.equals("<ADMIN_PASSWORD>")) {
                ans = ePasswordSuccessType.AdministratorPassword;
            }
        }
        // Each later check runs only while nothing has matched, so the first allowed type that
        // matches decides the result.
        if ((ans == ePasswordSuccessType.None) && successTypes.contains(ePasswordSuccessType.MasterPassword)) {
            if (password.equals(AppUtils.generateDemoPass())) {
                ans = ePasswordSuccessType.MasterPassword;
            }
        }
        if ((ans == ePasswordSuccessType.None) && successTypes.contains(ePasswordSuccessType.SystemPassword)) {
            // A blank stored system password never matches.
            if ((AppHash.Instance().SystemPassword.length() > 0)
                    && password.equals(AppHash.Instance().SystemPassword)) {
                ans = ePasswordSuccessType.SystemPassword;
            }
        }
        if ((ans == ePasswordSuccessType.None) && successTypes.contains(ePasswordSuccessType.UserPassword)) {

            // Without a user field the ID is null, which getUserForPassword treats as any user.
            if (checkUserName()) {
                m_UserID = m_UserEditText.getText().toString();
            } else {
                m_UserID = null;
            }
            if (isUserPasswordOk(m_UserID, password, m_UserType)) {
                ans = ePasswordSuccessType.UserPassword;
            }

        }
        return ans;
    }

    protected String GetLoginUserID() {
        return m_UserID;
    }

    /**
     * Check the dialogs password against requested password
     *
     * @param password - Dialogs Password
     */
    protected boolean isPasswordOk(String password) {
        passwordSuccessAns = checkPassword(password);
        return passwordSuccessAns != ePasswordSuccessType.None;

    }

    public void signIn() {

        passwordSuccessAns = ePasswordSuccessType.None;
        // An empty field is rejected with a toast before any check runs. passwordSuccessAns has
        // already been reset to None by then.
        if (m_PasswordEditText.getText().length() == 0) {
            AppUtils.showToastMessage(context, context.getString(R.string.password_is_a_required_field_), 150);
            return;
        }

        // If password is Ok:
        if (isPasswordOk(m_PasswordEditText.getText().toString())) {

            if (passwordSuccessAns == ePasswordSuccessType.None) {
                passwordSuccessAns = ePasswordSuccessType.Unknown;
            }

            doOnLoginSucceeded(passwordSuccessAns);
            // The success hook runs before dismiss, with passwordSuccessAns already set by
            // isPasswordOk.
            this.dismiss();
        } else {
            ((LinearLayout) findViewById(R.id.dummyLayout)).requestFocus();

            // The dialog stays open for another attempt, and focus has moved off the password
            // field to the dummy layout.
            AppUtils.showToastMessage(context, context.getString(R.string.login_fail), Toast.LENGTH_SHORT);

        }
    }

    /**
     * set Success Type to Exist Types in this Dialog
     *
     * @return The default list of types. Subclasses can change it as required.
     */
    protected List<ePasswordSuccessType> getPasswordSuccessTypes() {
        // UserPassword is not in the default list, so stored operator passwords are checked only
        // when a subclass adds it.
        List<ePasswordSuccessType> ans = new ArrayList<>();
        ans.add(ePasswordSuccessType.SystemPassword);
        ans.add(ePasswordSuccessType.AdministratorPassword);
        ans.add(ePasswordSuccessType.MasterPassword);
        return ans;
    }

    /**
     * Returns false by default, which hides the user field. Subclasses return true to ask for a
     * user ID as well.
     */
    protected boolean checkUserName() {
        return false;
    }


    protected abstract String setTitle();

    protected abstract void onCancelButtonClick();

    protected abstract void doOnLoginSucceeded(ePasswordSuccessType SuccseesType);

    /**
     * Scans every stored operator password in GetAllData order and returns the first entry that
     * matches on all three counts. The ID is compared ignoring case, the type must match, and the
     * password is compared case-sensitively. A null userID or a userType of -1 accepts any value,
     * a null password never matches, and no match returns null.
     */
    public static VanSaleOperatorPassword getUserForPassword(String userID, String password, int userType) {
        VanSaleOperatorPassword ans = null;
        List<VanSaleOperatorPassword> allPasswords = VanSaleOperatorPassword.GetAllData();
        for (VanSaleOperatorPassword vanSaleOperatorPassword : allPasswords) {
            if ((userID == null) || userID.equalsIgnoreCase(vanSaleOperatorPassword.getId())) {
                if ((userType == -1) || (vanSaleOperatorPassword.getPasswordType() == userType)) {
                    if ((password != null) && vanSaleOperatorPassword.getPassword().equals(password)) {
                        ans = vanSaleOperatorPassword;
                        break;
                    }
                }
            }
        }
        return ans;
    }

    public static boolean isUserPasswordOk(String userName, String password, int userType) {
        if (null != getUserForPassword(userName, password, userType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes a bit flag: bit 0 is SystemPassword, bit 1 AdministratorPassword, bit 2
     * MasterPassword, bit 3 UserPassword and bit 4 Unknown. For example, 5 (binary 101) gives
     * SystemPassword and MasterPassword. 0 gives an empty list, and bits above 4 are ignored.
     */
    public static ArrayList<ePasswordSuccessType> getPasswordTypesByParameter(int parPasswordType) {
        ArrayList<ePasswordSuccessType> ans = new ArrayList<>();
        // Add the password type by the password flag
        ePasswordSuccessType[] enumTypes = ALoginRequesterDialog.ePasswordSuccessType.values();
        int typeValue = 0;
        for (int i = 1; i < enumTypes.length; i++) {
            // Math.pow returns a double, and the cast to int is exact for these small powers of
            // two: 1, 2, 4, 8, 16.
            typeValue = (int) Math.pow(2, i - 1);
            if ((parPasswordType & typeValue) == typeValue) {
                ans.add(enumTypes[i]);
            }

        }
        return ans;
    }

}
