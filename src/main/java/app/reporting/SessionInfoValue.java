package app.reporting;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.File;

/**
 * The value class behind SessionInfo.create: holds the three values and compares by all three.
 */
final class SessionInfoValue extends SessionInfo {

    private final CrashlyticsReport report;
    private final String sessionId;
    private final File file;

    SessionInfoValue(CrashlyticsReport report, String sessionId, File file) {
        this.report = report;
        this.sessionId = sessionId;
        this.file = file;
    }

    @Override
    public CrashlyticsReport getReport() {
        return report;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return "SessionInfo{report=" + report + ", sessionId=" + sessionId + ", file=" + file + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SessionInfo)) {
            return false;
        }
        SessionInfo that = (SessionInfo) o;
        return report.equals(that.getReport())
                && sessionId.equals(that.getSessionId())
                && file.equals(that.getFile());
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= report.hashCode();
        h *= 1000003;
        h ^= sessionId.hashCode();
        h *= 1000003;
        h ^= file.hashCode();
        return h;
    }
}
