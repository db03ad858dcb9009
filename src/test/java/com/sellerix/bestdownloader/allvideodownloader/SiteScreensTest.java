/*
 * Exercises the Josh, Roposo, ShareChat, TikTok, Twitter and Likee screens against the local
 * SiteServer, with storage granted before each test. download taps a screen's download button and
 * waits through awaitFetch until no progress dialog shows. It then returns the last request the
 * shadow DownloadManager recorded, as address and destination path. assertSaved checks that pair
 * against the expected media address, a file-name pattern and Utils.Folder. Both helpers are
 * static so NewSiteScreensTest reuses them; the remaining tests cover clipboard filling, rejected
 * input and its toasts, routing to other sites' screens and the open-app button.
 */
package com.sellerix.bestdownloader.allvideodownloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.sellerix.bestdownloader.allvideodownloader.activities.JoshActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.LikeeActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.RoposoActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.ShareChatActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.TikTokActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.TwitterActivity;
import com.sellerix.bestdownloader.allvideodownloader.constants.Constants;
import com.sellerix.bestdownloader.allvideodownloader.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;
import sites.SiteServer;

import static com.sellerix.bestdownloader.allvideodownloader.Screens.STORAGE;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.awaitFetch;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.copy;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.downloads;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.lastDownload;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.link;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.next;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.opened;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sites.SiteServer.media;

