/*
 * Six display callbacks: one shows a message by integer id, and five are parameterless notices.
 */
package app.callbacks;

public interface ListActions {
    void showMessage(int messageId);
    void showMandatoryBuyItems();
    void showMaximumBuyItems();
    void showMandatoryGetItems();
    void showMaximumGetItems();
    void showMaxQuantityReached();
}
