/*
 * Publishes a display string per item and converts a list of such items into a list of their
 * strings.
 */
package app.callbacks;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;

import java.util.ArrayList;
import java.util.List;

public interface DisplayMemberProvider extends IDisplayMemberPublisher {

    String GetDisplayMember();

    /**
     * Returns null for a null list and an empty list for an empty one. The cast is unchecked, so
     * an element that is not a DisplayMemberProvider throws ClassCastException inside the loop.
     */
    static List toDisplayList(List providers) {
        if (providers == null) {
            return null;
        }

        ArrayList<String> resList = new ArrayList<>();

        for (DisplayMemberProvider next : (List<DisplayMemberProvider>) providers) {
            resList.add(next.GetDisplayMember());
        }

        return resList;
    }

}
