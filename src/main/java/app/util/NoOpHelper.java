/*
 * Provides a static apply hook that takes a renderer and bounds and does nothing.
 */
package app.util;

import app.chart.Rect2;

import pattern.fill.Renderer;

public abstract class NoOpHelper {
    public static void apply(Renderer renderer, Rect2 bounds) {
    }
}
