// Stand-in for the video sites and the two download APIs, which can't be reached from here: one
// small web server (okhttp's MockWebServer) that the JVM uses as its http and https proxy, so the
// addresses that the app names reach it unchanged; https is tunnelled with its own certificate,
// which the run's default SSL socket factory trusts. From each request it finds the post in its
// small catalogue and answers in that site's form; an unknown post gets 404.
package sites;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class SiteServer extends Dispatcher {

    public static final String TWITTER_API_HOST = "twittervideodownloaderpro.com";
    /** The host of the app's tiktok_api_url setting. */
    public static final String TIKTOK_API_HOST = "tiktok-downloader.example";

    /**
     * The catalogue: a post's link (host and path) and its media addresses, an image's ending in
     * .jpg; a post without media has none.
     */
    public static final Map<String, String> POSTS = new LinkedHashMap<>();

    static {
        POSTS.put("share.myjosh.in/video/b1f2", "https://cdn.myjosh.in/b1f2.mp4");
        POSTS.put("www.roposo.com/story/r7", "https://cdn.roposo.com/r7.mp4");
        POSTS.put("www.roposo.com/story/r8", "");
        POSTS.put("www.roposo.com/story/r9", "https://cdn.roposo.com/r9.mp4");
        POSTS.put("sharechat.com/video/s5", "https://cdn.sharechat.com/s5.mp4");
        POSTS.put("www.tiktok.com/@maker/video/7001", "https://cdn.tiktok.com/7001.mp4");
        POSTS.put("twitter.com/maker/status/1400000000000000001",
                "https://video.twimg.com/v1/360.mp4 https://video.twimg.com/v1/720.mp4");
        POSTS.put("twitter.com/maker/status/1400000000000000002", "https://pbs.twimg.com/media/i2.jpg");
        POSTS.put("twitter.com/maker/status/1400000000000000003", "");
        POSTS.put("likee.video/@maker/video/l3", "https://cdn.likee.video/l3.mp4");
        POSTS.put("likee.video/@maker/video/l0", "");
        POSTS.put("www.facebook.com/maker/videos/f9/", "https://video.fbcdn.net/f9.mp4");
        POSTS.put("sck.io/p/k4", "https://cdn.snackvideo.com/k4.mp4");
        POSTS.put("www.instagram.com/p/CxYz1/", "https://scontent.cdninstagram.com/CxYz1.mp4");
        POSTS.put("www.instagram.com/p/Img2/", "https://scontent.cdninstagram.com/Img2.jpg");
        POSTS.put("www.instagram.com/p/Gone3/", "");
    }

    /** The posts whose page names its video in og:video:url alone. */
    public static final List<String> OG_VIDEO_URL_POSTS = Collections.singletonList("www.roposo.com/story/r9");

    /** The media addresses of the post at link, or null for an unknown post. */
    public static List<String> media(String link) {
        HttpUrl url = HttpUrl.get(link);
        String media = POSTS.get(url.host() + url.encodedPath());
        return media == null ? null : media.isEmpty() ? Collections.emptyList() : Arrays.asList(media.split(" "));
    }

    /**
     * Starts the server and points the JVM's proxies and default SSL socket factory at it.
     */
    public static MockWebServer start() throws IOException {
        HeldCertificate.Builder certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName(TWITTER_API_HOST).addSubjectAlternativeName(TIKTOK_API_HOST);
        for (String post : POSTS.keySet()) {
            certificate.addSubjectAlternativeName(post.substring(0, post.indexOf('/')));
        }
        HeldCertificate held = certificate.build();
        MockWebServer server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        server.setDispatcher(new SiteServer());
        server.start();
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", server.getHostName());
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(held.certificate()).build().sslSocketFactory());
        return server;
    }

    /**
     * Each connection is a tunnel: the server reads this before the CONNECT, and upgrades to TLS
     * after answering it.
     */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (request.getMethod().equals("CONNECT")) {
            return peek();
        }
        String target = request.getPath();
        HttpUrl url = HttpUrl.get(target.startsWith("/") ? "https://" + request.getHeader("Host") + target : target);
        if (request.getMethod().equals("POST")) {
            HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
            if (url.host().equals(TWITTER_API_HOST) && form.queryParameter("id") != null) {
                return twitterApi(form.queryParameter("id"));
            }
            if (url.host().equals(TIKTOK_API_HOST) && form.queryParameter("url") != null) {
                return tiktokApi(form.queryParameter("url"));
            }
            return new MockResponse().setResponseCode(404);
        }
        List<String> media = media(url.toString());
        if (media == null) {
            return new MockResponse().setResponseCode(404);
        }
        if (url.host().contains("instagram") && "1".equals(url.queryParameter("__a"))) {
            return instagramJson(media);
        }
        String tag = "";
        if (!media.isEmpty() && url.host().contains("myjosh")) {
            tag = "<script id=\"__NEXT_DATA__\" type=\"application/json\">" + new Gson().toJson(
                    map("props", map("pageProps", map("detail", map("data", map("mp4_url", media.get(0))))))) + "</script>";
        } else if (!media.isEmpty()) {
            String property = url.host().contains("sharechat") ? "og:video:secure_url"
                    : OG_VIDEO_URL_POSTS.contains(url.host() + url.encodedPath()) ? "og:video:url" : "og:video";
            tag = "<meta property=\"" + property + "\" content=\"" + media.get(0) + "\">";
        }
        return new MockResponse().setHeader("Content-Type", "text/html")
                .setBody("<html><head><title>" + url.encodedPath() + "</title>" + tag + "</head><body></body></html>");
    }

    private static MockResponse twitterApi(String id) {
        for (String post : POSTS.keySet()) {
            if (post.startsWith("twitter.com/") && post.endsWith("/status/" + id)) {
                List<Object> videos = new ArrayList<>();
                for (String address : media("https://" + post)) {
                    videos.add(map("type", address.endsWith(".jpg") ? "image" : "video", "url", address));
                }
                return json(map("videos", videos));
            }
        }
        return new MockResponse().setResponseCode(404);
    }

    private static MockResponse tiktokApi(String link) {
        List<String> media = link.contains("tiktok.com/") ? media(link) : null;
        if (media == null || media.isEmpty()) {
            return json(map("responsecode", "404"));
        }
        return json(map("responsecode", "200", "data", map("mainvideo", media.get(0))));
    }

    private static MockResponse instagramJson(List<String> media) {
        if (media.isEmpty()) {
            return json(map("graphql", map()));
        }
        boolean video = !media.get(0).endsWith(".jpg");
        return json(map("graphql", map("shortcode_media", map("is_video", video,
                "video_url", video ? media.get(0) : null, "display_url", video ? "https://scontent.cdninstagram.com/cover.jpg" : media.get(0)))));
    }

    private static MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
