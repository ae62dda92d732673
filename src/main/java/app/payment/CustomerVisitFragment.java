/*
 * Shows one customer's visit activities as an expandable card list, with buttons to start or end
 * the visit, upload data and sync the customer, plus a side area that slides by animating a
 * vertical guideline. onCreate resolves the customer from the CUSTOMER_ID argument and loads the
 * view model, onCreateView builds the list and buttons from it, and onViewCreated observes three
 * live data sources that refresh the list, the visit state and the debt banner. Starting a visit
 * reports progress through an inline StartVisitCallbacks, and ending it goes through
 * VisitCallbacks, which calls back into the package-private dialog, signature, upload and close
 * methods here. onActivityResult stores the signer name, email and saved flag that the end-visit
 * flow later reads for printing.
 */
package app.payment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.callbacks.IntConsumer;
import app.dialogs.SnackbarUtils;
import app.fragments.FragmentListener;
import app.adapters.SectionCardAdapter;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import app.ui.binding.CardItemBinding5;
import app.ui.binding.DetailCardBinding;
import app.ui.binding.RecyclerPanelBinding;
import app.ui2.DebtResetHelper;
import app.viewmodel.CustomerVisitViewModel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvavio.BL.ArCleaner;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerSyncHelper;
import com.jalvavio.BL.DocumentGroup;
import com.jalvavio.BL.DocCaptureUtils;
import com.jalvavio.BL.VendingMachineComm;
import com.jalvavio.BL.VendingPaymentManager;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.VisitActivity;
import com.jalvavio.BL.VisitManager;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.OptionDialog;
import com.jalvavio.android.R;
import com.jalvavio.android.SignatureActivity;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import java.io.File;
import java.util.Date;
import java.util.List;

