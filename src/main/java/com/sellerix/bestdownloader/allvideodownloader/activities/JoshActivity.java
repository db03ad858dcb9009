/*
 * Takes a page link containing Constants.JOSH_SITE, fetches that page off the main thread with
 * Jsoup, reads mp4_url from its embedded __NEXT_DATA__ JSON and hands it to Utils.startDownload.
 * The link comes from the text field, which onResume refills from a "CopyIntent" extra or the
 * clipboard. Extras carrying links for other sites are routed through setTextLink to the matching
 * sibling activity instead, which gets the text in "CopyIntent" while this screen finishes. On API
 * 23 and up, every route to a sibling activity goes through checkPermissions with a request code,
 * and onRequestPermissionsResult resumes that route once storage access is granted. Unless
 * HomeActivity.isPro is set, a banner and interstitial ads are loaded, and interstitials are shown
 * around each download.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import static android.content.ClipDescription.MIMETYPE_TEXT_PLAIN;
import static android.content.ContentValues.TAG;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.FACEBOOK_SITE;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.INSTAGRAM_SITE;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.LIKEE_SITE;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.ROPOSO_SITE;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.SHARECHAT_SITE;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.SHOW_ADMOB_ADS;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.SHOW_FACEBOOK_ADS;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.SNACKVIDEO_SITE;
import static com.sellerix.bestdownloader.allvideodownloader.constants.Constants.TWITTER_SITE;
import static com.sellerix.bestdownloader.allvideodownloader.utils.Utils.hideProgressDialog;
import static com.sellerix.bestdownloader.allvideodownloader.utils.Utils.setToast;
import static com.sellerix.bestdownloader.allvideodownloader.utils.Utils.showProgressDialog;

/**
 * Serves as its own click listener for the eight site tiles wired in initViews; the download,
 * paste and open buttons use lambdas instead.
 */
