/*
 * A dialog with buttons to send data to the server, download media and re-register for push
 * messages, plus a connected or disconnected indicator based on whether Firebase has a token.
 * Refresh either updates the device id at once or starts a background thread that checks for a
 * token every 500 ms, up to AppHash's GCMRegisterTimeout. The thread then calls AfterSyncEvent,
 * which moves to the activity's UI thread to show the outcome, update the device id and redraw the
 * status.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;

public class PODSyncDialog extends AutoFitDialog implements ISyncRequester {


    private Button m_OkButton;
    private Button m_TransmitButton;
    private Button m_MediaButton;
    /**
     * Kept so work can be posted with runOnUiThread and passed to UpdateDeviceID.
     */
    private Activity m_Activity;
    private Button m_RefreshButton;

    public PODSyncDialog(Activity i_Activity) {
        super(i_Activity);
        m_Activity = i_Activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReferences();

        // Runs after initReferences so the status views are already looked up.
        refreshGCMStatus();
    }


    private void initReferences() {


        m_OkButton = (Button) findViewById(R.id.OkButton);

        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });


        m_TransmitButton = (Button) findViewById(R.id.TransmitButton);
        m_TransmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the transfer is started.
                dismiss();

                CommunicationManager.SendDataToServer(getContext(), null);
            }
        });

        m_MediaButton = (Button) findViewById(R.id.mediaButton);
        m_MediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                CommunicationManager.DownloadMediaFromServer(getContext(), true, null);
            }
        });

        m_RefreshButton = (Button) findViewById(R.id.RefreshButton);

        m_RefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a token already present the device id is updated directly; without one the
                // dialog waits for it in the background.
                if (FirebaseInstanceId.getInstance().getToken() == null)
                    ListenFCMToken();
                else
                    CommunicationManager.UpdateDeviceID(m_Activity, null);

            }
        });

    }

    private void ListenFCMToken() {
        Thread privateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int timeout = 0;
                int checkTimeout = 500;
                // With a timeout of 3000 the loop checks at most six times, about 3 seconds, and
                // stops early once a token appears; a timeout of zero or less skips the wait
                // entirely.
                while (timeout < AppHash.Instance().GCMRegisterTimeout && FirebaseInstanceId.getInstance().getToken() == null) {
                    timeout += checkTimeout;
                    try {
                        Thread.sleep(checkTimeout);
                    } catch (Exception e) {
                    }

                }

                // Called from the worker thread; AfterSyncEvent posts the actual handling to the
                // UI thread.
                AfterSyncEvent();
            }
        });
        privateThread.start();

    }

    private void refreshGCMStatus() {

        // The status row is shown only when SendMessages is 1; otherwise it is made INVISIBLE, so
        // it still takes up its space.
        if (AppHash.Instance().SendMessages == 1) {
            ImageView imgView = (ImageView) findViewById(R.id.isConnectedImageView);
            TextView connectedTextView = (TextView) findViewById(R.id.isConnectedTextView);

            if (FirebaseInstanceId.getInstance().getToken() == null) {
                connectedTextView.setText(R.string.disconnected);
                imgView.setImageResource(R.drawable.ic_delete);
            } else {
                connectedTextView.setText(R.string.Connected);
                imgView.setImageResource(R.drawable.btn_check_buttonless_on);
            }
        } else
            findViewById(R.id.GSMLayout).setVisibility(View.INVISIBLE);
    }

    private void afterSyncEvent() {
        // When SendMessages is not 1 no toast or update happens.
        if (AppHash.Instance().SendMessages == 1) {
            // set requester to null to stop listening
            GCMIntentService.Requester = null;

            if (FirebaseInstanceId.getInstance().getToken() == null)
                AppUtils.showToastMessage(getContext(),
                        getContext().getString(R.string.RegistrationFailed), 200);
            else {
                AppUtils.showToastMessage(getContext(),
                        getContext().getString(R.string.RegistrationSucess), 200);
                // The device id is updated only after a token has appeared.
                CommunicationManager.UpdateDeviceID(m_Activity, null);
            }
            try {
                // Update the status
                refreshGCMStatus();
            } catch (Exception e) {
            }
        }

    }


    @Override
    public void AfterSyncEvent() {
        // Posted to the UI thread because afterSyncEvent shows toasts and changes views.
        m_Activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                afterSyncEvent();
            }
        });


    }

    @Override
    public void AfterSyncFailed() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pod_sync_dialog_layout;
    }

    @Override
    protected boolean changeGui() {
        return false;
    }

    @Override
    protected double getMinimumWidth() {
        return 0.1;
    }

}
