/*
 * Defines a single-byte charset driven by a lookup table indexed by unsigned byte value, so the
 * table needs at least 256 entries, with U+FFFD marking bytes that have no char. The decoder reads
 * the subclass's table directly through a ByteToCharLoop helper. Each encoder builds its own
 * inverse char-to-byte array once, then feeds a CharToByteLoop helper. Subclasses only supply the
 * name, aliases and table.
 */
package com.jalvavio.Utilities.Charset;

import app.charset.ByteToCharLoop;
import app.charset.CharToByteLoop;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

abstract class ByteCharset extends Charset {
    /**
     * Sentinel for table slots with no mapping; the coders below compare against the same value
     * written literally.
     */
    protected static final char NONE = '\uFFFD';
    protected final char[] lookupTable;

    ByteCharset(String name, String[] aliases, char[] lookupTable) {
        super(name, aliases);
        this.lookupTable = lookupTable;
    }

    public boolean contains(Charset charset) {
        // Reports containing US-ASCII and any charset of this same concrete class.
        return StandardCharsets.US_ASCII.equals(charset) || charset.getClass() == this.getClass();
    }

    char[] getLookupTable() {
        return this.lookupTable;
    }

    public CharsetDecoder newDecoder() {
        return new ByteCharset.Decoder(this);
    }

    public CharsetEncoder newEncoder() {
        return new ByteCharset.Encoder(this);
    }

    private static final class Decoder extends CharsetDecoder {
        private final char[] lookup;
        private final ByteToCharLoop helper = new ByteToCharLoop() {
            protected boolean isMappable(byte b) {
                // Masking turns the signed byte into 0..255, so byte -1 reads slot 255 rather than
                // a negative index.
                return Decoder.this.lookup[b & 255] != '\uFFFD';
            }

            protected char mapByte(byte b) {
                return Decoder.this.lookup[b & 255];
            }
        };

        Decoder(ByteCharset cs) {
            // One char per byte, both on average and at most.
            super(cs, 1.0F, 1.0F);
            this.lookup = cs.getLookupTable();
        }

        protected CoderResult decodeLoop(ByteBuffer bb, CharBuffer cb) {
            return this.helper.decodeLoop(bb, cb);
        }
    }

    private static final class Encoder extends CharsetEncoder {
        private final byte[] lookup;
        private final CharToByteLoop helper = new CharToByteLoop() {
            protected boolean isMappable(char c) {
                return Encoder.this.canEncode(c);
            }

            protected byte mapChar(char c) {
                return Encoder.this.lookup[c];
            }
        };

        Encoder(ByteCharset cs) {
            super(cs, 1.0F, 1.0F);
            char[] tbl = cs.getLookupTable();
            int max = 0;

            int i;
            // The first pass finds the largest mapped char below U+FFFD to size the inverse array;
            // a table whose highest entry is 0xE9 gives an array of 0xEA slots.
            for(i = 0; i < tbl.length; ++i) {
                char c = tbl[i];
                if(c > max && c < '\uFFFD') {
                    max = c;
                }
            }

            this.lookup = new byte[max + 1];

            for(i = 0; i < tbl.length; ++i) {
                char c = tbl[i];
                // Char 0 is skipped because a zero byte in the inverse array means unmapped; if
                // two bytes map to one char, the higher byte index wins.
                if(c != 0 && c < '\uFFFD') {
                    this.lookup[c] = (byte)i;
                }
            }

        }

        public boolean canEncode(char c) {
            // A zero entry means unmapped, and chars past the array end are unmappable. Char 0 is
            // the exception and is always encodable, since it keeps byte 0 from the array default.
            return (c < this.lookup.length?this.lookup[c]:0) != 0 || c == 0;
        }

        public boolean canEncode(CharSequence cs) {
            for(int i = 0; i < cs.length(); ++i) {
                if(!this.canEncode(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        }

        protected CoderResult encodeLoop(CharBuffer cb, ByteBuffer bb) {
            return this.helper.encodeLoop(cb, bb);
        }
    }
}
