/*
 * Blocking HTTP helpers plus connectivity checks. downloadTextFile and performPostCall open an
 * HttpURLConnection with connect and read timeouts of 15 seconds each, then end in readResponse.
 * readResponse rejects any non-2xx code, reads the body as UTF-8 and disconnects in every case.
 * downloadTextFile turns any failure into null, while performPostCall passes the IOException to
 * its caller.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.thefinestartist.utils.content.Ctx;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class InternetHelper {

    /**
     * Milliseconds; used as both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Pobierz plik tekstowy
     * @return treść pliku albo null, gdy pobranie się nie udało
     */
    public static String downloadTextFile( String url ){
        // Catches every Exception, including a malformed URL, a timeout or the non-2xx
        // IOException, and returns null.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL( url ).openConnection();
            connection.setConnectTimeout( TIMEOUT );
            connection.setReadTimeout( TIMEOUT );
            return readResponse( connection );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wyślij formularz metodą POST
     * @return treść odpowiedzi; wyjątek, gdy serwer odpowie błędem
     */
    public static String performPostCall( String url, Map<String, String> params ) throws IOException {
        // Builds the form body, e.g. {a: "x y", b: null} gives "a=x+y&b=". URLEncoder turns spaces
        // into '+', a null value becomes empty, and the pair order follows the map's iteration
        // order.
        StringBuilder form = new StringBuilder();
        for( Map.Entry<String, String> param : params.entrySet() ){
            if( form.length() > 0 ) form.append('&');
            form.append( URLEncoder.encode( param.getKey(), "UTF-8" ) ).append('=');
            form.append( URLEncoder.encode( param.getValue() == null ? "" : param.getValue(), "UTF-8" ) );
        }

        HttpURLConnection connection = (HttpURLConnection) new URL( url ).openConnection();
        connection.setConnectTimeout( TIMEOUT );
        connection.setReadTimeout( TIMEOUT );
        connection.setRequestMethod( "POST" );
        // Allows getOutputStream; try-with-resources closes the stream before the response is
        // read.
        connection.setDoOutput( true );
        connection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8" );
        try ( OutputStream out = connection.getOutputStream() ) {
            out.write( form.toString().getBytes( StandardCharsets.UTF_8 ) );
        }
        return readResponse( connection );
    }

    private static String readResponse( HttpURLConnection connection ) throws IOException {
        try {
            // getResponseCode sends the request if it has not been sent yet.
            int code = connection.getResponseCode();
            // For example, 404 or 304 throw, while 204 passes and returns an empty body.
            if( code < 200 || code > 299 )
                throw new IOException( "HTTP " + code + " " + connection.getURL() );
            try ( InputStream in = connection.getInputStream() ) {
                return IOUtils.toString( in, StandardCharsets.UTF_8 );
            }
        } finally {
            // In finally, so the connection is released after the thrown IOException too.
            connection.disconnect();
        }
    }

    public static boolean isInternet(){
        // Uses the application context, so it can be called without an activity.
        NetworkInfo info = getActiveNetwork( Ctx.getApplicationContext() );
        return info != null && info.isConnected();
    }

    public static boolean isInternetWithToast( Context context ){
        if( isInternet() ) return true;
        Toast.makeText( context, "Brak połączenia z internetem", Toast.LENGTH_LONG ).show();
        return false;
    }

    public static boolean isWiFi( Context context ){
        NetworkInfo info = getActiveNetwork( context );
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork( Context context ){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        // Null when no network is active; every caller checks for null before using it.
        return manager.getActiveNetworkInfo();
    }
}
