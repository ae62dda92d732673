/*
 * Adds a match test over split search-term parts to the substring checks.
 */
package app.callbacks;

public interface LineFilter extends StringContainsChecker {
    boolean matchesSearchTerms(String[] parts);
}