public class CustomerVisitFragment
        extends Fragment
        implements FragmentListener {

    /**
     * Created on first use by getGuidelineAnimator and kept, so collapsing can reverse the same
     * instance that expanding started.
     */
    private ValueAnimator guidelineAnimator;
    /**
     * Guideline position while the web panel is shown; updateWebPanel uses 1.0 instead when the
     * panel is hidden.
     */
    private final float guidelinePercent = 0.7f;

    /**
     * The parent fragment, cast in onAttach and cleared in onDetach, so showStep can reach it only
     * while this fragment is attached.
     */
    private IntConsumer container;
    /**
     * Package-private so VisitCallbacks can anchor its snackbars on the root view.
     */
    RecyclerPanelBinding binding;

    /**
     * Replaced by every setupRecycler call; refreshCustomerData only notifies the current
     * instance.
     */
    private ProductAdapter adapter;
    /**
     * Flipped after each close-button click; false means the guideline rests at guidelinePercent.
     */
    private boolean panelExpanded = false;

    /**
     * The first refreshAfterSync call is skipped because onCreate already ran initData and onCreateView already
     * built the list. Every later call reloads the data and rebuilds the adapter.
     */
    private boolean firstLoad = true;
    /**
     * Built once by showProgress and reused; dismissProgress swallows the exception raised if it
     * was never built.
     */
    private ProgressDialog progressDialog;
    /**
     * Shown when a print option is chosen and cancelled through VisitCallbacks.hideProgress.
     */
    private AlertDialog loadingDialog;
    /**
     * Set the first time the debt dialog opens, so later cache updates do not open it again by
     * themselves; tapping the title still does.
     */
    private boolean promptShown = false;
    /**
     * Filled from the signature result, passed to printing, and returned by VisitCallbacks as
     * printer name and file name.
     */
    String signerName, signerEmail;
    CustomerVisitViewModel viewModel;

    /**
     * Boxed so it stays null until a signature result arrives; VisitCallbacks.isAutoPrint returns
     * it as is.
     */
    Boolean signatureSaved;

    /**
     * Both listeners are created lazily by their getters, so new flows and flows reattached in
     * onCreate share one instance each.
     */
    private VisitManager.EndVisitCallbacks syncListener;
    private VisitManager.StartVisitCallbacks visitListener;

    public CustomerVisitFragment() {
    }

    /**
     * Runs for each message from the data holder: reloads the visit id and activities, then, if a
     * visit is open, checks for a pending document capture.
     */
    private void onSyncDone(String message) {
        refreshCustomerData(message);
        if (viewModel.getVisitHelper().isVisitOpen()) {
            DocCaptureUtils.hasPendingCapture(getContext(),
                    viewModel.getCustomer().getId(), viewModel.getVisitHelper().getVisitGuid(), getChildFragmentManager(), true);
        }
    }

    private void refreshAfterSync() {
        if (!firstLoad) {
            CrashReporter.logMessage("CustomerVisitFragment afterSyncMainData");
            // initData reloads the customer's data before setupRecycler builds a fresh adapter
            // over the new activity groups.
            viewModel.initData(getContext(), viewModel.getCustomer());
            setupRecycler();
        } else {
            firstLoad = false;
        }
    }

    private void playListAnimation() {
        // Scheduling the layout animation makes the cards slide in from the right on the next
        // layout pass.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(),
                R.anim.slide_from_right);

        binding.recycler.setLayoutAnimation(controller);
        binding.recycler.scheduleLayoutAnimation();
    }

    /**
     * Does nothing when the loading dialog was never built or is already hidden.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Closes the screen the same way a user's back press would; does nothing once the fragment has
     * no activity.
     */
    final void closeScreen() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Reversing the shared animator moves the guideline from 0 back to 0.7, while a new rotation
     * animator turns the arrow from 180 back to 0 degrees.
     */
    private void collapseVendingPanel() {
        getGuidelineAnimator().reverse();
        createArrowRotation().reverse();
    }

    private ObjectAnimator createArrowRotation() {
        // A new animator on each call, turning the close button from 0 to 180 degrees over 500 ms;
        // start expands, reverse collapses.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(binding.buttonClose, "rotation", 0f, 180f);
        rotationAnimator.setDuration(500);
        return rotationAnimator;
    }

    /**
     * Shared failure path for a disabled start and a failed customer sync: drops the local visit,
     * resets the button to "start" and shows an error snackbar.
     */
    private void onSyncFailed() {
        viewModel.getVisitHelper().discardVisit(getContext());
        updateVisitButton();
        SnackbarUtils.makeSnackbar(binding.getRoot(), R.string.visit_error, 0).show();
    }

    private void expandVendingPanel() {
        // Moves the guideline from 0.7 to 0 while the arrow turns to 180 degrees.
        this.getGuidelineAnimator().start();
        this.createArrowRotation().start();
    }

    private VisitManager.EndVisitCallbacks getSyncListener() {
        if (syncListener == null) {
            initSyncListener();
        }
        return syncListener;
    }

    private ValueAnimator getGuidelineAnimator() {
        if (guidelineAnimator == null) {
            guidelineAnimator = ValueAnimator.ofFloat(guidelinePercent, 0.0f);
            guidelineAnimator.setDuration(500);
            guidelineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Each frame writes the animated value to the guideline; halfway through, the
            // accelerate-decelerate curve gives fraction 0.5, so 0.7 + (0 - 0.7) * 0.5 = 0.35.
            guidelineAnimator.addUpdateListener(animation -> binding.verticalGuideline.setGuidelinePercent((float) animation.getAnimatedValue()));
        }
        return guidelineAnimator;
    }

    private VisitManager.StartVisitCallbacks getVisitListener() {
        if (visitListener == null) {
            initVisitListener();
        }
        return visitListener;
    }


    final void dismissProgress() {
        try {
            // Skips dismissal when the dialog's context is a destroyed activity; any exception,
            // including the one raised when progressDialog was never created, is swallowed.
            if ((!(progressDialog.getContext() instanceof Activity)
                    || !((Activity) progressDialog.getContext()).isDestroyed())
                    && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    private void setupListeners() {
        // The secondary button uploads with ignoreGps true and runSync false, so the screen stays
        // open afterwards.
        binding.buttonSecondary.setOnClickListener(view -> uploadData(true, false));
        binding.buttonPrimary.setOnClickListener(view -> onStartEndVisit());
        // Customer sync is wired only for syncMode 1 or 3; for any other mode, for example 2, the
        // button is disabled.
        if (AppSettings.getInstance().syncMode == 1 || AppSettings.getInstance().syncMode == 3) {
            binding.buttonTertiary.setOnClickListener(view -> syncCustomer());
        } else {
            binding.buttonTertiary.setEnabled(false);
        }
        binding.buttonClose.setOnClickListener(view -> {
            if (!panelExpanded) {
                expandVendingPanel();
            } else {
                collapseVendingPanel();
            }
            panelExpanded = !panelExpanded;
        });
    }

    private void initSyncListener() {
        // The callbacks keep a reference to this fragment and drive its dialogs and upload
        // directly.
        syncListener = new VisitCallbacks(this);
    }


    private void setupRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Built from the current activity groups; addVisibleItems then opens the groups marked
        // selected in the new adapter.
        adapter = new ProductAdapter(viewModel.getVisitHelper().getActivityGroups());
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setAdapter(adapter);
        addVisibleItems();
    }

    private void initVisitListener() {
        // Drives the UI of the start-visit flow: onStartRequested shows an empty progress dialog,
        // and onStarted hides it, flips the button, runs the visit-open actions and, when visit
        // settings exist and vending payment is completed, opens the vending dialog automatically.
        visitListener = new VisitManager.StartVisitCallbacks() {
            @Override
            public void onStarted() {
                dismissProgress();
                updateVisitButton();
                viewModel.getVisitHelper().runVisitOpenActions(getActivity());
                if (viewModel.getVisitHelper().hasVisitSettings() && VendingPaymentManager.isCompleted(viewModel.getCustomer())) {
                    showVendingDialog(true);
                }
            }

            @Override
            public void onDisabled() {
                dismissProgress();
                // A disabled start is handled like a failed sync, so the half-started visit is
                // discarded.
                onSyncFailed();
            }

            @Override
            public void showStep(int column) {
                // Forwards the column number to the parent fragment taken in onAttach.
                container.accept(column);
            }

            @Override
            public void onStartRequested() {
                showProgress("");
            }

            @Override
            public void runOnUi(Runnable callback) {
                // When getActivity() returns null, the callback is dropped and never runs.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(callback);
                }
            }

            @Override
            public Context getContext() {
                return CustomerVisitFragment.this.getContext();
            }
        };
    }

    public static CustomerVisitFragment newInstance(String customerId) {
        CustomerVisitFragment fragment = new CustomerVisitFragment();
        Bundle args = new Bundle();
        // Key must match the one read in onCreate.
        args.putString("CUSTOMER_ID", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Observer of the AR customer cache: with a debt for this customer the title is shown and the
     * dialog opens once; without one the title is hidden. The click listener is set in both cases.
     */
    private void bindStatus(ArCleaner.ArCustomerCache customer) {
        if (customer.hasDebt(viewModel.getCustomer().getId())) {
            binding.title.setVisibility(View.VISIBLE);
            if (!promptShown) {
                showVisitDialog(customer);
            }
        } else {
            binding.title.setVisibility(View.GONE);
        }
        binding.title.setOnClickListener(view -> showVisitDialog(customer));
    }

    private void onStartEndVisit() {
        long current = System.currentTimeMillis();
        // The view model compares this time with the stored start time; a rejected click is only
        // logged, and an accepted one stores its time as the new start.
        if (viewModel.isDebounceElapsed(current)) {
            viewModel.setStartTime(current);
            CrashReporter.logMessage("onStartEndVisitPressed");
            try {
                // The open state decides the action, so the same button ends an open visit and
                // starts a closed one; exceptions are recorded rather than thrown.
                if (viewModel.getVisitHelper().isVisitOpen()) {
                    endVisit();
                } else {
                    startVisit();
                }
            } catch (Exception ex) {
                CrashReporter.recordException(ex, true);
            }
        } else {
            CrashReporter.logMessage("onStartEndVisitPressed - fast click less then 1250ms. IGNORED.");
        }
    }

    private void onVendingDialogClosed() {
        CrashReporter.logMessage("onVendingDialogClosed");
        // Refreshes the vending panel, for example to show the date of a data file the dialog has
        // just written.
        updateVendingPanel();
    }

    private void onProductSelected(VisitActivity activity) {
        // Activities act only during an open visit; otherwise an error snackbar explains the visit
        // has not started.
        if (viewModel.getVisitHelper().isVisitOpen()) {
            VisitManager.onVisitClick(getActivity(), activity, viewModel.getCustomer(), viewModel.getVisitHelper(), this::showToast);
        } else { //visit not active
            showErrorToast();
        }
    }

    /**
     * Brings the open visit's activities into view again: the selected groups are expanded.
     */
    void showOpenVisit() {
        addVisibleItems();
    }

    /**
     * Opens each selected group that is not already expanded; expanded groups are not toggled, and
     * unselected groups are left as they are.
     */
    private void addVisibleItems() {
        for (DocumentGroup group : (List<DocumentGroup>) viewModel.getVisitHelper().getActivityGroups()) {
            if (!group.isSelected()) {
                continue;
            }
            if (!adapter.isGroupExpanded(group)) {
                adapter.toggleGroup(group);
            }
        }
    }

    private void showVisitDialog(ArCleaner.ArCustomerCache customer) {
        promptShown = true;
        // The debt pair is read once when the dialog is built and handed to the amount dialog.
        ArCleaner.DebtPair pair = customer.getDebt(viewModel.getCustomer().getId());
        if (getContext() != null) {
            // The dialog cannot be cancelled, so the user must choose reset or ignore. Reset opens
            // the amount dialog, whose completion hides the title and sends the reset notice.
            // Ignore shows a warning whose "change mind" button opens this dialog again.
            new MaterialAlertDialogBuilder(getContext())
                    .setIcon(R.drawable.ic_ask_icon_warning)
                    .setTitle(R.string.debt_issue)
                    .setMessage(R.string.debt_reset)
                    .setCancelable(false)
                    .setPositiveButton(
                            R.string.debt_reset_button, (dialog, which) ->
                                    DebtResetHelper.showAmountDialog(
                                            getContext(),
                                            viewModel.getCustomer(),
                                            () -> {
                                                binding.title.setVisibility(View.GONE);
                                                DebtResetHelper.notifyDebtReset(getContext(), viewModel.getCustomer());
                                            },
                                            pair
                                            ))
                    .setNegativeButton(R.string.debt_ignore, (dialog, which) -> {
                        if (getContext() != null) {
                            new MaterialAlertDialogBuilder(getContext())
                                    .setMessage(R.string.debt_warning)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.ok_button, null)
                                    .setNegativeButton(R.string.debt_change_mind, (dialog1, which1) -> showVisitDialog(customer))
                                    .show();
                        }

                    })
                    .show();
        }
    }

    /**
     * "Yes" runs the given listener; "No" only closes the dialog.
     */
    final void showConfirmDialog(String text, DialogInterface.OnClickListener positiveListener) {
        if (getContext() != null) {
            new MaterialAlertDialogBuilder(getContext())
                    .setIcon(R.drawable.ic_ask_icon_warning)
                    .setTitle(R.string.exclamation_mark)
                    .setMessage(text)
                    .setPositiveButton(R.string.yes, positiveListener)
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    private void showToast(String message) {
        SnackbarUtils.makeSnackbarText(binding.getRoot(), message, 0).show();
    }

    private void showErrorToast() {
        if (getContext() != null) {
            // Anchored on the content view rather than the root, and skipped while the fragment
            // has no context.
            SnackbarUtils.makeSnackbarText(binding.content, getString(R.string.visit_not_started), 0).show();
        }
    }

    private void showLoadingDialog() {
        // Built once and reused, so repeated print runs show the same non-cancelable dialog.
        if (loadingDialog == null) {
            loadingDialog = new MaterialAlertDialogBuilder(getContext())
                    .setView(R.layout.loading_dialog_layout)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();
    }

    final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext(), R.style.ASK_ProgressDialog);
            progressDialog.setCancelable(false);
        }
        // The message is replaced even when the dialog is already showing, so a running wait can
        // change its text.
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void showSyncConfirm() {
        if (getContext() != null) {
            // The neutral button opens customer selection with endVisit as its callback, which
            // restarts the end-visit flow.
            new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.sync_warning)
                    .setNegativeButton(R.string.cancel_button, null)
                    .setNeutralButton(R.string.SyncCustomers, (dialog, which) ->
                            CustomerSyncHelper.showCustomerSelection(getContext(), viewModel.getVisitHelper().getVisitGuid(), viewModel.getVisitHelper().getCustomer(), () -> endVisit()))
                    .create().show();
        }
    }

    final void showOrderDialog(List headers, BaseDocument.EndPrintResultListener listener) {
        // The chosen option index goes to startPrinting together with the signer name and email
        // from the last signature result; the loading dialog stays up until hideProgress.
        OptionDialog dialog = new OptionDialog(getContext(),
                getString(R.string.sync_documents_title),
                getString(R.string.PrintDocuments),
                AppSettings.getInstance().rowHeight) {
            @Override
            public void onOptionSelected(int option) {
                showLoadingDialog();
                BaseDocument.startPrinting(getContext(), headers, true, option, signerName, signerEmail, listener);
            }
        };
        dialog.setCancelable(false);
        dialog.setMode(1);
        dialog.show();
    }

    private void showVendingDialog(boolean auto) {
        // auto is true when opened from onStarted and false when opened by tapping the vending
        // panel.
        VendingFragment.newInstance(viewModel.getCustomer().getId(), viewModel.getVisitHelper().getVisitGuid(), auto)
                .show(getChildFragmentManager(), "VendingFragment");
    }

    /**
     * The request code must match the one checked in onActivityResult. cellPadding is sent as AllowSignDoc and
     * also lets onActivityResult print without a saved signature.
     */
    final void openSignature() {
        Intent signatureActivity = new Intent(getContext(), SignatureActivity.class);
        signatureActivity.putExtra("AllowSignDoc", AppSettings.getInstance().cellPadding);
        signatureActivity.putExtra("AllowSignNameDoc", AppSettings.getInstance().soPoForceSignName ? 1 : 0);
        signatureActivity.putExtra("Disclaimer", AppSettings.getInstance().headerText);
        // Always sent as false; the real saved state comes back in the result and is read in
        // onActivityResult.
        signatureActivity.putExtra("IsSignatureSaved", false);
        signatureActivity.putExtra("CustomerTitle", viewModel.getCustomer().getDisplayLabel());
        startActivityForResult(signatureActivity, 78459);
    }

    private void startVisit() {
        try {
            // Each start builds a new flow wired to the shared start listener; exceptions are
            // recorded, not thrown.
            viewModel.getVisitHelper().createStartVisitFlow(getVisitListener()).beginStartVisit();
        } catch (Exception ex) {
            CrashReporter.recordException(ex, true);
        }
    }

    private void syncCustomer() {
        CrashReporter.logMessage("CustomerVisitFragment.syncCustomer()");

        CustomerSyncHelper.syncCustomerThenCheck(
                getContext(),
                false,
                viewModel.getCustomer(),
                new CustomerSyncHelper.SyncResultListener() {
                    @Override
                    public void onSuccess() {
                        // After a successful sync the visit state is reloaded for the same
                        // customer; a failure discards the visit through onSyncFailed.
                        viewModel.getVisitHelper().reloadVisitState(viewModel.getCustomer());
                    }

                    @Override
                    public void onFailure() {
                        onSyncFailed();
                    }
                });
    }

    /**
     * Shows or hides the web panel.
     */
    private void updateWebPanel() {
        // The panel appears only when htmlCommentInVisit is positive and the visit key is not
        // empty, and the key is rendered as HTML. With htmlCommentInVisit 0 the buttons are hidden
        // and the guideline is set to 1.0.
        if (AppSettings.getInstance().htmlCommentInVisit > 0 && (viewModel.getVisitKey().length() != 0)) {
            binding.txtWebview.loadDataWithBaseURL(null, viewModel.getVisitKey(), "text/html", "utf-8", null);
            binding.buttonGroup.setVisibility(View.VISIBLE);
            binding.verticalGuideline.setGuidelinePercent(guidelinePercent);
        } else {
            binding.buttonGroup.setVisibility(View.GONE);
            binding.verticalGuideline.setGuidelinePercent(1.0f);
        }
    }

    private void refreshCustomerData(String snackResult) {
        // The visit id and activities are reloaded into the groups the adapter already holds, so
        // notifying it is enough and no new adapter is built.
        viewModel.getVisitHelper().loadVisitGuid(getContext());
        viewModel.getVisitHelper().loadActivities(getContext());
        adapter.notifyDataSetChanged();
        // The slide-in animation plays only while a visit is open.
        if (viewModel.getVisitHelper().isVisitOpen()) {
            playListAnimation();
        }
        updateVisitButton();
    }

    private void updateVendingPanel() {
        // The panel is hidden unless all three hold: visit settings exist, vending payment is
        // completed, and a visit is open.
        if (!getVisitManager().hasVisitSettings() || !VendingPaymentManager.isCompleted(getVisitManager().getCustomer()) || !getVisitManager().isVisitOpen()) {
            binding.header.panel.setVisibility(View.GONE);
        } else {
            CrashReporter.logMessage("updateVendingPanel");
            File file = new File(VendingMachineComm.dexFilePath(viewModel.getCustomer().getId(), viewModel.getVisitHelper().getVisitGuid()));
            // An existing data file shows its modification date and turns off panel clicks;
            // without a file, the panel shows a reading prompt and tapping it opens the vending
            // dialog manually.
            if (file.exists()) {
                binding.header.statusText.setText(getString(R.string.vending_title, AppUtils.formatDateDotted(new Date(file.lastModified()))));
                binding.header.panel.setOnClickListener(null);
            } else {
                binding.header.statusText.setText(getString(R.string.visit_vending_reading));
                binding.header.panel.setOnClickListener(v -> showVendingDialog(false));
            }
            binding.header.panel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posted through runOnUiThread so the visit callbacks can call it. When getActivity() returns null, the
     * label is not updated.
     */
    final void updateVisitButton() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    () -> {
                        if (viewModel.getVisitHelper().isVisitOpen()) {
                            binding.buttonPrimary.setText(R.string.end_visit);
                            binding.buttonPrimary.setIconResource(R.drawable.ic_close);
                        } else {
                            binding.buttonPrimary.setText(R.string.visit_start);
                            binding.buttonPrimary.setIconResource(R.drawable.ic_visit_start);
                        }
                    });
        }
    }

    final void uploadData(boolean ignoreGps, boolean runSync) {
        CrashReporter.logMessage("CustomerVisitFragment.uploadData()");

        // Only a manual upload (ignoreGps true) writes the vending log, and only when visit
        // settings exist. onVisitEnded calls with (false, true): no log, and the screen closes
        // when the sync ends.
        if (ignoreGps && viewModel.getVisitHelper().hasVisitSettings()) {
            VendingMachineComm.writeLog(viewModel.getCustomer().getId(), viewModel.getVisitHelper().getVisitGuid().trim());
        }

        boolean isRunning = SyncRunner.runSync(getContext(), new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                // Both outcomes re-enable the button, and when runSync is true both close the
                // screen, so a failed upload still leaves the screen.
                binding.buttonSecondary.setEnabled(true);
                if (runSync) {
                    closeScreen();
                }
            }

            @Override
            public void onFailure(CommunicationResult result) {
                binding.buttonSecondary.setEnabled(true);
                if (runSync) {
                    closeScreen();
                }
            }
        });

        // The button is disabled only when runSync reports that a sync is running; if nothing
        // started, it stays enabled.
        binding.buttonSecondary.setEnabled(!isRunning);
    }

    @Override
    public void onDetach() {
        // The host reference taken in onAttach is dropped before super.onDetach().
        container = null;
        super.onDetach();
    }

    @Override
    public void onAttachFragment(FragmentManager fm, Fragment f) {
        // Receives child fragments because onCreateView registered this fragment as attach
        // listener; only VendingFragment gets the dismiss hook.
        if (f instanceof VendingFragment) {
            ((VendingFragment) f).setDismissListener(this::onVendingDialogClosed);
        }
    }

    void endVisit() {
        try {
            // Each end builds a new flow wired to the shared VisitCallbacks; exceptions are
            // recorded, not thrown.
            viewModel.getVisitHelper().createEndVisitFlow(getSyncListener()).startEndVisitFlow();
        } catch (Exception ex) {
            CrashReporter.recordException(ex, true);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed. A
        // new LiveData observer receives the current value at once, which is why refreshAfterSync
        // skips its first call.
        ASKIApp.getDataHolder().getMessageLive().observe(getViewLifecycleOwner(), msg -> this.onSyncDone((String) msg));
        UserSession.getInstance().getUserCodeLive().observe(getViewLifecycleOwner(), userCode -> this.refreshAfterSync());
        ASKIApp.getDataHolder().getArCustomerCacheData().observe(getViewLifecycleOwner(), customer -> this.bindStatus(customer));
    }

    public VisitManager getVisitManager() {
        // Returns the same object as viewModel.getVisitHelper(); VisitCallbacks and the vending
        // panel go through it.
        return viewModel.getVisitHelper();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the signature request code with an OK result and data is handled; other results
        // leave the signer fields unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 78459 && data != null) {
            signerName = data.getStringExtra("Name");
            signerEmail = data.getStringExtra("Email");
            signatureSaved = data.getBooleanExtra("IsSignatureSaved", false);

            // The summary prints when the signature was saved or cellPadding is 1, and only if an
            // end flow exists to print it.
            if (signatureSaved || AppSettings.getInstance().cellPadding == 1) {
                if (getVisitManager().getEndFlow() != null) {
                    getVisitManager().getEndFlow().printVisitSummary();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The parent fragment (the customer screen holding this tab) must implement IntConsumer.
            // showStep forwards column numbers to it.
            container = (IntConsumer) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment() + " must implement CustomerScreenContainer");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model outlives recreation, so its flows can still exist here and need callbacks
        // pointing to this instance.
        viewModel = new ViewModelProvider(this).get(CustomerVisitViewModel.class);

        Customer customer;
        // Missing arguments, or an id for which AppUtils.isEmpty3 is true, both count as no
        // customer.
        if (getArguments() == null || AppUtils.isEmpty3(getArguments().getString("CUSTOMER_ID"))) {
            customer = null;
        } else {
            customer = ASKIApp.getDataHolder().findCustomer(getArguments().getString("CUSTOMER_ID"));
        }

        if (customer != null) {
            // The cart gets this customer before the view model loads its data.
            Cart.Instance().setCustomer(customer);
            viewModel.initData(getContext(), customer);

            VisitManager.StartVisitFlow startFlow = viewModel.getVisitHelper().getStartFlow();
            // Rebinds a start or end flow already in progress to this instance's listeners, so its
            // later callbacks reach the current UI.
            if (startFlow != null) {
                startFlow.setCallbacks(getVisitListener());
            }
            VisitManager.EndVisitFlow endFlow = viewModel.getVisitHelper().getEndFlow();
            if (endFlow != null) {
                endFlow.setCallbacks(getSyncListener());
            }
        } else {
            // The literal "null" is logged when there are no arguments.
            String customerID = getArguments() != null ? getArguments().getString("CUSTOMER_ID") : "null";
            CrashReporter.logMessage("CustomerVisitFragment - can not get customer for " + customerID);
            // Without a customer the screen closes through the back press.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every later step uses the binding, and setupRecycler also needs the visit helper that
        // onCreate loaded.
        binding = RecyclerPanelBinding.inflate(getLayoutInflater());
        setupRecycler();
        setupListeners();
        updateVisitButton();
        updateWebPanel();
        updateVendingPanel();
        // Registering this fragment here lets onAttachFragment attach the dismiss listener to
        // VendingFragment.
        getChildFragmentManager().addFragmentOnAttachListener(this);
        return binding.getRoot();
    }

    //region Adapter
    public class ProductAdapter
            extends SectionCardAdapter {
        //region Override
        public ProductAdapter(List groups) {
            super(groups);
        }

        @Override
        public void bindHeaderItem(BaseCardGroupHolder holder, int group, ExpandableGroup item) {
            // Casts to the holder types this adapter creates below; header items are DocumentGroup
            // instances.
            bindHeader((GroupViewHolder) holder, group, item);
        }

        @Override
        public void bindChildItem(BaseCardChildHolder holder, int group, ExpandableGroup item, int child) {
            bindChild((ProductViewHolder) holder, group, item, child);
        }

        @Override
        public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // Group and child holders are inflated with the fragment's inflater and the parent,
            // without being attached.
            return new GroupViewHolder(CustomerVisitFragment.this.getContext(), CardItemBinding5.inflate(CustomerVisitFragment.this.getLayoutInflater(), parent, false));
        }

        @Override
        public ProductViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(CustomerVisitFragment.this.getContext(), DetailCardBinding.inflate(CustomerVisitFragment.this.getLayoutInflater(), parent, false));
        }
        //endregion

        public void bindHeader(GroupViewHolder holder, int group, ExpandableGroup item) {
            holder.bindTitle((DocumentGroup) item);
        }

        public void bindChild(ProductViewHolder holder, int group, ExpandableGroup item, int child) {
            // The child index selects one item of the group, and each item is a VisitActivity.
            holder.bind((VisitActivity) item.getItems().get(child));
        }
    }
    //endregion

    //region ViewHolder
    public class ProductViewHolder extends SectionCardAdapter.BaseCardChildHolder {

        private final DetailCardBinding binding;
        /**
         * Non-null while a menu is open, so a second tap does not open another one; the dismiss
         * listener clears it.
         */
        private PopupMenu popupMenu;

        public ProductViewHolder(Context context, DetailCardBinding binding) {
            super(context, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public CardView getCardView() {
            return binding.materialCardView;
        }

        public void bind(final VisitActivity activity) {
            binding.title.setText(activity.getTitle());
            // A tap on the card takes the same path as onProductSelected: it acts only during an
            // open visit.
            binding.materialCardView.setOnClickListener(view -> outerFragment().onProductSelected(activity));

            binding.divider.setOnClickListener(view -> {
                // Ignores the tap when the fragment has no context or a menu is already showing.
                if (outerFragment().getContext() == null || popupMenu != null) {
                    return;
                }
                popupMenu = new PopupMenu(
                        outerFragment().getContext(),
                        binding.divider);

                VisitManager.populateVisitMenu(
                        outerFragment().getContext(),
                        popupMenu.getMenu(),
                        activity,
                        outerFragment().viewModel.getCustomer().getId());

                popupMenu.setOnMenuItemClickListener(item -> {
                    // Menu actions run only during an open visit; otherwise the "not started"
                    // snackbar is shown.
                    if (outerFragment().viewModel.getVisitHelper().isVisitOpen()) {
                        VisitManager.onVisitMenuItemSelected(
                                outerFragment().getActivity(),
                                item,
                                activity,
                                outerFragment().viewModel.getVisitHelper(),
                                outerFragment().viewModel.getCustomer(),
                                outerFragment()::showToast);
                    } else {
                        outerFragment().showErrorToast();
                    }
                    // Returning false reports the click as not consumed.
                    return false;
                });
                popupMenu.setOnDismissListener(popupMenu -> this.popupMenu = null);
                popupMenu.show();
            });

            // Completed takes precedence over selected, so a completed and selected activity shows
            // the check icon.
            if (activity.isCompleted()) {
                binding.status.setBackgroundResource(R.drawable.red_check_combo);
                binding.status.setVisibility(View.VISIBLE);
            } else if (activity.isSelected()) {
                binding.status.setBackgroundResource(R.drawable.dark_indicator_combo);
                binding.status.setVisibility(View.VISIBLE);
            } else {
                binding.status.setVisibility(View.GONE);
            }

            if (AppUtils.isEmpty3(activity.getCode())) {
                binding.price.setVisibility(View.GONE);
            } else {
                binding.price.setVisibility(View.VISIBLE);
                binding.price.setText(activity.getCode());
            }
            if (AppUtils.isEmpty3(activity.getProgressText())) {
                binding.description.setVisibility(View.GONE);
            } else {
                binding.description.setVisibility(View.VISIBLE);
                binding.description.setText(activity.getProgressText());
            }

            if (activity.isEnabled()) {
                // The flag is subtracted only after checking it is set, so the subtraction clears
                // exactly that bit: flags 0x11 with the strike-through bit 0x10 become 0x01.
                if ((binding.title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                    binding.title.setPaintFlags(binding.title.getPaintFlags() - Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                binding.title.setPaintFlags(binding.title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            binding.rightIcon.setVisibility(activity.hasMaxValue() ? View.VISIBLE : View.GONE);
            // A non-zero index is converted to the divider's color; index 0 leaves the divider
            // invisible while keeping its space.
            if (activity.getIndex() != 0) {
                binding.divider.setBackgroundColor(AppUtils.colorFromInt(activity.getIndex()));
                binding.divider.setVisibility(View.VISIBLE);
            } else {
                binding.divider.setVisibility(View.INVISIBLE);
            }
            binding.leftIcon.setVisibility(activity.isLocked() ? View.VISIBLE : View.GONE);
        }

        private CustomerVisitFragment outerFragment() {
            // Gives the lambdas in bind a named path to the enclosing fragment.
            return CustomerVisitFragment.this;
        }
    }

    public static class GroupViewHolder extends SectionCardAdapter.BaseCardGroupHolder {

        private final CardItemBinding5 binding;

        public GroupViewHolder(Context context, CardItemBinding5 binding) {
            super(context, binding.getRoot());
            this.binding = binding;
        }

        @Override
        public ImageView getImage() {
            return binding.image;
        }

        @Override
        public CardView getCard() {
            return binding.card;
        }

        /**
         * Shows the group's title on the header card.
         */
        public void bindTitle(DocumentGroup item) {
            binding.label.setText(item.getTitle());
        }
    }
    //endregion
}
