package app.payment;

import androidx.activity.p_2;
import androidx.fragment.app.o_2;

import com.jalvavio.android.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Back handling for CustomerFragment2. It asks for a choice only while the summary fragment has an
 * open visit; otherwise the back press goes straight on to the activity.
 */
class UnsavedChangesCallback extends p_2 {
    final CustomerFragment2 owner;
    final o_2 activity;

    UnsavedChangesCallback(CustomerFragment2 onwer, boolean enabled, o_2 act) {
        super(enabled);
        this.owner = onwer;
        this.activity = act;
    }

    @Override
    public void d() {

        final CustomerFragment2 reference = this.owner;
        // Null when the summary tab is absent, as with index -1, or not yet created.
        final CustomerVisitFragment fragment = (CustomerVisitFragment)owner.findFragmentByPosition(owner.summaryTabIndex);
        if (fragment != null && fragment.getVisitManager().isVisitOpen()) {
            new MaterialAlertDialogBuilder(activity)
                    .i(R.string.ArchivedActivityMessage)
                    .q(R.string.POSActivity_OpenVisit, (dialogs, which) -> {
                        // Checked again on click, since the visit may have closed while the dialog
                        // was open.
                        if (fragment.getVisitManager().isVisitOpen()) {
                            fragment.showOpenVisit();
                            reference.selectTab(reference.summaryTabIndex);
                        }
                        else {
                            j(false);
                            activity.onBackPressed();
                        }
                    })
                    .l(R.string.POSActivity_CloseVisit, (dialogs, which) -> {
                        j(false);
                        activity.onBackPressed();
                    })
                    .N(R.string.cancel, null)
                    .y();
            return;
        }

        j(false);
        activity.onBackPressed();

    }
}
