// Stands in for the request queue of the Sewoo printer SDK (com.sewoo.request), a vendor SDK that
// no registry serves. EscPosPrinter writes its command bytes here; com.sewoo.request.android.RequestHandler takes
// them off and sends them to the printer connected through com.sewoo.port.android.BluetoothPort.
package transport;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CodePageTable {
    private static final CodePageTable INSTANCE = new CodePageTable();

    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();

    private CodePageTable() {
    }

    public static CodePageTable getInstance() {
        return INSTANCE;
    }

    /** Queues a copy of the bytes for the printer, in order. */
    public void write(byte[] data) {
        if (data != null && data.length > 0) {
            queue.add(data.clone());
        }
    }

    /** Takes the next queued block, waiting up to the given time; null when none came. */
    public byte[] take(long timeoutMillis) throws InterruptedException {
        return queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
