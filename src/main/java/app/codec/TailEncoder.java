/*
 * Encodes characters from an EncoderState at one value each and writes them through the base class
 * in chunks of three. After each full chunk it checks the remaining input with
 * CodeTables.countMatching. When that count is not 3, it resets the state to 0 and stops. finish
 * then settles whatever is left in the buffer.
 */
package app.codec;

final class TailEncoder extends EncoderBase {

    @Override
    public void encode(EncoderState context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasNext()) {
            char c = context.nextChar();
            context.position++;

            encodeChar(c, buffer);

            if (buffer.length() % 3 == 0) {
                writeChunk(context, buffer);

                int nextCount = CodeTables.countMatching(context.remaining(), context.position, width());
                if (nextCount != width()) {
                    context.setState(0);
                    break;
                }
            }
        }
        finish(context, buffer);
    }

    @Override
    int encodeChar(char c, StringBuilder sb) {

        switch (c) {
            case 13:
                sb.append((char) 0);
                break; // CR
            case 32:
                sb.append((char) 3);
                break; // Space
            case 42:
                sb.append((char) 1);
                break; // '*'
            case 62:
                sb.append((char) 2);
                break; // '>'

            default:
                if (c >= '0' && c <= '9') {
                    // Digits map to 4 through 13 and letters to 14 through 39, so '5' gives 53 -
                    // 44 = 9 and 'B' gives 66 - 51 = 15.
                    sb.append((char) (c - 44));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 51));
                } else {
                    CodeTables.reject(c);
                }
                break;
        }
        return 1;
    }

    @Override
    public int width() {
        return 3;
    }

    @Override
    void finish(EncoderState context, StringBuilder buffer) {
        context.flushPending();
        final int available = context.getEncoding().getDataCapacity() - context.getStartPosition();
        final int count = buffer.length();
        context.position -= count;

        // The marker is left out only when the symbol count equals the available space and both
        // are at most 1.
        if (context.getSymbolCount() > 1 || available > 1 || context.getSymbolCount() != available) {
            context.writeChar('\u00fe');
        }


        if (context.getPendingCount() < 0) {
            context.setState(0);
        }
    }

}
