/*
 * Uploads app data to a server over FTP, FTPS or SFTP, either as a transmission file (mode 0) or
 * as a zip of app storage (mode 1). The user picks between a saved configuration, loaded once at
 * construction, and connection data typed into the form; a toggle group switches the visible
 * panel, and updateUploadButton enables the upload button only when the chosen source has what it
 * needs. On click, buildData snapshots the chosen configuration and hands it to a background
 * ProgressTask, whose result comes back through UploadListener to showResult. binding exists only
 * after onCreate, so every method that touches views must run after it.
 */
package app.ui;

import app.dialogs.ProgressTask;

import app.callbacks.EmptyTextWatcher;

import app.helpers.FtpUploader;
import app.helpers.ZipArchiver;

import app.helpers.ServerConfig;

import app.ui.binding.LoginFormBinding3;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import com.jalvavio.android.R;

public class DataTransferDialog extends Dialog {

    /**
     * 0 starts a transmission-file upload and 1 a zip upload that also shows the include-pictures
     * checkbox; with any other value the upload button does nothing.
     */
    private final int mode;
    private LoginFormBinding3 binding;
    /**
     * Optional text for the summary view; null hides that view.
     */
    private final String message;
    /**
     * Saved connection data, read once here and used whenever the manual option is not selected;
     * it is not reloaded while the dialog is open.
     */
    private final ServerConfig defaultData;
    public DataTransferDialog(Context context, int mode, String message) {
        super(context);
        this.mode = mode;
        this.message = message;
        defaultData = FtpUploader.loadConfig();
    }

    /**
     * Reads the form only when the manual option is selected, so the returned config reflects the
     * fields at click time. Null Editables become empty strings, and only the username is trimmed.
     * The remote folder always comes from app settings, never from the form.
     */
    private ServerConfig buildData() {
        if(isConnectionSelected()){
            Editable pass = binding.lastInput.getText();
            Editable url = binding.firstInput.getText();
            Editable username = binding.secondInput.getText();
            return new ServerConfig(
                    username == null ? "" : username.toString().trim(),
                    pass == null ? "" : pass.toString(),
                    url != null ? url.toString() : "",
                    AppSettings.getInstance().ftpMainFolder,
                    getSelectedTransferMode());
        }
        return defaultData;
    }

    /**
     * Each task gets its own anonymous listener that forwards the result to showResult; the
     * listener also supplies the dialog's Context, which TransmissionUploadTask uses on its
     * background thread to find the file.
     */
    private void startUpload() {
        if(mode == 0){
            new TransmissionUploadTask(getContext(),buildData(),new UploadListener() {
                @Override
                public void onUploadResult(boolean operationSuccess) {
                    showResult(operationSuccess);
                }

                @Override
                public Context getContext() {
                    return DataTransferDialog.this.getContext();
                }
            }).execute();
        }else if(mode == 1){
            // The checkbox state is read at click time; it is made visible only in mode 1, and
            // only this branch reads it.
            new ZipUploadTask(getContext(),buildData(),binding.checkBox.isChecked(),new UploadListener() {
                @Override
                public void onUploadResult(boolean operationSuccess) {
                    showResult(operationSuccess);
                }

                @Override
                public Context getContext() {
                    return DataTransferDialog.this.getContext();
                }
            }).execute();
        }
    }

    /**
     * Maps the checked protocol button to a ServerConfig mode constant; when no button is checked,
     * or the id is unknown, it falls back to plain FTP.
     */
    private int getSelectedTransferMode() {
        int checkedId = binding.modeToggleGroup.getCheckedButtonId();
        if (checkedId == R.id.modeFtp) {
            return ServerConfig.MODE_FTP;
        } else if (checkedId == R.id.modeFtps) {
            return ServerConfig.MODE_FTPS;
        } else if (checkedId == R.id.modeSftp) {
            return ServerConfig.MODE_SFTP;
        }
        return ServerConfig.MODE_FTP;
    }

