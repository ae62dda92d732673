// Stands in for the request handler of the Sewoo printer SDK (com.sewoo.request.android
// .RequestHandler), a vendor SDK that no registry serves: run on its own thread, it sends the
// blocks queued in transport.CodePageTable to the printer of BluetoothPort until that link is
// closed.
package com.sewoo.request.android;

import com.sewoo.port.android.BluetoothPort;
import transport.CodePageTable;

import java.io.IOException;
import java.io.OutputStream;

public class RequestHandler implements Runnable {

    @Override
    public void run() {
        CodePageTable queue = CodePageTable.getInstance();
        BluetoothPort link = BluetoothPort.getInstance();
        try {
            while (link.isConnected()) {
                byte[] block = queue.take(100);
                if (block == null) {
                    continue;
                }
                OutputStream out = link.getOutputStream();
                if (out == null) {
                    break;
                }
                out.write(block);
                out.flush();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
