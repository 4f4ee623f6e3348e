/*
 * Checks each hostname against its TLS session by delegating to HttpsURLConnection's default
 * hostname verifier, and returns that verifier's result unchanged.
 */
package app.transcode.search.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements javax.net.ssl.HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return defaultVerifier.verify(hostname, session);
    }
}
