package serial;

import com.jalvavio.vending.Common.Defines.DirectConnectType;

/**
 * DEX protocol roles and control bytes.
 */
public final class DexProtocol {

    private DexProtocol() {
    }

    /** Role taken in the handshake. */
    public enum Role {
        EVA_SLAVE,
        EVA_MASTER,
        EVA_UNKNOWN
    }

    /** Control bytes of the link layer. */
    public static final class Signal {

        private Signal() {
        }

        public static final byte SOH = DirectConnectType.EVA_SOH;
        public static final byte EOT = DirectConnectType.EVA_EOT;
        public static final byte ENQ = DirectConnectType.EVA_ENQ;
        public static final byte DLE = DirectConnectType.EVA_DLE;
        public static final byte NAK = DirectConnectType.EVA_NAK;
        /** Second byte of ACK 0 (DLE '0'). */
        public static final byte ACK0_CODE = DirectConnectType.EVA_30;
        /** Second byte of ACK 1 (DLE '1'). */
        public static final byte ACK1_CODE = DirectConnectType.EVA_31;
        public static final byte[] ACK0 = DirectConnectType.ACK_0;
        public static final byte[] ACK1 = DirectConnectType.ACK_1;
        /** First byte a machine sends when it starts the conversation. */
        public static final byte MACHINE_START = DirectConnectType.EVA_NULL;
    }
}
