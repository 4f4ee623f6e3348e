/*
 * Measures how long one server, reached by address and optional port, takes to answer a GET over
 * HTTPS or plain HTTP. The request carries the real domain in its Host header. The result is the
 * elapsed milliseconds from just before setup until the response status is read, or
 * HTTP_CONNECT_TIMEOUT if anything throws. The two methods share only the constants and keep no
 * state between calls.
 */
package com.selroza.dns;

import com.selroza.tools.JDJRLog;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class SpeedTester {
	
	private static final String TAGTEST = "HTTPDNS_TEST";
	
	/**
	 * Connect timeout in milliseconds for both tests; no read timeout is set, so only the connect
	 * phase is bounded by it.
	 */
	static final int TIMEOUT = 500;
    /**
     * Returned on any failure; at 60000 ms it ranks a failed server behind any measured time under
     * a minute.
     */
    static final int HTTP_CONNECT_TIMEOUT = 60 * 1000;

	protected int httpsSpeedTest(String serverUrl,String port , String accurateDomainName) {
		HttpsURLConnection urlConnection = null;
		try {
			String url = null;
            if (port == null || port.length() == 0) {
                url = "https://" + serverUrl;
            } else {
                url = "https://" + serverUrl + ":" + port;
            }
            // The clock starts before the TLS context is built, so context setup counts toward the
            // measured time.
            long beginTime = System.currentTimeMillis();

            // Platform default trust managers validate the server certificate chain
            SSLContext sslContext = SSLContext.getInstance("TLS");  
    		// Null key and trust managers make the context use the highest-priority installed
    		// provider's defaults.
    		sslContext.init(null, null, new java.security.SecureRandom());  
    		
    		urlConnection = (HttpsURLConnection)new URL(url).openConnection();
    		if (urlConnection != null) {
                urlConnection.setSSLSocketFactory(sslContext
                        .getSocketFactory());
            }
    		urlConnection.setRequestMethod("GET");
            // Lets a server that hosts several domains answer for the requested one even though
            // the URL holds an address.
            urlConnection.setRequestProperty("Host", accurateDomainName);
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(TIMEOUT);
            // The server is addressed by IP, so its certificate is checked against the requested domain
            final String expectedHost = accurateDomainName;
            urlConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // With a null or empty domain the check falls back to the hostname from the
                    // URL.
                    String name = (expectedHost != null && expectedHost.length() > 0) ? expectedHost : hostname;
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(name, session);
                }
            });
            // Elapsed milliseconds since beginTime, up to the server's answer.
            urlConnection.getResponseCode();
            int rtt = (int) (System.currentTimeMillis() - beginTime);
            urlConnection.disconnect();
            return rtt;
		} catch (Exception e) {
			
			// Bad certificates, hostname mismatches, timeouts and malformed URLs all end here and
			// give the same fixed value.
			e.printStackTrace();
			if (urlConnection != null) {
                urlConnection.disconnect();
            }
            return HTTP_CONNECT_TIMEOUT;
		}
	}

	/**
	 * Plain HTTP variant of the same timing, with start, result and failure written to the log
	 * under TAGTEST.
	 */
	protected int httpSpeedTest(String serverUrl,String port, String accurateDomainName) {
		JDJRLog.i(TAGTEST, "httpSpeedTest start serverUrl = " + serverUrl);
		HttpURLConnection urlConnection = null;
		String url = null;
		if (port == null || port.length() == 0) {
            url = "http://" + serverUrl;
        } else {
            url = "http://" + serverUrl + ":" + port;
        }
		try {
			long beginTime = System.currentTimeMillis();
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			 	 // This JDK property lets HttpURLConnection send restricted headers such as Host;
			 	 // it is set process-wide, not just for this connection.
			 	 System.setProperty("sun.net.http.allowRestrictedHeaders",
                         "true");
			// Caching off keeps a stored response from standing in for a network round trip.
			urlConnection.setUseCaches(false);   
			urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setRequestProperty("Host", accurateDomainName);
            urlConnection.setConnectTimeout(TIMEOUT);
            
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            
            urlConnection.getResponseCode();
            int rtt = (int) (System.currentTimeMillis() - beginTime);
            JDJRLog.i(TAGTEST, "httpSpeedTest rtt =" + rtt + 
            		" url =" + url);
            urlConnection.disconnect();
            return rtt;
		} catch (Exception e) {
			e.printStackTrace();
			if (urlConnection != null) {
                urlConnection.disconnect();
            }
            JDJRLog.i(TAGTEST, "httpSpeedTest timeout :" + 
            		"url = " + url);
            return HTTP_CONNECT_TIMEOUT;
		}
	}

}
