/*
 * Pins the server's TLS public keys to the two hashes held in AppSettings logoPath and dbPath.
 * createPinner turns them into an OkHttp CertificatePinner for the session's default host.
 * verifyConnection instead checks an already connected HttpsURLConnection: the platform trust
 * manager validates the chain, each certificate's SubjectPublicKeyInfo is hashed with SHA-256 and
 * Base64-encoded, and the connection passes when any hash equals a pin. Otherwise an
 * SSLPeerUnverifiedException lists every hash it checked.
 */
package app.helpers;

import android.net.http.X509TrustManagerExtensions;
import android.util.Base64;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;

public abstract class CertificatePinning {
    /**
     * Host comes from the session's default URL, so the pinner covers only that host; an
     * unparsable URL throws MalformedURLException.
     */
    public static CertificatePinner createPinner() throws MalformedURLException {
        String urlString = UserSession.getInstance().getConnectionDetails().getDefaultUrl();
        String host = new URL(urlString).getHost();
        return buildPinner(host, AppSettings.getInstance().logoPath, AppSettings.getInstance().dbPath);
    }

    private static CertificatePinner buildPinner(String host, String pin1, String pin2) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();

        // The settings hold bare Base64 hashes; OkHttp's pin format needs the "sha256/" prefix.
        String pin1String = "sha256/" + pin1;
        String pin2String = "sha256/" + pin2;

        builder.add(host, pin1String);
        builder.add(host, pin2String);

        return builder.build();
    }

    private static X509TrustManagerExtensions getSystemTrustExtensions() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore loads the platform's default trusted CAs; the first X509TrustManager
        // found is the one wrapped.
        factory.init((KeyStore) null);

        TrustManager[] trustManagers = factory.getTrustManagers();
        X509TrustManager x509TrustManager = null;
        for (TrustManager t : trustManagers) {
            if (t instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) t;
                break;
            }
        }

        return new X509TrustManagerExtensions(x509TrustManager);
    }

    public static boolean isPinningConfigured() {
        return !AppUtils.isEmpty3(AppSettings.getInstance().logoPath)
                || !AppUtils.isEmpty3(AppSettings.getInstance().dbPath);
    }

    /**
     * getServerCertificates needs an established connection. checkServerTrusted validates against
     * the system CAs and returns the chain it built to a trusted root, which can differ from what
     * the server sent; a CertificateException is rethrown as SSLException.
     */
    private static List<X509Certificate> getServerChain(X509TrustManagerExtensions trustExtensions,
                                                          HttpsURLConnection connection) throws SSLException {
        Certificate[] serverCertificates = connection.getServerCertificates();
        X509Certificate[] x509Certificates = Arrays.copyOf(serverCertificates, serverCertificates.length, X509Certificate[].class);
        String host = connection.getURL().getHost();
        try {
            return trustExtensions.checkServerTrusted(x509Certificates, "RSA", host);
        } catch (CertificateException e){
            throw new SSLException(e);
        }
    }

    private static void verifyPins(X509TrustManagerExtensions trustExtensions,
                                   HttpsURLConnection connection,
                                   Set<String> pins) throws SSLException {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // digest() resets the MessageDigest, so one instance serves each certificate in turn.
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            List<X509Certificate> serverChain = getServerChain(trustExtensions, connection);

            // iterate over the presented certificates, searching for one that proves the connection was authorized
            for (Iterator<X509Certificate> iterator = serverChain.iterator(); iterator.hasNext();) {
                X509Certificate x509Certificate = iterator.next();
                PublicKey publicKey = x509Certificate.getPublicKey();
                byte[] subjectPublicKeyInfoBytes = publicKey.getEncoded();
                sha256.update(subjectPublicKeyInfoBytes, 0, subjectPublicKeyInfoBytes.length);
                byte[] publicKeyCertificateBytes = sha256.digest();
                String publicKeyCertificateString = Base64.encodeToString(publicKeyCertificateBytes, android.util.Base64.NO_WRAP);

                stringBuilder.append("    sha256/");
                stringBuilder.append(publicKeyCertificateString);
                stringBuilder.append(" : ");
                stringBuilder.append(x509Certificate.getSubjectDN().toString());
                stringBuilder.append("\n");

                // Pins are matched against the bare Base64 hash, without the "sha256/" prefix used
                // in buildPinner; the first match ends the check.
                if (pins.contains(publicKeyCertificateString)) {
                    // a pinned key matched
                    return;
                }
            }
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            throw new SSLException(noSuchAlgorithmException);
        }
        // Reached when no certificate matched, an empty chain included; the message lists each key
        // hash with its subject.
        throw new SSLPeerUnverifiedException("Certificate pinning failure\n"
                + "  Peer certificate chain:\n"
                + stringBuilder);
    }

    /**
     * Skips all checks when neither pin is configured; otherwise the connection must already be
     * established, and failure surfaces as SSLException or SSLPeerUnverifiedException.
     */
    public static void verifyConnection(HttpsURLConnection httpsURLConnection) throws KeyStoreException, NoSuchAlgorithmException, SSLException {
        if (!isPinningConfigured()) {
            return;
        }

        X509TrustManagerExtensions trustExtensions = getSystemTrustExtensions();

        Set<String> pins = new HashSet<>();
        pins.add(AppSettings.getInstance().logoPath);
        pins.add(AppSettings.getInstance().dbPath);
        verifyPins(trustExtensions, httpsURLConnection, pins);
    }
}
