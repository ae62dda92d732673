/*
 * Joins text fragments with one separator fixed at construction, " AND ", " OR " or ", "; with
 * And, appending "a=1" then "b=2" gives "a=1 AND b=2".
 */
package app.helpers;

import java.io.Serializable;
import java.util.Collection;

public class ClauseBuilder implements Serializable {
    public enum JoinOperator {
        And(" AND "),
        Or(" OR "),
        Comma(", ");

        private final String text;

        JoinOperator(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private String separator;
    private StringBuilder builder;

    public ClauseBuilder(JoinOperator joinOperator) {
        separator = joinOperator.getText();
        builder = new StringBuilder();
    }

    public void append(String toAppend) {
        // The separator goes only after existing content, so an empty first fragment leaves no
        // trace: append("") then append("x") gives "x".
        if (builder.toString().length() > 0) {
            builder.append(separator);
        }
        builder.append(toAppend);
    }

    public void appendAll(Collection<String> toAppendCollection) {
        for (String toAppend : toAppendCollection) {
            append(toAppend);
        }
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
