/*
 * Runs the start-of-day checklist, showing each StartDayManager task as a button. It handles the
 * manager's callbacks by opening km update, a stock document, a questionnaire or a sync prompt.
 * The manager comes from the arguments, or is created for the current date, and lives in a
 * StartDayViewModel. onCreateView registers this fragment as the manager's listener, and onDetach
 * and onDestroy remove it. Activity results and sync outcomes mark tasks done; onDismissed redraws
 * the list and, once all tasks are done, calls the done callback.
 */
package app.payment;

import app.helpers.CrashReporter;

import app.ui.binding.ListSectionBinding;
import app.ui.binding.MaterialButtonBinding;

import app.viewmodel.StartDayViewModel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.QuestionnaireTask;
import com.jalvavio.BL.StartDayManager;
import com.jalvavio.BL.StockCountUpload;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.KmUpdateActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserSyncActivity;

import java.util.Date;
import java.util.List;

public class StartDayFragment extends Fragment implements StartDayManager.StartDayListener {

    private ListSectionBinding binding;
    private StartDayViewModel viewModel;
    private StartDayManager.StartDayDoneCallback listener;
    private StartDayTaskAdapter adapter;

    /**
     * This unhooks both directions, so the manager stops calling this fragment and the done
     * callback is dropped. It is called from onDetach and from onDestroy.
     */
    private void clearListener() {
        // getManager needs the view model set in onCreate, so this must not run before onCreate.
        viewModel.getManager().setListener(null);
        this.listener = null;
    }

    public static StartDayFragment newInstance(StartDayManager startDayManager) {
        StartDayFragment fragment = new StartDayFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_START_DAY_MANAGER", startDayManager);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecycler() {
        var layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter shares the manager's task list, so changes appear after notifyDataSetChanged
        // in onDismissed.
        adapter = new StartDayTaskAdapter(viewModel.getManager().getTasks());
        binding.recyclerView.setAdapter(adapter);
    }

    private void runSync(StartDayManager.StartDayTask task) {
        // A finished sync marks the task done, a failure is reported to the manager, and status
        // refreshes are ignored.
        new UserSyncActivity.SyncFlow(getActivity()) {

            @Override
            protected void onFinishRequested() {
                task.setDone(true);
            }

            @Override
            protected void onStatusRefresh() {
            }

            @Override
            protected void onSyncFailed() {
                viewModel.getManager().onSyncFail();
            }
        }.startSync(0, false);
    }

