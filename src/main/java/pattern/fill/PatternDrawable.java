/*
 * Abstract BitmapDrawable subtype that declares no members of its own.
 */
package pattern.fill;

import android.graphics.drawable.BitmapDrawable;

public abstract class PatternDrawable extends BitmapDrawable {
    
}
