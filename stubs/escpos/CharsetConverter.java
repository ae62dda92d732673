// Stands in for the character set converter of the Sewoo printer SDK, a vendor SDK that no
// registry serves: encodes text for the printer's code pages and queues it for the printer.
package escpos;

import transport.CodePageTable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CharsetConverter {
    /** VISCII (RFC 1456): Vietnamese letters in 0x80..0xFF, in this order. */
    private static final String VISCII_HIGH =
            "ẠẮẰẶẤẦẨẬẼẸẾỀỂỄỆỐ"
            + "ỒỔỖỘỢỚỜỞỊỎỌỈỦŨỤỲ"
            + "Õắằặấầẩậẽẹếềểễệố"
            + "ồổỗỠƠộờởịỰỨỪỬơớƯ"
            + "ÀÁÂÃẢĂẳẵÈÉÊẺÌÍĨỳ"
            + "ĐứÒÓÔạỷừửÙÚỹỵÝỡư"
            + "àáâãảăữẫèéêẻìíĩỉ"
            + "đựòóôõỏọụùúũủýợỮ";
    /** The six VISCII letters placed on control codes. */
    private static final char[][] VISCII_LOW = {
            {'Ẳ', 0x02}, {'Ẵ', 0x05}, {'Ẫ', 0x06}, {'Ỷ', 0x14}, {'Ỹ', 0x19}, {'Ỵ', 0x1E}};
    private static final Map<Character, Byte> VISCII = new HashMap<>();

    static {
        for (int i = 0; i < VISCII_HIGH.length(); i++) {
            VISCII.put(VISCII_HIGH.charAt(i), (byte) (0x80 + i));
        }
        for (char[] pair : VISCII_LOW) {
            VISCII.put(pair[0], (byte) pair[1]);
        }
    }

    /** Farsi text goes out in the Arabic Windows code page. */
    private static final String FARSI_CHARSET = "windows-1256";

    private final CodePageTable codePageTable;

    public CharsetConverter(CodePageTable codePageTable) {
        this.codePageTable = codePageTable;
    }

    /** charset is the printer's plain-text charset, which EscPosPrinter encodes with itself. */
    public CharsetConverter(String charset, CodePageTable codePageTable) {
        this(codePageTable);
    }

    /** Sends the text in VISCII; a character VISCII lacks goes out as '?'. */
    public void printViscii(String data) {
        byte[] bytes = new byte[data.length()];
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            Byte b = VISCII.get(c);
            if (b != null) {
                bytes[i] = b;
            } else if (c < 0x80) {
                bytes[i] = (byte) c;
            } else {
                bytes[i] = '?';
            }
        }
        codePageTable.write(bytes);
    }

    /** Sends the text in the Arabic code page that the printer uses for Farsi. */
    public void printFarsi(String data) throws UnsupportedEncodingException {
        codePageTable.write(data.getBytes(FARSI_CHARSET));
    }
}
