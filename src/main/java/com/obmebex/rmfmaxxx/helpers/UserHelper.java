package com.obmebex.rmfmaxxx.helpers;

import android.text.TextUtils;

import com.thefinestartist.utils.preferences.Pref;

/**
 * Zalogowany użytkownik: to, co zapisuje ConnectLoginTask.
 */
public class UserHelper {

    public static boolean isLogged(){
        return !TextUtils.isEmpty( getLogin() );
    }

    public static String getLogin(){
        return Pref.get( "PREF_LOGIN", "" );
    }

    /**
     * Hasło w postaci zahaszowanej, tak jak wysyła je logowanie.
     */
    public static String getPasss(){
        return Pref.get( "PREF_PASS", "" );
    }

    public static boolean isFacebook(){
        return Pref.get( "PREF_FACEBOOK", false );
    }
}
