package callbacks;

/**
 * Marks a screen that takes the actions of its rows' quantity buttons; the screen itself handles
 * them through its DialogController and ValueHandler methods.
 */
public interface ActionListener {
}
