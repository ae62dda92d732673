/*
 * Splits text at each occurrence of a delimiter, keeping empty pieces between delimiters but
 * dropping an empty final piece. For example, split("a,,b,", ",") gives a, "", b.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public abstract class DelimitedSplitter {

    static public String[] split(String text, String delimator) {
        final List<String> result = new ArrayList<String>();
        int pos = -1;
        do {
            pos = text.indexOf(delimator);
            if (pos == -1)
                break;

            String subString = text.substring(0, pos);
            result.add(subString);

            // skips the whole delimiter after the match
            text = text.substring(pos + Math.max(delimator.length(), 1));
        } while (pos != -1);
        if (text.length() > 0)
            result.add(text);

        return result.toArray(new String[result.size()]);
    }
}
