// Stands in for the protocol adapter of the Datecs printer SDK (com.datecs.api.printer
// .ProtocolAdapter), a vendor SDK that no registry serves. Plain stand-in: the vendor's framed
// channel protocol is not available, so the adapter reports no channel support and passes the
// connection's streams through; a channel, when opened, carries the same streams.
package com.datecs.api.printer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ProtocolAdapter {

    /** Printer events reported on a channel. */
    public interface ChannelListener {
        void onReadCard();

        void onReadEncryptedCard();

        void onReadBarcode();

        void onOverHeated(boolean overHeated);

        void onLowBattery(boolean lowBattery);

        void onPaperReady(boolean ready);
    }

    /** One channel over the adapter's connection. */
    public class ProtocolChannel {
        private final int number;
        private ChannelListener listener;
        private final ByteArrayOutputStream received = new ByteArrayOutputStream();
        private final InputStream channelInput = new InputStream() {
            private ByteArrayInputStream current = new ByteArrayInputStream(new byte[0]);

            @Override
            public int read() throws IOException {
                if (current.available() == 0) {
                    synchronized (received) {
                        current = new ByteArrayInputStream(received.toByteArray());
                        received.reset();
                    }
                }
                return current.read();
            }

            @Override
            public int available() {
                synchronized (received) {
                    return current.available() + received.size();
                }
            }
        };

        ProtocolChannel(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public void setListener(ChannelListener listener) {
            this.listener = listener;
        }

        /** Moves what the printer has sent so far into the channel's input; throws once the connection is gone. */
        public void pump() throws IOException {
            if (closed) {
                throw new IOException("Adapter closed");
            }
            int count = inputStream.available();
            if (count > 0) {
                byte[] buffer = new byte[count];
                int read = inputStream.read(buffer);
                if (read < 0) {
                    throw new IOException("Connection closed");
                }
                synchronized (received) {
                    received.write(buffer, 0, read);
                }
            }
        }

        public InputStream getInputStream() {
            return channelInput;
        }

        public OutputStream getOutputStream() {
            return outputStream;
        }
    }

    private final InputStream inputStream;
    private final OutputStream outputStream;
    private volatile boolean closed;

    public ProtocolAdapter(InputStream inputStream, OutputStream outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
    }

    /** The framed channel protocol is not spoken here, so the streams are used directly. */
    public boolean supportsChannels() {
        return false;
    }

    public ProtocolChannel openChannel(int number) {
        return new ProtocolChannel(number);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        closed = true;
    }
}
