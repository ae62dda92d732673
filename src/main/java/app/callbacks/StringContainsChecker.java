package app.callbacks;

/**
 * Inherited by LineFilter, ActivityDateHolder and OrderDataSource, so a change here reaches all
 * three.
 */
public interface StringContainsChecker {
    /**
     * @param searchString text to search for in the item.
     * @return true when the implementation contains this string, false otherwise.
     */
    boolean IsContainString(String searchString);
}
