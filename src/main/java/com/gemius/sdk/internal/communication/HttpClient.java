/*
 * Performs HTTP GET requests with manual redirect handling, sending and storing cookies through a
 * CookieHelper and decoding gzip or deflate bodies before handing them to a caller-supplied
 * parser. Redirected requests carry the Authorization header only while they stay on the same
 * origin as the first URL. Every connection opened is closed and disconnected before the call
 * returns.
 */
package com.gemius.sdk.internal.communication;

import android.text.TextUtils;

import com.gemius.sdk.internal.communication.cookie.CookieHelper;
import com.gemius.sdk.internal.log.SDKLog;
import com.gemius.sdk.internal.usertracking.strategy.UserTrackingStrategy;
import com.gemius.sdk.internal.utils.UrlConnectionUtils;
import com.gemius.sdk.internal.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.InflaterInputStream;
import java.util.zip.GZIPInputStream;

/**
 * Http Client for handling GET requests
 *
 */
public final class HttpClient implements IHttpClient {

    /**
     * Debug TAG
     */
    private static final String TAG = "HTTP";
    /**
     * Request and response headers are logged only when this is true.
     */
    private static final boolean DEBUG_LOGS = false;

    /**
     * Adds the Cookie header to each opened connection and stores cookies from each response, both
     * under the caller's UserTrackingStrategy.
     */
    private final CookieHelper cookieHelper;

    public HttpClient(CookieHelper cookieHelper) {
        this.cookieHelper = cookieHelper;
    }

    /**
     * The finally block disconnects the first connection even when opening or executing fails.
     * execute closes whichever connection ends the redirect chain.
     */
    @Override
    public <T> T get(URL url, Map<String, String> header, UserTrackingStrategy strategy, IResponseParser<T> responseParser) throws IOException, RequestException {
        HttpURLConnection connection = null;

        try {
            connection = openGetRequest(url, header, strategy);

            return execute(connection, header, strategy, responseParser);

        } finally {
            Utils.disconnectQuietly(connection);
        }
    }

    /**
     * Connects, then loops over responses: each response's cookies are saved, a 3xx opens a fresh
     * connection to the Location via doRedirect, a 200 is parsed, and anything else fails.
     */
    private <T> T execute(HttpURLConnection connection, Map<String, String> header, UserTrackingStrategy strategy, IResponseParser<T> responseParser) throws RequestException {
        URL url = connection.getURL();
        SDKLog.v(TAG, "> GET " + url);

        if (DEBUG_LOGS) {
            logRequestHeaders(connection);
        }

        try {
            // Cookies the default CookieManager holds for the first URL are removed before
            // connecting, so that handler has none stored to add here. Redirect targets are not
            // cleared.
            removeCookiesFromDefaultCookieHandler(url.toURI());
        } catch (URISyntaxException e) {
            SDKLog.w(TAG,"Error removing cookies from default cookie handler", e);
        }

        try {
            connection.connect();

            // Follows up to ten redirects. After the tenth redirect opens its connection, the loop
            // ends without reading that response and fails.
            for (int redirects = 0; redirects < 10; redirects++) {
                int responseCode = connection.getResponseCode();
                SDKLog.v(TAG, "< GET " + responseCode + " " + connection.getResponseMessage() + " " + url + " (" + UrlConnectionUtils.getContentLength(connection) + " bytes)");

                if (DEBUG_LOGS) {
                    logResponseHeader(connection);
                }

                // Cookies are saved on every hop, including redirect responses, before the
                // connection is replaced.
                cookieHelper.saveResponseCookies(connection, strategy);

                // Any code from 300 through 307 counts as a redirect, while 308 falls to the error
                // branch.
                if (responseCode >= 300 && responseCode <= 307) {
                    connection = doRedirect(connection, header, strategy, url);
                } else if (responseCode == HttpURLConnection.HTTP_OK) {
                    // With no parser the body is not read here and is discarded by
                    // closeBodyAndDisconnect.
                    if (responseParser == null) {
                        return null;
                    }
                    return responseParser.parse(getDecodedInputStream(connection));
                } else {
                    throw new RequestException("Server Error. Response code:" + responseCode);
                }

            }
            throw new RequestException("Too many redirections");
        } catch (Exception e) {
            throw new RequestException("Could not complete request " + url, e);
        } finally {
            // connection is reassigned by each redirect, so this closes the last one.
            closeBodyAndDisconnect(connection);
        }
    }

