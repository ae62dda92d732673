package app.helpers;

/**
 * Builds a message from lines: null or empty lines are skipped and the others are joined with a
 * line break, so no lines give "".
 */
public class MessageBuilder {
    private final StringBuilder text = new StringBuilder();

    public MessageBuilder appendLines(String... lines) {
        if (lines != null) {
            for (String line : lines) {
                if (line != null && line.length() > 0) {
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    text.append(line);
                }
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
