/*
 * Callback that accepts or rejects a single integer position, returning true to accept it.
 */
package app.callback;

public interface SelectionFilter {
    boolean accept(int position);
}
