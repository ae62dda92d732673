/*
 * Back-press handler for CustomerFragment2 that checks the summary page's visit before leaving.
 * When a visit is open, it asks whether to go back to the visit or leave. Otherwise it disables
 * itself and passes the press on.
 */
package app.payment;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

import com.jalvavio.android.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

class UnsavedChangesCallback extends OnBackPressedCallback {
    final CustomerFragment2 owner;
    final FragmentActivity activity;

    UnsavedChangesCallback(CustomerFragment2 onwer, boolean enabled, FragmentActivity act) {
        super(enabled);
        this.owner = onwer;
        this.activity = act;
    }

    @Override
    public void handleOnBackPressed() {

        final CustomerFragment2 reference = this.owner;
        final CustomerVisitFragment fragment = (CustomerVisitFragment)owner.findFragmentByPosition(owner.summaryTabIndex);
        // The summary page is looked up by the owner's summaryTabIndex; if that page was never
        // created, or no visit is open, back goes ahead at once.
        if (fragment != null && fragment.getVisitManager().isVisitOpen()) {
            new MaterialAlertDialogBuilder(activity)
                    .setMessage(R.string.ArchivedActivityMessage)
                    .setPositiveButton(R.string.POSActivity_OpenVisit, (dialogs, which) -> {
                        // Checks again because the visit may have closed while the dialog was up.
                        // If it is still open, the visit is shown and the summary tab selected.
                        if (fragment.getVisitManager().isVisitOpen()) {
                            fragment.showOpenVisit();
                            reference.selectTab(reference.summaryTabIndex);
                        }
                        else {
                            // Disabling first lets the activity's onBackPressed reach the next
                            // handler instead of running this callback again.
                            setEnabled(false);
                            activity.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.POSActivity_CloseVisit, (dialogs, which) -> {
                        setEnabled(false);
                        activity.onBackPressed();
                    })
                    .setNeutralButton(R.string.cancel, null)
                    .show();
            return;
        }

        // Same ordering as in the dialog: disable, then let the press go through.
        setEnabled(false);
        activity.onBackPressed();

    }
}
