/*
 * Reads and writes the rate prompt's state in the "prefs" SharedPreferences, kept apart from the
 * "push" file that holds the theme. The rated flag is false until setRated, and the counter starts
 * at 0.
 */
package com.sellerix.bestdownloader.allvideodownloader.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rate prompt's state: whether the user rated the app, and how often the home screen resumed.
 */
public class Prefs {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static boolean isRated(Context context) {
        return preferences(context).getBoolean("rated", false);
    }

    public static void setRated(Context context) {
        preferences(context).edit().putBoolean("rated", true).apply();
    }

    public static int getCounter(Context context) {
        return preferences(context).getInt("counter", 0);
    }

    public static void increateCounter(Context context) {
        // Reads the value, then writes it back with apply, so each call raises the stored count by
        // one, for example from 0 to 1.
        preferences(context).edit().putInt("counter", getCounter(context) + 1).apply();
    }
}
