package common;

/**
 * Holds the current search text for the order screens; reset clears it.
 */
public enum SearchHolder {
    INSTANCE;

    private String text = "";

    public String getText() {
        return text;
    }

    public void clear() {
        text = "";
    }
}
