// Stand-in for the AdMob SDK (not served by any registry here): only the members the app calls.
// No ad ever loads, as there is no ad server here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
