/*
 * Lets the user delete files older than a chosen date from one of the cleanup folders supplied by
 * DeleteFilesManager. onCreate calls initReferences, which wires a calendar dialog to the date
 * button, a checkbox spinner to the folder list, and the delete and cancel buttons. Each date or
 * folder pick updates shared fields and then calls updateViewByValidationMode, which enables
 * delete only once both a date and a folder are chosen. Deleting runs
 * DeleteFilesManager.deleteOlderThan in a background task and reports the outcome in a toast.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalvavio.BL.DeleteFilesManager;
import com.jalvavio.BL.FileWrapper;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DeleteFilesDialog extends AutoFitDialog
{
    private Activity m_Activity;

    private List<FileWrapper> m_Folders;

    private Button m_DeleteButton;
    private Button m_DateButton;
    private Button m_CancelButton;
    private CloseableSpinner m_FoldersSpinner;

    /**
     * -1 means no folder has been picked yet. The spinner's OnItemClick replaces it with the
     * chosen index into m_Folders.
     */
    private int m_LastSelectedFolderPosition = -1;
    private Date m_LastSelectedDate = null;

    /**
     * Needed because m_LastSelectedDate is set to the current time before any pick, so a non-null
     * date does not show that the user confirmed one.
     */
    private boolean m_IsDateSelected = false;

    public DeleteFilesDialog(Activity context)
    {
        super(context);
        m_Activity = context;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because it looks up views by id, which needs the layout
        // already in place.
        initReferences();
    }

    private void initReferences() {

        // Seeds the calendar's starting date with the current time. Each OK in the calendar
        // replaces it.
        m_LastSelectedDate = new Date();
        m_Folders = DeleteFilesManager.getCleanupFolders();

        m_DateButton = (Button) findViewById(R.id.DateButton);
        m_DateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date today = new Date();
                new CustomCalendarViewDialog(m_Activity, m_Activity, m_LastSelectedDate, false, today) {
                    @Override
                    public void OnOkButtonClick(Date selectedDate) {
                        m_IsDateSelected = true;
                        m_LastSelectedDate = selectedDate;
                        updateViewByValidationMode();
                    }
                }.show();
            }
        });

        m_DeleteButton = (Button) findViewById(R.id.DeleteButton);
        m_DeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAsync();
            }
        });

        m_CancelButton = (Button) findViewById(R.id.CancelButton);
        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        m_FoldersSpinner = (CloseableSpinner)findViewById(R.id.FoldersDialog);

        SpinnerWithCheckboxAdapter adapter = new SpinnerWithCheckboxAdapter(
                m_Activity,
                m_Folders,
                m_FoldersSpinner,
                false) {
            @Override
            public void OnItemClick(int position) {
                m_LastSelectedFolderPosition = position;
                updateViewByValidationMode();
            }
        };

        m_FoldersSpinner.setAdapter(adapter);

        // Called once at start so the delete button begins disabled, since neither a date nor a
        // folder has been chosen yet.
        updateViewByValidationMode();
    }

    private void updateViewByValidationMode() {
        eSelectionValidation selectionValidation = getSelectionValidation();

        m_DeleteButton.setEnabled(selectionValidation == eSelectionValidation.Valid);

        // The date button keeps its laid-out label until the user confirms a date.
        if (m_IsDateSelected) {
            m_DateButton.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_LastSelectedDate));
        }
    }

    /**
     * The date check comes first, so with nothing chosen the result is NoDateSelected. A date
     * without a folder gives NoFolderSelected, and only both together give Valid.
     */
    private eSelectionValidation getSelectionValidation() {
        eSelectionValidation result = eSelectionValidation.Valid;

        if (!m_IsDateSelected) {
            result = eSelectionValidation.NoDateSelected;
        }
        else if (m_LastSelectedFolderPosition == -1) {
            result = eSelectionValidation.NoFolderSelected;
        }

        return result;
    }

    /**
     * Reached only through the delete button, which is enabled only for Valid, so
     * m_LastSelectedFolderPosition holds a real index here. A true result from the background call
     * shows FilesDeletedSuccessfully, and false shows OneOrMoreFilesNotDeleted.
     */
    private void deleteAsync() {
        new AsyncTaskWithProgressDialog<Void, Void, Boolean>(m_Activity, false, m_Activity.getString(R.string.loading_)) {
            @Override
            protected Boolean doInBackground(Void... voids) {
                return DeleteFilesManager.deleteOlderThan((File) m_Folders.get(m_LastSelectedFolderPosition), m_LastSelectedDate);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                int messageId = aBoolean ? R.string.FilesDeletedSuccessfully : R.string.OneOrMoreFilesNotDeleted;
                AppUtils.showToastMessage(m_Activity, m_Activity.getString(messageId), 150);
            }
        }.execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.delete_files_dialog_layout;
    }

    private enum eSelectionValidation {
        Valid,
        NoDateSelected,
        NoFolderSelected
    }
}
