/*
 * Immutable set of connection settings (host, credentials, base folder and transfer mode) read by
 * the upload clients.
 */
package app.helpers;

public class ServerConfig {
    /**
     * Mode values: MODE_FTP takes the int default of 0, MODE_FTPS is 1 and MODE_SFTP is 2.
     */
    public static int MODE_FTP;
    public static int MODE_FTPS = 1;
    public static int MODE_SFTP = 2;
    private final String folder;
    private final String password;
    private final int securityMode;
    private final String url;
    private final String user;

    public ServerConfig(String url, String user, String password, String folder, int securityMode) {
        this.url = url;
        this.user = user;
        this.password = password;
        this.folder = folder;
        this.securityMode = securityMode;
    }

    public String getFolder() {
        return this.folder;
    }

    public String getPassword() {
        return this.password;
    }

    public int getSecurityMode() {
        return this.securityMode;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUser() {
        return this.user;
    }

    /**
     * Returns false when AppUtils.matchesExpectedValue accepts any one of user, password or url;
     * the folder and mode are not checked.
     */
    public boolean isValid() {
        return (com.jalvavio.Utilities.AppUtils.matchesExpectedValue(this.user) || com.jalvavio.Utilities.AppUtils.matchesExpectedValue(this.password) || com.jalvavio.Utilities.AppUtils.matchesExpectedValue(this.url)) ? false : true;
    }
}
