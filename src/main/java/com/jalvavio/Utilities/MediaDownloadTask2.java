/*
 * Downloads changed media files from the server as a ServerSyncTask. The pre-check asks a cached
 * MediaFileSyncer for changed files and stores them in mediaFiles. For the ASKI_WS communication
 * type it also runs checkMedia and zips Media.xml into MediaDeltaList.zip. createTask builds a
 * MediaDownloadTask whose request body either lists each file's name and location (JalvaVioAPI) or
 * carries that zip as Base64. onValidate shows a toast when noFiles was flagged and otherwise an
 * alert with the recorded exception's message, and doWork runs the syncer's cleanUp. mSyncer,
 * mediaFiles and noFiles are the state these steps share.
 */
package com.jalvavio.Utilities;

import app.callbacks.NamedFormatter;

import app.helpers.JsonBeanUtils;

import app.ui.FileZipper;
import com.jalvavio.android.R;
import net.iharder.Base64;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.MediaFileSyncer;
import com.jalvavio.BL.UserSession;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaDownloadTask2 extends ServerSyncTask {
    private final boolean useRoute;

    public MediaDownloadTask2(Context context, boolean showToast, boolean useRoute) {
        super(context, true, false, true);
        // showToast only decides whether the no-files toast appears in onValidate.
        this.showToast = showToast;
        this.useRoute = useRoute;
    }

    private MediaFileSyncer mSyncer;

    /**
     * Created once and reused, so the pre-check, the request body and doWork all work on the same
     * syncer and basePath.
     */
    private MediaFileSyncer getSyncer() {
        if (mSyncer == null)
            mSyncer = new MediaFileSyncer();
        return mSyncer;
    }

    private boolean zipDeltaList(MediaFileSyncer syncer) {
        final String PROGRAM_EXTRACTION_LOCATION = syncer.basePath;
        String[] files = {"Media.xml"};
        // Compresses Media.xml from basePath into MediaDeltaList.zip in the same folder, the file
        // the non-JalvaVioAPI request body later encodes.
        FileZipper fz = new FileZipper(files, PROGRAM_EXTRACTION_LOCATION + "MediaDeltaList.zip", PROGRAM_EXTRACTION_LOCATION);
        fz.compress();
        return true;
    }

    private boolean checkMedia(MediaFileSyncer syncer) throws Exception {
        boolean mediaExist = syncer.hasFilesToSync();
        if (!mediaExist) {
            // Flagged before throwing so that onValidate shows the no-files toast instead of the
            // failure dialog.
            noFiles = true;
            throw new Exception(context.getString(R.string.NoMediaFilesFound));
        }

        return mediaExist;
    }

    private boolean noFiles;

    @Override
    protected boolean onValidate(final ServerDownloadTask.ResultListener listener) {
        if (noFiles) {
            if (showToast)
                AppUtils.showToastMessage(context, context.getString(R.string.NoMediaFilesToDownload), Toast.LENGTH_LONG);
        } else {
            String errorMessage = "";
            try {
                errorMessage = exception.getMessage();
            } catch (Exception e) {
                // no exception was recorded
            }
            // A recorded exception can carry a null message; it is shown as empty text.
            if (errorMessage == null)
                errorMessage = "";
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The OK button finishes the hosting activity, which needs context to be an Activity,
            // and then reports onSuccess with a null result.
            builder.setMessage(context.getString(R.string.MediaDownloadFailed) + "\n\n" + errorMessage).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    ((Activity) context).finish();
                    if (listener != null)
                        listener.onSuccess(null);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Returns true only when no exception was recorded, whichever message was shown.
        return exception == null;
    }

    private boolean showToast;
    private List mediaFiles;

    @Override
    protected MediaDownloadTask createTask() {

        // Requests are keyed by route or by employee id, as chosen by useRoute in the constructor.
        final String identifier = useRoute ? UserSession.getInstance().getRoute() : UserSession.getInstance().getEmployeeId();

        return new MediaDownloadTask(context, showProgress, useQueue, useRetry) {

            @Override
            protected String getRequestBody() {
                JSONObject jsonObject = ServerSyncTask.createSyncParams(context, "", identifier, false, false, "", SyncHelper.SyncType.DownloadMedia);
                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI) {
                    try {
                        // Reads mediaFiles, which check() fills, so the pre-check must run first;
                        // each entry becomes an item with FileName and Location. A JSONException
                        // leaves RequestItems out.
                        jsonObject.put("RequestItems", JsonBeanUtils.toJsonArray(mediaFiles,
                                new NamedFormatter() {
                                    @Override
                                    public String format(Object mediaFileEntry) {
                                        return ((MediaFileSyncer.MediaFileEntry) mediaFileEntry).fileName;
                                    }

                                    @Override
                                    public String getName() {
                                        return "FileName";
                                    }
                                },
                                new NamedFormatter() {
                                    @Override
                                    public String format(Object mediaFileEntry) {
                                        return ((MediaFileSyncer.MediaFileEntry) mediaFileEntry).location;
                                    }

                                    @Override
                                    public String getName() {
                                        return "Location";
                                    }
                                }
                        ));
                    } catch (JSONException e) {
                    }
                } else {
                    String BASE64_COMPRESSED_XML_SETTING_FILE;
                    try {
                        // If the zip can't be read, RequestData is sent as an empty string instead
                        // of failing the request.
                        BASE64_COMPRESSED_XML_SETTING_FILE = Base64.encodeFromFile(getSyncer().basePath
                                + "MediaDeltaList.zip");
                    } catch (IOException e) {
                        e.printStackTrace();
                        BASE64_COMPRESSED_XML_SETTING_FILE = "";
                    }
                    try {
                        jsonObject.put("RequestData",
                                BASE64_COMPRESSED_XML_SETTING_FILE);
                    } catch (JSONException e) {
                    }
                }
                return jsonObject.toString();
            }

            @Override
            protected int getReadTimeout() {
                return AppSettings.getInstance().longTimeOut;
            }

        };
    }

    @Override
    protected ServerDownloadTask.PreCheck createPreCheck() {
        return new ServerDownloadTask.PreCheck() {
            @Override
            public boolean check() {
                MediaFileSyncer syncer = getSyncer();
                // An empty or null list of changed files sets noFiles and stops before any request
                // is built.
                mediaFiles = syncer.sync().changedFiles;
                if (mediaFiles == null || mediaFiles.size() <= 0) {
                    noFiles = true;
                    return false;
                }

                if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.ASKI_WS) {
                    try {
                        // Both steps must pass; the exception checkMedia throws when the syncer
                        // reports no files is turned into false here.
                        return checkMedia(syncer) && zipDeltaList(syncer);
                    } catch (Exception e) {
                        return false;
                    }
                }

                // Other communication types go ahead without zipping.
                return true;
            }
        };
    }

    @Override
    protected void doWork() {
        // Cleans up through the same cached syncer that the pre-check and the request body used.
        getSyncer().cleanUp();
    }
}
