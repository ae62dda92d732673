/*
 * Base for the app's dialogs: in onCreate it writes an EnterDialog step log when screen tracing is
 * on, and each show() records the concrete class with the crash reporter before the dialog is
 * displayed.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.helpers.CrashReporter;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.Utilities.AppUtils;

import java.util.Date;

//logs entering and showing of the dialog
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Created lazily on the first traced onCreate and kept for this instance, so a recreated
     * dialog logs under the same id.
     */
    private String logSessionId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (AppSettings.LogCategory.ScreensActivity.isSet(AppSettings.getInstance().traceMode)) {
            if (logSessionId == null) {
                logSessionId = AppUtils.newUuid();
            }
            new StepLogger(StepLogger.LogEventType.EnterDialog, logSessionId, this.toString(), "", new Date(), true).log();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        CrashReporter.logMessage("AskiDialog::show() " + this.getClass());

        super.show();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
