/*
 * Exposes a name and an id, both as plain strings.
 */
package app.callbacks;

public interface Identifiable {
    String getName();

    String getId();
}
