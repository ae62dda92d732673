package app.callbacks;

/**
 * Exposes three text values.
 */
public interface TextSource {
    /**
     * Has three abstract getters, so implementers need a class, not a lambda.
     */
    String getTitle();
    String getGroup();
    String getImagePath();
}
