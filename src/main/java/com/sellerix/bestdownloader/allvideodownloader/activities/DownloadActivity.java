/*
 * Shows the files in Utils.Folder through FilesActivity and, on a tap, asks the system for an app
 * that can view the file, giving that app read access through a content URI.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

import java.io.File;

/**
 * The downloads gallery: lists the files in the app's folder; a tap opens one in a viewer app.
 */
public class DownloadActivity extends FilesActivity {

    public DownloadActivity() {
        super(R.layout.activity_download, R.string.downloads);
    }

    @Override
    File folder() {
        return Utils.Folder;
    }

    @Override
    public void getPosition(int position, File file) {
        // Everything after the last dot: "josh_1.mp4" gives "mp4", which maps to "video/mp4". A
        // name with no dot gives -1 + 1 = 0, so the whole name is looked up as the extension.
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        // The authority, package name + ".provider", must match a FileProvider declared for this
        // folder, or getUriForFile throws.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no installed app can view the type, a toast is shown instead of a crash.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Utils.setToast(this, getString(R.string.app_not_available));
        }
    }
}
