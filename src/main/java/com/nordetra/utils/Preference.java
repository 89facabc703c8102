/*
 * Wraps the app's default SharedPreferences with typed getters and setters, one string key per
 * setting. Each setter writes through commit(), so the value has been written synchronously by the
 * time it returns. The ask-permissions pair stores a day stamp, and askPermissions compares it
 * with today to allow one prompt per calendar day.
 */
package com.nordetra.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.nordetra.DiariosApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Preference {

    private SharedPreferences preferences;

    public Preference(){
        preferences = PreferenceManager.getDefaultSharedPreferences(DiariosApplication.get().getAppContext());
    }

    /********************* ASK PERMISSIONS ****************************************************************/

    public String getLastDayWeAskPermissions(){
        // The stored value is a yyyyMMdd day stamp. It is empty when nothing has been written or
        // after resetAskPermissions.
        return preferences.getString("Preference ask permissions location", "");
    }
    public void updateLastDayWeAskPermissions(){
        // The stamp uses the device's default time zone, so "today" here follows the local
        // calendar day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String currentDate = format.format(new Date());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Preference ask permissions location", currentDate);
        editor.commit();
    }
    /**
     * Returns true unless the stored stamp equals today's stamp. An empty stored value never
     * matches, so a fresh install or a reset always returns true.
     */
    public boolean askPermissions(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String currentDate = format.format(new Date());
        return !currentDate.equals(getLastDayWeAskPermissions());
    }
    public void resetAskPermissions(){
        SharedPreferences.Editor editor = preferences.edit();
        // Writing an empty stamp makes askPermissions return true again on the same day.
        editor.putString("Preference ask permissions location", "");
        editor.commit();
    }

    /********************* VERSION ****************************************************************/

    public int getLastAppVersion(){
        return preferences.getInt("PREFERENCE_LAST_NEWS_VERSION", 0);
    }
    public void updateAppVersion(){
        SharedPreferences.Editor editor = preferences.edit();
        // Writes the constant 1, so getLastAppVersion only ever reads 0 (never written) or 1.
        editor.putInt("PREFERENCE_LAST_NEWS_VERSION", 1);
        editor.commit();
    }

    /********************* Terms ****************************************************************/


    public int getTermsVersion(){
        // Returns -1 when no terms version has been stored yet.
        return preferences.getInt("Preference terms version", -1);
    }
    public void setTermsVersion(int version){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("Preference terms version", version);
        editor.commit();
    }

    /********************* Marquee ****************************************************************/


    public boolean getMarqueeOn(){
        // The defaults when a key is absent are: marquee on, gesture navigation on, external
        // browser off, and breaking-news images on.
        return preferences.getBoolean("Preference marquee on", true);
    }
    public void setMarqueeOn(boolean isActive){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Preference marquee on", isActive);
        editor.commit();
    }

    /********************* navigation with gestures ****************************************************************/


    public boolean getNavigationWithGestures(){
        return preferences.getBoolean("Preference navigation with gestures", true);
    }
    public void setNavigationWithGestures(boolean isActive){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Preference navigation with gestures", isActive);
        editor.commit();
    }

    /********************* external browser ****************************************************************/


    public boolean getExternalBrowser(){
        return preferences.getBoolean("Preference external browser", false);
    }
    public void setExternalBrowser(boolean isActive){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Preference external browser", isActive);
        editor.commit();
    }

    /********************* breaking news show Images ****************************************************************/


    public boolean getBreakingNewsShowImages(){
        return preferences.getBoolean("Preference breaking news show images", true);
    }
    public void setBreakingNewsShowImages(boolean isActive){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Preference breaking news show images", isActive);
        editor.commit();
    }

    /********************* interstitial ad quantity ****************************************************************/
    public int getInterAdQuantity(){
        // The counter reads 0 until something is stored.
        return preferences.getInt("Preference inter ad quantity", 0);
    }

    public void setInterAdQuantity(int count){
        SharedPreferences.Editor editor = preferences.edit();
        // Negative counts are clamped, so setInterAdQuantity(-3) stores 0.
        if(count < 0)
            count = 0;
        editor.putInt("Preference inter ad quantity", count);
        editor.commit();
    }
}
