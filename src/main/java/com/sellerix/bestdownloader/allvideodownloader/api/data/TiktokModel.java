package com.sellerix.bestdownloader.allvideodownloader.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * The TikTok download API's answer: its code ("200" on success) and the video's address.
 */
public class TiktokModel {

    @SerializedName("responsecode")
    private String responsecode;

    @SerializedName("data")
    private Data data;

    public String getResponsecode() {
        return responsecode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("mainvideo")
        private String mainvideo;

        public String getMainvideo() {
            return mainvideo;
        }
    }
}