    /**
     * Must run after the binding is inflated in onCreate. Prefills the form from app settings,
     * wires the buttons and text watchers, and focuses the first empty credential field. It calls
     * updateViews last so the panel and the upload button match the initial toggle state.
     */
    private void bindViews() {
        if(message != null)
            binding.summaryView.setText(message);
        else
            binding.summaryView.setVisibility(View.GONE);

        binding.lastInput.setText(AppSettings.getInstance().ftpUserName);
        // Editing either watched field re-evaluates the upload button, so it turns on as soon as
        // both fields are non-empty.
        binding.lastInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUploadButton();
            }
        });
        binding.firstInput.setText(AppSettings.getInstance().ftpPassword);
        binding.firstInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateUploadButton();
            }
        });

        binding.button.setOnClickListener(v -> {
            dismiss();
        });

        binding.sixthButton.setOnClickListener(v -> {
            startUpload();
        });

        // When a stored credential is missing, focus goes to lastInput if the stored user name is
        // empty and to firstInput otherwise, and the soft keyboard is raised so the user can type
        // at once.
        if(AppSettings.getInstance().ftpUserName.isEmpty() || AppSettings.getInstance().ftpPassword.isEmpty()){
            if(AppSettings.getInstance().ftpUserName.isEmpty()){
                binding.lastInput.requestFocus();
            }else{
                binding.firstInput.requestFocus();
            }
            AppUtils.showSoftKeyboard(getContext());
        }

        if(mode == 1){
            binding.checkBox.setVisibility(View.VISIBLE);
        }

        binding.secondInput.setText(AppSettings.getInstance().ftpUrl);

        // ftpOptions is tested as a bit set. FTPS is checked before SFTP, so if both bits are set
        // FTPS wins; if neither is set, the toggle group keeps whatever the layout checks by
        // default.
        if ((AppSettings.getInstance().ftpOptions & ServerConfig.MODE_FTPS) == ServerConfig.MODE_FTPS) {
            binding.modeToggleGroup.check(R.id.modeFtps);
        } else if ((AppSettings.getInstance().ftpOptions & ServerConfig.MODE_SFTP) == ServerConfig.MODE_SFTP) {
            binding.modeToggleGroup.check(R.id.modeSftp);
        }

        // Any change of the manual/saved toggle re-runs updateViews, which also refreshes the
        // button state.
        binding.toggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> updateViews());
        updateViews();
    }

    private boolean isConnectionSelected() {
        return binding.toggleGroup.getCheckedButtonId() == R.id.manualButton;
    }

    /**
     * The dialog closes only on success; on failure it stays open with its inputs so the user can
     * change them and try again.
     */
    private void showResult(boolean operationSuccess) {
        Toast.makeText(getContext(), operationSuccess ? R.string.UploadSuccessMessage : R.string.UploadFailedMessage, Toast.LENGTH_LONG).show();
        if(operationSuccess){
            dismiss();
        }
    }

    /**
     * In manual mode the button needs both watched fields non-empty, and secondInput is not
     * checked. In saved mode it depends only on defaultData.isValid(); an invalid saved config
     * also puts a warning, in a warning colour, into the message text.
     */
    private void updateUploadButton() {
        if(isConnectionSelected()){
            CharSequence lastText = binding.lastInput.getText();
            CharSequence firstText = binding.firstInput.getText();
            binding.sixthButton.setEnabled(lastText != null && lastText.length() != 0 && firstText != null && firstText.length() != 0);
        }else{
            if(defaultData.isValid()){
                binding.sixthButton.setEnabled(true);
            }else{
                binding.sixthButton.setEnabled(false);
                binding.textView.setText("Missing connection data. please call to the support center.");
                binding.textView.setTextColor(getContext().getResources().getColor(R.color.WorkPlanType3));
            }
        }
    }

    /**
     * The message text and the manual input group are mutually exclusive: one is visible and the
     * other gone.
     */
    private void updateViews() {
        if(isConnectionSelected()){
            binding.textView.setVisibility(View.GONE);
            binding.contentGroup.setVisibility(View.VISIBLE);
        }else{
            binding.textView.setVisibility(View.VISIBLE);
            binding.contentGroup.setVisibility(View.GONE);
        }
        updateUploadButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginFormBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews();
    }

    /**
     * Background task that zips app storage, uploads the archive and deletes it; success starts
     * true and is cleared by any failure along the way.
     */
    private static class ZipUploadTask extends ProgressTask<Void,Void,Void>{

        private final UploadListener listener;
        private boolean success = true;
        private final ServerConfig config;
        private final boolean includePictures;
        public ZipUploadTask(Context context, ServerConfig config, boolean includePictures, UploadListener listener) {
            super(context,false,context.getString(R.string.PleaseWait));
            this.config = config;
            this.includePictures = includePictures;
            this.listener = listener;
        }

        /**
         * Returns an empty set when pictures are included, otherwise a set holding only the
         * Pictures folder name; ZipArchiver receives it as the folders to leave out.
         */
        private HashSet buildExcludedFolders() {
            HashSet excludeDirs = new HashSet();
            if(includePictures){

            }else{
                excludeDirs = new HashSet() {{ add("Pictures"); }};
            }
            return excludeDirs;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return uploadZipFile(voids);
        }

        /**
         * Below Android Q nothing is zipped or sent, so the upload is reported as failed.
         */
        protected Void uploadZipFile(Void... voids) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The archive is written under a fixed name below the storage base path, so
                    // each run overwrites the previous archive.
                    String exportFileName = AppStoragePaths.storageBasePath(false)
                            + "/exportDataFile.zip";
                    ZipArchiver.zipToPath(buildExcludedFolders(), exportFileName);
                    // try-with-resources closes the stream before the delete below; the upload is
                    // sent under the currently logged-in user.
                    try (final FileInputStream uploadFile = new FileInputStream(exportFileName)) {
                        FtpUploader.uploadZip(config,uploadFile, UserSession.getInstance().getActualUser());
                    }
                    // A failed delete is only printed and does not change success, because the
                    // upload has already finished by then.
                    try {
                        new File(exportFileName).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    success = false;
                }
            } catch (Exception ex) {
                ex.getMessage();
                // Any exception from zipping, opening or uploading marks the run failed and is
                // written to the file log.
                success = false;
                FileLogger.getInstance().logError("UploadAllFilesZipToFtp - failed", ex);
            }
            return null;
        }

        /**
         * Lets ProgressTask run its own post-execute handling first, then reports the result to
         * the listener.
         */
        protected void finishUpload(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.onUploadResult(success);
        }

        @Override
        protected void onPostExecute(Void unused) {
            finishUpload(unused);
        }
    }

    /**
     * Background task that uploads the file whose path AppUtils.readAppFile returns and then
     * deletes it; success starts true and is cleared only by an exception.
     */
    private static class TransmissionUploadTask extends ProgressTask<Void,Void,Void> {

        private final UploadListener listener;
        private boolean success = true;
        private final ServerConfig config;

        public TransmissionUploadTask(Context context, ServerConfig config, UploadListener listener) {
            super(context,false,context.getString(R.string.PleaseWait));
            this.config = config;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return uploadTransmissionFile(voids);
        }

        protected Void uploadTransmissionFile(Void... voids) {
            try {
                // The listener's Context is used here because this class stores no Context field
                // of its own.
                String exportTextFullName = AppUtils.readAppFile(listener.getContext());
                FtpUploader.uploadFile(config,exportTextFullName, UserSession.getInstance().getActualUser());
                try {
                    // As in the zip task, a failed delete is printed but does not count as an
                    // upload failure.
                    new File(exportTextFullName).delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e1) {
                success = false;
                FileLogger.getInstance().logError("UploadToFTPDialog.createTransmissionFileAndUploadAsync.doInBackground - failed", e1);
            }
            return null;
        }

        protected void finishUpload(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.onUploadResult(success);
        }

        @Override
        protected void onPostExecute(Void unused) {
            finishUpload(unused);
        }
    }

    /**
     * Lets the upload tasks call back into the dialog: onUploadResult runs after a task finishes,
     * and getContext supplies the Context the transmission task needs to find its file.
     */
    interface UploadListener {
        void onUploadResult(boolean operationSuccess);

        Context getContext();
    }

}
