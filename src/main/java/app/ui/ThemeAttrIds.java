/*
 * Holds single-entry arrays of theme attribute ids, plus one empty array, in the array form that
 * styled-attribute lookups take. attrsAndroid holds a raw numeric id rather than an R constant.
 */
package app.ui;

import com.jalvavio.android.R;

public abstract class ThemeAttrIds {

    public static final int[] attrsPrimary = new int[]{
            R.attr.colorPrimary
    };

    public static final int[] attrsAndroid = new int[]{
            16842828
    };

    public static final int[] attrsSecondary = new int[]{
            R.attr.colorSecondary
    };

    public static final int[] attrsEmpty = new int[]{
    };

    public static final int[] attrsTertiary = new int[]{
            R.attr.colorTertiary
    };

    public static final int[] editNumberAttrs = new int[]{
            R.attr.delta
    };
}
