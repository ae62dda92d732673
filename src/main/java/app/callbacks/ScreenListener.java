package app.callbacks;

/**
 * The screen a LayoutHolder works on. It declares no methods: the holder reaches the screen as
 * the Activity that implements it.
 */
public interface ScreenListener {
}
