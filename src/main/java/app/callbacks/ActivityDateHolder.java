/*
 * A serializable item that has a date, can open its details, binds itself to a message-row holder
 * and answers substring checks.
 */
package app.callbacks;

import android.app.Activity;

import com.jalvavio.android.CustomerMessagesActivity;

import java.io.Serializable;
import java.util.Date;

public interface ActivityDateHolder extends Serializable, StringContainsChecker {

    void openDetails(Activity activity);

    void bindTo(CustomerMessagesActivity.ViewHolder holder);

    Date getActivityDate();
}
