/*
 * SnackVideo's download screen. A link is accepted when it contains either the SnackVideo site or
 * "sck.io", and is fetched through SiteActivity's og:video reading.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;

public class SnackVideoActivity extends SiteActivity {

    public SnackVideoActivity() {
        super(R.string.snackvideo, Constants.SNACKVIDEO_PACKAGE, "snackvideo", Constants.SNACKVIDEO_SITE, "sck.io");
    }
}
