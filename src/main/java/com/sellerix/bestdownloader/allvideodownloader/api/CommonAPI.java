package com.sellerix.bestdownloader.allvideodownloader.api;

import android.content.Context;

import com.google.gson.Gson;
import com.sellerix.bestdownloader.allvideodownloader.R;
import com.sellerix.bestdownloader.allvideodownloader.api.data.ResponseModel;
import com.sellerix.bestdownloader.allvideodownloader.api.data.TiktokModel;
import com.sellerix.bestdownloader.allvideodownloader.api.data.TwitterResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Calls the download APIs off the main thread and hands the answer, read with Gson, to the
 * observer on the main thread.
 */
public class CommonAPI {

    private final Context context;

    private CommonAPI(Context context) {
        this.context = context;
    }

    public static CommonAPI getInstance(Context context) {
        return new CommonAPI(context.getApplicationContext());
    }

    /**
     * Sends the TikTok link to the TikTok download API, whose address is the tiktok_api_url string.
     */
    public void setTiktokVideo(DisposableObserver<TiktokModel> observer, String url) {
        call(() -> post(context.getString(R.string.tiktok_api_url), "url", url), TiktokModel.class, observer);
    }

    /**
     * Posts the tweet id to the Twitter download API at url.
     */
    public void TwitterApi(DisposableObserver<TwitterResponse> observer, String url, String id) {
        call(() -> post(url, "id", id), TwitterResponse.class, observer);
    }

    /**
     * Reads the Instagram post at url, its query dropped, as JSON through "?__a=1".
     */
    public void InstagramApi(DisposableObserver<ResponseModel> observer, String url) {
        call(() -> read((HttpURLConnection) new URL(url.split("\\?")[0] + "?__a=1").openConnection()), ResponseModel.class, observer);
    }

    /**
     * The screens keep one observer for every call, and a DisposableObserver takes one
     * subscription only, so each call subscribes its own observer that passes the events on.
     */
    private <T> void call(Callable<String> request, Class<T> type, DisposableObserver<T> observer) {
        Observable.fromCallable(() -> new Gson().fromJson(request.call(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer::onNext, observer::onError, observer::onComplete);
    }

    private static String post(String url, String field, String value) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write((field + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            connection.disconnect();
        }
    }
}
