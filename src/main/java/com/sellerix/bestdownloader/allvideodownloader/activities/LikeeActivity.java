/*
 * Likee's download screen, using SiteActivity's page fetch and og:video reading with Likee's
 * title, app, file prefix and site.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;

public class LikeeActivity extends SiteActivity {

    public LikeeActivity() {
        super(R.string.likee, Constants.LIKEE_PACKAGE, "likee", Constants.LIKEE_SITE);
    }
}
