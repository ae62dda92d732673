package app.codec;

/**
 * Base of the value-set encoders. Each char is turned into one or more small values (0-39) by
 * encodeChar; every three values are packed into two output chars by writeChunk, and finish
 * handles the values left over at the end.
 */
abstract class EncoderBase {

    /**
     * Appends the values for c to sb and returns how many were appended.
     */
    abstract int encodeChar(char c, StringBuilder sb);

    /**
     * Id of the value set this encoder writes.
     */
    public abstract int width();

    public void encode(EncoderState context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasNext()) {
            char c = context.nextChar();
            context.position++;

            encodeChar(c, buffer);

            while (buffer.length() >= 3) {
                writeChunk(context, buffer);
            }
        }
        finish(context, buffer);
    }

    /**
     * Packs the first three buffered values v1, v2, v3 as 1600 * v1 + 40 * v2 + v3 + 1 into two
     * output chars (high byte first) and removes them from the buffer.
     */
    static void writeChunk(EncoderState context, StringBuilder buffer) {
        int value = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.writeChar((char) (value / 256));
        context.writeChar((char) (value % 256));
        buffer.delete(0, 3);
    }

    /**
     * Left-over values are padded with zeros to a full chunk and written; then the set is closed
     * with the unlatch char and, unless another state was asked for, state 0 is set.
     */
    void finish(EncoderState context, StringBuilder buffer) {
        if (buffer.length() > 0) {
            while (buffer.length() < 3) {
                buffer.append((char) 0);
            }
            writeChunk(context, buffer);
        }
        context.flushPending();
        context.writeChar('\u00fe');
        if (context.getPendingCount() < 0) {
            context.setState(0);
        }
    }
}
