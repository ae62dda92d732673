/*
 * Read-only holder for a Crashlytics report, its session id and its file; create builds the
 * concrete SessionInfoValue from these three.
 */
package app.reporting;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

public abstract class SessionInfo {

    public static SessionInfo create(CrashlyticsReport report, String sessionId, File file) {
        return new SessionInfoValue(report, sessionId, file);
    }

    public abstract CrashlyticsReport getReport();

    public abstract String getSessionId();

    public abstract File getFile();

}
