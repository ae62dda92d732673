package dex.connection;

import com.jalvavio.vending.Communication.DEX.BytesWrapper;

/**
 * Bytes read from or sent to the machine.
 */
public class SignalData extends BytesWrapper {

    private static final long serialVersionUID = 1L;

    public SignalData(byte[] bytes) {
        super(bytes);
    }

    public boolean hasData() {
        return hasBytes();
    }

    public boolean hasMinLength(int count) {
        return hasBytes(count);
    }
}
