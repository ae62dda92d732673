/*
 * Two int callbacks, one for a left swipe and one for a right swipe.
 */
package app.callbacks;

public interface IntReceiver {

    void onSwipeLeft(int i);

    void onSwipeRight(int i);
}
