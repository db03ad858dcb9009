/*
 * Lets the user paste or share a page link, fetches that page's HTML with Jsoup on a background
 * AsyncTask, takes the video address from its og:video:secure_url meta tag and passes it to
 * Utils.startDownload. Shared text arriving in the launch intent is matched against site constants
 * in setTextLink, and the clipboard or "CopyIntent" extra is matched in pasteText. Links for other
 * sites, and taps on the site tiles, go through checkPermissions, which either asks for storage
 * permissions under a request code or forwards at once to the activity for that code.
 * onRequestPermissionsResult finishes the same code-to-activity mapping after the dialog, and
 * CopyValue is forwarded as the "CopyIntent" extra. AdMob or Facebook banner and interstitial ads
 * are set up only when HomeActivity.isPro is false, with the network chosen by Constants flags.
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

public class ShareChatActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Read once in onCreate from the "dark" preference; it only decides which theme is applied
     * before the layout is inflated.
     */
    boolean isDark;

    public ImageView imageViewDownload, imageViewPaste, imageViewOpenShareChat;
    public EditText editTextPasteUrl;
    public LinearLayout linearLayoutInstagram,
            linearLayoutJosh,
            linearLayoutTwitter,
            linearLayoutWhastapp,
            linearLayoutRoposo,
            linearLayoutLikee,
            linearLayoutFacebook,
            linearLayoutSnackVideo;
    public AdView adViewAdMob;
    /**
     * Filled in onPostExecute from the meta tag's content attribute and reset to "" once a
     * download has been started.
     */
    public String VideoUrl;

    /**
     * Fetched in initViews and fetched again on every onResume, just before pasteText reads it.
     */
    private ClipboardManager clipboardManager;
    /**
     * Self reference used as the Context for toasts, dialogs, intents and permission calls. It
     * must be assigned in onCreate before initViews runs, because initViews and the start methods
     * read it.
     */
    ShareChatActivity shareChatActivity;

    /**
     * checkPermissions tests both of these and requests only the ones not yet granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Ends up holding the last key visited in the launch intent's extras loop.
     */
    String CopyKey = "";
    /**
     * Set to the EXTRA_TEXT string, or to "" for any other extras key, before setTextLink runs.
     * Every start method except startWhatsappActivity forwards it as the "CopyIntent" extra.
     */
    String CopyValue = "";

    CommonAPI commonAPI;

    /**
     * Facebook banner, created only when the AdMob flag is off and the Facebook flag is on.
     */
    private com.facebook.ads.AdView adViewFacebook;
    /**
     * Facebook interstitial; it is reloaded after each dismissal and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * AdMob interstitial, shown from the download paths only when isLoaded() reports true.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be set before super.onCreate and setContentView, so that the inflated
        // layout picks up the dark or light style.
        SharedPreferences prf = getSharedPreferences("push", MODE_PRIVATE);
        isDark = prf.getBoolean("dark", false);

        /*Set Theme According to Dark Mode or Light Mode*/
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThem_NoActionBar);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharechat);
        // Assigned before initViews, which uses this reference as its Context throughout.
        shareChatActivity = this;
        commonAPI = CommonAPI.getInstance(ShareChatActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setTitle(getString(R.string.sharechat));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The same call is made again in getSharechatData before every fetch.
        Utils.createFile();
        // initViews may launch another activity straight away, when the intent extras match a site
        // in setTextLink.
        initViews();

        // Pro users get no ads, so interstitial and interstitialAd stay null. Every show site
        // checks for null before calling show.
        if (!HomeActivity.isPro) {

            interstitialAdMobAds();
            interstitialFacebookAds();
            adsViews();

        }

    }

    private void adsViews() {
        // AdMob takes precedence. The Facebook banner is built only when the AdMob flag is false,
        // and each network uses its own container view.
        if (Constants.SHOW_ADMOB_ADS) {

            adViewAdMob = new AdView(this);
            adViewAdMob.setAdUnitId(getString(R.string.admob_banner_id));
            adViewAdMob.setAdSize(getAdSize(this));
            FrameLayout adContainerView = findViewById(R.id.admob_banner_Container);
            adContainerView.addView(adViewAdMob);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewAdMob.loadAd(adRequest);

        } else if (Constants.SHOW_FACEBOOK_ADS) {

            adViewFacebook = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainerView = findViewById(R.id.fb_banner_Container);
            adContainerView.addView(adViewFacebook);
            adViewFacebook.loadAd();

        }
    }


    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.75 gives 392.7, and the int cast truncates it to 392.
     */
    private static com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Starts the Mobile Ads SDK and loads one AdMob interstitial. Every listener callback is
     * empty, so nothing here loads another ad after this one has been shown or has failed.
     */
    public void interstitialAdMobAds() {

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Load the AdMob interstitial ad
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_inter_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);

        // The listener is attached after loadAd. Its callbacks take no action, so call order does
        // not change behaviour.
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

    // For Facebook Interstitial Ad
    private void interstitialFacebookAds() {
        // Builds the Facebook interstitial and loads it once at the end. The listener loads a
        // fresh ad each time the current one is dismissed.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter_id));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal means the next isAdLoaded() check in a download path can
                // succeed again.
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
        // interstitialAd is null for pro users, because interstitialFacebookAds was never called.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Routes shared text to the matching site activity, and the first constant found in the text
     * wins. For example, text containing both LIKEE_SITE and INSTAGRAM_SITE goes to Likee. On API
     * 23 and above the launch waits on the storage permission check; below that it starts
     * directly. Text matching no constant does nothing. A null CopiedText throws on contains, and
     * the exception is caught and printed.
     */
    private void setTextLink(String CopiedText) {
        try {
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


            } else if (CopiedText.contains(Constants.JOSH_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(103);
                } else {
                    startJoshActivity();
                }


            } else if (CopiedText.contains(Constants.TWITTER_SITE)) {
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(106);
                } else {
                    startTwitterActivity();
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

    // Check Permissions
    private boolean checkPermissions(int type) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(shareChatActivity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // Only the missing permissions are requested. The type is passed as the request code
            // so the result callback can tell which activity to open.
            ActivityCompat.requestPermissions(shareChatActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    type);
            //not granted
            return false;
        }


        // The code-to-activity mapping is 100 Likee, 101 Instagram, 102 Whatsapp, 103 Josh, 104
        // Facebook, 106 Twitter, 108 Roposo and 109 SnackVideo. It must stay identical to the one
        // in onRequestPermissionsResult.
        if (type == 100) {
            //already granted
            startLikeeActivity();
        } else if (type == 101) {
            //already granted
            startInstagramActivity();
        } else if (type == 102) {
            //already granted
            startWhatsappActivity();
        } else if (type == 103) {
            //already granted
            startJoshActivity();
        } else if (type == 104) {
            //already granted
            startFacebookActivity();
        } else if (type == 106) {
            //already granted
            startTwitterActivity();
        } else if (type == 108) {
            //already granted
            startRoposoActivity();
        } else if (type == 109) {
            //already granted
            startSnackVideoActivity();
        }

        return true;
    }

    // Requesting Permissions
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] is inspected. When both permissions were requested, granting the
        // first one alone is enough to open the activity. A denial, or request code 0, leaves the
        // user on this screen.
        if (requestCode == 100) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startLikeeActivity();
            }
        } else if (requestCode == 101) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startInstagramActivity();
            }
        } else if (requestCode == 102) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startWhatsappActivity();
            }
        } else if (requestCode == 103) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startJoshActivity();
            }
        } else if (requestCode == 104) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startFacebookActivity();
            }
        } else if (requestCode == 106) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startTwitterActivity();
            }
        } else if (requestCode == 108) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startRoposoActivity();
            }
        } else if (requestCode == 109) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startSnackVideoActivity();
            }
        }
    }

    // On ActivityResume
    @Override
    protected void onResume() {
        super.onResume();
        // Re-assigns the self reference on every resume.
        shareChatActivity = this;
        // The clipboard service is fetched again before pasteText, so each return to this screen
        // reads the current clipboard.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Because this runs on every resume, the URL field is cleared and refilled whenever the
        // activity comes back to the foreground.
        pasteText();
    }

    private void initViews() {
        imageViewOpenShareChat = findViewById(R.id.imageViewOpenShareChat);
        imageViewPaste = findViewById(R.id.imageViewPaste);
        imageViewDownload = findViewById(R.id.imageViewDownload);
        editTextPasteUrl = findViewById(R.id.editTextPasteUrl);
        linearLayoutInstagram = findViewById(R.id.linearLayoutInstagram);
        linearLayoutJosh = findViewById(R.id.linearLayoutJosh);
        linearLayoutTwitter = findViewById(R.id.linearLayoutTwitter);
        linearLayoutWhastapp = findViewById(R.id.linearLayoutWhatsapp);
        linearLayoutRoposo = findViewById(R.id.linearLayoutRoposo);
        linearLayoutLikee = findViewById(R.id.linearLayoutLikee);
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        linearLayoutSnackVideo = findViewById(R.id.linearLayoutSnackVideo);


        // All eight tiles share the onClick switch, which dispatches on the view id.
        linearLayoutTwitter.setOnClickListener(this);
        linearLayoutInstagram.setOnClickListener(this);
        linearLayoutJosh.setOnClickListener(this);
        linearLayoutWhastapp.setOnClickListener(this);
        linearLayoutRoposo.setOnClickListener(this);
        linearLayoutLikee.setOnClickListener(this);
        linearLayoutFacebook.setOnClickListener(this);
        linearLayoutSnackVideo.setOnClickListener(this);

        clipboardManager = (ClipboardManager) shareChatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each extras key up to EXTRA_TEXT is handed to setTextLink with its string value, and
        // non-string values arrive as null. CopyValue is assigned before setTextLink because the
        // start methods read it when they build their intent.
        if (shareChatActivity.getIntent().getExtras() != null) {
            for (String key : shareChatActivity.getIntent().getExtras().keySet()) {
                CopyKey = key;
                String CopyText = shareChatActivity.getIntent().getExtras().getString(CopyKey);
                if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                    CopyValue = shareChatActivity.getIntent().getExtras().getString(CopyKey);
                    setTextLink(CopyText);
                    break;
                } else {
                    CopyValue = "";
                    setTextLink(CopyText);
                }
            }
        }

        // Code 0 asks for any missing storage permission at startup without launching another
        // screen.
        if (Build.VERSION.SDK_INT >= 23) {
            checkPermissions(0);
        }

        // Empty text and anything Patterns.WEB_URL rejects only produce a toast. A valid URL shows
        // the progress dialog and hands off to getSharechatData, which repeats the dialog and
        // interstitial calls before the fetch.
        imageViewDownload.setOnClickListener(v -> {
            String urlPaste = editTextPasteUrl.getText().toString();

            if (urlPaste.equals("")) {
                Utils.setToast(shareChatActivity, getResources().getString(R.string.enter_url));
            } else if (!Patterns.WEB_URL.matcher(urlPaste).matches()) {
                Utils.setToast(shareChatActivity, getResources().getString(R.string.enter_valid_url));
            } else {

                Utils.showProgressDialog(shareChatActivity);

                getSharechatData();


                // Both networks are guarded by load-state checks, so nothing is shown if the
                // interstitial has not finished loading.
                if (Constants.SHOW_ADMOB_ADS) {
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    }
                } else if (Constants.SHOW_FACEBOOK_ADS) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }

            }
        });

        imageViewPaste.setOnClickListener(v -> pasteText());

        // Opens the app named by SHARECHAT_PACKAGE through Utils.OpenApp.
        imageViewOpenShareChat.setOnClickListener(v -> Utils.OpenApp(shareChatActivity, Constants.SHARECHAT_PACKAGE));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Click Listeners
    @Override
    public void onClick(View v) {
        // Each tile uses the same request codes as setTextLink, with Whatsapp (102) reachable only
        // from here. On API 23 and above, launching waits on the permission check.
        switch (v.getId()) {
            case R.id.linearLayoutFacebook:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(104);
                } else {
                    startFacebookActivity();
                }
                break;
            case R.id.linearLayoutInstagram:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(101);
                } else {
                    startInstagramActivity();
                }
                break;

            case R.id.linearLayoutJosh:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(103);
                } else {
                    startJoshActivity();
                }

                break;

            case R.id.linearLayoutLikee:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(100);
                } else {
                    startLikeeActivity();
                }

                break;
            case R.id.linearLayoutRoposo:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(108);
                } else {
                    startRoposoActivity();
                }

                break;
            case R.id.linearLayoutSnackVideo:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(109);
                } else {
                    startSnackVideoActivity();
                }

                break;
            case R.id.linearLayoutTwitter:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(106);
                } else {
                    startTwitterActivity();
                }

                break;
            case R.id.linearLayoutWhatsapp:
                if (Build.VERSION.SDK_INT >= 23) {
                    checkPermissions(102);
                } else {
                    startWhatsappActivity();
                }

                break;
        }
    }

    /**
     * Each start method passes CopyValue as "CopyIntent" and then finishes this screen, so back
     * does not return here.
     */
    public void startLikeeActivity() {
        Intent i = new Intent(shareChatActivity, LikeeActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startInstagramActivity() {
        Intent i = new Intent(shareChatActivity, InstagramActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    /**
     * Unlike the others, this passes no "CopyIntent" extra.
     */
    public void startWhatsappActivity() {
        Intent i = new Intent(shareChatActivity, WhatsappActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * This is the only start method that does not call finish(), so pressing back from
     * JoshActivity comes back to this screen.
     */
    public void startJoshActivity() {
        Intent i = new Intent(shareChatActivity, JoshActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
    }

    public void startFacebookActivity() {
        Intent i = new Intent(shareChatActivity, FacebookActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startTwitterActivity() {
        Intent i = new Intent(shareChatActivity, TwitterActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startRoposoActivity() {
        Intent i = new Intent(shareChatActivity, RoposoActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startSnackVideoActivity() {
        Intent i = new Intent(shareChatActivity, SnackVideoActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }


    /**
     * Only the host part of the typed URL is checked against SHARECHAT_SITE; any other host
     * produces the enter-URL toast. A malformed string makes new URL throw, and the exception is
     * caught and printed without a toast. Both hide the progress dialog shown by the click handler.
     */
    private void getSharechatData() {
        try {
            Utils.createFile();
            URL url = new URL(editTextPasteUrl.getText().toString());
            String host = url.getHost();

            if (host.contains(Constants.SHARECHAT_SITE)) {

                Utils.showProgressDialog(shareChatActivity);
                // The fetch runs in doInBackground off the main thread. onPostExecute runs back on
                // the main thread, where it hides the dialog and touches the views.
                new getShareChatDoc().execute(editTextPasteUrl.getText().toString());

                if (Constants.SHOW_ADMOB_ADS) {
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    }
                } else if (Constants.SHOW_FACEBOOK_ADS) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }

            } else {
                Utils.hideProgressDialog(shareChatActivity);
                Utils.setToast(shareChatActivity, getResources().getString(R.string.enter_url));
            }

        } catch (Exception e) {
            Utils.hideProgressDialog(shareChatActivity);
            e.printStackTrace();
        }
    }


    // Paste Url
    private void pasteText() {
        // The field is cleared first. A non-empty "CopyIntent" extra from the launching intent
        // takes priority over the clipboard, and otherwise the first clipboard item is used. In
        // either case the field is filled only when the text contains SHARECHAT_SITE. Both
        // branches of the MIME check read item 0's text the same way, and a null text throws and
        // is swallowed below.
        try {
            ClipData cData;
            editTextPasteUrl.setText("");
            String CopyIntent = getIntent().getStringExtra("CopyIntent");
            if (CopyIntent == null || CopyIntent.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (!(clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        String Url = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        if (Url.contains(Constants.SHARECHAT_SITE)) {
                            editTextPasteUrl.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    } else {
                        cData = clipboardManager.getPrimaryClip();
                        ClipData.Item item = cData.getItemAt(0);
                        if (item.getText().toString().contains(Constants.SHARECHAT_SITE)) {
                            editTextPasteUrl.setText(item.getText().toString());
                        }
                    }
                }
            } else {
                if (CopyIntent.contains(Constants.SHARECHAT_SITE)) {
                    editTextPasteUrl.setText(CopyIntent);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The AsyncTask takes the page URL, returns the parsed Jsoup Document, and hands it to
     * onPostExecute for extraction.
     */
    class getShareChatDoc extends AsyncTask<String, Void, Document> {

        Document document;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(String... strings) {
            try {
                // Performs a blocking HTTP GET and parses the response. On IOException the field
                // stays null, so null is returned.
                document = Jsoup.connect(strings[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }

            return document;
        }

        @Override
        protected void onPostExecute(Document document) {

            Utils.hideProgressDialog(shareChatActivity);

            try {
                // Takes the last og:video:secure_url meta element. A null document or a page with
                // no such tag raises NullPointerException, which the outer catch absorbs after the
                // dialog is already hidden.
                Element v = document.select("meta[property=\"og:video:secure_url\"]").last();
                VideoUrl = v.attr("content");

                Log.e("onPostExecute: ", VideoUrl);
                // A tag with an empty content attribute leaves VideoUrl as "", and no download
                // starts.
                if (!VideoUrl.equals("")) {
                    try {
                        // The saved name is "sharechat_" plus the current epoch milliseconds plus
                        // ".mp4", so two downloads only collide if started in the same
                        // millisecond.
                        Utils.startDownload(VideoUrl, Utils.Folder, shareChatActivity, "sharechat_" + System.currentTimeMillis() + ".mp4");
                        // Clearing both the stored URL and the input field makes the next download
                        // start from a fresh paste.
                        VideoUrl = "";
                        editTextPasteUrl.setText("");

                        if (Constants.SHOW_ADMOB_ADS) {
                            if (interstitial != null && interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        } else if (Constants.SHOW_FACEBOOK_ADS) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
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
