package jobs.devices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The vending machine's side of the DEX/UCS link, on the streams of Robolectric's Bluetooth
 * socket: it answers an ENQ with DLE 0 and the reader's header with DLE 1; after the reader's EOT
 * it sends its own header block, and after its first header the DEX file in blocks (DLE STX ...
 * DLE ETB/ETX, then the block's CRC-16 low byte first). A NAK makes it send the last block again.
 * With badCrc every block carries a CRC of 00 00, as a reader with no CRC table computes.
 */
final class DexMachine implements Runnable {

    private static final int SOH = 0x01, STX = 0x02, ETX = 0x03, EOT = 0x04, ENQ = 0x05, DLE = 0x10,
            NAK = 0x15, ETB = 0x17;

    private final InputStream fromReader;
    private final OutputStream toReader;
    private final List<byte[]> header = new ArrayList<>();
    private final List<byte[]> data = new ArrayList<>();
    private final Thread thread = new Thread(this, "DexMachine");

    private List<byte[]> session;
    private int next;
    private boolean dataSent;
    /** Blocks the reader refused (NAK) and headers of the reader whose CRC did not match. */
    volatile int naks, badReaderCrcs;

    DexMachine(InputStream fromReader, OutputStream toReader, String dex, boolean badCrc) {
        this.fromReader = fromReader;
        this.toReader = toReader;
        header.add(block(SOH, "00XYZ1234567R00L06", ETX, badCrc));
        byte[] text = dex.getBytes(StandardCharsets.US_ASCII);
        for (int at = 0; at < text.length; at += 64) {
            int end = Math.min(text.length, at + 64);
            data.add(block(STX, new String(text, at, end - at, StandardCharsets.US_ASCII), end == text.length ? ETX : ETB, badCrc));
        }
    }

    void start() {
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        thread.interrupt();
    }

    /** CRC-16 of the DEX link: reflected polynomial 0xA001, initial value 0. */
    static int crc16(byte[] bytes, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++)
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    private static byte[] block(int start, String text, int end, boolean badCrc) {
        byte[] body = text.getBytes(StandardCharsets.US_ASCII);
        // the CRC covers the text and the closing ETB/ETX, not the DLE bytes
        byte[] covered = new byte[body.length + 1];
        System.arraycopy(body, 0, covered, 0, body.length);
        covered[body.length] = (byte) end;
        int crc = badCrc ? 0 : crc16(covered, 0, covered.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(DLE);
        out.write(start);
        out.write(body, 0, body.length);
        out.write(DLE);
        out.write(end);
        out.write(crc & 0xFF);
        out.write(crc >> 8);
        return out.toByteArray();
    }

    private void send(int... bytes) throws IOException {
        for (int b : bytes) toReader.write(b);
        toReader.flush();
    }

    private void send(byte[] bytes) throws IOException {
        toReader.write(bytes);
        toReader.flush();
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                int b = fromReader.read();
                if (b < 0) return;
                if (b == ENQ) {
                    // the reader opens a session: ready, then its header (no text here: its CRC only)
                    send(DLE, '0');
                    byte[] crc = {(byte) fromReader.read(), (byte) fromReader.read()};
                    if (crc16(new byte[0], 0, 0) != ((crc[0] & 0xFF) | (crc[1] & 0xFF) << 8)) badReaderCrcs++;
                    send(DLE, '1');
                    if (fromReader.read() == EOT) {
                        // the machine's turn: it sends its header
                        session = header;
                        next = 0;
                        send(ENQ);
                    }
                } else if (b == DLE) {
                    fromReader.read(); // '0' or '1': the reader took the last block (or the ENQ)
                    if (session == null) continue;
                    if (next < session.size()) {
                        send(session.get(next++));
                    } else {
                        send(EOT);
                        if (session == header && !dataSent) {
                            dataSent = true;
                            session = data;
                            next = 0;
                            send(ENQ);
                        } else {
                            session = null;
                        }
                    }
                } else if (b == NAK) {
                    naks++;
                    if (session != null && next > 0) send(session.get(next - 1));
                }
            }
        } catch (IOException e) {
            // the reader closed the link
        }
    }
}
