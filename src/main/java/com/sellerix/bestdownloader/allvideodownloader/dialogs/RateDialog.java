/*
 * A prompt asking the user to rate the app. Rate records the rating in Prefs and opens the Play
 * Store page for this package; Later closes the dialog. With finishOnClose, any close also
 * finishes the activity, whether it comes from a button or from back.
 */
package com.sellerix.bestdownloader.allvideodownloader.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.preference.Prefs;

/**
 * Rate: marks the app rated and opens its store page. Later: closes. With finishOnClose the
 * activity finishes when the dialog closes.
 */
public class RateDialog extends AlertDialog {

    public RateDialog(final Activity activity, final boolean finishOnClose) {
        super(activity);
        setTitle(R.string.app_name);
        setMessage(activity.getString(R.string.rate_message));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.rate), (dialog, which) -> {
            // Stored before the store page opens, whether or not the user actually rates there.
            Prefs.setRated(activity);
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.later), (dialog, which) -> dismiss());
        setOnDismissListener(dialog -> {
            if (finishOnClose) {
                activity.finish();
            }
        });
    }
}
