/*
 * Runs the TikTok download screen. It fills the URL field from the CopyIntent extra handed over by
 * other screens or from the clipboard, then passes the link to CommonAPI.setTiktokVideo, whose
 * result arrives in tiktokObserver and starts the file download. Text from a share intent that
 * matches another supported site is sent to that site's screen once storage permissions are held.
 * Request codes carry the chosen target through the permission dialog, and every one of those
 * routes finishes this screen. Banner and interstitial ads from AdMob or Facebook are set up
 * unless the user is pro. Shared fields such as videoUrl, CopyValue and tikTokActivity carry state
 * between the click handlers, the async tasks and the observer.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.api.CommonAPI;
import com.sellerix.bestdownloader.allvideodownloader.api.data.TiktokModel;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import io.reactivex.observers.DisposableObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Implements OnClickListener so that a single onClick switch handles the eight site tiles wired in
 * initViews. The other buttons use their own lambdas instead.
 */
public class TikTokActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView imageViewOpenTikTok, imageViewPaste, imageViewDownload;
    public EditText editTextPasteUrl;
    public LinearLayout linearLayoutInstagram, linearLayoutFacebook, linearLayoutTwitter,
            linearLayoutWhastapp, linearLayoutRoposo, linearLayoutLikee, linearLayoutShareChat,
            linearLayoutSnackVideo;
    /**
     * Reference to this screen that is set in onCreate and again in onResume. It serves as the
     * Context for permission checks, intents, toasts and progress dialogs, including inside the
     * async tasks and the observer.
     */
    TikTokActivity tikTokActivity;
    /**
     * Storage permissions checked together in checkPermissions. Any that are missing are requested
     * in one dialog under a single request code.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private ClipboardManager clipboardManager;
    /**
     * CopyKey holds the last intent extra key examined. CopyValue is what the start methods
     * forward under the CopyIntent extra; it takes the value of an EXTRA_TEXT extra and is blanked
     * for any other key.
     */
    String CopyKey = "", CopyValue = "";
    /**
     * Read by the page-parsing task to choose between downloading the scraped address as it is and
     * resolving it through getDownloadLink. The download button sets it to false before each
     * request.
     */
    boolean isWithWaternark = true;
    /**
     * Address shared between the page-parsing task, which sets it, and getDownloadLink, which
     * reads it and clears it after starting the download.
     */
    private String videoUrl;
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAd;
    public AdView adViewAdMob;
    private com.facebook.ads.AdView adViewFacebook;
    boolean isDark;
    /**
     * Clipboard read by pasteText. It is assigned at the end of initViews and again in onResume,
     * just before each paste.
     */
    private ClipboardManager clipBoard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView so that the inflated
        // views use it. The dark flag comes from the push preferences file and defaults to the
        // light theme.
        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", false);
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThem_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tik_tok);


        // Set before initViews because the intent handling there already uses it as a Context and
        // may start another screen.
        tikTokActivity = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.tiktok));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Assigned before initViews so that the API client exists before any button can trigger
        // setVideoDownload.
        commonAPI = CommonAPI.getInstance(tikTokActivity);
        Utils.createFile();
        initViews();
        // Pro users get no ad objects at all. interstitial and interstitialAd then stay null, and
        // the null checks in the download click skip showing them.
        if (!HomeActivity.isPro) {
            interstitialAdMobAds();
            interstitialFacebookAds();
            adsViews();
        }
    }

    /**
     * AdMob is preferred. The Facebook banner loads only when the AdMob flag is off and the
     * Facebook flag is on; with both flags off, no banner is added to either container.
     */
    private void adsViews() {
        if (Constants.SHOW_ADMOB_ADS) {
            adViewAdMob = new AdView(this);
            adViewAdMob.setAdUnitId(getString(R.string.admob_banner_id));
            adViewAdMob.setAdSize(getAdSize(this));
            FrameLayout frameLayout = findViewById(R.id.admob_banner_Container);
            frameLayout.addView(adViewAdMob);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewAdMob.loadAd(adRequest);
        } else {
            if (Constants.SHOW_FACEBOOK_ADS) {
                adViewFacebook = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                FrameLayout frameLayout = findViewById(R.id.fb_banner_Container);
                frameLayout.addView(adViewFacebook);
                adViewFacebook.loadAd();

            }
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392.
     */
    private static com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depends on the orientation (landscape or portrait).
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

    }

    /**
     * Starts the Mobile Ads SDK and loads one interstitial. Every listener callback is empty, so
     * nothing here loads it again after it has been shown or has failed.
     */
    public void interstitialAdMobAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_inter_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            public void onAdFailedToLoad(int errorcode) {

            }

            public void onAdOpened() {
            }

            public void onAdClicked() {

            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {

            }

        });
    }

    /**
     * Loads the Facebook interstitial at once and again each time it is dismissed. A later
     * download click can then find isAdLoaded true and show a fresh one.
     */
    private void interstitialFacebookAds() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Only the Facebook interstitial is released here. The null check covers pro users, for
        // whom it is never created.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Refreshes the self reference and the clipboard, then refills the URL field every time
        // the screen returns. pasteText clears the field first, so any text typed before leaving
        // is replaced or removed.
        super.onResume();
        tikTokActivity = this;
        clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pasteText();
    }

    /**
     * Binds the views and tile listeners, passes any shared intent text on, asks for storage
     * access, and wires the open, paste and download buttons. The screen can finish partway
     * through here when shared text matches another site.
     */
    private void initViews() {
        imageViewOpenTikTok = findViewById(R.id.imageViewOpenTikTok);
        imageViewPaste = findViewById(R.id.imageViewPaste);
        imageViewDownload = findViewById(R.id.imageViewDownload);
        editTextPasteUrl = findViewById(R.id.editTextPasteUrl);
        linearLayoutInstagram = findViewById(R.id.linearLayoutInstagram);
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        linearLayoutTwitter = findViewById(R.id.linearLayoutTwitter);
        linearLayoutWhastapp = findViewById(R.id.linearLayoutWhatsapp);
        linearLayoutRoposo = findViewById(R.id.linearLayoutRoposo);
        linearLayoutLikee = findViewById(R.id.linearLayoutLikee);
        linearLayoutShareChat = findViewById(R.id.linearLayoutShareChat);
        linearLayoutSnackVideo = findViewById(R.id.linearLayoutSnackVideo);

        linearLayoutTwitter.setOnClickListener(this);
        linearLayoutInstagram.setOnClickListener(this);
        linearLayoutFacebook.setOnClickListener(this);
        linearLayoutWhastapp.setOnClickListener(this);
        linearLayoutRoposo.setOnClickListener(this);
        linearLayoutLikee.setOnClickListener(this);
        linearLayoutShareChat.setOnClickListener(this);
        linearLayoutSnackVideo.setOnClickListener(this);
        clipboardManager = (ClipboardManager) tikTokActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Every extra up to EXTRA_TEXT is treated as possible link text, and the loop ends there.
        // Only an EXTRA_TEXT key keeps its value to forward on; any other key forwards an empty
        // string. If a value matches another site, setTextLink may start that site's screen and
        // finish this one while the loop is still running.
        if (tikTokActivity.getIntent().getExtras() != null) {
            for (String key : tikTokActivity.getIntent().getExtras().keySet()) {
                CopyKey = key;
                String value = tikTokActivity.getIntent().getExtras().getString(CopyKey);
                if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                    CopyValue = tikTokActivity.getIntent().getExtras().getString(CopyKey);
                    setTextLink(value);
                    break;
                } else {
                    CopyValue = "";
                    setTextLink(value);

                }

            }
        }

        //Check Permission
        if (Build.VERSION.SDK_INT >= 23) {
            // Code 0 matches no target in checkPermissions or in onRequestPermissionsResult. It
            // only asks for storage access up front and never starts a screen.
            checkPermissions(0);
        }

        //Open Tik Tok App
        imageViewOpenTikTok.setOnClickListener(v -> {
            // Two package names are tried in order. The first one that has a launch intent is
            // started; if neither does, a toast reports that the app is unavailable.
            Intent intent = tikTokActivity.getPackageManager().getLaunchIntentForPackage(Constants.TIKTOK_PACKAGE_1);
            Intent intent1 = tikTokActivity.getPackageManager().getLaunchIntentForPackage(Constants.TIKTOK_PACKAGE_2);
            if (intent != null) {
                tikTokActivity.startActivity(intent);
            } else {
                if (intent1 != null) {
                    tikTokActivity.startActivity(intent1);
                } else {
                    Utils.setToast(tikTokActivity, getResources().getString(R.string.app_not_available));
                }
            }

        });

        //Paste Link
        imageViewPaste.setOnClickListener(v -> {
            pasteText();
        });

        imageViewDownload.setOnClickListener(v -> {
            // Cleared before validation, although the API path that follows does not read this
            // flag.
            isWithWaternark = false;

            String url = editTextPasteUrl.getText().toString();
            // Empty text and text that fails Patterns.WEB_URL each get their own toast. Only a
            // matching URL reaches getTikTokData, which also requires the tiktok marker.
            if (url.equals("")) {
                Utils.setToast(tikTokActivity, getResources().getString(R.string.enter_url));
            } else {
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    getTikTokData();
                    // The interstitial is shown right after the request starts, not after it
                    // completes, and only if it has already loaded. AdMob takes priority over
                    // Facebook, as in adsViews.
                    if (Constants.SHOW_ADMOB_ADS) {
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    } else {
                        if (Constants.SHOW_FACEBOOK_ADS) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                } else {
                    Utils.setToast(tikTokActivity, getResources().getString(R.string.enter_valid_url));
                }
            }
        });

        clipBoard = (ClipboardManager) tikTokActivity.getSystemService(Context.CLIPBOARD_SERVICE);


    }


    @Override
    public void onClick(View v) {
        // Each tile maps to a fixed request code that checkPermissions and
        // onRequestPermissionsResult map back to one start method. From API 23 the target starts
        // only once storage permission is held; older versions grant permissions at install time,
        // so the target starts directly.
        switch (v.getId()) {
            case R.id.linearLayoutTwitter:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(106);
                } else {
                    startTwitterActivity();

                }
                break;

            case R.id.linearLayoutInstagram:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(101);
                } else {
                    startInstagramActivity();

                }
                break;

            case R.id.linearLayoutWhatsapp:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(102);
                } else {
                    startWhatsappActivity();

                }
                break;

            case R.id.linearLayoutFacebook:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(104);
                } else {
                    startFacebookActivity();

                }
                break;

            case R.id.linearLayoutRoposo:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(108);
                } else {
                    startRoposoActivity();

                }
                break;

            case R.id.linearLayoutLikee:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(100);
                } else {
                    startLikeeActivity();

                }
                break;

            case R.id.linearLayoutShareChat:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(107);
                } else {
                    startShareChatActivity();

                }
                break;

            case R.id.linearLayoutSnackVideo:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(109);
                } else {
                    startSnackVideoActivity();

                }
                break;


        }
    }

    /**
     * Routes text to the first site whose marker it contains, checked in this fixed order, so text
     * holding two markers goes to the earlier one. Text that matches none leaves this screen
     * showing. A null argument throws inside the try and is only logged.
     */
    private void setTextLink(String CopiedText) {
        try {
            //Clip Data
            if (CopiedText.contains(Constants.LIKEE_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(100);
                } else {
                    startLikeeActivity();
                }
            } else if (CopiedText.contains(Constants.INSTAGRAM_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(101);
                } else {
                    startInstagramActivity();
                }
            } else if (CopiedText.contains(Constants.FACEBOOK_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(104);
                } else {
                    startFacebookActivity();
                }
            } else if (CopiedText.contains(Constants.TWITTER_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(106);
                } else {
                    startTwitterActivity();
                }
            } else if (CopiedText.contains(Constants.SHARECHAT_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(107);
                } else {
                    startShareChatActivity();
                }
            } else if (CopiedText.contains(Constants.ROPOSO_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(108);
                } else {
                    startRoposoActivity();
                }
            } else if (CopiedText.contains(Constants.SNACKVIDEO_SITE) || CopiedText.contains("sck.io")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(109);
                } else {
                    startSnackVideoActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the storage permissions not yet granted. If any are missing, it requests them under
     * requestCode and returns false, leaving navigation to onRequestPermissionsResult. Otherwise
     * it starts the target for that code at once and returns true; for example, code 101 with both
     * permissions granted calls startInstagramActivity immediately.
     */
    private boolean checkPermissions(int requestCode) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(tikTokActivity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(tikTokActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), requestCode);
            return false;
        } else {
            if (requestCode == 100) {
                startLikeeActivity();
            } else if (requestCode == 101) {
                startInstagramActivity();
            } else if (requestCode == 102) {
                startWhatsappActivity();
            } else if (requestCode == 104) {
                startFacebookActivity();
            } else if (requestCode == 106) {
                startTwitterActivity();
            } else if (requestCode == 107) {
                startShareChatActivity();
            } else if (requestCode == 108) {
                startRoposoActivity();
            } else if (requestCode == 109) {
                startSnackVideoActivity();
            }
            return true;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen rather than navigating to a parent activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, so the target starts when the first requested
        // permission is granted. Code 0, or a denial of that first permission, leaves the user on
        // this screen. The permissions parameter shadows the field of the same name.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLikeeActivity();
            }
            return;
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startInstagramActivity();
            }
            return;
        } else if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWhatsappActivity();
            }
            return;
        } else if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFacebookActivity();
            }
            return;
        } else if (requestCode == 106) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startTwitterActivity();
            }
            return;
        } else if (requestCode == 107) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startShareChatActivity();
            }
            return;
        } else if (requestCode == 108) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRoposoActivity();
            }
            return;
        } else if (requestCode == 109) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSnackVideoActivity();
            }
            return;
        }
    }


    //Start Likee Activity
    public void startLikeeActivity() {
        // Each start method passes CopyValue under the CopyIntent extra and finishes this screen,
        // so pressing back from the target does not return here.
        Intent intent = new Intent(tikTokActivity, LikeeActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    //Start Instagram Activity
    public void startInstagramActivity() {
        Intent intent = new Intent(tikTokActivity, InstagramActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    //Start Whatsapp Activity
    public void startWhatsappActivity() {
        // This target alone receives no CopyIntent extra.
        Intent intent = new Intent(tikTokActivity, WhatsappActivity.class);
        startActivity(intent);
        finish();
    }

    //Start Facebook Activity
    public void startFacebookActivity() {
        Intent intent = new Intent(tikTokActivity, FacebookActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    //Start Twitter Activity
    public void startTwitterActivity() {
        Intent intent = new Intent(tikTokActivity, TwitterActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    //Start Roposo Activity
    public void startRoposoActivity() {
        Intent intent = new Intent(tikTokActivity, RoposoActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    //Start ShareChat Activity
    public void startShareChatActivity() {
        Intent intent = new Intent(tikTokActivity, ShareChatActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    //Start SnackVideo Activity
    public void startSnackVideoActivity() {
        Intent intent = new Intent(tikTokActivity, SnackVideoActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    //get Download Link Async Task
    public class getDownloadLink extends AsyncTask<String, String, String> {
        /**
         * Stays null only if the lookup throws, which cannot happen here because withoutWatermark
         * catches everything and returns an empty string on failure.
         */
        String resp;

        private getDownloadLink() {
        }

        /**
         * Ignores its parameters and resolves the shared videoUrl field through withoutWatermark
         * on a background thread.
         */
        @Override
        public String doInBackground(String... params) {
            try {
                resp = withoutWatermark(videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread. It starts a download named tiktok_ followed by the
            // millisecond clock value and .mp4, then clears videoUrl and the field. Any exception,
            // including one caused by an empty result, becomes an error toast.
            try {
                Utils.startDownload(result, Utils.Folder, tikTokActivity, "tiktok_" + System.currentTimeMillis() + ".mp4");
                videoUrl = "";
                editTextPasteUrl.setText("");
            } catch (Exception e) {
                Utils.setToast(tikTokActivity, getResources().getString(R.string.error_occurred));
            }
        }
    }

    /**
     * Fetches the page with Jsoup in the background. An IOException leaves the document null; the
     * resulting NullPointerException in onPostExecute is caught and logged after the progress
     * dialog has been hidden.
     */
    class getTikTokData extends AsyncTask<String, Void, Document> {
        Document tikDocument;

        @Override
        public Document doInBackground(String... url) {
            try {
                tikDocument = Jsoup.connect(url[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            return tikDocument;
        }

        @Override
        public void onPostExecute(Document result) {
            Utils.hideProgressDialog(tikTokActivity);
            try {
                // Takes the last script element whose id is __NEXT_DATA__ and reads its contents
                // as JSON. If there is no such element, last() returns null and the outer
                // NullPointerException catch handles it.
                Elements elements = result.select("script[id=\"__NEXT_DATA__\"]");
                Element element = elements.last();
                String data = element.html();
                if (!data.equals("")) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data);
                        // Follows props, pageProps, videoData, itemInfos and video to the urls
                        // array and keeps its first entry. A missing key throws a JSONException,
                        // which is caught just below, so no download starts.
                        videoUrl = String.valueOf(jsonObject.getJSONObject("props").getJSONObject("pageProps").getJSONObject("videoData").getJSONObject("itemInfos").getJSONObject("video").getJSONArray("urls").get(0));
                        // When true, the scraped address is downloaded directly. Otherwise
                        // getDownloadLink first resolves a different address from videoUrl.
                        if (isWithWaternark) {
                            Utils.startDownload(videoUrl, Utils.Folder, tikTokActivity, "tiktok_" + System.currentTimeMillis() + ".mp4");
                        } else {
                            new getDownloadLink().execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Case-sensitive marker that text must contain before it is pasted into the field or sent to
     * the API.
     */
    private String name = "tiktok";
    /**
     * Each callback hides the progress dialog. A download starts only when the response code
     * string equals 200; any other code just closes the dialog and leaves the field as it is.
     */
    private DisposableObserver<TiktokModel> tiktokObserver =
            new DisposableObserver<TiktokModel>() {
                @Override
                public void onNext(TiktokModel tiktokModel) {
                    Utils.hideProgressDialog(tikTokActivity);
                    try {
                        if (tiktokModel.getResponsecode().equals("200")) {
                            // The address from getMainvideo goes to Utils.startDownload. An
                            // exception from a null part of the model is logged and the field
                            // keeps its text.
                            String url = tiktokModel.getData().getMainvideo();
                            Utils.startDownload(url, Utils.Folder, tikTokActivity, "tiktok_" + System.currentTimeMillis() + ".mp4");
                            editTextPasteUrl.setText("");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Utils.hideProgressDialog(tikTokActivity);
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    Utils.hideProgressDialog(tikTokActivity);
                }
            };

    //Call API
    private void getTikTokData() {
        try {
            Utils.createFile();
            // Only input containing the text "tiktok" is sent to the API. The progress dialog is
            // shown before the network check, which hides it again when there is no network.
            if (editTextPasteUrl.getText().toString().contains(name)) {
                Utils.showProgressDialog(tikTokActivity);
                setVideoDownload(editTextPasteUrl.getText().toString());
            } else {
                Utils.setToast(tikTokActivity, "Enter Valid Url");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Assigned once in onCreate from CommonAPI.getInstance. setVideoDownload skips the request
     * when it is null.
     */
    CommonAPI commonAPI;

    //set Video Download
    private void setVideoDownload(String url) {
        // Called with the progress dialog already showing. Without a network connection the dialog
        // is hidden and a toast is shown; otherwise the request goes to CommonAPI, with
        // tiktokObserver receiving its result.
        try {
            Utils utils = new Utils(tikTokActivity);
            if (!utils.isNetworkAvailable()) {
                Utils.hideProgressDialog(tikTokActivity);
                Utils.setToast(tikTokActivity, "No Internet Connection");
            } else {
                if (commonAPI != null) {

                    commonAPI.setTiktokVideo(tiktokObserver, url);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pasteText() {
        try {
            // A non-empty CopyIntent extra takes priority over the clipboard even when it lacks
            // the marker. In that case the field stays empty and the clipboard is not read. The
            // local CopyValue shadows the field, so the field is left untouched.
            editTextPasteUrl.setText("");
            String CopyValue = getIntent().getStringExtra("CopyIntent");
            if (CopyValue != null && !CopyValue.equals("")) {
                if (CopyValue.contains(name)) {
                    editTextPasteUrl.setText(CopyValue);
                }
            } else if (clipBoard.hasPrimaryClip()) {
                // Both branches read the text of the first clip item. An item without text makes
                // toString throw a NullPointerException, which is caught and leaves the field
                // empty.
                if (clipBoard.getPrimaryClipDescription().hasMimeType(
                        ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    ClipData clip = clipBoard.getPrimaryClip();
                    ClipData.Item item = clip.getItemAt(0);
                    if (item.getText().toString().contains(name)) {
                        editTextPasteUrl.setText(item.getText().toString());
                    }

                } else {
                    String text = clipBoard.getPrimaryClip().getItemAt(0)
                            .getText().toString();
                    if (text.contains(name)) {
                        editTextPasteUrl.setText(clipBoard.getPrimaryClip().getItemAt(0)
                                .getText().toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Resolve the play link without watermark from the page's video id
    public String withoutWatermark(String url) {
        // Reads the response line by line into one buffer and rechecks the whole buffer after each
        // line. The marker is found even when it spans two joined lines, since readLine drops the
        // line breaks.
        try {
            HttpURLConnection httpURLConnection =
                    (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                if (buffer.toString().contains("vid:") && buffer.substring(buffer.indexOf("vid:")).substring(0, 4).equals("vid:")) {
                    String vid = buffer.substring(buffer.indexOf("vid:"));
                    // Takes the text from vid: up to the first percent sign after it and drops
                    // every non-alphanumeric character; for example, vid:ab-12%3D yields ab12.
                    // With no percent sign yet in the buffer, substring throws and the method
                    // returns an empty string.
                    String mainId = vid.substring(4, vid.indexOf("%")).replaceAll("[^A-Za-z0-9]", "").trim();
                    // The cleaned id becomes the video_id query parameter of a fixed play
                    // endpoint.
                    return "http://api2.musical.ly/aweme/v1/play/?video_id=" + mainId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the stream ends without the marker or after any exception, such as a null
        // or malformed URL.
        return "";
    }

}
