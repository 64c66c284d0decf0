/*
 * Converts server string values into Android values: hex colours, "1"/"0" flags and HTML text
 * turned into plain text.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

public class ConvertsHelper {

    public static int stringColorToInt( String color ){

        // Only the exact #RRGGBB form passes; "#ff0000" gives red, while "#f00" or "#80FF0000"
        // give white. color must not be null.
        if( true == color.matches("^#([A-Fa-f0-9]{6})$") )
            return Color.parseColor( color );

        return Color.WHITE;
    }

    public static boolean stringToBool( String stringBool ){
        // Only "1" after trimming counts as true; null, "", "0" or "true" give false.
        return !TextUtils.isEmpty( stringBool ) && stringBool.trim().equals("1");
    }

    public static String boolToString( Boolean boolValue ){
        return boolValue ? "1" : "0";
    }

    public static String fromHtml( String text ){

        if( text == null ) return "";

        return  Html.fromHtml( text,Html.FROM_HTML_MODE_LEGACY ).toString();
    }
}
