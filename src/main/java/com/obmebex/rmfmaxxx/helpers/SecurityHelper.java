/*
 * Hashes text with SHA-1 over its UTF-8 bytes and writes the 20-byte digest as lowercase hex, 40
 * characters for any input.
 */
package com.obmebex.rmfmaxxx.helpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityHelper {

    /**
     * @return SHA-1 tekstu (UTF-8) jako 40 małych znaków szesnastkowych
     */
    public static String sha1Hash( String text ){
        try {
            byte[] digest = MessageDigest.getInstance( "SHA-1" ).digest( text.getBytes( StandardCharsets.UTF_8 ) );
            StringBuilder hex = new StringBuilder( 40 );
            for( byte b : digest )
                hex.append( String.format( "%02x", b ) );
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-1, so this case is wrapped in an
            // unchecked exception.
            throw new IllegalStateException( e );
        }
    }
}
