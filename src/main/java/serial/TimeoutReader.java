package serial;

import com.jalvavio.vending.Common.TimeoutInputStream;

import java.io.InputStream;

/**
 * Buffered input whose reads give up after a timeout.
 */
public class TimeoutReader extends TimeoutInputStream {

    public TimeoutReader(InputStream in, int bufferSize, long readTimeout, long closeTimeout) {
        super(in, bufferSize, readTimeout, closeTimeout);
    }
}
