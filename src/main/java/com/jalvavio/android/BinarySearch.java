package com.jalvavio.android;

import com.jalvavio.Utilities.AppUtils;

public class BinarySearch {

    public static final int NOT_FOUND = -1;

    /**
     * Performs a binary search on the specified collection. This method is not
     * recursive
     *
     * @param a           A sorted collection {Strings in this case}
     * @param key         The key for which to search in the int array a
     * @param prefix      The number of chars to use as in the search
     */
    public static int binarySearchFixedWidth(
            Comparable<String>[] a,
            String key,
            int prefix) {

        int low = 0;
        int high = a.length - 1;
        int mid;

        while (low <= high) {
            mid = (low + high) / 2;

            // Only the first prefix characters of each element are compared. Every element must be
            // at least that long, or substring throws. The array must be sorted by that prefix.
            // Any matching index may be returned, not necessarily the first.
            if (a[mid].toString().substring(0, prefix).compareTo(key) < 0)
                low = mid + 1;
            else if (a[mid].toString().substring(0, prefix).compareTo(key) > 0)
                high = mid - 1;
            else
                return mid;
        }
        return NOT_FOUND;
    }

    /**
     * Workhorse method. Will call the binarySearch method passing it the
     * composed query object.
     */
    public static int getFixedWidthMatchLocation(String[] searchArray, int width,
                                                 String query) {
        // A match requires the key to have exactly width characters, since it is compared with
        // width-character prefixes. The padding brings shorter queries up to that length.
        String paddedquery = AppUtils.padLeft(query, width, ' ');
        return binarySearchFixedWidth(searchArray, paddedquery, width);
    }
}
