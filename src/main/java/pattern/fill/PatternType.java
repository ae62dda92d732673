/*
 * Enumerates 53 fill pattern kinds as int-backed constants numbered 0 to 52. Only this class
 * creates them, through its private constructor. PATTERN_NAMES holds one display string per
 * constant in the same order, so the int a constant was built with is the index of its name. For
 * example, PERCENT_25 is built with 9, and PATTERN_NAMES[9] is "Percent25".
 */
package pattern.fill;

import app.util.SerializableIntHolder;

/**
 * Final with a private constructor, so the constants declared here are the only instances other
 * classes can obtain, and callers can compare them by reference.
 */
public final class PatternType extends SerializableIntHolder {
    
    /**
     * Each constant passes its own index here. Indexes must stay unique and gap-free because they
     * double as positions in PATTERN_NAMES.
     */
    private PatternType(int value) { super(value); }
    /**
     * Values 0 to 5 cover the basic line and cross hatches.
     */
    public static final PatternType HORIZONTAL = new PatternType(0);
    public static final PatternType VERTICAL = new PatternType(1);
    public static final PatternType FORWARD_DIAGONAL = new PatternType(2);
    public static final PatternType BACKWARD_DIAGONAL = new PatternType(3);
    public static final PatternType CROSS = new PatternType(4);
    public static final PatternType DIAGONAL_CROSS = new PatternType(5);

    /**
     * Values 6 to 17 are the percent patterns; the figure in each name rises with the value, from
     * 05 at 6 to 90 at 17.
     */
    public static final PatternType PERCENT_05 = new PatternType(6);
    public static final PatternType PERCENT_10 = new PatternType(7);
    public static final PatternType PERCENT_20 = new PatternType(8);
    public static final PatternType PERCENT_25 = new PatternType(9);
    public static final PatternType PERCENT_30 = new PatternType(10);
    public static final PatternType PERCENT_40 = new PatternType(11);
    public static final PatternType PERCENT_50 = new PatternType(12);
    public static final PatternType PERCENT_60 = new PatternType(13);
    public static final PatternType PERCENT_70 = new PatternType(14);
    public static final PatternType PERCENT_75 = new PatternType(15);
    public static final PatternType PERCENT_80 = new PatternType(16);
    public static final PatternType PERCENT_90 = new PatternType(17);
    /**
     * Values 18 to 33 are light, dark, wide, narrow and dashed variants of the horizontal,
     * vertical and diagonal line patterns.
     */
    public static final PatternType LIGHT_DOWNWARD_DIAGONAL = new PatternType(18);
    public static final PatternType LIGHT_UPWARD_DIAGONAL = new PatternType(19);
    public static final PatternType DARK_DOWNWARD_DIAGONAL = new PatternType(20);
    public static final PatternType DARK_UPWARD_DIAGONAL = new PatternType(21);
    public static final PatternType WIDE_DOWNWARD_DIAGONAL = new PatternType(22);
    public static final PatternType WIDE_UPWARD_DIAGONAL = new PatternType(23);
    public static final PatternType LIGHT_VERTICAL = new PatternType(24);
    public static final PatternType LIGHT_HORIZONTAL = new PatternType(25);
    public static final PatternType NARROW_VERTICAL = new PatternType(26);
    public static final PatternType NARROW_HORIZONTAL = new PatternType(27);
    public static final PatternType DARK_VERTICAL = new PatternType(28);
    public static final PatternType DARK_HORIZONTAL = new PatternType(29);
    public static final PatternType DASHED_DOWNWARD_DIAGONAL = new PatternType(30);
    public static final PatternType DASHED_UPWARD_DIAGONAL = new PatternType(31);
    public static final PatternType DASHED_HORIZONTAL = new PatternType(32);
    public static final PatternType DASHED_VERTICAL = new PatternType(33);
    /**
     * Values 34 to 52 are the textured and shape patterns, from confetti through bricks, grids and
     * checker boards to diamonds.
     */
    public static final PatternType SMALL_CONFETTI = new PatternType(34);
    public static final PatternType LARGE_CONFETTI = new PatternType(35);
    public static final PatternType ZIG_ZAG = new PatternType(36);
    public static final PatternType WAVE = new PatternType(37);
    public static final PatternType DIAGONAL_BRICK = new PatternType(38);
    public static final PatternType HORIZONTAL_BRICK = new PatternType(39);
    public static final PatternType WEAVE = new PatternType(40);
    public static final PatternType PLAID = new PatternType(41);
    public static final PatternType DIVOT = new PatternType(42);
    public static final PatternType DOTTED_GRID = new PatternType(43);
    public static final PatternType DOTTED_DIAMOND = new PatternType(44);
    public static final PatternType SHINGLE = new PatternType(45);
    public static final PatternType TRELLIS = new PatternType(46);
    public static final PatternType SPHERE = new PatternType(47);
    public static final PatternType SMALL_GRID = new PatternType(48);
    public static final PatternType SMALL_CHECKER_BOARD = new PatternType(49);
    public static final PatternType LARGE_CHECKER_BOARD = new PatternType(50);
    public static final PatternType OUTLINED_DIAMOND = new PatternType(51);
    public static final PatternType SOLID_DIAMOND = new PatternType(52);

    /**
     * Holds 53 entries, one for each constant. Any new constant must take the next free int and
     * add its name at that same index; otherwise the lookup by value returns the wrong name or
     * runs past the end.
     */
    public static final String[] PATTERN_NAMES = 
        {"Horizontal","Vertical","ForwardDiagonal","BackwardDiagonal","Cross","DiagonalCross",
        "Percent05","Percent10","Percent20","Percent25","Percent30","Percent40","Percent50",
        "Percent60","Percent70","Percent75","Percent80","Percent90","LightDownwardDiagonal",
        "LightUpwardDiagonal","DarkDownwardDiagonal","DarkUpwardDiagonal","WideDownwardDiagonal",
        "WideUpwardDiagonal","LightVertical","LightHorizontal","NarrowVertical","NarrowHorizontal",
        "DarkVertical","DarkHorizontal","DashedDownwardDiagonal","DashedUpwardDiagonal","DashedHorizontal",
        "DashedVertical","SmallConfetti","LargeConfetti","ZigZag","Wave","DiagonalBrick","HorizontalBrick",
        "Weave","Plaid","Divot","DottedGrid","DottedDiamond","Shingle","Trellis","Sphere","SmallGrid",
        "SmallCheckerBoard","LargeCheckerBoard","OutlinedDiamond","SolidDiamond"};


}
