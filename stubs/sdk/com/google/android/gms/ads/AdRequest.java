// Stand-in for the AdMob SDK (not served by any registry here): only the members the app calls.
// No ad ever loads, as there is no ad server here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
