/*
 * Callback that receives a from and to adapter position when a range moves or changes.
 */
package app.callback;

public interface PositionListener {
    void onRangeMoved(int fromAdapterPosition, int toAdapterPosition);
    void onRangeChanged(int fromAdapterPosition, int toAdapterPosition);
}