@RunWith(RobolectricTestRunner.class)
public class SiteScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started fresh for each test and shut down after it.
     */
    private MockWebServer server;

    @Before
    public void startSites() throws IOException {
        server = SiteServer.start();
        // Screens start with storage already granted; the routing test denies it again explicitly
        // to cover the permission path.
        shadowOf(app).grantPermissions(STORAGE);
    }

    @After
    public void stopSites() throws IOException {
        server.shutdown();
    }

    /** Taps download, waits for the fetch, and gives the last download request. */
    static String[] download(Activity screen) throws InterruptedException {
        // Because lastDownload reads the most recent request, null means nothing has been
        // requested at all in this test. Earlier successful downloads would make a later failed
        // one look like a success, so tests expecting null make no download first.
        screen.findViewById(R.id.imageViewDownload).performClick();
        // awaitFetch throws after about ten seconds if a progress dialog is still showing, so a
        // stuck fetch fails the test instead of hanging.
        awaitFetch();
        return lastDownload();
    }

    /**
     * Element 0 of download is the requested address and element 1 is the destination path.
     * String.matches must match the whole file name, and the parent folder must equal
     * Utils.Folder.
     */
    static void assertSaved(String media, String fileName, String[] download) {
        assertEquals(media, download[0]);
        // The path is the failure message, so a wrong name is shown in full.
        assertTrue(download[1], new File(download[1]).getName().matches(fileName));
        assertEquals(Utils.Folder, new File(download[1]).getParentFile());
    }

    @Test
    public void joshPostDownloadsItsNextDataVideo() throws Exception {
        String post = "https://share.myjosh.in/video/b1f2";
        JoshActivity josh = start(JoshActivity.class, link(post));
        assertEquals("Josh", josh.getSupportActionBar().getTitle());
        assertSaved(media(post).get(0), "josh_\\d+\\.mp4", download(josh));
    }

    @Test
    public void roposoPostFromClipboardDownloadsItsOgVideo() throws Exception {
        String post = "https://www.roposo.com/story/r7";
        copy(post);
        RoposoActivity roposo = start(RoposoActivity.class, link(""));
        assertEquals(post, roposo.editTextPasteUrl.getText().toString());
        assertSaved(media(post).get(0), "roposo_\\d+\\.mp4", download(roposo));
        // A screen started with no intent at all also fills its field from the clipboard.
        assertEquals(post, start(RoposoActivity.class, null).editTextPasteUrl.getText().toString());

        String videoUrlTag = "https://www.roposo.com/story/r9";
        // A second Roposo post, videoUrlTag, must also resolve to its first media entry.
        assertSaved(media(videoUrlTag).get(0), "roposo_\\d+\\.mp4", download(start(RoposoActivity.class, link(videoUrlTag))));
    }

    @Test
    public void shareChatPostDownloadsItsSecureOgVideo() throws Exception {
        String post = "https://sharechat.com/video/s5";
        assertSaved(media(post).get(0), "sharechat_\\d+\\.mp4", download(start(ShareChatActivity.class, link(post))));
    }

    @Test
    public void tikTokLinkGoesThroughTheDownloadApi() throws Exception {
        String post = "https://www.tiktok.com/@maker/video/7001";
        copy(post);
        // Started with a null intent, the screen takes the post from the clipboard. The second
        // download, after the field is set by hand, must add a second request; a count of 2 shows
        // each tap downloads.
        TikTokActivity tikTok = start(TikTokActivity.class, null);
        assertSaved(media(post).get(0), "tiktok_\\d+\\.mp4", download(tikTok));
        tikTok.editTextPasteUrl.setText(post);
        assertSaved(media(post).get(0), "tiktok_\\d+\\.mp4", download(tikTok));
        assertEquals(2, downloads().getRequestCount());
    }

    @Test
    public void tweetSavesItsLastVideoAndASecondDownloadSavesAnImage() throws Exception {
        String video = "https://twitter.com/maker/status/1400000000000000001";
        TwitterActivity twitter = start(TwitterActivity.class, link(video));
        // The video tweet saves its second media entry, index 1, under the exact name 720.mp4
        // rather than a site prefix. The image tweet keeps its ?s=20 query and saves the first
        // entry as i2.jpg.
        assertSaved(media(video).get(1), "720\\.mp4", download(twitter));

        String image = "https://twitter.com/maker/status/1400000000000000002?s=20";
        twitter.editTextPasteUrl.setText(image);
        assertSaved(media(image).get(0), "i2\\.jpg", download(twitter));
        assertEquals(2, downloads().getRequestCount());

        copy(video);
        // A new TwitterActivity with no intent fills its field from the clipboard.
        assertEquals(video, start(TwitterActivity.class, null).editTextPasteUrl.getText().toString());
    }

    @Test
    public void tweetWithoutMediaToasts() throws Exception {
        TwitterActivity twitter = start(TwitterActivity.class, link("https://twitter.com/maker/status/1400000000000000003"));
        assertNull(download(twitter));
        // A tweet without media records no download and shows the no_media_on_tweet toast.
        assertEquals(app.getString(R.string.no_media_on_tweet), ShadowToast.getTextOfLatestToast());
    }

    /** Taps download with text in the field; no dialog may stay and nothing may download. */
    private static void reject(Activity screen, String text) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.editTextPasteUrl)).setText(text);
        // The input text is the failure message, so a wrongly accepted link is named.
        assertNull(text, download(screen));
    }

    @Test
    public void rejectedLinksLeaveNoDialogAndDownloadNothing() throws Exception {
        RoposoActivity roposo = start(RoposoActivity.class, link(""));
        // Empty input shows enter_url, while text that is not a link shows enter_valid_url.
        reject(roposo, "");
        assertEquals(app.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        reject(roposo, "not a link");
        assertEquals(app.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        // Resetting toasts ensures the next check reads a toast caused only by the ShareChat link
        // on the Roposo screen, which gets enter_url like empty input.
        ShadowToast.reset();
        reject(roposo, "https://sharechat.com/video/zx12");
        assertEquals(app.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        // Links without a scheme are rejected on every screen tried, as are links to another site
        // and a Twitter address with no status.
        reject(roposo, "www.roposo.com/story/dance-41");

        ShareChatActivity shareChat = start(ShareChatActivity.class, link(""));
        reject(shareChat, "https://www.roposo.com/story/dance-41");
        reject(shareChat, "sharechat.com/video/zx12");

        TwitterActivity twitter = start(TwitterActivity.class, link(""));
        reject(twitter, "https://twitter.com/me");
        reject(twitter, "twitter.com/maker/status/1400000000000000001");
        reject(twitter, "https://www.roposo.com/story/dance-41");

        reject(start(LikeeActivity.class, link("")), "likee.video/@me/video/lk5");

        // With no active network, a valid tweet link shows no_net_conn, and TikTokActivity shows
        // its own literal text. None of these calls downloads, because no request was made earlier
        // in this test.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        reject(twitter, "https://twitter.com/maker/status/1400000000000000001");
        assertEquals(app.getString(R.string.no_net_conn), ShadowToast.getTextOfLatestToast());
        reject(start(TikTokActivity.class, link("")), "https://www.tiktok.com/@maker/video/7001");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageWithoutVideoOrUnknownPostDownloadsNothing() throws Exception {
        // A page without a video and unknown post ids on Roposo and Josh end with no download
        // request.
        assertNull(download(start(RoposoActivity.class, link("https://www.roposo.com/story/r8"))));
        assertNull(download(start(RoposoActivity.class, link("https://www.roposo.com/story/unknown"))));
        assertNull(download(start(JoshActivity.class, link("https://share.myjosh.in/video/unknown"))));
    }

    @Test
    public void tikTokAnswerOtherThan200DownloadsNothing() throws Exception {
        copy("https://www.tiktok.com/@maker/video/9999");
        // For this clipboard post, TikTokActivity records no download.
        assertNull(download(start(TikTokActivity.class, null)));
    }

    @Test
    public void givenScreenRoutesSharedLinksAndTilesToOtherSites() {
        String tweet = "https://twitter.com/maker/status/1400000000000000001";
        // A shared tweet sent to JoshActivity is forwarded to TwitterActivity in CopyIntent, and
        // the Josh screen finishes.
        JoshActivity josh = start(JoshActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, tweet));
        Intent next = next(josh);
        assertEquals(TwitterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tweet, next.getStringExtra("CopyIntent"));
        assertTrue(josh.isFinishing());

        josh = start(JoshActivity.class, null);
        josh.findViewById(R.id.linearLayoutRoposo).performClick();
        assertEquals(RoposoActivity.class.getName(), opened(josh));

        shadowOf(app).denyPermissions(STORAGE);
        // With storage denied, Roposo holds the shared tweet and opens nothing until a granted
        // result with request code 106 arrives; only then is the tweet forwarded.
        RoposoActivity roposo = start(RoposoActivity.class, new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, tweet).putExtra(Intent.EXTRA_TITLE, "A tweet"));
        assertNull(next(roposo));
        shadowOf(app).grantPermissions(STORAGE);
        roposo.onRequestPermissionsResult(106, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(tweet, next(roposo).getStringExtra("CopyIntent"));
    }

    @Test
    public void openAppButtonOpensOnlyTheSitesOwnApp() {
        // Only the Likee package is installed. The Josh open button must not start it and instead
        // shows app_not_available.
        PackageInfo likee = new PackageInfo();
        likee.packageName = Constants.LIKEE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(likee);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName(likee.packageName, "Main"));
        JoshActivity josh = start(JoshActivity.class, null);
        josh.findViewById(R.id.imageViewOpenJosh).performClick();
        assertNull(next(josh));
        assertEquals(app.getString(R.string.app_not_available), ShadowToast.getTextOfLatestToast());
    }
}
