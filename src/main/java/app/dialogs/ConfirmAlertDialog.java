/*
 * Wraps a non-cancelable AlertDialog whose only button is OK. Pressing OK dismisses the dialog and
 * then calls the subclass's onConfirm.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvavio.android.R;

public abstract class ConfirmAlertDialog {
    private AlertDialog dialog;

    public ConfirmAlertDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // With setCancelable(false), back presses and outside taps do not close the dialog, so OK
        // is the only exit.
        builder.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                onConfirm();
            }
        });
        dialog = builder.create();

    }

    public void show() {
        dialog.show();
    }

    protected abstract void onConfirm();


}
