/*
 * Uploads one local file to the FTP server described by FtpDetails and names it from the remote
 * folder and a timestamp. The static uploadFile builds that name and passes the work to the inner
 * AskiFtp, which owns one FTPClient. AskiFtp runs its steps in a fixed order: connect and log in,
 * enter or create mainFolder/subfolder, switch to binary mode, store the file, then close the
 * stream and disconnect in finally. Failures reach the caller as exceptions.
 */
package com.jalvavio.Utilities;

import com.jalvavio.BL.AppHash;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FtpManager {
    public static void uploadFile(FtpDetails details,String fileUri, String folder) throws Exception {
		// AskiFtp is an inner, non-static class, so an enclosing FtpManager instance must exist to
		// create it.
		FtpManager manager = new FtpManager();
		AskiFtp ftp = manager.new AskiFtp(details);
        String extension = FilenameUtils.getExtension(fileUri);
        // Folder, underscore, timestamp with dots as underscores, then extension: "a.zip" into
        // folder "Out" with timestamp "12.34" becomes "Out_12_34.zip".
        String remoteFileName = folder+"_" + AppUtils.nowTimestampMillis().replace('.','_')+"."+extension;
        ftp.uploadFile(fileUri, remoteFileName, folder);
    }

    class AskiFtp {

        private FTPClient mFtpClient = null;
        private FtpDetails m_ftpDetails;


        public AskiFtp(FtpDetails m_ftp) {
            m_ftpDetails = m_ftp;
            mFtpClient = new FTPClient();
            mFtpClient.setConnectTimeout(AppHash.Instance().LongTimeOutInMiliseconds);
        }

        void disconnect() {
            try {
                mFtpClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void connect() throws Exception {
            mFtpClient.connect(m_ftpDetails.getUrl());
            boolean success = mFtpClient.login(m_ftpDetails.getUserName(), m_ftpDetails.getPassword());

            if (!success) {
                throw new Exception("login not succeed");
            }
        }

        /**
         * Tries to enter mainFolder/subdir, creates it on failure, then tries again;
         * makeDirectory's result is ignored and only the second change decides success.
         */
        void SetUserDirectory(String subdir) throws Exception {

            String destDir = m_ftpDetails.getMainFolder() + "/" + subdir;
            boolean success = mFtpClient.changeWorkingDirectory(destDir);
            if(!success)
            {
                mFtpClient.makeDirectory(destDir);
            }
            success = mFtpClient.changeWorkingDirectory(destDir);
            if (!success) {
                throw new Exception("SetUserDirectory not succeed");
            }
        }

        public void uploadFile(final String fileUri, String targetFileName, String remoteFolder) throws Exception {
            FileInputStream srcFileStream = null;
            try {
                connect();
                SetUserDirectory(remoteFolder);

                File file = new File(fileUri);

                mFtpClient.setFileType(FTP.BINARY_FILE_TYPE);
                srcFileStream = new FileInputStream(file);

                boolean status = mFtpClient.storeFile(targetFileName, srcFileStream);
                if (!status) {
                    throw new Exception("upload not succeed");
                }
            } catch (Exception e) {
               throw e;
            } finally {
                if (null != srcFileStream) {
                    srcFileStream.close();
                }
                disconnect();
            }
        }
    }

}
