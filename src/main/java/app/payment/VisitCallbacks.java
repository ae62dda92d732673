/*
 * Connects the end-visit flow to a CustomerVisitFragment: each callback forwards to a
 * package-private method or field of the fragment. It reads the signer fields set in
 * onActivityResult and hands the fragment's dialogs, progress, signature, upload and closing to
 * the flow.
 */
package app.payment;

import app.dialogs.SnackbarUtils;

import android.content.Context;
import android.content.DialogInterface;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.DocCaptureUtils;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.android.R;
import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

class VisitCallbacks implements VisitManager.EndVisitCallbacks {

    final CustomerVisitFragment fragment;

    VisitCallbacks(CustomerVisitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void printAndContinue(List headers, BaseDocument.EndPrintResultListener listener) {
        fragment.showOrderDialog(headers, listener);
    }

    @Override
    public Boolean isAutoPrint() {
        // Returns the value from the last signature result, which stays unset until onActivityResult has handled
        // one.
        return fragment.signatureSaved;
    }

    @Override
    public void showWarning(String text, DialogInterface.OnClickListener positiveListener) {
        fragment.showConfirmDialog(text, positiveListener);
    }

    @Override
    public void showError(String text, boolean action) {
        // Without an action the text shows briefly; with one it stays until dismissed (-2 is
        // Snackbar.LENGTH_INDEFINITE) and gets a cancel button that closes it.
        if (!action) {
            SnackbarUtils.makeSnackbarText(
                    fragment.binding.getRoot(),
                    text,
                    0)
                    .show();
        } else {
            Snackbar snackbar = SnackbarUtils.makeSnackbarText(
                    fragment.binding.getRoot(),
                    text,
                    -2);
            snackbar.setAction(R.string.cancel_button, view -> snackbar.dismiss()).show();
        }
    }

    @Override
    public void startLocationWait() {
        // Posted to the UI thread; the wait text is not shown once the fragment has no activity.
        if (fragment.getActivity() != null) {
            fragment.getActivity()
                    .runOnUiThread(() -> fragment.showProgress(getContext().getString(R.string.endvisit_wait_for_loc)));
        }
    }

    @Override
    public void openPaymentScreen() {
        fragment.showSyncConfirm();
    }

    @Override
    public void hideProgress() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void openDocumentCapture() {
        DocCaptureUtils.hasPendingCapture(getContext(), fragment.viewModel.getCustomer().getId(), fragment.viewModel.getVisitHelper().getVisitGuid(), fragment.getChildFragmentManager(), true);
    }

    @Override
    public String getPrinterName() {
        // Returns the signer name from the last signature result, and null before one arrives;
        // getPrintFileName returns the email the same way.
        return fragment.signerName;
    }

    @Override
    public void openGpsSettings() {
        AppUtils.showLocationSettingsDialog(getContext(), null);
    }

    @Override
    public void onVisitEnded() {
        fragment.updateVisitButton();
        // With visits enabled, an upload runs and closes the screen when it ends; otherwise the
        // screen closes at once.
        if (VisitManager.isVisitEnabled(getContext())) {
            fragment.uploadData(false, true);
        } else {
            fragment.closeScreen();
        }
    }

    @Override
    public String getPrintFileName() {
        return fragment.signerEmail;
    }

    @Override
    public void onCheckPending() {
        fragment.openSignature();
    }

    @Override
    public void stopLocationWait() {
        // Skipped when the activity is gone or destroyed; dismissProgress then runs on the UI
        // thread.
        if (fragment.getActivity() != null && !fragment.getActivity().isDestroyed()) {
            fragment.getActivity().runOnUiThread(() -> fragment.dismissProgress());
        }
    }
}
