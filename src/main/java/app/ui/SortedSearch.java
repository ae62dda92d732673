/*
 * Binary search over an array kept sorted by a fixed-width leading part of each element's string
 * form.
 */
package app.ui;

import com.jalvavio.Utilities.AppUtils;

public abstract class SortedSearch {
    // Binary search that compares only the first length characters of each element
    public static int binarySearchPrefix(Comparable[] arr, String key, int length) {
        // The array must be sorted by that prefix, and each element's string must be at least
        // length characters long; the result is the index of any element whose prefix equals key,
        // or -1.
        int lo = 0, hi = arr.length - 1;
        while (lo <= hi) {
            int mid = (lo + hi) / 2;
            if (arr[mid].toString().substring(0, length).compareTo(key) < 0)
                lo = mid + 1;
            else if (arr[mid].toString().substring(0, length).compareTo(key) > 0)
                hi = mid - 1;
            else
                return mid;
        }
        return -1;
    }

    public static int indexOfToken(String[] arr, int length, String key) {
        // The key is passed through AppUtils.padLeft with length and a space character before the
        // prefix search.
        return binarySearchPrefix(arr, AppUtils.padLeft(key, length, ' '), length);
    }
}
