// Stand-in for the AdMob SDK (not served by any registry here): only the members the app calls.
// No ad ever loads, as there is no ad server here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays an empty view, taking no room. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
