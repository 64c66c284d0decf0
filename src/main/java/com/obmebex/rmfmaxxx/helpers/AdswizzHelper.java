/*
 * Holds the ad server host, installation id and player id as public, non-final static strings.
 */
package com.obmebex.rmfmaxxx.helpers;

public class AdswizzHelper {

    public static String ADSWIZZ_SERVER = "demo.deliveryengine.adswizz.com";
    public static String INSTALLATION_ID = "YOUR_ADSWIZZ_INSTALLATION_ID";
    public static String PLAYER_ID = "YOUR_ADSWIZZ_PLAYER_ID";
}
