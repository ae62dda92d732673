package resources;

/**
 * Dimension resource identifiers as int constants, inlined into callers at compile time.
 */
public abstract class DimenIds {
   public static final int firstDimenId = 2131165289;
   public static final int secondDimenId = 2131165290;
}
