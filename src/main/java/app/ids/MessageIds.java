/*
 * Groups three integer constants copied from generated dimension resource references, so other
 * code can read them through this abstract holder.
 */
package app.ids;

import com.jalvavio.android.R;

abstract public class MessageIds {

    /**
     * Each value is the generated resource identifier itself, not the dimension's size; resolve it
     * through the app's resources to get a measurement.
     */
    public static final                                                         int ID_FIRST                                                    = R.dimen.message_first;
    public static final                                                         int ID_SECOND                                                   = R.dimen.message_second;
    public static final                                                         int ID_THIRD                                                    = R.dimen.message_third;
}