    @Override
    public void setKmUpdateRequired(boolean required) {
        CrashReporter.logMessage("StartDayFragment - openKmUpdateActivity");
        var intent = new Intent(getContext(), KmUpdateActivity.class);
        // Only the required case starts for a result, so only then can onActivityResult mark the km task done.
        if (required) {
            // 7423 is matched in onActivityResult.
            startActivityForResult(intent, 7423);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onDetach() {
        clearListener();
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserSession.getInstance().getUserCodeLive()
                .observe(getViewLifecycleOwner(), userId -> {
                    // Each user code change makes the manager recheck its sync task, for as long
                    // as the view exists.
                    viewModel.getManager().refreshSyncTaskDone();
                });
    }

    @Override
    public void showStockDocument(String docNumber) {
        CrashReporter.logMessage("StartDayFragment - openKmUpdateActivity");

        StockCountUpload upload = new StockCountUpload(docNumber);
        upload.startStockActivityDefault(getActivity());
    }

    public void setListener(StartDayManager.StartDayDoneCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissed() {
        CrashReporter.logMessage("StartDayFragment - onTaskChanged");
        // The adapter is null until setupRecycler runs.
        RecyclerView.Adapter taskAdapter = adapter;
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }
        // Message bus observers are removed before onDone so stock changes stop reaching the
        // manager. getViewLifecycleOwner throws IllegalStateException when no view exists; that is
        // caught and logged, so onDone still runs.
        if (viewModel.getManager().isAllTasksDone() && listener != null) {
            try {
                ASKIApp.getDataHolder().getMessageBus().removeObservers(getViewLifecycleOwner());
            } catch (IllegalStateException e) {
                CrashReporter.logException(e);
            }
            listener.onDone();
        }
    }

    public Context getContext(){
        return super.getContext();
    }

    @Override
    public void showQuestionnaire(QuestionnaireTask task) {
        CrashReporter.logMessage("StartDayFragment - openQuestionnaireActivity");
        startActivityForResult(task.createIntent(getContext()), 805);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A km result counts as done for any result code except 324. A 324 result falls through to
        // super, and any questionnaire result marks that task done.
        if (requestCode == 7423 && resultCode != 324) {
            viewModel.getManager().setKmUpdateTaskDone();
        } else if (requestCode == 805) {
            viewModel.getManager().setQuestionnaireTaskDone();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openReportTask(Context context, StartDayManager.StartDayTask task) {
        CrashReporter.logMessage("StartDayFragment - syncData");
        var builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(R.string.applicationName));
        builder.setMessage(StartDayManager.getSyncAttemptMessage(context))
                .setPositiveButton(context.getString(R.string.StartDayVerificationDialogOk), (dialog, id) -> {
                    runSync(task);
                })
                .setNegativeButton(context.getString(R.string.Cancel), (dialog, id) -> {
                    // && binds tighter than ||. Cancel marks the task done in SHOW_ALERT mode, or
                    // in SHOW_ALERT_AND_BLOCK mode when the failed sync excess is zero or more;
                    // otherwise the task stays open.
                    if (AppSettings.getInstance().visibilityMode == AppSettings.ShowAlertLevel.SHOW_ALERT_AND_BLOCK && viewModel.getManager().getFailedSyncExcess() >= 0 ||
                            AppSettings.getInstance().visibilityMode == AppSettings.ShowAlertLevel.SHOW_ALERT) {
                        task.setDone(true);
                    }
                });
        builder.create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so the manager survives configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(StartDayViewModel.class);

        StartDayManager startDayManager;
        if (getArguments() != null) {
            startDayManager = (StartDayManager) getArguments().getSerializable("ARG_START_DAY_MANAGER");
        } else {
            startDayManager = new StartDayManager(getContext(), new Date());
        }
        viewModel.setManager(startDayManager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListSectionBinding.inflate(inflater);
        viewModel.getManager().setListener(this);
        setupRecycler();
        // Checks the done state right away, so if every task is already done the callback fires as
        // the view is created.
        onDismissed();
        ASKIApp.getDataHolder().getMessageBus().observe(getViewLifecycleOwner(), product -> {
            viewModel.getManager().onStockChanged();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        clearListener();
        super.onDestroy();
    }

    /**
     * Uses the raw adapter type, so the tasks and holders are cast on each bind.
     */
    public class StartDayTaskAdapter extends RecyclerView.Adapter {

        private final List tasks;

        public StartDayTaskAdapter(List tasks) {
            this.tasks = tasks;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTask((TaskViewHolder) holder, position);
        }

        public void bindTask(TaskViewHolder holder, int position) {
            // The list must hold only StartDayTask items.
            StartDayManager.StartDayTask startDayTask = (StartDayManager.StartDayTask) tasks.get(position);
            holder.binding.button.setText(startDayTask.getTitle());
            holder.binding.button.setOnClickListener(v -> {
                Context context = StartDayFragment.this.getContext();
                startDayTask.execute(context);
            });
            // A non-zero request code is used as the button's icon resource.
            if (startDayTask.getRequestCode() != 0) {
                holder.binding.button.setIconResource(startDayTask.getRequestCode());
            }
        }

        @Override
        public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TaskViewHolder(MaterialButtonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        protected MaterialButtonBinding binding;

        public TaskViewHolder(MaterialButtonBinding binding2) {
            super(binding2.getRoot());
            this.binding = binding2;
        }
    }
}
