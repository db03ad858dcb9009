package com.sellerix.bestdownloader.allvideodownloader.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Twitter download API's answer: the tweet's media, each with its type ("image" or a video's)
 * and address.
 */
public class TwitterResponse {

    @SerializedName("videos")
    private List<Video> videos;

    public List<Video> getVideos() {
        return videos;
    }

    public static class Video {

        @SerializedName("type")
        private String type;

        @SerializedName("url")
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
