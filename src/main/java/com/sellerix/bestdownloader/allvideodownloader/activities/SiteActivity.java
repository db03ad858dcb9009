package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;

/**
 * A site's download screen: the link field, filled from the "CopyIntent" extra or the clipboard
 * when the text names the site, and the paste, download and open-app buttons. The post's page is
 * fetched off the main thread and its og:video (else og:video:url) is downloaded; a subclass may
 * fetch the post another way.
 */
public abstract class SiteActivity extends ScreenActivity {

    public EditText editTextPasteUrl;
    private final String appPackage;
    private final String fileName;
    private final String[] sites;

    SiteActivity(int title, String appPackage, String fileName, String... sites) {
        super(R.layout.activity_site, title);
        this.appPackage = appPackage;
        this.fileName = fileName;
        this.sites = sites;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editTextPasteUrl = findViewById(R.id.editTextPasteUrl);
        findViewById(R.id.imageViewPaste).setOnClickListener(v -> pasteText());
        findViewById(R.id.imageViewDownload).setOnClickListener(v -> download());
        findViewById(R.id.imageViewOpenApp).setOnClickListener(v -> Utils.OpenApp(this, appPackage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        pasteText();
    }

    private boolean namesSite(String text) {
        for (String site : sites) {
            if (text.contains(site)) {
                return true;
            }
        }
        return false;
    }

    private void pasteText() {
        editTextPasteUrl.setText("");
        String text = getIntent().getStringExtra("CopyIntent");
        if (text == null || text.equals("")) {
            ClipData clip = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).getPrimaryClip();
            text = clip == null ? "" : String.valueOf(clip.getItemAt(0).getText());
        }
        if (namesSite(text)) {
            editTextPasteUrl.setText(text);
        }
    }

    private void download() {
        String url = editTextPasteUrl.getText().toString().trim();
        if (url.equals("")) {
            Utils.setToast(this, getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            Utils.setToast(this, getString(R.string.enter_valid_url));
        } else if (!namesSite(url)) {
            Utils.setToast(this, getString(R.string.enter_url));
        } else {
            Utils.createFile();
            Utils.showProgressDialog(this);
            fetch(url);
        }
    }

    /**
     * Fetches the post at url off the main thread, hides the progress dialog and saves its media.
     */
    void fetch(String url) {
        new getSiteDoc().execute(url);
    }

    /**
     * Downloads the media as this site's file, named by the current time in milliseconds.
     */
    void save(String media, String extension) {
        Utils.startDownload(media, Utils.Folder, this, fileName + "_" + System.currentTimeMillis() + extension);
        editTextPasteUrl.setText("");
    }

    class getSiteDoc extends AsyncTask<String, Void, Document> {

        @Override
        protected Document doInBackground(String... urls) {
            try {
                return Jsoup.connect(urls[0]).get();
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Document document) {
            Utils.hideProgressDialog(SiteActivity.this);
            if (document == null) {
                return;
            }
            String video = document.select("meta[property=\"og:video\"]").attr("content");
            if (video.equals("")) {
                video = document.select("meta[property=\"og:video:url\"]").attr("content");
            }
            if (!video.equals("")) {
                save(video, ".mp4");
            }
        }
    }
}
