/*
 * Lets the user pick a date and one folder from DeleteFilesManager.getCleanupFolders, then deletes
 * files in that folder older than the date on a background ProgressTask and shows a toast with the
 * outcome. The choices live in dateSelected, selectedDate and selectedFolderIndex. Every change
 * calls refreshState, which enables the action button only when validate reports that both have
 * been chosen. onCreate inflates the binding before bindViews, which needs it.
 */
package app.ui;

import app.callbacks.DisplayMemberProvider;
import app.ui.binding.AutoCompleteFormBinding2;
import app.dialogs.ProgressTask;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvavio.BL.DeleteFilesManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ExportDateDialog extends Dialog {

    /**
     * Result of the selection check; only Valid enables the action button.
     */
    private enum ValidationState {
        Valid,
        NoDateSelected,
        NoFolderSelected,
    }

    private List folders;
    private boolean dateSelected;
    private Date selectedDate;
    /**
     * -1 means no folder has been chosen yet.
     */
    private int selectedFolderIndex = -1;
    /**
     * Stays null when the context is not a FragmentActivity; showDatePicker then logs and returns
     * without showing anything.
     */
    private FragmentManager fragmentManager;
    private MaterialDatePicker<Long> datePicker;
    private AutoCompleteFormBinding2 binding;

    public ExportDateDialog(Context context) {
        super(context);

        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }
    }

    /**
     * Runs the deletion off the main thread; the boolean result chooses between the success
     * message and the failure message.
     */
    private void exportSelectedFile() {
        new ProgressTask<Void, Void, Boolean>(getContext(), false, getContext().getString(R.string.Deleting)) {

            @Override
            protected Boolean doInBackground(Void... result) {
                // Reachable only with a folder chosen, because the button that calls this is
                // enabled only when validate returns Valid.
                File folder = (File) folders.get(selectedFolderIndex);
                return DeleteFilesManager.deleteOlderThan(folder, selectedDate);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                AppUtils.showToastMessage(getContext(),
                        getContext().getString(result ? R.string.FilesDeletedSuccfully : R.string.FilesNotDeleted),
                        150);
            }
        }.execute(new Void[0]);
    }

    /**
     * The date is checked before the folder, so with neither chosen the result is NoDateSelected.
     */
    private ValidationState validate() {
        ValidationState state = ValidationState.Valid;
        if (!dateSelected) {
            state = ValidationState.NoDateSelected;
        } else if (selectedFolderIndex == -1) {
            state = ValidationState.NoFolderSelected;
        }
        return state;
    }

    private void bindViews() {
        binding.secondButton.setOnClickListener(v -> exportSelectedFile());
        binding.firstButton.setOnClickListener(v -> onBackPressed());
        binding.firstInput.setOnClickListener(v -> showDatePicker());

        folders = DeleteFilesManager.getCleanupFolders();
        // The display list is built from folders, so a row position also indexes folders; getView
        // checks only the row at selectedFolderIndex.
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_single_choice, DisplayMemberProvider.toDisplayList(folders)) {
            public View getView(final int position, View view, ViewGroup parent) {
                View v = super.getView(position, view, parent);
                ((CheckedTextView) v).setChecked(selectedFolderIndex == position);
                return v;
            }
        };
        binding.secondInput.setAdapter(adapter);
        binding.secondInput.setOnItemClickListener((parent, view, position, id) -> {
            selectedFolderIndex = position;
            refreshState();
        });
        // The first refresh leaves the button disabled, since nothing is chosen yet.
        refreshState();
    }

    private void showDatePicker() {
        if (fragmentManager == null) {
            Log.e("showDateDialog", "No FragmentManager");
            return;
        }
        // The picker and its listener are created once and reused, so reopening it does not stack
        // extra listeners.
        if (datePicker == null) {
            datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTheme(R.style.PickDate)
                    .build();
            datePicker.addOnPositiveButtonClickListener(selection -> {
                dateSelected = true;
                // The picker's selection is a Long in milliseconds, which becomes the cutoff date.
                selectedDate = new Date(selection);
                refreshState();
            });
        }
        datePicker.show(fragmentManager, "");
    }

    private void refreshState() {
        binding.secondButton.setEnabled(validate() == ValidationState.Valid);
        if (dateSelected) {
            // The date text is written only once a date has been picked.
            binding.firstInput.setText(DateUtils.DateFormatter.formatShort(selectedDate));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AutoCompleteFormBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.exportByDate);
        bindViews();
    }
}
