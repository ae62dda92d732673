/*
 * A single query that reports whether the implementer is active.
 */
package app.callbacks;

public interface CrmStatus {
    boolean isActive();
}
