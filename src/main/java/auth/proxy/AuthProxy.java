package auth.proxy;

import app.auth.AuthApiOptions;

import proxyapi.ProxyApi;

/**
 * Holds the shared proxy auth API: a client builder that ignores options, a shared default options
 * instance, and a ProxyApi implementation.
 */
public abstract class AuthProxy {
    public static final com.google.android.gms.common.api.a_2.g_2 defaultOptions = new com.google.android.gms.common.api.a_2.g_2();
    public static final com.google.android.gms.common.api.a_2 api;
    private static final com.google.android.gms.common.api.a_2.a_3 clientBuilder;
    public static final ProxyApi proxy;

    static {
        NoOptionsClientBuilder builder = new NoOptionsClientBuilder();
        clientBuilder = builder;
        // Registers under the name "Auth.PROXY_API"; the builder and defaultOptions passed here
        // are the same instances stored above.
        com.google.android.gms.common.api.a_2 proxyApi = new com.google.android.gms.common.api.a_2("Auth.PROXY_API", builder, defaultOptions);
        api = proxyApi;
        proxy = new AuthApiOptions();
    }
}
