/*
 * Provides device and app facts: the app version, display names, installed-app and charging
 * checks, and above all a device identifier. The identifier comes from the Google advertising id,
 * which is cached in a static field once found. Failing that it comes from the hardware serial
 * joined with ANDROID_ID, and failing that from a random UUID stored in private shared preferences
 * and returned with a "GENERATED-" prefix. The lookup blocks, so the callback version runs it on
 * an RxJava io thread and delivers the result on the main thread, while the one-argument
 * getDeviceId runs it on the caller's thread.
 */
package com.obmebex.rmfmaxxx.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tramsun.libs.prefcompat.Pref;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;
import java.util.concurrent.Callable;

public class DeviceHelper {

    private static String DEVICE_ID;
    private static String uniqueID = null;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    /**
     * Pobierz wersję aplikacji
     * @param context kontext aplikacji
     * @param packageName nazwa pakietu
     * @return wersję dająca się ustałoć
     */
    public static String getAppVersion( Context context, String packageName ){

        PackageManager manager = context.getPackageManager();

        try {
            // A package that is not installed gives "0.0" instead of an exception.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0.0";
        }
    }


    public static String getDeviceId( Context context ){
        return DeviceHelper.getAdvertisingId( context );
    }

    private static String getBuildId( Context c ) {
        String androidBuildId;
        String deviceId;
        // Each source is read in its own try, so a failure in one still leaves the other to use.
        try {
            androidBuildId = Build.SERIAL;
        }
        catch (Exception e) { androidBuildId = null; }
        try {
            deviceId = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) { deviceId = null; }

        try {
            // Null is returned only when both sources are empty; otherwise both are joined, so a
            // null serial with ANDROID_ID "abc" gives "null-abc".
            if ( TextUtils.isEmpty(androidBuildId) && TextUtils.isEmpty(deviceId) ) {
                return null;
            }else{
                return androidBuildId + "-" + deviceId;
            }
        }
        catch (Exception e) {
            return null;
        }
    }

    public static String getBetterDeviceName( Context c ){
        // A name saved under PREF_DEVICE_NAME wins over every lookup; this method never writes
        // that key.
        String properName = Pref.get( "PREF_DEVICE_NAME", "");
        if( !properName.isEmpty() ) return properName;

        try {
            // Tries the global device name first and then the Bluetooth name; a name that is found
            // gets the manufacturer added in front.
            properName = Settings.Global.getString(c.getContentResolver(), "device_name");
            if (TextUtils.isEmpty(properName)) {
                properName = Settings.Secure.getString(
                        c.getContentResolver(), "bluetooth_name");
            }
            if (!TextUtils.isEmpty(properName)) {
                properName = Build.MANUFACTURER + " " + properName;
            }
        } catch (Throwable t) {
            if (TextUtils.isEmpty(properName)) {
                properName = Build.MANUFACTURER + " " + Build.MODEL;
            }
            throw t;
        }

        // When both settings are empty, the name falls back to manufacturer and model.
        if (TextUtils.isEmpty(properName)) {
            properName = Build.MANUFACTURER + " " + Build.MODEL;
        }

       return properName;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive: manufacturer "samsung" with model "SM-X" gives
        // "Samsung SM-X", and a model that already starts with the manufacturer is returned alone,
        // capitalized.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Sprawdź czy aplikacja jest zainstalowana
     */
    public static boolean isAppInstalled( Context context, String applicationPackageName ){
        try {
            PackageManager packageManager = context.getPackageManager();
            // Throws NameNotFoundException for a missing package, which is mapped to false.
            packageManager.getApplicationInfo(applicationPackageName, 0 );
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Czy urządzenie jest podłączone do zasilania
     */
    private static boolean isPowerConnected( Context context ){
        try {
            // Registering a null receiver returns the last ACTION_BATTERY_CHANGED sticky intent
            // without subscribing; if that intent is null, the exception is caught and the result
            // is false.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_NOT_EXPORTED);
            int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

            boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;

            // USB, AC and wireless power count as connected; -1 (no extra) and 0 (on battery) do
            // not.
            if(usbCharge || acCharge || chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS )
                return true;

            return false;
        }catch( Exception e ) {
            return false;
        }
    }

    public static void getDeviceId(final Context applicationContext, final IDeviceId deviceIdResult) {
        // The lookup runs off the main thread because fetching the advertising id blocks.
        Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return getAdvertisingId( applicationContext );
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                if( null != deviceIdResult )
                    deviceIdResult.onDeviceIdResult( s );
            }

            // On error the callback is never called.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private synchronized static String getAdvertisingId(Context context){
        // Only a real advertising id is cached; fallback ids are not stored in DEVICE_ID, so later
        // calls try the advertising id again.
        if ( !TextUtils.isEmpty(DEVICE_ID)) return DEVICE_ID;

        String id = "";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo( context );
            id = adInfo.getId();
            DEVICE_ID = id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty id or a failed lookup switches to the serial/ANDROID_ID fallback.
        return TextUtils.isEmpty(id) ? getDeviceIdMarshmallow(context) : id;
    }

    private static String getDeviceIdMarshmallow( Context context ){

        String id = getBuildId( context );
        if (id == null) {
            // Reached only when both the serial and ANDROID_ID are empty.
            return "GENERATED-" + getGeneratedUniqId( context );
        }else return id;
    }

    private synchronized static String getGeneratedUniqId( Context context ){

        // Checks memory, then preferences, then creates a new UUID. commit() writes synchronously,
        // so the id is saved before it is returned and stays the same across restarts.
        if ( uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.commit();
            }
        }
        return uniqueID;
    }
}
