package app.reporting;

import model.Report;

import java.io.File;

public abstract class SessionInfo {

    /**
     * The only way to build an instance here. It always returns a SessionInfoValue.
     */
    public static SessionInfo create(Report report, String sessionId, File file) {
        return new SessionInfoValue(report, sessionId, file);
    }

    public abstract Report getReport();

    public abstract String getSessionId();

    public abstract File getFile();

}
