/*
 * Holds integer constants for an on/off flag and two theme attribute resource ids.
 */
package app.resources2;

import com.jalvavio.android.R;

public abstract class AttrIds {
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    public static final int[] THEME_ATTRS = {R.attr.brandColor, R.attr.brandColorVariant};
}
