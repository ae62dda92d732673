/*
 * Copies two dimen identifiers into public static final constants.
 */
package resources;

import com.jalvavio.android.R;

public abstract class DimenIds {
   public static final int firstDimenId = R.dimen.dimen_first;
   public static final int secondDimenId = R.dimen.dimen_second;
}
