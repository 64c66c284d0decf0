/*
 * Static helpers that start other apps through implicit intents: store pages, a mail chooser, a
 * share chooser and a plain address viewer. Both store helpers go through goToInternetAddress.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentHelper {

    /**
     * Strona wydawcy w sklepie
     */
    public static void showAllDeveloperApps( Context context ){
        goToInternetAddress( context, "market://search?q=pub:Obmebex" );
    }

    /**
     * Strona aplikacji w sklepie
     */
    public static void rateMyApp( Context context ){
        // The package name is the app's store id; the market scheme is handled by an installed
        // store app.
        goToInternetAddress( context, "market://details?id=" + context.getPackageName() );
    }

    public static void ActionSendMail( Context context, String subject, String text, String chooserTitle, String to ){
        // ACTION_SENDTO with a mailto address limits the chooser to mail apps; EXTRA_EMAIL repeats
        // the recipient.
        Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.parse( "mailto:" + to ) );
        intent.putExtra( Intent.EXTRA_EMAIL, new String[]{ to } );
        intent.putExtra( Intent.EXTRA_SUBJECT, subject );
        intent.putExtra( Intent.EXTRA_TEXT, text );
        context.startActivity( Intent.createChooser( intent, chooserTitle ) );
    }

    public static void ActionSend( Context context, String text, String link, String chooserTitle ){
        Intent intent = new Intent( Intent.ACTION_SEND );
        intent.setType( "text/plain" );
        // The text and the link go on separate lines of one plain-text message.
        intent.putExtra( Intent.EXTRA_TEXT, text + "\n" + link );
        context.startActivity( Intent.createChooser( intent, chooserTitle ) );
    }

    public static void goToInternetAddress( Context context, String url ){
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
        // NEW_TASK lets callers start this from a non-activity context, such as the application
        // context.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity( intent );
    }
}
