/*
 * Uploads a local file or an input stream to a remote server over FTP, FTPS or SFTP. Connection
 * settings come from a ServerConfig, normally built by loadConfig from JSON held in the app
 * settings' exportFolder value. uploadZip and uploadFile stamp the file name with the current time
 * and build the remote directory from the configured folder, an optional company segment and the
 * given name. They then hand off to a fresh UploadClient chosen by createClient. Each client opens
 * its own connection for one upload, creates missing remote directories, stores the file and
 * disconnects in a finally block.
 */
package app.helpers;

import com.jalvavio.BL.AppSettings;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;
import app.io.PathUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FtpUploader {
    /**
     * Common contract of the SFTP and FTP clients: upload writes the stream as fileName inside
     * remoteDir, creating that directory first when it is missing, and uploadFromPath does the
     * same for a file on disk.
     */
    interface UploadClient {
        void upload(InputStream inputStream, String fileName, String remoteDir) throws JSchException, SftpException, IOException;

        void uploadFromPath(String localPath, String fileName, String remoteDir) throws JSchException, SftpException, IOException;
    }

    /**
     * Yields an empty segment when AppUtils.matchesExpectedValue accepts companyName2, and
     * otherwise "/" followed by that name, so both remote paths below either include or skip one
     * company directory.
     */
    private static String getCompanyPath() {
        if (com.jalvavio.Utilities.AppUtils.matchesExpectedValue(AppSettings.getInstance().companyName2)) {
            return "";
        }
        return "/" + AppSettings.getInstance().companyName2;
    }

    /**
     * With folder "/plFtp", no company segment and name "shop", this gives "/plFtp/shop/askiDir/",
     * while getTargetPath gives "/plFtp/shop" for the same input.
     */
    private static String getUploadPath(ServerConfig serverConfig, String name) {
        return serverConfig.getFolder() + getCompanyPath() + "/" + name + "/askiDir/";
    }

    private static String getTargetPath(ServerConfig serverConfig, String name) {
        return serverConfig.getFolder() + getCompanyPath() + "/" + name;
    }

    /**
     * A new client is built on every call, so no connection or state is shared between uploads.
     * MODE_SFTP selects SFTP, and every other mode goes to the Commons Net client, which then
     * picks FTPS or plain FTP itself.
     */
    public static UploadClient createClient(ServerConfig serverConfig) {
        if (serverConfig.getSecurityMode() == ServerConfig.MODE_SFTP) {
            return new SftpUploadClient(serverConfig);
        }
        return new FtpUploadClient(serverConfig);
    }

    /**
     * Each key is read on its own, so a missing key keeps its default: a fixed host for url,
     * "/plFtp" for folder and true for secure. The mode produced is only MODE_FTPS or MODE_FTP, so
     * SFTP needs a ServerConfig constructed directly by the caller.
     */
    public static ServerConfig loadConfig() {
        try {
            JSONObject json = new JSONObject(AppSettings.getInstance().exportFolder);
            String url = "203.0.113.10";
            try {
                url = json.getString("url");
            } catch (JSONException ignored) {
            }
            String user;
            String password = null;
            // If either key is missing, both end up null, because a failure on password also
            // discards the user already read.
            try {
                user = json.getString("user");
                password = json.getString("password");
            } catch (JSONException ignored) {
                user = null;
            }
            String folder = "/plFtp";
            try {
                folder = json.getString("folder");
            } catch (JSONException ignored) {
            }
            boolean secure = true;
            try {
                secure = json.getBoolean("secure");
            } catch (JSONException ignored) {
            }
            return new ServerConfig(url, user, password, folder, secure ? ServerConfig.MODE_FTPS : ServerConfig.MODE_FTP);
        } catch (Exception ignored) {
            return new ServerConfig("", "", "", "", ServerConfig.MODE_FTP);
        }
    }

    public static void uploadZip(ServerConfig serverConfig, InputStream inputStream, String name) throws JSchException, SftpException, IOException {
        // The file name is name, an underscore, the current timestamp with every '.' turned into
        // '_', and ".zip"; the target is getUploadPath, which ends in the askiDir subdirectory.
        createClient(serverConfig).upload(inputStream, name + "_" + com.jalvavio.Utilities.AppUtils.nowTimestampMillis().replace('.', '_') + ".zip", getUploadPath(serverConfig, name));
    }

    public static void uploadFile(ServerConfig serverConfig, String localPath, String name) throws JSchException, SftpException, IOException {
        // Uses the same naming as uploadZip, but the extension comes from localPath via
        // PathUtils.getExtension and the file goes straight into getTargetPath, without askiDir.
        createClient(serverConfig).uploadFromPath(localPath, name + "_" + com.jalvavio.Utilities.AppUtils.nowTimestampMillis().replace('.', '_') + "." + PathUtils.getExtension(localPath), getTargetPath(serverConfig, name));
    }

    /**
     * SFTP client built on JSch; each upload opens and closes its own session and channel.
     */
    private static class SftpUploadClient implements UploadClient {
        private final ServerConfig config;

        /**
         * The file stream is opened and closed here because upload below leaves the stream it
         * receives open. A failure while closing is ignored so it cannot hide the upload's own
         * result.
         */
        @Override // app.helpers.FtpUploader.UploadClient
        public void uploadFromPath(String localPath, String fileName, String remoteDir) throws JSchException, SftpException, FileNotFoundException {
            FileInputStream fileInputStream = new FileInputStream(localPath);
            try {
                upload(fileInputStream, fileName, remoteDir);
            } finally {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        /**
         * Walks path one segment at a time, starting from the root when path is absolute. Each
         * segment is entered if it exists, or created and then entered if cd fails, so the channel
         * ends inside path. Empty segments from leading, trailing or doubled slashes are skipped.
         * For "/plFtp/shop" with only "/plFtp" present, this runs cd "/", cd "plFtp", a failed cd
         * "shop", mkdir "shop" and cd "shop".
         */
        private static void makeDirectories(ChannelSftp sftp, String path) throws SftpException {
            if (path.startsWith("/")) {
                sftp.cd("/");
            }
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    try {
                        sftp.cd(part);
                    } catch (SftpException missingPart) {
                        sftp.mkdir(part);
                        sftp.cd(part);
                    }
                }
            }
        }

        public SftpUploadClient(ServerConfig serverConfig) {
            this.config = serverConfig;
        }

        /**
         * Connects with the configured user and password, opens an sftp channel and moves into
         * remoteDir, creating it via makeDirectories when cd fails. It then puts the stream as
         * fileName relative to that directory. inputStream is not closed here, so the caller keeps
         * ownership of it.
         */
        @Override // app.helpers.FtpUploader.UploadClient
        public void upload(InputStream inputStream, String fileName, String remoteDir) throws JSchException, SftpException {
            ChannelSftp channelSftp = null;
            Channel channel = null;
            Session session = null;
            try {
                session = new JSch().getSession(this.config.getUser(), this.config.getUrl());
                session.setPassword(this.config.getPassword());
                Properties properties = new Properties();
                // Turns off strict host key checking, so the connection does not require the
                // server's key to be known in advance.
                properties.put("StrictHostKeyChecking", "no");
                session.setConfig(properties);
                session.connect();
                channel = session.openChannel("sftp");
                channel.connect();
                channelSftp = (ChannelSftp) channel;
                try {
                    channelSftp.cd(remoteDir);
                } catch (SftpException missingDir) {
                    makeDirectories(channelSftp, remoteDir);
                }
                channelSftp.put(inputStream, fileName);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (channelSftp != null) {
                    channelSftp.exit();
                }
                if (channel != null) {
                    channel.disconnect();
                }
                if (session != null) {
                    session.disconnect();
                }
            }
        }
    }

    /**
     * Commons Net client for FTP and FTPS; its FTPClient is created once per instance and is
     * connected and disconnected around each upload.
     */
    private static class FtpUploadClient implements UploadClient {
        private final ServerConfig config;
        private final FTPClient client;

        public FtpUploadClient(ServerConfig serverConfig) {
            this.config = serverConfig;
            // Only MODE_FTPS selects the TLS client; any other mode value, including MODE_FTP,
            // uses plain FTP.
            this.client = serverConfig.getSecurityMode() == ServerConfig.MODE_FTPS ? new FTPSClient() : new FTPClient();
            this.client.setConnectTimeout(AppSettings.getInstance().longTimeOut);
        }

        /**
         * The opened stream is closed by upload's finally block, so nothing needs closing here.
         */
        @Override // app.helpers.FtpUploader.UploadClient
        public void uploadFromPath(String localPath, String fileName, String remoteDir) throws IOException {
            upload(new FileInputStream(localPath), fileName, remoteDir);
        }

        /**
         * Order matters here. login connects and authenticates, FTPS then negotiates data channel
         * protection, and the working directory is set so storeFile writes relative to remoteDir.
         * A false return from storeFile becomes an exception. The stream is closed and the client
         * disconnected whether the upload succeeds or fails.
         */
        @Override // app.helpers.FtpUploader.UploadClient
        public void upload(InputStream inputStream, String fileName, String remoteDir) throws IOException {
            try {
                login();
                // PBSZ 0 and PROT P ask the server to encrypt the data connection as well as the
                // control connection; they must come after login and before any transfer.
                if (this.client instanceof FTPSClient) {
                    ((FTPSClient) this.client).execPBSZ(0);
                    ((FTPSClient) this.client).execPROT("P");
                }
                ensureDirectory(remoteDir);
                // binary transfer mode
                this.client.setFileType(2);
                // Passive mode makes the client open the data connection to the server.
                this.client.enterLocalPassiveMode();
                if (!this.client.storeFile(fileName, inputStream)) {
                    throw new Exception("upload not succeed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // login throws a plain checked Exception that upload does not declare; sneakyThrow
                // lets it propagate as it is instead of wrapping it.
                throw sneakyThrow(e);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                logout();
            }
        }

        /**
         * Tries the whole path in one step and falls back to segment-by-segment creation only when
         * that fails.
         */
        private void ensureDirectory(String path) throws IOException {
            if (this.client.changeWorkingDirectory(path)) {
                return;
            }
            createRemoteDirectories(this.client, path);
        }

        /**
         * Disconnect errors are printed and swallowed, so when this runs from upload's finally
         * block they never replace the upload's own outcome.
         */
        void logout() {
            try {
                this.client.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A refused login becomes an exception, so upload aborts before touching any directory.
         */
        void login() throws Exception {
            this.client.connect(this.config.getUrl());
            if (this.client.login(this.config.getUser(), this.config.getPassword())) {
                return;
            }
            throw new Exception("login not succeed");
        }

        /**
         * Each non-empty segment is entered with changeWorkingDirectory until one fails. From then
         * on exists stays false, so every later segment is created without another cd attempt and
         * then entered. For "a/b/c" where only "a" exists, cd a succeeds, cd b fails, then mkdir
         * b, cd b, mkdir c and cd c run. A failed mkdir, or a failed cd into a new directory,
         * throws an IOException carrying the server's reply text.
         */
        private static void createRemoteDirectories(FTPClient ftpClient, String path) throws IOException {
            boolean exists = true;
            for (String part : path.split("/")) {
                if (!part.isEmpty()) {
                    if (exists) {
                        exists = ftpClient.changeWorkingDirectory(part);
                    }
                    if (!exists) {
                        if (ftpClient.makeDirectory(part)) {
                            if (!ftpClient.changeWorkingDirectory(part)) {
                                throw new IOException("Unable to change into newly created remote directory '" + part + "'.  error='" + ftpClient.getReplyString() + "'");
                            }
                        } else {
                            throw new IOException("Unable to create remote directory '" + part + "'.  error='" + ftpClient.getReplyString() + "'");
                        }
                    }
                }
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the compiler accepts rethrowing a checked
            // exception here. The method never returns; its RuntimeException return type only lets
            // callers write throw sneakyThrow(e).
            throw (T) thrown;
        }
    }
}
