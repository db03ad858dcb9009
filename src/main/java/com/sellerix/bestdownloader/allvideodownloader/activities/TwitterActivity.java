/*
 * Runs a screen that takes a tweet link from the launching intent, the clipboard or typed input,
 * cuts the numeric status id out of its path and sends it through CommonAPI. The shared observer
 * receives the response and passes one media URL to Utils.startDownload. Shared text that matches
 * another site's constant, or a tap on a site tile, goes through checkPermissions. That method
 * either asks for storage permission under a request code, or starts the matching activity with
 * CopyValue and finishes this one. onRequestPermissionsResult resumes that routing after a grant.
 * When HomeActivity.isPro is false, banner and interstitial ads load from whichever network the
 * Constants flags enable.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import com.sellerix.bestdownloader.allvideodownloader.api.data.TwitterResponse;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TwitterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The URL field is where a fetch starts. pasteText and the user fill it, and getTwitterData
     * reads it twice: once to parse the host and once to cut out the id.
     */
    public EditText editTextPasteUrl;
    public LinearLayout linearLayoutWhastapp, linearLayoutInstagram, linearLayoutFacebook, linearLayoutJosh, linearLayoutRoposo, linearLayoutLikee, linearLayoutShareChat, linearLayoutSnackVideo;
    public ImageView imageViewDownload, imageViewPaste, imageViewOpenTwitter;

    //ClipBoard
    private ClipboardManager clipboardManager;

    /**
     * Holds the media URL picked in onNext for the latest response; each response overwrites it.
     */
    public String VideoUrl;

    /**
     * Self reference used as the Context for toasts, dialogs, permission checks and intents. It is
     * assigned in onCreate before initViews, which needs it, and again in onResume.
     */
    TwitterActivity twitterActivity;

    /**
     * Read before super.onCreate so that the chosen theme is in place when the layout is inflated.
     */
    boolean isDark = false;

    /**
     * Both storage permissions are checked together, and only the ones not yet granted are
     * requested.
     */
    String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * CopyValue becomes the "CopyIntent" extra that each start method forwards. It holds shared
     * text only when the extra key was EXTRA_TEXT; for any other key it is empty.
     */
    String CopyKey = "", CopyValue = "";

    /**
     * Singleton from CommonAPI.getInstance; setTwitterData skips the request when it is null.
     */
    CommonAPI commonAPI;


    /**
     * At most one banner is created: the AdMob one when SHOW_ADMOB_ADS is set, otherwise the
     * Facebook one when SHOW_FACEBOOK_ADS is set.
     */
    public AdView adViewAdMob;//admob banner
    private com.facebook.ads.AdView adViewFacebook;

    /**
     * Both interstitials load when the user is not pro. Every show site tests SHOW_ADMOB_ADS
     * first, so the Facebook interstitial shows only when AdMob ads are off. For pro users both
     * stay null, which is why each show is null-checked.
     */
    private InterstitialAd interstitial;//admob interstial
    private com.facebook.ads.InterstitialAd interstitialAd;


    /**
     * Order matters here: the theme comes before super.onCreate and setContentView, and
     * twitterActivity is assigned before initViews, which uses it for the clipboard and permission
     * calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme choice comes from the "push" preferences file, key "dark", defaulting to the light
        // theme.
        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        isDark = preferences.getBoolean("dark", false);
        if (isDark) {
            setTheme(R.style.AppThemeDark);

        } else {
            setTheme(R.style.AppThem_NoActionBar);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter);
        twitterActivity = TwitterActivity.this;
        commonAPI=CommonAPI.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.twitter));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Utils.createFile also runs before every fetch in getTwitterData.
        Utils.createFile();
        initViews();

        if (!HomeActivity.isPro) {
            interstitialAdMobAds();//admob interstial
            interstitialFacebookAds();//facebook interstial
            adsViews();
        }

    }


    /**
     * Builds the banner for the enabled network. The AdMob banner gets an adaptive size and goes
     * into admob_banner_Container. The Facebook banner has a fixed 50 dp height and goes into
     * fb_banner_Container. With both flags off, no banner is made.
     */
    private void adsViews() {
        if (Constants.SHOW_ADMOB_ADS) {
            adViewAdMob = new AdView(TwitterActivity.this); //admob banner
            adViewAdMob.setAdUnitId(getString(R.string.admob_banner_id));
            adViewAdMob.setAdSize(getAdSize(TwitterActivity.this));
            FrameLayout frameLayout =
                    this.findViewById(R.id.admob_banner_Container);//admob banner
            frameLayout.addView(adViewAdMob);
            // Create an ad request to load the ad into the banner ad view.
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewAdMob.loadAd(adRequest);
        } else if (Constants.SHOW_FACEBOOK_ADS) {
            adViewFacebook = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            // Get a reference to the Ad View in the layout
            FrameLayout adContainer =
                    this.findViewById(R.id.fb_banner_Container);

            // Add the banner ad to the ad view
            adContainer.addView(adViewFacebook);
            // Request an ad
            adViewFacebook.loadAd();
        }
    }


    /**
     * Converts the screen width from pixels to dp so the adaptive banner fills the width. For
     * example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Anchored adaptive banner sized to the screen width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    /**
     * Initializes MobileAds, creates the interstitial and starts loading it. The listener is
     * attached after loadAd and all of its callbacks are empty, so nothing here loads another
     * AdMob ad after one is shown.
     */
    public void interstitialAdMobAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        interstitial = new InterstitialAd(this);//admob interstial
        interstitial.setAdUnitId(getResources().getString(R.string.admob_inter_id));//admob interstial

        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest1);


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
     * Creates the Facebook interstitial and starts its first load. Its listener reloads the ad
     * when it is dismissed, so a later show call can find a loaded ad.
     */
    private void interstitialFacebookAds() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter_id));


        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Loading again right after dismissal gets the next ad ready for the next download
                // tap.
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        };

        interstitialAd.setAdListener(interstitialAdListener);

        // Load a new interstitial ad
        interstitialAd.loadAd();
    }


    /**
     * The Facebook interstitial is released before super.onDestroy. It is null for pro users,
     * hence the check.
     */
    @Override
    protected void onDestroy() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Routes shared text by substring match against the site constants in a fixed order, and the
     * first match wins. Text containing both INSTAGRAM_SITE and FACEBOOK_SITE goes to the
     * Instagram route because that check comes first. Text matching none, such as a tweet link,
     * leaves this screen as it is. A null argument throws inside the try and is only logged.
     */
    private void setTextLink(String CopiedText) {
        try {
            if (CopiedText.contains(Constants.LIKEE_SITE)) {
                // From API 23 on, storage is a runtime permission, so the start goes through
                // checkPermissions with a request code that onRequestPermissionsResult maps back.
                // Below that, the permission is granted at install and the activity starts at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
            } else if (CopiedText.contains(Constants.SHARECHAT_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(107);
                } else {
                    startShareChatActivity();

                }
            } else if (CopiedText.contains(Constants.ROPOSO_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(108);
                } else {
                    startRoposoActivity();

                }
            } else if (CopiedText.contains(Constants.SNACKVIDEO_SITE) || CopiedText.contains("sck.io")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
     * Collects the storage permissions not yet granted. If any are missing, it requests them using
     * type as the request code and returns false, and the routing continues in
     * onRequestPermissionsResult. Otherwise it starts the activity mapped to type: 100 Likee, 101
     * Instagram, 102 Whatsapp, 103 Josh, 104 Facebook, 107 ShareChat, 108 Roposo, 109 SnackVideo.
     * It then returns true. Any other type, such as the 0 from initViews, only triggers the
     * prompt.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissions(int type) {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(twitterActivity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The request is asynchronous, so the method returns at once and the answer arrives
            // later as a callback.
            ActivityCompat.requestPermissions(twitterActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), type);
            return false;
        }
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

        } else if (type == 107) {
            startShareChatActivity();

        } else if (type == 108) {
            startRoposoActivity();

        } else if (type == 109) {
            startSnackVideoActivity();

        }
        return true;
    }

    /**
     * Resumes the route whose request code matches. Only grantResults[0], the first permission
     * that was asked for, is checked. On denial nothing starts and this screen stays. Code 0 has
     * no branch, so the prompt made on entry only records the grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLikeeActivity();

            }
        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startInstagramActivity();

            }
        } else if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWhatsappActivity();

            }
        } else if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startJoshActivity();

            }
        } else if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFacebookActivity();

            }
        } else if (requestCode == 107) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startShareChatActivity();

            }
        } else if (requestCode == 108) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRoposoActivity();

            }
        } else if (requestCode == 109) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSnackVideoActivity();

            }
        }
    }


    /**
     * Refetches the clipboard service and calls pasteText on every return to the foreground. The
     * field is therefore cleared and refilled from the "CopyIntent" extra or the clipboard each
     * time, replacing typed text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        twitterActivity = TwitterActivity.this;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        pasteText();


    }

    /**
     * Binds the views and click listeners, then handles extras from the launching intent. Each
     * site tile shares onClick, while the download, paste and open buttons get their own lambdas.
     */
    private void initViews() {


        imageViewOpenTwitter = findViewById(R.id.imageViewOpenTwitter);
        imageViewPaste = findViewById(R.id.imageViewPaste);
        imageViewDownload = findViewById(R.id.imageViewDownload);

        editTextPasteUrl = findViewById(R.id.editTextPasteUrl);
        linearLayoutInstagram = findViewById(R.id.linearLayoutInstagram);
        linearLayoutJosh = findViewById(R.id.linearLayoutJosh);
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        linearLayoutWhastapp = findViewById(R.id.linearLayoutWhatsapp);
        linearLayoutRoposo = findViewById(R.id.linearLayoutRoposo);
        linearLayoutLikee = findViewById(R.id.linearLayoutLikee);
        linearLayoutShareChat = findViewById(R.id.linearLayoutShareChat);
        linearLayoutSnackVideo = findViewById(R.id.linearLayoutSnackVideo);


        linearLayoutFacebook.setOnClickListener(this);
        linearLayoutInstagram.setOnClickListener(this);
        linearLayoutJosh.setOnClickListener(this);
        linearLayoutWhastapp.setOnClickListener(this);
        linearLayoutRoposo.setOnClickListener(this);
        linearLayoutLikee.setOnClickListener(this);
        linearLayoutShareChat.setOnClickListener(this);
        linearLayoutSnackVideo.setOnClickListener(this);


        clipboardManager = (ClipboardManager) twitterActivity.getSystemService(CLIPBOARD_SERVICE);

        // Every extra up to EXTRA_TEXT is routed through setTextLink; a non-string extra makes
        // getString return null, and the resulting exception is caught inside setTextLink.
        if (twitterActivity.getIntent().getExtras() != null) {
            Set<String> bundle = twitterActivity.getIntent().getExtras().keySet();

            // Keys come in the bundle's own order. An EXTRA_TEXT key stores its text as CopyValue
            // and stops the loop. Any other key is routed with an empty CopyValue, so a matching
            // start forwards an empty "CopyIntent".
            for (String key : bundle) {
                CopyKey = key;

                String Copy = twitterActivity.getIntent().getExtras().getString(CopyKey);
                if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                    CopyValue = twitterActivity.getIntent().getExtras().getString(CopyKey);
                    setTextLink(Copy);
                    break;
                } else {
                    CopyValue = "";
                    setTextLink(Copy);
                }
            }
        }
        // Request code 0 maps to no activity, so this only asks for missing storage permission
        // when the screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(0);
        }

        // Checks run in order: an empty field gets the enter_url toast, text that fails
        // Patterns.WEB_URL gets enter_valid_url, and only then does a fetch start.
        imageViewDownload.setOnClickListener(v -> {
            String urlPaste = editTextPasteUrl.getText().toString();
            if (urlPaste.equals("")) {
                Utils.setToast(twitterActivity, getResources().getString(R.string.enter_url));

            } else if (!Patterns.WEB_URL.matcher(urlPaste).matches()) {
                Utils.setToast(twitterActivity, getResources().getString(R.string.enter_valid_url));
            } else {
                // The progress dialog is shown here; setTwitterData's second call keeps it. The
                // observer callbacks hide it, and so does each branch that stops the fetch.
                Utils.showProgressDialog(twitterActivity);
                getTwitterData();
                // getTwitterData returns once the request is handed to CommonAPI, and the result
                // arrives in the observer, so this interstitial can appear while the download
                // request is still running.
                if (Constants.SHOW_ADMOB_ADS) {
                    if (interstitial != null)
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                } else if (Constants.SHOW_FACEBOOK_ADS) {
                    if (interstitialAd != null)
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        }
                }
            }
        });

        // Runs the same logic as onResume, so an empty or non-matching clipboard leaves the field
        // empty.
        imageViewPaste.setOnClickListener(v -> pasteText());

        imageViewOpenTwitter.setOnClickListener(v -> {

            // Opens the app named by Constants.TWITTER_PACKAGE through Utils.OpenApp.
            Utils.OpenApp(twitterActivity, Constants.TWITTER_PACKAGE);

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Each tile uses the same request code as the matching branch of setTextLink. Code 102,
        // for the linearLayoutWhatsapp tile, can be reached only from here, since setTextLink has
        // no branch for it.
        switch (view.getId()) {

            case R.id.linearLayoutInstagram:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(101);

                } else {
                    startInstagramActivity();

                }
                break;

            case R.id.linearLayoutWhatsapp:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(102);

                } else {
                    startWhatsappActivity();

                }
                break;

            case R.id.linearLayoutJosh:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(103);
                } else {
                    startJoshActivity();

                }
                break;


            case R.id.linearLayoutFacebook:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(104);

                } else {
                    startFacebookActivity();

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

            case R.id.linearLayoutSnackVideo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkPermissions(109);

                } else {
                    startSnackVideoActivity();

                }

                break;
        }

    }


    /**
     * Each start method passes CopyValue as the "CopyIntent" extra and then calls finish, which
     * removes this screen from the back stack.
     */
    public void startLikeeActivity() {

        Intent intent = new Intent(twitterActivity, LikeeActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    public void startInstagramActivity() {
        Intent intent = new Intent(twitterActivity, InstagramActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();

    }

    /**
     * Unlike the others, this start passes no "CopyIntent" extra.
     */
    public void startWhatsappActivity() {
        Intent intent = new Intent(twitterActivity, WhatsappActivity.class);
        startActivity(intent);
        finish();
    }

    public void startJoshActivity() {
        Intent intent = new Intent(twitterActivity, JoshActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    public void startFacebookActivity() {
        Intent intent = new Intent(twitterActivity, FacebookActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    public void startRoposoActivity() {
        Intent intent = new Intent(twitterActivity, RoposoActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }

    public void startShareChatActivity() {
        Intent intent = new Intent(twitterActivity, ShareChatActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();


    }

    public void startSnackVideoActivity() {
        Intent intent = new Intent(twitterActivity, SnackVideoActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
        finish();
    }



    /**
     * Parses the field as a URL, and a malformed one throws into the catch, which hides the
     * dialog. A host without TWITTER_SITE hides the dialog and shows the enter_url toast. A path
     * with no usable id hides the dialog with no message. Only a parsed id moves on to
     * setTwitterData.
     */
    private void getTwitterData() {
        try {
            Utils.createFile();
            URL url = new URL(editTextPasteUrl.getText().toString());


            String host = url.getHost();
            if (host.contains(Constants.TWITTER_SITE)) {
                // The id comes from the raw field text, not from the parsed URL object.
                Long status_id = getTweetId(editTextPasteUrl.getText().toString());
                if (status_id != null) {
                    setTwitterData(String.valueOf(status_id));
                } else {
                    Utils.hideProgressDialog(twitterActivity);
                }
            } else {
                Utils.hideProgressDialog(twitterActivity);
                Utils.setToast(twitterActivity, getResources().getString(R.string.enter_url));

            }
            if (Constants.SHOW_ADMOB_ADS) {
                if (interstitial != null)
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
            } else if (Constants.SHOW_FACEBOOK_ADS) {
                if (interstitialAd != null)
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
            }

        } catch (Exception e) {
            Utils.hideProgressDialog(twitterActivity);
            e.printStackTrace();
        }
    }

    // The tweet id is the sixth path segment, before any query string.
    private Long getTweetId(String url) {
        try {
            String str[] = url.split("\\/");
            String stat[] = str[5].split("\\?");


            return Long.parseLong(stat[0]);

        } catch (Exception e) {
            Log.d("TAG", "getTweetId: " + e.getLocalizedMessage());
            return null;
        }

    }


    /**
     * Clears the field first. A "CopyIntent" extra is used only if it contains TWITTER_SITE; any
     * other non-empty extra leaves the field blank. With no extra, the first clipboard item fills
     * the field if its text contains TWITTER_SITE. A clip with no text gives null from getText,
     * and the exception is caught with the field left empty.
     */
    private void pasteText() {
        try {
            editTextPasteUrl.setText("");
            // Without a "CopyIntent" extra, or with an empty one, the clipboard fills the field.
            String PasteData = getIntent().getStringExtra("CopyIntent");
            if (PasteData == null || PasteData.equals("")) {
                if (clipboardManager.hasPrimaryClip()) {
                    if (!(clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        if (clipboardManager.getPrimaryClip().getItemAt(0).getText().toString().contains(Constants.TWITTER_SITE)) {
                            editTextPasteUrl.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());// Gets the ClipBoard Data
                        }
                    } else {
                        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                        if (item.getText().toString().contains(Constants.TWITTER_SITE)) {
                            editTextPasteUrl.setText(item.getText().toString());// Gets the ClipBoard Data
                        }
                    }
                }
            } else if (PasteData.contains(Constants.TWITTER_SITE)) {
                editTextPasteUrl.setText(PasteData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the status id to the fixed endpoint through CommonAPI.TwitterApi, with the shared
     * observer receiving the result. With no network, it hides the dialog and shows no_net_conn.
     * When commonAPI is null, no request is made and the dialog shown by the caller stays up.
     */
    private void setTwitterData(String status) {
        String url = "https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php";
        try {
            Utils utils = new Utils(twitterActivity);
            if (utils.isNetworkAvailable()) {
                if (commonAPI!=null){
                    Utils.showProgressDialog(twitterActivity);
                    commonAPI.TwitterApi(observer,url,status);
                }
            }
            else {
                Utils.hideProgressDialog(twitterActivity);
                Utils.setToast(twitterActivity,getResources().getString(R.string.no_net_conn));
            }
            if (Constants.SHOW_ADMOB_ADS) {
                if (interstitial != null)
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
            } else if (Constants.SHOW_FACEBOOK_ADS) {
                if (interstitialAd != null)
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One observer instance, held in a field, serves every fetch. onNext, onError and onComplete
     * each hide the progress dialog, so the dialog clears on any outcome the stream reports.
     */
    private DisposableObserver<TwitterResponse> observer = new DisposableObserver<TwitterResponse>() {
        @Override
        public void onNext(TwitterResponse twitterResponse) {
            Utils.hideProgressDialog(twitterActivity);
            try {
                // Reading entry 0 first means an empty list throws here, and the catch shows
                // no_media_on_tweet.
                VideoUrl = twitterResponse.getVideos().get(0).getUrl();


                // Only the first entry's type decides the branch. For "image", that first URL is
                // saved with an image name. Otherwise the last entry of the list replaces it and
                // is saved as mp4. A null type throws and falls into the no-media toast.
                if (twitterResponse.getVideos().get(0).getType().equals("image")) {
                    Utils.startDownload(VideoUrl, Utils.Folder, twitterActivity, getFilenameFromURL(VideoUrl, "image"));
                    editTextPasteUrl.setText("");

                } else {
                    VideoUrl = twitterResponse.getVideos().get(twitterResponse.getVideos().size() - 1).getUrl();
                    Utils.startDownload(VideoUrl, Utils.Folder, twitterActivity, getFilenameFromURL(VideoUrl ,"mp4"));
                    editTextPasteUrl.setText("");
                    if (Constants.SHOW_ADMOB_ADS) {
                        if (interstitial != null) {
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    } else if (Constants.SHOW_FACEBOOK_ADS) {
                        if (interstitialAd != null) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.setToast(twitterActivity,getResources().getString(R.string.no_media_on_tweet));
            }

        }

        // A failed request only logs the error and hides the dialog, with no message to the user.
        @Override
        public void onError(Throwable e) {
            Utils.hideProgressDialog(twitterActivity);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            Utils.hideProgressDialog(twitterActivity);
        }
    };


    /**
     * Returns the last path segment of the URL, and the query is excluded because getPath is used.
     * For example, a URL whose path is "/media/abc.mp4" with "?tag=1" after it gives "abc.mp4".
     * Only a malformed URL changes the result by type: the current epoch millis plus ".jpg" for
     * "image", and plus ".mp4" for anything else.
     */
    public String getFilenameFromURL(String url, String type) {
        if (type.equals("image")) {
            try {
                return "" + (new File(new URL(url).getPath())).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".jpg";
            }
        } else {
            try {
                return "" + (new File(new URL(url).getPath())).getName();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return System.currentTimeMillis() + ".mp4";
            }
        }
    }
}
