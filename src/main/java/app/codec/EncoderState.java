package app.codec;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * Input text, read position and output of an encoding run. The state asked for next is -1 until
 * an encoder sets one.
 */
final class EncoderState {

    private final String message;
    private final StringBuilder output = new StringBuilder();
    int position;
    private int state = -1;
    private SymbolInfo encoding;

    EncoderState(String message) {
        this.message = message;
    }

    /**
     * The whole input; callers read it from position on.
     */
    public CharSequence remaining() {
        return message;
    }

    public boolean hasNext() {
        return position < message.length();
    }

    /**
     * The char at position; the position is not moved.
     */
    public char nextChar() {
        return message.charAt(position);
    }

    /**
     * Number of input chars not read yet.
     */
    public int getSymbolCount() {
        return message.length() - position;
    }

    public void writeChar(char c) {
        output.append(c);
    }

    /**
     * Number of output chars written so far.
     */
    public int getStartPosition() {
        return output.length();
    }

    /**
     * Picks the smallest symbol that holds the output written so far.
     */
    public void flushPending() {
        if (encoding == null || output.length() > encoding.getDataCapacity()) {
            encoding = SymbolInfo.lookup(output.length());
        }
    }

    public SymbolInfo getEncoding() {
        return encoding;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The state asked for next, or -1 when none was set.
     */
    public int getPendingCount() {
        return state;
    }
}
