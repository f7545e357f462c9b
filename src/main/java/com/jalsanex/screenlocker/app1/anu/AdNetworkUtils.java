/*
 * Static helpers and shared ad settings: a connectivity check and a converter from a JSON array to
 * a typed Java array. interstitialTypes and bannerTypes start with built-in names, and
 * ActivityAdvice replaces them with lists from a Parse record and also stores them.
 */
package com.jalsanex.screenlocker.app1.anu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Array;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AdNetworkUtils {
    public static String[] interstitialTypes = new String[]{"AdMob", "StartApp", "MobileCore", "Tappx", "AirPush", "MobeLeader"};
    public static String[] bannerTypes = new String[]{"AdMob", "StartApp"};
    public static int priority = 1;
    public static int retryCount = 0;
    public static int failCount = 0;

    /**
     * Returns false when there is no active network or it is not both available and connected.
     */
    public static boolean isConnected(Context context, boolean wifiOnly) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null && ni.isAvailable() && ni.isConnected()) {
            if(wifiOnly) {
                // With wifiOnly set, a mobile connection returns false.
                if(ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                }
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates an array of arrayClass with length count by reflection and copies the items into it.
     * A null input returns null, not an empty array. If get throws, the loop stops early and the
     * trailing slots stay null. An element whose type does not fit arrayClass makes toArray throw
     * ArrayStoreException.
     */
    public static <T> T[] jsonArrayToArray(JSONArray jsonArray, Class<?> arrayClass) {
        Object[] objArr = null;
        ArrayList<Object> list = new ArrayList();
        if(jsonArray != null) {
            int count = jsonArray.length();

            for(int i = 0; i < count; ++i) {
                try {
                    list.add(jsonArray.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }

            objArr = (Object[])Array.newInstance(arrayClass, count);
            list.toArray(objArr);
        }

        return (T[])objArr;
    }
}
