package app.charset;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

/**
 * This is a generic base decode-loop for 1:1 single-byte character sets.
 *
 */
public abstract class ByteToCharLoop {

    /**
     * Checks if the byte is mappable to a character.
     *
     * @param c character byte
     * @return true if byte is mappable
     */
    protected abstract boolean isMappable(byte c);

    /**
     * Maps the byte to its character.
     *
     * @param c character byte
     * @return unicode character
     */
    protected abstract char mapByte(byte c);

    /**
     * Positions are absolute array indexes, so arrayOffset is added on entry and removed on exit.
     * An unmappable byte stops the loop at that byte.
     */
    private CoderResult decodeArray(ByteBuffer src, CharBuffer dst) {
        final byte[] s = src.array();
        final char[] d = dst.array();
        int sp = src.arrayOffset() + src.position();
        int dp = dst.arrayOffset() + dst.position();
        final int asb = src.remaining();
        final int adb = dst.remaining();
        CoderResult cr = CoderResult.OVERFLOW;
        // If the output can hold all of the input, only underflow or an unmappable byte can end
        // the loop. For example, 5 bytes into room for 3 chars writes 3 and returns OVERFLOW.
        if (asb <= adb) {
            for (int i = 0; i < asb; i++) {
                final byte b = s[sp];
                if (!isMappable(b)) {
                    cr = CoderResult.unmappableForLength(1);
                    break;
                }
                sp++;
                d[dp++] = this.mapByte(b);
            }
            if (cr == CoderResult.OVERFLOW) {
                cr = CoderResult.UNDERFLOW;
            }
        } else {
            for (int i = 0; i < adb; i++) {
                final byte b = s[sp];
                if (!isMappable(b)) {
                    cr = CoderResult.unmappableForLength(1);
                    break;
                }
                sp++;
                d[dp++] = this.mapByte(b);
            }
        }
        /*
         * Store the positions reached back into the buffers; an unmappable byte is left unread.
         */
        ((Buffer) src).position(sp - src.arrayOffset());
        ((Buffer) dst).position(dp - dst.arrayOffset());
        return cr;
    }

    private CoderResult decodeBuffer(ByteBuffer src, CharBuffer dst) {
        int adb = dst.remaining();
        int asb = src.remaining();
        CoderResult cr;
        // Relative get and put move both positions, so nothing is stored back at the end.
        while (asb > 0 && adb > 0) {
            final byte b = src.get();
            asb--;
            if (!isMappable(b)) {
                ((Buffer) src).position(src.position() - 1);
                return CoderResult.unmappableForLength(1);
            }
            dst.put(mapByte(b));
            adb--;
        }
        // Input is still left only when the output filled first.
        if (asb > 0) {
            cr = CoderResult.OVERFLOW;
        } else {
            cr = CoderResult.UNDERFLOW;
        }
        return cr;
    }

    /**
     * Decodes bytes to characters, working on the backing arrays when both buffers have one.
     */
    CoderResult decode(ByteBuffer src, CharBuffer dst) {
        // The faster array path needs a backing array on both buffers. Otherwise the per-element
        // path is used.
        if (src.hasArray() && dst.hasArray()) {
            return decodeArray(src, dst);
        }
        return decodeBuffer(src, dst);
    }

    /**
     * The decode loop for charset decoders outside this package.
     */
    public CoderResult decodeLoop(ByteBuffer src, CharBuffer dst) {
        return decode(src, dst);
    }
}
