package app.codec;

/**
 * Char sets of the encoders.
 */
final class CodeTables {

    private CodeTables() {
    }

    /**
     * CR, '*', '>', space, digits and 'A'-'Z'.
     */
    static boolean isTailChar(char c) {
        return c == 13 || c == '*' || c == '>' || c == ' '
                || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Counts the tail-set chars that follow one another from start, stopping at limit.
     */
    static int countMatching(CharSequence text, int start, int limit) {
        int count = 0;
        for (int i = start; i < text.length() && count < limit; i++) {
            if (!isTailChar(text.charAt(i))) {
                break;
            }
            count++;
        }
        return count;
    }

    static void reject(char c) {
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + Integer.toHexString(c) + ')');
    }
}
