/*
 * Screen that takes a link to a page under Constants.ROPOSO_SITE, fetches the page with Jsoup in a
 * background AsyncTask, reads the video address from its meta tags and passes it to
 * Utils.startDownload. onCreate picks the theme, sets up the toolbar and calls initViews.
 * initViews first forwards any shared text that names another site to that site's activity, after
 * a storage permission check on Android M and later, and then wires the buttons. onResume refills
 * the URL box from the forwarded CopyIntent extra or from the clipboard. Unless HomeActivity.isPro
 * is set, banner and interstitial ads are loaded, and an interstitial is shown after pasting,
 * fetching or starting a download.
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
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Implements View.OnClickListener so the eight site rows share one onClick that dispatches by view
 * id.
 */
public class RoposoActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView imageViewDownload, imageViewPaste, imageViewOpenRoposo;
    public EditText editTextPasteUrl;
    public LinearLayout linearLayoutInstagram, linearLayoutJosh, linearLayoutTwitter, linearLayoutWhastapp, linearLayoutFacebook, linearLayoutLikee, linearLayoutShareChat, linearLayoutSnackVideo;
    /**
     * Set by getRoposoDoc.onPostExecute from the page's meta tags, and reset to empty once the
     * download has been started.
     */
    public String VideoUrl;
    /**
     * Read from the "push" preferences under the key "dark"; false when the key is absent, which
     * selects the light theme.
     */
    boolean isDark;

    //Ads Work
    public AdView adViewAdMob;

    /**
     * Both storage permissions are checked together by checkPermissions, and the ones not yet
     * granted are requested in one call.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Holds this activity and is used as the Context by the helpers, the permission calls and the
     * AsyncTask. It is reassigned in onResume.
     */
    RoposoActivity roposoActivity;
    CommonAPI commonAPI;

    //Fail Safe
    String CopyKey = "", CopyValue = "";

    //Copy Paste URL
    private ClipboardManager clipboardManager;

    /**
     * AdMob interstitial, created by interstitialAdMobAds. It stays null for pro users, so every
     * show call checks it for null first.
     */
    private InterstitialAd interstitial;
    /**
     * Facebook interstitial. It is reloaded after each dismissal, so a later show can find a new
     * ad, and it is destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.AdView adViewFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        SharedPreferences nightModeSharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        isDark = nightModeSharedPreferences.getBoolean("dark", false);
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThem_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roposo);


        // Assigned before initViews, which reads roposoActivity for the clipboard, the intent
        // extras and the permission checks. Moving this line below that call would leave it null
        // there.
        roposoActivity = this;
        commonAPI = CommonAPI.getInstance(this);

        //ToolBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just above.
        getSupportActionBar().setTitle(getString(R.string.roposo));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Utils.createFile();
        // initViews can start another screen and finish this one when the launching intent carries
        // a link for another site.
        initViews();


        //Ads----------------
        if (!HomeActivity.isPro) {
            // Both interstitials are prepared. Which one is shown is decided at show time, and
            // Constants.SHOW_ADMOB_ADS is checked before SHOW_FACEBOOK_ADS.
            interstitialAdMobAds();
            interstitialFacebookAds();

            adsViews();
        }
    }

    /**
     * Adds at most one banner: an AdMob banner when SHOW_ADMOB_ADS is true, otherwise a Facebook
     * banner when SHOW_FACEBOOK_ADS is true, otherwise none. Each banner goes into its own
     * FrameLayout in the layout.
     */
    private void adsViews() {
        if (Constants.SHOW_ADMOB_ADS) {
            //AdMob Banner Ads
            adViewAdMob = new AdView(this);
            adViewAdMob.setAdUnitId(getString(R.string.admob_banner_id));
            adViewAdMob.setAdSize(getAdSize(this));
            FrameLayout adContainer = findViewById(R.id.admob_banner_Container);
            adContainer.addView(adViewAdMob);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adViewAdMob.loadAd(adRequest);
        } else if (Constants.SHOW_FACEBOOK_ADS) {

            //Facebook Banner Ads
            adViewFacebook = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.fb_banner_Container);
            adContainer.addView(adViewFacebook);
            adViewFacebook.loadAd();
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives (int) 392.7, which is 392.
     */
    private static com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Initialises the Mobile Ads SDK and starts loading one interstitial. The listener's callbacks
     * are all empty, so nothing in this class loads another ad after this one is closed.
     */
    public void interstitialAdMobAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Prepare the Interstitial Ad
        interstitial = new InterstitialAd(RoposoActivity.this);
        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getResources().getString(R.string.admob_inter_id));

        interstitial.loadAd(new AdRequest.Builder().build());

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

    }

    /**
     * Creates and loads the Facebook interstitial. The dismissal callback loads a new ad, so a
     * later guarded show call can find isAdLoaded true again.
     */
    private void interstitialFacebookAds() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter_id));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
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
        // interstitialAd is null when the ads were never set up for a pro user, so it is destroyed
        // only when it exists.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /// SetTextLink ----------------------------------

    private void setTextLink(String CopiedText) {

        // The sites are checked in a fixed order, and the first constant found anywhere in the
        // text wins. Text containing both LIKEE_SITE and INSTAGRAM_SITE opens LikeeActivity. Text
        // that matches no site, including a Roposo link, does nothing here, so the activity stays
        // open.
        try {
            if (CopiedText.contains(Constants.LIKEE_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On M and later, the request code passed here is the one
                    // onRequestPermissionsResult maps back to the same screen.
                    checkPermissions(100);
                } else {
                    startLikeeActivity();
                }
            } else if (CopiedText.contains(Constants.INSTAGRAM_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(101);
                } else {
                    startInstagramActivity();
                }
            } else if (CopiedText.contains(Constants.FACEBOOK_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(104);
                } else {
                    startFacebookActivity();
                }
            } else if (CopiedText.contains(Constants.JOSH_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(103);
                } else {
                    startJoshActivity();
                }
            } else if (CopiedText.contains(Constants.TWITTER_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(106);
                } else {
                    startTwitterActivity();
                }
            } else if (CopiedText.contains(Constants.SHARECHAT_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(107);
                } else {
                    startShareChatActivity();
                }
            } else if (CopiedText.contains(Constants.SNACKVIDEO_SITE) || CopiedText.contains("sck.io")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(109);
                } else {
                    startSnackVideoActivity();
                }
            }
        } catch (final Exception e) {
            // Any exception, including one from a null CopiedText, is only logged, and this screen
            // stays open.
            e.printStackTrace();
        }
    }


    /*Permission Work-------------------------*/

    private boolean checkPermissions(int type) {

        int result;
        // Collects only the permissions that are not yet granted. When some are missing they are
        // requested and false is returned, and the screen then opens from
        // onRequestPermissionsResult. When all are granted, the screen for type opens at once and
        // true is returned.
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(roposoActivity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The request code is the type itself, so onRequestPermissionsResult can tell which
            // screen was asked for.
            ActivityCompat.requestPermissions(roposoActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), type);

            return false;
        }

        // Codes 100 to 109 select the target screens; 105 and 108 are not used. Any other type,
        // including 0, opens nothing.
        if (type == 100) {
            startLikeeActivity();
        } else if (type == 101) {
            startInstagramActivity();
        } else if (type == 102) {
            startWhatsappActivity();
        } else if (type == 103) {
            startJoshActivity();
        } else if (type == 104) {
            startFacebookActivity();
        } else if (type == 106) {
            startTwitterActivity();
        } else if (type == 107) {
            startShareChatActivity();
        } else if (type == 109) {
            startSnackVideoActivity();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only grantResults[0] is checked. When both permissions were missing, that entry is
        // WRITE_EXTERNAL_STORAGE, the first entry in the permissions field. Request code 0 has no
        // branch, so that request never opens a screen.
        if (requestCode == 100) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLikeeActivity();
            }
        } else if (requestCode == 101) {

            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startInstagramActivity();
            }
        } else if (requestCode == 102) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWhatsappActivity();
            }
        } else if (requestCode == 103) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startJoshActivity();
            }
        } else if (requestCode == 104) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFacebookActivity();
            }
        } else if (requestCode == 106) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startTwitterActivity();
            }
        } else if (requestCode == 107) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startShareChatActivity();
            }
        } else if (requestCode == 109) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSnackVideoActivity();
            }
        }
    }

    /*Activity Life Cycle-------------------*/

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and on every return to this screen, so the URL box is
        // cleared and refilled each time. A URL the user typed in is replaced.
        roposoActivity = this;

        // Fetched again here because pasteText dereferences clipboardManager without a null check.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pasteText();
    }


    /*initViews Work-------*/

    private void initViews() {

        imageViewOpenRoposo = findViewById(R.id.imageViewOpenRoposo);
        imageViewPaste = findViewById(R.id.imageViewPaste);
        imageViewDownload = findViewById(R.id.imageViewDownload);

        editTextPasteUrl = findViewById(R.id.editTextPasteUrl);

        linearLayoutInstagram = findViewById(R.id.linearLayoutInstagram);
        linearLayoutJosh = findViewById(R.id.linearLayoutJosh);
        linearLayoutTwitter = findViewById(R.id.linearLayoutTwitter);
        linearLayoutWhastapp = findViewById(R.id.linearLayoutWhatsapp);
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        linearLayoutLikee = findViewById(R.id.linearLayoutLikee);
        linearLayoutShareChat = findViewById(R.id.linearLayoutShareChat);
        linearLayoutSnackVideo = findViewById(R.id.linearLayoutSnackVideo);

        // All eight rows share onClick, which picks the target screen from the view id.
        linearLayoutTwitter.setOnClickListener(this);
        linearLayoutInstagram.setOnClickListener(this);
        linearLayoutJosh.setOnClickListener(this);
        linearLayoutWhastapp.setOnClickListener(this);
        linearLayoutFacebook.setOnClickListener(this);
        linearLayoutLikee.setOnClickListener(this);
        linearLayoutShareChat.setOnClickListener(this);
        linearLayoutSnackVideo.setOnClickListener(this);

        // Forward shared links to the matching downloader
        clipboardManager = (ClipboardManager) roposoActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        // Every extra up to EXTRA_TEXT is passed to setTextLink, not only EXTRA_TEXT. CopyValue is
        // set only for EXTRA_TEXT, so a site matched through any other key opens its screen with
        // an empty CopyIntent.
        if (roposoActivity.getIntent().getExtras() != null) {
            for (String key : roposoActivity.getIntent().getExtras().keySet()) {
                CopyKey = key;
                // Bundle.getString returns null for an extra that is not a String, and setTextLink
                // then catches the resulting exception.
                String value = roposoActivity.getIntent().getExtras().getString(CopyKey);
                if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                    CopyValue = roposoActivity.getIntent().getExtras().getString(CopyKey);
                    // A matching link opens the other screen and finishes this one. Later keys are
                    // not read, so they can neither reset CopyValue nor open another screen.
                    setTextLink(value);
                    break;
                } else {

                    CopyValue = "";
                    setTextLink(value);
                }
            }
        }

        /*Permission Work-------------*/

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 opens no screen in checkPermissions or in onRequestPermissionsResult.
            // It only asks for storage access up front.
            checkPermissions(0);
        }

        imageViewDownload.setOnClickListener(v -> {
            // Empty text is rejected first, then any text that Patterns.WEB_URL does not match in
            // full. For example, "hello world" gets the valid-URL toast because of its space.
            String urlPaste = editTextPasteUrl.getText().toString();

            if (urlPaste.equals("")) {
                Utils.setToast(roposoActivity, getResources().getString(R.string.enter_url));
            } else if (!Patterns.WEB_URL.matcher(urlPaste).matches()) {
                Utils.setToast(roposoActivity, getResources().getString(R.string.enter_valid_url));
            } else {
                //Progress Bar
                Utils.showProgressDialog(roposoActivity);
                // getRoposoData's second call keeps this one dialog. It is hidden by onPostExecute,
                // or by getRoposoData when the link is not fetched.
                getRoposoData();
            }
        });

        //----------Copy Text Paste URL-----------

        imageViewPaste.setOnClickListener(v -> pasteText());

        //Open Roposo App
        imageViewOpenRoposo.setOnClickListener(v -> Utils.OpenApp(roposoActivity, Constants.ROPOSO_PACKAGE));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow only finishes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
        // Uses the same request codes as setTextLink, plus 102 for WhatsappActivity, which only
        // this path reaches.
        switch (view.getId()) {
            case R.id.linearLayoutFacebook:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(104);
                } else {
                    startFacebookActivity();
                }
                break;

            case R.id.linearLayoutInstagram:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(101);
                } else {
                    startInstagramActivity();
                }
                break;

            case R.id.linearLayoutJosh:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(103);
                } else {
                    startJoshActivity();
                }
                break;

            case R.id.linearLayoutLikee:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(100);
                } else {
                    startLikeeActivity();
                }
                break;

            case R.id.linearLayoutShareChat:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(107);
                } else {
                    startShareChatActivity();
                }
                break;

            case R.id.linearLayoutSnackVideo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(109);
                } else {
                    startSnackVideoActivity();
                }
                break;

            case R.id.linearLayoutTwitter:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(106);
                } else {
                    startTwitterActivity();
                }
                break;

            case R.id.linearLayoutWhatsapp:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(102);
                } else {
                    startWhatsappActivity();
                }
                break;
        }
    }

    /*
     * Start Likee Activity
     * */
    public void startLikeeActivity() {
        // Each start method passes CopyValue as the "CopyIntent" extra and then finishes this
        // screen, so it is removed from the back stack.
        Intent intentLikee = new Intent(roposoActivity, LikeeActivity.class);
        intentLikee.putExtra("CopyIntent", CopyValue);
        startActivity(intentLikee);
        finish();
    }

    /*
     * Start Instagram Activity
     * */
    public void startInstagramActivity() {
        Intent intentInstagram = new Intent(roposoActivity, InstagramActivity.class);
        intentInstagram.putExtra("CopyIntent", CopyValue);
        startActivity(intentInstagram);
        finish();
    }


    /*
     * Start Whatsapp Activity
     * */
    public void startWhatsappActivity() {
        // Unlike the other start methods, this one passes no CopyIntent extra.
        Intent intentWhatsapp = new Intent(roposoActivity, WhatsappActivity.class);
        startActivity(intentWhatsapp);
        finish();
    }


    /*
     * Start Josh Activity
     * */
    public void startJoshActivity() {
        Intent intentJosh = new Intent(roposoActivity, JoshActivity.class);
        intentJosh.putExtra("CopyIntent", CopyValue);
        startActivity(intentJosh);
        finish();
    }

    /*
     * Start Facebook Activity
     * */
    public void startFacebookActivity() {
        Intent intentFacebook = new Intent(roposoActivity, FacebookActivity.class);
        intentFacebook.putExtra("CopyIntent", CopyValue);
        startActivity(intentFacebook);
        finish();
    }

    /*
     * Start Twitter Activity
     * */
    public void startTwitterActivity() {
        Intent intentTwitter = new Intent(roposoActivity, TwitterActivity.class);
        intentTwitter.putExtra("CopyIntent", CopyValue);
        startActivity(intentTwitter);
        finish();
    }

    /*
     * Start ShareChat Activity
     * */
    public void startShareChatActivity() {
        Intent intentShareChat = new Intent(roposoActivity, ShareChatActivity.class);
        intentShareChat.putExtra("CopyIntent", CopyValue);
        startActivity(intentShareChat);
        finish();
    }

    /*
     * Start SnackVideo Activity
     * */
    public void startSnackVideoActivity() {
        Intent intentSnackVideo = new Intent(roposoActivity, SnackVideoActivity.class);
        intentSnackVideo.putExtra("CopyIntent", CopyValue);
        startActivity(intentSnackVideo);
        finish();
    }

    private void getRoposoData() {
        try {
            Utils.createFile();


            URL url = new URL(editTextPasteUrl.getText().toString());
            String host = url.getHost();

            // Only the host is tested, so a link whose site name appears only in its path or query
            // is refused with the enter-URL toast.
            if (host.contains(Constants.ROPOSO_SITE)) {
                //Progress Bar
                Utils.showProgressDialog(roposoActivity);

                // execute runs the fetch off the main thread. An interstitial may be shown while
                // the fetch runs, and onPostExecute starts the download afterwards.
                new getRoposoDoc().execute(editTextPasteUrl.getText().toString());

                // The interstitial is shown only when it has finished loading. When SHOW_ADMOB_ADS
                // is true, the Facebook ad is never shown, even if the AdMob ad is not ready.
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
                Utils.hideProgressDialog(roposoActivity);
                Utils.setToast(roposoActivity, getResources().getString(R.string.enter_url));
            }
        } catch (Exception e) {
            Utils.hideProgressDialog(roposoActivity);
            e.printStackTrace();
        }
    }

    // Paste Text-------------
    private void pasteText() {
        try {
            // The box is cleared first, so it stays empty when neither the forwarded text nor the
            // clipboard holds a matching link.
            editTextPasteUrl.setText("");
            // Read from the intent that started this screen, so every onResume sees the same
            // CopyIntent value.
            String CopyIntent = getIntent().getStringExtra("CopyIntent");

            // A missing or empty CopyIntent means nothing was forwarded, so the clipboard is used.
            // Only text containing Constants.ROPOSO_SITE is pasted.
            if (CopyIntent == null || CopyIntent.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {

                    if (!(clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {

                        // Both branches read the first clip item's text. A clip item with no text
                        // makes getText return null, and the catch below swallows the exception.
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(Constants.ROPOSO_SITE)) {

                            editTextPasteUrl.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);

                        if (item.getText().toString().contains(Constants.ROPOSO_SITE)) {
                            editTextPasteUrl.setText(item.getText().toString());
                        }
                    }
                }

                // An interstitial is offered after a clipboard paste, but not when the text came
                // from a forwarded CopyIntent.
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
                // Forwarded text is used only when it contains Constants.ROPOSO_SITE. Any other
                // text leaves the box empty.
                if (CopyIntent.contains(Constants.ROPOSO_SITE)) {
                    editTextPasteUrl.setText(CopyIntent);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /*
     * Fetch the page and download the video from its og:video meta tag
     * */

    class getRoposoDoc extends AsyncTask<String, Void, Document> {

        /**
         * document stays null when Jsoup throws IOException, so doInBackground returns null.
         * onPostExecute's first select then throws a NullPointerException, which is caught at the
         * end of that method.
         */
        Document document;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // Jsoup fetches the page at strings[0], the URL passed to execute, and parses it
                // into a Document on the background thread.
                document = Jsoup.connect(strings[0]).get();

            } catch (IOException e) {
                e.printStackTrace();

                Log.d("ContentValues", "doInBackground: Error");
            }
            return document;
        }

        @Override
        protected void onPostExecute(Document document) {

            // The progress dialog is hidden before any parsing, so it closes whether or not a
            // video is found.
            Utils.hideProgressDialog(roposoActivity);
            try {
                // The last og:video tag is used. When neither it nor og:video:url is on the page,
                // the NullPointerException catch ends the method without a download or a message.
                Element videoTag = document.select("meta[property=\"og:video\"]").last();
                VideoUrl = videoTag == null ? "" : videoTag.attr("content");

                // og:video:url is tried when og:video is missing or empty.
                if (VideoUrl == null || VideoUrl.equals("")) {
                    VideoUrl = document.select("meta[property=\"og:video:url\"]").last().attr("content");
                }

                Log.e("onPostExecute: ", VideoUrl);

                if (!VideoUrl.equals("")) {
                    //DownloadVideo
                    try {
                        // The file name combines "roposo_" with the current time in milliseconds,
                        // so downloads started in different milliseconds get different names.
                        Utils.startDownload(VideoUrl, Utils.Folder, roposoActivity, "roposo_" + System.currentTimeMillis() + ".mp4");
                        // VideoUrl and the URL box are cleared only after startDownload returns
                        // without an exception.
                        VideoUrl = "";
                        editTextPasteUrl.setText("");

                        // The interstitial choice here follows the same rule as in getRoposoData:
                        // AdMob first, and Facebook only when AdMob ads are turned off.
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

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

}
