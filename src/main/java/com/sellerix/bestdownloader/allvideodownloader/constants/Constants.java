/*
 * Holds app-wide settings: flags choosing which ad network is shown, the Android package names of
 * several social apps, and text fragments of their sites. It also offers two helpers, one checking
 * network connectivity and one checking whether an intent can be handled.
 */
package com.sellerix.bestdownloader.allvideodownloader.constants;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class  Constants {

    /**
     * Both ad flags are public, static and not final, so any code can switch them at runtime.
     */
    public static boolean SHOW_ADMOB_ADS = false;
    public static boolean SHOW_FACEBOOK_ADS = true;
    public static String INSTAGRAM_PACKAGE = "com.instagram.android";
    public static String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static String TWITTER_PACKAGE = "com.twitter.android";
    public static String TIKTOK_PACKAGE_1 = "com.zhiliaoapp.musically.go";
    public static String TIKTOK_PACKAGE_2 = "com.zhiliaoapp.musically";
    public static String LIKEE_PACKAGE = "video.like";
    public static String JOSH_PACKAGE = "com.eterno.shortvideos";
    public static String ROPOSO_PACKAGE = "com.roposo.android";
    public static String WHATSAPP_PACKAGE = "com.whatsapp";
    public static String SNACKVIDEO_PACKAGE = "com.kwai.bulldog";
    public static String SHARECHAT_PACKAGE = "in.mohalla.sharechat";
    /**
     * The first four values are domains, while the last five are bare words without a domain
     * suffix.
     */
    public static String INSTAGRAM_SITE = "instagram.com";
    public static String FACEBOOK_SITE = "facebook.com";
    public static String TWITTER_SITE = "twitter.com";
    public static String TIKTOK_SITE = "tiktok.com";
    public static String JOSH_SITE = "myjosh";
    public static String LIKEE_SITE = "likee";
    public static String ROPOSO_SITE = "roposo";
    public static String SNACKVIDEO_SITE = "snackvideo";
    public static String SHARECHAT_SITE = "sharechat";


    /**
     * Returns false when no network is active, and true both for a live connection and for one
     * that is still being set up.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    public static boolean isAvailable(Intent intent, Context context) {
        final PackageManager mgr = context.getPackageManager();
        // With MATCH_DEFAULT_ONLY, only activities that accept CATEGORY_DEFAULT are counted; an
        // empty list means nothing can start this intent implicitly.
        List<ResolveInfo> list =
                mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
