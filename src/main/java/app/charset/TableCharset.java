/*
 * Implements a single-byte charset driven by a char table indexed by unsigned byte value. The
 * decoder reads the table directly, while the encoder builds a reverse array from character to
 * byte. Each hands its work to the shared byte-to-char or char-to-byte loop, which calls back per
 * element to check and map it.
 */
package app.charset;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * This is the implementation of the table-based charset.
 */
abstract class TableCharset extends Charset {

    protected final char[] table;

    /**
     * Creates a new table-based charset based on existing table of characters.
     */
    TableCharset(String name, String[] aliases, char[] table) {
        super(name, aliases);
        this.table = table;
    }

    @Override
    public boolean contains(Charset cs) {
        // Only another instance of exactly this class counts as contained; a subclass or a
        // different table charset does not.
        return cs.getClass() == getClass();
    }

    char[] getTable() {
        return table;
    }

    /**
     * Decodes bytes through the table; a table entry of U+FFFD marks an unmappable byte.
     */
    private static final class TableDecoder
            extends CharsetDecoder {

        private final ByteToCharLoop loop = new ByteToCharLoop() {
            @Override
            protected boolean isMappable(byte b) {
                // Masking with 255 turns the signed byte into an index from 0 to 255, so byte -1
                // reads entry 255; the table therefore needs 256 entries.
                return chars[b & 255] != (char) 0xFFFD;
            }

            @Override
            protected char mapByte(byte b) {
                return chars[b & 255];
            }
        };
        private final char[] chars;

        TableDecoder(TableCharset cs) {
            super(cs, 1, 1);
            this.chars = cs.getTable();
        }

        @Override
        protected CoderResult decodeLoop(ByteBuffer src, CharBuffer dst) {
            return loop.decode(src, dst);
        }

    }

    /**
     * Encodes characters through the reverse of the table.
     */
    private static final class TableEncoder
            extends CharsetEncoder {

        private final CharToByteLoop loop = new CharToByteLoop() {
            @Override
            protected boolean isMappable(char c) {
                // Mappability comes from the encoder's canEncode, so mapChar is only reached for
                // characters inside the reverse array.
                return canEncode(c);
            }

            @Override
            protected byte mapChar(char c) {
                return bytes[c];
            }
        };
        private final byte[] bytes;

        TableEncoder(TableCharset cs) {
            super(cs, 1, 1);
            char[] table = cs.getTable();
            // Calculate the last character (size of array).
            int last = 0;
            // Finds the highest table character below U+FFFD to size the reverse array; a table
            // whose top character is 0x20AC gives 0x20AD slots.
            for (int i = 0; i < table.length; i++) {
                final char c = table[i];
                if (c > last && c < 0xFFFD) {
                    last = c;
                }
            }
            // Build the matching array.
            bytes = new byte[last + 1];
            for (int i = 0; i < table.length; i++) {
                final char c = table[i];
                // Character 0 and characters from U+FFFD up are skipped, so a 0 slot means no
                // mapping; a character listed at two bytes keeps the later byte.
                if (c != 0 && c < 0xFFFD) {
                    bytes[c] = (byte) i;
                }
            }
        }

        @Override
        public boolean canEncode(char c) {
            // Characters past the array or with a 0 slot are unencodable, except character 0,
            // which is always accepted.
            return (c < bytes.length ? bytes[c] : 0) != 0 || c == 0;
        }

        @Override
        public boolean canEncode(CharSequence cs) {
            for (int i = 0; i < cs.length(); i++) {
                if (!canEncode(cs.charAt(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected CoderResult encodeLoop(CharBuffer src, ByteBuffer dst) {
            // The loop's method named decode performs the encoding here.
            return loop.decode(src, dst);
        }

    }

    @Override
    public CharsetDecoder newDecoder() {
        return new TableDecoder(this);
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new TableEncoder(this);
    }
}
