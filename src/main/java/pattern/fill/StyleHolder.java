package pattern.fill;

/** Holds the current shape style of the renderer. */
public class StyleHolder { public ShapeStyle style; }
