// Stand-in for the Facebook Audience Network SDK (not served by any registry here): only the
// members the app calls. No ad ever loads, as there is no ad server here.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
