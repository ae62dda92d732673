/*
 * Builds a yes/no confirmation AlertDialog as soon as it is constructed and leaves the click
 * handling to subclasses. Both constructors go through buildDialog, so the dialog exists before
 * Show or getDialog is called. Each button dismisses the dialog and then calls OnYesClick or
 * OnNoClick.
 */
package app.dialogs;

import com.jalvavio.Utilities.AppUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import com.jalvavio.android.R;

public abstract class ConfirmDialog {

	/**
	 * Constructor
	 * 
	 * @param ctx
	 *            Current Context to show the dialog
	 */
	public ConfirmDialog(Context ctx, String dialogText) {
		// Passing null for both labels makes buildDialog use the yes and no string resources.
		buildDialog(ctx, dialogText, null, null);
	}

	private void buildDialog(final Context ctx, String dialogText,
			String yesText, String noText) {

		String m_yesText = yesText;
		String m_noText = noText;

		// A label for which AppUtils.isNullOrEmpty is true is replaced by R.string.yes or
		// R.string.no from the given context.
		if (AppUtils.isNullOrEmpty(m_yesText))
			m_yesText = ctx.getString(R.string.yes);

		if (AppUtils.isNullOrEmpty(m_noText))
			m_noText = ctx.getString(R.string.no);

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// setCancelable(false) stops back-press from closing the dialog, so only one of the two
		// buttons can close it.
		builder.setMessage(dialogText)
				.setCancelable(false)
				.setPositiveButton(m_yesText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Dismissing first means the dialog is already gone when the
								// subclass callback runs.
								dialog.dismiss();
								OnYesClick();
							}
						})
				.setNegativeButton(m_noText,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								OnNoClick();
							}
						});
		m_AlertDialog = builder.create();
	}

	/**
	 * The dialog that holds the confirmation display
	 */
	private AlertDialog m_AlertDialog;

	public boolean IsShowing() {
		return m_AlertDialog != null && m_AlertDialog.isShowing();
	}

	/**
	 * Shows the created dialog
	 */
	public void Show() {
		m_AlertDialog.show();
	}

	public AlertDialog getDialog() {
		return m_AlertDialog;
	}

	public ConfirmDialog(Context ctx, String dialogText, String yesText,
			String noText) {
		buildDialog(ctx, dialogText, yesText, noText);
	}

	/**
	 * Called when the "Yes" option is clicked
	 */
	protected abstract void OnYesClick();

	/**
	 * Called when the "No" option is clicked
	 */
	protected abstract void OnNoClick();

}
