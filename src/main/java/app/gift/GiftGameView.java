/*
 * Screen contract for closing, showing and hiding a loading state, and supplying the current gift
 * session.
 */
package app.gift;

public interface GiftGameView
{
    void closeScreen();
    void showLoading();
    void hideLoading();
    CustomerGiftGame getGiftSession();
}
