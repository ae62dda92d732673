/*
 * Turns a flat gift list into a display list of the gifts matching a search, with a RankHeader
 * placed before each run of items that share a rank.
 */
package app.gift;

import java.util.ArrayList;
import java.util.List;

public class FilterableGiftList
{
    private final ArrayList filtered;
    private List            source;

    public FilterableGiftList(List source)
    {
        this.filtered = new ArrayList();
        setSource(source);
    }

    private void setSource(List source)
    {
        this.source = source;
        // An empty query keeps every item, so the list starts unfiltered.
        applyFilter("");
    }

    private boolean matches(GiftItem item, String query)
    {
        // The name match ignores case; the code match is case-sensitive.
        return item.getName().toLowerCase().contains(query.toLowerCase())
                || item.getCode().contains(query);
    }

    // Rebuilds the filtered list, inserting a rank header whenever the rank changes
    public void applyFilter(String searchQuery)
    {
        filtered.clear();

        GiftItem lastItem = null;
        for (GiftItem gift : (List<GiftItem>) source) {
            boolean isSearching = searchQuery.length() != 0;
            if (isSearching && !matches(gift, searchQuery)) continue;

            // Headers mark a rank change between consecutive kept items, so a source sorted by
            // rank gets one header per rank: ranks 1, 1, 2 give H1, a, b, H2, c.
            if (lastItem == null || lastItem.getRank() != gift.getRank()) {
                filtered.add(new RankHeader(gift.getRank()));
            }

            filtered.add(gift);

            lastItem = gift;
        }
    }

    public ArrayList getFiltered()
    {
        return filtered;
    }

    public static class RankHeader
    {
        private int rank;

        RankHeader(int rank) {
            this.rank = rank;
        }

        public int getRank() {
            return rank;
        }
    }

}
