/*
 * Closes a resource, choosing where a close failure goes. With no cause, any exception thrown by
 * close is rethrown unchanged. With a cause, that exception is attached to the cause as a
 * suppressed exception and nothing is thrown. A null resource is ignored.
 */
package io.util;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class Closeables {  // io.util.Closeables
    public Closeables() {
        super();
    }

    public static final void closeQuietly(Closeable closeable, Throwable cause) {
        try {
            if(closeable != null) {
                if(cause == null) {
                    closeable.close();
                    return;
                }

                try {
                    closeable.close();
                }
                catch(Throwable closeException) {
                    // The close failure is recorded on the cause and swallowed here, so it never
                    // reaches the caller.
                    ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        }
        catch(Throwable thrown) {
            // Rethrows the original throwable without wrapping it, checked exceptions included, so
            // callers see the exact exception that close threw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
