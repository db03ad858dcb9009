// Stand-in for the Facebook Audience Network SDK (not served by any registry here): only the
// members the app calls. No ad ever loads, as there is no ad server here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays an empty view, taking no room. */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
