/*
 * Immutable API options that carry a force-save-dialog flag and a log session id, both copied once
 * from a Builder at construction. The consumer package is always null. toBundle writes all three
 * values under fixed keys, and equals and hashCode compare only the flag and the session id.
 */
package auth.proxy;

import android.os.Bundle;

import com.google.android.gms.common.internal.Objects;

public final class ProxyOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    public static final ProxyOptions DEFAULT_OPTIONS;
    private final String consumerPackage = null;
    private final boolean forceSaveDialog;
    private final String logSessionId;

    static {
        Builder builder = new Builder();
        // A fresh Builder keeps its field defaults, so the shared default has the flag false and a
        // null log session id.
        DEFAULT_OPTIONS = new ProxyOptions(builder);
    }

    /**
     * The builder is read only here, so later changes to that builder never reach an options
     * object that already exists.
     */
    public ProxyOptions(Builder builder) {
        this.forceSaveDialog = builder.forceSaveDialog;
        this.logSessionId = builder.logSessionId;
    }

    // The consumer package is never set, so this always yields null.
    static String getConsumerPackage(ProxyOptions options) {
        String consumerPackage = options.consumerPackage;
        return null;
    }

    static String getLogSessionId(ProxyOptions options) {
        return options.logSessionId;
    }

    static boolean isForceSaveDialog(ProxyOptions options) {
        return options.forceSaveDialog;
    }

    /**
     * A new Bundle is made on each call; the consumer_package key is written with a null value
     * rather than left out.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("consumer_package", null);
        bundle.putBoolean("force_save_dialog", this.forceSaveDialog);
        bundle.putString("log_session_id", this.logSessionId);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProxyOptions)) {
            return false;
        }
        ProxyOptions proxyOptions = (ProxyOptions) obj;
        String otherConsumerPackage = proxyOptions.consumerPackage;
        // The consumer-package term compares null with null and is always true, so only the flag
        // and the session id decide the result; two null session ids count as equal.
        return Objects.equal(null, null) && this.forceSaveDialog == proxyOptions.forceSaveDialog && Objects.equal(this.logSessionId, proxyOptions.logSessionId);
    }

    @Override
    public final int hashCode() {
        // Hashes the same values that equals compares, so equal options always give equal hash
        // codes.
        return Objects.hashCode(null, this.forceSaveDialog, this.logSessionId);
    }

    /**
     * Values for new options: the save dialog is not forced and there is no log session id.
     */
    public static class Builder {
        protected boolean forceSaveDialog = false;
        protected String logSessionId;
    }
}
