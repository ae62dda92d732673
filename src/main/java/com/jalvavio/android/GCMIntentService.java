/*
 * Receives push-messaging callbacks and links them to app state held in static fields. Callers set
 * RequestOptions and Requester before registering. onRegistered then stores the device ID if it
 * changed and, depending on the bits in RequestOptions, sends it to the server, notifies the
 * requester, or both. onError notifies the same requester, so a waiting caller hears back whether
 * registration works or fails. onMessage hands each push's code and sender value to MessageUtil.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import com.jalvavio.BL.UserParams;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.MessageUtil;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Passed to the base service constructor as the sender that registration and messages belong
     * to.
     */
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * A bit mask of SEND_ID_TO_SERVER (1) and CALL_REQUESTER (2). For example, 3 runs both actions
     * in onRegistered and 0 runs neither. It is static, so it stays set for later registrations
     * until changed.
     */
    public static int RequestOptions = 0;
    /**
     * Static and shared; it is called on both registration and error, so a caller should set it
     * before starting registration.
     */
    public static ISyncRequester Requester ;

    public static final int SEND_ID_TO_SERVER = 1;
    public static final int CALL_REQUESTER = 2;

    public GCMIntentService() {
        super(SENDER_ID);

    }

    @Override
    protected void onError(Context context, String errorId) {
        if (Requester != null)
            Requester.AfterSyncEvent();
    }

    @Override
    protected void onMessage(Context context, Intent data) {
        String Code = data.getStringExtra("code");
        // getStringExtra returns null when the extra is absent, so handleThreatMessage may still receive
        // null here.
        String PushSenderUUID = "" ;
        // Any exception from reading this extra is swallowed, and the empty-string default is
        // kept.
        try{
        PushSenderUUID =  data.getStringExtra("PushSenderUUID");
        } catch (Exception e)
        {

        }
        Log.e("C2DM", "dmControl: code = " + Code);
        MessageUtil msh = new MessageUtil(context);
        msh.handleThreatMessage(Code,PushSenderUUID);
    }

    @Override
    protected void onRegistered(Context context, String deviceId) {
        // The ID is written to UserParams and persisted only when it differs from the one held in
        // memory, which avoids rewriting the same value.
        if (UserParams.MsgDeviceID == null || !UserParams.MsgDeviceID.equals(deviceId)){
            UserParams.MsgDeviceID = deviceId;
            UserParams.SaveUserParameter(context, UserParams.userTokenForPushMessagesKey, deviceId);
        }
        // Each flag is tested on its own, so both actions can run for one registration; the server
        // update runs first.
        if  ( (RequestOptions & SEND_ID_TO_SERVER) == SEND_ID_TO_SERVER)
            AfterSyncEvent(context);

        if  ( (RequestOptions & CALL_REQUESTER )== CALL_REQUESTER)
            if (Requester != null)
                Requester.AfterSyncEvent();
    }

    @Override
    protected void onUnregistered(Context context, String deviceId) {
    }

    private void AfterSyncEvent(Context context)
    {
        // The second argument is null, so no completion callback is passed to the server update.
        CommunicationManager.UpdateDeviceID ( context, null);
    }
}
