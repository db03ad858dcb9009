/*
 * Static helpers shared by the screens: the download folder, DownloadManager requests, toasts, a
 * single progress dialog held across screens, launching another app by package, and a network
 * check. The one instance method uses the Context passed to the constructor.
 */
package com.sellerix.bestdownloader.allvideodownloader.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;

import java.io.File;

public class Utils {

    /**
     * The app's download folder under the public Download directory; createFile() sets it.
     */
    public static File Folder;
    /**
     * One dialog for the whole app; showProgressDialog and hideProgressDialog both work on this
     * field.
     */
    private static ProgressDialog progressDialog;
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    public static void createFile() {
        // That gives <external storage>/Download/AllVideoDownloader. mkdirs does nothing when the
        // folder already exists, and its return value is ignored.
        Folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/AllVideoDownloader");
        Folder.mkdirs();
    }

    /**
     * Hands the address to the DownloadManager, which saves it as fileName in folder and shows
     * its progress in the notifications.
     */
    public static void startDownload(String url, File folder, Context context, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        // The notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved straight to folder/fileName, so folder must be set first, for example
        // by createFile.
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        setToast(context, context.getString(R.string.download_started));
    }

    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows one progress dialog; a second call from the same screen while it shows does nothing.
     */
    public static void showProgressDialog(Activity activity) {
        // Returns early only for the same screen; a call from any other screen replaces the field
        // with a new dialog.
        if (progressDialog != null && progressDialog.isShowing() && progressDialog.getOwnerActivity() == activity) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setOwnerActivity(activity);
        progressDialog.setMessage(activity.getString(R.string.please_wait));
        progressDialog.show();
    }

    public static void hideProgressDialog(Activity activity) {
        // Dismisses whichever dialog the field holds; the activity argument is not compared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void OpenApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // null when no app with that package can be launched.
        if (intent != null) {
            context.startActivity(intent);
        } else {
            setToast(context, context.getString(R.string.app_not_available));
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // Delegates to Constants.isConnected.
        return Constants.isConnected(context);
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable(context);
    }
}
