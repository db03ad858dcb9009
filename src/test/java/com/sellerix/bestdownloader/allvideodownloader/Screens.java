package com.sellerix.bestdownloader.allvideodownloader;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: starting screens, following them, and waiting for background work. */
final class Screens {

    static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent link(String link) {
        return new Intent().putExtra("CopyIntent", link);
    }

    /** The next intent the activity started, past the system's permission requests. */
    static Intent next(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** The list with that id, laid out so that its rows can be read and tapped. */
    static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        return list;
    }

    static void copy(String text) {
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", text));
    }

    static String opened(Activity activity) {
        Intent next = next(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Runs the main looper until no progress dialog shows; fails if one stays. */
    static void awaitFetch() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean showing = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                showing |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
            if (!showing) {
                return;
            }
        }
        throw new AssertionError("a progress dialog stays on screen");
    }

    /** The address and the saved file of the last download request, or null. */
    static String[] lastDownload() {
        ShadowDownloadManager downloads = downloads();
        if (downloads.getRequestCount() == 0) {
            return null;
        }
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        return new String[]{shadowOf(request).getUri().toString(), shadowOf(request).getDestination().getPath()};
    }
}
