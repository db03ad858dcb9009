/*
 * Exercises HomeActivity under Robolectric: the launch path through SplashActivity, the site
 * tiles, shared-link routing, the drawer rows, the theme and purchase dialogs and the rate prompt.
 * Each test starts screens with the Screens helpers and then reads what the activity launched
 * through next or opened. Both helpers skip permission-request intents, so only real screen
 * launches are compared. When a test needs tiles or links to open at once, it grants storage on
 * the application shadow before starting the screen. Tests that leave storage ungranted check the
 * request, then call onRequestPermissionsResult themselves to finish the round trip.
 */
package com.sellerix.bestdownloader.allvideodownloader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.sellerix.bestdownloader.allvideodownloader.activities.DownloadActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.FacebookActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.HomeActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.InstagramActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.JoshActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.LikeeActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.RoposoActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.ShareChatActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.SnackVideoActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.SplashActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.TwitterActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.WhatsappActivity;
import com.sellerix.bestdownloader.allvideodownloader.dialogs.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sellerix.bestdownloader.allvideodownloader.Screens.STORAGE;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.laidOut;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.next;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.opened;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The Robolectric application; its shadow holds the granted permissions, and its package
     * manager is the one the activities resolve their intents against.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lays the drawer list out before reading a row, because the rows can only be read and tapped
     * once laidOut has measured and laid out the list. The drawer test reads positions 0 to 5 as
     * downloads, share, rate, feedback, policy and apps.
     */
    private static void clickRow(HomeActivity home, int position) {
        laidOut(home, R.id.recyclerViewMenu).getChildAt(position).performClick();
    }

    /**
     * Counts every RateDialog recorded as shown, including ones already dismissed, so tests
     * compare the count before and after an action rather than what is on screen now.
     */
    private static long ratePrompts() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RateDialog).count();
    }

    /**
     * Resolves colorPrimary through the activity's current theme, following references because of
     * the true argument, so two screens compare equal only when their themes give the same final
     * color value.
     */
    private static int colorPrimary(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void launcherOpensHomeScreenWithToolbarTilesProIconAndBanner() {
        // The manifest's launcher entry must be SplashActivity, and the splash must finish after
        // handing on to the next screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, launch);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());

        // Home is started with exactly the intent the splash produced, so it sees whatever extras
        // the splash passed along.
        HomeActivity home = start(HomeActivity.class, next);
        assertNotNull(((Toolbar) home.findViewById(R.id.toolbar)).getNavigationIcon());
        // getGlobalVisibleRect returns true only when part of the tile is on screen after layout,
        // so this checks that the last tile is visible, not merely present.
        assertTrue(home.linearLayoutSnackVideo.getGlobalVisibleRect(new Rect()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageViewPurchase).getVisibility());
        // The banner container's first child must be the ad view added at start-up.
        assertTrue(((android.view.ViewGroup) home.findViewById(R.id.fb_banner_Container)).getChildAt(0) instanceof com.facebook.ads.AdView);
        // Six rows match positions 0 to 5 used by clickRow in the drawer tests.
        assertEquals(6, home.recyclerViewMenu.getAdapter().getItemCount());
    }

    @Test
    public void eachTileOpensItsSiteOnceStorageIsGranted() {
        // Storage is granted before start, so each tile click launches its screen instead of
        // asking for permission.
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity home = start(HomeActivity.class, null);
        // Each pair is a tile view and the screen it must start; opened consumes one started
        // intent per click, so each pass sees only its own tile's launch.
        Object[][] tiles = {
                {home.linearLayoutInstagram, InstagramActivity.class}, {home.linearLayoutWhastapp, WhatsappActivity.class},
                {home.linearLayoutJosh, JoshActivity.class}, {home.linearLayoutTwitter, TwitterActivity.class},
                {home.linearLayoutRoposo, RoposoActivity.class}, {home.linearLayoutLikee, LikeeActivity.class},
                {home.linearLayoutShareChat, ShareChatActivity.class}, {home.linearLayoutSnackVideo, SnackVideoActivity.class},
                {home.linearLayoutFacebook, FacebookActivity.class}};
        for (Object[] tile : tiles) {
            ((View) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), opened(home));
        }
    }

    @Test
    public void tileWithoutStorageAsksForItAndOpensNothingUntilGranted() {
        HomeActivity home = start(HomeActivity.class, null);
        // Without storage, the tile asks for permission with request code 106 instead of opening
        // its screen.
        home.linearLayoutTwitter.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(106, request.requestCode);
        assertNull(opened(home));

        // Two denied results, one for each STORAGE entry, still open nothing.
        home.onRequestPermissionsResult(106, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(opened(home));
        shadowOf(app).grantPermissions(STORAGE);
        // After storage is granted on the shadow and reported as granted, the Twitter tile tapped
        // before the request finally opens.
        home.onRequestPermissionsResult(106, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(TwitterActivity.class.getName(), opened(home));
    }

    @Test
    public void sharedLinkOpensItsSiteScreenWhichShowsIt() {
        shadowOf(app).grantPermissions(STORAGE);
        String link = "https://share.myjosh.in/video/b1f2";
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        // The manifest must route a text/plain ACTION_SEND to HomeActivity, or a shared link would
        // never reach this screen.
        ResolveInfo receiver = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(HomeActivity.class.getName(), receiver.activityInfo.name);

        HomeActivity home = start(HomeActivity.class, share);
        // Home hands the shared text on unchanged in the CopyIntent extra, and the chosen screen
        // puts it into its paste field.
        Intent next = next(home);
        assertEquals(JoshActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("CopyIntent"));
        assertEquals(link, start(JoshActivity.class, next).editTextPasteUrl.getText().toString());
    }

    @Test
    public void sharedLinkWithOtherExtrasKeepsItsLinkWhileStorageIsAskedFor() {
        String link = "https://share.myjosh.in/video/b1f2";
        // With no MIME type, an extra title and no storage, nothing opens until the permission
        // result comes back. The result is sent here with request code 103, and the link must
        // survive that round trip.
        HomeActivity home = start(HomeActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, link).putExtra(Intent.EXTRA_TITLE, "A video"));
        assertNull(opened(home));
        shadowOf(app).grantPermissions(STORAGE);
        home.onRequestPermissionsResult(103, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(link, next(home).getStringExtra("CopyIntent"));
    }

    @Test
    public void sharedInstagramLinkIsHandedOnAsCopyIntent() {
        shadowOf(app).grantPermissions(STORAGE);
        // The query string must be kept: the forwarded CopyIntent equals the shared text exactly.
        String link = "https://www.instagram.com/p/CxYz1/?igshid=1";
        HomeActivity home = start(HomeActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, link));
        Intent next = next(home);
        assertEquals(InstagramActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("CopyIntent"));
    }

    @Test
    public void drawerRowsOpenDownloadsShareRateFeedbackAndPolicy() {
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity home = start(HomeActivity.class, null);
        clickRow(home, 0);
        assertEquals(DownloadActivity.class.getName(), opened(home));

        // The share row starts a chooser that wraps an ACTION_SEND; its text ends with the app's
        // own package id.
        clickRow(home, 1);
        Intent chooser = next(home);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));

        // ratePrompts counts every prompt shown so far, so the rate row must raise the count by
        // exactly one.
        long prompts = ratePrompts();
        clickRow(home, 2);
        assertEquals(prompts + 1, ratePrompts());

        // The feedback row's chooser wraps a message/rfc822 intent addressed first to the
        // email_feedback string.
        clickRow(home, 3);
        Intent mail = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(app.getString(R.string.email_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        clickRow(home, 4);
        assertEquals(Uri.parse(app.getString(R.string.policy_url)), next(home).getData());
    }

    /**
     * The apps row opens the developer page only when an activity can handle it and the device is
     * online; otherwise it opens nothing and shows a toast.
     */
    @Test
    public void appsRowOpensDeveloperPageOrToastsWhyNot() {
        HomeActivity home = start(HomeActivity.class, null);
        clickRow(home, 5);
        assertNull(opened(home));
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());

        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.developer_account_link)));
        // A ResolveInfo with package and class names lets the shadow package manager report a
        // handler for exactly this page intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        clickRow(home, 5);
        assertEquals(page.getData(), next(home).getData());

        // With no active network, the connection toast shows even though a browser is registered,
        // so the network check decides before the handler lookup.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        clickRow(home, 5);
        assertNull(opened(home));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeRowShowsPurchaseDialogToNonProUser() {
        HomeActivity home = start(HomeActivity.class, null);
        // For a user without pro, the theme row shows the purchase dialog, and the switch neither
        // stores "dark" in the "push" preferences nor starts anything.
        home.linearLayoutSwitch.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textViewPurchase));
        home.findViewById(R.id.theme_switch).performClick();
        assertFalse(app.getSharedPreferences("push", 0).getBoolean("dark", false));
        assertNull(opened(home));
    }

    @Test
    public void proUserSwitchRestartsThroughSplashIntoDarkTheme() {
        // Pro is set in the default preferences before start, which hides the purchase icon and
        // lets the theme switch take effect.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(HomeActivity.PROAPP, true).commit();
        HomeActivity home = start(HomeActivity.class, null);
        int light = colorPrimary(home);
        assertEquals(View.GONE, home.findViewById(R.id.imageViewPurchase).getVisibility());
        home.linearLayoutSwitch.performClick();
        home.findViewById(R.id.theme_switch).performClick();
        // Switching the theme finishes Home and restarts it through SplashActivity, so the new
        // theme applies from a fresh start.
        assertTrue(home.isFinishing());

        Intent restart = next(home);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        SplashActivity splash = start(SplashActivity.class, restart);
        HomeActivity dark = start(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        assertTrue(((Switch) dark.findViewById(R.id.theme_switch)).isChecked());
        // The restarted Home shows the switch checked and a different colorPrimary, and
        // TwitterActivity resolves the same color, so the dark theme reaches other screens too.
        assertTrue(colorPrimary(dark) != light);
        assertEquals(colorPrimary(dark), colorPrimary(start(TwitterActivity.class, null)));
    }

    @Test
    public void purchaseGoesToBillingAndStaysUnpaidWithoutStore() {
        HomeActivity home = start(HomeActivity.class, null);
        home.findViewById(R.id.imageViewPurchase).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.textViewPurchase).performClick();
        // Tapping purchase closes the dialog. With no store present, isPro stays false, PROAPP is
        // never written and the purchase icon stays visible.
        assertFalse(dialog.isShowing());
        assertFalse(HomeActivity.isPro);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(HomeActivity.PROAPP, false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imageViewPurchase).getVisibility());
    }

    @Test
    public void ratePromptShowsOnFirstAndEverySixthOnlineResumeUntilRated() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The default network info is saved so it can be restored after the offline run.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Started while offline, Home shows no rate prompt.
        ActivityController<HomeActivity> offline = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(0, ratePrompts());
        offline.pause().stop().destroy();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Online, setup counts as the first resume and shows a prompt. Five more pause/resume
        // cycles are resumes 2 to 6 and show none; the sixth cycle is resume 7 and shows the
        // second prompt.
        assertEquals(1, ratePrompts());
        for (int i = 0; i < 5; i++) {
            controller.pause().resume();
        }
        assertEquals(1, ratePrompts());
        controller.pause().resume();
        assertEquals(2, ratePrompts());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work the button click posted, so the store intent is
        // recorded before next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = next(controller.get());
        assertTrue(store.getData().toString().endsWith("id=" + app.getPackageName()));
        // Once the user has rated, twelve further resumes, which would cover two more sixth-resume
        // points, add no prompt.
        for (int i = 0; i < 12; i++) {
            controller.pause().resume();
        }
        assertEquals(2, ratePrompts());
    }
}
