package app.charset;

import java.util.Arrays;

/**
 * Single-byte Hebrew charset for printers without Windows-1255: ASCII in 0x00..0x7F and the 27
 * Hebrew letters (alef to tav, final forms in alphabet order) in 0x80..0x9A, as in DOS code page
 * 862. Other bytes have no character.
 */
public class CustomCharset extends TableCharset {

    private static final char[] TABLE = buildTable();

    public CustomCharset() {
        super("x-CustomCharset", new String[0], TABLE);
    }

    private static char[] buildTable() {
        char[] table = new char[256];
        Arrays.fill(table, (char) 0xFFFD);
        for (int i = 0; i < 0x80; i++) {
            table[i] = (char) i;
        }
        // U+05D0 (alef) .. U+05EA (tav) in Unicode order, which is also the code page's order.
        for (int i = 0; i <= 0x1A; i++) {
            table[0x80 + i] = (char) (0x05D0 + i);
        }
        return table;
    }
}
