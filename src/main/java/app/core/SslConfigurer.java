package app.core;

import java.io.IOException;
import java.security.cert.Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Checks a connected HTTPS connection before its request is sent.
 */
public final class SslConfigurer {
    private SslConfigurer() {
    }

    /** Throws when the server gave no certificate. */
    public static void configure(HttpsURLConnection connection) throws IOException {
        Certificate[] certificates = connection.getServerCertificates();
        if (certificates == null || certificates.length == 0) {
            throw new SSLPeerUnverifiedException("No server certificate");
        }
    }
}
