package auth.proxy;

import app.auth.AuthApiOptions;

/**
 * Holds the shared proxy auth API: a client builder that ignores options, a shared default options
 * instance, and an AuthApiOptions instance.
 */
public abstract class AuthProxy {
    public static final com.google.android.gms.common.api.Api.ClientKey defaultOptions = new com.google.android.gms.common.api.Api.ClientKey();
    public static final com.google.android.gms.common.api.Api api;
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder clientBuilder;
    public static final AuthApiOptions proxy;

    static {
        NoOptionsClientBuilder builder = new NoOptionsClientBuilder();
        clientBuilder = builder;
        // Registers under the name "Auth.PROXY_API"; the builder and defaultOptions passed here
        // are the same instances stored above.
        com.google.android.gms.common.api.Api proxyApi = new com.google.android.gms.common.api.Api("Auth.PROXY_API", builder, defaultOptions);
        api = proxyApi;
        proxy = new AuthApiOptions();
    }
}