    /**
     * Content-Encoding is matched exactly: "gzip" and "deflate" get decompressing wrappers, while
     * a missing header or any other value, such as "GZIP", returns the raw stream.
     */
    private InputStream getDecodedInputStream(HttpURLConnection connection) throws IOException {
        String contentEncoding = connection.getContentEncoding();
        InputStream in = connection.getInputStream();
        SDKLog.v(TAG, "HTTP response content encoding: " + contentEncoding);
        if (contentEncoding == null) {
            return in;
        }
        switch (contentEncoding) {
            case "gzip":
                return new GZIPInputStream(in);
            case "deflate":
                return new InflaterInputStream(in);
            default:
                return in;
        }
    }

    private HttpURLConnection openGetRequest(URL url, Map<String, String> headers, UserTrackingStrategy strategy) throws IOException {
        return openGetRequest(url, headers, strategy, true);
    }

    /**
     * withAuthorization decides only whether the Authorization header is set; the first request
     * always sets it through the three-argument overload.
     */
    private HttpURLConnection openGetRequest(URL url, Map<String, String> headers, UserTrackingStrategy strategy, boolean withAuthorization) throws IOException {

        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        cookieHelper.addCookieHeaderToURLConnection(urlConnection, strategy);

        urlConnection.setDoInput(true);
        urlConnection.setRequestMethod("GET");
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(10000);
        // Redirects are handled by execute rather than the connection, so each 3xx hop can save
        // cookies and decide on Authorization.
        urlConnection.setInstanceFollowRedirects(false);

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String value = entry.getValue();
            // Entries with a null or empty value are skipped instead of being sent as empty
            // headers.
            if (!TextUtils.isEmpty(value)) {
                urlConnection.setRequestProperty(entry.getKey(), value);
            }
        }
        if (withAuthorization) {
            urlConnection.setRequestProperty("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
        }
        return urlConnection;
    }

    private static boolean isSameOrigin(URL origin, URL target) {
        return origin.getProtocol().equalsIgnoreCase(target.getProtocol())
                && origin.getHost().equalsIgnoreCase(target.getHost())
                && effectivePort(origin) == effectivePort(target);
    }

    /**
     * A URL with no explicit port takes its protocol's default, 80 for http or 443 for https.
     */
    private static int effectivePort(URL url) {
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }

    /**
     * Reading the input stream can fail on error responses; that is only logged, and the
     * connection is disconnected either way.
     */
    private void closeBodyAndDisconnect(HttpURLConnection connection) {

        if(connection == null) {
            return;
        }

        InputStream in = null;
        try {
            try {
                in = connection.getInputStream();
            } catch(IOException e) {
                SDKLog.e("HTTPUtils.closeBody - getInputStream() exception");
            }
        } finally {
            Utils.closeQuietly(in);
        }
        Utils.disconnectQuietly(connection);
    }

    private HttpURLConnection doRedirect(HttpURLConnection connection, Map<String, String> header, UserTrackingStrategy strategy) throws RequestException, IOException {
        return doRedirect(connection, header, strategy, connection.getURL());
    }

    private HttpURLConnection doRedirect(HttpURLConnection connection, Map<String, String> header, UserTrackingStrategy strategy, URL originalUrl) throws RequestException, IOException {

        String newLocation = connection.getHeaderField("Location");
        if (newLocation == null) {
            throw new RequestException("Missing Location in redirect response");
        }

        // The current connection is released before the next one is opened.
        closeBodyAndDisconnect(connection);

        URL redirectUrl = new URL(connection.getURL(), newLocation);

        connection = openGetRequest(redirectUrl, header, strategy, isSameOrigin(originalUrl, redirectUrl));
        connection.connect();

        return connection;
    }

    private void logHeaders(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            SDKLog.v(TAG, entry.getKey() + " : " + entry.getValue());
        }
    }

    private void logRequestHeaders(URLConnection connection) {
        SDKLog.v(TAG, "Request Header ------>");
        logHeaders(connection.getRequestProperties());
        SDKLog.v(TAG, "<------ Request Header");
    }

    private void logResponseHeader(URLConnection connection) {
        SDKLog.v(TAG, "Response Header ------>");
        logHeaders(connection.getHeaderFields());
        SDKLog.v(TAG, "<------ Response Header");
    }

    /**
     * Removes the cookies stored for the given URI from the default CookieHandler.
     */
    private void removeCookiesFromDefaultCookieHandler(URI uri) {

        CookieHandler cookieHandler = CookieHandler.getDefault();
        // Only a CookieManager exposes a store; any other default handler, or none, is left
        // untouched.
        if (cookieHandler instanceof CookieManager) {

            CookieStore cookieStore = ((CookieManager) cookieHandler).getCookieStore();

            if (cookieStore != null) {
                List<HttpCookie> cookies = cookieStore.get(uri);
                for (HttpCookie  cookie : cookies) {
                    cookieStore.remove(uri,cookie);
                }
            }
        }
    }
}
