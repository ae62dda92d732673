/*
 * Buffers an input stream, caps the total bytes read at a limit (0 means no cap) and ends the
 * stream once the reading thread is interrupted. After timeout() it throws SocketTimeoutException
 * when the time since construction exceeds the timeout. readLimited drains the stream into a
 * ByteBuffer of at most maxSize bytes.
 */
package app.net;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import org.jsoup.helper.Validate;

public final class TimeoutInputStream extends BufferedInputStream {
    private final boolean limited;
    private final int limit;
    private boolean interrupted;
    private int remaining;
    private long readTimeoutNanos = 0;
    private long startNanos;

    private TimeoutInputStream(final InputStream in, final int readBufferSize, final int limit) {
        super(in, readBufferSize);
        Validate.isTrue(limit >= 0);
        this.limit = limit;
        this.remaining = limit;
        this.limited = limit != 0;
        startNanos = System.nanoTime();
    }

    public static TimeoutInputStream wrap(
        final InputStream in, final int readBufferSize, final int limit) {
        // An already wrapped stream is returned as is; the new buffer size and limit are ignored.
        if (in instanceof TimeoutInputStream) {
            return (TimeoutInputStream) in;
        }
        return new TimeoutInputStream(in, readBufferSize, limit);
    }

    public TimeoutInputStream timeout(final long timeoutMillis) {
        // Milliseconds to nanoseconds; 0 disables the check, and the time counts from
        // construction, not from each read.
        readTimeoutNanos = timeoutMillis * 1000000L;
        return this;
    }

    public ByteBuffer readLimited(final int maxSize) throws IOException {
        Validate.isTrue(maxSize >= 0, "maxSize must be 0 (unlimited) or larger");
        final boolean capped = maxSize > 0;
        // The chunk buffer is at most 32768 bytes. With maxSize 100 it is 100: a read of 60 leaves
        // maxRead 40, and a following read of 50 writes only 40 and stops, giving 100 bytes.
        final int bufferSize = (!capped || maxSize >= 32768 ? 32768 : maxSize);
        byte[] bytes = new byte[bufferSize];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize);
        int maxRead = maxSize;
        int read;
        while ((read = read(bytes)) != -1) {
            if (capped) {
                if (read >= maxRead) {
                    baos.write(bytes, 0, maxRead);
                    break;
                } else {
                    maxRead -= read;
                }
            }
            baos.write(bytes, 0, read);
        }
        return ByteBuffer.wrap(baos.toByteArray());
    }

    private boolean isTimedOut() {
        if (readTimeoutNanos == 0L) {
            return false;
        } else {
            final long elapsedNanos = System.nanoTime() - startNanos;
            return (elapsedNanos > readTimeoutNanos);
        }
    }

    @Override
    public int read(final byte[] buffer, final int byteOffset, int byteCount) throws IOException {
        // Once set, interrupted keeps the stream at end even though Thread.interrupted() has
        // cleared the thread's status.
        if (interrupted || (limited && (remaining <= 0))) {
            return -1;
        }
        if (Thread.interrupted()) {
            interrupted = true;
            return -1;
        }
        if (isTimedOut()) {
            throw new SocketTimeoutException("Read timeout");
        }
        if (limited && byteCount > remaining) byteCount = remaining;
        int read;
        try {
            read = super.read(buffer, byteOffset, byteCount);
        } catch (SocketTimeoutException e) {
            // A socket timeout from the wrapped stream counts as a read of 0 bytes, so callers
            // loop until isTimedOut throws.
            return 0;
        }
        remaining -= read;
        return read;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        remaining = limit - markpos;
    }
}
