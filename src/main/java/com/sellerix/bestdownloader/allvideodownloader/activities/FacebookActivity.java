/*
 * Facebook's download screen: the shared SiteActivity flow with Facebook's title, app, file prefix
 * and site, reading the post page's og:video tags.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;

public class FacebookActivity extends SiteActivity {

    public FacebookActivity() {
        super(R.string.facebook, Constants.FACEBOOK_PACKAGE, "facebook", Constants.FACEBOOK_SITE);
    }
}
