package client;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.auth.AuthInterfaceBase;

import auth.proxy.ProxyOptions;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Client of the credentials service; the options travel with every service request.
 */
public final class ProxyOptionsClient extends GmsClient<IInterface> {

    private static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";

    private final ProxyOptions options;

    public ProxyOptionsClient(Context context, Looper looper, ClientSettings clientSettings, ProxyOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, 68, clientSettings, callbacks, failedListener);
        this.options = options != null ? options : ProxyOptions.DEFAULT_OPTIONS;
    }

    @Override
    protected Bundle getGetServiceRequestExtraArgs() {
        return options.toBundle();
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public int getMinApkVersion() {
        return 12_451_000;
    }

    @Override
    protected IInterface createServiceInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local != null) {
            return local;
        }
        return new AuthInterfaceBase(binder, DESCRIPTOR) {
        };
    }
}
