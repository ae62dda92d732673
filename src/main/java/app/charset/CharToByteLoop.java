package app.charset;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

/**
 * This is a generic base encode-loop for 1:1 single-byte character sets.
 *
 */
public abstract class CharToByteLoop {

    /**
     * Checks if the character is mappable to a byte.
     *
     * @param c character
     * @return true if character is mappable
     */
    protected abstract boolean isMappable(char c);

    /**
     * Maps the character to its byte.
     *
     * @param c character
     * @return encoded byte
     */
    protected abstract byte mapChar(char c);

    /**
     * Uses array indexes that include arrayOffset. An unmappable character stops the loop and
     * returns a length-1 error.
     */
    private CoderResult encodeArray(CharBuffer src, ByteBuffer dst) {
        final char[] s = src.array();
        final byte[] d = dst.array();
        int sp = src.arrayOffset() + src.position();
        int dp = dst.arrayOffset() + dst.position();
        final int asb = src.remaining();
        final int adb = dst.remaining();
        CoderResult cr = CoderResult.OVERFLOW;
        // With room for every character, the result is UNDERFLOW unless a character is unmappable.
        // Otherwise at most adb characters are written and OVERFLOW is kept.
        if (asb <= adb) {
            for (int i = 0; i < asb; i++) {
                final char b = s[sp];
                if (!isMappable(b)) {
                    cr = CoderResult.unmappableForLength(1);
                    break;
                }
                sp++;
                d[dp++] = this.mapChar(b);
            }
            if (cr == CoderResult.OVERFLOW) {
                cr = CoderResult.UNDERFLOW;
            }
        } else {
            for (int i = 0; i < adb; i++) {
                final char b = s[sp];
                if (!isMappable(b)) {
                    cr = CoderResult.unmappableForLength(1);
                    break;
                }
                sp++;
                d[dp++] = this.mapChar(b);
            }
        }
        /*
         * Store the positions reached back into the buffers; an unmappable character is left unread.
         */
        ((Buffer) src).position(sp - src.arrayOffset());
        ((Buffer) dst).position(dp - dst.arrayOffset());
        return cr;
    }

    /**
     * Relative get and put keep the buffer positions current as each character is handled.
     */
    private CoderResult encodeBuffer(CharBuffer src, ByteBuffer dst) {
        int adb = dst.remaining();
        int asb = src.remaining();
        CoderResult cr;
        while (asb > 0 && adb > 0) {
            final char b = src.get();
            asb--;
            if (!isMappable(b)) {
                ((Buffer) src).position(src.position() - 1);
                return CoderResult.unmappableForLength(1);
            }
            dst.put(mapChar(b));
            adb--;
        }
        // Characters left over mean the output ran out of space.
        if (asb > 0) {
            cr = CoderResult.OVERFLOW;
        } else {
            cr = CoderResult.UNDERFLOW;
        }
        return cr;
    }

    /**
     * Encodes characters to bytes, working on the backing arrays when both buffers have one.
     */
    CoderResult decode(CharBuffer src, ByteBuffer dst) {
        // Named decode but encodes; TableEncoder.encodeLoop calls it under this name.
        if (src.hasArray() && dst.hasArray()) {
            return encodeArray(src, dst);
        }
        return encodeBuffer(src, dst);
    }

    /**
     * The encode loop for charset encoders outside this package.
     */
    public CoderResult encodeLoop(CharBuffer src, ByteBuffer dst) {
        return decode(src, dst);
    }
}
