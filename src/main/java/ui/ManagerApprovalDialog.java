package ui;

import android.content.Context;

import app.dialogs.PasswordDialog;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.VanSaleOperatorPassword;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The approval form of the password dialog: a manager approves the document with a user
 * password of the document's password level. The user found for that password is kept in
 * approvingUser before onPasswordAccepted runs.
 */
public abstract class ManagerApprovalDialog extends PasswordDialog {

    protected VanSaleOperatorPassword approvingUser;
    protected final BaseDocument document;

    public ManagerApprovalDialog(Context context, int inputType, BaseDocument document) {
        super(context, inputType);
        this.document = document;
        setBranchId(document.docType.approvePasswordType);
    }

    protected abstract void onPasswordAccepted(PasswordType passwordType);

    @Override
    protected void onPasswordVerified(PasswordType passwordType) {
        onPasswordAccepted(passwordType);
    }

    @Override
    protected List<PasswordType> getAllowedTypes() {
        List<PasswordType> allowedTypes = new ArrayList<>();
        allowedTypes.add(PasswordType.UserPassword);
        return allowedTypes;
    }

    @Override
    protected boolean verifyPassword(String enteredPassword) {
        boolean isValid = super.verifyPassword(enteredPassword);
        if (isValid) {
            approvingUser = findUser(getEnteredPassword(), enteredPassword, branchId);
        }
        return isValid;
    }

    @Override
    protected String getTitleText() {
        return context.getString(R.string.MANAGER_APPROVAL);
    }
}
