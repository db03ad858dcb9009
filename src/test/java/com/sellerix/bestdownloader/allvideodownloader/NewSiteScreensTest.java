/*
 * Checks the Likee, Facebook, SnackVideo and Instagram screens against the local SiteServer. Each
 * test starts a screen with a post link, either in the CopyIntent extra or on the clipboard, and
 * taps download through SiteScreensTest.download. The recorded download address must equal the
 * post's first SiteServer.media entry. The saved name must match the site prefix, digits and
 * extension, and the file must sit in Utils.Folder.
 */
package com.sellerix.bestdownloader.allvideodownloader;


import com.sellerix.bestdownloader.allvideodownloader.activities.FacebookActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.InstagramActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.LikeeActivity;
import com.sellerix.bestdownloader.allvideodownloader.activities.SnackVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.mockwebserver.MockWebServer;
import sites.SiteServer;

import static com.sellerix.bestdownloader.allvideodownloader.Screens.copy;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.link;
import static com.sellerix.bestdownloader.allvideodownloader.Screens.start;
import static com.sellerix.bestdownloader.allvideodownloader.SiteScreensTest.assertSaved;
import static com.sellerix.bestdownloader.allvideodownloader.SiteScreensTest.download;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static sites.SiteServer.media;

@RunWith(RobolectricTestRunner.class)
public class NewSiteScreensTest {

    private MockWebServer server;

    @Before
    public void startSites() throws IOException {
        // A fresh MockWebServer is started before each test and shut down after it, so no server
        // outlives a test.
        server = SiteServer.start();
    }

    @After
    public void stopSites() throws IOException {
        server.shutdown();
    }

    @Test
    public void likeePostDownloadsItsOgVideo() throws Exception {
        String post = "https://likee.video/@maker/video/l3";
        LikeeActivity likee = start(LikeeActivity.class, link(post));
        assertEquals("Likee", likee.getSupportActionBar().getTitle());
        // The pattern allows any run of digits between prefix and extension, so the test does not
        // depend on the exact number in the name.
        assertSaved(media(post).get(0), "likee_\\d+\\.mp4", download(likee));
    }

    @Test
    public void facebookPostDownloadsItsOgVideo() throws Exception {
        String post = "https://www.facebook.com/maker/videos/f9/";
        assertSaved(media(post).get(0), "facebook_\\d+\\.mp4", download(start(FacebookActivity.class, link(post))));
    }

    @Test
    public void snackVideoShortLinkFromClipboardDownloadsItsOgVideo() throws Exception {
        String post = "https://sck.io/p/k4";
        copy(post);
        // An empty CopyIntent makes the screen fall back to the clipboard, which copy filled
        // before start.
        SnackVideoActivity snackVideo = start(SnackVideoActivity.class, link(""));
        assertEquals(post, snackVideo.editTextPasteUrl.getText().toString());
        assertSaved(media(post).get(0), "snackvideo_\\d+\\.mp4", download(snackVideo));
    }

    @Test
    public void instagramVideoPostDownloadsItsVideo() throws Exception {
        String post = "https://www.instagram.com/p/CxYz1/?igshid=1";
        assertSaved(media(post).get(0), "instagram_\\d+\\.mp4", download(start(InstagramActivity.class, link(post))));
    }

    @Test
    public void instagramImagePostSavesTheImage() throws Exception {
        String post = "https://www.instagram.com/p/Img2/";
        assertSaved(media(post).get(0), "instagram_\\d+\\.jpg", download(start(InstagramActivity.class, link(post))));
    }

    @Test
    public void postWithoutVideoDownloadsNothing() throws Exception {
        // Neither post yields media, so no request is ever recorded; lastDownload sees a request
        // count of zero and both calls return null.
        assertNull(download(start(LikeeActivity.class, link("https://likee.video/@maker/video/l0"))));
        assertNull(download(start(InstagramActivity.class, link("https://www.instagram.com/p/Gone3/"))));
    }
}
