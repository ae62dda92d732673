/*
 * Appends the code values for one character to a builder and returns how many it appended. Space,
 * digits and lowercase letters take one value each. Any other character below 128 takes a prefix
 * of 0, 1 or 2 plus an offset. Higher characters get a fixed two-value prefix, followed by the
 * encoding of the character minus 128.
 */
package app.codec;

final class PrimaryCharEncoder extends EncoderBase {

    @Override
    int encodeChar(char c, StringBuilder sb) {
        final int SPACE = ' ';

        int idx = 0;
        if (c == SPACE) {
            sb.append((char) 3);
            return 1;
        }

        if (c >= '0' && c <= '9') {
            sb.append((char) (c - '0' + 4));
            return 1;
        }

        if (c >= 'a' && c <= 'z') {
            sb.append((char) (c - 'a' + 14));
            return 1;
        }

        if (c < SPACE) {
            sb.append((char) 0); sb.append(c);
            idx = 2;
        } else if (c <= '/') {
            sb.append((char) 1); sb.append((char) (c - '!'));
            idx = 2;
        } else if (c <= '@') {
            sb.append((char) 1); sb.append((char) (c - ':' + 15));
            idx = 2;
        } else if (c >= '[' && c <= '_') {
            sb.append((char) 1); sb.append((char) (c - 'E'));
            idx = 2;
        } else if (c == '`') {
            sb.append((char) 2); sb.append((char) (c - '`'));
            idx = 2;
        } else if (c <= 'Z') {
            sb.append((char) 2); sb.append((char) (c - 'A' + 1));
            idx = 2;
        } else if (c <= 127) {
            sb.append((char) 2); sb.append((char) (c - '`'));
            idx = 2;
        } else {
            // For example, 200 appends the prefix and then 72 ('H') as 2 and 8, so the call
            // returns 4 in total.
            sb.append("\1\36");
            idx = 2;
            idx = encodeChar((char)(c - 128), sb) + idx;
        }

        return idx;
    }

    @Override
    public int width() {
        return 2;
    }

}