public class JoshActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView imageViewOpenJosh;
    public ImageView imageViewPaste;
    public ImageView imageViewDownload;
    public EditText editTextPasteUrl;
    public LinearLayout linearLayoutInstagram;
    public LinearLayout linearLayoutSnackVideo;
    public LinearLayout linearLayoutTwitter;
    public LinearLayout linearLayoutWhastapp;
    public LinearLayout linearLayoutRoposo;
    public LinearLayout linearLayoutLikee;
    public LinearLayout linearLayoutShareChat;
    public LinearLayout linearLayoutFacebook;
    CommonAPI commonAPI;
    /**
     * Holds the mp4 link only between parsing it in onPostExecute and starting the download; it is
     * reset to an empty string right after.
     */
    private String videoUrl;
    /**
     * Set in initViews and set again in onResume just before pasteText reads it.
     */
    private ClipboardManager clipboardManager;
    /**
     * Self-reference, set in onCreate and again in onResume. Click lambdas, the permission
     * helpers, the start methods and the inner task use it as their Context and Activity.
     */
    JoshActivity joshActivity;
    /**
     * Both storage permissions are checked together; checkPermissions asks only for those not yet
     * granted.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Read from the "dark" flag in the "push" preferences and used only to pick the theme in
     * onCreate.
     */
    boolean isDark;
    /**
     * Created only when ads are shown and SHOW_ADMOB_ADS is set; stays null otherwise.
     */
    public AdView adViewAdMob;

    /**
     * Used in place of the AdMob banner only when SHOW_ADMOB_ADS is off and SHOW_FACEBOOK_ADS is
     * on.
     */
    private com.facebook.ads.AdView adViewFacebook;

    /**
     * Google interstitial, loaded once in interstitialAdMobAds; it stays null for pro users, hence
     * the null checks before each show.
     */
    private InterstitialAd interstitial;

    /**
     * Facebook interstitial, reloaded after each dismissal and destroyed in onDestroy.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * Holds the last extra key visited by the loop in initViews.
     */
    String CopyKey = "";
    /**
     * The start methods forward this value as the "CopyIntent" extra. It stays empty unless an
     * EXTRA_TEXT extra was read, so tile clicks forward an empty string.
     */
    String CopyValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so that the inflated
        // layout and toolbar pick up its attributes.
        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        isDark = preferences.getBoolean("dark", false);
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThem_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_josh);

        // Must be set before initViews, which uses it for the clipboard service, the intent extras
        // and the permission checks.
        joshActivity = this;
        commonAPI = CommonAPI.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setTitle(getString(R.string.josh));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Utils.createFile();
        // initViews may already start another activity and finish this one when an extra carries a
        // link for another site; the ad setup below still runs in that case.
        initViews();

        // Pro users get no ads: both interstitials and the banner stay unset, and each later show
        // call is guarded by a null check.
        if (!(HomeActivity.isPro)) {
            interstitialAdMobAds();
            interstitialFacebookAds();
            adsViews();
        }
    }

    /**
     * Loads at most one banner. AdMob wins when SHOW_ADMOB_ADS is set; otherwise the Facebook
     * banner loads when SHOW_FACEBOOK_ADS is set. Each goes into its own FrameLayout container
     * from the layout.
     */
    private void adsViews() {

        if (SHOW_ADMOB_ADS) {
            adViewAdMob = new AdView(this);
            adViewAdMob.setAdUnitId(getString(R.string.admob_banner_id));
            adViewAdMob.setAdSize(getAdSize(this));
            FrameLayout bannerContainerAdMob = findViewById(R.id.admob_banner_Container);
            bannerContainerAdMob.addView(adViewAdMob);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewAdMob.loadAd(adRequest);

        } else if (SHOW_FACEBOOK_ADS) {
            adViewFacebook = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
            FrameLayout bannerContainerFacebook = findViewById(R.id.fb_banner_Container);
            bannerContainerFacebook.addView(adViewFacebook);
            adViewFacebook.loadAd();
        }
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner; for example,
     * 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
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
     * Initializes the Mobile Ads SDK and starts loading one interstitial. All listener callbacks
     * are empty, so once that ad is shown and closed, nothing loads another.
     */
    public void interstitialAdMobAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_inter_id));
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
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
     * Creates and loads the Facebook interstitial even when SHOW_FACEBOOK_ADS is off; it is only
     * shown when SHOW_ADMOB_ADS is off and SHOW_FACEBOOK_ADS is on.
     */
    private void interstitialFacebookAds() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter_id));
// Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            // Starts the next load on dismissal, so a fresh ad can be ready for the following
            // download.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // First load; later loads come only from the dismissal callback above.
        interstitialAd.loadAd();

    }

    @Override
    protected void onDestroy() {
        // Only the Facebook interstitial is released here; it is null when ads were skipped for
        // pro users.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Runs after onCreate and on every return to the screen, so pasteText replaces whatever the
     * user typed with the intent link or clipboard contents each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        joshActivity = this;

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pasteText();

    }

    /**
     * Routes shared text by the first site constant it contains, tested in the order LIKEE_SITE,
     * INSTAGRAM_SITE, FACEBOOK_SITE, SNACKVIDEO_SITE, TWITTER_SITE, SHARECHAT_SITE, ROPOSO_SITE;
     * text matching none of them does nothing here. On API 23 and up the start goes through
     * checkPermissions with that site's request code; below that it starts at once. A null text
     * throws on contains and is caught below.
     */
    private void setTextLink(String CopiedText) {

        try {

            if (CopiedText.contains(LIKEE_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(100);
                } else {
                    startLikeeActivity();
                }
            } else if (CopiedText.contains(INSTAGRAM_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(101);
                } else {
                    startInstagramActivity();
                }

            } else if (CopiedText.contains(FACEBOOK_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(104);
                } else {
                    startFacebookActivity();
                }
            } else if (CopiedText.contains(SNACKVIDEO_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(103);
                } else {
                    startSnackVideoActivity();
                }
            } else if (CopiedText.contains(TWITTER_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(106);
                } else {
                    startTwitterActivity();
                }
            } else if (CopiedText.contains(SHARECHAT_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(107);
                } else {
                    startShareChatActivity();
                }
            } else if (CopiedText.contains(ROPOSO_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(108);
                } else {
                    startRoposoActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the storage permissions not yet granted. If there are any, it requests just those
     * with perationType as the request code and returns false, leaving onRequestPermissionsResult
     * to continue. Otherwise it starts the activity for that code and returns true; code 0 from
     * initViews, or any unlisted code, starts nothing.
     */
    private boolean checkPermissions(int perationType) {
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(joshActivity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(joshActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), perationType);
            return false;
        }

        // Request codes map to start methods: 100 Likee, 101 Instagram, 102 Whatsapp, 103
        // SnackVideo, 104 Facebook, 106 Twitter, 107 ShareChat, 108 Roposo.
        if (perationType == 100) {
            startLikeeActivity();
        } else if (perationType == 101) {
            startInstagramActivity();
        } else if (perationType == 102) {
            startWhatsappActivity();
        } else if (perationType == 103) {
            startSnackVideoActivity();
        } else if (perationType == 104) {
            startFacebookActivity();
        } else if (perationType == 106) {
            startTwitterActivity();
        } else if (perationType == 107) {
            startShareChatActivity();
        } else if (perationType == 108) {
            startRoposoActivity();
        }
        return true;
    }

    /**
     * Resumes the route for the same request code, checking only the first grant result, which is
     * for whichever permission was listed first among those requested. A denial, an empty result
     * array or code 0 from initViews starts nothing, and the screen stays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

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
        } else if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSnackVideoActivity();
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
        }
    }

    /**
     * Binds the views and tile listeners, routes any incoming extras, asks for storage access,
     * then wires the download, paste and open-app buttons.
     */
    private void initViews() {
        imageViewOpenJosh = findViewById(R.id.imageViewOpenJosh);
        imageViewPaste = findViewById(R.id.imageViewPaste);
        imageViewDownload = findViewById(R.id.imageViewDownload);
        editTextPasteUrl = findViewById(R.id.editTextPasteUrl);
        linearLayoutInstagram = findViewById(R.id.linearLayoutInstagram);
        linearLayoutSnackVideo = findViewById(R.id.linearLayoutSnackVideo);
        linearLayoutTwitter = findViewById(R.id.linearLayoutTwitter);
        linearLayoutWhastapp = findViewById(R.id.linearLayoutWhatsapp);
        linearLayoutRoposo = findViewById(R.id.linearLayoutRoposo);
        linearLayoutLikee = findViewById(R.id.linearLayoutLikee);
        linearLayoutShareChat = findViewById(R.id.linearLayoutShareChat);
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);

        linearLayoutTwitter.setOnClickListener(this);
        linearLayoutInstagram.setOnClickListener(this);
        linearLayoutSnackVideo.setOnClickListener(this);
        linearLayoutWhastapp.setOnClickListener(this);
        linearLayoutRoposo.setOnClickListener(this);
        linearLayoutLikee.setOnClickListener(this);
        linearLayoutShareChat.setOnClickListener(this);
        linearLayoutFacebook.setOnClickListener(this);

        clipboardManager = (ClipboardManager) joshActivity.getSystemService(CLIPBOARD_SERVICE);

        // Every extra up to EXTRA_TEXT is run through setTextLink; later ones are not read. The
        // first one that routes to another site starts that activity and finishes this one.
        // CopyValue is forwarded only when the key is EXTRA_TEXT; any other key sends an empty
        // value.
        if (joshActivity.getIntent().getExtras() != null) {

            Set<String> stringSet = joshActivity.getIntent().getExtras().keySet();

            for (String key : stringSet) {

                this.CopyKey = key;
                // For an extra whose value is not a String, Bundle.getString gives null;
                // setTextLink then throws inside its own try, and nothing is routed.
                String CopiedText = joshActivity.getIntent().getExtras().getString(CopyKey);

                if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                    CopyValue = joshActivity.getIntent().getExtras().getString(CopyKey);
                    setTextLink(CopiedText);
                    break;
                } else {
                    CopyValue = "";
                    setTextLink(CopiedText);
                }
            }
        }

        // Code 0 is used only to prompt for storage access early. When both permissions are
        // already granted it starts nothing, and a result for code 0 is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(0);

        }

        // Empty and malformed input are rejected with toasts before getJoshData applies its own
        // site check.
        imageViewDownload.setOnClickListener((v) -> {
            String url = editTextPasteUrl.getText().toString().trim();
            if (url.equals("")) {
                setToast(joshActivity, getResources().getString(R.string.enter_url));
            } else if (!Patterns.WEB_URL.matcher(url).matches()) {
                setToast(joshActivity, getResources().getString(R.string.enter_valid_url));
            } else {
                getJoshData();
            }
        });

        // Reruns the same logic as onResume, so a non-empty "CopyIntent" extra still takes
        // precedence over the clipboard.
        imageViewPaste.setOnClickListener((v) -> {

            pasteText();

        });

        imageViewOpenJosh.setOnClickListener((v) -> {
            Utils.OpenApp(joshActivity, Constants.JOSH_PACKAGE);

        });
    }


    /**
     * Reads the untrimmed field text, unlike the click handler, and accepts it only if it contains
     * Constants.JOSH_SITE. It shows the progress dialog, starts the task, and shows an already
     * loaded interstitial right away while the page is fetched. AdMob takes precedence when both
     * ad flags are set.
     */
    private void getJoshData() {
        try {
            Utils.createFile();
            String clipboardlink = editTextPasteUrl.getText().toString();
            if (clipboardlink.contains(Constants.JOSH_SITE)) {
                showProgressDialog(joshActivity);
                // A new task instance is created each time, since an AsyncTask can be executed
                // only once.
                new getJoshData().execute(clipboardlink);
                if (SHOW_ADMOB_ADS) {
                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    }
                } else if (SHOW_FACEBOOK_ADS) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }
            } else {
                setToast(joshActivity, getResources().getString(R.string.enter_valid_url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field, then fills it from the "CopyIntent" extra when that is non-empty,
     * otherwise from the first clipboard item; in both cases only text containing
     * Constants.JOSH_SITE is put in. A non-empty extra without that site leaves the field empty,
     * and the clipboard is not consulted.
     */
    private void pasteText() {
        try {
            editTextPasteUrl.setText("");
            String CopiedText = getIntent().getStringExtra("CopyIntent");

            if (CopiedText != null && !CopiedText.equals("")) {
                if (CopiedText.contains(Constants.JOSH_SITE)) {
                    editTextPasteUrl.setText(CopiedText);
                }
            } else {

                // With no clip, this only logs, and the field stays empty.
                if (!clipboardManager.hasPrimaryClip()) {
                    Log.d(TAG, "pasteText");
                } else if (clipboardManager.getPrimaryClipDescription().hasMimeType(MIMETYPE_TEXT_PLAIN)) {
                    ClipData.Item clipboardItem = clipboardManager.getPrimaryClip().getItemAt(0);
                    if (clipboardItem.getText().toString().contains(Constants.JOSH_SITE)) {
                        editTextPasteUrl.setText(clipboardItem.getText().toString());
                    }
                } else if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(Constants.JOSH_SITE)) {
                    editTextPasteUrl.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar's up arrow simply finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The suppression covers switching on R.id values, which lint flags because resource IDs are
     * not final in library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayoutInstagram:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(101);
                } else {
                    startInstagramActivity();
                }
                break;
            case R.id.linearLayoutSnackVideo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(103);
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
            case R.id.linearLayoutRoposo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(108);
                } else {
                    startRoposoActivity();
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
            case R.id.linearLayoutFacebook:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(104);
                } else {
                    startFacebookActivity();
                }
                break;
        }
    }

    /**
     * Each start method forwards CopyValue as "CopyIntent", launches its activity and finishes
     * this one, so Back does not return here.
     */
    public void startLikeeActivity() {
        Intent i = new Intent(joshActivity, LikeeActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startInstagramActivity() {
        Intent i = new Intent(joshActivity, InstagramActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    /**
     * Unlike the other start methods, this forwards no "CopyIntent" extra.
     */
    public void startWhatsappActivity() {
        Intent i = new Intent(joshActivity, WhatsappActivity.class);
        startActivity(i);
        finish();
    }

    public void startSnackVideoActivity() {
        Intent i = new Intent(joshActivity, SnackVideoActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startFacebookActivity() {
        Intent i = new Intent(joshActivity, FacebookActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startTwitterActivity() {
        Intent i = new Intent(joshActivity, TwitterActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startRoposoActivity() {
        Intent i = new Intent(joshActivity, RoposoActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }

    public void startShareChatActivity() {
        Intent i = new Intent(joshActivity, ShareChatActivity.class);
        i.putExtra("CopyIntent", CopyValue);
        startActivity(i);
        finish();
    }


    /**
     * Fetches the page on a worker thread, then parses it and starts the download back on the UI
     * thread. It shares its name with the outer method, which creates a fresh instance per click.
     */
    public class getJoshData extends AsyncTask<String, Void, Document> {
        /**
         * Starts null and stays null when the fetch fails; doInBackground then returns null.
         */
        Document joshDocument;

        getJoshData() {
        }

        public Document doInBackground(String... params) {
            try {
                // Blocking network call on the field text passed to execute; allowed here because
                // doInBackground runs off the main thread.
                joshDocument = Jsoup.connect(params[0]).get();
            } catch (IOException e) {
                e.printStackTrace();
                Log.d(TAG, "doInBackground: Error");
            }
            return joshDocument;
        }

        /**
         * Runs on the UI thread and hides the dialog first, so it closes on every outcome. A null
         * document, a page without a __NEXT_DATA__ script, or a missing key on the JSON path
         * throws and is caught below; nothing is downloaded, and the field keeps its text.
         */
        public void onPostExecute(Document aVoid) {
            hideProgressDialog(joshActivity);
            try {

                // Takes the last script whose id is __NEXT_DATA__ and reads its raw inner text,
                // which must parse as one JSON object.
                String jsonText = aVoid.select("script[id=\"__NEXT_DATA__\"]").last().html();

                if (!jsonText.equals("")) {

                    JSONObject jsonObject = new JSONObject(jsonText);
                    // Walks props, pageProps, detail and data, then reads mp4_url; getJSONObject
                    // and getString throw a JSONException when any step is missing.
                    videoUrl = String.valueOf(jsonObject.getJSONObject("props")
                            .getJSONObject("pageProps").getJSONObject("detail")
                            .getJSONObject("data").getString("mp4_url"));

                    String videoDownloadUrl = videoUrl;
                    // The file name comes from the current time in milliseconds, so a clock
                    // reading of 123456 gives josh_123456.mp4, saved under Utils.Folder; two
                    // downloads only share a name if started in the same millisecond.
                    Utils.startDownload(videoDownloadUrl, Utils.Folder, joshActivity, "josh_" + System.currentTimeMillis() + ".mp4");

                    videoUrl = "";
                    // The field is cleared only after a successful parse, so a link that failed
                    // stays in place for a retry.
                    editTextPasteUrl.setText("");

                    // Same ad choice as in getJoshData, repeated after a successful parse; the
                    // Facebook ad can only be ready again if the earlier one was dismissed and
                    // reloaded.
                    if (SHOW_ADMOB_ADS) {
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    } else if (SHOW_FACEBOOK_ADS) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
