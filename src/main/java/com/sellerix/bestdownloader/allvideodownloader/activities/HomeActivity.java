/*
 * Main screen that sends the user to per-site download screens from a tile tap, from a drawer menu
 * entry, or from text shared into the activity through its launch intent. On Android M and later
 * every route goes through checkPermissions. That method either opens the target activity at once,
 * or requests storage access and leaves onRequestPermissionsResult to open it under the same
 * request code. A pro flag stored in the default shared preferences decides whether banner ads
 * load, whether the purchase icon shows and whether the dark-theme switch works, and a successful
 * in-app purchase sets it. The theme choice lives in a separate "push" preferences file and is
 * applied before the layout inflates.
 */
package com.sellerix.bestdownloader.allvideodownloader.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.adapters.MenuItemAdapter;
import com.sellerix.bestdownloader.allvideodownloader.api.data.MenuItemModel;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;
import com.sellerix.bestdownloader.allvideodownloader.dialogs.RateDialog;
import com.sellerix.bestdownloader.allvideodownloader.listener.MenuItemClickListener;
import com.sellerix.bestdownloader.allvideodownloader.preference.Prefs;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the site tiles and as the MenuItemClickListener for the
 * drawer list, so all taps arrive in onClick or itemClicked.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, MenuItemClickListener {

    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    /**
     * Product id handed to the billing library when the purchase dialog's button is tapped.
     */
    private static final String PRODUCT_ID = "mud_item";
    /**
     * Static, so one value is shared by every instance; onCreate loads it from the PROAPP key, and
     * the purchase callback sets it again.
     */
    public static boolean isPro = false;
    /**
     * Key in the default shared preferences under which the pro state is stored.
     */
    public static String PROAPP = "PROAPP";
    public LinearLayout linearLayoutInstagram;
    public LinearLayout linearLayoutWhastapp;
    public LinearLayout linearLayoutJosh;
    public LinearLayout linearLayoutTwitter;
    public LinearLayout linearLayoutRoposo;
    public LinearLayout linearLayoutLikee;
    public LinearLayout linearLayoutSwitch;
    public LinearLayout linearLayoutShareChat;
    public LinearLayout linearLayoutSnackVideo;
    public LinearLayout linearLayoutFacebook;
    public RecyclerView recyclerViewMenu;
    /**
     * Default preferences and their editor are opened once in onCreate and reused by the purchase
     * callback to persist PROAPP.
     */
    public SharedPreferences sharedPreferencess;
    SharedPreferences.Editor edito;
    private BillingProcessor bp;
    private ImageView imageViewPurchase;
    private boolean readyToPurchase = false;
    /**
     * Storage permissions that checkPermissions checks together; only the ones not yet granted are
     * requested.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    HomeActivity homeActivity;
    /**
     * CopyKey holds the last extras key examined. CopyValue is the shared text forwarded to the
     * site screens as the CopyIntent extra, and it keeps its value for later tile taps on the same
     * instance.
     */
    String CopyKey = "";
    String CopyValue = "";
    private ClipboardManager clipboardManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Switch switchDarkTheme;
    public SharedPreferences.Editor editor;
    public boolean isDark;
    public AdView adViewAdMob;
    private com.facebook.ads.AdView adViewFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be read and applied before super.onCreate and setContentView, because
        // setTheme does not restyle views that are already inflated.
        final SharedPreferences preferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        isDark = preferences.getBoolean("dark", false);

        if (isDark) {
            setTheme(R.style.AppThemeDark);

        } else {

            setTheme(R.style.AppThem_NoActionBar);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        sharedPreferencess = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // The pro state is loaded before the ad block and initViews, since both branch on it.
        isPro = sharedPreferencess.getBoolean(PROAPP, false);
        edito = sharedPreferencess.edit();

        // This check only warns with a toast; the BillingProcessor is still created below.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // These callbacks fire later, once billing is set up or a purchase completes, and use
        // edito and imageViewPurchase, which are assigned by then.
        bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                edito.putBoolean(PROAPP, true);
                imageViewPurchase.setVisibility(View.GONE);

                // commit writes synchronously, so the re-read of PROAPP below returns true and the
                // static flag updates at once.
                edito.commit();
                showToast("Purchase Success " );
                isPro = sharedPreferencess.getBoolean(PROAPP, false);
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                showToast("onBillingError: " + Integer.toString(errorCode));
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Only logs the owned product and subscription ids and changes no state.
                for (String sku : bp.listOwnedProducts())
                    Log.d("LOG_TAG", "Owned Managed Product: " + sku);

                for (String sku : bp.listOwnedSubscriptions())
                    Log.d("LOG_TAG", "Owned Subscription: " + sku);

            }
        });

        // Ad SDKs are initialised and a banner is loaded only for users who are not pro.
        if (!isPro) {
            MobileAds.initialize(HomeActivity.this, getResources().getString(R.string.admob_app_id));
            AudienceNetworkAds.initialize(this);
            adsViews();
        }

        // Must come before initViews, which reads the clipboard service and the launch intent
        // through this reference.
        homeActivity = this;
        initViews();

        Toolbar toolbar = findViewById(R.id.toolbar);
        linearLayoutSwitch = findViewById(R.id.linearLayoutSwitch);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // The toggle ties the toolbar's drawer icon to the drawer; syncState applies the drawer's
        // current open or closed state to the icon.
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        // A tap on the switch row decides what happens. Pro users get a change listener attached;
        // others get the switch made unclickable and the purchase dialog. The listener is attached
        // only on this tap, so toggling before the row is tapped saves nothing.
        linearLayoutSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPro) {
                    switchDarkTheme.setClickable(true);
                    switchDarkTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Both branches write the "dark" key that the top of onCreate reads;
                            // apply updates the in-memory preferences at once, so the restarted
                            // activity sees the new value.
                            if (isChecked) {
                                SharedPreferences.Editor editor = getSharedPreferences("push", MODE_PRIVATE).edit();
                                editor.putBoolean("dark", true);
                                editor.apply();

                            } else {
                                SharedPreferences.Editor editor = getSharedPreferences("push", MODE_PRIVATE).edit();
                                editor.putBoolean("dark", false);
                                editor.apply();

                            }

                            // Restarts through SplashActivity and finishes this instance so the
                            // new theme is applied from the start.
                            drawer.closeDrawers();
                            startActivity(new Intent(homeActivity, SplashActivity.class));
                            finish();
                        }
                    });

                } else {

                    switchDarkTheme.setClickable(false);
                    initPurchaseDialog();
                }
            }
        });


        // Assigned after the row listener is registered; that order works because the listener
        // only uses the field when tapped, after onCreate returns.
        switchDarkTheme = findViewById(R.id.theme_switch);

        // The checked state is restored before any change listener exists, so this never triggers
        // the restart.
        if (isDark) {
            switchDarkTheme.setChecked(true);
        } else {
            switchDarkTheme.setChecked(false);
        }

    }

    private void showToast(String message) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(this, message, duration);
        toast.show();
    }


    /**
     * AdMob takes precedence when both SHOW_ADMOB_ADS and SHOW_FACEBOOK_ADS are set; with neither
     * set, no banner is added. Each network uses its own container in the layout.
     */
    private void adsViews() {
        if (Constants.SHOW_ADMOB_ADS) {

            adViewAdMob = new com.google.android.gms.ads.AdView(this);
            adViewAdMob.setAdUnitId(getString(R.string.admob_banner_id));
            // Adaptive size computed from the current screen width, so the banner spans the
            // display in the current orientation.
            adViewAdMob.setAdSize(getAdSize(HomeActivity.this));

            FrameLayout bannerContainer = findViewById(R.id.admob_banner_Container);
            bannerContainer.addView(adViewAdMob);

            AdRequest adRequest = new AdRequest.Builder().build();

            // Load the Ad
            adViewAdMob.loadAd(adRequest);


        } else if (Constants.SHOW_FACEBOOK_ADS) {

            // The Facebook banner uses a fixed 50 dp height and its own placement id instead of
            // the adaptive AdMob size.
            adViewFacebook = new com.facebook.ads.AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
            FrameLayout bannerContainer = findViewById(R.id.fb_banner_Container);
            bannerContainer.addView(adViewFacebook);
            adViewFacebook.loadAd();


        }
    }


    /* Define ad size */
    private static com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the display width from pixels to density-independent pixels; for example 1080
        // px at density 2.75 gives 392.7, truncated to 392 dp, the width the adaptive banner is
        // sized for.
        int adWidth = (int) (widthPixels / density);

        // Provide AdMob with the adaptive AdSize.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            // The rate dialog appears only when online, not yet rated, and the stored counter is a
            // multiple of 6, such as 0, 6 or 12. The counter update below runs after this check on
            // each online resume, so the check sees the value from before this visit.
            if (!Prefs.isRated(getApplicationContext()) && Prefs.getCounter(getApplicationContext()) % 6 == 0) {
                RateDialog rateDialog = new RateDialog(this, false);
                rateDialog.show();
            }
            Prefs.increateCounter(getApplicationContext());
        }
        homeActivity = this;
        // Re-fetched on every resume along with the homeActivity reference.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

    }


    /**
     * Binds the tiles and drawer, routes any shared text from the launch intent, then requests
     * storage access up front.
     */
    public void initViews() {

        linearLayoutInstagram = findViewById(R.id.linearLayoutInstagram);
        linearLayoutJosh = findViewById(R.id.linearLayoutJosh);
        linearLayoutTwitter = findViewById(R.id.linearLayoutTwitter);
        linearLayoutWhastapp = findViewById(R.id.linearLayoutWhatsapp);
        linearLayoutRoposo = findViewById(R.id.linearLayoutRoposo);
        linearLayoutLikee = findViewById(R.id.linearLayoutLikee);
        linearLayoutShareChat = findViewById(R.id.linearLayoutShareChat);
        linearLayoutSnackVideo = findViewById(R.id.linearLayoutSnackVideo);
        linearLayoutFacebook = findViewById(R.id.linearLayoutFacebook);
        imageViewPurchase = findViewById(R.id.imageViewPurchase);

        // The purchase icon is shown only to users who are not pro; the purchase callback hides it
        // after buying.
        if (!isPro) {

            imageViewPurchase.setVisibility(View.VISIBLE);

        } else {

            imageViewPurchase.setVisibility(View.GONE);
        }

        recyclerViewMenu = findViewById(R.id.recyclerViewMenu);
        linearLayoutTwitter.setOnClickListener(this);
        linearLayoutInstagram.setOnClickListener(this);
        linearLayoutJosh.setOnClickListener(this);
        linearLayoutWhastapp.setOnClickListener(this);
        linearLayoutRoposo.setOnClickListener(this);
        linearLayoutLikee.setOnClickListener(this);
        linearLayoutShareChat.setOnClickListener(this);
        linearLayoutSnackVideo.setOnClickListener(this);
        linearLayoutFacebook.setOnClickListener(this);

        imageViewPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initPurchaseDialog();
            }
        });

        // The drawer menu comes from getAllItemList, and setClickListener makes this activity
        // receive its taps, so the positions in itemClicked follow that list's order.
        final ArrayList<MenuItemModel> rowListItem = getAllItemList();
        final LinearLayoutManager lLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerViewMenu.setLayoutManager(lLayout);

        MenuItemAdapter rcAdapter = new MenuItemAdapter(this, rowListItem);
        recyclerViewMenu.setAdapter(rcAdapter);
        rcAdapter.setClickListener(this);

        clipboardManager = (ClipboardManager) homeActivity.getSystemService(CLIPBOARD_SERVICE);

        // Scans the launch extras for shared text. The EXTRA_TEXT key routes its value with
        // CopyValue set and stops the scan. Any other key routes its value with CopyValue reset to
        // the empty string, so every key visited before EXTRA_TEXT is also passed to setTextLink.
        if (homeActivity.getIntent().getExtras() != null) {
            for (String key : homeActivity.getIntent().getExtras().keySet()) {
                CopyKey = key;
                // If this value is null, contains throws inside setTextLink and the catch there
                // prints it, so nothing opens for that key.
                String value = homeActivity.getIntent().getExtras().getString(CopyKey);
                if (CopyKey.equals(Intent.EXTRA_TEXT)) {
                    CopyValue = homeActivity.getIntent().getExtras().getString(CopyKey);
                    setTextLink(value);
                    break;
                } else {
                    CopyValue = "";
                    setTextLink(value);
                }
            }
        }

        // Request code 0 matches no branch in checkPermissions or onRequestPermissionsResult, so
        // this call only asks for storage access and opens nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPermissions(0);

        Utils.createFile();
    }

    /**
     * Each call builds a new dialog. Tapping its purchase text starts the billing flow for
     * PRODUCT_ID and closes the dialog; the outcome arrives in the BillingProcessor callbacks set
     * up in onCreate.
     */
    public void initPurchaseDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_purchase);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();

        TextView textViewPurchase = dialog.findViewById(R.id.textViewPurchase);
        textViewPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bp.purchase(HomeActivity.this, PRODUCT_ID);
                dialog.dismiss();

            }
        });
    }


    /**
     * The order here defines the positions itemClicked handles, 0 for Download through 5 for Apps;
     * inserting or reordering entries shifts those cases.
     */
    private ArrayList<MenuItemModel> getAllItemList() {

        ArrayList<MenuItemModel> allItems = new ArrayList<MenuItemModel>();

        MenuItemModel menuItemModel = new MenuItemModel("Download", R.drawable.ic_round_image);
        allItems.add(menuItemModel);

        menuItemModel = new MenuItemModel("Share us", R.drawable.ic_round_share);
        allItems.add(menuItemModel);

        menuItemModel = new MenuItemModel("Rate us", R.drawable.ic_round_rate);
        allItems.add(menuItemModel);

        menuItemModel = new MenuItemModel("Feed Back", R.drawable.ic_round_feedback);
        allItems.add(menuItemModel);

        menuItemModel = new MenuItemModel("Privacy Policy", R.drawable.ic_round_privacy);
        allItems.add(menuItemModel);

        menuItemModel = new MenuItemModel("Apps", R.drawable.ic_round_apps);
        allItems.add(menuItemModel);

        return allItems;
    }


    // click event for the menu items
    // each position matches the item's index in the list from getAllItemList()
    @Override
    public void itemClicked(View view, int position) {

        // Download opens DownloadActivity under request code 105, so it needs storage permission
        // like the site screens.
        if (position == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                checkPermissions(105);
            else
                startGalleryActivity();
        } else if (position == 1) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sellerix.bestdownloader.allvideodownloader");
            startActivity(Intent.createChooser(shareIntent, "Choose"));
        } else if (position == 2) {

            RateDialog rateDialog = new RateDialog(this, false);
            rateDialog.show();


        } else if (position == 3) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email_feedback)});
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " feedback : ");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // The message/rfc822 type limits the chooser to apps that handle email messages.
            intent.setType("message/rfc822");
            startActivity(Intent.createChooser(intent, getString(R.string.choose_email) + " :"));
        } else if (position == 4) {
            // Any exception from starting the viewer, such as no app to open the policy URL, is
            // caught and ignored, so the tap just closes the drawer.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.policy_url)));
                startActivity(i);
            } catch (Exception e) {
            }

        } else if (position == 5) {
            // Opens the link only when Constants.isConnected is true, the URL is not null and
            // Constants.isAvailable accepts the intent; otherwise a short toast explains why
            // nothing opened.
            if (Constants.isConnected(this)) {
                String url = getResources().getString(R.string.developer_account_link);
                Intent apps = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (url != null && Constants.isAvailable(apps, this)) {
                    startActivity(apps);
                } else {
                    Toast.makeText(this, "There is no app availalbe for this task", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();

            }
        }

        // Runs for every position, including ones with no branch, after the chosen action.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }


    /**
     * Branches are checked in order and the first site marker found in the text wins, so text
     * holding markers for two sites opens only the earlier one. Each branch uses the same request
     * code as the matching tile in onClick. Text matching no marker does nothing, and any
     * exception, including one from a null argument, is caught and printed.
     */
    private void setTextLink(String CopiedText) {

        try {

            if (CopiedText.contains(Constants.LIKEE_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(100);
                else
                    startLikeeActivity();
            } else if (CopiedText.contains(Constants.INSTAGRAM_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(101);
                else stratInstaActivity();
            } else if (CopiedText.contains(Constants.FACEBOOK_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(104);
                else
                    startFacebookActivity();
            } else if (CopiedText.contains(Constants.JOSH_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(103);
                else
                    startJoshActivity();
            } else if (CopiedText.contains(Constants.TWITTER_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(106);
                else
                    startTwitterActivity();
            } else if (CopiedText.contains(Constants.SHARECHAT_SITE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(107);
                else
                    startShareChatActivity();
            } else if (CopiedText.contains(Constants.ROPOSO_SITE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(108);
                else
                    startRoposoActivity();
            } else if (CopiedText.contains(Constants.SNACKVIDEO_SITE) || CopiedText.contains("sck.io")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(109);
                else
                    startSnackVideoActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Each tile maps to a fixed request code from 100 to 109, resolved in checkPermissions.
        // Below M, storage access is granted at install time, so the activity starts directly.
        switch (v.getId()) {
            case R.id.linearLayoutInstagram:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(101);
                else stratInstaActivity();

                break;
            // Code 102 is used only by this tile, and WhatsappActivity receives no CopyIntent
            // extra.
            case R.id.linearLayoutWhatsapp:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(102);
                else
                    startWhatsappActivity();
                break;
            case R.id.linearLayoutFacebook:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(104);
                else
                    startFacebookActivity();

                break;
            case R.id.linearLayoutJosh:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(103);
                else
                    startJoshActivity();
                break;
            case R.id.linearLayoutLikee:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(100);
                else
                    startLikeeActivity();
                break;
            case R.id.linearLayoutTwitter:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(106);
                else
                    startTwitterActivity();
                break;
            case R.id.linearLayoutShareChat:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(107);
                else
                    startShareChatActivity();
                break;
            case R.id.linearLayoutRoposo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(108);
                else
                    startRoposoActivity();
                break;
            case R.id.linearLayoutSnackVideo:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    checkPermissions(109);
                else
                    startSnackVideoActivity();
                break;

        }

    }

    //making functions for starting Activity
    public void startLikeeActivity() {
        // Each site starter forwards CopyValue as the CopyIntent extra. After a plain tile tap
        // this is the empty string it started as, or whatever the launch intent left in it.
        Intent intent = new Intent(homeActivity, LikeeActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    public void stratInstaActivity() {
        Intent intent = new Intent(homeActivity, InstagramActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }


    public void startWhatsappActivity() {
        Intent intent = new Intent(homeActivity, WhatsappActivity.class);
        startActivity(intent);
    }

    public void startJoshActivity() {
        Intent intent = new Intent(homeActivity, JoshActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }


    public void startFacebookActivity() {
        Intent intent = new Intent(homeActivity, FacebookActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    public void startTwitterActivity() {
        Intent intent = new Intent(homeActivity, TwitterActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }


    /**
     * DownloadActivity is started without extras.
     */
    public void startGalleryActivity() {
        Intent intent = new Intent(homeActivity, DownloadActivity.class);
        startActivity(intent);
    }

    public void startRoposoActivity() {
        Intent intent = new Intent(homeActivity, RoposoActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    public void startShareChatActivity() {
        Intent intent = new Intent(homeActivity, ShareChatActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }

    public void startSnackVideoActivity() {
        Intent intent = new Intent(homeActivity, SnackVideoActivity.class);
        intent.putExtra("CopyIntent", CopyValue);
        startActivity(intent);
    }


    //Permisson for MarshMallow
    private boolean checkPermissions(int reqCode) {
        // Returns false after requesting the missing permissions, which leaves the launch to
        // onRequestPermissionsResult under the same reqCode. When every permission is already
        // held, it starts the activity mapped to reqCode and returns true; codes outside 100 to
        // 109 start nothing. For example, reqCode 101 with both permissions granted calls
        // stratInstaActivity directly.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(homeActivity, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Only the missing permissions go in the request, in the order of the permissions
            // array.
            ActivityCompat.requestPermissions(homeActivity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), reqCode);
            return false;
        }

        // This code-to-activity table must stay in step with the one in onRequestPermissionsResult
        // and with the codes used in onClick and setTextLink.
        if (reqCode == 100)
            startLikeeActivity();
        else if (reqCode == 101)
            stratInstaActivity();
        else if (reqCode == 102)
            startWhatsappActivity();
        else if (reqCode == 103)
            startJoshActivity();
        else if (reqCode == 104)
            startFacebookActivity();
        else if (reqCode == 105)
            startGalleryActivity();
        else if (reqCode == 106)
            startTwitterActivity();
        else if (reqCode == 107)
            startShareChatActivity();
        else if (reqCode == 108)
            startRoposoActivity();
        else if (reqCode == 109)
            startSnackVideoActivity();

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. If both permissions were missing, that is the
        // write permission, so the activity opens even when the read permission was denied. An
        // empty result, as after a cancelled request, opens nothing.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startLikeeActivity();

        } else if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                stratInstaActivity();

        } else if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startWhatsappActivity();
        } else if (requestCode == 103) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startJoshActivity();
        } else if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startFacebookActivity();
        } else if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startGalleryActivity();
        } else if (requestCode == 106) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startTwitterActivity();
        } else if (requestCode == 107) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startShareChatActivity();
        } else if (requestCode == 108) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startRoposoActivity();
        } else if (requestCode == 109) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startSnackVideoActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a press with the drawer closed finishes the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            finish();
        }
    }
}
