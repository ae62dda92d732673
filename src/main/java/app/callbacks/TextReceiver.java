/*
 * A single callback that receives entered text as one string argument.
 */
package app.callbacks;

public interface TextReceiver {
    void onTextEntered(String text);
}
